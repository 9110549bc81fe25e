/*
 * Holds preset filters, namely setup states and a last-action date range, and pushes them onto an
 * RBSearchCriteria. It also turns on the matching enable flag so that each filter takes part in
 * the query. Subclasses add their own fields and reuse setSearchField to fill field arrays that
 * already exist.
 */
package com.ibm.rb.model.search;

import java.util.Date;

public class RBFixedCriteria {
    
    private String[] setupStates = null;

    private Date fromDate = null;
    
    private Date toDate = null;
    
    public RBFixedCriteria() {
    }
    
    public void applyTo(RBSearchCriteria sc) {
        // An empty array counts as no filter, so enableSetUp is left as it was.
        if (setupStates != null && setupStates.length > 0) {
            sc.setSetupStates(setupStates);
            sc.setEnableSetUp(true);
        }
        // Both ends are needed; if only one date is set, neither is copied and enableDates is not
        // touched.
        if (getFromDate() != null && getToDate() != null) {
            sc.setFromDateTime(getFromDate());
            sc.setToDateTime(getToDate());
            sc.setEnableDates(true);
        }
    }

    /**
     * Does nothing here; subclasses override it to fill the fields they own.
     */
    public void applyTo(RBSearchField[] fields) {
    }
    
    public String[] getSetupStates() {
        return setupStates;
    }
    
    public void setSetupStates(String[] states) {
        this.setupStates = states;
    }

    public void setFromToDates(Date from, Date to) {
        this.fromDate = from;
        this.toDate = to;
    }
    
    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    protected void setSearchField(RBSearchField[] fields, String type, String value) {
        if (value != null) {
            // A field is written only when the value is not null and the lookup by type yields an
            // entry; otherwise the call has no effect.
            RBSearchField f = RBSearchField.findType(fields, type);
            if (f != null) {
                f.value = value;
            }
        }
    }
}
