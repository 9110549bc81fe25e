/*
 * Adds to AspectDescription an array of permitted values, stored and returned as the same
 * reference, with nothing checking set values against it.
 */
package com.ibm.rb.util;

public class AspectDescriptionCombo extends AspectDescription
{
    /**
     * Null until setValidValues is called.
     */
    protected Object[] validValues = null;
    public AspectDescriptionCombo(Class objectClass, String name, String label, int width) throws NoSuchMethodException
    {
        super(objectClass, name, label, width);
    }

    public AspectDescriptionCombo(String name, String label, int width)
    {
        super(name, label, width);
    }

    public Object[] getValidValues()
    {
        return validValues;
    }
    
    //set the list of valid values for bundling into the combobox
    public void setValidValues(Object[] newValidValues)
    {
        this.validValues = newValidValues;
    }

}
