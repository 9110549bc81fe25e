package com.ibm.rb.client.tasks.oar;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;

/**
 * Queries the server for objects that reference a given Module, Process Definition or Logical
 * Recipe. Results are appended to a caller-supplied list.
 */
public class RelatedSearch extends RBObject
{
	RBTaskPanel parent = null;
	public RelatedSearch(RBTaskPanel parent)
	{
		super( RBSystem.getRBModel() );
		this.parent = parent; 
	}
	
	public brObjectInfo_struct[] callTXGetAllObjectInfo(String classId, brSearchCriteria_struct searchCriteria) 
		throws SMException 
	{
		// The third argument of txGetAllObjectInfo is always passed as null from this class.
		return getSMConnection().txGetAllObjectInfo(classId, searchCriteria, null);
	}

 	/*
	 * The following method implements a feature that allows Recipe Builder Users to query the RB database 
	 * to list Main Process Definitions based on whether they are associated to the specified Module.
	 * 
	 * Parameters
	 * moduleName - Name Field of the Module
	 * version - Version Field of the Module
	 * objList - list of Main Process Definitions that are associated to the module.
	 * 
	 * This method joins the Module Name and Version with a “.” and uses it as a value in the search field
	 * BR_FIELD_MAINPROCESSDEFINITION_MODULEPROCESSDEFINITIONDATA_MODULEPROCESSDEFINITION. 
	 * The Main Process Definitions found are added to objList, which is then sorted.
	 */
	public void getRelatedMPDs(final String moduleName, final String version, final RBObjectList objList) 
		throws SMException 
	{
			MonitoredDispatchableTask task = new MonitoredDispatchableTask(parent.getParentWindow(), 
					"Querying MainPDs Related to Module...", parent )
			{
				protected void runTask() throws Throwable 
				{
			        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
			        // The search value is name and version joined by a dot: module "M1", version
			        // "2" gives "M1.2".
			        scHelper.addCriteria("BR_FIELD_MAINPROCESSDEFINITION_MODULEPROCESSDEFINITIONDATA_MODULEPROCESSDEFINITION",
			        moduleName + "." + version);

			        brObjectInfo_struct[] objInfos = 
			        	callTXGetAllObjectInfo(  MainProcessDefinition.CLASS_TYPE.getClassID( RBSystem.getRBModel() ), 
			        							scHelper.prepareSearchCriteria() );
					// A null or empty result leaves objList unchanged.
					if( objInfos != null && objInfos.length > 0 )
			        {
		        		for( int i = 0; i < objInfos.length; i++ )
		        		{
		        			// addRBObject is used here, not addDistinctRBObject, so entries
		        			// already in objList can be duplicated.
		        			objList.addRBObject( new MainProcessDefinition( RBSystem.getRBModel(), objInfos[i], false) );
		        		}
			        }
				}
			};
			task.dispatch();
			
			if (objList != null)
				objList.sort();

	}


	/*
	 * The following method implements a feature that allows Recipe Builder Users to query the RB database to list all 
	 * modules that reference the provided Process Definition. 
	 * 
	 * The Process Definition Name and Version are joined with a “.” and used as the value of the search field
	 * BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PROCESSDEFINITION.
	 * 
	 * Parameters:
	 * processDefName - Name field of the Process Definition
	 * version - Version field of the Process Definition
	 * objList - List of modules that are associated to the Process Definition.
	 */
	public void getRelatedModules(final String processDefName, final String version, final RBObjectList objList) 
		throws Exception 
	{
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(parent.getParentWindow(), 
				"Querying Modules Related to Process Definition...", parent )
		{
			protected void runTask() throws Throwable 
			{
				RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
		        // The search value is built the same way as in getRelatedMPDs, for example
		        // "PD1.3".
		        scHelper.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PROCESSDEFINITION", 
		        		processDefName + "." + version);
		        
		        brObjectInfo_struct[] objInfos = 
		        	callTXGetAllObjectInfo(Module.CLASS_TYPE.getClassID(RBSystem.getRBModel()), 
		        			scHelper.prepareSearchCriteria());
				
				if( objInfos != null && objInfos.length > 0 )
		        {
	        		for( int i = 0; i < objInfos.length; i++ )
	        		{
	        			objList.addRBObject(new Module( RBSystem.getRBModel(), objInfos[i], false ));
	        		}
		        }
			}
		};
		// Unlike the other two queries, this result list is not sorted after dispatch.
		task.dispatch();
	}


	/*
	 * The following method implements a feature that allows a Recipe Builder User to find Process Definitions 
	 * related to a particular Logical Recipe, based on whether the Logical Recipe name and version are referenced 
	 * on any of the Default, By Product Group, List of Logical Recipes and By Technology Fields.
	 * 
	 * Parameters:
	 * logicalRecipeName - Name field of Logical Recipe 
	 * version - Version field of the Logical Recipe
	 * objList - list of Process Definitions that are associated to the Logical Recipe.
	 */
	 public void getRelatedProcessDefinitions( 
			 final String logicalRecipeName, final String version, final RBObjectList objList) 
		 throws SMException 
     {
		 MonitoredDispatchableTask task = new MonitoredDispatchableTask(parent.getParentWindow(), 
				"Querying Process Definitions Related to Logical Recipe...", parent )
		 {
			 // Four separate searches run, one per field where a Process Definition can name a
			 // Logical Recipe. Each matches on both ID and version, and all results land in the
			 // same objList.
			 protected void runTask() throws Throwable 
			 {
	        	// Default LR
	    		searchProcessDefinition(objList,
	    				"BR_FIELD_PROCESSDEFINITION_DEFAULTLOGICALRECIPE_LOGICALRECIPEID", logicalRecipeName,
	    				"BR_FIELD_PROCESSDEFINITION_DEFAULTLOGICALRECIPE_VERSION", version);

	        	// List of Logical Recipes
	    		searchProcessDefinition(objList, 
	    				"BR_FIELD_PROCESSDEFINITION_LOGICALRECIPES_LOGICALRECIPEID", logicalRecipeName,
	    				"BR_FIELD_PROCESSDEFINITION_LOGICALRECIPES_VERSION",
	    				version);
			
	        	// By Product Group LR
	    		searchProcessDefinition(objList,
	    				"BR_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCTGROUP_LOGICALRECIPEID",
	    				logicalRecipeName,
	    				"BR_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCTGROUP_VERSION",
	    				version);

	        	// By Technology LR
	    		searchProcessDefinition(objList,
	    				"BR_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYTECHNOLOGY_LOGICALRECIPEID",
	    				logicalRecipeName,
	    				"BR_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYTECHNOLOGY_VERSION",
	    				version);

			}
		};
		task.dispatch();			
		
		if (objList != null)
			objList.sort();
	}

	
     /*
      * Does the actual search for a ProcessDefinition.
      * lrCriteriaName and lrVersionCriteriaName are the search criteria field names to query
      * objList is the object list where the distinct results will be added
      * lrName and lrVersion are the search attribute values
      */
	protected void searchProcessDefinition( 
			final RBObjectList objList,
			final String lrCriteriaName, final String lrName,
			final String lrVersionCriteriaName, final String lrVersion
			) 
     	throws SMException 
     {
         // The name and version criteria go into one helper, so both are sent together in a single
         // query.
         RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
         scHelper.addCriteria(lrCriteriaName, lrName);
         scHelper.addCriteria(lrVersionCriteriaName, lrVersion);
         
         brObjectInfo_struct[] objInfos = 
        	getSMConnection().txGetAllObjectInfo( 
        			ProcessDefinition.CLASS_TYPE.getClassID( RBSystem.getRBModel() ), 
        			scHelper.prepareSearchCriteria(), null);
         
         
         if( objInfos != null && objInfos.length > 0 )
         {         
	         for( int i = 0; i < objInfos.length; i++ )
         	 {
	           	 // addDistinctRBObject keeps a PD that matches in more than one Logical Recipe
	           	 // field from appearing twice across the four searches.
	           	 objList.addDistinctRBObject( new ProcessDefinition(RBSystem.getRBModel(), objInfos[i], false) );
         	 }
         }
     }
}
