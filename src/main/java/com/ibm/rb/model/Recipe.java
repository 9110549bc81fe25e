/*
 * Recipe wraps a stored record whose class-specific payload is decoded on demand into a
 * brRecipeInfo__100. Its equipment identifiers are resolved into Equipment objects through the
 * model. Getters and setters read and change the decoded struct in place, and prepareToSave writes
 * it back into objInfo.classInfo before a save. The equipment list is edited by rebuilding the
 * identifier array inside the struct, then dropping and rebuilding the cached Equipment array, so
 * the struct stays the source and the cache follows it. clearData drops both caches.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brRecipeInfo__100;
import com.ibm.siview.sm.brRecipeInfo__100Helper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.Collection;

public class Recipe extends SMObject {

  public Recipe(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
    super(rbModel, objInfo, checkedOut);
  }

  public Recipe(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
    super(rbModel, objIdentifier);
  }

  public Recipe(RouteBuildModel rbModel, String identifier) {
    super(rbModel, identifier);
  }

  public ClassType getClassType() {
    return CLASS_TYPE;
  }

  public boolean hasMirrorData() {
    return true;
  }

  /**
   * Drops both local caches as well as the base data, so the next getter decodes the payload again
   * and resolves the equipment again from getObjInfo().
   */
  public void clearData() {
    super.clearData();
    info = null;
    equipments = null;
  }

  ////////////////////////////////////////////////////////////////////////////////
  // RECIPE INFO
  //
  private brRecipeInfo__100 info = null;

  /**
   * Decodes the payload on the first call and reuses it afterwards. When the object is not checked
   * out, the raw classInfo is cleared once it is decoded, which leaves this struct as the only
   * copy. Checked-out objects keep classInfo because prepareToSave writes back into it. An
   * SMException from decoding is rethrown unchecked with the identifier, so the getters that use
   * this method need not declare it.
   */
  private brRecipeInfo__100 getRecipeInfo() {
    if (info == null) {
      try {
        info = brRecipeInfo__100Helper.extract(getObjInfo().classInfo);
        if (!isCheckedOut()) {
          getObjInfo().classInfo = null;
        }
      } catch (SMException e) {
        throw new RuntimeException("Error extracting RecipeInfo for: " + getIdentifier(), e);
      }
    }
    return info;
  }

  public Object getObjData() throws SMException {
    return getRecipeInfo();
  }

  /**
   * Copies edits held in the decoded struct back into objInfo.classInfo. If the payload was never
   * decoded, nothing was changed, so the write is skipped.
   */
  protected void prepareToSave() {
    if ((objInfo != null) && (info != null)) {
      brRecipeInfo__100Helper.insert(objInfo.classInfo, info);
    }
  }

  /**
   * Splits the identifier into id, version and namespace with RouteBuildModel's helpers. It then
   * asks the connection for the single record that matches all three fields, and the trailing null
   * is passed as it stands.
   */
  protected brObjectInfo_struct queryObjectInfo() throws SMException {
    String id = RouteBuildModel.extractNSID(identifier);
    String ver = RouteBuildModel.extractVersion(identifier);
    String ns = RouteBuildModel.extractNameSpace(identifier);
    return getSMConnection().txGetAllObjectInfoSingle(getClassId(), getIdentifierFieldName(), id, getVersionFieldName(), ver, FIELD_RECIPE_RECIPENAMESPACE, ns, null);
  }

  ////////////////////////////////////////////////////////////////////////////////
  // Equipment
  //
  private Equipment[] equipments = null;

  /**
   * Resolves each identifier in the struct's equipments array to an Equipment through the model,
   * keeping the same order, and caches the result. An empty identifier array gives an empty array.
   * Only clearData and the three list-editing methods reset this cache.
   */
  private Equipment[] getEquipments() throws SMException {
    if (equipments == null) {
      equipments = new Equipment[getRecipeInfo().equipments.length];
      for (int i = 0; i < equipments.length; i++) {
        equipments[i] = getRouteBuildModel().acquireEquipment(getRecipeInfo().equipments[i]);
      }
    }
    return equipments;
  }

  public int getEquipmentCount() throws SMException {
    return getEquipments().length;
  }

  public Equipment getEquipment(int index) throws SMException {
    return getEquipments()[index];
  }

  /**
   * Returns true if any of this recipe's equipment is in the collection, as judged by the
   * collection's contains. An empty collection or a recipe with no equipment gives false.
   */
  public boolean isForEquipments(Collection equipments) throws SMException {
    for (int i = 0; i < getEquipmentCount(); i++) {
      if (equipments.contains(getEquipment(i))) { return true; }
    }
    return false;
  }

  public boolean isForEquipment(Equipment equip) throws SMException {
    for (int i = 0; i < getEquipmentCount(); i++) {
      if (getEquipment(i).equals(equip)) { return true; }
    }
    return false;
  }

  ////////////////////////////////////////////////////////////////////////////////
  // All Other Fields
  //
  public java.lang.String getRecipeId() {
    return getRecipeInfo().recipeId;
  }

  public java.lang.String getVersion() {
    return getRecipeInfo().version;
  }

  public java.lang.String getRecipeNameSpace() throws SMException {
    return getRecipeInfo().recipeNameSpace;
  }

  public java.lang.String getRecipeNameSpaceID() throws SMException {
    // Namespace "NS", id "R1" and version "02" give "NS.R1.02".
    return getRecipeNameSpace() + "." + getRecipeId() + "." + getVersion();
  }

  public java.lang.String getDescription() throws SMException {
    return getRecipeInfo().description;
  }

  public void setDescription(java.lang.String description) {
    getRecipeInfo().description = description;
  }

  public userDataSet_struct[] getUserDataSet_struct() throws SMException {
    return getRecipeInfo().userDataSets;
  }

  protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
    getRecipeInfo().userDataSets = userDataSets;
  }

  public boolean getForceDownloadFlag() {
    return getRecipeInfo().forceDownloadFlag;
  }

  public void setForceDownloadFlag(boolean flag) {
    // getRecipeInfo is called for its effect of filling info, and the flag is written only if info
    // is non-null afterwards; the two setters below follow the same steps.
    getRecipeInfo();
    if (info != null) {
      info.forceDownloadFlag = flag;
    }
  }

  public boolean getConditionalDownloadFlag() {
    return getRecipeInfo().conditionalDownloadFlag;
  }

  public void setConditionalDownloadFlag(boolean flag) {
    getRecipeInfo();
    if (info != null) {
      info.conditionalDownloadFlag = flag;
    }
  }

  public boolean getRecipeBodyConfirmFlag() {
    return getRecipeInfo().recipeBodyConfirmFlag;
  }

  public void setRecipeBodyConfirmFlag(boolean flag) {
    getRecipeInfo();
    if (info != null) {
      info.recipeBodyConfirmFlag = flag;
    }
  }

  ////////////////////////////////////////////////////////////////////////////////
  // Misc. Support Methods
  //
  public void appendTo(StringBuffer sb) throws SMException {
    // Labels are left-padded so the values line up in one column, and the base class output
    // follows the recipe fields.
    sb.append("          Identifier: ").append(getIdentifier()).append('\n').append("           NameSpace: ").append(getRecipeNameSpace()).append('\n').append("            RecipeId: ")
        .append(getRecipeId()).append('\n').append("             Version: ").append(getVersion()).append('\n').append("         Description: ").append(getDescription()).append('\n')
        .append("       ForceDownload: ").append(getForceDownloadFlag()).append('\n').append(" ConditionalDownload: ").append(getConditionalDownloadFlag()).append('\n')
        .append("   RecipeBodyConfirm: ").append(getRecipeBodyConfirmFlag()).append('\n').append("         siClassInfo: ").append(getClassInfoType(getRecipeInfo().siClassInfo)).append('\n');
    super.appendTo(sb);
  }

  /**
   * Joins the string form of each Equipment with ", ". Three items give "A, B, C", and no
   * equipment gives an empty string.
   */
  public String getEquipmentIDList() throws SMException {
    StringBuffer toollist = new StringBuffer();
    for (int i = 0; i < getEquipmentCount(); i++) {
      if (i > 0) {
        toollist.append(", ");
      }
      toollist.append(getEquipment(i));
    }
    return (toollist.toString());
  }

  // NOTE: This method is NOT thread-safe
  public void addEquipment(Equipment newEquip, int addIndex) throws SMException {
    // The duplicate check uses Equipment.equals against the resolved list, so adding an equipment
    // that is already present throws instead of adding it twice.
    if (containsEquipment(newEquip)) {
      throw new MessageException(getClassType() + " " + this + " already contains Equipment " + newEquip);
    }
    addNewEquipToArray(newEquip, addIndex);
  }

  /**
   * Copies the current identifiers into a list, inserts the new one and stores the result back in
   * the struct. An index from 0 to the current size inclusive inserts at that position, and any
   * other index appends. With 3 entries, both index 3 and index 7 put the new one last. Writing
   * through info depends on getRecipeInfo having filled it two lines earlier. The Equipment cache
   * is dropped and rebuilt so that later index lookups match the new order.
   */
  private void addNewEquipToArray(Equipment newEquip, int index) throws SMException {
    ArrayList al = new ArrayList();
    objectIdentifier_struct[] currEquipList = getRecipeInfo().equipments;

    if (currEquipList != null && currEquipList.length > 0) {
      for (int i = 0; i < currEquipList.length; i++) {
        al.add(currEquipList[i]);
      }
    }
    if (index >= 0 && index <= al.size()) {
      al.add(index, newEquip.getObjIdentifier());
    } else {
      al.add(newEquip.getObjIdentifier());
    }
    info.equipments = (objectIdentifier_struct[]) al.toArray(new objectIdentifier_struct[al.size()]);
    equipments = null;
    getEquipments();
  }

  // NOTE: This method is NOT thread-safe
  public void removeEquipment(Equipment equip) throws SMException {
    // Throws if equip is absent, so removeEquipFromArray always sees a non-empty identifier array.
    if (!containsEquipment(equip)) {
      throw new MessageException(getClassType() + " " + this + " does NOT contain Equipment " + equip);
    }
    removeEquipFromArray(equip);
  }

  /**
   * Keeps every identifier that isOIEqual does not match, so all matching entries are removed. It
   * then rebuilds the Equipment cache, as adding does.
   */
  private void removeEquipFromArray(Equipment equip) throws SMException {
    ArrayList al = new ArrayList();
    objectIdentifier_struct[] currEquipList = getRecipeInfo().equipments;
    for (int i = 0; i < currEquipList.length; i++) {
      if (!(equip.isOIEqual(currEquipList[i]))) {
        al.add(currEquipList[i]);
      }
    }
    info.equipments = (objectIdentifier_struct[]) al.toArray(new objectIdentifier_struct[al.size()]);
    equipments = null;
    getEquipments();
  }

  public boolean containsEquipment(Equipment equip) throws SMException {
    for (int i = 0; i < getEquipmentCount(); i++) {
      if (getEquipment(i).equals(equip)) { return true; }
    }
    return false;
  }
  
  /**
   * Replaces the identifier array with the list's entries in list order. Every entry must be an
   * Equipment already on this recipe, otherwise a MessageException is thrown before anything
   * changes. Equipment left out of the list is dropped from the recipe, and an entry listed twice
   * appears twice.
   */
  public void setEquipmentOrder(RBObjectList equipList) throws SMException {
    //-- verify list of equipment passed into this method
    for (int i = 0; i < equipList.getRBObjectCount(); i++) {
      if (!(equipList.getRBObject(i) instanceof Equipment)) {
        throw new MessageException("Incorrect class type for setEquipmentOrder.  Expecting Equipment.");
      } else if (!(containsEquipment((Equipment)equipList.getRBObject(i)))) {
        throw new MessageException("The list of equipment for setEquipmentOrder() can NOT contain new items.");
      }
    }

    ArrayList al = new ArrayList();
    
    RBObject equip = null;
    for (int i = 0; i < equipList.getRBObjectCount(); i++) {
      equip = equipList.getRBObject(i);
      al.add(equip.getSMObject().getObjIdentifier());
    }
    info.equipments = (objectIdentifier_struct[]) al.toArray(new objectIdentifier_struct[al.size()]);
    equipments = null;
    getEquipments();
  }

  public static String FIELD_RECIPEID                    = "BR_FIELD_RECIPE_RECIPEID";
  public static String FIELD_VERSION                     = "BR_FIELD_RECIPE_VERSION";
  public static String FIELD_RECIPE_RECIPENAMESPACE      = "BR_FIELD_RECIPE_RECIPENAMESPACE";

  /**
   * This is the class type returned by getClassType, and its last three arguments are the three
   * field-name constants above.
   */
  public static ClassType CLASS_TYPE = new ClassType("Recipe", "Recipe", "EQ11", "EQ11_M", FIELD_RECIPEID, FIELD_VERSION, FIELD_RECIPE_RECIPENAMESPACE);

}
