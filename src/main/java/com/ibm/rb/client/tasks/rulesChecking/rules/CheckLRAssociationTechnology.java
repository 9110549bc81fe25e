/*
 * Checks a pattern-specific PD's technology digit against the technology of whoever is associated
 * with its resolved logical recipe. The digit is the fourth-from-last character of the PD id. The
 * technology is reached in one of three ways: directly for a Technology, through a Product Group,
 * or through a Product's group. validateTC compares the digit with the first character of that
 * technology's id.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Technology;
import com.ibm.siview.sm.SMException;

public class CheckLRAssociationTechnology extends BusinessRule {

	public String getRuleDescription() {
		return "Check LR Association Technology";
	}

	public void applyRuleTo(BROperation operation, int index)
			throws SMException {
		// only pattern specific PDs are checked
		if (! operation.getProcessDefinition().isPattern())
			return;
			
		// Too-short ids and non-digit codes are reported and end the check early, before the LR is
		// looked at.
		String pdId = RouteBuildModel.extractID(operation.getProcessDefinitionIdentifier());
		if (pdId.length() < 4) {
			addRuleViolation(operation, "Process Definition id '" +  pdId + "' is too short");
			return;
		}
		int ln = pdId.length();
		// Example: id "ABCD5XYZ" has length 8, so charAt(4) gives '5'.
		char tc = pdId.charAt(ln-4);
		if (! Character.isDigit(tc)) {
			addRuleViolation(operation, "PD's TechCode '" + tc + "' is not a digit");
			return;
		}
			
		// check the associated Technology
		PDLogicalRecipe lr = operation.getPDLogicalRecipe();
		// With no resolved LR or no associater, nothing is checked; associater types other than
		// the three below are also skipped.
		if (lr != null && lr.getProductAssociater() != null) {
			if (lr.getProductAssociater().getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY) {
				validateTC(tc, (Technology) lr.getProductAssociater(), "Technology", lr.getProductAssociater().getAssociaterName(), operation);
			}
			else if (lr.getProductAssociater().getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP) {
				validateTC(tc, ((ProductGroup) lr.getProductAssociater()).getTechnology(), "Product Group", lr.getProductAssociater().getAssociaterName(), operation);
			}
			else if (lr.getProductAssociater().getAssociaterType() == IProductAssociater.TYPE_PRODUCT) {
				validateTC(tc, ((Product) lr.getProductAssociater()).getProductGroup().getTechnology(), "Product", lr.getProductAssociater().getAssociaterName(), operation);
			}
		}
		
	}
	
	public String getRuleDocumentation() {
		return "If the PD is pattern specific" 
			 + "   The PD id char -4 must be a digit\n"
			 + "   The Product/Product Group/Technology that associates the resolved LR\n"
			 + "      must be in a technology where char 1 equals PD id char -4";
	}
	
	/**
	 * Example: tc '5' and technology id "7AX" give a mismatch whose message quotes "7A" (at most
	 * two characters).
	 */
	private void validateTC(char tc, Technology tech, String type, String id, BROperation oper) {
		String techId = tech.getIdentifier();
		if (techId.charAt(0) != tc) {
			// mismatch violation
			addRuleViolation(oper, "1-char tech code'" + tc + "' does not agree with tech code '" 
					+ techId.substring(0, Math.min(2, techId.length())) + "' for " 
					+ type + " '" + id + "'");
		}
	}

}
