/*
 * Builds a Swing task panel that searches for idle objects of a chosen class type and lets the
 * user delete them or make them obsolete, with each outcome listed in a second table. Each widget
 * is created lazily by its own getter on first call, so asking for the body and button panels
 * pulls in the whole component tree. A search reads the class type, from-date and idle-days
 * inputs, clears both tables, and hands the inputs and this panel to OrphanedSearch. Delete and
 * obsolete take the rows selected in the search table, ask the user to confirm, and process them
 * one by one inside a SwingWorker. Each processed row leaves the search table and gets a result
 * row in the action table, and selecting a result row shows its error details.
 */
package com.ibm.rb.client.tasks.orphanObjMaint;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.DateSpinner;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.UserGroup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Orphan Object Maintenance Task Panel.
 */
public class OrphanObjMaint extends RBTaskPanel
{
	private static final String EARLIEST_DATE = "2000-01-01";	// The earliest date selectable for a search.
	private static final String TASK_TITLE = "Orphan Object Maintenance";
	/**
	 * Each entry is added to the class-type combo box in this order, so the first one is the
	 * default selection.
	 */
	private static final ClassType [ ] classTypes = {	// Common set of Class Types that we will be searching on.
		MainProcessDefinition.CLASS_TYPE,
		Module.CLASS_TYPE,
		ProcessDefinition.CLASS_TYPE,
		LogicalRecipe.CLASS_TYPE,
		Recipe.CLASS_TYPE
	};
	private JPanel jPanelBody = null;
	private JPanel jPanelButtons = null;
	private JPanel jPanel = null;
	private JLabel jLabel = null;
	private JComboBox jComboBoxClassTypes = null;
	private JLabel jLabel1 = null;
	private JTextField jTextFieldDaysIdle = null;
	private JButton jButtonSearch = null;
	private JPanel jPanel1 = null;
	private JButton jButtonCloseTask = null;
	private JPanel jPanel3 = null;
	private JSplitPane jSplitPane = null;
	private OOMTable orphanedObjectsTable = null;
	private JButton jButtonDeleteObjects = null;
	private OOMTable deleteResultsTable = null;
	private JButton jButtonMoveToObsolete = null;
	private JLabel jLabel3 = null;
	private DateSpinner dateSpinner = null;
	private JLabel jLabelSearchResultsTitle = null;
	private JLabel jLabelDeleteResultsTitle = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel4 = null;
	private JLabel jLabel4 = null;
	private JPanel jPanel5 = null;
	private JPanel jPanel6 = null;
	JCheckBox jCheckBoxHorizontal = null;
	/**
	 * Looked up on first use by getObsoleteUserGroup and then reused for every later obsoletion on
	 * this panel.
	 */
	private UserGroup obsoleteUserGroup = null;
	private JSplitPane jSplitPane1 = null;
	private JScrollPane jScrollPane = null;
	private JEditorPane jEditorPaneErrorDetails = null;
	private JLabel jLabelSearchStatus = null;


	/**
	 * This is the default constructor
	 */
	public OrphanObjMaint() 
	{
		super( );
		initialize();
	}
	
	
	protected String getTaskTitle() { return TASK_TITLE; }

	/**
	 * This method initializes jPanelBody	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	protected JPanel getBodyPanel() 
	{
		// Returns the same lazily built body panel on every call, so the layout is built only
		// once.
		return getJPanelBody();
	}
	
	
	/**
	 * This method initializes jPanelButtons	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	protected JPanel getButtonsPanel() 
	{
		// Returns the same lazily built button bar on every call.
		return getJPanelButtons();
	}
	
	
	protected void performCloseAction() { closeTaskPanel(); }

	
	/**
	 * Resets both tables, the search-results title and the details pane together, so no action
	 * result from an earlier search stays next to new search results.
	 */
	private void clearSearchResultsTable( )
	{
		getOrphanedObjectsTable( ).clearData( );
		getJLabelSearchResultsTitle( ).setText( "Search Results" );
		getDeleteResultsTable( ).clearData( );
		getJEditorPaneErrorDetails( ).setText( "" );
	}
	
	
	/**
	 * Reads and validates every input before anything is cleared, so a bad # Days Idle entry
	 * throws into handleException and leaves the previous results on screen.
	 */
	protected void performSearchAction( )
	{
		try
		{ 
			Date fromDate = getDateSpinner( ).getDate( );
			// Throws if the field is empty, not a number or below zero, which ends the search
			// before any table is touched.
			int daysIdle = getDaysIdle( );
			// The combo box holds only the ClassType values from classTypes, so the cast holds.
			ClassType classType = ( ClassType )getJComboBoxClassTypes( ).getSelectedItem( );
			clearSearchResultsTable( );
			OrphanedSearch os = new OrphanedSearch( this );
			StringBuffer searchStats = new StringBuffer( );
			// The stats buffer is created fresh for each search and is not read again in this
			// method.
			os.getOrphanedObjects( classType, fromDate, daysIdle, searchStats );
		}
		catch ( Exception e ) { handleException( e, "Unable to perform search." ); }
	}
	
	
	/**
	 * Does nothing beyond an information dialog when no row is selected; otherwise it runs the
	 * deletion only after the user answers Yes.
	 */
	protected void deleteSelectedObjects( )
	{
		try 
		{ 
			Object [ ] selObjs = getOrphanedObjectsTable( ).getSelectedObjects( );
			if ( selObjs != null && selObjs.length > 0 )
			{
				int confirmResult = JOptionPane.showConfirmDialog( this,
						"Are you sure you want to Delete the selected Objects?", "* * * *  A T T E N T I O N  * * * *",
						JOptionPane.YES_NO_OPTION );
				if ( confirmResult == JOptionPane.YES_OPTION )
				{
					// The progress range runs from 0 to the number of selected rows, matching the
					// loop index that deleteSMObjects passes to updateProgressBar.
					SwingWorker worker = new SwingWorker( "Deleting Selected Objects...", RBSystem.getMainFrame(), false, 0, selObjs.length, 0 )
					{
						public Object construct( )
						{ 
							// An interruption ends the loop quietly; rows already handled keep
							// their results and the rest stay in the search table.
							try { deleteSMObjects( selObjs, this ); } catch ( InterruptedException ie ) {};
							return null;
						}
					};
					worker.start( );
				}
			}
			else {
				JOptionPane.showMessageDialog( this,
						"Nothing currently selected.", "* * * *  A T T E N T I O N  * * * *",
						JOptionPane.INFORMATION_MESSAGE );
			}
		}
		catch ( Exception e ) { handleException( e, "Unable to delete all selected objects." ); }
	}
	
	
	/**
	 * Handles each selected row on its own, so a failure on one object is recorded and the loop
	 * goes on with the next. For three selected rows the progress bar receives 0, 1 and 2, whether
	 * each row succeeded or failed, because the update sits in finally.
	 */
	protected void deleteSMObjects( Object [ ] selObjs, SwingWorker worker ) throws InterruptedException
	{
		OrphanedObjectsTableRow rowObj = null;
		for ( int i = 0; i < selObjs.length; i++ )
		{
			// rowObj is assigned before the try, so the catch block always has the row that
			// failed.
			rowObj = ( OrphanedObjectsTableRow )selObjs[ i ];
			try 
			{ 
				worker.setSubTitle( new StringBuffer( "Deleting " ).append( rowObj.smObj ).toString( ) );
				// Refreshes the object before deleting it, and the repaint lets the search table
				// show the refreshed values while the worker runs.
				rowObj.smObj.refreshObjectInfo( );
				getOrphanedObjectsTable( ).repaint( );
				rowObj.smObj.deleteObject( false );
				final OrphanedObjectsTableRow deletedRow = rowObj;
				// Table model changes are queued onto the Swing event thread with invokeLater
				// instead of being made directly in the worker loop; the row is copied to a final
				// local so the lambda can capture it.
				SwingUtilities.invokeLater( ( ) -> {
					getOrphanedObjectsTable( ).getTableModel( ).removeRow( deletedRow );
					getDeleteResultsTable( ).addRow( new DeletedObjectsTableRow( deletedRow.smObj, new ActionStatus( null, "Deleted" ), Calendar.getInstance( ).getTime( ) ) );
				} );
				worker.appendSubText( new StringBuffer( ).append( rowObj.smObj ).append( " Successfully Deleted." ).toString( ) );
			} 
			catch ( Exception e ) 
			{ 
				final OrphanedObjectsTableRow failedRow = rowObj;
				// A failed row stays in the search table; the exception goes into the ActionStatus
				// so the details pane can show it when this result row is selected.
				SwingUtilities.invokeLater( ( ) -> getDeleteResultsTable( ).addRow( new DeletedObjectsTableRow( failedRow.smObj, new ActionStatus( e, "Failed Delete" ), Calendar.getInstance( ).getTime( ) ) ) );
				worker.appendSubText( new StringBuffer( ).append( rowObj.smObj ).append( " Failed Delete." ).toString( ) );
			}
			finally { worker.updateProgressBar( i ); }
		}
	}
	
	
	/**
	 * Same flow as deleteSelectedObjects, but confirmation goes through ConfirmSave, whose dialog
	 * also carries the release-to-production choice and save comment used later by
	 * makeObjectObsolete.
	 */
	protected void moveSelectedToObsolete( )
	{
		try 
		{ 
			Object [ ] selObjs = getOrphanedObjectsTable( ).getSelectedObjects( );
			if ( selObjs != null && selObjs.length > 0 )
			{
				ConfirmSave cs = ConfirmSave.showDialog( this, isReleaseToProdAllowed( ),
						"Are you sure you want to make the selected Objects Obsolete?" );
				// A null ConfirmSave means the user cancelled the dialog, so nothing is started.
				if ( cs != null )
				{
					SwingWorker worker = new SwingWorker( "Obsoleting Selected Objects...", RBSystem.getMainFrame(), false, 0, selObjs.length, 0 )
					{
						public Object construct( )
						{ 
							try { moveToObsolete( selObjs, this, cs ); } catch ( InterruptedException ie ) {};
							return null;
						}
					};
					worker.start( );
				}
			}
			else {
				JOptionPane.showMessageDialog( this,
						"Nothing currently selected.", "* * * *  A T T E N T I O N  * * * *",
						JOptionPane.INFORMATION_MESSAGE );
			}
		}
		catch ( Exception e ) { handleException( e, "Unable to Obsolete all selected objects." ); }
	}
	
	
	/**
	 * Mirrors deleteSMObjects: each row is refreshed, made obsolete, then moved from the search
	 * table into the action table as Obsoleted or Failed Obsoletion, and the progress bar advances
	 * by index in finally.
	 */
	protected void moveToObsolete( Object [ ] selObjs, SwingWorker worker, ConfirmSave cs ) throws InterruptedException
	{
		OrphanedObjectsTableRow rowObj = null;
		for ( int i = 0; i < selObjs.length; i++ )
		{
			try 
			{ 
				rowObj = ( OrphanedObjectsTableRow )selObjs[ i ];
				worker.setSubTitle( new StringBuffer( "Obsoleting " ).append( rowObj.smObj ).toString( ) );
				rowObj.smObj.refreshObjectInfo( );
				getOrphanedObjectsTable( ).repaint( );
				// Throws when the object is not released, when the user lacks write permission, or
				// when check-out or save fails; all of these land in the catch below as a failed
				// row.
				makeObjectObsolete( rowObj.smObj, cs );
				final OrphanedObjectsTableRow obsoletedRow = rowObj;
				SwingUtilities.invokeLater( ( ) -> {
					getOrphanedObjectsTable( ).getTableModel( ).removeRow( obsoletedRow );
					getDeleteResultsTable( ).addRow( new DeletedObjectsTableRow( obsoletedRow.smObj, new ActionStatus( null, "Obsoleted" ), Calendar.getInstance( ).getTime( ) ) );
				} );
				worker.appendSubText( new StringBuffer( ).append( rowObj.smObj ).append( " Successfully Obsoleted." ).toString( ) );
			} 
			catch ( Exception e ) 
			{ 
				final OrphanedObjectsTableRow failedRow = rowObj;
				SwingUtilities.invokeLater( ( ) -> getDeleteResultsTable( ).addRow( new DeletedObjectsTableRow( failedRow.smObj, new ActionStatus( e, "Failed Obsoletion" ), Calendar.getInstance( ).getTime( ) ) ) );
				worker.appendSubText( new StringBuffer( ).append( rowObj.smObj ).append( " Failed Obsoletion." ).toString( ) );
			}
			finally { worker.updateProgressBar( i ); }
		}
	}
	
	
	/**
	 * An object is made obsolete by handing both its read and write permission to the single
	 * OBSOLETE user group. Both checks run before check-out, so an object that fails them is never
	 * checked out.
	 */
	private void makeObjectObsolete( SMObject smObj, ConfirmSave cs ) throws Exception
	{
		if ( !smObj.isReleasedStatus( ) ) throw new Exception( "Can NOT Obsolete an Object that is NOT Released to Production." );
		if ( !smObj.hasWritePermission( RBSystem.getLoggedOnUser( ) ) )
			throw new Exception( "You do NOT have Write Permission to the Object." );
		try
		{
			// The object must be checked out before its permissions can be changed and saved;
			// saveAndRelease then uses the task name, the dialog's release choice and comment, and
			// the comment marker.
			smObj.editCheckOut( );
			// getObsoleteUserGroup can throw here if the group lookup finds zero or several
			// groups, which goes through the recovery path below.
			smObj.setUserGroupRead( getObsoleteUserGroup( ).getObjIdentifier( ) );
			smObj.setPermissionRead( "Group" );
			smObj.setUserGroupWrite( getObsoleteUserGroup( ).getObjIdentifier( ) );
			smObj.setPermissionWrite( "Group" );
			smObj.saveAndRelease( getTaskShortName( ), cs.isReleaseToProd( ), cs.getSaveComment( ), getCommentMarker( ) );
		} 
		catch ( Exception e )
		{
			// Undoes a check-out left by a failed edit or save, so the object is not left checked
			// out, then rethrows so the caller records the failure.
			if ( smObj.isCheckedOutStatus( ) ) smObj.recoverObject( getTaskShortName( ), getCommentMarker( ) );
			throw e;
		}
	}
	
	
	/**
	 * Returns the idle-day count typed by the user. For example "30" gives 30, while "abc", an
	 * empty field or "-3" all throw the same message, so the caller shows one error whatever the
	 * cause.
	 */
	private int getDaysIdle( ) throws Exception
	{
		int daysIdle = -1;
		try 
		{ 
			String diStr = getJTextFieldDaysIdle( ).getText( );
			daysIdle = Integer.parseInt( diStr );
		}
		catch ( Exception e ) { throw new Exception( "You must enter a positive integer value for # Days Idle." ); }
		// Parsing succeeds for negative numbers, so this separate check is what rejects them.
		if ( daysIdle < 0 ) throw new Exception( "You must enter a positive integer value for # Days Idle." );
		return daysIdle;
	}
	
	
	/**
	 * Fetches the OBSOLETE group on first call and caches it. A lookup that returns zero or
	 * several groups throws and caches nothing, so the next call tries again.
	 */
	private UserGroup getObsoleteUserGroup( ) throws Exception
	{
		if ( obsoleteUserGroup == null )
		{
			UserGroup [ ] ugList = UserGroup.getSpecificUserGroup( "OBSOLETE" );
			if ( ugList.length > 1 ) throw new Exception( "Too many UserGroups returned for OBSOLETE UserGroup search." );
			if ( ugList.length == 0 ) throw new Exception( "No UserGroup returned for OBSOLETE UserGroup search." );
			obsoleteUserGroup = ugList[ 0 ];
		}
		return obsoleteUserGroup;
	}
	
	
	/**
	 * Shows the error details of the selected action-result row in the HTML pane and moves the
	 * caret to 0 so the view starts at the top of the text.
	 */
	protected void newActionRowSelected( int selectedRow )
	{
		DeletedObjectsTableRow rowObj = ( DeletedObjectsTableRow )getDeleteResultsTable( ).getRowAt( selectedRow );
		// Guards against a row index that has no row object behind it.
		if ( rowObj != null )
		{
			getJEditorPaneErrorDetails( ).setText( rowObj.getErrorDetails( ) );
			getJEditorPaneErrorDetails( ).setCaretPosition( 0 );
		}
	}

	
	/**
	 * This method initializes jPanelBody
	 * 	
	 */
	private JPanel getJPanelBody() 
	{
		// Row 0 holds the search-criteria block stretched across the width; row 1 holds the
		// results split pane, which gets all extra width and height because only it has weighty.
		if ( jPanelBody == null ) 
		{
			jPanelBody = new JPanel();
			GridBagConstraints topConstraints = new GridBagConstraints();
			GridBagConstraints splitConstraints = new GridBagConstraints();
			
			topConstraints.gridx = 0;
			topConstraints.gridy = 0;
			topConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			topConstraints.weightx = 1.0;
			topConstraints.insets = new Insets( 5, 5, 5, 5 );
			
			splitConstraints.fill = java.awt.GridBagConstraints.BOTH;
			splitConstraints.weighty = 1.0;
			splitConstraints.weightx = 1.0;
			splitConstraints.gridy = 1;
			splitConstraints.gridx = 0;
			splitConstraints.insets = new Insets( 0, 5, 5, 5 );
			
			jPanelBody.setLayout(new GridBagLayout());
			jPanelBody.add( getJPanel2( ), topConstraints );
			jPanelBody.add( getJSplitPane( ), splitConstraints );
			jPanelBody.setSize(624, 302);
			jPanelBody.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanelBody;
	}
	
	/**
	 * This method initializes jPanelButtons	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelButtons() 
	{
		// Buttons sit in one row at columns 0 to 3. Close Task is at column 3 with the only
		// weightx and an EAST anchor, so it takes the spare width and stays at the right edge,
		// even though it is added first.
		if ( jPanelButtons == null ) 
		{
			jPanelButtons = new JPanel();
			GridBagConstraints deleteConstraints = new GridBagConstraints();
			GridBagConstraints closeConstraints = new GridBagConstraints();
			GridBagConstraints obsoleteConstraints = new GridBagConstraints();
			GridBagConstraints horizontalConstraints = new GridBagConstraints();
			
			horizontalConstraints.gridy = 0;
			horizontalConstraints.gridx = 2;
			
			obsoleteConstraints.gridy = 0;
			obsoleteConstraints.gridx = 1;
			obsoleteConstraints.insets = new Insets( 0, 0, 0, 20 );
			
			deleteConstraints.gridy = 0;
			deleteConstraints.gridx = 0;
			deleteConstraints.insets = new Insets( 5, 10, 5, 20 );
			
			closeConstraints.insets = new Insets( 5, 0, 5, 10 );
			closeConstraints.gridy = 0;
			closeConstraints.gridx = 3;
			closeConstraints.anchor = java.awt.GridBagConstraints.EAST;
			closeConstraints.weightx = 1.0;
			
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add( getJButtonCloseTask( ), closeConstraints );
			jPanelButtons.add( getJButtonDeleteObjects( ) , deleteConstraints );
			jPanelButtons.add( getJButtonMoveToObsolete( ), obsoleteConstraints );
			jPanelButtons.add( getJCheckBoxHorizontal( ), horizontalConstraints );
			jPanelButtons.setSize( 625, 35 );
			jPanelButtons.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanelButtons.setBackground(Color.lightGray );
		}
		return jPanelButtons;
	}
	
	
	/**
	 * Labels sit in row 0 above their inputs in row 1 (class type in column 1, from date in column
	 * 3, idle days in column 5). Search spans both rows at column 8, and the status label spans 8
	 * columns in row 2. Only the combo box has weightx, so it takes the spare width.
	 */
	private JPanel getJPanel( ) 
	{
		if ( jPanel == null ) 
		{
			jPanel = new JPanel( );
			GridBagConstraints comboConstraints = new GridBagConstraints( );
			GridBagConstraints classLabelConstraints = new GridBagConstraints( );
			GridBagConstraints daysLabelConstraints = new GridBagConstraints( );
			GridBagConstraints searchConstraints = new GridBagConstraints( );
			GridBagConstraints fromDateLabelConstraints = new GridBagConstraints( );
			GridBagConstraints dateSpinnerConstraints = new GridBagConstraints( );
			GridBagConstraints daysFieldConstraints = new GridBagConstraints( );
			GridBagConstraints statusConstraints = new GridBagConstraints( );
			
			statusConstraints.gridy = 2;
			statusConstraints.gridx = 1;
			statusConstraints.gridwidth = 8;
			statusConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			statusConstraints.insets = new Insets( 2, 0, 2, 0 );
			
			searchConstraints.gridy = 0;
			searchConstraints.gridx = 8;
			searchConstraints.insets = new Insets( 0, 20, 0, 5 );
			
			daysLabelConstraints.gridy = 0;
			daysLabelConstraints.gridx = 5;
			daysLabelConstraints.insets = new java.awt.Insets( 0, 0, 0, 0 );
			
			comboConstraints.insets = new java.awt.Insets(0,5,0,0);
			comboConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			comboConstraints.weightx = 1.0;
			comboConstraints.gridy = 1;
			comboConstraints.gridx = 1;
			
			daysFieldConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			daysFieldConstraints.weightx = 0.0;
			daysFieldConstraints.gridy = 1;
			daysFieldConstraints.gridx = 5;
			
			classLabelConstraints.insets = new Insets( 0, 5, 0, 0 );
			classLabelConstraints.gridy = 0;
			classLabelConstraints.gridx = 1;
			
			dateSpinnerConstraints.gridy = 1;
			dateSpinnerConstraints.gridx = 3;
			dateSpinnerConstraints.anchor = java.awt.GridBagConstraints.NORTH;
			dateSpinnerConstraints.insets = new Insets( 0, 10, 0, 10 );
			
			fromDateLabelConstraints.gridy = 0;
			fromDateLabelConstraints.gridx = 3;
			
			daysFieldConstraints.anchor = java.awt.GridBagConstraints.NORTH;
			
			searchConstraints.gridheight = 2;
			
			fromDateLabelConstraints.insets = new Insets( 0, 10, 0, 10 );
			
			jPanel.setLayout( new GridBagLayout( ) );
			jPanel.add( getJLabel( ), classLabelConstraints );
			jPanel.add( getJComboBoxClassTypes( ), comboConstraints );
			jPanel.add( getJLabel1( ), daysLabelConstraints );
			jPanel.add( getJTextFieldDaysIdle( ), daysFieldConstraints );
			jPanel.add( getJButtonSearch( ), searchConstraints );
			jPanel.add( getJLabel3( ), fromDateLabelConstraints );
			jPanel.add( getDateSpinner( ), dateSpinnerConstraints );
			jPanel.add( getJLabelSearchStatus( ), statusConstraints );
			jPanel.setBorder( new SoftBevelBorder( SoftBevelBorder.LOWERED ) );
		}
		return jPanel;
	}
	
	
	private JLabel getJLabel( ) {
		if ( jLabel == null ) 
		{
			jLabel = new JLabel( );
			jLabel.setText( " Class Type " );
			jLabel.setForeground( Color.darkGray );
			jLabel.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
		}
		return jLabel;
	}
	
	
	/**
	 * Fills the box from classTypes once, on first call; later calls return the same box with the
	 * user's choice kept.
	 */
	private JComboBox getJComboBoxClassTypes( ) {
		if ( jComboBoxClassTypes == null ) 
		{
			jComboBoxClassTypes = new JComboBox ( );
			for ( int i = 0; i < classTypes.length; i++ )
			{
				jComboBoxClassTypes.addItem( classTypes[ i ] );
			}
		}
		return jComboBoxClassTypes;
	}
	
	
	private JLabel getJLabel1( ) 
	{
		if ( jLabel1 == null ) 
		{
			jLabel1 = new JLabel( );
			jLabel1.setText( " # Days Idle " );
			jLabel1.setForeground( Color.darkGray );
			jLabel1.setFont( new Font("Dialog", Font.BOLD, 12) );
		}
		return jLabel1;
	}
	
	
	/**
	 * Starts empty, so a search run before anything is typed fails in getDaysIdle.
	 */
	private JTextField getJTextFieldDaysIdle( ) 
	{
		if ( jTextFieldDaysIdle == null ) 
		{
			jTextFieldDaysIdle = new JTextField( );
			jTextFieldDaysIdle.setColumns( 5 );
		}
		return jTextFieldDaysIdle;
	}
	
	
	/**
	 * Search calls performSearchAction directly from the button's action listener.
	 */
	private JButton getJButtonSearch( ) 
	{
		if ( jButtonSearch == null ) 
		{
			jButtonSearch = new JButton( );
			jButtonSearch.setText( "Search" );
			jButtonSearch.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					performSearchAction( );
				}
			});
		}
		return jButtonSearch;
	}
	
	
	/**
	 * Holds the search-results title bar above the orphaned-objects table; the table cell has both
	 * weights, so it takes all resizing.
	 */
	private JPanel getJPanel1( ) 
	{
		if ( jPanel1 == null ) 
		{
			jPanel1 = new JPanel( );
			GridBagConstraints titleConstraints = new GridBagConstraints( );
			GridBagConstraints tableConstraints = new GridBagConstraints( );
			
			titleConstraints.gridy = 0;
			titleConstraints.gridx = 0;
			titleConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			
			tableConstraints.gridy = 1;
			tableConstraints.gridx = 0;
			tableConstraints.fill = java.awt.GridBagConstraints.BOTH;
			tableConstraints.weightx = 1.0;
			tableConstraints.weighty = 1.0;
			
			jPanel1.setLayout( new GridBagLayout( ) );
			jPanel1.add( getOrphanedObjectsTable( ), tableConstraints );
			jPanel1.add( getJPanel5( ), titleConstraints );
			jPanel1.setPreferredSize( new java.awt.Dimension( 300, 24 ) );
			jPanel1.setBorder( new SoftBevelBorder( SoftBevelBorder.LOWERED ) );
		}
		return jPanel1;
	}
	
	
	private JButton getJButtonCloseTask( ) 
	{
		if ( jButtonCloseTask == null ) 
		{
			jButtonCloseTask = new JButton( );
			jButtonCloseTask.setText( "Close Task" );
			jButtonCloseTask.setPreferredSize( new java.awt.Dimension( 100, 24 ) );
			jButtonCloseTask.addActionListener(new java.awt.event.ActionListener( )
			{ 
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					performCloseAction( );
				}
			});
		}
		return jButtonCloseTask;
	}
	
	
	/**
	 * Holds the action-results title bar above the split pane that pairs the action table with the
	 * error-details pane.
	 */
	private JPanel getJPanel3( ) 
	{
		if ( jPanel3 == null ) 
		{
			jPanel3 = new JPanel( );
			GridBagConstraints resultsConstraints = new GridBagConstraints( );
			GridBagConstraints deleteTitleConstraints = new GridBagConstraints( );
			
			resultsConstraints.fill = java.awt.GridBagConstraints.BOTH;
			resultsConstraints.weighty = 1.0;
			resultsConstraints.weightx = 1.0;
			resultsConstraints.gridy = 1;
			resultsConstraints.gridx = 0;
			
			deleteTitleConstraints.gridy = 0;
			deleteTitleConstraints.gridx = 0;
			deleteTitleConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			deleteTitleConstraints.weightx = 1.0;
			
			jPanel3.setLayout( new GridBagLayout( ) );
			jPanel3.add( getJPanel6( ), deleteTitleConstraints );
			jPanel3.add( getJSplitPane1( ) , resultsConstraints );
			jPanel3.setBorder( new SoftBevelBorder( SoftBevelBorder.LOWERED ) );
		}
		return jPanel3;
	}
	
	
	/**
	 * This method initializes jSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	JSplitPane getJSplitPane( ) 
	{
		// Puts search results above action results with the divider 100 pixels from the top; the
		// Horizontal check box switches this pane's orientation.
		if ( jSplitPane == null )
		{
			jSplitPane = new JSplitPane( );
			jSplitPane.setTopComponent( getJPanel1( ) );
			jSplitPane.setBottomComponent( getJPanel3( ) );
			jSplitPane.setOrientation( javax.swing.JSplitPane.VERTICAL_SPLIT );
			jSplitPane.setDividerLocation( 100 );
		}
		return jSplitPane;
	}

	
	/**
	 * Allows multiple-interval selection so several rows can be deleted or obsoleted in one
	 * action; auto-resize is off so columns keep their widths instead of being squeezed to the
	 * view.
	 */
	protected OOMTable getOrphanedObjectsTable( )
	{
		if ( orphanedObjectsTable == null )
		{
			orphanedObjectsTable = new OOMTable( OrphanedObjectsTableRow.getAspectList( ) );
			orphanedObjectsTable.getTable( ).setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
			orphanedObjectsTable.getTable( ).setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		}
		return orphanedObjectsTable;
	}


	private JButton getJButtonDeleteObjects( ) 
	{
		if( jButtonDeleteObjects == null ) 
		{
			jButtonDeleteObjects = new JButton( );
			jButtonDeleteObjects.setText( "Delete Selected Objects" );
			jButtonDeleteObjects.setPreferredSize( new java.awt.Dimension( 170, 24 ) );
			jButtonDeleteObjects.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					deleteSelectedObjects( );
				}
			});
		}
		return jButtonDeleteObjects;
	}


	/**
	 * Single selection means the minimum selected index is the only selected row.
	 */
	private OOMTable getDeleteResultsTable( )
	{
		if ( deleteResultsTable == null )
		{
			deleteResultsTable = new OOMTable( DeletedObjectsTableRow.getAspectList( ) );
			deleteResultsTable.getTable( ).setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			ListSelectionModel lsm = deleteResultsTable.getTable( ).getSelectionModel( );
			lsm.addListSelectionListener( new ListSelectionListener( ) 
					{ 
				public void valueChanged( ListSelectionEvent e )
				{
					// Skips events fired while the selection is still changing, so details load
					// once per final selection.
					if ( !e.getValueIsAdjusting( ) )
					{
						ListSelectionModel lsm = ( ListSelectionModel )e.getSource( );	
						if ( !lsm.isSelectionEmpty( ) )
						{
							int selectedRow = lsm.getMinSelectionIndex( );
							newActionRowSelected( selectedRow );
						}
						else {
							// An empty selection clears the details pane so it never shows text
							// for a row that is no longer selected.
							getJEditorPaneErrorDetails( ).setText( "" );
						}
					}
				}
			} );
		}
		return deleteResultsTable;
	}


	private JButton getJButtonMoveToObsolete( ) 
	{
		if( jButtonMoveToObsolete == null ) 
		{
			jButtonMoveToObsolete = new JButton( );
			jButtonMoveToObsolete.setText( "Move To Obsolete" );
			jButtonMoveToObsolete.setPreferredSize( new java.awt.Dimension( 135, 24 ) );
			jButtonMoveToObsolete.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					moveSelectedToObsolete( );
				}
			});
		}
		return jButtonMoveToObsolete;
	}


	private JLabel getJLabel3( ) 
	{
		if ( jLabel3 == null ) 
		{
			jLabel3 = new JLabel( );
			jLabel3.setText( " From Date " );
			jLabel3.setForeground( Color.darkGray );
			jLabel3.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
		}
		return jLabel3;
	}


	/**
	 * The lower bound comes from parsing EARLIEST_DATE; if parsing fails, the lower bound falls
	 * back to one year before now. The upper bound is the time the spinner is first built.
	 */
	private DateSpinner getDateSpinner( )
	{
		if ( dateSpinner == null )
		{
			Calendar calendar = Calendar.getInstance( );
			Date latestDate = calendar.getTime( );
			Date earliestDate = null;
			try {
	    		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
				earliestDate = sdf.parse( EARLIEST_DATE );
			} catch ( ParseException pe ) {
				// calendar still holds now at this point, so moving back one year gives the
				// fallback lower bound.
				calendar.add( Calendar.YEAR, -1 );
				earliestDate = calendar.getTime( );
			}
			// earliestDate is passed in both of the first two positions, with the current time as
			// the latest date and the same yyyy-MM-dd pattern used for parsing.
			dateSpinner = new DateSpinner( earliestDate, earliestDate, latestDate, "yyyy-MM-dd" );
		}
		return dateSpinner;
	}


	/**
	 * Package-visible, unlike most getters here; clearSearchResultsTable sets its text back to
	 * "Search Results" before each search.
	 */
	JLabel getJLabelSearchResultsTitle( )
	{
		if ( jLabelSearchResultsTitle == null )
		{
			jLabelSearchResultsTitle = new JLabel( );
			jLabelSearchResultsTitle.setText( "Search Results" );
			jLabelSearchResultsTitle.setHorizontalAlignment( javax.swing.JLabel.CENTER );
			jLabelSearchResultsTitle.setForeground( new Color( 0, 0, 153 ) );
		}
		return jLabelSearchResultsTitle;
	}


	private JLabel getJLabelDeleteResultsTitle( )
	{
		if ( jLabelDeleteResultsTitle == null )
		{
			jLabelDeleteResultsTitle = new JLabel( );
			jLabelDeleteResultsTitle.setText( "Action Results" );
			jLabelDeleteResultsTitle.setHorizontalAlignment( javax.swing.JLabel.CENTER );
			jLabelDeleteResultsTitle.setForeground( new Color( 0, 0, 153 ) );
		}
		return jLabelDeleteResultsTitle;
	}


	/**
	 * Stacks the Search Criteria header bar above the criteria panel; the negative insets on the
	 * criteria panel let it overlap this panel's border by two pixels.
	 */
	private JPanel getJPanel2( ) 
	{
		if ( jPanel2 == null ) 
		{
			jPanel2 = new JPanel( );
			GridBagConstraints searchPanelConstraints = new GridBagConstraints( );
			GridBagConstraints headerConstraints = new GridBagConstraints( );
			
			searchPanelConstraints.gridy = 1;
			searchPanelConstraints.gridx = 0;
			searchPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			searchPanelConstraints.weightx = 1.0;
			searchPanelConstraints.insets = new Insets( 0, -2, -2, -2 );
			
			headerConstraints.insets = new Insets( 0, 0, 0, 0 );
			headerConstraints.gridy = 0;
			headerConstraints.gridx = 0;
			headerConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			headerConstraints.weightx = 1.0;
			
			jPanel2.setLayout( new GridBagLayout( ) );
			jPanel2.add( getJPanel4( ) , headerConstraints );
			jPanel2.add( getJPanel( ), searchPanelConstraints );
			jPanel2.setBorder( new SoftBevelBorder( SoftBevelBorder.LOWERED ) );
		}
		return jPanel2;
	}


	private JPanel getJPanel4( ) 
	{
		if ( jPanel4 == null ) 
		{
			jPanel4 = new JPanel( );
			GridBagConstraints labelConstraints = new GridBagConstraints( );
			
			labelConstraints.insets = new Insets( 0, 0, 0, 0 );
			labelConstraints.gridy = 0;
			labelConstraints.gridx = 0;
			
			jPanel4.setLayout( new GridBagLayout( ) );
			jPanel4.add( getJLabel4( ), labelConstraints );
			jPanel4.setBackground( new Color( 185, 185, 186 ) );
		}
		return jPanel4;
	}


	private JLabel getJLabel4( ) 
	{
		if ( jLabel4 == null ) 
		{
			jLabel4 = new JLabel( );
			jLabel4.setText( " Search Criteria " );
			jLabel4.setForeground( new Color( 0, 0, 153 ) );
		}
		return jLabel4;
	}


	private JPanel getJPanel5( ) 
	{
		if ( jPanel5 == null ) 
		{
			jPanel5 = new JPanel( );
			GridBagConstraints searchTitleConstraints = new GridBagConstraints( );
			
			searchTitleConstraints.insets = new Insets( 0, 0, 0, 0 );
			searchTitleConstraints.gridy = 0;
			searchTitleConstraints.gridx = 0;
			
			jPanel5.setLayout( new GridBagLayout( ) );
			jPanel5.add( getJLabelSearchResultsTitle( ) , searchTitleConstraints );
			jPanel5.setBackground( new Color( 185, 185, 186 ) );
		}
		return jPanel5;
	}


	private JPanel getJPanel6( ) 
	{
		if ( jPanel6 == null ) 
		{
			jPanel6 = new JPanel( );
			GridBagConstraints deleteTitleConstraints = new GridBagConstraints( );
			
			deleteTitleConstraints.insets = new Insets( 0, 0, 0, 0 );
			deleteTitleConstraints.gridy = 0;
			deleteTitleConstraints.gridx = 0;
			
			jPanel6.setLayout( new GridBagLayout( ) );
			jPanel6.add( getJLabelDeleteResultsTitle( ) , deleteTitleConstraints );
			jPanel6.setBackground( new Color( 185, 185, 185 ) );
		}
		return jPanel6;
	}


	/**
	 * Checked gives a horizontal split with results side by side; unchecked goes back to the
	 * vertical split used at start.
	 */
	private JCheckBox getJCheckBoxHorizontal( ) 
	{
		if ( jCheckBoxHorizontal == null ) 
		{
			jCheckBoxHorizontal = new JCheckBox( );
			jCheckBoxHorizontal.setText( "Horizontal" );
			jCheckBoxHorizontal.setBackground( Color.lightGray );
			jCheckBoxHorizontal.setSelected( false );
			jCheckBoxHorizontal.addActionListener( new ActionListener( )
									{
										public void actionPerformed( java.awt.event.ActionEvent e)
										{
											if ( jCheckBoxHorizontal.isSelected( ) ) getJSplitPane( ).setOrientation( javax.swing.JSplitPane.HORIZONTAL_SPLIT );
											else getJSplitPane( ).setOrientation( javax.swing.JSplitPane.VERTICAL_SPLIT );
										}
									} );
		}
		return jCheckBoxHorizontal;
	}


	/**
	 * This method initializes jSplitPane1	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane1() 
	{
		// Resize weight 1 gives all extra space to the action table, so the details pane below
		// keeps its height when the window grows; the divider starts 155 pixels from the top.
		if ( jSplitPane1 == null ) 
		{
			jSplitPane1 = new JSplitPane( );
			jSplitPane1.setTopComponent( getDeleteResultsTable( ) );
			jSplitPane1.setBottomComponent( getJScrollPane( ) );
			jSplitPane1.setOrientation( JSplitPane.VERTICAL_SPLIT );
			jSplitPane1.setOneTouchExpandable( true );
			jSplitPane1.setDividerSize( 8 );
			jSplitPane1.setContinuousLayout( false );
			jSplitPane1.setResizeWeight( 1 );
			jSplitPane1.setDividerLocation( 155 );
		}
		return jSplitPane1;
	}


	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane( ) 
	{
		if ( jScrollPane == null ) 
		{
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView( getJEditorPaneErrorDetails( ) );
		}
		return jScrollPane;
	}


	/**
	 * This method initializes jEditorPaneErrorDetails	
	 * 	
	 * @return javax.swing.JEditorPane	
	 */
	JEditorPane getJEditorPaneErrorDetails( ) 
	{
		// Read-only and set to text/html, so the error details from each result row are shown as
		// HTML rather than plain text.
		if ( jEditorPaneErrorDetails == null ) 
		{
			jEditorPaneErrorDetails = new JEditorPane( );
			jEditorPaneErrorDetails.setEditable( false );
			jEditorPaneErrorDetails.setContentType( "text/html" );
		}
		return jEditorPaneErrorDetails;
	}


	/**
	 * This method initializes jLabelSearchStatus	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	JLabel getJLabelSearchStatus( ) 
	{
		// Package-visible status label in the criteria panel's third row; it starts with no text.
		if ( jLabelSearchStatus == null ) 
		{
			jLabelSearchStatus = new JLabel( );
			jLabelSearchStatus.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
			jLabelSearchStatus.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
			jLabelSearchStatus.setForeground( new java.awt.Color( 102, 0, 51 ) );
		}
		return jLabelSearchStatus;
	}
}
