package com.ibm.rb.util.conversion;

/**
 * The <code>ValueConverter</code> converts between a value and a string. It
 * can parse any data type, first checking for Integer and Float, or any other
 * format can be used.
 *
 */
public class ValueConverter extends DefaultTypeConverter
{
public Object parse(String str)
{ 
  // Integer is tried before Float so that whole numbers stay integral. If neither parses, an empty
  // string becomes null.
  try
  { return new Integer(str); }
  catch (Exception ex) {}
  try
  { return new Float(str); }
  catch (Exception ex) {}
  return str.length() > 0 ? str : null;
}
}
