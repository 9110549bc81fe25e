package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Checks the Logical Recipe ID format of IMP operations.
 */
public class CheckForProperLR_ModSPSR extends BusinessRule
{
	/**
	 * This list is filled from the required "LR_IMP" property. It is matched against the whole LR
	 * id, version included.
	 */
	private List LR_IMPList = null;
	private static final String PRM_LR_IMP = "LR_IMP";
	
    public void configure(BRProperties properties)
    {
        LR_IMPList = properties.requireStringPatternList(PRM_LR_IMP);
    }

	public String getRuleDescription()
	{
		return "Proper LR ID";
	}

	public void applyRuleTo(BROperation operation, int index) throws SMException
	{
		// lrID stays null when the operation has no PD logical recipe. validateImpLRId then
		// returns without a violation.
		String lrID = null;
		operation.getIdentifier();

		if (operation.getPDLogicalRecipe() != null) {
			lrID = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
		}
		
		// Only operations of department "IMP" are checked.
		if (operation.getDepartment().equals("IMP")) {
			validateImpLRId(lrID, operation);
		}
	}

/**
 * The IMP LR ID (before the version) must be 22 characters.
 * Characters 1-3 must match 'LR_IMP'
 * Characters 4-5 must be capital letters
 * Characters 6-9 must be digits
 * Character 10 must be K or V
 * Characters 11-13 must be digits
 * Character 14 must be E
 * Value for characters 15-16 must be between 11 and 16
 * Character 17 must be N, D, R or G
 * Value for characters 18-19 must be between 0 and 45
 * Value for characters 20-22 must be between 0 and 359
 */	
	
	private void validateImpLRId(String id, BROperation operation) {
		float part1,part2,part3;
		if (id == null) {
			return;
		}
		// The length counts only the part before the first '.', so the version is excluded. For
		// example, 22 characters followed by ".1" passes. The checks below use 0-based indexes, so
		// charAt(3) is character 4.
		if ((id.substring(0,id.indexOf("."))).length() !=22) {
			addRuleViolation(operation, "Logical Rec Name: Must be 22 character.");
			return;
		}
		if (id != null) {
			// Each check returns after its violation, so at most one violation is reported: the
			// first failing check.
			if (!matchesAny(id, LR_IMPList)) {
				addRuleViolation(operation, "Logical Rec Name: Character 1-3 must be 'eIZ', 'ION' or 'eIR'.");
				return;
			}
		}
		if (!Character.isUpperCase(id.charAt(3)) || !Character.isUpperCase(id.charAt(4))){
			addRuleViolation(operation, "Logical Rec Name: Character 4-5 must be Capital Character.");
			return;
		}
		if (!Character.isDigit(id.charAt(5)) || !Character.isDigit(id.charAt(6)) ||
			!Character.isDigit(id.charAt(7)) || !Character.isDigit(id.charAt(8))) {
			addRuleViolation(operation, "Logical Rec Name: Character 6-9 must be numbers.");
			return;
		}
		if (!id.substring(9,10).equals("K") && !id.substring(9,10).equals("V")){
			addRuleViolation(operation, "Logical Rec Name: Character 10 must be 'K' or 'V'.");
			return;
		}
		if (!Character.isDigit(id.charAt(10)) || !Character.isDigit(id.charAt(11)) ||
			!Character.isDigit(id.charAt(12)) ) {
			addRuleViolation(operation, "Logical Rec Name: Character 11-13 must be number.");
			return;
		}
		if (!id.substring(13,14).equals("E")){
			addRuleViolation(operation, "Logical Rec Name: Character 14 must be 'E'.");
			return;
		}
		// Characters 15-16 are read as a number with 11 to 16 allowed. "12" passes and "17" fails.
		part1 = StringUtilities.floatFor(id.substring(14,16), -1);
		if (part1<11||part1>16) {
			addRuleViolation(operation, "Logical Rec Name: Character 15-16 must be number 11-16.");
			return;
		}			
		if (!id.substring(16,17).equals("N") && !id.substring(16,17).equals("D") &&
			!id.substring(16,17).equals("R") && !id.substring(16,17).equals("G")) {
			addRuleViolation(operation, "Logical Rec Name: Character 17 must be 'N', 'D', 'R' or 'G'.");
			return;
		}	
		// Characters 18-19 must fall in 0..45. "45" passes and "46" fails.
		part2 = StringUtilities.floatFor(id.substring(17,19), -1);
		if (part2<0||part2>45){
			addRuleViolation(operation, "Logical Rec Name: Character 18-19 must be number 00 to 45.");
			return;
		}
		// substring(19,22) covers characters 20-22, which must fall in 0..359. "360" fails.
		part3 = StringUtilities.floatFor(id.substring(19,22), -1);
		if (part3<0||part3>359){
			addRuleViolation(operation, "Logical Rec Name: Character 20-22 must be number 000 to 359.");
			return;
		}								
	}
					
	public String getRuleDocumentation()
	{
		return "Check for proper SPSR LR ID - Module Specific rule.";
	}
}
