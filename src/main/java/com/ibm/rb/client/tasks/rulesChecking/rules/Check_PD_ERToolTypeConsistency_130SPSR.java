/*
 * Checks each process operation against a fixed table of naming conventions, and records a
 * violation whenever the operation's logical recipe or its equipment-recipe tool types break the
 * convention for that operation. applyRuleTo first requires a logical recipe, then builds a
 * FlowReportOperation from a FlowReport shared across calls and reads its logical-recipe array. A
 * single else-if chain on the operation identifier, sometimes combined with the department, picks
 * at most one convention. Within the chosen branch the LR prefix is tested first, and only a
 * matching LR leads to the per-row tool-type check. getRuleDocumentation returns the same table as
 * readable text.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.siview.sm.SMException;

/**
 * A BusinessRule whose whole check lives in applyRuleTo; the other overrides return fixed values.
 */
public class Check_PD_ERToolTypeConsistency_130SPSR extends BusinessRule {

     /**
      * Built lazily on the first operation that reaches the check, then reused by every later call
      * while it stays non-null, so it reflects the first operation's main process definition and
      * product.
      */
     protected FlowReport flowReport;

    /**
     * Constant level for this rule; it does not depend on any operation.
     */
    public int getInitLevel() {
        return 4;
    };

    /**
     * Short label for the rule, separate from the longer table in getRuleDocumentation.
     */
    public String getRuleDescription() {
        return "PD/ER Tool Type Consistency";
    }

    /**
     * Adds zero or more violations for one operation and returns nothing; the index argument is
     * not read here. Branch order decides the outcome, because the first matching identifier
     * pattern wins and later patterns are never tried. An operation that matches no branch, such
     * as an "e*" identifier in a department not listed, gets no violation at all.
     */
    public void applyRuleTo(BROperation operation, int index)
            throws SMException {

        // Operations with no resolved logical recipe are skipped entirely, with no violation,
        // before anything else is built.
        if (operation.getPDLogicalRecipe() == null)
            return;
        // The LR identifier drives the prefix test inside whichever branch is chosen below.
        String lrId = operation.getPDLogicalRecipe()
                .getLogicalRecipe().getIdentifier();

        // Lazy creation keeps one FlowReport for all operations checked by this rule instance
        // instead of rebuilding it per operation.
        if (flowReport == null) {
            MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
            Product prod = operation.getProduct();
            flowReport = new FlowReport(mProcDef, prod);
        }
         // A fresh FlowReportOperation is created per call from the shared report and this
         // operation's module and modified PD; the 0 is passed through as given.
         FlowReportOperation frp = new FlowReportOperation(flowReport, 0,
                        operation.getMpdModule(), operation.getModPD());
        // Only column 0 of each row is read below, and every branch compares it against tool-type
        // prefixes, so each row is one ER entry.
        String [][]erList=frp.getLogicalRecipeArray();
        int pos = operation.getIdentifier().length() - 5;
        
        // Laser-mark PDs in MASK must be tested before the generic ePLTH branch. The 16-character
        // minimum also applies to the ePLTH alternative, so "ePLTH1LaserMark" (15 characters)
        // skips this branch and is judged by the ePLTH rule below. indexOf("LaserMark") > 4 means
        // the text appears after the five-character prefix.
        if ((operation.getIdentifier().length() >= 16
        		&& (operation.getIdentifier().substring(0,16).equals("PLTH8XXLaserMark") 
        				|| (operation.getIdentifier().substring(0,5).equals("ePLTH") 
        						&& operation.getIdentifier().indexOf("LaserMark")>4))
        		)
                && (operation.getDepartment()).equals("MASK")) {
        	// startsWith("eLPSN") is inside the length check, which needs at least four characters
        	// and so is already satisfied by any five-character prefix.
        	if (lrId.length() >= 4 && 
        		(lrId.substring (0,4).equals("LPSN") ||
        		lrId.startsWith("eLPSN"))) {
        		 // One violation is added per offending ER row, so an operation with three bad
        		 // rows gets three identical messages. Rows shorter than four characters are not
        		 // tested in this branch.
        		 for (int  h=0;h<erList.length;h++){
        			 if(erList[h][0].length() >= 4 &&
        				        	 !(erList[h][0].substring(0,4).equals("LLSR"))) 
        				        addRuleViolation(operation,"Tool type must be 'LLSR*'" );
        		 }
        	} 
        	else 
        		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'LPSN*/eLPSN*'.");
        } else if ((operation.getIdentifier().length() >= 5
        		&& (operation.getIdentifier().substring(0,5).equals("ePLTH"))
        		)
                && (operation.getDepartment()).equals("MASK")) {
        	// Reached by ePLTH PDs in MASK that were not laser-mark PDs above; their LR must start
        	// with "eLTH".
        	if (lrId.length() >= 4 && ( 
        			lrId.substring (0,4).equals("eLTH"))) {	        			
        		 for (int  h=0;h<erList.length;h++){
        			 // Unlike the length-guarded loops, an empty tool type is flagged here,
        			 // because length() < 1 short-circuits to a violation. A tool type passes only
        			 // if it starts with "L" and with none of the eight excluded four-letter
        			 // prefixes; for example "LLSR01" fails and "LSTP02" passes.
        			 if(erList[h][0].length() < 1 ||
        				        	 !(erList[h][0].substring(0,1).equals("L"))||(erList[h][0].startsWith("LLSR")) || (erList[h][0].startsWith("LCOA"))
        				        			 || (erList[h][0].startsWith("LRCT")) ||(erList[h][0].startsWith("LRCP"))||(erList[h][0].startsWith("LSCP"))|| (erList[h][0].startsWith("LOVL")) ||(erList[h][0].startsWith("LMAC"))|| (erList[h][0].startsWith("LNTK"))) 
        				        addRuleViolation(operation,"Tool type must start with 'L*' except 'LLSR*/LCOA*/LRCT*/LRCP*/LSCP*/LOVL*/LMAC*/LNTK*'' " );
        		 }
        	} else 
        		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'eLTH*'.");
        } else if ((operation.getIdentifier().length() >= 5
        		&& (operation.getIdentifier().substring(0,5).equals("ePMTR")) 
        		        		&& operation.getIdentifier().indexOf("CD")>4 && (operation.getDepartment()).equals("MASK"))
        		|| (operation.getIdentifier().length() >= 4
                		&& (operation.getIdentifier().substring(0,4).equals("PMTR")) 
                		        		&& operation.getIdentifier().indexOf("CD")>3
                        && (operation.getDepartment()).equals("MASK"))) {
        	// The "CD" position tests require CD after the LR prefix, e.g. "eMTR9CD1" has indexOf
        	// 5 > 3 and passes, while "eMTR" with no CD fails. The second alternative is only
        	// reached for LRs without the "e".
        	if ((lrId.length() >= 4 && ( 
        			lrId.substring (0,4).equals("eMTR") && lrId.indexOf("CD")>3) )|| 
        			(lrId.length() >= 3 && lrId.substring (0,3).equals("MTR") && lrId.indexOf("CD")>2) )
        			 {	        			
        		 for (int  h=0;h<erList.length;h++){
        			 // Every ER row of at least four characters must begin with "MSEM"; shorter
        			 // rows are not tested.
        			 if(erList[h][0].length() >= 4 &&
        				        	 !(erList[h][0].substring(0,4).equals("MSEM")) ) 
        				        	 	 addRuleViolation(operation,"Tool type must be 'MSEM*'" );
        		 }
        	} else 
        		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'eMTR*CD*/MTR*CD*'.");
        }
        
          else if ((operation.getIdentifier().length() >= 5
        		&& (operation.getIdentifier().substring(0,5).equals("ePMTR")) 
        		        		&& operation.getIdentifier().indexOf("OVL")>4 && (operation.getDepartment()).equals("MASK"))
        		|| (operation.getIdentifier().length() >= 4
                		&& (operation.getIdentifier().substring(0,4).equals("PMTR")) 
                		        		&& operation.getIdentifier().indexOf("OVL")>3
                        && (operation.getDepartment()).equals("MASK"))) {
        	// The OVL branch is only reached when the CD branch did not match. For example
        	// "ePMTR12OVL3" in MASK has no "CD", and its "OVL" index is 7 > 4. With LR "eMTROVL_A"
        	// the first seven characters match, so the tool check runs.
        	if ((lrId.length() >= 7 && ( 
        			lrId.substring (0,7).equals("eMTROVL") )) || 
        			(lrId.length() >= 6 && (lrId.substring (0,6).equals("MTROVL") )))
        			 {	        			
        		 for (int  h=0;h<erList.length;h++){
        			 // Continuing the OVL example, a row "LOVL01" passes, while "MSEM02" adds
        			 // "Tool type must be 'LOVL*'".
        			 if(erList[h][0].length() >= 4 &&
        				        	 !(erList[h][0].substring(0,4)).equals("LOVL") ) 
        				        addRuleViolation(operation,"Tool type must be 'LOVL*'"  );
        		 }
        	} else 
        		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'eMTROVL*/MTROVL*'.");
        }
          else if ((operation.getIdentifier().length() >= 5
          		&& (operation.getIdentifier().substring(0,5).equals("ePMTR")) 
          		        		&& operation.getIdentifier().indexOf("DI")>4)
          		|| (operation.getIdentifier().length() >= 4
                  		&& (operation.getIdentifier().substring(0,4).equals("PMTR")) 
                  		        		&& operation.getIdentifier().indexOf("DI")>3)                		)
                          {
          	// The DI and FI branches carry no department test, matching the NIL department in the
          	// documentation table. An ePMTR*DI* PD in any department lands here, unless CD or OVL
          	// in MASK matched first.
          	if ((lrId.length() >= 7 && ( 
          			lrId.substring (0,7).equals("eMTRINS") )) || 
          			(lrId.length() >= 6 && (lrId.substring (0,6).equals("MTRINS") )))
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // A row passes if its first four characters equal any one of the three
          			 // allowed prefixes; the chained ANDs flag it only when all three comparisons
          			 // fail.
          			 if(erList[h][0].length() >= 4 &&
          				        	 !(erList[h][0].substring(0,4)).equals("LMAC") &&
          				        	!(erList[h][0].substring(0,4)).equals("LSCP")&&
          				        	!(erList[h][0].substring(0,4)).equals("PSCP") ) 
          				        addRuleViolation(operation,"Tool type must be 'LMAC*/LSCP*/PSCP*'"  );
          		 }
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'eMTRINS*/MTRINS*'.");
          }
          else if ((operation.getIdentifier().length() >= 5
        		  && (operation.getIdentifier().substring(0,5).equals("ePMTR")) 
        		  && operation.getIdentifier().indexOf("FI")>4)
        		  || (operation.getIdentifier().length() >= 4
                  		&& (operation.getIdentifier().substring(0,4).equals("PMTR")) 
                  		        		&& operation.getIdentifier().indexOf("FI")>3)             
                          )
                          {
          	// The FI branch accepts LRs starting "ePI" or "PI"; a three-character guard precedes
          	// the "ePI" test and a two-character guard precedes the "PI" test.
          	if ((lrId.length() >= 3 && ( 
          			lrId.substring (0,3).equals("ePI") )) || 
          			(lrId.length() >= 2 && (lrId.substring (0,2).equals("PI") )))
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // The allowed set differs from the DI branch only in using PMAC instead of
          			 // LMAC.
          			 if(erList[h][0].length() >= 4 &&
          				        	 !(erList[h][0].substring(0,4)).equals("PMAC") &&
          				        	!(erList[h][0].substring(0,4)).equals("LSCP")&&
          				        	!(erList[h][0].substring(0,4)).equals("PSCP") ) 
          				        	 addRuleViolation(operation, "Tool type must be 'PMAC*/LSCP*/PSCP*'"  );
          		 }
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'ePI*/PI*'.");
          }
          else if ((operation.getIdentifier().length() >= 5
        		  && (operation.getIdentifier().substring(0,5).equals("ePMTR")) 
        		  )
        		  
                          )
                          {
        	  	// Fallback for any remaining ePMTR PD: there is no department or LR test here, so
        	  	// the LR is never reported and only the MFLM tool prefix is enforced. Plain "PMTR"
        	  	// PDs without CD, OVL, DI or FI do not reach this branch.
        	  	for (int  h=0;h<erList.length;h++){
   			 if(erList[h][0].length() >= 4 &&
   				   !(erList[h][0].substring(0,4)).equals("MFLM")  ) 
   				    addRuleViolation(operation,"Tool type must be 'MFLM*'" );
   		 }
          }
          else if ((operation.getIdentifier().length() >= 5
        		  && (operation.getIdentifier().substring(0,5).equals("ePCLN")) 
        		  && operation.getIdentifier().indexOf("Thk")>4)
        		  && (operation.getDepartment()).equals("CLEAN")
                          )
                          {
        	// Placed before the generic "e*" CLEAN branch, so ePCLN*Thk* PDs in CLEAN only accept
        	// "CPF" LRs, whereas other e* CLEAN PDs also accept "CE".
        	if ((lrId.length() >= 3 && ( 
          			lrId.substring (0,3).equals("CPF") )) )
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // Same four-character MFLM rule as the ePMTR fallback.
          			 if(erList[h][0].length() >= 4 &&
          				        	 !(erList[h][0].substring(0,4)).equals("MFLM") ) 
          				        	 addRuleViolation(operation, "Tool type must be 'MFLM*'"  );
          		 }
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'CPF*'.");
          }
          else if ((operation.getIdentifier().length() >= 4  
        		  && operation.getIdentifier().substring(0,4).equals("PYET"))
        		  && (operation.getDepartment()).equals("ETEST")   )
                          {
        	// ETEST PDs starting "PYET" need an LR starting "ILT".
        	if ((lrId.length() >= 3 && ( 
          			lrId.substring (0,3).equals("ILT") )) )
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // startsWith has no length guard, so every row is tested, including empty or
          			 // short ones, which are flagged.
          			 if(!erList[h][0].startsWith("YEET")  ) 
          				        addRuleViolation(operation,"Tool type must be 'YEET*'"  );
          		 }
          	} else 
             	addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'ILT*'.");
          }
          else if ((operation.getIdentifier().length() >= 1
        		  && operation.getIdentifier().substring(0,1).equals("e")) 
        		  && (operation.getDepartment()).equals("CLEAN")   )
                          {
        	// Generic CLEAN rule for any identifier starting with lowercase "e" that did not match
        	// an earlier branch. The LR must start with "CE" or "CPF".
        	if (( (lrId.length() >= 2 &&( 
          			lrId.substring (0,2).equals("CE") )) )|| 
          			(lrId.length() >= 3 && (lrId.substring (0,3).equals("CPF") )))
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // An empty tool type is flagged. Otherwise it must start with "C" and not
          			 // with "CCST"; for example "CWET1" passes and "CCST1" fails.
          			 if(erList[h][0].length() < 1 ||
         				        	 !(erList[h][0].substring(0,1).equals("C"))||(erList[h][0].startsWith("CCST"))  ) 
          				        addRuleViolation(operation, "Tool type must be 'C*' except 'CCST*'" );
          		 }          		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'CE*/CPF*'.");         	         	  
          }
          else if ((operation.getIdentifier().length() >= 1
        		  && operation.getIdentifier().substring(0,1).equals("e")) 
        		  && (operation.getDepartment()).equals("CMP")   )
                          {
        	// CMP PDs starting with "e" require an LR starting "ePE".
        	if (( (lrId.length() >= 3 &&( 
          			lrId.substring (0,3).equals("ePE") )) ))
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // The tool type must start with "P" and avoid the four excluded prefixes; an
          			 // empty value is flagged by the length test.
          			 if(erList[h][0].length() < 1 ||
          				        	 !(erList[h][0].substring(0,1).equals("P"))||(erList[h][0].startsWith("PMAC")) || (erList[h][0].startsWith("PSCP"))
          				        			 || (erList[h][0].startsWith("PFPK")) ||(erList[h][0].startsWith("PHRP")) )
          				        		addRuleViolation(operation, "Tool type must start with 'P*' except 'PMAC*/PSCP*/PFPK*/PHRP*'' " );
          		 }               		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'ePE*'.");    	         	  
          }
          else if ((operation.getIdentifier().length() >= 1
        		  && operation.getIdentifier().substring(0,1).equals("e")) 
        		  && (operation.getDepartment()).equals("CVD")   )
                          {
        	// CVD accepts "eFED" or "eFPD"; the startsWith alternative sits outside the length
        	// guard, but startsWith needs no guard.
        	if (( (lrId.length() >= 4 && 
        			(lrId.substring (0,4).equals("eFED")) )) || ((lrId.startsWith("eFPD"))))
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // The CVD tools must start with "F", and eleven four-letter prefixes are
          			 // rejected. The first six of these are exactly the set that the PVD branch
          			 // below requires, so the two departments split the F tools between them.
          			 if(erList[h][0].length() < 1 ||
          				        	 !(erList[h][0].substring(0,1).equals("F"))|| (erList[h][0].startsWith("FCOD")) ||(erList[h][0].startsWith("FCUD"))
          				        			 || (erList[h][0].startsWith("FTBM")) ||(erList[h][0].startsWith("FWPG")) || (erList[h][0].startsWith("FECP"))
          				        					 || (erList[h][0].startsWith("FALD"))||(erList[h][0].startsWith("FDOP")) ||(erList[h][0].startsWith("FFLM"))
          				        							 || (erList[h][0].startsWith("FFSM")) ||(erList[h][0].startsWith("FTXR"))||(erList[h][0].startsWith("FRSM")))
          				        			addRuleViolation(operation, "Tool type must start with 'F' except 'FCOD*/FCUD*/FTBM*/FWPG*/FECP*/FALD*/FDOP*/FFLM*/FFSM*/FRSM*/FTXR*'" );
          		 }
          		         		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'eFED*/eFPD*'.");     	         	  
          }
          else if ((operation.getIdentifier().length() >= 1
        		  && operation.getIdentifier().substring(0,1).equals("e")) 
        		  && (operation.getDepartment()).equals("PVD")   )
                          {
        	// PVD PDs starting with "e" need an LR beginning "eFPM".
        	if (( (lrId.length() >= 4 && 
        			(lrId.substring (0,4).equals("eFPM")) )))
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // Here the rule is inverted compared with CVD: a tool of at least four
          			 // characters must start with one of the six listed prefixes. Shorter tools
          			 // are not tested.
          			 if(erList[h][0].length() >= 4 &&
         				        	 !((erList[h][0].substring(0, 4).equals("FCOD")) ||(erList[h][0].substring(0, 4).equals("FCUD"))
         				        			 || (erList[h][0].substring(0, 4).equals("FTBM")) ||(erList[h][0].substring(0, 4).equals("FWPG"))  || (erList[h][0].substring(0, 4).equals("FECP"))
         				        					 || (erList[h][0].substring(0, 4).equals("FALD"))))
         				        		addRuleViolation(operation, "Tool type must start with FCOD*/FCUD*/FTBM*/FWPG*/FECP*/FALD*'." );
          		 }
          		         		  		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'eFPM*'.");     	         	  
          }
          else if ((operation.getIdentifier().length() >= 1
        		  && operation.getIdentifier().substring(0,1).equals("e")) 
        		  && (operation.getDepartment()).equals("DIFF")   )
                          {
        	// DIFF accepts LRs whose first two characters are "DS" or "DP".
        	if (( (lrId.length() >= 2 && 
        			(lrId.substring (0,2).equals("DS") || lrId.substring (0,2).equals("DP") ))) )
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // The tool type must start with "D". Both "DUMMY" and "Dummy" are listed
          			 // because startsWith is case-sensitive, and an empty tool type is flagged.
          			 if(erList[h][0].length() < 1 ||
 				        	 !(erList[h][0].substring(0,1).equals("D"))||(erList[h][0].startsWith("DMET")) || (erList[h][0].startsWith("DUMMY"))
 				        			 || (erList[h][0].startsWith("Dummy")) ||(erList[h][0].startsWith("DQSO")) || (erList[h][0].startsWith("DMSO"))
 				        					 || (erList[h][0].startsWith("DFON"))||(erList[h][0].startsWith("DFQC")))
 				addRuleViolation(operation, "Tool type must start with 'D' except 'DMET*/DUMMY*/Dummy*/DQSO*/DMSO*/DFON*/DFQC*'");
          		 }         		         		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'DS*/DP*'.");     	         	  
          }
          else if ((operation.getIdentifier().length() >= 1
        		  && operation.getIdentifier().substring(0,1).equals("e")) 
        		  && (operation.getDepartment()).equals("ETCH")   )
                          {
        	// ETCH PDs starting with "e" need an LR starting "eEE".
        	if (( (lrId.length() >= 3 && 
        			(lrId.substring (0,3).equals("eEE")) ))  )
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // Only the first character is checked: any non-empty tool type starting with
          			 // "E" passes, and empty rows are not tested.
          			 if(erList[h][0].length() >= 1 &&
          				        	 !(erList[h][0].substring(0,1)).equals("E") ) 
          				        addRuleViolation(operation, "Tool type must start with 'E'." );
          		 }         		         		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'eEE*'.");     	         	  
          }
          else if ((operation.getIdentifier().length() >= 1
        		  && operation.getIdentifier().substring(0,1).equals("e")) 
        		  && (operation.getDepartment()).equals("IMP")   )
                          {
        	// The three-character guard covers all four alternatives, including the four-character
        	// startsWith("eION"). A plain "ION" LR is also accepted.
        	if (( (lrId.length() >= 3 && 
        			(lrId.substring (0,3).equals("eIR") || lrId.substring (0,3).equals("eIZ") ||lrId.startsWith("eION")||
        					lrId.substring (0,3).equals("ION"))) ))
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // The tool type must start with "I" but not "IIIM" or "IRSM"; an empty value
          			 // is flagged.
          			 if(erList[h][0].length() < 1 ||
 				        	 !(erList[h][0].substring(0,1).equals("I")) || (erList[h][0].startsWith("IIIM")) ||(erList[h][0].startsWith("IRSM")))
 				        addRuleViolation(operation, "Tool type must start with 'I*' except 'IIIM*/IRSM*'' " );
          		 }         		         		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'eIR*/eIZ*/eION*/ION*'.");     	         	  
          }
          else if ((operation.getIdentifier().length() >= 8
        		  && operation.getIdentifier().substring(0,8).equals("MHSDIFFE"))  )
                          {
        	// From here on the branches match the identifier alone, with no department test.
        	// MHSDIFFE PDs need an LR starting "FE".
        	if (( (lrId.length() >= 2 && 
        			(lrId.substring (0,2).equals("FE")) ))  )
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // Single allowed prefix ASMS for rows of four or more characters.
          			 if(erList[h][0].length() >= 4 &&
          				        	 !(erList[h][0].substring(0,4)).equals("ASMS") ) 
          				        	 	 addRuleViolation(operation, "Tool type must be 'ASMS*'" );
          		 }         		         		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'FE*'.");     	         	  
          }
          else if ((operation.getIdentifier().length() >= 8
        		  && operation.getIdentifier().substring(0,8).equals("MHSDIFBE"))  )
                          {
        	// MHSDIFBE differs from MHSDIFFE by one letter and needs an LR starting "BE".
        	if (( (lrId.length() >= 2 && 
        			(lrId.substring (0,2).equals("BE")) ))  )
          			 {	        			
          		 for (int  h=0;h<erList.length;h++){
          			 // A row is flagged only when its prefix is neither ASMS nor GSMS.
          			 if(erList[h][0].length() >= 4 &&
          				        	 (!(erList[h][0].substring(0,4)).equals("ASMS") && 
          				        			 !(erList[h][0].substring(0,4)).equals("GSMS")))
          				        		addRuleViolation(operation, "Tool type must be 'ASMS*/GSMS*'");
          		 }         		         		 
          	} else 
          		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'BE*'.");     	         	  
          }
      else if ((operation.getIdentifier().length() >= 10
    		  && operation.getIdentifier().substring(0,10).equals("DISPOBE2BE"))  )
                      {
    	// Must stay before the general DISPO branch, since every "DISPOBE2BE" identifier also
    	// starts with "DISPO" and would otherwise be judged by that rule.
    	if (( (lrId.length() >= 5 && 
    			(lrId.substring (0,5).equals("BE2BE")) ))  )
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // BE2BE operations allow only ASMS tools.
      			 if(erList[h][0].length() >= 4 &&
      				        	 !(erList[h][0].substring(0,4)).equals("ASMS") ) 
      				        	 addRuleViolation(operation, "Tool type must be 'ASMS*'" );
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'BE2BE*'.");     	         	  
      }
      else if ((operation.getIdentifier().length() >= 5
    		  && operation.getIdentifier().substring(0,5).equals("DISPO"))   )
                      {
    	// The five-character guard also covers startsWith("CULINE"), which needs six characters
    	// anyway. An LR such as "CUL" therefore fails and is reported.
    	if ( (lrId.length() >= 5 &&( 
    			(lrId.substring (0,5).equals("DISPO")) || (lrId.startsWith("CULINE")))  ))
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // This is an exact, case-sensitive match on the whole string, not a prefix:
      			 // "VDUMMY01X" is flagged.
      			 if(!erList[h][0].equals("VDUMMY01") ) 
      				    addRuleViolation(operation, "Tool type must be 'VDUMMY01'");
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'DISPO*/CULINE*'.");     	         	  
      }
      else if ((operation.getIdentifier().length() >= 4
    		  && operation.getIdentifier().substring(0,4).equals("POQA"))  )
                      {
    	// QA PDs accept LRs starting "QA" or "OQA"; the two-character guard is enough for both
    	// tests.
    	if (( (lrId.length() >= 2 &&( 
    			(lrId.substring (0,2).equals("QA")) || (lrId.startsWith("OQA")))  ))) 
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // Any non-empty tool starting with "Q" passes; empty rows are skipped.
      			 if(erList[h][0].length() >= 1 &&
      				        	 !(erList[h][0].substring(0,1)).equals("Q") )
      				addRuleViolation(operation, "Tool type must be 'Q*'" );
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'OQA*/QA*'.");     	         	  
      }     
      else if ((operation.getIdentifier().length() >= 3
    		  && operation.getIdentifier().substring(0,3).equals("PPC"))  )
                      {
    	// PPC PDs need an LR whose first eight characters are "PstFabPK"; longer LRs with that
    	// prefix also pass.
    	if (( (lrId.length() >= 8 && 
    			(lrId.substring (0,8).equals("PstFabPK"))))) 
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // A row of four or more characters passes when its prefix is JTRA or PFPK.
      			 if(erList[h][0].length() >= 4 &&
  				        !((erList[h][0].substring(0,4)).equals("JTRA"))  
  				        &&!(erList[h][0].substring(0,4)).equals("PFPK")) 
      				    addRuleViolation(operation, "Tool type must be 'JTRA*/PFPK*'");
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'PstFabPK'.");     	         	  
      }
      else if ((operation.getIdentifier().length() >= 4
    		  && operation.getIdentifier().substring(0,4).equals("PTKY"))  )
                      {
    	// PTKY PDs need an LR starting "TKY".
    	if (( (lrId.length() >= 3 && 
    			(lrId.substring (0,3).equals("TKY") )))) 
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // A non-empty tool passes if it starts with "BKED" or with "K"; for example
      			 // "KOVN1" and "BKED2" pass, while "BAKE3" is flagged.
      			 if(erList[h][0].length() >=1  &&
  				        	((!erList[h][0].startsWith("BKED")) 
  				        			&&(!erList[h][0].substring(0,1).equals("K")))) 
      				    addRuleViolation(operation, "Tool type must be 'BKED*/K*'");
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'TKY*'.");     	         	  
      }
      else if ((operation.getIdentifier().length() >= 11
    		  && operation.getIdentifier().substring(0,11).equals("PXXWfrStart"))  )
                      {
    	// Wafer-start PDs need an LR starting "MFG".
    	if (( (lrId.length() >= 3 && 
    			(lrId.substring (0,3).equals("MFG")) ))) 
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // Like the DISPO branch, this is an exact whole-string match, and every row is
      			 // tested regardless of length.
      			 if(!erList[h][0].equals("DUMMY1") ) 
      			 
      				    addRuleViolation(operation, "Tool type must be 'DUMMY1'");
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MFG*'.");     	         	  
      }
   
      else if ((operation.getIdentifier().length() >= 5
    		  && (operation.getIdentifier().substring(0,5).equals("PYBFI") 
    				  || operation.getIdentifier().substring(0,5).equals("BYBFI") )))
                      {
    	// Each of the five Y branches accepts a PD starting with "P" or "B" followed by the same
    	// four letters. Here the LR must start "YK".
    	if (( (lrId.length() >= 2 && 
    			(lrId.substring (0,2).equals("YK") ))) )
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // YBFI is enforced as a four-character prefix, although the message names it
      			 // without a wildcard.
      			 if(erList[h][0].length() >= 4 &&
      				        	 !(erList[h][0].substring(0,4)).equals("YBFI") ) 
      				        		addRuleViolation(operation,
      				        				"Tool type must be 'YBFI'");
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YK*'.");     	         	  
      }
      else if ((operation.getIdentifier().length() >= 5
    		  && (operation.getIdentifier().substring(0,5).equals("PYDFI") 
    				  || operation.getIdentifier().substring(0,5).equals("BYDFI"))))
                      {
    	// Five two-letter LR prefixes are accepted for YDFI operations; "YE", for instance, is
    	// rejected here.
    	if (( (lrId.length() >= 2 && 
    			(lrId.substring (0,2).equals("YA") ||lrId.substring (0,2).equals("YB") 
    					||lrId.substring (0,2).equals("YC")||lrId.substring (0,2).equals("YD")||lrId.substring (0,2).equals("YP"))) )) 
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // Rows of four or more characters must start with YDFI.
      			 if(erList[h][0].length() >= 4 &&
      				        	 !(erList[h][0].substring(0,4)).equals("YDFI") ) 
      				 
      				        		addRuleViolation(operation, "Tool type must be 'YDFI'" );
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YA*/YB*/YC*/YD*/YP*'.");     	         	  
      }
      else if ((operation.getIdentifier().length() >= 5
    		  && (operation.getIdentifier().substring(0,5).equals("PYSEM") 
    				  || operation.getIdentifier().substring(0,5).equals("BYSEM")))  )
                      {
    	// SEM inspection PDs need an LR starting "YS".
    	if (( (lrId.length() >= 2 && 
    			(lrId.substring (0,2).equals("YS") ))) )
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // Rows of four or more characters must start with YSEM.
      			 if(erList[h][0].length() >= 4 &&
      				        	 !(erList[h][0].substring(0,4)).equals("YSEM") ) 
      				        		addRuleViolation(operation, "Tool type must be 'YSEM'");
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YS*'.");     	         	  
      }
      else if ((operation.getIdentifier().length() >= 5
    		  && (operation.getIdentifier().substring(0,5).equals("PYEBI") 
    				  || operation.getIdentifier().substring(0,5).equals("BYEBI")))  )
                      {
    	// EBI PDs need an LR starting "YE".
    	if (( (lrId.length() >= 2 && 
    			(lrId.substring (0,2).equals("YE") ))) )
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // Rows of four or more characters must start with YEBI.
      			 if(erList[h][0].length() >= 4 &&
      				        	 !(erList[h][0].substring(0,4)).equals("YEBI")  ) 
      				        	 addRuleViolation(operation, "Tool type must be 'YEBI'"	);
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YE*'.");     	         	  
      }
      else if ((operation.getIdentifier().length() >= 5
    		  && (operation.getIdentifier().substring(0,5).equals("PYRWS") 
    				  || operation.getIdentifier().substring(0,5).equals("BYRWS")))  )
                      {
    	// Last branch of the chain; RWS PDs need an LR starting "YR", and any identifier unmatched
    	// after this adds nothing.
    	if (( (lrId.length() >= 2 && 
    			(lrId.substring (0,2).equals("YR") ))) )
      			 {	        			
      		 for (int  h=0;h<erList.length;h++){
      			 // Rows of four or more characters must start with YRWS.
      			 if(erList[h][0].length() >= 4 &&
      				        	 !(erList[h][0].substring(0,4)).equals("YRWS")  ) 
      				        		addRuleViolation(operation, "Tool type must be 'YRWS'");	
      		 }         		         		 
      	} else 
      		addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YR*'.");     	         	  
      }
      }
    

    /**
     * Returns a tab-aligned text table of the same PD, department, LR and tool-type pairs that
     * applyRuleTo enforces. The table has to be edited by hand whenever a branch changes, since
     * nothing ties the two together.
     */
    public String getRuleDocumentation() {
        return
"The PD ids must match the corresponding resolved LRs.\n" +
"If PD matches the resolved LRs, then it must match the corresponding ERs. \n" +
"110/130, \n" +
"PD ID               \t\t\tDepartment ID\tLR ID\t\t\tTool type in ER \n" +
"PLTH8XXLaserMark/ePLTH*LaserMark*\tMASK\t\tLPSN*/eLPSN*\t\tLLSR* \n" +
"ePLTH*            \t\t\tMASK\t\teLTH*\t\t\tL*(except LLSR* & LCOA/LRCT/LRCP/LSCP/LOVL/LMAC/LNTK*) \n" +

"ePMTR*CD*/PMTR*CD*(a)\t\t\tMASK\t\teMTR*CD*/MTR*CD*    \tMSEM* \n" +
"ePMTR*OVL*/PMTR*OVL*(b)\t\t\tMASK\t\teMTROVL*/MTROVL*\tLOVL* \n" +
"ePMTR*DI*/PMTR*DI*(c)    \t\tNIL\t\teMTRINS*/MTRINS*  \tLMAC/LSCP/PSCP \n" +
"ePMTR*FI*/PMTR*FI*(d)    \t\tNIL\t\tePI*/PI*\t\tPMAC/LSCP/PSCP \n" +
"ePMTR* (except a,b,c,d)\t\t\t\t\t\t\t\tMFLM* \n" +
"ePCLN*Thk*               \t\tCLEAN\t\tCPF*\t\t\tMFLM* \n" +
"PYET*                    \t\tETEST\t\tILT*\t\t\tYEET* \n" +
"e*                    \t\t\tCLEAN\t\tCE*/CPF*\t\tC*(except CCST*)\n" +
"e*               \t\t\tCMP\t\tePE*\t                P*(except PMAC/PSCP/PFPK/PHRP*) \n" +
"e*                   \t\t\tCVD\t\teFED*/eFPD*\t\tF*(except" +
"FCOD/FCUD/FTBM/FWPG/FECP/FALD*& FDOP/FFLM/FFSM/FRSM/FTXR*)\n" +
"e*\t\t\t\t\tPVD\t\teFPM*\t\t\tFCOD/FCUD/FTBM/FWPG/FECP/FALD* \n" +
"e*            \t\t\t\tDIFF\t\tDS*/DP*\t\t\tD*(" +
"excep" +
"t DMET*/DUMMY*/Dummy*/DQSO/DMSO/DFON/DFQC*) \n" +
 "e*\t\t\t\t\tETCH\t\teEE*\t\t\tE* \n" +
 "e*               \t\t\tIMP\t\teIR*/eIZ*/eION*/ION*\tI*(except IIIM/IRSM*) \n" +
 "\n" +
 "All technologies, \n" +
 "PD id                  LR id \t\t\tTool type in ER \n" +
 "P/BYBFI*               YK* \t\t\tYBFI* \n" +
 "P/BYDFI*               YA-YD/YP*\t\tYDFI* \n" +
 "P/BYSEM*               YS* \t\t\tYSEM* \n" +
 "P/BYEBI *              YE* \t\t\tYEBI* \n" +
 "P/BYRWS *              YR* \t\t\tYRWS* \n" +
 "MHSDIFFE*              FE* \t\t\tASMS* \n" +
 "MHSDIFBE*              BE* \t\t\tASMS/GSMS* \n" +
 "DISPOBE2BE*            BE2BE* \t\t\tASMS* \n" +
 "DISPO*                 DISPO*/CULINE*  \t\tVDUMMY01 \n" +
 "POQA*                  OQA/QA* \t\t\tQ* \n" +
 "PPC*                   PstFabPK\t\t\tJTRA/PFPK \n" +
 "PTKY*                  TKY* \t\t\tBKED/K* \n" +
 "PXXWfrStart            MFG* \t\t\tDUMMY1; \n" +
 "";
    }
}
