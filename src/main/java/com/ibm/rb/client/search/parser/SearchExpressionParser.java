package com.ibm.rb.client.search.parser;

import com.ibm.rb.util.parser.Constants;
import com.ibm.rb.util.parser.ParseException;
import com.ibm.rb.util.parser.TokenScanner;
import com.ibm.rb.util.parser.Tokenizer;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

/**
 *  <P>PARSES ALGEBRAIC EXPRESSIONS USING Predicative Parsing.</P>
 *
 * <P>The parser processes the following grammar
 *
 * <TABLE><TR>
 * <TD width="110" valign="top"> &nbsp;
 * Expression   ::=  Binary EOF
 * Binary       ::=  Unary ( BinaryOp Unary )*
 * BinaryOp     ::=  '&&' | '||' | 'and' | 'or' | 'AND' | 'OR'
 * Unary        ::=  ( '!' | 'not' | 'NOT' ) Primary | Primary
 * Primary      ::= 'id' | '(' Binary ')'
 * </TD></TR></TABLE>
 * <p>
 * Title: SearchExpressionParser.java
 * <p>Description: Parses algebraic expressions using predicative parsing.</p>
 */
public class SearchExpressionParser implements Constants {
  protected TokenScanner tkz;

  protected SearchContext context;

  /**
   * Every entry is two characters, and single-character operators are padded with \0.
   */
  private static String[] specCharKeywords = {"+\0", "-\0",
                                              "^\0", "&&", "||", "!\0"};
  /**
   * Only these spellings are matched as words. Mixed case such as 'And' is not among them.
   */
  private static String[] keywords = {"and", "or", "not", "AND", "OR", "NOT"};

  // binary classification operators
  public static final int OP_UNION = 1;
  /**
   * Set operators appear only in trees produced by transform, never directly from the parser.
   */
  public static final int OP_DIFFERENCE = 2;
  public static final int OP_INTERSECTION = 3;

  // binary logical operators
  public static final int OP_AND = 4;
  /**
   * Logical operators are produced only by the parser and are replaced by set operators in
   * transform.
   */
  public static final int OP_OR = 5;

  // unary logical operators
  public static final int OP_NOT = 6;

  public SearchExpressionParser(SearchContext context, TokenScanner ptkz) {
    this.context = context;
    this.tkz = ptkz;
  }

  public SearchExpressionParser(SearchContext context, Reader input) {
    this(context, createTokenizer(input));
  }

  public SearchExpressionParser(SearchContext context, String text) {
    this(context, new StringReader(text));
  }

  /** Convenience method to create a Tokenizer for expressions */
  public static Tokenizer createTokenizer(Reader in) {
    Tokenizer t = new Tokenizer(in);
    t.setSpecCharKeywords(specCharKeywords);
    t.setKeywords(keywords);
    return t;
  }

  /**
   * An empty expression parses to null and yields an empty set, not the whole domain.
   */
  public Set evaluate() {
    Node n = null;
    try {
      n = parseExpression();
    }
    catch (IOException e) {
      // ParseException is unchecked here, since evaluate declares no exceptions.
      throw new ParseException("Set expression evaluation failed");
    }
    return (n == null) ? new HashSet<>() :
    (Set) n.transform().evaluate();
  }

  /** shorthand for throwing a ParseException */
  protected void parseException(String msg) throws IOException {
    throw tkz.createParseException(msg);
  }

  /** Primary ::= 'id' | '(' Binary ')' */
  public Node parsePrimary() throws IOException {
    Node n = null;
    String str;
    // An identifier that is invalid or has no node stops parsing. Null is returned only when
    // neither an identifier nor '(' follows, so the caller decides whether that is an error.
    if ((str = tkz.matchIdentifier()) != null) {
      if (context.isNameValid(str)) {
        n = context.getSetNode(str);
      }
      if (n == null) {
        parseException("Invalid name: " + str);
      }
    }
    else if (tkz.matchSpecialChar('(')) {
      n = parseBinaryOperation();
      if (!tkz.matchSpecialChar(')')) {
        parseException("Expected ')'");
      }
    }
    return n;
  }

  /** Expression ::= Binary EOF */
  public Node parseExpression() throws IOException {
    Node n = parseBinaryOperation();
    if (!tkz.matchEOF()) {
      parseException("Syntax Error");
    }
    return n;
  }

  // Unary not operation.
  /** Unary ::= ( '!' | 'not' | 'NOT' ) Primary | Primary */
  public Node parseUnaryOperation() throws IOException {
    Node n = null;
    if (tkz.matchSpecialChar('!') ||
        tkz.matchKeyword("not") ||
        tkz.matchKeyword("NOT")) {
      //
      // NOT operation
      //
      n = parsePrimary();
      if (n != null) {
        n = new BooleanNotNode(context, n);
      }
      else {
        parseException("Expected something after '!'");
      }
    }
    else {
      //
      // no unary operator
      //
      n = parsePrimary();
    }
    return n;
  }

  // Binary AND / OR operations, left associative.
  /** Binary ::= Unary ( BinaryOp Unary )* */
  public Node parseBinaryOperation() throws IOException {
    Node n1 = null;
    Node n2 = null;
    int op;

    // No operand: returning null lets parseExpression accept empty input, while operator callers
    // report it.
    if ((n1 = parseUnaryOperation()) == null) {
      return null;
    }
    do {
      op = -1;
      // Symbol forms are tried before word forms. Each pass consumes at most one operator.
      if (tkz.matchSpecialChar('&', '&')) {
        op = OP_AND;
      }
      else if (tkz.matchSpecialChar('|', '|')) {
        op = OP_OR;
      }
      else if (tkz.matchKeyword("and") || tkz.matchKeyword("AND")) {
        op = OP_AND;
      }
      else if (tkz.matchKeyword("or") || tkz.matchKeyword("OR")) {
        op = OP_OR;
      }

      if (op >= 0) {
        // This is an OP
        if ( (n2 = parseUnaryOperation()) == null) {
          parseException("Syntax Error");
        }
        // AND and OR share one precedence and group left: 'A || B && C' builds (A || B) && C.
        n1 = new BooleanOpNode(context, op, n1, n2);
      }
    } while (op >= 0);

    return n1;
  }
}
