package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.model.lists.RelatedObjectsList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.util.StringUtilities;
import com.ibm.rb.util.Timer;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDocumentEntityInfo_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brObjectRelationInfo_struct;
import com.ibm.siview.sm.brPropertyInfo__090;
import com.ibm.siview.sm.brRelatedSummaryReportInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCodePackage.BadKind;

/**
 * The abstract base for all model objects backed by remote SM objects. This class provides both the database
 * interface (save, get) and model interface (getters and setters).
 */
public abstract class SMObject extends RBObject {

    /**
     * The identifier that uniquely identifies the object in SM (i.e. PD_RBDEMO_1, 1, etc). It's always there;
     * objIdentifier & objInfo are initialized lazily as needed.
     */
    protected String identifier;

    /**
     * Will be null until getObjIdentifier() or getObjInfo() is called, unless supplied at construction.
     */
    private objectIdentifier_struct objIdentifier;

    /**
     * Will be null until getObjInfo() is called.
     */
    protected brObjectInfo_struct objInfo;

    /**
     * True if the object is checked out.
     */
    protected boolean checkedOut = false;

    // ///////////////////////////////////////////////////////////////////////////
    // Enum Types
    //

    public static final String SETUP_STATE_RELEASED = "Released";
    public static final String SETUP_STATE_WAITFORRELEASE = "WaitForRelease";
    public static final String SETUP_STATE_INEDIT = "InEdit";
    public static final String SETUP_STATE_FAILEDTORELEASE = "FailedToRelease";

    public static final String IN_WORK_STATE_INWORK = "InWork";
    public static final String IN_WORK_STATE_NOTINWORK = "NotInWork";

    public static final String PERMISSION_PUBLIC = "Public";
    public static final String PERMISSION_PRIVATE = "Private";
    public static final String PERMISSION_GROUP = "Group";
    public static final String PERMISSION_READ = "Read";
    public static final String PERMISSION_WRITE = "Write";

    private static ClassType[] ALL_CLASS_TYPES = null;

    // ///////////////////////////////////////////////////////////////////////////
    // Construction and static apis
    //

    public SMObject(RouteBuildModel rbModel, String identifier) {
        super(rbModel);
        assert identifier != null : "Construct SMObject requires identifier";
        this.identifier = identifier;
        this.objIdentifier = null; // fetch lazily
        this.objInfo = null; // fetch lazily
    }

    public SMObject(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
        super(rbModel);
        assert objIdentifier != null : "Construct SMObject requires objectIdentifier_struct";
        // An objIdentifier with an empty stringifiedObjectReference is dropped. getObjInfo() then
        // resolves the object by query instead of by reference. A struct built by
        // createObjectInfo_struct() has such an empty reference.
        if (!StringUtilities.isEmpty(objIdentifier.stringifiedObjectReference))
            this.objIdentifier = objIdentifier;
        else
            this.objIdentifier = null;
        this.identifier = objIdentifier.identifier;
        this.objInfo = null; // fetch lazily
    }

    /**
     * Built from a complete struct, so no lazy fetch is needed. identifier and objIdentifier come
     * from objInfo.objectId.
     */
    public SMObject(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
        super(rbModel);
        assert objInfo != null : "Construct SMObject requires brObjectInfo_struct";
        this.checkedOut = checkedOut;
        this.objInfo = objInfo;
        this.objIdentifier = objInfo.objectId;
        this.identifier = objInfo.objectId.identifier;
    }

    public static SMObject create(RouteBuildModel rbModel, ClassType classType, brObjectInfo_struct objInfo,
                    boolean checkedOut) {
        if (MainProcessDefinition.CLASS_TYPE.equals(classType))
            return new MainProcessDefinition(rbModel, objInfo, checkedOut);
        else if (Module.CLASS_TYPE.equals(classType))
            return new Module(rbModel, objInfo, checkedOut);
        else if (ProcessDefinition.CLASS_TYPE.equals(classType))
            return new ProcessDefinition(rbModel, objInfo, checkedOut);
        else if (LogicalRecipe.CLASS_TYPE.equals(classType))
            return new LogicalRecipe(rbModel, objInfo, checkedOut);
        else if (Equipment.CLASS_TYPE.equals(classType))
            return new Equipment(rbModel, objInfo, checkedOut);
        else if (Technology.CLASS_TYPE.equals(classType))
            return new Technology(rbModel, objInfo, checkedOut);
        else if (ProductGroup.CLASS_TYPE.equals(classType))
            return new ProductGroup(rbModel, objInfo, checkedOut);
        else if (Product.CLASS_TYPE.equals(classType))
            return new Product(rbModel, objInfo, checkedOut);
        else if (Recipe.CLASS_TYPE.equals(classType))
            return new Recipe(rbModel, objInfo, checkedOut);
        else if (User.CLASS_TYPE.equals(classType))
            return new User(rbModel, objInfo, checkedOut);
        else if (UserGroup.CLASS_TYPE.equals(classType))
            return new UserGroup(rbModel, objInfo, checkedOut);
        else if (Stocker.CLASS_TYPE.equals(classType))
            return new Stocker(rbModel, objInfo, checkedOut);
        else if (DCDefinition.CLASS_TYPE.equals(classType))
            return new DCDefinition(rbModel, objInfo, checkedOut);
        else if (DCSpecification.CLASS_TYPE.equals(classType))
            return new DCSpecification(rbModel, objInfo, checkedOut);
        else if (PhotoLayer.CLASS_TYPE.equals(classType))
            return new PhotoLayer(rbModel, objInfo, checkedOut);
        else if (Stage.CLASS_TYPE.equals(classType))
            return new Stage(rbModel, objInfo, checkedOut);
        else if (DeltaDCSpecification.CLASS_TYPE.equals(classType))
            return new DeltaDCSpecification(rbModel, objInfo, checkedOut);
        else if (DeltaDCDefinition.CLASS_TYPE.equals(classType))
            return new DeltaDCDefinition(rbModel, objInfo, checkedOut);
        else if (Reticle.CLASS_TYPE.equals(classType))
            return new Reticle(rbModel, objInfo, checkedOut);
        else if (ReticleSet.CLASS_TYPE.equals(classType))
            return new ReticleSet(rbModel, objInfo, checkedOut);
        else if (ReticleGroup.CLASS_TYPE.equals(classType))
            return new ReticleGroup(rbModel, objInfo, checkedOut);
        else if (CarrierCategory.CLASS_TYPE.equals(classType))
            return new CarrierCategory(rbModel, objInfo, checkedOut);
        else if (Carrier.CLASS_TYPE.equals(classType))
            return new Carrier(rbModel, objInfo, checkedOut);
        else if (Script.CLASS_TYPE.equals(classType))
            return new Script(rbModel, objInfo, checkedOut);
        else if (ChangeNotice.CLASS_TYPE.equals(classType))
            return new ChangeNotice(rbModel, objInfo, checkedOut);
        else if (PrivilegeGroup.CLASS_TYPE.equals(classType))
            return new PrivilegeGroup(rbModel, objInfo, checkedOut);
        // Reached when no branch matches the given type.
        throw new RuntimeException("SMObject.create: Can't resolve classtype " + classType.smClassID);
    }

    public static SMObject create(RouteBuildModel rbModel, ClassType classType, objectIdentifier_struct ois) {
        if (MainProcessDefinition.CLASS_TYPE.equals(classType))
            return new MainProcessDefinition(rbModel, ois);
        else if (Module.CLASS_TYPE.equals(classType))
            return new Module(rbModel, ois);
        else if (ProcessDefinition.CLASS_TYPE.equals(classType))
            return new ProcessDefinition(rbModel, ois);
        else if (LogicalRecipe.CLASS_TYPE.equals(classType))
            return new LogicalRecipe(rbModel, ois);
        else if (Equipment.CLASS_TYPE.equals(classType))
            return new Equipment(rbModel, ois);
        else if (Technology.CLASS_TYPE.equals(classType))
            return new Technology(rbModel, ois);
        else if (ProductGroup.CLASS_TYPE.equals(classType))
            return new ProductGroup(rbModel, ois);
        else if (Product.CLASS_TYPE.equals(classType))
            return new Product(rbModel, ois);
        else if (Recipe.CLASS_TYPE.equals(classType))
            return new Recipe(rbModel, ois);
        else if (User.CLASS_TYPE.equals(classType))
            return new User(rbModel, ois);
        else if (UserGroup.CLASS_TYPE.equals(classType))
            return new UserGroup(rbModel, ois);
        else if (Stocker.CLASS_TYPE.equals(classType))
            return new Stocker(rbModel, ois);
        else if (DCDefinition.CLASS_TYPE.equals(classType))
            return new DCDefinition(rbModel, ois);
        else if (DCSpecification.CLASS_TYPE.equals(classType))
            return new DCSpecification(rbModel, ois);
        else if (PhotoLayer.CLASS_TYPE.equals(classType))
            return new PhotoLayer(rbModel, ois);
        else if (Stage.CLASS_TYPE.equals(classType))
            return new Stage(rbModel, ois);
        else if (DeltaDCSpecification.CLASS_TYPE.equals(classType))
            return new DeltaDCSpecification(rbModel, ois);
        else if (DeltaDCDefinition.CLASS_TYPE.equals(classType))
            return new DeltaDCDefinition(rbModel, ois);
        else if (Reticle.CLASS_TYPE.equals(classType))
            return new Reticle(rbModel, ois);
        else if (ReticleSet.CLASS_TYPE.equals(classType))
            return new ReticleSet(rbModel, ois);
        else if (ReticleGroup.CLASS_TYPE.equals(classType))
            return new ReticleGroup(rbModel, ois);
        else if (CarrierCategory.CLASS_TYPE.equals(classType))
            return new CarrierCategory(rbModel, ois);
        else if (Carrier.CLASS_TYPE.equals(classType))
            return new Carrier(rbModel, ois);
        else if (Script.CLASS_TYPE.equals(classType))
            return new Script(rbModel, ois);
        else if (ChangeNotice.CLASS_TYPE.equals(classType))
            return new ChangeNotice(rbModel, ois);
        else if (PrivilegeGroup.CLASS_TYPE.equals(classType))
            return new PrivilegeGroup(rbModel, ois);
        throw new RuntimeException("SMObject.create: Can't resolve classtype " + classType.smClassID);
    }

    public static SMObject create(RouteBuildModel rbModel, ClassType classType, String identifier) {
        // Null is rejected here with a message before any type is compared.
        if (classType == null)
            throw new RuntimeException("SMObject.create: Can't resolve null classtype");
        if (MainProcessDefinition.CLASS_TYPE.equals(classType))
            return new MainProcessDefinition(rbModel, identifier);
        else if (Module.CLASS_TYPE.equals(classType))
            return new Module(rbModel, identifier);
        else if (ProcessDefinition.CLASS_TYPE.equals(classType))
            return new ProcessDefinition(rbModel, identifier);
        else if (LogicalRecipe.CLASS_TYPE.equals(classType))
            return new LogicalRecipe(rbModel, identifier);
        else if (Equipment.CLASS_TYPE.equals(classType))
            return new Equipment(rbModel, identifier);
        else if (Technology.CLASS_TYPE.equals(classType))
            return new Technology(rbModel, identifier);
        else if (ProductGroup.CLASS_TYPE.equals(classType))
            return new ProductGroup(rbModel, identifier);
        else if (Product.CLASS_TYPE.equals(classType))
            return new Product(rbModel, identifier);
        else if (Recipe.CLASS_TYPE.equals(classType))
            return new Recipe(rbModel, identifier);
        else if (User.CLASS_TYPE.equals(classType))
            return new User(rbModel, identifier);
        else if (UserGroup.CLASS_TYPE.equals(classType))
            return new UserGroup(rbModel, identifier);
        else if (Stocker.CLASS_TYPE.equals(classType))
            return new Stocker(rbModel, identifier);
        else if (DCDefinition.CLASS_TYPE.equals(classType))
            return new DCDefinition(rbModel, identifier);
        else if (DCSpecification.CLASS_TYPE.equals(classType))
            return new DCSpecification(rbModel, identifier);
        else if (PhotoLayer.CLASS_TYPE.equals(classType))
            return new PhotoLayer(rbModel, identifier);
        else if (Stage.CLASS_TYPE.equals(classType))
            return new Stage(rbModel, identifier);
        else if (DeltaDCSpecification.CLASS_TYPE.equals(classType))
            return new DeltaDCSpecification(rbModel, identifier);
        else if (DeltaDCDefinition.CLASS_TYPE.equals(classType))
            return new DeltaDCDefinition(rbModel, identifier);
        else if (Reticle.CLASS_TYPE.equals(classType))
            return new Reticle(rbModel, identifier);
        else if (ReticleSet.CLASS_TYPE.equals(classType))
            return new ReticleSet(rbModel, identifier);
        else if (ReticleGroup.CLASS_TYPE.equals(classType))
            return new ReticleGroup(rbModel, identifier);
        else if (CarrierCategory.CLASS_TYPE.equals(classType))
            return new CarrierCategory(rbModel, identifier);
        else if (Carrier.CLASS_TYPE.equals(classType))
            return new Carrier(rbModel, identifier);
        else if (Script.CLASS_TYPE.equals(classType))
            return new Script(rbModel, identifier);
        else if (ChangeNotice.CLASS_TYPE.equals(classType))
            return new ChangeNotice(rbModel, identifier);
        else if (PrivilegeGroup.CLASS_TYPE.equals(classType))
            return new PrivilegeGroup(rbModel, identifier);
        throw new RuntimeException("SMObject.create: Can't resolve classtype " + classType.smClassID);
    }

    /**
     * Given the SM class id or mirror class id for a ClassType, return the ClassType, or null if it is unknown.
     */
    public static ClassType classTypeForClassId(String classId) {
        // Built on first use. Only the types in this array, plus MPDModProcessDefinition below,
        // can be resolved from a class id.
        if (ALL_CLASS_TYPES == null) {
            ALL_CLASS_TYPES = new ClassType[] { MainProcessDefinition.CLASS_TYPE, Module.CLASS_TYPE,
                            ProcessDefinition.CLASS_TYPE, LogicalRecipe.CLASS_TYPE, Equipment.CLASS_TYPE,
                            Technology.CLASS_TYPE, ProductGroup.CLASS_TYPE, Product.CLASS_TYPE, Recipe.CLASS_TYPE,
                            User.CLASS_TYPE, UserGroup.CLASS_TYPE, Stocker.CLASS_TYPE, DCDefinition.CLASS_TYPE,
                            DCSpecification.CLASS_TYPE, PhotoLayer.CLASS_TYPE, Stage.CLASS_TYPE,
                            DeltaDCSpecification.CLASS_TYPE, DeltaDCDefinition.CLASS_TYPE, Reticle.CLASS_TYPE,
                            ReticleSet.CLASS_TYPE, ReticleGroup.CLASS_TYPE, Script.CLASS_TYPE,
                            PrivilegeGroup.CLASS_TYPE, ChangeNotice.CLASS_TYPE };
        }

        for (int i = 0; i < ALL_CLASS_TYPES.length; i++) {
            ClassType ct = ALL_CLASS_TYPES[i];
            // Either id matches, so a mirror class id resolves to the same ClassType as its SM
            // class id.
            if (ct.smClassID.equals(classId) || ct.mirrorClassID.equals(classId))
                return ct;
        }
        // Checked after the loop, so a listed type with the same id takes precedence.
        if (MPDModProcessDefinition.CLASS_TYPE.smClassID.equals(classId))
            return MPDModProcessDefinition.CLASS_TYPE;
        return null;
    }

    /**
     * Given the SM classid for a ClassType, return the displayname for the ClassType. If there is no RB ClassType,
     * chop off the _M if it's there and use the classId to name map in this object. If that doesn't exist either,
     * return the classid.
     */
    public static String displayNameForClassId(String classId) {
        ClassType ct = classTypeForClassId(classId);
        if (ct != null)
            return ct.displayName;
        String c = classId;
        // For example, "FA01_M" becomes "FA01" and maps to "Location". An id not found in the map
        // is returned unchanged, suffix included.
        if (c.endsWith("_M"))
            c = c.substring(0, c.length() - 2);
        String n = (String) classIdToDisplayNameMap().get(c);
        return (n != null) ? n : classId;
    }

    private static HashMap CLASS_ID_TO_NAME_MAP = null;

    private static HashMap classIdToDisplayNameMap() {
        if (CLASS_ID_TO_NAME_MAP == null) {
            CLASS_ID_TO_NAME_MAP = new HashMap();
            CLASS_ID_TO_NAME_MAP.put("FA01", "Location");
            CLASS_ID_TO_NAME_MAP.put("FA02", "Work Area");
            CLASS_ID_TO_NAME_MAP.put("FA03", "Department");
            CLASS_ID_TO_NAME_MAP.put("FA04", "Bank");
            CLASS_ID_TO_NAME_MAP.put("FA05", "Mfg Layer");
            CLASS_ID_TO_NAME_MAP.put("FA06", "Stage Group");
            CLASS_ID_TO_NAME_MAP.put("FA07", "Stage");
            CLASS_ID_TO_NAME_MAP.put("FA08", "Calendar");
            CLASS_ID_TO_NAME_MAP.put("CS01", "Reason Category");
            CLASS_ID_TO_NAME_MAP.put("CS02", "Reason Code");
            CLASS_ID_TO_NAME_MAP.put("CS03", "System Message Code");
            CLASS_ID_TO_NAME_MAP.put("CS04", "Message Distribution");
            CLASS_ID_TO_NAME_MAP.put("CS05", "Message Media");
            CLASS_ID_TO_NAME_MAP.put("CS06", "Message Distribution Type");
            CLASS_ID_TO_NAME_MAP.put("CS07", "Script");
            CLASS_ID_TO_NAME_MAP.put("CS08", "Script Parameter");
            CLASS_ID_TO_NAME_MAP.put("CS09", "Equipment State");
            CLASS_ID_TO_NAME_MAP.put("CS10", "Raw Equipment State Set");
            CLASS_ID_TO_NAME_MAP.put("CS11", "E10 State");
            CLASS_ID_TO_NAME_MAP.put("CS12", "User Defined Category");
            CLASS_ID_TO_NAME_MAP.put("CS13", "User Defined Code");
            CLASS_ID_TO_NAME_MAP.put("CN", "Change Notice");
            CLASS_ID_TO_NAME_MAP.put("DR01", "Fixture");
            CLASS_ID_TO_NAME_MAP.put("DR02", "Fixture Group");
            CLASS_ID_TO_NAME_MAP.put("DR03", "Fixture Category");
            CLASS_ID_TO_NAME_MAP.put("DR06", "Carrier");
            CLASS_ID_TO_NAME_MAP.put("DR07", "Carrier Category");
            CLASS_ID_TO_NAME_MAP.put("DR08", "Reticle Pod");
            CLASS_ID_TO_NAME_MAP.put("DR09", "Reticle Pod Category");
            CLASS_ID_TO_NAME_MAP.put("PR04", "Product Type");
            CLASS_ID_TO_NAME_MAP.put("PR05", "ProductCategory");
            CLASS_ID_TO_NAME_MAP.put("PR06", "Lot Type");
            CLASS_ID_TO_NAME_MAP.put("PR07", "Priority Class Type");
            CLASS_ID_TO_NAME_MAP.put("PR10", "Customer");
            CLASS_ID_TO_NAME_MAP.put("PR11", "Customet Product");
            CLASS_ID_TO_NAME_MAP.put("PR13", "Bom");
            CLASS_ID_TO_NAME_MAP.put("SC04", "Area Group");
            CLASS_ID_TO_NAME_MAP.put("SC10", "Privilege Group");
            CLASS_ID_TO_NAME_MAP.put("EQ02", "Equipment Category");
            CLASS_ID_TO_NAME_MAP.put("EQ03", "Whats Next");
            CLASS_ID_TO_NAME_MAP.put("EQ04", "Where Next");
            CLASS_ID_TO_NAME_MAP.put("EQ05", "LoadPurposeType");
            CLASS_ID_TO_NAME_MAP.put("EQ06", "Operation Mode");
            CLASS_ID_TO_NAME_MAP.put("EQ07", "Equipment Type");
            CLASS_ID_TO_NAME_MAP.put("EQ09", "Stocker Category");
            CLASS_ID_TO_NAME_MAP.put("EQ14", "Calculation Type");
            CLASS_ID_TO_NAME_MAP.put("EQ15", "Action Code");
            CLASS_ID_TO_NAME_MAP.put("EQ16", "Bin Specification");
            CLASS_ID_TO_NAME_MAP.put("EQ17", "Bin Definition");
            CLASS_ID_TO_NAME_MAP.put("EQ18", "Test Specification");
            CLASS_ID_TO_NAME_MAP.put("EQ19", "Test Type");
            CLASS_ID_TO_NAME_MAP.put("EQ20", "Sample Spec");
            CLASS_ID_TO_NAME_MAP.put("EQ21", "Setup");
        }
        return CLASS_ID_TO_NAME_MAP;
    }

    /**
     * Return the type name of the given classInfo, "******" if it is null, or "<UNKNOWN> " followed by the type if
     * the type has no name.
     */
    public static String getClassInfoType(Any classInfo) {
        String type = "******";
        try {
            if (classInfo != null) {
                type = classInfo.type().name();
            }
        } catch (BadKind e) {
            // BadKind means the type has no name, so its toString() form is shown instead.
            type = "<UNKNOWN> " + classInfo.type().toString();
        }
        return type;
    }

    /**
     * Given a string representing a permission, return a valid string. Return null if the permission is invalid
     */
    public static String validatePermission(String permission) {
        // Matching ignores case but the canonical constant is returned, so "public" gives
        // "Public". A null permission throws NullPointerException.
        if (permission.equalsIgnoreCase(PERMISSION_PUBLIC)) {
            return PERMISSION_PUBLIC;
        } else if (permission.equalsIgnoreCase(PERMISSION_GROUP)) {
            return PERMISSION_GROUP;
        } else if (permission.equalsIgnoreCase(PERMISSION_PRIVATE)) {
            return PERMISSION_PRIVATE;
        } else if (permission.equalsIgnoreCase(PERMISSION_READ)) {
            return PERMISSION_READ;
        } else if (permission.equalsIgnoreCase(PERMISSION_WRITE)) {
            return PERMISSION_WRITE;
        } else {
            return null;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Instance apis
    //

    /**
     * To conform to the interface
     */
    public SMObject getSMObject() {
        return this;
    }

    public boolean hasMirrorData() {
        return false;
    }

    /**
     * Return (classtype) identity. Can be used in object references in setups
     */
    public String getIDWithType() {
        // The output is the class type's string form in parentheses, followed by the identifier.
        return "(" + getClassType() + ") " + getIdentifier();
    }

    /**
     * Return ObjIdentifier_struct - if SMObject is built from object that contained only Identifier, this will cause
     * getObjectInfo() on first call.
     */
    public objectIdentifier_struct getObjIdentifier() {
        if (objIdentifier == null) {
            try {
                // getObjInfo() either sets objIdentifier or throws. The assert below holds unless
                // SM returned a struct without one.
                getObjInfo(); // guarantees that objIdentifier is set
            } catch (SMException e) {
                throw new RuntimeException("Failed to get ObjIdentifier for " + getIdentifier(), e);
            }
            assert (objIdentifier != null);
        }
        return objIdentifier;
    }

    /**
     * If the objectIdentifier_struct is known, return it. Otherwise try to get it via getObjInfo(). If it can't be
     * found, throw QueryObjectFailed when required, else return null.
     */
    private objectIdentifier_struct getObjIdentifierOnly(boolean required) {
        if (objIdentifier == null) {
            Timer t = null;
            if (logger.isDebugEnabled())
                t = new Timer();

            try {
                // if required is true, it's an error if it can't be found
                getObjInfo();

                // The identifier is rewritten to SM's form so later comparisons and logs use the
                // same text.
                if (objIdentifier != null)
                    identifier = objIdentifier.identifier; // make identifier
                                                           // the same
                else if (required)
                    throw new QueryObjectFailed("Failed to get ObjIdentifier for " + identifier);
            } catch (QueryObjectFailed e) {
                // when not required, an object that can't be found is not an error
                if (required)
                    throw e;
            } catch (SMException e) {
                throw new RuntimeException("Failed to get ObjIdentifier for " + identifier, e);
            }
            if (logger.isDebugEnabled()) {
                String cn = this.getClassType().className;
                if (objIdentifier != null)
                    logger.debug("getObjIdStruct: (" + cn + ") " + objIdentifier.identifier + " in " + t);
                else
                    logger.debug("getObjIdStruct: (" + cn + ") NOT Found " + identifier + " in " + t);

            }
        }
        return objIdentifier;
    }

    public objectIdentifier_struct getObjIdentifierOnly() {
        return getObjIdentifierOnly(true);
    }

    /**
     * Return true if the given objectIdentifier_struct is for the receivers objIdentifier.
     */
    public boolean isOIEqual(objectIdentifier_struct ois) {
        return RouteBuildModel.equals(getObjIdentifier(), ois);
    }

    /**
     * Fetch and return the objInfo from SM unless it's already been fetched. If the objIdentifier is known and the
     * model is not mirror or this object has no mirror data, use GetObjectInfo. Otherwise, query the object - then
     * setExtractionTime to current system millis.
     */
    public brObjectInfo_struct getObjInfo() throws SMException {
        if (objInfo == null) {
            Timer t = null;
            if (logger.isDebugEnabled())
                t = new Timer();
            // With a usable objIdentifier, SM is asked directly by reference. A mirror model whose
            // object carries mirror data always takes the query path instead, even when
            // objIdentifier is already known.
            if (objIdentifier != null
                    && (!getRouteBuildModel().isMirror() // ! mirror
                    || !hasMirrorData())) { // mirror & not MData
                objInfo = getSMConnection().txGetObjectInfo(getClassId(), objIdentifier);
                assert RouteBuildModel.equals(objIdentifier, objInfo.objectId) : "ObjectID is different in ObjectInfo_struct";
                if (logger.isDebugEnabled()) {
                    String cn = this.getClassType().className;
                    logger.debug("getObjInfo: (" + cn + ") " + objInfo.objectId.identifier + " in " + t);
                }
            } else {
                objInfo = queryObjectInfo();
                if (objInfo != null) {
                    // A successful query supplies the objIdentifier as well, and the identifier is
                    // rewritten to SM's form so both fields name the same object.
                    objIdentifier = objInfo.objectId;
                    identifier = objInfo.objectId.identifier; // make
                                                              // identifier
                                                              // the same...
                } else {
                    logger.warn("QueryObjectInfo failed: " + identifier);

                    // Reached only when the query found nothing. Without an objIdentifier there is
                    // no other way to fetch the object, so QueryObjectFailed ends the call.
                    if (objIdentifier == null)
                        // all attempts to find the objIdentifier have failed
                        throw new QueryObjectFailed("Failed to find " + this.getClassType().getDisplayName() + " '"
                                        + identifier + "' - probably don't have read permission");

                    // Last ditch - use objIdentifier
                    objInfo = getSMConnection().txGetObjectInfo(getClassId(), objIdentifier);
                    logger.warn("...GetObjectInfo used instead");
                }
                if (logger.isDebugEnabled()) {
                    String cn = this.getClassType().className;
                    logger.debug("QueryObjInfo: (" + cn + ") " + objInfo.objectId.identifier + " in " + t);
                }
            }
            // Runs on every fresh fetch, whichever path was taken. One read is counted per fetch,
            // never per cached return.
            setExtractionTime(System.currentTimeMillis());
            getRouteBuildModel().getAccessStats().reads(this.getClassType(), 1);
        }
        return objInfo;
    }

    /**
     * Return true if this object contains objInfo.
     */
    public boolean hasObjInfo() {
        // Reports cache state only and never fetches.
        if (objInfo != null)
            return true;
        return false;
    }

    /**
     * Return true if this object contains objIdentifier.
     */
    public boolean hasObjIdentifier() {
        if (objIdentifier != null)
            return true;
        return false;
    }

    /**
     * Fetch and return the objData from SM. Not all SMObjects will have object data - return null if none.
     */
    public Object getObjData() throws SMException {
        return null;
    }

    /**
     * Set the time the object was read from model (Mirror)
     */
    protected void setExtractionTime(long time) {
    }

    /**
     * Get the time the object was read from model (Mirror)
     */
    public long getExtractionTime() {
        return 0l;
    }

    /**
     * Discard the cached data and fetch the objInfo again.
     */
    public void refreshObjectInfo() throws SMException {
        // clearData() keeps objIdentifier, so the refetch goes straight to SM unless the object
        // has mirror data in a mirror model.
        clearData();
        getObjInfo();
    }

    /**
     * Return objectInfo_struct from one of the query apis. A missing version defaults to "1".
     */
    protected brObjectInfo_struct queryObjectInfo() throws SMException {
        String id = RouteBuildModel.extractID(identifier);
        String ver = RouteBuildModel.extractVersion(identifier);
        // When the identifier carries no version, the query asks for version "1".
        if (ver.equals(""))
            ver = "1";
        return getSMConnection().txGetAllObjectInfoSingle(this.getClassId(), this.getIdentifierFieldName(), id,
                        this.getVersionFieldName(), ver, null);
    }

    /**
     * Return an array of brObjectRelationInfo_struct, which contain all related objects.
     */
    public brObjectRelationInfo_struct[] getRelatedObjectInfo() throws SMException {
        // Requires the object to exist: getObjIdentifierOnly() throws QueryObjectFailed when it
        // cannot be found.
        return getSMConnection().txGetRelatedBuildObjectInfoAsArray(getClassId(), getObjIdentifierOnly().identifier,
                        false);
    }

    /**
     * Return a RelatedSummaryReport for the object.
     */
    public brRelatedSummaryReportInfo_struct getRelatedSummary(boolean mirror) throws SMException {
        return getSMConnection().txGetRelatedSummaryReport(getClassId(), getObjIdentifierOnly().identifier, mirror);
    }

    /**
     * Get the objectInfo's Description attribute; empty unless overridden.
     */
    public String getDescription() throws SMException {
        return "";
    }

    /**
     * Return the the UserDataSet from the objectInfo. Note: It will be null if there are none. If there are none for
     * an object that should have some, add them in an override.
     */
    public userDataSet_struct[] getUserDataSet_struct() throws SMException {
        return null;
    }

    /**
     * Return value of named UserDataSet - if found. Otherwise return null
     */
    public String getUserDataSetValue(String name) throws SMException {
        userDataSet_struct[] all = getUserDataSet_struct();
        if (all != null) {
            for (int i = 0; i < all.length; i++) {
                if (all[i].name.equals(name))
                    return all[i].value;
            }
            return null;
        } else
            return null;
    }

    /**
     * Set the value of a named UserDataSet. The attribute must exist, but it may have been added post
     * UserDefinedAttributes definition. If so, repair it. If the attribute is not found - return false.
     */
    public boolean setUserDataSetValue(String name, String value) throws SMException {
        // When the attribute is missing, the data sets are brought up to date once and the lookup
        // is retried. Only then is false returned.
        userDataSet_struct ud = UserDefinedAttribute.findUserDataSet(getUserDataSet_struct(), name);
        if (ud == null) {
            fixUserDataSets();
            ud = UserDefinedAttribute.findUserDataSet(getUserDataSet_struct(), name);
        }
        if (ud != null) {
            // The value changes inside the loaded struct. It reaches SM only with a later
            // saveObject().
            ud.value = value;
            return true;
        }
        return false;
    }

    /**
     * Set the objectInfo's UserDataSet; does nothing unless overridden.
     */
    protected void setUserDataSet_struct(userDataSet_struct[] userDataSet) throws SMException {
    }

    /**
     * True if the given user has write permission to the object
     */
    public boolean hasWritePermission(User user) throws SMException {
        // Checked in this order: public write, then ownership, then group membership. An owner may
        // write even when the permission is Private.
        if (getObjInfo().propertyInfo.permission.equals(PERMISSION_PUBLIC))
            return true;
        if (getObjInfo().propertyInfo.owner.identifier.equals(user.getIdentifier()))
            return true;
        if (getObjInfo().propertyInfo.permission.equals(PERMISSION_GROUP))
            return user.hasUserGroup(getObjInfo().propertyInfo.userGroup.identifier);
        return false;
    }

    /**
     * True if the given user has read permission to the object
     */
    public boolean hasReadPermission(User user) throws SMException {
        // Read checks ownership only under Private. Under Group, the owner needs membership in the
        // read group like any other user.
        if (getObjInfo().propertyInfo.permissionRead.equals(PERMISSION_PUBLIC))
            return true;
        if (getObjInfo().propertyInfo.permissionRead.equals(PERMISSION_GROUP)) {
            return user.hasUserGroup(getObjInfo().propertyInfo.userGroupRead.identifier);
        }
        if (getObjInfo().propertyInfo.permissionRead.equals(PERMISSION_PRIVATE)) {
            return getObjInfo().propertyInfo.owner.identifier.equals(user.getIdentifier());
        }
        // Any permission string not listed here, such as Read or Write, grants no read access.
        return false;
    }

    /**
     * Return true if the object exists in SM (in some form). This does not attempt to findout if the object is
     * reserved.
     */
    public boolean isExisting() {
        // if objIdentifier is known, the object exists
        if (hasObjIdentifier())
            return true;
        // otherwise try to find it without requiring it
        getObjIdentifierOnly(false);
        return hasObjIdentifier();
    }

    /**
     * Return a RelatedObjectList that contains all the objects related to the receiver
     */
    public RelatedObjectsList getRelatedObjects() throws SMException {
        RelatedObjectsList relatedObjects = null;
        Timer t = null;
        if (logger.isDebugEnabled())
            t = new Timer();

        brObjectRelationInfo_struct[] related = getRelatedObjectInfo();
        relatedObjects = new RelatedObjectsList(getRouteBuildModel());

        // Duplicate relations collapse into one entry, going by RelatedObject's equals() and
        // hashCode(). The first occurrence keeps its position.
        HashSet set = new HashSet();
        for (int i = 0; i < related.length; i++) {
            RelatedObject r = RelatedObject.create(this, related[i]);
            if (!set.contains(r)) {
                relatedObjects.addRelatedObject(r);
                set.add(r);
            }
        }

        if (logger.isDebugEnabled()) {
            String cn = this.getClassType().className;
            logger.debug("getRelatedObjects: (" + cn + ") " + this.getIdentifier() + " count: "
                    + relatedObjects.getRBObjectCount() + " in " + t);
        }
        return relatedObjects;
    }

    /**
     * Copy a SMObject in SM. Return a Model SMObject containing the result from SM.
     */
    public SMObject createSMCopy(String newIdentifier) throws SMException {
        brObjectInfo_struct objInfo = getSMConnection().txCopyObject(getClassId(), getObjIdentifier(),
                        getObjInfo().propertyInfo, newIdentifier);
        if (logger.isDebugEnabled()) {
            String cn = this.getClassType().className;
            logger.debug("createSMCopy: (" + cn + ") " + this.getIdentifier() + " copyId: " + newIdentifier);
        }
        // When the "object.owner" property names a user the model can acquire, that user becomes
        // owner in the returned struct. No further call to SM is made here.
        objectIdentifier_struct ownerObjId = getDefaultOwner();
        if (ownerObjId != null) {
            objInfo.propertyInfo.owner = ownerObjId;
        }
        // The copy is wrapped as checked out.
        SMObject smo = SMObject.create(getRouteBuildModel(), getClassType(), objInfo, true);
        getRouteBuildModel().getAccessStats().copies(this.getClassType(), 1);
        RBSystem.remoteLogger.info("Copy " + this.getClassType().displayName + ": " + this.getIdentifier() + " to "
                        + newIdentifier);
        return smo;
    }

    private static objectIdentifier_struct getDefaultOwner() {
        String owner = RouteBuildProperties.getProperty("object.owner");
        objectIdentifier_struct ownerObjId = null;
        if (owner != null) {
            User user = RBSystem.getRBModel().acquireUser(owner);
            if (user != null) {
                ownerObjId = user.getObjIdentifier();
            }
        }
        return ownerObjId;
    }

    /**
     * Package access to set the objInfo
     */
    void setObjInfo(brObjectInfo_struct objInfo) {
        // clearData() runs first because it nulls objInfo. Running it after the assignments would
        // throw away the struct just set.
        clearData();
        this.objInfo = objInfo;
        this.objIdentifier = objInfo.objectId;
        this.identifier = objInfo.objectId.identifier; // make identifier the
                                                       // same
    }

    /**
     * Only objInfo is dropped here. identifier and objIdentifier survive, so the object can still
     * be fetched again.
     */
    public void clearData() {
        super.clearData();
        this.objInfo = null;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Edit Management
    //

    /**
     * CheckOut object and update objInfo in model
     */
    public void editCheckOut() throws SMException {
        brObjectInfo_struct oi = getSMConnection().txEditCheckOut(getObjIdentifier());
        // The flag is set once SM has accepted the checkout. The returned struct then replaces the
        // cached one.
        setCheckedOut(true);
        setObjInfo(oi);
    }

    /**
     * CheckIn object and update objInfo in model.
     * 
     * @param clearCheckedOut
     *        True if final checkin.
     */
    private void editCheckIn(boolean clearCheckedOut) throws SMException {
        // With clearCheckedOut false the local flag is kept, even though objInfo is replaced from
        // SM's answer.
        brObjectInfo_struct oi = getSMConnection().txCheckIn(getObjIdentifier());
        if (clearCheckedOut)
            setCheckedOut(false);
        setObjInfo(oi);
    }

    /**
     * Save the object in SM with objInfo, using the taskName, no comment and a generated marker.
     */
    public void saveObject(String taskName) throws SMException {
        saveObject(taskName, null, null);
    }

    /**
     * Given a comment, taskName, and marker, save the object in SM with objInfo. The last comment is set to
     * "SM+ marker taskName" followed by ": comment" if there is one. If marker is null, one is generated. On
     * completion, objInfo will be updated.
     */
    public void saveObject(String taskName, String comment, String marker) throws SMException {
        // Only an already-loaded objInfo holds the caller's edits. If getObjInfo() fetched one
        // here, it would be a fresh copy without them.
        assert objInfo != null : "prepareToSave requires objInfo != null";
        // Subclasses prepare objInfo before the comment is stamped and the save is sent. The base
        // version throws, so every saved subclass must override it.
        prepareToSave();
        String c = createSaveComment(taskName, comment, marker);
        getObjInfo().propertyInfo.lastComment = c;
        // The struct SM returns replaces the local one through setObjInfo(). Later reads therefore
        // see SM's saved state, including the new last comment.
        setObjInfo(getSMConnection().txSaveObject(getClassId(), getObjInfo()));
    }

    /**
     * Do anything needed to objInfo before saving. This is where things like inactivating dependants and setting
     * booleans in objInfo should be done before saving.
     */
    protected void prepareToSave() throws SMException {
        throw new RuntimeException("Attempt to save an SMObject that has not overridden prepareToSave()");
    }

    /**
     * Refresh the object; if it has never been released nothing is done. Otherwise, if it is checked out, it's saved,
     * rolled back and checked in.
     */
    public void recoverObject(String taskName, String marker) throws SMException {
        logger.debug("Recovering " + getIdentifier());
        refreshObjectInfo();
        if (!hasBeenReleasedToProduction()) {
            logger.debug("Recover not done (has never been released) " + getIdentifier());
            return;
        }
        // Checked-out status here is read from SM's states (InEdit and InWork), not from the local
        // checkedOut flag.
        if (isCheckedOutStatus()) {
            // The order is save, then roll back, then a final check-in. The edit is stored under
            // the "Recovered Object" comment before the rollback and check-in close it.
            saveObject(taskName, "Recovered Object", marker);
            getSMConnection().txRollbackObject(getObjIdentifier());
            // True makes this the final check-in, so the local checkedOut flag is cleared.
            editCheckIn(true); // final checkin
            logger.debug("Recover done " + getIdentifier() + " setup=" + getSetupState() + " inwork="
                            + getInWorkState());
        } else {
            logger.debug("Recover not done " + getIdentifier() + " setup=" + getSetupState() + " inwork="
                            + getInWorkState());
        }
    }

    /**
     * Complete edit for current activities.
     */
    private void editComplete() throws SMException, ConsistencyCheckException {
        brObjectInfo_struct oi = getSMConnection().txEditComplete(getObjIdentifier());
        // A null answer leaves both the flag and objInfo unchanged and is only logged.
        if (oi != null) {
            setCheckedOut(false);
            setObjInfo(oi);
        } else {
            logger.warn("editComplete failed: " + this);
        }
    }

    /**
     * Release the receiver
     */
    public void releaseObject() throws SMException, ConsistencyCheckException {
        // Released without a change notice; the remaining arguments are passed as null.
        brObjectInfo_struct is = getSMConnection().txReleaseObjectsWithoutChangeNotice(getObjIdentifier(), null, null,
                        null);
        // A null answer leaves the object unchanged and is only logged.
        if (is != null) {
            setCheckedOut(false);
            setObjInfo(is);
        } else {
            logger.warn("releaseObject failed: " + this);
        }
    }

    /**
     * Given a task name, save the checked out object, complete the edit and check it in. An object that is not
     * checked out must be InEdit and NotInWork; then only the edit is completed. If release is true, the object is
     * released afterwards.
     */
    public void saveAndRelease(String taskName, boolean release, String comment, String marker) throws SMException,
                    ConsistencyCheckException {
        // Tested against the local flag set by editCheckOut(). An object left InEdit and NotInWork
        // in SM is accepted without a save, through the next branch.
        if (isCheckedOut()) {
            // User data sets are brought up to date before the save, so attributes defined after
            // the object was loaded get stored too.
            fixUserDataSets();
            saveObject(taskName, comment, marker);
            // editComplete() clears the checkedOut flag when SM answers. The check-in that follows
            // passes false, so it leaves the flag alone.
            editComplete();
            editCheckIn(false);
        } else if (isSetupState(SMObject.SETUP_STATE_INEDIT) && isInWorkState(SMObject.IN_WORK_STATE_NOTINWORK)) {
            editComplete();
        } else {
            throw new RuntimeException("Attempt to saveAndRelease object not checkedout: " + getIdentifier());
        }
        // Release is attempted only after the edit has been completed and checked in. An earlier
        // branch that threw means no release.
        if (release)
            releaseObject();

        // Counted as an update whether or not release was asked for. The log text tells the two
        // apart.
        getRouteBuildModel().getAccessStats().updates(this.getClassType(), 1);
        String u = (release) ? "Update and Release " : "Update (not Released) ";
        RBSystem.remoteLogger.info(u + this.getClassType().displayName + ": " + this.getIdentifier());
    }

    /**
     * If there are UserDefinedAttributes for this class, make sure they are in the UserDataSet of the loaded object.
     * If not, the UserDataSet is replaced with a current one.
     */
    public void fixUserDataSets() throws SMException {
        UserDefinedAttribute[] attrs = this.getRouteBuildModel().getUserDefinedAttributes(this.getClassType());
        // A class with no user defined attributes is left alone.
        if (attrs != null && attrs.length > 0) {
            userDataSet_struct[] curUDS = getUserDataSet_struct();
            userDataSet_struct[] newUDS = UserDefinedAttribute.ensureCurrent(curUDS, attrs);
            // A reference comparison: ensureCurrent() returning a different array is taken as a
            // change. Returning the same array leaves the data untouched.
            if (newUDS != curUDS) {
                logger.debug("Fixing UserDataSets: " + this.getClassType().displayName + " id=" + this.getIdentifier());
                setUserDataSet_struct(newUDS);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Object Methods
    //

    /**
     * Return true if the receiver and the parameter represent the same object. The objIdentifiers are compared if
     * both are known, otherwise the identifiers.
     */
    public boolean equals(Object o) {
        // null is not an SMObject; check to ensure non-equal obj
        if (!(o instanceof SMObject))
            return false;
        SMObject smo = (SMObject) o;
        // if both point to the database, compare the objIdentifiers
        if (objIdentifier != null && smo.objIdentifier != null)
            return isOIEqual(smo.getObjIdentifier());
        return identifier.equals(smo.identifier);
    }

    /**
     * Built from the identifier only, never from objIdentifier.
     */
    public int hashCode() {
        return identifier.hashCode();
    }

    /**
     * Return true if the parameter represents the same object as the receiver, comparing only the identifiers.
     */
    public boolean isEquivalent(SMObject smo) {
        return identifier.equals(smo.identifier);
    }

    /**
     * Compare the receiver and the argument. Objects are ordered (ascending) by identifier, ignoring case.
     */
    public int compareTo(Object o) {
        assert o instanceof SMObject : "SMObject.compareTo() must be given an SMObject";
        // Case is ignored, so "PD_A" and "pd_a" compare as 0 even though equals() compares
        // identifiers case-sensitively.
        return getIdentifier().compareToIgnoreCase(((SMObject) o).getIdentifier());
    }

    /**
     * Append a textual representation of the object to the StringBuffer.
     */
    public void appendTo(StringBuffer sb) throws SMException {
        sb.append("-----------------------------------------------------------------\n");
        // getObjIdentifier() and getObjInfo() may fetch from SM, and a failure surfaces as an
        // exception from this method.
        sb.append("          Object: ").append(getObjIdentifier().identifier).append(" [")
                        .append(getObjIdentifier().stringifiedObjectReference).append("]\n");
        brPropertyInfo__090 info = getObjInfo().propertyInfo;
        sb.append("           Owner: ").append(info.owner.identifier).append('\n');
        sb.append("      SetUpState: ").append(info.currentSetUpState).append('\n');
        sb.append("     InWorkState: ").append(info.currentInWorkState).append('\n');
        sb.append("         Comment: ").append(info.lastComment).append('\n');
        sb.append("   Change Notice: ").append(info.changeNotice.identifier).append('\n');
        sb.append("LastReleasedDate: ").append(info.lastReleasedDateTime).append('\n');
        sb.append("    Created User: ").append(info.createdUser.identifier).append(" Date: ")
                        .append(info.createdDateTime).append('\n');
        sb.append("    Release User: ").append(info.lastReleasedUser.identifier).append(" Date: ")
                        .append(info.lastReleasedDateTime).append('\n');
        sb.append("     Update User: ").append(info.lastUpdatedUser.identifier).append(" Date: ")
                        .append(info.lastUpdatedDateTime).append('\n');
        sb.append("            Read: ").append(info.permissionRead).append(" ").append(info.userGroupRead.identifier)
                        .append('\n');
        sb.append("           Write: ").append(info.permission).append(" ").append(info.userGroup.identifier)
                        .append(" ").append(info.userGroup.stringifiedObjectReference).append('\n');

        userDataSet_struct[] ud = getUserDataSet_struct();
        // A null user data set prints its own line rather than an empty section.
        if (ud != null) {
            sb.append("UserDataSet\n");
            for (int i = 0; i < ud.length; i++) {
                sb.append("   ").append(ud[i].name).append("=").append(ud[i].value).append('\n');
            }
        } else {
            sb.append("No User Data Sets\n");
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Convenience Methods
    //

    /**
     * Get the class id appropriate to the way the model was constructed. If this object has mirror data, the class id
     * is resolved through the model; otherwise the SM class id is used.
     */
    public String getClassId() {
        // With mirror data, the model decides the class id. Otherwise the plain SM class id is
        // used.
        if (hasMirrorData()) {
            return getClassType().getClassID(getRouteBuildModel());
        } else {
            return getClassType().smClassID;
        }
    }

    public abstract ClassType getClassType();

    /**
     * Returns the identifier field name used for this class in SM. This just mirrors ClassType.identFieldName
     */
    public String getIdentifierFieldName() {
        return getClassType().identFieldName;
    }

    /**
     * Returns the version field name used for this class in SM. This just mirrors ClassType.versionFieldName
     */
    public String getVersionFieldName() {
        return getClassType().versionFieldName;
    }

    /**
     * Returns the namespace in which this class exists in SM. This just mirrors ClassType.nameSpace
     */
    public String getNameSpace() {
        return getClassType().nameSpace;
    }

    /**
     * Return the string representation of an smObject.
     */
    public String toString() {
        return getIdentifier();
    }

    /**
     * Return the object ID portion of an SMObjects ID:
     */
    public String getID() {
        return RouteBuildModel.extractID(identifier);
    }

    /**
     * Return the object version portion of an SMObjects ID:
     */
    public String getVersion() {
        return RouteBuildModel.extractVersion(identifier);
    }

    /**
     * Return the full identifier of the object.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Return the object's setup state
     */
    public String getSetupState() throws SMException {
        return getObjInfo().propertyInfo.currentSetUpState;
    }

    /**
     * Returns the object's in work state.
     */
    public String getInWorkState() throws SMException {
        return getObjInfo().propertyInfo.currentInWorkState;
    }

    public String getPermissionWrite() throws SMException {
        return getObjInfo().propertyInfo.permission;
    }

    public String getPermissionReleaseDelete() throws SMException {
        return getObjInfo().propertyInfo.permissionReleaseDelete;
    }

    public String getPermissionWriteGroupId() throws SMException {
        return getObjInfo().propertyInfo.userGroup.identifier;
    }

    public void setPermissionWriteGroupId(String groupId) throws SMException {
        UserGroup wug = null;
        // Null is treated as "", and "" leaves no group. The stored reference is emptied whenever
        // no group is acquired.
        if (groupId == null)
            groupId = "";
        if (!StringUtilities.isEmpty(groupId))
            wug = getRouteBuildModel().acquireUserGroup(groupId);
        getObjInfo().propertyInfo.userGroup.identifier = groupId;
        if (wug != null) {
            getObjInfo().propertyInfo.userGroup.stringifiedObjectReference = wug.getObjIdentifier().stringifiedObjectReference;
        } else {
            getObjInfo().propertyInfo.userGroup.stringifiedObjectReference = "";
        }
    }

    public void setPermissionWrite(String permission) throws SMException {
        // The canonical form from validatePermission() is stored. An unknown value throws and
        // leaves the field unchanged.
        String p = validatePermission(permission);
        if (p != null)
            getObjInfo().propertyInfo.permission = p;
        else
            throw new RuntimeException("Invalid Write Permission: " + permission);
    }

    public void setPermissionReleaseDelete(String permission) throws SMException {
        String p = validatePermission(permission);
        if (p != null)
            getObjInfo().propertyInfo.permissionReleaseDelete = p;
        else
            throw new RuntimeException("Invalid Release/Delete Permission: " + permission);
    }

    public String getPermissionRead() throws SMException {
        return getObjInfo().propertyInfo.permissionRead;
    }

    public String getPermissionReadGroupId() throws SMException {
        return getObjInfo().propertyInfo.userGroupRead.identifier;
    }

    public void setPermissionReadGroupId(String groupId) throws SMException {
        UserGroup ug = null;
        // Same rules as the write group: null becomes "", and the reference is emptied when no
        // group is acquired.
        if (groupId == null)
            groupId = "";
        if (!StringUtilities.isEmpty(groupId))
            ug = getRouteBuildModel().acquireUserGroup(groupId);
        getObjInfo().propertyInfo.userGroupRead.identifier = groupId;
        if (ug != null) {
            getObjInfo().propertyInfo.userGroupRead.stringifiedObjectReference = ug.getObjIdentifier().stringifiedObjectReference;
        } else {
            getObjInfo().propertyInfo.userGroupRead.stringifiedObjectReference = "";
        }
    }

    public void setPermissionRead(String permission) throws SMException {
        String p = validatePermission(permission);
        if (p != null)
            getObjInfo().propertyInfo.permissionRead = p;
        else
            throw new RuntimeException("Invalid Read Permission: " + permission);
    }

    /**
     * Return the read UserGroup objectIdentifier_struct.
     */
    public objectIdentifier_struct getUserGroupRead() throws SMException {
        return getObjInfo().propertyInfo.userGroupRead;
    }

    /**
     * Return the read UserGroup ID string.
     */
    public String getUserGroupReadID() throws SMException {
        return getObjInfo().propertyInfo.userGroupRead.identifier;
    }

    /**
     * Assign the read UserGroup objectIdentifier_struct
     */
    public void setUserGroupRead(objectIdentifier_struct userGroupOIS) throws SMException {
        getObjInfo().propertyInfo.userGroupRead = userGroupOIS;
    }

    /**
     * Return the write UserGroup objectIdentifier_struct.
     */
    public objectIdentifier_struct getUserGroupWrite() throws SMException {
        return getObjInfo().propertyInfo.userGroup;
    }

    /**
     * Return the write UserGroup ID string.
     */
    public String getUserGroupWriteID() throws SMException {
        return getObjInfo().propertyInfo.userGroup.identifier;
    }

    /**
     * Return the UserGroup Release/delete ID string.
     */
    public String getUserGroupReleaseDeleteID() throws SMException {
        return getObjInfo().propertyInfo.userGroupReleaseDelete.identifier;
    }

    /**
     * Assign the write UserGroup objectIdentifier_struct
     */
    public void setUserGroupWrite(objectIdentifier_struct userGroupOIS) throws SMException {
        getObjInfo().propertyInfo.userGroup = userGroupOIS;
    }

    public void setUserGroupReleaseDelete(objectIdentifier_struct userGroupOIS) throws SMException {
        getObjInfo().propertyInfo.userGroupReleaseDelete = userGroupOIS;
    }

    public User getOwner() throws SMException {
        return getRouteBuildModel().acquireUser(getObjInfo().propertyInfo.owner);
    }

    public void setOwner(User u) throws SMException {
        // May trigger a fetch of the user's own object info to obtain its objIdentifier.
        getObjInfo().propertyInfo.owner = u.getObjIdentifier();
    }

    public String getOwnerId() throws SMException {
        return getObjInfo().propertyInfo.owner.identifier;
    }

    public User getCreatedUser() throws SMException {
        return getRouteBuildModel().acquireUser(getObjInfo().propertyInfo.createdUser);
    }

    public String getCreatedUserId() throws SMException {
        return getObjInfo().propertyInfo.createdUser.identifier;
    }

    public String getCreatedDateTime() throws SMException {
        return getObjInfo().propertyInfo.createdDateTime;
    }

    public User getLastActionUser() throws SMException {
        return getRouteBuildModel().acquireUser(getObjInfo().propertyInfo.lastActionUser);
    }

    public String getLastActionUserId() throws SMException {
        return getObjInfo().propertyInfo.lastActionUser.identifier;
    }

    public String getLastActionDateTime() throws SMException {
        return getObjInfo().propertyInfo.lastActionDateTime;
    }

    public User getLastReleasedUser() throws SMException {
        return getRouteBuildModel().acquireUser(getObjInfo().propertyInfo.lastReleasedUser);
    }

    public String getLastReleasedUserId() throws SMException {
        return getObjInfo().propertyInfo.lastReleasedUser.identifier;
    }

    public String getLastReleasedDateTime() throws SMException {
        return getObjInfo().propertyInfo.lastReleasedDateTime;
    }

    public String getLastComment() throws SMException {
        return getObjInfo().propertyInfo.lastComment;
    }

    /**
     * Return true if the object is currently checked out.
     */
    public boolean isCheckedOut() {
        return checkedOut;
    }

    /**
     * Set the object's checkedOut state.
     */
    protected void setCheckedOut(boolean b) {
        checkedOut = b;
    }

    /**
     * One generator is shared by all markers in the class.
     */
    private static Random MY_RANDOM = new Random();

    /**
     * Generate a random 4 char marker from the alphanumeric chars (62 in all)
     */
    public static String generateRandomMarker() {
        // Four characters, each drawn from 62 choices, give 62^4 = 14,776,336 possible markers.
        char[] marker = new char[4];
        for (int i = 0; i < 4; i++) {
            int index = MY_RANDOM.nextInt(62);
            int c;
            // Indexes map as 0..9 to '0'..'9', 10..35 to 'A'..'Z' and 36..61 to 'a'..'z'. For
            // example, 11 gives 'B' and 37 gives 'b'.
            if (index < 10)
                c = '0' + index;
            else if (index < 36)
                c = 'A' + (index - 10);
            else
                c = 'a' + (index - 36);
            marker[i] = (char) c;
        }
        return new String(marker);
    }

    /**
     * Return true if the object is in one of the given object setupStates.
     */
    public boolean matchSetupStates(String[] ss) throws SMException {
        // An empty array matches nothing.
        for (int i = 0; i < ss.length; i++) {
            if (isSetupState(ss[i]))
                return true;
        }
        return false;
    }

    /**
     * Return true if the object matches the Status & FromDate/ToDate parts of the RBFixedCriteria.
     */
    public boolean matches(RBFixedCriteria fc, StringBuffer sb) throws SMException {
        final String[] ss = fc.getSetupStates();
        // The object passes if it matches any one of the listed states. The reason text is written
        // only when the sole listed state is Released.
        if (ss != null && matchSetupStates(ss) == false) {
            if (ss.length == 1 && ss[0].equals(SMObject.SETUP_STATE_RELEASED))
                sb.append("Is not in 'Released' state");
            return false;
        }
        if (fc.getFromDate() != null && fc.getToDate() != null) {
            Date f = null;
            String d = getLastActionDateTime();
            if (!StringUtilities.isEmpty(d)) {
                try {
                    f = RBSearchCriteria.DATE_FORMAT.parse(d);
                } catch (ParseException e) {
                    logger.warn("LastActionDateTime in bad format: " + d + " id=" + this.getIdentifier());
                    f = null;
                }
            }
            if (f != null) {
                // Both ends are inclusive. An empty or unparseable last-action time skips the date
                // test, so the object still matches.
                boolean b = (f.equals(fc.getFromDate()) || f.after(fc.getFromDate()))
                                && (f.equals(fc.getToDate()) || f.before(fc.getToDate()));
                if (!b) {
                    sb.append("Is not in date range");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true if the object has been released at least once.
     */
    public boolean hasBeenReleasedToProduction() throws SMException {
        // An empty last release time means the object has never been released.
        return !StringUtilities.isEmpty(getLastReleasedDateTime());
    }

    /**
     * Return true if the object's set up state is the given setup state.
     */
    public boolean isSetupState(String ss) throws SMException {
        return getSetupState().equals(ss);
    }

    /**
     * Return true if the object's in work state is the given state.
     */
    public boolean isInWorkState(String ws) throws SMException {
        return getInWorkState().equals(ws);
    }

    /**
     * Return true if the object's in 'Checked out' state.
     */
    public boolean isCheckedOutStatus() throws SMException {
        // Checked out in SM terms means InEdit and InWork together. This can differ from the local
        // checkedOut flag.
        if (isSetupState(SMObject.SETUP_STATE_INEDIT) && isInWorkState(SMObject.IN_WORK_STATE_INWORK))
            return true;
        return false;
    }

    /**
     * Return true if the object is InEdit and NotInWork.
     */
    public boolean isInEditNotInWorkStatus() throws SMException {
        if (isSetupState(SMObject.SETUP_STATE_INEDIT) && isInWorkState(SMObject.IN_WORK_STATE_NOTINWORK))
            return true;
        return false;
    }

    /**
     * Return true if the object's in 'Released' state.
     */
    public boolean isReleasedStatus() throws SMException {
        return isSetupState(SMObject.SETUP_STATE_RELEASED);
    }

    /**
     * Delete any object (released or build object). This will delete it from production if it has been released to
     * production, otherwise from build.
     */
    public void deleteObject(boolean quickCheckFlag) throws SMException, ConsistencyCheckException {
        // A non-empty last release time selects the production delete. An object never released is
        // deleted from build.
        if (hasBeenReleasedToProduction()) {
            // The consistency check runs before anything is removed. If it throws, the object is
            // left as it was.
            getSMConnection().txDeleteProductionConsistencyCheck(getObjIdentifier(), quickCheckFlag);
            getSMConnection().txDeleteCheckOut(getObjIdentifier()); // In case
                                                                    // it's
                                                                    // still
                                                                    // checked
                                                                    // out.
            getSMConnection().txDeleteProduction(getObjIdentifier());
        } else {
            getSMConnection().txDeleteBuildConsistencyCheck(getObjIdentifier(), quickCheckFlag);
            getSMConnection().txDeleteCheckOut(getObjIdentifier()); // In case
                                                                    // it's
                                                                    // still
                                                                    // checked
                                                                    // out.
            getSMConnection().txDeleteBuild(getObjIdentifier());
        }
    }

    /**
     * Return true if the relatedObjects array contains no object where the 'pointedFlag' is set in the
     * brObjectRelationInfo_struct.
     */
    public boolean isOrphan() throws SMException {
        brObjectRelationInfo_struct[] relatedObjs = getRelatedObjectInfo();
        // No relations at all, null or empty, counts as orphan.
        if (relatedObjs == null || relatedObjs.length <= 0)
            return true;
        for (int i = 0; i < relatedObjs.length; i++) {
            // Only a relation with pointedFlag set keeps the object from being an orphan.
            if (relatedObjs[i].pointedFlag) // there is an associated object
                                            // that is 'bold' (pointedFlag)
                return false; // found the bold object
        }
        return true;
    }

    /**
     * Given a comment with marker and taskname, generate a comment that can be used for SM transactions (save and
     * release).
     */
    public static String createSaveComment(String taskName, String comment, String marker) {
        // A null marker is replaced by a fresh random one, so two saves without a marker almost
        // never share one.
        if (marker == null)
            marker = generateRandomMarker();
        if (taskName == null)
            taskName = "";
        // For example, marker "Ab3x", task "Rename" and comment "done" give "SM+ Ab3x Rename:
        // done". A null task leaves a trailing space: "SM+ Ab3x ".
        String c = "SM+ " + marker + ' ' + taskName;
        if (comment != null)
            c += ": " + comment;
        return c;
    }

    /**
     * Create an empty (one that can be saveObject()ed) brObjectInfo_struct with the given identifier. Appropriate
     * defaults are set in the objectInfo, documentInfo and propertyInfo
     */
    public static brObjectInfo_struct createObjectInfo_struct(String identifier) {
        // Every user, group and notice field below holds this one shared instance.
        objectIdentifier_struct nullOIS = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        brObjectInfo_struct objInfo = new brObjectInfo_struct();
        // The reference is empty. An SMObject built from this objectId keeps no objIdentifier and
        // resolves itself by query.
        objInfo.objectId = new objectIdentifier_struct(identifier, "");
        objInfo.propertyInfo = new brPropertyInfo__090();
        objInfo.propertyInfo.changeNotice = nullOIS;
        objInfo.propertyInfo.createdDateTime = "";
        objInfo.propertyInfo.createdUser = nullOIS;
        objInfo.propertyInfo.currentInWorkState = "";
        objInfo.propertyInfo.currentSetUpState = "";
        objInfo.propertyInfo.lastActionDateTime = "";
        objInfo.propertyInfo.lastActionEventCode = "";
        objInfo.propertyInfo.lastActionUser = nullOIS;
        objInfo.propertyInfo.lastCheckInDateTime = "";
        objInfo.propertyInfo.lastCheckInUser = nullOIS;
        objInfo.propertyInfo.lastCheckOutDateTime = "";
        objInfo.propertyInfo.lastComment = "";
        objInfo.propertyInfo.lastCheckOutUser = nullOIS;
        objInfo.propertyInfo.lastReleasedDateTime = "";
        objInfo.propertyInfo.lastReleasedUser = nullOIS;
        objInfo.propertyInfo.lastRollBackDateTime = "";
        objInfo.propertyInfo.lastRollBackUser = nullOIS;
        objInfo.propertyInfo.lastUpdatedDateTime = "";
        objInfo.propertyInfo.lastUpdatedUser = nullOIS;
        objectIdentifier_struct ownerObjId = getDefaultOwner();
        // Without a configured default owner, the logged-on user owns the new object.
        if (ownerObjId == null) {
            ownerObjId = RBSystem.getLoggedOnUser().getObjIdentifier();
        }
        objInfo.propertyInfo.owner = ownerObjId;
        // New objects start Public for write, read and release/delete.
        objInfo.propertyInfo.permission = PERMISSION_PUBLIC;
        objInfo.propertyInfo.permissionRead = PERMISSION_PUBLIC;
        objInfo.propertyInfo.userGroup = nullOIS;
        objInfo.propertyInfo.userGroupRead = nullOIS;
        objInfo.propertyInfo.lastArchivedDateTime = "";
        objInfo.propertyInfo.lastArchivedUser = nullOIS;
        objInfo.propertyInfo.lastRestoredDateTime = "";
        objInfo.propertyInfo.lastRestoredUser = nullOIS;
        objInfo.propertyInfo.permissionReleaseDelete = PERMISSION_PUBLIC;
        objInfo.propertyInfo.userGroupReleaseDelete = nullOIS;
        objInfo.propertyInfo.batchReleaseFlag = false;

        objInfo.documentEntityInfo = new brDocumentEntityInfo_struct();
        objInfo.documentEntityInfo.activeFlag = false;
        objInfo.documentEntityInfo.documentSpecification = "";
        objInfo.documentEntityInfo.lastActivatedDateTime = "";
        objInfo.documentEntityInfo.lastActivatedUser = nullOIS;
        objInfo.documentEntityInfo.lastCanceledReserveChangeActiveDateTime = "";
        objInfo.documentEntityInfo.lastCanceledReserveChangeActiveUser = nullOIS;
        objInfo.documentEntityInfo.lastInactivatedDateTime = "";
        objInfo.documentEntityInfo.lastInactivatedUser = nullOIS;
        objInfo.documentEntityInfo.lastReservedDateTime = "";
        objInfo.documentEntityInfo.lastReservedUser = nullOIS;
        objInfo.documentEntityInfo.lastCancelObsoleteUser = nullOIS;
        objInfo.documentEntityInfo.lastObsoleteUser = nullOIS;
        objInfo.documentEntityInfo.lastCancelObsoleteDateTime = "";
        objInfo.documentEntityInfo.lastObsoleteDateTime = "";

        return objInfo;
    }

    /**
     * Save the given objectInfo in SM and return a model object of the given classtype for the result.
     * 
     * @param objInfo
     *        The objectInfo for the object to save.
     */
    public static SMObject createSMObject(ClassType ct, brObjectInfo_struct objInfo) throws SMException {
        brObjectInfo_struct newObjInfo = RBSystem.getSMConnection().txSaveObject(ct.smClassID,
                        objInfo);
        // The saved result is wrapped as checked out.
        return SMObject.create(RBSystem.getRBModel(), ct, newObjInfo, true);
    }

    public void setChangeNotice(objectIdentifier_struct changeNotice) throws SMException {
        getObjInfo().propertyInfo.changeNotice = changeNotice;
    }

}
