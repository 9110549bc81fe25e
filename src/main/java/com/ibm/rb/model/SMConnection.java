/*
 * Gives the client typed access to a remote CORBA BRServiceManager object. The constructor only
 * prepares the ORB side through the inherited initConnect; logon narrows the remote reference and
 * keeps the brUserInfo that TxLogon returns. Every transaction method then gets the reference
 * through getServiceMgr and passes that stored brUserInfo as the session identity. Single-object
 * wrappers put the object into a one-element array and unwrap a one-element reply, returning null
 * when the count differs. Edit-complete, release and delete-check calls pass server findings to
 * consistencyCheck, and disconnect clears the reference until the next logon.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.BRServiceManager;
import com.ibm.siview.sm.BRServiceManagerHelper;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brAllRelatedReleaseReportInfo_struct;
import com.ibm.siview.sm.brClassObjectId_struct;
import com.ibm.siview.sm.brConsistencyCheckResult_struct;
import com.ibm.siview.sm.brFieldSearchCriterias_struct;
import com.ibm.siview.sm.brFlowReport2_struct;
import com.ibm.siview.sm.brLogInfo_struct;
import com.ibm.siview.sm.brMainObjectInfo_struct;
import com.ibm.siview.sm.brObjectConsistencyCheckResultSequenceHolder;
import com.ibm.siview.sm.brObjectConsistencyCheckResult_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brObjectRelationInfo_struct;
import com.ibm.siview.sm.brPrivilegeGroupInfoSequenceHolder;
import com.ibm.siview.sm.brPropertyInfo__090;
import com.ibm.siview.sm.brRecipeParameterData_struct;
import com.ibm.siview.sm.brRelatedBuildObjectInfo_struct;
import com.ibm.siview.sm.brRelatedMainProcessDefinitionDataSequenceHolder;
import com.ibm.siview.sm.brRelatedMainProcessDefinitionData_struct;
import com.ibm.siview.sm.brRelatedOperationData_struct;
import com.ibm.siview.sm.brRelatedSummaryReportInfo_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;
import com.ibm.siview.sm.brUserDefinedAttribute_struct;
import com.ibm.siview.sm.brUserInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.omg.CORBA.IntHolder;

/**
 * Holds one session's remote reference and user info, so each instance carries at most one
 * logged-on identity at a time.
 */
public class SMConnection extends OrbConnection
{
	private String smHostname = null;
	
	/**
	 * Remote service manager reference; null before logon and after disconnect, which is the state
	 * getServiceMgr and isConnected test.
	 */
	private BRServiceManager brServiceMgr = null;
	
	/**
	 * Set by logon from its arguments, before the logon transaction runs.
	 */
	private String siViewUserID = null;
	private String siViewPassword = null;
	
	/**
	 * Session identity returned by TxLogon; every transaction below passes it back, so it must be
	 * set by logon before any of them is called.
	 */
	private brUserInfo_struct brUserInfo = null;

	
	public SMConnection() 
	throws Exception
	{
		// the logger is set here because initConnect makes logger calls
		logger = Logger.getLogger( "SMConn" );
		// Only the ORB side is prepared here; brServiceMgr stays null until logon calls
		// corbaConnect.
		initConnect( "sm.ior.file" );
	}


	/**
	 * Connects on demand, sends the credentials and returns the same user info that later calls
	 * reuse from brUserInfo.
	 */
	public brUserInfo_struct logon(String userId, String password) 
	throws Exception
	{
		// _non_existent() asks the ORB whether the remote object is gone, so a stale reference
		// from an earlier session is replaced instead of reused.
		if ( brServiceMgr == null || brServiceMgr._non_existent() )
		{
			corbaConnect();
		}
		// Out-parameter that TxLogon fills; its contents are not kept or returned by this method.
		brPrivilegeGroupInfoSequenceHolder privilegeGroups = new brPrivilegeGroupInfoSequenceHolder();
		siViewUserID = userId;
		siViewPassword = password;
		// The password is passed through StringUtilities.simpleEncode before it is sent; the plain
		// value is what siViewPassword keeps.
		brUserInfo = getServiceMgr().TxLogon( userId, StringUtilities.simpleEncode(password), privilegeGroups );
		logger.debug("TxLogon (" + userId + ")" );

		return brUserInfo;
	}
	
	
	/**
	 * Closes the session by calling disconnect on the connection RBSystem returns; no logoff
	 * transaction is sent to the server.
	 */
	public void logout()
	{
		// disconnect from SM
		RBSystem.getSMConnection().disconnect();
	}
	
	
	/**
	 * Single access point for the remote reference; it throws an unchecked RuntimeException, so
	 * callers catching only SMException do not catch the not-logged-on case.
	 */
	private BRServiceManager getServiceMgr()
	{
		if ( brServiceMgr == null )
			throw new RuntimeException( "ServiceMgr is null - User is not logged on." );
		return brServiceMgr;
	}
	
	
	/**
	 * Reports only whether a reference is held; the remote object is not probed, so true can still
	 * be followed by a failing call.
	 */
	public boolean isConnected()
	{
		if ( brServiceMgr != null )
			return true;
		else
			return false;
	}
	
	
	/**
	 * Passes the caller's criteria unchanged and returns the matching identifiers as the server
	 * orders them.
	 */
	public objectIdentifier_struct[] txGetObjectIds( String classId, brSearchCriteria_struct searchCriteria )
	throws SMException
	{		
		logger.debug("TxGetObjectIds classId:" + classId );
		
		objectIdentifier_struct[] oisArray = getServiceMgr().
			TxGetObjectIds( classId, searchCriteria, brUserInfo );

		return oisArray;
	}
	

	/**
	 * Fetches one object by wrapping its identifier in a one-element array; an unknown identifier
	 * that yields an empty reply gives null.
	 */
	public brObjectInfo_struct txGetObjectInfo( String classId, objectIdentifier_struct objId )
	throws SMException
	{
		logger.debug("txGetObjectInfo classId: " + classId + " objId: " + objId.identifier );
		
		brObjectInfo_struct[] objs = null;
		
		try
		{
			objs = getServiceMgr().TxGetObjectInfo( classId, new objectIdentifier_struct[] {objId}, brUserInfo );
		}
		catch( SMException e )
		{
			// Logs the server's class, message and major and minor ids, then rethrows the same
			// exception so callers still see the original.
			logger.error("txGetObjectInfo SMException class: " + e.classId + " - " + e.message + ". MajorID: " + e.majorId + "  MinorID: " + e.minorId, e );
			throw e;
		}
		// Any reply size other than one, for example zero matches, is treated as no result rather
		// than an error.
		if ( objs.length != 1)
		{
			logger.warn( "Assert: txGetObjectInfo: objs length is not one" );
			return null;
		}
		else
		{
			logger.debug( "   return: " + objs[0].objectId.identifier );
			return objs[0];
		}
	}
	
	
	/**
	 * Batch form of txGetObjectInfo; the reply is returned without any count check, so its length
	 * can differ from objIdArray.
	 */
	public brObjectInfo_struct[] txGetObjectInfoArray( String classId, objectIdentifier_struct[] objIdArray )
	throws SMException
	{
		logger.debug("txGetObjectInfoArray classId: " + classId + " count:" + objIdArray.length );
		
		brObjectInfo_struct[] objs = null;
		
		try
		{
			objs = getServiceMgr().TxGetObjectInfo( classId, objIdArray, brUserInfo );
		}
		catch( SMException e )
		{
			logger.error("txGetObjectInfoArray SMException class: " + e.classId + " - " + e.message + ". MajorID: " + e.majorId + "  MinorID: " + e.minorId, e );
			throw e;
		}

		logger.debug( "   return " + objs.length + " objects" );
		return objs;
	}
	
	
	/**
	 * Copies one object under one new identifier; the identifier is sent as a one-element array
	 * and the single copy is unwrapped, or null when the reply has another size.
	 */
	public brObjectInfo_struct txCopyObject( String classId, objectIdentifier_struct objId, 
		brPropertyInfo__090 propertyInfo, String newIdentifier )
	throws SMException
	{
		logger.debug("txCopyObject classId: " + classId + " objId: " + objId.identifier + " newObjId: " + newIdentifier );
		
		brObjectInfo_struct[] objs = getServiceMgr().
			TxCopyObject( classId, objId, new String[] { newIdentifier }, propertyInfo, brUserInfo );
		
		if ( objs.length != 1 )
		{
			logger.warn("Assert: txCopyObject: objs lenght is not 1");
			return null;
		}
		else
		{
			logger.debug( "   return: " + objs[0].objectId.identifier );
			return objs[0];
		}
	}
	
	
	/**
	 * Same server call as txGetObjectInfoArray but without the error logging around it.
	 */
	public brObjectInfo_struct[] txGetObjectInfos( String classId,
		objectIdentifier_struct[] objIdArray )
	throws SMException
	{
		logger.debug("txGetObjectInfos classId: " + classId + " count: " + objIdArray.length );

		brObjectInfo_struct[] objArray = getServiceMgr().TxGetObjectInfo( classId, objIdArray, 
																																			brUserInfo );

		logger.debug( "   return: count=" + objArray.length  );
		return objArray;
	}
	
		
	/**
	 * Runs a criteria search and copies the server's returned and total counts into stats when one
	 * is given; for 50 returned out of 230 matches, stats gets 50 and 230.
	 */
	public brObjectInfo_struct[] txGetAllObjectInfo( String classId, brSearchCriteria_struct searchCriteria, SMSearchStats stats )
	throws SMException
	{
		// CORBA out-parameters that the server fills with the returned count and the total match
		// count.
		IntHolder numReturnObjects = new IntHolder();
		IntHolder numAllObjects = new IntHolder();
		
		brObjectInfo_struct[] brInfoArray = null;
		
		
		// Mirror class ids use a separate server transaction; both branches take the same
		// arguments.
		if ( RouteBuildModel.isClassIdMirror(classId) )
		{
			logger.debug("txGetAllObjectInfoMirror classId:" + classId );
			
			brInfoArray = getServiceMgr().TxGetAllObjectInfoMirror
				( classId, searchCriteria, brUserInfo, numReturnObjects, numAllObjects);
		}
		else
		{
			logger.debug("txGetAllObjectInfo classId:" + classId );
			
			brInfoArray = getServiceMgr().TxGetAllObjectInfo
				( classId, searchCriteria, brUserInfo, numReturnObjects, numAllObjects);
		}
		
				
		logger.debug("Returned: " + numReturnObjects.value + " of " + numAllObjects.value );
															
		// stats is optional; a null stats just skips the copy.
		if ( stats != null )
		{
			stats.numReturnObjects = numReturnObjects.value;
			stats.numTotalObjects = numAllObjects.value;
		}
		return brInfoArray;
	}
	
	
	/**
	 * Convenience form with no ns field, delegating with nulls so only the id and optional version
	 * become criteria.
	 */
	public brObjectInfo_struct txGetAllObjectInfoSingle( String classId, String idFieldName, String idField, 
		String verFieldName, String verField, SMSearchStats stats )
	throws SMException
	{
		return txGetAllObjectInfoSingle( classId, idFieldName, idField, verFieldName, verField, null, null, stats );
	}
	
	
	/**
	 * Looks up at most one object by id, optional version and optional ns field, and treats more
	 * than one match as an error rather than picking one.
	 */
	public brObjectInfo_struct txGetAllObjectInfoSingle( String classId, String idFieldName, String idField, 
		String verFieldName, String verField, String nsFieldName, String nsField,
		SMSearchStats stats )
	throws SMException
	{
		try
		{
			RBSearchCriteriaHelper sch = new RBSearchCriteriaHelper();
			// Criteria are added only for non-null field names, so the version and ns values are
			// ignored when their names are null.
			sch.addCriteria( idFieldName, idField );
			if ( verFieldName != null )
				sch.addCriteria( verFieldName, verField );
			if ( nsFieldName != null )
				sch.addCriteria( nsFieldName, nsField );
			// Asks for a single object; the ambiguity check below reads numAllObjects, not the
			// returned array, against one.
			sch.setNumOfObjects(1);

			if (logger.isDebugEnabled())
			{
				logger.debug("SMConnection.txGetAllObjectInfoSingle classId: " + classId );
				logger.debug("... idFieldName: " + idFieldName + " id: " + idField );
				if ( verFieldName != null )
					logger.debug("... verFieldName: " + verFieldName + " ver: " + verField );
				if ( nsFieldName != null )
					logger.debug("... nsFieldName: " + nsFieldName + " ns: " + nsField );
			}
			
			IntHolder numReturnObjects = new IntHolder();
			IntHolder numAllObjects = new IntHolder();
			
			brObjectInfo_struct[] brInfoArray = null;
						
			// Same mirror routing as txGetAllObjectInfo.
			if ( RouteBuildModel.isClassIdMirror(classId) )
			{
				logger.debug("TxGetAllObjectInfoMirror classId: " + classId );
				
				brInfoArray = getServiceMgr().TxGetAllObjectInfoMirror
					( classId, sch.prepareSearchCriteria(), brUserInfo, numReturnObjects, numAllObjects);
			}
			else
			{
				logger.debug("TxGetAllObjectInfo classId: " + classId );
				
				brInfoArray = getServiceMgr().TxGetAllObjectInfo
					( classId, sch.prepareSearchCriteria(), brUserInfo, numReturnObjects, numAllObjects);
			}
			
			// For ns "A", id "P1", version "01" and three matches, the message reads Query for
			// single <class display name> 'A.P1.01' found 3 objects.
			if ( numAllObjects.value > 1 )
			{
				StringBuffer sb = new StringBuffer();
				sb.append("Query for single ");
				sb.append( SMObject.displayNameForClassId(classId) ).append(" '");
				if ( nsField != null )
					sb.append( nsField ).append('.');
				sb.append( idField );
				if ( verField != null )
					sb.append('.').append( verField );
				sb.append("' found ").append(numAllObjects.value).append(" objects");
				
				throw new QueryObjectFailed( sb.toString() );
			}
			
			if (logger.isDebugEnabled())
			{
				logger.debug("...txGetObjectInfoSingle return: " + brInfoArray.length + " object" );
			}
			
			if ( stats != null )
			{
				stats.numReturnObjects = numReturnObjects.value;
				stats.numTotalObjects = numAllObjects.value;
			}
			
			// No match gives null; exactly one gives that object.
			return brInfoArray.length == 1 ? brInfoArray[0] : null;
		}
		catch( SMException e )
		{
			StringBuffer sb = new StringBuffer();
			sb.append("\n(ClassName: ").append(SMObject.displayNameForClassId(classId)).append("  ID: ");
			if ( nsField != null )
				sb.append( nsField ).append('.');
			sb.append( idField );
			if ( verField != null )
				sb.append('.').append( verField );
			sb.append(")");
			
			logger.error( "txGetAllObjectInfoSingle(): " + e.getMessage() + "  MajorID: " + e.majorId
								+ "  MinorID: " + e.minorId + sb.toString() );
			throw new SMException( e.majorId, e.minorId, e.message + sb.toString(), e.classId, e.methodName );
		}
	}
	
	
	/**
	 * Fetches the objects related to one object; besides the caller's detailFlag it always passes
	 * two further flags set to true.
	 */
	public brRelatedBuildObjectInfo_struct txGetRelatedBuildObjectInfo( String classId, String objectID, boolean detailFlag )
	throws SMException
	{
		logger.debug("txGetRelatedBuildObjectInfo classId: " + classId );

		
		brRelatedBuildObjectInfo_struct ori = 
			getServiceMgr().TxGetRelatedBuildObjectInfo( classId, objectID, detailFlag, true, true, 
			brUserInfo);

		logger.debug("txGetRelatedBuildObjectInfo classId: " + classId + " Completed." );

		return ori;
		
	}
	
	
	/**
	 * Package-private; forwards the mirror flag and session to the server and returns its report
	 * unchanged.
	 */
	brRelatedSummaryReportInfo_struct	txGetRelatedSummaryReport(	String classId, String objectID, boolean mirror )
	throws SMException
	{
		logger.debug("txGetRelatedSummaryReport classId: " + classId );
		
		brRelatedSummaryReportInfo_struct sum =
			getServiceMgr().TxGetRelatedSummaryReport(classId, objectID, mirror, brUserInfo );

		logger.debug("txGetRelatedSummaryReport classId: " + classId + " Completed." );

		return sum;
	}
	
	
	/**
	 * Flattens the three relation lists into one array in a fixed order: pointed build-time,
	 * pointing build-time, then pointed production objects.
	 */
	public brObjectRelationInfo_struct[] txGetRelatedBuildObjectInfoAsArray( String classId, String objectID, boolean detailFlag )
	throws SMException
	{
		brRelatedBuildObjectInfo_struct rd = txGetRelatedBuildObjectInfo( classId, objectID, detailFlag );
		
		ArrayList al = new ArrayList();
		for ( int i = 0; i < rd.pointedBuildTimeObjects.length; i++ )
			al.add( rd.pointedBuildTimeObjects[i] );
		for ( int i = 0; i < rd.pointingBuildTimeObjects.length; i++ )
			al.add( rd.pointingBuildTimeObjects[i] );
		for ( int i = 0; i < rd.pointedProductionObjects.length; i++ )
			al.add( rd.pointedProductionObjects[i] );
		
		// With 2, 1 and 3 entries the result has 6 elements: indices 0 and 1 pointed build-time, 2
		// pointing build-time, 3 to 5 production.
		return (brObjectRelationInfo_struct[]) al.toArray( new brObjectRelationInfo_struct[al.size()] );
	}
	
	
	/**
	 * Forwards the main process definition id, search key and mirror flag and returns the product
	 * ids the server reports.
	 */
	public String[] txGetPointingProductIdsForMainProcessDefinition
	(	String mainPDId, String identifierSearchKey, boolean mirrorFlag )
	throws SMException
	{
		logger.debug("txGetPointingProductIdsForMainProcessDefinition MainPD: " + mainPDId  );
		
		String[] data = 
			getServiceMgr().TxGetPointingProductIdsForMainProcessDefinition
			( mainPDId, identifierSearchKey, mirrorFlag, brUserInfo );
		
		logger.debug("txGetPointingProductIdsForMainProcessDefinition MainPD: " +  
		mainPDId +	" Completed." );
		return data;
	}
	
	
	/**
	 * Checks one object out for editing and returns its updated info, or null when the reply does
	 * not hold exactly one object.
	 */
	public brObjectInfo_struct txEditCheckOut( objectIdentifier_struct ois )
	throws SMException
	{
		logger.info("txEditCheckOut id:" + ois.identifier );
		
		brObjectInfo_struct[] infoArray = getServiceMgr().TxEditCheckOut( new objectIdentifier_struct[] { ois }, brUserInfo );
		
		if ( infoArray.length != 1 )
		{
			logger.warn( "Assert: txEditCheckOut: infoArray lenght is not 1" );
			return null;
		}
		// The set-up and in-work states logged here are the server's view after checkout.
		logger.debug( "CheckOut complete--SetUpState: " + infoArray[0].propertyInfo.currentSetUpState +
			" InWorkState: " + infoArray[0].propertyInfo.currentInWorkState );

		return infoArray[0];
	}
	
	
	/**
	 * Checks one object back in with the same single-object wrapping and null-on-mismatch rule as
	 * txEditCheckOut.
	 */
	public brObjectInfo_struct txCheckIn( objectIdentifier_struct ois )
	throws SMException
	{
		logger.info("txCheckIn id:" + ois.identifier );

		brObjectInfo_struct[] infoArray = getServiceMgr().TxCheckIn(
			new objectIdentifier_struct[] { ois }, brUserInfo );
		if ( infoArray.length != 1 )
		{
			logger.warn( "Assert: txCheckIn: infoArray is not 1" );
			return null;
		}
		logger.debug( "CheckIn complete--SetUpState: " + infoArray[0].propertyInfo.currentSetUpState +
			" InWorkState: " + infoArray[0].propertyInfo.currentInWorkState );

		return infoArray[0];
	}
	
	
	/**
	 * Cancels the edit of one object; the reply is unwrapped the same way as the check-in and
	 * checkout calls.
	 */
	public brObjectInfo_struct txEditCancel( objectIdentifier_struct ois )
	throws SMException
	{
		logger.info("txEditCancel id:" + ois.identifier );

		brObjectInfo_struct[] infoArray = getServiceMgr().TxEditCancel( new objectIdentifier_struct[] { ois }, brUserInfo );
		if ( infoArray.length != 1 )
		{
			logger.warn( "Assert: txEditCancel: infoArray is not 1" );
			return null;
		}
		logger.debug("EditCancel complete -- " + " SetUpState: " + infoArray[0].propertyInfo.currentSetUpState
			+ " InWorkState: " + infoArray[0].propertyInfo.currentInWorkState);

		return infoArray[0];
	}
	
	
	/**
	 * Saves one object's info for the given class, sending it as a one-element array and returning
	 * the stored result, or null on a count mismatch.
	 */
	public brObjectInfo_struct txSaveObject( String classid, brObjectInfo_struct info )
	throws SMException
	{
		logger.info("txSaveObject id:" + info.objectId.identifier );
		
		brObjectInfo_struct[] brOI = {info};
		
		brObjectInfo_struct[] infoArray = getServiceMgr().
				TxSaveObject( classid, brOI , brUserInfo );
		if ( infoArray.length != 1 )
		{
				logger.warn( "txSaveObject: infoArray is not one" );
				return null;
		}
		logger.info( "txSaveObject Complete -- CheckInWorkState: " + 
				infoArray[0].propertyInfo.currentInWorkState );
		return infoArray[0];
	}
	
	
	/**
	 * Rolls back one object and returns its info after rollback, or null when the reply is not
	 * exactly one object.
	 */
	public brObjectInfo_struct txRollbackObject( objectIdentifier_struct ois )
	throws SMException
	{
		logger.info("txRollbackObject id:" + ois.identifier );
		
		brObjectInfo_struct[] infoArray = getServiceMgr().TxRollback( new objectIdentifier_struct[] { ois }, brUserInfo );
		if ( infoArray.length != 1 )
		{
			logger.warn( "Assert: txRollbackObject: infoArray lenght is not one" );
			return null;
		}

		logger.info("Rollback complete");

		return infoArray[0];
	}
	
	
	/**
	 * Runs rollback, edit checkout and check-in as one server transaction for a main object,
	 * always passing false for its boolean flag, and returns main-object info instead of plain
	 * object info.
	 */
	public brMainObjectInfo_struct TxRollbackAndEditCheckOutAndCheckInForMainObject
	( objectIdentifier_struct ois )
	throws SMException
	{
		logger.info("txRollbackObject id:" + ois.identifier);
		
		brMainObjectInfo_struct[] infoArray = getServiceMgr().
			TxRollbackAndEditCheckOutAndCheckInForMainObject( 
				new objectIdentifier_struct[] { ois }, false, brUserInfo );
		if ( infoArray.length != 1 )
		{
			logger.warn( "Assert: txRollbackObject: infoArray lenght is not one" );
			return null;
		}

		logger.info("Rollback MainPD complete");

		return infoArray[0];
	}
		
	
	/**
	 * Completes the edit of one object; consistency findings raise ConsistencyCheckException
	 * before the return value is looked at.
	 */
	public brObjectInfo_struct txEditComplete( objectIdentifier_struct ois )
	throws SMException, ConsistencyCheckException
	{
		logger.info("txEditComplete id:" + ois.identifier );
		
		// Out-parameter the server fills with per-object consistency results; consistencyCheck
		// reads it after the call.
		brObjectConsistencyCheckResultSequenceHolder ccHolder = new 
			brObjectConsistencyCheckResultSequenceHolder();
		brObjectInfo_struct[] infoArray = getServiceMgr().
			TxEditComplete( new objectIdentifier_struct[] { ois }, brUserInfo, ccHolder );
			
		if ( infoArray.length > 1 )
		{
			logger.error( "txEditComplete infoArray Length is " +
				infoArray.length + "  Expecting Length 1."  );
		}

		// Run before the empty-reply test so that real consistency findings are reported with
		// their details instead of the generic failure below.
		consistencyCheck( ccHolder );
		
		if (infoArray == null || infoArray.length == 0)
		{
			// An empty reply with no findings still fails, with a null result holder and the
			// object id attached.
			throw new ConsistencyCheckException(
				"TxEditComplete Failed because of invalid return data.", null, ois);
		}

		logger.info("txEditComplete Success with infoArray length=" + infoArray.length);
		
		return infoArray.length > 0 ? infoArray[0] : null;
	}
	
	
	/**
	 * Releases one object together with related objects and main process definitions in a single
	 * transaction; consistency findings and empty replies fail the same way as in txEditComplete.
	 */
	public brObjectInfo_struct txReleaseObjectsWithoutChangeNotice
	( objectIdentifier_struct objectId, objectIdentifier_struct[] relatedObjectIds, 
	brRelatedMainProcessDefinitionData_struct[] rmpds,  
	brRelatedMainProcessDefinitionData_struct[] rmpdsMirror )
	throws SMException, ConsistencyCheckException
	{
		logger.info("txReleaseObjectsWithoutChangeNotice id:" + objectId.identifier );
		
		brObjectConsistencyCheckResultSequenceHolder ccHolder = new 
			brObjectConsistencyCheckResultSequenceHolder();

		// The Java mapping of IDL sequences does not accept null arguments, so omitted optional
		// lists are sent as empty arrays.
		if ( relatedObjectIds == null )
			relatedObjectIds = new objectIdentifier_struct[0];
		if ( rmpds == null )
			rmpds = new brRelatedMainProcessDefinitionData_struct[0];
		if ( rmpdsMirror == null )
			rmpdsMirror = new brRelatedMainProcessDefinitionData_struct[0];
		// The boolean argument before the session info is always false here.
		brObjectInfo_struct[] infoArray = getServiceMgr().
			TxReleaseObjectsWithoutChangeNotice(
				new objectIdentifier_struct[] {objectId}, 
				relatedObjectIds, rmpds, rmpdsMirror, false, 
				brUserInfo, ccHolder );
			
		if ( infoArray.length > 1 )
		{
			logger.error( "txReleaseObjectsWithoutChangeNotice infoArray Length is " +
				infoArray.length + "  Expecting Length 1."  );
		}

		consistencyCheck( ccHolder );
		
		if (infoArray == null || infoArray.length == 0)
		{
			throw new ConsistencyCheckException(
				"TxReleaseObjectsWithoutChangeNotice Failed because of invalid return data.", null, objectId);
		}

		logger.info("txReleaseObjectsWithoutChangeNotice Success with infoArray Length=" + infoArray.length);
		
		return infoArray[0];
	}
	
	
	/**
	 * Needs only the session; returns the server's user-defined attribute list for user data sets.
	 */
	public brUserDefinedAttribute_struct[] txGetAttributeForUserDataSets()
	throws SMException
	{
		brUserDefinedAttribute_struct[] array = getServiceMgr().
			TxGetAttributeForUserDataSets( brUserInfo );
		
		logger.info("txGetAttributeForUserDataSets count=" + array.length);

		return array;
	}
	
	
	/**
	 * Deletes one production object; there is no return value, so failures come only as
	 * SMException.
	 */
	public void txDeleteProduction( objectIdentifier_struct objectId ) 
	throws SMException
	{
		logger.info("txDeleteProduction id:" + objectId.identifier );
		
		getServiceMgr().TxDeleteProduction( 
			new objectIdentifier_struct[] {objectId}, brUserInfo);
		
		logger.info("txDeleteProduction id: " + objectId.identifier + " Complete.");
	}
	
	
	/**
	 * Deletes one build object with the same single-element wrapping as txDeleteProduction.
	 */
	public void txDeleteBuild( objectIdentifier_struct objectId ) 
	throws SMException
	{
		logger.info("txDeleteBuild id:" + objectId.identifier);
		
		getServiceMgr().TxDeleteBuild( 
			new objectIdentifier_struct[] {objectId}, brUserInfo);
		
		logger.info("txDeleteBuild id: " + objectId.identifier + " Complete.");
	}
	
	
	/**
	 * Deletes one checked-out object; like the other deletes it reports failure only by exception.
	 */
	public void txDeleteCheckOut( objectIdentifier_struct objectId ) 
	throws SMException
	{
		logger.info("txDeleteCheckOut id:" + objectId.identifier );
		
		getServiceMgr().TxDeleteCheckOut( 
			new objectIdentifier_struct[] {objectId}, brUserInfo);
		
		logger.info("txDeleteCheckOut id: " + objectId.identifier + " Complete.");
	}
	
	
	/**
	 * Asks the server whether one build object can be deleted; quickCheckFlag is forwarded as
	 * given.
	 */
	public void txDeleteBuildConsistencyCheck
	( objectIdentifier_struct objectId, boolean quickCheckFlag ) 
	throws SMException, ConsistencyCheckException
	{
		logger.info("txDeleteBuildConsistencyCheck id:" + objectId.identifier );
		
		brObjectConsistencyCheckResult_struct[] cc = getServiceMgr().
			TxDeleteBuildConsistencyCheck( 
				new objectIdentifier_struct[] {objectId}, quickCheckFlag, brUserInfo);
		
		// The results come back as a return value, so they are wrapped in a holder to reuse
		// consistencyCheck; null or empty means no findings and the method returns normally.
		if (cc != null && cc.length > 0)
		{
			consistencyCheck( new brObjectConsistencyCheckResultSequenceHolder(cc) );
		}
		
		logger.info("txDeleteBuildConsistencyCheck id: " + objectId.identifier + " Complete.");
	}
	
	
	/**
	 * Production counterpart of txDeleteBuildConsistencyCheck with the same handling of null or
	 * empty results.
	 */
	public void txDeleteProductionConsistencyCheck
	( objectIdentifier_struct objectId, boolean quickCheckFlag ) 
	throws SMException, ConsistencyCheckException
	{
		logger.info("txDeleteProductionConsistencyCheck id:" + objectId.identifier );
		
		brObjectConsistencyCheckResult_struct[] cc = getServiceMgr().
			TxDeleteProductionConsistencyCheck( 
				new objectIdentifier_struct[] {objectId}, quickCheckFlag, brUserInfo);
				
		if (cc != null && cc.length > 0)
		{
			consistencyCheck( new brObjectConsistencyCheckResultSequenceHolder(cc) );
		}
		
		logger.info("txDeleteProductionConsistencyCheck id: " + objectId.identifier + " Complete.");
	}
	
	
	/**
	 * Returns the recipe parameters for one recipe; the result may be null, and the log count is
	 * then 0.
	 */
	public brRecipeParameterData_struct[] txGetRecipeParametersForRecipe(
		String searchKey, objectIdentifier_struct recipe )
	throws SMException
	{
		logger.info("txGetRecipeParametersForRecipe id:" + recipe.identifier );
		
		brRecipeParameterData_struct[] result = getServiceMgr().
			TxGetRecipeParametersForRecipe( searchKey, recipe, brUserInfo );
		
		int resultCount = 0;
		if (result != null)
		{
			resultCount = result.length;
		}
		
		logger.info("txGetRecipeParametersForRecipe id: " + recipe.identifier + 
		" Complete.  Return Count: " + resultCount);
		
		return result;
	}
	
	
	/**
	 * Same as txGetRecipeParametersForRecipe but keyed by an equipment identifier.
	 */
	public brRecipeParameterData_struct[] txGetRecipeParametersForEquipment(
		String searchKey, objectIdentifier_struct equipment )
	throws SMException
	{
		logger.info("txGetRecipeParametersForEquipment id:" + equipment.identifier );
		
		brRecipeParameterData_struct[] result = getServiceMgr().
			TxGetRecipeParametersForEquipment( searchKey, equipment, brUserInfo );
		
		int resultCount = 0;
		if (result != null)
		{
			resultCount = result.length;
		}
		
		logger.info("txGetRecipeParametersForEquipment id: " + equipment.identifier + 
		" Complete.  Return Count: " + resultCount);
		
		return result;
	}
	
	
	/**
	 * Walks every object's result list and logs each finding before throwing once, so all findings
	 * reach the log; an object entry with an empty inner list does not count as a failure.
	 */
	private void consistencyCheck( brObjectConsistencyCheckResultSequenceHolder ccHolder )
	throws ConsistencyCheckException
	{
		// any reported consistency check result counts as a failure
		boolean good = true;
		for ( int i = 0; i < ccHolder.value.length; i++ )
		{
			brObjectConsistencyCheckResult_struct result = ccHolder.value[i];
			brConsistencyCheckResult_struct[] ccArray = result.consistencyCheckResults;
			for ( int j = 0; j < ccArray.length; j++ )
			{
				good = false;
				brConsistencyCheckResult_struct cc = ccArray[j];
				logger.info("ConsistencyCheck id: " + result.objectId.identifier + " code: " + cc.consistencyCheckCode +
					" message: " + cc.consistencyCheckMessage );
			}
		}
		// For two objects where the first has no findings and the second has two, two lines are
		// logged and one exception carrying the whole holder is thrown.
		if ( !good )
			throw new ConsistencyCheckException( "Failed consistency check.", ccHolder, null );
	}

	
	/**
	 * Forwards the main process definition id, product id and mirror flag and returns the flow
	 * report unchanged.
	 */
	public brFlowReport2_struct txGetProcessFlowReport2(
		String mainProcessDefinitionId, String productId, boolean mirrorFlag)
	throws SMException
	{
		logger.debug("txGetProcessFlowReport2 Started for MainPD: " + 
		mainProcessDefinitionId + "  Product: " + productId);
		
		brFlowReport2_struct fr = getServiceMgr().
			TxGetProcessFlowReport2
			( mainProcessDefinitionId, productId, mirrorFlag, brUserInfo );
		
		logger.debug("txGetProcessFlowReport2 Completed.");
		
		return fr;
	}
	
	
	/**
	 * Builds release-log criteria for one class id, returning at most hits entries.
	 */
	public brLogInfo_struct[] txGetReleaseLog(String classId, int hits)
	throws SMException
	{
		logger.debug("txGetReleaseLog classID: " + classId );
		
		// A single field criterion whose only value is classId.
		brFieldSearchCriterias_struct[] fieldCriteria
			= new brFieldSearchCriterias_struct[]
				{ new brFieldSearchCriterias_struct(false, "", new String[] {classId} ) };
		
		brSearchCriteria_struct searchCriteria = new brSearchCriteria_struct();
		// fieldORFlag false combines field criteria with AND; numOfObjects caps the reply at hits
		// entries.
		searchCriteria.allObjectsRetrieved = false;
		searchCriteria.fieldORFlag = false;
		searchCriteria.fields = fieldCriteria;
		searchCriteria.numOfObjects = hits;
		IntHolder numObjects = new IntHolder();
		
		// Set the rest of the search criteria to an empty array 
		searchCriteria.mandatorySearchFields = new brFieldSearchCriterias_struct[0];
		searchCriteria.userDataSetFields = new brFieldSearchCriterias_struct[0];
		
		
		brLogInfo_struct[] brInfoArray = getServiceMgr().TxGetReleaseLog
			( searchCriteria, brUserInfo, numObjects);
		
		logger.debug("txGetReleaseLog completed with return count=" + brInfoArray.length);
		
		return brInfoArray;
	}
	
	
	/**
	 * The caller must supply fully populated criteria; no array fields are defaulted here, unlike
	 * the classId overload.
	 */
	public brLogInfo_struct[] txGetReleaseLog( brSearchCriteria_struct searchCriteria )
	throws SMException
	{
		logger.debug("txGetReleaseLog by SearchCriteria");
		
		// Filled by the server with a count; this method does not read it.
		IntHolder numObjects = new IntHolder();
		
		brLogInfo_struct[] brInfoArray = getServiceMgr().TxGetReleaseLog
				( searchCriteria, brUserInfo, numObjects);
		
		logger.info("txGetReleaseLog completed with return count=" + brInfoArray.length);

		return brInfoArray;
	}
	
	
	/**
	 * Results come back only through the three holders the caller passes; the first boolean
	 * argument is always true.
	 */
	public void txGetRelatedMainProcessDefinitionIdsByModuleProcessDefinitions
	( objectIdentifier_struct[] moduleIDs, 
	brRelatedMainProcessDefinitionDataSequenceHolder relatedMainPDs, 
	brRelatedMainProcessDefinitionDataSequenceHolder relatedMainPDsMirror, 
	brRelatedMainProcessDefinitionDataSequenceHolder relatedMainPDsMirrorObjrefMirror )
	throws SMException
	{
		logger.debug("txGetRelatedMainProcessDefinitionIdsByModuleProcessDefinitions Called.");
		
		// A null holder is replaced by a local one so the call can still marshal, but what the
		// server puts there is not visible to the caller.
		if (relatedMainPDs == null)
		{
			relatedMainPDs = 
				new brRelatedMainProcessDefinitionDataSequenceHolder();
		}

		if (relatedMainPDsMirror == null)
		{
			relatedMainPDsMirror = 
				new brRelatedMainProcessDefinitionDataSequenceHolder();
		}

		if (relatedMainPDsMirrorObjrefMirror == null)
		{
			relatedMainPDsMirrorObjrefMirror = 
				new brRelatedMainProcessDefinitionDataSequenceHolder();
		}
		
		getServiceMgr().
			TxGetRelatedMainProcessDefinitionIdsByModuleProcessDefinitions
			( moduleIDs, true, brUserInfo, relatedMainPDs, relatedMainPDsMirror, 
			relatedMainPDsMirrorObjrefMirror );
		
		// Reads all three holders after the call, which relies on the server having filled each
		// value.
		logger.debug("txGetRelatedMainProcessDefinitionIdsByModuleProcessDefinitions. " + 
		"MainPD Count: " + relatedMainPDs.value.length + " MainPD Mirror Count: " +
		relatedMainPDsMirror.value.length + " MainPD Mirror ObjRef Count: " +
		relatedMainPDsMirrorObjrefMirror.value.length);
	}
		
	
	/**
	 * Returns the server's operation differences for the given objects; the result may be null,
	 * which is only logged.
	 */
	public brRelatedOperationData_struct[] txGetModuleDifferences
	( objectIdentifier_struct[] objectIds)
	throws SMException
	{
		logger.debug("txGetModuleDifferences Called.");

		brRelatedOperationData_struct[] relatedData
			= getServiceMgr().
				TxGetModuleDifferences(objectIds, brUserInfo);
		
		if (relatedData != null)
		{
			logger.debug("txGetModuleDifferences Returned " + relatedData.length + 
				" records.");
		}
		else
		{
			logger.debug("txGetModuleDifferences Returned null.");
		}

		
		return relatedData;
	}
	
	
	/**
	 * Forwards the class and object ids with the obsolete flag and returns the combined release
	 * report.
	 */
	public brAllRelatedReleaseReportInfo_struct txGetAllRelatedReleaseReportWithoutChangeNotice
	( brClassObjectId_struct[] classObjectIds, boolean withObsoleteFlag )
	throws SMException
	{
		logger.debug("txGetAllRelatedReleaseReportWithoutChangeNotice Called.");
		
		brAllRelatedReleaseReportInfo_struct relatedData 
			= getServiceMgr().
				TxGetAllRelatedReleaseReportWithoutChangeNotice
				(classObjectIds, withObsoleteFlag, brUserInfo);
			
		logger.debug("txGetAllRelatedReleaseReportWithoutChangeNotice Returned.");		

		return relatedData;
	}
	
	
	/**
	 * Saves, completes and checks in several objects in one transaction; consistency results are
	 * left in the caller's holder and not checked here, unlike txEditComplete.
	 */
	public brObjectInfo_struct[] TxSaveAndEditCompleteAndCheckIn
	( String classId, brObjectInfo_struct[] objectInfos,
	brObjectConsistencyCheckResultSequenceHolder consistencyErrors)
	throws SMException
	{
		logger.debug("TxSaveAndEditCompleteAndCheckIn Called for Class " + classId + 
			" (Object Count = " + objectInfos.length + ")");

		brObjectInfo_struct[] data = 
			getServiceMgr().TxSaveAndEditCompleteAndCheckIn
				(classId, objectInfos, brUserInfo, consistencyErrors);

		logger.debug("TxSaveAndEditCompleteAndCheckIn Returned.");
		
		return data;
	}
	
	/**
	 * Single-object form; an empty reply makes data[0] throw ArrayIndexOutOfBoundsException
	 * instead of returning null as the other single-object wrappers do.
	 */
	public brObjectInfo_struct TxSaveAndEditCompleteAndCheckIn
	( String classId, brObjectInfo_struct objectInfo,
	brObjectConsistencyCheckResultSequenceHolder consistencyErrors)
	throws SMException
	{
		logger.debug("TxSaveAndEditCompleteAndCheckIn Called for Class " + classId + 
			" and Object " + objectInfo.objectId);

		brObjectInfo_struct[] data = 
			getServiceMgr().TxSaveAndEditCompleteAndCheckIn
				(classId, new brObjectInfo_struct[] { objectInfo }, brUserInfo, consistencyErrors);

		logger.debug("TxSaveAndEditCompleteAndCheckIn Returned.");
		
		return data[0];
	}
	
	
	/**
	 * Called by logon; narrow checks that the inherited getObj() result supports the
	 * BRServiceManager interface and fails with a CORBA exception if it does not.
	 */
	private void corbaConnect() 
	throws Exception
	{
		logger.info( "Attempting Connection with SM..." );
		brServiceMgr = BRServiceManagerHelper.narrow( getObj() );
		logger.info( "Connection with SM Completed Successfully." );
	}


	/**
	 * Clearing the reference after the inherited corbaDisconnect makes getServiceMgr throw and
	 * isConnected return false until logon reconnects; brUserInfo is left as it was.
	 */
	public void disconnect()
	{
		corbaDisconnect();
		brServiceMgr = null;
	}
	
	
	/**
	 * Reads the client settings values the server keeps, returned as a plain string array.
	 */
	public String[] getSMClientIniValues() throws SMException
	{
		String[] iniValues = getServiceMgr().TxGetAttributeForSMClient();
		logger.info("Successfully got smclient.ini values");
		return iniValues;
	}
}
