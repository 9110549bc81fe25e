/*
 * Business rule that compares the resolved queue time of an operation that has a module PD against
 * the queue time of the first process definition in each module of attached SPSR branches. It runs
 * the comparison for the branch attachment list of the MPD module PD and again for that of the
 * module PD. validateQTime cuts each queue-time string just before the character that precedes the
 * first '/'. It adds one violation, tagged MPD or MOD, per branch whose main PD id starts with 'd'
 * or 'B' and whose values differ. configure reads the BRANCHES patterns into prefixList.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Validate Queue Time between Main module and SPSR branches are consistent
 * 
 */
public class CheckQueueTimeConsistency extends BusinessRule {
	private List prefixList = null;

	private static final String PRM_BRANCHES = "BRANCHES";
	protected FlowReport flowReport;
	
	/**
	 * Description of the rule that is used for naming the rule violation type in the 'rule violation summary'.
	 */
	public String getRuleDescription() {
		return "Queue Time Inconsistency";
	}


	/**
	 * Configure properties that are stored in the rule registration in the database.
	 * <br><b>NOTE:</b> Override ONLY if the rule uses parameters.
	 * @param prop BRProperties
	 */
	protected void configure(BRProperties prop) {
		prefixList = prop.requireStringPatternList(PRM_BRANCHES);
	}

	/**
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#applyRuleTo(com.ibm.rb.client.tasks.rulesChecking.BROperation, int)
	 */
	public void applyRuleTo(BROperation oper, int index) throws SMException {
		if (oper.getModPD() == null) {
			return; // not a sub route oper
		}
		// A null or empty resolved queue time leaves nothing to compare, so the operation is
		// skipped before any branch list is read.
		if (oper.getResolvedQueueTimeAndOperation() == null || oper.getResolvedQueueTimeAndOperation().compareTo("") == 0) {
			return;
		}
		// The two lists are validated separately, so a mismatching branch present in both yields
		// two violations, one tagged MPD and one tagged MOD.
		SubRouteAttachmentList mpdBranchList = oper.getMpdModPD().getBranchAttachmentList();
		validateQTime(oper, mpdBranchList, "MPD");

		SubRouteAttachmentList modBranchList = oper.getModPD().getBranchAttachmentList();
		validateQTime(oper, modBranchList, "MOD");
	}

	private void validateQTime(BROperation oper, SubRouteAttachmentList branchList, String type) throws SMException {
		if (oper.getIdentifier().equals("PETH810STITrench.1")) {
			System.out.println("test");
		}
		boolean found = false;
		if (branchList.getSubRouteAttachmentCount() < 1) {
			return; // no sub route branchs
		}

		int i = 0, j, k;

		String qtime = "";
		if (!oper.getResolvedQueueTimeAndOperation().equals("")) {
			// For '30 /OP', indexOf returns 3 and substring(0, 2) gives '30'. A value with no '/'
			// gives substring(0, -2), which throws StringIndexOutOfBoundsException.
			qtime = oper.getResolvedQueueTimeAndOperation().substring(0, oper.getResolvedQueueTimeAndOperation().indexOf("/") - 1);
		}
		String id = "";
		// found is reset for each branch, so a branch reports at most one violation however many
		// of its modules mismatch.
		while (i < branchList.getSubRouteAttachmentCount()) {
			found = false;
			id = branchList.getSubRouteAttachment(i).getMainPDIdentifier();
			for (j = 0; j < branchList.getSubRouteAttachment(i).getSubRouteMainPD().getMPDModuleCount(); j++) {
				// The test depends only on the branch id, not on j, so for other ids the module
				// loop does nothing. An empty id makes substring throw.
				if (id.substring(0, 1).equals("d") || id.substring(0, 1).equals("B")) {
					// k only takes the value 0, so only the first process definition of each
					// module is compared.
					for (k = 0;k < 1; k++) {
						MPDModProcessDefinition mpdPD;
						mpdPD = branchList.getSubRouteAttachment(i).getSubRouteMainPD().getMPDModule(j).getModuleProcessDefinition(k);
						ModProcessDefinition modPD;
						modPD =branchList.getSubRouteAttachment(i).getSubRouteMainPD().getMPDModule(j).getModule().getModuleProcessOperation(k);
						Product prod=oper.getProduct();
						String spsrQtime="";
						modPD.getQueueTimeAndOperationArray(prod);
						// The MPD module value is preferred, and the module value is used only
						// when it is empty. When both are empty, spsrQtime stays empty and differs
						// from any non-empty qtime.
						if (!mpdPD.getQueueTimeAndOperation(prod).equals("")) {
						spsrQtime = mpdPD.getQueueTimeAndOperation(prod).substring(0,mpdPD.getQueueTimeAndOperation(prod).indexOf("/") - 1);
						}else if (!modPD.getQueueTimeAndOperation(prod).equals("")) {
							spsrQtime = modPD.getQueueTimeAndOperation(prod).substring(0,modPD.getQueueTimeAndOperation(prod).indexOf("/") - 1);
						}
						// Any single differing module marks the whole branch as mismatching.
						if (!qtime.equals(spsrQtime)) {
							found = true;
						}
					}
				}
			}
			if (found) {
				this.addRuleViolation(oper, new StringBuffer(type).append(" SPSR branch ").append(id).append(" DO NOT match with the Resolved Queue Time.").toString());
			}
			i++;
		}
	}

	
	public String getRuleDocumentation() {
		return "Queue Time between the MPDs/modules and the attached SPSR Branches must match";
	}
}
