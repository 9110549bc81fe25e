/*
 * Copy entry for a module inside a main process definition. The base RBCopyObject receives the
 * module itself, while this class keeps the MPDModule so it can report the module number.
 * getEntryModule decides which module to use: the copied one if present, otherwise the original
 * when it is special or when the copy is the same as the original. A module counts as special when
 * its extracted ID starts with "MHS" or is exactly "PEOL" or "DEOL".
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;

public class MPDModuleCopyObject extends RBCopyObject {
    
    private MPDModule mpdModule = null;
    
    public MPDModuleCopyObject(RouteBuildModel rbModel, MPDModule mpdModule) {
        super(rbModel, mpdModule.getModule());
        this.mpdModule = mpdModule;
    }
    
    /**
     * Built once on first use. The module number aspect is added before all of RBCopyObject's
     * aspects, so it comes first.
     */
    private static AspectList aspectList = null;

    public static AspectList getAspectList() {
        if (aspectList == null) {
            aspectList = new AspectList();
            aspectList.addStringAspect(MPDModuleCopyObject.class, "ModuleNumber", "Mod No.", 6, false);
            aspectList.addAll(RBCopyObject.getAspectList());
        }
        return aspectList;
    }

    /**
     * Checks whether the identifier belongs to a special module
     * (MHS modules, PEOL or DEOL).
     * @return boolean
     */
     public static boolean isIdentifierSpecial(String identifer) {
        // An empty identifier is never special. Otherwise the extracted ID is tested for the "MHS"
        // prefix or for an exact "PEOL" or "DEOL".
        if (StringUtilities.isEmpty(identifer))
            return false;
        String id = RouteBuildModel.extractID(identifer);
        if (id.startsWith("MHS"))
            return true;
        if (id.equals("PEOL") || id.equals("DEOL"))
            return true;
        return false;
    }

    public MPDModule getMPDModule() {
        return mpdModule;
    }
    
    public String getModuleNumber() {
        return mpdModule.getModuleNumber();
    }
    
    public boolean isOriginalSpecial() {
        return isIdentifierSpecial(getOriginalObject().getIdentifier());
    }

    public Module getEntryModule() {
        Module m = (Module)getCopiedObject();
        if (m == null) {
            // Without a copied module, the original is used only in these two cases; otherwise the
            // result stays null.
            if (isOriginalSpecial() || isCopiedSameAsOriginal())
                m = (Module)getOriginalObject();
        }
        return m;
    }

}
