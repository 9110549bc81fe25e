/*
 * Checks, for each operation whose PD identifier matches a configured pattern, that the chosen
 * recipe parameter in each recipe setting of the PD's logical recipe starts with the operation's
 * photolayer. configure must run first to load the parameter name and the PD patterns. applyRuleTo
 * then walks the default and then the equipment-specific recipe settings. It hands each parameter
 * array to validateLayerID, which records either a violation or an info message through the base
 * class.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.LREquipment;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brRecipeParameterData_struct;

import java.util.List;

/**
 * Verify that the recipe parameter 'LAYER_ID' in all Recipe Settings of PDs matching the configured
 * pattern starts with the PD's photolayer.
 * 
 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule
 */
public class CheckRecipeParameters extends BusinessRule{
	
    /**
     * Name of the recipe parameter to inspect, taken from the LAYER_ID property; the property
     * value, not the key, is compared with parameter names.
     */
    private String layerId = null;
    /**
     * Patterns a PD identifier must match for the rule to apply; null until configure runs.
     */
    private List lthipsPatternList = null;
	private static final String PRM_LAYER_ID = "LAYER_ID";
	private static final String PRM_INCLUDE_PD = "PD";
	
    /**
     * Read the LAYER_ID and PD properties
     * 
     */
    protected void configure(BRProperties properties) {
        layerId = properties.requireString(PRM_LAYER_ID);
         lthipsPatternList = properties.requireStringPatternList(PRM_INCLUDE_PD);
    }
    
	public String getRuleDescription() {
		return "LTH_LR Parameters";
	}
	
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		//if PD id matches the pattern, all Recipe Settings have same LAYER_ID parameter
		 //PD includes pattern
        if (matchesAny(operation.getProcessDefinitionIdentifier(), lthipsPatternList)) {
                                
			// Operations without a PD logical recipe are skipped and produce no message at all.
			PDLogicalRecipe lr = operation.getPDLogicalRecipe();	//ignore if no LR
			if (lr == null)	{
				return;
			}
			String photoLayer = operation.getPhotoLayerIdentifier();				
		
			LRDefaultRecipe[] arrayDef = lr.getLogicalRecipe().getDefaultRecipes();
			for (int i = 0; i < arrayDef.length; i++) {
				// Default settings pass a null equipment id, so the message prefix names only the
				// recipe.
				validateLayerID(operation, "Default", arrayDef[i].getData().recipeParameters, arrayDef[i].getRecipeID(), null, photoLayer);
			}
			LREquipment[] arrayEQ = lr.getLogicalRecipe().getLREquipments();
			for (int i = 0; i < arrayEQ.length; i++) {
			 	validateLayerID(operation, "Equipment Specific", arrayEQ[i].getData().recipeParameters, arrayEQ[i].getRecipeID(), arrayEQ[i].getEquipmentID(), photoLayer);
			}
		}
	}
	
	public String getRuleDocumentation() {
		return 	"If the PD id matches 'LTHIPS', all Recipe Settings (Default and Equipment Specific)\n" +
				"must have recipe parameter 'LAYER_ID' equal to the PD's photolayer";
	}
	
	
	//
	//util
	//
	
	private void validateLayerID(BROperation operation, String type, brRecipeParameterData_struct[] rpArray, String recipeID, String equipID, String photoLayer) {
				
		String pre;
		// Prefix naming setting type, recipe and, when present, tool; it starts every message for
		// this array.
		if (equipID != null) pre = new StringBuffer().append(type).append(" Recipe Setting for ER='").append(recipeID).append("' tool='").append(equipID).append("'").toString();
		else pre = new StringBuffer().append(type).append(" Recipe Setting for ER='").append(recipeID).append("'").toString();
		String value = null;
		for (int j = 0; j < rpArray.length; j++) {
			// Every parameter with a matching name is checked, so duplicates give one message
			// each; if no name matches, nothing is reported.
			if (rpArray[j].name.equals(layerId)) {
				value = rpArray[j].defaultValue;
				//only the first two characters are compared with the photolayer
				if (value.length() < 2 || !value.substring(0,2).equals(photoLayer)) {
					addRuleViolation(operation, new StringBuffer().append(pre).append(": '").append(layerId).append("' is not equal to Photo Layer '").append(photoLayer).append("'")
						.toString());
				}
				else {
					addRuleInfo(operation, new StringBuffer().append(pre).append(" ").append(layerId).append("=").append(value)
						.toString());
				}
			}
		}
		

	}
	

}
