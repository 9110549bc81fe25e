package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * <p>Title: Check For Invalid Branch Routes Business Rule</p>
 * <p>Description: 
 * Verify that branch routes are attached to the PD and not the module
 * </p>
 *  
 * <p>Parameters: </p>
 * <ul>
 * <li>BRANCHES - a list of identifier patterns that start all branch routes 
 * </ul>
 *
 */
public class CheckForInvalidBranchRoutes extends BusinessRule {
	private List prefixList = null;
	
	private static final String PRM_BRANCHES = "BRANCHES";
		
	public String getRuleDescription() { return "Invalid Branch Routes"; }
	
	protected void configure(BRProperties properties){
		prefixList = properties.requireStringPatternList(PRM_BRANCHES);
	}
	
	public void applyRuleTo(BROperation operation, int index) throws SMException {	
		// With no module PD there are no module-level attachments to check.
		if ( operation.getModPD() == null ) return;
		// Only attachments at module level are read here; branches attached to the PD are not
		// inspected by this rule.
		SubRouteAttachmentList branchList = operation.getModPD().getBranchAttachmentList();
		// Each attachment produces exactly one message: a violation if it matches BRANCHES,
		// otherwise info naming it.
		for (int i=0; i<branchList.getSubRouteAttachmentCount(); i++) {
			String id = branchList.getSubRouteAttachment(i).getMainPDIdentifier();
			if (this.matchesAny(id, prefixList)) 
				addRuleViolation(operation,"Branch route of type '"+id+"' must not be attached at the Module level");
			else addRuleInfo(operation,"Branch Route: "+id);
		}
	}
	
	public String getRuleDocumentation() {
		return ("The branch routes attached to modules must not match any entry in '"+PRM_BRANCHES+"'");
	}
}
