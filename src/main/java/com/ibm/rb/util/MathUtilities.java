package com.ibm.rb.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Utility functions for processing mathematical functions.
 */
public class MathUtilities
{
    /**
     * Don't instantiate this class; it only provides static functions.
     */
    private MathUtilities()
    {
    }
    
    /**
     * Determines the absolute max of the two arguments.
     */
    public static double absMax ( double a, double b)
    {
        // A NaN argument takes the other argument's absolute value, so the result is NaN only when
        // both are NaN. Math.max alone would return NaN for one.
        if ( Double.isNaN ( a)) {
            a = Math.abs ( b);
        }
        else if ( Double.isNaN ( b)) {
            b = Math.abs ( a);
        }
        
        return Math.max ( Math.abs ( a), Math.abs ( b));
    }
    
    /**
     * Determines the absolute min of the two arguments.
     */
    public static double absMin ( double a, double b)
    {
        if ( Double.isNaN ( a)) {
            a = Math.abs ( b);
        }
        else if ( Double.isNaN ( b)) {
            b = Math.abs ( a);
        }
        
        return Math.min ( Math.abs ( a), Math.abs ( b));
    }
    
    /**
     * Computes the Z score at which the Cumulative Distribution Function (CDF) of a 
     * standard normal distribution reaches the given probability.
     */
    public static double cdfz ( double p)
    {
        double t;
        double num;
        double den;
        double q;
        double z;
        // The ends give the sentinels -99 and 99 rather than infinities. Outside [0, 1], and for
        // NaN, the result is NaN.
        if ( p == 0.0) {
            z = -99.0;
        }
        else if ( p == 1.0) {
            z = 99.0;
        }
        else if ( p < 0.0 || p > 1.0) {
            z = Double.NaN;
        }
        else {
            // The upper tail is mirrored onto the lower one, so the result is negative for p below
            // 0.5.
            if ( p <= 0.5) {
                q = 1.0;
                t = p;
            }
            else {
                q = -1.0;
                t = 1.0 - p;
            }
            
            // Rational approximation in t = sqrt(-2 ln t). For p = 0.025, t is about 2.7162, and
            // num/den - t gives about -1.960. For p = 0.5 the result is about 0.
            t = Math.sqrt ( 0.0 - Math.log ( t) * 2.0);
            num = 2.515517 + 0.802853 * t + 0.010328 * (t * t);
            den = 1.0 + (1.432788 * t + 0.189269 * (t * t) + 0.001308 * (t * t * t));
            z = (num / den - t) * q;
        }
        
        return z;
    }
    
    /**
     * Computes the log base 10 of the value.
     */
    public static double log10 ( double a)
    {
        // The divisor is ln 10.
        return Math.log ( a) / 2.302585092994046;
    }
    
    /**
     * Returns the maximum of the three arguments.
     */
    public static double max ( double a, double b, double c)
    {
        double max = a;
        if ( a > b) {
            if ( a > c) {
                // The empty statement keeps a as the maximum.
                ;
            }
            else {
                max = c;
            }
        }
        else if ( b > c) {
            max = b;
        }
        else {
            max = c;
        }
        
        return max;
    }
    
    /** 
     * returns the minimum of the three arguments.
     */
    public static double min ( double a, double b, double c)
    {
        double min = a;
        if ( a < b) {
            if ( a < c) {
                // The empty statement keeps a as the minimum.
                ;
            }
            else {
                min = c;
            }
        }
        else if ( b < c) {
            min = b;
        }
        else {
            min = c;
        }
        
        return min;
    }
    
    /**
     * Computes the year and the week of year for a date.
     * The first week of a year must lie completely within that year;
     * weeks that cross a year boundary get the year they belong to.
     *
     * @param d the date.
     * @param yearWeek receives the year at index 0 and the week of year at index 1.
     */
    public static void weekOfYear ( Date d, int[] yearWeek)
    {
        Calendar cal = Calendar.getInstance();
        // The first weekday follows the default locale. Days before the first full week report the
        // last week of the previous year.
        cal.setMinimalDaysInFirstWeek ( 7); // first week must be a full week
        cal.setTime ( d);
        yearWeek[0] = cal.get ( Calendar.YEAR);
        yearWeek[1] = cal.get ( Calendar.WEEK_OF_YEAR);
        int dayOfYear = cal.get ( Calendar.DAY_OF_YEAR);
        // The year is moved to match the week: week 1 late in December counts for the next year,
        // and week 52 or 53 in early January counts for the previous one.
        if ( yearWeek[1] == 1) {
            if ( dayOfYear > 350) {
                ++yearWeek[0];
            }
        }
        else if ( yearWeek[1] >= 52) {
            if ( dayOfYear < 8) {
                --yearWeek[0];
            }
        }
    }
    
    /**
     * Returns the start of the day specified by the Date, to the second.
     */
    public static Date beginOfDay ( Date d)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime ( d);
        // MILLISECOND keeps the input's value, so these bounds are exact only to the second.
        cal.set ( Calendar.HOUR_OF_DAY, 0);
        cal.set ( Calendar.MINUTE, 0);
        cal.set ( Calendar.SECOND, 0);
        return cal.getTime();
    }
    
    /**
     * Returns the last second of the day specified by the Date.
     */
    public static Date endOfDay ( Date d)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime ( d);
        cal.set ( Calendar.HOUR_OF_DAY, 23);
        cal.set ( Calendar.MINUTE, 59);
        cal.set ( Calendar.SECOND, 59);
        return cal.getTime();
    }
}
