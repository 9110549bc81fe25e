package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

/**
 * Validates that the operation has the correct attributes if it is an
 * LTHIPS operation.
 * For LTHIPS operations:
 * the logical recipe ID must end with the photo layer ID
 */
public class CheckLTHIPSConsistancy_90 extends BusinessRule {
	
	/**
	 * Both patterns are set in configure; an operation is treated as LTHIPS only when its PD id
	 * matches this one and not lthipsExcept.
	 */
	private StringPattern lthipsPat = null; 		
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
	
	/**
	 * Verify attribute matches required attribute.
	 */	
	public void applyRuleTo(BROperation operation, int index) throws SMException 
	{		
		// find the photo layer of the operation
		objectIdentifier_struct pl = operation.getPhotoLayerOI();
		// An operation without a photo layer is reported as info, never as a violation, and is not
		// checked further.
		if (pl == null) {
			addRuleInfo(operation, "No PhotoLayer");
			return;
		}		
		
		// if it is a LTHIPS operation...		
		String pdId = operation.getProcessDefinitionIdentifier();
		// The exclusion is tested first, so a PD id matching both LTH_EXCEPT and LTH_INCLUDE is
		// skipped.
		if  ( !lthipsExcept.matches(pdId) && lthipsPat.matches(pdId) )
		{			
			// check lr is valid for the PL
			String lrId = RouteBuildModel.extractID(operation.getLogicalRecipeIdentifier());
			// A photo layer that RouteBuildModel.isNull treats as null skips the suffix test and
			// falls through to the "valid" info. The suffix test is case-sensitive: lrId "ABC_M1"
			// ends with photo layer "M1".
			if (!RouteBuildModel.isNull(pl) && !lrId.endsWith(pl.identifier)) {
				addRuleViolation(operation, "LTHIPS logical recipe id does not end with photo layer: " + pl.identifier);
			} else {
				addRuleInfo(operation, "LTHIPS LR id is valid");
			}
		}		 
	}
				
	/**
	 * Return the rule documentation
	 */	
	public String getRuleDocumentation() {
		return "   If the operation matches 'LTHIPS' "+
			   "      the resolved LR id must end with the photolayer id.\n";
	}
	
	/**
	 * True only when LTH_INCLUDE matches; LTH_EXCEPT is not consulted here, unlike applyRuleTo.
	 */
	private boolean isLTHIPSOper(String pdId) {
		if (!lthipsPat.matches(pdId) )
			return false;
		else
			return (lthipsPat.matches(pdId));
	}
		
	/**
	 * Searches backward from index first, so the nearest earlier LTHIPS operation wins over any
	 * later one; the operation at index itself is never returned.
	 */
	private BROperation findLTHIPS_Oper(int index) {
		// look for the LTHIPS operation prior
		for (int i=index-1; i>=0; i--) {
			BROperation oper = getBusinessRuleEngine().getOperationAt(i);
			if (isLTHIPSOper(oper.getProcessDefinitionIdentifier()))
				return oper;
		}
		
		// if it was not found, look for the LTHIPS operation after
		int n = getBusinessRuleEngine().getOperationCount();
		// Reached only when no earlier operation matched; returns null if none match on either
		// side.
		for (int i=index+1; i<n; i++) {
			BROperation oper = getBusinessRuleEngine().getOperationAt(i);
			if (isLTHIPSOper(oper.getProcessDefinitionIdentifier()))
				return oper;
		}
		
		// not found at all
		return null;
	}		
}
