/*
 * A Swing panel that lets the user pick a module and a product, set optional text filters, and
 * fill a FlowReportTable with the module's operations. Lazy getters build each widget once, so the
 * layout, the selection helpers and the filter code all work on the same instances. A table must
 * first be attached through setActive; until then buildReport and changePerspective do nothing.
 * buildReport checks both selections, then dispatches a monitored task. The task lists the
 * operations through FlowReport, filters them in place with applyCriteriaSearch, collects them
 * into totOpers, and hands them to the table in postRunTask.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements ExceptionHandler so the panel itself can be passed as the handler of the report task
 * it dispatches.
 */
public class FlowModulePanel extends JPanel implements ExceptionHandler
{
	private static final long serialVersionUID = -3577521967210231325L;
	private RBObjectSingleSelectionHelper moduleSelectionHelper = null;
	private RBObjectSingleSelectionHelper productSelectionHelper = null;
	private JLabel subModuleIDLabel = null;
	private RBJComboBox moduleComboBox = null;
	private JButton moduleSearchButton = null;
	private JLabel productLabel = null;
	private RBJComboBox productComboBox = null;
	private JButton productSearchButton = null;
	private JCheckBox chxBoxSubRouteMatching = null;
	private JTextField subRouteMatchingText = null;
	private JCheckBox chxBoxTargetOpnNumber = null;
	private JTextField targetOpnNumberText = null;
	private JCheckBox chxBoxTargetOpnMatchingPD = null;
	private JTextField targetOpnMatchingPDText = null;
	private JCheckBox chxBoxIncludeSubRoute = null;
	/**
	 * Holds the operations from the latest build: cleared before each dispatch, filled in runTask,
	 * and read by postRunTask.
	 */
	private ArrayList totOpers = null;
	private Window parentWindow = null;
	private RouteBuildModel rbModel = null;

	/**
	 * Attached by setActive; while it is null, buildReport and changePerspective return at once.
	 */
	FlowReportTable reportTable = null;

	/** The format shows module, operation, recipe and sub route columns. */
	public static final String[] FORMAT_BOTH_SHORT = new String[] { "MpdModule", "ModuleDescription", "OperationNumber", "ProcessDefinition", "Description", "PDLogicalRecipe", "LogicalRecipeDescription", "EquipmentRecipeArray", "BranchRouteArray", "ReworkRouteArray" };

	/** The format shows branch route */
	private static final String[] FORMAT_BRANCH_ROUTE = new String[] { "OperationNumber", "MpdModule", "ProcessDefinition", "BranchRouteArray", "ReworkRouteArray" };

	/**
	 * The format shows branch and rework routes along with their contents and equipment recipes
	 */
	private static final String[] FORMAT_BRANCH_ROUTE_CONTENTS = new String[] { "OperationNumber", "MpdModule", "ProcessDefinition", "BranchRouteArray", "BranchRouteContentsArray", "BranchERArray", "ReworkRouteArray", "ReworkRouteContentsArray", "ReworkERArray" };

	/**
	 * The lazy getters mean initLayout and initSelectionHelpers receive the same combo box and
	 * button objects, whichever of them asks first.
	 */
	public FlowModulePanel(Window parentWindow, RBJpanel parentPanel, RouteBuildModel rbModel)
	{
		if (this.totOpers == null) {
			this.totOpers = new ArrayList();
		}
		this.parentWindow = parentWindow;
		this.rbModel = rbModel;
		initLayout();
		initSelectionHelpers(parentPanel, rbModel);
	}

	private void initLayout()
	{
		// In the constraint strings, a name before the colon (module, prod, se1, chx01…) labels a
		// component so that later constraints can anchor to its edges, such as module.B or
		// chx01.R.
		this.setLayout(new ComponentLayout(300, 180));

		// Module ID:
		this.add(getModuleComboBox(), "module:L=+85;T=+2;R=se1.L-2");
		this.add(getSubModuleIDLabel(), "R=module.L-2;T=module.T;B=module.B");
		this.add(getModuleSearchButton(), "se1:R=1.0-2;T=module.T;B=module.B");

		// product //
		this.add(getProductLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
		this.add(getProductComboBox(), "prod:L=module.L;T=module.B+2;R=module.R");
		this.add(getProductSearchButton(), "se2:R=1.0-2;T=prod.T;B=prod.B");

		// search subroute matching
		this.add(getChxBoxSubRouteMatching(), "chx01:L=+2;T=prod.B");
		this.add(getSubRouteMatchingText(), "L=chx01.R+2;T=prod.B+3;W=150");

		// target operation number
		this.add(getChxBoxTargetOpnNumber(), "chx02:L=+2;T=chx01.B");
		this.add(getTargetOpnNumberText(), "L=chx02.R+2;T=chx01.B+2;W=150");

		// target operation number matching PD
		this.add(getChxBoxTargetOpnMatchingPD(), "chx03:L=+2;T=chx02.B");
		this.add(getTargetOpnMatchingPDText(), "L=+192;R=L+352;T=chx02.B+2;W=150");

		// include subroute
		this.add(getChxBoxIncludeSubRoute(), "L=+2;T=chx03.B");
	}

	/**
	 * Releases both selection helpers; call it when the panel is discarded.
	 */
	public void release()
	{
		if (this.moduleSelectionHelper != null) {
			this.moduleSelectionHelper.release();
		}

		if (this.productSelectionHelper != null) {
			this.productSelectionHelper.release();
		}
	}

	/**
	 * Each helper ties a combo box to its search button and looks up Module or Product objects in
	 * rbModel.
	 */
	private void initSelectionHelpers(RBJpanel parentPanel, RouteBuildModel rbModel)
	{
		this.moduleSelectionHelper = new RBObjectSingleSelectionHelper(parentPanel, rbModel, Module.CLASS_TYPE, null,
				getModuleComboBox(), getModuleSearchButton());

		this.productSelectionHelper = new RBObjectSingleSelectionHelper(parentPanel, rbModel, Product.CLASS_TYPE,
				null, getProductComboBox(), getProductSearchButton());
	}

	private JLabel getSubModuleIDLabel()
	{
		if (this.subModuleIDLabel == null) {
			this.subModuleIDLabel = new JLabel();
			this.subModuleIDLabel.setText("Module ID:");
			// The label gets a view menu bound to the module combo box, which is created here if
			// it does not exist yet.
			RBObjectMenuHandler.installViewMenu(this.subModuleIDLabel, getModuleComboBox());
		}
		return this.subModuleIDLabel;
	}

	private RBJComboBox getModuleComboBox()
	{
		if (this.moduleComboBox == null) {
			this.moduleComboBox = new RBJComboBox(false);
			this.moduleComboBox.setEditable(false);
			this.moduleComboBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					e.getStateChange();
				}
			});
		}
		return this.moduleComboBox;
	}

	private JButton getModuleSearchButton()
	{
		if (this.moduleSearchButton == null) {
			this.moduleSearchButton = new JButton();
			this.moduleSearchButton.setMargin(new Insets(0, 2, 0, 2));
			this.moduleSearchButton.setText("Search...");
		}
		return this.moduleSearchButton;
	}

	private JCheckBox getChxBoxSubRouteMatching()
	{
		if (this.chxBoxSubRouteMatching == null) {
			this.chxBoxSubRouteMatching = new JCheckBox();
			this.chxBoxSubRouteMatching.setText("Search subroutes matching");
			// Checking the box makes the text field editable, and isMatchedCriteriaSearch treats
			// editability as the sign that the filter is on. Unchecking therefore turns the filter
			// off but keeps the typed text.
			this.chxBoxSubRouteMatching.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent itemEvent)
				{
					int state = itemEvent.getStateChange();
					if (state == ItemEvent.SELECTED) {
						getSubRouteMatchingText().setEditable(true);
					} else {
						getSubRouteMatchingText().setEditable(false);
					}
				}
			});
		}
		return this.chxBoxSubRouteMatching;
	}

	private JTextField getSubRouteMatchingText()
	{
		if (this.subRouteMatchingText == null) {
			this.subRouteMatchingText = new JTextField();
			// Starts read-only to match the unchecked box.
			this.subRouteMatchingText.setEditable(false);
		}
		return this.subRouteMatchingText;
	}

	private JCheckBox getChxBoxTargetOpnNumber()
	{
		if (this.chxBoxTargetOpnNumber == null) {
			this.chxBoxTargetOpnNumber = new JCheckBox();
			this.chxBoxTargetOpnNumber.setText("Target opn#");
			// Same pattern as the subroute box: editability of the opn# field is what switches
			// this filter on.
			this.chxBoxTargetOpnNumber.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent itemEvent)
				{
					int state = itemEvent.getStateChange();
					if (state == ItemEvent.SELECTED) {
						getTargetOpnNumberText().setEditable(true);
					} else {
						getTargetOpnNumberText().setEditable(false);
					}
				}
			});
		}
		return this.chxBoxTargetOpnNumber;
	}

	private JTextField getTargetOpnNumberText()
	{
		if (this.targetOpnNumberText == null) {
			this.targetOpnNumberText = new JTextField();
			this.targetOpnNumberText.setEditable(false);
		}
		return this.targetOpnNumberText;
	}

	private JCheckBox getChxBoxTargetOpnMatchingPD()
	{
		if (this.chxBoxTargetOpnMatchingPD == null) {
			this.chxBoxTargetOpnMatchingPD = new JCheckBox();
			this.chxBoxTargetOpnMatchingPD.setText("Target opn matching PD");
			// Same pattern: editability of the PD field switches the process definition filter on.
			this.chxBoxTargetOpnMatchingPD.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent itemEvent)
				{
					int state = itemEvent.getStateChange();
					if (state == ItemEvent.SELECTED) {
						getTargetOpnMatchingPDText().setEditable(true);
					} else {
						getTargetOpnMatchingPDText().setEditable(false);
					}
				}
			});
		}
		return this.chxBoxTargetOpnMatchingPD;
	}

	private JTextField getTargetOpnMatchingPDText()
	{
		if (this.targetOpnMatchingPDText == null) {
			this.targetOpnMatchingPDText = new JTextField();
			this.targetOpnMatchingPDText.setEditable(false);
		}
		return this.targetOpnMatchingPDText;
	}

	private JCheckBox getChxBoxIncludeSubRoute()
	{
		if (this.chxBoxIncludeSubRoute == null) {
			this.chxBoxIncludeSubRoute = new JCheckBox();
			this.chxBoxIncludeSubRoute.setText("Include subroutes whose target opn exists between split to join point");
		}
		return this.chxBoxIncludeSubRoute;
	}

	private JLabel getProductLabel()
	{
		if (this.productLabel == null) {
			this.productLabel = new JLabel();
			this.productLabel.setText("Product:");
			RBObjectMenuHandler.installViewMenu(this.productLabel, getProductComboBox());
		}
		return this.productLabel;
	}

	private RBJComboBox getProductComboBox()
	{
		if (this.productComboBox == null) {
			this.productComboBox = new RBJComboBox(false);
			this.productComboBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
				}
			});
		}
		return this.productComboBox;
	}

	private JButton getProductSearchButton()
	{
		if (this.productSearchButton == null) {
			this.productSearchButton = new JButton();
			this.productSearchButton.setMargin(new Insets(0, 2, 0, 2));
			this.productSearchButton.setText("Search...");
		}
		return this.productSearchButton;
	}

	/**
	 * Shows a modal warning dialog centred on this panel.
	 */
	private void showWarningDialog(String msg)
	{
		String title = "* * * * A T T E N T I O N * * * *";
		JOptionPane.showMessageDialog(this, msg, title, JOptionPane.WARNING_MESSAGE);
	}

	private FlowReportTable getFlowReportTable()
	{
		return this.reportTable;
	}

	private void setFlowReportTable(FlowReportTable reportTable)
	{
		this.reportTable = reportTable;
	}

	/**
	 * Clears the title and the old rows before adopting the table, so results from an earlier use
	 * do not stay visible.
	 */
	public void setActive(FlowReportTable reportTable)
	{
		if (reportTable == null) {
			return;
		}
		reportTable.setTitle("");
		reportTable.clearData();
		setFlowReportTable(reportTable);
	}

	/**
	 * Builds the report, optionally showing a warning dialog when the selection is incomplete
	 */
	public void doShow(boolean showDialog)
	{
		buildReport(showDialog);
	}

	/**
	 * Nothing is built until a table is attached and both a module and a product are selected.
	 */
	public void buildReport(boolean showDialog)
	{
		if (getFlowReportTable() == null) {
			return;
		}
		// check module selection
		if (getModuleComboBox().getSelectedRBObject() == null) {
			// When showDialog is false, a missing selection is skipped silently and no dialog is
			// shown.
			if (showDialog) {
				showWarningDialog("Please select a module");
			}
			return;
		}
		// check product selection
		if (getProductComboBox().getSelectedRBObject() == null) {
			if (showDialog) {
				showWarningDialog("Please select a product");
			}
			return;
		}

		if (this.totOpers == null) {
			this.totOpers = new ArrayList();
		}
		// The list is emptied before dispatch, so repeated builds do not add to the old rows.
		this.totOpers.clear();

		// runTask does the query and the filtering; postRunTask passes the result to the table
		// only if the task was not stopped.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(this.parentWindow, "Building Flow Report",
				this) {
			ArrayList operations = null;

			@Override
			protected void runTask() throws Throwable
			{
				try {
					Module objModule = (Module) getModuleComboBox().getSelectedRBObject();
					Product prod = (Product) getProductComboBox().getSelectedRBObject();

					// FlowReport gets only the product, and the selected module is wrapped in a
					// single MPDModule whose process definition data is created with an empty
					// first argument.
					FlowReport fr = new FlowReport(null, prod);
					ArrayList modules = new ArrayList();
					brModuleProcessDefinitionData_struct data = MPDModule.createModuleProcessDefinitionData("",
							objModule);
					MPDModule module = new MPDModule(rbModel, null, data, objModule);
					modules.add(module);
					operations = fr.listOperationsForModules(getTaskMonitor(), modules);
					try {
						// Filtering removes entries from operations in place. An SMException here
						// is only printed, and whatever is left in the list, partly filtered or
						// not, is still copied to totOpers.
						applyCriteriaSearch(operations);
					} catch (SMException ex) {
						ex.printStackTrace();
					}
					for (int i = 0; i < operations.size(); i++) {
						totOpers.add(operations.get(i));
					}

				} catch (SMException e) {
					// If listing fails, nothing is added, so totOpers stays empty; handleException
					// prints the stack trace and ignores the message.
					handleException("Error executing query", e);
				}
			}

			@Override
			protected void postRunTask()
			{
				if (isStopped() == false) {
					getFlowReportTable().setData(totOpers, false);
					getFlowReportTable().adjustRowHeights(null);
				}
			}
		};
		// The table's product and main process definition are set before the task is dispatched.
		Product product = (Product) getProductComboBox().getSelectedRBObject();
		getFlowReportTable().setProduct(product);
		getFlowReportTable().setMainProcessDefinition(null);
		task.dispatch();
	}

	public void handleException(String msg, Throwable ex)
	{
		ex.printStackTrace();
	}

	/**
	 * Keeps an operation if its branch routes match the criteria, or else its rework routes. The
	 * index advances only when the entry is kept, because remove(i) shifts the next entry into
	 * slot i. For [A, B, C] with B failing, C is checked next at index 1.
	 */
	private void applyCriteriaSearch(List dataList) throws SMException
	{
		if (dataList == null || dataList.size() < 1) {
			return;
		}
		boolean isMatched = false;
		for (int i = 0; i < dataList.size();) {
			FlowReportOperation oper = (FlowReportOperation) dataList.get(i);
			// Both route arrays are reset through their setters before matching starts.
			oper.setBranchRouteArray(null);
			oper.setReworkRouteArray(null);

			isMatched = isMatchedCriteriaSearch(oper, true);
			if (isMatched == false) {
				isMatched = isMatchedCriteriaSearch(oper, false);
			}
			if (isMatched == false) {
				dataList.remove(i);
			} else {
				i++;
			}
		}
	}

	/**
	 * Starts at true and ANDs in each filter whose field is editable and non-empty, so with no
	 * filter active every operation matches. Route rows are read as three columns, and column 1 is
	 * tested by the subroute filter and column 2 by the target opn filter. Matching rows replace
	 * the operation's branch or rework array, chosen by isBranchRoute.
	 */
	private boolean isMatchedCriteriaSearch(FlowReportOperation oper, boolean isBranchRoute) throws SMException
	{
		boolean isMatched = false;
		String[][] brArray = null;
		String strTmp = "", subroute = "", targetOpn = "", matchPD = "";
		ArrayList list = new ArrayList();

		if (oper == null) {
			return isMatched;
		}
		isMatched = true;
		if (getSubRouteMatchingText().isEditable()) {
			subroute = getSubRouteMatchingText().getText();
		}
		if (getTargetOpnMatchingPDText().isEditable()) {
			matchPD = getTargetOpnMatchingPDText().getText();
		}
		if (getTargetOpnNumberText().isEditable()) {
			targetOpn = getTargetOpnNumberText().getText();
		}
		brArray = isBranchRoute == true ? oper.getBranchRouteArray() : oper.getReworkRouteArray();
		// The subroute pattern is tested against column 1 of each row; if no row matches, the
		// operation fails.
		if (subroute != null && subroute.equals("") == false && brArray != null) {
			for (int i = 0; i < brArray.length; i++) {
				strTmp = brArray[i][1];
				strTmp = strTmp == null ? "" : strTmp;
				if (like(strTmp, subroute) == true) {
					list.add(new String[] { brArray[i][0], brArray[i][1], brArray[i][2] });
				}
			}
			if (list.size() > 0) {
				isMatched &= true;
				brArray = (String[][]) list.toArray(new String[list.size()][]);
				list.clear();
				if (isBranchRoute == true) {
					oper.setBranchRouteArray(brArray);
				} else {
					oper.setReworkRouteArray(brArray);
				}
			} else {
				isMatched &= false;
			}
		}
		// The PD pattern is tested against the operation's identifier.
		if (matchPD != null && matchPD.equals("") == false) {
			if (like(oper.getIdentifier(), matchPD) == true) {
				isMatched &= true;
			} else {
				isMatched &= false;
			}
		}
		if (targetOpn != null && targetOpn.equals("") == false) {
			// With the include box checked, the route array is reset and read back through the
			// getter, and then filtered by join point.
			if (getChxBoxIncludeSubRoute().isSelected()) {
				if (isBranchRoute == true) {
					oper.setBranchRouteArray(null);
					brArray = oper.getBranchRouteArray();
				} else {
					oper.setReworkRouteArray(null);
					brArray = oper.getReworkRouteArray();
				}
				String joinNum = "";
				for (int i = 0; i < brArray.length; i++) {
					joinNum = brArray[i][2];
					boolean compare = false;
					compare = like(joinNum, targetOpn) || like(oper.getOperationNumber(), targetOpn);
					// Besides pattern matches, a row is kept when the target lies after the
					// operation number and at or before the join (column 2), comparing as strings.
					// For example, with opn 100.200, target 100.300 and join 100.400, the row is
					// kept.
					compare = compare || (targetOpn.compareTo(oper.getOperationNumber()) > 0 && targetOpn.compareTo(joinNum) <= 0);
					if (compare) {
						list.add(new String[] { brArray[i][0], brArray[i][1], brArray[i][2] });
					}
				}
				if (list.size() > 0) {
					isMatched &= true;
					brArray = (String[][]) list.toArray(new String[list.size()][]);
					list.clear();
					if (isBranchRoute == true) {
						oper.setBranchRouteArray(brArray);
					} else {
						oper.setReworkRouteArray(brArray);
					}
				} else {
					isMatched &= false;
				}
			} else {
				// Without the include box, rows are kept when their join column matches the
				// target. The operation also passes if its own number matches, and in that case
				// the stored array may become empty.
				if (brArray != null) {
					for (int i = 0; i < brArray.length; i++) {
						if (like(brArray[i][2], targetOpn) == true) {
							list.add(new String[] { brArray[i][0], brArray[i][1], brArray[i][2] });
						}
					}
				}
				if (list.size() > 0 || like(oper.getOperationNumber(), targetOpn) == true) {
					isMatched &= true;
					brArray = (String[][]) list.toArray(new String[list.size()][]);
					list.clear();
					if (isBranchRoute == true) {
						oper.setBranchRouteArray(brArray);
					} else {
						oper.setReworkRouteArray(brArray);
					}
				} else {
					isMatched &= false;
				}
			}
		}
		return isMatched;
	}

	// Wildcard match where '*' stands for any sequence of characters
	private static boolean like(String str, String expr)
	{
		if (str == null || expr == null) {
			return false;
		}
		// Only '*' is rewritten to ".*"; other regex characters keep their meaning, so '.' matches
		// any character. String.matches needs the whole string to match, so "AB*" matches "ABC"
		// but "B*" does not.
		expr = expr.replaceAll("\\*", "\\.\\*");
		return str.matches(expr);
	}

	/**
	 * Picks the column set by perspective label; an unknown label leaves the current format as it
	 * is.
	 */
	public void changePerspective(String format)
	{
		if (getFlowReportTable() == null) {
			return;
		}
		if (format.equals("Equip/Sub Routes")) {
			getFlowReportTable().setFormat(null, FORMAT_BOTH_SHORT);
		} else if (format.equals("Related Subroute")) {
			getFlowReportTable().setFormat(null, FORMAT_BRANCH_ROUTE);
		} else if (format.equals("Related Subroute ext")) {
			getFlowReportTable().setFormat(null, FORMAT_BRANCH_ROUTE_CONTENTS);
		}
	}
}
