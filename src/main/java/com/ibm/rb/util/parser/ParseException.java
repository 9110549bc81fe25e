/*
 * Unchecked parse error that can carry the token where parsing failed; that token puts its line
 * and column in front of the full message and tells setSourceEditor which text to select in a
 * Swing text area.
 */
package com.ibm.rb.util.parser;

import com.ibm.rb.util.Log;

import javax.swing.JTextArea;

public class ParseException extends RuntimeException
{
private Token token;

public ParseException(Token token, String str)
   {
   super(str);
   this.token= token;
   }

public ParseException(String str)
   {
   this(null, str);
   }

public String getFullMessage()
   {
   if (token != null)
      return token.toString() + ": " + super.getMessage();
   return super.getMessage();
   }

public Token getToken() { return token; }

//------------------------------------------------------------------------------
// Set the caret and selection in the source code text pane.
//------------------------------------------------------------------------------
public void setSourceEditor(JTextArea editor)
   {
   if (getToken() == null)
      return;

   // Tokenizer counts char offsets from 1, so subtracting 1 gives the zero-based caret; a token at
   // the first char gives 0, and the selection then runs to the next token's start or covers one
   // char.
   int caret = getToken().getTextPosition()-1;
   Token next= getToken().getNextToken();
   int end = caret+1;

   if (next != null)
      {
      Log.system.debug("ParseException Next Token: " + next);
      end = next.getTextPosition()-1;
      }
   Log.system.debug("ParseException set caret: " + "start=" + caret + " end=" + end);
   editor.setCaretPosition(caret);
   editor.setSelectionStart(caret);
   editor.setSelectionEnd(end);
   }
  
}
