/*
 * Checks ion-implant recipe parameters against fields inside the logical recipe id, for operations
 * of department "IMP" only. The LR id comes from the operation's resolved LR. The
 * equipment-specific recipes come from a FlowReportOperation built on a FlowReport that is created
 * once and shared across calls. For each equipment recipe, LRs whose id does not start with "eIZ"
 * must have no parameters. "eIZ" LRs must carry DOSE, TILT and TWIST values that match their id,
 * and no parameter may use the current value.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.LREquipment;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brRecipeParameterData_struct;

public class CheckLRParameter_ModSPSR extends BusinessRule {

    /**
     * Built lazily by the first IMP operation and reused for all later operations.
     */
    protected FlowReport flowReport;
    
	public void configure(BRProperties properties) {
	}
		
	public String getRuleDescription() {
		return "LR Parameter";
	}
	
	public void applyRuleTo(BROperation operation, int index)
			throws SMException {
			
	    String lrID = null;

	    
		if (operation.getPDLogicalRecipe() != null) {
            lrID = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();			
		}

		// Any department other than "IMP" is skipped.
		if (operation.getDepartment().equals("IMP")) {
			validateImpLRPara(operation, lrID);
		}
		else{
			return;
		}
	

	}

	private void validateImpLRPara(BROperation operation, String lrID) throws SMException {
		
        if (flowReport == null) {
        	MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
            Product prod = operation.getProduct();
            flowReport = new FlowReport(mProcDef, prod);
        }

    	FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(), operation.getModPD());
 		
    	// When the flow report resolves no LR for the operation, nothing is checked.
    	if (frp.getLogicalRecipe() == null) {
 	    	return;
 		}
 			
 		LREquipment[] lrList = frp.getLogicalRecipe().getLREquipments();
 			
		for (int h = 0; h < lrList.length; h++) {
			
		 	brRecipeParameterData_struct[] recPara = lrList[h].getData().recipeParameters;
		 	
		 	// Uses the first three characters of lrID, so the id must be at least three long.
		 	if ((lrID.substring(0,3).equals("eIZ") == false) && (recPara.length > 0)) {
		 		addRuleViolation(operation, "LR that NOT start with 'eIZ' should not has any Parameters in Eqp Specific Recipe.");
		 	}

		 		
		 	if (lrID.substring(0,3).equals("eIZ")) {
		 			
			 		int recParaCnt = 0;
			 		boolean currValflag = false;
			 	 	
				 	for (int j = 0; j < recPara.length; j++) {
				 						 			
				 		// Counts occurrences, not distinct names; the total is compared with 3
				 		// after the loop.
				 		if ((recPara[j].name.equals("DOSE")) ||
				 			(recPara[j].name.equals("TILT")) ||
				 			(recPara[j].name.equals("TWIST"))
				 			) {
				 			recParaCnt++;
				 		}
	
				 		// A single parameter with the flag set is enough to report the whole
				 		// equipment recipe once.
				 		if (recPara[j].useCurrentValueFlag == true) {
				 			currValflag = true;
				 		}
				 			
				 		//Dose target value must match the 11th-16th characters of LR Name.
				 		if (recPara[j].name.equals("DOSE")) {
 							// The default value must be in exponent form; a value without an "E"
 							// is reported as a mismatch.
 							if (recPara[j].defaultValue.toString().indexOf("E") < 0) {
 								addRuleViolation(operation, "Dose parameter value mismatch with Logical Rec Name  - '" + lrList[h].getEquipmentID() + "." + lrList[h].getRecipe() + "'.");
 							} else {
 							// Example: default "1.5E13" gives mantissa 1.5, times 100 is 150, the
 							// first three digits are "150", and appending "E13" gives "150E13".
 							// This is compared with lrID characters at indexes 10 to 15.
 							String targetVal = String.valueOf(Math.round(
 									Double.parseDouble(recPara[j].defaultValue.toString().substring(0, recPara[j].defaultValue.toString().indexOf("E"))) * 100)).substring(0, 3)
 									+ recPara[j].defaultValue.toString().substring(recPara[j].defaultValue.toString().indexOf("E"));
 							if (targetVal.equals(lrID.substring(10, 16)) == false) {			 				
 				 				addRuleViolation(operation, "Dose parameter value mismatch with Logical Rec Name  - '" + lrList[h].getEquipmentID() + "." + lrList[h].getRecipe() + "'.");
 							}
 							}
				 		}
 							
				 		//TILT target value must match the 18th-19th characters of LR Name.
				 		if (recPara[j].name.equals("TILT")) {
				 				// Compared as floats, so "07" in the id equals a default of 7 or
				 				// 7.0.
				 				float TILTtargetVal = Float.parseFloat(recPara[j].defaultValue.toString());
				 				if (TILTtargetVal != (Float.parseFloat(lrID.substring(17, 19)))) {			 				
					 				addRuleViolation(operation, "Tilt parameter value mismatch with Logical Rec Name - '" + lrList[h].getEquipmentID() + "." + lrList[h].getRecipe() + "'.");
				 				}					 				
				 		}
				 			
				 		//TWIST target value must match the 20th-22rd characters of LR Name.
				 		if (recPara[j].name.equals("TWIST")) {
				 				float TWISTtargetVal = Float.parseFloat(recPara[j].defaultValue.toString());				 				
				 				// Example: with lrID characters at indexes 19 to 21 equal to
				 				// "022", a TWIST default of 22 matches.
				 				if (TWISTtargetVal != (Float.parseFloat(lrID.substring(19, 22)))) {
				 					addRuleViolation(operation, "Twist parameter value mismatch with Logical Rec Name - '" + lrList[h].getEquipmentID() + "." + lrList[h].getRecipe() + "'.");
				 				}					 				
				 		}
				 	}

				 	//Equipment Specific Recipe must has parameter 'DOSE', 'TILT' and 'TWIST'.
				 	if (recParaCnt != 3) {
				 		addRuleViolation(operation, "Equipment Specific Recipe '" +  lrList[h].getEquipmentID() + "." + lrList[h].getRecipe() + "' " +
	 			    		"' must has parameter 'DOSE', 'TILT' and 'TWIST'.") ;	
				 			
				 	}

				 	//All Parameters must have 'Use Current Value set to 'No'.
				 	if (currValflag == true) {
				 		addRuleViolation(operation, "All Parameters 'Use Current Value' must set to 'No'- '" + lrList[h].getEquipmentID() + "." + lrList[h].getRecipe() + "'.");
				 	}
		 	}
			 	
			 		
		}//for 		
	}

	public String getRuleDocumentation() {
		return "Check for SPSR LR Parameters - Module Specific rule. \n" +
				"LR that NOT start with 'eIZ' should not has any Parameters in Eqp Specific Recipe. " +
				"\nDOSE target value must match the 11th-16th characters of LR Id. " +
				"\nTILT target value must match the 18th-19th characters of LR Id." +
				"\nTWIST target value must match the 20th-22rd characters of LR Id." +
				"\nEquipment Specific Recipe must has parameter 'DOSE', 'TILT' and 'TWIST'. " +
				"\nAll Parameters must have 'Use Current Value set to 'No'.";
	}
}
