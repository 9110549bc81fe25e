/*
 * Supplies the context menu for a FlowReportOperation. A Copy submenu copies one identifier of the
 * target through a reflective MethodCall, and a View submenu opens a viewer on a related model
 * object. Branch and Rework submenus list the target's sub route attachments. Choosing a sub route
 * dispatches a monitored task that builds a FlowReport for that sub route's main process
 * definition and shows its operations in a FlowReportTable frame. The copyXxx methods repeat the
 * Copy items, resolving the operation class by name once and caching it in a static field.
 */
package com.ibm.rb.client.tasks.flow_old;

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

public class FlowReportOperationMenuHandler extends RBObjectMenuHandler {
	
	/**
	 * Built on the first addMenuItemsTo call and reused for later targets. adjustMenu reads it
	 * without a null check, so addMenuItemsTo must run first.
	 */
	private JMenu copyMenu = null;
	private JMenu viewerMenu = null;
	
	public FlowReportOperationMenuHandler() {
		super();
	}

	public FlowReportOperationMenuHandler(ExceptionHandler eh) {
		super(eh);
	}
	
	private FlowReportOperation getTargetFlowReportOperation() {
		return getTarget() instanceof FlowReportOperation ? (FlowReportOperation)getTarget() : null;
	}

	protected boolean isMenuAlwaysCreated() {
		return true;
	}
	
	public void addMenuItemsTo(JMenu menu) {
		if (copyMenu == null) {
			copyMenu = new JMenu("Copy");
			// Each item stores only a getter name of FlowReportOperation; the getter is invoked on
			// whatever the target is when the item is chosen.
			addToMenu(copyMenu, "Main PD ID", new CopyToClipboardActionListener("getMainProcessDefinitionIdentifier"));
			addToMenu(copyMenu, "Module ID", new CopyToClipboardActionListener("getModuleIdentifier"));
			addToMenu(copyMenu, "Process Definition ID", new CopyToClipboardActionListener("getProcessDefinitionIdentifier"));
			addToMenu(copyMenu, "Logical Recipe ID", new CopyToClipboardActionListener("getLogicalRecipeIdentifier"));
			addToMenu(copyMenu, "DC Specification ID", new CopyToClipboardActionListener("getDCSpecificationIdentifier"));
			addToMenu(copyMenu, "DC Definition ID", new CopyToClipboardActionListener("getDCDefinitionArray"));
			addToMenu(copyMenu, "Product ID", new CopyToClipboardActionListener("getProductIdentifier"));
			addToMenu(copyMenu, "ProductGroup ID", new CopyToClipboardActionListener("getProductGroupIdentifier"));
			addToMenu(copyMenu, "Technology ID", new CopyToClipboardActionListener("getTechnologyIdentifier"));
		}
		
		menu.add(copyMenu);
		
		if (viewerMenu == null) {
			viewerMenu = new JMenu("View");
			addToMenu(viewerMenu, "Main Pd", new OpenViewerActionListener("getMainProcessDefinition"));
			addToMenu(viewerMenu, "Module", new OpenViewerActionListener("getModule"));
			addToMenu(viewerMenu, "Process Definition", new OpenViewerActionListener("getProcessDefinition"));
			addToMenu(viewerMenu, "Logical Recipe", new OpenViewerActionListener("getLogicalRecipe"));
			addToMenu(viewerMenu, "DC Specification", new OpenViewerActionListener("getDCSpecification"));
			addToMenu(viewerMenu, "Product", new OpenViewerActionListener("getProduct"));
			addToMenu(viewerMenu, "ProductGroup", new OpenViewerActionListener("getProductGroup"));
			addToMenu(viewerMenu, "Technology", new OpenViewerActionListener("getTechnology"));
		}
		
		menu.add(viewerMenu);

		// Sub route menus are rebuilt on every call because they depend on the current target.
		// They are left out when the target is not a FlowReportOperation.
		FlowReportOperation fro = getTargetFlowReportOperation();
		if (fro != null) {
			try {
				menu.add(createSubRouteMenu(fro, fro.getBranchRoutes(), "Branch"));
				menu.add(createSubRouteMenu(fro, fro.getReworkRoutes(), "Rework"));
			} catch (SMException e2) {
				// A lookup failure is only logged. If the branch lookup succeeds but the rework
				// lookup throws, only the Branch menu is added.
				Log.system.warn("createSubRouteMenu", e2);
			}
		}
	}

	private JMenu createSubRouteMenu(final FlowReportOperation fro, final SubRouteAttachment[] branches, final String type) {
		JMenu m = new JMenu(type + " Routes");

		// A null or empty array still adds the submenu, but disabled.
		if (branches != null && branches.length > 0) {
			for (int i=0; i<branches.length; ++i) {
				// A final per-iteration copy is needed so that each anonymous listener captures
				// its own attachment.
				final SubRouteAttachment sub = branches[i];
				JMenuItem mi = new JMenuItem(sub.getMPDIdentifier());
				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							startSubRouteTable(fro, sub, type);
						} catch (SMException e1) {
							getExceptionHandler().handleException("Error retrieving sub route.", e1);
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
		// The list field carries the result from runTask to postRunTask.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getSourceWindow(), "Loading " + type + " Route...", getExceptionHandler()) {
			ArrayList list = null;

			protected void runTask() throws Throwable {
				FlowReport fr = new FlowReport(sub.getSubRouteMainPD(), fro.getProduct());
				// Init level 3 is passed to each operation's init while the sub route is listed.
				fr.setInitLevel(3);
				list = fr.listOperations(getTaskMonitor());
			}

			protected void postRunTask() {
				// Opens a frame titled with the route type and the sub route's identifier, showing
				// only the five named columns.
				FlowReportTable.startFrame(list, type + " Route: " + sub.getMPDIdentifier(), new String[] { "ModuleNumber", "MpdModule", "ModOperNumber", "ProcessDefinition", "PDLogicalRecipe" });
			}
		};
		
		task.dispatch();
	}

	public void adjustMenu(JMenu menu, Object oldTarget, Object target) {
		// Only Copy items follow the target. View items stay enabled, and OpenViewerActionListener
		// does nothing when there is no RBObject target.
		for (int i=0; i<copyMenu.getItemCount(); ++i) {
			copyMenu.getItem(i).setEnabled(target != null);
		}
	}
	
	/**
	 * Binds one getter name; the inherited copyToClipboard applies that call when the item fires.
	 */
	private class CopyToClipboardActionListener implements ActionListener {
		MethodCall mc;
		
		CopyToClipboardActionListener(String methodName) {
			mc = new MethodCall(FlowReportOperation.class, methodName);
		}
		
		public void actionPerformed(ActionEvent e) {
			copyToClipboard(mc);
		}
	}
	/**
	 * Filled on the first copyXxx call and shared by all instances and every copy method.
	 */
	static Class flowReportOperationClass;
	
	/**
	 * Each copyXxx method mirrors one Copy menu item, calling the same getter through
	 * copyToClipboard.
	 */
	public void copyMPDId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				// ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so
				// these methods need no throws clause.
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getMainProcessDefinitionIdentifier"));
	}
	public void copyModuleId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getModuleIdentifier"));
	}
	public void copyPDId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getProcessDefinitionIdentifier"));
	}
	public void copyLRId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getLogicalRecipeIdentifier"));
	}
	public void copyDCSpecId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getDCSpecificationIdentifier"));
	}
	public void copyDCDefinitionId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getDCDefinitionArray"));
	}
	public void copyProductId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getProductIdentifier"));
	}
	public void copyProductGroupId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getProductGroupIdentifier"));
	}
	public void copyTechnologyId() {
		Class c = flowReportOperationClass;
		if (c == null) {

			try {
				c = Class.forName("com.ibm.rb.client.tasks.flow_old.FlowReportOperation");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			flowReportOperationClass = c;
		}
		copyToClipboard(new MethodCall(c,"getTechnologyIdentifier"));
	}

	private class OpenViewerActionListener implements ActionListener {
		MethodCall mc;
		
		OpenViewerActionListener(String methodName) {
			mc = new MethodCall(FlowReportOperation.class, methodName);
		}
		
		public void actionPerformed(ActionEvent e) {
			RBObject rbo = getTargetRBObject();
			if (rbo != null) {
				// The getter's result is cast to RBObject, so a getter returning another type
				// throws ClassCastException here.
				openViewerOn((RBObject)mc.callOn(rbo));
			}
		}
	}
	
}
