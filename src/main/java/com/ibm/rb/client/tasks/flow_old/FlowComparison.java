/*
 * Compares a base and a secondary main process definition, each paired with a product, first
 * module by module and then operation by operation, and counts matches and one-sided items. A
 * caller sets both sides and the options, then calls generateModulePairs, may call
 * performModuleDeepCompare, and then calls generateModuleOperationPairs with the module pairs.
 * Each side's FlowReport is created on first use, kept between calls and discarded when that side
 * is replaced; the module pairs load their operations from these reports. ListComparison pairs the
 * items under a comparator: modules by identifier, operations by the configured
 * OperationComparator. Named per-aspect comparators are kept in a shared static map.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.client.ui.TaskMonitor;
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

/** Compares two flows and can provide statistics about the differences. */
public class FlowComparison {
	/**
	 * Base side of the comparison; its modules form the left list, and baseFlowReport is built
	 * from it together with baseProduct.
	 */
	private MainProcessDefinition baseMPD;
	private Product baseProduct;
	/**
	 * Passed to the base FlowReport every time that report is fetched, and also pushed at once
	 * into an existing report by setLogicalRecipeRFC.
	 */
	private String baseLogicalRecipeRFC= null;
	/**
	 * Full module-operation number where the left side starts. Only its module part is used when
	 * pairing modules; the whole value is looked up when pairing operations.
	 */
	private String  baseStartModOperNum= null; 
	/**
	 * Cached report for the base side; null until first fetched and reset to null by setBase, so
	 * the next fetch builds a report for the new MPD and product.
	 */
	private FlowReport baseFlowReport=null;

	/**
	 * Secondary side; its modules and operations form the right lists, and they are paired against
	 * the base side.
	 */
	private MainProcessDefinition secMPD;
	private Product secProduct;
	private String  secLogicalRecipeRFC= null;
	private FlowReport secFlowReport= null;

	/**
	 * Pairs operations in generateModuleOperationPairs, which asserts that it has been set before
	 * any work starts.
	 */
	private OperationComparator operationComparator = null;
	/**
	 * Optional. When non-null, each operation pair is deep compared with it;
	 * performModuleDeepCompare uses it on each module pair's operation lists.
	 */
	private Comparator deepComparator = null;
	/**
	 * When true, generateModuleOperationPairs drops pairs that have both sides and no deep
	 * difference. Pairs with only one side are always kept.
	 */
	private boolean showOnlyDifferences=false;
	/**
	 * When true, operations that are not process operations are filtered out after the reports are
	 * read and before pairing.
	 */
	private boolean excludeNonProcessOperations=false;

	/**
	 * Rebuilt by each generateModuleOperationPairs call, so it only reflects the latest run; null
	 * until that method first runs.
	 */
	private Stats operationStats = null;
	/**
	 * Rebuilt by each generateModulePairs call; null until that method first runs.
	 */
	private Stats moduleStats = null;


	public FlowComparison() {
		super();
	}
	/**
	 * Clears the cached base report, so a report built for the previous MPD is never reused for
	 * the new one.
	 */
	public void setBase(MainProcessDefinition baseMPD, Product baseProduct) {
		this.baseMPD=baseMPD;
		this.baseProduct=baseProduct;
		baseFlowReport=null;
	}
	/**
	 * Same as setBase for the right side: the cached secondary report is dropped.
	 */
	public void setSecondary(MainProcessDefinition secMPD, Product secProduct) {
		this.secMPD=secMPD;
		this.secProduct=secProduct;
		secFlowReport=null;
	}
	public void setOperationComparator(OperationComparator operationComparator) {
		this.operationComparator = operationComparator;
	}
	public void setDeep(Comparator deepComparator) {
		this.deepComparator = deepComparator;
	}
	public void setExcludeNonProcessOperations(boolean exclude) {
		this.excludeNonProcessOperations= exclude;
	}
	/**
	 * Reports that already exist get the new values at once. Reports created later receive them
	 * when getBaseFlowReport or getSecFlowReport runs.
	 */
	public void setLogicalRecipeRFC(String baseRFC, String secRFC) {
		this.baseLogicalRecipeRFC= baseRFC;
		if (baseFlowReport != null)
			baseFlowReport.setLogicalRecipeRFC(baseRFC);
		this.secLogicalRecipeRFC= secRFC;
		if (secFlowReport != null)
			secFlowReport.setLogicalRecipeRFC(secRFC);
	}
	public String getBaseLogicalRecipeRFC() {
		return this.baseLogicalRecipeRFC;
	}
	public void setBaseStartModOperNum(String modOperNum) {
		this.baseStartModOperNum=modOperNum;
	}
	public String getBaseStartModOperNum() {
		return this.baseStartModOperNum;
	}
	public String getSecLogicalRecipeRFC() {
		return this.secLogicalRecipeRFC;
	}
	
	public void setShowOnlyDifferences(boolean show) {
		this.showOnlyDifferences=show;
	}
	public boolean getShowOnlyDifferences() {
		return this.showOnlyDifferences;
	}
	
	/**
	 * Builds a Selector that keeps only process operations; every item passed to it must be a
	 * FlowReportOperation. Selector.selects declares no checked exception, so an SMException from
	 * the lookup is rethrown as an unchecked RuntimeException, which stops the whole comparison.
	 */
	private Selector createExcludeNonProcessOperation() {
		return new Selector() {
			public boolean selects(Object o) {
				try {
					boolean isProcess= ((FlowReportOperation) o).isProcessOperation();
					return isProcess;
				}
				catch(SMException e) {
					throw new RuntimeException("Failed to determine Non-Process Operation", e);
				}
			}
		};
	}

	/**
	 * Creates the base report only once, then reconfigures it on every call. Init level, RFC and
	 * selector are overwritten each time, so settings from an earlier call never carry over.
	 */
	private FlowReport getBaseFlowReport(int initLevel, Selector selector) {
		if (baseFlowReport == null) {
			baseFlowReport=new FlowReport(baseMPD, baseProduct);
			Log.system.info("Creating base MPD FlowReport");
		}
		baseFlowReport.setInitLevel(initLevel);
		baseFlowReport.setLogicalRecipeRFC(baseLogicalRecipeRFC);
		baseFlowReport.setSelector(selector);
		return baseFlowReport;
	}

	/**
	 * Secondary counterpart of getBaseFlowReport, with the same lazy creation and reconfiguration
	 * on each call.
	 */
	private FlowReport getSecFlowReport(int initLevel, Selector selector) {
		if (secFlowReport == null) {
			secFlowReport=new FlowReport(secMPD, secProduct);
			Log.system.info("Creating secondary MPD FlowReport");
		}
		secFlowReport.setInitLevel(initLevel);
		secFlowReport.setLogicalRecipeRFC(secLogicalRecipeRFC);
		secFlowReport.setSelector(selector);

		return secFlowReport;
	}

	/**
	 * Lists the modules of both MPDs in order and pairs them with ModuleComparator, which compares
	 * identifiers. Every pair is counted in a fresh moduleStats. A ModulePair is returned for each
	 * pair, or, when onlyDifferences is true, only for pairs whose isDifference() is true.
	 * Example: a pair with left module B and no right module adds 1 to leftTotal and to leftDiffs.
	 */
	public List generateModulePairs(TaskMonitor tm, boolean onlyDifferences) throws SMException {
		moduleStats = new Stats();

		ArrayList leftList = new ArrayList();
		ArrayList rightList = new ArrayList();

		// Only the module part of the start number is compared with module numbers. startIndex
		// stays -1 when no start number is set or when no base module matches.
		String startModNumber= baseStartModOperNum!=null ? RouteBuildModel.extractModNumber(baseStartModOperNum) : null;
		int startIndex=-1;
		// The task monitor is optional; every use is guarded by a null check.
		if (tm != null)
			tm.taskStarted(baseMPD.getIdentifier());
		for (int i = 0; i < baseMPD.getMPDModuleCount(); i++) {
			MPDModule m = baseMPD.getMPDModule(i);
			leftList.add(m);
			
			// The loop does not stop at a match, so if several modules share the number, the index
			// of the last one is kept.
			if (startModNumber != null && m.getModuleNumber().equals(startModNumber))
				startIndex=i;
		}
		if (tm != null)
			tm.taskMessage(secMPD.getIdentifier());
		for (int i = 0; i < secMPD.getMPDModuleCount(); i++) {
			rightList.add(secMPD.getMPDModule(i));
		}
		ListComparison lc= new ListComparison(leftList, startIndex, rightList, new ModuleComparator());
		ListComparison.Pair[] pairs= lc.compareFlow();
		ArrayList list= new ArrayList(pairs.length);

		// Only the range of the progress bar is set here; the loop below does not advance it.
		if (tm != null)
			tm.taskRunning(0, pairs.length);

		for (int i=0; i < pairs.length; i++) {
			ListComparison.Pair pair = pairs[i];
			// Counted before the onlyDifferences filter, so the statistics include pairs that are
			// not returned. Module pairs never count as deep differences.
			moduleStats.apply(pair.left, pair.right, false);

			if (onlyDifferences == false || pair.isDifference()) {
				ModulePair mp= new ModulePair((MPDModule) pair.left, (MPDModule) pair.right);
				list.add(mp);
			}
		}

		return list;
	}
	/**
	 * Marks each module pair whose operations differ under deepComparator, using the lists the
	 * pairs already hold. A pair is skipped when both lists are null. Progress goes from 1 to n;
	 * on cancellation the method returns at once, and the remaining pairs keep their earlier flag.
	 */
	public void performModuleDeepCompare(List modulePairs, TaskMonitor tm) {
		int n= modulePairs.size();
		if (tm != null)
			tm.taskRunning(0, n);

		for (int i=0; i < n; i++) {
			ModulePair mp= (ModulePair) modulePairs.get(i);
			if (mp.getLeftOperations() != null || mp.getRightOperations() != null)
				mp.setDeepDifference(!equalsOperationList(deepComparator, mp.getLeftOperations(), mp.getRightOperations()));
			if (tm != null) {
				tm.taskRunning(i + 1, n);
				if (tm.isCancelled())
					return;
			}
		}
	}
	/**
	 * Returns true only when both lists are non-null, have the same size, and each position
	 * compares to 0. Example: sizes 3 and 2 return false without any comparison. If sizes are 2
	 * and 2, a nonzero result at index 0 returns false before index 1 is checked.
	 */
	private boolean equalsOperationList(Comparator deepComparator, List leftOpers, List rightOpers) {
		if (leftOpers != null && rightOpers != null &&
			leftOpers.size() == rightOpers.size()) {

			int n= leftOpers.size();
			for (int i=0; i < n; i++) {
				if (deepComparator.compare((FlowReportOperation) leftOpers.get(i), (FlowReportOperation) rightOpers.get(i)) != 0)
					return false;
			}
			return true;
		}
		return false;	
	}
	/**
	 * Linear search for an exact match on the module-operation number. Returns the first matching
	 * index, or -1 when none matches or the list is empty.
	 */
	public int findIndex(String modOperNumber,List operList){
		for (int i = 0; i < operList.size(); i++) {
			FlowReportOperation oper = (FlowReportOperation)operList.get(i);
			if(oper.getModOperNumber().equals(modOperNumber))
				return i;
		}
		return -1;
	}
	/**
	 * Loads the operations of each module pair from both reports and filters them. It then pairs
	 * the two flat lists with operationComparator, deep compares the pairs if deepComparator is
	 * set, and counts them in a fresh operationStats. Returns the kept OperationPairs in pair
	 * order. Returns null if the monitor reports cancellation.
	 */
	public List generateModuleOperationPairs(TaskMonitor tm, List modulePairs, int initLevel) throws SMException {
		// The assert only runs when the JVM has assertions enabled; otherwise a missing comparator
		// is passed on to ListComparison unchecked.
		assert operationComparator != null : "Must set operation comparator.";

		operationStats = new Stats();

		List leftOperList= new ArrayList();
		List rightOperList= new ArrayList();
		// Built once and used for both sides; null means that every operation is kept.
		Selector selector= excludeNonProcessOperations ? createExcludeNonProcessOperation() : null;
		boolean cancelled= false;

		// Estimate the total operation count up front so task progress can be reported.
		int total=0;
		// Example: pairs estimating 10+12 and 5+0 operations give a total of 27, which is passed
		// with the running start offset to each operation load.
		for (Iterator iter= modulePairs.iterator(); iter.hasNext(); ) {
			ModulePair mp = (ModulePair) iter.next();
			total += mp.estimateLeftCount() + mp.estimateRightCount();
		}
		
		int start=0;
		// Cancellation is noticed after each side is loaded and stops the loop before the next
		// module pair.
		for (Iterator iter= modulePairs.iterator(); !cancelled && iter.hasNext(); ) {
			ModulePair mp = (ModulePair) iter.next();
			// The reports are built without a selector so all operations are included;
			// non-process operations are excluded afterwards when adding to the lists.
						
			List list=mp.getLeftOperations(getBaseFlowReport(initLevel, null), tm, start, total);
			if (list != null) {
				addSelectedToList(list, selector, leftOperList);
				// The offset grows by the unfiltered list size, so progress also counts operations
				// that the selector later drops.
				start += list.size();
			}
			if (tm != null && tm.isCancelled())
				cancelled=true;
			
			// The right side continues from the offset reached by the left side, so progress runs
			// across both sides of all pairs as one range.
			list= mp.getRightOperations(getSecFlowReport(initLevel, null), tm, start, total);
			if (list != null) {
				addSelectedToList(list, selector, rightOperList);
				// Estimates and actual list sizes may differ, so start can end above or below
				// total.
				start += list.size();
			}
			if (tm != null && tm.isCancelled())
				cancelled=true;
		
		}
		// On cancellation operationStats stays as the empty Stats created above.
		if (cancelled)
			return null;
		
		int startIndex=-1;
		// The lookup runs on the filtered left list, so a start operation removed by the selector
		// is not found and is handled like an absent one.
		if(baseStartModOperNum!=null){
			startIndex=findIndex(baseStartModOperNum,leftOperList);
			if(startIndex<0)
				startIndex=leftOperList.size();	// all left, no right
		}
		// Unlike module pairing, operation pairing uses the caller's comparator, so the aspects it
		// checks decide which operations count as the same.
		ListComparison lc= new ListComparison(leftOperList, startIndex, rightOperList, operationComparator);
		ListComparison.Pair[] pairs= lc.compareFlow();
		ArrayList list= new ArrayList(pairs.length);

		for (int i=0; !cancelled && i < pairs.length; i++) {
			ListComparison.Pair pair = pairs[i];
			OperationPair op= new OperationPair((FlowReportOperation) pair.left, (FlowReportOperation) pair.right);
			// Without a deep comparator, deepCompare is not called, so what isDeepDifference
			// returns is whatever the OperationPair holds without it.
			if (deepComparator != null) {
				op.deepCompare(deepComparator);
			}
			// Counted before filtering, so pairs hidden by showOnlyDifferences still count as
			// matches.
			operationStats.apply(pair.left, pair.right, op.isDeepDifference());
			
			// Only pairs with both sides can be dropped; a left-only or right-only operation is
			// always kept.
			if(showOnlyDifferences && pair.left!=null && pair.right!=null && ! op.isDeepDifference()){
				op=null;
			}
			
			if(op!=null){
				// init runs only for pairs that are kept.
				op.init();
				list.add(op);
			}
			
			if (tm != null) {
				// Progress and the status message are updated only for kept pairs, but
				// cancellation is checked for every pair.
				if (op!=null) {
					tm.taskRunning(i + 1, pairs.length);
					String s= op.getLeftPDIdentifier();
					// Falls back to the right PD identifier when the left one is empty.
					if (s.length() == 0)
						s= op.getRightPDIdentifier();
					tm.taskMessage(new StringBuffer("Comparing - ").append(s).toString());
				}
				if (tm.isCancelled())
					cancelled= true;
			}

		}

		return cancelled ? null : list;
	}
	/**
	 * Appends the items of fromList to toList in order; a null selector copies them all.
	 */
	private void addSelectedToList(List fromList, Selector s, List toList) {
		for (Iterator iter= fromList.iterator(); iter.hasNext(); ) {
			Object o= iter.next();
			if (s == null || s.selects(o))
				toList.add(o);
		}	
	}
	
	/**
	 * Pairs modules by the natural order of their identifier strings, so two modules match only
	 * when the identifiers are equal.
	 */
	private static class ModuleComparator implements Comparator { 
		public int compare(Object o1, Object o2) {
			MPDModule m1= (MPDModule) o1;
			MPDModule m2= (MPDModule) o2;

			return m1.getIdentifier().compareTo(m2.getIdentifier()); 
		}
	};
	
	/**
	 * Compares operations on the aspects whose public flags are set, all off by default. The
	 * identity aspects run always; the others run only in deep mode. The checks run in a fixed
	 * order and the first nonzero result wins, so with no flag set every pair compares equal. The
	 * constructors are package-private.
	 */
	public static class OperationComparator implements Comparator {
		/**
		 * Fixed at construction; when false, the deep aspect flags are ignored.
		 */
		private boolean deepCompare;
		
		public boolean modid = false;
		public boolean pdid = false;
		public boolean lrid = false;
		public boolean oper = false;
		public boolean photoLayer = false;
		public boolean mandatoryOper = false;
		public boolean lagTime = false;
		public boolean mpdRwc = false;
		public boolean modRwc = false;
		public boolean lrAss = false;
		public boolean carCate = false;
		public boolean stageId = false;
		public boolean autoBankIn = false;
		public boolean forceDownload = false;
		public boolean recipeBodyConfirm = false;
		public boolean conditionalDownload = false;
		public boolean pdName = false;
		public boolean mpdUserDataSet = false;
		public boolean dcSpecLR = false;
		public boolean dcDefinitionSpec = false;
		public boolean reworkRoute = false;
		public boolean reworkER = false;
		public boolean resOper = false;
		public boolean specSpc = false;
		public boolean queueTime = false;
		public boolean pre1Script = false;
		public boolean pre2Script = false;
		public boolean postScript = false;
		public boolean equipRecipe = false;
		public boolean branchRoutes = false;
		public boolean reworkRoutes = false;
		public boolean dcSpecification = false;
		public boolean dcSpecItems = false;
		public boolean dcDefinition = false;
		public boolean userDataSet = false;
		public boolean planStandards = false;
		public boolean lrParameters = false;
		public boolean lrUserDataSets = false;
		public boolean deltaDCSpecification = false;
		public boolean deltaDCDefinition = false;
		
		/**
		 * Both constructors are package-private; the no-argument one creates a comparator that
		 * only checks identity aspects.
		 */
		OperationComparator(boolean deepCompare) {
			this.deepCompare= deepCompare;
		}
		OperationComparator() {
			this(false);
		}

		/**
		 * c starts at 0, and each enabled aspect runs only while c is still 0. Example: with modid
		 * and pdid set, equal module identifiers and different PD identifiers, c takes the PD
		 * result and any later checks are skipped.
		 */
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;

			int c= 0;
			
			try {
				
				// The four identity aspects use the shared comparators looked up by name from
				// comparatorFor.
				if (c == 0 && modid)
					c= comparatorFor("ModuleIdentifier").compare(f1, f2);

				if (c == 0 && pdid)
					c= comparatorFor("PDIdentifier").compare(f1, f2);
					
				if (c == 0 && lrid)
					c= comparatorFor("LRIdentifier").compare(f1, f2);

				if (c == 0 && oper)
					c= comparatorFor("OperationNumber").compare(f1, f2);
				
				if (deepCompare) {
					if (c == 0 && photoLayer)
						c= f1.getPhotoLayerIdentifier().compareTo(f2.getPhotoLayerIdentifier());
					// Equality-only aspects give 0 or -1 and never a positive value, so compare(a,
					// b) and compare(b, a) both return -1 when the values differ.
					if (c == 0 && mandatoryOper)
						c= f1.getMandatoryOperationRequiredFlag() == f2.getMandatoryOperationRequiredFlag() ? 0 : -1;
					if (c == 0 && lagTime)
						c= f1.getResolvedLagTime() == f2.getResolvedLagTime() ? 0 : -1;
					if (c == 0 && mpdRwc)
						c= f1.getMpdRwkCount() == f2.getMpdRwkCount() ? 0 : -1;
					if (c == 0 && modRwc)
						c= f1.getModRwkCount() == f2.getModRwkCount() ? 0 : -1;
					if (c == 0 && lrAss)
						c= f1.getLogicalRecipeAssociater().compareTo(f2.getLogicalRecipeAssociater());
					if (c == 0 && carCate)
						c= f1.getCarrierCateIdentifier().compareTo(f2.getCarrierCateIdentifier());
					if (c == 0 && stageId)
						c= f1.getStageID().compareTo(f2.getStageID());
					if (c == 0 && autoBankIn)
						c= f1.getAutoBankInRequiredFlag() == f2.getAutoBankInRequiredFlag() ? 0 : -1;
					// Two-dimensional string arrays are compared with
					// StringUtilities.equalsString2Arrays, so only equal or not equal is reported.
					if (c == 0 && forceDownload)
						c= StringUtilities.equalsString2Arrays(f1.getForceDownloadFlag(), f2.getForceDownloadFlag()) ? 0 : -1;
					if (c == 0 && recipeBodyConfirm)
						c= StringUtilities.equalsString2Arrays(f1.getRecipeBodyConfirmFlag(), f2.getRecipeBodyConfirmFlag()) ? 0 : -1;
					if (c == 0 && conditionalDownload)
						c= StringUtilities.equalsString2Arrays(f1.getConditionDownloadFlag(), f2.getConditionDownloadFlag()) ? 0 : -1;
					if (c == 0 && pdName)
						c= f1.getPDName().compareTo(f2.getPDName());
					if (c == 0 && mpdUserDataSet)
						c= StringUtilities.equalsString2Arrays(f1.getMPDUserDataSetArray(), f2.getMPDUserDataSetArray()) ? 0 : -1;
					if (c == 0 && dcSpecLR)
						c= StringUtilities.equalsString2Arrays(f1.getDCSpecArray(), f2.getDCSpecArray()) ? 0 : -1;
					if (c == 0 && dcDefinitionSpec)
						c= StringUtilities.equalsString2Arrays(f1.getDCDefinitionSpecArray(), f2.getDCDefinitionSpecArray()) ? 0 : -1;
					if (c == 0 && reworkRoute)
						c= StringUtilities.equalsString2Arrays(f1.getReworkRouteContentsArray(), f2.getReworkRouteContentsArray()) ? 0 : -1;
					if (c == 0 && reworkER)
						c= StringUtilities.equalsString2Arrays(f1.getReworkERArray(), f2.getReworkERArray()) ? 0 : -1;
					if (c == 0 && resOper)
						c= f1.getResolvedResponsibleOperation().compareTo(f2.getResolvedResponsibleOperation());
					if (c == 0 && specSpc)
						c= f1.getSPEC_SPC_Operation().compareTo(f2.getSPEC_SPC_Operation());
					if (c == 0 && queueTime)
						c= f1.getResolvedQueueTimeAndOperation().compareTo(f2.getResolvedQueueTimeAndOperation());
					if (c == 0 && pre1Script)
						c= f1.getResolvedPre1Script().compareTo(f2.getResolvedPre1Script());
					if (c == 0 && pre2Script)
						c= f1.getResolvedPre2Script().compareTo(f2.getResolvedPre2Script());
					if (c == 0 && postScript)
						c= f1.getResolvedPostScript().compareTo(f2.getResolvedPostScript());
					if (c == 0 && equipRecipe)
						c= compareEquipRecipe(f1, f2);
					if (c == 0 && branchRoutes)
						c= compareBranchRoutes(f1, f2);
					if (c == 0 && reworkRoutes)
						c= compareReworkRoutes(f1, f2);
					if (c == 0 && dcSpecification)
						c= f1.getDCSpecificationAssociation().compareTo(f2.getDCSpecificationAssociation());
					// Calls the static helper directly, with the null handling described at
					// dcSpecCompare.
					if (c == 0 && dcSpecItems)
						c= DCSpecItemsComparator.dcSpecCompare(f1.getDCSpecification(), f2.getDCSpecification());
					if (c == 0 && dcDefinition)
						c= StringUtilities.equalsString2Arrays(f1.getDCDefinitionArray(), f2.getDCDefinitionArray()) ? 0 : -1;
					if (c == 0 && userDataSet)
						c= StringUtilities.equalsString2Arrays(f1.getUserDataSetArray(), f2.getUserDataSetArray()) ? 0 : -1;
					if (c == 0 && planStandards)
						c= StringUtilities.equalsString2Arrays(f1.getPlanStandardsArray(), f2.getPlanStandardsArray()) ? 0 : -1;	
					if (c == 0 && lrParameters)
						c= StringUtilities.equalsString2Arrays(f1.getLRParametersArray(), f2.getLRParametersArray()) ? 0 : -1;	
					if (c == 0 && lrUserDataSets)
						c= StringUtilities.equalsString2Arrays(f1.getLRUserDataSetArray(), f2.getLRUserDataSetArray()) ? 0 : -1;
					// The delta aspects use the named comparators, which order null before
					// non-null.
					if (c == 0 && deltaDCSpecification)
						c= comparatorFor("DeltaDCSpecification").compare(f1, f2);
					if (c == 0 && deltaDCDefinition)
						c= comparatorFor("DeltaDCDefinition").compare(f1, f2);
				}

			}
			catch (SMException e) {
				// Comparator.compare cannot throw a checked exception, so an SMException from any
				// getter ends the comparison as a RuntimeException.
				throw new RuntimeException("Error Comparing operations", e);
			}
			return c;
		}
		
		/**
		 * Compares arrays with EquipmentRecipe.isArrayEqual on getEquipmentRecipes. The named
		 * EquipRecipeComparator uses isArrayEqualFromID on getEquipmentRecipeArray instead, so the
		 * two are not interchangeable.
		 */
		private int compareEquipRecipe(FlowReportOperation f1, FlowReportOperation f2) {
			try {
				return  EquipmentRecipe.isArrayEqual(f1.getEquipmentRecipes(), f2.getEquipmentRecipes()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("Compare EquipmentRecipes Failed.", e);
			}		
		}
		/**
		 * Compares the branch routes without specials; returns 0 for equal arrays and -1
		 * otherwise.
		 */
		private int compareBranchRoutes(FlowReportOperation f1, FlowReportOperation f2) {
			try {
				SubRouteAttachment[] a1 = f1.getBranchRoutesNoSpecials();
				SubRouteAttachment[] a2 = f2.getBranchRoutesNoSpecials();
				boolean equal = SubRouteAttachment.isArrayEqual(a1, a2);
				return equal ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("Compare Branch Routes Failed.", e);
			}		
		}
		/**
		 * Same as compareBranchRoutes, applied to the rework routes without specials.
		 */
		private int compareReworkRoutes(FlowReportOperation f1, FlowReportOperation f2) {
			try {
				return  SubRouteAttachment.isArrayEqual(f1.getReworkRoutesNoSpecials(), f2.getReworkRoutesNoSpecials()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("Compare Branch Routes Failed.", e);
			}		
		}
	}

	// Statistics
	public static class Stats {
		/**
		 * Counts pairs that have both sides; leftTotal and rightTotal include these as well.
		 */
		public int numMatches=0;
		/**
		 * Counts only pairs with both sides whose deep comparison found a difference.
		 */
		public int deepDiffs=0;
		public int leftTotal=0;
		/**
		 * Counts left-only pairs; leftTotal minus leftDiffs always equals numMatches.
		 */
		public int leftDiffs=0;
		public int rightTotal=0;
		/**
		 * Counts right-only pairs; rightTotal minus rightDiffs always equals numMatches.
		 */
		public int rightDiffs=0;
		
		/**
		 * The three cases do not overlap, and a pair with both sides null changes nothing.
		 * Example: applying (A, A, true), (B, null, false) and (null, C, false) gives numMatches
		 * 1, deepDiffs 1, leftTotal 2, leftDiffs 1, rightTotal 2, rightDiffs 1.
		 */
		void apply(Object left, Object right, boolean deepDifference) {
			if (left != null && right != null) {
				numMatches++;
				leftTotal++;
				rightTotal++;
				if (deepDifference)
					deepDiffs++;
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
	 * Null until generateModulePairs has run; replaced by each later call.
	 */
	public Stats getModuleStats() {
		return this.moduleStats;
	}
	
	/**
	 * Null until generateModuleOperationPairs has run; after a cancelled run it holds the counts
	 * gathered before cancellation.
	 */
	public Stats getOperationStats() {
		return this.operationStats;
	}
	
	public MainProcessDefinition getBaseMPD() {
		return baseMPD;
	}
	public Product getBaseProduct() {
		return baseProduct;
	}
	public MainProcessDefinition getSecMPD() {
		return secMPD;
	}
	public Product getSecProduct() {
		return secProduct;
	}
	
	
	
	
	
	
	///////////////////////// Support for per-aspect comparators /////////////////////////
	
	private static HashMap comparatorMap = null;
	
	/**
	 * Builds the name-to-comparator map on the first call, and every later call on any instance
	 * reuses it. Returns null for a name that is not registered. OperationComparator looks up six
	 * of these names, so renaming a key here breaks those lookups.
	 */
	public static Comparator comparatorFor(String aspectName) {
		if (comparatorMap == null) {
			comparatorMap = new HashMap();
			comparatorMap.put("ModuleIdentifier", new ModuleIdentifierComparator());
			comparatorMap.put("PDIdentifier", new IdentifierComparator());
			comparatorMap.put("LRIdentifier", new LogicalRecipeIdentifierComparator());
			comparatorMap.put("OperationNumber", new ModOperNumberComparator());
			comparatorMap.put("PhotoLayerIdentifier", new PhotoLayerComparator());
			comparatorMap.put("MandatoryOperationRequiredFlag", new ManadoryOperComparator());
			comparatorMap.put("ResolvedLagTime", new LagTimeComparator());
			comparatorMap.put("MpdRwkCount", new MpdRwcComparator());
			comparatorMap.put("ModRwkCount", new ModRwcComparator());
			comparatorMap.put("LogicalRecipeAssociater", new LrAssComparator());
			comparatorMap.put("CarrierCateIdentifier", new CarCateComparator());
			comparatorMap.put("StageID", new StageIDComparator());
			comparatorMap.put("AutoBankInRequiredFlag", new AutoBankInComparator());
			comparatorMap.put("ForceDownloadFlag", new ForceDownloadComparator());
			comparatorMap.put("RecipeBodyConfirmFlag", new RecipeBodyConfirmComparator());
			comparatorMap.put("ConditionDownloadFlag", new ConditionalDownloadComparator());
			comparatorMap.put("PDName", new PDNameComparator());
			comparatorMap.put("MPDUserDataSetArray", new MPDUserDataSetArrayComparator());
			comparatorMap.put("DCSpecArray", new DCSpecLRComparator());
			comparatorMap.put("DCDefinitionSpecArray", new DCDefinitionSpecComparator());
			comparatorMap.put("ReworkRouteContentsArray", new ReworkRouteContentsComparator());
			comparatorMap.put("ReworkERArray", new ReworkEquipmentRecipeArrayComparator());
			comparatorMap.put("ResolvedResponsibleOperation", new ResOperComparator());
			comparatorMap.put("SPEC_SPC_Operation", new SpecSpcComparator());
			comparatorMap.put("ResolvedQueueTimeAndOperation", new QueueTimeComparator());
			comparatorMap.put("ResolvedPre1Script", new Pre1ScriptComparator());
			comparatorMap.put("ResolvedPre2Script", new Pre2ScriptComparator());
			comparatorMap.put("ResolvedPostScript", new PostScriptComparator());
			comparatorMap.put("EquipmentRecipeArray", new EquipRecipeComparator());
			comparatorMap.put("BranchRouteArray", new BranchRoutesComparator());
			comparatorMap.put("ReworkRouteArray", new ReworkRoutesComparator());
			comparatorMap.put("DCSpecDescription", new DCSpecificationComparator());
			comparatorMap.put("DCSpecItemsArray", new DCSpecItemsComparator());
			comparatorMap.put("DCDefinitionArray", new DCDefinitionComparator());
			comparatorMap.put("UserDataSetArray", new UserDataSetComparator());
			comparatorMap.put("PlanStandardsArray", new PlanStandardsComparator());
			comparatorMap.put("LRParametersArray", new LRParametersComparator());
			comparatorMap.put("LRUserDataSetArray", new LRUserDataSetComparator());
			comparatorMap.put("DeltaDCSpecification", new DeltaDCSpecificationComparator());
			comparatorMap.put("DeltaDCDefinition", new DeltaDCDefinitionComparator());
		}
		
		return (Comparator) comparatorMap.get(aspectName);
	}
	
	/**
	 * Orders operations by the natural string order of their module identifiers.
	 */
	public static class ModuleIdentifierComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getModuleIdentifier().compareTo(f2.getModuleIdentifier());
		}
	}
	/**
	 * Registered as "PDIdentifier" and orders operations by getIdentifier.
	 */
	public static class IdentifierComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getIdentifier().compareTo(f2.getIdentifier());
		}
	}
	/**
	 * Orders operations by logical recipe identifier; an SMException from the lookup is rethrown
	 * unchecked.
	 */
	public static class LogicalRecipeIdentifierComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getLogicalRecipeIdentifier().compareTo(f2.getLogicalRecipeIdentifier());
			}
			catch (SMException e) {
				throw new RuntimeException("LogicalRecipeIdentifierComparator", e);
			}
		}
	}
	/**
	 * String order, not numeric order: "2" sorts after "10" because '2' is greater than '1'.
	 */
	public static class ModOperNumberComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getModOperNumber().compareTo(f2.getModOperNumber());
		}
	}
	/**
	 * Orders by the photo layer identifier string.
	 */
	public static class PhotoLayerComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getPhotoLayerIdentifier().compareTo(f2.getPhotoLayerIdentifier());
		}
	}
	/**
	 * Equality only: returns 0 when both mandatory-operation flags are equal, otherwise -1.
	 */
	public static class ManadoryOperComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getMandatoryOperationRequiredFlag() == f2.getMandatoryOperationRequiredFlag() ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("ManadoryOperComparator", e);
			}
		}
	}
	/**
	 * Equality only on the resolved lag time, compared with ==.
	 */
	public static class LagTimeComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getResolvedLagTime() == f2.getResolvedLagTime() ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("LagTimeComparator", e);
			}
		}
	}
	/**
	 * Equality only on the MPD rework count.
	 */
	public static class MpdRwcComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getMpdRwkCount() == f2.getMpdRwkCount() ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("MpdRwcComparator", e);
			}
		}
	}
	/**
	 * Equality only on the module rework count.
	 */
	public static class ModRwcComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getModRwkCount() == f2.getModRwkCount() ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("ModRwcComparator", e);
			}
		}
	}
	/**
	 * Orders by the logical recipe associater value.
	 */
	public static class LrAssComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getLogicalRecipeAssociater().compareTo(f2.getLogicalRecipeAssociater());
			}
			catch (SMException e) {
				throw new RuntimeException("LrAssComparator", e);
			}
		}
	}
	/**
	 * Orders by carrier category identifier.
	 */
	public static class CarCateComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getCarrierCateIdentifier().compareTo(f2.getCarrierCateIdentifier());
		}
	}
	/**
	 * Orders by stage ID.
	 */
	public static class StageIDComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			return f1.getStageID().compareTo(f2.getStageID());
		}
	}
	/**
	 * Equality only on the auto bank-in flag.
	 */
	public static class AutoBankInComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getAutoBankInRequiredFlag() == f2.getAutoBankInRequiredFlag() ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("AutoBankInComparator", e);
			}
		}
	}
	/**
	 * Equal two-dimensional flag arrays give 0, anything else -1; the same pattern is used by the
	 * array comparators below.
	 */
	public static class ForceDownloadComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getForceDownloadFlag (), f2.getForceDownloadFlag()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("ForceDownload", e);
			}
		}
	}
	/**
	 * Equality only on the recipe body confirm flag arrays.
	 */
	public static class RecipeBodyConfirmComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getRecipeBodyConfirmFlag(), f2.getRecipeBodyConfirmFlag()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("RecipeBodyConfirm", e);
			}
		}
	}
	/**
	 * Equality only on the conditional download flag arrays.
	 */
	public static class ConditionalDownloadComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getConditionDownloadFlag(), f2.getConditionDownloadFlag()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("ConditionalDownload", e);
			}
		}
	}
	/**
	 * Orders by PD name.
	 */
	public static class PDNameComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getPDName().compareTo(f2.getPDName());
			}
			catch (SMException e) {
				throw new RuntimeException("PDNameComparator", e);
			}
		}
	}
	/**
	 * Equality only on the MPD user data set arrays.
	 */
	public static class MPDUserDataSetArrayComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getMPDUserDataSetArray(), f2.getMPDUserDataSetArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("MPDUserDataSetArrayComparator", e);
			}
		}
	}
	/**
	 * Registered as "DCSpecArray"; equality only.
	 */
	public static class DCSpecLRComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getDCSpecArray(), f2.getDCSpecArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("DCSpecLR", e);
			}
		}
	}
	/**
	 * Equality only on the DC definition spec arrays.
	 */
	public static class DCDefinitionSpecComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getDCDefinitionSpecArray(), f2.getDCDefinitionSpecArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("DCDefinitionSpec", e);
			}
		}
	}	
	/**
	 * Equality only on the rework route contents arrays.
	 */
	public static class ReworkRouteContentsComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getReworkRouteContentsArray(), f2.getReworkRouteContentsArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("ReworkRouteContents", e);
			}
		}
	}
	/**
	 * Registered as "ReworkERArray"; equality only.
	 */
	public static class ReworkEquipmentRecipeArrayComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getReworkERArray(), f2.getReworkERArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("ReworkEquipmentRecipe", e);
			}
		}
	}
	/**
	 * Orders by resolved responsible operation.
	 */
	public static class ResOperComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getResolvedResponsibleOperation().compareTo(f2.getResolvedResponsibleOperation());
			}
			catch (SMException e) {
				throw new RuntimeException("ResOperComparator", e);
			}
		}
	}
	/**
	 * Orders by the SPEC/SPC operation value.
	 */
	public static class SpecSpcComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getSPEC_SPC_Operation().compareTo(f2.getSPEC_SPC_Operation());
			}
			catch (SMException e) {
				throw new RuntimeException("SpecSpcComparator", e);
			}
		}
	}
	/**
	 * Orders by the resolved queue time and operation value.
	 */
	public static class QueueTimeComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getResolvedQueueTimeAndOperation().compareTo(f2.getResolvedQueueTimeAndOperation());
			}
			catch (SMException e) {
				throw new RuntimeException("QueueTimeComparator", e);
			}
		}
	}
	/**
	 * Orders by the resolved pre-1 script.
	 */
	public static class Pre1ScriptComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getResolvedPre1Script().compareTo(f2.getResolvedPre1Script());
			}
			catch (SMException e) {
				throw new RuntimeException("Pre1ScriptComparator", e);
			}
		}
	}
	/**
	 * Orders by the resolved pre-2 script.
	 */
	public static class Pre2ScriptComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getResolvedPre2Script().compareTo(f2.getResolvedPre2Script());
			}
			catch (SMException e) {
				throw new RuntimeException("Pre2ScriptComparator", e);
			}
		}
	}
	/**
	 * Orders by the resolved post script.
	 */
	public static class PostScriptComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getResolvedPostScript().compareTo(f2.getResolvedPostScript());
			}
			catch (SMException e) {
				throw new RuntimeException("PostScriptComparator", e);
			}
		}
	}
	/**
	 * Matches equipment recipe arrays by identifier through isArrayEqualFromID; returns 0 or -1.
	 */
	public static class EquipRecipeComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				if(!EquipmentRecipe.isArrayEqualFromID(f1.getEquipmentRecipeArray(), f2.getEquipmentRecipeArray()))
					return -1;
				return 0;
			}
			catch (SMException e) {
				throw new RuntimeException("Compare EquipmentRecipes", e);
			}
		}
	}
	/**
	 * Compares branch routes without specials, as OperationComparator.compareBranchRoutes does.
	 */
	public static class BranchRoutesComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				SubRouteAttachment[] a1 = f1.getBranchRoutesNoSpecials();
				SubRouteAttachment[] a2 = f2.getBranchRoutesNoSpecials();
				boolean equal = SubRouteAttachment.isArrayEqual(a1, a2);
				return equal ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("Compare Branch Routes", e);
			}
		}
	}
	/**
	 * Compares rework routes without specials; returns 0 or -1.
	 */
	public static class ReworkRoutesComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				SubRouteAttachment[] a1 = f1.getReworkRoutesNoSpecials();
				SubRouteAttachment[] a2 = f2.getReworkRoutesNoSpecials();
				boolean equal = SubRouteAttachment.isArrayEqual(a1, a2);
				return equal ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("Compare Rework Routes", e);
			}
		}
	}
	/**
	 * Registered as "DCSpecDescription"; orders by DC specification association.
	 */
	public static class DCSpecificationComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return f1.getDCSpecificationAssociation().compareTo(f2.getDCSpecificationAssociation());
			}
			catch (SMException e) {
				throw new RuntimeException("DCSpecification", e);
			}
		}
	}
	/**
	 * Compares the spec items of each operation's DC specification through dcSpecCompare.
	 */
	public static class DCSpecItemsComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return dcSpecCompare(f1.getDCSpecification(), f2.getDCSpecification());
			}
			catch (SMException e) {
				throw new RuntimeException("DCSpecItems", e);
			}
		}
		/**
		 * Both null gives 0, exactly one null gives -1, and otherwise the result is whether the
		 * spec item arrays are equal (0 or -1).
		 */
		static int dcSpecCompare(DCSpecification dcSpec1, DCSpecification dcSpec2) throws SMException {
			if(dcSpec1 ==null && dcSpec2 ==null)
				return 0;
			if(dcSpec1 !=null && dcSpec2 !=null)
				return DCSpecification.specItemsArrayEqual(dcSpec1.getDCSpecItems(), dcSpec2.getDCSpecItems()) ? 0 : -1;
			return -1;
		}
	}	
	/**
	 * Equality only on the DC definition arrays.
	 */
	public static class DCDefinitionComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getDCDefinitionArray(), f2.getDCDefinitionArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("DCDefinition", e);
			}
		}
	}
	/**
	 * Equality only on the user data set arrays.
	 */
	public static class UserDataSetComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getUserDataSetArray(), f2.getUserDataSetArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("UserDataSet", e);
			}
		}
	}
	/**
	 * Equality only on the plan standards arrays.
	 */
	public static class PlanStandardsComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getPlanStandardsArray(), f2.getPlanStandardsArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("UserDataSet", e);
			}
		}
	}
	/**
	 * Equality only on the logical recipe parameter arrays.
	 */
	public static class LRParametersComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getLRParametersArray(), f2.getLRParametersArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("UserDataSet", e);
			}
		}
	}
	/**
	 * Equality only on the logical recipe user data set arrays.
	 */
	public static class LRUserDataSetComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				return StringUtilities.equalsString2Arrays(f1.getLRUserDataSetArray(), f2.getLRUserDataSetArray()) ? 0 : -1;
			}
			catch (SMException e) {
				throw new RuntimeException("LRUserDataSet", e);
			}
		}
	}
	/**
	 * Orders null before non-null: d1 null and d2 set gives -1, d1 set and d2 null gives 1, both
	 * null gives 0, and both set defer to compareTo.
	 */
	public static class DeltaDCSpecificationComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				DeltaDCSpecification d1= f1.getDeltaDCSpecification();
				DeltaDCSpecification d2= f2.getDeltaDCSpecification();

				return d1 != null ? (d2 != null ? d1.compareTo(d2) : 1) : (d2 == null ? 0 : -1);
			}
			catch (SMException e) {
				throw new RuntimeException("DeltaDCSpecification", e);
			}
		}
	}
	/**
	 * Same null ordering as DeltaDCSpecificationComparator, applied to delta DC definitions.
	 */
	public static class DeltaDCDefinitionComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			FlowReportOperation f1 = (FlowReportOperation) o1;
			FlowReportOperation f2 = (FlowReportOperation) o2;
			try {
				DeltaDCDefinition d1= f1.getDeltaDCDefinition();
				DeltaDCDefinition d2= f2.getDeltaDCDefinition();

				return d1 != null ? (d2 != null ? d1.compareTo(d2) : 1) : (d2 == null ? 0 : -1);
			}
			catch (SMException e) {
				throw new RuntimeException("DeltaDCDefinition", e);
			}
		}
	}
}
