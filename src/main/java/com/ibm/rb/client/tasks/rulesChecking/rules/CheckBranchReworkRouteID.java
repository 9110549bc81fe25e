package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * This is the Business Rule classes to check whether all the branch and reworks are
 * compliance with naming convention
 *
 * @see BusinessRule
 *
 */
public class CheckBranchReworkRouteID extends BusinessRule {

    /** branch route patterns exempt from the branch pattern check */
    private List notPorList = null;
    /** pattern for single branch */
    private StringPattern pBranchPat = null;
    /** pattern forSPSR branch */
    private StringPattern dBranchPat = null;
    /** pattern for single rework */
    private StringPattern pReworkPat = null;
    /** pattern for SPSR rework */
    private StringPattern dReworkPat = null;

    /** list of process definition identifers to ignore */
    private static final String PRM_NOT_POR = "NOT_POR";
    /** single branch process definition */
    private static final String PRM_P_BRANCH = "P_BRANCH";
    /** SPSR branch process definition */
    private static final String PRM_D_BRANCH = "D_BRANCH";
    /** single rework process definition */
    private static final String PRM_P_REWORK = "P_REWORK";
    /** SPSR rework process definition */
    private static final String PRM_D_REWORK = "D_REWORK";

    /**
     * Configure the rule.
     */
    protected void configure(BRProperties prms) {
        // These fields stay null until configure runs, so applyRuleTo depends on it having run
        // first.
        notPorList = prms.requireStringPatternList(PRM_NOT_POR);
        pBranchPat = prms.requireStringPattern(PRM_P_BRANCH);
        dBranchPat = prms.requireStringPattern(PRM_D_BRANCH);
        pReworkPat = prms.requireStringPattern(PRM_P_REWORK);
        dReworkPat = prms.requireStringPattern(PRM_D_REWORK);
    }

    /**
     * @see BusinessRule#getRuleDescription()
     */
    public String getRuleDescription() {
        return "Branch/Rework Route ID";
    }

    /**
     * @see BusinessRule#applyRuleTo(BROperation, int)
     */
    public void applyRuleTo(BROperation op, int index) throws SMException {
    	//verify there are no d* routes at module level
        validateModBr(op, "Branch", op.getModPD().getBranchAttachmentList());

    	
    	
        // Only the first character of the main PD identifier picks the pattern set. An empty
        // identifier throws StringIndexOutOfBoundsException. Any first character other than 'P' or
        // 'D' skips both checks, so only the module-level check applies.
        char rt = getBusinessRuleEngine().getMainProcessDefinition().getIdentifier().charAt(0);
        if (rt == 'P') {
            // Rework routes are never exempted through NOT_POR. Only branch routes pass checkPor
            // as true.
            validate(op, "Rework", op.getReworkRoutes(), pReworkPat, false);
            validate(op, "Branch", op.getBranchRoutes(), pBranchPat, true);
        } else if (rt == 'D') {
            validate(op, "Rework", op.getReworkRoutes(), dReworkPat, false);
            validate(op, "Branch", op.getBranchRoutes(), dBranchPat, true);
        }
 
    }
    /**
     * @see BusinessRule#getRuleDocumentation()
     */
    public String getRuleDocumentation() {
        // The text names the parameter keys, not the configured patterns.
        return "If the Main PD is type 'P'\n" +
               "   All rework routes must match '" + PRM_P_REWORK + "'\n" +
               "   All branch routes that don't match '" + PRM_NOT_POR + "' must match '" + PRM_P_BRANCH + "'\n" +
               "If the Main Pd is type 'D'\n" +
               "   All rework routes must match '" + PRM_D_REWORK + "'\n" +
               "   All branch routes that don't match '" + PRM_NOT_POR + "' must match '" + PRM_D_BRANCH + "'\n"
               + "d* subroute is not allow to attach at Module level."
               
               ;
    }

    /**
     * Validates the list of branch or rework routes
     */
    private void validate(BROperation op, String type, SubRouteAttachment[] array, StringPattern pat, boolean checkPor) {
        // An exempt branch route gets an info message and is not matched against the pattern. Each
        // non-matching route adds its own violation, so one operation can collect several.
        for (int i = 0; i < array.length; i++) {
            String id = array[i].getMainPDIdentifier();
            if (checkPor && matchesAny(id, notPorList)) {
                addRuleInfo(op, type + " route '" +
                    array[i].getMainPDIdentifier() + "' is good");
            } else if (!pat.matches(id)) {
                addRuleViolation(op, type + " route '" +
                    array[i].getMainPDIdentifier() + "' must match '" +
                    pat.getPattern() + "'");
            }
        }
    } // validate().
	/**
     * Checks that no d* sub route is attached at module level
     */
    private void validateModBr(BROperation op, String type, SubRouteAttachmentList array) {
        
    	boolean dBranch_found=false;
    	
    	if(array.getSubRouteAttachmentCount() > 0)
        {
            for(int i =0; i < array.getSubRouteAttachmentCount(); i++)
            {

            	
                // The test uses the attachment's toString() text and is case-sensitive, so only a
                // lower-case 'd' prefix counts.
                if(array.getSubRouteAttachment(i).toString().startsWith("d")){
                	
                	dBranch_found=true;
                }

            }

        }
    	// At most one violation is added, however many attachments start with 'd'. An empty list
    	// adds nothing.
    	if(dBranch_found){
    	addRuleViolation(op,"d* subroute is not allow to attach at Module level");
    	}
    } // validateModBr().
} // CheckBranchReworkRouteID.
