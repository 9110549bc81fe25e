package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDeltaDCSpecData_struct;

public class DeltaDCSpecDataDTO extends AbstractDTO {

    public ObjectIdentifierDTO product = null;
    public ObjectIdentifierDTO deltaDCDefinition = null;
    public ObjectIdentifierDTO deltaDCSpec = null;

    public DeltaDCSpecDataDTO() {
        super();
    }

    /**
     * Delegates to initFrom, so a null struct yields a DTO with every field null.
     */
    public DeltaDCSpecDataDTO( brDeltaDCSpecData_struct s ) {
        super();
        initFrom( s );
    }

    public ObjectIdentifierDTO getProduct() {
        return product;
    }

    public boolean hasProduct() {
        if ( product != null ) {
            return true;
        }
        return false;
    }

    public void clearProduct() {
        product = null;
    }

    public void setProduct( ObjectIdentifierDTO product ) {
        this.product = product;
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
     * Unset fields are skipped rather than written as null, so copying into an existing struct
     * overwrites only the members this DTO holds.
     */
    public void copyTo( brDeltaDCSpecData_struct struct ) {
        if ( hasProduct() ) {
            struct.product = getProduct().createStruct();
        }
        if ( hasDeltaDCDefinition() ) {
            struct.deltaDCDefinition = getDeltaDCDefinition().createStruct();
        }
        if ( hasDeltaDCSpec() ) {
            struct.deltaDCSpec = getDeltaDCSpec().createStruct();
        }
    }

    /**
     * A non-null struct overwrites all three fields with new wrappers, so hasProduct,
     * hasDeltaDCDefinition and hasDeltaDCSpec all return true afterwards.
     */
    public void initFrom( brDeltaDCSpecData_struct struct ) {
        if ( struct == null ) {
            return;
        }
        setProduct( new ObjectIdentifierDTO( struct.product ) );
        setDeltaDCDefinition( new ObjectIdentifierDTO( struct.deltaDCDefinition ) );
        setDeltaDCSpec( new ObjectIdentifierDTO( struct.deltaDCSpec ) );
    }

    public brDeltaDCSpecData_struct createStruct() {
        brDeltaDCSpecData_struct s = new brDeltaDCSpecData_struct();
        copyTo( s );
        return s;
    }

    /**
     * The result has the input's length; nothing is checked, so a null array or a null element
     * fails when it is dereferenced.
     */
    public static brDeltaDCSpecData_struct[] createStructArray( DeltaDCSpecDataDTO[] dataArray ) {
        brDeltaDCSpecData_struct array[] = new brDeltaDCSpecData_struct[dataArray.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }

    /**
     * Unlike createStructArray, this accepts a null array and returns null; null elements become
     * DTOs with every field unset.
     */
    public static DeltaDCSpecDataDTO[] createArray( brDeltaDCSpecData_struct[] array ) {
        if ( array == null ) {
            return null;
        }
        DeltaDCSpecDataDTO dataArray[] = new DeltaDCSpecDataDTO[array.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            dataArray[i] = new DeltaDCSpecDataDTO( array[i] );
        }
        return dataArray;
    }
}
