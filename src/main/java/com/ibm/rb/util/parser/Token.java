/*
 * Base of all tokens, which form a singly linked list through next and record line, column and
 * char offset, set by Tokenizer after each token is built; subclasses override an is-test and
 * writeTo.
 */
package com.ibm.rb.util.parser;

public abstract class Token implements Constants
{
Token next;                            // next pointer
int lineNo;                            // in file
int position;                          // position in line
int textPosition;                      // Actual char pos in file text

public String asString() { return ""; }

public int getLineNum() { return lineNo; }

public int getLinePosition() { return position; }

public Token getNextToken() { return next; }

public int getTextPosition() { return textPosition; }

boolean isComment() { return false; }

boolean isEOF() { return false; }

boolean isIdentifier() { return false; }

boolean isKeyword() { return false; }

boolean isNumber() { return false; }

boolean isSpecialChar() { return false; }

boolean isString() { return false; }

public String toString()
   {
   return "[" + lineNo + ":" + position + "] " + asString();
   }

abstract public void writeTo(ByteArrayTokens bat);

}
