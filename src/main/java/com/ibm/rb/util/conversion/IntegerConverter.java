package com.ibm.rb.util.conversion;

/**
 * The <code>IntegerConverter</code> converts between Integer and String.
 *
 */
public class IntegerConverter extends DefaultTypeConverter
{
public String format(Object obj)
{
  // Any Number is narrowed to int.
  if (obj instanceof Number)
    return formatInt(((Number)obj).intValue());
  else
    return super.format(obj);
}
public String formatInt(int i)
{ return Integer.toString(i); }
public boolean isValid(char ch)
{
  if (Character.isDigit(ch) ||
      ch == '-' || ch == '+')
    return true;
  return false;
}
public Object parse(String str)
{
  // A parse failure, including null input, yields null.
  try
  { return Integer.valueOf(str.trim()); }
  catch (Exception ex)
  { return null; }
}
public int parseInt(String str)
{
  // A parse failure, including null input, gives 0.
  Integer i = (Integer)parse(str);
  return i == null ? 0 : i.intValue();
}
}
