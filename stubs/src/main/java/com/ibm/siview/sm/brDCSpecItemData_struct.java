package com.ibm.siview.sm;

/**
 * Hand-written, not generated: stubs/idl/handwritten/brDCSpecItemData_struct.idl declares this
 * struct, and idlj emits no Java for an included file. The client copies these structs with
 * clone(), which generated structs lack. Members as in the IDL; the Helper marshals them.
 */
public final class brDCSpecItemData_struct implements org.omg.CORBA.portable.IDLEntity, Cloneable
{
	public String dcItemName = null;
	public boolean screenUpperLimitCheckRequiredFlag = false;
	public double screenUpperLimit = 0;
	public String[] screenUpperLimitActionIds = null;
	public boolean screenLowerLimitCheckRequiredFlag = false;
	public double screenLowerLimit = 0;
	public String[] screenLowerLimitActionIds = null;
	public boolean specUpperLimitCheckRequiredFlag = false;
	public double specUpperLimit = 0;
	public String[] specUpperLimitActionIds = null;
	public String[] specLowerLimitActionIds = null;
	public boolean specLowerLimitCheckRequiredFlag = false;
	public double specLowerLimit = 0;
	public boolean controlUpperLimitCheckRequiredFlag = false;
	public double controlUpperLimit = 0;
	public String[] controlUpperLimitActionIds = null;
	public String[] controlLowerLimitActionIds = null;
	public boolean controlLowerLimitCheckRequiredFlag = false;
	public double controlLowerLimit = 0;
	public double targetValue = 0;

	/**
	 * A shallow copy: the callers change members of the copy, not the arrays or structs it shares.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e);
		}
	}
}
