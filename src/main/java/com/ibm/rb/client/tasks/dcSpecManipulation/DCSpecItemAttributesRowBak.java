/*
 * Wraps one data-collection spec item struct as a table row object that keeps the struct as passed
 * in and edits only a clone of it. Every getter reads the clone. Each setter writes the clone,
 * compares the new value with the original struct and stores the result in a per-column flag in
 * updated, so setting a value back to the original clears its flag. The flag positions follow the
 * order in which buildAspectList registers its twenty aspects, and that aspect list is built once
 * on first use and shared by all instances. isCellDataUpdated and isRowDataUpdated expose the
 * flags to the table.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;

public class DCSpecItemAttributesRowBak  extends RBObject
{
    
    /**
     * The struct as passed to the constructor. It is only read afterwards, through
     * getMainDCSpecItem, as the reference that decides whether a field counts as changed.
     */
    protected brDCSpecItemData_struct specItem      = null;

    /**
     * Clone made in the constructor. All getters read from it and all setters write to it.
     */
    protected brDCSpecItemData_struct copyDCSpec      = null;

    protected int index = -1;

    /**
     * Shared by every instance. getAspectList builds it on the first call and returns the same
     * list afterwards.
     */
    private static AspectList aspectList = null;

    /**
     * One flag per aspect, indexed in buildAspectList order: 0 is DCItemName, 1 TargetValue, 2
     * ScreenUpperRequired, and so on up to 19 for ControlLowerAction. true means that after the
     * last set, the clone's field differs from the original's.
     */
    private boolean[] updated = null;

    private DCSpecItemAttributesTable specItemTable = null;

    /**
     * Keeps the original spec item and works on a clone of it.
     *
     */
    public DCSpecItemAttributesRowBak(brDCSpecItemData_struct specItem, DCSpecItemAttributesTable theSpecItemTable) throws SMException, Exception
    {
        super(RBSystem.getRBModel());
        this.specItem = specItem;
        // Edits go to this clone, so the original keeps the values the setters compare against.
        this.copyDCSpec = (brDCSpecItemData_struct)specItem.clone();
        specItemTable = theSpecItemTable;
        // Sized from the shared aspect list so each registered aspect has a flag. With the twenty
        // aspects added in buildAspectList, this gives slots 0 to 19, which are exactly the
        // indexes the setters use.
        updated = new boolean[getAspectList().size()];
        // A new boolean array already holds false in every slot, so this loop leaves the flags
        // unchanged; every row starts unmodified.
        for (int i = 0; i < updated.length; i++)
        {
            updated[i] = false;

        }
    }

    /**
     * Registers the row's columns. The position of each call is the index of that aspect's flag in
     * updated, so inserting or reordering a call here shifts every setter's flag index. The
     * display labels of the action aspects end in [0] because the row shows and edits only the
     * first action id of each array.
     */
    static void buildAspectList(AspectList list)
    {
        list.addStringAspect(DCSpecItemAttributesRowBak.class, "DCItemName", "DC Item Name", 10, false);
        list.addDoubleAspect(DCSpecItemAttributesRowBak.class, "TargetValue", "Target Value", 6, true);
        list.addBooleanAspect(DCSpecItemAttributesRowBak.class, "ScreenUpperRequired", "Screen Upper Required", true);
        list.addDoubleAspect(DCSpecItemAttributesRowBak.class, "ScreenUpperLimit", "Screen Upper Limit", 3, true);
        list.addStringAspect(DCSpecItemAttributesRowBak.class, "ScreenUpperAction", "Screen Upper Action[0]", 18, true);
        list.addBooleanAspect(DCSpecItemAttributesRowBak.class, "ScreenLowerRequired", "Screen Lower Required", true);
        list.addDoubleAspect(DCSpecItemAttributesRowBak.class, "ScreenLowerLimit", "Screen Lower Limit", 3, true);
        list.addStringAspect(DCSpecItemAttributesRowBak.class, "ScreenLowerAction", "Screen Lower Action[0]", 18, true);
        list.addBooleanAspect(DCSpecItemAttributesRowBak.class, "SpecUpperRequired", "Spec Upper Required", true);
        list.addDoubleAspect(DCSpecItemAttributesRowBak.class, "SpecUpperLimit", "Spec Upper Limit", 3, true);
        list.addStringAspect(DCSpecItemAttributesRowBak.class, "SpecUpperAction", "Spec Upper Action[0]", 18, true);
        list.addBooleanAspect(DCSpecItemAttributesRowBak.class, "SpecLowerRequired", "Spec Lower Required", true);
        list.addDoubleAspect(DCSpecItemAttributesRowBak.class, "SpecLowerLimit", "Spec Lower Limit", 3, true);
        list.addStringAspect(DCSpecItemAttributesRowBak.class, "SpecLowerAction", "Spec Lower Action[0]", 18, true);
        list.addBooleanAspect(DCSpecItemAttributesRowBak.class, "ControlUpperRequired", "Control Upper Required", true);
        list.addDoubleAspect(DCSpecItemAttributesRowBak.class, "ControlUpperLimit", "Control Upper Limit", 3, true);
        list.addStringAspect(DCSpecItemAttributesRowBak.class, "ControlUpperAction", "Control Upper Action[0]", 18, true);
        list.addBooleanAspect(DCSpecItemAttributesRowBak.class, "ControlLowerRequired", "Control Lower Required", true);
        list.addDoubleAspect(DCSpecItemAttributesRowBak.class, "ControlLowerLimit", "Control Lower Limit", 3, true);
        list.addStringAspect(DCSpecItemAttributesRowBak.class, "ControlLowerAction", "Control Lower Action[0]", 18, true);
    }

    /**
     * Builds the list on the first call and returns the same instance on every later call. The
     * constructor relies on this for the size of updated.
     */
    public static AspectList getAspectList()
    {
        if (aspectList == null)
        {
            aspectList = new AspectList();
            buildAspectList(aspectList);
        }
        return aspectList;
    }

    protected int getItemIndex()
    {
        return index;
    }

    /**
     * The original struct. The setters use it only as the comparison baseline for the changed
     * flags.
     */
    private brDCSpecItemData_struct getMainDCSpecItem()
    throws SMException, Exception
    {
        return this.specItem;
    }
    /**
     * The working clone that holds the user's edits.
     */
    protected brDCSpecItemData_struct getDCSpecItem()
    throws SMException, Exception
    {
        return this.copyDCSpec;
    }

    /**
     * A column index at or past the end of the flag array reports false. For example, column 20
     * returns false rather than reading past the twenty flags.
     */
    public boolean isCellDataUpdated(int column)
    {
        if(column < updated.length)
        {
            return updated[column];
        }
        else
        { 
            return false;
        }
    }

    /**
     * Returns true if any flag is set. For example, if only updated[7] is true, the result is
     * true. The loop still visits every slot but stops changing the result after the first true.
     */
    public boolean isRowDataUpdated()
    {
        boolean rowUpdated = false;
        for (int i = 0; i < updated.length; i++)
        {
            if(!rowUpdated)
            {
                if(updated[i])
                {
                    rowUpdated = true;
                }
            }
        }
        return rowUpdated;
    }

    public String getDCItemName() throws SMException, Exception{ return getDCSpecItem().dcItemName;}
    public double getTargetValue() throws SMException, Exception{ return getDCSpecItem().targetValue;}
    public boolean getScreenUpperRequired() throws SMException, Exception{ return getDCSpecItem().screenUpperLimitCheckRequiredFlag;}
    public double getScreenUpperLimit() throws SMException, Exception{ return getDCSpecItem().screenUpperLimit;}
    /**
     * A null or empty action array shows as an empty string. Otherwise element 0 is returned as it
     * is, and later ids in the array are not shown. The other action getters follow the same rule.
     */
    public String getScreenUpperAction() throws SMException, Exception
    {
        String[] value = getDCSpecItem().screenUpperLimitActionIds;
        if(value == null || value.length == 0)
        {
            return "";
        }
        else
        {
            return value[0];
        }
    }
    public boolean getScreenLowerRequired() throws SMException, Exception{ return getDCSpecItem().screenLowerLimitCheckRequiredFlag;}
    public double getScreenLowerLimit() throws SMException, Exception{ return getDCSpecItem().screenLowerLimit;}
    public String getScreenLowerAction() throws SMException, Exception
    {
        String[] value = getDCSpecItem().screenLowerLimitActionIds;
        if(value == null || value.length == 0)
        {
            return "";
        }
        else
        {
            return value[0];
        }
    }
    public boolean getSpecUpperRequired() throws SMException, Exception{ return getDCSpecItem().specUpperLimitCheckRequiredFlag;}
    public double getSpecUpperLimit() throws SMException, Exception{ return getDCSpecItem().specUpperLimit;}
    public String getSpecUpperAction() throws SMException, Exception
    {
        String[] value = getDCSpecItem().specUpperLimitActionIds;
        if(value == null || value.length == 0)
        {
            return "";
        }
        else
        {
            return value[0];
        }
    }  
    public boolean getSpecLowerRequired() throws SMException, Exception{ return getDCSpecItem().specLowerLimitCheckRequiredFlag;}
    public double getSpecLowerLimit() throws SMException, Exception{ return getDCSpecItem().specLowerLimit;}
    public String getSpecLowerAction() throws SMException, Exception
    {
        String[] value = getDCSpecItem().specLowerLimitActionIds;
        if(value == null || value.length == 0)
        {
            return "";
        }
        else
        {
            return value[0];
        }
    }
    public boolean getControlUpperRequired() throws SMException, Exception{ return getDCSpecItem().controlUpperLimitCheckRequiredFlag;}
    public double getControlUpperLimit() throws SMException, Exception{ return getDCSpecItem().controlUpperLimit;}
    public String getControlUpperAction() throws SMException, Exception
    {
        String[] value = getDCSpecItem().controlUpperLimitActionIds;
        if(value == null || value.length == 0)
        {
            return "";
        }
        else
        {
            return value[0];
        }
    }
    public boolean getControlLowerRequired() throws SMException, Exception{ return getDCSpecItem().controlLowerLimitCheckRequiredFlag;}
    public double getControlLowerLimit() throws SMException, Exception{ return getDCSpecItem().controlLowerLimit;}
    public String getControlLowerAction() throws SMException, Exception
    {
        String[] value = getDCSpecItem().controlLowerLimitActionIds;
        if(value == null || value.length == 0)
        {
            return "";
        }
        else
        {
            return value[0];
        }
    }


    /**
     * A null name, or one equal to the clone's current name, is ignored and leaves flag 0 as it
     * was. Otherwise the clone takes the name and flag 0 is set by comparison with the original,
     * so typing the original name back clears the flag.
     */
    public void setDCItemName(String name) throws SMException, Exception{
        
        if(name != null && !name.equals(getDCSpecItem().dcItemName))
        {
                getDCSpecItem().dcItemName = name;

                if(getMainDCSpecItem().dcItemName.equals(name))
                {
                    updated[0] = false;
                }
                else
                {
                    updated[0] = true;
                } 
            }
    }



    /**
     * Doubles are compared with ==, so the flag clears only on an exact match. For example, with
     * an original of 1.5, setting 1.5 gives false and setting 1.50001 gives true. NaN never equals
     * itself, so a NaN value always sets the flag.
     */
    public void setTargetValue(double targetValue) throws SMException, Exception{ 
            getDCSpecItem().targetValue = targetValue;
            if(getMainDCSpecItem().targetValue == targetValue)
            {
                updated[1] = false;
            }
            else
            {
                updated[1] = true;
            }
    }
    /**
     * Unlike setDCItemName, this setter always writes, even when the value is unchanged. Toggling
     * the value twice returns flag 2 to false.
     */
    public void setScreenUpperRequired(boolean screenUpperRequired) throws SMException, Exception{ 
            getDCSpecItem().screenUpperLimitCheckRequiredFlag = screenUpperRequired;
            
            if(getMainDCSpecItem().screenUpperLimitCheckRequiredFlag == screenUpperRequired)
            {
                updated[2] = false;
            }
            else
            {
                updated[2] = true;
            }
    }
    /**
     * Flag 3. It uses the same exact == comparison as setTargetValue.
     */
    public void setScreenUpperLimit(double screenUpperLimit) throws SMException, Exception{ 
            getDCSpecItem().screenUpperLimit = screenUpperLimit;
            if(getMainDCSpecItem().screenUpperLimit == screenUpperLimit)
            {
                updated[3] = false;
            }
            else
            {
                updated[3] = true;
            }
    }
    /**
     * Gives the action setters an array whose slot 0 can be written. A null or empty array becomes
     * a new one-slot array whose slot holds null. Any other array is returned unchanged, with its
     * later slots kept.
     */
    private static String[] withFirstSlot(String[] ids)
    {
        if(ids == null || ids.length == 0)
        {
            return new String[1];
        }
        return ids;
    }

    /**
     * Reads an array the same way the action getters do, so the setters compare against the value
     * that the original would display.
     */
    private static String firstActionId(String[] ids)
    {
        if(ids == null || ids.length == 0)
        {
            return "";
        }
        return ids[0];
    }

    /**
     * Writes only slot 0 of the clone's action array. A null or empty array is first replaced by
     * a one-slot array. The other action setters share this rule.
     */
    public void setScreenUpperAction(String screenUpperAction) throws SMException, Exception{ 
            // The result of withFirstSlot is stored back in the clone's field before slot 0 is
            // written, so the write lands in the array the getter reads even when a new array was
            // created.
            getDCSpecItem().screenUpperLimitActionIds = withFirstSlot(getDCSpecItem().screenUpperLimitActionIds);
            getDCSpecItem().screenUpperLimitActionIds[0] = screenUpperAction;
            // A null or empty reference array reads as ""; a present first action id must be non-null.
            if(firstActionId(getMainDCSpecItem().screenUpperLimitActionIds).equals(screenUpperAction))
            {
                // Flag 4 clears only when the new id equals the original's displayed first id.
                // Here, an original with no actions and a new value of "" count as unchanged.
                updated[4] = false;
            }
            else
            {
                updated[4] = true;
            }
    }
    /**
     * Flag 5. It uses the same direct boolean comparison as setScreenUpperRequired.
     */
    public void setScreenLowerRequired(boolean screenLowerRequired) throws SMException, Exception{ 
            getDCSpecItem().screenLowerLimitCheckRequiredFlag = screenLowerRequired;
            if(getMainDCSpecItem().screenLowerLimitCheckRequiredFlag == screenLowerRequired)
            {
                updated[5] = false;
            }
            else
            {
                updated[5] = true;
            }
    }
    /**
     * Flag 6. It uses the same exact == comparison as setTargetValue.
     */
    public void setScreenLowerLimit(double screenLowerLimit) throws SMException, Exception{ 
            getDCSpecItem().screenLowerLimit = screenLowerLimit;
            if(getMainDCSpecItem().screenLowerLimit == screenLowerLimit)
            {
                updated[6] = false;
            }
            else
            {
                updated[6] = true;
            }
    }
    /**
     * Same slot-0 rule as setScreenUpperAction, tracked in flag 7.
     */
    public void setScreenLowerAction(String screenLowerAction) throws SMException, Exception{ 
            getDCSpecItem().screenLowerLimitActionIds = withFirstSlot(getDCSpecItem().screenLowerLimitActionIds);
            getDCSpecItem().screenLowerLimitActionIds[0] = screenLowerAction;
            if(firstActionId(getMainDCSpecItem().screenLowerLimitActionIds).equals(screenLowerAction))
            {
                updated[7] = false;
            }
            else
            {
                updated[7] = true;
            }
    }
    /**
     * Flag 8. It uses a direct boolean comparison with the original.
     */
    public void setSpecUpperRequired(boolean specUpperRequired) throws SMException, Exception{ 
            getDCSpecItem().specUpperLimitCheckRequiredFlag = specUpperRequired;
            if(getMainDCSpecItem().specUpperLimitCheckRequiredFlag == specUpperRequired)
            {
                updated[8] = false;
            }
            else
            {
                updated[8] = true;
            }
    }
    /**
     * Flag 9. It uses the exact == comparison.
     */
    public void setSpecUpperLimit(double specUpperLimit) throws SMException, Exception{ 
            getDCSpecItem().specUpperLimit = specUpperLimit;
            if(getMainDCSpecItem().specUpperLimit == specUpperLimit)
            {
                updated[9] = false;
            }
            else
            {
                updated[9] = true;
            }
    }
    /**
     * Slot-0 action rule, tracked in flag 10.
     */
    public void setSpecUpperAction(String specUpperAction) throws SMException, Exception{ 
            getDCSpecItem().specUpperLimitActionIds = withFirstSlot(getDCSpecItem().specUpperLimitActionIds);
            getDCSpecItem().specUpperLimitActionIds[0] = specUpperAction;
            if(firstActionId(getMainDCSpecItem().specUpperLimitActionIds).equals(specUpperAction))
            {
                updated[10] = false;
            }
            else
            {
                updated[10] = true;
            }
    }
    /**
     * Flag 11. It uses a direct boolean comparison with the original.
     */
    public void setSpecLowerRequired(boolean specLowerRequired) throws SMException, Exception{ 
            getDCSpecItem().specLowerLimitCheckRequiredFlag = specLowerRequired;
            if(getMainDCSpecItem().specLowerLimitCheckRequiredFlag == specLowerRequired)
            {
                updated[11] = false;
            }
            else
            {
                updated[11] = true;
            }     
    }
    /**
     * Flag 12. It uses the exact == comparison.
     */
    public void setSpecLowerLimit(double specLowerLimit) throws SMException, Exception{ 
            getDCSpecItem().specLowerLimit = specLowerLimit;
            if(getMainDCSpecItem().specLowerLimit == specLowerLimit)
            {
                updated[12] = false;
            }
            else
            {
                updated[12] = true;
            }
    }
    /**
     * Slot-0 action rule, tracked in flag 13.
     */
    public void setSpecLowerAction(String specLowerAction) throws SMException, Exception{ 
            getDCSpecItem().specLowerLimitActionIds = withFirstSlot(getDCSpecItem().specLowerLimitActionIds);
            getDCSpecItem().specLowerLimitActionIds[0] = specLowerAction;
            if(firstActionId(getMainDCSpecItem().specLowerLimitActionIds).equals(specLowerAction))
            {
                updated[13] = false;
            }
            else
            {
                updated[13] = true;
            }
    }
    /**
     * Flag 14. It uses a direct boolean comparison with the original.
     */
    public void setControlUpperRequired(boolean controlUpperRequired) throws SMException, Exception{ 
            getDCSpecItem().controlUpperLimitCheckRequiredFlag = controlUpperRequired;
            if(getMainDCSpecItem().controlUpperLimitCheckRequiredFlag == controlUpperRequired)
            {
                updated[14] = false;
            }
            else
            {
                updated[14] = true;
            }
    }
    /**
     * Flag 15. It uses the exact == comparison.
     */
    public void setControlUpperLimit(double controlUpperLimit) throws SMException, Exception{ 
            getDCSpecItem().controlUpperLimit = controlUpperLimit;
            if(getMainDCSpecItem().controlUpperLimit == controlUpperLimit)
            {
                updated[15] = false;
            }
            else
            {
                updated[15] = true;
            }
    }
    /**
     * Slot-0 action rule, tracked in flag 16.
     */
    public void setControlUpperAction(String controlUpperAction) throws SMException, Exception{ 
            getDCSpecItem().controlUpperLimitActionIds = withFirstSlot(getDCSpecItem().controlUpperLimitActionIds);
            getDCSpecItem().controlUpperLimitActionIds[0] = controlUpperAction;
            if(firstActionId(getMainDCSpecItem().controlUpperLimitActionIds).equals(controlUpperAction))
            {
                updated[16] = false;
            }
            else
            {
                updated[16] = true;
            }
    }
    /**
     * Flag 17. It uses a direct boolean comparison with the original.
     */
    public void setControlLowerRequired(boolean controlLowerRequired) throws SMException, Exception{ 
            getDCSpecItem().controlLowerLimitCheckRequiredFlag = controlLowerRequired;
            if(getMainDCSpecItem().controlLowerLimitCheckRequiredFlag == controlLowerRequired)
            {
                updated[17] = false;
            }
            else
            {
                updated[17] = true;
            }
    }
    /**
     * Flag 18. It uses the exact == comparison.
     */
    public void setControlLowerLimit(double controlLowerLimit) throws SMException, Exception{ 
            getDCSpecItem().controlLowerLimit = controlLowerLimit;
            if(getMainDCSpecItem().controlLowerLimit == controlLowerLimit)
            {
                updated[18] = false;
            }
            else
            {
                updated[18] = true;
            }
    }
    /**
     * Slot-0 action rule, tracked in flag 19, the last slot of updated.
     */
    public void setControlLowerAction(String controlLowerAction) throws SMException, Exception{ 
            getDCSpecItem().controlLowerLimitActionIds = withFirstSlot(getDCSpecItem().controlLowerLimitActionIds);
            getDCSpecItem().controlLowerLimitActionIds[0] = controlLowerAction;
            if(firstActionId(getMainDCSpecItem().controlLowerLimitActionIds).equals(controlLowerAction))
            {
                updated[19] = false;
            }
            else
            {
                updated[19] = true;
            }
    }
}
