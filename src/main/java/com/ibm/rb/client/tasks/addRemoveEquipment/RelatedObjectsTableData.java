/*
 * Wraps one RBObject whose SMObject is a Recipe, LogicalRecipe or ProcessDefinition so it can be
 * shown as a row of the related-objects table and have its equipment changed. The shared aspect
 * list defines four string columns whose names match the getters ObjectType, ObjectID, ToolList
 * and Status. Each row keeps its own ActionStatusList; getStatus returns it, and its toString is
 * the latest message. Before an equipment change, verificationCheckOut checks permissions and the
 * requested action, then checks the object out through the UpdateManager.
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.EquipmentList;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

public class RelatedObjectsTableData extends com.ibm.rb.model.RBObject {
	private static final String NOT_AVAILABLE = "";

	/**
	 * Built once on first request and shared by all rows.
	 */
	private static AspectList aspectList = null;

	private RBObject rbObj = null;
	private ActionStatusList actionStatus = null;

	public RelatedObjectsTableData(RBObject rbObj) {
		super(RBSystem.getRBModel());
		this.rbObj = rbObj;
	}

	static void buildAspectList(AspectList list) {
		Class c = RelatedObjectsTableData.class;
		list.addStringAspect(c, "ObjectType", "Object Type", 15, false);
		list.addStringAspect(c, "ObjectID", "Object ID", 15, false);
		list.addStringAspect(c, "ToolList", "Tool List", 15, false);
		list.addStringAspect(c, "Status", "Last Action Status", 25, false);
	}

	public static AspectList getAspectList() {
		if (aspectList == null) {
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		return aspectList;
	}

	public String getObjectType() {
		return getSMObject().getClassType().className;
	}

	public RBObject getObjectID() {
		return rbObj;
	}

	/**
	 * A Recipe or LogicalRecipe answers directly; anything else is treated as a ProcessDefinition,
	 * whose getter throws if the object is some other type. A failed query yields NOT_AVAILABLE
	 * instead of propagating.
	 */
	public String getToolList() throws Exception {
		try {
			if (getSMObject() instanceof Recipe)
				return getRecipe().getEquipmentIDList();
			else if (getSMObject() instanceof LogicalRecipe)
				return getLogicalRecipe().getEquipmentIDList();
			else
				return getProcessDefinition().getEquipmentIDList();
		} catch (QueryObjectFailed qof) {
			return NOT_AVAILABLE;
		}
	}

	public ActionStatusList getStatus() {
		return getActionStatus();
	}

	private ActionStatusList getActionStatus() {
		if (actionStatus == null)
			actionStatus = new ActionStatusList();
		return actionStatus;
	}

	/**
	 * Equality delegates to the wrapped SMObject, so two wrappers around different RBObjects for
	 * the same SMObject are equal.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof RelatedObjectsTableData))
			return false;
		return (getSMObject().equals(
				((RelatedObjectsTableData) o).getSMObject()));
	}

	/**
	 * Casts without checking, so the argument must be another RelatedObjectsTableData.
	 */
	public int compareTo(Object o) {
		return getSMObject().compareTo(((RelatedObjectsTableData) o)
				.getSMObject());
	}

	public SMObject getSMObject() {
		return rbObj.getSMObject();
	}

	/**
	 * Each typed getter re-checks the runtime type and throws a plain Exception on mismatch, so
	 * the cast runs only when the kind is right.
	 */
	private Recipe getRecipe() throws Exception {
		if (!(getSMObject() instanceof Recipe))
			throw new Exception(
					"System Error. The contained object is NOT a Recipe.");
		return (Recipe) rbObj.getSMObject();
	}

	private LogicalRecipe getLogicalRecipe() throws Exception {
		if (!(getSMObject() instanceof LogicalRecipe))
			throw new Exception(
					"System Error. The contained object is NOT a LogicalRecipe.");
		return (LogicalRecipe) rbObj.getSMObject();
	}

	private ProcessDefinition getProcessDefinition() throws Exception {
		if (!(getSMObject() instanceof ProcessDefinition))
			throw new Exception(
					"System Error. The contained object is NOT a ProcessDefinition.");
		return (ProcessDefinition) rbObj.getSMObject();
	}

	/**
	 * Recipes and ProcessDefinitions list Equipment directly, while a LogicalRecipe holds LR
	 * equipment entries that are each unwrapped with getEquipment(). A new list is built on every
	 * call.
	 */
	public EquipmentList getEquipmentList() throws Exception {
		EquipmentList el = new EquipmentList(RBSystem.getRBModel());
		if (getSMObject() instanceof Recipe) {
			for (int i = 0; i < getRecipe().getEquipmentCount(); i++)
				el.addRBObject(getRecipe().getEquipment(i));
			return el;
		}

		if (getSMObject() instanceof LogicalRecipe) {
			for (int i = 0; i < getLogicalRecipe().getLREquipmentCount(); i++)
				el.addRBObject(getLogicalRecipe().getLREquipment(i)
						.getEquipment());
			return el;
		}

		for (int i = 0; i < getProcessDefinition().getEquipmentCount(); i++)
			el.addRBObject(getProcessDefinition().getEquipment(i));
		return el;
	}

	public void verificationCheckOut(UpdateManager updateManager,
			Equipment equip, int function) throws SMException {
		// An object already checked out by this update manager skips the permission check, so
		// later changes to the same object only have the action verified again.
		if (!updateManager.isCheckedOut(this)) {
			updateManager.verifyObjectPermissions(getSMObject());
			verifyAction(function, equip);
			// Check out the object - MUST be AFTER verifyObjectPermissions()
			// and verifyAction().
			updateManager.checkOut(this);
		} else {
			verifyAction(function, equip);
		}
	}

	// function: 1 = add Equipment, 2 = remove Equipment, otherwise reorder.
	private void verifyAction(int function, Equipment equip)
			throws SMException, MessageException {
		// Adding is rejected when the object already holds the equipment, and always for a
		// LogicalRecipe; any type other than ProcessDefinition or LogicalRecipe is handled as a
		// Recipe.
		if (function == AddRemoveEquipment.FUNCTION_ADD_EQUIP) {
			if (getSMObject() instanceof ProcessDefinition) {
				if (((ProcessDefinition) getSMObject())
						.containsEquipment(equip))
					throw new MessageException(getSMObject().getClassType()
							+ " " + getSMObject()
							+ " already contains Equipment " + equip);
			} else if (getSMObject() instanceof LogicalRecipe) {
				throw new MessageException(
						"You can NOT add new Equipment to Logical Recipes from this interface.");
			} else {
				if (((Recipe) getSMObject()).containsEquipment(equip))
					throw new MessageException(getSMObject().getClassType()
							+ " " + getSMObject()
							+ " already contains Equipment " + equip);
			}
		} else if (function == AddRemoveEquipment.FUNCTION_REMOVE_EQUIP) {
			// Removing requires the equipment to be present, for all three kinds.
			if (getSMObject() instanceof ProcessDefinition) {
				if (!((ProcessDefinition) getSMObject())
						.containsEquipment(equip))
					throw new MessageException(getSMObject().getClassType()
							+ " " + getSMObject()
							+ " does NOT contain Equipment " + equip);
			} else if (getSMObject() instanceof LogicalRecipe) {
				if (!((LogicalRecipe) getSMObject()).containsEquipment(equip))
					throw new MessageException(getSMObject().getClassType()
							+ " " + getSMObject()
							+ " does NOT contain Equipment " + equip);
			} else {
				if (!((Recipe) getSMObject()).containsEquipment(equip))
					throw new MessageException(getSMObject().getClassType()
							+ " " + getSMObject()
							+ " does NOT contain Equipment " + equip);
			}
		} else { // Reordering the Equipment list
			// Reordering is refused only for LogicalRecipes; ProcessDefinitions and Recipes pass
			// without checks.
			if (getSMObject() instanceof LogicalRecipe)
				throw new MessageException(
						"You can NOT reorder the Equipment list of a Logical Recipe from this interface.");
		}
	}

	public void addActionStatus(String message) {
		getActionStatus().addActionStatus(message);
	}

	public void addActionStatus(String message, Throwable e) {
		getActionStatus().addActionStatus(message, e);
	}

	/**
	 * Writes a "ClassType: object" header, then each status on its own CRLF-prefixed line.
	 */
	public void appendStatusMessage(StringBuffer sb) {
		sb.append(getSMObject().getClassType()).append(": ").append(
				getSMObject());
		getActionStatus().appendMessages(sb);
	}

	/**
	 * The header row spans two columns to match the date and message cells that each ActionStatus
	 * writes.
	 */
	public void appendStatusMessageHTML(StringBuffer sb, boolean showErrors) {
		sb.append("<tr><th align=left colspan=2>").append(
				getSMObject().getClassType()).append(": ").append(
				getSMObject()).append("</th></tr>");
		getActionStatus().appendMessagesHTML(sb, showErrors);
	}
}
