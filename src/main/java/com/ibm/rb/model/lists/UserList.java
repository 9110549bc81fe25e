/*
 * Holds users with class type User.CLASS_TYPE, with lookup by id and an alphabetical list of user
 * identifiers. addUser adds without calling checkType.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.User;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserList extends RBObjectList
{
	public UserList( RouteBuildModel rbModel )
	{
		super( rbModel, User.CLASS_TYPE );
	}

	public UserList()
	{
		// Used by createEmptyList via reflection
	}

	protected boolean checkType( RBObject rbo )
	{
		return rbo instanceof User;
	}

	public void addUser( User user )
	{
		list.add( user );
	}

	public int getUserCount()
	{
		return list.size();
	}

	public User getUser( int index )
	{
		return (User)list.get( index );
	}

	/**
	 * Compares the given id with getID of each user in order and returns the first match or null.
	 */
	public User findUser( String userId )
	{
		for ( int i = 0; i < getUserCount(); i++ )
			if ( getUser( i ).getID().equals( userId ) )
				return getUser( i );
		return null;
	}

	/**
	 * Names come from getIdentifier and are sorted ignoring case; the log line records the user
	 * count and the size of the names list.
	 */
	public String[] getAllUserNames() throws SMException
	{
		ArrayList list = new ArrayList( getUserCount() );
		for ( int i = 0; i < getUserCount(); i++ )
		{
			User u = getUser( i );
			list.add( u.getIdentifier() );
		}
		Collections.sort( list, new Comparator()
		{
			public int compare( Object o1, Object o2 )
			{
				return ( (String)o1 ).compareToIgnoreCase( (String)o2 );
			}
		} );
		logger.info(
				( new StringBuffer() ).append( "Retreived Users total=" ).append( getUserCount() )
						.append( " inList=" ).append( list.size() ).toString() );

		return (String[])list.toArray( new String[ list.size() ] );
	}
}
