package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.DCItemData;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;

/**
 * A dc item data table row. A utility class for getting information about the
 * current selected row.
 * 
 */
public class DCItemDataTableRow extends RBObject {
   protected DCItemData dcItemData = null;

   /**
    * One aspect list is shared by all rows and built on the first call to getAspectList.
    */
   private static AspectList aspectList = null;

   public DCItemDataTableRow(final DCItemData dcItemData) {
      super(RBSystem.getRBModel());
      this.dcItemData = dcItemData;
   }

   /**
    * Build the aspect list that describes the columns of this table.
    * 
    * @param list The aspect list.
    */
   static void buildAspectList(final AspectList list) {
      Class cls = DCItemDataTableRow.class;

      // Only these six columns are added. WaferPosition and SitePosition have getters but no
      // column here.
      list.addStringAspect(cls, "MeasType", "Meas Type", 5, false);
      list.addStringAspect(cls, "DCItemName", "DC Item Name", 12, false);
      list.addStringAspect(cls, "DataType", "Data Type", 9, false);
      list.addStringAspect(cls, "Unit", "Unit", 4, false);
      list.addStringAspect(cls, "DCMode", "DC Mode", 7, false);
      list.addBooleanAspect(cls, "HistoryReq", "History Req", false);
   }

   /**
    * Get the aspect list describing the attributes of this object.
    * 
    * @return The aspect list.
    */
   public static AspectList getAspectList() {
      // Later calls return the same instance, so any change made to it affects every table that
      // uses it.
      if (aspectList == null) {
         aspectList = new AspectList();
         buildAspectList(aspectList);
      }
      return aspectList;
   }

   /**
    * @return The measurement type.
    */
   public String getMeasType() {
      // Each getter reads through getDCItemData() on every call, so the row shows the data as it
      // is at that moment.
      return this.dcItemData.getDCItemData().measurementType;
   }

   /**
    * @return The dc item name.
    */
   public String getDCItemName() {
      return this.dcItemData.getDCItemData().dcItemName;
   }

   /**
    * @return The wafer position.
    */
   public String getWaferPosition() {
      return this.dcItemData.getDCItemData().waferPosition;
   }

   /**
    * @return The site position.
    */
   public String getSitePosition() {
      return this.dcItemData.getDCItemData().sitePosition;
   }

   /**
    * @return The data type.
    */
   public String getDataType() {
      return this.dcItemData.getDCItemData().dataType;
   }

   /**
    * @return The unit.
    */
   public String getUnit() {
      return this.dcItemData.getDCItemData().unit;
   }

   /**
    * @return The dc mode.
    */
   public String getDCMode() {
      return this.dcItemData.getDCItemData().dcMode;
   }

   /**
    * @return True if history is required.
    */
   public boolean getHistoryReq() {
      return this.dcItemData.getDCItemData().historyRequiredFlag;
   }
   
}
