package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.DCDefinition;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * @description 
 * <B>getRuleDescription</B> -- Return a brief phrase describing the rule <br>
 * <B>applyRuleTo</B>       -- This method issues the rule fail messages if necessary. <br>
 * <B>getRuleDocumentation</B>   -- Return a specific documentation of the rule, main purpose is to clarify the rule.
 */

public class Check_DCSpec_DCDefInconsistancy extends BusinessRule {
	DCDefinition [] dcdefD;
	DCDefinition [] dcdefM;
    private List  pd_exclude = null;
	public static final String PRM_PD_REGEX = "PD_EXCLUDE";
	

	protected void configure (BRProperties properties) {
		pd_exclude = properties.requireStringPatternList(PRM_PD_REGEX); 
	}

	public String getRuleDescription() {
		return "DCSpec_DCDef consistency";
	}

	public void applyRuleTo (BROperation operation, int index)
	throws SMException {
		// Only Measurement PDs with a Measurement LR are checked. PD_EXCLUDE is matched against
		// the operation identifier.
		if(operation.getProcessType().equals("Measurement") &&
		 operation.getLogicalRecipe()!=null &&
		 operation.getLogicalRecipe().getRecipeType().equals("Measurement") &&
		 matchesAny(operation.getIdentifier(), this.pd_exclude) == false){

			// dcdefD and dcdefM are overwritten on every call and hold only the current
			// operation's arrays.
			dcdefD = operation.getLogicalRecipe().getDCDefinitionArray();
			if(operation.getDCSpecification()!=null) {
				dcdefM = operation.getDCSpecification().getDCDefinitions();

				// Each LR DC definition must appear, by identifier, in the DC spec. Extra
				// definitions in the spec are not reported.
				for(int i = 0 ; i < dcdefD.length  ;i++) {
					boolean mm = false;
					for(int j = 0 ; j < dcdefM.length  ;j++ ) {
						if(dcdefD[i].getIdentifier().equals(dcdefM[j].getIdentifier())==true) {
							mm = true;
							break;
						}
					}

					//if an LR DCdefN not found in dcspec then trigger.
					if(mm!=true) {
						addRuleViolation(operation, "LR :" + operation.getLogicalRecipeIdentifier() + " DC Def :" + dcdefD[i].getIdentifier() + " does not exist in DC Spec " + operation.getDCSpecificationIdentifier()+ " DC def list");
					}
				}
			}
			else {
				// With no DC spec, one violation is raised, naming only the first LR DC
				// definition. An LR with no definitions passes.
				if(dcdefD.length!=0) {
					addRuleViolation(operation, "LR :" + operation.getLogicalRecipeIdentifier() + " DC Def :" + dcdefD[0].getIdentifier() + "  No DCSpec has been found ");          
				}

			}
		}
	}

	public String getRuleDocumentation() {
		return "DC Definitions in the LR must match the DC Definitions in DC Spec except non-measurement PD.\n"
		+ "Only check on PD and LR Type='Measurement'.";
	}
}
