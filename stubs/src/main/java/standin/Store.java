package standin;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brFieldSearchCriterias_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Stand-in for the setup-manager server (not the real server): the objects it holds in memory,
 * by class id (PC03, EQ11, SC01, ...; the released copies under the mirror ids PC03_M, ...),
 * and the search over them.
 */
final class Store
{
  /** Format of every date the store writes; the client's search criteria use it too. */
  static final String DATE_FORMAT = "yyyy-MM-dd-HH.mm.ss";

  /** One object: its object info and the class struct that the classInfo of the info carries. */
  static final class Obj
  {
    final String classId;
    final brObjectInfo_struct info;
    Object data;
    /** the object as it stood when it was checked out, for edit-cancel */
    brObjectInfo_struct savedInfo;
    Object savedData;

    Obj(String classId, brObjectInfo_struct info, Object data)
    {
      this.classId = classId;
      this.info = info;
      this.data = data;
    }

    String id()
    {
      return info.objectId.identifier;
    }

    String ref()
    {
      return info.objectId.stringifiedObjectReference;
    }

    boolean isMirror()
    {
      return Store.isMirror(classId);
    }
  }

  /** class id to (identifier to object), sorted by identifier */
  private final Map<String, Map<String, Obj>> classes = new TreeMap<String, Map<String, Obj>>();
  private final Map<String, Obj> byRef = new HashMap<String, Obj>();

  /** release log entries (brLogInfo_struct), oldest first */
  final List<Object> releaseLog = new ArrayList<Object>();
  /** the KEY=VALUE settings handed to clients */
  final List<String> clientAttributes = new ArrayList<String>();
  /** the user data set definitions (brUserDefinedAttribute_struct) */
  final List<Object> userDefinedAttributes = new ArrayList<Object>();

  static boolean isMirror(String classId)
  {
    return classId.endsWith("_M");
  }

  static String buildClassId(String classId)
  {
    return isMirror(classId) ? classId.substring(0, classId.length() - 2) : classId;
  }

  static String now()
  {
    return new SimpleDateFormat(DATE_FORMAT).format(new Date());
  }

  /**
   * The reference of an object names its type and class, as the client expects
   * (SPIORLL:N:C2/#BR&lt;type&gt;#F&lt;class id&gt;#&lt;identifier&gt;).
   */
  static String ref(String type, String classId, String identifier)
  {
    return "SPIORLL:N:C2/#BR" + type + "#F" + classId + "#" + identifier;
  }

  static String typeOfRef(String ref)
  {
    final int s = ref.indexOf("#BR");
    final int e = ref.indexOf("#F", s + 3);
    return (s < 0 || e < 0) ? "" : ref.substring(s + 3, e);
  }

  // ---------------------------------------------------------------- access

  Map<String, Obj> objects(String classId)
  {
    Map<String, Obj> m = classes.get(classId);
    if ( m == null )
    {
      m = new TreeMap<String, Obj>();
      classes.put(classId, m);
    }
    return m;
  }

  List<Obj> all()
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( Map<String, Obj> m : classes.values() ) l.addAll(m.values());
    return l;
  }

  Obj get(String classId, String identifier)
  {
    final Map<String, Obj> m = classes.get(classId);
    return m == null ? null : m.get(identifier);
  }

  Obj byRef(String ref)
  {
    return byRef.get(ref);
  }

  /** @return the object the reference names, else the object of the class with its identifier */
  Obj find(String classId, objectIdentifier_struct ois)
  {
    final Obj o = byRef.get(ois.stringifiedObjectReference);
    return o != null ? o : get(classId, ois.identifier);
  }

  void put(Obj o)
  {
    objects(o.classId).put(o.id(), o);
    byRef.put(o.ref(), o);
  }

  void remove(Obj o)
  {
    objects(o.classId).remove(o.id());
    byRef.remove(o.ref());
  }

  /** @return the type name of the structs a class holds, or null for a class the store has no objects of */
  String typeOf(String classId)
  {
    final Map<String, Obj> m = classes.get(classId);
    return (m == null || m.isEmpty()) ? null : Structs.typeName(m.values().iterator().next().data.getClass());
  }

  /** @return the class id that holds objects of the type, the mirror class when asked, or null */
  String classIdOfType(String type, boolean mirror)
  {
    for ( String c : classes.keySet() )
    {
      if ( isMirror(c) == mirror && type.equals(typeOf(c)) ) return c;
    }
    return null;
  }

  /** @return the reference to the object of the type and identifier: in the mirror when asked and held there */
  objectIdentifier_struct refTo(String type, String identifier, boolean mirror)
  {
    if ( identifier == null || identifier.length() == 0 ) return new objectIdentifier_struct("", "");
    String c = classIdOfType(type, mirror);
    if ( c == null || get(c, identifier) == null ) c = classIdOfType(type, !mirror);
    if ( c == null ) c = buildClassId(mirror ? type + "_M" : type);
    final Obj o = get(c, identifier);
    return new objectIdentifier_struct(identifier, o != null ? o.ref() : ref(type, "", identifier));
  }

  /**
   * Point every reference whose identifier names another object than its reference does (the client
   * may change only the identifier) at the object of the same type with that identifier, when held.
   */
  void resolve(Object value)
  {
    for ( objectIdentifier_struct r : Structs.refs(value) )
    {
      final Obj t = byRef(r.stringifiedObjectReference);
      final String type = typeOfRef(r.stringifiedObjectReference);
      if ( r.identifier.length() > 0 && type.length() > 0 && (t == null || !t.id().equals(r.identifier)) )
      {
        final String c = t != null ? t.classId : classIdOfType(type, false);
        final Obj o = c == null ? null : get(c, r.identifier);
        if ( o != null ) r.stringifiedObjectReference = o.ref();
      }
    }
  }

  /** Point every reference in the value at the copy in the mirror (or in build) where one is held. */
  void repoint(Object value, boolean mirror)
  {
    for ( objectIdentifier_struct r : Structs.refs(value) )
    {
      if ( r.stringifiedObjectReference.length() > 0 )
      {
        final Obj t = byRef(r.stringifiedObjectReference);
        if ( t != null )
        {
          final Obj m = get(mirror ? buildClassId(t.classId) + "_M" : buildClassId(t.classId), t.id());
          if ( m != null ) r.stringifiedObjectReference = m.ref();
        }
      }
    }
  }

  /** @return the released copy of the object (the object in its mirror class), or null */
  Obj mirrorOf(Obj o)
  {
    return get(buildClassId(o.classId) + "_M", o.id());
  }

  /** @return the released copy of the object, put into its mirror class in place of an older one */
  Obj mirrorCopy(Obj o)
  {
    final String c = o.classId + "_M";
    final Obj old = get(c, o.id());
    if ( old != null ) remove(old);
    final brObjectInfo_struct info = (brObjectInfo_struct) Structs.copy(o.info);
    info.objectId.stringifiedObjectReference = Store.ref(Structs.typeName(o.data.getClass()), c, o.id());
    final Obj m = new Obj(c, info, Structs.copy(o.data));
    put(m);
    return m;
  }

  /** @return the objects whose struct refers to the object */
  List<Obj> pointing(Obj target, boolean mirror)
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( Obj o : all() )
    {
      if ( o != target && o.isMirror() == mirror && refersTo(o, target) ) l.add(o);
    }
    return l;
  }

  static boolean refersTo(Obj o, Obj target)
  {
    for ( objectIdentifier_struct r : Structs.refs(o.data) )
    {
      if ( r.stringifiedObjectReference.equals(target.ref()) ) return true;
    }
    return false;
  }

  /** @return the objects held that the object refers to, each once */
  List<Obj> pointed(Obj o)
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( objectIdentifier_struct r : Structs.refs(o.data) )
    {
      final Obj t = byRef(r.stringifiedObjectReference);
      if ( t != null && t != o && !l.contains(t) ) l.add(t);
    }
    return l;
  }

  // ---------------------------------------------------------------- search

  /**
   * @return the objects of the class that the criteria select, by identifier; every field criterion
   *         must hold (any one when fieldORFlag is set), a criterion holds when one of its values
   *         matches ('*' and '?' as wildcards; two values of a date-time field are a from/to range)
   */
  List<Obj> search(String classId, brSearchCriteria_struct sc, String methodName) throws SMException
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( Obj o : objects(classId).values() )
    {
      if ( matches(o, o.data, sc, methodName) ) l.add(o);
    }
    return l;
  }

  /** @return true when the struct (with its object, if any) meets the criteria */
  boolean matches(Obj o, Object data, brSearchCriteria_struct sc, String methodName) throws SMException
  {
    final List<brFieldSearchCriterias_struct> all = new ArrayList<brFieldSearchCriterias_struct>();
    addAll(all, sc.fields);
    addAll(all, sc.mandatorySearchFields);
    boolean any = false;
    for ( brFieldSearchCriterias_struct f : all )
    {
      final boolean m = matchesAny(values(o, data, f.fieldName, methodName), f.criterias, f.fieldName);
      if ( !m && !sc.fieldORFlag ) return false;
      any |= m;
    }
    if ( sc.fieldORFlag && !all.isEmpty() && !any ) return false;
    final List<brFieldSearchCriterias_struct> ud = new ArrayList<brFieldSearchCriterias_struct>();
    addAll(ud, sc.userDataSetFields);
    any = false;
    for ( brFieldSearchCriterias_struct f : ud )
    {
      final boolean m = matchesAny(userData(data, f.fieldName.replaceFirst("^<UData>", "")), f.criterias, f.fieldName);
      if ( !m && !sc.userDataSetFieldORFlag ) return false;
      any |= m;
    }
    return !(sc.userDataSetFieldORFlag && !ud.isEmpty() && !any);
  }

  private static void addAll(List<brFieldSearchCriterias_struct> l, brFieldSearchCriterias_struct[] a)
  {
    if ( a != null ) for ( brFieldSearchCriterias_struct f : a ) l.add(f);
  }

  private static List<Object> userData(Object data, String name)
  {
    final List<Object> l = new ArrayList<Object>();
    final Field f = Structs.field(data.getClass(), "userDataSets");
    if ( f != null )
    {
      for ( userDataSet_struct u : (userDataSet_struct[]) Structs.get(data, f) )
      {
        if ( u.name.equals(name) ) l.add(u.value);
      }
    }
    return l;
  }

  static boolean matchesAny(List<Object> values, String[] criterias, String fieldName)
  {
    if ( criterias.length == 2 && fieldName.endsWith("DATETIME") )
    {
      for ( Object v : values )
      {
        final String s = String.valueOf(v);
        if ( s.length() > 0 && s.compareTo(criterias[0]) >= 0 && s.compareTo(criterias[1]) <= 0 ) return true;
      }
      return false;
    }
    for ( String c : criterias )
    {
      // an empty criterion asks for no particular value
      if ( c.length() == 0 ) return true;
      final Pattern p = wildcard(c);
      for ( Object v : values )
      {
        if ( p.matcher(text(v)).matches() ) return true;
      }
    }
    return false;
  }

  static String text(Object v)
  {
    if ( v instanceof objectIdentifier_struct ) return ((objectIdentifier_struct) v).identifier;
    if ( v instanceof Boolean ) return ((Boolean) v).booleanValue() ? "1" : "0";
    return String.valueOf(v);
  }

  /** @return the pattern of a criterion: '*' any text, '?' any one character, the rest as it stands */
  static Pattern wildcard(String s)
  {
    final StringBuilder sb = new StringBuilder();
    for ( String part : s.split("(?<=[*?])|(?=[*?])") )
    {
      if ( part.equals("*") ) sb.append(".*");
      else if ( part.equals("?") ) sb.append('.');
      else if ( part.length() > 0 ) sb.append(Pattern.quote(part));
    }
    return Pattern.compile(sb.toString(), Pattern.DOTALL);
  }

  /**
   * Search field names read BR_FIELD_&lt;CLASS&gt;_&lt;FIELD&gt;[_&lt;FIELD&gt;...]: each part names a
   * field of the struct (ignoring case), nested parts the fields of the structs it holds. The
   * class part ENTITY names the property info. &lt;CLASS&gt;ID names the class's own id field.
   */
  private static final Map<String, String> FIELD_ALIASES = new HashMap<String, String>();
  static
  {
    // names the search fields give struct fields that differ from the field names
    final String[] a = {
      "POSDATA", "mainProcessOperations",
      "PROCOPER", "moduleProcessOperations",
      "CURENTSETUPSTATE", "currentSetUpState",
      "USERGROUPREADID", "userGroupRead",
      "USERGROUPID", "userGroup",
      "COMMENT", "lastComment",
      "OWNER", "owner",
      "RECIPEPARAMETERDATA", "equipmentParameters",
      "EQUIPMENTOPERATIONPROCEDUREDATA", "operationProcedures",
      "EQPSPECIFICRECIPESETTING", "equipmentSpecificRecipeSettings",
      "PROCESSRESOURCES", "processResourceStateSettings",
      "NAME", "processResourceName",
      "MAINPDS", "mainProcessDefinitions",
      "WHATSNEXTLOGICDATA", "whatNextControls",
      "WHERENEXTLOGICDATA", "whereNextControls",
      "MAXIMUMRETICLECAPACITY", "maxReticleCapacity",
      "MULTIRECIPECAPABILITY", "multipleRecipeCapability",
      "PORTRESOURCENAMES", "portResourceName",
      "CARRIERCATEGRYS", "carrierCategories",
      "BUFFERRECATEGORY", "bufferCategory",
      "CAPABLEOPERATIONMODEID", "capableOperationModes",
      "FLOWBATCHOFFSETTIME", "flowBatchingOffsetTime",
      "ENDOFMONITORFLAG", "endOfMonitorRelationFlag",
    };
    for ( int i = 0; i < a.length; i += 2 ) FIELD_ALIASES.put(a[i], a[i + 1]);
  }

  /** @return the values the search field names in the object: its property info or its struct */
  List<Object> values(Obj o, Object data, String fieldName, String methodName) throws SMException
  {
    if ( !fieldName.startsWith("BR_FIELD_") ) throw unknownField(fieldName, methodName);
    final String rest = fieldName.substring("BR_FIELD_".length());
    final int u = rest.indexOf('_');
    if ( u < 0 ) throw unknownField(fieldName, methodName);
    final String cls = rest.substring(0, u);
    final String path = rest.substring(u + 1);
    final Object root = cls.equals("ENTITY") ? (o != null ? o.info.propertyInfo : null) : data;
    if ( root == null ) throw unknownField(fieldName, methodName);
    final List<Object> l = new ArrayList<Object>();
    if ( cls.equals("ENTITY") && path.equals("IDENTIFIER") )
    {
      l.add(o.id());
      return l;
    }
    final boolean own = path.equals(cls + "ID") || path.equals("FIELD_" + cls + "ID");
    if ( own && ownIdField(root.getClass()) != null )
    {
      l.add(Structs.get(root, ownIdField(root.getClass())));
    }
    else if ( (own || path.equals("VERSION") && match(root.getClass(), path) == null) && o != null )
    {
      // a struct without the field: the part of the object's identifier
      l.add(own ? idPart(o.id()) : versionPart(o.id()));
    }
    else
    {
      collect(root, path.split("_"), 0, l, fieldName, methodName);
    }
    return l;
  }

  /** @return the name part of an identifier [namespace.]name[.version] */
  static String idPart(String identifier)
  {
    final String[] p = identifier.split("\\.");
    return p.length == 3 ? p[1] : p[0];
  }

  static String versionPart(String identifier)
  {
    final int i = identifier.lastIndexOf('.');
    return i < 0 ? "" : identifier.substring(i + 1);
  }

  private void collect(Object v, String[] path, int i, List<Object> l, String fieldName, String methodName)
      throws SMException
  {
    if ( v instanceof Object[] )
    {
      for ( Object e : (Object[]) v ) collect(e, path, i, l, fieldName, methodName);
      if ( ((Object[]) v).length > 0 || i == path.length ) return;
      // an empty sequence: still check that the rest of the name is a field
      v = Structs.newDefault(v.getClass().getComponentType());
      if ( !Structs.isStruct(v.getClass()) ) return;
      collect(v, path, i, new ArrayList<Object>(), fieldName, methodName);
      return;
    }
    if ( i == path.length - 1 && (v instanceof objectIdentifier_struct || !Structs.isStruct(v.getClass())) )
    {
      // after a reference: the id or version part of the identifier, or the identifier; after a
      // value (DEFAULTREWORKLIMIT_LIMIT): the value
      final String id = Store.text(v);
      l.add(!(v instanceof objectIdentifier_struct) ? v : path[i].equals("VERSION") ? versionPart(id)
          : path[i].endsWith("ID") ? idPart(id) : id);
      return;
    }
    if ( i == path.length || !Structs.isStruct(v.getClass()) || v instanceof objectIdentifier_struct )
    {
      if ( i < path.length ) throw unknownField(fieldName, methodName);
      l.add(v);
      return;
    }
    final Field f = match(v.getClass(), path[i]);
    if ( f == null ) throw unknownField(fieldName, methodName);
    collect(Structs.get(v, f), path, i + 1, l, fieldName, methodName);
  }

  private static Field match(Class<?> c, String part)
  {
    final String alias = FIELD_ALIASES.get(part);
    final String p = norm(part);
    for ( Field f : Structs.fields(c) )
    {
      if ( norm(f.getName()).equals(p) || f.getName().equals(alias) ) return f;
    }
    final List<Field> prefixed = new ArrayList<Field>();
    for ( Field f : Structs.fields(c) )
    {
      final String n = norm(f.getName());
      // plural sequences, flags and the ...DATA parts of the names
      if ( n.equals(p + "s") || n.equals(p + "flag") || n.equals(p.replaceFirst("data$", "s"))
          || n.equals(p.replaceFirst("data$", "")) || (p + "s").equals(n.replaceFirst("data$", ""))
          || (f.getType() == objectIdentifier_struct.class && n.equals(p.replaceFirst("id$", ""))) )
      {
        return f;
      }
      if ( n.startsWith(p) ) prefixed.add(f);
    }
    // else the one field whose name begins with it
    return prefixed.size() == 1 ? prefixed.get(0) : null;
  }

  /** @return the name in lower case, with the short forms the search field names use spelled out */
  private static String norm(String name)
  {
    return name.toLowerCase().replace("measurement", "meas").replace("specification", "spec").replace("eqp", "equipment")
        .replace("ctrl", "control").replace("seqnumber", "sequencenumber").replace("categry", "category");
  }

  /** @return the class's own id field: the first one after identifier whose name ends in Id */
  static Field ownIdField(Class<?> c)
  {
    for ( Field f : Structs.fields(c) )
    {
      if ( f.getType() == String.class && f.getName().matches(".+I[dD]") ) return f;
    }
    return null;
  }

  private static SMException unknownField(String fieldName, String methodName)
  {
    return Errors.error(Errors.BAD_PARAMETER, "", methodName, "Unknown search field: " + fieldName);
  }
}
