/*
 * Represents one operation of a module process definition as a table row. Its columns come from an
 * aspect list that all rows share: three identity columns, then six editable fields that are read
 * from and written into the operation data returned by getModPDItem. Each getter of an editable
 * field marks that column as updateable in a per-row flag array, so a cell reports itself editable
 * only after its value has been fetched. Setters change data only while the module is checked out
 * and otherwise return silently; the script setters also check that the named script exists and
 * belongs to the matching phase.
 */
package com.ibm.rb.client.tasks.mpdPM;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Script;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brModuleProcessOperationData__100;
import com.ibm.siview.sm.objectIdentifier_struct;

/**
 * Main Process Definition - Module Process Definition table row. 
 * A row represents an operation of a module process definition.
 */

public class ModItemsTableRow extends RBObject {
	/**
	 * Column indexes into the aspect list and the updateable array. They must match the order of
	 * the calls in buildAspectList, where ModRwkCount is the fourth aspect (index 3) and
	 * Corresponding is the ninth (index 8).
	 */
	private static final int ID_ModRwkCount    = 3;
	private static final int ID_ModLagTime     = 4;
	private static final int ID_Mandatory      = 5;
	private static final int ID_Pre1Script     = 6;
    private static final int ID_PostScript     = 7;
	private static final int ID_Corresponding  = 8;
	
	protected Module      mod;
	protected MPDModule   mpdModule;
	protected ModProcessDefinition modPD;
	
	protected int index = -1;
	
	/**
	 * Shared by every row instance and built lazily by getAspectList.
	 */
	private static AspectList aspectList = null;
	
	/**
	 * One flag per aspect column, set to true by the getter of an editable field and read by
	 * isCellUpdateable.
	 */
	private boolean[] updateable = null;
	
	public ModItemsTableRow (Module mod, int index, ModProcessDefinition modPD) throws SMException {
		super (RBSystem.getRBModel());

		this.mod = mod;
		this.index = index;
		this.modPD = modPD;
		
		// Sized from the aspect list, so each column index from 0 to 8 has a flag. All flags start
		// false, so no cell is editable until its getter has run.
		updateable = new boolean[getAspectList().size()];
		for (int i = 0;i < updateable.length;i++) {
			updateable[i] = false;
		}
	}
	
	/**
	 * The order of these calls fixes the column indexes. The ID_ constants rely on ModRwkCount
	 * being added fourth, after the three identity columns.
	 */
	static void buildAspectList (AspectList list) {
		list.addAspect      (ModItemsTableRow.class, "ModuleIdentifier",     "Module Process Definition", 			15, TYPE_CONVERTER);
		list.addAspect      (ModItemsTableRow.class, "ProcessDefinition",    "Process Definition", 					15, TYPE_CONVERTER);
		list.addStringAspect(ModItemsTableRow.class, "OperationNumber",      "PD Oper Num", 							 4, false);
		list.addIntegerAspect(ModItemsTableRow.class, "ModRwkCount",         "MOD Rework Count"				,				 9, true);
		list.addIntegerAspect(ModItemsTableRow.class,  "ModLagTime",         "MOD Lag Time min.", 					 6, true);
		list.addBooleanAspect(ModItemsTableRow.class, "Mandatory",           "Mandatory", 							     true);	
		list.addStringAspect(ModItemsTableRow.class, "Pre1Script",           "Pre1 Script", 							12, true);
		list.addStringAspect(ModItemsTableRow.class, "PostScript",           "Post Script", 							12, true);
		list.addStringAspect(ModItemsTableRow.class, "Corresponding",        "Corresponding", 						12, true);	
	}

	/**
	 * Builds the list on the first call and returns the same instance afterwards.
	 */
	public static AspectList getAspectList () {
	    if (aspectList == null) {
	    	aspectList = new AspectList();
	    	buildAspectList (aspectList);
	    }
	    return aspectList;
	}
	
	protected int getItemIndex(){
		return index;
	}
	
    /**
     * Every editable getter and setter goes through here, so edits land in whatever structure
     * getPOSData returns for this operation.
     */
    protected brModuleProcessOperationData__100 getModPDItem () throws SMException, Exception { 
        return (modPD.getPOSData());
    }
    
    
	public RBObject getModuleIdentifier () throws SMException, Exception {
		return mod;
	}

	public String getProcessDefinitionIdentifier () throws SMException, Exception {
		return getProcessDefinition ().getIdentifier ();
	}
	
	public ProcessDefinition getProcessDefinition () throws SMException {
		return modPD.getProcessDefinition();
	}
	
	public String getOperationNumber () {
		return modPD.getOperationNumber();
	}
	
	
	//PUBLIC ROUTINES USED TO GET BACK THE MODULE ITEM DATA
	public int getModRwkCount () throws SMException, Exception { 
		// Reading the value is what makes column 3 editable; see isCellUpdateable.
		updateable[ID_ModRwkCount] = true;
		return getModPDItem ().defaultReworkLimit;
	}
	public int getModLagTime () throws SMException, Exception { 
		updateable[ID_ModLagTime] = true;
		return getModPDItem ().defaultProcessLagTime;
	}
	public boolean getMandatory () throws SMException, Exception { 
		updateable[ID_Mandatory] = true;
		return getModPDItem ().mandatoryOperationRequiredFlag;
	}
	
	public String getPre1Script () throws SMException, Exception { 
		updateable[ID_Pre1Script] = true;
	 	return getModPDItem().pre1Script.identifier;
	}
	public String getPostScript () throws SMException, Exception { 
		updateable [ID_PostScript] = true;
	 	return getModPDItem().postScript.identifier;
	}
	public String getCorresponding () throws SMException, Exception { 
		updateable[ID_Corresponding] = true;
		return getModPDItem ().processOperationNumber;
	}
	
	public SMObject getSMobject () {
		return mod;
	}
	
	/**
	 * Edits are allowed only when the module's setup state is InEdit and its in-work state is
	 * InWork. Any other combination counts as not checked out.
	 */
	public boolean isCheckedOut () throws SMException {
   		if ((getSMobject().getSetupState ()).equals ("InEdit")
   			&& (getSMobject().getInWorkState ()).equals ("InWork"))
   			return true;
   		else
   			return false;
    }

	
	//PUBLIC ROUTINES USED TO SET THE MODULE ITEM DATA	
	public void setModRwkCount (int defaultReworkLimit) throws SMException, Exception { 
		// If the module is not checked out, the value is dropped without an error.
		if (!isCheckedOut ())
			return;
		getModPDItem ().defaultReworkLimit = defaultReworkLimit;
	}
	public void setModLagTime (int defaultProcessLagTime) throws SMException, Exception { 
		if (!isCheckedOut ())
			return;
		getModPDItem ().defaultProcessLagTime = defaultProcessLagTime;
	}
	public void setMandatory (boolean mandatory) throws SMException, Exception { 
		if (!isCheckedOut ())
			return;
		getModPDItem ().mandatoryOperationRequiredFlag = mandatory;
	}
	public void setPre1Script (String pre1Script) throws SMException, Exception { 
		if (!isCheckedOut ())
			return;
		// An empty name clears the script identifier and reference and empties the script array,
		// leaving the operation without a pre1 script.
		if (StringUtilities.isEmpty (pre1Script)) {
			getModPDItem ().pre1Script.identifier                = "";
			getModPDItem ().pre1Script.stringifiedObjectReference= "";
			if (getModPDItem ().pre1Scripts.length > 0)
			 	getModPDItem().pre1Scripts  = new  objectIdentifier_struct[0];
		}
		else {
			// Unknown names, and scripts of any phase other than PRE1, are rejected with a
			// RuntimeException before anything is changed.
			Script s = getRouteBuildModel ().acquireScript (pre1Script);
			if (s == null) {
				throw new RuntimeException ("Script '" + pre1Script + "' does not exist");
			}
			if (!(s.getPhase().equals("PRE1"))) {
				throw new RuntimeException ("Script '" + pre1Script + "' is defined for phase " + s.getPhase ());
			}
			getModPDItem ().pre1Script.identifier                = pre1Script;
			getModPDItem ().pre1Script.stringifiedObjectReference= s.getObjIdentifier().stringifiedObjectReference;
			// An empty array is replaced by a one-element array so that slot 0 exists. Slot 0 then
			// refers to the pre1Script object itself, so later changes to that object show through
			// the array.
			if (getModPDItem().pre1Scripts.length == 0)
			 	getModPDItem().pre1Scripts = new objectIdentifier_struct[1];
			getModPDItem().pre1Scripts[0] = getModPDItem().pre1Script;
		}
	}
	
	/**
	 * Mirrors setPre1Script for the post script: an empty name clears it, and any other name must
	 * exist and be of phase POST.
	 */
	public void setPostScript (String postScript) throws SMException, Exception { 
		if (!isCheckedOut ())
			return;
		if (StringUtilities.isEmpty (postScript)) {
			getModPDItem ().postScript.identifier                = "";
			getModPDItem ().postScript.stringifiedObjectReference= "";
			if (getModPDItem ().postScripts.length > 0)
				getModPDItem().postScripts  = new objectIdentifier_struct[0];
		}
		else {
			Script s = getRouteBuildModel ().acquireScript (postScript);
			if (s == null) {
				throw new RuntimeException ("Script '" + postScript + "' does not exist");
			}
			if (!(s.getPhase().equals("POST"))) {
				throw new RuntimeException ("Script '" + postScript + "' is defined for phase " + s.getPhase ());
			}
			getModPDItem ().postScript.identifier                = postScript;
			getModPDItem ().postScript.stringifiedObjectReference= s.getObjIdentifier().stringifiedObjectReference;
			if (getModPDItem().postScripts.length == 0)
			 	getModPDItem().postScripts = new objectIdentifier_struct[1];
			getModPDItem().postScripts[0] = getModPDItem().postScript;
		}
	}
	
	
	public void setCorresponding (String corresponding) throws SMException, Exception { 
		if (!isCheckedOut ())
			return;
		// Stores the text as given, with no lookup or format check.
		getModPDItem ().processOperationNumber = corresponding;
	}

	
	
	// *** Overwritten Methods to return non-changed status for each update-able cell

	public boolean isCellDataUpdated (int column) throws SMException {
		// Returns false for every column, so isRowDataUpdated below also reports false.
		return false;
	}
	
	
	public boolean isCellUpdateable (int column) {
		// Any column index beyond the flag array is treated as not editable.
		if (column < updateable.length) {
			return updateable[column];
		} else {
			return false;
		}	
	}	
	
	
	public boolean isRowDataUpdated () throws SMException {
		boolean rowUpdated = false;
		// Calls isCellDataUpdated for each column until one reports a change. An empty flag array
		// yields false.
		for (int i = 0; i < updateable.length; i++) {
			if (!rowUpdated) {
				if (isCellDataUpdated (i)) {
					rowUpdated = true;
				}
			}
		}
		return rowUpdated;
	}	

}
