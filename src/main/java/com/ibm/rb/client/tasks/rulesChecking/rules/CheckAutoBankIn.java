package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

/**
 * This is the Business Rule classes to check whether the AutoBankIn flag is set
 * where it is required.
 * 
 * @see BusinessRule
 * 
 */



public class CheckAutoBankIn extends BusinessRule{
	
	
	
	public String getRuleDescription() {
        return "Auto Bank In";
    }

	/**
     * This rule is only available for DUMMY1.01 with OP# = 99999.300. 
     * The AutoBankIn flag must set to TRUE.
     */
	
	
    public void applyRuleTo(BROperation op, int index) throws SMException {
    	
    	if (op.getIdentifier().equals("DUMMY1.01"))
    		{
    		System.out.println("a");
    		}
    	// getMpdModPD() is dereferenced for every operation, not just the target one, so each
    	// operation must have a module PD.
    	boolean autobkin = op.getMpdModPD().getautoBankInRequiredFlag();
        
    // Both values must match exactly. Any other operation passes, whatever its flag.
    if (op.getMpdModPD().getModOperNumber().equals("99999.300") && op.getIdentifier().equals("DUMMY1.01")){
    	if (autobkin== false){
    		addRuleViolation(op,"Auto Bank In Flag must set to TRUE at this step.");
    		
    	}
    }

    }

    public String getRuleDocumentation() {
    	
    	
         return "AutoBankIn flag must set to TRUE at OP# " +
                "99999.300 with PD Id 'DUMMY1.01." ;
                
                
    }

	
	

}
