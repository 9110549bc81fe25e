/*
 * Checks the user data sets of process definitions against fixed rules that depend on their names,
 * and reports each breach through addRuleViolation. configure loads three pattern lists from the
 * rule's properties, and applyRuleTo then runs three passes over one operation. The first checks
 * the operation's own PD, gated by the include and exclude lists. The second checks that PD by its
 * PY prefix. The third walks the sub-routes reached through getMpdModPD() whose identifiers start
 * with BY. The passes share only the uds local, which later passes reassign, and each finding adds
 * its own message, so one entry can be reported more than once.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.List;

/**
 * Relies on the inherited matchesAny and addRuleViolation. Its only fields are the three pattern
 * lists set in configure, so applyRuleTo keeps nothing from one operation to the next.
 */
public class CheckPDUserDataSets130 extends BusinessRule {

  /**
   * PD identifier patterns: the first pass runs only for a PD whose identifier matches one of
   * these. The list stays null until configure runs.
   */
  List includePatterns = null;
  /**
   * User data set names whose entries must have an empty value in the first pass.
   * WAFER_SELECT_COUNT is tested on its own before this list is consulted, and an empty count
   * fails the isEmpty test, so a pattern matching that name never reports anything.
   */
  List udsPatterns = null;
  /**
   * PD identifier patterns that take precedence over includePatterns: a match here skips the first
   * pass even when the PD is also included.
   */
  List excludePatterns = null;

  /**
   * Property keys read by configure, each naming one required pattern list.
   */
  private static final String PRM_INCLUDE       = "INCLUDE";
  private static final String PRM_USER_DATA_SETS     = "USER_DATA_SETS";
  private static final String PRM_EXCLUDE       = "EXCLUDE";
  
  /**
   * Reads all three lists with requireStringPatternList. applyRuleTo hands these fields straight
   * to matchesAny, so configure must run first or the fields are still null.
   */
  protected void configure(BRProperties properties) {
    includePatterns = properties.requireStringPatternList(PRM_INCLUDE);
    udsPatterns = properties.requireStringPatternList(PRM_USER_DATA_SETS);
    excludePatterns = properties.requireStringPatternList(PRM_EXCLUDE);
  }

  /**
   * Short label for this rule; the longer rule text comes from getRuleDocumentation.
   */
  public String getRuleDescription() {
    return "PD User Data Sets";
  }

  /**
   * Runs the include/exclude pass, then the POR prefix pass, then the YDD branch pass. A violation
   * in one pass does not stop the others, and every breach found adds a separate violation to the
   * operation.
   */
  public void applyRuleTo(BROperation operation, int ix) throws SMException {
    //if the pd's id matches... check the uds
    ProcessDefinition pd = operation.getProcessDefinition();

    // The two ifs are nested without braces, so the block runs only when the identifier matches no
    // exclude pattern and at least one include pattern. The POR and YDD passes below sit outside
    // both ifs and run for every PD.
    if (matchesAny(pd.getIdentifier(), excludePatterns) == false)
    if (matchesAny(pd.getIdentifier(), includePatterns) == true) {
      userDataSet_struct uds[] = pd.getUserDataSet_struct();
      // Walks every entry, so entries that share a name are checked independently and can each be
      // reported.
      for (int i = 0; i < uds.length; i++) {

    	// WAFER_SELECT_COUNT is tested before the pattern list. An empty count falls to the else
    	// branch, where its own isEmpty test keeps it from being reported.
    	if (uds[i].name.equals("WAFER_SELECT_COUNT") && !StringUtilities.isEmpty(uds[i].value)) {
    		// Integer.parseInt throws NumberFormatException for a non-numeric value, and nothing
    		// in this method catches it, so the exception leaves applyRuleTo.
    		int WaferSelCnt =	Integer.parseInt(uds[i].value);
    		// Only a count above zero is reported: '3' gives a violation, while '0' and '-1' do
    		// not.
    		if (WaferSelCnt > 0)
    			addRuleViolation(operation, new StringBuffer().append("PD has invalid User Data: ").append(uds[i].name).append("=").append(uds[i].value).toString());
    	} else if (matchesAny(uds[i].name, udsPatterns) == true 
    			&& !StringUtilities.isEmpty(uds[i].value)) {
        	// Any other entry whose name matches a USER_DATA_SETS pattern must be empty; each
        	// non-empty one yields its own violation.
        	addRuleViolation(operation, new StringBuffer().append("PD has invalid User Data: ").append(uds[i].name).append("=").append(uds[i].value).toString());
		}
      }
    }
    
    // Checks for POR structure
    // POR MPD  In POR MPD
    //              If PD start with PYDFI, user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM.
    //              If PD start with PYBFI, user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM'.
    //              If PD start with PYSEM, user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM'.
    userDataSet_struct uds[] = pd.getUserDataSet_struct();
    // This pass ignores the include and exclude lists and keys on pd.toString() rather than
    // getIdentifier(). The PYDFI, PYBFI and PYSEM prefixes are tested in turn, and other PDs get
    // no check here. An included PYDFI PD with WAFER_SELECT_COUNT=3 is reported twice, once above
    // for 3 > 0 and once here for 3 != 4. A count of 4 is reported only by the first pass.
    for (int i=0; i < uds.length; i++) {
    	if (pd.toString().startsWith("PYDFI") ) {
    		if (uds[i].name.equals("WAFER_SAMPLING_PLAN")) {
    			// The comparison is exact and case sensitive, so 'bottom' or 'BOTTOM ' is
    			// reported.
    			if (!uds[i].value.equals("BOTTOM"))
    				addRuleViolation(operation, new StringBuffer()
				        .append("PD has invalid User Data: ").append(uds[i].name).append("=").append(uds[i].value).toString());
    		} 
    		if (uds[i].name.equals("WAFER_SELECT_COUNT") ) {
    			// An empty or non-numeric count is reported as a violation, like any count
    			// other than 4.
    			if (StringUtilities.intFor(uds[i].value, -1) != 4)
    				addRuleViolation(operation, new StringBuffer()
				        .append("PD has invalid User Data: ").append(uds[i].name).append("=").append(uds[i].value).toString());
    		}
    	} else	if (pd.toString().startsWith("PYBFI") ) {
    		if (uds[i].name.equals("WAFER_SAMPLING_PLAN")) {
    			if (!uds[i].value.equals("BOTTOM"))
    				addRuleViolation(operation, new StringBuffer()
				        .append("PD has invalid User Data: ").append(uds[i].name).append("=").append(uds[i].value).toString());
    		} 
    		
    		// PYBFI differs from PYDFI only in the required count, 2 instead of 4.
    		if (uds[i].name.equals("WAFER_SELECT_COUNT") ) {
			if (StringUtilities.intFor(uds[i].value, -1) != 2)
				addRuleViolation(operation, new StringBuffer()
			        .append("PD has invalid User Data: ").append(uds[i].name).append("=").append(uds[i].value).toString());
    		}
    	} else 	if (pd.toString().startsWith("PYSEM") ) {
    		// PYSEM has the same BOTTOM and count 2 requirements as PYBFI.
    		if (uds[i].name.equals("WAFER_SAMPLING_PLAN")) {
    			if (!uds[i].value.equals("BOTTOM"))
    				addRuleViolation(operation, new StringBuffer()
				        .append("PD has invalid User Data: ").append(uds[i].name).append("=").append(uds[i].value).toString());
    		} 
    		
    		if (uds[i].name.equals("WAFER_SELECT_COUNT") ) {
			if (StringUtilities.intFor(uds[i].value, -1) != 2)
				addRuleViolation(operation, new StringBuffer()
			        .append("PD has invalid User Data: ").append(uds[i].name).append("=").append(uds[i].value).toString());
    		}
    	}
    }
    	
    //YDD Branch  If YDD branch =BY*100,  If PD=BY*100, user_data_sets 'WAFER_SAMPLING_PLAN' must be 'All' and user_data_sets 'WAFER_SELECT_COUNT' must be 0 + WAFER_CONSTRAINT_SET' and  'WAFER_CONSTRAINT_COMPARE' must be blank 
    // If PD=BYSEM* user_data_sets 'WAFER_SAMPLING_PLAN' must be BOTTOM and user_data_sets 'WAFER_SELECT_COUNT' must be 2.+ WAFER_CONSTRAINT_SET' and  'WAFER_CONSTRAINT_COMPARE' must be blank
    //              ELSE If YDD branch =BY*25,  If PD=BY*25, user_data_sets 'WAFER_SAMPLING_PLAN' must be 'TOP' and user_data_sets 'WAFER_SELECT_COUNT' must be 6 + WAFER_CONSTRAINT_SET' and  'WAFER_CONSTRAINT_COMPARE' must be blank 
    // If PD=BYSEM*  user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and user_data_sets 'WAFER_SELECT_COUNT' must be 2  +.WAFER_CONSTRAINT_SET' and  'WAFER_CONSTRAINT_COMPARE' must be blank
    // If YDD branch =BY*,  If PD=BYDFI*,user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and user_data_sets 'WAFER_SELECT_COUNT' must be 4 +  WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank
    // If PD=BYBFI*  user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and  user_data_sets 'WAFER_SELECT_COUNT' must be 2  + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank
    // If PD=BYSEM*  user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and  user_data_sets 'WAFER_SELECT_COUNT' must be 2  + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank

    if (operation.getMpdModPD() != null) {
    	// This pass runs only when getMpdModPD() is non-null. It visits every sub-route attachment
    	// but examines only those whose main PD identifier starts with BY. The three branches are
    	// chained with else, so a sub-route is classed as 100, 25 or generic BY, tested in that
    	// order.
    	for (int x=0; x <  operation.getMpdModPD().getBranchAttachmentList().getSubRouteAttachmentCount(); x++) {
			   MainProcessDefinition srMPD =  operation.getMpdModPD().getBranchAttachmentList().getSubRouteAttachment(x).getSubRouteMainPD();
			   // The suffix is the three characters just before the last '.'; for 'BYXYZ100.01',
			   // lastIndexOf gives 8 and substring(5, 8) is '100'. A BY identifier with no '.', or
			   // with fewer than three characters before it, makes substring throw
			   // StringIndexOutOfBoundsException.
			   if  ( (srMPD.getIdentifier().startsWith("BY")) && 
					  (srMPD.getIdentifier().substring(srMPD.getIdentifier().lastIndexOf(".")-3,srMPD.getIdentifier().lastIndexOf(".")).equals("100"))) {
				   	// Modules and module PDs are indexed from 0 up to the counts the model
				   	// reports, so a sub-route with no modules produces no checks.
				   	for (int y=0; y < srMPD.getMPDModuleCount(); y++) {
				   		srMPD.getMPDModule(y);
					   	// Every module PD of every module is visited. uds is reassigned to that
					   	// PD's own user data sets, replacing the array used by the earlier passes.
					   	for (int z=0; z < srMPD.getMPDModule(y).getModuleProcessDefinitionCount(); z++) {
						   String ppdMPD = srMPD.getMPDModule(y).getModuleProcessDefinition(z).toString();
						   uds = srMPD.getMPDModule(y).getModuleProcessDefinition(z).getProcessDefinition().getUserDataSet_struct();
						   // The BYSEM exclusion comes before the suffix test, and && stops at the
						   // first false operand, so substring is never evaluated for a BYSEM PD.
						   // A BY PD whose own suffix is not 100, and any PD not starting with BY,
						   // gets no check in this branch.
						   if  ((ppdMPD.startsWith("BY")) && !ppdMPD.startsWith("BYSEM") && 
	               (ppdMPD.substring(ppdMPD.lastIndexOf(".")-3,ppdMPD.lastIndexOf(".")).equals("100"))) {
							   // Messages in this pass name the sub-route and the module PD, for
							   // example 'YDD Branch: BYXYZ100.01 PD: BYABC100.02 has invalid User
							   // Data: WAFER_SELECT_COUNT=2'.
							   for (int i=0; i < uds.length; i++) {
					            if (uds[i].name.equals("WAFER_SAMPLING_PLAN")) {
					               // The constant is the receiver, so a null value is reported
					               // instead of throwing. The match is exact, so only the
					               // upper-case 'ALL' passes.
					               if (!"ALL".equals(uds[i].value))
					                  addRuleViolation(operation, new StringBuffer()
					                     .append("YDD Branch: ").append(srMPD.getIdentifier())
					                     .append(" PD: ").append(ppdMPD)
					                     .append(" has invalid User Data: ").append(uds[i].name)
					                     .append("=").append(uds[i].value).toString());
					            }
					            if (uds[i].name.equals("WAFER_SELECT_COUNT")) {
					               // A count of exactly 0 is required. A blank or non-numeric
					               // count is reported.
					               if (StringUtilities.intFor(uds[i].value, -1) != 0)
					                  addRuleViolation(operation, new StringBuffer()
					                     .append("YDD Branch: ").append(srMPD.getIdentifier())
					                     .append(" PD: ").append(ppdMPD)
					                     .append(" has invalid User Data: ").append(uds[i].name)
					                     .append("=").append(uds[i].value).toString());
					            }

					            // The two constraint entries must be empty regardless of the
					            // sampling and count rules; only a non-empty value is reported.
					            if (uds[i].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(uds[i].value)) 
                     	    addRuleViolation(operation, new StringBuffer()
                     	       .append("YDD Branch: ").append(srMPD.getIdentifier())
                     	       .append(" PD: ").append(ppdMPD)
                     	       .append(" has invalid User Data: ").append(uds[i].name)
                     	       .append("=").append(uds[i].value).toString());

                     	 if (uds[i].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(uds[i].value)) 
                     	  addRuleViolation(operation, new StringBuffer()
                     	     .append("YDD Branch: ").append(srMPD.getIdentifier())
                     	     .append(" PD: ").append(ppdMPD)
                     	     .append(" has invalid User Data: ").append(uds[i].name)
                     	     .append("=").append(uds[i].value).toString());

					         }
				         } if	(ppdMPD.startsWith("BYSEM")) {
				        	 // This test follows the BY*100 block without an else. A PD that
				        	 // starts with BYSEM is kept out of the BY*100 block above, so it
				        	 // is checked only against these rules.
				        	 for (int j=0; j < uds.length; j++) {
				         		if (uds[j].name.equals("WAFER_SAMPLING_PLAN")) {
				         			if (!"BOTTOM".equals(uds[j].value))
				         				addRuleViolation(operation, new StringBuffer()
				         					.append("YDD Branch: ").append(srMPD.getIdentifier())
				         					.append(" PD: ").append(ppdMPD)
				         					.append(" has invalid User Data: ").append(uds[j].name)
				         					.append("=").append(uds[j].value).toString());
				         		}
						            if (uds[j].name.equals("WAFER_SELECT_COUNT")) {
						               if (StringUtilities.intFor(uds[j].value, -1) != 2)
						                  addRuleViolation(operation, new StringBuffer()
						                     .append("YDD Branch: ").append(srMPD.getIdentifier())
						                     .append(" PD: ").append(ppdMPD)
						                     .append(" has invalid User Data: ").append(uds[j].name)
						                     .append("=").append(uds[j].value).toString());
						            }

						            if (uds[j].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(uds[j].value)) 
	                    	    addRuleViolation(operation, new StringBuffer()
	                    	       .append("YDD Branch: ").append(srMPD.getIdentifier())
	                    	       .append(" PD: ").append(ppdMPD)
	                    	       .append(" has invalid User Data: ").append(uds[j].name)
	                    	       .append("=").append(uds[j].value).toString());

	                    	 	if (uds[j].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(uds[j].value)) 
	                    	 		addRuleViolation(operation, new StringBuffer()
	                    	      .append("YDD Branch: ").append(srMPD.getIdentifier())
	                    	      .append(" PD: ").append(ppdMPD)
	                    	      .append(" has invalid User Data: ").append(uds[j].name)
	                    	      .append("=").append(uds[j].value).toString());
				         	}
				         }
				      }
		      	}
			} else if  ((srMPD.getIdentifier().startsWith("BY")) && 
					(srMPD.getIdentifier().substring(srMPD.getIdentifier().lastIndexOf(".")-2,srMPD.getIdentifier().lastIndexOf(".")).equals("25"))) {
				// Same walk as the 100 branch, with different expected values: TOP and 6 for a BY
				// PD whose two characters before the last '.' are 25, and BOTTOM and 2 for a BYSEM
				// PD.
				for (int y=0; y < srMPD.getMPDModuleCount(); y++) {
			   	srMPD.getMPDModule(y);
				   for (int z=0; z < srMPD.getMPDModule(y).getModuleProcessDefinitionCount(); z++) {
					   String ppdMPD = srMPD.getMPDModule(y).getModuleProcessDefinition(z).toString();
					   uds = srMPD.getMPDModule(y).getModuleProcessDefinition(z).getProcessDefinition().getUserDataSet_struct();
					   // Here the suffix is two characters; for 'BYXYZ25.01', lastIndexOf gives 7
					   // and substring(5, 7) is '25'. A PD ending in 100 or in any other suffix
					   // gets no check in this branch.
					   if  ((ppdMPD.startsWith("BY")) && !ppdMPD.startsWith("BYSEM") && 
              (ppdMPD.substring(ppdMPD.lastIndexOf(".")-2,ppdMPD.lastIndexOf(".")).equals("25"))) {
					   for (int i=0; i < uds.length; i++) {
			            if (uds[i].name.equals("WAFER_SAMPLING_PLAN")) {
			               // Only this case requires TOP instead of BOTTOM, together with a count
			               // of 6.
			               if (!"TOP".equals(uds[i].value))
			                  addRuleViolation(operation, new StringBuffer()
			                     .append("YDD Branch: ").append(srMPD.getIdentifier())
			                     .append(" PD: ").append(ppdMPD)
			                     .append(" has invalid User Data: ").append(uds[i].name)
			                     .append("=").append(uds[i].value).toString());
			            }
			            if (uds[i].name.equals("WAFER_SELECT_COUNT")) {
			               if (StringUtilities.intFor(uds[i].value, -1) != 6)
			                  addRuleViolation(operation, new StringBuffer()
			                     .append("YDD Branch: ").append(srMPD.getIdentifier())
			                     .append(" PD: ").append(ppdMPD)
			                     .append(" has invalid User Data: ").append(uds[i].name)
			                     .append("=").append(uds[i].value).toString());
			            }

			            if (uds[i].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(uds[i].value)) 
                   	    addRuleViolation(operation, new StringBuffer()
                   	       .append("YDD Branch: ").append(srMPD.getIdentifier())
                   	       .append(" PD: ").append(ppdMPD)
                   	       .append(" has invalid User Data: ").append(uds[i].name)
                   	       .append("=").append(uds[i].value).toString());

               	 if (uds[i].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(uds[i].value)) 
               	  addRuleViolation(operation, new StringBuffer()
               	     .append("YDD Branch: ").append(srMPD.getIdentifier())
               	     .append(" PD: ").append(ppdMPD)
               	     .append(" has invalid User Data: ").append(uds[i].name)
               	     .append("=").append(uds[i].value).toString());

			                     
					   }
				   } if (ppdMPD.startsWith("BYSEM")) {
				   	// As in the 100 branch, this is not chained with else. A BYSEM PD whose name
				   	// ends in 25 skips the TOP/6 checks and gets only the BOTTOM/2 checks.
				   	for (int j=0; j < uds.length; j++) {
				   		if (uds[j].name.equals("WAFER_SAMPLING_PLAN")) {
				   			if (!"BOTTOM".equals(uds[j].value))
				   				addRuleViolation(operation, new StringBuffer()
				   					.append("YDD Branch: ").append(srMPD.getIdentifier())
				   					.append(" PD: ").append(ppdMPD)
				   					.append(" has invalid User Data: ").append(uds[j].name)
				   					.append("=").append(uds[j].value).toString());
				   		}
				            if (uds[j].name.equals("WAFER_SELECT_COUNT")) {
				               if (StringUtilities.intFor(uds[j].value, -1) != 2)
				                  addRuleViolation(operation, new StringBuffer()
				                     .append("YDD Branch: ").append(srMPD.getIdentifier())
				                     .append(" PD: ").append(ppdMPD)
				                     .append(" has invalid User Data: ").append(uds[j].name)
				                     .append("=").append(uds[j].value).toString());
				            }

				            if (uds[j].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(uds[j].value)) 
                 	    addRuleViolation(operation, new StringBuffer()
                 	       .append("YDD Branch: ").append(srMPD.getIdentifier())
                 	       .append(" PD: ").append(ppdMPD)
                 	       .append(" has invalid User Data: ").append(uds[j].name)
                 	       .append("=").append(uds[j].value).toString());

                 	 if (uds[j].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(uds[j].value)) 
                 	  addRuleViolation(operation, new StringBuffer()
                 	     .append("YDD Branch: ").append(srMPD.getIdentifier())
                 	     .append(" PD: ").append(ppdMPD)
                 	     .append(" has invalid User Data: ").append(uds[j].name)
                 	     .append("=").append(uds[j].value).toString());

				   	}
				   }
			   }
				}
      	}
		   else	if  (srMPD.getIdentifier().startsWith("BY")) {
		   		// Fallback for any other BY sub-route, for example 'BYXYZ50.01', whose suffixes
		   		// are neither 100 nor 25. Here the module PD's prefix picks the rule. The prefix
		   		// tests are separate ifs, but no name starts with more than one of BYDFI, BYBFI
		   		// and BYSEM, so at most one runs. Other PDs, including BY*100 and BY*25 ones, get
		   		// no check here.
		   		for (int y=0; y < srMPD.getMPDModuleCount(); y++) {
	    			for (int z=0; z < srMPD.getMPDModule(y).getModuleProcessDefinitionCount(); z++) {
					String ppdMPD = srMPD.getMPDModule(y).getModuleProcessDefinition(z).toString();
					// The prefix checks below read ppdMPD, which is the module PD's toString(),
					// not an identifier getter.
					uds = srMPD.getMPDModule(y).getModuleProcessDefinition(z).getProcessDefinition().getUserDataSet_struct();
					// BYDFI is the only YDD case that requires a count of 4.
					if (ppdMPD.startsWith("BYDFI")) {
						for (int i=0; i < uds.length; i++) {
							if (uds[i].name.equals("WAFER_SAMPLING_PLAN")) {
								if (!"BOTTOM".equals(uds[i].value))
									addRuleViolation(operation, new StringBuffer()
										.append("YDD Branch: ").append(srMPD.getIdentifier())
										.append(" PD: ").append(ppdMPD)
										.append(" has invalid User Data: ").append(uds[i].name)
										.append("=").append(uds[i].value).toString());
							}
			 				if (uds[i].name.equals("WAFER_SELECT_COUNT")) {
		 						if (StringUtilities.intFor(uds[i].value, -1) != 4)
		 							addRuleViolation(operation, new StringBuffer()
	   						     .append("YDD Branch: ").append(srMPD.getIdentifier())
	   						     .append(" PD: ").append(ppdMPD)
	   						     .append(" has invalid User Data: ").append(uds[i].name)
	   						     .append("=").append(uds[i].value).toString());
			 				}

				            if (uds[i].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(uds[i].value)) 
           	    		addRuleViolation(operation, new StringBuffer()
           	    		   .append("YDD Branch: ").append(srMPD.getIdentifier())
           	    		   .append(" PD: ").append(ppdMPD)
           	    		   .append(" has invalid User Data: ").append(uds[i].name)
           	    		   .append("=").append(uds[i].value).toString());

          	 	if (uds[i].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(uds[i].value)) 
          	 		addRuleViolation(operation, new StringBuffer()
          	      	.append("YDD Branch: ").append(srMPD.getIdentifier())
          	      	.append(" PD: ").append(ppdMPD)
          	      	.append(" has invalid User Data: ").append(uds[i].name)
          	      	.append("=").append(uds[i].value).toString());
			 			}
					} if (ppdMPD.startsWith("BYBFI")) {
			   			// BYBFI has the same requirements as BYSEM below: BOTTOM, a count of 2 and
			   			// empty constraint entries.
			   			for (int i=0; i < uds.length; i++) {
			   				if (uds[i].name.equals("WAFER_SAMPLING_PLAN")) {
			   					if (!"BOTTOM".equals(uds[i].value))
			   						addRuleViolation(operation, new StringBuffer()
   								     .append("YDD Branch: ").append(srMPD.getIdentifier())
   								     .append(" PD: ").append(ppdMPD)
   								     .append(" has invalid User Data: ").append(uds[i].name)
   								     .append("=").append(uds[i].value).toString());
			   				}
					            if (uds[i].name.equals("WAFER_SELECT_COUNT")) {
					               if (StringUtilities.intFor(uds[i].value, -1) != 2)
					                  addRuleViolation(operation, new StringBuffer()
					                     .append("YDD Branch: ").append(srMPD.getIdentifier())
					                     .append(" PD: ").append(ppdMPD)
					                     .append(" has invalid User Data: ").append(uds[i].name)
					                     .append("=").append(uds[i].value).toString());
					            }

					            if (uds[i].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(uds[i].value)) 
                    	    addRuleViolation(operation, new StringBuffer()
                    	       .append("YDD Branch: ").append(srMPD.getIdentifier())
                    	       .append(" PD: ").append(ppdMPD)
                    	       .append(" has invalid User Data: ").append(uds[i].name)
                    	       .append("=").append(uds[i].value).toString());

                    	 if (uds[i].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(uds[i].value)) 
                    	  addRuleViolation(operation, new StringBuffer()
                    	     .append("YDD Branch: ").append(srMPD.getIdentifier())
                    	     .append(" PD: ").append(ppdMPD)
                    	     .append(" has invalid User Data: ").append(uds[i].name)
                    	     .append("=").append(uds[i].value).toString());
			   			}
			   		} if (ppdMPD.startsWith("BYSEM")) {
			   			// BYSEM gets the same BOTTOM and count 2 requirements in all three
			   			// sub-route classes.
			   			for (int i=0; i < uds.length; i++) {
			   				if (uds[i].name.equals("WAFER_SAMPLING_PLAN")) {
			   					if (!"BOTTOM".equals(uds[i].value))
			   						addRuleViolation(operation, new StringBuffer()
   								     .append("YDD Branch: ").append(srMPD.getIdentifier())
   								     .append(" PD: ").append(ppdMPD)
   								     .append(" has invalid User Data: ").append(uds[i].name)
   								     .append("=").append(uds[i].value).toString());
			   				} 
					            if (uds[i].name.equals("WAFER_SELECT_COUNT")) {
					               if (StringUtilities.intFor(uds[i].value, -1) != 2)
					                  addRuleViolation(operation, new StringBuffer()
					                     .append("YDD Branch: ").append(srMPD.getIdentifier())
					                     .append(" PD: ").append(ppdMPD)
					                     .append(" has invalid User Data: ").append(uds[i].name)
					                     .append("=").append(uds[i].value).toString());

					            }
					            if (uds[i].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(uds[i].value)) 
			            	    addRuleViolation(operation, new StringBuffer()
			            	       .append("YDD Branch: ").append(srMPD.getIdentifier())
			            	       .append(" PD: ").append(ppdMPD)
			            	       .append(" has invalid User Data: ").append(uds[i].name)
			            	       .append("=").append(uds[i].value).toString());

			            	 if (uds[i].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(uds[i].value)) 
			            	  addRuleViolation(operation, new StringBuffer()
			            	     .append("YDD Branch: ").append(srMPD.getIdentifier())
			            	     .append(" PD: ").append(ppdMPD)
			            	     .append(" has invalid User Data: ").append(uds[i].name)
			            	     .append("=").append(uds[i].value).toString());

			   				}
			   			}
		      }
	 			}
	    	}
		}
  	}
  }

  /**
   * Returns fixed rule text. applyRuleTo does not read it, so a change to the checks needs a
   * matching edit to this string.
   */
  public String getRuleDocumentation() {
    return "If the PD id matches any entry in 'INCLUDE', any User Data\n"
 + "in 'USER_DATA_SETS' must be blank.\n"
 + "In POR MPD\n"
 + "   If PD start with PYDFI, the user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM','WAFER_SELECT_COUNT' value must be 4. \n"
 + "   If PD start with PYBFI, the user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM','WAFER_SELECT_COUNT' value must be 2. \n"
 + "   If PD start with PYSEM, the user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM','WAFER_SELECT_COUNT' value must be 2. \n"
 + "If YDD branch =BY*100\n"
 + "   If PD=BY*100, 'WAFER_SAMPLING_PLAN' must be 'All' and 'WAFER_SELECT_COUNT' must be 0 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank \n"
 + "   If PD=BYSEM*, 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and 'WAFER_SELECT_COUNT' must be 2 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank\n"
 + "ELSE If YDD branch =BY*25\n"
 + "   If PD=BY*25, 'WAFER_SAMPLING_PLAN' must be 'TOP' and  and 'WAFER_SELECT_COUNT' must be 6 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank \n"
 + "   If PD=BYSEM* 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and  and 'WAFER_SELECT_COUNT' must be 2 +.WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank \n"
 + "ELSE If YDD branch =BY*\n"
 + "   If PD=BYDFI*, 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and 'WAFER_SELECT_COUNT' must be 4 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank\n"
 + "   If PD=BYBFI*, 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and 'WAFER_SELECT_COUNT' must be 2 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank\n"
 + "   If PD=BYSEM*, 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and 'WAFER_SELECT_COUNT' must be 2 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank\n";
  }
}
