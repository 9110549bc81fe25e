/*
 * For each operation whose process definition identifier matches a configured pattern list, this
 * rule requires a resolved logical recipe and rejects dummy logical or equipment recipes.
 * configure loads the patterns before applyRuleTo runs. applyRuleTo records an info entry for
 * unselected operations and a violation for each failure. The flow report is built lazily from the
 * first checked operation's main process definition and product, and later calls on the same rule
 * instance reuse it.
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

public class Check_PD_LR_ER_Assoc_90SPSR extends BusinessRule {
	protected FlowReport flowReport;	
	private List pdList	= null;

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

	public void applyRuleTo(BROperation operation, int index ) throws SMException {
		String pdId = operation.getProcessDefinitionIdentifier();
		
		if (!matchesAny(pdId, pdList)) {
			addRuleInfo(operation, "Not a selected oper");
			return;

		} else {
			if (operation.getPDLogicalRecipe() == null) {
				addRuleViolation(operation, "Resolved LR does not exist.");
				return;

			} else {
				// Identifiers starting with "PTKY" pass once an LR is resolved, which skips both
				// dummy checks.
				if (pdId.substring(0,4).equals("PTKY")) {
					// do nothing
				} else {
					String lrId = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
					
					if (lrId.toLowerCase().indexOf("dummy") > -1 ) {
						addRuleViolation(operation, "Resolved LR must not be dummy.");
					}

					if (flowReport == null) {
						MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
						Product prod = operation.getProduct();
						flowReport = new FlowReport(mProcDef, prod);
					}

					FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(), operation.getModPD());
					String[][] erList = frp.getLogicalRecipeArray();
					
					for (int h = 0; h < erList.length; h++) {
						// Only the text after the first '.' is tested. For example, "T1.DummyA"
						// yields "DummyA", which matches case-insensitively. A value without '.'
						// gives pos -1, so the whole string is tested. Each dummy entry adds its
						// own violation.
						int pos = erList[h][1].indexOf(".");	// get LR ID sent to tool
						if (erList[h][1].substring(pos+1).toLowerCase().indexOf("dummy") > -1) {
							addRuleViolation(operation, "Resolved ER must not be dummy.");
						}
					}					
				}
			}
		}
	}

	public String getRuleDocumentation() {
		return ("The PDs must have the resolved LR, and the resolved LR & ER must not be dummy.");
	}
}
