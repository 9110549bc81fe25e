package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDeltaDCSpecDataByProductGroup_struct;

public class DeltaDCSpecDataByProductGroupDTO extends AbstractDTO {

    public ObjectIdentifierDTO productGroup = null;
    public ObjectIdentifierDTO deltaDCDefinition = null;
    public ObjectIdentifierDTO deltaDCSpec = null;

    public DeltaDCSpecDataByProductGroupDTO() {
        super();
    }

    /**
     * Passing null leaves all three fields null, the same state the no-argument constructor gives.
     */
    public DeltaDCSpecDataByProductGroupDTO( brDeltaDCSpecDataByProductGroup_struct s ) {
        super();
        initFrom( s );
    }

    public ObjectIdentifierDTO getProductGroup() {
        return productGroup;
    }

    public boolean hasProductGroup() {
        if ( productGroup != null ) {
            return true;
        }
        return false;
    }

    public void clearProductGroup() {
        productGroup = null;
    }

    public void setProductGroup( ObjectIdentifierDTO productGroup ) {
        this.productGroup = productGroup;
    }

    public ObjectIdentifierDTO getDeltaDCDefinition() {
        return deltaDCDefinition;
    }

    public boolean hasDeltaDCDefinition() {
        if ( deltaDCDefinition != null ) {
            return true;
        }
        return false;
    }

    public void clearDeltaDCDefinition() {
        deltaDCDefinition = null;
    }

    public void setDeltaDCDefinition( ObjectIdentifierDTO deltaDCDefinition ) {
        this.deltaDCDefinition = deltaDCDefinition;
    }

    public ObjectIdentifierDTO getDeltaDCSpec() {
        return deltaDCSpec;
    }

    public boolean hasDeltaDCSpec() {
        if ( deltaDCSpec != null ) {
            return true;
        }
        return false;
    }

    public void clearDeltaDCSpec() {
        deltaDCSpec = null;
    }

    public void setDeltaDCSpec( ObjectIdentifierDTO deltaDCSpec ) {
        this.deltaDCSpec = deltaDCSpec;
    }

    /**
     * Each set identifier is converted with its own createStruct; for example, with only
     * productGroup set, the other two struct fields keep whatever the target already held.
     */
    public void copyTo( brDeltaDCSpecDataByProductGroup_struct struct ) {
        if ( hasProductGroup() ) {
            struct.productGroup = getProductGroup().createStruct();
        }
        if ( hasDeltaDCDefinition() ) {
            struct.deltaDCDefinition = getDeltaDCDefinition().createStruct();
        }
        if ( hasDeltaDCSpec() ) {
            struct.deltaDCSpec = getDeltaDCSpec().createStruct();
        }
    }

    /**
     * All three fields are replaced by new wrappers, even for null struct members, so earlier
     * values are discarded and every has method returns true afterwards.
     */
    public void initFrom( brDeltaDCSpecDataByProductGroup_struct struct ) {
        if ( struct == null ) {
            return;
        }
        setProductGroup( new ObjectIdentifierDTO( struct.productGroup ) );
        setDeltaDCDefinition( new ObjectIdentifierDTO( struct.deltaDCDefinition ) );
        setDeltaDCSpec( new ObjectIdentifierDTO( struct.deltaDCSpec ) );
    }

    public brDeltaDCSpecDataByProductGroup_struct createStruct() {
        brDeltaDCSpecDataByProductGroup_struct s = new brDeltaDCSpecDataByProductGroup_struct();
        copyTo( s );
        return s;
    }

    /**
     * Loops over the input length with no null check, so the array and all its elements must be
     * non-null; an empty array gives an empty result.
     */
    public static brDeltaDCSpecDataByProductGroup_struct[] createStructArray( DeltaDCSpecDataByProductGroupDTO[] dataArray ) {
        brDeltaDCSpecDataByProductGroup_struct array[] = new brDeltaDCSpecDataByProductGroup_struct[dataArray.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }

    /**
     * A null array returns null, while a null element becomes an empty DTO, because its
     * constructor passes null to initFrom.
     */
    public static DeltaDCSpecDataByProductGroupDTO[] createArray( brDeltaDCSpecDataByProductGroup_struct[] array ) {
        if ( array == null ) {
            return null;
        }
        DeltaDCSpecDataByProductGroupDTO dataArray[] = new DeltaDCSpecDataByProductGroupDTO[array.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            dataArray[i] = new DeltaDCSpecDataByProductGroupDTO( array[i] );
        }
        return dataArray;
    }
}
