package com.ibm.rb.util.parser;

/**
 * An EOFToken is returned at the end of input.
 */
public class EOFToken extends Token
{
/**
 * Ends the loop in ByteArrayTokens.initTokenizer after this token's tag has been written.
 */
boolean isEOF()
{
  return true;
}
public String toString()
{
  return "<EOF>";
}
public void writeTo(ByteArrayTokens bat)
{
  bat.writeByte(Constants.TAG_EOF);
}
}
