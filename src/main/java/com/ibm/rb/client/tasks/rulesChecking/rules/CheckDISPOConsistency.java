package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.Iterator;
import java.util.List;

/**
 * This module contains the Business Rule class to check if the PD and LR
 * have consistent identifiers.
 *
 * @see Recipe
 */
public class CheckDISPOConsistency extends BusinessRule {

    /** pattern that the PD and LR id should match */
    StringPattern dispoPattern = null;
    /** LR patterns exempt from the check */
    List lrDispoList = null;
    /** pattern config param */
    private static final String PRM_DISPO = "DISPO";
    /** lr list config param */
    private static final String PRM_LR_DISPO = "LR_DISPO";

    /**
     * Default Constructor
     */
    public CheckDISPOConsistency() {}

    /**
     * @see BusinessRule#getRuleDescription()
     */
    public String getRuleDescription() {
        return "Check DISPO Consistency";
    }

    /**
     * @see BusinessRule#configure(BRProperties)
     */
    protected void configure(BRProperties prm) {
        dispoPattern = prm.requireStringPattern(PRM_DISPO);
        lrDispoList = prm.requireStringPatternList(PRM_LR_DISPO);
    }

    /**
     * @see BusinessRule#getInitLevel()
     */
    public int getInitLevel() {
        return 4;
    }

    /**
     * @see BusinessRule#applyRuleTo(BROperation, int)
     */
    public void applyRuleTo(BROperation op, int index) throws SMException {
		// violations = not in list of LRs and matches 'DISPO'
        if (op.getPDLogicalRecipe() == null) {
            // Without a resolved LR the rule adds neither info nor a violation.
            return;
        }
        // An LR matching any LR_DISPO pattern exempts the whole operation. The PD, LR and ERs are
        // then left unchecked and only an info message is added.
        if (!matchesAny(op.getPDLogicalRecipe().getIdentifier(), lrDispoList)) {
            // A match is what is rejected here. The PD and LR are tested independently, so one
            // operation can get both violations.
            if (dispoPattern.matches(op.getProcessDefinitionIdentifier())) {
                addRuleViolation(op, new StringBuffer("Invalid DISPO PD - matches ")
                    .append(dispoPattern.getPattern())
                    .toString());
            }
            if (dispoPattern.matches(op.getPDLogicalRecipe().getIdentifier())) {
                addRuleViolation(op, new StringBuffer("Invalid DISPO LR - matches ")
                    .append(dispoPattern.getPattern())
                    .toString());
            }
            // Each matching ER adds its own violation. The message names only the pattern, not the
            // recipe.
            for (Iterator iter = op.getRecipes().iterator(); iter.hasNext(); ) {
                Recipe r = (Recipe) iter.next();
                if (dispoPattern.matches(r.getIdentifier())) {
                    addRuleViolation(op, new StringBuffer("Invalid DISPO ER - matches ")
                        .append(dispoPattern.getPattern())
                        .toString());
                }
            }
        } else {
            addRuleInfo(op, "LR matches " + PRM_LR_DISPO);
        }
    } // applyRuleTo().

    /**
     * @see BusinessRule#getRuleDocumentation()
     */
    public String getRuleDocumentation() {
        return "If the resolved LR is not in '" + PRM_LR_DISPO +"'\n" +
                "   the PD, LR, and all ERs must not match '" + PRM_DISPO + "'";
    }
    
} // CheckDISPOConsistency.
