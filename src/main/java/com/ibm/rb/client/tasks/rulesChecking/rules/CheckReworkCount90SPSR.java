/*
 * Checks each operation's rework route and its main and mod PD rework counts, choosing the
 * expected values by which configured pattern list the operation's process definition id matches.
 * configure fills twenty-three pattern lists from properties, and applyRuleTo then reads them in
 * one else-if chain in which the first matching list alone decides the check. Findings go through
 * the inherited addRuleViolation and addRuleInfo. Most lists check the current operation's own
 * counts or forbid them, while the first lists look ahead two operations and check the one in the
 * middle. The description and documentation methods return fixed text.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * matchesAny, addRuleViolation, addRuleInfo and getBusinessRuleEngine are not declared here and
 * are reached through BusinessRule.
 */
public class CheckReworkCount90SPSR extends BusinessRule {

	/**
	 * Short fixed label; the longer table of expectations is returned by getRuleDocumentation.
	 */
	public String getRuleDescription() {
		return "Rework Count";
	}

	/**
	 * Pattern lists start as null and are set only by configure, from the property key with the
	 * matching suffix. The first and second lists pair by number, so pdfirst3 goes with pdsecond3.
	 */
	private List pdrework1 = null;
	private List pdrework2 = null;
	private List pdrework3 = null;
	private List pdrework4 = null;
	private List pdrework5 = null;
	private List pdrework6 = null;
	private List pdrework7 = null;
	private List pdrework8 = null;
	private List pdfirst1 = null;
	private List pdsecond1 = null;
	private List pdfirst2 = null;
	private List pdsecond2 = null;
	private List pdfirst3 = null;
	private List pdsecond3 = null;
	private List pdfirst4 = null;
	private List pdsecond4 = null;
	private List pdfirst5 = null;
	private List pdsecond5 = null;
	private List pdrework9 = null;
	private List pdrework10 = null;
	private List pdrework11 = null;
	private List pdrework12 = null;
	private List pdrework13 = null;

	/**
	 * Property key names read by configure; each constant's text equals its own name.
	 */
	private static final String PD_REWORK_1 = "PD_REWORK_1";
	private static final String PD_REWORK_2 = "PD_REWORK_2";
	private static final String PD_REWORK_3 = "PD_REWORK_3";
	private static final String PD_REWORK_4 = "PD_REWORK_4";
	private static final String PD_REWORK_5 = "PD_REWORK_5";
	private static final String PD_REWORK_6 = "PD_REWORK_6";
	private static final String PD_REWORK_7 = "PD_REWORK_7";
	private static final String PD_REWORK_8 = "PD_REWORK_8";
	private static final String PD_FIRST_1 = "PD_FIRST_1";
	private static final String PD_SECOND_1 = "PD_SECOND_1";
	private static final String PD_FIRST_2 = "PD_FIRST_2";
	private static final String PD_SECOND_2 = "PD_SECOND_2";
	private static final String PD_FIRST_3 = "PD_FIRST_3";
	private static final String PD_SECOND_3 = "PD_SECOND_3";
	private static final String PD_FIRST_4 = "PD_FIRST_4";
	private static final String PD_SECOND_4 = "PD_SECOND_4";
	private static final String PD_FIRST_5 = "PD_FIRST_5";
	private static final String PD_SECOND_5 = "PD_SECOND_5";
	private static final String PD_REWORK_9 = "PD_REWORK_9";
	private static final String PD_REWORK_10 = "PD_REWORK_10";
	private static final String PD_REWORK_11 = "PD_REWORK_11";
	private static final String PD_REWORK_12 = "PD_REWORK_12";
	private static final String PD_REWORK_13 = "PD_REWORK_13";

	/**
	 * Each list is read under its own key and stored in its field; no assignment depends on
	 * another, so their order does not affect the results.
	 */
	protected void configure(BRProperties properties) {

		pdrework1 = properties.requireStringPatternList(PD_REWORK_1);
		pdrework2 = properties.requireStringPatternList(PD_REWORK_2);
		pdrework3 = properties.requireStringPatternList(PD_REWORK_3);
		pdrework4 = properties.requireStringPatternList(PD_REWORK_4);
		pdrework5 = properties.requireStringPatternList(PD_REWORK_5);
		pdrework6 = properties.requireStringPatternList(PD_REWORK_6);
		pdrework7 = properties.requireStringPatternList(PD_REWORK_7);
		pdrework8 = properties.requireStringPatternList(PD_REWORK_8);
		pdfirst1 = properties.requireStringPatternList(PD_FIRST_1);
		pdsecond1 = properties.requireStringPatternList(PD_SECOND_1);
		pdfirst2 = properties.requireStringPatternList(PD_FIRST_2);
		pdsecond2 = properties.requireStringPatternList(PD_SECOND_2);
		pdfirst3 = properties.requireStringPatternList(PD_FIRST_3);
		pdsecond3 = properties.requireStringPatternList(PD_SECOND_3);
		pdfirst4 = properties.requireStringPatternList(PD_FIRST_4);
		pdsecond4 = properties.requireStringPatternList(PD_SECOND_4);
		pdfirst5 = properties.requireStringPatternList(PD_FIRST_5);
		pdsecond5 = properties.requireStringPatternList(PD_SECOND_5);
		pdrework9 = properties.requireStringPatternList(PD_REWORK_9);
		pdrework10 = properties.requireStringPatternList(PD_REWORK_10);
		pdrework11 = properties.requireStringPatternList(PD_REWORK_11);
		pdrework12 = properties.requireStringPatternList(PD_REWORK_12);
		pdrework13 = properties.requireStringPatternList(PD_REWORK_13);
	}

	/**
	 * index is the operation's position in the engine's list and is used only by the first
	 * branches, to fetch index+1 and index+2. Because the chain stops at the first match, an id
	 * that matches both pdrework1 and pdrework4 gets only the pdrework1 check.
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		// rule implementation
		String pdId = operation.getProcessDefinitionIdentifier();
		// A count of -1 means the count is not set; every other value is reported as "not empty"
		// where counts are forbidden.
		int mpdCnt = operation.getMpdRwkCount();
		int modCnt = operation.getModRwkCount();
		// A length of 0 means the operation has no rework route; the default branch reads column 1
		// of each row.
		String[][] rwk = operation.getReworkRouteArray();
		// Required-count pattern used throughout: a route must exist, and then the main count is
		// checked if it is set, otherwise the mod count.
		if (matchesAny(pdId, pdrework1)) {
			// Rework count should be 1
			if (rwk.length > 0) {
				// The main count wins when present. With mpdCnt=1 and modCnt=4 nothing is
				// reported. With mpdCnt=-1 and modCnt=2 the "Mod PD rework count should be 1"
				// violation is added.
				if (mpdCnt == -1) {
					if (modCnt != 1) {
						addRuleViolation(operation, "Mod PD rework count should be 1");
					}
				} else {
					if (mpdCnt != 1) {
						addRuleViolation(operation, "Main PD rework count should be 1");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}
		} else if (matchesAny(pdId, pdrework2)) {
			// Must NOT have Rework Route
			if (rwk.length > 0) {
				addRuleViolation(operation, "This step should not have a Rework Route");
			}
			if (mpdCnt != -1) {
				addRuleViolation(operation, "Main PD rework count is not empty");
			}
			if (modCnt != -1) {
				addRuleViolation(operation, "Mod PD rework count is not empty");
			}
		} else if (matchesAny(pdId, pdrework3)) {
			// Rework count should be 3
			if (rwk.length > 0) {
				if (mpdCnt == -1) {
					if (modCnt != 3) {
						addRuleViolation(operation, "Mod PD rework count should be 3");
					}
				} else {
					if (mpdCnt != 3) {
						addRuleViolation(operation, "Main PD rework count should be 3");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}
		} else if (matchesAny(pdId, pdfirst1)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			// The middle step's counts and routes are read before the pattern tests and are used
			// only if both tests pass.
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			// The middle step is checked only when it matches pdrework4 or pdrework7 and the third
			// step matches the pdsecond list with the same number as the pdfirst list. Example: first
			// matching pdfirst2 pairs only with a third step matching pdsecond2. Any other combination
			// adds nothing.
			if (matchesAny(pdMid, pdrework4) || matchesAny(pdMid, pdrework7)) {
				// The third operation is only fetched once the middle one has matched pdrework4 or
				// pdrework7.
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond1)) {
					if (rwkBtw.length > 0) {
						// Same three independent checks as the pdrework2 branch, but applied to
						// the middle step.
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdfirst2)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework4) || matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond2)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdfirst3)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework4) || matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond3)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdfirst4)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework4) || matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond4)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdfirst5)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework4) || matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond5)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdrework4)) {
			// Rework count should be 1
			// Rework route is needed
			if (rwk.length > 0) {
				if (mpdCnt == -1) {
					if (modCnt != 1) {
						addRuleViolation(operation, "Mod PD rework count should be 1");
					}
				} else {
					if (mpdCnt != 1) {
						addRuleViolation(operation, "Main PD rework count should be 1");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}
		} else if (matchesAny(pdId, pdrework5)) {
			// Rework count should be 1
			// Rework route is needed
			if (rwk.length > 0) {
				if (mpdCnt == -1) {
					if (modCnt != 1) {
						addRuleViolation(operation, "Mod PD rework count should be 1");
					}
				} else {
					if (mpdCnt != 1) {
						addRuleViolation(operation, "Main PD rework count should be 1");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}
		} else if (matchesAny(pdId, pdrework6)) {
			// Must NOT have Rework Route
			if (rwk.length > 0) {
				addRuleViolation(operation, "This step should not have a Rework Route");
			}
			if (mpdCnt != -1) {
				addRuleViolation(operation, "Main PD rework count is not empty");
			}
			if (modCnt != -1) {
				addRuleViolation(operation, "Mod PD rework count is not empty");
			}
		} else if (matchesAny(pdId, pdfirst1)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond1)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdfirst2)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond2)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdfirst3)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond3)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdfirst4)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond4)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdfirst5)) {
			// The step between a first and a second PD
			// must not have a Rework Route or rework counts
			int second = (index + 1);
			BROperation op = getBusinessRuleEngine().getOperationAt(second);
			String pdMid = op.getProcessDefinitionIdentifier();
			int mpdCntBtw = op.getMpdRwkCount();
			int modCntBtw = op.getModRwkCount();
			String[][] rwkBtw = op.getReworkRouteArray();
			if (matchesAny(pdMid, pdrework7)) {
				int last = (second + 1);
				BROperation op2 = getBusinessRuleEngine().getOperationAt(last);
				String pdLst = op2.getProcessDefinitionIdentifier();
				if (matchesAny(pdLst, pdsecond5)) {
					if (rwkBtw.length > 0) {
						addRuleViolation(op, "This step should not have a Rework Route");
					}
					if (mpdCntBtw != -1) {
						addRuleViolation(op, "Main PD rework count is not empty");
					}
					if (modCntBtw != -1) {
						addRuleViolation(op, "Mod PD rework count is not empty");
					}
				}
			}
		} else if (matchesAny(pdId, pdrework7)) {

			// Rework count should be 1
			// Rework route is needed
			if (rwk.length > 0) {
				if (mpdCnt == -1) {
					if (modCnt != 1) {
						addRuleViolation(operation, "Mod PD rework count should be 1");
					}
				} else {
					if (mpdCnt != 1) {
						addRuleViolation(operation, "Main PD rework count should be 1");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}
		} else if (matchesAny(pdId, pdrework9)) {
			// Rework count should be 1 or 2
			// Rework route is needed
			if (rwk.length > 0) {
				// Either 1 or 2 passes. mpdCnt=2 is accepted, and mpdCnt=3 adds "Main PD rework
				// count should be 1 or 2". This branch comes before pdrework8, so an id in both
				// lists gets this looser check.
				if (mpdCnt == -1) {
					if ((modCnt != 2) && (modCnt != 1)) {
						addRuleViolation(operation, "Mod PD rework count should be 1 or 2");
					}
				} else {
					if ((mpdCnt != 2) && (mpdCnt != 1)) {
						addRuleViolation(operation, "Main PD rework count should be 1 or 2");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}
		} else if (matchesAny(pdId, pdrework8)) {
			// Rework count should be 1
			// Rework route is needed
			if (rwk.length > 0) {
				// Required count of 1, reached only when no earlier list matched.
				if (mpdCnt == -1) {
					if (modCnt != 1) {
						addRuleViolation(operation, "Mod PD rework count should be 1");
					}
				} else {
					if (mpdCnt != 1) {
						addRuleViolation(operation, "Main PD rework count should be 1");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}

		} else if (matchesAny(pdId, pdrework10)) {
			// Rework count should be 3
			// Rework route is needed
			if (rwk.length > 0) {
				// Required count of 3, like the pdrework3 branch.
				if (mpdCnt == -1) {
					if (modCnt != 3) {
						addRuleViolation(operation, "Mod PD rework count should be 3");
					}
				} else {
					if (mpdCnt != 3) {
						addRuleViolation(operation, "Main PD rework count should be 3");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}
		} else if (matchesAny(pdId, pdrework11)) {
			// Rework count should be 1
			// Rework route is needed
			if (rwk.length > 0) {
				// Required count of 1.
				if (mpdCnt == -1) {
					if (modCnt != 1) {
						addRuleViolation(operation, "Mod PD rework count should be 1");
					}
				} else {
					if (mpdCnt != 1) {
						addRuleViolation(operation, "Main PD rework count should be 1");
					}
				}
			} else {
				addRuleViolation(operation, "No Rework Route Found");
			}
		} else if (matchesAny(pdId, pdrework12)) {
			// this step is ignored all the time
			addRuleInfo(operation, "This step is ignored");
		} else {
			// Default for every id that matched no configured list. Routes are forbidden unless
			// column 1 of the route matches pdrework13.
			String demoReworkRT = null;
			if (rwk.length > 0) {
				for (int routeIndex = 0, routeCount = rwk.length; routeIndex < routeCount; routeIndex++) {
					// Each route row is judged on its own. A row whose column 1 matches pdrework13
					// adds only an info entry.
					demoReworkRT = rwk[routeIndex][1].toString();
					if (matchesAny(demoReworkRT, pdrework13)) {
						addRuleInfo(operation,"This rework route is ignored");
					} else {
						// Count checks run once per non-matching route. With two such routes and
						// mpdCnt=1, the result is two route violations and two main-count
						// violations. If every route matches pdrework13, the counts are not
						// checked at all.
						addRuleViolation(operation,"This step should not have a Rework Route");
						if (mpdCnt != -1) {
							addRuleViolation(operation, "Main PD rework count is not empty");
						}
						if (modCnt != -1) {
							addRuleViolation(operation, "Mod PD rework count is not empty");
						}
					}
				}

			} else {
				// Must NOT have Rework Route
				if (mpdCnt != -1) {
					// With no route, both counts must be -1 for the operation to pass.
					addRuleViolation(operation, "Main PD rework count is not empty");
				}
				if (modCnt != -1) {
					addRuleViolation(operation, "Mod PD rework count is not empty");
				}
			}
		}

	}

	/**
	 * Returns fixed text, not built from the configured lists, so changing the pattern properties
	 * does not change this output.
	 */
	public String getRuleDocumentation() {

		// Lines are joined with newline endings; the final row has none, so the text ends without
		// a newline.
		String strReturn = "";

		strReturn += "Resolved rework count must match the corresponding PD & LR \n";
		// Header for three space-padded columns: the id pattern, the expected count ("No" means
		// none), and whether a route is required.
		strReturn += " PD id                                  Resolved Rwk Count           Must have resolved rework route \n";

		strReturn += " eLTHODL*                               1                            Yes \n";
		strReturn += " eLTHIPS*                               1                            Yes \n";
		strReturn += " eLTHIPS*VV/LB/TV/TM*                   3                            Yes \n";
		strReturn += " eLTHIPS* in between:                   No                           No \n";
		strReturn += "   RIESP1* & INSSp2* \n";
		strReturn += "   RIESpacer1* & INSSp2* \n";
		strReturn += "   RIE*SPACER & INSLTOSP1* \n";
		strReturn += "   RIE11SRSPACER & INS11SLTOSpacer \n";
		strReturn += "   RIESPACER18P & INSSpacer2Ox9SF \n";
		strReturn += " eLTHIPS*VV/LB/TV/TM*                   3                            Yes \n";
		strReturn += " INNonPSPIAplyBKD                       3                            Yes \n";
		strReturn += " INS11ADPSPIIPSFV                       3                            Yes \n";
		strReturn += " eMTROVL*/MTROVL*                       1                            Yes \n";
		strReturn += " eMTROVL*RX/MTROVL*RX                   1                            Yes \n";
		strReturn += " eMTROVL*DG/IG/EG*/MTROVL*DG/IG/EG*     No                           No \n";
		strReturn += " eMTROVL* in between:                   No                           No \n";
		strReturn += "   RIESP1* & INSSp2* \n";
		strReturn += "   RIESpacer1* & INSSp2* \n";
		strReturn += "   RIE*SPACER & INSLTOSP1* \n";
		strReturn += "   RIE11SRSPACER & INS11SLTOSpacer \n";
		strReturn += "   RIESPACER18P & INSSpacer2Ox9SF \n";
		strReturn += " eMTRCD*/MTRCD*                         1                            Yes \n";
		strReturn += " eMTRCD*RX*/MTRCD*RX*                   1 or 2                       Yes \n";
		strReturn += " FRN11ADGPLPreCur                       1                            Yes \n";
		strReturn += " RIE11ADPSPIO2ASH                       1                            Yes \n";
		// The closing row describes the default branch of applyRuleTo: other ids must have no
		// route and no counts, except for the listed routes.
		strReturn += " The rest PD ids(except WET/MHS/POQA*) \n";
		strReturn += " and Rework route is not \n";
		strReturn += " RCMP*RWK/RWET10LNiPTTiN/RCLN0SSCRUBBER No                           No";

		return strReturn;

	}
}
