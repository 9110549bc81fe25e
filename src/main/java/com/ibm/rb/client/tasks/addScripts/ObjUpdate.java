/*
 * Builds a bordered panel that holds a centred title label and, once activated with a Main Process
 * Definition selection, an items table loaded from that selection and a search pattern. Both
 * constructors run initialize, which builds the nested panels through their lazy getters: the main
 * panel creates the table panel, and the table panel creates the title label. activatePanel then
 * places the lazily created items table under the title and loads it, and clearTable empties it.
 * Each component is created once and reused on later calls.
 */
package com.ibm.rb.client.tasks.addScripts;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBListItem;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

/*
 * Panel showing a table of the items of the selected Main Process Definition.
 */
public class ObjUpdate extends RBJpanel
{
	private static final long	serialVersionUID	= 1L;
	private JPanel				jPanelMain			= null;
	private JPanel				jPanelTable			= null;
	/**
	 * Not built during initialize: it is created on first use by activatePanel or clearTable, and
	 * only activatePanel adds it to the layout.
	 */
	private ObjItemsTable				mpdItemTable			= null;
	private JLabel				jLabelTableTitle	= null;
	
	/**
	 * This is the default constructor
	 */
	public ObjUpdate()
	{
		// Unlike the other constructor, no main frame is passed to the superclass here.
		initialize();
	}
	
	/**
	 * Constructor
	 * @param parent the task panel providing the main frame
	 */
	public ObjUpdate(AddScriptsTaskPanel parent)
	{
		// The task panel only supplies the main frame and is not kept.
		super(parent.getMainFrame());
		initialize();
	}
	
	/**
	 * Activates the current Panel with data in the relevant table.
	 * 
	 * @param selectedItem the selection from the Applicable Objects panel.
	 * @param pattern the pattern used in the current search.
	 */
	public void activatePanel(RBListItem selectedItem, StringPattern pattern)
	{
		try
		{
			RBObject rbObj = selectedItem.getRBObject();

				// Any other object type leaves the panel unchanged, with no title text, no table
				// added and no data loaded.
				if (rbObj instanceof MainProcessDefinition)
				{
					GridBagConstraints mpdTableConstraints = new GridBagConstraints();
					mpdTableConstraints.gridy = 1;
					mpdTableConstraints.gridx = 0;
					mpdTableConstraints.fill = GridBagConstraints.BOTH;
					mpdTableConstraints.weightx = 1.0;
					mpdTableConstraints.weighty = 3.0;
					getJLabelTableTitle().setText("Main Process Definition");
					// jPanelTable is read directly because initialize already built it through
					// getJPanelMain. The table goes in row 1, below the title label in row 0, and
					// its weighty of 3.0 gives it the extra vertical space.
					jPanelTable.add(getMpdItemTable(), mpdTableConstraints);
					getMpdItemTable().setDataFromObjList(selectedItem, pattern);
				}
		} catch (SMException sme)
		{
			// Failures from getRBObject, adding the table or loading the data all reach
			// handleException with the same message, with SMException matched before the general
			// case.
			handleException(sme, "An error occurred trying to retrieve the Data for the table.");
		} catch (Exception e)
		{
			handleException(e, "An error occurred trying to retrieve the Data for the table.");
		}
	}
	
	/**
	 * Initializes this panel.
	 */
	private void initialize()
	{
		try
		{
			// The main panel is the only child, so gridx 1 and gridheight 2 still leave it in a
			// single cell that BOTH fill and weights of 1.0 stretch over the whole panel.
			GridBagConstraints mainConstraints = new GridBagConstraints();
			mainConstraints.gridy = 0;
			mainConstraints.gridx = 1;
			mainConstraints.fill = GridBagConstraints.BOTH;
			mainConstraints.weightx = 1.0;
			mainConstraints.weighty = 1.0;
			mainConstraints.gridheight = 2;
			
			this.setLayout(new GridBagLayout());
			this.add(getJPanelMain(), mainConstraints);
			this.setSize(820, 370);
			this.setName("ObjUpdatePanel");
		} catch (Throwable e)
		{
			// The error goes to handleException and is not rethrown, so the panel may be left
			// partly built.
			handleException(e);
		}
	}
	
	/**
	 * Clears the table.
	 */
	public void clearTable()
	{
		// If activatePanel has not run yet, the table is built here first before being cleared.
		getMpdItemTable().clear();
	}
	
	/**
	 * This method initializes jPanelMain
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelMain()
	{
		if (jPanelMain == null)
		{
			try
			{
				jPanelMain = new JPanel();
				GridBagConstraints rightConstraints = new GridBagConstraints();
				GridBagConstraints tableConstraints = new GridBagConstraints();
				GridBagConstraints bottomConstraints = new GridBagConstraints();
				GridBagConstraints leftConstraints = new GridBagConstraints();
				rightConstraints.fill = GridBagConstraints.NONE;
				rightConstraints.weightx = 1.0;
				rightConstraints.gridy = 0;
				rightConstraints.gridx = 1;
				rightConstraints.anchor = GridBagConstraints.WEST;
				tableConstraints.fill = GridBagConstraints.BOTH;
				tableConstraints.weighty = 1.0;
				tableConstraints.weightx = 1.0;
				tableConstraints.gridx = 0;
				tableConstraints.gridy = 1;
				tableConstraints.gridwidth = 2;
				tableConstraints.insets = new Insets(0, 5, 5, 5);
				bottomConstraints.gridy = 5;
				bottomConstraints.gridx = 0;
				bottomConstraints.fill = GridBagConstraints.HORIZONTAL;
				bottomConstraints.weightx = 1.0;
				bottomConstraints.gridwidth = 2;
				rightConstraints.insets = new Insets(5, 0, 5, 0);
				bottomConstraints.insets = new Insets(0, 0, 0, 0);
				leftConstraints.insets = new Insets(5, 0, 5, 0);
				leftConstraints.gridy = 0;
				leftConstraints.gridx = 0;
				leftConstraints.anchor = GridBagConstraints.EAST;
				leftConstraints.weightx = 1.0;
				
				jPanelMain.setLayout(new GridBagLayout());
				// The table panel spans two columns in row 1 and fills both ways, taking all the
				// room inside the raised border.
				jPanelMain.add(getJPanelTable(), tableConstraints);
				jPanelMain.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			} catch (Throwable e)
			{
				handleException(e);
			}
		}
		
		return jPanelMain;
	}
	
	/**
	 * This method initializes jPanelTable
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelTable()
	{
		if (jPanelTable == null)
		{
			try
			{
				jPanelTable = new JPanel();
				GridBagConstraints titleConstraints = new GridBagConstraints();
				GridBagConstraints itemsConstraints = new GridBagConstraints();
				titleConstraints.gridx = 0;
				titleConstraints.gridy = 0;
				titleConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				titleConstraints.weightx = 1.0;
				itemsConstraints.insets = new Insets(5, 15, 5, 15);
				itemsConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				itemsConstraints.weightx = 1.0;
				itemsConstraints.gridwidth = 2;
				itemsConstraints.gridy = 2;
				itemsConstraints.gridx = 0;
				jPanelTable.setLayout(new GridBagLayout());
				// Only the title label is placed here in row 0; activatePanel adds the items table
				// in row 1 later.
				jPanelTable.add(getJLabelTableTitle(), titleConstraints);
				jPanelTable.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				jPanelTable.setBackground(Color.lightGray);
			} catch (Throwable e)
			{
				handleException(e);
			}
		}
		
		return jPanelTable;
	}
	
	/**
	 * This method initializes mpdItemTable
	 * 
	 * @return ObjItemsTable
	 */
	ObjItemsTable getMpdItemTable()
	{
		if (mpdItemTable == null)
		{
			try
			{
				MenuHandler mh = new MpdItemsMenuHandler();
				// The columns come from MpdItemsTableRow.getAspectList().
				mpdItemTable = new ObjItemsTable(MpdItemsTableRow.getAspectList(), true, false);
				// Lets the user select several rows at once, including rows that are not next to
				// each other.
				mpdItemTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				// The table gets this panel as its parent before the menu handler is installed.
				mpdItemTable.setParent(this);
				mpdItemTable.setHeaderPrefferedWidth();
				mpdItemTable.installItemMenuHandler(mh);
			} catch (Throwable e)
			{
				handleException(e);
			}
		}
		return mpdItemTable;
	}
	
	/**
	 * This method initializes jLabelTableTitle
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelTableTitle()
	{
		if (jLabelTableTitle == null)
		{
			try
			{
				jLabelTableTitle = new JLabel();
				jLabelTableTitle.setHorizontalAlignment(SwingConstants.CENTER);
				// The text stays empty until activatePanel sets it for a Main Process Definition.
				jLabelTableTitle.setForeground(Color.blue);
			} catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jLabelTableTitle;
	}
	
}
