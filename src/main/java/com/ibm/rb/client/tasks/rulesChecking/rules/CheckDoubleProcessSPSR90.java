/*
 * Checks each operation of a route against the one right after it and reports a violation when
 * both share an ER. An ER is taken from column 1 of the equipment recipe array, with any prefix up
 * to the first dot removed. configure loads fifteen pattern lists from BRProperties, and
 * applyRuleTo uses them to decide by PD, department and LR whether an operation is checked at all.
 * A second, separate check looks two steps ahead for the pattern CVD step, a middle step matched
 * by PD_DOUBLE_4 and PD_DOUBLE_5, then another CVD step. It flags the first CVD step when the two
 * CVD steps share an ER. Results leave only through addRuleViolation and addRuleInfo on the
 * operation being checked.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-route state besides the configured lists, so one instance can check every operation
 * of a route in turn; every message is attached to the current operation, never to the following
 * ones.
 */
public class CheckDoubleProcessSPSR90 extends BusinessRule {
	
	/**
	 * Pattern lists filled by configure and null before it runs. The pd lists are matched against
	 * PD identifiers and the lr lists against LR identifiers. The exceptions are pddouble4, which
	 * tests the middle step's PD in the CVD check, and pddouble5, which tests that step's
	 * equipment and recipe column 0.
	 */
	private List pddouble1 = null;
	private List lrdouble1 = null;
	private List pddouble2 = null;
	private List lrdouble2 = null;
	private List pddouble3 = null;
	private List lrdouble3 = null;
	private List lrdouble4 = null;
	private List lrdouble5 = null;
	private List lrdouble7 = null;
	private List lrdouble8 = null;
	private List lrdouble9 = null;
	private List pddouble4 = null;
	private List pddouble5 = null;
	private List pddouble10 = null;
	private List lrdouble10 = null;
	
	/**
	 * Property keys read in configure; each key's name is the upper-case form of the field it
	 * fills.
	 */
	private static final String PD_DOUBLE_1 = "PD_DOUBLE_1";
	private static final String LR_DOUBLE_1 = "LR_DOUBLE_1";
	private static final String PD_DOUBLE_2 = "PD_DOUBLE_2";
	private static final String LR_DOUBLE_2 = "LR_DOUBLE_2";
	private static final String PD_DOUBLE_3 = "PD_DOUBLE_3";
	private static final String LR_DOUBLE_3 = "LR_DOUBLE_3";
	private static final String LR_DOUBLE_4 = "LR_DOUBLE_4";
	private static final String LR_DOUBLE_5 = "LR_DOUBLE_5";
	private static final String LR_DOUBLE_7 = "LR_DOUBLE_7";
	private static final String LR_DOUBLE_8 = "LR_DOUBLE_8";
	private static final String LR_DOUBLE_9 = "LR_DOUBLE_9";
	private static final String PD_DOUBLE_4 = "PD_DOUBLE_4";
	private static final String PD_DOUBLE_5 = "PD_DOUBLE_5";
	private static final String PD_DOUBLE_10 = "PD_DOUBLE_10";
	private static final String LR_DOUBLE_10= "LR_DOUBLE_10";	
	
	/**
	 * Short label for the rule, as opposed to the longer text from getRuleDocumentation.
	 */
	@Override
	public String getRuleDescription(){
		return "Double Process";
	}
	
	/**
	 * Fills all fifteen list fields through requireStringPatternList. applyRuleTo reads these
	 * fields without null checks, so this has to run before any operation is checked.
	 */
	@Override
	protected void configure(BRProperties properties){
		pddouble1 = properties.requireStringPatternList(PD_DOUBLE_1);
		lrdouble1 = properties.requireStringPatternList(LR_DOUBLE_1);
		pddouble2 = properties.requireStringPatternList(PD_DOUBLE_2);
		lrdouble2 = properties.requireStringPatternList(LR_DOUBLE_2);
		pddouble3 = properties.requireStringPatternList(PD_DOUBLE_3);
		lrdouble3 = properties.requireStringPatternList(LR_DOUBLE_3);
		lrdouble4 = properties.requireStringPatternList(LR_DOUBLE_4);
		lrdouble5 = properties.requireStringPatternList(LR_DOUBLE_5);
		lrdouble7 = properties.requireStringPatternList(LR_DOUBLE_7);
		lrdouble8 = properties.requireStringPatternList(LR_DOUBLE_8);
		lrdouble9 = properties.requireStringPatternList(LR_DOUBLE_9);
		
		pddouble4 = properties.requireStringPatternList(PD_DOUBLE_4);
		pddouble5 = properties.requireStringPatternList(PD_DOUBLE_5);
		
		pddouble10 = properties.requireStringPatternList(PD_DOUBLE_10);
		lrdouble10 = properties.requireStringPatternList(LR_DOUBLE_10);
	}
	
	/**
	 * operationNumber is used as the index of this operation in the engine's route, because the
	 * following steps are fetched with getOperationAt(operationNumber+1) and
	 * getOperationAt(operationNumber+2).
	 */
	@Override
	public void applyRuleTo(BROperation operation, int operationNumber) throws SMException{
		//PD PD_DOUBLE_1, LR LR_DOUBLE_1 - Department MASK: ER must not be duplicated by next immediate step 
		//PD PD_DOUBLE_2, LR LR_DOUBLE_2 - Department MASK: ER must not be duplicated by next immediate step
		//PD_DOUBLE_3 - Department IMP, ETCH, DIFF, CVD, CMP, CLEAN: ER cannot be duplicate in the next step
		//PD_DOUBLE_3 - Department CVD (LR_DOUBLE_7): followed by an 'Aerosol' PD ----> followed by same LR with same ER
		//PD_DOUBLE_10, LR LR_DOUBLE_10 - ER must not be duplicated by next immediate step
		
		String pdid = operation.getProcessDefinitionIdentifier();
		// The PD and LR identifiers are only ever compared through matchesAny against the
		// configured pattern lists.
		String lrid = operation.getLogicalRecipeIdentifier();
		// Department is compared with equals against fixed upper-case names, so the match is exact
		// and case sensitive.
		String dep = operation.getDepartment();
		
		// Route length, used both for the skip tests and to keep the look-ahead indexes within the
		// route.
		int oprcount = getBusinessRuleEngine().getOperationCount();
		// With a single operation, index 0 also satisfies the next test, so that operation
		// receives both info messages and no checks.
		if(oprcount == 1){
			addRuleInfo(operation,"This route is skipped");
		}
		
		// The last operation has no successor, so it only gets an info message; both the next-step
		// check and the CVD check sit in the else branch and are skipped with it.
		if(operationNumber+1 == oprcount){
			addRuleInfo(operation,"This operation is skipped");
			
		}
		else
		{
			// The PD tests form an else-if chain. A PD matching pddouble1 is therefore never tried
			// against pddouble2, pddouble10 or pddouble3, even when its department or LR fails the
			// inner tests.
			if (this.matchesAny(pdid, pddouble1)){	 //PD_DOUBLE_1
				// Only MASK operations are checked under PD_DOUBLE_1; any other department ends
				// this branch without a message.
				if (dep.equals("MASK")){	//Dept MASK
					if (this.matchesAny(lrid, lrdouble1)){	//LR_DOUBLE_1
						// Builds the current step's ER list in three passes: collect column 1 of
						// every row, drop exact duplicates while keeping first-seen order, then
						// strip the prefix.
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						
						for(int i = 0; i < artmp.length; i++){
							// Duplicates are removed before the prefix is stripped. For example,
							// "E1.R1" and "E2.R1" both survive here and both become "R1" below.
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						// Each row holds a single string; the two-dimensional shape only mirrors
						// the recipe array.
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							// Keeps the text after the first dot, so "E1.R1.X" becomes "R1.X".
							// With no dot, indexOf gives -1 and substring(0) keeps the whole
							// string.
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						
						// operationNumber+1 is at most oprcount-1 here, because the last operation
						// took the earlier branch.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						// The next step goes through the same three passes, whatever its own PD,
						// department or LR, so only the current step's identifiers decide whether
						// the check runs.
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						// Adds one violation for every distinct shared ER, not one per operation.
						// Two shared ERs give two identical messages. If either step has an empty
						// recipe array, nothing is reported.
						ArrayList reported = new ArrayList();
						// Every pair of current and next ERs is compared. For example, current
						// ["R1","R1"] from "E1.R1" and "E2.R1" against next ["R1"] matches twice,
						// but reported holds "R1" after the first match, so exactly one violation
						// is added.
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}
				}
			}
			
			else if (this.matchesAny(pdid, pddouble2)){	 //PD_DOUBLE_2
				// As under PD_DOUBLE_1, the department must be exactly MASK.
				if (dep.equals("MASK")){	//Dept MASK
					
					if (this.matchesAny(lrid, lrdouble2)){	//LR_DOUBLE_2
						// Same three passes for the current step's ERs: column 1, first-seen
						// duplicates dropped, prefix through the first dot removed.
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						
						for(int i = 0; i < artmp.length; i++){
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						// The index is within the route because the last operation never reaches
						// this branch.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						// reported limits messages to one per distinct stripped ER, even when it
						// appears in several rows on either side.
						ArrayList reported = new ArrayList();
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}
				}
			}
			
			else if (this.matchesAny(pdid, pddouble10)){	 //PD_DOUBLE_10
					if (this.matchesAny(lrid, lrdouble10)){	//LR_DOUBLE_10
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						
						for(int i = 0; i < artmp.length; i++){
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						
						// The next step is read with no condition on its own PD or LR.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						// As in the other branches, each distinct shared ER adds its own identical
						// "ER is duplicated by next step" message.
						ArrayList reported = new ArrayList();
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}
			}
			
			else if (this.matchesAny(pdid, pddouble3)){	 //PD_DOUBLE_3
				//Department IMP
				if (dep.equals("IMP")){
					// Under PD_DOUBLE_3 the department picks which LR list applies: IMP uses
					// lrdouble3, ETCH lrdouble4, DIFF lrdouble5, CVD lrdouble7, CMP lrdouble8 and
					// CLEAN lrdouble9. Any other department produces no message from this chain.
					if (this.matchesAny(lrid, lrdouble3)){
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						for(int i = 0; i < artmp.length; i++){
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						
						// The comparison body is the same in all six department branches; only the
						// LR list that gates it differs.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						ArrayList reported = new ArrayList();
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}					
				}				//Department ETCH
				else if (dep.equals("ETCH")){
					// ETCH steps are gated by lrdouble4.
					if (this.matchesAny(lrid, lrdouble4)){
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						for(int i = 0; i < artmp.length; i++){
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						
						// The next step is read the same way as in the IMP branch.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						ArrayList reported = new ArrayList();
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}					
				}				
				//Department DIFF
				else if (dep.equals("DIFF")){
					// DIFF steps are gated by lrdouble5.
					if (this.matchesAny(lrid, lrdouble5)){
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						for(int i = 0; i < artmp.length; i++){
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						
						// The next step is read the same way as in the IMP branch.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						ArrayList reported = new ArrayList();
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}					
				}				//Department CVD		
				else if (dep.equals("CVD")){
					// lrdouble7 gates this CVD branch and also the first and third steps of the
					// CVD check below, so changing that list affects both checks.
					if (this.matchesAny(lrid, lrdouble7)){
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						for(int i = 0; i < artmp.length; i++){
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						
						// The next step is read the same way as in the IMP branch.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						ArrayList reported = new ArrayList();
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}					
				}			//Department - CMP
				else if (dep.equals("CMP")){
					// CMP steps are gated by lrdouble8.
					if (this.matchesAny(lrid, lrdouble8)){ 
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						for(int i = 0; i < artmp.length; i++){
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						
						// The next step is read the same way as in the IMP branch.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						ArrayList reported = new ArrayList();
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}
				}									//Department CLEAN
				else if (dep.equals("CLEAN")){
					// CLEAN steps are gated by lrdouble9.
					if (this.matchesAny(lrid, lrdouble9)){
						String artmp[][] = operation.getEquipmentRecipeArray();
						ArrayList tmpresult = new ArrayList();
				
						
						for(int i = 0; i < artmp.length; i++){
							String temp = artmp[i][1];
							if (!tmpresult.contains(temp)){
								tmpresult.add(temp);
							}
						}
						
						String arrerid[][] = new String[tmpresult.size()][];
						for(int i = 0; i < arrerid.length; i++){
							arrerid[i] = new String[1];
							arrerid[i][0] = tmpresult.get(i).toString();
							arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
						}
						
						// The next step is read the same way as in the IMP branch.
						BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
						String artmpnext[][] = nextoperation.getEquipmentRecipeArray();
						ArrayList tmpresultnext = new ArrayList();
						for(int i = 0; i < artmpnext.length; i++){
							String temp = artmpnext[i][1];
							if (!tmpresultnext.contains(temp)){
								tmpresultnext.add(temp);
							}
						}
						
						String arrernext[][] = new String[tmpresultnext.size()][];
						for(int i = 0; i < arrernext.length; i++){
							arrernext[i] = new String[1];
							arrernext[i][0] = tmpresultnext.get(i).toString();
							arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length()); 
						}
						
						ArrayList reported = new ArrayList();
						for (int i = 0; i < arrerid.length; i++) {
							for (int j = 0; j < arrernext.length; j++){
								if (arrerid[i][0].equals(arrernext[j][0]) && !reported.contains(arrerid[i][0])){
									reported.add(arrerid[i][0]);
									this.addRuleViolation(operation, "ER is duplicated by next step");
								}
								
							}
						}
					}					
				}				
			}
			
			//second check
			
			//Department CVD	//3 consecutive Steps: CVD->AEROSOL->CVD
			if ((this.matchesAny(pdid, pddouble3)) && dep.equals("CVD")){
				// This check runs after the chain above whatever it found, so a CVD step can
				// receive both messages. It needs two following steps: with oprcount 10,
				// operationNumber 7 passes (9 < 10), but 8 fails (10 < 10 is false).
				if (this.matchesAny(lrid, lrdouble7) && operationNumber+2 < oprcount){
					// Both indexes are within the route because of the operationNumber+2 test
					// above.
					BROperation nextoperation = getBusinessRuleEngine().getOperationAt(operationNumber+1);
					BROperation nextoperation2 = getBusinessRuleEngine().getOperationAt(operationNumber+2);
					
					String pdidnext = nextoperation.getProcessDefinitionIdentifier();
					String pdidnext2 = nextoperation2.getProcessDefinitionIdentifier();
					String lridnext2 = nextoperation2.getLogicalRecipeIdentifier();
					// The middle step must first have a PD matching pddouble4 before its equipment
					// is examined.
					if (this.matchesAny(pdidnext, pddouble4)){
						// The equipment list is cast to ArrayList, so getEquipments must return
						// that type for this line to succeed.
						ArrayList peq = (ArrayList) nextoperation.getEquipments();
						String currar[][] = nextoperation.getEquipmentRecipeArray();
						
						// The middle step counts as the Aerosol step when any equipment of the
						// next operation matches PD_DOUBLE_5. Column 0 of the next operation's recipe
						// array matching PD_DOUBLE_5 also counts. Either match alone is enough.
						boolean flag = false;
						// The loop does not stop at the first match; flag ends true if any element
						// matched.
						for(int i = 0; i < peq.size(); i++){
							if (this.matchesAny(peq.get(i).toString(), pddouble5)){
								flag = true;
								
							}
						}
						// Uses column 0 of the next operation's array, while the ER comparisons
						// everywhere else use column 1.
						for (int j = 0; j < currar.length; j++){
							if (this.matchesAny(currar[j][0], pddouble5)){
								flag = true;
							}
						}
						
						// Without an Aerosol match on the middle step, the third step is never
						// examined.
						if (flag == true){
							// The third step must meet the same three conditions as the first: PD
							// in pddouble3, department CVD and LR in lrdouble7.
							if (this.matchesAny(pdidnext2, pddouble3)){
								if (nextoperation2.getDepartment().equals("CVD")){
									if (this.matchesAny(lridnext2, lrdouble7)){
										// ERs of the first and third steps are built the same way
										// as in the next-step check; the middle step's ERs take no
										// part in the comparison.
										String artmp[][] = operation.getEquipmentRecipeArray();
										ArrayList tmpresult = new ArrayList();
										// flag1 records whether any ER is shared; it decides the
										// single message after the loops.
										boolean flag1 = false;
								
										for(int i = 0; i < artmp.length; i++){
											String temp = artmp[i][1];
											if (!tmpresult.contains(temp)){
												tmpresult.add(temp);
												
											}
										}
										
										String arrerid[][] = new String[tmpresult.size()][];
										for(int i = 0; i < arrerid.length; i++){
											arrerid[i] = new String[1];
											arrerid[i][0] = tmpresult.get(i).toString();
											arrerid[i][0] = arrerid[i][0].substring(arrerid[i][0].indexOf('.')+1,arrerid[i][0].length());
										}
										
										String artmpnext[][] = nextoperation2.getEquipmentRecipeArray();
										ArrayList tmpresultnext = new ArrayList();
										for(int i = 0; i < artmpnext.length; i++){
											String temp = artmpnext[i][1];
											if (!tmpresultnext.contains(temp)){
												tmpresultnext.add(temp);
											}
										}
										String arrernext[][] = new String[tmpresultnext.size()][];
										for(int i = 0; i < arrernext.length; i++){
											arrernext[i] = new String[1];
											arrernext[i][0] = tmpresultnext.get(i).toString();
											arrernext[i][0] = arrernext[i][0].substring(arrernext[i][0].indexOf('.')+1,arrernext[i][0].length());
										}
										
										// The labelled break ends both loops at the first shared
										// ER, so this check adds at most one violation per
										// operation, unlike the per-ER messages of the next-step
										// check.
										outerloop:
										for (int i = 0; i < arrerid.length; i++) {
											for (int j = 0; j < arrernext.length; j++){
												if (arrerid[i][0].equals(arrernext[j][0])){
													
													flag1 = true;
													break outerloop;
												}
												
											}
										}
										// The message names the pattern rather than the shared ER,
										// so the shared value does not appear in the output.
										if (flag1 == true){
											this.addRuleViolation(operation, "2 CVD steps have the same ER for CVD-Aerosol-CVD");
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
	
	/**
	 * Fixed prose for users. It is not built from the configured pattern lists, so editing the
	 * properties leaves this text unchanged.
	 */
	@Override
	public String getRuleDocumentation(){
		return " For conditions as follows for 90nm:\t\n" +
			   "    PD                Department      LR \n"+
			   "    e*                CLEAN           CE* \n"+
			   "    e*                CMP             ePE* \n"+
			   "    e*                CVD             eFED*/eFPD*/eINSFPD*/eINFPD* \n"+
			   "    eMTL*                             eINS*/eMTL* \n"+
			   "    e*                DIFF            DP*/DS*/FR*/eDP*/eDS*/eFR* \n"+
			   "    e*                ETCH            eEE* \n"+
			   "    e*                IMP             eIR*/eIZ*/eION* \n"+
			   "    eLTHIPS*          MASK            eLTH* \n"+
			   "    eLTH*NFC*         MASK            eLTH* \n"+
			   "    *eLTH*LaserMark*  MASK            LPSN*/eLPSN* \n"+
			   "    *LTH*LaserMark* \n"+
			   " ER must not be duplicated by next immediate step \n"+
			   " The following 3 consecutive steps: \n"+
			   "    I)If a step fits the following criteria: PD= e*, Department CVD, LR= eFED*/eFPD*/eINSFPD*/eINFPD* \n"+
			   "    II)The step is followed by e*Aerosol*/e*AEROSOL* AND equipment ID is CARS* \n"+
			   "    III)followed by PD= e*, Department CVD, LR= eFED*/eFPD* \n"+
			   " The ERs at steps I and III  must not be the same \n" 			   
		       			  										
		;
	}
}
