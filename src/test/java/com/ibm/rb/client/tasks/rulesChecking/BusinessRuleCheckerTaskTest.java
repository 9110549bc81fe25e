package com.ibm.rb.client.tasks.rulesChecking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.tasks.rulesChecking.rules.CheckRoutingFamilyCode;
import com.ibm.rb.client.tasks.rulesChecking.rules.CheckRwkRouteJoinStep_130;
import com.ibm.rb.client.tasks.rulesChecking.rules.CheckRwkRouteJoinStep_90;
import com.ibm.rb.client.tasks.rulesChecking.rules.Check_LR_ER_NameConsistency_90;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.util.FileOutput;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

/**
 * The rules checkers against the stand-in, their worker classes called as the task panels call them:
 * the engine configured from the user's copy of the shipped configuration, the rules of the checked
 * group applied to main PDs and a product of the seed data, the violations listed, the HTML report
 * and the rules documentation written.
 */
public class BusinessRuleCheckerTaskTest
{
  @ClassRule
  public static TemporaryFolder home = new TemporaryFolder();

  /** the seed user who may read the rules seed data */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn("rbcheck", "pass3");

  /** The engine as the task's preInit makes it, with the user's copy of the configuration in place. */
  private static BusinessRuleEngine configuredEngine() throws Exception
  {
    final BusinessRuleEngine engine = new BusinessRuleEngine();
    engine.copyDefaultToLocal();
    engine.configure();
    return engine;
  }

  /** The rules the task lists for the checked groups (fillRulesList). */
  private static List rulesOf(BusinessRuleEngine engine, String[] groupIds)
  {
    final List rules = new ArrayList();
    for ( Iterator iter = engine.getAllBusinessRules().iterator(); iter.hasNext(); )
    {
      final BusinessRule rule = (BusinessRule) iter.next();
      if ( rule.isInGroups(groupIds) ) rules.add(rule);
    }
    return rules;
  }

  /** The rules of the list that are of one of the kinds, as the user picks them in the task's rules list. */
  private static List only(List rules, Class... kinds)
  {
    final List picked = new ArrayList();
    for ( Iterator iter = rules.iterator(); iter.hasNext(); )
    {
      final Object rule = iter.next();
      for ( Class kind : kinds )
      {
        if ( kind.isInstance(rule) ) picked.add(rule);
      }
    }
    return picked;
  }

  private static String violations(BusinessRuleEngine engine)
  {
    final StringBuffer sb = new StringBuffer();
    for ( Iterator iter = engine.getFailingOperations().iterator(); iter.hasNext(); )
    {
      final BROperation oper = (BROperation) iter.next();
      final String[][] v = oper.getAllViolationArray();
      for ( int i = 0; i < v.length; i++ )
      {
        sb.append(oper.getModOperNumber()).append(' ').append(v[i][0]).append('\n');
      }
    }
    return sb.toString();
  }

  private static String apply(BusinessRuleEngine engine, List rules, String mpdId, String productId) throws Exception
  {
    final MainProcessDefinition mpd = (MainProcessDefinition) RBSystem.getRBModel().querySingleObject(MainProcessDefinition.CLASS_TYPE, mpdId);
    final Product prod = (Product) RBSystem.getRBModel().querySingleObject(Product.CLASS_TYPE, productId);
    // as changeProduct and doApply set them
    engine.setprodGrpID(prod.getProductGroup().getIdentifier());
    engine.setUserEnteredRFC(prod.getProductGroup().getIdentifier());
    engine.reconfigure();
    engine.applyRules(null, rules, mpd, prod);
    return violations(engine);
  }

  @Test
  public void mainPDCheckerChecksMainPDsAndWritesTheReportAndTheDocumentation() throws Exception
  {
    // BusinessRuleCheckerTask: the checked group's rules on the chosen main PD and product
    final BusinessRuleEngine engine = configuredEngine();
    final List rules = rulesOf(engine, new String[] { "ROUTE" });
    assertEquals(47, rules.size());

    // the route that keeps the rules: only the module number of its final module breaks one
    assertEquals("9999.0100 Module Number is greater than 6999\n", apply(engine, rules, "P13RB01.1", "PR13A01.1"));
    assertEquals(6, engine.getOperationCount());
    // the 130/110 nm rules take the same final module number
    final String v130 = apply(engine, rulesOf(engine, new String[] { "N130" }), "P13RB01.1", "PR13A01.1");
    assertTrue(v130, !v130.contains("Last Module number"));

    final String v = apply(engine, rules, "P13RB02.1", "PR13B01.1");
    assertTrue(v, v.contains("2000.0100 Carrier Category '' -- it must NOT blank"));
    assertTrue(v, v.contains("2000.0100 Department must be ETCH"));
    assertTrue(v, v.contains("1000.0200 Duplicate PD at 2000.0200"));
    assertTrue(v, v.contains("2000.0300 Last module must be '*FABOUT*'"));
    assertTrue(v, v.contains("2000.0100 Version must be '.1' - Process Definition: PETHSpcrEtch1S01.2"));
    assertTrue(v, v.contains("2000.0100 Write permission is public or private - (LR) EE13SpacerEtch.1"));
    assertEquals(8, engine.getFailingRules().size());
    assertEquals(39, engine.getPassingRules().size());
    assertEquals(109 - 47, engine.getOmittedRules().size());

    final File report = home.newFile("report.html");
    new BusinessRuleCheckerHtmlReporter(engine, "Main PD Rules Checker (v1.0)").export(new FileOutput(report));
    final String html = new String(Files.readAllBytes(report.toPath()), "UTF-8");
    assertTrue(html, html.contains("P13RB02.1"));
    assertTrue(html, html.contains("Number of rules broken in this route=8 of 47 total checked."));
    assertTrue(html, html.contains("Department must be ETCH"));
    assertTrue(html, html.contains("Rules Configuration Version 1"));

    final File doc = home.newFile("doc.html");
    new BusinessRuleDocumentationHtmlWriter(engine, "Main PD Rules Checker (v1.0)").export(new FileOutput(doc));
    final String text = new String(Files.readAllBytes(doc.toPath()), "UTF-8");
    assertTrue(text.contains("Business Rules Documentation"));
    assertTrue(text, text.contains("CheckDepartmentID"));
    assertTrue(text, text.contains("CC_DEPARTMENT"));
  }

  @Test
  public void spsrCheckerListsEveryRuleWhenItOpens() throws Exception
  {
    new BusinessRuleEngine().copyDefaultToLocal();
    final FutureTask<String> warning = TaskTestSupport.answer(JOptionPane.OK_OPTION);
    final Object spsr = TaskTestSupport.open(BusinessRuleCheckerTaskSPSR.class);
    assertTrue(warning.get().contains("all the branches in the master list will be checked"));
    assertEquals(109, ((JList) TaskTestSupport.call(spsr, "getRuleJList")).getModel().getSize());
  }

  @Test
  public void logicalRecipeWithoutTheProductGroupIsReportedWhenTheProductHasNone() throws Exception
  {
    // a product without a product group: changeProduct hands the engine an empty group id
    final BusinessRuleEngine engine = configuredEngine();
    final List rules = only(rulesOf(engine, new String[] { "ROUTE" }), CheckRoutingFamilyCode.class);
    engine.setprodGrpID("");
    engine.applyRules(null, rules,
        (MainProcessDefinition) RBSystem.getRBModel().querySingleObject(MainProcessDefinition.CLASS_TYPE, "P13RB01.1"),
        (Product) RBSystem.getRBModel().querySingleObject(Product.CLASS_TYPE, "PR13A01.1"));
    final String v = violations(engine);
    assertTrue(v, v.contains("1000.0200 LTHPG13AGatePC.1LR does not include Product GrpID: "));
  }

  @Test
  public void n90NameRuleChecksTheERsOfAnLRAgainstTheConfiguredRegexPair() throws Exception
  {
    // the 90 nm ER/LR name rule alone, with the task's Include Debug Info: the litho LR of the
    // product group and its ER match the LR_REGEX and ER_REGEX pair of the configuration
    final BusinessRuleEngine engine = configuredEngine();
    final List rules = only(rulesOf(engine, new String[] { "N90" }), Check_LR_ER_NameConsistency_90.class);
    engine.setDebug(true);
    final String v = apply(engine, rules, "P13RB01.1", "PR13A01.1");
    assertTrue(v, v.contains("1000.0200 LR matches 'LTH(.*)PG13A(.*)' all ERs match '.*\\.LP(.*)PG13A(.*)'"));
  }

  @Test
  public void reworkJoinRulesPassAnOperationWithAShortIdentifier() throws Exception
  {
    // the 90 and 130 nm rework route joining step rules on an operation whose PD id, F.1, is
    // shorter than the prefixes they look for
    final BusinessRuleEngine engine = configuredEngine();
    final List rules = only(rulesOf(engine, new String[] { "N90", "N130" }), CheckRwkRouteJoinStep_90.class,
        CheckRwkRouteJoinStep_130.class);
    assertEquals(2, rules.size());
    assertEquals("", apply(engine, rules, "P13RB03.1", "PR13A01.1"));
    assertEquals(1, engine.getOperationCount());
  }

  @Test
  public void spsrCheckerChecksEveryBranchOfTheSearchResult() throws Exception
  {
    // BusinessRuleCheckerTaskSPSR: the SPSR group's rules on each main PD of the search, in turn
    final BusinessRuleEngine engine = configuredEngine();
    final List rules = rulesOf(engine, new String[] { "SPSR" });
    assertEquals(28, rules.size());
    final Product prod = (Product) RBSystem.getRBModel().querySingleObject(Product.CLASS_TYPE, "PR13A01.1");

    final RBSearchCriteriaHelper h = new RBSearchCriteriaHelper();
    h.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, "d13*");
    final MainPDList branches = RBSystem.getRBModel().listMainProcessDefinitions(h);
    assertEquals(2, branches.getRBObjectCount());

    final List failing = new ArrayList();
    final StringBuffer v = new StringBuffer();
    for ( int i = 0; i < branches.getRBObjectCount(); i++ )
    {
      final MainProcessDefinition branch = (MainProcessDefinition) branches.getRBObject(i);
      engine.applyRules(null, rules, branch, prod);
      for ( Iterator iter = engine.getFailingRules().iterator(); iter.hasNext(); )
      {
        failing.add(branch.getIdentifier() + " " + ((BusinessRule) iter.next()).getClass().getSimpleName());
      }
      v.append(violations(engine));
    }
    assertEquals("[d13002.1 CheckForProperModID_SPSR, d13002.1 CheckForProperPD_SPSR, d13002.1 CheckResponsibleNo_SPSR, "
        + "d13002.1 CheckReworkCount130SPSR, d13002.1 CheckReworkCount90SPSR, d13002.1 Check_PD_ERToolTypeConsistency_130SPSR]",
        failing.toString());
    assertTrue(v.toString(), v.toString().contains("1000.0300 The PD 'ePMTRGateOVL1G01.1' must has resolved Responsible Oper no."));
    assertTrue(v.toString(), v.toString().contains("1000.0200 Invalid PD ID"));
  }
}
