package com.ibm.rb.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Implement a FilenameFilter based on patterns
 */
public class PatternFilenameFilter implements FilenameFilter {

    /** the pattern */
    private StringPattern pat;

    /**
     * Uses the given pattern as is.
     */
    public PatternFilenameFilter(StringPattern pat) {
      super();
      this.pat = pat;
    }
  
    /**
     * Construct an instance
     */
    public PatternFilenameFilter(String patString) {
        // Matching is case-sensitive by default.
        this(patString, false);
    }
    
    /**
     * Construct an instance
     */
    public PatternFilenameFilter(String patString, boolean ignoreCase) {
        pat = new StringPattern(patString, ignoreCase);
    }
    
    /**
     * Allow or deny according to the pattern
     * @param dir The given directory
     * @param name The filename or directory name
     * @return true if the filename should be allowed, else false
     */
    public boolean accept(File dir, String name) {
        // Only the name is tested and the directory is ignored, so files and directories are
        // filtered alike.
        return pat.matches(name);         
    }
}
