/*
 * Collects the settings of one search and turns them into a brSearchCriteria_struct in
 * createSearchCriteria. The settings are the enable flags, owner, last-action dates, setup states,
 * permissions, comment, named search fields and user-data fields. Only the groups whose enable
 * flag is set reach the struct. When isMirror is true, the entity-level filters are dropped, which
 * leaves only the named search fields and user data. The set/save method pairs move values between
 * this object and RBSearchField arrays in both directions, and validate checks the enabled groups
 * before a query is built.
 */
package com.ibm.rb.model.search;

import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.brFieldSearchCriterias_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class RBSearchCriteria {
    
    /**
     * Copied as is into the struct's allObjectsRetrieved.
     */
    private boolean allObjectsRetrieved = false;

    /**
     * Starts empty; setUserId stores its argument through StringUtilities.ensure.
     */
    private String userId = "";

    private Date fromDateObj = null;

    private Date toDateObj = null;

    /**
     * Sent as the struct's numOfObjects; setNumOfObjects clamps negative values to 0.
     */
    private int numOfObjects = 0;

      // additional search fields
    private boolean enableUser = false;
    /**
     * Each enable flag gates one group in createSearchCriteria; the value stored for a group is
     * ignored while its flag is false.
     */
    private boolean enableDates = false;
    private boolean enableSetUp = false;
    private boolean enableSearchFields = false;
    private boolean enableUserData = false;
    private boolean enableComment = false;
    private boolean enableReadPermission = false;
    private boolean enableWritePermission = false;
      
    /**
     * Holds the entries added through addSearchField and addCriteria(s); they reach the query only
     * when enableSearchFields is true.
     */
    private ArrayList searchFields = new ArrayList();

    /**
     * Copied unchanged into the struct's fieldORFlag by createSearchCriteria.
     */
    private boolean fieldORFlag = false;

      /** List<String> */
    private ArrayList setupStates = null;

      /** List<UserDataSearchField> */
    private ArrayList userDataFields = null;

    private String comment = null;

    /**
     * Type and group pair for the read filter; the group id is sent only when the type equals
     * "Group".
     */
    private String readPermissionType = null;

    private String readPermissionGroup = null;

    private String writePermissionType = null;

    private String writePermissionGroup = null;

      /* Methods */
    public boolean isLocalOnly() {
        // Always false here; RBSearch.isLocalOnly forwards to this method.
        return false;
    }
    
    /**
     * Stores all criteria in one entry; calling it again with the same name adds a separate entry
     * rather than merging.
     */
    public void addSearchField(String fieldName, String[] criterias) {
        getSearchFields().add(
            new brFieldSearchCriterias_struct(false, fieldName, criterias));
    }

    /**
     * Wraps the single value in a one-element array.
     */
    public void addSearchField(String fieldName, String criteria) {
        getSearchFields().add(
            new brFieldSearchCriterias_struct(
               false,
               fieldName,
               new String[] { criteria }));
    }
    
    /**
     * Set the array of search fields.
     * @param properties the array of search fields.
     */
    public void setSearchFields(RBSearchField[] properties) {
        // Replaces rather than merges: the previous fields are dropped first, then each property
        // that StringUtilities.isEmpty reports as empty is skipped, so such entries add no filter.
        getSearchFields().clear();
        for (int i = 0; i < properties.length; i++) {
            if (!StringUtilities.isEmpty(properties[i].value)) {
                addSearchField(properties[i].type, properties[i].value);
            }
        }
    }
    
    /**
     * Saves the search fields to the corresponding search fields.
     * @param fields the search fields to use to obtain values for the
     * search fields.
     */
    public void saveSearchFields(RBSearchField[] fields) {
        // Reverse of setSearchFields: each stored entry is matched to a field by type, and that
        // field receives only the first criterion, so an entry added with several criteria gives
        // back only its first.
        for (Iterator iter = searchFields.iterator(); iter.hasNext();) {
            brFieldSearchCriterias_struct f = (brFieldSearchCriterias_struct)iter.next();
            RBSearchField sf = RBSearchField.findType(fields, f.fieldName);
            if (sf != null) {
                sf.value = f.criterias[0];
            }
        }
    }

    /**
     * Public alias for addSearchField; unlike the private overloads below, it writes to
     * searchFields.
     */
    public void addCriterias(String fieldName, String[] criteria) {
        addSearchField(fieldName, criteria);
    }

    public void addCriteria(String fieldName, String criteria) {
        // Logs the pair at info level on the root logger before adding it.
        Logger.getRootLogger().info(fieldName + " " + criteria);
        addSearchField(fieldName, new String[] { criteria });
    }

    /**
     * These private overloads fill the per-call list built in createSearchCriteria and leave
     * searchFields untouched.
     */
    private void addCriteria(ArrayList list, String fieldName, String criteria) {
        list.add(new brFieldSearchCriterias_struct(false, fieldName,
            new String[] { criteria }));
    }

    private void addCriterias(ArrayList list, String fieldName, String[] criteria) {
        list.add(new brFieldSearchCriterias_struct(false, fieldName, criteria));
    }

    public void addUserDataSearchField(String fieldName, String fieldType,
        String value) {
        Logger.getRootLogger().info(
           "add UData search field " + fieldName + " " + fieldType + " " + value);
        // The list is created lazily, so userDataFields stays null until the first user-data field
        // is added.
        if (userDataFields == null) {
            userDataFields = new ArrayList();
        }
        // fieldType goes first and fieldName second, matching the (type, name, value) order of the
        // UserDataSearchField constructor.
        userDataFields.add(new RBSearch.UserDataSearchField(fieldType, fieldName, value));
    }

    public void setUserDataSearchFields(RBSearchField[] properties) {
        Logger.getRootLogger().info("setUDataFields");
        // Unlike setSearchFields, this does not clear first, so each call appends to the fields
        // already held.
        for (int i = 0; i < properties.length; i++) {
            if (!StringUtilities.isEmpty(properties[i].value)) {
                addUserDataSearchField(properties[i].name, properties[i].type, properties[i].value);
            }
        }
    }

    public void saveUserDataSearchFields(RBSearchField[] fields) {
        Logger.getRootLogger().info("saveUDataFields");
        // Nothing was ever added, so there is nothing to copy back.
        if (userDataFields == null) {
            return;
        }
        for (Iterator iter = userDataFields.iterator(); iter.hasNext();) {
            RBSearchField f = (RBSearchField)iter.next();
            // Fields are matched by name here, whereas saveSearchFields matches them by type.
            RBSearchField sf = RBSearchField.findName(fields, f.name);
            if (sf != null) {
                sf.value = f.value;
            }
        }
    }

    public RBSearch.UserDataSearchField[] getUserDataSearchFieldArray() {
        // Returns a new array on each call, and an empty array rather than null when no field was
        // added.
        return ((userDataFields != null) ? (RBSearch.UserDataSearchField[])userDataFields
           .toArray(new RBSearch.UserDataSearchField[userDataFields.size()])
           : new RBSearch.UserDataSearchField[0]);

    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setReadPermission(String type, String group) {
        Logger.getRootLogger().info(type + " " + group);
        readPermissionType = type;
        readPermissionGroup = group;
    }

    public String getReadPermissionType() {
        return readPermissionType;
    }

    public String getReadPermissionGroup() {
        return readPermissionGroup;
    }

    public void setWritePermission(String type, String group) {
        Logger.getRootLogger().info(type + " " + group);
        writePermissionType = type;
        writePermissionGroup = group;
    }

    public String getWritePermissionType() {
        return writePermissionType;
    }

    public String getWritePermissionGroup() {
        return writePermissionGroup;
    }

    /**
     * Copies the list into a new array, which is empty when no state was added; validate treats
     * that as missing.
     */
    public String[] getSetupStates() {
        return ((setupStates != null) ? (String[])setupStates.toArray(new String[setupStates
           .size()])
           : new String[0]);
    }

    public void setSetupStates(String[] all) {
        // Resetting to null before adding makes this a replacement, and addSetupState drops
        // duplicates while keeping first-seen order, e.g. {"A","B","A"} gives ["A","B"].
        setupStates = null;
        for (int i = 0; i < all.length; i++) {
            addSetupState(all[i]);
        }
    }

    public void addSetupState(String setupState) {
        if (setupStates == null) {
            setupStates = new ArrayList();
        }
        if (setupStates.contains(setupState) == false) {
            setupStates.add(setupState);
        }
    }

    public brSearchCriteria_struct createSearchCriteria(boolean isMirror) {
        final Logger logger = Logger.getRootLogger();
        logger.info("createSearchCriteria");
        // declare search criteria object
        brSearchCriteria_struct sc = new brSearchCriteria_struct();

        // initialise variable for search
        sc.allObjectsRetrieved = this.allObjectsRetrieved;
        sc.numOfObjects = this.numOfObjects;

        // define search fields
        ArrayList searchCriteriaInternal = new ArrayList();

        // date search criteria
        if (enableDates && isMirror == false
           && getFromDateObj() != null && getToDateObj() != null) {
            // Sent only when the flag is set, the model is not a mirror and both dates exist; the
            // two formatted dates go out as one two-value entry.
            String fromDateTime = DATE_FORMAT.format(getFromDateObj());
            String toDateTime = DATE_FORMAT.format(getToDateObj());
            addCriterias(searchCriteriaInternal,
               "BR_FIELD_ENTITY_LASTACTIONDATETIME", new String[] {fromDateTime, toDateTime});
        }

        // owner criteria
        if (enableUser && isMirror == false) {
            // userId is sent even when it is empty; it is validate that rejects an empty user.
            addCriteria(searchCriteriaInternal, "BR_FIELD_ENTITY_OWNER", userId);
        }
        if (enableSetUp && isMirror == false) {
            // getSetupStates returns an empty array when no state was added, so the entry would
            // carry no values; validate reports that case.
            addCriterias(searchCriteriaInternal, "BR_FIELD_ENTITY_CURENTSETUPSTATE",
               getSetupStates());

        }
        if (enableReadPermission && isMirror == false) {
            // The type is always sent when the filter is enabled, and the group id follows only
            // for type "Group" with a non-empty group, e.g. ("Group", "G1") adds two entries and
            // ("Group", "") adds one.
            addCriteria(searchCriteriaInternal, "BR_FIELD_ENTITY_PERMISSIONREAD",
               readPermissionType);
            if (readPermissionType.equals("Group") && readPermissionGroup != null &&
               StringUtilities.isEmpty(readPermissionGroup) == false) {
                addCriteria(searchCriteriaInternal, "BR_FIELD_ENTITY_USERGROUPREADID",
                   readPermissionGroup);
            }
        }
        if (enableWritePermission && isMirror == false) {
            // Same rule as the read permission, using the write-side field names.
            addCriteria(searchCriteriaInternal, "BR_FIELD_ENTITY_PERMISSION", writePermissionType);
            if (writePermissionType.equals("Group") && writePermissionGroup != null &&
               StringUtilities.isEmpty(writePermissionGroup) == false) {
                addCriteria(searchCriteriaInternal, "BR_FIELD_ENTITY_USERGROUPID",
                   writePermissionGroup);
            }
        }
        // An enabled comment that is null or empty adds nothing.
        if (enableComment && isMirror == false && comment != null &&
           StringUtilities.isEmpty(comment) == false) {
            addCriteria(searchCriteriaInternal, "BR_FIELD_ENTITY_COMMENT", comment);
        }

        // add search fields
        if (enableSearchFields) {
            // Caller-added search fields are appended after the entity filters and, unlike those,
            // are sent for mirror models too.
            searchCriteriaInternal.addAll(getSearchFields());
        }

        // set search fields
        if (! searchCriteriaInternal.isEmpty()) {
            logger.info("enableSearchFields=true");

            sc.fields = (brFieldSearchCriterias_struct[])searchCriteriaInternal
               .toArray(new brFieldSearchCriterias_struct[searchCriteriaInternal.size()]);
        }
        else {
            // An empty array rather than null is assigned when no field applies.
            sc.fields = new brFieldSearchCriterias_struct[0];
        }

        // This class never fills mandatory fields.
        sc.mandatorySearchFields = new brFieldSearchCriterias_struct[0];

        // UserData search
        if ((userDataFields != null) && enableUserData) {
            // Each user-data field becomes a one-criterion entry whose name carries the "<UData>"
            // prefix, e.g. name "Color" with value "red" gives fieldName "<UData>Color" and
            // criterias {"red"}; the field's type is not sent.
            sc.userDataSetFields = new brFieldSearchCriterias_struct[userDataFields.size()];
            for (int i = 0; i < userDataFields.size(); i++) {
                sc.userDataSetFields[i] = new brFieldSearchCriterias_struct();
                RBSearch.UserDataSearchField udata = (RBSearch.UserDataSearchField)userDataFields.get(i);
                logger.info(udata.name + " " + udata.value);
                sc.userDataSetFields[i].fieldName = "<UData>" + udata.name;
                sc.userDataSetFields[i].criterias = new String[1];
                sc.userDataSetFields[i].criterias[0] = udata.value;
            }
        }
        else {
            sc.userDataSetFields = new brFieldSearchCriterias_struct[0];
        }

        sc.fieldORFlag = this.fieldORFlag;

        return sc;
    }

    /**
     * Set the search to use the "or" flag.
     * @param fieldORFlag the "or" flag.
     */
    public void setFieldORFlag(boolean fieldORFlag) {
        this.fieldORFlag = fieldORFlag;
    }

    /**
     * Validates this search.
     * @param isMirror true if mirror, in which case always valid.
     * @param sb a buffer to append any error or warning messages to.
     * @return true if valid, else false.
     */
    public boolean validate(boolean isMirror, StringBuffer sb) {
        // Mirror searches skip every check, in line with createSearchCriteria, which drops these
        // groups for mirrors.
        if (isMirror) {
            return true;
        }
        // Every check runs and appends its own message, so the caller sees all problems at once
        // rather than only the first.
        boolean valid = true;
        // setup state
        if (enableSetUp && getSetupStates().length == 0) {
            valid = false;
            sb.append("Must have at least one 'status'.\n");
        }
        // last action date
        if (enableDates) {
            // Each missing end of the range produces its own message.
            if (getFromDateObj() == null) {
                sb.append("Must have a 'last action from date'.\n");
                valid = false;
            }
            if (getToDateObj() == null) {
                sb.append("Must have a 'last action to date'.\n");
                valid = false;
            }
        }
        // last action owner
        if (enableUser && StringUtilities.isEmpty(getUserId())) {
            sb.append("Must have a 'user'.\n");
            valid = false;
        }
        return valid;
    }

    /**
     * Returns the live list, so callers inside the class change it directly.
     */
    private ArrayList getSearchFields() {
        return (searchFields);
    }

    public void setAllObjectsRetrieved(boolean allObjectsRetrieved) {
        this.allObjectsRetrieved = allObjectsRetrieved;
    }

    public void setUserId(String userId) {
        Logger.getRootLogger().info(userId);
        // Logged at info level, then stored through StringUtilities.ensure.
        this.userId = StringUtilities.ensure(userId);
    }

    public String getUserId() {
        return (this.userId);
    }

    public void setFromDateTime(Date date) {
        fromDateObj = date;
    }

    public Date getFromDateObj() {
        return (fromDateObj);
    }

    public void setToDateTime(Date date) {
        toDateObj = date;
    }

    public Date getToDateObj() {
        return (toDateObj);
    }

    public int getNumOfObjects() {
        return numOfObjects;
    }

    public void setNumOfObjects(int numOfObjects) {
        // Negative counts are clamped, e.g. -5 is stored as 0, while 0 and positive values are
        // kept as given.
        this.numOfObjects = numOfObjects >= 0 ? numOfObjects : 0;
    }

    public static String completeDate(String date, boolean fromFlag) {
        if (date == null) {
            return null;
        }
        else {
            // Appends the start-of-day or end-of-day time in DATE_FORMAT's layout, e.g. a
            // from-date D gives "D-00.00.00" and a to-date D gives "D-23.59.59"; a null date stays
            // null.
            return fromFlag ? date + "-00.00.00" : date + "-23.59.59";
        }

    }

    /**
     * Static and not final, so a single formatter object is shared by formatDate,
     * createSearchCriteria and every other caller.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");

    public static String formatDate(Date date) {
        // A null date gives an empty string instead of a formatted value.
        return (date != null ? DATE_FORMAT.format(date) : "");
    }

    public boolean isEnableDates() {
        return enableDates;
    }

    public boolean isEnableSearchFields() {
        return enableSearchFields;
    }

    public boolean isEnableSetUp() {
        return enableSetUp;
    }

    public boolean isEnableUser() {
        return enableUser;
    }

    public void setEnableDates(boolean enableDates) {
        // Only switches the date group on; both dates must still be set for createSearchCriteria
        // to send it.
        this.enableDates = enableDates;
    }

    public void setEnableSearchFields(boolean enableSearchFields) {
        this.enableSearchFields = enableSearchFields;
    }

    public void setEnableSetUp(boolean enableSetUp) {
        this.enableSetUp = enableSetUp;
    }

    public void setEnableUser(boolean enableUser) {
        // Logs the new value at info level before storing it.
        if (enableUser) {
            Logger.getRootLogger().info("true");
        }
        else
            Logger.getRootLogger().info("false");
        this.enableUser = enableUser;
    }

    public boolean isEnableUserData() {
        return enableUserData;
    }

    public void setEnableUserData(boolean enableUserData) {
        // Takes effect only once user-data fields exist; with none, an empty array is sent
        // whatever the flag.
        this.enableUserData = enableUserData;
    }

    public boolean isEnableComment() {
        return enableComment;
    }

    public void setEnableComment(boolean enableComment) {
        this.enableComment = enableComment;
    }

    public boolean isEnableReadPermission() {
        return enableReadPermission;
    }

    public void setEnableReadPermission(boolean enablePermission) {
        this.enableReadPermission = enablePermission;
    }

    public boolean isEnableWritePermission() {
        return enableWritePermission;
    }

    public void setEnableWritePermission(boolean enableWritePermission) {
        this.enableWritePermission = enableWritePermission;
    }

    public String getComment() {
        return comment;
    }
}
