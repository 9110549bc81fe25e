/*
 * Reads or writes a single value on a given object instance.
 */
package com.ibm.rb.util;

public interface ValueIF {
	public Object getValueFrom(Object inst);
	public void setValueTo(Object inst, Object val);
}
