package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.LREquipment;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brRecipeParameterData_struct;

/**
 * Validates Use Current Value for the EQ specific and Default Recipes
 * are set to "No" for all operations with PD ID starting with 'LTHIPS'
 */
public class CheckLTHIPS_UseCurrentValue_90 extends BusinessRule {
	
	private StringPattern lthipsPat = null; 		
		
	public String getRuleDescription() {
		return "LTH_LR Use Current Value";
	}	
	
	protected void configure(BRProperties properties) {
		lthipsPat = properties.requireStringPattern("LTHIPS");		
	}
	
	/**
	 * Verify attribute matches required attribute.
	 */	
	public void applyRuleTo(BROperation operation, int index) throws SMException 
	{		
		// if it is a LTHIPS operation...		
		String pdId = operation.getProcessDefinitionIdentifier();
		// Only the literal six-character prefix is compared, case-sensitively; shorter PD ids
		// are skipped.
		if ( !pdId.startsWith("LTHIPS") ) 
		{
			return;			 
		}		
		
		// every recipe parameter must have Use Current Value = NO
		boolean found=false;
		PDLogicalRecipe lr = operation.getPDLogicalRecipe();		
		//Default Recipe
		LRDefaultRecipe[] df = lr.getLogicalRecipe().getDefaultRecipes();
		// Default recipes and equipment-specific recipes are all checked, and each recipe with a
		// flagged parameter adds its own violation.
		for (int i=0; i< df.length; i++){
			if (validateUseCurrentValue(operation, df[i].getData().recipeParameters)) found=true;
		}			
		//EQ Specific
		LREquipment[] EQ = lr.getLogicalRecipe().getLREquipments();	
		for (int i=0; i< EQ.length; i++){
			if (validateUseCurrentValue(operation, EQ[i].getData().recipeParameters)) found=true;
		}
		// Info is reported only when no recipe had a flagged parameter, including when both recipe
		// arrays are empty.
		if (!found) 
			addRuleInfo(operation, "Use Current Value = NO");		 
	}
				
	/**
	 * Return the rule documentation
	 */	
	public String getRuleDocumentation() {
		return "If the PD id matches 'LTHIPS' the Equipment Specific and Default\n" +
			   "Recipe Setting must have Use Current Value = NO";
	}
	
	private boolean validateUseCurrentValue(BROperation oper, brRecipeParameterData_struct[] rpArray)
	{		
		// Stops at the first flagged parameter, so a recipe yields at most one violation even if
		// several parameters are flagged.
		for(int j=0; j<rpArray.length; j++) {
			if (rpArray[j].useCurrentValueFlag)
			{
				addRuleViolation(oper, "Recipe Parameter " + "'" + rpArray[j].dataType + "'" + " - Use Current Value = YES");
				return true;			
			}
		}				

		return false;		
	}
}
