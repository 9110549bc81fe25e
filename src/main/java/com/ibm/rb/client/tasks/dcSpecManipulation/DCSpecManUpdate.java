/*
 * Provides a Swing panel for editing the items of one or more DC specifications in a table. A DC
 * item name chosen in a combo box loads matching rows into the main table. The user can then
 * mass-update a selected column with typed text, a True/False choice or an action ID, copy
 * attributes from one row of a second "copy from" table onto selected rows, or undo changes on
 * selected rows. activatePanel must run before the combo listeners fire, because it stores the
 * ComboDCSpecList in selectedSpecs and newDCItemNameSelected reloads either table from that list.
 * Each component is built lazily by its getter and reused, and errors are passed to
 * handleException instead of being thrown.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.AbstractComboDCSpec;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.util.AspectDescription;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

public class DCSpecManUpdate extends RBJpanel {
	private JLabel jLabel = null;
	private JPanel jPanelMain = null;
	private JPanel jPanelColFuncs = null;
	private JButton jButtonUpdateColumnValues = null;
	private JPanel jPanelTable = null;
	/**
	 * Main editable table: the target of column updates, attribute copies and undo, and the source
	 * of selectedColumn and the selected row indexes.
	 */
	private DCSpecItemsTable DCSpecItemTable = null;
	private JLabel jLabelTableTitle = null;
	private JLabel jLabelNewColumnValue = null;
	private JTextField jTextFieldNewValue = null;
	private JLabel jLabel3 = null;
	private JPanel jPanelButtons1 = null;
	private JButton jButtonReturn = null;
	private JPanel jPanelBooleanChoice = null;
	private JRadioButton jRadioButtonTrue = null;
	private JRadioButton jRadioButtonFalse = null;
	private ButtonGroup booleanButtonGroup = null;
	private JPanel jPanel2 = null;
	private JComboBox jComboBoxActionsIDs = null;
	private JPanel jPanelCopyFrom = null;
	/**
	 * Source table for attribute copies; it allows only a single selected row, which getSelection
	 * reads in copySpecAttributes.
	 */
	private CopyDCSpecItemsTable CopyDCSpecItemsTable = null;
	private JLabel jLabel1 = null;
	private JPanel jPanel = null;
	private JLabel jLabel2 = null;
	private JButton jButtonCopySpecAttributes = null;
	/**
	 * Set only by the DCSpecManMain constructor; activatePanel and performBackAction call through
	 * it to hide buttons and to switch back to the search panel.
	 */
	private DCSpecManMain parent = null;
	private RBJComboBox RBJComboBoxCopyItems = null;
	/**
	 * Spec list stored by activatePanel and read by newDCItemNameSelected each time either combo
	 * box picks a new DC item name, so both tables load from the same specs.
	 */
	private ComboDCSpecList selectedSpecs = null;
	private JPanel jPanel1 = null;
	private JSplitPane jSplitPane = null;
	/**
	 * Package-visible and read directly by attributeCopySwitch, so it must be created through
	 * getJCheckBoxEnableCopy first; initialize does this while building the button panel.
	 */
	JCheckBox jCheckBoxEnableCopy = null;
	private JButton jButtonUndoChanges = null;
	/**
	 * DC item name selector for the main table, shown at the top of the panel.
	 */
	private RBJComboBox RBJComboBox = null;
/**
 * Builds the full component tree without a DCSpecManMain, so parent stays null.
 */
public DCSpecManUpdate() {
	super();
	initialize();
}
/**
 * Constructor DCSpecManUpdate
 * 
 * @param parent
 */
public DCSpecManUpdate( DCSpecManMain parent ) {
        // The main frame goes to the superclass, and parent is stored before initialize so it is
        // in place before any listener can run.
        super(parent.getMainFrame());
        this.parent = parent;
        initialize();
}
/**
 * Method resetControls
 */
    private void resetControls() {
        // setSelected does not fire the check box's ActionListener, so attributeCopySwitch is
        // called explicitly to hide the copy-from pane to match.
        getJCheckBoxEnableCopy().setSelected(false);
        attributeCopySwitch();
        getJRadioButtonTrue().setSelected(false);
        getJRadioButtonFalse().setSelected(false);
        
        // Drops any column chosen in a previous session, so updateColumnValuesAction again needs a
        // fresh column choice.
        getDCSpecItemTable().clearColumnSelection();
        getCopyDCSpecItemsTable().clearColumnSelection();
        
        // The copy-items combo is emptied here and refilled by activatePanel once the new spec
        // list is known.
        getRBJComboBoxCopyItems().removeAllItems();
        // Restores the default editor: plain text field visible, True/False panel and action ID
        // combo hidden, and the label without a column name.
        getJPanelBooleanChoice().setVisible(false);
        getJTextFieldNewValue().setVisible(true);
        getJComboBoxActionsIDs().setVisible(false);
        getJLabelNewColumnValue().setText(" New Column Value: ");
        getJButtonUpdateColumnValues().setEnabled(true);
        getDCSpecItemTable().getTable().setEnabled(true);
    }
/**
 * Method activatePanel
 * 
 * @param comboList
 * @param dcItemName
 */
    public void activatePanel( ComboDCSpecList comboList, String dcItemName ) {
            try {
                    // Controls are reset before the new list is stored, so nothing from the
                    // previous activation remains.
                    resetControls();
                    // Stored before the combo boxes are filled, because their listeners call
                    // newDCItemNameSelected, which reads selectedSpecs.
                    this.selectedSpecs = comboList;
                    // The title is chosen from the first spec only: a DCSpecification gives "DC
                    // Specification Items" and any other subtype gives the delta title.
                    AbstractComboDCSpec rbObj  = comboList.getAbstractSpec(0);
                    if(rbObj instanceof DCSpecification) {
                        getJLabelTableTitle().setText("DC Specification Items");
                    } else {
                        getJLabelTableTitle().setText("Delta DC Specification Items");
                    }
                    // Loads the main table rows for the requested name directly, before the combo
                    // boxes change.
                    getDCSpecItemTable().setDataFromComboDCSpecList(comboList, dcItemName);
                    fillDCItemNameList(getRBJComboBox(),comboList);
                    // The index comes from the first spec's getDCItemIndex and is applied to a
                    // combo filled from every spec in the list, starting with the first.
                    getRBJComboBox().setSelectedIndex(rbObj.getDCItemIndex(dcItemName));
                    // The copy-from combo gets the same set of names as the main combo.
                    fillDCItemNameList(getRBJComboBoxCopyItems(),comboList);
                    // Frees the parent's screen area of its main buttons while this panel is in
                    // use.
                    parent.hideMainButtonsPanel();
            } catch( SMException sme ) {
                    // Both branches report the same message, so a server error and any other
                    // failure look alike to the user.
                    handleException( sme, "An error occurred trying to retrieve the Data for the table." );
            } catch( Exception e ) {
                    handleException( e, "An error occurred trying to retrieve the Data for the table." );
            }
    }
/**
 * Method fillDCItemNameList
 * 
 * @param comboBox
 * @param comboList
 * @throws SMException
 */
    private void fillDCItemNameList( RBJComboBox comboBox, ComboDCSpecList comboList ) throws SMException {
        // Collects DC item names from every spec in the list into the given combo box, in spec
        // order and then item order within each spec.
        AbstractComboDCSpec rbObj  = null;
        // Cleared first, so calling this again on each activation does not pile up names.
        comboBox.removeAllItems();
        brDCSpecItemData_struct[] specItems = (brDCSpecItemData_struct[])null;
        for(int i = 0; i < comboList.getCount(); i++) {
            rbObj = comboList.getAbstractSpec(i);
            specItems = rbObj.getDCSpecItems();
            for(int j = 0; j < specItems.length; j++) {
                // addDistinctObject is used rather than a plain add, because the same name can
                // occur in more than one spec.
                comboBox.addDistinctObject(specItems[j].dcItemName);
            }
        }
    }
/**
 * Method performBackAction
 */
    void performBackAction() {
            // Only hands control back to the parent's search panel; edits in the table are not
            // saved or discarded here.
            parent.switchToSearchPanel(true);
    }
/**
 * Method newDCItemNameSelected
 * 
 * @param table
 * @param dcItemName
 */
    void newDCItemNameSelected( DCSpecItemsTable table, String dcItemName ) {
            try {
                    // Serves both tables: the caller passes either the main table or the copy-from
                    // table, and the rows always come from the list stored in selectedSpecs.
                    table.setDataFromComboDCSpecList(selectedSpecs, dcItemName);
            } catch( SMException e ) {
                // Errors are shown to the user instead of being thrown, so a combo selection never
                // propagates an exception into the Swing event thread.
                handleException(e, "The data could not be retrieved." );
            } catch( Exception e ) {
                handleException(e, "The data could not be retrieved." );
            }
    }
/**
 * Method updateColumnValuesAction
 */
	void updateColumnValuesAction()
	{
		// selectedColumn is -1 while no column is chosen (resetControls clears it), which leads to
		// the "column must be selected" warning.
		if( getDCSpecItemTable().selectedColumn > -1 )
		{
			// Whichever editor is visible supplies the value, and it is copied into the hidden
			// text field so that one path below reads it. With the True/False panel, "true",
			// "false" or, if neither button is selected, an empty string is used.
			if( getJPanelBooleanChoice().isVisible())
			{
				if (getJRadioButtonTrue().isSelected())
					getJTextFieldNewValue().setText( "true" );
				else if (getJRadioButtonFalse().isSelected())
					getJTextFieldNewValue().setText( "false" );
				else
					getJTextFieldNewValue().setText( "" );
			}
			else if( getJComboBoxActionsIDs().isVisible())
			{
				// The chosen action ID is written into the text field. If nothing is selected,
				// setText(null) leaves the field empty.
				getJTextFieldNewValue().setText((String)getJComboBoxActionsIDs().getSelectedItem());
			  
			}
			String newValue = getJTextFieldNewValue().getText();
			// An empty value is accepted only while the action ID combo is visible. For example,
			// an empty text field or a True/False panel with no choice gives "" and leads to the
			// warning, while an action column with no selected ID still updates with "".
			if( newValue != null && (newValue.length() > 0 || getJComboBoxActionsIDs().isVisible()))
			{
				try
				{
					// The table applies the value to every row of its selected column.
					getDCSpecItemTable().updateAllColumnValues( newValue );
					// Cleared only after a successful update; on failure the typed value stays so
					// the user can retry.
					getJTextFieldNewValue().setText( "" );
				}
				catch( Exception e ) {
					handleException( e, "The column values could NOT be updated." );
				}      
			}
			else
			{
				JOptionPane.showMessageDialog( this, "A new value for the Column must be entered.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE );
			}
		}
		else
		{
			JOptionPane.showMessageDialog( this, "A column must be selected.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE );
		}
	}
/**
 * Method newColumnSelected
 * 
 * @param ad
 */
	public void newColumnSelected( AspectDescription ad )
	{
		// Invoked with the description of a chosen column: it names that column in the label and
		// shows the matching editor.
		getJLabelNewColumnValue().setText( new StringBuffer(" New Column Value for ").append( ad.getDescription() ).append( ": " ).toString() );
		
		Class aspectClass = ad.getAspectClass();
    	// A Boolean aspect class is checked first, so a Boolean column whose description contains
    	// "Action" still gets the True/False buttons.
    	if (aspectClass == Boolean.class) {
			getJTextFieldNewValue().setVisible( false );
			getJPanelBooleanChoice().setVisible( true );
			getJComboBoxActionsIDs().setVisible( false );
			// Both buttons are cleared so a value picked for an earlier column does not carry
			// over.
			getJRadioButtonTrue().setSelected(false);
			getJRadioButtonFalse().setSelected(false);
		}
		else if(ad.getDescription().indexOf("Action") >= 0){
			getJTextFieldNewValue().setVisible( false );
			getJPanelBooleanChoice().setVisible( false );
			getJComboBoxActionsIDs().setVisible( true );
		}
		else
		{
			getJTextFieldNewValue().setVisible( true );
			getJPanelBooleanChoice().setVisible( false );
			getJComboBoxActionsIDs().setVisible( false );
		}
	}
	/**
	 * Method copySpecAttributes
	 */
	void copySpecAttributes()
	{
		try
		{
			// The source row comes from the copy-from table, where only one row can be selected;
			// null means nothing is selected.
			DCSpecItemsTableRow copyFromRow = (DCSpecItemsTableRow)getCopyDCSpecItemsTable().getSelection();
			if( copyFromRow != null )
			{
				// Target rows are the selected view indexes of the main table, which allows
				// several intervals to be selected.
				int[] copyToIndexes = getDCSpecItemTable().getSelectedRows();
				if( copyToIndexes != null && copyToIndexes.length > 0 )
				{
					// The dialog shows a scrolling HTML summary of the source and every target,
					// built by getCopyConfirmComp; the copy only happens on YES.
					int mbrc = JOptionPane.showConfirmDialog( getParentWindow(), 
																										getCopyConfirmComp( copyFromRow, copyToIndexes ),
																										"* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION );
					if( mbrc == JOptionPane.YES_OPTION )
						performAttributeCopy( copyFromRow, copyToIndexes );
				
				}
				else
				{
					JOptionPane.showMessageDialog( this, "Item(s) must be selected to Copy to.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE );
				}
			}
			else
			{
				JOptionPane.showMessageDialog( this, "An item must be selected to Copy from.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE );
			}
		}
		catch( SMException sme ) {
			handleException( sme, "The copy function could not be performed." );
		}
		catch( Exception e ){
			handleException( e, "The copy function could not be performed." );
		}
	}
	/**
	 * Method getCopyConfirmComp
	 * 
	 * @param copyFromRow
	 * @param copyToIndexes
	 */
	private JScrollPane getCopyConfirmComp( DCSpecItemsTableRow copyFromRow, int[] copyToIndexes ) throws SMException, Exception {
		// Builds the confirmation view: a read-only HTML editor pane inside a fixed-size scroll
		// pane, with one table for the source row and one for all targets.
		JEditorPane ep = new JEditorPane();
	        JScrollPane sp = new JScrollPane(ep);
				// The width is fixed at 400 and the height follows the parent window, e.g. a
				// 700-pixel window gives 550.
				Dimension dim = new Dimension( 400, getParentWindow().getHeight() - 150 );
	        ep.setEditable( false );
	        sp.setSize(dim);
	        // All four sizes are set to the same dimension, so the option pane lays the summary
	        // out at exactly that size.
	        sp.setPreferredSize(dim);
	        sp.setMaximumSize(dim);
	        sp.setMinimumSize(dim);
	        DCSpecItemsTableRow copyToRow = null;
					
	       // A throwaway JOptionPane supplies the look-and-feel background, so the pane blends
	       // into the dialog.
	       ep.setBackground( (new JOptionPane()).getBackground());
	       ep.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));       
 	       // Set before setText so that the markup below is rendered as HTML and not shown as
 	       // plain text.
 	       ep.setContentType( "text/html" );

	       StringBuffer sb = new StringBuffer();
	       sb.append("<html><body>");
	       sb.append("<h3>Are you sure you want to Copy the selected attributes?</h3>");
	       sb.append( "<table cellspacing=0 cellpadding=1 align=center width=80% border=1>" );
	        
				 sb.append("<tr><th colspan=2><font color=blue>COPY FROM</font></th></tr>");
	       sb.append("<tr><th>SpecID</th>");
	       sb.append("<th>DCItemName</th></tr>");
	       sb.append(new StringBuffer( "<tr><td align=center>" ).append(copyFromRow.getSpecID()).append("</td>" ).toString());
	       sb.append( new StringBuffer("<td align=center>").append(copyFromRow.getDCItemName()).append("</td></tr>" ).toString());
				 sb.append("</table>");
				 
				 sb.append( "<p><table cellspacing=0 cellpadding=1 align=center width=80% border=1>" );
	       sb.append("<tr><th colspan=2><font color=blue>COPY TO</font></th></tr>");
	       sb.append("<tr><th>SpecID</th>");
	       sb.append("<th>DCItemName</th></tr>");

	       for( int i = 0; i < copyToIndexes.length; i++ )
	       {
	       		// Each selected index is turned into its row object through getRowAt on the main
	       		// table, the same lookup performAttributeCopy uses.
	       		copyToRow = (DCSpecItemsTableRow)getDCSpecItemTable().getRowAt(copyToIndexes[i]);
						sb.append( new StringBuffer( "<tr><td align=center>" ).append(copyToRow.getSpecID()).append( "</td>" ).toString());
						sb.append(new StringBuffer("<td align=center>").append(copyToRow.getDCItemName()).append("</td></tr>").toString());
	       }
				 sb.append("</table>");
	       sb.append("</body></html>");

				 ep.setText( sb.toString());
				 // Moves the caret back to the start, so the scroll pane opens at the top of the
				 // summary.
				 ep.setCaretPosition( 0 ); 
				return sp;
	}
	/**
	 * Method performAttributeCopy
	 * 
	 * @param copyFromRow
	 * @param copyToIndexes
	 */
	private void performAttributeCopy( DCSpecItemsTableRow copyFromRow, int[] copyToIndexes ) throws SMException, Exception {
		// Copies the source row's item attributes onto each target row in index order. Exceptions
		// are passed to copySpecAttributes, and rows before a failing one keep the copied values.
		DCSpecItemsTableRow copyToRow = null;
		for( int i = 0; i < copyToIndexes.length; i++ )
      {
      	copyToRow = (DCSpecItemsTableRow)getDCSpecItemTable().getRowAt(copyToIndexes[i]);
      	copyToRow.replaceAttributes(copyFromRow.getDCSpecItem());
      }
      // The rows are changed in place, so a repaint is needed to show the new values.
      getDCSpecItemTable().repaint();
	}
	/**
	 * Method attributeCopySwitch
	 */
	void attributeCopySwitch()
	{
		// Shows or hides the copy-from pane in the bottom of the split pane.
		if( this.jCheckBoxEnableCopy.isSelected())
		{
			getJPanelCopyFrom().setVisible( true );
			// When copying is enabled, the divider is placed at 200 pixels and given a 15-pixel
			// size so it can be dragged.
			getJSplitPane().setDividerLocation( 200 );
			getJSplitPane().setDividerSize( 15 );
		}
		else
		{
			getJPanelCopyFrom().setVisible( false );
			// A divider size of 0 leaves no visible or draggable divider while the copy-from pane
			// is hidden.
			getJSplitPane().setDividerLocation( -1 );
			getJSplitPane().setDividerSize( 0 );

		}
	}
	/**
	 * Method undoChangesAction
	 */
	void undoChangesAction()
	{
		try
		{
			// The same multi-row selection used as copy targets chooses the rows to reset.
			int[] undoIndexes = getDCSpecItemTable().getSelectedRows();
			if( undoIndexes != null && undoIndexes.length > 0 )
			{
				int mbrc = JOptionPane.showConfirmDialog( this, 
																									"Are you sure you want to undo all changes made on the Rows Selected?",
																									"* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION );
				if( mbrc == JOptionPane.YES_OPTION )
				{
					DCSpecItemsTableRow dataRow = null;
					for( int i = 0; i < undoIndexes.length; i++ )
	       	{
	       		dataRow = (DCSpecItemsTableRow)getDCSpecItemTable().getRowAt(undoIndexes[i]);
	       		// resetAttributeValues is applied to each row in the selection one at a time, and
	       		// the table is repainted after every row.
	       		dataRow.resetAttributeValues();
	       		getDCSpecItemTable().getTable().repaint();
      		}
				}
			}
			else
			{
				// Nothing is reset without a selection, so an empty selection only shows this
				// warning.
				JOptionPane.showMessageDialog( this, "Item(s) must be selected to Undo Changes on.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE );
			}
		}
		catch( SMException sme ) {
			handleException( sme, "Unable to undo changes." );
		}
		catch( Exception e ){
			handleException( e, "Unable to undo changes." );
		}
	}
/**
 * Method initialize
 */
private void initialize() {
	try
	{
	  // A single cell that fills both directions with full weight, so the main panel takes all of
	  // this panel's space.
	  java.awt.GridBagConstraints consGridBagConstraints14 = new java.awt.GridBagConstraints();
	     consGridBagConstraints14.gridy = 0;
	     consGridBagConstraints14.gridx = 1;
	     consGridBagConstraints14.fill = java.awt.GridBagConstraints.BOTH;
	     consGridBagConstraints14.weightx = 1.0;
	     consGridBagConstraints14.weighty = 1.0;
	     consGridBagConstraints14.gridheight = 2;
	     setLayout( new java.awt.GridBagLayout() );
		 // getJPanelMain builds the whole component tree through its nested getters, so every
		 // lazily created component exists after this call.
		 add( getJPanelMain(), consGridBagConstraints14 );
     // Sets the panel's initial size to 820 by 370 pixels.
     setSize(820, 370);
     setName("DCSpecManUpdatePanel");
	}
	catch( java.lang.Throwable e )
	{
		handleException( e );
	}
}
/**
 * Method getJLabel
 * 
 * @return JLabel
 */
	private JLabel getJLabel()
	{
		if( jLabel == null )
		{
			try
			{
				jLabel = new JLabel();
				jLabel.setText( " DC Item Name: " );
				jLabel.setForeground( Color.darkGray );
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jLabel;
	}
/**
 * Method getJPanelMain
 * 
 * @return JPanel
 */
	private JPanel getJPanelMain()
	{
		if( jPanelMain == null )
		{
			try
			{
				jPanelMain = new JPanel();
				// Row 0 puts the label on the right of its cell and the DC item combo on the left
				// of the next cell, so they meet in the middle. Row 1 holds the split pane across
				// both columns and takes the extra height. The button panel sits below it.
				java.awt.GridBagConstraints consGridBagConstraints15 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints9 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints10 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints2 = new java.awt.GridBagConstraints();
					consGridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
					consGridBagConstraints2.weightx = 1.0;
					consGridBagConstraints2.gridy = 0;
					consGridBagConstraints2.gridx = 1;
					consGridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
					consGridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
					consGridBagConstraints9.weighty = 1.0;
					consGridBagConstraints9.weightx = 1.0;
					consGridBagConstraints9.gridx = 0;
					consGridBagConstraints9.gridy = 1;
					consGridBagConstraints9.gridwidth = 2;
					consGridBagConstraints9.insets = new java.awt.Insets(0,5,5,5);
					// gridy 5 only orders the button panel after the split pane; no components use
					// rows 2 to 4.
					consGridBagConstraints10.gridy = 5;
					consGridBagConstraints10.gridx = 0;
					consGridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
					consGridBagConstraints10.weightx = 1.0D;
					consGridBagConstraints10.gridwidth = 2;
					consGridBagConstraints10.insets = new java.awt.Insets( 0, 0, 0, 0 );
					consGridBagConstraints2.insets = new java.awt.Insets( 5, 0, 5, 0 );
					consGridBagConstraints15.insets = new java.awt.Insets( 5, 0, 5, 0 );
					consGridBagConstraints15.gridy = 0;
					consGridBagConstraints15.gridx = 0;
					consGridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
					consGridBagConstraints15.weightx = 1.0;
				jPanelMain.setLayout( new java.awt.GridBagLayout() );
				jPanelMain.add( getJLabel(), consGridBagConstraints15 );
				jPanelMain.add( getJSplitPane(), consGridBagConstraints9 );
				jPanelMain.add( getJPanelButtons1(), consGridBagConstraints10 );
				jPanelMain.add(getRBJComboBox(), consGridBagConstraints2);
        jPanelMain.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jPanelMain;
	}
/**
 * Method getJPanelColFuncs
 * 
 * @return JPanel
 */
	private JPanel getJPanelColFuncs()
	{
		if( jPanelColFuncs == null )
		{
			try
			{
				jPanelColFuncs = new JPanel();
				// Two stacked rows: the mass-update note on top and the value editor row with the
				// update button below it.
				java.awt.GridBagConstraints consGridBagConstraints30 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints82 = new java.awt.GridBagConstraints();
					consGridBagConstraints82.gridy = 1;
					consGridBagConstraints82.gridx = 0;
					consGridBagConstraints82.fill = java.awt.GridBagConstraints.HORIZONTAL;
					consGridBagConstraints30.gridy = 0;
					consGridBagConstraints30.gridx = 0;
					consGridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;
					consGridBagConstraints30.weightx = 1.0D;
					consGridBagConstraints30.gridwidth = 1;
				jPanelColFuncs.setLayout( new java.awt.GridBagLayout() );
				jPanelColFuncs.add( getJPanel2(), consGridBagConstraints30 );
				jPanelColFuncs.add( getJPanel1(),  consGridBagConstraints82);
				jPanelColFuncs.setBackground( new Color( 204, 204, 204 ) );
        jPanelColFuncs.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jPanelColFuncs;
	}
/**
 * Method getJButtonUpdateColumnValues
 * 
 * @return JButton
 */
	private JButton getJButtonUpdateColumnValues()
	{
		if( jButtonUpdateColumnValues == null )
		{
			try
			{
				jButtonUpdateColumnValues = new JButton();
				jButtonUpdateColumnValues.setText( "Update Column Values" );
				jButtonUpdateColumnValues.setPreferredSize(new java.awt.Dimension(165, 24));
				jButtonUpdateColumnValues.setBackground( java.awt.Color.lightGray );
				jButtonUpdateColumnValues.addActionListener(new java.awt.event.ActionListener()
				{
					// The button acts on whatever column and editor state newColumnSelected last
					// set up.
					public void actionPerformed( java.awt.event.ActionEvent e ) {updateColumnValuesAction();}
				});
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jButtonUpdateColumnValues;
	}
/**
 * Method getJPanelTable
 * 
 * @return JPanel
 */
	private JPanel getJPanelTable()
	{
		if( jPanelTable == null )
		{
			try
			{
				jPanelTable = new JPanel();
				// Title in row 0, the main table in row 1 taking the vertical space, and the
				// column functions in row 2 below the table.
				java.awt.GridBagConstraints consGridBagConstraints22 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints21 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints1 = new java.awt.GridBagConstraints();
					consGridBagConstraints1.insets = new java.awt.Insets(5,15,5,15);
					consGridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
					consGridBagConstraints1.weightx = 1.0;
					consGridBagConstraints1.gridwidth = 2;
					consGridBagConstraints1.gridy = 2;
					consGridBagConstraints1.gridx = 0;
					consGridBagConstraints22.gridx = 0;
					consGridBagConstraints22.gridy = 0;
					consGridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
					consGridBagConstraints22.weightx = 1.0;
					consGridBagConstraints21.gridy = 1;
					consGridBagConstraints21.gridx = 0;
					consGridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
					consGridBagConstraints21.weightx = 1.0;
					consGridBagConstraints21.weighty = 3.0;
				jPanelTable.setLayout( new java.awt.GridBagLayout() );
				jPanelTable.add( getDCSpecItemTable(), consGridBagConstraints21 );
				jPanelTable.add( getJLabelTableTitle(), consGridBagConstraints22 );
				jPanelTable.add( getJPanelColFuncs(), consGridBagConstraints1 );
				jPanelTable.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				jPanelTable.setBackground( java.awt.Color.lightGray );
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jPanelTable;
    }
/**
 * Method getDCSpecItemTable
 * 
 * @return DCSpecItemsTable
 */
	DCSpecItemsTable getDCSpecItemTable()
	{

		if( DCSpecItemTable == null )
		{
			try
			{
				// The main table is built from the row aspect list; the copy-from table uses the
				// same list with the two boolean flags reversed.
				DCSpecItemTable = new DCSpecItemsTable( DCSpecItemsTableRow.getAspectList(), true, false );
				// Several separate row ranges may be selected, so copy and undo can target any set
				// of rows.
				DCSpecItemTable.getTable().setSelectionMode( javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
				// The table gets this panel as its parent to refer back to.
				DCSpecItemTable.setParent( this );
				DCSpecItemTable.setHeaderPrefferedWidth();
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return( DCSpecItemTable );
	}
/**
 * Method getJLabelTableTitle
 * 
 * @return JLabel
 */
	private JLabel getJLabelTableTitle()
	{
		if( jLabelTableTitle == null )
		{
			try
			{
				jLabelTableTitle = new JLabel();
				jLabelTableTitle.setText( "DC Specification Items" );
				jLabelTableTitle.setHorizontalAlignment( javax.swing.JLabel.CENTER );
				jLabelTableTitle.setForeground( Color.blue );
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jLabelTableTitle;
	}
/**
 * Method getJLabelNewColumnValue
 * 
 * @return JLabel
 */
	private JLabel getJLabelNewColumnValue()
	{
		if( jLabelNewColumnValue == null )
		{
			try
			{
				jLabelNewColumnValue = new JLabel();
				jLabelNewColumnValue.setText( " New Column Value: " );
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jLabelNewColumnValue;
	}
/**
 * Method getJTextFieldNewValue
 * 
 * @return JTextField
 */
	private JTextField getJTextFieldNewValue()
	{
		if( jTextFieldNewValue == null )
		{
			try
			{
				jTextFieldNewValue = new JTextField();
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jTextFieldNewValue;
	}
/**
 * Method getJLabel3
 * 
 * @return JLabel
 */
	private JLabel getJLabel3()
	{
		if( jLabel3 == null )
		{
			try
			{
				jLabel3 = new JLabel();
				// Bold dark-red hint telling the user that a column header must be double-clicked
				// before mass update.
				jLabel3.setText( " NOTE: Double click a column header to enable Mass Update. " );
				jLabel3.setHorizontalAlignment( javax.swing.JLabel.CENTER );
				jLabel3.setFont( new java.awt.Font( "Serif", java.awt.Font.BOLD, 14 ) );
				jLabel3.setForeground( new Color( 102, 0, 0 ));
				jLabel3.setBackground( java.awt.Color.lightGray );
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jLabel3;
	}
/**
 * Method getJPanelButtons1
 * 
 * @return JPanel
 */
	private JPanel getJPanelButtons1()
	{
		if( jPanelButtons1 == null )
		{
			try
			{
				jPanelButtons1 = new JPanel();
				java.awt.GridBagConstraints consGridBagConstraints12 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints111 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints211 = new java.awt.GridBagConstraints();
				// Undo on the left (column 0), the copy check box centred in column 1, which takes
				// the spare width, and Return on the right (column 2).
				consGridBagConstraints211.gridy = 0;
				consGridBagConstraints211.gridx = 0;
				consGridBagConstraints211.anchor = java.awt.GridBagConstraints.WEST;
				consGridBagConstraints211.insets = new java.awt.Insets(0,20,0,0);
					consGridBagConstraints111.gridy = 0;
					consGridBagConstraints111.gridx = 1;
					consGridBagConstraints12.gridy = 0;
					consGridBagConstraints12.gridx = 2;
					consGridBagConstraints12.insets = new java.awt.Insets(3,0,3,20);
					consGridBagConstraints111.weightx = 1.0;
					consGridBagConstraints111.anchor = java.awt.GridBagConstraints.CENTER;
					consGridBagConstraints111.insets = new java.awt.Insets(0,20,0,0);
				jPanelButtons1.setLayout( new java.awt.GridBagLayout() );
				jPanelButtons1.add( getJButtonReturn(), consGridBagConstraints12 );
				jPanelButtons1.add( getJCheckBoxEnableCopy(), consGridBagConstraints111 );
				jPanelButtons1.add( getJButtonUndoChanges(), consGridBagConstraints211 );
				jPanelButtons1.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				jPanelButtons1.setBackground( java.awt.Color.lightGray );
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jPanelButtons1;
	}
/**
 * Method getJButtonReturn
 * 
 * @return JButton
 */
	private JButton getJButtonReturn()
	{
		if( jButtonReturn == null )
		{
			try
			{
        jButtonReturn = new JButton();
        jButtonReturn.setText("Return");
        jButtonReturn.setPreferredSize(new java.awt.Dimension(120, 24));
				jButtonReturn.addActionListener(new java.awt.event.ActionListener()
				{
					// Return goes straight to performBackAction with no confirmation.
					public void actionPerformed( java.awt.event.ActionEvent e ) {performBackAction();}
				});
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jButtonReturn;
	}
/**
 * Method getJPanelBooleanChoice
 * 
 * @return JPanel
 */
	private JPanel getJPanelBooleanChoice()
	{
		if( jPanelBooleanChoice == null )
		{
			try
			{
        jPanelBooleanChoice = new JPanel();
				java.awt.GridBagConstraints consGridBagConstraints151 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints161 = new java.awt.GridBagConstraints();
					consGridBagConstraints151.insets = new java.awt.Insets(0,0,0,10);
					consGridBagConstraints151.gridy = 0;
					consGridBagConstraints151.gridx = 0;
					consGridBagConstraints161.insets = new java.awt.Insets(0,0,0,0);
					consGridBagConstraints161.gridy = 0;
					consGridBagConstraints161.gridx = 1;
        jPanelBooleanChoice.setLayout(new java.awt.GridBagLayout());
				jPanelBooleanChoice.add( getJRadioButtonTrue(), consGridBagConstraints151 );
				jPanelBooleanChoice.add( getJRadioButtonFalse(), consGridBagConstraints161 );
				// Created visible, but resetControls hides it on every activation until a Boolean
				// column is chosen.
				jPanelBooleanChoice.setVisible( true );
        jPanelBooleanChoice.setBackground(java.awt.Color.lightGray);
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jPanelBooleanChoice;
	}
/**
 * Method getJRadioButtonTrue
 * 
 * @return JRadioButton
 */
	private JRadioButton getJRadioButtonTrue()
	{
		if( jRadioButtonTrue == null )
		{
			try
			{
        jRadioButtonTrue = new JRadioButton();
				jRadioButtonTrue.setText( "True" );
				jRadioButtonTrue.setForeground(new Color(0, 51, 102));
				jRadioButtonTrue.setBackground( java.awt.Color.lightGray );
				// Both radio buttons join the one shared group, so at most one of True and False
				// can be selected.
				getBooleanButtonGroup().add( jRadioButtonTrue );
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jRadioButtonTrue;
	}
/**
 * Method getJRadioButtonFalse
 * 
 * @return JRadioButton
 */
	private JRadioButton getJRadioButtonFalse()
	{
		if( jRadioButtonFalse == null )
		{
			try
			{
        jRadioButtonFalse = new JRadioButton();
				jRadioButtonFalse.setText( "False" );
				jRadioButtonFalse.setForeground( new Color( 0,51,102 ));
				jRadioButtonFalse.setBackground( java.awt.Color.lightGray );
				getBooleanButtonGroup().add( jRadioButtonFalse );
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jRadioButtonFalse;
	}
/**
 * Method getBooleanButtonGroup
 * 
 * @return ButtonGroup
 */
	public ButtonGroup getBooleanButtonGroup()
	{
		// Created on first use by whichever radio button getter runs first, so both buttons end up
		// in the same group.
		if( booleanButtonGroup == null )
		{
			booleanButtonGroup = new ButtonGroup();
		}
			
		return booleanButtonGroup;
	}
/**
 * Method getJPanel2
 * 
 * @return JPanel
 */
	private JPanel getJPanel2()
	{
		if( jPanel2 == null )
		{
			try
			{
        jPanel2 = new JPanel();
        java.awt.GridBagConstraints consGridBagConstraints31 = new java.awt.GridBagConstraints();
					consGridBagConstraints31.insets = new java.awt.Insets(0,0,0,0);
					consGridBagConstraints31.gridy = 0;
					consGridBagConstraints31.gridx = 0;
					consGridBagConstraints31.fill = java.awt.GridBagConstraints.NONE;
        jPanel2.setLayout(new java.awt.GridBagLayout());
				jPanel2.add( getJLabel3(), consGridBagConstraints31 );
        jPanel2.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.darkGray));
				jPanel2.setBackground( new Color( 177, 176, 176 ));
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jPanel2;
	}
/**
 * Method getJComboBoxActionsIDs
 * 
 * @return JComboBox
 */
	private JComboBox getJComboBoxActionsIDs()
	{
		if( jComboBoxActionsIDs == null )
		{
			try
			{
        jComboBoxActionsIDs = new JComboBox();
				jComboBoxActionsIDs.setBackground( java.awt.Color.lightGray );
	      // The list of action IDs is read once, when the combo is created, and is not refreshed
	      // on later activations.
	      String[] actionIds = AbstractComboDCSpec.getValidActionIDs();
	      for( int i = 0; i < actionIds.length; i++  )
	        jComboBoxActionsIDs.addItem( actionIds[i]);
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jComboBoxActionsIDs;
	}
/**
 * Method getJPanelCopyFrom
 * 
 * @return JPanel
 */
	JPanel getJPanelCopyFrom()
	{
		if( jPanelCopyFrom == null )
		{
      jPanelCopyFrom = new JPanel();
			// Three rows: the title label, the filter/copy control row, and the copy-from table,
			// which takes all remaining space.
			java.awt.GridBagConstraints consGridBagConstraints32 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints41 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints5 = new java.awt.GridBagConstraints();
					consGridBagConstraints5.gridy = 1;
					consGridBagConstraints5.gridx = 0;
					consGridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
					consGridBagConstraints5.weightx = 1.0D;
					consGridBagConstraints5.insets = new java.awt.Insets(0,0,0,0);
				consGridBagConstraints32.insets = new java.awt.Insets(0,0,0,0);
					consGridBagConstraints32.gridy=2;
					consGridBagConstraints32.gridx=0;
					consGridBagConstraints32.fill=java.awt.GridBagConstraints.BOTH;
					consGridBagConstraints32.weightx=1.0D;
					consGridBagConstraints32.weighty=1.0D;
				consGridBagConstraints41.gridx=0;
				consGridBagConstraints41.gridy=0;
        consGridBagConstraints41.fill=java.awt.GridBagConstraints.HORIZONTAL;
        consGridBagConstraints41.weightx=1.0D;
      jPanelCopyFrom.setLayout(new java.awt.GridBagLayout());
			jPanelCopyFrom.add( getCopyDCSpecItemsTable(), consGridBagConstraints32 );
			jPanelCopyFrom.add( getJLabel1(),  consGridBagConstraints41);
			jPanelCopyFrom.add( getJPanel(), consGridBagConstraints5 );
      jPanelCopyFrom.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			jPanelCopyFrom.setBackground(new java.awt.Color(161,167,187));
			jPanelCopyFrom.setOpaque( true );
      jPanelCopyFrom.setVisible(true);
		}
		return jPanelCopyFrom;
	}
/**
 * Method getCopyDCSpecItemsTable
 * 
 * @return CopyDCSpecItemsTable
 */
	CopyDCSpecItemsTable getCopyDCSpecItemsTable()
	{
		if( CopyDCSpecItemsTable == null )
		{
			CopyDCSpecItemsTable = new CopyDCSpecItemsTable( DCSpecItemsTableRow.getAspectList(), false, true );
			// Column selection is off and only one row can be selected, so the table always gives
			// at most one source row.
			CopyDCSpecItemsTable.getTable().setColumnSelectionAllowed( false );
			CopyDCSpecItemsTable.getTable().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			CopyDCSpecItemsTable.setParent( this );
			CopyDCSpecItemsTable.setHeaderPrefferedWidth();
		}
		return CopyDCSpecItemsTable;
	}
/**
 * Method getJLabel1
 * 
 * @return JLabel
 */
	private JLabel getJLabel1()
	{
		if( jLabel1 == null )
		{
      jLabel1 = new JLabel();
      jLabel1.setText(" Copy From Spec Items ");
			jLabel1.setForeground(new Color(0, 0, 102 ));
			jLabel1.setHorizontalAlignment( javax.swing.JLabel.CENTER );
      jLabel1.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black));
		}
		return jLabel1;
	}
/**
 * Method getJPanel
 * 
 * @return JPanel
 */
	private JPanel getJPanel()
	{
		if( jPanel == null )
		{
      jPanel = new JPanel();
			// Left to right: the filter label on the right of its cell, the DC item name combo,
			// and the copy button.
			java.awt.GridBagConstraints consGridBagConstraints23 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints6 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints101 = new java.awt.GridBagConstraints();
				consGridBagConstraints101.insets = new java.awt.Insets(3,0,3,0);
				consGridBagConstraints101.fill = java.awt.GridBagConstraints.NONE;
				consGridBagConstraints101.weightx = 1.0D;
				consGridBagConstraints101.gridy = 0;
				consGridBagConstraints101.gridx = 2;
				consGridBagConstraints101.anchor = java.awt.GridBagConstraints.WEST;
				consGridBagConstraints23.fill = java.awt.GridBagConstraints.NONE;
				consGridBagConstraints23.weightx = 1.0D;
				consGridBagConstraints23.gridy = 0;
				consGridBagConstraints23.gridx = 1;
				consGridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints6.insets = new java.awt.Insets(0,0,0,0);
				consGridBagConstraints6.gridy = 0;
				consGridBagConstraints6.gridx = 0;
				consGridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
				consGridBagConstraints6.weightx = 1.0;
      jPanel.setLayout(new java.awt.GridBagLayout());
			jPanel.add( getJLabel2(), consGridBagConstraints6 );
			jPanel.add( getRBJComboBoxCopyItems(), consGridBagConstraints23 );
			jPanel.add( getJButtonCopySpecAttributes(), consGridBagConstraints101 );
			jPanel.setBackground( new Color( 184, 185, 198 ) );
      jPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));

		}
		return jPanel;
	}
/**
 * Method getJLabel2
 * 
 * @return JLabel
 */
	private JLabel getJLabel2()
	{
		if( jLabel2 == null )
		{
      jLabel2 = new JLabel();
      jLabel2.setText(" DC Item Name Filter: ");
		}
		return jLabel2;
	}
/**
 * Method getJButtonCopySpecAttributes
 * 
 * @return JButton
 */
	private JButton getJButtonCopySpecAttributes()
	{
		if( jButtonCopySpecAttributes == null )
		{
      jButtonCopySpecAttributes = new JButton();
      jButtonCopySpecAttributes.setText("Copy Spec Attributes");
      jButtonCopySpecAttributes.setPreferredSize(new java.awt.Dimension(153, 24));
			jButtonCopySpecAttributes.setBackground( new Color(  195, 196, 200 ) );
			jButtonCopySpecAttributes.addActionListener(new java.awt.event.ActionListener()
			{
				// Runs the whole copy flow: selection checks, confirmation dialog, then
				// performAttributeCopy.
				public void actionPerformed( java.awt.event.ActionEvent e ) {copySpecAttributes();}
			});
		
		}
		return jButtonCopySpecAttributes;
	}
/**
 * Method getRBJComboBoxCopyItems
 * 
 * @return RBJComboBox
 */
	RBJComboBox getRBJComboBoxCopyItems()
	{
		if( RBJComboBoxCopyItems == null )
		{
			try
			{
        RBJComboBoxCopyItems = new RBJComboBox(false, false);
			RBJComboBoxCopyItems.setBackground(new Color( 195, 196, 200));
      RBJComboBoxCopyItems.addActionListener(new java.awt.event.ActionListener(){
				 public void actionPerformed( java.awt.event.ActionEvent e ){
					// getSelectedItem gives null while the combo is empty, and the guard skips a
					// reload in that case.
					String dcItemName = (String)getRBJComboBoxCopyItems().getSelectedItem();
					if( dcItemName != null )
						newDCItemNameSelected( getCopyDCSpecItemsTable(), dcItemName );
				}
			});
      } catch (java.lang.Throwable e) {
            handleException( e );
      }
		}
		return RBJComboBoxCopyItems;
	}
/**
 * Method getJPanel1
 * 
 * @return JPanel
 */
	private JPanel getJPanel1()
	{
		if( jPanel1 == null )
		{
			try
			{
        jPanel1 = new JPanel();
        java.awt.GridBagConstraints  consGridBagConstraints3 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints51 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints61 = new java.awt.GridBagConstraints();
				java.awt.GridBagConstraints consGridBagConstraints7 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints  consGridBagConstraints4 = new java.awt.GridBagConstraints();
					// Five cells in one row: the label, then the text field, the True/False panel
					// and the action ID combo in columns 1 to 3, of which newColumnSelected and
					// resetControls keep one visible, then the update button.
					consGridBagConstraints7.insets = new java.awt.Insets(3,20,3,0);
					consGridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
					consGridBagConstraints7.weightx = 1.0D;
					consGridBagConstraints7.gridy = 0;
					consGridBagConstraints7.gridx = 4;
					consGridBagConstraints61.fill = java.awt.GridBagConstraints.HORIZONTAL;
					consGridBagConstraints61.weightx = 1.0D;
					consGridBagConstraints61.gridy = 0;
					consGridBagConstraints61.gridx = 3;
				consGridBagConstraints3.insets = new java.awt.Insets(0,10,0,0);
				consGridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
				consGridBagConstraints3.weightx = 1.0;
				consGridBagConstraints3.gridy = 0;
				consGridBagConstraints3.gridx = 0;
				consGridBagConstraints51.insets = new java.awt.Insets(0,0,0,5);
				consGridBagConstraints51.gridy = 0;
				consGridBagConstraints51.gridx = 2;
				consGridBagConstraints4.insets = new java.awt.Insets(0,0,0,5);
				consGridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
				consGridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
				consGridBagConstraints4.weightx = 1.0D;
				consGridBagConstraints4.gridy = 0;
				consGridBagConstraints4.gridx = 1;
        jPanel1.setLayout(new java.awt.GridBagLayout());
			  jPanel1.add(getJLabelNewColumnValue(), consGridBagConstraints3);
				jPanel1.add( getJTextFieldNewValue(), consGridBagConstraints4 );
				jPanel1.add( getJPanelBooleanChoice(), consGridBagConstraints51 );
				jPanel1.add( getJComboBoxActionsIDs(), consGridBagConstraints61 );
				jPanel1.add( getJButtonUpdateColumnValues(), consGridBagConstraints7 );
				jPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				jPanel1.setBackground( java.awt.Color.lightGray );
			}
			catch( java.lang.Throwable e ) {
				handleException( e );
			}
		}
        return jPanel1;
	}
/**
 * Method getJSplitPane
 * 
 * @return JSplitPane
 */
	private JSplitPane getJSplitPane()
	{
		if( jSplitPane == null )
		{
			try
			{
        jSplitPane = new JSplitPane();
        // Vertical split: the main table on top and the copy-from pane below.
        jSplitPane.setTopComponent(getJPanelTable());
				jSplitPane.setBottomComponent( getJPanelCopyFrom() );
				jSplitPane.setDividerSize( 15 );
				jSplitPane.setOrientation( javax.swing.JSplitPane.VERTICAL_SPLIT );
				// The starting divider position of 170 and size of 15 are overwritten by
				// attributeCopySwitch each time activatePanel resets the controls.
				jSplitPane.setDividerLocation( 170 );
				jSplitPane.setContinuousLayout( false );
			}
			catch( Throwable e )
			{
				handleException( e );
			}
		}
		return jSplitPane;
	}
/**
 * Method getJCheckBoxEnableCopy
 * 
 * @return JCheckBox
 */
	private JCheckBox getJCheckBoxEnableCopy()
	{
		if( jCheckBoxEnableCopy == null )
		{
			try
			{
        jCheckBoxEnableCopy = new JCheckBox();
				jCheckBoxEnableCopy.setText( "Enable Spec Attribute Copy" );
				jCheckBoxEnableCopy.setBackground( java.awt.Color.lightGray );
				jCheckBoxEnableCopy.addActionListener( new java.awt.event.ActionListener(){
					public void actionPerformed( java.awt.event.ActionEvent evt ) {
						// A user click on the box runs attributeCopySwitch; changes made in code
						// must call it themselves, as resetControls does.
						attributeCopySwitch();
					}
				}); 
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jCheckBoxEnableCopy;
	}
/**
 * Method getJButtonUndoChanges
 * 
 * @return JButton
 */
	private JButton getJButtonUndoChanges()
	{
		if( jButtonUndoChanges == null )
		{
			try
			{
        jButtonUndoChanges = new JButton();
				jButtonUndoChanges.setText( "Undo Changes" );
				jButtonUndoChanges.setPreferredSize(new java.awt.Dimension(120, 24));
				jButtonUndoChanges.addActionListener(new java.awt.event.ActionListener()
				{
					// Undo asks for confirmation before resetting any selected row.
					public void actionPerformed( java.awt.event.ActionEvent e ) {undoChangesAction();}
				});
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return jButtonUndoChanges;
	}
/**
 * Method getRBJComboBox
 * 
 * @return RBJComboBox
 */
	RBJComboBox getRBJComboBox()
	{
		if( RBJComboBox == null )
		{
			try
			{
				RBJComboBox = new RBJComboBox( false, false );
				RBJComboBox.addActionListener(new java.awt.event.ActionListener(){
					 public void actionPerformed( java.awt.event.ActionEvent e ) {
						// The guard skips a reload when the combo has no selected item, for
						// example while it is empty.
						String dcItemName = (String)getRBJComboBox().getSelectedItem();
						if( dcItemName != null ) {
							// Reloads the main table for the chosen name from the specs stored by
							// activatePanel.
							newDCItemNameSelected( getDCSpecItemTable(), dcItemName );
						}
					}
				});
			}
			catch( java.lang.Throwable e )
			{
				handleException( e );
			}
		}
		return RBJComboBox;
	}

}
