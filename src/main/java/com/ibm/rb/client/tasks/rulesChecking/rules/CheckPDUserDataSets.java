/*
 * Checks the user data entries of the operation's PD and of the PDs inside its YDD sub-route
 * branches, and reports each bad entry through addRuleViolation. configure loads three pattern
 * lists, which only the first pass of applyRuleTo reads. applyRuleTo then runs three checks in
 * order. The first blanks listed data names on PDs that pass the INCLUDE/EXCLUDE filter. The
 * second checks fixed POR values chosen by the PD name prefix. The third walks the sub-route
 * attachments of getMpdModPD, sorts each branch by its name into a 100, 25 or other group, and
 * checks every module PD in it against fixed values.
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
 * The three pattern lists are written only by configure and are read afterwards by applyRuleTo, so
 * the rule keeps no other state between operations.
 */
public class CheckPDUserDataSets extends BusinessRule {

    /**
     * Patterns for PD identifiers that get the blank-value check; a PD must match one of them and
     * none of excludePatterns.
     */
    List includePatterns = null;
    /**
     * Patterns for user data names whose value must be blank on an included PD; WAFER_SELECT_COUNT
     * has its own numeric test ahead of this list.
     */
    List udsPatterns = null;
    /**
     * Patterns for PD identifiers that are skipped by the first pass even when they also match
     * includePatterns.
     */
    List excludePatterns = null;

    // Category names for the BR properties
    private static final String PRM_INCLUDE = "INCLUDE";
    private static final String PRM_USER_DATA_SETS = "USER_DATA_SETS";
    private static final String PRM_EXCLUDE = "EXCLUDE";

    /**
     * Loads each list under its category name. The fields stay null until this runs, and
     * applyRuleTo reads all three, so configure has to run before the rule is applied.
     */
    protected void configure(BRProperties properties) {
        this.includePatterns = properties.requireStringPatternList(PRM_INCLUDE);
        this.udsPatterns = properties.requireStringPatternList(PRM_USER_DATA_SETS);
        this.excludePatterns = properties.requireStringPatternList(PRM_EXCLUDE);
    }

    public String getRuleDescription() {
        return "PD User Data Sets";
    }

    /**
     * Runs the INCLUDE/EXCLUDE check, then the POR prefix check, then the YDD branch walk. Each
     * runs against the same operation, and each offending entry produces its own violation, so one
     * PD can collect several messages. The index argument is not read.
     */
    public void applyRuleTo(BROperation operation, int index) throws SMException {
        ProcessDefinition pd = operation.getProcessDefinition();
        int i = 0;
        // EXCLUDE is tested first and short-circuits. A PD whose identifier matches both EXCLUDE
        // and INCLUDE therefore gets no blank-value check.
        if (!matchesAny(pd.getIdentifier(), excludePatterns) && matchesAny(pd.getIdentifier(), includePatterns)) {
            userDataSet_struct[] udsArray = pd.getUserDataSet_struct();
            for (i = 0; i < udsArray.length; i++) {
                // "WAFER_SELECT_COUNT" is only a violation when it is greater than 0
                if (udsArray[i].name.equals("WAFER_SELECT_COUNT") && !StringUtilities.isEmpty(udsArray[i].value)){
                    // A non-blank WAFER_SELECT_COUNT is parsed as an int: "3" is reported, "0" and
                    // "-1" are not. A non-numeric value makes Integer.parseInt throw
                    // NumberFormatException, which ends applyRuleTo before the later checks.
                    if (Integer.parseInt(udsArray[i].value) > 0)
                        addRuleViolation(operation, new StringBuffer("PD has invalid User Data: ").append(udsArray[i].name).append("=").append(udsArray[i].value).toString());
               } else if (matchesAny(udsArray[i].name, udsPatterns)) {
                    // Because this sits in an else-if, a non-blank WAFER_SELECT_COUNT never
                    // reaches the USER_DATA_SETS test even if its name is listed, so "0" passes. A
                    // blank WAFER_SELECT_COUNT does fall through here but is not reported, since
                    // its value is blank.
                    if (!StringUtilities.isEmpty(udsArray[i].value))
                    	addRuleViolation(operation, new StringBuffer("PD has invalid User Data: ").append(udsArray[i].name).append("=").append(udsArray[i].value).toString());
                }
            }
        }
        // Verify POR PD user data
        userDataSet_struct[] udsArray1 = pd.getUserDataSet_struct();
        // These POR checks run for every PD, whether or not it passed the INCLUDE/EXCLUDE filter
        // above. The prefix is taken from pd.toString(), not getIdentifier(). Plan values are
        // compared with no blank guard, so each must be non-null; a blank or non-numeric
        // WAFER_SELECT_COUNT is reported.
        for (i = 0; i < udsArray1.length; i++) {
          // The three prefixes cannot both match one name, so at most one branch applies. PYDFI
          // expects a select count of 4, while PYBFI and PYSEM expect 2. All three require
          // WAFER_SAMPLING_PLAN to be exactly "BOTTOM".
          if (pd.toString().startsWith("PYDFI")){
			if (udsArray1[i].name.equals("WAFER_SAMPLING_PLAN") && !udsArray1[i].value.equals("BOTTOM")){
				addRuleViolation(operation, new StringBuffer("PD has invalid User Data: ").append(udsArray1[i].name).append("=").append(udsArray1[i].value).toString());
			}
			// The -1 default passed to StringUtilities.intFor differs from every count expected in
			// this method (4, 2, 0, 6). So if intFor falls back to it, the entry can never pass by
			// accident.
			if (udsArray1[i].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray1[i].value, -1) != 4){
				addRuleViolation(operation, new StringBuffer("PD has invalid User Data: ").append(udsArray1[i].name).append("=").append(udsArray1[i].value).toString());
		    }
          }else if (pd.toString().startsWith("PYBFI")){
            	if (udsArray1[i].name.equals("WAFER_SAMPLING_PLAN") && !udsArray1[i].value.equals("BOTTOM")){
				addRuleViolation(operation, new StringBuffer("PD has invalid User Data: ").append(udsArray1[i].name).append("=").append(udsArray1[i].value).toString());
			}
			if (udsArray1[i].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray1[i].value, -1) != 2){
				addRuleViolation(operation, new StringBuffer("PD has invalid User Data: ").append(udsArray1[i].name).append("=").append(udsArray1[i].value).toString());
		    }
          }else if (pd.toString().startsWith("PYSEM")){
            	if (udsArray1[i].name.equals("WAFER_SAMPLING_PLAN") && !udsArray1[i].value.equals("BOTTOM")){
				addRuleViolation(operation, new StringBuffer("PD has invalid User Data: ").append(udsArray1[i].name).append("=").append(udsArray1[i].value).toString());
			}
			if (udsArray1[i].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray1[i].value, -1) != 2){
				addRuleViolation(operation, new StringBuffer("PD has invalid User Data: ").append(udsArray1[i].name).append("=").append(udsArray1[i].value).toString());
		      }
            }
        }    
		
        
		// Verify YDD attachments
		if (operation.getMpdModPD() != null) {
		// Each attachment's main PD falls into exactly one group, tested in order: 100, then 25,
		// then any other name starting with "BY". A branch whose identifier does not start with
		// "BY" is not checked at all. Nothing here runs when getMpdModPD returns null.
		for(int i1 = 0; i1<operation.getMpdModPD().getBranchAttachmentList().getSubRouteAttachmentCount(); i1++){
			MainProcessDefinition subRouteMPD = operation.getMpdModPD().getBranchAttachmentList().getSubRouteAttachment(i1).getSubRouteMainPD();
			// 100% YDD
			if (subRouteMPD.getIdentifier().startsWith("BY") && subRouteMPD.getIdentifier().substring(subRouteMPD.getIdentifier().lastIndexOf(".")-3,subRouteMPD.getIdentifier().lastIndexOf(".")).equals("100")){
			  for (int j = 0; j < subRouteMPD.getMPDModuleCount(); j++) {
				subRouteMPD.getMPDModule(j);  
				for (int k = 0; k < subRouteMPD.getMPDModule(j).getModuleProcessDefinitionCount(); k++) {
					// The module PD's toString value drives the prefix tests and appears in the
					// message, while the checked data comes from its getProcessDefinition().
					String subRoutePD = subRouteMPD.getMPDModule(j).getModuleProcessDefinition(k).toString();
					userDataSet_struct[] udsArray_sr = subRouteMPD.getMPDModule(j).getModuleProcessDefinition(k).getProcessDefinition().getUserDataSet_struct();
					//100% ydd
					if (subRoutePD.startsWith("BY") && !subRoutePD.startsWith("BYSEM") && subRoutePD.substring(subRoutePD.lastIndexOf(".")-3,subRoutePD.lastIndexOf(".")).equals("100")){
						for (int m = 0; m < udsArray_sr.length; m++) {
							// The literal is the receiver, so a null value is reported rather than
							// throwing. The match is case-sensitive, so "All" or "all" is
							// reported.
							if (udsArray_sr[m].name.equals("WAFER_SAMPLING_PLAN") && !"ALL".equals(udsArray_sr[m].value)){
									// Messages name both the branch identifier and the PD, in the
									// form "YDD Branch: <branch> PD: <pd> has invalid User Data:
									// <name>=<value>".
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
							}
							// A 100 branch PD must select 0 wafers; any other number, or a value
							// intFor cannot read, is reported.
							if (udsArray_sr[m].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray_sr[m].value, -1) != 0){
								addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
							}
							// Both constraint entries must be blank in every YDD group, whatever
							// the sampling plan and count.
							if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
				            	addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
					        }
					        if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
				            	addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
					        }
						} 
					}
					// This is a separate if, not an else. A PD named like "BYSEMX100.1" is kept out
					// of the 100% block above, so it is checked only against these rules.
					if (subRoutePD.startsWith("BYSEM")){
						for (int m = 0; m < udsArray_sr.length; m++) {
							// BYSEM PDs expect BOTTOM and 2 in all three branch groups.
							if (udsArray_sr[m].name.equals("WAFER_SAMPLING_PLAN") && !"BOTTOM".equals(udsArray_sr[m].value)){
								addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
							}
							if (udsArray_sr[m].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray_sr[m].value, -1) != 2){
								addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
							}
							if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
				            	addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
					        }
					        if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
				            	addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
					        }
						}
					}
				}
			}
			} else {
				// 25% YDD
				
				if (subRouteMPD.getIdentifier().startsWith("BY") && subRouteMPD.getIdentifier().substring(subRouteMPD.getIdentifier().lastIndexOf(".")-2,subRouteMPD.getIdentifier().lastIndexOf(".")).equals("25")){
					for (int j = 0; j < subRouteMPD.getMPDModuleCount(); j++) {
					subRouteMPD.getMPDModule(j);  
					for (int k = 0; k < subRouteMPD.getMPDModule(j).getModuleProcessDefinitionCount(); k++) {
						String subRoutePD = subRouteMPD.getMPDModule(j).getModuleProcessDefinition(k).toString();
						userDataSet_struct[] udsArray_sr = subRouteMPD.getMPDModule(j).getModuleProcessDefinition(k).getProcessDefinition().getUserDataSet_struct();
						//25% ydd
						if (subRoutePD.startsWith("BY") && !subRoutePD.startsWith("BYSEM") && subRoutePD.substring(subRoutePD.lastIndexOf(".")-2,subRoutePD.lastIndexOf(".")).equals("25")){
							for (int m = 0; m < udsArray_sr.length; m++) {
								if (udsArray_sr[m].name.equals("WAFER_SAMPLING_PLAN") && !"TOP".equals(udsArray_sr[m].value)){
									 addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
							    if (udsArray_sr[m].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray_sr[m].value, -1) != 6){
					                addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
					            }
					            if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
						            addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
					            }
					            if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
						            addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
					            }
							}			
						}
						// As in the 100% branch, a BYSEM name ending in 25 is kept out of the 25%
						// block above and gets only these rules.
						if (subRoutePD.startsWith("BYSEM")){
							for (int m = 0; m < udsArray_sr.length; m++) {
							  if (udsArray_sr[m].name.equals("WAFER_SAMPLING_PLAN") && !"BOTTOM".equals(udsArray_sr[m].value)){
								addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
				              } 
							  if (udsArray_sr[m].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray_sr[m].value, -1) != 2){
								addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
		            		  }
							  if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
					            addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
			        		  }
			                  if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
					            addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
			                  }
						    }
			           }
		            }
					}
				} else {
				// Any other BY branch lands here, whatever its name ends with. Example: "BYX50.1"
				// fails both the "100" and "25" tests and is checked by PD prefix.
				if (subRouteMPD.getIdentifier().startsWith("BY")){
					for (int j = 0; j < subRouteMPD.getMPDModuleCount(); j++) {
					  for (int k = 0; k < subRouteMPD.getMPDModule(j).getModuleProcessDefinitionCount(); k++) {
						String subRoutePD = subRouteMPD.getMPDModule(j).getModuleProcessDefinition(k).toString();
						userDataSet_struct[] udsArray_sr = subRouteMPD.getMPDModule(j).getModuleProcessDefinition(k).getProcessDefinition().getUserDataSet_struct();
						// other YDD
						if (subRoutePD.startsWith("BYDFI")){
							for (int m = 0; m < udsArray_sr.length; m++) {
								if (udsArray_sr[m].name.equals("WAFER_SAMPLING_PLAN") && !"BOTTOM".equals(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								if (udsArray_sr[m].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray_sr[m].value, -1) != 4){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
							}
						}
						// These are separate ifs, but BYDFI, BYBFI and BYSEM cannot all prefix one
						// name, so at most one block runs per PD. A BY PD with any other prefix
						// gets no check.
						if (subRoutePD.startsWith("BYBFI")){
							for (int m = 0; m < udsArray_sr.length; m++) {
								if (udsArray_sr[m].name.equals("WAFER_SAMPLING_PLAN") && !"BOTTOM".equals(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								// BYBFI expects 2, the same count as PYBFI in the POR check.
								if (udsArray_sr[m].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray_sr[m].value, -1) != 2){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
							}
						}
						// SEM PD verification
						if (subRoutePD.startsWith("BYSEM")){
							for (int m = 0; m < udsArray_sr.length; m++) {
							    if (udsArray_sr[m].name.equals("WAFER_SAMPLING_PLAN") && !"BOTTOM".equals(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								if (udsArray_sr[m].name.equals("WAFER_SELECT_COUNT") && StringUtilities.intFor(udsArray_sr[m].value, -1) != 2){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_SET") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
								if (udsArray_sr[m].name.equals("WAFER_CONSTRAINT_COMPARE") && !StringUtilities.isEmpty(udsArray_sr[m].value)){
									addRuleViolation(operation, new StringBuffer("YDD Branch: ").append(subRouteMPD.getIdentifier() ).append(" PD: ").append(subRoutePD).append(" has invalid User Data: ").append(udsArray_sr[m].name).append("=").append(udsArray_sr[m].value).toString());
								}
							}
						}
					}
				}
				} 
				}
			} 
		}
		}
		return;
		
	}

    /**
     * Returns the rule text for display. applyRuleTo does not read this string, so changing a
     * check there means editing this text separately to keep the two in step.
     */
    public String getRuleDocumentation() {
        return "If the PD id matches any entry in 'INCLUDE', any User Data\n"
                + "in 'USER_DATA_SETS' must be blank.\n"
                + "In POR MPD\n"
                + "   If PD start with PYDFI, the user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM',"
                + "'WAFER_SELECT_COUNT' value must be 4. \n"
                + "   If PD start with PYBFI, the user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM',"
                + "'WAFER_SELECT_COUNT' value must be 2. \n"
                + "   If PD start with PYSEM, the user_data_sets 'WAFER_SAMPLING_PLAN' must be 'BOTTOM',"
                + "'WAFER_SELECT_COUNT' value must be 2. \n"
                + "If YDD branch =BY*100\n"
                + "   If PD=BY*100, 'WAFER_SAMPLING_PLAN' must be 'All' and 'WAFER_SELECT_COUNT' must be 0"
                + " + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank \n"
                + "   If PD=BYSEM*, 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and 'WAFER_SELECT_COUNT'"
                + " must be 2 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank\n"
                + "ELSE If YDD branch =BY*25\n"
                + "   If PD=BY*25, 'WAFER_SAMPLING_PLAN' must be 'TOP' and "
                + " and 'WAFER_SELECT_COUNT' must be 6 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank \n"
                + "   If PD=BYSEM* 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and  and 'WAFER_SELECT_COUNT'"
                + " must be 2 +.WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank \n"
                + "ELSE If YDD branch =BY*\n"
                + "   If PD=BYDFI*, 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and 'WAFER_SELECT_COUNT'"
                + " must be 4 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank\n"
                + "   If PD=BYBFI*, 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and 'WAFER_SELECT_COUNT' "
                + "must be 2 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank\n"
                + "   If PD=BYSEM*, 'WAFER_SAMPLING_PLAN' must be 'BOTTOM' and 'WAFER_SELECT_COUNT' "
                + "must be 2 + WAFER_CONSTRAINT_SET' and 'WAFER_CONSTRAINT_COMPARE' must be blank\n";
    }

}
