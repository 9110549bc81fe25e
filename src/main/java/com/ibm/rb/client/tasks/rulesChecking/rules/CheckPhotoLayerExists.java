package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.List;

/**
 * Makes sure every PD has a Photo Layer unless it is in the 'PL_NOT_REQUIRED' list; then it can be blank.
 * 
 */
public class CheckPhotoLayerExists extends BusinessRule {

	private List notReqList = null;

	private static final String PRM_PL_NOT_REQUIRED = "PL_NOT_REQUIRED";

	/**
	 * Description of the rule that is used for naming the rule violation type in the 'rule violation summary'.
	 */
	public String getRuleDescription() {
		return "Check Photo Layer Exists";
	}


	/**
	 * Configure properties that are stored in the rule registration in the database.
	 * <br><b>NOTE:</b> Override ONLY if the rule uses parameters.
	 * @param prop BRProperties
	 */
	protected void configure(BRProperties prop) {
		notReqList = prop.requireStringPatternList(PRM_PL_NOT_REQUIRED);
	}


	/**
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#applyRuleTo(com.ibm.rb.client.tasks.rulesChecking.BROperation,int)
	 */
	public void applyRuleTo(BROperation oper, int index) throws SMException {
		objectIdentifier_struct plOI = oper.getPhotoLayerOI();
		// An identifier that the model reports as null counts the same as a missing one, so both
		// cases reduce to plOI == null.
		if (RouteBuildModel.isNull(plOI)) {
			plOI = null;
		}

		// A PD matching any PL_NOT_REQUIRED pattern may have no photo layer. Every other PD
		// without one gets a violation.
		if ((plOI == null) && !matchesAny(oper.getProcessDefinitionIdentifier(), notReqList)) {
			addRuleViolation(oper, "Does not have a photo layer");
		}

	}


	/**
	 * Must return a description of how the rule is implemented. This method is used to generate the rules documentation.
	 */
	public String getRuleDocumentation() {
		return "If the PD is not in '" + PRM_PL_NOT_REQUIRED + "'\n"
		+ "it's photolayer must not be blank.";
	}

}
