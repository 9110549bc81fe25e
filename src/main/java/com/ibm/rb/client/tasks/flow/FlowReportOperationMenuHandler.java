/*
 * Builds the popup menu for flow report operation rows. It has a Copy submenu and a View submenu,
 * whose items hold FlowReportOperation getter names as strings wrapped in MethodCall, plus Branch
 * and Rework route submenus built from the current target. The Copy and View submenus are built
 * once, cached in fields and added again on every addMenuItemsTo call, while the route submenus
 * are rebuilt each time. Choosing a route item dispatches a monitored task that lists that route's
 * operations and hands them to FlowReportTable.startFrame.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.MethodCall;
import com.ibm.siview.sm.SMException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
	Popup menu handler for tree in FlowReportTables.

	@see FlowReportOperation
 */
public class FlowReportOperationMenuHandler extends RBObjectMenuHandler {
	/**
	 * Built on the first addMenuItemsTo call and reused afterwards; adjustMenu reads it without a
	 * null check, so addMenuItemsTo must have run before adjustMenu.
	 */
	private JMenu copyMenu = null;
	private JMenu viewerMenu = null;
//------------------------------------------------------------
	public FlowReportOperationMenuHandler() {
	}
//------------------------------------------------------------
	public FlowReportOperationMenuHandler(ExceptionHandler eh) {
		super(eh);
	}
//------------------------------------------------------------
	private FlowReportOperation getTargetFlowReportOperation() {
		// Yields null for a null target or any target that is not a FlowReportOperation, so every
		// caller has to check the result.
		return (getTarget() instanceof FlowReportOperation) ? (FlowReportOperation)getTarget() : null;
	}
//------------------------------------------------------------
	/**
	 * Always create the menu (as if any document were selected)
	 */
	protected boolean isMenuAlwaysCreated() {
		return true;
	}

//----------------------------------
	public void addMenuItemsTo(JMenu menu) {
		// The getter names below are plain strings resolved through MethodCall, so renaming a
		// FlowReportOperation getter breaks the matching item without any compile error.
		if (copyMenu == null) {
			copyMenu = new JMenu("Copy");
			addToMenu(copyMenu, "Main PD ID", new CopyToClipboardActionListener("getMainProcessDefinitionIdentifier"));
			addToMenu(copyMenu, "Module ID",new CopyToClipboardActionListener("getModuleIdentifier"));
			addToMenu(copyMenu, "Process Definition ID",new CopyToClipboardActionListener("getProcessDefinitionIdentifier"));
			addToMenu(copyMenu,"Logical Recipe ID",new CopyToClipboardActionListener("getLogicalRecipeIdentifier"));
			addToMenu(copyMenu,"DC Specification ID",new CopyToClipboardActionListener("getDCSpecificationIdentifier"));
			addToMenu(copyMenu,"DC Definition ID",new CopyToClipboardActionListener("getDCDefinitionArray"));
			addToMenu(copyMenu,"Product ID",new CopyToClipboardActionListener("getProductIdentifier"));
			addToMenu(copyMenu,"ProductGroup ID",new CopyToClipboardActionListener("getProductGroupIdentifier"));
			addToMenu(copyMenu,"Technology ID",new CopyToClipboardActionListener("getTechnologyIdentifier"));
		}
		// The same cached JMenu instance is passed to whichever menu asks, and Swing gives a
		// component only one parent, so adding it here takes it out of any earlier menu.
		menu.add(copyMenu);
		if (viewerMenu == null) {
			viewerMenu = new JMenu("View");
			addToMenu(viewerMenu,"Main Pd",new OpenViewerActionListener("getMainProcessDefinition"));
			addToMenu(viewerMenu,"Module",new OpenViewerActionListener("getModule"));
			addToMenu(viewerMenu,"Process Definition",new OpenViewerActionListener("getProcessDefinition"));
			addToMenu(viewerMenu,"Logical Recipe",new OpenViewerActionListener("getLogicalRecipe"));
			addToMenu(viewerMenu,"DC Specification",new OpenViewerActionListener("getDCSpecification"));
			addToMenu(viewerMenu,"Product",new OpenViewerActionListener("getProduct"));
			addToMenu(viewerMenu,"ProductGroup",new OpenViewerActionListener("getProductGroup"));
			addToMenu(viewerMenu,"Technology",new OpenViewerActionListener("getTechnology"));
		}
		menu.add(viewerMenu);

		// Route submenus are rebuilt on every call so they reflect the current target; no route
		// menus are added when the target is not a FlowReportOperation.
		final FlowReportOperation fro = getTargetFlowReportOperation();
		if (fro != null) {
			try {
				menu.add(createSubRouteMenu(fro, fro.getBranchRoutes(), "Branch"));
				menu.add(createSubRouteMenu(fro, fro.getReworkRoutes(), "Rework"));
			} catch (SMException smException) {
				// Both adds sit in one try, so if getReworkRoutes throws, the Branch menu is
				// already in place and only Rework is missing; the error is only logged.
				Log.system.warn("createSubRouteMenu", smException);
			}
		}
	}
	/**
	 * Adds one item per attachment, labelled with its MPD identifier; a null or empty array gives
	 * a disabled submenu, e.g. an operation with zero rework routes shows a greyed "Rework
	 * Routes".
	 */
	private JMenu createSubRouteMenu(FlowReportOperation fro, SubRouteAttachment[] branches, String type) {
		JMenu m = new JMenu(type + " Routes");
		if ((branches != null) && (branches.length > 0)) {
			for (int i = 0; i < branches.length; i++) {
				final SubRouteAttachment sub = branches[i];
				final JMenuItem mi = new JMenuItem(sub.getMPDIdentifier());
				mi.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						try {
							startSubRouteTable(fro, sub, type);
						} catch (SMException smException) {
							// An SMException raised while setting up the task is reported to the
							// user through the exception handler, not just logged.
							getExceptionHandler().handleException("Error retrieving sub route." , smException);
						}
					}
				});
				m.add(mi);
			}
		} else {
			m.setEnabled(false);
		}
		return m;
	}
	private void startSubRouteTable(final FlowReportOperation fro, final SubRouteAttachment sub, final String type) throws SMException {
		// The list field is shared between runTask, which fills it, and postRunTask, which passes
		// it on for display.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getSourceWindow(), "Loading " + type + " Route...", getExceptionHandler()) {
			ArrayList list = null;
			protected void runTask() throws Throwable {
				// The sub route's main PD is combined with the product of the operation it hangs
				// off, and operations are loaded to logical recipe init level.
				com.ibm.rb.client.tasks.flow.FlowReport fr = new com.ibm.rb.client.tasks.flow.FlowReport(sub.getSubRouteMainPD(), fro.getProduct());
				fr.setInitLevel(FlowReportOperation.INIT_LEVEL_LR);
				list = fr.listOperations(getTaskMonitor());
			}
			protected void postRunTask() {
				// The frame title follows the pattern "Branch Route: <MPD id>", and the fixed
				// column names set which aspects the new table shows.
				FlowReportTable.startFrame(list, type + " Route: " + sub.getMPDIdentifier(), new String[]{"ModuleNumber", "MpdModule", "ModOperNumber", "ProcessDefinition", "PDLogicalRecipe"});
			}
		};
		task.dispatch();
	}
//------------------------------------------------------------
	/**
		The Menu is adjusted to the specified Target object.
		Called if the menu becomes visible.
		@param oldTarget java.Lang.Object
		@param target java.Lang.Object
	 */
	public void adjustMenu(javax.swing.JMenu menu, Object oldTarget, Object target) {
		// Only the Copy items are toggled, enabled exactly when a target exists; the View items
		// and route menus keep their state.
		for(int i=0; i<copyMenu.getItemCount(); i++){
			copyMenu.getItem(i).setEnabled(target!=null);
		}
	}

//------------------------------------------------------------
	public void copyMPDId() {
		// These public copy methods call the same getters as the Copy submenu items, one method
		// per item.
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getMainProcessDefinitionIdentifier"));
	}
//------------------------------------------------------------
	public void copyModuleId() {
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getModuleIdentifier"));
	}
//------------------------------------------------------------
	public void copyPDId() {
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getProcessDefinitionIdentifier"));
	}
//------------------------------------------------------------
	public void copyLRId() {
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getLogicalRecipeIdentifier"));
	}
//------------------------------------------------------------
	public void copyDCSpecId() {
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getDCSpecificationIdentifier"));
	}
//------------------------------------------------------------
	public void copyDCDefinitionId() {
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getDCDefinitionArray"));
	}
//------------------------------------------------------------
	public void copyProductId() {
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getProductIdentifier"));
	}
//------------------------------------------------------------
	public void copyProductGroupId() {
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getProductGroupIdentifier"));
	}
//------------------------------------------------------------
	public void copyTechnologyId() {
		copyToClipboard(new MethodCall(FlowReportOperation.class, "getTechnologyIdentifier"));
	}
//------------------------------------------------------------
	private class CopyToClipboardActionListener implements ActionListener  {
		/**
		 * Built once in the constructor and reused on each click; copyToClipboard applies it to
		 * the current target.
		 */
		MethodCall mc = null;
		CopyToClipboardActionListener(String methodName)  {
			mc = new MethodCall(FlowReportOperation.class, methodName);
		}
		public void actionPerformed(ActionEvent e) {
			copyToClipboard(mc);
		}
	}
//------------------------------------------------------------
	private class OpenViewerActionListener implements ActionListener  {
		MethodCall mc = null;
		OpenViewerActionListener(String methodName)  {
			mc = new MethodCall(FlowReportOperation.class, methodName);
		}
		public void actionPerformed(ActionEvent e) {
			// With no target nothing opens; otherwise the getter result is cast to RBObject, so
			// each View getter must return an RBObject.
			RBObject rbo = getTargetRBObject();
			if (rbo !=null) {
				openViewerOn((RBObject)mc.callOn(rbo));
			}
		}
	}
}
