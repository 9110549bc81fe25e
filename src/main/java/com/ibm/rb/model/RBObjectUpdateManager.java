package com.ibm.rb.model;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Tracks objects in four sets: checked out, dirty (saved by saveAllDirty), failed (consistency
 * check) and created (deleted, not recovered, by recover). HashSet membership depends on SMObject
 * equals and hashCode.
 */
public class RBObjectUpdateManager
{
	private HashSet checkOutSet = new HashSet();
	private HashSet dirtySet = new HashSet();
	private HashSet failedSet = new HashSet();
	private HashSet createdSet = new HashSet();

	private String taskName;
	private String commentMarker;

	private static Logger logger = Logger.getLogger( "UPDMAN" );

	public RBObjectUpdateManager( String taskName )
	{
		this.taskName = taskName;
	}

	public void setTaskName( String taskName )
	{
		this.taskName = taskName;
	}



	//Generated one when needed
	public String getCommentMarker()
	{
		// One marker is shared by every save and recover until clearCommentMarker() is called.
		if(commentMarker == null)
			commentMarker = SMObject.generateRandomMarker();
		return commentMarker;
	}


	public void clearCommentMarker(  )
	{
		commentMarker = null;
	}


	/**
 	 * Check out an object unless it is already checked out.
	 * Returns true if the object was actually checked out, and false
	 * if it was already checked out.
 	 */
	public boolean checkOut( SMObject smo ) throws SMException
	{
		if( !isCheckedOut( smo ) )
		{
			smo.editCheckOut();
			// Tracked only after editCheckOut() returns, so a failed checkout leaves nothing to
			// recover.
			checkOutSet.add( smo );
			logger.debug( "Checkout - " + smo.getIdentifier() );
			return true;
		}
		return false;
	}

	/**
	 * Mark an object as modified, so that it gets saved.
	 */
	public void markDirty( SMObject smo )
	{
		// Without enabled assertions, an object that was never checked out is still added and
		// later saved.
		assert (checkOutSet.contains( smo )) : "Must check out an object before markDirty()";
		dirtySet.add( smo );
		logger.debug( "MarkDirty - " + smo.getIdentifier() );
	}

	public boolean hasChangesToSave()
	{
		return !dirtySet.isEmpty();
	}

	public boolean hasCheckedObjects()
	{
		return !checkOutSet.isEmpty();
	}

	public boolean hasFailedObjects()
	{
		return !failedSet.isEmpty();
	}

	/**
 	 * Create a copy of the object under a new identifier; the copy is
 	 * tracked as checked out, dirty and created.
 	 */
	public SMObject createSMCopy( SMObject parent, String targetIdentifier ) throws SMException
	{
		SMObject smo = parent.createSMCopy( targetIdentifier );
		logger.debug( "createSMCopy - " + targetIdentifier );
		// Must come before markDirty(), whose assertion expects the object to be checked out.
		checkOutSet.add( smo );
		markDirty( smo );
		markCreated( smo );

		return smo;
	}

	/**
 	 * Save the object.
 	 */
	public void save( SMObject smo, boolean targetReleased, String releaseType ) throws SMException, ConsistencyCheckException
	{
		boolean saveError = false;
		try
		{
			// Read before saving, because after saveAndRelease() the object exists and a new
			// object could no longer be told apart.
			boolean objectNotExisting = !smo.isExisting();

			smo.saveAndRelease( taskName, targetReleased, releaseType, getCommentMarker() );

			// A successful retry clears an earlier failure.
			failedSet.remove( smo );

			if( objectNotExisting )
				markCreated( smo );

			logger.debug( "SaveAndRelease - " + smo.getIdentifier() );

		}
		catch(ConsistencyCheckException cce)
		{
			// After this, the finally block leaves the object tracked only as failed, which
			// saveAllFailed() relies on.
			markFailed( smo );
			throw cce;
		}
		catch(SMException sme)
		{
			saveError = smo.isCheckedOut();
			throw sme;
		}
		finally
		{
			// Skipped for an SMException that leaves the object checked out, so such an object
			// stays in the dirty and checked-out sets and a later save or cleanUp() can still
			// handle it.
			if( !saveError )
			{
				dirtySet.remove( smo );
				checkOutSet.remove( smo );
			}
		}
	}

	/**
 	 * Recover/delete a single object.
 	 */
	public void recover( SMObject smo ) throws SMException
	{
		//If the object was created, then delete it.  Otherwise, recover it.
		if( isCreated( smo ) )
		{
			logger.debug( "Recover (delete) - " + smo.getIdentifier() );
			try
			{
				smo.deleteObject( false );
			}
			catch( ConsistencyCheckException e )
			{
				// Wrapped as unchecked because recover() declares only SMException.
				throw new RuntimeException( "Delete newly created object failed consistency check", e );
			}

			createdSet.remove( smo );
		}
		else
		{
			logger.debug( "Recover - " + smo.getIdentifier() );
			smo.recoverObject( taskName, getCommentMarker() );
		}

		// Not reached when deleteObject() or recoverObject() throws, so the object stays tracked
		// as before.
		dirtySet.remove( smo );
		checkOutSet.remove( smo );
		failedSet.remove( smo );
	}

	/**
	 * Save all dirty objects, returning a list of ConsistencyCheckException
	 * if any.
	 */
	public ArrayList saveAllDirty( TaskMonitor monitor, boolean targetReleased, String releaseType ) throws SMException
	{
		logger.debug( "SaveAllDirty size=" + dirtySet.size() );
		if( monitor != null ) monitor.taskMessage( "Saving Modified Objects" );

		ArrayList cceList = new ArrayList();

		// Works on a copy because save() removes each object from dirtySet, which would break a
		// live iterator.
		ArrayList tmp = new ArrayList( dirtySet );
		int n = tmp.size();
		int c = 0;

		Iterator iter = tmp.iterator();

		while( iter.hasNext() )
		{
			SMObject smo = (SMObject)iter.next();
			if( monitor != null )
			{
				monitor.taskMessage( smo.getIdentifier() );
				c++;
				monitor.taskRunning( c, n, false );
			}

			try
			{
				save( smo, targetReleased, releaseType );
			}
			catch(ConsistencyCheckException cce)
			{
				// A consistency failure is collected and the loop goes on; an SMException stops
				// the rest of the saves.
				cceList.add( cce );
			}
		}
		return cceList;
	}


	public void setCNForDirty( objectIdentifier_struct cn ) throws SMException
	{

		Iterator iter = dirtySet.iterator();
		while( iter.hasNext() )
		{
			SMObject smo = (SMObject)iter.next();
			smo.setChangeNotice( cn );
		}
	}


	/**
	 * Save all failed objects, returning a list of ConsistencyCheckException
	 * if any.
	 * NOTE: After this method completes, the failed objects are no
	 * longer checked out, de facto.  They have all been either saved OK or
	 * released due to consistency check failure, which is the equivalent
	 * of a "recover" processing in some cases.
	 */
	public ArrayList saveAllFailed( TaskMonitor monitor, boolean targetReleased, String releaseType ) throws SMException
	{
		logger.debug( "saveAllFailed size=" + failedSet.size() );
		if( monitor != null ) monitor.taskMessage( "Saving Failed Objects" );

		ArrayList cceList = new ArrayList();

		// Works on a copy because a successful save() removes the object from failedSet.
		ArrayList tmp = new ArrayList( failedSet );
		int n = tmp.size();
		int c = 0;

		Iterator iter = tmp.iterator();

		while( iter.hasNext() )
		{
			SMObject smo = (SMObject)iter.next();
			if( monitor != null )
			{
				monitor.taskMessage( smo.getIdentifier() );
				c++;
				monitor.taskRunning( c, n, false );
			}

			try
			{
				save( smo, targetReleased, releaseType );
			}
			catch(ConsistencyCheckException cce)
			{
				cceList.add( cce );
			}
		}
		return cceList;
	}

	/**
	 * Recover all the checked out objects.  Failed objects are skipped
	 * unless includeFailed is set, in which case all failed objects are
	 * recovered as well.
	 */
	public void cleanUp( TaskMonitor monitor, boolean includeFailed ) throws SMException
	{
		logger.debug( "CleanUp checkout size=" + checkOutSet.size() + " dirtySize=" + dirtySet.size() );

		ArrayList tmp = new ArrayList( checkOutSet );
		int n = tmp.size();

		if (monitor != null)
		{
			monitor.ignoreCancel(true);

			// no progress bar in single object mode
			if (n > 1)
				monitor.taskRunning(0, n, false);
		}

		int i = 0;
		Iterator iter = tmp.iterator();
		while( iter.hasNext() )
		{
			SMObject smo = (SMObject)iter.next();
			if (monitor != null)
			{
				if (n > 1)
				{
					monitor.taskMessage(smo.getIdentifier());
					monitor.taskRunning(++i, n, false);
				}
				else
				{
					monitor.taskStarted(smo.getIdentifier());
				}
			}
			// Without includeFailed, checked-out objects that failed are left checked out.
			if( includeFailed || !isFailed( smo ) )
			{
				recover( smo );
			}
		}
		// Also recovers failed objects that are no longer checked out; objects already recovered
		// in the first pass are out of failedSet, so none is recovered twice.
		if( includeFailed )
		{
			tmp = new ArrayList( failedSet );
			iter = tmp.iterator();
			while( iter.hasNext() )
			{
				SMObject smo = (SMObject)iter.next();
				recover( smo );
			}
		}
	}

	// Like cleanUp(), but without includeFailed only the failed checked out objects are recovered
	public void cleanUpYDD( TaskMonitor monitor, boolean includeFailed ) throws SMException
	{
		logger.debug( "CleanUp checkout size=" + checkOutSet.size() + " dirtySize=" + dirtySet.size() );

		ArrayList tmp = new ArrayList( checkOutSet );
		int n = tmp.size();

		if (monitor != null)
		{
			monitor.ignoreCancel(true);

			if (n > 1)
				monitor.taskRunning(0, n, false);
		}

		int i = 0;
		Iterator iter = tmp.iterator();
		while( iter.hasNext() )
		{
			SMObject smo = (SMObject)iter.next();
			if (monitor != null)
			{
				if (n > 1)
				{
					monitor.taskMessage(smo.getIdentifier());
					monitor.taskRunning(++i, n, false);
				}
				else
				{
					monitor.taskStarted(smo.getIdentifier());
				}
			}
			// The reverse of cleanUp(): without includeFailed, only the failed checked-out objects
			// are recovered.
			if( includeFailed || isFailed( smo ) )
			{
				recover( smo );
			}
		}
		
		if( includeFailed )
		{
			tmp = new ArrayList( failedSet );
			iter = tmp.iterator();
			while( iter.hasNext() )
			{
				SMObject smo = (SMObject)iter.next();
				recover( smo );
			}
		}
	}



	private void markFailed( SMObject smo )
	{
		logger.debug( "MarkFailed - " + smo.getIdentifier() );
		failedSet.add( smo );
	}

	private void markCreated( SMObject smo )
	{
		logger.debug( "MarkCreated - " + smo.getIdentifier() );
		createdSet.add( smo );
	}

	public boolean isFailed( SMObject smo )
	{
		return failedSet.contains( smo );
	}

	public boolean isCheckedOut( SMObject smo )
	{
		return checkOutSet.contains( smo );
	}

	public boolean isDirty( SMObject smo )
	{
		return dirtySet.contains( smo );
	}

	public boolean isCreated( SMObject smo )
	{
		return createdSet.contains( smo );
	}
}
