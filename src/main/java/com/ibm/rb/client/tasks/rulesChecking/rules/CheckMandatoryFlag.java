package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Validates that the operation's Mandatory Flag is set to NO
 * for included PDs and to YES otherwise
 */
public class CheckMandatoryFlag extends BusinessRule {
	
	// pattern for operation ID to check
	private List includePatterns = null;
	/**
	 * EXCLUDE overrides INCLUDE, so a PD id matching both is held to the YES rule.
	 */
	private List excludePatterns = null;
	
	// Configurable parameter names
	public static final String PRM_INCLUDE = "INCLUDE";
	public static final String PRM_EXCLUDE = "EXCLUDE";	
	
	public String getRuleDescription() {
		return "MOD PD Mandatory Flag";
	}

	protected void configure(BRProperties properties)  {
		includePatterns = properties.requireStringPatternList(PRM_INCLUDE);
		excludePatterns = properties.requireStringPatternList(PRM_EXCLUDE);
	}
	
	/**
	 * Verify attribute matches required attribute.
	 */	
	public void applyRuleTo(BROperation operation, int index) throws SMException 
	{
		// Patterns are matched against the extracted PD id, not the full identifier.
		String pdId = RouteBuildModel.extractID(operation.getProcessDefinitionIdentifier());
		
		if ( matchesAny(pdId, includePatterns) && !matchesAny(pdId, excludePatterns))			 	
		{
			// operation ID matches ID pattern - make sure attribute matches					
			if( operation.getMandatoryOperationRequiredFlag())
				addRuleViolation(operation, "Mandatory Oper Flag must be NO");				
			else 
				addRuleInfo(operation, "Mandatory Oper Flag is correct - NO");
		} 
		else 			
		{
			// Not match the INCLUDE ID pattern - make sure the flag is YES
			if( !operation.getMandatoryOperationRequiredFlag() )
				addRuleViolation(operation, "Mandatory Oper Flag must be YES");				
			else 
				addRuleInfo(operation, "Mandatory Oper Flag is correct - YES");			
		}		
	}
				
	/**
	 * Return the rule documentation
	 */
	public String getRuleDocumentation() {
		return "If the PD id matches '"+PRM_INCLUDE+"' but does not match '"+PRM_EXCLUDE+"'\n"+
			   "   Mandatory Oper Flag must be NO\n"+
			   "otherwise\n"+
			   "   Mandatory Oper Flag must be YES";
	}
}
