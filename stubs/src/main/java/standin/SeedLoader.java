package standin;

import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.brPropertyInfo__090;
import com.ibm.siview.sm.brUserInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import standin.Store.Obj;

/**
 * Stand-in for the setup-manager server (not the real server): reads the seed data, every *.xml
 * file of a folder in name order, into the store.
 * <p>
 * A file holds, under any root element:
 * <ul>
 * <li>&lt;object classId="PC03" setUpState="Released" owner="user" lastAction="yyyy-MM-dd-HH.mm.ss"&gt; with one element for the class
 * struct, in the shape com.ibm.rb.xml.SMObjectXmlBuilder writes (a struct's strings and numbers as
 * attributes, its other fields as child elements named after the field, holding the value's
 * element, the items of a sequence, or &lt;obj-ref type="Type" id="identifier"/&gt; for a reference),
 * and optionally a &lt;propertyInfo&gt; element of the same shape. lastAction defaults to the start
 * time, setUpState to Released:
 * a released build object gets its copy in the mirror class (PC03_M, ...) unless the file gives
 * one (an object whose classId ends with _M). A user's (SC01) password is given as typed: the store
 * holds it as StringUtilities.simpleEncode gives it, the form the client sends.</li>
 * <li>&lt;clientAttribute&gt;KEY=VALUE&lt;/clientAttribute&gt;: a setting handed to the clients.</li>
 * <li>&lt;brUserDefinedAttribute_struct .../&gt;: a user data set definition;
 * &lt;brLogInfo_struct .../&gt;: a release log entry.</li>
 * </ul>
 * A main PD given without mainProcessOperations gets one for each operation of its modules.
 */
final class SeedLoader
{
  private final Store store;
  /** references read, to resolve once every object is in the store: ref, type, mirror */
  private final List<Object[]> refs = new ArrayList<Object[]>();
  private final List<Obj> released = new ArrayList<Obj>();

  SeedLoader(Store store)
  {
    this.store = store;
  }

  void loadFolder(File folder) throws Exception
  {
    final File[] files = folder.listFiles();
    if ( files == null ) throw new IllegalArgumentException("No seed data folder: " + folder);
    Arrays.sort(files);
    for ( File f : files )
    {
      if ( f.getName().endsWith(".xml") ) load(new SAXBuilder().build(f));
    }
    finish();
  }

  void load(Document doc) throws Exception
  {
    for ( Object o : doc.getRootElement().getChildren() )
    {
      final Element e = (Element) o;
      if ( e.getName().equals("object") ) object(e);
      else if ( e.getName().equals("clientAttribute") ) store.clientAttributes.add(e.getTextTrim());
      else if ( e.getName().equals("brUserDefinedAttribute_struct") ) store.userDefinedAttributes.add(read(e, false));
      else if ( e.getName().equals("brLogInfo_struct") ) store.releaseLog.add(read(e, false));
      else throw new IllegalArgumentException("Unknown seed element: " + e.getName());
    }
  }

  private void object(Element e) throws Exception
  {
    final String classId = e.getAttributeValue("classId");
    final boolean mirror = Store.isMirror(classId);
    Element structElement = null;
    Element propertyElement = null;
    for ( Object c : e.getChildren() )
    {
      final Element ce = (Element) c;
      if ( ce.getName().equals("propertyInfo") ) propertyElement = ce;
      else structElement = ce;
    }
    final Object data = read(structElement, mirror);
    final Field ident = Structs.field(data.getClass(), "identifier");
    final String id = e.getAttributeValue("id") != null ? e.getAttributeValue("id") : (String) Structs.get(data, ident);
    if ( data instanceof brUserInfo_struct )
    {
      ((brUserInfo_struct) data).password = StringUtilities.simpleEncode(((brUserInfo_struct) data).password);
    }
    final brObjectInfo_struct info = (brObjectInfo_struct) Structs.newDefault(brObjectInfo_struct.class);
    if ( propertyElement != null ) info.propertyInfo = (brPropertyInfo__090) read(propertyElement, brPropertyInfo__090.class, mirror);
    final brPropertyInfo__090 p = info.propertyInfo;
    info.objectId = new objectIdentifier_struct(id, Store.ref(Structs.typeName(data.getClass()), classId, id));
    final String owner = e.getAttributeValue("owner", "sm-admin");
    final String now = Store.now();
    if ( p.owner.identifier.length() == 0 ) p.owner = pending(owner, "User");
    p.createdUser = pending(owner, "User");
    p.lastActionUser = pending(owner, "User");
    p.createdDateTime = now;
    p.lastActionDateTime = e.getAttributeValue("lastAction", now);
    p.lastActionEventCode = "Create";
    SetupManager.publicByDefault(p);
    p.currentSetUpState = e.getAttributeValue("setUpState", SetupManager.RELEASED);
    p.currentInWorkState = SetupManager.NOT_IN_WORK;
    final Obj o = new Obj(classId, info, data);
    if ( p.currentSetUpState.equals(SetupManager.RELEASED) )
    {
      p.lastReleasedUser = pending(owner, "User");
      p.lastReleasedDateTime = now;
      if ( !mirror ) released.add(o);
    }
    store.put(o);
  }

  private objectIdentifier_struct pending(String id, String type)
  {
    final objectIdentifier_struct r = new objectIdentifier_struct(id, "");
    refs.add(new Object[] { r, type, Boolean.FALSE });
    return r;
  }

  /** Resolve the references, expand the main PDs and make the released copies. */
  private void finish()
  {
    for ( Object[] r : refs )
    {
      final objectIdentifier_struct ois = (objectIdentifier_struct) r[0];
      ois.stringifiedObjectReference = store.refTo((String) r[1], ois.identifier, (Boolean) r[2]).stringifiedObjectReference;
    }
    refs.clear();
    for ( Obj o : store.all() )
    {
      if ( o.data instanceof com.ibm.siview.sm.brMainProcessDefinitionInfo__100 ) expand(o);
    }
    final List<Obj> copies = new ArrayList<Obj>();
    for ( Obj o : released )
    {
      if ( store.mirrorOf(o) == null ) copies.add(store.mirrorCopy(o));
    }
    released.clear();
    for ( Obj c : copies ) store.repoint(c.data, true);
  }

  /** Give a main PD without operations those of its modules, in module order. */
  private void expand(Obj mpd)
  {
    final com.ibm.siview.sm.brMainProcessDefinitionInfo__100 m = (com.ibm.siview.sm.brMainProcessDefinitionInfo__100) mpd.data;
    if ( m.mainProcessOperations.length > 0 ) return;
    final List<brPOSData__100> l = new ArrayList<brPOSData__100>();
    for ( brModuleProcessDefinitionData_struct md : m.moduleProcessDefinitions )
    {
      final Obj mod = store.byRef(md.moduleProcessDefinition.stringifiedObjectReference);
      if ( mod == null ) continue;
      for ( Object op : ((com.ibm.siview.sm.brModuleProcessDefinitionInfo__100) mod.data).moduleProcessOperations )
      {
        final brPOSData__100 pos = (brPOSData__100) Structs.newDefault(brPOSData__100.class);
        for ( Field f : Structs.fields(brPOSData__100.class) )
        {
          final Field from = Structs.field(op.getClass(), f.getName());
          if ( from != null && from.getType() == f.getType() ) Structs.set(pos, f, Structs.copy(Structs.get(op, from)));
        }
        pos.moduleNumber = md.moduleNumber;
        pos.operationNumber = md.moduleNumber + "." + pos.operationNumber;
        pos.moduleProcessDefinition = (objectIdentifier_struct) Structs.copy(md.moduleProcessDefinition);
        pos.stage = (objectIdentifier_struct) Structs.copy(md.stage);
        l.add(pos);
      }
    }
    m.mainProcessOperations = l.toArray(new brPOSData__100[l.size()]);
  }

  // ---------------------------------------------------------------- reading structs

  private Object read(Element e, boolean mirror) throws Exception
  {
    return read(e, Structs.structClass(e.getName()), mirror);
  }

  private Object read(Element e, Class<?> c, boolean mirror) throws Exception
  {
    final Object o = Structs.newDefault(c);
    for ( Field f : Structs.fields(c) )
    {
      final Class<?> t = f.getType();
      if ( t.isPrimitive() || t == String.class )
      {
        final String v = e.getAttributeValue(f.getName());
        if ( v != null ) Structs.set(o, f, value(t, v));
        continue;
      }
      final Element fe = e.getChild(f.getName());
      if ( fe == null || Structs.isEnum(t) || org.omg.CORBA.Any.class.isAssignableFrom(t) ) continue;
      if ( t.isArray() )
      {
        final List<?> items = fe.getChildren();
        final Object a = Array.newInstance(t.getComponentType(), items.size());
        for ( int i = 0; i < items.size(); i++ ) Array.set(a, i, item((Element) items.get(i), t.getComponentType(), mirror));
        Structs.set(o, f, a);
      }
      else if ( !fe.getChildren().isEmpty() )
      {
        Structs.set(o, f, item((Element) fe.getChildren().get(0), t, mirror));
      }
    }
    return o;
  }

  private Object item(Element e, Class<?> c, boolean mirror) throws Exception
  {
    if ( c == String.class ) return e.getText();
    if ( c == objectIdentifier_struct.class )
    {
      final objectIdentifier_struct r = new objectIdentifier_struct(e.getAttributeValue("id"), "");
      refs.add(new Object[] { r, e.getAttributeValue("type"), Boolean.valueOf(mirror) });
      return r;
    }
    return read(e, c, mirror);
  }

  private static Object value(Class<?> t, String v)
  {
    if ( t == String.class ) return v;
    if ( t == boolean.class ) return Boolean.valueOf(v.equals("1") || v.equalsIgnoreCase("true"));
    if ( t == int.class ) return Integer.valueOf(v);
    if ( t == short.class ) return Short.valueOf(v);
    if ( t == long.class ) return Long.valueOf(v);
    if ( t == float.class ) return Float.valueOf(v);
    if ( t == double.class ) return Double.valueOf(v);
    throw new IllegalArgumentException("Unsupported seed value type " + t);
  }
}
