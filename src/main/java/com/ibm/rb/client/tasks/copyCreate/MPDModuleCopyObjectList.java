package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;

public class MPDModuleCopyObjectList extends RBCopyObjectList {

    public MPDModuleCopyObjectList(RouteBuildModel rbModel) {
        super(rbModel);
    }

    public MPDModuleCopyObjectList() {
        super();
    }

    /**
     * Looks the object up only if it also exists in the mirror model;
     * otherwise returns null.
     * @param ct The class type to find.
     * @param id The identifier to find.
     * @return SMObject
     */
    protected SMObject findSMObject(ClassType ct, String id) throws SMException {
        // The object must also exist in the mirror model. If it does not, the result is null even
        // when the normal lookup would find it.
        SMObject mmSmo = RBSystem.getMirrorRBModel().querySingleObjectID(ct, id);
        if (mmSmo == null)
            return null;
        return super.findSMObject(ct, id);
    }


}
