package com.ibm.rb.client;

import com.ibm.rb.model.ClassType;
import com.ibm.siview.sm.SMException;

import java.util.HashMap;

/**
 * The limits that the setup-manager server hands to its clients (its smclient.ini), read once
 * after logon. Each value comes as a "KEY=VALUE" string:
 * ObjectNameLength.CLASSID (CLASSID as in ClassType.smClassID, e.g. PC03), ObjectVersionLength,
 * ERNamespaceLength, and ListLength.KIND (KIND product, productgroup or technology: the most
 * logical recipes a process definition may hold in that association).
 * A length that the server does not give is -1.
 */
public class SMClientIniValues
{
  private SMClientIniValues() {}

  public static final String KEY_OBJECT_NAME_LENGTH = "ObjectNameLength.";
  public static final String KEY_OBJECT_VERSION_LENGTH = "ObjectVersionLength";
  public static final String KEY_ER_NAMESPACE_LENGTH = "ERNamespaceLength";
  public static final String KEY_LIST_LENGTH = "ListLength.";

  private static HashMap values = new HashMap();

  /** Read the values from the server.
   * @throws SMException
   */
  public static void initialize()
  throws SMException
  {
    setValues(RBSystem.getSMConnection().getSMClientIniValues());
  }

  public static void setValues(String[] iniValues)
  {
    final HashMap m = new HashMap();
    for ( int i = 0; iniValues != null && i < iniValues.length; i++ )
    {
      final int eq = iniValues[i].indexOf('=');
      if ( eq > 0 )
      {
        m.put(iniValues[i].substring(0, eq).trim(), iniValues[i].substring(eq + 1).trim());
      }
    }
    values = m;
  }

  private static int getLength(String key)
  {
    final String s = (String) values.get(key);
    try
    {
      return (s != null) ? Integer.parseInt(s) : -1;
    }
    catch ( NumberFormatException e )
    {
      return -1;
    }
  }

  public static int getObjectNameLength(ClassType ct)
  {
    return getLength(KEY_OBJECT_NAME_LENGTH + ct.smClassID);
  }

  public static int getObjectVersionLength()
  {
    return getLength(KEY_OBJECT_VERSION_LENGTH);
  }

  public static int getERNsLength()
  {
    return getLength(KEY_ER_NAMESPACE_LENGTH);
  }

  public static int getListLength(String kind)
  {
    return getLength(KEY_LIST_LENGTH + kind);
  }
}
