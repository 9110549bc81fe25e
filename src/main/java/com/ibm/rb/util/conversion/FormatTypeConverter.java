package com.ibm.rb.util.conversion;

import java.text.Format;
import java.text.ParseException;

/**
 * The <code>FormatTypeConverter</code> takes a Format in the constructor and
 * uses it to convert to and from String.
 *
 */
public class FormatTypeConverter extends DefaultTypeConverter
{
private Format format;

public FormatTypeConverter(Format format)
{
  this.format = format;
}
public String format(Object obj)
{
  // Null is never passed to the Format.
  if (obj == null) return "";
  return format.format(obj);
}
public Object parse(String str)
{
  try
  {
    // A parse failure gives null. The Format needs only a leading portion of str to parse.
    return format.parseObject(str);
  }
  catch (ParseException ex)
  { return null; }
}
}
