/*
 * Holds technologies with class type Technology.CLASS_TYPE and looks up technologies, products and
 * product groups by object identifier. Products and product groups are found by asking each
 * technology in list order. addTechnology adds without calling checkType.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Technology;
import com.ibm.siview.sm.objectIdentifier_struct;

public class TechnologyList extends RBObjectList {
	
	public TechnologyList( RouteBuildModel rbModel ) {
		super( rbModel, Technology.CLASS_TYPE );
	}
	
	public TechnologyList() {
		// Used by createEmptyList via reflection
	}
	
	protected boolean checkType( RBObject rbo ) {
		return rbo instanceof Technology;
	}
	
	public void addTechnology( Technology tech ) {
		list.add( tech );
	}
	public int getTechnologyCount() {
		return list.size();
	}
	public Technology getTechnology( int index ) {
		return (Technology)list.get( index );
	}
	
	/**
	 * Linear search by object-identifier equality; null when no technology matches.
	 */
	public Technology findTechnology( objectIdentifier_struct oisTechnology ) {
		for (int i = 0; i < getTechnologyCount(); i++) {
			Technology t = getTechnology( i );
			if (t.isOIEqual( oisTechnology ))
				return t;
		}
		return null;
	}
	
	/**
	 * Returns the first product found by any technology in list order, so earlier technologies
	 * take precedence.
	 */
	public Product findProduct( objectIdentifier_struct oiProduct ) {
		for (int i = 0; i < getTechnologyCount(); i++) {
			Technology t = getTechnology( i );
			Product p = t.findProduct( oiProduct );
			if (p != null)
				return p;
		}
		return null;
	}
	
	public ProductGroup findProductGroup( objectIdentifier_struct oiProductGroup ) {
		for (int i = 0; i < getTechnologyCount(); i++) {
			Technology t = getTechnology( i );
			ProductGroup pg = t.findProductGroup( oiProductGroup );
			if (pg != null)
				return pg;
		}
		return null;
	}
}
