/*
 * Checks an operation's Pre1 script against a required two-character prefix that configure reads
 * from the "PRE1_SCRIPT" property.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

public class TestExampleRule extends BusinessRule
{
	private String firstTwoChars;

	public String getRuleDescription() {
		return "Example rule";
	}

	protected void configure(BRProperties properties) {
		firstTwoChars = properties.requireString("PRE1_SCRIPT");
	}

	public void applyRuleTo(BROperation operation, int index ) throws SMException {
		String pre1Script = operation.getModPre1Script();

		// A script of two or more characters with a different prefix gets both a violation and an
		// info entry. For example, prefix "AB" and script "XY9" report "Pre1Scipt XY9 Invalid.". A
		// one-character script falls through and reports nothing.
		if (pre1Script != null 
				&& pre1Script.length() >= 2
				&& !pre1Script.substring(0, 2).equals(firstTwoChars))  {
			addRuleViolation(operation, new StringBuffer(
													"Pre1Scipt ").append(pre1Script).append(
													" Invalid.").toString());
			addRuleInfo(operation, new StringBuffer(
												"Pre1Script should start with ").append(firstTwoChars).toString());
		} 
		else {
			if (pre1Script == null || pre1Script.length() == 0) {
				addRuleInfo(operation, "Pre1Script is blank.");
			}
		}
	}

}
