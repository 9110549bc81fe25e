package com.ibm.rb.client.tasks.chooser;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

public class DCDefinitionsBuilderPanel extends ChooserListBuilderPanel {

    public DCDefinitionsBuilderPanel(ChooseObjectsTaskPanel parentTaskPanel, RBObjectList masterList) {
        super(parentTaskPanel, masterList);
        initialize();
    }

    /**
     * The product is also required, because logical recipes are looked up per product.
     */
    protected boolean isReadyToRetrieve() {
        if (parentTaskPanel.getSelectedMPD() != null && parentTaskPanel.getSelectedProduct() != null) return true;
        return false;
    }

    protected String getTypeName() {
        return "DC Definitions";
    }


    /**
     * One entry is produced for each default recipe that has a DC definition (the model gives one
     * with an empty identifier when there is none), labelled with the
     * operation's module operation number. The same DC definition can appear under several
     * operations. Operations with no logical recipe for the product are skipped.
     */
    protected RBObjectList retrieveRBObjectList(MainProcessDefinition mpd, Product product, TaskMonitor tm) throws SMException {
        RBObjectList list = new RBObjectList(getRouteBuildModel());
        int n = mpd.getMPDModuleCount();
        for (int i=0; i<n; i++) {
            // Progress is reported before each module is processed, for example 0/4 through 3/4
            // for four modules. No final 4/4 is reported.
            tm.taskRunning(i, n);
            MPDModule mod = mpd.getMPDModule(i);
            for (int j=0; j<mod.getModuleProcessDefinitionCount(); j++) {
                MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
                PDLogicalRecipe pdlr = pd.getProcessDefinition().getLogicalRecipeFor(product);
                if (pdlr != null) {
                    LogicalRecipe lr = pdlr.getLogicalRecipe();
                    for (int k=0; k<lr.getLRDefaultRecipeCount(); k++) {
                        if (lr.getLRDefaultRecipe(k).getDCDefinitionIdentifier().length() > 0) {
                            list.addRBObject(new RBChooserObject(getRouteBuildModel(), pd.getModOperNumber(), lr.getLRDefaultRecipe(k).getDCDefinition()));
                        }
                    }
                }
            }
        }
        return list;
    }

}
