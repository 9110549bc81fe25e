/*
 * Checks operation identifiers like the proper-identifier rule above, but judges each id with
 * RouteBuildModel.isSPSRIdentifierValid. applyRuleTo checks the main PD at index 0 and the module
 * on the first operation of each module. On every call it then checks the operation's PD, its
 * logical recipe when present, the equipment recipes, the DC definitions, the DC specification and
 * the sub-routes. DC definition and DC specification ids that start with certain fixed prefixes
 * are filtered out before validation. Every failure becomes a rule violation on the operation; a
 * bad id never stops the later checks.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Check all identifiers - Allowing ".", "/" and "-" special characters.
 */
public class CheckForProperIdentifiers_SPSR extends BusinessRule {


	public String getRuleDescription() {
		return "Proper Identifiers";
	}

	/**
	 * Check all identifiers - if special characters are used.
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		// Index 0 is the first operation, so the engine-wide main PD is checked and reported once.
		if (index == 0) {
			validate(operation, "Main PD",
					getBusinessRuleEngine().getMainProcessDefinition().getIdentifier(), 1);
			validateVersion(operation, "Main PD",
					getBusinessRuleEngine().getMainProcessDefinition().getIdentifier());
		}
		// Module ids are checked once per module, on its first operation.
		if (isFirstOperInModule(operation, index)) {
			validate(operation, "Module",
					operation.getModuleIdentifier(),
					1);
			validateVersion(operation, "Module", operation.getModuleIdentifier());
		}
		
		// The id and version checks are separate, so one PD id can add two violations.
		validate(operation, "Process Definition", operation.getProcessDefinitionIdentifier(), 1); 
		validateVersion(operation, "Process Definition", 
				        operation.getProcessDefinitionIdentifier());
		// Without a logical recipe, the LR checks are skipped rather than failing on null.
		if (operation.getPDLogicalRecipe() != null) {
			validate(operation, "Logical Recipe", operation.getPDLogicalRecipe().getIdentifier(), 1);
			validateVersion(operation, "Logical Recipe", 
					        operation.getPDLogicalRecipe().getIdentifier());
		}
		// Recipe ids are checked with numDots -1 and also need an all-digit version, unlike the
		// ids above.
		validateAllRecipes(operation);
		validateAllDCDefinition(operation);
		validateAllDCSpecification(operation);
		validateSubRoutes(operation);
	}

	public String getRuleDocumentation() {
		return ("A proper identifier may contain alphanumerics, '_', '-', '/' and '.' to separate\n" +
		           "(as applicable) namespace, id, and version.\n" +
		           "Main PD, Module, PD, LR, ER, DCDefinition, DCSpecification, \n" +
	       	       "Branch and Rework Routes are all varified to have proper identifiers.\n") ;
   }

	/**
	 * Adds one violation naming the type label and the id when isSPSRIdentifierValid rejects it
	 * for numDots. Ids that StringUtilities.isEmpty reports as empty are skipped.
	 */
	private void validate(BROperation operation, String type, String id, int numDots) {
		if (StringUtilities.isEmpty(id)) {
			return;
		}
		if (!RouteBuildModel.isSPSRIdentifierValid(id, numDots)) {
			addRuleViolation(operation, new StringBuffer("Special characters not allowed in ")
					  .append(type).append(": ").append(id).toString());
		}
	}
	

	/**
	 * Only an extracted version equal to "1" passes. A null result or any other text, such as
	 * "01", adds a violation.
	 */
	private void validateVersion(BROperation operation, String type, String id) {
		if (StringUtilities.isEmpty(id)) {
			return;
		}
		String v = RouteBuildModel.extractVersion(id);
		if (v == null || !v.equals("1")) {
			addRuleViolation(operation, new StringBuffer("Version must be '.1' - ").append(type)
					     .append(": ").append(id).toString());
		}
	}	
	
	/**
	 * Each recipe can add two violations: one from validate for its id and one when
	 * StringUtilities.isAllDigits rejects its version. An empty collection adds nothing.
	 */
	private void validateAllRecipes(BROperation operation) throws SMException {
		Collection recipes = operation.getRecipes();
		Iterator iter = recipes.iterator();
		while (iter.hasNext()) {
			Recipe r = (Recipe)iter.next();
			validate(operation, "Equipment Recipe", r.getIdentifier(),  -1);
			if (!StringUtilities.isAllDigits(r.getVersion())) {
				addRuleViolation(operation, new StringBuffer("Equipment Recipe '")
						             .append(r.getIdentifier()).append("' version must be all digits").toString());
			}
		}
	}
	
	private void validateAllDCDefinition(BROperation operation) throws SMException {
		if (operation.getPDLogicalRecipe() != null) {
			// Each default recipe of the attached logical recipe gives one DC definition id to
			// filter and then check.
			LRDefaultRecipe[] recipes = operation.getPDLogicalRecipe().getLogicalRecipe().getDefaultRecipes();
			// The first clause lets an id through when "THK" is absent or at index 0, or when "#"
			// is absent or at index 3 or earlier. An id shorter than an excluded prefix cannot
			// carry that prefix, so it is still validated.
			for (int i = 0; i < recipes.length; i++) {
				// only identifiers without an excluded prefix are validated
				if (((recipes[i].getDCDefinitionIdentifier().indexOf("THK") <= 0) || (recipes[i].getDCDefinitionIdentifier().indexOf("#") <= 3))
						&& (recipes[i].getDCDefinitionIdentifier().length() < 4
						|| !recipes[i].getDCDefinitionIdentifier().substring(0, 4).equals("SEC@"))   // exclude SEC DC specs
						&& (recipes[i].getDCDefinitionIdentifier().length() < 12
						|| !recipes[i].getDCDefinitionIdentifier().substring(0, 12).equals("DTHK@4GOFALL"))) {
					// Example for the first clause: in "ABTHK#1", "THK" is at index 2 and "#" is
					// at index 5, so both tests fail and the id is skipped. In "THKA#1", "THK" is
					// at index 0, so the first clause passes and the id goes on to the prefix
					// tests.
					validate(operation, "DC Definition",  recipes[i].getDCDefinitionIdentifier(), 0);
				}
			}
		}
	}	
	
	/**
	 * The length guard comes before each substring, so substring cannot run past the end. An id
	 * shorter than an excluded prefix cannot carry that prefix, so it is still validated.
	 * An operation without a DC specification is skipped.
	 */
	private void validateAllDCSpecification(BROperation operation) throws SMException {
		// only identifiers without an excluded prefix are validated
		if (operation.getDCSpecification() != null
				&& (operation.getDCSpecification().getIdentifier().length() < 14
				|| !operation.getDCSpecification().getIdentifier().substring(0, 14).equals("F8548THK#1#20F"))
				&& (operation.getDCSpecification().getIdentifier().length() < 12
				|| !operation.getDCSpecification().getIdentifier().substring(0, 12).equals("SUTHK#1#2GOF"))
				&& (operation.getDCSpecification().getIdentifier().length() < 4
				|| !operation.getDCSpecification().getIdentifier().substring(0, 4).equals("SEC@"))   // exclude SEC DC specs
				&& (operation.getDCSpecification().getIdentifier().length() < 12
				|| !operation.getDCSpecification().getIdentifier().substring(0, 12).equals("DTHK@4GOFALL"))) {
			// Example: "SUTHK#1#2GOFX" is 13 characters long, so it passes the 14-character test.
			// Its first 12 characters equal "SUTHK#1#2GOF", so it is skipped and this line is not
			// reached.
			validate(operation, "DC Specification", operation.getDCSpecification().getIdentifier(), 0);
		}
	}

   private void validateAllEquipment(BROperation operation) throws SMException {
	    ProcessDefinition pd = operation.getProcessDefinition();
		for (int i=0; i < pd.getEquipmentCount(); i++) {
			validate(operation, "Equipment", pd.getEquipment(i).getIdentifier(), 0);
		}
	}
	
   private void validateScripts(BROperation operation) throws SMException {
		validate(operation, "Script", operation.getModPostScript(), 0);
		validate(operation, "Script", operation.getModPre1Script(), 0);
		validate(operation, "Script", operation.getModPre2Script(), 0);
		validate(operation, "Script", operation.getMpdPostScript(), 0);
		validate(operation, "Script", operation.getMpdPre1Script(), 0);
		validate(operation, "Script", operation.getMpdPre2Script(), 0);	 	
	}
	
 /**
  * Route ids are the identifiers of the attached PDs, checked with numDots 1. Empty arrays add
  * nothing.
  */
 private void validateSubRoutes(BROperation operation) throws SMException {
	 	SubRouteAttachment[] branches = operation.getBranchRoutes();
		for (int i=0; i < branches.length; i++) {
			validate(operation, "Branch Route", branches[i].getMPDIdentifier(), 1);
		}
		SubRouteAttachment[] reworks = operation.getReworkRoutes();
		for (int i=0; i < reworks.length; i++) {
			validate(operation, "Rework Route", reworks[i].getMPDIdentifier(), 1);
		} 	
	}	


}
