package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

public class CheckMeaStep_Z extends BusinessRule
{
	/**
	 * The name of the rule
	 */
	public String getRuleDescription() {
		return "Z Branch Mesurement Steps";
	}

	/**
	 * the method applying the rule.
	 * @param operation the operation to check
	 * @param index the position of the operation in the list (starting at 0)
	 */
	public void applyRuleTo(BROperation operation, int index)
	throws SMException {
		String nStep = operation.getIdentifier();
		String nProcessType = operation.getProcessType();
		// Only the exact, case-sensitive process type "Measurement" is checked; other types never
		// raise a violation here.
		if( nProcessType.equals("Measurement")){
            String correspdgNo = operation.getSPEC_SPC_Operation();
            // Null and empty both count as an unresolved corresponding oper no.
            if(correspdgNo == null || correspdgNo.equals(""))
                addRuleViolation(operation, "Measurement Step must has resolved Corresponding Oper no.");
            // Only null is tested here, not empty.
            if(operation.getDCSpecification() == null){
                addRuleViolation(operation, "Measurement Step must has Default DC Spec at Module level.");	
            }
		}
		
	}

	/**
	 *return the documentation of the rule.
	 */
	public String getRuleDocumentation() {
		return "Measurement Steps must have resolved Corresponding Oper no.\n" +
				"Measurement Steps must have Default DC Spec at Module level.";
	}

}
