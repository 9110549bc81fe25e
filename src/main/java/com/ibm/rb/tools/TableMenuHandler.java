package com.ibm.rb.tools;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * Menu handler that puts the table panel's items first, then an optional item handler's items,
 * then the panel's trailing items.
 */
public class TableMenuHandler extends MenuHandler
{
	protected MenuHandler itemMenuHandler = null;
	protected TablePanel tablePanel;
	
	public TableMenuHandler(TablePanel tablePanel)
	{
		this.tablePanel = tablePanel;
	}

	public TableMenuHandler(TablePanel tablePanel, MenuHandler itemMenuHandler)
	{
		this.tablePanel = tablePanel;
		this.itemMenuHandler = itemMenuHandler;
	}
	
	/**
	 * Add dynamic menu items (if any) to the passed menu.
	 */
	public void addMenuItemsTo(JMenu menu)
	{	
		// Add table things
		tablePanel.addMenuItemsTo(menu);
		
		// If we have an item handler, add a separator and then it's stuff
		if (itemMenuHandler != null)
		{
			// Adds a separator only when the table panel added something, so the menu never starts
			// with one.
			if (menu.getMenuComponentCount() > 0)
				menu.addSeparator();
			
			itemMenuHandler.addMenuItemsTo(menu);
		}
		
		// Let the table panel add its items after the item handler's
		tablePanel.addMenuItemsAfter(menu);
	}

	public void adjustMenu(JMenu menu, Object oldTarget, Object target)
	{
		// Adjust table actions
		tablePanel.adjustMenu(menu);

		if (itemMenuHandler != null)
			itemMenuHandler.adjustMenu(menu, oldTarget, target);
	}
	
	/**
	 * The item handler is not installed itself. It shares this handler's source component and
	 * target provider.
	 */
	public void install(JComponent sourceComp, MenuHandler.TargetProvider targetProvider)
	{
		super.install(sourceComp, targetProvider);
		
		if (itemMenuHandler != null)
		{
			itemMenuHandler.setSourceComp(sourceComp);
			itemMenuHandler.setTargetProvider(targetProvider);
		}
	}
	
	/**
	 * Without an item handler the menu is not always created.
	 */
	public boolean isMenuAlwaysCreated()
	{
		return itemMenuHandler != null ? itemMenuHandler.isMenuAlwaysCreated() : false;
	}
	
	public void setTarget(Object target)
	{
		super.setTarget(target);
		if (itemMenuHandler != null)
			itemMenuHandler.setTarget(target);
	}

}
