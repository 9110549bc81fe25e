/*
 * Holds a base (left) and a secondary (right) module for a flow comparison, either of which may be
 * null, and caches each side's operation list. The lists are either set directly or fetched lazily
 * through FlowReport.listOperationsForModule by the four-argument getters. isDataNotRetrieved
 * reports whether a present module still lacks its list. Single-value getters return "" for a
 * missing module and prefer the left side when one value stands for the whole pair.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

import java.util.List;

public class ModulePair {
	private MPDModule leftModule=null, rightModule=null;

	/**
	 * Null until fetched or set; it stays null for a side whose module is null.
	 */
	private List leftOperations=null, rightOperations=null;

	/**
	 * Set to true by the constructor and changed here only through setDeepDifference.
	 */
	private boolean deepDifference;

	public ModulePair(MPDModule leftModule, MPDModule rightModule) {
		this.leftModule = leftModule;
		this.rightModule = rightModule;
		this.leftOperations = null;
		this.rightOperations = null;
		this.deepDifference = true;
	}

	private static AspectList aspectList = null;

	public static AspectList getAspectList() {
		if ( aspectList == null ) {
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		return aspectList;
	}

	/**
	 * Fills the list it is given rather than creating one, so getAspectList and other callers in
	 * the package can add these aspects to a list of their own. The MPDModule aspect uses
	 * RBObject.TYPE_CONVERTER instead of being a plain string aspect.
	 */
	static void buildAspectList(AspectList list) {
		Class clazz = ModulePair.class;
		list.addStringAspect(clazz, "LeftModuleIdentifier", "Module (Base)", 12, false);
		list.addStringAspect(clazz, "RightModuleIdentifier", "Module (Sec.)", 12, false);
		list.addStringAspect(clazz, "LeftModuleNumber", "Mod# (Base)", 4, false);
		list.addStringAspect(clazz, "RightModuleNumber", "Mod# (Sec.)", 4, false);
		list.addAspect(clazz, "MPDModule", "Module", 12, RBObject.TYPE_CONVERTER);
	}
	
	public MPDModule getLeftModule() {
		return leftModule;
	}

	public MPDModule getRightModule() {
		return rightModule;
	}

	public void setLeftOperations(List ops) {
		this.leftOperations = ops;
	}

	public void setRightOperations(List ops) {
		this.rightOperations = ops;
	}

	public List getLeftOperations() {
		return this.leftOperations;
	}
	
	/**
	 * Takes the count from the module itself, so it works before the operations are fetched; it is
	 * 0 when the side is absent.
	 */
	public int estimateLeftCount() {
		return ( leftModule != null ?  leftModule.getModuleProcessDefinitionCount() : 0 );
	}
	
	public List getRightOperations() {
		return this.rightOperations;
	}

	public int estimateRightCount() {
		return ( rightModule != null ? rightModule.getModuleProcessDefinitionCount() : 0); 
	}
	
	/**
	 * A null module needs no list, so a one-sided pair counts as complete once its one list is
	 * present.
	 */
	public boolean isDataNotRetrieved() {
		if ( ( leftModule != null && leftOperations == null )
			|| ( rightModule != null && rightOperations == null ) ) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Fetches only once: later calls return the cached list, and the monitor and weights are
	 * passed on only for that first fetch.
	 */
	public List getLeftOperations(FlowReport fr, TaskMonitor tm, int weight, int totalweight) throws SMException {
		if ( leftOperations == null && getLeftModule() != null ) {
		    leftOperations = fr.listOperationsForModule(getLeftModule(), tm, weight, totalweight);
		}
		return leftOperations;
	}
	
	public List getRightOperations(FlowReport fr, TaskMonitor tm, int weight, int totalweight) throws SMException {
		if ( rightOperations == null && getRightModule() != null ) {
		    rightOperations = fr.listOperationsForModule(getRightModule(), tm, weight, totalweight);
		}
		return rightOperations;
	}

	public String getLeftModuleIdentifier() {
		if ( leftModule != null ) {
			return leftModule.getIdentifier();
		} else {
			return "";
		}
	}

	public String getRightModuleIdentifier() {
		if ( rightModule != null ) {
			return rightModule.getIdentifier();
		} else {
			return "";
		}
	}

	public String getLeftModuleNumber() {
		if ( leftModule != null ) {
			return leftModule.getModuleNumber();
		} else {
			return "";
		}
	}

	public String getRightModuleNumber() {
		if ( rightModule != null ) {
			return rightModule.getModuleNumber();
		} else {
			return "";
		}
	}

	public String getModuleIdentifier() {
		if ( leftModule != null ) {
			return getLeftModuleIdentifier();
		} else {
			return getRightModuleIdentifier();
		}
	}
	
	/**
	 * Returns the left module when present and otherwise the right; the result is null only when
	 * both are null.
	 */
	public MPDModule getMPDModule() {
		if ( leftModule != null ) {
			return getLeftModule();
		} else {
			return getRightModule();
		}
	}
	public boolean isDeepDifference() {
		return deepDifference;
	}

	public void setDeepDifference(boolean deep) {
		deepDifference = deep;
	}
	
}
