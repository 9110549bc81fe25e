/*
 * Groups the DC spec associations of one associater type (product, product group or technology)
 * beneath an operation node, with one DCSpecAssocNode child per association. Importing a DC spec
 * either updates the child for that associater or adds a new one, flags the change and reloads the
 * tree. The label color shows pending changes, a failed module, or whether this node's type is the
 * one selected in the task panel.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.client.ui.tree.SimpleTreeNode;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.siview.sm.SMException;

///////////////////////////////////////////////////
// AssocNode
///////////////////////////////////////////////////
public class AssocNode extends SimpleTreeNode implements IDCSpecTreeNode
{
	public static AssocNode createProduct(javax.swing.JTree tree,DCSpecAssociationTaskPanel task)
	{
		return new AssocNode(tree,task,IProductAssociater.TYPE_PRODUCT,"Product");
	}
	public static AssocNode createProductGroup(javax.swing.JTree tree,DCSpecAssociationTaskPanel task)
	{
		return new AssocNode(tree,task,IProductAssociater.TYPE_PRODUCT_GROUP,"Product Group");
	}
	public static AssocNode createTechnology(javax.swing.JTree tree,DCSpecAssociationTaskPanel task)
	{
		return new AssocNode(tree,task,IProductAssociater.TYPE_TECHNOLOGY,"Technology");
	}

	private DCSpecAssociationTaskPanel dcSpecTaskPanel = null;
	private int assocType;

	private AssocNode(javax.swing.JTree tree,DCSpecAssociationTaskPanel dcSpecTaskPanel,int assocType,String label)
	{
		super(tree,label,false);
		this.dcSpecTaskPanel = dcSpecTaskPanel;
		this.assocType = assocType;
	}

	///////////////////////////////////
	//  IDCSpecTreeNode functions
	///////////////////////////////////
	public boolean isRemovable()  { return false; }
	public DCSpecification removeDCSpec(){ return null; }

	public java.awt.Color getTextColorNotSelected() { return getTextColor(); }
	public java.awt.Color getTextColorSelected() { return getTextColor(); }

	/**
	 * Red for a change wins over magenta for a failed module, which wins over blue for the
	 * selected type; the parent must be an OperationTreeNode or the cast fails.
	 */
	private java.awt.Color getTextColor()
	{
		if (isPathUpdated()) return java.awt.Color.RED;
		if (dcSpecTaskPanel.isModuleFailed(((OperationTreeNode)getParent()).getModule())) return java.awt.Color.MAGENTA;
		return dcSpecTaskPanel.getSelectedAssociationType() == assocType ? java.awt.Color.BLUE: java.awt.Color.BLACK;
	}
	
	public OperationTreeNode getParentOperationTreeNode() { return (OperationTreeNode)getParent(); }
	public int getAssocType() { return assocType; }

	public DCSpecAssocNode addDCSpecAssoc(com.ibm.rb.model.DCSpecificationAssociation dcSpecAssoc) throws com.ibm.siview.sm.SMException
	{
		DCSpecAssocNode n = new DCSpecAssocNode(dcSpecTaskPanel,getTree(),dcSpecAssoc);
		add(n);
		return n;
	}
	
	/**
	 * Every child is taken to be a DCSpecAssocNode.
	 */
	public void appendTo(java.util.ArrayList list)
	{
		for (int i=0; i<getChildCount(); i++)
		{
			list.add(((DCSpecAssocNode)getChildAt(i)).getDCSpecAssoc());
		}
	}
	
	/**
	 * Returns the first child whose associater equals the given one, or null.
	 */
	public DCSpecAssocNode findDCSpecAssocNode(IProductAssociater associator)
	{
		for (int i=0; i<getChildCount(); i++)
		{
			DCSpecAssocNode n = (DCSpecAssocNode)getChildAt(i);
			if (n.getDCSpecAssoc().getAssociater().equals(associator)) return n;
		}
		return null;
	}
	
	/**
	 * Matches by associator name and DC spec identifier rather than by associater object.
	 */
	public DCSpecAssocNode findEquivalent(DCSpecAssocNode node)
	{
		for (int i=0; i<getChildCount(); i++)
		{
			DCSpecAssocNode n = (DCSpecAssocNode)getChildAt(i);
			if (n.isEquivalent(node)) return n;
		}
		return null;
	}
	
	/**
	 * An existing child only has its spec replaced, while a new child is flagged itself; in both
	 * cases this node is flagged and reloaded.
	 */
	public void addOrReplace(IProductAssociater assoc,DCSpecification dcSpec) throws SMException
	{
		DCSpecAssocNode n = findDCSpecAssocNode(assoc);
		if (n != null)
		{
			n.setDCSpecification(dcSpec);
		}
		else
		{
			n = addDCSpecAssoc(new com.ibm.rb.model.DCSpecificationAssociation(assoc,dcSpec));
			n.setPathUpdated(true);
		}
		setPathUpdated(true);
		reload();
	}

	public boolean canImportDCSpec(IProductAssociater assoc) 
	{
		if (assoc.getAssociaterType() == dcSpecTaskPanel.getSelectedAssociationType()) return true;
		return false;
	}
	
	/**
	 * Returns false only for a null associater or one of the wrong type; a failed update is
	 * reported to the panel and still returns true.
	 */
	public boolean importDCSpec(IProductAssociater assoc,DCSpecification dcSpec)
	{
		if (assoc == null || assoc.getAssociaterType() != dcSpecTaskPanel.getSelectedAssociationType()) return false;
		try
		{
			addOrReplace(assoc,dcSpec);
		}
		catch (Throwable e)
		{
			dcSpecTaskPanel.handleException("Error filling tree",e);
		}
		return true;
	}

	/**
	 * Resets only this node and its direct children.
	 */
	public void clearChanged()
	{
		for (int i=0; i<getChildCount(); i++)
		{
			DCSpecAssocNode n = (DCSpecAssocNode)getChildAt(i);
			n.setPathUpdated(false);
		}
		setPathUpdated(false);
	}

}
