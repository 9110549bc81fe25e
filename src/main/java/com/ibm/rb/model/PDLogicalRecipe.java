package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;

import java.util.Arrays;
import java.util.Comparator;

/**
 * This class combines a <c>ProductAssociater</c> with a <c>LogicalRecipe</c>.
 * The <c>ProductAssociater</c> may be <c>null</c>.
 *
 */
public class PDLogicalRecipe extends RBObject {

    /**
     * Null means the default association. Such an entry reports type 1 and the name DEFAULT, and
     * its hash contribution is 0.
     */
    private IProductAssociater associater;
    private LogicalRecipe logicalRecipe;

    /**
     * Name used when there is no ProductAssociater.
     */
    public static final String DEFAULT = "<Default>";

    /**
     * @param rbModel
     * @param logicalRecipe
     * @param associater
     */
    public PDLogicalRecipe(RouteBuildModel rbModel, LogicalRecipe logicalRecipe,
            IProductAssociater associater) {

        super(rbModel);

        this.logicalRecipe = logicalRecipe;
        this.associater = associater;
    }

    /**
     * @param rbModel
     * @param logicalRecipe
     */
    public PDLogicalRecipe(RouteBuildModel rbModel, LogicalRecipe logicalRecipe) {
        // Creates an entry with the default association.
        this(rbModel, logicalRecipe, null);
    }

    /**
     * @return The logicalRecipe.
     */
    public SMObject getSMObject() {
        return logicalRecipe;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {

        if (!(o instanceof PDLogicalRecipe))
            return false;

        PDLogicalRecipe pdlr = (PDLogicalRecipe) o;

        // Associaters are equal if both are null or both are set and equal
        boolean b = associater != null && pdlr.associater != null
                && associater.equals(pdlr.associater) || associater == null
                && pdlr.associater == null;

        // logicalRecipe is dereferenced here, so it must be non-null on this object for equals to
        // work.
        b = b && logicalRecipe.equals(pdlr.logicalRecipe);

        return b;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        // PrimeNumber
        int h = associater != null ? associater.hashCode() : 0;

        // This stays consistent with equals because both use the associater and the recipe. For
        // example, an associater hash of 2 and a recipe hash of 5 give 2 * 37 + 5 = 79. With no
        // associater, the result is just the recipe hash.
        return h * 37 + logicalRecipe.hashCode();
    }

    /**
     * @return Product Associater
     */
    public IProductAssociater getProductAssociater() {
        return associater;
    }

    /**
     * @return Logical Recipe
     */
    public LogicalRecipe getLogicalRecipe() {
        return logicalRecipe;
    }

    /**
     * @param recipe
     */
    public void setLogicalRecipe(LogicalRecipe recipe) {
        // Replacing the recipe changes equals and hashCode. Do not call this while the object is a
        // key in a hashed collection.
        logicalRecipe = recipe;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#getID()
     */
    public String getID() {
        return getLogicalRecipe().getID();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#getVersion()
     */
    public String getVersion() {
        return getLogicalRecipe().getVersion();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#getIdentifier()
     */
    public String getIdentifier() {
        return getLogicalRecipe().getIdentifier();
    }

    /**
     * @return getDescription
     * @throws SMException
     */
    public String getDescription() throws SMException {
        return getLogicalRecipe().getDescription();
    }

    /**
     * @return getSetupState
     * 
     * @throws SMException
     */
    public String getSetupState() throws SMException {
        return logicalRecipe.getSetupState();
    }

    /**
     * @return getInWorkState
     * @throws SMException
     */
    public String getInWorkState() throws SMException {
        return logicalRecipe.getInWorkState();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#getChildren(com.ibm.rb.model.RBTreeNodeFilter)
     */
    public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
        return getLogicalRecipe().getChildren(filter);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#canHaveChildren(com.ibm.rb.model.RBTreeNodeFilter)
     */
    public boolean canHaveChildren(RBTreeNodeFilter filter) {
        return getLogicalRecipe().canHaveChildren(filter);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#appendTo(java.lang.StringBuffer)
     */
    public void appendTo(StringBuffer sb) throws SMException {

        // This entry's own summary line comes before the recipe's dump.
        sb.append(toString()).append('\n');

        logicalRecipe.appendTo(sb);
    }

    /**
     * @return Associater Name
     */
    public String getAssociaterName() {
        // Entries without an associater display as DEFAULT.
        return getProductAssociater() != null ? getProductAssociater().getAssociaterName()
                : DEFAULT;
    }

    /**
     * @return Product Associater Type
     */
    public int getAssociaterType() {
        // 1 is the type used when there is no associater. getAssociaterTypeName2 maps it to
        // DEFAULT.
        return getProductAssociater() != null ? getProductAssociater().getAssociaterType()
                : IProductAssociater.TYPE_DEFAULT;
    }

    /**
     * @return Associater Type Name
     */
    public String getAssociaterTypeName() {
        return RouteBuildModel.assocTypeName(getAssociaterType());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#displayString()
     */
    public String displayString() {
        return new StringBuffer("[LR] ").append(getIdentifier()).append(" ").append(
                getAssociaterName()).toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {

        return new StringBuffer("(").append(RouteBuildModel
                .assocTypeName(getAssociaterType())).append(")").append(" ").append(
                getAssociaterName()).append("->").append(getIdentifier()).toString();
    }

    /**
     * Sorts by LogicalRecipeId.
     */
    public static void sortByLogicalRecipe(PDLogicalRecipe[] data) {

        // Sorts the array in place, and Arrays.sort keeps equal identifiers in their input order.
        // A null element or a null identifier throws NullPointerException. The comparison is
        // case-sensitive String order.
        Arrays.sort(data, new Comparator() {
            public int compare(Object o1, Object o2) {

                PDLogicalRecipe pdlr1 = (PDLogicalRecipe) o1;
                PDLogicalRecipe pdlr2 = (PDLogicalRecipe) o2;

                return pdlr1.logicalRecipe.getIdentifier().compareTo(
                        pdlr2.logicalRecipe.getIdentifier());
            }//compare
        });
    }//sortByLogicalRecipe

    /**
     * Sorts by Product Associater
     */
    public static void sortByAssociator(PDLogicalRecipe[] data) {

        // Entries without an associater sort under "<Default>". '<' orders after digits but before
        // letters.
        Arrays.sort(data, new Comparator() {
            public int compare(Object o1, Object o2) {

                PDLogicalRecipe pdlr1 = (PDLogicalRecipe) o1;
                PDLogicalRecipe pdlr2 = (PDLogicalRecipe) o2;

                return pdlr1.getAssociaterName().compareTo(pdlr2.getAssociaterName());
            }//compare
        });
    }//sortByAssociator

    /**
     * These Strings are not for display and are therefore not for
     * internationalization.
     * 
     * @return The associater name, or an empty String if there is no associater.
     */
    public String getAssociaterName2() {
        // Returns "" rather than DEFAULT, so non-display consumers see no label for the default
        // case.
        return getProductAssociater() != null ? getProductAssociater().getAssociaterName()
                : "";
    }

    /**
     * @return The non-display name of the associater type, or an empty String for an unknown type.
     * 
     * @see #getAssociaterName2
     */
    public String getAssociaterTypeName2() {

        // These codes match getAssociaterType: 1 is the default, 3 comes from ProductGroup and 4
        // from Product. Any other code yields "".
        switch (getAssociaterType()) {

        case IProductAssociater.TYPE_DEFAULT:

            return DEFAULT;

        case IProductAssociater.TYPE_TECHNOLOGY:

            return "Technology";

        case IProductAssociater.TYPE_PRODUCT_GROUP:

            return "ProductGroup";

        case IProductAssociater.TYPE_PRODUCT:

            return "Product";

        default:

            return "";
        }
    }//getAssociaterTypeName2

}//PDLogicalRecipe
