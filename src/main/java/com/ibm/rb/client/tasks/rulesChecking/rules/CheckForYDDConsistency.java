/*
 * Checks one process operation, and the operations on its branch routes, for agreement between the
 * process definition id, its logical recipe, the default recipe ids behind that recipe, and the
 * process definition name and description. configure must run first, because it fills the eight
 * pattern lists that applyRuleTo uses to pick which operations to check and which slice offsets
 * apply. For each default recipe, applyRuleTo appends ".1" to the recipe id and compares it with
 * the logical recipe id. It then compares three-character slices of the process definition id and
 * the recipe id, and searches the first word of the name and description for a middle fragment of
 * the recipe id. Every mismatch is reported through addRuleViolation against the operation passed
 * in, including mismatches found on branch routes.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are written only in configure, and everything applyRuleTo computes is local to one
 * call, so checks on different operations do not affect each other through this object.
 */
public class CheckForYDDConsistency extends BusinessRule {

	/**
	 * Pattern lists read by configure and tested with the inherited matchesAny; they stay null
	 * until configure has run.
	 */
	private List yddIncludepor = null;
	private List yddIncludebranch = null;
	private List yddIncludebranch25 = null;
	private List yddIncludebranch100 = null;
	private List yddlr = null;
	private List yddpd = null;
	private List yddpdbranch25 = null;
	private List yddpdbranch100 = null;

	/**
	 * Property keys passed to requireStringPatternList; changing one of these strings changes
	 * which rule property feeds the matching list.
	 */
	private static final String YDD_INCLUDE_POR = "YDD_INCLUDE_POR";
	private static final String YDD_INCLUDE_BRANCH = "YDD_INCLUDE_BRANCH";
	private static final String YDD_INCLUDE_BRANCH_25 = "YDD_INCLUDE_BRANCH_25";
	private static final String YDD_INCLUDE_BRANCH_100 = "YDD_INCLUDE_BRANCH_100";
	private static final String YDD_LR = "YDD_LR";
	private static final String YDD_PD = "YDD_PD";
	private static final String YDD_PD_BRANCH_25 = "YDD_PD_BRANCH_25";
	private static final String YDD_PD_BRANCH_100 = "YDD_PD_BRANCH_100";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#getRuleDescription()
	 */
	public String getRuleDescription() {
		// Short label for the rule, kept separate from the longer text returned by
		// getRuleDocumentation.
		return "YDD ER/LR/PD Consistency";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#getRuleDocumentation()
	 */
	public String getRuleDocumentation() {
		// Prose summary of the checks in applyRuleTo; when an offset or branch in applyRuleTo
		// changes, this text has to be edited by hand to stay in step with it.
		return ("If PD id is PYBFI / PYDFI / PYSEM / PYEBI / PYRWS \n" 
				+ "   If LR=YA - YD* \n"
				+ "      LR name must be same as ER \n" 
				+ "      PD id last 3-1 chars must tally with ER last 5-3 chars \n"
				+ "      If PD ID = PYDFI* , Naming as follows: \n"
				+ "         YEDDDDDSSSSSSSNC, the part SSSSSSS should be match the PD Name and Description \n"
				+ "      If PD ID not = PYDFI*, Naming as follows: \n"
				+ "         YEDDDDDSSSSSSSC, the part SSSSSSS should be match the PD Name and Description \n"
				
				+ "   If LR not = YA - YD* \n"
				+ "      LR name must be same as ER \n" 
				+ "      PD id last 3-1 chars must tally with ER last 4-2 chars \n"
				+ "      PD ID Naming as follows: \n"
				+ "         YEDDDDDSSSSSSSC, the part SSSSSSS should be match the PD Name and Description \n"
				
				
				+ "If PD id is BYBFI / BYDFI / BYSEM / BYEBI / BYRWS \n"
				+ "   If LR=YA - YD* \n"
				+ "      LR name must be same as ER \n" 
				+ "      If PD id = BY*,  PD id last 3-1 chars must tally with ER last 5-3 chars \n"
				+ "      If PD id = BY*25,  PD id last 5-3 chars must tally with ER last 5-3 chars \n"
				+ "      If PD id = BY*100, PD id last 6-4 chars must tally with ER last 5-3 chars \n"
				+ "      If PD id = BY*FI*100/25, PD name and description should start with 100% or 25% \n"
				+ "      If PD ID = BYDFI* , Naming as follows: \n"
				+ "         YEDDDDDSSSSSSSNC, the part SSSSSSS should be match the PD Name and Description \n"
				+ "      Else, Naming as follows: \n"
				+ "         YEDDDDDSSSSSSSC, the part SSSSSSS should be match the PD Name and Description \n"
				
				+ "   If LR not = YA - YD* \n"
				+ "      LR name must be same as ER \n" 
				+ "      If PD id = BY*,  PD id last 3-1 chars must tally with ER last 5-3 chars \n"
				+ "      If PD id = BY*25,  PD id last 5-3 chars must tally with ER last 5-3 chars \n"
				+ "      If PD id = BY*100, PD id last 6-4 chars must tally with ER last 5-3 chars \n"
				+ "      If PD id = BY*FI*100/25, PD name and description should start with 100% or 25% \n"
				+ "      Else, Naming as follows: \n"
				+ "         YEDDDDDSSSSSSSC, the part SSSSSSS should be match the PD Name and Description \n"
				
				
				
				);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#configure(com.ibm.rb.client.tasks.rulesChecking.BRProperties)
	 */
	protected void configure(BRProperties properties) {
		// Each list is loaded on its own, so the order of these eight calls does not matter;
		// whatever requireStringPatternList does for a missing key happens here, before any
		// operation is checked.
		yddIncludepor = properties.requireStringPatternList(YDD_INCLUDE_POR);
		yddIncludebranch = properties.requireStringPatternList(YDD_INCLUDE_BRANCH);
		yddIncludebranch25 = properties.requireStringPatternList(YDD_INCLUDE_BRANCH_25);
		yddIncludebranch100 = properties.requireStringPatternList(YDD_INCLUDE_BRANCH_100);
		yddlr = properties.requireStringPatternList(YDD_LR);
		yddpd = properties.requireStringPatternList(YDD_PD);
		yddpdbranch25 = properties.requireStringPatternList(YDD_PD_BRANCH_25);
		yddpdbranch100 = properties.requireStringPatternList(YDD_PD_BRANCH_100);

	}

	/**
	 * Returns the part of the text before the first space, or the whole text when it has no space.
	 */
	private static String firstWord(String text) {
		// An empty text gives an empty result, and a text that starts with a space also gives an
		// empty result, because indexOf returns 0. A null text throws NullPointerException.
		int space = text.indexOf(' ');
		return space == -1 ? text : text.substring(0, space);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#applyRuleTo(com.ibm.rb.client.tasks.rulesChecking.BROperation, int)
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException {

		// The process definition id serves two purposes: it selects whether the operation-level
		// checks run, and it supplies the slice compared with the recipe id. An id shorter than
		// five characters makes the substring calls below throw.
		String pdId = operation.getProcessDefinitionIdentifier();

		// Checking at operation level
		if (matchesAny(pdId, yddIncludepor)) {
			// Without a logical recipe, one violation is added and the recipe loop is skipped; the
			// branch route checks further down still run.
			if (operation.getLogicalRecipe() == null) {
				addRuleViolation(operation, "No Logical Recipe found");

			} else {
				// search for LR
				for (int n = 0; n < operation.getPDLogicalRecipe()
						.getLogicalRecipe().getLRDefaultRecipeCount(); n++) {

					// lr is the same on every pass, while er changes per default recipe. If the
					// default recipes carry different ids, lr can equal at most one of them, so
					// the "different from ER" violation is added once for each recipe that
					// differs.
					String lr = operation.getLogicalRecipeIdentifier();
					String er = operation.getPDLogicalRecipe()
							.getLogicalRecipe().getDefaultRecipes()[n]
							.getRecipe().getRecipeId()
							+ ".1";

					// LR = YA*
					if (matchesAny(lr, yddlr)) {
						// The ".1" appended to er means the logical recipe id must equal the
						// recipe id followed by ".1" for this check to pass.
						if (!lr.equals(er)) {
							addRuleViolation(operation,
									"LR name is different from ER");
						}

						// Takes three characters, stopping two before the end. For example,
						// "ABCDEFGHIJ" (length 10) gives substring(5, 8) = "FGH".
						String pdStyle = pdId.substring(pdId.length() - 5,
								pdId.length() - 2);
						// Uses the same offsets on the bare recipe id, without ".1". For example,
						// "KLMNOPQR" (length 8) gives substring(3, 6) = "NOP", which is then
						// compared with pdStyle.
						String erStyle = operation
								.getPDLogicalRecipe()
								.getLogicalRecipe()
								.getDefaultRecipes()[n]
								.getRecipe()
								.getRecipeId()
								.substring(
										operation
												.getPDLogicalRecipe()
												.getLogicalRecipe()
												.getDefaultRecipes()[n]
												.getRecipe().getRecipeId()
												.length()
												- 5,
										operation
												.getPDLogicalRecipe()
												.getLogicalRecipe()
												.getDefaultRecipes()[n]
												.getRecipe().getRecipeId()
												.length()
												- 2);

						// Only exact equality passes; a slice that differs in case or order adds a
						// violation.
						if (!pdStyle.equals(erStyle)) {
							addRuleViolation(operation,
									"PD id is inconsistency with ER/LR");
						}

						// PDIDS = PYDFI
						if (matchesAny(pdId, yddpd)) {

							// The part of the name and description before the first space, or the
							// whole text when there is no space, is searched for the ER fragment.
							String pdname = operation.getPDName();
							// Only the part before the first space in the name and description is
							// searched, so a fragment that appears after a space does not count as
							// a match.
							String pddesc = operation.getProcessDefinition()
									.getDescription();
							String ernameStyle = null;

							String pdnameStyle = firstWord(pdname);
							String pddescStyle = firstWord(pddesc);

							// first skips two characters plus the product group id, and second
							// drops ".1" and two more characters from er. With a group id of
							// length 2 and er "YEABCDEFGH.1" (length 12), first is 4, second is 8,
							// and the fragment is "CDEF".
							int first = 2 + operation
									.getProductGroupIdentifier().length();
							int second = er.length() - 4;

							// When first equals second, the test still passes and substring
							// returns "", which is then reported as "ER too short". When first is
							// greater, the empty fragment is set directly, avoiding an exception.
							if ((first - second) <= 0)
								ernameStyle = er.substring(first, second);
							else
								ernameStyle = "";

							// indexOf on a non-empty fragment is a containment test: the fragment
							// may appear anywhere inside the first word, not only at its start.
							if (ernameStyle.length() > 0) {

								if (pdnameStyle.indexOf(ernameStyle) == -1) {
									addRuleViolation(operation,
											"PD name format doesnot match ER");
								}

								if (pddescStyle.indexOf(ernameStyle) == -1) {
									addRuleViolation(operation,
											"PD desc format doesnot match ER");
								}
							} else
								addRuleViolation(operation, "ER too short");

						} else {
							// This arm is reached when the id is not in the YDD_PD list. It
							// differs from the arm above only in cutting one character less from
							// the end of er.
							String ernameStyle = null;

							String pdname = operation.getPDName();
							String pddesc = operation.getProcessDefinition()
									.getDescription();
							String pdnameStyle = firstWord(pdname);
							String pddescStyle = firstWord(pddesc);

							int first = 2 + operation
									.getProductGroupIdentifier().length();
							// Subtracting 3 drops only ".1" and one more character. With the same
							// group id of length 2 and er "YEABCDEFGH.1", the fragment becomes
							// "CDEFG".
							int second = er.length() - 3;

							if ((first - second) <= 0)
								ernameStyle = er.substring(first, second);
							else
								ernameStyle = "";

							if (ernameStyle.length() > 0) {

								if (pdnameStyle.indexOf(ernameStyle) == -1) {
									addRuleViolation(operation,
											"PD name format doesnot match ER");
								}
								if (pddescStyle.indexOf(ernameStyle) == -1) {
									addRuleViolation(operation,
											"PD desc format doesnot match ER");
								}

							} else
								addRuleViolation(operation, "ER too short");
						}

						// LR != YA*
					} else {
						// The check for a logical recipe outside the YDD_LR list starts with the
						// same name comparison as the arm above.
						if (!lr.equals(er)) {
							addRuleViolation(operation,
									"LR name is different from ER");
						}

						// This is the same three-character slice of the process definition id as
						// in the YDD_LR arm, but it is matched against a slice taken one position
						// further right in the recipe id.
						String pdStyle = pdId.substring(pdId.length() - 5,
								pdId.length() - 2);
						// The slice ends one character before the end instead of two. For example,
						// "KLMNOPQR" gives substring(4, 7) = "OPQ".
						String erStyle = operation
								.getPDLogicalRecipe()
								.getLogicalRecipe()
								.getDefaultRecipes()[n]
								.getRecipe()
								.getRecipeId()
								.substring(
										operation
												.getPDLogicalRecipe()
												.getLogicalRecipe()
												.getDefaultRecipes()[n]
												.getRecipe().getRecipeId()
												.length()
												- 4,
										operation
												.getPDLogicalRecipe()
												.getLogicalRecipe()
												.getDefaultRecipes()[n]
												.getRecipe().getRecipeId()
												.length()
												- 1);

						if (!pdStyle.equals(erStyle)) {
							addRuleViolation(operation,
									"PD id is inconsistency with ER/LR");
						}

						// This arm has no YDD_PD split, so the fragment always uses the shorter
						// cut of 3.
						String ernameStyle = null;

						String pdname = operation.getPDName();
						String pddesc = operation.getProcessDefinition()
								.getDescription();
						String pdnameStyle = firstWord(pdname);
						String pddescStyle = firstWord(pddesc);

						int first = 2 + operation.getProductGroupIdentifier()
								.length();
						// As in the other "-3" cases, the fragment ends one character before ".1".
						int second = er.length() - 3;

						if ((first - second) <= 0)
							ernameStyle = er.substring(first, second);
						else
							ernameStyle = "";

						if (ernameStyle.length() > 0) {

							if (pdnameStyle.indexOf(ernameStyle) == -1) {
								addRuleViolation(operation,
										"PD name format doesnot match ER");
							}
							if (pddescStyle.indexOf(ernameStyle) == -1) {
								addRuleViolation(operation,
										"PD desc format doesnot match ER");
							}
						} else
							addRuleViolation(operation, "ER too short");
					}
				}
			}
		}

		// Checking at route level
		SubRouteAttachment[] branches = operation.getBranchRoutes();

		// A single list is reused for every branch and cleared before each fill, so no operations
		// from one branch carry over into the next.
		ArrayList branchList = new ArrayList();

		// The branch route checks run for every operation, whether or not the operation-level
		// checks above applied.
		for (int i = 0; i < branches.length; i++) {

			// Only branches whose main process definition id matches YDD_INCLUDE_BRANCH are
			// expanded into their operations.
			if (matchesAny(branches[i].getSubRouteMainPD().getIdentifier(),
					yddIncludebranch)) {
				// The flow report is built from the branch's main process definition and the
				// product held by the rule engine.
				FlowReport fr = new FlowReport(
						branches[i].getSubRouteMainPD(), getBusinessRuleEngine()
								.getProduct());
				fr.setInitLevel(3); // Get all operations for the branch routes
				branchList.clear();
				// The null argument is passed straight to listOperations. The elements are later
				// cast to FlowReportOperation, so any other element type would throw
				// ClassCastException.
				branchList.addAll(fr.listOperations(null));

				for (int j = 0; j < branchList.size(); j++) {

					// The element's string form stands in for its process definition id: it is
					// matched against the pattern lists and sliced by the offsets below.
					if (matchesAny(branchList.get(j).toString(), yddIncludebranch)) {
						FlowReportOperation oper = (FlowReportOperation) branchList.get(j);

						// Branch violations are filed against the top-level operation, so the
						// message carries the branch id and the operation number to tell them
						// apart.
						if (oper.getLogicalRecipe() == null) {
							addRuleViolation(operation, "No Logical Recipe found for branch "
									+ branches[i].getSubRouteMainPD().getIdentifier()
									+ " at operation " + oper.getModOperNumber());
						} else {

							// search for LR
							for (int n = 0; n < oper.getPDLogicalRecipe()
									.getLogicalRecipe()
									.getLRDefaultRecipeCount(); n++) {

								// Unlike the operation-level check, the name comparison here runs
								// before the YDD_LR split, so it applies to both arms.
								String lr = oper.getLogicalRecipeIdentifier();
								String er = oper.getPDLogicalRecipe()
										.getLogicalRecipe().getDefaultRecipes()[n]
										.getRecipe().getRecipeId()
										+ ".1";

								if (!lr.equals(er)) {
									addRuleViolation(operation,
											"LR name is different from ER for branch "
													+ branches[i].getSubRouteMainPD()
															.getIdentifier()
													+ " at operation "
													+ oper
															.getModOperNumber());
								}

								// LR = YA*
								if (matchesAny(lr, yddlr)) {
									// All three slices are taken before knowing which one is
									// needed, so any string form shorter than eight characters
									// throws. For "ABCDEFGH25", pdStyle25 is substring(3, 6) =
									// "DEF"; for "ABCDEFGH100", pdStyle100 is also "DEF". Each
									// offset skips the suffix that its list implies.
									String pdStyle = branchList.get(j).toString().substring(
											branchList.get(j).toString().length() - 5,
											branchList.get(j).toString().length() - 2);

									String pdStyle25 = branchList.get(j).toString().substring(
											branchList.get(j).toString().length() - 7,
											branchList.get(j).toString().length() - 4);

									String pdStyle100 = branchList.get(j).toString().substring(
											branchList.get(j).toString().length() - 8,
											branchList.get(j).toString().length() - 5);

									// This is the same recipe slice as at operation level, ending
									// two characters before the end of the bare recipe id.
									String erStyle = oper
											.getPDLogicalRecipe()
											.getLogicalRecipe()
											.getDefaultRecipes()[n]
											.getRecipe()
											.getRecipeId()
											.substring(
													oper
															.getPDLogicalRecipe()
															.getLogicalRecipe()
															.getDefaultRecipes()[n]
															.getRecipe()
															.getRecipeId()
															.length()
															- 5,
													oper
															.getPDLogicalRecipe()
															.getLogicalRecipe()
															.getDefaultRecipes()[n]
															.getRecipe()
															.getRecipeId()
															.length()
															- 2);

									// Check LR, ER and PD id
									if (matchesAny(branchList.get(j).toString(), yddIncludebranch25)) {
										// The lists are tried in order (25, then 100, then the
										// plain list), and only the first match is compared. An
										// element matching both the 25 and 100 lists is therefore
										// checked only with the 25 offsets.
										if (!pdStyle25.equals(erStyle))
											addRuleViolation(operation, "PD id is inconsistency with ER/LR for "
													+ branches[i].getSubRouteMainPD().getIdentifier()
													+ " at op. " + oper.getModOperNumber());
									} else if (matchesAny(
											branchList.get(j).toString(),
											yddIncludebranch100)) {
										if (!pdStyle100.equals(erStyle))
											addRuleViolation(operation, "PD id is inconsistency with ER/LR for "
													+ branches[i].getSubRouteMainPD().getIdentifier()
													+ " at op. " + oper.getModOperNumber());
									} else if (matchesAny(
											branchList.get(j).toString(),
											yddIncludebranch)) {
										// The element already passed this same plain-list test
										// before entering the recipe loop, so this arm acts as the
										// fallback when neither the 25 nor the 100 list matched.
										if (!pdStyle.equals(erStyle))
											addRuleViolation(operation, "PD id is inconsistency with ER/LR for "
													+ branches[i].getSubRouteMainPD().getIdentifier()
													+ " at op. " + oper.getModOperNumber());
									}

									// Check PD name format
									if (matchesAny(branchList.get(j).toString(),
											yddpdbranch25)
											|| matchesAny(branchList.get(j).toString(),
													yddpdbranch100)) {

										// The 25 block and the 100 block below are separate ifs,
										// so an element matching both lists gets both sets of
										// checks.
										if (matchesAny(branchList.get(j).toString(),
												yddpdbranch25)) {

											String pdname = oper.getPDName();
											String pddesc = oper
													.getProcessDefinition()
													.getDescription();

											// The name and description prefixes are checked
											// separately, so each missing prefix adds its own
											// violation.
											if (!pdname.startsWith("25%"))
												addRuleViolation(operation, "PD name should start with 25% on "
														+ branches[i].getSubRouteMainPD()
																.getIdentifier()
														+ " at op. "
														+ oper
																.getModOperNumber());
											if (!pddesc.startsWith("25%"))
												addRuleViolation(operation, "PD desc should start with 25% on "
														+ branches[i].getSubRouteMainPD()
																.getIdentifier()
														+ " at op. "
														+ oper
																.getModOperNumber());

											// Whether four or three characters are skipped is
											// decided by the name's prefix alone, and the same
											// count is applied to the description, even when the
											// description's prefix differs.
											if (pdname.startsWith("25% ")) {

												String pdnameStyle2 = pdname.substring(
														4, pdname.length());
												// Math.min keeps substring from throwing when the
												// description is shorter than four characters. For
												// example, a description of "25" becomes "", its
												// first word is "", and the fragment is not found,
												// so a description violation is added.
												String pddescStyle2 = pddesc.substring(
														Math.min(4, pddesc.length()), pddesc.length());
												String pdnameStyle = firstWord(pdnameStyle2);
												String pddescStyle = firstWord(pddescStyle2);

												String ernameStyle = null;

												// The product group length comes from the top-level
												// operation, not from the branch operation, even
												// though the name and description come from the
												// branch operation.
												int first = 2 + operation
														.getProductGroupIdentifier()
														.length();
												// Here the 25 variant uses the longer cut of 4. For
												// example, with a group id of length 2 and er
												// "YEABCDEFGH.1", the fragment is "CDEF", which must
												// appear in the word after "25% ".
												int second = er.length() - 4;

												if ((first - second) <= 0)
													ernameStyle = er.substring(
															first, second);
												else
													ernameStyle = "";

												if (ernameStyle.length() > 0) {

													if (pdnameStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch "
																+ branchList.get(j).toString() + " PD name format doesnot match ER");

													if (pddescStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch " 
																+ branchList.get(j).toString() + " PD desc format doesnot match ER");

												} else
													addRuleViolation(operation, "Branch ER too short");

											} else if (pdname.startsWith("25%")) {

												// Without a space after the sign, slicing starts at
												// index 3 and ends at the next space, or at the end
												// when there is none. "25%ABC DEF" gives "ABC".
												String pdnameStyle = firstWord(pdname.substring(3));
												// If the name starts with neither "25% " nor "25%",
												// neither branch runs, so only the prefix violations
												// above are reported and no fragment search takes
												// place.
												String pddescStyle = firstWord(pddesc.substring(
														Math.min(3, pddesc.length())));

												String ernameStyle = null;

												int first = 2 + operation
														.getProductGroupIdentifier()
														.length();
												int second = er.length() - 4;

												if ((first - second) <= 0)
													ernameStyle = er.substring(
															first, second);
												else
													ernameStyle = "";

												if (ernameStyle.length() > 0) {

													if (pdnameStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch "
																+ branchList.get(j).toString() + " PD name format doesnot match ER");

													if (pddescStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch " 
																+ branchList.get(j).toString() + " PD desc format doesnot match ER");

												} else
													addRuleViolation(operation, "Branch ER too short");
											}

										}

										// Here "100%" is checked the same way as the 25 case, but
										// with skips of five and four characters.
										if (matchesAny(branchList.get(j).toString(),
												yddpdbranch100)) {

											String pdname = oper.getPDName();
											String pddesc = oper
													.getProcessDefinition()
													.getDescription();

											// A name starting with "25%" fails this check, so an
											// element in both the 25 and 100 lists always gets at
											// least one prefix violation.
											if (!pdname.startsWith("100%"))
												addRuleViolation(operation, "PD name should start with 100% on "
														+ branches[i].getSubRouteMainPD()
																.getIdentifier()
														+ " at op. "
														+ oper
																.getModOperNumber());
											if (!pddesc.startsWith("100%"))
												addRuleViolation(operation, "PD desc should start with 100% on "
														+ branches[i].getSubRouteMainPD()
																.getIdentifier()
														+ " at op. "
														+ oper
																.getModOperNumber());

											// For example, "100% XYZW REST" becomes "XYZW REST"
											// after substring(5), and firstWord gives "XYZW".
											if (pdname.startsWith("100% ")) {

												String pdnameStyle2 = pdname.substring(
														5, pdname.length());
												// Math.min again guards against descriptions shorter
												// than five characters; such a description yields an
												// empty word and therefore a description violation.
												String pddescStyle2 = pddesc.substring(Math.min(5, pddesc.length()), pddesc.length());
												String pdnameStyle = firstWord(pdnameStyle2);
												String pddescStyle = firstWord(pddescStyle2);

												String ernameStyle = null;

												int first = 2 + operation
														.getProductGroupIdentifier()
														.length();
												int second = er.length() - 4;

												if ((first - second) <= 0)
													ernameStyle = er.substring(
															first, second);
												else
													ernameStyle = "";

												if (ernameStyle.length() > 0) {

													if (pdnameStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch "
																+ branchList.get(j).toString() + " PD name format doesnot match ER");

													if (pddescStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch " 
																+ branchList.get(j).toString() + " PD desc format doesnot match ER");

												} else
													addRuleViolation(operation, "Branch ER too short");

											} else if (pdname.startsWith("100%")) {

												// Without a space after the sign, four characters
												// are skipped. For example, "100%XYZW" gives "XYZW".
												String pdnameStyle = firstWord(pdname.substring(4));
												String pddescStyle = firstWord(pddesc.substring(Math.min(4, pddesc.length())));

												String ernameStyle = null;

												int first = 2 + operation
														.getProductGroupIdentifier()
														.length();
												int second = er.length() - 4;

												if ((first - second) <= 0)
													ernameStyle = er.substring(
															first, second);
												else
													ernameStyle = "";

												if (ernameStyle.length() > 0) {

													if (pdnameStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch "
																+ branchList.get(j).toString() + " PD name format doesnot match ER");

													if (pddescStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch " 
																+ branchList.get(j).toString() + " PD desc format doesnot match ER");

												} else
													addRuleViolation(operation, "Branch ER too short");

											}

										}
									} else {

										// This handles elements outside both percentage lists.
										// Elements in YDD_PD use the cut of 4; all others use the
										// cut of 3.
										if (matchesAny(branchList.get(j).toString(), yddpd)) {

											String pdname = oper.getPDName();
											String pddesc = oper
													.getProcessDefinition()
													.getDescription();
											String pdnameStyle = firstWord(pdname);
											String pddescStyle = firstWord(pddesc);

											String ernameStyle = null;

											int first = 2 + operation
													.getProductGroupIdentifier()
													.length();
											// The cut of 4 matches the YDD_PD handling at
											// operation level, so the same recipe id yields the
											// same fragment in both places.
											int second = er.length() - 4;

											if ((first - second) <= 0)
												ernameStyle = er.substring(
														first, second);
											else
												ernameStyle = "";

											if (ernameStyle.length() > 0) {

												if (pdnameStyle
														.indexOf(ernameStyle) == -1)
													addRuleViolation(operation, "Branch "
															+ branchList.get(j).toString() + " PD name format doesnot match ER");

												if (pddescStyle
														.indexOf(ernameStyle) == -1)
													addRuleViolation(operation, "Branch "
															+ branchList.get(j).toString() + " PD desc format doesnot match ER");

											} else
												addRuleViolation(operation, "Branch ER too short");

										} else {

											// This handles elements in neither the percentage
											// lists nor YDD_PD; the search uses the first word of
											// the full name and description, with no prefix
											// skipped.
											String pdname = oper.getPDName();
											String pddesc = oper
													.getProcessDefinition()
													.getDescription();
											String pdnameStyle = firstWord(pdname);
											String pddescStyle = firstWord(pddesc);

											String ernameStyle = null;

											int first = 2 + operation
													.getProductGroupIdentifier()
													.length();
											// With er "YEABCDEFGH.1" and a group id of length 2,
											// the fragment is "CDEFG", one character longer than
											// in the cut-of-4 arms.
											int second = er.length() - 3;

											if ((first - second) <= 0)
												ernameStyle = er.substring(
														first, second);
											else
												ernameStyle = "";

											if (ernameStyle.length() > 0) {

												if (pdnameStyle
														.indexOf(ernameStyle) == -1)
													addRuleViolation(operation, "Branch "
															+ branchList.get(j).toString() + " PD name format doesnot match ER");

												if (pddescStyle
														.indexOf(ernameStyle) == -1)
													addRuleViolation(operation, "Branch "
															+ branchList.get(j).toString() + " PD desc format doesnot match ER");

											} else
												addRuleViolation(operation, "Branch ER too short");
										}
									}

								} else {

									// This is the arm for a logical recipe outside YDD_LR. The
									// process definition slices are the same as in the YDD_LR arm,
									// so short string forms throw here too.
									String pdStyle = branchList.get(j).toString().substring(
											branchList.get(j).toString().length() - 5,
											branchList.get(j).toString().length() - 2);

									String pdStyle25 = branchList.get(j).toString().substring(
											branchList.get(j).toString().length() - 7,
											branchList.get(j).toString().length() - 4);

									String pdStyle100 = branchList.get(j).toString().substring(
											branchList.get(j).toString().length() - 8,
											branchList.get(j).toString().length() - 5);

									// The recipe slice here ends one character before the end. For
									// "KLMNOPQR", it is substring(4, 7) = "OPQ", compared with
									// whichever process definition slice the list order below
									// selects.
									String erStyle = oper
											.getPDLogicalRecipe()
											.getLogicalRecipe()
											.getDefaultRecipes()[n]
											.getRecipe()
											.getRecipeId()
											.substring(
													oper
															.getPDLogicalRecipe()
															.getLogicalRecipe()
															.getDefaultRecipes()[n]
															.getRecipe()
															.getRecipeId()
															.length()
															- 4,
													oper
															.getPDLogicalRecipe()
															.getLogicalRecipe()
															.getDefaultRecipes()[n]
															.getRecipe()
															.getRecipeId()
															.length()
															- 1);

									// Check LR, ER and PD id
									if (matchesAny(branchList.get(j).toString(), yddIncludebranch25)) {
										// The same first-match order applies: 25, then 100, then
										// the plain list.
										if (!pdStyle25.equals(erStyle))
											addRuleViolation(operation, "PD id is inconsistency with ER/LR for "
													+ branches[i].getSubRouteMainPD().getIdentifier()
													+ " at op. " + oper.getModOperNumber());
									} else if (matchesAny(
											branchList.get(j).toString(),
											yddIncludebranch100)) {
										if (!pdStyle100.equals(erStyle))
											addRuleViolation(operation, "PD id is inconsistency with ER/LR for "
													+ branches[i].getSubRouteMainPD().getIdentifier()
													+ " at op. " + oper.getModOperNumber());
									} else if (matchesAny(
											branchList.get(j).toString(),
											yddIncludebranch)) {
										// As in the YDD_LR arm, this plain-list test cannot fail
										// here, because the element was filtered by it before the
										// loop.
										if (!pdStyle.equals(erStyle))
											addRuleViolation(operation, "PD id is inconsistency with ER/LR for "
													+ branches[i].getSubRouteMainPD().getIdentifier()
													+ " at op. " + oper.getModOperNumber());
									}

									// Check PD name format
									if (matchesAny(branchList.get(j).toString(), yddpdbranch25)
											|| matchesAny(branchList.get(j).toString(), yddpdbranch100)) {

										// The name format checks in this arm use the cut of 4 for
										// percentage names, so only the recipe slice above differs
										// from the YDD_LR arm.
										if (matchesAny(branchList.get(j).toString(),
												yddpdbranch25)) {

											String pdname = oper.getPDName();
											String pddesc = oper
													.getProcessDefinition()
													.getDescription();

											if (!pdname.startsWith("25%"))
												addRuleViolation(operation, "PD name should start with 25% on "
														+ branches[i].getSubRouteMainPD()
																.getIdentifier()
														+ " at op. "
														+ oper
																.getModOperNumber());
											if (!pddesc.startsWith("25%"))
												addRuleViolation(operation, "PD desc should start with 25% on "
														+ branches[i].getSubRouteMainPD()
																.getIdentifier()
														+ " at op. "
														+ oper
																.getModOperNumber());

											// The name's "25% " prefix decides the skip for both
											// name and description, exactly as in the YDD_LR arm.
											if (pdname.startsWith("25% ")) {

												String pdnameStyle2 = pdname.substring(
														4, pdname.length());
												String pddescStyle2 = pddesc.substring(Math.min(4, pddesc.length()), pddesc.length());
												String pdnameStyle = firstWord(pdnameStyle2);
												String pddescStyle = firstWord(pddescStyle2);

												String ernameStyle = null;

												int first = 2 + operation
														.getProductGroupIdentifier()
														.length();
												int second = er.length() - 4;

												if ((first - second) <= 0)
													ernameStyle = er.substring(
															first, second);
												else
													ernameStyle = "";

												if (ernameStyle.length() > 0) {

													if (pdnameStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch "
																+ branchList.get(j).toString() + " PD name format doesnot match ER");

													if (pddescStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch " 
																+ branchList.get(j).toString() + " PD desc format doesnot match ER");

												} else
													addRuleViolation(operation, "Branch ER too short");

											} else if (pdname.startsWith("25%")) {

												// The three-character skip assumes no space after
												// "25%"; firstWord then stops at the next space.
												String pdnameStyle = firstWord(pdname.substring(3));
												String pddescStyle = firstWord(pddesc.substring(Math.min(3, pddesc.length())));

												String ernameStyle = null;

												int first = 2 + operation
														.getProductGroupIdentifier()
														.length();
												int second = er.length() - 4;

												if ((first - second) <= 0)
													ernameStyle = er.substring(
															first, second);
												else
													ernameStyle = "";

												if (ernameStyle.length() > 0) {

													if (pdnameStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch "
																+ branchList.get(j).toString() + " PD name format doesnot match ER");

													if (pddescStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch " 
																+ branchList.get(j).toString() + " PD desc format doesnot match ER");

												} else
													addRuleViolation(operation, "Branch ER too short");
											}

										}

										// This is independent of the 25 block, so an element in
										// both lists is checked twice with different prefixes.
										if (matchesAny(branchList.get(j).toString(),
												yddpdbranch100)) {

											String pdname = oper.getPDName();
											String pddesc = oper
													.getProcessDefinition()
													.getDescription();

											if (!pdname.startsWith("100%"))
												addRuleViolation(operation, "PD name should start with 100% on "
														+ branches[i].getSubRouteMainPD()
																.getIdentifier()
														+ " at op. "
														+ oper
																.getModOperNumber());
											if (!pddesc.startsWith("100%"))
												addRuleViolation(operation, "PD desc should start with 100% on "
														+ branches[i].getSubRouteMainPD()
																.getIdentifier()
														+ " at op. "
														+ oper
																.getModOperNumber());

											// Skipping five characters removes "100% " from the
											// name; the description uses the same skip, clamped to
											// its length.
											if (pdname.startsWith("100% ")) {

												String pdnameStyle2 = pdname.substring(
														5, pdname.length());
												String pddescStyle2 = pddesc.substring(Math.min(5, pddesc.length()), pddesc.length());
												String pdnameStyle = firstWord(pdnameStyle2);
												String pddescStyle = firstWord(pddescStyle2);

												String ernameStyle = null;

												int first = 2 + operation
														.getProductGroupIdentifier()
														.length();
												int second = er.length() - 4;

												if ((first - second) <= 0)
													ernameStyle = er.substring(
															first, second);
												else
													ernameStyle = "";

												if (ernameStyle.length() > 0) {

													if (pdnameStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch "
																+ branchList.get(j).toString() + " PD name format doesnot match ER");

													if (pddescStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch " 
																+ branchList.get(j).toString() + " PD desc format doesnot match ER");

												} else
													addRuleViolation(operation, "Branch ER too short");

											} else if (pdname.startsWith("100%")) {

												// This is the no-space form: four characters are
												// skipped from both the name and the description,
												// with the description clamped by Math.min.
												String pdnameStyle = firstWord(pdname.substring(4));
												String pddescStyle = firstWord(pddesc.substring(Math.min(4, pddesc.length())));

												String ernameStyle = null;

												int first = 2 + operation
														.getProductGroupIdentifier()
														.length();
												int second = er.length() - 4;

												if ((first - second) <= 0)
													ernameStyle = er.substring(
															first, second);
												else
													ernameStyle = "";

												if (ernameStyle.length() > 0) {

													if (pdnameStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch "
																+ branchList.get(j).toString() + " PD name format doesnot match ER");

													if (pddescStyle
															.indexOf(ernameStyle) == -1)
														addRuleViolation(operation, "Branch " 
																+ branchList.get(j).toString() + " PD desc format doesnot match ER");

												} else
													addRuleViolation(operation, "Branch ER too short");

											}

										}
									} else {

										// Unlike the YDD_LR arm, there is no YDD_PD split here;
										// every element outside the percentage lists uses the cut
										// of 3.
										String pdname = oper.getPDName();
										String pddesc = oper
												.getProcessDefinition()
												.getDescription();
										String pdnameStyle = firstWord(pdname);
										String pddescStyle = firstWord(pddesc);

										String ernameStyle = null;

										int first = 2 + operation
												.getProductGroupIdentifier()
												.length();
										// This drops ".1" and one more character, so the fragment
										// ends just before the final character of the bare recipe
										// id.
										int second = er.length() - 3;

										if ((first - second) <= 0)
											ernameStyle = er.substring(
													first, second);
										else
											ernameStyle = "";

										// An empty fragment, where the group id plus two reaches
										// into the trimmed tail of er, is reported as "Branch ER
										// too short" instead of searching.
										if (ernameStyle.length() > 0) {

											if (pdnameStyle
													.indexOf(ernameStyle) == -1)
												addRuleViolation(operation, "Branch "
														+ branchList.get(j).toString() + " PD name format doesnot match ER");

											if (pddescStyle
													.indexOf(ernameStyle) == -1)
												addRuleViolation(operation, "Branch "
														+ branchList.get(j).toString() + " PD desc format doesnot match ER");

										} else
											addRuleViolation(operation, "Branch ER too short");
									}
								}
							}
						}
					}
				}
			}
		}
	}

}
