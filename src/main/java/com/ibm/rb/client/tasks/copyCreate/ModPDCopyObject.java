/*
 * Copy-table row for one operation of a module being copied. The base class holds the operation's
 * process definition as the original object and its replacement as the copied object. The row
 * refers to the owning module's copy row to show that module's original and copied identifiers. It
 * also keeps an editable operation number, which starts as the source operation's number. Its
 * aspect list puts module and operation columns ahead of the base class columns.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.AspectList;

public class ModPDCopyObject extends RBCopyObject
{
	private RBCopyObject moduleCopyObject;
	private ModProcessDefinition modPD;
	private String operNumber;

	public ModPDCopyObject(RouteBuildModel rbModel, 
			RBCopyObject moduleCopyObject, ModProcessDefinition modPD) {
		super(rbModel, modPD.getProcessDefinition());
		this.moduleCopyObject = moduleCopyObject;
		this.modPD = modPD;
		// Captured once at construction; setOperNumber changes only this field, while
		// getOriginalOperNumber keeps reading the source operation.
		operNumber = modPD.getOperationNumber();
	}
/*****************************************************************************/
	private static AspectList aspectList = null;
	public static AspectList getAspectList() {
		if(aspectList == null) {
			aspectList = new AspectList();
			Class aspectClass = ModPDCopyObject.class;
			aspectList.addStringAspect(aspectClass, "OriginalModuleId", "Original Module", 12, false);
			aspectList.addStringAspect(aspectClass, "CopiedModuleId", "Copied Module", 12, false);	
			aspectList.addStringAspect(aspectClass, "OperNumber", "Oper No.", 4, true);
			aspectList.addAll(RBCopyObject.getAspectList());
		}
		return aspectList;
	}
	/*****************************************************************************/
	public String getOriginalModuleId() {
		SMObject smo = moduleCopyObject.getOriginalObject();
		return (smo != null)? smo.getIdentifier(): "";
	}
	/*****************************************************************************/
	public String getCopiedModuleId() {
		SMObject smo = moduleCopyObject.getCopiedObject();
		// Until the module copy exists, this shows the identifier entered for it, which may be
		// null.
		return (smo != null)? smo.getIdentifier(): moduleCopyObject.getIdentifier();
	}
	/*****************************************************************************/
	public ModProcessDefinition getModProcessDefinition() {
		return modPD;
	}
	/*****************************************************************************/
	public ProcessDefinition getOriginalProcessDefinition() {
		// The cast relies on the base original object being the process definition passed in the
		// constructor.
		return (ProcessDefinition)getOriginalObject();
	}
	/*****************************************************************************/
	public ProcessDefinition getReplaceProcessDefinition() {
		// The cast holds only if setCopiedObject was given a process definition; this returns null
		// before one is set.
		return (ProcessDefinition)getCopiedObject();
	}
	/*****************************************************************************/
	public String getOriginalOperNumber() {
		return modPD.getOperationNumber();
	}
	/*****************************************************************************/
	public String getOperNumber() {
		return operNumber;
	}
	/*****************************************************************************/
	public void setOperNumber(String operNumber) {
		this.operNumber = operNumber;
	}
}
