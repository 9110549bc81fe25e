package com.ibm.rb.client.tasks.copyCreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.copyCreate.IdentifierConverter.Location;

import org.junit.Test;

/**
 * The identifier conversion of the copy tasks: fixed-width slots matched in the identifier and
 * replaced, as the YDD route type and technology slots (RT at 0, TC at 5) do.
 */
public class IdentifierConverterTest
{
  private static IdentifierConverter rtTc(String identifier, String rt, String tc)
  {
    final IdentifierConverter ic = IdentifierConverter.create(ModuleCopyCreateTaskPanel.RT_TC2_Locations_YDD, identifier);
    ic.setReplace(0, tc);
    ic.setReplace(1, rt);
    return ic;
  }

  @Test
  public void replacesEachSlotWhereItsMatchStands()
  {
    final IdentifierConverter ic = rtTc("RMAIN90AA.01", "S", "65");
    assertEquals("SMOD165ET.01", ic.convertIdentifier("RMOD190ET.01"));
    // another route type or technology is no match
    assertNull(ic.convertIdentifier("TMOD190ET.01"));
    assertNull(ic.convertIdentifier("RMOD145ET.01"));
    // nor is an identifier too short for a slot
    assertNull(ic.convertIdentifier("RMOD"));
  }

  @Test
  public void aReplacementOfAnotherWidthConvertsNothing()
  {
    assertNull(rtTc("RMAIN90AA.01", "S", "650").convertIdentifier("RMOD190ET.01"));
    assertNull(rtTc("RMAIN90AA.01", null, "65").convertIdentifier("RMOD190ET.01"));
  }

  @Test
  public void slotsOutsideTheIdentifierGiveNoConverter()
  {
    assertNull(IdentifierConverter.create(ModuleCopyCreateTaskPanel.RT_TC2_Locations_YDD, "RMOD1"));
  }

  @Test
  public void aNegativeStartCountsFromTheEnd()
  {
    final IdentifierConverter ic = IdentifierConverter.create(new Location[] { new Location(-4, 1), new Location(-1, 1) }, "ETC9XYA");
    assertEquals("9", ic.getMatch(0));
    assertEquals("A", ic.getMatch(1));
    ic.setReplace(0, "6");
    ic.setReplace(1, "B");
    assertEquals("DEPOS6XYB", ic.convertIdentifier("DEPOS9XYA"));
  }

  @Test
  public void identifiersWithTheSameMatchesShareOneConverter()
  {
    // the task shows one editor per converter of the selected objects
    assertEquals(IdentifierConverter.create(ModuleCopyCreateTaskPanel.RT_TC2_Locations_YDD, "RMAIN90AA.01"),
        IdentifierConverter.create(ModuleCopyCreateTaskPanel.RT_TC2_Locations_YDD, "RMAIN90BB.01"));
    assertTrue(IdentifierConverter.create(ModuleCopyCreateTaskPanel.RT_TC2_Locations_YDD, "RMAIN65AA.01")
        .compareTo(IdentifierConverter.create(ModuleCopyCreateTaskPanel.RT_TC2_Locations_YDD, "RMAIN90AA.01")) < 0);
  }
}
