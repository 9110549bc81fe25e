/*
 * Checks that each operation's process definition has a default logical recipe whose identifier
 * relates to the seeRtBld pattern in a way set by the allow list and by whether the PD has logical
 * recipe associations. configure(BRProperties) loads the pattern and the list, and applyRuleTo
 * reads both fields, so it depends on configure having run first; the configure(Map) overload does
 * nothing. Every failed check is reported through addRuleViolation, and getRuleDocumentation
 * restates the same decision table.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.List;
import java.util.Map;

/**
 * This is the Business Rule classes to check whether default LR follow the naming
 * convention.
 *
 * This is used to verify the process defintion details.
 *
 * @see BusinessRule
 *
 */
public class CheckDefaultLogicalRecipe extends BusinessRule {

    /** seeRtBld pattern */
    private StringPattern seeRtBld = null;
    /** allow lrs list */
    private List allowLRPatterns = null;

    /** seeRtBld param name */
    public static final String PRM_SEE_RT_BLD = "SEE_RT_BLD";
    /** list of allowed patterns */
    public static final String PRM_ALLOW_LR = "ALLOW_LR";

    /**
     * Configure the rule.
     */
    public void configure(Map fromFile) {
        // none
    }

    /**
     * @see BusinessRule#getRuleDescription()
     */
    public String getRuleDescription() {
        return "Default Logical Recipe";
    }

    /**
     * @see BusinessRule#configure(BRProperties)
     */
    protected void configure(BRProperties prm) {
        // Both required parameters are read here; applyRuleTo dereferences both fields without a
        // null check.
        seeRtBld = prm.requireStringPattern(PRM_SEE_RT_BLD);
        allowLRPatterns = prm.requireStringPatternList(PRM_ALLOW_LR);
    }

    /**
     * @see BusinessRule#applyRuleTo(BROperation, int)
     */
    public void applyRuleTo(BROperation op, int index) throws SMException {
        ProcessDefinition pd = op.getProcessDefinition();
        PDLogicalRecipe defLR = pd.getDefaultLogicalRecipe();
        // A missing default LR is reported once and ends the check for this operation, so no
        // pattern checks run.
        if (defLR == null) {
            addRuleViolation(op, "Does not have a default LR");
        } else {
            String pdId = pd.getIdentifier();

            // A PD matching any allow pattern gets a two-sided check: with LR associations its
            // default LR must match seeRtBld, without them it must not. For example, an allowed PD
            // with no associations whose default LR matches the pattern yields the "Does not have
            // LR associations" violation.
            if (matchesAny(pdId, allowLRPatterns)) {
                if (pd.hasLogicalRecipeAssociations()) {
                    if (!seeRtBld.matches(defLR.getIdentifier())) {
                        addRuleViolation(op, new StringBuffer("Has LR associations and default LR does not match '")
                            .append(seeRtBld.getPattern())
                            .append("'")
                            .toString());
                    }
                } else {
                    if (seeRtBld.matches(defLR.getIdentifier())) {
                        addRuleViolation(op, new StringBuffer("Does not have LR associations and default LR matches '")
                            .append(seeRtBld.getPattern())
                            .append("'")
                            .toString());
                    }
                }
            } else {
                // A PD outside the allow list must have a default LR matching seeRtBld, whether or
                // not it has associations.
                if (!seeRtBld.matches(defLR.getIdentifier())) {
                    addRuleViolation(op, new StringBuffer("Default LR does not match '")
                        .append(seeRtBld.getPattern())
                        .append("'")
                        .toString());
                }
            }
        }
    }

    /**
     * @see BusinessRule#getRuleDocumentation()
     */
    public String getRuleDocumentation() {
        // The text names the parameter keys, not the configured pattern values.
        return "The PD must have a default LR\n" +
                "If the PD is listed in '" + PRM_ALLOW_LR + "'\n" +
                "   if the PD has LR associations the default LR must match '" + PRM_SEE_RT_BLD + "' " +
                "  otherwise the default LR must not match '" + PRM_SEE_RT_BLD + "' " +
                "otherwise\n" +
                "   the default LR must match '" + PRM_SEE_RT_BLD + "'";
    }
} // CheckDefaultLogicalRecipe.
