/*
 * Checks an operation's logical recipe against workarea-specific patterns chosen by its process
 * definition identifier. configure reads 22 PD patterns and 22 LR-side entries from BRProperties
 * into fields, and one LR entry is a list. applyRuleTo then runs 22 independent PD/LR pairs in
 * turn. Each pair whose PD pattern matches the operation, and which has a logical recipe, records
 * either an info entry or a violation through the inherited addRuleInfo and addRuleViolation. The
 * fields start null and applyRuleTo dereferences them without checks, so configure must have run
 * before any operation is checked.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Checks that the logical recipe of an operation belongs to the same workarea
 * as its process definition.
 */
public class CheckForSameWorkarea extends BusinessRule{
	
	/**
	 * PD-side patterns, one per workarea, each tested against the operation's process definition
	 * identifier to decide whether its paired LR check applies at all.
	 */
	private StringPattern PD_PCLNList= null;
	private StringPattern PD_PCMPList= null;
	private StringPattern PD_PCVDList= null;
	private StringPattern PD_PDIFList= null;
	private StringPattern PD_PETHList= null;
	private StringPattern PD_PIMPList= null;
	private StringPattern PD_PLTHList= null;
	private StringPattern PD_PMTR_DICDList= null;
	private StringPattern PD_PMTR_FICDList= null;
	private StringPattern PD_PMTR_OVLList= null;
	private StringPattern PD_PMTR_FIList= null;
	private StringPattern PD_PPVDList= null;
	private StringPattern PD_PYDFIList= null;
	private StringPattern PD_PYBFIList= null;
	private StringPattern PD_PYRWSList= null;
	private StringPattern PD_PYSEMList= null;
	private StringPattern PD_PYETList= null;
	private StringPattern PD_POQAList= null;
	private StringPattern PD_PPCList= null;
	private StringPattern PD_PTKYList= null;
	private StringPattern PD_PXXWfrStartList= null;
	/**
	 * PD_FoupChgList is used twice: it keeps matching PDs out of the PDIF check and selects PDs
	 * for the final FoupChg check.
	 */
	private StringPattern PD_FoupChgList = null;
	/**
	 * LR-side patterns, paired by name suffix with the PD fields above; each is tested against the
	 * logical recipe identifier only after its PD partner has matched.
	 */
	private StringPattern LR_PCLNList= null;
	private StringPattern LR_PCMPList= null;
	private StringPattern LR_PCVDList= null;
	private StringPattern LR_PDIFList= null;
	private StringPattern LR_PETHList= null;
	private StringPattern LR_PIMPList= null;
	private StringPattern LR_PLTHList= null;
	private StringPattern LR_PMTR_DICDList= null;
	private StringPattern LR_PMTR_FICDList= null;
	private StringPattern LR_PMTR_OVLList= null;
	/**
	 * Unlike its neighbours, this field holds the result of requireStringPatternList, so the
	 * PMTR_FI workarea can accept several recipe patterns; it is only read through matchesAny.
	 */
	private List LR_PMTR_FIList = null;
	private StringPattern LR_PPVDList= null;
	private StringPattern LR_PYDFIList= null;
	private StringPattern LR_PYBFIList= null;
	private StringPattern LR_PYRWSList= null;
	private StringPattern LR_PYSEMList= null;
	private StringPattern LR_PYETList= null;
	private StringPattern LR_POQAList= null;
	private StringPattern LR_PPCList= null;
	private StringPattern LR_PTKYList= null;
	private StringPattern LR_PXXWfrStartList= null;
	private StringPattern LR_FoupChgList= null;


	/**
	 * Property keys for the LR patterns; each value is the constant's name without the PRM_
	 * prefix, which is what the 'LR*' wording in getRuleDocumentation refers to.
	 */
	private static final String PRM_LR_PCLN = "LR_PCLN";
	private static final String PRM_LR_PCMP = "LR_PCMP";
	private static final String PRM_LR_PCVD = "LR_PCVD";
	private static final String PRM_LR_PDIF = "LR_PDIF";
	private static final String PRM_LR_PETH = "LR_PETH";
	private static final String PRM_LR_PIMP = "LR_PIMP";
	private static final String PRM_LR_PLTH = "LR_PLTH";
	private static final String PRM_LR_PMTR_DICD = "LR_PMTR_DICD";
	private static final String PRM_LR_PMTR_FICD = "LR_PMTR_FICD";
	private static final String PRM_LR_PMTR_OVL = "LR_PMTR_OVL";
	private static final String PRM_LR_PMTR_FI = "LR_PMTR_FI";
	private static final String PRM_LR_PPVD = "LR_PPVD";
	private static final String PRM_LR_PYDFI = "LR_PYDFI";
	private static final String PRM_LR_PYBFI = "LR_PYBFI";
	private static final String PRM_LR_PYRWS = "LR_PYRWS";
	private static final String PRM_LR_PYSEM = "LR_PYSEM";
	private static final String PRM_LR_PYET = "LR_PYET";
	private static final String PRM_LR_POQA = "LR_POQA";
	private static final String PRM_LR_PPC = "LR_PPC";
	private static final String PRM_LR_PTKY = "LR_PTKY";
	private static final String PRM_LR_PXXWfrStart = "LR_PXXWfrStart";
	private static final String PRM_LR_FoupChg = "LR_FoupChg";
    
	/**
	 * Property keys for the PD patterns, following the same naming scheme with a PD_ prefix.
	 */
	private static final String PRM_PD_PCLN = "PD_PCLN";
	private static final String PRM_PD_PCMP = "PD_PCMP";
	private static final String PRM_PD_PCVD = "PD_PCVD";
	private static final String PRM_PD_PDIF = "PD_PDIF";
	private static final String PRM_PD_PETH = "PD_PETH";
	private static final String PRM_PD_PIMP = "PD_PIMP";
	private static final String PRM_PD_PLTH = "PD_PLTH";
	private static final String PRM_PD_PMTR_DICD = "PD_PMTR_DICD";
	private static final String PRM_PD_PMTR_FICD = "PD_PMTR_FICD";
	private static final String PRM_PD_PMTR_OVL = "PD_PMTR_OVL";
	private static final String PRM_PD_PMTR_FI = "PD_PMTR_FI";
	private static final String PRM_PD_PPVD = "PD_PPVD";
	private static final String PRM_PD_PYDFI = "PD_PYDFI";
	private static final String PRM_PD_PYBFI = "PD_PYBFI";
	private static final String PRM_PD_PYRWS = "PD_PYRWS";
	private static final String PRM_PD_PYSEM = "PD_PYSEM";
	private static final String PRM_PD_PYET = "PD_PYET";
	private static final String PRM_PD_POQA = "PD_POQA";
	private static final String PRM_PD_PPC = "PD_PPC";
	private static final String PRM_PD_PTKY = "PD_PTKY";
	private static final String PRM_PD_PXXWfrStart = "PD_PXXWfrStart";
	private static final String PRM_PD_FoupChg = "PD_FoupChg";


	/**
	 * Short label identifying this rule.
	 */
	public String getRuleDescription() {
		return "PD/LR Same Workarea";
	}

	/**
	 * Fills every pattern field from props, one key per field; the assignments do not depend on
	 * each other, so their order is free, but each property must be stored under exactly the
	 * string of its PRM_ constant.
	 */
	protected void configure(BRProperties props) {

		/*
		 * Read the PD and LR patterns for every workarea. The PMTR_FI LR
		 * entry is a list of patterns.
		 */

		LR_PCLNList = props.requireStringPattern(PRM_LR_PCLN);
		LR_PCMPList = props.requireStringPattern(PRM_LR_PCMP);
		LR_PCVDList = props.requireStringPattern(PRM_LR_PCVD);
		LR_PDIFList = props.requireStringPattern(PRM_LR_PDIF);
		LR_PETHList = props.requireStringPattern(PRM_LR_PETH);
		LR_PIMPList = props.requireStringPattern(PRM_LR_PIMP);
		LR_PLTHList = props.requireStringPattern(PRM_LR_PLTH);
		LR_PMTR_DICDList = props.requireStringPattern(PRM_LR_PMTR_DICD);
		LR_PMTR_FICDList = props.requireStringPattern(PRM_LR_PMTR_FICD);
		LR_PMTR_OVLList = props.requireStringPattern(PRM_LR_PMTR_OVL);
		// The only list-valued read; the matching PD entry for PMTR_FI is still read as a single
		// pattern.
		LR_PMTR_FIList = props.requireStringPatternList(PRM_LR_PMTR_FI);
		LR_PPVDList = props.requireStringPattern(PRM_LR_PPVD);
		LR_PYDFIList = props.requireStringPattern(PRM_LR_PYDFI);
		LR_PYBFIList = props.requireStringPattern(PRM_LR_PYBFI);
		LR_PYRWSList = props.requireStringPattern(PRM_LR_PYRWS);
		LR_PYSEMList = props.requireStringPattern(PRM_LR_PYSEM);
		LR_PYETList = props.requireStringPattern(PRM_LR_PYET);
		LR_POQAList = props.requireStringPattern(PRM_LR_POQA);
		LR_PPCList = props.requireStringPattern(PRM_LR_PPC);
		LR_PTKYList = props.requireStringPattern(PRM_LR_PTKY);
		LR_PXXWfrStartList = props.requireStringPattern(PRM_LR_PXXWfrStart);
		LR_FoupChgList = props.requireStringPattern(PRM_LR_FoupChg);
		PD_PCLNList = props.requireStringPattern(PRM_PD_PCLN);
		PD_PCMPList = props.requireStringPattern(PRM_PD_PCMP);
		PD_PCVDList = props.requireStringPattern(PRM_PD_PCVD);
		PD_PDIFList = props.requireStringPattern(PRM_PD_PDIF);
		PD_PETHList = props.requireStringPattern(PRM_PD_PETH);
		PD_PIMPList = props.requireStringPattern(PRM_PD_PIMP);
		PD_PLTHList = props.requireStringPattern(PRM_PD_PLTH);
		PD_PMTR_DICDList = props.requireStringPattern(PRM_PD_PMTR_DICD);
		PD_PMTR_FICDList = props.requireStringPattern(PRM_PD_PMTR_FICD);
		PD_PMTR_OVLList = props.requireStringPattern(PRM_PD_PMTR_OVL);
		// Single pattern on the PD side, while the paired LR side is the list read earlier.
		PD_PMTR_FIList = props.requireStringPattern(PRM_PD_PMTR_FI);
		PD_PPVDList = props.requireStringPattern(PRM_PD_PPVD);
		PD_PYDFIList = props.requireStringPattern(PRM_PD_PYDFI);
		PD_PYBFIList = props.requireStringPattern(PRM_PD_PYBFI);
		PD_PYRWSList = props.requireStringPattern(PRM_PD_PYRWS);
		PD_PYSEMList = props.requireStringPattern(PRM_PD_PYSEM);
		PD_PYETList = props.requireStringPattern(PRM_PD_PYET);
		PD_POQAList = props.requireStringPattern(PRM_PD_POQA);
		PD_PPCList = props.requireStringPattern(PRM_PD_PPC);
		PD_PTKYList = props.requireStringPattern(PRM_PD_PTKY);
		PD_PXXWfrStartList = props.requireStringPattern(PRM_PD_PXXWfrStart);
		PD_FoupChgList = props.requireStringPattern(PRM_PD_FoupChg);
	}

	/**
	 * For each workarea whose PD pattern matches the operation, checks that
	 * the logical recipe matches the corresponding LR pattern.
	 *
	 * @param  operation the operation
	 * @param index the operation's position in the engine's operation list
	 *
	 * @throws  SMException the SM exception
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException {

		// The PD identifier is read once and reused by all 22 checks, while the logical recipe is
		// fetched again in each block.
		String PD = operation.getProcessDefinitionIdentifier();
		// Every block has the same shape: skip when the PD does not match or there is no logical
		// recipe, otherwise record info on an LR match and a violation when it does not match. A
		// null recipe therefore yields no result at all, even for a matching PD. The blocks are
		// not exclusive. For example, a PD matching both PD_PCLN and PD_PETH, with a recipe
		// matching LR_PCLN but not LR_PETH, gets one info entry and one violation.
		if (PD_PCLNList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (LR_PCLNList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		// Same check for the PCMP workarea.
		if (PD_PCMPList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (LR_PCMPList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		// Same check for the PCVD workarea.
		if (PD_PCVDList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (LR_PCVDList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		// FOUP change PDs are checked against their own LR patterns further below
		if (PD_PDIFList.matches(PD)  && !PD_FoupChgList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			// A PD matching PD_PDIF but not PD_FoupChg is judged here. One matching both produces
			// only the FoupChg result below, not two results that could disagree.
			if (LR_PDIFList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		// The remaining blocks repeat the pattern for each workarea, in the same order as the
		// fields.
		if (PD_PETHList.matches(PD)  && operation.getPDLogicalRecipe() != null) {
			if (LR_PETHList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		if (PD_PIMPList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (LR_PIMPList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		if (PD_PLTHList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (LR_PLTHList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		if (PD_PMTR_DICDList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (LR_PMTR_DICDList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PMTR_FICDList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (LR_PMTR_FICDList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PMTR_OVLList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (LR_PMTR_OVLList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		// PMTR_FI is the one pair whose LR side is a list.
		if (PD_PMTR_FIList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			// The recipe identifier is passed with the whole pattern list to the inherited
			// matchesAny, rather than to a single matches call.
			if (matchesAny(operation.getPDLogicalRecipe().getIdentifier(), LR_PMTR_FIList)) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PPVDList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_PPVDList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PYDFIList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_PYDFIList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PYBFIList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_PYBFIList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PYRWSList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_PYRWSList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PYSEMList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_PYSEMList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PYETList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_PYETList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_POQAList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_POQAList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PPCList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (   LR_PPCList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PTKYList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_PTKYList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		if (PD_PXXWfrStartList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_PXXWfrStartList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
		
		// The final pair also covers the PDs left out of the PDIF block, so those operations
		// receive their single result here.
		if (PD_FoupChgList.matches(PD) && operation.getPDLogicalRecipe() != null) {
			if (  LR_FoupChgList.matches(operation.getPDLogicalRecipe().getIdentifier())) {
				   addRuleInfo(operation, "LR match required");
				 } else {
					 addRuleViolation(operation, "LR does not match the operation");
				 }
		}
	}

	/**
	 * Returns fixed help text describing the rule in terms of the property key prefixes.
	 */
	public String getRuleDocumentation() {
		StringBuffer sb = new StringBuffer();

		// The two appends form one line ending in a newline; 'PD*' and 'LR*' stand for the PD_ and
		// LR_ keys read in configure.
		sb.append("The PD id match an entry in 'PD*',");
		sb.append("the LR ID must match an entry in 'LR*'\n");


		return sb.toString();
	}

}
