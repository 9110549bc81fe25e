/*
 * Swing table panel whose columns are driven by aspect names: the ERID, DefaultERID, DCDef and
 * LRID columns share one lazily created RBTableCellRenderer, and every other column gets the
 * TablePanel default renderer. Two public arrays give column orders, one for rows tied to a
 * logical recipe and one for rows built from a recipe alone.
 */
package com.ibm.rb.client.tasks.viewRecipesByToolset;

import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;

import javax.swing.table.TableCellRenderer;

public class LRERTable extends TablePanel {
    /**
     * Created on the first getRBTableCellRenderer call and then reused by all four special
     * columns.
     */
    private RBTableCellRenderer rbCellRenderer = null;

    /**
     * Column order for logical-recipe rows; each name must match an aspect registered in
     * LRERTableData.buildAspectList.
     */
    public static String[] LRER_COL_FORMAT = {
        "LRID", 
        "ERSeqNum", 
        "DefaultERID", 
        "DCDef", 
        "ProcessResources", 
        "ERToolList", 
        "ForceDownload", 
        "RecipeBodyConfirm", 
        "ConditionalDownload"     
    };
    
    /**
     * Column order for rows built from a recipe alone, omitting the LRID, ERSeqNum, DefaultERID,
     * DCDef and ProcessResources columns.
     */
    public static String[] ERONLY_COL_FORMAT = {
        "ERID",
        "ERToolList", 
        "ForceDownload", 
        "RecipeBodyConfirm", 
        "ConditionalDownload"     
    };
    
    public LRERTable(AspectList al) {
        super(al);
    }

    /**
     * Uses a shared RBTableCellRenderer for the ERID, DefaultERID, DCDef and LRID aspects.
     */
    protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
        TableCellRenderer rtRenderer = null;
        
        if (aspect.getName().equals("ERID") ||
            aspect.getName().equals("DefaultERID") ||
            aspect.getName().equals("DCDef") ||
            aspect.getName().equals("LRID")) {
            rtRenderer = getRBTableCellRenderer();
        }
        else {
            rtRenderer = super.createCellRenderer(aspect);        
        }
    
        return rtRenderer;
    }
    
    private RBTableCellRenderer getRBTableCellRenderer() {
        if (rbCellRenderer == null) {
            rbCellRenderer = new RBTableCellRenderer(false);
        }
    
        return rbCellRenderer;
    }
}
