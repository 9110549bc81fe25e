package com.ibm.rb.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A simple utility that counts the number of lines of source code in a set
 * of java source files, and totals up the lines of source code.
 */
public class SourceLineCounter implements FileFind.Visitor {
    
    /**
     * Scanner states. The state carries over from one line to the next, but only a block comment
     * survives a line end. The other states are reset after each line.
     */
    private static final int NORMAL         = 1;
    private static final int PEND_COMMENT   = 2;
    private static final int IN_BLOCK_COMMENT = 3;
    private static final int IN_LINE_COMMENT = 4;
    private static final int PEND_END_BLOCK  = 5;
    private static final int IN_STRING       = 6;
    
    /**
     * A line made only of these characters and whitespace, such as "}" or "();", counts toward
     * lineCount but not toward effectiveCount.
     */
    private static final String UNEFFECTIVE = "{}();";
    
    
    /**
     * The statistics.
     */
    public static class Stats {
        public int fileCount = 0;
        public int lineCount = 0;
        public int effectiveCount = 0;
        
        /**
         * Add some more stats to this stats.
         */
        void accumulate(Stats stats) {
            this.fileCount += stats.fileCount;
            this.lineCount += stats.lineCount;
            this.effectiveCount += stats.effectiveCount;
        }
        
        public double getEffectivePercent() {
            // Example: 30 effective lines out of 40 gives 75.0. With lineCount 0 this is 0.0/0 =
            // NaN, which report() prints as 0% because Math.round(NaN) is 0.
            return ((double)this.effectiveCount) / this.lineCount * 100;
        }
        
        public String reportFull() {
            return new StringBuffer("Files: ").append(this.fileCount).append(" ").append(report()).toString();
        }
        
        public String report() {
            // Format is "effective/total - percent%", for example "30/40 - 75%".
            return this.effectiveCount + "/" + this.lineCount + " - " + Math.round(getEffectivePercent()) + "%";
        }
    }
    
    
    /**
     * Process a single file, and add it's stats into the stats object.
     * @throws IOException on file read errors
     */
    public void process(File file, Stats stats) throws IOException {
        // Each file starts outside any comment, so an unclosed block comment never spills into the
        // next file.
        int state = NORMAL;
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line = null;
        int fileLines = 0;
        int fileEffective = 0;
        try {
            while ((line = reader.readLine()) != null) {
                boolean lineEffective = false;
                int index = 0;
                fileLines++;
                
                while (index < line.length()) {
                    char ch = line.charAt(index);
            
                    switch (state) {
                        case NORMAL: {
                            // A '/' alone does not mark the line effective. The next character
                            // decides whether it opens a comment.
                            if (ch == '/') {
                                state = PEND_COMMENT;
                            } else if (ch == '\"') {
                                // Characters inside a string literal are skipped, but the opening
                                // quote already marks the line effective.
                                state = IN_STRING;
                                lineEffective = true;
                            } else if (isEffective(ch)) {
                                lineEffective = true;
                            }
                            break;
                        }
                        
                        case PEND_COMMENT: {
                            if (ch == '*') {
                                state = IN_BLOCK_COMMENT;
                            } else if (ch == '/') {
                                state = IN_LINE_COMMENT;
                            } else {
                                state = NORMAL;
                            }
                            break;
                        }
                        
                        case IN_BLOCK_COMMENT: {
                            if (ch == '*') {
                                // A '*' inside a block comment closes it only if the very next
                                // character is '/'.
                                state = PEND_END_BLOCK;
                            }
                            break;
                        }
                        
                        case PEND_END_BLOCK: {
                            if (ch == '/') {
                                state = NORMAL;
                            } else {
                                state = IN_BLOCK_COMMENT;
                            }
                            break;
                        }
                        
                        case IN_LINE_COMMENT: {
                            break;
                        }
                        
                        case IN_STRING: {
                            if (ch == '\"') {
                                state = NORMAL;
                            }
                            break;
                        }
                    }
            
                index++;
                }
        
                // Line comments and strings end at the line end. A '/' left pending at the end
                // cannot start a comment on the next line. A '*' left pending cannot pair with a
                // '/' on the next line, so it falls back into the block comment.
                if (state == IN_LINE_COMMENT) {
                    state = NORMAL;
                } else if (state == IN_STRING) {
                    state = NORMAL;
                } else if (state == PEND_END_BLOCK) {
                    state = IN_BLOCK_COMMENT;
                } else if (state == PEND_COMMENT) {
                    state = NORMAL;
                }
        
                // A line is counted once, however many effective characters it holds.
                if (lineEffective) {
                    fileEffective++;
                }
            }
        } finally {
            // The reader is closed even when reading fails. The stats below are then never
            // updated, so a failed file adds nothing.
            reader.close();
        }
        
        stats.fileCount++;
        stats.lineCount += fileLines;
        stats.effectiveCount += fileEffective;
    }
    
    
    private static boolean isEffective(char ch) {
        // Whitespace and the characters in UNEFFECTIVE do not count. Every other character outside
        // a comment does.
        if (!Character.isWhitespace(ch) && UNEFFECTIVE.indexOf(ch) == -1) {
            return true;
        } else {
            return false;
        }
    }
    
    
    /**
     * Each argument is reported on its own. A directory is searched for .java files, while a plain
     * file is processed whatever its extension. If reading fails, stats stays null and only the
     * error line is printed.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                File f = new File(args[i]);
                Stats stats = null;
                
                if (f.isDirectory()) {
                    stats = countJavaSource(f);
                } else {
                    SourceLineCounter slc = new SourceLineCounter();
                    try {
                        stats = slc.process(f);
                    } catch (IOException e) {
                        System.out.println((new StringBuffer("Error processing ")).append(f).toString());
                    }
                }
                
                if (stats != null) {
                    System.out.println(stats.reportFull());
                }
            }
        } else {
            System.out.println("Need a directory!");
        }
    }
    
    
    /**
     * Process a single file into a new stats object.
     */
    public Stats process(File file) throws IOException {
        Stats stats = new Stats();
        process(file, stats);
        return stats;
    }
    
    
    /**
     * Count source in all java files under the directory.
     */
    public static Stats countJavaSource(File baseDir) {
        // The callbacks below cast their context objects to Stats, so the context passed to
        // execute must be a Stats.
        SourceLineCounter slc = new SourceLineCounter();
        Stats stats = new Stats();
        
        FileFind ff = new FileFind(baseDir);
        ff.setFileFilter(new ExtensionFilter("java"));
        ff.execute(slc, stats);
        
        return stats;
    }
    
    //
    // Pick up the visits in the file tree as we compute the stats.
    //
    
    public void processFile(Object parentContext, File file) {
        try {
            // The file gets its own Stats so it can be printed per file before being merged into
            // the directory total.
            Stats stats = new Stats();
            process(file, stats);
            ((Stats)parentContext).accumulate(stats);
            System.out.println((new StringBuffer("    ")).append(stats.report()).append(" ").append(file.getName()).toString());
        } catch (IOException e) {
            System.out.println((new StringBuffer("Error processing ")).append(file).toString());
        }
    }
    

    public Object beginDir(Object parentContext, File dir) {
        System.out.println(dir.getPath());
        // Each directory collects into a fresh Stats, which endDir merges into its parent.
        return new Stats();
    }
    
    
    public void endDir(Object parentContext, Object thisContext, File dir) {
        Stats stats = (Stats)thisContext;
        // fileCount includes files merged from subdirectories. A directory with no counted files
        // anywhere below it is neither printed nor merged.
        if (stats.fileCount > 0) {
            System.out.println(stats.reportFull() + " - " + dir.getPath());
            ((Stats)parentContext).accumulate(stats);
        }
    }
}
