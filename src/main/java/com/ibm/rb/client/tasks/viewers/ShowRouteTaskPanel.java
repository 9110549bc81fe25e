/*
 * Builds a Swing task panel that looks up main process definitions by ID and shows them as a route
 * tree, with a details pane and a product filter. Pressing "Retrieve Route", or Enter in either
 * text field, runs performDisplayRoute. That method asks getMainPDList for the results, keeps them
 * in unfilteredMPDList, loads the tree, refills the product combo box and enables "Apply Filter".
 * Selecting a tree node runs newTreeElementSelected, which writes that node's details into the
 * right-hand text pane. applyFilterAction always rebuilds the tree from the stored result, never
 * from a filtered view. Every component is created lazily by its getter on first use and reused
 * after that.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.lists.TechnologyList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The body stacks the search and filter controls above a split pane, with the route tree on the
 * left and node details on the right. A separate button strip holds only the Close button.
 */
public class ShowRouteTaskPanel extends RBTaskPanel {

    private JPanel jPanelBody = null;

    private JSplitPane jSplitPane = null;

    private JScrollPane jScrollPane1 = null;

    private JTextPane jTextPaneObjectDetails = null;

    private JPanel jPanel3 = null;

    private JPanel jPanel4 = null;

    private JLabel jLabel1 = null;

    private JTextField jTextFieldMainPD = null;

    private JButton jButtonDisplayRoute = null;

    private JLabel jLabel = null;

    private JTextField jTextFieldReturnCount = null;

    private RouteTreeViewPanel routeTreeViewPanel = null;

    private JPanel jPanel = null;

    private JLabel jLabel2 = null;

    private JComboBox jComboBoxProductFilter = null;

    /**
     * Holds the last non-null search result, shared by performDisplayRoute and applyFilterAction,
     * so every filter runs against the full list. It stays null until the first successful
     * retrieval, which is why "Apply Filter" starts disabled.
     */
    MainPDList unfilteredMPDList = null;

    private JButton jButtonApplyFilter = null;

    private JPanel jPanelButtons = null;

    private JButton jButtonClose = null;

    public ShowRouteTaskPanel() {
        super();
        initialize();
    }

    /**
     * Reads both text fields and shows the wait cursor before querying. If getMainPDList returns
     * null (a field is empty or the count is not an integer), the tree, combo box and stored list
     * are left as they were.
     */
    public void performDisplayRoute() {
        try {
            String mainPDSearch = getJTextFieldMainPD().getText();
            String returnCount = getJTextFieldReturnCount().getText();
            setCursorToWait();
            MainPDList mpdList = getMainPDList(mainPDSearch, returnCount);
            if (mpdList != null) {
                // The list must be stored before the tree and combo box are built, because a later
                // filter rebuilds the tree from this field.
                unfilteredMPDList = mpdList;
                // Populate the treeview
                getRouteTreeViewPanel().setTreeRoot(unfilteredMPDList, null);
                // Populate the ProductID ComboBox for the filter.
                // First delete anything currently in the ComboBox.
                getJComboBoxProductFilter().removeAllItems();
                // Now re-enable the "Apply Filter" button.
                getJButtonApplyFilter().setEnabled(true);

                // Add the default choice of "None" to the ProductID
                // ComboBox
                getJComboBoxProductFilter().addItem("None");

                // Assemble productID filter from the list of objects
                // in the returned main process definition
                MainProcessDefinition mainPD = null;
                // Gathers the distinct products across every returned main process definition. For
                // example, two definitions holding products A,B and B,C leave the combo box as
                // "None", A, B, C, in first-seen order.
                Product product = null;
                for (int i = 0; i < unfilteredMPDList.getMainPDCount(); i++) {
                    mainPD = unfilteredMPDList.getMainPD(i);
                    for (int j = 0; j < mainPD.getProductCount(); j++) {
                        product = mainPD.getProduct(j);
                        // Only add the product IDs that aren't already in the
                        // list.
                        if (!duplicateProduct(getJComboBoxProductFilter(), product)) {
                            getJComboBoxProductFilter().addItem(product);
                        }
                    }
                }
            } // endif
        } // end try
        catch (SMException sme) {
            // Model errors and any other failure raised while loading the tree or filling the
            // combo box both get the same dialog title and message.
            this.handleException(sme, "* * *  Route Retrieval Error * * *",
                    "An error occurred trying to retrieve the route information.");
        } // end catch()
        catch (Throwable e) {
            this.handleException(e, "* * *  Route Retrieval Error * * *",
                    "An error occurred trying to retrieve the route information.");
        } // end catch()
        finally {
            // Runs on success, on a null result and on any caught error, so the cursor never stays
            // in the wait state.
            setCursorToDefault();
        }

    } // end performDisplayRoute()

    // This is a support routine for the above. Returns true if a duplicate
    // product ids are found.
    private boolean duplicateProduct(JComboBox comboBox, Product product) {
        // Compares the product with each combo box item by equals and stops at the first match, so
        // each call is linear in the number of items. Filling the list therefore grows with the
        // square of the number of distinct products.
        boolean duplicate = false;

        // The !duplicate test ends the scan as soon as a match is found.
        for (int i = 0; i < comboBox.getItemCount() && !duplicate; i++) {
            if (product.equals(comboBox.getItemAt(i))) {
                duplicate = true;
            } // end if()
        } // end for()

        return duplicate;
    } // end duplicateProduct()

    /**
     * Loads the model's technology list into the same tree with a new default RBTreeNodeFilter. It
     * leaves unfilteredMPDList and the combo box alone, so a later "Apply Filter" redraws the last
     * route search instead. Unlike route retrieval, it does not switch to the wait cursor.
     */
    public void performDisplayTechnology() {
        try {
            TechnologyList tl = RBSystem.getRBModel().getTechnologyList();
            getRouteTreeViewPanel().setTreeRoot(tl, new RBTreeNodeFilter());
        } // end try
        catch (SMException sme) {
            this.handleException(sme, "* * *  Route Retrieval Error * * *",
                    "An error occurred trying to retrieve the route information.");
        } // end catch()
        catch (Throwable e) {
            this.handleException(e, "* * *  Route Retrieval Error * * *",
                    "An error occurred trying to retrieve the route information.");

        } // end catch()

    } // end performDisplayTechnology()

    /**
     * Returns null without querying if either string is empty. The ID text is not trimmed, so a
     * single space counts as a search term. A count such as "10" parses to 10 and the query runs.
     * A count such as "abc" shows a warning dialog and returns null.
     */
    private MainPDList getMainPDList(String mainPDSearch, String returnCount) throws SMException {
        MainPDList mpdList = null;
        // Cleared only when the count fails to parse, which skips the query.
        boolean success = true;
        if (mainPDSearch.length() > 0 && returnCount.length() > 0) {
            int returnCountInt = 0;
            try {
                // parseInt accepts signs, so "-5" and "0" pass through to the search helper
                // unchanged. Values outside the int range throw and are treated like non-numeric
                // text.
                returnCountInt = Integer.parseInt(returnCount);
            } catch (Exception e) {
                success = false;
                JOptionPane.showMessageDialog(this, "A valid integer return count must be specified.",
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
            } // end catch()
            if (success) {
                // Limits the number of returned objects to the parsed count and matches on the
                // main process definition ID field. How the ID text is matched is decided by the
                // helper and the model.
                RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
                scHelper.setNumOfObjects(returnCountInt);
                scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, mainPDSearch);

                // An SMException from the model is not caught here; it reaches
                // performDisplayRoute's handler.
                mpdList = RBSystem.getRBModel().listMainProcessDefinitions(scHelper);
            } // endif
        } // endif
        return mpdList;
    } // end getMainPDList()

    /**
     * Called by the tree's selection listener on every selection change. When nothing is selected,
     * the buffer stays empty, so the details pane is cleared rather than left showing the previous
     * node.
     */
    public void newTreeElementSelected() {
        RBObject rbo = getRouteTreeViewPanel().getSelectedElement();
        StringBuffer sb = new StringBuffer();
        try {
            if (rbo != null) {
                rbo.appendTo(sb);
            } // endif
            // Sits outside the null check so that a cleared selection also resets the text.
            getJTextPaneObjectDetails().setText(sb.toString());
        } // end try
        catch (SMException sme) {
            this.handleException(sme, "* * * *  Route  * * * *", "An error occurred fetching route node details.");
        } // end catch()
    } // end newTreeElementSelected()

    /**
     * Called when the "Apply Filter" button is pressed. This routine gets the current ProductID from the
     * JComboBoxProductFilter ComboBox, then sends the tree view panel to reload itself using the new hide/show
     * values in the tree view filter.
     */
    void applyFilterAction() {
        // The literal "None" is the only String placed in the combo box; every other item is a
        // Product.
        try {
            // Has the item selected been the default "None" option? If yes,
            // re-filter the tree with no productid set
            if (getJComboBoxProductFilter().getSelectedItem() instanceof String) {
                // Choosing "None" loads the stored result with no filter, which undoes any earlier
                // product filter.
                getRouteTreeViewPanel().setTreeRoot(unfilteredMPDList, null);
            } else {
                // Get a reference to the selected productID and run it
                // against the list.
                Product product = (Product) getJComboBoxProductFilter().getSelectedItem();
                // The selection is null when the combo box is empty, and then the tree is left
                // unchanged.
                if (product != null) {
                    // Fill in the filter parameters.
                    RBTreeNodeFilter filter = new RBTreeNodeFilter();
                    // A new filter is built on every press, so only the chosen product is applied
                    // and no earlier settings carry over.
                    filter.setProduct(product);

                    // Rerun the tree with the populated filter.
                    getRouteTreeViewPanel().setTreeRoot(unfilteredMPDList, filter);
                } // end if()
            } // end if-else()
        } // end try
        catch (SMException sme) {
            this.handleException(sme, "* * *  Route Filter View Error  * * *",
                    "An error occurred trying to display the ProductID filtered Route.");
        } // end catch()
        catch (Throwable e) {
            // Unexpected errors use the single-argument handleException, without the
            // route-specific message.
            this.handleException(e);
        } // end catch()
    } // end applyFilterAction()

    /**
     * Fixed title text for this task.
     */
    protected String getTaskTitle() {
        return "Show Route";
    }

    /**
     * Supplies the lazily built body panel, the same instance on every call.
     */
    protected JPanel getBodyPanel() {
        return getJPanelBody();
    }

    /**
     * Supplies the lazily built strip that holds the Close button.
     */
    protected JPanel getButtonsPanel() {
        return getJPanelButtons();
    }

    /**
     * This method initializes jPanelBody
     * 
     * @return javax.swing.JPanel
     */
    protected JPanel getJPanelBody() {
        // Row 0 holds the controls and does not grow vertically. Row 1 holds the split pane and
        // takes all extra height (weighty 1), so resizing enlarges only the tree and details area.
        // The order of the add calls does not matter, because gridy sets each row.
        if (jPanelBody == null) {
            jPanelBody = new JPanel();

            GridBagConstraints jPanelConstraints = new GridBagConstraints();
            GridBagConstraints jPanel3Constraints = new GridBagConstraints();

            jPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            jPanelConstraints.weighty = 0.0D;
            jPanelConstraints.weightx = 1.0D;
            jPanelConstraints.gridx = 0;
            jPanelConstraints.gridy = 0;
            jPanelConstraints.insets = new Insets(5, 0, 5, 0);
            jPanel3Constraints.gridy = 1;
            jPanel3Constraints.gridx = 0;
            jPanel3Constraints.fill = GridBagConstraints.BOTH;
            jPanel3Constraints.weightx = 1.0D;
            jPanel3Constraints.weighty = 1.0D;
            jPanel3Constraints.insets = new Insets(2, 2, 2, 2);

            jPanelBody.setLayout(new GridBagLayout());
            jPanelBody.add(getJPanel3(), jPanel3Constraints);
            jPanelBody.add(getJPanel(), jPanelConstraints);
            jPanelBody.setSize(675, 257);
            jPanelBody.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        }
        return jPanelBody;
    }

    /**
     * This method initializes jSplitPane
     * 
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getJSplitPane() {
        // Like the other getters here, it catches any Throwable and passes it to handleException.
        // In that case the field may be null or only partly set up, and that value is returned and
        // kept.
        if (jSplitPane == null) {
            try {
                jSplitPane = new JSplitPane();
                // Details on the right and the tree on the left, with the divider starting 180
                // pixels from the left edge.
                jSplitPane.setRightComponent(getJScrollPane1());
                jSplitPane.setLeftComponent(getRouteTreeViewPanel());
                jSplitPane.setDividerLocation(180);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jSplitPane;
    }

    /**
     * This method initializes jScrollPane1
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane1() {
        if (jScrollPane1 == null) {
            try {
                jScrollPane1 = new JScrollPane();
                jScrollPane1.setViewportView(getJTextPaneObjectDetails());
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jScrollPane1;
    }

    /**
     * This method initializes jTextPaneObjectDetails
     * 
     * @return javax.swing.JTextPane
     */
    private JTextPane getJTextPaneObjectDetails() {
        if (jTextPaneObjectDetails == null) {
            try {
                jTextPaneObjectDetails = new JTextPane();
                // Light gray background with the monospaced DialogInput font for the text written
                // by appendTo.
                jTextPaneObjectDetails.setBackground(new Color(245, 245, 245));
                jTextPaneObjectDetails.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
                jTextPaneObjectDetails.setFont(new Font("DialogInput", Font.PLAIN, 12));
                jTextPaneObjectDetails.setForeground(Color.black);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jTextPaneObjectDetails;
    }

    /**
     * This method initializes jPanel3
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel3() {
        if (jPanel3 == null) {
            try {
                jPanel3 = new JPanel();
                jPanel3.setLayout(new BorderLayout());
                jPanel3.add(getJSplitPane(), java.awt.BorderLayout.CENTER);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jPanel3;
    }

    /**
     * This method initializes jPanel4
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel4() {
        // Row 0: ID label, ID field (stretches), count label, count field (fixed width), then
        // "Retrieve Route" in column 4. Row 1: right-aligned filter label, combo box spanning
        // columns 1 to 3 (stretches), then "Apply Filter" in column 4, so both buttons line up.
        // The ID field and combo box both have weightx 1, so they share any extra width.
        if (jPanel4 == null) {
            try {

                jPanel4 = new JPanel();

                GridBagConstraints mainPDFieldConstraints = new GridBagConstraints();
                GridBagConstraints mainPDLabelConstraints = new GridBagConstraints();
                GridBagConstraints returnCountFieldConstraints = new GridBagConstraints();
                GridBagConstraints returnCountLabelConstraints = new GridBagConstraints();
                GridBagConstraints productFilterLabelConstraints = new GridBagConstraints();
                GridBagConstraints productFilterConstraints = new GridBagConstraints();
                GridBagConstraints displayRouteConstraints = new GridBagConstraints();
                GridBagConstraints applyFilterConstraints = new GridBagConstraints();

                displayRouteConstraints.insets = new Insets(0, 10, 0, 0);
                displayRouteConstraints.gridy = 0;
                displayRouteConstraints.gridx = 4;
                applyFilterConstraints.gridy = 1;
                applyFilterConstraints.gridx = 4;
                applyFilterConstraints.gridwidth = 1;
                productFilterLabelConstraints.insets = new Insets(5, 0, 0, 0);
                productFilterLabelConstraints.gridy = 1;
                productFilterLabelConstraints.gridx = 0;
                productFilterLabelConstraints.anchor = GridBagConstraints.EAST;
                productFilterConstraints.insets = new Insets(5, 0, 0, 0);
                productFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
                productFilterConstraints.weightx = 1.0D;
                productFilterConstraints.gridy = 1;
                productFilterConstraints.gridx = 1;
                productFilterConstraints.gridwidth = 3;
                applyFilterConstraints.fill = GridBagConstraints.HORIZONTAL;
                applyFilterConstraints.insets = new Insets(5, 10, 0, 0);
                returnCountFieldConstraints.fill = GridBagConstraints.NONE;
                returnCountFieldConstraints.weightx = 0.0D;
                returnCountFieldConstraints.gridy = 0;
                returnCountFieldConstraints.gridx = 3;
                returnCountLabelConstraints.gridx = 2;
                returnCountLabelConstraints.gridy = 0;
                returnCountLabelConstraints.insets = new Insets(0, 10, 0, 0);
                mainPDLabelConstraints.insets = new Insets(0, 0, 0, 0);
                mainPDLabelConstraints.gridy = 0;
                mainPDLabelConstraints.gridx = 0;
                mainPDFieldConstraints.insets = new Insets(0, 0, 0, 0);
                mainPDFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
                mainPDFieldConstraints.weightx = 1.0D;
                mainPDFieldConstraints.gridy = 0;
                mainPDFieldConstraints.gridx = 1;
                jPanel4.setLayout(new GridBagLayout());
                jPanel4.add(getJLabel1(), mainPDLabelConstraints);
                jPanel4.add(getJTextFieldMainPD(), mainPDFieldConstraints);
                jPanel4.add(getJLabel(), returnCountLabelConstraints);
                jPanel4.add(getJTextFieldReturnCount(), returnCountFieldConstraints);
                jPanel4.add(getJLabel2(), productFilterLabelConstraints);
                jPanel4.add(getJComboBoxProductFilter(), productFilterConstraints);
                jPanel4.add(getJButtonApplyFilter(), applyFilterConstraints);
                jPanel4.add(getJButtonDisplayRoute(), displayRouteConstraints);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jPanel4;
    }

    /**
     * This method initializes jLabel1
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel1() {
        if (jLabel1 == null) {
            try {
                jLabel1 = new JLabel();
                jLabel1.setText(" Main Process Definition: ");
                jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jLabel1;
    }

    /**
     * This method initializes jTextFieldMainPD
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldMainPD() {
        if (jTextFieldMainPD == null) {
            try {
                jTextFieldMainPD = new JTextField();
                // Enter goes through doClick, so it runs the same action listener as a mouse click
                // on "Retrieve Route" and also shows the button being pressed.
                jTextFieldMainPD.addKeyListener(new KeyListener() {
                    public void keyTyped(KeyEvent e) {
                    }

                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            getJButtonDisplayRoute().doClick();
                        } // endif
                    } // end keyPressed()

                    public void keyReleased(KeyEvent e) {
                    }
                });
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jTextFieldMainPD;
    }

    /**
     * This method initializes jButtonDisplayRoute
     * 
     * @return javax.swing.JButton
     */
    JButton getJButtonDisplayRoute() {
        if (jButtonDisplayRoute == null) {
            try {
                jButtonDisplayRoute = new JButton();
                jButtonDisplayRoute.setText("Retrieve Route");
                jButtonDisplayRoute.setPreferredSize(new Dimension(132, 21));
                jButtonDisplayRoute.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        performDisplayRoute();
                    } // end actionPerformed()
                });
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jButtonDisplayRoute;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel() {
        if (jLabel == null) {
            try {
                jLabel = new JLabel();
                jLabel.setText(" Return Count: ");
                jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jLabel;
    }

    /**
     * This method initializes jTextFieldReturnCount
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldReturnCount() {
        if (jTextFieldReturnCount == null) {
            try {
                // Starts at 10 results, with room for about five characters.
                jTextFieldReturnCount = new JTextField();
                jTextFieldReturnCount.setColumns(5);
                jTextFieldReturnCount.setText("10");
                jTextFieldReturnCount.addKeyListener(new KeyListener() {
                    public void keyTyped(KeyEvent e) {
                    }

                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            getJButtonDisplayRoute().doClick();
                        } // end if
                    } // end keyPressed()

                    public void keyReleased(KeyEvent e) {
                    }
                });
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jTextFieldReturnCount;
    }

    /**
     * This method initializes routeTreeViewPanel
     * 
     * @return com.ibm.rb.client.ui.tree.RouteTreeViewPanel
     */
    private RouteTreeViewPanel getRouteTreeViewPanel() {
        if (routeTreeViewPanel == null) {
            try {
                routeTreeViewPanel = new RouteTreeViewPanel();
                routeTreeViewPanel.setDynamic(true);
                // Every selection change in the tree refreshes the details pane.
                routeTreeViewPanel.getJTree().addTreeSelectionListener(new TreeSelectionListener() {
                    public void valueChanged(TreeSelectionEvent e) {
                        newTreeElementSelected();
                    } // end valueChanged()
                });
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return routeTreeViewPanel;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        // Wraps the controls panel with 20-pixel side margins and 5-pixel top and bottom margins,
        // stretched to the full width.
        if (jPanel == null) {
            try {
                jPanel = new JPanel();

                GridBagConstraints jPanel4Constraints = new GridBagConstraints();
                jPanel4Constraints.insets = new Insets(5, 20, 5, 20);
                jPanel4Constraints.fill = GridBagConstraints.HORIZONTAL;
                jPanel4Constraints.weightx = 1.0D;
                jPanel4Constraints.gridy = 0;
                jPanel4Constraints.gridx = 0;
                jPanel.setLayout(new GridBagLayout());
                jPanel.add(getJPanel4(), jPanel4Constraints);
                jPanel.setSize(571, 102);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jPanel;
    }

    /**
     * This method initializes jLabel2
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel2() {
        if (jLabel2 == null) {
            try {
                jLabel2 = new JLabel();
                jLabel2.setText(" Product Filter: ");
                jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jLabel2;
    }

    /**
     * This method initializes jComboBoxProductFilter
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getJComboBoxProductFilter() {
        if (jComboBoxProductFilter == null) {
            try {
                // Holds a mix of the "None" String and Product objects, shown through the default
                // renderer's toString. applyFilterAction tells the two apart by type.
                jComboBoxProductFilter = new JComboBox<>();
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jComboBoxProductFilter;
    }

    /**
     * This method initializes jButtonApplyFilter
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButtonApplyFilter() {
        if (jButtonApplyFilter == null) {
            try {
                jButtonApplyFilter = new JButton();
                jButtonApplyFilter.setText("Apply Filter");
                jButtonApplyFilter.setPreferredSize(new Dimension(96, 21));
                // Stays disabled until performDisplayRoute gets a non-null list, so filtering
                // never runs against a null unfilteredMPDList.
                jButtonApplyFilter.setEnabled(false);
                jButtonApplyFilter.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        applyFilterAction();
                    }
                });
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jButtonApplyFilter;
    }

    /**
     * This method initializes jPanelButtons
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelButtons() {
        // Anchor EAST with weightx 1 keeps the Close button at the right edge, 10 pixels in.
        if (jPanelButtons == null) {
            try {

                jPanelButtons = new JPanel();
                GridBagConstraints closeButtonConstraints = new GridBagConstraints();

                closeButtonConstraints.ipady = 0;
                closeButtonConstraints.ipadx = 0;
                closeButtonConstraints.gridy = 0;
                closeButtonConstraints.gridx = 0;
                closeButtonConstraints.anchor = GridBagConstraints.EAST;
                closeButtonConstraints.weightx = 1.0D;
                closeButtonConstraints.insets = new Insets(5, 0, 5, 10);
                jPanelButtons.setLayout(new GridBagLayout());
                jPanelButtons.add(getJButtonClose(), closeButtonConstraints);
                jPanelButtons.setSize(659, 37);
                jPanelButtons.setBackground(Color.lightGray);
                jPanelButtons.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jPanelButtons;
    }

    /**
     * This method initializes jButtonClose
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButtonClose() {
        if (jButtonClose == null) {
            try {
                jButtonClose = new JButton();
                jButtonClose.setText("Close");
                jButtonClose.setPreferredSize(new Dimension(120, 24));
                jButtonClose.setMinimumSize(new Dimension(120, 24));
                jButtonClose.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Closing is left to the inherited closeTaskPanel.
                        closeTaskPanel();
                    }
                });
            } catch (java.lang.Throwable e) {
                handleException(e);
            }
        }
        return jButtonClose;
    }

}
