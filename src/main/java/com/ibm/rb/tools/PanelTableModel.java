/*
 * Serves a list of objects as a Swing table whose columns are two fixed columns followed by one
 * column per aspect in an AspectList. Row access, sorting and filtering go through a SortedSubset;
 * check marks are kept as selections in a separate ListSelectionModel, indexed by row.
 * Row-changing methods update the data first, then fire table events, then shift the check model
 * so marks stay with their rows. Checking a row can be refused by vetoable change listeners.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.Selector;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class PanelTableModel extends AbstractTableModel
{
  /**
   * Holds the data list and any sort or filter; every row index in this class is an index into it.
   */
  private SortedSubset sortedSubset;
  private AspectList format;
  /**
   * Created lazily by getCheckedSelectionModel; while null, row changes have no marks to shift.
   */
  private ListSelectionModel checkedSelectionModel;
  private VetoableChangeSupport vetoableChangeSupport = null;
  private boolean editable = false;
  /**
   * Model columns 0 and 1 are fixed, so aspect i appears in column i + 2.
   */
  public static final int numFixedColumns = 2;
  public static final int checkedColumn = 0;
  public static final int rowNumberColumn = 1;

  public PanelTableModel(List d, AspectList f)
  {
    super();
    sortedSubset = new SortedSubset(d);
    format = f;
  }

  public void addCheckedListSelectionListener(ListSelectionListener l)
  {
    getCheckedSelectionModel().addListSelectionListener(l);
  }
  
  public void addRow(Object o)
  {
    // With a sort or filter active the row's position in the view is unknown, so the data is reset
    // and the whole table is reported changed.
    if (sortedSubset.isSortedSubset()) {
      List d = sortedSubset.getData();
      d.add(o);
      sortedSubset.setData(d, false);
      fireTableDataChanged();
    }
    else {
      sortedSubset.getData().add(o);
      sortedSubset.clearSortedSubset();
      int s = sortedSubset.size()-1;
      fireTableRowsInserted(s, s);
      if (checkedSelectionModel != null) {
        checkedSelectionModel.insertIndexInterval(s, s, false);
      }
    }
  }

  public void addRow(int index, Object o)
  {
    // Inserting by index is refused while a sort or filter is active, because the index could not
    // be matched to a view position.
    if (sortedSubset.isSortedSubset())
      throw new RuntimeException("Can't add to table when there is a sorted subset");
    sortedSubset.getData().add(index, o);
    sortedSubset.clearSortedSubset();
    fireTableRowsInserted(index, index);
    if (checkedSelectionModel != null) {
      checkedSelectionModel.insertIndexInterval(index, 1, true);
      // insertIndexInterval copies the displaced row's mark onto the new row, which starts unchecked.
      checkedSelectionModel.removeSelectionInterval(index, index);
    }
  }

  public void addAllRows(int index, List objects)
  {
    if (sortedSubset.isSortedSubset())
      throw new RuntimeException("Can't add to table when there is a sorted subset");
    sortedSubset.getData().addAll(index, objects);
    sortedSubset.clearSortedSubset();
    // For index 3 and two objects, e is 4 and rows 3 and 4 are reported; an empty list gives e =
    // 2, so the removal step is skipped.
    int e = index + objects.size() - 1;
    fireTableRowsInserted(index, e);
    if (checkedSelectionModel != null) {
      checkedSelectionModel.insertIndexInterval(index, objects.size(), true);
      // Clears marks copied onto the new rows, leaving them unchecked.
      if (e >= index) checkedSelectionModel.removeSelectionInterval(index, e);
    }
  }
  
  public void appendRows(List d)
  {
    if (sortedSubset.isSortedSubset())
      throw new RuntimeException("Can't append to table when there is a sorted subset");
    sortedSubset.clearSortedSubset();
    // The old row count is the index of the first appended row.
    int s = sortedSubset.size();
    sortedSubset.getData().addAll(d);
    // Skipped for an empty list, since the range would end before it starts.
    if (d.size() > 0) fireTableRowsInserted(s, s + d.size() - 1);
    if (checkedSelectionModel != null) {
      checkedSelectionModel.insertIndexInterval(s, d.size(), true);
    }
  }

  public void addVetoableChangeListener(VetoableChangeListener l)
  {
    if (vetoableChangeSupport == null) vetoableChangeSupport = new VetoableChangeSupport(this);
    vetoableChangeSupport.addVetoableChangeListener(l);
  }

  /**
   * Asks listeners whether the row may be checked by firing a "checked" change from -1 to the row;
   * any listener throwing PropertyVetoException refuses it, and with no listeners registered
   * checking is always allowed.
   */
  protected boolean canCheck(int row)
  {
    if (vetoableChangeSupport == null) return true;
    try {
      Log.system.debug("Fire vetoable 'checked'  row="+row);
      vetoableChangeSupport.fireVetoableChange("checked", -1, row);
      return true;
    }
    catch (PropertyVetoException e) {
      Log.system.error("PropVeto", e);
      return false;
    }
  }

  public void changedElement(Object item) {
    changedElementAt(indexOf(item));
  }

  public void changedElementAt(int row) {
    // Out-of-range rows, including -1 from an object not found, fire nothing.
    if (row >= 0 && row < sortedSubset.size())
      fireTableRowsUpdated(row, row);
  }

  public boolean contains(Object o) {
    return sortedSubset.contains(o);
  }
  
  public AspectDescription getAspect(int col) {
    // Fixed columns have no aspect and return null; column 5 maps to aspect 3.
    return col >= numFixedColumns ? format.getAspect(col-numFixedColumns) : null;
  }
  
  public AspectList getAspectList() {
    return format;
  }
  
  public int[] indexesOfColumns(String[] names)
  {
    int indexes[] = new int[names.length];
    for (int i=0; i<indexes.length; i++) {
      int s = format.indexOfName(names[i]);
      // A name found at aspect 0 yields column 2; a negative result for a name not found is passed
      // through unchanged.
      indexes[i] = s >= 0 ? s + numFixedColumns : s;
    }
    return indexes;
  }

  public List getCheckedItems()
  {
    ArrayList selections = new ArrayList();
    for (int i=0; i<sortedSubset.size(); i++) {
      if (getCheckedSelectionModel().isSelectedIndex(i)) {
        selections.add(sortedSubset.get(i));
      }
    }
    return selections;
  }

  public int getCheckedRow()
  {
    // The lowest checked row, or -1 when nothing is checked.
    return getCheckedSelectionModel().getMinSelectionIndex();
  }

  public int[] getCheckedRows() {
    ListSelectionModel lsm = getCheckedSelectionModel();
    int s = lsm.getMinSelectionIndex();
    int e = lsm.getMaxSelectionIndex();
    // Nothing is checked.
    if (s == -1 || e == -1) return new int[0];
    // Sized for the whole min-to-max span, then trimmed to the n rows actually checked; marks at 2
    // and 5 give a span of 4 and return {2, 5}.
    int rvTmp[] = new int[e-s+1];
    int n = 0;
    for (int i=s; i<=e; i++) {
      if (lsm.isSelectedIndex(i))
        rvTmp[n++] = i;
    }
    int rv[] = new int[n];
    System.arraycopy(rvTmp, 0, rv, 0, n);
    return rv;
  }

  public ListSelectionModel getCheckedSelectionModel()
  {
    if (checkedSelectionModel == null) {
      checkedSelectionModel = new DefaultListSelectionModel();
      checkedSelectionModel.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e)
        {
          // Turns every check change into a row update so the table redraws the check cells.
          fireTableRowsUpdated(e.getFirstIndex(), e.getLastIndex());
        }
      });
    }
    return checkedSelectionModel;
  }

  public Class getColumnClass(int col)
  {
    if (col == checkedColumn) return Boolean.class;
    else if (col == rowNumberColumn) return Integer.class;
    // Columns of 2 or more read the aspect's class, defaulting to String when it has none.
    Class c = getAspect(col).getAspectClass();
    return c != null ? c : String.class;
  }

  public int getColumnCount() {
    // A null format still leaves the two fixed columns.
    return (format == null ? 0 : format.size()) + numFixedColumns;
  }

  public String getColumnName(int col) {
    if (col == checkedColumn) return "check";
    else if (col == rowNumberColumn) return "rowNum";
    return getAspect(col).getLabel();
  }

  public List getData() {
    return sortedSubset.getData();
  }

  public Selector[] getFilter() {
    return sortedSubset.getFilter();
  }

  public Object getRowAt(int index) {
    return index >= 0 && index < sortedSubset.size() ? sortedSubset.get(index) : null;
  }

  public int getRowCount() {
    return sortedSubset.size();
  }

  public String getStringValueAt(int row, int col) {
    // Text values feed PanelTableExporter; the row number shown is one-based.
    if (col == checkedColumn)
      return getCheckedSelectionModel().isSelectedIndex(row) ? "true" : "false";
    else if (col == rowNumberColumn)
      return new Integer(row+1).toString();
    return getAspect(col).getFormattedValueFrom(sortedSubset.get(row));
  }

  public Object getValueAt(int row, int col) {
    if (col == checkedColumn)
      return getCheckedSelectionModel().isSelectedIndex(row) ? Boolean.TRUE : Boolean.FALSE;
    else if (col == rowNumberColumn)
      return new Integer(row+1);
    Object o = null;
    try {
      o = getAspect(col).getValueFrom(sortedSubset.get(row));
    }
    catch (Throwable e) {
      Log.system.error("TableCell", e);
    }
    return o;
  }

  public int indexOf(Object o) {
    return sortedSubset.indexOf(o);
  }
  
  public int indexOfFirst(Selector s) {
    // Scans the list from getData instead of going through sortedSubset.get, so the index is in
    // that list's order.
    List all = getData();
    for (int i=0; i<all.size(); i++) {
      if (s.selects(all.get(i))) return i;
    }
    return -1;
  }

  public boolean isCellEditable(int row, int colModelIndex) {
    if (!isEditable()) return false;
    // Check and row-number cells are never edited as text; an editable table also needs an
    // updatable aspect.
    if (colModelIndex < numFixedColumns) return false;
    return getAspect(colModelIndex).isUpdatable();
  }

  public boolean isChecked(int i)
  {
    return getCheckedSelectionModel().isSelectedIndex(i);
  }

  public boolean isEditable()
  {
    return editable;
  }

  public boolean isSingleChecked() {
    ListSelectionModel lsm = getCheckedSelectionModel();
    int s = lsm.getMinSelectionIndex();
    int e = lsm.getMaxSelectionIndex();
    // Minimum equal to maximum and not -1 means exactly one row is checked.
    if (s != -1 && s == e) return true;
    return false;
  }

  public void removeRow(Object o) {
    removeRowAt(sortedSubset.indexOf(o));
  }

  public void removeRowAt(int row)
  {
    sortedSubset.removeRowAt(row);
    fireTableRowsDeleted(row, row);
    if (checkedSelectionModel != null) {
      checkedSelectionModel.removeIndexInterval(row, row);
    }
  }

  public void removeRowsAt(int[] rows) {
    sortedSubset.removeRowsAt(rows);
    if (checkedSelectionModel != null) {
      // Going from last to first keeps indexes still to be removed from shifting when rows is in
      // ascending order.
      for (int i=rows.length-1; i>=0; i--) {
        checkedSelectionModel.removeIndexInterval(rows[i], rows[i]);
      }
    }
    fireTableDataChanged();
  }

  public void setData(List data) {
    setData(data, true);
  }

  public void setData(List data, boolean clear) {
    sortedSubset.setData(data, clear);
    fireTableDataChanged();
  }

  public void setEditable(boolean newEditable) {
    editable = newEditable;
  }

  /**
   * Changing the aspect list changes the column count, so a structure event is needed rather than
   * a data event.
   */
  public void setFormat(AspectList al) {
    format = al;
    fireTableStructureChanged();
  }

  public void setFilter(Selector selector) {
    sortedSubset.setFilter(selector);
    fireTableDataChanged();
  }

  public void setSort(Comparator c, boolean ascending) {
    sortedSubset.setSort(c, ascending);
    fireTableDataChanged();
  }

  public void setSortAndFilter(Comparator c, boolean ascending, Selector s) {
    sortedSubset.setSortAndFilter(c, ascending, s);
    fireTableDataChanged();
  }

  public void setValueAt(Object anObject, int row, int col) {
    if (col == checkedColumn) {
        if (((Boolean) anObject).booleanValue()) {
          // A vetoed check leaves the mark off and repaints the row, so the cell drawn as checked
          // goes back to unchecked.
          if (canCheck(row))
            getCheckedSelectionModel().addSelectionInterval(row, row);
          else
            fireTableRowsUpdated(row, row);
        }
        else
          getCheckedSelectionModel().removeSelectionInterval(row, row);
    }
    else if (col >= numFixedColumns) {
      // Strings go through the aspect's formatted setter, other values through its typed setter.
      if (anObject instanceof String) {
        getAspect(col).setFormattedValueTo(sortedSubset.get(row), (String) anObject);
      }
      else {
        getAspect(col).setValueTo(sortedSubset.get(row), anObject);
      }
    }
  }
}
