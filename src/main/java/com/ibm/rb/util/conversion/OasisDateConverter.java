package com.ibm.rb.util.conversion;

import com.ibm.rb.util.OasisDate;

import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * The <code>OasisDateConverter</code> is like FormatTypeConverter, except
 * that it takes Oasis Dates (Integer) and converts them to Date.
 *
 */
public class OasisDateConverter extends FormatTypeConverter
{
public OasisDateConverter(String formatstr)
{ super(new SimpleDateFormat(formatstr)); }
/**
 * Init with a Format.
 */
public OasisDateConverter(Format format)
{ super(format); }
public String format(Object obj)
{
  // obj must be an Integer or a ClassCastException is thrown; it is turned into a date before the
  // Format sees it.
  return super.format(OasisDate.newDate((Integer)obj));
}
}
