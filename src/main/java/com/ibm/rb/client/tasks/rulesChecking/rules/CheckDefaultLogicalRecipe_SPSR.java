/*
 * Checks each operation's process definition for a default logical recipe, and a missing one is a
 * rule violation. When the default exists and the PD identifier matches the configured PD pattern,
 * any logical recipe associations are a violation and their absence is recorded as info.
 * configure(BRProperties) must run before applyRuleTo, since pdID stays null until then.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.Map;

public class CheckDefaultLogicalRecipe_SPSR extends BusinessRule {

	private StringPattern pdID 		= null;

	public static final String PRM_PD		= "PD";

	public void configure(Map parametersMap) {}

	public String getRuleDescription() {
		return "Default Logical Recipe";
	}

	protected void configure(BRProperties properties) {
		// The PD pattern is required here, and the Map-based configure above reads nothing, so
		// this is the only place the rule gets its setting.
		pdID 		= properties.requireStringPattern(PRM_PD);
	}
	
	public void applyRuleTo(BROperation operation, int operationIndex) throws SMException {
		ProcessDefinition pd = operation.getProcessDefinition();
				
		PDLogicalRecipe defLR = pd.getDefaultLogicalRecipe();
		
		// Rule - Pd must always have default LR
		if (defLR == null) {
			this.addRuleViolation(operation, "Does not have a default LR");
		} 
		else {
			String pdId = pd.getIdentifier();
			// PDs matching PRM_PD must only have the default LR
			if (pdID.matches(pdId)) {
				if (pd.hasLogicalRecipeAssociations()) {
					this.addRuleViolation(operation, "Has LR associations in Technology, Prod Group or Prod ID.");
				}
				else {
					this.addRuleInfo(operation, "Not a required oper.");
				}
			}
		}
		
	}

	public String getRuleDocumentation() {
		return "The PD ID starts with 'e*' must only have default LR." ; 
	}

}
