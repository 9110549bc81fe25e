package com.ibm.rb.util.conversion;

/**
 * The <code>TimeSpanConverter</code> converts floats, representing elapsed
 * time in seconds, into a more readable string, using the format
 * <i>#hr <i>#min <i>#sec>.  The hr or min portions are dropped if zero.
 * Assumes data with a 1/10-second grain.
 *
 */
public class TimeSpanConverter extends DefaultTypeConverter
{

public TimeSpanConverter()
{ }
public String format(Object obj)
{
  if (obj == null || !(obj instanceof Number))
    return "";
  // Rounding to whole tenths first keeps the hour and minute carries exact: 3725.46 becomes 37255
  // tenths, shown as "1hr 2min 5.5sec".
  float fTenth = 10*((Number)obj).floatValue();
  int tenth = Math.round(fTenth);
  int hr = tenth / 36000;
  tenth %= 36000;
  int min = tenth / 600;
  tenth %= 600;

  StringBuffer sb = new StringBuffer();
  if (hr > 0)
    sb.append(hr).append("hr ");
  if (min > 0)
    sb.append(min).append("min ");
  sb.append(tenth/10);
  tenth %= 10;
  sb.append('.').append(tenth).append("sec");
  return sb.toString();
}
}
