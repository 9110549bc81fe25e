/*
 * Typed list of Product objects. checkType accepts only Product, and add, count and get use the
 * inherited list, with get casting each element back to Product.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.Product;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;

public class ProductList extends RBObjectList {
	public ProductList(RouteBuildModel rbModel) {
		super(rbModel, Product.CLASS_TYPE);
	}

	public ProductList() {
		super();
	}

	@Override
	protected boolean checkType(RBObject rbo) {
		return (rbo instanceof Product);
	}

	public void addProduct(Product product) {
		list.add(product);
	}

	public int getProductCount() {
		return list.size();
	}

	public Product getProduct(int index) {
		return (Product) list.get(index);
	}

}
