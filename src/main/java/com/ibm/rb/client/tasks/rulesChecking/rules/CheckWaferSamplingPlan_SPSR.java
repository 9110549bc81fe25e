/*
 * Decides whether any logical recipe row for the operation has a column-0 value that matches the
 * configured PD_TOOL patterns. It then requires a Measurement PD to have such a match and filled
 * sampling user data, and any other PD to have no match and no sampling values. configure must run
 * before applyRuleTo because it loads the pattern list. The flow report is built on the first
 * applyRuleTo call and kept for later calls on the same instance.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.List;

public class CheckWaferSamplingPlan_SPSR extends BusinessRule {

    /**
     * Null until the first applyRuleTo call. After that it is reused, so every later operation is
     * read through the report built from the first operation's main process definition and
     * product.
     */
    protected FlowReport flowReport;
    List pdToolList = null;

    protected void configure(BRProperties properties) {
        pdToolList = properties.requireStringPatternList(PRM_PD_TOOL);
    }

    public String getRuleDescription() {
        return "Wafer Sampling Plan";
    }

    //validate if WAFER_SAMPLING_PLAN pulldown must be populated for PD type = Measurement 
    public void applyRuleTo(BROperation operation, int index) throws SMException {

        ProcessDefinition pd = operation.getProcessDefinition();
        userDataSet_struct uds[];
        String pdType;
        boolean found = false;

        pdType = operation.getProcessType();
        if (flowReport == null) {
            MainProcessDefinition mProcDef = operation.getMainProcessDefinition();
            Product prod = operation.getProduct();
            this.flowReport = new FlowReport(mProcDef, prod);
        }
        // Only column 0 of each row returned by getLogicalRecipeArray is matched below.
        FlowReportOperation frp = new FlowReportOperation(this.flowReport, 0, operation.getMpdModule(), operation.getModPD());
        String erList[][] = frp.getLogicalRecipeArray();
        // The loop stops at the first row that matches any PD_TOOL pattern. An empty array leaves
        // found false, which is a mismatch for a Measurement PD and passes the tool check for any
        // other type.
        for (int h = 0; h < erList.length; h++) {
            if (this.matchesAny(erList[h][0], pdToolList)) {
                found = true;
                break;
            }
        }

        // The comparison is exact and case-sensitive, so only the type string "Measurement" takes
        // this branch.
        if (pdType.equals("Measurement")) {
            if (found) {
                uds = pd.getUserDataSet_struct();
                // Only entries present in the user data are checked, so a Measurement PD with no
                // WAFER_SAMPLING_PLAN entry at all raises nothing here.
                for (int i = 0; i < uds.length; i++) {
                    if (uds[i].name.equals("WAFER_SAMPLING_PLAN") && StringUtilities.isEmpty(uds[i].value)) {
                        addRuleViolation(operation, "PD has invalid User Data: " + uds[i].name + "='" + uds[i].value + "'");
                    }
                    if (uds[i].name.equals("WAFER_SELECT_COUNT")) {
                        if (!StringUtilities.isEmpty(uds[i].value)) {
                            // A count of "0" is flagged, and so is an empty one. A non-numeric
                            // value is flagged as well.
                            if (StringUtilities.intFor(uds[i].value, 0) == 0)
                                addRuleViolation(operation, "PD has invalid User Data: " + uds[i].name + "=" + uds[i].value);
                        } else
                            addRuleViolation(operation, "PD has invalid User Data: " + uds[i].name + "=" + uds[i].value);
                    }
                }
            } else {
                addRuleViolation(operation, "Mismatch between PD Type and ER Tools");
            }

        } else {
            // A non-measurement PD must not match a tool. When it has none, a non-empty
            // WAFER_SAMPLING_PLAN is flagged.
            if (!found) {
                uds = pd.getUserDataSet_struct();
                for (int i = 0; i < uds.length; i++) {
                    if (uds[i].name.equals("WAFER_SAMPLING_PLAN") && !StringUtilities.isEmpty(uds[i].value)) {
                        addRuleViolation(operation, "PD has invalid User Data: " + uds[i].name + "='" + uds[i].value + "'");
                    }
                    // Here an empty value or "0" passes and any other count is flagged. The
                    // isEmpty test runs first, and a non-numeric count is flagged too.
                    if (uds[i].name.equals("WAFER_SELECT_COUNT") && !StringUtilities.isEmpty(uds[i].value) && StringUtilities.intFor(uds[i].value, -1) != 0)
                        addRuleViolation(operation, "PD has invalid User Data: " + uds[i].name + "=" + uds[i].value);
                }
            } else {
                addRuleViolation(operation, "Mismatch between PD Type and ER Tools");
            }

        }
    }

    public String getRuleDocumentation() {
        return "The PD Type must match the corresponding Tool Type and \n" + "Wafer Sampling Plan must exist in measurement steps.";
    }

    // Constants for property keys used by this rule.
    private static final String PRM_PD_TOOL = "PD_TOOL";

}
