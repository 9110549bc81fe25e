package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.util.StringPattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A collection of properties for use by a Business Rule. Properties can be
 * configured either globally (for the entire Business Rule Engine) or for a
 * specific Rule. Optionally, every Rule can have a reference to its parent
 * Properties (e.g. the global properties).
 * <p>
 * Property primitives are String or List. Useful data types can be derived from
 * String (pattern, regex pattern, etc...).
 * </p>
 */

public class BRProperties extends HashMap
{
    /**
     * When a name is missing in this scope, lookup falls back to this one. This gives a chain such
     * as rule scope over global scope.
     */
    private BRProperties parent;
    private BusinessRule rule;

    /**
     * Create Properties that can be shared by multiple rules. Specify a parent
     * to inherit properties from the parent scope.
     */
    public BRProperties(BusinessRule rule, BRProperties parent)
    {
        this.rule = rule;
        this.parent = parent;
    }

    /**
     * Create default empty properties with no parent scope.
     */
    public BRProperties()
    {
        this(null, null);
    }

    /**
     * Define a property in this scope. Can override property in parent scope.
     */
    public void setProperty(String name, Object value)
    {
        put(name, value);
    }

    public Object getProperty(String name)
    {
        Object obj = get(name);
        // A key stored with a null value counts as missing and falls through to the parent. It
        // cannot hide a parent value.
        if (obj == null && parent != null) {
            obj = parent.getProperty(name);
        }
        return obj;
    }

    /**
     * Require that a String value exist for a property (when in developer
     * mode).
     */
    public String requireString(String name)
    {
        Object obj = getProperty(name);
        if (obj instanceof String) return (String)obj;
        // Outside developer mode, a missing or non-String value becomes an empty string, so the
        // rule keeps running instead of failing.
        if (RBSystem.isDeveloper()) {
            throw createException("Missing property - " + name);
        }
        return "";
    }

    /**
     * Require that a StringPattern value exist for a property (when in
     * developer mode).
     */
    public StringPattern requireStringPattern(String name)
    {
        return new StringPattern(requireString(name));
    }

    /**
     * Require that a List of String values exist for a property (when in
     * developer mode).
     */
    public List requireStringList(String name)
    {
        Object obj = getProperty(name);
        // Any value that is not a List counts as missing. Outside developer mode an empty new list
        // is returned, so callers iterate over nothing.
        if (obj instanceof List) return (List)obj;
        if (RBSystem.isDeveloper()) {
            throw createException("Missing property - " + name);
        }
        return new ArrayList();
    }

    /**
     * Require that a List of StringPattern values exist for a property (when in
     * developer mode).
     */
    public List requireStringPatternList(String name)
    {
        ArrayList result = new ArrayList();
        List patterns = requireStringList(name);
        for (Iterator iter = patterns.iterator(); iter.hasNext();) {
            // Each element must be a String. Any other type throws ClassCastException in every
            // mode.
            String patString = (String)iter.next();
            result.add(new StringPattern(patString));
        }
        return result;
    }

    /**
     * Require that a regex Pattern value exist for a property (when in
     * developer mode).
     */
    public Pattern requirePattern(String name)
    {
        // Invalid regex syntax throws PatternSyntaxException even outside developer mode.
        return Pattern.compile(requireString(name));
    }

    /**
     * Require that a List of regex Patterns exist for a property (when in
     * developer mode).
     */
    public List requireRegexPatternList(String name)
    {
        ArrayList result = new ArrayList();
        List patterns = requireStringList(name);
        for (Iterator iter = patterns.iterator(); iter.hasNext();) {
            String patString = (String)iter.next();
            result.add(Pattern.compile(patString));
        }
        return result;
    }

    protected RuntimeException createException(String msg)
    {
        // The message is prefixed with the owning rule's description. With no rule, it starts with
        // ": ".
        return new RuntimeException(getRuleDescription() + ": " + msg);
    }

    private String getRuleDescription()
    {
        return (rule != null) ? rule.getRuleDescription() : "";
    }
}
