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
   // Op codes start at 20, so code 21 reads OP_NAMES[1]; codes below 20 or past the end of the
   // table give null.
   op-= 20;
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
      // Two Integers are tried first so results stay Integer; codes this switch lacks, such as 40
      // (Math.pow), fall through to the Number branch and come back as Double.
      int ai, bi;
      ai= ((Integer) a).intValue();
      bi= ((Integer) b).intValue();
      switch (op)
         {
         case 21:
            // int results wrap on overflow with no error.
            return new Integer(ai + bi);

         case 22:
            return new Integer(ai - bi);

         case 23:
            return new Integer(ai * bi);

         case 24:
            // Integer division truncates toward zero (7 / 2 is 3) and throws ArithmeticException
            // when bi is 0.
            return new Integer(ai / bi);

         case 25:
            return new Boolean(ai == bi);

         case 26:
            return new Boolean(ai != bi);

         case 27:
            return new Boolean(ai > bi);

         case 28:
            return new Boolean(ai < bi);

         case 29:
            return new Boolean(ai >= bi);

         case 30:
            return new Boolean(ai <= bi);
         case 43:
            return new Integer (Math.min(ai, bi));
         case 44:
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
         case 21:
            return new Double(ai + bi);

         case 22:
            return new Double(ai - bi);

         case 23:
            return new Double(ai * bi);

         case 24:
            // Division by zero here gives Infinity or NaN, not an exception.
            return new Double(ai / bi);

         case 25:
            return new Boolean(ai == bi);

         case 26:
            return new Boolean(ai != bi);

         case 27:
            return new Boolean(ai > bi);

         case 28:
            return new Boolean(ai < bi);

         case 29:
            return new Boolean(ai >= bi);

         case 30:
            return new Boolean(ai <= bi);

         case 40:
            return new Double(Math.pow(ai, bi));
         case 43:
            return new Double (Math.min(ai, bi));
         case 44:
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
         case 25:
            return new Boolean(ab == bb);

         case 26:
            // XOR on two booleans gives the same result as !=.
            return new Boolean(ab ^  bb);

         case 31:
            return (ab && bb) ? Boolean.TRUE : Boolean.FALSE;

         case 32:
            return (ab || bb) ? Boolean.TRUE : Boolean.FALSE;
         }
      }

   // Any pair not handled above reaches here for op 21, two Booleans included, so true + false
   // gives "truefalse"; a null a or b throws NullPointerException.
   if (op == 21)                                   // String + Other = String
      return (a.toString() + b.toString());
   
   if (op == 61)                                   // String Match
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
         case 25:
            return new Boolean(z == 0);

         case 26:
            return new Boolean(z != 0);

         case 27:
            return new Boolean(z > 0);

         case 28:
            return new Boolean(z < 0);

         case 29:
            return new Boolean(z >= 0);

         case 30:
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
   // Op 35 is accepted only for Booleans; every other op below requires a Number.
   if (op == 35)
      if (a instanceof Boolean)
         return (((Boolean)a).booleanValue() ? Boolean.FALSE : Boolean.TRUE);
      else
         throw interpreterException("Invalid Unary operator");


   if (!(a instanceof Number))
      throw interpreterException("Must be a Number");

   switch (op)
      {
      case 34:
         // Only Integer and Double are negated; other Number types break out and are returned
         // unchanged. Negating Integer.MIN_VALUE gives Integer.MIN_VALUE.
         if (a instanceof Integer)
            return new Integer(-((Integer) a).intValue());

         if (a instanceof Double)
            return new Double(-((Number) a).doubleValue());
         break;
                                                   // Just return the arg
      case 33:
         return a;

      // These always return Double, even for an Integer argument; log of 0 gives -Infinity, and
      // log or sqrt of a negative gives NaN.
      case 38:
         return new Double(Math.abs(((Number) a).doubleValue()));

      case 39:
         return new Double(Math.exp(((Number) a).doubleValue()));

      case 37:
         return new Double(Math.log(((Number) a).doubleValue()));

      case 42:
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
      case 37:
      case 38:
      case 39:
      case 36:
      case 42:
         {
         // The count is checked before args[0] is read, so a wrong count gives an interpreter
         // error, not ArrayIndexOutOfBoundsException.
         if (args.length != 1)
            throw interpreterException("Function '" +
                  nameForOp(op) + "' must be given one argument");

         return unaryOp(args[0], op);
         }

      // Binary (two argument) operators
      case 40:
      case 44:
      case 43:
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
