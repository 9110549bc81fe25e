/*
 * Pairs a non-editable combo box of MPDs with a Search... button that opens the MPD selection
 * dialog. The last SearchResult is kept and passed back into each dialog, so the dialog reopens
 * with the previous criteria and hits. When the dialog is not cancelled, the combo is refilled
 * with that result's hits and its chosen MPD is selected. Callers read getSelectedMPD and can
 * follow changes through addItemListener.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;

import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 *
 * Holds a combo box that has all selected MPDs in an internal list.
 * Also provides a search button to add new list items.
 */
public class MPDSelector extends JPanel
{

  private RBJComboBox mainMPDComboBox = null;

  private JButton selectMPDButton = null;

  private RBJpanel parentPanel;

  private RouteBuildModel rbModel;

  private SearchResult mainSearchResult = null;
  
  private MPDSearchPanel.FixedCriteria fixedCriteria;

  public MPDSelector( RBJpanel parentPanel, RouteBuildModel rbModel, MPDSearchPanel.FixedCriteria fc )
  {
    super();
    this.parentPanel = parentPanel;
    this.rbModel = rbModel;
    fixedCriteria = fc;
    add(getMainMPDComboBox());
    add(getSelectMPDButton());
  }

  public void addItemListener(ItemListener itemListener)
  {
    getMainMPDComboBox().addItemListener(itemListener);
  }

  /**
   * Get the selected MPD that the user has chosen from the combo box.
   */
  public MainProcessDefinition getSelectedMPD()
  {
    // The combo is filled only from search results, so items are MPDs; the cast yields null when
    // nothing is selected.
    return (MainProcessDefinition) getMainMPDComboBox().getSelectedItem();
  }

  private void doMainMPDSearch()
  {
    // Passing the previous result makes the dialog reopen with the last criteria and hits, limited
    // by the same fixed criteria.
    SearchResult sr = MPDSearchPanel.startSelectionDialog(getParentPanel().getParentWindow(), getRouteBuildModel(), mainSearchResult, fixedCriteria);
    // Null means the user cancelled, so the stored result and the combo contents are kept.
    if ( sr != null )
    {
      mainSearchResult = sr;
      MainProcessDefinition mpd = (MainProcessDefinition) mainSearchResult.getSelection();
      try
      {
        getMainMPDComboBox().setRBObjectList(mainSearchResult.getResults());
        getMainMPDComboBox().setSelectedRBObject(mpd);
      }
      catch ( SMException e )
      {
        // Errors are reported through the parent panel, since this panel has no handler of its
        // own.
        getParentPanel().handleException(e, "Error from search results");
      }
    }
  }

  /**
   * Returns the last search result.
   *
   * @return com.ibm.rb.client.search.SearchResult
   */
  private SearchResult getMainSearchResult()
  {
    return mainSearchResult;
  }

  /**
   * This method initializes mainMPDComboBox
   *
   * @return com.ibm.rb.client.ui.list.RBJComboBox
   */
  private RBJComboBox getMainMPDComboBox()
  {
    if (mainMPDComboBox == null)
    {
      mainMPDComboBox = new RBJComboBox();
      mainMPDComboBox.setEditable(false);
    }
    return mainMPDComboBox;
  }

  /**
   * This method initializes selectMPDButton
   *
   * @return javax.swing.JButton
   */
  private JButton getSelectMPDButton()
  {
    if (selectMPDButton == null)
    {
      selectMPDButton = new JButton();
      selectMPDButton.setText("Search...");
      selectMPDButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          doMainMPDSearch();
        }
      });
    }
    return selectMPDButton;
  }

  private RBJpanel getParentPanel()
  {
    return parentPanel;
  }

  private RouteBuildModel getRouteBuildModel(){
    return rbModel;
  }

}
