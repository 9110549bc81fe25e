/*
 * Operations every DC spec tree node offers for importing, placing and removing DC specifications.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.IProductAssociater;

///////////////////////////////////////////////////
// IDCSpecTreeNode
///////////////////////////////////////////////////
public interface IDCSpecTreeNode
{
	public boolean canImportDCSpec(IProductAssociater assoc);
	/**
	 * The associater picks the target: null means the default spec, otherwise an association for
	 * that associater.
	 */
	public boolean importDCSpec(IProductAssociater assoc,DCSpecification mat);
	public OperationTreeNode getParentOperationTreeNode();
	public boolean isRemovable();
	public DCSpecification removeDCSpec();
}
