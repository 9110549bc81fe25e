/*
 * Builds a Swing task panel that reports, for entries from the release log, whether the user who
 * released each object was covered by that object's permission settings. The Start Report button
 * creates a RunThread, which calls run() on its own thread. run() passes the entered count to
 * getReleaseLog. For each object-release event it looks up the object by its class ID and checks
 * the object's permission. For "Group" permission it also checks whether the releasing user
 * belongs to the object's user group. Progress lines go to the left text area, while the HTML
 * report is built in a buffer and shown in the editor pane after the last entry. Save and Clear
 * stay disabled until a run ends: Save writes the report to an HTML file, and Clear empties all
 * three output components.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.lists.DCDefinitionList;
import com.ibm.rb.model.lists.DCSpecificationList;
import com.ibm.rb.model.lists.EquipmentList;
import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.lists.ModuleList;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.lists.ProductGroupList;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.lists.TechnologyList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brLogInfo_struct;
import com.ibm.siview.sm.brObjectInfo_struct;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * Extends RBTaskPanel, which supplies initialize(), getMainFrame() and handleException(); none of
 * these is defined in this class.
 */
public class ReportWriteUserRightsInReleaseObjectEvents extends RBTaskPanel {

	/**
	 * Holds the maximum count of release log entries to request; getNumberOfObjectsTextField
	 * creates it lazily with the value "100".
	 */
	private JTextField numberOfObjects = null;

	/**
	 * Disabled while a RunThread is working, so a second report cannot start alongside the first.
	 */
	private JButton selectButton = null;

	private JSplitPane jSplitPane = null;

	/**
	 * Receives one "checking" line per supported release event, as run() reaches it, and sits on
	 * the left side of the split pane.
	 */
	private JTextArea jTextAreaLeft = null;

	/**
	 * This is the default constructor
	 */
	public ReportWriteUserRightsInReleaseObjectEvents() {
		super();
		initialize();
		// Before the first report there is nothing to save or clear, so both buttons start
		// disabled; run() enables them when it finishes.
		getJButtonSaveToDisk().setEnabled(false);
		getJButtonClear().setEnabled(false);
	}

	/**
	 * Starts itself from its constructor, so creating an instance is enough to launch a report.
	 */
	class RunThread extends Thread {
		public RunThread() {
			super();
			// Disabled here, before start(), so the button is already off by the time the
			// background work begins.
			getSelectButton().setEnabled(false);
			start();
		}
		public void run() {
			// Qualified with the outer class name; a bare run() here would resolve to this
			// thread's own run method and recurse.
			ReportWriteUserRightsInReleaseObjectEvents.this.run();
			// Re-enabled only after the outer run() returns.
			getSelectButton().setEnabled(true);
		}
	}

	/**
	 * Runs the whole report on the RunThread: it fetches the log, classifies each entry, looks up
	 * the released object, checks permission and group membership, then publishes the HTML and
	 * resets the status, buttons and cursors.
	 */
	private void run() {
		setCursorToWait();
		String numberOfObjects = getNumberOfObjectsTextField().getText();
		try {
			getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
			brLogInfo_struct[] releaseLog = (brLogInfo_struct[]) null;
			// convertStringToInt turns the field text into the requested count: "100" requests 100
			// entries, an empty field gives Integer.MAX_VALUE, and non-numeric text such as "abc"
			// gives 10.
			releaseLog = RBSystem.getRBModel().getReleaseLog("", convertStringToInt(numberOfObjects));
			getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
			int entrysFound = 0;
			// Only entries with exactly this event code get an object lookup; all others are
			// reported as wrong event codes further down.
			String brEventIdReleaseObject = "EVRLSOBJ";
			StringBuffer stringToDisplay = new StringBuffer();
			for (int i = 0; i < releaseLog.length; i++) {
				if (releaseLog[i].eventCode.equals(brEventIdReleaseObject)) {
					entrysFound++;
					// Prefixes the 1-based position in the log, so the first entry is shown as
					// "1", even though i starts at 0.
					stringToDisplay.append(
						(i + 1)
							+ " User ID: "
							+ releaseLog[i].userId
							+ ";  Class ID: "
							+ releaseLog[i].classId
							+ ";  Object ID: "
							+ releaseLog[i].objectId
							+ ";  Event Code: "
							+ releaseLog[i].eventCode
							+ "<br>");
					// Overwrites the array element with the namespace-stripped ID. The summary
					// line above already used the original ID, while every lookup and comparison
					// below uses the stripped form. For example, "X/Y.Z" becomes "Z".
					releaseLog[i].objectId = cutNamespace(releaseLog[i].objectId);
					// A fresh helper per entry means each search carries only this entry's
					// criterion.
					RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
					// An empty string converts to Integer.MAX_VALUE, so the search is given the
					// largest possible object count.
					scHelper.setNumOfObjects(convertStringToInt(""));
					getJTextAreaLeft().append(
						new StringBuffer("checking ").append(releaseLog[i].objectId).append(" (").append(releaseLog[i].classId).append(")\n").toString());
					ArrayList smObject = new ArrayList();
					String type = "";
					// EQ01 (Equipment) is handled in the final else branch. Every other class ID
					// is tried in turn below, and the IDs that match none of them are reported as
					// unsupported.
					if (!releaseLog[i].classId.equals("EQ01")) {
						if (releaseLog[i].classId.equals("EQ10")) {
							// EQ10, PC01, PC02, PC03 and PR03 pass the object ID through
							// RouteBuildModel.extractID, while EQ01, EQ12, EQ13, PR01 and PR02
							// search on the ID as it stands.
							scHelper.addCriteria(LogicalRecipe.FIELD_LOGICALRECIPEID, RouteBuildModel.extractID(releaseLog[i].objectId));
							LogicalRecipeList logicalRecipeList = null;
							logicalRecipeList = RBSystem.getRBModel().listLogicalRecipe(scHelper);
							for (int k = 0; k < logicalRecipeList.getLogicalRecipeCount(); k++) {
								LogicalRecipe lr = logicalRecipeList.getLogicalRecipe(k);
								smObject.add(lr.getObjInfo());
							}
							type = "Logical Recipe";
						} else if (releaseLog[i].classId.equals("EQ12")) {
							scHelper.addCriteria(DCDefinition.FIELD_DCDEFINITIONID, releaseLog[i].objectId);
							DCDefinitionList dCDefinitionList = null;
							dCDefinitionList = RBSystem.getRBModel().listDCDefinitions(scHelper);
							for (int k = 0; k < dCDefinitionList.getDCDefinitionCount(); k++) {
								DCDefinition dcd = dCDefinitionList.getDCDefinition(k);
								smObject.add(dcd.getObjInfo());
							}
							type = "DC Definition";
						} else if (releaseLog[i].classId.equals("EQ13")) {
							scHelper.addCriteria(DCSpecification.FIELD_DCSPECIFICATIONID, releaseLog[i].objectId);
							DCSpecificationList dCSpecificationList = null;
							dCSpecificationList = RBSystem.getRBModel().listDCSpecifications(scHelper);
							for (int k = 0; k < dCSpecificationList.getDCSpecificationCount(); k++) {
								DCSpecification dcs = dCSpecificationList.getDCSpecification(k);
								smObject.add(dcs.getObjInfo());
							}
							type = "DC Specification";
						} else if (releaseLog[i].classId.equals("PC01")) {
							scHelper.addCriteria("BR_FIELD_PROCESSDEFINITION_PROCESSDEFINITIONID", RouteBuildModel.extractID(releaseLog[i].objectId));
							ProcessDefinitionList processDefinitionList = null;
							processDefinitionList = RBSystem.getRBModel().listProcessDefinition(scHelper);
							for (int k = 0; k < processDefinitionList.getProcessDefinitionCount(); k++) {
								ProcessDefinition pd = processDefinitionList.getProcessDefinition(k);
								smObject.add(pd.getObjInfo());
							}
							type = "Process Definition";
						} else if (releaseLog[i].classId.equals("PC02")) {
							scHelper.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_MODULEPROCESSDEFINITIONID", RouteBuildModel.extractID(releaseLog[i].objectId));
							ModuleList moduleList = null;
							moduleList = RBSystem.getRBModel().listModules(scHelper);
							for (int k = 0; k < moduleList.getModuleCount(); k++) {
								Module m = moduleList.getModule(k);
								smObject.add(m.getObjInfo());
							}
							type = "Module Process Definition";
						} else if (releaseLog[i].classId.equals("PC03")) {
							scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, RouteBuildModel.extractID(releaseLog[i].objectId));
							MainPDList mainProcessDefinitionList = null;
							mainProcessDefinitionList = RBSystem.getRBModel().listMainProcessDefinitions(scHelper);
							for (int k = 0; k < mainProcessDefinitionList.getMainPDCount(); k++) {
								MainProcessDefinition mpd = mainProcessDefinitionList.getMainPD(k);
								smObject.add(mpd.getObjInfo());
							}
							type = "Main Process Definition";
						} else if (releaseLog[i].classId.equals("PR01")) {
							scHelper.addCriteria("BR_FIELD_TECHNOLOGY_TECHNOLOGYID", releaseLog[i].objectId);
							TechnologyList technologyList = null;
							technologyList = RBSystem.getRBModel().listTechnologys(scHelper);
							for (int k = 0; k < technologyList.getTechnologyCount(); k++) {
								Technology t = technologyList.getTechnology(k);
								smObject.add(t.getObjInfo());
							}
							type = "Technology";
						} else if (releaseLog[i].classId.equals("PR02")) {
							scHelper.addCriteria("BR_FIELD_PRODUCTGROUP_PRODUCTGROUPID", releaseLog[i].objectId);
							ProductGroupList productGroupList = null;
							productGroupList = RBSystem.getRBModel().listProductGroups(scHelper);
							for (int k = 0; k < productGroupList.getProductGroupCount(); k++) {
								ProductGroup pg = productGroupList.getProductGroup(k);
								smObject.add(pg.getObjInfo());
							}
							type = "Product Group";
						} else if (releaseLog[i].classId.equals("PR03")) {
							scHelper.addCriteria("BR_FIELD_PRODUCT_PRODUCTID", RouteBuildModel.extractID(releaseLog[i].objectId));
							ProductList productList = null;
							productList = RBSystem.getRBModel().listProducts(scHelper);
							for (int k = 0; k < productList.getProductCount(); k++) {
								Product p = productList.getProduct(k);
								smObject.add(p.getObjInfo());
							}
							type = "Product ID";
						} else {
							// Reports the class ID as unsupported and skips all permission checks
							// for this entry.
							stringToDisplay.append(
								new StringBuffer().append(createBlank(10)).append("<font color=\"#FFC000\"><b>Class ID: ").append(releaseLog[i].classId).append(
									" currently not supported. Will continue with next Class ID.</b></font><br>").toString());
							// continue jumps to the next log entry, so nothing below runs for this
							// class ID.
							continue;
						}
					} else {
						scHelper.addCriteria(Equipment.FIELD_EQUIPMENTID, releaseLog[i].objectId);
						EquipmentList equipmentList = null;
						equipmentList = RBSystem.getRBModel().listEquipment(scHelper);
						for (int k = 0; k < equipmentList.getEquipmentCount(); k++) {
							Equipment eq = equipmentList.getEquipment(k);
							smObject.add(eq.getObjInfo());
						}
						type = "Equipment";
					}
					if (type.equals("")) {
						stringToDisplay.append(
							new StringBuffer().append(createBlank(10)).append("<font color=\"#FFC000\"><b>Class ID: ").append(releaseLog[i].classId).append(
								" currently not supported. Will continue with next Class ID.</b></font><br>").toString());
					} else {
						// An empty search result produces a single "Could not find" line instead
						// of any permission lines.
						if (!smObject.isEmpty()) {
							for (int j = 0; j < smObject.size(); j++) {
								brObjectInfo_struct smo = (brObjectInfo_struct) smObject.get(j);
								// A returned object is reported when its namespace-stripped
								// identifier equals the stripped log ID. When extractVersion of
								// the log ID returns "##", every returned object is reported,
								// whatever its identifier.
								if (cutNamespace(smo.objectId.identifier).equals(releaseLog[i].objectId) || RouteBuildModel.extractVersion(releaseLog[i].objectId).equals("##")) {
									String strObjectID = smo.objectId.identifier;

									// Only the exact permission string "Group" leads to the
									// membership check; any other value produces the orange "BUT
									// Permission was" line.
									if (smo.propertyInfo.permission.equals("Group")) {
										stringToDisplay.append(
											new StringBuffer().append(createBlank(10)).append("<font color=\"#00C000\">Found \"").append(type).append("\": ").append(
												strObjectID).append(" AND Permission was: ").append(smo.propertyInfo.permission).append("</font><br>").toString());
										// With no user group on the object, membership cannot be
										// checked, so an orange warning is written instead.
										if (!smo.propertyInfo.userGroup.identifier.equals("")) {
											// check whether the releasing user is a member of the object's user group
											RBSearchCriteriaHelper scHelperUser = new RBSearchCriteriaHelper();
											// The user search asks for the releasing user ID and
											// the object's group together. A non-empty result is
											// read as membership (green OK), and an empty one as
											// non-membership (red NOT OK).
											scHelperUser.setNumOfObjects(convertStringToInt(""));
											scHelperUser.addCriteria("BR_FIELD_USER_USERID", releaseLog[i].userId);
											scHelperUser.addCriteria("BR_FIELD_USER_BRMUSERGROUPS", smo.propertyInfo.userGroup.identifier);
											brObjectInfo_struct[] mpdArrayU = RBSystem.getRBModel().listUser(scHelperUser);
											if (mpdArrayU.length != 0) {
												stringToDisplay.append(
													new StringBuffer().append(createBlank(10)).append("<font color=\"#00C000\"><b>User ").append(releaseLog[i].userId).append(
														" is in User Group: ").append(smo.propertyInfo.userGroup.identifier).append(" of Object: ").append(strObjectID).append(
														" (\"").append(type).append("\") !                     OK</b></font><br>").toString());
											} else {
												stringToDisplay.append(
													new StringBuffer().append(createBlank(10)).append("<font color=\"#FF0000\"><b>User ").append(releaseLog[i].userId).append(
														" is  N O T  in User Group: ").append(smo.propertyInfo.userGroup.identifier).append(" of Object: ").append(
														strObjectID).append(" (\"").append(type).append("\") !!!!                NOT OK</b></font><br>").toString());
											}
										} else {
											stringToDisplay.append(
												new StringBuffer().append(createBlank(10)).append("<font color=\"#FFC000\"><b>User Group ID in \"").append(type).append(
													"\" is empty!</b></font><br>").toString());
										}
									} else {
										stringToDisplay.append(
											new StringBuffer().append(createBlank(10)).append("<font color=\"#FFC000\">Found \"").append(type).append("\": ").append(
												strObjectID).append(" BUT Permission was: ").append(smo.propertyInfo.permission).append("</font><br>").toString());
									}
								}
							}
						} else {
							// This line shows the extractVersion part of the object ID, not the
							// full ID.
							stringToDisplay.append(
								new StringBuffer().append(createBlank(10)).append("<font color=\"#FFC000\"><b>Could not find \"").append(type).append("\": ").append(
									RouteBuildModel.extractVersion(releaseLog[i].objectId)).append("</b></font><br>").toString());
						}
					}

				} else {
					// Other event codes are also counted and printed in red, followed by a WRONG
					// EVENT CODE line; no lookup is made for them.
					entrysFound++;
					stringToDisplay.append(
						(i + 1) + "<font color=\"#FF0000\"><b>" + " User ID: " + releaseLog[i].userId +
							";  Class ID: " + releaseLog[i].classId + ";  Object ID: " + releaseLog[i].objectId + ";  Event Code: " +
							releaseLog[i].eventCode + "</b></font><br>");
					stringToDisplay.append(
						new StringBuffer().append(createBlank(10)).append("<font color=\"#FF0000\"><b>WRONG EVENT CODE: ").append(releaseLog[i].eventCode).append(
							" !?!?!?</b></font><br>").toString());
				}

			}
			// The editor pane is filled once, after every entry is processed, so the report
			// appears all at once at the end of the run.
			getJEditorPane().setText(stringToDisplay.toString());
			stringToDisplay = null;
		} catch (SMException e) {
			// An SMException from any model call ends the loop early, so the editor pane keeps
			// whatever it held before this run.
			handleException(e, "Failed in search for Process Definition");
		}
		// Reached after both a normal run and a handled SMException, so the status, the Save and
		// Clear buttons and the cursors are reset either way.
		getJTextFieldStatus().setText("Done");
		getJButtonSaveToDisk().setEnabled(true);
		getJButtonClear().setEnabled(true);
		setCursorToDefault();
	}

	private void doStartReport() {
		// No reference is kept, because the RunThread constructor has already started the thread.
		new RunThread();
	}

	/**
	 * Returns "times" copies of "&nbsp" for indenting report lines; 10 is used for every detail
	 * line, and zero or less gives an empty buffer.
	 */
	private StringBuffer createBlank(int times) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < times; i++) {
			sb.append("&nbsp");
		}
		return sb;
	}

	private void saveToDisk() {
		// Opens the dialog with the main frame as its parent; setVisible blocks until the user
		// picks a file or cancels.
		FileDialog fd = new FileDialog(getMainFrame(), "Save To Disk", FileDialog.SAVE);
		fd.setVisible(true);
		// dialog was cancelled
		if (fd.getFile() == null)
			return;
		String directory = fd.getDirectory();
		// Joins the chosen directory and file name with the platform separator.
		String fileName = directory + File.separator + fd.getFile();
		try {
			// Wraps the editor pane's text in html and body tags before writing.
			FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
		} catch (IOException e) {
			// A write failure is printed to the console and reported in the status field.
			e.printStackTrace();
			getJTextFieldStatus().setText("Save failed: " + e.getMessage());
		}
	}

	/**
	 * This method initializes numberOfObjects
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getNumberOfObjectsTextField() {
		// Created on first use, so the field and its default of "100" exist before any getter
		// reads them.
		if (numberOfObjects == null) {
			numberOfObjects = new JTextField();
			numberOfObjects.setText("100");
		}
		return numberOfObjects;
	}

	/**
	 * This method initializes selectButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Start Report");
			// Each click creates a new RunThread through doStartReport; the button stays disabled
			// until that thread's run ends.
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doStartReport();
				}
			});
		}
		return selectButton;
	}

	/**
	 * This method initializes jSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			// The report pane goes on the right and the progress text area on the left.
			jSplitPane.setRightComponent(getJScrollPane());
			jSplitPane.setLeftComponent(getJScrollPane1());
			// Places the divider 160 pixels from the left edge, leaving most of the width to the
			// HTML report.
			jSplitPane.setDividerLocation(160);
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jTextAreaLeft
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextAreaLeft() {
		if (jTextAreaLeft == null) {
			jTextAreaLeft = new JTextArea();
			// Read-only, so only run() and the Clear button change its text.
			jTextAreaLeft.setEditable(false);
		}
		return jTextAreaLeft;
	}

	private JPanel bodyPanel = null;
	/**
	 * This method initializes bodyPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			// The text before a colon in each constraint string names the component, and later
			// strings refer to that name. For example, "clearButton" is placed relative to
			// "svaeButton", so renaming one means renaming its references too.
			bodyPanel.setLayout(new ComponentLayout(500, 300));
			bodyPanel.add(getNumberOfObjectsTextField(), "numobj:L=+354;T=+4;W=60;B=+24");
			bodyPanel.add(getSelectButton(), "L=+418;T=+4;B=+24");
			bodyPanel.add(getJButtonSaveToDisk(), "svaeButton:B=1.0;R=1.0;W=70;H=20");
			// The Clear button's right edge sits 4 pixels left of the Save button, and the status
			// field's right edge sits 4 pixels left of the Clear button.
			bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
			bodyPanel.add(getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");
			// The split pane runs from 28 pixels below the top down to 3 pixels above the status
			// field, filling the space between the controls and the status line.
			bodyPanel.add(getJSplitPane(), "split:L=0.0;T=+28;R=1.0;B=status.T-3");
			// The label takes the text field's top and bottom and ends 4 pixels to the left of it.
			bodyPanel.add(getJLabel1(), "R=numobj.L-4;T=numobj.T;B=numobj.B;W=60");
			bodyPanel.setSize(500, 322);
			bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return bodyPanel;
	}

	/**
	 * Returns Integer.MAX_VALUE for an empty string, the parsed value for valid integer text
	 * (negatives included, so "-5" gives -5), and 10 for anything that fails to parse, such as "
	 * 100" with a leading space.
	 */
	public int convertStringToInt(String string) {
		if (string.equals(""))
			return Integer.MAX_VALUE;
		int iint;
		try {
			// The Integer constructor throws NumberFormatException for non-numeric text; that
			// exception is caught below.
			iint = (new Integer(string)).intValue();
		} catch (NumberFormatException e) {
			iint = 10;
		}
		return iint;
	}

	/**
	 * Leaves strings without a slash unchanged. When there is a slash anywhere, it returns
	 * everything after the first dot, or the whole string if there is no dot.
	 */
	public String cutNamespace(String string) {
		int iindex;
		String toSearch = string;
		// Only whether a slash is present matters; its position is not used. The dot is searched
		// from the start of the string, so "a.b/c" gives "b/c" and "a/b.c.d" gives "c.d".
		int iindexNameSpace = string.lastIndexOf("/");
		if (iindexNameSpace > -1) {
			iindex = string.indexOf(".");
			if (iindex > -1)
				toSearch = string.substring(iindex + 1);
		}
		return toSearch;
	}

	public void setCursorToWait() {
		// The wait cursor goes on the frame and on each output and input component;
		// setCursorToDefault undoes exactly the same set.
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setCursorToDefault() {
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	protected String getTaskTitle() {
		return "Report Write User Rights in Release Object Events";
	}

	private JScrollPane jScrollPane = null;

	private JScrollPane jScrollPane1 = null;

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJEditorPane());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJTextAreaLeft());
		}
		return jScrollPane1;
	}

	private JEditorPane jEditorPane = null;

	private JTextField jTextFieldStatus = null;

	private JButton jButtonClear = null;

	private JButton jButtonSaveToDisk = null;

	private JLabel jLabel1 = null;

	/**
	 * This method initializes jEditorPane
	 * 
	 * @return javax.swing.JEditorPane
	 */
	private JEditorPane getJEditorPane() {
		if (jEditorPane == null) {
			jEditorPane = new JEditorPane();
			jEditorPane.setEditable(false);
			// The HTML content type makes the font tags and <br> line breaks in the report render
			// instead of showing as text.
			jEditorPane.setContentType("text/html");
		}
		return jEditorPane;
	}

	/**
	 * This method initializes jTextFieldStatus
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldStatus() {
		if (jTextFieldStatus == null) {
			jTextFieldStatus = new JTextField();
			jTextFieldStatus.setEditable(false);
			// The component name "statusField" is separate from the layout name "status" used in
			// getBodyPanel.
			jTextFieldStatus.setName("statusField");
		}
		return jTextFieldStatus;
	}

	/**
	 * This method initializes jButtonClear
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonClear() {
		if (jButtonClear == null) {
			jButtonClear = new JButton();
			jButtonClear.setText("Clear");
			jButtonClear.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Clears the progress area, the report and the status line, then disables Save
					// and Clear until the next run enables them again.
					getJTextAreaLeft().setText("");
					getJEditorPane().setText("");
					getJTextFieldStatus().setText("");
					getJButtonSaveToDisk().setEnabled(false);
					getJButtonClear().setEnabled(false);
				}
			});
		}
		return jButtonClear;
	}

	/**
	 * This method initializes jButtonSaveToDisk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonSaveToDisk() {
		if (jButtonSaveToDisk == null) {
			jButtonSaveToDisk = new JButton();
			jButtonSaveToDisk.setText("Save");
			jButtonSaveToDisk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					saveToDisk();
				}
			});
		}
		return jButtonSaveToDisk;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			// Labels the text field whose value run() passes to getReleaseLog as the maximum
			// count.
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}

}
