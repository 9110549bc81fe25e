package com.ibm.rb.model.search;

/**
 * RBSearchField
 */
public class RBSearchField {

	public String type;
	public String name;
	public String value;
	
	/**
	 * Create a search field.
	 * @param type
	 * @param name
	 */
	public RBSearchField(String type, String name) {
		this(type, name, null);
	}

	/**
	 * @param type
	 * @param name
	 * @param value
	 */
	public RBSearchField(String type, String name, String value) {
		super();
		this.type = type;
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Find the first field with the given type.
	 * @param properties
	 * @param type
	 * @return RBSearchField
	 */
	public static RBSearchField findType(RBSearchField properties[], String type) {
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].type.equals(type)) {
				return properties[i];
			}
		}
		return null;
	}

	/**
	 * Find the first field with the given name.
	 * @param properties
	 * @param name
	 * @return RBSearchField
	 */
	public static RBSearchField findName(RBSearchField properties[], String name) {
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].name.equals(name)) {
				return properties[i];
			}
		}
		return null;
	}

	/**
	 * Convert a double dimensioned string array into a array of search fields.
	 * @param d
	 * @return RBSearchField[]
	 */
	public static RBSearchField[] createSearchFields(String d[][]) {

		if(d == null) return new RBSearchField[0];
		
		RBSearchField sf[] = new RBSearchField[d.length];
		
		for (int i = 0; i < d.length; i++) {
			sf[i] = new RBSearchField(d[i][0], d[i][1]);
		}
		return sf;
	}

	/**
	 * Clear values from an RBSearchField array.
	 * @param properties
	 */
	public static void clearSearchFields(RBSearchField properties[]) {
		for (int i = 0; i < properties.length; i++) {
			properties[i].value = null;
		}
	}

}
