/*
 * Builds a task panel where the user picks a Module, then lines up its operations against the
 * module with the same identifier in the mirror model. The resulting pairs fill a
 * ModuleComparisonTable. Components are created lazily by getters, and the selection panel must
 * exist before any check box is created, because createCheckBox adds to it. Each check box shows
 * or hides a group of compare columns and then recomputes row heights. Choosing another module
 * clears the table until the comparison is shown again.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.tools.ComponentLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class ModuleComparisonTaskPanel extends RBTaskPanel {
    
    
    private static final String TASK_TITLE = "Module Comparison SM-MM";

    private JPanel jPanelBody = null;
    private ModuleComparisonTable reportItemTable = null;

    private JPanel jPanelSelect = null;
    private JPanel jPanelButtons = null;
    private JButton jButtonCloseTask = null;
    /**
     * Binds the module combo box and search button to Module objects of the main model; released
     * in release().
     */
    private RBObjectSingleSelectionHelper moduleSelectionHelper;
    private RBJComboBox  moduleRBJComboBox = null;
    private JButton moduleSearchButton;
    private JButton showButton;
    private JLabel moduleLabel = null;

    private JCheckBox reworkCheckBox = null;
    private JCheckBox queueTimeCheckBox = null;
    private JCheckBox lagTimeCheckBox = null;
    private JCheckBox branchCheckBox = null;
    private JCheckBox scriptsCheckBox = null;
    private JCheckBox mandatoryCheckBox = null;

    private ItemListener checkBoxItemListener = null;
    
    private static final Color COLOR_TITLE_FOREGND = new Color(255, 255, 245);
    private static final Color COLOR_TITLE_BACKGND = new Color(130, 180, 230);
    
    public ModuleComparisonTaskPanel() {
        super();
        initialize();
    }

    protected void closeTask(){
        closeTaskPanel();
    }
    
    /**
     * The selection helper is released first, then the rest of the panel via the superclass.
     */
    public void release() {
        if(moduleSelectionHelper != null) moduleSelectionHelper.release();
        super.release();
    }

    protected String getTaskTitle() {
        return TASK_TITLE;
    }

    protected JPanel getBodyPanel() {
        if (jPanelBody == null) {
            jPanelBody = new JPanel();
            jPanelBody.setLayout(new BorderLayout());
            jPanelBody.add(getSelectPanel(), BorderLayout.NORTH);
            jPanelBody.add(getReportItemTable(), BorderLayout.CENTER);
        }
        return jPanelBody;
    }
    
    private ModuleComparisonTable getReportItemTable() {
        if(reportItemTable == null) {
            // The table's possible columns come from the ModuleOperationPair aspect list.
            reportItemTable = new ModuleComparisonTable(ModuleOperationPair.getAspectList());
            reportItemTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        return reportItemTable;
    }

    private JPanel getSelectPanel() {
        if(jPanelSelect == null) {
            jPanelSelect = new JPanel();
            // The combo box and search button come from their lazy getters, so the helper and the
            // layout below refer to the same instances.
            moduleSelectionHelper = new RBObjectSingleSelectionHelper(this, RBSystem.getRBModel(), 
                    Module.CLASS_TYPE,
                    null,
                    getModuleRBJComboBox(),
                    getModuleSearchButton());
            // The text before a colon in each constraint names the component, so later constraints
            // can refer to it, e.g. "lab2" starts right of "search".
            jPanelSelect.setLayout(new ComponentLayout(200, 130));
            JLabel lab = createTitleLabel("Module Process Definition", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
            jPanelSelect.add(lab, "lab:L=+0;T=+0;R=search.R");
            jPanelSelect.add(getModuleRBJComboBox(),      "module:L=+60;T=lab.B+2;R=search.L-2");
            jPanelSelect.add(getModuleLabel(),"R=L-2;T=T;B=B");
            jPanelSelect.add(getModuleSearchButton(),               "search:R=0.5;T=module.T;B=module.B");
            jPanelSelect.add(getShowButton(),                   "show:T=module.B+2;R=search.R");
            
            lab = createTitleLabel("Compare Keys", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);            
            jPanelSelect.add(lab,  "lab2:L=search.R+2;T=+0;R=1.0");

            // The last argument becomes the box's name, which adjustTableColumns uses to choose
            // the columns the box controls.
            reworkCheckBox = createCheckBox("Rework", "rework:L=lab2.L;T=lab2.B+2", "Rework");
            queueTimeCheckBox = createCheckBox("Queue Time", "queue:L=lab2.L;T=rework.B", "QueueTime");
            lagTimeCheckBox = createCheckBox("Lag Time", "lag:L=lab2.L;T=queue.B", "LagTime");

            branchCheckBox = createCheckBox("Branches", "branch:L=queue.R+5;T=lab2.B+2", "Branch");
            scriptsCheckBox = createCheckBox("Scripts", "scripts:L=branch.L;T=branch.b", "Scripts");
            mandatoryCheckBox = createCheckBox("Mandatory Flag", "mand:L=branch.L;T=scripts.B", "Mand");
            
            ComponentLayout.adjustPreferredSize(jPanelSelect);
        }
        return jPanelSelect;
     
    }
    
    private JButton getModuleSearchButton() {
        if(moduleSearchButton == null) {
            moduleSearchButton = new JButton();
            moduleSearchButton.setText("Search...");
            moduleSearchButton.setMargin(new Insets(2,2,2,2));
        }
        return moduleSearchButton;
    }

    private JLabel getModuleLabel() {
        if(moduleLabel == null) {
            moduleLabel = new JLabel();
            moduleLabel.setText("Module ID:");
        }
        return moduleLabel;
    }
    protected JPanel getButtonsPanel() {
        return getJPanelButtons();
    }
    
    /**
     * The single close button sits in column 5 with full horizontal weight and east anchoring,
     * pushing it to the right edge.
     */
    private JPanel getJPanelButtons() {
        if(jPanelButtons == null) {
            jPanelButtons = new JPanel();
            GridBagConstraints buttonConstraints = new GridBagConstraints();
            buttonConstraints.insets = new java.awt.Insets(5, 0, 5, 10);
            buttonConstraints.gridy = 0;
            buttonConstraints.gridx = 5;
            buttonConstraints.anchor = GridBagConstraints.EAST;
            buttonConstraints.weightx = 1.0;
            buttonConstraints.gridheight = 1;
              jPanelButtons.setLayout(new GridBagLayout());
            jPanelButtons.add(getJButtonCloseTask(), buttonConstraints);
            jPanelButtons.setSize(625, 36);
        }
        return jPanelButtons;
    }

    private RBJComboBox getModuleRBJComboBox() {
        if(moduleRBJComboBox == null) {
            moduleRBJComboBox = new RBJComboBox();
            // Any selection change empties the table, so pairs from the previous module are never
            // shown under a new selection.
            moduleRBJComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    getReportItemTable().clearData();
                }
            });

        }
        return moduleRBJComboBox;
    }

    private JButton getShowButton() {
        if(showButton == null) {
            showButton = new JButton();
            showButton.setText("Show Comparison");
            showButton.setMargin(new Insets(0,2,0,2));
            showButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    generateModuleComparison();
                }
            });

        }
        return showButton;
    }

    /**
     * All check boxes share one listener, created on first use. jPanelSelect must already be
     * assigned, which holds because only getSelectPanel calls this after creating it.
     */
    private JCheckBox createCheckBox(String title, String constraint, String name){
        if(checkBoxItemListener == null){
            checkBoxItemListener = new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    JCheckBox cb = (JCheckBox)e.getItemSelectable();
                    adjustTableColumns(cb);
                }
            };
        }
        JCheckBox checkBox = new JCheckBox(title);
        // Selection is set before the listener is attached, so building the panel fires no column
        // changes.
        checkBox.setSelected(true);
        checkBox.addItemListener(checkBoxItemListener);
        checkBox.setName(name);
        jPanelSelect.add(checkBox, constraint);
        return checkBox;
    }

    private JButton getJButtonCloseTask() {
        if (jButtonCloseTask == null) {
            jButtonCloseTask = new JButton();
            jButtonCloseTask.setText("Close Task");
            jButtonCloseTask.setPreferredSize(new Dimension(100, 24));
            jButtonCloseTask.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    closeTask();
                }
            });
        }
        return jButtonCloseTask;
    }

    /**
     * A box named N controls the mirror column N+"MM" and the plain column N. "Scripts" maps to
     * Pre1MM/PostMM and Pre1/Post, and "Rework" to ReworkMM/ReworkCountMM and Rework/ReworkCount.
     * E.g. "LagTime" gives LagTimeMM and LagTime.
     */
    private void adjustTableColumns(JCheckBox cb){
        String names[], deflts[];
        
        String cbName = cb.getName();
        if(cbName.equals("Scripts")){
            names = new String[]{"Pre1MM", "PostMM"};
            deflts = new String[]{"Pre1", "Post"};
        }else if(cbName.equals("Rework")){
            names = new String[]{"ReworkMM", "ReworkCountMM"};
            deflts = new String[]{"Rework", "ReworkCount"};
        }else{
            names = new String[]{cbName+"MM"};
            deflts = new String[]{cbName};
        }
        if(cb.isSelected()){
            // Mirror columns go to positions counted from PD's index minus one. E.g. with PD at
            // index 4, ReworkMM goes to 3 and ReworkCountMM to 4. Plain columns are then appended
            // at the end, skipping any already present.
            int index = getReportItemTable().getTableColumnIndex("PD");
            for(int i = 0; i < names.length; i++){
                getReportItemTable().addColumn(i+index-1, names[i]);
            }
            for(int i = 0; i < deflts.length; i++){
                getReportItemTable().appendColumn(deflts[i]);
            }
        }else{
            // Both arrays are walked with one index; this works because each branch above builds
            // names and deflts of equal length.
            for(int i = 0; i < names.length; i++){
                getReportItemTable().removeColumn(names[i]);
                getReportItemTable().removeColumn(deflts[i]);
            }
        }
        // Removing or adding matrix columns changes how many lines each row needs.
        try{
            getReportItemTable().adjustRowHeights();
        }catch(Exception x){
            handleException(x, "Error adjusting row high");
        }
    }
    
    /**
     * Without a selected module, only a warning is shown and the table is left unchanged.
     */
    private void generateModuleComparison(){
        Module module = (Module)getModuleRBJComboBox().getSelectedRBObject();
        if(module == null){
            showWarningDialog("Please select a Module");
            return;
        }
        try {
            // The mirror copy is found by the selected module's identifier; when none exists, the
            // mirror list stays empty and the main operations are compared against nothing.
            Module moduleMirr = (Module)RBSystem.getMirrorRBModel().querySingleObject(Module.CLASS_TYPE, module.getIdentifier());
            
            ModProcessDefinition oper[] = module.getOperations();
            ArrayList list = new ArrayList();
            ArrayList listMirr = new ArrayList();
            for(int i = 0; i < oper.length; i++){
                list.add(oper[i]);
            }
            if(moduleMirr != null){
                ModProcessDefinition operMirr[] = moduleMirr.getOperations();
                for(int i = 0; i < operMirr.length; i++){
                    listMirr.add(operMirr[i]);
                }
            }
            // Main operations are the left list and mirror operations the right list, ordered by
            // operation number through OperComparator.
            ListComparison lc = new ListComparison(list, 0, listMirr, new OperComparator());
            ListComparison.Pair pair[] = lc.compareFlow();
            ArrayList listPairs = new ArrayList();
            // Each pair's left and right sides become one table row.
            for(int i = 0; i < pair.length; i++){
                ModuleOperationPair operPair = 
                    new ModuleOperationPair((ModProcessDefinition)pair[i].left, (ModProcessDefinition)pair[i].right);
                listPairs.add(operPair);
            }
            // Heights are recomputed after setData, because the lines a row needs depend on its
            // pair's values.
            getReportItemTable().setData(listPairs);
            getReportItemTable().adjustRowHeights();
        } catch (Exception e) {
            handleException(e, "Error during report generation");
        }  
    }
    
    /**
     * Orders operations by the natural ordering of their operation numbers.
     */
    private static class OperComparator implements Comparator{
        public int compare(Object o1, Object o2) {
            ModProcessDefinition m1 = (ModProcessDefinition)o1;
            ModProcessDefinition m2 = (ModProcessDefinition)o2;
            return m1.getOperationNumber().compareTo(m2.getOperationNumber());
        }
    }
    
}
