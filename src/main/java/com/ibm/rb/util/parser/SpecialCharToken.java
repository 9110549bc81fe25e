/*
 * Token for one punctuation char or a two-char pair, where a second char of '\0' marks the single
 * form.
 */
package com.ibm.rb.util.parser;

public class SpecialCharToken extends Token
{
char ch1 = '\0';
char ch2 = '\0';

public SpecialCharToken(char c1)
   {
   ch1 = c1;
   }

public SpecialCharToken(char c1, char c2)
   {
   ch1 = c1;
   ch2 = c2;
   }

public String asString()
   {
   StringBuffer sb= new StringBuffer();
   sb.append('\'').append(ch1);
   if (ch2 != '\0') sb.append(ch2);
   sb.append('\'');
   return sb.toString();
   }

boolean isSpecialChar()     // override
   {
   return true;
   }

/**
 * matchSpecialChar(c) passes '\0' as c2, so it matches single-char tokens only.
 */
public boolean match(char c1, char c2)
   {
   if (ch1 == c1 && ch2 == c2)
      return true;
   else
      return false;
   }

/**
 * Both chars are cut to a byte, and the '\0' second char is written as well.
 */
public void writeTo(ByteArrayTokens bat)
   {
   bat.writeByte(TAG_SPECIAL_CHAR);
   bat.writeByte((byte)ch1);
   bat.writeByte((byte)ch2);
   }

}
