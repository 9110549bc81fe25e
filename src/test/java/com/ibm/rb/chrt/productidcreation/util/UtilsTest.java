package com.ibm.rb.chrt.productidcreation.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest
{
  /** Each single quote keeps its place behind a backslash. */
  @Test
  public void escapeStringPutsABackslashBeforeEachQuote()
  {
    assertEquals("Owner\\'s mask, the \\'new\\' one", Utils.escapeString("Owner's mask, the 'new' one"));
  }
}
