/*
 * Task panel that lets the user pick a Main Process Definition and one of its products, and shows
 * five tabbed list builders for modules, process definitions, logical recipes, DC definitions and
 * DC specifications. A search helper, made after initialize, works with the MPD combo box and its
 * search button. Each MPD change clears the previous MPD's data, refills the product combo through
 * a dispatched task and tells every builder about the new MPD. A product change resets the logical
 * recipe and DC definition lists. Closing the panel clears master list data in both the main and
 * the mirror model.
 */
package com.ibm.rb.client.tasks.chooser;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.FillProductsComboTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.tools.ComponentLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The Task Panel that is displayed when the Choose Objects Related to the Main
 * PD Task is selected in the Task Tree of the Routebuild GUI.
 * 
 */
public class ChooseObjectsTaskPanel extends RBTaskPanel
{
	/**
	 * The MPD whose data was last in use, kept so changeMPD can clear it when a different MPD is
	 * picked.
	 */
	private MainProcessDefinition currentMPD = null;
	
	private RBJComboBox mpdComboBox = null;
	private JButton mpdSearchButton = null;
	private JLabel mpdLabel = null;
	private RBObjectSingleSelectionHelper mpdSearchHelper;
	private RBJComboBox prodComboBox = null;
	private JLabel prodLabel = null;

	private JPanel bodyPanel = null;
	
	private ChooserListBuilderPanel moduleListBuilder = null;
	private ChooserListBuilderPanel processDefinitionListBuilder = null;
	private ChooserListBuilderPanel logicalRecipeBuilder = null;
	private ChooserListBuilderPanel dcDefinitionListBuilder = null;
	private ChooserListBuilderPanel dcSpecificationListBuilder = null;
	
	private JTabbedPane listBuilderPanes = null;
	
	public ChooseObjectsTaskPanel()
	{
		initialize();
		// Must follow initialize. Until it runs, mpdSearchHelper is null and getSelectedMPD
		// returns null, which covers any combo events fired while the panel is being built.
		postInitialize();
    }

	protected String getTaskTitle()
    {
    	return "Choose Objects Related to Main PD";
    }

    private void postInitialize()
    {
    	// The helper is given the model, the MPD class type and the combo box and search button it
    	// works with; the null argument is passed through as is.
    	mpdSearchHelper = new RBObjectSingleSelectionHelper(this,
    			getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE, null, 
    			getMpdComboBox(), getMpdSearchButton());
    }
    
	RouteBuildModel getRouteBuildModel()
	{
		// All five builder getters read their master lists through this method.
		return RBSystem.getRBModel();
	}
	
    protected void closeTaskPanel()
    {
    	// Both the main and the mirror model are cleared before the superclass closes the panel.
    	RBSystem.getRBModel().clearAllMasterListData();
    	RBSystem.getMirrorRBModel().clearAllMasterListData();
    	super.closeTaskPanel();
    }
    
    MainProcessDefinition getSelectedMPD()
    {
    	// Returns null before postInitialize has run; otherwise returns the helper's selection
    	// cast to MainProcessDefinition.
    	return mpdSearchHelper != null ? (MainProcessDefinition)mpdSearchHelper.getSelectedRBObject() : null;
    }
    
    Product getSelectedProduct()
    {
    	// The combo is filled by FillProductsComboTask, and its selection is cast to Product.
    	return (Product)getProdComboBox().getSelectedRBObject();
    }

    private void changeMPD()
    {
    	MainProcessDefinition mpd = getSelectedMPD();

    	// The combo listener may call this more than once for one change, so data is cleared only
    	// when a previous MPD exists and differs by identity from the new one. A repeated call
    	// with the same MPD skips the clear and keeps its data.
    	if (currentMPD != null && currentMPD != mpd)
    	{
    		currentMPD.clearData();
    	}
    	
    	currentMPD = mpd;
    	
		// Products depend on the MPD, so they are refilled before the builders are told about the
		// change.
		fillProducts();
		
		getModuleListBuilder().changedSelectedMPD();
		getProcessDefinitionListBuilder().changedSelectedMPD();
		getLogicalRecipeBuilder().changedSelectedMPD();
		getDCDefinitionListBuilder().changedSelectedMPD();
		getDCSpecificationListBuilder().changedSelectedMPD();
    }

    private void changeProduct()
    {
		// Only these two builders are reset on a product change; their object lists are set to
		// null.
		getLogicalRecipeBuilder().setRBObjectList(null);
		getDCDefinitionListBuilder().setRBObjectList(null);
    }

    private void fillProducts()
    {
    	// The combo is emptied even when no MPD is selected, so products of a previous MPD do not
    	// stay listed.
    	getProdComboBox().removeAllItems();

    	MainProcessDefinition mpd = getSelectedMPD();
		
		if (mpd != null)
		{
			FillProductsComboTask task = new FillProductsComboTask(this,
					mpd, getProdComboBox()); 
			// The task is given this panel, the MPD and the product combo; this method adds no
			// products itself.
			task.dispatch();
		}
    }

	/* (non-Javadoc)
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getBodyPanel()
	 */
	protected JPanel getBodyPanel()
	{
		if (bodyPanel == null)
		{
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(100, 100));
            // The MPD combo is tagged mpd and the product combo prod, so later constraint strings
            // can place components relative to them, as in mpd.R+2 for the search button.
            bodyPanel.add(getMpdComboBox(), "mpd:L=+80;T=+0;W=220");
            bodyPanel.add(getMpdLabel(), "R=L-2;T=T;B=B");
            bodyPanel.add(getMpdSearchButton(), "L=mpd.R+2;T=mpd.T;B=mpd.B");
            bodyPanel.add(getProdComboBox(), "prod:L=mpd.L;T=mpd.B+4;R=mpd.R");
            bodyPanel.add(getProdLabel(), "R=L-2;T=T;B=B");
            // The tabbed pane sits below the product combo and is the only component given R=1.0
            // and B=1.0.
            bodyPanel.add(getListBuilderPanes(), "L=+0;T=prod.B+4;R=1.0;B=1.0");
			
			bodyPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			
			ComponentLayout.adjustPreferredSize(bodyPanel);
        }
        
        return bodyPanel;
    }
    
    private RBJComboBox getMpdComboBox()
    {
    	if (mpdComboBox == null)
    	{
    		mpdComboBox = new RBJComboBox();
    		mpdComboBox.setEditable(false);
    		// The listener does not check the event's state change, so changeMPD runs for both
    		// deselect and select events.
    		mpdComboBox.addItemListener(new ItemListener()
    		{
				public void itemStateChanged(ItemEvent e)
				{
					changeMPD();
				}
    		});
    	}
    	return mpdComboBox;
    }
    
    private JButton getMpdSearchButton()
    {
    	if (mpdSearchButton == null)
    	{
    		mpdSearchButton = new JButton();
    		mpdSearchButton.setText("Search...");
    	}
    	return mpdSearchButton;
    }

    private JLabel getMpdLabel()
    {
        if (mpdLabel == null)
        {
        	mpdLabel = new JLabel();
        	mpdLabel.setText("Main PD:");
        }

        return mpdLabel;
    }

	private RBJComboBox getProdComboBox()
	{
		if (prodComboBox == null)
		{
			prodComboBox = new RBJComboBox();
			prodComboBox.setEditable(false);
			// As with the MPD combo, changeProduct runs for every item event, whether it deselects
			// or selects.
			prodComboBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					changeProduct();
				}
			});
		}

		return prodComboBox;
	}
	
    private JLabel getProdLabel()
    {
        if (prodLabel == null)
        {
        	prodLabel = new JLabel();
        	prodLabel.setText("Product:");
        }

        return prodLabel;
    }

    //The following panels are built for listing the objects of each applicable object type for the given
    //Main PD & Product
    private ChooserListBuilderPanel getModuleListBuilder()
    {
    	if (moduleListBuilder == null)
    	{
    		// Each builder is created once with the model's master list for its class type, and
    		// later calls return the same panel.
    		moduleListBuilder = new ModuleBuilderPanel(this, 
    				getRouteBuildModel().getMasterList(Module.CLASS_TYPE));
    	}

    	return moduleListBuilder;
    }
    
    private ChooserListBuilderPanel getProcessDefinitionListBuilder()
    {
    	if (processDefinitionListBuilder == null)
    	{
    		processDefinitionListBuilder = new ProcessDefinitionBuilderPanel(this, 
    				getRouteBuildModel().getMasterList(ProcessDefinition.CLASS_TYPE));
    	}

    	return processDefinitionListBuilder;
    }

    private ChooserListBuilderPanel getLogicalRecipeBuilder()
    {
    	if (logicalRecipeBuilder == null)
    	{
    		logicalRecipeBuilder = new LogicalRecipeBuilderPanel(this, 
    				getRouteBuildModel().getMasterList(LogicalRecipe.CLASS_TYPE));
    	}

    	return logicalRecipeBuilder;
    }
    
    private ChooserListBuilderPanel getDCDefinitionListBuilder()
    {
    	if (dcDefinitionListBuilder == null)
    	{
    		dcDefinitionListBuilder = new DCDefinitionsBuilderPanel(this, 
    				getRouteBuildModel().getMasterList(DCDefinition.CLASS_TYPE));
    	}

    	return dcDefinitionListBuilder;
    }
    
    private ChooserListBuilderPanel getDCSpecificationListBuilder()
    {
    	if (dcSpecificationListBuilder == null)
    	{
    		dcSpecificationListBuilder = new DCSpecificationBuilderPanel(this, 
    				getRouteBuildModel().getMasterList(DCSpecification.CLASS_TYPE));
    	}

    	return dcSpecificationListBuilder;
    }
    
    private JTabbedPane getListBuilderPanes()
    {
    	if (listBuilderPanes == null)
    	{
    		// The tab order is fixed here. Adding the tabs is also what creates the builders,
    		// unless changeMPD has already created them through the same getters.
    		listBuilderPanes = new JTabbedPane();
    		listBuilderPanes.addTab("Module", getModuleListBuilder());
    		listBuilderPanes.addTab("Process Definition", getProcessDefinitionListBuilder());
    		listBuilderPanes.addTab("Logical Recipe", getLogicalRecipeBuilder());
    		listBuilderPanes.addTab("DC Definition", getDCDefinitionListBuilder());
    		listBuilderPanes.addTab("DC Specification", getDCSpecificationListBuilder());
    	}

    	return listBuilderPanes;
    }
}
