package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Checks that any pre-1 script of a PY operation matches the sampling script list.
 * 
 */
public class CheckPlySamplingScripts_90 extends BusinessRule {

	private List plyPattern = null;
	private List lthipsPat = null;
	private List ssPattern = null;

	private static final String PRM_SAMPLING_SCRIPT = "SAMPLING_SCRIPT";
	private static final String PRM_PD = "PD";
	private static final String PRM_LTHIP = "LTHIP";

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
		// Only SAMPLING_SCRIPT is read. Which PDs the rule covers is fixed by the "PY" prefix test
		// below.
		ssPattern = prop.requireStringPatternList(PRM_SAMPLING_SCRIPT);
	}


	/**
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#applyRuleTo(com.ibm.rb.client.tasks.rulesChecking.BROperation,int)
	 */
	public void applyRuleTo(BROperation oper, int index) throws SMException {
		String pdId = oper.getProcessDefinitionIdentifier();
		BROperation prevOper = null;

		if (pdId.equals("PYDFIAKRXPDI.1")) {
			System.out.println("AA");

		}
		// The prefix test is case sensitive and needs a PD id of at least two characters, or
		// substring throws.
		if (!pdId.substring(0, 2).equals("PY")) {
			addRuleInfo(oper, "Not a PY oper");
			return;
		}

		// An empty or missing pre-1 script is accepted. Only a non-empty one must match the list.
		String script = oper.getResolvedPre1Script();
		// a non-empty pre-1 must match the sampling script list
		if (!StringUtilities.isEmpty(script) && !matchesAny(script, ssPattern)) {
			addRuleViolation(oper, "Pre1 Script does not match the script List.");
		}

	}


	/**
	 * Must return a description of how the rule is implemented. This method is used to generate the rules documentation.
	 */
	public String getRuleDocumentation() {
		return "Rule only applies to PDs matching 'PY'\n"
		+ ", the pre1 scripts must match '" + PRM_SAMPLING_SCRIPT + "'\n"
		+ "otherwise,\n"
		+ "   it must not have a pre1 script";
	}

}
