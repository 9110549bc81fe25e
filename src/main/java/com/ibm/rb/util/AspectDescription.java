/*
 * Describes one property of objects, its aspect, for display and editing: values are read through
 * a public get<name> method and written through set<name> on objectClass, found by reflection and
 * cached. A TypeConverter turns values into text and back, with the default from StandardFormats
 * when none is set, while label, width and description serve presentation and AspectComparator
 * sorts by the aspect. Writing is possible only once setUpdatable has recorded the aspect's class,
 * which picks the setter's parameter type. Setter failures are logged, shown in a Swing error
 * dialog and rethrown.
 */
package com.ibm.rb.util;

import com.ibm.rb.util.conversion.BooleanConverter;
import com.ibm.rb.util.conversion.DoubleConverter;
import com.ibm.rb.util.conversion.FloatConverter;
import com.ibm.rb.util.conversion.FormatTypeConverter;
import com.ibm.rb.util.conversion.IntegerConverter;
import com.ibm.rb.util.conversion.TypeConverter;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Comparator;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class AspectDescription implements Serializable, ValueIF
{
    /**
     * Being transient, it is null after deserialization and found again on next use, since
     * objectClass and name are kept.
     */
    protected transient Method getterMethod; // can not be serialized
    protected transient Method setterMethod = null; // can not be serialized
    protected String name;
    protected String description = null; // Optional description. If no description, label is used.
    protected String label;
    protected int width;
    protected TypeConverter typeConverter = null; // if null, the default converter is used
    protected Object nullDefault = null;
    protected Class aspectClass = null; //class of the aspect setter method: if not null, then aspect is updatable.
    /**
     * When null, getValueFrom hands back the object itself and no setter is ever found.
     */
    protected Class objectClass; // for locking the reflection method to the class

    public static Float NULL_FLOAT = new Float(Float.NaN);
    public static Integer NULL_INTEGER = new Integer(0);

    /**
     * Method lookup is deferred to first use, where a missing method shows up as a
     * RuntimeException instead of this declared exception.
     */
    public AspectDescription(Class objectClass, String name, String label, int width) throws NoSuchMethodException
    {
        this.name = name;
        this.label = label;
        this.width = width;
        this.objectClass = objectClass;
    }

    public AspectDescription(String name, String label, int width)
    {
        this.name = name;
        this.label = label;
        this.width = width;
    }

    public Comparator getComparator()
    {
        return new AspectComparator(this);
    }

    private static TypeConverter getDefaultTypeConverter()
    {
        return StandardFormats.getBasicTypeConverter();
    }

    public String getDescription()
    {
        return description != null ? description : label; // If no description, label is used.
    }

    public String getFormattedValueFrom(Object anObject)
    {
        return getTypeConverter().format(getValueFrom(anObject));
    }

    public Method getGetterMethod()
    {
        if ( getterMethod == null )
        {
            if (objectClass != null && !StringUtilities.isEmpty(name))
            {
                // The name is appended unchanged, so name Price looks for getPrice() with no
                // parameters, and its capitalization must match the method's.
                String methodName = "get" + name;
                try
                {
                    getterMethod = objectClass.getMethod(methodName, null);
                }
                catch (NoSuchMethodException e)
                {
                    // A failed lookup is not cached, so every later call tries and throws again.
                    throw new RuntimeException("AspectDescription '" + name + "' failed to get getter method", e);
                }
            }
        }
        return getterMethod;
    }

    public String getLabel()
    {
        return label;
    }

    public String getName()
    {
        return name;
    }

    public Object getNullDefault()
    {
        return nullDefault;
    }

    public Method getSetterMethod()
    {
        if ( setterMethod == null )
        {
            // Sought only after setUpdatable gave an aspect class; without an object class or
            // aspect class the result is null and setValueTo does nothing.
            if (objectClass != null && aspectClass != null)
            {

                // wrapper classes map back to the primitive parameter type of the setter
                Class cls;
                if (aspectClass == Float.class)
                {
                    cls = float.class;
                }
                else if (aspectClass == Integer.class)
                {
                    cls = int.class;
                }
                else if (aspectClass == Boolean.class)
                {
                    cls = boolean.class;
                }
                else if (aspectClass == Double.class)
                {
                    cls = double.class;
                }
                else
                {
                    cls = aspectClass;
                }
                // With aspect class Integer this looks for setPrice(int), so a setter declared
                // with an Integer parameter is not found.
                String methodName = "set" + name;
                try
                {
                    setterMethod = objectClass.getMethod(methodName, new Class[] {cls});
                }
                catch (NoSuchMethodException e)
                {
                    // Clearing aspectClass makes isUpdatable false and later calls return null
                    // instead of throwing again.
                    aspectClass = null;
                    throw new RuntimeException("AspectDescription '" + name + "' failed to get setter method", e);
                }
            }
        }
        return setterMethod;
    }

    public TypeConverter getTypeConverter()
    {
        return (typeConverter == null) ? getDefaultTypeConverter() : typeConverter;
    }

    public Object getValueFrom(Object anObject)
    {
        Method getter = getGetterMethod();
        if (getter == null) // if no getter, use the object as-is
            return anObject;

        Object retObject = null;
        try
        {
            // use reflection to get the value
            retObject = getter.invoke(anObject, null);
        }
        catch (Exception e)
        {
            // Any failure, including an exception thrown inside the getter, is wrapped with the
            // aspect name and the object.
            throw new RuntimeException("AspectDescription '" + name + "' failed to get value from " + anObject, e);
        }
        return retObject;
    }

    public int getWidth()
    {
        return width;
    }

    public boolean isBoolean()
    {
        // Only an explicitly set converter counts; with the default converter this is false.
        if (typeConverter != null && typeConverter instanceof BooleanConverter)
        {
            return true;
        }
        return false;
    }

    public boolean isRightJustified()
    {     
        // Decided by the converter's class alone; a FormatTypeConverter, as set by setNumberFormat
        // or setDecimalFormat, is not one of these, so such values are not right-justified.
        if (typeConverter != null && 
                (typeConverter instanceof FloatConverter || 
                        typeConverter instanceof IntegerConverter ||
                        typeConverter instanceof DoubleConverter))
        {
            return true;
        }
        return false;
    }
        

    public boolean isUpdatable()
    {
        if (aspectClass != null)
        {
            return true;
        }
        return false;
    }

    // Set the type converter to the one specified
    public void setBasicDateConverter()
    {
        setTypeConverter(StandardFormats.getBasicDateConverter());
    }

    // Set the type converter to the one specified
    public void setBooleanConverter()
    {
        setTypeConverter(StandardFormats.getBasicBooleanConverter());
    }

    // Set the type converter to the  format
    public void setDecimalFormat(String formatString)
    {
        setTypeConverter(new FormatTypeConverter(new DecimalFormat(formatString)));
    }

    // Set the description as provided
    public void setDescription(String desc)
    {
        this.description = desc;
    }

    // Set the type converter to the one specified
    public void setFloatConverter()
    {
        setTypeConverter(StandardFormats.getBasicFloatConverter());
    }

    public void setFormattedValueTo(Object anObject, String valueString)
    {
        Object o = getTypeConverter().parse(valueString);
        // A null parse result counts as failure, so nullDefault applies only when setValueTo is
        // called directly with null.
        if (o != null)
        {
            setValueTo(anObject, o);
        }
        else
        {
            throw new RuntimeException("AspectDescription '" + name + "' failed to convert type from '" +
                    valueString + "'");
        }
    }

    // Set the type converter to the one specified
    public void setIntegerConverter()
    {
        setTypeConverter(StandardFormats.getBasicIntegerConverter());
    }
    // Set the type converter to the one specified
    public void setDoubleConverter()
    {
        setTypeConverter(StandardFormats.getBasicDoubleConverter());
    }
    public void setLabel(String l)
    {
        label = l;
    }

    public void setName(String n)
    {
        name = n;
    }

    public void setNullDefault(Object newNullDefault)
    {
        nullDefault = newNullDefault;
    }

    public void setNumberFormat()
    {
        setTypeConverter(new FormatTypeConverter(NumberFormat.getNumberInstance()));
    }

    // Set the type converter to the type and format as given
    public void setNumberFormat(int scale, int precision)
    {
        NumberFormat aNumberFormat = NumberFormat.getNumberInstance();

        //Important: order of format statements
        aNumberFormat.setMinimumFractionDigits(precision);
        // Equal minimum and maximum fix the fraction digits: with precision 2, 3.14159 prints as
        // 3.14 and 3 as 3.00.
        aNumberFormat.setMaximumFractionDigits(precision);
        setTypeConverter(new FormatTypeConverter(aNumberFormat));

        // Scale 5 and precision 2 give width 9.
        setWidth(scale + precision + 2); //for '.' and '-''
    }
    // Set the type converter to the one specified
    public void setTypeConverter(TypeConverter t)
    {
        typeConverter = t;
    }
    // primitive types are stored as their wrapper classes
    public void setUpdatable(Class cls)
    {
        // int.class is stored as Integer.class and getSetterMethod maps it back; a setter already
        // cached is kept, so changing the class later does not refresh it.
        if (cls == float.class)
        {
            aspectClass = Float.class;
        }
        else if (cls == int.class)
        {
            aspectClass = Integer.class;
        }
        else if (cls == boolean.class)
        {
            aspectClass = Boolean.class;
        }
        else if (cls == double.class)
        {
            aspectClass = Double.class;
        }
        else
        {
            aspectClass = cls;
        }
    }

    public void setUpdatable(Class aspectClass, Object nullDefault)
    {
        setUpdatable(aspectClass); 
        setNullDefault(nullDefault);
    }
    public void setValueTo(Object anObject, Object valueObject)
    {
        // The lookup sits outside the try, so a missing setter throws straight out with no log
        // entry or dialog.
        Method setter = getSetterMethod();
        if (setter == null) return;
        try
        {
            if (valueObject == null)
            {
                // nullDefault may itself be null.
                valueObject = nullDefault;
            }
            setter.invoke(anObject, new Object[] {valueObject});
        }
        catch(Throwable e)   //must catch all as could be a setter checking error
        {
            //-- log and rethrow
            Logger.getRootLogger().error("error failed to set "+valueObject,e);
            String reason = e.getMessage();
            if ( null == reason || 0 == reason.length() )
            {   
                // A setter's own exception reaches here wrapped by reflection, so its message is
                // usually on the cause, and that text is shown to the user.
                Throwable t = e.getCause();
                if (t != null)
                {
                    reason = t.getMessage();
                }
            }
            // Shows a modal dialog with no parent before rethrowing; the thrown exception has no
            // cause, so the log entry keeps the original stack trace.
            JOptionPane.showMessageDialog(null, "error failed to set "+name+" - reason: "+reason, "Error", JOptionPane.ERROR_MESSAGE );
            throw new RuntimeException("AspectDescription '" + name + "' failed to set value '" + valueObject + "'");
        }
    }
    public void setWidth(int w)
    {
        width = w;
    }
    public String toString()
    {
        // With no object class and name Price this gives Aspect(null::Price).
        return "Aspect(" + (objectClass != null ? objectClass.getName() : null) + "::" + getName()+")";
    }
    public Class getAspectClass()
    {
        return aspectClass;
    }

}
