/*
 * Marshals brDCSpecItemData_struct for CORBA: write and read handle its twenty members in one
 * fixed order, which must match the member list of the type code that type() builds once and then
 * caches under its lock. insert and extract pass an Any through that same write and read. The spec
 * and control lower limits put their action ids ahead of the flag, unlike the screen limits and
 * the upper limits.
 */
package com.ibm.siview.sm;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Hand-written Helper of brDCSpecItemData_struct (see there): type code, Any insert/extract
 * and the CDR form, member by member in the order of the IDL.
 */
public abstract class brDCSpecItemData_structHelper
{
	private static final String ID = "IDL:com/ibm/siview/sm/brDCSpecItemData_struct:1.0";

	private static TypeCode typeCode = null;

	public static String id()
	{
		return ID;
	}

	public static synchronized TypeCode type()
	{
		if (typeCode == null)
		{
			ORB orb = ORB.init();
			typeCode = orb.create_struct_tc(ID, "brDCSpecItemData_struct", new StructMember[] {
				new StructMember("dcItemName", orb.create_string_tc(0), null),
				new StructMember("screenUpperLimitCheckRequiredFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("screenUpperLimit", orb.get_primitive_tc(TCKind.tk_double), null),
				new StructMember("screenUpperLimitActionIds", stringSequenceHelper.type(), null),
				new StructMember("screenLowerLimitCheckRequiredFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("screenLowerLimit", orb.get_primitive_tc(TCKind.tk_double), null),
				new StructMember("screenLowerLimitActionIds", stringSequenceHelper.type(), null),
				new StructMember("specUpperLimitCheckRequiredFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("specUpperLimit", orb.get_primitive_tc(TCKind.tk_double), null),
				new StructMember("specUpperLimitActionIds", stringSequenceHelper.type(), null),
				new StructMember("specLowerLimitActionIds", stringSequenceHelper.type(), null),
				new StructMember("specLowerLimitCheckRequiredFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("specLowerLimit", orb.get_primitive_tc(TCKind.tk_double), null),
				new StructMember("controlUpperLimitCheckRequiredFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("controlUpperLimit", orb.get_primitive_tc(TCKind.tk_double), null),
				new StructMember("controlUpperLimitActionIds", stringSequenceHelper.type(), null),
				new StructMember("controlLowerLimitActionIds", stringSequenceHelper.type(), null),
				new StructMember("controlLowerLimitCheckRequiredFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("controlLowerLimit", orb.get_primitive_tc(TCKind.tk_double), null),
				new StructMember("targetValue", orb.get_primitive_tc(TCKind.tk_double), null)
			});
		}
		return typeCode;
	}

	public static void insert(Any a, brDCSpecItemData_struct that)
	{
		OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static brDCSpecItemData_struct extract(Any a)
	{
		return read(a.create_input_stream());
	}

	public static brDCSpecItemData_struct read(InputStream in)
	{
		brDCSpecItemData_struct s = new brDCSpecItemData_struct();
		s.dcItemName = in.read_string();
		s.screenUpperLimitCheckRequiredFlag = in.read_boolean();
		s.screenUpperLimit = in.read_double();
		s.screenUpperLimitActionIds = stringSequenceHelper.read(in);
		s.screenLowerLimitCheckRequiredFlag = in.read_boolean();
		s.screenLowerLimit = in.read_double();
		s.screenLowerLimitActionIds = stringSequenceHelper.read(in);
		s.specUpperLimitCheckRequiredFlag = in.read_boolean();
		s.specUpperLimit = in.read_double();
		s.specUpperLimitActionIds = stringSequenceHelper.read(in);
		s.specLowerLimitActionIds = stringSequenceHelper.read(in);
		s.specLowerLimitCheckRequiredFlag = in.read_boolean();
		s.specLowerLimit = in.read_double();
		s.controlUpperLimitCheckRequiredFlag = in.read_boolean();
		s.controlUpperLimit = in.read_double();
		s.controlUpperLimitActionIds = stringSequenceHelper.read(in);
		s.controlLowerLimitActionIds = stringSequenceHelper.read(in);
		s.controlLowerLimitCheckRequiredFlag = in.read_boolean();
		s.controlLowerLimit = in.read_double();
		s.targetValue = in.read_double();
		return s;
	}

	public static void write(OutputStream out, brDCSpecItemData_struct s)
	{
		out.write_string(s.dcItemName);
		out.write_boolean(s.screenUpperLimitCheckRequiredFlag);
		out.write_double(s.screenUpperLimit);
		stringSequenceHelper.write(out, s.screenUpperLimitActionIds);
		out.write_boolean(s.screenLowerLimitCheckRequiredFlag);
		out.write_double(s.screenLowerLimit);
		stringSequenceHelper.write(out, s.screenLowerLimitActionIds);
		out.write_boolean(s.specUpperLimitCheckRequiredFlag);
		out.write_double(s.specUpperLimit);
		stringSequenceHelper.write(out, s.specUpperLimitActionIds);
		stringSequenceHelper.write(out, s.specLowerLimitActionIds);
		out.write_boolean(s.specLowerLimitCheckRequiredFlag);
		out.write_double(s.specLowerLimit);
		out.write_boolean(s.controlUpperLimitCheckRequiredFlag);
		out.write_double(s.controlUpperLimit);
		stringSequenceHelper.write(out, s.controlUpperLimitActionIds);
		stringSequenceHelper.write(out, s.controlLowerLimitActionIds);
		out.write_boolean(s.controlLowerLimitCheckRequiredFlag);
		out.write_double(s.controlLowerLimit);
		out.write_double(s.targetValue);
	}
}
