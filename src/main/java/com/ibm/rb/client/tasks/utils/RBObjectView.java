package com.ibm.rb.client.tasks.utils;

import com.ibm.rb.model.RBObject;
import com.ibm.siview.sm.SMException;

/**
 * An interface for components that view RBObjects
 */
public interface RBObjectView
{
    /**
     * Set the object to view.
     * 
     * @param rbObject
     *            The object to view.
     */
    void setViewedRBObject(RBObject rbObject) throws SMException;

}
