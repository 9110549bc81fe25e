/*
 * Checks, for each operation, whether its stage id is consistent with its photo layer. An empty
 * photo layer id yields only an info note. Otherwise the stage must match a pattern made of the
 * photo layer id wrapped in asterisks.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

public class CheckStagePhotoConsistency extends BusinessRule
{

 public String getRuleDescription()
 {
  return "Stage ID Photolayer Consistency";
 }



 public String[] getHtmlTableFormat()
 {
  return FORMAT_LR_PL;
 }


/**
 * This empty override means the rule reads no properties.
 */
protected void configure(BRProperties properties) {}

 public void applyRuleTo(BROperation operation, int index) throws SMException
 {
  objectIdentifier_struct pl  = operation.getPhotoLayerOI();
        String stage = operation.getStageID();
  // With photo layer M1 the pattern is *M1*. The pattern is built before the empty check, but it
  // is only used when the id is not empty.
  StringPattern pattern = new StringPattern("*" +pl.identifier+ "*");

  if (pl.identifier.equals("") )
  {
       addRuleInfo(operation, "No PhotoLayer");
  }
  else if ( ! (pattern.matches(stage) ) )
  {
   // A mismatch is the only case reported as a violation; a matching stage adds no entry at all.
   addRuleViolation(operation, "Stage and Photolayer is not consistency");
  }

   }


 public String getRuleDocumentation()
 {
  return
  "   Photo layer id in MPD must match with the stage id at litho mask step\n" +
  "\t\ta. stage id =*photolayer* for 90 above\n" +
  "\t\tb. stage id = photolayer for 90 & below\n" +
        "\t\tc. If stage id = LT_ILT,  to apply LT_ILT until FAB_OUT.";

 }


}
