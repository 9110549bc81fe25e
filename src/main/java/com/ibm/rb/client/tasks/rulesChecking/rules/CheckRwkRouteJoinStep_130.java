/*
 * Checks that rework routes attached to selected operations join back to a step whose process
 * definition id starts with "PLTH". A module is in scope only when its first operation, as
 * reported by isFirstOperInModule, starts with "PLTH". The PLTH_found field carries that decision
 * across later applyRuleTo calls, so operations must be applied in route order. In scope, two
 * kinds of operation have both their module and main PD rework attachments validated: those
 * starting with "PLTH", and those starting with "PMTR" that contain "CD" or "OVL" from position 4
 * on.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.siview.sm.SMException;

public class CheckRwkRouteJoinStep_130 extends BusinessRule 
{
    /**
     * This flag is set only while handling a module's first operation and is kept for the rest of
     * that module, so a PLTH operation that is not first in its module does not enable the checks.
     */
    boolean PLTH_found = false;


    public String getRuleDescription() 
    {
        return "Rework Route Joining Step";
    }


    public void applyRuleTo(BROperation operation, int index) throws SMException 
    {
        if ( isFirstOperInModule(operation, index) )
     {
         PLTH_found = false;
                if ( operation.getIdentifier().startsWith("PLTH") )
                {
                    PLTH_found = true;
                }
}

                if ( PLTH_found )
                {
                // indexOf with a start of 4 can only return 4 or more, so comparing with 0 just
                // means found. For example, PMTRCD01 finds CD at 4 and is checked, while PMTR01 is
                // not.
                if ( operation.getIdentifier().startsWith("PLTH") ||
               (operation.getIdentifier().startsWith("PMTR") && operation.getIdentifier().indexOf("CD" ,4) > 0)  ||
               (operation.getIdentifier().startsWith("PMTR") && operation.getIdentifier().indexOf("OVL" ,4) > 0)  )
            {
                      validateModRwk(operation, operation.getModPD(), "Module rework route", index);
                      validateMpdRwk(operation, operation.getMpdModPD(), "Main PD rework route", index);

        }// end PLTH
                 } // end PLTH_found

    }



    /**
     * For each module rework attachment, finds the module operation whose operation number equals
     * the attachment's joining operation number and takes that operation's process definition id.
     */
    private void validateModRwk(BROperation operation, ModProcessDefinition modPD, String type, int index) throws SMException {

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


      // Ids of four characters or fewer, including the initial empty value, pass without a
      // violation; a joining step PMTR0123 is reported and PLTH0123 is not.
      if ((ips_step.length() > 4) &&  (!ips_step.substring(0,4).equals("PLTH")))
                    {

                          addRuleViolation(operation, type  + "-" + modPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() +
                             " does not join back to the IPS step.");
                    }
           }
    }

    /**
     * Runs the same join check against the main PD module and adds a test that the joining
     * operation lies in the same module, judged by comparing modulePrefix of the operation
     * numbers.
     */
    private void validateMpdRwk(BROperation operation, MPDModProcessDefinition mpdPD, String type, int index) throws SMException {

    String ips_step = "";
    boolean outOfMod =false;


    int n = mpdPD.getReworkAttachmentList().getSubRouteAttachmentCount();
    for(int i=0; i < n; i++)   {

                      String joinOpNo = mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getJoiningOperationNumber();
                      // Reset for each attachment so that one attachment's out-of-module result
                      // does not carry into the next.
                      outOfMod = false;

                      int m = mpdPD.getModule().getModuleProcessOperationCount();

                      // The walk ends at the first operation whose module prefix differs from the
                      // joining number's prefix, which marks the attachment out of module. It also
                      // ends at an exact number match, which takes that operation's identifier as
                      // the join step.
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

                      // The out-of-module violation is recorded apart from the prefix test that
                      // follows, so one attachment can add up to two violations.
                      if (outOfMod)
                      {
                         addRuleViolation(operation, type  + "-" + mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() +
                         " must join back to the IPS step within the same module.");
                     }

      if ((ips_step.length() > 4) &&  (!ips_step.substring(0,4).equals("PLTH")))
                    {
                          addRuleViolation(operation, type  + "-" + mpdPD.getReworkAttachmentList().getSubRouteAttachment(i).getMainPDIdentifier() +
                             " does not join back to the IPS step.");
                    }
           }

    }



    public String getRuleDocumentation() {
        return "All LTH modules step's rework routes must join back to IPS mask process step within the same module.";
    }

}
