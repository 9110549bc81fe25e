/*
 * An empty panel that adds nothing to JPanel's own behaviour.
 */
package com.ibm.rb.tools;

import javax.swing.JPanel;

public class OasisColorChooser extends JPanel {
}
