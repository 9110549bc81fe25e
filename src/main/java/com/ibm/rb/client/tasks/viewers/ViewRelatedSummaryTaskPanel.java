/*
 * A Swing task panel that collects objects into a working list, queries the related-object summary
 * for the selected ones in a background task, filters the results with five check boxes, and shows
 * them in a table with switchable column perspectives and HTML export. Choosing in the object type
 * selector calls back objectTypeSelectorChanged, which appends rows to the working list. The
 * retrieve button runs doRetrieve, which stores the selection in selectedObjects and dispatches a
 * task. The task runs buildRelatedSummaryList, which passes each summary tree through
 * prepareSubRelation and prepareRelatedSummary into one HashSet. postRunTask then fills the
 * related table and records the options the HTML export heading reads back.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.list.RBObjectTable;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.ChangeNotice;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.MessageSend;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brChangeItemData_struct;
import com.ibm.siview.sm.brRelatedSummaryReportDetailInfo_struct;
import com.ibm.siview.sm.brRelatedSummaryReportInfo_struct;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * View Related Summary Report.
 */
public class ViewRelatedSummaryTaskPanel extends RBTaskPanel implements ObjectTypeSelector.Listener {

    /**
     * Lazily built by getBodyPanel, which lays out the controls and a split pane holding the
     * working list and the result table.
     */
    private JPanel bodyPanel;

    private JPanel bodyLeftPanel;
    private ObjectTypeSelector objectTypeSelector;
    private RBObjectTable objectsList;
    /**
     * Snapshot of the working-list selection taken by doRetrieve; buildRelatedSummaryList reads it
     * on the task thread and postRunTask hands it to the table for the export heading.
     */
    private RBObjectList selectedObjects;
    private JLabel objListTitle1;
    private JLabel objListTitle2;
    private JButton selectAllButton;
    private JButton removeButton;

    private RelatedSummaryTable relatedTable;
    private JButton retrieveButton;
    private JCheckBox smCheckBox;
    private JCheckBox mmCheckBox;
    private JCheckBox includeBRCheckBox;
    private JCheckBox contextCheckBox;
    private JCheckBox showCheckBox;
    /**
     * Lists the shared column formats of the result table plus "All"; a change of selection
     * reloads the table's columns through changePerspective.
     */
    private JComboBox perspectiveComboBox = null;
    
    /**
     * Lazily filled by getAllowedClasses: the class ids of change-notice items that are turned
     * into objects to query.
     */
    private Set allowedClasses = null;
    /**
     * Lazily filled by getFilterIndependedClasses: class ids treated as independent, which skip
     * the branch and context filters and are kept even when they have children.
     */
    private Set filterIndependedClasses = null;

    public ViewRelatedSummaryTaskPanel() {
        super();
        initialize();
    }
    
    public RouteBuildModel getRouteBuildModel() {
        return RBSystem.getRBModel();
    }

    protected String getTaskTitle() {
        return "View Summary Objects";
    }

    /**
     * Callback from the object type selector, registered in getObjectTypeSelector; each child of
     * the chosen list is appended as a row, with no check for rows already present, so repeated
     * choices can add the same object again.
     */
    public void objectTypeSelectorChanged() {
        try {
            RBObject[] list = objectTypeSelector.getSelectedRBObjectList().getChildren();
            for (int i = 0; i < list.length; i++) {
                getObjectsList().addRow(list[i]);
            }
            getObjListTitle2().setVisible(false);
        }
        catch (Throwable e) {
            // Any failure, including a null list from the selector, is reported through
            // handleException instead of escaping the listener.
            handleException(e);
        }
    }
    
    /**
     *  aufgerufen vom Button
     */
    private void doRetrieve() {
        
        // Stored in the field rather than a local because the anonymous task below and
        // buildRelatedSummaryList read it later, on other threads.
        selectedObjects = getObjectsList().getSelectedAsRBObjectList();
        if (selectedObjects != null && !selectedObjects.isEmpty()) {
            // nichts zu tun
        }
        else {
            // With nothing selected no task is started; the result table is emptied and its title
            // blanked so stale results are not shown.
            getRelatedTable().clearData();
            getRelatedTable().setTitle(" ");
            return;
        }
        
        MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Retrieving Related Object Summary", this) {
            
            // Written by runTask on the worker and read by postRunTask; it stays null if runTask
            // throws before assigning it.
            ArrayList relatedList= null;

            protected void runTask() throws Throwable {
                relatedList = buildRelatedSummaryList(getTaskMonitor());
            }
            
            // Sorting happens here, after the worker has finished, so the table receives an
            // ordered list; the option flags passed to setContextData are read again from the
            // check boxes at this point.
            protected void postRunTask() throws Throwable {
                if (relatedList != null) {
                    Collections.sort(relatedList, new SummaryObject.ClassIdentifierComparator());
                    getRelatedTable().setData(relatedList);
                    getRelatedTable().setTitle("Related Objects");
                    getRelatedTable().setContextData(selectedObjects, smCheckBox.isSelected(), mmCheckBox.isSelected(), includeBRCheckBox.isSelected(), contextCheckBox.isSelected(), showCheckBox.isSelected());
                    getObjListTitle2().setVisible(false);
                }
                else {
                    getRelatedTable().clearData();
                    getRelatedTable().setTitle(" ");
                }
                
                // Re-evaluates the retrieve button after the table changes.
                configure();
            }
        };
        task.dispatch();
    }
    
    private Set getAllowedClasses() {
        if (allowedClasses == null) {
            allowedClasses = new HashSet();
            allowedClasses.add("EQ10");
            allowedClasses.add("EQ11");
            allowedClasses.add("PC01");
            allowedClasses.add("PC02");
            allowedClasses.add("PC03");
        }
        return allowedClasses;
    }
    
    /**
     * Two groups of classes use this set: prepareRelatedSummary adds them past the branch and
     * context filters, and prepareSubRelation keeps them in the expanded list even when they have
     * children.
     */
    private Set getFilterIndependedClasses() {
        if (filterIndependedClasses == null) {
            filterIndependedClasses = new HashSet();
            filterIndependedClasses.add("EQ11");
            filterIndependedClasses.add("EQ11_M");
            filterIndependedClasses.add("EQ10");
            filterIndependedClasses.add("EQ10_M");
        }
        return filterIndependedClasses;
    }
    
    /**
     * @param tm
     * @throws SMException
     */
    private ArrayList buildRelatedSummaryList(TaskMonitor tm) throws SMException {
        // First phase: a change notice contributes one new SM object for each change item whose
        // class id is in getAllowedClasses, and any other selected object contributes its own SM
        // object. For example, two selected objects where one is a change notice with three items,
        // two of them allowed, give a list of three.
        int n1 = selectedObjects.getRBObjectCount();
        ArrayList rboListTemp = new ArrayList();
        for (int i = 0; i < n1; i++) {
            SMObject smo = selectedObjects.getRBObject(i).getSMObject();
            if (smo instanceof ChangeNotice) {
                ChangeNotice cn = (ChangeNotice) smo;
                brChangeItemData_struct[] chData = cn.getChangeItemData();
                for (int i1 = 0; i1 < chData.length; i1++) {
                    if (getAllowedClasses().contains(chData[i1].classId)) {
        				ClassType ct = SMObject.classTypeForClassId(chData[i1].classId);
        				SMObject smObject = SMObject.create(RBSystem.getRBModel(), ct, chData[i1].content);
                        rboListTemp.add(smObject);
                    }
                }
            }
            else {
                // Added even when null; the second phase skips null entries.
                rboListTemp.add(smo);
            }
        }
        
        // Progress is determinate only for more than one object: for n = 3 the monitor is set to 0
        // of 3 and then moves to 1, 2 and 3 as each object starts; a single object only gets a
        // started message with its identifier.
        int n = rboListTemp.size();
        if (n > 1) {
            tm.taskRunning(0, n);
        }
        
        HashSet set = new HashSet(); // alle relevanten Objekte, ohne Dublikate
        for (int i = 0; i < n; i++) {
            SMObject smo = (SMObject) rboListTemp.get(i);
            if (smo != null) {
                // show progress
                if (n > 1) {
                    tm.taskMessage(smo.getIdentifier());
                    tm.taskRunning(i + 1, n);
                }
                else {
                    tm.taskStarted(smo.getIdentifier());
                }

                // The SM box queries getRelatedSummary(false) and the MM box
                // getRelatedSummary(true); with both checked, both summaries feed the same set,
                // and with neither checked the set stays empty and an empty, non-null list is
                // returned.
                try {
                    // Available SM Associations
                    if (smCheckBox.isSelected()) {
                        brRelatedSummaryReportInfo_struct sum = smo.getRelatedSummary(false);
                        prepareRelatedSummary(sum, set);
                    }
                    
                    // Available MM Associations
                    if (mmCheckBox.isSelected()) {
                        brRelatedSummaryReportInfo_struct sum = smo.getRelatedSummary(true);
                        prepareRelatedSummary(sum, set);
                    }
                }
                catch (QueryObjectFailed e) {
                    // A failed query ends the whole retrieval; only its message is carried on in a
                    // MessageException.
                    throw new MessageException(e.getMessage());
                }
            }
        }
        
        // add summary objects from set to list
        ArrayList list = new ArrayList();
        // The HashSet merges entries that SummaryObject's equality treats as the same across all
        // objects and both SM and MM summaries; the order is arbitrary here and is fixed by the
        // sort in postRunTask.
        list.addAll(set);
        return list;
    }
    
    /**
     * @param sum
     * @param set
     * @throws SMException
     */
    private void prepareRelatedSummary(brRelatedSummaryReportInfo_struct sum, HashSet set) throws SMException {
        // Turns one summary tree into accepted SummaryObjects. The root is queued first,
        // prepareSubRelation queues the leaves and independent nodes, and each queued node then
        // passes the option filters before it, and for dependent nodes its relation chain, is
        // added to set.
        brRelatedSummaryReportDetailInfo_struct detail = sum.relatedSummaryReportDetail;
        Logger.getRootLogger().debug(new StringBuffer("objectId=").append(sum.objectId).toString());

        // saveList is shared across the whole recursion so that back-references deeper in the tree
        // can be resolved to details met earlier.
        ArrayList saveList = new ArrayList();
        ArrayList expandedList = new ArrayList();
        
        SummaryObject so = new SummaryObject(detail);
        expandedList.add(so);
        // The root is already in expandedList, so it is considered even when it has children; if
        // it is a leaf or independent, prepareSubRelation queues it a second time and the set
        // absorbs the repeat.
        prepareSubRelation(so, saveList, expandedList);
        for (int i = 0; i < expandedList.size(); i++) {
            so = (SummaryObject) expandedList.get(i);
            detail = so.getInfo();
            
            // Independent classes only pass the show filter: when "show Prod & MainPD only" is
            // unchecked everything is added, otherwise only PR03, PR03_M, PC03 or PC03_M.
            if (getFilterIndependedClasses().contains(detail.classId)) {
                // add independent objects filtered by show only Prod/PD
                String classId = so.getClassId();
                if (!showCheckBox.isSelected() || 
                        classId.equals("PR03") || classId.equals("PR03_M") ||
                        classId.equals("PC03") || classId.equals("PC03_M")) {
                    set.add(so);
                }
            }
            else {
                // Branch & Subroutes filter test
                if (!includeBRCheckBox.isSelected() && so.isSubRouteDependency()) {
                    continue;
                }

                // LR-PD context relation only:
                // add only if PR03 is assigned to PD/LRecipe
                if (contextCheckBox.isSelected() && so.getLR() != null && so.getPD() != null && (detail.classId.equals("PR03") || detail.classId.equals("PR03_M"))) {
                    Product prod = (Product)so.getSMObject();
                    String lr = so.getPD().getLRecipe(prod);
                    Logger.getRootLogger().debug(new StringBuffer("Recipe found: ").append(lr).append(" for PD ").append(so.getPD().getIdentifier()).toString());
                    if (lr.equals(so.getLR())) {
                        // add, if PR03 assigned to LRecipe
                    }
                    else {
                        continue;
                    }
                }
                
                Logger.getRootLogger().debug(so.getRelationChainAsString());
                
                // add all objects of way to PD into set
                if (so.getRelationChain() != null) {
                    for (int i1 = 0; i1 < so.getRelationChain().size(); i1++) {
                        SummaryObject so2 = (SummaryObject) so.getRelationChain().get(i1);
                        String classId = so2.getClassId();
                        
                        // show only Prod/PD
                        if (!showCheckBox.isSelected() || 
                                classId.equals("PR03") || classId.equals("PR03_M") ||
                                classId.equals("PC03") || classId.equals("PC03_M")) {
                            set.add(so2);
                        }
                    }
                }

                // add last object into set
                String classId = so.getClassId();
                
                // show only Prod/PD
                if (!showCheckBox.isSelected() || 
                        classId.equals("PR03") || classId.equals("PR03_M") ||
                        classId.equals("PC03") || classId.equals("PC03_M")) {
                    set.add(so);
                }
            }
        }
    }
    
    /**
     * @param so
     * @param saveList
     * @param expandedList
     * @throws SMException
     */
    private void prepareSubRelation(SummaryObject so, ArrayList saveList, ArrayList expandedList) throws SMException {
        brRelatedSummaryReportDetailInfo_struct detail = so.getInfo();
        Logger.getRootLogger().debug(detail.objectId.identifier + " " + detail.classId + " <" + detail.processFlowType + ">");
        Logger.getRootLogger().debug(new StringBuffer("hidden: ").append(detail.hiddenActiveFlag).append(" nextSearch: ").append(detail.nextSearchFlag).toString());
        
        // A false nextSearchFlag marks a node whose children were not returned here. Its children
        // are then taken from the first earlier detail in saveList with the same class id and
        // identifier. For example, if A was met with children B and C, a later non-searched A
        // walks B and C again under the new parent. Without a match, the node's own details are
        // used.
        if (detail.nextSearchFlag == false) {
            // -> aus save list die Details nehmen
            for (int i = 0; i < saveList.size(); i++) {
                brRelatedSummaryReportDetailInfo_struct detail3 = (brRelatedSummaryReportDetailInfo_struct) saveList.get(i);
                if (detail.classId.equals(detail3.classId) && detail.objectId.identifier.equals(detail3.objectId.identifier)) {
                    // Only the local variable changes; so keeps its original info, so the
                    // replacement only supplies the children walked below.
                    detail = detail3;
                    Logger.getRootLogger().debug("replace detail structure");
                    break;
                }
            }
        }
        else {
            // Only fully searched details are recorded, which makes them the sources for later
            // back-references.
            saveList.add(detail);
        }
        
        // leaf entries and independent objects are made available in expandedList for to add them to set
        brRelatedSummaryReportDetailInfo_struct[] detail2 = detail.relatedSummaryReportDetails;
        // Independent nodes are queued even with children, and the loop below still descends into
        // those children.
        if (detail2.length == 0 || getFilterIndependedClasses().contains(detail.classId)) {
            expandedList.add(so);
        }
        
        for (int i = 0; i < detail2.length; i++) {
            SummaryObject so2 = new SummaryObject(detail2[i], so);
            prepareSubRelation(so2, saveList, expandedList);
        }
    }
    
    /**
     *  aufgerufen vom Button
     */
    public void doSelectAll() {
        int n = getObjectsList().getTableModel().getRowCount();
        getObjectsList().getSelectionModel().setSelectionInterval(0, n - 1);
    }
    

    /**
     * Reached through createMethodCall("removeSelected") by name, so renaming it must also change
     * that string; the table is rebuilt from all rows minus the selected ones.
     */
    public void removeSelected() {
        RBObjectList rboList = getObjectsList().getSelectedAsRBObjectList();
        RBObjectList rbAll = getObjectsList().getDataAsRBObjectList();
        rbAll.removeAll(rboList.asList());
        getObjectsList().setData(rbAll.asList(), true);
    }
    
    /**
     * Configure task panel based upon current form data and logic.
     **/
    private void configure() {
        // The only rule for the retrieve button is at least one selected row in the working list;
        // the result table's selection plays no part, even though its listener also calls this.
        getRetrieveButton().setEnabled(getObjectsList().getSelectedCount() > 0);
    }

    protected JPanel getBodyPanel() {
        
        // Each constraint string starts with a component name that later constraints position
        // against, for example "sm" is placed relative to "ots".
        if (bodyPanel == null) {
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(550, 300));
            
            bodyPanel.add(getObjectTypeSelector(), "ots:L=+0;T=+0");
            bodyPanel.add(getsmCheckBox(), "sm:L=ots.R+20;T=ots.T+2");
            // The related table is created here, before getPerspectiveComboBox runs, because that
            // method reads the relatedTable field directly and needs it to exist.
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getBodyLeftPanel(), getRelatedTable());
            
            bodyPanel.add(getmmCheckBox(), "mm:L=sm.L;T=sm.B+2");
            bodyPanel.add(getincludeBRCheckBox(), "br:L=sm.R+5;T=ots.T+2");
            bodyPanel.add(getcontextCheckBox(), "context:L=br.L;T=br.B+2");
            bodyPanel.add(getShowCheckBox(), "show:L=br.L;T=context.B+2");
            bodyPanel.add(getPerspectiveComboBox(), "per:L=context.R+15;T=ots.T+2;R=retrieve.R");

            bodyPanel.add(getRetrieveButton(), "retrieve:L=per.L;T=per.B+2");
            bodyPanel.add(split, "split:L=ots.L+2;T=retrieve.B+6;R=1.0-2;B=1.0-2");
            // Sets the initial button state; with an empty working list the retrieve button starts
            // disabled.
            configure();
        }
        return bodyPanel;
    }

    /**
     * This method initializes bodyLeftPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getBodyLeftPanel() {
        if (bodyLeftPanel == null) {
            bodyLeftPanel = new JPanel();
            bodyLeftPanel.setLayout(new ComponentLayout(100, 100));
            
            bodyLeftPanel.add(getObjListTitle1(), "t1:L=list.L+2;T=+0;R=list.R-2");
            bodyLeftPanel.add(getObjListTitle2(), "t2:L=t1.L;T=t1.B+2;R=t1.R");
            bodyLeftPanel.add(getselectAllButton(), "all:L=t1.L;T=t2.B+2");
            bodyLeftPanel.add(getremoveButton(), "remove:L=all.R+2;T=all.T");
            bodyLeftPanel.add(getObjectsList(), "list:L=+0;T=all.B+2;R=1.0;B=1.0");
            bodyLeftPanel.setMinimumSize(new Dimension(200, 400));
        }
        return bodyLeftPanel;
    }

    /**
     * This method initializes objectTypeSelector	
     * 	
     * @return ObjectTypeSelector	
     */
    private ObjectTypeSelector getObjectTypeSelector() {
        if (objectTypeSelector == null) {
            // Passing this registers the panel as the selector's listener, which is how
            // objectTypeSelectorChanged gets called.
            objectTypeSelector = new ObjectTypeSelector(getRouteBuildModel(), this, false, 2);
        }
        return objectTypeSelector;
    }

    /**
     * This method initializes objectsList	
     * 	
     * @return com.ibm.rb.client.ui.list.RBObjectTable	
     */
    private RBObjectTable getObjectsList() {
        if (objectsList == null) {
            objectsList = new RBObjectTable(RBObjectTable.FORMAT_CLASS_TYPE);
            objectsList.setMinimumSize(new Dimension(200, 400));
            objectsList.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            RBObjectMenuHandler mh = new RBObjectMenuHandler(true, true, true);
            objectsList.installItemMenuHandler(mh);
            // Keeps the retrieve button's enabled state in step with the working-list selection.
            objectsList.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    configure();
                }
            });
            
        }
        return objectsList;
    }

    /**
     * This method initializes selectAllButton	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getselectAllButton() {
        if (selectAllButton == null) {
            selectAllButton = new JButton();
            selectAllButton.setText("Select All");
            selectAllButton.setMargin(BUTTON_INSETS);
            // createMethodCall resolves the handler by its name string, so it has to match the
            // public method doSelectAll.
            selectAllButton.addActionListener(createMethodCall("doSelectAll"));
        }
        return selectAllButton;
    }

    /**
     * This method initializes removeButton	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getremoveButton() {
        if (removeButton == null) {
            removeButton = new JButton();
            removeButton.setText("Remove Selected");
            removeButton.setMargin(BUTTON_INSETS);
            removeButton.addActionListener(createMethodCall("removeSelected"));
        }
        return removeButton;
    }

    /**
     * This method initializes objListTitle1	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getObjListTitle1() {
        if (objListTitle1 == null) {
            objListTitle1 = new JLabel();
            objListTitle1.setHorizontalAlignment(SwingConstants.CENTER);
            objListTitle1.setFont(FONT_TIMES_ROMAN_BOLD_18);
            objListTitle1.setForeground(Color.BLUE);
            objListTitle1.setText("Working List");
        }
        return objListTitle1;
    }

    /**
     * This method initializes objListTitle2	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getObjListTitle2() {
        if (objListTitle2 == null) {
            objListTitle2 = new JLabel();
            objListTitle2.setFont(FONT_TIMES_ROMAN_BOLD_12);
            objListTitle2.setHorizontalAlignment(SwingConstants.CENTER);
            objListTitle2.setForeground(Color.BLUE);
            objListTitle2.setText("(may contain different object classes)");
            // Starts hidden, and the panel only ever hides it again, in objectTypeSelectorChanged
            // and after a successful retrieval.
            objListTitle2.setVisible(false);
        }
        return objListTitle2;
    }

    /**
     * This method initializes relatedTable	
     * 	
     * @return com.ibm.rb.client.tasks.viewers.ViewRelatedSummaryTaskPanel.RelatedSummaryTable	
     */
    private RelatedSummaryTable getRelatedTable() {
        if (relatedTable == null) {
            relatedTable = new RelatedSummaryTable();
            // The field is already assigned, so this nested call returns the same table instead of
            // creating another.
            getRelatedTable().setTitle(" ");
            relatedTable.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    configure();
                }
            });
        }
        return relatedTable;
    }

    /**
     * This method initializes retrieveButton	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getRetrieveButton() {
        if (retrieveButton == null) {
            retrieveButton = new JButton();
            retrieveButton.setText("Retrieve Related Objects");
            retrieveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doRetrieve();
                }
            });
        }
        return retrieveButton;
    }


    /**
     * This method initializes smCheckBox	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getsmCheckBox() {
        // The check boxes start as: SM on, MM off, branch and rework on, LR-PD context on, show
        // Prod and MainPD only off; buildRelatedSummaryList and prepareRelatedSummary read them
        // while the task runs.
        if (smCheckBox == null) {
            smCheckBox = new JCheckBox();
            smCheckBox.setText("SM");
            smCheckBox.setSelected(true);
        }
        return smCheckBox;
    }

    /**
     * This method initializes mmCheckBox	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getmmCheckBox() {
        if (mmCheckBox == null) {
            mmCheckBox = new JCheckBox();
            mmCheckBox.setText("MM");
        }
        return mmCheckBox;
    }

    /**
     * This method initializes includeBRCheckBox	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getincludeBRCheckBox() {
        if (includeBRCheckBox == null) {
            includeBRCheckBox = new JCheckBox();
            includeBRCheckBox.setText("including branch / rework");
            includeBRCheckBox.setSelected(true);
        }
        return includeBRCheckBox;
    }

    /**
     * This method initializes contextCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getcontextCheckBox() {
        if (contextCheckBox == null) {
            contextCheckBox = new JCheckBox();
            contextCheckBox.setText("LR-PD context relation only");
            contextCheckBox.setSelected(true);
        }
        return contextCheckBox;
    }

    /**
     * This method initializes showCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getShowCheckBox() {
        if (showCheckBox == null) {
            showCheckBox = new JCheckBox();
            showCheckBox.setText("show Prod & MainPD only");
        }
        return showCheckBox;
    }
    
    private JComboBox getPerspectiveComboBox() {
        if (perspectiveComboBox == null) {
            perspectiveComboBox = new JComboBox();
            perspectiveComboBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Perspective"));
            
            // Reads the field directly, so the related table must exist before the first call, as
            // getBodyPanel arranges.
            String[] sharedFormats = relatedTable.getSharedFormats();
            for (int i = 0; i < sharedFormats.length; i++) {
                perspectiveComboBox.addItem(sharedFormats[i]);
            }
            perspectiveComboBox.addItem("All");
            // The selection is set before the item listener is attached, so no event fires; the
            // explicit changePerspective call applies the first format instead.
            perspectiveComboBox.setSelectedIndex(0);
            // getPerspectiveComboBox is called inside this and returns the combo box already
            // stored in the field, so there is no second construction.
            changePerspective();
            
            perspectiveComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    changePerspective();
                }
            });
        }
        return perspectiveComboBox;
    }
    
    private void changePerspective() {
        String selItem = (String) getPerspectiveComboBox().getSelectedItem();
        // "All" shows every aspect column of SummaryObject; any other entry is loaded as the saved
        // shared format with that name.
        if (selItem.equals("All")) {
            getRelatedTable().setFormat(SummaryObject.getAspectList(), null);
        }
        else {
            getRelatedTable().loadFormat("shared", selItem);
        }
    }
    
    //////////////////////////////
    // Related Summary Table    //
    //////////////////////////////
    private class RelatedSummaryTable extends TablePanel {
        
        /**
         * Set only through setContextData; until the first successful retrieval it is null and all
         * flags are false, and the exporter handles a null list by printing an empty source table.
         */
        private RBObjectList selectedObjects;
        private boolean smSelected;
        private boolean mmSelected;
        private boolean includeBRSelected;
        private boolean contextSelected;
        private boolean showLimitedTypes;
        
        RelatedSummaryTable() {
            super(SummaryObject.getAspectList());
            installMyMenuHandler();
        }
        
        public String getFormatPrefix() {
            return "summary";
        }
        
        protected void configureTable() {
            super.configureTable();

            int h = table.getRowHeight();
            // Adds two pixels of row height but caps it at 18: a height of 16 becomes 18, while 20
            // is reduced to 18.
            table.setRowHeight(Math.min(h+2, 18));
        }

        protected int defaultSelectionMode() {
            return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
        }

        private void installMyMenuHandler() {
            installMenuHandler(new RBObjectMenuHandler(true, true, false));
        }

        protected void adjustTableColumn(String name, TableColumn tc) {
            // Columns are matched by name: the Object column gets the standard object renderer,
            // and ClassName gets the renderer that marks mirrored objects and objects without an
            // SM object in red.
            if (name.equals("Object")) {
                tc.setCellRenderer(new RBTableCellRenderer());
            }
            else if (name.equals("ClassName")) {
                tc.setCellRenderer(new ClassNameCellRenderer());
            }
        }

        protected TableHtmlExporter createTableHtmlExporter() {
            // The exporter gets this table so its heading can read back the context recorded by
            // setContextData.
            return new MyTableHtmlExporter(this, getTableModel(), columnModelIndexes());
        }

        /**
         * Add menu items for working with table as a whole.
         * Override to provide different menu items to the menu.
         *  
         * @param menu table-related menu
         **/
        public void addTableMenuItems(JMenu menu) {
            super.addTableMenuItems(menu);
            
            JMenuItem mi = new JMenuItem("Export HTML...");
            // MessageSend calls the named methods on this table, so the strings must match the
            // method names.
            mi.addActionListener(new MessageSend(this, "exportTableHtml"));
            menu.add(mi);                        
            JMenuItem mi2 = new JMenuItem("Copy HTML");
            mi2.addActionListener(new MessageSend(this, "copyTableHtml"));
            menu.add(mi2);                        
        }
        
        /**
         * @param selectedObjects
         * @param smSelected
         * @param mmSelected
         * @param includeBRSelected
         * @param contextSelected
         * @param showLimitedTypes
         */
        public void setContextData(RBObjectList selectedObjects, boolean smSelected, boolean mmSelected, boolean includeBRSelected, 
                boolean contextSelected, boolean showLimitedTypes) {
            // Only postRunTask calls this, and only when the retrieval produced a list, so a
            // failed or empty-selection retrieval leaves the previous context in place.
            this.selectedObjects = selectedObjects;
            this.smSelected = smSelected;
            this.mmSelected = mmSelected;
            this.includeBRSelected = includeBRSelected;
            this.contextSelected = contextSelected;
            this.showLimitedTypes = showLimitedTypes;
        }
        
        /**
         * @return Returns the selectedObjects.
         */
        public RBObjectList getSelectedObjects() {
            return selectedObjects;
        }
        /**
         * @return Returns the smSelected.
         */
        public boolean isSmSelected() {
            return smSelected;
        }
        /**
         * @return Returns the mmSelected.
         */
        public boolean isMmSelected() {
            return mmSelected;
        }
        /**
         * @return Returns the includeBRSelected.
         */
        public boolean isIncludeBRSelected() {
            return includeBRSelected;
        }
        /**
         * @return Returns the contextSelected.
         */
        public boolean isContextSelected() {
            return contextSelected;
        }

        /**
         * @return Returns the showLimitedTypes.
         */
        public boolean isShowLimitedTypes() {
            return showLimitedTypes;
        }

    } //////////////////// END CLASS RelatedSummaryTable
    
    /**
     * Renderer that highlights objects in the mirror or without an SM object.
     */
    private class ClassNameCellRenderer extends RBTableCellRenderer {
        
        /**
         * Red marks rows whose summary object is in the mirror or has no SM object; other rows,
         * and rows with no object, use the inherited colour.
         */
        protected Color foregroundColorFor(JTable table, int row, int column) {
            SummaryObject ro = (SummaryObject) getRowRBObject(table, row);
            if (ro != null && (ro.isObjectInMirror() || ro.getSMObject() == null)) {
                return Color.RED;
            }
            else
                return super.foregroundColorFor(table, row, column);
        }


    }  //////////////////// END CLASS ClassNameCellRenderer
    
    /**
     * HTML-Export fuer RelatedSummary
     */
    private class MyTableHtmlExporter extends TableHtmlExporter {

        private RelatedSummaryTable rsTable;
        
        /**
         * @param rsTable
         * @param tableModel
         * @param columns
         */
        MyTableHtmlExporter(RelatedSummaryTable rsTable, PanelTableModel tableModel, int[] columns) {
            super(tableModel, columns);
            this.rsTable = rsTable;
        }

        protected void printHeading(HtmlWriter hw) {
            hw.nl(2).printTextElement("h1", "Related Summary Report");

            // Each chosen option adds a phrase ending in "; ", except the show option; for
            // example, SM plus branch gives "SM; including Branch & Sub Routes; ".
            StringBuffer sb = new StringBuffer();
            hw.nl(2).printTextElement("h3", "Context");
            if (rsTable.isSmSelected()) {
                sb.append("SM; ");
            }
            if (rsTable.isMmSelected()) {
                sb.append("MM; ");
            }
            if (rsTable.isIncludeBRSelected()) {
                sb.append("including Branch & Sub Routes; ");
            }
            if (rsTable.isContextSelected()) {
                sb.append("LR-PD context relation only; ");
            }
            if (rsTable.isShowLimitedTypes()) {
                sb.append("show MainPD and Product only");
            }
            hw.nl(2).printText(sb.toString());
            
            hw.nl(2).printTextElement("h3", "Source Objects");
            RBObjectList list = rsTable.getSelectedObjects();
            hw.nl(2).printBeginTag("table border");
            hw.nl(2).printBeginTag("tr");
            // Both header cells span two rows, and the empty row after them completes that two-row
            // header.
            hw.nl(4).printTextElement("th", "rowspan=2 bgColor=#C0C0C0", "Object Class");
            hw.nl(4).printTextElement("th", "rowspan=2 bgColor=#C0C0C0", "Object Id");
            hw.nl(2).printEndTag("tr");
            hw.nl(2).printBeginTag("tr");
            hw.nl(2).printEndTag("tr");
            // The null test in the loop condition prints only the header when no retrieval has
            // stored source objects.
            for (int i = 0; list != null && i < list.getRBObjectCount(); i++) {
                RBObject obj = list.getRBObject(i);
                hw.nl(2).printBeginTag("tr", "valign=top");
                // Relies on every source object having an SM object, since the class id is read
                // from it to get the display name.
                hw.nl(4).printTextElement("td", SMObject.displayNameForClassId(obj.getSMObject().getClassId()));
                hw.nl(4).printTextElement("td", obj.getIdentifier());
                hw.nl(2).printEndTag("tr");
            }
            hw.nl(2).printEndTag("table");

            // Heads the related-objects table that the base exporter prints after this heading.
            hw.nl(2).printTextElement("h3", "Related Objects");
        }
        
        protected String getTaskDescription() {
           return "Related Summary Report";
        }

    }  //////////////////// END CLASS MyTableHtmlExporter
}
