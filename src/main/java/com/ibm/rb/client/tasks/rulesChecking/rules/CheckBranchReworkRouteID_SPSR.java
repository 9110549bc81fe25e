package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.siview.sm.SMException;

/**
 * This is the Business Rule classes to check that no d* sub route is
 * attached at module level.
 *
 * @see BusinessRule
 *
 */
public class CheckBranchReworkRouteID_SPSR extends BusinessRule {

	/**
	 * The rule reads no parameters. Its only check is the fixed lower-case 'd' prefix.
	 */
	protected void configure(BRProperties props) {
		//Purposely Empty	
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

    	
    	
       
 
    }
    /**
     * @see BusinessRule#getRuleDocumentation()
     */
    public String getRuleDocumentation() {
        return "d* subroute is not allow to attach at Module level."
               
               ;
    }

	/**
     * Checks that no d* sub route is attached at module level
     */
    private void validateModBr(BROperation op, String type, SubRouteAttachmentList array) {
        
    	boolean dBranch_found=false;
    	
    	if(array.getSubRouteAttachmentCount() > 0)
        {
            for(int i =0; i < array.getSubRouteAttachmentCount(); i++)
            {

            	
                // The test uses the attachment's toString() text and is case-sensitive, so a
                // prefix of 'D' is not caught.
                if(array.getSubRouteAttachment(i).toString().startsWith("d")){
                	
                	dBranch_found=true;
                }

            }

        }
    	// One violation at most per operation, however many attachments start with 'd'.
    	if(dBranch_found){
    	addRuleViolation(op,"d* subroute is not allow to attach at Module level");
    	}
    } // validateModBr().
} // CheckBranchReworkRouteID_SPSR.
