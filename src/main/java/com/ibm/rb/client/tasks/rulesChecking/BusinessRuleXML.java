/*
 * Element and attribute names that BusinessRuleEngine and the rules use to read the business rules
 * XML configuration.
 */
package com.ibm.rb.client.tasks.rulesChecking;

public interface BusinessRuleXML {
    String ELEMENT_BUSINESS_RULES_CONFIGURATION = "BusinessRulesConfiguration";

    String ELEMENT_GLOBAL_PARAMETERS = "GlobalParameters";
    String ELEMENT_RULE = "Rule";
    String ELEMENT_PARAMETER = "Parameter";
    String ELEMENT_VALUE = "Value";
    String ELEMENT_GROUPS = "Groups";
    String ELEMENT_GROUP = "Group";
    
    String ATTR_CLASS = "class";
    String ATTR_NAME = "name";
    String ATTR_VALUE = "value";
    /**
     * The groups attribute is read by rule code, not by BusinessRuleEngine.
     */
    String ATTR_GROUPS = "groups";
    String ATTR_ID = "id"; 
    
    String ATTR_VERSION = "version";
}
