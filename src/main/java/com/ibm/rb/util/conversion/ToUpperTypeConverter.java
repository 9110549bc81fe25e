/*
 * Formats any non-null value as its upper-cased toString text, null as empty.
 */
package com.ibm.rb.util.conversion;

public class ToUpperTypeConverter extends DefaultTypeConverter
{
public ToUpperTypeConverter()
{ }

public String format(Object obj)
{
  return obj == null ? "" : obj.toString().toUpperCase();
}
}
