/*
 * Reports a violation on an operation when its equipment recipes (ERs) repeat on the following
 * operation, and separately when two CVD steps around a matching middle step share an ER. Pattern
 * lists are read into instance fields by configure and then consulted by applyRuleTo, which the
 * engine calls per operation with its sequence index. applyRuleTo looks ahead through
 * getBusinessRuleEngine().getOperationAt, so its results depend on the sequence order. Each ER
 * comparison first collects the distinct values from column 1 of the equipment recipe array and
 * strips each through its first dot before comparing.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * For conditions as follows for 130/110nm:	
 *   	PD	Department	LR 
 *   	e*	CLEAN	CE* 
 *   	e*	CMP	ePE* 
 *   	e*	CVD	eFED*│eFPD* 
 *   	e*	PVD	eFPM* 
 *   	e*	DIFF	DS*│DP* 
 *   	e*	ETCH	eEE* 
 *   	e*	IMP	eIR*│eIZ*│eION*│ION* 
 *   	ePLTH*	MASK	eLTH* 
 *   	PLTH8XXLaserMark	MASK	LPSN*│eLPSN* 
 *   	ePLTH*LaserMark*	MASK	LPSN*│eLPSN* 
 * ER must not be duplicated by next immediate step 
 * The following 3 consecutive steps: 
 *   	I)If a step fits the following criteria: PD= e*, Department CVD, LR= eFED*│eFPD*
 *   	II)The step is followed by e*Aerosol* or e*AEROSOL* AND equipment ID is CARS*
 *   	III)followed by PD= e*, Department CVD, LR= eFED*│eFPD*
 * The ERs at steps I and III  must not be the same
 *
 */
public class CheckDoubleProcessSPSR130 extends BusinessRule {

    /**
     * <ul>
     * <li>PD_DOUBLE rules pertain to process definitions that should not run in the same ER on two consecutive operations.
     * <li>LR_DOUBLE rules pertain to logical recipes that should not run in the same ER on two consecutive operations.
     *</ul>
     */
    private List
        pddouble1   = null ,          // <string pattern>
        lrdouble1   = null,          // <string pattern>
        
        pddouble2   = null,
        lrdouble2   = null,
        
        pddouble3   = null,
        lrdouble3   = null,
        
        lrdouble4   = null,
        lrdouble5   = null,
        lrdouble6   = null,
        lrdouble7   = null,
        lrdouble8   = null,
        lrdouble9   = null,
       
      
        
        pddouble4   = null,
        pddouble5   = null;
        
        

    /**
     * Property keys, each equal to its own name, passed to requireStringPatternList in configure.
     * PD_DOUBLE_1 pairs with LR_DOUBLE_1 and PD_DOUBLE_2 pairs with LR_DOUBLE_2, both in the MASK
     * department. PD_DOUBLE_3 pairs with LR_DOUBLE_3 through LR_DOUBLE_9, choosing one LR list per
     * department. PD_DOUBLE_4 matches the middle step's PD in the three-step check, and
     * PD_DOUBLE_5 matches that step's equipment.
     */
    private static final String 
        PD_DOUBLE_1                 ="PD_DOUBLE_1",
        LR_DOUBLE_1                 ="LR_DOUBLE_1",
        
        PD_DOUBLE_2                 ="PD_DOUBLE_2",
        LR_DOUBLE_2                 ="LR_DOUBLE_2",
        
        PD_DOUBLE_3                 ="PD_DOUBLE_3",
        LR_DOUBLE_3                 ="LR_DOUBLE_3",
        LR_DOUBLE_4                 ="LR_DOUBLE_4",
        LR_DOUBLE_5                 ="LR_DOUBLE_5",
        LR_DOUBLE_6                 ="LR_DOUBLE_6",
        LR_DOUBLE_7                 ="LR_DOUBLE_7",
        LR_DOUBLE_8                 ="LR_DOUBLE_8",
        LR_DOUBLE_9                 ="LR_DOUBLE_9",
                            
                
     
        PD_DOUBLE_4                 ="PD_DOUBLE_4",
        PD_DOUBLE_5                 ="PD_DOUBLE_5";                        
        
        
  /** @return a short human-readable description for the business rule
    */
  public String getRuleDescription() {
    // Fixed label that does not depend on any configured pattern.
    return "Double Process";
  }

  /** @see BusinessRule#configure
    * Business rule configuration needs to process the rule specific parts of the
    * properties configuration and store the results in instance fields for
    * reference when applying the rule to specific operations.
    */
  protected void configure(BRProperties properties) {
    
        // All fourteen pattern lists (five PD, nine LR) are set only here and start as null, so
        // applyRuleTo depends on configure having run first.
        pddouble1   = properties.requireStringPatternList(PD_DOUBLE_1);
        lrdouble1   = properties.requireStringPatternList(LR_DOUBLE_1);
        
        pddouble2   = properties.requireStringPatternList(PD_DOUBLE_2);
        lrdouble2   = properties.requireStringPatternList(LR_DOUBLE_2);
        
        pddouble3   = properties.requireStringPatternList(PD_DOUBLE_3);
        lrdouble3   = properties.requireStringPatternList(LR_DOUBLE_3);
        
        lrdouble4   = properties.requireStringPatternList(LR_DOUBLE_4);
        lrdouble5   = properties.requireStringPatternList(LR_DOUBLE_5);
        lrdouble6   = properties.requireStringPatternList(LR_DOUBLE_6);
        lrdouble7   = properties.requireStringPatternList(LR_DOUBLE_7);
        lrdouble8   = properties.requireStringPatternList(LR_DOUBLE_8);
        lrdouble9   = properties.requireStringPatternList(LR_DOUBLE_9);
        
        
    
        pddouble4   = properties.requireStringPatternList(PD_DOUBLE_4);
        pddouble5   = properties.requireStringPatternList(PD_DOUBLE_5);
        

  }

  /** @see BusinessRule#applyRuleTo
    * This method is where the rule is applied to a specific operation. From here,
    * the following operations in the sequence are looked up and compared.
    */
  public void applyRuleTo(BROperation operation, int index) throws SMException {
    // get the properties
    String pdId = operation.getProcessDefinitionIdentifier();
    String lrId = operation.getLogicalRecipeIdentifier();
    
    // The department is compared with depId.equals below, so every operation reaching those tests
    // is expected to carry a non-null department.
    String depId = operation.getDepartment();
    
    // The PD tests form an else-if chain: an operation whose PD matches PD_DOUBLE_1 never reaches
    // the PD_DOUBLE_2 or PD_DOUBLE_3 branches, even when its department or LR then fails to match.
    if (matchesAny(pdId, pddouble1)) {
    	// Exact, case-sensitive department match; "mask" would not enter this branch.
    	if(depId.equals("MASK")){
		    if (matchesAny(lrId, lrdouble1)) {
		    	// Column 1 of each row holds the ER compared here; column 0 is only read by the
		    	// three-step check further down.
		    	String[][]erArray	= operation.getEquipmentRecipeArray();
	    		// Duplicates are dropped on the raw value in first-seen order, before any prefix
	    		// is stripped.
	    		ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					// Keeps the text after the first dot: "EQ1.REC_A" becomes "REC_A" and "A.B.C"
					// becomes "B.C"; with no dot indexOf returns -1, so substring(0) keeps the
					// whole string.
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
		    	
				// The next operation is read with no operation-count test, so this branch assumes
				// a following operation exists.
				BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    // The next step's ERs go through the same dedupe and strip, so both sides are
    		    // compared in stripped form.
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				// Every distinct shared ER adds its own violation, so two shared ERs report twice.
				// An empty ER list on either side reports nothing.
				ArrayList reported = new ArrayList();
				// Because prefixes are stripped, ERs on different equipment can still collide.
				// Example: current {"T1.R1", "T2.R2"} gives {R1, R2}; next {"T9.R1"} gives {R1};
				// one violation for R1.
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						// The reported list is keyed on the stripped value, so "T1.R1" and "T2.R1"
						// on the current step, both becoming R1, report only once.
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    // The violation is attached to the current operation, not to the
						    // following one.
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
		    }
    	}
    } else if(matchesAny(pdId, pddouble2)){
    	// Same comparison as the PD_DOUBLE_1 branch, again restricted to MASK but with the
    	// PD_DOUBLE_2 and LR_DOUBLE_2 lists.
    	if(depId.equals("MASK")){
		    if (matchesAny(lrId, lrdouble2)) {
		    	String[][]erArray	= operation.getEquipmentRecipeArray();
	    		ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
		    	
				// Next operation, read with the same assumption that one exists.
				BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				ArrayList reported = new ArrayList();
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    // The message is the same in every immediate-next branch, so a report
						    // does not show which PD, department or LR list triggered it.
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
		    }
    	}
    }else if(matchesAny(pdId, pddouble3)){
    	// Under PD_DOUBLE_3 the department selects the LR list: IMP uses LR_DOUBLE_3, ETCH 4, DIFF
    	// 5, PVD 6, CVD 7, CMP 8 and CLEAN 9; any other department gets no immediate-next check.
    	if(depId.equals("IMP")){
    		if(matchesAny(lrId, lrdouble3)){
    			String[][]erArray	= operation.getEquipmentRecipeArray();
		    	ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
    			
    		    // Same dedupe, strip and pairwise comparison as the MASK branches, applied to IMP
    		    // steps.
    		    BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				// A fresh reported list per call, so dedupe of messages only spans this one
				// operation.
				ArrayList reported = new ArrayList();
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
    		}
    	}else if(depId.equals("ETCH")){
    		// ETCH steps are checked only when the LR matches LR_DOUBLE_4.
    		if(matchesAny(lrId, lrdouble4)){
    			String[][]erArray	= operation.getEquipmentRecipeArray();
		    	ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
    			
    		    BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				ArrayList reported = new ArrayList();
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
    		}
    	}else if(depId.equals("DIFF")){
    		// DIFF steps are checked only when the LR matches LR_DOUBLE_5.
    		if(matchesAny(lrId, lrdouble5)){
    			String[][]erArray	= operation.getEquipmentRecipeArray();
		    	ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
    			
    		    BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				ArrayList reported = new ArrayList();
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
    		}
    	}else if(depId.equals("PVD")){
    		// PVD steps are checked only when the LR matches LR_DOUBLE_6.
    		if(matchesAny(lrId, lrdouble6)){
    			String[][]erArray	= operation.getEquipmentRecipeArray();
		    	ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
    			
    		    BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				ArrayList reported = new ArrayList();
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
    		}
    	}else if(depId.equals("CVD")){
    		// CVD steps matching LR_DOUBLE_7 are checked here and also enter the separate
    		// three-step check below, so one operation can receive both messages.
    		if(matchesAny(lrId, lrdouble7)){
    			String[][]erArray	= operation.getEquipmentRecipeArray();
		    	ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
    			
    		    BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				ArrayList reported = new ArrayList();
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
    		}
    	}else if(depId.equals("CMP")){
    		// CMP steps are checked only when the LR matches LR_DOUBLE_8.
    		if(matchesAny(lrId, lrdouble8)){
    			String[][]erArray	= operation.getEquipmentRecipeArray();
		    	ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
    			
    		    BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				ArrayList reported = new ArrayList();
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
    		}
    	}else if(depId.equals("CLEAN")){
    		// CLEAN steps are checked only when the LR matches LR_DOUBLE_9.
    		if(matchesAny(lrId, lrdouble9)){
    			String[][]erArray	= operation.getEquipmentRecipeArray();
		    	ArrayList idList	= new ArrayList();
				for(int i=0;i<erArray.length;i++){
					String id		= erArray[i][1];
					if(!idList.contains(id)){
						idList.add(id);
					}
				}
				String erId[][]	= new String[idList.size()][];
				for(int i=0;i<erId.length;i++){
					erId[i]		= new String[]{(String)idList.get(i)}; 
					erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
				}
    			
    		    BROperation op	= getBusinessRuleEngine().getOperationAt(index+1);
    		    String[][]erArray2	= op.getEquipmentRecipeArray();
    		    ArrayList idList2	= new ArrayList();
				for(int i=0;i<erArray2.length;i++){
					String id		= erArray2[i][1];
					if(!idList2.contains(id)){
						idList2.add(id);
					}
				}
				String erId2[][]	= new String[idList2.size()][];
				for(int i=0;i<erId2.length;i++){
					erId2[i]		= new String[]{(String)idList2.get(i)}; 
					erId2[i][0]		= erId2[i][0].substring(erId2[i][0].indexOf('.')+1,erId2[i][0].length());
				}
				ArrayList reported = new ArrayList();
				for(int i=0;i<erId.length;i++){
					for(int j=0;j<erId2.length;j++){
						if(erId[i][0].equals(erId2[j][0]) && !reported.contains(erId[i][0])){
						    reported.add(erId[i][0]);
						    addRuleViolation(operation, "ER is duplicated by next step");
						}
					}
				}
    		}
    	}
    }
    // A separate if, not part of the chain above, so it runs for every operation whatever the
    // immediate-next check found.
    if(matchesAny(pdId, pddouble3)){
    	if(depId.equals("CVD")){
    		// The count test guarantees both later operations exist. With 10 operations, index 7
    		// is checked (9 < 10) but index 8 is skipped (10 is not < 10).
    		if(matchesAny(lrId, lrdouble7) && index+2 < getBusinessRuleEngine().getOperationCount()){
    			BROperation op		= getBusinessRuleEngine().getOperationAt(index+1);
    			BROperation op2		= getBusinessRuleEngine().getOperationAt(index+2);
    			// Step II needs only its PD and equipment; step III needs PD, LR and department.
    			String pdId2		= op.getProcessDefinitionIdentifier();
    			String pdId3		= op2.getProcessDefinitionIdentifier();
    			String lrId3		= op2.getLogicalRecipeIdentifier();
    			String depId3		= op2.getDepartment();
    			// Step II is identified by PD alone; its department and LR are not tested.
    			if(matchesAny(pdId2, pddouble4)){
    				// The equipment collection is cast to ArrayList, and each element is matched
    				// through its toString value.
    				ArrayList peq	= (ArrayList)op.getEquipments();
    				// erArray (step I) feeds the ER comparison, while erArray2 (step II) is read
    				// only to set the flag.
    				String[][]erArray	= operation.getEquipmentRecipeArray();
    				String[][]erArray2	= op.getEquipmentRecipeArray();
    				boolean flag	= false;
    				// The flag is set if any equipment of step II matches PD_DOUBLE_5, compared
    				// through toString. It is also set if any column 0 value of step II's equipment
    				// recipe array matches. Column 0 is matched here, while ER comparison uses
    				// column 1.
    				for(int i=0;i<peq.size();i++){
    					if(matchesAny(peq.get(i).toString(), pddouble5))
    						flag	= true;
    				}
    				for(int i=0;i<erArray2.length;i++){
    					if(matchesAny(erArray2[i][0], pddouble5))
    						flag= true;
    				}
					// Without a PD_DOUBLE_5 match on step II, the pair of CVD steps is not
					// compared.
					if(flag){
						// The "CVD".equals form cannot throw on a null step III department, unlike
						// depId.equals on the current operation.
						if(matchesAny(pdId3, pddouble3)&&"CVD".equals(depId3)&&matchesAny(lrId3, lrdouble7)){
							boolean 
							violation			= false;
							// Step I ERs are rebuilt here with the same dedupe and dot-strip used
							// by the immediate-next check.
							ArrayList idList	= new ArrayList();
							for(int i=0;i<erArray.length;i++){
								String id		= erArray[i][1];
								if(!idList.contains(id)){
									idList.add(id);
								}
							}
							String erId[][]	= new String[idList.size()][];
							for(int i=0;i<erId.length;i++){
								erId[i]		= new String[]{(String)idList.get(i)}; 
								erId[i][0]	= erId[i][0].substring(erId[i][0].indexOf('.')+1,erId[i][0].length());
							}
							// Step III ERs, prepared the same way so both sides are compared
							// stripped.
							String[][]erArray3	= op2.getEquipmentRecipeArray();
				    		ArrayList idList3	= new ArrayList();
							for(int i=0;i<erArray3.length;i++){
								String id3		= erArray3[i][1];
								if(!idList3.contains(id3)){
									idList3.add(id3);
								}
							}
							String erId3[][]	= new String[idList3.size()][];
							for(int i=0;i<erId3.length;i++){
								erId3[i]		= new String[]{(String)idList3.get(i)}; 
								erId3[i][0]		= erId3[i][0].substring(erId3[i][0].indexOf('.')+1,erId3[i][0].length());
							}
							// No reported list is used: any number of shared ERs only sets the
							// boolean. Step I {R1, R2} against step III {R1, R2} gives one message
							// here, where the immediate-next check would give two.
							for(int i=0;i<erId.length;i++){
								for(int j=0;j<erId3.length;j++){
									if(erId[i][0].equals(erId3[j][0]))
										violation	= true;
								}
							}
							// The message is attached to step I, the operation being examined, not
							// to step III.
							if(violation)
							    addRuleViolation(operation, "2 PCVD step has the same ER");
						}
					}
    			}
    		}
    	}
    }
  }
  
  /** @see BusinessRule#getRuleDocumentation
    * Documentation generation. Returns a plain string describing the rule.
    */
  public String getRuleDocumentation() {
    // The returned text is built from literals only and ignores the configured pattern lists, so
    // changing the properties leaves this documentation unchanged. The separators appear here as
    // "/".
    return 
        " For conditions as follows for 130/110nm:"+"\t\n"+
        "    PD" +
        "                Department"+
        "      LR \n"+
        
        "    e*                CLEAN           CE* \n"+
        
        "    e*                CMP             ePE* \n"+
        
        "    e*                CVD             eFED*/eFPD* \n"+
        
        "    e*                PVD             eFPM* \n"+
        
        "    e*                DIFF            DS*/DP* \n"+
        
        "    e*                ETCH            eEE* \n"+
        
        "    e*                IMP             eIR*/eIZ*/eION*/ION* \n"+
        
        "    ePLTH*            MASK            eLTH* \n"+
        
        "    PLTH8XXLaserMark  MASK            LPSN*/eLPSN* \n"+
        
        "    ePLTH*LaserMark*  MASK            LPSN*/eLPSN* \n"+
        
        " ER must not be duplicated by next immediate step "+"\n"+
        
        " The following 3 consecutive steps: "+"\n"+
        "    I)If a step fits the following criteria: PD= e*, Department CVD, LR= eFED*/eFPD* "+"\n"+
        
        "    II)The step is followed by e*Aerosol*/e*AEROSOL* AND equipment ID is CARS* "+"\n"+
        
        "    III)followed by PD= e*, Department CVD, LR= eFED*/eFPD* "+"\n"+
        
        " The ERs at steps I and III  must not be the same "+"\n";
  }
}
