package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

/**
 * Check reticle group exists for photo layer
 * 
 */
public class CheckPhotoLayerHasReticleGroup extends BusinessRule
{

    /**
     * Description of the rule that is used for naming the rule violation type in the 'rule violation summary'.
     */
    public String getRuleDescription()
    {
        return "Photo Layer Has Reticle Group";
    }


    /**
     * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#applyRuleTo(com.ibm.rb.client.tasks.rulesChecking.BROperation,int)
     */
    public void applyRuleTo(BROperation oper, int index) throws SMException
    {

        Product product = getBusinessRuleEngine().getProduct();
        // Without a product there is no reticle set to check, so the rule adds nothing for any
        // operation.
        if (product == null)
        {
            return;
        }

        objectIdentifier_struct plOI = oper.getPhotoLayerOI();
        if (RouteBuildModel.isNull(plOI))
        {
            plOI = null;
        }

        // A missing reticle set is only reported as info. It is reported for every operation, even
        // those without a photo layer.
        if (product.getReticleSet() == null)
        {
            addRuleInfo(oper, "Product does not have a ReticleSet");
        }
        else
            if ((plOI != null) && !product.getReticleSet().hasReticleGroupFor(plOI))
            {
                addRuleViolation(oper, new StringBuffer("Does not have a ReticleGroup for photo layer '").append(plOI.identifier).append("'").toString());
            }

    }


    /**
     * Must return a description of how the rule is implemented. This method is used to generate the rules documentation.
     */
    public String getRuleDocumentation()
    {
        return "Check that the product's reticle set has a reticle group for the PD's photo layer";
    }
}
