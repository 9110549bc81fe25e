/*
 * Holds one line of a report: an RBObject, a type code and a message. The type is mapped to a
 * display color and a label. The label strings double as style names in ReportItemListPanel, so
 * each label, color and type code must stay in step with the others.
 */
package com.ibm.rb.client.tasks.utils;

import com.ibm.rb.model.RBObject;

import java.awt.Color;

/**
 * ReportItem.java
 */
public class ReportItem
{
    private RBObject rbObject;

    /**
     * Expected to be one of the TYPE_ constants; other values fall back in colorForType and
     * typeString.
     */
    private int type;

    private String message;
    
    public static final int TYPE_GOOD = 1;
    
    public static final int TYPE_CONFLICT = 2;
    
    public static final int TYPE_NONE = 3;
    
    public static final int TYPE_FAIL = 4;
    
    public static final int TYPE_EXISTS = 5;
    
    public static final Color COLOR_GOOD = new Color(40, 170, 85);
    
    public static final Color COLOR_CONFLICT = new Color(175, 50, 215);
    
    public static final Color COLOR_NONE = new Color(195, 195, 10);
    
    public static final Color COLOR_FAIL = new Color(220, 10, 50);
    
    public static final Color COLOR_EXISTS = new Color(50, 50, 255);
    
    /**
     * These labels are also the style names registered by ReportItemListPanel, so changing one
     * also changes the style it picks up.
     */
    public static final String LABEL_GOOD = "GOOD";
    
    public static final String LABEL_CONFLICT = "CONFLICT";
    
    public static final String LABEL_NONE = "NONE";
    
    public static final String LABEL_FAIL = "FAIL";
    
    public static final String LABEL_EXISTS = "EXISTS";
    
    
    /**
     * Constructor for ReportItem.
     * 
     * @param rbObject
     * @param type
     * @param message
     */
    public ReportItem(RBObject rbObject, int type, String message)
    {
        this.rbObject = rbObject;
        this.type = type;
        this.message = message;
    }

    /**
     * Returns the color of the given type.
     * 
     * @param type
     * @return Color
     */
    public static Color colorForType(int type)
    {
        // An unknown type code gets COLOR_NONE, the same color as TYPE_NONE.
        switch(type)
        {
        case TYPE_GOOD:
            return COLOR_GOOD;
            
        case TYPE_CONFLICT:
            return COLOR_CONFLICT;
            
        case TYPE_NONE:
            return COLOR_NONE;
            
        case TYPE_FAIL:
            return COLOR_FAIL;
            
        case TYPE_EXISTS:
            return COLOR_EXISTS;
            
        default:
            return COLOR_NONE;
        }
    }
    
    
    /**
     * Returns the color of this item based on its type.
     * 
     * @return Color
     */
    public Color typeColor()
    {
        return colorForType(type);
    }

    /**
     * Returns the type as a string
     * 
     * @return String
     */
    public String typeString()
    {
        switch(type)
        {
        case TYPE_GOOD:
            return LABEL_GOOD;
            
        case TYPE_CONFLICT:
            return LABEL_CONFLICT;
            
        case TYPE_NONE:
            return LABEL_NONE;
            
        case TYPE_FAIL:
            return LABEL_FAIL;
            
        case TYPE_EXISTS:
            return LABEL_EXISTS;
            
        default:
            // Unlike colorForType, an unknown type gets a label of its own. That label has no
            // registered style, so ReportItemListPanel shows such items in the default text color.
            return "----";
        }
    }
    
    /**
    * Status check
    * 
    * @return boolean
    */
    public boolean isFail()
    {
        if (type == TYPE_FAIL)
        return true;
        else return false;
    }

    /**
     * Returns the rbObject.
     * 
     * @return RBObject
     */
    public RBObject getRBObject()
    {
        return rbObject;
    }


    /**
     * Returns the identifier.
     * 
     * @return String
     */
    public String getIdentifier()
    {
        // This assumes a non-null rbObject; toString is the only method here that checks for null.
        return rbObject.getIdentifier();
    }

    /**
     * Returns the message.
     * 
     * @return String
     */
    public String getMessage()
    {
        return message;
    }
    
    /** 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(100);
        // Produces "identifier - message". A null object gives " - message", and a null message is
        // appended as the text "null".
        sb.append(rbObject != null ? rbObject.getIdentifier() : "")
            .append(" - ")
            .append(message);
        
        return sb.toString();
    }

}
