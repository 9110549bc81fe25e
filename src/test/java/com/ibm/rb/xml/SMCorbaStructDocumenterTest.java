/*
 * Runs SMCorbaStructDocumenter's main with a temporary output directory and checks the HTML it
 * writes: an index linking each struct's page under a short name, one page per struct, and field
 * types linked to their own pages.
 */
package com.ibm.rb.xml;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SMCorbaStructDocumenterTest
{
  @Rule
  public final TemporaryFolder dir = new TemporaryFolder();

  /** The command loads every struct it documents by name and writes a page for each and an index. */
  @Test
  public void theCommandWritesAPageForEachStructAndAnIndex() throws Exception
  {
    // main takes the output directory as its first argument.
    SMCorbaStructDocumenter.main(new String[] { dir.getRoot().getPath() });
    final String index = Files.readString(new File(dir.getRoot(), "index.html").toPath());
    assertTrue(index, index.contains("brMFGLayerInfo_struct.html\">MFGLayer"));
    assertTrue(index, index.contains("brBankInfo__100.html\">Bank"));
    final String bank = Files.readString(new File(dir.getRoot(), "brBankInfo__100.html").toPath());
    // An array field shows its element type with "[ ]" and links to that struct's page.
    assertTrue(bank, bank.contains("<a href=\"userDataSet_struct.html\">userDataSet_struct [ ]</a>"));
    assertTrue(new File(dir.getRoot(), "brMainProcessDefinitionInfo__100.html").isFile());
  }
}
