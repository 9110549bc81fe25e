package com.ibm.rb.client.tasks.rulesChecking.rules;

import com.ibm.rb.client.tasks.rulesChecking.BROperation;
import com.ibm.rb.client.tasks.rulesChecking.BRProperties;
import com.ibm.rb.client.tasks.rulesChecking.BusinessRule;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.util.List;

/**
 * For Main PD of type 'D' Check that the PD id does not match 'LTHADI' pattern
 * For Main PD of type 'P' Check that the PD id does not match any 'LEVELS' then
 *                          Check that the previous operation PD id matches 'LTHIPS' pattern,
 *                           then the current PD Id must match 'LTHADI' pattern.
 *                          Check that the current PD Id matches 'LTHADI' pattern,
 *                          then the previous operation PD Id must match 'LTHIPS' pattern.  
 */
public class CheckForProperLTHADI extends BusinessRule {
    
	private StringPattern lthipsPat = null;
	private StringPattern lthadiPat = null;
	private List levelList = null;
	private static final String PRM_LEVELS = "LEVELS"; 
	private static final String PRM_LTHADI = "LTHADI";
	
	protected void configure(BRProperties properties) {
	    lthipsPat = properties.requireStringPattern("LTHIPS");
	    lthadiPat = properties.requireStringPattern(PRM_LTHADI);
	    levelList = properties.requireStringPatternList(PRM_LEVELS);
	  }

	public String getRuleDescription() {
		return "Check For Proper LTHADI";
	}

    public void applyRuleTo(BROperation operation, int index) throws SMException {
        // The main PD type is the first character of its id. Types other than 'D' and 'P' get no
        // check.
        char type = getBusinessRuleEngine().getMainProcessDefinition().getIdentifier().charAt(0);
        if (type == 'D') {
            // For type 'D', any operation whose PD matches LTHADI is a violation.
            if (lthadiPat.matches(operation.getProcessDefinitionIdentifier())) {
                addRuleViolation(operation,
                                 new StringBuffer("PD matching ")
                                       .append(lthadiPat.getPattern()).append(" is invalid").toString());
            }
        }
        else if (type == 'P') {			
			// PDs matching any LEVELS pattern are exempt from both pairing checks. The
			// predecessor's PD is tested against LTHIPS whether or not the predecessor itself
			// matches LEVELS.
			if (!matchesAny(operation.getProcessDefinitionIdentifier(), levelList)) {
				BROperation prevOper  = null;
				// The first operation has no predecessor, so prevIPS is false. A first operation
				// matching LTHADI is therefore reported.
				if (index > 0) {
				    prevOper = getBusinessRuleEngine().getOperationAt(index-1);
				}
				boolean prevIPS = (prevOper != null) && lthipsPat.matches(prevOper.getProcessDefinitionIdentifier());
                boolean thisADI = lthadiPat.matches(operation.getProcessDefinitionIdentifier());
                // The pairing is enforced both ways. An LTHIPS PD followed by a non-LTHADI PD
                // triggers the first message. A non-LTHIPS PD followed by an LTHADI PD triggers
                // the second.
                if (prevIPS && !thisADI) {
                    addRuleViolation(operation,
                                     new StringBuffer("Operation following '").append(lthipsPat.getPattern())
                                          .append("' must match '").append(lthadiPat.getPattern()).append("'").toString());
                }
                if (thisADI && !prevIPS) {
                    addRuleViolation(operation,
                                     new StringBuffer("Operation preceding '").append(lthadiPat.getPattern())
                                          .append("' must match '").append(lthipsPat.getPattern()).append("'").toString());
                }                                      
			}
        }
	}
	
    public String getRuleDocumentation() {
		return ("For Main PD of type 'D'\n" +
		              "   The PD id must not match 'LTHADI'\n" +
		   "For Main PD of type 'P'\n" +
		              "   If PD id does not match any 'LEVELS'\n" +
					  "      if the previous PD id matches 'LTHIPS' the PD id must match 'LTHADI'\n" +
					  "      if the PD id matches 'LTHADI' the previous PD id must match 'LTHIPS'");
    }
}
