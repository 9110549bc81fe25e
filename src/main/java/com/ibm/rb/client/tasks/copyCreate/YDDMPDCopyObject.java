/*
 * Copy entry whose original object is the module of an MPDModule, paired with another copy entry
 * passed in whose copied object or planned identifier supplies CopiedModuleId. The operation
 * number starts as the MPDModule's module number and can be changed afterwards, while
 * getOriginalOperNumber always rereads the module number.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.AspectList;

public class YDDMPDCopyObject extends RBCopyObject {

	public YDDMPDCopyObject(RouteBuildModel rbModel, RBCopyObject moduleCopyObject, MPDModule modPD) {
		super(rbModel, modPD.getModule());
		this.moduleCopyObject = moduleCopyObject;
		this.modPD = modPD;
		operNumber = modPD.getModuleNumber();
	}
	private static AspectList aspectList = null;

	private RBCopyObject moduleCopyObject;

	private MPDModule modPD;

	private String operNumber;

	/**
	 * Built once and cached in the static field: this class's three columns come first, then all
	 * of RBCopyObject's columns.
	 */
	public static AspectList getAspectList() {
		if (aspectList == null) {
			aspectList = new AspectList();
			Class c = YDDMPDCopyObject.class;
			aspectList.addStringAspect(c, "OriginalModuleId",
					"Original Main PD", 12, false);
			aspectList.addStringAspect(c, "CopiedModuleId",
					"Copied Main PD", 12, false);
			aspectList.addStringAspect(c, "OperNumber", "Oper No.", 4,
					true);

			aspectList.addAll(RBCopyObject.getAspectList());

		}
		return aspectList;
	}

	public String getOriginalModuleId() {
		return modPD.getModule().getIdentifier();
	}

	/**
	 * Uses the identifier of the object the other entry actually copied or found, and its planned
	 * identifier while no such object exists.
	 */
	public String getCopiedModuleId() {
		SMObject smo = moduleCopyObject.getCopiedObject();
		return smo != null ? smo.getIdentifier() : moduleCopyObject.getIdentifier();
	}

	public MPDModule getModProcessDefinition() {
		return modPD;
	}

	public ProcessDefinition getOriginalProcessDefinition() {
		return (ProcessDefinition) getOriginalObject();
	}

	/**
	 * Both this and getReplaceModule cast the same copied object, so only the one matching its
	 * runtime type succeeds; the other throws ClassCastException.
	 */
	public ProcessDefinition getReplaceProcessDefinition() {
		return (ProcessDefinition) getCopiedObject();
	}

	public Module getReplaceModule() {
		return (Module) getCopiedObject();
	}

	public String getOriginalOperNumber() {
		return modPD.getModuleNumber();
	}

	public String getOriginalMPD() {
		return modPD.getMainProcessDefinition().getIdentifier();
	}

	public String getOperNumber() {
		return operNumber;
	}

	/**
	 * Changes only the stored number; getOriginalOperNumber still returns the module number.
	 */
	public void setOperNumber(String operNumber) {
		this.operNumber = operNumber;
	}

}
