/*
 * Constant tables of user-data field definitions, one per object kind, where each row is a {type,
 * name} pair whose type is TYPE_STRING or TYPE_INTEGER. Rows fit the layout
 * RBSearchField.createSearchFields reads, with the type at index 0 and the name at index 1, so
 * each table can become a search-field array.
 */
package com.ibm.rb.model.search;

import com.ibm.rb.model.Product;

/**
 * SMUserDataFields
 */
public interface SMUserDataFields {

	/**
	 * These two strings are the only type tags used as the first element of the rows below.
	 */
	public static final String TYPE_STRING = "String";
	public static final String TYPE_INTEGER = "Integer";
	
	/**
	 * An empty table means the kind has no user-data fields, and createSearchFields turns it into
	 * a zero-length array rather than null.
	 */
	public static final String MAIN_PROCESS_DEFINITION[][] = {};
	public static final String DC_DEFINITION[][] = {};
	public static final String DELTA_DC_DEFINITION[][] = {};
	public static final String DC_SPECIFICATION[][] = {};
	public static final String DELTA_DC_SPEC[][] = {};
	
	/**
	 * Nine equipment fields, all integers except PROCESS_TYPE.
	 */
	public static final String EQUIPMENT[][] = {
		{TYPE_INTEGER, "HIGH_WIP_LIMIT"},
		{TYPE_INTEGER, "LOW_WIP_LIMIT"},
		{TYPE_INTEGER, "STD_MTTR"},
		{TYPE_INTEGER, "STD_MTBF"},
		{TYPE_STRING, "PROCESS_TYPE"},
		{TYPE_INTEGER, "UPPER_SAMPLE_WAFER_LIMIT"},
		{TYPE_INTEGER, "LOWER_SAMPLE_WAFER_LIMIT"},
		{TYPE_INTEGER, "SORTER_BUFFER_AVAILABLE"},
		{TYPE_INTEGER, "RETICLE_STORE_LIMIT"}
	};
	
	public static final String EQUIPMENT_RECIPE[][] = {
		{TYPE_STRING, "RECIPE_DISPATCH_GROUP"}
	};
	
	public static final String LOGICAL_RECIPE[][] = {
		{TYPE_STRING, "LR_RECIPE_DISPATCH_GROUP"}
	};
	
	public static final String MODULE[][] = {};
	
	public static final String PHOTO_LAYER[][] = {};
	
	public static final String PROCESS_DEFINITION[][] = {
		{TYPE_STRING, "WAFER_SAMPLING_PLAN"},
		{TYPE_INTEGER, "WAFER_SELECT_COUNT"},
		{TYPE_STRING, "WAFER_CONSTRAINT_SET"},
		{TYPE_STRING, "WAFER_CONSTRAINT_COMPARE"}
	};
	
	/**
	 * Field names come from Product constants, so this table uses the same keys as Product.
	 */
	public static final String PRODUCT[][] = {
		{ TYPE_STRING , Product.USER_DATA_PRODSPEC_FAMILY_CODE},
		{ TYPE_STRING , Product.USER_DATA_KERF_PNEC},
		{ TYPE_STRING , Product.USER_DATA_STEPARRAY_PNEC},
		{ TYPE_STRING , Product.USER_DATA_PRODSPEC_FEATURE_CODE},
		{ TYPE_STRING , Product.USER_DATA_INHERIT_ULL_ON_STB},
		{ TYPE_STRING , Product.USER_DATA_ROUTING_FAMILY_CODE}
	};

	public static final String PRODUCT_GROUP[][] = {};
	public static final String STAGE[][] = {};
	public static final String TECHNOLOGY[][] = {};
	public static final String USER[][] = {};

}
