/*
 * Lets the user pick an object type and a data source (the SM model or the mirror model), search
 * it through an embedded CommonSearchPanel, and export the identifiers of the results to a text
 * file. Each ObjectType entry keeps one stored result per source, and the two results share one
 * set of criteria. Changing the type or the source runs changeObjectType. It saves the panel's
 * criteria into the outgoing type, reinstalls the incoming type's configuration and stored
 * results, and then calls configure() to set the export buttons. The search panel reports back
 * through receiveSearchResult and showStatus. Closing the task clears master-list data in both
 * models.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.Carrier;
import com.ibm.rb.model.CarrierCategory;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.PhotoLayer;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Stage;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.User;
import com.ibm.rb.model.UserGroup;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.StatusListener;
import com.ibm.rb.util.FileChooserExtensionFilter;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registers itself with the search panel as both the result receiver and the status listener, so
 * the embedded panel drives result storage and the status line.
 */
public class SearchObjectsTaskPanel extends RBTaskPanel implements CommonSearchPanel.Receiver, StatusListener {

	// Components

	private JPanel bodyPanel;

	private JPanel controlPanel;

	/**
	 * Created lazily and shared by every object type; installResults swaps each type's
	 * configuration into this one instance.
	 */
	private CommonSearchPanel searchPanel;

	private JPanel sourcePanel = null;

	private JRadioButton smRadioButton = null;

	private JRadioButton mirrorRadioButton = null;

	/**
	 * Created in getControlPanel so that only one of the two source radio buttons can be selected
	 * at a time.
	 */
	private ButtonGroup sourceGroup;

	/**
	 * Holds the ObjectType entries themselves, and the combo box renders each one through
	 * ObjectType.toString.
	 */
	private JComboBox objectTypeComboBox = null;

	private JButton exportSelectedButton = null;

	private JButton exportAllButton = null;

	private JTextField statusTextField = null;

	// State

	private ObjectType currentObjectType = null;

	public SearchObjectsTaskPanel() {
		initialize();
	}

	// Object type map
	private class ObjectType {

		/**
		 * Used by getCurrentMasterList to look up this type's master list in the selected model.
		 */
		ClassType classType;

		/**
		 * Passed to initConfiguration when the type is installed, and also supplies the display
		 * name shown in the combo box.
		 */
		CommonSearchPanel.Configuration configuration;

		/**
		 * Starts as an empty result rather than null, so installResults has something to load for
		 * a type that has never been searched.
		 */
		RBSearchResult smSearchResults = new RBSearchResult();

		RBSearchResult mirrorSearchResults = new RBSearchResult();

		ObjectType(ClassType classType, CommonSearchPanel.Configuration configuration) {
			this.classType = classType;
			this.configuration = configuration;
		}

		CommonSearchPanel.Configuration getConfiguration() {
			return (configuration);
		}

		/**
		 * Stores the result in the slot of whichever source is selected now, which keeps SM and
		 * mirror results apart for the same type.
		 */
		void saveResults(RBSearchResult results) {
			if (isMirrorSelected()) {
				this.mirrorSearchResults = results;
			} else {
				this.smSearchResults = results;
			}
		}

		/**
		 * Writes the same criteria into both result objects, so the criteria reappear whichever
		 * source is selected next.
		 */
		void saveSearchCriteria(List criteriaList) {
			mirrorSearchResults.setSearchCriterias(criteriaList);
			smSearchResults.setSearchCriterias(criteriaList);
		}

		/**
		 * Reconfigures the shared search panel for this type against the currently selected model,
		 * and only then loads the stored result for that source. An SMException from either step
		 * propagates to changeObjectType, which reports it.
		 */
		void installResults() throws SMException {
			getSearchPanel().initConfiguration(getRouteBuildModel(), configuration, null);
			RBSearchResult results = isMirrorSelected() ? mirrorSearchResults : smSearchResults;
			getSearchPanel().loadPreviouSearchResults(results);
		}

		/**
		 * Prefers the class type of the search configuration and falls back to this entry's own
		 * class type when the configuration is null.
		 */
		public String toString() {
			CommonSearchPanel.Configuration config = getConfiguration();
			return (config != null ? config.classType.displayName : classType.displayName);
		}
	}

	/**
	 * The array order is the order of the combo box entries, and the first entry becomes the
	 * selection when the combo box is filled.
	 */
	private ObjectType[] objectTypeArray = new ObjectType[] {
			new ObjectType(MainProcessDefinition.CLASS_TYPE, CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION),
			new ObjectType(Module.CLASS_TYPE, CommonSearchPanel.CONF_MODULE),
			new ObjectType(ProcessDefinition.CLASS_TYPE, CommonSearchPanel.CONF_PROCESS_DEFINITION),
			new ObjectType(Product.CLASS_TYPE, CommonSearchPanel.CONF_PRODUCT),
			new ObjectType(ProductGroup.CLASS_TYPE, CommonSearchPanel.CONF_PRODUCT_GROUP),
			new ObjectType(Technology.CLASS_TYPE, CommonSearchPanel.CONF_TECHNOLOGY),
			new ObjectType(LogicalRecipe.CLASS_TYPE, CommonSearchPanel.CONF_LOGICAL_RECIPE),
			new ObjectType(Recipe.CLASS_TYPE, CommonSearchPanel.CONF_EQUIPMENT_RECIPE),
			new ObjectType(Equipment.CLASS_TYPE, CommonSearchPanel.CONF_EQUIPMENT),
			new ObjectType(DCDefinition.CLASS_TYPE, CommonSearchPanel.CONF_DC_DEFINITION),
			new ObjectType(DeltaDCDefinition.CLASS_TYPE, CommonSearchPanel.CONF_DELTA_DC_DEFINITION),
			new ObjectType(DCSpecification.CLASS_TYPE, CommonSearchPanel.CONF_DC_SPECIFICATION),
			new ObjectType(PhotoLayer.CLASS_TYPE, CommonSearchPanel.CONF_PHOTO_LAYER),
			new ObjectType(Stage.CLASS_TYPE, CommonSearchPanel.CONF_STAGE),
			new ObjectType(DeltaDCSpecification.CLASS_TYPE, CommonSearchPanel.CONF_DELTA_DC_SPEC),
			new ObjectType(User.CLASS_TYPE, CommonSearchPanel.CONF_USER),
			new ObjectType(UserGroup.CLASS_TYPE, CommonSearchPanel.CONF_USER_GROUP),
			new ObjectType(Reticle.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE),
			new ObjectType(ReticleSet.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE_SET),
			new ObjectType(ReticleGroup.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE_GROUP),
			new ObjectType(Carrier.CLASS_TYPE, CommonSearchPanel.CONF_CARRIER),
			new ObjectType(CarrierCategory.CLASS_TYPE, CommonSearchPanel.CONF_CARRIER_CATEGORY)

	};

	protected String getTaskTitle() {
		return "View SM Objects";
	}

	/**
	 * Runs whenever the type or the source changes. currentObjectType still refers to the outgoing
	 * type at this point, so its criteria are saved before the switch. On the very first call
	 * there is no outgoing type, and the save is skipped. Any Throwable is caught and reported, so
	 * a failed switch does not escape into the Swing listener.
	 */
	private void changeObjectType() {
		try {
			if (currentObjectType != null) {
				List criteriaList = getSearchPanel().saveSearchCriteria();
				currentObjectType.saveSearchCriteria(criteriaList);
			}
			ObjectType selectedType = getSelectedObjectType();
			if (selectedType != null) {
				selectedType.installResults();
			} else {
				getSearchPanel().loadPreviouSearchResults(null);
			}
			// Assigned only after installResults succeeds; if installing fails, the previous type
			// stays current.
			currentObjectType = selectedType;

			// Must follow the assignment, because getCurrentMasterList reads currentObjectType.
			configure();
			showStatus(null);
		} catch (Throwable e) {
			handleException(e, "Error showing search results");
		}
	}

	/**
	 * A change of source reuses the type-switch path. The same type is reinstalled against the
	 * newly selected model, with the result stored for that source. Both radio buttons' item
	 * listeners call this method, so one change of source fires it for the deselected button and
	 * for the selected one.
	 */
	private void changeSelectedDB() {
		changeObjectType();
	}

	/**
	 * Enables each export button only when its list is non-null and non-empty. The master list
	 * comes from the model for the current type, and the selected list comes from the rows
	 * selected in the search panel.
	 */
	private void configure() {

		RBObjectList masterList = getCurrentMasterList();
		getExportAllButton().setEnabled(masterList != null && !masterList.isEmpty());

		RBObjectList selectedList = getCurrentSelectedList();
		getExportSelectedButton().setEnabled(selectedList != null && !selectedList.isEmpty());
	}

	/**
	 * Master-list data is cleared in both models, since either source may have been searched.
	 */
	protected void closeTaskPanel() {
		RBSystem.getRBModel().clearAllMasterListData();
		RBSystem.getMirrorRBModel().clearAllMasterListData();
		super.closeTaskPanel();
	}

	/**
	 * When selected is true the rows selected in the search panel are exported; otherwise the
	 * whole master list is. An empty list produces a warning and no dialog. The chooser opens in
	 * the last export directory, which is stored in the user property table.export.dir.
	 */
	private void doExport(boolean selected) {

		String dirName = RBSystem.getUserProperty("table.export.dir");

		RBObjectList list = selected ? getCurrentSelectedList() : getCurrentMasterList();

		if (list == null || list.isEmpty()) {
			showWarningDialog("There are no search results available.");
			return;
		}

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Select File For Export");
		if (dirName != null) {
			fileChooser.setCurrentDirectory(new File(dirName));
		}
		fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter("csv"));
		fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter("txt"));
		fileChooser.setApproveButtonText("Export");

		int result = fileChooser.showOpenDialog(this);

		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			// When one of the csv or txt filters is active, the chosen file is passed through
			// FileUtilities.addExtension with that filter's extension.
			if (fileChooser.getFileFilter() instanceof FileChooserExtensionFilter) {
				file = FileUtilities.addExtension(file,
						((FileChooserExtensionFilter) (fileChooser.getFileFilter())).getExtension());
			}
			try {
				// Ask before overwriting an existing file
				if (file.exists()) {
					if (!showConfirmDialog(
							new StringBuffer("The file ").append(file.getPath()).append(" already exists.\n").append("Do you want to overwrite it?").toString())) {
						// Declining to overwrite sets file to null, so nothing is written.
						file = null;
					}
				}

				if (file != null) {
					writeExportFile(file, list);
				}

			} catch (IOException e) {
				handleException(e, "Error writing export file.");
			}
			// The directory is remembered whenever the dialog was approved, even if the overwrite
			// was declined or writing failed.
			RBSystem.setUserProperty("table.export.dir", fileChooser.getCurrentDirectory().getPath());
		}
	}

	/**
	 * getControlPanel selects the SM button at construction, so the SM model is the default
	 * source.
	 */
	private boolean isMirrorSelected() {
		return getMirrorRadioButton().isSelected();
	}

	/**
	 * Every model lookup goes through this method, so the source radio buttons decide which model
	 * the search panel and the master lists use.
	 */
	private RouteBuildModel getRouteBuildModel() {
		return (isMirrorSelected() ? RBSystem.getMirrorRBModel() : RBSystem
				.getRBModel());
	}

	/**
	 * Returns null when the combo box has no selection.
	 */
	private ObjectType getSelectedObjectType() {
		return ((ObjectType) getObjectTypeComboBox().getSelectedItem());
	}

	/**
	 * Returns null when no type is current, which configure and doExport treat as an empty list.
	 */
	private RBObjectList getCurrentMasterList() {
		return (currentObjectType != null ? getRouteBuildModel().getMasterList(currentObjectType.classType) : null);
	}

	private RBObjectList getCurrentSelectedList() {
		return (getSearchPanel().getSelectedAsRBOList());
	}

	// ====================================================================================
	// Search Delegation
	// ====================================================================================

	public void receiveSearchResult(RBSearchResult searchResult) {
		// Stores the result against the current type and source, ignores it when no type is
		// current, and refreshes the buttons in either case.
		if (currentObjectType != null) {
			currentObjectType.saveResults(searchResult);
		}
		configure();
	}

	/**
	 * A null status becomes empty, and two spaces pad the text away from the border.
	 * paintImmediately repaints straight away, so the text can appear while a long operation is
	 * still running on the event thread.
	 */
	public void showStatus(String status) {
		if (status == null) {
			status = "";
		}
		getStatusTextField().setText(new StringBuffer("  ").append(status).toString());
		getStatusTextField().paintImmediately(getStatusTextField().getBounds());
	}

	// ====================================================================================
	// Export
	// ====================================================================================

	private void writeExportFile(File file, RBObjectList list) throws IOException {

		// Declared outside the try so that the finally block can close it.
		PrintWriter writer = null;

		try {
			// Opening the file can raise IOException here. PrintWriter records later write
			// errors in checkError instead of throwing, so checkError is tested after writing.
			writer = new PrintWriter(new FileWriter(file));

			// Writes one identifier per line in list order, with no header; a list of three
			// objects gives a three-line file.
			for (int i = 0; i < list.getRBObjectCount(); i++) {
				writer.println(list.getRBObject(i).getIdentifier());
			}
			if (writer.checkError()) {
				throw new IOException("Error writing " + file.getPath());
			}

		} finally {
			// writer is still null here only when opening the FileWriter threw, and otherwise it
			// is closed even if an IOException was thrown.
			if (writer != null) {
				writer.close();
			}
		}
	}

	// UI Components
	// ====================================================================================

	private JPanel getControlPanel() {
		if (controlPanel == null) {
			controlPanel = new JPanel();
			// Each constraint string may name its component and place its edges relative to the
			// panel or to named siblings, such as lab1, source, sep and ot, so renaming one name
			// means updating every constraint that refers to it.
			controlPanel.setLayout(new ComponentLayout(550, 300));

			// Data Source
			JLabel sourceLabel = createTitleLabel("Select Data Source");
			controlPanel.add(sourceLabel, "lab1:L=+2;T=+6");
			controlPanel.add(getSourcePanel(), "source:L=lab1.L+2;T=lab1.B+2;R=lab1.R");

			// Object Type
			controlPanel.add(new JSeparator(JSeparator.VERTICAL), "sep:L=source.R+6;T=lab1.T;B=source.B");
			JLabel typeLabel = createTitleLabel("Select Type of Object");
			controlPanel.add(typeLabel, "lab2:L=sep.R+6;T=+6;R=ot.R");
			controlPanel.add(getObjectTypeComboBox(), "ot:L=lab2.L;T=lab2.B+4");

			// Export button
			controlPanel.add(getExportSelectedButton(), "expSel:R=1.0-4;B=source.B-4");

			// Group the radio buttons
			sourceGroup = new ButtonGroup();
			sourceGroup.add(getSmRadioButton());
			sourceGroup.add(getMirrorRadioButton());

			// Makes SM the initial source; the button's item listener runs changeSelectedDB at
			// this point.
			getSmRadioButton().setSelected(true);

			controlPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			ComponentLayout.adjustPreferredSize(controlPanel);

		}
		return controlPanel;
	}

	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(550, 300));
			// The control strip sits at the top, and the search panel fills the remaining space
			// below it.
			bodyPanel.add(getControlPanel(), "control:L=+2;T=+2;R=1.0-2");
			bodyPanel.add(getSearchPanel(), "search:L=+2;T=control.B+4;R=1.0-2;B=1.0-2");
		}

		return bodyPanel;
	}

	protected JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new ComponentLayout(300, 30));
			buttonsPanel.add(getCloseButton(), "close:T=+2;R=1.0-2");
			// The status field stretches from the left edge up to the close button and matches its
			// height.
			buttonsPanel.add(getStatusTextField(), "L=+4;T=close.T;B=close.B;R=close.l-4");
			buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return buttonsPanel;
	}

	/**
	 * Built with whichever model is selected when it is first requested; later type and source
	 * changes reconfigure it through installResults. The selection listener reruns configure, so
	 * Export Selected follows the row selection.
	 */
	private CommonSearchPanel getSearchPanel() {
		if (searchPanel == null) {
			searchPanel = new CommonSearchPanel(this.getRouteBuildModel(), false, false);
			searchPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			searchPanel.setReceiver(this);
			searchPanel.setStatusListener(this);
			searchPanel.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					configure();
				}
			});
		}
		return searchPanel;
	}

	private JPanel getSourcePanel() {
		if (sourcePanel == null) {
			sourcePanel = new JPanel();
			sourcePanel.setLayout(new ComponentLayout(120, 80));
			sourcePanel.add(getSmRadioButton(), "L=+0;T=+0");
			// The mirror button is placed directly below the SM button, aligned on its left edge.
			sourcePanel.add(getMirrorRadioButton(), "L=L;T=B");
			ComponentLayout.adjustPreferredSize(sourcePanel);
		}
		return sourcePanel;
	}

	private JRadioButton getSmRadioButton() {
		if (smRadioButton == null) {
			smRadioButton = new JRadioButton();
			smRadioButton.setText("SM Version");
			smRadioButton.setActionCommand("sm");
			// Item events fire on both selection and deselection, and either kind triggers a
			// reload.
			smRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeSelectedDB();
				}
			});
		}
		return smRadioButton;
	}

	private JRadioButton getMirrorRadioButton() {
		if (mirrorRadioButton == null) {
			mirrorRadioButton = new JRadioButton();
			mirrorRadioButton.setText("Production MM");
			mirrorRadioButton.setActionCommand("mirror");
			mirrorRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeSelectedDB();
				}
			});
		}
		return mirrorRadioButton;
	}

	private JComboBox getObjectTypeComboBox() {
		if (objectTypeComboBox == null) {
			objectTypeComboBox = new JComboBox();
			for (int i = 0; i < objectTypeArray.length; i++) {
				objectTypeComboBox.addItem(objectTypeArray[i]);
			}
			// Fires for both the deselected and the newly selected item, so one change of type
			// runs changeObjectType twice.
			objectTypeComboBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeObjectType();
				}
			});
		}
		return objectTypeComboBox;
	}

	private JButton getExportSelectedButton() {
		if (exportSelectedButton == null) {
			exportSelectedButton = new JButton();
			exportSelectedButton.setText("Export Selected Search Results...");
			// Stays disabled until configure finds a non-empty selection.
			exportSelectedButton.setEnabled(false);
			exportSelectedButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doExport(true);
				}
			});
		}
		return exportSelectedButton;
	}

	private JButton getExportAllButton() {
		if (exportAllButton == null) {
			exportAllButton = new JButton();
			exportAllButton.setText("Export All Search Results...");
			exportAllButton.setEnabled(false);
			exportAllButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doExport(false);
				}
			});
		}
		return exportAllButton;
	}

	private JTextField getStatusTextField() {
		if (statusTextField == null) {
			statusTextField = new JTextField();
			// A read-only, red-text line that only showStatus writes to.
			statusTextField.setEditable(false);
			statusTextField.setForeground(Color.RED);
			statusTextField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}
		return statusTextField;
	}

}
