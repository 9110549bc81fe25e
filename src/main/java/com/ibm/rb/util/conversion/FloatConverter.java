package com.ibm.rb.util.conversion;

/**
 * The <code>FloatConverter</code> converts between Float and String.
 * You can specify a default String to use when the Float is NaN 
 * or infinite. If not specified then empty strings are used.
 *
 */
public class FloatConverter extends DefaultTypeConverter
{
protected String nanString = "";
protected String infString = "";

public FloatConverter()
{ }
public FloatConverter(String defaultNaN, String defaultInf)
{ 
  nanString = defaultNaN;
  infString = defaultInf;
}
protected String basicFormatFloat(float f)
{
  return Float.toString(f);
}
public String displayFormat(Object obj)
{ 
  if (obj instanceof Float)
    return displayFormatFloat(((Float)obj).floatValue());
  else	
    return super.format(obj); 
}
public String displayFormatFloat(float f)
{ 
  if (Float.isNaN(f)) return nanString;
  if (Float.isInfinite(f)) return infString;
  return basicFormatFloat(f); 
}
public String format(Object obj)
{
  // Any Number is narrowed to float, so large longs or doubles can lose digits or become infinite
  // and format as empty.
  if (obj instanceof Number)
    return formatFloat(((Number)obj).floatValue());
  else	
    return super.format(obj); 
}
public String formatFloat(float f)
{ 
  // NaN and infinity always give an empty string here, ignoring nanString and infString.
  if (Float.isNaN(f) || Float.isInfinite(f)) return "";
  return basicFormatFloat(f); 
}
public boolean isValid(char ch)
{
  if (Character.isDigit(ch) ||
      ch == '.' || ch == '-' || ch == '+' ||
      ch == 'E' || ch == 'e')
    return true;	// TODO: make better checks
  return false;
}
public Object parse(String str)
{
  float f = parseFloat(str);
  // NaN marks a failed parse, so the literal input "NaN" also yields null.
  return Float.isNaN(f) ? null : new Float(f);
}
public float parseFloat(String str)
{ 
  // Every parse failure, including null input, becomes NaN.
  try
  { return Float.parseFloat(str); }
  catch (Exception ex)
  { return Float.NaN; }
}
}
