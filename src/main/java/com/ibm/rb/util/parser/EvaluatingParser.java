/*
 * Parses Java-like expressions by recursive descent and computes each value during the parse
 * instead of building a tree. Each precedence level calls the next tighter one in this order:
 * parseOr, parseAnd, parseEqualCompare, parseRelationCompare, parseAddSub, parseMulDiv,
 * parseUnary, parsePrimary and parseLiteral. One call to parseExpression therefore consumes one
 * whole expression from the shared scanner tkz. A level returns null when no expression starts at
 * the current token, and it reports errors through parseException, which throws the scanner's
 * ParseException. An identifier goes to functionCall when an argument list follows it, otherwise
 * to the optional NameContext.
 */
package com.ibm.rb.util.parser;

import com.ibm.rb.util.Timer;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

/*
 * EvaluatingParser is the foundation of an interpreter for Java-like expressions.
 * Identifiers are resolved through an optional 'NameContext'.
 */
public class EvaluatingParser implements Constants {

/**
 * Shared token source: every parse level reads from it, so calling any level advances the input
 * for all the others.
 */
protected TokenScanner tkz;

/**
 * May be null, in which case any bare identifier that is not a function call is rejected as
 * invalid.
 */
protected NameContext context;

/**
 * Accepts any TokenScanner, such as the ByteArrayTokens used by byteTest, instead of building a
 * Tokenizer.
 */
public EvaluatingParser(NameContext context, TokenScanner ptkz) throws IOException {
    this.context = context;
    this.tkz = ptkz;
}

/**
 * Builds a Tokenizer over the reader with the two-character operators registered.
 */
public EvaluatingParser(NameContext context, Reader in) throws IOException {
    this.context = context;
    initTokenizer(in);
}

public EvaluatingParser(NameContext context, String work) throws IOException {
	this(context, new StringReader(work));
}

public static void main(String args[]) {
    // Parses as 10 * (33 + 44), so the expected result is 770.
    String t = "10 * ((11 * 3) + (44))";
    System.out.println("Evaluate: " + t);
    Object o = test(t);
    System.out.println("  result=" + o);
    
    // The two loops compare building a new parser for each run against replaying tokens that were
    // stored once in a ByteArrayTokens.
    testLoop(10000, t);
    byteTestLoop(10000, t);
}

/**
 * Works like test, but the parser reads from a ByteArrayTokens built from the tokenizer; errors
 * come back as the result string.
 */
public static Object byteTest(String work) {
    try {
        Tokenizer tkzr = createTokenizer(new StringReader(work));
        ByteArrayTokens bat = new ByteArrayTokens(tkzr);
        EvaluatingParser ep = new EvaluatingParser(null, bat);
        return ep.parseProgram();
    }
    catch (ParseException pe) {
        // ParseException is caught before Exception so that the message also names the offending
        // token.
        return pe.getMessage() + " -> " + pe.getToken();
    }
    catch (Exception e) {
        return e.toString();
    }
}

public static void byteTestLoop(int count, String work) {
    try {
        Tokenizer tkzr = createTokenizer(new StringReader(work));
        ByteArrayTokens bat = new ByteArrayTokens(tkzr);
        EvaluatingParser ep = new EvaluatingParser(null, bat);

        Timer timer = new Timer();
        Object o = null;
        for (int i = 0; i < count; ++i) {
            // Rewinds the stored tokens so the same parser instance evaluates the expression again
            // without tokenizing it again.
            bat.reset();
            o = ep.parseProgram();
        }
        System.out.println("Done count=" + count + " in " + timer);
        System.out.println("Size of byte array: " + bat.getBytes().length);
        System.out.println("Result: " + o);
    }
    catch (ParseException pe) {
        System.out.println(pe.getMessage() + " -> " + pe.getToken());
    }
    catch (Exception e) {
        e.printStackTrace();
    }
}

public static void testLoop(int count, String work) {
    Timer timer = new Timer();
    try {
        for (int i = 0; i < count; ++i) {
            // Each pass tokenizes the string anew, unlike byteTestLoop.
            EvaluatingParser ep = new EvaluatingParser(null, work);
            ep.parseProgram();
        }
        System.out.println("Done count=" + count + " in " + timer);
    }
    catch (ParseException pe) {
        System.out.println(pe.getMessage() + " -> " + pe.getToken());
    }
    catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Requires exactly num arguments, each of them a Number; the first failure throws through
 * parseException.
 */
protected void checkArgs(String name, int num, Object args[]) throws IOException {
    if (args.length != num) {
        parseException("Function '" + name + "' must be given " + num + " arguments");
    }
    for (int i = 0; i < args.length; ++i) {
        if (!(args[i] instanceof Number)) {
            parseException("Function '" + name + "' must be given number arguments");
        }
    }
}

/**
 * Both operands must be Boolean. The caller has already parsed and evaluated both sides, so there
 * is no short-circuit: in "false && x", x is still resolved and must be valid.
 */
protected Object conditionalOp(Object lhs, Object rhs, int op) throws IOException {
    boolean r = false;
    if (lhs instanceof Boolean && rhs instanceof Boolean) {
        boolean b1 = ((Boolean) lhs).booleanValue();
        boolean b2 = ((Boolean) rhs).booleanValue();

        switch (op) {
        case OP_AND:
            r = b1 && b2;
            break;

        case OP_OR:
            r = b1 || b2;
            break;

        default:
            parseException("Invalid Binary operator");
        }
    } else {
        parseException("Invalid type for relational oper: " + lhs + " " + rhs);
    }
    return (r ? Boolean.TRUE : Boolean.FALSE);
}

/**
 * Registered with every Tokenizer that createTokenizer builds, so the scanner knows these
 * character pairs.
 */
private static String[] specCharKeywords = { "<=", ">=", "==", "!=", "&&", "||" };

public static Tokenizer createTokenizer(Reader in) throws IOException {
	Tokenizer t = new Tokenizer(in);
	t.setSpecCharKeywords(specCharKeywords);
    return t;
}

private static String[] keywords = new String[0];

/**
 * After an exact count check, one-argument functions go to Operations.unaryOp and two-argument
 * ones to Operations.binaryOp; for example, pow(2, 3) passes args[0]=2 and args[1]=3 with OP_POW.
 */
public Object funcOp(int op, Object args[]) throws IOException {
    switch (op) {
    case OP_LOG:
    case OP_LN:
    case OP_ABS:
    case OP_EXP:
    case OP_SQRT:
        if (args.length != 1) {
            parseException("Function '" + Operations.nameForOp(op) + "' must be given one argument");
        }
        return Operations.unaryOp(args[0], op);
    
    case OP_POW:
    case OP_MIN:
    case OP_MAX:
        if (args.length != 2) {
            parseException("Function '" + Operations.nameForOp(op) + "' must be given two arguments");
        }
        return Operations.binaryOp(args[0], args[1], op);
    
    default:
        parseException("Bad function operator");
    }
    // parseException always throws, so this return exists only because Java requires the method to
    // end with a value.
    return null;
}

/**
 * Finds the op code whose name equals the identifier by linear search; an unknown name gives null,
 * which parsePrimary reports as an invalid identifier.
 */
public Object functionCall(String name, Object args[]) throws IOException {
    int ops[] = {OP_EXP, OP_LOG, OP_LN, OP_ABS, OP_EXP, OP_POW, OP_SQRT, OP_MIN, OP_MAX};
    int op = -1;

    for (int i = 0; i < ops.length; ++i) {
        if (Operations.nameForOp(ops[i]).equals(name)) {
            op = ops[i];
            break;
        }
    }

    if (op == -1) {
        return null;
    }
    return funcOp(op, args);
}

protected void initTokenizer(Reader in) throws IOException {
    tkz = createTokenizer(in);
}

/**
 * Folds left to right, so "10 - 3 - 2" becomes (10 - 3) - 2 = 5. An operator with no operand after
 * it throws instead of returning a partial result.
 */
public Object parseAddSub() throws IOException {
    Object o2;
    Object o1 = null;
    int op;

    if ((o1 = parseMulDiv()) == null) {
        return null;
    }
    do {
        if (tkz.matchSpecialChar('+')) {
            op = OP_ADD;
        } else if (tkz.matchSpecialChar('-')) {
            op = OP_SUB;
        } else {
            op = -1;
        }
        if (op >= 0) {
            if ((o2 = parseMulDiv()) == null) {
                parseException("Expected primary");
            }
            o1 = Operations.binaryOp(o1, o2, op);
        }
    } while (op >= 0);
    return o1;
}

/**
 * Folds any number of '&&' left to right; it binds tighter than '||' because parseOr calls this
 * level.
 */
public Object parseAnd() throws IOException {
    Object o1;
    int op;

    if ((o1 = parseEqualCompare()) == null) {
        return null;
    }
    while (true) {
        if (tkz.matchSpecialChar('&', '&')) {
            op = OP_AND;
        } else {
            op = -1;
        }
        if (op < 0) {
            break;
        }
        Object o2;
        if ((o2 = parseEqualCompare()) == null) {
            parseException("Expected primary");
        }
        o1 = conditionalOp(o1, o2, op);
    }
    return o1;
}

/**
 * Returns null when no '(' follows, which tells parsePrimary the identifier is a plain name. "f()"
 * gives an empty array, which funcOp then rejects on argument count.
 */
public Object[] parseArgList() throws IOException {
    if (!tkz.matchSpecialChar('(')) {
        return null;
    }

    ArrayList args = new ArrayList();
    Object arg;
    if ((arg = parseExpression()) != null) {
        args.add(arg);
        while (tkz.matchSpecialChar(',')) {
            if ((arg = parseExpression()) != null) {
                args.add(arg);
            } else {
                parseException("missing argument");
            }
        }
    }
    if (!tkz.matchSpecialChar(')')) {
        parseException("(ArgList)Expected ')' missing");
    }
    return args.toArray();
}

/**
 * Takes at most one '==' or '!='. In a top-level "a == b == c" the second '==' is left unread, so
 * parseProgram ends with "Syntax error".
 */
public Object parseEqualCompare() throws IOException {
    Object o1;
    int op;

    if ((o1 = parseRelationCompare()) == null) {
        return null;
    }

    if (tkz.matchSpecialChar('=', '=')) {
        op = OP_EQ;
    } else if (tkz.matchSpecialChar('!', '=')) {
        op = OP_NE;
    } else {
        return o1;
    }
    Object o2;
    if ((o2 = parseRelationCompare()) == null) {
        parseException("Expected primary");
    }
    return Operations.binaryOp(o1, o2, op);
}

protected void parseException(String msg) throws IOException {
    throw tkz.createParseException(msg);
}

public Object parseExpression() throws IOException {
    return parseOr();
}

/**
 * Numbers are tried before strings; anything else gives null, so parsePrimary can try an
 * identifier or '(' next.
 */
public Object parseLiteral() throws IOException {
    Number num;
    if ((num = tkz.matchNumber()) != null) {
        return num;
    }

    String str;
    if ((str = tkz.matchString()) != null) {
        return str;
    }

    return null;
}

/**
 * Same left fold as parseAddSub, one level tighter: in "2 + 3 * 4", parseAddSub takes 2, then this
 * level returns 3 * 4 = 12, giving 14.
 */
public Object parseMulDiv() throws IOException {
    Object o2;
    Object o1 = null;
    int op;

    if ((o1 = parseUnary()) == null) {
        return null;
    }

    do {
        if (tkz.matchSpecialChar('*')) {
            op = OP_MUL;
        } else if (tkz.matchSpecialChar('/')) {
            op = OP_DIV;
        } else {
            op = -1;
        }
        if (op >= 0) {
            if ((o2 = parseUnary()) == null) {
                parseException("Expected primary");
            }
            o1 = Operations.binaryOp(o1, o2, op);
        }
    } while (op >= 0);
    return o1;
}

public Object parseOr() throws IOException {
    Object o1;
    int op;

    if ((o1 = parseAnd()) == null) {
        return null;
    }

    while (true) {
        if (tkz.matchSpecialChar('|', '|')) {
            op = OP_OR;
        } else {
            op = -1;
        }
        if (op < 0) {
            break;
        }
        Object o2;
        if ((o2 = parseAnd()) == null) {
            parseException("Expected primary");
        }
        o1 = conditionalOp(o1, o2, op);
    }
    return o1;
}

/**
 * A literal is tried first. Otherwise an identifier becomes a function call if an argument list
 * follows it, or a context lookup if not, and a null from either is an error. A '(' starts a
 * nested full expression that must be closed; if nothing applies, null goes back to the caller.
 */
public Object parsePrimary() throws IOException {
    String str;
    Object obj = null;

    if ((obj = parseLiteral()) == null) {
        if ((str = tkz.matchIdentifier()) != null) {
            Object args[];
            if ((args = parseArgList()) != null) {
                obj = functionCall(str, args);
            } else {
				if (context != null) {
		            obj = context.valueForName(str);
				}
            }
            if (obj == null) {
				parseException("Invalid identifier: " + str);
            }
        } else if (tkz.matchSpecialChar('(')) {
            obj = parseExpression();
            if (!tkz.matchSpecialChar(')')) {
                parseException("Expected ')'");
            }
        }
    }
    return obj;
}

/**
 * Requires the whole input to be consumed: for "1 2" it parses 1, then the leftover 2 makes
 * matchEOF fail, which gives "Syntax error".
 */
public Object parseProgram() throws IOException {
    Object o = parseExpression();

    if (!tkz.matchEOF()) {
        parseException("Syntax error");
	}
    return o;
}

/**
 * Like parseEqualCompare, it takes only one comparison; the two-character forms are tested before
 * '<' and '>'.
 */
public Object parseRelationCompare() throws IOException {
    Object o1;
    int op;

    if ((o1 = parseAddSub()) == null) {
        return null;
    }
    if (tkz.matchSpecialChar('<', '=')) {
        op = OP_LE;
    } else if (tkz.matchSpecialChar('<')) {
        op = OP_LT;
    } else if (tkz.matchSpecialChar('>', '=')) {
        op = OP_GE;
    } else if (tkz.matchSpecialChar('>')) {
        op = OP_GT;
    } else {
        return o1;
    }
    Object o2;
    if ((o2 = parseAddSub()) == null) {
        parseException("Expected primary");
    }
    return Operations.binaryOp(o1, o2, op);
}

/**
 * Takes at most one sign. "-2" negates the primary, but in "--2" the second '-' is not a primary,
 * so "Expected primary" is thrown. The sign binds tighter than '*', so "-2 * 3" is (-2) * 3.
 */
public Object parseUnary() throws IOException {
    int op = -1;

    if (tkz.matchSpecialChar('-')) {
        op = OP_MINUS;
    } else if (tkz.matchSpecialChar('+')) {
        op = OP_PLUS;
    }

    Object o = parsePrimary();
    if (op >= 0) {
        if (o == null) {
            parseException("Expected primary");
        }
        o = Operations.unaryOp(o, op);
    }
    return o;
}

/**
 * Compares any two Comparable values with compareTo. Mixing types, such as an Integer with a
 * String, makes compareTo throw ClassCastException.
 */
protected Object relationalOp(Object lhs, Object rhs, int op) throws IOException {
    boolean r = false;
    if (lhs instanceof Comparable && rhs instanceof Comparable) {
        int c = ((Comparable)lhs).compareTo((Comparable) rhs);
        switch (op) {
        case OP_GT:
            r = (c > 0);
            break;

        case OP_LT:
            r = (c < 0);
            break;

        case OP_GE:
            r = (c == 0 || c > 0);
            break;

        case OP_LE:
            r = (c == 0 || c < 0);
            break;

        case OP_EQ:
            r = (c == 0);
            break;

        case OP_NE:
            r = (c != 0);
            break;

        default:
            parseException("Invalid Binary operator");
        }
    } else {
        parseException("Invalid type for relational oper: " + lhs + " " + rhs);
    }
    return (r ? Boolean.TRUE : Boolean.FALSE);
}

/**
 * Supplies values for bare identifiers; returning null marks the name as unknown and makes the
 * parse fail.
 */
public static interface NameContext {

Object valueForName(String name);

}

/**
 * Parses the whole string with no name context and returns either the value or the error text,
 * without throwing.
 */
public static Object test(String work) {
    try {
        EvaluatingParser ep = new EvaluatingParser(null, work);
        return ep.parseProgram();
    }
    catch (ParseException pe) {
        return pe.getMessage() + " -> " + pe.getToken();
    }
    catch (Exception e) {
        return e.toString();
    }
}

}
