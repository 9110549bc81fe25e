/*
 * Represents one matched row of a flow comparison table, pairing an operation from the base report
 * (left) with the corresponding operation from the secondary report (right); either side may be
 * null when an operation appears in only one report. A lazily built static AspectList declares the
 * table's columns by property names that match the Left/Right getters in this class. Each getter
 * delegates to its side's FlowReportOperation, or returns a placeholder when that side is missing.
 * deepCompare runs a caller-supplied Comparator and stores the result for isDeepDifference.
 * getNeededRows sizes the row for the visible columns, and init calls getSetupState on each side's
 * related model objects.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StandardFormats;
import com.ibm.siview.sm.SMException;

import java.util.Comparator;
import java.util.Set;

/**
 * Null on a side is the normal way to express "no counterpart in that report", so every getter
 * here checks its side before delegating instead of assuming both operations exist.
 */
public class OperationPair {
  // corresponding pair of lines between a base report and a secondary report
  private FlowReportOperation leftOperation; // left is the base report
  /**
   * May be null; hasRight reports whether it is present.
   */
  private FlowReportOperation rightOperation; // right is the secondary report

  /**
   * Stays false until deepCompare runs and is overwritten on each call, so it reflects only the
   * most recent comparator; it is also false whenever one side is missing.
   */
  private boolean deepDifference = false;

  /**
   * No null check is done, so either argument may be null to build a one-sided pair; the
   * operations are stored as given.
   */
  public OperationPair(final FlowReportOperation left, final FlowReportOperation right) {
    leftOperation = left;
    rightOperation = right;
  }

  /**
   * Shared by all instances and null until the first getAspectList call builds it.
   */
  private static AspectList aspectList = null;

  /**
   * The first call creates the list and fills it through buildAspectList; later calls return that
   * same cached instance, so the column set is built once and then reused.
   */
  public static AspectList getAspectList() {
    if (aspectList == null) {
      aspectList = new AspectList();
      // The new list is stored in the static field first and then filled, so buildAspectList must
      // finish before the cached list has its columns.
      buildAspectList(aspectList);
    }
    return aspectList;
  }

  /**
   * Package-private so it can fill any AspectList, not only the cached one. Each property name
   * passed here corresponds to a Left or Right getter below, and the add calls run in a fixed
   * order, so adding or renaming a getter means keeping its name here in step.
   */
  static void buildAspectList(final AspectList list) {
    // creates the columns for the table
    final Class cls = OperationPair.class;
    // The first identifier columns come as three base columns followed by three secondary columns;
    // from the photo layer columns on, each base column is directly followed by its secondary
    // twin.
    list.addStringAspect(cls, "LeftOperationNumber", "Oper# (Base)", 6, false);
    list.addStringAspect(cls, "LeftLRIdentifier", "Logical Recipe (Base)", 12, false);
    // This string column carries the PD identifier; the ProcessDefinition object itself is
    // registered separately through the RBObject converter.
    list.addStringAspect(cls, "LeftPDIdentifier", "Process Def (Base)", 12, false);

    // Getters returning model objects (MPDModule, ProcessDefinition) are registered with
    // RBObject.TYPE_CONVERTER instead of as string aspects; they return null when that side is
    // missing.
    list.addAspect(cls, "LeftMPDModule", "Module (Base)", 12, RBObject.TYPE_CONVERTER);
    list.addAspect(cls, "LeftProcessDefinition", "Process Def (Base)", 12, RBObject.TYPE_CONVERTER);

    list.addStringAspect(cls, "RightOperationNumber", "Oper# (Sec.)", 6, false);
    list.addStringAspect(cls, "RightLRIdentifier", "Logical Recipe (Sec.)", 12, false);
    list.addStringAspect(cls, "RightPDIdentifier", "Process Def (Sec.)", 12, false);

    list.addAspect(cls, "RightMPDModule", "Module (Sec.)", 12, RBObject.TYPE_CONVERTER);
    list.addAspect(cls, "RightProcessDefinition", "Process Def (Sec.)", 12, RBObject.TYPE_CONVERTER);

    list.addStringAspect(cls, "LeftPhotoLayerIdentifier", "Photo Layer (Base)", 6, false);
    list.addStringAspect(cls, "RightPhotoLayerIdentifier", "Photo Layer (Sec.)", 6, false);

    // The mandatory-flag getters return Boolean rather than boolean, so a missing side yields
    // null; that value is paired with the yes/no converter from StandardFormats.
    list.addAspect(cls, "LeftMandatoryOperationRequiredFlag", "Mandatory (Base)", 6, StandardFormats
        .getYesNoBooleanConverter());
    list.addAspect(cls, "RightMandatoryOperationRequiredFlag", "Mandatory (Sec.)", 6, StandardFormats
        .getYesNoBooleanConverter());

    // Integer aspects are backed by getters that box the operation's value into an Integer, or
    // return null for a missing side.
    list.addIntegerAspect(cls, "LeftResolvedLagTime", "Resolved Lag Time (Base)", 6, false);
    list.addIntegerAspect(cls, "RightResolvedLagTime", "Resolved Lag Time (Sec.)", 6, false);

    // The rework and process counts come in MPD and MOD variants, each as a base/secondary pair.
    list.addIntegerAspect(cls, "LeftMpdRwkCount", "MPD Rework Count (Base)", 9, false);
    list.addIntegerAspect(cls, "RightMpdRwkCount", "MPD Rework Count (Sec.)", 9, false);
    list.addIntegerAspect(cls, "LeftModRwkCount", "MOD Rework Count (Base)", 9, false);
    list.addIntegerAspect(cls, "RightModRwkCount", "MOD Rework Count (Sec.)", 9, false);

    list.addIntegerAspect(cls, "LeftMpdPrcCount", "MPD Process Count (Base)", 9, false);
    list.addIntegerAspect(cls, "RightMpdPrcCount", "MPD Process Count (Sec.)", 9, false);
    list.addIntegerAspect(cls, "LeftModPrcCount", "MOD Process Count (Base)", 9, false);
    list.addIntegerAspect(cls, "RightModPrcCount", "MOD Process Count (Sec.)", 9, false);

    list.addStringAspect(cls, "LeftLogicalRecipeAssociater", "LR Context (Base)", 9, false);
    list.addStringAspect(cls, "RightLogicalRecipeAssociater", "LR Context (Sec.)", 9, false);

    list.addStringAspect(cls, "LeftCarrierCateIdentifier", "Carrier Category (Base)", 6, false);
    list.addStringAspect(cls, "RightCarrierCateIdentifier", "Carrier Category (Sec.)", 6, false);

    list.addStringAspect(cls, "LeftStageID", "Stage ID (Base)", 6, false);
    list.addStringAspect(cls, "RightStageID", "Stage ID (Sec.)", 6, false);

    list.addAspect(cls, "LeftAutoBankInRequiredFlag", "Auto Bank In (Base)", 6, StandardFormats
        .getYesNoBooleanConverter());
    list.addAspect(cls, "RightAutoBankInRequiredFlag", "Auto Bank In (Sec.)", 6, StandardFormats
        .getYesNoBooleanConverter());

    // These aspects are added without a converter; their getters return String[][] tables taken
    // directly from the operation.
    list.addAspect(cls, "LeftForceDownloadFlag", "Force Download (Base)", 20);
    list.addAspect(cls, "RightForceDownloadFlag", "Force Download (Sec.)", 20);

    list.addAspect(cls, "LeftRecipeBodyConfirmFlag", "Recipe Body Confirm (Base)", 20);
    list.addAspect(cls, "RightRecipeBodyConfirmFlag", "Recipe Body Confirm (Sec.)", 20);

    list.addAspect(cls, "LeftConditionDownloadFlag", "Conditional Download (Base)", 20);
    list.addAspect(cls, "RightConditionDownloadFlag", "Conditional Download (Sec.)", 20);

    list.addAspect(cls, "LeftPDName", "PD Name (Base)", 20);
    list.addAspect(cls, "RightPDName", "PD Name (Sec.)", 20);

    list.addAspect(cls, "LeftMPDUserDataSetArray", "MPD User Data Set (Base)", 20);
    list.addAspect(cls, "RightMPDUserDataSetArray", "MPD User Data Set (Sec.)", 20);

    list.addAspect(cls, "LeftDCSpecArray", "DC Specification in LR (Base)", 20);
    list.addAspect(cls, "RightDCSpecArray", "DC Specification in LR (Sec.)", 20);

    list.addAspect(cls, "LeftDCDefinitionSpecArray", "DC Definition in DC Spec (Base)", 20);
    list.addAspect(cls, "RightDCDefinitionSpecArray", "DC Definition in DC Spec (Sec.)", 20);

    list.addAspect(cls, "LeftReworkRouteContentsArray", "Rework Route Content (Base)", 20);
    list.addAspect(cls, "RightReworkRouteContentsArray", "Rework Route Content (Sec.)", 20);

    list.addAspect(cls, "LeftReworkERArray", "ER in Rework Route (Base)", 20);
    list.addAspect(cls, "RightReworkERArray", "ER in Rework Route (Sec.)", 20);

    // Get PD Equipment List
    list.addStringAspect(cls, "LeftPDEquipmentList", "PD Equipment (Base)", 8, false);
    list.addStringAspect(cls, "RightPDEquipmentList", "PD Equipment (Sec.)", 8, false);

    // Get Intersection Equipment List
    list.addStringAspect(cls, "LeftIntersectionEquipmentList", "Intersection Equipment (Base)", 8, false);
    list.addStringAspect(cls, "RightIntersectionEquipmentList", "Intersection Equipment (Sec.)", 8, false);

    // Get Unique Recipe ID Array
    list.addAspect(cls, "LeftUniqueRecipeIDArray", "Unique ER (Base)", 20);
    list.addAspect(cls, "RightUniqueRecipeIDArray", "Unique ER (Sec.)", 20);

    // The responsible-operation and corresponding-operation columns show values the operation has
    // already resolved.
    list.addStringAspect(cls, "LeftResolvedResponsibleOperation", "Resolved Res Oper (Base)", 8, false);
    list.addStringAspect(cls, "RightResolvedResponsibleOperation", "Resolved Res Oper (Sec.)", 8, false);

    list.addStringAspect(cls, "LeftSPEC_SPC_Operation", "Resolved Corresponding Oper (Base)", 8, false);
    list.addStringAspect(cls, "RightSPEC_SPC_Operation", "Resolved Corresponding (Sec.)", 8, false);

    // Get Resolved Queue Time & Operation
    list.addStringAspect(cls, "LeftResolvedQueueTimeAndOperation", "Resolved Queue Time (Base)", 75, false);
    list.addStringAspect(cls, "RightResolvedQueueTimeAndOperation", "Resolved Queue Time (Sec.)", 75, false);

    // Get Resolved Script
    list.addStringAspect(cls, "LeftResolvedPre1Script", "Resolved Pre1 (Base)", 12, false);
    list.addStringAspect(cls, "RightResolvedPre1Script", "Resolved Pre1 (Sec.)", 12, false);
    list.addStringAspect(cls, "LeftResolvedPre2Script", "Resolved Pre2 (Base)", 12, false);
    list.addStringAspect(cls, "RightResolvedPre2Script", "Resolved Pre2 (Sec.)", 12, false);
    list.addStringAspect(cls, "LeftResolvedPostScript", "Resolved Post (Base)", 12, false);
    list.addStringAspect(cls, "RightResolvedPostScript", "Resolved Post (Sec.)", 12, false);

    list.addAspect(cls, "LeftEquipmentRecipeArray", "Equipment - Recipe (Base)", 20);
    list.addAspect(cls, "RightEquipmentRecipeArray", "Equipment - Recipe (Sec.)", 20);

    // The branch route getters delegate to getBranchRouteArrayNoSpecials, not to a plain
    // branch-route accessor.
    list.addAspect(cls, "LeftBranchRouteArray", "Branch Routes (Base)", 20);
    list.addAspect(cls, "RightBranchRouteArray", "Branch Routes (Sec.)", 20);

    list.addAspect(cls, "LeftReworkRouteArray", "Rework Routes (Base)", 20);
    list.addAspect(cls, "RightReworkRouteArray", "Rework Routes (Sec.)", 20);

    list.addAspect(cls, "LeftDCSpecDescription", "DC Specification (Base)", 20);
    list.addAspect(cls, "RightDCSpecDescription", "DC Specification (Sec.)", 20);

    // The DC specification item and LR parameter columns are registered with 50 as the numeric
    // argument, larger than most other array columns.
    list.addAspect(cls, "LeftDCSpecItemsArray", "DC Specification Items (Base)", 50);
    list.addAspect(cls, "RightDCSpecItemsArray", "DC Specification Items (Sec.)", 50);

    list.addAspect(cls, "LeftDCDefinitionArray", "DC Definition in LR(Base)", 20);
    list.addAspect(cls, "RightDCDefinitionArray", "DC Definition in LR(Sec.)", 20);

    list.addAspect(cls, "LeftDCDefinitionItemArray", "DC Definition Items(Base)", 20);
    list.addAspect(cls, "RightDCDefinitionItemArray", "DC Definition Items(Sec.)", 20);

    list.addAspect(cls, "LeftUserDataSetArray", "PD User Data Sets (Base)", 24);
    list.addAspect(cls, "RightUserDataSetArray", "PD User Data Sets (Sec.)", 24);

    list.addAspect(cls, "LeftPlanStandardsArray", "PD Plan Standards (Base)", 24);
    list.addAspect(cls, "RightPlanStandardsArray", "PD Plan Standards (Sec.)", 24);

    list.addAspect(cls, "LeftLRParametersArray", "Logical Recipe Parameters (Base)", 50);
    list.addAspect(cls, "RightLRParametersArray", "Logical Recipe Parameters (Sec.)", 50);

    // Get LRUserDataSet Array
    list.addAspect(cls, "LeftLRUserDataSetArray", "LR User Data Sets (Base)", 24);
    list.addAspect(cls, "RightLRUserDataSetArray", "LR User Data Sets (Sec.)", 24);

    // Delta DC specification and definition are model objects, so they use the RBObject converter
    // like the module and process definition columns.
    list.addAspect(cls, "LeftDeltaDCSpecification", "Delta DC Specification(Base)", 12, RBObject.TYPE_CONVERTER);
    list.addAspect(cls, "RightDeltaDCSpecification", "Delta DC Specification(Sec.)", 12, RBObject.TYPE_CONVERTER);

    list.addAspect(cls, "LeftDeltaDCDefinition", "Delta DC Definition(Base)", 12, RBObject.TYPE_CONVERTER);
    list.addAspect(cls, "RightDeltaDCDefinition", "Delta DC Definition(Sec.)", 12, RBObject.TYPE_CONVERTER);

    // Process resources are the last columns registered.
    list.addAspect(cls, "LeftProcResourcesArray", "Process Resources(Base)", 20);
    list.addAspect(cls, "RightProcResourcesArray", "Process Resources(Sec.)", 20);
  }

  /**
   * May return null for a pair that exists only in the secondary report.
   */
  public FlowReportOperation getLeftOperation() {
    return leftOperation;
  }

  /**
   * May return null for a pair that exists only in the base report.
   */
  public FlowReportOperation getRightOperation() {
    return rightOperation;
  }

  /**
   * True exactly when the base side is non-null.
   */
  public boolean hasLeft() {
    if (leftOperation != null) {
      return true;
    }
    return false;
  }

  /**
   * True exactly when the secondary side is non-null.
   */
  public boolean hasRight() {
    if (rightOperation != null) {
      return true;
    }
    return false;
  }

  /**
   * Only a pair with both sides can differ here: compare(left, right) returning -1 or 2 sets the
   * flag to true, and 0 sets it to false. A one-sided pair is always reset to false, so callers
   * tell added or removed operations apart with hasLeft and hasRight, not with this flag.
   */
  public void deepCompare(final Comparator comp) {
    if (leftOperation != null && rightOperation != null) {
      deepDifference = comp.compare(leftOperation, rightOperation) != 0;
    } else {
      deepDifference = false;
    }
  }

  /**
   * Reads the value cached by the last deepCompare call and does not compare anything itself.
   */
  public boolean isDeepDifference() {
    return deepDifference;
  }

  /**
   * Identifier-style getters (module, operation number, LR, PD) return an empty string for a
   * missing side, whereas most other getters return null.
   */
  public String getLeftModuleIdentifier() {
    return leftOperation != null ? leftOperation.getModuleIdentifier() : "";
  }

  public String getLeftOperationNumber() {
    return leftOperation != null ? leftOperation.getModOperNumber() : "";
  }

  /**
   * Any SMException raised while the operation resolves its logical recipe identifier passes
   * through to the caller.
   */
  public String getLeftLRIdentifier() throws SMException {
    return leftOperation != null ? leftOperation.getLogicalRecipeIdentifier() : "";
  }

  public String getLeftPDIdentifier() {
    return leftOperation != null ? leftOperation.getIdentifier() : "";
  }

  /**
   * Returns null either when the base side is missing or when the operation itself returns null;
   * init relies on this null check.
   */
  public PDLogicalRecipe getLeftLogicalRecipe() throws SMException {
    return leftOperation != null ? leftOperation.getPDLogicalRecipe() : null;
  }

  public MPDModule getLeftMPDModule() {
    return leftOperation != null ? leftOperation.getMpdModule() : null;
  }

  /**
   * Used by init to reach the module process definition whose setup state is loaded.
   */
  public AbstractModProcessDefinition getLeftMPDModProcessDefinition() {
    return leftOperation != null ? leftOperation.getAbstractModPD() : null;
  }

  public ProcessDefinition getLeftProcessDefinition() {
    return leftOperation != null ? leftOperation.getProcessDefinition() : null;
  }

  /**
   * Mirrors the left-side identifier getters: an empty string stands in for a missing secondary
   * operation.
   */
  public String getRightModuleIdentifier() {
    return rightOperation != null ? rightOperation.getModuleIdentifier() : "";
  }

  public String getRightOperationNumber() {
    return rightOperation != null ? rightOperation.getModOperNumber() : "";
  }

  public String getRightLRIdentifier() throws SMException {
    return rightOperation != null ? rightOperation.getLogicalRecipeIdentifier() : "";
  }

  public String getRightPDIdentifier() {
    return rightOperation != null ? rightOperation.getIdentifier() : "";
  }

  public PDLogicalRecipe getRightLogicalRecipe() throws SMException {
    return rightOperation != null ? rightOperation.getPDLogicalRecipe() : null;
  }

  public MPDModule getRightMPDModule() {
    return rightOperation != null ? rightOperation.getMpdModule() : null;
  }

  public AbstractModProcessDefinition getRightMPDModProcessDefinition() {
    return rightOperation != null ? rightOperation.getAbstractModPD() : null;
  }

  public ProcessDefinition getRightProcessDefinition() {
    return rightOperation != null ? rightOperation.getProcessDefinition() : null;
  }

  /**
   * Unlike the identifier getters above, a missing side yields null here, not an empty string.
   */
  public String getLeftPhotoLayerIdentifier() {
    return leftOperation != null ? leftOperation.getPhotoLayerIdentifier() : null;
  }

  public String getRightPhotoLayerIdentifier() {
    return rightOperation != null ? rightOperation.getPhotoLayerIdentifier() : null;
  }

  /**
   * Boxing through Boolean.valueOf lets a missing side show as null instead of a misleading false;
   * for example, a present operation with the flag set returns Boolean.TRUE.
   */
  public Boolean getLeftMandatoryOperationRequiredFlag() throws SMException {
    return leftOperation != null ? Boolean.valueOf(leftOperation.getMandatoryOperationRequiredFlag()) : null;
  }

  public Boolean getRightMandatoryOperationRequiredFlag() throws SMException {
    return rightOperation != null ? Boolean.valueOf(rightOperation.getMandatoryOperationRequiredFlag()) : null;
  }

  /**
   * A new Integer is created so a missing side can be null instead of 0; an operation with lag
   * time 0 still returns an Integer holding 0.
   */
  public Integer getLeftResolvedLagTime() throws SMException {
    return leftOperation != null ? new Integer(leftOperation.getResolvedLagTime()) : null;
  }

  public Integer getRightResolvedLagTime() throws SMException {
    return rightOperation != null ? new Integer(rightOperation.getResolvedLagTime()) : null;
  }

  /**
   * The count getters follow the same pattern: boxed when the side is present, null otherwise.
   */
  public Integer getLeftMpdRwkCount() throws SMException {
    return leftOperation != null ? new Integer(leftOperation.getMpdRwkCount()) : null;
  }

  public Integer getRightMpdRwkCount() throws SMException {
    return rightOperation != null ? new Integer(rightOperation.getMpdRwkCount()) : null;
  }

  public Integer getLeftModRwkCount() throws SMException {
    return leftOperation != null ? new Integer(leftOperation.getModRwkCount()) : null;
  }

  public Integer getRightModRwkCount() throws SMException {
    return rightOperation != null ? new Integer(rightOperation.getModRwkCount()) : null;
  }

  public Integer getLeftMpdPrcCount() throws SMException {
    return leftOperation != null ? new Integer(leftOperation.getMpdPrcCount()) : null;
  }

  public Integer getRightMpdPrcCount() throws SMException {
    return rightOperation != null ? new Integer(rightOperation.getMpdPrcCount()) : null;
  }

  public Integer getLeftModPrcCount() throws SMException {
    return leftOperation != null ? new Integer(leftOperation.getModPrcCount()) : null;
  }

  public Integer getRightModPrcCount() throws SMException {
    return rightOperation != null ? new Integer(rightOperation.getModPrcCount()) : null;
  }

  /**
   * Returns the string shown in the LR context column; null for a missing side.
   */
  public String getLeftLogicalRecipeAssociater() throws SMException {
    return leftOperation != null ? leftOperation.getLogicalRecipeAssociater() : null;
  }

  public String getRightLogicalRecipeAssociater() throws SMException {
    return rightOperation != null ? rightOperation.getLogicalRecipeAssociater() : null;
  }

  public String getLeftCarrierCateIdentifier() {
    return leftOperation != null ? leftOperation.getCarrierCateIdentifier() : null;
  }

  public String getRightCarrierCateIdentifier() {
    return rightOperation != null ? rightOperation.getCarrierCateIdentifier() : null;
  }

  public String getLeftStageID() {
    return leftOperation != null ? leftOperation.getStageID() : null;
  }

  public String getRightStageID() {
    return rightOperation != null ? rightOperation.getStageID() : null;
  }

  /**
   * Boxed for the same reason as the mandatory flag: null marks a missing side.
   */
  public Boolean getLeftAutoBankInRequiredFlag() throws SMException {
    return leftOperation != null ? Boolean.valueOf(leftOperation.getAutoBankInRequiredFlag()) : null;
  }

  public Boolean getRightAutoBankInRequiredFlag() throws SMException {
    return rightOperation != null ? Boolean.valueOf(rightOperation.getAutoBankInRequiredFlag()) : null;
  }

  /**
   * The String[][] is returned exactly as the operation hands it back, with no copy made here.
   */
  public String[][] getLeftForceDownloadFlag() throws SMException {
    return leftOperation != null ? leftOperation.getForceDownloadFlag() : null;
  }

  public String[][] getRightForceDownloadFlag() throws SMException {
    return rightOperation != null ? rightOperation.getForceDownloadFlag() : null;
  }

  public String[][] getLeftRecipeBodyConfirmFlag() throws SMException {
    return leftOperation != null ? leftOperation.getRecipeBodyConfirmFlag() : null;
  }

  public String[][] getRightRecipeBodyConfirmFlag() throws SMException {
    return rightOperation != null ? rightOperation.getRecipeBodyConfirmFlag() : null;
  }

  public String[][] getLeftConditionDownloadFlag() throws SMException {
    return leftOperation != null ? leftOperation.getConditionDownloadFlag() : null;
  }

  public String[][] getRightConditionDownloadFlag() throws SMException {
    return rightOperation != null ? rightOperation.getConditionDownloadFlag() : null;
  }

  public String getLeftPDName() throws SMException {
    return leftOperation != null ? leftOperation.getPDName() : null;
  }

  public String getRightPDName() throws SMException {
    return rightOperation != null ? rightOperation.getPDName() : null;
  }

  public String[][] getLeftMPDUserDataSetArray() throws SMException {
    return leftOperation != null ? leftOperation.getMPDUserDataSetArray() : null;
  }

  public String[][] getRightMPDUserDataSetArray() throws SMException {
    return rightOperation != null ? rightOperation.getMPDUserDataSetArray() : null;
  }

  /**
   * Backs the "DC Definition in DC Spec" columns; the DC spec array getters further down back the
   * "DC Specification in LR" columns.
   */
  public String[][] getLeftDCDefinitionSpecArray() throws SMException {
    return leftOperation != null ? leftOperation.getDCDefinitionSpecArray() : null;
  }

  public String[][] getRightDCDefinitionSpecArray() throws SMException {
    return rightOperation != null ? rightOperation.getDCDefinitionSpecArray() : null;
  }

  public String[][] getLeftDCSpecArray() throws SMException {
    return leftOperation != null ? leftOperation.getDCSpecArray() : null;
  }

  public String[][] getRightDCSpecArray() throws SMException {
    return rightOperation != null ? rightOperation.getDCSpecArray() : null;
  }

  public String[][] getLeftReworkRouteContentsArray() throws SMException {
    return leftOperation != null ? leftOperation.getReworkRouteContentsArray() : null;
  }

  public String[][] getRightReworkRouteContentsArray() throws SMException {
    return rightOperation != null ? rightOperation.getReworkRouteContentsArray() : null;
  }

  public String[][] getLeftReworkERArray() throws SMException {
    return leftOperation != null ? leftOperation.getReworkERArray() : null;
  }

  public String[][] getRightReworkERArray() throws SMException {
    return rightOperation != null ? rightOperation.getReworkERArray() : null;
  }

  /**
   * Returns the operation's equipment list string; null for a missing side.
   */
  public String getLeftPDEquipmentList() throws SMException {
    return leftOperation != null ? leftOperation.getPDEquipmentList() : null;
  }

  public String getRightPDEquipmentList() throws SMException {
    return rightOperation != null ? rightOperation.getPDEquipmentList() : null;
  }

  public String getLeftIntersectionEquipmentList() throws SMException {
    return leftOperation != null ? leftOperation.getIntersectionEquipmentList() : null;
  }

  public String getRightIntersectionEquipmentList() throws SMException {
    return rightOperation != null ? rightOperation.getIntersectionEquipmentList() : null;
  }

  public String[][] getLeftUniqueRecipeIDArray() throws SMException {
    return leftOperation != null ? leftOperation.getUniqueRecipeIDArray() : null;
  }

  public String[][] getRightUniqueRecipeIDArray() throws SMException {
    return rightOperation != null ? rightOperation.getUniqueRecipeIDArray() : null;
  }

  public String getLeftResolvedResponsibleOperation() throws SMException {
    return leftOperation != null ? leftOperation.getResolvedResponsibleOperation() : null;
  }

  public String getRightResolvedResponsibleOperation() throws SMException {
    return rightOperation != null ? rightOperation.getResolvedResponsibleOperation() : null;
  }

  public String getLeftSPEC_SPC_Operation() throws SMException {
    return leftOperation != null ? leftOperation.getSPEC_SPC_Operation() : null;
  }

  public String getRightSPEC_SPC_Operation() throws SMException {
    return rightOperation != null ? rightOperation.getSPEC_SPC_Operation() : null;
  }

  /**
   * The property name drops the Array suffix that the delegated operation method has, so the name
   * in buildAspectList must match this getter, not the operation method.
   */
  public String[][] getLeftResolvedQueueTimeAndOperation() throws SMException {
    return leftOperation != null ? leftOperation.getResolvedQueueTimeAndOperationArray() : null;
  }

  public String[][] getRightResolvedQueueTimeAndOperation() throws SMException {
    return rightOperation != null ? rightOperation.getResolvedQueueTimeAndOperationArray() : null;
  }

  public String getLeftResolvedPre1Script() throws SMException {
    return leftOperation != null ? leftOperation.getResolvedPre1Script() : null;
  }

  public String getRightResolvedPre1Script() throws SMException {
    return rightOperation != null ? rightOperation.getResolvedPre1Script() : null;
  }

  public String getLeftResolvedPre2Script() throws SMException {
    return leftOperation != null ? leftOperation.getResolvedPre2Script() : null;
  }

  public String getRightResolvedPre2Script() throws SMException {
    return rightOperation != null ? rightOperation.getResolvedPre2Script() : null;
  }

  public String getLeftResolvedPostScript() throws SMException {
    return leftOperation != null ? leftOperation.getResolvedPostScript() : null;
  }

  public String getRightResolvedPostScript() throws SMException {
    return rightOperation != null ? rightOperation.getResolvedPostScript() : null;
  }

  public String[][] getLeftEquipmentRecipeArray() throws SMException {
    return leftOperation != null ? leftOperation.getEquipmentRecipeArray() : null;
  }

  public String[][] getRightEquipmentRecipeArray() throws SMException {
    return rightOperation != null ? rightOperation.getEquipmentRecipeArray() : null;
  }

  /**
   * Delegates to the NoSpecials variant, so the branch route columns show whatever that operation
   * method returns rather than a plain branch list.
   */
  public String[][] getLeftBranchRouteArray() throws SMException {
    return leftOperation != null ? leftOperation.getBranchRouteArrayNoSpecials() : null;
  }

  public String[][] getRightBranchRouteArray() throws SMException {
    return rightOperation != null ? rightOperation.getBranchRouteArrayNoSpecials() : null;
  }

  public String[][] getLeftReworkRouteArray() throws SMException {
    return leftOperation != null ? leftOperation.getReworkRouteArray() : null;
  }

  public String[][] getRightReworkRouteArray() throws SMException {
    return rightOperation != null ? rightOperation.getReworkRouteArray() : null;
  }

  public String[][] getLeftDCSpecDescription() throws SMException {
    return leftOperation != null ? leftOperation.getDCSpecDescription() : null;
  }

  public String[][] getRightDCSpecDescription() throws SMException {
    return rightOperation != null ? rightOperation.getDCSpecDescription() : null;
  }

  public String[][] getLeftDCSpecItemsArray() throws SMException {
    return leftOperation != null ? leftOperation.getDCSpecItemsArray() : null;
  }

  public String[][] getRightDCSpecItemsArray() throws SMException {
    return rightOperation != null ? rightOperation.getDCSpecItemsArray() : null;
  }

  /**
   * Returns the model object that the RBObject converter in the aspect list turns into display
   * text.
   */
  public DeltaDCSpecification getLeftDeltaDCSpecification() throws SMException {
    return leftOperation != null ? leftOperation.getDeltaDCSpecification() : null;
  }

  public DeltaDCSpecification getRightDeltaDCSpecification() throws SMException {
    return rightOperation != null ? rightOperation.getDeltaDCSpecification() : null;
  }

  public DeltaDCDefinition getLeftDeltaDCDefinition() throws SMException {
    return leftOperation != null ? leftOperation.getDeltaDCDefinition() : null;
  }

  public DeltaDCDefinition getRightDeltaDCDefinition() throws SMException {
    return rightOperation != null ? rightOperation.getDeltaDCDefinition() : null;
  }

  /**
   * PD-level user data sets; the LR-level ones come from getLeftLRUserDataSetArray and the
   * MPD-level ones from getLeftMPDUserDataSetArray.
   */
  public String[][] getLeftUserDataSetArray() throws SMException {
    return leftOperation != null ? leftOperation.getUserDataSetArray() : null;
  }

  public String[][] getRightUserDataSetArray() throws SMException {
    return rightOperation != null ? rightOperation.getUserDataSetArray() : null;
  }

  public String[][] getLeftLRUserDataSetArray() throws SMException {
    return leftOperation != null ? leftOperation.getLRUserDataSetArray() : null;
  }

  public String[][] getRightLRUserDataSetArray() throws SMException {
    return rightOperation != null ? rightOperation.getLRUserDataSetArray() : null;
  }

  public String[][] getLeftPlanStandardsArray() throws SMException {
    return leftOperation != null ? leftOperation.getPlanStandardsArray() : null;
  }

  public String[][] getRightPlanStandardsArray() throws SMException {
    return rightOperation != null ? rightOperation.getPlanStandardsArray() : null;
  }

  public String[][] getLeftLRParametersArray() throws SMException {
    return leftOperation != null ? leftOperation.getLRParametersArray() : null;
  }

  public String[][] getRightLRParametersArray() throws SMException {
    return rightOperation != null ? rightOperation.getLRParametersArray() : null;
  }

  public String[][] getLeftDCDefinitionArray() throws SMException {
    return leftOperation != null ? leftOperation.getDCDefinitionArray() : null;
  }

  public String[][] getRightDCDefinitionArray() throws SMException {
    return rightOperation != null ? rightOperation.getDCDefinitionArray() : null;
  }

  public String[][] getLeftDCDefinitionItemArray() throws SMException {
    return leftOperation != null ? leftOperation.getDCDefinitionItemArray() : null;
  }

  public String[][] getRightDCDefinitionItemArray() throws SMException {
    return rightOperation != null ? rightOperation.getDCDefinitionItemArray() : null;
  }

  public String[][] getLeftProcResourcesArray() throws SMException {
    return leftOperation != null ? leftOperation.getProcResourcesArray() : null;
  }

  public String[][] getRightProcResourcesArray() throws SMException {
    return rightOperation != null ? rightOperation.getProcResourcesArray() : null;
  }

  /**
   * Returns the number of display rows this pair needs for the visible attributes: the larger of the rows needed by
   * the left and the right operation, counting a missing operation as one row.
   */
  public int getNeededRows(final Set visableSet) {
    // The visible set is passed unchanged to each operation. For example, if the base needs 3 rows
    // and the secondary side is missing, the result is max(3, 1) = 3; a pair with neither side
    // gives 1.
    final int l = leftOperation != null ? leftOperation.getNeededRows(visableSet) : 1;
    final int r = rightOperation != null ? rightOperation.getNeededRows(visableSet) : 1;
    return Math.max(l, r);
  }

  /**
   * Calls getSetupState on the logical recipe, the MPD module and the module process definition of
   * the base side, then of the secondary side, discarding the results. Null objects are skipped,
   * so a one-sided pair touches only its present side. An SMException from any step stops the
   * method, and the objects after it are not visited.
   */
  public void init() throws SMException {
    // The getter runs twice, once for the null check and once for the call, so the operation's
    // logical recipe lookup also runs twice.
    if (getLeftLogicalRecipe() != null) {
      getLeftLogicalRecipe().getSetupState();
    }
    if (getLeftMPDModule() != null) {
      getLeftMPDModule().getSetupState();
    }
    // The returned operation number is discarded; the only effect is whatever work the operation
    // does when getModOperNumber is called.
    getLeftOperationNumber();
    if (getLeftMPDModProcessDefinition() != null) {
      getLeftMPDModProcessDefinition().getSetupState();
    }
    // Same sequence for the secondary side, which runs only after every base-side call has
    // succeeded.
    if (getRightLogicalRecipe() != null) {
      getRightLogicalRecipe().getSetupState();
    }
    if (getRightMPDModule() != null) {
      getRightMPDModule().getSetupState();
    }
    getRightOperationNumber();
    if (getRightMPDModProcessDefinition() != null) {
      getRightMPDModProcessDefinition().getSetupState();
    }
  }
}
