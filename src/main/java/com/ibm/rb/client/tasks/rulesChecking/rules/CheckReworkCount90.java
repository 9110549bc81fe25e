/*
 * Checks one operation in a sequence of process steps against pattern lists read from the rule's
 * properties. For each match it records rule violations or info notes about the step's rework
 * route and its main and mod rework counts. configure fills every list field, and applyRuleTo
 * reads them, so configure must run before any check. applyRuleTo matches the step's process
 * definition id against the lists in a fixed chain; the first list that matches decides which
 * expectations apply. A count of -1 means empty, and a route exists when the route array has rows.
 * Some branches also look at other steps through the business rule engine: they scan backward for
 * an opening pattern and forward for a closing one.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * Between calls, a rule instance holds only the pattern lists set by configure; each applyRuleTo
 * call reads them and keeps no result of its own, since findings go out through addRuleViolation
 * and addRuleInfo.
 */
public class CheckReworkCount90 extends BusinessRule {
	
	/**
	 * Lists that pick the expectation branch for the checked step's id. The order of the if/else
	 * chain in applyRuleTo decides which branch applies, not the numbers in the names. pdrework4
	 * has no branch of its own: it only stops the count check inside the pdrework3 branch.
	 */
	private List pdrework1 = null;
	private List pdrework2 = null;
	private List pdrework3 = null;
	private List pdrework4 = null;
	private List pdrework5 = null;
	private List pdrework6 = null;
	private List pdrework7 = null;
	private List pdrework8 = null;
	
	/**
	 * Each first/second pair bounds a span. If an earlier step matches pdfirstN and a later step
	 * matches pdsecondN, the checked step lies between them and must have no rework route and
	 * empty counts. The same five pairs are used in the pdrework3 branch and the pdrework11
	 * branch.
	 */
	private List pdfirst1 = null;
	private List pdsecond1 = null;
	
	private List pdfirst2 = null;
	private List pdsecond2 = null;
	
	private List pdfirst3 = null;
	private List pdsecond3 = null;
	
	private List pdfirst4 = null;
	private List pdsecond4 = null;
	
	private List pdfirst5 = null;
	private List pdsecond5 = null;
	
	/**
	 * Further branch lists. pdrework11 is also matched against the ids of the next and previous
	 * steps, and pdrework14 is matched against rework route entries, not against the step id.
	 * pdrework13 only leads to an info note, and pdrework17 adds a check on the main process
	 * definition prefix.
	 */
	private List pdrework9 = null;
	private List pdrework10 = null;
	private List pdrework11 = null;
	private List pdrework12 = null;
	private List pdrework13 = null;
	private List pdrework14 = null;
	private List pdrework15 = null;
	private List pdrework16 = null;
	private List pdrework17 = null;
	
	/**
	 * Property keys, one for each list field. configure passes each key unchanged to
	 * requireStringPatternList.
	 */
	private static final String PD_REWORK_1 = "PD_REWORK_1";
	private static final String PD_REWORK_2 = "PD_REWORK_2";
	private static final String PD_REWORK_3 = "PD_REWORK_3";
	private static final String PD_REWORK_4 = "PD_REWORK_4";
	private static final String PD_REWORK_5 = "PD_REWORK_5";
	private static final String PD_REWORK_6 = "PD_REWORK_6";
	private static final String PD_REWORK_7 = "PD_REWORK_7";
	private static final String PD_REWORK_8 = "PD_REWORK_8";
	private static final String PD_FIRST_1 = "PD_FIRST_1";
	private static final String PD_SECOND_1 = "PD_SECOND_1";
	private static final String PD_FIRST_2 = "PD_FIRST_2";
	private static final String PD_SECOND_2 = "PD_SECOND_2";
	private static final String PD_FIRST_3 = "PD_FIRST_3";
	private static final String PD_SECOND_3 = "PD_SECOND_3";
	private static final String PD_FIRST_4 = "PD_FIRST_4";
	private static final String PD_SECOND_4 = "PD_SECOND_4";
	private static final String PD_FIRST_5 = "PD_FIRST_5";
	private static final String PD_SECOND_5 = "PD_SECOND_5";
	private static final String PD_REWORK_9 = "PD_REWORK_9";
	private static final String PD_REWORK_10 = "PD_REWORK_10";
	private static final String PD_REWORK_11 = "PD_REWORK_11";
	private static final String PD_REWORK_12 = "PD_REWORK_12";
	private static final String PD_REWORK_13 = "PD_REWORK_13";
	private static final String PD_REWORK_14 = "PD_REWORK_14";
	private static final String PD_REWORK_15 = "PD_REWORK_15";
	private static final String PD_REWORK_16 = "PD_REWORK_16";
	private static final String PD_REWORK_17 = "PD_REWORK_17";
	
	/**
	 * Short title for this rule, separate from the longer help text returned by
	 * getRuleDocumentation.
	 */
	public String getRuleDescription() {
		return "Rework Count";
	}

	/**
	 * Loads all 27 pattern lists, each under its own key. The order of the calls does not matter,
	 * because each call writes a different field. Every list read later in applyRuleTo is set
	 * here, so a rule used before configure would pass null lists to matchesAny.
	 */
	protected void configure(BRProperties properties) {
		this.pdrework1 = properties.requireStringPatternList(
				PD_REWORK_1);
		this.pdrework2 = properties.requireStringPatternList(
				PD_REWORK_2);
		this.pdrework3 = properties.requireStringPatternList(
				PD_REWORK_3);
		this.pdrework4 = properties.requireStringPatternList(
				PD_REWORK_4);
		this.pdrework5 = properties.requireStringPatternList(
				PD_REWORK_5);
		this.pdrework6 = properties.requireStringPatternList(
				PD_REWORK_6);
		this.pdrework7 = properties.requireStringPatternList(
				PD_REWORK_7);
		this.pdrework8 = properties.requireStringPatternList(
				PD_REWORK_8);
		this.pdfirst1 = properties.requireStringPatternList(
				PD_FIRST_1);
		this.pdsecond1 = properties.requireStringPatternList(
				PD_SECOND_1);
		this.pdfirst2 = properties.requireStringPatternList(
				PD_FIRST_2);
		this.pdsecond2 = properties.requireStringPatternList(
				PD_SECOND_2);
		this.pdfirst3 = properties.requireStringPatternList(
				PD_FIRST_3);
		this.pdsecond3 = properties.requireStringPatternList(
				PD_SECOND_3);
		this.pdfirst4 = properties.requireStringPatternList(
				PD_FIRST_4);
		this.pdsecond4 = properties.requireStringPatternList(
				PD_SECOND_4);
		this.pdfirst5 = properties.requireStringPatternList(
				PD_FIRST_5);
		this.pdsecond5 = properties.requireStringPatternList(
				PD_SECOND_5);
		this.pdrework9 = properties.requireStringPatternList(
				PD_REWORK_9);
		this.pdrework10 = properties.requireStringPatternList(
				PD_REWORK_10);
		this.pdrework11 = properties.requireStringPatternList(
				PD_REWORK_11);
		this.pdrework12 = properties.requireStringPatternList(
				PD_REWORK_12);
		this.pdrework13 = properties.requireStringPatternList(
				PD_REWORK_13);
		this.pdrework14 = properties.requireStringPatternList(
				PD_REWORK_14);
		this.pdrework15 = properties.requireStringPatternList(
				PD_REWORK_15);
		this.pdrework16 = properties.requireStringPatternList(
				PD_REWORK_16);
		this.pdrework17 = properties.requireStringPatternList(
				PD_REWORK_17);
		
	}

	/**
	 * index is the checked step's position in the engine's sequence; neighbour lookups and span
	 * scans count from it. Most branches use the same count test. If a route exists and the main
	 * count is -1, the mod count must equal the branch's number; otherwise the main count must
	 * equal it. Example with a number of 3: main -1 and mod 3 gives no message, while main 2 gives
	 * "Main PD rework count should be 3". With no route, only "No Rework Route Found" is added,
	 * and the counts are not looked at.
	 */
	public void applyRuleTo(BROperation operation, int index) throws SMException {
		// These four values are read once and shared by every branch below. rwk holds one row per
		// rework route and is tested only for length, except in the final branch, which looks at
		// each row's second entry.
		String pdId = operation.getProcessDefinitionIdentifier();
		int mpdCnt = operation.getMpdRwkCount();
		int modCnt = operation.getModRwkCount();
		String[][] rwk = operation.getReworkRouteArray();
		
		// An id in pdrework1 must have no route and both counts at -1. Each test adds its own
		// violation, so a step that fails all three gets three messages.
		if (this.matchesAny(pdId, this.pdrework1)) {
			if (rwk.length > 0) {
				addRuleViolation(operation, "This step should not have a Rework Route");
			}
			if (mpdCnt != -1) {
				addRuleViolation(operation, "Main PD rework count is not empty");
			}
			if (modCnt != -1) {
				addRuleViolation(operation, "Mod PD rework count is not empty");
			}
		} else {
			// Route required, count 3, with the main count checked unless it is -1, as traced
			// above.
			if (this.matchesAny(pdId, this.pdrework2)) {
				if (rwk.length > 0) {
					if (mpdCnt == -1) {
						if (modCnt != 3) {
							addRuleViolation(operation, "Mod PD rework count should be 3");
						}
					} else {
						if (mpdCnt != 3) {
							addRuleViolation(operation, "Main PD rework count should be 3");
						}
					}
				} else {
					addRuleViolation(operation, "No Rework Route Found");
				} 
			} else {
				// flag starts true, and any of the five span scans below clears it when the step
				// lies inside a matching first/second pair. The count-1 check at the end runs only
				// if no pair enclosed the step and the id is not in pdrework4. A step enclosed by
				// more than one pair gets the empty-route checks once for each pair that matches.
				if (this.matchesAny(pdId, this.pdrework3)) {
					boolean flag = true;
					// Backward scan: first runs from index-1 down to 0, so the nearest earlier
					// step is tested first. For index 3, first is 2, then 1, then 0. At index 0
					// the loop body does not run.
					for (int i = 1; i <= index; i++) {
						int first = index - i;
						BROperation op = getBusinessRuleEngine().getOperationAt(first);
						String pdFir = op.getProcessDefinitionIdentifier();
						
						if (this.matchesAny(pdFir, this.pdfirst1)) {
							// The forward search runs up to the last operation. With 10
							// operations and index 5, j runs 1..4, so second is 6, 7, 8 and 9.
							// When index is the last position, the loop body never runs.
							for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
								int second = index + j;
								BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
								String pdSec = op2.getProcessDefinitionIdentifier();
								
								if (this.matchesAny(pdSec, this.pdsecond1)) {
									// These reads use operation, the step being checked, not op or
									// op2. So the span checks judge the checked step itself, and
									// give the same values as mpdCnt, modCnt and rwk.
									int mpdCntBtw = operation.getMpdRwkCount();
									int modCntBtw = operation.getModRwkCount();
									String[][] rwkBtw = operation.getReworkRouteArray();
									if (rwkBtw.length > 0) {
										addRuleViolation(operation, "This step should not have a Rework Route");
									}
									if (mpdCntBtw != -1) {
										addRuleViolation(operation, "Main PD rework count is not empty");
									}
									if (modCntBtw != -1) {
										addRuleViolation(operation, "Mod PD rework count is not empty");
									}
									// Clearing flag tells the check after the scans that this step
									// is inside a span, so the count-1 expectation does not apply
									// to it.
									flag = false;
									break;
								}
							}
							// The scan stops at the first earlier pdfirst1 match, whether or not a
							// closing match was found ahead. A farther opening step is not tried.
							break;
						}
					}
					// Same nearest-earlier backward scan, for pair 2 (pdfirst2 and pdsecond2).
					for (int i = 1; i <= index; i++) {
						int first = index - i;
						BROperation op = getBusinessRuleEngine().getOperationAt(first);
						String pdFir = op.getProcessDefinitionIdentifier();
						
						if (this.matchesAny(pdFir, this.pdfirst2)) {
							// Forward search from index+1 to the last step for a pdsecond2 match,
							// with the same bounds as the pair 1 search.
							for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
								int second = index + j;
								BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
								String pdSec = op2.getProcessDefinitionIdentifier();
								
								if (this.matchesAny(pdSec, this.pdsecond2)) {
									int mpdCntBtw = operation.getMpdRwkCount();
									int modCntBtw = operation.getModRwkCount();
									String[][] rwkBtw = operation.getReworkRouteArray();
									if (rwkBtw.length > 0) {
										addRuleViolation(operation, "This step should not have a Rework Route");
									}
									if (mpdCntBtw != -1) {
										addRuleViolation(operation, "Main PD rework count is not empty");
									}
									if (modCntBtw != -1) {
										addRuleViolation(operation, "Mod PD rework count is not empty");
									}
									flag = false;
									break;
								}
							}
							break;
						}
						
					}
					
					// Unlike the other scans, this one runs forward from position 0 up to and
					// including index. It therefore stops at the earliest pdfirst3 match in that
					// range, and the checked step itself can be that match.
					for (int i = 0; i <= index; i++) {
						BROperation op = getBusinessRuleEngine().getOperationAt(i);
						String pdFir = op.getProcessDefinitionIdentifier();
						
						if (this.matchesAny(pdFir, this.pdfirst3)) {
							// When the first pdfirst3 match also matches pdfirst5, the forward
							// search is skipped, and the break below still ends the scan. Pair 3
							// then clears nothing, and that opening step can only count through
							// the pair 5 scan.
							if (!this.matchesAny(pdFir, this.pdfirst5)) {
								for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
									int second = index + j;
									BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
									String pdSec = op2.getProcessDefinitionIdentifier();
									
									if (this.matchesAny(pdSec, this.pdsecond3)) {
										int mpdCntBtw = operation.getMpdRwkCount();
										int modCntBtw = operation.getModRwkCount();
										String[][] rwkBtw = operation.getReworkRouteArray();
										if (rwkBtw.length > 0) {
											addRuleViolation(operation, "This step should not have a Rework Route");
										}
										if (mpdCntBtw != -1) {
											addRuleViolation(operation, "Main PD rework count is not empty");
										}
										if (modCntBtw != -1) {
											addRuleViolation(operation, "Mod PD rework count is not empty");
										}
										flag = false;
										break;
									}
								}
							}
							break;
						}
					}
					// Nearest-earlier backward scan for pair 4.
					for (int i = 1; i <= index; i++) {
						int first = index - i;
						BROperation op = getBusinessRuleEngine().getOperationAt(first);
						String pdFir = op.getProcessDefinitionIdentifier();
						
						if (this.matchesAny(pdFir, this.pdfirst4)) {
							for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
								int second = index + j;
								BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
								String pdSec = op2.getProcessDefinitionIdentifier();
								
								if (this.matchesAny(pdSec, this.pdsecond4)) {
									int mpdCntBtw = operation.getMpdRwkCount();
									int modCntBtw = operation.getModRwkCount();
									String[][] rwkBtw = operation.getReworkRouteArray();
									if (rwkBtw.length > 0) {
										addRuleViolation(operation, "This step should not have a Rework Route");
									}
									if (mpdCntBtw != -1) {
										addRuleViolation(operation, "Main PD rework count is not empty");
									}
									if (modCntBtw != -1) {
										addRuleViolation(operation, "Mod PD rework count is not empty");
									}
									flag = false;
									break;
								}
							}
							break;
						}
						
					}
					
					// Nearest-earlier backward scan for pair 5. It can match the same earlier step
					// that the pair 3 scan passed over.
					for (int i = 1; i <= index; i++) {
						int first = index - i;
						BROperation op = getBusinessRuleEngine().getOperationAt(first);
						String pdFir = op.getProcessDefinitionIdentifier();
						
						if (this.matchesAny(pdFir, this.pdfirst5)) {
							for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
								int second = index + j;
								BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
								String pdSec = op2.getProcessDefinitionIdentifier();
								
								if (this.matchesAny(pdSec, this.pdsecond5)) {
									int mpdCntBtw = operation.getMpdRwkCount();
									int modCntBtw = operation.getModRwkCount();
									String[][] rwkBtw = operation.getReworkRouteArray();
									if (rwkBtw.length > 0) {
										addRuleViolation(operation, "This step should not have a Rework Route");
									}
									if (mpdCntBtw != -1) {
										addRuleViolation(operation, "Main PD rework count is not empty");
									}
									if (modCntBtw != -1) {
										addRuleViolation(operation, "Mod PD rework count is not empty");
									}
									flag = false;
									break;
								}
							}
							break;
						}
					}
					
					// The count-1 expectation applies only outside every span and only for ids not
					// in pdrework4. A step in pdrework4 that is outside every span gets no count
					// message from this branch.
					if (flag && !this.matchesAny(pdId, this.pdrework4)) {
						if (rwk.length > 0) {
							if (mpdCnt == -1) {
								if (modCnt != 1) {
									addRuleViolation(operation, "Mod PD rework count should be 1");
								}
							} else {
								if (mpdCnt != 1) {
									addRuleViolation(operation, "Main PD rework count should be 1");
								}
							}
						} else {
							addRuleViolation(operation, "No Rework Route Found");
						}
					}
				} else {
					// Route required, count 1.
					if (this.matchesAny(pdId, this.pdrework5)) {
						if (rwk.length > 0) {
							if (mpdCnt == -1) {
								if (modCnt != 1) {
									addRuleViolation(operation, "Mod PD rework count should be 1");
								}
							} else {
								if (mpdCnt != 1) {
									addRuleViolation(operation, "Main PD rework count should be 1");
								}
							}
						} else {
							addRuleViolation(operation, "No Rework Route Found");
						} 
					} else {
						// Route required, count 3.
						if (this.matchesAny(pdId, this.pdrework6)) {
							if (rwk.length > 0) {
								if (mpdCnt == -1) {
									if (modCnt != 3) {
										addRuleViolation(operation, "Mod PD rework count should be 3");
									}
								} else {
									if (mpdCnt != 3) {
										addRuleViolation(operation, "Main PD rework count should be 3");
									}
								}
							} else {
								addRuleViolation(operation, "No Rework Route Found");
							} 
						} else {
							// Same expectation as the pdrework6 branch: route required, count 3.
							if (this.matchesAny(pdId, this.pdrework7)) {
								if (rwk.length > 0) {
									if (mpdCnt == -1) {
										if (modCnt != 3) {
											addRuleViolation(operation, "Mod PD rework count should be 3");
										}
									} else {
										if (mpdCnt != 3) {
											addRuleViolation(operation, "Main PD rework count should be 3");
										}
									}
								} else {
									addRuleViolation(operation, "No Rework Route Found");
								} 
							} else {
								// Same expectation as pdrework1: no route and both counts -1, with
								// one violation per failed test.
								if (this.matchesAny(pdId, this.pdrework8)) {
									if (rwk.length > 0) {
										addRuleViolation(operation, "This step should not have a Rework Route");
									}
									if (mpdCnt != -1) {
										addRuleViolation(operation, "Main PD rework count is not empty");
									}
									if (modCnt != -1) {
										addRuleViolation(operation, "Mod PD rework count is not empty");
									}
								} else {
									// Route required, count 2.
									if (this.matchesAny(pdId, this.pdrework9)) {
										if (rwk.length > 0) {
											if (mpdCnt == -1) {
												if (modCnt != 2) {
													addRuleViolation(operation, "Mod PD rework count should be 2");
												}
											} else {
												if (mpdCnt != 2) {
													addRuleViolation(operation, "Main PD rework count should be 2");
												}
											}
										} else {
											addRuleViolation(operation, "No Rework Route Found");
										} 
									} else {
										// Route required, count 1.
										if (this.matchesAny(pdId, this.pdrework10)) {
											if (rwk.length > 0) {
												if (mpdCnt == -1) {
													if (modCnt != 1) {
														addRuleViolation(operation, "Mod PD rework count should be 1");
													}
												} else {
													if (mpdCnt != 1) {
														addRuleViolation(operation, "Main PD rework count should be 1");
													}
												}
											} else {
												addRuleViolation(operation, "No Rework Route Found");
											} 
										} else {
											// The ids of the next and previous steps are read at
											// the start of this branch, before any test. This
											// branch therefore calls getOperationAt with index+1
											// and index-1 every time it is entered.
											if (this.matchesAny(pdId, this.pdrework11)) {
												String tech = operation.getTechnologyIdentifier();
												String next = getBusinessRuleEngine().getOperationAt(index + 1).getProcessDefinitionIdentifier();
												String pre = getBusinessRuleEngine().getOperationAt(index - 1).getProcessDefinitionIdentifier();
												
												// This one literal id and technology pair is held to
												// the no-route, empty-count expectation, ahead of
												// the neighbour tests below.
												if (pdId.equals("MTROVLY0BHD1.1") && tech.equals("CCD10LP")) {
													if (rwk.length > 0) {
														addRuleViolation(operation, "This step should not have a Rework Route");
													}
													if (mpdCnt != -1) {
														addRuleViolation(operation, "Main PD rework count is not empty");
													}
													if (modCnt != -1) {
														addRuleViolation(operation, "Mod PD rework count is not empty");
													}									
												} else {
													// In a run of consecutive pdrework11 steps, each
													// step whose next step also matches needs count 1.
													// The last step of the run falls to the
													// previous-step test and must be empty. Example:
													// steps 4, 5 and 6 match and step 7 does not. Steps
													// 4 and 5 need a route with count 1, and step 6 must
													// have no route.
													if (this.matchesAny(next, this.pdrework11)) {
														if (rwk.length > 0) {
															if (mpdCnt == -1) {
																if (modCnt != 1) {
																	addRuleViolation(operation, "Mod PD rework count should be 1");
																}
															} else {
																if (mpdCnt != 1) {
																	addRuleViolation(operation, "Main PD rework count should be 1");
																}
															}
														} else {
															addRuleViolation(operation, "No Rework Route Found");
														}
													} else {
														// Reached only when the next step does not match, so
														// this is the last step of a run of two or more.
														if (this.matchesAny(pre, this.pdrework11)) {
															if (rwk.length > 0) {
																addRuleViolation(operation, "This step should not have a Rework Route");
															}
															if (mpdCnt != -1) {
																addRuleViolation(operation, "Main PD rework count is not empty");
															}
															if (modCnt != -1) {
																addRuleViolation(operation, "Mod PD rework count is not empty");
															}
														} else {																													
															// A pdrework11 step with no matching neighbour on
															// either side gets the same five span scans as the
															// pdrework3 branch. Unlike there, the final count
															// check below has no pdrework4 exclusion.
															boolean flag = true;
															// Pair 1: nearest earlier pdfirst1 step, then a
															// forward search for a pdsecond1 step.
															for (int i = 1; i <= index; i++) {
																int first = index - i;
																BROperation op = getBusinessRuleEngine().getOperationAt(first);
																String pdFir = op.getProcessDefinitionIdentifier();
																
																if (this.matchesAny(pdFir, this.pdfirst1)) {
																	for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
																		int second = index + j;
																		BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
																		String pdSec = op2.getProcessDefinitionIdentifier();
																		
																		if (this.matchesAny(pdSec, this.pdsecond1)) {
																			int mpdCntBtw = operation.getMpdRwkCount();
																			int modCntBtw = operation.getModRwkCount();
																			String[][] rwkBtw = operation.getReworkRouteArray();
																			if (rwkBtw.length > 0) {
																				addRuleViolation(operation, "This step should not have a Rework Route");
																			}
																			if (mpdCntBtw != -1) {
																				addRuleViolation(operation, "Main PD rework count is not empty");
																			}
																			if (modCntBtw != -1) {
																				addRuleViolation(operation, "Mod PD rework count is not empty");
																			}
																			flag = false;
																			break;
																		}
																	}
																	break;
																}
															}
															// Pair 2: the same backward-then-forward search with
															// pdfirst2 and pdsecond2.
															for (int i = 1; i <= index; i++) {
																int first = index - i;
																BROperation op = getBusinessRuleEngine().getOperationAt(first);
																String pdFir = op.getProcessDefinitionIdentifier();
																
																if (this.matchesAny(pdFir, this.pdfirst2)) {
																	for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
																		int second = index + j;
																		BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
																		String pdSec = op2.getProcessDefinitionIdentifier();
																		
																		if (this.matchesAny(pdSec, this.pdsecond2)) {
																			int mpdCntBtw = operation.getMpdRwkCount();
																			int modCntBtw = operation.getModRwkCount();
																			String[][] rwkBtw = operation.getReworkRouteArray();
																			if (rwkBtw.length > 0) {
																				addRuleViolation(operation, "This step should not have a Rework Route");
																			}
																			if (mpdCntBtw != -1) {
																				addRuleViolation(operation, "Main PD rework count is not empty");
																			}
																			if (modCntBtw != -1) {
																				addRuleViolation(operation, "Mod PD rework count is not empty");
																			}
																			flag = false;
																			break;
																		}
																	}
																	break;
																}
																
															}
															
															// Pair 3: a forward scan from position 0, skipping
															// the forward search when the first match also
															// matches pdfirst5, as in the pdrework3 branch.
															for (int i = 0; i <= index; i++) {
																BROperation op = getBusinessRuleEngine().getOperationAt(i);
																String pdFir = op.getProcessDefinitionIdentifier();
																
																if (this.matchesAny(pdFir, this.pdfirst3)) {
																	if (!this.matchesAny(pdFir, this.pdfirst5)) {
																		for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
																			int second = index + j;
																			BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
																			String pdSec = op2.getProcessDefinitionIdentifier();
																			
																			if (this.matchesAny(pdSec, this.pdsecond3)) {
																				int mpdCntBtw = operation.getMpdRwkCount();
																				int modCntBtw = operation.getModRwkCount();
																				String[][] rwkBtw = operation.getReworkRouteArray();
																				if (rwkBtw.length > 0) {
																					addRuleViolation(operation, "This step should not have a Rework Route");
																				}
																				if (mpdCntBtw != -1) {
																					addRuleViolation(operation, "Main PD rework count is not empty");
																				}
																				if (modCntBtw != -1) {
																					addRuleViolation(operation, "Mod PD rework count is not empty");
																				}
																				flag = false;
																				break;
																			}
																		}
																	}
																	break;
																}
															}
															// Pair 4: nearest earlier pdfirst4 step, then a
															// forward search for pdsecond4.
															for (int i = 1; i <= index; i++) {
																int first = index - i;
																BROperation op = getBusinessRuleEngine().getOperationAt(first);
																String pdFir = op.getProcessDefinitionIdentifier();
																
																if (this.matchesAny(pdFir, this.pdfirst4)) {
																	for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
																		int second = index + j;
																		BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
																		String pdSec = op2.getProcessDefinitionIdentifier();
																		
																		if (this.matchesAny(pdSec, this.pdsecond4)) {
																			int mpdCntBtw = operation.getMpdRwkCount();
																			int modCntBtw = operation.getModRwkCount();
																			String[][] rwkBtw = operation.getReworkRouteArray();
																			if (rwkBtw.length > 0) {
																				addRuleViolation(operation, "This step should not have a Rework Route");
																			}
																			if (mpdCntBtw != -1) {
																				addRuleViolation(operation, "Main PD rework count is not empty");
																			}
																			if (modCntBtw != -1) {
																				addRuleViolation(operation, "Mod PD rework count is not empty");
																			}
																			flag = false;
																			break;
																		}
																	}
																	break;
																}
																
															}
															
															// Pair 5: nearest earlier pdfirst5 step, then a
															// forward search for pdsecond5.
															for (int i = 1; i <= index; i++) {
																int first = index - i;
																BROperation op = getBusinessRuleEngine().getOperationAt(first);
																String pdFir = op.getProcessDefinitionIdentifier();
																
																if (this.matchesAny(pdFir, this.pdfirst5)) {
																	for (int j = 1; j < getBusinessRuleEngine().getOperationCount() - index; j++) {
																		int second = index + j;
																		BROperation op2 = getBusinessRuleEngine().getOperationAt(second);
																		String pdSec = op2.getProcessDefinitionIdentifier();
																		
																		if (this.matchesAny(pdSec, this.pdsecond5)) {
																			int mpdCntBtw = operation.getMpdRwkCount();
																			int modCntBtw = operation.getModRwkCount();
																			String[][] rwkBtw = operation.getReworkRouteArray();
																			if (rwkBtw.length > 0) {
																				addRuleViolation(operation, "This step should not have a Rework Route");
																			}
																			if (mpdCntBtw != -1) {
																				addRuleViolation(operation, "Main PD rework count is not empty");
																			}
																			if (modCntBtw != -1) {
																				addRuleViolation(operation, "Mod PD rework count is not empty");
																			}
																			flag = false;
																			break;
																		}
																	}
																	break;
																}
															}
															// Outside every span, a lone pdrework11 step needs a
															// route with count 1.
															if (flag) {
																if (rwk.length > 0) {
																	if (mpdCnt == -1) {
																		if (modCnt != 1) {
																			addRuleViolation(operation, "Mod PD rework count should be 1");
																		}
																	} else {
																		if (mpdCnt != 1) {
																			addRuleViolation(operation, "Main PD rework count should be 1");
																		}
																	}
																} else {
																	addRuleViolation(operation, "No Rework Route Found");
																}
															}
														}
													}
												}
											} else {
												// Route required, count 1. Branches 12, 15, 16, 17
												// and 13 are tested in that order, so an id in more
												// than one of these lists is judged only by the
												// first.
												if (this.matchesAny(pdId, this.pdrework12)) {
													if (rwk.length > 0) {
														if (mpdCnt == -1) {
															if (modCnt != 1) {
																addRuleViolation(operation, "Mod PD rework count should be 1");
															}
														} else {
															if (mpdCnt != 1) {
																addRuleViolation(operation, "Main PD rework count should be 1");
															}
														}
													} else {
														addRuleViolation(operation, "No Rework Route Found");
													}
												} else {
													// Route required, count 2.
													if (this.matchesAny(pdId, this.pdrework15)) {
														if (rwk.length > 0) {
															if (mpdCnt == -1) {
																if (modCnt != 2) {
																	addRuleViolation(operation, "Mod PD rework count should be 2");
																}
															} else {
																if (mpdCnt != 2) {
																	addRuleViolation(operation, "Main PD rework count should be 2");
																}
															}
														} else {
															addRuleViolation(operation, "No Rework Route Found");
														}
													} else {
														// Route required, count 1.
														if (this.matchesAny(pdId, this.pdrework16)) {
															if (rwk.length > 0) {
																if (mpdCnt == -1) {
																	if (modCnt != 1) {
																		addRuleViolation(operation, "Mod PD rework count should be 1");
																	}
																} else {
																	if (mpdCnt != 1) {
																		addRuleViolation(operation, "Main PD rework count should be 1");
																	}
																}
															} else {
																addRuleViolation(operation, "No Rework Route Found");
															}
														} else {
															if (this.matchesAny(pdId, this.pdrework17)) {
																// Only main process definition ids whose first eight
																// characters equal this literal are checked. Other
																// pdrework17 steps get no message. An id shorter
																// than eight characters makes substring throw
																// StringIndexOutOfBoundsException.
																if (operation.getMainProcessDefinitionIdentifier().substring(0, 8).equals("PSOI12FS")) {
																	// The route test here counts the rework attachments
																	// of the module PD from getMpdModPD, not rwk. When
																	// there is at least one, only the main count is held
																	// to 1; the mod count is not looked at.
																	int mpdRwkCnt = operation.getMpdModPD().getReworkAttachmentList().asList().size();
																	if (mpdRwkCnt > 0) {
																		if (mpdCnt != 1) {
																			addRuleViolation(operation, "Main PD rework count should be 1");
																		}
																	} else {
																		addRuleViolation(operation, "No Rework Route Found");
																	}
																}
															} else {
																// Steps in pdrework13 are not checked and only get
																// an info note.
																if (this.matchesAny(pdId, this.pdrework13)) {
																	addRuleInfo(operation, "This step is ignored");
																} else {
																	// Default branch for every id not caught above. Each
																	// route row's second entry is matched against
																	// pdrework14: a match gives an info note, and any
																	// other row gives a route violation plus the count
																	// checks. Example: with three rows where only row 0
																	// matches and the main count is 2, the step gets one
																	// info note, two route violations and two "Main PD
																	// rework count is not empty" messages.
																	if (rwk.length > 0) {
																		// i holds the row count, so the length is read once;
																		// n walks the rows in order.
																		for (int n = 0, i = rwk.length; n < i; n++) {
																			if (this.matchesAny(rwk[n][1].toString(), this.pdrework14)) {
																				addRuleInfo(operation, "This rework route is ignored");
																			}else {
																				addRuleViolation(operation, "This step should not have a Rework Route");
																				if (mpdCnt != -1) {
																					addRuleViolation(operation, "Main PD rework count is not empty");
																				}
																				if (modCnt != -1) {
																					addRuleViolation(operation, "Mod PD rework count is not empty");
																				}
																			}
																		}
																	} else {
																		// With no route, the counts must still both be -1.
																		if (mpdCnt != -1) {
																			addRuleViolation(operation, "Main PD rework count is not empty");
																		}
																		if (modCnt != -1) {
																			addRuleViolation(operation, "Mod PD rework count is not empty");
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
								}
							}
						}
					}
				}
			}
		}
	}
	//HELP FILE
	public String getRuleDocumentation() {
		// Help text returned as one string: a table of id patterns, required counts and whether a
		// resolved rework route is needed. Some rows are spaced with blanks and others with tab
		// characters, so how the columns line up depends on how the viewer shows tabs.
		return "Resolved rework count must match the corresponding PD & LR \n"
		+" PD id                                 Resolved Rwk Count           Must have resolved rework route \n"
		+" LTH*IPS* (except *LTH*LaserMark*)      1                            Yes \n"
		+" LTH*IPS*DG/IG/EG*                      No                           No \n"
		+" LTH*IPS* in between:                   No                           No \n"
		+"   RIESP1* & INSSp2* \n"
		+"   RIESpacer1* & INSSp2* \n"
		+"   RIE*SPACER*(1st PD ID) & INSLTOSP1* \n"
		+"   RIE11SRSPACER & INS11SLTOSpacer \n"
		+"   RIESPACER18P & INSSpacer2Ox9SF \n"
		+" LTH*IPS*VV/LB/TV/TM*                   3                            Yes \n"
		+" LTHODL*                                1                            Yes \n"
		+" INNonPSPIAplyBKD                       3                            Yes \n"
		+" INS11ADPSPIIPSFV                       3                            Yes \n"
		+" MTROVL*                                1                            Yes \n"
		+" MTROVL*DG/IG/EG*                       No                           No \n"
		+" MTROVL* in between:                    No                           No \n"
		+"   RIESP1* & INSSp2* \n"
		+"   RIESpacer1* & INSSp2* \n"
		+"   RIE*SPACER*(1st PD ID) & INSLTOSP1* \n"
		+"   RIE11SRSPACER & INS11SLTOSpacer \n"
		+"   RIESPACER18P & INSSpacer2Ox9SF \n"
		+" MTRCD*                                 1                            Yes \n"
		+" MTRCD*RX*                              1                            Yes \n"
		+" FRN11ADGPLPreCur                       1                            Yes \n"
		+" RIE11ADPSPIO2ASH                       1                            Yes \n"
		+" The rest PD ids(except WET/MHS/POQA*/*PreCure*/*O2ASH*) \n"
		+" and Rework route is not \n"
		+" RCMP*RWK/RWET10LNiPTTiN/RCLN0SSCRUBBER No                           No \n"
		+" PYDLS*RXPADNit.1                      2                           Yes \n"
		
		+"  PYDLS*PADNIT.1\t\t\t\t\t\t2\t\t\t\t\t\t\tYes \n"
		+"  PYSP1*PADNIT.1                        2                           Yes \n"
		+"  PYSP1*NITDEP.1\t\t\t\t\t\t2\t\t\t\t\t\t\tYes \n"
		+"  SDIF800Pst800ANI.1                    2                           Yes \n"	
		+"  PYSP10FPstPart.1\t\t\t\t\t\t2\t\t\t\t\t\t\tYes \n"
		+"  PCLN868Salicide.1\t\t\t\t\t\t1\t\t\t\t\t\t\tYes \n"
		+"  PCLN768CoOxRmv.1                      1                           Yes \n"
		+"  POQA8XXAutDefInp.1\t\t\t\t\t2\t\t\t\t\t\t\tYes \n"		
		+" ";		
	}
}
