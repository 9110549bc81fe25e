/*
 * Keeps ReportItems in insertion order in an untyped ArrayList and adds typed helpers for adding
 * and reading them. getReportItem casts each element, so only ReportItems should be put in the
 * list.
 */
package com.ibm.rb.client.tasks.utils;

import com.ibm.rb.model.RBObject;

import java.util.ArrayList;

/**
 * ReportItemList.java
 */
public class ReportItemList extends ArrayList
{

    public ReportItemList()
    {
        super();
    }

    /**
     * @param size
     */
    public ReportItemList(int size)
    {
        super(size);
    }
    
    /**
    * @param reportItems
    */
    public ReportItemList(ReportItem [] reportItems)
    {
        // Items are added in array order; a null array throws, while null elements are stored as
        // they are.
        for (int i=0; i<reportItems.length; i++)
        {
            addReportItem(reportItems[i]);
        }
    }
    
    /**
     * @param reportItem
     */
    public void addReportItem(ReportItem reportItem)
    {
        add(reportItem);
    }


    /**
     * @param rbObject
     * @param type
     * @param msg 
     */
    public void addReportItem( RBObject rbObject, int type, String msg )
    {
       addReportItem( new ReportItem( rbObject, type, msg ) );
    }
    
    
    /**
     * @param index
     * @return ReportItem
     */
    public ReportItem getReportItem(int index)
    {
        // Throws ClassCastException if a non-ReportItem was added through the inherited add.
        return (ReportItem)get(index);
    }
}
