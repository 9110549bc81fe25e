/*
 * Compares two process flows, a base and a secondary main process definition each paired with a
 * product, first at module level and then operation by operation. generateModulePairs lines up the
 * modules of both definitions and returns ModulePair objects. generateModuleOperationPairs then
 * pulls each pair's operations through one cached FlowReport per side, filters them, aligns them
 * with ListComparison and wraps each aligned pair in an OperationPair. OperationComparator decides
 * which operations count as the same entry, an optional deep comparator flags attribute
 * differences, and a static registry maps attribute names to single-attribute comparators. Counts
 * of matched and one-sided entries are kept in Stats objects rebuilt on each generate call.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.EquipmentRecipe;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.Selector;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Configuration lives in mutable fields, so one instance serves one comparison setup at a time;
 * setters may be called between runs and are picked up by the next generate call.
 */
public class FlowComparison {

	/**
	 * Base side of the comparison; the module loop and the base FlowReport both read these, so
	 * they must be non-null before either generate method runs.
	 */
	private MainProcessDefinition baseMPD;
	private Product baseProduct;
	/**
	 * Logical recipe selection for the base side; null until setLogicalRecipeRFC is called, and
	 * copied into the base FlowReport every time that report is fetched.
	 */
	private String baseLogicalRecipeRFC = null;
	/**
	 * Module-operation number in the base flow used as a start point: generateModulePairs extracts
	 * its module number and generateModuleOperationPairs searches the base operation list for it;
	 * null means no start point.
	 */
	private String baseStartModOperNum = null;
	/**
	 * Cached report for the base side, built on first need and discarded by setBase so a new
	 * definition gets a fresh report.
	 */
	private FlowReport baseFlowReport = null;


	/**
	 * Secondary side, mirroring the base fields; it has no start-point field because the start
	 * index is only looked up in the base list.
	 */
	private MainProcessDefinition secMPD;
	private Product secProduct;
	private String secLogicalRecipeRFC = null;
	private FlowReport secFlowReport = null;

	/**
	 * Decides which base and secondary operations are treated as the same entry when aligning
	 * lists; must be set before generateModuleOperationPairs.
	 */
	private OperationComparator operationComparator = null;
	/**
	 * Optional comparator for attribute-level differences between aligned operations; when null,
	 * operation pairs are never deep compared.
	 */
	private Comparator deepComparator = null;
	/**
	 * When true, aligned operation pairs with no deep difference are left out of the result;
	 * one-sided pairs always stay.
	 */
	private boolean showOnlyDifferences = false;
	/**
	 * When true, a selector drops operations that are not process operations while the operation
	 * lists are gathered.
	 */
	private boolean excludeNonProcessOperations = false;

	/**
	 * Replaced with fresh instances at the start of each generate call, so they reflect only the
	 * latest run and are null before the first one.
	 */
	private Stats operationStats = null;
	private Stats moduleStats = null;

	public FlowComparison() {
	}

	/**
	 * Clearing the cached report forces getBaseFlowReport to build a new FlowReport for the new
	 * definition and product instead of reusing the one built for the old pair.
	 */
	public void setBase(MainProcessDefinition baseMPD, Product baseProduct) {
		this.baseMPD = baseMPD;
		this.baseProduct = baseProduct;
		this.baseFlowReport = null;
	}

	/**
	 * Same reset as setBase: the secondary report is rebuilt on next use.
	 */
	public void setSecondary(MainProcessDefinition secMPD,
			Product secProduct) {
		this.secMPD = secMPD;
		this.secProduct = secProduct;
		this.secFlowReport = null;
	}

	/**
	 * The comparator given here drives alignment in generateModuleOperationPairs, so its enabled
	 * flags decide which operations pair up.
	 */
	public void setOperationComparator(OperationComparator operationComparator) {
		this.operationComparator = operationComparator;
	}

	/**
	 * Used both for per-operation deep comparison and by performModuleDeepCompare for whole module
	 * operation lists.
	 */
	public void setDeep(Comparator deepComparator) {
		this.deepComparator = deepComparator;
	}

	public void setExcludeNonProcessOperations(boolean b) {
		this.excludeNonProcessOperations = b;
	}

	/**
	 * Stores both values and, when a report already exists, pushes the value into it at once;
	 * reports built later pick it up in getBaseFlowReport or getSecFlowReport.
	 */
	public void setLogicalRecipeRFC(String baseRFC, String secRFC) {
		baseLogicalRecipeRFC = baseRFC;
		if (this.baseFlowReport != null) {
			this.baseFlowReport.setLogicalRecipeRFC(baseRFC);
		}

		secLogicalRecipeRFC = secRFC;
		if (this.secFlowReport != null) {
			this.secFlowReport.setLogicalRecipeRFC(secRFC);
		}
	}

	public String getBaseLogicalRecipeRFC() {
		return baseLogicalRecipeRFC;
	}

	/**
	 * The value is read on each generate call, so it must be set before the run it should affect.
	 */
	public void setBaseStartModOperNum(String  modOperNum) {
		this.baseStartModOperNum = modOperNum;
	}

	public String getBaseStartModOperNum() {
		return baseStartModOperNum;
	}

	public String getSecLogicalRecipeRFC() {
		return secLogicalRecipeRFC;
	}

	/**
	 * @param b
	 *            if true then only differences will be displaying in the report
	 */
	public void setShowOnlyDifferences(boolean b) {
		showOnlyDifferences = b;
	}

	public boolean getShowOnlyDifferences() {
		return showOnlyDifferences;
	}

	/**
	 *
	 * @return Selector that selects all process operations
	 */
	private Selector createExcludeNonProcessOperation() {
		// The selector casts each item to FlowReportOperation, so it must only be applied to
		// operation lists; an SMException from the process-operation check is rethrown unchecked
		// because selects declares no checked exception, and it propagates out of
		// generateModuleOperationPairs.
		return new Selector() {
			public boolean selects(Object o) {
				FlowReportOperation oper = (FlowReportOperation) o;
				try {
					return oper.isProcessOperation();
				} catch (SMException e) {
					throw new RuntimeException(
							"Failed to determine Non-Process Operation", e);
				}
			}
		};
	}

	/**
	 * Returns the shared base report, creating it on first use; init level, logical recipe and
	 * selector are reapplied on every call, so the most recent caller's settings are what the
	 * report holds.
	 */
	private FlowReport getBaseFlowReport(int initLevel, Selector selector) {
		if (baseFlowReport == null) {
			baseFlowReport = new FlowReport(baseMPD,
					baseProduct);
			Log.system
					.info("Creating base MPD FlowReport");
		}
		baseFlowReport.setInitLevel(initLevel);
		baseFlowReport.setLogicalRecipeRFC(baseLogicalRecipeRFC);
		baseFlowReport.setSelector(selector);
		return baseFlowReport;
	}

	/**
	 * Same lazy reuse as getBaseFlowReport, for the secondary definition and product.
	 */
	private FlowReport getSecFlowReport(int initLevel, Selector selector) {
		if (secFlowReport == null) {
			secFlowReport = new FlowReport(secMPD,secProduct);
			Log.system
					.info("Creating secondary MPD FlowReport");
		}
		secFlowReport.setInitLevel(initLevel);
		secFlowReport.setLogicalRecipeRFC(secLogicalRecipeRFC);
		secFlowReport.setSelector(selector);
		return secFlowReport;
	}
	
	/**
	 * Lists the modules of both definitions in their stored order, aligns them with ListComparison
	 * using ModuleComparator, and returns ModulePair objects; with onlyDifferences true only pairs
	 * marked as differences are kept, while moduleStats still counts every pair.
	 */
	public List generateModulePairs(TaskMonitor tm, boolean onlyDifferences) throws SMException {

		moduleStats = new Stats();
		ArrayList<MPDModule> leftList = new ArrayList<MPDModule>();
		ArrayList<MPDModule> rightList = new ArrayList<MPDModule>();
		// The start point is a module-operation number, so only its module part is needed here.
		// Example: if extractModNumber returns "5" and the base modules carry numbers "1", "3",
		// "5", "7", startIndex becomes 2.
		String startModNumber = this.baseStartModOperNum != null ?
				RouteBuildModel.extractModNumber(this.baseStartModOperNum):null;
		
		
		// Stays -1 when no start point is set or no base module has the extracted number; the loop
		// does not stop at a match, so with duplicate numbers the last matching index wins.
		int startIndex = -1;
		
		// Progress shows the base identifier while base modules are read, then the secondary
		// identifier while secondary modules are read.
		if (tm != null) {
			tm.taskStarted(baseMPD.getIdentifier());
		}
		for (int i = 0; i < baseMPD.getMPDModuleCount(); i++) {
			MPDModule m = baseMPD.getMPDModule(i);
			leftList.add(m);
			
			if (startModNumber != null && m.getModuleNumber().equals(startModNumber))
				startIndex = i;
		}
		if (tm != null) {
			tm.taskMessage(secMPD.getIdentifier());
		}
		for (int i = 0; i < secMPD.getMPDModuleCount(); i++) {
			MPDModule m = secMPD.getMPDModule(i);
			rightList.add(m);
		}
		// Both lists, the base start index and the identifier-based module comparator go to
		// ListComparison; each resulting Pair may have a null side for a module present in only
		// one definition.
		ListComparison lc = new ListComparison(leftList,startIndex, rightList, new ModuleComparator ());
		ListComparison.Pair[] pairs = lc.compareFlow();
		ArrayList list = new ArrayList(pairs.length);
		if (tm != null) {
			tm.taskRunning(0, pairs.length);
		}
		for (int i = 0; i < pairs.length; i++) {
			ListComparison.Pair pair = pairs[i];
			// Statistics are applied before filtering, and module pairs are never given a deep
			// difference here, so moduleStats.deepDiffs stays 0.
			moduleStats.apply(pair.left, pair.right, false);

			if (!onlyDifferences || pair.isDifference()) {
				// The casts rely on the lists holding only MPDModule objects, with null passed
				// through for a missing side.
				ModulePair mp = new ModulePair((MPDModule) pair.left,
						(MPDModule) pair.right);
				list.add(mp);
			}
		}

		return list;
	}





	/**
	 * deep compare flows
	 * @param modulePairs
	 *            - list of module pairs
	 * @param tm
	 *            - optional task monitor
	 */
	public void performModuleDeepCompare(List modulePairs, TaskMonitor tm) {
		// Needs deepComparator from setDeep whenever a pair has equal-sized non-empty lists, since
		// equalsOperationList calls it directly.
		int n = modulePairs.size();
		if (tm != null) {
			tm.taskRunning(0, n);
		}
		for (int i = 0; i < n; i++) {
			ModulePair mp = (ModulePair) modulePairs.get(i);
			// Pairs with no operations on either side keep their previous deep-difference flag; if
			// only one side has operations, equalsOperationList returns false and the pair is
			// flagged as different.
			if (mp.getLeftOperations() != null
					|| mp.getRightOperations() != null) {
				mp.setDeepDifference(!equalsOperationList(deepComparator, mp
						.getLeftOperations(), mp.getRightOperations()));
			}
			if (tm != null) {
				// Progress is reported after each pair; cancellation stops the loop and leaves the
				// flags already set on earlier pairs in place.
				tm.taskRunning(i + 1, n);
				if (tm.isCancelled()) {
					return;
				}
			}
		}
	}


	/**
	 * Compares the two lists position by position and stops at the first nonzero result; a null
	 * list or a size mismatch counts as unequal. Example: sizes 3 and 3 where the second entries
	 * differ returns false after two comparisons, while two empty lists return true.
	 */
	private boolean equalsOperationList(Comparator deepComparator,
			List leftOpers, List rightOpers) {
		if (leftOpers == null || rightOpers == null
				|| leftOpers.size() != rightOpers.size()) {
			return false;
		} else {
			int n = leftOpers.size();
			for (int i = 0; i < n; i++) {
				if (deepComparator.compare((FlowReportOperation) leftOpers
						.get(i), (FlowReportOperation) rightOpers.get(i)) != 0) {
					return false;
				}
			}
			return true;
		}
	}


	/**
	 * Linear scan returning the index of the first operation whose module-operation number equals
	 * the argument, or -1 when none does; every operation's number must be non-null for the equals
	 * call.
	 */
	public int findIndex(String  modOperNumber,List operList){
		for (int i=0;i<operList.size();i++){
			FlowReportOperation oper = (FlowReportOperation)operList.get(i);
			if (oper.getModOperNumber().equals(modOperNumber)){
				return i;
			}
		}
		return -1;
	}


	/**
	 * Gathers operations for every module pair from the two cached reports, filters them, aligns
	 * base against secondary with operationComparator, and turns each aligned pair into an
	 * initialized OperationPair. Returns null when the task monitor reports cancellation during
	 * gathering or comparison.
	 */
	public List generateModuleOperationPairs(TaskMonitor tm, List modulePairs,int initLevel,String PDFilter) throws SMException {
		// The assert only fires when assertions are enabled at run time.
		assert operationComparator != null : "Must set operation comparator.";

		operationStats = new Stats();
		List leftOperList = new ArrayList();
		List rightOperList = new ArrayList();
		// The selector is applied while copying operations into the lists; the reports themselves
		// are always given a null selector below.
		Selector selector = excludeNonProcessOperations ? createExcludeNonProcessOperation()
				: null;

			//	gather all operations
			int total = 0;
			for (Iterator iter = modulePairs.iterator(); iter.hasNext();) {
				ModulePair mp = (ModulePair) iter.next();
				total += mp.estimateLeftCount() + mp.estimateRightCount();
			}
			boolean cancelled = false;
			// Running offset of operations fetched so far, passed with total so each fetch can
			// report progress within the whole range; it grows by the unfiltered list size, not by
			// what the filters keep.
			int start = 0;
			for (Iterator iter = modulePairs.iterator(); !cancelled
					&& iter.hasNext();) {
				ModulePair mp = (ModulePair) iter.next();
				// Left and right lists are appended in module-pair order, so the combined lists
				// keep the flow order of each definition.
				List list = mp.getLeftOperations(
						getBaseFlowReport(initLevel,null), tm, start, total);
				if (list != null) {
					addSelectedToList(list, selector, leftOperList,PDFilter);
					start += list.size();
				}
				// Cancellation is checked after each side, but the loop only ends once the current
				// pair has fetched both sides.
				if (tm.isCancelled()) {
					cancelled = true;
				}
				list = mp.getRightOperations(
						getSecFlowReport(initLevel,null), tm, start, total);
				if (list != null) {
					addSelectedToList(list, selector, rightOperList,PDFilter);
					start += list.size();
				}
				if (tm.isCancelled()) {
					cancelled = true;
				}
			}
			if (cancelled) {
				return null;
			}
			
		// Start index for the aligned comparison. Example: with base operations numbered A, B, C
		// and baseStartModOperNum equal to B it is 1; if no operation matches it becomes the list
		// size, 3 here, rather than -1.
		int startIndex = -1;
		if(baseStartModOperNum != null){
			startIndex = findIndex(baseStartModOperNum, leftOperList );
			if (startIndex < 0){
				startIndex = leftOperList.size();
			}
		}
		
		// Perform comparison
		ListComparison lc = new ListComparison(leftOperList, startIndex, rightOperList,
				operationComparator);
		// Alignment uses only operationComparator, so the aspects enabled on it decide which
		// operations pair up; the deep comparator is applied afterwards.
		ListComparison.Pair[] pairs = lc.compareFlow();
		ArrayList list = new ArrayList(pairs.length);
		for (int i = 0; !cancelled && i < pairs.length; i++) {
			ListComparison.Pair pair = pairs[i];
			OperationPair op = new OperationPair((FlowReportOperation) pair.left,
					(FlowReportOperation) pair.right);
			// Deep comparison runs on every pair before the show-only-differences check, because
			// the statistics need its result either way.
			if (deepComparator != null) {
				op.deepCompare(deepComparator);
			}
			operationStats.apply(pair.left, pair.right, op.isDeepDifference());
			// Only two-sided pairs without a deep difference are dropped; a pair missing one side
			// always stays, since that absence is itself a difference.
			if (showOnlyDifferences && pair.left != null
					&& pair.right != null && !op.isDeepDifference()) {
				op = null;
			}
			if (op != null) {
				// init is called only on pairs that are kept, so dropped pairs cost no further
				// work.
				op.init();
				list.add(op);
			}
			if (tm != null) {
				// Progress and the status message are updated only for kept pairs; the message
				// names the left process definition and falls back to the right one when the left
				// identifier is an empty string.
				if (op != null) {
					tm.taskRunning(i + 1, pairs.length);
					String s = op.getLeftPDIdentifier();
					if (s.length() == 0) {
						s = op.getRightPDIdentifier();
					}
					tm
							.taskMessage(new StringBuffer("Comparing - ").append(s)
									.toString());
				}
				if (tm.isCancelled()) {
					cancelled = true;
				}
			}
		}
		// A cancellation seen in this loop discards the partial list and returns null, the same
		// result as a cancellation during gathering.
		return cancelled ? null : list;

	}

	

	/**
	 * Copies items that pass the selector (all of them when it is null) and then the
	 * process-definition filter, matched against each item's string form. A leading and a trailing
	 * asterisk mean contains, only a leading one means ends-with, only a trailing one means
	 * starts-with, and none means exact match; a null or empty filter keeps everything.
	 */
	private void addSelectedToList(List fromList, Selector s, List toList, String PDFilter) {
		for (Iterator iter = fromList.iterator(); iter.hasNext(); ) {
			Object o = iter.next();
			if (s == null || s.selects(o)) {
				if (PDFilter != null && PDFilter.length() > 0) {
					if (PDFilter.substring(0,1).equals("*") && PDFilter.substring(PDFilter.length() - 1, PDFilter.length()).equals("*")) {
						// Example: "*ETCH*" keeps anything containing ETCH. For "*" alone or "**"
						// the inner text is substring(1, 1), an empty string, and indexOf of an
						// empty string is 0, so every item passes.
						if (o.toString().indexOf(PDFilter.substring(1,Math.max(1, PDFilter.length() - 1))) >= 0) {
							toList.add(o);
						}
					}else if (!PDFilter.substring(0,1).equals("*") && !PDFilter.substring(PDFilter.length() - 1, PDFilter.length()).equals("*")) {
						if (o.toString().equals(PDFilter)) {
							toList.add(o);
						}
					}else if (PDFilter.substring(0,1).equals("*") && !PDFilter.substring(PDFilter.length() - 1, PDFilter.length()).equals("*")) {
						// Example: "*ETCH" keeps items whose string form ends with ETCH;
						// substring(1) cuts off the asterisk.
						if (o.toString().endsWith(PDFilter.substring(1,PDFilter.length())))
							toList.add(o);
					}else if (!PDFilter.substring(0,1).equals("*") && PDFilter.substring(PDFilter.length() - 1, PDFilter.length()).equals("*")) {
						// Example: "ETCH*" keeps items whose string form starts with ETCH; the
						// trailing asterisk is cut off before the check.
						if (o.toString().startsWith(PDFilter.substring(0,PDFilter.length() - 1))) {
							toList.add(o);
						}
					}
				}else{
					toList.add(o);
				}
			}
		}
	}

	// ---------------------------
	// Module Specific
	// ---------------------------


	private static class ModuleComparator implements Comparator {
		/**
		 * Modules pair up when their identifiers are equal; the ordering is the natural String
		 * order of those identifiers.
		 */
		public int compare(Object o1, Object o2) {
			MPDModule m1 = (MPDModule) o1;
			MPDModule m2 = (MPDModule) o2;
			return m1.getIdentifier().compareTo(m2.getIdentifier());
		}
	}
	// ---------------------------
	// Operation Comparators
	// ---------------------------
	public static class OperationComparator implements Comparator {
		/**
		 * Set only through the constructors; when false, compare looks only at the identity
		 * aspects (module, process definition, logical recipe, operation number) and ignores every
		 * other flag.
		 */
		private boolean deepCompare;
		/**
		 * Public flags choose which aspects compare consults; all start false, so a comparator
		 * with none set treats any two operations as equal.
		 */
		public boolean modid=false;
		public boolean pdid=false;
		public boolean lrid=false;
		public boolean oper=false;
		public boolean photoLayer=false;
		public boolean mandatoryOper=false;
		public boolean lagTime=false;
		public boolean mpdRwc=false;
		public boolean modRwc=false;
		public boolean mpdPrc=false;
		public boolean modPrc=false;
		public boolean lrAss=false;
		public boolean carCate=false;
		public boolean stageId=false;
		public boolean autoBankIn=false;
		public boolean forceDownload=false;
		public boolean recipeBodyConfirm=false;
		public boolean conditionalDownload=false;
		public boolean pdName=false;
		public boolean mpdUserDataSet=false;
		public boolean dcSpecLR=false;
		public boolean dcDefinitionSpec=false;
		public boolean reworkRoute=false;
		public boolean reworkER=false;
		public boolean pdTool=false;
		public boolean intersectTool=false;
		public boolean uniqueER=false;
		public boolean resOper=false;
		public boolean specSpc=false;
		public boolean queueTime=false;
		public boolean pre1Script=false;
		public boolean pre2Script=false;
		public boolean postScript=false;
		public boolean equipRecipe=false;
		public boolean branchRoutes=false;
		public boolean reworkRoutes=false;
		public boolean dcSpecification=false;
		public boolean dcSpecItems=false;
		public boolean dcDefinition=false;
		public boolean dcDefItems=false;
		public boolean userDataSet=false;
		public boolean planStandards=false;
		public boolean lrParameters=false;
		public boolean lrUserDataSets=false;
		public boolean deltaDCSpecification=false;
		public boolean deltaDCDefinition=false;
		
		public boolean procResources = false;
		/**
		 * The constructors are package-private, so instances are made inside this package and
		 * their flags are then set directly.
		 */
		OperationComparator(boolean deepCompare) {
			this.deepCompare = deepCompare;
		}
		OperationComparator() {
			this(false);
		}
		
		/**
		 * Aspects are checked in a fixed order and each only while the result is still 0, so the
		 * first aspect that differs decides the result. Example: with modid and pdid set, two
		 * operations in the same module but with different process definitions return the
		 * compareTo result of their identifiers.
		 */
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			int c=0;
			try {
				if (c==0 && modid){
					c=FlowComparison.comparatorFor("ModuleIdentifier").compare(f1, f2);
				}
				if (c==0 && pdid){
					c=FlowComparison.comparatorFor("PDIdentifier").compare(f1, f2);
				}
				if (c==0 && lrid){
					c=FlowComparison.comparatorFor("LRIdentifier").compare(f1, f2);
				}
				if (c==0 && oper){
					c=FlowComparison.comparatorFor("OperationNumber").compare(f1, f2);
				}				
				// Many deep aspects report only equal or not equal, returning -1 for any mismatch
				// in either direction, so their result is not an ordering; those using compareTo
				// do give one.
				if (deepCompare) {
					if (c==0 && photoLayer){
					      c=f1.getPhotoLayerIdentifier().compareTo(f2.getPhotoLayerIdentifier());
					}
					if (c==0 && mandatoryOper){
					      c=(f1.getMandatoryOperationRequiredFlag()==f2.getMandatoryOperationRequiredFlag()?0:-1);
					}
					if (c==0 && lagTime){
					      c=(f1.getResolvedLagTime()==f2.getResolvedLagTime()?0:-1);
					}
					if (c==0 && mpdRwc){
					      c=(f1.getMpdRwkCount()==f2.getMpdRwkCount()?0:-1);
					}
					if (c==0 && modRwc){
					      c=(f1.getModRwkCount()==f2.getModRwkCount()?0:-1);
					}
					if (c==0 && mpdPrc){
					      c=(f1.getMpdPrcCount()==f2.getMpdPrcCount()?0:-1);
					}
					if (c==0 && modPrc){
					      c=(f1.getModPrcCount()==f2.getModPrcCount()?0:-1);
					}
					if (c==0 && lrAss){
					      c=f1.getLogicalRecipeAssociater().compareTo(f2.getLogicalRecipeAssociater());
					}
					if (c==0 && carCate){
					      c=f1.getCarrierCateIdentifier().compareTo(f2.getCarrierCateIdentifier());
					}
					if (c==0 && stageId){
					      c=f1.getStageID().compareTo(f2.getStageID());
					}
					if (c==0 && autoBankIn){
					      c=(f1.getAutoBankInRequiredFlag()==f2.getAutoBankInRequiredFlag()?0:-1);
					}
					if (c==0 && forceDownload){
					      // equalsString2Arrays reduces the two arrays to a single equal or
					      // not-equal answer, mapped here to 0 or -1.
					      c=(StringUtilities.equalsString2Arrays(f1.getForceDownloadFlag(), f2.getForceDownloadFlag()) ? 0 : -1);
					}
					if (c==0 && recipeBodyConfirm){
					      c=(StringUtilities.equalsString2Arrays(f1.getRecipeBodyConfirmFlag(), f2.getRecipeBodyConfirmFlag()) ? 0 : -1);
					}
					if (c==0 && conditionalDownload){
					      c=(StringUtilities.equalsString2Arrays(f1.getConditionDownloadFlag(), f2.getConditionDownloadFlag()) ? 0 : -1);
					}
					if (c==0 && pdName){
					      c=f1.getPDName().compareTo(f2.getPDName());
					}
					if (c==0 && mpdUserDataSet){
					      c=(StringUtilities.equalsString2Arrays(f1.getMPDUserDataSetArray(), f2.getMPDUserDataSetArray()) ? 0 : -1);
					}
					if (c==0 && dcSpecLR){
					      c=(StringUtilities.equalsString2Arrays(f1.getDCSpecArray(), f2.getDCSpecArray()) ? 0 : -1);
					}
					if (c==0 && dcDefinitionSpec){
					      c=(StringUtilities.equalsString2Arrays(f1.getDCDefinitionSpecArray(), f2.getDCDefinitionSpecArray()) ? 0 : -1);
					}
					if (c==0 && dcDefItems){
						if (f1.toString().equals("PMTR710STICMP.1")){
							System.out.println("a");
						}
					      c=(StringUtilities.equalsString2Arrays(f1.getDCDefinitionItemArray(), f2.getDCDefinitionItemArray()) ? 0 : -1);
					}
					if (c==0 && reworkRoute){
					      c=(StringUtilities.equalsString2Arrays(f1.getReworkRouteContentsArray(), f2.getReworkRouteContentsArray()) ? 0 : -1);
					}
					if (c==0 && reworkER){
					      c=(StringUtilities.equalsString2Arrays(f1.getReworkERArray(), f2.getReworkERArray()) ? 0 : -1);
					}
					if (c==0 && pdTool){
					      c=f1.getPDEquipmentList().compareTo(f2.getPDEquipmentList());
					}
					if (c==0 && intersectTool){
					      c=f1.getIntersectionEquipmentList().compareTo(f2.getIntersectionEquipmentList());
					}
					if (c==0 && uniqueER){
					      c=(StringUtilities.equalsString2Arrays(f1.getUniqueRecipeIDArray(), f2.getUniqueRecipeIDArray()) ? 0 : -1);
					}
					if (c==0 && resOper){
					      c=f1.getResolvedResponsibleOperation().compareTo(f2.getResolvedResponsibleOperation());
					}
					if (c==0 && specSpc){
					      c=f1.getSPEC_SPC_Operation().compareTo(f2.getSPEC_SPC_Operation());
					}
					
					
					if (c==0 && queueTime){
					      c=f1.getResolvedQueueTimeAndOperation().compareTo(f2.getResolvedQueueTimeAndOperation());
					}
					if (c==0 && pre1Script){
					      c=f1.getResolvedPre1Script().compareTo(f2.getResolvedPre1Script());
					}
					if (c==0 && pre2Script){
					      c=f1.getResolvedPre2Script().compareTo(f2.getResolvedPre2Script());
					}
					if (c==0 && postScript){
					      c=f1.getResolvedPostScript().compareTo(f2.getResolvedPostScript());
					}
					if (c==0 && equipRecipe){
					      c=(StringUtilities.equalsString2Arrays(f1.getEquipmentRecipeArray(), f2.getEquipmentRecipeArray()) ? 0 : -1);
					}
					// Branch and rework routes go through the private helpers below, which compare
					// the arrays from getBranchRoutesNoSpecials and getReworkRoutesNoSpecials with
					// SubRouteAttachment.isArrayEqual.
					if (c==0 && branchRoutes){
						c=compareBranchRoutes(f1,f2);
					}
					if (c==0 && reworkRoutes){
						c=compareReworkRoutes(f1,f2);
					}
					if (c==0 && dcSpecification){
					      c=f1.getDCSpecificationAssociation().compareTo(f2.getDCSpecificationAssociation());
					}
					if (c==0 && dcSpecItems){
					      // Delegates to the static helper of DCSpecItemsComparator, which also
					      // handles null specifications on either side.
					      c=DCSpecItemsComparator.dcSpecCompare(f1.getDCSpecification(),f2.getDCSpecification());
					}
					if (c==0 && dcDefinition){
					      c=(StringUtilities.equalsString2Arrays(f1.getDCDefinitionArray(), f2.getDCDefinitionArray())?0:-1);
					}
					if (c==0 && userDataSet){
					      c=(StringUtilities.equalsString2Arrays(f1.getUserDataSetArray(), f2.getUserDataSetArray()) ? 0 : -1);
					}
					if (c==0 && planStandards){
					      c=(StringUtilities.equalsString2Arrays(f1.getPlanStandardsArray(), f2.getPlanStandardsArray()) ? 0 : -1);
					}				
					
					if (c==0 && lrParameters){
					      c=(StringUtilities.equalsString2Arrays(f1.getLRParametersArray(), f2.getLRParametersArray()) ? 0 : -1);
					}
					if (c==0 && lrUserDataSets){
					      c=(StringUtilities.equalsString2Arrays(f1.getLRUserDataSetArray(), f2.getLRUserDataSetArray()) ? 0 : -1);
					}
					if (c==0 && deltaDCSpecification){
					      // The delta comparators come from the shared registry, so the same
					      // instances are reused across calls.
					      c=FlowComparison.comparatorFor("DeltaDCSpecification").compare(f1, f2);
					}
					if (c==0 && deltaDCDefinition){
					      c=FlowComparison.comparatorFor("DeltaDCDefinition").compare(f1, f2);
					}
					
					if (c==0 && procResources){
					      c=(StringUtilities.equalsString2Arrays(f1.getProcResourcesArray(), f2.getProcResourcesArray()) ? 0 : -1);
					}
					
				}
				// With deepCompare false, control reaches here straight after the identity
				// aspects.
				return c;
			} catch (SMException e) {
				// An SMException from any getter is rethrown unchecked because Comparator.compare
				// cannot declare it; it propagates out of the list comparison and the generate
				// call.
				throw new RuntimeException("Error Comparing operations", e);
			}

		}
		
		// --------------------------------------------------
		// Deep Compare Methods
		// --------------------------------------------------
		
		
		private int compareEquipRecipe(FlowReportOperation f1, FlowReportOperation f2) {
			// Compares the equipment recipe arrays of both operations with
			// EquipmentRecipe.isArrayEqual, returning 0 when equal and -1 otherwise.
			try {
				return (EquipmentRecipe.isArrayEqual(f1.getEquipmentRecipes(), f2.getEquipmentRecipes()))? 0 : -1;
			} catch (SMException e) {
				throw new RuntimeException("Compare EquipmentRecipes Failed.", e);
			}
		}
		
		private int compareBranchRoutes(FlowReportOperation f1,	FlowReportOperation f2)
		{
			// Returns 0 when SubRouteAttachment.isArrayEqual accepts the two branch route arrays
			// and -1 otherwise; lookup failures surface as RuntimeException.
			try {
				SubRouteAttachment[] a1 = f1.getBranchRoutesNoSpecials();
				SubRouteAttachment[] a2 = f2.getBranchRoutesNoSpecials();
				boolean b = SubRouteAttachment.isArrayEqual(a1, a2);
				return  (b) ? 0 : -1;
			} catch (SMException e) {
				throw new RuntimeException("Compare Branch Routes Failed.", e);
			}
		}
		
		private int compareReworkRoutes(FlowReportOperation f1,	FlowReportOperation f2)
		{
			// Same as compareBranchRoutes, applied to the rework route arrays.
			try {
				return (SubRouteAttachment.isArrayEqual(f1.getReworkRoutesNoSpecials(), f2.getReworkRoutesNoSpecials())) ? 0 : -1;
			} catch (SMException e) {
				throw new RuntimeException("Compare Branch Routes Failed.", e);
			}
		}
	}

	// ---------------------------
	// Statistics
	// ---------------------------
	public static class Stats {
		/**
		 * Counters for one run: numMatches counts two-sided pairs, the totals count entries
		 * present on each side, and the diff counters count entries present only on that side.
		 */
		public int numMatches = 0;
		public int deepDiffs = 0;
		public int leftTotal = 0;
		public int leftDiffs = 0;
		public int rightTotal = 0;
		public int rightDiffs = 0;

		/**
		 * Classifies one aligned pair by which sides are present. Example: pairs (a, a'), (b,
		 * null) and (null, c) give numMatches 1, leftTotal 2, leftDiffs 1, rightTotal 2,
		 * rightDiffs 1; a pair with both sides null changes nothing, and deepDiffs only grows for
		 * two-sided pairs.
		 */
		void apply(Object left, Object right, boolean deepDifference) {
			if (left != null && right != null) {
				numMatches++;
				leftTotal++;
				rightTotal++;
				if (deepDifference) {
					deepDiffs++;
				}
			}
			if (left != null && right == null) {
				leftTotal++;
				leftDiffs++;
			}
			if (right != null && left == null) {
				rightTotal++;
				rightDiffs++;
			}
		}
	}

	/**
	 * Null until generateModulePairs has run; afterwards it reflects only the latest run.
	 */
	public Stats getModuleStats() {
		return moduleStats;
	}

	/**
	 * Null until generateModuleOperationPairs has run; it is replaced at the start of each such
	 * run, so a cancelled run can leave zero or partial counts.
	 */
	public Stats getOperationStats() {
		return operationStats;
	}

	/**
	 * @return Returns the baseMPD.
	 */
	public MainProcessDefinition getBaseMPD() {
		return baseMPD;
	}

	/**
	 * @return Returns the baseProduct.
	 */
	public Product getBaseProduct() {
		return baseProduct;
	}

		/**
	 * @return Returns the secondaryMPD.
	 */
	public MainProcessDefinition getSecMPD() {
		return secMPD;
	}

	/**
	 * @return Returns the secondaryProduct.
	 */
	public Product getSecProduct() {
		return secProduct;
	}



	// ------------------------------------------
	// Comparators based on attribute
	// ------------------------------------------

	private static HashMap comparatorMap = null ;

	/**
	 * Builds the name-to-comparator registry on the first call and reuses it afterwards, so each
	 * name yields the same instance every time. An unknown name returns null, and calling compare
	 * on that result throws NullPointerException.
	 */
	public static Comparator comparatorFor(String aspectName) {
		if (comparatorMap == null) {
			comparatorMap = new HashMap() ;
			// Keys are the aspect names callers pass in; OperationComparator itself looks up six
			// of them: ModuleIdentifier, PDIdentifier, LRIdentifier, OperationNumber,
			// DeltaDCSpecification and DeltaDCDefinition.
			comparatorMap.put("ModuleIdentifier",new ModuleIdentifierComparator());
			comparatorMap.put("PDIdentifier",new IdentifierComparator());
			// PDIdentifier and ProcessDefinition both map to IdentifierComparator, as two separate
			// instances with identical behaviour.
			comparatorMap.put("ProcessDefinition",new IdentifierComparator());
			comparatorMap.put("LRIdentifier",new LogicalRecipeIdentifierComparator());
			comparatorMap.put("OperationNumber",new ModOperNumberComparator());
			 comparatorMap.put("PhotoLayerIdentifier",new PhotoLayerComparator());
			comparatorMap.put("MandatoryOperationRequiredFlag",new ManadoryOperComparator());
			comparatorMap.put("ResolvedLagTime",new LagTimeComparator());
			comparatorMap.put("MpdRwkCount",new MpdRwcComparator());
			comparatorMap.put("ModRwkCount",new ModRwcComparator());
			comparatorMap.put("MpdPrcCount",new MpdPrcComparator());
			comparatorMap.put("ModPrcCount",new ModPrcComparator());
			comparatorMap.put("LogicalRecipeAssociater",new LrAssComparator());
			comparatorMap.put("CarrierCateIdentifier",new CarCateComparator());
			comparatorMap.put("StageID",new StageIDComparator());
			comparatorMap.put("AutoBankInRequiredFlag",new AutoBankInComparator());
			comparatorMap.put("ForceDownloadFlag",new ForceDownloadComparator());
			comparatorMap.put("RecipeBodyConfirmFlag",new RecipeBodyConfirmComparator());
			comparatorMap.put("ConditionDownloadFlag",new ConditionalDownloadComparator());
			comparatorMap.put("PDName",new PDNameComparator());
			comparatorMap.put("MPDUserDataSetArray",new MPDUserDataSetArrayComparator());
			comparatorMap.put("DCSpecArray",new DCSpecLRComparator());
			comparatorMap.put("DCDefinitionSpecArray",new DCDefinitionSpecComparator());
			comparatorMap.put("ReworkRouteContentsArray",new ReworkRouteContentsComparator());
			comparatorMap.put("ReworkERArray",new ReworkEquipmentRecipeArrayComparator());
			comparatorMap.put("PDEquipmentList",new PdToolComparator());
			comparatorMap.put("IntersectionEquipmentList",new IntersectToolComparator());
			comparatorMap.put("UniqueRecipeIDArray",new UniqueRecipeIDArrayComparator());
			comparatorMap.put("ResolvedResponsibleOperation",new ResOperComparator());
			comparatorMap.put("SPEC_SPC_Operation",new SpecSpcComparator());
			comparatorMap.put("ResolvedQueueTimeAndOperation",new QueueTimeComparator());
			comparatorMap.put("ResolvedPre1Script",new Pre1ScriptComparator());
			comparatorMap.put("ResolvedPre2Script",new Pre2ScriptComparator());
			comparatorMap.put("ResolvedPostScript",new PostScriptComparator());
			comparatorMap.put("EquipmentRecipeArray",new EquipRecipeComparator());
			comparatorMap.put("BranchRouteArray",new BranchRoutesComparator());
			comparatorMap.put("ReworkRouteArray",new ReworkRoutesComparator());
			comparatorMap.put("DCSpecDescription",new DCSpecificationComparator());
			comparatorMap.put("DCSpecItemsArray",new DCSpecItemsComparator());
			comparatorMap.put("DCDefinitionArray",new DCDefinitionComparator());
			comparatorMap.put("DCDefinitionItemArray",new DCDefinitionItemComparator());
			comparatorMap.put("UserDataSetArray",new UserDataSetComparator());
			comparatorMap.put("PlanStandardsArray",new PlanStandardsComparator());
			comparatorMap.put("LRParametersArray",new LRParametersComparator());
			comparatorMap.put("LRUserDataSetArray",new LRUserDataSetComparator());
			comparatorMap.put("DeltaDCSpecification",new DeltaDCSpecificationComparator());
			comparatorMap.put("DeltaDCDefinition",new DeltaDCDefinitionComparator());
			comparatorMap.put("ProcResources",new ProcResourcesComparator());

			
		}
		return (Comparator) comparatorMap.get(aspectName);
	}

	/**
	 * Orders operations by module identifier in natural String order; OperationComparator uses it
	 * when modid is set.
	 */
	public static class ModuleIdentifierComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getModuleIdentifier().compareTo(f2.getModuleIdentifier());
		}
	}


	/**
	 * Compares process definition identifiers; registered under both PDIdentifier and
	 * ProcessDefinition.
	 */
	public static class IdentifierComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getIdentifier().compareTo(f2.getIdentifier());
		}
	}

	/**
	 * Wraps the checked SMException from the logical recipe lookup in a RuntimeException, the
	 * pattern most comparators below follow.
	 */
	public static class LogicalRecipeIdentifierComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try{
				return f1.getLogicalRecipeIdentifier().compareTo(f2.getLogicalRecipeIdentifier());
			}catch(SMException e){
				throw new RuntimeException("LogicalRecipeIdentifierComparator",e);
			}
		}
	}

	/**
	 * Plain String order of module-operation numbers, the same values findIndex matches exactly.
	 */
	public static class ModOperNumberComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getModOperNumber().compareTo(f2.getModOperNumber());
		}
	}

	public static class PhotoLayerComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getPhotoLayerIdentifier().compareTo(f2.getPhotoLayerIdentifier());
		}
	}

	/**
	 * Like the other flag and count comparators, returns 0 when the values are == and -1
	 * otherwise, so it answers only equal or not and never returns a positive result.
	 */
	public static class ManadoryOperComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
				return (f1.getMandatoryOperationRequiredFlag()==f2.getMandatoryOperationRequiredFlag()?0:-1);

		      }catch(SMException e)  {
		     throw new RuntimeException("ManadoryOperComparator",e);
		    }
		}
	}
	public static class LagTimeComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (f1.getResolvedLagTime()==f2.getResolvedLagTime()?0:-1);
		      }catch(SMException e)  {
		     throw new RuntimeException("LagTimeComparator",e);
		    }
		}
	}
	public static class MpdRwcComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (f1.getMpdRwkCount()==f2.getMpdRwkCount()?0:-1);
		      }catch(SMException e)  {
		     throw new RuntimeException("MpdRwcComparator",e);
		    }
		}
	}
	public static class ModRwcComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (f1.getModRwkCount()==f2.getModRwkCount()?0:-1);
		      }catch(SMException e)  {
			     throw new RuntimeException("ModRwcComparator",e);
			    }
		}
	}
	public static class MpdPrcComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (f1.getMpdPrcCount()==f2.getMpdPrcCount()?0:-1);
		      }catch(SMException e)  {
				     throw new RuntimeException("MpdPrcComparator",e);
				    }
		}
	}
	public static class ModPrcComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (f1.getModPrcCount()==f2.getModPrcCount()?0:-1);
		      }catch(SMException e)  {
				     throw new RuntimeException("ModPrcComparator",e);
				    }
		}
	}
	/**
	 * Orders by compareTo of the logical recipe associations, so unlike the flag comparators it
	 * gives a real ordering.
	 */
	public static class LrAssComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getLogicalRecipeAssociater().compareTo(f2.getLogicalRecipeAssociater());
		      }catch(SMException e)  {
			     throw new RuntimeException("LrAssComparator",e);
			    }
		}
	}
	public static class CarCateComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
	    	  return f1.getCarrierCateIdentifier().compareTo(f2.getCarrierCateIdentifier());
		}
	}
	public static class StageIDComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
	    	  return f1.getStageID().compareTo(f2.getStageID());
		}
	}
	public static class AutoBankInComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (f1.getAutoBankInRequiredFlag() == f2.getAutoBankInRequiredFlag()?0:-1);
		      }catch(SMException e)  {
				     throw new RuntimeException("AutoBankInComparator",e);
			    }
		}
	}
	/**
	 * Delegates to StringUtilities.equalsString2Arrays and maps true to 0 and false to -1; the
	 * comparators below built on the same helper work the same way for their own arrays.
	 */
	public static class ForceDownloadComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getForceDownloadFlag(), f2.getForceDownloadFlag()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("ForceDownload",e);
			    }
		}
	}
	public static class RecipeBodyConfirmComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getRecipeBodyConfirmFlag(), f2.getRecipeBodyConfirmFlag()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("RecipeBodyConfirm",e);
			    }
		}
	}
	public static class ConditionalDownloadComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getConditionDownloadFlag(), f2.getConditionDownloadFlag()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("ConditionalDownload",e);
			    }
		}
	}

	public static class PDNameComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getPDName().compareTo(f2.getPDName());
		      }catch(SMException e)  {
				     throw new RuntimeException("PDNameComparator",e);
			    }
		}
	}
	public static class MPDUserDataSetArrayComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getMPDUserDataSetArray(), f2.getMPDUserDataSetArray()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("MPDUserDataSetArrayComparator",e);
			    }
		}
	}
	public static class DCSpecLRComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getDCSpecArray(), f2.getDCSpecArray()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("DCSpecLR",e);
			    }
		}
	}
	public static class DCDefinitionSpecComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getDCDefinitionSpecArray(), f2.getDCDefinitionSpecArray()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("DCDefinitionSpec",e);
			    }
		}
	}
	public static class ReworkRouteContentsComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getReworkRouteContentsArray(), f2.getReworkRouteContentsArray()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("ReworkRouteContents",e);
			    }
		}
	}
	public static class ReworkEquipmentRecipeArrayComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getReworkERArray(), f2.getReworkERArray()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("ReworkEquipmentRecipe",e);
			    }
		}
	}
	/**
	 * Orders by compareTo of the process definition equipment lists; IntersectToolComparator does
	 * the same for the intersection lists.
	 */
	public static class PdToolComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getPDEquipmentList().compareTo(f2.getPDEquipmentList());
		      }catch(SMException e)  {
				     throw new RuntimeException("PdToolComparator",e);
			    }
		}
	}
	public static class IntersectToolComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getIntersectionEquipmentList().compareTo(f2.getIntersectionEquipmentList());
		      }catch(SMException e)  {
				     throw new RuntimeException("PdToolComparator",e);
			    }
		}
	}
	public static class UniqueRecipeIDArrayComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getUniqueRecipeIDArray(), f2.getUniqueRecipeIDArray()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("UniqueRecipeIDArray",e);
			    }
		}
	}
	public static class ResOperComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getResolvedResponsibleOperation().compareTo(f2.getResolvedResponsibleOperation());
		      }catch(SMException e)  {
				     throw new RuntimeException("ResOperComparator",e);
			    }
		}
	}
	public static class SpecSpcComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getSPEC_SPC_Operation().compareTo(f2.getSPEC_SPC_Operation());
		      }catch(SMException e)  {
				     throw new RuntimeException("SpecSpcComparator",e);
			    }
		}
	}
	/**
	 * Both arrays null gives 0, one null gives -1, and differing row counts give -1; otherwise
	 * each cell of each row of q1 is compared with equals to the same cell of q2 and the first
	 * mismatch returns -1. Example: two 2-row arrays that differ only in cell [1][0] return -1 at
	 * that cell.
	 */
	public static class QueueTimeComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  String[][] q1 = f1.getResolvedQueueTimeAndOperationArray();
		    	  String[][] q2 = f2.getResolvedQueueTimeAndOperationArray();
		    	  if (q1 == null && q2 == null){
		    		  return 0;
		    	  }else if( q1 != null && q2 != null){
		    		  if (q1.length != q2.length)
		    			  return -1;
		    		  else{
		    			  for (int i=0;i<q1.length;i++){
		    				  for (int i1=0;i1<q1[i].length;i1++){
		    					  if (!q1[i][i1].equals(q2[i][i1]))
		    						  return -1;
		    				  }
		    			  }
		    		  }
		    	  }else{
		    		  return -1;
		    	  }
		    	  return 0;
		      }catch(SMException e)  {
				     throw new RuntimeException("QueueTimeComparator",e);
			    }
		}
	}
	public static class Pre1ScriptComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getResolvedPre1Script().compareTo(f2.getResolvedPre1Script());
		      }catch(SMException e)  {
				     throw new RuntimeException("Pre1ScriptComparator",e);
			    }
		}
	}
	public static class Pre2ScriptComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getResolvedPre2Script().compareTo(f2.getResolvedPre2Script());
		      }catch(SMException e)  {
				     throw new RuntimeException("Pre2ScriptComparator",e);
			    }
		}
	}
	public static class PostScriptComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return f1.getResolvedPostScript().compareTo(f2.getResolvedPostScript());
		      }catch(SMException e)  {
				     throw new RuntimeException("PostScriptComparator",e);
			    }
		}
	}
	/**
	 * Compares the logical recipe arrays with EquipmentRecipe.isArrayEqualFromID, returning -1
	 * when they differ and 0 otherwise.
	 */
	public static class EquipRecipeComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		try{
		   	if (!EquipmentRecipe.isArrayEqualFromID(f1.getLogicalRecipeArray(), f2.getLogicalRecipeArray()))
		   			return -1;
		       } catch (SMException e) {
		       	throw new RuntimeException("Compare EquipmentRecipes", e);
		    }
		return 0;
		}
	}
	/**
	 * Same check as OperationComparator.compareBranchRoutes, exposed through the registry as
	 * BranchRouteArray.
	 */
	public static class BranchRoutesComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		try{
			SubRouteAttachment[] a1 = f1.getBranchRoutesNoSpecials();
			SubRouteAttachment[] a2 = f2.getBranchRoutesNoSpecials();
			boolean b = SubRouteAttachment.isArrayEqual(a1, a2);
			return (b) ? 0 : -1;
		       } catch (SMException e) {
		       	throw new RuntimeException("Compare Branch Routes", e);
		    }
		}
	}
	/**
	 * Registry version of the rework route check, under ReworkRouteArray.
	 */
	public static class ReworkRoutesComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		try{
			SubRouteAttachment[] a1 = f1.getReworkRoutesNoSpecials();
			SubRouteAttachment[] a2 = f2.getReworkRoutesNoSpecials();
			boolean b = SubRouteAttachment.isArrayEqual(a1, a2);
			return (b) ? 0 : -1;
		       } catch (SMException e) {
		       	throw new RuntimeException("Compare Rework Routes", e);
		    }
		}
	}
	/**
	 * Registered as DCSpecDescription; orders by compareTo of the DC specification associations.
	 */
	public static class DCSpecificationComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  return f1.getDCSpecificationAssociation().compareTo(f2.getDCSpecificationAssociation());
		      }catch(SMException e)  {
				     throw new RuntimeException("DCSpecification",e);
			    }
		}
	}
	public static class DCSpecItemsComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  return dcSpecCompare(f1.getDCSpecification(),f2.getDCSpecification());
		      }catch(SMException e)  {
				     throw new RuntimeException("DCSpecItems",e);
			    }
		}

		/**
		 * Both null is equal, exactly one null gives -1, otherwise
		 * DCSpecification.specItemsArrayEqual decides on the two item arrays; OperationComparator
		 * calls this directly for its dcSpecItems flag.
		 */
		static int dcSpecCompare(DCSpecification dcSpec1,
				DCSpecification dcSpec2) throws SMException {
			if (dcSpec1 == null && dcSpec2 == null){
				return 0;
			}else if (dcSpec1 == null || dcSpec2 == null){
				return -1;
			}else{
				boolean b = DCSpecification.specItemsArrayEqual(dcSpec1.getDCSpecItems(), dcSpec2.getDCSpecItems());
				return (b) ? 0 : -1;
			}
		}
	}
	public static class DCDefinitionItemComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  return dcDefCompare(f1.getDCDefinitionItemArray(),f2.getDCDefinitionItemArray());
		      }catch(SMException e)  {
				     throw new RuntimeException("DCDefItems",e);
			    }
		}

		/**
		 * Same null rules as dcSpecCompare, then DCDefinition.dcdefItemsArrayEqual decides
		 * equality of the two item arrays.
		 */
		static int dcDefCompare(String[][] dcDef1 , String[][] dcDef2)
				throws SMException {
			if (dcDef1 == null && dcDef2 == null){
				return 0;
			}else if (dcDef1 == null || dcDef2 == null){
				return -1;
			}else{
				boolean b = DCDefinition.dcdefItemsArrayEqual(dcDef1, dcDef2);
				return (b) ? 0 : -1;
			}
		}
	}
	/**
	 * Equality-only check of the DC definition arrays, 0 when equalsString2Arrays agrees and -1
	 * otherwise.
	 */
	public static class DCDefinitionComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays((f1.getDCDefinitionArray()), (f2.getDCDefinitionArray()))?0:-1);
		      }catch(SMException e)  {
				     throw new RuntimeException("DCDefinition",e);
			    }
		}
	}
	public static class UserDataSetComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays((f1.getUserDataSetArray()), (f2.getUserDataSetArray())) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("UserDataSet",e);
			    }
		}
	}
	public static class PlanStandardsComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays((f1.getPlanStandardsArray()), (f2.getPlanStandardsArray())) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("UserDataSet",e);
			    }
		}
	}
	public static class LRParametersComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays((f1.getLRParametersArray()), (f2.getLRParametersArray())) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("UserDataSet",e);
			    }
		}
	}
	public static class LRUserDataSetComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays((f1.getLRUserDataSetArray()), (f2.getLRUserDataSetArray())) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("LRUserDataSet",e);
			    }
		}
	}
	/**
	 * Treats a missing delta specification as lower than a present one: present against missing
	 * gives 1, missing against present -1, both missing 0, and two present ones use their own
	 * compareTo.
	 */
	public static class DeltaDCSpecificationComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  DeltaDCSpecification d1 = f1.getDeltaDCSpecification();
		    	  DeltaDCSpecification d2 = f2.getDeltaDCSpecification();
		    	  return (d1 != null)? ((d2 != null)? d1.compareTo(d2): 1) : ((d2 == null)? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("DeltaDCSpecification",e);
			    }
		}
	}
	/**
	 * Same null ordering as DeltaDCSpecificationComparator, applied to delta DC definitions.
	 */
	public static class DeltaDCDefinitionComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation)o1;
			FlowReportOperation f2 = (FlowReportOperation)o2;
		      try{
		    	  DeltaDCDefinition d1 = f1.getDeltaDCDefinition();
		    	  DeltaDCDefinition d2 = f2.getDeltaDCDefinition();
		    	  return (d1 != null)? ((d2 != null)? d1.compareTo(d2): 1) : ((d2 == null)? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("DeltaDCDefinition",e);
			    }
		}
	}
	
	/**
	 * Equality-only check of the arrays from getProcResourcesArray, 0 when equalsString2Arrays
	 * agrees and -1 otherwise.
	 */
	public static class ProcResourcesComparator  implements Comparator{
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
		      try{
		    	  return (StringUtilities.equalsString2Arrays(f1.getProcResourcesArray(), f2.getProcResourcesArray()) ? 0 : -1);
		      }catch(SMException e)  {
				     throw new RuntimeException("ProcResources",e);
			    }
		}
	}
}
