/*
 * Checks that rework routes on selected operations join back to the right step, in two modes
 * chosen per module. Both flags are cleared on a module's first operation. The first later
 * operation whose id starts with "LTHODL" or "LTHIPS" then fixes the mode for the rest of that
 * module, so applyRuleTo relies on route order across calls. In LTHODL mode, operations starting
 * with LTHODL, LTHIPS, MTRCD or MTROVL must have rework routes joining a step whose id starts with
 * "LTHODL". In LTHIPS mode, LTHIPS, MTRCD and MTROVL operations must join an "LTHIPS" step. Each
 * mode checks both module and main PD rework attachments, and the main PD checks also require the
 * join to stay in the same module.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.siview.sm.SMException;

public class CheckRwkRouteJoinStep_90 extends BusinessRule
{
 /**
  * This per-module state is shared across applyRuleTo calls; at most one of the two flags is true
  * at a time, and both stay false until a matching operation appears.
  */
 boolean LTHODL_found = false;
 boolean LTHIPS_found = false;

 public String getRuleDescription()
 {
  return "Rework Route Joining Step";
 }

 public void applyRuleTo(BROperation operation, int index) throws SMException
 {
  if (operation.getIdentifier().equals("LTHODL2RXP.1")) System.out.println("A");

  // The flags are only cleared here, and any later operation in the same module can set them. An
  // LTHIPS step in the middle of a module therefore switches the checks on from that point.
  if ( isFirstOperInModule(operation, index) )
     {
         LTHODL_found = false;
   LTHIPS_found = false;
  }

  // The two flags exclude each other: whichever of LTHODL or LTHIPS appears first in a module
  // wins, and later operations of the other kind do not switch it.
  if ( ! LTHODL_found  && ! LTHIPS_found &&  operation.getIdentifier().startsWith("LTHODL") )
  {
  LTHODL_found = true;
  }

  if ( ! LTHIPS_found  && ! LTHODL_found && operation.getIdentifier().startsWith("LTHIPS") )
  {
   LTHIPS_found = true;
  }

  if ( LTHODL_found )
  {
   // LTHIPS operations are included in LTHODL mode as well, so in a module where an LTHODL step
   // came first, an LTHIPS step is held to joining an LTHODL step.
   if ( operation.getIdentifier().startsWith("LTHODL") ||
        operation.getIdentifier().startsWith("LTHIPS") ||
        operation.getIdentifier().startsWith("MTRCD")  ||
        operation.getIdentifier().startsWith("MTROVL"))
   {
                      validateModRwkODL(operation, operation.getModPD(), "Module rework route", index);
                      validateMpdRwkODL(operation, operation.getMpdModPD(), "Main PD rework route", index);

   }// end ODL
  } // end LTHODL_found

  if ( LTHIPS_found )
  {

   // While LTHODL mode is active this block is skipped because LTHIPS_found stays false, so no
   // operation is validated by both sets of checks.
   if ( operation.getIdentifier().startsWith("LTHIPS")  ||
        operation.getIdentifier().startsWith("MTRCD")   ||
        operation.getIdentifier().startsWith("MTROVL")
      )
   {
    validateModRwk(operation, operation.getModPD(), "Module rework route", index);
    validateMpdRwk(operation, operation.getMpdModPD(), "Main PD rework route", index);

        }// end IPS
  }

 }

 /**
  * For each module rework attachment, looks up the module operation whose operation number equals
  * the attachment's joining operation number and takes that operation's process definition id as
  * the join step.
  */
 private void validateModRwk(BROperation operation, ModProcessDefinition modPD, String type, int index) throws SMException
 {
  String ips_step = "";


  if ( operation.toString().equals("LTHIPS09JN.1")  ) System.out.println("A");

  int n = modPD.getReworkAttachmentList().getSubRouteAttachmentCount();
  for(int i=0; i < n; i++)   {
   String joinOpNo = modPD.getReworkAttachmentList().getSubRouteAttachment(i).getJoiningOperationNumber();
    int m = modPD.getModule().getModuleProcessOperationCount();
    for(int j=0; j < m; j++)
    {
     ModProcessDefinition op = modPD.getModule().getModuleProcessOperation(j);
     if (joinOpNo.equals(op.getOperationNumber())) {
      ips_step = op.getProcessDefinitionID();
      break;
     }
   }
   // Only ids longer than six characters are compared, so the initial empty value is never
   // reported. A joining step LTHIPS09 passes, while MTRCD0101 is reported.
   if ((ips_step.length() > 6) &&  (!ips_step.substring(0,6).equals("LTHIPS")))
   {
    addRuleViolation(operation, type  + "-" + modPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() + " does not join back to the LTHIPS step.");
   }
  }
 }

 /**
  * In the main PD variant, the main PD module's operations are walked and each one's module
  * operation number is compared with the joining number.
  */
 private void validateMpdRwk(BROperation operation, MPDModProcessDefinition mpdPD, String type, int index) throws SMException
 {
  String ips_step = "";
  boolean outOfMod =false;
  int n = mpdPD.getReworkAttachmentList().getSubRouteAttachmentCount();
  for(int i=0; i < n; i++)
  {
      String joinOpNo = mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getJoiningOperationNumber();
      int m = mpdPD.getModule().getModuleProcessOperationCount();
                      // Reset for each attachment so that an earlier out-of-module result does not
                      // mark later attachments.
                      outOfMod = false;
                      // The walk stops at the first operation whose modulePrefix differs from the
                      // joining number's, which flags the attachment. If an exact number match
                      // comes before that, its identifier becomes the join step.
                      for(int j=0; j < m; j++)
                      {
                              MPDModProcessDefinition op = mpdPD.getMpdModule().getModuleProcessDefinition(j);
                           // Check if join op is in the same module as rework main PD.

                           if(! modulePrefix(joinOpNo)
                           .equals(modulePrefix(op.getModOperNumber())) )
                           {
                                 outOfMod = true;

                                 break;
                           }
                              if (joinOpNo.equals(op.getModOperNumber())) {
                                     ips_step = op.getIdentifier();
                                         break;
                              }



                     }

                      // This violation is added apart from the LTHIPS prefix test below, so one
                      // attachment can add up to two violations.
                      if (outOfMod)
                      {
                         addRuleViolation(operation, type  + "-" + mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() +
                         " must join back to the IPS step within the same module.");
                     }




      if ((ips_step.length() > 6) &&  (!ips_step.substring(0,6).equals("LTHIPS")))
      {
       addRuleViolation(operation, type  + "-" + mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() + " does not join back to the LTHIPS step.");
      }
     }
    }

    /**
     * Uses the same lookup as validateModRwk, but the joining step must start with "LTHODL"; it is
     * called only in LTHODL mode.
     */
    private void validateModRwkODL(BROperation operation, ModProcessDefinition modPD, String type, int index) throws SMException
    {
     String ips_step = "";


     int n = modPD.getReworkAttachmentList().getSubRouteAttachmentCount();
     for(int i=0; i < n; i++)   {

                       String joinOpNo = modPD.getReworkAttachmentList().getSubRouteAttachment(i).getJoiningOperationNumber();

                       int m = modPD.getModule().getModuleProcessOperationCount();

                       for(int j=0; j < m; j++)
                       {
                                  ModProcessDefinition op = modPD.getModule().getModuleProcessOperation(j);

                                 if (joinOpNo.equals(op.getOperationNumber())) {
                                         ips_step = op.getProcessDefinitionID();
                                             break;
                                  }

                      }


       if ((ips_step.length() > 6) &&  (!ips_step.substring(0,6).equals("LTHODL")))
                     {

                           addRuleViolation(operation, type  + "-" + modPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() +
                              " does not join back to the LTHODL step.");
                     }
            }
     }

     /**
      * Uses the same module walk and out-of-module test as validateMpdRwk, with the prefix test
      * requiring "LTHODL" instead.
      */
     private void validateMpdRwkODL(BROperation operation, MPDModProcessDefinition mpdPD, String type, int index) throws SMException
     {

     String ips_step = "";
                  boolean outOfMod =false;


     int n = mpdPD.getReworkAttachmentList().getSubRouteAttachmentCount();
     for(int i=0; i < n; i++)   {

                       String joinOpNo = mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getJoiningOperationNumber();

                       int m = mpdPD.getModule().getModuleProcessOperationCount();

                       // Cleared for each attachment before its walk, as in the LTHIPS variant.
                       outOfMod = false;
                       for(int j=0; j < m; j++)
                       {
                               MPDModProcessDefinition op = mpdPD.getMpdModule().getModuleProcessDefinition(j);
                            // Check if join op is in the same module as rework main PD.

                            if(! modulePrefix(joinOpNo)
                            .equals(modulePrefix(op.getModOperNumber())) )
                            {
                                  outOfMod = true;

                                  break;
                            }
                               if (joinOpNo.equals(op.getModOperNumber())) {
                                      ips_step = op.getIdentifier();
                                          break;
                               }



                      }

                       if (outOfMod)
                       {
                          addRuleViolation(operation, type  + "-" + mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() +
                          " must join back to the IPS step within the same module.");
                      }




       // For example, a joining step LTHIPS0201 is reported here as not joining back to LTHODL,
       // while LTHODL0201 passes.
       if ((ips_step.length() > 6) &&  (!ips_step.substring(0,6).equals("LTHODL")))
       {
        addRuleViolation(operation, type  + "-" + mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() + " does not join back to the LTHODL step.");
       }
        }

       }





 public String getRuleDocumentation()
 {
  return "All LTH modules step's rework routes must join back to IPS mask process step within the same module.";
 }
}
