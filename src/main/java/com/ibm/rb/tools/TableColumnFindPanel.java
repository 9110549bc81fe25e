/*
 * Provides a non-modal find panel that searches the rows of a TablePanel's model for one whose
 * value in a single aspect matches the text typed in the Find field. Four buttons call find with a
 * direction and a continuation flag. find stores the text and clears the cached pattern and parsed
 * value. It then scans forward or backward, either from the top or bottom or from the selected
 * row, and selects and scrolls to the first match, or reports Row Not Found. Closing notifies the
 * TablePanel before the panel asks to close.
 */
package com.ibm.rb.tools;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.StringPattern;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Implements the dialog box for finding a row in a table.
 */
public class TableColumnFindPanel
    extends RBJpanel
{
    private TablePanel       tablePanel;
    private AspectDescription aspect;    
   // state
    private JTextField findTextField  = null;
    private JLabel findLabel          = null;
    private JCheckBox  caseSensitiveCheckBox   = null;
    private ButtonGroup findGroup  = null;
    private JButton    findNextButton      = null;
    private JButton    findPrevButton    = null;
    private JButton    findTopButton    = null;
    private JButton    findBottomButton    = null;
    private JLabel     statusLine      = null;
    private JButton    closeButton        = null;
    private String     findString = null;
    /**
     * findObject and findPattern are per-search caches. setFindString clears them and match fills
     * them on first use, so the search text is parsed or compiled once per scan rather than once
     * per row whenever that succeeds.
     */
    private Object     findObject = null;
    private StringPattern findPattern = null;
    
    public TableColumnFindPanel( TablePanel panel, AspectDescription a )
    {
    	tablePanel = panel;
    	aspect = a;
        initialize();
    }
      
    /**
     * Shows the panel in a non-modal PanelDialog, so the table stays usable while searching, and
     * returns the panel so the caller can keep a reference to it.
     */
    public static TableColumnFindPanel showFindDialog( Window parent, TablePanel panel, AspectDescription a )
    {
    	TableColumnFindPanel findPanel = new TableColumnFindPanel( panel, a );
    	PanelDialog dlg = PanelDialog.create( parent, findPanel.getTitle(), findPanel );
        dlg.setModal( false );
        dlg.show();     
        return findPanel;
    }
    
    private void initialize()
    {
        setLayout( new ComponentLayout( 300, 200 ) );

        // A constraint may begin with a name and a colon, such as find or case, which other
        // constraints cite as find.L or case.B to place themselves relative to that component.
        add( getFindTextField(),    "find:L=+50;T=+4;W=130" );
        add( getFindLabel(), "R=find.L-2;T=find.T;B=find.B" );
        add( getcaseSensitiveCheckBox(), "case:L=find.L;T=find.B+4" );
        add( getFindTopButton(), "top:L=+2;T=case.B+4;R=next.R" );
        add( getFindNextButton(), "next:L=L;T=B" );
        add( getFindBottomButton(), "bot:L=top.R;T=top.T;R=prev.R" );
        add( getFindPrevButton(), "prev:L=next.R;T=bot.B;" );
        add( getCloseButton(),  "close:R=find.R;T=prev.B+2" );
        add( getStatusLine(),  "L=+2;T=close.T;R=close.L-2;B=close.B" );
        
        ComponentLayout.adjustPreferredSize( this );
    }
    
    public String getTitle()
    { 
        // Built from the aspect's label, e.g. an aspect labelled Name gives Find Row by Name.
        return new StringBuffer( "Find Row by " ).append( aspect.getLabel() ).toString();
    }
    
    /**
     * Shared by the four buttons: Find Next passes (true, true), Find Previous (false, true), Find
     * First (true, false) and Find Last (false, false). The text field is re-read and the caches
     * reset on every press, so an edited text or a changed case box takes effect on the next
     * click.
     */
    private void find( boolean forward, boolean continuation )
    {
        setFindString( getFindTextField().getText() );
       boolean matched = forward  ? findForward( continuation ) : findBackward( continuation );
       // An empty string clears a Row Not Found message left by an earlier failed search.
       setStatusLine( matched ? "" : "Row Not Found" );      
    }
    
    public void doClose()
    {
    	// The table panel is told first, while this panel is still open, and only then is the
    	// close requested.
    	tablePanel.finderDialogClosed();
    	requestClose();
    }

    private void setFindString( String s )
    {
        findString  = s;
        findPattern = null;
        findObject  = null;
    }
    
    /**
     * Scans toward the end of the model with no wrap-around. A continuation starts one past the
     * selected row, e.g. with row 4 selected it begins at 5; with no selection (-1), or for Find
     * First, it starts at row 0. If nothing matches, the selection is left as it was.
     */
    private boolean findForward( boolean cont )
    {
       int i = 0; 
       if (cont)
       {
          i = tablePanel.getSelectedRow();
          if (i < 0) i = 0; else i += 1;   
       }
       PanelTableModel m = tablePanel.getTableModel();
       for( ; i < m.getRowCount(); i++ )
       {
          if (match( m.getRowAt( i ) ))
          {
             tablePanel.setSelectedIndex( i );
             tablePanel.showRow( i );
             return true;
          }   
       }
       return false;
    }
    
    private boolean findBackward( boolean cont )
    {
        // Picks the start row: a continuation begins one above the selected row, e.g. row 4 gives
        // 3, or at the last row when nothing is selected; Find Last always starts at the last row.
        // A selected row 0, or an empty model, gives -1, so the loop does not run and false is
        // returned.
        PanelTableModel m = tablePanel.getTableModel();
        // warning, not too clear...
        int i = cont ? (tablePanel.getSelectedRow() < 0 ? m.getRowCount() - 1 : tablePanel.getSelectedRow() - 1) : m.getRowCount() - 1;
    	 
        for( ; i >= 0; i-- )
        {
           if (match( m.getRowAt( i ) ))
           {
              tablePanel.setSelectedIndex( i );
              tablePanel.showRow( i );
              return true;
           }
        }
        return false;
    }
        
    private void setStatusLine( String s )
    {
        getStatusLine().setText(s);
    }

    /**
     * Gets the row's value for this aspect. Strings go straight to the pattern. Numbers, booleans
     * and dates are compared with equals against the search text parsed by the aspect's type
     * converter, and fall back to pattern matching on toString only when parsing gives null. Any
     * other value, including null, is matched on the aspect's formatted text.
     */
    private boolean match( Object value )
    {
        // Checked only when assertions are enabled; find always sets the string before any scan.
        assert findString != null : "Must set findString";
        Object v    = aspect.getValueFrom( value ); 
        String text = null;
        
        if (v instanceof String )
           text = (String) v;
        else if ((v instanceof Number) || (v instanceof Boolean) || (v instanceof Date))
        {
            if (findObject == null)
               findObject = aspect.getTypeConverter().parse( findString );
               
            // Once the text has parsed, equality alone decides, so a parsed 42 does not match a
            // row value of 142.
            if (findObject != null)
               return findObject.equals( v );
               
            text = v.toString();
        }
        else
           text = aspect.getFormattedValueFrom( value );
           
        // Built once per search and passed the inverse of the Case Sensitive box; a change to the
        // box is picked up when the next button press resets the pattern.
        if (findPattern == null)
           findPattern = new StringPattern( findString, !getcaseSensitiveCheckBox().isSelected() );

        return findPattern.matches( text );
    }

    /**
     * Like the other component getters, this creates its widget on the first call and returns that
     * same widget afterwards, so initialize and the search code share one instance.
     */
    private JTextField getFindTextField()
    {
        if (findTextField == null)
        {
            findTextField = new JTextField();
           
        }
        return findTextField;
    }

    private JLabel getFindLabel()
    {
        if (findLabel == null)
        {
            findLabel = new JLabel();
            findLabel.setText( "Find:" );
        }
        return findLabel;
    }

    private JCheckBox getcaseSensitiveCheckBox()
    {
        if (caseSensitiveCheckBox == null)
        {
            caseSensitiveCheckBox = new JCheckBox();
            caseSensitiveCheckBox.setText( "Case Sensitive" );
        }
        return caseSensitiveCheckBox;
    }

    private JLabel getStatusLine()
    {
        if (statusLine == null)
        {
            statusLine = new JLabel();
            statusLine.setText("");
            // Only failure text is ever shown here, so it is drawn in red.
            statusLine.setForeground( Color.RED );
        }
        return statusLine;
    }

    private JButton getFindNextButton()
    {
        if (findNextButton == null)
        {
            findNextButton = new JButton();
            findNextButton.setText( "Find Next" );
           findNextButton.setMargin( new Insets( 0, 2, 0, 2 ) );
            findNextButton.addActionListener( new ActionListener() {
                   public void actionPerformed( ActionEvent e) {
                	   find(true,true);
                    }
            });
        }
        return findNextButton;
    }

    private JButton getFindPrevButton()
    {
        if (findPrevButton == null)
        {
            findPrevButton = new JButton();
            findPrevButton.setText( "Find Previous" );
           findPrevButton.setMargin( new Insets( 0, 2, 0, 2 ) );
            findPrevButton.addActionListener( new ActionListener() {
                   public void actionPerformed( ActionEvent e) {
                	   find(false,true);
                    }
            });
        }
        return findPrevButton;
    }

    private JButton getFindTopButton()
    {
        if (findTopButton == null)
        {
            findTopButton = new JButton();
            findTopButton.setText( "Find First" );
           findTopButton.setMargin( new Insets( 0, 2, 0, 2 ) );
            findTopButton.addActionListener( new ActionListener() {
                   public void actionPerformed( ActionEvent e) {
                	   find(true,false);
                    }
            });
        }
        return findTopButton;
    }

    private JButton getFindBottomButton()
    {
        if (findBottomButton == null)
        {
            findBottomButton = new JButton();
            findBottomButton.setText( "Find Last" );
            findBottomButton.setMargin( new Insets( 0, 2, 0, 2 ) );
            findBottomButton.addActionListener( new ActionListener() {
                   public void actionPerformed( ActionEvent e) {
                	   find(false,false);
                    }
            });
        }
        return findBottomButton;
    }

    private JButton getCloseButton()
    {
        if (closeButton == null)
        {
            closeButton = new JButton();
            closeButton.setText( "Close" );
            closeButton.setMargin( new Insets( 0, 2, 0, 2 ) );
            closeButton.addActionListener( new ActionListener() {
                   public void actionPerformed( ActionEvent e) {
                	   doClose();
                    }
            });
        }
        return closeButton;
    }

}
