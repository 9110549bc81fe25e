/*
 * Displays BROperation rows using BROperation's shared aspect list. Its main change from the
 * flow-report table is the always-visible "AllViolationArray" column, which it describes as a
 * one-column matrix headed "Message".
 */
package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.client.tasks.flow.FlowReportTable;
import com.ibm.rb.tools.MatrixTableCellRenderer;

import java.util.Set;

/**
 * A table for displaying BROperations, usually aggregated into a table for a
 * sequential Flow task.
 */

public class BROperationTable extends FlowReportTable
{
    public BROperationTable(String[] initialFormat)
    {
        super(BROperation.getAspectList(), initialFormat);
    }

    public static final String[] FORMAT_BASIC =
    { "ModOperNumber", "MpdModule", "ProcessDefinition", "AllViolationArray" };

    /**
     * Single "Message" column, matching the one-element rows built by
     * BROperation.createViolationArray.
     */
    static MatrixTableCellRenderer.ColumnDescription[] RuleViolationArrayColumns =
    { new MatrixTableCellRenderer.ColumnDescription("Message", 12), };

    protected MatrixTableCellRenderer.ColumnDescription[] getMatrixColumnDescriptionArray(String aspectID)
    {

        // Only the all-violations aspect is described here; every other aspect ID falls through to
        // the superclass.
        if (aspectID.equals("AllViolationArray")) {
            return RuleViolationArrayColumns;
        }

        return super.getMatrixColumnDescriptionArray(aspectID);
    }

    protected Set createVisibleSet()
    {
        Set set = super.createVisibleSet();
        // Added to the superclass's visible set so the violations column shows by default.
        appendVisibleSet(set, "AllViolationArray");
        return set;
    }

}
