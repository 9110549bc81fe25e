package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDefaultTimeRestrictionData_struct;

public class DefaultTimeRestrictionDataDTO extends AbstractDTO {

    public String targetOperationNumber = null;
    /**
     * Integer.MIN_VALUE marks the duration as unset, so that value cannot be stored as a real
     * duration: after setDuration(Integer.MIN_VALUE), hasDuration returns false.
     */
    public int duration = Integer.MIN_VALUE;

    public DefaultTimeRestrictionDataDTO() {
        super();
    }

    public DefaultTimeRestrictionDataDTO( brDefaultTimeRestrictionData_struct s ) {
        super();
        initFrom( s );
    }

    public String getTargetOperationNumber() {
        return targetOperationNumber;
    }

    public boolean hasTargetOperationNumber() {
        if ( targetOperationNumber != null ) {
            return true;
        }
        return false;
    }

    public void clearTargetOperationNumber() {
        targetOperationNumber = null;
    }

    public void setTargetOperationNumber( String targetOperationNumber ) {
        this.targetOperationNumber = targetOperationNumber;
    }

    public int getDuration() {
        return duration;
    }

    public boolean hasDuration() {
        if ( duration != Integer.MIN_VALUE ) {
            return true;
        }
        return false;
    }

    public void clearDuration() {
        duration = Integer.MIN_VALUE;
    }

    public void setDuration( int duration ) {
        this.duration = duration;
    }

    /**
     * For example, a duration of 30 is copied, while a cleared duration leaves struct.duration as
     * it was; a null operation number is skipped the same way.
     */
    public void copyTo( brDefaultTimeRestrictionData_struct struct ) {
        if ( hasTargetOperationNumber() ) {
            struct.targetOperationNumber = getTargetOperationNumber();
        }
        if ( hasDuration() ) {
            struct.duration = getDuration();
        }
    }

    /**
     * Values are copied as they are, so a struct duration of Integer.MIN_VALUE or a null operation
     * number arrives here as unset.
     */
    public void initFrom( brDefaultTimeRestrictionData_struct struct ) {
        if ( struct == null ) {
            return;
        }
        setTargetOperationNumber( struct.targetOperationNumber );
        setDuration( struct.duration );
    }

    public brDefaultTimeRestrictionData_struct createStruct() {
        brDefaultTimeRestrictionData_struct s = new brDefaultTimeRestrictionData_struct();
        copyTo( s );
        return s;
    }

    public static brDefaultTimeRestrictionData_struct[] createStructArray( DefaultTimeRestrictionDataDTO[] dataArray ) {
        brDefaultTimeRestrictionData_struct array[] = new brDefaultTimeRestrictionData_struct[dataArray.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }

    /**
     * Null input gives null and an empty array gives an empty one; a null element yields a DTO
     * with both fields unset, because initFrom returns early.
     */
    public static DefaultTimeRestrictionDataDTO[] createArray( brDefaultTimeRestrictionData_struct[] array ) {
        if ( array == null ) {
            return null;
        }
        DefaultTimeRestrictionDataDTO dataArray[] = new DefaultTimeRestrictionDataDTO[array.length];
        for ( int i = 0; i < dataArray.length; i++ ) {
            dataArray[i] = new DefaultTimeRestrictionDataDTO( array[i] );
        }
        return dataArray;
    }
}
