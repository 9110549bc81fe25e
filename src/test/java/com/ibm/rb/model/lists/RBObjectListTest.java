package com.ibm.rb.model.lists;

import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The lists of the model as the program fills them from the stand-in's seed data.
 */
public class RBObjectListTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  private static String ids(RBObjectList l)
  {
    final List<String> ids = new ArrayList<String>();
    for ( int i = 0; i < l.getRBObjectCount(); i++ ) ids.add(l.getRBObject(i).toString());
    return l.getClass().getSimpleName() + ids;
  }

  /**
   * The equipment of a search and the items of a DC definition, lists without a no-argument
   * constructor, are copied and selected into lists of their own kind.
   */
  @Test
  public void equipmentAndDCItemListsAreCopiedAndSelected() throws Exception
  {
    final RBSearchCriteriaHelper h = new RBSearchCriteriaHelper();
    h.addCriteria(Equipment.FIELD_EQUIPMENTID, "EQP_LTH*");
    final EquipmentList equipment = RBSystem.getRBModel().listEquipment(h);
    assertEquals("EquipmentList[EQP_LTH1, EQP_LTH2]", ids(equipment));
    assertEquals("EquipmentList[EQP_LTH2, EQP_LTH1]", ids(equipment.copy(true)));
    assertEquals("EquipmentList[EQP_LTH2]", ids(equipment.select(new RBObjectList.Selector()
    {
      public boolean selects(RBObject rbo)
      {
        return rbo.getIdentifier().endsWith("2");
      }
    }, null)));

    final DCDefinition dcd = (DCDefinition) TaskTestSupport.find(DCDefinition.CLASS_TYPE, "DCD_THK.1");
    assertEquals("DCItemDataList[THICKNESS, THK_MEAN]", ids(dcd.getDCItemsAsDCItemDataList(false).copy()));
  }
}
