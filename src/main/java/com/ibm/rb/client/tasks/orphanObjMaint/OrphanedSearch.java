/*
 * Searches for objects of one of five class types within a from date and an idle-based to date,
 * then keeps only those that report themselves as orphans and shows them in the parent's table.
 * getOrphanedObjects checks input, opens the common search dialog with fixed date criteria, and
 * starts a SwingWorker: construct fetches and prunes results in the background, finished updates
 * labels and the table. searchStats gathers text across both phases and is shown when the worker
 * finishes. keepOrphanedObjects reports progress through the worker field, so it needs that worker
 * to be set first.
 */
package com.ibm.rb.client.tasks.orphanObjMaint;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MPDFixedCriteria;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.SMException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *  Performs a Search based on a user-entered class type, from and to dates.
 */
public class OrphanedSearch {
	
	protected OrphanObjMaint parent = null;
	private SwingWorker worker = null;
	protected RBFixedCriteria fixedCriteria = null;
	protected RBSearchResult prevSearchResult = null;

	public OrphanedSearch(OrphanObjMaint parent) {
		
		this.parent = parent;
	}

	public void getOrphanedObjects(final ClassType classType, final Date fromDate, int daysIdle, final StringBuffer searchStats) throws Exception {
		
		if(!(MainProcessDefinition.CLASS_TYPE.equals(classType) ||
				Module.CLASS_TYPE.equals(classType) ||
				ProcessDefinition.CLASS_TYPE.equals(classType) ||
				LogicalRecipe.CLASS_TYPE.equals(classType) ||
				Recipe.CLASS_TYPE.equals(classType))
				) {
			throw new Exception("Invalid Class Type for method getOrphanedObjects().");
		}		
		
		// The to date is today minus daysIdle days, at 23:59 of that day; for example, 30 idle
		// days on 31 March gives 1 March 23:59.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, daysIdle * -1);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);

		final Date toDate = calendar.getTime();

		// A from date equal to the to date is accepted; only a later one is rejected.
		if(fromDate.after(toDate)) {
			throw new Exception("The From Date can NOT be later than the To date.  Make sure the days idle field "
					+ "is not too large for the specified From Date");
		}
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");		
		searchStats.append("ClassType: " + classType);
		
		final RBSearchResult sr = CommonSearchPanel.startDialog(
				RBSystem.getMainFrame(), 
			    RBSystem.getRBModel(), 
			    classType, 
			    prevSearchResult, 
			    false,
			    createFixedCriteria(classType, fromDate, toDate));
		
		// When the dialog returns null, no worker starts and searchStats holds only the class
		// type.
		if(sr != null) {

			// The returned criteria's dates, not the passed-in ones, are reported here and later
			// given to the table rows as their range.
			searchStats.append("     FromDate: " + dateFormat.format(sr.getSearchCriteria().getFromDateObj()));
			searchStats.append("     ToDate: " + dateFormat.format(sr.getSearchCriteria().getToDateObj()));

			worker = new SwingWorker("Searching for Orphaned " + classType.className + "s...", RBSystem.getMainFrame(), true) {
		
				public Object construct() {
					RBObjectList results = null;
					try {
						SimpleDateFormat dateTimeFormat = new SimpleDateFormat ("yyyy-MM-dd HH.mm");
						setSubTitle("From Date: " + dateTimeFormat.format(fromDate) + "   To Date: " + dateTimeFormat.format(toDate));
						// Remembered so the next dialog opens with this search.
						prevSearchResult = sr;
						results = sr.getResults();
						if(results != null && !results.isEmpty()) {
							searchStats.append("     Retrieved: " + results.getRBObjectCount());
							// Prunes results in place, so the following count is of orphans only.
							keepOrphanedObjects(results);
							if(results != null && !results.isEmpty()) {
								searchStats.append("     Orphans: " + results.getRBObjectCount());
							} else {
								searchStats.append("     Orphans: 0");
							}
						}
					} catch (Exception e) {
						// After an exception, nothing is returned, so no unpruned list is shown.
						results = null;
						parent.handleException(e, "Unable to complete search.");	
					}						
					return results;
				}
				
				public void finished() {
					parent.getJLabelSearchStatus().setText(searchStats.toString());
					try {
				         // getValue returns construct's list, which is null after a failure or
				         // when the search gave none.
				         RBObjectList results = (RBObjectList)getValue();
				         if (results != null) {
				        	 parent.getOrphanedObjectsTable().setSearchResultsData(results, sr.getSearchCriteria().getFromDateObj(), sr.getSearchCriteria().getToDateObj());
				        	 parent.getJLabelSearchResultsTitle().setText("Orphaned " + classType.className + "s");
				         }
					} catch (Exception e) {
						parent.handleException(e, "Unable to perform search.");	
					}
				}
			};		
		
			worker.start();

		}
	}

	/**
	 * Main process definitions get MPDFixedCriteria, other types the base class; each call
	 * replaces the stored fixedCriteria.
	 */
	RBFixedCriteria createFixedCriteria(ClassType classType, Date fromDate, Date toDate) {

		if (MainProcessDefinition.CLASS_TYPE.equals(classType))
			fixedCriteria = new MPDFixedCriteria();
		else 
			fixedCriteria = new RBFixedCriteria();


		fixedCriteria.setFromToDates(fromDate, toDate);

		return fixedCriteria;
	}
	
	/**
	 * Non-orphans are gathered in a separate list and removed only after the scan, so indexes stay
	 * valid during the loop. Orphans are refreshed so the table getters show current information.
	 * Progress runs from 0 to count, with the last update at count minus one.
	 */
	public void keepOrphanedObjects(RBObjectList data) throws SMException, InterruptedException{
		
		SMObject smObj = null;
		RBObjectList removeList = new RBObjectList(RBSystem.getRBModel());
		int count = data.getRBObjectCount();
		worker.initProgressBar(0, count, 0);		
		
		for(int i=0; i< count; i++){
			smObj = (SMObject)data.getRBObject(i);
			worker.setSubTitle("Checking if " + smObj.getClassType() + " " + smObj + " is an " + "Orphan...");
			if (!smObj.isOrphan()){
				removeList.addRBObject(smObj);
				worker.appendSubText(smObj + " is NOT " + "an " + "Orphan" + "...");
			} else {
				smObj.refreshObjectInfo();
			}
			worker.updateProgressBar(i);
		}		
			
		if (removeList != null && !removeList.isEmpty()) {
			for (int i = 0; i < removeList.getRBObjectCount(); i++){
				data.remove(removeList.getRBObject(i));
			}
		}
		
		if (data != null && !data.isEmpty()) {
			data.sort();
		}	
	}	
}
