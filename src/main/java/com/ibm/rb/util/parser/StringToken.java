/*
 * Token holding a quoted string's text without its quotes; asString puts the quotes back, and
 * writeTo writes the string tag and then the text.
 */
package com.ibm.rb.util.parser;

public class StringToken extends Token
{
String value;

public StringToken(String s)
   {
   value = s;
   }

public String asString()
   {
   return "\"" + value + "\"";
   }

public String getString()
   {
   return value;
   }

public byte getTag() { return TAG_STRING; }

boolean isString()          // override
   {
   return true;
   }

public void setString(String s)
   {
   value= s;
   }

public void writeTo(ByteArrayTokens bat)
   {
   bat.writeByte(getTag());
   bat.writeString(value);
   }

}
