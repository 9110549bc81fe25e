/*
 * Keeps an ordered, duplicate-tolerant list of model objects of one class type, with factory
 * methods that pick a typed subclass from the class type or build the list from lines of text.
 * Element changes all go through the protected list field, which the typed subclasses also use
 * directly. Copy, filter and select operations call createEmptyList to get a new list of the same
 * runtime class, model and class type, then fill it through addRBObject. Filtering and refresh
 * walk the elements by index and report progress to an optional TaskMonitor, which can stop the
 * loop early.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.User;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RBObjectList extends RBObject 
{
	/**
	 * Stays null when the one-argument constructor is used; createEmptyList copies it to every new
	 * list.
	 */
	protected ClassType classType;
	/**
	 * Raw list in insertion order that may hold the same object more than once; subclasses add to
	 * it directly through their typed add methods.
	 */
	protected ArrayList list = new ArrayList();
	
	/**
	 * The first matching class type wins; any type not listed, including null, gets a plain
	 * RBObjectList that keeps the given class type.
	 */
	public static RBObjectList create(RouteBuildModel rbModel, ClassType classType) {
		if (MainProcessDefinition.CLASS_TYPE.equals(classType))
			return new MainPDList(rbModel);
		else if (Module.CLASS_TYPE.equals(classType))
			return new ModuleList(rbModel);
		else if (ProcessDefinition.CLASS_TYPE.equals(classType))
			return new ProcessDefinitionList(rbModel);
		else if (Product.CLASS_TYPE.equals(classType))
			return new ProductList(rbModel);
		else if (Technology.CLASS_TYPE.equals(classType))
			return new TechnologyList(rbModel);
		else if (User.CLASS_TYPE.equals(classType))
			return new UserList(rbModel);
		else if (LogicalRecipe.CLASS_TYPE.equals(classType))
			return new LogicalRecipeList(rbModel);
		else if (Recipe.CLASS_TYPE.equals(classType))
			return new RecipeList(rbModel);
		else if (DCDefinition.CLASS_TYPE.equals(classType))
			return new DCDefinitionList(rbModel);
		else if (DeltaDCSpecification.CLASS_TYPE.equals(classType))
			return new DeltaDCSpecificationList(rbModel);
		else if (DCSpecification.CLASS_TYPE.equals(classType))
			return new DCSpecificationList(rbModel);
		else
			return new RBObjectList(rbModel, classType);
	}
	
	/**
	 * Each non-blank line, after trimming, becomes one SMObject of the given class type, in file
	 * order; the reader is read to its end but is not closed here.
	 */
	public static RBObjectList create(RouteBuildModel rbModel, ClassType classType, Reader reader) throws IOException {
		RBObjectList list = create(rbModel, classType);
		
		BufferedReader br = new BufferedReader(reader);
		String line = null;
		while ((line = br.readLine()) != null) {
			line = line.trim();
			if (StringUtilities.isEmpty( line ) == false) {
				SMObject smo = SMObject.create(rbModel, classType, line);
				list.addRBObject(smo);
			}
		}
		
		return list;
	}
	
	public RBObjectList(RouteBuildModel rbModel) {
		this(rbModel, null);
	}
	public RBObjectList(RouteBuildModel rbModel, ClassType classType) {
		super(rbModel);
		this.classType = classType;
	}
	protected RBObjectList() {
		// Used by createEmptyList via reflection
	}
	
	public ClassType getClassType() {
		return classType;
	}
	protected void setClassType(ClassType classType) {
		this.classType = classType;
	}
	
	/**
	 * Tree view children are a snapshot of the current elements, whatever the filter.
	 */
	public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
		return asArray();
	}
	public boolean canHaveChildren(RBTreeNodeFilter filter) {
		return true;
	}
	
	/**
	 * Returns a new ArrayList, so the caller can sort or change it without touching this list.
	 */
	public ArrayList asList() {
		return new ArrayList(list);
	}
	
	public ArrayList asSortedList() {
		ArrayList l = asList();
		Collections.sort(l);
		return l;
	}
	/**
	 * Sorts in place using the elements' natural ordering and returns this list so calls can be
	 * chained.
	 */
	public RBObjectList sort() {
		Collections.sort(list);
		return this;
	}
	
	/**
	 * With reverse set, the copy holds the same elements in the opposite order, for example
	 * [A,B,C] gives [C,B,A].
	 */
	public RBObjectList copy(boolean reverse) {
		RBObjectList newList = createEmptyList();
		List list = asList();
		if (reverse)
			Collections.reverse(list);
		newList.addAllRBObject(list);
		return newList;
	}
	
	public RBObjectList copy() {
		RBObjectList newList = createEmptyList();
		newList.addAllRBObject(asList());
		return newList;
	}
	
	/**
	 * Duplicates are removed through a HashSet, so the copy's order follows the set's iteration
	 * order, not this list's.
	 */
	public RBObjectList copyWithoutDuplicates() {
		RBObjectList newList = createEmptyList();
		HashSet set = new HashSet(asList());
		newList.addAllRBObject(set);
		return newList;
	}
	
	/**
	 * Uses the no-argument constructor of the runtime class, or its RouteBuildModel constructor
	 * when it has none, and any failure is rethrown unchecked.
	 * Only the model and the class type are carried over; no elements are copied.
	 */
	protected RBObjectList createEmptyList() {
		RBObjectList list = null;
		try {
			try {
				list = (RBObjectList)getClass().newInstance();
			} catch (InstantiationException e) {
				list = (RBObjectList)getClass().getConstructor( new Class[] { RouteBuildModel.class } ).newInstance( new Object[] { getRouteBuildModel() } );
			}
		} catch (Exception e) {
			throw new RuntimeException( "Failed to create empty list", e );
		}
		// The no-argument constructor leaves the model and class type unset, so both are set here
		// whichever constructor was used.
		list.setRouteBuildModel( getRouteBuildModel() );
		list.setClassType( getClassType() );
		return list;
	}
	
	/**
	 * The result is a new array; changing it does not change the list.
	 */
	public RBObject[] asArray() {
		return (RBObject[])list.toArray( new RBObject[ list.size() ] );
	}
	
	/**
	 * checkType is called before the add, but the element is added whatever it returns.
	 */
	public void addRBObject(RBObject rbo)
	{
		checkType( rbo );
		list.add(rbo);
	}
	public int getRBObjectCount() {
		return list.size();
	}
	public RBObject getRBObject(int index)
	{
		return (RBObject)list.get(index);
	}
	
	public void addAllRBObject(Collection list) {
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			RBObject rbo = (RBObject)iter.next();
			addRBObject( rbo );
		}
	}
	
	public int getIndexOf(RBObject rbo) {
		return list.indexOf( rbo );
	}
	
	public boolean isEmpty() {
		return list.isEmpty();
	}
	
	/**
	 * Subclasses override this to accept only their own element type; the base class accepts
	 * everything.
	 */
	protected boolean checkType(RBObject rbo) {
		return true;
	}
	
	/**
	 * Progress is reported as i of n before each next step, and cancelling stops the loop after
	 * the current object has been refreshed.
	 */
	public void refreshAllObjectInfo(TaskMonitor tm) throws SMException {
		int n = getRBObjectCount();
		if (tm != null) {
			tm.taskMessage( "Refreshing objects" );
			tm.taskRunning( 0, n );
		}
		for (int i = 0; i < n; i++) {
			RBObject rbo = getRBObject( i );
			if (rbo instanceof SMObject)
				( (SMObject)rbo ).refreshObjectInfo();
			if (tm != null) {
				tm.taskRunning( i, n );
				if (tm.isCancelled())
					return;
			}
		}
	}
	
	/**
	 * The type check runs only when assertions are enabled. An object that is already present is
	 * moved to the end, for example appending A to [A,B,C] gives [B,C,A].
	 */
	public void append(RBObject rbo) {
		assert checkType( rbo ) : (new StringBuffer())
		.append( "Attempt to add " )
		.append( rbo.getClass().getName() )
		.append( " to " )
		.append( this.getClass().getName() )
		.toString();
		if (list.contains(rbo))
			list.remove(rbo);
		list.add(rbo);
	}
	
	public void appendAll(RBObjectList rboList) {
		for (int i = 0; i < rboList.getRBObjectCount(); i++)
			append( rboList.getRBObject( i ) );
	}
	
	/**
	 * Moves the object to the front, taking away its first earlier copy, or adds it there if it
	 * was absent.
	 */
	public void insert(RBObject rbo) {
		list.remove(rbo);
		list.add(0, rbo);
	}
	
	public void insertAll(RBObjectList rboList) {
		insertAll(rboList.asList());
	}
	
	/**
	 * Every copy of each element of c is removed first, then the elements of c go to the front in
	 * c's order, skipping repeats. For example, list [A,B,C] with c [C,D,C] becomes [A,B], then
	 * [C,A,B], then [C,D,A,B].
	 */
	public void insertAll(Collection c) {
		list.removeAll(c);
		int i = 0;
		
		Iterator iter = c.iterator();
		while (iter.hasNext()) {
			RBObject rbo = (RBObject)iter.next();
			if (list.contains( rbo ) == false)
				list.add( i++, rbo );
		}
	}
	
	public boolean remove(RBObject rbo) {
		return list.remove(rbo);
	}
	
	public void removeAll(List removeList) {
		list.removeAll(removeList);
	}
	
	/**
	 * Removes through the iterator so that deleting while walking does not skip elements.
	 */
	public void keepAll(List keepList) {
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			RBObject rbo = (RBObject)iter.next();
			if (keepList.contains( rbo ) == false)
				iter.remove();
		}
	}
	
	/**
	 * Drops elements from the end until at most max remain; a max of zero or less empties the
	 * list.
	 */
	public void clipToMax(int max) {
		while (list.size() > max)
			list.remove( list.size() - 1 );
	}
	
	/**
	 * Goes through appendAll, so any duplicates in newList collapse to a single copy at the
	 * position of its last occurrence.
	 */
	public void replaceWith(RBObjectList newList) {
		list.clear();
		appendAll( newList );
	}
	
	/**
	 * Clears each element's data; the elements themselves stay in the list.
	 */
	public void clearData() {
		for (int i = 0; i < getRBObjectCount(); i++)
			getRBObject( i ).clearData();
	}
	
	public void clearList()
	{
		list.clear();
	}
	
	public RBObjectList filterFixedCriteria(RBFixedCriteria fc, TaskMonitor tm, ReportItemList reportItemList)
	throws SMException {
		return filterFixedCriteria(false, fc, null, tm, reportItemList);
	}
	
	public RBObjectList filterFixedCriteria(RBFixedCriteria fc, User user, TaskMonitor tm, ReportItemList reportItemList)
	throws SMException {
		return filterFixedCriteria(false, fc, user, tm, reportItemList);
	}
	
	/**
	 * The criteria check runs first and the permission check runs only if it passed, so each
	 * rejected object gets one conflict report giving the first failing reason. Accepted objects
	 * go into a new list in their original order.
	 */
	public RBObjectList filterFixedCriteria(boolean refresh, RBFixedCriteria fc, User user, 
											TaskMonitor tm, ReportItemList reportItemList)
	throws SMException
	{
		RBObjectList rboList = createEmptyList();
		// Only the first element's type is tested; a list that is empty or starts with a
		// non-SMObject gives an empty result without reporting anything.
		if (getRBObjectCount() > 0 && getRBObject(0) instanceof SMObject) {
			int n = getRBObjectCount();
			if (tm != null) 
				tm.taskRunning( 0, n );
			
			for (int i = 0; i < n; i++) {
				StringBuffer sb = new StringBuffer();
				SMObject smo = (SMObject)getRBObject( i );
				if (refresh)
					smo.refreshObjectInfo();
				
				String msg = null;	// message if smo doesn't pass
				if (fc != null) {
					sb.setLength(0);
					// matches may write its own explanation into sb; when it writes nothing, a
					// generic message is used.
					if (smo.matches(fc, sb) == false) {
						if (sb.length() > 0)
							msg = sb.toString();
						else
							msg = "Does not match the required criteria.";
					}
				}
				
				if (msg == null && user != null && smo.hasWritePermission(user) == false) {
					msg = (new StringBuffer())
					.append( "'" )
					.append( user.getIdentifier() )
					.append( "' does not have write permission." )
					.toString();
				}
				
				// A rejected object is left out quietly when no report list is given.
				if (msg == null)
					rboList.addRBObject( smo );
				else if (reportItemList != null)
					reportItemList.addReportItem(smo, ReportItem.TYPE_CONFLICT, msg);
				
				if (tm != null) 
					tm.taskRunning( i + 1, n );
			}
			return rboList; 
		} else {
			return rboList; 
		}
	}
	
	public RBObjectList removeObjectsNeverReleased() throws SMException
	{
		SMObject smObj = null;
		for (int i = 0; i < getRBObjectCount(); i++) {
			smObj = getRBObject(i).getSMObject();
			 if ((smObj != null) && (!smObj.hasBeenReleasedToProduction())) {
				 remove(getRBObject(i));
				 // Stepping back keeps the loop on the same index, which now holds the element
				 // that followed the removed one.
				 i--;
			 }
		}
		return this;
	}
	
	/**
	 * A cancelled run returns null rather than a partial list, so callers can tell cancellation
	 * apart from an empty selection.
	 */
	public RBObjectList select(Selector selector, TaskMonitor tm) throws SMException {
		RBObjectList rboList = createEmptyList();
		int n = getRBObjectCount();
		
		if (tm != null) 
			tm.taskRunning( 0, n );
		
		for (int i = 0; i < n; i++) {
			RBObject rbo = getRBObject( i );
			if (selector.selects( rbo ))
				rboList.addRBObject( rbo );
			
			if (tm != null) {
				tm.taskRunning( i + 1, n ); 
				if (tm.isCancelled())
					return null;
			}
		}
		return rboList; 
	}
	
	public interface Selector {
		public boolean selects(RBObject rbo) throws SMException;
	}
	
	//Return the RBObject that matches the passed identifier
	public RBObject findRBObject (String identifier)
	{
		// Linear search by equals on getIdentifier; returns the first match, or null when none
		// matches.
		int n = getRBObjectCount();
		for (int i = 0; i < n; i++) {
			RBObject rbo = getRBObject( i );
			if (rbo.getIdentifier().equals(identifier)) {
				return rbo;
			}
		}
		return null;
		
	}
	/**
	 * Checks every element without stopping early; true means that at least one element both has a
	 * checked-out status and reports itself checked out.
	 */
	public boolean haveAnyObjectsBeenCheckedOut() throws SMException
	{
		boolean checkedOut = false;
		SMObject smObj = null;
		for (int i = 0; i < getRBObjectCount(); i++) {
			smObj = (SMObject)getRBObject(i);
			if (smObj.isCheckedOutStatus()) {
				if (smObj.isCheckedOut()) { 
					checkedOut = true;
				}
			}
		}
		
		return checkedOut;
	}
	
	public boolean contains(RBObject rbObj)
	{
		return list.contains(rbObj);
	}
	
	/**
	 * Membership uses the elements' equals, so an equal but different instance is not added again.
	 */
	public void addDistinctRBObject(RBObject rbObj)
	{
		if (!contains(rbObj)){
			addRBObject(rbObj);
		}	
	}
	
	public void addDistinctRBObjectList(RBObjectList list)
	{
		if ((list == null) || (list.isEmpty())) {
			return;
		} else {
			for (int i = 0; i < list.getRBObjectCount(); i++) {
				addDistinctRBObject(list.getRBObject(i));
			}
		}
	}
	
	/**
	 * Returns the first element whose getSMObject equals smObj; smObj must not be null because
	 * equals is called on it.
	 */
	public RBObject getRBObject(SMObject smObj)
	{
		RBObject rbObj = null;
		for (int i = 0; i < getRBObjectCount(); i++) {
			rbObj = getRBObject(i);
			if (smObj.equals(rbObj.getSMObject()))
				return rbObj;
		}
		return null;
	}
}
