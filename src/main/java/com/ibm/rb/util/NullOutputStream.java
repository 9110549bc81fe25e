package com.ibm.rb.util;

import java.io.OutputStream;

/**
 * Output stream that silently discards every byte written to it.
 */
public class NullOutputStream extends OutputStream {

  /**
  * Dummy method for OutputStream.
  */
  public void write(byte[] charB) {
  }


  /**
   *  Dummy method for OutputStream.
   */
  public void write(byte[] charB, int off, int len) {
  }

  /**
   *  Dummy method for OutputStream.
   */
  public void write(int b) {
  }

}
