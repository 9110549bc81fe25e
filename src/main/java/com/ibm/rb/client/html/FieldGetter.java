/*
 * Reads public fields of a wrapped object by name through reflection, so a caller holding only an
 * object and a field name can fetch the value.
 */
package com.ibm.rb.client.html;

import java.lang.reflect.Field;

public class FieldGetter
	{
		private Object object;
		
	public FieldGetter()
		{
		}
		
	public FieldGetter(Object object)
		{
			this.object = object;
		}
	
	public void setObject(Object object)
		{
			this.object = object;
		}
	
	public FieldGetter from(Object object)
		{
			return new FieldGetter(object);
		}
	
	/**
	 * A missing field gives null; any other failure, such as a null object, returns the
	 * exception's text instead.
	 */
	public Object get(String name)
		{
			Object r = null;
			try
				{
					Field f = object.getClass().getField(name);
					r = f.get(object);
				}
			catch (NoSuchFieldException e)
				{
					r = null;
				}
			catch (Throwable e)
				{
					r = e.toString();
				}
			return r;
		}
	}
