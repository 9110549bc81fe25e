/*
 * Checks each process operation against a fixed table of naming rules: the operation identifier's
 * prefix picks a branch, the branch requires a logical recipe (LR) id prefix, and when that passes
 * every tool type in the resolved equipment recipes must fit the branch's allowed or excluded
 * prefixes. applyRuleTo tests the branches in a fixed order and stops at the first match, so a
 * longer or more specific prefix must come before the general prefix it contains. Each failure is
 * reported through addRuleViolation and processing continues. One FlowReport is built lazily on
 * the first call and kept in a field for every later call, while a FlowReportOperation is rebuilt
 * per operation.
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
 * Each call to applyRuleTo can record several violations for one operation: one for a bad LR, or
 * one per offending tool type row.
 */
public class Check_PD_ERToolTypeConsistency_130 extends BusinessRule{

	/**
	 * Null until the first operation that has a PD logical recipe; it is never reset here, so
	 * later operations reuse the report built from the first such operation's main process
	 * definition and product.
	 */
	protected FlowReport flowReport;
	
	/**
	 * Fixed level 4 handed to the rule framework; the value is not used inside this class.
	 */
	public int getInitLevel(){ return 4; }

	public String getRuleDescription(){ return "PD/ER Tool Type Consistency"; }

	/**
	 * Reads the operation identifier, the LR id and the tool types, then runs the single matching
	 * branch of the if/else chain; identifiers that match no branch produce no violation.
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException{
		// Operations without a PD logical recipe are skipped silently, with no violation and
		// without creating the flow report.
		if(operation.getPDLogicalRecipe() == null){  return; }
		// The LR id is used both for the prefix checks below and inside the violation messages.
		String lrId = operation.getPDLogicalRecipe().getLogicalRecipe().getIdentifier();
		// Lazy creation means the first qualifying operation supplies the process definition and
		// product for the shared report.
		if(flowReport == null){
			MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
			Product prod = operation.getProduct();
			flowReport = new FlowReport(mProcDef, prod);
		}
		// Builds a per-operation view over the shared report from the operation's module and
		// modified PD; in the returned array, column 0 of each row holds the tool type that every
		// branch checks.
		FlowReportOperation frp = new FlowReportOperation(flowReport, 0, operation.getMpdModule(), operation.getModPD());
		String erList[][] = frp.getLogicalRecipeArray();


		// Used only by the OVL branch: it marks the start of the three characters that begin five
		// from the end. For "PMTR123OVL01" (length 12), pos is 7 and characters 7 to 9 read "OVL".
		// For identifiers shorter than five, pos is negative and String.startsWith simply returns
		// false.
		int pos = operation.getIdentifier().length()-5;
			
		// Must come before the plain PCLN branch, which would also match. indexOf("Thk")>3
		// requires "Thk" after the four-character prefix. Tool types shorter than four characters
		// are not flagged here.
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PCLN") && operation.getIdentifier().indexOf("Thk")>3){
			if(	lrId.length()>= 3 && lrId.substring(0, 3).equals("CPF") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("MFLM"))
						addRuleViolation(operation, "Tool type must be 'MFLM*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'CPF*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PCLN")){
			// An empty tool type is flagged, as is any tool type not starting with "C" or starting
			// with "CCST". For example, "CWET01" passes and "CCST02" fails.
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("CP") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()<1  
						|| !erList[h][0].substring(0, 1).equals("C") || erList[h][0].startsWith("CCST"))
						addRuleViolation(operation, "Tool type must start with 'C*' except 'CCST*'' " ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'CP*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PCMP")){
			// Tool types must begin with "P", but the four listed P prefixes are rejected, and so
			// is an empty tool type.
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("PP") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()<1  
						|| !erList[h][0].substring(0, 1).equals("P") 		|| erList[h][0].startsWith("PMAC")
							|| erList[h][0].startsWith("PSCP")||erList[h][0].startsWith("PFPK")
							|| erList[h][0].startsWith("PHRP") )			
						addRuleViolation(operation, "Tool type must start with 'P*' except 'PMAC*/PSCP*/PFPK*/PHRP*'' " ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'PP*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PCVD")){
			// The F prefixes excluded here include the six that the PPVD branch requires. An empty
			// tool type is flagged.
			if(	lrId.length()>= 3 && lrId.substring(0, 3).equals("FPD") ){
				for(int h = 0; h < erList.length; h++)
					if(erList[h][0].length()<1  
						|| !erList[h][0].substring(0, 1).equals("F") || erList[h][0].startsWith("FCOD")
						|| erList[h][0].startsWith("FCUD")|| erList[h][0].startsWith("FTBM")
						|| erList[h][0].startsWith("FWPG") || erList[h][0].startsWith("FECP")
						|| erList[h][0].startsWith("FALD")|| erList[h][0].startsWith("FDOP")
						|| erList[h][0].startsWith("FFLM") || erList[h][0].startsWith("FFSM")
						|| erList[h][0].startsWith("FRSM")|| erList[h][0].startsWith("FTXR")		
						)							
						addRuleViolation(operation, "Tool type must start with 'F' except " +
														"'FCOD*/FCUD*/FTBM*/FWPG*/FECP*/FALD*/FDOP*/FFLM*/FFSM*/FRSM*/FTXR*'"); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'FPD*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PDIF")){
			// "DUMMY" and "Dummy" both appear because startsWith is case sensitive. Other
			// mixed-case forms such as "DuMMY" would pass.
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("DP") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()<1  
						|| !erList[h][0].substring(0, 1).equals("D") 
						|| erList[h][0].startsWith("DMET") || erList[h][0].startsWith("DUMMY") 
						|| erList[h][0].startsWith("Dummy")|| erList[h][0].startsWith("DQSO")
						|| erList[h][0].startsWith("DMSO") 
						|| erList[h][0].startsWith("DFON") 
						|| erList[h][0].startsWith("DFQC")
						)		
						addRuleViolation(operation, "Tool type must start with 'D' except " +
														"'DMET*/DUMMY*/Dummy*/DQSO*/DMSO*/DFON*/DFQC*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'DP*'." ); 
		}		
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PETH")){
			// Unlike most branches, an empty tool type is not flagged here, because of the
			// length>=1 guard.
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("EP") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=1 && !erList[h][0].substring(0, 1).equals("E") )		
						addRuleViolation(operation, "Tool type must be 'E*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'EP*'." ); 
		}	
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PIMP")){
			// Only the first character of the LR is checked, so any LR starting with "I" is
			// accepted.
			if(	lrId.length()>= 1 && lrId.substring(0, 1).equals("I") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()<1  
						|| !erList[h][0].substring(0, 1).equals("I") 
						|| erList[h][0].startsWith("IIIM") || erList[h][0].startsWith("IRSM") )		
						addRuleViolation(operation, "Tool type must start with 'I*' except 'IIIM*/IRSM*'' " ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'I*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=16 && operation.getIdentifier().substring(0,16).equals("PLTH8XXLaserMark")){
			// Must precede the general PLTH branch, since this 16-character identifier also starts
			// with "PLTH". Tool types shorter than four characters pass.
			if(	lrId.length()>= 4 && lrId.substring(0, 4).equals("LPSN") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("LLSR"))	
						addRuleViolation(operation, "Tool type must be 'LLSR*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'LPSN*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PLTH")){
			// LLSR is excluded here because laser-mark operations are handled by the branch above.
			// An empty tool type is flagged.
			if(	lrId.length()>= 3 && lrId.substring(0, 3).equals("LTH") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()<1  
						|| !erList[h][0].substring(0, 1).equals("L")
						|| erList[h][0].startsWith("LLSR") 
						|| erList[h][0].startsWith("LCOA")
						|| erList[h][0].startsWith("LRCT")	
						|| erList[h][0].startsWith("LRCP")
						|| erList[h][0].startsWith("LSCP")
						|| erList[h][0].startsWith("LOVL")
						|| erList[h][0].startsWith("LMAC")
						|| erList[h][0].startsWith("LNTK")
						)		
						addRuleViolation(operation, "Tool type must start with 'L*' except " +
														"'LLSR*/LCOA*/LRCT*/LRCP*/LSCP*/LOVL*/LMAC*/LNTK*'' " ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'LTH*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PPVD")){
			// A whitelist of six four-character prefixes. Because of the length>=4 guard, a tool
			// type shorter than four characters is never flagged.
			if(	lrId.length()>= 3 && lrId.substring(0, 3).equals("FPM") ){
				for(int h = 0; h < erList.length; h++)
					if(erList[h][0].length()>=4
						&& !erList[h][0].substring(0,4).equals("FCOD")
						&& !erList[h][0].substring(0,4).equals("FCUD")
						&& !erList[h][0].substring(0,4).equals("FTBM")
						&& !erList[h][0].substring(0,4).equals("FWPG")
						&& !erList[h][0].substring(0,4).equals("FECP")
						&& !erList[h][0].substring(0,4).equals("FALD") )		
						addRuleViolation(operation, "Tool type must be 'FCOD*/FCUD*/FTBM*/FWPG*/FECP*/FALD*.'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'FPM*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PYET")){
			// There is no length guard, and none is needed: startsWith returns false for a short
			// or empty tool type, so such a tool type is flagged.
			if(	lrId.length()>= 3 && lrId.substring(0, 3).equals("ILT") ){
				for(int h = 0; h < erList.length; h++)	
					if(	!erList[h][0].startsWith("YEET"))		
						addRuleViolation(operation, "Tool type must be 'YEET*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'ILT*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=13 && operation.getIdentifier().substring(0,13).equals("PMTR710STICMP")
		   || operation.getIdentifier().length()>=16 && operation.getIdentifier().substring(0,16).equals("PMTR775ILDCMPCAL") )
		{
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("PI") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("PMAC") 
											&& !erList[h][0].substring(0, 4).equals("LSCP")
											&& !erList[h][0].substring(0, 4).equals("PSCP"))			
						addRuleViolation(operation, "Tool type must be 'PMAC*/LSCP*/PSCP*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'PI*'." ); 
		}
		else
		if (operation.getIdentifier().length()>=4 &&  operation.getIdentifier().substring(0,4).equals("PMTR") && operation.getIdentifier().indexOf("CD")>3){
			// Requires "CD" after the PMTR prefix in the identifier and after "MTR" in the LR.
			// Because this branch is tested first, an identifier containing both CD and OVL, DI,
			// FI or SCAN lands here.
			if(	lrId.length()>= 3 && lrId.substring(0, 3).equals("MTR") && lrId.indexOf("CD")>2 ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("MSEM"))
						addRuleViolation(operation, "Tool type must be 'MSEM*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MTR*CD*'." ); 
		}
		else
		if (operation.getIdentifier().length()>=4 &&  operation.getIdentifier().substring(0,4).equals("PMTR") 
			&& operation.getIdentifier().startsWith("OVL", pos)){
			// The LR must start with the six characters "MTROVL"; tool types must begin with LOVL
			// unless they are shorter than four characters.
			if(	lrId.length()>= 6 && lrId.substring(0, 6).equals("MTROVL") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("LOVL"))
						addRuleViolation(operation, "Tool type must be 'LOVL*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MTROVL*'." ); 
		}
		else		
		if (operation.getIdentifier().length()>=4 &&  operation.getIdentifier().substring(0,4).equals("PMTR") 
			&& operation.getIdentifier().indexOf("DI")>3 ){
			// Reached only when the CD and OVL branches did not match; "DI" must appear after the
			// PMTR prefix.
			if(	lrId.length()>= 6 && lrId.substring(0, 6).equals("MTRINS") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("LMAC")&& !erList[h][0].substring(0, 4).equals("LSCP")
													&& !erList[h][0].substring(0, 4).equals("PSCP"))
						addRuleViolation(operation, "Tool type must be 'LMAC*/LSCP*/PSCP*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MTRINS*'." ); 
		}
		else
		if (operation.getIdentifier().length()>=4 &&  (operation.getIdentifier().substring(0,4).equals("PMTR") 
			&& operation.getIdentifier().indexOf("FI")>3 ||
			operation.getIdentifier().substring(0,4).equals("PMTR") && operation.getIdentifier().indexOf("SCAN")>3)){
			// The outer parentheses make the length guard apply to both the FI and SCAN
			// alternatives, so substring(0,4) never sees a short identifier.
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("PI") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("PMAC")&& !erList[h][0].substring(0, 4).equals("LSCP")
												&& !erList[h][0].substring(0, 4).equals("PSCP"))
						addRuleViolation(operation, "Tool type must be 'PMAC*/LSCP*/PSCP*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'PI*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PMTR"))
		{
			// This is the fallback for every remaining PMTR identifier. No LR check is made; only
			// the tool type prefix MFLM is enforced.
			for(int h = 0; h < erList.length; h++)	
				if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("MFLM"))
						addRuleViolation(operation, "Tool type must be 'MFLM*'" ); 
		}	
		else
		if(operation.getIdentifier().length()>=8 && operation.getIdentifier().substring(0,8).equals("MHSDIFFE")){
			// Uses an eight-character identifier prefix; the LR must start with "FE".
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("FE") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("ASMS"))
						addRuleViolation(operation, "Tool type must be 'ASMS*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'FE*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=8 && operation.getIdentifier().substring(0,8).equals("MHSDIFBE")){
			// Two tool type prefixes are allowed; both comparisons must fail before a violation is
			// added.
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("BE") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("ASMS") 
						&& !erList[h][0].substring(0, 4).equals("GSMS"))
						addRuleViolation(operation, "Tool type must be 'ASMS*/GSMS*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'BE*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=10 && operation.getIdentifier().substring(0,10).equals("DISPOBE2BE")){
			// Must precede the DISPO branch, which would also match this identifier.
			if(	lrId.length()>= 5 && lrId.substring(0, 5).equals("BE2BE") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("ASMS"))
						addRuleViolation(operation, "Tool type must be 'ASMS*'" ); 
			}
			else	
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'BE2BE*'." ); 
		}		
		else
		if(operation.getIdentifier().length()>=5 && operation.getIdentifier().substring(0,5).equals("DISPO")){
			// The length>=5 guard also covers the three-character WET check, so the LR "WET" alone
			// is rejected while "WETAB" is accepted. CULINE uses startsWith, so a five-character
			// LR cannot match it.
			if(		lrId.length()>= 5 
				&&  (
						lrId.substring(0, 5).equals("DISPO") 
					||  lrId.startsWith("CULINE")
					||  lrId.substring(0, 3).equals("WET")
					)
			){
				// Exact equality, not a prefix check: "VDUMMY01A" fails, and so does an empty tool
				// type.
				for(int h = 0; h < erList.length; h++)	
					if( !erList[h][0].equals("VDUMMY01") )
						addRuleViolation(operation, "Tool type must be 'VDUMMY01'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'DISPO*/CULINE*/WET*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("POQA")){
			// The guard requires at least two characters; the OQA alternative uses startsWith, so
			// a two-character LR simply fails that test.
			if(		lrId.length()>= 2 
				&&  (lrId.substring(0, 2).equals("QA") || lrId.startsWith("OQA") )
			){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=1 && !erList[h][0].substring(0, 1).equals("Q"))
						addRuleViolation(operation, "Tool type must be 'Q*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'OQA*/QA*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=3 && operation.getIdentifier().substring(0,3).equals("PPC")){
			// Only a three-character identifier prefix is tested, and it runs late in the chain.
			// Earlier branches such as PCLN or PCMP therefore take identifiers that also start
			// with "PPC".
			if(		lrId.length()>= 8 
				&&  lrId.substring(0, 8).equals("PstFabPK") 
			){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("JTRA") && !erList[h][0].substring(0, 4).equals("PFPK") )
						addRuleViolation(operation, "Tool type must be 'JTRA*/PFPK*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'PstFabPK'." ); 
		}
		else
		if(operation.getIdentifier().length()>=4 && operation.getIdentifier().substring(0,4).equals("PTKY")){
			// A tool type passes if it starts with BKED or with K, so "KOVEN1" and "BKED02" pass
			// while "BAKE01" fails. An empty tool type is not flagged.
			if(		lrId.length()>= 3 
				&&  lrId.substring(0, 3).equals("TKY") 
			){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=1 && !erList[h][0].startsWith("BKED") && !erList[h][0].substring(0, 1).equals("K"))
						addRuleViolation(operation, "Tool type must be 'BKED*/K*'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'TKY*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=11 && operation.getIdentifier().substring(0,11).equals("PXXWfrStart")){
			// Exact equality on "DUMMY1", so any other string, including an empty one, is flagged.
			if(		lrId.length()>= 3 
				&&  lrId.substring(0, 3).equals("MFG") 
			){
				for(int h = 0; h < erList.length; h++)	
					if(!erList[h][0].equals("DUMMY1"))
						addRuleViolation(operation, "Tool type must be 'DUMMY1'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'MFG*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=5 && (operation.getIdentifier().substring(0,5).equals("PYBFI")|| operation.getIdentifier().substring(0,5).equals("BYBFI") )){
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("YK") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("YBFI"))
						addRuleViolation(operation, "Tool type must be 'YBFI'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YK*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=5 && (operation.getIdentifier().substring(0,5).equals("PYDFI")|| operation.getIdentifier().substring(0,5).equals("BYDFI")  )	){
			// Accepts five two-character LR prefixes; any other LR triggers one "Invalid LR"
			// violation and skips the tool type loop.
			if(	lrId.length()>= 2 && 
				(
					 lrId.substring(0, 2).equals("YA") 
				 || lrId.substring(0, 2).equals("YB") 
				 || lrId.substring(0, 2).equals("YC") 
				 || lrId.substring(0, 2).equals("YD") 
				 || lrId.substring(0, 2).equals("YP")
				)
			){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("YDFI"))
						addRuleViolation(operation, "Tool type must be 'YDFI'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YA*/YB*/YC*/YD*/YP*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=5 && (operation.getIdentifier().substring(0,5).equals("PYSEM") || operation.getIdentifier().substring(0,5).equals("BYSEM") ) ){
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("YS") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("YSEM"))
						addRuleViolation(operation, "Tool type must be 'YSEM'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YS*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=5 && (operation.getIdentifier().substring(0,5).equals("PYEBI")|| operation.getIdentifier().substring(0,5).equals("BYEBI") )  ){
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("YE") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("YEBI"))
						addRuleViolation(operation, "Tool type must be 'YEBI'" );
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YE*'." ); 
		}
		else
		if(operation.getIdentifier().length()>=5 && (operation.getIdentifier().substring(0,5).equals("PYRWS")|| operation.getIdentifier().substring(0,5).equals("BYRWS"))  ){
			if(	lrId.length()>= 2 && lrId.substring(0, 2).equals("YR") ){
				for(int h = 0; h < erList.length; h++)	
					if(erList[h][0].length()>=4 && !erList[h][0].substring(0, 4).equals("YRWS"))
						addRuleViolation(operation, "Tool type must be 'YRWS'" ); 
			}
			else
				addRuleViolation(operation, "Invalid LR '"+lrId+"', must be 'YR*'." ); 
		}
		
	}

	/**
	 * Returns a fixed text table of PD prefixes, LR prefixes and allowed tool types for display.
	 * Only applyRuleTo enforces the checks, so a change to one should be mirrored in the other.
	 */
	public String getRuleDocumentation(){
		return 	"The PD ids must match the corresponding resolved LRs.\n"+
				"If PD matches the resolved LRs, then it must match the corresponding ERs.\n\n"+
				"110/130, \n"+
				"   PD id                     LR id \t\t\t\t\tTool type in ER \n"+
				"   PCLN*                     CP*  \t\t\t\t    \tC* (except CCST*) \n"+
				"   PCMP*                     PP* \t\t\t\t\tP* ( except PMAC/PSCP/PFPK/PHRP*) \n"+
				"I) PCVD*                     FPD* \t\t\t\t\tF* (except ii & FDOP/FFLM/FFSM/FRSM/FTXR*) \n"+
				"ii)PPVD*                     FPM* \t\t\t\t\tFCOD/FCUD/FTBM/FWPG/FECP/FALD* \n"+
				"   PDIF*                     DP* \t\t\t\t\tD* (except DMET*/ DUMMY*/Dummy*/DQSO/DMSO/DFON/DFQC*) \n"+
				"   PETH*                     EP* \t\t\t\t\tE* \n"+
				"   PIMP*                     I* \t\t\t\t\tI* ( except IIIM / IRSM*) \n"+
				"I) PLTH*                     LTH* \t\t\t\t\tL* (except ii & LCOA/LRCT/LRCP/LSCP/LOVL/LMAC/LNTK*) \n"+
				"ii)PLTH8XXLaserMark          LPSN*\t\t\t\t\tLLSR* \n"+
				"   PYET*                     ILT* \t\t\t\t\tYEET* \n"+
				"a) PMTR*CD*                  MTR*CD*\t\t\t\t        MSEM* \n"+
				"b) PMTR*OVL                  MTROVL*\t\t\t\t        LOVL* \n"+
				"c) PMTR*DIL*                 MTRINS* \t\t\t\t        LMAC/LSCP/PSCP \n"+
				"d) PMTR*FI*/*SCAN*           PI* \t\t\t\t\tPMAC/LSCP/PSCP \n"+
				"   PCLN*Thk*                 CPF*\t\t\t\t\tMFLM* \n"+
				"   PMTR* except a,b,c,d\t\t\t\t\t       \t \tMFLM* \n\n"+
        "All technologies, \n"+
				"   PD id                     LR id\t\t\t\t\tTool type in ER \n"+
				"   P/BYBFI*                  YK* \t\t\t\t\tYBFI* \n"+
				"   P/BYDFI*                  YA - YD/YP*\t        \t        YDFI* \n"+
				"   P/BYSEM*                  YS* \t\t\t\t\tYSEM* \n"+
				"   P/BYEBI *                 YE* \t\t\t\t\tYEBI* \n"+
				"   P/BYRWS *                 YR* \t\t\t\t\tYRWS* \n"+
				"   MHSDIFFE*                 FE* \t\t\t\t\tASMS* \n"+
				"   MHSDIFBE*                 BE* \t\t\t\t\tASMS/GSMS* \n"+
                "   DISPOBE2BE*               BE2BE* \t    \t    \t \t\tASMS* \n"+
				"   DISPO*                    DISPO*/CULINE*/WET*   \t\t\tVDUMMY01 \n"+
				"   POQA*                     OQA/QA* \t\t\t\t\tQ* \n"+
				"   PPC*                      PstFabPK  \t\t    \t\t\tJTRA/PFPK \n"+
				"   PTKY*                     TKY* \t\t\t\t\tBKED/K* \n"+
                "   PXXWfrStart               MFG* \t\t\t\t\tDUMMY1 \n";		
	}
	
	

}
