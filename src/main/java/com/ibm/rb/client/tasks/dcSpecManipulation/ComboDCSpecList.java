/*
 * Holds ComboDCSpec wrappers in the inherited list and hands out either the wrapper or its
 * underlying spec by index; getRBObject reports the spec rather than the wrapper.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.AbstractComboDCSpec;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;

/**
 * A list of ComboDCSpec
 * 
 */
public class ComboDCSpecList extends RBObjectList {
   public ComboDCSpecList() {
      super(RBSystem.getRBModel());
   }

   public void addComboDCSpec(final ComboDCSpec comboSpec) {
      list.add(comboSpec);
   }

   public int getCount() {
      return list.size();
   }

   public ComboDCSpec getComboDCSpec(final int index) {
      return (ComboDCSpec) list.get(index);
   }

   public AbstractComboDCSpec getAbstractSpec(final int index) {
      return getComboDCSpec(index).getSpecObj();
   }

   /**
    * Code reading RBObject entries gets the underlying spec, not this wrapper.
    */
   public RBObject getRBObject(final int index) {
      return getAbstractSpec(index);
   }
}
