/*
 * Checks one process step's rework setup against expectations that depend on which configured
 * group its PD identifier falls into. configure fills the pattern lists from properties, and
 * applyRuleTo then tests the step's PD identifier against them in a fixed order, so the first list
 * that matches decides which check runs. Depending on the group, the step must have no rework
 * route and empty main and mod counts, or must have a route with a set count, or is only noted as
 * ignored. PDs that match no list fall to a default that rejects routes unless the route matches
 * PD_REWORK_14. Findings are recorded through addRuleViolation and addRuleInfo rather than
 * returned.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
* Business Rule: CheckReworkCount130
* 
*/
public class CheckReworkCount130 extends BusinessRule
  {
    /**
     * Pattern lists, one per property key below; each is null until configure assigns it from the
     * property of the matching key.
     */
    private List            pdrework1    = null;	
    private List            pdrework2    = null;
    private List            pdrework3    = null;	
    private List            pdrework4    = null;	
    private List            pdrework5    = null;	
    /**
     * Read only inside the pdrework5 branch, to exempt PDs that match both that list and this one.
     */
    private List            lrrework5    = null;	
    private List            pdrework6    = null;	    
    private List            pdrework7    = null;	 
    private List            pdrework8    = null;	    
    private List            pdrework9    = null;	    
    private List            pdrework10    = null;	    
    private List            pdrework11    = null;	    
    private List            pdrework12    = null;	    
    /**
     * Tested after pdrework15 to pdrework17, so a PD that matches one of those and this list gets
     * their checks instead of the ignore note.
     */
    private List            pdrework13    = null;	    
    /**
     * Unlike the other lists, this one is matched against column 1 of each rework route row in the
     * fallback branch, not against the PD identifier.
     */
    private List            pdrework14    = null;
    private List            pdrework15    = null;	
    private List            pdrework16    = null;	
    private List            pdrework17    = null;	    

    /**
     * Property keys; each is read once in configure, and each list field mirrors its key's name.
     */
    private static final String PD_REWORK_1 = "PD_REWORK_1";
    private static final String PD_REWORK_2 = "PD_REWORK_2";
    private static final String PD_REWORK_3 = "PD_REWORK_3";
    private static final String PD_REWORK_4 = "PD_REWORK_4";
    private static final String PD_REWORK_5 = "PD_REWORK_5";
    private static final String LR_REWORK_5 = "LR_REWORK_5";
    private static final String PD_REWORK_6 = "PD_REWORK_6";
    private static final String PD_REWORK_7 = "PD_REWORK_7";
    private static final String PD_REWORK_8 = "PD_REWORK_8";
    private static final String PD_REWORK_9 = "PD_REWORK_9";
    private static final String PD_REWORK_10 = "PD_REWORK_10";
    private static final String PD_REWORK_11 = "PD_REWORK_11";
    private static final String PD_REWORK_12 = "PD_REWORK_12";
    private static final String PD_REWORK_13 = "PD_REWORK_13";
    private static final String PD_REWORK_14 = "PD_REWORK_14";
    private static final String PD_REWORK_15 = "PD_REWORK_15";
    private static final String PD_REWORK_16 = "PD_REWORK_16";
    private static final String PD_REWORK_17 = "PD_REWORK_17";

    
    
    public CheckReworkCount130()
      {
        super();
      }

    public String getRuleDescription()
      {
        return "Rework Count";
      }
    
    /**
     * Assigns all eighteen lists by key; the branch order in applyRuleTo, not the order here,
     * decides which list wins when a PD matches several.
     */
    protected void configure ( BRProperties props )
    {
      pdrework1 = props.requireStringPatternList (PD_REWORK_1);
      pdrework2 = props.requireStringPatternList (PD_REWORK_2);
      pdrework3 = props.requireStringPatternList (PD_REWORK_3);
      pdrework4 = props.requireStringPatternList (PD_REWORK_4);
      pdrework5 = props.requireStringPatternList (PD_REWORK_5);
      lrrework5 = props.requireStringPatternList (LR_REWORK_5);
      pdrework6 = props.requireStringPatternList (PD_REWORK_6);
      pdrework7 = props.requireStringPatternList (PD_REWORK_7);
      pdrework8 = props.requireStringPatternList (PD_REWORK_8);
      pdrework9 = props.requireStringPatternList (PD_REWORK_9);
      pdrework10 = props.requireStringPatternList (PD_REWORK_10);
      pdrework11 = props.requireStringPatternList (PD_REWORK_11);
      pdrework12 = props.requireStringPatternList (PD_REWORK_12);
      pdrework13 = props.requireStringPatternList (PD_REWORK_13);
      pdrework14 = props.requireStringPatternList (PD_REWORK_14);
      pdrework15 = props.requireStringPatternList (PD_REWORK_15);
      pdrework16 = props.requireStringPatternList (PD_REWORK_16);
      pdrework17 = props.requireStringPatternList (PD_REWORK_17);
     }

    /**
     * Picks the first branch whose list matches the PD identifier and records messages for the
     * step; one call can add several violations.
     */
    public void applyRuleTo ( BROperation opr, int index )
    throws SMException
      {
        // These values are read once and shared by every branch below.
        String pdid = opr.getProcessDefinitionIdentifier();
        // a rework count of -1 means the count is empty
        int mpdCnt = opr.getMpdRwkCount();
        int modCnt = opr.getModRwkCount();
        // Each row is one rework route; only the row count and, in the fallback branch, column 1
        // are used.
        String rwk[][] = opr.getReworkRouteArray();

        // The three checks are independent, so a step with a route and both counts set collects
        // three violations.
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
        	// Same three checks as the pdrework1 branch.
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
        else if (matchesAny(pdid, pdrework3))
        {
        	// With a route present, the main count is compared to 3 when it is set, and the mod
        	// count only when the main count is empty. Example: mpdCnt -1 and modCnt 2 add the mod
        	// message, while mpdCnt 3 passes whatever modCnt holds.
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
        		// Without a route the counts are not checked, so this is the only message added.
        		addRuleViolation(opr, "No Rework Route Found");
        	}
        }
        else if (matchesAny(pdid, pdrework4))
        {
        	// Same as the pdrework3 branch, again expecting 3.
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
        		addRuleViolation(opr, "No Rework Route Found");
        	}
        }
        // PDs that also match LR_REWORK_5 are skipped
        else if (matchesAny(pdid, pdrework5))
        {
        	// A PD that matches both pdrework5 and lrrework5 gets no message of any kind.
        	if (!matchesAny(pdid, lrrework5))
        	{
        		if(rwk.length > 0) {       		
		        	if (mpdCnt == -1) {
						// The expected value here is 1 for whichever count applies.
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
        }
        else if (matchesAny(pdid, pdrework6))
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
        else if (matchesAny(pdid, pdrework7))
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
        else if (matchesAny(pdid, pdrework8))
        {
        	// Expects 1 with the same main-then-mod rule.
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
        	// Expects 2: mpdCnt 2 passes, while mpdCnt 1 adds the main-count message.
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
        else if (matchesAny(pdid, pdrework10))
        {
        	// The pdrework10, pdrework11, pdrework12 and pdrework16 branches all expect 1 with the
        	// same main-then-mod rule.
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
        else if (matchesAny(pdid, pdrework11))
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
        else if (matchesAny(pdid, pdrework12))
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
        else if (matchesAny(pdid, pdrework15))
        {
        	// Expects 2, like the pdrework9 branch.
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
        else if (matchesAny(pdid, pdrework16))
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
        // only checked when the main PD belongs to PSOI12FS
        else if (matchesAny(pdid, pdrework17))
        {
        	// For any other main PD, a step in this group gets no message from this rule.
        	if(opr.getMainProcessDefinitionIdentifier().startsWith("PSOI12FS")){
        		// Route presence here comes from the rework attachment list of the object returned
        		// by getMpdModPD, not from rwk.
        		int mpdRwkCnt = opr.getMpdModPD().getReworkAttachmentList().asList().size();
        		if(mpdRwkCnt > 0) 
        		{
        			// Only the main count is compared, so mpdCnt -1 fails here even when modCnt is
        			// 1.
        			if (mpdCnt != 1) 
					{
						addRuleViolation(opr, "Main PD rework count should be 1");
					}
        		} 
        		else
        		{
        			addRuleViolation(opr, "No Rework Route Found");
        		}
        	}
        }
        else if (matchesAny(pdid, pdrework13))
        {
        	// Reached only when none of the earlier lists matched; it adds info, never a
        	// violation.
        	addRuleInfo(opr, "This step is ignored");
        }
        // any other PD must have no rework route, unless the route matches PD_REWORK_14
        else {
	        	if(rwk.length > 0) {       		
		        	// Each route is judged on its own, so messages repeat per route: two unmatched
		        	// routes with mpdCnt 0 add two route violations and two main-count violations.
		        	for (int i = 0, m = rwk.length; i < m; i++) {
					// A route whose column 1 matches pdrework14 only adds an info note, and the
					// counts are not checked for it.
					if(matchesAny(rwk[i][1].toString(), pdrework14)) {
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
     * Returns fixed text for display; applyRuleTo never reads it, because the checks follow the
     * property pattern lists and not this table.
     */
    public String getRuleDocumentation ()
      {
        return 
"" +
"Resolved rework count must match the corresponding PD & LR \n" + 
     " PD id                                 Resolved Rwk Count          Must have resolved rework route \n" +
     " (e)PLTH* (except PLTH8XXLaserMark)    1                           Yes \n" +
     " (e)PLTH838/23*                        No                          No \n" +
     " (e)PLTH895/9S*                        3                           Yes \n" +
     " (e)PMTR*OVL                           1                           Yes \n" +
     " (e)PMTR838/PMTR823*OVL                No                          No \n" +
     " (e)PMTR*DICD                          1                           Yes \n" +
     " (e)PMTR810*DICD                       2                           Yes \n" +
     " PETH799O2ASH                          1                           Yes \n" +
     " PDIF799PreCure                        1                           Yes \n" +
     " The rest PD ids(except PCLN/POQA*) \n and Rework route is not \n" +
     " RCMP*RWK and RCLNAKCoSITimExc         No                          No \n" +
     " PYDLS*RXPADNit.1                      2                           Yes \n " +
""+
     " PYDLS*PADNIT.1\t\t\t\t\t\t2\t\t\t\t\t\t\tYes \n " +
""+
     " PYSP1*PADNIT.1                        2                           Yes \n " +
     " PYSP1*NITDEP.1\t\t\t\t\t\t2\t\t\t\t\t\t\tYes \n " +
     " SDIF800Pst800ANI.1                    2                           Yes \n " +
     " PYSP10FPstPart.1\t\t\t\t\t\t2\t\t\t\t\t\t\tYes \n " +
     " PCLN868Salicide.1\t\t\t\t\t\t1\t\t\t\t\t\t\tYes \n " +
     " PCLN768CoOxRmv.1                      1                           Yes \n " +
     " POQA8XXAutDefInp.1\t\t\t\t\t2\t\t\t\t\t\t\tYes \n " +
""
;
      }



  }  // end public class
