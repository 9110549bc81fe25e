/*
 * Requires a photo layer on each operation whose identifier matches the configured PD patterns,
 * and records a violation when it is absent. Operations outside the patterns get an info entry and
 * are otherwise skipped. configure must load pdList before applyRuleTo runs.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.List;

/**
 * CheckForProperModIDPhotoLayer_ModSPSR
 */
public class CheckForProperModIDPhotoLayer_ModSPSR extends BusinessRule {
	private List   pdList  = null;

	private static final String PRM_PD   = "PD"; 

	// 標準コンストラクタ
	public CheckForProperModIDPhotoLayer_ModSPSR() { 
		super(); 
	}
	
	public String getRuleDescription() { 
		return "Proper LITHO Photo Layer"; 
	}
	
    protected void configure(BRProperties properties) {
    	pdList = properties.requireStringPatternList(PRM_PD);
    }
    
    public void applyRuleTo(BROperation operation, int index) throws SMException {

    	String pdID = operation.getIdentifier();
    	
    	if ( !matchesAny(pdID,pdList) ){
    		addRuleInfo(operation ,"Not a required oper.");
    		return;
    	}

        objectIdentifier_struct pl = operation.getPhotoLayerOI();
        
        // Whatever RouteBuildModel.isNull treats as an empty identifier is folded into null, so
        // the single test below covers both an absent and an empty photo layer.
        if ( RouteBuildModel.isNull(pl)) pl = null;
        							
        if (pl == null ) {
            addRuleViolation( operation, "PhotoLayer is required at this step." );
        }
        
        return;
    }
 
    public String getRuleDocumentation() {
        return "Check that the Photolayer exists in the MASK steps."; 
    }

}
