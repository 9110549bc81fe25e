package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDeltaDCSpecDataByTechnology_struct;

public class DeltaDCSpecDataByTechnologyDTO extends AbstractDTO {

    /**
     * All three fields start null, so copyTo writes no struct field for a DTO built with the
     * no-argument constructor.
     */
    public ObjectIdentifierDTO technology = null;
    public ObjectIdentifierDTO deltaDCDefinition = null;
    public ObjectIdentifierDTO deltaDCSpec = null;

    public DeltaDCSpecDataByTechnologyDTO() {
        super();
    }

    public DeltaDCSpecDataByTechnologyDTO( brDeltaDCSpecDataByTechnology_struct s ) {
        super();
        initFrom( s );
    }

    public ObjectIdentifierDTO getTechnology() {
        return technology;
    }

    public boolean hasTechnology() {
        if ( technology != null ) {
            return true;
        }
        return false;
    }

    public void clearTechnology() {
        technology = null;
    }

    /**
     * Keeps the caller's reference; clearTechnology and a null argument both return the field to
     * unset.
     */
    public void setTechnology( ObjectIdentifierDTO technology ) {
        this.technology = technology;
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
     * For example, with technology and deltaDCSpec set but deltaDCDefinition cleared, two struct
     * fields are replaced and deltaDCDefinition is left untouched.
     */
    public void copyTo( brDeltaDCSpecDataByTechnology_struct struct ) {
        if ( hasTechnology() ) {
            struct.technology = getTechnology().createStruct();
        }
        if ( hasDeltaDCDefinition() ) {
            struct.deltaDCDefinition = getDeltaDCDefinition().createStruct();
        }
        if ( hasDeltaDCSpec() ) {
            struct.deltaDCSpec = getDeltaDCSpec().createStruct();
        }
    }

    /**
     * A null struct is ignored and the DTO keeps its current values; otherwise all three fields
     * get new wrappers, so none of them stays null.
     */
    public void initFrom( brDeltaDCSpecDataByTechnology_struct struct ) {
        if ( struct == null ) {
            return;
        }
        setTechnology( new ObjectIdentifierDTO( struct.technology ) );
        setDeltaDCDefinition( new ObjectIdentifierDTO( struct.deltaDCDefinition ) );
        setDeltaDCSpec( new ObjectIdentifierDTO( struct.deltaDCSpec ) );
    }

    public brDeltaDCSpecDataByTechnology_struct createStruct() {
        brDeltaDCSpecDataByTechnology_struct s = new brDeltaDCSpecDataByTechnology_struct();
        copyTo( s );
        return s;
    }

    public static brDeltaDCSpecDataByTechnology_struct[] createStructArray( DeltaDCSpecDataByTechnologyDTO[] dataArray ) {
        brDeltaDCSpecDataByTechnology_struct array[] = new brDeltaDCSpecDataByTechnology_struct[dataArray.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }

    /**
     * Null gives null; for an array of length 3, three DTOs are built at the same indices, each
     * through the struct constructor.
     */
    public static DeltaDCSpecDataByTechnologyDTO[] createArray( brDeltaDCSpecDataByTechnology_struct[] array ) {
        if ( array == null ) {
            return null;
        }
        DeltaDCSpecDataByTechnologyDTO dataArray[] = new DeltaDCSpecDataByTechnologyDTO[array.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            dataArray[i] = new DeltaDCSpecDataByTechnologyDTO( array[i] );
        }
        return dataArray;
    }
}
