/*
 * Checks the identifiers reachable from each operation the rule engine passes in, and records one
 * violation message for each identifier that fails. applyRuleTo decides what to check from the
 * operation index: the main process definition only at index 0, the module only on the first
 * operation of a module, and on every call the operation's own process definition, logical recipe
 * (when present), DC definitions, DC specification, equipment, scripts and sub-routes. Each check
 * goes through validate, which asks RouteBuildModel whether an id is valid for a given dot count.
 * Some checks also go through validateVersion, which requires the extracted version to be exactly
 * "1".
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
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
 * Check all identifiers - if special characters are used.
 */
public class CheckForProperIdentifiers_90 extends BusinessRule {

	protected void configure(BRProperties properties) {
	  // No properties
	  }

	public String getRuleDescription() {
		return "Proper Identifiers";
	}

	/**
	 * Check all identifiers - if special characters are used.
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		// The main PD comes from the engine rather than the operation, so it is checked only for
		// index 0 and its violations are reported once, on the first operation.
		if (index == 0) {
			// Main PD, module, PD, logical recipe and route ids pass numDots 1, while DC,
			// equipment and script ids pass 0.
			validate(operation, "Main PD",
					getBusinessRuleEngine().getMainProcessDefinition().getIdentifier(), 1);
			validateVersion(operation, "Main PD",
					getBusinessRuleEngine().getMainProcessDefinition().getIdentifier());
		}
		// Operations in a module share its id, so it is checked only on the module's first
		// operation and the same violation is not repeated.
		if (isFirstOperInModule(operation, index)) {
			validate(operation, "Module",
					operation.getModuleIdentifier(),
					1);
			validateVersion(operation, "Module", operation.getModuleIdentifier());
		}
		
		// Both checks run even when the first fails, so one bad id can add two violations.
		validate(operation, "Process Definition", operation.getProcessDefinitionIdentifier(), 1);
		validateVersion(operation, "Process Definition", 
				        operation.getProcessDefinitionIdentifier());
		// An operation with no logical recipe skips both LR checks.
		if (operation.getPDLogicalRecipe() != null) {
			validate(operation, "Logical Recipe", operation.getPDLogicalRecipe().getIdentifier(), 1);
			validateVersion(operation, "Logical Recipe", 
					        operation.getPDLogicalRecipe().getIdentifier());
		}
		// The helpers run in this order; an SMException from one ends the call before the later
		// ones run.
		validateAllDCDefinition(operation);
		validateAllDCSpecification(operation);
		validateAllEquipment(operation);
		validateScripts(operation);
		validateSubRoutes(operation);
	}

	
	public String getRuleDocumentation() {
		return "A proper identifier may contain alphanumerics, '#', '_', and '.' to separate\n" +
		           "(as applicable) namespace, id, and version.\n" +
		           "Main PD, Module, PD, LR, ER, DCDefinition, DCSpecification, Equipment, Scripts,\n" +
	       	       "Branch and Rework Routes are all varified to have proper identifiers.\n";
   }

	/**
	 * Adds one violation naming the type label and the id when RouteBuildModel.isIdentifierValid
	 * rejects the id for numDots. An id that StringUtilities.isEmpty reports as empty is treated
	 * as not set and adds nothing.
	 */
	private void validate(BROperation operation, String type, String id, int numDots) {
		if (StringUtilities.isEmpty(id)) {
			return;
		}
		if (!RouteBuildModel.isIdentifierValid(id, numDots)) {
			addRuleViolation(operation, new StringBuffer("Special characters not allowed in ")
					  .append(type).append(": ").append(id).toString());
		}
	}
	

	/**
	 * A null result from extractVersion is reported, as is any value other than exactly "1". For
	 * example, "2" and "01" both fail the equals test.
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
	
	/**
	 * Only reached when a logical recipe is attached. Each default recipe gives one DC definition
	 * id, checked with numDots 0, and an empty array checks nothing.
	 */
	private void validateAllDCDefinition(BROperation operation) throws SMException {
		if (operation.getPDLogicalRecipe() != null) {
			LRDefaultRecipe[] recipes = operation.getPDLogicalRecipe().getLogicalRecipe().getDefaultRecipes();
			for (int i = 0; i < recipes.length; i++) {
				validate(operation, "DC Definition",  recipes[i].getDCDefinitionIdentifier(), 0);
			}
		}
	}	
	
	/**
	 * At most one DC specification per operation is checked, and only when one is attached.
	 */
	private void validateAllDCSpecification(BROperation operation) throws SMException {
		if (operation.getDCSpecification() != null) {
			validate(operation, "DC Specification", operation.getDCSpecification().getIdentifier(), 0);
		}
	}

   /**
    * Equipment is read by index from 0 to getEquipmentCount()-1 of the operation's process
    * definition.
    */
   private void validateAllEquipment(BROperation operation) throws SMException {
	    ProcessDefinition pd = operation.getProcessDefinition();
		for (int i=0; i < pd.getEquipmentCount(); i++) {
			validate(operation, "Equipment", pd.getEquipment(i).getIdentifier(), 0);
		}
	}
	
   /**
    * All six scripts use the same "Script" label, so a message shows the failing id but not which
    * getter it came from. Unset scripts are dropped by validate's empty check.
    */
   private void validateScripts(BROperation operation) throws SMException {
		validate(operation, "Script", operation.getModPostScript(), 0);
		validate(operation, "Script", operation.getModPre1Script(), 0);
		validate(operation, "Script", operation.getModPre2Script(), 0);
		validate(operation, "Script", operation.getMpdPostScript(), 0);
		validate(operation, "Script", operation.getMpdPre1Script(), 0);
		validate(operation, "Script", operation.getMpdPre2Script(), 0);	 	
	}
	
 /**
  * Branch and rework routes are checked by the identifier of their attached PD, with numDots 1
  * like PD ids, but they get no version check.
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
