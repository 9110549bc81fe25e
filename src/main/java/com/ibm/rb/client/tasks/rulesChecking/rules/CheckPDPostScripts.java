/*
 * Checks each operation of a route against post-script rules for YDD, measurement and photo steps,
 * as a BusinessRule whose applyRuleTo is called once per operation. For technologies taken from
 * the main process definition identifier, LTHIPS steps on a given photolayer must carry
 * YDD_setStepper. For PYBFI and PYDFI steps it resolves a corresponding operation number, then
 * scans the business rule engine's operations to judge the step that number points at. Every step
 * is also checked by identifier prefix for forbidden or required post scripts, and each failed
 * check adds its own violation, so one operation can collect several.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

/**
 * Has no fields, so nothing is kept between calls: values come from the operation passed in or
 * from the engine's operation list, and results leave only through addRuleViolation.
 */
public class CheckPDPostScripts extends BusinessRule
{
    /**
     * Returns the name of the rule
     */
    public String getRuleDescription() 
    {
        // Short rule name; getRuleDocumentation holds the full text of the checks.
        return "YDD Corresponding PD Post Scripts";
    }


    /**
     * the method applying the rule
     * 
     * @param operation the operation to check
     * @param index the position of the operation in the list (starting at 0)
     */
    public void applyRuleTo(BROperation operation, int index)
    throws SMException 
    {
        if(operation.getIdentifier().equals("LTHIPS0PCD1.1"))
            System.out.println("n");
        // Module-level and main-level corresponding operation numbers; in the PYBFI/PYDFI blocks
        // below the main value wins when both are non-empty.
        String SPEC_SPV_OPER_Mod = operation.getModSPEC_SPC_Operation();
        String SPEC_SPV_OPER_Main = operation.getMpdSPEC_SPC_Operation();
        String operNo = null;
        // Starts as the operation's own corresponding value and is replaced only in the
        // PYBFI/PYDFI blocks; the second of those blocks reads whatever the first left here.
        String SPEC_SPV_OPER = operation.getSPEC_SPC_Operation();
        
        //to double check the technology, photolayer, PD id and see if the PD post script is 'YDD_setStepper'
        if(operation.getMainProcessDefinitionIdentifier().length()>8 && (operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMT10LP") || operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMT10SF") || operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMS10SF") || operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMS10LP") || operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CCD10LP"))){
        	// The null check on getMpdModPD() must come first because the photolayer is read from
        	// it.
        	if(operation.getMpdModPD() != null && operation.getMpdModPD().getPhotoLayerOI().identifier.equals("PC") && operation.getIdentifier().startsWith("LTHIPS") && !operation.getResolvedPostScript().equals("YDD_setStepper")){
        		// The three messages are added as separate violations, so one wrong step yields
        		// three entries.
        		addRuleViolation(operation, "Post script ID at "+ operation.getModOperNumber() +" must be 'YDD_setStepper'.");
        		//additional violation information
        		addRuleViolation(operation,"Any violation, pls clarify with both PI route, litho & YDD owners on origin of violation and reason(s).");
        		addRuleViolation(operation,"Confirm agreement before correct violation.");
        	}
        }
        else if(operation.getMainProcessDefinitionIdentifier().length()>8 && (operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CCD11LP") || operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMS11LP") || operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMS11SF") || operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("SOI12FS") || operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("SOI12S0")) ){
        	if(operation.getMpdModPD() != null && operation.getMpdModPD().getPhotoLayerOI().identifier.equals("RX") && operation.getIdentifier().startsWith("LTHIPS") && !operation.getResolvedPostScript().equals("YDD_setStepper")){
        		addRuleViolation(operation, "Post script ID at "+ operation.getModOperNumber() +" must be 'YDD_setStepper'.");
        		//additional violation information
        		addRuleViolation(operation,"Any violation, pls clarify with both PI route, litho & YDD owners on origin of violation and reason(s).");
        		addRuleViolation(operation,"Confirm agreement before correct violation.");
            }
        }
        else if(operation.getIdentifier().startsWith("PYBFI") || operation.getIdentifier().startsWith("PYDFI"))
        {        		
        	// Reached only for PYBFI/PYDFI steps whose main identifier matched neither list or is
        	// too short. The target is the main value if non-empty, else the module number joined
        	// by a dot to the module value (module "M1" with "2000.1" gives "M1.2000.1"); if both
        	// are empty the operation's own value stays.
        	if(SPEC_SPV_OPER_Main != null && SPEC_SPV_OPER_Main.compareTo("") != 0)
        		SPEC_SPV_OPER = SPEC_SPV_OPER = operation.getMpdSPEC_SPC_Operation();
            else if (SPEC_SPV_OPER_Mod != null && SPEC_SPV_OPER_Mod.compareTo("") != 0)
                SPEC_SPV_OPER = operation.getModuleNumber()+"."+SPEC_SPV_OPER_Mod;       
        	int p;
        	// The loop walks the engine's whole operation list, not only the steps after this one.
        	p = getBusinessRuleEngine().getOperationCount();  
        	if(SPEC_SPV_OPER != null && SPEC_SPV_OPER.compareTo("") != 0)
        	{
        		for(int i = 0; i < p; i++){
					BROperation op = getBusinessRuleEngine().getOperationAt(i);
					// Every operation whose module operation number equals the target is judged,
					// so duplicate numbers each add their own violation.
					if(op.getModOperNumber().equals(SPEC_SPV_OPER)){
						//if the corresponding oper no is a measurement step, no violation is raised.
						int pos = op.getIdentifier().length() - 4;
						String postScript = op.getResolvedPostScript();
						// && binds tighter than ||, so the FI test applies only to PCMP
						// identifiers: it reads the two characters starting four from the end,
						// e.g. "PCMPXXFI01" has FI at indices 6-7. Starting with PCMP ensures at
						// least four characters, so the substring stays in range. Measurement-like
						// targets and targets already on YDD_ByPrcStp are passed over.
						if(op.getIdentifier().startsWith("DISPO") || op.getIdentifier().startsWith("MEA") || op.getIdentifier().startsWith("MH") || op.getIdentifier().startsWith("MTR") || op.getIdentifier().startsWith("PY") || op.getIdentifier().startsWith("PMTR") || op.getIdentifier().startsWith("PCMP") && op.getIdentifier().substring(pos, pos+2).equals("FI") || postScript.equals("YDD_ByPrcStp"))
							continue;
						else{
							// Any other target is reported against the YDD step being checked, not
							// against the target operation.
							addRuleViolation(operation, "Post Script at " + op.getModOperNumber() + " must be YDD_ByPrcStp.");
							}
					}
        		}
        	}
        }
        
        if(operation.getResolvedPostScript().equals("YDD_ByPrcStp"))
        {
        	operNo = operation.getModOperNumber();
        	boolean found = false;
        	int n = getBusinessRuleEngine().getOperationCount();
        	for(int i = 0; i < n; i++){
        		getBusinessRuleEngine().getOperationAt(i);
        		if(SPEC_SPV_OPER != null && SPEC_SPV_OPER.compareTo("") != 0 && SPEC_SPV_OPER.equals(operNo)){
        			found = true;
        		}
        	}
        }
        // This block runs for every technology, so under an unlisted technology a PYBFI/PYDFI step
        // can get violations from both blocks.
        if(operation.getIdentifier().startsWith("PYBFI") || operation.getIdentifier().startsWith("PYDFI"))
        {        	
        	// Recomputes the same target as the block above; here, when both main and module
        	// values are empty, a violation is added, yet the operation's own corresponding value
        	// can still drive the scan below.
        	if(SPEC_SPV_OPER_Main != null && SPEC_SPV_OPER_Main.compareTo("") != 0)
        		SPEC_SPV_OPER = SPEC_SPV_OPER = operation.getMpdSPEC_SPC_Operation();
            else if (SPEC_SPV_OPER_Mod != null && SPEC_SPV_OPER_Mod.compareTo("") != 0)
                SPEC_SPV_OPER = operation.getModuleNumber()+"."+SPEC_SPV_OPER_Mod;

            else
                addRuleViolation(operation, "YDD step must has Resolved Corresponding Oper. No.");        	
            int n = getBusinessRuleEngine().getOperationCount();
            // No scan when no non-empty target exists.
            if(SPEC_SPV_OPER != null && SPEC_SPV_OPER.compareTo("") != 0)
            {
            	for(int i = 0; i < n; i++){
            		BROperation op = getBusinessRuleEngine().getOperationAt(i);
            		if(op.getModOperNumber().equals(SPEC_SPV_OPER)){
            			int pos = op.getIdentifier().length() - 4;
            			String postScript = op.getResolvedPostScript();
            			// Same prefix test and PCMP FI rule as the earlier scan, but here a
            			// measurement-like target is itself the violation.
            			if(op.getIdentifier().startsWith("DISPO") || op.getIdentifier().startsWith("MEA") || op.getIdentifier().startsWith("MH") || op.getIdentifier().startsWith("MTR") || op.getIdentifier().startsWith("PY") || op.getIdentifier().startsWith("PMTR") || op.getIdentifier().startsWith("PCMP") && op.getIdentifier().substring(pos, pos+2).equals("FI")){//only these cases cause a violation
                            addRuleViolation(operation, "YDD step cannot correspond to measurement step at " + op.getModOperNumber() + ".");
            			}
                    }
                }
            }
        }
        
        // The same prefix test applied to this operation itself; every PY identifier matches, so
        // PYBFI, PYDFI and PYSEM steps are checked here too.
        int pos_oper = operation.getIdentifier().length() - 4;
        String postScript;
        if(operation.getIdentifier().startsWith("DISPO") || operation.getIdentifier().startsWith("MEA") || operation.getIdentifier().startsWith("MH") || operation.getIdentifier().startsWith("MTR") || operation.getIdentifier().startsWith("PY") || operation.getIdentifier().startsWith("PMTR") || operation.getIdentifier().startsWith("PCMP") && operation.getIdentifier().substring(pos_oper, pos_oper+2).equals("FI")){
			// The main-level post script wins when non-empty; otherwise the module-level one is
			// taken as it is.
			if(operation.getMpdPostScript() != null && operation.getMpdPostScript().compareTo("")!=0)
				postScript = operation.getMpdPostScript();	
			else 
				postScript = operation.getModPostScript();

			// Unlike the scans above, which read the resolved post script, this compares the
			// main/module choice just made.
			if(postScript.equals("YDD_ByPrcStp"))        	
				addRuleViolation(operation, "Measurement step cannot has Post Script YDD_ByPrcStp.");	
		}
        
        // The checked post script is the main-level one if non-empty, else the module-level one;
        // when both are empty the step still gets a violation, so a missing post script counts as
        // wrong.
        if (operation.getIdentifier().startsWith("PYBFI"))
        {
        	if(operation.getMpdPostScript() != null && operation.getMpdPostScript().compareTo("") != 0){
            	if(!operation.getMpdPostScript().equals("YDD_BFISemSkip"))
            		addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_BFISemSkip.");
            }
            else if (operation.getModPostScript() != null && operation.getModPostScript().compareTo("") != 0){
            	if(!operation.getModPostScript().equals("YDD_BFISemSkip"))
            		addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_BFISemSkip.");
            }
            else 
            	addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_BFISemSkip.");
        }
        else if(operation.getIdentifier().startsWith("PYDFI")){
        	
        	// Same precedence as the PYBFI case, with YDD_DFISemSkip required.
        	if(operation.getMpdPostScript() != null && operation.getMpdPostScript().compareTo("") != 0){
            	if(!operation.getMpdPostScript().equals("YDD_DFISemSkip"))
            		addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_DFISemSkip.");
            }
            else if (operation.getModPostScript() != null && operation.getModPostScript().compareTo("") != 0){
            	if(!operation.getModPostScript().equals("YDD_DFISemSkip"))
            		addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_DFISemSkip.");
            }
            else
                addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_DFISemSkip.");
        }
        else if(operation.getIdentifier().startsWith("PYSEM")){
        	// PYSEM steps need YDD_SEM_Post; they take no part in the corresponding-step scans,
        	// only in the prefix check above.
        	if(operation.getMpdPostScript() != null && operation.getMpdPostScript().compareTo("") != 0){
            	if(!operation.getMpdPostScript().equals("YDD_SEM_Post"))
            		addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_SEM_Post.");
            }
            else if (operation.getModPostScript() != null && operation.getModPostScript().compareTo("") != 0){
            	if(!operation.getModPostScript().equals("YDD_SEM_Post"))
            		addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_SEM_Post.");
            }
            else
                addRuleViolation(operation, operation.getIdentifier() + " must has Post Script YDD_SEM_Post.");
        	
        }
        
    }

    /**
     * returns the documentation of the rule.
     */
    public String getRuleDocumentation() 
    {
        // The text restates the checks in applyRuleTo; "only check for NOT specifed techs" matches
        // the ByPrcStp scan being skipped when either technology list matched.
        return "If the PD start with 'PYDFI' or 'PYBFI', the corresponding PD's Post Script must matches 'YDD_ByPrcStp'(only check for NOT specifed techs).\n" +
        "The corresponding PD id must not match any 'DISPO*, MEA*, MH*, MTR*, PY* & PMTR*/PCMP*FI'. \n" +
        "PD start with 'PYDFI' or 'PYBFI' must have corresponding oper no. \n" +
        "PD id matches 'DISPO*, MEA*, MH*, MTR*, PY* & PMTR*/PCMP*FI' cannot have 'YDD_ByPrcStp' Post Script. \n" +
        "PYBFI* step must has Post Script 'YDD_BFISemSkip', \n" +
        "PYDFI* step must has Post Script 'YDD_DFISemSkip', \n" +
        "PYSEM* step must has Post Script 'YDD_SEM_Post', \n" +
        "YDD step cannot correspond to measurement step. \n" +
        "Only applicable to Technology CMT10LP, CMT10SF. CMS10SF, CMS10LP and CCD10LP(65nm) with PC Photolayer, PD start with 'LTHIPS*'(corresponding step of YDD step), Post Script must be 'YDD_setStepper' \n" +
        "Only applicable to Technology CCD11LP, CMS11LP, CMS11SF, SOI12FS and SOI12S0 (45/40nm) for RX Photolayer, PD start with 'LTHIPS*'(corresponding step of YDD step), Post Script must be 'YDD_setStepper'";
    }
}
