package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.FillProductsComboTask;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.util.FileOutput;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Route Building task with UI for checking PD rules.
 */
public class BusinessRuleCheckerTaskSPSR extends RBTaskPanel
{
  private BusinessRuleEngine engine = null;
  
  private JPanel bodyPanel = null;
  private JPanel bodyTopPanel = null;

  private JLabel mpdLabel = null;
  private RBJComboBox mpdComboBox = null;
  private JButton mpdSearchButton = null;

  private JTextField rfcTextField = null;
  private JLabel rfcLabel = null;
  
  private RBObjectSingleSelectionHelper mpdSelectionHelper;
  private RBObjectSingleSelectionHelper subProductSelectionHelper;
  
  private RBJComboBox subRouteProductComboBox = null;
  private JButton subRouteProductSearchButton = null;
  
 
  private JLabel prodLabel = null;
  private RBJComboBox prodComboBox = null;
  private JButton applyButton = null;
  private JCheckBox showOnlyViolationsCheckBox = null;
  private JCheckBox debugCheckBox = null;
  private JButton htmlReportButton = null;
  private JButton htmlDocumentationButton = null;
  private JCheckBox htmlIncludeDoc = null;

  private JPanel bodyLeftPanel = null;
  private JButton selectAllButton = null;
  private JButton selectNoneButton = null;
  private JScrollPane groupScrollPane = null;
  private JPanel groupsPanel = null;
  private JRadioButton selectRuleGroups = null;
  private JCheckBox groupCheckBoxes[] = null;
  
  private static final String ALL_GROUP_NAME = "ALL";
  private BROperationTable operationTable = null;
  private JList ruleJList = null;
  
  /**
   * Ids of the groups checked when getSelectedGroupIds last ran, or ALL_GROUP_NAME before that;
   * used only in the operation table title.
   */
  private String ChkGp = ALL_GROUP_NAME;
  

  private static final Color COLOR_APPLY_BACKGND = new Color(0xb4, 0xff, 0xb4);

  /**
   * Constructor
   */
  public BusinessRuleCheckerTaskSPSR()
  {
    // preInit must run first. It creates the engine that postInit reads groups from, and it builds
    // the combo boxes and search buttons the selection helpers attach to.
    preInit();

    // create UI
    initialize();

    postInit();
  }

  /**
   * {@inheritDoc}
   */
  protected String getTaskTitle()
  {
    return "SPSR Subroute Branch Rules Checker";
  }

  /**
   * 
   * @return a route build model 
   */
  private RouteBuildModel getRouteBuildModel()
  {
    return RBSystem.getRBModel();
  }

  /**
   * Action to perform on initialization
   */
  private void preInit()
  {
    engine = new BusinessRuleEngine();
    try
    {
      engine.configure();
    }
    catch (Throwable e)
    {
      // Rethrown unchecked so the constructor fails outright; the rest of the task reads groups
      // and rules from the engine and cannot run without it.
      throw new RuntimeException("BusinessRuleEngine failed to initialize", e);
    }

    // configure search for Main PD selection
    mpdSelectionHelper = new RBObjectSingleSelectionHelper(
                                                           this, getRouteBuildModel(),
                                                           MainProcessDefinition.CLASS_TYPE,
                                                           null, getMpdComboBox(),
                                                           getMpdSearchButton());
    // configure search for Product selection
    subProductSelectionHelper = new RBObjectSingleSelectionHelper(
                                                                  this, getRouteBuildModel(),
                                                                  Product.CLASS_TYPE,
                                                                  null, getProdComboBox(),
                                                                  getSubRouteProductSearchButton());

  }

  /**
   * Action to perform after initialization
   */
  private void postInit()
  {
    installGroupPane(getGroupsPanel());
    fillRulesList(null);
    configure();
    
    // Deferred onto the event queue so the dialogs appear after construction has finished.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // check for old rules
        if (engine.isLocalVersionOld())
        {
          boolean b = showConfirmDialog(new StringBuffer("The local rules configuration file (version = ").append(
                                                                                                                engine.getLocalVersion()).append(") is older than the default file (version = ").append(
                                                                                                                                                                                        engine.getDefaultVersion()).append(")").append(
                                                                                                                                                                                                                                       ".\n").append(
                                                                                                                                                                                                                                                     "Do you want to replace the local file with the newer default file?").toString());
          if (b)
          {
            try
            {
              // replace the local file and reinit the BusinessRuleEngine
              engine.copyDefaultToLocal();
              engine.reconfigure();
              installGroupPane(getGroupsPanel());
            }
            catch (Throwable e)
            {
              handleException(e);
            }
          }
        }
        
        // Shown on every start, whether or not the version check above fired.
        showWarningDialog("Please take note all the branches in the master list will be checked, so please clear all unwantted branches before confirm.");
      }
    });

  }

  /**
   * Configure the state of the UI.
   */
  private void configure()
  {
    // only enable the html report button if there have been rules applied.
    getHtmlReportButton().setEnabled(engine.hasAppliedRules());

    // Null when the engine has no SPSR groups; there is then nothing to enable.
    if (groupCheckBoxes != null)
    {
      // send along the enabled state to components that depend on it.
      boolean b = getSelectRuleGroups().isSelected();
      for (int i = 0; i < groupCheckBoxes.length; i++)
      {
        groupCheckBoxes[i].setEnabled(b);
      }
    }
  }

  
  /**
   * Activated when the selected Product is changed.
   */
  private void changeProduct()
  {
    try
    {
      Product p = (Product) prodComboBox.getSelectedRBObject();
      if (p != null)
      {
    	  // Shows "" when the product has no group or its lookup fails (which is reported). doApply
    	  // later passes this field's text to the engine, so a value the user types here replaces
    	  // the one derived from the product.
    	  String grpId = getProdGrpID(p);
    	  getRfcTextField().setText(grpId);
        engine.setprodGrpID(grpId);
      }
    }
    catch (Throwable e)
    {
      handleException(e);
    }
  }
  
  /**
   * Activated when the group selection is changed (to select rules by group
   * versus select rules individually).
   */
  private void changeSelectRuleGroups()
  {
    if (getSelectRuleGroups().isSelected())
    {
      // show only selected groups
      fillRulesList(getSelectedGroupIds());
    }
    else
    {
      // show all rules
      fillRulesList(null);
    }

    // Refreshes enabled states, which follow the radio button's selection.
    configure();
  }

  /**
   * Activated when selected group(s) changed.
   * 
   * @param e the event
   */
  private void changeGroupSelection(ItemEvent e)
  {
    changeSelectRuleGroups();
  }
  
  /**
   * 
   * @return an array of the selected group ids
   */
  private String[] getSelectedGroupIds()
  {
    ArrayList list = new ArrayList();
    StringBuffer ids = new StringBuffer();
    for (int i = 0; i < groupCheckBoxes.length; i++)
    {
      if (groupCheckBoxes[i].isSelected())
      {
        list.add(groupCheckBoxes[i].getName());
        // As a side effect, ChkGp lists the ids of all checked groups in checkbox order, and is
        // empty when none is checked. The Apply button uses it in the table title, so callers of
        // this method also update that title text.
        if (ids.length() > 0)
          ids.append(", ");
        ids.append(groupCheckBoxes[i].getName());
      }
    }
    ChkGp = ids.toString();

    return (String[]) list.toArray(new String[list.size()]);
  }
  
  /**
   * 
   * @param prod product
   * @return the identifier of the product's product group, or an empty string if
   * the product has no product group.
   */
  private String getProdGrpID(Product prod)
  {
	  ProductGroup pg = null;

      try
      {
    	  // An SMException is reported, then treated the same as a product with no group.
    	  pg = prod.getProductGroup();
      }
      catch (SMException e)
      {
        handleException(e);
      }
      
    if (pg == null){
    	return "";
    }
    
    return pg.getIdentifier();

  }
  
  
  
  /**
   * Perform the "apply rules" action.
   */
  private void doApply()
  {
    // The selected Main PD is only required to be present; the MPDs actually checked come from the
    // search result in runTask.
    MainProcessDefinition mpd = (MainProcessDefinition) getMpdComboBox().getSelectedRBObject();
    Product prod = (Product) getProdComboBox().getSelectedRBObject();
    if (mpd == null)
    {
      showWarningDialog("Must select a Main PD.");
      return;
    }
    if (prod == null)
    {
      showWarningDialog("Must select a Product.");
      return;
    }
    // The list holds BusinessRule objects in ascending list order, from getSelectedRules.
    final List rules = getSelectedRules();
    if (rules.isEmpty())
    {
      showWarningDialog("Must select at least one rule.");
      return;
    }

    // Read here on the calling thread and captured, so toggling the box while the task runs does
    // not affect this apply.
    final boolean onlyViolations = getOnlyShowViolationsCheckBox().isSelected();

    // set the debug state based on the GUI checkbox
    engine.setDebug(getDebugCheckBox().isSelected());
    // set the user entered rfc
    engine.setUserEnteredRFC(getRfcTextField().getText());

    try
    {
      // Rereads the rules before every apply; a failure is reported but the apply still goes
      // ahead.
      engine.reconfigure();
    }
    catch (Throwable e)
    {
      handleException("Failed to reinit Business Rules", e);
    }

    // setup apply task
    MonitoredDispatchableTask task = new MonitoredDispatchableTask(
       getParentWindow(), "Applying Rules...", this)
    {
      protected void runTask() throws Throwable

      {
    	List totOpers = new ArrayList();  
    	String mainPD = null;
    	
    	RBSearchResult sr = mpdSelectionHelper.getSearchResult();
		// Every Main PD in the last search result is checked, not only the one shown in the combo
		// box. The combo selection only gates the apply in doApply; this is why the startup
		// warning asks the user to clear unwanted branches first.
		for(int i=0; i<sr.getResults().getRBObjectCount();i++){
			MainProcessDefinition mainpd = (MainProcessDefinition)sr.getResults().getRBObject(i);
			
	       // The one engine is reused for each Main PD, so its operations are copied into totOpers
	       // right after each run to build one combined table.
	       engine.applyRules(getTaskMonitor(), rules, mainpd, prod);
	
	        if (!getTaskMonitor().isCancelled())
	        {
	           List opers;
	          if (onlyViolations)
	          {
	            // show only the operations that have failed a rule
	            opers = engine.getFailingOperations();
	          }
	          else
	          {
	            // show ALL operations
	            opers = engine.getAllOperations();
	          }
	          // Called on every pass, so the table ends up holding the last Main PD processed; the
	          // full list of identifiers is set separately through setMainProcessDefinitionStr.
	          getOperationTable().setMainProcessDefinition(mainpd);
	          for(int j=0;j < opers.size(); j++)
	          {
	        	  totOpers.add(opers.get(j));
	          }
	          mainPD = mainPD + "/" + mainpd.getIdentifier();
	        }
	        else
	        {
	          // user cancelled the apply, so clear any previous apply
	          SwingUtilities.invokeLater(new Runnable()
	          {
	            public void run()
	            {
	              clearRules();
	            }
	          });
	        }
	        // Done per Main PD, so group checkboxes are rebuilt after each engine run and their
	        // prior check states are not kept.
	        SwingUtilities.invokeLater(new Runnable()
	        {
	          public void run()
	          {
	            installGroupPane(getGroupsPanel());
	            configure();
	          }
	        });
	        if (getTaskMonitor().isCancelled())
	        {
	          return;
	        }
		}
    	// mainPD starts as null, so the concatenation made the first entry "null/"; substring(5)
    	// strips those five characters. For MPDs "A" and "B" the accumulated "null/A/B" becomes
    	// "A/B".
    	getOperationTable().setMainProcessDefinitionStr(mainPD.substring(5));
    	getOperationTable().setProduct(prod);
        // runTask is off the event thread, where setData only queues the rows: wait for them, so
        // the row heights are fitted to the violations shown.
        getOperationTable().setDataAndWait(totOpers, true);
        getOperationTable().adjustRowHeights(null);              
      }
    };

    // run the apply task
    task.dispatch(100);
  }

  /**
   * Rerun the previous apply
   */
  private void reApply()
  {
    // Before the first apply, toggling the violations or debug box only refreshes enabled states.
    if (engine.hasAppliedRules())
    {
      // With no rules selected the table is cleared instead of showing the warning doApply would
      // give.
      if (getRuleJList().getSelectedValues().length == 0)
      {
        getOperationTable().setMainProcessDefinition(null);
        getOperationTable().setProduct(null);
        getOperationTable().clearData();
      }
      else
      {
    	doApply();
      }
    }
    
    configure();
  }

  /**
   * Export current results as an HTML report.
   */
  protected void doHtmlReport()
  {
    BusinessRuleCheckerHtmlReporter hr = new BusinessRuleCheckerHtmlReporter(engine,
      getTaskTitle() + " (v" + getTaskVersion() +
                                                                                                   ")");

    File file = TableHtmlExporter.showFileChooser(this);
    if (file != null)
    {
      try
      {
        hr.export(new FileOutput(file));
      }
      catch (Throwable e)
      {
        handleException(e, "Error exporting HTML");
      }
    }
  }

  protected void doHtmlDocumentation()
  {
    BusinessRuleDocumentationHtmlWriter hr = new BusinessRuleDocumentationHtmlWriter(
                                                                                     engine,
                                                                                     getTaskTitle() +
                                                                                                                                             " (v" +
                                                                                                                                                           getTaskVersion() +
                                                                                                                                                                                    ")");

    File file = TableHtmlExporter.showFileChooser(this);
    if (file != null)
    {
      try
      {
        hr.export(new FileOutput(file));
      }
      catch (Throwable e)
      {
        handleException(e, "Error exporting HTML");
      }
    }
  }

  /**
   * Select all rules in the rules list.
   */
  private void doSelectAll()
  {
    getRuleJList().setSelectionInterval(0, getRuleJList().getModel().getSize() - 1);
  }

  /**
   * Select none of the rules in the list.
   */
  private void doSelectNone()
  {
    getRuleJList().getSelectionModel().clearSelection();
  }

  /**
   * Clear all rules from the engine and update the UI to reflect this.
   */
  private void clearRules()
  {
    engine.clearRules();

    // clear the operations from the UI
    getOperationTable().setMainProcessDefinition(null);
    // The table is reset along with the engine so no results remain from an earlier apply.
    getOperationTable().setProduct(null);

    // clear the RFC text field
    getRfcTextField().setText(null);
    getOperationTable().clearData();
  }

  /**
   * Fill the products combo box with the products defined on the specified MPD.
   * 
   * @param mpd the main process definition
   * @param prodCB completion combobox of products
   */
  private void fillProducts(MainProcessDefinition mpd, RBJComboBox prodCB)
  {
    FillProductsComboTask task = new FillProductsComboTask(this, mpd, prodCB);
    task.dispatch();
  }

  /**
   * Fill the rules JList with all rules that are in the specified groups.
   * 
   * @param groupIds rule group(s), or null to get all rules
   */
  private void fillRulesList(String[] groupIds)
  {
    // create a default list model that shows only rule descriptions, but retains
    // reference to the rules.
    DefaultListModel lm = new DefaultListModel()
    {
      // The JList renders whatever getElementAt returns, so it shows descriptions while get(index)
      // still returns the BusinessRule. Because getSelectedValues goes through getElementAt, it
      // yields descriptions rather than rules.
      public Object getElementAt(int index)
      {
        BusinessRule rule = (BusinessRule) super.get(index);
        return rule.getRuleDescription();
      }
    };

    List rules = engine.getAllBusinessRules();
    Iterator iter = rules.iterator();
    while (iter.hasNext())
    {
      BusinessRule rule = (BusinessRule) iter.next();

      // A null groupIds means no filtering: every rule is added.
      if (groupIds != null)
      {
        if (!rule.isInGroups(groupIds))
          continue;
      }
      lm.addElement(rule);
    }

    // set the new model onto the JList
    getRuleJList().setModel(lm);
  }

  /**
   * @return a list of the currently selected rules in the rules JList.
   */
  private List getSelectedRules()
  {
    // getSelectedIndices is ascending, so rules come back in list order; an empty selection gives
    // an empty list, never null.
    int[] array = getRuleJList().getSelectedIndices();
    ArrayList list = new ArrayList();
    if (array.length > 0)
    {
      DefaultListModel lm = (DefaultListModel) getRuleJList().getModel();
      for (int i = 0; i < array.length; i++)
      {
        // get the object, not the text of the object
        list.add(lm.get(array[i]));
      }
      return list;
    }
    else
    {
      return list;
    }
  }

  /**
   * {@inheritDoc}
   */
  protected JPanel getBodyPanel()
  {
    if (bodyPanel == null)
    {
      bodyPanel = new JPanel();
      bodyPanel.setLayout(new ComponentLayout(100, 100));
      bodyPanel.add(getBodyTopPanel(), "top:L=+0;T=+0;R=1.0");
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getBodyLeftPanel(),
                                        getOperationTable());
      bodyPanel.add(split, "split:L=+0;T=top.B+4;R=1.0;B=1.0");

      ComponentLayout.adjustPreferredSize(bodyPanel);
    }

    return bodyPanel;
  }

  /**
   * The top "control" panel.
   * 
   * @return the top panel
   */
  private JPanel getBodyTopPanel()
  {
    if (bodyTopPanel == null)
    {
      bodyTopPanel = new JPanel();
      bodyTopPanel.setLayout(new ComponentLayout(100, 50));

      bodyTopPanel.add(createTitleLabel("Select Main PD/Product"), "title1:L=+2;T=+2;R=search.R");
      bodyTopPanel.add(getMpdComboBox(), "mpd:L=+60;W=220;T=title1.B+4");
      bodyTopPanel.add(getMpdLabel(), "lab:R=mpd.L-2;T=mpd.T;B=mpd.B");
      bodyTopPanel.add(getMpdSearchButton(), "search:L=mpd.R+4;T=mpd.T;B=mpd.B");
      bodyTopPanel.add(getProdComboBox(), "prod:L=mpd.L;R=mpd.R;T=mpd.B+4");
      bodyTopPanel.add(getProdLabel(), "plab:R=prod.L-2;T=prod.T;B=prod.B");
      bodyTopPanel.add(getSubRouteProductSearchButton(), "brSearch:L=prod.R+4;T=prod.T;B=prod.B");
      bodyTopPanel.add(getRfcTextField(), "rfc:R=prod.R;T=prod.B+2;W=100");
      bodyTopPanel.add(getRfcLabel(), "R=rfc.L-2;T=rfc.T;B=rfc.B+3");

      JSeparator vsep = new JSeparator(JSeparator.VERTICAL);
      bodyTopPanel.add(vsep, "vsep:L=search.R+2;T=+2;B=1.0-2");

      bodyTopPanel.add(createTitleLabel("Apply Rules"), "title2:L=vsep.R+2;T=+2;R=vsep2.L-2");
      bodyTopPanel.add(getOnlyShowViolationsCheckBox(), "only:L=vsep.R+2;T=title2.B");
      bodyTopPanel.add(getDebugCheckBox(), "debug:L=only.L;T=only.B");
      bodyTopPanel.add(getApplyButton(), "apply:L=only.L;T=debug.B+4");

      JSeparator vsep2 = new JSeparator(JSeparator.VERTICAL);
      bodyTopPanel.add(createTitleLabel("HTML Report"), "title3:L=vsep2.R+2;T=+2;R=1.0-2");
      bodyTopPanel.add(vsep2, "vsep2:L=only.R+2;T=+2;B=1.0-2");
      bodyTopPanel.add(getHtmlDocumentationButton(), "doc:L=vsep2.R+2;B=html.T-4");
      bodyTopPanel.add(getHtmlReportButton(), "html:L=vsep2.R+2;R=doc.R;B=1.0-2");

      ComponentLayout.adjustPreferredSize(bodyTopPanel);
    }

    return bodyTopPanel;
  }

  /**
   * The left panel with the group checkboxes and the rules list.
   * 
   * @return the left side panel
   */
  private JPanel getBodyLeftPanel()
  {
    if (bodyLeftPanel == null)
    {
      bodyLeftPanel = new JPanel();
      bodyLeftPanel.setLayout(new ComponentLayout(230, 100));

      bodyLeftPanel.add(createTitleLabel("Business Rules"), "title:L=+2;T=+2;R=1.0-2");
      bodyLeftPanel.add(getSelectAllButton(), "all:L=title.L;T=title.B+2;R=none.R");
      bodyLeftPanel.add(getSelectNoneButton(), "none:L=all.L;T=all.B+2");
      bodyLeftPanel.add(getGroupScrollPane(), "group:L=all.R+4;T=all.T;R=1.0-2");

      // always show the vertical scroll bar
      JScrollPane scroll = new JScrollPane(getRuleJList(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      
      bodyLeftPanel.add(scroll, "rules:L=title.L;T=group.B+4;R=1.0-2;B=1.0-2");

    }
    return bodyLeftPanel;
  }

  /**
   * Panel button to select all items in the rules list.
   * 
   * @return the select all button
   */
  private JButton getSelectAllButton()
  {
    if (selectAllButton == null)
    {
      selectAllButton = new JButton();
      selectAllButton.setText("Select All");
      selectAllButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
      selectAllButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doSelectAll();
        }
      });
    }
    return selectAllButton;
  }

  /**
   * Panel button to deselect all items in the rules list.
   * 
   * @return the select none button
   */
  private JButton getSelectNoneButton()
  {
    if (selectNoneButton == null)
    {
      selectNoneButton = new JButton();
      selectNoneButton.setText("Select None");
      selectNoneButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
      selectNoneButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doSelectNone();
        }
      });
    }
    return selectNoneButton;
  }

  /**
   * 
   * @return the label for the main PD selection
   */
  private JLabel getMpdLabel()
  {
    if (mpdLabel == null)
    {
      mpdLabel = new JLabel();
      mpdLabel.setText("Main PD:");
      RBObjectMenuHandler.installViewMenu(mpdLabel, getMpdComboBox());
    }
    return mpdLabel;
  }

  /**
   * 
   * @return the combo box for the main PD selection
   */
  private RBJComboBox getMpdComboBox()
  {
    if (mpdComboBox == null)
    {
      mpdComboBox = new RBJComboBox(false);
      mpdComboBox.setEditable(false);
      mpdComboBox.addItemListener(new java.awt.event.ItemListener()
      {
        public void itemStateChanged(java.awt.event.ItemEvent e)
        {
          // Products are refilled from the helper's current selection, and old results are cleared
          // so they are not shown against the new Main PD.
          fillProducts((MainProcessDefinition) mpdSelectionHelper.getSelectedRBObject(),
                       getProdComboBox());

          // clear the current view after a choice change to prevent the previous
          // changes to hang around.
          clearRules();

          configure();
        }
      });
    }
    return mpdComboBox;
  }

  /**
   * @return the combo box for the product selection
   */
  private RBJComboBox getProdComboBox()
  {
    if (prodComboBox == null)
    {
      prodComboBox = new RBJComboBox(false);

      prodComboBox.addItemListener(new java.awt.event.ItemListener()
      {
        public void itemStateChanged(java.awt.event.ItemEvent e)
        {
          changeProduct();
        }
      });
    }
    return prodComboBox;
  }

  /**
   * @return the label for the product selection
   */
  private JLabel getProdLabel()
  {
    if (prodLabel == null)
    {
      prodLabel = new JLabel();
      prodLabel.setText("Product:");
      RBObjectMenuHandler.installViewMenu(prodLabel, getProdComboBox());
    }
    return prodLabel;
  }

  /**
   * 
   * @return the search button to search for desired Main Process Definitions
   */
  private JButton getMpdSearchButton()
  {
    if (mpdSearchButton == null)
    {
      mpdSearchButton = new JButton();
      mpdSearchButton.setText("Search");
      mpdSearchButton.setMargin(BUTTON_INSETS);
    }
    return mpdSearchButton;
  }

  /**
   * The field to display the current product group.
   * 
   * @return the field to display the current product group.
   */
  private JTextField getRfcTextField()
  {
    if (rfcTextField == null)
    {
      rfcTextField = new JTextField();
    }
    return rfcTextField;
  }

  /**
   * @return the RFC Label
   */
  private JLabel getRfcLabel()
  {
    if (rfcLabel == null)
    {
      rfcLabel = new JLabel();
      rfcLabel.setText("Product Group:");
    }
    return rfcLabel;
  }

  /**
   * Table of the operation rulet violations data.
   * 
   * @return the operation table
   */
  private BROperationTable getOperationTable()
  {
    if (operationTable == null)
    {
      operationTable = new BROperationTable(BROperationTable.FORMAT_BASIC);
      // The title is built from ChkGp's value at creation, ALL_GROUP_NAME before any group has
      // been checked.
      operationTable.setTitle(new StringBuffer("Rule Violations(").append(ChkGp).append(")").toString());
    }
    return operationTable;
  }

  /**
   * @return a JList with the business rules.
   */
  private JList getRuleJList()
  {
    if (ruleJList == null)
    {
      ruleJList = new JList();
      new RuleListMenuHandler().install(ruleJList, new MenuHandler.TargetProvider()
      {
        public Object provideTarget()
        {
          // These are rule descriptions, not BusinessRule objects, because the list model's
          // getElementAt returns descriptions.
          Object[] all = ruleJList.getSelectedValues();
          // Null when nothing is selected, which adjustMenu uses to disable the copy item.
          return all.length > 0 ? all : null;
        }

        public void targetUpdated()
        {
        }
      });
    }
    return ruleJList;
  }

  /**
   * @return the apply button
   */
  private JButton getApplyButton()
  {
    if (applyButton == null)
    {
      applyButton = new JButton();
      applyButton.setText("Apply");
      applyButton.setBackground(COLOR_APPLY_BACKGND);
      applyButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doApply();
          // Runs right after the task is dispatched, so the title reflects the groups checked at
          // click time.
          operationTable.setTitle(new StringBuffer("Rule Violations(").append(ChkGp).append(")").toString());
        }
      });
    }
    return applyButton;
  }

  /**
   * @return the "only show violations" checkbox
   */
  private JCheckBox getOnlyShowViolationsCheckBox()
  {
    if (showOnlyViolationsCheckBox == null)
    {
      showOnlyViolationsCheckBox = new JCheckBox();
      showOnlyViolationsCheckBox.setMargin(BUTTON_INSETS);
      showOnlyViolationsCheckBox.setText("Only Show Violations");
      showOnlyViolationsCheckBox.addItemListener(new ItemListener()
      {

        public void itemStateChanged(ItemEvent e)
        {
          reApply();
        }
      });
    }
    return showOnlyViolationsCheckBox;
  }

  /**
   * @return the debug checkbox
   */
  private JCheckBox getDebugCheckBox()
  {
    if (debugCheckBox == null)
    {
      debugCheckBox = new JCheckBox();
      debugCheckBox.setText("Include Debug Info");
      debugCheckBox.setMargin(BUTTON_INSETS);
      debugCheckBox.addItemListener(new java.awt.event.ItemListener()
      {
        public void itemStateChanged(java.awt.event.ItemEvent e)
        {
          reApply();
        }
      });
    }
    return debugCheckBox;
  }
    
  /**
   * @return the HTML report button
   */
  private JButton getHtmlReportButton()
  {
    if (htmlReportButton == null)
    {
      htmlReportButton = new JButton();
      htmlReportButton.setText("Export HTML Report");
      htmlReportButton.setMargin(BUTTON_INSETS);
      htmlReportButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doHtmlReport();
        }
      });
    }
    return htmlReportButton;
  }

  private JButton getHtmlDocumentationButton()
  {
    if (htmlDocumentationButton == null)
    {
      htmlDocumentationButton = new JButton();
      htmlDocumentationButton.setText("Export HTML Documentation");
      htmlDocumentationButton.setMargin(BUTTON_INSETS);
      htmlDocumentationButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doHtmlDocumentation();
        }
      });
    }
    return htmlDocumentationButton;
  }

  /**
   * Install the specified panel into the group scroll pane.
   * 
   * @param gp a panel that was created previously via getGroupsPanel() or null
   *          to hide the group scroll pane.
   */
  private void installGroupPane(JPanel gp)
  {
    // The viewport is set even for null so an old group panel is not left showing.
    getGroupScrollPane().setViewportView(gp);
    if (gp != null)
    {
      // 100x84 when groups exist; 0x44 and hidden when there are none.
      getGroupScrollPane().setPreferredSize(new Dimension(100, 84));
      getGroupScrollPane().setVisible(true);
    }
    else
    {
      getGroupScrollPane().setPreferredSize(new Dimension(0, 44));
      getGroupScrollPane().setVisible(false);
    }
    // Revalidates so the rules list below moves up or down with the group pane's new size.
    getBodyLeftPanel().validate();
  }

  /**
   * @return the scroll pane for the group selection JPanel.
   */
  private JScrollPane getGroupScrollPane()
  {
    if (groupScrollPane == null)
    {
      groupScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    }
    return groupScrollPane;
  }

  /**
   * @return the JPanel with all the group selection checkboxes. Does not actually install the
   * group pane anywhere.
   */
  private JPanel getGroupsPanel()
  {
    if (groupsPanel == null)
    {
      groupsPanel = new JPanel();
      // This group has a single member, so once the radio button is selected, clicking it again
      // does not deselect it.
      ButtonGroup bg = new ButtonGroup();
      bg.add(getSelectRuleGroups());
      groupsPanel.setLayout(new ComponentLayout(100, 100));
    }
    // reinitialize the checkboxes just in case rules have been reread or user changed the
    // configuration in some way
    initGroupCheckBoxes();

    if (groupCheckBoxes != null)
    {
      // remove all components from the panel before adding the groups
      groupsPanel.removeAll();

      // NOTE: reparents the existing components
      groupsPanel.add(getSelectRuleGroups(), "rb:L=+0;T=+0");
      for (int i = 0; i < groupCheckBoxes.length; i++)
      {
        // Every group checkbox is placed relative to the radio button, which is re-added first on
        // each rebuild.
        groupsPanel.add(groupCheckBoxes[i], "L=rb.L+15;T=B-2");
      }

      ComponentLayout.adjustPreferredSize(groupsPanel);
      return groupsPanel;
    }

    // No group checkboxes means no panel; installGroupPane(null) then hides the group scroll pane.
    return null;
  }

  /**
   * @return the "select rule groups" radio button
   */
  private JRadioButton getSelectRuleGroups()
  {
    if (selectRuleGroups == null)
    {
      selectRuleGroups = new JRadioButton();
      selectRuleGroups.setText("Selected Groups");
      selectRuleGroups.addItemListener(new java.awt.event.ItemListener()
      {
        public void itemStateChanged(java.awt.event.ItemEvent e)
        {
          changeSelectRuleGroups();
        }
      });
    }
    return selectRuleGroups;
  }

  /**
   * Intialize the group checkboxes. May result in groupCheckBoxes array being set
   * to null if the engine does not contain any groups. Only groups whose id starts
   * with "SPSR" get a checkbox.
   */
  private void initGroupCheckBoxes()
  {
    // Null or empty both mean no groups, leaving groupCheckBoxes null.
    BusinessRuleEngine.Group[] groups = engine.getGroups();
    if (groups == null || groups.length == 0)
    {
      // there are no rule groups
      groupCheckBoxes = null;
    }
    else
    {
      int len = 0;
      for (int i = 0; i < groups.length; i++)
      {
    	 // The length check keeps substring(0,4) from throwing on ids shorter than four
    	 // characters. This test must stay identical to the one in the fill loop below, or the
    	 // array size and the number of boxes created will disagree.
    	 if (groups[i].id.length()>3 && groups[i].id.substring(0,4).equals("SPSR") )
    	   len++;
      }
      
      // rule groups need to be created
      groupCheckBoxes = new JCheckBox[len];
      
      // j advances only on a matching group, so the array is packed with no null slots even when
      // non-SPSR groups sit in between.
      int j=0 ;
      for (int i = 0; i < groups.length; i++)
      {
    	 if (groups[i].id.length()>3 && groups[i].id.substring(0,4).equals("SPSR") ){
	        groupCheckBoxes[j] = new JCheckBox(groups[i].name);
	        // The component name carries the group id; getSelectedGroupIds reads it back, so it
	        // must stay the id and not the display name.
	        groupCheckBoxes[j].setName(groups[i].id);
	        groupCheckBoxes[j].setMargin(CHECK_BOX_INSETS);
	        groupCheckBoxes[j].addItemListener(new java.awt.event.ItemListener()
	        {
	          public void itemStateChanged(ItemEvent e)
	          {
	         	  changeGroupSelection(e);
	          }
	        });
	        j++;
    	 }        
      }
      
    }
  }

  private RBJComboBox getSubRouteProductComboBox()
  {
    if (subRouteProductComboBox == null)
    {
    	subRouteProductComboBox = new RBJComboBox(false);

    	subRouteProductComboBox.addItemListener(new java.awt.event.ItemListener()
      {
        public void itemStateChanged(java.awt.event.ItemEvent e)
        {
        	
          Product p = (Product)getSubRouteProductComboBox().getSelectedRBObject();
        
        }
      });
    }

    return subRouteProductComboBox;
  }
  
  private JButton getSubRouteProductSearchButton()
  {
    if (subRouteProductSearchButton == null)
    {
    	subRouteProductSearchButton = new JButton();
    	subRouteProductSearchButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
    	subRouteProductSearchButton.setText("Search");
    }
    return subRouteProductSearchButton;
  }


  public class RuleListMenuHandler extends MenuHandler
  {
    /**
     * Package-private constructor: the menu handler is created only from within this package, here
     * in getRuleJList.
     */
    RuleListMenuHandler()
    {
    }

    public void addMenuItemsTo(JMenu menu)
    {
      // The same label is passed to enableItem in adjustMenu; keep the two in step.
      addToMenu(menu, "Copy Rule(s)", "copyIdToClipboard");
    }

    public void adjustMenu(JMenu menu, Object oldTarget, Object target)
    {
      enableItem("Copy Rule(s)", target != null);
    }

    public void copyIdToClipboard()
    {
      Object obj = getTarget();
      if (obj == null)
      {
        return;
      }
      StringWriter sw = new StringWriter();

      // Accepts a Collection, an array (what the rule list's target provider returns) or a single
      // object. Each element is written on its own line ending in a newline; a single object gets
      // no newline.
      if (obj instanceof Collection)
      {
        Iterator iter = ((Collection) obj).iterator();
        while (iter.hasNext())
        {
          sw.write(iter.next().toString());
          sw.write('\n');
        }
      }
      else if (obj instanceof Object[])
      {
        Object[] array = (Object[]) obj;
        for (int i = 0; i < array.length; i++)
        {
          sw.write(array[i].toString());
          sw.write('\n');
        }
      }
      else
      {
        sw.write(obj.toString());
      }

      StringUtilities.copyToClipboard(sw.toString());
    }
  }

	  
}
