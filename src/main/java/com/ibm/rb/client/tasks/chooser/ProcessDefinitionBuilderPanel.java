/*
 * Builds the "Process Definitions" list for the chooser and lets the user narrow it by logical
 * recipe association. The association is picked with four radio buttons (All, Technology, Product
 * Group, Product) that share one ButtonGroup, plus a combo box and a search button.
 * retrieveRBObjectList walks every module process definition of the main process definition. It
 * keeps those associated with the selected associater and wraps each one in an RBChooserObject
 * together with its module operation number. The radio-button listener swaps which class type the
 * selection helper works with. getAssocPanel must run before fillAssocComboBox has any effect,
 * because the button group only exists after the panel is built.
 */
package com.ibm.rb.client.tasks.chooser;

import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.lists.AbstractModProcessDefinitionList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.siview.sm.SMException;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel used for building the process definition part of the chooser.
 */
public class ProcessDefinitionBuilderPanel extends ChooserListBuilderPanel {
    
    // sub panels for association values
    private JPanel assocPanel = null;
    /**
     * Created lazily by getAssocSelectionHelper. It drives the combo box and search button for
     * whichever Current object the radio-button listener last handed it.
     */
    private RBObjectSingleSelectionHelper assocSelectionHelper = null;
    private JRadioButton assocAllRadioButton = null;
    private JRadioButton assocTechRadioButton = null;
    private JRadioButton assocProdGroupRadioButton = null;
    private JRadioButton assocProductRadioButton = null;
    private RBJComboBox assocComboBox = null;
    private ButtonGroup assocButtonGroup = null;
    private JButton assocSearchButton = null;
    
    /**
     * There is one Current per association kind, each built with that kind's class type. The
     * fields persist, so the helper gets the same instance back each time that kind's button is
     * chosen again.
     */
    private RBObjectSingleSelectionHelper.Current currentTech =
        new RBObjectSingleSelectionHelper.Current(Technology.CLASS_TYPE);     
    private RBObjectSingleSelectionHelper.Current currentProdGroup =
        new RBObjectSingleSelectionHelper.Current(ProductGroup.CLASS_TYPE);     
    private RBObjectSingleSelectionHelper.Current currentProduct =
        new RBObjectSingleSelectionHelper.Current(Product.CLASS_TYPE);     

    public ProcessDefinitionBuilderPanel(ChooseObjectsTaskPanel parentTaskPanel, RBObjectList masterList) {
        super(parentTaskPanel, masterList);
        initialize();
    }

    protected String getTypeName() {
        return "Process Definitions";
    }

    /**
     * Retrieve all module process definitions, then filter based on logical
     * recipe association.
     * @return RBObjectList
     * @throws SMException
     */
    protected RBObjectList retrieveRBObjectList(MainProcessDefinition mpd, Product product, TaskMonitor tm)
                throws SMException {
                            
        // The associater is read once before the loop, so the whole list is filtered by the combo
        // selection as it stands at call time.
        AbstractModProcessDefinitionList pdList = mpd.listAllModuleProcessDefinitions();
        RBObjectList list = new RBObjectList(getRouteBuildModel());
        
        IProductAssociater assoc = getSelectedAssociater();
        
        for (int i = 0; i < pdList.getAbstractModProcessDefinitionCount(); ++i){
            ProcessDefinition pd = pdList.getAbstractModProcessDefinition(i).getProcessDefinition();
            // A null associater means no filter, and every module process definition is kept. For
            // example, with five module definitions and a Technology selected, only those for
            // which hasLogicalRecipeAssociation returns true are added.
            if (assoc == null || pd.hasLogicalRecipeAssociation(assoc)) {
                // Wrapping pairs the operation number with the definition, so the chooser shows
                // entries as "oper - definition".
                list.addRBObject(new RBChooserObject(getRouteBuildModel(),
                        pdList.getAbstractModProcessDefinition(i).getModOperNumber(), pd));
            }
        }
        
        return list;
    }


    /**
     * @return ItemListener - the listener used for all lr association buttons.
     */
    private ItemListener getAssocItemListener() {
        return new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // The listener reads the buttons' current state rather than the event, and checks
                // them in the order technology, product group, product. When All is selected, c
                // stays null and the helper keeps its previous Current.
                RBObjectSingleSelectionHelper.Current c = null;
                if (getAssocTechRadioButton().isSelected()) {
                    c = currentTech;
                }
                else if (getAssocProdGroupRadioButton().isSelected()) {
                    c = currentProdGroup;
                }
                else if (getAssocProductRadioButton().isSelected()) {
                    c = currentProduct;
                }
                if (c != null) {
                    getAssocSelectionHelper().setCurrent(c);
                    return;
                }
            }
        };
    }

    
    private void initLocal() {
        currentTech = new RBObjectSingleSelectionHelper.Current(Technology.CLASS_TYPE);     
    }

    protected JPanel getLocalPanel() {
        return getAssocPanel();
    }


    private void fillAssocComboBox() {
        // The method returns early when no main process definition is selected, or when
        // getAssocPanel has not yet created the button group.
        MainProcessDefinition mpd = parentTaskPanel.getSelectedMPD();
        if (mpd == null || assocButtonGroup == null)
            return;
            
        ButtonModel bm = assocButtonGroup.getSelection();
        try {
            // The selected button is found by comparing button models with the group's selection.
            // With All selected, or with no button selected, the combo gets a null list. Failures
            // from the list calls go to handleException instead of propagating.
            if (getAssocTechRadioButton().getModel() == bm) {
                getAssocComboBox().setRBObjectList(mpd.listTechnologies());
            } else
            if (getAssocProdGroupRadioButton().getModel() == bm) {
                getAssocComboBox().setRBObjectList(mpd.listProductGroups());
            } else
            if (getAssocProductRadioButton().getModel() == bm) {
                getAssocComboBox().setRBObjectList(mpd.listProducts());
            } else
                getAssocComboBox().setRBObjectList(null);
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * Null means "no association filter". That is returned for All, and also when the combo has no
     * selection. The cast requires that the combo's items implement IProductAssociater.
     */
    private IProductAssociater getSelectedAssociater() {
        if (getAssocAllRadioButton().isSelected()) {
            return null;
        }
        return (IProductAssociater)getAssocComboBox().getSelectedRBObject();
    }
    
    private JPanel getAssocPanel() {
        if (assocPanel == null) {
            assocPanel = new JPanel();
            // The constraint strings refer to names given by earlier adds (all, tech, pg, cb), so
            // these adds must keep this order.
            assocPanel.setLayout(new ComponentLayout(100, 100));
            assocPanel.add(getAssocAllRadioButton(), "all:L=+2;T=+2");
            assocPanel.add(getAssocTechRadioButton(), "tech:L=all.R;T=all.T");
            assocPanel.add(getAssocProdGroupRadioButton(), "pg:L=tech.R;T=all.T");
            assocPanel.add(getAssocProductRadioButton(), "prod:L=pg.R;T=all.T");
            assocPanel.add(getAssocComboBox(), "cb:L=all.L;T=all.B;W=240");
            assocPanel.add(getAssocSearchButton(), "search:L=cb.R+2;T=cb.T;B=cb.B");
            // The group is created only here. Until the panel is built, fillAssocComboBox treats
            // the missing group as "nothing to fill".
            assocButtonGroup = new ButtonGroup();
            assocButtonGroup.add(getAssocAllRadioButton());
            assocButtonGroup.add(getAssocTechRadioButton());
            assocButtonGroup.add(getAssocProdGroupRadioButton());
            assocButtonGroup.add(getAssocProductRadioButton());
            // Starting on All means the first retrieval is unfiltered. The listener fires but
            // leaves the helper untouched.
            getAssocAllRadioButton().setSelected(true);
            
            assocPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "By LR Association"));
            ComponentLayout.adjustPreferredSize(assocPanel);
        }
        return assocPanel;
    }

    private RBObjectSingleSelectionHelper getAssocSelectionHelper() {
        if (assocSelectionHelper == null) {
            // The first call also creates the combo box and search button if the panel has not
            // already done so.
            assocSelectionHelper = new RBObjectSingleSelectionHelper(this,
                getRouteBuildModel(), getAssocComboBox(), getAssocSearchButton());
        }
        return assocSelectionHelper;
    }

    private JRadioButton getAssocAllRadioButton() {
        if (assocAllRadioButton == null) {
            assocAllRadioButton = new JRadioButton();
            assocAllRadioButton.setText("All");
            // Each button gets its own listener instance, and all of them behave identically,
            // because they inspect every button's state.
            assocAllRadioButton.addItemListener(getAssocItemListener());
        }
        return assocAllRadioButton;
    }
    
    private JRadioButton getAssocTechRadioButton() {
        if (assocTechRadioButton == null) {
            assocTechRadioButton = new JRadioButton();
            assocTechRadioButton.setText("Technology");
            assocTechRadioButton.addItemListener(getAssocItemListener());
        }
        return assocTechRadioButton;
    }
    
    private JRadioButton getAssocProdGroupRadioButton() {
        if (assocProdGroupRadioButton == null) {
            assocProdGroupRadioButton = new JRadioButton();
            assocProdGroupRadioButton.setText("Product Group");
            assocProdGroupRadioButton.addItemListener(getAssocItemListener());
        }
        return assocProdGroupRadioButton;
    }
    
    private JRadioButton getAssocProductRadioButton() {
        if (assocProductRadioButton == null) {
            assocProductRadioButton = new JRadioButton();
            assocProductRadioButton.setText("Product");
            assocProductRadioButton.addItemListener(getAssocItemListener());
        }
        return assocProductRadioButton;
    }
    
    private RBJComboBox getAssocComboBox() {
        if (assocComboBox == null) {
            assocComboBox = new RBJComboBox();
            // The combo is not editable, so the associater can only be taken from the loaded list
            // or set through the selection helper.
            assocComboBox.setEditable(false);
        }
        return assocComboBox;
    }
    
    private JButton getAssocSearchButton() {
        if (assocSearchButton == null) {
            assocSearchButton = new JButton();
            assocSearchButton.setText("Search...");
            assocSearchButton.setMargin(new Insets(0,2,0,2));
        }
        return assocSearchButton;
    }
}
