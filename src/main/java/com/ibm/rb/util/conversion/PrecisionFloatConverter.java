package com.ibm.rb.util.conversion;

import java.text.DecimalFormat;

/**
 * The <code>PrecisionFloatConverter</code> allows Floats to be converted to
 * and from Strings, and specify the precision used to render the Floats. This
 * is done by examining the exponent of number and then rounding to some
 * arbitrary position to the right of the decimal point as follows:
 * <pre>
 * exponent range	style		precision=4
 * --------------	-----		-----------
 * <= -4		exponential	8.765E-4
 * -3,-2,-1		fixed		.008754
 * 0,1,2,3,4,5		fixed		123.4
 * >= 6			exponential	1.23E6
 * </pre>
 *
 */
public class PrecisionFloatConverter extends DoubleConverter
{
// number of significant digits
private int precision;

private DecimalFormat exp3Format;

private static int MIN_PRECISION = 2;
private static int MAX_PRECISION = 8;
/**
 * Entry k is 10^(k+1), so rounding with it keeps k+1 decimal places.
 */
private static double[] multipliers = {
  10, 100, 1e3, 1e4, 1e5, 1e6,
  1e7, 1e8, 1e9, 1e10, 1e11};

//============================================================================
public PrecisionFloatConverter()
{
  this(4);
}
public PrecisionFloatConverter(
  int precision)
{
  setPrecision(precision);
}
public PrecisionFloatConverter(
  int precision, String defaultNaN, String defaultInf
)
{ 
  super(defaultNaN, defaultInf);
  setPrecision(precision);
}
/**
 * Return a fixed-point or exponential-format string, with the specified precision.
 */
protected String basicFormatDouble(double f)
{
  // Zero skips rounding, because its log10 is negative infinity.
  if (f != 0.0)
  {
    boolean neg = f < 0;
    // The magnitude is used so that the log is defined; the sign is put back after rounding.
    if (neg)
      f = -f;
    int d = (int)Math.floor(log10(f));  // exponent
    // Exponents of -4 or below, or of 6 or above, use scientific notation; the rest are rounded in
    // fixed notation.
    if (d <= -4 || d >= 6)
      return getExp3Format().format(neg ? -f : f);
    else
    {
      // With precision 4 and 123.456, the exponent 2 becomes 0, so m is 10 and one decimal is
      // kept, giving 123.5.
      d -= (precision - 2);
      double m = 10;
      // A positive d, or an index past the table, keeps m at 10, so rounding is never to fewer
      // than one decimal.
      if (d <= 0)
      {
        d = -d;
        if (d < multipliers.length)
          m = multipliers[d];
      }
    // rint rounds to the nearest integer value, in double format
      f = Math.rint(f * m) / m;
      if (neg)
        f = -f;
    }
  }
  return super.basicFormatDouble(f);
}
private DecimalFormat getExp3Format()
{
  // Built once and cached. Precision is set only in constructors, so the pattern stays valid;
  // precision 4 gives "0.0##E0".
  if (exp3Format == null)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("0.0");
    for (int i=2; i<precision; i++)
      sb.append('#');
    sb.append("E0");
    exp3Format = new DecimalFormat(sb.toString());
  }
  return exp3Format;
}
//============================================================================
private void setPrecision(int p)
{
  // Precision is clamped to the range 2..8.
  if (p < MIN_PRECISION)
    p = MIN_PRECISION;
  if (p > MAX_PRECISION)
    p = MAX_PRECISION;
  precision = p;   // number of digits for human consumption
}
private double log10(double d)
{
  return Math.log(d) / Math.log(10);
}
}
