/*
 * Rewrites identifiers by replacing fixed-width slices at configured positions. create takes each
 * Location's slice of a sample identifier as that location's match, and setReplace supplies the
 * replacement text. convertIdentifier then checks that each slice of another identifier equals its
 * match and swaps in the replacement. Null entries in the locations array are skipped throughout.
 * equals, hashCode and compareTo look only at the matches, so converters built from identifiers
 * with the same slices count as equal.
 */
package com.ibm.rb.client.tasks.copyCreate;

public class IdentifierConverter implements Comparable {
    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------
    private Location[] locations;
    /**
     * These arrays run parallel to locations: index i holds the expected text and the replacement
     * for locations[i].
     */
    private String[] matches;
    private String[] replaces;
    
    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------
    protected IdentifierConverter() {
    }
    
    public IdentifierConverter(Location[] locations) {
        this.locations = locations;
        this.matches = new String[locations.length];
        this.replaces = new String[locations.length];
    }
    
    /**
     * A negative start counts from the end of the identifier. For example, start -3 with length 2
     * on a 10-character identifier gives s = 7, which selects characters 7 and 8.
     */
    public static class Location {
        int start;
        int length;
        
        public Location (int start, int length) {
            this.start = start;
            this.length = length;
        }
    }
    
    /**
     * Returns null when any location falls outside the sample identifier.
     */
    public static IdentifierConverter create(Location[] locations, String identifier) {
        IdentifierConverter ic = new IdentifierConverter(locations);
        if (ic.initMatches(identifier)) {
            return ic;
        }
        return null;
    }
    
    //--------------------------------------------------------------------------
    // Access
    //--------------------------------------------------------------------------
    public Location[] getLocations() {
        return locations;
    }
    
    public void setMatch(int index, String m) {
        matches[index] = m;
    }
    
    public String getMatch(int index) {
        return matches[index];
    }
    
    public void setReplace(int index, String r) {
        replaces[index] = r;
    }
    
    public String getReplace(int index) {
        return replaces[index];
    }
    
    //--------------------------------------------------------------------------
    // Implementation
    //--------------------------------------------------------------------------
    private boolean initMatches(String identifier) {
        int len = identifier.length();
        boolean good = true;
        for (int i=0; i<locations.length; ++i) {
            if (locations[i] != null) {
                int s = locations[i].start;
                if (s < 0)
                    s = len + s;
                // A slice out of range makes substring throw. The flag is cleared, but the loop
                // goes on, so every in-range match is still filled.
                try {
                    matches[i] = identifier.substring(s, s+locations[i].length);
                } catch (Throwable e) {
                    good = false;
                }
            } else
                matches[i] = null;
        }
        return good;
    }
    
    
    //--------------------------------------------------------------------------
    // Functionality
    //--------------------------------------------------------------------------
    public IdentifierConverter copyWith(Location[] locations) {
        try {
            IdentifierConverter ic = new IdentifierConverter(locations);
    
            // The new converter takes this converter's matches and replacements, paired with the
            // given locations. Cloning gives it its own arrays, so later setMatch and setReplace
            // calls on either side do not affect the other. Any throwable is rethrown unchanged.
            ic.matches = matches.clone();
            ic.replaces = replaces.clone();
            return ic;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    public boolean isValid() {
        for (int i=0; i<locations.length; ++i) {
            if (locations[i] != null) {
                // Each replacement must be exactly as long as its slice. That keeps the
                // identifier's length fixed during conversion, so offsets derived from negative
                // starts stay correct for later locations.
                if (replaces[i] == null || replaces[i].length() != locations[i].length)
                    return false;
            }
        }
        return true;
    }
    
    public String convertIdentifier(String identifier) {
        
        if (!isValid())
            return null;
        
        // The length is taken once from the input. This is sound only because valid replacements
        // never change the length.
        int len = identifier.length();
        StringBuffer sb = new StringBuffer(identifier);
        boolean allMatch = true;
        for (int i=0; i<locations.length; ++i) {
            if (locations[i] != null) {
                int s = locations[i].start;
                if (s < 0)
                    s = len + s;
                int e = s + locations[i].length;
                try {
                    // For example, with match "AB" at start 2, length 2, and replacement "CD", the
                    // identifier "XXAB01" becomes "XXCD01". With "XXAC01", the slice differs,
                    // allMatch turns false and the result is null.
                    if (sb.substring(s, e).equals(matches[i])) {
                        sb.replace(s, e, replaces[i]);
                    } else {
                        allMatch = false;
                    }
                } catch (Throwable t) {
                    // Returns null when a slice falls outside this identifier.
                    return null;
                }
            }
        }
        
        // A partial match yields null, even if some slices were already replaced in the buffer.
        return allMatch ? sb.toString() : null;
        
    }
    
    public void updateFrom(IdentifierConverter c) {
        for (int i=0; i<locations.length; ++i) {
            if (locations[i] != null) {
                // Only the replacements are taken over, and only at non-null locations. c's arrays
                // must be at least as long as this converter's locations.
                replaces[i] = c.replaces[i];
            }
        }
    }
    
    //--------------------------------------------------------------------------
    // Overrides
    //--------------------------------------------------------------------------
    public boolean equals(Object o) {
        if (o instanceof IdentifierConverter) {
            IdentifierConverter ic = (IdentifierConverter)o;
            for (int i=0; i<locations.length; ++i) {
                if (locations[i] != null) {
                    // Only the matches are compared; locations and replacements are ignored. Each
                    // match at a non-null location must be non-null, which a successful create
                    // guarantees.
                    if (!matches[i].equals(ic.matches[i]))
                        return false;
                }
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        int h = 0;
        for (int i=0; i<locations.length; ++i) {
            if (locations[i] != null) {
                // Hashing uses the same matches as equals. For example, matches "A" then "B" give
                // "A".hashCode() * 37 + "B".hashCode().
                h = (h*37) + matches[i].hashCode();
            }
        }
        return h;
    }
    
    public int compareTo(Object o) {
        int c = 0;
        if (o instanceof IdentifierConverter) {
            IdentifierConverter ic = (IdentifierConverter)o;
            // Comparison runs over the matches in location order and stops at the first
            // difference. A non-converter argument compares as 0.
            for (int i=0; c==0 && i<locations.length; ++i) {
                if (locations[i] != null) {
                    c = matches[i].compareTo(ic.matches[i]);
                }
            }
        }
        return c;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<locations.length; ++i) {
            if (locations[i] != null) {
                // Only the matches appear, each one bracketed, for example " [AB]  [01] ".
                sb.append(" [").append(matches[i]).append("] ");
            }
        }
        return sb.toString();
    }

    // Rethrows any throwable unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception escapes without being declared. The
        // RuntimeException return type lets callers write "throw rethrow(ex)".
        throw (T) thrown;
    }
}
