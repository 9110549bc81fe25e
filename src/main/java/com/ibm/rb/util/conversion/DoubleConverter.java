package com.ibm.rb.util.conversion;

/**
 * The <code>DoubleConverter</code> converts between Double and String.
 * You can specify a default String to use when the Double is NaN 
 * or infinite. If not specified then empty strings are used.
 *
 */
public class DoubleConverter extends DefaultTypeConverter
{
protected String nanString = "";
protected String infString = "";

public DoubleConverter()
{ }
public DoubleConverter(String defaultNaN, String defaultInf)
{ 
  nanString = defaultNaN;
  infString = defaultInf;
}
protected String basicFormatDouble(double f)
{ return Double.toString(f); }
public String displayFormat(Object obj)
{ 
  if (obj instanceof Double)
    return displayFormatDouble(((Double)obj).doubleValue());
  else	
    return super.format(obj); 
}
public String displayFormatDouble(double f)
{ 
  if (Double.isNaN(f)) return nanString;
  if (Double.isInfinite(f)) return infString;
  return basicFormatDouble(f); 
}
public String format(Object obj)
{ 
  // Any Number is accepted and widened to double, but displayFormat handles only Double itself.
  if (obj instanceof Number)
    return formatDouble(((Number)obj).doubleValue());
  else	
    return super.format(obj); 
}
public String formatDouble(double f)
{ 
  // Unlike displayFormatDouble, this ignores the configured defaults: NaN and infinity always give
  // an empty string.
  if (Double.isNaN(f) || Double.isInfinite(f)) return "";
  return basicFormatDouble(f); 
}
public boolean isValid(char ch)
{
  if (Character.isDigit(ch) ||
      ch == '-' || ch == '+' || ch == '.')
    return true;	// TODO: check for other formats
  return false;
}
public Object parse(String str)
{
  double d = parseDouble(str);
  // NaN marks a failed parse, so the literal input "NaN" also yields null.
  return Double.isNaN(d) ? null : new Double(d);
}
public double parseDouble(String str)
{ 
  // Every parse failure, including null input, becomes NaN.
  try
  { return Double.parseDouble(str); }
  catch (Exception ex)
  { return Double.NaN; }
}
}
