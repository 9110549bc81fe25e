/*
 * Checks each operation's process definition against two configured PD pattern groups. For each
 * group the PD ID matches, it requires a default logical recipe whose ID matches the paired LR
 * patterns. configure must run before applyRuleTo so that the four pattern lists are loaded.
 * Outcomes are recorded on the operation through addRuleInfo and addRuleViolation, and
 * getHtmlTableFormat hands the report the FORMAT_LR layout.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.siview.sm.SMException;

import java.util.List;

public class CheckForProperLogicalRecipe_90 extends BusinessRule {

	/**
	 * PD ID patterns that select which PDs fall under the Foup check and the DISPO check; each
	 * pairs with one of the LR lists declared below.
	 */
	private List   PD_FoupList  = null;
    private List   PD_DISPOList = null;

    /**
     * LR ID patterns that a selected PD's default logical recipe must match: LR_FoupList for PDs
     * matched by PD_FoupList, LR_DISPOList for those matched by PD_DISPOList.
     */
    private List   LR_FoupList  = null;
    private List   LR_DISPOList = null;
	
    public static final String PRM_PD_Foup  = "PD_Foup";
    public static final String PRM_PD_DISPO = "PD_DISPO";
    
	public static final String PRM_LR_Foup  = "LR_Foup";
    public static final String PRM_LR_DISPO = "LR_DISPO";
    
	public CheckForProperLogicalRecipe_90() {
        super();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#getRuleDescription()
     */
    public String getRuleDescription() {
        return "Proper LR";
    }
    
    /* (non-Javadoc)
     * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#getHtmlTableFormat()
     */
    public String[] getHtmlTableFormat() {
        return FORMAT_LR;
    }
    
    protected void configure(BRProperties properties) {
    	PD_FoupList  = properties.requireStringPatternList(PRM_PD_Foup);
        PD_DISPOList = properties.requireStringPatternList(PRM_PD_DISPO);
        LR_FoupList  = properties.requireStringPatternList(PRM_LR_Foup);
        LR_DISPOList = properties.requireStringPatternList(PRM_LR_DISPO);        

    }
    
    /**
     * A PD matched by neither list gets no entries. When a default LR exists, an info entry is
     * added before the pattern test, so a mismatch yields both an info entry and a violation.
     */
    public void applyRuleTo(BROperation operation, int index) throws SMException {

        ProcessDefinition pd = operation.getProcessDefinition();

        PDLogicalRecipe defLR=pd.getDefaultLogicalRecipe();
        
        String pdId = pd.getIdentifier();
        
        if (matchesAny(pdId,PD_FoupList) ){
            if(defLR!=null){
                addRuleInfo(operation ,"Has default LR associations ");
                if(matchesAny(defLR.getIdentifier(),LR_FoupList)){
                    addRuleInfo(operation ,"Has correct LR associations ");   
                }else{
                    addRuleViolation(operation,"Has default LR associations,However the default LR does not match '*FoupChg*'");
                }
            }else{
                addRuleViolation(operation,"Do not have default LR associations ");
            }
        }
        // This is a separate if, not an else-if. A PD ID matching both PD lists is checked against
        // both LR lists, and with no default LR it gets two identical violations.
        if (matchesAny(pdId,PD_DISPOList) ){
            if(defLR!=null){
                addRuleInfo(operation ,"Has default LR associations ");
                if(matchesAny(defLR.getIdentifier(),LR_DISPOList)){
                    addRuleInfo(operation ,"Has correct LR associations "); 
                }else{
                    addRuleViolation(operation,"Has default LR associations,However the default LR does not match 'DISPO*'");
                }
            }else{
                addRuleViolation(operation,"Do not have default LR associations ");
            }
        } 
    }
    
    /* (non-Javadoc)
     * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#getRuleDocumentation()
     */
    public String getRuleDocumentation() {
        return    "If the PD is listed in 'PD_DISP' and 'PD_Foup'\n"
                + "   if the PD has LR associations the default LR must match 'LR_DISPO'"
                + "   and 'PD_Foup' respectively ";
    }
}
