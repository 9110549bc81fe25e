/*
 * Token source for a parser: in Tokenizer each match method consumes the current token only when
 * it fits, and otherwise returns null or false.
 */
package com.ibm.rb.util.parser;

import java.io.IOException;

//******************************************************************************
// TokenScanner is an interface for scanning parser tokens. 
//******************************************************************************
public interface TokenScanner
{
/**
 * The result is opaque; handing it back to setPosition rewinds, since Tokenizer returns its
 * current token itself.
 */
public Object getPosition() throws IOException;
public void setPosition(Object o);

public boolean matchEOF() throws IOException;
public String matchIdentifier() throws IOException;
public boolean matchIdentifier (String str) throws IOException;
public boolean matchKeyword(String kw) throws IOException;
public Number matchNumber() throws IOException;
public boolean matchSpecialChar(char c) throws IOException;
public boolean matchSpecialChar(char c1, char c2) throws IOException;
public String matchString() throws IOException;

public ParseException createParseException(String str) throws IOException;
}
