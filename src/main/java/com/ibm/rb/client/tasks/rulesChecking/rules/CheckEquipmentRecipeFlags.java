/*
 * Checks the download and body-confirm flags of every recipe on an operation against six pattern
 * lists loaded from properties. configure must run before applyRuleTo. Each list whose patterns
 * match the operation's process definition identifier compares one flag with an expected YES or
 * NO. A mismatch is recorded as a violation and a match as info. If any list matched, the recipe's
 * version is also checked. The lists are tested independently, so a PD matching both the YES and
 * NO list for one flag always gets a violation for that flag.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Recipe;
import com.ibm.siview.sm.SMException;

import java.util.Iterator;
import java.util.List;

public class CheckEquipmentRecipeFlags extends BusinessRule {
	/**
	 * These six lists stay null until configure fills them, one list per property key declared
	 * below.
	 */
	private List forceDownloadYesList        = null;
	private List forceDownloadNoList         = null;
	private List conditionalDownloadYesList  = null;
	private List conditionalDownloadNoList   = null;
	private List recipeBodyConfirmYesList    = null;
	private List recipeBodyConfirmNoList     = null;

	public int getInitLevel()
	{
		return 4;
	}

	protected void configure(BRProperties properties) {
		forceDownloadYesList        = properties.requireStringPatternList(PRM_FORCE_DOWNLOAD_YES);
		forceDownloadNoList         = properties.requireStringPatternList(PRM_FORCE_DOWNLOAD_NO);
		conditionalDownloadYesList  = properties.requireStringPatternList(PRM_CONDITIONAL_DOWNLOAD_YES);
		conditionalDownloadNoList   = properties.requireStringPatternList(PRM_CONDITIONAL_DOWNLOAD_NO);
		recipeBodyConfirmYesList    = properties.requireStringPatternList(PRM_RECIPE_BODY_CONFIRM_YES);
		recipeBodyConfirmNoList     = properties.requireStringPatternList(PRM_RECIPE_BODY_CONFIRM_NO);
	}

	public String getRuleDescription()
	{
		return "ER Flags";
	}

	public void applyRuleTo(BROperation operation, int index) throws SMException
	{
		// The PD identifier, not the recipe identifier, is matched against the lists. Every recipe
		// of one operation therefore goes through the same set of checks.
		String pdId = operation.getProcessDefinitionIdentifier();
		Iterator iter = operation.getRecipes().iterator();
		while (iter.hasNext()) {
			Recipe r = (Recipe)iter.next();
			// Records whether any list applied. For example, a PD id matching only
			// FORCE_DOWNLOAD_NO, with a recipe whose force-download flag is true, gives one
			// violation and then the version check.
			boolean match = false;
			if (matchesAny(pdId, forceDownloadYesList)) {
				match = true;
				validate(operation, r, "ForceDownloadFlag", true, r.getForceDownloadFlag());
			}
			if (matchesAny(pdId, forceDownloadNoList)) {
				match = true;
				validate(operation, r, "ForceDownloadFlag", false, r.getForceDownloadFlag());
			}
			if (matchesAny(pdId, conditionalDownloadYesList)) {
				match = true;
				validate(operation, r, "ConditionalDownloadFlag", true, r.getConditionalDownloadFlag());
			}
			if(matchesAny(pdId, conditionalDownloadNoList)) {
				match = true;
				validate(operation, r, "ConditionalDownloadFlag", false, r.getConditionalDownloadFlag());
			}
			if(matchesAny(pdId, recipeBodyConfirmYesList)) {
				match = true;
				validate(operation, r, "RecipeBodyConfirmFlag", true, r.getRecipeBodyConfirmFlag());
			}
			if(matchesAny(pdId, recipeBodyConfirmNoList)) {
				match = true;
				validate(operation, r, "RecipeBodyConfirmFlag", false, r.getRecipeBodyConfirmFlag());
			}

			// Recipes of a PD that matches no list get no message at all, not even an info entry.
			if (match) {
				validateVersion(operation, r);
			}
		}
	}
	/**
	 * These property keys are read in configure and quoted in getRuleDocumentation.
	 */
	private static final String PRM_FORCE_DOWNLOAD_YES       = "FORCE_DOWNLOAD_YES";
	private static final String PRM_FORCE_DOWNLOAD_NO        = "FORCE_DOWNLOAD_NO";
	private static final String PRM_CONDITIONAL_DOWNLOAD_YES = "CONDITIONAL_DOWNLOAD_YES";
	private static final String PRM_CONDITIONAL_DOWNLOAD_NO  = "CONDITIONAL_DOWNLOAD_NO";
	private static final String PRM_RECIPE_BODY_CONFIRM_YES  = "RECIPE_BODY_CONFIRM_YES";
	private static final String PRM_RECIPE_BODY_CONFIRM_NO   = "RECIPE_BODY_CONFIRM_NO";

	public String getRuleDocumentation() {
		return 	 "For each ER\n"   
				+"   If the ER id matches any '"+PRM_FORCE_DOWNLOAD_YES          +"', the Force Download Flag must be YES\n"
				+"   If the ER id matches any '"+PRM_FORCE_DOWNLOAD_NO           +"', the Force Download Flag must be NO\n"
				+"   If the ER id matches any '"+PRM_CONDITIONAL_DOWNLOAD_YES    +"', the Conditional Download Flag must be YES\n"
				+"   If the ER id matches any '"+PRM_CONDITIONAL_DOWNLOAD_NO     +"', the Conditional Download Flag must be NO\n"
				+"   If the ER id matches any '"+PRM_RECIPE_BODY_CONFIRM_YES     +"', the Recipe Body Confirm Flag must be YES\n"
				+"   If the ER id matches any '"+PRM_RECIPE_BODY_CONFIRM_NO      +"', the Recipe Body Confirm Flag must be NO";
	}

	/**
	 * flag is the expected value and value is the actual one. With flag true and value false, the
	 * message reads "ER 'X' ForceDownloadFlag is NO must be YES". Equal values add an info entry
	 * instead, so each matched list leaves exactly one message per recipe.
	 */
	private void validate(BROperation oper, Recipe r, String field, boolean flag, boolean value) {
		if (flag != value) {
			addRuleViolation(oper, "ER '" + r.getIdentifier() 
										+ "' "+field+" is "
										+ (value ? "YES" : "NO")
										+ " must be "
									    + (flag ? "YES" : "NO")
										);
		} else {
			addRuleInfo(oper, "ER '" + r.getIdentifier() 
										+ "' "+field+" is correct: "
										+ (value ? "YES" : "NO") );
		}
	}

	private void validateVersion(BROperation oper, Recipe r) {
		if (!r.getVersion().equals("1")) {
			addRuleViolation(oper, "ER '" + r.getIdentifier() + "' must have version '0'");
		}
	}
}
