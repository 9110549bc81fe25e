/*
 * Stores a token stream as tagged records in a growable byte array: each record is a one-byte tag
 * followed by its payload, appended at index used and read from the separate cursor pos. A
 * Tokenizer is drained into it once, and parsers then call the match methods, which consume a
 * record only when its tag (and, for named forms, its value) fits; failed named matches put pos
 * back, so getPosition and setPosition can be used to backtrack. Ints, floats and shorts are
 * stored big-endian, and strings as a length byte plus one byte per char. Markers let a writer
 * reserve a short and patch it later with setMarker.
 */
package com.ibm.rb.util.parser;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Tokens stored as tagged values in a growable byte array, written from a
 * Tokenizer and read back through the TokenScanner methods.
 */
public class ByteArrayTokens implements TokenScanner, Constants
{
private byte[] tokenBytes;
private int pos;    // token read position
/**
 * Bytes at or after this index are spare capacity, not tokens; it advances only in writeByte.
 */
private int used;   // number of bytes written = token write pos

//============================================================================
//============================================================================
public ByteArrayTokens(
  byte[] b
)
{
  tokenBytes = b;
  pos = 0;
  // A supplied array is taken as fully written, so it can be read from the start at once.
  used = b.length;
}
public ByteArrayTokens(
  int size
)
{
  tokenBytes = new byte[size];
  pos = 0;
  used = 0;
}
/**
 * Init the tokens with the result of a Tokenizer
 */
public ByteArrayTokens(Tokenizer tkz) throws IOException
{
  // Starts with 300 bytes; writeByte grows the array as the tokenizer fills it.
  this(300);
  initTokenizer(tkz);
}
public ParseException createParseException(String msg)
  throws IOException
{
  // The message is prefixed by the text of the record at pos, which nextAsString consumes, so pos
  // moves past it.
  return new ParseException(
    null, nextAsString() + ": " + msg);
}
/**
 * Return a new array containing the bytes that were written to the tokens.
 */
public byte[] getBytes()
{
  // When the array is exactly full, the backing array itself is returned rather than a copy.
  if (used == tokenBytes.length)
    return tokenBytes;
  byte[] b = new byte[used];
  System.arraycopy(tokenBytes, 0, b, 0, b.length);
  return b;
}
//============================================================================
public void reset()
{
  pos = 0;
}
//============================================================================
public Object getPosition() throws IOException
{
  return new Integer(pos);
}
public void setPosition(Object p)
{
  // Expects the Integer that getPosition returned.
  pos = ((Integer)p).intValue();
}
public void setCurrentPos(int p)
{ pos = p; }
public int getCurrentPos()
{ return pos; }

private void skipByte()
{
  pos++;
}
//============================================================================
public int getWritePos()
{
  return used;
}
/**
 * Init the tokens with the result of a Tokenizer.
 */
public void initTokenizer(Tokenizer tkzr)
  throws IOException
{
  Token token;
  do {
    token = tkzr.getCurrentToken();
    // The current token is written before the tokenizer advances, and the loop stops only after
    // writing an EOF token, so that token is the last record stored.
    token.writeTo(this);
    tkzr.consumeToken();
  } while (!token.isEOF());
}
public boolean isAtEnd()
{
  if (pos >= used)
    return true;
  return false;
}
//============================================================================
//============================================================================
//    TokenScanner methods
//============================================================================
//============================================================================
public boolean matchEOF() throws IOException
{
  return matchTag(TAG_EOF);
}
public String matchIdentifier() throws IOException
{
  if (matchTag(TAG_IDENTIFIER))
    return readString();
  return null;
}
public boolean matchIdentifier(String str)
  throws IOException
{
  // Saving pos lets a matching tag with a different name be undone; the no-argument form needs no
  // save because it consumes only on a tag match.
  int save = pos;
  if (matchTag(TAG_IDENTIFIER))
  {
    String s = readString();
    if (s.equals(str))
      return true;
  }
  pos = save;
  return false;
}
public boolean matchKeyword(String str)
  throws IOException
{
  int save = pos;
  if (matchTag(TAG_KEYWORD))
  {
    String s = readString();
    if (s.equals(str))
      return true;
  }
  pos = save;
  return false;
}
public Number matchNumber()
  throws IOException
{
  if (matchTag(TAG_INT))
    return new Integer(readInt());
  else if (matchTag(TAG_FLOAT))
    return new Float(readFloat());
  else
    return null;
}
public boolean matchSpecialChar(char c)
  throws IOException
{
  return matchSpecialChar(c, '\0');
}
/**
 * Special chars are always stored as two bytes; a single char is matched with '\0' as the second.
 */
public boolean matchSpecialChar(char c1, char c2)
  throws IOException
{
  int save = pos;
  if (matchTag(TAG_SPECIAL_CHAR))
  {
    char ch1 = (char)readByte();
    char ch2 = (char)readByte();
    if (ch1 == c1 && ch2 == c2)
      return true;
  }
  pos = save;
  return false;
}
public String matchString() throws IOException
{
  if (matchTag(TAG_STRING))
    return readString();
  return null;
}
protected boolean matchTag(byte tag)
{
  if (peekByte() == tag)
  {
    skipByte();
    return true;
  }
  return false;
}
//============================================================================
//============================================================================
public String nextAsString()
{
  int tag = readByte();
  String s = null;
  switch (tag)
  {
  case TAG_INT:
    s = String.valueOf(readInt());
    break;
  case TAG_FLOAT:
    s = String.valueOf(readFloat());
    break;
  case TAG_IDENTIFIER:
  case TAG_STRING:
  case TAG_KEYWORD:
    s = readString();
    break;
  case TAG_BOOLEAN:
    s = String.valueOf(readBoolean());
    break;
  case TAG_SPECIAL_CHAR:
    char[] cc = new char[2];
    cc[0] = (char)readByte();
    cc[1] = (char)readByte();
    // A '\0' second byte marks a one-char token: bytes '=' 0 give "=", while '=' '=' give "==".
    s = new String(cc, 0, cc[1] != '\0' ? 2 : 1);
    break;
  case TAG_EOF:
    s = "EOF";
    break;
  case TAG_MARKER:
    s = "marker=" + readShort();
    break;
  default:
    // Any other tag is shown by number; a TAG_TOKEN2 tag also consumes its short value.
    if (tag == TAG_TOKEN2)
      tag = readShort();
    s = "UserTag " + tag;
    break;
  }
  return s;
}
//============================================================================
public int peekByte()
{
  // Masking with 0xff turns the signed byte into 0..255 so tags compare against positive
  // constants.
  return tokenBytes[pos] & 0xff;
}
public int readByte()
{
  return tokenBytes[pos++] & 0xff;
}
private int readByte(int p)
{
  return tokenBytes[p] & 0xff;
}
public float readFloat()
{ 
  return Float.intBitsToFloat(readInt());
}
public int readInt()
{ 
  int ch1 = readByte();
  int ch2 = readByte();
  int ch3 = readByte();
  int ch4 = readByte();
  // Big-endian: bytes 0x00 0x00 0x01 0x02 give 258.
  return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0); 
}
public boolean readBoolean()
{
  if (readByte() != 0)
    return true;
  else
    return false;
}
public int readShort()
{
  int ch1 = readByte();
  int ch2 = readByte();
  return (ch1 << 8) + (ch2 << 0); 
}
public String readString()
{ 
  // The length is one unsigned byte and each char one byte, matching writeString.
  int len = readByte();
  char[] c = new char[len];
  for (int i=0; i<len; i++)
    c[i] = (char)readByte();
  return new String(c); 
}
public int readToken()
{
  // Reverses writeUserToken: a TAG_TOKEN2 byte means the real value is in the following short.
  int t = readByte();
  if (t == TAG_TOKEN2)
    t = readShort();
  return t;
}
//============================================================================
public void writeByte(byte b)
{
  if (used >= tokenBytes.length)
  {
    byte[] old = tokenBytes;
    // Capacity grows by half, e.g. 300 becomes 450, and existing bytes are copied over.
    tokenBytes = new byte[old.length * 3 / 2];
    System.arraycopy(old, 0, tokenBytes, 0, old.length);
  }
  tokenBytes[used++] = b;
}
public void writeFloat(float v)
{ 
  writeInt(Float.floatToIntBits(v));
}
public void writeInt(int v)
{
  writeByte((byte)((v >>> 24) & 0xFF));
  writeByte((byte)((v >>> 16) & 0xFF));
  writeByte((byte)((v >>> 8) & 0xFF));
  writeByte((byte)((v >>> 0) & 0xFF));
}
public void writeBoolean(boolean b)
{
  writeByte(b ? (byte)1 : (byte)0);
}
public void writeShort(short v)
{
  writeByte((byte)((v >>> 8) & 0xFF));
  writeByte((byte)((v >>> 0) & 0xFF));
}
public void writeString(String s)
{
  // Longer strings are cut to 255 chars, and each char keeps only its low byte.
  int len = Math.min(s.length(), 255);
  writeByte((byte)len);
  for (int i=0; i<len; i++)
    writeByte((byte)s.charAt(i));
}
public void writeIntToken(int i)
{
  writeByte(TAG_INT);
  writeInt(i);
}
public void writeFloatToken(float f)
{
  writeByte(TAG_FLOAT);
  writeFloat(f);
}
public void writeStringToken(String s)
{
  writeByte(TAG_STRING);
  writeString(s);
}
public void writeBooleanToken(boolean b)
{
  writeByte(TAG_BOOLEAN);
  writeBoolean(b);
}
public void writeUserToken(int t)
{
  // Values below OP_BASE are reserved for tags.
  if (t < OP_BASE)
    throw new RuntimeException("Invalid UserToken: " + t);
  // Values from OP_BASE to 255 fit in the single tag byte; larger ones follow TAG_TOKEN2 as a
  // short, so 300 is written as 9, 0x01, 0x2C.
  if (t < 256)
    writeByte((byte)t);
  else
  {
    writeByte(TAG_TOKEN2);
    writeShort((short)t);
  }
}
public int writeMarkerTag()
{
  // Returns the marker's start index, which setMarker needs to patch the placeholder zero short.
  int p = used;
  writeByte(TAG_MARKER);
  writeShort((short)0);
  return p;
}
public void setMarker(int p, int mark)
{
  // used is moved back so writeShort overwrites the two bytes after the tag in place, then
  // restored so later writes continue at the end.
  int hold = used;
  if (readByte(p) != TAG_MARKER)
    throw new RuntimeException("Marker position isn't a marker");
  used = p+1;
  writeShort((short)mark);
  used = hold;
}
public int getMarker()
{
  // Consumes the byte even when it is not a marker tag, and then returns -1.
  return readByte() == TAG_MARKER ? readShort() : -1;
}
//============================================================================
public void dump(PrintStream ps)
{
  // Leaves the read cursor at the end, so callers must reset or setPosition before matching again.
  reset();
  while (!isAtEnd())
    ps.println(nextAsString());
}
}
