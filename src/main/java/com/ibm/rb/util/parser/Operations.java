package com.ibm.rb.util.parser;

import com.ibm.rb.util.StringPattern;
import com.ibm.rb.util.StringUtilities;

public class Operations implements Constants
{
private Operations()                               // Can not be instantiated
   {}

private static RuntimeException interpreterException(String str)
   {
   return new Interpreter.Exception(str);
   }

//------------------------------------------------------------------------------
// Return a String oper name for the given op code, or null if unknown.
// Used for the error reporting of invalid arg handling.
//------------------------------------------------------------------------------
public static String nameForOp(int op)
   {
   // Op codes start at OP_BASE, so OP_ADD reads OP_NAMES[1]; codes below OP_BASE or past the end
   // of the table give null.
   op-= OP_BASE;
   if (op >= 0 && op < OP_NAMES.length)
      return OP_NAMES[op];
   return null;
   }

//------------------------------------------------------------------------------
// Returns the result of a binary operation between a and b. The operation
// is defined by an operator code. Throws a runtime exception if the
// operation can not be performed on the given types.
//------------------------------------------------------------------------------
public static Object binaryOp(Object a, Object b, int op)
   {
                                                   // Try Integer<op>Integer
   if ((a instanceof Integer) && (b instanceof Integer))
      {
      // Two Integers are tried first so results stay Integer; codes this switch lacks, such as OP_POW
      // (Math.pow), fall through to the Number branch and come back as Double.
      int ai, bi;
      ai= ((Integer) a).intValue();
      bi= ((Integer) b).intValue();
      switch (op)
         {
         case OP_ADD:
            // int results wrap on overflow with no error.
            return new Integer(ai + bi);

         case OP_SUB:
            return new Integer(ai - bi);

         case OP_MUL:
            return new Integer(ai * bi);

         case OP_DIV:
            // Integer division truncates toward zero (7 / 2 is 3) and throws ArithmeticException
            // when bi is 0.
            return new Integer(ai / bi);

         case OP_EQ:
            return new Boolean(ai == bi);

         case OP_NE:
            return new Boolean(ai != bi);

         case OP_GT:
            return new Boolean(ai > bi);

         case OP_LT:
            return new Boolean(ai < bi);

         case OP_GE:
            return new Boolean(ai >= bi);

         case OP_LE:
            return new Boolean(ai <= bi);
         case OP_MIN:
            return new Integer (Math.min(ai, bi));
         case OP_MAX:
            return new Integer (Math.max(ai, bi));
         }
      }
                                                   // Try Number<op>Number
   if ((a instanceof Number) && (b instanceof Number))
      {
      // Reached for any other Number pair, such as Integer with Double; both are widened to
      // double, so results are Double and long values above 2^53 can lose precision.
      double ai, bi;
      ai= ((Number) a).doubleValue();
      bi= ((Number) b).doubleValue();
      switch (op)
         {
         case OP_ADD:
            return new Double(ai + bi);

         case OP_SUB:
            return new Double(ai - bi);

         case OP_MUL:
            return new Double(ai * bi);

         case OP_DIV:
            // Division by zero here gives Infinity or NaN, not an exception.
            return new Double(ai / bi);

         case OP_EQ:
            return new Boolean(ai == bi);

         case OP_NE:
            return new Boolean(ai != bi);

         case OP_GT:
            return new Boolean(ai > bi);

         case OP_LT:
            return new Boolean(ai < bi);

         case OP_GE:
            return new Boolean(ai >= bi);

         case OP_LE:
            return new Boolean(ai <= bi);

         case OP_POW:
            return new Double(Math.pow(ai, bi));
         case OP_MIN:
            return new Double (Math.min(ai, bi));
         case OP_MAX:
            return new Double (Math.max(ai, bi));
         }
      }
                                                   // Try Boolean<op>Boolean
   if ((a instanceof Boolean) && (b instanceof Boolean))
      {
      boolean ab, bb;
      ab= ((Boolean) a).booleanValue();
      bb= ((Boolean) b).booleanValue();
      switch (op)
         {
         case OP_EQ:
            return new Boolean(ab == bb);

         case OP_NE:
            // XOR on two booleans gives the same result as !=.
            return new Boolean(ab ^  bb);

         case OP_AND:
            return (ab && bb) ? Boolean.TRUE : Boolean.FALSE;

         case OP_OR:
            return (ab || bb) ? Boolean.TRUE : Boolean.FALSE;
         }
      }

   // Any pair not handled above reaches here for OP_ADD, two Booleans included, so true + false
   // gives "truefalse"; a null a or b throws NullPointerException.
   if (op == OP_ADD)                                   // String + Other = String
      return (a.toString() + b.toString());
   
   if (op == OP_PMEQ)                                   // String Match
      {
      // a is the text and b is the pattern; both must be Strings.
      if (a instanceof String && b instanceof String)
         {
         StringPattern pat = new StringPattern((String)b);
         return pat.matches((String)a) ? Boolean.TRUE : Boolean.FALSE;
         }
      else
         throw interpreterException("Invalid '=~' compare");
      }
      
   // Requiring the same class keeps compareTo from seeing mixed types; pairs of different classes
   // fall to the error below.
   if ((a instanceof Comparable) && (b instanceof Comparable) &&
       a.getClass().equals(b.getClass())) // Try a.Comparable <op> b.Comparable
      {

      Comparable ca= (Comparable)a;
      Comparable cb= (Comparable)b;
      int z= ca.compareTo(cb);

      switch (op)
         {
         case OP_EQ:
            return new Boolean(z == 0);

         case OP_NE:
            return new Boolean(z != 0);

         case OP_GT:
            return new Boolean(z > 0);

         case OP_LT:
            return new Boolean(z < 0);

         case OP_GE:
            return new Boolean(z >= 0);

         case OP_LE:
            return new Boolean(z <= 0);
         }
      }

   // Also reached when the types fit but the op code is not handled for them.
   throw interpreterException("Invalid type for binary oper: " + a + " " +
                               nameForOp(op) + " " + b);
   }

//------------------------------------------------------------------------------
// Returns the result of a unary operation on a.
// The operation is defined by an operator code.
//------------------------------------------------------------------------------
protected static Object unaryOp(Object a, int op)
   {
   // OP_NOT is accepted only for Booleans; every other op below requires a Number.
   if (op == OP_NOT)
      if (a instanceof Boolean)
         return (((Boolean)a).booleanValue() ? Boolean.FALSE : Boolean.TRUE);
      else
         throw interpreterException("Invalid Unary operator");


   if (!(a instanceof Number))
      throw interpreterException("Must be a Number");

   switch (op)
      {
      case OP_MINUS:
         // Only Integer and Double are negated; other Number types break out and are returned
         // unchanged. Negating Integer.MIN_VALUE gives Integer.MIN_VALUE.
         if (a instanceof Integer)
            return new Integer(-((Integer) a).intValue());

         if (a instanceof Double)
            return new Double(-((Number) a).doubleValue());
         break;
                                                   // Just return the arg
      case OP_PLUS:
         return a;

      // These always return Double, even for an Integer argument; log of 0 gives -Infinity, and
      // log or sqrt of a negative gives NaN.
      case OP_LOG:
         return new Double(Math.log10(((Number) a).doubleValue()));

      case OP_ABS:
         return new Double(Math.abs(((Number) a).doubleValue()));

      case OP_EXP:
         return new Double(Math.exp(((Number) a).doubleValue()));

      case OP_LN:
         return new Double(Math.log(((Number) a).doubleValue()));

      case OP_SQRT:
         return new Double(Math.sqrt(((Number) a).doubleValue()));

      default:
         throw interpreterException("Invalid Unary operator");
      }

   // Default return a
   return a;
   }

//------------------------------------------------------------------------------
// Returns the result of a function operation on arg list.
// The function is defined by an operator code.
//------------------------------------------------------------------------------
public static Object funcOp(int op, Object[] args)
   {
   switch(op)
      {
      // Unary (one argument) functions
      case OP_LN:
      case OP_ABS:
      case OP_EXP:
      case OP_LOG:
      case OP_SQRT:
         {
         // The count is checked before args[0] is read, so a wrong count gives an interpreter
         // error, not ArrayIndexOutOfBoundsException.
         if (args.length != 1)
            throw interpreterException("Function '" +
                  nameForOp(op) + "' must be given one argument");

         return unaryOp(args[0], op);
         }

      // Binary (two argument) operators
      case OP_POW:
      case OP_MAX:
      case OP_MIN:
         {
         if (args.length != 2)
            throw interpreterException("Function '" +
                  nameForOp(op) + "' must be given two arguments");

         // Two Integers keep Integer results for min and max, but pow gives a Double.
         return binaryOp(args[0], args[1], op);
         }

      default:
         throw interpreterException("Bad function operator");
      }
   }

public static Object functionCall(String str, Object[] args)
   {

   return null;
   }

public static Object invokeMethodCall(Object target, String str, Object[] args)
   {
   // Only the "in" method on a String target is supported; anything else throws.
   if ((target instanceof String) && str.equals("in"))
      {
      return (StringUtilities.isStringIn((String)target, args)
                  ? Boolean.TRUE : Boolean.FALSE);
      }
   else
      throw interpreterException("Bad method invocation '" + str + "' on " + target);
   }
   

//------------------------------------------------------------------------------
// Require the 'o' object to a Boolean and return the value. If it
// is not a Boolean throw an exception.
//------------------------------------------------------------------------------
public static boolean requireBoolean(Object o)
   {
   // Relies on auto-unboxing of the Boolean.
   if (o instanceof Boolean) return (Boolean)o;
   throw interpreterException("Not a boolean: " + o);
   }

}
