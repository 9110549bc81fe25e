/*
 * Checks one process-definition operation at a time against naming rules. The rules tie the prefix
 * of the operation identifier to an allowed logical-recipe (LR) identifier prefix and to allowed
 * tool types in the resolved equipment recipes. applyRuleTo skips operations without a PD logical
 * recipe. It builds one FlowReport from the first operation it checks and keeps it in a field for
 * all later calls, then reads the current operation's ER list through a FlowReportOperation. A
 * long if/else-if chain on the identifier picks the first matching family: a wrong LR prefix adds
 * one violation and ends the check, otherwise each ER's tool type is tested and can add its own
 * violation.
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
 * Business rule whose framework hooks supply a fixed level, a short description, a documentation
 * table and the per-operation check; the only state carried between calls is the cached flow
 * report.
 */
public class Check_PD_ERToolTypeConsistency_90 extends BusinessRule
{
	/**
	 * Null until the first operation with a PD logical recipe is checked; after that, the report
	 * built from that operation's main process definition and product is reused by this instance
	 * for every later operation.
	 */
	protected FlowReport flowReport;
	
	/**
	 * Returns a constant; nothing about the checked operations affects it.
	 */
	public int getInitLevel()
	{
		return 4;
	}

	public String getRuleDescription()
	{
		return "PD/ER Tool Type Consistency";            
	}

	/**
	 * Adds zero or more violations for the operation. Identifier prefixes are tested in a fixed
	 * order and only the first matching branch runs, so the more specific forms (LTHIPS before
	 * LTH*NFC, DISPOBE2BE before DISPO, MEA*OCD and MEA*DOSE before other MEA ids) must stay above
	 * their general forms. An identifier that matches no branch produces no violation. Tool-type
	 * messages are added once per offending ER, so one operation can collect several identical
	 * messages.
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException
	{
		// Returns before any other work, so operations without a PD logical recipe are not checked
		// and do not cause the shared flow report to be built.
		if (operation.getPDLogicalRecipe()==null)
			return;
		
		// Every LR prefix test below is made against this one identifier, read once before the
		// branch chain.
		String lrId = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
		
		// The flow report is built once and reused for all checked operations
		if(flowReport==null){
			MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
			Product prod = operation.getProduct();
			// Built from whichever operation reaches this point first; later operations use this
			// same instance even if their own main process definition or product differs.
			flowReport = new FlowReport(mProcDef,prod);
		}
		
		
		// A new FlowReportOperation is made per call, combining the shared report with this
		// operation's getMpdModule() and getModPD() values; the 0 argument is passed as is.
		FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(), operation.getModPD());
		// Each entry: [0] = tool type, [1] = ER id
		String[][] erList = frp.getLogicalRecipeArray();
		
		// Identifier length, used only by the PMTR*DI and MEA*DOSE branches to read characters
		// counted back from the end.
		int OPLen = operation.getIdentifier().length();
		////////////////////////////////////////////////////
		//PD ID starts with WET, LR ID starts with CP*
		////////////////////////////////////////////////////
		if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("WET")){
			if(lrId.length() >= 2 && lrId.substring(0,2).equals("CP")){
				
				for(int h = 0; h < erList.length; h++){
					// Flags an empty tool type, any type not starting with C, and CCST types. For
					// example, 'CCST01' fails only this test, while 'PXXX' fails both this test
					// and the next one, so one ER gives two messages.
					if(erList[h][0].length() < 1 || !erList[h][0].substring(0, 1).equals("C") || erList[h][0].startsWith("CCST")){
						addRuleViolation(operation, "Tool type must start with 'C' except 'CCST*'");
					}
					if(erList[h][0].length() >= 1 && !erList[h][0].substring(0, 1).equals("C")){
						addRuleViolation(operation, "Tool type must be 'C*'");
					}
				}
				
			}else{
				// A wrong LR prefix gives exactly one violation, and none of the ERs are
				// inspected.
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'CP*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with CMP, LR ID starts with PP*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("CMP")){
			if(lrId.length() >= 2 && lrId.substring(0,2).equals("PP")){

				for(int h = 0; h < erList.length; h++){
					// Empty types, types not starting with P, and types starting with any of the
					// four listed P prefixes each add one violation per ER.
					if(erList[h][0].length() < 1 || !erList[h][0].substring(0, 1).equals("P") || erList[h][0].startsWith("PMAC") ||
							   erList[h][0].startsWith("PSCP") ||  erList[h][0].startsWith("PFPK") || erList[h][0].startsWith("PHRP")){
						addRuleViolation(operation, "Tool type must start with 'P' except 'PMAC*/PSCP*/PFPK*/PHRP*'");
					}
				}		
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'PP*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with INS, LR ID starts with FPD*/INSFPD*/INFPD*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("INS")){
			// Three LR shapes are accepted. The FPD and INSFPD tests guard the length explicitly,
			// while INFPD uses startsWith, which needs no guard.
			if((lrId.length() >= 3 && lrId.substring(0, 3).equals("FPD")) || (lrId.length() >= 6 && lrId.substring(0, 6).equals("INSFPD")) || lrId.startsWith("INFPD")){
				
				for(int h =0; h<erList.length; h++){
					// The excluded F prefixes include the tool families required by the MTL and
					// PLT branches (FCOD, FCUD, FTBM, FNBM, FWPG, FALD, FECP), so an INS operation
					// cannot use those tools.
					if(erList[h][0].length() < 1 || !erList[h][0].substring(0, 1).equals("F") || erList[h][0].startsWith("FCOD") || erList[h][0].startsWith("FCUD") || erList[h][0].startsWith("FTBM")
							|| erList[h][0].startsWith("FWPG") || erList[h][0].startsWith("FECP") || erList[h][0].startsWith("FALD") || erList[h][0].startsWith("FNBM")
							|| erList[h][0].startsWith("FDOP") || erList[h][0].startsWith("FFLM") || erList[h][0].startsWith("FFSM") || erList[h][0].startsWith("FRSM")
							|| erList[h][0].startsWith("FTXR")){
						addRuleViolation(operation, "Tool type must start with 'F' except 'FCOD*/FCUD*/FTBM*/FNBM*/FWPG*/FALD*/FECP*/FDOP*/FFLM*/FFSM*/FRSM*/FTXR*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'FPD*/INSFPD*/INFPD*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with FRN, LR ID starts with DP* or FR*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("FRN")){
			// The length-2 test comes before either substring, so a one-character LR goes to the
			// else branch.
			if(lrId.length() >= 2 && (lrId.substring(0, 2).equals("DP")||lrId.substring(0, 2).equals("FR"))){
				
				for(int h = 0; h < erList.length; h++){
					// Needs at least two characters starting with DF. 'D' and 'DX01' are flagged,
					// and so are 'DFON1' and 'DFQC1', while 'DFAB' passes.
					if(erList[h][0].length() < 2 || !erList[h][0].substring(0,2).equals("DF") || erList[h][0].startsWith("DFON") || erList[h][0].startsWith("DFQC")){
						addRuleViolation(operation, "Tool type must be 'DF*', except 'DFON*/DFQC*'.");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'DP*/FR*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with RTP, LR ID starts with DPR*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("RTP")){
			if(lrId.length() >= 3 && lrId.substring(0, 3).equals("DPR")){
				
				for(int h = 0; h < erList.length; h++){
					// Unlike the branches above, a tool type shorter than three characters is not
					// flagged here; only a type of three or more characters that does not start
					// with DRT adds a violation.
					if(erList[h][0].length() >= 3 && !erList[h][0].substring(0, 3).equals("DRT")){
						addRuleViolation(operation, "Tool type must be 'DRT*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'DPR*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with RIE, LR ID starts with RIE* or E*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("RIE")){
			// The length-1 test protects the substring for 'E'; the startsWith('RIE') test would
			// be safe on its own.
			if(lrId.length() >= 1 && (lrId.startsWith("RIE") || lrId.substring(0, 1).equals("E"))){
				
				for(int h = 0; h < erList.length; h++){
					if(erList[h][0].length() >= 1 && !erList[h][0].substring(0, 1).equals("E")){
						addRuleViolation(operation, "Tool type must be 'E*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'RIE*/E*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with ION, LR ID starts with ION*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("ION")){
			if(lrId.length() >= 3 && lrId.substring(0, 3).equals("ION")){

				for(int h = 0; h < erList.length; h++){
					// Same exclusion pattern as the CMP branch: empty types, non-I types, and IIIM
					// or IRSM types are each reported.
					if(erList[h][0].length() < 1 || !erList[h][0].substring(0, 1).equals("I") || erList[h][0].startsWith("IIIM") || erList[h][0].startsWith("IRSM")){
						addRuleViolation(operation, "Tool type must be 'I*' except 'IIIM*/IRSM*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'ION*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with LTHIPS, LR ID starts with LTH*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 6 && operation.getIdentifier().substring(0, 6).equals("LTHIPS")){
			if(lrId.length() >= 3 && lrId.substring(0, 3).equals("LTH")){
				
				for(int h = 0; h < erList.length; h++){
					// The excluded L prefixes include LNTK and LLSR, the tool types required by
					// the NFC and LaserMark branches that follow.
					if(erList[h][0].length() < 1 || !erList[h][0].substring(0, 1).equals("L") || erList[h][0].startsWith("LNTK") || erList[h][0].startsWith("LLSR")
							|| erList[h][0].startsWith("LCOA") || erList[h][0].startsWith("LRCT") || erList[h][0].startsWith("LRCP") || erList[h][0].startsWith("LSCP")
							|| erList[h][0].startsWith("LOVL") || erList[h][0].startsWith("LMAC")){
						addRuleViolation(operation, "Tool type must be 'L*' except 'LNTK*/LLSR*/LCOA*/LRCT*/LRCP*/LSCP*/LOVL*/LMAC*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'LTH*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID is LTH*NFC*, LR ID starts with LTH*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("LTH") && operation.getIdentifier().indexOf("NFC") > 2){
			if(lrId.length() >= 3 && lrId.substring(0,3).equals("LTH")){

				for(int h = 0; h < erList.length; h++){
					// Same guard pattern with four characters: a type shorter than four
					// characters, such as 'LNT', is not checked, while 'LABC1' is flagged.
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("LNTK")){
						addRuleViolation(operation, "Tool type must be 'LNTK*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'LTH*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID contains *LTH*LaserMark*, LR ID starts with LPSN*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().indexOf("LTH") > -1 && operation.getIdentifier().indexOf("LaserMark") > operation.getIdentifier().indexOf("LTH")){
			if(lrId.length() >= 4 && lrId.substring(0,4).equals("LPSN") ){

				for(int h = 0; h < erList.length; h++){
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("LLSR")){
						addRuleViolation(operation, "Tool type must be 'LLSR*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'LPSN*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with MTL, LR ID starts with INS* or MTL*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("MTL")){
			// Accepts LR ids starting with INS or MTL; an INS operation, by contrast, needs an
			// FPD-type LR.
			if(lrId.length() >= 3 && (lrId.substring(0, 3).equals("INS") || lrId.substring(0, 3).equals("MTL"))){

				for(int h = 0; h < erList.length; h++){
					// A type of four or more characters passes only if its first four characters
					// are one of the six listed prefixes. 'FCOD7' passes; 'FECP1' is flagged.
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("FCOD") && !erList[h][0].substring(0, 4).equals("FCUD") && !erList[h][0].substring(0, 4).equals("FTBM")
							&& !erList[h][0].substring(0, 4).equals("FNBM") && !erList[h][0].substring(0, 4).equals("FWPG") && !erList[h][0].substring(0, 4).equals("FALD")){
						addRuleViolation(operation, "Tool type must be 'FCOD*/FCUD*/FTBM*/FNBM*/FWPG*/FALD*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'INS*/MTL*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with ILT, LR ID starts with ILT*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("ILT")){
			if(lrId.length() >= 3 && lrId.substring(0, 3).equals("ILT")){

				for(int h = 0; h < erList.length; h++){
					// Only the literal four-character prefix shown is accepted; types shorter than
					// four characters are not checked.
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("YEET")){
						addRuleViolation(operation, "Tool type must be 'YEET*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'ILT*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with PLT, LR ID starts with PLT*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("PLT")){
			if(lrId.length() >= 3 && lrId.substring(0, 3).equals("PLT")){

				for(int h = 0; h < erList.length; h++){
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("FECP")){
						addRuleViolation(operation, "Tool type must be 'FECP*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'PLT*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with MTRCD, LR ID starts with MTRDCD*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 5 && operation.getIdentifier().substring(0, 5).equals("MTRCD")){
			if(lrId.length() >= 6 && lrId.substring(0, 6).equals("MTRDCD")){

				for(int h = 0; h < erList.length; h++){
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("MSEM")){
						addRuleViolation(operation, "Tool type must be 'MSEM*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MTRDCD*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with MTRFIN, LR ID starts with MTRFCD*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 6 && operation.getIdentifier().substring(0, 6).equals("MTRFIN")){
			if(lrId.length() >= 6 && lrId.substring(0, 6).equals("MTRFCD")){

				for(int h = 0; h < erList.length; h++){
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("MSEM")){
						addRuleViolation(operation, "Tool type must be 'MSEM*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MTRFCD*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID starts with MTROVL, LR ID starts with MTROVL*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 6 && operation.getIdentifier().substring(0, 6).equals("MTROVL")){
			if(lrId.length() >= 6 && lrId.substring(0, 6).equals("MTROVL")){

				for(int h = 0; h < erList.length; h++){
					// LOVL types are excluded from the LTHIPS branch's L* types, so among these
					// branches only MTROVL operations accept LOVL tools.
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("LOVL")){
						addRuleViolation(operation, "Tool type must be 'LOVL*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MTROVL*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID is PMTR*DI, LR ID starts with GMD*/MTRINS*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 4 && operation.getIdentifier().substring(0, 4).equals("PMTR") && operation.getIdentifier().substring(OPLen-4, OPLen-2).equals("DI")){
			if((lrId.length() >= 3 && lrId.substring(0, 3).equals("GMD")) || (lrId.length() >= 6 && lrId.substring(0, 6).equals("MTRINS"))){

				for(int h = 0; h < erList.length; h++){
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("LSCP") && !erList[h][0].substring(0, 4).equals("PSCP") && !erList[h][0].substring(0, 4).equals("LMAC")){
						addRuleViolation(operation, "Tool type must be 'LSCP*/PSCP*/LMAC*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'GMD*/MTRINS*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID is MEA*OCD* or MTROCD*, LR ID is MEA*OCD*
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("MEA") && operation.getIdentifier().indexOf("OCD") > 2 ||
				operation.getIdentifier().length() >= 6 && operation.getIdentifier().substring(0, 6).equals("MTROCD")){
			if(lrId.length() >= 3 && lrId.substring(0, 3).equals("MEA") && lrId.indexOf("OCD") > 2){

				for(int h = 0; h < erList.length; h++){
					if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("MSCD") && !erList[h][0].substring(0, 4).equals("MFLM")){
						addRuleViolation(operation, "Tool type must be 'MSCD*/MFLM*'");
					}
				}
				
			}else{
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MEA*OCD/MTROCD*'.");
				return;
			}
		////////////////////////////////////////////////////
		//PD ID is MEA*DOSE or PMEADOSE*, ER must be *DOSE* or *Metrix
		////////////////////////////////////////////////////
		}else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0,3).equals("MEA") && OPLen >= 6 && operation.getIdentifier().substring(OPLen-6, OPLen-2).equals("DOSE")
				|| operation.getIdentifier().length()>=8 && operation.getIdentifier().substring(0, 8).equals("PMEADOSE")){

			for(int h = 0; h < erList.length; h++){
				// Length of the ER id at index 1, used to read the Metrix suffix counted back from
				// the end.
				int ERpos = erList[h][1].length();
				if(!(erList[h][1].indexOf("DOSE") > -1)){
					// An ER id without DOSE must end with Metrix followed by two more characters;
					// 'ER_Metrix01' (length 11) gives substring(3, 9) = 'Metrix' and passes. The
					// first failing ER adds one violation and ends the method, so that ER's tool
					// type and all later ERs go unchecked.
					if(ERpos < 8 || !erList[h][1].substring(ERpos-8, ERpos-2).equals("Metrix")){
						addRuleViolation(operation, "ER must be '*DOSE*/*Metrix'");
						return;
					}
				}
				// Reached for every ER whose id passed, so both DOSE and Metrix ERs still need a
				// DMET prefix whenever the tool type has four or more characters.
				if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("DMET")){
					addRuleViolation(operation, "Tool type must be 'DMET*'");
				}
			}
			
		////////////////////////////////////////////////////
		//PD ID starts with MEA, LR ID starts with PI*
		////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("MEA") && lrId.length() >= 2 && lrId.substring(0, 2).equals("PI")){

			 for(int h = 0; h < erList.length; h++){
				 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("PMAC") && !erList[h][0].substring(0, 4).equals("LSCP") && !erList[h][0].substring(0, 4).equals("PSCP")){
					 addRuleViolation(operation, "Tool type must be 'PMAC*/LSCP*/PSCP*'");
				 }
			 }
		////////////////////////////////////////////////////
		//Any other PD ID starting with MEA
		////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("MEA")){
			
			 for(int h = 0; h < erList.length; h++){
				 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("MFLM")){
					 addRuleViolation(operation, "Tool type must be 'MFLM*'");
				 }
			 }
		////////////////////////////////////////////////////
		//PD ID starts with MHSDIFFE, LR ID starts with FE*
		////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 8 && operation.getIdentifier().substring(0, 8).equals("MHSDIFFE")){
			 if(lrId.length() >= 2 && lrId.substring(0, 2).equals("FE")){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("ASMS")){
						 addRuleViolation(operation, "Tool type must be 'ASMS*'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'FE*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with MHSDIFBE, LR ID starts with BE*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 8 && operation.getIdentifier().substring(0, 8).equals("MHSDIFBE")){
			 if(lrId.length() >= 2 && lrId.substring(0, 2).equals("BE")){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("ASMS") && !erList[h][0].substring(0, 4).equals("GSMS")){
						 addRuleViolation(operation, "Tool type must be 'ASMS*/GSMS*'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'BE*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with DISPOBE2BE, LR ID starts with BE2BE*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 10 && operation.getIdentifier().substring(0, 10).equals("DISPOBE2BE")){
			 if(lrId.length() >= 5 && lrId.substring(0, 5).equals("BE2BE")){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("ASMS")){
						 addRuleViolation(operation, "Tool type must be 'ASMS*'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'BE2BE*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with DISPO, LR ID starts with DISPO*/CULINE*/WET*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 5 && operation.getIdentifier().substring(0, 5).equals("DISPO")){
			 // The length-5 guard comes first, so the CULINE and WET tests are only reached for LR
			 // ids of five or more characters; a four-character 'WETX' is rejected.
			 if(lrId.length() >= 5 && (lrId.substring(0, 5).equals("DISPO") || lrId.startsWith("CULINE") || lrId.substring(0, 3).equals("WET"))){
				 for(int h = 0; h < erList.length; h++){
					 // Exact equality, not a prefix test, so any other value is flagged, including
					 // longer strings that begin with VDUMMY01.
					 if(!erList[h][0].equals("VDUMMY01")){
						 addRuleViolation(operation, "Tool type must be 'VDUMMY01'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'DISPO*/CULINE*/WET*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with POQA, LR ID starts with OQA* or QA*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 4 && operation.getIdentifier().substring(0, 4).equals("POQA")){
			 // The length-2 test guards the QA substring; the OQA test uses startsWith and needs
			 // three characters to match.
			 if(lrId.length() >= 2 && (lrId.startsWith("OQA") || lrId.substring(0, 2).equals("QA"))){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 1 && !erList[h][0].substring(0,1).equals("Q")){
						 addRuleViolation(operation, "Tool type must be 'Q*'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'OQA*/QA*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with PPC, LR ID starts with PstFabPK
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 3 && operation.getIdentifier().substring(0, 3).equals("PPC")){
			 // Requires the exact, case-sensitive eight-character LR prefix PstFabPK.
			 if(lrId.length() >= 8 && lrId.substring(0, 8).equals("PstFabPK")){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("JTRA") && !erList[h][0].substring(0, 4).equals("PFPK")){
						 addRuleViolation(operation, "Tool type must be 'JTRA*/PFPK*'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'PstFabPK'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with PTKY, LR ID starts with TKY*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 4 && operation.getIdentifier().substring(0, 4).equals("PTKY")){
			 if(lrId.length() >= 3 && lrId.substring(0,3).equals("TKY")){
				 for(int h = 0; h < erList.length; h++){
					 // Passes types starting with BKED or K. 'KAB1' and 'BKED2' pass, 'BKEX' is
					 // flagged, and an empty type is not checked.
					 if(erList[h][0].length() >= 1 && !erList[h][0].startsWith("BKED") && !erList[h][0].substring(0, 1).equals("K")){
						 addRuleViolation(operation, "Tool type must be 'BKED*/K*'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'TKY*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with PXXWfrStart, LR ID starts with MFG*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 11 && operation.getIdentifier().substring(0, 11).equals("PXXWfrStart")){
			 if(lrId.length() >= 3 && lrId.substring(0, 3).equals("MFG")){
				 for(int h = 0; h < erList.length; h++){
					 // Exact equality, as in the DISPO branch, so no length guard is needed and
					 // any other value is flagged.
					 if(!erList[h][0].equals("DUMMY1")){
						 addRuleViolation(operation, "Tool type must be 'DUMMY1'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MFG*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with PYBFI or BYBFI, LR ID starts with YK*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 5 && (operation.getIdentifier().substring(0, 5).equals("PYBFI") || operation.getIdentifier().substring(0, 5).equals("BYBFI"))){
			 if(lrId.length() >= 2 && lrId.substring(0, 2).equals("YK")){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("YBFI")){
						 addRuleViolation(operation, "Tool type must be 'YBFI'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YK*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with PYDFI or BYDFI, LR ID starts with YA*-YD*/YP*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 5 && (operation.getIdentifier().substring(0, 5).equals("PYDFI") || operation.getIdentifier().substring(0, 5).equals("BYDFI"))){
			 // Five two-letter LR prefixes are accepted. 'YC01' passes here; 'YE01' is rejected,
			 // even though YE is valid for the PYEBI/BYEBI branch below.
			 if(lrId.length() >= 2 && (lrId.substring(0, 2).equals("YA") || lrId.substring(0, 2).equals("YB") || lrId.substring(0, 2).equals("YC") || lrId.substring(0, 2).equals("YD") || lrId.substring(0, 2).equals("YP"))){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("YDFI")){
						 addRuleViolation(operation, "Tool type must be 'YDFI'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YA*/YB*/YC*/YD*/YP*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with PYSEM or BYSEM, LR ID starts with YS*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 5 && (operation.getIdentifier().substring(0, 5).equals("PYSEM") || operation.getIdentifier().substring(0, 5).equals("BYSEM"))){
			 if(lrId.length() >= 2 && lrId.substring(0, 2).equals("YS")){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("YSEM")){
						 addRuleViolation(operation, "Tool type must be 'YSEM'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YS*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with PYEBI or BYEBI, LR ID starts with YE*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 5 && (operation.getIdentifier().substring(0, 5).equals("PYEBI") || operation.getIdentifier().substring(0, 5).equals("BYEBI"))){
			 if(lrId.length() >= 2 && lrId.substring(0, 2).equals("YE")){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("YEBI")){
						 addRuleViolation(operation, "Tool type must be 'YEBI'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YE*'.");
				 return;
			 }
		 ////////////////////////////////////////////////////
		 //PD ID starts with PYRWS or BYRWS, LR ID starts with YR*
		 ////////////////////////////////////////////////////
		 }else if(operation.getIdentifier().length() >= 5 && (operation.getIdentifier().substring(0, 5).equals("PYRWS") || operation.getIdentifier().substring(0, 5).equals("BYRWS"))){
			 if(lrId.length() >= 2 && lrId.substring(0, 2).equals("YR")){
				 for(int h = 0; h < erList.length; h++){
					 if(erList[h][0].length() >= 4 && !erList[h][0].substring(0, 4).equals("YRWS")){
						 addRuleViolation(operation, "Tool type must be 'YRWS'");
					 }
				 }
			 }else{
				 addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YR*'.");
				 return;
			 }
		}
	}

	
	/**
	 * Returns fixed, tab-aligned text laid out as a table of PD id, LR id and ER tool-type
	 * patterns in two groups. The text is not generated from the checks in applyRuleTo, so a
	 * change to a branch there needs a matching edit here.
	 */
	public String getRuleDocumentation(){
		return "The PD ids must match the corresponding resolved LRs.\n"+
				"If PD matches the resolved LRs, then it must match the corresponding ERs.\n\n"+ 
				"90nm & below, \n"+
				"    PD id\t\t   LR id\t\t\t\t\tTool type in ER \n"+
				"    WET*\t\t   CP* \t\t\t    \t\t\tC* (except CCST*) \n"+ 
				"    CMP*                   PP* \t\t\t\t\t\tP* ( except PMAC/PSCP/PFPK/PHRP*) \n"+ 
				"i)  INS*                   FPD* /INSFPD*/INFPD*\t \t\t\tF* ( except ii & iii & FDOP/FFLM/FFSM/FRSM/FTXR*) \n"+ 
				"ii) MTL *                  INS/MTL* \t\t\t\t\tFCOD/FCUD/FTBM/FNBM/FWPG/FALD* \n"+ 
				"iii)PLT *                  PLT* \t\t\t\t\tFECP* \n"+ 
				"    FRN*                   DP/FR* \t\t\t\t\tDF*  (except /DFON/DFQC*) \n"+ 
				"    RTP*                   DPR* \t\t\t\t\tDRT* \n"+ 
				"    RIE*                   RIE/E* \t\t\t\t\tE* \n"+ 
				"    ION*                   ION* \t\t\t\t\tI* ( except IIIM / IRSM*) \n"+ 
				"i)  LTHIPS*                LTH* \t\t\t\t\tL* (except ii, iii & LCOA/LRCT/LRCP/LSCP/LOVL/LMAC*) \n"+ 
				"ii) LTH*NFC*               LTH* \t\t\t\t\tLNTK* \n"+ 
				"iii)*LTH*LaserMark*        LPSN*\t\t\t\t\tLLSR* \n"+ 
				"    ILT*                   ILT* \t\t\t\t\tYEET* \n"+ 
				"    MTRCD*                 MTRDCD*\t\t\t\t\tMSEM* \n"+ 
				"    MTRFIN*                MTRFCD*\t\t\t\t\tMSEM* \n"+ 
				"    MTROVL                 MTROVL*\t\t\t\t\tLOVL* \n"+ 
				"    PMTR*DI                GMD*/MTRINS* \t\t\t\tLMAC/LSCP/PSCP \n"+ 
				"    MEA*                   PI*\t    \t\t\t\t\tPMAC/LSCP/PSCP \n"+ 
				"    MEA*\t\t\t\t\t\t\t\tMFLM* \n"+
				"    MEA*OCD*/MTR*OCD*      MEA*OCD*\t\t\t\t\tMSCD*/MFLM* \n"+ 
				"    PMEADOSE*/MEA*DOSE     ER_*DOSE*/*Metrix\t\t\t\tDMET* \n"+ 
				"\n"+
				"All technologies, \n"+
				"    PD id                     LR id\t\t\t\t\tTool type in ER \n"+
				"    P/BYBFI*                  YK* \t\t\t\t\tYBFI* \n"+
				"    P/BYDFI*                  YA - YD/YP*\t        \t        YDFI* \n" +
				"    P/BYSEM*                  YS* \t\t\t\t\tYSEM* \n" +
				"    P/BYEBI *                 YE* \t\t\t\t\tYEBI* \n" +
				"    P/BYRWS *                 YR* \t\t\t\t\tYRWS* \n" +
				"    MHSDIFFE*                 FE* \t\t\t\t\tASMS* \n" +
				"    MHSDIFBE*                 BE* \t\t\t\t\tASMS/GSMS* \n" +
				"    DISPOBE2BE*               BE2BE* \t    \t    \t \t\tASMS* \n" +
				"    DISPO*                    DISPO*/CULINE*/WET*   \t\t\tVDUMMY01 \n" +
				"    POQA*                     OQA/QA* \t\t\t\t\tQ* \n" +
				"    PPC*                      PstFabPK  \t\t    \t\tJTRA/PFPK \n" +
				"    PTKY*                     TKY* \t\t\t\t\tBKED/K* \n" +
				"    PXXWfrStart               MFG* \t\t\t\t\tDUMMY1 \n" ;
	}
}
