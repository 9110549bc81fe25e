/*
 * Wraps an SMObject together with an operation string so it can sit in an RBObjectList.
 * Identifier, setup-state and in-work-state queries are forwarded to the wrapped object, and
 * getSMObject and getSMObjectDelegate return the same instance.
 */
package com.ibm.rb.client.tasks.chooser;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;

public class RBChooserObject extends RBObject {

    private String oper = null;
    private SMObject smObject = null;
    
    public RBChooserObject(RouteBuildModel rbModel,
                           String oper,
                           SMObject smObject) {
        super(rbModel);
        this.oper = oper;
        this.smObject = smObject;
    }

    public int compareTo(Object o) {
        
        // Two chooser objects are ordered by their wrapped objects. Any other argument gets -1,
        // whichever side it is on.
        if (o instanceof RBChooserObject)
            return smObject.compareTo( ((RBChooserObject)o).getSMObject());
        else 
            return -1;
    }

    public String getIdentifier() {
        return smObject.getIdentifier();
    }

    public String getSetupState() throws SMException {
        return smObject.getSetupState();
    }

    public boolean isSetupState(String ss) throws SMException {
        return smObject.isSetupState(ss);
    }

    public String getInWorkState() throws SMException {
        return smObject.getInWorkState();
    }

    public String toString() {
        // For example, an operation "10" gives "10 - " followed by the wrapped object's own text.
        return oper + " - " + smObject.toString();
    }

    public SMObject getSMObjectDelegate() {
        return smObject;
    }

    public SMObject getSMObject() {
        return smObject;
    }
}
