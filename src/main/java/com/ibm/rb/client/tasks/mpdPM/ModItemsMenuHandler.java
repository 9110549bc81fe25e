/*
 * Context menu handler for rows of a modules table, offering Copy and View submenus. Each item
 * calls a getter on the target row by name and either copies the result or opens a viewer on it.
 * The submenus are built on the first addMenuItemsTo call and reused after that. adjustMenu then
 * enables the Copy items only while a target exists.
 */
package com.ibm.rb.client.tasks.mpdPM;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.MethodCall;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

public class ModItemsMenuHandler extends RBObjectMenuHandler
  {
  private JMenu copyMenu = null;
  private JMenu viewerMenu = null;
  /**
   * Each item owns its own MethodCall, and the copying itself is left to the inherited
   * copyToClipboard.
   */
  private class CopyToClipboardActionListener implements ActionListener
  {
    MethodCall mc;
    
    CopyToClipboardActionListener( String methodName )
    {
      // The method name is looked up by reflection on ModItemsTableRow, so renaming a getter there
      // breaks this item only at run time.
      mc = new MethodCall( ModItemsTableRow.class, methodName );
    }
    
    public void actionPerformed( ActionEvent e )
    {
      copyToClipboard( mc );
    }
  }

  private class OpenViewerActionListener implements ActionListener
  {
    MethodCall mc;
    
    OpenViewerActionListener( String methodName )
    {
      mc = new MethodCall( ModItemsTableRow.class, methodName );
    }
    
    public void actionPerformed( ActionEvent e )
    {
      RBObject rbo = getTargetRBObject();
      // With no target nothing happens; otherwise the getter's result is cast to RBObject before
      // the viewer opens.
      if( rbo != null )
      {
        openViewerOn( (RBObject)mc.callOn( rbo ) );
      }
    }
  }
  
  public ModItemsMenuHandler()
  {
  }
  
  public ModItemsMenuHandler( ExceptionHandler exceptionHandler )
  {
    super( exceptionHandler );
  }

  protected boolean isMenuAlwaysCreated()
  {
    return( true );
  }
  
  /**
   * Because the same JMenu instances are reused, each item's listener is created only once, and
   * adding a submenu to a new parent menu moves it there, as Swing allows one parent per
   * component.
   */
  public void addMenuItemsTo( JMenu menu )
  {
    // Copy menu
    if( copyMenu == null )
      {
      copyMenu = new JMenu( "Copy" );
      addToMenu( copyMenu, "Module ID", new CopyToClipboardActionListener( "getModuleIdentifier" ) );
      addToMenu( copyMenu, "Process Definition ID", new CopyToClipboardActionListener( "getProcessDefinitionIdentifier" ) );
      addToMenu( copyMenu, "Oper", new CopyToClipboardActionListener( "getOperationNumber" ) );
    }
    menu.add( copyMenu );
    
    // Viewer menu
    if( viewerMenu == null )
    {
      viewerMenu = new JMenu( "View" );
      addToMenu( viewerMenu, "Module", new OpenViewerActionListener( "getModuleIdentifier" ) );
      addToMenu( viewerMenu, "Process Definition", new OpenViewerActionListener( "getProcessDefinition" ) );
    }
    menu.add( viewerMenu );
  }

  /**
   * Requires that addMenuItemsTo has already run, since copyMenu is null before that.
   */
  public void adjustMenu( JMenu menu, Object oldTarget, Object target )
  {
    for( int i = 0; i < copyMenu.getItemCount(); i++ )
    {
      copyMenu.getItem( i ).setEnabled( target != null );
    }
  }

  /**
   * Public shortcuts that copy one field of the target row by getter name, as the Copy items do,
   * but without a menu.
   */
  public void copyMPDId()
  {
    MethodCall mc = new MethodCall( ModItemsTableRow.class, "getMainProcessDefinitionIdentifier" );
    copyToClipboard( mc );
  }
  
  public void copyModuleId() 
  {
    MethodCall mc = new MethodCall( ModItemsTableRow.class, "getModuleIdentifier" );
    copyToClipboard( mc );
  }
  
  public void copyPDId()
  {
    MethodCall mc = new MethodCall( ModItemsTableRow.class, "getProcessDefinitionIdentifier" );
    copyToClipboard( mc );
  }
  
  public void copyOperId()
  {
    MethodCall mc = new MethodCall( ModItemsTableRow.class, "getOperationNumber" );
    copyToClipboard( mc );
  }
  
}
