/*
 * Loads business-rule definitions from an XML configuration, runs them over the operations of a
 * process flow, and reports which rules and operations failed. configure or reconfigure must run
 * first: it parses the local configuration file, falling back to the bundled default, builds one
 * rule object per Rule element by reflection, and reads global parameters and groups. applyRules
 * then stores the definition and product, lists the flow's operations as BROperation objects and
 * feeds each operation, in order, to every chosen rule. The query methods read the rules'
 * violation lists and the operation list left by the last applyRules call, and clearRules resets
 * that state.
 */
package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.util.FileUtilities;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The rule list and configuration fields persist across runs, while mpd, product, operationList,
 * appliedRules and guessedRFC hold the result of the last applyRules call.
 */
public class BusinessRuleEngine {

    /**
     * Null until configure or reconfigure runs, and holds one instance per configured rule class.
     */
    private ArrayList ruleList = null; // all rules
    private MainProcessDefinition mpd = null; // apply at MPD
    private Product product = null; // apply at Prod
    private String userEnteredRFC = null;
    private String guessedRFC = null;
    private boolean debug = false;
    private String prodGrpID = null; // product group ID
    
    private ArrayList operationList = null; // operations in mpd
    /**
     * The subset of rules used by the last applyRules call, or every rule when that call passed
     * null.
     */
    private ArrayList appliedRules = null; // rules applied
    private BRProperties globalProperties = null;
    /**
     * Null when the configuration has no Groups element, and an empty array when it has one but no
     * group has both an id and a name.
     */
    private Group[] groups = null;
    
    private String defaultVersion = null;
    private String localVersion = null;
    
    /**
     * True only when the local file was parsed and every rule in it initialised without error.
     */
    private boolean localConfig = false;

    private final static String CONFIG_FILENAME = "BusinessRulesConfiguration.xml";

    
    public static class Group {
        public String id;
        public String name;
    }

    public void setprodGrpID(String ID) {
    	prodGrpID = ID;
    }
    
    public String getprodGrpID() {
    	return prodGrpID;
    }
    
    public boolean isDebug() {
        return debug;
    }
    
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    
    public BRProperties getGlobalProperties() {
        return globalProperties;
    }
    
    public Group[] getGroups() {
        return groups;
    }
    
    /**
     * Both files are parsed up front so both versions are known. If the local file is missing or
     * any of its rules fails to load, the partly built rule list is discarded, a warning dialog is
     * shown, and the default file is used with its version copied into localVersion.
     */
    public void configure() throws JDOMException, IOException {
        Element localRoot = getConfigurationRootElement(getLocalInputStream());
        localVersion = extractVersion(localRoot);
        
        Element defaultRoot = getConfigurationRootElement(getDefaultInputStream());
        defaultVersion = extractVersion(defaultRoot);
        
        ruleList = new ArrayList();
        
        if (localRoot!=null) {
            try {
                initRules(localRoot, false);
                localConfig = true;
            }
            catch (Throwable x) {
                Log.system.warn("Local Business Rule Configure is Bad", x);        
                localRoot = null;
                ruleList.clear();
            }
        }
        
        if (localRoot==null) {
            JOptionPane.showMessageDialog(null, "Local Business Rule Configure is Bad", "Warning", JOptionPane.WARNING_MESSAGE);
            localVersion = defaultVersion;
            localConfig = false;
            initRules(defaultRoot, false);
        }
    }
    
    /**
     * With reinit set, initRules re-initialises the existing instance of each class in place, so
     * rule objects already held elsewhere stay the same. When no rules exist yet they are created
     * first and then initialised a second time.
     */
    public void reconfigure() throws JDOMException, IOException {
        Element root = getXMLConfigurationRootElement();
        
        if (ruleList==null) {
            ruleList = new ArrayList();
            initRules(root, false);
        }
        initRules(root, true);
    }
    
    /**
     * Any failure to load or initialise a rule class is rethrown as a RuntimeException, stopping
     * at that rule; rules added before it stay in ruleList.
     */
    private void initRules(Element root, boolean reinit) {
        Element gp = root.getChild(BusinessRuleXML.ELEMENT_GLOBAL_PARAMETERS);
        if (gp!=null) {
            globalProperties = createProperties(gp, null, null);
        }
        
        Element grps = root.getChild(BusinessRuleXML.ELEMENT_GROUPS);
        if (grps!=null) {
            initGroups(grps.getChildren(BusinessRuleXML.ELEMENT_GROUP));
        } else {
        	// Resetting to null stops groups from a previous configuration surviving a reload that
        	// has none.
        	groups = null;
        }
        
        List rules = root.getChildren(BusinessRuleXML.ELEMENT_RULE);
        Iterator iter = rules.iterator() ;
        while (iter.hasNext()) {
            Element ruleElement = (Element)iter.next();
            String className = ruleElement.getAttributeValue(BusinessRuleXML.ATTR_CLASS);
            try {
                BusinessRule rule = null;
                if (reinit) {
                    rule = findBusinessRule(className);
                }

                if (rule==null) {
                    // The class named in the class attribute must be a BusinessRule with a public
                    // no-argument constructor.
                    rule = (BusinessRule)Class.forName(className).newInstance();
                    ruleList.add(rule);
                }
                rule.init(this, ruleElement);
            }
            catch (Throwable x) {
                throw new RuntimeException("Fail to configure BusinessRuleEngine", x);
            }
        }
    }

    /**
     * A null element gives null, meaning no file; a root without a version attribute counts as
     * version "0".
     */
    private String extractVersion(Element e) {
        if(e==null) {
            return null;
        }
        String v = e.getAttributeValue(BusinessRuleXML.ATTR_VERSION);
        return  v!=null ? v : "0";
    }
    
    /**
     * Both versions are read with StringUtilities.intFor and a fallback of 0, so for example
     * default "4" against local "3" gives true, while equal versions or no local file give false.
     */
    public boolean isLocalVersionOld() {
        if (localVersion==null) {
            return false;
        }
        
        int d = StringUtilities.intFor(defaultVersion,0);
        int l = StringUtilities.intFor(localVersion,0);

        if (d>l) {
            return true;
        }
        
        return false;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }
    
    public String getLocalVersion() {
        return localVersion;
    }
    
    /**
     * Groups missing either an id or a name are dropped without error.
     */
    private void initGroups(List groupElement) {
        ArrayList list = new ArrayList();
        Iterator iter = groupElement.iterator() ;
        while (iter.hasNext()) {
            Element group = (Element)iter.next();
            Group g = new Group();
            g.id = group.getAttributeValue(BusinessRuleXML.ATTR_ID);
            g.name = group.getAttributeValue(BusinessRuleXML.ATTR_NAME);
            if (!StringUtilities.isEmpty(g.id) && !StringUtilities.isEmpty(g.name)) {
                list.add(g);
            }
        }
        
        groups = (Group[])list.toArray(new Group[list.size()]);
    }
    
    /**
     * Matches on the exact fully qualified class name, returning the first instance found.
     */
    private BusinessRule findBusinessRule(String className) {
        Iterator iter = ruleList.iterator();
        while (iter.hasNext()) {
            BusinessRule br = (BusinessRule)iter.next();
            if (br.getClass().getName().equals(className)) {
                return br;
            }
        }
        
        return null;
    }

    /**
     * Prefers the local file and reads the bundled default only when no local file is found.
     */
    public Element getXMLConfigurationRootElement() throws JDOMException, IOException {
        Element loc = getConfigurationRootElement(getLocalInputStream());
        return loc!=null ? loc : getConfigurationRootElement(getDefaultInputStream());
    }
    
    /**
     * The stream is closed even when parsing fails. A document whose root is not
     * BusinessRulesConfiguration is rejected with a RuntimeException rather than returned.
     */
    private Element getConfigurationRootElement(InputStream in) throws JDOMException, IOException {
        if (in==null) {
            return null;
        }
        
        SAXBuilder saxBuilder = new SAXBuilder();
        // do not resolve external entities from the configuration file
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc;
        try {
            doc = saxBuilder.build(in);
        }
        finally {
            in.close();
        }
        Element root = doc.getRootElement();
        if (!root.getName().equals(BusinessRuleXML.ELEMENT_BUSINESS_RULES_CONFIGURATION)) {
            throw new RuntimeException("XML Business Rule Configuration has unexpected root " + root.getName());
        }
        return root;
    }

    private InputStream getDefaultInputStream() throws IOException {
		// Resolved relative to this class's package on the classpath.
		return BusinessRuleEngine.class.getResourceAsStream(CONFIG_FILENAME);
    }
    
    /**
     * Any exception while reading the configured path, or a path that does not exist, yields null
     * so callers fall back to the default file.
     */
    private InputStream getLocalInputStream() throws IOException {
        String configFileName = null;
        
        try {
            configFileName = RouteBuildProperties.getBusinessRulesConfig();
        }
        catch (Exception x) {
            return null;
        }
        
        File configFile = new File(configFileName);
        return configFile.exists() ? new FileInputStream(configFile) : null;
    }
    
    /**
     * Streams are closed in the finally block whether or not the copy succeeds.
     */
    private void copyDefaultConfigFile(File file) throws IOException {
        FileOutputStream out = null;
		InputStream in = null;
        try {
            in = BusinessRuleEngine.class.getResourceAsStream("BusinessRulesConfiguration.xml");
			out = new FileOutputStream(file);
			FileUtilities.pump(in,out);
        }
        finally {
			if (in!=null) in.close();
			if (out!=null) out.close();
        }
    }
    
    public void copyDefaultToLocal() throws IOException {
        // Writes the bundled file into the user directory under the same file name.
        copyDefaultConfigFile(new File(RBSystem.getUserDirectory(), CONFIG_FILENAME));
    }
    
    /**
     * Rule instances and their violation lists are kept; only the state of the last run is
     * dropped.
     */
    public void clearRules() {
        mpd = null;
        product = null;
        operationList = null;
        appliedRules = null;
        guessedRFC = null;
    }
    
    /**
     * Reports whether applyRules has run since the last clearRules, judged by the stored
     * definition.
     */
    public boolean hasAppliedRules() {
        if (mpd != null) {
            return true;
        }
        return false;
    }

    /**
     * Passing null for rules applies every configured rule.
     */
    public void applyRules(TaskMonitor tm, List rules, MainProcessDefinition mpd, Product product) throws SMException {
        this.mpd = mpd;
        this.product = product;
        // The anonymous subclass makes the report build BROperation objects, which is what the
        // casts below rely on.
        FlowReport fr = new FlowReport(mpd, product) {
            protected FlowReportOperation createFlowReportOperation(int seqNo, MPDModule mpdModule, ModProcessDefinition modPD) {
                return new BROperation(this, seqNo, mpdModule, modPD);
            }
        };

        // The report's init level is the largest level any chosen rule needs, with a floor of 3.
        fr.setInitLevel(findMaxInitLevel(rules!=null ? rules : ruleList));
        operationList = fr.listOperations(tm);
        appliedRules = new ArrayList(rules!=null ? rules : ruleList);

        // Violations are cleared on every configured rule, not only the chosen ones, so omitted
        // rules do not keep results from an earlier run.
        Iterator it = ruleList.iterator();
        while (it.hasNext()) {
            BusinessRule rule = (BusinessRule) it.next();
            rule.clearViolationList();
        }

        // Each rule receives every operation in flow order together with its index, so a rule can
        // relate an operation to its position.
        for (int i = 0; i < operationList.size(); i++) {
            BROperation oper = (BROperation) operationList.get(i);
            Iterator it1 = appliedRules.iterator();
            while (it1.hasNext()) {
                BusinessRule rule = (BusinessRule) it1.next();
                rule.applyRuleTo(oper, i);
            }
        }
    }

    public MainProcessDefinition getMainProcessDefinition() {
        return mpd;
    }

    public Product getProduct() {
        return product;
    }

    public String getUserEnteredRFC() {
        return userEnteredRFC;
    }
    
    /**
     * An empty entry is stored as null, so callers need only a null check.
     */
    public void setUserEnteredRFC(String rfc) {
        userEnteredRFC = StringUtilities.isEmpty(rfc) ? null : rfc;
    }

    /**
     * The guess is computed once and cached until clearRules resets it.
     */
    public String getGuessRFC() throws SMException {
        if (guessedRFC == null) {
            FlowReport fr = new FlowReport(getMainProcessDefinition(), getProduct());
            guessedRFC = fr.guessRFC(null);
        }
        return guessedRFC;
    }

    public List getAppliedBusinessRules() {
        return appliedRules;
    }

    public List getAllBusinessRules() {
        return ruleList;
    }

    public List getAllOperations() {
        return operationList;
    }
    
    public int getOperationCount() {
        return operationList!=null ? operationList.size() : 0;
    }
    
    /**
     * An index past the end, or no run yet, gives null instead of an exception.
     */
    public BROperation getOperationAt(int index) {
        return operationList!=null && index<operationList.size() ? (BROperation)operationList.get(index) : null;
    }

    public List getOperations(BusinessRule rule) {
        return getOperations(Collections.singletonList(rule));
    }

    /**
     * Violating operations are collected in a set, then operationList is scanned so the result
     * keeps flow order with no duplicates. Requires a previous applyRules call, since
     * operationList is read directly.
     */
    public List getOperations(List ruleList) {
        HashSet set = new HashSet();
        Iterator iter = ruleList.iterator();
        while (iter.hasNext()) {
            BusinessRule rule = (BusinessRule) iter.next();
            Iterator it = rule.getRuleViolationList().iterator();
            while (it.hasNext()) {
                RuleViolation v = (RuleViolation) it.next();
                set.add(v.getOperation());
            }
        }

        ArrayList list = new ArrayList();
        Iterator iterator = operationList.iterator();
        while (iterator.hasNext()) {
            BROperation oper = (BROperation) iterator.next();
            if (set.contains(oper)) {
                list.add(oper);
            }
        }

        return list;
    }

    public List getFailingOperations() {
        return getOperations(getFailingRules());
    }
    
    /**
     * Returns an empty list when no rules have been applied.
     */
    public List getFailingRules() {
        ArrayList list = new ArrayList();
        if (appliedRules != null) {
            Iterator iter = appliedRules.iterator();
            while (iter.hasNext()) {
                BusinessRule rule = (BusinessRule) iter.next();
                if (rule.hasViolations()) {
                    list.add(rule);
                }
            }
    
            return list;
        }
        return list;
    }

    /**
     * Returns an empty list when no rules have been applied.
     */
    public List getPassingRules() {
        ArrayList list = new ArrayList();
        if (appliedRules != null) {
            Iterator iter = appliedRules.iterator();
            while (iter.hasNext()) {
                BusinessRule rule = (BusinessRule) iter.next();
                if (!rule.hasViolations()) {
                    list.add(rule);
                }
            }
    
            return list;
        }
        
        return list;
    }

    /**
     * Starts from every configured rule and removes the ones used in the last run.
     */
    public List getOmittedRules() {
        ArrayList list = new ArrayList(ruleList);
        list.removeAll(appliedRules);
        return list;
    }

    /**
     * A Parameter with a value attribute becomes a single string; one without it becomes a list of
     * its Value children's texts, possibly empty. Giving both a value attribute and Value children
     * throws, naming the rule or GlobalParameters.
     */
    public static BRProperties createProperties(Element jdomElement, BusinessRule rule, BRProperties parent) {
        BRProperties properties = new BRProperties(rule, parent);
        if (jdomElement != null) {
            List parameters = jdomElement.getChildren(BusinessRuleXML.ELEMENT_PARAMETER);
            Iterator iter = parameters.iterator();
            while (iter.hasNext()) {
                Element prm = (Element) iter.next();
                String name = prm.getAttributeValue(BusinessRuleXML.ATTR_NAME);
                String value = prm.getAttributeValue(BusinessRuleXML.ATTR_VALUE);
                List values = prm.getChildren(BusinessRuleXML.ELEMENT_VALUE);
                if (value != null) {
                    if (values.isEmpty()) {
                        properties.setProperty(name, value);
                    } else {
                        throw new RuntimeException("Invalid XML - " + (rule != null ? rule.getRuleDescription() : "GlobalParameters"));
                    }
                } else {
                    ArrayList list = new ArrayList();
                    Iterator iterator = values.iterator();
                    while (iterator.hasNext()) {
                        Element v = (Element) iterator.next();
                        list.add(v.getText());
                    }
                    properties.setProperty(name, list);
                }
            }

            return properties;
        }
        return properties;
    }

    /**
     * Starts at 3, so for levels 1 and 5 the result is 5, and if all levels are 3 or lower the
     * result is 3.
     */
    private int findMaxInitLevel(List rules) {
        int lv = 3;
        Iterator iter = rules.iterator();
        while (iter.hasNext()) {
            BusinessRule rule = (BusinessRule) iter.next();
            lv = Math.max(lv, rule.getInitLevel());
        }
        
        return lv;
    }

    public boolean isLocalConfig() {
        return localConfig;
    }
    
    /**
     * Reports the version of whichever file actually supplied the rules.
     */
    public String getConfigVersion() {
        return isLocalConfig() ? localVersion : defaultVersion;
    }
}
