/*
 * Applies three checks to each operation whose process definition id matches none of the
 * PD_EXCEPTIONS_REGEX patterns and at least one PD_INCLUDES_REGEX pattern. The logical recipe id
 * must contain the engine's product group id, and so must each equipment recipe id. No other
 * operation held by the engine may resolve to the same logical recipe. The pattern lists are
 * filled in configure and stay null until it runs, so it must come before applyRuleTo. Results are
 * reported through addRuleViolation and addRuleInfo on the operation being checked.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.Iterator;
import java.util.List;

public class CheckRoutingFamilyCode130 extends BusinessRule
{

  private List pdExceptionsList = null;
  private List pdIncludesList   = null;

  private static final String PRM_PD_EXCEPTIONS  = "PD_EXCEPTIONS_REGEX";
  private static final String PRM_PD_INCULDES    = "PD_INCLUDES_REGEX";

  protected void configure(BRProperties properties)
  {
    // requireStringPatternList is called for both keys, and these lists drive the same in-scope
    // test at the head of each check.
    pdExceptionsList    = properties.requireStringPatternList(PRM_PD_EXCEPTIONS);
    pdIncludesList      = properties.requireStringPatternList(PRM_PD_INCULDES);
  }


  public String getRuleDescription()
  {
    return "ER/LR for RFC and duplicates";
  }


  public String[] getHtmlTableFormat()
  {
    return FORMAT_LR;
  }

  public void applyRuleTo(BROperation operation, int index) throws SMException
  {

    ProcessDefinition pd = operation.getProcessDefinition();
    String prodGrpID = getBusinessRuleEngine().getprodGrpID();
    // When the engine has no product group id, noProdGrpID short-circuits the tests. Every
    // in-scope operation is then reported once by the LR check and once for each of its equipment
    // recipes.
    boolean noProdGrpID = StringUtilities.isEmpty(prodGrpID);

    // check LR
    if  ( ! matchesAny(pd.getIdentifier(), pdExceptionsList) && matchesAny(pd.getIdentifier(), pdIncludesList)
       && (noProdGrpID || operation.getLogicalRecipeIdentifier().indexOf(prodGrpID) < 0) )
    {
        // The test is a substring search with indexOf: group id AB accepts the LR id R_AB_2, where
        // AB is found at index 2, and rejects R_XY_2.
        addRuleViolation(operation,
        operation.getLogicalRecipeIdentifier()+ "LR does not include"  + " Product GrpID: "+ prodGrpID);
    }

    // check ER
    if ( ! matchesAny(pd.getIdentifier(), pdExceptionsList) && matchesAny(pd.getIdentifier(), pdIncludesList))
    {
      Iterator iter = operation.getRecipes().iterator();
      Recipe r;
      while (iter.hasNext()) {
              r = (Recipe) iter.next();
              // Recipes are tested one by one, so each one that does not match adds its own
              // violation.
              if(noProdGrpID || r.getIdentifier().indexOf(prodGrpID) < 0)
              {
                  addRuleViolation(operation,"ER '" + r.getIdentifier()  + "' does not include"  + " Product GrpID: "+ prodGrpID);
              }
       }
    }

    // check duplicates LR
    if  ( ! matchesAny(pd.getIdentifier(), pdExceptionsList) && matchesAny(pd.getIdentifier(), pdIncludesList))
    {
       // Without a resolved logical recipe the duplicate scan is skipped entirely, so neither a
       // violation nor the info note is added.
       PDLogicalRecipe operLR =operation.getPDLogicalRecipe();

       if(null != operLR )
       {
        int n =getBusinessRuleEngine().getOperationCount() ;
        BROperation op ;
        PDLogicalRecipe lr;
        boolean found = false;
        for(int i=0; i < n; i++)
        {
            // Excluding the current index stops the operation from matching itself; two operations
            // that share an LR each report the other's operation number.
            if (i != index)
            {
                op = getBusinessRuleEngine().getOperationAt(i);
                lr =  op.getPDLogicalRecipe();
                if( null != lr && lr.getIdentifier().equals(operLR.getIdentifier()))
                {
                    addRuleViolation(operation,"Duplicate LR at " + op.getModOperNumber());
                    found = true;

                }
            }
       }
      if(! found)   addRuleInfo(operation,"No Duplicate LR Found");
     }  // if has LR
    } // matches include, not exception
  } // end applyrule()


  public String getRuleDocumentation()
  {
    return
    "Rule only applies PDs \n" +
    "   matches an entry in PD_INCLUDES_REGEX, and do not match an entry in PD_EXCLUDES_REGEX \n" +
    "   The resolved LR id must include the Product Group\n" +
    "   Each EquipmentRecipe id must include the Product Group\n" +
    "   Each resolved LR must be unique in the route";
 }


}
