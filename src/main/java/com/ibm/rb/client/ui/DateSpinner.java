/*
 * Wraps a JSpinner around a date model bounded by an earliest and a latest date, shown in the
 * given pattern, and remembers the starting date so callers can reset to it. createStandard builds
 * the common case, a range from a fixed earliest date up to now.
 */
package com.ibm.rb.client.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;

public class DateSpinner extends JSpinner {
		
	private Date initialValue = null;
	
	private static final String EARLIEST_DATE = "2000-01-01";
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	public DateSpinner(Date initialDate, Date earliestDate, Date latestDate, String format) {
		initialValue = initialDate;
		
		SpinnerModel dateModel = new SpinnerDateModel(initialDate, earliestDate, latestDate, Calendar.ERA);    
		setModel(dateModel);		
		setEditor(new DateEditor(this, format));
	}
		
	/**
	 * prevDay is a day offset added to now, so -7 starts one week back; a positive offset puts the
	 * start after the latest date, which SpinnerDateModel rejects with IllegalArgumentException.
	 */
	public static DateSpinner createStandard(int prevDay) {
		Calendar calendar = Calendar.getInstance();
		Date latestDate = calendar.getTime();
        calendar.add(Calendar.DATE, prevDay);
        Date initialDate = calendar.getTime();
        Date earliestDate = null;
        try {
        	earliestDate = new SimpleDateFormat(DATE_FORMAT).parse(EARLIEST_DATE);
        }catch(ParseException pe) {
        	throw new RuntimeException("DateSpinner failed to parse " + EARLIEST_DATE);
        }
        return new DateSpinner(initialDate, earliestDate, latestDate, DATE_FORMAT);
	}
    
    public Date getDate() {
	    SpinnerDateModel sdm = (SpinnerDateModel)getModel();
	    return sdm.getDate();
    }
    
    public void showInitialValue() {
    	setValue(initialValue);
    }
    
    /**
     * Null is skipped rather than passed on to setValue, so the current date stays.
     */
    public void mySetValue(Object value) {
    	if (value != null) {
    		setValue(value);
    	}    		
    }
}
