/*
 * Flags each unreleased module, PD, resolved logical recipe and equipment recipe of an operation.
 * For an unreleased object, it also flags an empty last comment. The module is checked only on the
 * first operation of its module; the other objects are checked on every operation.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Checks that Module, PD, resolved LR and all ERs are released and have a comment.
 * 
 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule
 */
public class CheckReleaseStatus extends BusinessRule {

    StringPattern commentPattern = null;
    private static final String PRM_COMMENT = "COMMENT";
	
	public String getRuleDescription() {
		return "Release Status";
	}
	
	protected void configure(BRProperties properties) {
		commentPattern = properties.requireStringPattern(PRM_COMMENT);
	}
			
	public int getInitLevel() {
		return 4;
	}
	
	public void applyRuleTo(BROperation operation, int index) throws SMException {
				
		//check Module		
		if (isFirstOperInModule(operation, index)) {
			// Checked only on the module's first operation, so a module spanning several
			// operations is reported once.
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
		// Each recipe the operation returns is checked; an empty collection adds nothing.
		Iterator iter = recipes.iterator();
		while (iter.hasNext()) {
			Recipe r = (Recipe)iter.next();
			validateRelease(operation, r);
		}
	}
	
	public String getRuleDocumentation() {
		return 	"Module, PD, resolved LR, and all ERs must be released (green light)\n And Must have Comment \n";
	}
	
	
	
	//
	//util
	//
	
	private void validateRelease(BROperation oper, SMObject smo) throws SMException {
		if (!smo.isReleasedStatus()) {
			addRuleViolation(oper, new StringBuffer("Not Released - ")
				.append(smo.getClassType().displayName).append(": ").append(smo.getIdentifier()).toString());
			// The comment check runs only for unreleased objects, and whitespace-only comments
			// count as empty; a released object is never flagged for its comment.
			if(smo.getLastComment().trim().equals("")){
				addRuleViolation(oper, new StringBuffer("Not Comment - ")
				.append(smo.getClassType().displayName).append(": ").append(smo.getIdentifier()).toString());
			}
		}
	}	
	
}
