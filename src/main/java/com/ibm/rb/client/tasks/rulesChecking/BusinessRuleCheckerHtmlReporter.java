/*
 * Renders an HTML report of a rule-checking run from the engine's failing, passing and omitted
 * rule lists. doExport writes the page skeleton, a heading table of route facts, and a count line.
 * It then writes one table per failing rule, listing that rule's violating operations with only
 * its messages, followed by lists of passing and omitted rules and a footer. writeReport and
 * export both wrap the target Writer in an HtmlWriter and close it in a finally block. export also
 * turns a writer error into an IOException and closes the output.
 */
package com.ibm.rb.client.tasks.rulesChecking;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.util.AbstractOutput;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.StandardFormats;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BusinessRuleCheckerHtmlReporter
{
    private BusinessRuleEngine engine;
    private String taskDescription;

    public BusinessRuleCheckerHtmlReporter(BusinessRuleEngine engine, String taskDescription)
    {
        this.engine = engine;
        this.taskDescription = taskDescription;
    }

    public void writeReport(Writer w)
    {
        HtmlWriter hw = new HtmlWriter(w);
        try {
            doExport(hw);
        }
        finally {
            // Closed in finally so the writer is released even when doExport throws.
            hw.close();
        }
    }

    /**
     * Export the report to the given output.
     * 
     * @throws IOException
     */
    public void export(AbstractOutput out) throws IOException
    {
        Writer w = out.openWriter();
        HtmlWriter hw = new HtmlWriter(w);
        try {
            doExport(hw);
            // Write problems are read from the writer's error flag and raised here, so the caller
            // learns the export failed.
            if (hw.checkError()) {
                throw new IOException("Error writing export output");
            }
        }
        finally {
            // The HtmlWriter is closed before the output that opened its Writer, even when
            // doExport or the error check throws.
            hw.close();
            out.close();
        }
    }

    private void doExport(HtmlWriter hw)
    {
        hw.printBeginTag("html");

        hw.nl(2).printBeginTag("head").printTextElement("title",
            new StringBuffer("Business Rule Checker Report").toString()).printEndTag("head");

        hw.printBeginTag("body");

        writeHeading(hw);

        List failingRules = engine.getFailingRules();
        List passingRules = engine.getPassingRules();
        // Omitted rules are not counted. Example: 2 failing and 5 passing rules print "Number of
        // rules broken in this route=2 of 7 total checked."
        hw.printTextElement(
            "h3",
            new StringBuffer("Number of rules broken in this route=").append(failingRules.size()).append(" of ").append(failingRules.size() + passingRules.size()).append(" total checked.").toString());

        // Sections are written in a fixed order: failing tables, then passing, then omitted.
        writeFailingRules(hw, failingRules);

        writePassingRules(hw, passingRules);
        writeOmittedRules(hw, engine.getOmittedRules());

        printFooting(hw);

        hw.printEndTag("body");
        hw.printEndTag("html");
    }

    private void writeHeading(HtmlWriter hw)
    {
        hw.nl(2).printTextElement("h1", new StringBuffer("Business Rule Checker Report").toString());
        hw.nl(2).printBeginTag("table");
        // Without a main process definition, both its ID row and the Extraction Date row are
        // skipped.
        if (engine.getMainProcessDefinition() != null) {
            addNameValueRow(hw, "Main PD Id:", engine.getMainProcessDefinition().getIdentifier());
        }
        if (engine.getProduct() != null) {
            addNameValueRow(hw, "Product:", engine.getProduct().getIdentifier());
        }
        if (engine.getMainProcessDefinition() != null) {
            addNameValueRow(hw, "Extraction Date:", engine.getMainProcessDefinition().getExtractionDateString());
        }
        // The User row is written unconditionally, unlike the rows above it.
        addNameValueRow(hw, "User:", RBSystem.getLoggedOnUserID());
        hw.nl(2).printEndTag("table");
    }

    private void addNameValueRow(HtmlWriter hw, String name, String value)
    {
        hw.nl(4).printBeginTag("tr");
        hw.printTextElement("td", "align=right", name);
        hw.printBeginTag("td");
        hw.printTextElement("b", "align=left", value);
        hw.printEndTag("td");
        hw.printEndTag("tr");
    }

    private void writePassingRules(HtmlWriter hw, List passingRules)
    {
        hw.nl(2).printTextElement("h3", new StringBuffer("Rules that were checked but found no violations:").toString());
        if (!passingRules.isEmpty()) {
            hw.nl(4).printBeginTag("ul");
            Iterator iter = passingRules.iterator();
            while (iter.hasNext()) {
                BusinessRule rule = (BusinessRule)iter.next();
                hw.nl(4).printTextElement("li", rule.getRuleDescription());
            }
            hw.nl(4).printEndTag("ul");
        }
        else {
            // An empty passing list still gets its heading, followed by a "(none)" placeholder.
            hw.print("<p><pre>   (none)</pre></p>");
        }
    }

    /**
     * Writes a table of violating operations for each failing rule.
     */
    private void writeFailingRules(HtmlWriter hw, List failingRules)
    {
        // Unlike the passing and omitted sections, an empty failing list writes only this heading,
        // with no placeholder.
        hw.nl(2).printTextElement("h3", new StringBuffer("Rules with violations:").toString());

        Iterator iter = failingRules.iterator();
        while (iter.hasNext()) {
            BusinessRule rule = (BusinessRule)iter.next();
            writeOperationTable(hw, rule);
            // A line break separates consecutive rule tables.
            hw.printElement("br", null);
        }
    }

    private void writeOmittedRules(HtmlWriter hw, List omittedRules)
    {
        hw.nl(2).printTextElement("h3", new StringBuffer("Rules that were not checked:").toString());
        if (!omittedRules.isEmpty()) {
            hw.nl(4).printBeginTag("ul");
            Iterator iter = omittedRules.iterator();
            while (iter.hasNext()) {
                BusinessRule rule = (BusinessRule)iter.next();
                hw.nl(4).printTextElement("li", rule.getRuleDescription());
            }
            hw.nl(4).printEndTag("ul");
        }
        else {
            hw.print("<p><pre>   (none)</pre></p>");
        }
    }

    protected void printFooting(HtmlWriter hw)
    {
        // The footer holds a fixed label, the optional task description, the rules configuration
        // version, then the user and the current date.
        hw.printBeginTag("p").println("SM Plus (vR10 3.3.0)");

        if (taskDescription != null) {
            hw.printBeginTag("br").println(taskDescription);
        }

        hw.printBeginTag("br").println(
            new StringBuffer("Rules Configuration Version ").append(engine.getConfigVersion()).toString());

        hw.printBeginTag("br");
        // A null user ID prints as "null" instead of throwing.
        hw.print(RBSystem.getLoggedOnUserID() + " - ");
        // Uses the current time at the moment the report is written, not the time of the run.
        hw.print(StandardFormats.getMMMddyyyyDateConverter().format(new Date()));
        hw.printEndTag("p");
    }

    private void writeOperationTable(HtmlWriter hw, BusinessRule rule)
    {
        // One row per operation, in the order of its first violation for this rule.
        List operList = rule.getViolatingOperations();
        // A per-rule aspect list makes the violations column show only this rule's messages for
        // each operation.
        AspectList aspectList = BROperation.createAspectList(rule);
        PanelTableModel ptm = new PanelTableModel(operList, aspectList);
        // The rule's HTML format names are mapped to column indexes, so each rule can choose extra
        // columns such as logical recipe or photo layer.
        TableHtmlExporter ex = new MyTableHtmlExporter(ptm, ptm.indexesOfColumns(rule.getHtmlTableFormat()));
        ex.printTable(hw, rule.getRuleDescription(), null);
    }

    private static class MyTableHtmlExporter extends TableHtmlExporter
    {
        MyTableHtmlExporter(PanelTableModel ptm, int[] columns)
        {
            super(ptm, columns);
        }

        protected String stringFor(Object value)
        {
            // Model objects are shown by their identifier; every other value uses the default
            // string conversion.
            if (value instanceof RBObject) {
                return ((RBObject)value).getIdentifier();
            }
            else {
                return super.stringFor(value);
            }
        }
    }
}
