/*
 * Keeps an ordered list of AspectDescription entries, each built from a class, an aspect name, a
 * label and a width, and finds them by name. Every add method that takes a class delegates to
 * addAspect(Class, String, String, int), which builds the description and appends it. When that
 * construction throws NoSuchMethodException, it logs the error and returns null, and the typed
 * variants check for null before setting a converter or update type. Name lookups scan from the
 * front, so when names repeat, the first entry wins.
 */
package com.ibm.rb.util;

import com.ibm.rb.util.conversion.TypeConverter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The list is raw and getAspect casts each element, so the name lookups assume every element is an
 * AspectDescription.
 */
public class AspectList extends ArrayList {
    public AspectDescription addAspect(AspectDescription a) {
        add(a);
        return a;
    }

    public AspectDescription addAspect(Class myClass, String name,
            String label, int width) {
        // The failure is logged rather than thrown, so callers see only a null result and nothing
        // is appended.
        try {
            AspectDescription a = new AspectDescription(myClass, name, label,
                    width);
            return addAspect(a);
        } catch (NoSuchMethodException e) {
            Log.system.error("AspectList ERROR: Can't get aspect '" + name
                    + "' from " + myClass);
        }
        return null;
    }

    public AspectDescription addAspect(Class myClass, String name,
            String label, int width, TypeConverter typeConverter) {
        AspectDescription ad = addAspect(myClass, name, label, width);
        if (ad != null)
            ad.setTypeConverter(typeConverter);
        return ad;
    }

    /**
     * Unlike the five-argument form, the converter passed in is set either way, and a null
     * updateClass simply leaves the update setting alone.
     */
    public AspectDescription addAspect(Class myClass, String name,
            String label, int width, TypeConverter typeConverter,
            Class updateClass) {
        AspectDescription ad = addAspect(myClass, name, label, width);
        if (ad == null)
            return null;
        ad.setTypeConverter(typeConverter);
        if (updateClass != null)
            ad.setUpdatable(updateClass);
        return ad;
    }

    public void addAspects(AspectList al) {
        for (Iterator it = al.iterator(); it.hasNext();)
            add((AspectDescription) it.next());
    }

    public AspectDescription addBooleanAspect(Class myClass, String name,
            String label, boolean updatable) {
        // Boolean aspects always get a width of 5, whatever the label.
        AspectDescription ad = addAspect(myClass, name, label, 5);
        if (ad != null) {
            ad.setBooleanConverter();
            if (updatable) {
                ad.setUpdatable(Boolean.class);
            }
        }
        return ad;
    }

    public AspectDescription addIntegerAspect(Class myClass, String name,
            String label, int width, boolean updatable) {
        AspectDescription ad = addAspect(myClass, name, label, width);
        if (ad != null) {
            ad.setIntegerConverter();
            if (updatable) {
                ad.setUpdatable(int.class);
            }
        }
        return ad;
    }

    public AspectDescription addDoubleAspect(Class myClass, String name,
            String label, int width, boolean updatable) {
        AspectDescription ad = addAspect(myClass, name, label, width);
        if (ad != null) {
            ad.setDoubleConverter();
            if (updatable) {
                ad.setUpdatable(Double.class);
            }
        }
        return ad;
    }

    public AspectDescription addStringAspect(Class myClass, String name,
            String label, int width, boolean updatable) {
        AspectDescription ad = addAspect(myClass, name, label, width);
        if (ad != null) {
            if (updatable) {
                ad.setUpdatable(String.class);
            }
        }
        return ad;
    }

    public AspectDescription getAspect(int index) {
        return (AspectDescription) get(index);
    }

    public AspectDescription getAspect(String name) {
        int i = indexOfName(name);
        return i != -1 ? getAspect(i) : null;
    }

    /**
     * Builds a new list in the order of names, adding the same AspectDescription objects held
     * here; a missing name throws OasisRuntimeException, so no partial list is returned.
     */
    public AspectList getSubList(String[] names) {
        AspectList aspects = new AspectList();
        for (int i = 0; i < names.length; ++i) {
            AspectDescription a = getAspect(names[i]);
            if (a == null)
                throw new OasisRuntimeException("Aspect '" + names[i]
                        + "' not in aspect list");
            aspects.addAspect(a);
        }
        return aspects;
    }

    public String[] getAllNames() {
        String names[] = new String[size()];
        for (int i = 0; i < size(); ++i)
            names[i] = getAspect(i).getName();
        return names;
    }

    /**
     * Returns the first matching index, or -1, which getAspect(String) and removeAspect both read
     * as "not found".
     */
    public int indexOfName(String name) {
        int n = size();
        for (int i = 0; i < n; ++i) {
            if (getAspect(i).getName().equals(name))
                return i;
        }
        return -1;
    }

    /**
     * Only the first entry with that name is removed; an absent name is ignored.
     */
    public void removeAspect(String name) {
        int i = indexOfName(name);
        if (i != -1)
            remove(i);
    }
}
