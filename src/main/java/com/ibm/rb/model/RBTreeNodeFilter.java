package com.ibm.rb.model;

/**
 * Context for the tree views: with a product set, getChildren shows only what applies to that
 * product; without one, everything is shown.
 */
public class RBTreeNodeFilter {

	private Product product = null;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}
}
