/*
 * Reports each sub route main PD that the logged-on user cannot read. It covers every module and
 * main PD rework and branch attachment of an operation. A null module or main PD definition skips
 * its two lists, and each remaining list is passed to validate with a label naming its kind.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.siview.sm.SMException;

public class CheckSubRoutePermissions extends BusinessRule
{



 public String getRuleDescription()
 {
  return "Branch/Rework Read Permission";
 }


 public int getInitLevel()
 {
  // Overrides the base rule's init level with a fixed value.
  return 8;
 }


 public void applyRuleTo(BROperation operation, int index) throws SMException
 {
    if (operation.getModPD() != null) {
    validate(operation, operation.getModPD().getReworkAttachmentList(), "module rework route");
    validate(operation, operation.getModPD().getBranchAttachmentList(), "module branch route");
   }

   if (operation.getMpdModPD() != null) {
   validate(operation, operation.getMpdModPD().getReworkAttachmentList(), "main PD rework route");
   validate(operation, operation.getMpdModPD().getBranchAttachmentList(), "main PD branch route");
  }

   }




 /**
  * The list's count is read on each pass, and each attachment is checked on its own, so every
  * unreadable sub route gets its own violation naming the user and the route type label passed in.
  */
 private void validate(BROperation operation, SubRouteAttachmentList subs, String type) throws SMException
 {
  for (int i =0; i < subs.getSubRouteAttachmentCount(); i++)
  {
   MainProcessDefinition mpd = subs.getSubRouteAttachment(i).getSubRouteMainPD();

   if ( ! mpd.hasReadPermission(RBSystem.getLoggedOnUser() ) )
   {
    addRuleViolation(operation, "'" + RBSystem.getLoggedOnUser() + "' does not have read permission for " + type +
      ": " + mpd.getIdentifier()  );
   }
  }

   }






 public String getRuleDocumentation()
 {
  return "All branch and rework routes must have a read permission that the user has access to";
 }

}
