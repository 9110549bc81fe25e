package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.Collection;
import java.util.Iterator;

/**
 * @description <B>getRuleDescription</B> -- Return a brief phrase describing the rule <br>
 *              <B>applyRuleTo</B> -- This method issues the rule fail messages if necessary. <br>
 *              <B>getRuleDocumentation</B> -- Return a specific documentation of the rule, main
 *              purpose is to clarify the rule.
 */

public class CheckToolList extends BusinessRule {
    private StringPattern lastToolPat = null;

    protected void configure(BRProperties properties) {
	lastToolPat = properties.requireStringPattern(PRM_LAST_TOOL);
    }

    public String getRuleDescription() {
	return "PD Dummy tool";
    }

    public void applyRuleTo(BROperation operation, int index) throws SMException {
	Collection tools = operation.getProcessDefinition()
		.getEquipmentForProduct(getBusinessRuleEngine().getProduct());
	int c = 0;
	// p ends as the index of the first tool matching LAST_TOOL, or -1 if none match. Only p == 0 is
	// reported, so a match in first place is always flagged.
	int p = -1;
	for (Iterator iter = tools.iterator(); iter.hasNext();) {
	    Equipment eq = (Equipment) iter.next();
	    if (p < 0 && lastToolPat.matches(eq.getIdentifier())) {
		p = c;
	    }
	    c++;
	    // Every tool is listed as rule info, whether it matches or not.
	    addRuleInfo(operation, "Tool - " + eq.getIdentifier());
	}

	if (p == 0) {
	    addRuleViolation(operation, lastToolPat.getPattern() + " is first in the PD toolist.");
	}
    }

    public String getRuleDocumentation() {
	return "If PD's Equipment list contains an Equipment that matches 'LAST_TOOL'\n"
		+ "it must not be first in the list";
    }

    // Constants for property keys used by this rule.
    private static final String PRM_LAST_TOOL = "LAST_TOOL";
}
