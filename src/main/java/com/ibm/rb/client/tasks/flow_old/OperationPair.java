/*
 * Pairs one operation from a base flow (left, labelled "Base") with its counterpart from a second
 * flow (right, labelled "Sec.") so the two can be shown side by side in a flow comparison report.
 * Either side may be null when an operation exists in only one flow. Each Left/Right getter then
 * either delegates to its operation or returns a placeholder: "" for the identifier and
 * operation-number strings, null for everything else. A lazily built static AspectList declares
 * the report columns by name, header and a numeric setting, and its names match these getters with
 * the "get" prefix dropped. deepCompare, getNeededRows and init let a caller mark real
 * differences, size the row and preload setup state on both sides.
 */
package com.ibm.rb.client.tasks.flow_old;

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
 * One row of the comparison. Every getter tests its side for null first, so a pair with only one
 * side present can still be asked for every column.
 */
public class OperationPair
{

    /**
     * Operation from the base flow; null when the operation exists only in the secondary flow.
     */
    private FlowReportOperation leftOperation;
    /**
     * Operation from the secondary flow; null when the operation exists only in the base flow.
     */
    private FlowReportOperation rightOperation;

    /**
     * Result of the last deepCompare call. It stays false until deepCompare runs, and each later
     * call overwrites it.
     */
    private boolean deepDifference = false;

    /**
     * Neither argument is checked, so either or both may be null. With both null every getter
     * returns its placeholder and getNeededRows returns 1.
     */
    public OperationPair(FlowReportOperation leftOperation,
            FlowReportOperation rightOperation)
    {
        this.leftOperation = leftOperation;
        this.rightOperation = rightOperation;
    }

    /**
     * Column definitions shared by every OperationPair instance. It is null until the first
     * getAspectList call builds it.
     */
    private static AspectList aspectList = null;

    /**
     * The first call creates the list and fills it through buildAspectList. Every later call
     * returns that same instance without rebuilding it.
     */
    public static AspectList getAspectList()
    {
        if (aspectList == null)
        {
            aspectList = new AspectList();
            buildAspectList(aspectList);
        }
        return aspectList;
    }

    /**
     * Appends every report column to the given list in display order, mostly as Left (Base) and
     * Right (Sec.) pairs. Each aspect name must match a public getter on this class with "get"
     * removed, e.g. "LeftStageID" for getLeftStageID. Renaming a getter therefore also means
     * changing the string here. The method is package-private and takes the list as a parameter,
     * so getAspectList is the only caller shown, but the same columns can be added to any
     * AspectList.
     */
    static void buildAspectList(AspectList list)
    {
        // The class object is resolved through operationPairClassLiteral only while the static
        // cache is null. After that the cached value is reused across calls.
        Class pairClass = operationPairClass;
        if (pairClass == null)
            pairClass = operationPairClass = operationPairClassLiteral(); // resolved once, then cached
        // Shared values for the numeric argument of each add call: nc=12, lc=6, vc=20, tc=50,
        // ac=9. A few columns below pass 8 or 24 directly instead.
        final int nc = 12, lc = 6, vc = 20, tc = 50, ac = 9;
        // left hand column
        // non-layout (base layout) columns
        list.addStringAspect(pairClass, "LeftOperationNumber", "Oper# (Base)",
                lc, false);
        list.addStringAspect(pairClass, "LeftPDIdentifier",
                "Process Def (Base)", nc, false);
        // Columns whose getters return model objects (PDLogicalRecipe, MPDModule,
        // ProcessDefinition) are registered with RBObject.TYPE_CONVERTER, unlike the string and
        // integer columns.
        list.addAspect(pairClass, "LeftLogicalRecipe",
                "Logical Recipe (Base)", nc, RBObject.TYPE_CONVERTER);
        list.addAspect(pairClass, "LeftMPDModule", "Module (Base)", nc,
                RBObject.TYPE_CONVERTER);
        list.addAspect(pairClass, "LeftProcessDefinition",
                "Process Def (Base)", nc, RBObject.TYPE_CONVERTER);

        // right hand column
        // non-layout (base layout) columns
        list.addStringAspect(pairClass, "RightOperationNumber",
                "Oper# (Sec.)", lc, false);
        // The right-hand columns repeat the left-hand set in the same order, so the Base and Sec.
        // variants of a field appear in matching positions.
        list.addStringAspect(pairClass, "RightPDIdentifier",
                "Process Def (Sec.)", nc, false);
        list.addAspect(pairClass, "RightLogicalRecipe",
                "Logical Recipe (Sec.)", nc, RBObject.TYPE_CONVERTER);
        list.addAspect(pairClass, "RightMPDModule", "Module (Sec.)", nc,
                RBObject.TYPE_CONVERTER);
        list.addAspect(pairClass, "RightProcessDefinition",
                "Process Def (Sec.)", nc, RBObject.TYPE_CONVERTER);
        // From here on, Base and Sec. columns alternate one after the other instead of forming two
        // separate blocks.
        list.addStringAspect(pairClass, "LeftPhotoLayerIdentifier",
                "Photo Layer (Base)", lc, false);
        list.addStringAspect(pairClass, "RightPhotoLayerIdentifier",
                "Photo Layer (Sec.)", lc, false);
        // Boolean getters are registered with the yes/no converter from StandardFormats. Their
        // null result for an absent side goes through the same converter.
        list.addAspect(pairClass, "LeftMandatoryOperationRequiredFlag",
                "Mandatory (Base)", lc, StandardFormats
                        .getYesNoBooleanConverter());
        list.addAspect(pairClass, "RightMandatoryOperationRequiredFlag",
                "Mandatory (Sec.)", lc, StandardFormats
                        .getYesNoBooleanConverter());
        // Integer columns match the getters that box int results into Integer, so an absent side
        // can report null.
        list.addIntegerAspect(pairClass, "LeftResolvedLagTime",
                "Resolved Lag Time (Base)", lc, false);
        list.addIntegerAspect(pairClass, "RightResolvedLagTime",
                "Resolved Lag Time (Sec.)", lc, false);
        // The rework-count and associater columns use ac (9) rather than lc.
        list.addIntegerAspect(pairClass, "LeftMpdRwkCount",
                "MPD Rework Count (Base)", ac, false);
        list.addIntegerAspect(pairClass, "RightMpdRwkCount",
                "MPD Rework Count (Sec.)", ac, false);
        list.addIntegerAspect(pairClass, "LeftModRwkCount",
                "MOD Rework Count (Base)", ac, false);
        list.addIntegerAspect(pairClass, "RightModRwkCount",
                "MOD Rework Count (Sec.)", ac, false);
        list.addStringAspect(pairClass, "LeftLogicalRecipeAssociater",
                "LR Associater (Base)", ac, false);
        list.addStringAspect(pairClass, "RightLogicalRecipeAssociater",
                "LR Associater (Sec.)", ac, false);
        list.addStringAspect(pairClass, "LeftCarrierCateIdentifier",
                "Carrier Category (Base)", lc, false);
        list.addStringAspect(pairClass, "RightCarrierCateIdentifier",
                "Carrier Category (Sec.)", lc, false);
        list.addStringAspect(pairClass, "LeftStageID", "Stage ID (Base)", lc,
                false);
        list.addStringAspect(pairClass, "RightStageID", "Stage ID (Sec.)", lc,
                false);

        list.addAspect(pairClass, "LeftAutoBankInRequiredFlag",
                "Auto Bank In (Base)", lc, StandardFormats
                        .getYesNoBooleanConverter());
        list.addAspect(pairClass, "RightAutoBankInRequiredFlag",
                "Auto Bank In (Sec.)", lc,
                StandardFormats.getYesNoBooleanConverter());

        // Array-valued getters returning String[][] are added with plain addAspect and no
        // converter or flag.
        list.addAspect(pairClass, "LeftForceDownloadFlag",
                "Force Download (Base)", vc);
        list.addAspect(pairClass, "RightForceDownloadFlag",
                "Force Download (Sec.)", vc);
        list.addAspect(pairClass, "LeftRecipeBodyConfirmFlag",
                "Recipe Body Confirm (Base)", vc);
        list.addAspect(pairClass, "RightRecipeBodyConfirmFlag",
                "Recipe Body Confirm (Sec.)", vc);
        list.addAspect(pairClass, "LeftConditionDownloadFlag",
                "Conditional Download (Base)", vc);
        list.addAspect(pairClass, "RightConditionDownloadFlag",
                "Conditional Download (Sec.)", vc);
        list.addAspect(pairClass, "LeftPDName", "PD Name (Base)", vc);
        list.addAspect(pairClass, "RightPDName", "PD Name (Sec.)", vc);
        list.addAspect(pairClass, "LeftMPDUserDataSetArray",
                "MPD User Data Set (Base)", vc);
        list.addAspect(pairClass, "RightMPDUserDataSetArray",
                "MPD User Data Set (Sec.)", vc);
        list.addAspect(pairClass, "LeftDCSpecArray",
                "DC Specification in LR (Base)", vc);
        list.addAspect(pairClass, "RightDCSpecArray",
                "DC Specification in LR (Sec.)", vc);
        list.addAspect(pairClass, "LeftDCDefinitionSpecArray",
                "DC Definition in DC Spec (Base)", vc);
        list.addAspect(pairClass, "RightDCDefinitionSpecArray",
                "DC Definition in DC Spec (Sec.)", vc);
        list.addAspect(pairClass, "LeftReworkRouteContentsArray",
                "Rework Route Content (Base)", vc);
        list.addAspect(pairClass, "RightReworkRouteContentsArray",
                "Rework Route Content (Sec.)", vc);
        list.addAspect(pairClass, "LeftReworkERArray",
                "ER in Rework Route (Base)", vc);
        list.addAspect(pairClass, "RightReworkERArray",
                "ER in Rework Route (Sec.)", vc);
        // The responsible- and corresponding-operation columns pass the literal 8 instead of one
        // of the shared values.
        list.addStringAspect(pairClass, "LeftResolvedResponsibleOperation",
                "Resolved Res Oper (Base)", 8, false);
        list.addStringAspect(pairClass, "RightResolvedResponsibleOperation",
                "Resolved Res Oper (Sec.)", 8, false);
        list.addStringAspect(pairClass, "LeftSPEC_SPC_Operation",
                "Resolved Corresponding Oper (Base)", 8, false);
        list.addStringAspect(pairClass, "RightSPEC_SPC_Operation",
                "Resolved Corresponding (Sec.)", 8, false);
        list.addStringAspect(pairClass, "LeftResolvedQueueTimeAndOperation",
                "Resolved Queue Time/Oper (Base)", lc, false);
        list.addStringAspect(pairClass, "RightResolvedQueueTimeAndOperation",
                "Resolved Queue Time/Oper (Sec.)", lc, false);
        list.addStringAspect(pairClass, "LeftResolvedPre1Script",
                "Resolved Pre1 (Base)", nc, false);
        list.addStringAspect(pairClass, "RightResolvedPre1Script",
                "Resolved Pre1 (Sec.)", nc, false);
        list.addStringAspect(pairClass, "LeftResolvedPre2Script",
                "Resolved Pre2 (Base)", nc, false);
        list.addStringAspect(pairClass, "RightResolvedPre2Script",
                "Resolved Pre2 (Sec.)", nc, false);
        list.addStringAspect(pairClass, "LeftResolvedPostScript",
                "Resolved Post (Base)", nc, false);
        list.addStringAspect(pairClass, "RightResolvedPostScript",
                "Resolved Post (Sec.)", nc, false);

        // multi-line layout columns
        list.addAspect(pairClass, "LeftEquipmentRecipeArray",
                "Equipment - Recipe (Base)", vc);
        // Array columns from here on are grouped under the multi-line layout heading.
        // getNeededRows sizes a pair's row from whichever side needs more lines.
        list.addAspect(pairClass, "RightEquipmentRecipeArray",
                "Equipment - Recipe (Sec.)", vc);
        // This column's getter reads getBranchRouteArrayNoSpecials from the operation, not a plain
        // branch-route getter.
        list.addAspect(pairClass, "LeftBranchRouteArray",
                "Branch Routes (Base)", vc);
        list.addAspect(pairClass, "RightBranchRouteArray",
                "Branch Routes (Sec.)", vc);
        list.addAspect(pairClass, "LeftReworkRouteArray",
                "Rework Routes (Base)", vc);
        list.addAspect(pairClass, "RightReworkRouteArray",
                "Rework Routes (Sec.)", vc);

        list.addAspect(pairClass, "LeftDCSpecDescription",
                "DC Specification (Base)", vc);
        list.addAspect(pairClass, "RightDCSpecDescription",
                "DC Specification (Sec.)", vc);
        // DC specification items and logical recipe parameters use tc (50), the largest shared
        // value.
        list.addAspect(pairClass, "LeftDCSpecItemsArray",
                "DC Specification Items (Base)", tc);
        list.addAspect(pairClass, "RightDCSpecItemsArray",
                "DC Specification Items (Sec.)", tc);
        list.addAspect(pairClass, "LeftDCDefinitionArray",
                "DC Definition in LR(Base)", vc);
        list.addAspect(pairClass, "RightDCDefinitionArray",
                "DC Definition in LR(Sec.)", vc);
        // The user-data-set and plan-standards columns pass 24 directly.
        list.addAspect(pairClass, "LeftUserDataSetArray",
                "PD User Data Sets (Base)", 24);
        list.addAspect(pairClass, "RightUserDataSetArray",
                "PD User Data Sets (Sec.)", 24);
        list.addAspect(pairClass, "LeftPlanStandardsArray",
                "PD Plan Standards (Base)", 24);
        list.addAspect(pairClass, "RightPlanStandardsArray",
                "PD Plan Standards (Sec.)", 24);
        list.addAspect(pairClass, "LeftLRParametersArray",
                "Logical Recipe Parameters (Base)", tc);
        list.addAspect(pairClass, "RightLRParametersArray",
                "Logical Recipe Parameters (Sec.)", tc);
        list.addAspect(pairClass, "LeftLRUserDataSetArray",
                "LR User Data Sets (Base)", 24);
        list.addAspect(pairClass, "RightLRUserDataSetArray",
                "LR User Data Sets (Sec.)", 24);
        // The delta DC columns return model objects, so they use TYPE_CONVERTER like the logical
        // recipe and module columns.
        list.addAspect(pairClass, "LeftDeltaDCSpecification",
                "Delta DC Specification(Base)", nc, RBObject.TYPE_CONVERTER);
        // The right-hand delta specification aspect is named "RightDeltaDCSpecDescription" because
        // it must match getRightDeltaDCSpecDescription. The left one matches
        // getLeftDeltaDCSpecification.
        list.addAspect(pairClass, "RightDeltaDCSpecDescription",
                "Delta DC Specification(Sec.)", nc, RBObject.TYPE_CONVERTER);
        list.addAspect(pairClass, "LeftDeltaDCDefinition",
                "Delta DC Definition(Base)", nc, RBObject.TYPE_CONVERTER);
        list.addAspect(pairClass, "RightDeltaDCDefinition",
                "Delta DC Definition(Sec.)", nc, RBObject.TYPE_CONVERTER);
    }

    /**
     * Package-private cache for the class object used as the first argument of every add call.
     * buildAspectList fills it on its first run.
     */
    static Class operationPairClass;

    /**
     * Looks up the class by its fully qualified name. The string must match this class's package
     * and name exactly, or the lookup fails.
     */
    private static Class operationPairClassLiteral()
    {
        try
        {
            return Class
                    .forName("com.ibm.rb.client.tasks.flow_old.OperationPair");
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked ClassNotFoundException into a NoClassDefFoundError, an Error, so
            // buildAspectList and getAspectList need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * May return null; hasLeft tells whether a base operation is present.
     */
    public FlowReportOperation getLeftOperation()
    {
        return leftOperation;
    }

    /**
     * May return null; hasRight tells whether a secondary operation is present.
     */
    public FlowReportOperation getRightOperation()
    {
        return rightOperation;
    }

    /**
     * True exactly when a base operation was supplied.
     */
    public boolean hasLeft()
    {
        if (leftOperation != null)
            return true;
        return false;
    }

    /**
     * True exactly when a secondary operation was supplied.
     */
    public boolean hasRight()
    {
        if (rightOperation != null)
            return true;
        return false;
    }

    /**
     * Only a pair with both sides present can be a deep difference. The && chain short-circuits,
     * so the comparator is called only when both are non-null and receives the two
     * FlowReportOperation objects. Example: left present and right null gives false without
     * calling comp; both present with comp returning 0 also gives false.
     */
    public void deepCompare(Comparator comp)
    {
        deepDifference = (leftOperation != null) && (rightOperation != null)
                && (comp.compare(leftOperation, rightOperation) != 0);
    }

    /**
     * Reports the value stored by the last deepCompare. It is false if deepCompare was never
     * called.
     */
    public boolean isDeepDifference()
    {
        return deepDifference;
    }

    /**
     * Returns "" rather than null when the base side is absent. This getter has no column in
     * buildAspectList.
     */
    public String getLeftModuleIdentifier()
    {
        return (leftOperation != null ? leftOperation.getModuleIdentifier()
                : "");
    }

    /**
     * Returns "" when absent. The value comes from getModOperNumber and is shown in the "Oper#
     * (Base)" column.
     */
    public String getLeftOperationNumber()
    {
        return (leftOperation != null ? leftOperation.getModOperNumber() : "");
    }

    /**
     * Returns "" when absent. Any SMException from the operation passes straight to the caller.
     * This getter has no column in buildAspectList.
     */
    public String getLeftLRIdentifier() throws SMException
    {
        return (leftOperation != null ? leftOperation
                .getLogicalRecipeIdentifier() : "");
    }

    /**
     * Returns "" when absent. The value is the operation's getIdentifier and fills the
     * process-definition identifier column.
     */
    public String getLeftPDIdentifier()
    {
        return (leftOperation != null ? leftOperation.getIdentifier() : "");
    }

    /**
     * Returns null when absent. init calls getSetupState on the result.
     */
    public PDLogicalRecipe getLeftLogicalRecipe() throws SMException
    {
        return leftOperation != null ? leftOperation.getPDLogicalRecipe()
                : null;
    }

    /**
     * Returns null when absent. init uses this getter as well.
     */
    public MPDModule getLeftMPDModule()
    {
        return leftOperation != null ? leftOperation.getMpdModule() : null;
    }

    /**
     * Returns null when absent. It has no column in buildAspectList and is used by init.
     */
    public AbstractModProcessDefinition getLeftMPDModProcessDefinition()
    {
        return leftOperation != null ? leftOperation.getAbstractModPD() : null;
    }

    /**
     * Returns null when absent and fills the "Process Def (Base)" model-object column.
     */
    public ProcessDefinition getLeftProcessDefinition()
    {
        return leftOperation != null ? leftOperation.getProcessDefinition()
                : null;
    }

    // ------------=== right side ===------------------------//
    public String getRightModuleIdentifier()
    {
        // Right-hand counterpart of getLeftModuleIdentifier, with the same "" placeholder.
        return (rightOperation != null ? rightOperation.getModuleIdentifier()
                : "");
    }

    /**
     * Returns "" when the secondary side is absent, matching the left-hand operation-number
     * getter.
     */
    public String getRightOperationNumber()
    {
        return (rightOperation != null ? rightOperation.getModOperNumber() : "");
    }

    /**
     * Returns "" when absent. An SMException from the operation propagates.
     */
    public String getRightLRIdentifier() throws SMException
    {
        return (rightOperation != null ? rightOperation
                .getLogicalRecipeIdentifier() : "");
    }

    public String getRightPDIdentifier()
    {
        return (rightOperation != null ? rightOperation.getIdentifier() : "");
    }

    /**
     * Returns null when absent. init calls getSetupState on the result.
     */
    public PDLogicalRecipe getRightLogicalRecipe() throws SMException
    {
        return rightOperation != null ? rightOperation.getPDLogicalRecipe()
                : null;
    }

    public MPDModule getRightMPDModule()
    {
        return rightOperation != null ? rightOperation.getMpdModule() : null;
    }

    /**
     * Returns null when absent. It has no column in buildAspectList and is used by init.
     */
    public AbstractModProcessDefinition getRightMPDModProcessDefinition()
    {
        return rightOperation != null ? rightOperation.getAbstractModPD()
                : null;
    }

    public ProcessDefinition getRightProcessDefinition()
    {
        return rightOperation != null ? rightOperation.getProcessDefinition()
                : null;
    }

    // ----------------------------------------------------------
    public String getLeftPhotoLayerIdentifier()
    {
        // Unlike the identifier getters above, this returns null, not "", when the base side is
        // absent.
        return leftOperation != null ? leftOperation
                .getPhotoLayerIdentifier() : null;
    }

    public String getRightPhotoLayerIdentifier()
    {
        return rightOperation != null ? rightOperation
                .getPhotoLayerIdentifier() : null;
    }

    /**
     * Boxes the primitive flag into a Boolean so an absent side can be null. Boolean.valueOf
     * returns the shared TRUE or FALSE instances.
     */
    public Boolean getLeftMandatoryOperationRequiredFlag() throws SMException
    {
        return leftOperation != null ? (Boolean
                .valueOf(leftOperation.getMandatoryOperationRequiredFlag()))
                : null;
    }

    public Boolean getRightMandatoryOperationRequiredFlag() throws SMException
    {
        return rightOperation != null ? (Boolean
                .valueOf(rightOperation.getMandatoryOperationRequiredFlag()))
                : null;
    }

    /**
     * Boxes the int into a new Integer. An absent side gives null, not 0, so a missing operation
     * is not shown as zero lag.
     */
    public Integer getLeftResolvedLagTime() throws SMException
    {
        return leftOperation != null ? new Integer(leftOperation
                .getResolvedLagTime()) : null;
    }

    public Integer getRightResolvedLagTime() throws SMException
    {
        return rightOperation != null ? new Integer(rightOperation
                .getResolvedLagTime()) : null;
    }

    /**
     * Same boxing pattern as the lag time: null when absent, otherwise the operation's count.
     */
    public Integer getLeftMpdRwkCount() throws SMException
    {
        return leftOperation != null ? new Integer(leftOperation
                .getMpdRwkCount()) : null;
    }

    public Integer getRightMpdRwkCount() throws SMException
    {
        return rightOperation != null ? new Integer(rightOperation
                .getMpdRwkCount()) : null;
    }

    public Integer getLeftModRwkCount() throws SMException
    {
        return leftOperation != null ? new Integer(leftOperation
                .getModRwkCount()) : null;
    }

    public Integer getRightModRwkCount() throws SMException
    {
        return rightOperation != null ? new Integer(rightOperation
                .getModRwkCount()) : null;
    }

    /**
     * Returns null when absent. An SMException from the operation propagates to the caller.
     */
    public String getLeftLogicalRecipeAssociater() throws SMException
    {
        return leftOperation != null ? leftOperation
                .getLogicalRecipeAssociater() : null;
    }

    public String getRightLogicalRecipeAssociater() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getLogicalRecipeAssociater() : null;
    }

    /**
     * Returns null when absent. This getter declares no SMException.
     */
    public String getLeftCarrierCateIdentifier()
    {
        return leftOperation != null ? leftOperation.getCarrierCateIdentifier()
                : null;
    }

    public String getRightCarrierCateIdentifier()
    {
        return rightOperation != null ? rightOperation
                .getCarrierCateIdentifier() : null;
    }

    /**
     * Returns null when absent. This getter declares no SMException.
     */
    public String getLeftStageID()
    {
        return leftOperation != null ? leftOperation.getStageID() : null;
    }

    public String getRightStageID()
    {
        return rightOperation != null ? rightOperation.getStageID() : null;
    }

    /**
     * Boxed with Boolean.valueOf like the mandatory flag, and null when absent.
     */
    public Boolean getLeftAutoBankInRequiredFlag() throws SMException
    {
        return leftOperation != null ? (Boolean
                .valueOf(leftOperation.getAutoBankInRequiredFlag())) : null;
    }

    public Boolean getRightAutoBankInRequiredFlag() throws SMException
    {
        return rightOperation != null ? (Boolean
                .valueOf(rightOperation.getAutoBankInRequiredFlag())) : null;
    }

    /**
     * The String[][] from the operation is returned directly, with no change made here. It is null
     * when the base side is absent.
     */
    public String[][] getLeftForceDownloadFlag() throws SMException
    {
        return leftOperation != null ? leftOperation.getForceDownloadFlag()
                : null;
    }

    public String[][] getRightForceDownloadFlag() throws SMException
    {
        return rightOperation != null ? rightOperation.getForceDownloadFlag()
                : null;
    }

    public String[][] getLeftRecipeBodyConfirmFlag() throws SMException
    {
        return leftOperation != null ? leftOperation.getRecipeBodyConfirmFlag()
                : null;
    }

    public String[][] getRightRecipeBodyConfirmFlag() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getRecipeBodyConfirmFlag() : null;
    }

    public String[][] getLeftConditionDownloadFlag() throws SMException
    {
        return leftOperation != null ? leftOperation.getConditionDownloadFlag()
                : null;
    }

    public String[][] getRightConditionDownloadFlag() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getConditionDownloadFlag() : null;
    }

    /**
     * Returns null when absent and fills the "PD Name (Base)" column.
     */
    public String getLeftPDName() throws SMException
    {
        return leftOperation != null ? leftOperation.getPDName() : null;
    }

    public String getRightPDName() throws SMException
    {
        return rightOperation != null ? rightOperation.getPDName() : null;
    }

    public String[][] getLeftMPDUserDataSetArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getMPDUserDataSetArray()
                : null;
    }

    public String[][] getRightMPDUserDataSetArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getMPDUserDataSetArray()
                : null;
    }

    /**
     * Fills the "DC Definition in DC Spec" column. getLeftDCDefinitionArray below fills the
     * separate "DC Definition in LR" column.
     */
    public String[][] getLeftDCDefinitionSpecArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getDCDefinitionSpecArray()
                : null;
    }

    public String[][] getRightDCDefinitionSpecArray() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getDCDefinitionSpecArray() : null;
    }

    /**
     * Fills the "DC Specification in LR" column, which is separate from getLeftDCSpecDescription.
     */
    public String[][] getLeftDCSpecArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getDCSpecArray() : null;
    }

    public String[][] getRightDCSpecArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getDCSpecArray() : null;
    }

    public String[][] getLeftReworkRouteContentsArray() throws SMException
    {
        return leftOperation != null ? leftOperation
                .getReworkRouteContentsArray() : null;
    }

    public String[][] getRightReworkRouteContentsArray() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getReworkRouteContentsArray() : null;
    }

    public String[][] getLeftReworkERArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getReworkERArray() : null;
    }

    public String[][] getRightReworkERArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getReworkERArray()
                : null;
    }

    /**
     * The resolved responsible operation is a string, null when absent.
     */
    public String getLeftResolvedResponsibleOperation() throws SMException
    {
        return leftOperation != null ? leftOperation
                .getResolvedResponsibleOperation() : null;
    }

    public String getRightResolvedResponsibleOperation() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getResolvedResponsibleOperation() : null;
    }

    /**
     * The underscore-separated name matches the aspect "LeftSPEC_SPC_Operation" character for
     * character.
     */
    public String getLeftSPEC_SPC_Operation() throws SMException
    {
        return leftOperation != null ? leftOperation.getSPEC_SPC_Operation()
                : null;
    }

    public String getRightSPEC_SPC_Operation() throws SMException
    {
        return rightOperation != null ? rightOperation.getSPEC_SPC_Operation()
                : null;
    }

    public String getLeftResolvedQueueTimeAndOperation() throws SMException
    {
        return leftOperation != null ? leftOperation
                .getResolvedQueueTimeAndOperation() : null;
    }

    public String getRightResolvedQueueTimeAndOperation() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getResolvedQueueTimeAndOperation() : null;
    }

    /**
     * The three resolved-script getters follow the same pattern: the operation's string, or null
     * when absent.
     */
    public String getLeftResolvedPre1Script() throws SMException
    {
        return leftOperation != null ? leftOperation.getResolvedPre1Script()
                : null;
    }

    public String getRightResolvedPre1Script() throws SMException
    {
        return rightOperation != null ? rightOperation.getResolvedPre1Script()
                : null;
    }

    public String getLeftResolvedPre2Script() throws SMException
    {
        return leftOperation != null ? leftOperation.getResolvedPre2Script()
                : null;
    }

    public String getRightResolvedPre2Script() throws SMException
    {
        return rightOperation != null ? rightOperation.getResolvedPre2Script()
                : null;
    }

    public String getLeftResolvedPostScript() throws SMException
    {
        return leftOperation != null ? leftOperation.getResolvedPostScript()
                : null;
    }

    public String getRightResolvedPostScript() throws SMException
    {
        return rightOperation != null ? rightOperation.getResolvedPostScript()
                : null;
    }

    public String[][] getLeftEquipmentRecipeArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getEquipmentRecipeArray()
                : null;
    }

    public String[][] getRightEquipmentRecipeArray() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getEquipmentRecipeArray() : null;
    }

    /**
     * Delegates to getBranchRouteArrayNoSpecials, so this column shows that variant of the branch
     * routes. The result is null when absent.
     */
    public String[][] getLeftBranchRouteArray() throws SMException
    {
        return leftOperation != null ? leftOperation
                .getBranchRouteArrayNoSpecials() : null;
    }

    /**
     * Right-hand counterpart, also using the NoSpecials variant.
     */
    public String[][] getRightBranchRouteArray() throws SMException
    {
        return rightOperation != null ? rightOperation
                .getBranchRouteArrayNoSpecials() : null;
    }

    public String[][] getLeftReworkRouteArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getReworkRouteArray()
                : null;
    }

    public String[][] getRightReworkRouteArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getReworkRouteArray()
                : null;
    }

    /**
     * Although the name says Description, this returns a String[][] like the other array columns.
     */
    public String[][] getLeftDCSpecDescription() throws SMException
    {
        return leftOperation != null ? leftOperation.getDCSpecDescription()
                : null;
    }

    public String[][] getRightDCSpecDescription() throws SMException
    {
        return rightOperation != null ? rightOperation.getDCSpecDescription()
                : null;
    }

    public String[][] getLeftDCSpecItemsArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getDCSpecItemsArray()
                : null;
    }

    public String[][] getRightDCSpecItemsArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getDCSpecItemsArray()
                : null;
    }

    /**
     * Returns the model object, or null when absent. The aspect list pairs it with TYPE_CONVERTER.
     */
    public DeltaDCSpecification getLeftDeltaDCSpecification()
            throws SMException
    {
        return leftOperation != null ? leftOperation
                .getDeltaDCSpecification() : null;
    }

    /**
     * Named ...SpecDescription but returns the same DeltaDCSpecification as the left-hand
     * getDeltaDCSpecification call. The aspect list refers to this exact name.
     */
    public DeltaDCSpecification getRightDeltaDCSpecDescription()
            throws SMException
    {
        return rightOperation != null ? rightOperation
                .getDeltaDCSpecification() : null;
    }

    /**
     * Returns null when absent. The model object is shown through TYPE_CONVERTER.
     */
    public DeltaDCDefinition getLeftDeltaDCDefinition() throws SMException
    {
        return leftOperation != null ? leftOperation.getDeltaDCDefinition()
                : null;
    }

    public DeltaDCDefinition getRightDeltaDCDefinition() throws SMException
    {
        return rightOperation != null ? rightOperation.getDeltaDCDefinition()
                : null;
    }

    /**
     * Fills "PD User Data Sets". getLeftLRUserDataSetArray and getLeftMPDUserDataSetArray fill
     * separate columns.
     */
    public String[][] getLeftUserDataSetArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getUserDataSetArray()
                : null;
    }

    public String[][] getRightUserDataSetArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getUserDataSetArray()
                : null;
    }

    public String[][] getLeftLRUserDataSetArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getLRUserDataSetArray()
                : null;
    }

    public String[][] getRightLRUserDataSetArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getLRUserDataSetArray()
                : null;
    }

    public String[][] getLeftPlanStandardsArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getPlanStandardsArray()
                : null;
    }

    public String[][] getRightPlanStandardsArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getPlanStandardsArray()
                : null;
    }

    /**
     * Fills "Logical Recipe Parameters", one of the tc-sized columns.
     */
    public String[][] getLeftLRParametersArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getLRParametersArray()
                : null;
    }

    public String[][] getRightLRParametersArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getLRParametersArray()
                : null;
    }

    /**
     * Fills "DC Definition in LR", separate from getLeftDCDefinitionSpecArray.
     */
    public String[][] getLeftDCDefinitionArray() throws SMException
    {
        return leftOperation != null ? leftOperation.getDCDefinitionArray()
                : null;
    }

    public String[][] getRightDCDefinitionArray() throws SMException
    {
        return rightOperation != null ? rightOperation.getDCDefinitionArray()
                : null;
    }

    /**
     * Each side defaults to 1 and is replaced by that operation's own count when present. The
     * larger value wins, so both halves of the row fit. Example: left needs 3 rows and right is
     * absent, giving max(3, 1) = 3; with both sides absent the result is 1. visableSet is passed
     * to each operation unchanged.
     */
    public int getNeededRows(Set visableSet)
    {
        int l = 1, r = 1;
        if (leftOperation != null)
            l = leftOperation.getNeededRows(visableSet);
        if (rightOperation != null)
            r = rightOperation.getNeededRows(visableSet);
        return Math.max(l, r);
    }

    /**
     * Each getter is called twice, once for the null test and once for the call. The left side is
     * processed before the right, and an SMException from any step stops the remaining steps.
     */
    public void init() throws SMException
    { // touch each displayed value once so its setup state is loaded
        // getSetupState is called only for its effect here, and its return value is ignored.
        if (getLeftLogicalRecipe() != null)
            getLeftLogicalRecipe().getSetupState();
        if (getLeftMPDModule() != null)
            getLeftMPDModule().getSetupState();
        // No null test is needed because this getter returns "" for an absent side. Its return
        // value is not used.
        getLeftOperationNumber();
        if (getLeftMPDModProcessDefinition() != null)
            getLeftMPDModProcessDefinition().getSetupState();
        // The right side repeats the left-hand sequence in the same order.
        if (getRightLogicalRecipe() != null)
            getRightLogicalRecipe().getSetupState();
        if (getRightMPDModule() != null)
            getRightMPDModule().getSetupState();
        // Like the left-hand call, this needs no null test and its result is not used.
        getRightOperationNumber();
        if (getRightMPDModProcessDefinition() != null)
            getRightMPDModProcessDefinition().getSetupState();
    }
}
