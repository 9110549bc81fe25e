/*
 * Flags, per operation, each unreleased object among these: the main PD, module, PD, resolved
 * logical recipe, equipment recipes, DC definitions and DC specification. The main PD is checked
 * at index 0 and the module on its first operation. The remaining objects are checked on every
 * operation. Objects whose identifier is empty are skipped.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Checks that Main PD, Module, PD, resolved LR, ERs, DC Definitions and DC Specification are released.
 * 
 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule
 */
public class CheckReleaseStatus_SPSR extends BusinessRule {
	
	public String getRuleDescription() {
		return "Release Status";
	}
			
	public int getInitLevel() {
		return 4;
	}	
    
	public void applyRuleTo(BROperation operation, int index) throws SMException {
        
        //check Main PD
		if (index == 0) {
			// The main PD comes from the engine rather than the operation and is checked only at
			// index 0, so it is reported once.
			validateRelease(operation, getBusinessRuleEngine().getMainProcessDefinition());
		}
		//check Module		
		if (isFirstOperInModule(operation, index)) {
			validateRelease(operation, operation.getMpdModule().getModule());
		}
		//check PD
		validateRelease(operation, operation.getProcessDefinition());
		//check LR
		if (operation.getPDLogicalRecipe() != null) {
			validateRelease(operation, operation.getPDLogicalRecipe().getLogicalRecipe());
		}
		//check ER
		Collection recipes = operation.getRecipes();
		// Every recipe returned for the operation is checked; none means no message.
		Iterator iter = recipes.iterator();
		while (iter.hasNext()) {
			Recipe r = (Recipe)iter.next();
			validateRelease(operation, r);
		}
        //check DC Def and DC Spec.
        if (operation.getLogicalRecipe() != null) {
            // DC definitions come from the operation's logical recipe and are checked in array
            // order.
            DCDefinition[] dcdef = operation.getLogicalRecipe().getDCDefinitionArray();
            for (int i = 0; i < dcdef.length; i++) {
                validateRelease(operation, dcdef[i]);
            }
        }
        // Without a DC specification this check is skipped.
        if (operation.getDCSpecification() != null) {
            validateRelease(operation, operation.getDCSpecification());
        }        
	}
	
	public String getRuleDocumentation() {
		return 	"Main PD, Module, PD, resolved LR, ERs, DC Def and DC Spec. must be released (green light)\n";
	}
	
	//
	//util
	//
	private void validateRelease(BROperation oper, SMObject smo) throws SMException {
        // An object with an empty identifier is skipped without any message.
        if (!smo.getIdentifier().equals("")) {
    		if (!smo.isReleasedStatus()) {
    			addRuleViolation(oper, new StringBuffer("Not Released - ")
    				.append(smo.getClassType().displayName).append(": ").append(smo.getIdentifier()).toString());
    		}
        }
	}	
	
}
