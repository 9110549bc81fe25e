package com.ibm.rb.model;

/**
 * The interface contract for elements in the model that can associate
 * with one or more products.
 *
 */
public interface IProductAssociater
{
	/**
	 * Values returned by getAssociaterType.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_DEFAULT = 1;
	public static final int TYPE_TECHNOLOGY = 2;
	public static final int TYPE_PRODUCT_GROUP = 3;
	public static final int TYPE_PRODUCT = 4;

	public boolean associatesProduct(Product product);

	public String getAssociaterName();

	/**
	 * @return one of the TYPE_ constants
	 */
	public int getAssociaterType();
}
