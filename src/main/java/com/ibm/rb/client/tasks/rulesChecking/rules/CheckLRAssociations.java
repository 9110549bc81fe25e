/*
 * Checks how the resolved logical recipe of an operation is associated. An association with a
 * single Product is always reported. When the PD identifier matches any configured include
 * pattern, the association must also be to a Product Group. The two checks are independent, so a
 * Product association on a matching PD yields two violations.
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
 * Check for LR association rule
 *
 */
public class CheckLRAssociations extends BusinessRule {

    // global param values
    List includePatternList;
    
    /**
     * Property key for the regex list that marks PDs needing a Product Group association.
     */
    private static final String PRM_INCLUDE_PD = "PD_INCLUDES_REGEX";

    /**
     * applyRuleTo matches against this list, so it is filled from the properties here.
     */
    protected void configure(BRProperties properties) {
        includePatternList = properties.requireStringPatternList(PRM_INCLUDE_PD); 
    }

    public String getRuleDescription() {
        return "LR Associations";
    }


    public void applyRuleTo(BROperation operation, int index) throws SMException {


        boolean isPat = matchesAny(operation.getProcessDefinitionIdentifier(), includePatternList);

        PDLogicalRecipe pdlr = operation.getPDLogicalRecipe();

        // An operation without a resolved LR produces no violation under this rule.
        if (pdlr != null) {
            if (pdlr.getAssociaterType() == IProductAssociater.TYPE_PRODUCT) {
                addRuleViolation(operation, "LR product association " + pdlr.getAssociaterName() + " -> "
                        + pdlr.getLogicalRecipe().getIdentifier() + " is not allowed");
            }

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
