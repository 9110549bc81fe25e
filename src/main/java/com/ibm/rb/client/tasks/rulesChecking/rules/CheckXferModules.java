/*
 * Requires that an operation whose process definition id matches either of two configured PD
 * patterns has a logical recipe id matching at least one of seven configured LR patterns. When it
 * does not, one violation is added for that operation. configure stores the patterns read from the
 * properties, and applyRuleTo reuses them for every operation, so configure has to run first.
 */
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
 
public class CheckXferModules extends BusinessRule {
  /**
   * The seven LR patterns are alternatives, so one full match among them is enough.
   */
  private Pattern pdLRPattern_1 = null;
  private Pattern pdLRPattern_2 = null;
  private Pattern pdLRPattern_3 = null;
  private Pattern pdLRPattern_4 = null;
  private Pattern pdLRPattern_5 = null;
  private Pattern pdLRPattern_6 = null;
  private Pattern pdLRPattern_7 = null;
  /**
   * A match on either PD pattern marks the operation as one whose LR is checked.
   */
  private Pattern pdPattern_1 = null;
  private Pattern pdPattern_2 = null;
  private List pdTextList = null;
  public static final String PRM_LR_REGEX_1 = "LR_REGEX_1";
  public static final String PRM_LR_REGEX_2 = "LR_REGEX_2";
  public static final String PRM_LR_REGEX_3 = "LR_REGEX_3";
  public static final String PRM_LR_REGEX_4 = "LR_REGEX_4";
  public static final String PRM_LR_REGEX_5 = "LR_REGEX_5";
  public static final String PRM_LR_REGEX_6 = "LR_REGEX_6";
  public static final String PRM_LR_REGEX_7 = "LR_REGEX_7";
  public static final String PRM_PD_REGEX_1 = "PD_REGEX_1";
  public static final String PRM_PD_REGEX_2 = "PD_REGEX_2";
  public static final String PRM_PD_TEXT = "PD_TEXT";

  protected void configure (BRProperties properties) {
    pdLRPattern_1 = properties.requirePattern (PRM_LR_REGEX_1);
    pdLRPattern_2 = properties.requirePattern (PRM_LR_REGEX_2);
    pdLRPattern_3 = properties.requirePattern (PRM_LR_REGEX_3);
    pdLRPattern_4 = properties.requirePattern (PRM_LR_REGEX_4);
    pdLRPattern_5 = properties.requirePattern (PRM_LR_REGEX_5);
    pdLRPattern_6 = properties.requirePattern (PRM_LR_REGEX_6);
    pdLRPattern_7 = properties.requirePattern (PRM_LR_REGEX_7);
    pdPattern_1 = properties.requirePattern (PRM_PD_REGEX_1);
    pdPattern_2 = properties.requirePattern (PRM_PD_REGEX_2);
    pdTextList = properties.requireStringPatternList(PRM_PD_TEXT); 
  }
  
  public String getRuleDescription() {
    return "LR XFER Modules";
  }

  public void applyRuleTo (BROperation operation, int index)
      throws SMException {
    boolean lrFlag, pdFlag;
    
    // Both ids pass through RouteBuildModel.extractID, and the patterns are matched against those
    // results rather than the raw identifiers.
    String lr = RouteBuildModel.extractID(operation.getLogicalRecipeId());
          
    String pdId = RouteBuildModel.extractID(operation.getProcessDefinitionIdentifier());

    Matcher pdMatcher = pdPattern_1.matcher(pdId);
    // Matcher.matches needs the whole string to match, so a pattern XF.* accepts XF01 but not
    // AXF01. The second PD pattern is tried only when the first fails.
    pdFlag = pdMatcher.matches() || pdPattern_2.matcher(pdId).matches() ;
  
    // When neither PD pattern matches, the operation is skipped and its LR is not examined.
    if (pdFlag) {
      // Evaluate if the LR is an XFER.
      Matcher lrMatcher = pdLRPattern_1.matcher(lr);
      Matcher lrMatcher2 = pdLRPattern_2.matcher(lr);
      Matcher lrMatcher3 = pdLRPattern_3.matcher(lr);
      Matcher lrMatcher4 = pdLRPattern_4.matcher(lr);
      Matcher lrMatcher5 = pdLRPattern_5.matcher(lr);
      Matcher lrMatcher6 = pdLRPattern_6.matcher(lr);
      Matcher lrMatcher7 = pdLRPattern_7.matcher(lr);
      // The || chain stops at the first LR pattern that matches, although all seven matchers are
      // created beforehand. For example, an LR matching only the fifth pattern passes after five
      // match attempts.
      lrFlag = lrMatcher.matches()||lrMatcher2.matches()||lrMatcher3.matches()||lrMatcher4.matches()||lrMatcher5.matches()||lrMatcher6.matches()||lrMatcher7.matches() ;
      // A message is produced only when the LR fails all seven patterns, and the message names no
      // pattern.
      if (!lrFlag)
        addRuleViolation(operation,"LR in XFER module does not match the required ones");  
    }
  }

  public String getRuleDocumentation() {
    return "If logical recipe id matches 'LR_REGEX', the process definition \n" +
           "   must match 'PD_REGEX' \n";
  }
}
