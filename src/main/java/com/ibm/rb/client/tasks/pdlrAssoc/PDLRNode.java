/*
 * Tree node for one association between a process definition and a logical recipe, shown without
 * an icon as the associater name and the logical recipe id. Its text is black when the task
 * reports the association as original and red otherwise, the same whether selected or not.
 */
package com.ibm.rb.client.tasks.pdlrAssoc;

import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.RBObject;
import com.ibm.siview.sm.SMException;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JTree;

public class PDLRNode extends PDLR_AssociationTreeNode {
	
	public PDLRNode(PDLR_AssociationTask assocTask, JTree tree, PDLogicalRecipe pdlr) throws SMException {
		super(assocTask, tree, pdlr);
	}

	protected void initIcon(RBObject rbObj) throws SMException {
	}
	
	public PDLogicalRecipe getPDLogicalRecipe() {
		return (PDLogicalRecipe)getRBObject();
	}
	
	public Icon getIcon() {
		return null;
	}
	
	public Color getTextColorNotSelected() {
		return (getAssocTask().isOriginal(getPDLogicalRecipe()) ? Color.BLACK : Color.RED);
	}
	
	public Color getTextColorSelected() {
		return (getAssocTask().isOriginal(getPDLogicalRecipe()) ? Color.BLACK : Color.RED);
	}
	
	/**
	 * Shows "associater -> logical recipe id". A null associater name shows as "null".
	 */
	public String toString() {
		PDLogicalRecipe pdlr = getPDLogicalRecipe();
		return pdlr.getAssociaterName() + " -> " + pdlr.getLogicalRecipe().getIdentifier();
	}
}
