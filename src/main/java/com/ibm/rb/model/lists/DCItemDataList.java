/*
 * Builds DCItemData entries from an array of brDCItemData_struct, either keeping every entry or
 * skipping those whose name is already present. Count and indexed access go through the parent's
 * RBObject methods rather than the list field.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.DCItemData;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.brDCItemData_struct;

public class DCItemDataList extends RBObjectList
{
    public DCItemDataList(RouteBuildModel rbModel)
    {
        super(rbModel);
    }

    public DCItemDataList(RouteBuildModel rbModel, brDCItemData_struct[] dcItemDataArray, boolean distinct)
    {
        super(rbModel);
        // With distinct set, only the first entry per dcItemName is kept. For example, names A, B,
        // A give items A and B, while without distinct all three are added in array order.
        if (!distinct)
        {
            for (int i = 0; i < dcItemDataArray.length; i++)
            {
                addRBObject(new DCItemData(rbModel, dcItemDataArray[i]));
            }
        }
        else
        {
            for (int i = 0; i < dcItemDataArray.length; i++)
            {
                if (!isItemFound(dcItemDataArray[i]))
                {
                    addRBObject(new DCItemData(rbModel, dcItemDataArray[i]));
                }
            }
        }
    }

    /**
     * Scans the items added so far by name, skipping null slots and stopping at the first match.
     * The distinct build calls this once per array entry, so each entry is compared against
     * everything kept before it.
     */
    public boolean isItemFound(brDCItemData_struct newItem)
    {

        boolean found = false;
        DCItemData item = null;

        for (int i = 0; i < getDCItemDataCount() && !found; i++)
        {
            item = getDCItemData(i);
            if (item == null)
            {
                continue;
            }
            if (item.getDCItemName().equals(newItem.dcItemName))
            {
                found = true;
            }
        }
        return found;
    }

    public DCItemData getDCItemData(int index)
    {
        return (DCItemData) getRBObject(index);
    }

    public int getDCItemDataCount()
    {
        return getRBObjectCount();
    }
}
