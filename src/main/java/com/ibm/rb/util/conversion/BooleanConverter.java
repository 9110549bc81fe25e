package com.ibm.rb.util.conversion;

/**
 * The <code>BooleanConverter</code> allows Boolean objects to be converted
 * to and from String.
 *
 */
public class BooleanConverter extends DefaultTypeConverter
{
private String trueStr;
private String falseStr;

/**
 * Create a BooleanConverter with default true and false Strings.
 */
public BooleanConverter()
{ this("true", "false"); }
/**
 * Create a Boolean converter with the specified true and false Strings.
 * @param trueStr String used for true
 * @param falseStr String used for false
 */
public BooleanConverter(String trueStr, String falseStr)
{
  this.trueStr = trueStr;
  this.falseStr = falseStr;
}
public String format(Object obj)
{
  // Null and non-Boolean values fall through to the plain toString formatting, so null formats as
  // an empty string.
  if (obj instanceof Boolean)  // insurance in case obj is null
    return ((Boolean)obj).booleanValue() ? trueStr : falseStr;
  return super.format(obj);
}
public Object parse(String str)
{
  boolean b;
  // The configured strings are tried first, ignoring case. Any other input is true only for "true"
  // or "yes", otherwise false. str must not be null.
  if (str.equalsIgnoreCase(trueStr))
    b = true;
  else if (str.equalsIgnoreCase(falseStr))
    b = false;
  else
    b = str.equalsIgnoreCase("true") || str.equalsIgnoreCase("yes");
  return b ? Boolean.TRUE : Boolean.FALSE;
}
}
