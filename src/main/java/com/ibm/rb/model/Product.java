package com.ibm.rb.model;

import com.ibm.rb.client.search.ProductSearchPanel;
import com.ibm.rb.model.search.ProductFixedCriteria;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brObjectRelationInfo_struct;
import com.ibm.siview.sm.brProductInfo__100;
import com.ibm.siview.sm.brProductInfo__100Helper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * Product class with all method for working with Products in @RouteBuild
 *  
 */
public class Product extends SMObject implements IProductAssociater {

    /** Table Columns. */
    public static final String FIELD_PRODUCTID = "BR_FIELD_PRODUCT_PRODUCTID", FIELD_EC = "BR_FIELD_PRODUCT_EC";

    /** Search Fields */
    public static final String FIELD_STATE = "BR_FIELD_PRODUCT_STATE",
            FIELD_PRODUCTTYPE = "BR_FIELD_PRODUCT_PRODUCTTYPE",
            FIELD_PRODUCTCATEGORY = "BR_FIELD_PRODUCT_PRODUCTCATEGORY",
            FIELD_VERSION = "BR_FIELD_PRODUCT_VERSION";

    /** Names for known User Data Fields */
    public static String USER_DATA_PRODSPEC_FAMILY_CODE = "PRODSPEC_FAMILY_CODE",
            USER_DATA_KERF_PNEC = "KERF_PNEC",
            USER_DATA_STEPARRAY_PNEC = "STEPARRAY_PNEC", USER_DATA_PRODSPEC_FEATURE_CODE = "PRODSPEC_FEATURE_CODE",
            USER_DATA_INHERIT_ULL_ON_STB = "INHERIT_ULL_ON_STB",
            USER_DATA_ROUTING_FAMILY_CODE = "ROUTING_FAMILY_CODE";

    /**
     * Values for the type attribute of a Product.
     */
    public static String TYPE_WAFER = "Wafer", TYPE_CHIP = "Chip", TYPE_DIE = "Die",
            TYPE_PACKAGE = "Package";

    /**
     * Values for the category attribute of a Product.
     */
    public static String CATEGORY_PRODUCTION = "Production", CATEGORY_DUMMY = "Dummy",
            CATEGORY_EQUIP_MON = "Equipment Monitor", CATEGORY_RAW = "Raw",
            CATEGORY_RECYCLE = "Recycle", CATEGORY_PARTS = "Parts",
            CATEGORY_PRC_MONITOR = "Process Monitor";

    /** Values for the state attribute of a Product. */
    public static String STATE_DRAFT = "Draft", STATE_COMPLETE = "Complete",
            STATE_OBSOLETE = "Obsolete";

    /** IDLStruct. */
    private brProductInfo__100 info = null;
    /**
     * Filled only through setProductGroup, which ProductGroup.addProduct calls. It is never read
     * from info directly.
     */
    private ProductGroup productGroup;
    private ReticleSet reticleSet = null;

    /** Class Type. */
    public static ClassType CLASS_TYPE = new ClassType("Product", "Product", "PR03", "PR03_M",
            FIELD_PRODUCTID, FIELD_EC);

    /**
     * Constructor of a Product based on a brObjectInfo_struct.
     * 
     * @param rbModel RouteBuildModel.
     * @param objInfo brObjectInfo_struct.
     * @param checkedOut Checked out indicator.
     */
    public Product(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {

        super(rbModel, objInfo, checkedOut);
    }

    /**
     * Constructor of a Product based on a objectIdentifier_struct.
     * 
     * @param rbModel RouteBuildModel.
     * @param objIdentifier objectIdentifier_struct.
     */
    public Product(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {

        super(rbModel, objIdentifier);
    }

    /**
     * Constructor of Product with only the identifier of the Product.
     * 
     * @param rbModel RouteBuildModel.
     * @param identifier String.
     */
    public Product(RouteBuildModel rbModel, String identifier) {

        super(rbModel, identifier);
    }

    /**
     * @see com.ibm.rb.model.IProductAssociater#getAssociaterType()
     */
    public int getAssociaterType() {

        // 4 is the Product associater code. PDLogicalRecipe.getAssociaterTypeName2 maps it to
        // "Product".
        return TYPE_PRODUCT;
    }

    /**
     * @see com.ibm.rb.model.SMObject#getClassType()
     * @return ClassType of a Product.
     */
    public ClassType getClassType() {
        return CLASS_TYPE;
    }

    /**
     * Delete all inner data.
     * 
     * @see com.ibm.rb.model.SMObject#clearData()
     */
    public void clearData() {

        super.clearData();

        info = null;
    }

    /**
     * Replaces the decoded struct. prepareToSave writes whatever is set here back into classInfo.
     */
    public void setInfo(brProductInfo__100 info) {
        this.info = info;
    }

    public void setObjInfo(brObjectInfo_struct objInfo) {
        super.setObjInfo(objInfo);
    }

    public brProductInfo__100 getIDLStruct() {
        return info;
    }

    /**
     * Gets classInfo from its objInfo struct returned by various queries.
     */
    private brProductInfo__100 getInfo() throws SMException {

        if (info == null) {
            // Decodes once. If the product is not checked out, the raw classInfo is dropped
            // afterwards. Checked-out products keep it for prepareToSave.
            info = brProductInfo__100Helper.extract(getObjInfo().classInfo);

            if (isCheckedOut() == false)
                getObjInfo().classInfo = null;
        }

        return info;
    }

    /**
     * @param fc Search criteria
     * @throws SMException SMException
     * @return Whether this Product matches the criteria.
     */
    public boolean matches(ProductSearchPanel.FixedCriteria fc) throws SMException {

        // A null criterion field means no filter, and a set field must match exactly. A set
        // category needs the product's productCategory to be non-null.
        if (fc.category != null && !getProductCategory().equals(fc.category))
            return false;

        if (fc.state != null && !getState().equals(fc.state))
            return false;

        if (fc.type != null && !getProductType().equals(fc.type))
            return false;

        if (fc.setupStates != null && !matchSetupStates(fc.setupStates))
            return false;

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#matches(com.ibm.rb.model.search.RBFixedCriteria)
     */
    public boolean matches(RBFixedCriteria fc, StringBuffer sb) throws SMException {

        // The base criteria are checked first. Product-specific fields apply only to a
        // ProductFixedCriteria, and any other criteria type passes once the base check succeeds.
        if (!super.matches(fc, sb))
            return false;

        if (fc instanceof ProductFixedCriteria) {

            ProductFixedCriteria pfc = (ProductFixedCriteria) fc;

            if (pfc.getCategory() != null && !getProductCategory().equals(pfc.getCategory())) {
                return false;
            }

            if (pfc.getState() != null && !getState().equals(pfc.getState())) {
                return false;
            }

            if (pfc.getType() != null && !getProductType().equals(pfc.getType())) {
                return false;
            }
        }

        return true;
    }

    /**
     * @return The OI of the ProductGroup this Product belongs to.
     * @throws SMException SMException
     */
    objectIdentifier_struct getProductGroupOI() throws SMException {

        // If info is already decoded, its OI is returned without resolving the group, and that OI
        // may be null. Otherwise the group is resolved, which decodes info anyway.
        return info != null ? info.productGroup : getProductGroup().getObjIdentifierOnly();
    }

    /**
     * @return The ProductGroup this Product belongs to.
     * @throws SMException SMException
     */
    public ProductGroup getProductGroup() throws SMException {

        // The first call resolves the group and registers this product with it. Later calls return
        // the cached group.
        if (productGroup == null) {

            ProductGroup pg = null;

            objectIdentifier_struct obj = getInfo().productGroup;
            if (obj != null) {
                pg = getRouteBuildModel().acquireProductGroup(obj);
            }

            // Thrown both when the OI is null and when the model finds no group.
            if (pg == null)
                throw new RuntimeException(new StringBuffer("PNEC ").append(getIdentifier())
                        .append(" -- Could not find ProductGroup").toString());

            // addProduct calls setProductGroup(this). This ordering is what fills the field
            // returned below.
            pg.addProduct(this); // productGroup set for THIS

            // Checked only when assertions are enabled.
            assert productGroup != null : "Failed to add product to product group";
        }

        return productGroup;
    }

    /**
     * Get Related ProductGroup from objectRelation.
     */
    String getRelatedProductGroupIdentifier() throws SMException {

        brObjectRelationInfo_struct[] related = getRelatedObjectInfo();
        for (int j = 0; j < related.length; j++) {
            // The first relation whose class ID is ProductGroup wins. null is returned when none
            // matches.
            if (ProductGroup.CLASS_TYPE.getClassID(getRouteBuildModel()).equals(
                    related[j].classId))
                return related[j].objectId;
        }

        return null;
    }

    /**
     * Implementation of Attributes.Method.
     * 
     * @return The productID.
     * @throws SMException
     */
    public String getProductId() throws SMException {
        return getInfo().productId;
    }

    /**
     * Implementation of Attributes.Method.
     * 
     * @return The description.
     * @throws SMException
     * @see com.ibm.rb.model.SMObject#getDescription()
     */
    public String getDescription() throws SMException {
        return getInfo().description;
    }

    /**
     * Implementation of Attributes.Method.
     * 
     * @return The <c>UserDataSets</c> from the <c>Product</c>.
     * @throws SMException SMException
     * @see com.ibm.rb.model.SMObject#getUserDataSet_struct()
     */
    public userDataSet_struct[] getUserDataSet_struct() throws SMException {
        return getInfo().userDataSets;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#setUserDataSet_struct(com.ibm.siview.sm.userDataSet_struct[])
     */
    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
        getInfo().userDataSets = userDataSets;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#getEC()
     */
    public String getEC() throws SMException {
        return getInfo().ec;
    }

    /**
     * @return The ProductID from the Product (not from the BR object) once loaded.
     */
    public String getID() {
        // Until info is decoded, this returns the base ID. After decoding it returns productId, so
        // the result can change once any getter has run.
        return info != null ? info.productId : super.getID();
    }

    /**
     * Implementation of Attributes.Method.
     * 
     * @return The status from the Product (not from the BR object).
     * @throws SMException
     */
    public String getState() throws SMException {
        return getInfo().state;
    }

    /**
     * Implementation of Attributes.Method.
     * 
     * @return The productType from the Product (not from the BR object).
     * @throws SMException
     */
    public String getProductType() throws SMException {
        return getInfo().productType;
    }

    /**
     * Implementation of Attributes.Method.
     * 
     * @return The mfgLayerID from the Product (not from the BR object).
     * @throws SMException
     */
    public String getMfgLayerID() throws SMException {
        // mfgLayer must be non-null in the decoded struct.
        return getInfo().mfgLayer.identifier;
    }

    /**
     * Implementation of Attributes.Method.
     * 
     * @return The productCategory from the Product (not from the BR object).
     * @throws SMException
     */
    public String getProductCategory() throws SMException {
        // productCategory must be non-null in the decoded struct.
        return getInfo().productCategory.identifier;
    }

    /**
     * @return The main process definition ID.
     * @throws SMException
     */
    public String getMainProcessDefinitionId() throws SMException {
        return getInfo().mainProcessDefinitionId;
    }

    /**
     * @return the MainProcessDefinition
     * @throws SMException
     */
    public MainProcessDefinition getMainProcessDefinition() throws SMException {
        // Builds a new MainProcessDefinition on every call. Results are distinct objects.
        return new MainProcessDefinition(getRouteBuildModel(), getInfo().mainProcessDefinition);
    }

    /**
     * @return The UserDataSets form the Product.
     * @throws SMException
     */
    public UserDataSets getUserDataSets() throws SMException {
        return new UserDataSets(getInfo().userDataSets);
    }

    /**
     * @return The ReticleSet assigned to this product.
     * @throws SMException
     */
    public ReticleSet getReticleSet() throws SMException {

        // Cached only once a non-null OI is found. Without one, every call re-checks and returns
        // null.
        if (reticleSet == null
                && !RouteBuildModel.isNull(getInfo().reticleSet))
            reticleSet = new ReticleSet(getRouteBuildModel(), getInfo().reticleSet);

        return reticleSet;
    }

    /**
     * @param group ProductGroup
     */
    public void setProductGroup(ProductGroup group) {
        this.productGroup = group;
    }

    /**
     * Used to dump data to command line.
     * 
     * @throws SMException SMException
     */
    public void appendTo(StringBuffer sb) throws SMException {

        // The product's own fields are printed first, then the base class dump.
        sb.append("  ProductId: ").append(getProductId()).append('\n').append("         EC: ")
                .append(getEC()).append('\n').append("Description: ").append(getDescription())
                .append('\n').append(" Identifier: ").append(getID()).append('\n').append(
                        "    Version: ").append(getVersion()).append('\n').append(
                        "      State: ").append(getState()).append('\n');

        super.appendTo(sb);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.IProductAssociater#associatesProduct(com.ibm.rb.model.Product)
     */
    public boolean associatesProduct(Product p) {

        // A Product associates only a product equal to itself.
        return this.equals(p);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.IProductAssociater#getAssociaterName()
     */
    public String getAssociaterName() {

        return getIdentifier();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#displayString()
     */
    public String displayString() {
        return new StringBuffer("[Prod] ").append(getIdentifier()).toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#prepareToSave()
     */
    protected void prepareToSave() {

        // Writes the decoded struct back only if it was loaded. An undecoded product leaves
        // classInfo untouched.
        if (objInfo != null && info != null)
            brProductInfo__100Helper.insert(objInfo.classInfo, info);
    }
}//Product
