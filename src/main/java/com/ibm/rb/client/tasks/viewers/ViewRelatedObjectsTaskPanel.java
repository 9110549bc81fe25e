/*
 * Provides a Swing task panel for browsing related objects. The user picks an object type, selects
 * rows in the working list and retrieves their related objects into a sorted table. Forward
 * replaces the working list with the selected related objects and pushes a snapshot of the prior
 * view onto a stack. Back pops that snapshot and restores both the list and the table. Every
 * selection change and command ends in configure(), which recomputes which buttons are enabled.
 * The child components are created lazily by their getters the first time they are asked for.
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
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RelatedObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.RelatedObjectsList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.TablePanel;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * TaskPanel used to view related objects.  The Viewer retrieves objects and lets
 * the CSE forward/back through a list of related structures similar to an HTTP browser.
 */
public class ViewRelatedObjectsTaskPanel extends RBTaskPanel
   implements ObjectTypeSelector.Listener {

   /**
    * History of StackEntry snapshots used as a last-in-first-out stack: doForward pushes one entry
    * and doBack pops the last one. Back is enabled only while it holds at least one entry.
    */
   private ArrayList stack = new ArrayList();

   private JPanel bodyPanel;
   private JPanel bodyLeftPanel;
   private ObjectTypeSelector objectTypeSelector;
   private RBObjectTable objectsList;
   private JLabel objListTitle1;
   private JLabel objListTitle2;
   private JButton selectAllButton;
   private RelatedObjectsTable relatedTable;
   private JButton retrieveButton;
   private JCheckBox distinctCheckBox;
   private JButton forwardButton;
   private JButton backButton;

   /**
    * Column names shown initially by the related-objects table; they are handed to the TablePanel
    * constructor in RelatedObjectsTable.
    */
   private static String[] INITIAL_FORMAT = new String[] { 
      "ClassName", "Object", "ObsoleteState", "PointedStr", "Source" 
   };

   /**
    * Constructor
    */
   public ViewRelatedObjectsTaskPanel() {
      initialize();
   }

   /**
    * @see com.ibm.rb.client.tasks.RBTaskPanel#getRouteBuildModel()
    */
   public RouteBuildModel getRouteBuildModel() {
      return RBSystem.getRBModel();
   }

   /**
    * @see com.ibm.rb.client.tasks.RBTaskPanel#getTaskTitle()
    */
   protected String getTaskTitle() {
      return "View Related Objects";
   }

   /**
    * @see com.ibm.rb.client.tasks.viewers.ObjectTypeSelector.Listener#objectTypeSelectorChanged()
    */
   public void objectTypeSelectorChanged() {
      try {
         // Replaces the working list with the objects of the newly selected type. The subtitle is
         // hidden because this list comes from the selector rather than from a Forward step.
         getObjectsList().setRBObjectList(objectTypeSelector.getSelectedRBObjectList());
         getObjListTitle2().setVisible(false);
      }
      catch (Throwable e) {
         handleException(e);
      }
   }

   /**
    * Do the RetrieveRelatedObjects command
    */
   private void doRetrieve() {
      RBObjectList rboList = getObjectsList().getSelectedAsRBObjectList();
      // With nothing selected, the table is reset to its blank title and no task is dispatched.
      if (rboList == null || rboList.isEmpty()) {
         getRelatedTable().clearData();
         getRelatedTable().setTitle(" ");
         return;
      }
      // The checkbox is read here, before dispatch, and captured as a final value for the task;
      // toggling it later has no effect on a retrieval already started.
      final boolean distinct = getdistinctCheckBox().isSelected();
      MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(),
            "Retrieving Related Objects", this) {
         // Carries the result from runTask to postRunTask. It stays null if runTask never assigns
         // it, and postRunTask then clears the table.
         RelatedObjectsList relatedList = null;

         // Only builds the list here; every table and label update is done in postRunTask.
         protected void runTask() throws Throwable {
            this.relatedList = buildRelatedObjectsList(this.getTaskMonitor(), rboList, distinct);
         }

         protected void postRunTask() throws Throwable {
            if (this.relatedList != null) {
               List list = this.relatedList.asList();
               // The list from asList is sorted with RelatedObject's ClassIdentifierComparator
               // before the table receives it.
               Collections.sort(list, new RelatedObject.ClassIdentifierComparator());
               getRelatedTable().setData(list);
               getRelatedTable().setTitle("Related Objects");
               getObjListTitle2().setVisible(false);
            }
            else {
               getRelatedTable().clearData();
               getRelatedTable().setTitle(" ");
            }
            // Needed because the table contents changed, and the Forward button's state depends on
            // the related table's selection.
            configure();
         }
      };
      task.dispatch();
   }

   /**
    * Build a RelatedObjectsList representing the results of the RetrieveRelatedObjects command.
    */
   private RelatedObjectsList buildRelatedObjectsList(TaskMonitor tm, RBObjectList rboList, boolean distinct)
   throws SMException {
      int n = rboList.getRBObjectCount();
      // With several objects, progress is reported as a count from 0 to n. With a single object,
      // only a started message naming it is shown.
      if (n > 1) {
         tm.taskRunning(0, n);
      }
      // Distinct mode collects into a HashSet, so duplicates are dropped according to
      // RelatedObject's equals/hashCode. Otherwise an ArrayList keeps every occurrence. For
      // example, if two selected objects both relate to X, distinct mode yields one X row and
      // non-distinct mode yields two.
      Collection set = (distinct) ? (Collection)(new HashSet()) : (Collection)(new ArrayList());
      for (int i=0; i<n; i++) {
         SMObject smo = rboList.getRBObject(i).getSMObject();
         // Objects without an SMObject contribute nothing, and progress is not advanced for them.
         if (smo == null) {
            continue;
         }
         if (n > 1) {
            tm.taskMessage(smo.getIdentifier());
            // Uses i+1 so that after the first object of three the monitor reads 1 of 3, and after
            // the last it reads 3 of 3.
            tm.taskRunning(i+1, n);
         }
         else {
            tm.taskStarted(smo.getIdentifier());
         }
         try {
            set.addAll(smo.getRelatedObjects().asList());
         }
         catch (QueryObjectFailed e) {
            throw new MessageException(e.getMessage());
         }
      }
      RelatedObjectsList list = new RelatedObjectsList(getRouteBuildModel());
      list.addAllRBObject(set);
      return list;
   }

   /**
    * Do the SelectAll command
    */
   public void doSelectAll() {
      getObjectsList().getSelectionModel().setSelectionInterval(
         0,
         getObjectsList().getTableModel().getRowCount() - 1);
   }

   /**
    * Do the forward command
    */
   private void doForward() {
      List selections = getRelatedTable().getSelections();
      // Forward is enabled only when the related table has a selection, so this early return is
      // normally unreachable.
      if (selections.isEmpty()) {
         return;  // shouldn't happen since button is disabled
      }
      try {
         RBObjectList list = new RBObjectList(getRouteBuildModel());
         Iterator iter = selections.iterator();
         while (iter.hasNext()) {
            RelatedObject ro = (RelatedObject) iter.next();
            SMObject smo = ro.getSMObject();
            // The same test that ClassNameCellRenderer uses to paint a row red, so red rows are
            // exactly the ones Forward ignores.
            if (ro.isObjectInMirror() || smo == null) {
               continue;  // skip objects in the mirror, or that don't really exist
            }
            list.addRBObject(ro);
         }
         // If every selected row was filtered out, nothing is pushed and the view stays unchanged.
         if (!list.isEmpty()) {
            StackEntry entry = new StackEntry();
            // The snapshot must be taken before setRBObjectList below replaces the working list,
            // otherwise it would capture the new list. Only the single object returned by
            // getSelectedRBObject is recorded for the working list.
            entry.list = getObjectsList().getDataAsRBObjectList();
            entry.listSelection = getObjectsList().getSelectedRBObject();
            entry.tableSelections = selections;
            entry.tableData = getRelatedTable().getData();
            this.stack.add(entry);
            getObjectsList().setRBObjectList(list);
            // Shows the subtitle because objects reached through Forward can be of mixed classes.
            getObjListTitle2().setVisible(true);
            // The related table starts empty for the new list; the user has to Retrieve again.
            getRelatedTable().clearData();
         }
      }
      catch (Throwable e) {
         handleException(e);
      }
      finally {
         // The finally block refreshes button states even when an exception was handled above.
         configure();
      }
   }

   /**
    * Do the 'back' command
    */
   private void doBack() {
      if (this.stack.isEmpty()) {
         return;  // shouldn't happen since button is disabled
      }
      try {
         // Pops the most recent snapshot, so repeated Back steps retrace Forward steps in reverse
         // order.
         StackEntry entry = (StackEntry) this.stack.remove(this.stack.size()-1);
         getObjectsList().setRBObjectList(entry.list);
         getObjectsList().setSelectedRBObject(entry.listSelection);
         // The subtitle stays visible only while the restored list is itself the product of a
         // Forward step, which is the case while entries remain.
         getObjListTitle2().setVisible(stack.size() > 0);
         // The rows are restored before the selected rows, so the selection is applied to the data
         // it was taken from.
         getRelatedTable().setData(entry.tableData);
         getRelatedTable().setSelectedRows(entry.tableSelections);
      }
      catch (Throwable e) {
         handleException(e);
      }
      finally {
         configure();
      }
   }

   /**
    * Configure the panel based on current selections.
    */
   private void configure() {
      // Called from both tables' selection listeners and after each command. Retrieve and the
      // checkbox need at least one selected working-list row, Back needs a non-empty stack, and
      // Forward needs a selected related row.
      getRetrieveButton().setEnabled(getObjectsList().getSelectedCount() > 0);
      getdistinctCheckBox().setEnabled(getObjectsList().getSelectedCount() > 0);
      getBackButton().setEnabled(!this.stack.isEmpty());
      getForwardButton().setEnabled(!getRelatedTable().getSelections().isEmpty());
   }

   /**
    * @see com.ibm.rb.client.tasks.RBTaskPanel#getBodyPanel()
    */
   protected JPanel getBodyPanel() {
      if (this.bodyPanel == null) {
         bodyPanel = new JPanel();
         // Each constraint string names its component before the colon, and other strings place
         // components relative to those names.
         bodyPanel.setLayout(new ComponentLayout(550, 300));
         bodyPanel.add(getObjectTypeSelector(),  "ots:L=+0;T=+0");
         bodyPanel.add(getRetrieveButton(),      "retrieve:L=ots.R+20;T=ots.T+2;R=distinct.R" );
         bodyPanel.add(getdistinctCheckBox(),    "distinct:L=retrieve.L;T=retrieve.B+2" );
         bodyPanel.add(getBackButton(),          "back:L=distinct.R+8;B=distinct.B");
         bodyPanel.add(getForwardButton(),       "forward:L=R+4;T=T;B=B");

         // The working list with its titles sits on the left of the split and the related-objects
         // table on the right.
         JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getBodyLeftPanel(), getRelatedTable());
         bodyPanel.add(split, "split:L=ots.L+2;T=forward.B+6;R=1.0-2;B=1.0-2");
         // Sets the initial enabled states; nothing is selected yet, so Retrieve, Back and Forward
         // start disabled.
         configure();
      }
      return bodyPanel;
   }

   /**
    * Body left panel
    */
   private JPanel getBodyLeftPanel() {
      if (this.bodyLeftPanel == null) {
         bodyLeftPanel = new JPanel();
         bodyLeftPanel.setLayout(new ComponentLayout(100, 100));
         bodyLeftPanel.add(getObjListTitle1(),   "t1:L=list.L+2;T=+0;R=list.R-2" );
         bodyLeftPanel.add(getObjListTitle2(),   "t2:L=t1.L;T=t1.B+2;R=t1.R" );
         bodyLeftPanel.add(getselectAllButton(), "all:L=t1.L;T=t2.B+2");
         bodyLeftPanel.add(getObjectsList(),     "list:L=+0;T=all.B+2;R=1.0;B=1.0");
         // JSplitPane respects minimum sizes, so this limits how far the divider can squeeze the
         // left side.
         bodyLeftPanel.setMinimumSize(new Dimension(200, 400));
      }
      return bodyLeftPanel;
   }

   /**
    * Get the object type selector
    */
   private ObjectTypeSelector getObjectTypeSelector() {
      if (this.objectTypeSelector == null) {
         this.objectTypeSelector = new ObjectTypeSelector(getRouteBuildModel(), this, false);
      }
      return this.objectTypeSelector;
   }

   /**
    * Get the list of objects that can be navigated
    */
   private RBObjectTable getObjectsList() {
      if (this.objectsList == null) {
         this.objectsList = new RBObjectTable(RBObjectTable.FORMAT_CLASS_TYPE);
         this.objectsList.setMinimumSize(new Dimension(200, 400));
         // Multiple selection lets a single Retrieve combine the related objects of many
         // working-list objects.
         this.objectsList.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
         RBObjectMenuHandler mh = new RBObjectMenuHandler(true, true, true);
         this.objectsList.installItemMenuHandler(mh);
         // Keeps the Retrieve button and checkbox in step with the working-list selection.
         this.objectsList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
               configure();
            }            
         });
      }
      return this.objectsList;
   }

   /**
    * Select all button
    */
   private JButton getselectAllButton() {
      if (this.selectAllButton == null) {
         this.selectAllButton = new JButton();
         this.selectAllButton.setText("Select All");
         this.selectAllButton.setMargin(BUTTON_INSETS);
         // The listener is tied to doSelectAll only through this string, so the name must be kept
         // in step with it.
         this.selectAllButton.addActionListener(createMethodCall("doSelectAll"));
      }
      return this.selectAllButton;
   }

   /**
    * Title label above the list of objects
    */
   private JLabel getObjListTitle1() {
      if (this.objListTitle1 == null) {
         this.objListTitle1 = new JLabel();
         this.objListTitle1.setHorizontalAlignment(SwingConstants.CENTER);
         this.objListTitle1.setFont(FONT_TIMES_ROMAN_BOLD_18);
         this.objListTitle1.setForeground(Color.BLUE);
         this.objListTitle1.setText("Working List");
      }
      return this.objListTitle1;
   }

   /**
    * Second title below the first
    */
   private JLabel getObjListTitle2() {
      if (this.objListTitle2 == null) {
         this.objListTitle2 = new JLabel();
         this.objListTitle2.setFont(FONT_TIMES_ROMAN_BOLD_12);
         this.objListTitle2.setHorizontalAlignment(SwingConstants.CENTER);
         this.objListTitle2.setForeground(Color.BLUE);
         this.objListTitle2.setText("(may contain different object classes)");
         // Starts hidden. Forward shows it, while a type change or a Back to the bottom of the
         // stack hides it.
         this.objListTitle2.setVisible(false);
      }
      return this.objListTitle2;
   }

   /**
    * Table showing related objects
    */
   private TablePanel getRelatedTable() {
      if (this.relatedTable == null) {
         this.relatedTable = new RelatedObjectsTable();
         getRelatedTable().setTitle(" ");
         // Enables or disables Forward as related rows are selected or cleared.
         this.relatedTable.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
               configure();
            }
         });
      }
      return relatedTable;
   }

   /**
    * Retrieve button
    */
   private JButton getRetrieveButton() {
      if (this.retrieveButton == null) {
         this.retrieveButton = new JButton();
         this.retrieveButton.setText("Retrieve Related Objects");
         this.retrieveButton.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent e) {    
               doRetrieve();
            }
         });
      }
      return this.retrieveButton;
   }

   /**
    * Get the Distinct checkbox
    */
   private JCheckBox getdistinctCheckBox() {
      if (this.distinctCheckBox == null) {
         this.distinctCheckBox = new JCheckBox();
         // Read only when Retrieve is pressed; changing it does not refresh an existing result.
         this.distinctCheckBox.setText("Only show unique related objects");
      }
      return this.distinctCheckBox;
   }

   /**
    * Get the forward button
    */
   private JButton getForwardButton() {
      if (this.forwardButton == null) {
         this.forwardButton = new JButton();
         this.forwardButton.setText("Forward");
         this.forwardButton.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {    
               doForward();
            }
         });
      }
      return this.forwardButton;
   }

   /**
    * Get the back button
    */
   private JButton getBackButton() {
      if (this.backButton == null) {
         this.backButton = new JButton();
         this.backButton.setText("Back");
         this.backButton.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {    
               doBack();
            }
         });
      }
      return this.backButton;
   }

   /*
    * -------------------------------------------------------------------------
    * Inner classes
    * -------------------------------------------------------------------------
    */

   /**
    * This is the table of related objects
    */
   private class RelatedObjectsTable extends TablePanel
   {
      RelatedObjectsTable() {
         // Uses RelatedObject's aspect list for the available columns and INITIAL_FORMAT for the
         // ones shown at first.
         super(RelatedObject.getAspectList(), INITIAL_FORMAT); 
         installMyMenuHandler();
      }
      
      public String getFormatPrefix() { 
         return "related"; 
      }
      
      protected void configureTable() {
         super.configureTable();
         int h = table.getRowHeight();
         // Adds two pixels but caps the row height at 18. A height of 12 becomes 14, 16 becomes
         // 18, and 20 also becomes 18.
         table.setRowHeight(Math.min(h+2, 18));
      }
      
      protected int defaultSelectionMode() {
         // Multiple selection lets Forward carry several related objects into the next working
         // list.
         return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
      }
            
      private void installMyMenuHandler() {
         installMenuHandler(new RBObjectMenuHandler(true, true, false));
      }

      protected void adjustTableColumn(String name, TableColumn tc) {
         // Object columns get the shared renderer and ClassName gets the highlighting renderer;
         // every other column keeps whatever TablePanel configured.
         if (name.equals("Object") || name.equals("RelatedToObject")) {
            tc.setCellRenderer(new RBTableCellRenderer());
         }
         else if (name.equals("ClassName")) {
            tc.setCellRenderer(new ClassNameCellRenderer());
         }
      }      
   }

   /**
    * Cell renderer for this table used to highlight class names
    */
   private class ClassNameCellRenderer extends RBTableCellRenderer
   {
      protected Color foregroundColorFor(JTable table, int row, int column) {
         // Rows with no RelatedObject fall through to the inherited color.
         RelatedObject ro = (RelatedObject) getRowRBObject(table, row);
         if (ro != null) {
            if (ro.isObjectInMirror() || ro.getSMObject() == null) {
               return Color.RED;
            }
         }
         return super.foregroundColorFor(table, row, column);
      }      
   }

   /**
    * Stack entry
    */
   private static class StackEntry
   {
      /**
       * Working list as it was before Forward, restored by doBack.
       */
      RBObjectList list;
      /**
       * Single selected working-list object, reselected on Back.
       */
      RBObject listSelection;
      /**
       * The selections passed to doForward, reapplied on Back with setSelectedRows after tableData
       * is restored.
       */
      List tableSelections;
      /**
       * Rows of the related table at the moment of Forward, restored on Back.
       */
      List tableData;
   }   
}
