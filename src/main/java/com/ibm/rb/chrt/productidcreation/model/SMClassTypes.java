/*
 * Holds two shared ClassType descriptors, for MFGLayer and ProductCategory, each built from fixed
 * name, code and field-id strings.
 */
package com.ibm.rb.chrt.productidcreation.model;

import com.ibm.rb.model.ClassType;

public class SMClassTypes {
	
	public static ClassType MFGLAYER_CLASS_TYPE =			new ClassType("MFGLayer","MFGLayer","FA05","FA05_M","BR_FIELD_MFGLAYER_MFGLAYERID",null);
	public static ClassType PRODUCT_CATEGORY_CLASS_TYPE = 	new ClassType("ProductCategory","ProductCategory","PR05","PR05_M","BR_FIELD_PRODUCTCATEGORY_PRODUCTCATEGORYID",null);

}
