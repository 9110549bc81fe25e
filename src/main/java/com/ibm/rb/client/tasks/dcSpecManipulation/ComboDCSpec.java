/*
 * Tracks which spec-item fields of a combo DC spec have been edited since a baseline. The
 * constructor stores clones of the spec's items as that baseline. Each is...Updated method
 * compares the baseline item at an index with the item the wrapped spec returns now, using != for
 * scalar fields and compareStringArrays for action ID arrays. addSpecItem and
 * refreshOriginalSPecItems change the baseline so its positions stay aligned with the spec's
 * items, which the index-based checks rely on.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.AbstractComboDCSpec;
import com.ibm.rb.model.RBObject;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;

/**
 * Contains a combo dc spec object.
 * 
 */
public class ComboDCSpec extends RBObject {
   /**
    * The wrapped spec; every check reads current values from it, so edits made through it show up
    * as updates.
    */
   private AbstractComboDCSpec specObj = null;
   /**
    * Baseline of cloned items, indexed like the spec's items; null when the spec had no items at
    * the last snapshot.
    */
   private brDCSpecItemData_struct[] originalSpecItems = null;

   public ComboDCSpec(AbstractComboDCSpec specObj) throws SMException {
      super(RBSystem.getRBModel());
      this.specObj = specObj;
      brDCSpecItemData_struct[] specItems = specObj.getDCSpecItems();
      // A null or empty item array leaves the baseline null rather than a zero-length array.
      if (specItems != null && specItems.length > 0) {
         originalSpecItems = new brDCSpecItemData_struct[specItems.length];
         for (int i = 0; i < specItems.length; i++) {
            // Storing clones means a field set later on the returned item objects does not change
            // the baseline.
            originalSpecItems[i] = (brDCSpecItemData_struct) specItems[i].clone();
         }
      }
      return;
   }

   public AbstractComboDCSpec getSpecObj() {
      return specObj;
   }

   public brDCSpecItemData_struct[] getOriginalSpecItems() {
      return originalSpecItems;
   }

   /**
    * Throws NullPointerException when the baseline is null and ArrayIndexOutOfBoundsException when
    * index is past its end, so every is...Updated check needs an index the baseline holds.
    */
   public brDCSpecItemData_struct getOriginalSpecItem(final int index) {
      return originalSpecItems[index];
   }

   /**
    * Reads the baseline and the current item at the same index and reports a difference in the
    * target value; the other scalar checks below follow the same pattern for their own field.
    */
   public boolean isSpecTargetUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).targetValue != specObj.getDCSpecItem(index).targetValue);
   }

   public boolean isScreenUpperLimitRequiredUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).screenUpperLimitCheckRequiredFlag != specObj
            .getDCSpecItem(index).screenUpperLimitCheckRequiredFlag);
   }

   public boolean isScreenUpperLimitUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).screenUpperLimit != specObj.getDCSpecItem(index).screenUpperLimit);
   }

   /**
    * Action IDs are compared with compareStringArrays, so a change to any ID counts as an update.
    */
   public boolean isScreenUpperActionUpdated(final int index) throws SMException {
      return (!this.compareStringArrays(getOriginalSpecItem(index).screenUpperLimitActionIds, specObj
            .getDCSpecItem(index).screenUpperLimitActionIds));
   }

   public boolean isScreenLowerRequiredUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).screenLowerLimitCheckRequiredFlag != specObj.getDCSpecItem(index).screenLowerLimitCheckRequiredFlag);
   }

   public boolean isScreenLowerLimitUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).screenLowerLimit != specObj.getDCSpecItem(index).screenLowerLimit);
   }

   public boolean isScreenLowerActionUpdated(final int index) throws SMException {
      return (!this.compareStringArrays(getOriginalSpecItem(index).screenLowerLimitActionIds, specObj
            .getDCSpecItem(index).screenLowerLimitActionIds));
   }

   public boolean isSpecUpperRequiredUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).specUpperLimitCheckRequiredFlag != specObj.getDCSpecItem(index).specUpperLimitCheckRequiredFlag);
   }

   public boolean isSpecUpperLimitUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).specUpperLimit != specObj.getDCSpecItem(index).specUpperLimit);
   }

   public boolean isSpecUpperActionUpdated(final int index) throws SMException {
      return (!this.compareStringArrays(getOriginalSpecItem(index).specUpperLimitActionIds, specObj
            .getDCSpecItem(index).specUpperLimitActionIds));
   }

   public boolean isSpecLowerRequiredUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).specLowerLimitCheckRequiredFlag != specObj.getDCSpecItem(index).specLowerLimitCheckRequiredFlag);
   }

   public boolean isSpecLowerLimitUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).specLowerLimit != specObj.getDCSpecItem(index).specLowerLimit);
   }

   public boolean isSpecLowerActionUpdated(final int index) throws SMException {
      return (!this.compareStringArrays(getOriginalSpecItem(index).specLowerLimitActionIds, specObj
            .getDCSpecItem(index).specLowerLimitActionIds));
   }

   public boolean isControlUpperRequiredUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).controlUpperLimitCheckRequiredFlag != specObj
            .getDCSpecItem(index).controlUpperLimitCheckRequiredFlag);
   }

   public boolean isControlUpperLimitUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).controlUpperLimit != specObj.getDCSpecItem(index).controlUpperLimit);
   }

   public boolean isControlUpperActionUpdated(final int index) throws SMException {
      return (!this.compareStringArrays(getOriginalSpecItem(index).controlUpperLimitActionIds, specObj
            .getDCSpecItem(index).controlUpperLimitActionIds));
   }

   public boolean isControlLowerRequiredUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).controlLowerLimitCheckRequiredFlag != specObj
            .getDCSpecItem(index).controlLowerLimitCheckRequiredFlag);
   }

   public boolean isControlLowerLimitUpdated(final int index) throws SMException {
      return (getOriginalSpecItem(index).controlLowerLimit != specObj.getDCSpecItem(index).controlLowerLimit);
   }

   public boolean isControlLowerActionUpdated(final int index) throws SMException {
      return (!this.compareStringArrays(getOriginalSpecItem(index).controlLowerLimitActionIds, specObj
            .getDCSpecItem(index).controlLowerLimitActionIds));
   }

   /**
    * Returns true when both arrays are null, both are empty, or both hold equal elements in the
    * same order. Null against empty gives false.
    */
   private boolean compareStringArrays(final String[] value1, final String[] value2) {
      // Trace: {"A","B"} against {"B","A"} reaches Arrays.equals and gives false because order
      // counts; {} against {"A"} is decided by the length test without calling it.
      if ((value1 != null) && (value2 != null)) {
         if ((value1.length == 0) || (value2.length == 0)) {
            if (value1.length == value2.length) {
               return true;
            }
            else {
               return false;
            }
         }
         else {
            return java.util.Arrays.equals(value1, value2);
         }
      }
      else if (value1 == value2) {
         return true;
      }
      else {
         return false;
      }
   }

   /**
    * Adds a dc spec item.
    * 
    * @param specItem The dc spec item to be added.
    */
   public void addSpecItem(final brDCSpecItemData_struct specItem) throws SMException, Exception {
      // The spec is updated first; if its addSpecItem throws, the baseline below is left
      // untouched.
      this.getSpecObj().addSpecItem(specItem);

      // A null baseline counts as zero items, so adding to an empty spec yields a one-element
      // baseline.
      int originalCount = (originalSpecItems == null) ? 0 : originalSpecItems.length;
      brDCSpecItemData_struct[] newSpecItems = new brDCSpecItemData_struct[originalCount + 1];
      for (int i = 0; i < originalCount; i++) {
         newSpecItems[i] = (brDCSpecItemData_struct) originalSpecItems[i].clone();
      }

      // The new item's own clone becomes its baseline at the last position, so the checks at that
      // index compare it against its added state; for example, with three baseline items it lands
      // at index 3 of a four-element array.
      newSpecItems[originalCount] = (brDCSpecItemData_struct) specItem.clone();
      originalSpecItems = newSpecItems;
   }

   /**
    * This takes a new snapshot of the current items. If the spec now has no items, the snapshot
    * is set to null.
    */
   public void refreshOriginalSPecItems() throws SMException {
      // Unlike addSpecItem, this discards the whole old baseline and re-clones each current item,
      // so removals or reorders in the spec are picked up too.
      brDCSpecItemData_struct[] specItems = this.getSpecObj().getDCSpecItems();
      if (specItems != null && specItems.length > 0) {
         originalSpecItems = new brDCSpecItemData_struct[specItems.length];
         for (int i = 0; i < specItems.length; i++) {
            originalSpecItems[i] = (brDCSpecItemData_struct) specItems[i].clone();
         }
      }
      else {
         // Leaves the baseline null, as the constructor does for an empty spec, so
         // getOriginalSpecItem must not be called until items exist again.
         originalSpecItems = null;
      }
      return;
   }

}
