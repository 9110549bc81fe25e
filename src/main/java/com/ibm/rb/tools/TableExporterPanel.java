/*
 * Collects export settings for an AbstractTableExporter in a dialog: file name, field separator,
 * and the header and append flags. The form is loaded from the exporter at construction. On Export
 * the fields are written back and the exporter checks them; an existing file needs an overwrite
 * confirmation before OPTION_EXPORT is recorded and the panel closes. startDialog returns true
 * only in that case, and the caller then reads the chosen settings from the exporter it passed in.
 * Browse uses a file chooser that remembers its last directory under the user property
 * table.export.dir.
 */
package com.ibm.rb.tools;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.util.AbstractTableExporter;
import com.ibm.rb.util.FileChooserExtensionFilter;
import com.ibm.rb.util.FileUtilities;
import com.ibm.rb.util.StringUtilities;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** A panel for selecting a filename and other parameters for a TableExporter
 */
public class TableExporterPanel
    extends    RBJpanel
{
    /**
     * The exporter is both the source of the starting form values and the place the user's choices
     * are written to.
     */
    private AbstractTableExporter tableExporter;

    /**
     * Starts as Cancel, so only a completed doExport turns it into Export.
     */
    private String          selectedOption    = OPTION_CANCEL;
       
    private JTextField      filenameTextField = null;
    private JLabel          filenameLabel     = null;
    private JCheckBox       includeHeaderCheckBox    = null;
    private JCheckBox       appendCheckBox    = null;
    private JLabel          separatorLabel    = null;
    private JTextField      separatorTextField = null;
    private JButton         browseButton      = null;
    private JButton         exportButton      = null;
    private JButton         cancelButton      = null;
     
    /**
     * startDialog compares against these with equals, so these exact strings identify the outcome.
     */
    protected static final String OPTION_EXPORT = "Export";
    protected static final String OPTION_CANCEL = "Cancel";
 
    public TableExporterPanel( AbstractTableExporter a )
    {
       super();
       tableExporter = a;
       initialize();
    }
    
    /**
     * Shows the panel in a PanelDialog and, once show returns, reports true only if the recorded
     * option is OPTION_EXPORT; a null option counts as false.
     */
    public static boolean startDialog( Window parent, AbstractTableExporter a )
    {  
    	TableExporterPanel exporterPanel = new TableExporterPanel( a );
    	PanelDialog dlg = PanelDialog.create( parent, "Table Export", exporterPanel );
        dlg.show();
        
	   String selected = exporterPanel.getSelectedOption();
	   if (selected != null && selected.equals( TableExporterPanel.OPTION_EXPORT ))
	      return true;
	   else
	      return false;
    }
  
    private void initialize()
    {
        setLayout( new ComponentLayout( 350, 160 ) );

        add( getFilenameTextField(), "filename:L=+65;T=+10;W=200" );
        add( getFilenameLabel(),     "R=L-2;T=T;B=B" );
        add( getBrowseButton(), "L=filename.R+4;T=filename.T;B=filename.B" );
        add( getSeparatorLabel(), "L=filename.L;T=filename.B+16;B=sep.B");
        add( getSeparatorTextField(), "sep:L=R+2;T=T;W=30" );
        add( getIncludeHeaderCheckBox(), "L=filename.L;T=B+6" );
        add( getAppendCheckBox(), "L=filename.L;T=B+2" );
        add( getExportButton(), "L=+10;B=1.0-4" );
        add( getCancelButton(), "R=1.0-10;B=1.0-4" );
        
        // Fills the widgets from the exporter. The Append box is not loaded and so always starts
        // unchecked.
        loadForm();
    }
    
    private JTextField getFilenameTextField()
    {
        if (filenameTextField == null)
        {
            filenameTextField = new JTextField();
            filenameTextField.setName("FileName");
        }
        return filenameTextField;
    }

    private JLabel getFilenameLabel()
    {
       if (filenameLabel == null)
       {
          filenameLabel = new JLabel();
          filenameLabel.setText( "Filename:" );
       }
       return filenameLabel;
    }
    
    private JCheckBox getIncludeHeaderCheckBox()
    {
       if (includeHeaderCheckBox == null)
       {
          includeHeaderCheckBox = new JCheckBox();
          includeHeaderCheckBox.setText( "Include Header" );
       }
       
       return includeHeaderCheckBox;
    }
    
    private JCheckBox getAppendCheckBox()
    {
       if (appendCheckBox == null)
       {
          appendCheckBox = new JCheckBox();
          appendCheckBox.setText( "Append" );
       }
      
       return appendCheckBox;
    }
    
    private JLabel getSeparatorLabel()
    {
       if (separatorLabel == null)
       {
          separatorLabel = new JLabel();
          separatorLabel.setText( "Separater:" );
       }
       return separatorLabel;
    }
    
    private JTextField getSeparatorTextField()
    {
       if (separatorTextField == null)
          separatorTextField = new JTextField();
       
      
       return separatorTextField;
    }
 
    private JButton getBrowseButton()
    {
       if (browseButton == null)
       {
          browseButton = new JButton();
          browseButton.setText( "Browse..." );
          browseButton.setMargin( new Insets( 2, 4, 2, 4 ) );
          browseButton.addActionListener( new ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent e ) {
                doBrowse();
             }
          });
       }
       return browseButton;
    }
    
    /**
     * Opens the chooser in the directory saved under table.export.dir, if one is set. On approval,
     * a file chosen while the txt or csv filter is active is passed with that extension to
     * FileUtilities.addExtension; under the chooser's accept-all filter the path is kept as
     * chosen. The path only goes into the filename field, and the exporter receives it when Export
     * runs saveForm.
     */
    public void doBrowse()
    {
       String currentDir = RBSystem.getUserProperty( "table.export.dir" );
       JFileChooser fd   = new JFileChooser();
       
       fd.setDialogTitle( "Select File For Export" );
       if (currentDir != null)
          fd.setCurrentDirectory( new File( currentDir ) );
          
       fd.addChoosableFileFilter( new FileChooserExtensionFilter( "txt" ) );
       fd.addChoosableFileFilter( new FileChooserExtensionFilter( "csv" ) );
       int rc = fd.showOpenDialog( this );
       if (rc == JFileChooser.APPROVE_OPTION)
       {
          File choosenFile = fd.getSelectedFile();
          
          if(fd.getFileFilter() instanceof FileChooserExtensionFilter)
             choosenFile = FileUtilities.addExtension( choosenFile, ((FileChooserExtensionFilter) fd.getFileFilter()).getExtension() );

          getFilenameTextField().setText( choosenFile.getPath() );
          // Saves the chooser's directory so the next Browse, in this dialog or a later one, opens
          // there.
          RBSystem.setUserProperty( "table.export.dir", fd.getCurrentDirectory().getPath() );        
       }
    }
    
    private JButton getExportButton()
    {
       if (exportButton == null)
       {
          exportButton = new JButton();
          exportButton.setText( "Export" );
          exportButton.setMargin( new Insets( 2, 4, 2, 4 ) );
          exportButton.addActionListener( new ActionListener() {
             public void actionPerformed( java.awt.event.ActionEvent e ) {
                doExport();
             }
          });
       }
              
       return exportButton;
    }
    
    private JButton getCancelButton()
    {
       if (cancelButton == null)
       {
          cancelButton = new JButton();
          cancelButton.setText( "Cancel" );
          cancelButton.setMargin( new Insets( 2, 4, 2, 4 ) );
          cancelButton.addActionListener( new ActionListener() {
             public void actionPerformed( java.awt.event.ActionEvent e ) {
                doCancel();
             }
          });
       }
          
       return cancelButton;
    }
      
    /**
     * Copies all four fields into the exporter; the separator and file name are passed exactly as
     * typed, with no trimming here.
     */
    private void saveForm()
    {
       tableExporter.setIncludeHeader( getIncludeHeaderCheckBox().isSelected() );
       tableExporter.setAppend( getAppendCheckBox().isSelected() );
       tableExporter.setFieldSep( getSeparatorTextField().getText() );
       tableExporter.setFileName( getFilenameTextField().getText() );
           
    }
    
    /**
     * The separator goes through StringUtilities.stringFor before it is shown.
     */
    private void loadForm()
    {
       getIncludeHeaderCheckBox().setSelected( tableExporter.isIncludeHeader() );
       getSeparatorTextField().setText( StringUtilities.stringFor( tableExporter.getFieldSep() ) );
       getFilenameTextField().setText( tableExporter.getFileName() );
    }

    /**
     * Writes the form into the exporter first, so isValid and getFileName check what the user
     * typed. If the exporter is not valid, nothing else happens and the dialog stays open with no
     * message from this panel. For an existing file, any answer but Yes, including closing the
     * prompt, also leaves the dialog open.
     */
    public void doExport()
    { 
        saveForm();
        if (tableExporter.isValid())
        {
            File f = new File( tableExporter.getFileName() );
            boolean doit = true;
            if (f.exists())
            {
                StringBuffer buf = new StringBuffer( "The file " );
                buf.append( f.getPath() );
                buf.append( " already exists.\nDo you want to overwrite it?" );
                int rc = JOptionPane.showConfirmDialog( this, buf.toString(), "* * * * C O N F I R M * * * *", JOptionPane.YES_NO_OPTION );
                if (rc != JOptionPane.YES_OPTION)
                    doit = false;
            }
                
	        if (doit)
	        {
		       // The option is recorded before closing so that startDialog reads Export once the
		       // dialog is gone.
		       setSelectedOption( OPTION_EXPORT );
		       requestClose();
	        }
        }
    }

    /**
     * saveForm is not called here. However, an earlier Export press that failed validation or was
     * refused at the prompt has already copied the form into the exporter, so cancelling does not
     * restore the exporter's previous settings.
     */
    public void doCancel()
    {
       setSelectedOption( OPTION_CANCEL );
       requestClose();
    }
    
    public String getSelectedOption()
    { 
       return selectedOption;
    }
    
    public void setSelectedOption( final String theSelectedOption )
    {
       this.selectedOption = theSelectedOption;
    }
}
