package com.ibm.rb.chrt.productidcreation.model;

import java.util.ArrayList;

/**
 * A exception to throw for any reticle conflict cases.  There are a 
 * few scenarios that need to be handled when saving reticles or reticle
 * groups coming from a csv.
 */
public class ReticleConflictException extends Exception
{
	/** the message */
	public String msg;
	
	public ArrayList relatedObjects = null ;
	public String reticleId ;
	
	public ArrayList relatedReticleSetObjects = null ;
	
	public String reticleGroupId ;
	
	public ArrayList relatedObjectsForSMReticleGroupId = null ;
	public ArrayList relatedReticleSetObjectsForSMReticleGroupId = null ;
	public String reticleGroupIdSM ;
	
	
	/**
	 * ReticleConflictException constructor comment.  An empty constructor
	 */
	public ReticleConflictException()
	{
	}

	/**
	 * ReticleConflictException constructor comment.
	 * @param errMsg java.lang.String
	 */
	public ReticleConflictException(String errMsg)
	{
		msg = errMsg;
	}

	
	/**
	 * The list only shapes the message; neither reticleIdentifier nor relatedObjects is stored in
	 * the fields. errMsg must not be null, since StringBuffer rejects it. For example, "Conflict"
	 * with [A, B] gives "Conflict\nObjects related to this ReticleGroup are <A , B>.". A null or
	 * empty list leaves msg as errMsg alone.
	 */
	public ReticleConflictException(String reticleIdentifier, ArrayList relatedObjects, String errMsg)
	{
		StringBuffer errMessage = new StringBuffer(errMsg);

		if ( relatedObjects != null && relatedObjects.size() > 0)
		{
    		errMessage.append("\nObjects related to this ReticleGroup are <");
    		for( int i = 0 ; i < relatedObjects.size(); i++)
    		{
    			errMessage.append("" + relatedObjects.get(i) + (i < relatedObjects.size()-1 ? " , ":"") );
    		}
       		errMessage.append(">.");
		}
		msg = 	errMessage.toString();
		
	}
	
	/**
	 * Set msg component properties.
	 */
	public void setMessage(String errMsg)
	{
		msg = errMsg;
	}
	
	/**
	 * Return msg component properties.
	 */
	public String getMessage()
	{
		// Overrides Throwable's message with msg, so toString and stack traces show it. It is null
		// after the no-argument constructor.
		return msg;
	}
	
	/**
	 * Convenience method that will take the relatedObjects
	 * list and return an appropriate message
	 */
	public String getRelatedObjectsMessage()
	{
		// relatedObjects must be set first, or this throws NullPointerException. Every entry, the
		// last included, is followed by " , ". For example, [A, B] gives "ReticleGroup <G> is used
		// in objects <A , B , >.".
		StringBuffer errorString = new StringBuffer("ReticleGroup <"+ reticleGroupId + "> is used in objects <");
		for ( int i = 0 ; i < relatedObjects.size() ; i++)
		{
			errorString.append(relatedObjects.get(i)+" , ");
		}
		errorString.append(">.");
		return errorString.toString();
	}
	
	/**
	 * Convenience method that will take the relatedReticleSetObjects
	 * list and return an appropriate message
	 */
	public String getRelatedReticleSetMessage()
	{
		// Same format as above, over relatedReticleSetObjects, which must not be null.
		StringBuffer errorString = new StringBuffer("ReticleGroup <"+ reticleGroupId + "> is used in ReticleSets <");
		for ( int i = 0 ; i < relatedReticleSetObjects.size() ; i++)
		{
			errorString.append(relatedReticleSetObjects.get(i) + " , ");
		}
		errorString.append(">.");
		return errorString.toString();
	}
	
	/**
	 * Convenience method that will take the relatedObjectsForSMReticleGroupId
	 * list and return an appropriate message
	 */
	public String getRelatedObjectsForSMReticleGroupMessage()
	{
		// Same format, over relatedObjectsForSMReticleGroupId, which must not be null.
		StringBuffer errorString = new StringBuffer("ReticleGroup <"+ reticleGroupIdSM + "> is used in objects <");
		for ( int i = 0 ; i < relatedObjectsForSMReticleGroupId.size() ; i++)
		{
			errorString.append(relatedObjectsForSMReticleGroupId.get(i)+" , ");
		}
		errorString.append(">.");
		return errorString.toString();
	}
	
	
	/**
	 * Convenience method that will take the relatedReticleSetObjectsForSMReticleGroupId
	 * list and return an appropriate message
	 */
	public String getRelatedReticleSetForSMReticleGroupMessage()
	{
		// Same format, over relatedReticleSetObjectsForSMReticleGroupId, which must not be null.
		StringBuffer errorString = new StringBuffer("ReticleGroup <"+ reticleGroupIdSM + "> is used in ReticleSets <");
		for ( int i = 0 ; i < relatedReticleSetObjectsForSMReticleGroupId.size() ; i++)
		{
			errorString.append(relatedReticleSetObjectsForSMReticleGroupId.get(i) + " , ");
		}
		errorString.append(">.");
		return errorString.toString();
	}
}
