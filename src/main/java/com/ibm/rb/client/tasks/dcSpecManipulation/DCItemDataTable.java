package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.DCItemData;
import com.ibm.rb.model.lists.DCItemDataList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.table.JTableHeader;

/**
 * Displays a list of dc item data.
 * 
 */
public class DCItemDataTable extends TablePanel {
   /**
    * Constructor.
    * 
    * @param al The aspect list.
    */
   public DCItemDataTable(final AspectList al) {
      super(al);

      // Columns cannot be dragged into a different order.
      JTableHeader th = this.table.getTableHeader();
      th.setReorderingAllowed(false);
   }

   /**
    * Does not create a header menu for each column.
    * 
    * @return null Does not create a header menu.
    */
   public JMenu headerMenuForColumn(final int columnIndex) {
      return null;
   }

   /**
    * Returns the selected rows.
    * 
    * @return The selected rows.
    */
   public DCItemDataTableRow[] getSelectedDCItemRows() {
      // Returns null rather than an empty array when nothing is selected. Every selected object
      // must be a DCItemDataTableRow, or toArray throws ArrayStoreException.
      DCItemDataTableRow[] dcItems = (DCItemDataTableRow[]) null;
      List list = this.getSelections();
      if (list != null && !list.isEmpty()) {
         dcItems = (DCItemDataTableRow[]) list.toArray(new DCItemDataTableRow[list.size()]);
      }
      return dcItems;
   }
   
   /**
    * Returns the selected dc item names.
    * 
    * @return The selected dc item names.
    */
   public String[] getSelectedDCItemNames() {
      // Null when no rows are selected, matching getSelectedDCItemRows.
      String[] dcItemNames = (String[]) null;
      DCItemDataTableRow[] dcItems = getSelectedDCItemRows();
      if (dcItems != null && dcItems.length > 0) {
         dcItemNames = new String[dcItems.length];
         for (int i = 0; i < dcItems.length; i++) {
            dcItemNames[i] = dcItems[i].getDCItemName();
         }
      }
      return dcItemNames;
   }

   /**
    * Sets the table data from a DCItemDataList.
    * 
    * @param dataList The dc item data to be displayed in the table.
    */
   public void setDataFromDCItemDataList(final DCItemDataList dataList) throws SMException {
      // A null or empty list leaves the table's current data in place rather than clearing it.
      if (dataList == null || dataList.isEmpty()) {
         return;
      }

      RBObjectList list = new RBObjectList(RBSystem.getRBModel());
      DCItemData itemData = null;
      for (int i = 0; i < dataList.getDCItemDataCount(); i++) {
         itemData = dataList.getDCItemData(i);
         // Each DCItemData is wrapped in a row object, so the table reads its columns through the
         // row's getters.
         list.addRBObject(new DCItemDataTableRow(itemData));
      }

      if (list != null && !list.isEmpty()) {
         getTableModel().setData(list.asList());
      }
   }
}
