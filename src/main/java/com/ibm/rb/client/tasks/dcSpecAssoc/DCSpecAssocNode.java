/*
 * Wraps one DCSpecificationAssociation as a child of an AssocNode and shows it as "associator ->
 * DC spec" in HTML. It takes a new DC spec only for its own associater and can be removed, which
 * detaches it from its parent.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.IProductAssociater;

public class DCSpecAssocNode extends DCSpecTreeNode
{
	public DCSpecAssocNode(DCSpecAssociationTaskPanel dcSpecTaskPanel,javax.swing.JTree tree,com.ibm.rb.model.DCSpecificationAssociation dcSpecAssoc) throws com.ibm.siview.sm.SMException
	{
		super(dcSpecTaskPanel,tree,dcSpecAssoc);
	}

	///////////////////////////////////
	//  Functions
	///////////////////////////////////
	public com.ibm.rb.model.DCSpecificationAssociation getDCSpecAssoc() { return (com.ibm.rb.model.DCSpecificationAssociation)getRBObject(); }

	///////////////////////////////////
	//  IDCSpecTreeNode functions
	///////////////////////////////////
	public OperationTreeNode getParentOperationTreeNode() { return ((AssocNode)getParent()).getParentOperationTreeNode(); }

	/**
	 * JTree uses toString for the label, so returning HTML gives the colored text.
	 */
	public String toString() { return toHTML(); }
	/**
	 * The associator name takes the change/failure color from getTextHTMLColor; the DC spec
	 * identifier is always blue.
	 */
	public String toHTML()
	{
		com.ibm.rb.model.DCSpecificationAssociation dcSpecAssoc = getDCSpecAssoc();
		String idColor = getTextHTMLColor();
		String dcSpecColor = "#0000ff";
		StringBuffer sb = new StringBuffer(100);
		sb.append("<html>");
		sb.append("<font color=\"").append(idColor).append("\">");
		sb.append(dcSpecAssoc.getAssociatorName()).append("&nbsp;-&gt;&nbsp;");
		sb.append("<font color=\"").append(dcSpecColor).append("\">");
		sb.append(dcSpecAssoc.getDCSpecificationIdentifier());
		sb.append("</html>");
		return sb.toString();
	}
	
	public void setDCSpecification(DCSpecification dcSpec)
	{
		getDCSpecAssoc().setDCSpecification(dcSpec);
		setPathUpdated(true);
		expand();
		reload();
	}
	
	public boolean canImportDCSpec(IProductAssociater assoc)
	{
		return getDCSpecAssoc().getAssociater().equals(assoc);
	}
	
	/**
	 * Returns false even when the spec was replaced.
	 */
	public boolean importDCSpec(IProductAssociater assoc,DCSpecification dcSpec)
	{
		if (getDCSpecAssoc().getAssociater().equals(assoc))
		{
			setDCSpecification(dcSpec);
		}
		return false;
	}
	
	public boolean isRemovable() {return true;	}
	/**
	 * Detaches from the parent AssocNode and hands back the DC spec that was associated.
	 */
	public DCSpecification removeDCSpec()
	{
		DCSpecification dcSpec = getDCSpecAssoc().getDCSpecification();
		((AssocNode)getParent()).remove(this);
		return dcSpec;
	}

	/**
	 * Equal associator names and DC spec identifiers make two nodes equivalent, even if they wrap
	 * different association objects.
	 */
	public boolean isEquivalent(DCSpecAssocNode node)
	{
		if (getDCSpecAssoc().getAssociatorName().equals(node.getDCSpecAssoc().getAssociatorName()) &&
			getDCSpecAssoc().getDCSpecificationIdentifier().equals(node.getDCSpecAssoc().getDCSpecificationIdentifier())) return true;
		return false;
	}
}
