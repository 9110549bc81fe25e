/*
 * A single finding of a business rule against one flow operation, holding a message and an
 * optional related object.
 */
package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.model.RBObject;

public class RuleViolation {
	private BusinessRule rule;
	private BROperation operation;
	private RBObject object = null;
	private String message;

	/**
	 * Registers itself with the operation, so creating a violation is enough to record it there.
	 */
	public RuleViolation(BusinessRule rule, BROperation operation, String message, RBObject object) {
		this.rule = rule;
		this.operation = operation;
		this.message = message;
		this.object = object;
		operation.addRuleViolation(this);
	}

	/**
	 * Used when no specific object relates to the violation.
	 */
	public RuleViolation(BusinessRule rule, BROperation operation, String message) {
        this(rule, operation, message, null);
	}
    
	public String getMessage() {
		return message;
	}

	/**
	 * Object related with the violation. The value may be <code>null</code>
	 * 
	 * @return RBObject
	 */ 
	public RBObject getObject() {
		return object;
	}
	
	public BROperation getOperation() {
		return operation;
	}

    public BusinessRule getRule() {
        return rule;
    }
}
