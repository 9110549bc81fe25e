/*
 * Shows HTML help in a read-only editor pane that fills the panel, opened in a centered PanelFrame
 * from a class resource, a stream, or a file named on the command line. The pane is built in init,
 * and setHelp then loads and closes the stream. Activated links of the form "#name" scroll the
 * pane to that anchor.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.FileInput;
import com.ibm.rb.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpPanel extends JPanel {
  private JEditorPane editorPane;
  
  public static void startFrame(String resourceName, int width, int height) {
     HelpPanel hp = new HelpPanel();
     // getResourceAsStream resolves a name without a leading '/' relative to this class's package.
     hp.setHelp(hp.getClass().getResourceAsStream(resourceName)); 
     PanelFrame pf = new PanelFrame(hp, new StringBuffer("HTML - ").append(resourceName).toString());
     pf.openCentered(width, height);
  }

  public static void startFrame(InputStream in, int width, int height) {
     HelpPanel hp = new HelpPanel();
     hp.setHelp(in); 
     PanelFrame pf = new PanelFrame(hp, "HTML");
     pf.openCentered(width, height);
  }
  
  
  public static void main(String[] args) {
    Log.configure();
    // With no argument nothing is opened.
    if (args.length > 0) {
      FileInput in = new FileInput(args[0]);
      try {
        startFrame(in.openInputStream(), 600, 450);
      }
      catch (IOException e) {
        Log.system.error("Error starting frame", e);
      }      
    }
  }
  
  public HelpPanel() {
    super();
    init();
  }
  
  
  /**
   * The stream is closed in every case; a read failure is rethrown unchecked and a failure while
   * closing is ignored.
   */
  public void setHelp(InputStream inputStream) {
    try {
      editorPane.read(inputStream, null);
    }
    catch (IOException e) {
      throw new RuntimeException("Help Panel", e);
    }
    finally {
      try {
        inputStream.close();
      }
      catch (IOException e2) {}
    }
  }
  
  
  private class HyperLinker implements HyperlinkListener {


    public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent e) {
      if (e.getEventType()== HyperlinkEvent.EventType.ACTIVATED) {
        String d = e.getDescription();
        // Only in-page anchors ("#name") are followed
        if ((d != null) && (d.length() > 1) && (d.charAt(0) == '#')) {
          String ref = d.substring(1);
          editorPane.scrollToReference(ref);
        }
      }
    }
  }

  private void init() {
    editorPane = new JEditorPane();
    
    editorPane.setEditable(false);
    editorPane.addHyperlinkListener(new HyperLinker());
    // Setting the HTML content type installs the HTML editor kit, which read in setHelp uses to
    // parse the markup.
    editorPane.setContentType("text/html");
    
    setLayout(new ComponentLayout(200, 200));
 
    JScrollPane sp = new JScrollPane(editorPane);
    
    // Left and top at offset 0, right and bottom at the full width and height, so the scroll pane
    // fills the panel.
    add(sp, "L=+0;T=+0;R=1.0;B=1.0");
    
  }
  
}
