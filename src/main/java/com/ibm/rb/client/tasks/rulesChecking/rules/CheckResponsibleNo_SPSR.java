/*
 * Reports a violation for each operation whose identifier matches any configured PD pattern but
 * has a resolved responsible operation number that is null or empty.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Checks that PDs matching the configured patterns have a resolved responsible operation number.
 * 
 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule
 */
public class CheckResponsibleNo_SPSR extends BusinessRule{
	
	/**
	 * PD patterns from the PD property; null until configure runs.
	 */
	private List pdList = null;
	
	public static final String PRM_PD = "PD";
	
	/**
	 * Read PD property
	 * 
	 */
	public void configure(BRProperties properties){
		pdList = properties.requireStringPatternList(PRM_PD);
	}
	
	
	public String getRuleDescription() {
		return "Responsible Op#";
	}

	public void applyRuleTo(BROperation operation, int index) throws SMException{
		// Matching uses the operation's own identifier.
		String pdID = operation.getIdentifier();
		if(matchesAny(pdID, pdList)){
			String responsibleNo = operation.getResolvedResponsibleOperation();
			// Null and the empty string both count as unresolved; a whitespace-only value passes.
			if(responsibleNo == null || responsibleNo.equals("")){
				addRuleViolation(operation, new StringBuffer("The PD '")
					.append(pdID).append("' must has resolved Responsible Oper no.")
					.toString());
			}
		}
	}
	
	public String getRuleDocumentation(){
		return "PD Id starts with 'eMTROVL' and 'ePMTR*OVL* must have resolved reponsible Oper no.";
	}
}
