/*
 * Pairs a base (left) module with a secondary (right) module, either of which may be null, and
 * keeps each side's operation list. The lists start unset and are filled by the setters or fetched
 * once by the getters that take a FlowReport. isDataNotRetrieved reports whether any present
 * module still lacks its list. The identifier and number getters return "" for a missing module,
 * and a shared AspectList lists their columns.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

import java.util.List;

public class ModulePair {
	private MPDModule leftModule;
	private List leftOperations;
	private MPDModule rightModule;
	private List rightOperations;
	/**
	 * Starts true and is only read and written through its accessors.
	 */
	private boolean deepDifference;
	
	private static AspectList aspectList = null;

	public ModulePair(MPDModule left, MPDModule right) {
		this.leftModule = left;
		this.rightModule = right;
		this.leftOperations = null;
		this.rightOperations = null;
		this.deepDifference = true;
	}
	
	/**
	 * Built on the first call and then shared by every caller.
	 */
	public static AspectList getAspectList() {
		if (aspectList == null) {
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		
		return aspectList;
	}
	
	static void buildAspectList(AspectList list){
		// The Class object is cached in modulePairClass after a lookup by name; a failed lookup is
		// rethrown as NoClassDefFoundError.
		Class clazz = modulePairClass;
		if (clazz == null) {
			try {
				clazz = Class.forName("com.ibm.rb.client.tasks.flow_old.ModulePair");
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			ModulePair.modulePairClass = clazz;
		}
		
		Class cls = clazz;
		// Each aspect name equals a getter of this class without its "get" prefix, e.g.
		// "LeftModuleNumber" and getLeftModuleNumber.
		list.addStringAspect(cls, "LeftModuleIdentifier", "Module (Base)", 12, false);
		list.addStringAspect(cls, "RightModuleIdentifier", "Module (Sec.)", 12, false);
		list.addStringAspect(cls, "LeftModuleNumber", "Mod# (Base)", 4, false);
		list.addStringAspect(cls, "RightModuleNumber", "Mod# (Sec.)", 4, false);
		
		// The "MPDModule" aspect corresponds to getMPDModule, which falls back to the right module
		// when the left is null.
		list.addAspect(cls, "MPDModule", "Module", 12, RBObject.TYPE_CONVERTER);
	}
	
	public MPDModule getLeftModule() {
		return leftModule;
	}

	public MPDModule getRightModule() {
		return rightModule;
	}

	public void setLeftOperations(List operations) {
		this.leftOperations = operations;
	}

	public void setRightOperations(List operations) {
		this.rightOperations = operations;
	}

	public List getLeftOperations() {
		return leftOperations;
	}

	/**
	 * returns an estimate of the number of left operations (0 if there is no left module)
	 **/
	public int estimateLeftCount() {
		// Read from the module itself, so it is available before the operations are fetched.
		return (leftModule != null)? leftModule.getModuleProcessDefinitionCount() : 0;
	}

	public List getRightOperations() {
		return rightOperations;
	}

	/**
	 * returns an estimate of the number of right operations (0 if there is no right module)
	 **/
	public int estimateRightCount() {
		return (rightModule != null)? rightModule.getModuleProcessDefinitionCount() : 0;
	}

	/**
	 * true if a module is set on either side whose operations have not been retrieved yet
	 **/
	public boolean isDataNotRetrieved() {
		// A side with no module needs no data, so a pair with neither module reports false.
		if (
				(leftModule != null && leftOperations == null) ||
				(rightModule != null && rightOperations == null)
		) return true;

		return false;
	}
	
	/**
	 * like 'getLeftOperations', but fetches the list through the report if not retrieved yet
	 **/
	public List getLeftOperations(FlowReport fr, TaskMonitor tm, int start, int total) throws SMException {
		// A null result or an SMException leaves the field null, so a later call fetches again;
		// with no left module nothing is fetched and null is returned. start and total are only
		// passed on.
		if (this.leftOperations == null && getLeftModule() != null) {
			this.leftOperations = fr.listOperationsForModule(getLeftModule(), tm, start, total);
		}
		
		return this.leftOperations;
	}
	
	/**
	 * like 'getRightOperations', but fetches the list through the report if not retrieved yet
	 **/
	public List getRightOperations(FlowReport fr, TaskMonitor tm, int start, int total) throws SMException {
		if (this.rightOperations == null && getRightModule() != null) {
			this.rightOperations = fr.listOperationsForModule(getRightModule(), tm, start, total);
		}
		
		return this.rightOperations;
	}

	public String getLeftModuleIdentifier() {
		return (leftModule != null)? leftModule.getIdentifier() : "";
	}

	public String getRightModuleIdentifier() {
		return (rightModule != null)? rightModule.getIdentifier() : "";
	}
	
	public String getLeftModuleNumber() {
		return (leftModule != null)? leftModule.getModuleNumber() : "";
	}

	public String getRightModuleNumber() {
		return (rightModule != null)? rightModule.getModuleNumber() : "";
	}

	public String getModuleIdentifier() {
		// Prefers the left side, using the right only when the left module is null.
		return (leftModule != null)? getLeftModuleIdentifier() : getRightModuleIdentifier();
	}
	
	public MPDModule getMPDModule() {
		return (leftModule != null)? getLeftModule() : getRightModule();
	}

	public boolean isDeepDifference() {
		return deepDifference;
	}

	public void setDeepDifference(boolean b) {
		deepDifference = b;
	}

	static Class modulePairClass;
}
