package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brProductGroupInfo_struct;
import com.ibm.siview.sm.brProductGroupInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;

/**
 * ProdGroup class with all methods for working with ProductGroups in @RouteBuild
 */
public class ProductGroup extends SMObject implements IProductAssociater {

    /** Search Columns */
    public static final String FIELD_PRODUCTGROUPID = "BR_FIELD_PRODUCTGROUP_PRODUCTGROUPID";
    /**
     * Shares one static ClassType across all ProductGroup instances.
     */
    public static ClassType CLASS_TYPE = new ClassType("ProductGroup", "Product Group", "PR02",
            "PR02_M", FIELD_PRODUCTGROUPID);

    /** The Technology this ProductGroup belongs to and its Products. */
    private Technology technology;
    /**
     * Filled only through addProduct, which does not check for duplicates. clearData resets it to
     * an empty list.
     */
    private ArrayList products = new ArrayList();

    /** IDL struct. */
    private brProductGroupInfo_struct info = null;

    /**
     * Constructor of a ProductGroup based on a brObjectInfo_struct.
     * 
     * @param rbModel RouteBuildModel.
     * @param objInfo brObjectInfo_struct.
     * @param checkedOut Checked out indicator.
     */
    public ProductGroup(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
        super(rbModel, objInfo, checkedOut);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.IProductAssociater#getAssociaterType()
     */
    public int getAssociaterType() {
        // 3 is the ProductGroup associater code, which getAssociaterTypeName2 maps to
        // "ProductGroup".
        return TYPE_PRODUCT_GROUP;
    }

    /**
     * Constructor of ProductGroup based on a objectIdentifier_struct.
     * 
     * @param rbModel RouteBuildModel.
     * @param objIdentifier objectIdentifier_struct.
     */
    public ProductGroup(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {

        super(rbModel, objIdentifier);
    }

    /**
     * Constructor of ProductGroup based on a product group identifier.
     * 
     * @param rbModel RouteBuildModel.
     * @param identifier ProductGroup identifier.
     */
    public ProductGroup(RouteBuildModel rbModel, String identifier) {

        super(rbModel, identifier);
    }

    /**
     * @see com.ibm.rb.model.SMObject#getClassType()
     * @return ClassType of a ProductGroup.
     */
    public ClassType getClassType() {
        return CLASS_TYPE;
    }

    public void clearData() {

        super.clearData();

        info = null;
        products = new ArrayList();
    }

    /**
     * Gets classInfo from its objInfo struct returned by various queries.
     */

    private brProductGroupInfo_struct getInfo() throws SMException {

        // Decodes once. When the group is not checked out, the raw classInfo is discarded after
        // decoding. Checked-out groups keep it for prepareToSave.
        if (info == null) {
            info = brProductGroupInfo_structHelper.extract(getObjInfo().classInfo);

            if (isCheckedOut() == false)
                getObjInfo().classInfo = null;
        }

        return info;
    }

    /**
     * @return The OI of the <c>Technology</c> this <c>ProductGroup</c> belongs to.
     * @throws SMException
     */
    objectIdentifier_struct getTechnologyOI() throws SMException {
        // Reads the cached struct when it is already decoded. Otherwise it resolves the
        // Technology.
        return info != null ? info.technology : getTechnology().getObjIdentifierOnly();
    }

    /**
     * @return The <c>Technology</c> this <c>ProductGroup</c> belongs to.
     */
    public Technology getTechnology() {

        // This method never assigns technology itself. It is set only through setTechnology, so
        // the value returned depends on addProductGroup.
        if (technology == null) {
            Throwable ex = null;

            Technology t = null;
            // Any Throwable, including SMException and Errors, is caught so it can be rethrown
            // unchecked with the cause attached.
            try {
                t = getRouteBuildModel().acquireTechnology(getInfo().technology);
            } catch (Throwable e) {
                ex = e;
            }
            if (t == null || ex != null) {
                throw new RuntimeException(new StringBuffer("ProdGroup ").append(getIdentifier())
                        .append(" -- Could not find Technology").toString(), ex);
            }

            t.addProductGroup(this);
        }

        return technology;
    }

    /**
     * @param product
     */
    public void addProduct(Product product) {

        logger.debug(new StringBuffer("Adding Product: ").append(product.getIdentifier()).append(
                " to ProductGroup ").append(getIdentifier()).toString());

        // The back-link set below is what Product.getProductGroup returns after calling this
        // method.
        products.add(product);

        product.setProductGroup(this);
    }

    /**
     * @return The number of <c>Product</c>
     */
    public int getProductCount() {
        return products.size();
    }

    /**
     * @param index
     * @return The <c>Product</c> at <c>index</c>.
     */
    public Product getProduct(int index) {
        return (Product) products.get(index);
    }

    /**
     * Finds a specific product in a specific product group.
     * 
     * @return null if not found.
     */
    public Product findProduct(objectIdentifier_struct oisProduct) {

        // Linear scan by OI. It returns the first match among products added so far.
        for (int i = 0; i < getProductCount(); i++) {

            Product p = getProduct(i);

            if (p.isOIEqual(oisProduct))
                return p;
        }

        return null;
    }

    /**
     * @return The ProductGroupId from the ProductGroup once loaded.
     */
    public String getID() {
        return info != null ? info.productGroupId : super.getID();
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
     * @return The <c>UserDataSets</c> from the <c>ProductGroup</c>.
     * @see com.ibm.rb.model.SMObject#getUserDataSet_struct()
     */
    public userDataSet_struct[] getUserDataSet_struct() throws SMException {
        return getInfo().userDataSets;
    }

    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
        getInfo().userDataSets = userDataSets;
    }

    /**
     * @param technology Technology
     */
    public void setTechnology(Technology technology) {
        this.technology = technology;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#getChildren()
     */
    public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {

        // Returns a snapshot of the products added so far. Later additions do not appear in it.
        RBObject[] brObjs = new RBObject[getProductCount()];

        for (int i = 0; i < brObjs.length; i++)
            brObjs[i] = getProduct(i);

        return brObjs;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#canHaveChildren()
     */
    public boolean canHaveChildren(RBTreeNodeFilter filter) {
        // Always true, even when no products have been added yet.
        return true;
    }

    /**
     * @param sb StringBuffer to append to
     * @throws SMException
     */
    public void appendTo(StringBuffer sb) throws SMException {

        sb.append("  ProductGroupId: ").append(getID()).append('\n').append("     Description: ")
                .append(getDescription()).append('\n').append("      identifier: ").append(
                        getInfo().identifier).append('\n').append("         Version: ").append(
                        getVersion()).append('\n');

        super.appendTo(sb);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.IProductAssociater#associatesProduct(com.ibm.rb.model.Product)
     */
    public boolean associatesProduct(Product p) {

        // With assertions disabled, a null p throws NullPointerException on the next line.
        assert p != null : "Associate product must have a product";

        // Only products already added to this group count. A group with no added products
        // associates nothing.
        if (findProduct(p.getObjIdentifier()) != null)
            return true;

        return false;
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
        return new StringBuffer("[PG] ").append(getIdentifier()).toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#prepareToSave()
     */
    protected void prepareToSave() throws SMException {

        if (objInfo != null && info != null)
            brProductGroupInfo_structHelper.insert(objInfo.classInfo, info);
    }
}//ProductGroup
