/*
 * Saves a product and the reticle objects it depends on in a fixed order: reticle groups, then
 * reticles, then the reticle set, then the product. A failed stage stops the run. Each stage
 * resolves referenced identifiers through SMObjectUtil, builds object info and then saves and
 * releases the object to production with the save comment. Reticle groups and reticles created in
 * this run go into two vectors that the data DTO shares. These vectors feed the summary dialog and
 * the isSaved checks. Whatever the outcome, updateDisplay re-verifies the reticle data and tells
 * the panel whether the save succeeded.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.chrt.productidcreation.model.DefaultObjectProperties;
import com.ibm.rb.chrt.productidcreation.model.ReticleAutomationDataDTO;
import com.ibm.rb.chrt.productidcreation.model.SMClassTypes;
import com.ibm.rb.chrt.productidcreation.util.ExceptionUtil;
import com.ibm.rb.chrt.productidcreation.util.GenericTableDialog;
import com.ibm.rb.chrt.productidcreation.util.SMObjectUtil;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.PhotoLayer;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.UserGroup;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDefaultReticleGroupData_struct;
import com.ibm.siview.sm.brMainProcessDefinitionData_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brProductInfo__100;
import com.ibm.siview.sm.brReticleGroupInfo_struct;
import com.ibm.siview.sm.brReticleInfo_struct;
import com.ibm.siview.sm.brReticleSetInfo_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class SaveProductTask extends MonitoredDispatchableTask {  
	protected Logger logger = Logger.getLogger("SaveProductTask");
	public static final String TASK_SHORT_NAME = "Save Product";
	private ProductCreationTaskPanel parentPanel = null;
	private ReticleAutomationDataDTO data = null;
	private String saveComment = null;
	/**
	 * Holds only reticles created in this run; reticles skipped because they already exist or have
	 * no identifier are never added, and the same applies to savedReticleGroups.
	 */
	private Vector  savedReticles = new Vector();
	private Vector savedReticleGroups = new Vector();	
	/**
	 * Creates the task that saves the product data of the given panel.
	 * @param parentPanel the panel that owns this task.
	 * @param data the data to save.
	 */	
	public SaveProductTask(ProductCreationTaskPanel parentPanel, ReticleAutomationDataDTO data) {	    
		super(parentPanel.getParentWindow(), parentPanel.getTaskTitle(),  parentPanel);
		this.parentPanel = parentPanel;
		this.data = data;
		// The DTO receives these same Vector instances rather than copies, so objects added while
		// runTask runs are visible through data as well.
		data.savedReticleGroups = this.savedReticleGroups;
		data.savedReticles = this.savedReticles;
		ExceptionUtil.setTaskpanel(parentPanel);
	}

	
	/**
	 * This method has the guts of the task.
	 */
	public void runTask() {        
		boolean result = false;
		// Pauses one second first, as the import and validation tasks do, so the monitor dialog is
		// up before this task's own dialogs: shown later, it would block them and wait for this
		// task, which waits for them.
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		
		log("**********Saving Reticle Groups************");
		getTaskMonitor().taskMessage("Saving Reticle Groups data...");
		// Progress is reported as step n of 5, one step per save stage and a fifth once the
		// product is saved.
		getTaskMonitor().taskRunning(1,5,false);
		result = saveReticleGroups();
		
		// A failing stage goes straight to updateDisplay(false), so later stages never run;
		// nothing saved by earlier stages is undone here.
		if (!result)
		{
			updateDisplay(result);
			return;		
		}
		log("**********Saving Reticles ************");
		getTaskMonitor().taskMessage("Saving Reticle data...");
		getTaskMonitor().taskRunning(2,5,false);
		result = saveReticles();	
		
		if (!result)
		{
			updateDisplay(result);
			return;		
		}		
		log("**********Saving ReticleSet ************");
		getTaskMonitor().taskMessage("Saving ReticleSet data...");
		getTaskMonitor().taskRunning(3,5,false);
		result = saveReticleSet();
		
		if (!result)
		{
			updateDisplay(result);
			return;		
		}		
		
		log("**********Saving Product ************");
		getTaskMonitor().taskMessage("Saving Product data...");
		getTaskMonitor().taskRunning(4,5,false);
		result = saveProduct();		
		if (!result)
		{
			updateDisplay(result);
			return;		
		}
		
		// The dialog and final progress appear only once the product was saved.
		getTaskMonitor().taskRunning(5,5,false);
		
		GenericTableDialog.showDialog(parentPanel.getMainFrame(), "Objects Created!!!" ,getSavedObjectsMessage());
		
		updateDisplay(result);
		
	}
	
	/**
	 * Runs on both success and failure: resets progress, reruns the reticle data verification with
	 * a fresh empty Vector, then passes the result to the panel so it can show the saved state.
	 */
	void updateDisplay(boolean result)
	{
		getTaskMonitor().taskMessage("Refreshing status...");
		getTaskMonitor().taskRunning(1,5,false);
		SMDataValidation smValidation = new SMDataValidation(data, getTaskMonitor());
		smValidation.verifyReticleData(new Vector());		
		getTaskMonitor().taskMessage("Done.");
		getTaskMonitor().taskRunning(5,5,false);
		parentPanel.showSavedProductData(result);		
	}
	
	/**
	 * Lists only objects created in this run; it is shown only once the product was saved.
	 */
	String getSavedObjectsMessage()
	{
		
		// The header names the logged-on user and the current date; the product and reticle set
		// IDs follow, then each created group and reticle on its own tab-indented line, so a run
		// that created none prints the headings with nothing under them.
		StringBuffer successMsg = new StringBuffer(new StringBuffer("The following objects are created by ").append(RBSystem.getLoggedOnUserID()).append(" on <").append(new Date()).append("> :").toString());
				
		successMsg.append(new StringBuffer("\nProduct ID :               ").append(data.getProductStruct().identifier).toString());
		
		successMsg.append(new StringBuffer("\n\nReticleSet ID :          ").append(data.getReticleSet().getIdentifier()).toString());
		
		successMsg.append("\n\nReticle Groups :         ");
		
		for (int i=0;i<savedReticleGroups.size();i++)
		{
			ReticleGroup reticleGroup = (ReticleGroup) savedReticleGroups.elementAt(i);
			
			successMsg.append(new StringBuffer("\n\t").append(reticleGroup.getIdentifier()).toString());
		}
		
		successMsg.append("\n\nReticles :               ");
		for (int i=0;i<savedReticles.size();i++)
		{
			Reticle reticle = (Reticle) savedReticles.elementAt(i);
			
			successMsg.append(new StringBuffer("\n\t").append(reticle.getIdentifier()).toString());
		}
		
		
		return (successMsg.toString());

	}
	
	boolean confirmPhotoLayerSize()
	{
		// Only an explicit Yes proceeds; No or closing the dialog both return false.
		if (!data.isEqualPhotoLayerSize())
		{
			int result = JOptionPane.showConfirmDialog(parentPanel, "The ReticleSet has more PhotoLayers than MainPD.\n Do you wish to proceed to save?", "PhotoLayer Conflict!!!",JOptionPane.YES_NO_OPTION);
			
			if (result==JOptionPane.YES_OPTION)
				return true;
			else
				return false;
		}else return true;
	}
	
	/**
	 * Walks the DTO's reticles, skipping those without an identifier and those already in SM, and
	 * saves and releases each new one; the first exception ends the loop, is displayed and yields
	 * false, while reticles saved before it stay in savedReticles.
	 */
	boolean saveReticles()
	{
		
		try
		{
			Vector reticleList = data.getReticles();
			Reticle reticle= null;
			for (int i=0; i < reticleList.size(); i++)
			{
				reticle = (Reticle) reticleList.elementAt(i);
				if (reticle.getIdentifier()==null)
					continue;
				
				if (SMObjectUtil.isExistInSM(Reticle.CLASS_TYPE, reticle))
				{
					log(new StringBuffer("Reticle <").append(reticle.getIdentifier()).append("> already exists.").toString());
					continue;
				}
				
				// The IDL struct is taken before setObjInfo and passed back to setInfo afterwards,
				// the same sequence the group, reticle set and product stages use.
				brReticleInfo_struct info = reticle.getIDLStruct();
				
				reticle.setObjInfo(createObjInfo(reticle));
				reticle.setInfo(info);
				
		        // The group reference carries only identifier text from the DTO; it is replaced by
		        // the identifier SMObjectUtil returns for that ReticleGroup, which the earlier
		        // stage has saved if it was new.
		        reticle.getIDLStruct().reticleGroup = SMObjectUtil.getObjIdentifier(ReticleGroup.CLASS_TYPE,reticle.getIDLStruct().reticleGroup.identifier);				
				try
				{
				log(new StringBuffer("Creating Reticle ...").append(reticle.getIdentifier()).toString());
				saveAndReleaseObjectToProduction(reticle);
				log(new StringBuffer("Saved and Released Reticle ...").append(reticle.getIdentifier()).append(", isReleased : ").append(reticle.isReleasedStatus()).toString());
				savedReticles.add(reticle);
				}catch(SMException err)
				{
					
					log(new StringBuffer("Unable to create Reticle <").append(reticle.getIdentifier()).append(">.").toString());
					
					// Rethrown so the outer catch reports it and returns false, stopping the
					// remaining reticles.
					throw err;
				}
			}
			
			return (true);
		} catch (Exception e) {	    		
			e.printStackTrace();		
			ExceptionUtil.displayException(e);
			return (false);
		}	
				
	}
	
	 
	/**
	 * Same pattern as saveReticles: existing groups are logged and skipped, and new ones are
	 * saved, released and recorded. On any failure the monitor is also marked done with failure
	 * before false is returned.
	 */
	boolean saveReticleGroups()
	{
		
		try
		{
			Vector reticleGroupList = data.getReticleGroups();
			ReticleGroup reticleGroup = null;
			for (int i=0; i < reticleGroupList.size(); i++)
			{
				reticleGroup = (ReticleGroup) reticleGroupList.elementAt(i);
				
				if (SMObjectUtil.isExistInSM(ReticleGroup.CLASS_TYPE, reticleGroup))
				{
					log(new StringBuffer("ReticleGroup <").append(reticleGroup.getIdentifier()).append("> already exists.").toString());
					continue;
				}				
				// As with reticles, the struct is held across setObjInfo and set back afterwards.
				brReticleGroupInfo_struct info = reticleGroup.getIDLStruct();
				reticleGroup.setObjInfo(createObjInfo(reticleGroup));
				reticleGroup.setInfo(info);
				log(new StringBuffer("Saving reticle group.").append(reticleGroup.getIdentifier()).toString());
				try
				{					
					log(new StringBuffer("Creating ReticleGroup ...").append(reticleGroup.getIdentifier()).toString());
					saveAndReleaseObjectToProduction(reticleGroup);					
					log(new StringBuffer("Saved ReticleGroup. ").append(reticleGroup.getIdentifier()).append(" and IsReleased : ").append(reticleGroup.isReleasedStatus()).toString());
					savedReticleGroups.add(reticleGroup);
				}catch(Exception err)
				{
					ExceptionUtil.displayException(err);
					log(new StringBuffer("Unable to create ReticleGroup <").append(reticleGroup.getIdentifier()).append(">.").toString());					
					throw err;
				}
				
				
			}
						
			return (true);
		} catch (Exception e) {	 
			e.printStackTrace();	
			getTaskMonitor().taskDone(false);			
			ExceptionUtil.displayException(e);
			return (false);
		}
	}
	
	/**
	 * Unlike groups and reticles, a reticle set that already exists is a failure: the user is
	 * told, false is returned and the product is never saved.
	 */
	boolean saveReticleSet()
	{
	
		try
		{
			ReticleSet reticleSet = data.getReticleSet();
			
			if (SMObjectUtil.isExistInSM(ReticleSet.CLASS_TYPE, reticleSet))
			{
				JOptionPane.showMessageDialog(parentPanel.getMainFrame(), new StringBuffer("ReticleSet <").append(reticleSet.getIdentifier()).append("> already exists.").toString());
				return false;
			}				
			
			brReticleSetInfo_struct reticleStruct = reticleSet.getIDLStruct();
			
			reticleSet.setObjInfo(createObjInfo(reticleSet));
			
			reticleSet.setInfo(reticleStruct);	
			// Default reticle groups are resolved in place on the struct before saving, so the
			// saved set refers to SM identifiers for its photo layers and groups.
			assignDefaultReticleGroups(reticleSet.getIDLStruct().defaultReticleGroups);
			
			log(new StringBuffer("Saving RecticleSet ...").append(reticleSet.getIdentifier()).toString());
			try
			{
				log(new StringBuffer("Creating ReticleSet ...").append(reticleSet.getIdentifier()).toString());
				saveAndReleaseObjectToProduction(reticleSet);
				log(new StringBuffer("Saved Reticleset. ").append(reticleSet.getIdentifier()).toString());
			}catch(Exception err)
			{
				ExceptionUtil.displayException(err);
				log(new StringBuffer("Unable to create ReticleSet <").append(reticleSet.getIdentifier()).append(">. Error: ").append(err.getCause()).toString());
				err.printStackTrace();
				return false;
			}
		} catch (Exception e) {	
			ExceptionUtil.displayException(e);
			e.printStackTrace();
			return (false);
		}
		
		return true;		
		
	}
	
	/**
	 * Refuses to save when a product with the same identifier is already in SM; otherwise resolves
	 * its references, rebuilds its info and saves and releases it.
	 */
	boolean saveProduct()
	{
				
		try 
		{
			Product product = data.getProduct();
			brProductInfo__100 productStruct = product.getIDLStruct();
			log(new StringBuffer("Saving Product ...").append(product.getIdentifier()).append(" Info : ").append(product.getIDLStruct()).toString());
			
			// Existence is checked by querying the product by identifier rather than with
			// isExistInSM as the other stages do; a non-null result counts as a duplicate.
			Product existingProduct = (Product) SMObjectUtil.querySMObject(Product.CLASS_TYPE, product.getIdentifier());
			
			if (existingProduct!=null)
			{
				log(new StringBuffer("Product <").append(existingProduct.getIdentifier()).append("> already exists.").toString());
				ExceptionUtil.displayException(new Exception(new StringBuffer("Product <").append(existingProduct.getIdentifier()).append("> already exists.").toString()));
				return false;
			}
			try
			{
				log(new StringBuffer("Creating Product ...").append(product.getIdentifier()).toString());
				fillProductStruct(productStruct);
				
				// Set the info without user data sets, then add them back one by one
                userDataSet_struct[] uis = productStruct.userDataSets;
                productStruct.userDataSets = new userDataSet_struct[0];			
                product.setObjInfo(createObjInfo(product));
                product.setInfo(productStruct);
                product.fixUserDataSets();
                // The user data sets taken out before setInfo are put back by name and value after
                // fixUserDataSets; an empty original array restores nothing.
                for (int i=0; i<uis.length; i++)
	         		product.setUserDataSetValue(uis[i].name, uis[i].value);
				
				saveAndReleaseObjectToProduction(product);
				log(new StringBuffer("Saved & Released Product. ").append(product.getIdentifier()).toString()); 

				return true;				
			}catch(Exception err)
			{
				ExceptionUtil.displayException(err);
				// On failure the struct is filled again and set back on the product; a main
				// process definition ID that already has a dot is kept as is, so the version is
				// not appended twice.
				fillProductStruct(productStruct);
				product.setInfo(productStruct);
				System.err.println(new StringBuffer("Unable to create Product <").append(product.getIdentifier()).append(">. Error: ").append(err.getMessage()).toString());				 				
				return (false);
			}			
		} catch (Exception e) {
			ExceptionUtil.displayException(e);
			return (false);
		}
		
	}
	
	/**
	 * For each entry, the photo layer is resolved, and only the first reticle group (index 0) is;
	 * an entry with no groups makes the indexing throw, which saveReticleSet catches and reports.
	 */
	void assignDefaultReticleGroups(brDefaultReticleGroupData_struct[] defaultGroups)
	{
		for (int i=0; i < defaultGroups.length; i++)
		{
            defaultGroups[i].photoLayer = SMObjectUtil.getObjIdentifier(PhotoLayer.CLASS_TYPE,
                                                                    defaultGroups[i].photoLayer.identifier);
			
			defaultGroups[i].reticleGroups[0] = SMObjectUtil.getObjIdentifier(ReticleGroup.CLASS_TYPE,
                                                           defaultGroups[i].reticleGroups[0].identifier);			
			
		}
		
	}
	
	/**
	 * Overwrites the struct's references in place: the owner becomes the logged-on user and the
	 * scheduler group comes from DefaultObjectProperties. The main process definition,
	 * manufacturing layer, product group, category, reticle set and each source product are each
	 * looked up in SM by their current identifier.
	 */
	void fillProductStruct( brProductInfo__100 productStruct)
	{
		
		productStruct.productOwner = RBSystem.getLoggedOnUser().getObjIdentifier();
		productStruct.schedulerUserGroup = SMObjectUtil.getObjIdentifier(UserGroup.CLASS_TYPE, DefaultObjectProperties.RETICLE_AUTOMATION_SCHEDULER_GROUP);
		log(productStruct.schedulerUserGroup.identifier);
		// An identifier without a dot gets the version appended, so "ABC" with version "01"
		// becomes "ABC.01", while "ABC.01" is used unchanged.
		String mainPDID = (productStruct.mainProcessDefinition.identifier.indexOf('.')==-1?new StringBuffer(productStruct.mainProcessDefinition.identifier).append(".").append(productStruct.mainProcessDefinitionVersion).toString():productStruct.mainProcessDefinition.identifier);
        productStruct.mainProcessDefinition = SMObjectUtil.getObjIdentifier(MainProcessDefinition.CLASS_TYPE,
                                                             mainPDID);
		// The looked-up identifier struct is given the versioned ID, so the struct carries
		// mainPDID whatever identifier text the lookup returned.
		productStruct.mainProcessDefinition.identifier = mainPDID;
		// The list of main process definitions is cleared to an empty array, leaving only the
		// single reference set above.
		productStruct.mainProcessDefinitions = new brMainProcessDefinitionData_struct[0];
		
		
        // The manufacturing layer and the product category are resolved with querySMObjectDirect
        // and SMClassTypes constants; the other references use getObjIdentifier with the model
        // class type.
        productStruct.mfgLayer = SMObjectUtil.querySMObjectDirect(SMClassTypes.MFGLAYER_CLASS_TYPE,productStruct.mfgLayer.identifier);
		log(new StringBuffer("MFGLayer : ").append(productStruct.mfgLayer).toString());
        productStruct.productGroup = SMObjectUtil.getObjIdentifier(ProductGroup.CLASS_TYPE,
                											  productStruct.productGroup.identifier);
			        
		log(new StringBuffer("ProductGroup : ").append(productStruct.productGroup).toString());
        productStruct.productCategory = SMObjectUtil.querySMObjectDirect(SMClassTypes.PRODUCT_CATEGORY_CLASS_TYPE,
							      productStruct.productCategory.identifier);
						
        productStruct.reticleSet = SMObjectUtil.getObjIdentifier(ReticleSet.CLASS_TYPE,
                                                  productStruct.reticleSet.identifier);
		
		// Each source product is replaced by its resolved identifier; an empty array leaves
		// nothing to do.
		for (int i=0; i < productStruct.sourceProducts.length; i++)
		{
			productStruct.sourceProducts[i] = SMObjectUtil.getObjIdentifier(Product.CLASS_TYPE, productStruct.sourceProducts[i].identifier);
		}
		
		
		
	}
	
	
	/**
	 * Returns the name of this task.
	 * @return the short task name.
	 */
	public String getTaskShortName() {
		return (TASK_SHORT_NAME);
	}
	
	/**
	 * Starts from DefaultObjectProperties defaults; only reticles and reticle groups are switched
	 * to "Public" permission with a null user group, and the reticle set and product keep the
	 * defaults.
	 */
	public brObjectInfo_struct createObjInfo(SMObject obj)
	{
		brObjectInfo_struct objStruct = DefaultObjectProperties.createObjInfo(obj);
		
		if (obj instanceof Reticle || obj instanceof ReticleGroup)
		{
			objStruct.propertyInfo.permission = "Public";
			objStruct.propertyInfo.userGroup = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
			
		}
		
		return objStruct;
	}

	
	/**
	 * The save stages call only saveAndReleaseObjectToProduction; this method and
	 * releaseObjectToProduction offer the two halves separately with the same flag and save
	 * comment.
	 */
	public void saveObject( SMObject obj) throws SMException, ConsistencyCheckException
	{
		SMObjectUtil.saveObject(obj);		
	}
	
	public void releaseObjectToProduction(SMObject obj) throws SMException, ConsistencyCheckException
	{
		SMObjectUtil.releaseObjectToProduction(obj, true, getSaveComment());		
	}
	
	public void saveAndReleaseObjectToProduction(SMObject obj) throws SMException, ConsistencyCheckException
	{
		SMObjectUtil.saveAndReleaseObjectToProduction(obj, true, getSaveComment());		
	}
	
	
	public boolean isSaved(Reticle reticle)
	{
		// Uses Vector.contains, so the check follows the object's equals and is true only for
		// reticles created in this run; the ReticleGroup overload below does the same with
		// savedReticleGroups.
		return this.savedReticles.contains(reticle);
	}
	
	public boolean isSaved(ReticleGroup reticleGroup)
	{
		return this.savedReticleGroups.contains(reticleGroup);
	}


	/**
	 * @param saveComment the saveComment to set
	 */
	public void setSaveComment(String saveComment) {
		// Must be set before runTask for the comment to reach the release calls; otherwise they
		// receive null.
		this.saveComment = saveComment;
	}


	/**
	 * @return the saveComment
	 */
	public String getSaveComment() {
		return saveComment;
	}
	
	void log(String message)
	{
		// Messages go out at debug level only, so they appear only when that logger is enabled for
		// debug.
		logger.debug(message);
	}
	
}
