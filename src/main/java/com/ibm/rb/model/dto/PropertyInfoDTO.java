/*
 * Holds one property-information record as 24 nullable public fields and converts it to and from
 * the brPropertyInfo__090 struct. Strings are kept as given, and identifier-like values are
 * wrapped in ObjectIdentifierDTO. A field that is null counts as "not set". The has* methods test
 * for that, and copyTo uses them to decide which struct fields to write. Data comes in through the
 * struct constructor or initFrom and goes out through createStruct or copyTo. The static array
 * helpers apply the same two paths element by element.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brPropertyInfo__090;

/**
 * DTO class for brPropertyInfo__090 implementation.
 */
public class PropertyInfoDTO extends AbstractDTO {

    /**
     * (changeNotice)
     */
    public ObjectIdentifierDTO changeNotice = null /* null:not set */;

    /**
     * (createdDateTime)
     */
    public String createdDateTime = null /* null:not set */;

    /**
     * (createdUser)
     */
    public ObjectIdentifierDTO createdUser = null /* null:not set */;

    /**
     * (lastUpdatedDateTime)
     */
    public String lastUpdatedDateTime = null /* null:not set */;

    /**
     * (lastUpdatedUser)
     */
    public ObjectIdentifierDTO lastUpdatedUser = null /* null:not set */;

    /**
     * (lastCheckOutDateTime)
     */
    public String lastCheckOutDateTime = null /* null:not set */;

    /**
     * (lastCheckOutUser)
     */
    public ObjectIdentifierDTO lastCheckOutUser = null /* null:not set */;

    /**
     * (lastCheckInDateTime)
     */
    public String lastCheckInDateTime = null /* null:not set */;

    /**
     * (lastCheckInUser)
     */
    public ObjectIdentifierDTO lastCheckInUser = null /* null:not set */;

    /**
     * (lastReleasedDateTime)
     */
    public String lastReleasedDateTime = null /* null:not set */;

    /**
     * (lastReleasedUser)
     */
    public ObjectIdentifierDTO lastReleasedUser = null /* null:not set */;

    /**
     * (lastRollBackDateTime)
     */
    public String lastRollBackDateTime = null /* null:not set */;

    /**
     * (lastRollBackUser)
     */
    public ObjectIdentifierDTO lastRollBackUser = null /* null:not set */;

    /**
     * (lastActionUser)
     */
    public ObjectIdentifierDTO lastActionUser = null /* null:not set */;

    /**
     * (lastActionDateTime)
     */
    public String lastActionDateTime = null /* null:not set */;

    /**
     * (lastActionEventCode)
     */
    public String lastActionEventCode = null /* null:not set */;

    /**
     * (lastComment)
     */
    public String lastComment = null /* null:not set */;

    /**
     * (currentInWorkState)
     */
    public String currentInWorkState = null /* null:not set */;

    /**
     * (currentSetUpState)
     */
    public String currentSetUpState = null /* null:not set */;

    /**
     * (permission)
     */
    public String permission = null /* null:not set */;

    /**
     * (permissionRead)
     */
    public String permissionRead = null /* null:not set */;

    /**
     * (userGroup)
     */
    public ObjectIdentifierDTO userGroup = null /* null:not set */;

    /**
     * (userGroupRead)
     */
    public ObjectIdentifierDTO userGroupRead = null /* null:not set */;

    /**
     * (owner)
     */
    public ObjectIdentifierDTO owner = null /* null:not set */;

    /**
     * Creates brPropertyInfo__090 DTO instance.
     */
    public PropertyInfoDTO(){}

    /**
     * Builds the DTO by delegating to initFrom. With a null argument every field stays null. With
     * a non-null argument each ObjectIdentifierDTO field becomes non-null, even where the struct's
     * field was null.
     */
    public PropertyInfoDTO(brPropertyInfo__090 propertyInfo) {

        // initFrom writes every field through its setter, so it doesn't matter that the fields
        // were already null from their initializers.
        initFrom(propertyInfo);
    }

    /**
     * (changeNotice)
     */
    public ObjectIdentifierDTO getChangeNotice(){
        // Returns the stored reference itself, not a copy, so changing the returned
        // ObjectIdentifierDTO changes what this DTO later copies into a struct.
        return changeNotice;
    }

    /**
     * Null is the only "not set" marker; any non-null object counts as set. copyTo calls this
     * before touching struct.changeNotice, so a false result keeps createStruct from being called
     * on null.
     */
    public boolean hasChangeNotice() {

        // Written as an if/return pair, but it is the same as returning changeNotice != null.
        if (changeNotice != null) return true;
        return false;
    }

    /**
     * After clearing, copyTo skips this field and leaves the target struct's changeNotice as it
     * was. It does not write null into it.
     */
    public void clearChangeNotice() {

        changeNotice = null;
    }

    /**
     * Passing null here has the same effect as clearChangeNotice.
     */
    public void setChangeNotice(ObjectIdentifierDTO changeNotice) {

        this.changeNotice = changeNotice;
    }

    /**
     * (createdDateTime)
     */
    public String getCreatedDateTime(){
        // Returns the date-time text exactly as it was stored; no parsing or formatting happens
        // anywhere in this class.
        return createdDateTime;
    }

    /**
     * Only null is tested, so any non-null string counts as set, including a blank one, and copyTo
     * will copy it into the struct.
     */
    public boolean hasCreatedDateTime() {

        if (createdDateTime != null) return true;
        return false;
    }

    /**
     * Makes copyTo leave struct.createdDateTime unchanged instead of overwriting it.
     */
    public void clearCreatedDateTime() {

        createdDateTime = null;
    }

    /**
     * Stores the string without validation, so the struct receives whatever format the caller
     * supplied.
     */
    public void setCreatedDateTime(String createdDateTime) {

        this.createdDateTime = createdDateTime;
    }

    /**
     * (createdUser)
     */
    public ObjectIdentifierDTO getCreatedUser(){
        return createdUser;
    }

    /**
     * True after any initFrom with a non-null struct, because initFrom always wraps createdUser in
     * a new ObjectIdentifierDTO.
     */
    public boolean hasCreatedUser() {

        if (createdUser != null) return true;
        return false;
    }

    public void clearCreatedUser() {

        createdUser = null;
    }

    /**
     * Accepts null to mark the user as not set; copyTo then skips createdUser.
     */
    public void setCreatedUser(ObjectIdentifierDTO createdUser) {

        this.createdUser = createdUser;
    }

    /**
     * (lastUpdatedDateTime)
     */
    public String getLastUpdatedDateTime(){
        return lastUpdatedDateTime;
    }

    /**
     * Follows the same null-means-unset rule as the other has* methods; copyTo relies on it for
     * lastUpdatedDateTime.
     */
    public boolean hasLastUpdatedDateTime() {

        if (lastUpdatedDateTime != null) return true;
        return false;
    }

    public void clearLastUpdatedDateTime() {

        lastUpdatedDateTime = null;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {

        this.lastUpdatedDateTime = lastUpdatedDateTime;
    }

    /**
     * (lastUpdatedUser)
     */
    public ObjectIdentifierDTO getLastUpdatedUser(){
        return lastUpdatedUser;
    }

    /**
     * Guards the createStruct call on lastUpdatedUser inside copyTo.
     */
    public boolean hasLastUpdatedUser() {

        if (lastUpdatedUser != null) return true;
        return false;
    }

    public void clearLastUpdatedUser() {

        lastUpdatedUser = null;
    }

    public void setLastUpdatedUser(ObjectIdentifierDTO lastUpdatedUser) {

        this.lastUpdatedUser = lastUpdatedUser;
    }

    /**
     * (lastCheckOutDateTime)
     */
    public String getLastCheckOutDateTime(){
        return lastCheckOutDateTime;
    }

    /**
     * Only null means unset; a stored string of any content makes copyTo write
     * lastCheckOutDateTime.
     */
    public boolean hasLastCheckOutDateTime() {

        if (lastCheckOutDateTime != null) return true;
        return false;
    }

    public void clearLastCheckOutDateTime() {

        lastCheckOutDateTime = null;
    }

    public void setLastCheckOutDateTime(String lastCheckOutDateTime) {

        this.lastCheckOutDateTime = lastCheckOutDateTime;
    }

    /**
     * (lastCheckOutUser)
     */
    public ObjectIdentifierDTO getLastCheckOutUser(){
        return lastCheckOutUser;
    }

    /**
     * Guards the createStruct call that copyTo makes on lastCheckOutUser.
     */
    public boolean hasLastCheckOutUser() {

        if (lastCheckOutUser != null) return true;
        return false;
    }

    public void clearLastCheckOutUser() {

        lastCheckOutUser = null;
    }

    public void setLastCheckOutUser(ObjectIdentifierDTO lastCheckOutUser) {

        this.lastCheckOutUser = lastCheckOutUser;
    }

    /**
     * (lastCheckInDateTime)
     */
    public String getLastCheckInDateTime(){
        return lastCheckInDateTime;
    }

    /**
     * Decides whether copyTo writes lastCheckInDateTime.
     */
    public boolean hasLastCheckInDateTime() {

        if (lastCheckInDateTime != null) return true;
        return false;
    }

    public void clearLastCheckInDateTime() {

        lastCheckInDateTime = null;
    }

    public void setLastCheckInDateTime(String lastCheckInDateTime) {

        this.lastCheckInDateTime = lastCheckInDateTime;
    }

    /**
     * (lastCheckInUser)
     */
    public ObjectIdentifierDTO getLastCheckInUser(){
        return lastCheckInUser;
    }

    /**
     * Guards the createStruct call that copyTo makes on lastCheckInUser.
     */
    public boolean hasLastCheckInUser() {

        if (lastCheckInUser != null) return true;
        return false;
    }

    public void clearLastCheckInUser() {

        lastCheckInUser = null;
    }

    public void setLastCheckInUser(ObjectIdentifierDTO lastCheckInUser) {

        this.lastCheckInUser = lastCheckInUser;
    }

    /**
     * (lastReleasedDateTime)
     */
    public String getLastReleasedDateTime(){
        return lastReleasedDateTime;
    }

    /**
     * Decides whether copyTo writes lastReleasedDateTime.
     */
    public boolean hasLastReleasedDateTime() {

        if (lastReleasedDateTime != null) return true;
        return false;
    }

    public void clearLastReleasedDateTime() {

        lastReleasedDateTime = null;
    }

    public void setLastReleasedDateTime(String lastReleasedDateTime) {

        this.lastReleasedDateTime = lastReleasedDateTime;
    }

    /**
     * (lastReleasedUser)
     */
    public ObjectIdentifierDTO getLastReleasedUser(){
        return lastReleasedUser;
    }

    /**
     * Guards the createStruct call that copyTo makes on lastReleasedUser.
     */
    public boolean hasLastReleasedUser() {

        if (lastReleasedUser != null) return true;
        return false;
    }

    public void clearLastReleasedUser() {

        lastReleasedUser = null;
    }

    public void setLastReleasedUser(ObjectIdentifierDTO lastReleasedUser) {

        this.lastReleasedUser = lastReleasedUser;
    }

    /**
     * (lastRollBackDateTime)
     */
    public String getLastRollBackDateTime(){
        return lastRollBackDateTime;
    }

    /**
     * Decides whether copyTo writes lastRollBackDateTime.
     */
    public boolean hasLastRollBackDateTime() {

        if (lastRollBackDateTime != null) return true;
        return false;
    }

    public void clearLastRollBackDateTime() {

        lastRollBackDateTime = null;
    }

    public void setLastRollBackDateTime(String lastRollBackDateTime) {

        this.lastRollBackDateTime = lastRollBackDateTime;
    }

    /**
     * (lastRollBackUser)
     */
    public ObjectIdentifierDTO getLastRollBackUser(){
        return lastRollBackUser;
    }

    /**
     * Guards the createStruct call that copyTo makes on lastRollBackUser.
     */
    public boolean hasLastRollBackUser() {

        if (lastRollBackUser != null) return true;
        return false;
    }

    public void clearLastRollBackUser() {

        lastRollBackUser = null;
    }

    public void setLastRollBackUser(ObjectIdentifierDTO lastRollBackUser) {

        this.lastRollBackUser = lastRollBackUser;
    }

    /**
     * (lastActionUser)
     */
    public ObjectIdentifierDTO getLastActionUser(){
        return lastActionUser;
    }

    /**
     * Guards the createStruct call that copyTo makes on lastActionUser.
     */
    public boolean hasLastActionUser() {

        if (lastActionUser != null) return true;
        return false;
    }

    public void clearLastActionUser() {

        lastActionUser = null;
    }

    public void setLastActionUser(ObjectIdentifierDTO lastActionUser) {

        this.lastActionUser = lastActionUser;
    }

    /**
     * (lastActionDateTime)
     */
    public String getLastActionDateTime(){
        return lastActionDateTime;
    }

    public boolean hasLastActionDateTime() {

        if (lastActionDateTime != null) return true;
        return false;
    }

    public void clearLastActionDateTime() {

        lastActionDateTime = null;
    }

    public void setLastActionDateTime(String lastActionDateTime) {

        this.lastActionDateTime = lastActionDateTime;
    }

    /**
     * (lastActionEventCode)
     */
    public String getLastActionEventCode(){
        return lastActionEventCode;
    }

    /**
     * The event code is an opaque string here; only its null state matters to copyTo.
     */
    public boolean hasLastActionEventCode() {

        if (lastActionEventCode != null) return true;
        return false;
    }

    public void clearLastActionEventCode() {

        lastActionEventCode = null;
    }

    public void setLastActionEventCode(String lastActionEventCode) {

        this.lastActionEventCode = lastActionEventCode;
    }

    /**
     * (lastComment)
     */
    public String getLastComment(){
        return lastComment;
    }

    /**
     * A non-null comment is copied into the struct unchanged, whatever its length.
     */
    public boolean hasLastComment() {

        if (lastComment != null) return true;
        return false;
    }

    public void clearLastComment() {

        lastComment = null;
    }

    public void setLastComment(String lastComment) {

        this.lastComment = lastComment;
    }

    /**
     * (currentInWorkState)
     */
    public String getCurrentInWorkState(){
        return currentInWorkState;
    }

    /**
     * The state is held as plain text; nothing in this class checks it against a set of allowed
     * values.
     */
    public boolean hasCurrentInWorkState() {

        if (currentInWorkState != null) return true;
        return false;
    }

    public void clearCurrentInWorkState() {

        currentInWorkState = null;
    }

    public void setCurrentInWorkState(String currentInWorkState) {

        this.currentInWorkState = currentInWorkState;
    }

    /**
     * (currentSetUpState)
     */
    public String getCurrentSetUpState(){
        return currentSetUpState;
    }

    public boolean hasCurrentSetUpState() {

        if (currentSetUpState != null) return true;
        return false;
    }

    public void clearCurrentSetUpState() {

        currentSetUpState = null;
    }

    public void setCurrentSetUpState(String currentSetUpState) {

        this.currentSetUpState = currentSetUpState;
    }

    /**
     * (permission)
     */
    public String getPermission(){
        return permission;
    }

    /**
     * Decides whether copyTo writes struct.permission. permission and permissionRead are tested
     * independently, so either can be set without the other.
     */
    public boolean hasPermission() {

        if (permission != null) return true;
        return false;
    }

    public void clearPermission() {

        permission = null;
    }

    public void setPermission(String permission) {

        this.permission = permission;
    }

    /**
     * (permissionRead)
     */
    public String getPermissionRead(){
        return permissionRead;
    }

    public boolean hasPermissionRead() {

        if (permissionRead != null) return true;
        return false;
    }

    public void clearPermissionRead() {

        permissionRead = null;
    }

    public void setPermissionRead(String permissionRead) {

        this.permissionRead = permissionRead;
    }

    /**
     * (userGroup)
     */
    public ObjectIdentifierDTO getUserGroup(){
        return userGroup;
    }

    /**
     * userGroup and userGroupRead are separate ObjectIdentifierDTO fields with separate flags, so
     * copyTo may write one and skip the other.
     */
    public boolean hasUserGroup() {

        if (userGroup != null) return true;
        return false;
    }

    public void clearUserGroup() {

        userGroup = null;
    }

    public void setUserGroup(ObjectIdentifierDTO userGroup) {

        this.userGroup = userGroup;
    }

    /**
     * (userGroupRead)
     */
    public ObjectIdentifierDTO getUserGroupRead(){
        return userGroupRead;
    }

    public boolean hasUserGroupRead() {

        if (userGroupRead != null) return true;
        return false;
    }

    public void clearUserGroupRead() {

        userGroupRead = null;
    }

    public void setUserGroupRead(ObjectIdentifierDTO userGroupRead) {

        this.userGroupRead = userGroupRead;
    }

    /**
     * (owner)
     */
    public ObjectIdentifierDTO getOwner(){
        return owner;
    }

    /**
     * True after any initFrom with a non-null struct, since owner is always wrapped there.
     */
    public boolean hasOwner() {

        if (owner != null) return true;
        return false;
    }

    public void clearOwner() {

        owner = null;
    }

    public void setOwner(ObjectIdentifierDTO owner) {

        this.owner = owner;
    }

    /*
     * Copy members into brPropertyInfo__090 instance.
     *
     * @param struct
     *            brPropertyInfo__090 instance.
     */
    public void copyTo(brPropertyInfo__090 struct) {

        // Writes only the fields that are set; every unset field keeps the target struct's
        // existing value. Copying into a struct that already holds data therefore merges rather
        // than replaces. Example: with only createdDateTime set, just struct.createdDateTime
        // changes.
        if (hasChangeNotice()) {
            // Identifier fields go through ObjectIdentifierDTO.createStruct, so the struct
            // receives the struct form of the identifier rather than the DTO itself.
            struct.changeNotice = getChangeNotice().createStruct();
        }

        if (hasCreatedDateTime()) {
            // Strings are assigned by reference; being immutable, they can be shared between the
            // DTO and the struct.
            struct.createdDateTime = getCreatedDateTime();
        }

        if (hasCreatedUser()) {
            struct.createdUser = getCreatedUser().createStruct();
        }

        if (hasLastUpdatedDateTime()) {
            struct.lastUpdatedDateTime = getLastUpdatedDateTime();
        }

        if (hasLastUpdatedUser()) {
            struct.lastUpdatedUser = getLastUpdatedUser().createStruct();
        }

        if (hasLastCheckOutDateTime()) {
            struct.lastCheckOutDateTime = getLastCheckOutDateTime();
        }

        if (hasLastCheckOutUser()) {
            struct.lastCheckOutUser = getLastCheckOutUser().createStruct();
        }

        if (hasLastCheckInDateTime()) {
            struct.lastCheckInDateTime = getLastCheckInDateTime();
        }

        if (hasLastCheckInUser()) {
            struct.lastCheckInUser = getLastCheckInUser().createStruct();
        }

        if (hasLastReleasedDateTime()) {
            struct.lastReleasedDateTime = getLastReleasedDateTime();
        }

        if (hasLastReleasedUser()) {
            struct.lastReleasedUser = getLastReleasedUser().createStruct();
        }

        if (hasLastRollBackDateTime()) {
            struct.lastRollBackDateTime = getLastRollBackDateTime();
        }

        if (hasLastRollBackUser()) {
            struct.lastRollBackUser = getLastRollBackUser().createStruct();
        }

        // lastActionUser is written before lastActionDateTime here, unlike the date-then-user
        // order above. Each assignment is independent, so the order has no effect.
        if (hasLastActionUser()) {
            struct.lastActionUser = getLastActionUser().createStruct();
        }

        if (hasLastActionDateTime()) {
            struct.lastActionDateTime = getLastActionDateTime();
        }

        if (hasLastActionEventCode()) {
            struct.lastActionEventCode = getLastActionEventCode();
        }

        if (hasLastComment()) {
            struct.lastComment = getLastComment();
        }

        if (hasCurrentInWorkState()) {
            struct.currentInWorkState = getCurrentInWorkState();
        }

        if (hasCurrentSetUpState()) {
            struct.currentSetUpState = getCurrentSetUpState();
        }

        if (hasPermission()) {
            struct.permission = getPermission();
        }

        if (hasPermissionRead()) {
            struct.permissionRead = getPermissionRead();
        }

        if (hasUserGroup()) {
            struct.userGroup = getUserGroup().createStruct();
        }

        if (hasUserGroupRead()) {
            struct.userGroupRead = getUserGroupRead().createStruct();
        }

        // owner is the last field written; after this step the struct reflects every field that
        // was set on this DTO.
        if (hasOwner()) {
            struct.owner = getOwner().createStruct();
        }
    }

    /*
     * Initiallize members from brPropertyInfo__090 instance.
     *
     * @param propertyInfo
     *            brPropertyInfo__090 instance to initiallize members.
     */
    public void initFrom(brPropertyInfo__090 propertyInfo) {

        // gets nothing from null instance.
        if (propertyInfo == null) return;

        // The struct's changeNotice is wrapped even when it is null, so hasChangeNotice is true
        // afterwards and a later copyTo will call createStruct on the wrapper.
        setChangeNotice(new ObjectIdentifierDTO(propertyInfo.changeNotice));
        // String fields are copied as-is, so a null in the struct stays null and copyTo will skip
        // that field.
        setCreatedDateTime(propertyInfo.createdDateTime);
        // As with changeNotice, the new wrapper makes createdUser count as set regardless of the
        // struct's value.
        setCreatedUser(new ObjectIdentifierDTO(propertyInfo.createdUser));

        setLastUpdatedDateTime(propertyInfo.lastUpdatedDateTime);
        setLastUpdatedUser(new ObjectIdentifierDTO(propertyInfo.lastUpdatedUser));

        setLastCheckOutDateTime(propertyInfo.lastCheckOutDateTime);
        setLastCheckOutUser(new ObjectIdentifierDTO(propertyInfo.lastCheckOutUser));

        setLastCheckInDateTime(propertyInfo.lastCheckInDateTime);
        setLastCheckInUser(new ObjectIdentifierDTO(propertyInfo.lastCheckInUser));

        setLastReleasedDateTime(propertyInfo.lastReleasedDateTime);
        setLastReleasedUser(new ObjectIdentifierDTO(propertyInfo.lastReleasedUser));

        setLastRollBackDateTime(propertyInfo.lastRollBackDateTime);
        setLastRollBackUser(new ObjectIdentifierDTO(propertyInfo.lastRollBackUser));

        // Every identifier field in this method uses the same wrapping pattern. After initFrom
        // with a non-null struct, all 11 ObjectIdentifierDTO fields are non-null.
        setLastActionUser(new ObjectIdentifierDTO(propertyInfo.lastActionUser));
        setLastActionDateTime(propertyInfo.lastActionDateTime);
        setLastActionEventCode(propertyInfo.lastActionEventCode);
        setLastComment(propertyInfo.lastComment);

        // The two state strings are copied without interpretation.
        setCurrentInWorkState(propertyInfo.currentInWorkState);
        setCurrentSetUpState(propertyInfo.currentSetUpState);

        setPermission(propertyInfo.permission);
        setPermissionRead(propertyInfo.permissionRead);
        // userGroup and userGroupRead are wrapped separately, so each DTO has its own
        // ObjectIdentifierDTO even if the struct held the same object in both fields.
        setUserGroup(new ObjectIdentifierDTO(propertyInfo.userGroup));
        setUserGroupRead(new ObjectIdentifierDTO(propertyInfo.userGroupRead));
        // initFrom sets all 24 fields. Any value the DTO held before the call is replaced,
        // including a field that had been cleared.
        setOwner(new ObjectIdentifierDTO(propertyInfo.owner));
    }

    /*
     * Creates brPropertyInfo__090 instance.
     *
     * @return brPropertyInfo__090 instance.
     */
    public brPropertyInfo__090 createStruct() {

        // The new struct starts with whatever its own constructor provides. copyTo then overwrites
        // only the fields that are set here, so unset fields keep those constructor values.
        brPropertyInfo__090 struct = new brPropertyInfo__090();
        copyTo(struct);
        return struct;
    }

    /*
     * Creates array of brPropertyInfo__090 instance.
     *
     * @return array of brPropertyInfo__090 instance.
     */
    public static brPropertyInfo__090[] createStructArray(PropertyInfoDTO[] dataArray) {

        // The result has the same length and order as the input: three DTOs give three structs,
        // with array[i] built from dataArray[i]. dataArray and each of its elements must be
        // non-null, or the length read or the createStruct call throws NullPointerException.
        brPropertyInfo__090[] array = new brPropertyInfo__090[dataArray.length];
        for (int i = 0; i < dataArray.length; i++) {
            // Each struct is built fresh through createStruct, so changing one returned struct
            // does not affect the DTO it came from at the struct level.
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }

    /*
     * Creates array of DTO instances from brPropertyInfo__090 instances.
     *
     * @param array
     *            of brPropertyInfo__090 instance.
     * @return array of PropertyInfoDTO instance, or null for null array.
     */
    public static PropertyInfoDTO[] createArray(brPropertyInfo__090[] array) {

        // A null input gives null rather than an empty array, so callers can tell "no array" from
        // "zero elements". A zero-length input returns a zero-length array.
        if (array == null) return null;
        PropertyInfoDTO[] dataArray = new PropertyInfoDTO[array.length];
        for (int i = 0; i < dataArray.length; i++) {
            // A null element becomes a DTO with every field unset, because initFrom returns early
            // on null. Non-null elements get all their identifier fields wrapped.
            dataArray[i] = new PropertyInfoDTO(array[i]);
        }
        // The array is index-aligned with the input, so dataArray[i] always describes array[i].
        return dataArray;
    }
}
