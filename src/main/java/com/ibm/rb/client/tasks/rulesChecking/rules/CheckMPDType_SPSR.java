package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

/**
 * Validates the SPSR Main PD has type 'Branch' and flow type 'Sub'
 */
public class CheckMPDType_SPSR extends BusinessRule {		
	
	
	public String getRuleDescription() {
		return "Proper MPD Type and Flow Type";
	}
	
	/**
	 * Check the Main PD once, on the first operation
	 */	
	public void applyRuleTo(BROperation operation, int index) throws SMException 
	{
		// Runs once per route; the violations are attached to the first operation.
		if (index != 0)  return;

		// The two checks are independent, so both violations can be reported; comparisons are
		// exact and case-sensitive.
		String FlowType = getBusinessRuleEngine().getMainProcessDefinition().getFlowType();
		if (!FlowType.equals("Sub"))
			addRuleViolation(operation, "Invalid SPSR Branch Flow Type - " + FlowType + ".");
		String MPDType = getBusinessRuleEngine().getMainProcessDefinition().getMPDType();
		if (!MPDType.equals("Branch"))
			addRuleViolation(operation, "Invalid SPSR MPD Type - " + MPDType + ".");
	}
				
	/**
	 * Return the rule documentation
	 */	
	public String getRuleDocumentation() {
		return "A Proper SPSR Branch must has Main PD type='Branch and \n" +
			   "Flow Type='Sub'";
	}
}
