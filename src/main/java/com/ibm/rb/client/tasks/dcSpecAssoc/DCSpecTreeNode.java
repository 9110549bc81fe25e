/*
 * Base for the DC spec nodes: keeps the task panel and colors the label by change state, then by
 * whether the parent operation's module failed. Subclasses supply getParentOperationTreeNode,
 * which the coloring needs.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.model.DCSpecification;

///////////////////////////////////////////////////
// DCSpecTreeNode
///////////////////////////////////////////////////
public abstract class DCSpecTreeNode extends RBTreeNode implements IDCSpecTreeNode
{
	private DCSpecAssociationTaskPanel dcSpecTaskPanel = null;

	public DCSpecTreeNode(DCSpecAssociationTaskPanel dcSpecTaskPanel,javax.swing.JTree tree,com.ibm.rb.model.RBObject rbObj) throws com.ibm.siview.sm.SMException
	{
		super(tree,rbObj,null,false);
		this.dcSpecTaskPanel = dcSpecTaskPanel;
	}

	protected DCSpecAssociationTaskPanel getDCSpecTaskPanel() { return dcSpecTaskPanel;	}

	/**
	 * Left empty so these nodes get no icon from the object.
	 */
	protected void initIcon(com.ibm.rb.model.RBObject rbObj) throws com.ibm.siview.sm.SMException {  }

	public java.awt.Color getTextColorNotSelected() { return getTextColor(); }
	public java.awt.Color getTextColorSelected() { return getTextColor(); }

	/**
	 * A pending change shows red before a failed module shows magenta.
	 */
	protected java.awt.Color getTextColor()
	{
		return isChanged() ? java.awt.Color.RED: getDCSpecTaskPanel().isModuleFailed(getParentOperationTreeNode().getModule()) ? java.awt.Color.MAGENTA: java.awt.Color.BLACK;
	}
	
	/**
	 * Same precedence as getTextColor, as hex values for the HTML labels.
	 */
	protected String getTextHTMLColor()
	{
		return isChanged() ? "#ff0000": getDCSpecTaskPanel().isModuleFailed(getParentOperationTreeNode().getModule()) ? "#ff00ff": "#000000";
	}

	///////////////////////////////////
	//  Functions
	///////////////////////////////////
	protected boolean isChanged()
	{
		// Counts as changed if this node or any direct child is flagged; deeper levels are not
		// checked.
		if (isPathUpdated()) return true;
		for (int i=0; i<getChildCount(); i++)
		{
			if (((RBTreeNode)getChildAt(i)).isPathUpdated()) return true;
		}
		return false;
	}

	protected void clearChanged()
	{
		setPathUpdated(false);
		for (int i=0; i<getChildCount(); i++)
		{
			((RBTreeNode)getChildAt(i)).setPathUpdated(false);
		}
	}
	
	
	///////////////////////////////////
	//  IDCSpecTreeNode functions
	///////////////////////////////////
	public boolean isRemovable()  { return false; }

	public DCSpecification removeDCSpec(){ return null; }
}
