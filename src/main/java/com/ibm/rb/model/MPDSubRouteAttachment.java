package com.ibm.rb.model;

import org.apache.log4j.Logger;

/**
 * This represents info on how a sub-route is attached to a main
 * process definition.
 */
public class MPDSubRouteAttachment extends RBObject {
    
    private String splitModOperNumber;         // module op number split off
    private String splitOperNumber;            // operation number the sub-route splits from
    private SubRouteAttachment subRouteAttachment;   // actual attachment data
    private String attachPoint;                // MOD or MPD
    
    /**
     * Constructor
     */
    public MPDSubRouteAttachment(RouteBuildModel rbModel,
                                 String splitModOperNumber,
                                 SubRouteAttachment subRouteAttachment) {
        super(rbModel);
        
        this.splitModOperNumber = splitModOperNumber;
        this.subRouteAttachment = subRouteAttachment;
        
        // determine attachment point by looking at the join operation.  If it
        // is a module operation number, the sub-route is attached at the MPD level.
        String oper = subRouteAttachment.getJoiningOperationNumber();
        // When the sub-route rejoins at a module operation number, it is attached to the MPD and
        // keeps the full split number. Otherwise it stays inside the module and keeps only the
        // extracted operation number.
        if (RouteBuildModel.isModOperNumber(oper)) {
            attachPoint = "MPD";
            this.splitOperNumber = splitModOperNumber;
        }
        else {
            attachPoint = "MOD";
            this.splitOperNumber = RouteBuildModel.extractOperNumber(splitModOperNumber);
        }
    }
    
    /**
     * Returns the MOD operation for which the sub-route attaches to.
     */
    public String getSplitModOperNumber() {
        return splitModOperNumber;
    }
    
    /**
     * Returns the join operation as a module operation number.
     */
    public String getJoinModOperNumber() {
        String oper = subRouteAttachment.getJoiningOperationNumber();
        // Logs the raw joining number at debug level on every call.
        Logger.getRootLogger().debug("oper="+oper);
        // A plain joining number is prefixed with the module number taken from the split point.
        // This assumes the join lies in the same module as the split.
        return RouteBuildModel.isModOperNumber(oper) ? oper
                                                     : RouteBuildModel.buildModOperNumber(RouteBuildModel.extractModNumber(splitModOperNumber),oper);
    }
    
    /**
     * Returns the sub-route main process definition.
     */
    public MainProcessDefinition getSubRouteMainPD() {
        return subRouteAttachment.getSubRouteMainPD();
    }
    
    /**
     * Returns the identifer of the sub-route main process definition.
     */
    public String getSubRouteMPDIdentifier() {
        return subRouteAttachment.getMPDIdentifier();
    }
    
    /**
     * Returns the attachement point.  Either MPD or MOD.
     */
    public String getAttachPoint() {
        return attachPoint;
    }
    
    /**
     * Returns the operation number of where the sub-route is
     * attached to.
     */
    public String getSplitOperNumber() {
        return splitOperNumber;
    }
    
    /**
     * Returns the operation number of where the sub-route will join
     * back in.
     */
    public String getJoinOperNumber() {
        // Returns the raw value, which may be a plain operation number. Use getJoinModOperNumber
        // for a number that is always module-qualified.
        return subRouteAttachment.getJoiningOperationNumber();
    }
}
