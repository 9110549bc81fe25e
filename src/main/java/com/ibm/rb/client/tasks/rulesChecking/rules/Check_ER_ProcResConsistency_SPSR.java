/*
 * Builds the data for an ER/process-resource consistency check on operations that have a resolved
 * logical recipe. applyRuleTo reads the LR id and creates a FlowReport from the operation's main
 * process definition and product the first time it is needed. It then pairs the report with the
 * operation's MPD module and module PD to fetch a String matrix from FlowReportOperation, and
 * loops over the LR's process resource rows. applyRuleTo adds no violation or info message itself.
 * getRuleDocumentation returns the PD, department, LR and ER tool-type tables the check refers to.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.siview.sm.SMException;

public class Check_ER_ProcResConsistency_SPSR extends BusinessRule {
	/**
	 * Kept per rule instance: null until the first operation with a resolved LR reaches
	 * applyRuleTo, then reused for every later call, so all operations share the report built from
	 * that first operation's main process definition and product.
	 */
	protected FlowReport flowReport;

	public String getRuleDescription() {
		return "ER/Process Resources Consistency";
	}
	
	public void applyRuleTo(BROperation operation, int index)
			throws SMException {

		// Operations with no resolved logical recipe leave without any violation or info.
		if (operation.getPDLogicalRecipe() == null) {
			return;
		}

		String lrId = operation.getPDLogicalRecipe()
				.getLogicalRecipe().getIdentifier();
		if (flowReport == null) {
			//at this point create the flow report 
			MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
			Product prod = operation.getProduct();
			flowReport = new FlowReport(mProcDef, prod);
		}	
		// Pairs this operation's MPD module and module PD with the shared report so that
		// getLogicalRecipeArray can return a two-dimensional String array.
		FlowReportOperation frp = new FlowReportOperation(flowReport,0,operation.getMpdModule(),operation.getModPD());
		String erList[][] = frp.getLogicalRecipeArray();
		
		// Count of process resource rows on the resolved LR; the loop below runs that many times.
		int numPRs = operation.getPDLogicalRecipe()
			.getLogicalRecipe().getProcResourcesArray_row().size();
		for (int j = 0; j < numPRs; j++) {
		}

	}
	
	/**
	 * Returns fixed, tab-aligned text: a table of PD id, department, LR id and ER tool-type
	 * patterns, followed by a second table headed for all technologies.
	 */
	public String getRuleDocumentation() {
		return "The PD ids must match the corresponding resolved LRs.\n"
		+ "If PD matches the resolved LRs, then it must match the corresponding ERs. \n"
		+ "110/130, \n"
		+ "PD ID               \t\t\tDepartment ID\tLR ID\t\t\tTool type in ER \n"
		+ "PLTH8XXLaserMark/ePLTH*LaserMark*\tMASK\t\tLPSN*/eLPSN*\t\tLLSR* \n"
		+ "ePLTH*            \t\t\tMASK\t\teLTH*\t\t\tL*(except LLSR* & LCOA/LRCT/LRCP/LSCP/LOVL/LMAC/LNTK*) \n"
		+ "ePMTR*CD*/PMTR*CD*(a)\t\t\tMASK\t\teMTR*CD*/MTR*CD*    \tMSEM* \n"
		+ "ePMTR*OVL*/PMTR*OVL*(b)\t\t\tMASK\t\teMTROVL*/MTROVL*\tLOVL* \n"
		+ "ePMTR*DI*/PMTR*DI*(c)    \t\tNIL\t\teMTRINS*/MTRINS*  \tLMAC/LSCP/PSCP \n"
		+ "ePMTR*FI*/PMTR*FI*(d)    \t\tNIL\t\tePI*/PI*\t\tPMAC/LSCP/PSCP \n"
		+ "ePMTR* (except a,b,c,d)\t\t\t\t\t\t\t\tMFLM* \n"
		+ "ePCLN*Thk*               \t\tCLEAN\t\tCPF*\t\t\tMFLM* \n"
		+ "PYET*                    \t\tETEST\t\tILT*\t\t\tYEET* \n"
		+ "e*                    \t\t\tCLEAN\t\tCE*/CPF*\t\tC*(except CCST*)\n"
		+ "e*               \t\t\tCMP\t\tePE*\t                P*(except PMAC/PSCP/PFPK/PHRP*) \n"
		+ "e*                   \t\t\tCVD\t\teFED*/eFPD*\t\tF*(except"
		+ "FCOD/FCUD/FTBM/FWPG/FECP/FALD*& FDOP/FFLM/FFSM/FRSM/FTXR*)\n"
		+ "e*\t\t\t\t\tPVD\t\teFPM*\t\t\tFCOD/FCUD/FTBM/FWPG/FECP/FALD* \n"
		+ "e*            \t\t\t\tDIFF\t\tDS*/DP*\t\t\tD*(except DMET*/DUMMY*/Dummy*/DQSO/DMSO/DFON/DFQC*) \n"
		+ "e*\t\t\t\t\tETCH\t\teEE*\t\t\tE* \n"
		+ "e*               \t\t\tIMP\t\teIR*/eIZ*/eION*/ION*\tI*(except IIIM/IRSM*) \n"
		+ "\n"
		+ "All technologies, \n"		
		+ "PD id                  LR id \t\t\tTool type in ER \n"
		+ "P/BYBFI*               YK* \t\t\tYBFI* \n"
		+ "P/BYDFI*               YA-YD/YP*\t\tYDFI* \n"
		+ "P/BYSEM*               YS* \t\t\tYSEM* \n"
		+ "P/BYEBI *              YE* \t\t\tYEBI* \n"
		+ "P/BYRWS *              YR* \t\t\tYRWS* \n"
		+ "MHSDIFFE*              FE* \t\t\tASMS* \n"
		+ "MHSDIFBE*              BE* \t\t\tASMS/GSMS* \n"
		+ "DISPOBE2BE*            BE2BE* \t\t\tASMS* \n"
		+ "DISPO*                 DISPO*/CULINE*  \t\tVDUMMY01 \n"
		+ "POQA*                  OQA/QA* \t\t\tQ* \n"
		+ "PPC*                   PstFabPK\t\t\tJTRA/PFPK \n"
		+ "PTKY*                  TKY* \t\t\tBKED/K* \n"
		+ "PXXWfrStart            MFG* \t\t\tDUMMY1; \n";
	}


}
