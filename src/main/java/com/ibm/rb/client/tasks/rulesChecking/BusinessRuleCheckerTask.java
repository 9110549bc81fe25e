/*
 * Provides a Swing task panel that checks a selected Main PD and Product against business rules
 * and shows the resulting operations in a table. A BusinessRuleEngine is created and configured
 * first. The widgets, built lazily by their getters, then feed it the chosen rules, the product
 * group text and the debug flag. Apply runs the engine inside a MonitoredDispatchableTask and
 * loads its failing or complete operation list into a BROperationTable. The engine is the state
 * every action shares: apply, re-apply, clear and both HTML exports read or change it, and
 * configure() keeps button and check box enablement in step with it.
 */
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
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.util.FileOutput;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * The MainPD/Product Rules Checker.
 */
public class BusinessRuleCheckerTask extends RBTaskPanel {

    /**
     * The order matters: preInit must configure the engine and create the selection helpers, which
     * build the Main PD and Product combo boxes, before postInit reads engine groups to build the
     * group pane and rule list; initialize() is inherited and runs between the two.
     */
    public BusinessRuleCheckerTask() {
        preInit();
        initialize();
        postInit();
    }
    
    protected String getTaskTitle() {
    	return "Main PD Rules Checker";
        }

    private RouteBuildModel getRouteBuildModel() {
        return RBSystem.getRBModel();
        }


    /** Initialize non-UI items. */
    private void preInit() {
        // A configuration failure is rethrown as a RuntimeException, so the constructor fails
        // outright instead of leaving a panel whose engine has no rules or groups.
        engine = new BusinessRuleEngine();
        try {
            engine.configure();
        } catch (Throwable t) {
            throw new RuntimeException("BusinessRuleEngine failed to initialize", t);
        }

        // The combo box listener built inside getMpdComboBox reads mpdSelectionHelper, which is
        // assigned here; that is fine because the listener only runs on a later selection change.
        mpdSelectionHelper = new RBObjectSingleSelectionHelper(
            this,
            getRouteBuildModel(),
            MainProcessDefinition.CLASS_TYPE,
            null,
            getMpdComboBox(),
            getMpdSearchButton());

        subProductSelectionHelper = new RBObjectSingleSelectionHelper(
            this,
            getRouteBuildModel(),
            Product.CLASS_TYPE,
            null,
            getProdComboBox(),
            getSubRouteProductSearchButton());
        }


    /** Initialize the UI. */
    private void postInit() {
        // Passes null when the engine has no usable groups, which hides the group scroll pane.
        installGroupPane(getGroupsPanel());

        // At startup the "Selected Groups" radio button is not selected, so this fills the rule
        // list with every rule and configure() disables the group check boxes.
        changeSelectRuleGroups();

        // Offer to replace the local configuration file if the default one is newer.
        // Runs on the AWT thread after the window has been built, so dialogs can be shown.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                // Nothing is offered when the local file is current; on "yes" the default file is
                // copied, the engine re-reads it and the group pane is rebuilt from the new
                // groups, and any failure is reported rather than thrown.
                if (engine.isLocalVersionOld()) {
                    boolean change = showConfirmDialog(
                        "The local rules configuration file (version = "
                            + engine.getLocalVersion() + ") is older than the default file (version = "
                            + engine.getDefaultVersion() + ").\n"
                            + "Do you want to replace the local file with the newer default file?");
                    if (change) {
                        try {
                            engine.copyDefaultToLocal();
                            engine.reconfigure();
                            installGroupPane(getGroupsPanel());
                        } catch (Throwable ex) {
                            handleException(ex);
                        }
                    }
                }
                }
            });

        }


    /** Configure the UI. */
    private void configure() {
        // The HTML report button is enabled only once the engine holds applied results, and the
        // group check boxes are usable only while "Selected Groups" is selected; groupCheckBoxes
        // is null when the engine has no groups.
        getHtmlReportButton().setEnabled(engine.hasAppliedRules());
		if (groupCheckBoxes != null) {
			boolean b = getSelectRuleGroups().isSelected();
            for (int i = 0; i < groupCheckBoxes.length; i++) {
                groupCheckBoxes[i].setEnabled(b);
            }
        }
    }

    /**
     * Runs on every Product combo change: the selected product's group id is shown in the Product
     * Group field and sent to the engine; a null selection leaves both unchanged, and errors are
     * reported, not propagated.
     */
    private void changeProduct() {
        try {
            Product p = (Product) prodComboBox.getSelectedRBObject();
            if (p != null) {
                String grpId = getProdGrpID(p);
                getRfcTextField().setText(grpId);
                engine.setprodGrpID(grpId);
		}

        } catch (Throwable t) {
            handleException(t);
        }
    }


    /**
     * With the radio button selected the list is filtered to the checked group ids; if none are
     * checked an empty array is passed and the result depends on BusinessRule.isInGroups.
     * Otherwise null is passed, which means no filtering.
     */
    private void changeSelectRuleGroups() {
        if (getSelectRuleGroups().isSelected()) {
            fillRulesList(getSelectedGroupIds());
        } else {
            fillRulesList(null);
		}
        configure();
    }

    private void changeGroupSelection(ItemEvent e) {
        changeSelectRuleGroups();
    }


    /**
     * Reads ids from each box's component name, set in initGroupCheckBoxes. Example: boxes "Alpha"
     * (id AL) checked, "Beta" unchecked, "Gamma" (id GA) checked give {"AL", "GA"} and set ChkGp
     * to "Alpha, Gamma".
     */
    private String[] getSelectedGroupIds() {
        ArrayList list = new ArrayList();
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < groupCheckBoxes.length; i++) {
            if (groupCheckBoxes[i].isSelected()) {
                list.add(groupCheckBoxes[i].getName());
                // ChkGp lists the text of every checked box in array order, and is empty when
                // nothing is checked.
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(groupCheckBoxes[i].getText());
            }
        }
        ChkGp = names.toString();
        return (String[]) list.toArray(new String[list.size()]);
    }

    private String getProdGrpID(Product prod) {
        ProductGroup pg = null;
        try {
            // An SMException is reported through handleException and pg stays null, so the method
            // still returns normally.
            pg = prod.getProductGroup();
        } catch (SMException ex) {
            handleException(ex);
        }
        // Returns an empty string when the product has no group or the lookup throws SMException
        // (which is reported), so the text field is never set to null here.
        if (pg == null) {
            return ("");
    }
        return (pg.getIdentifier());
}


    /** Do the apply. */
    private void doApply() {
        // Inputs are checked in a fixed order (Main PD, Product, at least one rule), and each
        // failure shows one warning and returns before the engine is touched.
        final MainProcessDefinition mpd
            = (MainProcessDefinition) getMpdComboBox().getSelectedRBObject();
        final Product prod = (Product) getProdComboBox().getSelectedRBObject();
        if (mpd == null) {
            showWarningDialog("Must select a Main PD.");
            return;
        }
        if (prod == null) {
            showWarningDialog("Must select a Product.");
            return;
        }

        final List rules = getSelectedRules();
        if (rules.isEmpty()) {
            showWarningDialog("Must select at least one rule.");
            return;
        }

        // Captured as a final value so postRunTask uses the checkbox state at the moment Apply was
        // pressed, not a later one.
        final boolean onlyViolations = getOnlyShowViolationsCheckBox().isSelected();
        engine.setDebug(getDebugCheckBox().isSelected());
        // The debug flag and the Product Group text are handed to the engine before reconfigure();
        // a reconfigure failure is reported but the apply still goes ahead.
        engine.setUserEnteredRFC(getRfcTextField().getText());
        try {
            engine.reconfigure();
        } catch (Throwable t) {
            handleException("Failed to reinit Business Rules", t);
        }

        // The task monitor is passed to applyRules, and postRunTask checks the same monitor to
        // tell a cancelled run from a finished one.
        MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Applying Rules...", this) {
            protected void runTask() throws Throwable {
                engine.applyRules(getTaskMonitor(), rules, mpd, prod);
            }
            
            protected void postRunTask() throws Throwable {
                // A cancelled run clears engine results, the table and the Product Group field; a
                // finished run loads either only failing operations or all operations into the
                // table for this Main PD and Product.
                if (getTaskMonitor().isCancelled()) {
                    clearRules();
                } else {
                    List opers;
                    if (onlyViolations) {
                        opers = engine.getFailingOperations();
                    } else {
                        opers = engine.getAllOperations();
                    }
                    getOperationTable().setMainProcessDefinition(mpd);
                    getOperationTable().setProduct(prod);
                    getOperationTable().setData(opers);    
                    getOperationTable().adjustRowHeights(null); // redisplay the table
                }

                // Rebuilding the group pane creates new check boxes, so every group box starts
                // unchecked again after each apply; configure() then enables the report button if
                // results exist.
                installGroupPane(getGroupsPanel());
                configure(); // update enablement of buttons
            }
        };
        task.dispatch(100L);
    }


    /** Re-apply rules. */
    private void reApply() {
        // Called when either option check box changes. It does nothing until rules have been
        // applied; with no rules selected it empties the table, and otherwise it runs the full
        // doApply again, including validation and reconfigure.
        if (engine.hasAppliedRules()) {
            if (getRuleJList().getSelectedValues().length == 0) {
                getOperationTable().setMainProcessDefinition(null);
                getOperationTable().setProduct(null);
                getOperationTable().clearData();
			} else {
                doApply();
            }
        }
        configure();
    }


    protected void doHtmlReport() {
        // The report title combines the task title with the inherited task version; a cancelled
        // file chooser (null) exports nothing, and export errors are reported, not thrown.
        BusinessRuleCheckerHtmlReporter hr = new BusinessRuleCheckerHtmlReporter(engine, getTaskTitle() + " (v" + getTaskVersion() + ")");
		File file = TableHtmlExporter.showFileChooser(this);
        if (file != null) {
            try {
                hr.export(new FileOutput(file));
		} catch (Throwable t) {
                handleException(t, "Error exporting HTML");
            }
        }
    }

    protected void doHtmlDocumentation() {
        // Follows the same path as doHtmlReport but writes rule documentation, which needs no
        // applied results; configure() never disables this button.
        BusinessRuleDocumentationHtmlWriter hr = new BusinessRuleDocumentationHtmlWriter(engine, getTaskTitle() + " (v" + getTaskVersion() + ")");
		File file = TableHtmlExporter.showFileChooser(this);
        if (file != null) {
            try {
                hr.export(new FileOutput(file));
			} catch (Throwable t) {
                handleException(t, "Error exporting HTML");
            }
	}
        }


    private void doSelectAll() {
        // Selects every row from index 0 to the last index of the current, possibly filtered, rule
        // list.
        getRuleJList().setSelectionInterval(0, getRuleJList().getModel().getSize()-1);
    }


    private void doSelectNone() {
        getRuleJList().getSelectionModel().clearSelection();
    }


    /**
     * Resets engine results, the table's Main PD and Product, the Product Group field and the
     * table rows; callers run configure() afterwards so button enablement follows the engine
     * state.
     */
    private void clearRules() {
        engine.clearRules();
        getOperationTable().setMainProcessDefinition(null);
        getOperationTable().setProduct(null);
        getRfcTextField().setText(null);
        getOperationTable().clearData();
        }

    private void fillProducts(MainProcessDefinition mpd, RBJComboBox prodCB) {
        // Builds and dispatches a FillProductsComboTask that loads products for the given Main PD
        // into prodCB.
        FillProductsComboTask task = new FillProductsComboTask(this, mpd, prodCB);
        task.dispatch();
        }


    private void fillRulesList(String[] groupIds) {
        // The model stores BusinessRule objects but getElementAt returns each rule's description,
        // so the list and getSelectedValues show descriptions, while getSelectedRules reads the
        // rule objects through get(), which does not call getElementAt.
        DefaultListModel lm = new DefaultListModel() {
            public Object getElementAt(int index) {
                BusinessRule rule = (BusinessRule)super.get(index);
                return rule.getRuleDescription();
            }
        };

        List rules = engine.getAllBusinessRules();
        for (Iterator iter = rules.iterator(); iter.hasNext(); ) {
            BusinessRule rule = (BusinessRule) iter.next();
                // A null groupIds keeps every rule the engine reports, in engine order.
                if (groupIds == null || rule.isInGroups(groupIds)) {
                lm.addElement(rule);
                }
            }
        getRuleJList().setModel(lm);
        }


    private List getSelectedRules() {
        // Returns BusinessRule objects in ascending row order, or an empty list when nothing is
        // selected; it casts the model to DefaultListModel, which holds once fillRulesList has
        // run, as postInit ensures.
        int[] array = getRuleJList().getSelectedIndices();
        List list = new ArrayList();
        if (array.length > 0) {
            DefaultListModel lm = (DefaultListModel)getRuleJList().getModel();
            for (int i = 0; i < array.length; i++) {
                list.add(lm.get(array[i]));
            }
            }
        return list;
        }




            //================================
            // User-Interface Widgets
            //============================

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
                                private  JRadioButton selectRuleGroups= null;
                                /**
                                 * One box per engine group whose id has at least two characters
                                 * and does not start with "SP"; null when the engine reports no
                                 * groups.
                                 */
                                private  JCheckBox[] groupCheckBoxes= null;
                                private static final String ALL_GROUP_NAME="ALL";
                                
                            private BROperationTable operationTable = null;
                            private JList ruleJList = null;
 	                        /**
 	                         * Text of the checked group names used in the table title; set by
 	                         * getSelectedGroupIds and starting as ALL_GROUP_NAME.
 	                         */
 	                        private String ChkGp=ALL_GROUP_NAME;
	                        
    /**
     * Light green background that marks the Apply button.
     */
    private static final Color COLOR_APPLY_BACKGND = new Color(180, 255, 180);



    private JLabel getMpdLabel() {
        if (mpdLabel == null) {
            mpdLabel = new JLabel();
            mpdLabel.setText("Main PD:");
            RBObjectMenuHandler.installViewMenu(mpdLabel, getMpdComboBox());
        }
        return mpdLabel;
    }


    private RBJComboBox getMpdComboBox() {
        if (mpdComboBox == null) {
            mpdComboBox = new RBJComboBox(false);
            mpdComboBox.setEditable(false);
            // A JComboBox fires a DESELECTED and a SELECTED event for one change, so this runs for
            // both: it reloads products for the Main PD chosen through mpdSelectionHelper, clears
            // earlier results and updates enablement.
            mpdComboBox.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    fillProducts((MainProcessDefinition)mpdSelectionHelper.getSelectedRBObject(), getProdComboBox());
                    clearRules();
                    configure();
                }
            });
        }
        return mpdComboBox;
    }


    private RBJComboBox getProdComboBox() {
        if (prodComboBox == null) {
            prodComboBox = new RBJComboBox(false);
            // Each product change refreshes the Product Group field and the engine's product group
            // id through changeProduct().
            prodComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                        changeProduct();	
                }	
            });
        }
        return prodComboBox;
    }


    private JLabel getProdLabel() {
        if (prodLabel == null) {
            prodLabel = new JLabel();
            prodLabel.setText("Product:");
            RBObjectMenuHandler.installViewMenu(prodLabel, getProdComboBox());
	}
        return prodLabel;
    }
 
                           
    private JButton getMpdSearchButton() {
        if (mpdSearchButton == null) {
            mpdSearchButton = new JButton();
            mpdSearchButton.setText("Search");
            mpdSearchButton.setMargin(BUTTON_INSETS);
            }
        return mpdSearchButton;
            }
 
                           
    private JTextField getRfcTextField() {
        if (rfcTextField == null) {
            rfcTextField = new JTextField();
        }
        return rfcTextField;
    }


    private JLabel getRfcLabel() {
        if (rfcLabel == null) {
            rfcLabel = new JLabel();
            rfcLabel.setText("Product Group:");	
		}
        return rfcLabel;
    }


    private BROperationTable getOperationTable() {
        if (operationTable == null) {
            operationTable = new BROperationTable(BROperationTable.FORMAT_BASIC);
            // The title uses ChkGp as it is at creation time. Before any group has been checked,
            // it shows ALL_GROUP_NAME.
            operationTable.setTitle("Rule Violations(" + ChkGp + ")");
		}
        return operationTable;
        }

    private JList getRuleJList() {
        if (ruleJList == null) {
            ruleJList = new JList();
            
            // The context menu target is the array of selected list values, which are rule
            // descriptions because of the model's getElementAt, or null when nothing is selected,
            // which disables the copy item.
            new RuleListMenuHandler().install(ruleJList, new MenuHandler.TargetProvider() {
                public Object provideTarget() {
                    Object[] all = ruleJList.getSelectedValues();
                    return all.length > 0 ? all : null;
            }
            public void targetUpdated() {
                }
            });
        }
        return ruleJList;
        }



    /**
     * Adds a "Copy Rule(s)" item to the rule list's menu, enables it only when there is a target,
     * and copies the target to the clipboard as text.
     */
    public class RuleListMenuHandler extends MenuHandler {
        
        RuleListMenuHandler() {
        }
        
        public void addMenuItemsTo(final JMenu menu) {
            // The third argument names copyIdToClipboard below, so the two must stay matched if
            // either is renamed.
            addToMenu(menu, "Copy Rule(s)", "copyIdToClipboard");
	}
            
        public void adjustMenu(final JMenu menu, final Object oldTarget, final Object target) {
            enableItem("Copy Rule(s)", (target != null));
        }
            
            
        public void copyIdToClipboard() {
            // Collections and arrays give one line per element, each ending in a newline; any
            // other object is copied once with no newline. Example: two selected rules described
            // "R1" and "R2" copy as "R1\nR2\n".
            final Object obj = getTarget();
            if (obj == null) {
                return;
	}
            StringWriter sw = new StringWriter();
            if (obj instanceof Collection) {
                for (Iterator iter = ((Collection)obj).iterator(); iter.hasNext(); ) {
                    sw.write(iter.next().toString());
                    sw.write('\n');
		}
            } else if (obj instanceof Object[]) {
                Object[] array = (Object[])obj;
                for (int i = 0; i < array.length; i++) {
                    sw.write(array[i].toString());
                    sw.write('\n');
		}
            } else {
                sw.write(obj.toString());
		}
            StringUtilities.copyToClipboard(sw.toString());
        }
	}


    private JButton getApplyButton() {
        if (applyButton == null) {
            applyButton = new JButton();
            applyButton.setText("Apply");
            applyButton.setBackground(COLOR_APPLY_BACKGND);
            applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // doApply may return early on a failed check, but the title is still rebuilt from
                // the current ChkGp either way.
                doApply();
		operationTable.setTitle("Rule Violations(" +ChkGp+ ")");
                }
            });
        }
        return applyButton;
        }


    private JCheckBox getOnlyShowViolationsCheckBox() {
        if (showOnlyViolationsCheckBox == null) {
            showOnlyViolationsCheckBox = new JCheckBox();
            showOnlyViolationsCheckBox.setMargin(BUTTON_INSETS);
            showOnlyViolationsCheckBox.setText("Only Show Violations");
            // Any change, checked or unchecked, re-runs the rules through reApply so the table
            // switches between failing and all operations.
            showOnlyViolationsCheckBox.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    reApply();
                }
            });
	}
        return showOnlyViolationsCheckBox;
    }


    private JCheckBox getDebugCheckBox() {
        if (debugCheckBox == null) {
            debugCheckBox = new JCheckBox();
			debugCheckBox.setText("Include Debug Info");
			debugCheckBox.setMargin(BUTTON_INSETS);
            // Toggling debug output also goes through reApply, so the next results include or drop
            // debug information.
            debugCheckBox.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    reApply();
		}
            });
		}
        return debugCheckBox;
	}




    private JButton getHtmlReportButton() {
        if (htmlReportButton == null) {
            htmlReportButton = new JButton();
			htmlReportButton.setText("Export HTML Report");
			htmlReportButton.setMargin(BUTTON_INSETS);
            htmlReportButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doHtmlReport();
                }
            });
        }
        return htmlReportButton;
	}



    private JButton getHtmlDocumentationButton() {
        if (htmlDocumentationButton == null) {
            htmlDocumentationButton = new JButton();
            htmlDocumentationButton.setText("Export HTML Documentation");
            htmlDocumentationButton.setMargin(BUTTON_INSETS);
            htmlDocumentationButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doHtmlDocumentation();
                }
            });
        }
        return htmlDocumentationButton;
    }



    private void installGroupPane(JPanel gp) {
        // A non-null panel gets a 100x84 preferred size and is shown; null hides the scroll pane
        // with a 0x44 size. validate() then lays out the left panel again with the new size.
        getGroupScrollPane().setViewportView(gp);
        if (gp != null) {
            getGroupScrollPane().setPreferredSize(new Dimension(100,84));
            getGroupScrollPane().setVisible(true);
        } else {
            getGroupScrollPane().setPreferredSize(new Dimension(0,44));
            getGroupScrollPane().setVisible(false);
        }
        getBodyLeftPanel().validate();
    }


    private JScrollPane getGroupScrollPane() {
        if (groupScrollPane==null) {
            groupScrollPane=new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return groupScrollPane;
    }

    private JPanel getGroupsPanel() {
        // The panel and its ButtonGroup are built once; because the radio button is the only
        // member of its group, clicking it again does not clear it.
        if (groupsPanel == null) {
            groupsPanel = new JPanel();
            ButtonGroup bg=new ButtonGroup();
            bg.add(getSelectRuleGroups());
            groupsPanel.setLayout(new ComponentLayout(100,100));
        }
        // Check boxes are recreated on every call, so the panel is emptied and refilled with the
        // radio button followed by one box per group; with no groups it returns null and the old
        // panel is left as it was.
        initGroupCheckBoxes();
        if (groupCheckBoxes != null) {
            groupsPanel.removeAll();
            groupsPanel.add(getSelectRuleGroups(), "rb:L=+0;T=+0");
            for (int i = 0; i < groupCheckBoxes.length; i++) {
                groupsPanel.add(groupCheckBoxes[i], "L=rb.L+15;T=B-2");
        }
            com.ibm.rb.tools.ComponentLayout.adjustPreferredSize(groupsPanel);
            return groupsPanel;
		} else {
			return null;
		}
    }


    private JRadioButton getSelectRuleGroups() {
        if (selectRuleGroups== null) {
            selectRuleGroups= new JRadioButton();
            selectRuleGroups.setText("Selected Groups");
            selectRuleGroups.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    changeSelectRuleGroups();
                }
            });
        }
        return selectRuleGroups;
    }

    private void initGroupCheckBoxes() {
        BusinessRuleEngine.Group[] groups = engine.getGroups();
        // No groups, or an empty array, leaves groupCheckBoxes null, which callers test before
        // use.
        if (groups == null || groups.length == 0) {
            groupCheckBoxes = null;
            return;
        }

        int len = 0;
        for (int i = 0; i < groups.length; i++) {
            // The first pass counts the groups to keep so the array has no empty slots; for
            // example ids "SPX" and "A" are skipped and "QA1" is kept. The second pass must use
            // the same condition or the array would be under- or overfilled.
            if ((groups[i].id.length() > 1)&&(!groups[i].id.substring(0,2).equals("SP"))) {
                len++;
            }
        }
        groupCheckBoxes = new JCheckBox[len];
        int j=0;
        for (int i = 0; i < groups.length; i++) {
            if ((groups[i].id.length() > 1)&&(!groups[i].id.substring(0,2).equals("SP"))) {
                groupCheckBoxes[j] = new JCheckBox(groups[i].name);
                // The group id is stored as the component name so getSelectedGroupIds can recover
                // it while the visible text stays the group name.
                groupCheckBoxes[j].setName(groups[i].id);
                groupCheckBoxes[j].setMargin(CHECK_BOX_INSETS);
			groupCheckBoxes[j].addItemListener(new java.awt.event.ItemListener() {
                    public void itemStateChanged(java.awt.event.ItemEvent e) {
                    changeGroupSelection(e);
				}
            });
                j++;
        }
	}
    }

    private RBJComboBox getSubRouteProductComboBox() {
        if (subRouteProductComboBox == null) {
            subRouteProductComboBox = new RBJComboBox(false);
            subRouteProductComboBox.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    Product p = (Product) getSubRouteProductComboBox().getSelectedRBObject();
                }
            });
        }
        return subRouteProductComboBox;
            }
                    
    private JButton getSubRouteProductSearchButton() {
        if (subRouteProductSearchButton == null) {
            subRouteProductSearchButton = new JButton();
            subRouteProductSearchButton.setMargin(new Insets(0, 2, 0, 2));
            subRouteProductSearchButton.setText("Search");
        }
        return subRouteProductSearchButton;
            }



    protected JPanel getBodyPanel() {
        if (bodyPanel == null) {
           
            bodyPanel = new JPanel();
            // The top panel spans the full width, and a horizontal split pane below it holds the
            // rule list panel on the left and the operation table on the right, filling the rest
            // of the body.
            bodyPanel.setLayout(new ComponentLayout(100,100));
            bodyPanel.add(getBodyTopPanel(), "top:L=+0;T=+0;R=1.0");
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getBodyLeftPanel(), getOperationTable());
            bodyPanel.add(split, "split:L=+0;T=top.B+4;R=1.0;B=1.0");

            com.ibm.rb.tools.ComponentLayout.adjustPreferredSize(bodyPanel);
        }
        return bodyPanel;
	}



    private JPanel getBodyTopPanel() {
        if (bodyTopPanel == null) {
            bodyTopPanel = new JPanel();
            bodyTopPanel.setLayout(new ComponentLayout(100,50));
            // Constraint strings refer to other components by the name before the colon (title1,
            // mpd, search, prod, rfc, vsep, only, vsep2, html), so renaming one of those names
            // means updating every constraint that refers to it.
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
            com.ibm.rb.tools.ComponentLayout.adjustPreferredSize(bodyTopPanel);
	}
        return bodyTopPanel;
	}




    private JPanel getBodyLeftPanel() {
        if (bodyLeftPanel == null) {
            bodyLeftPanel = new JPanel();
            bodyLeftPanel.setLayout(new ComponentLayout(230,100));
            // The rule list scroll pane sits under the group scroll pane, so its top edge moves
            // whenever installGroupPane changes the group pane's size or hides it.
            bodyLeftPanel.add(createTitleLabel("Business Rules"), "title:L=+2;T=+2;R=1.0-2");
            bodyLeftPanel.add(getSelectAllButton(), "all:L=title.L;T=title.B+2;R=none.R");
            bodyLeftPanel.add(getSelectNoneButton(), "none:L=all.L;T=all.B+2");
            bodyLeftPanel.add(getGroupScrollPane(), "group:L=all.R+4;T=all.T;R=1.0-2");
            JScrollPane scroll = new JScrollPane(getRuleJList(),
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            bodyLeftPanel.add(scroll, "rules:L=title.L;T=group.B+4;R=1.0-2;B=1.0-2");
	}
        return bodyLeftPanel;
	}


    private JButton getSelectAllButton() {
        if (selectAllButton == null) {
            selectAllButton = new JButton();
            selectAllButton.setText("Select All");
            selectAllButton.setMargin(new Insets(0, 2, 0, 2));
            selectAllButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSelectAll();
                    }
            });
	}
        return selectAllButton;
        }
 
   
    private JButton getSelectNoneButton() {
        if (selectNoneButton == null) {
            selectNoneButton = new JButton();
            selectNoneButton.setText("Select None");
            selectNoneButton.setMargin(new Insets(0, 2, 0, 2));
            selectNoneButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSelectNone();
                }
            });
	}
        return selectNoneButton;
	}
    }
