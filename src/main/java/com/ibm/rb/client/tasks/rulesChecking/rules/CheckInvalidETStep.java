/*
 * Checks that each electrical-test step is followed by an Aerosol clean step. The rule is called
 * once per operation, and fields carry state from one call to the next. On each call the equipment
 * and recipe IDs of the operation's logical recipes are joined into two "+"-separated strings. If
 * the previous call marked an ET step, the current operation is checked against the Aerosol
 * conditions. After that, the current operation may itself be marked as an ET step for the next
 * call.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.siview.sm.SMException;

public class CheckInvalidETStep extends BusinessRule {

	/**
	 * Set to 1 when the operation last checked was a marked ET step, so the next call checks its
	 * successor; reset to 0 once that check starts.
	 */
	int cnt = 0;
	/**
	 * Module operation number of the last marked ET step, quoted in the violation message.
	 */
	String operNo;
	protected FlowReport flowReport;

	public String getRuleDescription() {
		return "Integrated Flow Aerosol ET";
	}

	public void applyRuleTo(BROperation operation, int index)
			throws SMException {

		// Built once from the first operation's main process definition and product, then reused
		// for every later operation.
		if (flowReport == null) {
			MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
			Product prod = operation.getProduct();
			flowReport = new FlowReport(mProcDef, prod);
		}

		String EREqpt = "";
		String rcp = "";
		
		FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(), operation.getModPD());
 		String[][] erList = frp.getLogicalRecipeArray();	
			
		// Example: entries {YEET01, ILT5} and {YEET02, ILT6} give EREqpt "YEET01+YEET02+" and rcp
		// "ILT5+ILT6+".
		for (int h = 0; h < erList.length; h++) {
			EREqpt  += erList[h][0] + "+"; //Equipment ID
		    rcp     += erList[h][1] + "+";//Recipe ID
		}

		boolean found = false;

		if (cnt == 1) {
			String pdDesc = operation.getProcessDefinition().getDescription();
			String pdName = operation.getProcessDefinition().getProcessDefinitionName();
			cnt = 0;
			
			// An empty recipe array leaves EREqpt empty, so this test fails. The pending check is
			// then dropped without a violation, because cnt was already reset.
			if (EREqpt.length() >= 4) {
				// An Aerosol PD that runs on CARS equipment satisfies the rule, so nothing
				// happens.
				if ((pdDesc.indexOf("Aerosol") >= 0 ||
						pdName.indexOf("Aerosol") >= 0) && 
						EREqpt.indexOf("CARS") >= 0) {
				}
				else{
					// A step that is itself an ET-type or DISPO/VDUMMY step is not reported, and
					// cnt stays 1 so the next operation is checked too. For DISPO, operNo keeps
					// the earlier ET step unless the block below replaces it.
					if ((rcp.indexOf("ILT") >= 0 && EREqpt.indexOf("YEET") >= 0)
							|| (rcp.indexOf("PDF") >= 0 && EREqpt.indexOf("YPDF") >= 0)
							|| (rcp.indexOf("DISPO") >= 0 && EREqpt.indexOf("VDUMMY") >= 0)) {
						found = true;
						cnt = 1;
					}
	
					if (found == false) {
						addRuleViolation(operation,
								"The previous Etest step at '" + this.operNo
										+ "' is not follow by Aerosol Clean.");
					}
				}
			}
		}

		if (EREqpt.length() >= 4) {
			// This is an else-if, so when the equipment contains YEET but the recipe lacks ILT,
			// the YPDF branch is not tried.
			if (EREqpt.indexOf("YEET") >= 0) {
				if (rcp.indexOf("ILT") >= 0) {
					operNo = operation.getModOperNumber();
					cnt = 1;
				}
			}
			else if (EREqpt.indexOf("YPDF") >= 0) {
				if (rcp.indexOf("PDF") >= 0) {
					operNo = operation.getModOperNumber();
					cnt = 1;
				}
			}
		}
	}

	public String getRuleDocumentation() {
		return "To check ET step If equipment id is YEET* & ER id is ILT* or equipment id is PDF* & ER id is PDF*.\n"
			+ "Then the following step must be Aerosol clean, that is PD name includes "
			+ "*Aerosol* & Equipment id is CARS*.";
	}

}
