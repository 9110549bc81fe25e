package com.ibm.rb.util.parser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

//******************************************************************************
// Tokenizer is a class that will take input from a reader and generate
// Tokens. It contains methods for scanning the reader, and parsing a
// set of tokens for some kind of grammar.
//******************************************************************************
public class Tokenizer implements TokenScanner
{
protected Reader reader;
/**
 * Up to two look-ahead or pushed-back chars. 0 marks an empty slot; -1 from the reader is kept
 * once read, so the reader is never read past EOF.
 */
protected int nextChar= 0;
protected int nextnextChar= 0;
/**
 * A third slot, used only when a char is pushed back while both slots above are full.
 */
private int thirdChar= 0;

/**
 * Head of the cached token list; null until the first token is asked for.
 */
private Token currentToken= null;
private int currentLineNo= 0;
private int currentPosition= 0;
/**
 * Counts chars pulled from the reader, including ones only peeked at and dropped halves of line
 * breaks; pushChar does not lower it.
 */
private int textPosition= 0;
private String[] specCharKeywords = null;
private String[] keywords = null;

public Tokenizer(Reader r)
   {
   reader= r;
   currentLineNo= 1;
   currentPosition= 1;
   }

public Tokenizer(String src)
   {
   this(new StringReader(src));
   }

//------------------------------------------------------------------------------
// Reads the next number text into sb and returns 1 for an integer,
// 2 for a double, or zero if no number follows.
//------------------------------------------------------------------------------
private int _getNumberString(StringBuffer sb) throws IOException
   {
   // Examples: "42" gives 1; "3.5", "3." and "1e-3" give 2. A leading '.' or sign is not part of a
   // number, so "-4" scans as a special char followed by 4.
   int ret= 0;

   skipWhiteSpace();
   sb.setLength(0);

   while (isNextDigit())                           // Try for digits
      {
      sb.append(getNextChar());
      ret= 1;
      }

   // With no leading digits, nothing beyond white space has been consumed, so the caller can try
   // other token kinds.
   if (ret == 0) return ret;                       // Return if none

   if (isNextCharMatch('.'))                       // Might be DOUBLE
      { ret= 2; sb.append(getNextChar()); }

   while (isNextDigit())                           // Try for digits
      sb.append(getNextChar());

   if (isNextCharMatch('e') || isNextCharMatch('E'))// Might be DOUBLE
      {
      char e= getNextChar();
      if (!isNextDigit() && !isNextCharMatch('-') && !isNextCharMatch('+'))
         { pushChar(e); return ret; }
      ret= 2; sb.append(e);
      if (isNextCharMatch('-') || isNextCharMatch('+'))
         sb.append(getNextChar());
      while (isNextDigit())                        // Try for digits
         sb.append(getNextChar());
      }
   return ret;
   }

//------------------------------------------------------------------------------
// Check to see if the two chars form a special char keyword.
//------------------------------------------------------------------------------
private boolean checkKeyword(char ch1, char ch2)
	{
	if (specCharKeywords == null) return false;
	
	for (int i2 = 0; i2 < specCharKeywords.length; i2 ++)
		{	
		// Only the first two chars of each entry are compared, so every entry must hold at least
		// two chars.
		if (specCharKeywords[i2].charAt(0) == ch1 && specCharKeywords[i2].charAt(1) == ch2)
			return true;
		}
	return false;
	}

//------------------------------------------------------------------------------
// Checks to see if the string is a keyword.
//------------------------------------------------------------------------------
private boolean isKeyword(String id)
   {
   if (keywords == null) return false;
   
   for (int i = 0; i < keywords.length; i ++)
      {
      if (keywords[i].equals(id)) return true;
      }
   return false;
   }

void consumeToken() throws IOException
   {
   // Reuses an already linked next token, so after setPosition the same tokens are replayed rather
   // than reparsed from the reader. Needs a current token, so getCurrentToken must be called
   // first.
   if (currentToken.next == null)
      currentToken.next= parseToken();
   currentToken= currentToken.next;
   }

public ParseException createParseException(String str) throws IOException
   {
   return new ParseException(getCurrentToken(), str);
   }

public Token getCurrentToken() throws IOException
   {
   // The first token is parsed on demand.
   if (currentToken == null)
      currentToken= parseToken();
   return currentToken;
   }

public StringBuffer getIdentifier() throws IOException
   {
   StringBuffer sb= null;

   skipWhiteSpace();
   if (isNextIdentifierStart())
      {
      sb= new StringBuffer();
      if (!getIdentifier(sb)) sb= null;
      }
   return sb;
   }

public boolean getIdentifier(StringBuffer sb) throws IOException
   {
   skipWhiteSpace();
   if (isNextIdentifierStart())
      {
      sb.setLength(0);
      sb.append(getNextChar());
      while (isNextIdentifierPart())
         sb.append(getNextChar());
      return true;
      }
   return false;
   }

//------------------------------------------------------------------------------
// Return the next char from the user's file.
// Return '\n' for EOL.
//------------------------------------------------------------------------------
public char getNextChar() throws IOException
   {
   int c= lookNextChar();
   if (c == '\uffff') return (char)c;

   nextChar= nextnextChar;
   nextnextChar= thirdChar;
   thirdChar= 0;
   if (nextChar == '\r')                           // Left raw by a line break peek
      { nextnextChar= nextChar; nextChar= 0; }
   // A line break moves to column 1 of the next line; CR and CRLF have already been turned into
   // '\n' by lookNextChar.
   if (c == '\n')
      {
      ++currentLineNo;
      currentPosition= 1;
      }
   else
      ++currentPosition;
      
   return (char)c;
   }

public Object getPosition() throws IOException
   {
   // The position handed out is the current token itself; setPosition restores it.
   return getCurrentToken();
   }

public boolean getQuotedIdentifier(StringBuffer sb) throws IOException
   {
   skipWhiteSpace();
   if (isNextCharMatch('\''))
      {
      getNextChar();
      // Quotes take no escapes. An unterminated quote takes the rest of the input, and the closing
      // getNextChar then returns EOF without consuming.
      getToChar(sb, '\'');
      getNextChar();
      return true;
      }
   return false;
   }

public boolean getQuotedString(StringBuffer sb) throws IOException
   {
   skipWhiteSpace();
   if (isNextCharMatch('\"'))
      {
      getNextChar();
      getToChar(sb, '\"');
      getNextChar();
      return true;
      }
   return false;
   }

//------------------------------------------------------------------------------
// Consume and return sucessful if a // style comment.
//------------------------------------------------------------------------------
private boolean getSlashSlashComment() throws IOException
   {
   // skipNextCharMatch skips white space and consumes the '/', so the '/' must be pushed back if
   // no comment follows.
   if (skipNextCharMatch('/'))
      {
      if (isNextCharMatch('/'))
         {
         getNextChar();                            // Skip it
         while (!isEOF() && !isNextEOL())
            getNextChar();
         // Consumes the line break too; at EOF this returns EOF without consuming.
         getNextChar();                            // EOL
         return true;
         }
                                                   // Back up the '/'
      pushChar('/');
      }
   return false;
   }

//------------------------------------------------------------------------------
// Consume and return sucessful if a slash-star type comment.
//------------------------------------------------------------------------------
private boolean getSlashStarComment() throws IOException
   {
   if (skipNextCharMatch('/'))
      {
      if (isNextCharMatch('*'))
         {
         getNextChar();                            // Skip it
         while (!isEOF())
            {
            if (isNextCharMatch('*'))
               {
               getNextChar();                      // '*' char
               if (isNextCharMatch('/'))
                  {
                  getNextChar();                   // '/' char
                  return true;
                  }
               }
            else
               getNextChar();                      // Next char
            }
         // An unterminated comment consumes the rest of the input.
         return false;
         }
      pushChar('/');                               // Back up the '/'
      }
   return false;
   }

//------------------------------------------------------------------------------
// Fill sb with all chars up to the given 'c' char; 'c' itself
// is left in the input.
//------------------------------------------------------------------------------
public void getToChar(StringBuffer sb, char c) throws IOException
   {
   sb.setLength(0);
   
   while (!isEOF() && !isNextCharMatch(c))
      sb.append(getNextChar());
   }

//------------------------------------------------------------------------------
// Fill the string buffer with characters up to the next white space.
//------------------------------------------------------------------------------
public void getToWhiteSpace(StringBuffer sb) throws IOException
   {
   skipWhiteSpace();
   sb.setLength(0);

   while (!isEOF() && !isNextWhiteSpace())
      sb.append(getNextChar());
   }

public void getToWhiteSpace(StringBuffer sb, char endCh) throws IOException
   {
   skipWhiteSpace();
   sb.setLength(0);

   // Also stops before endCh, leaving it unread.
   while (!isEOF() && !isNextWhiteSpace() && lookNextChar() != endCh)
      sb.append(getNextChar());
   }


//------------------------------------------------------------------------------
// Return true if the next character is available, and
// contains an EOF char.
//------------------------------------------------------------------------------
public boolean isEOF() throws IOException
   {
   if (lookNextChar() == '\uffff')
      return true;
   return false;
   }


public boolean isNextCharMatch(char c) throws IOException
   {
   if (lookNextChar() == c)
      return true;
   return false;
   }

//------------------------------------------------------------------------------
// Returns true if next char is a digit.
//------------------------------------------------------------------------------
public boolean isNextDigit() throws IOException
   {
   return Character.isDigit(lookNextChar());
   }

//------------------------------------------------------------------------------
// return true if the next char is a LF.
//------------------------------------------------------------------------------
public boolean isNextEOL() throws IOException
   {
   if (lookNextChar() == '\n')
      return true;
   return false;
   }

//------------------------------------------------------------------------------
// Return true if next char is an Identifier part char.
// (letter, digit, '_', or '$').
//------------------------------------------------------------------------------
public boolean isNextIdentifierPart() throws IOException
   {
   return Character.isJavaIdentifierPart(lookNextChar());
   }

//------------------------------------------------------------------------------
// return true if next char is an initial Identifier char.
// (letter, '_', or '$')
//------------------------------------------------------------------------------
public boolean isNextIdentifierStart() throws IOException
   {
   return Character.isJavaIdentifierStart(lookNextChar());
   }

//------------------------------------------------------------------------------
// return true if next char is a letter char.
//------------------------------------------------------------------------------
public boolean isNextLetter() throws IOException
   {
   return Character.isLetter(lookNextChar());
   }

//------------------------------------------------------------------------------
// Return true if the next char is a special char.
//------------------------------------------------------------------------------
public boolean isNextSpecialChar() throws IOException
	{
	// Every other char counts as special, including punctuation and the EOF char; parseToken
	// checks EOF and identifiers before this.
	if (isNextWhiteSpace() || isNextLetter() || isNextDigit())
		return false;
	else
		return true;
	}

//------------------------------------------------------------------------------
// Return true if the next char is white space.
//------------------------------------------------------------------------------
public boolean isNextWhiteSpace() throws IOException
   {
   return Character.isWhitespace(lookNextChar());
   }

//------------------------------------------------------------------------------
// Return a peek at the next char from the user's file, do not
// consume it yet. Return '\uffff' for EOF.
//------------------------------------------------------------------------------
public char lookNextChar() throws IOException
   {
   if (nextChar == 0)
      {
      if (nextnextChar != 0)
         {
         nextChar= nextnextChar;
         nextnextChar= 0;
         }
      else
         {
         // Peeking a line break reads one extra char, so CR, LF, CRLF and LFCR each come out as a
         // single '\n'. For example, "a\r\nb" yields 'a', '\n', 'b'. The extra char waits in
         // nextnextChar.
         nextChar= reader.read();
         ++textPosition;
         }

      if (nextChar == '\r')
         {
         nextChar= '\n';
         int nn= reader.read();
         ++textPosition;
         if (nn != '\n')
            nextnextChar= nn;
         }
      else if (nextChar == '\n')
         {
         int nn= reader.read();
         ++textPosition;
         if (nn != '\r')
            nextnextChar= nn;
         }
      }
   return (char)nextChar;
   }

public static void main(String[] args)
   {
   Token token;
   Tokenizer tkzr= null;

   if (args.length < 1)
      {
      System.out.println("Need a filename");
      System.exit(0);
      }

   try
      {
      tkzr= new Tokenizer(new FileReader(new File(args[0])));
      }
   catch (IOException e)
      {
      System.out.println(e);
      System.exit(0);
      }

   try
      {
      do {
         // Prints every token, including the final EOF token.
         token= tkzr.getCurrentToken();
         System.out.println(token);
         tkzr.consumeToken();
      } while (!token.isEOF());
      }
   catch (IOException e)
      {
      System.out.println(e);
      }
   }

public boolean matchEOF() throws IOException
   {
   return getCurrentToken().isEOF();
   }

public String matchIdentifier() throws IOException
   {
   String s;

   if (getCurrentToken().isIdentifier())
      {
      s = ((IdentifierToken)getCurrentToken()).getString();
      consumeToken();
      return s;
      }
   return null;
   }

public boolean matchIdentifier(String str) throws IOException
   {
   if (getCurrentToken().isIdentifier())
      {
      if(((IdentifierToken)getCurrentToken()).getString().equals(str))
         {
         consumeToken();
         return true;
         }
      else
         return false;
      }
   return false;
   }   

public boolean matchKeyword(String kw) throws IOException
   {
   if (getCurrentToken().isKeyword())
   {
      if(((KeywordToken)getCurrentToken()).getString().equals(kw))
         {
         consumeToken();
         return true;
         }
      else
         return false;
      }
   return false;
   }   


public Number matchNumber() throws IOException
   {
   Number n;

   if (getCurrentToken().isNumber())
      {
      n = ((NumberToken)getCurrentToken()).getNumber();
      consumeToken();
      return n;
      }
   return null;
   }

public boolean matchSpecialChar(char c) throws IOException
   {
   // Matches only single-char tokens; a two-char token such as "<=" never matches '<' alone.
   return matchSpecialChar(c, '\0');
   }

public boolean matchSpecialChar(char c1, char c2) throws IOException
   {
   if (getCurrentToken().isSpecialChar() )
      {
      if(((SpecialCharToken)getCurrentToken()).match(c1, c2))
         {
          consumeToken();
          return true;
         }
       else
          return false;
      }
   return false;
   }   
   
public String matchString() throws IOException
   {
   String s;

   if (getCurrentToken().isString())
      {
      s = ((StringToken)getCurrentToken()).getString();
      consumeToken();
      return s;
      }
   return null;
   }

//------------------------------------------------------------------------------
// Look ahead for the next available token.
//------------------------------------------------------------------------------
protected Token parseToken() throws IOException
   {
   Token tok= null;
   int ret;
   int lineNo, position;
   int tPosition;
   StringBuffer sb= new StringBuffer();

   skipWhiteSpace();

   // Skip over comments
   while (getSlashSlashComment() || getSlashStarComment())
       skipWhiteSpace();

   // Recorded after white space and comments, so the position points at the token's first char.
   lineNo=   currentLineNo;
   position= currentPosition;
   tPosition= textPosition;

   // Order matters. The keyword check runs only after the whole identifier is read, so "iffy" is
   // not split into the keyword "if".
   if (isEOF())                                    // EOF ?
      tok= new EOFToken();
   else if (getQuotedString(sb))                   // string token?
      tok= new StringToken(sb.toString());
   else if ((ret= _getNumberString(sb)) > 0)       // number ?
      {
      switch (ret)
         {
         case 1:                            // Integer value
            // Integer text outside int range makes new Integer throw NumberFormatException.
            tok=
            new NumberToken(new Integer(sb.toString()));
            break;

         case 2:                            // Double value
            tok=
            new NumberToken(new Double(sb.toString()));
            break;
         }
      }
   else if (getIdentifier(sb))                     // identifier ?
      {
      String s= sb.toString();
                                                   // check for keyword
      if (isKeyword(s))                  
         tok= new KeywordToken(s);
      else
         tok= new IdentifierToken(s);
      }
   else if (getQuotedIdentifier(sb))               // identifier ?
      {
      // 'Quoted' identifiers are never checked against keywords.
      String s= sb.toString();
      tok= new IdentifierToken(s);
      }
   else if (isNextSpecialChar())
      {
      char sc1 = getNextChar();
      char sc2 = '\0';
      
      // Check for two special characters in a row that match a
      // special char keyword.
      if (isNextSpecialChar())
      	{
      	// Two special chars join only when the pair is listed via setSpecCharKeywords. With "<="
      	// listed, "<=" is one token; otherwise '<' and '=' are separate.
      	sc2 = lookNextChar();
      	if (checkKeyword(sc1, sc2) )
      		getNextChar(); // consume it
      	else
      		sc2 = '\0';
      	}
      tok = new SpecialCharToken(sc1, sc2);
      }
   if (tok != null)
      {
      tok.lineNo= lineNo;
      tok.position= position;
      tok.textPosition= tPosition;
      }
      
   else
      throw new RuntimeException("Failed to parse token");
   return tok;
   }

//------------------------------------------------------------------------------
// Just put back one char, max of three.
//------------------------------------------------------------------------------
public void pushChar(int c)
   {
   // Fills the first free slot from the front; a fourth push with no read in between throws.
   if (nextChar == 0)
      nextChar= c;
   else if (nextnextChar == 0)
      {
      nextnextChar= nextChar;
      nextChar= c;
      }
   else if (thirdChar == 0)
      {
      thirdChar= nextnextChar;
      nextnextChar= nextChar;
      nextChar= c;
      }
   else
      throw
      new RuntimeException("Two many pushes in Tokenizer");
   // Only the column moves back; the line number and textPosition are not restored.
   currentPosition--;
   }

public void setCurrentToken(Token t) { currentToken = t;}

/**
 * Keyword lists apply only to tokens parsed after they are set; tokens already linked keep their
 * kind.
 */
public void setKeywords(String[] keys) { keywords = keys;}

public void setPosition(Object p)
   {
   // The object must be a Token from getPosition, or the cast throws ClassCastException.
   setCurrentToken((Token)p);   
   }

public void setSpecCharKeywords(String[] keys) {specCharKeywords = keys;}

public boolean skipNextCharMatch(char c) throws IOException
   {
   skipWhiteSpace();
   if (isNextCharMatch(c))
      {
      getNextChar();                               // consume char
      return true;
      }
   return false;
   }

public void skipToChar(char c) throws IOException
   {
   while (!isEOF() && !isNextCharMatch(c))
      getNextChar();
   }

//------------------------------------------------------------------------------
// Skip through the next EOL.
//------------------------------------------------------------------------------
public void skipThruEOL() throws IOException
   {
   while (!isNextEOL() && !isEOF())
      getNextChar();
   // Consumes the line break too; at EOF this returns EOF without consuming.
   getNextChar();
   }

//------------------------------------------------------------------------------
// Skip next white space chars.
//------------------------------------------------------------------------------
public void skipWhiteSpace() throws IOException
   {
   while (isNextWhiteSpace())
      getNextChar();
   }

/**
 * Skip // and /* *\/ style comments.
 */
public void skipComments() throws IOException
   {
   skipWhiteSpace();
   while (getSlashSlashComment() || getSlashStarComment())
      skipWhiteSpace();
   }      

public String toString()
   {
   return "Tokenizer";
   }

public int getCurrentLineNo()
	{
	return currentLineNo;
	}
}
