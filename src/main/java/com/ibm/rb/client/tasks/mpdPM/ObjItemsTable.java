/*
 * Loads process definition rows into an editable Swing table and handles header menus and paste
 * for it. setDataFromObjList runs a background task over the selected list items. For a main
 * process definition it walks every module and its process definitions; for anything else it walks
 * the module's process operations. It adds one row object to the shared newData list for each ID
 * that matches the pattern. buildFormat and createCellRenderer build the columns from the aspect
 * list. The header mouse listener opens headerMenuForColumn, and the transfer handler pastes text
 * into the selected editable cells.
 */
package com.ibm.rb.client.tasks.mpdPM;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBListItem;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.DialogExceptionHandler;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.BackgroundThread;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.MessageSend;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

/**
 * Table showing the process definition rows of the selected
 * main process definitions or modules.
 * The rows are filled through the method setDataFromObjList.
 * 
 * A Aspect is a displayed column in the TablePanel.
 */
public class ObjItemsTable extends TablePanel {
	/*
	* Serialization ID
	*/
	private static final long serialVersionUID = 1L;

	/** The last selected list item whose data is shown in the table */
	RBListItem selectedObj = null;
	
	/** The panel this table is in */
	ObjUpdate parent = null;

	/** An array containing the preferred width of each column header */
	private int[] colNameLengths = null;
	
	/** Should it show the original data or (if false) the modified columns? */
	boolean showOriginal = false;
	
	/**
	 * Rows collected by setDataFromObjList; it is emptied only by clear() or after an
	 * OutOfMemoryError, so repeated loads without clear() add to the rows already here.
	 */
	RBObjectList newData = new RBObjectList(RBSystem.getRBModel());
	
	/** 
	 * Constructor for the table.
	 * @param anAspectList The aspects of the table elements 
	 * @param isEditable Are the data editable?
	 */
	public ObjItemsTable(AspectList anAspectList, boolean isEditable, boolean showOriginal) {
		super(anAspectList);
		getTableModel().setEditable(isEditable);
		colNameLengths = new int[anAspectList.size()];
		this.showOriginal = showOriginal;
		// Cell selection lets a paste target a block of rows and columns at once, which the
		// handler installed by setHandler relies on.
		getTable().setCellSelectionEnabled(true);
		setHandler();
	}
	
	public void setParent(ObjUpdate parent) {
		this.parent = parent;
	}
	
	public void setShowOriginal(boolean newValue) {
		showOriginal = newValue;
	}

	public boolean isShowOriginal() {
		return showOriginal;
	}
	
	/**
	 * Reuses any existing column that findColumnFor returns for an aspect and builds only the
	 * missing ones, after the fixed columns added by addFixedColumns.
	 */
	protected TableColumnModel buildFormat(AspectList anAspectList) {
		DefaultTableColumnModel cm = new DefaultTableColumnModel();
		addFixedColumns(cm);

		Iterator itr = anAspectList.iterator();
		AspectList baseAspects = getAspectList();
		while (itr.hasNext()) {
			AspectDescription aspect = (AspectDescription) itr.next();
			TableColumn tc = findColumnFor(aspect.getName());
			if (tc == null) {
				// The model index is the aspect's position in the full aspect list shifted by two,
				// so the aspect at position 0 reads model column 2. The width is the aspect width
				// times ten, so a width of 8 gives 80 pixels.
				tc =
					new TableColumn(
						baseAspects.indexOfName(aspect.getName()) + 2,
						aspect.getWidth() * 10);
				tc.setIdentifier(aspect.getName());
				tc.setHeaderValue(aspect.getLabel());
				adjustTableColumn(aspect.getName(), tc);
				// A renderer set by adjustTableColumn is kept; only columns left without one get
				// the renderer from createCellRenderer.
				if (tc.getCellRenderer() == null) {
					tc.setCellRenderer(createCellRenderer(aspect));
				}
			}
			cm.addColumn(tc);
		}
		return cm;
	}

	protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
		// The MainProcessDefinition and ModuleIdentifier columns get the general
		// RBTableCellRenderer; every other aspect column gets an ObjTableCellRenderer.
		if (aspect.getName().equals("MainProcessDefinition") || (aspect.getName().equals("ModuleIdentifier")))
		{
			RBTableCellRenderer r;

			r = new RBTableCellRenderer();
			
			return r;
		}
		ObjTableCellRenderer r;
		r = new ObjTableCellRenderer();
		return r;
	}
	

	protected void configureTable() {
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JTableHeader th = table.getTableHeader();
		th.setReorderingAllowed(true);
		th.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent e) {
				TableColumnModel columnModel = table.getColumnModel();
				int columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
				// A release outside any header column, where getColumnIndexAtX returns -1, shows
				// no menu.
				if (columnModelIndex == -1) {
					return;
				}
				// Only a right-button release opens the header menu, shown 10 pixels up and left
				// of the pointer.
				if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
					JPopupMenu m = headerMenuForColumn(columnModelIndex).getPopupMenu();
					if (m != null) {
						m.show(e.getComponent(), e.getX() - 10, e.getY() - 10);
					}
				}
			}
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					// A double click on a read-only table does nothing; on an editable table over
					// a column it only repaints.
					if (getTableModel().isEditable() == false) { return; }
					TableColumnModel columnModel = getTable().getColumnModel();
					int columnModelIndex;
					columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
					if (columnModelIndex < 0) {// no column under the pointer
						return; 
					}
					getTable().repaint();
				}
			}
			public void mousePressed(MouseEvent e) {
				// do nothing
			}
			public void mouseEntered(MouseEvent e) {
				// do nothing
			}
			public void mouseExited(MouseEvent e) {
				// do nothing
			}
		});
	}

	public JMenu headerMenuForColumn(int columnIndex) {
		AspectList aspects;

		aspects = availableAspects();
		JMenu menu = new JMenu();

		// The menu works on a view column index, so it is mapped to the model index to get the
		// column name and aspect.
		int modelIndex = getTableColumn(columnIndex).getModelIndex();
		String colName = getTableModel().getColumnName(modelIndex);
		JMenuItem removeItem = new JMenuItem(new StringBuffer("Remove ").append(colName).toString());

		// The Remove item is bound to removeColumn with the view index this menu was built for.
		MessageSend ms = new MessageSend(this, "removeColumn", int.class);
		ms.setArgs(new Integer(columnIndex));
		removeItem.addActionListener(ms);
		menu.add(removeItem);


		JMenu addMenu = new JMenu("Add");
		// Add stays disabled until at least one available aspect gets an item, so an empty aspect
		// list leaves it greyed out.
		addMenu.setEnabled(false);

		ActionListener addAction = new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				addColumn(columnIndex, ((JMenuItem)ev.getSource()).getActionCommand());
			}
		};
		
		int n = aspects.size();
		int m = n;
		// With more than 16 aspects, the first half (rounded up) goes straight into Add and the
		// rest into a "More..." submenu. For example, 21 aspects give 11 direct items and 10 in
		// the submenu, which is placed at the top with a separator after it.
		if (n > 16) {
			m = (n + 1) / 2;
		}
		for (int i=0; i<m; i++) {
			AspectDescription aspect = aspects.getAspect(i);
			JMenuItem it = new JMenuItem(aspect.getLabel());
			it.setActionCommand(aspect.getName());
			it.addActionListener(addAction);
			addMenu.setEnabled(true);
			addMenu.add(it);
		}
		
		if (m<n) {
			JMenu subMenu = new JMenu("More...");
			for (int i=m; i<n; i++) {
				AspectDescription aspect = aspects.getAspect(i);
				JMenuItem it = new JMenuItem(aspect.getLabel());
				it.setActionCommand(aspect.getName());
				it.addActionListener(addAction);
				subMenu.add(it);
			}
			addMenu.insert(subMenu,0);
			addMenu.insertSeparator(1);
		}

		menu.add(addMenu);

		addFinderMenuItem(menu, columnIndex, getTableModel().getAspect(modelIndex));

		JMenuItem mi = new JMenuItem("Edit Format");
		mi.addActionListener(new MessageSend(this, "editFormat"));
		menu.add(mi);

		menu.addSeparator();
		
		addTableMenuItems(menu);
		return menu;
	}
	
	public void addTableMenuItems(JMenu menu) {
		JMenuItem mi = new JMenuItem("Print...");
		mi.addActionListener(new MessageSend(this, "printTable"));
		menu.add(mi);
		
		mi = new JMenuItem("Copy to CSV");
		mi.addActionListener(new MessageSend(this, "copyTableHtml"));
		menu.add(mi);
	}
	
	public void setDataFromObjList(final ArrayList selectedItems, final StringPattern stpt) throws SMException, Exception {
		ExceptionHandler eh = null;
		final MonitoredDispatchableTask task;
		task =
			new MonitoredDispatchableTask(getParentWindow(), "Retrieving Data...", eh) {
			protected void runTask() throws Throwable {
				
				// Each selected item adds its rows to newData, and setData is called again after
				// each item with everything collected so far.
				for (int selIndex=0;selIndex<selectedItems.size();selIndex++)
				{
					RBListItem selectedItem = (RBListItem) selectedItems.get(selIndex);
					RBObject rbObj = selectedItem.getRBObject();
					MainProcessDefinition mainPD = null;
					Module module = null;
					
					// Any object that is not a MainProcessDefinition is handled as a Module in the
					// else branch.
					if(rbObj instanceof MainProcessDefinition)
					{
						mainPD = (MainProcessDefinition)rbObj;
					}
					if(mainPD!=null)
					{
						getTaskMonitor().taskMessage(mainPD.getIdentifier());
						int n = mainPD.getMPDModuleCount();
						for (int i=0; i<n; i++) {
							MPDModule mod = mainPD.getMPDModule(i);
							for (int j=0;j<mod.getModuleProcessDefinitionCount();j++)
							{
								MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
								if(stpt.matches(pd.getID()))
								{
									ModProcessDefinition pd2 = pd.getModProcessDefinition();
									mod.getModuleProcessDefinition(j).getSetupState();
									newData.addRBObject(new MpdItemsTableRow(mainPD,j,mod,pd,pd2));
								}//end of if(stpt.matches(pd.getID()))
          
								// Progress is reported as the module index i out of n, so it
								// advances per module, not per process definition.
								getTaskMonitor().taskRunning(i, n);
								// Cancelling returns at once and skips setData, so the rows added
								// so far stay in newData but are not passed to the table.
								if (getTaskMonitor().isCancelled()) {
									return;
								}            
							}//end of for (int j=0;j<mod.getModuleProcessDefinitionCount();j++)
						}//end of for (int i=0; i<n; i++)
					}//end of if(mainPD!=null)
					else
					{
						module = (Module)rbObj;
					}
					
					if(module!=null)
					{
						getTaskMonitor().taskMessage(module.getIdentifier());
						int n = module.getModuleProcessOperationCount();
						for (int j=0; j<n; j++) {
							ModProcessDefinition pd = module.getModuleProcessOperation(j);
							if(stpt.matches(pd.getID()))
							{                
								module.getModuleProcessOperation(j).getSetupState();
								newData.addRBObject(new ModItemsTableRow(module,j,pd));
								
								// In the module branch cancellation is checked only after a
								// matching row, so a pattern that matches nothing is never
								// interrupted.
								if (getTaskMonitor().isCancelled()) {
									return;
								} 
							}//end of if(stpt.matches(pd.getID()))
						}//end of for (int j=0; j<n; j++)
					}// end of if(module!=null)
					
        

				setData(newData.asList());
				
				selectedObj = selectedItem;
				}//end of for (int selIndex=0;selIndex<selectedItems.size();selIndex++)
			}
			protected void handleException(String title, Throwable aException) {
				// An out-of-memory failure empties newData and shows a warning; any other failure
				// goes to a DialogExceptionHandler, and both are logged to the root logger.
				getTaskMonitor().cancelTask();
				if (aException instanceof OutOfMemoryError) {
					newData.clearList();					
					JOptionPane.showMessageDialog(getParentWindow(), "Error during filling the table - no more space", "Error", JOptionPane.WARNING_MESSAGE);
				} else {
					DialogExceptionHandler d;

					d = new DialogExceptionHandler(null);
					d.handleException("Error during filling the table", aException);
				}
				Logger.getRootLogger().error("Error during filling the table", aException);
			}
		};
		// The task runs on a background thread while startMonitorDialog shows its progress dialog,
		// so this method returns before loading has finished.
		BackgroundThread.dispatch(task);
		task.startMonitorDialog();
	}
	
	public void setHeaderPrefferedWidth(){
		TableColumnModel tcm = getTableColumnModel();
		Component comp = null;
		TableColumn column = null;
		for(int i = 0; i < tcm.getColumnCount(); i++){
			column = tcm.getColumn(i);
			// Each header label is measured with the table's default String renderer. The measured
			// width is stored in colNameLengths by view position and set, plus 3 pixels, as the
			// column's preferred width.
			comp = getTable().getDefaultRenderer(String.class)
			.getTableCellRendererComponent(getTable(),column.getHeaderValue(),false,false,0,0);
			colNameLengths[i] = comp.getPreferredSize().width;
			column.setPreferredWidth(comp.getPreferredSize().width + 3);
		}
		
	}
	public void clear() {
		newData.clearList();
	}
  
	private void setHandler() {
		this.getTable().setTransferHandler(new TransferHandler() {
			// Takes the first flavor whose data is a String and writes that text into every
			// editable selected cell. Selected columns are mapped to model indexes and each
			// touched row is refreshed. If reading a flavor fails, the stack trace is printed and
			// the next flavor is tried. The method returns true whether or not any text was found.
			public boolean importData(JComponent comp, Transferable t) {
				DataFlavor[] dataFlavors = t.getTransferDataFlavors();
				for (int i=0; i<dataFlavors.length;i++){
					Object content = null;
					try {
						content = t.getTransferData(dataFlavors[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (content instanceof String) {
						int[] col = getTable().getSelectedColumns();
						int[] row = getTable().getSelectedRows();
						for (int k=0; k<row.length;k++){
							for (int j=0; j<col.length;j++){
								int icol = getModelIndex(col[j]);
								if (getTableModel().isCellEditable(row[k],icol))  getTableModel().setValueAt(content,row[k],icol);
							}
							getTableModel().fireTableRowsUpdated(row[k],row[k]);
						}
						return true;
					}
				}
				return true;
			}
		});
	}
}
