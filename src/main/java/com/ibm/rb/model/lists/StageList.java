/*
 * Holds stages with class type Stage.CLASS_TYPE, with typed access by index and a sorted list of
 * stage identifiers. addStage adds without calling checkType.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Stage;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Collections;

public class StageList extends RBObjectList {
	public StageList(RouteBuildModel rbModel) {
		super(rbModel, Stage.CLASS_TYPE);
	}
	
	public StageList() {
		// Used by createEmptyList via reflection
	}
	
	protected boolean checkType(RBObject rbo) {
		return rbo instanceof Stage;
	}
	
	public void addStage(Stage s) {
		list.add(s);
	}
	
	public int getStageCount() {
		return list.size();
	}
	
	public Stage getStage(int index) {
		return (Stage)list.get( index );
	}
	
	/**
	 * The local list hides the field; identifiers come out in case-sensitive natural String order.
	 */
	public String[] getAllStageIds() throws SMException {
		ArrayList list = new ArrayList( getStageCount() );
		for (int i = 0; i < getStageCount(); i++) {
			Stage s = getStage( i );
			list.add( s.getIdentifier() );
		}
		Collections.sort( list );
		return (String[])list.toArray( new String[ list.size() ] );
	}
}
