/*
 * Checks process steps for recipe IDs that are repeated by nearby steps. configure loads four
 * pattern lists, and applyRuleTo picks a branch by matching the current step's process definition
 * ID against them. On a PD_DOUBLE_1 match, or on a PD_DOUBLE_2 match whose next step doesn't match
 * PD_DOUBLE_3, recipe IDs are compared with the next step. When the next step matches PD_DOUBLE_3,
 * has PD_DOUBLE_4 equipment and the step after it matches PD_DOUBLE_2 again, they are compared
 * with the step two ahead. IDs come from column 1 of each recipe row, with the text up to the
 * first dot removed.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.List;

public class CheckDoubleProcess90 extends BusinessRule {
	/**
	 * Pattern lists that stay null until configure runs; applyRuleTo matches IDs against them with
	 * matchesAny.
	 */
	private List pddouble1 = null; 
	private List pddouble2 = null;
	private List pddouble3 = null;
	private List pddouble4 = null;
	
	/**
	 * Property keys read by configure, one per pattern list.
	 */
	private  static final String PD_DOUBLE_1 = "PD_DOUBLE_1";
	private  static final String PD_DOUBLE_2 = "PD_DOUBLE_2";
	private  static final String PD_DOUBLE_3 = "PD_DOUBLE_3";
	private  static final String PD_DOUBLE_4 = "PD_DOUBLE_4";
	

	public String getRuleDescription() {
		return "Double Process";
	}

	protected void configure(BRProperties properties) {
		pddouble1 = properties.requireStringPatternList(PD_DOUBLE_1);
		pddouble2 = properties.requireStringPatternList(PD_DOUBLE_2);
		pddouble3 = properties.requireStringPatternList(PD_DOUBLE_3);
		pddouble4 = properties.requireStringPatternList(PD_DOUBLE_4);
	}

	/**
	 * Reads the operation at index and, depending on the branch, those at index + 1 and index + 2
	 * from the business rule engine.
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		
		String pdId = operation.getProcessDefinitionIdentifier();
		if(matchesAny(pdId, pddouble1)){
			// Collects distinct raw IDs from column 1, then strips each through its first dot;
			// with no dot, indexOf gives -1, so the whole string is kept. Stripping happens after
			// de-duplication, so "X.R1" and "Y.R1" both become "R1".
			String[][] erArray = operation.getEquipmentRecipeArray();
			ArrayList idList = new ArrayList();
			for(int i = 0; i < erArray.length; ++i){
				String id = erArray[i][1];
				if(!idList.contains(id)){
					idList.add(id);
				}
			}
			String[][] erId = new String[idList.size()][];
			for(int i = 0; i < erId.length; ++i){
				erId[i] = new String[]{(String)idList.get(i)};
				erId[i][0] = erId[i][0].substring(erId[i][0].indexOf('.')+1, erId[i][0].length());
			}
			
			// The next step's IDs are reduced the same way before comparison.
			BROperation op = getBusinessRuleEngine().getOperationAt(index + 1);
			String[][] erArray2 = op.getEquipmentRecipeArray();
			ArrayList idList2 = new ArrayList();
			for(int i = 0; i < erArray2.length; ++i){
				String id = erArray2[i][1];
				if(!idList2.contains(id)){
					idList2.add(id);
				}
			}
			String[][] erId2 = new String[idList2.size()][];
			for(int i = 0; i < erId2.length; ++i){
				erId2[i] = new String[]{(String)idList2.get(i)};
				erId2[i][0] = erId2[i][0].substring(erId2[i][0].indexOf('.')+1, erId2[i][0].length());
			}
			
			// With current IDs "X.R1" and "Y.R1" and a next-step ID "Z.R1", the inner match fires
			// twice, but reported lets only the first add a violation.
			ArrayList reported = new ArrayList();
			for(int i = 0; i < erId.length; ++i){
				for(int j = 0; j < erId2.length; ++j){
					if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						// One violation is added for every distinct shared ID.
						reported.add(erId[i][0]);
						addRuleViolation(operation, "ER is duplicated by next step");
					}
				}
			}
		}else if(matchesAny(pdId, pddouble2)){
			BROperation op = getBusinessRuleEngine().getOperationAt(index + 1);
			BROperation op2 = getBusinessRuleEngine().getOperationAt(index + 2);
			String pdId2 = op.getProcessDefinitionIdentifier();
			// pdId3 stays null when op2 is null; the later op2 null check then skips the two-ahead
			// comparison.
			String pdId3 = op2 != null ? op2.getProcessDefinitionIdentifier() : null;
			if(matchesAny(pdId2, pddouble3)){
				// Each equipment is matched through its toString value.
				ArrayList peq = (ArrayList) op.getEquipments();
				String[][] erArray = operation.getEquipmentRecipeArray();
				String[][] erArrayNext = op.getEquipmentRecipeArray();
				boolean flag = false;
				// The flag is set if an equipment of the next step, or column 0 of the next step's
				// recipe rows, matches PD_DOUBLE_4.
				for(int i = 0; i < peq.size(); ++i){
					if(matchesAny(peq.get(i).toString(), pddouble4)){
						flag = true;
					}
				}
				for(int i = 0; i < erArrayNext.length; ++i){
					if(matchesAny(erArrayNext[i][0], pddouble4)){
						flag = true;
					}
				}
				
				// All three conditions must hold: the next step is flagged, a step two ahead
				// exists, and that step matches PD_DOUBLE_2 again; otherwise nothing is reported
				// here.
				if(flag && op2 != null && matchesAny(pdId3, pddouble2)){
					ArrayList idList = new ArrayList();
					boolean violation =false;
					for(int i = 0; i < erArray.length; ++i){
						String id = erArray[i][1];
						if(!idList.contains(id)){
							idList.add(id);
						}
					}
					String[][] erId = new String[idList.size()][];
					for(int i = 0; i < erId.length; ++i){
						erId[i] = new String[]{(String)idList.get(i)};
						erId[i][0] = erId[i][0].substring(erId[i][0].indexOf('.')+1, erId[i][0].length());
					}
					
					
					String[][] erArray3 = op2.getEquipmentRecipeArray();
					ArrayList idList3 = new ArrayList();
					for(int i = 0; i < erArray3.length; ++i){
						String id = erArray3[i][1];
						if(!idList3.contains(id)){
							idList3.add(id);
						}
					}
					String[][] erId3 = new String[idList3.size()][];
					for(int i = 0; i < erId3.length; ++i){
						erId3[i] = new String[]{(String)idList3.get(i)};
						erId3[i][0] = erId3[i][0].substring(erId3[i][0].indexOf('.')+1, erId3[i][0].length());
					}
					// Unlike the next-step check, any number of shared stripped IDs yields a
					// single violation.
					for(int i = 0; i < erId.length; ++i){
						for(int j = 0; j < erId3.length; ++j){
							if(erId[i][0].equals(erId3[j][0])){
								violation = true;
							}
						}
					}
					if(violation){
						addRuleViolation(operation, "2 CVD steps have the same ER for CVD-Aerosol-CVD");
					}
					
				}
			}else{
				// The next step doesn't match PD_DOUBLE_3, so this falls back to the same
				// next-step comparison as the PD_DOUBLE_1 branch, with one violation per distinct
				// shared stripped ID.
				String[][] erArray = operation.getEquipmentRecipeArray();
				ArrayList idList = new ArrayList();
				for(int i = 0; i < erArray.length; ++i){
					String id = erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String[][] erId = new String[idList.size()][];
				for(int i = 0; i < erId.length; ++i){
					erId[i] = new String[]{(String)idList.get(i)};
					erId[i][0] = erId[i][0].substring(erId[i][0].indexOf('.')+1, erId[i][0].length());
				}
				
				
				String[][] erArray2 = op.getEquipmentRecipeArray();
				ArrayList idList2 = new ArrayList();
				for(int i = 0; i < erArray2.length; ++i){
					String id = erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String[][] erId2 = new String[idList2.size()][];
				for(int i = 0; i < erId2.length; ++i){
					erId2[i] = new String[]{(String)idList2.get(i)};
					erId2[i][0] = erId2[i][0].substring(erId2[i][0].indexOf('.')+1, erId2[i][0].length());
				}
				
				ArrayList reported = new ArrayList();
				for(int i = 0; i < erId.length; ++i){
					for(int j = 0; j < erId2.length; ++j){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
							reported.add(erId[i][0]);
							addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
			}
		}
	}

	/**
	 * The prefixes listed in this text are not checked by this class; matching uses only the
	 * configured PD_DOUBLE lists.
	 */
	public String getRuleDocumentation() {
		return "i.  As for 130/110nm, if PD ids begin with PDIF, PIMP, PETH, PCVD, PPVD, PCMP, PLTH, PCLN, \n" +
					"    As for 90nm & below, if PD ids begin with FRN, RTP, ION, RIE, INS, INN, MTL, PLT, CMP, LTH, WET, \n" +
					"    ER must not be duplicated by next immediate step. \n" +
					"ii. If 2 PD ids begin with PCVD or INS, followed by *Aerosol* which equipment id is CARS* \n" +
					"    The ER in 2 PCVD or INS step must not be same \n";
	}

}
