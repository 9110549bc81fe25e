/*
 * Checks that codes embedded in IDs agree across levels, taking the main PD ID's first character
 * as a type code and its second and third as a technology code. At index 0 the technology code
 * must equal the first two characters of the product group's technology ID. At each module's first
 * operation, the module ID must repeat both codes unless it matches MOD_EXCEPTIONS. Every
 * operation's PD ID must start with the type code.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Technology;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * CheckForSameTechnology
 */
public class CheckForSameTechnology extends BusinessRule {

    private List   modExceptionList = null;
    
    private static final String PRM_MOD_EXCEPTIONS = "MOD_EXCEPTIONS";

    public CheckForSameTechnology() {
        super();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#getRuleDescription()
     */
    public String getRuleDescription() {
        return "MPD/MOD Same Technology";
    }
    
    protected void configure(BRProperties properties) {
        modExceptionList = properties.requireStringPatternList(PRM_MOD_EXCEPTIONS);
    }
    
    public void applyRuleTo(BROperation operation, int index) throws SMException {
        
        // The main PD comes from the rule engine, not the operation, so a too-short ID is reported
        // on every operation, and the return skips all other checks for it.
        String mpdId = getBusinessRuleEngine().getMainProcessDefinition().getIdentifier();
        if(mpdId.length()<3){
            addRuleViolation(operation,"Main PD id '" + mpdId + "' is too short");
            return;
        }
        // Example: main PD "dAB123" gives type "d" and tech "AB". Technology "ABX" matches, module
        // "dAB01" passes, and module "eAC01" gets both a type and a technology violation.
        String type = mpdId.substring(0,1);
        String tech = mpdId.substring(1,3);
        
        if ( index == 0  ) {

            Technology t = getBusinessRuleEngine().getProduct().getProductGroup().getTechnology();
           	// The length guard keeps substring(0, 2) from running on a one-character technology
           	// ID.
           	if ( t.getIdentifier().length() < 2 ) {
                addRuleViolation( operation, "Technology id '" +t.getIdentifier() + "' is too short" );        		
           	} else {
		        if ( !tech.equals( t.getIdentifier().substring( 0, 2 ))) {
		            addRuleViolation( operation, "Main PD tech code '" + tech + "' doesn't match technology '" + t.getIdentifier() + "'");
		        }
	        }
        }
        
        // MODについて
        if (isFirstOperInModule( operation, index) ) {
            String modId = operation.getModuleIdentifier();

            if (modId.equals("Fabout.1"))
                modId = operation.getModuleIdentifier();

            // MOD例外の場合はパス
            if(!matchesAny(modId, modExceptionList)) {
                if ( modId.length() < 3 ) {
                    addRuleViolation( operation, "Module id '" + modId + "' is too short" );       		
               	} else {
                    if (!modId.substring(0,1).equals(type)) {
                        addRuleViolation(operation ,"Module type code '" + modId.substring(0,1) + "' does not match '" 
					                	+ type + "'" );
                    }

                    if ( !modId.substring(1,3).equals(tech)) {
                        addRuleViolation(operation,"Module technology code '" + modId.substring(1,3) 
            			                           + "' does not match '" + tech + "'");
                    }
        	    }
            } // if !module exception
        }

        // Only the first character of the extracted PD ID is compared; its technology characters
        // are not checked against the main PD.
        String pdId = RouteBuildModel.extractID(operation.getProcessDefinitionIdentifier());

        if(pdId.length()<3){
            addRuleViolation(operation,"PD id '" + pdId + "' is too short");
        } else {
            pdId.length();
            if(!pdId.substring(0,1).equals(type)) {
            	addRuleViolation(operation,"PD type code '" + pdId.substring(0,1) + "' does not match '"
		                		  + type + "'");
            }
        }
    }
    
    public String getRuleDocumentation() {
        return "The Main PD id chars 2..3 must equal the products technology id chars 1..2\n"
        	+"If module does not match 'MOD_EXCEPTIONS'\n"
            +"   module id char 1 must equal Main PD id char 1\n"
			+"\t module id chars 2..3 must equal Main PD id chars 2..3\n"
            +"   PD id char 1 must equal Main PD id char 1.";
    }
    
}
