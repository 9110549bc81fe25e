/*
 * Checks each operation's full oper number with RouteBuildModel.isModOperNumberValid_M. From the
 * second operation on, module and oper numbers must rise against the preceding operation, fetched
 * from the business rule engine at index - 1, with gaps of at least two. Unlike
 * CheckForProperOperNumbers, it sets no 6999 module cap and grants no 6999 exemption from the oper
 * gap.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.Map;

/**
 * CheckForProperOperNumbers130.
 */
public class CheckForProperOperNumbers130 extends BusinessRule {

    /**
     * Empty because the rule reads no parameters.
     */
    public void configure(Map parametersMap) {  }
    
    /* (non-Javadoc)
     * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#getRuleDescription()
     */
    public String getRuleDescription() {
        return "Proper Oper Numbers"; 
    }
    
    public void applyRuleTo(BROperation operation, int index) throws SMException {
        
        String modOper = operation.getModOperNumber();
        // Returning on an invalid number keeps the parsing below from running on it. The first
        // operation gets only this validity check.
        if ( !RouteBuildModel.isModOperNumberValid_M( modOper ) ) {
            addRuleViolation( operation, "Full Oper Number is invalid" );
            return;
        }
        
        int m = StringUtilities.intFor( RouteBuildModel.extractModNumber( modOper ), 0 );
     
        if ( index > 0 ) {
        		
            int o = StringUtilities.intFor( RouteBuildModel.extractOperNumber( modOper ), 0 );

            BROperation prevOper = getBusinessRuleEngine().getOperationAt(index - 1);

            int mm = StringUtilities.intFor( RouteBuildModel.extractModNumber( prevOper.getModOperNumber() ), 0 );
            int oo = StringUtilities.intFor( RouteBuildModel.extractOperNumber( prevOper.getModOperNumber() ), 0 );

            if ( m < mm ) {
                addRuleViolation( operation, "Module Number is out of sequence" );
            } else if ( m == mm && o < oo ) {
                addRuleViolation( operation, "Operation Number is out of sequence" );
            } else {
                // Worked with parsed values: module 12 after 11 violates the module gap. Within
                // one module, oper 101 after 100, or a repeated 100, violates the oper gap, while
                // 102 passes.
                if ( m > mm && m -mm <2) addRuleViolation( operation, "Module Number difference must be more than 1" );
                if (m == mm  && o-oo <2) addRuleViolation( operation, "Oper Number difference must be more than 1" );
                
             }
        }
    }
    
    public String getRuleDocumentation() {
        return "The Full Operation Number must be in the form '#####.####'.\n" 
    	+ "If it is the following checks are performed:\n"
        + "   Module Numbers must be in sequence\n" 
        + "   Module Number step must be greater than 1\n" 
        + "   Operation Numbers must be in sequence\n" 
        + "   Operation Numbers step must be greater than 1";
    }
}
