/*
 * Base for model objects bound to a RouteBuildModel, supplying neutral defaults that subclasses
 * override: no children, an empty identifier and no backing SMObject. Status queries delegate to
 * the SMObject from getSMObject when a subclass supplies one, otherwise they return fixed answers.
 * toString and the nested TypeConverter both use getIdentifier, so an object's text form comes
 * from the subclass identifier.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;

import org.apache.log4j.Logger;

public abstract class RBObject implements Comparable
{
	protected static Logger logger = Logger.getLogger( "RBObject" );
	public static final RBTreeNodeFilter DEFAULT_TREENODE_FILTER = new RBTreeNodeFilter();
	public static final TypeConverter TYPE_CONVERTER = new RBObject.TypeConverter();

	private RouteBuildModel rbModel;

	//Must call setRouteBuildModel() before use.
	protected RBObject()
	{
	}

	public RBObject( RouteBuildModel rbModel )
	{
		// The assert runs only with assertions enabled; otherwise a null model is stored and
		// getSMConnection throws a NullPointerException later.
		assert rbModel != null;
		this.rbModel = rbModel;
	}

	protected void setRouteBuildModel( RouteBuildModel rbm )
	{
		rbModel = rbm;
	}

	protected SMConnection getSMConnection()
	{
		return rbModel.getSMConnection();
	}

	public RouteBuildModel getRouteBuildModel()
	{
		return rbModel;
	}

	public String displayString()
	{
		return toString();
	}

	public String toString()
	{
		return getIdentifier();
	}

	public void appendTo( StringBuffer buf ) throws SMException
	{
	}

	public RBObject[] getChildren( RBTreeNodeFilter filter ) throws SMException
	{
		return new RBObject[] {};
	}

	public RBObject[] getChildren() throws SMException
	{
		// Subclasses need to override only the filtered overload; this one passes the shared
		// default filter.
		return getChildren( DEFAULT_TREENODE_FILTER );
	}

	public boolean canHaveChildren( RBTreeNodeFilter filter )
	{
		return false;
	}

	public void clearData()
	{
	}

	public String getIdentifier()
	{
		return "";
	}

	//False when there is no SMObject behind this object.
	public boolean hasObjInfo()
	{
		SMObject smo = getSMObject();
		if(smo != null)
			return smo.hasObjInfo();
		return false;
	}

 	//Same as hasObjInfo() unless a subclass overrides it.
 	public boolean hasStatusInfo()
	{
		return hasObjInfo();
	}

	public boolean isExisting()
	{
		SMObject smo = getSMObject();
		if(smo != null)
			return smo.isExisting();
		// With no SMObject, an object counts as existing, even though hasObjInfo reports false.
		return true;
	}

	public SMObject getSMObject()
	{
		return null;
	}

	public String getInWorkState() throws SMException
	{
		SMObject smo = getSMObject();
		return (smo != null) ? smo.getInWorkState() : null;
	}

	public String getSetupState() throws SMException
	{
		SMObject smo = getSMObject();
		return (smo != null) ? smo.getSetupState() : null;
	}

	public int compareTo( Object obj )
	{
		// Sorting a subclass that does not override compareTo throws here.
		throw new RuntimeException( "Subclass must implement 'compareTo()' to use this object as a Comparable" );
	}

	public static class TypeConverter implements com.ibm.rb.util.conversion.TypeConverter
	{
		public Object parse( String value )
		{
			// Conversion works one way only: any input text parses to an empty string.
			return "";
		}

		public String format( Object value )
		{
			return (value instanceof RBObject) ? ((RBObject)value).getIdentifier() : "";
		}

		public String displayFormat( Object value )
		{
			return (value instanceof RBObject) ? ((RBObject)value).displayString() : "";
		}

		public boolean isValid( char c )
		{
			return true;
		}
	}
}
