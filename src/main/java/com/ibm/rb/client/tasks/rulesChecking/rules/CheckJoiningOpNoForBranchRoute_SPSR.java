/*
 * Checks that, on every branch route attached to an operation, the joining operation number is not
 * below the operation's own number. Each number is turned into an integer by removing its dot, and
 * the two integers are compared.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.siview.sm.SMException;

public class CheckJoiningOpNoForBranchRoute_SPSR extends BusinessRule {

	/**
	 * No properties are read; the override leaves configuration empty.
	 */
	protected void configure(BRProperties properties) {
	}

	public String getRuleDescription() {
		return "Joining Oper. No for Branch Route";
	}

	public void applyRuleTo(BROperation operation, int index)
			throws SMException {

		if (operation.getBranchRoutes().length > 0) { //Exist Branch Route
			SubRouteAttachment[] brArr = operation.getBranchRoutes();
			for (int i=0; i<brArr.length; i++) {

				String joinNo = null;
				String splitNo = null;
				int pos_joinNo = brArr[i].getJoiningOperationNumber().indexOf(".");
				
				// A dot after the first character is removed, so "2.300" becomes "2300". Otherwise
				// the operation's module number is prefixed: with module "2", ".300" gives "2300"
				// and "300" (no dot, index -1) also gives "2300".
				if (brArr[i].getJoiningOperationNumber().indexOf(".") > 0) {
					joinNo = brArr[i].getJoiningOperationNumber().substring(0, pos_joinNo) + brArr[i].getJoiningOperationNumber().substring(pos_joinNo+1);
				}else{
					joinNo = operation.getModuleNumber() + brArr[i].getJoiningOperationNumber().substring(pos_joinNo == 0 ? 1 : 0);
				}
				
				int pos = operation.getModOperNumber().indexOf(".");				
				// Requires a dot in the module operation number; without one, substring(0, -1)
				// throws. Example: "2.100" gives "2100".
				splitNo = operation.getModOperNumber().substring(0, pos) + operation.getModOperNumber().substring(pos+1);
	
				// A non-numeric result throws NumberFormatException out of applyRuleTo.
				int joinNo_i = Integer.valueOf(joinNo).intValue();				
				int splitNo_i = Integer.valueOf(splitNo).intValue();
				
				// Example: join "2300" against split "2100" passes; join "2050" against split
				// "2100" is reported.
				if (joinNo_i < splitNo_i) {
		            addRuleViolation(operation, "Joining Oper No must be equal or larger than Split Oper No." +
		            							" Joining No:" + brArr[i].getJoiningOperationNumber());
				}
			}
		}
		
	}

	public String getRuleDocumentation() {
		return "The Joining Operation No. must be equal  or larger than the splitting Operation No. for Branch Route";
	}

}
