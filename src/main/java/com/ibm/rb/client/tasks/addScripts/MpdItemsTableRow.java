/*
 * Represents one row of the add-scripts table: a main process definition paired with one of its
 * module process definitions. Its getters feed the six columns defined in the aspect list.
 * Identifier and operation values are read through whichever of the two module process definition
 * objects was supplied, and the MPD one is looked up by operation number when it is absent. The
 * Pre1 and Post script columns read and write the identifier and object reference inside the POS
 * data of the MPD module process definition. A cell only counts as updateable after its getter has
 * run, and writes are dropped unless the main process definition is checked out.
 */
package com.ibm.rb.client.tasks.addScripts;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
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

public class MpdItemsTableRow extends RBObject {

	/**
	 * Positions of the Pre1Script and PostScript aspects in the order set by buildAspectList
	 * (0-based, so fifth and sixth), used as indexes into updateable.
	 */
	private static final int ID_Pre1Script = 4;
	private static final int ID_PostScript = 5;

	protected MainProcessDefinition mpd = null;
	protected MPDModule mpdModule = null;
	
	/**
	 * May be null at construction; getMpdModPD then resolves it from mpdModule and caches it.
	 */
	protected MPDModProcessDefinition mpdModPD = null;

	protected ModProcessDefinition modPD = null;
	
	private Product product = null;
	
	protected int index = -1;
	
	/**
	 * Shared by all rows and built on the first getAspectList call.
	 */
	private static AspectList aspectList = null;
	
	/**
	 * One flag per aspect, all false until a script getter sets its own.
	 */
	private boolean[] updateable = null; /** Cell update states */
		
	/**
	 * Constructor for MpdItemsTableRow.
	 * @param mpd
	 * @param index
	 * @param mpdModule
	 * @param mpdModPD
	 * @param modPD
	 * @throws SMException
	 */
	public MpdItemsTableRow(MainProcessDefinition mpd, int index, MPDModule mpdModule, MPDModProcessDefinition mpdModPD, ModProcessDefinition modPD) throws SMException
	{
		super(RBSystem.getRBModel());
		this.mpd = mpd;
		this.index = index;
		this.mpdModule = mpdModule;
		this.mpdModPD = mpdModPD;
		this.modPD = modPD;
		// Sized from the aspect list, so there are six entries, and column indexes 0 to 5 follow
		// the order of buildAspectList.
		updateable = new boolean[getAspectList().size()];		
		for (int i=0; i<updateable.length; i++)
			updateable[i] = false;
	} 
	
 	/**
 	 * The order of these calls fixes the cell indexes, and moving an entry would misalign
 	 * ID_Pre1Script and ID_PostScript. Widths are in units that ObjItemsTable multiplies by ten to
 	 * get pixels.
 	 */
 	static void buildAspectList(AspectList list) 
	{
		Class c = MpdItemsTableRow.class;
		list.addAspect(c,"MainProcessDefinition","Main Process Definition",15,RBObject.TYPE_CONVERTER);
		list.addAspect(c,"ModuleIdentifier","Module Process Definition",15,RBObject.TYPE_CONVERTER);
		list.addAspect(c,"MpdModPD","Process Definition",15,RBObject.TYPE_CONVERTER);
		list.addStringAspect(c,"ModOperNumber", "Full Oper Num", 8, false );
		list.addStringAspect(c,"Pre1Script","Pre1 Script",6, true );
		list.addStringAspect(c,"PostScript","Post Script",6, true );
	}
	
	public static AspectList getAspectList() {
		if (aspectList==null)
		{ 
			aspectList = new AspectList();
			buildAspectList(aspectList);
		} 
		return aspectList;
	}

	
	
	protected int getItemIndex()
	{
		return index;
	}
	

	protected brPOSData__100 getMainPDItem() throws SMException, Exception
	{
		return getMpdModPD().getPOSData();
	}
	
	protected brModuleProcessOperationData__100 getModPDItem()
						throws SMException, Exception
		{
			return modPD.getPOSData();
		}
	
	public MPDModule getMpdModule() {
		return mpdModule;
	}

	/**
	 * Returns the mpdModPD.
	 * @return MPDModProcessDefinition
	 */
	public MPDModProcessDefinition getMpdModPD()
	{
		
		// The lookup uses the operation number of modPD, so it needs both mpdModule and modPD. A
		// found result is cached, but a null result is looked up again on the next call.
		if (mpdModPD == null)
			mpdModPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());
		
		return mpdModPD;
	}
	
	public ModProcessDefinition getModPD() 
			throws SMException
	{
		// Prefers the supplied modPD and otherwise derives it from the MPD module process
		// definition.
		return (modPD != null) ? modPD : getMpdModPD().getModProcessDefinition();
	}
	
	protected AbstractModProcessDefinition getAbstractModPD()
	{
		// Unlike getModPD, this does no lookup and returns the cached mpdModPD as it is.
		return (modPD != null) ? modPD : mpdModPD;
	}
	
	public ProcessDefinition getProcessDefinition()
	{
		return getAbstractModPD().getProcessDefinition();
	}	
	
	/**
	 * Reports whether the data of the given cell has been updated; currently always false.
	 * @param column
	 * @return cellUpdated
	 * @throws SMException
	 */
	public boolean isCellDataUpdated(int column) throws SMException 
	{
			
		return false;
	}
	
	  /**
	   * Checks if this table cell is updateable.
	   * @param column
	   * @return boolean
	   */
	  public boolean isCellUpdateable(int column) 
	  {
			// Columns past the aspect list read as not updateable instead of failing.
			if (column < updateable.length)
			{	
			    return updateable[column];
			}
			else return false;
		}
		
		/**
		 * Checks if the main PD data for any link in the rows have been updated.
		 * @return rowUpdated
		 * @throws SMException
		 */
	public boolean isRowDataUpdated() throws SMException
	{		
		
		boolean rowUpdated = false;		
	
		// Stops at the first updated cell. Because isCellDataUpdated returns false for every
		// column, the loop always runs to the end and the result is false.
		for (int i=0; (i < updateable.length && !rowUpdated); i++)
		{		
				if (isCellDataUpdated(i) == true )
			rowUpdated = true;					
		}	
		return rowUpdated;
	}	
	
	
/**
 * Returns the mainProcessDefinition.
 * @return RBObject
 */
public RBObject getMainProcessDefinition() throws SMException, Exception
{
	return mpd;
}

public String getMainProcessDefinitionIdentifier()
{
	return mpd.getIdentifier();
}

public String getProcessDefinitionIdentifier()
{
	return getProcessDefinition().getIdentifier();
}
public String getModuleIdentifier() 
{
	return getAbstractModPD().getModuleIdentifier();
}
public String getModOperNumber()
{
	// Example: when no MPD module process definition is found, module number 3 and operation
	// number 20 give "3.20". When getMpdModPD returns null, its lookup runs twice here.
	return getMpdModPD()!=null ? getMpdModPD().getModOperNumber() : "" + mpdModule.getModuleNumber() + "." + getAbstractModPD().getOperationNumber();
}
public String getOperationNumber()
{
	return modPD.getOperationNumber();
}
	/**
	 * Returns the product.
	 * @return Product
	 */
	public Product getProduct()
	{
		return product;
	}
	
	public String getPre1Script()
			throws SMException, Exception
		{
			// Reading the value is what marks the cell updateable, so the cell becomes editable
			// only after its getter has run.
			updateable[ID_Pre1Script] = true;		
			objectIdentifier_struct pre1Script = this.getMainPDItem().pre1Script;
			return pre1Script.identifier;
		}
	
		public String getPostScript()
			throws SMException, Exception
		{
			updateable[ID_PostScript] = true;
			objectIdentifier_struct postScript = this.getMainPDItem().postScript;
			return postScript.identifier;
		}
		
		public SMObject getSMobject() {
			return mpd;
		}

	   /** 
	    * Checks if the MPD is in setup state InEdit and inwork state InWork. 
	    * @return isEdit.
	    * @throws SMException
	    */	
		public boolean isCheckedOut() throws SMException { 
			boolean isEdit= false;		
			// Both states must match exactly. Any other pair, such as InEdit with a different
			// inwork state, reports false.
			if ( (getSMobject().getSetupState().equals("InEdit")) && 
					(getSMobject().getInWorkState().equals("InWork"))  )  
				isEdit= true;   
							
				else        
					isEdit=false;				
				return isEdit;
			}

		public void setPre1Script(String pre1Script)
		throws SMException, Exception
		{
			// Returns without any signal when the definition is not checked out, so the caller is
			// not told that the value was dropped.
			if (isCheckedOut() == false)
				return;			
			// The identifier and the object reference are written together so that the reference
			// matches the new script. An empty or unknown identifier stores an empty reference.
			this.getMainPDItem().pre1Script.identifier = pre1Script;
			this.getMainPDItem().pre1Script.stringifiedObjectReference = getScriptReference(pre1Script);
		}	
		
		
		public void setPostScript(String postScript)
				throws SMException, Exception
			{
				if (isCheckedOut() == false)
					return;		
				objectIdentifier_struct post = this.getMainPDItem().postScript;
				post.identifier = postScript;
				post.stringifiedObjectReference = getScriptReference(postScript);
			}		

		/**
		 * Returns the reference of the script with the given identifier, or "" for an empty
		 * identifier or one that names no script.
		 */
		private String getScriptReference(String scriptId) throws SMException
		{
			Script script = StringUtilities.isEmpty(scriptId) ? null : getRouteBuildModel().acquireScript(scriptId);
			return (script != null) ? script.getObjIdentifier().stringifiedObjectReference : "";
		}
			
}
