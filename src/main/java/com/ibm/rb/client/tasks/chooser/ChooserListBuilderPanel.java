/*
 * Retrieves objects of one kind from the selected MPD, and for some kinds the selected product,
 * using a monitored background task. The result is kept unfiltered in workingList, and the buffer
 * list shows a filtered copy that can also be sorted alphabetically. The move buttons turn the
 * buffer's objects, all or only the selected ones, into their SM object delegates and either add
 * them to the master list panel or replace its contents. configure() keeps button enablement in
 * step with retrieval readiness and the buffer's size and selection. It runs after every refill
 * and on every buffer selection change. The base constructor builds no UI, so each subclass
 * constructor calls initialize() after super.
 */
package com.ibm.rb.client.tasks.chooser;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.MasterListPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.StringPattern;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Builder panel that retrieves objects into a buffer list and
 * adds them to the master list, which is in the same panel,
 * either a selection (or all) or replacing the list.
 * It supports a filter and ordering.
 *
 */
public abstract class ChooserListBuilderPanel extends RBJpanel {

    // parent
    protected ChooseObjectsTaskPanel parentTaskPanel;

    // members
    private RBObjectList masterList;
    /**
     * Unfiltered result of the last retrieval. It is null before any retrieval and after
     * changedSelectedMPD, and the buffer always shows a list derived from it rather than this list
     * itself.
     */
    private RBObjectList workingList = null;
    /**
     * Null means no filter. Only doFilter sets it, from the text field, and setRBObjectList resets
     * it to null without clearing the field, so the next Filter click or order change reapplies
     * the typed text.
     */
    private StringPattern currentPattern = null;

    // ui
    private RBJList bufferList = null;
    private MasterListPanel masterListPanel = null;
    private JButton retrieveButton = null;
    private JButton addSelectedButton = null;
    private JButton addAllButton = null;
    private JButton replaceSelectedButton = null;
    private JButton replaceAllButton = null;
    private JLabel addLabel = null;
    private JLabel replaceLabel = null;
    private JTextField filterTextField = null;
    private JButton filterButton = null;
    private JRadioButton orderRouteRadioButton = null;
    private JRadioButton orderAlphaRadioButton = null;
    private JLabel orderLabel = null;


    /**
     * Used both as the title above the buffer and in the progress message "Retrieving <type>...".
     */
    protected abstract String getTypeName();
    /**
     * Called inside the background task's runTask with the MPD and product captured when Retrieve
     * was clicked. The product is passed as selected, with no null check here.
     */
    protected abstract RBObjectList retrieveRBObjectList(MainProcessDefinition mpd, Product product, TaskMonitor tm) throws SMException;

    /**
     * Only stores the references; the layout and components are created later by initialize().
     */
    public ChooserListBuilderPanel(ChooseObjectsTaskPanel parentTaskPanel, RBObjectList masterList) {
        super(null);
        this.parentTaskPanel = parentTaskPanel;
        this.masterList = masterList;
    }

    protected RouteBuildModel getRouteBuildModel() {
        return parentTaskPanel.getRouteBuildModel();
    }

    /**
     * Replaces the retrieved objects, drops the filter and rebuilds the buffer; a null list
     * empties it. Failures are reported through handleException rather than thrown, because
     * callers include the task's postRunTask and changedSelectedMPD.
     */
    public void setRBObjectList(RBObjectList rboList) {
        try {
            workingList = rboList;
            currentPattern = null;
            fillBufferList();
            configure();
        }
        catch (Throwable e) {
            handleException(e, "Error retrieving objects");
        }
    }



    /**
     * Objects retrieved for the previous MPD no longer apply, so the buffer is cleared, and
     * configure() re-evaluates whether Retrieve is enabled for the new selection.
     */
    public void changedSelectedMPD() {
        setRBObjectList(null);
    }






    /**
     * Each constraint string names a component before the colon and places its edges relative to
     * other named components, some of which are added later in this method, such as buffer and
     * replaceS. If a subclass supplies a local panel, it goes at the top and the filter field
     * moves below it.
     */
    protected void initialize() {
        this.setLayout(new ComponentLayout(400, 300));

        JPanel local = getLocalPanel();
        if (local != null) {
            add(local, "local:L=+2;T=+2;R=buffer.R");
            add(getFilterTextField(), "filterT:L=local.L;T=local.B+2;W=120");
        }
        else {
            add(getFilterTextField(), "filterT:L=+2;T=+2;W=120");
        }

        add(getFilterButton(), "filterB:L=R+2;T=T;B=B");

        add(getOrderLabel(), "lab:L=filterB.R+8;T=filterT.T");
        add(getOrderRouteRadioButton(), "route:L=lab.R+2;T=lab.T;B=lab.B");
        add(getOrderAlphaRadioButton(), "alpha:L=route.R;T=lab.T;B=lab.B");

        add(getRetrieveButton(), "retrieve:L=+2;T=filterT.B+2");

        add(createTitleLabel(getTypeName()), "title:L=buffer.L;T=retrieve.B+2;R=buffer.R");

        JScrollPane scroll = new JScrollPane(getBufferRBJList(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(scroll, "buffer:L=+0;T=title.B+2;R=addL.L-8;B=1.0");

        add(getAddLabel(), "addL:T=buffer.T+10;L=replaceS.L-20;R=master.L-8");
        add(getAddSelectedButton(), "addS:T=addL.B+4;L=replaceS.L;R=master.L-8");
        add(getAddAllButton(), "addA:T=addS.B+4;L=replaceS.L;R=master.L-8");

        add(getReplaceLabel(), "replaceL:T=addA.B+12;L=addL.L;R=master.L-8");
        add(getReplaceSelectedButton(), "replaceS:T=replaceL.B+4;R=master.L-8");
        add(getReplaceAllButton(), "replaceA:L=replaceS.L;T=replaceS.B+4;R=master.L-8");

        add(getMasterListPanel(), "master:T=+0;R=1.0;B=1.0;W=240");

        ButtonGroup bg = new ButtonGroup();
        bg.add(getOrderRouteRadioButton());
        bg.add(getOrderAlphaRadioButton());
        // Selecting Route here fires its item listener, which runs changeOrder and fills the
        // buffer from the still-null working list. By default the buffer therefore keeps retrieval
        // order.
        getOrderRouteRadioButton().setSelected(true);

        // The buffer is still empty, so all four move buttons start disabled.
        configure();
    }


    /**
     * The "All" buttons need at least one item in the buffer and the "Selected" buttons need at
     * least one selected item. For example, five items with none selected enable only the two
     * "All" buttons.
     */
    private void configure() {
        getRetrieveButton().setEnabled(isReadyToRetrieve());

        boolean hasItems = (getBufferRBJList().getListSize() > 0);
        boolean hasSelection = (getBufferRBJList().getSelectedCount() > 0);

        getAddAllButton().setEnabled(hasItems);
        getAddSelectedButton().setEnabled(hasSelection);
        getReplaceAllButton().setEnabled(hasItems);
        getReplaceSelectedButton().setEnabled(hasSelection);
    }

    // Override for dependencies
    protected boolean isReadyToRetrieve() {
        // The base rule needs only an MPD; subclasses that also use the product override this. The
        // rule controls only whether the button is enabled, and doRetrieveObjects itself checks
        // just the MPD.
        if (parentTaskPanel.getSelectedMPD() != null) return true;
        return false;
    }

    /**
     * Handles snapshot, filter, and ordering, and populates
     * buffer list.
     */
    private void fillBufferList() throws SMException {
        // Objects whose identifier matches the pattern go into a new list in their original order;
        // otherwise the whole working list is copied. With a null working list, null goes to the
        // buffer, which empties it.
        RBObjectList rboList = null;
        if (workingList != null) {
            if (currentPattern != null) {
                rboList = new RBObjectList(workingList.getRouteBuildModel());
                for (int i=0; i<workingList.getRBObjectCount(); i++) {
                    if (currentPattern.matches(workingList.getRBObject(i).getIdentifier())) {
                        rboList.addRBObject(workingList.getRBObject(i));
                    }
                }
            }
            else rboList = workingList.copy();

            // Sorting runs after filtering, so only the matched objects are ordered. Route order
            // leaves the retrieval order unchanged.
            if (isSortAlpha()) rboList = rboList.sort();
        }
        getBufferRBJList().setRBObjectList(rboList);
    }






    /**
     * If no MPD is selected it returns without doing anything. The selection is read into finals
     * before dispatch, so the task works on what was selected at click time. runTask fetches the
     * list, and postRunTask passes it to setRBObjectList, which resets the filter.
     */
    private void doRetrieveObjects() {
        final MainProcessDefinition mpd = parentTaskPanel.getSelectedMPD();
        if (mpd == null) return;
        final Product product = parentTaskPanel.getSelectedProduct();
        MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), new StringBuffer("Retrieving ").append(getTypeName()).append("...").toString(), this) {
            private RBObjectList list = null;
            public void runTask() throws Throwable {
                list = retrieveRBObjectList(mpd, product, getTaskMonitor());
            }
            public void postRunTask() throws Throwable {
                setRBObjectList(list);
            }
        };
        task.dispatch();
    }

    /**
     * Adds every object in the buffer, meaning the filtered and ordered view rather than the
     * working list.
     */
    private void doAddAllObjects() {
        try {
            getMasterListPanel().addToMasterList(convert(getBufferRBJList().toList()));
        }
        catch (Throwable e) {
            handleException(e, "Error retrieving objects");
        }
    }

    private void doAddSelectedObjects() {
        try {
            getMasterListPanel().addToMasterList(convert(getBufferRBJList().getSelectedRBObjectsAsList()));
        }
        catch (Throwable e) {
            handleException(e, "Error retrieving objects");
        }
    }

    /**
     * Replaces the master list's whole contents with the buffer's objects.
     */
    private void doReplaceAllObjects() {
        try {
            getMasterListPanel().replaceMasterList(convert(getBufferRBJList().toList()));
        }
        catch (Throwable e) {
            handleException(e, "Error retrieving objects");
        }
    }

    private void doReplaceSelectedObjects() {
        try {
            getMasterListPanel().replaceMasterList(convert(getBufferRBJList().getSelectedRBObjectsAsList()));
        }
        catch (Throwable e) {
            handleException(e, "Error retrieving objects");
        }
    }

    /**
     * Empty text clears the filter. Only SMException is caught here; other exceptions propagate to
     * the caller.
     */
    private void doFilter() {
        try {
            String text = getFilterTextField().getText();
            currentPattern = StringUtilities.isEmpty(text) ? null : new StringPattern(text);
            fillBufferList();
            configure();
        }
        catch (SMException e) {
            handleException(e, "Failed to filter Objects");
        }
    }

    /**
     * Reuses doFilter so the field's current text is reapplied together with the new order. A
     * switch fires both radio buttons' listeners, one deselected and one selected, so the buffer
     * is rebuilt twice.
     */
    private void changeOrder() {
        doFilter();
    }

    /**
     * Converts a list of RBChooserObjects to SM objects.
     */
    private List convert(List rboList) {
        // Every element must be an RBChooserObject, otherwise the cast throws and the calling do*
        // method reports it. The delegates are returned in the same order.
        ArrayList list = new ArrayList();
        Iterator iter = rboList.iterator();
        while (iter.hasNext()) {
            RBChooserObject rbo = (RBChooserObject) iter.next();
            list.add(rbo.getSMObjectDelegate());
        }
        return  list;
    }


    private boolean isSortAlpha() {
        return getOrderAlphaRadioButton().isSelected();
    }







    //------------------------------------------------------------------------
    // UI Accessors
    //------------------------------------------------------------------------

    // Override for local use of local panel
    protected JPanel getLocalPanel() {
        // Null means no extra panel, and initialize() then places the filter field at the top.
        return null;
    }

    private MasterListPanel getMasterListPanel() {
        if (masterListPanel == null) {
            // Wraps the master list passed to the constructor; all add and replace actions go
            // through this panel.
            masterListPanel = new MasterListPanel(masterList, "Master List", null, false);
        }
        return masterListPanel;
    }

    private RBJList getBufferRBJList() {
        if (bufferList == null) {
            bufferList = new RBJList(false);

            RBObjectMenuHandler mh = new RBObjectMenuHandler(false, true, true);
            mh.install(bufferList, bufferList);

            // Keeps the "Selected" buttons in step with the buffer's selection as it changes.
            bufferList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    configure();
                }
            });
        }
        return bufferList;
    }

    private JButton getRetrieveButton() {
        if (retrieveButton == null) {
            retrieveButton = new JButton();
            retrieveButton.setText("Retrieve Objects");
            retrieveButton.setMargin(new Insets(0,2,0,2));
            retrieveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doRetrieveObjects();
                }
            });
        }
        return retrieveButton;
    }

    private JButton getAddSelectedButton() {
        if (addSelectedButton == null) {
            addSelectedButton = new JButton();
            addSelectedButton.setText("Selected >>");
            addSelectedButton.setMargin(new Insets(0,2,0,2));
            addSelectedButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doAddSelectedObjects();
                }
            });
        }
        return addSelectedButton;
    }

    private JButton getAddAllButton() {
        if (addAllButton == null) {
            addAllButton = new JButton();
            addAllButton.setText("All >>");
            addAllButton.setMargin(new Insets(0,2,0,2));
            addAllButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doAddAllObjects();
                }
            });
        }
        return addAllButton;
    }


    private JButton getReplaceSelectedButton() {
        if (replaceSelectedButton == null) {
            replaceSelectedButton = new JButton();
            replaceSelectedButton.setText("Selected =>");
            replaceSelectedButton.setMargin(new Insets(0,2,0,2));
            replaceSelectedButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doReplaceSelectedObjects();
                }
            });
        }
        return replaceSelectedButton;
    }

    private JButton getReplaceAllButton() {
        if (replaceAllButton == null) {
            replaceAllButton = new JButton();
            replaceAllButton.setText("All =>");
            replaceAllButton.setMargin(new Insets(0,2,0,2));
            replaceAllButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doReplaceAllObjects();
                }
            });
        }
        return replaceAllButton;
    }

    private JLabel getAddLabel() {
        if (addLabel == null) {
            addLabel = new JLabel();
            addLabel.setText("Add");
            // Blue text with a one-pixel blue bottom rule marks the Add and Replace button groups
            // as headings.
            addLabel.setForeground(Color.BLUE);
            addLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLUE));
        }
        return addLabel;
    }

    private JLabel getReplaceLabel() {
        if (replaceLabel == null) {
            replaceLabel = new JLabel();
            replaceLabel.setText("Replace");
            replaceLabel.setForeground(Color.BLUE);
            replaceLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLUE));
        }
        return replaceLabel;
    }

    private JTextField getFilterTextField() {
        if (filterTextField == null) {
            filterTextField = new JTextField();
        }
        return filterTextField;
    }

    private JButton getFilterButton() {
        if (filterButton == null) {
            filterButton = new JButton();
            filterButton.setText("Filter");
            filterButton.setMargin(new Insets(0, 2, 0, 2));
            filterButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doFilter();
                }
            });
        }
        return filterButton;
    }

    private JRadioButton getOrderRouteRadioButton() {
        if (orderRouteRadioButton == null) {
            orderRouteRadioButton = new JRadioButton();
            orderRouteRadioButton.setText("Route");
            // Fires on both selection and deselection; the ButtonGroup set up in initialize()
            // keeps only one order active.
            orderRouteRadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    changeOrder();
                }
            });
        }
        return orderRouteRadioButton;
    }

    private JRadioButton getOrderAlphaRadioButton() {
        if (orderAlphaRadioButton == null) {
            orderAlphaRadioButton = new JRadioButton();
            orderAlphaRadioButton.setText("Alphabetic");
            orderAlphaRadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    changeOrder();
                }
            });
        }
        return orderAlphaRadioButton;
    }

    private JLabel getOrderLabel() {
        if (orderLabel == null) {
            orderLabel = new JLabel();
            orderLabel.setText("Order By:");
        }
        return orderLabel;
    }

}
