package com.ibm.rb.util.parser;

/**
 * Define constants that can be used for token values.
 */
public interface Constants
{
// first 0-10 are reserved for symbolic values
public static final byte TAG_INT = 1;
/**
 * Tags 1..10 are one-byte prefixes, and each fixes the payload after it: INT and FLOAT take four
 * big-endian bytes.
 */
public static final byte TAG_FLOAT = 2;
/**
 * STRING, IDENTIFIER and KEYWORD take a length byte and then one byte per char.
 */
public static final byte TAG_STRING = 3;
public static final byte TAG_BOOLEAN = 4;
public static final byte TAG_IDENTIFIER = 5;
public static final byte TAG_KEYWORD = 6;
/**
 * No payload; it ends the stream written by initTokenizer.
 */
public static final byte TAG_EOF = 7;
/**
 * Followed by two char bytes; the second is NUL for a one-char token.
 */
public static final byte TAG_SPECIAL_CHAR = 8;
public static final byte TAG_TOKEN2 = 9;		// UserToken follows in next short
/**
 * Followed by a two-byte short, filled in later by setMarker.
 */
public static final byte TAG_MARKER = 10;	// used for token clients
// TODO: make sure there aren't many more reserved values
//
// UserToken is a byte up to value 255, a short thereafter. The TAG_TOKEN2
// value of 9 is followed by the short. All values less than 20 are reserved.
//
public static final int OP_BASE = 20;
// operators have a (left,right) value; 0 on the left or right means no
// left or right operand
public static final int OP_ADD = 21;		// (left right)
/**
 * Codes run consecutively from OP_ADD and stay below 256, so writeUserToken writes each as a
 * single byte.
 */
public static final int OP_SUB = 22;		// (left right)
public static final int OP_MUL = 23;		// (left right)
public static final int OP_DIV = 24;		// (left right)
public static final int OP_EQ = 25;		// (left right)
public static final int OP_NE = 26;		// (left right)
public static final int OP_GT = 27;		// (left right)
public static final int OP_LT = 28;		// (left right)
public static final int OP_GE = 29;		// (left right)
public static final int OP_LE = 30;		// (left right)
public static final int OP_AND = 31;		// (left right)
public static final int OP_OR = 32;		// (left right)
public static final int OP_PLUS = 33;	// (right)
public static final int OP_MINUS = 34;	// (right)
public static final int OP_NOT = 35;	// (right)
public static final int OP_LOG = 36;	// (right)
public static final int OP_LN = 37;		// (right)
public static final int OP_ABS = 38;	// (right)
public static final int OP_EXP = 39;	// (right)
public static final int OP_POW = 40;	// (left right)
public static final int OP_INVERSE = 41;// (right)
public static final int OP_SQRT = 42;	// (right)
public static final int OP_MIN = 43;	// (left right)
public static final int OP_MAX = 44;	// (left right)
// other operators
public static final int OP_ASSIGN = 45;	// (right var left) var=left
public static final int OP_VAR = 46;	// (right)
public static final int OP_BLOCK = 47;	// (right) right holds statements,decls
public static final int OP_RETURN = 48;	// (left) left holds expr, var in next
public static final int OP_BREAK = 49;	// (left)
public static final int OP_CONTINUE = 50;// (left)
public static final int OP_EXTRACT = 51;	// (left right var) var = left[right]
public static final int OP_INVOKE = 52;	// (variable function-params result)
public static final int OP_ARGS = 53;	// (right) - args for an invocation
public static final int OP_IF = 54;		// (left result else?)
public static final int OP_WHILE = 55;	// (left exit)
public static final int OP_FOR = 56;	// (left exit)
public static final int OP_FROM = 57;	// (left var right) // var=left; var <= right
public static final int OP_END = 58;	// (left) break out of loop, if(left)
public static final int OP_NOP = 59;	// (right)
public static final int OP_FUNC = 60;	// args code f vars
public static final int OP_PMEQ = 61;	// (left right)
/**
 * Entries line up with value minus OP_BASE: OP_ADD (21) is "add" at index 1, and OP_PMEQ (61) is
 * "=~" at index 41. New codes must be appended in order.
 */
public static final String[] OP_NAMES = {
  "none",
  "add", "sub", "mul", "div",
  "eq", "ne", "gt", "lt", "ge", "le",
  "&&", "||",
  "+", "-", "!",
  "log", "ln", "abs", "exp", "pos", "inverse", "sqrt",
  "min", "max",
  "assign", "var", "block", "return", "break", "continue",
  "extract", "invoke", "args", "if", "while",
  "for", "from", "end",
  "nop", "func",
  "=~"
};
//============================================================================
}
