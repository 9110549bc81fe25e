/*
 * Tests the business rule engine's configuration handling with user.home pointed at a fresh
 * temporary folder for each test and put back afterwards. One test writes a version 0
 * configuration at the local path, checks the engine reads it in place of the shipped default and
 * flags it as old, then copies the default over it and reads that with a new engine. The other
 * builds parameter sets from XML snippets, a rule's set with a global set behind it.
 */
package com.ibm.rb.client.tasks.rulesChecking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.client.tasks.rulesChecking.rules.TestExampleRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration of the business rule engine: the user's local file before the shipped default,
 * the version check that offers the default in its place, groups, and rule parameters with the
 * global parameters behind them.
 */
public class BusinessRuleEngineTest
{
  @Rule
  public TemporaryFolder home = new TemporaryFolder();

  /**
   * The real user.home, kept so resetHome can restore it for the tests that run after this one.
   */
  private String userHome;

  @Before
  public void setHome()
  {
    userHome = System.getProperty("user.home");
    // Each test gets an empty home folder, so no local configuration is left over from the user or
    // from another test.
    System.setProperty("user.home", home.getRoot().getPath());
  }

  @After
  public void resetHome()
  {
    System.setProperty("user.home", userHome);
  }

  private static Element element(String xml) throws Exception
  {
    return new SAXBuilder().build(new StringReader(xml)).getRootElement();
  }

  @Test
  public void localFileIsPreferredAndAnOlderOneIsReplacedByTheDefault() throws Exception
  {
    // A local configuration of version 0 with one rule and two groups; the test expects getGroups
    // to list only one of the two.
    final OutputStream out = new FileOutputStream(new File(RouteBuildProperties.getBusinessRulesConfig()));
    out.write(("<BusinessRulesConfiguration version=\"0\">"
        + "<GlobalParameters><Parameter name=\"PRE1_SCRIPT\" value=\"YD\"/></GlobalParameters>"
        + "<Groups><Group id=\"EXAMPLE\" name=\"Example rule\"/><Group id=\"NONAME\"/></Groups>"
        + "<Rule class=\"" + TestExampleRule.class.getName() + "\" groups=\"EXAMPLE\"/>"
        + "</BusinessRulesConfiguration>").getBytes("UTF-8"));
    out.close();

    final BusinessRuleEngine local = new BusinessRuleEngine();
    local.configure();
    assertTrue(local.isLocalConfig());
    assertEquals("0", local.getConfigVersion());
    assertEquals(1, local.getAllBusinessRules().size());
    assertEquals(1, local.getGroups().length);
    // The group id is EXAMPLE, so isInGroup is expected to match it regardless of case.
    assertTrue(((BusinessRule) local.getAllBusinessRules().get(0)).isInGroup("example"));
    // Version 0 is older than the shipped default, whose version is 1.
    assertTrue(local.isLocalVersionOld());

    // The copy overwrites the local file; a new engine is configured to read it back.
    local.copyDefaultToLocal();
    final BusinessRuleEngine replaced = new BusinessRuleEngine();
    replaced.configure();
    assertEquals("1", replaced.getConfigVersion());
    assertFalse(replaced.isLocalVersionOld());
    assertEquals(109, replaced.getAllBusinessRules().size());
  }

  @Test
  public void ruleParametersFallBackToTheGlobalOnesAndTakeAValueOrValues() throws Exception
  {
    // The global set has no parent, given as the null third argument.
    final BRProperties global = BusinessRuleEngine.createProperties(element(
        "<GlobalParameters><Parameter name=\"LTHIPS\" value=\"*LTH*IPS*\"/><Parameter name=\"PLY\" value=\"PY*\"/></GlobalParameters>"),
        null, null);
    // The rule's own PLY hides the global PLY; names the rule lacks fall back to the global set.
    final BRProperties rule = BusinessRuleEngine.createProperties(element(
        "<Rule><Parameter name=\"PLY\" value=\"BY*\"/><Parameter name=\"LEVELS\"><Value>MTR*</Value><Value>*LaserMark*</Value></Parameter></Rule>"),
        null, global);
    // LTHIPS exists only in the global set; its pattern *LTH*IPS* matches an id with LTH before
    // IPS.
    assertTrue(rule.requireStringPattern("LTHIPS").matches("PLTHGateIPS1G01.1"));
    assertEquals("BY*", rule.requireString("PLY"));
    final List levels = rule.requireStringPatternList("LEVELS");
    assertEquals(2, levels.size());
    // A name missing from both sets yields an empty string, and a name with a single value yields
    // an empty list form.
    assertEquals("", rule.requireString("MISSING"));
    assertTrue(rule.requireStringList("LTHIPS").isEmpty());

    try
    {
      // A parameter with both a value attribute and Value children is rejected; the message names
      // the enclosing element.
      BusinessRuleEngine.createProperties(element(
          "<GlobalParameters><Parameter name=\"PLY\" value=\"PY*\"><Value>BY*</Value></Parameter></GlobalParameters>"), null, null);
      fail("a parameter with a value and values");
    }
    catch ( RuntimeException e )
    {
      assertEquals("Invalid XML - GlobalParameters", e.getMessage());
    }
  }
}
