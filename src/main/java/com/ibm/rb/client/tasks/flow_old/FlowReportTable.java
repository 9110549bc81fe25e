/*
 * Shows a flow report as a Swing table whose rows are FlowReportOperation objects; many aspects
 * are small matrices, drawn by matrix cell and header renderers whose sub-column layouts come from
 * static description arrays looked up by aspect name. The table model blanks a cell that equals
 * the one above it in a column flagged for suppression. Row heights are recomputed from the
 * visible multi-line aspects whenever the columns change. A panel exporter and an HTML exporter
 * reuse the same name lookup and suppression rule, and the HTML exporter is offered only after
 * both the main process definition and the product have been set, because its heading reads from
 * them.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.UserDataSets;
import com.ibm.rb.tools.MatrixHeaderCellRenderer;
import com.ibm.rb.tools.MatrixTableCellRenderer;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.tools.MultiLineTableHeader;
import com.ibm.rb.tools.PanelTableExporter;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.MessageSend;
import com.ibm.siview.sm.SMException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class FlowReportTable extends TablePanel
{
	
	/**
	 * Set through setMainProcessDefinition; together with product it decides whether
	 * createTableHtmlExporter returns an exporter, and it supplies the identifier and extraction
	 * date in the HTML heading.
	 */
	private MainProcessDefinition mainProcessDefinition = null ;
	private Product product = null;
	
	/**
	 * Only the constructor taking a FlowReportTaskPanel sets this; with any other constructor it
	 * stays null, and the HTML heading then omits the version tag and the associated-MPD cell.
	 */
	private FlowReportTaskPanel taskPanel;

	
	protected FlowReportTable(AspectList aspectList, String [] initialFormat)
	{
		super(aspectList, initialFormat);
	}
	
	public FlowReportTable(String [] initialFormat)
	{
		super(FlowReportOperation.getAspectList(), initialFormat);
	}
	
	public FlowReportTable(FlowReportTaskPanel taskPanel)
	{
		super(FlowReportOperation.getAspectList());
		
		this.taskPanel = taskPanel;		
	}

	
	public FlowReportTable(List data)
	{
		super(data, FlowReportOperation.getAspectList());
	}
	
	public FlowReportTable(List data, String [] initialFormat)
	{
		super(data, FlowReportOperation.getAspectList(), initialFormat);
	}
	
	/**
	 * Builds a standalone window. Row heights are computed synchronously with no monitor before
	 * the 700 x 500 frame opens, so the first paint already shows multi-line cells at full height.
	 */
	public static void startFrame(List frList, String title, String [] initialFormat)
	{
		FlowReportTable prTable = new FlowReportTable(frList);
		prTable.setFormat(null, initialFormat);
		prTable.setTitle(title);
		prTable.adjustRowHeights(null);
		prTable.openFrameCentered("Flow Report", 700, 500);
	}
	
	/**
	 * Factory hook used by the base panel, so every model built here is a MyPanelTableModel;
	 * MyTableHtmlExporter.isSupressableColumn casts to that type and relies on it.
	 */
	protected PanelTableModel createPanelTableModel(List data, AspectList aspectList)
	{
		return new MyPanelTableModel(data, aspectList);	
	}
	
	//Overrides the super class to suppress duplicate data IF the suppress attribute for the column is set
	static class MyPanelTableModel extends PanelTableModel
	{
		private MyPanelTableModel(List data, AspectList aspectList)
		{
			super(data, aspectList);
		}
		
		/**
		 * Compares against the raw value of the row above, not the already blanked one, so a run
		 * of equal values shows only on its first row. Example: "A","A","A" in a suppressible
		 * column displays as "A", blank, blank. Row 0 is never blanked, and a null value is always
		 * returned as null.
		 */
		public Object getValueAt(int row, int col)
		{		
			Object value = super.getValueAt(row, col);
			if ((row != 0) && isSupressableColumn(col))
			{
				Object previous = super.getValueAt(row-1, col);
				if (value != null && value.equals(previous))
					return null;
			}		
			
			return value;
		}
		
		/**
		 * Model columns 0 and 1 are never suppressed; from column 2 on, the index is shifted down
		 * by two before asking FlowReportOperation. Example: model column 5 is suppressed when
		 * suppressDuplicate(3) is true.
		 */
		public boolean isSupressableColumn(int col)
		{
			if (col >= 2)
			{
				if (FlowReportOperation.suppressDuplicate(col-2))
					return true;
			}
			
			return false;
		}
	}
	

	/**
	 * Each array below gives the sub-column names and sizes of one matrix aspect. The same array
	 * drives the cell renderer, the header renderer and the exported sub-column headings, so
	 * changing an entry changes all three together.
	 */
	static MatrixTableCellRenderer.ColumnDescription [] LRParametersArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Equip", 8),
			new MatrixTableCellRenderer.ColumnDescription("Recipe", 30),
			new MatrixTableCellRenderer.ColumnDescription("Name", 8),
			new MatrixTableCellRenderer.ColumnDescription("Value", 6, 4),
			new MatrixTableCellRenderer.ColumnDescription("Lower", 6, 4),
			new MatrixTableCellRenderer.ColumnDescription("Upper", 6, 4),
			new MatrixTableCellRenderer.ColumnDescription("UseCurr", 4)};

	static MatrixTableCellRenderer.ColumnDescription [] DCSpecItemsArrayColumns = {
		new MatrixTableCellRenderer.ColumnDescription("ItemName", 8),
		new MatrixTableCellRenderer.ColumnDescription("Target", 6, 4),
		new MatrixTableCellRenderer.ColumnDescription("Scrn UL", 6, 4),
		new MatrixTableCellRenderer.ColumnDescription("Scrn LL", 6, 4),
		new MatrixTableCellRenderer.ColumnDescription("Spec UL", 6, 4),
		new MatrixTableCellRenderer.ColumnDescription("Spec U-Act", 10, 2),
		new MatrixTableCellRenderer.ColumnDescription("Spec LL", 6, 4),
		new MatrixTableCellRenderer.ColumnDescription("Spec L-Act", 10, 2),
		new MatrixTableCellRenderer.ColumnDescription("Cntl UL", 6, 4),
		new MatrixTableCellRenderer.ColumnDescription("Cntl U-Act", 10, 2),
		new MatrixTableCellRenderer.ColumnDescription("Cntl LL", 6, 4),
		new MatrixTableCellRenderer.ColumnDescription("Cntl L-Act", 10, 2)};
	
	static MatrixTableCellRenderer.ColumnDescription [] EquipmentRecipeArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Equip", 8),
			new MatrixTableCellRenderer.ColumnDescription("Recipe", 30)};

	static MatrixTableCellRenderer.ColumnDescription [] RouteArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("SRC", 4),
			new MatrixTableCellRenderer.ColumnDescription("Route", 15),
			new MatrixTableCellRenderer.ColumnDescription("Join", 6)};
	
	static MatrixTableCellRenderer.ColumnDescription [] DCDefinitionArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 8)};

	static MatrixTableCellRenderer.ColumnDescription [] DCSpecDescriptionColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Associator", 8),
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 12)};
	
	static MatrixTableCellRenderer.ColumnDescription [] QueueTimeAndOperationColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Minutes", 8),
			new MatrixTableCellRenderer.ColumnDescription("Oper", 8)};

	static MatrixTableCellRenderer.ColumnDescription [] UserDataSetColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Name", 18),
			new MatrixTableCellRenderer.ColumnDescription("Value", 6)};

	static MatrixTableCellRenderer.ColumnDescription [] ProcessTimeArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Proc (min)", 10, 4),
			new MatrixTableCellRenderer.ColumnDescription("Wait (min)", 10, 4),
			new MatrixTableCellRenderer.ColumnDescription("WPH", 10, 4)};

	static MatrixTableCellRenderer.ColumnDescription [] ReworkRouteContentsArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Main PD", 12),
			new MatrixTableCellRenderer.ColumnDescription("Module", 12),
			new MatrixTableCellRenderer.ColumnDescription("Process Definition", 12),
			new MatrixTableCellRenderer.ColumnDescription("Logical Recipe", 12)};
	
	static MatrixTableCellRenderer.ColumnDescription [] UniqueRecipeIDArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 8)};

	static MatrixTableCellRenderer.ColumnDescription [] LRRPTInputsArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Equip", 8),
			new MatrixTableCellRenderer.ColumnDescription("Equip Type", 12),
			new MatrixTableCellRenderer.ColumnDescription("Max Batch Size", 6, 4),
			new MatrixTableCellRenderer.ColumnDescription("Num Wafers", 6, 4)};

	static MatrixTableCellRenderer.ColumnDescription [] DCSpecArrayColumns = {
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 8)};

	static MatrixTableCellRenderer.ColumnDescription [] DCDefinitionSpecArrayColumns= {
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 8)};

	static MatrixTableCellRenderer.ColumnDescription [] DCDefinitionItemArrayColumns= {
			new MatrixTableCellRenderer.ColumnDescription("DC Item Name", 10),
			new MatrixTableCellRenderer.ColumnDescription("Meas Type", 6),
			new MatrixTableCellRenderer.ColumnDescription("Wafer #", 5),
			new MatrixTableCellRenderer.ColumnDescription("Site #", 4),
			new MatrixTableCellRenderer.ColumnDescription("Unit", 4)};

	static MatrixTableCellRenderer.ColumnDescription [] MPDUserDataSetColumns= {
			new MatrixTableCellRenderer.ColumnDescription("Name", 18),
			new MatrixTableCellRenderer.ColumnDescription("Value", 6)};

	static MatrixTableCellRenderer.ColumnDescription [] ReworkEquipmentRecipeArrayColumns= {
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 20)};

	static MatrixTableCellRenderer.ColumnDescription [] ForceDownloadFlagColumns= {
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 8)};

	static MatrixTableCellRenderer.ColumnDescription [] RecipeBodyConfirmFlagColumns= {
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 8)};

	static MatrixTableCellRenderer.ColumnDescription [] ConditionDownloadFlagColumns= {
			new MatrixTableCellRenderer.ColumnDescription("Identifier", 8)};
	

	
	/**
	 * Maps an aspect name to its matrix layout, or returns null when the aspect is not a matrix.
	 * Most branches need an exact match, but the queue-time branch uses endsWith, so any aspect
	 * whose name ends in QueueTimeAndOperationArray shares that layout. Several names share one
	 * array, for example both route arrays and both user data set arrays.
	 */
	protected MatrixTableCellRenderer.ColumnDescription [] getMatrixColumnDescriptionArray(String name)
	{
		if (name.equals("EquipmentRecipeArray"))
		{
			return EquipmentRecipeArrayColumns;
		}
		else if (name.equals("BranchRouteArray") || name.equals("ReworkRouteArray"))
		{
			return RouteArrayColumns;
		}
		else if (name.equals("LRParametersArray"))
		{
			return LRParametersArrayColumns;
		}
		else if (name.equals("DCSpecItemsArray"))
		{
			return DCSpecItemsArrayColumns;
		}
		else if (name.equals("DCDefinitionArray"))
		{
			return DCDefinitionArrayColumns;
		}
		else if (name.equals("DCSpecDescription"))
		{
			return DCSpecDescriptionColumns;
		}
		else if (name.endsWith("QueueTimeAndOperationArray"))
		{
			return QueueTimeAndOperationColumns;
		}
		else if (name.equals("UserDataSetArray"))
		{
			return UserDataSetColumns;
		}
		else if (name.equals("LRUserDataSetArray"))
		{
			return UserDataSetColumns;
		}
		else if (name.equals("PlanStandardsArray"))
		{
			return ProcessTimeArrayColumns;
		}
		else if (name.equals("ReworkRouteContentsArray"))
		{
			return ReworkRouteContentsArrayColumns;
		}
		else if (name.equals("UniqueRecipeIDArray"))
		{
			return UniqueRecipeIDArrayColumns;
		}
		else if (name.equals("LRRPTInputs"))
		{
			return LRRPTInputsArrayColumns;
		}
		else if (name.equals("DCSpecArray"))
		{
			return DCSpecArrayColumns;
		}
		else if (name.equals("DCDefinitionSpecArray"))
		{
			return DCDefinitionSpecArrayColumns;
		}
		else if (name.equals("DCDefinitionItemArray"))
		{
			return DCDefinitionItemArrayColumns;
		}
		else if (name.equals("MPDUserDataSetArray"))
		{
			return MPDUserDataSetColumns;
		}
		else if (name.equals("ReworkERArray"))
		{
			return ReworkEquipmentRecipeArrayColumns;
		}
		else if (name.equals("ForceDownloadFlag"))
		{
			return ForceDownloadFlagColumns;
		}
		else if (name.equals("RecipeBodyConfirmFlag"))
		{
			return RecipeBodyConfirmFlagColumns;
		}
		else if (name.equals("ConditionDownloadFlag"))
		{
			return ConditionDownloadFlagColumns;
		}
		
		return null;
	}
	
	
	
	/**
	 * A matrix layout takes precedence; the RB object renderer is used only for names without one.
	 * Any other column keeps whatever renderer it already has.
	 */
	protected void adjustTableColumn(String name, TableColumn tableColumn)
	{
		MatrixTableCellRenderer.ColumnDescription [] descriptions = getMatrixColumnDescriptionArray(name);
		if (descriptions != null)
		{
			tableColumn.setCellRenderer(new MatrixTableCellRenderer(descriptions));
			tableColumn.setHeaderRenderer(new MatrixHeaderCellRenderer(descriptions));
		}
		else if (isRBObjectAspect(name))
		{
			tableColumn.setCellRenderer(new RBTableCellRenderer());
		}
	}
	
	
	/**
	 * Lists the aspects whose cells hold model objects rather than plain values; adjustTableColumn
	 * uses it to pick RBTableCellRenderer.
	 */
	protected boolean isRBObjectAspect(String name)
	{
		if (name.equals("MainProcessDefinition") ||
				name.equals("MpdModule") ||
				name.equals("ProcessDefinition") ||
				name.equals("PDLogicalRecipe") ||
				name.equals("Product") ||
				name.equals("ProductGroup") ||
				name.equals("Technology") ||
				name.equals("DCSpecification"))
			return true;
		else
			return false;
	}
	
	protected PanelTableExporter createPanelTableExporter()
	{
		return new MyPanelTableExporter(this, getTableModel(), columnModelIndexes());
	}
	
	
	/**
	 * Returns null unless both the main process definition and the product are set, since
	 * printHeading dereferences both without checking.
	 */
	protected TableHtmlExporter createTableHtmlExporter()
	{
		if (mainProcessDefinition != null && product != null)
		{
			return new MyTableHtmlExporter(this, getTableModel(), columnModelIndexes() );
		}
		else
		{
			return null;
		}
		
	}
	
	protected void configureTable()
	{
		// Runs the base configuration first so the header renderer and selection mode set here
		// replace its defaults rather than being overwritten.
		super.configureTable();
		
		getTable().getTableHeader().setDefaultRenderer( new MultiLineTableHeader(2));	
		getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}	
	
	/**
	 * Column clicks do nothing in this table.
	 */
	public void clickOnColumn(int modelIndex)
	{
		
	}

	/**
	 * Static, so it reaches the layout lookup through the frTable reference passed in rather than
	 * through an enclosing instance.
	 */
	private static class MyPanelTableExporter extends FlowTableExporter
	{
		private FlowReportTable frTable;
		
		public MyPanelTableExporter(FlowReportTable frTable, PanelTableModel tableModel, int [] columns)
		{
			super(tableModel, columns);
			
			this.frTable = frTable;
		}
	
		protected MatrixTableCellRenderer.ColumnDescription [] getMatrixHeader(int column)
		{
			// columns maps an exported column position to a model index; the aspect at that index
			// gives the name used for the same lookup as the on-screen renderer.
			AspectDescription aspect = tableModel.getAspect(columns[column]);
			
			MatrixTableCellRenderer.ColumnDescription [] matrixHeader = null;
			
			if (aspect != null) 
			{
				matrixHeader = frTable.getMatrixColumnDescriptionArray(aspect.getName());
			}
			
			return matrixHeader;
		}
	}
	
	
	public String getFormatPrefix()
	{
	    return "flowreport";
	}
	
	public String getUsageId()
	{
		return null;
	}
	
	/**
	 * Adds two HTML items after the inherited entries; each passes this table and a method name to
	 * MessageSend.
	 */
	public void addTableMenuItems(JMenu menu)
	{
		super.addTableMenuItems(menu);
		
		JMenuItem mi = new JMenuItem("Export HTML...");
		mi.addActionListener( new MessageSend(this, "exportTableHtml"));
		menu.add(mi);		
		
		JMenuItem mi2 = new JMenuItem("Copy HTML");
		mi2.addActionListener( new MessageSend(this, "copyTableHtml"));
		menu.add(mi2);		
	}
	
	
	/**
	 * A non-static inner class, so taskPanel and the getters used in printHeading are read from
	 * the enclosing table at export time, not copied when the exporter is built.
	 */
	private class MyTableHtmlExporter extends TableHtmlExporter
	{
		private FlowReportTable frTable;
		
		MyTableHtmlExporter(FlowReportTable frTable, PanelTableModel tableModel, int [] columns )
		{
			super(tableModel, columns);
			this.frTable = frTable;
		}	
		
		/**
		 * Builds the title first. Example: mirror selected, MPD "M1", product "P1" gives "Flow
		 * Report (Production MM): M1, P1"; with no task panel it becomes "Flow Report : M1, P1".
		 */
		protected void printHeading(HtmlWriter hw)
		{
			{
			    StringBuffer sb = new StringBuffer();
		    
			    sb.append("Flow Report ");
			    
			    if (taskPanel != null)
			    {
			    	sb.append("(").append(taskPanel.isMirrorSelected() ? "Production MM)" : "SM Version)");
			    }
			    
			    if (getMainProcessDefinition() != null)
			    {
			    	sb.append(": ").append(getMainProcessDefinition().getIdentifier());
			    }
			    
			    if (getProduct() != null)
			    {
			    	sb.append(", ").append(getProduct().getIdentifier());
			    }
			    
			    hw.nl(2).printTextElement("h1", sb.toString());
			}
			
			hw.nl(2).printBeginTag("table");
			{
				hw.nl(3).printBeginTag("tr");
				{
					// The first table is one row of cells, each holding a label and a value:
					// extraction date, the associated MPD only for branch-route reports that have
					// one, then technology and product group.
					addTableCol(hw, "Date of Extraction:", getMainProcessDefinition().getExtractionDateString());
					
					if (taskPanel != null && taskPanel.isBranchRouteFlowReport())
					{
						MainProcessDefinition intentMPD = taskPanel.getMPDofIntent();
						
						if (intentMPD != null)
							addTableCol(hw, "Associated MPD:", intentMPD.getIdentifier());
					}				
					
					ProductGroup pg = null;
					
					// If looking up the product group throws SMException, pg stays null and the
					// technology and product group cells are written with empty values instead of
					// aborting the export.
					try
					{
						pg = getProduct().getProductGroup();
					}
					catch(SMException e)
					{
					
					}
				    addTableCol(hw, "Technology:",	pg != null ? pg.getTechnology().getIdentifier() : "");
					addTableCol(hw, "Product Group:", pg != null ? pg.getIdentifier() : "");				
				} 
			}
			
				hw.nl(3).printEndTag("tr");
			hw.nl(2).printEndTag("table");
			
			hw.nl(2).printBeginTag("br");
			
			hw.nl(2).printBeginTag("table");
			
			
				hw.nl(3).printBeginTag("tr");
					// The rowspan of 4 matches the four user data rows that follow: the first is
					// written inline beside this header cell, the other three through
					// addHeadingRow.
					hw.printTextElement("th", "rowspan=4 valign=top width=100", "Product Id User Data Sets");
					
					UserDataSets userData = null;
					
					// An SMException here leaves userData null, and every value below then prints
					// as a single space.
					try
					{
						userData = getProduct().getUserDataSets();
					}
					catch(SMException e)
					{
					
					}

					
					
					// Missing values are printed as a single space rather than null, so each of
					// the four cells still receives text.
					String value = userData == null ? null : userData.getValueForName(Product.USER_DATA_PRODSPEC_FAMILY_CODE);
					
					hw.printTextElement("td", "align=right", Product.USER_DATA_PRODSPEC_FAMILY_CODE);
					hw.printTextElement("td",  "align=left", value != null ? value : " ");
				hw.printEndTag("tr");
				
				value = userData == null ? null : userData.getValueForName(Product.USER_DATA_ROUTING_FAMILY_CODE);
				addHeadingRow(hw, Product.USER_DATA_ROUTING_FAMILY_CODE + ':', value != null ? value : " ");

				value = userData == null ? null : userData.getValueForName(Product.USER_DATA_STEPARRAY_PNEC);
				addHeadingRow(hw, Product.USER_DATA_STEPARRAY_PNEC + ':', value != null ? value : " ");

				value = userData == null ? null : userData.getValueForName(Product.USER_DATA_KERF_PNEC);
				addHeadingRow(hw, Product.USER_DATA_KERF_PNEC + ':', value != null ? value : " ");
			hw.nl(2).printEndTag("table");
			
		}
		
		/**
		 * Writes one two-cell row: the right-aligned name and the left-aligned value.
		 */
		private void addHeadingRow(HtmlWriter hw, String name, String value)
		{
			hw.nl(3).printBeginTag("tr");
				hw.printTextElement("td",  "align=right", name);
				hw.printTextElement("td",  "align=left", value);
			hw.printEndTag("tr");
		}
		
		/**
		 * Puts the label and value in a single cell, separated by two spaces.
		 */
		private void addTableCol(HtmlWriter hw, String name, String value)
		{
			hw.nl(3).printTextElement("td", name + "  " + value);
		}
		
		
	    /**
	     * Model objects are exported by identifier; every other value uses the base conversion.
	     */
	    protected String stringFor(Object o)
	    {
	        if (o instanceof RBObject)
	            return ((RBObject)o).getIdentifier();
	        else
	            return super.stringFor(o);
	    }
		
	    /**
	     * Returns the sub-column names for a matrix aspect, in the same order as its description
	     * array, or null for a plain column, so the HTML headings match the on-screen header
	     * renderer.
	     */
	    protected String [] getSubColumnHeading(int col)
	    {
	    	AspectDescription aspect = tableModel.getAspect(columns[col]);
	    	
	    	MatrixTableCellRenderer.ColumnDescription [] matrixHeader = null;
	    	
	    	if (aspect != null)
	    	{
	    		matrixHeader = frTable.getMatrixColumnDescriptionArray(aspect.getName());
	    	}
	    	
	    	String [] headings = null;
	    	
	    	if (matrixHeader != null)
	    	{
	    		headings = new String[matrixHeader.length];
	    		 		
	    		for (int ii=0; ii<headings.length; ii++)
	    		{
	    			headings[ii] = matrixHeader[ii].name;
	    		}
	    	}
	    	
	    	return headings;
	    }
	    
	    /**
	     * Converts the export column position to a model index before delegating, so the HTML
	     * output blanks exactly the cells the on-screen table blanks.
	     */
	    protected boolean isSupressableColumn(int col)
	    {
			MyPanelTableModel lcTableModel = (MyPanelTableModel)getTableModel();
			
			return lcTableModel.isSupressableColumn(columns[col]);
	    }
	    
	    protected String getTaskDescription()
	    {
	    	return frTable.getTaskDescription();
	    }
	}
	
	public MainProcessDefinition getMainProcessDefinition()
	{
		return mainProcessDefinition;
	}
	
	public Product getProduct()
	{
		return product;
	}
	
	public void setMainProcessDefinition(MainProcessDefinition mpd)
	{
		mainProcessDefinition = mpd;
	}
	
	public void setProduct(Product product)
	{
		this.product = product;
	}
	
    /**
     * Creates a new handler on each call rather than reusing one.
     */
    public MenuHandler getMenuHandler() {
        return new FlowReportOperationMenuHandler();
    }
    
    /**
     * Needed row counts depend on which multi-line aspects are visible, so every column change
     * triggers a full height pass. It runs as a MonitoredDispatchableTask tied to the task panel,
     * which passes its task monitor to adjustRowHeights for progress.
     */
    protected void columnsChanged()
    {
    	MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Building Flow Report", taskPanel)
    	{
    		protected void runTask() throws Throwable
    		{
    			adjustRowHeights(getTaskMonitor());
    		}
    	};
    	
    	task.dispatch();
    }
    
    /**
     * getTableColumnIndex returns a negative index for a column that is not currently shown.
     */
    public boolean isColumnVisible(String name)
    {
    	int index = getTableColumnIndex(name);
    	
    	if (index >= 0)
    		return true;
    	else
    		return false;
    }
    
    public String getTaskDescription()
    {
    	return "Flow Report (" + taskPanel.getTaskVersion() + ")";
    }
    
    /**
     * Every row must be a FlowReportOperation. Each row asks its operation how many lines the
     * visible aspects need, with a minimum of one, and is set to 18 pixels per line. Example: 3
     * needed lines give 54 pixels, and 0 gives 18. Progress goes from 0 to the row count when a
     * monitor is given.
     */
    public void adjustRowHeights(TaskMonitor taskMonitor)
    {
    	Set vSet = createVisibleSet();
    	
    	if (taskMonitor != null)
    		taskMonitor.taskRunning(0,getRowCount());
    	
    	for (int ii=0; ii<getRowCount(); ii++)
    	{
    		FlowReportOperation frOp = (FlowReportOperation)getRowAt(ii);
    		
    		int max = frOp.getNeededRows(vSet);
    		
    		if (max < 1)
    			max = 1;
    		
    		// each needed line gets 18 pixels
    		getTable().setRowHeight(ii, max * 18);
    		
    		if (taskMonitor != null)
    			taskMonitor.taskRunning(ii+1,getRowCount());
    	}
    }
    
    /**
     * Only names listed here, and only when visible, count toward row height. A matrix aspect
     * missing from the list, such as PlanStandardsArray, never makes a row taller. CalculatedLRRPT
     * counts toward height but has no matrix layout.
     */
    protected Set createVisibleSet()
    {
    	HashSet set = new HashSet();
    	
    	appendVisibleSet(set, "EquipmentRecipeArray");
		appendVisibleSet(set, "BranchRouteArray");
		appendVisibleSet(set, "ReworkRouteArray");
		appendVisibleSet(set, "DCSpecItemsArray");
		appendVisibleSet(set, "LRParametersArray");
		appendVisibleSet(set, "DCSpecDescription");
		appendVisibleSet(set, "DCDefinitionArray");
		appendVisibleSet(set, "UserDataSetArray");
		appendVisibleSet(set, "LRUserDataSetArray");
		appendVisibleSet(set, "ReworkRouteContentsArray");
		appendVisibleSet(set, "UniqueRecipeIDArray");
		appendVisibleSet(set, "DCDefinitionSpecArray");
		appendVisibleSet(set, "DCDefinitionItemArray");
		appendVisibleSet(set, "MPDUserDataSetArray");
		appendVisibleSet(set, "ReworkERArray");
		appendVisibleSet(set, "ForceDownloadFlag");
		appendVisibleSet(set, "RecipeBodyConfirmFlag");
		appendVisibleSet(set, "ConditionDownloadFlag");
		appendVisibleSet(set, "CalculatedLRRPT");

		return set;		
    }
    
	/**
	 * Hidden columns are left out, so they cannot make a row taller than its visible cells need.
	 */
	protected void appendVisibleSet(Set set, String name)
	{
		if (isColumnVisible(name))
			set.add(name);
	}
}
