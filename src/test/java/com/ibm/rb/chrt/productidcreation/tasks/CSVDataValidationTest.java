/*
 * Each test builds CSV text from the P100.csv resource or the task's template, edits it by string
 * replacement or appended rows, runs it through CSVDataValidation.verifyCSVData and checks the
 * joined error messages for expected phrases.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.chrt.productidcreation.model.DataError;
import com.ibm.rb.chrt.productidcreation.util.CSVImportData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * The syntax check of a reticle automation CSV file (P100.csv beside this test: product P100.01 on
 * MAIN_RA.1, reticle set P100-01 with the groups RGACT and RGPOLY), and of the template the task
 * writes.
 */
public class CSVDataValidationTest
{
  /**
   * Rejoins the lines with '\n' whatever line endings the file has, so the replace patterns and
   * the split in errors see uniform text.
   */
  static String read(InputStream in) throws Exception
  {
    final StringBuilder sb = new StringBuilder();
    final BufferedReader r = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
    for ( String l = r.readLine(); l != null; l = r.readLine() ) sb.append(l).append('\n');
    r.close();
    return sb.toString();
  }

  static String p100() throws Exception
  {
    return read(CSVDataValidationTest.class.getResourceAsStream("P100.csv"));
  }

  /**
   * Adds each line as one row in file order; an empty result means the validation found no errors.
   */
  private static String errors(String csv)
  {
    final CSVImportData d = new CSVImportData();
    for ( String l : csv.split("\n") ) d.addRow(l);
    final StringBuilder sb = new StringBuilder();
    for ( Object e : CSVDataValidation.verifyCSVData(d) ) sb.append(((DataError) e).getErrorMsg()).append('\n');
    return sb.toString();
  }

  @Test
  public void theTemplateHasEverySectionButNoValues() throws Exception
  {
    final String e = errors(read(ProductCreationTaskPanel.class.getResourceAsStream(ProductCreationTaskPanel.RETICLE_AUTOMATION_TEMPLATE_FILE)));
    assertTrue(e, e.contains("Expected value for <Product ID>"));
    assertTrue(e, e.contains("The <ReticleSet PhotoLayers> list is empty."));
    assertTrue(e, !e.contains("Expected header") && !e.contains("Expected columns") && !e.contains("Could not find"));
  }

  @Test
  public void reticleSetAndReticleNamesFollowTheProductAndGroup() throws Exception
  {
    // Only the prefix is broken here, so the message names the group that the reticle ID should
    // start with.
    final String e = errors(p100().replace("RGPOLY01", "XPOLY01"));
    assertTrue(e, e.contains("Reticle ID does not conform to the naming rules. ID should start with <RGPOLY>. Current ID is <XPOLY01>."));
    assertTrue(errors(p100().replace(",P100-01,Reticles", ",P100-1,Reticles")).contains("ID should be <P100-01>. Current ID is <P100-1>."));
    assertTrue(errors(p100().replace("RGPOLY01,", "RGPOLY,")).contains("ID should be in the format <RGPOLYXXXX>. Current ID is <RGPOLY>."));
  }

  @Test
  public void aGroupHoldsOneReticleExceptThePlaceholder() throws Exception
  {
    // The leading line break, after p100's trailing one, puts an empty row before this second
    // reticle row for the same group.
    final String twice = "\n,METAL1,No,RGPOLY,RGPOLY group,RGPOLY02,,Yes\n";
    final String e = errors(p100() + twice);
    assertTrue(e, e.contains("ReticleGroup <RGPOLY> is related to more than one reticle in CSV. The reticles are <RGPOLY01> , <RGPOLY02>."));
    // With the group renamed to Placehold in both rows, two reticles in one group give no error at
    // all.
    assertEquals("", errors(p100().replace("RGPOLY", "Placehold") + twice.replace("RGPOLY", "Placehold")));
  }

  @Test
  public void aWrongHeaderIsReportedInItsColumn() throws Exception
  {
    final String e = errors(p100().replace(",ProductCategory,", ",ProductCat,"));
    assertTrue(e, e.contains("Row: 4, Col: 3. Expected header <ProductCategory> , but found <ProductCat>."));
  }

  @Test
  public void aPhotoLayerRowWithoutItsGroupDescriptionIsReported() throws Exception
  {
    // Four fields where a photo layer row needs five, the group description missing.
    final String e = errors(p100() + ",METAL1,No,RGMET\n");
    assertTrue(e, e.contains("Expected 5 coulmns of data, but found only 4."));
  }

  @Test
  public void aPhotoLayerRowWithoutItsReticleIsReportedUnlessItsGroupIsThePlaceholder() throws Exception
  {
    final String e = errors(p100() + ",METAL1,No,RGMET,RGMET group\n");
    assertTrue(e, e.contains("ReticleID in the cell <24, 6> is NULL."));
    // The same row shape passes when its group is the placeholder, so its reticle may be absent.
    assertEquals("", errors(p100() + ",METAL1,No,Placehold,Placeholder group\n"));
  }
}
