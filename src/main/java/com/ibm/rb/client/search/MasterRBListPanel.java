/*
 * Shows a dialog panel that lists copies of the objects in a master list, lets the user prune that
 * master list by removing or keeping the selected entries, and hands back the selection chosen
 * with Load. startDialog builds the panel, shows it through PanelDialog and returns whatever
 * selectedRBObjects holds once show returns. Only doSelect sets that field, so Cancel leaves the
 * result null. Remove and Keep apply removeAll and keepAll to the master list object itself, not
 * to the displayed copy, and then rebuild the display from it, so their edits are not undone by
 * Cancel.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.siview.sm.SMException;

import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;

public class MasterRBListPanel extends RBJpanel {

    /** List of rb objects (modules/packages)*/
    private RBObjectList masterList;
    /** List of selected rb objects (modules/packages)*/ 
    private List selectedRBObjects = null;
    
    /** List of all loaded rb objects */
    private RBJList masterRBJList;
    
    /** Button used to confirm the selection */
    private JButton selectButton;
    /** Button used to cancel the selection */
    private JButton closeButton;
    /** Button used to remove the selected objects from the list */
    private JButton removeButton;
    /** Button used to keep only the selected objects in the list */
    private JButton keepButton;
    /** Button used to select all objects of the list */
    private JButton selectAllButton;
    
    /**
     * Constructor
     * @param masterList master rb object list
     */
    public MasterRBListPanel(RBObjectList masterList) {
        super();
        // The field must be set before initialize runs, because initialize fills the visible list
        // from it.
        this.masterList = masterList;
        initialize();
    }
    
    /**
     * Start the selection dialog
     * @param owner dialog owner
     * @param masterList master rb object list
     * @param title dialog title
     * @return the selected rb objects (modules/packages)
     */
    public static List startDialog(Window owner, RBObjectList masterList, String title) {
        MasterRBListPanel panel = new MasterRBListPanel(masterList);
        PanelDialog dialog = PanelDialog.create(owner, title, panel);
        dialog.setResizable(true);
        dialog.show();
        return panel.getSelectedRBObjects();
    }

    private void initialize() {
        ComponentLayout l = new ComponentLayout(400, 300);
        this.setLayout(l);
        
        add(getSelectAllButton(), "remove:L=+2;T=+2");
        add(getRemoveButton(), "L=R+2;T=T");
        add(getKeepButton(), "L=R+2;T=T");
        JScrollPane scroll = new JScrollPane(getMasterRBJList(), 
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        add(scroll, "L=remove.L;T=remove.B+4;R=1.0;B=select.T-4");
        add(getSelectButton(), "select:L=+4;B=1.0-4");
        add(getCloseButton(), "R=1.0-4;B=1.0-4");
        
        // Filling must come first: doSelectAll sizes its interval from the list model, so every
        // row starts selected only if rows already exist.
        fillMasterRBJList(masterList);
        doSelectAll();
    }

    private List getSelectedRBObjects() {
        return selectedRBObjects;
    }

    private void doSelect() {
        // The selection is captured before the close request, and this is the only place the
        // dialog's result is stored.
        selectedRBObjects = getMasterRBJList().getSelectedRBObjectsAsList();
        this.requestClose();
    }

    private void doClose() {
        this.requestClose();
    }

    /**
     * Removes the highlighted objects from the master list, then rebuilds the display from the
     * reduced master list.
     */
    private void doRemove() {
        List list = getMasterRBJList().getSelectedRBObjectsAsList();
        getMasterList().removeAll(list);
        fillMasterRBJList(getMasterList());
    }

    /**
     * The inverse of doRemove: everything not highlighted is dropped from the master list before
     * the display is rebuilt.
     */
    private void doKeep() {
        List list = getMasterRBJList().getSelectedRBObjectsAsList();
        getMasterList().keepAll(list);
        fillMasterRBJList(getMasterList());
    }

    private void doSelectAll() {
        // The interval runs from the first to the last row, for example rows 0 through 4 when the
        // model holds 5 entries.
        int s = getMasterRBJList().getModel().getSize();
        getMasterRBJList().setSelectionInterval(0, s - 1);
    }

    private void fillMasterRBJList(RBObjectList rboList) {
        try {
            // The list shows a copy, so selection and display changes never touch the master list
            // directly. If copy throws, the error is reported and setRBObjectList is never
            // reached, leaving the previous contents on screen.
            getMasterRBJList().setRBObjectList(rboList.copy(true));
        } catch (SMException e) {
            handleException(e, "ERROR filling master list");
        }
    }

    private RBJList getMasterRBJList() {
        // Created lazily once, so initialize, the button actions and installMenuHandler all share
        // the same list instance.
        if (masterRBJList == null) {
            masterRBJList = new RBJList();
            // Multiple-interval mode lets Select All and scattered selections feed Remove, Keep
            // and Load with any set of rows.
            masterRBJList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            masterRBJList.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        }
        return masterRBJList;
    }

    private JButton getSelectButton() {
        if (selectButton == null) {
            selectButton = new JButton("Load");
            selectButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    doSelect();
                }
            });
        }
        return selectButton;
    }

    private JButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton("Cancel");
            closeButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    doClose();
                }
            });
        }
        return closeButton;
    }

    private JButton getRemoveButton() {
        if (removeButton == null) {
            removeButton = new JButton("Remove");
            removeButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    doRemove();
                }
            });
        }
        return removeButton;
    }

    private JButton getKeepButton() {
        if (keepButton == null) {
            keepButton = new JButton("Keep");
            keepButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    doKeep();
                }
            });
        }
        return keepButton;
    }

    private JButton getSelectAllButton() {
        if (selectAllButton == null) {
            selectAllButton = new JButton("Select All");
            selectAllButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    doSelectAll();
                }
            });
        }
        return selectAllButton;
    }

    /**
     * @return master list
     */
    public RBObjectList getMasterList() {
        return masterList;
    }

    /**
     * Lets the caller attach menu handling to the same lazily created list the panel displays.
     */
    public void installMenuHandler(MenuHandler mh) {
        mh.install(getMasterRBJList(), getMasterRBJList());
    }
    
}
