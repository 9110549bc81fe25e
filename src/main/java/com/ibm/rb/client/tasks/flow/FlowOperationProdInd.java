/*
 * Presents one module process definition of a flow, plus its main-flow operation when there is
 * one, as a single report row whose columns are listed in the shared aspect list. Each aspect name
 * matches a getter here, such as "LR" and getLR. Values come from the operation when it is present
 * and fall back to the module process definition or a blank. The logical recipe and equipment
 * limitation tables are built once and kept in fields. getNeededRows uses their lengths to tell
 * how many display rows this entry spans.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StandardFormats;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brProcessDefinitionInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.HashSet;

public class FlowOperationProdInd extends RBObject
{
	/**
	 * Built on the first getAspectList call and shared by every instance afterwards.
	 */
	private static AspectList aspectList = null;

	/**
	 * May be null; the getters that use it check for that and fall back to modPD, "" or false.
	 */
	private MPDModProcessDefinition oper;
	private ModProcessDefinition modPD;
	private MPDModule mpdModule;

	/**
	 * Taken from modPD in the constructor. The two tables below stay null until their getter first
	 * builds them, and are reused after that.
	 */
	private ProcessDefinition pd = null;
	private String[][] lrData = null;
	private String[][] eqpLimit = null;


/**
 * Builds the column list on the first call and returns that same object on every later call. The
 * two boolean columns use the yes/no converter, and all other columns are strings.
 */
public static AspectList getAspectList()
{
  if (aspectList == null)
  {
		Class cls;

		aspectList = new AspectList();
		cls = FlowOperationProdInd.class;

		aspectList.addStringAspect(cls, "Operation", "Full Oper Num", 10, false);
		aspectList.addStringAspect(cls, "Module", "Module", 15, false);
		aspectList.addStringAspect(cls, "ModuleDescr", "Module Desc.", 15, false);
		aspectList.addStringAspect(cls, "PD", "Process Def", 15, false);
		aspectList.addStringAspect(cls, "PhotoLayer", "Photo Layer", 10, false);
		aspectList.addStringAspect(cls, "PDType", "PD Type", 10, false);
		aspectList.addStringAspect(cls, "PDName", "PD Name", 20, false);
		aspectList.addStringAspect(cls, "PDDescr", "PD Descr", 20, false);
		aspectList.addStringAspect(cls, "Department", "Department", 10, false);
		aspectList.addStringAspect(cls, "UserData", "PD UserData Sets",  24, false);
		aspectList.addAspect(cls, "Mandatory", "Mandatory", 6, StandardFormats.getYesNoBooleanConverter());
		aspectList.addStringAspect(cls, "CarrierCategory", "Carrier Category", 6, false);
		aspectList.addStringAspect(cls, "LR", "Logical Recipe Data",  85, false);
		aspectList.addStringAspect(cls, "EqpLimit", "Eqp Limitation", 30, false);

		aspectList.addStringAspect(cls, "Pre1", "Resolved Pre1 Script",   12, false);
		aspectList.addStringAspect(cls, "Pre2", "Resolved Pre2 Script",  12, false);
		aspectList.addStringAspect(cls, "Post", "Resolved Post Script",  12, false);
		aspectList.addStringAspect(cls, "PlanProc", "PD Plan Proc",  8, false);
		aspectList.addStringAspect(cls, "PlanWait", "PD Plan Wait",  8, false);
		aspectList.addStringAspect(cls, "PlanWPH", "PD Plan WPH",  8, false);
		aspectList.addAspect(cls, "AutoBankin", "AutoBankin", 8, StandardFormats.getYesNoBooleanConverter());
  	}

  return aspectList;
	}


/**
 * modPD must be non-null. Calling getLR here fills lrData, so any SMException from loading recipes
 * is thrown by the constructor rather than later.
 */
public FlowOperationProdInd(MPDModule mpdModule, MPDModProcessDefinition oper, ModProcessDefinition modPD) throws SMException
	{
	this.oper = oper;
	this.modPD = modPD;
	this.mpdModule = mpdModule;
	this.pd = modPD.getProcessDefinition();

	getLR();  // Used for cacheing
	}


/**
 * Without an operation the number is built as module number, a dot, then operation number, e.g.
 * "1000" and "10" give "1000.10".
 */
public String getOperation()
	{
	if (oper != null)
		return oper.getModOperNumber();
	else
		return mpdModule.getModuleNumber() + "." + modPD.getOperationNumber();
	}

public String getModule()
	{
	return modPD.getModuleIdentifier();
	}

public String getModuleDescr() throws SMException
	{
	return modPD.getModuleDescription();
	}

public String getPD()
	{
	return modPD.getIdentifier();
	}

public String getPDType() throws SMException
	{
	return modPD.getProcessDefinition().getPDType();
	}

public String getPDName() throws SMException
	{
	return modPD.getPDName();
	}

public String getPDDescr() throws SMException
	{
	return pd.getDescription();
	}

public String getDepartment() throws SMException
	{
	return modPD.getDepartment();
	}

/**
 * Not cached: user data sets are fixed and re-read on each call. Each set becomes a {name, value}
 * pair, and a null array yields an empty result, not null.
 */
public String[][] getUserData() throws SMException
	{
	userDataSet_struct[] uds;
	ArrayList tmp;

	pd.fixUserDataSets();
	uds = pd.getUserDataSet_struct();
	tmp = new ArrayList();
	if (uds != null)
		{
		for (int i = 0; i < uds.length; i++)
			tmp.add(new String[] {uds[i].name, uds[i].value});
		}

	return (String[][])tmp.toArray(new String[tmp.size()][]);
	}

public boolean getMandatory()
	{
	return modPD.getMandatoryOperationRequiredFlag();
	}

public String getCarrierCategory()
	{
	if (oper == null)
		return "";

	return oper.getCarrierCategoryOI().identifier;
	}


/**
 * Builds 9-column rows, one per equipment of each default recipe of each logical recipe. Columns
 * 0-4 (associater type, associater name, LR id, version, description) are filled only on the row
 * where recipe and equipment index are both 0, and left blank on continuation rows. For example,
 * two default recipes with two equipments each give 4 rows, and only the first row carries the LR
 * columns. If the first default recipe has no equipment, no row carries them. A logical recipe
 * with no default recipes adds no rows.
 */
public String[][] getLR() throws SMException
	{
	PDLogicalRecipe[] plr;
	LogicalRecipe lr;
	Recipe rec;
	LRDefaultRecipe[] defRecipe;
	ArrayList list;
	String[] data;

	// An empty table is cached too, because only null triggers a rebuild.
	if (lrData != null)
		return lrData;

	plr = pd.getAllLogicalRecipes();
	list = new ArrayList();
	for (int i = 0; i < plr.length; i++)
		{
		lr = plr[i].getLogicalRecipe();
		defRecipe = lr.getDefaultRecipes();

		for (int recipeIndex = 0; recipeIndex < defRecipe.length; recipeIndex++)
			{
			rec = defRecipe[recipeIndex].getRecipe();
			for (int equipmentIndex = 0; equipmentIndex < rec.getEquipmentCount(); equipmentIndex++)
				{
				data = new String[9];

				if (recipeIndex == 0 && equipmentIndex == 0)
					{
					data[0] = plr[i].getAssociaterTypeName2();
					data[1] = plr[i].getAssociaterName2();
					data[2] = lr.getID();
					data[3] = lr.getVersion();
					data[4] = lr.getDescription();
					}
				else
					{
					for (int column = 0; column < 5; column++)
						data[column] = "";
					}

				data[5] = rec.getEquipment(equipmentIndex).getEquipmentId();
				data[6] = rec.getRecipeNameSpace();
				data[7] = rec.getID();
				data[8] = rec.getVersion();

				list.add(data);
				}
			}
		}

	lrData = (String[][])list.toArray(new String[list.size()][]);
	return lrData;
	}


/**
 * The operation's script wins unless it is empty, in which case the module process definition's
 * script is used. getPre2 and getPost follow the same rule.
 */
public String getPre1()
	{
	String s = "";

	if (oper != null)
		s = oper.getPre1ScriptIdentifier();
	if (StringUtilities.isEmpty(s))
		s = modPD.getPre1ScriptIdentifier();

	return s;
	}


public String getPre2()
	{
	String s = "";

	if (oper != null)
		s = oper.getPre2ScriptIdentifier();
	if (StringUtilities.isEmpty(s))
		s = modPD.getPre2ScriptIdentifier();

	return s;
	}


public String getPost()
	{
	String s = "";

	if (oper != null)
		s = oper.getPostScriptIdentifier();
	if (StringUtilities.isEmpty(s))
		s = modPD.getPostScriptIdentifier();

	return s;
	}


public String getPlanProc() throws SMException
	{
	return StandardFormats.getBasicDoubleConverter().formatDouble(pd.getStandardProcessTime());
	}


public String getPlanWait() throws SMException
	{
	return StandardFormats.getBasicDoubleConverter().formatDouble(pd.getStandardWaitTime());
	}

public String getPlanWPH() throws SMException
	{
	return StandardFormats.getBasicIntegerConverter().formatInt(pd.getStandardWPH());
	}


public boolean getAutoBankin()
	{
	if (oper == null)
		return false;

	return oper.getautoBankInRequiredFlag();
	}

public String getPhotoLayer()
	{
	if (oper == null)
		return "";

	return oper.getPhotoLayerOI().identifier;
	}

/**
 * Builds {scope, key, equipment list} rows. A "Default" row comes first, only when the PD's
 * comma-separated equipment list is non-empty, e.g. "EQ1,EQ2" becomes "EQ1 EQ2". Then come one
 * "Product", one "PrdGrp" and one "Tech" row per specific entry, in that order. The result is
 * cached like lrData.
 */
public String[][] getEqpLimit() throws SMException
	{
	ArrayList list;
	String[] data;
	brProcessDefinitionInfo_struct info;
	String eq;

	if (eqpLimit != null)
		return eqpLimit;

	list = new ArrayList();
	info = pd.getInfo();

	data = new String[3];
	data[0] = "Default";
	data[1] = "";
	eq = pd.getEquipmentIDList();
	if (!StringUtilities.isEmpty(eq))
		{
		eq = eq.replaceAll(",", " ");
		data[2] = eq;
		list.add(data);
		}

	for (int i = 0; i < info.specificEquipments.length; i++)
		{
		data = new String[3];
		data[0] = "Product";
		data[1] = info.specificEquipments[i].product.identifier;
		data[2] = getEquipmentList(info.specificEquipments[i].equipments);

		list.add(data);
		}

	for (int i = 0; i < info.specificEquipmentsByProductGroup.length; i++)
		{
		data = new String[3];
		data[0] = "PrdGrp";
		data[1] = info.specificEquipmentsByProductGroup[i].productGroup.identifier;
		data[2] = getEquipmentList(info.specificEquipmentsByProductGroup[i].equipments);

		list.add(data);
		}

	for (int i = 0; i < info.specificEquipmentsByTechnology.length; i++)
		{
		data = new String[3];
		data[0] = "Tech";
		data[1] = info.specificEquipmentsByTechnology[i].technology.identifier;
		data[2] = getEquipmentList(info.specificEquipmentsByTechnology[i].equipments);

		list.add(data);
		}

	eqpLimit = (String[][])list.toArray(new String[list.size()][]);
	return eqpLimit;
	}


/**
 * Joins identifiers with single spaces, and an empty array gives "".
 */
private String getEquipmentList(objectIdentifier_struct[] eqp)
	{
	StringBuffer toollist;

	toollist = new StringBuffer();
	for (int i = 0; i < eqp.length; i++)
		{
		if (i > 0)
			toollist.append(" ");
		toollist.append(eqp[i].identifier);
		}

	return toollist.toString();
	}


/**
 * Returns at least 1, or the largest row count among the multi-row columns named in set. For
 * example, a set holding "LR" and "UserData", with 3 LR rows and 5 user data pairs, gives 5.
 */
public int getNeededRows(HashSet set) throws SMException
	{
	int i = 1;

	if (set.contains("UserData"))
		i = Math.max(i, getUserData().length);
	if (set.contains("LR"))
		i = Math.max(i, getLR().length);
	if (set.contains("EqpLimit"))
		i = Math.max(i, getEqpLimit().length);

	return i;
	}
}
