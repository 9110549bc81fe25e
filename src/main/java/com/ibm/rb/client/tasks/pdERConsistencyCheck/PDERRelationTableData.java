/*
 * Models one table row that links a process definition, one of its logical recipes and one default
 * equipment recipe of that LR, answering validity and equipment-match questions through a PDStatus
 * shared by the PD's rows. The getters named in the static aspect list supply the cell values.
 * lrIndex and erIndex let suppressDuplicate blank cells that repeat the row above, and isCellValid
 * maps column ranges to the PD, LR or ER check for the red-text renderers. Per-column preferred
 * heights feed getMaximumCellHeight.
 */
package com.ibm.rb.client.tasks.pdERConsistencyCheck;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.pdERConsistencyCheck.status.PDStatus;
import com.ibm.rb.client.ui.table.TextAreaTableCellRenderer;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

/**
 * Data model for a Process Definition, LogicalRecipe, Recipe, and Equip List.
 */
public class PDERRelationTableData extends RBObject implements TextAreaTableCellRenderer.CellHeight {

	/**
	 * Built once on first use by getAspectList and shared by every row.
	 */
	private static AspectList aspectList = null;

	/**
	 * One slot per aspect; its length is fixed at construction from the aspect count.
	 */
	private int[] preferredCellHeight;

	// special index values allow table display structure.
	private int lrIndex;
	/**
	 * lrIndex is the logical recipe's position within the PD, and erIndex is the recipe's position
	 * within that LR; both are 0 on a PD's first row.
	 */
	private int erIndex;

	private ProcessDefinition pd;
	private PDLogicalRecipe pdlr;
	private Recipe recipe;
	/**
	 * Shared by all rows of the same process definition.
	 */
	private PDStatus pdStatus;

	private boolean lrFailed = false;
	private boolean pdFailed = false;

	public PDERRelationTableData(int lrIndex, int erIndex, ProcessDefinition pd, PDLogicalRecipe pdlr, Recipe recipe,
			PDStatus pdStatus) throws SMException {
		super(RBSystem.getRBModel());

		this.lrIndex = lrIndex;
		this.erIndex = erIndex;

		this.pd = pd;
		this.pdlr = pdlr;
		this.recipe = recipe;
		this.pdStatus = pdStatus;

		// setup the preferred cell height array.
		preferredCellHeight = new int[getAspectList().size()];
	}

	/**
	 * The order here sets the column indexes: 0–1 are PD values, 2–4 are LR and association
	 * values, 5–7 are recipe and equipment-list values, and 8 is Status. These are the ranges
	 * isCellValid and suppressDuplicate use.
	 */
	static void buildAspectList(AspectList list) {

		{
			final Class aspectClass = PDERRelationTableData.class;
			list.addStringAspect(aspectClass, "ProcessDefinition", "Process Definition", 15, false);
			list.addStringAspect(aspectClass, "PDToollist", "PD ToolList", 15, false);
			list.addStringAspect(aspectClass, "LogicalRecipe", "Logical Recipe", 15, false);
			list.addStringAspect(aspectClass, "AssocType", "Assoc Type", 8, false);
			list.addStringAspect(aspectClass, "AssocName", "Assoc Name", 15, false);
			list.addStringAspect(aspectClass, "Recipe", "Equipment Recipe", 15, false);
			list.addStringAspect(aspectClass, "ERToollist", "ER ToolList", 15, false);
			list.addStringAspect(aspectClass, "PDERToollist", "PD/ER ToolList", 15, false);
			list.addStringAspect(aspectClass, "Status", "Status", 15, false);
		}
	}

	/**
	 * Returns the shared aspect list, building it on first use.
	 */
	public static AspectList getAspectList() {
		if (aspectList == null) {
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		return aspectList;
	}

	public ProcessDefinition getProcessDefinition() {
		return pd;
	}

	public LogicalRecipe getLogicalRecipe() {
		return pdlr.getLogicalRecipe();
	}

	public String getAssocType() throws SMException {
		return pdlr.getAssociaterTypeName2();
	}

	public String getAssocName() throws SMException {
		return pdlr.getAssociaterName2();
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public String getPDToollist() throws SMException {
		return getProcessDefinition().getEquipmentIDList();
	}

	public String getERToollist() throws SMException {
		return getRecipe().getEquipmentIDList();
	}

	public String getPDERToollist() throws SMException {

		return this.pdStatus.getMatchingEquipment(getLogicalRecipe(), getRecipe());
	}

	public String getStatus() {
		return this.pdStatus.getStatus(getLogicalRecipe(), getRecipe());
	}

	/**
	 * @see RBObject#getSMObject()
	 */
	public SMObject getSMObject() {
		return getProcessDefinition();
	}

	/**
	 * Identifier of the process definition.
	 */
	public String getIdentifier() {
		return getProcessDefinition().getIdentifier();
	}

	/**
	 * if a child row determine if PD columns to the left should display.
	 */
	public boolean suppressDuplicate(int column) {
		// For example, row (0,0) with column 0 gives false (shown); row (0,0) with column 3 gives
		// false by the next check; row (1,2) with column 3 gives true (blanked when it equals the
		// row above); and column 5 or above always gives false.
		if (lrIndex == 0 && erIndex == 0 && (column == 0 || column == 1)) {
			return false;
		}

		if (erIndex == 0 && column > 1 && column < 5) {
			return false;
		}

		if (column >= 0 && column < 5) {
			return true;
		}

		return false;
	}

	public void setPreferredCellHeight(int col, int height) {
		// col must be below the aspect count, or the array index fails.
		preferredCellHeight[col] = height;
	}

	public int getMaximumCellHeight() {
		// Returns 0 when no height has been set.
		int max = 0;
		for (int i = 0; i < preferredCellHeight.length; i++) {
			if (max < preferredCellHeight[i]) {
				max = preferredCellHeight[i];
			}
		}
		return max;
	}

	public boolean getLRFailedStatus() {
		return lrFailed;
	}

	public void setLRFailedStatus(boolean failStatus) {
		lrFailed = failStatus;
	}


	public boolean getPDFailedStatus() {
		return pdFailed;
	}

	public void setPDFailedStatus(boolean failStatus) {
		pdFailed = failStatus;
	}

	/**
	 * Columns outside 0–7, such as the Status column at 8, always count as valid.
	 */
	public boolean isCellValid(int column) {
		if (column >= 0 && column <= 1) {
			return isPDValid();
		}
		else if (column >= 2 && column <= 4) {
			return isLRValid();
		}
		else if (column >= 5 && column <= 7) {
			return isERValid();
		}
		return true;
	}

	public boolean isPDValid() {
		return this.pdStatus.isValid();
	}

	public boolean isLRValid() {
		// LR validity depends only on the logical recipe, so every row of that LR shows the same
		// result.
		return this.pdStatus.isLRValid(getLogicalRecipe());
	}

	public boolean isERValid() {
		return this.pdStatus.isRecipeValid(getLogicalRecipe(), getRecipe());
	}
}
