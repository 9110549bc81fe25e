/*
 * Checks that the department of each operation's process definition agrees with its PD identifier.
 * applyRuleTo records info and stops for IDs shorter than three characters, and skips IDs matching
 * the dispo pattern. IDs matching the exception pattern must have a department that fits
 * ccDepartment. Other IDs go through a fixed ladder of prefixes, and the first match decides the
 * required department; IDs matching no prefix are not checked. configure sets all three fields and
 * must run before applyRuleTo.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

public class CheckDepartmentID extends BusinessRule {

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

		// Besides filtering out short IDs, this keeps substring(0,2) in the last branch from
		// running past the end of the ID.
		if (pdId.length() < 3) {
			addRuleInfo(operation, "PD id is too short");
			return;
		}

		// process def ok?

		if (dispoPattern.matches(pdId)) {
			// Dispo IDs produce neither info nor violation.
			return;
		}

		ProcessDefinition pd = operation.getProcessDefinition();

		String dept = pd.getDepartmentIdentifier();

		// the PD id prefix determines the required department

		if (exceptPattern.matches(pdId)) {
			// String.matches treats dept as a regular expression that must match the whole of
			// ccDepartment; with dept "ETCH" and ccDepartment "ETCH", no violation is added.
			if (!ccDepartment.matches(dept)) {
				addRuleViolation(operation, "Department is '" + dept + "' must be '" + ccDepartment + "'");
			}

		} else if (pdId.startsWith("PCLN")) {
			if (!dept.equals("CLEAN")) {
				addRuleViolation(operation, "Department must be CLEAN");
			}
		} else if (pdId.startsWith("PCMP")) {
			if (!dept.equals("CMP")) {
				addRuleViolation(operation, "Department must be CMP");
			}
		} else if (pdId.startsWith("PCVD")) {
			if (!dept.equals("CVD")) {
				addRuleViolation(operation, "Department must be PCVD");
			}
		} else if (pdId.startsWith("PDIF")) {
			if (!dept.equals("DIFF")) {
				addRuleViolation(operation, "Department must be DIFF");
			}
		} else if (pdId.startsWith("PETH")) {
			if (!dept.equals("ETCH")) {
				addRuleViolation(operation, "Department must be ETCH");
			}
		} else if (pdId.startsWith("PYET")) {
			// Because this branch comes before the general PY test, an ID such as "PYET01" must be
			// in ETEST and never reaches the YDD check.
			if (!dept.equals("ETEST")) {
				addRuleViolation(operation, "Department must be ETEST");
			}
		} else if (pdId.startsWith("PIMP")) {
			if (!dept.equals("IMP")) {
				addRuleViolation(operation, "Department must be IMP");
			}
		} else if (pdId.startsWith("PLTH")) {
			if (!dept.equals("MASK")) {
				addRuleViolation(operation, "Department must be MASK");
			}				
		} else if (pdId.startsWith("PPVD")) {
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
		// The text embeds the property key names, not the configured patterns or department.
		return "If the PD id does not match '" + PRM_DISPO + "'\n" + "   If PD id matches '" + PRM_CC_EXCEPTION
				+ "'\n" + "       the PD's department must match '" + PRM_CC_DEPARTMENT + "'\n";
	}
}
