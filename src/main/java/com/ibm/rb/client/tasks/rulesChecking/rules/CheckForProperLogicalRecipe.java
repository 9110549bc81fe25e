/*
 * Checks the default logical recipe of each operation's process definition against pattern lists
 * taken from the rule properties. configure fills the four lists, which start null, from the
 * required PD_Foup, PD_DISPO, LR_Foup and LR_DISPO properties. applyRuleTo matches the PD id
 * against each PD list. For a match, it records info when a default LR exists and also matches the
 * paired LR list, and it records a violation when the LR is missing or does not match.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * If the PD is listed in 'PD_Foup'
 *     if the PD has LR associations the default LR must match 'LR_Foup'
 * If the PD is listed in 'PD_DISPO'
 *     if the PD has LR associations the default LR must match 'LR_DISPO'
 */
public class CheckForProperLogicalRecipe extends BusinessRule
{
    /**
     * The PD lists pick which operations are checked, and each LR list holds the accepted default
     * LR ids for its PD list.
     */
    private List PD_FoupList = null;
    private List PD_DISPOList = null;
    private List LR_FoupList = null;
    private List LR_DISPOList = null;	

    /**
     * These are the property keys that configure requires.
     */
    public static final String PRM_PD_Foup = "PD_Foup";
    public static final String PRM_PD_DISPO = "PD_DISPO";
    public static final String PRM_LR_Foup = "LR_Foup";
    public static final String PRM_LR_DISPO = "LR_DISPO";

    public String getRuleDescription()
    {
        return "Proper LR";
    }

    /**
     * Result rows for this rule use the FORMAT_LR table layout.
     */
    public String[] getHtmlTableFormat()
    {
        return FORMAT_LR;
    }

    protected void configure(BRProperties properties)
    {
        PD_FoupList = properties.requireStringPatternList(PRM_PD_Foup);
        PD_DISPOList = properties.requireStringPatternList(PRM_PD_DISPO);
        LR_FoupList = properties.requireStringPatternList(PRM_LR_Foup);
        LR_DISPOList = properties.requireStringPatternList(PRM_LR_DISPO);
    }
	
    /**
     * The two checks are independent. A PD matching both PD lists is checked against both LR
     * lists, so a missing default LR then adds two violations.
     */
    public void applyRuleTo(BROperation operation, int index) throws SMException
    {
        ProcessDefinition pd = operation.getProcessDefinition();
        PDLogicalRecipe defLR = pd.getDefaultLogicalRecipe();
        String pdId = pd.getIdentifier();
		
        if (matchesAny(pdId, PD_FoupList)) {
            if (defLR != null) {
                // Info is recorded as soon as a default LR exists. A matching LR therefore adds
                // two info entries, and a non-matching one adds one info entry and one violation.
                addRuleInfo(operation, "Has default LR associations " );
                if (matchesAny(defLR.getIdentifier(), LR_FoupList)) {
					addRuleInfo(operation, "Has correct LR associations " );
                }
				else {
					addRuleViolation(operation, "Has default LR associations,However the default LR does not match '*FoupChg*'");
				}
            }
            else {
				addRuleViolation(operation, "Do not have default LR associations " );
			}
			
        }
		
		// This check runs even when the first one already reported, and it uses the same default
		// LR.
		if (matchesAny(pdId, PD_DISPOList)) {
            if (defLR != null) {
                addRuleInfo(operation, "Has default LR associations " );
                if (matchesAny(defLR.getIdentifier(), LR_DISPOList)) {
					addRuleInfo(operation, "Has correct LR associations " );
                }
				else {
					addRuleViolation(operation, "Has default LR associations,However the default LR does not match 'DISPO*'");
				}
            }
            else {
				addRuleViolation(operation, "Do not have default LR associations " );
			}
			
        }
		
    }

    public String getRuleDocumentation()
    {
		return ("If the PD is listed in 'PD_DISP' and 'PD_Foup'\n" +
			"   if the PD has LR associations the default LR must match 'LR_DISPO'   and 'PD_Foup' respectively " );
			
    }	
	
}
