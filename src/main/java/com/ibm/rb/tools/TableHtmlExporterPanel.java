/*
 * Dialog panel that collects the output filename for a TableHtmlExporter. initialize lays out the
 * field and buttons, then loadForm copies the exporter's filename into the field. Browse fills the
 * field from a file chooser. Export writes the field back with saveForm and closes only when the
 * exporter then reports itself valid. The chosen option is kept in selectedOption, which
 * startDialog reads after show() returns to decide whether the export should go ahead.
 */
package com.ibm.rb.tools;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.util.FileChooserExtensionFilter;
import com.ibm.rb.util.FileUtilities;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class TableHtmlExporterPanel extends RBJpanel
{
	private TableHtmlExporter tableHtmlExporter;
	
	/**
	 * Starts as Cancel, so closing the dialog without pressing Export also counts as cancelling.
	 */
	private String selectedOption = OPTION_CANCEL;
	private JTextField FilenameTextField = null;
	private JLabel filenameLabel = null;
	private JButton browseButton = null;
	private JButton exportButton = null;
	private JButton cancelButton = null;

	// Interface options
	protected static final String OPTION_EXPORT = "Export";
	protected static final String OPTION_CANCEL = "Cancel";
	
	public TableHtmlExporterPanel(TableHtmlExporter tableHtmlExporter)
	{
		this.tableHtmlExporter = tableHtmlExporter;
		initialize();
	}
	
	/**
	 * Returns true only when Export was the last option set; a null or Cancel option gives false.
	 */
	public static boolean startDialog(Window owner, TableHtmlExporter tableHtmlExporter)
	{
		TableHtmlExporterPanel tep = new TableHtmlExporterPanel(tableHtmlExporter);

		PanelDialog pd = PanelDialog.create(owner, "Table HTML Export", tep);
		pd.show();
		String option = tep.getSelectedOption();
		if (option != null && option.equals(OPTION_EXPORT))
			return true;
		return false;
	}

	
	private void initialize()
	{
		setLayout(new ComponentLayout(350, 160));		
		add(getFilenameTextField(), "filename:L=+65;T=+10;W=200");
		add(getFilenameLabel(), "R=L-2;T=T;B=B");
		add(getBrowseButton(), "browse:L=filename.R+4;T=filename.T;B=filename.B");
		add(getExportButton(), "export:L=+10;T=filename.B+12");
		add(getCancelButton(), "R=browse.R-10;T=export.T");
			
		ComponentLayout.adjustPreferredSize(this);
		// Runs after the field exists, so the exporter's current filename is what the user sees
		// first.
		loadForm();
	}
	
	private JButton getBrowseButton()
	{
		if (browseButton == null)
		{
			browseButton = new JButton();
			browseButton.setText("Browse...");
			browseButton.setMargin(new Insets(2, 4, 2, 4));
			browseButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					doBrowse();
				}
			});
		}
				
		return browseButton;
	}
	
	
	/**
	 * The last directory used is kept in the user property "html.export.dir", so the chooser
	 * reopens there next time. If the user cancels the chooser, both the field and the property
	 * are left unchanged.
	 */
	public void doBrowse()
	{
		String dirName = RBSystem.getUserProperty("html.export.dir");
		
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Select File For HTML Export");
		
		if (dirName != null)
			fileChooser.setCurrentDirectory(new File(dirName));

		fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter("htm"));
		fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter("html"));
		
		int rc = fileChooser.showOpenDialog(this);
		if (rc == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();
						
			// Add correct extension according to filter selected
			if (fileChooser.getFileFilter() instanceof FileChooserExtensionFilter)
				file = FileUtilities.addExtension(file, ((FileChooserExtensionFilter)fileChooser.getFileFilter()).getExtension());
			
			getFilenameTextField().setText(file.getPath());
			RBSystem.setUserProperty("html.export.dir", fileChooser.getCurrentDirectory().getPath());
		}
	}
	
	/*------------------------------------------------------------*
	 | 	Action Handlers
	 *------------------------------------------------------------*/
	public void doExport()
	{
		// The exporter's filename is updated even when validation fails and the dialog stays open,
		// so the exporter already holds the edited text.
		saveForm();
		// When invalid, the option is not changed and the panel stays open for correction.
		if (tableHtmlExporter.isValid())
		{
			setSelectedOption(OPTION_EXPORT);
			requestClose();
		}
	}
	
	
	public void doCancel()
	{
		setSelectedOption(OPTION_CANCEL);
		requestClose();
	}
	
	private JButton getExportButton()
	{
		if (exportButton == null)
		{
			exportButton = new JButton();
			exportButton.setText("Export");
			exportButton.setMargin(new Insets(2, 4, 2, 4));
			exportButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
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
			cancelButton.setText("Cancel");
			cancelButton.setMargin(new Insets(2, 4, 2, 4));
			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					doCancel();
				}
			});
		}
		
		return cancelButton;
	}
		
	private JTextField getFilenameTextField()
	{
		if (FilenameTextField == null)
		{
			FilenameTextField = new JTextField();
			FilenameTextField.setName("FileName");
		}
		return FilenameTextField;
	}

	private JLabel getFilenameLabel()
	{
		if (filenameLabel == null)
		{
			filenameLabel = new JLabel();
			filenameLabel.setText("Filename:");
		}
		return filenameLabel;
	}

	private void loadForm()
	{
		getFilenameTextField().setText(tableHtmlExporter.getFilename());
	}

	private void saveForm()
	{
		tableHtmlExporter.setFilename(getFilenameTextField().getText());
	}
	
	public String getSelectedOption()
	{
		return selectedOption;
	}
	
	public void setSelectedOption(String string)
	{
		selectedOption = string;
	}
	
}
