/*
 * Provides a task panel that finds subroutes whose identifiers match a user pattern and lists
 * every object they are attached to. Show Report validates the pattern, stores it in a field and
 * dispatches a monitored task that runs generateReport. That method searches main process
 * definitions and/or modules, depending on the two check boxes, and turns each matching attachment
 * into a LinkedSubroute row. It then hands all rows to the table at once. The stored pattern is
 * also read by the HTML exporter for its heading, and cancellation is polled after each searched
 * object and before the module search starts.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.MPDSubRouteAttachment;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.rb.model.search.RBSearch;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.MessageSend;
import com.ibm.rb.util.StringPattern;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

import org.apache.log4j.Logger;

/**
 * This class implements the "Linked Branch and Rework Routes Report" task panel.
 */
public class LinkedSubrouteReportTaskPanel extends RBTaskPanel
{

  private final static String TASK_TITLE = "Linked Branch and Rework Routes Report";

  private JPanel  jPanelBody = null;
  private JPanel  controlPanel = null;
  private JPanel  jPanelButtons = null;
  private JButton jButtonCloseTask = null;
  
  private JCheckBox 	searchMainPDCheckBox = null;
  private JCheckBox 	searchModuleCheckBox = null;
  private JTextField	searchPatternTextField = null;
  private JButton		showButton = null;
  
  private LinkedSubrouteTable     		reportItemTable = null;
  
  /**
   * Last accepted search pattern; it is written by doShow and read both by generateReport in the
   * task and by the HTML export heading.
   */
  private String pattern;
  
  /**
   * This is the default constructor
   */
  public LinkedSubrouteReportTaskPanel()
  {
    super();
    initialize();
  }
  
  /**
   * This is where the task panel is closed.
   */
  protected void closeTask()
  {
    closeTaskPanel();
  }

  protected String getTaskTitle()
  {
    return TASK_TITLE;
  }

  
  /**
   * The control strip sits on top and the result table fills the rest; both are created lazily by
   * their own getters.
   */
  protected JPanel getBodyPanel()
  {
    if (jPanelBody == null)
    {
      jPanelBody = new JPanel();
      jPanelBody.setLayout(new BorderLayout());
      jPanelBody.add(getControlPanel(), BorderLayout.NORTH);
      jPanelBody.add(getReportItemTable(),    BorderLayout.CENTER);
    }
    return jPanelBody;
  }
  
	private JPanel getControlPanel() {
		if (controlPanel == null) {
			controlPanel = new JPanel();
			// Components are placed with named constraint strings such as "main:L=+5;T=lab.B+2",
			// where the name before the colon is what later constraints refer to when positioning
			// relative to another component's edges.
			controlPanel.setLayout(new ComponentLayout(550,300));
			
			JLabel lab = createTitleLabel("search in", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
		    controlPanel.add(lab, "lab:L=+0;T=+0;R=+100");
		    
		    // Both check boxes start selected (see createCheckBox), so by default both object
		    // kinds are searched.
		    searchMainPDCheckBox = createCheckBox("MainPD","main:L=+5;T=lab.B+2");
		    searchModuleCheckBox = createCheckBox("Module","module:L=+5;T=main.B+2");

		    lab = createTitleLabel("search for", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
		    controlPanel.add(lab, "lab2:L=lab.R+5;T=+0;R=pattern.R");
			
			searchPatternTextField = new JTextField();
			searchPatternTextField.setColumns(20);
			controlPanel.add(searchPatternTextField, "pattern:L=lab2.L;T=lab2.B+4");
			
			controlPanel.add(getShowButton(), "show:L=pattern.R+5;T=lab2.B+2");
			
			ComponentLayout.adjustPreferredSize(controlPanel);
		}
		return controlPanel;
	}

  
  /**
   * The box is added straight to controlPanel, so this must only run after getControlPanel has
   * created that panel.
   */
  private JCheckBox createCheckBox(String title, String constraint) {
	    JCheckBox checkBox = new JCheckBox(title);
	    checkBox.setSelected(true);
	    controlPanel.add(checkBox, constraint);
	    return checkBox;
	}
  
  private TablePanel getReportItemTable()
  {
    if (reportItemTable == null)
    {
    	reportItemTable = new LinkedSubrouteTable();
    }
    return reportItemTable;
  }
  
  private JButton getShowButton()
  {
    if (showButton == null)
    {
    	showButton = new JButton();
    	showButton.setText("Show Report");
    	showButton.setMargin(new Insets(0, 2, 0, 2));
    	showButton.addActionListener(new java.awt.event.ActionListener()
      		{
		        public void actionPerformed(ActionEvent e)
		        {
		        	doShow();
		        }
        	});
	}
    return showButton;
  }

  
  protected JPanel getButtonsPanel()
  {
    return getJPanelButtons();
  }

  /**
   * This method initializes jPanelButtons
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelButtons()
  {
    if (jPanelButtons == null)
    {
      jPanelButtons = new JPanel();
      GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
      consGridBagConstraints8.insets = new Insets(5, 0, 5, 10);
      consGridBagConstraints8.gridy = 0;
      consGridBagConstraints8.gridx = 5;
      consGridBagConstraints8.anchor = GridBagConstraints.EAST;
      consGridBagConstraints8.weightx = 1.0;
      consGridBagConstraints8.gridheight = 1;
      jPanelButtons.setLayout(new GridBagLayout());
      jPanelButtons.add(getJButtonCloseTask(), consGridBagConstraints8);
      jPanelButtons.setSize(625, 36);
      jPanelButtons.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
      jPanelButtons.setBackground(Color.lightGray);
    }
    return jPanelButtons;
  }

  /**
   * This method initializes jButtonCloseTask
   * @return javax.swing.JButton
   */
  private JButton getJButtonCloseTask()
  {
    if (jButtonCloseTask == null)
    {
      jButtonCloseTask = new JButton();
      jButtonCloseTask.setText("Close Task");
      jButtonCloseTask.setPreferredSize(new Dimension(100, 24));
      jButtonCloseTask.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          closeTask();
        }
      });
    }
    return jButtonCloseTask;
  }

  protected void doShow() {

	  // An empty pattern and a lone "*" are both rejected with a warning before any search starts;
	  // longer patterns containing "*", such as "ABC*", pass.
	  String newPattern = searchPatternTextField.getText();
	  if (StringUtilities.isEmpty(newPattern)) {
		  this.showWarningDialog("Please insert a search pattern");
		  return;
	  }
	  
	  if (newPattern.equals("*")) {
			  this.showWarningDialog("Invalid search pattern");
			  return;
	  }
	  // The pattern is stored only after validation, so a rejected entry leaves the previous
	  // pattern in place for the exporter heading.
	  pattern = newPattern;
	  
	  // The anonymous task passes itself to generateReport, so the search can report progress
	  // through its TaskMonitor and poll isCancelled.
	  MonitoredDispatchableTask task = new MonitoredDispatchableTask(RBSystem.getMainFrame(), "Building Table Data", this) {
	      protected void runTask() throws Throwable {
	    	  generateReport(this, getTaskMonitor());
	      }
	  };
	  task.dispatch();
  }
  
  private void generateReport(MonitoredDispatchableTask task, TaskMonitor taskMon) {
	  
	  // Rows from both searches accumulate here, and the table receives this list even after a
	  // failure or cancellation, so partial results are shown.
	  ArrayList itemList = new ArrayList();
      // The pattern is used twice: once as search criteria to find candidate objects, then locally
      // on each attachment, so only the matching attachments of a found object become rows.
      StringPattern strPatt = new StringPattern(this.pattern);
      
      // Check main process definitions
      if (searchMainPDCheckBox.isSelected()) {
    	taskMon.taskMessage("searching MainPD's");  
        RBSearchCriteria searchCrit = new RBSearchCriteria();
        searchCrit.addCriteria("BR_FIELD_MAINPROCESSDEFINITION_POSDATA_SUBPROCESSDEFINITIONS_MAINPROCESSDEFINITION", this.pattern); 	      
        searchCrit.addCriteria("BR_FIELD_MAINPROCESSDEFINITION_POSDATA_REWORKPROCESSDEFINITIONS_MAINPROCESSDEFINITION", this.pattern);
        // With the OR flag set, the sub and rework criteria are combined so that a match in either
        // field qualifies the object.
        searchCrit.setFieldORFlag(true);
        searchCrit.setEnableSearchFields(true);
        RBSearch s = new RBSearch(RBSystem.getRBModel(), searchCrit, MainProcessDefinition.CLASS_TYPE);
        RBObjectList l = null;
        
        try {
			l = s.performSearch(taskMon, null);
	        Logger.getRootLogger().debug(new StringBuffer("number objects found=")
								     .append(l.getRBObjectCount())
								     .toString());
	        int n = l.getRBObjectCount();
	        for (int i=0;i<n;i++) {
	        	MainProcessDefinition mpd = (MainProcessDefinition)l.getRBObject(i);
		        Logger.getRootLogger().debug(mpd.getIdentifier());
		        taskMon.taskMessage(new StringBuffer("loading ").append(mpd.getIdentifier()).toString());
		        // Progress is reported as index i of n before the object is processed, so the
		        // first object reports 0 of n.
		        taskMon.taskRunning(i, n, true);
		        // Each attachment returned here is filtered by its subroute MPD identifier before
		        // a row is built.
		        RBObjectList l2 = mpd.listMPDSubRouteAttachments(null, false, true, true, true, false, null);
		        for (int attIdx=0; attIdx<l2.getRBObjectCount(); attIdx++) {
		        	MPDSubRouteAttachment sra = (MPDSubRouteAttachment)l2.getRBObject(attIdx);
		        	if (strPatt.matches(sra.getSubRouteMPDIdentifier())) {
				        Logger.getRootLogger().debug(new StringBuffer("Subroute: ").append(sra.getSubRouteMPDIdentifier()).toString());
				        LinkedSubroute sr = new LinkedSubroute(mpd, sra);
				        itemList.add(sr);
		        	}
		        }
		        // Cancellation is checked after an object's attachments are processed, so rows
		        // already built for that object are kept.
		        if (task.isCancelled()) {
		        	break;
		        }
	        }
		} catch (SMException e) {
			// The error is reported and the method continues, so the module search still runs if
			// it is selected, and rows found before the failure remain.
			handleException(e,"Error during search Main Process Definitions");
		}
	    
      }
      
      // Check modules
      if (searchModuleCheckBox.isSelected() && !task.isCancelled()) {
    	taskMon.taskMessage("searching Modules");  
        RBSearchCriteria searchCrit = new RBSearchCriteria();
		searchCrit.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_SUBPROCESSDEFINITIONS_MAINPROCESSDEFINITION", this.pattern);
		searchCrit.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_REWORKPROCESSDEFINITIONS_MAINPROCESSDEFINITION", this.pattern);
        searchCrit.setFieldORFlag(true);
        searchCrit.setEnableSearchFields(true);
        RBSearch s = new RBSearch(RBSystem.getRBModel(), searchCrit, Module.CLASS_TYPE);
        RBObjectList l = null;
        
        try {
			l = s.performSearch(taskMon, null);
	        Logger.getRootLogger().debug(new StringBuffer("number objects found=")
								     .append(l.getRBObjectCount())
								     .toString());
	        int n = l.getRBObjectCount();
	        for (int i=0;i<n;i++) {
	        	Module mod = (Module)l.getRBObject(i);
		        Logger.getRootLogger().debug(mod.getIdentifier());
		        taskMon.taskMessage(new StringBuffer("loading ").append(mod.getIdentifier()).toString());
		        taskMon.taskRunning(i, n, true);
		        // For every operation of the module, the rework list and then the branch list are
		        // scanned with identical filtering; each matching attachment yields one row,
		        // regardless of which list holds it.
		        ModProcessDefinition oper[] = mod.getOperations();
		        for (int opIdx=0; opIdx<oper.length; opIdx++) {
		        	SubRouteAttachmentList attachList = oper[opIdx].getReworkAttachmentList();
		        	for (int attIdx=0; attIdx<attachList.getSubRouteAttachmentCount(); attIdx++) {
			        	SubRouteAttachment sra = attachList.getSubRouteAttachment(attIdx);
			        	// Module attachments are filtered on getMainPDIdentifier, while the row
			        	// constructor takes the subroute name from getSubRouteMainPD().
			        	if (strPatt.matches(sra.getMainPDIdentifier())) {
					        LinkedSubroute sr = new LinkedSubroute(mod, oper[opIdx], sra);
					        itemList.add(sr);
			        	}
		        	}
		        	attachList = oper[opIdx].getBranchAttachmentList();
		        	for (int attIdx=0; attIdx<attachList.getSubRouteAttachmentCount(); attIdx++) {
			        	SubRouteAttachment sra = attachList.getSubRouteAttachment(attIdx);
			        	if (strPatt.matches(sra.getMainPDIdentifier())) {
					        LinkedSubroute sr = new LinkedSubroute(mod, oper[opIdx], sra);
					        itemList.add(sr);
			        	}
		        	}
		        }
		        if (task.isCancelled()) {
		        	break;
		        }
	        }
		} catch (SMException e) {
			handleException(e,"Error during search Modules");
		}
	        
      }
      
      // Set the item list
      getReportItemTable().setData(itemList);

  } 
  
  
  //=========================================================================//
  private class LinkedSubrouteTable extends TablePanel
  {
    LinkedSubrouteTable()
    {
      // The table columns come from LinkedSubroute's aspect list, so each row is read through the
      // getters named there.
      super(LinkedSubroute.getAspectList());
    }

    /**
     * The exporter is overridden so that HTML exports and copies get this report's own heading.
     */
    protected TableHtmlExporter createTableHtmlExporter() {
    	return new MyTableHtmlExporter (getTableModel(), columnModelIndexes());
    }

    public void addTableMenuItems(JMenu menu)
    {
      super.addTableMenuItems(menu);
      
      JMenuItem mi;

      mi = new JMenuItem("Export HTML...");
      // Both menu actions are bound by method name through MessageSend to this table's
      // exportTableHtml and copyTableHtml.
      mi.addActionListener(new MessageSend(this, "exportTableHtml"));
      menu.add(mi);
      
      JMenuItem mi2 = new JMenuItem("Copy HTML");
      mi2.addActionListener(new MessageSend(this, "copyTableHtml"));
      menu.add(mi2);
    }
  }

  private class MyTableHtmlExporter extends TableHtmlExporter {

	MyTableHtmlExporter(PanelTableModel tableModel, int columns[])
	{
	  super(tableModel, columns);
	}

    protected void printHeading(HtmlWriter hw) {
      	hw.nl(2).printTextElement("h1", "Linked Subroute Report");
    	// The outer panel's pattern is read at export time, so the heading shows the last accepted
    	// pattern, which may differ from what the text field currently holds.
    	hw.nl(2).printTextElement("h3", new StringBuffer("Search Pattern: ").append(pattern).toString());
    }
  }

}
