/*
 * Backs one row of the data collection spec items table: each row wraps the spec item at one index
 * of a ComboDCSpec and exposes its item name, its target and six limit groups (screen, spec and
 * control, each upper and lower), each group holding a required flag, a limit and action ids.
 * Getters and setters are named after the aspects that buildAspectList registers, and their order
 * fixes the column ids. Getters also record in the updateable array whether each cell may be
 * edited. Setters check that the spec object is checked out and that the cell is editable before
 * writing into the item. The table's show-original mode decides which item array is read and
 * written. Change tracking is asked of the ComboDCSpec column by column, or forced true for every
 * column after replaceAttributes.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;

/**
 * Built on the shared RB model from RBSystem; each instance is tied to one item index and one
 * owning table.
 */
public class DCSpecItemsTableRow extends RBObject {

    // Attribute ids
	private static final int ID_TargetValue 	     = 2;
	
	/**
	 * Column ids are positions in the aspect list: SpecID is 0 and DCItemName is 1, target is 2,
	 * and each limit group adds required, limit and action in that order, so the last id, 20, is
	 * ControlLowerAction and the list has 21 entries.
	 */
	private static final int ID_ScreenUpperRequired      = 3;
	private static final int ID_ScreenUpperLimit         = 4;
	private static final int ID_ScreenUpperAction        = 5;
	
	private static final int ID_ScreenLowerRequired      = 6;
	private static final int ID_ScreenLowerLimit         = 7;
	private static final int ID_ScreenLowerAction        = 8;
	
	private static final int ID_SpecUpperRequired        = 9;
	private static final int ID_SpecUpperLimit           = 10;
	private static final int ID_SpecUpperAction          = 11;
	
	private static final int ID_SpecLowerRequired        = 12;
	private static final int ID_SpecLowerLimit           = 13;
	private static final int ID_SpecLowerAction          = 14;
	
	private static final int ID_ControlUpperRequired     = 15;
	private static final int ID_ControlUpperLimit        = 16;
	private static final int ID_ControlUpperAction       = 17;
	
	private static final int ID_ControlLowerRequired     = 18;
	private static final int ID_ControlLowerLimit        = 19;
	private static final int ID_ControlLowerAction       = 20;

    
	// The Spec that this record references into
	protected ComboDCSpec dcSpec = null;

	// the component itemIndex
	protected int index = -1;
    
    // The aspect list for layout records
    private static AspectList aspectList = null;

    /**
     * Indexed by column id; an entry says whether that cell may be edited. Getters set entries as
     * columns are read, the required setters and refreshUpdateableFields set the limit and action
     * entries, and the limit and action setters refuse to write while their entry is false.
     */
    private boolean[] updateable = null;
    /**
     * Set by replaceAttributes; once true, isCellDataUpdated reports every column as changed, and
     * nothing in this class sets it back to false.
     */
    private boolean rowReplaced = false;
    /**
     * Owning table, consulted for the show-original mode and column selection, and repainted after
     * a required flag changes.
     */
    private DCSpecItemsTable specItemsTable = null;
	
	/**
	 * Sizing updateable through getAspectList also builds the shared list on first use; every cell
	 * starts as not editable.
	 */
	public DCSpecItemsTableRow (ComboDCSpec dcSpec, int index, DCSpecItemsTable specItemsTable) throws SMException {
	    super(RBSystem.getRBModel());
		this.dcSpec     = dcSpec;
		this.index      = index;
        this.specItemsTable = specItemsTable;
        updateable = new boolean[getAspectList().size()];
        for (int i = 0; i < updateable.length; i++)
            updateable [i] = false;
	}
   
    /**
     * Sized like the other constructor; Java's default false values make every cell start as not
     * editable here as well.
     */
    public DCSpecItemsTableRow (ComboDCSpec dcSpec, DCSpecItemsTable specItemsTable, String dcItemName) throws SMException, Exception {
        super(RBSystem.getRBModel());
        this.dcSpec     = dcSpec;
        // The index is found by item name, not passed in.
        this.index = dcSpec.getSpecObj().getDCItemIndex(dcItemName);
        this.specItemsTable = specItemsTable;
        updateable = new boolean[getAspectList().size()];
    }    
    
    /**
     * Delegates to the owning table; the row keeps no selection state of its own.
     */
    public boolean isColumnSelected (int col) {
        return specItemsTable.isColumnSelected(col);
    }

	 /**
     * Constructs the aspect list for this class.
     */
    static void buildAspectList ( AspectList aspectList ) {
    
        // The order of the calls below fixes the column positions that the ID_ constants use, so
        // inserting or moving an aspect shifts every id after it.
        Class  theClass = DCSpecItemsTableRow.class;

        // Add an aspect for each attribute the user should be able to see.
        // The aspect name should be the same as the name of the get method
        // that obtains the value.    
            
        // Add the string component name
        aspectList.addStringAspect(theClass, "SpecID", "DC Specification ID", 10, false);
        // SpecID and DCItemName are registered with a false last argument, and their getters never
        // mark updateable, so both columns stay not editable.
        aspectList.addStringAspect(theClass, "DCItemName", "DC Item Name", 10, false);
        
        // Target Value lands at column 2; each group that follows adds required, limit and action,
        // matching ID_ScreenUpperRequired 3 through ID_ControlLowerAction 20.
        aspectList.addDoubleAspect(theClass, "TargetValue",  "Target Value", 6, true);
       
        aspectList.addBooleanAspect(theClass, "ScreenUpperRequired",  "Screen Upper Required", true);
        aspectList.addDoubleAspect(theClass, "ScreenUpperLimit",  "Screen Upper Limit", 3, true);
       	aspectList.addStringAspect(theClass, "ScreenUpperAction", "Screen Upper Action[0]", 18, true);

       	aspectList.addBooleanAspect(theClass, "ScreenLowerRequired",  "Screen Lower Required", true);
       	aspectList.addDoubleAspect(theClass, "ScreenLowerLimit",  "Screen Lower Limit", 3, true);
       	aspectList.addStringAspect(theClass, "ScreenLowerAction",  "Screen Lower Action[0]", 18, true);
       	
       	aspectList.addBooleanAspect(theClass, "SpecUpperRequired",  "Spec Upper Required", true);
       	aspectList.addDoubleAspect(theClass, "SpecUpperLimit",  "Spec Upper Limit", 3, true);
       	aspectList.addStringAspect(theClass,  "SpecUpperAction",  "Spec Upper Action[0]", 18, true);
       	
       	aspectList.addBooleanAspect(theClass, "SpecLowerRequired",  "Spec Lower Required", true);
       	aspectList.addDoubleAspect(theClass, "SpecLowerLimit",  "Spec Lower Limit", 3, true);
       	aspectList.addStringAspect(theClass,  "SpecLowerAction",  "Spec Lower Action[0]", 18, true);
       	
       	aspectList.addBooleanAspect(theClass, "ControlUpperRequired",  "Control Upper Required", true);
       	aspectList.addDoubleAspect(theClass, "ControlUpperLimit",  "Control Upper Limit", 3, true);
       	aspectList.addStringAspect(theClass,  "ControlUpperAction",  "Control Upper Action[0]", 18, true);

       	aspectList.addBooleanAspect(theClass, "ControlLowerRequired",  "Control Lower Required", true);
       	aspectList.addDoubleAspect(theClass, "ControlLowerLimit",  "Control Lower Limit", 3, true);
       	aspectList.addStringAspect(theClass,  "ControlLowerAction",  "Control Lower Action[0]", 18, true);

        }
       
     /**
     * Constructs the aspect list at runtime
     */
    
    public static AspectList getAspectList() {
        
        // Built once on the first call and kept in the static field, so all rows share one list;
        // each constructor calls this before sizing updateable.
        if (aspectList == null) {
            aspectList = new AspectList();
          	buildAspectList(aspectList);
       }
        
        return aspectList;

     }

 
    //
    // Methods to obtain details about the Table Items
    //
	protected int getItemIndex() {
		return index;
	}
    
    /**
     * Returns the original items when the owning table shows originals, otherwise the spec
     * object's current items; replaceAttributes and resetAttributeValues store into whichever
     * array this returns.
     */
    protected brDCSpecItemData_struct[] getDCSpecItems() throws SMException, Exception {
        if (specItemsTable.isShowOriginal())
            return dcSpec.getOriginalSpecItems();
        else
            return dcSpec.getSpecObj().getDCSpecItems();
    }
    
    /**
     * Same mode switch for the single item at index; every getter and setter goes through here, so
     * in show-original mode the setters write into the original item.
     */
    protected brDCSpecItemData_struct getDCSpecItem() throws SMException, Exception {
        if (specItemsTable.isShowOriginal())
            return dcSpec.getOriginalSpecItem(index);
        else
            return dcSpec.getSpecObj().getDCSpecItem(index);
    }
    
    /**
     * Returns the original item whatever the table's mode; resetAttributeValues clones it as the
     * source for a reset.
     */
    protected brDCSpecItemData_struct getCopyDCSpecItem() throws SMException, Exception {
            return dcSpec.getOriginalSpecItem(index);
    }
	
    /**
     * Copies every field of newSpec into this row but keeps the row's own item name, e.g. pasting
     * an item named A onto row B yields B with A's values. Then marks the row replaced and
     * recomputes which limit and action cells are editable from the new required flags.
     */
    public void replaceAttributes(brDCSpecItemData_struct newSpec) throws SMException, Exception {
        
        brDCSpecItemData_struct dcSpecItem = getDCSpecItem();
        String dcItemName = dcSpecItem.dcItemName;
        // Cloning lets the item name be overwritten below without changing newSpec.
        dcSpecItem = (brDCSpecItemData_struct)newSpec.clone();
        dcSpecItem.dcItemName = dcItemName;
        getDCSpecItems()[this.index] = dcSpecItem;
        rowReplaced = true;
        refreshUpdateableFields();
       }
    
    /**
     * Replaces the item at index with a clone of the original item and recomputes editability from
     * its flags; rowReplaced keeps whatever value it had.
     */
    public void resetAttributeValues() throws SMException, Exception {
        brDCSpecItemData_struct dcSpecItem = getDCSpecItem();
        dcSpecItem = (brDCSpecItemData_struct)getCopyDCSpecItem().clone();
        getDCSpecItems()[this.index] = dcSpecItem;
        refreshUpdateableFields();
    }
    
    /**
     * Makes each limit and action cell editable exactly when its group's required flag is set;
     * target and required cells keep their entries. Needed after a whole item is swapped in,
     * because the getters only update these entries when a column is read.
     */
    private void refreshUpdateableFields() throws SMException, Exception {
        
        updateable[ID_ControlLowerLimit]    = getDCSpecItem().controlLowerLimitCheckRequiredFlag;
        updateable[ID_ControlLowerAction]   = getDCSpecItem().controlLowerLimitCheckRequiredFlag;
        
        updateable[ID_ControlUpperLimit]    = getDCSpecItem().controlUpperLimitCheckRequiredFlag;
        updateable[ID_ControlUpperAction]   = getDCSpecItem().controlUpperLimitCheckRequiredFlag;
        
        updateable[ID_ScreenLowerLimit]     = getDCSpecItem().screenLowerLimitCheckRequiredFlag;
        updateable[ID_ScreenLowerAction]    = getDCSpecItem().screenLowerLimitCheckRequiredFlag;
        
        updateable[ID_ScreenUpperLimit]     = getDCSpecItem().screenUpperLimitCheckRequiredFlag;
        updateable[ID_ScreenUpperAction]    = getDCSpecItem().screenUpperLimitCheckRequiredFlag;
        
        updateable[ID_SpecLowerLimit]       = getDCSpecItem().specLowerLimitCheckRequiredFlag;
        updateable[ID_SpecLowerAction]      = getDCSpecItem().specLowerLimitCheckRequiredFlag;
        
        updateable[ID_SpecUpperLimit]       = getDCSpecItem().specUpperLimitCheckRequiredFlag;
        updateable[ID_SpecUpperAction]      = getDCSpecItem().specUpperLimitCheckRequiredFlag;
        
    }
    
	public boolean isCellDataUpdated (int column) throws SMException {
	
		// Columns 0 and 1, and any id above 20, fall through every branch and report false unless
		// the row was replaced.
		boolean cellUpdated = false;
	    
		// A replaced row reports every column as changed, since the whole item was swapped in.
		if(rowReplaced)
			cellUpdated = true;
		
		else if (column == ID_TargetValue) {
			// Each remaining branch asks the ComboDCSpec whether that one field of the item at
			// index changed, so the row itself stores no change state.
			cellUpdated = dcSpec.isSpecTargetUpdated(index);

		}
		else if (column == ID_ScreenUpperRequired) {
			cellUpdated = dcSpec.isScreenUpperLimitRequiredUpdated(index);
		}
		else if (column == ID_ScreenUpperLimit) {
			cellUpdated = dcSpec.isScreenUpperLimitUpdated(index);
		}
		else if (column == ID_ScreenUpperAction) {
			cellUpdated = dcSpec.isScreenUpperActionUpdated(index);
		}
		else if (column == ID_ScreenLowerRequired) {
			cellUpdated = dcSpec.isScreenLowerRequiredUpdated(index);
		}
		else if (column == ID_ScreenLowerLimit) {
			cellUpdated = dcSpec.isScreenLowerLimitUpdated(index);
		}
		else if (column == ID_ScreenLowerAction) {
			cellUpdated = dcSpec.isScreenLowerActionUpdated(index);
		}
		else if (column == ID_SpecUpperRequired) {
			cellUpdated = dcSpec.isSpecUpperRequiredUpdated(index);
		}
		else if (column == ID_SpecUpperLimit) {
			cellUpdated = dcSpec.isSpecUpperLimitUpdated(index);
		}
		else if (column == ID_SpecUpperAction) {
			cellUpdated = dcSpec.isSpecUpperActionUpdated(index);
		}
		else if (column == ID_SpecLowerRequired) {
			cellUpdated = dcSpec.isSpecLowerRequiredUpdated(index);
		}
		else if (column == ID_SpecLowerLimit) {
			cellUpdated = dcSpec.isSpecLowerLimitUpdated(index);
		}
		else if (column == ID_SpecLowerAction) {
			cellUpdated = dcSpec.isSpecLowerActionUpdated(index);
		}

		else if (column == ID_ControlUpperRequired) {
			cellUpdated = dcSpec.isControlUpperRequiredUpdated(index);
		}
		else if (column == ID_ControlUpperLimit) {
			cellUpdated = dcSpec.isControlUpperLimitUpdated(index);
		}
		else if (column == ID_ControlUpperAction) {
			cellUpdated = dcSpec.isControlUpperActionUpdated(index);
		}
		else if (column == ID_ControlLowerRequired) {
			cellUpdated = dcSpec.isControlLowerRequiredUpdated(index);
		}
		else if (column == ID_ControlLowerLimit) {
			cellUpdated = dcSpec.isControlLowerLimitUpdated(index);
		}
		else if (column == ID_ControlLowerAction) {
			cellUpdated = dcSpec.isControlLowerActionUpdated(index);
		}

		return (cellUpdated);
	}
	
	public boolean isCellUpdateable (int column) {
	    // Ids past the end of updateable, that is above 20, are never editable.
	    if (column < updateable.length)
	        return updateable [column];
	    else
	        return false;
	}
	
	public boolean isRowDataUpdated() throws SMException {
		
		boolean rowUpdated = false;
		// Checks columns 0 to 20 in order and stops at the first changed one; e.g. if only
		// ScreenUpperLimit (4) changed, the loop ends after column 4. Columns 0 and 1 count only
		// when the row was replaced.
		for (int i = 0; i<updateable.length && rowUpdated == false; i++) {
			if (isCellDataUpdated(i))
				rowUpdated = true;
		}
		return rowUpdated;
	}
	
	/**
	 * Returns the spec object itself for the SpecID column rather than a string.
	 */
	public RBObject getSpecID() throws SMException, Exception {
	    return dcSpec.getSpecObj();
	}
        
    /**
     * Turns an action id array into one display string: null or empty gives "", LotHold and Mail
     * as the first two entries in either order give "LotHold and Mail", and anything else shows
     * only the first entry, e.g. {"Mail","Hold"} shows "Mail". newActionItem maps the string back.
     */
    private String getActionFromArray(String[] value) {        
        String data = null;
        if (value == null || value.length == 0)
            data = "";
        else if (value.length > 1) 
            if (value[0].equals("LotHold") && value[1].equals("Mail"))
                data = "LotHold and Mail";
            else if (value[0].equals("Mail") && value[1].equals("LotHold"))
                data = "LotHold and Mail";
            else
                data = value[0];
        else
            data = value[0];
        return data;
    }
    
    /**
     * The item name getter leaves updateable untouched, which keeps the DCItemName column not
     * editable.
     */
    public String getDCItemName() throws SMException, Exception {
        return getDCSpecItem().dcItemName;
    }
    
    public double getTargetValue() throws SMException, Exception {
        // Reading a column is the only thing in this class that makes the target or a required
        // cell editable; no setter or refresh sets those entries.
        updateable[ID_TargetValue]       = true;
        return getDCSpecItem().targetValue;
    }
    
    public boolean getScreenUpperRequired() throws SMException, Exception {
        updateable[ID_ScreenUpperRequired]       = true;
        return getDCSpecItem().screenUpperLimitCheckRequiredFlag;
    }
    
    /**
     * Calls getScreenUpperRequired, which also marks the required cell, then ties this cell's
     * editability to the flag, so a cleared flag locks the limit the next time it is read.
     */
    public double getScreenUpperLimit() throws SMException, Exception {
        
        if (getScreenUpperRequired()){
            updateable[ID_ScreenUpperLimit]       = true;
            } else
                updateable[ID_ScreenUpperLimit]       = false;
        return getDCSpecItem().screenUpperLimit;
    }
    
    /**
     * Follows the same editability rule as the limit; the stored id array is shown through
     * getActionFromArray.
     */
    public String getScreenUpperAction() throws SMException, Exception {
        
        if (getScreenUpperRequired())
            updateable[ID_ScreenUpperAction]       = true; 
         else 
             updateable[ID_ScreenUpperAction]       = false;

        String[] value = getDCSpecItem().screenUpperLimitActionIds;
        return getActionFromArray(value);
    }
    
    public boolean getScreenLowerRequired() throws SMException, Exception {
        updateable[ID_ScreenLowerRequired]       = true;
        return getDCSpecItem().screenLowerLimitCheckRequiredFlag;
    }
    
    /**
     * The screen lower getters repeat the upper pattern with the screen lower flag and fields.
     */
    public double getScreenLowerLimit() throws SMException, Exception {
        if (getScreenLowerRequired())
            updateable[ID_ScreenLowerLimit]       = true;
         else 
            updateable[ID_ScreenLowerLimit]       = false;

        return getDCSpecItem().screenLowerLimit;
    }
    
    public String getScreenLowerAction() throws SMException, Exception {
        
        if (getScreenLowerRequired())
            updateable[ID_ScreenLowerAction]       = true;
         else 
            updateable[ID_ScreenLowerAction]       = false;
        
        String[] value = getDCSpecItem().screenLowerLimitActionIds;
        return getActionFromArray(value);
    }
    
    /**
     * The spec group uses the same pattern: the required getter marks its own cell, and the limit
     * and action cells follow the flag.
     */
    public boolean getSpecUpperRequired() throws SMException, Exception {
        updateable[ID_SpecUpperRequired]       = true; 
        return getDCSpecItem().specUpperLimitCheckRequiredFlag;
    }
    
    public double getSpecUpperLimit() throws SMException, Exception {
        
        if (getSpecUpperRequired())
            updateable[ID_SpecUpperLimit]       = true;
         else 
            updateable[ID_SpecUpperLimit]       = false;
        
        return getDCSpecItem().specUpperLimit;
    }
    
    public String getSpecUpperAction() throws SMException, Exception {
        if (getSpecUpperRequired())
            updateable[ID_SpecUpperAction]       = true;
        else 
            updateable[ID_SpecUpperAction]       = false;

        String[] value = getDCSpecItem().specUpperLimitActionIds;
        return getActionFromArray(value);
    }
    
    public boolean getSpecLowerRequired() throws SMException, Exception {
        updateable[ID_SpecLowerRequired]       = true;
        return getDCSpecItem().specLowerLimitCheckRequiredFlag;
    }
    
    public double getSpecLowerLimit() throws SMException, Exception {
        if (getSpecLowerRequired())
            updateable[ID_SpecLowerLimit]       = true;
         else 
            updateable[ID_SpecLowerLimit]       = false;
        
        return getDCSpecItem().specLowerLimit;
    }
    
    public String getSpecLowerAction() throws SMException, Exception {
        if (getSpecLowerRequired())
            updateable[ID_SpecLowerAction]       = true;
        else 
            updateable[ID_SpecLowerAction]       = false;

        String[] value = getDCSpecItem().specLowerLimitActionIds;
        return getActionFromArray(value);
    }
    
    /**
     * The control group uses the same pattern, with the control upper and lower flags deciding
     * whether their limit and action cells are editable.
     */
    public boolean getControlUpperRequired() throws SMException, Exception {
        updateable[ID_ControlUpperRequired]       = true;
        return getDCSpecItem().controlUpperLimitCheckRequiredFlag;
    }
    
    public double getControlUpperLimit() throws SMException, Exception {
        
        if (getControlUpperRequired())
            updateable[ID_ControlUpperLimit]       = true;
         else 
            updateable[ID_ControlUpperLimit]       = false;

        return getDCSpecItem().controlUpperLimit;
    }
    
    public String getControlUpperAction() throws SMException, Exception {
        
        if (getControlUpperRequired())
            updateable[ID_ControlUpperAction]       = true;
        else 
            updateable[ID_ControlUpperAction]       = false;

        String[] value = getDCSpecItem().controlUpperLimitActionIds;
        return getActionFromArray(value);
    }
    
    public boolean getControlLowerRequired() throws SMException, Exception {
        updateable[ID_ControlLowerRequired]       = true;
        return getDCSpecItem().controlLowerLimitCheckRequiredFlag;
    }
    
    public double getControlLowerLimit() throws SMException, Exception {
        
        if (getControlLowerRequired())
            updateable[ID_ControlLowerLimit]       = true;
        else 
            updateable[ID_ControlLowerLimit]       = false;
        
        return getDCSpecItem().controlLowerLimit;
    }
    
    public String getControlLowerAction() throws SMException, Exception {
        
        if (getControlLowerRequired())
            updateable[ID_ControlLowerAction]       = true;
        else 
            updateable[ID_ControlLowerAction]       = false;
        
        String[] value = getDCSpecItem().controlLowerLimitActionIds;
        return getActionFromArray(value);
    }
    
    public SMObject getSMobject() {
        return dcSpec.getSpecObj();
        
    }
    /**
     * True only when the spec object's setup state is "InEdit" and its in-work state is "InWork".
     * Every setter returns silently otherwise, so edits made outside that state are dropped
     * without an error.
     */
    public boolean isCheckedOut() throws SMException
    {
        if(getSMobject().getSetupState().equals("InEdit") && getSMobject().getInWorkState().equals("InWork"))
        	
        		return true;
		return false;    	
    }
    
    /**
     * Reverses getActionFromArray: "" gives an empty array, "LotHold and Mail" gives
     * {"LotHold","Mail"}, and any other text becomes a one-element array.
     */
    private String[] newActionItem(String newValue) {
        String[] actionIds = (String[])null;
        if (newValue.equals(""))
            actionIds = new String[0];
        else if (newValue.equals("LotHold and Mail")) {
                actionIds = new String[2];
                actionIds[0] = "LotHold";
                actionIds[1] = "Mail";
        } else {
            actionIds = new String[1];
            actionIds[0] = newValue;     
        }
         
        return actionIds;
    }
    
    public void setTargetValue(double value) throws SMException, Exception {

        // The target checks only the checked-out state, not updateable.
        if (!isCheckedOut())
        	return;
        
        getDCSpecItem().targetValue = value;
    }
    
    /**
     * Writes the flag and, when it is cleared, also zeroes the limit and empties the actions.
     * Those calls run before the updateable entries change, so their guards still see the old
     * state: if the limit cell was editable it is reset to 0, but if it was never marked editable
     * the old limit stays.
     */
    public void setScreenUpperRequired(boolean value) throws SMException, Exception {

        if (!isCheckedOut())
        	return;
                
        getDCSpecItem().screenUpperLimitCheckRequiredFlag = value;
        
        if (!value ) {
            setScreenUpperLimit(0);
            setScreenUpperAction("");
        }

        // The limit and action cells now follow the flag, and the repaint lets the table show the
        // new lock state.
        updateable[ID_ScreenUpperLimit] = value;
        updateable[ID_ScreenUpperAction] = value;
        specItemsTable.repaint();
    }
    
    public void setScreenUpperLimit(double value) throws SMException, Exception {

        // Refuses the write unless the cell is currently editable, which tracks the screen upper
        // required flag.
        if (!isCheckedOut() || !updateable[ID_ScreenUpperLimit])
        	return;
        
        getDCSpecItem().screenUpperLimit = value;
    }    
     
    public void setScreenUpperAction(String value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_ScreenUpperAction])
        	return;
        
        // Stored as an id array through newActionItem, e.g. "LotHold and Mail" becomes two ids.
        getDCSpecItem().screenUpperLimitActionIds = newActionItem(value);
        
    }    
    
    /**
     * Same order as setScreenUpperRequired: clear the dependent values while the old editability
     * still allows it, then lock or unlock them.
     */
    public void setScreenLowerRequired(boolean value) throws SMException, Exception {

        if (!isCheckedOut())
        	return;
        
        getDCSpecItem().screenLowerLimitCheckRequiredFlag = value;
        
        if (!value ) {
            setScreenLowerLimit(0);
            setScreenLowerAction("");
        }
        
        updateable[ID_ScreenLowerLimit] = value;
        updateable[ID_ScreenLowerAction] = value;
        specItemsTable.repaint();

        
    }    
    
    public void setScreenLowerLimit(double value) throws SMException, Exception {

        // Guarded by the screen lower limit cell's editability as well as the checked-out state.
        if (!isCheckedOut() || !updateable[ID_ScreenLowerLimit])
        	return;
        
        getDCSpecItem().screenLowerLimit = value;
        
    }    
        
    public void setScreenLowerAction(String value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_ScreenLowerAction])
        	return;
        
        getDCSpecItem().screenLowerLimitActionIds = newActionItem(value);
        
    }    
    
    /**
     * Spec upper follows the same clear-then-lock order; reordering it would let the cleared limit
     * and action keep their old values.
     */
    public void setSpecUpperRequired(boolean value) throws SMException, Exception {

        if (!isCheckedOut())
        	return;
        
        getDCSpecItem().specUpperLimitCheckRequiredFlag = value;
        
        if (!value ) {
            setSpecUpperLimit(0);
            setSpecUpperAction("");
        }

        updateable[ID_SpecUpperLimit] = value;
        updateable[ID_SpecUpperAction] = value;
        specItemsTable.repaint();

        
    }    
    
    /**
     * Also reached from setSpecUpperRequired with 0 when that flag is cleared.
     */
    public void setSpecUpperLimit(double value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_SpecUpperLimit])
        	return;
        
        getDCSpecItem().specUpperLimit = value;
        
    }    
    
    public void setSpecUpperAction(String value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_SpecUpperAction])
        	return;
        
        getDCSpecItem().specUpperLimitActionIds = newActionItem(value);
        
    }    
    
    /**
     * Spec lower applies the same clear-then-lock order to its limit and actions.
     */
    public void setSpecLowerRequired(boolean value) throws SMException, Exception {

        if (!isCheckedOut())
        	return;
        
        getDCSpecItem().specLowerLimitCheckRequiredFlag = value;
        
        if (!value ) {
            setSpecLowerLimit(0);
            setSpecLowerAction("");
        }
        
        updateable[ID_SpecLowerLimit] = value;
        updateable[ID_SpecLowerAction] = value;
        specItemsTable.repaint();

        
    }    
    
    public void setSpecLowerLimit(double value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_SpecLowerLimit])
        	return;
        
        getDCSpecItem().specLowerLimit = value;
        
    }    
        
    public void setSpecLowerAction(String value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_SpecLowerAction])
        	return;
        
        getDCSpecItem().specLowerLimitActionIds = newActionItem(value);
        
    }    
    
    /**
     * Control upper applies the same clear-then-lock order.
     */
    public void setControlUpperRequired(boolean value) throws SMException, Exception {

        if (!isCheckedOut())
        	return;
        
        getDCSpecItem().controlUpperLimitCheckRequiredFlag = value;
        
        if (!value ) {
            setControlUpperLimit(0);
            setControlUpperAction("");
        }
        
        updateable[ID_ControlUpperLimit] = value;
        updateable[ID_ControlUpperAction] = value;
        specItemsTable.repaint();

        
    }    
    
    public void setControlUpperLimit(double value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_ControlUpperLimit])
        	return;
        
        getDCSpecItem().controlUpperLimit = value;
        
    }    
    
    public void setControlUpperAction(String value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_ControlUpperAction])
        	return;
        
        getDCSpecItem().controlUpperLimitActionIds = newActionItem(value);
        
    }    
    
    /**
     * Control lower, the last group, applies the same clear-then-lock order before the repaint.
     */
    public void setControlLowerRequired(boolean value) throws SMException, Exception {

        if (!isCheckedOut())
        	return;
                
        getDCSpecItem().controlLowerLimitCheckRequiredFlag = value;
        
        if (!value ) {
            setControlLowerLimit(0);
            setControlLowerAction("");
        }
        
        updateable[ID_ControlLowerLimit] = value;
        updateable[ID_ControlLowerAction] = value;
        specItemsTable.repaint();

        
    }    
    
    public void setControlLowerLimit(double value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_ControlLowerLimit])
        	return;
        
        getDCSpecItem().controlLowerLimit = value;
        
    }    
        
    public void setControlLowerAction(String value) throws SMException, Exception {

        if (!isCheckedOut() || !updateable[ID_ControlLowerAction])
        	return;
        
        // Replaces the whole id array rather than editing it, so an empty string leaves zero
        // action ids.
        getDCSpecItem().controlLowerLimitActionIds = newActionItem(value);
        
    }    
}
