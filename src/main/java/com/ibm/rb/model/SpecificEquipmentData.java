/*
 * Wraps one equipment list together with what it applies to: a product, a product group, a
 * technology, or a default with no owner. Each constructor picks the context label and identifier
 * from its argument, and the getters return them unchanged.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.brSpecificEquipmentDataByProductGroup_struct;
import com.ibm.siview.sm.brSpecificEquipmentDataByTechnology_struct;
import com.ibm.siview.sm.brSpecificEquipmentData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

/**
 * SpecificEquipmentData
 *
 * 
 */
public class SpecificEquipmentData {

  /**
   * One of four fixed labels set by the constructor; with no setters, it never changes afterwards.
   */
  private String contextType;
  private String contextIdent;
  private objectIdentifier_struct[] eqList;

  /**
   * Constructor
   * @param eqList
   */
  public SpecificEquipmentData(objectIdentifier_struct[] eqList) {
    // The default case has no owning object, so the identifier is an empty string rather than
    // null.
    contextIdent = "";
    contextType = "<Default>";
    this.eqList = eqList;
  }

  /**
   * Constructor with brSpecificEquipmentData_struct
   * @param data
   */
  public SpecificEquipmentData(brSpecificEquipmentData_struct data) {
    contextType = "Product";
    contextIdent = data.product.identifier;
    eqList = data.equipments;
  }

  /**
   * Constructor with brSpecificEquipmentDataByProductGroup_struct
   * @param data
   */
  public SpecificEquipmentData(brSpecificEquipmentDataByProductGroup_struct data) {
    contextType = "PrductGroup";
    contextIdent = data.productGroup.identifier;
    eqList = data.equipments;
  }

  /**
   * Constructor with brSpecificEquipmentDataByTechnology_struct
   * @param data
   */
  public SpecificEquipmentData(brSpecificEquipmentDataByTechnology_struct data) {
    contextType = "Technology";
    contextIdent = data.technology.identifier;
    eqList = data.equipments;
  }

  /**
   * getContextType
   * @return
   */
  public String getContextType() {
    return contextType;
  }

  /**
   * getContextIdent
   * @return
   */
  public String getContextIdent() {
    return contextIdent;
  }

  /**
   * getEqList
   * @return
   */
  public objectIdentifier_struct[] getEqList() {
    // Returns the same array the constructor received, not a copy, so changes made through it show
    // here as well.
    return eqList;
  }

}
