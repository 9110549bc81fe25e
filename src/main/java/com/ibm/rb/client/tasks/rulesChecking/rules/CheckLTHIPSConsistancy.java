/*
 * For a PD matching the LTH_INCLUDE pattern and not the LTH_EXCEPT pattern, requires the resolved
 * LR id to end with the operation's photo layer identifier. Both patterns are read in configure
 * before applyRuleTo uses them. A missing photo layer, or a match, is recorded as info rather than
 * as a violation.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

/**
 * Check for LTHIPS consistency: a step that matches LTHIPS regex must have the
 * photolayer code as the last characters of the resolved LR id.
 * 
 */
public class CheckLTHIPSConsistancy extends BusinessRule {

	/**
	 * Matches PD identifiers of steps that need the photo layer check.
	 */
	private StringPattern lthipsPat = null;
	/**
	 * PD identifiers matching this are exempt, even when the include pattern also matches.
	 */
	private StringPattern lthipsExcept = null;

	private static final String PRM_LTH_INCLUDE = "LTH_INCLUDE";
    private static final String PRM_LTH_EXCEPT = "LTH_EXCEPT";


	public String getRuleDescription() {
		return "PD/LR_Photolayer Consistency";
	}

	public String[] getHtmlTableFormat() {
		return FORMAT_LR_PL;
	}

	protected void configure(BRProperties properties) {
		lthipsPat = properties.requireStringPattern(PRM_LTH_INCLUDE);
		lthipsExcept = properties.requireStringPattern(PRM_LTH_EXCEPT);
	}

	public void applyRuleTo(BROperation operation, int index)
			throws SMException {

		
		// A null photo layer is reported as info and ends the check.
		objectIdentifier_struct pl = operation.getPhotoLayerOI();
		if (pl == null) {
			addRuleInfo(operation, "No PhotoLayer");
			return;
		}

		String pdId = operation.getProcessDefinitionIdentifier();
		
		// check main steps
		if (lthipsExcept.matches(pdId) || ! lthipsPat.matches(pdId)) 
			;
		else {
			String lrId = RouteBuildModel.extractID(operation.getLogicalRecipeIdentifier());
			// A photo layer identifier that counts as null is accepted as valid. Otherwise, for
			// example, LR id "XYZ_M1" with photo layer "M1" is valid.
			if (RouteBuildModel.isNull(pl) || lrId.endsWith(pl.identifier))
				addRuleInfo(operation, "LTHIPS LR id is valid");
			else {
				addRuleViolation(operation, "LTHIPS logical recipe id does not end with photo layer: "
					+ pl.identifier);
			}
		}

	}

	public String getRuleDocumentation() {
		return "   If the operation matches 'PLTH'" 
			+ "       the resolved LR id must end with the photolayer id.\n";
	}


	/**
	 * Only the include pattern decides here; the exception pattern is not consulted.
	 */
	private boolean isLTHIPSOper(String pdId) {
		
		if (! lthipsPat.matches(pdId))
			return false;
		
		return lthipsPat.matches(pdId);
	}
	
	
	/**
	 * Returns the nearest matching operation before index; only if none exists does it search
	 * after index, returning the nearest one there, or null when no operation matches.
	 */
	private BROperation findLTHIPS_Oper(int index) {
		// check backward
		for (int i=index-1; i >= 0; i--) {
			BROperation oper = getBusinessRuleEngine().getOperationAt(i);
			if (isLTHIPSOper(oper.getProcessDefinitionIdentifier()))
				return oper;
		}
		// check forward
		int n = getBusinessRuleEngine().getOperationCount();
		for (int i=index+1; i < n; i++) {
			BROperation oper = getBusinessRuleEngine().getOperationAt(i);
			if (isLTHIPSOper(oper.getProcessDefinitionIdentifier()))
				return oper;
		}
		
		return null;
	}

}
