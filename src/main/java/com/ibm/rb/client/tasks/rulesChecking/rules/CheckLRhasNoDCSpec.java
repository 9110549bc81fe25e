/*
 * Reports every distinct DC specification found in the default recipes of an operation's resolved
 * logical recipe. An operation with no resolved LR is itself a violation. Each distinct DC
 * specification found gives one violation, in first-seen order.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckLRhasNoDCSpec extends BusinessRule {
	
	public String getRuleDescription() {
		return "LR no DC Specification";
	}

	/**
	 * Selects the inherited LR table layout for this rule's HTML report.
	 */
	public String[] getHtmlTableFormat() {
		return FORMAT_LR;
	}

	public void applyRuleTo(BROperation operation, int index)
			throws SMException {
		if (operation.getPDLogicalRecipe()==null) {
			addRuleViolation(operation, "No Logical Recipe");
			return;
		}
		
		operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
		LRDefaultRecipe[] drArray = operation.getPDLogicalRecipe().getLogicalRecipe().getDefaultRecipes();
		
		// Find all non-null DC spec 
		ArrayList list = new ArrayList();
		// A DC specification shared by several default recipes is listed once, because duplicates
		// are filtered by identifier.
		for (int i=0; i<drArray.length; i++) {
			// Default recipes whose DC specification is null by RouteBuildModel.isNull are
			// ignored.
			if (! RouteBuildModel.isNull(drArray[i].getDCSpecificaionOI())) {
				String dc = drArray[i].getDCSpecificaionOI().identifier;
				if (! list.contains(dc))
					list.add(dc);
			}
		}
		
		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			addRuleViolation(operation, "Logical Recipe has DC Specification: " + (String) iter.next());
		}
	
	}
	
	public String getRuleDocumentation() {
		return "The default recipe settings of the resolved LR must not have\n"	+
			   "a DC Specification.";
	}
}
