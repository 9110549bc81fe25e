package standin;

import com.ibm.siview.sm.objectIdentifier_struct;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * Stand-in for the setup-manager server (not the real server): reflective helpers over the structs
 * that idlj generates from stubs/idl. A struct is a class with public fields; its Helper class
 * reads and writes it to an Any.
 */
final class Structs
{
  private Structs() {}

  /** @return the public instance fields of a struct, in the order the IDL declares them */
  static List<Field> fields(Class<?> c)
  {
    final List<Field> l = new ArrayList<Field>();
    for ( Field f : c.getFields() )
    {
      if ( !Modifier.isStatic(f.getModifiers()) )
      {
        l.add(f);
      }
    }
    return l;
  }

  static Object get(Object struct, Field f)
  {
    try
    {
      return f.get(struct);
    }
    catch ( IllegalAccessException e )
    {
      throw new IllegalStateException(e);
    }
  }

  static void set(Object struct, Field f, Object value)
  {
    try
    {
      f.set(struct, value);
    }
    catch ( IllegalAccessException e )
    {
      throw new IllegalStateException(e);
    }
  }

  static Field field(Class<?> c, String name)
  {
    for ( Field f : fields(c) )
    {
      if ( f.getName().equals(name) )
      {
        return f;
      }
    }
    return null;
  }

  /** @return true for a struct type (not a String, primitive, array, enum or Any) */
  static boolean isStruct(Class<?> c)
  {
    return org.omg.CORBA.portable.IDLEntity.class.isAssignableFrom(c) && !c.isArray()
        && !Any.class.isAssignableFrom(c) && !isEnum(c);
  }

  /** @return true for an IDL enum, which idlj writes as a class with from_int */
  static boolean isEnum(Class<?> c)
  {
    try
    {
      c.getMethod("from_int", int.class);
      return true;
    }
    catch ( NoSuchMethodException e )
    {
      return false;
    }
  }

  /** @return a value of the type with every part set: "", 0, false, empty sequences and Anys, filled structs */
  static Object newDefault(Class<?> c)
  {
    if ( c == String.class ) return "";
    if ( c == boolean.class ) return Boolean.FALSE;
    if ( c == int.class ) return Integer.valueOf(0);
    if ( c == short.class ) return Short.valueOf((short) 0);
    if ( c == long.class ) return Long.valueOf(0);
    if ( c == float.class ) return Float.valueOf(0);
    if ( c == double.class ) return Double.valueOf(0);
    if ( c == char.class ) return Character.valueOf(' ');
    if ( c == byte.class ) return Byte.valueOf((byte) 0);
    if ( c.isArray() ) return Array.newInstance(c.getComponentType(), 0);
    if ( Any.class.isAssignableFrom(c) ) return ORB.init().create_any();
    if ( isEnum(c) )
    {
      // an IDL enum: its first value
      try
      {
        return c.getMethod("from_int", int.class).invoke(null, Integer.valueOf(0));
      }
      catch ( Exception e )
      {
        throw new IllegalStateException(e);
      }
    }
    try
    {
      final Object o = c.getConstructor().newInstance();
      fill(o);
      return o;
    }
    catch ( ReflectiveOperationException e )
    {
      throw new IllegalStateException("no default for " + c, e);
    }
  }

  /** Set every null part of the struct to its default, so that the ORB can write it. */
  static void fill(Object struct)
  {
    for ( Field f : fields(struct.getClass()) )
    {
      final Object v = get(struct, f);
      if ( v == null )
      {
        set(struct, f, newDefault(f.getType()));
      }
      else if ( v instanceof Object[] )
      {
        final Object[] a = (Object[]) v;
        for ( int i = 0; i < a.length; i++ )
        {
          if ( a[i] == null ) a[i] = newDefault(a.getClass().getComponentType());
          else if ( isStruct(a[i].getClass()) ) fill(a[i]);
        }
      }
      else if ( isStruct(v.getClass()) )
      {
        fill(v);
      }
    }
  }

  /** @return a deep copy; an Any is shared */
  static Object copy(Object o)
  {
    if ( o == null || o instanceof String || o instanceof Any || !(o instanceof Object[] || isStruct(o.getClass())) )
    {
      return o;
    }
    if ( o instanceof Object[] )
    {
      final Object[] a = (Object[]) o;
      final Object[] c = (Object[]) Array.newInstance(a.getClass().getComponentType(), a.length);
      for ( int i = 0; i < a.length; i++ ) c[i] = copy(a[i]);
      return c;
    }
    try
    {
      final Object c = o.getClass().getConstructor().newInstance();
      for ( Field f : fields(o.getClass()) )
      {
        set(c, f, copy(get(o, f)));
      }
      return c;
    }
    catch ( ReflectiveOperationException e )
    {
      throw new IllegalStateException(e);
    }
  }

  /** @return every object reference held anywhere in the value */
  static List<objectIdentifier_struct> refs(Object o)
  {
    final List<objectIdentifier_struct> l = new ArrayList<objectIdentifier_struct>();
    collectRefs(o, l);
    return l;
  }

  private static void collectRefs(Object o, List<objectIdentifier_struct> l)
  {
    if ( o instanceof objectIdentifier_struct )
    {
      l.add((objectIdentifier_struct) o);
    }
    else if ( o instanceof Object[] )
    {
      for ( Object e : (Object[]) o ) collectRefs(e, l);
    }
    else if ( o != null && isStruct(o.getClass()) )
    {
      for ( Field f : fields(o.getClass()) ) collectRefs(get(o, f), l);
    }
  }

  /**
   * @return the name an object reference gives a struct type: brMainProcessDefinitionInfo__100 gives
   *         MainProcessDefinition, brUserInfo_struct gives User
   */
  static String typeName(Class<?> c)
  {
    String n = c.getSimpleName();
    if ( n.startsWith("br") ) n = n.substring(2);
    return n.replaceFirst("Info(_struct|__\\d+)$", "");
  }

  private static Class<?> helper(Class<?> c) throws ClassNotFoundException
  {
    return Class.forName(c.getName() + "Helper", true, c.getClassLoader());
  }

  /** @return the struct an Any holds, found through the Helper of its IDL type */
  static Object extract(Any a)
  {
    try
    {
      // the repository id reads IDL:com/ibm/siview/sm/brUserInfo_struct:1.0
      final String id = a.type().id();
      final String name = id.substring(4, id.lastIndexOf(':')).replace('/', '.');
      final Class<?> h = Class.forName(name + "Helper", true, Structs.class.getClassLoader());
      return h.getMethod("extract", Any.class).invoke(null, a);
    }
    catch ( Exception e )
    {
      throw new IllegalArgumentException("cannot read the class struct of an Any", e);
    }
  }

  static Any toAny(ORB orb, Object struct)
  {
    try
    {
      final Any a = orb.create_any();
      helper(struct.getClass()).getMethod("insert", Any.class, struct.getClass()).invoke(null, a, struct);
      return a;
    }
    catch ( Exception e )
    {
      throw new IllegalArgumentException("cannot write " + struct.getClass() + " to an Any", e);
    }
  }

  /** @return the struct class of the generated IDL type with that simple name */
  static Class<?> structClass(String simpleName) throws ClassNotFoundException
  {
    for ( String p : new String[] { "com.ibm.siview.sm.", "com.amd.jcs.siview.code." } )
    {
      try
      {
        return Class.forName(p + simpleName, true, Structs.class.getClassLoader());
      }
      catch ( ClassNotFoundException e )
      {
        // try the next package
      }
    }
    throw new ClassNotFoundException(simpleName);
  }
}
