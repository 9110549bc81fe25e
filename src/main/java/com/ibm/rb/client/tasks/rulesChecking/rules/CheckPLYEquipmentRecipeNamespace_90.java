/*
 * Business rule that walks every equipment recipe of an operation and takes the first two
 * characters of its ER id. For ten fixed prefixes, it checks the first four characters of the
 * recipe namespace against the namespace or namespaces allowed for that prefix, adding one rule
 * violation naming the ER per mismatch. YS is the only prefix with two accepted namespaces, YSEM
 * and YDLS. configure reads the SUBSTRING and NAMESPACE string lists from the rule registration
 * into fields, while the prefix pairs used by applyRuleTo are written into the code.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Recipe;
import com.ibm.siview.sm.SMException;

import java.util.Iterator;
import java.util.List;

/**
 * Checks that the namespace of each equipment recipe matches the namespace required for the prefix of its ER id.
 * 
 */
public class CheckPLYEquipmentRecipeNamespace_90 extends BusinessRule {

	private List substringList = null;
	private List namespaceList = null;

	/**
	 * Parameter names that configure looks up in the rule registration and that
	 * getRuleDocumentation quotes in its text.
	 */
	private static final String PRM_SUBSTRING = "SUBSTRING";
	private static final String PRM_NAMESPACE = "NAMESPACE";

	@Override
	protected void configure(BRProperties prop) {
		substringList = prop.requireStringList(PRM_SUBSTRING);
		namespaceList = prop.requireStringList(PRM_NAMESPACE);
	}

	/**
	 * Description of the rule that is used for naming the rule violation type in the 'rule violation summary'.
	 */
	public String getRuleDescription() {
		return "YDD ER Namespace";
	}

	/**
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#applyRuleTo(com.ibm.rb.client.tasks.rulesChecking.BROperation,int)
	 */
	public void applyRuleTo(BROperation oper, int index) throws SMException {
		// Each recipe is checked independently with no early exit, so one operation can collect
		// one violation per mismatching ER.
		Iterator iter = oper.getRecipes().iterator();
		while (iter.hasNext()) {
			Recipe er = (Recipe) iter.next();

			// Prefix tests are exact and case sensitive, and ids matching none of the ten prefixes
			// pass silently. An id shorter than two characters, or a namespace shorter than four,
			// makes substring throw StringIndexOutOfBoundsException, ending the check for the
			// remaining recipes.
			if (er.getRecipeId().substring(0, 2).equals("YK")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YBFI")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YBFI").toString());
				}
			} else if (er.getRecipeId().substring(0, 2).equals("YA")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YDFI")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YDFI").toString());
				}
			} else if (er.getRecipeId().substring(0, 2).equals("YC")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YDFI")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YDFI").toString());
				}
			} else if (er.getRecipeId().substring(0, 2).equals("YE")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YEBI")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching 'YEBI'").toString());
				}
			} else if (er.getRecipeId().substring(0, 2).equals("YD")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YDFI")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YDFI").toString());
				}
			} else if (er.getRecipeId().substring(0, 2).equals("YB")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YDFI")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YDFI").toString());
				}
			} else if (er.getRecipeId().substring(0, 2).equals("YS")) {
				// A YS recipe fails only when its namespace starts with neither YSEM nor YDLS. For
				// example, 'YDLS01' passes, while 'YDFI01' is flagged and its message lists both
				// choices.
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YSEM") && !er.getRecipeNameSpace().substring(0, 4).equals("YDLS")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YSEM or YDLS").toString());
				}
			} else 	if (er.getRecipeId().substring(0, 2).equals("YR")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YRWS")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YRWS").toString());
				}
			} else if (er.getRecipeId().substring(0, 2).equals("YP")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YDFI")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YDFI").toString());
				}
			} else 	if (er.getRecipeId().substring(0, 2).equals("YU")) {
				if (!er.getRecipeNameSpace().substring(0, 4).equals("YBFI")) {
					addRuleViolation(oper, new StringBuffer("ER '").append(er.getRecipeId()).append("' must have namespace matching YBFI").toString());
				}
			}
		}

	}


	/**
	 * Must return a description of how the rule is implemented. This method is used to generate the rules documentation.
	 */
	public String getRuleDocumentation() {
		// The text is built from the parameter names, so renaming PRM_SUBSTRING or PRM_NAMESPACE
		// changes the generated rules documentation.
		return "For each ER\n"
		+ "   If the ER id contains any entry in '" + PRM_SUBSTRING + "' (case insensitive campare)\n"
		+ "      the ER id must match the corresponding entry in '" + PRM_NAMESPACE + "'";
	}

}
