package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;
import com.ibm.siview.sm.brPOSData__100;

import java.util.ArrayList;

/**
 * This is our local copy of the module process definition data.
 */
public class MPDModule extends RBObject {

    private MainProcessDefinition	mainProcessDefinition;
    private brModuleProcessDefinitionData_struct	modData;
    private Module       			module;
    private Stage					stage = null;

    // these are created from the POS data
    private MPDModProcessDefinition[]	processDefinitions = null;
    
    /**
     * Constructor.
     */
    public MPDModule (RouteBuildModel rbModel, 
    				  MainProcessDefinition mainProcessDefinition,
    				  brModuleProcessDefinitionData_struct modData,
    				  Module module) {
    	super(rbModel);
    	this.mainProcessDefinition = mainProcessDefinition;
    	this.modData = modData;
    	this.module = module;
    }

    /**
     * This initializes the module process definition from the POS data
     * passed in.
     * @param posModuleDataList	list of POS data; only entries of this module
     *                          are used.
     */
    void initFromPOSData(brPOSData__100[] posModuleDataList) throws SMException {
    	// Collects only the entries whose module number matches this module. If none match, the
    	// result is an empty array rather than null.
    	ArrayList list = new ArrayList();

    	for (int i = 0; i < posModuleDataList.length; i++) {
    		// only use POS data for this module above
    		if (posModuleDataList[i].moduleNumber.equals(getModuleNumber())) {
    			// Each matching entry gets its own ProcessDefinition wrapper, built from that
    			// entry's processDefinition field.
    			ProcessDefinition pd = new ProcessDefinition(getRouteBuildModel(),
    														 posModuleDataList[i].processDefinition);
    			MPDModProcessDefinition mpdmpd = new MPDModProcessDefinition(getRouteBuildModel(),
    															   		 this,
																	   	 posModuleDataList[i],
																	   	 pd);
    			list.add(mpdmpd);
    		}
    	}

    	// Passing a typed array of the exact size makes toArray return an
    	// MPDModProcessDefinition[]. This replaces any earlier array completely.
    	processDefinitions = (MPDModProcessDefinition[]) list.toArray(new MPDModProcessDefinition[list.size()]);
    }    

    /////////////////////////////////////////////////////////////////////////
    // Attribute access
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the total number of module process definition
     * for this module.
     */
    public int getModuleProcessDefinitionCount() {
    	// The array is null before initFromPOSData runs and after setModule clears it. Both cases
    	// count as zero.
    	return (processDefinitions != null) ? processDefinitions.length : 0;
    }

    /**
     * Returns the actual SMObject in the route.
     * @return SMObject	SMObject for this object.
     */
    public SMObject getSMObject() {
    	return module;
    }

    /**
     * Returns the module process definition with the given index.
     */
    public MPDModProcessDefinition getModuleProcessDefinition(int i) {
    	// Valid indexes are 0 to count-1. This throws if the array is null, so call
    	// initFromPOSData first.
    	return processDefinitions[i];
    }

    /**
     * Returns the identifier of this module process definition.
     */
    public String getID() {
        return module.getID();
    }

    /**
     * Returns the version number of this module process definition.
     * @return String version in SiView-format
     */
    public String getVersion() {
    	return module.getVersion();
    }

    /**
     * Returns the identifier of this module process definition.
     */
    public String getIdentifier() {
    	return module.getIdentifier();
    }
    
    /**
     * Returns the stage in which this module belongs.
     */
    public Stage getStage() {
    	// The stage is built lazily and cached. While modData holds the null identifier, the check
    	// repeats on each call and the result stays null.
    	if ((stage == null) && (!RouteBuildModel.isNull(modData.stage))) {
    		stage = new Stage(getRouteBuildModel(), modData.stage);
    	}
    	return stage;
    } 
    
    /**
     * Sets the stage in which this module belongs.
     */
    public void setStage(Stage s) {
    	// The cached stage and modData are updated together. Passing null stores the null
    	// identifier, so getStage then returns null.
    	this.stage = s;
    	modData.stage = (s != null) ? s.getObjIdentifierOnly()
    								: RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
    } 
    
    /**
     * Returns the module process definition associated with this module process definition.
     */
    public Module getModule() {
    	return module;
    }
    
    /**
     * Replaces the module process definition of this module process definition
     * with the given value.
     */
    public void setModule(Module mod) {
    	// A null mod throws here, before any field has changed.
    	modData.moduleProcessDefinition = mod.getObjIdentifier();
    	modData.moduleProcessDefinitionId = mod.getID();
    	modData.version = mod.getVersion();
    	this.module = mod;
    	// Until initFromPOSData runs again, the count is 0, finds return null and there are no
    	// children.
    	this.processDefinitions = null;  // force refreshed
    } 

    /**
     * Sets the module process definition of this module process definition for YDD.
     * All contained data will not change just module's reference IDs.
     */
    public void setYDDModule(Module mod) {
        // Unlike setModule, the existing process definitions are kept.
        modData.moduleProcessDefinition = mod.getObjIdentifier();
        modData.moduleProcessDefinitionId = mod.getID();
        modData.version = mod.getVersion();
        this.module = mod;
    } 
    
    /**
     * This returns the module number of this module.
     */
    public String getModuleNumber() {
        // Null modData yields "", so display strings still work. initFromPOSData then matches only
        // entries whose module number is "".
        return (modData == null) ? "" : modData.moduleNumber;
    }
    
    /**
     * Returns the setup state of the module in the MainPD
     */
    public String getSetupState() throws SMException {
    	return module.getSetupState();
    }

    /**
     * Returns the description of this module process definition.
     */
    public String getDescription() throws SMException {
    	return module.getDescription();
    }

    public String getInWorkState() throws SMException {
    	return module.getInWorkState();

    }

    public MPDModProcessDefinition findModuleProcessDefinition(String modOperNumber) {
    	// Returns the first match, or null when nothing has been loaded.
    	if (processDefinitions == null) return null;
    	for (int i = 0; i < processDefinitions.length; i++) {
    		if (processDefinitions[i].getModOperNumber().equals(modOperNumber)) {
    			return processDefinitions[i];
    		}
    	}
    	return null;
    }

    public MPDModProcessDefinition findMPDModProcessDefinition(String operNumber) {
    	// Matches on the plain operation number rather than the module operation number. Returns
    	// the first match.
    	if (processDefinitions == null) return null;
    	for (int i = 0; i < processDefinitions.length; i++) {
    		if (processDefinitions[i].getOperationNumber().equals(operNumber)) {
    			return processDefinitions[i];
    		}
    	}
    	return null;
    }
    
    public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
        // The size comes from the count, so an unloaded array gives an empty child list.
        RBObject[] brObjs = new RBObject[getModuleProcessDefinitionCount()];
        for (int i = 0; i < brObjs.length; i++) {
            brObjs[i] = (RBObject)getModuleProcessDefinition(i);
        }
        return brObjs;
    }
    
    /**
     * No filter is being used here.
     */
    public boolean canHaveChildren(RBTreeNodeFilter filter) {
        // Returns true even when there are no children.
        return true;
    }
    
    public void appendTo(StringBuffer sb) throws SMException {
        // This object's line is written first, followed by the module's own output.
        sb.append(this.toString()).append('\n');
        module.appendTo(sb);
    }
    
    public String displayString() {
        return new StringBuffer("[MOD] (")
            .append(getModuleNumber())
            .append(") ")
            .append(getIdentifier()).toString();
    }
    
    public String toString() {
        return new StringBuffer()
            .append(getModuleNumber())
            .append(" - ")
            .append(getIdentifier()).toString();
    }    
    
    /////////////////////////////////////////////////////////////////////////
    // general accessor methods.
    /////////////////////////////////////////////////////////////////////////
    
    /**
     * This returns the main process definition that this module 
     * belongs to.
     */
    public MainProcessDefinition getMainProcessDefinition() {
    	return mainProcessDefinition;
    }
    
    /**
     * This returns the module process definition data for this module.
     */
    public brModuleProcessDefinitionData_struct getModuleData() {
    	return modData;
    }
    
    /**
     * Creates a new brModuleProcessDefinitionData_struct.
     */
    public static brModuleProcessDefinitionData_struct 
    							createModuleProcessDefinitionData(String moduleNumber,
    															  Module module) {
    	// New data starts with no change notice and no stage.
    	brModuleProcessDefinitionData_struct data = new brModuleProcessDefinitionData_struct();
    	
    	data.moduleNumber = moduleNumber;
    	
    	data.moduleProcessDefinition = module.getObjIdentifier();
    	data.moduleProcessDefinitionId = module.getID();
    	data.version = module.getVersion();
    	
    	// The null identifier struct is used instead of null, so RouteBuildModel.isNull checks
    	// such as the one in getStage treat the field as unset.
    	data.moduleProcessDefinitionInChangeNotice = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
    	data.sameTimeReleaseInChangeNoticeFlag = false;
    	
    	data.stage = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
    	
    	return data;
    }

}
