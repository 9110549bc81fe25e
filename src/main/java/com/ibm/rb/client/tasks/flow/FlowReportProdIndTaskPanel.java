/*
 * Swing task panel that builds a product-independent flow report for one main process definition.
 * The user picks the source model with two grouped radio buttons, "SM Version" for the standard
 * model and "Production MM" for the mirror model. The user then chooses the definition in a combo
 * box with a search button and presses "Show Report". Switching the source points the selection
 * helper at the other model and clears the table, and so does changing the combo selection. The
 * report rows are built in a monitored background task: one row for each process operation of each
 * module of the definition, handed to the table when the task finishes.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.tools.ComponentLayout;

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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.SoftBevelBorder;

/**
 *  Flow Report Product Independent Task
 */
public class FlowReportProdIndTaskPanel extends RBTaskPanel {

	private static final String TASK_TITLE = "Flow Report Product Independent";

	private JPanel jPanelBody = null;
	private JPanel jPanelSelect = null;
	private JPanel jPanelButtons = null;
	private JButton jButtonCloseTask = null;

	private RBObjectSingleSelectionHelper routeSelectionHelper;

	private RBJComboBox routeRBJComboBox = null;
	private JButton routeSearchButton;

	private JRadioButton smRadioButton = null;
	private JRadioButton mmRadioButton = null;
	private JButton showButton = null;

	private ButtonGroup sourceGroup;

	private FlowReportProdIndTable reportItemTable = null;

	/**
	 * Set by doShow and read by the background task and by getMainPD; it keeps the last requested
	 * definition even after the combo selection changes.
	 */
	private MainProcessDefinition mpd = null;

	/**
	 * Constructor
	 */
	public FlowReportProdIndTaskPanel() {
		initialize();
	}

	/**
	 * Close this task
	 */
	protected void closeTask() {
		closeTaskPanel();
	}

	/** Release the panel */
	@Override
	public void release() {
		// The helper only exists once getSelectPanel has run, so it is null if the body panel was
		// never built.
		if (routeSelectionHelper != null) {
			routeSelectionHelper.release();
		}
		
		// Both caches are cleared because the user may have read from either model while the panel
		// was open.
		RBSystem.getRBModel().clearCache();
		RBSystem.getMirrorRBModel().clearCache();
		super.release();
	}

	/**
	 * Return the title for this task
	 */
	@Override
	protected String getTaskTitle() {
		return TASK_TITLE;
	}

	/**
	 * This method initializes jPanelBody
	 * @return
	 */
	@Override
	protected JPanel getBodyPanel() {
		if (jPanelBody == null) {
			jPanelBody = new JPanel();
			jPanelBody.setLayout(new BorderLayout());
			jPanelBody.add(getSelectPanel(), BorderLayout.NORTH);
			jPanelBody.add(getReportItemTable(), BorderLayout.CENTER);
		}

		return jPanelBody;
	}

	/**
	 * This method initializes selectPanel
	 * @return
	 */
	private JPanel getSelectPanel() {
		if (jPanelSelect == null) {
			jPanelSelect = new JPanel();
			// The helper is created before sourceGroup exists, so getRouteBuildModel sees
			// isMirrorSelected return false and binds it to the standard model, matching the SM
			// button's default selection.
			routeSelectionHelper = new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), 
					MainProcessDefinition.CLASS_TYPE, null,
					getRouteRBJComboBox(), getRouteSearchButton());

			// Each constraint string names its component before the colon, and later constraints
			// position themselves against those names' edges, e.g. box sits 3 below lab2 and spans
			// 250 from its left.
			jPanelSelect.setLayout(new ComponentLayout(200, 130));

			JLabel lab = createTitleLabel("Source", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
			jPanelSelect.add(lab, "lab:L=+0;T=+0;R=mm.R");

			// Grouping makes the two sources mutually exclusive, and the group's selected action
			// command is what isMirrorSelected reads.
			sourceGroup = new ButtonGroup();
			sourceGroup.add(getSmRadioButton());
			sourceGroup.add(getMmRadioButton());

			jPanelSelect.add(getSmRadioButton(), "sm:L=+0;T=lab.B+3");
			jPanelSelect.add(getMmRadioButton(), "mm:L=+0;T=sm.B+3");
			
			lab = createTitleLabel("Select Main Process Definition", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
			jPanelSelect.add(lab, "lab2:L=mm.R+5;T=+0;R=search.R");
			jPanelSelect.add(getRouteRBJComboBox(), "box:T=lab2.B+3;L=lab2.L;R=L+250");
			jPanelSelect.add(getRouteSearchButton(), "search:T=lab2.B+3;L=box.R+3");
			jPanelSelect.add(getShowButton(), "show:T=search.T;L=search.R+3");
			
			ComponentLayout.adjustPreferredSize(jPanelSelect);
		}

		return jPanelSelect;
	}

	
	/**
	 * This method initializes RouteRBJComboBox
	 * @return
	 */
	private RBJComboBox getRouteRBJComboBox() {
		if (routeRBJComboBox == null) {
			routeRBJComboBox = new RBJComboBox();
			// Any selection change empties the table so a report for one definition is never shown
			// next to another selection.
			routeRBJComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					getReportItemTable().clearData();
					
				}
			});
		}
		return routeRBJComboBox;
	}

	/**
	 * This method initializes RouteSearchButton
	 * @return
	 */
	private JButton getRouteSearchButton() {
		if (routeSearchButton == null) {
			routeSearchButton = new JButton();
			routeSearchButton.setText("Search");
		}
		return routeSearchButton;
	}
	
	/**
	 * This method initializes smRadioButton
	 * @return
	 */
	private JRadioButton getSmRadioButton() {
		if (smRadioButton == null) {
			smRadioButton = new JRadioButton();
			smRadioButton.setText("SM Version");
			smRadioButton.setActionCommand("sm");
			// The button is selected before its listener is attached, so no changeSelectedDB call
			// happens during construction.
			smRadioButton.setSelected(true);
			// Item events fire on both selection and deselection, so one switch of source triggers
			// changeSelectedDB twice, once per button; the second call just repeats the same
			// rebinding and clearing.
			smRadioButton.addItemListener(new java.awt.event.ItemListener() {

				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeSelectedDB();
				}
			});
		}
		return smRadioButton;
	}

	/**
	 * This method initializes mmRadioButton
	 * @return
	 */
	private JRadioButton getMmRadioButton() {
		if (mmRadioButton == null) {
			mmRadioButton = new JRadioButton();
			mmRadioButton.setText("Production MM");
			// "mirror" is the exact command string isMirrorSelected compares against; "sm" is
			// never tested.
			mmRadioButton.setActionCommand("mirror");
			mmRadioButton.addItemListener(new java.awt.event.ItemListener() {

				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeSelectedDB();
				}
			});
		}
		return mmRadioButton;
	}
	
	/**
	 * This method initializes showButton
	 * @return
	 */
	private JButton getShowButton() {
		if (showButton == null) {
			showButton = new JButton();
			showButton.setText("Show Report");
			showButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					doShow();
				}
			});
		}
		return showButton;
	}
	
	/**
	 * This method initializes reportItemTable
	 * @return
	 */
	private FlowReportProdIndTable getReportItemTable() {
		if (reportItemTable == null) {
			reportItemTable = new FlowReportProdIndTable(this, FlowOperationProdInd.getAspectList());
		}
		return reportItemTable;
	}
	
	/** Returns the buttons panel for the task */
	@Override
	protected JPanel getButtonsPanel() {
		return getJPanelButtons();
	}

	/**
	 * This method initializes jPanelButtons
	 * @return
	 */
	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new JPanel();
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.insets = new Insets(5, 0, 5, 10);
			constraints.gridy = 0;
			// With weightx 1.0 and anchor EAST, the single close button is pushed to the right
			// edge of the bar.
			constraints.gridx = 5;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.weightx = 1.0;
			constraints.gridheight = 1;

			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonCloseTask(), constraints);
			jPanelButtons.setSize(625, 36);
			jPanelButtons.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
			jPanelButtons.setBackground(Color.lightGray);
		}
		return jPanelButtons;
	}

	/**
	 * This method initializes jButtonCloseTask
	 * @return
	 */
	private JButton getJButtonCloseTask() {
		if (jButtonCloseTask == null) {
			jButtonCloseTask = new JButton();
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.setPreferredSize(new Dimension(100, 24));
			jButtonCloseTask.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					closeTask();
				}
			});
		}
		return jButtonCloseTask;
	}

	private void changeSelectedDB() {
		try {
			// Null until the select panel, and with it the helper, has been built.
			if (routeSelectionHelper != null) {
				routeSelectionHelper.setRouteBuildModel(getRouteBuildModel());
			}
			getReportItemTable().clearData();

		} catch (Throwable e) {
			// Exceptions are reported through handleException instead of escaping from the radio
			// button listener.
			handleException(e, "error during changing selected DB");
		}
	}

	private RouteBuildModel getRouteBuildModel() {
		return isMirrorSelected() ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel();
	}

	boolean isMirrorSelected() {
		// Returns false while the group is still null, which is the state during the helper's
		// construction.
		return sourceGroup != null ? sourceGroup.getSelection().getActionCommand().equals("mirror")
				: false;
	}

	
	public String getMainPD() {
		// Empty until a report has been requested with a definition selected.
		if (mpd != null) {
			return mpd.getIdentifier();
		}
		else {
			return "";
		}
	}

	private void doShow() {
		// Stored in the field so the anonymous task below reads the same definition even if the
		// combo changes while it runs.
		mpd = (MainProcessDefinition) getRouteRBJComboBox().getSelectedRBObject();
		
		if (mpd == null) {
			showWarningDialog("Must select a Main Process Definition");
			return;
		}

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(),
				"Create Flow Report", this) {

			@Override
			protected void runTask() throws Throwable {
				ArrayList list = new ArrayList();

				// The estimate only scales the progress monitor; doneCount counts the rows
				// actually built and may differ from it.
				int estimateCount = mpd.getEstimateOperCount();
				int doneCount = 0;

				this.getTaskMonitor().taskRunning(doneCount, estimateCount, true);
				for (int i = 0; i < mpd.getMPDModuleCount(); i++) {
					MPDModule mpdModule = mpd.getMPDModule(i);
					Module module = mpdModule.getModule();
					
					this.getTaskMonitor().taskMessage(module.getIdentifier());
					int n = module.getModuleProcessOperationCount();
					for (int j = 0; j < n; j++) {
						ModProcessDefinition modPD = module.getModuleProcessOperation(j);
						// Each module-level operation is paired with the definition's entry for
						// the same operation number, and both go into one report row along with
						// the MPD module.
						MPDModProcessDefinition mpdModPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());

						FlowOperationProdInd fo = new FlowOperationProdInd(mpdModule, mpdModPD, modPD);
						
						list.add(fo);
						
						++doneCount;
						this.getTaskMonitor().taskRunning(doneCount, estimateCount, true);
					}
					
					// Cancellation is checked only after a module's operations are all processed.
					// With three modules and a cancel during the second, the rows of the first two
					// still reach the table.
					if (isCancelled()) {
						break;
					}
				}
				
				// The collected rows are handed over at the end of runTask even after a cancel;
				// postRunTask then fits the row heights to the new data.
				getReportItemTable().setData(list);
			}

			@Override
			protected void postRunTask() throws Throwable {
				getReportItemTable().adjustRowHeights();
			}
		};

		// Dispatching runs runTask under the monitor titled "Create Flow Report", followed by
		// postRunTask.
		task.dispatch();
	}
	
}
