/*
 * Panel holding one JTabbedPane that fills it, whose tabs mirror a list of Pane objects. Panes
 * given to addPane get tabs only when build() runs, while insertPaneAt and removePaneAt change the
 * list and the tabbed pane together so that tab index i stays matched to list index i. Each change
 * to the tab selection model calls activate on the selected Pane through a MessageSend listener
 * whose exceptions go to a dialog handler.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.MessageSend;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * Use for showing a Grid layout with a tabbed pane
 * <p>
 *
 */
public class TabbedPanePanel
  extends JPanel
{

  // ===============================================
  // ===
  // ===   INSTANCE VARIABLES
  // ===
  // ===============================================

  protected ArrayList panes = new ArrayList();
  /**
   * Set by initTabbedPane, which both constructors call, so it is non-null once the panel is
   * constructed.
   */
  protected JTabbedPane tabbedPane;

  // ===============================================
  // ===
  // ===   CONSTANTS
  // ===
  // ===============================================

  protected static Font tabFont = new Font("Serif", Font.BOLD, 14);

  // ===============================================
  // ===
  // ===   CONSTRUCTORS
  // ===
  // ===============================================

  public TabbedPanePanel()
  {
    initTabbedPane(JTabbedPane.TOP);
  }

  public TabbedPanePanel(int placement)
  {
    initTabbedPane(placement);
  }

  // ===============================================
  // ===
  // ===   PUBLIC METHODS
  // ===
  // ===============================================

  public void activateSelectedPane()
  {
    Pane pane = getSelectedPane();
    if (pane != null)
      pane.activate();
  }

  public void addPane(Pane pane)
  {
    panes.add(pane);
  }

  public void build()
  {
    // Assemble the tabs in the tabbed pane
    Iterator itr = this.panes.iterator();
    while (itr.hasNext())
    {
      Pane pane = (Pane) itr.next();
      tabbedPane.addTab( pane.getTabName(),
                         pane.getIcon(),
                         pane.getComponent(),
                         pane.getToolTip()
                       );
    }
    // Assemble the panel components
    setLayout(new GridLayout(1, 1));
    // With the single-cell grid layout set just above, the tabbed pane fills the whole panel.
    add(tabbedPane);
  }

	public int getNumPanes()
	{
		return panes.size();
	}

  public Pane getPaneAt(int index)
  {
    if (index >= 0 &&
        index < panes.size())
    {
      return (Pane) panes.get(index);
    }
    else
      return null;
  }

  public Pane getSelectedPane()
  {
    int ix = tabbedPane.getModel().getSelectedIndex();
    // The model gives -1 when no tab is selected; that index, or one past the pane list, yields
    // null.
    if (ix < 0)
      return null;
    else
      return getPaneAt(ix);
  }

  public JTabbedPane getTabbedPane()
  {
    return tabbedPane;
  }

  public int indexOfPane(String name)
  {
    for (int i=0; i<panes.size(); i++)
    {
      // The search runs from index 0, so with duplicate tab names the first one's index is
      // returned.
      if (getPaneAt(i).getTabName().equals(name))
        return i;
    }
    return -1;
  }

  // ===============================================
  // ===
  // ===   UTILITY METHODS
  // ===
  // ===============================================

  public void initTabbedPane(int placement)
  {
    tabbedPane = new JTabbedPane(placement);
{
		// The listener goes on the selection model, so activateSelectedPane runs after each
		// selection change; its exceptions are shown by a DialogExceptionHandler on this panel.
		MessageSend ms = new MessageSend(this, "activateSelectedPane");
		ms.setExceptionHandler(new DialogExceptionHandler(this));
		tabbedPane.getModel().addChangeListener(ms);
}
    tabbedPane.setFont(tabFont);
    tabbedPane.setForeground(Color.black);
    tabbedPane.setBackground(new Color(240, 240, 220));
  }

  public void insertPaneAt(int index, Pane pane)
	{
		// Inserting into the list and the tabbed pane at the same index keeps the two aligned for
		// getSelectedPane.
		panes.add(index, pane);
		tabbedPane.insertTab( pane.getTabName(),
												pane.getIcon(),
												pane.getComponent(),
												pane.getToolTip(),
												index
											);
	}

	public void removePaneAt(int index)
	{
		panes.remove(index);
		tabbedPane.removeTabAt(index);
	}
	
	public void selectPaneAt(int index)
	{
		tabbedPane.setSelectedIndex(index);
	}

  public void stateChanged(ChangeEvent e)
  {
    activateSelectedPane();
  }

  public String toString()
  {
    return "TabbedPanePanel";
  }

}
