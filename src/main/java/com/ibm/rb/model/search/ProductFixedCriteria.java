/*
 * Adds product state, category and type filters to the setup-state and date filters of
 * RBFixedCriteria. applyTo(RBSearchCriteria) runs the base version first and then appends one
 * search field for each product value that is not null. applyTo(RBSearchField[]) copies the same
 * non-null values into matching entries of an existing field array.
 */
package com.ibm.rb.model.search;

public class ProductFixedCriteria extends RBFixedCriteria {
    
    /**
     * Each of these stays null until it is set, and a null value adds no filter.
     */
    private String type = null;
    private String category = null;
    private String state = null;
    
    public String getCategory() {
        return category;
    }
    
    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    
    public void setState(String state) {
        this.state = state;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    @Override
    public void applyTo(RBSearchCriteria sc) {
        // The base class acts first, so setup states and dates reach sc before the product fields
        // are appended.
        super.applyTo(sc);
        
        if (state != null) {
            sc.addSearchField("BR_FIELD_PRODUCT_STATE", state);
        }
        if (category != null) {
            sc.addSearchField("BR_FIELD_PRODUCT_PRODUCTCATEGORY", category);
        }
        if (type != null) {
            sc.addSearchField("BR_FIELD_PRODUCT_PRODUCTTYPE", type);
        }
    }

    @Override
    public void applyTo(RBSearchField[] fields) {
        // setSearchField ignores null values, so an unset property leaves the matching field's
        // value as it was.
        setSearchField(fields, "BR_FIELD_PRODUCT_STATE", state);
        setSearchField(fields, "BR_FIELD_PRODUCT_PRODUCTCATEGORY", category);
        setSearchField(fields, "BR_FIELD_PRODUCT_PRODUCTTYPE", type);
    }
}
