/*
 * Flags operations whose equipment recipe (ER) is repeated by a later operation on the route. Each
 * comparison collects the distinct values in column 1 of getEquipmentRecipeArray, strips each
 * value up to and including its first '.', and compares the results pairwise. PDs matching
 * PD_DOUBLE_1 are compared with the next operation. PDs matching PD_DOUBLE_2 are compared with the
 * operation two steps ahead when the next step matches PD_DOUBLE_3, uses PD_DOUBLE_4 equipment and
 * is followed by another PD_DOUBLE_2 step. They are compared with the next operation when the next
 * step does not match PD_DOUBLE_3. Neighbouring operations come from the business rule engine by
 * index.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.List;

public class CheckDoubleProcess130 extends BusinessRule {

	/**
	 * Pattern lists read in configure. PD_DOUBLE_1 selects the current PD, PD_DOUBLE_2 selects
	 * both the current PD and the one two steps ahead, PD_DOUBLE_3 tests the next PD, and
	 * PD_DOUBLE_4 tests the next operation's equipment.
	 */
	private List pddouble1 	= null;

	private List pddouble2 	= null;

	private List pddouble3 	= null;

	private List pddouble4 	= null;

	// property keys

	private static final String PD_DOUBLE_1 						= "PD_DOUBLE_1";

	private static final String PD_DOUBLE_2 						= "PD_DOUBLE_2";

	private static final String PD_DOUBLE_3 						= "PD_DOUBLE_3";

	private static final String PD_DOUBLE_4 						= "PD_DOUBLE_4";

	public String getRuleDescription() {
		return "Double Process";
	}

	protected void configure(BRProperties properties) {

		pddouble1 = properties.requireStringPatternList(PD_DOUBLE_1);

		pddouble2 = properties.requireStringPatternList(PD_DOUBLE_2);
		
		pddouble3 = properties.requireStringPatternList(PD_DOUBLE_3); 		
		
		pddouble4 = properties.requireStringPatternList(PD_DOUBLE_4); 		
	}
	
	public void applyRuleTo(BROperation operation, int operationIndex) throws SMException {
		
		String pdId = operation.getProcessDefinitionIdentifier();

		// check for specific PD List
		if (matchesAny(pdId, pddouble1)) {
			
			//Chk ER of Curr Step
			String[][] erArray1 = operation.getEquipmentRecipeArray();
			// erid1 keeps the raw column-1 values in first-seen order, and a linear contains check
			// drops duplicates.
			ArrayList erid1 = new ArrayList(); 
			String[][] erId1 = null; 
			for(int i = 0; i < erArray1.length; i++) {
				String equip = erArray1[i][1];				
				if (! erid1.contains(equip)) {
					erid1.add(equip);
				}
			}
									
			erId1 = new String[erid1.size()][];							
			for(int i =0;i <erId1.length;i++) {
					erId1[i] = new String[]{(String) erid1.get(i)};
					// Each value is cut after its first '.', so "EQP1.RCP_A" becomes "RCP_A". With
					// no '.', indexOf gives -1, the substring starts at 0 and the value is kept
					// whole. Deduplication happens before this cut, so "A.R1" and "B.R1" both
					// remain, each as "R1".
					erId1[i][0]=erId1[i][0].substring((erId1[i][0]).indexOf('.')+1,(erId1[i][0]).length());
				}
			   
			// Chk ER of Next Step
			BROperation nextOper = getBusinessRuleEngine().getOperationAt(operationIndex + 1);	 
			// The current operation is compared against the operation immediately after it,
			// fetched by position operationIndex + 1.
			String[][] erArray2 = nextOper.getEquipmentRecipeArray();
			ArrayList erid2 = new ArrayList(); 
			String[][] erId2 = null; 
			for(int i = 0; i < erArray2.length; i++) {
				String equip = erArray2[i][1];				
				if (! erid2.contains(equip)) {
					erid2.add(equip);
				}
			}
			
			erId2 = new String[erid2.size()][];
							
			for(int i =0;i <erId2.length;i++) {
							erId2[i] = new String[]{(String) erid2.get(i)};
							erId2[i][0]=erId2[i][0].substring((erId2[i][0]).indexOf('.')+1,(erId2[i][0]).length());
			}
			
			ArrayList reported = new ArrayList();
			// Every stripped current value is compared with every stripped next value, which takes
			// n times m comparisons.
			for (int i=0; i < erId1.length; i++) {
				for ( int j=0; j < erId2.length; j++) {
					if (erId1[i][0].equals(erId2[j][0]) && ! reported.contains(erId1[i][0])) {
						// One violation is added per distinct matching stripped value, so repeated
						// stripped values report this operation only once each.
						reported.add(erId1[i][0]);
						addRuleViolation(operation, "ER is duplicated by next step");
					}
				}
			}							
							
		} 
		else  {
			
			
			if (matchesAny(pdId, pddouble2)) {
				
				BROperation nextOper = getBusinessRuleEngine().getOperationAt(operationIndex + 1);
				
				// This looks two operations ahead. The null check on the next line lets the
				// PD_DOUBLE_2 path run when no such operation exists, and in that case the
				// two-step comparison is skipped.
				BROperation nextnextOper = getBusinessRuleEngine().getOperationAt(operationIndex + 2);
				
				String nextPdID = nextOper.getProcessDefinitionIdentifier();
				
				String nextnextPdID = nextnextOper != null ? nextnextOper.getProcessDefinitionIdentifier() : null;
				
				if (matchesAny(nextPdID, pddouble3)) { //Next Step matches PD_DOUBLE_3
					//Get equipment info of next step
					ArrayList peq = (ArrayList)nextOper.getEquipments();
					
					String[][] erArray = operation.getEquipmentRecipeArray();
					String[][] erArrayNext = nextOper.getEquipmentRecipeArray();
					
					boolean next2nd = false; // equipment matches PD_DOUBLE_4
					
					// Each equipment entry is tested through its toString against PD_DOUBLE_4. The
					// loop does not stop at the first hit, but one hit is enough to set next2nd.
					for (int i=0; i < peq.size(); i++) {
						if(matchesAny(peq.get(i).toString(),pddouble4)) {

							next2nd = true;
						}
					}
				
					for(int i = 0; i < erArrayNext.length; i++ ) {
						// Column 0 of the next operation's rows is also tested against
						// PD_DOUBLE_4.
						if(matchesAny(erArrayNext[i][0],pddouble4)) {

							next2nd = true;
							break;
						}	
					}
					
					// All three conditions are needed. If the next step matches PD_DOUBLE_3 but
					// any of them fails, this operation gets no violation at all, because the
					// next-step comparison exists only in the outer else.
					if (next2nd && nextnextOper != null && matchesAny(nextnextPdID, pddouble2)) { //Cur op and Next Next op both match PD_DOUBLE_2
						//Chk ER of Cur/2nd step
	
							ArrayList erid1 = new ArrayList(); 
					
							boolean error = false;				
										
							for(int i = 0; i < erArray.length; i++) {
										String equip = erArray[i][1];				
								  if (! erid1.contains(equip)) {
										erid1.add(equip);
								 	}
							}
							
							String[][] erId1 = new String[erid1.size()][];
											
							for(int i =0;i <erId1.length;i++) {
								erId1[i] = new String[]{(String) erid1.get(i)};
								erId1[i][0]=erId1[i][0].substring((erId1[i][0]).indexOf('.')+1,(erId1[i][0]).length());
							}

								// Chk ER of Next Next step						
							String[][] erArray2 = nextnextOper.getEquipmentRecipeArray();
							ArrayList erid2 = new ArrayList(); 
							String[][] erId2 = null; 
							for(int i = 0; i < erArray2.length; i++) {
									String equip = erArray2[i][1];				
									if (! erid2.contains(equip)) {
									erid2.add(equip);
									}
									}
															
							erId2 = new String[erid2.size()][];		
							
							for(int i =0;i <erId2.length;i++) {
							erId2[i] = new String[]{(String) erid2.get(i)};
							erId2[i][0]=erId2[i][0].substring((erId2[i][0]).indexOf('.')+1,(erId2[i][0]).length());
							}
							
							// Unlike the next-step branches, a match here only sets a flag, so at
							// most one violation is added however many stripped values coincide.
							for (int i=0; i < erId1.length; i++) {
								for ( int j=0; j < erId2.length; j++) {
								  	if (erId1[i][0].equals(erId2[j][0])){
								  
								  	error = true;
								
										}	
									}
								}				
							
							if (error){
							
								addRuleViolation(operation, "2 PCVD step has the same ER");
							}
						}
					}
									
					else {
						//Chk ER for Curr and Next Step
					
						String[][] erArray1 = operation.getEquipmentRecipeArray();
						// This branch runs when the next PD does not match PD_DOUBLE_3, and it
						// makes the same current-against-next comparison as the PD_DOUBLE_1
						// branch.
						ArrayList erid1 = new ArrayList(); 
						String[][] erId1 = null; 
						for(int i = 0; i < erArray1.length; i++) {
								String equip = erArray1[i][1];				
								if (! erid1.contains(equip)) {
								erid1.add(equip);
						}
								   }
										
							erId1 = new String[erid1.size()][];							
													
							for(int i =0;i <erId1.length;i++) {
							erId1[i] = new String[]{(String) erid1.get(i)};
							erId1[i][0]=erId1[i][0].substring((erId1[i][0]).indexOf('.')+1,(erId1[i][0]).length());
							}
								    
							// Chk ER of Next Step
						
								
							String[][] erArray2 = nextOper.getEquipmentRecipeArray();
							ArrayList erid2 = new ArrayList(); 
							String[][] erId2 = null; 
							for(int i = 0; i < erArray2.length; i++) {
								String equip = erArray2[i][1];				
								if (! erid2.contains(equip)) {
									erid2.add(equip);
							}
											   }
									
								erId2 = new String[erid2.size()][];							
													
								for(int i =0;i <erId2.length;i++) {
								erId2[i] = new String[]{(String) erid2.get(i)};
								erId2[i][0]=erId2[i][0].substring((erId2[i][0]).indexOf('.')+1,(erId2[i][0]).length());
						}
							
							// reported holds the stripped values already flagged, which gives one
							// violation per distinct shared value.
							ArrayList reported = new ArrayList();
							for (int i=0; i < erId1.length; i++) {
								for ( int j=0; j < erId2.length; j++) {
									if (erId1[i][0].equals(erId2[j][0]) && !reported.contains(erId1[i][0])) {
										reported.add(erId1[i][0]);
										addRuleViolation(operation, "ER is duplicated by next step");
									}
								}
							}							
						
						} // end of else statement 
					} 	
			}
		}

	public String getRuleDocumentation() {
		// The prefixes named here are text only; which PDs are checked depends on the configured
		// PD_DOUBLE patterns.
		return
			"i.  As for 130/110nm, if PD ids begin with PDIF, PIMP, PETH, PCVD, PPVD, PCMP, PLTH, PCLN, \n" +
			"    As for 90nm & below, if PD ids begin with FRN, RTP, ION, RIE, INS, INN, MTL, PLT, CMP, LTH, WET, \n" +
			"    ER must not be duplicated by next immediate step. \n" +
			"ii. If 2 PD ids begin with PCVD or INS, followed by *Aerosol* which equipment id is CARS* \n" +
			"    The ER in 2 PCVD or INS step must not be same \n";
			
	}
}
