/*
 * Imports a reticle-set CSV and shows the product, product group, main process definition, reticle
 * set and reticle mapping it describes, then checks them against SM and releases the new product.
 * doOpenCSV binds a fresh ReticleAutomationDataDTO to the chosen file and dispatches
 * ImportCSVTask, and csvDataValidated enables validation when the import succeeds. validateWithSM
 * first shows the unvalidated values, then dispatches SMValidationTask, whose onSMValidated
 * callback redisplays everything in validated mode. displayData enables Save only when the DTO
 * reports isSMValidated, and doSave dispatches SaveProductTask, after which showSavedProductData
 * shows the result. The data field is the shared state that every step reads, and a separate
 * action copies a bundled CSV template to a user-chosen file.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.chrt.productidcreation.model.ReticleAutomationDataDTO;
import com.ibm.rb.chrt.productidcreation.util.ExceptionUtil;
import com.ibm.rb.chrt.productidcreation.util.GenericTableDialog;
import com.ibm.rb.chrt.productidcreation.util.SMObjectUtil;
import com.ibm.rb.chrt.productidcreation.util.Utils;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.RBJLabel;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.tools.TablePanel;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brReticleInfo_struct;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumn;

public class ProductCreationTaskPanel extends RBTaskPanel {
	/**
	 * Resource name, resolved relative to this class's package by getResourceAsStream in
	 * doGenerateTemplate; the copy written to disk gets the user's chosen name instead.
	 */
	public static final String RETICLE_AUTOMATION_TEMPLATE_FILE = "ReticleAutomationTemplate.csv";

	/**
	 * Created on the first getUpdateManager call and reused after that, keyed by the task short
	 * name.
	 */
	private RBObjectUpdateManager updateManager = null;
	private JPanel bodyPanel = null;
	private JPanel rightPanel = null;
	private JButton openCSVButton = null;
	private JLabel csvFileField = null;
	private JButton saveButton = null;
	private JButton validateWithSMButton = null;
	private JButton genTemplateButton = null;
	private JLabel lblProductStatic = null;
	private RBJLabel lblProduct = null;
	private JLabel lblProductTitle = null;
	private RBJLabel lblProductGroup = null;
	private JLabel lblProductGroupStatic = null;
	private RBJLabel lblMainPD = null;
	private JLabel lblMainPDStatic = null;
	private JLabel lblReticleSetStatic = null;
	private RBJLabel lblReticleSet = null;
	/**
	 * Built lazily by getReticleTable; it switches between the CSV-only columns and the SM columns
	 * through setStatic.
	 */
	private ReticleTable reticleTable = null; 
	
	/**
	 * Set by every doOpenCSV call, so it becomes null after a cancelled dialog even though data
	 * still holds the previous import.
	 */
	private File csvFile = null;
	
	/**
	 * Shared import state, replaced only when a file is actually chosen, and read by reload,
	 * validation, display and save. It is null until the first CSV is opened, so the display and
	 * save methods must not run before then.
	 */
	private ReticleAutomationDataDTO data = null;
	/**
	 * Rebuilt on every doSave call.
	 */
	private SaveProductTask saveTask = null;
	

public ProductCreationTaskPanel() {
	super();
		
	initialize();
	// Registers this panel with ExceptionUtil only after initialize has run.
	postInit();	
}

protected String getTaskTitle() {
	return "Product ID Creation";
}
private RBObjectUpdateManager getUpdateManager() {
	if (updateManager == null) {
			updateManager = new RBObjectUpdateManager(getTaskShortName());
	}
	return updateManager;
}

private void postInit() {
	ExceptionUtil.setTaskpanel(this);
}

/**
 * Changes only the title text, e.g. path "in.csv" gives "Product Info - in.csv". The label is
 * created in getBodyRightPanel, so the body must already be built.
 */
public void setCSVFilePath(String filePath) {
	lblProductTitle.setText( new StringBuffer("Product Info - ").append(filePath).toString());
}

/**
 * Save is always disabled here because newly imported data has to pass SM validation first. On
 * failure the labels and table are cleared, so values from an earlier import are not left on
 * screen next to a rejected file.
 */
public void csvDataValidated(boolean success) {
	getValidateButton().setEnabled(success);
	getSaveButton().setEnabled(false);
	if(!success) { // If CSV data did not validate clear data on the screen 
		clearScreen();
	}
}

public void doOpenCSV() throws SMException {    

	csvFile = Utils.showCSVFileOpenDialog(getMainFrame(), "Select ReticleSet CSV File to import");
 	
 	// A cancelled dialog returns before data is replaced, so the previous import and screen stay
 	// as they were.
 	if(csvFile == null) return; // Nothing choosen
 	
 	data = new ReticleAutomationDataDTO();
 	data.setCSVFile(csvFile);
	ImportCSVTask importTask = new ImportCSVTask(this, data);
	importTask.dispatch();
}
/**
 * Re-parses and rebuilds the models synchronously on the current DTO without dispatching; data
 * must be non-null, so a doOpenCSV must have succeeded first.
 */
void reloadCSV() {
	ImportCSVTask importTask = new ImportCSVTask(this, data);
	importTask.parseCSVData();
	importTask.createModels();
}

public void doSave() throws SMException {  
	 // A release needs the photo layer size check to pass (or be confirmed) and a comment;
	 // pressing Cancel on the comment dialog returns null and aborts with the buttons unchanged,
	 // while an empty comment is accepted.
	 saveTask = new SaveProductTask(this, data);
	 // Verify if PhotoLayer size mismatch then ask.
	 if (saveTask.confirmPhotoLayerSize()) {
		 String comment = JOptionPane.showInputDialog(getMainFrame(), "Please enter the Release Comment");
		 if (comment != null) {
		     saveTask.setSaveComment(comment);	
		     saveTask.dispatch();
		     // Both buttons are disabled after dispatch so the same release cannot be started
		     // twice; showSavedProductData re-enables Validate when the save reports failure.
		     getValidateButton().setEnabled(false);
		     getSaveButton().setEnabled(false);
		 }
	 }
}

public void doGenerateTemplate() {
	try {
		File selFile = Utils.showFileSaveDialog(getMainFrame(), "Create the Reticle Template File", "");
		if (selFile == null) {
			return;
		}
		// Appends ".csv" unless the path already ends with it in any case: "out" becomes
		// "out.csv", while "OUT.CSV" is kept as is.
		String outputFileName = (!selFile.getAbsolutePath().toLowerCase().endsWith(".csv") ? new StringBuffer(selFile.getAbsolutePath()).append(".csv").toString() : selFile.getAbsolutePath());
		boolean createTemplate = true;
		if (new File(outputFileName).exists()) {
			// Only an explicit Yes overwrites; No or closing the dialog leaves createTemplate
			// false and nothing is written.
			int answer = JOptionPane.showConfirmDialog(this, "Selected file already exists. Do you want to overwrite?", "File Exists", JOptionPane.YES_NO_OPTION);
			createTemplate = answer == JOptionPane.YES_OPTION;		
		}
		if (createTemplate) {
			DataInputStream dis = null;
			FileOutputStream fos = null;
			try {
				// getResourceAsStream returns null when the resource is absent, and the first
				// readLine on that stream then throws, which lands in the catch below and shows
				// the failure message.
				dis = new DataInputStream(ProductCreationTaskPanel.class.getResourceAsStream(RETICLE_AUTOMATION_TEMPLATE_FILE));					
				fos = new FileOutputStream(outputFileName);
				PrintStream out = new PrintStream(fos);

				// Copies line by line; println writes the platform line separator, so line endings
				// in the output follow the running system rather than the resource.
				for(String line = dis.readLine();line!=null;line=dis.readLine()) {
					out.println(line);
				}
				fos.close();
				dis.close();
				JOptionPane.showMessageDialog(this, new StringBuffer("Template generated to path .. ").append(selFile.getAbsolutePath()).toString());	
			}
			catch(Exception e) {
				JOptionPane.showMessageDialog(this, "Unable to save template. Please try again later.");
			}
			finally {
				// The streams may already be closed in the try block; closing them again here has
				// no further effect, and any exception from close is ignored.
				try { if (fos != null) fos.close(); } catch (Exception e) {}
				try { if (dis != null) dis.close(); } catch (Exception e) {}
			}
		}
	}
	catch(Exception e) {
		
	}
}

public void validateWithSM() {
	 // Showing the unvalidated values first keeps the CSV contents visible while the validation
	 // task runs.
	 displayData(false); // Display whatever is there in the Data Object
	 SMValidationTask validationTask = new SMValidationTask(this, data);
	 validationTask.dispatch();
}
/**
 * Redisplays in validated mode whatever successFlag is; displayData then decides whether Save is
 * enabled from data.isSMValidated.
 */
public void onSMValidated(boolean successFlag, Vector errorList) {
    displayData(true);
}
/**
 * Resets all four value labels, meaning object, text, colour and tooltip, and empties the table,
 * leaving the screen as it is before any import.
 */
private void clearScreen() {
    lblMainPD.setRBObject(null);
    lblProductGroup.setRBObject(null);
    lblProduct.setRBObject(null);
    lblMainPD.setText(null);
    lblProductGroup.setText(null);
    lblProduct.setText(null);
    lblReticleSet.setRBObject(null);
    lblReticleSet.setText(null);
    lblMainPD.setForeground(Color.BLACK);
    lblProductGroup.setForeground(Color.BLACK);
    lblProduct.setForeground(Color.BLACK);
    lblReticleSet.setForeground(Color.BLACK);
    lblMainPD.setToolTipText("");
    lblProductGroup.setToolTipText("");
    lblProduct.setToolTipText("");
    lblReticleSet.setToolTipText("");	
    getReticleTable().clearData();
}
/**
 * In validated mode each object is looked up in SM and its label is marked red with a leading "* "
 * and a tooltip when something is wrong. In unvalidated mode only the plain CSV values are shown.
 * Any exception is printed and can leave the labels partly updated.
 */
private void showProductData(boolean isValidated) { 
	Product product = data.getProduct();
	MainProcessDefinition mainPD;

	try {
		if (isValidated) {
		    lblProduct.setRBObject(product);
	        RBObjectMenuHandler.installViewMenu(lblProductStatic, new RBTargetProvider(product));
			// A product that already exists in SM is flagged, e.g. identifier "P1" is shown as "*
			// P1" in red.
			if (SMObjectUtil.getObject(Product.CLASS_TYPE, product.getIdentifier()) != null) {
				lblProduct.setForeground(Color.RED);
				lblProduct.setToolTipText("Product already exists in SM");
				lblProduct.setText(new StringBuffer("* ").append(product.getIdentifier()).toString());
			}
			else {
				lblProduct.setForeground(Color.BLACK);
				lblProduct.setToolTipText("");
				lblProduct.setText(product.getIdentifier());
			}
			
			// The lookup key joins the id from the product's IDL struct with the version from
			// data.getProductStruct(), e.g. "MPD1" and "01" give "MPD1.01".
			mainPD = (MainProcessDefinition)SMObjectUtil.getObject(MainProcessDefinition.CLASS_TYPE, 
					                                               new StringBuffer(product.getIDLStruct().mainProcessDefinitionId + ".").append(data.getProductStruct().mainProcessDefinitionVersion).toString());
			if (mainPD != null) {
				lblMainPD.setRBObject(mainPD);
		        RBObjectMenuHandler.installViewMenu(lblMainPDStatic, new RBTargetProvider(mainPD));
				String mainPDID = new StringBuffer(data.getProductStruct().mainProcessDefinitionId + ".").append(data.getProductStruct().mainProcessDefinitionVersion).toString();
				// A non-null error string from validation means the main PD exists but did not
				// match; the string becomes the tooltip, and the photo layer count is shown in
				// both cases.
				if (data.getMainPDErrorString() != null) {
					lblMainPD.setForeground(Color.RED);
					lblMainPD.setToolTipText(data.getMainPDErrorString());
					lblMainPD.setText(new StringBuffer("* ").append(mainPDID).append(" , ").append(data.mainPDPhotoLayersSize).append(" photolayers.").toString());
				}
				else {
					lblMainPD.setForeground(Color.BLACK);
					lblMainPD.setToolTipText("");
					lblMainPD.setText(new StringBuffer(mainPDID).append(" , ").append(data.mainPDPhotoLayersSize).append(" photolayers.").toString());
				}
			}
			else {
				lblMainPD.setForeground(Color.RED);
				lblMainPD.setToolTipText("Does not exist in SM");
				lblMainPD.setText(new StringBuffer("* ").append(product.getIDLStruct().mainProcessDefinitionId).append(".").append(product.getIDLStruct().mainProcessDefinitionVersion).toString());
			}
			// The label text always comes from the struct's identifier, while the RB object comes
			// from the SM lookup. With no group reference, the current label text gets the "* "
			// prefix.
			if (product.getIDLStruct().productGroup != null) {
				ProductGroup productGroup = (ProductGroup)SMObjectUtil.getObject(ProductGroup.CLASS_TYPE, product.getIDLStruct().productGroup.identifier);
	
			    lblProductGroup.setRBObject(productGroup);
		        RBObjectMenuHandler.installViewMenu(lblProductGroupStatic, new RBTargetProvider(productGroup));
		        
				lblProductGroup.setForeground(Color.BLACK);
				lblProductGroup.setToolTipText("");
				lblProductGroup.setText(product.getIDLStruct().productGroup.identifier);
			}
			else {
				lblProductGroup.setForeground(Color.RED);
				lblProductGroup.setToolTipText("Does not exist in SM");
				lblProductGroup.setText(new StringBuffer("* ").append(lblProductGroup.getText()).toString());
			}
		}
		else {
		    // RB objects are detached so the labels carry only text until validation has run.
		    lblMainPD.setRBObject(null);
		    lblProductGroup.setRBObject(null);
		    lblProduct.setRBObject(null);
			lblMainPD.setForeground(Color.BLACK);
			lblProductGroup.setForeground(Color.BLACK);
			lblProduct.setForeground(Color.BLACK);
			lblMainPD.setToolTipText("");
			lblProductGroup.setToolTipText("");
			lblProduct.setToolTipText("");
			
			lblMainPD.setText(product.getIDLStruct().mainProcessDefinitionId + "." + product.getIDLStruct().mainProcessDefinitionVersion);
			lblProductGroup.setText(product.getIDLStruct().productGroup != null ? product.getIDLStruct().productGroup.identifier : null);
			lblProduct.setText(product.getIdentifier());
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Description: Shows the product and reticle set data after saving to SM
 */
void showSavedProductData(boolean result) {
	// The product and reticle set are shown in black without existence checks, because at this
	// point they are the objects the save just worked on.
	Product product = data.getProduct();
	ReticleSet reticleSet = data.getReticleSet();

	try {
	    lblProduct.setRBObject(product);
        RBObjectMenuHandler.installViewMenu(lblProductStatic, new RBTargetProvider(product));
		lblProduct.setForeground(Color.BLACK);
		lblProduct.setToolTipText("");
		lblProduct.setText(product.getIdentifier());
		
	    lblReticleSet.setRBObject(reticleSet);
	    // The menu handler is given this panel before its view menu is installed on the static
	    // label.
	    ReticleSetMenuHandler.setReticleAutomationTaskPanel(ProductCreationTaskPanel.this);
        ReticleSetMenuHandler.installViewMenu(lblReticleSetStatic, new RBTargetProvider(reticleSet));
        lblReticleSet.setForeground(Color.BLACK);
        lblReticleSet.setToolTipText("");
        lblReticleSet.setText( reticleSet.getIdentifier() + " , " + data.reticleSetPhotoLayersSize + " photolayers.");
		
         // On success Validate stays disabled, since doSave turned it off.
         if (! result) {
        	 // if error in saving enable validate button
        	 getValidateButton().setEnabled(true);
         }
        // Forces an immediate repaint, and the table is told all of its rows changed so they
        // redraw with whatever the save left in them.
        paint(getGraphics());
	    getReticleTable().getTableModel().fireTableDataChanged();
        
	} catch (Exception e) {
		e.printStackTrace();
	}
}

private void showReticleSetData(boolean isValidated) { 
	// In validated mode a photo layer conflict is checked before existence in SM. When both apply,
	// only the "Photolayers Conflict!!!" tooltip is shown, with the same red "* id , n
	// photolayers." text. Unvalidated mode shows only the identifier, without the count.
	ReticleSet reticleSet = data.getReticleSet();
	
	if (isValidated) {
	    lblReticleSet.setRBObject(reticleSet);
	    ReticleSetMenuHandler.setReticleAutomationTaskPanel(ProductCreationTaskPanel.this);
        ReticleSetMenuHandler.installViewMenu(lblReticleSetStatic, new RBTargetProvider(reticleSet));
		if (data.getConflictPhotoLayers().size() != 0) {
			lblReticleSet.setForeground(Color.RED);
			lblReticleSet.setToolTipText("Photolayers Conflict!!!");
			lblReticleSet.setText( new StringBuffer("* ").append(reticleSet.getIdentifier()).append(" , ").append(data.reticleSetPhotoLayersSize).append(" photolayers.").toString());
		}
		else if (SMObjectUtil.getObject(ReticleSet.CLASS_TYPE, reticleSet.getIdentifier()) != null) {
			lblReticleSet.setForeground(Color.RED);
			lblReticleSet.setToolTipText("ReticleSet already exists in SM.");
			lblReticleSet.setText( new StringBuffer("* ").append(reticleSet.getIdentifier()).append(" , ").append(data.reticleSetPhotoLayersSize).append(" photolayers.").toString());
		}
		else {
			lblReticleSet.setForeground(Color.BLACK);
			lblReticleSet.setToolTipText("");
			lblReticleSet.setText( reticleSet.getIdentifier() + " , " + data.reticleSetPhotoLayersSize + " photolayers.");
		}
	}
	else {
	    lblReticleSet.setRBObject(null);
		lblReticleSet.setForeground(Color.BLACK);
		lblReticleSet.setToolTipText("");
		lblReticleSet.setText(reticleSet.getIdentifier());
	}
}

private void showReticleData(boolean isValidated) { 
	
	// Unvalidated data has no SM rows yet, so the CSV-only view is built instead.
	if (! isValidated) {
		showReticleDataWithoutStatus();
		return;
	}
	ArrayList list = data.getReticleRows();
	getReticleTable().clearData();
	// The columns switch to the SM aspect list before the rows are set, so the validated rows
	// match the column format.
	getReticleTable().setStatic(false);
	getReticleTable().setData(list);
}
/** 
 * Description: Show the CSV Files reticle mapping into the Table. This called before validation
 */
private void showReticleDataWithoutStatus() {
	Vector reticleGroups = data.getReticleGroups();
	HashMap reticleGroupMapping = data.getReticleGroupMapping();
	Vector reticles = data.getReticles();
		
	try {
		ArrayList list = new ArrayList();
		brReticleInfo_struct retInfoStruct = null;	
		ReticleGroup reticleGroup = null;
		ReticleGroup reticleGroupSM = null;
		String reticleId = "";
		Reticle reticle = null;
		Reticle reticleSM = null;
		ReticleRow row = null;
		getReticleTable().clearData();
		getReticleTable().setStatic(true);
		
		// One row per reticle group read from the file. The group's IDL struct is the key into the
		// mapping, and the mapped identifier picks the reticle. A group with no mapping gives a
		// null struct and throws; the catch then leaves the table cleared with static columns,
		// because setData is never reached.
		for(int i=0;i<reticleGroups.size();i++) {
			// Retrieve the reticle group from vector of reticle groups read in from the file.
			reticleGroup = (ReticleGroup)reticleGroups.get(i);
			reticleGroupSM = null;
			retInfoStruct = (brReticleInfo_struct)reticleGroupMapping.get(reticleGroup.getIDLStruct());
			reticleId = retInfoStruct.identifier;
			// Retrieve the reticle object from the Vector of Reticle objects read from the file based on reticle id.
			reticle = data.findReticleObject(reticles, reticleId);
			// The SM counterparts stay null and the status fields blank, since nothing has been
			// compared with SM yet.
			reticleSM = null;
			// Construct the reticle row object with reticle and reticle group. Set or initialize remaining data.
			row = new ReticleRow(reticle, reticleSM, reticleGroup, reticleGroupSM);
			row.setStatus("");
			row.setGroupStatus("");
			row.setConflict("");
			list.add(row);
		}
		getReticleTable().setData(list);
	}
	catch(Exception e) {
		e.printStackTrace();
	}
}
/**
 * Product, reticle set and table are shown in that order; data must be non-null. Save follows the
 * DTO's own validation flag, so an unvalidated display always disables it.
 */
public void displayData(boolean isValidated) {
	showProductData(isValidated);
	showReticleSetData(isValidated);
	showReticleData(isValidated);
	getSaveButton().setEnabled(data.isSMValidated());
}
public void showPhotoLayerConflict() {
	
    // The dialog opens only when at least one main PD photo layer is missing from the CSV reticle
    // set.
    if(data.getConflictPhotoLayers().size() != 0) {
    	GenericTableDialog.showDialog(getMainFrame(), "MainPD PhotoLayers List that do not exist in ReticleSet(CSV).", data.getConflictPhotoLayers());
    }
}
/**
 * Return the bodyPanel property value.
 * @return javax.swing.JPanel
 */
protected JPanel getBodyPanel() {
	// Built once and cached; the only child is the right panel.
	if (bodyPanel == null) {
		bodyPanel = new JPanel();
		bodyPanel.setLayout(new ComponentLayout(100, 100));
		bodyPanel.add(getBodyRightPanel(), "L=+0;T=+0;R=1.0;B=1.0");
	}

	return bodyPanel;
}
/**
 * Return the rightPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getBodyRightPanel() {
	// Built once. The four label pairs fill a 2 by 2 grid under a bordered "Product Info" title,
	// and the reticle table fills the centre below.
	if (rightPanel == null) {

		rightPanel = new JPanel();
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridLayout(2,1));
		
		JPanel productPanel = new JPanel();
		productPanel.setLayout(new GridLayout(2,2));
		
		JPanel tPanel = new JPanel();
		tPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		lblProductStatic = new JLabel("Product ID: ");
		tPanel.add(lblProductStatic);
		tPanel.add(getProductLabel());
		productPanel.add(tPanel);
		
		tPanel = new JPanel();
		tPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		lblReticleSetStatic = new JLabel("Reticle Set ID: ");
		tPanel.add(lblReticleSetStatic);
		tPanel.add(getReticleSetLabel());
		productPanel.add(tPanel);
		
		lblProductGroupStatic = new JLabel("Product Group ID: ");
		// The product group and main PD labels are created directly here, not through lazy
		// getters, so they stay null until this panel is built; clearScreen and the show methods
		// depend on that.
		lblProductGroup = new RBJLabel(true);
		tPanel = new JPanel();
		tPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		tPanel.add(lblProductGroupStatic);
		tPanel.add(lblProductGroup);
		productPanel.add(tPanel);
		
		lblMainPDStatic = new JLabel("Main PD ID: ");
		lblMainPD = new RBJLabel(true);
		tPanel = new JPanel();
		tPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		tPanel.add(lblMainPDStatic);
		tPanel.add(lblMainPD);
		productPanel.add(tPanel);
		
		JPanel pPanel = new JPanel(new BorderLayout());
		pPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		lblProductTitle = createTitleLabel("Product Info");
		pPanel.add(lblProductTitle, BorderLayout.NORTH);
		pPanel.add(productPanel, BorderLayout.CENTER);
		
		// The earlier GridLayout on topPanel is replaced here, so only pPanel is laid out, in the
		// centre.
		topPanel.setLayout(new BorderLayout());
		topPanel.add(pPanel, BorderLayout.CENTER);
		
		rightPanel.setLayout(new BorderLayout());
		((BorderLayout)rightPanel.getLayout()).setHgap(2);
		rightPanel.add(topPanel, BorderLayout.NORTH);
		rightPanel.add(getReticleTablePanel(), BorderLayout.CENTER);
		
		ComponentLayout.adjustPreferredSize(rightPanel, 2, 2);
	}				    
	return rightPanel;
}


private ReticleTable getReticleTable() {
	// The item menu handler is installed once, when the table is created.
	if (reticleTable == null) {
		reticleTable = new ReticleTable();
		
		reticleTable.installItemMenuHandler(new RBObjectMenuHandler(false, true, false));	
	}
	return reticleTable;
}

private JPanel getReticleTablePanel() {
	// Returns a new panel on every call; it is called only while rightPanel is first built, which
	// is cached.
	JPanel pnl = new JPanel(new BorderLayout());
	
	pnl.add(createTitleLabel("Reticle mapping"), BorderLayout.NORTH);
	pnl.add(getReticleTable(), BorderLayout.CENTER);
	
	return pnl;
}
/**
 * Return the lblProduct property value.
 * @return javax.swing.JLabel
 */
private JLabel getProductLabel() {
	if (lblProduct == null) {
		lblProduct = new RBJLabel(true);
	}
	return lblProduct;
}

/**
 * Return the lblReticleSet property value.
 * @return javax.swing.JLabel
 */
private JLabel getReticleSetLabel() {
	if (lblReticleSet == null) {
		lblReticleSet = new RBJLabel(true);
	}
	return lblReticleSet;
}

/**
 * Return the csvFileField property value.
 * @return javax.swing.JLabel
 */
private JLabel getCsvFileField() {
	if (csvFileField == null) {
		csvFileField = new JLabel("-None-", JLabel.CENTER);
		csvFileField.setForeground(Color.BLUE);
	}
	return csvFileField;
}

/**
 * Return the openCSVButton property value.
 * @return javax.swing.JButton
 */
private JButton getOpenCSVButton() {
	// Each button calls its panel method by name through createMethodCall, and nothing else is
	// added to it here.
	if (openCSVButton == null) {
		openCSVButton = new JButton();
		openCSVButton.setText("Open CSV File");
		openCSVButton.addActionListener(createMethodCall("doOpenCSV"));
	}
	return openCSVButton;
}


/**
 * Return the saveButton property value.
 * @return javax.swing.JButton
 */
private JButton getSaveButton() {
	if (saveButton == null) {
		saveButton = new JButton();
		saveButton.setText("Release New Product");
		saveButton.addActionListener(createMethodCall("doSave"));
		// Starts disabled; only displayData enables it, and only for SM-validated data.
		saveButton.setEnabled(false);
	}

	return saveButton;
}
/**
 * Returns the validateWithSMButton property value.
 *
 * @return the validateWithSMButton property value.
 */
private JButton getValidateButton() {
	if (validateWithSMButton == null) {
		validateWithSMButton = new JButton();
		validateWithSMButton.setText("Validate With SM");
		validateWithSMButton.addActionListener(createMethodCall("validateWithSM"));
		// Starts disabled until csvDataValidated reports a successful import.
		validateWithSMButton.setEnabled(false);
	}
 
	return validateWithSMButton;
}
/**
 * Returns the genTemplateButton property value.
 *
 * @return the genTemplateButton property value.
 */
private JButton getGenTemplateButton() {
	if (genTemplateButton == null) {
		genTemplateButton = new JButton();
		genTemplateButton.setText("Generate Template");
		genTemplateButton.addActionListener(createMethodCall("doGenerateTemplate"));
	}
 
	return genTemplateButton;
}
/**
 * Return the buttonsPanel property value.
 * @return javax.swing.JPanel
 */
protected JPanel getButtonsPanel() {
	// buttonsPanel is not declared in this class. The close button is added first, with its own
	// name, and each later constraint refers to that name.
	if (buttonsPanel == null) {
		buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new ComponentLayout(300, 40));
		buttonsPanel.add(getCloseButton(), "close:R=1.0-2");
		buttonsPanel.add(getOpenCSVButton(), "opencsv:T=close.T;B=close.B;L=+2");
		buttonsPanel.add(getValidateButton(), "valid:T=close.T;B=close.B;L=+130");
		buttonsPanel.add(getSaveButton(), "save:T=close.T;B=close.B;L=+275");
		buttonsPanel.add(getGenTemplateButton(), "gen:T=close.T;B=close.B;L=+460");
		buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		ComponentLayout.adjustPreferredSize(buttonsPanel);
	}
	return buttonsPanel;
}

/**
 * Reticle mapping table. It starts with the static aspect list of ReticleRow,
 * i.e. only the CSV aspects, and switches to the SM aspect list after validation.
 */
private static class ReticleTable extends TablePanel {
	/**
	 * True while the table shows the CSV-only columns, false once it shows the SM columns.
	 */
	boolean isStatic = true;	
	ReticleTable() {
		super(ReticleRow.getStaticAspectList());
	}
	public void setSMAspectList() {
		// Both the base aspect list and the model format are changed, so the columns and the cell
		// formatting use the same SM aspects.
		setBaseAspectList(ReticleRow.getAspectList());
		getTableModel().setFormat(ReticleRow.getAspectList());
	}

	/**     
	 * Sets the static mode; leaving it switches the columns to the SM aspect list.
	 */
	public void setStatic(boolean flag) {
		// Fires a structure change on every call, even when the flag does not change, so the
		// columns are always rebuilt.
		isStatic = flag;
		if(!isStatic) {
			setSMAspectList();
			getTableModel().fireTableStructureChanged();
		} else {
			setBaseAspectList(ReticleRow.getStaticAspectList());
			getTableModel().setFormat(ReticleRow.getStaticAspectList());
			getTableModel().fireTableStructureChanged();
		}
	}
	
	/**
	 * 
	 * @param name java.lang.String
	 * @param tc javax.swing.table.TableColumn
	 */
	protected void adjustTableColumn(String name, TableColumn tc) {
		// Every column, whatever its name, gets the message renderer and a width of 40.
		tc.setCellRenderer(new MessageCellRenderer());
		tc.setWidth(40);
	}
}

private static class MessageCellRenderer extends RBTableCellRenderer {
		
	Font font = new Font("TimesNewRoman", Font.PLAIN, 12);

	protected Color foregroundColorFor(JTable table, int row, int column) {
		// A row with a non-empty conflict string is red in every column, ahead of the blue rule,
		// e.g. conflict "L1" in column 2 gives red. Otherwise columns 2 and 5 are blue, and
		// everything else, including a missing row object, is black.
		ReticleRow r = (ReticleRow) getRowRBObject(table, row);
		if(r != null) {
			if(r.getConflict() != null && !r.getConflict().equals(""))
					return Color.RED;
			if(column == 2 || column == 5) return Color.BLUE;
		}
		return Color.BLACK;
	}
}

/**
 * Gives a view menu one fixed RB object, which may be null. targetUpdated does nothing, so the
 * target never changes after construction.
 */
private static class RBTargetProvider implements MenuHandler.TargetProvider
{
	RBObject obj = null;
	public RBTargetProvider(RBObject obj)
	{
		this.obj = obj;
	}

	public Object provideTarget()
	{
		return obj;
	}

	public void targetUpdated()
	{}
}
}
