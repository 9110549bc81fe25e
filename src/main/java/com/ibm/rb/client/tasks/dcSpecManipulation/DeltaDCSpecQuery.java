/*
 * Finds delta DC specifications for a delta DC definition through the SM connection and returns
 * them as ComboDCSpec entries in a ComboDCSpecList. With withItems set, each item name becomes a
 * server search criterion. Otherwise all deltas for the definition are fetched and those whose
 * items match the names are dropped on the client.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;

public class DeltaDCSpecQuery extends RBObject{
	
	public DeltaDCSpecQuery(RouteBuildModel rbModel) {
		super(rbModel);
	}
	
	public ComboDCSpecList getRelatedDCSpecObjects(String dcDefName, String[] dcItemNames, boolean withItems) throws SMException {
		
	   	RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
	   	
		scHelper.addCriteria(DeltaDCSpecification.FIELD_DELTADCDEFINITION, dcDefName);
		
		if (withItems) {
			// The null check inside the loop condition lets a null name array add no criterion
			// instead of failing.
			for (int i = 0; dcItemNames != null && i < dcItemNames.length; i++) {
				scHelper.addCriteria(DeltaDCSpecification.FIELD_DCSPECITEMDATA_DCITEMNAME, dcItemNames[i]);
			}		
		}    	
		
		// The class ID is read from the model returned by RBSystem.getRBModel(), not from the
		// model given to the constructor.
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(
								DeltaDCSpecification.CLASS_TYPE.getClassID(RBSystem.getRBModel()),
								scHelper.prepareSearchCriteria(), null);
		ComboDCSpecList comboList = null;
		
		if (objInfos != null && objInfos.length > 0) {
			comboList = new ComboDCSpecList();
			DeltaDCSpecification deltaDCSpec = null;
			boolean addToList = true;
			for (int i = 0; i < objInfos.length; i++) {
				deltaDCSpec = new DeltaDCSpecification(RBSystem.getRBModel(), objInfos[i], false); 
				// addToList is set on every pass, so a spec skipped earlier never affects a later
				// one; in item mode all results are kept.
				if (!withItems){				  
					if (deltaDCSpec.containsDCItems(dcItemNames)){
						addToList = false;
					}else{
					    addToList = true;
					}		
				}else{
					addToList = true;
				}
			    
			    if (addToList){
	    	      comboList.addRBObject(new ComboDCSpec(deltaDCSpec));
	    	  }
			}
			// A list left empty by the filter becomes null, matching the case where the server
			// returned no objects.
			if (comboList.getRBObjectCount() == 0 ) {
				comboList = null;
			}
		}
		     	   
		return comboList;
	}	
	
}
