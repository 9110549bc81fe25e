package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.List;

/**
 * This module contains the Business Rule class to check if the  'Carrier Category' is
 * not blank and MUST be match 'FEOL' OR 'BEOL' of list.
 *
 * @see BusinessRule
 */
public class CheckCarrierCategory extends BusinessRule {

    /** FEOL OR BEOL Carrier*/
    private List c_cat = null;

    /** property configuration name */
    private static final String PRM_CARR_CAT = "CARR_CAT";

    /** Constructs the rule
     *
     */
    public CheckCarrierCategory() {}

    /**
     * @see BusinessRule#getRuleDescription()
     */
    public String getRuleDescription() {
        return "Carrier Category";
    }

    /**
     * @see BusinessRule#applyRuleTo(BROperation, int)
     */
    public void applyRuleTo(BROperation op, int index) throws SMException {

		    // mpdModPd is dereferenced at once, so the operation must have a module PD.
		    MPDModProcessDefinition mpdModPd = op.getMpdModPD();


			objectIdentifier_struct carrierID = mpdModPd.getCarrierCategoryOI();

			// A null or empty identifier is reported as blank. Otherwise the identifier must match
			// one of the CARR_CAT patterns.
			if (carrierID == null || carrierID.identifier.equals("") ){

					addRuleViolation(op,
						new StringBuffer("Carrier Category '")
						.append(carrierID == null ? "" : carrierID.identifier)
						.append("' -- it must NOT blank").toString());
			}
		    else if (!matchesAny(carrierID.identifier, c_cat ) ) {
				addRuleViolation(op,
								 new StringBuffer("Carrier Category '")
								 .append(mpdModPd.getCarrierCategoryOI().identifier)
								 .append("' -- it must NOT match")
								 .toString());

			} else {
			// Reached only when the identifier matched a pattern. A violation is added here only
			// if RouteBuildModel.isNull reports it as null.
			if(mpdModPd != null && RouteBuildModel.isNull(mpdModPd.getCarrierCategoryOI()))
			{
				addRuleViolation(op,
                       			 new StringBuffer("Carrier Category '")
								 .append(mpdModPd.getCarrierCategoryOI().identifier)
								 .append("' -- it must NOT blank")
								 .toString());
			    	}
			}
    } // applyRuleTo().

 	/**
     * @see BusinessRule#configure(BRProperties)
     */
    protected void configure(BRProperties prm) {
        // c_cat stays null until configure runs.
        c_cat = prm.requireStringPatternList(PRM_CARR_CAT);
    }

    /**
     * @see BusinessRule#getRuleDocumentation()
     */
    public String getRuleDocumentation() {
        // The accepted values come from CARR_CAT, not from the names in this text.
        return "The operation must have a Carrier Category 'FEOL' OR 'BEOL'.";
    }

} // CheckCarrierCategory.
