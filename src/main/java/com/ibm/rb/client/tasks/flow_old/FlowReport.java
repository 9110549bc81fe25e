/*
 * Builds a flat, numbered list of FlowReportOperation objects by walking each module of a main
 * process definition and each module's process operations in order. listOperations and
 * listOperationsForModules number operations consecutively from 1 through
 * appendOperationsForModule. That method filters each operation through the optional selector,
 * initializes it to initLevel and reports progress to an optional TaskMonitor.
 * listOperationsForAttachment keeps only the stretch of operations between a sub route's attach
 * and joining operations. guessRFC counts three-character substrings of logical recipe identifiers
 * and returns the most frequent one. Selector and init level must be set before listing, since
 * they are read while each operation is created.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.util.Selector;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlowReport {

	private MainProcessDefinition mainProcessDefinition;
	private Product product;
	
	private int initLevel = 0;
	private Selector selector = null;
	private String logicalRecipeRFC = null;
	private int rptWaferCount = 18;
	
	/**
	 * Stays null until initBasicFlow runs; getFlowReportOperationCount treats null as zero.
	 */
	private ArrayList list = null;
	
	public FlowReport(MainProcessDefinition mpd, Product prod) {
		this.mainProcessDefinition = mpd;
		this.product = prod;
	}
	
	public RouteBuildModel getRouteBuildModel() {
		return mainProcessDefinition.getRouteBuildModel();
	}
	
	public MainProcessDefinition getMainProcessDefinition() {
		return this.mainProcessDefinition;
	}

	public Product getProduct() {
		return this.product;
	}
	
	public int getInitLevel() {
		return this.initLevel;
	}

	public Selector getSelector() {
		return this.selector;
	}
	
	public void setInitLevel(int initLevel) {
		this.initLevel = initLevel;
	}
	
	public void setSelector(Selector selector) {
		this.selector = selector;
	}
	
	public void setLogicalRecipeRFC(String rfc) {
		this.logicalRecipeRFC = rfc;
	}
	
	public String getLogicalRecipeRFC() {
		return this.logicalRecipeRFC;
	}
	
	public int getRptWaferCount() {
		return rptWaferCount;
	}

	public void setRptWaferCount(int rptWaferCount) {
		this.rptWaferCount = rptWaferCount;
	}
	
	public List getFlowReportList() {
		return list;
	}
	
	public int getFlowReportOperationCount() {
		return list != null ? list.size() : 0;
	}
	
	public FlowReportOperation getFlowReportOperation(int index) {
		// Needs initBasicFlow to have run and index in 0..count-1, or the call throws
		// NullPointerException or IndexOutOfBoundsException.
		return (FlowReportOperation)list.get(index);
	}
	
	public void initBasicFlow() throws SMException {
		this.list = this.listOperations(null);
	}

	public ArrayList listOperations(TaskMonitor tm) throws SMException {
		ArrayList list = new ArrayList();
		
		if (tm != null) {
			tm.taskRunning(0, 100);
		}
		
		// The total is only an estimate, so progress reported as start out of total need not end
		// exactly at total.
		int total = mainProcessDefinition.getEstimateOperCount();
		
		// start is the sequence number of the next operation and advances by each module's full
		// operation count, not the number kept by the selector. Sequence numbers therefore stay
		// the same under any filter: modules of 4 and 3 operations get 1-4 and 5-7.
		for (int i=0, start=1; i<mainProcessDefinition.getMPDModuleCount(); ++i) {
			start += appendOperationsForModule(list, mainProcessDefinition.getMPDModule(i), tm, start, total);
			
			// On cancel the partial list is returned, unlike listOperationsForModules, which
			// returns null.
			if (tm != null && tm.isCancelled()) {
				break;
			}
		}
		
		return list;
	}
	
	public ArrayList listOperationsForModules(TaskMonitor tm, List modules) throws SMException {
		ArrayList list = new ArrayList();
		
		if (tm != null) {
			tm.taskRunning(0, 100);
		}
		
		// Summed first so that progress across all given modules shares a single denominator.
		int total = 0;
		for (Iterator iter=modules.iterator(); iter.hasNext();) {
			MPDModule mod = (MPDModule)iter.next();
			total += mod.getModuleProcessDefinitionCount();
		}
		
		int start = 1;
		for (Iterator iter=modules.iterator(); iter.hasNext();) {
			MPDModule mod = (MPDModule)iter.next();
			start += appendOperationsForModule(list, mod, tm, start, total);
			
			if (tm != null && tm.isCancelled()) {
				// Cancelling discards the partial result, so callers must handle a null return.
				list = null;
				break;
			}
		}
		
		return list;
	}
	
	/**
	 * The caller supplies start and total so that numbering and progress can continue from a
	 * larger walk.
	 */
	public ArrayList listOperationsForModule(MPDModule mpdModule, TaskMonitor tm, int start, int total) throws SMException {
		ArrayList list = new ArrayList();
		
		appendOperationsForModule(list, mpdModule, tm, start, total);
		
		return list;
	}
	
	public ArrayList listOperationsForAttachment(SubRouteAttachment sra, TaskMonitor tm) throws SMException {
		
		ArrayList list = new ArrayList();
		int start = 1;
		int total = 10;
		
		String attachOper = sra.getAttachOperationNumber();
		String joinOper = sra.getJoiningOperationNumber();
		// Phase 0 is before the attach operation, 1 is inside the sub route, and 2 is after the
		// joining operation. The attach operation is kept and the joining one dropped: with
		// operations 10, 20, 30, 40, attach 20 and join 40, only 20 and 30 remain. If attachOper
		// never matches, the list stays empty.
		int phase = 0;
		
		for (int i=0; i<mainProcessDefinition.getMPDModuleCount(); ++i) {
			MPDModule mpdModule = mainProcessDefinition.getMPDModule(i);
			Module module = mpdModule.getModule();
			
			for(int j=0, n=module.getModuleProcessOperationCount(); j<n; ++j) {
				FlowReportOperation oper = createFlowReportOperation(start++, mpdModule, module.getModuleProcessOperation(j));
				String mo = oper.getModOperNumber();
				
				switch(phase) {
				case 0: 
					if (mo.equals(attachOper)) {
						phase = 1;
					} else {
						oper = null;
					}
					break;
					
				case 1:
					if (mo.equals(joinOper)) {
						phase = 2;
						oper = null;
					}
					break;
					
				case 2:
					oper = null;
				}
				
				if (oper != null &&	(selector == null || selector.selects(oper))) {
					oper.init(initLevel);
					list.add(oper);
				}
				
				if (tm != null) {
					tm.taskRunning(start, total);
					if (tm.isCancelled()) {
						// This breaks only the inner loop; the check after it stops the module
						// loop.
						break;
					}
				}
			}
			
			if (tm != null && tm.isCancelled()) {
				break;
			}
		}
		
		return list;
	}
	
	private int appendOperationsForModule(ArrayList list, MPDModule mpdModule, TaskMonitor tm, int start, int total) throws SMException {
		if (tm != null) {
			// Progress messages are prefixed (MM) or (SM) according to the model's isMirror flag.
			String m = (mpdModule.getMainProcessDefinition().getRouteBuildModel().isMirror() ? "(MM) " : "(SM) ");
			tm.taskMessage(m + mpdModule.getMainProcessDefinition().getIdentifier() + " / " + mpdModule.getIdentifier());
		}
		
		Module mod = mpdModule.getModule();
		
		int n = mod.getModuleProcessOperationCount();
		for (int i=0; i<n; ++i) {
			FlowReportOperation oper = createFlowReportOperation(start++, mpdModule, mod.getModuleProcessOperation(i));
			
			if (selector == null || selector.selects(oper)) {
				oper.init(initLevel);
				list.add(oper);
			}
			
			if (tm != null) {
				tm.taskRunning(start, total);
				if (tm.isCancelled()) {
					// Returns n even when cancelled, so the caller's start still advances by the
					// whole module; callers check isCancelled themselves.
					return n;
				}
			}
		}
		
		return n;
	}
	
	protected FlowReportOperation createFlowReportOperation(int seqNo, MPDModule mpdModule, ModProcessDefinition modPD) {
		return new FlowReportOperation(this, seqNo, mpdModule, modPD);
	}
	
	public String guessRFC(TaskMonitor tm) throws SMException {
		ArrayList list = listOperations(tm);
		
		if (tm != null && tm.isCancelled()) {
			return null;
		}

		HashMap map = new HashMap();
		int s = list.size();
		int k = 0;
		
		if (tm != null) {
			tm.taskMessage("Scanning Logical Recipes");
			tm.taskRunning(k, s);
		}

		for (Iterator iter=list.iterator(); iter.hasNext();) {
			FlowReportOperation oper = (FlowReportOperation)iter.next();
			String id = oper.getLogicalRecipeIdentifier();
			if (id != null) {
				// Windows start at index 3 and stop before the final character. For a 10-character
				// id, i runs 3..6, giving substrings at 3-5, 4-6, 5-7 and 6-8. Ids shorter than 7
				// characters add nothing.
				for (int i=3; i<id.length()-3; ++i) {
					String rfc = id.substring(i, i+3);
					Integer c = (Integer)map.get(rfc);
					Integer n = new Integer(c != null ? c.intValue()+1 : 1);
					map.put(rfc, n);
				}
			}
			
			if (tm != null) {
				++k;
				tm.taskRunning(k, s);
				
				// Recomputed after every operation only to show a live guess; each call scans the
				// whole map.
				String best = computeBestRFC(map);
				if (best != null) {
					tm.taskMessage("Best guess RFC: " + best);
				}
				
				if (tm.isCancelled()) {
					break;
				}
			}
		}
		
		return computeBestRFC(map);
	}
	
	private String computeBestRFC(Map map) {
		int max = 0;
		String best = null;
		
		for (Iterator iter=map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry)iter.next();
			int n = ((Integer)entry.getValue()).intValue();
			// The strict comparison keeps the first entry reached among ties, and HashMap
			// iteration order is unspecified. An empty map yields null.
			if (n > max) {
				max = n;
				best = (String)entry.getKey();
			}
		}
		
		return best;
	}
	
}
