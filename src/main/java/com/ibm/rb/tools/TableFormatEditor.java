/*
 * Edits which aspects make up a table's row format, and in what order, by moving
 * AspectDescriptions between an available list and an ordered format list. Each list's model is
 * filled from an AspectList. The model stores the descriptions but reports their labels, so the
 * JLists show labels while the code reads descriptions. Insert and Append move an item into the
 * format list, Remove moves it back, and the two Move buttons reorder it. The selection listeners
 * re-enable the buttons after every change. Callers read the result through formatAspects.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A component for editing the format of rows in a Table.
 */
public class TableFormatEditor 
     extends JPanel
{
	private JList      availableList;
	private JList      formatList;
	private JButton    insertButton;
	private JButton    appendButton;
	private JButton    removeButton;
	private JButton    moveUpButton;
	private JButton    moveDownButton;
    /**
     * Source lists, read once to fill the two list models; edits change the models, not these
     * lists.
     */
    private AspectList availableAspects;
    private AspectList formatAspects;
    private JScrollPane availableScrollPane = null;
    private JScrollPane formatScrollPane = null;

	/**
	 * The lists must be stored before init, because init builds the list models from them.
	 */
	public TableFormatEditor( AspectList availableAspects, AspectList formatAspects )
	{
		super();
        this.availableAspects = availableAspects;
        this.formatAspects = formatAspects;
		init();
	}

	protected void init()
	{
		setLayout( new ComponentLayout( 500, 200 ) );
		
        add( getAvailableScrollPane(), "available:L=+0;T=+0;B=1.0;W=180" );
        add( getFormatScrollPane(), "format:R=1.0;T=+0;B=1.0;W=180" );
        add( getInsertButton(), "L=available.R+10;T=+20;R=format.L-10" );
        add( getAppendButton(), "L=available.R+10;T=B+4;R=format.L-10" );
        add( getRemoveButton(), "L=available.R+10;T=B+4;R=format.L-10" );
        add( getMoveUpButton(), "moveUp:L=available.R+10;T=B+4;R=format.L-10" );
        add( getMoveDownButton(), "L=available.R+10;T=B+4;R=format.L-10" );
        // Nothing is selected yet, so this leaves all five buttons disabled at start.
        adjustButtons();
	}

    /**
     * Called from both lists' selection listeners. Insert needs a row in each list because it
     * places the item before the selected format row. Append needs only an available row. Remove
     * and both moves need only a format row; a move at either end is absorbed by the clamping in
     * moveSelectedFormatRow.
     */
    public void adjustButtons()
    {
        int iAvail = selectedAvailableIndex();
        int iForm  = selectedFormatIndex();
        
        getInsertButton().setEnabled( (iAvail >= 0) && (iForm >= 0) );
        getAppendButton().setEnabled( iAvail >= 0 );
        getRemoveButton().setEnabled( iForm >= 0 );
        getMoveDownButton().setEnabled( iForm >= 0 );
        getMoveUpButton().setEnabled( iForm >= 0 );
    }

	private JList getAvailableList()
	{
		if (availableList == null)
		{
			availableList = new JList();
			availableList.setModel( listModelFor( availableAspects ) );
			// Single selection lets one index stand for the chosen aspect in every action.
			availableList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            availableList.addListSelectionListener( new ListSelectionListener() {
                 public void valueChanged( ListSelectionEvent e )
                 {
                    adjustButtons();
                 }
            });
		}
		return availableList;
	}

	private JList getFormatList()
	{
		if (formatList == null)
		{
			formatList = new JList();
			formatList.setModel( listModelFor( formatAspects ) );
			formatList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            formatList.addListSelectionListener( new ListSelectionListener() {
                 public void valueChanged( ListSelectionEvent e )
                 {
                    adjustButtons();
                 }
            });
		}
		return formatList;
	}

	private JButton getInsertButton()
	{
		if (insertButton == null)
		{
			insertButton = new JButton( "Insert >>" );
            insertButton.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) 
                {
                    int iAvail = selectedAvailableIndex();
                    int iForm  = selectedFormatIndex();
                    
                    if( (iAvail >= 0) && (iForm >= 0) )
                    {
                        // The item is placed at the selected format position and pushes that row
                        // down, e.g. with format row 1 selected it becomes row 1, the old row 1
                        // becomes row 2, and the new row stays selected. The available selection
                        // then stays at the same index, or moves to the new last row, so repeated
                        // clicks move consecutive items.
                        formatListModel().insertElementAt( availableListModel().get( iAvail ), iForm );
                        formatList.setSelectedIndex( iForm );
                        availableListModel().remove( iAvail );
                        availableList.setSelectedIndex( Math.min( iAvail, availableListModel().size() - 1 ) ); 
                    }
                }
            });
		}
		return insertButton;
	}

	private JButton getAppendButton()
	{
		if (appendButton == null)
		{
			appendButton = new JButton( "Append >>" );
			appendButton.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
					int iAvail = selectedAvailableIndex();
					if( iAvail >= 0 )
					{
						// Adds the item to the end of the format list and selects it, then updates
						// the available list the same way Insert does.
						formatListModel().addElement( availableListModel().get( iAvail ) );
						formatList.setSelectedIndex( formatListModel().size() - 1 );
						availableListModel().remove( iAvail );
						availableList.setSelectedIndex( Math.min( iAvail, availableListModel().size() - 1 ) );
					}
				}
			});
		}
		return appendButton;
	}

	private JButton getRemoveButton()
	{
		if (removeButton == null)
		{
			removeButton = new JButton( "<< Remove" );
			removeButton.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
					int iForm  = selectedFormatIndex();
					if(iForm >= 0 )
					{
						// A removed aspect goes to the end of the available list, not back to its
						// earlier position.
						availableListModel().addElement( formatListModel().get(  iForm ) );
						availableList.setSelectedIndex( availableListModel().size() - 1 );
						formatListModel().remove( iForm );
						formatList.setSelectedIndex( Math.min( iForm, formatListModel().size() - 1 ) );
					}
				}
			});
		}
		return removeButton;
	}

	private JButton getMoveUpButton()
	{
		if (moveUpButton == null)
		{
			moveUpButton = new JButton( "Move" );
			moveUpButton.setIcon( OasisToolKit.getArrowIcon( 16, SwingConstants.NORTH ) );
			moveUpButton.setHorizontalTextPosition( SwingConstants.LEFT );
			moveUpButton.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
					moveSelectedFormatRow( -1 );
				}
			});
		}
		return moveUpButton;
	}

	private JButton getMoveDownButton()
	{
		if (moveDownButton == null)
		{
			moveDownButton = new JButton( "Move" );
			moveDownButton.setIcon( OasisToolKit.getArrowIcon( 16, SwingConstants.BOTTOM ) );
			moveDownButton.setHorizontalTextPosition( SwingConstants.LEFT );
			moveDownButton.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
					moveSelectedFormatRow( 1 );
				}
			});
		}
		return moveDownButton;
	}

    /**
     * Reads the stored AspectDescription objects with get rather than getElementAt, which returns
     * labels, and keeps the model's order.
     */
    protected AspectList aspects( DefaultListModel dlm )
    {
        AspectList al = new AspectList();
        for( int i = 0; i < dlm.size(); i++ )
            al.addAspect( (AspectDescription) dlm.get( i ) );

        return al;
    }

	/**
	 * Casts the list's model directly, so it relies on init having created the lists before any
	 * call.
	 */
	protected DefaultListModel availableListModel()
	{
        return (DefaultListModel) availableList.getModel();
	}

	/**
	 * Returns a new AspectList in the current display order on each call; this is how a caller
	 * gets the edited format.
	 */
	public AspectList formatAspects() 
    {
       return aspects( formatListModel() );
    }
    
	protected DefaultListModel formatListModel()
	{
        return (DefaultListModel) formatList.getModel();
	}

	/**
	 * Only getElementAt is overridden, so the JList shows each aspect's label while get and remove
	 * still return the AspectDescription itself. Every element of the given list must be an
	 * AspectDescription, or the cast fails when the list displays it.
	 */
	protected DefaultListModel listModelFor( AspectList aspects )
	{
		DefaultListModel dlm = new DefaultListModel() {
			public Object getElementAt( int index )
			{
				return ((AspectDescription) get( index )).getLabel(); 
			}
		};
		Iterator itr = aspects.iterator();
		while( itr.hasNext() )
			dlm.addElement( itr.next() );

		return dlm;
	}
	
	/**
	 * Removes the selected item and reinserts it dir places away, clamped to the range 0 to the
	 * model size after removal. E.g. with three rows and row 2 selected, moving down gives 3,
	 * which is clamped to 2, so the row stays last; row 0 moving up stays at 0. The moved row
	 * stays selected, and with no selection nothing happens.
	 */
	public void moveSelectedFormatRow( int dir )
	{
		int selected = formatList.getSelectedIndex();
		if( selected < 0 ) return;
		
		DefaultListModel dlm = formatListModel();
		Object item = dlm.remove( selected );

		int newIndex = selected + dir;
		if( newIndex < 0 )
			newIndex = 0;
		else if( newIndex > dlm.size() )
			newIndex = dlm.size();
		
		dlm.insertElementAt( item, newIndex );
		formatList.setSelectedIndex( newIndex );	
	}

	/**
	 * Returns null when nothing is selected.
	 */
	protected AspectDescription selectedAvailable()
	{
		int ix = availableList.getSelectedIndex();
		return ix >= 0 ? (AspectDescription) availableListModel().get( ix ) : null;
	}

	protected int selectedAvailableIndex()
	{
		return availableList.getSelectedIndex();
	}

	protected AspectDescription selectedFormat()
	{
		int ix = formatList.getSelectedIndex();
		return ix >= 0 ? (AspectDescription) formatListModel().get( ix ) : null;
	}

	protected int selectedFormatIndex()
	{
		return formatList.getSelectedIndex();
	}

    /**
     * Creating the scroll pane creates the list it wraps, which is how init makes both lists exist
     * before adjustButtons runs.
     */
    private JScrollPane getAvailableScrollPane()
    {
        if (availableScrollPane == null)
        {
           availableScrollPane = new JScrollPane();
           availableScrollPane.setViewportView( getAvailableList() );
        }
        return availableScrollPane;
    }
       
    private JScrollPane getFormatScrollPane()
    {
        if (formatScrollPane == null)
        {
           formatScrollPane = new JScrollPane();
           formatScrollPane.setViewportView( getFormatList() );
        }
        return formatScrollPane;
    }
}
