/*
 * Flags an operation as having an invalid PD ID unless that ID starts with lowercase 'e'. PDs of
 * department ETEST whose IDs begin with MHS or DISPO are exempt. configure reads seven PD pattern
 * properties into the fields below, and applyRuleTo decides from the operation's identifier and
 * department.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

/**
 * CheckForProperPD_SPSR
 */
public class CheckForProperPD_SPSR extends BusinessRule {

	private StringPattern PD_CMPList   = null;
	private StringPattern PD_IMPList   = null;
	private StringPattern PD_ETCHList  = null;
	private StringPattern PD_CLNList   = null;
	private StringPattern PD_DIFFList  = null;
	private StringPattern PD_CVDList   = null;
	private StringPattern PD_PVDList   = null;
    
    private static final String PRM_PD_CMP  = "PD_CMP";
    private static final String PRM_PD_IMP  = "PD_IMP";
    private static final String PRM_PD_ETCH = "PD_ETCH";
    private static final String PRM_PD_CLN  = "PD_CLN";
    private static final String PRM_PD_DIFF = "PD_DIFF";
    private static final String PRM_PD_CVD  = "PD_CVD";
    private static final String PRM_PD_PVD  = "PD_PVD";


    
    /*
     * プロパティコンフィグレーション
     */
    public void configure(BRProperties properties) { 
        // Each property is read with requireStringPattern, which yields a single StringPattern per
        // key rather than a list.
        PD_CMPList  =  properties.requireStringPattern( PRM_PD_CMP  );
        PD_IMPList  =  properties.requireStringPattern( PRM_PD_IMP  );
        PD_ETCHList =  properties.requireStringPattern( PRM_PD_ETCH );
        PD_CLNList  =  properties.requireStringPattern( PRM_PD_CLN  );
        PD_DIFFList =  properties.requireStringPattern( PRM_PD_DIFF );
        PD_CVDList  =  properties.requireStringPattern( PRM_PD_CVD  );
        PD_PVDList  =  properties.requireStringPattern( PRM_PD_PVD  );
    }
    
    public String getRuleDescription() {
        return "Proper PD ID";
    }
    /*
     * 実行
     */
    public void applyRuleTo(BROperation operation, int index) throws SMException {

    	// Each branch below returns once it has decided the operation, so an operation gets at most one
    	// "Invalid PD ID" entry.
    	String pdID = operation.getIdentifier();
    	
        // An ETEST department PD whose ID begins with "MHS" or "DISPO" is exempt. The return stops the
        // checks below from reporting it.
        if ( operation.getDepartment().equals("ETEST")&&(pdID.startsWith("MHS")||pdID.startsWith("DISPO")) ) {
        		return;
        }
        // An ID containing MHS or DISPO anywhere fails unless it starts with 'e'. For example,
        // "xDISPO1" fails here and "eDISPO1" passes. A non-ETEST "MHS01" also fails, because the
        // exemption above needs both conditions.
        if ((pdID.indexOf("MHS")>=0||pdID.indexOf("DISPO")>=0) && !pdID.substring(0,1).equals("e") ) {
        		addRuleViolation( operation, "Invalid PD ID" );
        		return;
        } 
		// Every other ID is held to the same first-character rule, which is case-sensitive, so
		// "e100" passes and "E100" fails.
		if (!pdID.substring(0,1).equals("e") )
			addRuleViolation( operation, "Invalid PD ID" );
		return;

    }
 
    // 詳細説明の出力
    public String getRuleDocumentation() {
        return "Check for proper SPSR PD ID. Must start with 'e*'" 
			+ "except (Department ID=ETEST and PD beginning with MHS*, DISPO*)."; 
    }
    
}
