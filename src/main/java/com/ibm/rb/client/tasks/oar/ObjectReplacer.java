package com.ibm.rb.client.tasks.oar;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Runs a search-and-replace over a list of model objects. Each replace method checks its arguments
 * before changing anything and returns one of the ACTION_ codes below.
 */
public class ObjectReplacer extends RBObject
{
	/**
	 * ACTION_CANCELLED means nothing was changed because the user backed out or the Recipe Type
	 * check failed. It is distinct from ACTION_UPDATES_NOT_MADE, where the replace ran but matched
	 * nothing.
	 */
	public static final int ACTION_CANCELLED = 0; 
	public static final int ACTION_UPDATES_MADE = 1; 
	public static final int ACTION_UPDATES_NOT_MADE = 2; 

	RBTaskPanel parent = null;

	public ObjectReplacer(RBTaskPanel parent)
	{
		super( RBSystem.getRBModel() );
		this.parent = parent; 
	}
	

	/**
	 * Every list entry must be a MainProcessDefinition, but only entry 0 is checked up front. An
	 * entry of another type throws ClassCastException inside the loop, after earlier entries have
	 * already been processed.
	 */
	public int replaceMatchingModules(  RBObjectList mainPDList,  RBObject searchForObj,  RBObject replaceWithObj) throws Exception
    {
		//if Main Process Definition List is null or empty, then throw exception
		if (mainPDList == null || mainPDList.isEmpty())
			throw new Exception("Invalid parameter specified for method replaceMatchingModules.  The Main Process Definition list is null.");
		
        // Ensure Main Process Definition List contains expected object type
        if (!(mainPDList.getRBObject(0) instanceof MainProcessDefinition ))
            throw new Exception("Invalid parameter specified for method replaceMatchingModules.  The Main Process Definition list has the wrong object type.");
        
        //if Search objects are not Modules
        if (!(( searchForObj instanceof Module) && ( replaceWithObj instanceof Module)))
            throw new Exception("Invalid parameter specified for method replaceMatchingModules. The search and replace objects must be of type Module.");

        
        //Convert genericly defined objects to their expected object type
        Module searchForModule = (Module)searchForObj;
        Module replaceWithModule = (Module)replaceWithObj;

        //initialize Main Process Definition object
        MainProcessDefinition mainPD = null;
        //initialize a flag that determines if an update was made
        boolean updatesMade = false;
        
		// The POS prompt comes after validation, so bad arguments never open the dialog. It is
		// asked once, and the same choice is applied to every Main Process Definition in the list.
		int chosen = POSDataPrompt.displayPOSPrompt(parent);

		if (chosen == POSDataPrompt.POSRULE_CANCEL)
			return ObjectReplacer.ACTION_CANCELLED;

		//Iterate through list of Main Process Definitions
        for (int i = 0; i < mainPDList.getRBObjectCount(); i++)
        {
            //get list object as a Main Process Definition (MainPD)
            mainPD = (MainProcessDefinition)mainPDList.getRBObject(i);

            //call main pds replaceMatchingModules method passing search module and replacement
            if (mainPD.replaceMatchingModules(searchForModule, replaceWithModule, chosen))
                updatesMade = true;
        }

        //return whether updates were made
        if (updatesMade)
        	return ObjectReplacer.ACTION_UPDATES_MADE; 
        else
        	return ObjectReplacer.ACTION_UPDATES_NOT_MADE; 
    }


	/**
	 * Same argument rules as replaceMatchingModules: only entry 0 is type-checked. No POS prompt
	 * is shown for this replacement.
	 */
	public int replaceMatchingProcessDefinitions(  RBObjectList moduleList,  RBObject searchForObj,  RBObject replaceWithObj) throws Exception
    {
        //if module list is null or empty, then throw exception
        if (moduleList == null || moduleList.isEmpty())
            throw new Exception("Invalid parameter specified for method replaceMatchingProcessDefinitions.  The module list is null.");

        // Ensure module list contains expected object type
        if (!(moduleList.getRBObject(0) instanceof Module))
            throw new Exception("Invalid parameter specified for method replaceMatchingProcessDefinitions.  The module list has the wrong object type.");
        
        //if Search objects are not Process Definitions
        if (!(( searchForObj instanceof ProcessDefinition) && ( replaceWithObj instanceof ProcessDefinition)))
            throw new Exception("Invalid parameter specified for method replaceMatchingProcessDefinitions. The search and replace objects must be of type ProcessDefinition.");


        //Convert genericly defined objects to their expected object type
        ProcessDefinition searchForPD = (ProcessDefinition)searchForObj;
        ProcessDefinition replaceWithPD = (ProcessDefinition)replaceWithObj;
        
        // initialize module object
        Module module = null;
        //initialize a flag determines if an update was made
        boolean updatesMade = false;
        
        //Iterate through list of modules
        for (int i = 0; i < moduleList.getRBObjectCount(); i++)
        {
            //get list object as a module
            module = (Module)moduleList.getRBObject(i);

            //call modules replaceMatchingProcessDefinitions method passing search pd and replacement pd
            if (module.replaceMatchingProcessDefinitions(searchForPD, replaceWithPD))
                updatesMade = true;
        }

        //return whether updates were made
        if (updatesMade)
        	return ObjectReplacer.ACTION_UPDATES_MADE; 
        else
        	return ObjectReplacer.ACTION_UPDATES_NOT_MADE; 
    }


	/**
	 * The Recipe Type check covers every Process Definition before any replacement. A single
	 * mismatch cancels the whole batch, including the PDs that do match.
	 */
	public int replaceMatchingLogicalRecipes(  RBObjectList pdList,  RBObject searchForObj,  RBObject replaceWithObj) throws Exception 
    {
        // if process definition list is null or empty, then throw exception
        if (pdList == null || pdList.isEmpty())
            throw new Exception("Invalid parameter specified for method replaceMatchingLogicalRecipes.  The Process Definition list is null.");

        // Ensure pd list contains expected object type
        if (!(pdList.getRBObject(0) instanceof ProcessDefinition))
            throw new Exception("Invalid parameter specified for method replaceMatchingLogicalRecipes.  The Process Definition list has the wrong object type.");
        
        //if Search objects are not Logical Recipe
        if (!(( searchForObj instanceof LogicalRecipe) && ( replaceWithObj instanceof LogicalRecipe)))
            throw new Exception("Invalid parameter specified for method replaceMatchingLogicalRecipes. The search and replace objects must be of type LogicalRecipe.");

        
        //Convert genericly defined objects to their expected object type
        LogicalRecipe searchForLR = (LogicalRecipe)searchForObj;
        LogicalRecipe replaceWithLR = (LogicalRecipe)replaceWithObj;
        
        // Verify the LR and PDs have the same Recipe Type
        JTextArea ta = new JTextArea();
		// The text area is created empty because verifyLRPDTypes writes its mismatch list into it.
		// Its heading depends on the area starting with no text.
		ta.setEditable(false);
		ta.setWrapStyleWord(true);
		ta.setFont(new Font("Dialog", Font.BOLD, 12));
		// The scroll pane keeps a long mismatch list inside the 500x200 preferred size.
		JScrollPane sp = new JScrollPane(ta);
		sp.setPreferredSize(new Dimension(500, 200));
        
		if (!verifyLRPDTypes(replaceWithLR, pdList, ta)) {
			StringBuffer sb = new StringBuffer();
			sb.append("The new Logical Recipe's 'RecipeType' does NOT equal the Process Definitions 'Type'");
			sb.append("\r\nand therefore the association can NOT be made.");
			sb.append("\r\n\r\nLogical Recipe: ");
			sb.append(replaceWithLR.toString());
			sb.append("   RecipeType: ");
			sb.append(replaceWithLR.getRecipeType());
			sb.append("\r\n\r\n");

        	// Passing an Object array makes JOptionPane stack the message text above the scroll
        	// pane.
        	Object[] oa = {sb.toString(), sp};
        	JOptionPane.showMessageDialog(parent, oa, "* * * *  NO ASSOCIATIONS MADE  * * * *", 
					JOptionPane.WARNING_MESSAGE);
			// This returns CANCELLED rather than UPDATES_NOT_MADE so the caller can tell that no
			// replacement was attempted.
			return ObjectReplacer.ACTION_CANCELLED; 
        }
        
        
        // initialize pd object
        ProcessDefinition procDef = null;
        //initialize a flag that determines if an update was made
        boolean updatesMade = false;
        
        // iterate through list of process definitions and perform search and replace
        for (int i = 0; i < pdList.getRBObjectCount(); i++)
        {
            //get list object as Process definition
            procDef = (ProcessDefinition)pdList.getRBObject(i);
            //call replaceMatchingLogical Recipes Method
            if (procDef.replaceMatchingLogicalRecipes(searchForLR, replaceWithLR))
                updatesMade = true;
        }
        
        //return whether updates were made
        if (updatesMade)
        	return ObjectReplacer.ACTION_UPDATES_MADE; 
        else
        	return ObjectReplacer.ACTION_UPDATES_NOT_MADE; 
     }  
 
	  /*
	   * The following method verifies the passed Logical Recipe's 'RecipeType' matches
	   * the 'PDType' of the passed Process definitions, and returns a “true” or “false”
	   * respectively.
	   * The specified Process Definitions must have PDType'field properly defined to accomplish this action.
	   * 
	   * Parameters
	   * replaceWithLR, type LogicalRecipe -- This is the Logical Recipe you want to assign the PD to
	   * pdList, type RBObjectList -- This is the list of Process Definitions that you want to assign the Logical recipe to
	   * ta, type JTextArea -- receives the list of Process Definitions with a type mismatch
	   */

	 private boolean verifyLRPDTypes(LogicalRecipe replaceWithLR, RBObjectList pdList, JTextArea ta) throws SMException, Exception
	    {
		 	// Every PD is checked, without stopping at the first mismatch, so the text area lists
		 	// all offenders.
		 	boolean valid = true;
		 	ProcessDefinition procDef = null;
		 	
	        for (int i = 0; i < pdList.getRBObjectCount(); i++)
	        {
	             procDef = (ProcessDefinition)pdList.getRBObject(i);

	             // The comparison is called on the Logical Recipe's RecipeType, so a null
	             // RecipeType throws NullPointerException here.
	             if (!replaceWithLR.getRecipeType().equals(procDef.getPDType()))
	             {
	                 // The heading is written only while the area is still empty, so it appears
	                 // exactly once, above the first mismatch.
	                 if (ta.getText().length() == 0)
	                	 ta.append("Process Definitions with Type Mismatch\r\n");
	                 ta.append("\r\n" + procDef.toString()); 
	                 ta.append("   PDType: " + procDef.getPDType());
	                 valid = false;
	             }
	        }
	        
	        return valid;
	    }
}
