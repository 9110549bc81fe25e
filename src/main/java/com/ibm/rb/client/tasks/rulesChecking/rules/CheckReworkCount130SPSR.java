/*
 * Runs a rework-count check on one process step using ten pattern lists. configure loads the lists
 * by key, and applyRuleTo tests the step's PD identifier against them in order, with the first
 * match choosing the check. Depending on the group, a step must have no rework route with empty
 * counts, or a route with a count of 1, 2 or 3, or it is only noted as ignored. PDs that match no
 * list fall to a default that rejects routes unless a route's column 1 matches pdrework10.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
* Business Rule: CheckReworkCount130SPSR
* 
*/
public class CheckReworkCount130SPSR extends BusinessRule
  {
    /**
     * Pattern lists filled by configure from the key of the same number; each is null until then.
     */
    private List            pdrework1    = null;	
    private List            pdrework2    = null;
    private List            pdrework3    = null;	
    private List            pdrework4    = null;	
    private List            pdrework5    = null;	
    private List            pdrework6    = null;	    
    private List            pdrework7    = null;	 
    private List            pdrework8    = null;	    
    /**
     * Steps matching this list get only an info note, but only when no earlier list matched.
     */
    private List            pdrework9    = null;	    
    /**
     * Matched against rework route rows in the fallback branch, not against the PD identifier.
     */
    private List            pdrework10    = null;	    

    /**
     * Property keys, each read once in configure.
     */
    private static final String PD_REWORK_1 = "PD_REWORK_1";
    private static final String PD_REWORK_2 = "PD_REWORK_2";
    private static final String PD_REWORK_3 = "PD_REWORK_3";
    private static final String PD_REWORK_4 = "PD_REWORK_4";
    private static final String PD_REWORK_5 = "PD_REWORK_5";
    private static final String PD_REWORK_6 = "PD_REWORK_6";
    private static final String PD_REWORK_7 = "PD_REWORK_7";
    private static final String PD_REWORK_8 = "PD_REWORK_8";
    private static final String PD_REWORK_9 = "PD_REWORK_9";
    private static final String PD_REWORK_10 = "PD_REWORK_10";

    public CheckReworkCount130SPSR()
      {
        super();
      }

    public String getRuleDescription()
      {
        return "Rework Count";
      }
    
    /**
     * Assignment order does not matter; precedence comes from the branch order in applyRuleTo.
     */
    protected void configure ( BRProperties props )
    {
      pdrework1 = props.requireStringPatternList (PD_REWORK_1);
      pdrework2 = props.requireStringPatternList (PD_REWORK_2);
      pdrework3 = props.requireStringPatternList (PD_REWORK_3);
      pdrework4 = props.requireStringPatternList (PD_REWORK_4);
      pdrework5 = props.requireStringPatternList (PD_REWORK_5);
      pdrework6 = props.requireStringPatternList (PD_REWORK_6);
      pdrework7 = props.requireStringPatternList (PD_REWORK_7);
      pdrework8 = props.requireStringPatternList (PD_REWORK_8);
      pdrework9 = props.requireStringPatternList (PD_REWORK_9);
      pdrework10 = props.requireStringPatternList (PD_REWORK_10);
     }

    /**
     * Adds violations or info for the step through the first branch whose list matches; nothing is
     * returned.
     */
    public void applyRuleTo ( BROperation opr, int index )
    throws SMException
      {
        // A count of -1 means empty; these three values are shared by every branch.
        String pdid = opr.getProcessDefinitionIdentifier();
        // a rework count of -1 means the count is empty
        int mpdCnt = opr.getMpdRwkCount();
        int modCnt = opr.getModRwkCount();
        // Each row is one rework route; the branches use only its length, except the fallback,
        // which also reads column 1.
        String rwk[][] = opr.getReworkRouteArray();

        // The three checks are independent, so one step can collect all three violations.
        if (matchesAny(pdid, pdrework1))
          {
            if(rwk.length > 0) {
            	addRuleViolation(opr, "This step should not have a Rework Route");
            }
            if(mpdCnt != -1) {
            	addRuleViolation(opr, "Main PD rework count is not empty");
            }
            if(modCnt != -1) {
            	addRuleViolation(opr, "Mod PD rework count is not empty");            	
            }
          }
        else if (matchesAny(pdid, pdrework2))
        {
        	// With a route, the main count must be 3 when set; otherwise the mod count must be 3.
        	// Example: mpdCnt -1 and modCnt 1 add the mod message.
        	if(rwk.length > 0) {       		
	        	if (mpdCnt == -1) {
					if (modCnt != 3) 
					{
						addRuleViolation(opr, "Mod PD rework count should be 3");
					}
				} else if (mpdCnt != 3) 
				{
					addRuleViolation(opr, "Main PD rework count should be 3");
				}    	
        	}
        	else{
        		// Without a route the counts go unchecked, and only this message is added.
        		addRuleViolation(opr, "No Rework Route Found");
        	}
        }
        else if (matchesAny(pdid, pdrework3))
        {
        	// Same rule as above with 1 expected; mpdCnt 1 passes without looking at modCnt.
        	if(rwk.length > 0) {       		
	        	if (mpdCnt == -1) {
					if (modCnt != 1) 
					{
						addRuleViolation(opr, "Mod PD rework count should be 1");
					}
				} else if (mpdCnt != 1) 
				{
					addRuleViolation(opr, "Main PD rework count should be 1");
				}   	
        	}
        	else{
        		addRuleViolation(opr, "No Rework Route Found");
        	}
        }
        else if (matchesAny(pdid, pdrework4))
        {
        	// Same no-route, empty-count checks as the pdrework1 branch.
        	if(rwk.length > 0) {
            	addRuleViolation(opr, "This step should not have a Rework Route");
            }
            if(mpdCnt != -1) {
            	addRuleViolation(opr, "Main PD rework count is not empty");
            }
            if(modCnt != -1) {
            	addRuleViolation(opr, "Mod PD rework count is not empty");            	
            } 
        }
        else if (matchesAny(pdid, pdrework5))
        {
        	if(rwk.length > 0) {       		
	        	if (mpdCnt == -1) {
					if (modCnt != 1) 
					{
						addRuleViolation(opr, "Mod PD rework count should be 1");
					}
				} else if (mpdCnt != 1) 
				{
					addRuleViolation(opr, "Main PD rework count should be 1");
				}    	
        	}
        	else{
        		addRuleViolation(opr, "No Rework Route Found");
        	}
        }
        else if (matchesAny(pdid, pdrework6))
        {
        	// Expects 2 for whichever count applies.
        	if(rwk.length > 0) {       		
	        	if (mpdCnt == -1) {
					if (modCnt != 2) 
					{
						addRuleViolation(opr, "Mod PD rework count should be 2");
					}
				} else if (mpdCnt != 2) 
				{
					addRuleViolation(opr, "Main PD rework count should be 2");
				}    	
        	}
        	else{
        		addRuleViolation(opr, "No Rework Route Found");
        	}
        }
        else if (matchesAny(pdid, pdrework7))
        {
        	// The pdrework7 and pdrework8 branches expect 1 with the same main-then-mod rule.
        	if(rwk.length > 0) {       		
	        	if (mpdCnt == -1) {
					if (modCnt != 1) 
					{
						addRuleViolation(opr, "Mod PD rework count should be 1");
					}
				} else if (mpdCnt != 1) 
				{
					addRuleViolation(opr, "Main PD rework count should be 1");
				}   	
        	}
        	else{
        		addRuleViolation(opr, "No Rework Route Found");
        	}
        }
        else if (matchesAny(pdid, pdrework8))
        {
        	if(rwk.length > 0) {       		
	        	if (mpdCnt == -1) {
					if (modCnt != 1) 
					{
						addRuleViolation(opr, "Mod PD rework count should be 1");
					}
				} else if (mpdCnt != 1) 
				{
					addRuleViolation(opr, "Main PD rework count should be 1");
				}    	
        	}
        	else{
        		addRuleViolation(opr, "No Rework Route Found");
        	}
        }
        else if (matchesAny(pdid, pdrework9))
        {
        	// Adds info only, never a violation.
        	addRuleInfo(opr, "This step is ignored");
        }
        // any other PD must have no rework route, unless the route matches PD_REWORK_10
        else {
	        	if(rwk.length > 0) {       		
		        	// Routes are judged one by one, so two unmatched routes with modCnt 0 add two
		        	// route violations and two mod-count violations.
		        	for (int i = 0, m = rwk.length; i < m; i++) {
					// A matching route adds only an info note, and the counts are not checked for
					// it.
					if(matchesAny(rwk[i][1].toString(), pdrework10)) {
						addRuleInfo(opr, "This rework route is ignored");
					}
					else {
						addRuleViolation(opr, "This step should not have a Rework Route");
						if(mpdCnt != -1) {
			            	addRuleViolation(opr, "Main PD rework count is not empty");
			            }
			            if(modCnt != -1) {
			            	addRuleViolation(opr, "Mod PD rework count is not empty");
			            }
					}
		        	}    	
	        	}else{	
	        		// With no route, both counts must still be -1.
	        		if(mpdCnt != -1) {
		            	addRuleViolation(opr, "Main PD rework count is not empty");
		            }
		            if(modCnt != -1) {
		            	addRuleViolation(opr, "Mod PD rework count is not empty");            	
		            } 	
	        	}
        }
      }
    
    
    /**
     * Fixed display text; applyRuleTo never reads it, because the checks follow the property
     * pattern lists.
     */
    public String getRuleDocumentation ()
      {
        return 
"" +
"Resolved rework count must match the corresponding PD & LR \n" + 
     " PD id                                 Resolved Rwk Count          Must have resolved rework route \n" +
     " ePLTH*                                1                           Yes \n" +
     " ePLTH*38/23*                          No                          No \n" +
     " ePLTH*95/9S*                          3                           Yes \n" +
     " ePMTR*OVL/PMTR*OVL                    1                           Yes \n" +
     " ePMTR*38/23*OVL/PMTR*38/23*OVL        No                          No \n" +
     " ePMTR*DICD/PMTR*DICD                  1                           Yes \n" +
     " ePMTR*10*DICD/PMTR*10*DICD            2                           Yes \n" +
     " PETH799O2ASH                          1                           Yes \n" +
     " PDIF799PreCure                        1                           Yes \n" +
     " The rest PD ids(except PCLN/POQA*) \n and Rework route is not \n" +
     " RCMP*RWK and RCLNAKCoSITimExc         No                          No"
;
      }



  }  // end public class
