/*
 * Checks an operation's recipe names (ERs) against its resolved logical recipe in two passes. The
 * first pass compiles the configured LR_REGEX and ER_REGEX strings with the chosen RFC
 * substituted. For each position whose LR pattern fully matches the LR id, validate requires every
 * ER to match the paired ER pattern with equal capture groups. The second pass repeats the fixed
 * prefix checks, so one recipe can collect violations from both passes. configure must run before
 * applyRuleTo because the pattern lists come from it.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rule whose LR and ER name checks follow fixed prefixes and the configured LR_REGEX and ER_REGEX
 * pairs.
 */
public class Check_LR_ER_NameConsistency_90 extends BusinessRule {
	/**
	 * Raw pattern strings, left uncompiled because the $RFC token is only resolved per operation
	 * in applyRuleTo.
	 */
	private List lrRegexList;
	private List erRegexList;
	
	private static final String PRM_LR_REGEX = "LR_REGEX";
	private static final String PRM_ER_REGEX = "ER_REGEX";
		
	protected void configure(BRProperties properties) {
		// erRegexList needs at least as many entries as lrRegexList, because applyRuleTo indexes
		// the ER list by the LR position.
		lrRegexList = properties.requireStringList(PRM_LR_REGEX);
		erRegexList = properties.requireStringList(PRM_ER_REGEX);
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
		// Recompiled for every operation, so the user-entered or guessed RFC current at that
		// moment goes into the patterns.
		List lrRegex = convertToRegexList(lrRegexList, rfc);
		List erRegex = convertToRegexList(erRegexList, rfc);
		String lrId = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
		// Each LR_REGEX is paired with the ER_REGEX at the same position.
		for (int i = 0; i < lrRegex.size(); i++) {
			validate(operation, (Pattern) lrRegex.get(i), lrId, (Pattern) erRegex.get(i), operation.getRecipes());
		}
		Iterator iter = operation.getRecipes().iterator();
		while (iter.hasNext()) {
			Recipe r = (Recipe) iter.next();
			int dot = r.getIdentifier().indexOf(".");
			String recpId = r.getIdentifier().substring(dot + 1);
			int pos = r.getIdentifier().length() - 5;
			// The length guard keeps substring(0, 6) from throwing on short LR ids. In the two
			// suffix checks, startsWith runs before substring, so pos is at least five.
			if (lrId.length() >= 6 && lrId.substring(0,6).equals("MTRDCD")) {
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

	private void validate(BROperation operation, Pattern lrPat, String lrId,
		Pattern erPat, Collection recipes) throws SMException {
		// matches() requires the whole LR id to fit the pattern, not just part of it; a pair whose
		// LR pattern does not match adds nothing.
		Matcher lrMat = lrPat.matcher(lrId);

		if (lrMat.matches()) {
			// none stays true while no ER has failed; with an empty recipe collection it stays
			// true and the info message is still added.
			boolean none = true;
			Iterator iter = recipes.iterator();

			while (iter.hasNext()) {
				Recipe r = (Recipe) iter.next();
				Matcher erMat = erPat.matcher(r.getIdentifier());

				if (!erMat.matches()) {
					addRuleViolation(operation,
							"ER '" + r.getIdentifier() + "' does not match '"
									+ erPat.pattern() + "'");
					none = false;
				}
				else {
					// make sure group values in lr and er match
					boolean m = true;

					// Groups are compared by number up to the LR pattern's count, and groups
					// missing from the ER pattern are skipped, so an ER pattern without groups
					// always passes this step. Example: LR pattern "MTR(.*)" on "MTRABC" gives
					// group 1 "ABC"; ER pattern "MSEM/(.*)" on "MSEM/ABC" gives "ABC" and passes,
					// while on "MSEM/ABD" it gives "ABD" and the ER is reported as not valid.
					for (int i = 1; i <= lrMat.groupCount(); i++) {
						if (i <= erMat.groupCount()) {
							if (!lrMat.group(i).equals(erMat.group(i))) {
								m = false;
								break;
							}
						}
					}
					if (!m) {
						addRuleViolation(operation,
								"ER '" + r.getIdentifier()
										+ "' is not valid ");
						none = false;
					}
				}
			}
			if (none) {
				addRuleInfo(operation, "LR matches '" + lrPat.pattern()
						+ "' all ERs match '" + erPat.pattern() + "'");
			}
		}
	}

	/**
	 * Returns one compiled Pattern per configured string, in the same order, after passing each
	 * through StringUtilities.replaceMatches with "$RFC" and the given RFC; a result that is not a
	 * valid regex makes Pattern.compile throw PatternSyntaxException.
	 */
	private List convertToRegexList(List strings, String rfc) {
		ArrayList regexList = new ArrayList();

		Iterator iter = strings.iterator();
		while (iter.hasNext()) {
			String s = (String) iter.next();
			regexList.add(Pattern.compile(StringUtilities.replaceMatches(s, "$RFC", rfc)));
		}
		return regexList;
	}
}
