/*
 * Checks recipe permissions for operations in department "IMP" whose PD logical recipe identifier
 * starts with "eIZ". For each such operation, a FlowReportOperation built on a shared FlowReport
 * lists the recipes of the operation's module and module PD. Each recipe must have the write group
 * "SMIMP" and an owner whose department is "IMP". The FlowReport is built once, from the first
 * qualifying operation's main process definition and product, and is then reused for every later
 * operation checked by this rule instance.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.Recipe;
import com.ibm.siview.sm.SMException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CheckERPermission_ModSPSR extends BusinessRule {
	private List numList = null;
	
	/**
	 * Stays null until the first qualifying operation. This class never resets it, so later
	 * operations reuse that first report.
	 */
	protected FlowReport flowReport;

	/**
	 * No properties are read, so this rule has nothing to configure.
	 */
	public void configure(BRProperties prop)
	{
		//nop
	}

	public String getRuleDescription()
	{
		return "ER Permission";
	}

	public void applyRuleTo(BROperation operation, int index) throws SMException {
		// Stays null when the operation has no PD logical recipe, and that skips the check below.
		String lrID = null;

		if (operation.getPDLogicalRecipe() != null) {
			lrID = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
		}

		// The null test comes before startsWith, so operations without a logical recipe are
		// skipped without an exception.
		if(operation.getDepartment().equals("IMP") && lrID != null && lrID.startsWith("eIZ")) {
			validateImpERPermission(operation, lrID);
		}
	}

	private void validateImpERPermission(BROperation operation, String lrID) throws SMException {
		if (flowReport == null) {
			MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
			Product                prod     = operation.getProduct();
			flowReport = new FlowReport(mProcDef, prod);
		}

		FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(), operation.getModPD());

		Collection erList = frp.getRecipes();
        Iterator iter = erList.iterator();
        while (iter.hasNext()) {
			Recipe r = (Recipe)iter.next();
			// The two tests below are independent. A recipe that fails both adds the same
			// violation text twice to the same operation.
			if(!r.getPermissionWriteGroupId().toString().equals("SMIMP")) {
				addRuleViolation(operation, "Detected recipe not created by Implant Eng. Please reverify the with Recipe ECN! - " + r + ".");
			}
			if(!r.getOwner().getDepartment().equals("IMP")) {
				addRuleViolation(operation, "Detected recipe not created by Implant Eng. Please reverify the with Recipe ECN! - " + r + ".");
			}
		}
	}

	public String getRuleDocumentation()
	{
		 return "Check for proper SPSR ER Permission. - Module Specific rule. "
				+"LR start with 'eIZ'"
				+"must have Write Group 'SMIMP' "
				+"and owner must come from Implant department.";
	}

}
