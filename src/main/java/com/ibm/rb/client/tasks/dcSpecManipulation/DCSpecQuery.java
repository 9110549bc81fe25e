/*
 * Looks up DC specifications linked to a DC definition through the SM connection and wraps each
 * kept result in a ComboDCSpec inside a ComboDCSpecList. The withItems flag picks the mode: true
 * sends the item names to the server as extra search criteria, while false fetches every spec for
 * the definition and then filters them on the client by item names.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;

public class DCSpecQuery extends RBObject{
	
	public DCSpecQuery(RouteBuildModel rbModel) {
		super(rbModel);
	}
	
	public ComboDCSpecList getRelatedDCSpecObjects(String dcDefName, String[] dcItemNames, boolean withItems) throws SMException {
		
	   	RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
	   	
		scHelper.addCriteria(DCSpecification.FIELD_DCDEFINITIONS, dcDefName);
		
		if (withItems) {
			// A null item array adds no item criterion, so the search matches on the definition
			// name alone.
			for (int i = 0; dcItemNames != null && i < dcItemNames.length; i++) {
				scHelper.addCriteria(DCSpecification.FIELD_DCSPECITEMDATA_DCITEMNAME,dcItemNames[i]);
			}		
		}    	
		
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(DCSpecification.CLASS_TYPE.getClassID(RBSystem.getRBModel()), scHelper.prepareSearchCriteria(), null);
		ComboDCSpecList comboList = null;
		
		if (objInfos != null && objInfos.length > 0) {
			comboList = new ComboDCSpecList();
			DCSpecification dcSpec = null;
			boolean addToList = true;
			for (int i = 0; i < objInfos.length; i++) {
				dcSpec = new DCSpecification(RBSystem.getRBModel(), objInfos[i], false); 
				// Without items the names act as an exclusion filter: a spec is kept only when
				// containsDCItems returns false, while in item mode every server result is kept.
				if (!withItems){				  
					if (dcSpec.containsDCItems(dcItemNames)){
				      addToList = false;
					}else{
					  addToList = true;
					}		
				}else{
				  addToList = true;
				}
			    
			    if (addToList){
	    	    comboList.addComboDCSpec(new ComboDCSpec(dcSpec));
	    	  }
			}
			// Null is returned both when the server finds nothing and when every result was
			// filtered out, so callers test for null, not emptiness.
			if (comboList.getCount() == 0 ) {
				comboList = null;
			}
		}
		     	   
		return comboList;
	}	
}
