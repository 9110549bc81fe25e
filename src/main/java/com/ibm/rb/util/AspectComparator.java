package com.ibm.rb.util;

import java.util.Comparator;

/*
    Compare aspects of the objects that are compared. Compare by the simple value if it is comparable.
    If not comparable, turn into string data and compare that. In the latter case, nulls sort before strings.
*/
public class AspectComparator implements Comparator
{
    protected AspectDescription aspect;
    public AspectComparator(AspectDescription aspect)
    {
        this.aspect = aspect;
    }
    public int compare(Object o1, Object o2)
    {
        // Each side goes through the aspect's getter, or is used as is when the aspect has none.
        Object c1 = aspect.getValueFrom(o1);
        Object c2 = aspect.getValueFrom(o2);
        // compare by the simple value if it's comparable
        if (c1 instanceof Comparable && c2 instanceof Comparable)
        {
            return ((Comparable) c1).compareTo(c2);
        }
        // if it's not comparable turn to text and compare that
        else
        {
            // A null aspect value is never Comparable, so any pair with a null lands on this text
            // comparison.
            String s1 = aspect.getFormattedValueFrom(o1);
            String s2 = aspect.getFormattedValueFrom(o2);
            if (s1 != null)
            {
                return (s2 != null) ? s1.compareTo(s2) : 1; // strings are greater than nulls
            }                                
            else
            {
                return (s2 != null) ? -1 : 0;
            }
        }
    } //-compare()
}
