package com.ibm.rb.client.tasks.pdERConsistencyCheck;

import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;

import java.util.HashSet;
import java.util.Set;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The rows the PD/ER check builds for the process definitions a search gives, on the seed data of
 * stubs/data/reports.xml: a recipe is valid on a tool of its PD, a logical recipe when all its
 * recipes are, a PD unless one of its logical recipes has no valid recipe.
 */
public class PDERConsCheckTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test
  public void rowsGiveEachRecipeTheStatusOfItsPDAndLogicalRecipe() throws Exception
  {
    final RBSearchCriteriaHelper h = new RBSearchCriteriaHelper();
    h.setAllObjectsRetrieved(true);
    final RBObjectList pds = RBSystem.getRBModel().listProcessDefinition(h);
    final SwingWorker worker = new SwingWorker("PD/ER", null, false)
    {
      public Object construct()
      {
        return null;
      }
    };
    final RBObjectList rows = new PDERConsCheckTaskPanel().buildTableData(worker, pds);
    final Set<String> s = new HashSet<String>();
    for ( int i = 0; i < rows.getRBObjectCount(); i++ )
    {
      final PDERRelationTableData r = (PDERRelationTableData) rows.getRBObject(i);
      s.add(r.getProcessDefinition() + " " + r.getLogicalRecipe() + " " + r.getRecipe() + " [" + r.getPDERToollist()
          + "] " + r.getStatus());
    }
    final String all = s.toString();
    assertTrue(all, s.contains("PLY_COAT.1 PLY_LR.2 RPT.COAT.2 [EQP_LTH1] PD_OK, LR_Failed, ER_OK"));
    assertTrue(all, s.contains("PLY_COAT.1 PLY_LR.2 RPT.BAKE.1 [] PD_OK, LR_Failed, ER_Failed"));
    assertTrue(all, s.contains("PLY_BAKE.1 PLY_LR.2 RPT.COAT.2 [] PD_Failed, LR_Failed, ER_Failed"));
    assertTrue(all, s.contains("ILT_IMPL.1 ILT_LR.1 RPT.BAKE.1 [EQP_DEP1] PD_OK, LR_OK, ER_OK"));
    // a PD without logical recipes adds no row
    assertTrue(all, !all.contains("RPT_PD_NOMOD.1"));
  }
}
