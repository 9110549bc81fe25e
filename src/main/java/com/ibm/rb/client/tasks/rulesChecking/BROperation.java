/*
 * Extends the flow-report operation row with the rule violations collected for one operation, and
 * renders them as one-column String matrices for table display. Rules append violations through
 * addRuleViolation as they run. getAllViolationArray renders every violation, while
 * getRuleViolationArray first filters to one rule through getRuleViolationsFor. getAspectList
 * lazily builds one shared static aspect list with an "AllViolationArray" column. createAspectList
 * builds a fresh list per rule, whose BRViolationAspect pulls only that rule's violations.
 * getNeededRows raises the row height so every violation message gets its own line.
 */
package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * An extension of FlowReportOperation that provides an array of violations for
 * an operation.
 */

public class BROperation extends FlowReportOperation
{

    public BROperation(FlowReport flowReport, int sequenceNo, MPDModProcessDefinition mpdModPD)
    {
        super(flowReport, sequenceNo, mpdModPD);
    }

    public BROperation(FlowReport flowReport, int sequenceNo, MPDModule mpdModule, ModProcessDefinition modPD)
    {
        super(flowReport, sequenceNo, mpdModule, modPD);
    }

    /**
     * Built on the first getAspectList call and then reused by every caller, so all tables share
     * one instance.
     */
    private static AspectList aspectList = null;

    /**
     * Get the aspect list used with a flow table's panel table model. Includes
     * all of the aspects used by a generic OperationTable.
     * 
     * @return AspectList
     */
    public static AspectList getAspectList()
    {
        // Lazy initialisation: the flow-report aspects are added first, then the all-violations
        // column.
        if (aspectList == null) {
            aspectList = new AspectList();
            FlowReportOperation.buildAspectList(aspectList);
            aspectList.addStringAspect(BROperation.class, "AllViolationArray",
                    "Violations", 30, false);
        }
        return aspectList;
    }

    /**
     * Get an aspect list containing the flow report aspects plus the Violation
     * aspect for a given BR.
     */
    public static AspectList createAspectList(BusinessRule r)
    {
        // A new list per call, so the violation column is bound to rule r; the aspect ID
        // "RuleViolationArray" matches the last column in the rule's table formats.
        AspectList aspectList = new AspectList();
        FlowReportOperation.buildAspectList(aspectList);
        aspectList.addAspect(new BRViolationAspect(r));
        return aspectList;
    }

    public static class BRViolationAspect extends AspectDescription
    {
        private BusinessRule rule;

        BRViolationAspect(BusinessRule r)
        {
            super("RuleViolationArray", "Violations", 30);
            this.rule = r;
        }

        public Object getValueFrom(Object target)
        {
            // The target is cast to BROperation, so this aspect only works on tables of
            // BROperation rows.
            return ((BROperation)target).getRuleViolationArray(rule);
        }
    }

    public int getNeededRows(Set visibleProperties)
    {
        int neededRows = super.getNeededRows(visibleProperties);
        if (visibleProperties.contains("AllViolationArray")) {
            // Example: if the base columns need 1 row and this operation holds 3 violations, the
            // row grows to 3, one per message.
            neededRows = Math.max(neededRows, getAllViolationArray().length);
        }
        return neededRows;
    }

    private ArrayList violationList = null;

    public void addRuleViolation(RuleViolation violation)
    {
        // Created lazily, so an operation without violations keeps a null list; each reader below
        // treats null as empty.
        if (violationList == null) violationList = new ArrayList();
        violationList.add(violation);
    }

    public java.util.List getRuleViolationsFor(BusinessRule r)
    {
        ArrayList list = new ArrayList();
        if (violationList == null) return list;
        Iterator iter = violationList.iterator();
        while (iter.hasNext()) {
            RuleViolation v = (RuleViolation)iter.next();
            // Keeps only violations whose rule equals r, in the order they were added; an
            // operation with no violations returns an empty list, not null.
            if (v.getRule().equals(r)) {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * Return a String[][] with 1 column: 0: message
     */
    public String[][] getAllViolationArray()
    {
        return createViolationArray(violationList);
    }

    /**
     * Return a String[][] with 1 column: 0: message
     */
    public String[][] getRuleViolationArray(BusinessRule r)
    {
        return createViolationArray(getRuleViolationsFor(r));
    }

    private String[][] createViolationArray(List vList)
    {
        // A null list gives n = 0, so the result is a zero-row array rather than null.
        int n = vList != null ? vList.size() : 0;
        String[][] result = new String[n][];
        for (int i = 0; i < n; i++) {
            RuleViolation v = (RuleViolation)vList.get(i);
            result[i] = new String[]
            { v.getMessage() };
        }
        return result;
    }
}
