/*
 * Exports one row with CSVUtil under a tab delimiter, then imports the file export wrote, found at
 * the given path plus ".csv", and checks the columns come back whole.
 */
package com.ibm.rb.chrt.productidcreation.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVUtilTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A file exported with a tab delimiter is read back into the same columns. */
  @Test
  public void aTabDelimitedExportIsImportedInItsColumns() throws Exception
  {
    final CSVUtil csv = new CSVUtil(CSVUtil.TAB);
    final List rows = new ArrayList();
    rows.add(new Object[] { "P100", "01", "Product, first" });
    final String path = new File(tmp.getRoot(), "products").getPath();
    csv.export(rows, new String[] { "ProductID", "EC", "ProductDesc" }, path);

    final CSVImportData d = csv.importCSVFile(path + ".csv");
    // The data sits in row 1, after the header row. Three columns show that the comma in "Product,
    // first" did not split the value.
    assertEquals(3, d.getRow(1).getColumnCount());
    assertEquals("01", d.getColumn(1, 1).getString());
    assertEquals("Product, first", d.getColumn(1, 2).getString());
  }
}
