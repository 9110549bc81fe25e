/*
 * Shows an operation's default DC spec directly under its OperationTreeNode. It accepts only
 * imports with a null associater, and removing it clears the spec while keeping the node.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.IProductAssociater;

///////////////////////////////////////////////////
// DCSpecDefaultNode
///////////////////////////////////////////////////
public class DCSpecDefaultNode extends DCSpecTreeNode
{
	public DCSpecDefaultNode(DCSpecAssociationTaskPanel dcSpecTaskPanel,javax.swing.JTree tree,DCSpecification dcSpec) throws com.ibm.siview.sm.SMException
	{
		super(dcSpecTaskPanel,tree,dcSpec);
	}
	public DCSpecification getDCSpecification() { return (DCSpecification)getRBObject(); }
	
	public String toString() { return toHTML(); }
	/**
	 * Shows an empty identifier when no default spec is set.
	 */
	public String toHTML()
	{
		DCSpecification dcSpec = getDCSpecification();
		String idColor = getTextHTMLColor();
		String dcSpecColor = "#0000ff";
		StringBuffer sb = new StringBuffer(100);
		sb.append("<html>");
		sb.append("<font color=\"").append(idColor).append("\">").append("default&nbsp;-&nbsp;");
		sb.append("<font color=\"").append(dcSpecColor).append("\">");
		sb.append(dcSpec != null ? dcSpec.getIdentifier(): "");
		sb.append("</html>");
		return sb.toString();
	}

	public OperationTreeNode getParentOperationTreeNode() { return (OperationTreeNode)getParent(); }

	/**
	 * Only an import with no associater can set the default.
	 */
	public boolean canImportDCSpec(IProductAssociater assoc)
	{
		if (assoc == null) return true;
		return false;
	}
	
	public void setDCSpecification(DCSpecification dcSpec)
	{
		setRBObject(dcSpec);
		setPathUpdated(true);
		reload();
	}
	
	public boolean importDCSpec(IProductAssociater assoc,DCSpecification dcSpec)
	{
		if (assoc == null)
		{
			setDCSpecification(dcSpec);
			return true;
		}
		return false;
	}
	
	/**
	 * Removable only while a default spec is set; removal sets it to null and returns the old one.
	 */
	public boolean isRemovable()  { return getDCSpecification() != null; }
	public DCSpecification removeDCSpec()
	{
		DCSpecification dcSpec = getDCSpecification();
		setDCSpecification(null);
		return dcSpec;
	}

}
