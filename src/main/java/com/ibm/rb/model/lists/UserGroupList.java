/*
 * Holds user groups with class type UserGroup.CLASS_TYPE, with lookup by id and an alphabetical
 * list of group identifiers. addUserGroup adds without calling checkType.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.UserGroup;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserGroupList extends RBObjectList
{
	public UserGroupList( RouteBuildModel rbModel )
	{
		super( rbModel, UserGroup.CLASS_TYPE );
	}

	public UserGroupList()
	{
		// Used by createEmptyList via reflection
	}

	protected boolean checkType( RBObject rbo )
	{
		return rbo instanceof UserGroup;
	}

	public void addUserGroup( UserGroup userGroup )
	{
		list.add( userGroup );
	}

	public int getUserGroupCount()
	{
		return list.size();
	}

	public UserGroup getUserGroup( int index )
	{
		return (UserGroup)list.get( index );
	}

	/**
	 * Matches on getID, not on getIdentifier as the names list uses; returns the first match or
	 * null.
	 */
	public UserGroup findUserGroup( String userGroupId )
	{
		for ( int i = 0; i < getUserGroupCount(); i++ )
			if ( getUserGroup( i ).getID().equals( userGroupId ) )
				return getUserGroup( i );
		return null;
	}

	/**
	 * Identifiers are sorted ignoring case, so "admin" and "Admin" sort next to each other. The
	 * log line records the group count and how many names went into the list.
	 */
	public String[] getAllUserGroupNames() throws SMException
	{
		ArrayList list = new ArrayList( getUserGroupCount() );
		for ( int i = 0; i < getUserGroupCount(); i++ )
		{
			UserGroup u = getUserGroup( i );
			list.add( u.getIdentifier() );
		}
		Collections.sort( list, new Comparator()
		{
			public int compare( Object o1, Object o2 )
			{
				return ( (String)o1 ).compareToIgnoreCase( (String)o2 );
			}
		} );
		logger.info(( new StringBuffer() ).append( "Retreived UserGroups total=" ).append(
				getUserGroupCount() ).append( " inList=" ).append( list.size() ).toString() );

		return (String[])list.toArray( new String[ list.size() ] );
	}
}
