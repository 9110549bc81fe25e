/*
 * Lists the DC specifications reached through each MPD module's module and its process operations.
 * Each measurement DC specification association that has a specification gives one entry, labelled
 * with the module number and operation number joined by a dot. The product is never used, so the
 * inherited check that needs only an MPD applies.
 */
package com.ibm.rb.client.tasks.chooser;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DCSpecificationAssociation;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

public class DCSpecificationBuilderPanel extends ChooserListBuilderPanel {


    public DCSpecificationBuilderPanel(ChooseObjectsTaskPanel parentTaskPanel, RBObjectList masterList) {
        super(parentTaskPanel, masterList);
        initialize();
    }


    protected String getTypeName() {
        return "DC Specifications";
    }


    protected RBObjectList retrieveRBObjectList(MainProcessDefinition mpd, Product product, TaskMonitor tm) throws SMException {
        RBObjectList list = new RBObjectList(getRouteBuildModel());
        int n = mpd.getMPDModuleCount();
        for (int i=0; i<n; i++) {
            tm.taskRunning(i, n);
            MPDModule mpdMod = mpd.getMPDModule(i);
            Module mod = mpdMod.getModule();
            for (int j=0; j<mod.getModuleProcessOperationCount(); j++) {
                ModProcessDefinition modPD = mod.getModuleProcessOperation(j);
                DCSpecificationAssociation[] assocs = modPD.getMeasDCSpecAssociations();
                for (int k=0; k<assocs.length; k++) {
                    DCSpecification dcSpec = assocs[k].getDCSpecification();
                    if (dcSpec != null) {
                        // For example, module number 3 and operation number 10 give the label
                        // "3.10".
                        list.addRBObject(new RBChooserObject(getRouteBuildModel(), mpdMod.getModuleNumber() + "." + modPD.getOperationNumber(), dcSpec));
                    }
                }
            }

        }
        // The loop reports at most i = n-1, so this call marks the task complete.
        tm.taskRunning(n, n);
        return list;
    }


}
