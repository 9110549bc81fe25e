package com.ibm.rb.util;

import com.ibm.rb.util.conversion.BooleanConverter;
import com.ibm.rb.util.conversion.DefaultTypeConverter;
import com.ibm.rb.util.conversion.DoubleConverter;
import com.ibm.rb.util.conversion.FloatConverter;
import com.ibm.rb.util.conversion.FormatTypeConverter;
import com.ibm.rb.util.conversion.IntegerConverter;
import com.ibm.rb.util.conversion.OasisDateConverter;
import com.ibm.rb.util.conversion.TypeConverter;
import com.ibm.rb.util.conversion.ValueConverter;
import com.ibm.rb.util.conversion.YieldFloatConverter;
import com.ibm.rb.util.conversion.YieldIntegerConverter;

import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * Standard formats. To avoid creating all formats than may not be used, the converter (or parser formater) object you want is created when you ask for it.
 * Caution: The format objects are NOT thread safe.
 */

public class StandardFormats
{

    

    
    //*****************************************************************************************
    // Static Variables, values
    //*****************************************************************************************

    
    //Basic Formatters
    private static SimpleDateFormat basicDateFormat= null;
    /**
     * Every getter below creates its object on the first call and returns that same instance
     * afterwards. All callers therefore share one object and any state it holds.
     */
    private static FloatConverter basicFloatConverter= null;
    private static IntegerConverter basicIntegerConverter= null;
    private static DoubleConverter basicDoubleConverter= null;
    
    //The converters
    private static TypeConverter       basicTypeConverter= null; // Just use default converters when converting values
    private static FormatTypeConverter basicDateConverter= null; // Use the basic date format
    /**
     * hh is a 12-hour clock shown with an AM/PM marker. The other patterns use HH, a 24-hour clock
     * (0-23).
     */
    private static FormatTypeConverter MMMddyyyyaDateConverter= null; // Use MMMddyyyyaDateConverter date converter "MMM dd, yyyy hh:mm a"
    private static FormatTypeConverter MMMddyyyyDateConverter= null; // Use MMMddyyyyDateConverter date converter
    private static FormatTypeConverter xmlDateConverter= null;  //Use the XML Date Format Converter
    private static FormatTypeConverter intDateConverter= null;  //Use the OasisInteger converter
    private static FormatTypeConverter dateOnlyConverter= null; //Use the Oasis Date only Converter - do not show    hours, minutes second
    private static FormatTypeConverter dateEditConverter= null;  // Use the date only converter with a 2 digit year
    private static FormatTypeConverter smCommentDateConverter= null; //format: "yyyy-MM-dd HH:mm"
    private static YieldFloatConverter basicYieldConverter= null;    // yield converter
    private static YieldIntegerConverter integerYieldConverter= null;
    private static TypeConverter basicValueConverter= null;    // value converter
    private static OasisDateConverter basicOasisDateConverter= null;
    private static OasisDateConverter MMMddyyyyOasisDateConverter= null;
    private static BooleanConverter basicBooleanConverter= null; //basic boolean converter
    private static BooleanConverter yesnoBooleanConverter= null; //basic boolean converter that writes yes or no
    
    
	// The string formats of the date formatters	
    private static String DATE_FORMAT_BASIC= "MM/dd/yyyy HH:mm:ss"; //The basic date format
    private static String DATE_FORMAT_MMMddyyyy= "MMM dd, yyyy HH:mm:ss";
    /**
     * Date and time are joined by '-', and the time parts are separated by '.' rather than ':'.
     */
    private static String DATE_FORMAT_XML="yyyy-MM-dd-HH.mm.ss";
    private static String DATE_FORMAT_SM_COMMENT="yyyy-MM-dd HH:mm";
    
    
    
    
    
    /**
     * Get the basic boolean converter
     */
    public static BooleanConverter getBasicBooleanConverter()
    {
    	
    	if (basicBooleanConverter==null)
    	{
    		basicBooleanConverter= new BooleanConverter();
    	}
    	
    	return basicBooleanConverter;
    }
    
    
    /**
     * Get the converted that writes yes/no boolean format
     */
    public static BooleanConverter getYesNoBooleanConverter()
    {
    	if (yesnoBooleanConverter==null)
    	{
    		yesnoBooleanConverter= new BooleanConverter("Yes","No");
    	}
    	
    	return yesnoBooleanConverter;
    }
    
    
    /**
     * Get the default / basic date format converter
     */
    public static FormatTypeConverter getBasicDateConverter()
    {
    	if (basicDateConverter==null)
    	{
    		// This wraps the shared basicDateFormat instance rather than a copy.
    		basicDateConverter= new FormatTypeConverter(getBasicDateFormat());
    	}
    	
    	return basicDateConverter;
    }
    
      
    /**
     * get the basic date format
     */
    public static Format getBasicDateFormat()
    {
    	
    	// The returned SimpleDateFormat is the same object used by getBasicDateConverter and
    	// getIntDateConverter. Changing it, for example with setTimeZone, changes how those
    	// converters behave.
    	if (basicDateFormat==null)
    	{
    		basicDateFormat= new SimpleDateFormat(DATE_FORMAT_BASIC);
    	}
    	
    	return basicDateFormat;
    }
    
    /**
     * Get a basic float converter
     */
    public static FloatConverter getBasicFloatConverter()
    {
    	if (basicFloatConverter==null)
    	{
    		basicFloatConverter= new FloatConverter();
    	}
    	
    	return basicFloatConverter;
    }
    
    
    /**
     * Get Basic integer converter
     */
    public static IntegerConverter getBasicIntegerConverter()
    {
    	if (basicIntegerConverter==null)
    	{
    		basicIntegerConverter= new IntegerConverter();
    	}
    	
    	return basicIntegerConverter;
    }
    
    
    /**
     * get basic "Double" converter
     */
    public static DoubleConverter getBasicDoubleConverter()
    {
    	if (basicDoubleConverter==null)
    	{
    		basicDoubleConverter= new DoubleConverter();            
    	}
    	
    	return basicDoubleConverter;
    }
    
    
    /**
     * Create the basic Oasis Date Converter
     */
    public static FormatTypeConverter getBasicOasisDateConverter()
    {
    	if (basicOasisDateConverter==null)
    	{
    		// Here the converter is built from the pattern string, so it does not share
    		// basicDateFormat. Returning it as a FormatTypeConverter relies on OasisDateConverter
    		// being a subtype.
    		basicOasisDateConverter= new OasisDateConverter(DATE_FORMAT_BASIC);
    	}
    	
    	return basicOasisDateConverter;
    }

    
    /**
     * Get basic "no fancy formatting" type converter
     */
    public static TypeConverter getBasicTypeConverter()
    {
    	if (basicTypeConverter==null)
    	{
    		basicTypeConverter= new DefaultTypeConverter();
    	}
    	
    	return basicTypeConverter;
    }
    
    
    /**
     * Get the basic value converter
     */
    public static TypeConverter getBasicValueConverter()
    {
    	if (basicValueConverter==null)
    	{
    		basicValueConverter= new ValueConverter();
    	}
    	
    	return basicValueConverter;
    }
    
    
    /**
     * Get the date converter with a 2 digit year
     */
    public static FormatTypeConverter getDateEditConverter()
    {
    	if (dateEditConverter==null)
    	{
    		// SimpleDateFormat parses a two-digit "yy" year into the century within 80 years
    		// before and 20 years after the time the format was created.
    		dateEditConverter= new FormatTypeConverter(new SimpleDateFormat("MM/dd/yy"));
    	}
    	
    	return dateEditConverter;
    	
    }
    
    /**
     * Date only converter
     */
    public static FormatTypeConverter getDateOnlyConverter()
    {
    	if (dateOnlyConverter==null)
    	{
    		// Formatting drops the time of day. A parsed value has no time part, so it lands at
    		// midnight.
    		dateOnlyConverter= new FormatTypeConverter(new SimpleDateFormat("MMM dd, yyyy"));    
    	}
    	
    	return dateOnlyConverter;
    }
    
    
    
    /**
     * Converts the "int" date repersetation into date, and uses the bastic date format to show the value
     */
    public static FormatTypeConverter getIntDateConverter()
    {
    	if (intDateConverter==null)
    	{
    		// Only format is overridden, so parsing still goes through the basic date format and
    		// yields a Date, not an int.
    		intDateConverter= new FormatTypeConverter(getBasicDateFormat())
    		{
				@Override
				public String format(Object obj) 
				{
					// Only Integer values are accepted here. Any other type throws
					// ClassCastException.
					return super.format(OasisDate.newDate((Integer)obj));
				}
    		};
    	}
    	
    	return intDateConverter;
    }
    
    
    
    /**
     * Get the integer yield converter
     */
    public static YieldIntegerConverter getIntegerYieldConverter()
    {
    	if (integerYieldConverter==null)
    	{
    		integerYieldConverter= new YieldIntegerConverter();
    	}
    	
    	return integerYieldConverter;
    }
    
    /**
     * return the  MMMddyyyyaDateConverter date converter "MMM dd, yyyy hh:mm a"
     */
    public static FormatTypeConverter getMMMddyyyyaDateConverter()
    {
    	if (MMMddyyyyaDateConverter== null)
    	{
    		MMMddyyyyaDateConverter= new FormatTypeConverter(new SimpleDateFormat("MMM dd, yyyy hh:mm a"));
    	}
    	
    	return MMMddyyyyaDateConverter;
    }
       
    
    /**
     * return the MMMddyyyyDateConverter date converter
     */
    public static FormatTypeConverter getMMMddyyyyDateConverter()
    {
    	if (MMMddyyyyDateConverter== null)
    	{
    		MMMddyyyyDateConverter= new FormatTypeConverter(new SimpleDateFormat(DATE_FORMAT_MMMddyyyy));
    	}
    	
    	return MMMddyyyyDateConverter;
    }
    
    /**
     * Date converter using the "yyyy-MM-dd HH:mm" comment format
     */
    public static FormatTypeConverter getSmCommentDateConverter()
    {
    	if (smCommentDateConverter==null)
    	{
    		smCommentDateConverter= new FormatTypeConverter(new SimpleDateFormat(DATE_FORMAT_SM_COMMENT));
    	}
    	
    	return smCommentDateConverter;
    }
    /**
     * return the oasis date converter MMMddyyyy
     */
    public static OasisDateConverter getMMMddyyyyOasisDateConverter()
    {
    	
    	if (MMMddyyyyOasisDateConverter==null)
    	{
    		// This uses the same pattern as getMMMddyyyyDateConverter but is a separate instance.
    		MMMddyyyyOasisDateConverter= new OasisDateConverter(DATE_FORMAT_MMMddyyyy);
    	}
    	
    	return MMMddyyyyOasisDateConverter;
    }
    
    
    /**
     * The standard XML date converter
     */
    public static FormatTypeConverter getXMLDateConverter()
    {
    
     if (xmlDateConverter==null)
     {
    	 xmlDateConverter= new FormatTypeConverter(new SimpleDateFormat(DATE_FORMAT_XML));
     }
     
     return xmlDateConverter;
    }
    
}
