/*
 * Checks that the department of each operation's process definition agrees with its PD identifier,
 * mostly by its first three characters. applyRuleTo records info and stops for IDs under three
 * characters, and skips IDs matching the dispo pattern. IDs matching the exception pattern need a
 * department that fits ccDepartment. Other IDs walk a ladder of prefixes where the first match
 * decides the required department, and IDs matching no prefix get no result. configure must set
 * all three fields before applyRuleTo runs.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

/**
 * Make sure the PD id matches the department ID. Have to exclude a few PD ids.
 */
public class CheckDepartmentID_90 extends BusinessRule {

	/** Pattern (PRM_DISPO) of PD ids that are not checked. */
	private StringPattern dispoPattern = null;

	/** Pattern (PRM_CC_EXCEPTION) of PD ids checked against ccDepartment. */
	private StringPattern exceptPattern = null;

	/**
	 * Department (PRM_CC_DEPARTMENT) to be checked against the department of the PD on
	 * the op if the PD id matches PRM_CC_EXCEPTION.
	 */
	private String ccDepartment = null;

	// property keys

	private static final String PRM_DISPO = "DISPO";
	private static final String PRM_CC_EXCEPTION = "CC_EXCEPTION";
	private static final String PRM_CC_DEPARTMENT = "CC_DEPARTMENT";

	protected void configure(BRProperties properties) {
		dispoPattern = properties.requireStringPattern(PRM_DISPO);
		exceptPattern = properties.requireStringPattern(PRM_CC_EXCEPTION);
		ccDepartment = properties.requireString(PRM_CC_DEPARTMENT);
	}

	public String getRuleDescription() {
		return "PD Department ID";
	}

	public void applyRuleTo(BROperation operation, int operationIndex) throws SMException {
		String pdId = operation.getProcessDefinitionIdentifier();

		// This guard keeps the substring(0,3) calls below from throwing. An ID of exactly three
		// characters such as "CMP" passes, and substring(0,3) then returns the whole ID.
		if (pdId.length() < 3) {
			addRuleInfo(operation, "PD id is too short");
			return;
		}

		// process def ok?

		if (dispoPattern.matches(pdId)) {
			return;
		}

		ProcessDefinition pd = operation.getProcessDefinition();

		String dept = pd.getDepartmentIdentifier();

		// the PD id prefix determines the required department

		if (exceptPattern.matches(pdId)) {
			// dept is used as the regular expression and must match the whole of ccDepartment.
			if (!ccDepartment.matches(dept)) {
				addRuleViolation(operation, "Department is '" + dept + "' must be '" + ccDepartment + "'");
			}

		} else if (pdId.substring(0,3).equals("WET")) {
			if (!dept.equals("CLEAN")) {
				addRuleViolation(operation, "Department must be CLEAN");
			}
		} else if (pdId.substring(0,3).equals("CMP")) {
			if (!dept.equals("CMP")) {
				addRuleViolation(operation, "Department must be CMP");
			}
		} else if (pdId.substring(0,3).equals("INS")) {
			if (!dept.equals("CVD")) {
				addRuleViolation(operation, "Department must be CVD");
			}
		} else if (pdId.substring(0,3).equals("FRN") ||
				pdId.substring(0,3).equals("RTP")) {
			// Two prefixes share one department here, as MTL and PLT do for PVD further down.
			if (!dept.equals("DIFF")) {
				addRuleViolation(operation, "Department must be DIFF");
			}
		} else if (pdId.substring(0,3).equals("RIE")) {
			if (!dept.equals("ETCH")) {
				addRuleViolation(operation, "Department must be ETCH");
			}
		} else if (pdId.substring(0,3).equals("ILT")) {
			if (!dept.equals("ETEST")) {
				addRuleViolation(operation, "Department must be ETEST");
			}
		} else if (pdId.substring(0,3).equals("ION")) {
			if (!dept.equals("IMP")) {
				addRuleViolation(operation, "Department must be IMP");
			}
		} else if (pdId.startsWith("LTHIPS")) {
			// startsWith is used for this six-character prefix, so IDs of three to five characters
			// simply fail the test instead of throwing.
			if (!dept.equals("MASK")) {
				addRuleViolation(operation, "Department must be MASK");
			}				
		} else if (pdId.substring(0,3).equals("MTL") ||
				pdId.substring(0,3).equals("PLT")) {
			if (!dept.equals("PVD")) {
				addRuleViolation(operation, "Department must be PVD");
			}
		} else if (pdId.substring(0,2).equals("PY")) {
			if (!dept.equals("YDD")) {
				addRuleViolation(operation, "Department must be YDD");
			}
		}
	}

	public String getRuleDocumentation() {
		// Describes the check using the property key names; "chars 1..3" refers to the
		// three-character prefixes tested above.
		return "If the PD id does not match '" + PRM_DISPO + "'\n" + "   If PD id matches '" + PRM_CC_EXCEPTION
				+ "'\n" + "       the PD's department must match '" + PRM_CC_DEPARTMENT + "'\n" + "   otherwise\n"
				+ "       the department must match PD id chars 1..3";
	}
}
