package com.ibm.rb.util.conversion;

/**
 * <code>TypeConverter</code> is an interface that specifies a conversion
 * between a data type and a String.
 *
 */
public interface TypeConverter
{
// in case a value is to be formatted differently than it is displayed,
// like dates which are edited as numbers
String displayFormat(Object value);
// return the value formatted as a String
String format(Object value);
// return true if the character should be accepted.
boolean isValid(char ch);
// parse the data
Object parse(String data);
}
