/*
 * A table row for one module operation of a main process definition, shown as thirteen columns
 * whose names, headers and widths come from a shared, lazily built aspect list. Read-only module
 * columns (rework count, lag time) come from the module process definition for the row's product.
 * Editable columns are read from and written to the POS data struct of the MPD module process
 * definition, which is resolved lazily by operation number. Each editable getter flags its column
 * as updateable. Each setter does nothing unless the main process definition is both in edit and
 * in work; script, carrier category and photo layer names are looked up in the model so that their
 * object references are stored with them.
 */
package com.ibm.rb.client.tasks.mpdPM;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.CarrierCategory;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.PhotoLayer;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Script;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brModuleProcessOperationData__100;
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.objectIdentifier_struct;

public class MpdItemsTableRow extends com.ibm.rb.model.RBObject {

/**
 * These constants are column positions fixed by the order of the calls in buildAspectList,
 * counting from 0: MainProcessDefinition is 0 and MpdRwkCount is 4. Inserting or reordering an
 * aspect shifts the columns, so these constants must change with it.
 */
private static final int ID_MpdRwkCount           = 4;
private static final int ID_MpdLagTime            = 6;
private static final int ID_Pre1Script            = 8; 
private static final int ID_PostScript            = 9;
private static final int ID_CarrierCat            = 10;
private static final int ID_Corresponding         = 11;
private static final int ID_PhotoLayer            = 12;

protected MainProcessDefinition mpd = null;
protected MPDModule             mpdModule = null;
protected MPDModProcessDefinition mpdModPD = null;
protected ModProcessDefinition modPD = null;
private Product product = null;
protected int index = -1;
private static AspectList aspectList = null;
/**
 * One flag per aspect column, indexed the same way as the ID_ constants.
 */
private boolean[] updateable = null;

public MpdItemsTableRow(MainProcessDefinition p_mpd,int p_index, MPDModule p_mpdModule,
        MPDModProcessDefinition p_mpdModPD, ModProcessDefinition p_modPD)
        throws SMException {
  super(RBSystem.getRBModel());
  mpd = p_mpd;
  index = p_index;
  mpdModule = p_mpdModule;
  mpdModPD = p_mpdModPD;
  modPD = p_modPD;
  // The array is sized from the aspect list, so it has 13 slots, and each flag stays false until
  // its column's getter runs.
  updateable = new boolean[getAspectList().size()];

  for (int i = 0; i < updateable.length; i++) {
	updateable[i]= false;
  }
}

/**
 * The list is built on the first call and then shared by every row, because the field is static.
 */
public static com.ibm.rb.util.AspectList getAspectList() {
  if (aspectList == null) {
    aspectList = new com.ibm.rb.util.AspectList();
    buildAspectList(aspectList);
  }
  return aspectList;
}

/**
 * Only the seven columns with an ID_ constant and a setter are added with true as the last
 * argument; the others pass false.
 */
static void buildAspectList(com.ibm.rb.util.AspectList list) {
 Class cls=MpdItemsTableRow.class;

  list.addAspect(cls, "MainProcessDefinition",  "Main Process Definition",  15, com.ibm.rb.model.RBObject.TYPE_CONVERTER);
  list.addAspect(cls, "ModuleIdentifier",  "Module Process Definition",  15, com.ibm.rb.model.RBObject.TYPE_CONVERTER);
  list.addAspect(cls, "MpdModPD",  "Process Definition",  15,  com.ibm.rb.model.RBObject.TYPE_CONVERTER);
  list.addStringAspect(cls, "ModOperNumber","Full Oper Num", 8, false);
  list.addIntegerAspect(cls, "MpdRwkCount",  "Mpd Rwk Cnt", 9, true);
  list.addIntegerAspect(cls, "ModRwkCount",  "Mod Rwk Cnt", 9, false);
  list.addIntegerAspect(cls, "MpdLagTime",  "Mpd Lag Time", 6, true);
  list.addIntegerAspect(cls, "ModLagTime",  "Mod Lag Time", 6, false);
  list.addStringAspect(cls, "Pre1Script",  "Pre1 Script", 6, true);
  list.addStringAspect(cls, "PostScript", "Post Script", 6, true);
  list.addStringAspect(cls, "CarrierCat", "Carrier Category", 12, true);
  list.addStringAspect(cls, "Corresponding", "Corresponding", 12, true);
  list.addStringAspect(cls, "PhotoLayer", "Photo Layer", 12, true);
}

protected int getItemIndex() {
  return index;
}

/**
 * This goes through getMpdModPD, so the first access may resolve the MPD module process
 * definition.
 */
protected brPOSData__100 getMainPDItem() throws SMException, Exception {
  return getMpdModPD().getPOSData();
}

/**
 * This reads modPD directly, so unlike getModPD it has no fallback when modPD is null.
 */
protected brModuleProcessOperationData__100 getModPDItem() throws SMException, Exception {
  return modPD.getPOSData();
}
public MPDModule getMpdModule() {
  return mpdModule;
}
public MPDModProcessDefinition getMpdModPD() {
  // The lookup uses modPD's operation number, so it needs modPD when the constructor was given no
  // mpdModPD; the result is cached in the field.
  if (mpdModPD == null) {
    mpdModPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());
  }
  return mpdModPD;
}
public ModProcessDefinition getModPD() throws SMException {
  // When modPD is null, the mod PD is taken from the MPD module process definition.
  return (modPD != null) ? modPD : getMpdModPD().getModProcessDefinition();
}
protected AbstractModProcessDefinition getAbstractModPD() {
  // Prefers modPD and falls back to mpdModPD; the result is null when both are null.
  return (modPD != null) ? (AbstractModProcessDefinition) modPD : (AbstractModProcessDefinition) mpdModPD;
}
public ProcessDefinition getProcessDefinition() {
  return getAbstractModPD().getProcessDefinition();
}

// Cell-level change tracking is not performed; cells always report unchanged.
public boolean isCellDataUpdated(int column) throws SMException {
	return false;

}

/**
 * Columns past the end of the array report false, but a negative column index throws
 * ArrayIndexOutOfBoundsException.
 */
public boolean isCellUpdateable(int column)
{
 if (column < updateable.length) {          
    return updateable[column];
 }else {
    return false;
 }
			
}
/**
 * Each column's isCellDataUpdated is checked until one returns true; after that the remaining
 * columns are skipped.
 */
public boolean isRowDataUpdated() throws SMException
{
	boolean rowUpdated = false;

  for (int i = 0; i < updateable.length; i++) {
	if (!rowUpdated) {
		rowUpdated = isCellDataUpdated(i);
	}
  }

	return rowUpdated;
}
public RBObject getMainProcessDefinition() throws SMException, Exception {
  return mpd;
}
public String getMainProcessDefinitionIdentifier() {
  return mpd.getIdentifier();
}
public String getProcessDefinitionIdentifier() {
  return getProcessDefinition().getIdentifier();
}
public String getModuleIdentifier() {
  return getAbstractModPD().getModuleIdentifier();
}
public String getModOperNumber() {
  // If no MPD module process definition can be found, the number is built from the module and
  // operation numbers: module 3 and operation 10 give "3.10".
  return (getMpdModPD() != null) ?
          getMpdModPD().getModOperNumber() :
          mpdModule.getModuleNumber()+"."+getAbstractModPD().getOperationNumber();
}
public String getOperationNumber() {
  return modPD.getOperationNumber();
}
// Reading an editable column marks it as updateable.
public int getMpdRwkCount() throws SMException, Exception {
	updateable[ID_MpdRwkCount] = true;
  // This is the rework limit stored in the main process definition's POS data, not the module's
  // own value.
  return getMainPDItem().defaultReworkLimit;
}
public int getModRwkCount() throws SMException, Exception {
  // Module values are resolved against the row's product, and the result is 0 when no mod PD is
  // found.
  return (getModPD() != null) ? getModPD().getRwkTime(getProduct()) : 0;
}
public int getMpdLagTime() throws SMException, Exception {
	updateable[ID_MpdLagTime]= true;
  return getMainPDItem().defaultProcessLagTime;
}
public int getModLagTime() throws SMException {
  // Returns 0 when no mod PD is found, like getModRwkCount.
  return (getModPD() != null) ? getModPD().getLagTime(getProduct()) : 0;
}
public Product getProduct() {
  return product;
}
public String getPre1Script() throws SMException, Exception {
	updateable[ID_Pre1Script]= true;
    objectIdentifier_struct pre1ScriptRef = getMainPDItem().pre1Script;
    // Only the identifier is returned; the stored object reference is not exposed.
    return pre1ScriptRef.identifier;
}
public String getPostScript() throws SMException, Exception {

	updateable[ID_PostScript]= true;
    return getMainPDItem().postScript.identifier;
}

public String getCarrierCat() throws SMException, Exception {

	updateable[ID_CarrierCat]= true;
    return getMainPDItem().carrierCategory.identifier;
}

public String getCorresponding() throws SMException, Exception {
       		updateable[ID_Corresponding]= true;
    return getMainPDItem().processOperationNumber;
}

public String getPhotoLayer() throws SMException, Exception {
	updateable[ID_PhotoLayer]= true;
    return getMainPDItem().photoLayer.identifier;
}

public SMObject getSMobject() {
		 return mpd;
}

public boolean isCheckedOut() throws SMException {
	// Both states must match exactly; a null setup state throws instead of returning false.
	if (getSMobject().getSetupState().equals ("InEdit") && 
	    getSMobject().getInWorkState().equals("InWork")) {
		return true;
	}else {
		return false;
	}
}

public void setMpdRwkCount(int p_rwkCount) throws SMException, Exception {
	// When the definition is not checked out, the change is dropped silently with no exception.
	if (! isCheckedOut()) {
		return ;
	}
  getMainPDItem().defaultReworkLimit = p_rwkCount;

}

public void setMpdLagTime(int p_lagTime) throws SMException, Exception {
	if (! isCheckedOut()) {
		return ;
	}
  getMainPDItem().defaultProcessLagTime = p_lagTime;

}

public void setPre1Script(String p_pre1Script) throws SMException, Exception {
	 if ( ! isCheckedOut()) {return;}
    // An empty name clears the identifier and the reference, and it replaces any non-empty
    // pre1Scripts array with an empty one.
    if (StringUtilities.isEmpty(p_pre1Script)){
		getMainPDItem().pre1Script.identifier = "";
		getMainPDItem().pre1Script.stringifiedObjectReference = "";
		if (getMainPDItem().pre1Scripts.length > 0) {
		 getMainPDItem().pre1Scripts = new objectIdentifier_struct[0];
		}
    }else{
		// The name must resolve to an existing script whose phase is "PRE1"; otherwise a
		// RuntimeException is thrown before anything is changed.
		Script pre1Script_ = getRouteBuildModel().acquireScript(p_pre1Script);
		if (pre1Script_ == null) { 
		  throw new RuntimeException("Script '" + p_pre1Script + "' does not exist");
		}

		if (!pre1Script_.getPhase().equals("PRE1")){
		  throw new RuntimeException("Script '"+p_pre1Script+"' is defined for phase "
				  							   +pre1Script_.getPhase()); 
		}

		getMainPDItem().pre1Script.identifier = p_pre1Script;
		getMainPDItem().pre1Script.stringifiedObjectReference = pre1Script_.getObjIdentifier().stringifiedObjectReference;
		// A one-slot array is created only when the array is empty, so any entries past index 0 in
		// a longer array are kept.
		if (getMainPDItem().pre1Scripts.length == 0) {
		  getMainPDItem().pre1Scripts = new objectIdentifier_struct[1];
		}

		// Slot 0 is set to the pre1Script struct itself, so the single field and the array entry
		// refer to the same object.
		getMainPDItem().pre1Scripts[0] = getMainPDItem().pre1Script;
 	}

}

public void setPostScript(String p_postScript) throws SMException, Exception {
   
	if ( ! isCheckedOut()) {return;}
	// Same rules as setPre1Script, but the script's phase must be "POST".
	if (StringUtilities.isEmpty(p_postScript)){
  		getMainPDItem().postScript.identifier = "";
  		getMainPDItem().postScript.stringifiedObjectReference = "";
   		if (getMainPDItem().postScripts.length > 0) {
          getMainPDItem().postScripts = new objectIdentifier_struct[0];
       }

    }else {
  		Script postScript_ = getRouteBuildModel().acquireScript(p_postScript);
  		if (postScript_ == null) { 
  		 throw new RuntimeException("Script '" + p_postScript + "' does not exist");
    	}

 	 	if (!postScript_.getPhase().equals("POST")){
   			throw new RuntimeException("Script '"+p_postScript+"' is defined for phase "+ postScript_.getPhase()); 
  		}

   		getMainPDItem().postScript.identifier = p_postScript;
   		getMainPDItem().postScript.stringifiedObjectReference =  postScript_.getObjIdentifier().stringifiedObjectReference;
  		if (getMainPDItem().postScripts.length == 0) {
    		getMainPDItem().postScripts = new objectIdentifier_struct[1];
  		}
   		// As for the pre1 script, the postScript struct is shared with slot 0 of postScripts.
   		getMainPDItem().postScripts[0] = getMainPDItem().postScript;
   
	}

}

public void setCarrierCat(String p_carrierCat) throws SMException, Exception {
	if ( ! isCheckedOut()) {return;}
	CarrierCategory cc = null;
	// A non-empty name must resolve to a carrier category, and its object reference is copied; an
	// empty name clears the reference.
	if (! StringUtilities.isEmpty(p_carrierCat)) {
        cc = getRouteBuildModel().acquireCarrierCategory(p_carrierCat);
        if (cc == null) {
            throw new RuntimeException("Carrier Category '" + p_carrierCat + "' does not exist");
        }

        getMainPDItem().carrierCategory.stringifiedObjectReference = (cc.getObjIdentifier()).stringifiedObjectReference;
    }
    else
    {
        getMainPDItem().carrierCategory.stringifiedObjectReference = "";
    }
    // The identifier is stored as given, so an empty or null input is kept as is.
    getMainPDItem().carrierCategory.identifier = p_carrierCat;

}


public void setCorresponding(String p_correspondingID) throws SMException, Exception {
	if ( ! isCheckedOut()) {return;}

  // Unlike the other setters, the value is stored without any lookup or validation.
  getMainPDItem().processOperationNumber = p_correspondingID;

}

public void setPhotoLayer(String p_pLayer) throws SMException, Exception {
	if ( ! isCheckedOut()) {return;}
	PhotoLayer ph = null;

    // A non-empty name must resolve to a photo layer, and an empty name clears the reference; the
    // identifier is then set to the input either way.
    if (! StringUtilities.isEmpty(p_pLayer)) {
        ph = getRouteBuildModel().acquirePhotoLayer(p_pLayer);
        if (ph == null) {
            throw new RuntimeException("Photo Layer '" + p_pLayer + "' does not exist");
        }
        getMainPDItem().photoLayer.stringifiedObjectReference = ph.getObjIdentifier().stringifiedObjectReference;
    }
    else
    {
     	getMainPDItem().photoLayer.stringifiedObjectReference = "";
    }

    getMainPDItem().photoLayer.identifier = p_pLayer;

}

}
