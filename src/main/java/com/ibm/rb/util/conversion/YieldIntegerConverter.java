/*
 * Clamps integers parsed by IntegerConverter into 0 to 100, so 150 becomes 100 and -5 becomes 0; a
 * null parse stays null.
 */
package com.ibm.rb.util.conversion;

public class YieldIntegerConverter extends IntegerConverter
{
public Object parse(String str)
{
  Integer i = (Integer)super.parse(str);
  if (i != null)
    if (i.intValue() > 100)
      i = new Integer(100);
    else if (i.intValue() < 0)
      i = new Integer(0);
  return i;
}
public int parseInt(String str)
{
  int i = super.parseInt(str);
  if (i > 100)
    i = 100;
  else if (i < 0)
    i = 0;
  return i;
}
}
