/*
 * Lets the user pull release log entries for chosen object class types, then checks the user's
 * permission on each entry's object and filters the table by the results. A search runs as a
 * SearchTask: it queries the model once per selected class type, keeps only EVRLSOBJ entries,
 * stores them in releaseLogList and resets auditDone. An audit runs as a CheckUserTask over all
 * entries or only the selected ones, and sets auditDone on success. Both tasks end in adjustTable,
 * which uses auditDone to choose between a FillTableSelector filter with extra SMObject and
 * Message columns, or no filter and no extra columns. configure is triggered by most controls and
 * enables the buttons and date fields from that shared state.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.ui.DateSpinner;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBReleaseLog;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.MathUtilities;
import com.ibm.rb.util.Selector;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brFieldSearchCriterias_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * This class does the following:
 * searches the release log;
 * initializes the table with all the resulting Log Events
 * or if an audit has been done, the table is adjusted to reflect the check results.
 * In the auditDone mode, the table is adjusted as follows:
 * the table is filtered such that:
 * exclude No Reads - this excludes the objects that the user doesn't have read permission on. This is checked by doing a checkUserPermission
 * only show (audit) errors - this excludes the objects that passed the audit check.
 */
public class ReleaseLogAuditCheck extends RBTaskPanel
{
    /**
     * Entries from the last search, or null before any search and after a failed one; configure,
     * doAuditAll and doAuditSelected all test it for null before using it.
     */
    private RBObjectList releaseLogList = null;
    /**
     * True once a CheckUserTask finishes without error, and set back to false when a new search
     * starts; adjustTable reads it to decide on filtering and the extra audit columns.
     */
    private boolean      auditDone      = false;

    // ---- gui -------------------------------------------------------------------------------------------
    private JPanel bodyPanel = null;
    private JPanel topPanel  = null;

    private TablePanel releaseLogTable      = null;
    private JList      classTypeList        = null;
    private JButton    searchButton         = null;
    private JTextField searchMax             = null;

    private JButton    performAuditSelectedButton = null;
    private JButton    performAuditAllButton  = null;

    private JCheckBox  onlyShowCheckBox     = null;
    private JCheckBox  excludeNoReads     = null;

    private JTextField criteriaIdentifier  = null;
    private JTextField criteriaUserId      = null;

    private JCheckBox  dateEnabler    = null;

    private DateSpinner fromDateSpinner    = null;
    private DateSpinner toDateSpinner      = null;
    /**
     * Assigned only in getTopPanel, yet configure dereferences both labels, so the top panel must
     * be built before configure first runs.
     */
    private JLabel fromLabel;
    private JLabel toLabel;

    private JTextField criteriaChangeNotice = null;
    private JTextField criteriaActiveChangeNotice = null;

    private static final ClassType[] classTypeArray = // don't include layer or InspectionPlan or ListOfValues in the search choices
    {
        MainProcessDefinition.CLASS_TYPE,
        Module.CLASS_TYPE,
        ProcessDefinition.CLASS_TYPE,
        LogicalRecipe.CLASS_TYPE,
        Recipe.CLASS_TYPE,
        Equipment.CLASS_TYPE,
        DCDefinition.CLASS_TYPE,
        DCSpecification.CLASS_TYPE,
        DeltaDCDefinition.CLASS_TYPE,
        DeltaDCSpecification.CLASS_TYPE
    };


    /**
     * configure runs right after initialize and reads fromLabel and toLabel, so the top panel has
     * to exist by the time initialize returns.
     */
    public ReleaseLogAuditCheck()
    {
        initialize();
        configure();
    }
    /**
     * @see com.ibm.rb.client.tasks.RBTaskPanel#getTaskTitle()
     */
    protected String getTaskTitle()
    {
        return "Release Log Audit Check";
    }

    private RouteBuildModel getRouteBuildModel()
    {
        return RBSystem.getRBModel();
    }
    
    /**
     * Reruns configure so the Search button tracks whether any class type is selected.
     */
    private void changeSelectedClassType()
    {
        configure();
    }
    /**
     * re-filter the table if an audit has been done
     */
    public void changeOnlyShow() throws SMException
    {
        // Before any audit the table is unfiltered, so toggling either check box changes nothing
        // until auditDone is true.
        if (auditDone)
        {
           adjustTable();
        }
    }
    /**
     * enable disable fields
     */
    public void changeDataEnabler()
    {
        configure();
    }
    
    private class SearchTask extends MonitoredDispatchableTask
    {
        private RBObjectList list = null;

        SearchTask()
        {
            super(getParentWindow(), "Retrieving Release Log", ReleaseLogAuditCheck.this);
        }
        /**
         * @see com.ibm.rb.client.ui.MonitoredDispatchableTask#runTask()
         */
        protected void runTask() throws Throwable
        {
        	// Cleared first so that postRunTask's adjustTable drops any filter and audit columns
        	// left by a previous audit, even when the query fails.
        	auditDone = false;
        	
            getTaskMonitor().ignoreCancel(true);
            
            // getSelectedValues returns selections in list order, so types are queried in
            // classTypeArray order regardless of the order the user clicked them.
            ClassType[] types = getSelectedClassTypes();
            list = new RBObjectList(getRouteBuildModel());
            for (int i = 0; i < types.length; i++)
            {
                getTaskMonitor().taskStarted(types[i].displayName);
                // Each type gets its own criteria, so the Max value is set on every per-type query
                // rather than on the combined list; with three types selected and Max 300, each of
                // the three queries asks for up to 300.
                list.appendAll(getRouteBuildModel().getReleaseLog(createLogSearchCriteria(types[i].getClassID(getRouteBuildModel()))));
            }
            // Only entries whose event code is EVRLSOBJ survive; every other event code returned
            // by the queries is dropped before the list reaches the table.
            list = list.select(new RBObjectList.Selector()
            {
                public boolean selects(RBObject rbo) throws SMException
                {
                    RBReleaseLog r = (RBReleaseLog)rbo;

                    return r.getEventCode().equals("EVRLSOBJ") ? true : false;
                }
            }, getTaskMonitor());
        }
        /**
         * @see com.ibm.rb.client.ui.MonitoredDispatchableTask#postRunTask()
         */
        protected void postRunTask() throws Throwable
        {
            // A failed run leaves releaseLogList null, so initTable clears the table and configure
            // disables both audit buttons.
            if (getRunException() == null)
            {
                releaseLogList = list;
            }
            else
            {
                releaseLogList = null;
            }

            initTable();
            // auditDone was reset in runTask, so adjustTable removes the filter and the SMObject
            // and Message columns here.
            adjustTable();
        }
    }
    // end of SearchTask
    
    /**
     * visits each release log entry and checks the user permission on its object
     */
    private class CheckUserTask extends MonitoredDispatchableTask
    {
    	/**
    	 * Either the full search result or only the selected rows, depending on which audit button
    	 * was pressed.
    	 */
    	private List list = null;
    	
    	CheckUserTask( List list)
    	{
    		super(getParentWindow(), "Checking User Permission", ReleaseLogAuditCheck.this);
    		this.list = list;
    	}
    	/**
    	 * @see com.ibm.rb.client.ui.MonitoredDispatchableTask#runTask()
    	 */
    	protected void runTask() throws Throwable
    	{
    		int n = list.size();
    		getTaskMonitor().taskRunning(0, n);
    		
    		for (int i = 0; i < n; i++)
    		{
    			RBReleaseLog rl = (RBReleaseLog)list.get(i);
    			// The check runs per entry; FillTableSelector and MessageCellRender later read
    			// each entry's getMessageType to filter and colour rows.
    			rl.checkUserPermission();

    			getTaskMonitor().taskRunning(i + 1, n);
    			getTaskMonitor().taskMessage(rl.getObjectId());

    			// Cancellation is tested after each entry, so a cancel stops after the current
    			// entry and leaves later entries unchecked.
    			if (getTaskMonitor().isCancelled())
    			{
    				break;
    			}
    		}
    	}
    	/**
    	 * @see com.ibm.rb.client.ui.MonitoredDispatchableTask#postRunTask()
    	 */
    	protected void postRunTask() throws Throwable
    	{
    		// auditDone is set only when the run threw nothing and the task master panel reports
    		// no cursor set; otherwise it keeps its previous value, so an earlier successful audit
    		// still drives the filter.
    		if (getRunException() == null && !getTaskMasterPanel().isCursorSet())
    		{
    			auditDone = true;
    		}

			// Runs in every case so the table reflects whatever value auditDone ended up with.
			adjustTable();
    	}
    }
    // end of CheckUserTask
    
    private class ReleaseLogTable extends TablePanel
    {
    	ReleaseLogTable()
    	{
    		  // Column choices come from the release log aspect list; the six names given here are
    		  // the initial columns, and adjustColumnsAddMessage adds SMObject and Message after
    		  // an audit.
    		  super(RBReleaseLog.getAspectList(),
    		        new String[]
    		        {
    					"ClassTypeName",
    		        	"ObjectId",
    		        	"UserId",
    		        	"EventDateTime",  
    		        	"EventCode",
    		        	"LastComment"
    		        }
    			    );
    	}
    	
    	/**
    	 * @see com.ibm.rb.tools.TablePanel#configureTable()
    	 */
    	protected void configureTable()
    	{
    		getTable().setRowHeight(20);
    		super.configureTable();
    	}
    	

        /**
    	 * @see com.ibm.rb.tools.TablePanel#defaultSelectionMode()
    	 */
    	protected int defaultSelectionMode()
    	{
    		// Multiple selection lets Audit Selected pass several rows at once through
    		// getSelections.
    		return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    	}
        /**
         * adjust
         * @see com.ibm.rb.tools.TablePanel#adjustTableColumn(java.lang.String, javax.swing.table.TableColumn)
         */
        protected void adjustTableColumn(String name, TableColumn tc)
        {
            // Only the two audit columns get custom renderers; every other column keeps the
            // TablePanel default.
            if (name.equals("SMObject"))
            {
				tc.setCellRenderer(new RBTableCellRenderer(false));
            }
            
            else if (name.equals("Message"))
            {
            	// Message text is coloured by the entry's message type through MessageCellRender.
            	tc.setCellRenderer(new MessageCellRender());
            }
        }
        
    }
    // end of ReleaseLogTable
    
    private static class MessageCellRender extends RBTableCellRenderer
    {
    	/**
    	 * Maps the row's message type to a colour with ReportItem.colorForType, falling back to
    	 * the base renderer's colour when the row has no object.
    	 */
    	protected Color foregroundColorFor(JTable table, int row, int column)
    	{
    		RBReleaseLog rl = (RBReleaseLog)getRowRBObject(table, row);
    		
    		if (rl != null)
    		{
    			return ReportItem.colorForType(rl.getMessageType());
    		}

            return super.foregroundColorFor(table, row, column);
    	}
    }
    // end of MessageCellRender
    
    private class FillTableSelector implements Selector
    {
    	/**
    	 * Copied from the two check boxes when adjustTable builds the selector, so a new selector
    	 * is built each time either box changes.
    	 */
    	boolean onlyErrors;
    	boolean excludeNoRead;	
    	
    	FillTableSelector(boolean onlyErrors, boolean excludeNoRead)
    	{
    		this.onlyErrors = onlyErrors;
    		this.excludeNoRead = excludeNoRead;
    	}

        /**
         * @see com.ibm.rb.util.Selector#selects(java.lang.Object)
         */
        public boolean selects(Object rbo)
        {
        	RBReleaseLog rl = (RBReleaseLog)rbo;
        	// Worked cases with the default boxes (only errors off, exclude on): type 4 shows,
        	// type 2 hides and any other type shows. With both boxes on, only type 4 rows remain.
        	int type = rl.getMessageType();
        	
        	// show errors regardless of filter
            if (type == 4)
            {
                return true;
            }

            // exclude condition
            if (type == 2)
            {
            	// Type 2 rows are hidden whenever the exclude box is ticked, whatever the
            	// only-errors box says.
            	return !excludeNoRead;
            }
            else // only errors condition, and not noRead or error
            {
            	// Every type other than 2 and 4 is shown only while the only-errors box is clear.
            	return !onlyErrors;
            }
        }
    }
    // end of FillTableSelector
    
    /**
     * do search
     */
    public void doSearch() throws SMException
    {
        // releaseLogList and the table change only in the task's postRunTask, not here.
        new SearchTask().dispatch();
    }

    /**
     * do an audit on all records in the table
     */
    public void doAuditAll()
    {
        if (releaseLogList != null)
        {
            // Passes the whole result list, so rows currently hidden by the filter are audited
            // too.
            new CheckUserTask(releaseLogList.asList()).dispatch();
        }
    }

    /**
     * do an audit on all the selected records in the table
     */
    public void doAuditSelected()
    {
        if (releaseLogList != null)
        {
            // Only the selected rows are checked; entries outside the selection keep whatever
            // state an earlier audit left on them.
            new CheckUserTask(getReleaseLogTable().getSelections()).dispatch();
        }
    }

    /**
     * Builds the criteria for a single class id; identifier, user and date fields are added only
     * when they are filled in or enabled.
     */
    private brSearchCriteria_struct createLogSearchCriteria(String classId)
    {
        brSearchCriteria_struct sc = new brSearchCriteria_struct();
        ArrayList criteriaStructList = new ArrayList();

        sc.allObjectsRetrieved = false;
        sc.fieldORFlag = false;
        //
        // remember class id from query
        criteriaStructList.add(constructCriteria("BR_FIELD_RELEASELOG_CLASSID", new String[]{classId}));
        // Add criteria for Release Log ID, User ID and date range
        if (getCriteriaIdentifier().getText().trim().length() > 0)
        {
            // The untrimmed text is sent; trimming only decides whether the field counts as blank.
            criteriaStructList.add(constructCriteria("BR_FIELD_RELEASELOG_OBJECTID", new String[]{getCriteriaIdentifier().getText()}));
        }
        if (getCriteriaUserId().getText().trim().length() > 0)
        {
            criteriaStructList.add(constructCriteria("BR_FIELD_RELEASELOG_USERID", new String[]{getCriteriaUserId().getText()}));
        }       
        if (getDateEnabler().isSelected())
            {
        // The range covers whole days: the from date is widened to its day start and the to date
        // to its day end, so picking the same day for both still matches that full day.
        String fromDateTime = RBSearchCriteria.formatDate(MathUtilities.beginOfDay( getFromDateSpinner().getDate() ));
        String toDateTime   =RBSearchCriteria.formatDate(MathUtilities.endOfDay( getToDateSpinner().getDate() )) ;
        criteriaStructList.add(constructCriteria("BR_FIELD_RELEASELOG_SYSTEMDATETIME", 
            new String[] { fromDateTime,toDateTime }));
            }
        
        // move the list into the criteria
        sc.fields = new brFieldSearchCriterias_struct[criteriaStructList.size()];
        for (int i=0; i<criteriaStructList.size(); i++)
            sc.fields[i] = (brFieldSearchCriterias_struct) criteriaStructList.get(i);
        
        // The Max text is converted with 300 as the fallback argument, the same value the field
        // starts with.
        sc.numOfObjects = StringUtilities.intFor(getSearchMax().getText(), 300);
        sc.userDataSetFields = new brFieldSearchCriterias_struct[0];
        sc.mandatorySearchFields = new brFieldSearchCriterias_struct[0];

        return sc;
        }

    private brFieldSearchCriterias_struct constructCriteria(String fieldName, String[] criterias)
        {
        return new brFieldSearchCriterias_struct(false, fieldName, criterias);
        }

    private void initTable()
    {
        // setData receives the full list; any audit filter is applied afterwards by adjustTable,
        // not here.
        if (releaseLogList != null)
        {
            getReleaseLogTable().setData(releaseLogList.asList());

            getReleaseLogTable().setTitle("Release Log");
        }
        else
        {
            getReleaseLogTable().clearData();
        }
    }
   /**
    * clear message column, rebuild message column, or filter/refresh conditional
    */
    private void adjustTable()
    {
    	// Audit mode installs a selector built from the current check box states and makes sure
    	// the audit columns exist.
    	if (auditDone)
    	{
    		FillTableSelector sel = new FillTableSelector(getOnlyShowCheckBox().isSelected(), getExcludeNoReads().isSelected());
    		getReleaseLogTable().getTableModel().setFilter(sel);
    		adjustColumnsAddMessage();
    	}
    	else // not auditDone
    	{
    		// Without an audit, every row is shown and the audit columns are dropped.
    		getReleaseLogTable().getTableModel().setFilter(null);
    		adjustColumnsRemoveMessage();
    	}
    	
    	// configure runs afterwards so the audit buttons track the refreshed table.
    	configure();
    }

    private void adjustColumnsAddMessage()
    {
    	// The null checks stop repeated adjustTable calls, such as one per check box toggle, from
    	// adding the columns twice.
    	if (getReleaseLogTable().findColumnFor("SMObject") == null)
    	{
    		getReleaseLogTable().addColumn(-1, "SMObject");
    	}

    	if (getReleaseLogTable().findColumnFor("Message") == null)
    	{
    		getReleaseLogTable().addColumn(-1, "Message");
    	}
    }
    private void adjustColumnsRemoveMessage()
    {
    	getReleaseLogTable().removeColumn("SMObject");
    	getReleaseLogTable().removeColumn("Message");
    }
    /**
     * getSelectedClassTypes
     */
    private ClassType[] getSelectedClassTypes()
    {
        // Each object is cast back to ClassType; the list is built only from classTypeArray.
        Object[] objects = getClassTypeList().getSelectedValues();
        ClassType[] types = new ClassType[objects.length];
        for (int i = 0; i < objects.length; i++)
        {
            types[i] = (ClassType) objects[i];
        }
        return types;
    }

    private boolean hasSelectedClassTypes()
    {
        if (getClassTypeList().getSelectedIndices().length > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * @see com.ibm.rb.client.tasks.RBTaskPanel#configure()
     */
    public void configure()
    {
        // The date check box enables or disables both spinners and their labels together.
        boolean b = getDateEnabler().isSelected() ;
        getFromDateSpinner().setEnabled(b);
        getToDateSpinner().setEnabled(b);
        fromLabel.setEnabled(b);
        toLabel.setEnabled(b);
        
        // Audit All needs a non-empty result, Audit Selected needs a result and at least one
        // selected table row, and Search needs at least one selected class type.
        getPerformAuditAllButton().setEnabled(releaseLogList != null && !releaseLogList.isEmpty());
        getPerformAuditSelectedButton().setEnabled(releaseLogList != null && getReleaseLogTable().getSelectedRows().length > 0);
        getSearchButton().setEnabled(hasSelectedClassTypes());
    }
    /**
     * getBodyPanel
     * @see com.ibm.rb.client.tasks.RBTaskPanel#getBodyPanel()
     */
    protected JPanel getBodyPanel()
    {
        if (bodyPanel == null)
        {
            bodyPanel = new JPanel();
            
            bodyPanel.setLayout(new ComponentLayout(100, 100));
            
            bodyPanel.add(getTopPanel(), "top:L=+0;T=+0;R=1.0"); // top
            // The table's top is tied to the top panel's bottom edge and its bottom to the panel's
            // bottom, so it takes the remaining space.
            bodyPanel.add(getReleaseLogTable(), "L=+0;T=top.B+4;R=top.R;B=1.0"); // bottom
            
            ComponentLayout.adjustPreferredSize(bodyPanel);
        }

        return bodyPanel;
    }
    /**
     * getTopPanel
     */
    private JPanel getTopPanel()
    {
        if (topPanel == null)
        {
            topPanel = new JPanel();

            topPanel.setLayout(new ComponentLayout(100, 100));
            
            topPanel.add(createTitleLabel("Select Object Type"), 					"title1:L=+2;T=+2;R=classCB.R");
            JScrollPane scroll = new JScrollPane(getClassTypeList(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            topPanel.add(scroll, 													"classCB:L=title1.L;T=title1.B+2;B=1.0-2;W=180");
           
            JSeparator vsep1 = new JSeparator(SwingConstants.VERTICAL);
            topPanel.add(vsep1,														"vsep1:L=title1.R+2;T=+2;B=search.B");
            
            topPanel.add(createTitleLabel("Release Log Search Criteria"),			"title2:L=vsep1.R+2;T=title1.T;R=from.R");
            topPanel.add(getCriteriaIdentifier(),									"id:L=vsep1.R+60;T=title2.B+2;W=120");
            topPanel.add(new JLabel("Identifier:"), 								"R=id.L-2;T=id.t;B=id.B");
            topPanel.add(getCriteriaUserId(),										"user:L=id.L;T=id.B+4;R=id.R");
            topPanel.add(new JLabel("User:"),										"R=user.L-2;T=user.t;B=user.B");
            topPanel.add(getDateEnabler(), 											"date:L=id.R+4;T=id.T");
            topPanel.add(getFromDateSpinner(),										"from:L=date.L+40;T=date.B");
            // These two labels are kept in fields, unlike the other labels, because configure
            // enables and disables them along with the spinners.
            fromLabel = new JLabel("From:");
            topPanel.add(fromLabel, 										"R=from.L-2;T=from.t;B=from.B");
            topPanel.add(getToDateSpinner(),										"to:L=from.L;T=from.B+2");
            toLabel = new JLabel("To:");
            topPanel.add(toLabel, 										"R=to.L-2;T=to.t;B=to.B");
            JSeparator hsep = new JSeparator(SwingConstants.HORIZONTAL);
            topPanel.add(hsep, 										"L=date.R+2;T=date.T+10;R=from.R");
            topPanel.add(getSearchButton(), 										"search:L=vsep1.R+2;T=to.B+4");
            topPanel.add(new JLabel("Max:"),										"lab1:R=max.L-2;T=search.T;B=search.B");
            topPanel.add(getSearchMax(),											"max:L=search.R+50;T=search.T;B=search.B");

            JSeparator vsep2 = new JSeparator(SwingConstants.VERTICAL);
            topPanel.add(vsep2,														"vsep2:L=from.R+2;T=vsep1.T;B=vsep1.B");
            
            topPanel.add(createTitleLabel("Perform Audit"), 						"title3:L=vsep2.R+2;T=title1.T;R=1.0-2");            
            topPanel.add(getOnlyShowCheckBox(), 									"only:L=title3.L;T=title3.B+4");

            topPanel.add(getExcludeNoReads(), 										"exclude:L=title3.L:t=only.B");
            
            topPanel.add(getPerformAuditAllButton(), 									"all:L=title3.L;B=1.0-2");
            topPanel.add(getPerformAuditSelectedButton(),							"selected:L=all.R+4;B=all.B");
           
            ComponentLayout.adjustPreferredSize(topPanel);

        }

        return topPanel;
    }
    
    
    private JButton getSearchButton()
    {
        if (searchButton == null)
        {
            searchButton = new JButton();
            searchButton.setText("Search");
            searchButton.setMargin(BUTTON_INSETS);
            // The target method is given by name as a string, so renaming doSearch means updating
            // this string too; the same holds for every createMethodCall below.
            searchButton.addActionListener(createMethodCall("doSearch"));
        }

        return searchButton;
    }

    private JButton getPerformAuditSelectedButton()
    {
        if (performAuditSelectedButton == null)
        {
            performAuditSelectedButton = new JButton();
            performAuditSelectedButton.setText("Audit Selected");
            performAuditSelectedButton.setMargin(BUTTON_INSETS);
            performAuditSelectedButton.addActionListener(createMethodCall("doAuditSelected"));
        }

        return performAuditSelectedButton;
    }

    private JButton getPerformAuditAllButton()
    {
        if (performAuditAllButton == null)
        {
            performAuditAllButton = new JButton();
            performAuditAllButton.setText("Audit All");
            performAuditAllButton.setMargin(BUTTON_INSETS);
            performAuditAllButton.addActionListener(createMethodCall("doAuditAll"));
        }

        return performAuditAllButton;
    }

    private JCheckBox getOnlyShowCheckBox()
    {
        if (onlyShowCheckBox == null)
        {
            onlyShowCheckBox = new JCheckBox();
            onlyShowCheckBox.setText("Only Show Audit Violations");
            // Both filter check boxes call changeOnlyShow, which refilters only after an audit.
            onlyShowCheckBox.addItemListener(createMethodCall("changeOnlyShow"));
        }

        return onlyShowCheckBox;
    }
    
    private JCheckBox getExcludeNoReads()
    {
        if (excludeNoReads == null)
        {
        	excludeNoReads = new JCheckBox();
        	excludeNoReads.setText("Exclude Objects Without Read Permission");
        	// Selected by default, so after an audit type 2 rows are hidden unless the user clears
        	// this box.
        	excludeNoReads.setSelected(true);
        	excludeNoReads.addItemListener(createMethodCall("changeOnlyShow"));
        }

        return excludeNoReads;
    }

    private JTextField getSearchMax()
    {
        if (searchMax == null)
        {
            searchMax = new JTextField();
            searchMax.setColumns(4);
            // This default matches the fallback passed in createLogSearchCriteria.
            searchMax.setText("300");
        }

        return searchMax;
    }

    private TablePanel getReleaseLogTable()
    {
        if (releaseLogTable == null)
        {
            releaseLogTable = new ReleaseLogTable();
            releaseLogTable.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            // Selection changes call configure, so Audit Selected is enabled only while rows are
            // selected.
            releaseLogTable.addListSelectionListener(createMethodCall("configure"));
            releaseLogTable.installItemMenuHandler(new RBObjectMenuHandler(true, true, false));
        }
            return releaseLogTable;
     }

    private JTextField getCriteriaIdentifier()
    {
        if (criteriaIdentifier == null)
        {
            criteriaIdentifier = new JTextField();
        }

        return criteriaIdentifier;
    }

    private JTextField getCriteriaUserId()
    {
        if (criteriaUserId == null)
        {
            criteriaUserId = new JTextField();
        }

        return criteriaUserId;
    }

    private JTextField getCriteriaChangeNotice()
    {
        if (criteriaChangeNotice == null)
        {
            criteriaChangeNotice = new JTextField();
        }

        return criteriaChangeNotice;
    }

    private JTextField getCriteriaActiveChangeNotice()
    {
        if (criteriaActiveChangeNotice == null)
        {
            criteriaActiveChangeNotice = new JTextField();
        }

        return criteriaActiveChangeNotice;
    }

    private JList getClassTypeList()
    {
        if (classTypeList == null)
        {
            classTypeList = new JList(classTypeArray);
            classTypeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            classTypeList.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Waits until the selection settles, so configure runs once per change rather
                    // than on every step of a drag.
                    if (!e.getValueIsAdjusting())
                    {
                        changeSelectedClassType();
                    }
                }
            });
        }

        return classTypeList;
    }

   private JCheckBox getDateEnabler()
   {
       if (dateEnabler == null)
       {
       	dateEnabler = new JCheckBox();
       	dateEnabler.setText("Select by Date");
       	// changeDataEnabler only calls configure, which switches the date controls on or off to
       	// match this box.
       	dateEnabler.addItemListener(createMethodCall("changeDataEnabler"));
       }

       return dateEnabler;
   }
   /**
    * set from date
    */
   private DateSpinner getFromDateSpinner()
   {
       if (fromDateSpinner == null)
       {
       	fromDateSpinner = DateSpinner.createStandard(-1);
       }
       return fromDateSpinner;
   }
   /**
    * to date
    */
   private DateSpinner getToDateSpinner()
   {
	   
	   if (toDateSpinner == null)
	   {
		   toDateSpinner = DateSpinner.createStandard(0);
	   }
       return toDateSpinner;
   }
 
}
// end of ReleaseLogAuditCheck
