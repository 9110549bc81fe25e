/*
 * Holds one module slot of an MPD being built or copied. The slot has a module number, a stage
 * identifier, and either a source Module or, when none is given, the existing MPDModule whose data
 * is reused. preparePosData must run first: it builds the module data and one brPOSData__100
 * record per operation, and it records old-to-new operation numbers in a map shared per main
 * process definition. mapOperations then rewrites operation references in those records through
 * the same map, and appendPOSData hands the data to the caller's lists.
 */
package com.ibm.rb.client.tasks.copyCreate;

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
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MPDModuleEntry extends RBObject
{
	private MPDModule mpdModule;
	private Module module;
	private String moduleNumber, stageId;
	private brModuleProcessDefinitionData_struct modData = null;
	private ArrayList posDataList = null;

	public MPDModuleEntry(RouteBuildModel rbModel, MPDModule mpdModel, Module module)
	{
		super(rbModel);
		mpdModule = mpdModel;
		moduleNumber = mpdModel.getModuleNumber();
		Stage stage = mpdModel.getStage();
		// From this constructor stageId is never null; an MPD module without a stage gives an
		// empty identifier.
		stageId = (stage != null) ? stage.getIdentifier(): "";
		this.module = module; //may be null, if so, this modEntry is from an existing mpd
	}

	public MPDModuleEntry(RouteBuildModel rbModel, MPDModule mpdModel) {
		this(rbModel, mpdModel, null);
	}
/*****************************************************************************/
	private static AspectList aspectList = null;
	public static AspectList getAspectList() {
		// Built on the first call and then shared by every instance.
		if(aspectList == null) {
			aspectList = new AspectList();
			Class aspectClass = MPDModuleEntry.class;
			aspectList.addStringAspect(aspectClass, "ModuleNumber", "Mod No.", 4, true);
			aspectList.addStringAspect(aspectClass, "ModuleIdentifier", "Module ID", 12, false);
			aspectList.addStringAspect(aspectClass, "StageId", "Stage", 8, true);
		}
		return aspectList;
	}
/*****************************************************************************/
	public String getModuleNumber() {
		return moduleNumber;
	}
/*****************************************************************************/
	public void setModuleNumber(String moduleNumber) {
		this.moduleNumber = moduleNumber;
	}
/*****************************************************************************/
	public String getModuleIdentifier() {
		// Prefers the source module's identifier; an entry built from an existing MPD falls back
		// to the MPD module's own identifier.
		return (module != null)? module.getIdentifier(): mpdModule.getIdentifier();
	}
/*****************************************************************************/
	private objectIdentifier_struct getStageOIS() throws SMException {
		Stage stage = getRouteBuildModel().acquireStage(stageId);
		// Returns the model's null identifier constant instead of null, so callers must test the
		// result with RouteBuildModel.isNull.
		return (stage != null)? stage.getObjIdentifierOnly(): RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
	}
/*****************************************************************************/
	public void preparePosData(Map operReplaceMap, boolean copyPOS) throws SMException {
		// create new list
		posDataList = new ArrayList();
		// get the operReplace map for this module
		HashMap operMap = (HashMap)operReplaceMap.get(mpdModule.getMainProcessDefinition().getIdentifier());
		// Maps are keyed by main process definition identifier, so entries sharing that definition
		// share one map. A missing map is stored back so that later entries and mapOperations find
		// it.
		if(operMap == null) {
			operMap = new HashMap();
			operReplaceMap.put(mpdModule.getMainProcessDefinition().getIdentifier(), operMap);
		}
		objectIdentifier_struct stageOIS = getStageOIS();
		// Fails before any module data is built, leaving posDataList empty but not null.
		if(RouteBuildModel.isNull(stageOIS)) {
			throw new RuntimeException("Invalid stage: " + stageId);
		}
		// There are two paths. With a source module, fresh data is created from it; without one,
		// the existing MPD module's data and POS records are renumbered.
		if(module != null) {
			// only create data from the module
			modData = MPDModule.createModuleProcessDefinitionData(moduleNumber, module);
			if(mpdModule != null) {
				modData.stage = stageOIS;
			}
			for(int i = 0; i < module.getModuleProcessOperationCount(); i++) {
				ModProcessDefinition modPD = module.getModuleProcessOperation(i);
				brPOSData__100 copyFromPOS = null;
				// With copyPOS, settings come from the MPD operation that has the same operation
				// number, when one exists.
				if(copyPOS) {
					MPDModProcessDefinition mpdPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());
					if(mpdPD != null) {
						copyFromPOS = mpdPD.getPOSData();
					}
				}
				brPOSData__100 posData = MPDModProcessDefinition.createPOSData(moduleNumber, module, 
							modPD.getOperationNumber(), modPD.getProcessDefinition(), stageOIS, copyFromPOS);
				posDataList.add(posData);
				// Only operations copied from an existing record get a mapping, from the old
				// operation number to the newly created one.
				if(copyFromPOS != null) {
					operMap.put(copyFromPOS.operationNumber, posData.operationNumber);
				}
			}
		} else {
			// only create data from an existing mpd for a copy
			modData = mpdModule.getModuleData();
			// The module data gets this entry's module number and stage before its operations are
			// processed.
			modData.moduleNumber = getModuleNumber();
			modData.stage = stageOIS;
			for(int i = 0; i < mpdModule.getModuleProcessDefinitionCount(); i++) {
				MPDModProcessDefinition mpdPD = mpdModule.getModuleProcessDefinition(i);	
				brPOSData__100 posData = mpdPD.getPOSData();
				String oper = RouteBuildModel.extractOperNumber(posData.operationNumber);
				posData.moduleNumber = getModuleNumber();
				// create a new operation number
				String modOper = RouteBuildModel.buildModOperNumber(getModuleNumber(), oper); 
				// The mapping must be stored before operationNumber is overwritten, because the
				// old value is the key.
				operMap.put(posData.operationNumber, modOper);
				posData.operationNumber = modOper;
				posData.stage = stageOIS;
				posDataList.add(posData);
			}
		}
	}
/*****************************************************************************/
	public void mapOperations(Map operReplaceMap) {
		// Needs preparePosData to have created posDataList and this definition's map. Calling it
		// only after every entry sharing the map is prepared lets references resolve to operations
		// renumbered by any of them.
		HashMap operMap = (HashMap)operReplaceMap.get(mpdModule.getMainProcessDefinition().getIdentifier());
		Iterator iter = posDataList.iterator();
		while(iter.hasNext()) {
			brPOSData__100 posData = (brPOSData__100)iter.next();
			MPDModProcessDefinition.mapOperNumbers(posData, operMap);
		}
	}
/*****************************************************************************/
	public void appendPOSData(List modDataList, List posList) {
		// Adds exactly one module data record and all of this entry's POS records, as filled by
		// preparePosData.
		modDataList.add(modData);
		posList.addAll(posDataList);
	}
	/**
	 * Check to see if the module number is ok
	 * @return
	 */
	public boolean isModuleNumberValid() {
		String number = getModuleNumber();
		int value = getModuleNumberValue();
		// Valid means exactly four characters whose value is 1 through 9899. For example "0042"
		// passes, while "42" fails on length and "9900" fails on range.
		if((number.length() == 4) && (value > 0) && (value < 9900)) {
			return true;
		}
		return false;
	}
	/**
	 * Check to see if the module number is ok
	 * @return
	 */
	public boolean isModuleNumberValid_130() {
		String number = getModuleNumber();
		int value = getModuleNumberValue();
		// Five-character variant with no upper bound: "00042" passes, and "0042" fails on length.
		if((number.length() == 5) && (value > 0)) {
			return true;
		}
		return false;
	}	
	/**
	 * Check to see if the stage name is ok
	 * @return
	 */
	public boolean isStageValid() {
		Stage stage = null;
		// Any SMException while acquiring the stage counts as an invalid stage instead of
		// propagating.
		try {
			stage = getRouteBuildModel().acquireStage(stageId);
		} catch(SMException e) {
			stage = null;
		}
		if(stage != null) {
			return true;
		}
		return false;
	}
	/*****************************************************************************/
	public int getModuleNumberValue() {
		// Falls back to -1 when the number does not parse, and the validity checks and
		// incrementModuleNumber reject that value.
		return StringUtilities.intFor(getModuleNumber(), -1);
	}
	/*****************************************************************************/
	public void incrementModuleNumber(int inc) {
		int value = getModuleNumberValue(); 
		// An unparseable number is left untouched.
		if(value < 0) {
			return;
		}
		value = value + inc;
		// Results outside 0 to 9899 are dropped and the number stays as it was. For example "0095"
		// with inc 10 becomes "0105", while "9895" with inc 10 stays unchanged.
		if((value < 0) || (value >= 9900)) {
			return;
		}
		String text = Integer.toString(value);
		// Padded with leading zeros to four characters, so 105 becomes "0105".
		moduleNumber = StringUtilities.insertLeading('0', text, 4);
	}
	/*****************************************************************************/
	public String getStageId() {
		return stageId;
	}
	/*****************************************************************************/
	public void setStageId(String stageId) {
		this.stageId = stageId;
	}
}
