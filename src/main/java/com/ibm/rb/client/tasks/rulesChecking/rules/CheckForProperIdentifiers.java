/*
 * Checks that the identifiers reachable from one route operation pass
 * RouteBuildModel.isIdentifierValid. For the main PD, module, PD and logical recipe it also checks
 * that the version is '1'. applyRuleTo runs once per operation index, checking the main PD only at
 * index 0 and the module only where isFirstOperInModule holds, so each is reported once rather
 * than per operation. PDs and logical recipes matching the EX_PD or EX_LR pattern lists from
 * configure are skipped. The helpers add violations without stopping the remaining checks, so one
 * operation can collect several messages.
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
import java.util.List;

/**
 * <p>Title: Check For Proper Data on the Route Business Rule</p>
 * <p>Description: 
 * A proper identifier may contain alphanumerics, '_', and '.' to separate
 * (as applicable) namespace, id, and version.
 * Main PD, Module, PD, LR, ER, DCDefinition, DCSpecification, Equipment, Scripts,
 * Branch and Rework Routes are all varified to have proper identifiers.
 * </p>
 *  
 * <p>Parameters: </p>
 * <ul>
 * <li>EX_LR - logical recipe identifier patterns excluded from the check
 * <li>EX_PD - process definition identifier patterns excluded from the check
 * </ul>
 *
 */
public class CheckForProperIdentifiers extends BusinessRule {
	/**
	 * Patterns read from EX_LR; a logical recipe whose identifier matches any of them gets neither
	 * the format check nor the version check.
	 */
	private List excludeLR = null;
	/**
	 * Patterns read from EX_PD; a matching process definition identifier skips both the format
	 * check and the version check.
	 */
	private List excludePD = null;
		
	private static final String PRM_LR = "EX_LR";
	private static final String PRM_PD = "EX_PD";
		
	/**
	 * Both lists are required parameters and must be set before applyRuleTo passes them to
	 * matchesAny.
	 */
	protected void configure(BRProperties properties){
		excludeLR = properties.requireStringPatternList(PRM_LR);
		excludePD = properties.requireStringPatternList(PRM_PD);
	}

	public String getRuleDescription() { return "Proper Identifiers";	}
	
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		if (index == 0) {
			// The last argument is passed straight to isIdentifierValid; the main PD, module, PD,
			// LR and sub-routes pass 1, while DC, equipment and script identifiers pass 0.
			validate(operation, "Main PD", getBusinessRuleEngine().getMainProcessDefinition().getIdentifier(),1);
			validateVersion(operation, "Main PD", getBusinessRuleEngine().getMainProcessDefinition().getIdentifier());
		}

		if (isFirstOperInModule(operation, index)) {
			validate(operation, "Module", operation.getModuleIdentifier(),1);
			validateVersion(operation, "Module", operation.getModuleIdentifier());
		}
		
		if (!matchesAny(operation.getProcessDefinitionIdentifier(), excludePD)) {
			validate(operation, "Process Definition", operation.getProcessDefinitionIdentifier(),1);
			validateVersion(operation, "Process Definition", operation.getProcessDefinitionIdentifier());
		}
		
		// The null test covers operations with no PD logical recipe; for those, neither the LR nor
		// its DC definitions are checked.
		if (operation.getPDLogicalRecipe() != null && !matchesAny(operation.getPDLogicalRecipe().getIdentifier(), excludeLR)) {
			validate(operation, "Logical Recipe", operation.getPDLogicalRecipe().getIdentifier(),1);
			validateVersion(operation, "Logical Recipe", operation.getPDLogicalRecipe().getIdentifier());
		}
		
		// These checks run for every operation and have no exclusion lists.
		validateAllDCDefinition(operation);
		validateAllDCSpecification(operation);
		validateAllEquipment(operation);
		validateScripts(operation);
		validateSubRoutes(operation);	
	}
	
	public String getRuleDocumentation() {
		return ("A proper identifier may contain alphanumerics, '_', and '.' to separate\n"+
		"(as applicable) namespace, id, and version.\n"+
		"Main PD, Module, PD, LR, ER, DCDefinition, DCSpecification, Equipment, Scripts,\n"+
		"Branch and Rework Routes are all varified to have proper identifiers.\n");
	}
	
	/*******
	 * PRIVATE
	 *******/
	private void validate(BROperation operation, String type, String id, int numDots) {
		// Empty identifiers are skipped without a message, so absent scripts or DC definitions
		// raise nothing.
		if (StringUtilities.isEmpty(id)) return;
		if (!RouteBuildModel.isIdentifierValid(id, numDots)) 
			addRuleViolation(operation,"Special characters not allowed in "+ type +": "+ id);
	}
	
	private void validateVersion(BROperation operation, String type, String id) {
		if (StringUtilities.isEmpty(id)) return;
		// A missing version (null) and any other value give the same message; e.g. '2' or '01'
		// fails, because the comparison is on the exact string '1'.
		String v = RouteBuildModel.extractVersion(id);
		if (v == null) addRuleViolation(operation,"Version must be '.1' - "+ type +": "+ id);
		else if (!v.equals("1")) addRuleViolation(operation,"Version must be '.1' - "+ type +": "+ id);
	}

	@SuppressWarnings("unused")
	private void validateAllRecipes(BROperation operation) throws SMException {	
		Collection recipes = operation.getRecipes();
		Iterator iter = recipes.iterator();
		while (iter.hasNext()) {
			Recipe r = (Recipe) iter.next();
			validate(operation, "Equipment Recipe", r.getIdentifier(),-1);
			if (!StringUtilities.isAllDigits(r.getVersion()))
				addRuleViolation(operation,"Equipment Recipe '"+r.getIdentifier()+"' version must be all digits");
		}
	}
	
	private void validateAllDCDefinition(BROperation operation) throws SMException {	
		if (operation.getPDLogicalRecipe() != null) {
			// Every default recipe of the logical recipe contributes its DC definition identifier,
			// one validate call each.
			LRDefaultRecipe[] recipes = operation.getPDLogicalRecipe().getLogicalRecipe().getDefaultRecipes();
			for (int i=0; i < recipes.length; i++)
				validate(operation, "DC Definition", recipes[i].getDCDefinitionIdentifier(),0);
		}
	}
	
	private void validateAllDCSpecification(BROperation operation) throws SMException {	
		if (operation.getDCSpecification() != null)
			validate(operation, "DC Specification", operation.getDCSpecification().getIdentifier(), 0);
	}
	
	private void validateAllEquipment(BROperation operation) throws SMException {	
		// All equipment attached to the operation's PD is checked, one validate call per entry.
		ProcessDefinition pd = operation.getProcessDefinition();
		for (int i=0; i<pd.getEquipmentCount(); i++)
			validate(operation, "Equipment",pd.getEquipment(i).getIdentifier(),0);
	}
	
	private void validateScripts(BROperation operation) throws SMException {
		// Covers the post script and both pre scripts at module level and again at main PD level;
		// validate skips each one that is empty.
		validate(operation, "Script", operation.getModPostScript(),0);
		validate(operation, "Script", operation.getModPre1Script(),0);
		validate(operation, "Script", operation.getModPre2Script(),0);
		validate(operation, "Script", operation.getMpdPostScript(),0);
		validate(operation, "Script", operation.getMpdPre1Script(),0);
		validate(operation, "Script", operation.getMpdPre2Script(),0);
	}
	
	private void validateSubRoutes(BROperation operation) throws SMException {
		// Branch and rework attachments are checked by their main PD identifier, with the same
		// last argument the main PD itself uses.
		SubRouteAttachment[] branches = operation.getBranchRoutes();
		for (int i=0; i<branches.length; i++) 
			validate(operation, "Branch Route",branches[i].getMPDIdentifier(), 1);
		
		SubRouteAttachment[] reworks = operation.getReworkRoutes();
		for (int i=0; i<reworks.length; i++) 
			validate(operation, "Rework Route",reworks[i].getMPDIdentifier(), 1);				
	}
}
