/*
 * Holds one imported row as a list of string fields addressed by position, together with a status
 * message, its report-item type and the model object the row resolves to. The stored type picks
 * the display colour through ReportItem. The identifier comes from the attached SMObject and is
 * empty until one is set.
 */
package com.ibm.rb.client.tasks.inout;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;

import java.awt.Color;
import java.util.List;

public class RBImportObject extends RBObject
{
    private List fields;
    private String message = null;
    private int messageType;
    private SMObject smObject = null;

    public RBImportObject(List fields)
    {
        this.fields = fields;
    }

    /**
     * An index at or beyond the list size returns null instead of throwing, and setField ignores
     * it the same way, so a short row reads as missing columns.
     */
    public String getField(int index)
    {
        return index < fields.size()
            ? (String) fields.get(index)
            : null;
    }

    public void setField(int index, String value)
    {
        if (index < fields.size())
            fields.set(index, value);
    }

    public int getFieldCount()
    {
        return fields != null
            ? fields.size()
            : 0;
    }

    public String getIdentifier()
    {
        return smObject != null
            ? smObject.getIdentifier()
            : "";
    }

    public String getStatus()
    {
        return message;
    }

    public void setStatus(String status)
    {
        setStatus(status, ReportItem.TYPE_NONE);
    }

    public void setStatus(String message, int type)
    {
        this.message = message;
        this.messageType = type;
    }

    public Color getMessageColor()
    {
        return ReportItem.colorForType(messageType);
    }

    public SMObject getSMObject()
    {
        return smObject;
    }

    public void setSMObject(SMObject smObject)
    {
        this.smObject = smObject;
    }
}
