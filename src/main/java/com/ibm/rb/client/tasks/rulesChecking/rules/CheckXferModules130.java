package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 
 * <B>getRuleDescription</B> -- Return a brief phrase describing the rule <br>
 * <B>applyRuleTo</B>       -- This method issues the rule fail messages if necessary. <br>
 * <B>getRuleDocumentation</B>   -- Return a specific documentation of the rule, main purpose is to clarify the rule.
 */
 
public class CheckXferModules130 extends BusinessRule {
  private Pattern pdLRPattern = null;
  private Pattern pdPattern = null;
  private List pdTextList = null;
  public static final String PRM_LR_REGEX = "LR_REGEX";
  public static final String PRM_PD_REGEX = "PD_REGEX";
  public static final String PRM_PD_TEXT = "PD_TEXT";

  protected void configure (BRProperties properties) {
    pdLRPattern = properties.requirePattern (PRM_LR_REGEX);
    pdPattern = properties.requirePattern (PRM_PD_REGEX);
    pdTextList = properties.requireStringPatternList(PRM_PD_TEXT); 
  }
  
  public String getRuleDescription() {
    return "LR XFER Modules";
  }

  public void applyRuleTo (BROperation operation, int index)
      throws SMException {
    String lr = RouteBuildModel.extractID(operation.getLogicalRecipeId());
    Matcher lrMatcher = pdLRPattern.matcher(lr);
    boolean lrFlag = lrMatcher.matches();
          
    String pd = RouteBuildModel.extractID(operation.getProcessDefinitionIdentifier());
    Matcher pdMatcher = pdPattern.matcher(pd);
    boolean pdFlag = pdMatcher.matches();

    // If XFER association is valid, don't message.
    if (lrFlag != pdFlag) {
      // lrFlag true here means the LR matched but the PD did not. The message names the side that
      // matched.
      if (lrFlag)
        addRuleViolation(operation, "LR in XFER module does not match " + pdLRPattern.pattern() );
      else
        addRuleViolation(operation, "XFER PD '" + pd + "' is in a non XFER LR");

    }
  }

  public String getRuleDocumentation() {
    return "If logical recipe id matches 'LR_REGEX', the process definition \n" +
           "   must match 'PD_REGEX' \n";
  }
}
