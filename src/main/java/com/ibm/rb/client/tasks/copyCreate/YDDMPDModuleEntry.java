/*
 * Holds one module to be copied or created under a main process definition, with its target module
 * number and stage, and builds the module process definition data and per-operation POS data for
 * it. Callers run preparePosData first, since it fills modData and posDataList, which are null
 * until then; mapOperations and appendPOSData read them afterwards. preparePosData also records
 * old-to-new operation numbers in a map shared through operReplaceMap, so every entry with the
 * same main process definition adds to one map. The other methods check and step the module number
 * and check the stage.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DCSpecificationAssociation;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Stage;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;
import com.ibm.siview.sm.brModuleProcessDefinitionInfo__100;
import com.ibm.siview.sm.brModuleProcessOperationData__100;
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.objectIdentifier_struct;

public class YDDMPDModuleEntry extends RBObject
{
	private String moduleNumber;
	private String stageId;
	private Module module;
	private MPDModule mpdModule;

	private brModuleProcessDefinitionData_struct modData = null;
	private java.util.ArrayList posDataList = null;
	private ModProcessDefinition[] operations = null;
	private brModuleProcessDefinitionInfo__100 info = null;
	private brModuleProcessOperationData__100 data;
	private DCSpecification defaultDCSpec = null;
	private DCSpecificationAssociation[] measDCSpecAssociations  = null;;

	/**
	 * A missing stage becomes an empty stageId, which getStageOIS cannot resolve; a null module
	 * sends preparePosData down the branch that renumbers the MPD module's own data.
	 */
	public YDDMPDModuleEntry(RouteBuildModel rbModel,MPDModule mpdModule,Module module)
	{
		super(rbModel);
		this.mpdModule = mpdModule;
		moduleNumber = mpdModule.getModuleNumber();
		Stage s = mpdModule.getStage();
		stageId = s == null ? "" : s.getIdentifier();
		this.module = module;
	}

	public YDDMPDModuleEntry(RouteBuildModel rbModel,MPDModule mpdModule)
	{
		this(rbModel,mpdModule,null);
	}

	private static AspectList aspectList = null;
	/**
	 * The list is built on the first call and kept in the static field, so every later call
	 * returns the same three aspects.
	 */
	public static AspectList getAspectList()
	{
		if (aspectList == null)
		{
			aspectList = new AspectList();
			Class cls = YDDMPDModuleEntry.class;
			
			aspectList.addStringAspect(cls,"ModuleNumber","Mod No.",4,true);
			aspectList.addStringAspect(cls,"ModuleIdentifier","Module ID",12,false);
			aspectList.addStringAspect(cls,"StageId","Stage",8,true);
		}
		return aspectList;
	}

	/**
	 * @return Returns the moduleNumber.
	 */
	public String getModuleNumber()
	{
		return moduleNumber;
	}
	/**
	 * @param moduleNumber The moduleNumber to set.
	 */
	public void setModuleNumber(String moduleNumber)
	{
		this.moduleNumber = moduleNumber;
	}
	
	public String getModuleIdentifier()
	{
		// The source module's identifier wins when one was given; otherwise the MPD module's own
		// identifier is shown.
		return module != null ? module.getIdentifier(): mpdModule.getIdentifier();
	}
	/**
	 * @return Returns the stageOIS.
	 * @throws SMException 
	 */
	private objectIdentifier_struct getStageOIS() throws SMException
	{
		// An unknown stage yields NULL_OBJ_IDENTIFIER_STRUCT, which preparePosData rejects with a
		// RuntimeException.
		Stage s = getRouteBuildModel().acquireStage(stageId);
		return s != null? s.getObjIdentifierOnly(): RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
	}

	///////////////////////////////////
	//  Functions
	///////////////////////////////////
	public void preparePosData(java.util.Map operReplaceMap,boolean copyPOS) throws SMException
	{
		posDataList = new java.util.ArrayList();

		// operReplaceMap is keyed by main process definition identifier; the inner map is created
		// and stored on first use so later entries find it.
		java.util.HashMap operMap = (java.util.HashMap)operReplaceMap.get(mpdModule.getMainProcessDefinition().getIdentifier());
		if (operMap == null)
		{
			operMap = new java.util.HashMap();
			operReplaceMap.put(mpdModule.getMainProcessDefinition().getIdentifier(),operMap);
		}
		objectIdentifier_struct stageOIS = getStageOIS();
		if (RouteBuildModel.isNull(stageOIS))
		{
			throw new RuntimeException(new StringBuffer("Invalid stage: ").append(stageId).toString());
		}
		if (module != null)
		{
			modData = MPDModule.createModuleProcessDefinitionData(moduleNumber,module);
			if (mpdModule != null)
			{
				modData.stage = stageOIS;
			}
			for (int i=0; i<module.getModuleProcessOperationCount(); i++)
			{
				ModProcessDefinition modPD = module.getModuleProcessOperation(i);
				brPOSData__100 copyFromPOS = null;
				if (copyPOS)
				{
					// With copyPOS, the MPD operation with the same operation number seeds the new
					// POS data, and only these copied operations get a renumbering entry.
					MPDModProcessDefinition mpdPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());
					if (mpdPD != null)
					{
						copyFromPOS = mpdPD.getPOSData();
					}
				}
				brPOSData__100 posData = MPDModProcessDefinition.createPOSData(moduleNumber,module,modPD.getOperationNumber(),modPD.getProcessDefinition(),stageOIS,copyFromPOS);
				posDataList.add(posData);
				if (copyFromPOS != null)
				{
					operMap.put(copyFromPOS.operationNumber,posData.operationNumber);
				}
			}
		}
		else
		{
			// Each existing POS keeps its operation part but takes the new module number and
			// stage.
			modData = mpdModule.getModuleData();
			modData.moduleNumber = getModuleNumber();
			modData.stage = stageOIS;

			for (int i=0; i<mpdModule.getModuleProcessDefinitionCount(); i++)
			{
				brPOSData__100 posData = mpdModule.getModuleProcessDefinition(i).getPOSData();
				String o = RouteBuildModel.extractOperNumber(posData.operationNumber);
				posData.moduleNumber = getModuleNumber();
				String mo = RouteBuildModel.buildModOperNumber(getModuleNumber(),o);
				// The old operation number is used as the key before the next line overwrites it,
				// so these two steps must stay in this order.
				operMap.put(posData.operationNumber,mo);
				posData.operationNumber = mo;
				posData.stage = stageOIS;
				posDataList.add(posData);
			}
		}
	}
	
	public void mapOperations(java.util.Map operReplaceMap)
	{
		// Uses the map and posDataList that preparePosData filled; calling this first fails on the
		// null list.
		java.util.HashMap operMap = (java.util.HashMap)operReplaceMap.get(mpdModule.getMainProcessDefinition().getIdentifier());

		java.util.Iterator iter = posDataList.iterator();
		while(iter.hasNext()){
			brPOSData__100 posData = (brPOSData__100)iter.next();
			MPDModProcessDefinition.mapOperNumbers(posData,operMap);
		}
}

	public void appendPOSData(java.util.List modDataList,java.util.List posList)
	{
		modDataList.add(modData);
		posList.addAll(posDataList);
	}

	/**
	 * Valid means exactly four characters and a value from 1 to 9899, e.g. "0012" passes, while
	 * "12" fails on length and "abcd" fails as -1.
	 */
	public boolean isModuleNumberValid()
	{
		String m = getModuleNumber();
		int v = getModuleNumberValue();
		if (m.length() == 4 && v > 0 && v < 9900) return true;
		return false;
	}
	
	/**
	 * Five characters and any positive value, with no upper limit.
	 */
	public boolean isModuleNumberValid_130()
	{
		String m = getModuleNumber();
		int v = getModuleNumberValue();
		if (m.length() == 5 && v > 0) return true;
		return false;
	}
	
	public boolean isStageValid()
	{
		Stage s = null;
		// A lookup error counts the same as a missing stage.
		try{ s = getRouteBuildModel().acquireStage(stageId); }catch(SMException e){ s = null; }
		if (s != null) return true;
		return false;
	}
	
	/**
	 * Returns -1 when the module number cannot be read as an integer.
	 */
	public int getModuleNumberValue()	{ return StringUtilities.intFor(getModuleNumber(),-1); }
	
	/**
	 * E.g. "0012" with inc 5 becomes 17 and then "0017"; an unreadable number, or a result below 0
	 * or at or above 9900, leaves the number unchanged.
	 */
	public void incrementModuleNumber(int inc)
	{
		int v = getModuleNumberValue();
		if (v < 0) return;
		v += inc;
		if (v < 0 || v >= 9900) return;
		String s = Integer.toString(v);
		moduleNumber = StringUtilities.insertLeading('0',s,4);
	}
	
	/**
	 * Gets the stageId.
	 *
	 * @return the stageId
	 */
	public String getStageId() {
		return stageId;
	}
	
	/**
	 * Sets the stageId.
	 *
	 * @param stageId the stageId to set
	 */
	public void setStageId(String stageId) {
		this.stageId = stageId;
	}
}
