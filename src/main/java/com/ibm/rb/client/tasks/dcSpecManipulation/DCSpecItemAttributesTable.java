/*
 * Swing table panel that shows a single spec item as one row of attribute columns and hands the
 * edited struct back for saving. setData wraps the struct in a DCSpecItemAttributesRow and passes
 * it to the TablePanel base. buildFormat creates the columns, giving action columns a combo editor
 * of valid action ids and boolean columns a True/False combo. setHeaderPrefferedWidth must run
 * before setDataPrefferedWidth, because the first records each header's width in colNameLengths
 * and the second widens a column only when the first row's text is wider than its header.
 * getSpecItemForSave reads row 0's struct and strips empty action ids before returning it.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.AbstractComboDCSpec;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DCSpecItemAttributesTable extends TablePanel
{
    
    private DefaultCellEditor cbCellEditor;
    private DefaultCellEditor boolCellEditor = null;

    RBObjectList objDataList = null;
    /**
     * Compared in isColumnSelected. The initial -1 matches no real column index.
     */
    int selectedColumn = -1;
    int selectedModelIndex = -1;
    DCSpecManInsert parent = null;
    /**
     * Header text width per view position, without padding. setHeaderPrefferedWidth fills it and
     * setDataPrefferedWidth reads it.
     */
    private int[] colNameLengths = null;
    /**
     * Sample text measured per column. When the table has no rows, the previous sample (or null)
     * is measured again.
     */
    private String[] longValues = null;


    /**
     * Both width arrays are sized from the aspect list passed in, before any columns exist.
     */
    public DCSpecItemAttributesTable(AspectList al)
    {
        super(al);
        longValues = new String[al.size()];
        colNameLengths = new int[al.size()];
    }

    public void setParent(DCSpecManInsert parent)
    {
        this.parent = parent;
    }
    
    public boolean isColumnSelected(int col)
    {
        if(col == selectedColumn)
        {
            return true;
        
        }
        else
        {
            return false;
        }
    }
    
    
    
    protected TableCellRenderer createCellRenderer(AspectDescription aspect)
    {
        return new DCSpecItemsTableCellRenderer();
    }
    
    protected void configureTable()
    {
        // With auto-resize off, the preferred widths set by the width methods are used as given
        // rather than being squeezed to fit the visible area.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setColumnSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Rows can be multi-selected, but the column selection model allows only one column at a
        // time.
        table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JTableHeader th = table.getTableHeader();
        // Columns stay in build order. The width arrays in
        // setDataPrefferedWidth depend on view position matching that order.
        th.setReorderingAllowed(false);
    }
    
    protected TableColumnModel buildFormat(AspectList aspects)
    {
        DefaultTableColumnModel cm = new DefaultTableColumnModel();
        addFixedColumns(cm);
        Iterator itr = aspects.iterator();
        AspectList baseAspects = getAspectList();
        
        while (itr.hasNext())
        {
            AspectDescription aspect = (AspectDescription)itr.next();
            TableColumn tc = findColumnFor(aspect.getName());
            if (tc == null)
            {
                // The model index is the aspect's position in getAspectList() plus 2. For example,
                // position 3 reads model column 5. The initial width is the aspect's width times
                // 10.
                tc = new TableColumn(baseAspects.indexOfName(aspect.getName()) + 2, aspect.getWidth() * 10);
                tc.setIdentifier(aspect.getName());
                tc.setHeaderValue(aspect.getLabel());
                adjustTableColumn(aspect.getName(), tc);
                if (tc.getCellRenderer() == null)
                {
                    tc.setCellRenderer(createCellRenderer(aspect));
                }
                //Setting ComboBox Editors for Action Columns
                if(aspect.getName().indexOf("Action")>0)
                {
                    tc.setCellEditor(getComboBoxCellEditor());
                }
                //  Setting ComboBox Editors for RequiredCheck boolean columns  
                else if(aspect.getAspectClass() == Boolean.class)
                {
                    tc.setCellEditor(getBooleanComboBoxCellEditor());
                }
            }
            cm.addColumn(tc);
        }
        return cm;
    }
    
    /**
     * Builds a new editor on every call, so each action column gets its own combo box filled with
     * the current valid action ids. Editing starts on a double click.
     */
    private DefaultCellEditor getComboBoxCellEditor()
    {
        DefaultCellEditor cbCellEditor = null;
        String[] actionItems = AbstractComboDCSpec.getValidActionIDs();
        
        JComboBox cb = new JComboBox(actionItems);
        cbCellEditor = new DefaultCellEditor(cb);
        cbCellEditor.setClickCountToStart(2);
        return cbCellEditor; 
    
    }
    
    /**
     * The edited cell value is the chosen string True or False. A new editor is built for each
     * boolean column.
     */
    private DefaultCellEditor getBooleanComboBoxCellEditor()
    {
        DefaultCellEditor boolCellEditor = null;
        String[] items = {"True", "False"};
        
        JComboBox cb = new JComboBox(items);
        boolCellEditor = new DefaultCellEditor(cb);
        boolCellEditor.setClickCountToStart(2);   
        return boolCellEditor;     
    }
    
    /**
     * Replaces the table's contents with a single row that wraps specItem and is given this table.
     */
    public void setData(brDCSpecItemData_struct specItem) throws SMException, Exception 
    {
        RBObjectList rbObjList = new RBObjectList(RBSystem.getRBModel());
        
        rbObjList.addRBObject(new DCSpecItemAttributesRow(specItem, this));
        
        setData(rbObjList.asList());
    }

    public void setHeaderPrefferedWidth()
    {
        TableColumnModel tcm = getTableColumnModel();
        Component comp = null;
        TableColumn column = null;
      
        //Determine the minimum width of the columns based on column name
        //add the minimum width to the preffered width for each column
       
        for(int i=0;i< tcm.getColumnCount();i++ )
        {
            column = tcm.getColumn(i);
            JTable table = getTable();
            

            //  The header renderer component
            comp = table
                    .getDefaultRenderer(String.class).getTableCellRendererComponent(
                            getTable(), column.getHeaderValue(), false, false, 0, 0);

            // The raw header width is stored without the 3-pixel pad. For example, an 80 px header
            // is stored as 80 and gets a preferred width of 83.
            colNameLengths[i] = comp.getPreferredSize().width;    
            column.setPreferredWidth(comp.getPreferredSize().width + 3);        
        }
    }

    public void setDataPrefferedWidth()
    {
        TableColumnModel tcm = getTableColumnModel();
        Component comp = null;
        TableColumn column = null;
        int dataWidth = 0;

        //for each column determine the minimum width and compare
        //with the minimum width base on column name
        //based on this set the preffered width of the column.

        for (int i = 0; i < tcm.getColumnCount(); i++)
        {

            column = tcm.getColumn(i);

            // Only row 0 is sampled, since setData puts a single row in the table.
            if (getTable().getRowCount() > 0)
            {
                Object value = getTable().getValueAt(0, i);
                longValues[i] = (value == null) ? null : value.toString();
            }

            // cell renderer component
            // The sample is a String, so the String renderer measures it.
            comp = getTable().getDefaultRenderer(String.class).getTableCellRendererComponent(
                    getTable(), longValues[i], false, false, 0, i);

            dataWidth = comp.getPreferredSize().width;

            // The preferred width is the larger of the data width and the header width, plus 9.
            // For example, data 120 with header 80 gives 129, and data 50 with header 80 gives 89.
            if (dataWidth > colNameLengths[i])
            {
                column.setPreferredWidth(dataWidth + 9);
            }
            else
            {
                column.setPreferredWidth(colNameLengths[i] + 9);
            }
        }
    }
    
    public RBObjectList getObjectDataList()
    {
        return objDataList;
    }

    public brDCSpecItemData_struct getSpecItem() throws SMException, Exception 
    {
        
        DCSpecItemAttributesRow row = null;
        brDCSpecItemData_struct item = null;
        
        // Only row 0 is read. The cast expects the DCSpecItemAttributesRow that setData placed
        // there.
        row = (DCSpecItemAttributesRow)(getTableModel().getRowAt(0));
        item = row.getDCSpecItem();    
        return item;
    }

    /**
     * Changes the struct returned by getSpecItem in place. Each of the six action arrays is
     * replaced by a compacted copy, and that same struct is returned.
     */
    protected brDCSpecItemData_struct getSpecItemForSave() throws SMException, Exception {


        brDCSpecItemData_struct specItem = getSpecItem();
        specItem.controlLowerLimitActionIds = fixActionArray(specItem.controlLowerLimitActionIds);
        specItem.controlUpperLimitActionIds = fixActionArray(specItem.controlUpperLimitActionIds);
        specItem.screenLowerLimitActionIds = fixActionArray(specItem.screenLowerLimitActionIds);
        specItem.screenUpperLimitActionIds = fixActionArray(specItem.screenUpperLimitActionIds);
        specItem.specLowerLimitActionIds = fixActionArray(specItem.specLowerLimitActionIds);
        specItem.specUpperLimitActionIds = fixActionArray(specItem.specUpperLimitActionIds);

        return specItem;
    }

    // Drops empty action ids from the array
    private String[] fixActionArray(String[] actions )
    {
        // An empty input yields a new empty array rather than the input itself.
        String[] newActions = new String[0];
        if(actions.length > 0)
        {
            int emptyCount = 0;
            ArrayList al = new ArrayList();
            for(int i=0; i<actions.length ; i++){
                // Only exact empty strings are dropped. For example, {"", "A1", "B2"} becomes
                // {"A1", "B2"}.
                if(actions[i].equals(""))
                {
                    emptyCount++;
                }
                else
                {
                    al.add(actions[i]);
                }
            }
            // The kept ids stay in their original order.
            newActions = (String[])al.toArray(new String[al.size()]);
        }
        return newActions;

    }
}
