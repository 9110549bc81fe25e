/*
 * Checks the operations that belong to the route's last module. The module identifier must match a
 * configured pattern, the module number must be 9999, the module must hold exactly one PD matching
 * REQUIRED_PD, and that PD's default logical recipe must match REQUIRED_DEF_LR. configure must run
 * first, because applyRuleTo and the private checks read the patterns it sets. applyRuleTo calls
 * isLastModule, picks a pattern from the main PD type, and then hands off to validateModule, which
 * calls validateLR.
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

/**
 * <p>Title: Check Final Module 130 Business Rule</p>
 * <p>Description: 
 * Verify that the final module and the final PD are formated in the appropriate manner
 * </p>
 *  
 * <p>Parameters: </p>
 * <ul>
 * <li>P_MODULE - module format for prime products
 * <li>REQUIRED_PD - final technology PD to match
 * <li>REQUIRED_DEF_LR - required default logical recipe
 * </ul>
 *
 */
public class CheckFinalModule130 extends BusinessRule {
	/**
	 * Pattern read from P_MODULE that the last module identifier is matched against.
	 */
	private StringPattern pModPat = null;
	private StringPattern dModPat = null;
	/**
	 * Pattern read from REQUIRED_PD; validateModule counts the module's PDs against it.
	 */
	private StringPattern pdPat = null;
	/**
	 * Pattern read from REQUIRED_DEF_LR that validateLR applies to the default logical recipe
	 * identifier.
	 */
	private StringPattern lrPat = null;

	private final static String PRM_P_MODULE = "P_MODULE";
	private final static String PRM_REQUIRED_PD = "REQUIRED_PD";
	private final static String PRM_REQUIRED_DEF_LR = "REQUIRED_DEF_LR";
	
	/**
	 * Each require call reads one named parameter, and all three patterns must be set before
	 * applyRuleTo runs.
	 */
	protected void configure(BRProperties properties){
		pModPat = properties.requireStringPattern(PRM_P_MODULE);
		pdPat = properties.requireStringPattern(PRM_REQUIRED_PD);
		lrPat = properties.requireStringPattern(PRM_REQUIRED_DEF_LR);
	}

	/** {@inheritDoc} */ 
	public String getRuleDescription() { return "Final MOD PD";	}
	
	/** {@inheritDoc} */ 
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		// Only operations in the route's final module are checked; any other operation returns
		// without a message.
		if (isLastModule(operation, index)) {
			// The first character of the main PD identifier selects the pattern; any letter other
			// than 'P' or 'D' gives an info message and ends the check.
			char ptype = getBusinessRuleEngine().getMainProcessDefinition().getIdentifier().charAt(0);
			StringPattern sp = null;
			if (ptype == 'P') sp = pModPat;
			else if (ptype == 'D') sp = pModPat;
			else {
				addRuleInfo(operation, "The Main PD is not 'P' or 'D'");
				return;
			}
			// A mismatched module identifier is reported and stops the check there; only a
			// matching one goes on to validateModule.
			if (!sp.matches(operation.getModuleIdentifier())) {
				this.addRuleViolation(operation, "Last module must be '"+sp.getPattern()+"'");
			}
			else validateModule(operation);
		}
	}

	/** {@inheritDoc} */ 
	public String getRuleDocumentation() {
		return ("The last module id must match '"+PRM_P_MODULE+"' if Main PD is type 'P'"+
		"\n"+"or must match '"+"D_MODULE' "+"if Main PD is type 'D'"+
		"\n"+"The last module number must be 9999"+
		"\n"+"It must have exactly 1 PDs that match '"+PRM_REQUIRED_PD+"'"+
		"\n"+"The PD must have a default LR that matches '"+PRM_REQUIRED_DEF_LR+"'"
		);
	}
	
	/*******
	 * PRIVATE 
	 *******/
	
	private boolean isLastModule(BROperation oper, int index) {
		// Scans every later operation, and any one with a different module identifier means this
		// operation is not in the last module; the final operation, with nothing after it, always
		// counts as last.
		for (int i=index+1; i<getBusinessRuleEngine().getOperationCount(); i++) {
			BROperation op = getBusinessRuleEngine().getOperationAt(i);
			if (!op.getModuleIdentifier().equals(oper.getModuleIdentifier())) return false;
		}
		return true;
	}
	
	private void validateModule(BROperation oper) throws SMException {
		if (!RouteBuildModel.extractModNumber(oper.getModuleNumber()).equals("9999"))
			addRuleViolation(oper,"Last Module number must be 9999");
		Module mod = oper.getModule();
		int requireDFcount = 0;
		// When the module does not hold exactly one PD, its PDs are counted against the pattern;
		// e.g. an empty module gives a count of 0 and a violation, and three PDs of which two
		// match give 2 and a violation.
		if (mod.getModuleProcessOperationCount() != 1) {
			for (int i=0; i<mod.getModuleProcessOperationCount(); i++) {
				if (pdPat.matches(mod.getModuleProcessOperation(i).getIdentifier())) requireDFcount++;
			}
			if (requireDFcount != 1) {
				addRuleViolation(oper,"Module '"+mod.getIdentifier()+"' must have exactly 1 PDs"+
						pdPat+requireDFcount);
				return;
			}
			// With exactly one match, only the operation whose own PD identifier matches has its
			// LR checked, so the LR is validated once rather than for every operation in the
			// module.
			if (pdPat.matches(oper.getIdentifier())) validateLR(oper, oper.getProcessDefinition());
			return;
		}
		
		// A module with a single PD skips the counting and checks that PD directly, whichever of
		// its operations is being examined.
		if (!pdPat.matches(mod.getModuleProcessOperation(0).getIdentifier()))
			addRuleViolation(oper, "Module '"+mod.getIdentifier()+"' has PD '"+
					mod.getModuleProcessOperation(0).getIdentifier()+"' not '"+pdPat.getPattern()+"'"); 
		else validateLR(oper, mod.getModuleProcessOperation(0).getProcessDefinition());
	}
	
	private void validateLR(BROperation oper, ProcessDefinition pd) throws SMException {
		// A missing default LR counts as a mismatch; the null test comes first so getIdentifier is
		// never called on null.
		if (pd.getDefaultLogicalRecipe() == null || !lrPat.matches(pd.getDefaultLogicalRecipe().getIdentifier())) {
			this.addRuleViolation(oper,"Default LR for PD '"+pd.getIdentifier()+"' must be '"+lrPat.getPattern()+"'");
			// Associated LRs are reported only when the default LR has already failed.
			if (pd.hasLogicalRecipeAssociations())
				this.addRuleViolation(oper,"PD '"+pd.getIdentifier()+"' has invalid associated LRs");
		}
	}
}
