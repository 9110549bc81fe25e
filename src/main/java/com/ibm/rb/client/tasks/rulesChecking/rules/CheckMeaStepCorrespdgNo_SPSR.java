/*
 * Records a rule violation for each operation whose process type is exactly "Measurement" and that
 * has a non-empty corresponding operation number.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

/**
 * Measurement Steps must NOT have resolved Corresponding Oper no.
 */
public class CheckMeaStepCorrespdgNo_SPSR extends BusinessRule {
			
	public String getRuleDescription() {
		return "Mesurement Steps Correspdg#";
	}
	/**
	 * Check the operation.
	 */	
	public void applyRuleTo(BROperation operation, int index) throws SMException 
	{		
		operation.getIdentifier();
		// The comparison is case-sensitive, and the process type must not be null here.
		if ( operation.getProcessType().equals("Measurement"))					 	
		{			
			String correspdgNo = operation.getSPEC_SPC_Operation();
			// Both null and an empty string count as unresolved, so neither one is reported.
			if (correspdgNo!=null && !correspdgNo.equals(""))
				addRuleViolation(operation, "Measurement Step must NOT has resolved Corresponding Oper no.");				
		}		
	}

	/**
	 * Return the rule documentation
	 */	
	public String getRuleDocumentation() {
		return "Measurement Steps must NOT have resolved Corresponding Oper no.";		
	}
}
