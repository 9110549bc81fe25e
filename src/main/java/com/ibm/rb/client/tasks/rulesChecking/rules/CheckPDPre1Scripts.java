/*
 * Checks, for each operation, that its resolved Pre1 script fits its process definition (PD).
 * configure must run before applyRuleTo, because it fills the sixteen pattern lists that every
 * applyRuleTo call reads: eight lists of script patterns and eight of allowed-PD patterns.
 * applyRuleTo first tries six script families in a fixed order, and the first family that matches
 * decides which allowed-PD list the PD must match. When no family matches, the technology code in
 * the main PD and the operation's photo layer choose a stepper check instead. Results are recorded
 * through addRuleViolation and addRuleInfo.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * This Business Rule ensures that specific Pre1 Scripts
 * are associated only to allowed PDs.
 */
public class CheckPDPre1Scripts extends BusinessRule
{
	/**
	 * Script pattern lists. BFI, DFI, EBI, SKIP, RWS and SEM are tried in applyRuleTo's first
	 * chain. STP and STP2 are used only as the required script in the stepper checks.
	 */
	List scriptsBFIList;
	List scriptsDFIList;
	List scriptsEBIList;
	List scriptsSKIPList;
	List scriptsRWSList;
	List scriptsSEMList;
	List scriptsSTPList;
	List scriptsSTP2List;
	/**
	 * Allowed-PD pattern lists, each paired with the script list of the same suffix. The STP and
	 * STP2 ones instead choose which stepper check applies to a PD.
	 */
	List allowedBFIList;
	List allowedDFIList;
	List allowedEBIList;
	List allowedRWSList;
	List allowedSEMList;
	List allowedSKIPList;
	List allowedSTPList;
	List allowedSTP2List;

	/**
	 * Rule parameter keys for the script lists; renaming one changes which parameter configure
	 * reads.
	 */
	private static final String PRM_BFISCRIPTS       = "PRE1_SCRIPTS_BFI";
	private static final String PRM_DFISCRIPTS       = "PRE1_SCRIPTS_DFI";
	private static final String PRM_EBISCRIPTS       = "PRE1_SCRIPTS_EBI";
	private static final String PRM_RWSSCRIPTS       = "PRE1_SCRIPTS_RWS";
	private static final String PRM_SEMSCRIPTS       = "PRE1_SCRIPTS_SEM";
	private static final String PRM_SKIPSCRIPTS      = "PRE1_SCRIPTS_SKIP";
	private static final String PRM_STPSCRIPTS       = "PRE1_SCRIPTS_STP";
	private static final String PRM_STP2SCRIPTS      = "PRE1_SCRIPTS_STP2";
	/**
	 * Rule parameter keys for the allowed-PD lists.
	 */
	private static final String PRM_BFIALLOWED_PD = "ALLOWED_PD_BFI";
	private static final String PRM_DFIALLOWED_PD = "ALLOWED_PD_DFI";
	private static final String PRM_EBIALLOWED_PD = "ALLOWED_PD_EBI";
	private static final String PRM_RWSALLOWED_PD = "ALLOWED_PD_RWS";
	private static final String PRM_SKIPALLOWED_PD = "ALLOWED_PD_SKIP";
	private static final String PRM_SEMALLOWED_PD = "ALLOWED_PD_SEM";
	private static final String PRM_STPALLOWED_PD = "ALLOWED_PD_STP";
	private static final String PRM_STP2ALLOWED_PD = "ALLOWED_PD_STP2";

	// ------------------------------------------------------------------------------------------
	/**
	 * Reads the script and allowed PD pattern lists from the rule parameters.
	 */
	protected void configure(BRProperties brArgs)
	{
		// Each list is assigned only here, so until configure has run the fields stay null. Every
		// key is read on its own, so the order of these assignments does not matter.
		this.scriptsBFIList        = brArgs.requireStringPatternList(PRM_BFISCRIPTS);
		this.scriptsDFIList        = brArgs.requireStringPatternList(PRM_DFISCRIPTS);
		this.scriptsEBIList        = brArgs.requireStringPatternList(PRM_EBISCRIPTS);
		this.scriptsRWSList        = brArgs.requireStringPatternList(PRM_RWSSCRIPTS);
		this.scriptsSEMList        = brArgs.requireStringPatternList(PRM_SEMSCRIPTS);
		this.scriptsSKIPList       = brArgs.requireStringPatternList(PRM_SKIPSCRIPTS);
		this.scriptsSTPList        = brArgs.requireStringPatternList(PRM_STPSCRIPTS);
		this.scriptsSTP2List       = brArgs.requireStringPatternList(PRM_STP2SCRIPTS);
		this.allowedBFIList     = brArgs.requireStringPatternList(PRM_BFIALLOWED_PD);
		this.allowedDFIList     = brArgs.requireStringPatternList(PRM_DFIALLOWED_PD);
		this.allowedEBIList     = brArgs.requireStringPatternList(PRM_EBIALLOWED_PD);
		this.allowedRWSList     = brArgs.requireStringPatternList(PRM_RWSALLOWED_PD);
		this.allowedSEMList     = brArgs.requireStringPatternList(PRM_SEMALLOWED_PD);
		this.allowedSKIPList    = brArgs.requireStringPatternList(PRM_SKIPALLOWED_PD);
		this.allowedSTPList     = brArgs.requireStringPatternList(PRM_STPALLOWED_PD);
		this.allowedSTP2List    = brArgs.requireStringPatternList(PRM_STP2ALLOWED_PD);
	}

	/**
	 * Returns the same text as CheckPDPre1Scripts130.
	 */
	public String getRuleDescription()
	{
		return "MTR/Ins Pre1 Scripts";
	}

	// ------------------------------------------------------------------------------------------
	/**
	 * Implement operation-level rule logic by sürcharging this method.
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException
	{
		// Get Pre1Script object from BROperation
		String pre1Script = operation.getResolvedPre1Script();
		// The families are tested in this order, and only the first match is checked. A script
		// matching both the BFI and DFI patterns is judged only against allowedBFIList.
		if (matchesAny(pre1Script, this.scriptsBFIList)) 
		{
			// The PD of the operation itself, not the main PD, must match the family's allowed
			// list. A miss adds one violation; a match adds one info message.
			if (!matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedBFIList))
				this.addRuleViolation(operation, "PD can not have pre1 script '" + pre1Script + "'");
			else
				this.addRuleInfo(operation, "PD is valid for script '" + pre1Script + "'");
		}
		else if (matchesAny(pre1Script, this.scriptsDFIList)) 
		{
			if (!matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedDFIList))
				this.addRuleViolation(operation, "PD can not have pre1 script '" + pre1Script + "'");
			else
				this.addRuleInfo(operation, "PD is valid for script '" + pre1Script + "'");
		}
		else if (matchesAny(pre1Script, this.scriptsEBIList)) 
		{
			if (!matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedEBIList))
				this.addRuleViolation(operation, "PD can not have pre1 script '" + pre1Script + "'");
			else
				this.addRuleInfo(operation, "PD is valid for script '" + pre1Script + "'");
		}
		else if (matchesAny(pre1Script, this.scriptsRWSList)) 
		{
			if (!matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedRWSList))
				this.addRuleViolation(operation, "PD can not have pre1 script '" + pre1Script + "'");
			else
				this.addRuleInfo(operation, "PD is valid for script '" + pre1Script + "'");
		}
		else if (matchesAny(pre1Script, this.scriptsSEMList)) 
		{
			if (!matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedSEMList))
				this.addRuleViolation(operation, "PD can not have pre1 script '" + pre1Script + "'");
			else
				this.addRuleInfo(operation, "PD is valid for script '" + pre1Script + "'");
		}
		else if (matchesAny(pre1Script, this.scriptsSKIPList)) 
		{
			// SKIP is the last family tried; scripts matching none of the six fall through to the
			// stepper checks.
			if (!matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedSKIPList))
				this.addRuleViolation(operation, "PD can not have pre1 script '" + pre1Script + "'");
			else
				this.addRuleInfo(operation, "PD is valid for script '" + pre1Script + "'");
		}
		else 
		{
				// substring(1,8) takes the seven characters at positions 1 to 7, skipping the
				// first. For a main PD such as 'XCMT10LP.01' it yields 'CMT10LP', which places the
				// operation in this group. An identifier shorter than eight characters makes
				// substring throw StringIndexOutOfBoundsException, and nothing here catches it.
				if (operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMT10LP") || 
						operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMT10SF") ||
						operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMS10SF") ||
						operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMS10LP") ||
						operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CCD10LP")) 
			{
				// A PD matching allowedSTPList on the PC layer needs a script from scriptsSTPList.
				// Because && short-circuits, the photo layer is read only for PDs that match. If
				// neither this nor the CA branch applies, nothing is recorded.
				if (matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedSTPList) && (operation.getMpdModPD().getPhotoLayerOI().identifier.equals("PC"))) 
				{
					if(!matchesAny(pre1Script, this.scriptsSTPList))
					{
						// A failure adds three separate violations: the layer message carrying the
						// module operation number, then two fixed follow-up notes.
						this.addRuleViolation(operation, "Pre1 script ID at " + operation.getModOperNumber() + " PC LAYER must be 'setStepperPre'.");
						this.addRuleViolation(operation, "Any violation, pls clarify with both PI route & litho owners on origin of violation and reason(s).");
						this.addRuleViolation(operation, "Confirm agreement before correct violation.");
					}
					else
                		this.addRuleInfo(operation, "Script is valid for PD '" + pre1Script + "'");
                }else if (matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedSTP2List) && (operation.getMpdModPD().getPhotoLayerOI().identifier.equals("CA"))) 
                {
					// The CA branch uses the STP2 lists for both the PD and the script.
					if(!matchesAny(pre1Script, this.scriptsSTP2List))
					{
						this.addRuleViolation(operation, "Pre1 script ID at " + operation.getModOperNumber() + " CA LAYER must be 'setStepperPre2'.");
						this.addRuleViolation(operation, "Any violation, pls clarify with both PI route & litho owners on origin of violation and reason(s).");
						this.addRuleViolation(operation, "Confirm agreement before correct violation.");
					}
					else
						this.addRuleInfo(operation, "Script is valid for PD '" + pre1Script + "'");
                }
			}		
			else if (operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CCD11LP") || 
					 operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMS11LP") ||
					 operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("CMS11SF") ||
					 operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("SOI12FS") ||
					 operation.getMainProcessDefinitionIdentifier().substring(1,8).equals("SOI12S0")) 
			{
                // In this second group the PC branch still picks PDs by allowedSTPList but
                // requires a script from scriptsSTP2List, whereas the first group requires
                // scriptsSTPList for PC.
                if (matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedSTPList) && (operation.getMpdModPD().getPhotoLayerOI().identifier.equals("PC"))) 
                {
                    if(!matchesAny(pre1Script, this.scriptsSTP2List))
					{
						this.addRuleViolation(operation, "Pre1 script ID at " + operation.getModOperNumber() + " PC LAYER must be 'setStepperPre2'.");
						this.addRuleViolation(operation, "Any violation, pls clarify with both PI route & litho owners on origin of violation and reason(s).");
						this.addRuleViolation(operation, "Confirm agreement before correct violation.");
					}
					else
                		this.addRuleInfo(operation, "Script is valid for PD '" + pre1Script + "'");
                }else if (matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedSTP2List) && (operation.getMpdModPD().getPhotoLayerOI().identifier.equals("CA"))) 
                {
					// CA works as in the first group, with both lists from STP2.
					if(!matchesAny(pre1Script, this.scriptsSTP2List))
					{
						this.addRuleViolation(operation, "Pre1 script ID at " + operation.getModOperNumber() + " CA LAYER must be 'setStepperPre2'.");
						this.addRuleViolation(operation, "Any violation, pls clarify with both PI route & litho owners on origin of violation and reason(s).");
						this.addRuleViolation(operation, "Confirm agreement before correct violation.");
					}
					else
						this.addRuleInfo(operation, "Script is valid for PD '" + pre1Script + "'");
                }else if (matchesAny(operation.getProcessDefinitionIdentifier(), this.allowedSTP2List) && (operation.getMpdModPD().getPhotoLayerOI().identifier.equals("RX"))) 
                {
					// RX is checked only in this group: it picks PDs by allowedSTP2List and
					// requires a script from scriptsSTPList. A PD or layer that fits no branch
					// records nothing.
					if(!matchesAny(pre1Script, this.scriptsSTPList))
					{
						this.addRuleViolation(operation, "Pre1 script ID at " + operation.getModOperNumber() + " RX LAYER must be 'setStepperPre'.");
						this.addRuleViolation(operation, "Any violation, pls clarify with both PI route & litho owners on origin of violation and reason(s).");
						this.addRuleViolation(operation, "Confirm agreement before correct violation.");
					}
					else
						this.addRuleInfo(operation, "Script is valid for PD '" + pre1Script + "'");
                }
            }
            else{
				// This info message goes only to a main PD outside both technology groups;
				// operations inside a group that fit no branch get no message.
				this.addRuleInfo(operation, "PD check not done for script '" + pre1Script + "'");
			}
		}
	}

	public String getRuleDocumentation() 
	{
		// The technology codes and layers named here describe the groups compared in applyRuleTo,
		// so a change to those literals should be matched in this text.
		String doc = "";
		doc += "If the resolved Pre1 Script matches any 'PRE1_SCRIPTS'\n";
		doc += "the PD id must match any 'ALLOWED_PD'\n";
		doc += "Applicable to Technology CMT10LP, CMT10SF. CMS10SF, CMS10LP and CCD10LP(65nm) with PC and CA Photolayers, PD start with 'LTHIPS*'\n";
		doc += "Applicable to Technology CCD11LP, CMS11LP, CMS11SF, SOI12FS and SOI12S0 (45/40nm) for RX,PC and CA Photolayer, PD start with 'LTHIPS*'.";
		return doc;
	}
}
