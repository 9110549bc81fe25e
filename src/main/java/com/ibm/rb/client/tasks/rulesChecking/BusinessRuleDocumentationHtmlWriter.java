/*
 * Writes HTML documentation for each engine rule that supplies documentation text, followed by
 * that rule's configuration XML element pretty-printed. doExport loads the configuration root and
 * its "Rule" children into fields that writeRuleXML then reads, so those fields are only valid
 * during or after a doExport call. With complete set to true, the content is wrapped in html, head
 * and body tags and a footer is added. exportDoc passes false so the content can be embedded in a
 * page owned by the caller.
 */
package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.util.AbstractOutput;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StandardFormats;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class BusinessRuleDocumentationHtmlWriter
{
    private BusinessRuleEngine engine;
    private String taskDescription;
    
    /**
     * Shared between doExport and writeRuleXML; set anew on each export.
     */
    private Element rootElement = null;
    private XMLOutputter outputter = null;
    private List rules = null;

    public BusinessRuleDocumentationHtmlWriter(BusinessRuleEngine engine, String taskDescription)
    {
        this.engine = engine;
        this.taskDescription = taskDescription;
    }

    public void writeReport(Writer w)
    {
        HtmlWriter hw = new HtmlWriter(w);
        try {
            doExport(hw, true);
        }
        finally {
            hw.close();
        }
    }

    /**
     * Export the documentation to the given output.
     * 
     * @throws IOException
     */
    public void export(AbstractOutput out) throws IOException
    {
        Writer w = out.openWriter();
        HtmlWriter hw = new HtmlWriter(w);
        try {
            doExport(hw, true);
            if (hw.checkError()) {
                throw new IOException("Error writing export output");
            }
        }
        finally {
            hw.close();
            out.close();
        }
    }

    /**
     * Builds a document without HTML tags for a <body> that is embedded within another document.
     * The calling document is responsible for beginning and ending the HTML and body tags.
     */
    public void exportDoc(HtmlWriter hw)
    {
        doExport(hw, false);
    }
    
    private void doExport(HtmlWriter hw, boolean complete)
    {
        // Initialize the XML output structures
        try {
            // If loading throws, a warning is logged and rules keeps its previous value, which is
            // null before any successful load.
            rootElement = engine.getXMLConfigurationRootElement();
            rules = rootElement.getChildren("Rule");
        }
        catch (Exception e) {
            Log.system.warn("Failed to read rule configuration XML", e);
        };
        // Recreated on every export, so writeRuleXML always has an outputter even when the XML
        // failed to load.
        outputter = new XMLOutputter(Format.getPrettyFormat());

        // Write HTML and HEAD section
        if (complete) {
            hw.printBeginTag("html");
            hw.nl(2).printBeginTag("head").printTextElement("title","Business Rule Documentation").printEndTag("head");
            hw.printBeginTag("body");
        }
        
        // Iterate over the rules known to the engine
        hw.nl(2).printTextElement("h2", "Business Rules Documentation");
        List list = engine.getAllBusinessRules();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            BusinessRule r = (BusinessRule)iter.next();
            
            String doc = r.getRuleDocumentation();
            // Rules that return no documentation are skipped entirely, including their XML.
            if (doc != null) {
                hw.nl(4).printTextElement("h4", r.getRuleDescription());
                hw.nl(4).printTextElement("pre", doc).nl();
                // The rule's class name is the key used to find its element by the "class"
                // attribute.
                writeRuleXML(hw, r.getClass().getName());
            }
        }

        // Add the standard footing
        if (complete) {
            printFooting(hw);
            hw.printEndTag("body");
            hw.printEndTag("html");
        }
    }
       
    private void writeRuleXML(HtmlWriter hw, String className) 
    {
        // The configuration XML may have failed to load
        if (rules == null) return;
        Element rule = null;
        for (Iterator iter = rules.iterator(); iter.hasNext();) {
            Element r = (Element)iter.next();
            // The first element whose class matches wins; later duplicates are ignored.
            if (r.getAttributeValue("class").equals(className)) {
                rule = r;
                break;
            }
        }
        if (rule != null) {
            // The element is serialised into memory first so its whole text can be emitted as one
            // pre element.
            StringWriter sw = new StringWriter();
            
            try {
                outputter.output(rule, sw);
            }
            catch (IOException e) {
            
            }
            
            hw.printTextElement("pre", sw.toString());
        }                 
    }  
    
    protected void printFooting(HtmlWriter hw)
    {
        // Same footer layout as the checker report: fixed label, optional task description, config
        // version, user and date.
        hw.printBeginTag("p").println("SM Plus (vR10 3.3.0)");

        if (taskDescription != null) {
            hw.printBeginTag("br").print(taskDescription);
        }

        hw.printBeginTag("br").println(
            new StringBuffer("Rules Configuration Version ").append(engine.getConfigVersion()).toString());

        hw.printBeginTag("br");
        // A null user ID prints as "null" instead of throwing.
        hw.print(RBSystem.getLoggedOnUserID() + " - ");
        // Formats the current time at the moment the documentation is written.
        hw.print(StandardFormats.getMMMddyyyyDateConverter().format(new Date()));
        hw.printEndTag("p");
    }
}
