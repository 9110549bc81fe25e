/*
 * Builds report rows by walking the modules of a main process definition and each module's
 * operations in order. Each operation gets a running sequence number starting at 1. The selector,
 * if set, filters the rows, and each kept row is initialised to initLevel, so both must be set
 * before listing. An optional TaskMonitor receives progress and can cancel. guessRFC counts
 * 3-character pieces of logical recipe identifiers across the flow and picks the most frequent
 * one.
 */
package com.ibm.rb.client.tasks.flow;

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

public class FlowReport
{
	private MainProcessDefinition mainProcessDefinition;
	private Product product;
	private int initLevel = FlowReportOperation.INIT_LEVEL_NONE;
	private Selector selector = null;

	private String logicalRecipeRFC = null;
	private int rptWaferCount = RPTCalculationLR.DEFAULT_WAFER_COUNT;

	/**
	 * Stays null until initBasicFlow runs, and getFlowReportOperation needs it to have run.
	 */
	private ArrayList list = null;

	
public FlowReport(MainProcessDefinition mpd, Product prod)
	{
	mainProcessDefinition = mpd;
	product = prod;
	}

/**
 * Prefers the main process definition's model, then the product's, and returns null when both are
 * absent.
 */
public RouteBuildModel getRouteBuildModel()
	{
	if (mainProcessDefinition != null)
		return mainProcessDefinition.getRouteBuildModel();

	if (product != null)
		return product.getRouteBuildModel();

	return null;
	}

public MainProcessDefinition getMainProcessDefinition()
	{
	return mainProcessDefinition;
	}

public Product getProduct()
	{
	return product;
	}


public int getInitLevel()
	{
	return initLevel;
	}

public Selector getSelector()
	{
	return selector;
	}


public void setInitLevel(int initLevel)
	{
	this.initLevel = initLevel;
	}

public void setSelector(Selector selector)
	{
	this.selector = selector;
	}

public void setLogicalRecipeRFC(String rfc)
	{
	this.logicalRecipeRFC = rfc;
	}

public String getLogicalRecipeRFC()
	{
	return logicalRecipeRFC;
	}

public int getRptWaferCount()
	{
	return rptWaferCount;
	}

public void setRptWaferCount(int rptWaferCount)
	{
	this.rptWaferCount = rptWaferCount;
	}


public List getFlowReportList()
	{
	return list;
	}


public int getFlowReportOperationCount()
	{
	return list != null ? list.size() : 0;
	}


public FlowReportOperation getFlowReportOperation(int index)
	{
	return (FlowReportOperation)list.get(index);
	}

public void initBasicFlow() throws SMException
	{
	list = listOperations(null);
	}

/**
 * Needs a non-null main process definition. start advances by each module's full operation count,
 * filtered rows included, so sequence numbers keep their position in the whole flow. On
 * cancellation the partial list is returned.
 */
public ArrayList listOperations(TaskMonitor tm) throws SMException
	{
	ArrayList list;
	int start, total;

	list = new ArrayList();

	if (tm != null)
		tm.taskRunning(0, 100);

	total = mainProcessDefinition.getEstimateOperCount();
	start = 1;
	for (int i = 0; i < mainProcessDefinition.getMPDModuleCount(); i++)
		{
		start += appendOperationsForModule(list, mainProcessDefinition.getMPDModule(i), tm, start, total);
		if (tm != null && tm.isCancelled())
			return list;
		}

	return list;
	}

/**
 * total is the exact operation count of the given modules. Unlike listOperations, cancellation
 * here returns null.
 */
public ArrayList listOperationsForModules(TaskMonitor tm, List modules) throws SMException
	{
	ArrayList list;
	MPDModule mod;
	int start, total;

	list = new ArrayList();

	if (tm != null)
		tm.taskRunning(0, 100);

	total = 0;
	for (Iterator iter = modules.iterator(); iter.hasNext(); )
		{
		mod = (MPDModule)iter.next();
		total += mod.getModuleProcessDefinitionCount();
		}


	start = 1;
	for (Iterator iter = modules.iterator(); iter.hasNext(); )
		{
		mod = (MPDModule)iter.next();
		start += appendOperationsForModule(list, mod, tm, start, total);
		if (tm != null && tm.isCancelled())
			return null;
		}

	return list;
	}



/**
 * The caller supplies start and total, and the count of scanned operations is discarded.
 */
public ArrayList listOperationsForModule(MPDModule mpdModule, TaskMonitor tm, int start, int total) throws SMException
	{
	ArrayList list;

	list = new ArrayList();

	appendOperationsForModule(list, mpdModule, tm, start, total);

	return list;
	}


/**
 * Keeps operations from the attach operation up to, but not including, the join operation. phase
 * is 0 before the attach operation, 1 inside the range and 2 after it. For example, attach 1000.20
 * and join 1000.50 keep 1000.20, 1000.30 and 1000.40. Scanning continues through all modules even
 * after phase 2.
 */
public ArrayList listOperationsForAttachment(SubRouteAttachment sra, TaskMonitor tm) throws SMException
	{
	ArrayList list;
	int start, total, n;
	String attachOper, joinOper, mo;
	FlowReportOperation oper;
	int phase;
	MPDModule mpdModule;
	Module module;

	list = new ArrayList();

	start = 1;
	total = 10;
	attachOper = sra.getAttachOperationNumber();
	joinOper = sra.getJoiningOperationNumber();
	phase = 0;
	for (int i = 0; i < mainProcessDefinition.getMPDModuleCount(); i++)
		{
		mpdModule = mainProcessDefinition.getMPDModule(i);
		module = mpdModule.getModule();
		n = module.getModuleProcessOperationCount();

		for (int j = 0; j < n; j++)
			{
			oper = createFlowReportOperation(start++, mpdModule, module.getModuleProcessOperation(j));

			mo = oper.getModOperNumber();
			if (phase == 0)
				{
				if (mo.equals(attachOper))
					phase = 1;
				else
					oper = null;
				}
			else if (phase == 1)
				{
				if (mo.equals(joinOper))
					{
					phase = 2;
					oper = null;
					}
				}
			else
				oper = null;

			if (oper != null && (selector == null || selector.selects(oper)))
				{
				oper.init(initLevel);
				list.add(oper);
				}

			if (tm != null)
				{
				tm.taskRunning(start, total);
				if (tm.isCancelled())
					return list;
				}
			}
		}

	return list;
	}


/**
 * Returns the module's full operation count even when cancelled part-way, so callers always
 * advance start by that amount. The status message is prefixed "(MM) " for a mirror model and
 * "(SM) " otherwise.
 */
private int appendOperationsForModule(ArrayList list, MPDModule mpdModule, TaskMonitor tm, int start, int total) throws SMException
	{
	Module mod;
	int n;
	FlowReportOperation oper;

	if (tm != null && mpdModule.getMainProcessDefinition() != null)
		{
		String prefix = mpdModule.getMainProcessDefinition().getRouteBuildModel().isMirror() ? "(MM) " : "(SM) ";
		tm.taskMessage(prefix + mpdModule.getMainProcessDefinition().getIdentifier() 
			+ " / " + mpdModule.getIdentifier());  // getMainProcessDefinition() may return null here
		}

	mod = mpdModule.getModule();
	n = mod.getModuleProcessOperationCount();

	for (int i = 0; i < n; i++)
		{
		oper = createFlowReportOperation(start++, mpdModule, mod.getModuleProcessOperation(i));
		if (selector == null || selector.selects(oper))
			{
			oper.init(initLevel);
			list.add(oper);
			}

		if (tm != null)
			{
			tm.taskRunning(start, total);
			if (tm.isCancelled())
				return n;
			}
		}

	return n;
	}


/**
 * Protected factory, so a subclass can supply its own row type.
 */
protected FlowReportOperation createFlowReportOperation(int seqNo, MPDModule mpdModule, ModProcessDefinition modPD)
	{
	return new FlowReportOperation(this, seqNo, mpdModule, modPD);
	}

/**
 * Counts candidates over the rows that listOperations returns, so the selector and initLevel apply
 * here too. Returns null if cancelled while listing. If cancelled while scanning, it returns the
 * best guess from the ids scanned so far.
 */
public String guessRFC(TaskMonitor tm) throws SMException
	{
	ArrayList list;
	String rfc;
	FlowReportOperation oper;
	String id;
	Integer c;
	Integer count;
	HashMap map;
	int k, s;

	list = listOperations(tm);
	if (tm != null && tm.isCancelled())
		return null;

	map = new HashMap();
	s = list.size();
	k = 0;
	if (tm != null)
		{
		tm.taskMessage("Scanning Logical Recipes");
		tm.taskRunning(k, s);
		}

	for (Iterator iter = list.iterator(); iter.hasNext(); )
		{
		oper = (FlowReportOperation)iter.next();

		id = oper.getLogicalRecipeIdentifier();
		if (id != null)
			{
			// Takes every 3-character substring that starts at index 3 or later and ends before
			// the last 3 characters. For example, "ABCDEFGHIJ" gives "DEF", "EFG", "FGH" and
			// "GHI". Ids of 6 or fewer characters add nothing.
			for (int i = 3; i < id.length() - 3; i++)
				{
				rfc = id.substring(i, i + 3);

				c = (Integer)map.get(rfc);
				count = new Integer(c != null ? c.intValue() + 1 : 1);

				map.put(rfc, count);
				}
			}

		if (tm != null)
			{
			tm.taskRunning(++k, s);
			rfc = computeBestRFC(map);
			if (rfc != null)
				tm.taskMessage("Best guess RFC: " + rfc);
			if (tm.isCancelled())
				break;
			}
		}

	return computeBestRFC(map);
	}


/**
 * Only a strictly greater count replaces the current best, so a tie goes to whichever entry the
 * HashMap yields first. An empty map gives null.
 */
private String computeBestRFC(Map map)
	{
	int max, n;
	String best;
	Map.Entry entry;

	max = 0;
	best = null;
	for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
		{
		entry = (Map.Entry)iter.next();

		n = ((Integer)entry.getValue()).intValue();
		if (n > max)
			{
			max = n;
			best = (String)entry.getKey();
			}
		}

	return best;
	}

}
