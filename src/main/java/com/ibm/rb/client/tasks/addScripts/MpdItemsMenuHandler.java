/*
 * Supplies the Copy and View submenus for the context menu of a row in the add-scripts table. Each
 * menu item gets a listener holding a MethodCall that names a getter of MpdItemsTableRow. A copy
 * listener passes that call to copyToClipboard. A view listener calls the getter on the current
 * target and opens a viewer on the result. The submenus are built on the first addMenuItemsTo call
 * and reused afterwards, and adjustMenu expects them to exist.
 */
package com.ibm.rb.client.tasks.addScripts;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.MethodCall;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

public class MpdItemsMenuHandler extends RBObjectMenuHandler
{

	/**
	 * Built lazily by addMenuItemsTo and kept, so every menu the handler fills receives the same
	 * submenu instances.
	 */
	private JMenu copyMenu = null;
	private JMenu viewerMenu = null;
	

	public MpdItemsMenuHandler()
	{
		super();
	}

	public MpdItemsMenuHandler(ExceptionHandler eh)
	{
		super(eh);
	}

	protected boolean isMenuAlwaysCreated()
	{
		return true;
	}
	
	public void addMenuItemsTo(JMenu menu)
	{
		if (copyMenu == null)
		{
			copyMenu = new JMenu("Copy");
			addToMenu(copyMenu,"Main PD ID",new CopyToClipboardActionListener("getMainProcessDefinitionIdentifier"));
			addToMenu(copyMenu,"Module ID",new CopyToClipboardActionListener("getModuleIdentifier"));
			addToMenu(copyMenu,"Process Definition ID",new CopyToClipboardActionListener("getProcessDefinitionIdentifier"));
			addToMenu(copyMenu,"Full Oper",new CopyToClipboardActionListener("getModOperNumber"));
		} 
		menu.add(copyMenu);
		
		if (viewerMenu == null)
		{
			viewerMenu = new JMenu("View");
			addToMenu(viewerMenu,"Main Pd",new OpenViewerActionListener("getMainProcessDefinition"));			
			addToMenu(viewerMenu,"Module",new OpenViewerActionListener("getMpdModule"));
			addToMenu(viewerMenu,"Process Definition",new OpenViewerActionListener("getMpdModPD"));
			
		}	
		menu.add(viewerMenu);
		
	}
	
	/**
	 * Only the copy items are toggled, enabled exactly when a target is present; the View items
	 * stay as built. addMenuItemsTo must have run first, since copyMenu is null until then.
	 */
	public void adjustMenu(JMenu menu, Object oldTarget, Object target)
	{
		for (int i=0; i<copyMenu.getItemCount(); i++)
		{
			copyMenu.getItem(i).setEnabled(target!=null);
		}
	}	
	
	/**
	 * Direct entry points that copy the same four getter values as the items of the Copy submenu.
	 */
	public void copyMPDId()
	{
		copyToClipboard(new MethodCall(MpdItemsTableRow.class, "getMainProcessDefinitionIdentifier"));
	}
	
	public void copyModuleId()
	{
		copyToClipboard(new MethodCall(MpdItemsTableRow.class, "getModuleIdentifier"));
	}
	
	public void copyPDId()
	{
		copyToClipboard(new MethodCall(MpdItemsTableRow.class, "getProcessDefinitionIdentifier"));
	}
	
	public void copyOperId()
	{
		copyToClipboard(new MethodCall(MpdItemsTableRow.class, "getModOperNumber"));
	}
	

	  
	private class CopyToClipboardActionListener implements ActionListener
	{
		  MethodCall mc;
	
		  CopyToClipboardActionListener(String methodName)
		  {
			  mc = new MethodCall(MpdItemsTableRow.class, methodName);
		  }
		  public void actionPerformed(ActionEvent e)
		  {
			  copyToClipboard(mc);
		  }
	}

	private class OpenViewerActionListener implements ActionListener
	{
		MethodCall mc;

		OpenViewerActionListener(String methodName)
		{
			this.mc = new MethodCall(MpdItemsTableRow.class, methodName);
		}
		public void actionPerformed(ActionEvent e)
		{
			// Nothing happens without a target. The getter's result is cast to RBObject, so each
			// getter named for the View menu must return one.
			RBObject rbo = getTargetRBObject();
			if (rbo!=null)
				openViewerOn((RBObject)mc.callOn(rbo));
		}
	}
}
