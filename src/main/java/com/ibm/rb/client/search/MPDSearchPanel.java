/*
 * Shows a panel for finding main process definitions (MPDs), either by querying the route build
 * model with user-entered criteria or by picking entries from the model's master list, and lets
 * the user choose one. On each search, saveSearchCriteria copies the controls into a fresh
 * RBSearchCriteriaHelper. When the panel is reopened with an earlier SearchResult,
 * loadSearchCriteria writes the controls back from it. The shared searchResults field carries the
 * outcome: searches and master-list loads set its results, Select sets its selection, and Cancel
 * sets it to null, which startSelectionDialog then returns after the dialog's show call.
 * FixedCriteria values override the user's choices and lock the matching controls.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class MPDSearchPanel extends RBJpanel
{
  private RouteBuildModel rbModel;

  /**
   * Returned to the caller by getSearchResult; doClose sets it to null to mark a cancelled dialog.
   */
  private SearchResult searchResults;

  /**
   * Replaced by an empty FixedCriteria in initialize when null, so later reads of its fields need
   * no null check.
   */
  private FixedCriteria fixedCriteria;

  private JPanel idVersionPanel = null;

  private JTextField idTextField = null;

  private JTextField versionTextField = null;

  private JLabel idLabel = null;

  private JLabel versionLabel = null;

  private SetupStateEditor setupStateEditor = null;

  private JPanel executeSearchPanel = null;

  private JTextField selectMaxTextField = null;

  private JLabel maxLabel = null;

  private JButton executeButton = null;

  private JPanel searchPanel = null;

  private RBJList mpdResultList = null;

  private JScrollPane jScrollPane = null;

  private JButton selectButton = null;

  private JButton closeButton = null;

  private JPanel selectionCriteriaPanel = null;

  private JPanel detailsPanel = null;

  private JComboBox mpdTypeComboBox = null;

  private JComboBox routeTypeComboBox = null;

  private JButton masterListButton = null;

  public MPDSearchPanel(RouteBuildModel rbModel, FixedCriteria fixedCriteria)
  {
    super();
    // Both fields must be set before initialize, because the lazy getters read
    // fixedCriteria.setupStates and configure reads the model's master list.
    this.rbModel = rbModel;
    this.fixedCriteria = fixedCriteria;
    initialize();
  }

  /**
   * Display the MPD selection dialog. If a previous search was already executed, the panel will be pre-loaded with
   * the previous search critira values and results.
   * @param owner The owner window of the selection dialog.
   * @param rbModel The route build model.
   * @param previousSeachResults A previous search that was already executed by the client, or null.
   * @return The new search results.
   */
  public static SearchResult startSelectionDialog(Window owner, RouteBuildModel rbModel, SearchResult previousSeachResults,
      FixedCriteria fixedCriteria)
  {
    MPDSearchPanel panel = new MPDSearchPanel(rbModel, fixedCriteria);
    // Runs after the constructor, so a non-null previous result overwrites the default criteria
    // that initialize loaded.
    panel.loadPreviouSearchResults(previousSeachResults);
    PanelDialog pd = PanelDialog.create(owner, "Main Process Definition Selection", panel);
    pd.setResizable(true);
    pd.show();
    return panel.getSearchResult();
  }

  /**
   * Object that hold search criteria that is set by your application and should not be visible or editable to the user.
   */
  public static class FixedCriteria
  {
    public String mpdType = null;

    public String routeType = null;

    public String[] setupStates = null;
  }

  /**
   * This method initializes this
   */
  private void initialize()
  {
    if (fixedCriteria == null)
    {
      fixedCriteria = new FixedCriteria();
    }
    // An empty result object exists from the start, so Select and searches have somewhere to write
    // even when no previous result was loaded.
    searchResults = new SearchResult();
    this.setLayout(new ComponentLayout(380, 420));
    this.add(getSelectionCriteriaPanel(), "panel:L=+2;T=+2;R=1.0-2");
    this.add(getMasterListButton(), "master:R=panel.R;T=panel.B+2");
    // The result area is anchored between the master-list button and the Select button, so it
    // takes up any extra height when the dialog is resized.
    this.add(getSearchPanel(), "L=panel.L;T=master.B+4;R=1.0-2;B=select.T-4");
    this.add(getSelectButton(), "select:L=+4;B=1.0-4");
    this.add(getCloseButton(), "close:R=panel.R;B=select.B");
    ComponentLayout.adjustPreferredSize(this);

    // Puts in the defaults: empty id and version, a maximum of 10, the fixed MPD and route types
    // if any, and no setup states.
    loadSearchCriteria(null);
    
    // Enter anywhere in the window clicks the Search button, so the keyboard path runs doSearch
    // through the same listener as a mouse click.
    getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "search");
    getActionMap().put(
        "search", new AbstractAction() {
          public void actionPerformed(ActionEvent e) 
          {
            getExecuteButton().doClick();
          }});

    // Runs after the lists are set up, so both buttons start in a state that matches the empty
    // result list and the current master list.
    configure();
  }

  private RouteBuildModel getRouteBuildModel()
  {
    return rbModel;
  }

  /**
   * Call to configure the dialog based on the types of search result found.
   */
  private void configure()
  {
    // Select is only usable when the result list has entries, and the master-list button only when
    // the model's master list has entries.
    getSelectButton().setEnabled(!getMpdResultModel().isEmpty());
    getMasterListButton().setEnabled(!getRouteBuildModel().getMasterMPDList().isEmpty());
  }

  /**
   * Load previous search criteria and results. If the previous search result is null, the search
   * criteria is just initialized and no results are listed.
   */
  public void loadPreviouSearchResults(SearchResult sr)
  {
    if (sr == null)
    {
      loadSearchCriteria(null);
    }
    else
    {
      // Criteria are restored first. The list and the selection are then filled in, and all three
      // values are copied into searchResults. This way, pressing Select without a new search still
      // returns the earlier results and criteria.
      loadSearchCriteria(sr.getSearchCriteriaHelper());
      try
      {
        getMpdResultList().setRBObjectList(sr.getResults());
        getMpdResultList().setSelectedRBObject(sr.getSelection());
        searchResults.setResults(sr.getResults());
        searchResults.setSelection(sr.getSelection());
        searchResults.setSearchCriteriaHelper(sr.getSearchCriteriaHelper());
        configure();
      }
      catch (SMException e)
      {
        // If filling the list fails, searchResults keeps its empty state and configure is skipped.
        handleException(e, "Error loading");
      }
    }
  }

  /**
   * Set values for searchCriteriaHelper, or null for default values.
   */
  private void loadSearchCriteria(RBSearchCriteriaHelper scHelper)
  {
    if (scHelper == null)
    {
      getIdTextField().setText("");
      getVersionTextField().setText("");
      setSelectedMax(10);
      setCriteriaMpdType(StringUtilities.ensure(fixedCriteria.mpdType));
      setCriteriaRouteType(StringUtilities.ensure(fixedCriteria.routeType));
      setCriteriaSetupState(new String[0]);
    }
    else
    {
      getIdTextField().setText(StringUtilities.ensure(scHelper.getCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID)));
      getVersionTextField().setText(StringUtilities.ensure(scHelper.getCriteria(MainProcessDefinition.FIELD_VERSION)));
      setSelectedMax(scHelper.getNumOfObjects());
      setCriteriaSetupState(scHelper.getAllSetupStates());
      // A fixed MPD type takes precedence over the value stored in the saved criteria; the same
      // rule applies to the route type just below.
      String s = (fixedCriteria.mpdType != null) ? fixedCriteria.mpdType : scHelper.getCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONTYPE);
      setCriteriaMpdType(StringUtilities.ensure(s));
      s = (fixedCriteria.routeType != null) ? fixedCriteria.routeType : scHelper.getCriteria(MainProcessDefinition.FIELD_PROCESSFLOWTYPE );
      setCriteriaRouteType(StringUtilities.ensure(s));
    }
  }

  /**
   * Save search criteria into search criteria helper.
   */
  private void saveSearchCriteria(RBSearchCriteriaHelper scHelper)
  {
    String id = getIdTextField().getText();
    if (!StringUtilities.isEmpty(id))
    {
      // Id and version become criteria only when non-empty, so blank fields do not narrow the
      // query.
      scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, id);
    }
    String ver = getVersionTextField().getText();
    if (!StringUtilities.isEmpty(ver))
    {
      scHelper.addCriteria(MainProcessDefinition.FIELD_VERSION, ver);
    }
    // The count is set only when it is positive. For example, "25" sets 25, while "0" or
    // unparseable text (which yields the -1 fallback) leaves the count unset on the helper.
    if (getSelectedMax() > 0)
    {
      scHelper.setNumOfObjects(getSelectedMax());
    }
    scHelper.addAllSetupState(getCriteriaSetupState());
    // The fixed setup states restrict the search as they restrict the master list.
    if (fixedCriteria.setupStates != null)
    {
      scHelper.addCriterias("BR_FIELD_ENTITY_CURENTSETUPSTATE", fixedCriteria.setupStates);
    }
    String s = getCriteriaMpdType();
    // A null here comes from the blank combo entry and means no type filter.
    if (s != null)
    {
      scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONTYPE, s);
    }
    s = getCriteriaRouteType();
    if (s != null)
    {
      scHelper.addCriteria(MainProcessDefinition.FIELD_PROCESSFLOWTYPE, s);
    }
  }

  private int getSelectedMax()
  {
    // -1 is the fallback handed to intFor; saveSearchCriteria treats it as "no maximum given".
    return StringUtilities.intFor(getSelectMaxTextField().getText(), -1);
  }

  private void setSelectedMax(int max)
  {
    getSelectMaxTextField().setText(Integer.toString(max));
  }

  private String getCriteriaMpdType()
  {
    String s = (String) getMpdTypeComboBox().getSelectedItem();
    // The blank first item maps to null, so a blank selection means "any type".
    return (StringUtilities.isEmpty(s)) ? null : s;
  }
  
  private void setCriteriaMpdType(String s){
    // The combo boxes are not editable, so by standard JComboBox behaviour a value not among their
    // items leaves the current selection unchanged.
    getMpdTypeComboBox().setSelectedItem(s);
  }

  private String getCriteriaRouteType()
  {
    String s = (String) getRouteTypeComboBox().getSelectedItem();
    return (StringUtilities.isEmpty(s)) ? null : s;
  }
  
  private void setCriteriaRouteType(String s)
  {
    getRouteTypeComboBox().setSelectedItem(s);
  }

  private String[] getCriteriaSetupState()
  {
    return getSetupStateEditor().getSetupStates();
  }
  
  private void setCriteriaSetupState(String[] ss)
  {
    getSetupStateEditor().setSetupStates(ss);
  }

  private void doSelect()
  {
    RBObject rbo = getMpdResultList().getSelectedRBObject();
    if (rbo != null)
    {
      // The chosen MPD is added to the master list, so it can be offered by later master-list
      // loads.
      rbModel.getMasterMPDList().append(rbo);
    }
    // Set even when nothing is selected, so the caller can receive a non-null result whose
    // selection is null.
    searchResults.setSelection(rbo);
    requestClose();
  }

  private void doClose()
  {
    // A null result tells startSelectionDialog's caller that the user cancelled; MPDSelector then
    // keeps its previous result.
    this.searchResults = null;
    requestClose();
  }

  private void doSearch()
  {
    setCursorToWait();
    try
    {
      // A new helper on every run keeps criteria from an earlier search from piling up.
      RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
      saveSearchCriteria(scHelper);
      MainPDList mainPdList = null;
      try
      {
        mainPdList = rbModel.listMainProcessDefinitions(scHelper);
      }
      catch (SMException e)
      {
        handleException(e, "Error executing query");
        // Returning here skips configure and leaves the earlier results in place; the finally
        // block still restores the cursor.
        return;
      }
      // An empty result leaves both the list and searchResults unchanged, so the previous hits
      // stay available.
      if (mainPdList.isEmpty())
      {
        showWarningDialog("No Main Process Definitions were found matching the search criteria.");
      }
      else
      {
        searchResults.setResults(mainPdList);
        searchResults.setSearchCriteriaHelper(scHelper);
        getMpdResultList().setRBObjectList(mainPdList);
        // Every hit is added to the master list, so the master-list dialog can offer it later.
        rbModel.getMasterMPDList().appendAll(mainPdList);
        // The first row is preselected, so Select can be pressed right away.
        getMpdResultList().setSelectedIndex(0);
      }
      configure();
    }
    catch (Throwable e)
    {
      handleException(e, "Failed to execute selection");
    }
    finally
    {
      setCursorToDefault();
    }
  }

  private void doShowMasterList()
  {
    List list = MasterRBListPanel.startDialog(getParentWindow(), rbModel.getMasterMPDList(),
        "Load MPDs from Master List");
    // A null list means the master-list dialog returned nothing; the panel is left untouched and
    // configure is not called.
    if (list != null)
    {
      try
      {
        MainPDList mpdList = new MainPDList(rbModel);
        Iterator iter = list.iterator();
        while (iter.hasNext())
        {
          MainProcessDefinition mpd = (MainProcessDefinition) iter.next();
          // Entries that fail the fixed criteria are dropped, because the master list can hold
          // MPDs gathered under other fixed settings.
          if (mpd.matches(fixedCriteria))
          {
            mpdList.addMainPD(mpd);
          }
        }
        if (mpdList.isEmpty())
        {
          showWarningDialog("No Main Process Definitions were found matching the search criteria.");
        }
        else
        {
          getMpdResultList().setRBObjectList(mpdList);
          getMpdResultList().setSelectedIndex(0);
          this.searchResults.setResults(mpdList);
        }
      }
      catch (SMException e)
      {
        handleException(e, "ERROR from master list");
      }
      configure();
    }
  }

  /**
   * This method initializes idVersionPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getIdVersionPanel()
  {
    if (idVersionPanel == null)
    {
      idVersionPanel = new JPanel();
      // Built once and reused; the text fields start 70 pixels in so the labels have room on their
      // left.
      idVersionPanel.setLayout(new ComponentLayout(250, 30));
      idVersionPanel.add(getIdTextField(), "id:L=+70;T=+2;R=1.0-4");
      idVersionPanel.add(getIdLabel(), "R=L-2;T=T;B=B");
      idVersionPanel.add(getVersionTextField(), "ver:L=id.L;T=id.B+2;W=30");
      idVersionPanel.add(getVersionLabel(), "R=L-2;T=T;B=B");
      ComponentLayout.adjustPreferredSize(idVersionPanel);
    }
    return idVersionPanel;
  }

  /**
   * This method initializes idTextField
   *
   * @return javax.swing.JTextField
   */
  private JTextField getIdTextField()
  {
    if (idTextField == null)
    {
      idTextField = new JTextField();
    }
    return idTextField;
  }

  /**
   * This method initializes versionTextField
   *
   * @return javax.swing.JTextField
   */
  private JTextField getVersionTextField()
  {
    if (versionTextField == null)
    {
      versionTextField = new JTextField();
    }
    return versionTextField;
  }

  /**
   * This method initializes idLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getIdLabel()
  {
    if (idLabel == null)
    {
      idLabel = new JLabel();
      idLabel.setText("Main PD:");
    }
    return idLabel;
  }

  /**
   * This method initializes versionLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getVersionLabel()
  {
    if (versionLabel == null)
    {
      versionLabel = new JLabel();
      versionLabel.setText("Version:");
    }
    return versionLabel;
  }

  /**
   * This method initializes setupStateEditor
   *
   * @return com.ibm.rb.client.search.SetupStateEditor
   */
  private SetupStateEditor getSetupStateEditor()
  {
    if (setupStateEditor == null)
    {
      // The editor receives the fixed setup states when it is built. This first happens inside
      // initialize after fixedCriteria has been made non-null.
      setupStateEditor = new SetupStateEditor(fixedCriteria.setupStates);
      setupStateEditor.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Status",
          TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, null, null));
      setupStateEditor.adjustPreferredSize();
    }
    return setupStateEditor;
  }

  /**
   * This method initializes selectMaxTextField
   *
   * @return javax.swing.JTextField
   */
  private JTextField getSelectMaxTextField()
  {
    if (selectMaxTextField == null)
    {
      selectMaxTextField = new JTextField();
    }
    return selectMaxTextField;
  }

  /**
   * This method initializes maxLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getMaxLabel()
  {
    if (maxLabel == null)
    {
      maxLabel = new JLabel();
      maxLabel.setText("Max:");
    }
    return maxLabel;
  }

  /**
   * This method initializes executeButton
   *
   * @return javax.swing.JButton
   */
  private JButton getExecuteButton()
  {
    if (executeButton == null)
    {
      executeButton = new JButton();
      executeButton.setText("Search");
      // Alt+S triggers the search as an alternative to the Enter binding.
      executeButton.setMnemonic(KeyEvent.VK_S);
      executeButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doSearch();
        }
      });
    }
    return executeButton;
  }

  /**
   * This method initializes executeSearchPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getExecuteSearchPanel()
  {
    if (executeSearchPanel == null)
    {
      executeSearchPanel = new JPanel();
      executeSearchPanel.setLayout(new ComponentLayout(100, 100));
      executeSearchPanel.add(getExecuteButton(), "search:L=+0;T=+0;H=22");
      executeSearchPanel.add(getMaxLabel(), "lab:R=max.L-2;T=max.T;B=max.B");
      executeSearchPanel.add(getSelectMaxTextField(), "max:R=search.R;T=search.B+2;W=30");
      executeSearchPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      ComponentLayout.adjustPreferredSize(executeSearchPanel);
    }
    return executeSearchPanel;
  }

  /**
   * This method initializes mpdResultList
   *
   * @return com.ibm.rb.client.ui.list.RBJList
   */
  private RBJList getMpdResultList()
  {
    if (mpdResultList == null)
    {
      mpdResultList = new RBJList();
      // Single selection, since only one MPD is handed back as the selection.
      mpdResultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return mpdResultList;
  }

  private DefaultListModel getMpdResultModel()
  {
    // configure reads emptiness through this cast of the list's model.
    return (DefaultListModel) getMpdResultList().getModel();
  }

  private JButton getMasterListButton()
  {
    if (masterListButton == null)
    {
      masterListButton = new JButton();
      masterListButton.setText("Load from Master List...");
      masterListButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doShowMasterList();
        }
      });
    }
    return masterListButton;
  }

  /**
   * This method initializes selectButton
   *
   * @return javax.swing.JButton
   */
  private JButton getSelectButton()
  {
    if (selectButton == null)
    {
      selectButton = new JButton();
      selectButton.setText("Select");
      selectButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doSelect();
        }
      });
    }
    return selectButton;
  }

  /**
   * This method initializes closeButton
   *
   * @return javax.swing.JButton
   */
  private JButton getCloseButton()
  {
    if (closeButton == null)
    {
      closeButton = new JButton();
      closeButton.setText("Cancel");
      closeButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doClose();
        }
      });
    }
    return closeButton;
  }

  /**
   * Get the search result filled with the selected results, or null if selection was cancelled.
   */
  public SearchResult getSearchResult()
  {
    return searchResults;
  }

  /**
   * This method initializes jScrollPane
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane()
  {
    if (jScrollPane == null)
    {
      jScrollPane = new JScrollPane();
      jScrollPane.setViewportView(getMpdResultList());
      // The vertical bar is always shown, so the list width does not jump when results arrive.
      jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }
    return jScrollPane;
  }

  /**
   * This method initializes selectionCriteriaPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getSelectionCriteriaPanel()
  {
    if (selectionCriteriaPanel == null)
    {
      selectionCriteriaPanel = new JPanel();
      selectionCriteriaPanel.setLayout(new ComponentLayout(400, 400));
      selectionCriteriaPanel.add(getIdVersionPanel(), "idVer:L=+2;T=+2;B=search.B;R=search.L-4");
      selectionCriteriaPanel.add(getExecuteSearchPanel(), "search:T=idVer.T;R=1.0-2");
      selectionCriteriaPanel.add(new JSeparator(), "sep:L=idVer.L+2;T=search.B+4;R=search.R-2");
      selectionCriteriaPanel.add(getSetupStateEditor(), "setup:R=search.R;T=sep.B+4");
      selectionCriteriaPanel.add(getDetailsPanel(), "details:L=+2;T=setup.T+10;R=setup.L-4");
      selectionCriteriaPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      ComponentLayout.adjustPreferredSize(selectionCriteriaPanel);
    }
    return selectionCriteriaPanel;
  }

  private JPanel getDetailsPanel()
  {
    if (detailsPanel == null)
    {
      detailsPanel = new JPanel();
      detailsPanel.setLayout(new ComponentLayout(400, 400));
      detailsPanel.add(getMpdTypeComboBox(), "type:L=+80;T=+2");
      detailsPanel.add(new JLabel("MPD Type:"), "R=L-2;T=T;B=B");
      detailsPanel.add(getRouteTypeComboBox(), "route:L=type.L;T=type.B+4;R=type.R");
      detailsPanel.add(new JLabel("Route Type:"), "R=L-2;T=T;B=B");
      ComponentLayout.adjustPreferredSize(detailsPanel);
    }
    return detailsPanel;
  }

  private JComboBox getMpdTypeComboBox()
  {
    if (mpdTypeComboBox == null)
    {
      mpdTypeComboBox = new JComboBox();
      // The empty first item stands for "no MPD type filter" and is the selection after a reset
      // with no fixed type.
      mpdTypeComboBox.addItem("");
      mpdTypeComboBox.addItem(MainProcessDefinition.MPD_TYPE_PRODUCTION);
      mpdTypeComboBox.addItem(MainProcessDefinition.MPD_TYPE_BRANCH);
      mpdTypeComboBox.addItem(MainProcessDefinition.MPD_TYPE_REWORK);
      mpdTypeComboBox.addItem(MainProcessDefinition.MPD_TYPE_DUMMY);
      mpdTypeComboBox.addItem(MainProcessDefinition.MPD_TYPE_ENGINEERING);
      // The engineering label sets the combo width so that every type name fits.
      mpdTypeComboBox.setPrototypeDisplayValue(MainProcessDefinition.MPD_TYPE_ENGINEERING);
      // Locked when a fixed type is given; loadSearchCriteria has already selected that fixed
      // value.
      mpdTypeComboBox.setEnabled(StringUtilities.isEmpty(fixedCriteria.mpdType));
    }
    return mpdTypeComboBox;
  }

  private JComboBox getRouteTypeComboBox()
  {
    if (routeTypeComboBox == null)
    {
      routeTypeComboBox = new JComboBox();
      // The empty first item means "any route type".
      routeTypeComboBox.addItem("");
      routeTypeComboBox.addItem(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
      routeTypeComboBox.addItem(MainProcessDefinition.PRC_FLOW_TYPE_SUB);
      routeTypeComboBox.setPrototypeDisplayValue(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
      // Locked when a fixed route type is given, matching the MPD type combo's rule.
      routeTypeComboBox.setEnabled(StringUtilities.isEmpty(fixedCriteria.routeType));
    }
    return routeTypeComboBox;
  }

  /**
   * This method initializes searchPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getSearchPanel()
  {
    if (searchPanel == null)
    {
      searchPanel = new JPanel();
      searchPanel.setLayout(new ComponentLayout(300, 300));
      searchPanel.add(getJScrollPane(), "L=+2;T=+2;R=1.0-2;B=1.0-2");
      searchPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    }
    return searchPanel;
  }
}
