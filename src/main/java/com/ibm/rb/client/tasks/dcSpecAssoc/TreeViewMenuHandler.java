/*
 * Context-menu handler that adds a Copy submenu with two entries whose action names equal this
 * class's copy methods. Each copy method puts an identifier of the target on the clipboard when
 * the target is a ModProcessDefinition and does nothing otherwise.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.StringUtilities;

import javax.swing.JMenu;

public class TreeViewMenuHandler extends RBObjectMenuHandler {

   /**
    * Default constructor
    */
   public TreeViewMenuHandler() {
      super();
   }

   public TreeViewMenuHandler(ExceptionHandler eh) {
      super(eh);
   }

   private ModProcessDefinition getTargetModProcessDefinition() {
      // Any other target type gives null, which both copy methods treat as nothing to copy.
      return getTarget() instanceof ModProcessDefinition ? (ModProcessDefinition) getTarget() : null;
   }

   public void addMenuItemsTo(JMenu menu) {
      JMenu copyMenu = new JMenu("Copy");
      addToMenu(copyMenu, "Module ID", "copyModuleId");
      addToMenu(copyMenu, "Process Definition ID", "copyPDId");
      menu.add(copyMenu);
   }

   public void copyModuleId() {
      ModProcessDefinition modPD = getTargetModProcessDefinition();
      if (modPD!=null) {
         StringUtilities.copyToClipboard(modPD.getModuleIdentifier());
      }
   }

   public void copyPDId() {
      ModProcessDefinition modPD = getTargetModProcessDefinition();
      if (modPD!=null) {
         // Copies the identifier of the underlying process definition, not the module's
         // identifier.
         StringUtilities.copyToClipboard(modPD.getProcessDefinition().getIdentifier());
      }
   }
}
