package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Checks read/write permission groups of Main PD, Module, PD, resolved LR and ERs.
 * Application Site rules:
 * 	The Main PD must have read permission group 'READ_GROUP'
 *  and have write permission of a group matching 'MPD_WRITE_GROUP'.
 *  The Module must have write permission of Group: 'WRITE_GROUP' 
 *  and  have read permission public or group: 'READ_GROUP'.                         
 *	The PD has write permission group 'WRITE_GROUP' 
 *  and have read permission public or group: 'READ_GROUP'.  
 *  The resolved Logical Recipe has read permission public or group 'READ_GROUP'
 *  and not for write permission public & private.  
 *  All Equipment Recipes of the LR have read permission public or group 'READ_GROUP' and not for write permission public & private.
 * 
 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule
 */
public class CheckReadWritePermissions extends BusinessRule{
		
	//cache flow info during one run of rules
	protected FlowReport flowReport; 
	
	private String writeGroup = null;
    /**
     * Patterns for the Main PD write group. The Main PD passes if its write group matches any one
     * of them, while Module and PD write groups must equal writeGroup exactly.
     */
    private List MpdWriteGroup = null;
	private String readGroup = null;
	private static final String PRM_WRITE_GROUP = "WRITE_GROUP";
	private static final String PRM_MPD_READ_GROUP = "MPD_WRITE_GROUP";
	private static final String PRM_READ_GROUP = "READ_GROUP";
	
	public String getRuleDescription() {
		return "Read/Write Permission";
	}
	
    /**
     * Read the WRITE_GROUP, MPD_WRITE_GROUP and READ_GROUP properties
     * 
     */
    protected void configure(BRProperties properties) {
        writeGroup = properties.requireString(PRM_WRITE_GROUP);
        MpdWriteGroup = properties.requireStringPatternList(PRM_MPD_READ_GROUP);
        readGroup = properties.requireString(PRM_READ_GROUP);
    }
		
	public int getInitLevel() {
		return 4;
	}
	
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		
		// The flow report is built on the first call and reused for every later operation in the
		// run, so it always reflects the Main PD and product of the first operation seen.
		if (flowReport == null) {
			MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
			Product prod = operation.getProduct();
			
			flowReport = new FlowReport(mProcDef, prod);
		}
		
		FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(), operation.getModPD());
				
		//collect all ERs from the LR definition
		HashSet set = new HashSet();
		
		//recipes from LR definiton
		if (frp.getLogicalRecipe() != null) {
			// A HashSet lets the same Recipe object, when it is referenced by several default
			// recipes, be validated only once.
			LRDefaultRecipe[] lrDefRecipes = frp.getLogicalRecipe().getDefaultRecipes();
			for (int i=0; i<lrDefRecipes.length; i++) {
				set.add(lrDefRecipes[i].getRecipe());
			}
		}
				
		// Index 0 is the first operation, so the Main PD is checked once per run rather than once
		// per operation.
		if (index == 0) {
			int pos = getBusinessRuleEngine().getMainProcessDefinition().getIdentifier().length()-2;
			
			//check Main PD
             validateMPDWriteGroup(operation, "MPD", operation.getMainProcessDefinition(), MpdWriteGroup);
             // The Main PD read permission must be Group with readGroup. Unlike Module, PD, LR and
             // ER, a Public read permission does not pass here.
             validateReadGroup(operation, "MPD", operation.getMainProcessDefinition(), readGroup);
		}
		
		
		//**************check Module		
		if (isFirstOperInModule(operation, index)) {
			//****check Write group
			validateWriteGroup(operation, "Module", operation.getMpdModule().getModule(), writeGroup);
			//****check read group or Public
			if (operation.getMpdModule().getModule().getPermissionRead().equals("Group"))  {
				// A Group read permission must name readGroup exactly. Any other read mode goes to
				// validateReadPermission, where only Public passes.
				validateReadGroup(operation, "Module", operation.getMpdModule().getModule(), readGroup);
			}
			else {
				validateReadPermission(operation, "Module", operation.getMpdModule().getModule());
			}
		}
		
		//**************check PD
		//****check Write group
		validateWriteGroup(operation, "PD", operation.getProcessDefinition(), writeGroup);
		//****check read group or Public
		if (operation.getProcessDefinition().getPermissionRead().equals("Group")) {
			// Every operation checks its own PD, and the Module is checked only on the first
			// operation of each module.
			validateReadGroup(operation, "PD", operation.getProcessDefinition(), readGroup);
		}
		else {
			validateReadPermission(operation, "PD", operation.getProcessDefinition());
		}	

		//****check Write Group & Public : should fail if matches Public or Private
		if (operation.getPDLogicalRecipe() != null) {
			// The LR write permission fails only on Public or Private. Any other mode passes
			// without a group check.
			validateWritePermission(operation, "LR", operation.getPDLogicalRecipe().getLogicalRecipe());
			//****check read group or Public
			if (operation.getPDLogicalRecipe().getLogicalRecipe().getPermissionRead().equals("Group")) {
				validateReadGroup(operation, "LR",  operation.getPDLogicalRecipe().getLogicalRecipe(), readGroup);
			}
			else {
				validateReadPermission(operation, "LR",  operation.getPDLogicalRecipe().getLogicalRecipe());
			}
		}
		
		//****check Write Group & Public : should fail if matches Public or Private
		for (Collection erList=set; ; ) {
			// The enclosing for runs its body once: the break ends it after all collected ERs have
			// been checked. An LR with no default recipes leaves the set empty, and no ER is
			// checked.
			Iterator iter = erList.iterator();
			while (iter.hasNext()) {
				Recipe r = (Recipe)iter.next();
				validateWritePermission(operation, "ER", r);
				//****check read group or Public
				if (r.getPermissionRead().equals("Group")) {
					validateReadGroup(operation, "ER", r, readGroup);
				}
				else {
					validateReadPermission(operation, "ER", r);
				}
			}
				break;
		}
	}
	
	
	public String getRuleDocumentation() {
		return 	"The Main PD must have Public read permission group: ChrtSM, \n" +
				"and have write permission of group:SMYE1, SMYE2, SMYE3, SMYE4, SMYE5, SMYE6, SMTD \n"+
				"The Module must have write permission of Group: '"+PRM_WRITE_GROUP+"' \n" +
				"and have read permission public or group : ChrtSM. The PD must have write permission group '"+PRM_WRITE_GROUP+"' \n" +
				"and have read permission Public or group : ChrtSM. The resolved LR must have read permission Public or group :ChrtSM \n" +
				"and not have write permission Public &  private.All ERs must have read permission Public or group: ChrtSM and not have write permission Public &  private.";
	
	}
	
	
	
	
	//
	//util
	//
	
	private boolean validateReadPermission(BROperation oper, String type, SMObject smo) throws SMException {
		// Returns true when a violation was recorded. Callers send Group here only through the
		// else branch, so any mode other than Public is reported.
		if (!smo.getPermissionRead().equals("Public")) {
			addRuleViolation(oper, new StringBuffer("Read permission must be Public or Group 'ChrtSM' - (")
				.append(type).append(") ").append(smo.getIdentifier()).toString());
			return true;
		}
		return false;
	}
	private void validateWritePermission(BROperation oper, String type, SMObject smo) throws SMException {
		// The comparison is exact and case-sensitive, so only the strings "Public" and "Private"
		// are rejected.
		if (smo.getPermissionWrite().equals("Public")  || smo.getPermissionWrite().equals("Private")) {
			addRuleViolation(oper, new StringBuffer("Write permission is public or private - (")
				.append(type).append(") ").append(smo.getIdentifier()).toString());
		}
	}
	private void validateWriteGroup(BROperation oper, String type, SMObject smo, String group) throws SMException {
		// Both the mode and the group id must match. A non-Group mode fails even if its group id
		// equals the expected group.
		if (!smo.getPermissionWrite().equals("Group")  || !smo.getPermissionWriteGroupId().equals(group)) {
			addRuleViolation(oper, new StringBuffer("Write permission is not group '").append(group).append("' - (")
				.append(type).append(") ").append(smo.getIdentifier()).toString());
		}
	}
	
	private void validateMPDWriteGroup(BROperation oper, String type, SMObject smo, List group) throws SMException {
		// The group id is matched against the configured patterns, not compared for equality.
		if (!smo.getPermissionWrite().equals("Group")  || !matchesAny(smo.getPermissionWriteGroupId(), group)) {
			addRuleViolation(oper, new StringBuffer("Write permission is not in the correct Write Groups. - (")
				.append(type).append(") ").append(smo.getIdentifier()).toString());
		}
	}
	private void validateReadGroup(BROperation oper, String type, SMObject smo, String group) throws SMException {
		// The same rule as validateWriteGroup, applied to the read mode and the read group id.
		if (!smo.getPermissionRead().equals("Group")  || !smo.getPermissionReadGroupId().equals(group)) {
			addRuleViolation(oper, new StringBuffer("Read permission is not group '").append(group).append(".")
			.append(" - (").append(type).append(") ").append(smo.getIdentifier()).toString());
		}
	}
	
}
