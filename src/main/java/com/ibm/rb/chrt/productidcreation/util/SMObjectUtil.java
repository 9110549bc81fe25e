package com.ibm.rb.chrt.productidcreation.util;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectRelationInfo_struct;
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This class provides utilities to perform actions on SMObject type.
 * 
 */

public class SMObjectUtil {

	/**
	 * Passed as the task label to every save and release below.
	 */
	public static final String TASK_NAME = "Product ID Creation";

	/**
	 * Constructor
	 */
	public SMObjectUtil() {
	}

	/**
	 * Refresh object info, displays the exception if the refresh failed.
	 * @param obj smObject
	 */
	public static void refreshObject(SMObject obj) {
		try {			
			// Failures are shown to the user, not rethrown, so callers cannot tell whether the
			// refresh worked.
			obj.refreshObjectInfo();			
		} catch (Exception e) {
			ExceptionUtil.displayException(e);
		}	    
	}

	/**
	 * Save object.
	 * @param obj smObject
	 * @throw SMException
	 * @throw ConsistencyCheckException
	 * 
	 */	
	public static void saveObject(SMObject obj) throws SMException, ConsistencyCheckException{
	    // Unlike the query helpers, errors here propagate to the caller.
	    obj.saveObject(TASK_NAME);
	}
	
	/**
	 * Save and release object to production.
	 * @param obj SMObject to release
	 * @param release optional for object to be released to production
	 * @param comment optional comment 
	 * @throws SMException
	 * @throws ConsistencyCheckException
	 */
	public static void releaseObjectToProduction(SMObject obj, boolean release, String comment) throws SMException, ConsistencyCheckException{
		// This variant checks out and releases without the separate save that
		// saveAndReleaseObjectToProduction does first.
		obj.editCheckOut();	    
	    obj.saveAndRelease(TASK_NAME, release, comment, null);
	}

	/**
	 * Save and release object to production.
	 * @param obj SMObject to release
	 * @param release optional for object to be released to production
	 * @param comment optional comment 
	 * @throws SMException
	 * @throws ConsistencyCheckException
	 */	
	public static void saveAndReleaseObjectToProduction(SMObject obj, boolean release, String comment) throws SMException, ConsistencyCheckException{
	    // The order is save, then check out, then save and release.
	    obj.saveObject(TASK_NAME);
		obj.editCheckOut();	    
	    obj.saveAndRelease(TASK_NAME, release, comment, null);
	}
	
	/**
	 * Query SMObject by id.
	 * @param objId input object id
	 * @return SMObject
	 */
	public static SMObject querySMObjectId(ClassType classType, String objId) {
		try {			
			// This calls querySingleObject, while querySMObject calls querySingleObjectID.
			return getRouteBuildModel().querySingleObject(classType, objId);
		} catch (SMException e) {									
			// The error is shown to the user and null is returned, so null also stands for a
			// failed query.
			ExceptionUtil.displayException(e);
			return null;
		}
	}
	
	/**
	 * Query SMObject by id.
	 * @param objId input object id
	 * @return SMObject
	 */
	public static SMObject querySMObject(ClassType classType, String objId) {
		try {			
			return getRouteBuildModel().querySingleObjectID(classType, objId);
		} catch (SMException e) {									
			ExceptionUtil.displayException(e);
			return null;
		}
	}		

	/**
	 * Query the object identifier struct by id.
	 * @param identifier input object id
	 * @return objectIdentifier_struct
	 */
	public static objectIdentifier_struct querySMObjectDirect(ClassType classType, String identifier) {	
		try {
			return getRouteBuildModel().queryObjectIdStruct(classType, identifier);
		} catch (SMException e) {
			ExceptionUtil.displayException(e);
		}
		return null;
	}	

	/**
	 * Find if there's an Identifier object in SM end,
	 * @param objId id to query
	 * @return objectIdentifier_struct the identifier object that matches the input id
	 */
	public static objectIdentifier_struct getObjIdentifier(ClassType classType, String objId) {
		SMObject obj = querySMObject(classType, objId);
		if(obj!=null){
			return obj.getObjIdentifier();
		} else {
			return null;
		}
	}	
	
	/**
	 * Determines if this object in SM end.
	 * @return boolean true if previously saved in SM end, otherwise false
	 */
	public static boolean isExistInSM(ClassType classType, SMObject obj){	
		try {
			// A null obj throws inside the try and yields false. An SM error is shown by
			// querySMObject and also ends as false.
			if(querySMObject(classType, obj.getIdentifier())!=null){
				return true;
			}
		} catch (Exception e1) {													
		}
		return false;
	}
		
	/**
	 * Find an SM object by key id.
	 * @param id key
	 * @return the SM object
	 */
	public static SMObject getObject(ClassType classType, String id) {		
		try {
			// querySMObject already handles SMException, so this catch only sees runtime
			// exceptions.
			return querySMObject(classType, id);// always query in SM
		} catch (Exception e) {
		}
		return null;
	}	
	
	/**
	 * Determines if Main PD is Released to Production.
	 * @param classType Main PD
	 * @param id object id (main pd)
	 * @return boolean true if being released to production, otherwise false
	 */	
	public static boolean isReleasedToProduction(ClassType classType, String id){
			try {                                 
				SMObject obj = SMObjectUtil.getObject(classType,id);
				if(obj==null){
					return false;
				}
				// An SMException from the status check is printed and reported as not released.
				return obj.isReleasedStatus();
			} catch (SMException e){
				e.printStackTrace();
			}
			return false;
		}
		
	/**
	 * Returns the distinct photo layers used by the operations of the main PD.
	 * @param mainPDID main PD id to query
	 * @return Vector of the photo layer objectIdentifier_struct objects, or null if the main PD is not found
	 */
	public static Vector getMainPDPhotoLayers(String mainPDID) {
		MainProcessDefinition mainPD = (MainProcessDefinition)getObject(MainProcessDefinition.CLASS_TYPE, mainPDID);
		// null means the main PD was not found. An empty Vector means it was found but has no
		// photo layers.
		if(mainPD==null)
		{
			return null;
		} else {
			Vector mainPDPhotoLayers = new Vector();
			brPOSData__100 [] posDataArray = mainPD.getMainProcessOperationspos();
			for(int i=0; i<posDataArray.length; i++){
				// Operations with a missing or blank photo layer are skipped. Duplicates keep
				// their first occurrence, in operation order.
				if (posDataArray[i].photoLayer != null && posDataArray[i].photoLayer.identifier != null && 
						posDataArray[i].photoLayer.identifier.trim().length() != 0 &&
						!isInPhotoLayerList(mainPDPhotoLayers, posDataArray[i])) {
					mainPDPhotoLayers.add(posDataArray[i].photoLayer);
				}
			}
			return mainPDPhotoLayers;
		}
	}
	
	/**
	 * Determines whether this PhotoLayer is already in the list.
	 * @param list list of objectIdentifier_struct objects
	 * @param posData object to determine if in list
	 * @returns boolean true if in list, otherwise false
	 */
	static boolean isInPhotoLayerList(Vector list, brPOSData__100 posData) {
		for (int i = 0; i < list.size(); i++) {
			objectIdentifier_struct pLayer = (objectIdentifier_struct)list.elementAt(i);
			// Identifiers match after trimming and ignoring case, so "L1 " and "l1" count as the
			// same layer.
			if (pLayer.identifier != null && pLayer.identifier.trim().equalsIgnoreCase(posData.photoLayer.identifier.trim())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns a list of the ids of the objects related to this object.
	 * @param objId objectId to query
	 * @return ArrayList list of the related object ids, excluding classes SC01 and SC07
	 */
	public static ArrayList getRelatedObjects(ClassType classType, String objId) {
		
		SMObject obj = SMObjectUtil.getObject(classType, objId);
		
		if(obj==null){
			return null;
		} else {
			brObjectRelationInfo_struct[] relatedObjects = null;
			try {
				relatedObjects = obj.getRelatedObjectInfo();
			} catch (SMException smExp) {
				// null means the object was not found or the relation query failed. An empty list
				// means no related objects were kept.
				relatedObjects = null;
				return null;
			}
			ArrayList list = new ArrayList();
			for (int i = 0; i < relatedObjects.length; i++) {
				// Object ids are collected once each, in the order first seen, with the two class
				// ids left out.
				if (!relatedObjects[i].classId.equalsIgnoreCase("SC01") &&
						!relatedObjects[i].classId.equalsIgnoreCase("SC07") && !list.contains(relatedObjects[i].objectId)) {
					list.add(relatedObjects[i].objectId);
				}
			}
			return list;
		}
	}
	
	/**
	 * Getter for RouteBuildModel.
	 * @return RouteBuildModel
	 */
	private static RouteBuildModel getRouteBuildModel() {
		return RBSystem.getRBModel();
	}	
}
