package com.ibm.rb.client.tasks.lrerMaintenance;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static com.ibm.rb.client.tasks.TaskTestSupport.stored;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.brEquipmentSpecificRecipeSettingData_struct;
import com.ibm.siview.sm.brLogicalRecipeInfo__100;
import com.ibm.siview.sm.brLogicalRecipeInfo__100Helper;
import com.ibm.siview.sm.brRecipeInfo__100Helper;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The logical recipe / equipment recipe maintenance task, copying logical recipes with their
 * equipment recipes: LTH_A.1 (recipes RCP.LTH_A.1 and RCP.LTH_A2.1) by one pattern, LTH_B.1 by two
 * patterns at once; the apply statistics; identifiers the server's lengths refuse.
 */
public class LRER_MaintenanceTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** @return the task with the logical recipe as its working list and the patterns, as the panel takes them */
  private static LRER_MaintenanceTaskPanel task(String lr, String match, String replacePatterns) throws Exception
  {
    final LRER_MaintenanceTaskPanel p = open(LRER_MaintenanceTaskPanel.class);
    final LogicalRecipeList l = new LogicalRecipeList(RBSystem.getRBModel());
    l.addRBObject(find(LogicalRecipe.CLASS_TYPE, lr));
    final RBSearchResult sr = new RBSearchResult();
    sr.setResults(l);
    final Field f = LRER_MaintenanceTaskPanel.class.getDeclaredField("workingLRSearchResults");
    f.setAccessible(true);
    f.set(p, sr);
    call(p, "installSearchResults", null, null);
    ((JTextField) call(p, "getMatchPatternTextField")).setText(match);
    call(p, "setMasterList", replacePatterns);
    return p;
  }

  /** Apply, find and save, as the buttons do. @return the apply statistics shown */
  private static String applyAndSave(LRER_MaintenanceTaskPanel p) throws Exception
  {
    final FutureTask<String> stats = answer(JOptionPane.OK_OPTION);
    call(p, "doApply");
    call(p, "doFind");
    final FutureTask<String> answered1 = answer("save:copy", JOptionPane.OK_OPTION);
    call(p, "doSave");
    answered1.get();
    settle();
    return stats.get().replaceAll("\\s+", " ").trim();
  }

  /** @return the equipment and recipe of each equipment specific setting of the stored logical recipe */
  private static String settings(String lr) throws Exception
  {
    final brLogicalRecipeInfo__100 info = brLogicalRecipeInfo__100Helper.extract(stored("EQ10", lr).classInfo);
    final StringBuilder sb = new StringBuilder(info.defaultRecipeSettings[0].recipe.identifier);
    for ( brEquipmentSpecificRecipeSettingData_struct s : info.equipmentSpecificRecipeSettings )
    {
      sb.append(", ").append(s.equipment.identifier).append(' ').append(s.recipe.identifier);
    }
    return sb.toString();
  }

  @Test
  public void logicalRecipeIsCopiedWithItsRecipes() throws Exception
  {
    final LRER_MaintenanceTaskPanel p = task("LTH_A.1", "LTH_A", "LTH_C");
    assertEquals("Logical Recipes Results: Total: 1 Matches: 1 Equipment Recipes Results: Total: 2 Matches: 2", applyAndSave(p));
    assertEquals("RCP.LTH_C.1, EQP_LTH1 RCP.LTH_C.1, EQP_LTH2 RCP.LTH_C2.1", settings("LTH_C.1"));
    assertEquals("EQP_LTH2", brRecipeInfo__100Helper.extract(stored("EQ11", "RCP.LTH_C2.1").classInfo).equipments[0].identifier);
  }

  @Test
  public void everyPatternOfTheListMakesACopy() throws Exception
  {
    final LRER_MaintenanceTaskPanel p = task("LTH_B.1", "LTH_B", "LTH_D\nLTH_E");
    assertEquals("Logical Recipes Results: Total: 2 Matches: 2 Equipment Recipes Results: Total: 2 Matches: 2", applyAndSave(p));
    assertEquals("RCP.LTH_D.1, EQP_LTH2 RCP.LTH_D.1", settings("LTH_D.1"));
    assertEquals("RCP.LTH_E.1, EQP_LTH2 RCP.LTH_E.1", settings("LTH_E.1"));
  }

  @Test
  public void aCopyThatExistsLeavesTheOthersTheirOwnRecipes() throws Exception
  {
    // LTH_A.1 is there already, so only LTH_F.1 is made
    final LRER_MaintenanceTaskPanel p = task("LTH_B.1", "LTH_B", "LTH_A\nLTH_F");
    applyAndSave(p);
    assertEquals("RCP.LTH_F.1, EQP_LTH2 RCP.LTH_F.1", settings("LTH_F.1"));
  }

  @Test
  public void patternsAreCheckedBeforeTheyApply() throws Exception
  {
    LRER_MaintenanceTaskPanel p = task("LR_ETCH.1", "", "LR_X");
    final FutureTask<String> refused = answer(JOptionPane.OK_OPTION);
    call(p, "doApply");
    assertEquals("'Match Pattern' must be set.\n", refused.get());

    // each of several replace patterns is checked, not only the first
    p = task("LR_ETCH.1", "ETCH", "ETCH2\nETCH*");
    final FutureTask<String> second = answer(JOptionPane.OK_OPTION);
    call(p, "doApply");
    assertEquals("The replace pattern 'ETCH*' has more wildcards than the match pattern 'ETCH'.\n", second.get());

    // names over the server's 20 characters
    p = task("LR_ETCH.1", "ETCH", "ETCH_WITH_A_LONG_NAME");
    final FutureTask<String> stats = answer(JOptionPane.OK_OPTION);
    call(p, "doApply");
    final String s = stats.get();
    assertTrue(s, s.contains("Total: 1  Matches: 0") && s.contains("the following recipe id's are invalid")
        && s.contains("LR_ETCH_WITH_A_LONG_NAME.1 - ") && s.contains("RCP.ETCH_WITH_A_LONG_NAME.1 - "));
  }
}
