/*
 * Wraps a string so that ordering, equality and hashing ignore case. hashCode upper-cases each
 * character before the 31-multiplier sum, so "abc" and "ABC" both hash to 31*(31*65+66)+67 =
 * 64578, in line with equalsIgnoreCase.
 */
package com.ibm.rb.util;

public class CIString implements Comparable {
    private String str;

    public CIString(String s) {
        str = s;
    }

    public int compareTo(Object o) {
        CIString o2 = (CIString) o;
        return str.compareToIgnoreCase(o2.str);
    }

    public boolean equals(Object obj) {
        CIString o = (CIString) obj;
        return str.equalsIgnoreCase(o.str);
    }

    public int hashCode() {
        int h = 0;
        int len = str.length();

        for (int i = 0; i < len; i++) {
            h = 31 * h + Character.toUpperCase(str.charAt(i));
        }
        return h;
    }

    public String toString() {
        return "CIString(" + str + ')';
    }
}
