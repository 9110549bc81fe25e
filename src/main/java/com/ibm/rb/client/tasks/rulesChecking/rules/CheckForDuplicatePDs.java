package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * <p>Title: Check For Duplicate PDs Business Rule</p>
 * <p>Description: 
 * Verify that any PD that appears in a route is only entered once. 
 * </p>
 *  
 * <p>Parameters: </p>
 * <ul>
 * <li>ALLOW_DUPES - a list of identifier patterns that it is ok to duplicate 
 * </ul>
 *
 */
public class CheckForDuplicatePDs extends BusinessRule {
	List allowDupList = null;
	private static final String PRM_ALLOW_DUPES = "ALLOW_DUPES";
	public String getRuleDescription() { return "Duplicate PD"; }
	
	protected void configure(BRProperties properties){
		allowDupList = properties.requireStringPatternList(PRM_ALLOW_DUPES);
	}
	
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		// Every other operation whose identifier equals this PD id is reported. A PD that appears
		// twice therefore gets a violation on both operations, each naming the other's position.
		String pdId = operation.getProcessDefinitionIdentifier();
		
		// A PD matching any ALLOW_DUPES pattern skips the scan entirely.
		if (matchesAny(pdId, allowDupList)){
			addRuleInfo(operation,"Allowed to have duplicate");
			return ;
		}
		
		int n = this.getBusinessRuleEngine().getOperationCount();
		boolean found = false;
		// The scan covers the whole route, so the cost grows with the square of the route length.
		for (int i=0; i<n; i++) if (i != index) {
			BROperation op = getBusinessRuleEngine().getOperationAt(i);
			if (op.getIdentifier().equals(pdId)) {
				addRuleViolation(operation,"Duplicate PD at "+op.getModOperNumber());
				found = true;								
			}
		}
		if (!found) addRuleInfo(operation,"No Duplicates Found");
	}
	
	public String getRuleDocumentation() {
		return ("If the PD is does not match '"+ PRM_ALLOW_DUPES +"' it must be unique in the route");
	}
}
