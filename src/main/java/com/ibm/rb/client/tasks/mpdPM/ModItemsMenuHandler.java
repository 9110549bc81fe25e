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
  private class CopyToClipboardActionListener implements ActionListener
  {
    MethodCall mc;
    
    CopyToClipboardActionListener( String methodName )
    {
      // The method name is looked up by reflection on ModItemsTableRow, so renaming a getter there
      // breaks this item only at run time. A missing class is rethrown as NoClassDefFoundError.
      Class cls = tableRowClass;
      if( tableRowClass == null)
      {
        try
        {
          cls = Class.forName("com.ibm.rb.client.tasks.mpdPM.ModItemsTableRow");
        }
        catch ( java.lang.ClassNotFoundException exception )
        { 
          throw new NoClassDefFoundError(exception.getMessage());
        }
        tableRowClass = cls;
      }
      mc = new MethodCall( cls, methodName );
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
      Class cls = tableRowClass;
      if( tableRowClass == null)
      {
        try
        {
          cls = Class.forName("com.ibm.rb.client.tasks.mpdPM.ModItemsTableRow");
        }
        catch ( java.lang.ClassNotFoundException exception )
        { 
          throw new NoClassDefFoundError(exception.getMessage());
        }
        tableRowClass = cls;
      }
      mc = new MethodCall( cls, methodName );
    }
    
    public void actionPerformed( ActionEvent e )
    {
      // With no target object, the menu item does nothing.
      RBObject rbo = getTargetRBObject();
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

  public void adjustMenu( JMenu menu, Object oldTarget, Object target )
  {
    // Only the Copy items are enabled or disabled here. The method needs addMenuItemsTo to run
    // first, because copyMenu is still null before that.
    for( int i = 0; i < copyMenu.getItemCount(); i++ )
    {
      copyMenu.getItem( i ).setEnabled( target != null );
    }
  }

  // Lazily loaded table row class used for the reflective method calls
  static Class tableRowClass;

  public void copyMPDId()
  {
    // Uses the same lazy lookup as the listeners and fills in the shared class if it is still
    // unset.
    Class cls = tableRowClass;
    if( tableRowClass == null)
    {
      try
      {
        cls = Class.forName("com.ibm.rb.client.tasks.mpdPM.ModItemsTableRow");
      }
      catch ( java.lang.ClassNotFoundException exception )
      { 
        throw new NoClassDefFoundError(exception.getMessage());
      }
      tableRowClass = cls;
    }
    MethodCall mc = new MethodCall( cls, "getMainProcessDefinitionIdentifier" );
    copyToClipboard( mc );
  }
  
  public void copyModuleId() 
  {
    Class cls = tableRowClass;
    if( tableRowClass == null)
    {
      try
      {
        cls = Class.forName("com.ibm.rb.client.tasks.mpdPM.ModItemsTableRow");
      }
      catch ( java.lang.ClassNotFoundException exception )
      { 
        throw new NoClassDefFoundError(exception.getMessage());
      }
      tableRowClass = cls;
    }
    MethodCall mc = new MethodCall( cls, "getModuleIdentifier" );
    copyToClipboard( mc );
  }
  
  public void copyPDId()
  {
    Class cls = tableRowClass;
    if( tableRowClass == null)
    {
      try
      {
        cls = Class.forName("com.ibm.rb.client.tasks.mpdPM.ModItemsTableRow");
      }
      catch ( java.lang.ClassNotFoundException exception )
      { 
        throw new NoClassDefFoundError(exception.getMessage());
      }
      tableRowClass = cls;
    }
    MethodCall mc = new MethodCall( cls, "getProcessDefinitionIdentifier" );
    copyToClipboard( mc );
  }
  
  public void copyOperId()
  {
    Class cls = tableRowClass;
    if( tableRowClass == null)
    {
      try
      {
        cls = Class.forName("com.ibm.rb.client.tasks.mpdPM.ModItemsTableRow");
      }
      catch ( java.lang.ClassNotFoundException exception )
      { 
        throw new NoClassDefFoundError(exception.getMessage());
      }
      tableRowClass = cls;
    }
    MethodCall mc = new MethodCall( cls, "getOperationNumber" );
    copyToClipboard( mc );
  }
  
}
