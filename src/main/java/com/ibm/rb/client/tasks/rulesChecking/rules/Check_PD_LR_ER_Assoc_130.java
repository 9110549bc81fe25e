/*
 * Checks that selected operations have a resolved logical recipe and that neither it nor any
 * resolved ER is a dummy. applyRuleTo filters operations by the configured PD patterns and reports
 * a missing LR. For PD ids not starting with PTKY, it searches the LR id, and the part of each ER
 * after its first dot, for "dummy" in any letter case. The FlowReport behind the ER list is built
 * on first use and kept for the rule instance's lifetime.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.siview.sm.SMException;

import java.util.List;

public class Check_PD_LR_ER_Assoc_130 extends BusinessRule {
	/**
	 * Built from the first qualifying operation's main process definition and product, then reused
	 * for all later operations.
	 */
	protected FlowReport flowReport;

	private List pdList = null;	

	private static final String PRM_PD = "PD";

	public int getInitLevel() {
		return 4;
	}

	public String getRuleDescription() {
		return "PD to non-dummy resolved LR/ER Consistency";
	}

	protected void configure(BRProperties properties) {
		pdList = properties.requireStringPatternList(PRM_PD);
	}
	
	public void applyRuleTo(BROperation operation, int index)
			throws SMException {

		String pdId = operation.getProcessDefinitionIdentifier();

		// Operations outside the configured PD list get only an info note, never a violation.
		if (!matchesAny(pdId, pdList)) {
			addRuleInfo(operation, "Not a selected oper");
			return;
		}

		if (operation.getPDLogicalRecipe() == null) {
			addRuleViolation(operation, "Resolved LR does not exist.");
			return;
		}
		
		// Needs PD ids of at least four characters; PTKY ids skip both dummy checks and get no
		// message.
		if (!pdId.substring(0, 4).equals("PTKY")) {
			String lrId = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
			// Lowercasing makes DUMMY, Dummy and dummy all count.
			if ( lrId.toLowerCase().indexOf("dummy") > -1 )
				addRuleViolation(operation, "Resolved LR must not be dummy.");
			
			if (flowReport == null) {
				// at this point create the flow report
				MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
				Product prod = operation.getProduct();
				flowReport = new FlowReport(mProcDef, prod);
			}
			
			FlowReportOperation frp = new FlowReportOperation(flowReport, 0, 
					operation.getMpdModule(), operation.getModPD());
			String erList[][] = frp.getLogicalRecipeArray();
			// check the part after the '.' of each resolved ER for dummy
			for (int h = 0; h < erList.length; h++) {
				// Column 1 of each row holds the ER; without a dot pos is -1 and the whole string
				// is searched. Each dummy ER adds its own violation.
				int pos = erList[h][1].indexOf(".");
				if ( erList[h][1].substring(pos+1).toLowerCase().indexOf("dummy") > -1 )
					addRuleViolation(operation, "Resolved ER must not be dummy.");
			}
			return;
		}
	}

	public String getRuleDocumentation() {
		return "The PDs must have the resolved LR, and the resolved LR & ER must not be dummy.";
	}
}
