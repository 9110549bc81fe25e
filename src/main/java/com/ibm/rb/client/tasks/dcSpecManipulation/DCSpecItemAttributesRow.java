/*
 * Presents one data-collection spec item as an editable table row. It keeps the item passed in as
 * the original and a clone that every getter reads and every setter writes. Each setter compares
 * its new value with the original and records a per-column changed flag, which isCellDataUpdated
 * and isRowDataUpdated report. Per-column editability is switched on only as getters run, so a
 * limit or action setter does nothing until its getter has been called while the matching required
 * flag is true. Column numbers follow the order in which buildAspectList adds aspects, and the ID
 * constants index both flag arrays by that order.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;

/**
 * A row's state is the original struct, its working clone and two flag arrays indexed by column;
 * the table reference is used only to repaint after a required flag changes.
 */
public class DCSpecItemAttributesRow extends RBObject {
	
	/**
	 * Original item as handed to the constructor; setters only read it, as the baseline for
	 * deciding whether a column differs from its starting value.
	 */
	protected brDCSpecItemData_struct specItem = null;
	/**
	 * Working clone that every getter reads and every setter writes, leaving specItem untouched
	 * for the comparison.
	 */
	protected brDCSpecItemData_struct copyDCSpec = null;
	/**
	 * Starts at -1 and is returned by getItemIndex; this class never assigns it after
	 * initialization.
	 */
	protected int index = -1;
	

	/**
	 * Column indexes into updated and updateable; each must equal the position its aspect takes in
	 * buildAspectList, where column 0 is the item name, which has no constant.
	 */
	private static final int ID_TargetValue						=	1;
	private static final int ID_ScreenUpperRequired				=	2;
	private static final int ID_ScreenUpperLimit				=	3;
	private static final int ID_ScreenUpperAction				=	4;
	private static final int ID_ScreenLowerRequired				=	5;
	private static final int ID_ScreenLowerLimit				=	6;
	private static final int ID_ScreenLowerAction				=	7;
	private static final int ID_SpecUpperRequired				=	8;
	private static final int ID_SpecUpperLimit					=	9;
	private static final int ID_SpecUpperAction					=	10;
	private static final int ID_SpecLowerRequired				=	11;
	private static final int ID_SpecLowerLimit					=	12;
	private static final int ID_SpecLowerAction					=	13;
	private static final int ID_ControlUpperRequired			=	14;
	private static final int ID_ControlUpperLimit				=	15;
	private static final int ID_ControlUpperAction				=	16;
	private static final int ID_ControlLowerRequired			=	17;
	private static final int ID_ControlLowerLimit				=	18;
	private static final int ID_ControlLowerAction				=	19;
	
	/**
	 * Shared by every row and built once, on first use, by getAspectList; its size of 20 aspects
	 * fixes the length of both flag arrays.
	 */
	private static AspectList aspectList = null;
	
	/**
	 * Per-column flag that a setter raises when it leaves the clone different from the original
	 * and clears when the value matches again.
	 */
	private boolean[] updated = null;
	/**
	 * Per-column flag gating the limit and action setters; getters raise it, and the required
	 * setters raise or clear the entries for the dependent limit and action.
	 */
	private boolean[] updateable = null;
	
	/**
	 * Repainted after any required flag changes, so the dependent limit and action cells show
	 * their new editability.
	 */
	private DCSpecItemAttributesTable specItemTable = null;
	
	public DCSpecItemAttributesRow(brDCSpecItemData_struct specItem,
			DCSpecItemAttributesTable specItemTable) throws SMException,
			Exception {
		super(RBSystem.getRBModel());
		this.specItem = specItem; 
		// Edits go to this clone while specItem stays the baseline; the action setters assign new
		// arrays instead of writing into existing ones.
		this.copyDCSpec = (brDCSpecItemData_struct) specItem.clone();
		this.specItemTable = specItemTable;
		// Both arrays get one slot per aspect, 20 in all, so the ID constants 1 to 19 are always
		// in range.
		updated = new boolean[getAspectList().size()];
		updateable = new boolean[getAspectList().size()];
		// Every cell starts unchanged and not editable; editability is granted later by the
		// getters.
		for(int i=0;i<updateable.length;i++){
			updated[i]=false;
			updateable[i]=false;
		}
	}
	
	
	/**
	 * Adds one aspect per column in the fixed order the ID constants rely on.
	 */
	static void buildAspectList(AspectList list) {
		Class rowClass = DCSpecItemAttributesRow.class;
		// Column 0 has no ID constant and no getter raises its updateable slot, so
		// isCellUpdateable(0) stays false.
		list.addStringAspect(rowClass, "DCItemName", "DC Item Name",
				10, false);
		list.addDoubleAspect(rowClass, "TargetValue", "Target Value",
				6, true);
		list.addBooleanAspect(rowClass, "ScreenUpperRequired",
				"Screen Upper Required",true);
		list.addDoubleAspect(rowClass, "ScreenUpperLimit", "Screen Upper Limit",
				3, true);
		list.addStringAspect(rowClass, "ScreenUpperAction", "Screen Upper Action[0]",
				18, true);
		list.addBooleanAspect(rowClass, "ScreenLowerRequired",
				"Screen Lower Required",true);
		list.addDoubleAspect(rowClass, "ScreenLowerLimit", "Screen Lower Limit",
				3, true);
		list.addStringAspect(rowClass, "ScreenLowerAction", "Screen Lower Action[0]",
				18, true);
		list.addBooleanAspect(rowClass, "SpecUpperRequired",
				"Spec Upper Required",true);
		list.addDoubleAspect(rowClass, "SpecUpperLimit", "Spec Upper Limit",
				3, true);
		list.addStringAspect(rowClass, "SpecUpperAction", "Spec Upper Action[0]",
				18, true);
		list.addBooleanAspect(rowClass, "SpecLowerRequired",
				"Spec Lower Required",true);
		list.addDoubleAspect(rowClass, "SpecLowerLimit", "Spec Lower Limit",
				3, true);
		list.addStringAspect(rowClass, "SpecLowerAction", "Spec Lower Action[0]",
				18, true);
		list.addBooleanAspect(rowClass, "ControlUpperRequired",
				"Control Upper Required",true);
		list.addDoubleAspect(rowClass, "ControlUpperLimit", "Control Upper Limit",
				3, true);
		list.addStringAspect(rowClass, "ControlUpperAction", "Control Upper Action[0]",
				18, true);
		list.addBooleanAspect(rowClass, "ControlLowerRequired",
				"Control Lower Required",true);
		list.addDoubleAspect(rowClass, "ControlLowerLimit", "Control Lower Limit",
				3, true);
		list.addStringAspect(rowClass, "ControlLowerAction", "Control Lower Action[0]",
				18, true);
	}
	
	/**
	 * Builds the shared list lazily on the first call and returns that same instance afterwards;
	 * the constructor calls this, so creating the first row builds it.
	 */
	public static AspectList getAspectList() {
		if (aspectList == null) {
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		return aspectList;
	}
	
	protected int getItemIndex(){
		return index;
	}
	
	private brDCSpecItemData_struct getMainDCSpecItem() throws SMException, Exception{
		return specItem;
	}
	
	/**
	 * Returns the working clone, so callers read and change the edited values rather than the
	 * original.
	 */
	protected brDCSpecItemData_struct getDCSpecItem() throws SMException, Exception{
		return copyDCSpec;
	}
	
	/**
	 * A column at or past the array length reports false instead of throwing.
	 */
	public boolean isCellDataUpdated(int column){
		if(column < updated.length)
			return updated[column];
		else
			return false;
	}
	/**
	 * Reports only what the getters and required setters have set; a column whose getter has not
	 * yet run reads false.
	 */
	public boolean isCellUpdateable(int column){
		if(column < updateable.length)
			return updateable[column];
		else
			return false;
	}
	
	/**
	 * Stops scanning at the first changed column; false when every column still matches the
	 * original.
	 */
	public boolean isRowDataUpdated(){
		boolean rowUpdated = false;
		
		for(int i=0;i<updated.length && rowUpdated != true;i++){
			if(updated[i] == true)
				rowUpdated = true;
		}
		
		return rowUpdated;
	}
	
	/**
	 * Turns an action id array into one display string: null or empty gives "", the pair LotHold
	 * and Mail in either order gives "LotHold and Mail", and anything else gives the first id, so
	 * {"Mail","X"} gives "Mail" and ids past the second are ignored.
	 */
	private String getActionFromArray(String[] value){
		String data = null;
		if(value == null || value.length == 0)
			data = "";
		else{
			if(value.length > 1){
				if(value[0].equals("LotHold") && value[1].equals("Mail"))
					data = "LotHold and Mail";
				else if(value[0].equals("Mail") && value[1].equals("LotHold"))
					data = "LotHold and Mail";
				else
					data = value[0];
			}
			else
				data = value[0];
		}
		
		return data;
	}
	
	/**
	 * The name has no setter and never touches updateable.
	 */
	public String getDCItemName() throws SMException, Exception{
		return getDCSpecItem().dcItemName;
	}
	
	/**
	 * Reading the target value is what makes its column editable; its setter does not check this
	 * flag.
	 */
	public double getTargetValue() throws SMException, Exception{
		updateable[ID_TargetValue]=true;
		return getDCSpecItem().targetValue;
	}
	/**
	 * Each required getter marks its own column editable and is also called by the matching limit
	 * and action getters to decide whether they are editable.
	 */
	public boolean getScreenUpperRequired() throws SMException, Exception{
		updateable[ID_ScreenUpperRequired] = true;
		return getDCSpecItem().screenUpperLimitCheckRequiredFlag;
	}
	
	/**
	 * Reading the limit also marks the required column editable through getScreenUpperRequired;
	 * the limit itself is editable only while that check is required.
	 */
	public double getScreenUpperLimit() throws SMException, Exception{
		if(getScreenUpperRequired())
			updateable[ID_ScreenUpperLimit] = true;
		else
			updateable[ID_ScreenUpperLimit] = false;
		
		return getDCSpecItem().screenUpperLimit;
	}
	/**
	 * Same gating as the limit, after which the stored ids are folded into one display string by
	 * getActionFromArray.
	 */
	public String getScreenUpperAction() throws SMException, Exception{
		if(getScreenUpperRequired())
			updateable[ID_ScreenUpperAction] = true;
		else
			updateable[ID_ScreenUpperAction] = false;
		
		String value[] = getDCSpecItem().screenUpperLimitActionIds;
		return getActionFromArray(value);
	}
	
	public boolean getScreenLowerRequired() throws SMException, Exception{
		updateable[ID_ScreenLowerRequired] = true;
		return getDCSpecItem().screenLowerLimitCheckRequiredFlag;
	}
	
	/**
	 * Same pattern as the screen upper getters, applied to the lower screen limit.
	 */
	public double getScreenLowerLimit() throws SMException, Exception{
		if(getScreenLowerRequired())
			updateable[ID_ScreenLowerLimit] = true;
		else
			updateable[ID_ScreenLowerLimit] = false;
		
		return getDCSpecItem().screenLowerLimit;
	}
	public String getScreenLowerAction() throws SMException, Exception{
		if(getScreenLowerRequired())
			updateable[ID_ScreenLowerAction] = true;
		else
			updateable[ID_ScreenLowerAction] = false;
		
		String value[] = getDCSpecItem().screenLowerLimitActionIds;
		return getActionFromArray(value);
	}
	
	public boolean getSpecUpperRequired() throws SMException, Exception{
		updateable[ID_SpecUpperRequired] = true;
		return getDCSpecItem().specUpperLimitCheckRequiredFlag;
	}
	
	/**
	 * Spec limits and actions follow the screen pattern, gated by the spec required flags.
	 */
	public double getSpecUpperLimit() throws SMException, Exception{
		if(getSpecUpperRequired())
			updateable[ID_SpecUpperLimit] = true;
		else
			updateable[ID_SpecUpperLimit] = false;
		
		return getDCSpecItem().specUpperLimit;
	}
	public String getSpecUpperAction() throws SMException, Exception{
		if(getSpecUpperRequired())
			updateable[ID_SpecUpperAction] = true;
		else
			updateable[ID_SpecUpperAction] = false;
		
		String value[] = getDCSpecItem().specUpperLimitActionIds;
		return getActionFromArray(value);
	}
	
	public boolean getSpecLowerRequired() throws SMException, Exception{
		updateable[ID_SpecLowerRequired] = true;
		return getDCSpecItem().specLowerLimitCheckRequiredFlag;
	}
	
	public double getSpecLowerLimit() throws SMException, Exception{
		if(getSpecLowerRequired())
			updateable[ID_SpecLowerLimit] = true;
		else
			updateable[ID_SpecLowerLimit] = false;
		
		return getDCSpecItem().specLowerLimit;
	}
	public String getSpecLowerAction() throws SMException, Exception{
		if(getSpecLowerRequired())
			updateable[ID_SpecLowerAction] = true;
		else
			updateable[ID_SpecLowerAction] = false;
		
		String value[] = getDCSpecItem().specLowerLimitActionIds;
		return getActionFromArray(value);
	}
	
	public boolean getControlUpperRequired() throws SMException, Exception{
		updateable[ID_ControlUpperRequired] = true;
		return getDCSpecItem().controlUpperLimitCheckRequiredFlag;
	}
	
	/**
	 * Control limits and actions follow the same pattern, gated by the control required flags.
	 */
	public double getControlUpperLimit() throws SMException, Exception{
		if(getControlUpperRequired())
			updateable[ID_ControlUpperLimit] = true;
		else
			updateable[ID_ControlUpperLimit] = false;
		
		return getDCSpecItem().controlUpperLimit;
	}
	public String getControlUpperAction() throws SMException, Exception{
		if(getControlUpperRequired())
			updateable[ID_ControlUpperAction] = true;
		else
			updateable[ID_ControlUpperAction] = false;
		
		String value[] = getDCSpecItem().controlUpperLimitActionIds;		
		return getActionFromArray(value);
	}
	
	public boolean getControlLowerRequired() throws SMException, Exception{
		updateable[ID_ControlLowerRequired] = true;
		return getDCSpecItem().controlLowerLimitCheckRequiredFlag;
	}
	
	public double getControlLowerLimit() throws SMException, Exception{
		if(getControlLowerRequired())
			updateable[ID_ControlLowerLimit] = true;
		else
			updateable[ID_ControlLowerLimit] = false;

		return getDCSpecItem().controlLowerLimit;
	}
	/**
	 * Last of the action getters; like the others it refreshes its editability from the required
	 * flag each time it is read.
	 */
	public String getControlLowerAction() throws SMException, Exception{
		if(getControlLowerRequired())
			updateable[ID_ControlLowerAction] = true;
		else
			updateable[ID_ControlLowerAction] = false;
		
		String value[] = getDCSpecItem().controlLowerLimitActionIds;
		
		return getActionFromArray(value);
	}
	
	/**
	 * Inverse of getActionFromArray: "" gives an empty array, "LotHold and Mail" gives
	 * {"LotHold","Mail"}, and any other text gives a one-element array; newValue must not be null,
	 * since equals is called on it.
	 */
	private String[] newActionItem(String newValue){
		String[] actionIds = (String[])null;
		if(newValue.equals("")){ //in case value=""
			actionIds = new String[0];
		}
		else if(newValue.equals("LotHold and Mail")){
			//two items in new array
			actionIds = new String[2];
			actionIds[0]="LotHold";
			actionIds[1]="Mail";
		}
		else{
			actionIds = new String[1];
			actionIds[0]=newValue;
		}
		
		return actionIds;
	}
	
	/**
	 * Writes without an editability check; the exact == comparison means setting 5.0 back onto an
	 * original 5.0 clears the flag, while 5.1 raises it.
	 */
	public void setTargetValue(double value) throws SMException, Exception{
		getDCSpecItem().targetValue = value;
		
		if(getMainDCSpecItem().targetValue == value)
			updated[ID_TargetValue] = false;
		else
			updated[ID_TargetValue] = true;
	}
	/**
	 * Writes the flag and compares it with the original; unchecking then clears the dependent
	 * limit and action before disabling them.
	 */
	public void setScreenUpperRequired(boolean value) throws SMException, Exception{
		getDCSpecItem().screenUpperLimitCheckRequiredFlag = value;
		if(getMainDCSpecItem().screenUpperLimitCheckRequiredFlag == value)
			updated[ID_ScreenUpperRequired] = false;
		else
			updated[ID_ScreenUpperRequired] = true;
		
		//if not required, reset the limit to 0 and clear its action
		if(!value){
			// These resets run before updateable is cleared below, because the limit and action
			// setters return early once their column is not editable; if their getters never
			// enabled them, the resets are skipped.
			setScreenUpperLimit(0);
			setScreenUpperAction("");
		}
		
		//enable or disable editing of limit and action
		updateable[ID_ScreenUpperLimit] = value;
		updateable[ID_ScreenUpperAction] = value;
		
		// Redraws the table so the limit and action cells pick up their new editability.
		specItemTable.repaint();
		
	}
 	
	/**
	 * Returns without writing unless the column is editable, which requires the screen upper check
	 * to be on when the getter last ran or when the required setter last ran.
	 */
	public void setScreenUpperLimit(double value) throws SMException, Exception{
		if(!updateable[ID_ScreenUpperLimit]) return;
		getDCSpecItem().screenUpperLimit = value;
		if(getMainDCSpecItem().screenUpperLimit == value)
			updated[ID_ScreenUpperLimit] = false;
		else
			updated[ID_ScreenUpperLimit] = true;
	}
	/**
	 * Stores the display string as an id array, then compares only the original's first id with
	 * the string; when the original has no ids, the column is flagged as changed.
	 */
	public void setScreenUpperAction(String value) throws SMException, Exception{
		if(!updateable[ID_ScreenUpperAction]) return;
		getDCSpecItem().screenUpperLimitActionIds = newActionItem(value);
		if(getMainDCSpecItem().screenUpperLimitActionIds.length >0){
			if(getMainDCSpecItem().screenUpperLimitActionIds[0].equals(value))
				updated[ID_ScreenUpperAction] = false;
			else
				updated[ID_ScreenUpperAction] = true;
		}
		else
			updated[ID_ScreenUpperAction] = true;
	}
	/**
	 * Same flow as setScreenUpperRequired, for the lower screen limit and its action.
	 */
	public void setScreenLowerRequired(boolean value) throws SMException, Exception{
		getDCSpecItem().screenLowerLimitCheckRequiredFlag = value;
		if(getMainDCSpecItem().screenLowerLimitCheckRequiredFlag == value)
			updated[ID_ScreenLowerRequired] = false;
		else
			updated[ID_ScreenLowerRequired] = true;
		
		//if not required, reset the limit to 0 and clear its action
		if(!value){
			setScreenLowerLimit(0);
			setScreenLowerAction("");
		}
		
		//enable or disable editing of limit and action
		updateable[ID_ScreenLowerLimit] = value;
		updateable[ID_ScreenLowerAction] = value;
		
		specItemTable.repaint();
	}
	/**
	 * Same gate and exact comparison as setScreenUpperLimit.
	 */
	public void setScreenLowerLimit(double value) throws SMException, Exception{
		if(!updateable[ID_ScreenLowerLimit]) return;
		getDCSpecItem().screenLowerLimit = value;
		if(getMainDCSpecItem().screenLowerLimit == value)
			updated[ID_ScreenLowerLimit] = false;
		else
			updated[ID_ScreenLowerLimit] = true;
	}
	/**
	 * Same conversion and first-id comparison as setScreenUpperAction.
	 */
	public void setScreenLowerAction(String value) throws SMException, Exception{
		if(!updateable[ID_ScreenLowerAction]) return;
		getDCSpecItem().screenLowerLimitActionIds= newActionItem(value);
		if(getMainDCSpecItem().screenLowerLimitActionIds.length >0){
			if(getMainDCSpecItem().screenLowerLimitActionIds[0].equals(value))
				updated[ID_ScreenLowerAction] = false;
			else
				updated[ID_ScreenLowerAction] = true;
		}
		else
			updated[ID_ScreenLowerAction] = true;
	}
	
	/**
	 * Same flow for the spec upper check: when it is unchecked, the limit is reset to 0 and the
	 * action to "", and only then are they disabled.
	 */
	public void setSpecUpperRequired(boolean value) throws SMException, Exception{
		getDCSpecItem().specUpperLimitCheckRequiredFlag = value;
		if(getMainDCSpecItem().specUpperLimitCheckRequiredFlag == value)
			updated[ID_SpecUpperRequired] = false;
		else
			updated[ID_SpecUpperRequired] = true;
		
		//if not required, reset the limit to 0 and clear its action
		if(!value){
			setSpecUpperLimit(0);
			setSpecUpperAction("");
		}
		
		//enable or disable editing of limit and action
		updateable[ID_SpecUpperLimit] = value;
		updateable[ID_SpecUpperAction] = value;
		specItemTable.repaint();
	}
	/**
	 * Gated by the spec upper required state; the flag is raised only when the value differs from
	 * the original.
	 */
	public void setSpecUpperLimit(double value) throws SMException, Exception{
		if(!updateable[ID_SpecUpperLimit]) return;
		getDCSpecItem().specUpperLimit = value;
		if(getMainDCSpecItem().specUpperLimit == value)
			updated[ID_SpecUpperLimit] = false;
		else
			updated[ID_SpecUpperLimit] = true;
	}
	/**
	 * Stored through newActionItem, so "LotHold and Mail" becomes two ids in the clone.
	 */
	public void setSpecUpperAction(String value) throws SMException, Exception{
		if(!updateable[ID_SpecUpperAction]) return;
		getDCSpecItem().specUpperLimitActionIds = newActionItem(value);
		if(getMainDCSpecItem().specUpperLimitActionIds.length >0){
			if(getMainDCSpecItem().specUpperLimitActionIds[0].equals(value))
				updated[ID_SpecUpperAction] = false;
			else
				updated[ID_SpecUpperAction] = true;
		}
		else
			updated[ID_SpecUpperAction] = true;
	}
	/**
	 * Same flow for the spec lower check, ending with a repaint.
	 */
	public void setSpecLowerRequired(boolean value) throws SMException, Exception{
		getDCSpecItem().specLowerLimitCheckRequiredFlag = value;
		if(getMainDCSpecItem().specLowerLimitCheckRequiredFlag == value)
			updated[ID_SpecLowerRequired] = false;
		else
			updated[ID_SpecLowerRequired] = true;
		
		//if not required, reset the limit to 0 and clear its action
		if(!value){
			setSpecLowerLimit(0);
			setSpecLowerAction("");
		}
		
		//enable or disable editing of limit and action
		updateable[ID_SpecLowerLimit] = value;
		updateable[ID_SpecLowerAction] = value;
		specItemTable.repaint();
	}
	/**
	 * Ignored while the spec lower check is not required.
	 */
	public void setSpecLowerLimit(double value) throws SMException, Exception{
		if(!updateable[ID_SpecLowerLimit]) return;
		getDCSpecItem().specLowerLimit = value;
		if(getMainDCSpecItem().specLowerLimit == value)
			updated[ID_SpecLowerLimit] = false;
		else
			updated[ID_SpecLowerLimit] = true;
	}
	/**
	 * Compares against the original's first spec lower id only.
	 */
	public void setSpecLowerAction(String value) throws SMException, Exception{
		if(!updateable[ID_SpecLowerAction]) return;
		getDCSpecItem().specLowerLimitActionIds= newActionItem(value);
		if(getMainDCSpecItem().specLowerLimitActionIds.length >0){
			if(getMainDCSpecItem().specLowerLimitActionIds[0].equals(value))
				updated[ID_SpecLowerAction] = false;
			else
				updated[ID_SpecLowerAction] = true;
		}
		else
			updated[ID_SpecLowerAction] = true;
	}
	/**
	 * Same flow for the control upper check; the order of reset, then disable, matters here too.
	 */
	public void setControlUpperRequired(boolean value) throws SMException, Exception{
		getDCSpecItem().controlUpperLimitCheckRequiredFlag = value;
		if(getMainDCSpecItem().controlUpperLimitCheckRequiredFlag == value)
			updated[ID_ControlUpperRequired] = false;
		else
			updated[ID_ControlUpperRequired] = true;
		
		//if not required, reset the limit to 0 and clear its action
		if(!value){
			setControlUpperLimit(0);
			setControlUpperAction("");
		}
		
		//enable or disable editing of limit and action
		updateable[ID_ControlUpperLimit] = value;
		updateable[ID_ControlUpperAction] = value;
		specItemTable.repaint();
	}
	/**
	 * Ignored while the control upper check is not required.
	 */
	public void setControlUpperLimit(double value) throws SMException, Exception{
		if(!updateable[ID_ControlUpperLimit]) return;
		getDCSpecItem().controlUpperLimit = value;
		if(getMainDCSpecItem().controlUpperLimit == value)
			updated[ID_ControlUpperLimit] = false;
		else
			updated[ID_ControlUpperLimit] = true;
	}
	/**
	 * Stored as a new id array; only the original's first id is compared.
	 */
	public void setControlUpperAction(String value) throws SMException, Exception{
		if(!updateable[ID_ControlUpperAction]) return;
		getDCSpecItem().controlUpperLimitActionIds = newActionItem(value);
		if(getMainDCSpecItem().controlUpperLimitActionIds.length >0){
			if(getMainDCSpecItem().controlUpperLimitActionIds[0].equals(value))
				updated[ID_ControlUpperAction] = false;
			else
				updated[ID_ControlUpperAction] = true;
		}
		else
			updated[ID_ControlUpperAction] = true;
	}
	/**
	 * Same flow for the control lower check.
	 */
	public void setControlLowerRequired(boolean value) throws SMException, Exception{
		getDCSpecItem().controlLowerLimitCheckRequiredFlag = value;
		if(getMainDCSpecItem().controlLowerLimitCheckRequiredFlag == value)
			updated[ID_ControlLowerRequired] = false;
		else
			updated[ID_ControlLowerRequired] = true;
		
		//if not required, reset the limit to 0 and clear its action
		if(!value){
			setControlLowerLimit(0);
			setControlLowerAction("");
		}

		//enable or disable editing of limit and action
		updateable[ID_ControlLowerLimit] = value;
		updateable[ID_ControlLowerAction] = value;
		specItemTable.repaint();
	}
	/**
	 * Ignored while the control lower check is not required.
	 */
	public void setControlLowerLimit(double value) throws SMException, Exception{
		if(!updateable[ID_ControlLowerLimit]) return;
		getDCSpecItem().controlLowerLimit = value;
		if(getMainDCSpecItem().controlLowerLimit == value)
			updated[ID_ControlLowerLimit] = false;
		else
			updated[ID_ControlLowerLimit] = true;
	}
	/**
	 * Like the other action setters, this does nothing until getControlLowerAction or
	 * setControlLowerRequired(true) has made the column editable.
	 */
	public void setControlLowerAction(String value) throws SMException, Exception{
		if(!updateable[ID_ControlLowerAction]) return;
		getDCSpecItem().controlLowerLimitActionIds = newActionItem(value);
		if(getMainDCSpecItem().controlLowerLimitActionIds.length >0){
			if(getMainDCSpecItem().controlLowerLimitActionIds[0].equals(value))
				updated[ID_ControlLowerAction] = false;
			else
				updated[ID_ControlLowerAction] = true;
		}
		else
			updated[ID_ControlLowerAction] = true;
	}
}
