package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Validates the Main PD and the Product
 */
public class CheckMPDConsistency extends BusinessRule {
	
	// start bank for MPD must match pattern
	private List startBankPattern = null;
	
	// Mfg layer for MPD and Product must match pattern
	private StringPattern mfgLayerPattern = null;
	
	// Configurable parameter
	private static final String PRM_START_BANK = "START_BANK";
	private static final String PRM_MFG_LAYER = "MFG_LAYER";	
	
	public String getRuleDescription() {
		return "MPD Consistency";
	}
	
	protected void configure(BRProperties properties)  {
		startBankPattern = properties.requireStringPatternList(PRM_START_BANK);
		mfgLayerPattern = properties.requireStringPattern(PRM_MFG_LAYER);
	}
	
	/**
	 * Check the Main PD and Product once, on the first operation
	 */		
	public void applyRuleTo(BROperation operation, int index) throws SMException 
	{
		// only validate the MPD on the first operation
		if (index != 0) 
			return;
        
		// Main PD and product belong to the whole route, so they are read once from the engine
		// rather than from the operation.
		MainProcessDefinition mpd = getBusinessRuleEngine().getMainProcessDefinition();
		Product prod = getBusinessRuleEngine().getProduct();

		// Used only in the message. Each pattern is prefixed with a comma, so patterns "A*" and
		// "B*" give ",A*,B*".
		String PatternReport="";
		for(int i=0; i<startBankPattern.size();i++)
		{
            PatternReport=PatternReport+","+ ((StringPattern) startBankPattern.get(i)).getPattern();
		}
        
		// Main PD
		if (!matchesAny(mpd.getStartBankID(), startBankPattern))
			addRuleViolation(operation, "Main PD Start Bank '" + mpd.getStartBankID() + "' doesn't match '" + PatternReport +"'");
		
		// The same MFG_LAYER pattern is applied to both the Main PD and the Product.
		if (!mfgLayerPattern.matches(mpd.getMfgLayerID()))
			addRuleViolation(operation, "Main PD Mfg Layer '" + mpd.getMfgLayerID() + "' doesn't match '" + mfgLayerPattern.getPattern() +"'");
		
		// Product
		if (prod.getReticleSet()==null)
			addRuleViolation(operation, "Product does not have a ReticleSet");
		
		if (!mfgLayerPattern.matches(prod.getMfgLayerID()))
			addRuleViolation(operation, "Product Mfg Layer '" + prod.getMfgLayerID() + "' doesn't match '" + mfgLayerPattern.getPattern() +"'");
	}
				
	/**
	 * Return the rule documentation
	 */		
	public String getRuleDocumentation() {
		// The message names the configuration parameters, not the pattern values they hold.
		return "The Main PD's StartBank must match '" + PRM_START_BANK + "'\n" +
			   "The Main PD's MfgLayer must match '" + PRM_MFG_LAYER + "'\n" +
		       "The Product must have a Reticle Set\n" +
			   "The Product's MfgLayer must match '" + PRM_MFG_LAYER + "'" ;
	}
	
}
