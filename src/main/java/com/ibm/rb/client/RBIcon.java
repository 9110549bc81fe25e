/*
 * Chooses and supplies the small images the client shows for route-build objects.
 * returnProperSMIcon maps an object's mirror flag, setup state and in-work state to one of the
 * cached icons. getIcon adds the rules for when a state icon is wanted at all, and otherwise falls
 * back to an unknown icon. Every image is loaded lazily from the classpath the first time its
 * getter is called and kept in a static field, so later calls return the same instance.
 */
package com.ibm.rb.client;

import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** This class stores the standard icons and images used within the GUI. */
public class RBIcon
{
  /**
   * Each static field below starts null and is filled by its own getter on first use; after that
   * the getter returns the cached instance.
   */
  static ImageIcon ibmLogo = null;
  static Image routeBuildImage = null;

  static ImageIcon ICON_RBICON = null;

  static ImageIcon ICON_INEDIT = null;
  static ImageIcon ICON_INEDIT_ACTIVE = null;
  static ImageIcon ICON_INEDIT_NOTINWORK = null;
  static ImageIcon ICON_INEDIT_NOTINWORK_ACTIVE = null;
  static ImageIcon ICON_MIRROR = null;
  static ImageIcon ICON_RELEASE = null;
  static ImageIcon ICON_RELEASE_ACTIVE = null;
  static ImageIcon ICON_RELEASE_RESERVE = null;
  static ImageIcon ICON_RELEASE_INVALID_STATE = null;
  static ImageIcon ICON_FAILED_RELEASE = null;
  static ImageIcon ICON_FAILED_RELEASE_ACTIVE = null;
  static ImageIcon ICON_FAILED_RELEASE_RESERVE = null;
  static ImageIcon ICON_WAITRELEASE = null;
  static ImageIcon ICON_UNKNOWN = null;

  /**
   * Classpath prefix for the icon files; the leading slash makes Class.getResource resolve it from
   * the classpath root, and the trailing slash lets a bare file name be appended directly.
   */
  static String imageLocation = "/com/ibm/rb/client/images/";

  /**
   * The mirror check comes first, so a mirror object gets the mirror icon without its states being
   * queried. A failed state query, an empty state, or a setup state outside the four handled ones
   * yields null. Example: setup "Released" with in-work "InWork" gives the invalid-state icon,
   * while "Released" with any other in-work value gives the plain release icon.
   */
  public static Icon returnProperSMIcon( RBObject rbObj ) throws SMException
  {
    if( rbObj.getRouteBuildModel().isMirror() )
    {
      return getICON_MIRROR();
    }

    String setupState = null;
    String inWorkState = null;

    try
    {
      setupState = rbObj.getSetupState();
      inWorkState = rbObj.getInWorkState();
    }
    catch( QueryObjectFailed qof )
    {
      return null;
    }

    if( StringUtilities.isEmpty( setupState ) || StringUtilities.isEmpty( inWorkState ) )
    {
      return null;
    }

    Icon icon = null;

    if( setupState.equals( "Released" ) )
    {
      if( inWorkState.equals( "InWork" ) )
      {
        icon = getICON_RELEASE_INVALID_STATE();
      }
      else
      {
        icon = getICON_RELEASE();
      }
    }
    else if( setupState.equals( "WaitForRelease" ) )
    {
      icon = getICON_WAITRELEASE();
    }
    else if( setupState.equals( "FailedToRelease" ) )
    {
      icon = getICON_FAILED_RELEASE();
    }
    else if( setupState.equals( "InEdit" ) )
    {
      if( inWorkState.equals( "InWork" ) )
      {
        icon = getICON_INEDIT();
      }
      else
      {
        icon = getICON_INEDIT_NOTINWORK();
      }
    }

    return icon;
  }

  /**
   * Returns null for an object with an empty identifier. When requireIcon is set, or the object
   * has status info or is a mirror, the state-based icon is used, and an SMException from that
   * lookup is logged and turned into null. Otherwise the unknown icon is shown without querying
   * states. The three conditions are evaluated left to right, so the mirror flag is only read when
   * the first two are false.
   */
  public static Icon getIcon( RBObject rbo, boolean requireIcon )
  {
    if( StringUtilities.isEmpty( rbo.getIdentifier() ) )
    {
      return null;
    }
    else if( requireIcon || rbo.hasStatusInfo() || rbo.getRouteBuildModel().isMirror() )
    {
      try
      {
        return returnProperSMIcon( rbo );
      }
      catch( SMException e )
      {
        Log.system.warn( "Failed to get icon for " + rbo.getIdentifier(), e );
        return null;
      }
    }
    else
    {
      return getICON_UNKNOWN();
    }
  }

  public static ImageIcon getIbmLogo()
  {
    if( ibmLogo == null )
    {
      ibmLogo = getImageIcon( "ibm_logo_sm_fff.gif" );
    }
    return ibmLogo;
  }

  public static ImageIcon getICON_RBICON()
  {
    if( ICON_RBICON == null )
    {
      ICON_RBICON = getImageIcon( "rbIcon.gif" );
    }
    return ICON_RBICON;
  }

  public static ImageIcon getICON_INEDIT()
  {
    if( ICON_INEDIT == null )
    {
      ICON_INEDIT = getImageIcon( "obj_InEdit.gif" );
    }
    return ICON_INEDIT;
  }

  public static ImageIcon getICON_INEDIT_ACTIVE()
  {
    if( ICON_INEDIT_ACTIVE == null )
    {
      ICON_INEDIT_ACTIVE = getImageIcon( "obj_InEdit_Active.gif" );
    }
    return ICON_INEDIT_ACTIVE;
  }

  public static ImageIcon getICON_INEDIT_NOTINWORK()
  {
    if( ICON_INEDIT_NOTINWORK == null )
    {
      ICON_INEDIT_NOTINWORK = getImageIcon( "obj_InEdit_NotInWork.gif" );
    }
    return ICON_INEDIT_NOTINWORK;
  }

  public static ImageIcon getICON_INEDIT_NOTINWORK_ACTIVE()
  {
    if( ICON_INEDIT_NOTINWORK_ACTIVE == null )
    {
      ICON_INEDIT_NOTINWORK_ACTIVE = getImageIcon( "obj_InEdit_NotInWork_Acitve.gif" );
    }
    return ICON_INEDIT_NOTINWORK_ACTIVE;
  }

  public static ImageIcon getICON_MIRROR()
  {
    if( ICON_MIRROR == null )
    {
      ICON_MIRROR = getImageIcon( "obj_Mirror.gif" );
    }
    return ICON_MIRROR;
  }

  public static ImageIcon getICON_RELEASE()
  {
    if( ICON_RELEASE == null )
    {
      ICON_RELEASE = getImageIcon( "obj_Release.gif" );
    }
    return ICON_RELEASE;
  }

  public static ImageIcon getICON_RELEASE_INVALID_STATE()
  {
    if( ICON_RELEASE_INVALID_STATE == null )
    {
      ICON_RELEASE_INVALID_STATE = getImageIcon( "obj_Release_Invalid_State.gif" );
    }
    return ICON_RELEASE_INVALID_STATE;
  }

  public static ImageIcon getICON_RELEASE_RESERVE()
  {
    if( ICON_RELEASE_RESERVE == null )
    {
      ICON_RELEASE_RESERVE = getImageIcon( "obj_Release_Reserve.gif" );
    }
    return ICON_RELEASE_RESERVE;
  }

  public static ImageIcon getICON_WAITRELEASE()
  {
    if( ICON_WAITRELEASE == null )
    {
      ICON_WAITRELEASE = getImageIcon( "obj_WaitRelease.gif" );
    }
    return ICON_WAITRELEASE;
  }

  public static ImageIcon getICON_FAILED_RELEASE()
  {
    if( ICON_FAILED_RELEASE == null )
    {
      ICON_FAILED_RELEASE = getImageIcon( "obj_FailRelease.gif" );
    }
    return ICON_FAILED_RELEASE;
  }
  public static ImageIcon getICON_FAILED_RELEASE_ACTIVE()
  {
    if( ICON_FAILED_RELEASE_ACTIVE == null )
    {
      ICON_FAILED_RELEASE_ACTIVE = getImageIcon( "obj_FailRelease_Active.gif" );
    }
    return ICON_FAILED_RELEASE_ACTIVE;
  }
  public static ImageIcon getICON_FAILED_RELEASE_RESERVE()
  {
    if( ICON_FAILED_RELEASE_RESERVE == null )
    {
      ICON_FAILED_RELEASE_RESERVE = getImageIcon( "obj_FailRelease_Reserve.gif" );
    }
    return ICON_FAILED_RELEASE_RESERVE;
  }
  public static ImageIcon getICON_UNKNOWN()
  {
    if( ICON_UNKNOWN == null )
    {
      ICON_UNKNOWN = getImageIcon( "obj_Unknown.gif" );
    }
    return ICON_UNKNOWN;
  }
  /**
   * Loaded through the AWT toolkit rather than getImageIcon, with the full path written out, so
   * changing imageLocation does not move this image; the toolkit may load the pixels
   * asynchronously after returning.
   */
  public static Image getRouteBuildImage()
  {
    if( routeBuildImage == null )
    {
      Toolkit tk = Toolkit.getDefaultToolkit();
      routeBuildImage = tk.getImage( RBIcon.class.getResource( "/com/ibm/rb/client/images/rbIcon.gif" ) );
    }
    return routeBuildImage;
  }

  private static String getImageLocation()
  {
    return imageLocation;
  }

  /**
   * Shared by the ImageIcon getters: builds the resource path from imageLocation plus the file
   * name and wraps the resulting URL in an ImageIcon.
   */
  private static ImageIcon getImageIcon( String iconName )
  {
    return new ImageIcon( RBIcon.class.getResource( getImageLocation() + iconName ) );
  }

}
