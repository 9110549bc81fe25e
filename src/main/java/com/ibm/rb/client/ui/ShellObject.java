/*
 * Wraps an SMObject as an RBObject, reading its property info and identifier once at construction
 * so later getters return those cached values. Equality and ordering delegate to the wrapped
 * SMObject.
 */
package com.ibm.rb.client.ui;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brPropertyInfo__090;

/**
 * Route Build object wrapping an SMObject and caching its
 * property info and identifier.
 */
public class ShellObject extends RBObject {
	
	private brPropertyInfo__090 propertyInfo;
	private SMObject smObj = null;
	private String identifier;
				
	public ShellObject(SMObject obj) throws SMException {
		super(RBSystem.getRBModel());
		
		smObj = obj;
		// These reads may throw SMException, which propagates out of the constructor; the setup
		// and in-work states returned later come from this snapshot.
		propertyInfo = obj.getObjInfo().propertyInfo;
		identifier = obj.getIdentifier();
	}
	
	public String getSetupState() throws SMException {
		return propertyInfo.currentSetUpState;
	}
	
	public String getInWorkState() throws SMException {
		return propertyInfo.currentInWorkState;
	}
	
	public boolean hasStatusInfo() {
		return true;
	}
	
	public SMObject getSMObject() {
		return smObj;
	}
	
	public String getIdentifier() {
		return identifier;
	}

	public boolean equals(Object o) {
		return smObj.equals(((ShellObject)o).getSMObject());
	}
	
	public int compareTo(Object o) {
		return smObj.compareTo(((ShellObject)o).getSMObject());
	}
	
}
