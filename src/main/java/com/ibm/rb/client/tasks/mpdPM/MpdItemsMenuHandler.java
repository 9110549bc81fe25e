/*
 * Adds Copy and View submenus to a context menu for module process definition items. Each entry is
 * bound to a getter name that MethodCall targets on MpdItemsTableRow. Copy entries hand that call
 * to copyToClipboard, while View entries invoke it on the current target and open a viewer on the
 * result. The submenus are built on the first addMenuItemsTo call and reused after that.
 */
package com.ibm.rb.client.tasks.mpdPM;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.MethodCall;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

/**
 * Plannning Item Menu Handler for the Module Process Definition Task.
 */
public class MpdItemsMenuHandler extends RBObjectMenuHandler {

		/**
		 * Created lazily by addMenuItemsTo and reused. adjustMenu reads copyMenu, so
		 * addMenuItemsTo must have run first.
		 */
		private JMenu copyMenu = null;
		private JMenu viewerMenu = null;
		
		public MpdItemsMenuHandler () {
		}
				
		public MpdItemsMenuHandler (ExceptionHandler eh) {
			super (eh);
		}
		
		
		/**
		 * @see com.ibm.rb.client.menu.RBObjectMenuHandler#isMenuAlwaysCreated()
		 */
		protected boolean isMenuAlwaysCreated () {
			return true;
		}
		
		
		public void addMenuItemsTo (JMenu menu) {
			if (copyMenu == null) {
				copyMenu = new JMenu ("Copy");
				addToMenu (copyMenu, "Main PD ID",    new CopyToClipboardActionListener ("getMainProcessDefinitionIdentifier"));
				addToMenu (copyMenu, "Module ID",    new CopyToClipboardActionListener ("getModuleIdentifier"));
				addToMenu (copyMenu, "Process Definition ID", new CopyToClipboardActionListener ("getProcessDefinitionIdentifier"));
				addToMenu (copyMenu, "Full Oper",           new CopyToClipboardActionListener ("getModOperNumber"));
			}
		  	menu.add (copyMenu);
		  	if (viewerMenu == null) {
		  		viewerMenu = new JMenu ("View");
		  		addToMenu (viewerMenu, "Main Pd",    		 new OpenViewerActionListener ("getMainProcessDefinition"));
		  		addToMenu (viewerMenu, "Module",    		 new OpenViewerActionListener ("getMpdModule"));
		  		addToMenu (viewerMenu, "Process Definition", new OpenViewerActionListener ("getMpdModPD"));
		  	}
		  	menu.add (viewerMenu);
		}
		
		
		public void adjustMenu (JMenu menu, Object oldTarget, Object target) {
		  	// Only Copy entries are toggled, and they are enabled exactly when there is a target.
		  	// View entries instead check for a null target when clicked.
		  	for (int i = 0;i < copyMenu.getItemCount ();i++) {
		  		copyMenu.getItem (i).setEnabled (target != null);
		  	}
		}

		/**
		 * These four methods use the same getter names as the Copy menu entries.
		 */
		public void copyMPDId () {
			copyToClipboard(new MethodCall (MpdItemsTableRow.class, "getMainProcessDefinitionIdentifier"));
		}

		public void copyModuleId () {
			copyToClipboard(new MethodCall (MpdItemsTableRow.class, "getModuleIdentifier"));
		}    
		
		public void copyPDId () {
			copyToClipboard(new MethodCall (MpdItemsTableRow.class, "getProcessDefinitionIdentifier"));
		}

		public void copyOperId () {
			copyToClipboard(new MethodCall (MpdItemsTableRow.class, "getModOperNumber"));
		}

		private class CopyToClipboardActionListener implements ActionListener {
			
			MethodCall mc;
			
			CopyToClipboardActionListener (String methodName) {
				super ();
				// Keeps the getter name together with MpdItemsTableRow, for copyToClipboard to use
				// on each click.
				mc = new MethodCall (MpdItemsTableRow.class, methodName);
			}

			public void actionPerformed (ActionEvent e) {
				copyToClipboard(mc);
			}				
		}
		
		private class OpenViewerActionListener implements ActionListener {
			
			MethodCall mc;
			OpenViewerActionListener (String methodName) {
				super ();
				mc = new MethodCall (MpdItemsTableRow.class, methodName);
			}

			public void actionPerformed (ActionEvent e) {
				
				// With no target the click does nothing. Otherwise the getter's result is cast to
				// RBObject and opened in a viewer.
				RBObject rbo = getTargetRBObject ();
				
				if (rbo != null) {
					openViewerOn ((RBObject) mc.callOn (rbo));
				}
			}
		}
}
