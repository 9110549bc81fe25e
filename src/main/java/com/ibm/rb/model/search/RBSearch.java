package com.ibm.rb.model.search;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.SMSearchStats;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

//--------------------------------------------------------------------------
/**
 * A class to perform a search against RB for a specific object type.
 */
public class RBSearch {
    
	private RouteBuildModel rbModel;
	
	private RBSearchCriteria searchCriteria;
    
	private ClassType classType;
    
	//----------------------------------------------------------------------
	/**
	 * Constructor.
	 * @param rbModel the model to search in.
	 * @param searchCriteria the search criteria.
	 * @param classType the object type to search against.
	 */
	public RBSearch(RouteBuildModel rbModel, RBSearchCriteria searchCriteria, ClassType classType) {
		this.rbModel = rbModel;
        this.searchCriteria = searchCriteria;
        this.classType = classType;
	}
	
	//----------------------------------------------------------------------
	/**
	 * Perform the search and return the list of matching objects.
	 * @param tm the task monitor, or null if not associated with any task.
	 * @param stats the search statistics.
	 * @return the list of objects, or null if the task was cancelled.
	 * @throws SMException if an error occurs during the search.
	 */
	public RBObjectList performSearch(TaskMonitor tm, SMSearchStats stats) throws SMException {
	    // The model's mirror flag decides whether entity criteria such as owner, dates and
	    // permissions are sent.
	    objectIdentifier_struct[] oisArray = RBSystem.getSMConnection().txGetObjectIds(
                classType.getClassID(rbModel),
                searchCriteria.createSearchCriteria(rbModel.isMirror()));
	    
		RBObjectList list = RBObjectList.create(rbModel, classType);
	    // n is the number of ids the server returned. The access stats below record n even if the
	    // loop stops early.
	    int n = oisArray.length;
		for (int i = 0; i < n; i++) {
		    // Cancellation is checked before each object is added. Once cancelled, the method
		    // returns null, not a partial list. A search with no matches returns an empty list,
		    // not null.
		    SMObject smo = SMObject.create(rbModel, classType, oisArray[i]);
		    
			// check for cancellation.
		    if (tm != null && tm.isCancelled()) {
		    	list = null;
		        break;
			}
			
			list.addRBObject(smo);
		}
		
		// record the access.
		rbModel.getAccessStats().queries(classType, n);
		
		return list;
	}
	
    //----------------------------------------------------------------------
    /**
     * Returns whether the given object is selected as part of this search.
     * By default, always false.
     * @param smo the object.
     * @return true if the object is selected, else false.
     */
    public boolean isSelected(Object smo) {
        // Subclasses may override this. The base search never selects anything.
        return false;
    }

	//----------------------------------------------------------------------
    /**
     * Returns whether the search is local only.
     * @return true if local only, else false.
     */
	public boolean isLocalOnly() {
		// The base criteria class always answers false.
		return searchCriteria.isLocalOnly();
	}

    //----------------------------------------------------------------------
	/**
	 * @return Returns the searchCriteria.
	 */
	public RBSearchCriteria getSearchCriteria() {
		return searchCriteria;
	}
    
	//----------------------------------------------------------------------
    /**
     * UserData search field.
     */
    static class UserDataSearchField extends RBSearchField {
        
        /**
         * Built lazily from value on first use, then cached. Changing value afterwards does not
         * rebuild the pattern.
         */
        private StringPattern pattern = null;
        
        UserDataSearchField(String type, String name, String value) {
            super(type, name, value);
        }
        
        StringPattern getPattern() {
            if (pattern == null) {
                pattern = new StringPattern(value);
            }
            return pattern;
        }
        
        boolean apply(String v) {
            return getPattern().matches(v);
        }
    }
}
