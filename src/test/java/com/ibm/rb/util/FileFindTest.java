/*
 * Builds a small tree in a temporary folder and checks that SourceLineCounter.countJavaSource
 * counts only .java files, including those in nested directories.
 */
package com.ibm.rb.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFindTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates parent directories first, so nested paths such as pkg/sub/B.java can be written.
     */
    private void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /**
     * The walk enters subdirectories, hands on only the .java files, and each directory's total
     * reaches its parent.
     */
    @Test
    public void sourceLineCounterWalksJavaFilesOfTheTree() throws IOException {
        File base = tmp.getRoot();
        write(new File(base, "A.java"), "/* header\n   more */\nclass A {\n  int a; // x\n}\n");
        write(new File(base, "pkg/sub/B.java"), "class B {\n\n  String s = \"{}\";\n}\n");
        write(new File(base, "pkg/notes.txt"), "text\ntext\n");
        new File(base, "empty").mkdir();

        SourceLineCounter.Stats stats = SourceLineCounter.countJavaSource(base);

        assertEquals(2, stats.fileCount);
        // 9 is A.java's 5 lines plus B.java's 4; notes.txt and the empty directory add nothing.
        assertEquals(9, stats.lineCount);
        assertEquals(4, stats.effectiveCount);
    }
}
