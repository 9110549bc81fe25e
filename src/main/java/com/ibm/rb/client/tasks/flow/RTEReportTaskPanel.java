/*
 * Lets the user pick a main process definition, one of its products and a report kind, then fills
 * a table with branch, rework or q-time rows. Each component is built lazily by its getter, so
 * every getter returns the same instance after its first call. Picking a main PD stores it in mpd
 * and refills the product combo. Changing any selection clears the table. Show checks mpd and the
 * product, stores the product in prod, then dispatches a monitored task that runs the generator
 * matching the report combo index and passes route and product to the table.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MPDSubRouteAttachment;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.QueueTimeDefinition;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.SoftBevelBorder;

import org.apache.log4j.Logger;

/**
 * Task panel showing branch, rework and q-time reports
 * for a main process definition and product.
 */
public class RTEReportTaskPanel extends RBTaskPanel
{
	private static final String TASK_TITLE = "RTE Report";

	private JPanel			jPanelBody		= null;
	private JPanel			jPanelSelect	= null;
	private JPanel			jPanelButtons	= null;
	private JButton 		jButtonCloseTask= null;
	
	private RBObjectSingleSelectionHelper mainPDSelectionHelper;
	private RBJComboBox		mainPDRBJComboBox = null;
	private JButton			mainPDSearchButton = null;
	private RBJComboBox		productRBJComboBox = null;
	private RBJComboBox		reportRBJComboBox = null;
	private JButton			showButton;
	private RTEReportTable  reportItemTable = null;
	
	public final static int PER_BRANCH = 0;
	public final static int PER_REWORK = 1;
	public final static int PER_QTIME = 2;
	
	/**
	 * Indexed by the PER_ constants and by the report combo's selected index, so its order must
	 * match the combo items Branch, Rework, Q-Time.
	 */
	private final static String[] perspective = {"Branch__1.0","Rework__1.0","Q-Time__1.0"};
	
	/**
	 * Set by changeMainPD on every main PD selection event and read by doShow and all three
	 * generators; prod is set only by doShow.
	 */
	private MainProcessDefinition mpd = null;
	private Product prod = null;

	/**
	 * Constructs the task panel.
	 */
	public RTEReportTaskPanel()
	{
		initialize();
	}


	/**
	 * Closes the task.
	 */
	protected void closeTask()
	{
		closeTaskPanel();
	}

	public void release()      
	{
		// The helper is created only in getSelectPanel, so it stays null if the body panel was
		// never built.
		if (mainPDSelectionHelper != null) mainPDSelectionHelper.release();
		super.release();
	}

	/**
	 * Returns the task title.
	 * 
	 * @return the task title.
	 */
	protected String getTaskTitle()
	{
		return TASK_TITLE;
	}

	protected JPanel getBodyPanel()
	{
		if (jPanelBody == null)
		{
			jPanelBody = new JPanel();			
			jPanelBody.setLayout(new BorderLayout());  					
			jPanelBody.add(getSelectPanel(), BorderLayout.NORTH);
			jPanelBody.add(getReportItemTable(),BorderLayout.CENTER);
		}
		return jPanelBody;
	}
	
	private JPanel getSelectPanel()
	{
		if (jPanelSelect == null)
		{
			JLabel lab;
			jPanelSelect = new JPanel();				
			// The helper gets the same combo and button instances that are laid out below, because
			// each getter creates its component only once.
			mainPDSelectionHelper = new RBObjectSingleSelectionHelper(this, RBSystem.getRBModel(), MainProcessDefinition.CLASS_TYPE, null, getMainPDRBJComboBox(), getMainPDSearchButton());
			// Each constraint string names its component before the colon, and later strings
			// position components against those names, such as lab1.B or rcombo.R.
			jPanelSelect.setLayout(new ComponentLayout(200,130));
			lab = createTitleLabel("Select Main Process Definition", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
			jPanelSelect.add(lab,"lab1:T=+0;L=+0;R=0.5");
			lab = new JLabel("Main Route:");
			jPanelSelect.add(lab,"lab2:T=lab1.B+5;L=+5");
			jPanelSelect.add(getMainPDRBJComboBox(), "rcombo:T=lab1.B+5;L=lab2.R+5;R=L+250");
			jPanelSelect.add(getMainPDSearchButton(), "search:L=rcombo.R+5;T=rcombo.T");
			lab = new JLabel("Product:");
			jPanelSelect.add(lab,"lab3:T=rcombo.B+5;L=+5");
			jPanelSelect.add(getProductRBJComboBox(), "pcombo:T=rcombo.B+5;L=rcombo.L;R=L+250");
			lab = createTitleLabel("Flow Report", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
			jPanelSelect.add(lab,"lab4:T=+0;L=lab1.R+5;R=1.0");
			jPanelSelect.add(getReportRBJComboBox(), "report:T=lab4.B+5;L=lab4.L+5;R=L+200");
			jPanelSelect.add(getShowButton(), "show:T=report.B+5;L=report.L");
			
			ComponentLayout.adjustPreferredSize(jPanelSelect);
		}
		return jPanelSelect;
	}
	
	private JButton getMainPDSearchButton() {
		if (this.mainPDSearchButton == null) {
			this.mainPDSearchButton = new JButton();
			this.mainPDSearchButton.setText("Search...");
			this.mainPDSearchButton.setMargin(new Insets(2, 2, 2, 2));
		}
		return this.mainPDSearchButton;
	}
	
	private RBJComboBox getMainPDRBJComboBox() {
		if (mainPDRBJComboBox == null) {
			mainPDRBJComboBox = new RBJComboBox();
			mainPDRBJComboBox.addItemListener(new ItemListener() {
	             public void itemStateChanged(ItemEvent e) {
	            	 // A different main PD makes any shown rows stale, so the table is cleared
	            	 // before changeMainPD rebuilds the product list.
	            	 getReportItemTable().clearData();
	            	 RTEReportTaskPanel.this.changeMainPD();
	             }               
			});
		}
		return mainPDRBJComboBox;
	}
	
	private JButton getShowButton() {
		if (showButton == null) {
			showButton = new JButton();
			showButton.setText("Show Report");
			showButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
            	 getReportItemTable().clearData();
            	 RTEReportTaskPanel.this.doShow();
             }
			});
		}
		return showButton;
	}
	
	private RBJComboBox getProductRBJComboBox() {
		if (productRBJComboBox == null) {
			productRBJComboBox = new RBJComboBox();
			productRBJComboBox.addItemListener(new ItemListener() {
	             public void itemStateChanged(ItemEvent e) {
	            	 // The product is read only when Show is pressed, so a change here just clears
	            	 // the stale rows.
	            	 getReportItemTable().clearData();
	             }               
			});
		}
		return productRBJComboBox;
	}
	
	private RBJComboBox getReportRBJComboBox() {
		if (reportRBJComboBox == null) {
			reportRBJComboBox = new RBJComboBox();
			reportRBJComboBox.addItem("Branch");
			reportRBJComboBox.addItem("Rework");
			reportRBJComboBox.addItem("Q-Time");
			reportRBJComboBox.addItemListener(new ItemListener() {
	             public void itemStateChanged(ItemEvent e) {
	            	 getReportItemTable().clearData();
	            	 // The index doubles as a PER_ constant and a perspective index; choosing
	            	 // Rework gives 1, which selects the rework aspect list and the format
	            	 // "Rework__1.0".
	            	 int i = getReportRBJComboBox().getSelectedIndex();
	            	 // set aspects visible for the selected report
	            	 getReportItemTable().setFormat(RTEObject.getAspectList(i),null);
	            	 // set format for the selected report
	            	 getReportItemTable().setCurrentFormatName(perspective[i]);
	            	 
	             }               
			});
		}
		return reportRBJComboBox;
	}
	
	private RTEReportTable getReportItemTable() {
		if (reportItemTable == null) {
			// Starts with the branch aspects and format so the table matches the combo's first
			// item before any report selection event fires.
			reportItemTable = new RTEReportTable(RTEObject.getAspectList(PER_BRANCH));
			// activate branch report format
			getReportItemTable().setCurrentFormatName(perspective[PER_BRANCH]);
			reportItemTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return reportItemTable;
	}
	
	protected JPanel getButtonsPanel() {
		return getJPanelButtons();
	}
	
	private JPanel getJPanelButtons() 
	{
		if (jPanelButtons == null)
		{
			jPanelButtons = new JPanel();			
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.insets = new Insets(5, 0, 5, 10);
			constraints.gridy  = 0;
			// The single button has weightx 1 and an EAST anchor, so it sits at the right edge of
			// the bar.
			constraints.gridx  = 5;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.weightx = 1;
			constraints.gridheight  = 1;   
			jPanelButtons.setLayout(new GridBagLayout());  	
			jPanelButtons.add(getJButtonCloseTask(),      constraints); 
			jPanelButtons.setSize(625, 36);
			jPanelButtons.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanelButtons.setBackground(Color.lightGray);
		}
		return jPanelButtons;
	}
	
	private JButton getJButtonCloseTask() 
	{
		if (jButtonCloseTask == null)
		{
			jButtonCloseTask = new JButton();			
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.setPreferredSize(new Dimension(100, 24));
			jButtonCloseTask.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					closeTask();
				}
			});
		}
		return jButtonCloseTask;
	}
	
	private void changeMainPD() {
		// A null selection leaves the product combo empty after the removeAllItems below.
		mpd = (MainProcessDefinition) getMainPDRBJComboBox().getSelectedRBObject();
		getProductRBJComboBox().removeAllItems();
		Product p;
		try {
			if (mpd != null) {
				// Products are read one by one, so an SMException partway through leaves the
				// products added so far in the combo.
				for (int i=0;i<mpd.getProductCount();i++) {
					p = mpd.getProduct(i);
					getProductRBJComboBox().addItem(p);
				}
			}
		}
		catch (SMException e) {
			handleException(e,"Error during reading products");
		}
	}
	
	private void doShow() {
		// The checks run in order, so with neither selected only the main PD warning appears.
		if (mpd == null) {
			showWarningDialog("Please select a MainPD");
			return;
		}
		prod = (Product) getProductRBJComboBox().getSelectedItem();
		if (prod == null) {
			showWarningDialog("Please select a product");
			return;
		}
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(RBSystem.getMainFrame(), "Building Table Data", this) {
			protected void runTask() throws Throwable {
				// The report index is read when the task runs, not when Show was clicked. The
				// indices are exclusive, so at most one generator runs.
				int i = getReportRBJComboBox().getSelectedIndex();
				if (i == PER_BRANCH) generateBranchReport(this,getTaskMonitor());
				if (i == PER_REWORK) generateReworkReport(this,getTaskMonitor());
				if (i == PER_QTIME) generateQtimeReport(this,getTaskMonitor());
				// Runs after the generator even if it returned early on cancel or handled an
				// SMException.
				getReportItemTable().setRouteAndProduct(mpd,prod);
			}
		};
		task.dispatch();
		
	}

	private void generateBranchReport(MonitoredDispatchableTask task, TaskMonitor taskMon) {
		try {
			ArrayList list = new ArrayList();
			// Differs from the rework query only in the fourth and fifth boolean flags.
			RBObjectList list2 = mpd.listMPDSubRouteAttachments(null,true,true,false,true,false,taskMon);
			Logger log = Logger.getRootLogger();
			log.debug(new StringBuffer("ListLen=").append(list2.getRBObjectCount()).toString());
			// Cancellation is checked only once the whole listing has returned. Past this point
			// every row is built and set.
			if (task.isCancelled()) return;
			MPDSubRouteAttachment sra;
			for (int i=0; i<list2.getRBObjectCount(); i++) {
				sra = (MPDSubRouteAttachment)list2.getRBObject(i);
				// Branch rows are built with a null third argument, unlike rework rows, which
				// carry prod.
				list.add(new RTEObject(mpd,sra, null));
				log.debug(new StringBuffer("Oper: ").append(sra.getSplitOperNumber()).append(" Subroute: ").append(sra.getSubRouteMPDIdentifier()).append(" Join: ").append(sra.getJoinOperNumber()).append(" Context: ").append(sra.getAttachPoint()).toString());				
			}
			
			// Reached only if the listing succeeded; on SMException the table keeps the empty
			// state left by the earlier clearData.
			getReportItemTable().setData(list);
			
		}
		catch (SMException e) {
			handleException(e,"Error during reading branches");
		}
	}
	
	private void generateReworkReport(MonitoredDispatchableTask task, TaskMonitor taskMon) {
		try {
			ArrayList list = new ArrayList();
			RBObjectList list2 = mpd.listMPDSubRouteAttachments(null,true,true,true,false,false,taskMon);
			MPDSubRouteAttachment sra;
			if (task.isCancelled()) return;
			for (int i=0; i<list2.getRBObjectCount(); i++) {
				sra = (MPDSubRouteAttachment)list2.getRBObject(i);
				// Each rework row carries the product captured by doShow.
				list.add(new RTEObject(mpd,sra,prod));
			}

			getReportItemTable().setData(list);
			
		}
		catch (SMException e) {
			handleException(e,"Error during reading rework");
		}
	}
	
	private void generateQtimeReport(MonitoredDispatchableTask task, TaskMonitor taskMon) {
		ArrayList list = new ArrayList();
		try {
            // Progress runs from zero toward this count, advancing by one for every module
            // operation visited.
            int totalOperCount = mpd.getEstimateOperCount();
            int operDone = 0;
            taskMon.taskRunning(operDone, totalOperCount, true);
    		MPDModule mpdModule;
    		Module module;
    		MPDModProcessDefinition mpdModPD;
    		ModProcessDefinition modPD;
    		int n;
    		// Modules form the outer loop and their operations the inner one. Cancellation is
    		// checked only after a module's operations are done, so a cancel takes effect at a
    		// module boundary.
    		for (int i=0;i<mpd.getMPDModuleCount();i++) {
    			mpdModule = mpd.getMPDModule(i);
    			module = mpdModule.getModule();
    			taskMon.taskMessage(module.getIdentifier());
    			n = module.getModuleProcessOperationCount();
    			for (int j=0;j<n;j++) {
    				modPD = module.getModuleProcessOperation(j);
    				// Finds the MPD-level definition for the module operation by its operation
    				// number, then merges both levels' q-time lists for prod. For example, a
    				// module with 3 operations that each merge to 2 definitions adds 6 rows.
    				mpdModPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());
    				ArrayList list2 = QueueTimeDefinition.mergeLists(mpdModPD.getQueueTimeInfoList(prod),modPD.getQueueTimeInfoList(prod),mpdModule.getModuleNumber());
    				QueueTimeDefinition qt;
    				for (int k=0;k<list2.size();k++) {
    					qt = (QueueTimeDefinition)list2.get(k);
    					list.add(new RTEObject(mpd, mpdModPD, qt));
    				}
    				
                    operDone++;
                    // Reported after each operation's rows are added, so the monitor's count
                    // equals the operations finished so far.
                    taskMon.taskRunning(operDone, totalOperCount, true);
                    
    			}
    			if (task.isCancelled()) break;
    		}
			// A cancelled run discards the partly built list, leaving the table as cleared before
			// the task began.
			if (!task.isCancelled()) {
				getReportItemTable().setData(list);
			}
		}
		catch (SMException e) {
			handleException(e,"Error during reading q-time");
		}
	}
}
