/*
 * Builds TaskListPanel instances over a category that CategoryList reads from a temporary
 * tasks.xml, then reads the entries of the panel's JList to see which tasks it offers to an
 * ordinary user and to a developer. The test changes the developer user property and user.home,
 * and restore puts both back after each test so that later tests see neither change.
 */
package com.ibm.rb.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.rb.client.taskData.Category;
import com.ibm.rb.client.taskData.CategoryList;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TaskListPanelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The user.home value from before the test. It stays null until the test saves it, and restore
     * resets the property only when it was saved.
     */
    private String userHome;

    @After
    public void restore() {
        // Clears the developer property the test set, so a panel built later again lists
        // production tasks only.
        RBSystem.setUserProperty(RBSystem.PROP_DEVELOPER, "");
        if (userHome != null) {
            System.setProperty("user.home", userHome);
        }
    }

    private File write(String name, String text) throws IOException {
        File f = new File(tmp.getRoot(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f;
    }

    /**
     * Depth-first search of the component tree. Returns the first component that is an instance of
     * type, or null when there is none.
     */
    private static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins each entry's toString with ';', so "View;" means exactly one entry. The entry text
     * carries the release prefix, such as "CAT TEST- ".
     */
    private static String tasks(TaskListPanel panel) {
        JList list = (JList) find(panel, JList.class);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            sb.append(list.getModel().getElementAt(i)).append(';');
        }
        return sb.toString();
    }

    /**
     * A category's tab lists, for an ordinary user, its production tasks only; a developer sees
     * them all, and the chosen task is the one to open.
     */
    @Test
    public void tasksFollowTheRelease() throws Exception {
        userHome = System.getProperty("user.home");
        // Points user.home at a fresh empty folder for the panels built below; restore puts the
        // old value back.
        System.setProperty("user.home", tmp.newFolder("home").getPath());
        File xml = write("tasks.xml", "<tasks><category release=\"prod\" name=\"Viewers\">"
                + "<task release=\"prod\" name=\"View\" shortName=\"V\" class=\"a.V\" version=\"1\"/>"
                + "<task release=\"cat\" name=\"Copy\" shortName=\"C\" class=\"a.C\" version=\"1\"/>"
                + "<task release=\"dev\" name=\"Try\" shortName=\"T\" class=\"a.T\" version=\"1\">"
                + "<description>Tries.</description></task></category></tasks>");
        Category viewers = new CategoryList(xml.getPath()).getCategory(0);

        // Without the developer property the panel lists only the prod task View; Copy (cat) and
        // Try (dev) are left out.
        assertEquals("View;", tasks(new TaskListPanel(null, null, viewers)));

        // With the developer property set, the same category also lists its cat and dev tasks, in
        // file order and with their prefixes.
        RBSystem.setUserProperty(RBSystem.PROP_DEVELOPER, "etuor");
        TaskListPanel all = new TaskListPanel(null, null, viewers);
        assertEquals("View;CAT TEST- Copy;DEVELOPER- Try;", tasks(all));
        assertNull(all.getSelectedTask());
        ((JList) find(all, JList.class)).setSelectedIndex(1);
        assertEquals("a.C", all.getSelectedTask().getClassName());
    }
}
