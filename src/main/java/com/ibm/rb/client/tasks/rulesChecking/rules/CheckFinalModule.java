/*
 * Checks the last module of the route. For an operation in that module, when the main process
 * definition identifier starts with 'P' or 'D', the module identifier must match the P_MODULE
 * pattern. A matching module must then have module number 9999 and exactly one process operation
 * matching REQUIRED_PD, and that PD's default LR must match REQUIRED_DEF_LR. Any other leading
 * character only adds an info message. configure must run first, because it loads the three
 * patterns.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

public class CheckFinalModule extends BusinessRule {
	/**
	 * These three patterns stay null until configure sets them.
	 */
	private StringPattern pModPat 	= null;
	private StringPattern pdPat 	= null;
	private StringPattern lrPat 	= null;

	protected void configure(BRProperties properties) {
		pModPat = properties.requireStringPattern(PRM_P_MODULE);
		pdPat   = properties.requireStringPattern(PRM_REQUIRED_PD);
		lrPat   = properties.requireStringPattern(PRM_REQUIRED_DEF_LR);
	}

	public String getRuleDescription() {
		return "Final MOD PD";
	}

	public void applyRuleTo(BROperation operation, int index) throws SMException {
		// Runs for every operation of the last module, so the module-level violations below are
		// added once per such operation.
		if (isLastModule(operation, index)) 
			{
				char type = getBusinessRuleEngine().getMainProcessDefinition().getIdentifier().charAt(0);
				// Stays null for other leading characters, and that skips the module checks.
				StringPattern sp = null;
				if (type == 'P') 
				{
					sp = pModPat;	
				} 
				else if (type == 'D') 
				{
					sp = pModPat;
				} 
				else 
				{
					addRuleInfo(operation, "The Main PD is not 'P' or 'D'");
				}
				
				if(sp != null)
				{
					if (!sp.matches(operation.getModuleIdentifier())) 
					{
						addRuleViolation(operation, "Last module must be '" + sp.getPattern() + "'");
					} 
					else 
					{
						validateModule(operation);
					}
				}
			}
	}
	private static final String PRM_P_MODULE     	= "P_MODULE";
	private static final String PRM_REQUIRED_PD  	= "REQUIRED_PD";
	private static final String PRM_REQUIRED_DEF_LR = "REQUIRED_DEF_LR";

	public String getRuleDocumentation() {
		return  "The last module id must match '" +PRM_P_MODULE+ "' if Main PD is type 'P'\n"
				+ "or must match 'D_MODULE' if Main PD is type 'D'\n"
				+ "The last module number must be 9999\n"
				+ "It must have exactly 1 PDs that match '" +PRM_REQUIRED_PD+ "'\n"
				+ "The PD must have a default LR that matches '" +PRM_REQUIRED_DEF_LR+ "'";
    }

    /**
     * Scans only the operations after index, and returns false at the first one with a different
     * module identifier. Example with modules A, A, B at positions 0 to 2: index 1 sees B and
     * returns false. Index 2 has nothing left to scan and returns true.
     */
    private boolean isLastModule(BROperation oper, int index) {
    	for (int i=index+1; i<getBusinessRuleEngine().getOperationCount(); i++) {
    		BROperation op = getBusinessRuleEngine().getOperationAt(i);
    		if (!(op.getModuleIdentifier().equals(oper.getModuleIdentifier()))) { 
    			return false;
    		}
    	}
    	return true;
    }

    private void validateModule(BROperation oper) throws SMException {
    	// The extracted module number is compared as the string "9999".
    	if (!RouteBuildModel.extractModNumber(oper.getModuleNumber()).equals("9999")) {
			addRuleViolation(oper, "Last Module number must be 9999");
    	}
    	Module mod = oper.getModule();
    	
    	int requireDFcount = 0;
    	// A module with a single process operation takes the else branch, which tests that one
    	// operation directly instead of counting.
    	if (mod.getModuleProcessOperationCount() != 1) {
    		for (int i = 0; i < mod.getModuleProcessOperationCount(); i++) {
    			if (pdPat.matches(mod.getModuleProcessOperation(i).getIdentifier())) {
    				requireDFcount++;
    			}
    		}

    		// Example: two operations matching REQUIRED_PD give a violation that ends with the
    		// pattern and the count 2. With exactly one, only the operation that matches itself
    		// gets its LR checked, so the LR check happens once per module.
    		if (requireDFcount != 1) {
				addRuleViolation(oper, "Module '" + mod.getIdentifier() + "' must have exactly 1 PDs" +pdPat +requireDFcount);
			} else {
				// now validate oper
				if (pdPat.matches(oper.getIdentifier())) {
					validateLR(oper, oper.getProcessDefinition());
				}
			}
		} else {	
			if (!pdPat.matches(mod.getModuleProcessOperation(0).getIdentifier())) {
				addRuleViolation(oper, "Module '" + mod.getIdentifier() + "' has PD '" + 
					mod.getModuleProcessOperation(0).getIdentifier() + "' not '" + 
					pdPat.getPattern() + "'");
			} else {
				validateLR(oper, mod.getModuleProcessOperation(0).getProcessDefinition());
			}
    	}
	}

	/**
	 * Adds a violation when there is no default LR or it fails the pattern. Only in that case is a
	 * second violation added for any associated LRs.
	 */
	private void validateLR(BROperation oper, ProcessDefinition pd) throws SMException {
		if (pd.getDefaultLogicalRecipe() == null || 
			!lrPat.matches(pd.getDefaultLogicalRecipe().getIdentifier())) {
				addRuleViolation(oper, "Default LR for PD '" + pd.getIdentifier() + "' must be '" 
					+ lrPat.getPattern() + "'");
					if (pd.hasLogicalRecipeAssociations()) {
						addRuleViolation(oper, "PD '" + pd.getIdentifier() + "' has invalid associated LRs");
					}
			}
	}
}
