package com.ibm.rb.util.conversion;

import java.io.Serializable;

/**
 * The <code>DefaultTypeConverter</code> accepts any character as valid, and
 * simply formats/parses values as themselves.
 * @see TypeConverter
 */
public class DefaultTypeConverter implements TypeConverter, Serializable
{
public boolean isValid(char ch)
{ return true; }
/**
 * Display matches format here, and subclasses override either one to make them differ.
 */
public String displayFormat(Object obj)
{ return format(obj); }
public String format(Object obj)
{ return obj == null ? "" : obj.toString(); }
/**
 * Returns the input unchanged, so null and empty strings pass straight through.
 */
public Object parse(String str)
{ return str; }
}
