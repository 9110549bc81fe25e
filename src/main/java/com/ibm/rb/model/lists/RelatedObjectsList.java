/*
 * Holds related-object entries and picks out those of one class type, optionally restricted to one
 * pointing direction. The class type stays null, and there is no no-argument constructor, so
 * inherited copies are created through the RouteBuildModel constructor.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RelatedObject;
import com.ibm.rb.model.RouteBuildModel;

public class RelatedObjectsList extends RBObjectList {
	
	public static final String POINTED = "POINTED";
	public static final String POINTING = "POINTING";
	
	public RelatedObjectsList(RouteBuildModel rbModel) {
		super(rbModel);
	}
	
	public void addRelatedObject(RelatedObject ro) {
		list.add( ro );
	}
	public int getRelatedObjectCount() {
		return list.size();
	}
	public RelatedObject getRelatedObject(int index) {
		return (RelatedObject)list.get( index );
	}
	
	/**
	 * A null direction keeps every entry of the class; POINTED keeps entries where isPointed is
	 * true and POINTING keeps the rest; any other direction string gives an empty list. Class ids
	 * are compared with the id that the ClassType gives for this model.
	 */
	public RelatedObjectsList selectByClassType( ClassType ct, String direction ) {
		RelatedObjectsList list = new RelatedObjectsList( getRouteBuildModel() );
		for (int i = 0; i < getRelatedObjectCount(); i++) {
			RelatedObject ro = getRelatedObject( i );
			if (ro.getClassId().equals( ct.getClassID( getRouteBuildModel()) )) { 
				if (direction == null) {
					list.addRelatedObject( ro );
				} else if (direction.equals( POINTED ) && (ro.isPointed())) {
					list.addRelatedObject( ro );
				} else if (direction.equals( POINTING ) && ! (ro.isPointed())) {
					list.addRelatedObject( ro );
				}
			}
		}
		return list;
	}
	
	public RelatedObjectsList selectByClassType( ClassType ct ) {
		return selectByClassType( ct, null );
	}
}
