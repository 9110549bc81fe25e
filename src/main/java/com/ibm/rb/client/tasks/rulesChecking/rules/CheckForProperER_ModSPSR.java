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

/**
 * <p>Title: CheckForProperER_ModSPSR Business Rule</p>
 * <p>Description: Check for proper SPSR ER ID - Module Specific rule.<br>
 * ER length must be 15 characters<br>
 * The 1st to 7th characters must match the 4th to 10th characters of LR ID.<br>
 * The 12th to 15th characters must match the 14th to 17th characters of LR ID.
 * </p>
 */
public class CheckForProperER_ModSPSR extends BusinessRule {
	private List numList = null;

	protected FlowReport flowReport;

	public void configure(BRProperties properties){
	}
	
	public String getRuleDescription() { 
		return "Proper ER ID"; 
	}
	
	public void applyRuleTo(BROperation operation, int index) throws SMException {
			String lrID = null;
			
			if(operation.getPDLogicalRecipe()!=null){
				lrID = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
			}

		// Only IMP operations whose LR id starts with "eIZ" are checked; all others pass silently.
		if(operation.getDepartment().equals("IMP")) {
			if(lrID != null && lrID.substring(0,3).equals("eIZ")) {
						this.validateImpERId(operation,lrID);					
			}
		}

	
	}
	
	private void validateImpERId(BROperation operation, String lrID) throws SMException{
		// The flow report is built once, from the first checked operation's main PD and product,
		// and reused for every later operation this rule instance sees.
		if(flowReport == null){
			MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
			Product prod = operation.getProduct();
			flowReport = new FlowReport(mProcDef,prod);		
		}
		
		FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(),operation.getModPD());
		String[][] erList = frp.getLogicalRecipeArray();
		int pos;
		// Stops at the first bad entry, so an operation gets at most one violation from this rule.
		for (int h=0; h<erList.length; h++) {
			// pos is the first '.' in the entry. The checked text is the part between the first
			// and the last '.', which must be 15 characters long.
			pos = erList[h][1].indexOf(".");
			
			if(erList[h][1].substring(pos+1,erList[h][1].lastIndexOf(".")).length() != 15){
				this.addRuleViolation(operation, "Eqp Rec Name: Must be 15 character - '"+ erList[h][0]+"."+erList[h][1]+"'.");
				break;
			} else if(erList[h][1].length() > pos+8 && 
					  !erList[h][1].regionMatches(pos+1, lrID, 3, 7)){
				// Check ER characters 1-7 against LR characters 4-10
				this.addRuleViolation(operation, "Eqp Rec Name mismatch with Logical Rec Name - '"+ erList[h][0]+"."+erList[h][1]+"'.");
				break;
			} else if(erList[h][1].length() > pos+16 && 
					  !erList[h][1].regionMatches(pos+12, lrID, 13, 4)) {
				// Check ER characters 12-15 against LR characters 14-17
				this.addRuleViolation(operation, "Eqp Rec Name mismatch with Logical Rec Name- '"+ erList[h][0]+"."+erList[h][1]+"'.");
				break;
			}
		}
	}

	public String getRuleDocumentation() {
		return "Check for proper SPSR ER ID - Module Specific rule.\n" +
				"ER length must be 15 characters.\n" +
				"The 1st to 7th characters must match the 4th to 10th characters of LR ID.\n" +
				"The 12th to 15th characters must match the 14th to 17th characters of LR ID.";
	}
	
	
}
