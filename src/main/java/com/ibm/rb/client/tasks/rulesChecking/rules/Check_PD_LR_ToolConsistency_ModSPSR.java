/*
 * For operations in department "IMP" whose resolved logical recipe identifier starts with "eIZ",
 * this rule checks that each equipment attached to the operation matches one of the equipment IDs
 * in the recipe's equipment-specific entries. applyRuleTo does the filtering and validateImpERId
 * does the comparison. validateImpERId fetches the recipe through a flow report that is built once
 * from the first qualifying operation and reused afterwards. The rule reads no properties.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LREquipment;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Check_PD_LR_ToolConsistency_ModSPSR extends BusinessRule {
	protected FlowReport flowReport;

	public void configure(BRProperties properties) {	
	}

	public String getRuleDescription() {
		return "PD LR Tool Consistency";
	}

	public void applyRuleTo(BROperation operation, int index ) throws SMException {

		String lrID = null;

		// lrID stays null when no LR is resolved, and the null test below relies on that to skip
		// the prefix check.
		if (operation.getPDLogicalRecipe() != null) {
			lrID = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
		}

		if (operation.getDepartment().equals("IMP")) {
			if (lrID != null && lrID.substring(0,3).equals("eIZ")) {
				validateImpERId(operation, lrID);
			}
		}
		
	}

	private void validateImpERId(BROperation operation, String lrID) throws SMException {

		if (flowReport == null) {
			MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
			Product prod = operation.getProduct();
			flowReport = new FlowReport(mProcDef, prod);
		}

		FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(), operation.getModPD());
		LREquipment[] lrList = frp.getLogicalRecipe().getLREquipments();
		ArrayList erEqpList = new ArrayList();
		// Each recipe equipment ID becomes a StringPattern, so matchesAny can test the PD tools
		// against the whole set.
		for (int h = 0; h < lrList.length; h++) {
			erEqpList.add(new StringPattern(lrList[h].getEquipmentID()));
		}

		Collection PDeqpList = operation.getEquipments();
		if (PDeqpList != null) {
			Iterator iter = PDeqpList.iterator();
			while (iter.hasNext()) {
				Equipment r = (Equipment)iter.next();
				// One violation is added per unmatched tool, so three missing tools give three
				// identical messages.
				if (!matchesAny(r.getID(), erEqpList)) {
					addRuleViolation(operation, 
								"All the PD tools must exist in LR Eqp Specific Recipes.");
				}
			} // while listitem
		}
	}

	public String getRuleDocumentation() {
		return ("Check for proper SPSR PD and LR Tool Consistensy - Module Specific rule." +
				"\n" +
				"All the PD tools must exist in LR Eqp Specific Recipes.");
	}
}
