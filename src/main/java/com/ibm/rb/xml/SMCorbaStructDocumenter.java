/*
 * Command-line tool that writes one HTML page per CORBA struct class, describing its public
 * fields, plus an index page. Documenters go into a shared pending list; writing a page reflects
 * over the class's fields and adds a documenter for each struct-typed field, so main's loop keeps
 * running until every reachable struct has a page. The static lists are created by init, which
 * must run before any create call with keys or any findDocumenter call. Keyed documenters also go
 * into masterList, where identifier-typed fields are matched by name to the struct they refer to.
 */
package com.ibm.rb.xml;

import com.ibm.rb.util.FileUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class SMCorbaStructDocumenter implements Comparable
{
  private Class cls;

  private String name = null;

  private String[] keys = null;

  /**
   * Documenters still to be written; grows while pages are being written.
   */
  private static ArrayList pendingList = null;

  /**
   * Documenters already written; checked so a class is never queued twice, which also stops cyclic
   * struct references from looping.
   */
  private static ArrayList doneList = null;

  /**
   * Keyed documenters in registration order; findDocumenter returns the first match, so order
   * decides which key wins.
   */
  private static ArrayList masterList = null;

  private static void init()
  {
    pendingList = new ArrayList();
    doneList = new ArrayList();
    masterList = new ArrayList();
  }

  public SMCorbaStructDocumenter(Class cls)
  {
    this.cls = cls;
  }

  public static SMCorbaStructDocumenter create(String key, Class cls)
  {
    return create(new String[] { key }, cls);
  }

  /**
   * Only one array level is unwrapped. Primitives, String and CORBA Any yield null, and callers
   * then show the plain type name instead of a link. A null keys array makes an unnamed documenter
   * that is not registered in masterList.
   */
  public static SMCorbaStructDocumenter create(String[] keys, Class cls)
  {
    if (cls.isArray())
      cls = cls.getComponentType();
    if (cls.isPrimitive())
      return null;
    if (String.class.isAssignableFrom(cls))
      return null;
    if (org.omg.CORBA.Any.class.isAssignableFrom(cls))
      return null;
    SMCorbaStructDocumenter d = new SMCorbaStructDocumenter(cls);
    if (keys != null)
    {
      d.setKeys(keys);
      masterList.add(d);
    }
    return d;
  }

  public static SMCorbaStructDocumenter create(Class cls)
  {
    return create((String[]) null, cls);
  }

  private static void addDocumenter(SMCorbaStructDocumenter d)
  {
    // Duplicates are detected by class alone through equals, so a second documenter for an already
    // queued or written class is dropped.
    if (d != null && !doneList.contains(d) && !pendingList.contains(d))
      pendingList.add(d);
  }

  private static void createIndexHtml(File file, ArrayList list) throws IOException
  {
    // Sorts the caller's list in place by full class name.
    Collections.sort(list);
    Element html = new Element("html");
    Element body = new Element("body");
    html.addContent(body);
    Element h2 = new Element("h2");
    h2.setText("SiView/CORBA data structures");
    body.addContent(h2);
    // Named entries come first, labelled by their first key, followed by every written class
    // labelled by its short class name.
    ArrayList mList = new ArrayList(masterList);
    Collections.sort(mList);
    Iterator iter = mList.iterator();
    while (iter.hasNext())
    {
      SMCorbaStructDocumenter d = (SMCorbaStructDocumenter) iter.next();
      body.addContent(d.createA(d.getName(), false));
      body.addContent(new Element("br"));
    }
    body.addContent(new Element("br"));
    Iterator iter1 = list.iterator();
    while (iter1.hasNext())
    {
      SMCorbaStructDocumenter d = (SMCorbaStructDocumenter) iter1.next();
      body.addContent(d.createA(null, false));
      body.addContent(new Element("br"));
    }
    writeHTMLFile(file, html);
  }

  public static void writeHTMLFile(File file, Element root) throws IOException
  {
    System.out.println("Writing HTML: " + file);
    Document doc = new Document();
    doc.setRootElement(root);
    // Output is pretty-printed; the writer is closed in finally even when output fails.
    XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      out.output(doc, fw);
    } finally
    {
      if (fw != null)
      {
        fw.close();
      }
    }
  }

  public static String parseClassName(String fullClassName)
  {
    // For example "com.ibm.siview.sm.brStageInfo_struct" gives "brStageInfo_struct"; a name with
    // no dot, or with a dot only at index 0, is returned whole.
    int s = fullClassName.lastIndexOf('.');
    return (s > 0) ? fullClassName.substring(s + 1) : fullClassName;
  }

  public static SMCorbaStructDocumenter findDocumenter(String varName)
  {
    Iterator iter = masterList.iterator();
    while (iter.hasNext())
    {
      SMCorbaStructDocumenter d = (SMCorbaStructDocumenter) iter.next();
      if (d.isForVariable(varName))
      {
        return d;
      }
    }
    return null;
  }

  public static void main(String[] args)
  {
    init();
    if (args.length < 1)
    {
      System.out.println("Usage: dirName");
      System.exit(0);
    }
    String dirName = args[0];
    File dirFile = new File(dirName);
    // these are the main guys we want to document
    // This struct is created without keys, so it is documented but never matched by a field name;
    // the same holds for the log and search-criteria structs below.
    addDocumenter(create(com.ibm.siview.sm.brObjectInfo_struct.class));
    addDocumenter(create("UserGroup", com.ibm.siview.sm.brUserGroupInfo_struct.class));
    String[] userKeys = new String[] { "User", "Owner" };
    addDocumenter(create(userKeys, com.ibm.siview.sm.brUserInfo_struct.class));
    addDocumenter(create("ChangeNotice", com.ibm.siview.sm.brChangeNoticeInfo_struct.class));
    addDocumenter(create("MainProcessDefinition", com.ibm.siview.sm.brMainProcessDefinitionInfo__100.class));
    addDocumenter(create("Module", com.ibm.siview.sm.brModuleProcessDefinitionInfo__100.class));
    addDocumenter(create("ProcessDefinition", com.ibm.siview.sm.brProcessDefinitionInfo_struct.class));
    addDocumenter(create("LogicalRecipe", com.ibm.siview.sm.brLogicalRecipeInfo__100.class));
    addDocumenter(create("Equipment", com.ibm.siview.sm.brEquipmentInfo__100.class));
    addDocumenter(create("Recipe", com.ibm.siview.sm.brRecipeInfo__100.class));
    addDocumenter(create("MFGLayer", com.ibm.siview.sm.brMFGLayerInfo_struct.class));
    addDocumenter(create("Bank", com.ibm.siview.sm.brBankInfo__100.class));
    addDocumenter(create("Stage", com.ibm.siview.sm.brStageInfo_struct.class));
    addDocumenter(create("Script", com.ibm.siview.sm.brScriptInfo_struct.class));
    addDocumenter(create("ProductCategory", com.ibm.siview.sm.brProductCategoryInfo_struct.class));
    addDocumenter(create("ProductGroup", com.ibm.siview.sm.brProductGroupInfo_struct.class));
    addDocumenter(create("Product", com.ibm.siview.sm.brProductInfo__100.class));
    addDocumenter(create("Technology", com.ibm.siview.sm.brTechnologyInfo_struct.class));
    addDocumenter(create("PhotoLayer", com.ibm.siview.sm.brPhotoLayerInfo_struct.class));
    addDocumenter(create("Stage", com.ibm.siview.sm.brStageInfo_struct.class));
    addDocumenter(create("DeltaDCDefinition", com.ibm.siview.sm.brDeltaDCDefinitionInfo_struct.class));
    addDocumenter(create("DeltaDCSpec", com.ibm.siview.sm.brDeltaDCSpecInfo_struct.class));
    String[] dcSpecKeys = new String[] { "DCSpecification", "DCSpec" };
    addDocumenter(create(dcSpecKeys, com.ibm.siview.sm.brDCSpecificationInfo_struct.class));
    addDocumenter(create("DCDefinition", com.ibm.siview.sm.brDCDefinitionInfo_struct.class));
    addDocumenter(create("Reticle", com.ibm.siview.sm.brReticleInfo_struct.class));
    addDocumenter(create("ReticleSet", com.ibm.siview.sm.brReticleSetInfo_struct.class));
    addDocumenter(create("ReticleGroup", com.ibm.siview.sm.brReticleGroupInfo_struct.class));
    addDocumenter(create("CarrierCategory", com.ibm.siview.sm.brCarrierCategoryInfo_struct.class));
    addDocumenter(create("Carrier", com.ibm.siview.sm.brCarrierInfo_struct.class));
    addDocumenter(create(com.ibm.siview.sm.brLogInfo_struct.class));
    addDocumenter(create(com.ibm.siview.sm.brSearchCriteria_struct.class));

    // do it
    try
    {
      FileUtilities.ensureDir(dirFile);
      // Each page write may append to pendingList, so the loop runs until no new struct types turn
      // up; the head is moved to doneList only after its page is written.
      while (!pendingList.isEmpty())
      {
        SMCorbaStructDocumenter d = (SMCorbaStructDocumenter) pendingList.get(0);
        d.writeHTMLFile(dirFile);
        pendingList.remove(d);
        doneList.add(d);
      }
      // The index is written last so it links every page produced above.
      createIndexHtml(new File(dirFile, "index.html"), doneList);
    } catch (IOException e)
    {
      System.out.println("ERROR - " + e);
      e.printStackTrace();
    }
  }

  public void writeHTMLFile(File dir) throws IOException
  {
    writeHTMLFile(new File(dir, getHtmlFileName()), createHTML(cls));
  }

  private Element createHTML(Class cls)
  {
    // getFields returns only public fields, inherited ones included.
    Field[] fields = cls.getFields();
    String name = getClassName();
    // build the page
    Element html = new Element("html");
    Element body = new Element("body");
    html.addContent(body);
    if (getName() != null)
    {
      Element h2 = new Element("h2");
      h2.setText(getName());
      body.addContent(h2);
    }
    // header row
    Element table = new Element("table");
    table.setAttribute("border", "1");
    Element tr = new Element("tr");
    Element th = new Element("th");
    th.setAttribute("colspan", "2");
    th.setText(name);
    tr.addContent(th);
    table.addContent(tr);
    // field rows
    for (int i = 0; i < fields.length; i++)
    {
      Field f = fields[i];
      Class fieldType = f.getType();
      tr = new Element("tr");
      Element td = new Element("td");
      td.setText(f.getName());
      tr.addContent(td);
      // type
      td = new Element("td");
      SMCorbaStructDocumenter d = create(fieldType);
      if (d != null)
      {
        addDocumenter(d);
        // A field of an object-identifier type gets a "-->" link to the struct its name refers to
        // when a key matches; otherwise it links to the identifier struct's own page.
        if (d.isObjectRef())
        {
          SMCorbaStructDocumenter s = findDocumenter(f.getName());
          if (s != null)
          {
            td.addContent("--> ");
            td.addContent(s.createA(s.getName(), fieldType.isArray()));
          }
          else
          {
            td.addContent(d.createA(null, fieldType.isArray()));
          }
        }
        else
        {
          td.addContent(d.createA(null, fieldType.isArray()));
        }
      }
      else
      {
        String n;
        // For example an int[] field shows as "int[]" and a String field as "String".
        if (fieldType.isArray())
          n = parseClassName(fieldType.getComponentType().getName()) + "[]";
        else
          n = parseClassName(fieldType.getName());
        td.setText(parseClassName(n));
      }
      tr.addContent(td);
      table.addContent(tr);
    }
    body.addContent(table);
    return html;
  }

  private Element createA(String text, boolean isArray)
  {
    Element a = new Element("a");
    // The href is a bare file name, so links work only because all pages are written into the same
    // directory.
    a.setAttribute("href", getHtmlFileName());
    if (text == null)
      text = getClassName();
    if (isArray)
      text = text + " [ ]";
    a.setText(text);
    return a;
  }

  public boolean isObjectRef()
  {
    return com.ibm.siview.sm.objectIdentifier_struct.class.isAssignableFrom(cls);
  }

  /**
   * Matching is a case-insensitive substring test against the uppercased keys. For example
   * "ownerID" becomes "OWNERID", which contains "OWNER" and so matches the user struct;
   * "productGroupID" hits the ProductGroup key before Product because ProductGroup was registered
   * earlier.
   */
  public boolean isForVariable(String varName)
  {
    if (keys != null)
    {
      varName = varName.toUpperCase();
      for (int i = 0; i < keys.length; i++)
      {
        if (varName.indexOf(keys[i]) >= 0)
          return true;
      }
      return false;
    }
    else
    {
      return false;
    }
  }

  public String getClassName()
  {
    return parseClassName(cls.getName());
  }

  public String getHtmlFileName()
  {
    return getClassName() + ".html";
  }

  public String getName()
  {
    return name;
  }

  /**
   * The first key in its given case becomes the display name; all keys are then uppercased in
   * place, which changes the caller's array. For example {"User", "Owner"} gives name "User" and
   * keys USER and OWNER.
   */
  public void setKeys(String[] keys)
  {
    if (keys.length == 0)
      throw new RuntimeException("Keys must not be empty");
    this.name = keys[0];
    for (int i = 0; i < keys.length; i++)
    {
      keys[i] = keys[i].toUpperCase();
    }
    this.keys = keys;
  }

  /**
   * Equality and hashCode use only the class, so keys and name do not affect list membership
   * checks.
   */
  public boolean equals(Object o)
  {
    if (o instanceof SMCorbaStructDocumenter)
    {
      return ((SMCorbaStructDocumenter) o).cls.equals(cls);
    }
    else
    {
      return false;
    }
  }

  public int hashCode()
  {
    return cls.hashCode();
  }

  /**
   * Orders by full class name; any other kind of object sorts after this one.
   */
  public int compareTo(Object o)
  {
    if (o instanceof SMCorbaStructDocumenter)
      return cls.getName().compareTo(((SMCorbaStructDocumenter) o).cls.getName());
    else
      return -1;
  }

  public String toString()
  {
    return cls.getName();
  }

}
