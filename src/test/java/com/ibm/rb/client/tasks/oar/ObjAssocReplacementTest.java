/*
 * Tests the object association and replacement task and the model calls behind it. A module origin
 * leads to the main PDs that use it; one of them is checked out, the module is replaced with a
 * chosen POS copy rule, and the result is saved and released. The stored data is then checked.
 * module2000 reduces a main PD's operations in module 2000 to text lines, so each replacement
 * result can be compared as one string. Other tests call replaceMatchingModules, RelatedSearch and
 * ObjectReplacer directly, and check that an origin that was never released is refused.
 */
package com.ibm.rb.client.tasks.oar;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.list;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static com.ibm.rb.client.tasks.TaskTestSupport.stored;
import static com.ibm.rb.client.tasks.TaskTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100Helper;
import com.ibm.siview.sm.brPOSData__100;

import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The object association and replacement task on the seed data: MOD_A.1 is replaced by MOD_A.2
 * (three operations, 0150 new) in MAIN_A.1, the POS data of MOD_A.1's operation 0200 (its DC spec
 * DCS_THK.1) copied by operation number; the other POS rules; logical recipe replacement and its
 * recipe type check; an origin never released.
 */
public class ObjAssocReplacementTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** @return operation number and DC spec of each operation of module 2000 */
  private static String module2000(brMainProcessDefinitionInfo__100 m)
  {
    final StringBuilder sb = new StringBuilder();
    for ( brPOSData__100 pos : m.mainProcessOperations )
    {
      // Only operations whose module number is "2000" are listed, in the order of
      // mainProcessOperations.
      if ( pos.moduleNumber.equals("2000") )
      {
        // Each line is operation, PD, module PD and DC spec, separated by spaces and ending in a
        // newline. An empty DC spec leaves a trailing space, as in "MOD_A.2 \n".
        sb.append(pos.operationNumber).append(' ').append(pos.processDefinition.identifier).append(' ')
            .append(pos.moduleProcessDefinition.identifier).append(' ').append(pos.defaultMeasDCSpec.identifier).append('\n');
      }
    }
    return sb.toString();
  }

  @Test
  public void moduleIsReplacedInTheSelectedMainPD() throws Exception
  {
    final ObjAssocReplacement p = open(ObjAssocReplacement.class);
    // Setting the origin list chooses MOD_A.1; getRelatedOriginObjects then fills the list with
    // the main PDs that use it.
    call(p.getRBJComboBoxOrigin(), "setRBObjectList", list(Module.CLASS_TYPE, "MOD_A.1"));
    call(p, "getRelatedOriginObjects");
    final RBObjectList related = p.getRBJList().getDataAsRBObjectList();
    assertTrue(related.asList().toString(), related.asList().toString().contains("MAIN_A.1"));
    assertTrue(!related.asList().toString().contains("MAIN_B.1"));
    // MAIN_A.1 is selected by its position in the related list, because that list's order is not
    // fixed here.
    call(p.getRBJList(), "setSelectedIndex", related.asList().indexOf(find(MainProcessDefinition.CLASS_TYPE, "MAIN_A.1")));

    // The checkout confirmation is answered Yes before checkoutSelectedObjects shows it.
    final FutureTask<String> answered1 = answer(JOptionPane.YES_OPTION);
    call(p, "checkoutSelectedObjects");
    answered1.get();
    call(p.getRBJComboBoxReplacement(), "setRBObjectList", list(Module.CLASS_TYPE, "MOD_A.2"));
    // Three answers in order: Yes to assigning, the operation-number POS rule from the prompt, and
    // OK to the result. Line index 2 of that result reports completion.
    final FutureTask<String> assigned = answer(JOptionPane.YES_OPTION, "pick:Copy POS Information by Matching Operation Number Only",
        JOptionPane.OK_OPTION);
    call(p, "performAssignAction");
    assertEquals("Finished assigning new objects.", assigned.get().split("\n")[2]);
    // The release confirmation gets its comment, and OK closes the result; line index 1 of the
    // result reports the save and release.
    final FutureTask<String> saved = answer("release:MOD_A.2 in MAIN_A", JOptionPane.OK_OPTION);
    call(p, "performSaveButtonAction");
    assertEquals("Changes Saved and Released successfully.", saved.get().split("\n")[1]);

    // The replacement must appear in both stored class IDs, PC03 and PC03_M.
    for ( String classId : new String[] { "PC03", "PC03_M" } )
    {
      final brMainProcessDefinitionInfo__100 m = brMainProcessDefinitionInfo__100Helper.extract(stored(classId, "MAIN_A.1").classInfo);
      assertEquals("MOD_A.2", m.moduleProcessDefinitions[1].moduleProcessDefinition.identifier);
      // Copying by operation number gives the new 0150 no DC spec, while 0200 matches MOD_A.1's
      // 0200 and keeps DCS_THK.1.
      assertEquals(classId, "2000.0100 PD_ETCH.2 MOD_A.2 \n2000.0150 PD_CLEAN.1 MOD_A.2 \n2000.0200 PD_MEAS.1 MOD_A.2 DCS_THK.1\n", module2000(m));
    }
  }

  @Test
  public void posDataIsLeftOutOrCopiedByStep() throws Exception
  {
    // MOD_B.1 (operations 0100, 0200 with DC spec DCS_THK_B.1) in MAIN_B.1, replaced by MOD_A.2
    final Module from = (Module) find(Module.CLASS_TYPE, "MOD_B.1");
    final Module to = (Module) find(Module.CLASS_TYPE, "MOD_A.2");
    MainProcessDefinition m = (MainProcessDefinition) find(MainProcessDefinition.CLASS_TYPE, "MAIN_B.1");
    // With no copy, every operation of MOD_A.2 ends up without a DC spec, including 0200.
    assertTrue(m.replaceMatchingModules(from, to, POSDataPrompt.POSRULE_NO_COPY));
    assertEquals("2000.0100 PD_ETCH.2 MOD_A.2 \n2000.0150 PD_CLEAN.1 MOD_A.2 \n2000.0200 PD_MEAS.1 MOD_A.2 \n",
        module2000((brMainProcessDefinitionInfo__100) m.getObjData()));
    m = (MainProcessDefinition) find(MainProcessDefinition.CLASS_TYPE, "MAIN_B.1");
    // Copying by relative step maps step to step. MOD_B.1's second operation, 0200 with
    // DCS_THK_B.1, matches MOD_A.2's second operation, 0150, so 0150 receives the spec and 0200
    // stays empty.
    m.replaceMatchingModules(from, to, POSDataPrompt.POSRULE_COPY_RELATIVE_STEP);
    assertEquals("2000.0100 PD_ETCH.2 MOD_A.2 \n2000.0150 PD_CLEAN.1 MOD_A.2 DCS_THK_B.1\n2000.0200 PD_MEAS.1 MOD_A.2 \n",
        module2000((brMainProcessDefinitionInfo__100) m.getObjData()));
  }

  @Test
  public void logicalRecipeOfAnotherTypeIsRefused() throws Exception
  {
    final ObjAssocReplacement p = open(ObjAssocReplacement.class);
    // the PDs of version 1 of LR_ETCH only
    final RBObjectList pds = new RBObjectList(RBSystem.getRBModel());
    // Only the process definitions of LR_ETCH version 1 are collected into pds.
    new RelatedSearch(p).getRelatedProcessDefinitions("LR_ETCH", "1", pds);
    assertEquals("[PD_ETCH.1]", pds.asList().toString());

    final ObjectReplacer r = new ObjectReplacer(p);
    final LogicalRecipe lr1 = (LogicalRecipe) find(LogicalRecipe.CLASS_TYPE, "LR_ETCH.1");
    final FutureTask<String> refused = answer(JOptionPane.OK_OPTION);
    // Replacing with MEA_THK.1 is cancelled, and the message shown names the affected PD_ETCH.1;
    // nothing is changed.
    assertEquals(ObjectReplacer.ACTION_CANCELLED, r.replaceMatchingLogicalRecipes(pds, lr1, find(LogicalRecipe.CLASS_TYPE, "MEA_THK.1")));
    assertTrue(refused.get(), refused.get().contains("PD_ETCH.1"));
    // The same replacement with LR_ETCH.2 goes through and sets it as the PD's default logical
    // recipe.
    assertEquals(ObjectReplacer.ACTION_UPDATES_MADE, r.replaceMatchingLogicalRecipes(pds, lr1, find(LogicalRecipe.CLASS_TYPE, "LR_ETCH.2")));
    assertEquals("LR_ETCH.2", ((ProcessDefinition) pds.getRBObject(0)).getDefaultLogicalRecipe().getIdentifier());
  }

  @Test
  public void originNeverReleasedIsNotTaken() throws Exception
  {
    final ObjAssocReplacement p = open(ObjAssocReplacement.class);
    // The OK answer is waiting before the origin is set, because setting it shows the
    // never-released message.
    final FutureTask<String> refused = answer(JOptionPane.OK_OPTION);
    call(p.getRBJComboBoxOrigin(), "setRBObjectList", list(Module.CLASS_TYPE, "MOD_B.1"));
    assertTrue(refused.get(), refused.get().contains("NEVER been released"));
    // Once the events have settled, the origin combo has no selection, so MOD_B.1 was not taken.
    settle();
    assertNull(p.getRBJComboBoxOrigin().getSelectedRBObject());
  }
}
