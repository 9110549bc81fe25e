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

/**
 * Writes one HTML page per CORBA struct class, listing its public fields, and follows field types
 * to document every struct they reach. Run state lives in static lists, so init must run before
 * create is called with keys or before addDocumenter; until then those lists are null. Equality,
 * hash and order go by the documented class only.
 */
public class SMCorbaStructDocumenter implements Comparable
{
  private Class cls;

  private String name = null;

  private String[] keys = null;

  /**
   * Holds the classes still waiting for a page. It grows while pages are written, since each page
   * queues the types of its fields.
   */
  private static ArrayList pendingList = null;

  /**
   * Holds the classes whose page is written, which keeps a class from being queued again.
   */
  private static ArrayList doneList = null;

  /**
   * Holds the documenters created with keys, in registration order, for field-name lookup and for
   * the named part of the index.
   */
  private static ArrayList masterList = null;

  /**
   * These class fields are filled on first use by the matching Class.forName lookup and reused
   * afterwards.
   */
  static Class stringClass; // java.lang.String

  static Class anyClass; // org.omg.CORBA.Any

  static Class brObjectInfoStructClass; // com.ibm.siview.sm.brObjectInfo_struct

  static Class brUserGroupInfoStructClass; // com.ibm.siview.sm.brUserGroupInfo_struct

  static Class brUserInfoStructClass; // com.ibm.siview.sm.brUserInfo_struct

  static Class brChangeNoticeInfoStructClass; // com.ibm.siview.sm.brChangeNoticeInfo_struct

  static Class brMainProcessDefinitionInfo100Class; // com.ibm.siview.sm.brMainProcessDefinitionInfo__100

  static Class brModuleProcessDefinitionInfo100Class; // com.ibm.siview.sm.brModuleProcessDefinitionInfo__100

  static Class brProcessDefinitionInfoStructClass; // com.ibm.siview.sm.brProcessDefinitionInfo_struct

  static Class brLogicalRecipeInfo100Class; // com.ibm.siview.sm.brLogicalRecipeInfo__100

  static Class brEquipmentInfo100Class; // com.ibm.siview.sm.brEquipmentInfo__100

  static Class brRecipeInfo100Class; // com.ibm.siview.sm.brRecipeInfo__100

  static Class brMFGLayerInfoStructClass; // com.ibm.siview.sm.brMFGLayerInfo_struct

  static Class brBankInfo100Class; // com.ibm.siview.sm.brBankInfo__100

  static Class brStageInfoStructClass; // com.ibm.siview.sm.brStageInfo_struct

  static Class brScriptInfoStructClass; // com.ibm.siview.sm.brScriptInfo_struct

  static Class brProductCategoryInfoStructClass; // com.ibm.siview.sm.brProductCategoryInfo_struct

  static Class brProductGroupInfoStructClass; // com.ibm.siview.sm.brProductGroupInfo_struct

  static Class brProductInfo100Class; // com.ibm.siview.sm.brProductInfo__100

  static Class brTechnologyInfoStructClass; // com.ibm.siview.sm.brTechnologyInfo_struct

  static Class brPhotoLayerInfoStructClass; // com.ibm.siview.sm.brPhotoLayerInfo_struct

  static Class brDeltaDCDefinitionInfoStructClass; // com.ibm.siview.sm.brDeltaDCDefinitionInfo_struct

  static Class brDeltaDCSpecInfoStructClass; // com.ibm.siview.sm.brDeltaDCSpecInfo_struct

  static Class brDCSpecificationInfoStructClass; // com.ibm.siview.sm.brDCSpecificationInfo_struct

  static Class brDCDefinitionInfoStructClass; // com.ibm.siview.sm.brDCDefinitionInfo_struct

  static Class brReticleInfoStructClass; // com.ibm.siview.sm.brReticleInfo_struct

  static Class brReticleSetInfoStructClass; // com.ibm.siview.sm.brReticleSetInfo_struct

  static Class brReticleGroupInfoStructClass; // com.ibm.siview.sm.brReticleGroupInfo_struct

  static Class brCarrierCategoryInfoStructClass; // com.ibm.siview.sm.brCarrierCategoryInfo_struct

  static Class brCarrierInfoStructClass; // com.ibm.siview.sm.brCarrierInfo_struct

  static Class brLogInfoStructClass; // com.ibm.siview.sm.brLogInfo_struct

  static Class brSearchCriteriaStructClass; // com.ibm.siview.sm.brSearchCriteria_struct

  static Class objectIdentifierStructClass; // com.ibm.siview.sm.objectIdentifier_struct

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
   * Returns null for primitives, String and org.omg.CORBA.Any, which are shown as plain type names
   * instead of linked pages. An array is judged by its component type, one level deep. Only a
   * documenter with keys goes into masterList, and that step needs init to have run.
   */
  public static SMCorbaStructDocumenter create(String[] keys, Class cls)
  {
    if (cls.isArray())
      cls = cls.getComponentType();
    if (cls.isPrimitive())
      return null;
    Class stringType = stringClass;
    if (stringType == null)
    {
      try
      {
        stringType = Class.forName("java.lang.String");
      } catch (ClassNotFoundException e)
      {
        // A missing class is rethrown as an unchecked error, so callers need not declare it.
        throw new NoClassDefFoundError(e.getMessage());
      }
      stringClass = stringType;
    }
    if (stringType.isAssignableFrom(cls))
      return null;
    Class anyType = anyClass;
    if (anyType == null)
    {
      try
      {
        anyType = Class.forName("org.omg.CORBA.Any");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      anyClass = anyType;
    }
    if (anyType.isAssignableFrom(cls))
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

  /**
   * Skips null and any class already pending or done. Because equality ignores keys, a second
   * documenter for the same class, such as the second Stage entry in main, is never queued.
   */
  private static void addDocumenter(SMCorbaStructDocumenter d)
  {
    if (d != null && !doneList.contains(d) && !pendingList.contains(d))
      pendingList.add(d);
  }

  /**
   * Sorts the given list in place. The page first links every keyed documenter by its key name,
   * then every documented class by its class name.
   */
  private static void createIndexHtml(File file, ArrayList list) throws IOException
  {
    Collections.sort(list);
    Element html = new Element("html");
    Element body = new Element("body");
    html.addContent(body);
    Element h2 = new Element("h2");
    h2.setText("SiView/CORBA data structures");
    body.addContent(h2);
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

  /**
   * Writes root as a pretty-printed document; the writer is closed even when output fails.
   */
  public static void writeHTMLFile(File file, Element root) throws IOException
  {
    System.out.println("Writing HTML: " + file);
    Document doc = new Document();
    doc.setRootElement(root);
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

  /**
   * Keeps the text after the last dot, so com.ibm.siview.sm.brStageInfo_struct gives
   * brStageInfo_struct. A name with no dot, or with only a leading dot, is returned unchanged.
   */
  public static String parseClassName(String fullClassName)
  {
    int s = fullClassName.lastIndexOf('.');
    return (s > 0) ? fullClassName.substring(s + 1) : fullClassName;
  }

  /**
   * Returns the first keyed documenter whose key occurs in varName, so registration order in main
   * decides ties. A field named userGroupID upper-cases to USERGROUPID, which holds both USERGROUP
   * and USER, and goes to UserGroup because it is registered first.
   */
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

  /**
   * Takes the output directory as its only argument. init must come first, since create with keys
   * and addDocumenter use the static lists.
   */
  public static void main(String[] args)
  {
    init();
    if (args.length < 1)
    {
      System.out.println("Usage: dirName");
      // Without a directory the program prints usage and exits with status 0.
      System.exit(0);
    }
    String dirName = args[0];
    File dirFile = new File(dirName);
    // these are the main guys we want to document
    Class objectInfo = brObjectInfoStructClass;
    if (objectInfo == null)
    {
      try
      {
        objectInfo = Class.forName("com.ibm.siview.sm.brObjectInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brObjectInfoStructClass = objectInfo;
    }
    // This struct is created without keys, so it is documented but never matched by a field name;
    // the same holds for the log and search-criteria structs below.
    addDocumenter(create(objectInfo));
    Class userGroupInfo = brUserGroupInfoStructClass;
    if (userGroupInfo == null)
    {
      try
      {
        userGroupInfo = Class.forName("com.ibm.siview.sm.brUserGroupInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brUserGroupInfoStructClass = userGroupInfo;
    }
    addDocumenter(create("UserGroup", userGroupInfo));
    // setKeys upper-cases this array in place; the display name User is taken before that happens.
    String[] userKeys = new String[] { "User", "Owner" };
    Class userInfo = brUserInfoStructClass;
    if (userInfo == null)
    {
      try
      {
        userInfo = Class.forName("com.ibm.siview.sm.brUserInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brUserInfoStructClass = userInfo;
    }
    addDocumenter(create(userKeys, userInfo));
    Class changeNoticeInfo = brChangeNoticeInfoStructClass;
    if (changeNoticeInfo == null)
    {
      try
      {
        changeNoticeInfo = Class.forName("com.ibm.siview.sm.brChangeNoticeInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brChangeNoticeInfoStructClass = changeNoticeInfo;
    }
    addDocumenter(create("ChangeNotice", changeNoticeInfo));
    Class mainProcessDefinitionInfo = brMainProcessDefinitionInfo100Class;
    if (mainProcessDefinitionInfo == null)
    {
      try
      {
        mainProcessDefinitionInfo = Class.forName("com.ibm.siview.sm.brMainProcessDefinitionInfo__100");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brMainProcessDefinitionInfo100Class = mainProcessDefinitionInfo;
    }
    addDocumenter(create("MainProcessDefinition", mainProcessDefinitionInfo));
    Class moduleProcessDefinitionInfo = brModuleProcessDefinitionInfo100Class;
    if (moduleProcessDefinitionInfo == null)
    {
      try
      {
        moduleProcessDefinitionInfo = Class.forName("com.ibm.siview.sm.brModuleProcessDefinitionInfo__100");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brModuleProcessDefinitionInfo100Class = moduleProcessDefinitionInfo;
    }
    addDocumenter(create("Module", moduleProcessDefinitionInfo));
    Class processDefinitionInfo = brProcessDefinitionInfoStructClass;
    if (processDefinitionInfo == null)
    {
      try
      {
        processDefinitionInfo = Class.forName("com.ibm.siview.sm.brProcessDefinitionInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brProcessDefinitionInfoStructClass = processDefinitionInfo;
    }
    addDocumenter(create("ProcessDefinition", processDefinitionInfo));
    Class logicalRecipeInfo = brLogicalRecipeInfo100Class;
    if (logicalRecipeInfo == null)
    {
      try
      {
        logicalRecipeInfo = Class.forName("com.ibm.siview.sm.brLogicalRecipeInfo__100");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brLogicalRecipeInfo100Class = logicalRecipeInfo;
    }
    addDocumenter(create("LogicalRecipe", logicalRecipeInfo));
    Class equipmentInfo = brEquipmentInfo100Class;
    if (equipmentInfo == null)
    {
      try
      {
        equipmentInfo = Class.forName("com.ibm.siview.sm.brEquipmentInfo__100");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brEquipmentInfo100Class = equipmentInfo;
    }
    addDocumenter(create("Equipment", equipmentInfo));
    Class recipeInfo = brRecipeInfo100Class;
    if (recipeInfo == null)
    {
      try
      {
        recipeInfo = Class.forName("com.ibm.siview.sm.brRecipeInfo__100");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brRecipeInfo100Class = recipeInfo;
    }
    addDocumenter(create("Recipe", recipeInfo));
    Class mfgLayerInfo = brMFGLayerInfoStructClass;
    if (mfgLayerInfo == null)
    {
      try
      {
        mfgLayerInfo = Class.forName("com.ibm.siview.sm.brMFGLayerInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brMFGLayerInfoStructClass = mfgLayerInfo;
    }
    addDocumenter(create("MFGLayer", mfgLayerInfo));
    Class bankInfo = brBankInfo100Class;
    if (bankInfo == null)
    {
      try
      {
        bankInfo = Class.forName("com.ibm.siview.sm.brBankInfo__100");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brBankInfo100Class = bankInfo;
    }
    addDocumenter(create("Bank", bankInfo));
    Class stageInfo = brStageInfoStructClass;
    if (stageInfo == null)
    {
      try
      {
        stageInfo = Class.forName("com.ibm.siview.sm.brStageInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brStageInfoStructClass = stageInfo;
    }
    addDocumenter(create("Stage", stageInfo));
    Class scriptInfo = brScriptInfoStructClass;
    if (scriptInfo == null)
    {
      try
      {
        scriptInfo = Class.forName("com.ibm.siview.sm.brScriptInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brScriptInfoStructClass = scriptInfo;
    }
    addDocumenter(create("Script", scriptInfo));
    Class productCategoryInfo = brProductCategoryInfoStructClass;
    if (productCategoryInfo == null)
    {
      try
      {
        productCategoryInfo = Class.forName("com.ibm.siview.sm.brProductCategoryInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brProductCategoryInfoStructClass = productCategoryInfo;
    }
    addDocumenter(create("ProductCategory", productCategoryInfo));
    Class productGroupInfo = brProductGroupInfoStructClass;
    if (productGroupInfo == null)
    {
      try
      {
        productGroupInfo = Class.forName("com.ibm.siview.sm.brProductGroupInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brProductGroupInfoStructClass = productGroupInfo;
    }
    addDocumenter(create("ProductGroup", productGroupInfo));
    Class productInfo = brProductInfo100Class;
    if (productInfo == null)
    {
      try
      {
        productInfo = Class.forName("com.ibm.siview.sm.brProductInfo__100");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brProductInfo100Class = productInfo;
    }
    addDocumenter(create("Product", productInfo));
    Class technologyInfo = brTechnologyInfoStructClass;
    if (technologyInfo == null)
    {
      try
      {
        technologyInfo = Class.forName("com.ibm.siview.sm.brTechnologyInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brTechnologyInfoStructClass = technologyInfo;
    }
    addDocumenter(create("Technology", technologyInfo));
    Class photoLayerInfo = brPhotoLayerInfoStructClass;
    if (photoLayerInfo == null)
    {
      try
      {
        photoLayerInfo = Class.forName("com.ibm.siview.sm.brPhotoLayerInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brPhotoLayerInfoStructClass = photoLayerInfo;
    }
    addDocumenter(create("PhotoLayer", photoLayerInfo));
    Class stageInfo2 = brStageInfoStructClass;
    if (stageInfo2 == null)
    {
      try
      {
        stageInfo2 = Class.forName("com.ibm.siview.sm.brStageInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brStageInfoStructClass = stageInfo2;
    }
    addDocumenter(create("Stage", stageInfo2));
    Class deltaDCDefinitionInfo = brDeltaDCDefinitionInfoStructClass;
    if (deltaDCDefinitionInfo == null)
    {
      try
      {
        deltaDCDefinitionInfo = Class.forName("com.ibm.siview.sm.brDeltaDCDefinitionInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brDeltaDCDefinitionInfoStructClass = deltaDCDefinitionInfo;
    }
    addDocumenter(create("DeltaDCDefinition", deltaDCDefinitionInfo));
    Class deltaDCSpecInfo = brDeltaDCSpecInfoStructClass;
    if (deltaDCSpecInfo == null)
    {
      try
      {
        deltaDCSpecInfo = Class.forName("com.ibm.siview.sm.brDeltaDCSpecInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brDeltaDCSpecInfoStructClass = deltaDCSpecInfo;
    }
    addDocumenter(create("DeltaDCSpec", deltaDCSpecInfo));
    // DeltaDCSpec is registered first, so a field named deltaDCSpecID matches it even though that
    // name also contains DCSPEC.
    String[] dcSpecKeys = new String[] { "DCSpecification", "DCSpec" };
    Class dcSpecificationInfo = brDCSpecificationInfoStructClass;
    if (dcSpecificationInfo == null)
    {
      try
      {
        dcSpecificationInfo = Class.forName("com.ibm.siview.sm.brDCSpecificationInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brDCSpecificationInfoStructClass = dcSpecificationInfo;
    }
    addDocumenter(create(dcSpecKeys, dcSpecificationInfo));
    Class dcDefinitionInfo = brDCDefinitionInfoStructClass;
    if (dcDefinitionInfo == null)
    {
      try
      {
        dcDefinitionInfo = Class.forName("com.ibm.siview.sm.brDCDefinitionInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brDCDefinitionInfoStructClass = dcDefinitionInfo;
    }
    addDocumenter(create("DCDefinition", dcDefinitionInfo));
    Class reticleInfo = brReticleInfoStructClass;
    if (reticleInfo == null)
    {
      try
      {
        reticleInfo = Class.forName("com.ibm.siview.sm.brReticleInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brReticleInfoStructClass = reticleInfo;
    }
    addDocumenter(create("Reticle", reticleInfo));
    Class reticleSetInfo = brReticleSetInfoStructClass;
    if (reticleSetInfo == null)
    {
      try
      {
        reticleSetInfo = Class.forName("com.ibm.siview.sm.brReticleSetInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brReticleSetInfoStructClass = reticleSetInfo;
    }
    addDocumenter(create("ReticleSet", reticleSetInfo));
    Class reticleGroupInfo = brReticleGroupInfoStructClass;
    if (reticleGroupInfo == null)
    {
      try
      {
        reticleGroupInfo = Class.forName("com.ibm.siview.sm.brReticleGroupInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brReticleGroupInfoStructClass = reticleGroupInfo;
    }
    addDocumenter(create("ReticleGroup", reticleGroupInfo));
    Class carrierCategoryInfo = brCarrierCategoryInfoStructClass;
    if (carrierCategoryInfo == null)
    {
      try
      {
        carrierCategoryInfo = Class.forName("com.ibm.siview.sm.brCarrierCategoryInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brCarrierCategoryInfoStructClass = carrierCategoryInfo;
    }
    addDocumenter(create("CarrierCategory", carrierCategoryInfo));
    Class carrierInfo = brCarrierInfoStructClass;
    if (carrierInfo == null)
    {
      try
      {
        carrierInfo = Class.forName("com.ibm.siview.sm.brCarrierInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brCarrierInfoStructClass = carrierInfo;
    }
    addDocumenter(create("Carrier", carrierInfo));
    Class logInfo = brLogInfoStructClass;
    if (logInfo == null)
    {
      try
      {
        logInfo = Class.forName("com.ibm.siview.sm.brLogInfo_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brLogInfoStructClass = logInfo;
    }
    addDocumenter(create(logInfo));
    Class searchCriteria = brSearchCriteriaStructClass;
    if (searchCriteria == null)
    {
      try
      {
        searchCriteria = Class.forName("com.ibm.siview.sm.brSearchCriteria_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      brSearchCriteriaStructClass = searchCriteria;
    }
    addDocumenter(create(searchCriteria));

    // do it
    try
    {
      FileUtilities.ensureDir(dirFile);
      // Writing a page can queue more field types, so the list is checked again on each pass. The
      // head is always taken, and since no class is queued twice, remove(d) drops exactly that
      // head.
      while (!pendingList.isEmpty())
      {
        SMCorbaStructDocumenter d = (SMCorbaStructDocumenter) pendingList.get(0);
        d.writeHTMLFile(dirFile);
        pendingList.remove(d);
        doneList.add(d);
      }
      // The index is written last so it lists every page produced above.
      createIndexHtml(new File(dirFile, "index.html"), doneList);
    } catch (IOException e)
    {
      System.out.println("ERROR - " + e);
      e.printStackTrace();
    }
  }

  /**
   * The page is named after the simple class name plus .html and placed in dir.
   */
  public void writeHTMLFile(File dir) throws IOException
  {
    writeHTMLFile(new File(dir, getHtmlFileName()), createHTML(cls));
  }

  private Element createHTML(Class cls)
  {
    // getFields returns public fields only, including inherited ones, in no particular order.
    Field[] fields = cls.getFields();
    // This local holds the class name and hides the name field; the key name comes from getName.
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
      // Creates a fresh documenter without keys; only class equality keeps it from being queued
      // twice.
      SMCorbaStructDocumenter d = create(fieldType);
      if (d != null)
      {
        addDocumenter(d);
        // A field of objectIdentifier_struct type links, when its name matches a key, to that
        // keyed documenter's page, labelled with the key name after an arrow. Otherwise it links
        // to the identifier struct's own page.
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
        // Primitives, String and Any are shown by simple name, with [] for arrays, so a String
        // array shows as String[].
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

  /**
   * Links to this class's page by relative file name, so all pages must share one directory. With
   * text null and isArray true, the label reads like brStageInfo_struct [ ].
   */
  private Element createA(String text, boolean isArray)
  {
    Element a = new Element("a");
    a.setAttribute("href", getHtmlFileName());
    if (text == null)
      text = getClassName();
    if (isArray)
      text = text + " [ ]";
    a.setText(text);
    return a;
  }

  /**
   * True when the documented class is objectIdentifier_struct or a subtype of it.
   */
  public boolean isObjectRef()
  {
    Class objectIdentifierType = objectIdentifierStructClass;
    if (objectIdentifierType == null)
    {
      try
      {
        objectIdentifierType = Class.forName("com.ibm.siview.sm.objectIdentifier_struct");
      } catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      objectIdentifierStructClass = objectIdentifierType;
    }
    return objectIdentifierType.isAssignableFrom(cls);
  }

  /**
   * Does a case-insensitive substring match against the keys, which setKeys stored in upper case.
   * A documenter without keys never matches.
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
   * Rejects an empty array. The display name is keys[0] as given; the array is then upper-cased in
   * place, so the caller's array changes too. For example, {User, Owner} gives name User and keys
   * USER, OWNER.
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
   * Two documenters are equal when they document the same class; keys and name are ignored.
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
   * Orders by full class name; this documenter sorts before any object that is not a documenter.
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
