/*
 * Task panel where a user picks a source (SM or the production mirror) and an object type, runs a
 * search dialog, and browses the results as a tree beside detail tabs. Each type entry remembers
 * its last search result separately for each source. Switching the type or the source therefore
 * reinstalls the remembered result, or clears the tree, without searching again. Selecting a tree
 * node or switching tabs pushes the selected object into the visible tab. Swing parts are created
 * lazily by their getters and wired to listeners, and getBodyPanel assembles them and selects SM.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.html.HtmlVelocityPanel;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.RBObjectView;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.Carrier;
import com.ibm.rb.model.CarrierCategory;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.User;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.xml.RBObjectXMLView;
import com.ibm.siview.sm.SMException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ViewObjectsTaskPanel extends RBTaskPanel {

    private JPanel bodyPanel;
    
    private RouteTreeViewPanel routeTreeViewPanel = null;
    private JTabbedPane viewsTabbedPane = null;
    private RBObjectTextView textView = null;
    private HtmlVelocityPanel htmlVelocityPanel = null;
    private JSplitPane objectsSplitPane = null;
    private RBObjectXMLView xmlObjectView = null;
    private JPanel sourcePanel = null;
    private JRadioButton smRadioButton = null;
    private JRadioButton mirrorRadioButton = null;
    private ButtonGroup sourceGroup;
    private JButton searchButton = null;
    private JComboBox objectTypeComboBox = null;

    /**
     * One combo-box entry: it pairs a class type with its search configuration and keeps the last
     * search result for SM and for mirror in separate fields.
     */
    private class ObjectType {
        ClassType classType;
        CommonSearchPanel.Configuration configuration;
        RBSearchResult smSearchResults = null;
        RBSearchResult mirrorSearchResults = null;
        ObjectType(ClassType ct, CommonSearchPanel.Configuration c) {
            classType = ct;
            configuration = c;
        }
        CommonSearchPanel.Configuration getConfiguration() {
            return configuration;
        }
        /**
         * Opens the search dialog seeded with the previous result for the current source, and
         * stores any non-null result for that source, even an empty one. It returns true only when
         * the result holds at least one item, so the caller refreshes the tree only in that case.
         * When the configuration is null, a warning is shown and it returns false.
         */
        boolean doSearch(){
            RBSearchResult sr = null;
            CommonSearchPanel.Configuration conf = getConfiguration();
            if( conf != null ) {
                sr = CommonSearchPanel.startDialog(getParentWindow(),
                                                   getRouteBuildModel(), 
                                                   conf,
                                                   isMirrorSelected() ? mirrorSearchResults : smSearchResults,
                                                   false, 
                                                   null);
            } else {
                showWarningDialog("Unknown type of object to serach!!");
            }
            if( sr != null ) {
                if( isMirrorSelected() ) {
                    mirrorSearchResults = sr;
                } else {
                    smSearchResults = sr;
                }
            }
            if( sr == null || sr.getResults().isEmpty() ) {
                return false;
            } else {
                return true;
            }
        }
        /**
         * Shows the remembered result for the current source, or clears the tree when that source
         * has no result yet, so results from the other source are never shown under this one.
         */
        void installResults() throws SMException {
            RBSearchResult sr = isMirrorSelected() ? mirrorSearchResults : smSearchResults;
            if( sr != null ) {
                getRouteTreeViewPanel().setTreeRoot(sr.getResults(), null);
            } else {
                getRouteTreeViewPanel().clearTree();
            }
        }
        /**
         * This text is what the combo box displays: the configuration's class display name, or the
         * entry's own class type when there is no configuration.
         */
        public String toString() {
            CommonSearchPanel.Configuration c = getConfiguration();
            return c != null ? c.classType.displayName : classType.displayName;
        }
    }
    /**
     * The array order is the item order in the combo box, and the first entry, main process
     * definitions, becomes the initial selection because a JComboBox selects the first item added.
     */
    private ObjectType[] objectTypeArray = {
        new ObjectType(MainProcessDefinition.CLASS_TYPE, CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION),
        new ObjectType(Module.CLASS_TYPE, CommonSearchPanel.CONF_MODULE),
        new ObjectType(ProcessDefinition.CLASS_TYPE, CommonSearchPanel.CONF_PROCESS_DEFINITION),
        new ObjectType(Product.CLASS_TYPE, CommonSearchPanel.CONF_PRODUCT),
        new ObjectType(ProductGroup.CLASS_TYPE, CommonSearchPanel.CONF_PRODUCT_GROUP),
        new ObjectType(Technology.CLASS_TYPE, CommonSearchPanel.CONF_TECHNOLOGY),
        new ObjectType(LogicalRecipe.CLASS_TYPE, CommonSearchPanel.CONF_LOGICAL_RECIPE),
        new ObjectType(Recipe.CLASS_TYPE, CommonSearchPanel.CONF_EQUIPMENT_RECIPE),
        new ObjectType(Equipment.CLASS_TYPE, CommonSearchPanel.CONF_EQUIPMENT),
        new ObjectType(DCDefinition.CLASS_TYPE, CommonSearchPanel.CONF_DC_DEFINITION),
        new ObjectType(DeltaDCDefinition.CLASS_TYPE, CommonSearchPanel.CONF_DELTA_DC_DEFINITION),
        new ObjectType(DCSpecification.CLASS_TYPE, CommonSearchPanel.CONF_DC_SPECIFICATION),
        new ObjectType(User.CLASS_TYPE, CommonSearchPanel.CONF_USER),
        new ObjectType(Reticle.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE),
        new ObjectType(ReticleSet.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE_SET),
        new ObjectType(ReticleGroup.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE_GROUP),
        new ObjectType(Carrier.CLASS_TYPE, CommonSearchPanel.CONF_CARRIER),
        new ObjectType(CarrierCategory.CLASS_TYPE, CommonSearchPanel.CONF_CARRIER_CATEGORY)
    };
    
    public ViewObjectsTaskPanel() {
        initialize();
    }
    
    protected String getTaskTitle() {
        return "View SM Objects";
    }
    
    /**
     * Any Throwable from the search or from filling the tree is reported through handleException
     * instead of reaching the Swing event thread.
     */
    private void doSearch(){
        try{
            ObjectType ot = getSelectedObjectType();
            if( ot != null && ot.doSearch() ) {
                ot.installResults();
            }
        } catch( Throwable e) {
            handleException(e, "Error showing search results");
        }
    }
    
    /**
     * Runs on type changes and source changes. It only reinstalls remembered results and never
     * opens a search.
     */
    private void changeObjectType(){
        try{
            ObjectType ot = getSelectedObjectType();
            if( ot != null ) {
                ot.installResults();
            }
        } catch( Throwable e) {
            handleException(e, "Error showing search results");
        }
    }
    
    /**
     * Events with no selected element are ignored. Every tab added in getViewsTabbedPane must be
     * an RBObjectView; otherwise the cast throws and the error is reported.
     */
    private void changedTreeSelection(){
        RBObject rbo = getRouteTreeViewPanel().getSelectedElement();
        if( rbo == null ) {
            return;
        }
        try{
            ((RBObjectView)getViewsTabbedPane().getSelectedComponent()).setViewedRBObject(rbo);
        } catch( Throwable e ) {
            handleException(e, "An error occurred fetching object details.");
        }
    }
    
    /**
     * Both radio buttons report their own select and deselect events here, so a single switch can
     * call this more than once; each call just reinstalls the results for the current source.
     */
    private void changeSelectedDB(){
        changeObjectType();
    }
    
    /**
     * The source is read from the mirror button on every call; any state other than mirror
     * selected counts as SM.
     */
    private boolean isMirrorSelected(){
        return getMirrorRadioButton().isSelected();
    }
    
    /**
     * Supplies the model passed to the search dialog, so the search runs against the currently
     * selected source.
     */
    private RouteBuildModel getRouteBuildModel(){
        return isMirrorSelected() ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel();
    }
    
    private ObjectType getSelectedObjectType(){
        return (ObjectType)getObjectTypeComboBox().getSelectedItem();
    }
    
    /**
     * The components are added before the ButtonGroup is built, since both buttons must exist to
     * be grouped.
     */
    protected JPanel getBodyPanel() {
        if( bodyPanel == null ) {
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(550,300));
            bodyPanel.add(createTitleLabel("Source"), "lab1:L=+2;T=+2;R=source.R");
            bodyPanel.add(getSourcePanel(), "source:L=+2;T=lab1.B+2");
            bodyPanel.add(createTitleLabel("Select Type of Object"), "lab2:L=source.R+4;T=lab1.T;R=search.R");
            bodyPanel.add(getObjectTypeComboBox(), "ot:L=lab2.L;T=lab2.B+4");
            bodyPanel.add(getSearchButton(), "search:L=ot.R+4;T=ot.T");
            bodyPanel.add(getObjectsSplitPane(), "L=+2;T=source.B+4;R=1.0-2;B=1.0-2");
            
            sourceGroup = new ButtonGroup();
            sourceGroup.add(getSmRadioButton());
            sourceGroup.add(getMirrorRadioButton());
            // Selecting SM fires the item listeners. The combo box already exists at this point,
            // so changeObjectType runs and clears the tree, because no search has been stored yet.
            getSmRadioButton().setSelected(true);
        }
        return bodyPanel;
    }
    
    private RouteTreeViewPanel getRouteTreeViewPanel(){
        if( routeTreeViewPanel == null ) {
            routeTreeViewPanel = new RouteTreeViewPanel();
            routeTreeViewPanel.setDynamic(true);
            // A new tree selection refreshes only the visible tab; hidden tabs catch up when the
            // tab change listener fires.
            routeTreeViewPanel.getJTree().addTreeSelectionListener(new TreeSelectionListener(){ public void valueChanged(TreeSelectionEvent e) { changedTreeSelection(); }});
        }
        return routeTreeViewPanel;
    }
    
    private HtmlVelocityPanel getHtmlVelocityPanel() {
        if( htmlVelocityPanel == null ) {
            htmlVelocityPanel = new HtmlVelocityPanel();
        }
        return htmlVelocityPanel;
    }    
    
    private RBObjectTextView getTextView() {
        if( textView == null ) {
            textView = new RBObjectTextView();
        }
        return textView;
    }
    
    private RBObjectXMLView getXmlObjectView() {
        if( xmlObjectView == null ) {
            xmlObjectView = new RBObjectXMLView();
        }
        return xmlObjectView;
    }
    
    private JTabbedPane getViewsTabbedPane(){
        if( viewsTabbedPane == null ) {
            viewsTabbedPane = new JTabbedPane();
            viewsTabbedPane.add("Info", getTextView());
            viewsTabbedPane.add("HTML", getHtmlVelocityPanel());
            // The XML tab is added only in developer sessions, so tab count and indexes depend on
            // that flag.
            if( RBSystem.isDeveloper() ) {
                viewsTabbedPane.add("XML", getXmlObjectView());
            }
            // Switching tabs reruns changedTreeSelection so the newly shown tab displays the
            // currently selected tree element.
            viewsTabbedPane.addChangeListener(new ChangeListener(){ 
                public void stateChanged(ChangeEvent e) { 
                    changedTreeSelection(); 
                }
            });
        }
        return viewsTabbedPane;
    }
    
    private JSplitPane getObjectsSplitPane(){
        if( objectsSplitPane == null ) {
            objectsSplitPane = new JSplitPane();
            objectsSplitPane.setRightComponent(getViewsTabbedPane());
            objectsSplitPane.setLeftComponent(getRouteTreeViewPanel());
            // Gives the tree 180 pixels on the left; the detail tabs take the rest.
            objectsSplitPane.setDividerLocation(180);
        }
        return objectsSplitPane;
    }
    
    private JPanel getSourcePanel(){
        if( sourcePanel == null ) {
            sourcePanel = new JPanel();
            sourcePanel.setLayout(new ComponentLayout(120,80));
            sourcePanel.add(getSmRadioButton(), "L=+0;T=+0");
            sourcePanel.add(getMirrorRadioButton(), "L=L;T=B");
        }
        return sourcePanel;
    }
    
    private JRadioButton getSmRadioButton(){
        if( smRadioButton == null ) {
            smRadioButton = new JRadioButton();
            smRadioButton.setText("SM Version");
            smRadioButton.setActionCommand("sm");
            smRadioButton.addItemListener(new ItemListener(){ public void itemStateChanged(ItemEvent e){ changeSelectedDB(); }});
        }
        return smRadioButton;
    }
    
    private JRadioButton getMirrorRadioButton(){
        if( mirrorRadioButton == null ) {
            mirrorRadioButton = new JRadioButton();
            mirrorRadioButton.setText("Production MM");
            mirrorRadioButton.setActionCommand("mirror");
            // Shares its handler with the SM button, so either button's change reinstalls results
            // for whichever source is now selected.
            mirrorRadioButton.addItemListener(new ItemListener(){ public void itemStateChanged(ItemEvent e){ changeSelectedDB(); }});
        }
        return mirrorRadioButton;
    }
    
    private JComboBox getObjectTypeComboBox(){
        if( objectTypeComboBox == null ) {
            objectTypeComboBox = new JComboBox();
            // The items are added before the listener is registered, so filling the list does not
            // trigger changeObjectType.
            for( int i = 0; i < objectTypeArray.length; i++ ) {
                objectTypeComboBox.addItem(objectTypeArray[i]);
            }
            // A JComboBox sends item events for both the deselected and the newly selected entry,
            // so changeObjectType can run twice per change; each call reads the current selection.
            objectTypeComboBox.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    changeObjectType();
                }
            });
        }
        return objectTypeComboBox; 
    }
    
    private JButton getSearchButton(){
        if( searchButton == null ) {
            searchButton = new JButton();
            searchButton.setText("Search...");
            // Only this button starts a new search; every other control redisplays stored results.
            searchButton.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) { doSearch(); }});
        }
        return searchButton;
    }

}
