/*
 * Checks each operation that has a PD logical recipe. It reports one violation when no equipment
 * recipe resolves, and another when the logical recipe has no default recipe setting for the
 * operation's equipment collection. The two tests are independent, so one operation can receive
 * both violations.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.siview.sm.SMException;

import java.util.Collection;

public class CheckEquipmentRecipe extends BusinessRule {

	public int getInitLevel()
    {
		return 4;
    }

	public String getRuleDescription()  {
		return "ER/PD Intersection Tool";
   }

	public String[] getHtmlTableFormat() {
		return FORMAT_LR;
    }

	public void applyRuleTo(BROperation operation, int index) throws SMException {
		
		PDLogicalRecipe pdLR = operation.getPDLogicalRecipe();
		
		// Operations without a PD logical recipe are skipped entirely, so neither violation can be
		// raised for them.
		if (pdLR == null) return;
		
		if (operation.getEquipmentRecipes().length == 0) {
			addRuleViolation(operation, "No resolved Equipment Recipe");
		}

		Collection pdEquips = operation.getEquipments();
		// The whole equipment collection of the operation is passed in one call, not one equipment
		// at a time.
		if (!pdLR.getLogicalRecipe().hasDefaultRecipeSettingFor(pdEquips)) {
			addRuleViolation(operation, "No Default Recipe Setting is found for the PD equipment list");
		}
	}

	public String getRuleDocumentation() {
		return "There must be at least one resolved ER\n"
				+ "There must a Default Recipe Setting for at least one of the PD's equipment";
	}
}
