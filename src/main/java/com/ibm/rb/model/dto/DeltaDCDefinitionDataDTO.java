package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDeltaDCDefinitionData_struct;

public class DeltaDCDefinitionDataDTO extends AbstractDTO {

    /**
     * The fields are public and can be assigned directly, bypassing the setters; the has checks
     * still see such changes, since they only test for null.
     */
    public String preMeasurementOperationNumber = null;
    public ObjectIdentifierDTO preDCDefinition = null;
    public ObjectIdentifierDTO currentDCDefinition = null;
    public ObjectIdentifierDTO deltaDCDefinition = null;

    public DeltaDCDefinitionDataDTO() {
        super();
    }

    public DeltaDCDefinitionDataDTO( brDeltaDCDefinitionData_struct s ) {
        super();
        initFrom( s );
    }

    public String getPreMeasurementOperationNumber() {
        return preMeasurementOperationNumber;
    }

    public boolean hasPreMeasurementOperationNumber() {
        if ( preMeasurementOperationNumber != null ) {
            return true;
        }
        return false;
    }

    public void clearPreMeasurementOperationNumber() {
        preMeasurementOperationNumber = null;
    }

    public void setPreMeasurementOperationNumber( String preMeasurementOperationNumber ) {
        this.preMeasurementOperationNumber = preMeasurementOperationNumber;
    }

    public ObjectIdentifierDTO getPreDCDefinition() {
        return preDCDefinition;
    }

    public boolean hasPreDCDefinition() {
        if ( preDCDefinition != null ) {
            return true;
        }
        return false;
    }

    public void clearPreDCDefinition() {
        preDCDefinition = null;
    }

    /**
     * Stores the given reference without copying it, so the caller and this DTO share the same
     * identifier object.
     */
    public void setPreDCDefinition( ObjectIdentifierDTO preDCDefinition ) {
        this.preDCDefinition = preDCDefinition;
    }

    public ObjectIdentifierDTO getCurrentDCDefinition() {
        return currentDCDefinition;
    }

    public boolean hasCurrentDCDefinition() {
        if ( currentDCDefinition != null ) {
            return true;
        }
        return false;
    }

    public void clearCurrentDCDefinition() {
        currentDCDefinition = null;
    }

    public void setCurrentDCDefinition( ObjectIdentifierDTO currentDCDefinition ) {
        this.currentDCDefinition = currentDCDefinition;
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

    /**
     * Fields are written independently, so a partly filled DTO replaces only the matching struct
     * members; each identifier is turned into a new struct by its own createStruct.
     */
    public void copyTo( brDeltaDCDefinitionData_struct struct ) {
        if ( hasPreMeasurementOperationNumber() ) {
            struct.preMeasurementOperationNumber = getPreMeasurementOperationNumber();
        }
        if ( hasPreDCDefinition() ) {
            struct.preDCDefinition = getPreDCDefinition().createStruct();
        }
        if ( hasCurrentDCDefinition() ) {
            struct.currentDCDefinition = getCurrentDCDefinition().createStruct();
        }
        if ( hasDeltaDCDefinition() ) {
            struct.deltaDCDefinition = getDeltaDCDefinition().createStruct();
        }
    }

    /**
     * The operation number is taken as it is and may stay null, but the three identifiers are
     * always wrapped in new objects, so hasPreDCDefinition, hasCurrentDCDefinition and
     * hasDeltaDCDefinition all return true after a non-null struct.
     */
    public void initFrom( brDeltaDCDefinitionData_struct struct ) {
        if ( struct == null ) {
            return;
        }
        setPreMeasurementOperationNumber( struct.preMeasurementOperationNumber );
        setPreDCDefinition( new ObjectIdentifierDTO( struct.preDCDefinition ) );
        setCurrentDCDefinition( new ObjectIdentifierDTO( struct.currentDCDefinition ) );
        setDeltaDCDefinition( new ObjectIdentifierDTO( struct.deltaDCDefinition ) );
    }

    public brDeltaDCDefinitionData_struct createStruct() {
        brDeltaDCDefinitionData_struct s = new brDeltaDCDefinitionData_struct();
        copyTo( s );
        return s;
    }

    /**
     * Each element goes through createStruct, so a DTO with nothing set becomes a struct whose
     * fields keep the struct's own defaults; a null array or element is dereferenced without a
     * check.
     */
    public static brDeltaDCDefinitionData_struct[] createStructArray( DeltaDCDefinitionDataDTO[] dataArray ) {
        brDeltaDCDefinitionData_struct array[] = new brDeltaDCDefinitionData_struct[dataArray.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }

    public static DeltaDCDefinitionDataDTO[] createArray( brDeltaDCDefinitionData_struct[] array ) {
        if ( array == null ) {
            return null;
        }
        DeltaDCDefinitionDataDTO dataArray[] = new DeltaDCDefinitionDataDTO[array.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            dataArray[i] = new DeltaDCDefinitionDataDTO( array[i] );
        }
        return dataArray;
    }
}
