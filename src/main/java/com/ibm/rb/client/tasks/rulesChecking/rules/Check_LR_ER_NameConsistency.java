/*
 * Checks that each recipe (ER) attached to an operation is named consistently with the operation's
 * resolved logical recipe. applyRuleTo reads the resolved LR id and picks the first fixed LR
 * prefix it starts with. It then tests every recipe identifier against the naming pattern tied to
 * that prefix and adds one violation per mismatching recipe. Operations without a resolved LR, and
 * LR ids that match none of the prefixes, produce no messages.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.Iterator;

public class Check_LR_ER_NameConsistency extends BusinessRule {
		
	/**
	 * Reads no properties; all checks are fixed in code.
	 */
	protected void configure(BRProperties properties) {
	}

	public int getInitLevel() {
		return 4;
	}

	public String getRuleDescription() {
		return "ER/LR NameConsistency";
	}
	
	public void applyRuleTo(BROperation operation, int index)
			throws SMException {
		// Prints the recipe count to standard output for every operation, including those skipped
		// just below.
		System.out.println( "operation.getRecipes().size():" + operation.getRecipes().size());
		if (operation.getPDLogicalRecipe() == null) {
			return;
		}

		// if user did not enter an RFC, use the guessed RFC
		String rfc = getBusinessRuleEngine().getUserEnteredRFC();
		if (StringUtilities.isEmpty(rfc)) {
			rfc = getBusinessRuleEngine().getGuessRFC();
		}
		String lrId = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
		Iterator iter = operation.getRecipes().iterator();
		while (iter.hasNext()) {
			Recipe r = (Recipe) iter.next();
			// With no dot, indexOf gives -1 and recpId becomes the whole identifier, so "ILT01"
			// stays "ILT01"; for "TOOL.ILT01" it is "ILT01".
			int dot = r.getIdentifier().indexOf(".");
			String recpId = r.getIdentifier().substring(dot + 1);
			// pos marks the three characters just before the last two: for "MSEM/PROD/A1DCD01"
			// (length 17), pos is 12 and substring(12, 15) is "DCD".
			int pos = r.getIdentifier().length() - 5;
			// The length check keeps substring(0, 6) from throwing on LR ids shorter than six
			// characters.
			if (lrId.length() >= 6 && lrId.substring(0,6).equals("MTRDCD")) {
				// startsWith runs first, so substring only sees identifiers of at least ten
				// characters and pos is never negative.
				if (!(r.getIdentifier().startsWith("MSEM/PROD/") &&
						r.getIdentifier().substring(pos, pos + 3).equals("DCD"))) {
					addRuleViolation(operation, "ER '" + r.getIdentifier()
						+ "' does not match 'MSEM/PROD/*DCD'");
				}
			}
			else if (lrId.length() >= 6 && lrId.substring(0,6).equals("MTRFCD")) {
				if (!(r.getIdentifier().startsWith("MSEM/ETCH/") &&
						r.getIdentifier().substring(pos, pos + 3).equals("FCD"))) {
					addRuleViolation(operation, "ER '" + r.getIdentifier()
						+ "' does not match 'MSEM/ETCH/*FCD'");
				}
			}
			else if (lrId.length() >= 6 && lrId.substring(0,6).equals("MTROVL")) {
				if (!r.getIdentifier().startsWith("LOVL/PROD/")) {
					addRuleViolation(operation, "ER '" + r.getIdentifier()
						+ "' does not match 'LOVL/PROD/*'");
				}
			}
			else if (lrId.startsWith("ILT")) {
				if (!recpId.startsWith("ILT")) {
					addRuleViolation(operation, "ER '" + r.getIdentifier()
						+ "' does not match '*.ILT*'");
				}
			}
			else if (lrId.startsWith("LTH")) {
				if (!recpId.startsWith("LP")) {
					addRuleViolation(operation, "ER '" + r.getIdentifier()
						+ "' does not match '*.LP*'");
				}
			}
			else if (lrId.length() >= 6 && lrId.substring(0,6).equals("MTRINS")) {
				// Here the ER passes if it starts with any one of the four prefixes.
				if (!(r.getIdentifier().startsWith("LMAC/Production") ||
						r.getIdentifier().startsWith("PMAC/Production") ||
						r.getIdentifier().startsWith("LSCP") ||
						r.getIdentifier().startsWith("PSCP") ) ) {
					addRuleViolation(operation, "ER '" + r.getIdentifier()
						+ "' does not match 'LMAC/Production/*', 'PMAC/Production/*', 'LSCP*' or 'PSCP*'");
				}
			}
		}
	}
	
	public String getRuleDocumentation() {
		return "If the resolved LR id matches any 'LR_REGEX', all the ERs must match\n"
				+ "the cooresponding 'ER_REGEX' and any groups in the regex pair must be equal";			
	}
}
