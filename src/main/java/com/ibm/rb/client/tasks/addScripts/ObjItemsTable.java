/*
 * Table panel that lists MpdItemsTableRow objects for a selected main process definition and lets
 * the user shape its columns. setDataFromObjList walks every module and module process definition
 * in a background task with a progress dialog. It adds the rows whose ID matches a pattern to
 * newData and passes the accumulated list to setData. buildFormat maps each aspect to a model
 * index, a width and a renderer. A right-click on the header opens a menu to remove, add or format
 * columns and to print or copy the table. Rows accumulate in newData across loads until clear is
 * called.
 */
package com.ibm.rb.client.tasks.addScripts;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.mpdPM.ObjTableCellRenderer;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBListItem;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.BackgroundThread;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.MessageSend;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ObjItemsTable extends TablePanel
{

	private static final long serialVersionUID = 1L;
	
	RBListItem selectedObj = null;
	ObjUpdate parent = null;
	/**
	 * Header widths in pixels, filled by setHeaderPrefferedWidth and indexed by column position.
	 */
	private int[] colNameLengths = null;
	boolean showOriginal = false;
	/**
	 * Collects rows across every setDataFromObjList call. Only clear empties it, so a load that
	 * should not keep rows from an earlier selection must follow a clear.
	 */
	RBObjectList  newData = new RBObjectList(RBSystem.getRBModel());
	
	/**
	 * Constructor for ObjItemsTable.
	 */
	public ObjItemsTable(AspectList al, boolean editable, boolean showOriginal)
	{
		super(al);
		getTableModel().setEditable(editable);
		// One slot per aspect of the list passed in.
		colNameLengths = new int[al.size()];
		this.showOriginal = showOriginal;
		
	}

	/**
	 * @param parent The parent to set.
	 */
	public void setParent(ObjUpdate parent) {
		this.parent = parent;
	}



	public void setShowOriginal(boolean newValue)
	{	
		this.showOriginal = newValue;
	}
	
	public boolean isShowOriginal()
	{
		return showOriginal;
	}

	
	protected TableColumnModel buildFormat(AspectList aspects) {
	    DefaultTableColumnModel cm = new DefaultTableColumnModel();
	    // Fixed columns go in first, ahead of every aspect column.
	    addFixedColumns(cm);
	    AspectList baseAspects = getAspectList();
	    // Columns already in the table are reused as they are; only missing ones are built.
	    for (Iterator itr = aspects.iterator(); itr.hasNext();) {
			AspectDescription aspect = (AspectDescription)itr.next();
			TableColumn tc = findColumnFor(aspect.getName());			
			if (tc == null) {
				// The model index is the aspect's position in the full aspect list plus two, and
				// the width is ten pixels per unit. For example, an aspect at position 4 with
				// width 6 gets model index 6 and a width of 60 pixels.
				tc = new TableColumn( baseAspects.indexOfName(aspect.getName()) + 2, aspect.getWidth() * 10);
				tc.setIdentifier(aspect.getName());
				tc.setHeaderValue(aspect.getLabel());
				adjustTableColumn(aspect.getName(),tc);
				// A renderer set by adjustTableColumn takes precedence; createCellRenderer only
				// fills the gap.
				if (tc.getCellRenderer() == null)
					tc.setCellRenderer(createCellRenderer(aspect));
			}
			cm.addColumn(tc);
	    }
	    return cm;
	}
	
	protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
		// These two columns use the general RBTableCellRenderer, and every other aspect uses
		// ObjTableCellRenderer.
		if (aspect.getName().equals("MainProcessDefinition")
			|| aspect.getName().equals("ModuleIdentifier")) {
			return new RBTableCellRenderer();
		}
		return new ObjTableCellRenderer();
	}
	
	protected void configureTable() 
	{
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    JTableHeader th = table.getTableHeader();
	    th.setReorderingAllowed(true);
	    th.addMouseListener(new MouseListener() 
	    	{
				public void mouseClicked(MouseEvent e) 
				{
				    if (e.getButton() == MouseEvent.BUTTON1
					&& e.getClickCount() == 2) {
				    	// A double-click on the header does nothing unless the table is editable.
				    	// Even then it only repaints, and only when a column lies under the
				    	// pointer.
				    	if (getTableModel().isEditable() == false)
				    		return;
					    TableColumnModel columnModel = getTable().getColumnModel();
					    int columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
					    if (columnModelIndex < 0)
					    	return;
					    getTable().repaint();
				}
			}
			    
			public void mousePressed(MouseEvent e) 
			{}
			    
			public void mouseReleased(MouseEvent e) 
			{
			    TableColumnModel columnModel = table.getColumnModel();
			    int columnIndex = columnModel.getColumnIndexAtX(e.getX());
			    // Only a release with the right button held over a column opens the header menu,
			    // which is shown 10 pixels up and to the left of the pointer.
			    if (columnIndex != -1 && ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)) {
					JPopupMenu m = headerMenuForColumn(columnIndex).getPopupMenu();
					if (m != null)
					    m.show(e.getComponent(),e.getX()-10,e.getY()-10);
			    }
			}
			    
			public void mouseEntered(MouseEvent e) 
			{}
			    
			public void mouseExited(MouseEvent e) 
			{}
	    });
	}
	
	
	public JMenu headerMenuForColumn(int columnIndex)
	{
	    JMenuItem mi;
	    AspectList aspects = availableAspects();
	    JMenu menu = new JMenu();
	    // columnIndex is a view position. The model index is needed to get the column name, while
	    // removeColumn and addColumn receive the view position.
	    int modelIndex = getTableColumn(columnIndex).getModelIndex();
	    String colName = getTableModel().getColumnName(modelIndex);
	    JMenuItem removeItem = new JMenuItem("Remove " + colName);
	    MessageSend ms = new MessageSend(this,"removeColumn",int.class);
	    ms.setArgs(new Integer(columnIndex));
	    removeItem.addActionListener(ms);
	    menu.add(removeItem);
	    JMenu addMenu = new JMenu("Add");
	    // Enabled as soon as one aspect is added below, so it stays disabled only when no aspect
	    // is available.
	    addMenu.setEnabled(false);
	    
	    ActionListener addAction = new ActionListener()
			{
			    public void actionPerformed(ActionEvent ev)
			    {
					addColumn(columnIndex,((JMenuItem)ev.getSource()).getActionCommand());
			    }
			};
	    
		int n = aspects.size();
		int m = n;
		// Long lists are split in half. With 21 aspects, m is 11, so 11 items go straight into Add
		// and the remaining 10 into a More... submenu placed at the top above a separator.
		if (n > 16)
			m = (n+1)/2;
		for (int i=0; i<m; i++)
		{
		    AspectDescription aspect = aspects.getAspect(i);
		    JMenuItem it = new JMenuItem(aspect.getLabel());
		    it.setActionCommand(aspect.getName());
		    it.addActionListener(addAction);        
		    addMenu.setEnabled(true);
		    addMenu.add(it);
		}
		
		if (m < n)
		{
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
	    
	    // Adds a finder entry for the clicked column's own aspect, looked up by model index.
	    addFinderMenuItem(menu,columnIndex,getTableModel().getAspect(modelIndex));
	    
		mi = new JMenuItem("Edit Format");
		mi.addActionListener(new MessageSend(this,"editFormat"));
		menu.add(mi);    
		
		menu.addSeparator();	
		addTableMenuItems(menu);
		
	    return menu;    
	}
	
	public void addTableMenuItems(JMenu menu)
	{
		JMenuItem mi;
		mi = new JMenuItem("Print...");
		mi.addActionListener(new MessageSend(this,"printTable"));
		menu.add(mi);
		mi = new JMenuItem("Copy to CSV");
		mi.addActionListener(new MessageSend(this,"copyTableHtml"));
		menu.add(mi);    	
	}
	
	
	/**
	 * Fills the table with a row for each module process definition of the
	 * selected main process definition whose ID matches the pattern.
	 * @param selectedItem
	 * @param pattern
	 * @throws SMException
	 * @throws Exception
	 */

	
public void setDataFromObjList(final RBListItem selectedItem,  final StringPattern pattern) 
			throws SMException, Exception
	{		    
		ExceptionHandler eh = null; 
		
		
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Retrieving Data...", eh )
        {	
 			protected void runTask() 
				throws Throwable
			{
			
 				// Any other kind of object adds no rows, and the table then shows the current
 				// contents of newData.
 				RBObject rbObj = selectedItem.getRBObject();
				MainProcessDefinition mainPD = null;
				if (rbObj instanceof MainProcessDefinition)
					mainPD=(MainProcessDefinition) rbObj;

    			if(mainPD!=null){
					int n = mainPD.getMPDModuleCount();				
					for (int i=0; i<n; i++)
					{
						MPDModule mod = mainPD.getMPDModule(i);
						// Adds one row per matching module process definition; j is its position
						// within the module and becomes the row's index.
						for(int j=0; j<mod.getModuleProcessDefinitionCount(); j++){
						MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
						ModProcessDefinition pd2 = pd.getModProcessDefinition();
						mod.getModuleProcessDefinition(j).getSetupState();
						
						// Only IDs that match the pattern become rows, but progress is reported
						// for every definition as module i of n. For example, any definition in
						// the third of 8 modules reports 2 of 8.
						if (pattern.matches(pd.getID()))						
							newData.addRBObject(new MpdItemsTableRow(mainPD, j, mod ,pd, pd2));
							getTaskMonitor().taskRunning(i,n);
							
							if (getTaskMonitor().isCancelled())
								break;
						}
						// The inner break only leaves the current module, so this second check
						// also stops the outer loop. The rows gathered so far are still passed to
						// setData.
						if (getTaskMonitor().isCancelled())
							break;
					}		
    			}
				// Rows are handed over in a single call after the walk, and selectedObj is
				// recorded only after that call.
				setData(newData.asList());
				selectedObj = selectedItem;
				
			}
		};
		
		// The task is dispatched before the monitor dialog starts, so loading may already be under
		// way when the dialog appears.
		BackgroundThread.dispatch(task);	
		
		task.startMonitorDialog();
		
	}

public void setHeaderPrefferedWidth () {
	TableColumnModel tcm = this.getTableColumnModel();
	Component comp = null;
	TableColumn column = null;
	for (int i=0;i<tcm.getColumnCount();i++){
		column = tcm.getColumn(i);
		// Measures each header label with the table's default String renderer and sets the
		// preferred width to that width plus 3 pixels. For example, a label 97 pixels wide gives a
		// preferred width of 100.
		comp = this.getTable().getDefaultRenderer(String.class).getTableCellRendererComponent(
			this.getTable(), column.getHeaderValue(),
			false, false, 0, 0);
		colNameLengths[i] = comp.getPreferredSize().width;
		
		column.setPreferredWidth((comp.getPreferredSize().width)+3);
	}	
}


/**
 * Empties the accumulated rows so that the next load starts from nothing.
 */
public void clear(){
	newData.clearList();
}

}
