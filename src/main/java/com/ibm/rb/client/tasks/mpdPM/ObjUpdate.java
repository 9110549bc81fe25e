/*
 * Builds a panel that shows one of two lazily created ObjItemsTable instances: one with main
 * process definition rows and one with module process definition rows. activatePanel checks only
 * the type of the first selected item. It titles the panel, places the matching table below the
 * title label in jPanelTable, removes the other one, and hands the whole selection and ID pattern
 * to that table to load. Each lazy getter builds its component once on first use and passes any
 * construction failure to handleException.
 */
package com.ibm.rb.client.tasks.mpdPM;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBListItem;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

public class ObjUpdate extends RBJpanel {

	/*
	 *  Serialization Id
	 */
	private static final long serialVersionUID = 1L;
	
	private JPanel jPanelMain = null;
	 
	private JPanel jPanelTable = null;
	
	private ObjItemsTable mpdItemTable = null;
	
	private ObjItemsTable modItemTable = null;

	private JLabel jLabelTableTitle = null;
	
	/**
	* Constructor. 
	* Initialize the GUI	
	*/
	public ObjUpdate() {
	
		super();
		initialize();
	}
	/**
	* Standard constructor 
	* Initialize the GUI	
	*/
	public ObjUpdate(MpdPMTaskPanel frame) {
		super(frame.getMainFrame());
		initialize();
	}
	
	/**
	* Activate the panel, obtain the list with all the multiple selected items
	* @param selectedItem the list with all the multiple selected items  
	* @param stpt the pattern the process definition IDs have to match
	*/	
	public void activatePanel(ArrayList selectedItem, StringPattern stpt) 
	{
		
		try{
			// An empty selection makes get(0) throw, which is reported through the generic
			// Exception handler below; a first item of any other type leaves the panel unchanged.
			RBObject rbObj = ((RBListItem)selectedItem.get(0)).getRBObject();
			if(rbObj instanceof MainProcessDefinition)
			{
				// The table goes in row 1 under the title label; a weighty of 3.0 gives it almost
				// all the extra vertical space, since the label row has none.
				GridBagConstraints consGridBagConstraints7 = new GridBagConstraints();
				consGridBagConstraints7.gridy = 1;
				consGridBagConstraints7.gridx = 0;
				consGridBagConstraints7.fill = GridBagConstraints.BOTH;
				consGridBagConstraints7.weightx = 1.0;
				consGridBagConstraints7.weighty = 3.0;
				getJLabelTableTitle().setText("Main Process Definition");			
				// Adding the table and removing the other one switches jPanelTable to the table
				// for this selection type, so only one table is shown at a time.
				jPanelTable.add(getMpdItemTable() , consGridBagConstraints7);
				jPanelTable.remove(getModItemTable());
				// Only errors raised while starting the load reach the catch blocks here; failures
				// inside the background task are handled by the table's task.
				getMpdItemTable().setDataFromObjList(selectedItem, stpt);			 
			}
			if(rbObj instanceof Module)
			{
				GridBagConstraints consGridBagConstraints7 = new GridBagConstraints();
				consGridBagConstraints7.gridy = 1;
				consGridBagConstraints7.gridx = 0;
				consGridBagConstraints7.fill = GridBagConstraints.BOTH;
				consGridBagConstraints7.weightx = 1.0;
				consGridBagConstraints7.weighty = 3.0;
				getJLabelTableTitle().setText("Module Process Definition");			
				jPanelTable.add(getModItemTable() , consGridBagConstraints7);
				jPanelTable.remove(getMpdItemTable());
				getModItemTable().setDataFromObjList(selectedItem, stpt);	
			}
		}catch(SMException sme){
			handleException(sme,"An error occurred trying to retrieve the Data for the table.");
		} catch (Exception e) {
			handleException(e,"An error occurred trying to retrieve the Data for the table.");
		}
		
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		try {
			GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
			consGridBagConstraints8.gridy = 0;
			consGridBagConstraints8.gridx = 1;
			consGridBagConstraints8.fill = GridBagConstraints.BOTH;
			consGridBagConstraints8.weightx = 1.0;
			consGridBagConstraints8.weighty = 1.0;
			// The main panel sits in column 1 and spans two rows, filling all space in both
			// directions.
			consGridBagConstraints8.gridheight = 2;
			setLayout(new GridBagLayout());
			add(getJPanelMain(), consGridBagConstraints8);
			setSize(820, 370);
			setName("ObjUpdatePanel");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	public void clearTable(){
		// Both getters create their table if it does not exist yet, so this also works before any
		// activation.
		getModItemTable().clear();
		getMpdItemTable().clear();
	}
	
	/**
	 * This method initializes jPanelMain
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelMain() {
		if (jPanelMain == null) {
			try {
				jPanelMain = new JPanel();
				GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
				consGridBagConstraints1.fill = GridBagConstraints.NONE;
				consGridBagConstraints1.weightx = 1.0D;
				consGridBagConstraints1.gridy = 0;
				consGridBagConstraints1.gridx = 1;
				consGridBagConstraints1.anchor = GridBagConstraints.WEST;
				consGridBagConstraints2.fill = GridBagConstraints.BOTH;
				consGridBagConstraints2.weighty = 1.0D;
				consGridBagConstraints2.weightx = 1.0D;
				consGridBagConstraints2.gridx = 0;
				consGridBagConstraints2.gridy = 1;
				consGridBagConstraints2.gridwidth = 2;
				consGridBagConstraints2.insets = new Insets(0, 5, 5, 5);
				consGridBagConstraints3.gridy = 5;
				consGridBagConstraints3.gridx = 0;
				consGridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints3.weightx = 1.0D;
				consGridBagConstraints3.gridwidth = 2;
				consGridBagConstraints1.insets = new java.awt.Insets(5,0,5,0);
				consGridBagConstraints3.insets = new java.awt.Insets(0,0,0,0);
				consGridBagConstraints4.insets = new java.awt.Insets(5,0,5,0);
				consGridBagConstraints4.gridy = 0;
				consGridBagConstraints4.gridx = 0;
				consGridBagConstraints4.anchor = GridBagConstraints.EAST;
				consGridBagConstraints4.weightx = 1.0D;
				jPanelMain.setLayout(new GridBagLayout());
				// Only the table panel is added here, with 5-pixel insets on the left, right and
				// bottom, spanning two columns and taking all extra space.
				jPanelMain.add(getJPanelTable(), consGridBagConstraints2);
				jPanelMain.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			} catch (Throwable e) {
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
	private JPanel getJPanelTable() {
		if (jPanelTable == null) {
			try {
				jPanelTable = new JPanel();
				GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints6 = new GridBagConstraints();
				consGridBagConstraints5.gridx = 0;
				consGridBagConstraints5.gridy = 0;
				consGridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints5.weightx = 1.0D;
				consGridBagConstraints6.insets = new Insets(5, 15, 5, 15);
				consGridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints6.weightx = 1.0D;
				consGridBagConstraints6.gridwidth = 2;
				consGridBagConstraints6.gridy = 2;
				consGridBagConstraints6.gridx = 0;
				jPanelTable.setLayout(new GridBagLayout());
				// The centred title label takes row 0 and stretches horizontally; activatePanel
				// later adds the chosen table in row 1.
				jPanelTable.add(getJLabelTableTitle(), consGridBagConstraints5);
				jPanelTable.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				jPanelTable.setBackground(Color.lightGray);
			} catch (Throwable e) {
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
	ObjItemsTable getMpdItemTable() {
		if (mpdItemTable == null) {
			try {
				MenuHandler mh;				
				mh = new MpdItemsMenuHandler();
				// Editable, with showOriginal false, using the aspects from MpdItemsTableRow;
				// header widths are measured right after construction, before any data is loaded.
				mpdItemTable = new ObjItemsTable(MpdItemsTableRow.getAspectList(),true,false);
				mpdItemTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				mpdItemTable.setParent(this); 
				mpdItemTable.setHeaderPrefferedWidth();
				mpdItemTable.installItemMenuHandler(mh);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return mpdItemTable;
	}
	
	/**
	 * This method initializes modItemTable
	 *
	 * @return ObjItemsTable
	 */
	
	ObjItemsTable getModItemTable() {
		if (modItemTable == null) {
			try {
				MenuHandler mh;				
				mh = new ModItemsMenuHandler();
				// Built the same way as the main process definition table, but with
				// ModItemsTableRow aspects and its own menu handler.
				modItemTable = new ObjItemsTable(ModItemsTableRow.getAspectList(),true,false);
				modItemTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				modItemTable.setParent(this); 
				modItemTable.setHeaderPrefferedWidth();
				modItemTable.installItemMenuHandler(mh);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return modItemTable;
	}
	
	/**
	 * This method initializes jLabelTableTitle
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelTableTitle() {
		if (jLabelTableTitle == null) {
			try {
				jLabelTableTitle = new JLabel();
				jLabelTableTitle.setHorizontalAlignment(SwingConstants.CENTER);
				// The label's text stays empty until activatePanel sets it for the selection type.
				jLabelTableTitle.setForeground(Color.blue);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabelTableTitle;
	}
}
