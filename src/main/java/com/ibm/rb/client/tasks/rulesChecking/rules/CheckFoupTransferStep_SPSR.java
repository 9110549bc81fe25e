/*
 * Enforces, across consecutive operations, that a carrier category change from FEOL to NIOL, NIOL
 * to BEOL or FEOL to BEOL happens on an operation that matches the PD patterns and none of the
 * EXCEPT_PD patterns. It also flags any move from NIOL or BEOL back to an earlier category.
 * configure loads both lists and clears cnt. applyRuleTo keeps the previous category in cnt, so
 * its result depends on being called once per operation in route order, and it ignores pos.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.List;

public class CheckFoupTransferStep_SPSR extends BusinessRule {
    
    /**
     * Patterns an operation identifier must match to count as a transfer step.
     */
    private List pdList = null;

    private static final String PRM_PD = "PD";
    
    /**
     * Patterns that disqualify an operation even when it matches pdList.
     */
    private List except_pdList = null;
    
    private static final String PRM_EXCEPT_PD = "EXCEPT_PD";
    
    // Carrier category of the previous operation: 1 = FEOL, 2 = NIOL, 3 = BEOL, 0 = none
    int cnt = 0;

    // Override to indicate what this rule applies to
    public String getRuleDescription() {
        return "Foup Transfer Steps";
    }

    // Override to contain an explanation for what the rule
    // does, when it might be violated, and what to do to
    // fix the situation.
    public String getRuleDocumentation() {
        return "Foup transfer step(PD=MHS* except MHS*ORDER*) is required when carrier category change from FEOL to NIOL, NIOL to BEOL or FEOL to BEOL.";
    }

    // Override to contain the rule's functionality.
    public void applyRuleTo(BROperation op, int pos) throws SMException {
        MPDModProcessDefinition mpdModPd = op.getMpdModPD();

        // An operation with no carrier category leaves cnt unchanged, so the next categorised
        // operation is compared with the last categorised one.
        objectIdentifier_struct carrierID = mpdModPd.getCarrierCategoryOI();
        if (carrierID != null) {
            // cnt is cleared before each comparison, so only one of these three blocks runs per
            // call. A category other than FEOL, NIOL or BEOL therefore leaves cnt at 0. Example:
            // FEOL followed by NIOL on an operation outside pdList gives the FEOL to NIOL
            // violation.
            if (cnt == 1) {
                cnt = 0;
                if (carrierID.identifier.equals("NIOL")) {
                    // The operation that carries the new category must itself be the transfer
                    // step, and the previous operation is not examined.
                    if (!matchesAny(op.getIdentifier(), pdList) || matchesAny(op.getIdentifier(), except_pdList))
                        addRuleViolation(op, "No Foup Transfer Step from FEOL to NIOL.");
                }
                if (carrierID.identifier.equals("BEOL")) {
                    if (!matchesAny(op.getIdentifier(), pdList) || matchesAny(op.getIdentifier(), except_pdList))
                        addRuleViolation(op, "No Foup Transfer Step from FEOL to BEOL.");
                }
            }
            if (cnt == 2) {
                cnt = 0;
                if (carrierID.identifier.equals("BEOL")) {
                    if (!matchesAny(op.getIdentifier(), pdList) || matchesAny(op.getIdentifier(), except_pdList))
                        addRuleViolation(op, "No Foup Transfer Step from NIOL to BEOL.");
                }
                if (carrierID.identifier.equals("FEOL")) {
                    addRuleViolation(op, "Incorrect Carrier Category transfer from NIOL to FEOL");
                }
            }
            if (cnt == 3) {
                cnt = 0;
                if (carrierID.identifier.equals("FEOL")) {
                    addRuleViolation(op, "Incorrect Carrier Category transfer from BEOL to FEOL");
                }
                if (carrierID.identifier.equals("NIOL")) {
                    addRuleViolation(op, "Incorrect Carrier Category transfer from BEOL to NIOL");
                }
            }            
            
            // An operation with the same category as the previous one, such as FEOL after FEOL,
            // raises nothing above and simply sets cnt again.
            if (carrierID.identifier.equals("FEOL")) {
                cnt = 1;
            }
            if (carrierID.identifier.equals("NIOL")) {
                cnt = 2;
            }
            if (carrierID.identifier.equals("BEOL")) {
                cnt = 3;
            }
        }

    }

    protected void configure(BRProperties properties) {
        pdList = properties.requireStringPatternList(PRM_PD);
        except_pdList = properties.requireStringPatternList(PRM_EXCEPT_PD);
        cnt = 0;
    }
}
