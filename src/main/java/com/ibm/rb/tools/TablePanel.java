package com.ibm.rb.tools;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.util.AbstractTableExporter;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.DispatchableTask;
import com.ibm.rb.util.FileUtilities;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.MessageSend;
import com.ibm.rb.util.StringUtilities;
import com.ibm.rb.util.conversion.TypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TablePanel 
	extends JPanel 
	implements ListSelectionListener, Frameable
{
	// Instance variables
	protected JTable table;
	protected JScrollPane tableScrollPane;
	protected PanelTableModel panelTableModel;
	private List data;
	protected AspectList baseAspectList;
	protected String[] initialFormatIdentifiers = null;

	protected String title;
	protected int sortedColModelIndex = -1;
	protected boolean sortedAscending = true;
	protected JLabel titleLabel;
	protected JLabel positionLabel;
	protected JProgressBar progressBar;

	/**
	* Format related.
	*/
	protected String formatPrefix = null;
	protected DispatchableTask loadTask = null;

	/** if a user format or any system format, loadMenu contains a list menu item
	for the available formats. */
	protected JMenu loadMenu = null;

	/** for standalone panel & frame */
	protected Framer framer;
	
	/** to support have notification when a table format is loaded/saved */
	protected TableColumnModelListener tcmListener = null;
	
	/** the finder dialog for the table view */
	protected TableColumnFindPanel findDialog;
	
	private static Font POS_LABEL_FONT = new Font("Courier New", Font.PLAIN,12);
	private static Font POS_LABEL_FONT_SMALL = new Font("Courier New", Font.PLAIN,10);
	private static Font POS_LABEL_FONT_TINY = new Font("Courier New", Font.PLAIN,9);
	
	private static final String USER_FORMAT = "user";
	private static final String SYSTEM_FORMAT = "system";
	public static final String SHARED_FORMAT = "shared";
	public static final String propData = "data"; // property for listeners
	public static final String propRows = "rows";
	public static final String checkedColumnName = "check";
	public static final String rowNumberColumnName = "rownum";

	/** classes that may appear in a serialized table format file */
	private static final List FORMAT_CLASSES = Arrays.asList(new String[] {
		"java.util.ArrayList", ColumnSpec.class.getName(), "java.lang.String", "java.lang.Number",
		"java.lang.Integer", "java.lang.Long", "java.lang.Short", "java.lang.Byte",
		"java.lang.Float", "java.lang.Double", "java.lang.Boolean", "java.lang.Character",
		"[I", "[J", "[Z", "[B", "[C", "[S", "[F", "[D", "[Ljava.lang.String;"});

	/**
	 * Wraps a stream so that deserialising any class outside FORMAT_CLASSES throws
	 * InvalidClassException before the class is resolved. Both format loaders catch it, log it and
	 * return null, so a file with an unexpected class yields no format rather than a partial one.
	 */
	private static ObjectInputStream createFormatInputStream(InputStream in) throws IOException
	{
		return new ObjectInputStream(in)
		{
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				String name = desc.getName();
				if ( !FORMAT_CLASSES.contains(name) && !name.startsWith(ColumnSpec.class.getName() + "$") )
					throw new InvalidClassException(name, "Unexpected class in table format");
				return super.resolveClass(desc);
			}
		};
	}

	public static class MyCellRenderer
		extends DefaultTableCellRenderer
	{
		private TypeConverter converter = null;
		private Color myBackColor = null;
		private Color myForeColor = null;
		public MyCellRenderer(TypeConverter c) 
		{
			converter = c; 
		}
	    
		protected void setValue(Object value) 
		{
			// A null value renders as an empty cell, so the converter never sees null.
			setText((value == null) ? "" : converter.displayFormat(value));
		}
		public void setMyBackgroundColor(Color c)
		{
			myBackColor = c;
		}
		public void setMyForegroundColor(Color c)
		{
			myForeColor = c;
		}
		public Component getTableCellRendererComponent(JTable table, 
                                              Object value,
                                              boolean isSelected,
                                              boolean hasFocus,
                                              int row,
                                              int column) 
		{
			// Selection colours always win. The custom colours apply only to unselected cells, and
			// fall back to the table's colours when unset.
			if (isSelected) 
			{
				super.setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			} 
			else 
			{
				super.setForeground((myForeColor != null) ? myForeColor : table.getForeground());
				super.setBackground((myBackColor != null) ? myBackColor : table.getBackground());
			}
		
			// Since the renderer is a component instance that has been loaded with
			// a value, all we need to do is to return it.
			// always set the font of the cell renderer to be the same as the table
			setFont(table.getFont());
		
			if (hasFocus) 
			{
				setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
				// A focused editable cell takes the look-and-feel focus colours even when custom
				// colours are set.
				if (table.isCellEditable(row, column)) 
				{
					super.setForeground( UIManager.getColor("Table.focusCellForeground") );
					super.setBackground( UIManager.getColor("Table.focusCellBackground") );
				}
			} 
			else 
			{
				setBorder(noFocusBorder);
			}

			setVerticalAlignment(SwingConstants.TOP);
			setValue(value); 
			return this; 
		}
	}

	protected String initialFormatName = null;
	protected String currentFormatName = null;

	//-----------------------------------------------------------------------
	public TablePanel()
	{
	}
	

	//-----------------------------------------------------------------------
	public TablePanel(AspectList al)
	{
		this(null, al, null);
	}
	
	
	//-----------------------------------------------------------------------
	public TablePanel(AspectList al, String[] initialFormat)
	{
		this(null, al, initialFormat);
	}
	
	
	//-----------------------------------------------------------------------
	public TablePanel(List c, AspectList al)
	{
		this(c, al, null);
	}
	
	
	//-----------------------------------------------------------------------
	public TablePanel(List data, AspectList al, String[] initialFormat)
	{
		init(data, al, initialFormat);
		initialize();
	}
	
	
	protected Window getParentWindow()
	{
		return SwingUtilities.windowForComponent(this);
	}
	
	
	//-----------------------------------------------------------------------
	public void addAllRows(int index, List objects)
	{
		getTableModel().addAllRows(index, objects);
		fireRowsChange();
	}
	
	//-----------------------------------------------------------------------
	public void addCheckedListSelectionListener(ListSelectionListener l)
	{
		getTableModel().addCheckedListSelectionListener(l);
	}

	//-----------------------------------------------------------------------
	public void setTableColumnModelListener(TableColumnModelListener listener)
	{
		tcmListener = listener;
	}
	/**
	 * Add the column for the specified aspect to this display, immediately after the specified
	 * column index.
	 */
	public void addColumn(int columnIndex, String aspectName)
	{
		// An aspect already shown is moved instead of added a second time.
		int i = getTableColumnIndex(aspectName);
		DefaultTableColumnModel tcm = getTableColumnModel();
		if ( i == -1 )
		{
			TableColumn tc = getColumnFor(aspectName);
			if ( tc == null )
				return;
			// A new column is appended at the end, so its index is the last position until it is
			// moved.
			tcm.addColumn(tc);
			i = tcm.getColumnCount() - 1; // addColumn() automatically positions the column at the END
		}

		int n = tcm.getColumnCount() - 1;
		// Moves only when the target position lies before the last column. Otherwise the column
		// stays where it is.
		if ( columnIndex + 1 < n )  // check if it IS already at the desired position
			tcm.moveColumn(i, columnIndex + 1);
		columnsChanged();
	}
	
	//-----------------------------------------------------------------------
	protected void addFixedColumns(TableColumnModel cm)
	{
		// Checked column: model index 0, 24 pixels wide.
		if ( includeCheckedColumn() )
		{
			TableColumn tc = new TableColumn(PanelTableModel.checkedColumn, 24);
			tc.setIdentifier(checkedColumnName);
			tc.setHeaderValue("");  // Don't allow header to be dragged onto this column
			adjustTableColumn(checkedColumnName, tc);
			cm.addColumn(tc);
		}
		// Row-number column: model index 1, fixed at 40 pixels.
		if ( includeRowNumberColumn() )
		{
			TableColumn tc = new TableColumn(PanelTableModel.rowNumberColumn, 40);
			tc.setMaxWidth(40);
			tc.setMinWidth(40);
			tc.setIdentifier(rowNumberColumnName);
			tc.setHeaderValue("");  // Don't allow header to be dragged onto this column
			adjustTableColumn(rowNumberColumnName, tc);
			cm.addColumn(tc);
		}
	}
	
	public void addListSelectionListener(ListSelectionListener l)
	{
		getSelectionModel().addListSelectionListener(l);
	}
	
	/**
	 * Hook for subclasses to add menu items after the standard table panel menu items.
	 */
	
	public void addMenuItemsAfter(JMenu m)
	{	
	}
	
	/**
	 * Hook for subclasses to add menu items to the top level of the table panel menu.
	 */
	
	public void addMenuItemsTo(JMenu m)
	{	
	}
	
	public void adjustMenu(JMenu menu)
	{	
	}
	
	public void addMouseListenerToHeaderInTable() 
	{
		JTable tableView = table;
		tableView.setColumnSelectionAllowed(false);
		MouseAdapter listMouseListener = 
		new MouseAdapter() 
		{
			@Override
			public void mouseClicked(MouseEvent e) 
			{
				TableColumnModel columnModel = tableView.getColumnModel();
				int columnIndex = columnModel.getColumnIndexAtX(e.getX());
				int modelIndex = tableView.convertColumnIndexToModel(columnIndex);
				// sort on column click
				if ((e.getClickCount() == 1) && (columnIndex != -1))
				{
					if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0 )
						clickOnColumn(modelIndex);
				}
			}

			@Override
			public void mouseReleased( final MouseEvent e )
			{
				TableColumnModel columnModel = tableView.getColumnModel();
				int columnIndex = columnModel.getColumnIndexAtX( e.getX() );
				// The right-button release opens the header menu, offset 10 pixels up and left of
				// the pointer.
				if ( columnIndex != -1 && (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0 )
				{
					JMenu menu = headerMenuForColumn(columnIndex);
					JPopupMenu m = menu.getPopupMenu();
					if ( m != null )
					{
						m.show(e.getComponent(), e.getX() -10, e.getY() -10);						
					}					
				}
			}

		};
		JTableHeader th = tableView.getTableHeader();
		th.addMouseListener(listMouseListener);
	}
	
	//-----------------------------------------------------------------------
	public void addRow(final Object o)
	{
		// Table model changes are made on the event dispatch thread. From another thread the row
		// is queued, so it is not yet visible when this returns.
		if ( SwingUtilities.isEventDispatchThread() )
		{
			getTableModel().addRow(o);
			fireRowsChange();
		}
		else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					getTableModel().addRow(o);
					fireRowsChange();
				}
			};
			SwingUtilities.invokeLater(r);
		}
	}
	
	/**
	* Add menu items for the table. We have our own standard operations like the ability to load/save
	* table format. These items are added following the standard operations defined in the subclass.
	* This way a subclass can reuse these items.
	*/
	
	public void addTableMenuItems(JMenu menu)
	{	
		if ( getFormatPrefix() != null )
		{
			// if the class specifies some system table formats, then it must override the
			// getSystemFormats() method to return them. If it does
			// then we will install a load menu item.
			String[] formats = getSystemFormats();
			if ( formats != null && formats.length > 0 )
			{
				JMenu sysMenu = new JMenu("Formats");
				// add menu items for each.
				for ( int i = 0; i < formats.length; i++ )
				{
					JMenuItem mi = new JMenuItem(formats[i]);
					mi.addActionListener(loadFormatAction(SYSTEM_FORMAT, formats[i]));
					sysMenu.add(mi);
				}
				menu.add(sysMenu);
			}
			// if there is a user format directory and there are formats available then
			// we will install a load menu item containing a submenu of formats.
			if ( loadMenu == null )
			{
				File dir = getFormatsDirectory();
				if ( dir != null )
				{
					loadMenu = new JMenu("User Formats");
					formats = getAvailableFormats(dir);
					if ( formats.length > 0 )
					{
						// add menu items for each.
						for ( int i = 0; i < formats.length; i++ )
						{
							JMenuItem mi = new JMenuItem(formats[i]);
							mi.addActionListener(loadFormatAction(USER_FORMAT, formats[i]));
							loadMenu.add(mi);
						}
					}
				}
			}
			menu.add(loadMenu);
			// always add a save format menu item
			JMenuItem mi = new JMenuItem("Save Format...");
			mi.addActionListener(new MessageSend(this, "saveTableFormat"));
			menu.add(mi);
			menu.addSeparator();
		}
		JMenuItem mi = new JMenuItem("Print...");
		mi.addActionListener(new MessageSend(this, "printTable"));
		menu.add(mi);
		
		mi = new JMenuItem("Export...");
		mi.addActionListener(new MessageSend(this, "exportTable"));
		menu.add(mi);
		
		JMenu csvMenu = new JMenu("Copy CSV");
		
		mi = new JMenuItem("All");
		mi.addActionListener(new MessageSend(this, "exportTableToClipBoard", boolean.class, Boolean.FALSE));
		mi.setToolTipText("Copy the table rows in CSV format to the window buffer");
		csvMenu.add(mi);
		
		mi = new JMenuItem("Selected");
		mi.addActionListener(new MessageSend(this, "exportTableToClipBoard", boolean.class, Boolean.TRUE));
		mi.setToolTipText("Copy the selected table rows in CSV format to the window buffer");
		csvMenu.add(mi);
		
		menu.add(csvMenu);
	}
	
	//-----------------------------------------------------------------------
	/**
	* Called after a column spec is initialized for the column with the specified aspectName and
	* prior to adding the column to the TableColumnModel. 
	*/
	
	protected void adjustTableColumn(String name, TableColumn tc)
	{
	}
	
	//-----------------------------------------------------------------------
	public void appendRows(final List d)
	{
		if ( SwingUtilities.isEventDispatchThread() )
		{
			getTableModel().appendRows(d);
		}
		else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					getTableModel().appendRows(d);
				}
			};
			SwingUtilities.invokeLater(r);
		}

	}
	
	/**
	* Return a List containing the names of the aspects that are currently available (that is
	* they are not currently part of the format for this panel).
	*/
	
	public List availableAspectNames()
	{
		ArrayList al = new ArrayList();
		Iterator itr = availableAspects().iterator();
		while ( itr.hasNext() )
			al.add(((AspectDescription)itr.next()).getName());
		return al;
	}
	
	//-----------------------------------------------------------------------
	public AspectList availableAspects()
	{
		AspectList al = new AspectList();
		Iterator itr = getAspectList().iterator();
		while ( itr.hasNext() )
		{
			AspectDescription aspect = (AspectDescription)itr.next();
			if ( !isAspectIncluded(aspect) )
				al.addAspect(aspect);
		}
		return al;
	}

	//-----------------------------------------------------------------------
	public AspectList buildAspectList()
	{
		return baseAspectList;
	}

	//-----------------------------------------------------------------------
	/**
	Builds a table column model from an AspectList.
	
	@param aspects Which of the aspects to show in the panel
	
	@return A tablecolumn model suitable for use in a jtable.
	*/
	protected TableColumnModel buildFormat(final AspectList aspects)
	{
		DefaultTableColumnModel cm = new DefaultTableColumnModel();
		addFixedColumns(cm);
		if ( aspects != null )
		{
			Iterator itr = aspects.iterator();
			AspectList baseAspects = getAspectList();
			while ( itr.hasNext() )
			{
				TableColumn tc = null;
				AspectDescription aspect = (AspectDescription)itr.next();
				// can't use aspect.getIndex() since we don't know if 'aspects' is a full list or
				// a subset from the baseAspects
				tc = new TableColumn(baseAspects.indexOfName(aspect.getName())+PanelTableModel.numFixedColumns, aspect.getWidth()*10);
				tc.setIdentifier(aspect.getName());
				tc.setHeaderValue(aspect.getLabel());
				adjustTableColumn(aspect.getName(), tc);
				// adjustTableColumn may install its own renderer, which is kept; only columns
				// without one get the default.
				if ( tc.getCellRenderer() == null )
					tc.setCellRenderer(createCellRenderer(aspect));
				cm.addColumn(tc);
			}
		}
		if ( tcmListener != null )
			cm.addColumnModelListener(tcmListener);
		return cm;
	}
	/**
	Loads a format file from the given directory and converts it into a tablecolumnmodel which
	can be used to make a table have that format. Errors are logged.
	
	@param dir the directory holding the format file.
	
	@param formatname The name of the format to load.
	
	@return A tablecolumn model suitable for use in a Swing JTable, or null if the format
	could not be loaded.
	*/
	public TableColumnModel buildFormat(File dir, String formatname)
	{
		String fullName = getFormatFilename(formatname);
		ArrayList columnSpecs = null;

		if ( fullName != null )
		{
			try
			{
				File file = new File(dir, fullName);
				FileInputStream fis = new FileInputStream(file);
				try
				{
					ObjectInputStream ois = createFormatInputStream(fis);
					columnSpecs = (ArrayList)ois.readObject();
					ois.close();
				}
				finally
				{
					fis.close();
				}
			} 
			catch(Exception e)
			{
				Log.system.error("TablePanel.loadFormat", e);
			}
		}
		if ( columnSpecs != null )
			currentFormatName = formatname;
		return ( columnSpecs != null ) ? buildFormatFromSpec(columnSpecs) : null;
	}

	private TableColumnModel buildFormat(String source, String format)
	{
		String fullName = getFormatFilename(format);
		InputStream in;
		File f = null;
		File dir = null;
		// Source selects where the file comes from: null or "user" uses the user directory, and
		// "shared" uses the shared directory. Any other source, such as the system formats, leaves
		// dir null and loads a classpath resource instead.
		if ( source == null || source.equals(USER_FORMAT) )
			dir = getFormatsDirectory();
		else if ( source.equals(SHARED_FORMAT) )
			dir = getSharedFormatsDirectory();

		ObjectInputStream ois = null;
		String n = null;
		if ( dir != null )
		{
			f = new File(dir, fullName);
			try { in = new FileInputStream(f); }
			catch (FileNotFoundException fnf)
			{
				Log.system.warn("Table format file not found: "+f);
				in = null;
			}
		}
		else
		{
			n = "/com/ibm/oasis/tableFormats/" + fullName;
			in = getClass().getResourceAsStream(n);
			if ( in == null )
				Log.system.warn("Can't load resource: "+n);
		}
		ArrayList columnSpecs = null;
		if ( in != null ) try
		{
			ois = createFormatInputStream(in);
			columnSpecs = (ArrayList)ois.readObject();
		} catch (Exception e) {
			Log.system.error("TablePanel.loadFormat", e);
		} finally {
			// Both streams are closed in finally, and close errors are ignored so they cannot hide
			// the load result.
			try {
				if (in != null) in.close();
				if (ois != null) ois.close();
			} catch (IOException ioe) {}
		}
		// The current format name changes only when the file was read, so a failed load leaves the
		// previous name in place.
		if ( columnSpecs != null )
			currentFormatName = format;
		return ( columnSpecs != null ) ? buildFormatFromSpec(columnSpecs) : null;
	}
	//-----------------------------------------------------------------------
	protected TableColumnModel buildFormatFromSpec(final List colSpecs)
	{
		DefaultTableColumnModel cm = new DefaultTableColumnModel();
		addFixedColumns(cm);
		AspectList baseAspects = this.getAspectList();
		Iterator itr = colSpecs.iterator();
		while ( itr.hasNext() )
		{
			// Specs whose identifier has no aspect in the current aspect list are skipped. Header
			// labels come from the aspect, not from the file.
			ColumnSpec cs = (ColumnSpec)itr.next();
			AspectDescription aspect = baseAspects.getAspect(cs.getIdentifier());
			int modelIndex = getModelIndex(cs.getIdentifier());
			if ( aspect != null )
			{
				TableColumn tc = cs.createTableColumn();
				tc.setHeaderValue(aspect.getLabel());
				tc.setModelIndex(modelIndex);
				adjustTableColumn(cs.getIdentifier(), tc);
				if ( tc.getCellRenderer() == null )
					tc.setCellRenderer(createCellRenderer(aspect));
				cm.addColumn(tc);
			}
		}
		return cm;
	}
	//-----------------------------------------------------------------------
	/**
	 * Sets the table format to the specified aspects. If a null AspectList is given then use
	 * the AspectList provided in the constructor for this panel.
	 */
	
	public void setFormat(AspectList aspectList, String[] initialFormat)
	{
		TableColumnModel tcm;
		// A non-null list replaces both the model's format and the base aspect list. A null list
		// keeps both and uses the current aspects.
		if ( aspectList != null )
		{
			getTableModel().setFormat(aspectList);
			baseAspectList = aspectList;
		}
		else
			aspectList = getAspectList();
		if ( initialFormat != null )
			tcm = buildFormat(aspectList.getSubList(initialFormat));
		else
			tcm = buildFormat(aspectList);
		getTable().setColumnModel(tcm);
		columnsChanged();
	}
	
	
	/**
	 * Return the index of the model for the specified column identifier.  For fixed columns
	 * that is not part of the aspect list, subclasses must override this method.
	 */
	
	protected int getModelIndex(String columnId)
	{
		// Model columns 0 and 1 are reserved for the checked and row-number columns, so aspect i
		// of the aspect list is model column i+2. For example, an aspect at list index 3 lives at
		// model index 5. sortBy and formatAspects undo this with -2.
		return getAspectList().indexOfName(columnId) + PanelTableModel.numFixedColumns; // fudge for row # and checked columns
	}
	
	public void clearData()
	{
		setData(createEmptyList());
	}
	
	protected void clickOnColumn(int modelIndex)
	{
		sortBy(modelIndex);
	}
	
	protected void columnsChanged()
	{
		// subclasses can override as desired
	}
	
	public boolean closeRequest()
	{
		return true;
	}
	
	/**
	 * Return an integer array where each value is the table model index
	 * for its corresponding column at that index.
	 */
	
	public int[] columnModelIndexes()
	{
		// Index i is the view position, and the value is the model column shown there.
		TableColumnModel tcm = getTableColumnModel();
		int[] columns = new int[tcm.getColumnCount()];
		for ( int i = 0 ; i < tcm.getColumnCount() ; i++ )
			columns[i] = tcm.getColumn(i).getModelIndex();
		return columns;
	}
	
	protected void configureTable()
	{
		table.setAutoResizeMode(defaultResizeMode());
		table.setSelectionMode(defaultSelectionMode());
		table.setShowHorizontalLines(defaultShowHorizontalLines());
		table.setShowVerticalLines(defaultShowVerticalLines());
		if ( defaultShowHeader() )
		{
			// Create a mouse listener for the header.
			addMouseListenerToHeaderInTable();
		}
		else
			table.setTableHeader(null);
	}
	
	/**
	 * Set the selection mode of the table.
	 */
	
	public void setSelectionMode(int selectionMode)
	{
		table.setSelectionMode(selectionMode);
	}

	
	//-----------------------------------------------------------------------
	/** test if the panel contains the specified object */
	public boolean contains(Object o)
	{
		return getTableModel().contains(o);
	}
	
	/**
	 * Create and return a cell renderer for rendering cell values. If the
	 * aspect is for a Boolean column then we don't return a renderer. This
	 * lets the table use its default boolean renderer.
	 */
	protected TableCellRenderer createCellRenderer(final AspectDescription aspect)
	{
		Class aspectClass = aspect.getAspectClass();
		// Returning null leaves the column without a renderer, so JTable falls back to its default
		// renderer for the column class, which draws Boolean values as check boxes.
		if ( aspectClass == Boolean.class )
			return null;  // Let the table use its default boolean renderer
		MyCellRenderer mcr = new MyCellRenderer(aspect.getTypeConverter());
		if ( aspect.isRightJustified() )
			mcr.setHorizontalAlignment(SwingConstants.RIGHT);
		return mcr;
	}
	
	protected List createEmptyList()
	{
		return new ArrayList();
	}
	
	protected PanelFrame createFrame(String title)
	{
		return new PanelFrame(this, title);
	}
	
	protected JScrollPane createTableScrollPane(JTable t)
	{
		JScrollPane sp = new JScrollPane(t);
		sp.getViewport().addChangeListener(new ChangeListener()
			{ public void stateChanged(ChangeEvent e) { }});
		return sp;
	}
	
	/**
	* Table defaults, can override these in subclass to tweak the appearance of the table.
	*/
	
	protected int defaultResizeMode()
	{
		return JTable.AUTO_RESIZE_OFF;
	}
	
	protected int defaultSelectionMode()
	{
		return ListSelectionModel.SINGLE_SELECTION;
	}
	
	protected boolean defaultShowHeader()
	{ 
		return true;
	}

	protected boolean defaultShowHorizontalLines()
	{
		return true;
	}
	
	protected boolean defaultShowVerticalLines()
	{
		return true;
	}
	
	public void editFormat()
	{
		TableFormatEditor tfe = new TableFormatEditor(availableAspects(), formatAspects());
		PanelDialog dlg = PanelDialog.create(
			SwingUtilities.windowForComponent(this), "Edit Table Format", tfe, new String[] {"Accept", "Cancel"});
		dlg.show();
		String opt = (String)dlg.getSelectedOption();
		// The format changes only on "Accept". Cancel or closing the dialog leaves the columns as
		// they were.
		if ( opt != null && opt.equals("Accept") )
		{
			TableColumnModel tcm = buildFormat(tfe.formatAspects());
			if ( tcm != null )
			{
				table.setColumnModel(tcm);
				columnsChanged();
			}
		}
	}
	
	/**
	* Menu handlers.
	*/
	
	public void exportTable()
	{
	    PanelTableExporter te = createPanelTableExporter();
		if ( TableExporterPanel.startDialog(SwingUtilities.windowForComponent(this), te) )
		{
			try {te.export();}
			catch (Exception e)
			{
				(new DialogExceptionHandler(this)).handleException("Export Table Failed", e);
			}
		}
	}
	
	public void exportTableToClipBoard(boolean selected)
	{
	    PanelTableExporter te = createPanelTableExporter();
	    te.setOpSystemFormat(AbstractTableExporter.OP_SYS_UNIX);
		if ( selected )
			te.setSelectedRows(getSelectedRows());
		try
		{
			StringWriter sw = new StringWriter(2000);
			te.export(sw);
			StringUtilities.copyToClipboard(sw.toString());
		}
		catch (Exception e)
		{
			(new DialogExceptionHandler(this)).handleException("Export Table Failed", e);
		}
	}
	
	/**
	 * Creates a new export table object.
	 * Defaults to the standard table exporter, but subclasses should override using the correct version.
	 * @return the new exporter object
	 */
	protected PanelTableExporter createPanelTableExporter()
	{
		return new PanelTableExporter(getTableModel(), columnModelIndexes());
	}
	
	/**
	 * Creates a new export table HTML Exporter object.
	 * Defaults to the HTML table exporter, but subclasses should override using the correct version.
	 * @return the new exporter object
	 */
	protected TableHtmlExporter createTableHtmlExporter()
	{
		return new TableHtmlExporter(getTableModel(), columnModelIndexes());
	}
	
	/**
	 * Exports the contents of the table to an HTML file marking differences.
	 */
	public void exportTableHtml_Compare()
	{
		showWarningDialog("Attention", "Please make sure the table columns have not been moved before export HTML, otherwise the RED highlight would not be accurate.");
		TableHtmlExporter the = createTableHtmlExporter();
		if ( the == null )
			return;
		// ask for the filename of where to save it
		File file = TableHtmlExporter.showFileChooser(this);
		if ( file == null )
			return; // they chose to cancel rather than pick a file
		
	    try
	    {
	    	the.setFilename(file.getPath());
			the.export_compare();
		}
		catch (Throwable e)
		{
			(new DialogExceptionHandler(this)).handleException("HTML Export Failed", e);
		}
	}
	
	/**
	 * Exports the contents of the table to an HTML file.
	 */
	public void exportTableHtml()
	{
		TableHtmlExporter the = createTableHtmlExporter();
		if ( the == null )
			return;
		// ask for the filename of where to save it
		File file = TableHtmlExporter.showFileChooser(this);
		if ( file == null )
			return; // they chose to cancel rather than pick a file
		
	    try
	    {
	    	the.setFilename(file.getPath());
			the.export();
		}
		catch (Throwable e)
		{
			(new DialogExceptionHandler(this)).handleException("HTML Export Failed", e);
		}
	}
	

	public void exportTableHtmlXls(int start, int end, int start2, int end2, int start3, int end3, int start4, int end4,
			int start5, int end5, int start6, int end6, int per, List endOpNo)
	{
		TableHtmlExporter the = createTableHtmlExporter();
		if ( the == null )
			return;
		// ask for the filename of where to save it
		File file = TableHtmlExporter.showFileChooserXls(this);
		if ( file == null )
			return; // they chose to cancel rather than pick a file
		
	    try
	    {
	    	the.setFilename(file.getPath());
			the.exportXls(start, end, start2, end2, start3, end3, start4, end4, start5, end5, start6, end6, per, endOpNo);
		}
		catch (Throwable e)
		{
			(new DialogExceptionHandler(this)).handleException("HTML Export Failed", e);
		}
		
	}
	
	public void showWarningDialog(String title, String warnMsg)
	{
	    JOptionPane.showMessageDialog(getParentWindow(), warnMsg, title, JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Copies the contents of the table to the Clipboard.
	 */
	public void copyTableHtml()
	{
		TableHtmlExporter the = createTableHtmlExporter();
		if ( the == null )
			return;
		try 
		{
	    	StringWriter sw = new StringWriter(2000);
			the.export(sw);
	    	StringUtilities.copyToClipboard(sw.toString());
		}
		catch (Exception e)
		{
			(new DialogExceptionHandler(this)).handleException("Export Table HTML Failed", e);
		}
	}

	//-----------------------------------------------------------------------
	/**
	* Find a TableColumn for the given aspect name.
	* @return The TableColumn, or null if not found or no table has been built for this
	* table panel.
	*/

	public TableColumn findColumnFor(String aspectName)
	{
		if ( table == null )
			return null;
		TableColumnModel tcm = table.getColumnModel();
		TableColumn tc;
		for ( int i = 0 ; i < tcm.getColumnCount() ; i++ ) {
			tc = tcm.getColumn(i);
			// Assumes every column identifier is a String.
			if ( ((String)tc.getIdentifier()).equals(aspectName) )
				return tc;
		}
		return null;
	}

	//-----------------------------------------------------------------------
	protected void fireDataChange()
	{
		Log.system.debug("Fire Data changed");
		firePropertyChange(propData, null, this);
	}

	protected void fireRowsChange()
	{
		Log.system.debug("Fire rows changed");
		firePropertyChange(propRows, null, this);
	}

	/**
	 * Return an AspectList containing the set of aspects from the current table format.
	 */
	
	public AspectList formatAspects()
	{
		AspectList al = new AspectList();
		TableColumnModel tcm = table.getColumnModel();
		for ( int i = 0 ; i < tcm.getColumnCount() ; i++ )
		{
			TableColumn tc = tcm.getColumn(i);
			// Reverses the +2 model-index offset, so every column in the model must be an aspect
			// column for this lookup to match.
			al.addAspect(getAspectList().getAspect(tc.getModelIndex()-PanelTableModel.numFixedColumns));  // Change back to model index: +2 for # and check column
		}
		return al;
	}

	//-----------------------------------------------------------------------
	/**
	* Change the table format from the provided aspect list, to include just those aspects
	* in the specified order.
	*/

	public void formatTable(AspectList aspects)
	{
		TableColumnModel cm = table.getColumnModel();
		// The table stops listening while columns are swapped, so it does not react to each
		// intermediate remove and add.
		cm.removeColumnModelListener(table);

		// Remove all but the last column.
		while(cm.getColumnCount() > 1)
			cm.removeColumn(cm.getColumn(0));

		Iterator itr = aspects.iterator();
		AspectList baseAspects = getAspectList();
		while ( itr.hasNext() )
		{
			AspectDescription aspect = (AspectDescription)itr.next();
			// can't use aspect.getIndex() since we don't know if 'aspects' is a full list or
			// a subset from the baseAspects
			TableColumn tc = new TableColumn(baseAspects.indexOfName(aspect.getName())+PanelTableModel.numFixedColumns, aspect.getWidth()*10);
			tc.setIdentifier(aspect.getName());
			adjustTableColumn(aspect.getName(), tc);
			cm.addColumn(tc);
		}

		cm.addColumnModelListener(table);
	}
	
	//-----------------------------------------------------------------------
	/**
	 * return an aspect list from the underlying data model
	 **/
	public AspectList getAspectList()
	{
		return getTableModel().getAspectList();
	}
	
	/**
	* Return a list of available formats.
	*/

	public String[] getAvailableFormats(File dir)
	{
		String pre = getFormatPrefix();
		if ( pre == null )
			return new String[0];
		// The trailing dot keeps prefix "orders" from matching files of a prefix such as
		// "ordersX".
		final String pref = pre + '.';

		String[] list =
			dir.list(new FilenameFilter() {
					  public boolean accept(File d, String n) {
						if ( n.startsWith(pref) && n.endsWith(".ser") )
							return true;
						return false;
						}
			});

		String[] formats = new String[list.length];
		for ( int i = 0; i < list.length; i++ ) {
			String t = list[i];
			// Strips prefix and extension: "orders.Wide.ser" becomes "Wide".
			formats[i] = t.substring(pref.length(),t.length()-".ser".length());
		}
		return formats;
	}
	
	public int getCheckedRow()
	{
		return getTableModel().getCheckedRow();
	}
	
	public int[] getCheckedRows()
	{
		return getTableModel().getCheckedRows();
	}
	
	public ListSelectionModel getCheckedSelectionModel()
	{
		return getTableModel().getCheckedSelectionModel();
	}
	
	 public TableColumn getColumnFor(String aspectName)
	{
		int index = getAspectList().indexOfName(aspectName);
		if ( index < 0 )
			return null;
		AspectDescription aspect = getAspectList().getAspect(index);
		TableColumn tc = new TableColumn(index+PanelTableModel.numFixedColumns, aspect.getWidth()*10);  // +2 for # and check columns
		tc.setIdentifier(aspect.getName());
		tc.setHeaderValue(aspect.getLabel());
		adjustTableColumn(aspectName, tc);
		if ( tc.getCellRenderer() == null )
			tc.setCellRenderer(createCellRenderer(aspect));
		return tc;
	}
	
	//-----------------------------------------------------------------------
	public List getData()
	{
		if ( data == null )
			data = new ArrayList();
		return data;
	}
	
	/**
	 * Key of the user property that remembers the last chosen format, for example
	 * "table.format.orders" for prefix "orders". It is null when no prefix is set, which turns off
	 * remembering.
	 */
	public String getDefaultFormatPropertyName()
	{
		String pre = getFormatPrefix();
		String usage = getUsageId();
		return ( pre != null && usage != null ) ? usage + '.' + pre : null;
	}
	
	/**
	 * For example, prefix "orders" and format "Wide" give "orders.Wide.ser". It is null without a
	 * prefix.
	 */
	public String getFormatFilename(String format)
	{
		String pre = getFormatPrefix();
		return ( pre != null ) ? pre + "." + format + ".ser" : null;
	}
	
	public String getFormatPrefix()
	{
		return formatPrefix;
	}
	
	public String getUsageId()
	{
		return "table.format";
	}
	
	/**
	* Creates a default table format. Call this method the first time a table format is
	* to be loaded. Subsequently, the table format is modified by the caller. 
	* If you ever need to reset the format again then you would call this method to get a fresh
	* format to apply to the table.
	*/
	
	public TableColumnModel getInitialFormat()
	{
		// First check for an identifier.
		String[] identifiers = getInitialFormatIdentifiers();
		if ( identifiers != null )
			return buildFormat(getAspectList().getSubList(identifiers));
		
		String initialFormatName = getInitialFormatName();
		if ( initialFormatName == null )
		{
			String defProp = getDefaultFormatPropertyName();
			if ( defProp != null )
			{
				// attempt to load a property and once loaded, use it as the initial format name
				initialFormatName = getUserProperty(defProp);
			}
		}
		
		if ( initialFormatName != null )
		{
			String[] sf = parseFormatName(initialFormatName);
			return buildFormat(sf[0], sf[1]);
		}
		else	
			return buildFormat(getAspectList());	
	}
	
	public String[] getInitialFormatIdentifiers()
	{
		return initialFormatIdentifiers;
	}

	
	//-----------------------------------------------------------------------
	public String[] getCurrentFormatIdentifiers()
	{
		DefaultTableColumnModel m = getTableColumnModel();
		// Includes the identifiers of fixed columns when they are present.
		String[] format = new String[m.getColumnCount()];
		for( int i=0; i < m.getColumnCount(); i++ )
			format[i] = (String)m.getColumn(i).getIdentifier();
		return format;
	}
	
	
	//-----------------------------------------------------------------------
	/**	  
	Gets the name of the initial format set with setInitialFormatName().
	@return the initial format name, or null
	*/
	public String getInitialFormatName()
	{
		return initialFormatName;
	}
	
	//-----------------------------------------------------------------------
	/**	  
	Gets the name of the format currently applied to the table.
	@return the current format name, or null
	*/
	public String getCurrentFormatName()
	{
		return currentFormatName;
	}

	public void setCurrentFormatName(String formatName)
	{
		currentFormatName = formatName;
	}
	
	/**
	 * Return the menu handler for this panel. Subclasses can override
	 * this to provide a custom menu handler or to provide null if a
	 * menu handler is not wanted.
	 */
	
	public MenuHandler getMenuHandler()
	{
		return null;
	}

	//-----------------------------------------------------------------------
	protected JLabel getPositionLabel()
	{
		if ( positionLabel == null )
		{
			positionLabel = new JLabel();
			positionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			positionLabel.setForeground(Color.blue);
			positionLabel.setFont(POS_LABEL_FONT);
		}
		return positionLabel;
	}

	protected JProgressBar getProgressBar()
	{
		if ( progressBar == null )
		{
			progressBar = new JProgressBar(new DefaultBoundedRangeModel());
			progressBar.setForeground(Color.yellow);
			progressBar.setBackground(Color.blue);
			progressBar.setVisible(false);
		}
		return progressBar;
	}
	
	
	//-----------------------------------------------------------------------
	public int getRowCount()
	{
		return getTableModel().getRowCount();
	}
	
	//-----------------------------------------------------------------------
	public Object getRowAt(int i)
	{
		return getTableModel().getRowAt(i);
	}
	
	//-----------------------------------------------------------------------
	public int getSelectedRow()
	{
		// -1 unless exactly one row is selected; a multi-row selection counts as no single
		// selection.
		return table.getSelectedRowCount() == 1 ? table.getSelectedRow() : -1;
	}
	
	//-----------------------------------------------------------------------
	public int[] getSelectedRows()
	{
		return table.getSelectedRows();
	}
	
	
	//-----------------------------------------------------------------------
	public Object getSelection()
	{
		return getTableModel().getRowAt(getSelectedRow());
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Find the specified range of selections. If there are multiple
	 * ranges of selection then this method returns null.
	 **/
	public int[] getSelectionInterval() {
		// Returns {first,last} only for one unbroken range: rows 2..4 give {2,4}, and rows 2,3,5
		// give null. An empty selection also gives null.
		ListSelectionModel lsm = getSelectionModel();
		int s = lsm.getMinSelectionIndex();
		int e = lsm.getMaxSelectionIndex();
		if ( s != -1 && e != -1 ) {
			for ( int i = s; i <= e; i++ ) {
				if ( !lsm.isSelectedIndex(i) )
					return null;
			}
			return new int[] { s, e };
		}
		return null;
	}
	
	public ListSelectionModel getSelectionModel()
	{
		return table.getSelectionModel();
	}
	
	
	//-----------------------------------------------------------------------
	public List getSelections()
	{
		int[] selections = table.getSelectedRows();
		ArrayList list = new ArrayList();
		for (int i = 0; i < selections.length; i++)
		{
			list.add(getTableModel().getRowAt(selections[i]));
		}
		return list;
	}

	public String[] getSystemFormats()
	{ 
		return null; 
	}
	
	//-----------------------------------------------------------------------
	public JTable getTable()
	{
		return table;
	}
	
	//-----------------------------------------------------------------------
	/** 
	 * Find the tablecolumn for the specified index. This is controlled
	 * by the order of the columns which could be different than the
	 * underlying model and as a result, you can't just return the
	 * model.getObject(columnIndex) to get the object associated with that column.
	 *  use getColumn(i).getModelIndex() to get the model index.
	 **/
	public TableColumn getTableColumn(int columnIndex) {
		return getTableColumnModel().getColumn(columnIndex);
	}
	
	//-----------------------------------------------------------------------
	/** 
	 * Return the model index of the column at the specified index.
	 **/
	public int getModelIndex(int columnIndex) {
		return getTableColumn(columnIndex).getModelIndex();
	}
	
	/**
	 * Find the column for the aspect column name
	 **/
	public int getTableColumnIndex(String aspectName)
	{
		DefaultTableColumnModel tcm = getTableColumnModel(); 
		for ( int i = 0; i < tcm.getColumnCount(); i++ ) {
			if ( tcm.getColumn(i).getIdentifier().equals(aspectName) )
				return i;
		}
		return -1;
	}
	
	public AspectDescription getAspect(int columnIndex)
	{
		return getAspectList().getAspect((String)getTableColumn(columnIndex).getIdentifier());
	}

	public DefaultTableColumnModel getTableColumnModel()
	{
		return (DefaultTableColumnModel)getTable().getColumnModel();
	}
	
	//-----------------------------------------------------------------------
	public PanelTableModel getTableModel()
	{
		return panelTableModel;
	}

	//-----------------------------------------------------------------------
	public String getTitle()
	{
		return title;
	}

	protected JLabel getTitleLabel()
	{
		if ( titleLabel == null )
		{
			titleLabel = new JLabel(title);
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			titleLabel.setForeground(Color.blue);
			titleLabel.setFont(new Font("Times New Roman", Font.BOLD, 18));
		}
		return titleLabel;
	}

	protected boolean hasTitle()
	{
		if ( title != null )
			return true;
		else
			return false;
	}

	//-----------------------------------------------------------------------
	public JMenu headerMenuForColumn(int columnIndex)
	{
		AspectList aspects = availableAspects();
		JMenu menu= new JMenu();

		int modelIndex = getTableColumn(columnIndex).getModelIndex();
		String colName = getTableModel().getColumnName(modelIndex);
		JMenuItem removeItem = new JMenuItem("Remove " + colName);
		MessageSend ms = new MessageSend(this, "removeColumn", int.class);
		ms.setArgs(new Integer(columnIndex));
		removeItem.addActionListener(ms);
		menu.add(removeItem);

		JMenu addMenu = new JMenu("Add");
		// Stays disabled when no aspects are left to add; the loop below enables it on the first
		// item.
		addMenu.setEnabled(false);
		ActionListener addAction = 
		new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				// Uses the header column the menu was opened for, so the new column lands
				// immediately to its right. The action command carries the aspect name, not the
				// label.
				addColumn(columnIndex, ((JMenuItem)ev.getSource()).getActionCommand());
			}
		};
		
		// Build the menu.  Separate into submenus as needed.
		int n = aspects.size();
		int m = n;
		AspectDescription aspect;
		JMenuItem it;
		if(n>16 && n<=32)
			m = (n+1)/2;
		if(n>32)
			m = (n+1)/3;
		// Splits the "Add" entries when there are many available aspects. Up to 16 are listed
		// directly. From 17 to 32, m=(n+1)/2; for example n=20 gives 10 top-level items, with
		// items 10-19 under "More...". Above 32, m=(n+1)/3.
		for(int i=0; i<m; i++)	
		{
			aspect = aspects.getAspect(i);
			it = new JMenuItem(aspect.getLabel());
			it.setActionCommand(aspect.getName());
			it.addActionListener(addAction);
			addMenu.setEnabled(true);
			addMenu.add(it);
		}

		if(m<n && n>16 && n<=32)
		{
			JMenu subMenu = new JMenu("More...");
			for(int i=m; i<n; i++)	
			{
				aspect = aspects.getAspect(i);
				it = new JMenuItem(aspect.getLabel());
				it.setActionCommand(aspect.getName());
				it.addActionListener(addAction);
				subMenu.add(it);
			}
			addMenu.insert(subMenu, 0);
			addMenu.insertSeparator(1);
		}
		
		// Three-way split: items m up to 2*(n+1)/3 go in "More...", and the rest go in a nested
		// "More..." inside it. Example n=40: m=13, so 0-12 are top level, 13-26 in the first
		// submenu and 27-39 in the nested one. The expression is evaluated as (2*(n+1))/3.
		if(m<n && n>32)
		{
			JMenu subMenu = new JMenu("More...");
			for(int i=m; i<2*(n+1)/3; i++)	
			{
				aspect = aspects.getAspect(i);
				it = new JMenuItem(aspect.getLabel());
				it.setActionCommand(aspect.getName());
				it.addActionListener(addAction);
				subMenu.add(it);
			}
			addMenu.insert(subMenu, 0);
			addMenu.insertSeparator(1);
			JMenu subMenu2 = new JMenu("More...");
			for(int i=2*(n+1)/3; i<n; i++)
			{
				aspect = aspects.getAspect(i);
				it = new JMenuItem(aspect.getLabel());
				it.setActionCommand(aspect.getName());
				it.addActionListener(addAction);
				subMenu2.add(it);
			}
			subMenu.insert(subMenu2, 0);
			subMenu.insertSeparator(1);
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
	
	/**
	 * Return true if a column with the empty string as its header
	 * value should be added to the table panel as the first column.
	 * Default is false. Subclasses can override if they want this
	 * column 
	 */
	
	protected boolean includeCheckedColumn()
	{
		return false;
	}
	
	/**
	 * Return true if a column with the numbers of the rows in the
	 * table should be added to the table panel.
	 * If included, the rowNumberColumn comes after the checkedColumn. The input table
	 * columns start at model index two.
	 */
	
	protected boolean includeRowNumberColumn()
	{
		return false;
	}
	
	//-----------------------------------------------------------------------
	protected void init(List data, AspectList al, String[] initialFormat)
	{
		// A null list is replaced by an empty one, so getData never returns null.
		this.data = (data != null) ? data : new ArrayList();
		baseAspectList = al;
		initialFormatIdentifiers = initialFormat;
	}
		
	
	//-----------------------------------------------------------------------
	/**
	 * Set up the program's user interface.
	 * Create, initialize, and attach the user interface components.
	 */
	public void initialize()
	{
		setLayout(new ComponentLayout(200, 100));

		// The table model must exist before getInitialFormat runs, because the aspect list used to
		// build columns is read from the model.
		panelTableModel =
		   createPanelTableModel(getData(), buildAspectList());
		table = new JTable(panelTableModel, getInitialFormat());
		tableScrollPane = new JScrollPane(table);
		tableScrollPane.getViewport().addChangeListener(scrollPaneChangeListener());

		add(getTitleLabel(), "title:L=+0;T=+2;R=1.0-110");
		add(getPositionLabel(), "L=title.R;R=1.0-2;T=+2;B=title.B-2");
		add(getProgressBar(), "L=title.R;R=1.0-2;T=+2;B=title.B-2");
		add(tableScrollPane, "table:L=+0;T=title.B;R=1.0;B=1.0");
		addListSelectionListener(this);
		configureTable();
		// Called last, after the table and its header are configured.
		installMenu();
	}
	
	protected PanelTableModel createPanelTableModel(List d, AspectList f)
	{
		return new PanelTableModel(getData(), f);
	}
	
	//-----------------------------------------------------------------------
	public void installItemMenuHandler(MenuHandler mh)
	{
		installMenuHandler(new TableMenuHandler(this, mh));
	}
	
	/**
	 * Install the item menu handler. Called when the table panel is initialized.
	 * This method must get called for a table panel to be functional so if
	 * you are going to redo the menu for a table panel then make sure to
	 * call this method after all the menus are installed.
	 */
	
	protected void installMenu()
	{
		installItemMenuHandler(getMenuHandler());
	}
	
	/**
	 * Install a menu handler on the table.  The target provider provides the selected
	 * item for the menu handler. 
	 */
	
	protected void installMenuHandler(MenuHandler mh)
	{
		if ( mh != null )
		{
			mh.install(getTable(), new MenuHandler.TargetProvider()
			{
				public Object provideTarget()
				{
					List list = getSelections(); 
					// The menu target is the list of rows when more than one is selected,
					// otherwise the single selected row.
					return list.size() > 1 ? list : getSelection();
				}
				
				public void targetUpdated()
				{
					fireRowsChange();
					repaint();
				}});
		}
	}
	
	public void installMouseListener(MouseListener ml)
	{
		getTable().addMouseListener(ml);
		if ( ml instanceof MouseMotionListener )
			getTable().addMouseMotionListener((MouseMotionListener)ml);
	}
	
	public boolean isAspectIncluded(AspectDescription aspect)
	{
		// This is called quite a bit when the right-click menu for
		// add list is created.
		if ( findColumnFor(aspect.getName()) != null )
			return true;
		return false;
	}
	
	public boolean isChecked(int i)
	{
		return getTableModel().isChecked(i);
	}
	
	public boolean isSelected(int i)
	{
		return getSelectionModel().isSelectedIndex(i);
	}
	
	public boolean isSingleChecked()
	{
		return getTableModel().isSingleChecked();
	}
	
	public boolean isSingleSelected()
	{
		ListSelectionModel lsm = getSelectionModel();
		int s = lsm.getMinSelectionIndex();
		int e = lsm.getMaxSelectionIndex();
		// True only when exactly one row is selected; -1 means nothing is selected.
		if ( s != -1 && s == e )
			return true;
		else
			return false;
	}

	public boolean loadFormat(String source, String format)
	{
		TableColumnModel tcm = buildFormat(source, format);
		if ( tcm != null )
		{
			table.setColumnModel(tcm);
			columnsChanged();
			currentFormatName = format;
			return true;
		}
		else
			return false;
	}
	
	public ActionListener loadFormatAction(final String source, final String format)
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				// The choice is remembered as the default only when the format actually loaded.
				if ( loadFormat(source, format) )
				{
					setDefaultFormatProperty(source, format);
				}
			}
		};
	}
	
	//-----------------------------------------------------------------------
	protected void newFormatFromSpec(final List colSpecs)
	{
		// Reuses the table's existing column model instead of installing a new one. The model
		// indexes below use the +2 offset.
		TableColumnModel cm = table.getColumnModel();

		// Remove all columns.
		while(cm.getColumnCount() > 0)
			cm.removeColumn(cm.getColumn(0));

		AspectList baseAspects = getAspectList();
		Iterator itr = colSpecs.iterator();
		while ( itr.hasNext() )
		{
			ColumnSpec cs = (ColumnSpec)itr.next();
			AspectDescription aspect = baseAspects.getAspect(cs.getIdentifier());
			int modelIndex = baseAspects.indexOfName(cs.getIdentifier()) + PanelTableModel.numFixedColumns;  // +2  for # and check columns
			if ( aspect != null )
			{
				TableColumn tc = cs.createTableColumn();
				tc.setModelIndex(modelIndex);
				adjustTableColumn(cs.getIdentifier(), tc);
				if ( tc.getCellRenderer() == null )
					tc.setCellRenderer(createCellRenderer(aspect));
				cm.addColumn(tc);
			}
		}
	}
	
	//-----------------------------------------------------------------------
	public PanelFrame openFrameCentered(String title, int width, int height)
	{
		PanelFrame frm = createFrame(title);
		frm.openCentered(width, height);
		return frm;
	}
	
	//-----------------------------------------------------------------------
	public PanelFrame openFrameCentered(String title, Rectangle box, int width, int height)
	{
		PanelFrame frm = createFrame(title);
		frm.openCentered(box, width, height);
		return frm;
	}


	//-----------------------------------------------------------------------
	private static String[] parseFormatName(String formatname)
	{
		// Splits "source/format". "shared/Wide" gives {"shared","Wide"}, "Wide" gives
		// {null,"Wide"}, and a trailing slash such as "shared/" logs a warning and gives
		// {null,null}. A null source is read as the user formats directory.
		int i = formatname.indexOf('/');
		String[] sf = new String[2];
		sf[0] = sf[1] = null;
		if ( i < 0 )
			sf[1] = formatname;
		else if ( i == formatname.length() - 1 )
		{
			Log.system.warn("Invalid table format name: "+formatname);
		}
		else
		{
			sf[0] = formatname.substring(0, i);
			sf[1] = formatname.substring(i+1);
		}
		return sf;
	}
	
	public void popupHeaderMenu(int modelIndex)
	{
	}
	
	public void printTable()
	{
		TablePrinter tp = new TablePrinter(getTable(), getTitle());
		configureTablePrinter(tp);
		try { tp.printDocument(); }
		catch ( PrinterException e )
		{ Log.system.error("Print table", e); }
	}
	
	/**
	 * Called before printing the table. Subclasses can customize the table printer
	 * here.  This implementation sets the logged on user id.
	 */
	
	protected void configureTablePrinter(TablePrinter tp)
	{
		tp.setUserId(RBSystem.getLoggedOnUserID());
	}

	public void progressDone()
	{
		getPositionLabel().setVisible(true);
		getProgressBar().setVisible(false);
	}

	public void progressInit(int size, int blockSize)
	{
		// The progress bar occupies the same spot as the position label, so only one of them is
		// visible at a time.
		getPositionLabel().setVisible(false);
		getProgressBar().setVisible(true);
		BoundedRangeModel brm = getProgressBar().getModel();
		// Value 0, extent blockSize, range 0 to size.
		brm.setRangeProperties(0, blockSize, 0, size, false);
	}

	public void progressUpdate(int numAdded)
	{
		BoundedRangeModel brm = getProgressBar().getModel();
		brm.setValue(brm.getValue() + numAdded);
	}
	
	/**
	 * Called when a table panel frame is not going to be used anymore, so use it here to release
	 * any resources that you only need when the panel is 'active'.
	 */
	public void release() 
	{
		if ( findDialog != null )
			findDialog.doClose();
	}
	
	//-----------------------------------------------------------------------
	public void removeColumn(int columnIndex)
	{
		getTableColumnModel().removeColumn(getTableColumn(columnIndex));
		columnsChanged();
	}
	
	//-----------------------------------------------------------------------
	public void removeColumn(String aspectName)
	{
		int i = getTableColumnIndex(aspectName);
		if ( i >= 0 )
		{
			getTableColumnModel().removeColumn(getTableColumn(i));
			columnsChanged();
		}
	}
	
	/**
	 * Request/cause to close this table panel host. We do this by letting the framer deal with it.
	 */
	
	protected void requestClose()
	{
		if ( framer != null )
			framer.requestClose();
	}
	
	/**
	Saves the current columns to a format file in the given directory as a serialized
	ArrayList of ColumnSpec objects, and makes it the default format.
	*/
	public void saveFormat(File dir, String formatname)
	{
		String fullName = getFormatFilename(formatname);
		if(fullName == null)
		{
			Log.system.warn("TablePanel - No filename for format "+formatname);
			return;
		}
		TableColumnModel tcm = getTableColumnModel();
		// Each column is saved in view order as a ColumnSpec.
		ArrayList columns = new ArrayList(tcm.getColumnCount());
		for ( int i = 0; i < tcm.getColumnCount(); i++ )
		{
			ColumnSpec cs = new ColumnSpec(tcm.getColumn(i));
			columns.add(cs);
		}
		try
		{
			File file = new File(dir, fullName);
			FileOutputStream fos = new FileOutputStream(file);
			try
			{
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(columns);			
				oos.close();
			}
			finally
			{
				fos.close();
			}
			
			// One-argument form stores the bare name. parseFormatName then gives a null source,
			// which reads from the user directory where the file was written.
			setDefaultFormatProperty(formatname);
		} catch (Exception e) {
			Log.system.error("Save Table Format", e);
		}
	}

	public void saveTableFormat()
	{
		File dir = this.getFormatsDirectory();
		if ( dir == null) return;
		String formatName = TableFormatSavePanel.startDialog(getParentWindow(), this.currentFormatName);
		if ( formatName != null && formatName.length() > 0)
		{
			saveFormat(dir, formatName);
			// Dropping the cached menu makes the next addTableMenuItems rescan the directory, so
			// the newly saved format is listed.
			loadMenu = null;
			currentFormatName = formatName;
		}
	}

	//-----------------------------------------------------------------------
	protected ChangeListener scrollPaneChangeListener()
	{
		return new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				JViewport vp = tableScrollPane.getViewport();
				Rectangle r = vp.getViewRect();
				// Finds the first and last rows in view. The -4 probes just above the bottom edge
				// of the view. Results are made 1-based, and an empty area past the last row
				// counts as the last row. Example: "1-25 of 300".
				int f = table.rowAtPoint(new Point(0, r.y));
				int t = table.rowAtPoint(new Point(0, r.y + r.height - 4));
				int s = getRowCount();
				f = (f == -1) ? 1 : f+1;
				t = (t == -1) ? s : t+1;
				setPositionLabel(f, t, s);
			}
		};
	}
	
	public void selectionChanged(Object o)
	{
		/* Called when the selection has finished changing. Subclasses override
		 * this to react to the new selection.
		 */
	}
	
	//-----------------------------------------------------------------------
	/**
	* Sets the base aspect list for this panel.
	*/
	
	public void setBaseAspectList(AspectList aspectList)
	{
		baseAspectList = aspectList;
	}
	
	public void setData(final Object[] array, boolean clear)
	{
		final List list = createEmptyList();
		list.addAll(Arrays.asList(array));
		setData(list, clear);
	}
	
	public void setData(final Object[] array)
	{
		setData(array, true);
	}
	
	public void setData(final List dataList, final boolean clear)
	{
		if ( SwingUtilities.isEventDispatchThread() )
			initData(dataList, clear);
		else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					initData(dataList, clear);
				}
			};
			SwingUtilities.invokeLater(r);
		}
	}

	protected void initData(List dataList, boolean clear)
	{
		data = dataList;
		getTableModel().setData(dataList, clear);
		// New data invalidates the remembered sort column, so the next header click sorts
		// ascending.
		if (clear)
			sortedColModelIndex = -1;
		// Selection indexes would point at different rows after the data changes.
		getSelectionModel().clearSelection();
		fireDataChange();
	}	

	/**
	 * Like setData, but from another thread it blocks until the data is applied on the event
	 * dispatch thread.
	 */
	public void setDataAndWait(final List dataList, final boolean clear) throws InterruptedException, InvocationTargetException
	{
		if ( SwingUtilities.isEventDispatchThread() )
			initData(dataList, clear);
		else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					initData(dataList, clear);
				}
			};
			SwingUtilities.invokeAndWait(r);
		}
	}

	public void setData(List dataList)
	{
		setData(dataList, true);
	}
	
	public void setDefaultFormatProperty(String formatname)
	{
		String defProp = getDefaultFormatPropertyName();
		if ( defProp != null )
			setUserProperty(defProp, formatname);
	}
	
	public void setDefaultFormatProperty(String source, String format)
	{
		String defProp = getDefaultFormatPropertyName();
		// Stored as "source/format" so that getInitialFormat can split it again with
		// parseFormatName and read from the same place next time.
		if ( defProp != null )
			setUserProperty(defProp, source + '/' + format);
	}
	
	public void setFormatPrefix(String pre)
	{
		formatPrefix = pre;
	}

	public void setFramer(Framer framer)
	{
		this.framer = framer;
	}

	public void setInitialFormat()
	{
		table.setColumnModel(getInitialFormat());
	}

	public void setInitialFormatIdentifiers(String[] formatIdentifiers)
	{
		initialFormatIdentifiers = formatIdentifiers;
	}
	
	/**
	 * Set the name of the initial format.
	 *
	 * @param newInitialFormatName name of the initial format
	 */
	public void setInitialFormatName(String newInitialFormatName)
	{
		initialFormatName = newInitialFormatName;
	}

	protected void setPositionLabel(int from, int to, int size)
	{
		StringBuffer sb = new StringBuffer();
		// The label stays blank when there are no rows or the panel has no title.
		if ( size > 0 && hasTitle() )
		{
			sb.append(from)
			  .append("-")
			  .append(to)
			  .append(" of ")
			  .append(size);
		}
		String s = sb.toString();
		positionLabel.setText(s);
		// Shrinks the font as the text grows: up to 15 characters uses 12 point, up to 18 uses 10
		// point, and longer uses 9 point. "1001-1025 of 12000" is 18 characters and gets 10 point.
		positionLabel.setFont(s.length() <= 15 ? POS_LABEL_FONT : s.length() <= 18 ? POS_LABEL_FONT_SMALL : POS_LABEL_FONT_TINY);
	}

	//-----------------------------------------------------------------------
	public void setSelectedIndex(int s)
	{
		if ( s == -1 )
			getTable().clearSelection();
		else
			getTable().setRowSelectionInterval(s, s);
	}
	
	public void setSelectedRow(Object o)
	{
		int i = getTableModel().indexOf(o);
		if ( i >= 0 )
			setSelectedIndex(i);
	}
	
	public void setSelectedIndexes(int[] ss)
	{
		for (int i = 0; i < ss.length; i++)
		{
			int s = ss[i];
			getTable().getSelectionModel().addSelectionInterval(s,s);
		}
	}
	
	public void setSelectedRows(List list)
	{
		getTable().getSelectionModel().clearSelection();
		if (list != null)
		{
			Iterator iter = list.iterator();
			while (iter.hasNext())
			{
				int i = getTableModel().indexOf(iter.next());
				if ( i >= 0 )
					getTable().getSelectionModel().addSelectionInterval(i,i);
			}
		}
	}
	
	//-----------------------------------------------------------------------
	public void setTitle(String t)
	{
		title = t;
		if ( titleLabel != null )
			titleLabel.setText(title);
	}
	
	/**
	 * Scroll the view so that the specified row is about a third of the way down.
	 **/
	public void showRow(int row) {
		Rectangle r = getTable().getCellRect(row, 0, true);
		JViewport vp = tableScrollPane.getViewport();
		Point p = vp.getViewPosition();
		int h = vp.getExtentSize().height;
		// Puts the row about a third of the way down the viewport: row y=600 with a 300-pixel
		// extent scrolls to y=500. Rows near the top clamp to 0.
		int y = r.getLocation().y - (h/3);
		if ( y < 0 )
			y = 0;
		vp.setViewPosition(new Point(p.x, y));
	}
	
	//-----------------------------------------------------------------------
	public void sortBy(int modelIndex)
	{
		// Header clicks on model columns 0 and 1 (check and row number) map below zero and are
		// ignored.
		modelIndex = modelIndex - PanelTableModel.numFixedColumns; // skip the check and row # columns
		if(modelIndex < 0)
			return;
		AspectDescription ad = getAspectList().getAspect(modelIndex);
		// A second click on the same column flips the direction. A click on a different column
		// always starts ascending.
		if ( sortedColModelIndex >= 0 && sortedColModelIndex == modelIndex )
			sortedAscending = !sortedAscending;
		else
		{
			sortedColModelIndex = modelIndex;
			sortedAscending = true;
		}
		getTableModel().setSort(ad.getComparator(), sortedAscending);
	}
	
	public String toString()
	{
		String n = getClass().getName();
		// Simple class name plus title, for example "TablePanel(Orders)".
		return n.substring(n.lastIndexOf('.')+1)+'('+(title != null ? title : "<no title>")+')';
	}
	
	//-----------------------------------------------------------------------
	public void valueChanged(ListSelectionEvent e)
	{
		// Adjusting events are skipped, so selectionChanged runs once per finished selection
		// change.
		if ( !e.getValueIsAdjusting() )
			selectionChanged(getSelection());
	}
	
	public void moveSelectedRow(int offset)
	{
		List d = getData();
		int f = table.getSelectedRow();
		if (f < 0 ||  f >= d.size()) return;
		int t = f+offset;
		if (t < 0 ||  t >= d.size()) {
			return;
		}
		Object o = d.remove(f);
		d.add(t, o);
		getSelectionModel().setSelectionInterval(t, t);
		// When you drag & drop there are two rows which change.
		getTableModel().changedElementAt(f);
		getTableModel().changedElementAt(t);
		fireRowsChange();
	}
	
	/**
	 * Moves every selected row by offset while keeping their relative order. Returns true only if
	 * at least one row actually moved. Rows are handled from the leading edge: top-down when
	 * moving up, bottom-up when moving down. Each remove/insert therefore only shifts rows that
	 * have already been handled, so the remaining indexes in "from" stay valid.
	 */
	public boolean moveSelectedRows(int offset)
	{
		List d = getData();
		boolean moveDone = false;
		int[] from = table.getSelectedRows();
		// are we moving anything ?
		if ( offset == 0 || from.length == 0 ) return moveDone;
		// Selection is rebuilt row by row below, so the old indexes must not linger.
		getSelectionModel().clearSelection();
		Arrays.sort(from);

		int t;
		// "top" is the highest index already claimed by a moved or pinned row. Rows already packed
		// against it stay put, and targets are clamped to top+1 so no row overtakes another.
		// Example: selection {0,3,4} with offset -2 leaves 0, moves 3 to 1 and 4 to 2. Selection
		// {1,2} with offset -5 ends at {0,1}.
		if (offset < 0) {
			int top = -1;
			for ( int i = 0; i < from.length; i++ ) {
				int f = from[i];
				if ( f <= top + 1 ) {
					top++;
					getSelectionModel().addSelectionInterval(f, f);
				} else {
					t = f + offset;
					if ( t <= top ) t = top + 1;
					top = t;
					Object o = d.remove(f);
					d.add(t, o);
					getSelectionModel().addSelectionInterval(t, t);
					// When you drag & drop there are two rows which change.
					getTableModel().changedElementAt(f);
					getTableModel().changedElementAt(t);
					moveDone = true;
				}
			}
		} else {
			// Mirror of the upward case: "bot" is the lowest index claimed from the end of the
			// list. Targets are clamped to bot-1, so rows stop at the bottom in their original
			// order.
			int bot = d.size();
			for (int i = from.length - 1; i >= 0; i--) {
				int f = from[i];
				if ( f >= bot - 1 ) {
					bot--;
					getSelectionModel().addSelectionInterval(f, f);
				} else {
					t = f+offset;
					if (t >= bot) t = bot - 1;
					bot = t;
					Object o = d.remove(f);
					d.add(t, o);
					getSelectionModel().addSelectionInterval(t, t);
					// When you drag & drop there are two rows which change.
					getTableModel().changedElementAt(f);
					getTableModel().changedElementAt(t);
					moveDone = true;
				}
			}
		}
		fireRowsChange();
		return moveDone;
	}
	
	
	public void saveTableEdits() {
		// force the previously edited cell to close 
		int r = getSelectedRow();
		int c = getTable().getEditingColumn();
		if ( r >= 0 && c >= 0 ) {
			// edit a neighbouring cell, then return to the original one
			int n = c > 0 ? c-1 : c+1;
			getTable().editCellAt(r, n);
			getTable().editCellAt(r, c);
		}
	}

	
	public void addFinderMenuItem(JMenu menu, final int columnIndex, final AspectDescription aspect)
	{
		JMenuItem mi = new JMenuItem("Find...");
		
		// Only one find dialog at a time: the item is disabled while one is open, until
		// finderDialogClosed clears the field.
		if ( findDialog == null )
			mi.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					findDialog = TableColumnFindPanel.showFindDialog(getParentWindow(), TablePanel.this, aspect);
				}
			});
		else
			mi.setEnabled(false);
		menu.add(mi);
	}
	
	/**
	 * Called when the TableColumnFindPanel dialog is closed so the user can open another one later
	 *
	 */
	public void finderDialogClosed()
	{
		findDialog = null;
	}

	//-----------------------------------------------------------------------
	// Private methods
	//-----------------------------------------------------------------------

	//-----------------------------------------------------------------------
	private File getFormatsDirectory()
	{
		return FileUtilities.ensureDir( new File(RBSystem.getUserDirectory(), "tableFormats") );
	}
	
	private File getSharedFormatsDirectory()
	{
		String path = null;
		try
		{
			path = RouteBuildProperties.getSharedTableFormats();
		}
		catch ( Exception e ) 
		{
			Log.system.error("TablePanel.getSharedFormatsDirectory", e);
			return null;
		}
		return FileUtilities.ensureDir( new File(path) );
	}

	public String[] getSharedFormats()
	{
		File dir = getSharedFormatsDirectory();
		return ( dir != null ) ? getAvailableFormats(dir) : new String[0];
	}

	//-----------------------------------------------------------------------
	private String getUserProperty(String key)
	{
		return RBSystem.getUserProperty(key);
	}
	
	//-----------------------------------------------------------------------
	private void setUserProperty(String key, String value)
	{
		RBSystem.setUserProperty(key, value);
	}


	public void open() {
	}

}
