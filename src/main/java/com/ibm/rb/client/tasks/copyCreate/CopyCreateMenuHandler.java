/*
 * Menu handler for the copy/create task that points menu actions at the object a copy was made
 * from, not at the copy wrapper. Both constructors pass their arguments unchanged to the base
 * handler.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.model.RBObject;

public class CopyCreateMenuHandler extends RBObjectMenuHandler {
    
    public CopyCreateMenuHandler() {
        super();
    }
    
    
    public CopyCreateMenuHandler(boolean send, boolean view, boolean refresh) {
        super(send, view, refresh);
    }
    
    public RBObject getTargetRBObject() {
        RBObject rbo = super.getTargetRBObject();
        // Only an RBCopyObject target is unwrapped. Any other target, or none, yields null rather
        // than the base handler's result.
        if (rbo != null && rbo instanceof RBCopyObject) {
            RBCopyObject obj = (RBCopyObject)rbo;
            return obj.getOriginalObject();
        }
        return null;
    }
    
}
