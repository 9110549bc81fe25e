/*
 * Lets a user search for released logical recipes and loads every recipe parameter of the results
 * into a table. The visible rows are narrowed by the recipes picked in the left list and by an
 * optional filter on parameter name, recipe or equipment. doLRSearch opens the search dialog; a
 * monitored task then builds one LRParmRow per parameter and, once it finishes, fills the recipe
 * list, the table and the value lists of three filters before selecting all recipes. Every change
 * of recipe selection, filter type or filter value installs a new MasterSelector on the table
 * model. Each filter keeps its own list model and chosen indices, so switching back restores
 * earlier picks.
 */
package com.ibm.rb.client.tasks.lrParm;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.RecipeParameterData;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.Selector;
import com.ibm.siview.sm.SMException;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ViewLogicalRecipeParameters extends RBTaskPanel
{
    private JPanel bodyPanel;
    private RBJList lrRBJList;
    private RBSearchResult lrSearchResult = null;
    private JPanel bodyLeftPanel;
    private JPanel bodyLeftTopPanel;
    private JButton selectLRButton;
    private JButton selectAllButton;
    private JButton selectNoneButton;
    private JPanel bodyLeftBotPanel;
    private JComboBox filterSelectComboBox;
    private JList filterList;
    private Filter allFilter;
    private Filter parameterFilter;
    private Filter recipeFilter;
    private Filter equipmentFilter;
    private LRParmTable lrParmTable;

    /**
     * Base for the four choices in the filter combo box, whose label comes from toString. Chosen
     * indices are stored with a lazily built set of the chosen strings. The setup flag marks when
     * the filter list is being reprogrammed, so that selection events caused by this are ignored.
     */
    private abstract static class Filter implements Selector
    {
        DefaultListModel listModel;
        String name;
        int[] selectedIndices = null;
        HashSet selections = null;
        boolean setup = false;

        Filter(String name)
        {
            this.listModel = new DefaultListModel();
            this.name = name;
        }

        public String toString()
        {
            return name;
        }

        /**
         * Values are sorted before loading, and old picks are cleared because their indices would
         * now point at other values. For example, {"B","A"} loads as A at 0 and B at 1 with
         * nothing selected.
         */
        void setListModel(Collection c)
        {
            ArrayList list = new ArrayList(c);
            Collections.sort(list);
            listModel.removeAllElements();
            for (Iterator iter = list.iterator(); iter.hasNext(); )
                listModel.addElement(iter.next());
            setSelectedIndices(null);
        }

        /**
         * Replacing the indices drops the cached string set, so getSelections rebuilds it from the
         * new indices on next use.
         */
        void setSelectedIndices(int[] indices)
        {
            this.selectedIndices = indices;
            this.selections = null;
        }

        int[] getSelectedIndices()
        {
            return this.selectedIndices != null
                ? this.selectedIndices
                : new int[0];
        }

        /**
         * The set is built from the list model on demand. With no indices it stays empty, so a
         * value filter with nothing chosen accepts no row. For example, indices {0,2} over [A,B,C]
         * give {A,C}.
         */
        HashSet getSelections()
        {
            if (selections == null)
            {
                selections = new HashSet();
                if (selectedIndices != null)
                    for (int i = 0; i < selectedIndices.length; ++i)
                        selections.add((String) listModel.get(selectedIndices[i]));
            }
            return selections;
        }

        boolean isSelected(String s)
        {
            return getSelections().contains(s);
        }
    }

    /**
     * Copies the identifiers of the logical recipes selected at construction time, so a fresh
     * instance is needed after each selection change; setTableSelector creates one on every call.
     * A row passes only when its recipe is in that copy and the wrapped filter also selects it.
     */
    private class MasterSelector implements Selector
    {
        HashSet lrSet;
        Filter filter;

        MasterSelector(Filter f)
        {
            this.filter = f;
            lrSet = new HashSet();
            for (Iterator iter = getLogicalRecipeList().getSelectedRBObjectsAsList().iterator(); iter.hasNext(); )
                lrSet.add(((LogicalRecipe) iter.next()).getIdentifier());
        }

        public boolean selects(Object o)
        {
            LRParmRow row = (LRParmRow) o;
            if (lrSet.contains(row.getLogicalRecipeID()) && filter.selects(row))
                return true;
            else
                return false;
        }
    }

    /**
     * Table over the LRParmRow aspect list that allows several disjoint row selections and reports
     * "lrparm" as its format prefix.
     */
    class LRParmTable extends TablePanel
    {
        LRParmTable()
        {
            super(LRParmRow.getAspectList());
        }

        public String getFormatPrefix()
        {
            return "lrparm";
        }

        protected int defaultSelectionMode()
        {
            return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
        }
    }

    /**
     * initFilters must run first, because getFilterSelectComboBox and getFilterList read the
     * filter fields when they create their components.
     */
    public ViewLogicalRecipeParameters()
    {
        initFilters();
        initialize();
    }

    public RouteBuildModel getRouteBuildModel()
    {
        return RBSystem.getRBModel();
    }

    protected String getTaskTitle()
    {
        return "View Logical Recipe Parameters";
    }

    private void configure()
    {
    }

    /**
     * The Show All filter accepts every row. The other three each test one column of the row
     * against the strings chosen in the filter list.
     */
    private void initFilters()
    {
        allFilter = new Filter("Show All")
        {
            public boolean selects(Object o)
            {
                return true;
            }
        };

        parameterFilter = new Filter("By Parameter")
        {
            public boolean selects(Object o)
            {
                return isSelected(((LRParmRow) o).getName());
            }
        };

        recipeFilter = new Filter("By Recipe")
        {
            public boolean selects(Object o)
            {
                return isSelected(((LRParmRow) o).getRecipeID());
            }
        };

        equipmentFilter = new Filter("By Equipment")
        {
            public boolean selects(Object o)
            {
                return isSelected(((LRParmRow) o).getEquipmentID());
            }
        };
    }

    /**
     * Selecting the full range fires the recipe list's selection listener, which installs a new
     * table selector covering every recipe.
     */
    public void doLRSelectAll()
    {
        int n = getLogicalRecipeList().getListSize();
        getLogicalRecipeList().setSelectionInterval(0, n - 1);
    }

    public void doLRSelectNone()
    {
        getLogicalRecipeList().clearSelection();
    }

    /**
     * The search is restricted to the setup state "Released", and the previous result is handed to
     * the dialog. On a null result nothing changes. Otherwise the rows are loaded in a monitored
     * task: runTask builds them and postRunTask updates the UI.
     */
    public void doLRSearch()
    {
        RBFixedCriteria fc = new RBFixedCriteria();
        fc.setSetupStates(new String[] { "Released" });
        RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(), CommonSearchPanel.CONF_LOGICAL_RECIPE, lrSearchResult, false, fc);
        if (sr == null)
            return;

        lrSearchResult = sr;
        MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Loading Selected Logical Recipes", this)
        {
            LogicalRecipeList lrList = null;
            List prmList = null;

            // buildLRParmRowList returns null when the monitor was cancelled, so prmList is only
            // usable when the task was not cancelled.
            protected void runTask() throws Throwable
            {
                lrList = (LogicalRecipeList) lrSearchResult.getResults();
                prmList = buildLRParmRowList(lrList, getTaskMonitor());
            }
                
            protected void postRunTask() throws Throwable
            {
                // The table data and filter values are set before all recipes are selected, so the
                // selection event that follows builds its selector against the new rows. A
                // cancelled or failed load leaves the previous UI state untouched.
                if (lrList != null && !isCancelled())
                {
                    lrRBJList.setRBObjectList(lrList);
                    getLRParmTable().setData(prmList);
                    fillFilters(prmList);
                    doLRSelectAll();
                }
                configure();
            }
        };
        task.dispatch();
    }

    /**
     * The setup flag stays true while the list model and selection are swapped. Without it,
     * setModel clears the list selection, changeFilterListSelection stores those empty indices
     * into the newly chosen filter, and its earlier picks are lost before setSelectedIndices can
     * restore them. The finally block resets the flag even if a step throws.
     */
    public void changeFilterType()
    {
        Filter f = getSelectedFilter();
        if (f != null)
        {
            f.setup = true;
            try
            {
                getFilterList().setModel(f.listModel);
                getFilterList().setSelectedIndices(f.getSelectedIndices());
                setTableSelector(f);
            }
            finally
            {
                f.setup = false;
            }
        }
    }

    private void changeLogicalRecipeSelection()
    {
        setTableSelector(getSelectedFilter());
    }

    /**
     * Records the user's picks in the current filter and refreshes the table; events raised during
     * changeFilterType are skipped by the setup check.
     */
    private void changeFilterListSelection()
    {
        Filter f = getSelectedFilter();
        if (f != null && !f.setup)
        {
            f.setSelectedIndices(getFilterList().getSelectedIndices());
            setTableSelector(f);
        }
    }

    private Filter getSelectedFilter()
    {
        return (Filter) getFilterSelectComboBox().getSelectedItem();
    }

    /**
     * A new MasterSelector is built each time so it captures the recipe selection as it is right
     * now.
     */
    private void setTableSelector(Filter f)
    {
        getLRParmTable().getTableModel().setFilter(new MasterSelector(f));
    }

    /**
     * Progress is reported as i of n for each recipe before its rows are added. On cancel the loop
     * stops and null is returned, discarding the partial list. Each row shares its recipe's data
     * array with its own index, so two recipes holding 3 and 2 parameters give 5 rows.
     */
    private List buildLRParmRowList(LogicalRecipeList lrList, TaskMonitor tm) throws SMException
    {
        ArrayList list = new ArrayList();
        int n = lrList.getLogicalRecipeCount();
        for (int i = 0; i < n; ++i)
        {
            LogicalRecipe lr = lrList.getLogicalRecipe(i);
            RecipeParameterData[] data = lr.getRecipeParameterDataArray();
            tm.taskRunning(i, n);
            tm.taskMessage(lr.getIdentifier());
            if (tm.isCancelled())
                break;

            for (int j = 0; j < data.length; ++j)
                list.add(new LRParmRow(getRouteBuildModel(), lr, data, j));
        }
        return tm.isCancelled() ? null : list;
    }

    /**
     * Hash sets keep each distinct parameter name, recipe ID and equipment ID (including
     * "<default>") once, and setListModel then sorts them and clears earlier picks. The Show All
     * filter's model is never filled.
     */
    private void fillFilters(List prmList)
    {
        HashSet prmSet = new HashSet();
        HashSet recSet = new HashSet();
        HashSet eqpSet = new HashSet();
        for (Iterator iter = prmList.iterator(); iter.hasNext(); )
        {
            LRParmRow pr = (LRParmRow) iter.next();
            prmSet.add(pr.getName());
            recSet.add(pr.getRecipeID());
            eqpSet.add(pr.getEquipmentID());
        }
        parameterFilter.setListModel(prmSet);
        recipeFilter.setListModel(recSet);
        equipmentFilter.setListModel(eqpSet);
    }

    /**
     * Built once on first call, with the recipe and filter column on the left of a horizontal
     * split and the parameter table on the right.
     */
    protected JPanel getBodyPanel()
    {
        if (bodyPanel == null)
        {
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(550, 300));

            JSplitPane split = new JSplitPane(
                JSplitPane.HORIZONTAL_SPLIT,
                getBodyLeftPanel(),
                getLRParmTable()
            );

            bodyPanel.add(split, "L=+0;T=+0;R=1.0;B=1.0");
        }
        return bodyPanel;
    }

    private JPanel getBodyLeftPanel()
    {
        if (bodyLeftPanel == null)
        {
            bodyLeftPanel = new JPanel();
            bodyLeftPanel.setLayout(new ComponentLayout(200, 100));

            JSplitPane split = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT,
                getBodyLeftTopPanel(),
                getBodyLeftBotPanel()
            );

            bodyLeftPanel.add(split, "L=+0;T=+0;B=1.0;R=1.0");
            ComponentLayout.adjustPreferredSize(bodyLeftPanel);
            bodyLeftPanel.setMinimumSize(new Dimension(80, 100));
        }
        return bodyLeftPanel;
    }

    private JPanel getBodyLeftTopPanel()
    {
        if (bodyLeftTopPanel == null)
        {
            bodyLeftTopPanel = new JPanel();
            bodyLeftTopPanel.setLayout(new ComponentLayout(200, 200));
            bodyLeftTopPanel.add(createTitleLabel("Working Logical Recipes"), "lrLab:L=+2;T=+2;R=-2");
            bodyLeftTopPanel.add(getSelectLRButton(), "lrSel:L=lrLab.L;T=lrLab.B+4");
            bodyLeftTopPanel.add(getSelectNoneButton(), "none:T=lrSel.T;B=lrSel.B;R=-4");
            bodyLeftTopPanel.add(getSelectAllButton(), "all:T=lrSel.T;B=lrSel.B;R=none.L-2");
            JScrollPane scroll = new JScrollPane(
                getLogicalRecipeList(),
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
            );
            bodyLeftTopPanel.add(scroll, "lrList:L=lrLab.L;T=lrSel.B+2;R=-2;B=-2");
            ComponentLayout.adjustPreferredSize(bodyLeftTopPanel);
            bodyLeftTopPanel.setMinimumSize(new Dimension(80, 80));
        }
        return bodyLeftTopPanel;
    }

    private JPanel getBodyLeftBotPanel()
    {
        if (bodyLeftBotPanel == null)
        {
            bodyLeftBotPanel = new JPanel();
            bodyLeftBotPanel.setLayout(new ComponentLayout(100, 100));
            bodyLeftBotPanel.add(createTitleLabel("Filter View"), "title:L=+2;T=+2;R=-2");
            bodyLeftBotPanel.add(getFilterSelectComboBox(), "filterCB:T=title.B+2;L=title.L;R=-2");
            JScrollPane scroll = new JScrollPane(
                getFilterList(),
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
            );
            bodyLeftBotPanel.add(scroll, "filterList:L=title.L;T=filterCB.B+4;B=-2;R=-2");
            ComponentLayout.adjustPreferredSize(bodyLeftBotPanel);
        }
        return bodyLeftBotPanel;
    }

    private JButton getSelectLRButton()
    {
        if (selectLRButton == null)
        {
            selectLRButton = new JButton();
            selectLRButton.setText("Search...");
            selectLRButton.setMargin(BUTTON_INSETS);
            selectLRButton.setToolTipText("Select Working Logical Recipes");
            selectLRButton.addActionListener(createMethodCall("doLRSearch"));
        }
        return selectLRButton;
    }

    private JButton getSelectAllButton()
    {
        if (selectAllButton == null)
        {
            selectAllButton = new JButton();
            selectAllButton.setText("All");
            selectAllButton.setMargin(BUTTON_INSETS);
            selectAllButton.setToolTipText("Select All Logical Recipes");
            selectAllButton.addActionListener(createMethodCall("doLRSelectAll"));
        }
        return selectAllButton;
    }

    private JButton getSelectNoneButton()
    {
        if (selectNoneButton == null)
        {
            selectNoneButton = new JButton();
            selectNoneButton.setText("None");
            selectNoneButton.setMargin(BUTTON_INSETS);
            selectNoneButton.setToolTipText("Unselect All Logical Recipes");
            selectNoneButton.addActionListener(createMethodCall("doLRSelectNone"));
        }
        return selectNoneButton;
    }

    /**
     * Adjusting events are ignored, so a drag selection rebuilds the table selector once, when the
     * drag ends.
     */
    private RBJList getLogicalRecipeList()
    {
        if (lrRBJList == null)
        {
            lrRBJList = new RBJList();
            lrRBJList.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (!e.getValueIsAdjusting())
                        changeLogicalRecipeSelection();
                }
            });
        }
        return lrRBJList;
    }

    private LRParmTable getLRParmTable()
    {
        if (lrParmTable == null)
            lrParmTable = new LRParmTable();
        return lrParmTable;
    }

    /**
     * The combo lists the four filters in this order, with Show All first and selected by default.
     * Its item listener names changeFilterType as a string, so renaming that method means changing
     * this string too.
     */
    private JComboBox getFilterSelectComboBox()
    {
        if (filterSelectComboBox == null)
        {
            filterSelectComboBox = new JComboBox(new Filter[] { allFilter, parameterFilter, recipeFilter, equipmentFilter });
            filterSelectComboBox.setEditable(false);
            filterSelectComboBox.addItemListener(createMethodCall("changeFilterType"));
        }
        return filterSelectComboBox;
    }

    /**
     * The list starts on Show All's list model, which is never filled, matching the default combo
     * choice.
     */
    private JList getFilterList()
    {
        if (filterList == null)
        {
            filterList = new JList(allFilter.listModel);
            filterList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            filterList.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (!e.getValueIsAdjusting())
                        changeFilterListSelection();
                }
            });
        }
        return filterList;
    }
}
