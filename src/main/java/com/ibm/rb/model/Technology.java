package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brTechnologyInfo_struct;
import com.ibm.siview.sm.brTechnologyInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;

/**
 * Java representation of a Turbo/CIM Technology.
 * 
 */
public class Technology extends SMObject implements IProductAssociater {	
	/**
	 * clearData resets this to an empty list. The product group methods below assume it is non-null.
	 */
	private ArrayList productGroups = new ArrayList();
	private brTechnologyInfo_struct info = null;
		
	public static final String FIELD_TECHNOLOGYID = "BR_FIELD_TECHNOLOGY_TECHNOLOGYID";
	public static ClassType CLASS_TYPE = new ClassType("Technology", "Technology", "PR01", "PR01_M", FIELD_TECHNOLOGYID);

	public Technology(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);			
	}
	
	public Technology(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
		super(rbModel, objIdentifier);
	}
	public Technology(RouteBuildModel rbModel, String identifier) {
		super(rbModel, identifier);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.SMObject#getClassType()
	 */
	public ClassType getClassType() {
		return Technology.CLASS_TYPE;
	}
	
	
	/**
	 * Returns the associater type of this IProductAssociater.
	 * @return the associater type of this IProductAssociater.
	 */
	public int getAssociaterType() {
		return TYPE_TECHNOLOGY;
	}	
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#clearData()
	 */
	public void clearData() {
		super.clearData();
		this.info = null;
		this.productGroups = new ArrayList();
	}

	/**
	 * Returns the brTechnologyInfo_struct for this Technology.	  
	 * @return The brTechnologyInfo_struct for this Technology
	 * @exception com.ibm.siview.sm.SMException Base exception for server exceptions raised
	 * from an SM object.
	 */
	private brTechnologyInfo_struct getInfo() throws SMException {
		// The info struct is decoded from classInfo once and cached. For an object that is not
		// checked out, classInfo is dropped after decoding, so this cached struct is then the only
		// copy.
		if(this.info == null) {
			this.info = brTechnologyInfo_structHelper.extract(this.getObjInfo().classInfo);
			// A checked-out object keeps classInfo because prepareToSave writes the cached info
			// back into it.
			if(!this.isCheckedOut()) {
				this.getObjInfo().classInfo = null;
			}
		}
		return this.info;
	}

	/**
	 * @return The TechnologyID for this Technology.
	 */
	public String getID() {
		// This does not force decoding. Until getInfo has run, the ID comes from super.getID()
		// rather than technologyId.
		return this.info != null ? this.info.technologyId : super.getID();
	}
	
	/**
     * @return The description for this SMObject.
	 * @exception com.ibm.siview.sm.SMException Base exception for server exceptions raised
     * from an SM object.
	 */
	public String getDescription() throws SMException {
		return this.getInfo().description;
	}
	
    
    /**
     * @return The userDataSet_struct array for this SMObject.
	 * @exception com.ibm.siview.sm.SMException Base exception for server exceptions raised
     * from an SM object.
     */
    public userDataSet_struct[] getUserDataSet_struct()  throws SMException{
        return this.getInfo().userDataSets;
    }	
   
    
    /**
     * Sets the array of userDataSet_structs.
     * @param userDataSets new array of userDataSet_structs
	 * @exception com.ibm.siview.sm.SMException Base exception for server exceptions raised
     * from an SM object.
     */
    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets)  throws SMException{
        // This changes only the cached struct. It reaches classInfo only when prepareToSave
        // inserts info.
        this.getInfo().userDataSets = userDataSets;
    }	
	
	/**
	 * Adds a <code>ProductGroup</code>.
	 * @param productGroup ProductGroup to be added.
	 */
	public void addProductGroup(ProductGroup productGroup) {
		// There is no duplicate check, so adding the same group twice lists it twice. The group's
		// back-reference is set to this Technology.
		logger.debug(new StringBuffer("Adding ProductGroup: ").append(productGroup.getIdentifier()).append(" to Technology ").append(this.getIdentifier()).toString());
		this.productGroups.add(productGroup);
		productGroup.setTechnology(this);
	}
	
	/**
	 * Gets the number of <code>ProductGroup</code>s in this object.
	 * @return Number of ProductGroups.
	 */
	public int getProductGroupCount() {
		return this.productGroups.size();
	}
	
	/**
	 * Gets the <code>ProductGroup</code> at the specified index.
	 * @param index Index of desired ProductGroup
	 * @return ProductGroup at index.
	 */
	public ProductGroup getProductGroup(int index) {
		return (ProductGroup)this.productGroups.get(index);
	}
	
	/**
	 * Finds a ProductGroup with the matching objectIdentifier.
	 * @param oisProductGroup ProductGroup objectIdentifier to search for.
	 * @return ProductGroup with the matching objectIdentifier, or <code>null</code> if not found.
	 */
	public ProductGroup findProductGroup(objectIdentifier_struct oisProductGroup) {
		// Groups are searched in insertion order and the first match wins.
		for(int i = 0; i < this.getProductGroupCount(); i++) {
			ProductGroup pg = this.getProductGroup(i);
			if(pg.isOIEqual(oisProductGroup)) {
				return pg;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the <code>Product</code> whose objectIdentifier matches the passed value,
	 * or null if the product is not an associated with this IProductAssociater.
	 * @param oisProduct objectIdentifier_struct specifying the desired Product.
	 * @return the <code>Product</code> whose objectIdentifier matches the passed value,
	 * or null if the product is not an associated with this IProductAssociater.
	 */	
	public Product findProduct(objectIdentifier_struct oisProduct) {
		// The first group that yields a match decides, so a product found in several groups comes
		// from the earliest-added one.
		for(int i = 0; i < this.getProductGroupCount(); i++) {
			ProductGroup pg = this.getProductGroup(i);
			Product p = pg.findProduct(oisProduct);
			if(p != null) return p;
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#getChildren()
	 */
	public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
		RBObject[] brObjs = new  RBObject[this.getProductGroupCount()];
		// Children are the product groups in insertion order.
		for(int i = 0; i < brObjs.length; i++) brObjs[i] = this.getProductGroup(i);		
		return brObjs;
	}		
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBTreeNode#canHaveChildren()
	 */
	public boolean canHaveChildren(RBTreeNodeFilter filter) {
		return true;
	}
	
	/**
	 * Appends information SMObject
	 * @param sb StringBuffer to which to append information.
	 * @exception com.ibm.siview.sm.SMException Base exception for server exceptions raised
	 * from an SM object.
	 */
    public void appendTo(StringBuffer sb) throws SMException {
		sb.append("    TechnologyID: ").append(this.getID()).append('\n')
		.append("     Description: ").append(this.getDescription()).append('\n')
		.append("      Identifier: ").append(this.getInfo().identifier).append('\n')
		.append("         Version: ").append(this.getVersion()).append('\n');
		super.appendTo(sb);
    }	
    
    /**
     * The <code>Technology</code> associates the passed Product if it contains any ProductGroups that
     * associate the passed Product.
     * @param p Product to be tested.
     * @return If this Product associates p or not.
     */
    public boolean associatesProduct(Product p) {    	
    	if(this.findProduct(p.getObjIdentifier()) != null) return true;
    	else return false;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.rb.model.RBObject#displayString()
     */
    public String displayString() {
    	return new StringBuffer("[TECH] ").append(getIdentifier()).toString();
    }
    /**
     * @return The name used to reference this product associater.
     */
    public String getAssociaterName() {
    	return this.getIdentifier();
    }
	/**  
	 * Performs any pre-processing required before saving this SMObject.
	 * @exception com.ibm.siview.sm.SMException Base exception for server exceptions raised
	 * from an SM object.
	 */
	protected void prepareToSave() throws SMException {
	    // This writes back only when info was actually decoded. If info was never read, classInfo
	    // is left as it came from the server.
	    if(this.objInfo != null && this.info != null)
	    	brTechnologyInfo_structHelper.insert(objInfo.classInfo, this.info);	       
	}	
}
