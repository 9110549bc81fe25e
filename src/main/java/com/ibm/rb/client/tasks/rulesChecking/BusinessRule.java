package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.StringPattern;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.jdom.Element;

/**
 * Abstract base class for defining a Business Rule that is applied to the
 * operations of a route.
 */

public abstract class BusinessRule
{
    private BusinessRuleEngine engine;

    /**
     * Null until the first violation is added or clearViolationList is called. hasViolations
     * treats null as no violations.
     */
    private ArrayList ruleViolationList = null;

    private String[] groupIds;

    protected static final String PRM_PLY = "PLY";
    protected static final String PRM_LTHIPS = "LTHIPS";

    protected BusinessRule()
    {
    }

    /**
     * Invoked during initialization to configure the rule's settings from XML.
     */
    public void init(BusinessRuleEngine engine, Element jdomElement)
    {
        // The engine must be set before configure runs, because the default configure reads the
        // global properties through getBusinessRuleEngine().
        this.engine = engine;
        configure(jdomElement);
    }

    /**
     * Read the comma-separated group IDs from the element's "groups"
     * attribute.
     */
    protected void initGroups(Element jdomElement)
    {
        String g = jdomElement.getAttributeValue("groups");
        if (g != null) {
            groupIds = StringUtilities.parseByComma(g);
        }
        else {
            // A missing attribute resets the groups to null, so the rule belongs to no group.
            groupIds = null;
        }
    }

    /**
     * Configure the rule. Default implementation inits groups and properties and
     * then calls configure with the properties.
     * 
     * @see #configure(BRProperties)
     */
    protected void configure(Element jdomElement)
    {
        initGroups(jdomElement);

        // Groups are read first. The rule's properties get the engine's global properties as their
        // parent scope, so lookups fall back to global values.
        configure(BusinessRuleEngine.createProperties(jdomElement, this, getBusinessRuleEngine().getGlobalProperties()));
    }

    /**
     * Configure the Business Rule from its properties (typically retrieved from the XML configuration file).
     */
    protected void configure(BRProperties properties)
    {
    }
    
    /**
     * A short description that specifies the purpose of this rule.
     */
    abstract public String getRuleDescription();
    
    /**
     * Get a documentation string that explains more thoroughly what the rule is testing for.
     */
    public String getRuleDocumentation()
    {
        return null;
    }

    /**
     * Get the group IDs this rule is assigned to, or null if no groups are
     * configured.
     */
    public String[] getGroupIds()
    {
        return groupIds;
    }

    /**
     * Specify the groups IDs that this rule is assigned to.
     */
    public void setGroupIds(String[] groupIds)
    {
        this.groupIds = groupIds;
    }

    /**
     * Return true if this rule is assigned to the specified group ID.
     * @return true if rule belongs to group.
     */
    public boolean isInGroup(String groupId)
    {
        // With null groups, no group ever matches, and isInGroups also returns false.
        if (groupIds == null) return false;
        for (int i = 0; i < groupIds.length; i++) {
            // The match ignores case, so "litho" matches "LITHO". A null groupId never matches.
            if (groupIds[i].equalsIgnoreCase(groupId)) return true;
        }
        return false;
    }

    /**
     * Return true if this rule is assigned to any group ID in the specified array.
     */
    public boolean isInGroups(String[] groups)
    {
        // groups must not be null. An empty array returns false.
        for (int i = 0; i < groups.length; i++) {
            if (isInGroup(groups[i])) return true;
        }
        return false;
    }
    
    /**
     * Default initialization level for rule is 3. Override this method to return
     * a lower level to run the checker earlier.
     */
    public int getInitLevel()
    {
        return 3;
    }

    /**
     * Default table format.
     */
    protected static final String[] FORMAT_DEFAULT = new String[]
    { "ModOperNumber",
            "MpdModule",
            "ProcessDefinition",
            "RuleViolationArray" };

    /**
     * Logical Recipe format.
     */
    protected static final String[] FORMAT_LR = new String[]
    { "ModOperNumber",
            "MpdModule",
            "ProcessDefinition",
            "PDLogicalRecipe",
            "RuleViolationArray" };
    /**
     * Photo Layer format.
     */
    protected static final String[] FORMAT_PL = new String[]
    { "ModOperNumber",
            "MpdModule",
            "ProcessDefinition",
            "PhotoLayerIdentifier",
            "RuleViolationArray" };
    /**
     * Logical Recipe / Photo Layer format.
     */
    protected static final String[] FORMAT_LR_PL = new String[]
    { "ModOperNumber",
            "MpdModule",
            "ProcessDefinition",
            "PDLogicalRecipe",
            "PhotoLayerIdentifier",
            "RuleViolationArray" };
    /**
     * Resolved PRE.1Script format.
     */
    protected static final String[] FORMAT_PRE1 = new String[]
    { "ModOperNumber",
            "MpdModule",
            "ProcessDefinition",
            "ResolvedPre1Script",
            "RuleViolationArray" };

    /**
     * The table format to use when rule is displayed in an HTML report.
     */
    public String[] getHtmlTableFormat()
    {
        // Entries are aspect IDs that the HTML reporter resolves to columns. "RuleViolationArray"
        // is the per-rule aspect from BROperation.createAspectList.
        return FORMAT_DEFAULT;
    }

    /**
     * Performs rule-specific processing on the specified operation.
     * Implementations can store violations using addRuleViolation().
     */
    abstract public void applyRuleTo(BROperation operation, int operIndex) throws SMException;

    /**
     * Get the BusinessRuleEngine.
     */
    public BusinessRuleEngine getBusinessRuleEngine()
    {
        return engine;
    }

    /**
     * Get true if there are any violations for this rule.
     */
    public boolean hasViolations()
    {
        return !(ruleViolationList == null || ruleViolationList.isEmpty());
    }

    /**
     * Add a violation for this rule.
     */
    public void addRuleViolation(BROperation operation, String message, RBObject objectInError)
    {
        addRuleViolation(new RuleViolation(this, operation, message, objectInError));
    }

    /**
     * Add a violation for this rule.
     */
    public void addRuleViolation(BROperation operation, String message)
    {
        addRuleViolation(operation, message, null);
    }

    private void addRuleViolation(RuleViolation ruleViolation)
    {
        if (ruleViolationList == null) ruleViolationList = new ArrayList();
        ruleViolationList.add(ruleViolation);
    }

    /**
     * Add an informational message for this rule. The message is ignored
     * unless the business rule engine is configured to debug.
     */
    public void addRuleInfo(BROperation operation, String message)
    {
        // Info messages are stored as ordinary violations. In debug mode they therefore make
        // hasViolations return true.
        if (getBusinessRuleEngine().isDebug()) {
            addRuleViolation(operation, message, null);
        }
    }

    /**
     * Get the complete List of RuleViolations for this rule.
     */
    public ArrayList getRuleViolationList()
    {
        // Returns null if nothing was added and clearViolationList was never called. The live list
        // is returned.
        return ruleViolationList;
    }

    /**
     * Clear the rule violation list to empty results processed in a prior run.
     */
    public void clearViolationList()
    {
        // Leaves an empty list rather than null. hasViolations is false in both cases.
        ruleViolationList = new ArrayList();
    }

    /**
     * Get just the operations that have violations listed for this rule, in
     * the order of their first violation.
     */
    public java.util.List getViolatingOperations()
    {
        ArrayList list = new ArrayList();
        for (Iterator iter = ruleViolationList.iterator(); iter.hasNext();) {
            RuleViolation v = (RuleViolation)iter.next();
            // Keeps each operation once, in the order of its first violation. An operation with 3
            // violations is listed once.
            if (!list.contains(v.getOperation())) {
                list.add(v.getOperation());
            }
        }
        return list;
    }

    /**
     * Return true if the specified list contains any that match the specified
     * string.
     */
    protected boolean matchesAny(String str, List patterns)
    {
        for (Iterator iter = patterns.iterator(); iter.hasNext();) {
            StringPattern sp = (StringPattern)iter.next();
            if (sp.matches(str)) return true;
        }
        return false;
    }

    /**
     * Return true if the specified list contains any that match the specified
     * string.
     */
    protected boolean matchesAnyRegex(String str, List patterns)
    {
        for (Iterator iter = patterns.iterator(); iter.hasNext();) {
            Pattern p = (Pattern)iter.next();
            if (p.matcher(str).matches()) return true;
        }
        return false;
    }

    /**
     * Return true if this operation is the first in its module.
     */
    protected boolean isFirstOperInModule(BROperation oper, int index)
    {
        // The first operation overall always starts a module.
        if (index == 0) return true;

        // Compares with the preceding operation in the engine's order, so index must be oper's
        // position in that list.
        BROperation op = getBusinessRuleEngine().getOperationAt(index - 1);
        return !(op.getModuleIdentifier().equals(oper.getModuleIdentifier()));
    }

    /**
     * The module part of an operation number: the text before the first dot, or the whole number
     * when it has no dot. "1000.0100" gives "1000".
     */
    protected static String modulePrefix(String opNo)
    {
        int dot = opNo.indexOf(".");
        return dot < 0 ? opNo : opNo.substring(0, dot);
    }

    protected RuntimeException createException(String msg)
    {
        // The "Invalid XML - " prefix marks these as configuration errors raised while configuring
        // from XML.
        return new RuntimeException("Invalid XML - " + getRuleDescription() + ": " + msg);
    }

    protected RuntimeException createException()
    {
        return new RuntimeException("Invalid XML - " + getRuleDescription());
    }
}
