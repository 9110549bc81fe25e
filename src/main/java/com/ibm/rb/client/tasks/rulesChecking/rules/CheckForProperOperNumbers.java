/*
 * Checks the full oper number of each operation. It must pass
 * RouteBuildModel.isModOperNumberValid, and the module number at a module's first operation must
 * not exceed 6999. From the second operation on, module and oper numbers must rise against the
 * preceding operation with gaps of at least two. The preceding operation is fetched from the
 * business rule engine at index - 1.
 */
package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.Map;

/**
 * CheckForProperOperNumbers.
 */
public class CheckForProperOperNumbers extends BusinessRule {

    public void configure(Map parametersMap) {  }
    
    /* (non-Javadoc)
     * @see com.ibm.rb.client.tasks.rulesChecking.BusinessRule#getRuleDescription()
     */
    public String getRuleDescription() {
        return "Proper Oper Numbers"; 
    }
    
    public void applyRuleTo(BROperation operation, int index) throws SMException {
        
        String modOper = operation.getModOperNumber();
        // An invalid number ends the check here, so the parsing and comparisons below only see
        // numbers that passed validation.
        if ( !RouteBuildModel.isModOperNumberValid( modOper ) ) {
            addRuleViolation( operation, "Full Oper Number is invalid" );
            return;
        }

        int m = StringUtilities.intFor( RouteBuildModel.extractModNumber( modOper ), 0 );

        if (isFirstOperInModule( operation, index )){
            if (m>6999) addRuleViolation( operation, "Module Number is greater than 6999" );
        }
        
        if ( index > 0 ) {
        		
            int o = StringUtilities.intFor( RouteBuildModel.extractOperNumber( modOper ), 0 );

            BROperation prevOper = getBusinessRuleEngine().getOperationAt(index - 1);

            int mm = StringUtilities.intFor( RouteBuildModel.extractModNumber( prevOper.getModOperNumber() ), 0 );
            int oo = StringUtilities.intFor( RouteBuildModel.extractOperNumber( prevOper.getModOperNumber() ), 0 );

            // Worked with parsed values: module 1001 after 1000 violates the module gap, while
            // 1002 passes whatever its oper number, since oper numbers are not compared across
            // modules. Within one module, oper 101 after 100 violates the oper gap, a repeated 100
            // fails too because 0 is less than 2, and 102 passes. In module 6999 the oper gap is
            // waived.
            if ( m < mm ) {
                addRuleViolation( operation, "Module Number is out of sequence" );
            } else if ( m == mm && o < oo ) {
                addRuleViolation( operation, "Operation Number is out of sequence" );
            } else {
                if ( m > mm && m -mm <2) addRuleViolation( operation, "Module Number difference must be more than 1" );
                if (m == mm  && o-oo <2 && m!=6999) addRuleViolation( operation, "Oper Number difference must be more than 1" );
                
             }
        }
    }
    
    public String getRuleDocumentation() {
        return "The Full Operation Number must be in the form '####.####'.\n" 
    	+ "If it is the following checks are performed:\n"
        + "   Module Numbers must be in sequence\n" 
        + "   Module Number step must be greater than 1\n" 
        + "   Operation Numbers must be in sequence\n" 
        + "   Operation Numbers step must be greater than 1, unless the module number is 6999";
    }
}
