/*
 * Checks each operation's process definition (PD) identifier against a set of configured PD
 * patterns and, for every pattern it matches, tests the operation's PD logical recipe (LR)
 * identifier against the paired LR pattern or pattern list. configure reads both sets of settings
 * into fields, and applyRuleTo reads those fields for each operation, so configure must run first
 * or the first matches call dereferences null. Each PD pattern is tested on its own, so one
 * operation can yield several info or violation entries, and an operation with no logical recipe
 * yields none.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Each PD_* field is paired with the LR_* field of the same suffix, except that PD_PCLN is paired
 * with LR_PWET and PD_PCVD with LR_PINS.
 */
public class CheckForSameWorkarea_90 extends BusinessRule {
    //----------------------------------------------------------
    //Used patterns.
    private StringPattern PD_PCLNList = null;

    private StringPattern PD_PCMPList = null;

    private StringPattern PD_PCVDList = null;

    private StringPattern PD_PFRNList = null;

    private StringPattern PD_PDIFList = null;

    private StringPattern PD_PETHList = null;

    private StringPattern PD_PIMPList = null;

    private StringPattern PD_PLTHList = null;

    private StringPattern PD_PMTR_DICDList = null;

    private StringPattern PD_PMTR_DIList = null;

    private StringPattern PD_PMTR_FICDList = null;

    private StringPattern PD_PMTR_OVLList = null;

    private StringPattern PD_PMTR_FIList = null;

    private StringPattern PD_PLTList = null;

    private StringPattern PD_PMTLList = null;

    private StringPattern PD_PYDFIList = null;

    private StringPattern PD_PYBFIList = null;

    private StringPattern PD_PYRWSList = null;

    private StringPattern PD_PYSEMList = null;

    private StringPattern PD_PYETList = null;

    private StringPattern PD_POQAList = null;

    private StringPattern PD_PPCList = null;

    private StringPattern PD_PTKYList = null;

    private StringPattern PD_PXXWfrStartList = null;

    /**
     * Used twice in applyRuleTo: to keep matching PDs out of the PDIF check, and to select PDs for
     * the FoupChg check.
     */
    private StringPattern PD_FoupChgList = null;

    /**
     * LR-side settings held as pattern lists, and applyRuleTo passes each whole list to
     * matchesAny; the six List fields are LR_PWET, LR_PMTL, LR_PCMP, LR_PINS, LR_PFRN and LR_PDIF.
     */
    private List LR_PWETList = null;

    private List LR_PMTLList = null;

    private List LR_PCMPList = null;

    private List LR_PINSList = null;

    private List LR_PFRNList = null;

    private List LR_PDIFList = null;

    /**
     * Single-pattern LR settings, each tested with matches directly against the logical recipe
     * identifier.
     */
    private StringPattern LR_PETHList = null;

    private StringPattern LR_PIMPList = null;

    private StringPattern LR_PLTHList = null;

    private StringPattern LR_PMTR_DICDList = null;

    private StringPattern LR_PMTR_DIList = null;

    private StringPattern LR_PMTR_FICDList = null;

    private StringPattern LR_PMTR_OVLList = null;

    private StringPattern LR_PMTR_FIList = null;

    private StringPattern LR_PLTList = null;

    private StringPattern LR_PYDFIList = null;

    private StringPattern LR_PYBFIList = null;

    private StringPattern LR_PYRWSList = null;

    private StringPattern LR_PYSEMList = null;

    private StringPattern LR_PYETList = null;

    private StringPattern LR_POQAList = null;

    private StringPattern LR_PPCList = null;

    private StringPattern LR_PTKYList = null;

    private StringPattern LR_PXXWfrStartList = null;

    /**
     * Consulted only for PDs that match PD_FoupChg.
     */
    private StringPattern LR_FoupChgList = null;

    //the property names
    private static final String PRM_LR_PWET = "LR_PWET";

    private static final String PRM_LR_PCMP = "LR_PCMP";

    private static final String PRM_LR_PINS = "LR_PINS";

    private static final String PRM_LR_PFRN = "LR_PFRN";

    /**
     * The LR_PRTP key fills LR_PDIFList in configure; no field carries the PRTP name.
     */
    private static final String PRM_LR_PRTP = "LR_PRTP";

    /**
     * Keys do not always repeat the field suffix: the ETH pair is read from the LR_PRIE and
     * PD_PRIE keys, the IMP pair from LR_PION and PD_PION, and the YET pair from LR_PILT and
     * PD_PILT, so the rule's settings must use these key strings.
     */
    private static final String PRM_LR_PETH = "LR_PRIE";

    private static final String PRM_LR_PIMP = "LR_PION";

    private static final String PRM_LR_PLTH = "LR_PLTH";

    private static final String PRM_LR_PMTR_DICD = "LR_PMTR_DICD";

    private static final String PRM_LR_PMTR_FICD = "LR_PMTR_FICD";

    private static final String PRM_LR_PMTR_OVL = "LR_PMTR_OVL";

    private static final String PRM_LR_PMTR_FI = "LR_PMTR_FI";

    private static final String PRM_LR_PMTR_DI = "LR_PMTR_DI";

    private static final String PRM_LR_PMTL = "LR_PMTL";

    private static final String PRM_LR_PLT = "LR_PLT";

    private static final String PRM_LR_PYDFI = "LR_PYDFI";

    private static final String PRM_LR_PYBFI = "LR_PYBFI";

    private static final String PRM_LR_PYRWS = "LR_PYRWS";

    private static final String PRM_LR_PYSEM = "LR_PYSEM";

    private static final String PRM_LR_PYET = "LR_PILT";

    private static final String PRM_LR_POQA = "LR_POQA";

    private static final String PRM_LR_PPC = "LR_PPC";

    private static final String PRM_LR_PTKY = "LR_PTKY";

    private static final String PRM_LR_PXXWfrStart = "LR_PXXWfrStart";

    private static final String PRM_LR_FoupChg = "LR_FoupChg";

    /**
     * The PCLN and PCVD PD patterns are read from the PD_PWET and PD_PINS keys, the same suffixes
     * as the LR settings they are paired with in applyRuleTo.
     */
    private static final String PRM_PD_PCLN = "PD_PWET";

    private static final String PRM_PD_PCMP = "PD_PCMP";

    private static final String PRM_PD_PCVD = "PD_PINS";

    private static final String PRM_PD_PRTP = "PD_PRTP";

    private static final String PRM_PD_PFRN = "PD_PFRN";

    private static final String PRM_PD_PETH = "PD_PRIE";

    private static final String PRM_PD_PIMP = "PD_PION";

    private static final String PRM_PD_PLTH = "PD_PLTH";

    private static final String PRM_PD_PMTR_DICD = "PD_PMTR_DICD";

    private static final String PRM_PD_PMTR_FICD = "PD_PMTR_FICD";

    private static final String PRM_PD_PMTR_OVL = "PD_PMTR_OVL";

    private static final String PRM_PD_PMTR_FI = "PD_PMTR_FI";

    private static final String PRM_PD_PMTR_DI = "PD_PMTR_DI";

    private static final String PRM_PD_PMTL = "PD_PMTL";

    private static final String PRM_PD_PLT = "PD_PLT";

    private static final String PRM_PD_PYDFI = "PD_PYDFI";

    private static final String PRM_PD_PYBFI = "PD_PYBFI";

    private static final String PRM_PD_PYRWS = "PD_PYRWS";

    private static final String PRM_PD_PYSEM = "PD_PYSEM";

    private static final String PRM_PD_PYET = "PD_PILT";

    private static final String PRM_PD_POQA = "PD_POQA";

    private static final String PRM_PD_PPC = "PD_PPC";

    private static final String PRM_PD_PTKY = "PD_PTKY";

    private static final String PRM_PD_PXXWfrStart = "PD_PXXWfrStart";

    private static final String PRM_PD_FoupChg = "PD_FoupChg";

    // Override to indicate what this rule applies to
    public String getRuleDescription() {
        // Short label for the rule; getRuleDocumentation returns the longer explanation.
        return "PD/LR Same Workarea";
    }

    // Override to read the PD and LR patterns from the rule configuration.
    protected void configure(BRProperties properties) {
        // The six LR settings that fill List fields use requireStringPatternList, so each may hold
        // several patterns; every other LR setting and every PD setting uses requireStringPattern
        // and holds one.
        LR_PWETList = properties.requireStringPatternList(PRM_LR_PWET);
        LR_PCMPList = properties.requireStringPatternList(PRM_LR_PCMP);
        LR_PINSList = properties.requireStringPatternList(PRM_LR_PINS);

        LR_PFRNList = properties.requireStringPatternList(PRM_LR_PFRN);
        LR_PDIFList = properties.requireStringPatternList(PRM_LR_PRTP);
        LR_PETHList = properties.requireStringPattern(PRM_LR_PETH);
        LR_PIMPList = properties.requireStringPattern(PRM_LR_PIMP);
        LR_PLTHList = properties.requireStringPattern(PRM_LR_PLTH);
        LR_PMTR_DICDList = properties.requireStringPattern(PRM_LR_PMTR_DICD);
        LR_PMTR_DIList = properties.requireStringPattern(PRM_LR_PMTR_DI);
        LR_PMTR_FICDList = properties.requireStringPattern(PRM_LR_PMTR_FICD);
        LR_PMTR_OVLList = properties.requireStringPattern(PRM_LR_PMTR_OVL);
        LR_PMTR_FIList = properties.requireStringPattern(PRM_LR_PMTR_FI);
        // LR_PMTL is read as a list even though its PD counterpart PD_PMTL is read as a single
        // pattern.
        LR_PMTLList = properties.requireStringPatternList(PRM_LR_PMTL);
        LR_PLTList = properties.requireStringPattern(PRM_LR_PLT);
        LR_PYDFIList = properties.requireStringPattern(PRM_LR_PYDFI);
        LR_PYBFIList = properties.requireStringPattern(PRM_LR_PYBFI);
        LR_PYRWSList = properties.requireStringPattern(PRM_LR_PYRWS);
        LR_PYSEMList = properties.requireStringPattern(PRM_LR_PYSEM);
        LR_PYETList = properties.requireStringPattern(PRM_LR_PYET);
        LR_POQAList = properties.requireStringPattern(PRM_LR_POQA);
        LR_PPCList = properties.requireStringPattern(PRM_LR_PPC);
        LR_PTKYList = properties.requireStringPattern(PRM_LR_PTKY);
        LR_PXXWfrStartList = properties.requireStringPattern(PRM_LR_PXXWfrStart);
        LR_FoupChgList = properties.requireStringPattern(PRM_LR_FoupChg);

        // Each PD pattern decides whether its paired LR check in applyRuleTo runs at all for an
        // operation.
        PD_PCLNList = properties.requireStringPattern(PRM_PD_PCLN);
        PD_PCMPList = properties.requireStringPattern(PRM_PD_PCMP);
        PD_PCVDList = properties.requireStringPattern(PRM_PD_PCVD);

        PD_PFRNList = properties.requireStringPattern(PRM_PD_PFRN);
        PD_PDIFList = properties.requireStringPattern(PRM_PD_PRTP);
        PD_PETHList = properties.requireStringPattern(PRM_PD_PETH);
        PD_PIMPList = properties.requireStringPattern(PRM_PD_PIMP);
        PD_PLTHList = properties.requireStringPattern(PRM_PD_PLTH);
        PD_PMTR_DICDList = properties.requireStringPattern(PRM_PD_PMTR_DICD);
        PD_PMTR_DIList = properties.requireStringPattern(PRM_PD_PMTR_DI);
        PD_PMTR_FICDList = properties.requireStringPattern(PRM_PD_PMTR_FICD);
        PD_PMTR_OVLList = properties.requireStringPattern(PRM_PD_PMTR_OVL);
        PD_PMTR_FIList = properties.requireStringPattern(PRM_PD_PMTR_FI);
        PD_PMTLList = properties.requireStringPattern(PRM_PD_PMTL);
        PD_PLTList = properties.requireStringPattern(PRM_PD_PLT);
        PD_PYDFIList = properties.requireStringPattern(PRM_PD_PYDFI);
        PD_PYBFIList = properties.requireStringPattern(PRM_PD_PYBFI);
        PD_PYRWSList = properties.requireStringPattern(PRM_PD_PYRWS);
        PD_PYSEMList = properties.requireStringPattern(PRM_PD_PYSEM);
        PD_PYETList = properties.requireStringPattern(PRM_PD_PYET);
        PD_POQAList = properties.requireStringPattern(PRM_PD_POQA);
        PD_PPCList = properties.requireStringPattern(PRM_PD_PPC);
        PD_PTKYList = properties.requireStringPattern(PRM_PD_PTKY);
        PD_PXXWfrStartList = properties.requireStringPattern(PRM_PD_PXXWfrStart);
        PD_FoupChgList = properties.requireStringPattern(PRM_PD_FoupChg);
    }

    // Override to contain the rule's functionality.
    public void applyRuleTo(BROperation op, int pos) throws SMException {
        // The PD identifier is read once and reused by every PD test below, while the logical
        // recipe is fetched again in each block.
        String pdId = op.getProcessDefinitionIdentifier();

        // Each block has the same shape: only when the PD matches and a logical recipe exists is
        // anything recorded, an info entry if the LR matches and a violation otherwise. Example: a
        // pdId matching PD_PCLN whose LR identifier matches no pattern in LR_PWETList gives the
        // violation "LR does not match the operation".
        if (PD_PCLNList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            // List-valued LR settings go through the inherited matchesAny, which receives the
            // whole list rather than one pattern.
            if (matchesAny(op.getPDLogicalRecipe().getIdentifier(), LR_PWETList))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }

        // The blocks are separate ifs, not else branches, so a PD matching both PD_PMTL and
        // PD_PCMP is checked against both LR settings and can collect an info from one and a
        // violation from the other.
        if (PD_PMTLList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (matchesAny(op.getPDLogicalRecipe().getIdentifier(), LR_PMTLList))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }

        if (PD_PCMPList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (matchesAny(op.getPDLogicalRecipe().getIdentifier(), LR_PCMPList))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }

        // PD_PCVD is checked against the LR_PINS list, not against an LR field of its own name.
        if (PD_PCVDList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (matchesAny(op.getPDLogicalRecipe().getIdentifier(), LR_PINSList))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        // PDs that also match PD_FoupChg skip this check. Example: a PD matching both PD_PDIF and
        // PD_FoupChg is never tested against LR_PDIF; the last block tests it against LR_FoupChg
        // instead, so an LR that matches LR_PDIF but not LR_FoupChg still yields a violation.
        if (PD_PDIFList.matches(pdId) && !PD_FoupChgList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (matchesAny(op.getPDLogicalRecipe().getIdentifier(), LR_PDIFList))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PFRNList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (matchesAny(op.getPDLogicalRecipe().getIdentifier(), LR_PFRNList))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        // From here on the LR side is a single StringPattern, so matches is called on it directly
        // instead of matchesAny.
        if (PD_PETHList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PETHList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PIMPList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PIMPList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PLTHList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PLTHList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        // The five PMTR pairs (DICD, DI, FICD, OVL, FI) are independent, so a PD matching both
        // PD_PMTR_DI and PD_PMTR_DICD is checked against both LR patterns.
        if (PD_PMTR_DICDList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PMTR_DICDList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PMTR_DIList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PMTR_DIList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }

        if (PD_PMTR_FICDList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PMTR_FICDList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PMTR_OVLList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PMTR_OVLList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PMTR_FIList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PMTR_FIList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (pdId.equals("PLTM2P.1")) {
            System.out.println("A");
        }
        if (PD_PLTList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PLTList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PYDFIList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PYDFIList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PYBFIList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PYBFIList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PYRWSList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PYRWSList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PYSEMList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PYSEMList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        // This is the YET pair read from the PD_PILT and LR_PILT keys.
        if (PD_PYETList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PYETList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_POQAList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_POQAList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PPCList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PPCList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PTKYList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PTKYList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        if (PD_PXXWfrStartList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_PXXWfrStartList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
        // This block runs whether or not PD_PDIF matched, and for PDs that match PD_FoupChg it
        // takes the place of the PDIF check.
        if (PD_FoupChgList.matches(pdId) && op.getPDLogicalRecipe() != null) {
            if (LR_FoupChgList.matches(op.getPDLogicalRecipe().getIdentifier()))
                addRuleInfo(op, "LR match required");
            else
                addRuleViolation(op, "LR does not match the operation");
        }
    }

    // Override to contain an explanation for what the rule
    // does, when it might be violated, and what to do to
    // fix the situation.
    public String getRuleDocumentation() {
        // The text describes the PD* and LR* settings in general terms rather than naming each
        // pair.
        return "The PD id match an entry in 'PD*',the LR ID must match an entry in 'LR*'\n";
    }
}
