package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Checks the pre-1 scripts of PLY operations. A PLY operation with no LTHIPS operation before it must not have a pre-1 script
 * matching the sampling script list; any later PLY operation must have a pre-1 script matching that list.
 * 
 */
public class CheckPlySamplingScripts extends BusinessRule {

	private List plyPattern = null;
	private List lthipsPat = null;
	private List ssPattern = null;
	private List expdPattern = null;

	private static final String PRM_SAMPLING_SCRIPT = "SAMPLING_SCRIPT";
	private static final String PRM_PD = "PD";
	private static final String PRM_LTHIP = "LTHIP";
	private static final String PRM_PD_EX = "PD_EXCEPT";

	/**
	 * Description of the rule that is used for naming the rule violation type in the 'rule violation summary'.
	 */
	public String getRuleDescription() {
		return "YDD Sampling Scripts";
	}


	/**
	 * Override ONLY when using a different setup.
	 */
	public String[] getHtmlTableFormat() {
		return FORMAT_PRE1;
	}


	/**
	 * Configure properties that are stored in the rule registration in the database.
	 * <br><b>NOTE:</b> Override ONLY if the rule uses parameters.
	 * @param prop BRProperties
	 */
	protected void configure(BRProperties prop) {
		plyPattern = prop.requireStringPatternList(PRM_PD);

		lthipsPat = prop.requireStringPatternList(PRM_LTHIP);

		ssPattern = prop.requireStringPatternList(PRM_SAMPLING_SCRIPT);

		expdPattern = prop.requireStringPatternList(PRM_PD_EX);
	}


	/**
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#applyRuleTo(com.ibm.rb.client.tasks.rulesChecking.BROperation,int)
	 */
	public void applyRuleTo(BROperation oper, int index) throws SMException {
		String pdId = oper.getProcessDefinitionIdentifier();
		BROperation prevOper = null;

		// Only PDs matching PD and not matching PD_EXCEPT are checked. Every other PD gets an info
		// entry and stops here.
		if (!matchesAny(pdId, plyPattern) || matchesAny(pdId,expdPattern)) {
			addRuleInfo(oper, "Not a PY oper");
			return;
		}

		if (index > 0) {
			prevOper = getBusinessRuleEngine().getOperationAt(index - 1);
			if (!matchesAny(prevOper.getProcessDefinitionIdentifier(), lthipsPat)) {
				prevOper = null;
			}
		}
		String script = oper.getResolvedPre1Script();

		// This looks for any earlier LTHIP operation, not only the one directly before, so every
		// PLY operation after the first LTHIP falls into the else branch.
		if (findPreviousLTHIPS_Oper(index) == null) {
			// Determine whether a Pre-1 script exists
			if (!StringUtilities.isEmpty(script)){

				// before the first LTHIPS oper, the pre-1 must not match the sampling script list
				if (!StringUtilities.isEmpty(script) && matchesAny(script, ssPattern)) {
					addRuleViolation(oper, "First PY before LTHIPS must not match the script List.");
				} else {
					addRuleInfo(oper, "First PY before LTHIPS" );
				}
				 
			}
		} else {
			// After an LTHIPS oper, the PD must have a Pre-1
			// script that matches the sampling script list.
			if (StringUtilities.isEmpty(script)){
				addRuleViolation(oper, "No required Pre1 Script");
			} else if (!matchesAny(script, ssPattern)) {
				addRuleViolation(oper, "Pre1 Script does not match the script List.");
			} else {
				addRuleInfo(oper, new StringBuffer("First PLY script=").append(script).toString());
			}
		}

	}


	/**
	 * Must return a description of how the rule is implemented. This method is used to generate the rules documentation.
	 */
	public String getRuleDocumentation() {
		return "Rule only applies to PDs matching 'PY'\n"
		+ "If the operation is the first of a sequence of PLY operations\n"
		+ "   if it comes before the first LTHIPS step,"
		+ "      it must not have a pre1 script that matches '" + PRM_SAMPLING_SCRIPT + "'\n"
		+ "   otherwise the pre1 scripts must match '" + PRM_SAMPLING_SCRIPT + "'\n"
		+ "otherwise,\n"
		+ "   it must not have a pre1 script";
	}

	/**
	 * Find the closest operation before the given index whose PD matches the LTHIP list.
	 *
	 *
	 * @param index int
	 * @return BROperation, or null if there is none
	 */
	private BROperation findPreviousLTHIPS_Oper(int index) {
		// This walks back from index - 1 to 0 and returns the nearest match. At index 0 the loop
		// does not run and null is returned.
		for (int i = index - 1; i >= 0; i--) {
			BROperation oper = getBusinessRuleEngine().getOperationAt(i);

			if (matchesAny(oper.getProcessDefinitionIdentifier(),lthipsPat)) {
				return oper;
			}
		}
		return null;
	}
}
