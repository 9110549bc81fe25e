package com.ibm.rb.util;

import java.util.Date;

/**
 * Class to handle the integer date representation
 */
public class OasisDate extends Date {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, which fits in int arithmetic.
     */
    public static final long defaultAccessInterval = 24 * 60 * 60 * 1000;
    /**
     * Return the given date as a access time truncated to the day
     * @param d
     * @return accessTime truncated to the day
     */
    public static int accessTime(Date d) {
        return intForDate(d, defaultAccessInterval);
    }

    /**
     * Return the current date as an accessTime
     * @return accessTime
     */
    public static int accessTimeNow() {
        return intForNow(defaultAccessInterval);
    }

    /**
     * Return the given access time as a long
     * @param d - the access time
     * @return the long representation of the access time
     */
    public static long asLong(int d) {
        if (d == 0) {
            return 0;
        }
        // Reads the int as unsigned seconds, so times past Integer.MAX_VALUE, stored as negative
        // values, keep counting up. For example, -2147483648 gives 2147483648 and -1 gives
        // 4294967295. Zero stays the no-date value.
        return d > 0 ? d : Integer.MAX_VALUE + (d - (long) Integer.MIN_VALUE) + 1;
    }

    /**
     * Compare two times, returning 1 if d2 is less than d1, 0 if equal and -1 if
     * d2 > d1. A zero time is less than any other time.
     * @param d1
     * @param d2
     * @return 1 if d2 < d1, zero if d1 == d2, and -1 - if d2 > d1
     */
    public static int compare(int d1, int d2) {
        // Zero sorts below every other time, including the negative values that encode the latest
        // times.
        if (d2 == 0) return d1 == 0 ? 0 : 1;
        if (d1 == 0) return -1;
        if (d2 == d1) return 0;
        return subtract(d1, d2) > 0 ? 1 : -1;
    }

    /**
     * Return an interval for the given number of days
     * @return the number of days, as an interval
     */
    public static long intervalDays(int d) {
        // The long literals make the product long, so large day counts do not overflow int; 2 days
        // gives 172,800,000.
        return d * 60L * 60L * 1000L * 24L;
    }

    /**
     * Return an interval for the given number of hours
     * @return the number of hours, as an interval
     */
    public static long intervalHours(int h) {
        return h * 60L * 60L * 1000L;
    }

    /**
     * Return the given date as an integer
     * @param d - the given date, may be null
     * @return the date as an integer or zero if null
     */
    public static int intForDate(Date d) {
        // Seconds since the epoch, cast to int. Values past Integer.MAX_VALUE wrap negative, which
        // matches asLong; beyond 2^32 - 1 seconds they are lost.
        return d != null ? (int)(d.getTime() / 1000L): 0;
    }

    /**
     * Return the given date as an integer, truncated to the given interval
     * @param d - the given date
     * @param interval - the interval value, in msec
     * @return the date as an integer or zero if null
     */
    public static int intForDate(Date d, long interval) {
        // Floors the milliseconds to a multiple of interval before converting to seconds. With one
        // day, 129,600,000 ms becomes 86,400,000 ms, i.e. 86,400. Because counting starts at the
        // epoch, days truncate to UTC midnight. A zero interval throws ArithmeticException.
        return d != null ? (int)(((d.getTime() / interval) * interval) / 1000L) : 0;
    }

    /**
     * Return the current date and time as an integer
     * @return the current date and time as an integer
     */
    public static int intForNow() {
        return  (int)(System.currentTimeMillis() / 1000L);
    }

    /**
     * Return the current date and time as an integer, truncated to the given interval
     * @param interval the interval for the desired result, in msec
     * @return the current date and time as an integer
     */
    public static int intForNow(long interval) {
        long n = System.currentTimeMillis();
        long t = (n / interval) * interval;
        return  (int)(t / 1000L);
    }

    /**
     * Given two access times, return the maximum
     * @param d1 - the first time
     * @param d2 - the second time
     * @return the max of the two access times
     */
    public static int max(int d1, int d2) {
        // Compared as unsigned values; ties return d2.
        return asLong(d1) > asLong(d2)? d1 : d2;
    }

    /**
     * Given two access times, return the minimum
     * @param d1 - the first time
     * @param d2 - the second time
     * @return the min of the two access times
     */
    public static int min(int d1, int d2) {
        return asLong(d1) < asLong(d2)? d1 : d2;
    }

    /**
     * Return the given number as a date
     * @param d the given number as a date
     * @return the number as a date or null if it is zero
     */
    public static Date newDate(int d) {
        if (d == 0) {
            return null;
        }
        // Same unsigned reading as asLong, scaled to milliseconds.
        long v = d > 0? d * 1000L : (Integer.MAX_VALUE + (d - (long) Integer.MIN_VALUE) + 1) * 1000L;
        return new Date(v);
    }


    /**
     * Subtract two times
     * @param d1
     * @param d2
     * @return the difference d1 - d2, in seconds
     */
    public static long subtract(int d1, int d2) {
        return asLong(d1) - asLong(d2);
    }
}
