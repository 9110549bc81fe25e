/*
 * Builds a Main Process Definition from module entries, either as a new one under a typed ID or by
 * editing an existing released one that is checked out for writing. The left side holds the
 * working Main PD and its editable table of module entries. The right side lists the modules of a
 * source Main PD chosen in the combo box, with each module ID rewritten from parts of the working
 * ID and then looked up as a replacement module. Users insert or append source rows, reorder them
 * and shift module numbers; Save validates the numbers under the selected numbering scheme, merges
 * operation and POS data, and saves through the shared update manager. configure recomputes button
 * enablement after each state change, and loading, source retrieval, saving and close-time cleanup
 * each run in a MonitoredDispatchableTask.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.RBJLabel;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.TechnologyList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.RadioButtonGroupHelper;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100Helper;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brPOSData__100;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Task panel that supplies its own title, body and buttons panels and close handling to
 * RBTaskPanel.
 */
public class MainPDCopyCreateTaskPanel extends RBTaskPanel {

    /**
     * Created on first use by getUpdateManager and named with the task short name. It holds the
     * Main PD checked out by installMpd, answers hasChangesToSave, performs the save in
     * createMainProcessDefinition and is cleaned up when the panel closes.
     */
    private RBObjectUpdateManager updateManager=null;
    /**
     * Source Main PD that was selected the first time rows were inserted. A new Main PD copies its
     * type, flow type, layer, banks and permissions from it. It is set only while null, so
     * changing the source later does not replace it.
     */
    private MainProcessDefinition firstAppliedMPD=null;
    /**
     * Last result of the browse dialog, passed back to the dialog on the next browse.
     */
    private RBSearchResult mpdSearchResult=null;
    /**
     * Identifier of a Main PD that does not exist yet. setWorkingMPD keeps it null whenever
     * workingMPD is set.
     */
    private String workingMPDId=null;
    /**
     * Existing Main PD that is checked out for editing; null while a new one is being built.
     */
    private MainProcessDefinition workingMPD=null;
    // set after a save; disables further saving until a new working MPD is chosen
    private boolean viewFlag=false;
    private JPanel bodyPanel=null;
    private JPanel bodyLeftPanel=null;
    private JPanel bodyRightPanel=null;
    private JPanel bodyActionsPanel=null;
    private JTextField newMPDIdTextField=null;
    private RBJLabel workingMPDLabel=null;
    private JButton setMPDIdButton=null;
    private JButton browseMPDButton=null;
    /**
     * Left table of MPDModuleEntry rows; its data is what doSave validates and saves.
     */
    private TablePanel moduleEntryTable=null;
    private JRadioButton copyExactlyRadioButton=null;
    private JRadioButton copyRemoveRadioButton=null;
    private RadioButtonGroupHelper optionsHelper;
    private JButton insertButton=null;
    private JButton appendButton=null;
    private JButton removeButton=null;
    private JButton moveUpButton=null;
    private JButton moveDownButton=null;
    private JButton selectButton=null;
    private RBJComboBox mpdComboBox=null;
    /**
     * Created in getBodyPanel and bound to the combo box and the Search button; its selected
     * object is the source Main PD used by changeSourceMpd and insertModuleEntries.
     */
    private RBObjectSingleSelectionHelper mpdSelectionHelper=null;
    /**
     * Right table of MPDModuleCopyObject rows built from the source Main PD.
     */
    private TablePanel moduleSourceTable=null;
    private JButton inc1Button=null;
    private JButton inc5Button=null;
    private JButton inc10Button=null;
    private JButton dec1Button=null;
    private JButton dec5Button=null;
    private JButton dec10Button=null;
    /**
     * Numbering-scheme buttons in mainButtonGroup. The two 90 variants are validated with
     * entriesValidate and the 130 one with entriesValidate_130; only the 7TC button switches
     * createModuleCopyObjectList to the other converter.
     */
    private JRadioButton jRadioButton90=null;
    private JRadioButton jRadioButton90_7TC=null;
    private JRadioButton jRadioButton130=null;
    private ButtonGroup mainButtonGroup=null;
    /**
     * When checked, the converted copy objects are tagged "CopyExact" instead of an empty tag.
     */
    private JCheckBox CopyExactCheckBox=null;
    private JButton saveButton=null;

    // cached list of valid techcodes
    private List validTechCodes=null;

    // RT_TC_Locations is used to map the Route ID for TechCode identification
    private static IdentifierConverter.Location RT_TC_Locations[]={
        new IdentifierConverter.Location(0,3)
    };

    // RT_7TC_Locations is used to map the Route ID for the 7TC numbering
    private static IdentifierConverter.Location RT_7TC_Locations[]={
        new IdentifierConverter.Location(5,2),
        new IdentifierConverter.Location(0,1)
    };

    /**
     * Stored as Integer values in the options helper and read back by getCopyOption.
     * createMainProcessDefinition passes true to preparePosData only for COPY_OPTION_COPY, which
     * getBodyPanel also sets as the default.
     */
    private static final int COPY_OPTION_CLEAR=1;
    private static final int COPY_OPTION_COPY=2;
    
    /**
     * configure runs after initialize so the buttons start disabled or enabled to match the empty
     * tables and the absence of a working Main PD.
     */
    public MainPDCopyCreateTaskPanel() {
        initialize();
        configure();
    }

    protected String getTaskTitle() {
        return "Main PD Copy/Create";
    }
    
    /**
     * Every model query and every new object in this panel uses this one shared model from
     * RBSystem.
     */
    private RouteBuildModel getRouteBuildModel() {
        return(RBSystem.getRBModel());
    }

    /**
     * Lazily created so that nothing is checked out or tracked until a Main PD is actually loaded.
     */
    private RBObjectUpdateManager getUpdateManager() {
        if( updateManager==null )
            updateManager=new RBObjectUpdateManager(getTaskShortName());
        return(updateManager);
    }
    
    /**
     * If there are unsaved changes and the user declines the warning, the panel stays open.
     * Otherwise a task asks the update manager to release what it checked out, and only then does
     * the base class close the panel. The cleanup runs even when nothing was changed.
     */
    protected void closeTaskPanel() {
        boolean doClose=true;
        if( hasChangesToSave() && !showCloseWarningDialog() )
            doClose=false;
        if( !doClose )
            return;

        MonitoredDispatchableTask task=
            new MonitoredDispatchableTask(getParentWindow(), "Recovering Objects...",  this) {
            protected void runTask() throws Throwable {
                // Clean up all checked out objects
                getUpdateManager().cleanUp(getTaskMonitor(), false);
            }
        };
        task.dispatch();
        super.closeTaskPanel();
    }
    
    /**
     * Enablement rules: Save needs at least one entry row and no view mode. Insert, Remove and
     * both Move buttons need a selection in both tables, and Append needs only a source selection.
     * Search needs a working ID or object and no view mode. The two working-Main-PD buttons work
     * only while no existing Main PD is checked out, or in view mode after a save.
     */
    private void configure() {
        getSaveButton().setEnabled(getModuleEntryTable().getRowCount() > 0 && !viewFlag);
        
        boolean b1=(getModuleEntryTable().getSelectedRows().length > 0);
        boolean b2=(getModuleSourceTable().getSelectedRows().length > 0);
        
        getInsertButton().setEnabled(b1 && b2);
        getRemoveButton().setEnabled(b1 && b2);
        getMoveUpButton().setEnabled(b1 && b2);
        getMoveDownButton().setEnabled(b1 && b2);
        getAppendButton().setEnabled(b2);
        getSelectButton().setEnabled((getWorkingMPDId()!=null || getWorkingMPD()!=null) && !viewFlag);
        getSetMPDIdButton().setEnabled(getWorkingMPD()==null || viewFlag);
        getBrowseMPDButton().setEnabled(getWorkingMPD()==null || viewFlag);
    }

    /**
     * For an existing Main PD the update manager decides. For a new one, any entry row counts as
     * unsaved work, so a single appended row makes close ask for confirmation.
     */
    private boolean hasChangesToSave() {
        // are there changes to save
        if( (workingMPD!=null && getUpdateManager().hasChangesToSave()) ||
            (workingMPD==null && getModuleEntryTable().getRowCount() > 0)
          )
            return(true);
        return(false);
    }

    /**
     * The object wins. Passing mpd clears the typed ID and the label shows the object. Passing
     * null stores mpdId and the label shows that text, or a single space when mpdId is null too.
     */
    private void setWorkingMPD(MainProcessDefinition mpd, String mpdId) {
        if( mpd!=null ) {
            workingMPD=mpd;
            workingMPDId=null;
            getWorkingMPDLabel().setRBObject(mpd);
        }
        else {
            workingMPD=null;
            workingMPDId=mpdId;
            getWorkingMPDLabel().setRBObject(null);
            getWorkingMPDLabel().setText((mpdId!=null? mpdId : " "));
        }
    }

    /**
     * For an existing Main PD the ID is read from the object, so callers get one value in either
     * case.
     */
    private String getWorkingMPDId() {
        return(workingMPD!=null? workingMPD.getIdentifier() : workingMPDId);
    }

    private MainProcessDefinition getWorkingMPD() {
        return(workingMPD);
    }

    /**
     * Prompts until a valid ID is entered or the entry is empty, and each retry pre-fills the text
     * typed last. ensureVersion runs before validation, so an ID typed without a version is
     * checked and used with ".01" added. When the ID names an existing Main PD, the user either
     * adopts it through installMpd or declines, which leaves no working ID at all.
     */
    private void doSetMpdID() {
        String mpdId=null;
        String id=getWorkingMPDId();
        while( mpdId==null ) {
            id=JOptionPane.showInputDialog(this, "Enter New Main PD ID", id);
            if( StringUtilities.isEmpty(id) )
                break;
            String tempStr=ensureVersion(id);
            StringBuilder errorText=new StringBuilder();
            // isIdentifierValid fills errorText on failure; the warning shows it and the loop asks
            // again.
            if( RouteBuildModel.isIdentifierValid(tempStr,
                                                  MainProcessDefinition.CLASS_TYPE, errorText) )
                mpdId=tempStr;
            else
                showWarningDialog(errorText.toString());
        }

        // Both an empty entry and re-entering the current ID skip to configure and change nothing.
        if( mpdId==null || mpdId.equals(getWorkingMPDId()) )
            ; // no change
        else {
            MainProcessDefinition mpd=null;
            try {
                // check if it exists
                mpd=(MainProcessDefinition) getRouteBuildModel().
                    querySingleObject(MainProcessDefinition.CLASS_TYPE, mpdId);
                if( mpd!=null ) {
                    if( showConfirmDialog(
                        new StringBuffer("Main PD '")
                        .append(mpd.getIdentifier()).append("' already exists\n")
                        .append("Do you want to use it?")
                        .toString()) )
                        installMpd(mpd);
                    else {
                        mpdId=null;
                        mpd=null;
                    }
                }
            } catch (Throwable e) {
                handleException(e, "Error validating Main PD Id");
                mpdId=null;
            }
            // set the new MPD Id
            setWorkingMPD(mpd, mpdId);
            // clear the table
            getModuleEntryTable().clearData();
            // View mode ends because a new working Main PD was chosen. The source table is rebuilt
            // without a refresh so its replacement IDs follow the new working ID.
            viewFlag=false;
            changeSourceMpd(false);
        }
        configure();
    }

    /**
     * Cancelling the dialog (null result) leaves all state as it was. Otherwise the chosen Main PD
     * is loaded, old entry rows are dropped, and the source list is rebuilt against the new ID.
     */
    private void doMpdBrowse() {
        RBSearchResult sr=CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(),
                                                        MainProcessDefinition.CLASS_TYPE,
                                                        mpdSearchResult, true, null);
        if( sr==null )
            return;
        mpdSearchResult=sr;
        installMpd((MainProcessDefinition) mpdSearchResult.getSelection());
        getModuleEntryTable().clearData();
        viewFlag=false;
        changeSourceMpd(false);
    }

    /**
     * The label shows mpd at once, then a task refreshes its object info, checks it and builds its
     * entries. postRunTask has three outcomes: a failed check shows the message and clears the
     * working Main PD; success fills the entry table and keeps mpd; a run exception clears it.
     */
    private void installMpd(final MainProcessDefinition mpd) {
        // show the selected MPD while it is being loaded
        setWorkingMPD(mpd,null);

        MonitoredDispatchableTask task=
            new MonitoredDispatchableTask(getParentWindow(), "Loading Main Process Definition",
                                                this) {
            List list=null;
            String msg=null;
            protected void runTask() throws Throwable {
                getTaskMonitor().taskStarted(new StringBuffer("Validating ")
                                             .append(mpd.getIdentifier()).toString());
                // Load all ObjectInfo
                mpd.refreshObjectInfo();
                // The release check comes before the write-permission check, and checkOut runs
                // only when both pass, so a rejected Main PD is never checked out.
                if( !mpd.isReleasedStatus() )
                    msg=new StringBuffer("Main PD '").append(mpd.getIdentifier())
                        .append("' is not released.").toString();
                else if( !mpd.hasWritePermission(RBSystem.getLoggedOnUser()) )
                    msg=new StringBuffer("'").
                            append(RBSystem.getLoggedOnUser().getIdentifier())
                        .append("' does not have write permission to '")
                        .append(mpd.getIdentifier()).append("'").toString();
                else {
                    getTaskMonitor().taskStarted(new StringBuffer("Check Out ")
                                                 .append(mpd.getIdentifier()).toString());
                    // Check out the MPD
                    getUpdateManager().checkOut(mpd);
                    // Entries are built only after the checkout succeeds, so the table never shows
                    // a Main PD this panel does not hold.
                    list=buildModuleEntries(mpd);
                }
            }

            protected void postRunTask() throws Throwable {
                if( msg!=null ) {
                    // something failed
                    MainPDCopyCreateTaskPanel.this.showWarningDialog(msg);
                    setWorkingMPD(null,null);
                }
                else if( getRunException()==null ) {
                    getModuleEntryTable().setData(list);
                    setWorkingMPD(mpd,null);
                }
                else // assume exception has been reported to user
                    setWorkingMPD(null,null);
                configure();
            }
        };
        task.dispatch();
    }

    /**
     * Rebuilds the source table from the source Main PD selected in the combo box; with no
     * selection it does nothing. With refresh true the copy data is always reloaded; otherwise it
     * is reloaded only when the object has no object info yet. The combo box and the Copy Exactly
     * box pass true, while the scheme buttons and a working-ID change pass false.
     */
    private void changeSourceMpd(final boolean refresh) {
        final MainProcessDefinition mpd=
            (MainProcessDefinition) mpdSelectionHelper.getSelectedRBObject();
        if( mpd==null )
            return;
        MonitoredDispatchableTask task=
            new MonitoredDispatchableTask(getParentWindow(), "Retrieving Modules",  this) {
            // Stays null if runTask throws, so postRunTask then clears the source table instead of
            // leaving stale rows.
            MPDModuleCopyObjectList modList=null;
            protected void runTask() throws Throwable {
                getTaskMonitor().taskMessage(new StringBuffer("Reading ")
                                            .append(mpd.getIdentifier()).toString());
                if( refresh || !mpd.hasObjInfo() )
                    mpd.refreshForCopy();
                // load module list and do the searches
                modList=createModuleCopyObjectList(mpd, getTaskMonitor());
            }

            protected void postRunTask() throws Throwable {
                if( modList!=null )
                    getModuleSourceTable().setData(modList.asList());
                else
                    getModuleSourceTable().clearData();
                configure();
            }
        };
        task.dispatch();
    }

    /**
     * New rows go before the first selected entry row. Because the entry table allows a single
     * interval only, that row is the top of the selected block.
     */
    private void doInsert() {
        int s[]=getModuleEntryTable().getSelectedRows();
        if( s.length > 0 )
            insertModuleEntries(getModuleSourceTable().getSelections(), s[0]);
    }

    private void doAppend() {
        insertModuleEntries(getModuleSourceTable().getSelections(), -1);
    }

    /**
     * Removes every selected entry row in one call to the table model.
     */
    private void doRemove() {
        getModuleEntryTable().getTableModel().
            removeRowsAt(getModuleEntryTable().getSelectedRows());
    }

    /**
     * c is -1 for up and +1 for down. JTable.editCellAt stops the active cell editor before
     * editing another cell, which is how a pending edit gets committed before the rows move. If
     * moveSelectedRows refuses, c becomes 0 and the same rows are reselected; otherwise the block
     * shifts, so rows 2–4 moved up become rows 1–3.
     */
    private void doMove(int c) { // 1 or -1
        // save any edits            
        int r=getModuleEntryTable().getTable().getEditingRow();
        getModuleEntryTable().getTable().editCellAt(r, 1);

        int ss[]=getModuleEntryTable().getSelectedRows();
        if( ss.length==0 )
            return;
        if( !getModuleEntryTable().moveSelectedRows(c) )
            c=0;
        // restore selection
        getModuleEntryTable().getSelectionModel().
            setSelectionInterval(ss[0]+c, ss[ss.length-1]+c);
    }

    /**
     * All or nothing: each source selection must have an entry module, and the first one without
     * it triggers a warning and adds no rows. An index of -1 means the end of the table. The
     * inserted rows are then selected, so three rows inserted at index 2 select rows 2 to 4.
     */
    private void insertModuleEntries(List list, int index) {
        // remember the first source MPD; a new MPD takes its attributes from it
        if( firstAppliedMPD==null )
            firstAppliedMPD=(MainProcessDefinition) mpdSelectionHelper.getSelectedRBObject();

        Iterator itr=list.iterator();
        ArrayList addedList=new java.util.ArrayList();
        if( index==-1 )
            index=getModuleEntryTable().getRowCount();

        while( itr.hasNext() ) {
            MPDModuleCopyObject mod=(MPDModuleCopyObject) itr.next();
            Module m=mod.getEntryModule();

            if( m==null ) {
                showWarningDialog(new StringBuffer("The Replace Object  '")
                    .append(mod.getIdentifier()).append("' does not exist.").toString());
                return;
            }

            // Each entry pairs the source MPDModule with the replacement Module found by the
            // search.
            MPDModuleEntry modEntry=new MPDModuleEntry(getRouteBuildModel(),
                                                       mod.getMPDModule(), m);
            addedList.add(modEntry);
        }

        getModuleEntryTable().getTableModel().addAllRows(index, addedList);
        getModuleEntryTable().getSelectionModel().
            setSelectionInterval(index, index+addedList.size()-1);
    }

    /**
     * One entry per MPDModule of mpd, in stored order; installMpd uses these to fill the entry
     * table for an existing Main PD.
     */
    private List buildModuleEntries(MainProcessDefinition mpd) throws SMException {
        ArrayList list=new ArrayList();
        for(int i=0; i<mpd.getMPDModuleCount(); i++) {
            MPDModule mpdModule=mpd.getMPDModule(i);
            MPDModuleEntry modEntry=new MPDModuleEntry(getRouteBuildModel(), mpdModule);
            list.add(modEntry);
        }
        return(list);
    }
    
    /**
     * saveTableEdits runs first so that a cell still being edited is included in the validation
     * and the save. A validation message or a cancelled confirmation stops the save before any
     * task starts. The task passes workingMPD, which is null for a new Main PD, together with the
     * working ID.
     */
    private void doSave() {
        getModuleEntryTable().saveTableEdits();
        String msg=null;
        if( getJRadioButton90().isSelected() || getJRadioButton90_7TC().isSelected() )
            msg=entriesValidate(getModuleEntryTable().getData());
        else if( getJRadioButton130().isSelected() )
            msg=entriesValidate_130(getModuleEntryTable().getData());

        if( msg!=null ) {
            showWarningDialog(msg);
            return;
        }

        // get the confirmation
        ConfirmSave cs=ConfirmSave.showDialog(this, isReleaseToProdAllowed());
        // null means the user cancelled the confirmation.
        if( cs==null )
            return;

        MonitoredDispatchableTask task=
            new MonitoredDispatchableTask(getParentWindow(), "Saving Changes",  this) {
            // Consistency errors are returned instead of thrown. The dialog shows them and view
            // mode stays off, so the user can correct the entries and save again.
            ConsistencyCheckException cce=null;
            protected void runTask() throws Throwable {
                getTaskMonitor().taskStarted(getWorkingMPDId());
                cce=createMainProcessDefinition(workingMPD, getWorkingMPDId(),
                                                getModuleEntryTable().getData(),
                                                cs);
            }
            
            protected void postRunTask() throws Throwable {
                if( cce!=null )
                    ConsistencyCheckDialog.showDialog(MainPDCopyCreateTaskPanel.this.getParentWindow(),
                                                      "Consistency Errors",cce);
                // After a successful save, the Main PD can only be viewed until another working
                // Main PD is chosen. configure disables Save while viewFlag is set.
                if( cce==null && getRunException()==null )
                    viewFlag=true;
                configure();
            }
        };
       task.dispatch();
    }

    /**
     * Returns the Integer held by the selected options radio button, COPY_OPTION_CLEAR or
     * COPY_OPTION_COPY.
     */
    private int getCopyOption() {
        return(((Integer) getOptionsHelper().getValue()).intValue());
    }
    
    /**
     * createModuleCopyObjectList
     * Creates a list that maps the Main PD modules in order to
     * new IDs derived from the working Main PD ID and does the
     * searches for the converted objects.
     */
     public MPDModuleCopyObjectList createModuleCopyObjectList(MainProcessDefinition mpd,
                                                               TaskMonitor tm)
        throws SMException {
        MPDModuleCopyObjectList list=new MPDModuleCopyObjectList(getRouteBuildModel());

        if( tm!=null )
            tm.taskStarted(mpd.getIdentifier());
        // Every source module gets a copy object, in the order of the source Main PD.
        for(int i=0; i<mpd.getMPDModuleCount(); i++)
            list.addRBCopyObject(new MPDModuleCopyObject(getRouteBuildModel(), mpd.getMPDModule(i)));

        String newMpdId=getWorkingMPDId();
        // With no working ID, or one shorter than three characters, the list is returned as built:
        // no converter is applied and no module search is done.
        if( newMpdId==null || newMpdId.length() < 3 )
            ;
        else { // do search of copy objects
            IdentifierConverter ic;
            // The 7TC button selects MpdConverter_907TC; both the 90 and the 130 schemes use
            // MpdConverter.
            if( getJRadioButton90_7TC().isSelected() )
               ic=new MpdConverter_907TC(newMpdId);
            else
               ic=new MpdConverter(newMpdId);
            // if 'Copy Exact' is selected, the copy objects are flagged with CopyExact
            if( getCopyExactCheckBox().isSelected() ) {
                list.applyConverters_mpd(null, new IdentifierConverter[] { ic }, "CopyExact");
            } else {
                list.applyConverters_mpd(null, new IdentifierConverter[] { ic }, "");
            }

            // convert module ids and do the searches
            list.applySearch(Module.CLASS_TYPE, false, tm);

        }

        return(list);
    }

    /**
     * Replaces the first three characters of each module ID with the first three characters of the
     * working ID. For example, with working ID "QRS123.01", module "ABC4567.02" becomes
     * "QRS4567.02". The constructor needs an identifier of at least three characters.
     */
    private static class MpdConverter extends IdentifierConverter {
        MpdConverter(String identifier) {
            super(RT_TC_Locations);
            setReplace(0, identifier.substring(0,3));
        }
        
        /**
         * Every identifier is accepted by this converter.
         */
        public boolean isValid() {
            return(true);
        }

        public String convertIdentifier(String identifier) {
            // IDs shorter than three characters are returned unchanged.
            if( identifier.length() < 3 )
                return(identifier);
            StringBuffer sb=new StringBuffer(identifier);
            sb.replace(0, 3, getReplace(0));
            return(sb.toString());
        }
    }

    /**
     * Builds the new ID from two parts of the working ID: its first character, and its characters
     * at positions 5 and 6. For example, with working ID "A1234BC.01", module "X99ZZZ.01" becomes
     * "ABCZZZ.01". The constructor's substring(5,7) needs a working ID of at least seven
     * characters.
     */
    private static class MpdConverter_907TC extends IdentifierConverter {
        MpdConverter_907TC(String identifier) {
            super(RT_7TC_Locations);
            setReplace(0, identifier.substring(0,1));
            setReplace(1, identifier.substring(5,7));
        }
        
        public boolean isValid() {
            return(true);
        }

        public String convertIdentifier(String identifier) {
            if( identifier.length() < 3 )
                return(identifier);
            StringBuffer sb=new StringBuffer(identifier);
            // first character, then characters 1-2
            sb.replace(0, 1, getReplace(0));
            // The first replacement swaps one character for one character, so the length does not
            // change and positions 1–2 still refer to the original characters.
            sb.replace(1, 3, getReplace(1));
            return(sb.toString());
        }
    }

    /**
     * Selects only MPDModuleCopyObject instances that are not original-special; any other RBObject
     * type is rejected.
     */
    public RBObjectList.Selector createModuleSelector() {
        return(new RBObjectList.Selector() {
            public boolean selects(RBObject rbo) {
                return(rbo instanceof MPDModuleCopyObject? !((MPDModuleCopyObject) rbo).isOriginalSpecial(): false);
            }
        });
    }

    /**
     * createMainProcessDefinition
     * Builds the Main PD from the module entries (or updates the given one) and saves it.
     */
    public ConsistencyCheckException createMainProcessDefinition(MainProcessDefinition mpd, String mpdIdentifier,
                                                          List entries, ConfirmSave cs) throws SMException {
        // Generate map of operation replacements
        HashMap operReplaceMap=new HashMap();
        // First pass: each entry records its operation replacements in the shared map, and the
        // flag is true only for COPY_OPTION_COPY. All entries fill the map before any entry is
        // rewritten, so the second pass sees the replacements from every entry.
        Iterator iter=entries.iterator();
        while( iter.hasNext() ) {
            MPDModuleEntry entry=(MPDModuleEntry) iter.next();
            entry.preparePosData(operReplaceMap, getCopyOption()==COPY_OPTION_COPY);
        }

        // replace operations
        iter=entries.iterator();
        // Second pass: each entry rewrites its operations from the completed map.
        while( iter.hasNext() ) {
            MPDModuleEntry entry=(MPDModuleEntry) iter.next();
            entry.mapOperations(operReplaceMap);
        }

        // Accumulate module and POS data
        ArrayList modList=new ArrayList();
        ArrayList posList=new ArrayList();
        iter=entries.iterator();
        // Third pass: module data and POS data are collected into two lists, in entry order.
        while( iter.hasNext() ) {
            MPDModuleEntry entry=(MPDModuleEntry) iter.next();
            entry.appendPOSData(modList, posList);
        }

        // map operation numbers
        brPOSData__100[] posData=(brPOSData__100[]) posList.toArray(new brPOSData__100[posList.size()]);
        // The operation numbers in the POS data are remapped with the same map as the entries.
        for(int i=0; i<posData.length; i++)
            MPDModProcessDefinition.mapOperNumbers(posData[i], operReplaceMap);

        brModuleProcessDefinitionData_struct modData[]=
            (brModuleProcessDefinitionData_struct[])
            modList.toArray(new brModuleProcessDefinitionData_struct[modList.size()]);

        MainProcessDefinition createdMPD=null;
        // For a new Main PD the info is built from the ID, the modules and the POS data. Its type,
        // flow type, layer and banks come from firstAppliedMPD, which must have been set by
        // insertModuleEntries before this branch runs.
        if( mpd==null ) {
            // create MPD object
            brMainProcessDefinitionInfo__100 mpdData=
                MainProcessDefinition.createMainProcessDefinitionInfo(mpdIdentifier,
                                                                      modData, posData);
            mpdData.mainProcessDefinitionType=
                firstAppliedMPD.getMPDInfo().mainProcessDefinitionType;
            mpdData.processFlowType=
                firstAppliedMPD.getMPDInfo().processFlowType;
            mpdData.mfgLayer=
                firstAppliedMPD.getMPDInfo().mfgLayer;
            mpdData.startBank=
                firstAppliedMPD.getMPDInfo().startBank;
            mpdData.endBank=
                firstAppliedMPD.getMPDInfo().endBank;
    
            // Set the object security
            brObjectInfo_struct mpdObjInfo=SMObject.createObjectInfo_struct(mpdIdentifier);
            // Read and write permissions and user groups are copied from the first source Main PD
            // as well.
            mpdObjInfo.propertyInfo.permissionRead=
                firstAppliedMPD.getObjInfo().propertyInfo.permissionRead;                                          
            mpdObjInfo.propertyInfo.userGroupRead=
                firstAppliedMPD.getObjInfo().propertyInfo.userGroupRead;                                          
            mpdObjInfo.propertyInfo.permission=
                firstAppliedMPD.getObjInfo().propertyInfo.permission;                                          
            mpdObjInfo.propertyInfo.userGroup=
                firstAppliedMPD.getObjInfo().propertyInfo.userGroup;                                          

            // convert mpdData to any
            mpdObjInfo.classInfo=RBSystem.smConnection.getOrb().create_any();
            // The Main PD info travels as a CORBA Any in classInfo, created by the session's ORB,
            // before the object is constructed.
            brMainProcessDefinitionInfo__100Helper.insert(mpdObjInfo.classInfo, mpdData);
            
            // create MPD
            createdMPD=new MainProcessDefinition(getRouteBuildModel(), mpdObjInfo, true); 
        } else {
            // replace MPD info
            mpd.getMPDInfo().mainProcessOperations=posData;
            // For an existing Main PD only the operations and module arrays in its info are
            // replaced; the type, banks and permissions stay as loaded.
            mpd.getMPDInfo().moduleProcessDefinitions=modData;

            createdMPD=mpd;
        }

        // Save
        ConsistencyCheckException cce=null;
        // The release-to-production choice and the comment come from the confirmation dialog. A
        // ConsistencyCheckException is caught and returned, while any other SMException propagates
        // to the task.
        try {
            getUpdateManager().save(createdMPD, cs.isReleaseToProd(), cs.getSaveComment());
        }
        catch(ConsistencyCheckException e) {
            cce=e;
        }
        // After a successful save the working object becomes the saved one, so a new Main PD is
        // treated as existing from then on.
        if( cce==null )
            setWorkingMPD(createdMPD, null); // set to the created object,just in case mpd was null
        return(cce);
    }

    /**
     * Returns the first problem as a message, or null if there is none. Module numbers 10000,
     * 10500 and 99999 skip the format check, but each entry still needs a valid stage and a number
     * greater than the one before it. For example, entries 1000, 1010, 1005 fail at 1005.
     */
    private String entriesValidate(List entries) {
        int prevModNum=-1;
        int m;
        Iterator iter=entries.iterator();
        while( iter.hasNext() ) {
            MPDModuleEntry entry=(MPDModuleEntry) iter.next();

            // these special module numbers are exempt from the format check
            if (!(entry.getModuleNumber().equals("10000") ||
                  entry.getModuleNumber().equals("10500") ||
                  entry.getModuleNumber().equals("99999"))) {
                if( !entry.isModuleNumberValid() )
                    return(new StringBuffer("Module number '")
                        .append(entry.getModuleNumber())
                        .append("' must be 4 digits and <9900").toString());
            }
            if( !entry.isStageValid() )
                return(new StringBuffer("Stage '")
                    .append(entry.getStageId()).append("' is not valid.").toString());

            m=entry.getModuleNumberValue();
            // The order must be strictly increasing, so two equal numbers also fail; prevModNum
            // starts at -1, so the first entry only needs a non-negative value.
            if( m <= prevModNum )
                return(new StringBuffer("Module number '")
                    .append(entry.getModuleNumber()).append("' is out of sequence.").toString());
            prevModNum=m;
        }
        return(null);
    }

    /**
     * Same rules as entriesValidate, except that no number is exempt and every entry must pass
     * isModuleNumberValid_130.
     */
    private String entriesValidate_130(List entries) {
        int prevModNum=-1;
        int m;
        Iterator iter=entries.iterator();
        while( iter.hasNext() ) {
            MPDModuleEntry entry=(MPDModuleEntry) iter.next();
            if( !entry.isModuleNumberValid_130() )
                return(new StringBuffer("Module number '")
                    .append(entry.getModuleNumber())
                    .append("' must be 5 digits").toString());

            if( !entry.isStageValid() )
                return(new StringBuffer("Stage '")
                    .append(entry.getStageId()).append("' is not valid.").toString());

            m=entry.getModuleNumberValue();
            if( m <= prevModNum )
                return(new StringBuffer("Module number '")
                    .append(entry.getModuleNumber()).append("' is out of sequence.").toString());
            prevModNum=m;
        }
        return(null);
    }

    /**
     * Adds inc to the module number of each selected entry; for example, -5 turns 1020 into 1015.
     * Order is not checked here, and doSave reports numbers that end up out of sequence. A full
     * data-changed event makes JTable clear its selection, which is why the selection is restored
     * from s afterwards.
     */
    private void entriesIncrement(int inc) {
        int s[]=getModuleEntryTable().getSelectedRows();
        if( s.length==0 )
            return;

        // update selected rows
        List entries=getModuleEntryTable().getSelections();
        Iterator iter=entries.iterator();
        while( iter.hasNext() ) {
            MPDModuleEntry entry=(MPDModuleEntry) iter.next();
            entry.incrementModuleNumber(inc);
        }

        // indicate table data has been changed
        getModuleEntryTable().getTableModel().fireTableDataChanged();

        // restore selection
        getModuleEntryTable().getSelectionModel().setSelectionInterval(s[0], s[s.length-1]);
    }

    /**
     * An ID with no version gets ".01" added to its ID part; an ID that already has a version is
     * returned as typed.
     */
    private String ensureVersion(String id) {
        return(StringUtilities.isEmpty(RouteBuildModel.extractVersion(id))?
               RouteBuildModel.extractID(id) + ".01" :
               id);
    }
    
    /**
     * Caches the first two characters of each technology ID. A lookup failure throws a
     * RuntimeException and leaves the cache null, so the next call tries again.
     */
    private Collection getValidTechCodes() {
        if( validTechCodes==null ) {
            // get tech code list
            TechnologyList list;
            try {
                list=getRouteBuildModel().getTechnologyList();
            }
            catch (SMException e) {
                throw new RuntimeException("Failed to retrieve the Technologies.");
            }
    
            // form collection
            validTechCodes=new ArrayList();
            for(int i=0; i<list.getTechnologyCount(); i++) {
                String id=list.getTechnology(i).getIdentifier();
                // Technology IDs shorter than two characters are skipped.
                if( id.length() >= 2 )
                    validTechCodes.add(id.substring(0,2));
            }
        }
        return(validTechCodes);
    }

    /**
     * Builds the split pane once. mpdSelectionHelper is created here, after the combo box and
     * Search button exist, and changeSourceMpd and insertModuleEntries dereference it, so they
     * rely on this method having run. It also selects COPY_OPTION_COPY as the default.
     */
    protected JPanel getBodyPanel() {
        if( bodyPanel == null ) {
            bodyPanel=new JPanel();
            bodyPanel.setLayout(new ComponentLayout(100,100));

            JSplitPane split=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getBodyLeftPanel(),
                                            getBodyRightPanel());
            bodyPanel.add(split, "L=+0;T=+0;R=1.0;B=1.0");
            // setup the mpd combo box
            mpdSelectionHelper=
                new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE,
                                                  null, getMpdComboBox(), getSelectButton());
            // set default radio button
            getOptionsHelper().setValue(new Integer(COPY_OPTION_COPY));
        }
        return(bodyPanel);
    }
    
    /**
     * Layout constraint strings name components and place them relative to each other, so "set" is
     * aligned with "browse" and the table's right edge follows "actions".
     */
    private JPanel getBodyLeftPanel() {
        if( bodyLeftPanel == null ) {
            bodyLeftPanel=new JPanel();
            bodyLeftPanel.setLayout(new ComponentLayout(300,100));
            bodyLeftPanel.add(createTitleLabel("Select Working Main PD"),
                              "lab1:L=+0;T=+0;R=1.0");
            bodyLeftPanel.add(getWorkingMPDLabel(), "text:L=+4;T=lab1.B+2;W=150");
            bodyLeftPanel.add(getSetMPDIdButton(), "set:L=text.R+4;T=text.T;R=browse.R");
            bodyLeftPanel.add(getBrowseMPDButton(), "browse:L=set.L;T=set.B+2");
            bodyLeftPanel.add(createTitleLabel("Modules"),
                              "lab2:L=+0;T=browse.B+4;R=1.0");

            bodyLeftPanel.add(getModuleEntryTable(), "table:L=+2;T=lab2.B+2;B=1.0-2;R=actions.L-2");
            bodyLeftPanel.add(getBodyActionsPanel(), "actions:T=table.T;B=table.B;R=1.0");
            bodyLeftPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            ComponentLayout.adjustPreferredSize(bodyLeftPanel);
        }
        return(bodyLeftPanel);
    }

    /**
     * Column of row actions next to the entry table. The "+" and "-" labels mark the rows of
     * increment and decrement buttons, whose own text carries no sign.
     */
    private JPanel getBodyActionsPanel() {
        if( bodyActionsPanel == null ) {
            bodyActionsPanel=new JPanel();
            bodyActionsPanel.setLayout(new ComponentLayout(100,100));

            bodyActionsPanel.add(getInsertButton(), "insert:L=+2;R=down.R;T=+4");
            bodyActionsPanel.add(getAppendButton(), "append:L=insert.L;T=insert.B+2;R=down.R");

            bodyActionsPanel.add(getRemoveButton(), "remove:L=insert.L;T=append.B+16;R=down.R");
            bodyActionsPanel.add(getMoveUpButton(), "up:L=insert.L;T=remove.B+4;R=down.R");
            bodyActionsPanel.add(getMoveDownButton(), "down:L=insert.L;T=up.B+2;R=lab1.R");

            JLabel inc1Lab=createTitleLabel("Module Number");
            JLabel inc2Lab=createTitleLabel("Increment");

            JLabel labPlus=new JLabel("+", SwingConstants.CENTER);
            labPlus.setFont(FONT_TIMES_ROMAN_BOLD_16);

            JLabel labMin=new JLabel("-", SwingConstants.CENTER);
            labMin.setFont(FONT_TIMES_ROMAN_BOLD_16);

            bodyActionsPanel.add(inc1Lab, "lab1:L=+2;T=down.B+10");
            bodyActionsPanel.add(inc2Lab, "lab2:L=+2;T=B;R=R");
            bodyActionsPanel.add(labPlus, "plus:L=+2;T=lab2.B+4;W=20");
            bodyActionsPanel.add(getInc1Button(), "L=plus.R+2;T=T;B=B");
            bodyActionsPanel.add(getInc5Button(), "L=R;T=T;B=B");
            bodyActionsPanel.add(getInc10Button(), "L=R;T=T;B=B");
            bodyActionsPanel.add(labMin, "min:L=+2;T=plus.B+4;W=20");
            bodyActionsPanel.add(getDec1Button(), "L=plus.R+2;T=T;B=B");
            bodyActionsPanel.add(getDec5Button(), "L=R;T=T;B=B");
            bodyActionsPanel.add(getDec10Button(), "L=R;T=T;B=B");

            ComponentLayout.adjustPreferredSize(bodyActionsPanel, 4, 0);
        }
        return(bodyActionsPanel);
    }

    /**
     * Source side: the combo box, the Search button and the Copy Exactly box on one row above the
     * source table.
     */
    private JPanel getBodyRightPanel() {
        if( bodyRightPanel == null ) {
            bodyRightPanel=new JPanel();
            bodyRightPanel.setLayout(new ComponentLayout(100,100));
            bodyRightPanel.add(createTitleLabel("Select Source Main PD"),
                               "lab:L=+0;T=+0;R=1.0");
            bodyRightPanel.add(getMpdComboBox(), "mpd:L=+4;T=lab.B+4;W=220");
            bodyRightPanel.add(getSelectButton(), "select:L=mpd.R+2;T=mpd.T;B=mpd.B");
            bodyRightPanel.add(getCopyExactCheckBox(), "copy:L=select.R+2;T=mpd.T;B=mpd.B");
            bodyRightPanel.add(getModuleSourceTable(), "table:L=+0;T=mpd.B+4;R=1.0;B=1.0");
            bodyRightPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            ComponentLayout.adjustPreferredSize(bodyRightPanel);
        }
        return(bodyRightPanel);
    }

    /**
     * Fills the inherited buttonsPanel with Close, Save, the two copy-option radios and the three
     * numbering-scheme radios.
     */
    protected JPanel getButtonsPanel() {
        if( buttonsPanel == null ) {
            buttonsPanel=new JPanel();
            buttonsPanel.setLayout(new ComponentLayout(300,30));

            buttonsPanel.add(getCloseButton(), "close:R=1.0-2");
            buttonsPanel.add(getSaveButton(), "save:T=close.T;B=close.B;R=close.L-12");
            buttonsPanel.add(getCopyExactlyRadioButton(), "copy1:L=copy2.L;T=+2");
            buttonsPanel.add(getCopyRemoveRadioButton(), "copy2:R=save.L-4;T=copy1.B");
            buttonsPanel.add(getJRadioButton90(), "r90:L=+2;T=+2");
            buttonsPanel.add(getJRadioButton90_7TC(), "r7tc:L=r90.R+2;T=r90.T");
            buttonsPanel.add(getJRadioButton130(), "r130:L=r7tc.R+2;T=r90.T");

            buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            ComponentLayout.adjustPreferredSize(buttonsPanel);
        }
        return(buttonsPanel);
    }


    /**
     * Save runs doSave; configure decides when it is enabled.
     */
    private JButton getSaveButton() {
        if( saveButton == null ) {
            saveButton=new JButton();
            saveButton.setText("Save Changes");
            saveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doSave();
                }
            } );
        }
        return(saveButton);
    }
    
    private JButton getSetMPDIdButton() {
        if( setMPDIdButton == null ) {
            setMPDIdButton=new JButton();
            setMPDIdButton.setText("Enter New Main PD");
            setMPDIdButton.setMargin(new Insets(0, 2, 0, 2));
            setMPDIdButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doSetMpdID();
                }
            });
        }
        return(setMPDIdButton);
    }

    private JButton getBrowseMPDButton() {
        if( browseMPDButton == null ) {
            browseMPDButton=new JButton();
            browseMPDButton.setText("Select Existing Main PD...");
            browseMPDButton.setMargin(new Insets(0, 2, 0, 2));
            browseMPDButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doMpdBrowse();
                }
            });
        }
        return(browseMPDButton);
    }

    private RBJLabel getWorkingMPDLabel() {
        if( workingMPDLabel == null ) {
            workingMPDLabel=new RBJLabel(false);
            workingMPDLabel.setText(" ");
            workingMPDLabel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black, 1), "Main PD Id"));
        }
        return(workingMPDLabel);
    }

    /**
     * Every selection change in the entry table re-runs configure.
     */
    private TablePanel getModuleEntryTable() {
        if( moduleEntryTable==null ) {
            moduleEntryTable=new ModuleEntryTable();
            moduleEntryTable.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    configure();
                }
            } );
        }
        return(moduleEntryTable);
    }

    /**
     * Shows the module number, the original and replacement objects and a message for each copy
     * object. It allows several intervals, unlike the entry table, so scattered source rows can be
     * inserted together.
     */
    private TablePanel getModuleSourceTable() {
        if( moduleSourceTable==null ) {
            final String format[]={"ModuleNumber", "OriginalObject", "ReplaceObject", "Message"};
            moduleSourceTable=
                new RBCopyObjectTable(MPDModuleCopyObject.getAspectList(), format);
            moduleSourceTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            moduleSourceTable.getTable().setSurrendersFocusOnKeystroke(true);

            // listen for selection changes
            moduleSourceTable.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    configure();
                }
            } );
        }
        return(moduleSourceTable);
    }

    /**
     * Creates both copy-option radio buttons together with their Integer values; the two getters
     * call it so that the buttons exist before they are returned.
     */
    private RadioButtonGroupHelper getOptionsHelper() {
        if( optionsHelper==null ) {
            optionsHelper=new RadioButtonGroupHelper();
            copyRemoveRadioButton=
                optionsHelper.addRadioButton("Copy Object and Remove POS Data",
                                             new Integer(COPY_OPTION_CLEAR));
            copyExactlyRadioButton=
                optionsHelper.addRadioButton("Copy Object Exactly",
                                             new Integer(COPY_OPTION_COPY));
        }
        return(optionsHelper);
    }

    private JRadioButton getCopyRemoveRadioButton() {
        getOptionsHelper();
        return(copyRemoveRadioButton);
    }

    private JRadioButton getCopyExactlyRadioButton() {
        getOptionsHelper();
        return(copyExactlyRadioButton);
    }

    private JButton getInsertButton() {
        if( insertButton == null ) {
            insertButton=new JButton();
            insertButton.setText("<< Insert");
            insertButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doInsert();
                }
            } );
        }
        return(insertButton);
    }

    private JButton getAppendButton() {
        if( appendButton == null ) {
            appendButton=new JButton();
            appendButton.setText("<< Append");
            appendButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doAppend();
                }
            } );
        }
        return(appendButton);
    }

    private JButton getRemoveButton() {
        if( removeButton == null ) {
            removeButton=new JButton();
            removeButton.setText("Remove");
            removeButton.setMargin(new Insets(0, 2, 0, 2));
            removeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doRemove();
                }
            } );
        }
        return(removeButton);
    }

    private JButton getMoveUpButton() {
        if( moveUpButton == null ) {
            moveUpButton=new JButton();
            moveUpButton.setText("Move Up");
            moveUpButton.setMargin(new Insets(0, 2, 0, 2));
            moveUpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doMove(-1);
                }
            } );
        }
        return(moveUpButton);
    }

    private JButton getMoveDownButton() {
        if( moveDownButton == null ) {
            moveDownButton=new JButton();
            moveDownButton.setText("Move Down");
            moveDownButton.setMargin(new Insets(0, 2, 0, 2));
            moveDownButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doMove(1);
                }
            } );
        }
        return(moveDownButton);
    }

    /**
     * Picking another source Main PD reloads its copy data with a refresh.
     */
    private RBJComboBox getMpdComboBox() {
        if( mpdComboBox==null ) {
            mpdComboBox=new RBJComboBox();
            mpdComboBox.setEditable(false);
            mpdComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    changeSourceMpd(true);
                }
            } );
        }
        return(mpdComboBox);
    }

    /**
     * No listener is attached here; the button is given to RBObjectSingleSelectionHelper in
     * getBodyPanel.
     */
    private JButton getSelectButton() {
        if( selectButton == null ) {
            selectButton=new JButton();
            selectButton.setText("Search");
        }
        return(selectButton);
    }

    private JButton getInc1Button() {
        if( inc1Button == null ) {
            inc1Button=createIncButton("1", 1);
        }
        return(inc1Button);
    }

    private JButton getInc5Button() {
        if( inc5Button == null ) {
            inc5Button=createIncButton("5", 5);
        }
        return(inc5Button);
    }

    private JButton getInc10Button() {
        if( inc10Button == null ) {
            inc10Button=createIncButton("10", 10);
        }
        return(inc10Button);
    }

    private JButton getDec1Button() {
        if( dec1Button == null ) {
            dec1Button=createIncButton("1", -1);
        }
        return(dec1Button);
    }

    private JButton getDec5Button() {
        if( dec5Button == null ) {
            dec5Button=createIncButton("5", -5);
        }
        return(dec5Button);
    }

    private JButton getDec10Button() {
        if( dec10Button == null ) {
            dec10Button=createIncButton("10", -10);
        }
        return(dec10Button);
    }

    /**
     * Shared factory for the six step buttons; inc carries the sign, so the "-" row passes
     * negative values.
     */
    private JButton createIncButton(String t, final int inc) {
        JButton b=new JButton(t);
        b.setMargin(new Insets(0, 2, 0, 2));
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                entriesIncrement(inc);
            }
        } );
        return(b);
    }
    
    /**
     * Editable entry table with single-interval selection, which doMove and entriesIncrement rely
     * on when they restore a contiguous selection.
     */
    private class ModuleEntryTable extends TablePanel {
        
        JComboBox stageComboBox = null;
        
        ModuleEntryTable() {
            super(MPDModuleEntry.getAspectList());
        }
        
        protected void configureTable() {
            getTableModel().setEditable(true);
            setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        }
        
        protected void adjustTableColumn(String name, TableColumn tc) {
            if( name.equals("StageId") )
                tc.setCellEditor(getStageCellEditor());
        }
        
        /**
         * The stage list is read once and its combo box is shared, while each call wraps it in a
         * new DefaultCellEditor. A read failure throws a RuntimeException and leaves the combo box
         * null.
         */
        private TableCellEditor getStageCellEditor() {
            if( stageComboBox==null ) {
                try {
                    stageComboBox=
                        new JComboBox(getRouteBuildModel().listAllStages().getAllStageIds());
                }
                catch ( SMException e ) {
                    throw new RuntimeException("Error retrieving all Stage Ids");
                }
            }
            return(new DefaultCellEditor(stageComboBox));
        }
        
    }

    /**
     * Selecting the 110/130 scheme rebuilds the source list without a refresh.
     */
    private JRadioButton getJRadioButton130() {
        if (jRadioButton130 == null) {
            jRadioButton130 = new JRadioButton();
            jRadioButton130.setText("110/130");
            getMainButtonGroup().add(jRadioButton130);
            jRadioButton130.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    changeSourceMpd(false);
                }
            } );
        }
        return( jRadioButton130);
    }

    /**
     * Selected by default, so a new panel uses MpdConverter and entriesValidate.
     */
    private JRadioButton getJRadioButton90() {
        if (jRadioButton90 == null) {
            jRadioButton90 = new JRadioButton();
            jRadioButton90.setText("<=90(2TC)");
            jRadioButton90.setSelected(true);
            jRadioButton90.setPreferredSize(new java.awt.Dimension(100,24));
            jRadioButton90.setMaximumSize(new java.awt.Dimension(69,24));
            jRadioButton90.setMinimumSize(new java.awt.Dimension(69,24));
            getMainButtonGroup().add(jRadioButton90);
            jRadioButton90.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    changeSourceMpd(false);
                }
            } );
        }
        return( jRadioButton90);
    }

    /**
     * Selecting this scheme rebuilds the source list so the 7TC converter is applied.
     */
    private JRadioButton getJRadioButton90_7TC() {
        if (jRadioButton90_7TC == null) {
            jRadioButton90_7TC = new JRadioButton();
            jRadioButton90_7TC.setText("<=90(7TC)");
            getMainButtonGroup().add(jRadioButton90_7TC);
            jRadioButton90_7TC.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    changeSourceMpd(false);
                }
            } );
        }
        return( jRadioButton90_7TC);
    }
    /**
     * getMainButtonGroup This method initializes the button group
     * for the radio buttons that are used to select which
     * flavor of Main PD ID numbering we are dealing with.
     *
     * @return javax.swing.ButtonGroup
     */
    public ButtonGroup getMainButtonGroup() {
        // Created lazily on first use by whichever radio-button getter is called first.
        if (mainButtonGroup == null) {
            mainButtonGroup = new ButtonGroup();
        }
        return mainButtonGroup;
    }
    /**
     * getCopyExactCheckBox  This method initializes
     * CopyExactCheckBox that is used to indicate if current MPD
     * is to be copied exactly or not.
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getCopyExactCheckBox() {
        // Toggling the box reloads the source list with a refresh so the tag is applied again.
        if (CopyExactCheckBox == null) {
            CopyExactCheckBox = new JCheckBox();
            CopyExactCheckBox.setMargin(BUTTON_INSETS);
            CopyExactCheckBox.setText("Copy Exactly");
            CopyExactCheckBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    changeSourceMpd(true);
                }
            } );
        }
        return CopyExactCheckBox;
    }
}
