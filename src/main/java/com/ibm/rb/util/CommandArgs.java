/*
 * Reads a command's arguments through a movable start offset into a string array. Any argument
 * starting with "-" is a tag, and anything else is a value. Indexes passed to the getters are
 * relative to start; shift, shiftTo and shiftReset move that offset. nextTag, nextValue and
 * nextValues consume from the front by shifting past what they return, and tag lookups give the
 * values that follow a named tag. parseCommandLine splits a raw line into the kind of array this
 * class reads.
 */
package com.ibm.rb.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommandArgs {
    private String[] args;

    private int start;

    private int orgStart;

    public CommandArgs(String[] args) {
        this(args, 0);
    }

    public CommandArgs(String[] args, int start) {
        this.args = args;
        this.start = start;
        this.orgStart = start;
    }

    public static void dateTest(String dateString) {
        CommandArgs ca = new CommandArgs(new String[] { dateString });
        try {
            System.out.println("Date " + ca.getMMDDYYYYDate(0));
        } catch (Command.UsageException e) {
            System.out.println(e);
        }
    }

    // No quote, whitespace
    // No quote, non-whitespace
    // Quote, whitespace or non-whitespace
    public static String[] parseCommandLine(String line) {
        // A three-state scanner in which quotes also split tokens; for example, say "hi there" x
        // gives say, hi there and x, and ab"cd" gives ab and cd.
        final int TOP = 1;
        final int IN_QUOTE = 2;
        final int NO_QUOTE_NO_WHITESPACE = 3;

        int s = -1, e = -1; // Index to string start, end
        ArrayList strings = new ArrayList();
        int state = TOP;
        for (int p = 0; p < line.length(); ++p) {
            char c = line.charAt(p);

            switch (state) {
            case TOP: {
                if (!Character.isWhitespace(c)) {
                    if (c == '"') {
                        state = IN_QUOTE;
                    } else {
                        state = NO_QUOTE_NO_WHITESPACE;
                        s = p;
                    }
                }
                break;
            }

            // s is set on the first character after the opening quote, so the quote is left out;
            // if that character is the closing quote, s equals e and an empty token is added.
            case IN_QUOTE: {
                if (s == -1)
                    s = p;
                if (c == '"') {
                    e = p;
                    state = TOP;
                }
                break;
            }

            // A quote ends the current token and starts a quoted one without needing whitespace in
            // between.
            case NO_QUOTE_NO_WHITESPACE: {
                if (Character.isWhitespace(c)) {
                    e = p;
                    state = TOP;
                } else if (c == '"') {
                    e = p;
                    state = IN_QUOTE;
                }
                break;
            }
            }

            // A token is emitted as soon as both ends are known, and the reset lets the next token
            // start fresh.
            if (e != -1 && s != -1) {
                strings.add(line.substring(s, e));
                e = -1; // Reset values
                s = -1;
            }
        }
        // Flushes a final unquoted token that has no trailing whitespace; text after an unmatched
        // opening quote is not added.
        if (state == NO_QUOTE_NO_WHITESPACE && s != -1 && s < line.length())
            strings.add(line.substring(s));
        return (String[]) strings.toArray(new String[strings.size()]);
    }

    /**
     * Returns the same value as numArgs, and it can go negative once shift moves start past the
     * end.
     */
    public int getCount() {
        return args.length - start;
    }

    public double getDouble(int index) throws Command.UsageException {
        try {
            return Double.parseDouble(getString(index));
        } catch (NumberFormatException e) {
            throw new Command.UsageException("Invalid double: '"
                    + getString(index) + "'");
        }
    }

    public int getInt(int index) throws Command.UsageException {
        try {
            return Integer.parseInt(getString(index));
        } catch (NumberFormatException e) {
            throw new Command.UsageException("Invalid integer: '"
                    + getString(index) + "'");
        }
    }

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll over
     * instead of failing; only unparseable text reaches the UsageException.
     */
    public Date getMMDDYYYYDate(int index)
            throws Command.UsageException {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try {
            return format.parse(getString(index));
        } catch (ParseException e) {
        }
        throw new Command.UsageException("Invalid Date: '" + getString(index)
                + "'");
    }

    public String getString(int index) throws Command.UsageException {
        // Only the upper bound is checked, and running past the end of the array is reported to
        // the user as a usage error.
        if (start + index >= args.length)
            throw new Command.UsageException("Missing argument");
        return args[start + index];
    }

    public String getTag(int index) {
        return hasArg(index) && isTag(index) ? getTagNoCheck(index) : null;
    }

    private String getTagNoCheck(int index) {
        return args[start + index].substring(1);
    }

    /**
     * Tag names are given without the dash, so for the arguments "-n 5", getTagValue("n") returns
     * "5". It returns null when the tag is absent or is followed by another tag or by nothing.
     */
    public String getTagValue(String tagName) {
        int i = indexOfValue(tagName);
        return i >= 0 ? getValue(i) : null;
    }

    // Returns all the arg values up to the next tag
    public String[] getTagValues(String tagName) {
        int t = indexOfTag(tagName);
        if (t == -1)
            return null;
        return getValues(t + 1);
    }

    /**
     * With no tags, indexOfLastTag returns -1, so every remaining argument is returned.
     */
    public String[] getTrailingValues() {
        return getValues(indexOfLastTag() + 1);
    }

    // Returns the value of the argument at the given index
    // depending on whether the argument is present or not.
    public String getValue(int index) {
        return isValue(index) ? args[start + index] : null;
    }

    /**
     * Collects the run of values from index up to the next tag or the end; for
     * {"-a","x","y","-b"}, getValues(1) gives x and y, and a tag at index gives an empty array.
     */
    public String[] getValues(int index) {
        int v = index;
        while (isValue(v))
            ++v;
        String[] values = new String[v - index];
        for (int i = 0; index < v; ++i)
            values[i] = args[start + index++];
        return values;
    }

    public boolean hasArg(int index) {
        if (start + index < args.length)
            return true;
        return false;
    }

    public boolean hasTag(String name) {
        if (indexOfTag(name) >= 0)
            return true;
        return false;
    }

    public boolean hasTagValue(String tagName) {
        if (indexOfValue(tagName) >= 0)
            return true;
        return false;
    }

    /**
     * Scans every argument from start to the end, so the last tag wins even if earlier ones share
     * its name.
     */
    public int indexOfLastTag() {
        int last = -1;
        for (int i = 0; i < numArgs(); ++i) {
            if (isTagNoCheck(i))
                last = i;
        }
        return last;
    }

    // Returns index of (tag) argument
    public int indexOfTag(String name) {
        int n = numArgs();
        for (int i = 0; i < n; ++i) {
            if (isTagNoCheck(i) && getTagNoCheck(i).equals(name))
                return i;
        }
        return -1;
    }

    // Returns index of a tag's value
    public int indexOfValue(String tagName) {
        int i = indexOfTag(tagName);
        return i >= 0 && isValue(i + 1) ? i + 1 : -1;
    }

    public boolean isNextTag() {
        return isTag(0);
    }

    public boolean isNextValue() {
        return isValue(0);
    }

    public boolean isTag(int index) {
        if (hasArg(index) && isTagNoCheck(index))
            return true;
        return false;
    }

    private boolean isTagNoCheck(int index) {
        if (args[start + index].startsWith("-"))
            return true;
        return false;
    }

    public boolean isValue(int index) {
        if (hasArg(index) && !isTagNoCheck(index))
            return true;
        return false;
    }

    /**
     * Returns the tag without its dash and consumes it; a value in front leaves start unchanged
     * and yields null.
     */
    public String nextTag() {
        if (isNextTag()) {
            String tag = getTag(0);
            shift(1);
            return tag;
        }
        return null;
    }

    public String nextValue() {
        if (isNextValue()) {
            String v = getValue(0);
            shift(1);
            return v;
        }
        return null;
    }

    /**
     * Shifts by the number of values taken, so start stops on the next tag, or at the end.
     */
    public String[] nextValues() {
        String[] values = getValues(0);
        shift(values.length);
        return values;
    }

    public int numArgs() {
        return args.length - start;
    }

    /**
     * There is no bounds check; after shifting past the end, hasArg is false for every
     * non-negative index.
     */
    public void shift(int s) {
        start += s;
    }

    public void shiftReset() {
        start = orgStart;
    }

    public void shiftTo(int s) {
        start = s;
    }
}
