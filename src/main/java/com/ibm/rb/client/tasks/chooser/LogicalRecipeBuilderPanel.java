/*
 * Lists the logical recipe that each process definition of each MPD module has for the selected
 * product. Each entry is labelled with that operation's module operation number, and process
 * definitions without a recipe for the product are skipped.
 */
package com.ibm.rb.client.tasks.chooser;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

public class LogicalRecipeBuilderPanel extends ChooserListBuilderPanel {


    public LogicalRecipeBuilderPanel(ChooseObjectsTaskPanel parentTaskPanel, RBObjectList masterList) {
        super(parentTaskPanel, masterList);
        initialize();
    }


    protected String getTypeName() {
        return "Logical Recipes";
    }

    /**
     * Retrieval asks each process definition for its recipe for a particular product, so both an
     * MPD and a product must be selected.
     */
    protected boolean isReadyToRetrieve() {
        if (parentTaskPanel.getSelectedMPD() != null && parentTaskPanel.getSelectedProduct() != null) return true;
        return false;
    }

    protected RBObjectList retrieveRBObjectList(MainProcessDefinition mpd, Product product, TaskMonitor tm) throws SMException {
        RBObjectList list = new RBObjectList(getRouteBuildModel());
        int n = mpd.getMPDModuleCount();
        for (int i=0; i<n; i++) {
            tm.taskRunning(i, n);
            MPDModule mod = mpd.getMPDModule(i);
            for (int j=0; j<mod.getModuleProcessDefinitionCount(); j++) {
                MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
                // A null result means this process definition has no logical recipe for the
                // product, and no entry is added.
                PDLogicalRecipe lr = pd.getProcessDefinition().getLogicalRecipeFor(product);
                if (lr != null) {
                    list.addRBObject(new RBChooserObject(getRouteBuildModel(), pd.getModOperNumber(), lr.getLogicalRecipe()));
                }
            }
        }
        tm.taskRunning(n, n);
        return list;
    }


}
