/*
 * Checks the association of an operation's resolved logical recipe, using include and exclude PD
 * patterns. An association with a single Product is always reported. A PD that matches an include
 * pattern and no exclude pattern must also have its LR associated with a Product Group. Both lists
 * are read in configure and used on each call of applyRuleTo.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Check for LR association rule with PD include and exclude patterns
 *
 */
public class CheckLRAssociations130 extends BusinessRule {

    // global param values
    List includePatternList;
    /**
     * PD patterns that override the include list.
     */
    List excludePatternList;

    private static final String PRM_INCLUDE_PD = "PD_INCLUDES_REGEX";
    private static final String PRM_EXCLUDE_PD = "PD_EXCLUDES_REGEX";

    protected void configure(BRProperties properties) {
        includePatternList = properties.requireStringPatternList(PRM_INCLUDE_PD); 
        excludePatternList = properties.requireStringPatternList(PRM_EXCLUDE_PD); 
    }

    public String getRuleDescription() {
        return "LR Associations";
    }


    public void applyRuleTo(BROperation operation, int index) throws SMException {

        // The initial false value holds when the PD matches neither list.
        boolean isPat = false;

        // Exclusion wins: a PD matching both lists is not treated as pattern-specific, so only the
        // Product check below applies to it.
        if (matchesAny(operation.getProcessDefinitionIdentifier(), excludePatternList)) {
            isPat = false;
        }
        else {
            isPat = matchesAny(operation.getProcessDefinitionIdentifier(), includePatternList);
        }

        PDLogicalRecipe pdlr = operation.getPDLogicalRecipe();

        // Without a resolved LR nothing is reported.
        if (pdlr != null) {
            if (pdlr.getAssociaterType() == IProductAssociater.TYPE_PRODUCT) {
                addRuleViolation(operation, "LR product association " + pdlr.getAssociaterName() + " -> "
                        + pdlr.getLogicalRecipe().getIdentifier() + " is not allowed");
            }

            // Any associater type other than Product Group is reported here, including Technology.
            if (isPat && pdlr.getAssociaterType() != IProductAssociater.TYPE_PRODUCT_GROUP) {
                addRuleViolation(operation, "LR product group association " + pdlr.getAssociaterName() + " -> "
                        + pdlr.getLogicalRecipe().getIdentifier() + " is not match");
            }
        }

    }

    public String getRuleDocumentation() {
        return "The resolved LR must not be associated by a Product\n" +
        "The resolved LR for a specific PD must associated by a Product Group";
    }

}
