/*
 * Builds the XML document of the main process definition VW_MAIN.1 and checks its root element,
 * the reference to its module and the element for its IDL enum field.
 */
package com.ibm.rb.xml;

import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.SMObject;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class SMObjectXmlBuilderTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** A main PD holds an IDL enum, whose constants are static fields of its own type. */
  @Test
  public void theXmlViewOfAMainPDNamesItsFieldsAndReferences() throws Exception
  {
    final SMObject mpd = (SMObject) TaskTestSupport.find(false, MainProcessDefinition.CLASS_TYPE, "VW_MAIN.1");
    // The builder takes the object and the data it holds, and createDocumentString returns the
    // whole document as text.
    final String xml = new SMObjectXmlBuilder(mpd, mpd.getObjData()).createDocumentString();
    assertTrue(xml, xml.contains("<MainProcessDefinition identifier=\"VW_MAIN.1\""));
    // A referenced module appears as an obj-ref element that gives its type and id.
    assertTrue(xml, xml.contains("<obj-ref type=\"ModuleProcessDefinition\" id=\"VW_MOD.1\" />"));
    assertTrue(xml, xml.contains("<expandFlag>"));
  }
}
