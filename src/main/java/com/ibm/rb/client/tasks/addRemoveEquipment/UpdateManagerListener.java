/*
 * Callbacks that UpdateManager invokes after each save or recover of an object, passing the thrown
 * exception on failure.
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import com.ibm.rb.model.RBObject;

import java.util.EventListener;

public interface UpdateManagerListener extends EventListener {
    
    public void saveSucceeded(RBObject rbo);

    public void saveFailed(RBObject rbo, Throwable t);

    public void recoverSucceeded(RBObject rbo);
    
    public void recoverFailed(RBObject rbo, Throwable t);
}
