/*
 * Lists every module of the selected MPD in MPD order, each labelled with its module number.
 */
package com.ibm.rb.client.tasks.chooser;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

/**
 * Panel to choose a list of modules of the selected MPD.
 *
 */
public class ModuleBuilderPanel extends ChooserListBuilderPanel {


    public ModuleBuilderPanel(ChooseObjectsTaskPanel parentTaskPanel, RBObjectList masterList) {
        super(parentTaskPanel, masterList);
        initialize();
    }

    protected String getTypeName() {
        return "Modules";
    }

    /**
     * The product and task monitor are not used, so no progress is reported, and an MPD with no
     * modules gives an empty list.
     */
    protected RBObjectList retrieveRBObjectList(MainProcessDefinition mpd, Product product, TaskMonitor tm) throws SMException {
        RBObjectList list = new RBObjectList(getRouteBuildModel());
        for (int i=0; i<mpd.getMPDModuleCount(); i++) {
            list.addRBObject(new RBChooserObject(getRouteBuildModel(), mpd.getMPDModule(i).getModuleNumber(), mpd.getMPDModule(i).getModule()));
        }
        return list;
    }

}
