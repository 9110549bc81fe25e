/*
 * Shows a fraction as a percent to one decimal, e.g. 0.1234 becomes "12.3"; parsed text is divided
 * by 100.
 */
package com.ibm.rb.util.conversion;

public class YieldFloatConverter extends FloatConverter
{
protected String basicFormatFloat(float f)
{
  f *= 100;
  StringBuffer sb = new StringBuffer(Integer.toString((int)(f * 10.0 + .5)));
  if (sb.length() == 1)
    sb.insert(0, '0');
  sb.insert(sb.length() - 1, '.');
  return sb.toString();
}
public float parseFloat(String str)
{ return super.parseFloat(str) / 100; }
}
