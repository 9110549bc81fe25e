package com.ibm.rb.util;

/**
 * A very simple string pattern, with "*" and "?" wildcards only.
 */
public class StringPattern {
    private String pattern;
    private boolean ignoreCase = false;
    
    
    public StringPattern(String pattern) {
        this(pattern, false);
    }
    
    
    public StringPattern(String pattern, boolean ignoreCase) {
        this.pattern = pattern;
        this.ignoreCase = ignoreCase;
    }
    
    
    public String getPattern() {
        return this.pattern;
    }
    
    
    /**
     * Both pattern and input characters pass through this. '*', '?' and '\\' are unchanged by
     * toUpperCase, so the wildcards still work with ignoreCase.
     */
    private final char convert(char c) {
        return (this.ignoreCase) ? Character.toUpperCase(c) : c;
    }
    
    
    /**
     * Compute the start / end key values for this pattern. This
     * is based on the static part of the pattern before the first wild card.
     */
    public String[] getStartEndKey() {
        // Example: "AB*C" gives ["AB", "AB{"]. '{' is the character right after 'z', so the
        // half-open range A <= k < B covers "AB" followed by any character up to 'z'.
        String[] startEnd = new String[2];
        
        int w = indexOfFirstWildCard();
        if (w == -1) {
            // Just a exact key
            startEnd[0] = this.pattern;
        } else {
            // Grab up the static start piece for the first key
            startEnd[0] = this.pattern.substring(0, w);
        }
        
        // Trick: next key value, the range is A <= k < B!
        startEnd[1] = startEnd[0] + '{';
        
        return startEnd;
    }
    
    
    /**
     * Compute the index of the first wild card character
     */
    private int indexOfFirstWildCard() {
        // -1 means the pattern has no wildcard or escape. Otherwise this returns the position of
        // the first one found, since the static key piece must stop before an escape.
        for (int i = 0; i < this.pattern.length(); i++) {
            char c = this.pattern.charAt(i);
            if (c == '*' || c == '?' || c == '\\') return i;
        }
        return -1;
    }
    
    
    /**
     * Match a string with the pattern.
     * We basically recurse around trying to be greedy but to not get in a corner
     * when we match starts with ending * wild cards. We "fail fast" and return
     * false if we fail to find the next char. The pattern and test strings should
     * be relatively short, so there should be reasonable performance.
     */
    public boolean matches(String s) {
        return matches(s, 0, 0);
    }
    
    
    private boolean matches(String s, int sx, int px) {
        // sx indexes the input and px the pattern. Each '*' starts a recursive attempt at every
        // remaining input position.
        while (px < this.pattern.length()) {
            
            // Grab the next pattern piece and increment the pattern
            char nextPat = convert(this.pattern.charAt(px++));
            
            if (nextPat == '?') {
                // Match a single char
                if (sx < s.length()) {
                    sx++;
                } else {
                    return false;
                }
              
            } else if (nextPat == '*') {
                // A wild card
                if (px >= this.pattern.length()) {
                    // The rest is optional, nothing to do, just succeed
                    return true;
                }
                
                // Try each remaining position until the rest of the pattern matches
                do {
                    if (sx <= s.length()) {
                        // The post-increment passes the current sx first, so '*' tries matching
                        // zero characters before more. Example: "*c" against "abc" tries "abc",
                        // then "bc", then "c".
                        if (matches(s, sx++, px)) return true;
                    } else {
                        return false;
                    }
                } while (true);
            
            } else {
                // Static part
                if (nextPat == '\\') {
                    // Escape the next character, which can also be a wildcard
                    if (px < this.pattern.length()) {
                        // An escaped character is compared literally, even if it is '*' or '?'.
                        nextPat = convert(this.pattern.charAt(px++));
                    } else {
                        // A trailing backslash is only detected during a match, not when the
                        // pattern is constructed.
                        throw new RuntimeException(new StringBuffer("Bad Pattern: ").append(this.pattern).toString());
                    }
                }
                
                // Now match the character
                if (sx < s.length() && convert(s.charAt(sx)) == nextPat) {
                    sx++;
                } else {
                    return false;
                }
            }
        }
        
        // Succeed if we used up all of s
        if (sx == s.length()) {
            return true;
        } else {
            return false;
        }
    }
    

    /**
     * Match a string with the pattern using a single forward scan.
     * This approach does not handle all patterns correctly.
     */
    public boolean matchesWrong(String s) {
        int px = 0;
        int sx = 0;
        char matchChar = 0;
        boolean matchOne = false;
        boolean matchMany = false;
        
        while (px < this.pattern.length()) {
            
            // Grab the next pattern piece
            char nextPat = convert(this.pattern.charAt(px++));
            matchChar = 0;
            matchOne = false;
            matchMany = false;
            
            // Figure out the next matching behavior
            if (nextPat == '\\') {
                // Escape the character
                if (px < this.pattern.length()) {
                    matchChar = convert(this.pattern.charAt(px++));
                } else {
                    throw new RuntimeException(new StringBuffer("Bad Pattern: ").append(this.pattern).toString());
                }
                
            } else if (nextPat == '?') {
                // Need to match exactly one character
                matchOne = true;
                
            } else if (nextPat == '*') {
                // Need to match many characters
                matchMany = true;
                
                // Peek at the next character
                if (px < this.pattern.length()) {
                    // The character after '*' is consumed here as the stop character for the scan
                    // below.
                    matchChar = convert(this.pattern.charAt(px++));
                }
                if (matchChar == '*' || matchChar == '?') {
                    // A following wildcard gives no character to stop at
                    matchChar = 0;
                }
                
            } else {
                // Just match a character
                matchChar = nextPat;
            }
            
            // Cases of skipping over stuff
            if (matchOne) {
                // Consume a single character
                if (sx < s.length()) {
                    sx++;
                } else {
                    return false;
                }

            } else if (matchMany) {
                // Consume chars until we find match, consume all if no matchChar
                while (sx < s.length() && (matchChar == 0 || convert(s.charAt(sx)) != matchChar)) {
                    // The scan stops at the first occurrence of matchChar and never retries a
                    // later one.
                    sx++;
                }
            }
            
            // Now try to consume one more char if we have a specific char
            if (matchChar != 0) {
                if (sx < s.length() && convert(s.charAt(sx)) == matchChar) {
                    sx++;
                } else {
                    return false;
                }
            } 
        }
        
        // Now consume any "*" in the pattern if we're at the end
        while (px < this.pattern.length() && this.pattern.charAt(px) == '*') px++;
        
        // Success if we consumed all of s and all of pattern
        if (sx == s.length() && px == this.pattern.length()) {
            return true;
        } else {
            return false;
        }
    }
}
