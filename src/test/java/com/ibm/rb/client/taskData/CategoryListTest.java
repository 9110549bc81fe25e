/*
 * Writes task XML fragments into temporary files, each wrapped in a UTF-8 declaration and a tasks
 * root, and checks what CategoryList reads from them. It covers categories and tasks in file
 * order, release flags and labels, optional attributes and descriptions, and the messages for
 * files that are rejected. A rejected case passes when the exception message contains the expected
 * part.
 */
package com.ibm.rb.client.taskData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryListTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call creates a new temporary file holding only the given fragment inside the tasks
     * root, and returns its path for the CategoryList constructor.
     */
    private String write(String xml) throws IOException {
        File f = tmp.newFile();
        FileOutputStream out = new FileOutputStream(f);
        out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tasks>" + xml + "</tasks>").getBytes("UTF-8"));
        out.close();
        return f.getPath();
    }

    /**
     * A production task with a description and no releaseToProdAllowed attribute. It is placed in
     * both categories, so the same task can appear twice.
     */
    private static final String TASK_VIEW = "<task release=\"prod\" name=\"View Objects\" shortName=\"VIEW\" "
            + "class=\"com.ibm.rb.client.tasks.viewers.ViewObjectsTaskPanel\" version=\"1.0\">"
            + "<description>Shows objects.</description></task>";

    @Test
    public void readsCategoriesAndTasksInOrder() throws Exception {
        CategoryList list = new CategoryList(write(
                "<category release=\"prod\" name=\"Viewers\">" + TASK_VIEW
                + "<task release=\"CAT\" name=\"Copy\" shortName=\"CP\" class=\"a.Copy\" version=\"2.1\" releaseToProdAllowed=\"TRUE\"/>"
                + "<task release=\"dev\" name=\"Try\" shortName=\"TR\" class=\"a.Try\" version=\"0.1\" releaseToProdAllowed=\"yes\"/>"
                + "</category><other/><category release=\"dev\" name=\"Tools\">" + TASK_VIEW + "</category>"));
        assertEquals(2, list.getCategoryCount());
        Category viewers = list.getCategory(0);
        assertEquals("Viewers", viewers.getName());
        assertTrue(viewers.isProductionRelease());
        assertTrue(list.getCategory(1).isDevRelease());
        assertEquals(3, viewers.getTaskCount());

        Task view = viewers.getTask(0);
        assertEquals("View Objects", view.toString());
        assertEquals("VIEW", view.getShortName());
        assertEquals("com.ibm.rb.client.tasks.viewers.ViewObjectsTaskPanel", view.getClassName());
        assertEquals("Shows objects.", view.getDescription());
        // A missing releaseToProdAllowed reads as null, not as FALSE.
        assertNull(view.getReleaseToProdAllowed());

        Task copy = viewers.getTask(1);
        // The release written as "CAT" in capitals still counts as a cat release and gets the "CAT
        // TEST- " label.
        assertTrue(copy.isCatRelease());
        assertEquals("CAT TEST- Copy", copy.toString());
        assertEquals("2.1", copy.getVersion());
        assertNull(copy.getDescription());
        assertEquals(Boolean.TRUE, copy.getReleaseToProdAllowed());

        Task tryIt = viewers.getTask(2);
        assertEquals("DEVELOPER- Try", tryIt.toString());
        // The value "yes" reads as FALSE; only "TRUE" gave Boolean.TRUE above.
        assertEquals(Boolean.FALSE, tryIt.getReleaseToProdAllowed());
        assertFalse(tryIt.isProdRelease());
    }

    @Test
    public void invalidFilesAreRejected() throws Exception {
        // A path in the temporary folder that was never written.
        assertRejected(tmp.getRoot().getPath() + "/none.xml", "does not exist");
        // A tasks root with no category inside.
        assertRejected(write(""), "missing <category> tags");
        assertRejected(write("<category release=\"prod\" name=\"Empty\"/>"), "missing <task> tags");
        assertRejected(write("<category name=\"NoRelease\">" + TASK_VIEW + "</category>"),
                "Missing attribute: release");
        assertRejected(write("<category release=\"prod\" name=\"X\"><task release=\"prod\" name=\"T\" "
                + "shortName=\"T\" version=\"1\"/></category>"), "Missing attribute: class");
        // The category is never closed, so the file fails to parse.
        assertRejected(write("<category release=\"prod\" name=\"X\">"), "not a well formed XML document");
    }

    /**
     * Passes only when the constructor throws with reason inside its message. If the file loads
     * instead, the test fails with reason as its message.
     */
    private static void assertRejected(String file, String reason) {
        try {
            new CategoryList(file);
            fail(reason);
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains(reason));
        }
    }
}
