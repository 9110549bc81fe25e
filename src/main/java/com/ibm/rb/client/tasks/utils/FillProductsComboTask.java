/*
 * Loads the products of one main process definition and shows them in a combo box. runTask
 * collects each product into a new RBObjectList, reports progress to the task monitor and sorts
 * the list. postRunTask then hands the list to the combo box. The override flag decides whether an
 * empty or missing list may replace what the combo box already shows. readMpd must be set before
 * the task runs.
 */
package com.ibm.rb.client.tasks.utils;

import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

/**
 * FillProductsComboTask.java
 * 
 * Repopulate the Products combo box. 
 */
public class FillProductsComboTask extends MonitoredDispatchableTask
{
    /**
     * When null, runTask does nothing and productsList stays null.
     */
    private MainProcessDefinition mpd;
    
    private RBJComboBox productsComboBox;
    
    /**
     * Built by runTask and read by postRunTask, so postRunTask must run after runTask.
     */
    private RBObjectList productsList = null;

    /**
     * When true (the default), the combo box is always replaced, even by an empty or null list.
     */
    private boolean override = true;

    /**
     * When true, the definition's info is re-read before its products are counted.
     */
    private boolean readMpd = false;

    /**
     * Constructor for the FillProductsComboTask.
     * 
     * @param parentPanel
     * @param mpd
     * @param productsComboBox
     * @param override
     */
    public FillProductsComboTask(
        RBJpanel parentPanel,
        MainProcessDefinition mpd,
        RBJComboBox productsComboBox,
        boolean override)
    {
        // The parent panel provides both the owner window for the progress display and the panel
        // passed to the superclass.
        super(parentPanel.getParentWindow(), "Loading Main PD...", parentPanel);

        this.mpd = mpd;
        this.productsComboBox = productsComboBox;
        this.override = override;
    }

    public FillProductsComboTask(
        RBJpanel parentPanel,
        MainProcessDefinition mpd,
        RBJComboBox productsComboBox)
    {
        this(parentPanel, mpd, productsComboBox, true);
    }
    
    protected void runTask() throws Throwable
    {
        if (mpd != null)
        {
            getTaskMonitor().taskStarted(mpd.getIdentifier());

            if (readMpd)
            {
                mpd.getObjInfo();
            }

            // get the products of this main pd
            productsList = new RBObjectList(mpd.getRouteBuildModel());

            getTaskMonitor().taskMessage("Getting Products");

            int n = mpd.getProductCount();

            for (int i = 0; i < n; i++)
            {
                // Progress runs over n + 1 steps, and the last step is reported after the loop.
                // For example, with 3 products it reports 1/4, 2/4, 3/4 and then 4/4.
                getTaskMonitor().taskRunning(i + 1, n + 1);
                productsList.addRBObject(mpd.getProduct(i));
            }

            getTaskMonitor().taskRunning(n + 1, n + 1);

            productsList.sort();
        }
    }

    protected void postRunTask()
    {
        try
        {
            // if there are products, then change them
            if (override
                || (productsList != null 
                    && productsList.getRBObjectCount() > 0))
            {
                productsComboBox.setRBObjectList(productsList);
            }
        }
        catch(SMException e)
        {
            // Failures from setting the list are reported with a message instead of being thrown.
            handleException("Failed to get products", e);
        } 
    }

    /**
     * @param b
     */
    public void setReadMpd(boolean b)
    {
        readMpd = b;
    }

}
