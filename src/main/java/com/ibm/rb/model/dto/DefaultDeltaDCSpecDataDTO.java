/*
 * Wraps a brDefaultDeltaDCSpecData_struct in a mutable DTO holding two ObjectIdentifierDTO
 * references, and converts in both directions. The struct constructor and initFrom read values in,
 * while createStruct and copyTo write them out, converting each nested identifier through its own
 * createStruct. A null field means unset, and the has methods test for that before copyTo writes
 * anything. The static array helpers apply the single-object conversions element by element and
 * keep the order.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDefaultDeltaDCSpecData_struct;

public class DefaultDeltaDCSpecDataDTO extends AbstractDTO {

    public ObjectIdentifierDTO deltaDCDefinition = null;
    public ObjectIdentifierDTO deltaDCSpec = null;

    public DefaultDeltaDCSpecDataDTO() {
        super();
    }

    /**
     * A null struct makes initFrom return at once, so both fields stay null.
     */
    public DefaultDeltaDCSpecDataDTO( brDefaultDeltaDCSpecData_struct s ) {
        super();
        initFrom( s );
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
     * Only set fields are written, so a null field leaves the matching struct field as it was;
     * each written field gets a new nested struct from that identifier's createStruct.
     */
    public void copyTo( brDefaultDeltaDCSpecData_struct struct ) {
        if ( hasDeltaDCDefinition() ) {
            struct.deltaDCDefinition = getDeltaDCDefinition().createStruct();
        }
        if ( hasDeltaDCSpec() ) {
            struct.deltaDCSpec = getDeltaDCSpec().createStruct();
        }
    }

    /**
     * Each struct field is wrapped in a new ObjectIdentifierDTO even when that field is null, so
     * after any non-null struct both has checks return true.
     */
    public void initFrom( brDefaultDeltaDCSpecData_struct struct ) {
        if ( struct == null ) {
            return;
        }
        setDeltaDCDefinition( new ObjectIdentifierDTO( struct.deltaDCDefinition ) );
        setDeltaDCSpec( new ObjectIdentifierDTO( struct.deltaDCSpec ) );
    }

    public brDefaultDeltaDCSpecData_struct createStruct() {
        brDefaultDeltaDCSpecData_struct s = new brDefaultDeltaDCSpecData_struct();
        copyTo( s );
        return s;
    }

    /**
     * The output length equals the input length; the array and every element must be non-null,
     * because both are dereferenced without a check.
     */
    public static brDefaultDeltaDCSpecData_struct[] createStructArray( DefaultDeltaDCSpecDataDTO[] dataArray ) {
        brDefaultDeltaDCSpecData_struct array[] = new brDefaultDeltaDCSpecData_struct[dataArray.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }

    public static DefaultDeltaDCSpecDataDTO[] createArray( brDefaultDeltaDCSpecData_struct[] array ) {
        if ( array == null ) {
            return null;
        }
        DefaultDeltaDCSpecDataDTO dataArray[] = new DefaultDeltaDCSpecDataDTO[array.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            dataArray[i] = new DefaultDeltaDCSpecDataDTO( array[i] );
        }
        return dataArray;
    }
}
