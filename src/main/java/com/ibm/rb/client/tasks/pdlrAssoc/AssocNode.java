/*
 * Tree label node for one association level (product, product group or technology), made only
 * through the three static factories, each of which pairs a fixed label with a type constant. Its
 * text is blue when the owning task's current association type equals this node's type and black
 * otherwise, the same whether selected or not.
 */
package com.ibm.rb.client.tasks.pdlrAssoc;

import com.ibm.rb.client.ui.tree.SimpleTreeNode;
import com.ibm.rb.model.IProductAssociater;

import java.awt.Color;

import javax.swing.JTree;

public class AssocNode extends SimpleTreeNode {

	private PDLR_AssociationTask assocTask = null;
	private int assocType;

	/**
	 * Private so that labels and types can only be combined the way the factories do.
	 */
	private AssocNode(JTree tree, PDLR_AssociationTask assocTask, int assocType, String label) {
		super(tree, label, false);

		this.assocTask = assocTask;
		this.assocType = assocType;

	}

	public static AssocNode createProduct(JTree tree, PDLR_AssociationTask assocTask) {
		return new AssocNode(tree, assocTask, IProductAssociater.TYPE_PRODUCT, "Product");
	}

	public static AssocNode createProductGroup(JTree tree, PDLR_AssociationTask assocTask) {
		return new AssocNode(tree, assocTask, IProductAssociater.TYPE_PRODUCT_GROUP, "Product Group");
	}

	public static AssocNode createTechnology(JTree tree, PDLR_AssociationTask assocTask) {
		return new AssocNode(tree, assocTask, IProductAssociater.TYPE_TECHNOLOGY, "Technology");
	}

	public Color getTextColorNotSelected() {
		return (assocTask.getAssocType() == assocType ? Color.BLUE : Color.BLACK);
	}

	public Color getTextColorSelected() {
		return (assocTask.getAssocType() == assocType ? Color.BLUE : Color.BLACK);
	}

	public int getAssocType() {
		return assocType;
	}
}
