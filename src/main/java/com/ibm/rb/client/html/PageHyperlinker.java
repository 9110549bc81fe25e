/*
 * Turns hyperlink activations in an HTML page view into navigation to another page for an object
 * shown on the current page. createLinkDescription builds link text of the form
 * template?ClassName=Identifier and records the object under the ClassName=Identifier key in
 * objectMap. When such a link is activated, hyperlinkUpdate shows the link as a status message,
 * and createPage splits the text and looks the key up in that map. A link resolves only if
 * createLinkDescription registered its key earlier on this hyperlinker.
 */
package com.ibm.rb.client.html;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.Log;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class PageHyperlinker implements HyperlinkListener {
  // link description:
  //   TemplateName?ClassName=Identifier
  //
  //  hyperlinks can only be created for objects that are on the current page
  
  private HtmlVelocityPanel htmlVelocityPanel;
  /**
   * Maps each "ClassName=Identifier" key to the object it was created for; entries are added by
   * createLinkDescription and never removed, so a later link with the same key overwrites the
   * earlier object.
   */
  private HashMap           objectMap = new HashMap();

  public PageHyperlinker(HtmlVelocityPanel htmlVelocityPanel) {
    super();
    this.htmlVelocityPanel = htmlVelocityPanel;
  }

  /**
   * Only ACTIVATED events navigate; hover enter and exit events are ignored, and a description
   * that does not resolve leaves the current page unchanged.
   */
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      String description = e.getDescription();
      URL url = e.getURL();
      if (url != null) {
        htmlVelocityPanel.setStatusMessage(new StringBuffer(url.toString()).append(" ").append(description).toString());
      } else {
        htmlVelocityPanel.setStatusMessage(description);
      }
      
      Page nextPage = createPage(description);
      if (nextPage != null) {
        htmlVelocityPanel.setPage(nextPage, true);
      }
    }
  }
  
  private static class PageDescription {
    public String templateName;
    public HashMap map;
  }
  
  /**
   * Tokenizes with StreamTokenizer defaults, so each part must be a word token; a pair is stored
   * only when both halves were read, and the loop stops at the first incomplete pair or when the
   * next token is not '&'.
   */
  private static PageDescription parseDescription(String desc) {
    StreamTokenizer tok = new StreamTokenizer(new StringReader(desc));
    PageDescription pageDesc = null;
    try {
      String templateName = null;
      
      if (tok.nextToken() == StreamTokenizer.TT_WORD) {
        templateName = tok.sval;
      }
      if (templateName != null) {
        pageDesc = new PageDescription();
        pageDesc.templateName = templateName;
        pageDesc.map = new HashMap();
        
        if (tok.nextToken() == '?') {
          String className = null;
          String identifier = null;
          
          do {
            if (tok.nextToken() == StreamTokenizer.TT_WORD) {
              className = tok.sval;
            }
            if (tok.nextToken() == '=') {
              if (tok.nextToken() == StreamTokenizer.TT_WORD) {
                identifier = tok.sval;
              }
            }
            if (className != null && identifier != null) {
              pageDesc.map.put(className, identifier);
              // now look for another entry:
            } else {
              break;
            }
          } while (tok.nextToken() == '&');
        }
      }
      
    } catch (IOException e) {
      Log.system.warn("parse description", e);
      pageDesc = null;
    }
    return pageDesc;
  }
  
  /**
   * Splits at the first '?' and then at each '&', for example "detail?Lot=A1&x=2" gives ["detail",
   * "Lot=A1", "x=2"]; text without '?' gives null.
   */
  private static String[] parseLinkDescription(String desc) {
    ArrayList list = new ArrayList();
    int i = desc.indexOf('?');
    if (i < 0) {
      return null;
    }
    list.add(desc.substring(0, i));
    int start = i+1;
    while ((i = desc.indexOf('&', start)) > 0) {
      list.add(desc.substring(start, i));
      start = i+1;
    }
    list.add(desc.substring(start));
    return (String[]) list.toArray(new String[list.size()]);
  }
  
  public static String[] parseParameter(String parameter) {
    String[] pp = new String[2];
    int i;
    // Requires '=' after the first character, so "=abc" and "abc" both give null.
    if ((i = parameter.indexOf('=')) > 0) {
      pp[0] = parameter.substring(0, i);
      pp[1] = parameter.substring(i+1);
    } else {
      return null;
    }
    return pp;
  }

  private Page createPage(String desc) {
    String[] params = parseLinkDescription(desc);
    if (params == null || params.length < 2) {
      return null;
    }

    // Only the first parameter is used as the lookup key, and it must match a key created by
    // createLinkDescription.
    RBObject rbo = (RBObject) objectMap.get(params[1]);
    if (rbo == null  ||  rbo.getSMObject() == null) {
      return null;
    }

    String templateName = params[0];
    // A null template passed to createLinkDescription is appended by StringBuffer as the text
    // "null", which is mapped here to the panel's start template for the object.
    if (templateName.equals("null")) {
      templateName = htmlVelocityPanel.startTemplateFor(rbo.getSMObject());
    }
    return new Page(rbo, templateName);
  }
  
  String createLinkDescription(String template, SMObject smo) {
    String key = new StringBuffer(smo.getClassType().className).append("=").append(smo.getIdentifier()).toString();
    objectMap.put(key, smo);
    return new StringBuffer().append(template).append("?").append(key).toString();
  }
  
}
