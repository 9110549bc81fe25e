package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

/**
 * This class is an abstract class that can be sub-classed by other classes
 * that contain DCSpecItems like Tools and Routes.
 *
 * This class implements a set of methods already present for Tools and
 * Routes.
 */
public abstract class AbstractComboDCSpec extends SMObject
{
    /**
     * Constants that define the possible action IDs
     */
    public static final String ACTION_ITEM_NONE = "";
    public static final String ACTION_ITEM_LOTHOLD = "LotHold";
    public static final String ACTION_ITEM_MAIL = "Mail";
    public static final String ACTION_ITEM_LOTHOLD_MAIL = "LotHold and Mail";

    /**
     * Use the Framework Constructor for this Object
     * @param rbModel
     * @param objInfo
     * @param checkedOut
     */
    public AbstractComboDCSpec ( RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut )
    {
        super(rbModel, objInfo, checkedOut);
    }

    /**
     * Use the Framework Constructor for this Object
     * @param rbModel
     * @param identifier
     */
    public AbstractComboDCSpec ( RouteBuildModel rbModel, objectIdentifier_struct identifier )
    {
        super(rbModel, identifier);
    }

    /**
     * Use the Framework Constructor for this Object
     * @param rbModel
     * @param identifier
     */
    public AbstractComboDCSpec ( RouteBuildModel rbModel, String identifier )
    {
        super(rbModel, identifier);
    }
    
    /**
     * Implemented to return a null array
     * 
     * @return
     * @throws SMException
     */
    public brDCSpecItemData_struct[] getDCSpecItems() throws SMException
    {
        // The base returns null. getDCItemIndex, isSpecItemFound and addSpecItem read .length from
        // this result, so any subclass that uses them must override this to return an array, even
        // an empty one.
        return null;
    }

    /**
     * Implemented to return null
     * 
     * @param position
     * @return
     * @throws SMException
     */
    public brDCSpecItemData_struct getDCSpecItem ( int position ) throws SMException
    {
        return null;
    }

    /**
     * Implemented to do nothing
     * 
     * @param newSpecItems
     */
    public void setDCSpecItems ( brDCSpecItemData_struct[] newSpecItems )
    {
        // The base ignores the array. addSpecItem only has an effect in subclasses that override
        // this.
        return;
    }

    /**
     * This method compares the string with the dc spec item name and returns the
     * first index where the comparison is positive.
     * If none found will return 0.
     * 
     * @param specItemName
     * @return
     * @throws SMException
     */
    public int getDCItemIndex ( String specItemName ) throws SMException
    {
        // The result is 0 both for a match at position 0 and for no match, so it cannot tell those
        // cases apart.
        int itemIdx = 0;
        boolean found = false;

        brDCSpecItemData_struct[] items = getDCSpecItems();
        // The !found guard stops at the first match, so when names are duplicated the lowest index
        // wins.
        for ( int k = 0; k < items.length && !found; k++ )
        {
            if ( items[k].dcItemName.equals(specItemName) )
            {
                found = true;
                itemIdx = k;
            }
        }

        return itemIdx;
    }

    /**
     * Checks to see if an array of dc specs exists in this routes/tools list
     * of objectRefs.
     * 
     * Returns true if it's found and false otherwise.
     * 
     * @param specList
     * @return
     * @throws SMException
     */
    public boolean containsDCItems ( String[] specList ) throws SMException
    {
        boolean found = false;

        brDCSpecItemData_struct[] items = (brDCSpecItemData_struct[]) null;
        items = getDCSpecItems();
        // A null item array counts as "not found". This is the only lookup here that tolerates
        // null.
        if ( items != null )
        {
            // Returns true if any item name equals any entry of specList. An empty specList always
            // gives false. Names are compared case-sensitively with equals.
            for ( int i = 0; i < items.length && !found; i++ )
            {
                for ( int k = 0; k < specList.length && !found; k++ )
                {
                    if ( items[i].dcItemName.equals(specList[k]) )
                    {
                        found = true;
                    }
                }
            }
        }

        return found;
    }

    /**
     * Returns an empty string for this object detail
     * 
     * @return
     * @throws SMException
     */
    public String getDescription() throws SMException
    {
        return "";
    }

    /**
     * Adds a new dc spec to this list of specs if it's not found
     * yet.  If already found it will throw an exception.
     * 
     * @param newItem
     * @throws SMException
     * @throws Exception
     */
    public void addSpecItem ( brDCSpecItemData_struct newItem ) throws SMException, Exception
    {
        // The duplicate check uses the same exact, case-sensitive name match as isSpecItemFound.
        if ( isSpecItemFound(newItem.dcItemName) )
        {
            throw new Exception("A DC Item with the same Name Already Exists in " + getIdentifier() );
        }

        brDCSpecItemData_struct[] oldSpecItems = getDCSpecItems();
        // The new array is one slot longer. Existing items keep their positions, and the new item
        // goes in the last slot.
        brDCSpecItemData_struct[] newSpecItems = new brDCSpecItemData_struct[oldSpecItems.length + 1];

        for ( int i = 0; i < oldSpecItems.length; i++ )
        {
            newSpecItems[i] = (brDCSpecItemData_struct)oldSpecItems[i].clone();
        }

        newSpecItems[oldSpecItems.length] = (brDCSpecItemData_struct)newItem.clone();

        // The new array only takes effect through setDCSpecItems, which the base leaves empty.
        setDCSpecItems(newSpecItems);
    }

    /**
     * Compared the two names and returns TRUE if they're equal.
     * Method returns true when specName is found within the dcItems list.
     * Otherwise returns false.
     * 
     * @param specName
     * @return
     * @throws SMException
     */
    public boolean isSpecItemFound ( String specName ) throws SMException
    {
        boolean found = false;

        brDCSpecItemData_struct[] oldSpecItems = getDCSpecItems();
        for ( int i = 0; i < oldSpecItems.length && !found; i++ )
        {
            if ( oldSpecItems[i].dcItemName.equals(specName) )
            {
                found = true;
            }
        }

        return found;
    }

    /**
     * Returns the list of available actionIDs for the ComboDCSpec
     * object.
     * 
     * @return
     */
    public static String[] getValidActionIDs()
    {
        // A new array is built on every call, so callers may change it without affecting later
        // calls. The "none" action is always first.
        String[] idsArray = new String[] {AbstractComboDCSpec.ACTION_ITEM_NONE,
                                          AbstractComboDCSpec.ACTION_ITEM_LOTHOLD,
                                          AbstractComboDCSpec.ACTION_ITEM_MAIL,
                                          AbstractComboDCSpec.ACTION_ITEM_LOTHOLD_MAIL};

        return idsArray;
    }

}
