/*
 * Runs three YDD branch checks per operation in order. The module-level and MPD-level checks
 * require each attached subroute whose main PD id starts with BY to follow a PYSEM operation and
 * to join back at this operation's own number. The third check runs only at a PD starting with PYB
 * or PYD. It scans the following operations for normal, 25 and 100 BY branches whose names carry
 * that step's key.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.List;

/**
 * @description <B>getRuleDescription</B> -- Return a brief phrase describing the rule <br>
 *              <B>applyRuleTo</B> -- This method issues the rule fail messages if necessary. <br>
 *              <B>getRuleDocumentation</B> -- Return a specific documentation of the rule, main
 *              purpose is to clarify the rule.
 */
public class CheckYDDBranch extends BusinessRule {
    boolean PLTH_found = false;
    /**
     * Set at each PYB or PYD step in validateBrConsistency and read in the same call, inside the
     * normal-branch message.
     */
    private String PYB_OPNO = "";

    public String getRuleDescription() {
	return "YDD branches Split and Joining Step";
    }

    public void applyRuleTo(BROperation operation, int index) throws SMException {
	validateModBr(operation, operation.getModPD(), "Module", index);
	validateMpdBr(operation, operation.getMpdModPD(), "MPD", index);
	validateBrConsistency(operation, index);
    }

    private void validateModBr(BROperation operation, ModProcessDefinition modPD, String type,
	    int index) throws SMException {
	// A null PD skips the check. Each attachment is judged on its own, so two BY attachments on
	// one operation with a non-PYSEM predecessor give two messages.
	if (modPD != null) {
	    for (int i = 0; i < modPD.getBranchAttachmentList().getSubRouteAttachmentCount(); i++) {
		if (modPD.getBranchAttachmentList().getSubRouteAttachment(i).getSubRouteMainPD()
			.getIdentifier().length() != 0) {
		    // The preceding operation (index - 1) must start with PYSEM.
		    if (modPD.getBranchAttachmentList().getSubRouteAttachment(i).getSubRouteMainPD()
			    .getIdentifier().startsWith("BY")) { // Check if the subroute
									     // is YDD branch
			BROperation op = getBusinessRuleEngine().getOperationAt(index - 1);
			if (!op.getIdentifier().startsWith("PYSEM")) { // Check YDD
										   // Branch does
										   // not attach
										   // at PYSEM
										   // operation
			    addRuleViolation(
				    operation,
				    type
					    + "-YDD Branch "
					    + modPD.getBranchAttachmentList()
						    .getSubRouteAttachment(i).getSubRouteMainPD()
						    .getIdentifier()
					    + " does not attach at the next step of PYSEM oper.");
			} else {
			    // This is reached only when the predecessor is a PYSEM operation. The joining
			    // operation number must equal this PD's own operation number, compared as strings.
			    if (!modPD.getBranchAttachmentList().getSubRouteAttachment(i)
				    .getJoiningOperationNumber().equals(modPD.getOperationNumber())) {
				addRuleViolation(
					operation,
					type
						+ "-YDD Branch "
						+ modPD.getBranchAttachmentList()
							.getSubRouteAttachment(i).getSubRouteMainPD()
							.getIdentifier()
						+ " does not join back to the same step.");
			    }
			}

		    }
		}
	    }
	}
    }

    /**
     * Uses the same logic as validateModBr, but compares the joining number with getModOperNumber
     * of the MPD-level PD.
     */
    private void validateMpdBr(BROperation operation, MPDModProcessDefinition mpdPD, String type,
	    int index) throws SMException {
	if (mpdPD != null) {
	    for (int i = 0; i < mpdPD.getBranchAttachmentList().getSubRouteAttachmentCount(); i++) {
		if (mpdPD.getBranchAttachmentList().getSubRouteAttachment(i).getSubRouteMainPD()
			.getIdentifier().length() != 0) {
		    if (mpdPD.getBranchAttachmentList().getSubRouteAttachment(i).getSubRouteMainPD()
			    .getIdentifier().startsWith("BY")) { // Check if the subroute
									     // is YDD branch
			BROperation op = getBusinessRuleEngine().getOperationAt(index - 1);
			if (!op.getIdentifier().startsWith("PYSEM")) { // Check YDD
										   // Branch does
										   // not attach
										   // at PYSEM
										   // operation
			    addRuleViolation(
				    operation,
				    type
					    + "-YDD Branch "
					    + mpdPD.getBranchAttachmentList()
						    .getSubRouteAttachment(i).getSubRouteMainPD()
						    .getIdentifier()
					    + " does not attach at the next step of PYSEM oper.");
			} else {
			    if (!mpdPD.getBranchAttachmentList().getSubRouteAttachment(i)
				    .getJoiningOperationNumber().equals(mpdPD.getModOperNumber())) {
				addRuleViolation(
					operation,
					type
						+ "-YDD Branch "
						+ mpdPD.getBranchAttachmentList()
							.getSubRouteAttachment(i).getSubRouteMainPD()
							.getIdentifier()
						+ " does not join back to the same step.");
			    }
			}

		    }
		}
	    }
	}
    }

    private void validateBrConsistency(BROperation operation, int index) throws SMException {

	// Check if the PD is a PYB/PYD YDD step
	String pdId = operation.getProcessDefinitionIdentifier();
	String PYB_PDID = "";
	if (pdId.startsWith("PYB") || pdId.startsWith("PYD")) {
	    // The key is the text from position 2 up to the last '.'; for PYB123.01 it is B123. The id
	    // must contain a '.', or substring throws StringIndexOutOfBoundsException.
	    PYB_PDID = pdId.substring(2, pdId.lastIndexOf("."));
	    PYB_OPNO = operation.getModOperNumber();
	}
	if (!PYB_PDID.equals("") && PYB_PDID.length() != 0) {
	    // Check over for all the operations underneath for consistency branches
	    int p = getBusinessRuleEngine().getOperationCount();
	    boolean violation_found = false;
	    String op_temp = "";
	    // The loop starts at index but skips it, so only the operations after this step are
	    // scanned, up to the end of the list or a break.
	    for (int i = index; i < p; i++) {
		if (i != index) {
		    BROperation op = getBusinessRuleEngine().getOperationAt(i);
		    // check valid branch list
		    String brArray[][] = op.getBranchRouteArray();
		    // Reaching the next PYB or PYD step ends this step's scan.
		    if (op.getProcessDefinitionIdentifier().startsWith("PYB")
			    || op.getProcessDefinitionIdentifier().startsWith("PYD"))
			break;
		    // The counters are reset for each scanned operation, so all three branches must sit on
		    // one operation to satisfy the check.
		    List br_list2 = new ArrayList();
		    int br_cnt = 0;
		    int br_cnt_25 = 0;
		    int br_cnt_100 = 0;
		    String id = "";
		    boolean found_BY = false;
		    String normal_br = "";
		    boolean normal_vio = false;
		    for (int j = 0; j < brArray.length; j++) {
			// Column 1 of each branch row holds the branch id. Ids not starting with BY are
			// ignored.
			id = brArray[j][1];
			if (id.startsWith("BY")) {
			    // The suffix test is textual: BYB123_25.01 counts as the 25 branch because the two
			    // characters before the last '.' are 25. The 100 test then looks at the three
			    // characters before the '.'.
			    if (id.substring(id.lastIndexOf(".") - 2, id.lastIndexOf(".")).equals("25")) {
				found_BY = true;
				br_cnt_25 = 1;
			    } else if (id.substring(id.lastIndexOf(".") - 3, id.lastIndexOf(".")).equals(
				    "100")) {
				found_BY = true;
				br_cnt_100 = 1;
			    } else if (br_cnt == 0
				    && !id.substring(2, id.lastIndexOf(".")).equals(PYB_PDID)) {
				// A mismatched name is recorded only while no matching normal branch has been
				// seen. Once br_cnt is 1, later such ids fall into the else and count as normal.
				normal_vio = true;
				normal_br = id;
			    } else {
				found_BY = true;
				br_cnt = 1;
			    }

			}

		    }
		    // The message is raised only if no matching normal branch appeared on the operation.
		    // For example, under key B123 the ids BYX1.01 then BYB123.01 give no message, because
		    // br_cnt ends at 1.
		    if (br_cnt == 0 && normal_vio) {
			addRuleViolation(op, "Normal YDD Branch " + normal_br
				+ "must match Scan Step at " + PYB_OPNO);
			violation_found = true;
		    }
		    // Any BY branch makes the full set of normal, 25 and 100 mandatory on that operation.
		    // This message is skipped after a naming message, and when it is raised the scan still
		    // continues.
		    if (found_BY && (br_cnt != 1 || br_cnt_25 != 1 || br_cnt_100 != 1)) {
			if (!violation_found) {
			    addRuleViolation(op, "Normal, 25 and 100 YDD Branches must be attached together.");
			}
		    } else {
			if (br_cnt == 1 && br_cnt_25 == 1 && br_cnt_100 == 1) {
			    break;
			}
		    }
		    // A naming violation ends the scan, so each YDD step gets at most one naming message.
		    if (violation_found) {
			break;
		    }
		}
	    }
	}

    }

    public String getRuleDocumentation() {
	return "All the YDD Branch(BY*) must only attach at the next step of PYSEM* operation and must join back the same step."
		+ "YDD step start with 'PYB' or 'PYD' must match with the corresponding Normal BY* subroutes naming convention and the 3 BY* branches(normal, 25 and 100) must be exist together.";
    }

}
