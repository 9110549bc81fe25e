/*
 * Builds a brSearchCriteria_struct directly from raw values: owner, setup states, a preformatted
 * date range and an object limit. Field entries collect in a list and are copied into the struct
 * only by prepareSearchCriteria, which must run before the struct is handed on. The struct is
 * created lazily with empty mandatory and user-data arrays and kept for reuse. clearCriteria
 * resets the struct together with the list.
 */
package com.ibm.rb.model.search;

import com.ibm.siview.sm.brFieldSearchCriterias_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;

import java.util.ArrayList;
import java.util.Iterator;

public class RBSearchCriteriaHelper {

    /**
     * Created on first use by getBrSearchCriteria; every access goes through that getter, so the
     * defaults are always set.
     */
    private brSearchCriteria_struct brSearchCriteria = null;

    // overcome the difficulty in manipulating arrays of objects
    // invoke prepareSearchCriteria() in user of this facility prior to use it.
    private ArrayList searchFields = new ArrayList();

    /**
     * Deduplicated list of states, null until the first add.
     */
    private ArrayList /* <String> */setupStates = null;

    /**
     * Constructor.
     */
    public RBSearchCriteriaHelper() {
        super();
    }

    /**
     * Constructor from search criteria data.
     * @param allObjectsRetrieved Should all objects be searched.
     * @param ownerUserId The owner user id.
     * @param setupStates The setup states.
     * @param fromDateTime From date.
     * @param toDateTime To date.
     * @param numOfObjects Maximum number of objects.
     */
    public RBSearchCriteriaHelper(boolean allObjectsRetrieved, String ownerUserId,
        String[] setupStates, String fromDateTime, String toDateTime,
        int numOfObjects) {
        super();
        // The getter creates the struct with its defaults before these two values override them.
        this.getBrSearchCriteria().allObjectsRetrieved = allObjectsRetrieved;
        this.getBrSearchCriteria().numOfObjects = numOfObjects;

        // Each non-null argument adds one entry; the date range needs both ends and becomes one
        // two-value entry.
        if (ownerUserId != null) {
            addCriteria(
               "BR_FIELD_ENTITY_OWNER",
               ownerUserId);
        }

        if (setupStates != null) {
            addCriterias("BR_FIELD_ENTITY_CURENTSETUPSTATE", setupStates);
        }

        if (fromDateTime != null && toDateTime != null) {
            addCriterias("BR_FIELD_ENTITY_LASTACTIONDATETIME", new String[] {
                fromDateTime, toDateTime });
        }
        this.getBrSearchCriteria().fieldORFlag = false;
    }

    public void addCriterias(String fieldName, String[] criterias) {
        getSearchFields().add(
           new brFieldSearchCriterias_struct(false, fieldName, criterias));

    }

    public void addCriteria(String fieldName, String criteria) {
        getSearchFields().add(
           new brFieldSearchCriterias_struct(false, fieldName, new String[] {
           criteria }));

    }

    /**
     * Linear scan that returns the criteria array of the first entry with that name, or null;
     * later entries with the same name are never reached.
     */
    public String[] getCriterias(String fieldName) {
        for (Iterator itr = getSearchFields().iterator(); itr.hasNext();) {
            brFieldSearchCriterias_struct fsc = (brFieldSearchCriterias_struct)itr.next();
            if (fsc.fieldName.equals(fieldName)) {
                return fsc.criterias;
            }
        }
        return null;
    }

    public String getCriteria(String fieldName) {
        for (Iterator itr = getSearchFields().iterator(); itr.hasNext();) {
            brFieldSearchCriterias_struct fsc = (brFieldSearchCriterias_struct)itr.next();
            if (fsc.fieldName.equals(fieldName)) {
                // Only the first criterion of the first matching entry is returned, e.g. a
                // date-range entry yields its from-value.
                return fsc.criterias[0];
            }
        }
        return null;
    }

    public String[] getAllSetupStates() {
        return ((setupStates != null) ? (String[])setupStates.toArray(new String[setupStates
           .size()])
           : new String[0]);
    }

    public void addAllSetupState(String[] all) {
        for (int i = 0; i < all.length; i++) {
            addSetupState(all[i]);
        }
    }

    public void addSetupState(String setupState) {
        if (setupStates == null) {
            setupStates = new ArrayList();
        }
        // Duplicates are skipped, so each state appears once, in first-added order.
        if (setupStates.contains(setupState) == false) {
            setupStates.add(setupState);
        }
    }

    public void clearCriteria() {
        // Resets the struct's scalars and nulls its fields, then empties the list and the setup
        // states; prepareSearchCriteria must run again before the struct is sent.
        initDefaultSearchCriteria();
        getSearchFields().clear();
        setupStates = null;
    }

    public brSearchCriteria_struct prepareSearchCriteria() {
        // Copies the list into a fresh array on each call, so entries added afterwards do not
        // appear in the struct until this is called again.
        getBrSearchCriteria().fields =
           (brFieldSearchCriterias_struct[])getSearchFields().toArray(
              new brFieldSearchCriterias_struct[getSearchFields().size()]);
        return getBrSearchCriteria();
    }

    private ArrayList getSearchFields() {
        return (searchFields);
    }

    private brSearchCriteria_struct getBrSearchCriteria() {
        // The defaults give empty arrays instead of null for mandatory and user-data fields, while
        // fields stays unset until prepareSearchCriteria runs.
        if (brSearchCriteria == null) {
            brSearchCriteria = new brSearchCriteria_struct();
            brSearchCriteria.allObjectsRetrieved = false;
            brSearchCriteria.fieldORFlag = false;
            brSearchCriteria.numOfObjects = 0;
            brSearchCriteria.mandatorySearchFields =
               new brFieldSearchCriterias_struct[0];
            brSearchCriteria.userDataSetFields =
               new brFieldSearchCriterias_struct[0];

        }
        return (brSearchCriteria);
    }

    private void initDefaultSearchCriteria() {
        getBrSearchCriteria().allObjectsRetrieved = false;
        getBrSearchCriteria().fieldORFlag = false;
        getBrSearchCriteria().numOfObjects = 0;
        // Left null rather than empty until prepareSearchCriteria fills it again.
        getBrSearchCriteria().fields = null;
    }

    public void setBrSearchCriteria(boolean allObjectsRetrieved,
        String ownerUserId, String[] setupStates, String fromDateTime,
        String toDateTime, int numOfObjects) {
        // Adds to the entries already held instead of replacing them; call clearCriteria first to
        // start from an empty list.
        setAllObjectsRetrieved(allObjectsRetrieved);

        if (ownerUserId != null) {
            addCriteria(
               "BR_FIELD_ENTITY_OWNER",
               ownerUserId);
        }
        if (setupStates != null) {
            addCriterias("BR_FIELD_ENTITY_CURENTSETUPSTATE", setupStates);
        }
        if (fromDateTime != null && toDateTime != null) {
            addCriterias("BR_FIELD_ENTITY_LASTACTIONDATETIME", new String[] {
                fromDateTime, toDateTime });
        }
        setNumOfObjects(numOfObjects);
    }

    public void setAllObjectsRetrieved(boolean allObjectsRetrieved) {
        this.getBrSearchCriteria().allObjectsRetrieved = allObjectsRetrieved;
    }

    public int getNumOfObjects() {
        return this.getBrSearchCriteria().numOfObjects;
    }

    public void setNumOfObjects(int numOfObjects) {
        // Stored as given, negative values included, unlike RBSearchCriteria.setNumOfObjects,
        // which clamps them to 0.
        this.getBrSearchCriteria().numOfObjects = numOfObjects;
    }

    public void setNumOfObjects(String numOfObjectsStr)
        throws NumberFormatException {

        // Throws NumberFormatException for text that does not parse as an int, leaving the stored
        // value unchanged; e.g. "25" stores 25.
        int numOfObjects = Integer.parseInt(numOfObjectsStr);
        this.getBrSearchCriteria().numOfObjects = numOfObjects;

    }
}
