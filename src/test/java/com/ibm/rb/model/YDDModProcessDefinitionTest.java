package com.ibm.rb.model;

import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;
import com.ibm.siview.sm.brPOSData__100;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * A module operation of a main PD module, as the YDD copy builds it from the seed data of the
 * stand-in.
 */
public class YDDModProcessDefinitionTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /**
   * The operation takes the module number and stage of its main PD module (MAIN_B, module 2000,
   * stage STG_BEOL); given a new number it prepares the module and POS data under that number.
   */
  @Test
  public void preparesItsModuleUnderANewModuleNumber() throws Exception
  {
    final MainProcessDefinition mpd = (MainProcessDefinition) TaskTestSupport.find(MainProcessDefinition.CLASS_TYPE, "MAIN_B.1");
    final MPDModule mpdModule = mpd.findMPDModule("2000");
    final Module module = mpdModule.getModule();
    final ModProcessDefinition op = module.getModuleProcessOperation(0);
    final YDDModProcessDefinition ydd = new YDDModProcessDefinition(RBSystem.getRBModel(), mpdModule, module,
        op.getPOSData(), op.getProcessDefinition());
    assertEquals("2000", ydd.getModuleNumber());
    assertEquals("MOD_B.1", ydd.getModuleIdentifier());

    ydd.setModuleNumber("3000");
    final Map operReplaceMap = new HashMap();
    ydd.preparePosData(operReplaceMap, true);
    final List modData = new ArrayList();
    final List posData = new ArrayList();
    ydd.appendPOSData(modData, posData);
    final brModuleProcessDefinitionData_struct mod = (brModuleProcessDefinitionData_struct) modData.get(0);
    assertEquals("3000 STG_BEOL", mod.moduleNumber + " " + mod.stage.identifier);
    final List<String> ops = new ArrayList<String>();
    for ( Object o : posData ) ops.add(((brPOSData__100) o).operationNumber + " " + ((brPOSData__100) o).processDefinition.identifier);
    assertEquals("[3000.0100 PD_DEP.1, 3000.0200 PD_MEAS.1]", ops.toString());
    assertEquals("{2000.0100=3000.0100, 2000.0200=3000.0200}", new TreeMap((Map) operReplaceMap.get("MAIN_B.1")).toString());
  }
}
