package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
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

/**
 * <p>
 * Use this class as the base implementation for performing a search.
 * It is designed to contain search capabilities for Id, Status, and any
 * subclass implementation dependent criteria.
 * </p>
 * 
 */
public abstract class BaseSearchPanel extends RBJpanel {

  private RouteBuildModel rbModel;
  
  protected SearchResult searchResults;

  private JPanel idVersionPanel = null;
  private JTextField idTextField = null;
  private JTextField versionTextField = null;
  private JLabel idLabel = null;
  private JLabel versionLabel = null;
  private SetupStateEditor setupStateEditor = null;
  private JPanel executeSearchPanel = null;
  private JTextField selectMaxTextField = null;
  private JLabel maxLabel = null;
  private JButton searchButton = null;
  private JPanel searchPanel = null;
  private RBJList resultList = null;
  private JButton selectButton = null;
  private JButton closeButton = null;
  private JScrollPane jScrollPane = null;
  private JPanel selectionCriteriaPanel = null;
  private JButton masterListButton = null;

  /**
   * <b>BaseSearchPanel()</b>
   * <p>
   * Constructor
   * </p>
   * @param rbModel - The route build model used to load Objects
   */
  public BaseSearchPanel(RouteBuildModel rbModel) {
    super();
    
    this.rbModel = rbModel;
  }

  /**
   * <b>performSearch()</b>
   * This is the base search method called when the search is executed.
   * Implementors should perform their query, taking into account any criteria
   * to further filter the result returned.
   * 
   * @param criteriaHelper - Search criteria helper provided the implemented 
   *                         fields
   * @return An RBObjectList containing the Objects found, if any
   * @throws SMException
   */
  protected abstract RBObjectList performSearch(RBSearchCriteriaHelper criteriaHelper) throws SMException;
  
  /**
   * <b>getMasterList()</b>
   * Implementors will return their appropriate master list for loading. If the
   * result is neither null nor empty, then the 'Load from Master List' button
   * will be enabled so then the action 'doShowMasterList' will be invoked on
   * button click.
   * 
   * @return RBObjectList 
   */
  protected abstract RBObjectList getMasterList();

  /**
   * <b>doShowMasterList()</b>
   * Called from the 'Load from Master List' button click action.
   *
   */
  protected abstract void doShowMasterList();
  
  /**
   * <b>getIdLabelText()</b>
   * Returns the label used for the Id text field
   * 
   * @return String
   */
  protected abstract String getIdLabelText();

  /**
   * <b>getVersionLabelText()</b>
   * Returns the label used for the Version text field
   * 
   * @return String
   */
  protected abstract String getVersionLabelText();

  /**
   * <b>initialize()</b>
   * Initializes the the search panel
   */
  protected void initialize() {
    // Must come first: doSearch, doSelect and loadPreviouSearchResults all write into
    // searchResults.
    searchResults = new SearchResult();
    setLayout(new ComponentLayout(380, 420));
    add(getSelectionCriteriaPanel(), "panel:L=+2;T=+2;R=1.0-2");
    add(getMasterListButton(), "master:R=panel.R;T=panel.B+2");
    // The names before ':' ("panel", "master", "select") are referenced by later constraint
    // strings such as "select.T-4". Renaming one requires changing every string that refers to it.
    add(getSearchPanel(), "L=panel.L;T=master.B+4;R=panel.R;B=select.T-4");
    add(getSelectButton(), "select:L=+4;B=1.0-4");
    add(getCloseButton(), "close:R=panel.R;B=select.B");
    ComponentLayout.adjustPreferredSize(this);
    
    // Resets the criteria to their defaults: max 30 and no setup states.
    loadSearchCriteria(null);

    // bind enter key to the search button
    getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "search");
    // Enter anywhere in the window goes through doClick, so it runs the same doSearch as pressing
    // the button.
    getActionMap().put("search", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        getSearchButton().doClick();
      }
    });
    
    // Last step, so the Select and master list buttons start out matching an empty result list.
    configure();
  }
  
  /**
   * getRouteBuildModel()
   * Returns the model previously defined at construction time
   * @return the used RouteBuildModel
   */
  protected RouteBuildModel getRouteBuildModel() {
    return rbModel;
  }

  /**
   * <b>doSelect()</b>
   * Loads the selected search result and closes the panel
   */
  private void doSelect() {
    // The Select button is only enabled while the result list has entries, and the list allows a
    // single selection at most.
    RBObject rbo = getResultList().getSelectedRBObject();
    searchResults.setSelection(rbo);
    requestClose();
  }

  /**
   * <b>doSearch()</b>
   * Executes the given search criteria 
   */
  private void doSearch() {
    setCursorToWait();
    try {
      RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
      saveSearchCriteria(scHelper);
      RBObjectList rboList = null;
      try {
        // Criteria are saved into scHelper before the query, so the helper kept with the results
        // is the one actually used. On SMException the error is reported and the finally block
        // still restores the cursor.
        rboList = performSearch(scHelper);
      } catch (SMException e) {
        handleException(e, "Error executing query");
        return;
      }
      // An empty result only warns. The earlier results, list contents and saved criteria are left
      // as they were.
      if (rboList.isEmpty()) {
        showWarningDialog("No Objects were found matching the search criteria.");
      } else {
        searchResults.setResults(rboList);
        searchResults.setSearchCriteriaHelper(scHelper);
        getResultList().setRBObjectList(rboList);
        // Selecting the first row means Select can be used right away without clicking a row.
        getResultList().setSelectedIndex(0);
      }
      configure();
      
    } catch (Throwable th) {
      handleException(th, "Failed to execute selection");
    } finally {
      setCursorToDefault();
    }
  }

  /**
   * <b>doClose()</b>
   * Cancels the search panel by setting the search result to null and closing
   * the panel
   */
  private void doClose() {
    // A null search result tells callers of getSearchResult that the panel was cancelled rather
    // than confirmed.
    searchResults = null;
    requestClose();
  }

  /**
   * <b>configure()</b>
   * Enables and disables the select and load from master list buttons based
   * on the current results and the master list
   */
  protected void configure() {
    // getMasterList is called twice here, so an implementation should return the same list each
    // time.
    getSelectButton().setEnabled(! getResultModel().isEmpty());
    getMasterListButton().setEnabled(getMasterList() != null  &&  ! getMasterList().isEmpty());
  }
  
  /**
   * <b>getSearchResult()</b>
   * Gets the latest search results
   * 
   * @return SearchResult
   */
  public SearchResult getSearchResult() {
    return searchResults;
  }

  /**
   * <b>loadPreviouSearchResults()</b>
   * Loads the previous search results, if any
   * 
   * @param previous - Previous search results
   */
  public void loadPreviouSearchResults(SearchResult previous) {
    // Null resets the criteria only, and the result list is left unchanged. Otherwise the criteria
    // are restored before the list. The previous results are copied into this panel's own
    // searchResults rather than replacing that object.
    if (previous == null) {
      loadSearchCriteria(null);
    } else {
      loadSearchCriteria(previous.getSearchCriteriaHelper());
      try {
        // Only this call and the following selection can raise SMException. A failure there skips
        // copying into searchResults and skips configure.
        getResultList().setRBObjectList(previous.getResults());
        getResultList().setSelectedRBObject(previous.getSelection());
        searchResults.setResults(previous.getResults());
        searchResults.setSelection(previous.getSelection());
        searchResults.setSearchCriteriaHelper(previous.getSearchCriteriaHelper());
        configure();
      } catch (SMException e) {
        handleException(e, "Error loading");
      }
    }
  }

  /**
   * <b>loadSearchCriteria()</b>
   * Loads the given search criteria. If null the criteria are reset to their defaults.
   * 
   * @param scHelper - Search criteria helper
   */
  protected void loadSearchCriteria(RBSearchCriteriaHelper scHelper) {
    if (scHelper == null) {
      setSelectedMax(30);
      setCriteriaSetupState(new String[0]);
    } else {
      // The stored count is shown as is, so a helper saved without a count shows whatever its
      // getNumOfObjects returns.
      setSelectedMax(scHelper.getNumOfObjects());
      setCriteriaSetupState(scHelper.getAllSetupStates());
    }
  }

  /**
   * <b>saveSearchCriteria()</b>
   * Saves the required fields to the given search criteria helper object
   * 
   * @param scHelper - Structure for storing the search criteria
   */
  protected void saveSearchCriteria(RBSearchCriteriaHelper scHelper) {
    // A max of 0 or less, including the -1 fallback from getSelectedMax, leaves the helper's count
    // unset.
    if (getSelectedMax() > 0) {
      scHelper.setNumOfObjects(getSelectedMax());
    }
    scHelper.addAllSetupState(getCriteriaSetupState());
  }

  /**
   * <b>getSelectedMax()</b>
   * Gets the max search results to show
   * 
   * @return integer
   */
  private int getSelectedMax() {
    // Text in the max field that intFor cannot read yields -1.
    return StringUtilities.intFor(getSelectMaxTextField().getText(), -1);
  }

  /**
   * <b>setSelectedMax()</b>
   * Sets the max search result to show
   * 
   * @param max - max number of search results
   */
  private void setSelectedMax(int max) {
    getSelectMaxTextField().setText(Integer.toString(max));
  }
  
  /**
   * <b>getCriteriaSetupState()</b>
   * Gets the setup state criterion
   * 
   * @return array of setup states
   */
  private String[] getCriteriaSetupState() {
    return getSetupStateEditor().getSetupStates();
  }

  /**
   * <b>setCriteriaSetupState()</b>
   * Sets the setup states to use for search
   * 
   * @param setupStates - array of setup states
   */
  private void setCriteriaSetupState(String[] setupStates) {
    getSetupStateEditor().setSetupStates(setupStates);
  }

  /**
   * This method initializes searchPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSearchPanel() {
    if (searchPanel == null) {
      searchPanel = new JPanel();
      searchPanel.setLayout(new ComponentLayout(300, 300));
      searchPanel.add(getJScrollPane(), "L=+2;T=+2;R=1.0-2;B=1.0-2");
      searchPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    }
    return searchPanel;
  }

  /**
   * This method initializes jScrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane() {
    if (jScrollPane == null) {
      jScrollPane = new JScrollPane();
      jScrollPane.setViewportView(getResultList());
    }
    return jScrollPane;
  }

  /**
   * This method initializes closeButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getCloseButton() {
    if (closeButton == null) {
      closeButton = new JButton();
      closeButton.setText("Cancel");
      closeButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          doClose();
        }
      });
    }
    return closeButton;
  }

  /**
   * This method initializes masterListButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getMasterListButton() {
    if (masterListButton == null) {
      masterListButton = new JButton();
      masterListButton.setText("Load from Master List...");
      masterListButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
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
  private JButton getSelectButton() {
    if (selectButton == null) {
      selectButton = new JButton();
      selectButton.setText("Select");
      selectButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          doSelect();
        }
      });
    }
    return selectButton;
  }

  /**
   * <b>getInitialSetupStates()</b>
   * Gets the initial setup states handed to the setup state editor.
   * 
   * @return String[] initial setup states, or null
   */
  protected String[] getInitialSetupStates() {
    return null;
  }

  /**
   * This method initializes setupStateEditor
   * 
   * @return SetupStateEditor
   */
  private SetupStateEditor getSetupStateEditor() {
    if (setupStateEditor == null) {
      // getInitialSetupStates is called only once, when the editor is first created. Its result
      // later changes only through setSetupStates.
      setupStateEditor = new SetupStateEditor(getInitialSetupStates());
      setupStateEditor.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Status", TitledBorder.CENTER,TitledBorder.DEFAULT_POSITION, null, null));
      setupStateEditor.adjustPreferredSize();
    }
    return setupStateEditor;
  }

  /**
   * This method initializes selectionCriteriaPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSelectionCriteriaPanel() {
    if (selectionCriteriaPanel == null) {
      selectionCriteriaPanel = new JPanel();
      selectionCriteriaPanel.setLayout(new ComponentLayout(400, 400));
      selectionCriteriaPanel.add(getIdVersionPanel(), "idVer:L=+2;T=+2;B=search.B;R=search.L-4");
      selectionCriteriaPanel.add(getExecuteSearchPanel(), "search:T=idVer.T;R=1.0-2");
      selectionCriteriaPanel.add(new JSeparator(), "sep:L=idVer.L+2;T=search.B+4;R=search.R-2");
      selectionCriteriaPanel.add(getSetupStateEditor(), "setup:R=search.R;T=sep.B+4");
      selectionCriteriaPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      ComponentLayout.adjustPreferredSize(selectionCriteriaPanel);
    }
    return selectionCriteriaPanel;
  }

  /**
   * This method initializes idVersionPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getIdVersionPanel() {
    if (idVersionPanel == null) {

      idVersionPanel = new JPanel();
      idVersionPanel.setLayout(new ComponentLayout(250, 30));
      idVersionPanel.add(getIdTextField(), "id:L=+120;T=+2;R=1.0-4");
      idVersionPanel.add(getIdLabel(), "R=L-2;T=T;B=B");
      idVersionPanel.add(getVersionTextField(), "ver:L=id.L;T=id.B+2;R=id.R");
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
  protected JTextField getIdTextField() {
    if (idTextField == null) {
      idTextField = new JTextField();
    }
    return idTextField;
  }

  /**
   * This method initializes versionTextField
   * 
   * @return javax.swing.JTextField
   */
  protected JTextField getVersionTextField() {
    if (versionTextField == null) {
      versionTextField = new JTextField();
    }
    return versionTextField;
  }

  /**
   * This method initializes idLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getIdLabel() {
    if (idLabel == null) {
      idLabel = new JLabel();
      // The abstract label text is read once, on first creation, and is not refreshed afterwards.
      idLabel.setText(getIdLabelText());
    }
    return idLabel;
  }

  /**
   * This method initializes versionLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getVersionLabel() {
    if (versionLabel == null) {
      versionLabel = new JLabel();
      versionLabel.setText(getVersionLabelText());
    }
    return versionLabel;
  }

  protected RBJList getResultList() {
    if (resultList == null) {
      resultList = new RBJList();
      resultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return resultList;
  }
  
  private DefaultListModel getResultModel() {
    // The cast assumes RBJList keeps a DefaultListModel. configure relies on it to test whether
    // there are results.
    return (DefaultListModel) getResultList().getModel();
  }
  /**
   * This method initializes executeSearchPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getExecuteSearchPanel() {
    if (executeSearchPanel == null) {
      executeSearchPanel = new JPanel();
      executeSearchPanel.setLayout(new ComponentLayout(100,100));
      executeSearchPanel.add(getSearchButton(), "search:L=+0;T=+0;H=22");
      executeSearchPanel.add(getMaxLabel(), "lab:R=max.L-2;T=max.T;B=max.B");
      // The max field hangs below the search button, and the "lab" label is placed to its left by
      // referring to the name "max".
      executeSearchPanel.add(getSelectMaxTextField(), "max:R=search.R;T=search.B+2;W=30");
      executeSearchPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      ComponentLayout.adjustPreferredSize(executeSearchPanel);
    }
    return executeSearchPanel;
  }

  /**
   * This method initializes searchButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getSearchButton() {
    if (searchButton == null) {
      searchButton = new JButton();
      searchButton.setText("Search");
      searchButton.setMnemonic(KeyEvent.VK_S);
      searchButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          doSearch();
        }
      });
    }
    return searchButton;
  }

  /**
   * This method initializes maxLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getMaxLabel() {
    if (maxLabel == null) {
      maxLabel = new JLabel();
      maxLabel.setText("Max:");
    }
    return maxLabel;
  }

  /**
   * This method initializes selectMaxTextField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getSelectMaxTextField() {
    if (selectMaxTextField == null) {
      selectMaxTextField = new JTextField();
    }
    return selectMaxTextField;
  }

}
