/*
 * Marshals brPOSData__100 for CORBA. type() builds the struct type code once, under its lock, and
 * caches it. The type code is built from the type codes of the nested struct and sequence Helpers,
 * and its member order matches the one that write and read follow. insert sets the Any's type,
 * writes the struct to a fresh stream and loads that stream back into the Any. extract reads from
 * the Any's stream. The three int members go out as IDL long (tk_long, write_long), which is 32
 * bits on the wire. Adding or reordering a member means changing type(), read and write the same
 * way.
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
 * Hand-written Helper of brPOSData__100 (see there): type code, Any insert/extract
 * and the CDR form, member by member in the order of the IDL.
 */
public abstract class brPOSData__100Helper
{
	private static final String ID = "IDL:com/ibm/siview/sm/brPOSData__100:1.0";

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
			typeCode = orb.create_struct_tc(ID, "brPOSData__100", new StructMember[] {
				new StructMember("moduleNumber", orb.create_string_tc(0), null),
				new StructMember("moduleProcessDefinition", objectIdentifier_structHelper.type(), null),
				new StructMember("sameTimeReleaseInChangeNoticeFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("moduleProcessDefinitionInChangeNotice", objectIdentifier_structHelper.type(), null),
				new StructMember("stage", objectIdentifier_structHelper.type(), null),
				new StructMember("operationNumber", orb.create_string_tc(0), null),
				new StructMember("processDefinition", objectIdentifier_structHelper.type(), null),
				new StructMember("photoLayer", objectIdentifier_structHelper.type(), null),
				new StructMember("carrierCategory", objectIdentifier_structHelper.type(), null),
				new StructMember("processOperationNumber", orb.create_string_tc(0), null),
				new StructMember("recycleSamplingOperationNumber", orb.create_string_tc(0), null),
				new StructMember("responsibleOperationNumbers", stringSequenceHelper.type(), null),
				new StructMember("mandatoryOperationRequiredFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("autoBankInRequiredFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("endOfMonitorRelationFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("monitorGroupReleaseFlag", orb.get_primitive_tc(TCKind.tk_boolean), null),
				new StructMember("flowBatchControl", brFlowBatchControlData_structHelper.type(), null),
				new StructMember("pilotWaferProcessControl", brPilotWaferProcessControlData_structHelper.type(), null),
				new StructMember("defaultMeasDCSpec", objectIdentifier_structHelper.type(), null),
				new StructMember("measDCSpecsByTechnology", brMeasDCSpecDataByTechnologySequenceHelper.type(), null),
				new StructMember("measDCSpecsByProductGroup", brMeasDCSpecDataByProductGroupSequenceHelper.type(), null),
				new StructMember("measDCSpecs", brMeasDCSpecDataSequenceHelper.type(), null),
				new StructMember("defaultTestSpec", objectIdentifier_structHelper.type(), null),
				new StructMember("testSpecsByTechnology", brTestSpecDataByTechnologySequenceHelper.type(), null),
				new StructMember("testSpecsByProductGroup", brTestSpecDataByProductGroupSequenceHelper.type(), null),
				new StructMember("testSpecs", brTestSpecDataSequenceHelper.type(), null),
				new StructMember("deltaDCDefinitions", brDeltaDCDefinitionDataSequenceHelper.type(), null),
				new StructMember("defaultDeltaDCSpecs", brDefaultDeltaDCSpecDataSequenceHelper.type(), null),
				new StructMember("deltaDCSpecsByTechnology", brDeltaDCSpecDataByTechnologySequenceHelper.type(), null),
				new StructMember("deltaDCSpecsByProductGroup", brDeltaDCSpecDataByProductGroupSequenceHelper.type(), null),
				new StructMember("deltaDCSpecs", brDeltaDCSpecDataSequenceHelper.type(), null),
				new StructMember("subProcessDefinitions", brSubFlowDataSequenceHelper.type(), null),
				new StructMember("reworkProcessDefinitions", brSubFlowDataSequenceHelper.type(), null),
				new StructMember("defaultReworkLimit", orb.get_primitive_tc(TCKind.tk_long), null),
				new StructMember("reworkLimitsByTechnology", brReworkLimitDataByTechnologySequenceHelper.type(), null),
				new StructMember("reworkLimitsByProductGroup", brReworkLimitDataByProductGroupSequenceHelper.type(), null),
				new StructMember("reworkLimits", brReworkLimitDataSequenceHelper.type(), null),
				new StructMember("defaultProcessLimit", orb.get_primitive_tc(TCKind.tk_long), null),
				new StructMember("processLimitsByTechnology", brProcessLimitDataByTechnologySequenceHelper.type(), null),
				new StructMember("processLimitsByProductGroup", brProcessLimitDataByProductGroupSequenceHelper.type(), null),
				new StructMember("processLimits", brProcessLimitDataSequenceHelper.type(), null),
				new StructMember("postScript", objectIdentifier_structHelper.type(), null),
				new StructMember("postScripts", objectIdentifierSequenceHelper.type(), null),
				new StructMember("pre1Script", objectIdentifier_structHelper.type(), null),
				new StructMember("pre1Scripts", objectIdentifierSequenceHelper.type(), null),
				new StructMember("pre2Script", objectIdentifier_structHelper.type(), null),
				new StructMember("pre2Scripts", objectIdentifierSequenceHelper.type(), null),
				new StructMember("defaultTimeRestrictions", brDefaultTimeRestrictionDataSequenceHelper.type(), null),
				new StructMember("timeRestrictionsByTechnology", brTimeRestrictionDataByTechnologySequenceHelper.type(), null),
				new StructMember("timeRestrictionsByProductGroup", brTimeRestrictionDataByProductGroupSequenceHelper.type(), null),
				new StructMember("timeRestrictions", brTimeRestrictionDataSequenceHelper.type(), null),
				new StructMember("defaultProcessLagTime", orb.get_primitive_tc(TCKind.tk_long), null),
				new StructMember("processLagTimesByTechnology", brProcessLagTimeDataByTechnologySequenceHelper.type(), null),
				new StructMember("processLagTimesByProductGroup", brProcessLagTimeDataByProductGroupSequenceHelper.type(), null),
				new StructMember("processLagTimes", brProcessLagTimeDataSequenceHelper.type(), null),
				new StructMember("userDataSets", userDataSetSequenceHelper.type(), null)
			});
		}
		return typeCode;
	}

	public static void insert(Any a, brPOSData__100 that)
	{
		OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static brPOSData__100 extract(Any a)
	{
		return read(a.create_input_stream());
	}

	public static brPOSData__100 read(InputStream in)
	{
		brPOSData__100 s = new brPOSData__100();
		s.moduleNumber = in.read_string();
		s.moduleProcessDefinition = objectIdentifier_structHelper.read(in);
		s.sameTimeReleaseInChangeNoticeFlag = in.read_boolean();
		s.moduleProcessDefinitionInChangeNotice = objectIdentifier_structHelper.read(in);
		s.stage = objectIdentifier_structHelper.read(in);
		s.operationNumber = in.read_string();
		s.processDefinition = objectIdentifier_structHelper.read(in);
		s.photoLayer = objectIdentifier_structHelper.read(in);
		s.carrierCategory = objectIdentifier_structHelper.read(in);
		s.processOperationNumber = in.read_string();
		s.recycleSamplingOperationNumber = in.read_string();
		s.responsibleOperationNumbers = stringSequenceHelper.read(in);
		s.mandatoryOperationRequiredFlag = in.read_boolean();
		s.autoBankInRequiredFlag = in.read_boolean();
		s.endOfMonitorRelationFlag = in.read_boolean();
		s.monitorGroupReleaseFlag = in.read_boolean();
		s.flowBatchControl = brFlowBatchControlData_structHelper.read(in);
		s.pilotWaferProcessControl = brPilotWaferProcessControlData_structHelper.read(in);
		s.defaultMeasDCSpec = objectIdentifier_structHelper.read(in);
		s.measDCSpecsByTechnology = brMeasDCSpecDataByTechnologySequenceHelper.read(in);
		s.measDCSpecsByProductGroup = brMeasDCSpecDataByProductGroupSequenceHelper.read(in);
		s.measDCSpecs = brMeasDCSpecDataSequenceHelper.read(in);
		s.defaultTestSpec = objectIdentifier_structHelper.read(in);
		s.testSpecsByTechnology = brTestSpecDataByTechnologySequenceHelper.read(in);
		s.testSpecsByProductGroup = brTestSpecDataByProductGroupSequenceHelper.read(in);
		s.testSpecs = brTestSpecDataSequenceHelper.read(in);
		s.deltaDCDefinitions = brDeltaDCDefinitionDataSequenceHelper.read(in);
		s.defaultDeltaDCSpecs = brDefaultDeltaDCSpecDataSequenceHelper.read(in);
		s.deltaDCSpecsByTechnology = brDeltaDCSpecDataByTechnologySequenceHelper.read(in);
		s.deltaDCSpecsByProductGroup = brDeltaDCSpecDataByProductGroupSequenceHelper.read(in);
		s.deltaDCSpecs = brDeltaDCSpecDataSequenceHelper.read(in);
		s.subProcessDefinitions = brSubFlowDataSequenceHelper.read(in);
		s.reworkProcessDefinitions = brSubFlowDataSequenceHelper.read(in);
		s.defaultReworkLimit = in.read_long();
		s.reworkLimitsByTechnology = brReworkLimitDataByTechnologySequenceHelper.read(in);
		s.reworkLimitsByProductGroup = brReworkLimitDataByProductGroupSequenceHelper.read(in);
		s.reworkLimits = brReworkLimitDataSequenceHelper.read(in);
		s.defaultProcessLimit = in.read_long();
		s.processLimitsByTechnology = brProcessLimitDataByTechnologySequenceHelper.read(in);
		s.processLimitsByProductGroup = brProcessLimitDataByProductGroupSequenceHelper.read(in);
		s.processLimits = brProcessLimitDataSequenceHelper.read(in);
		s.postScript = objectIdentifier_structHelper.read(in);
		s.postScripts = objectIdentifierSequenceHelper.read(in);
		s.pre1Script = objectIdentifier_structHelper.read(in);
		s.pre1Scripts = objectIdentifierSequenceHelper.read(in);
		s.pre2Script = objectIdentifier_structHelper.read(in);
		s.pre2Scripts = objectIdentifierSequenceHelper.read(in);
		s.defaultTimeRestrictions = brDefaultTimeRestrictionDataSequenceHelper.read(in);
		s.timeRestrictionsByTechnology = brTimeRestrictionDataByTechnologySequenceHelper.read(in);
		s.timeRestrictionsByProductGroup = brTimeRestrictionDataByProductGroupSequenceHelper.read(in);
		s.timeRestrictions = brTimeRestrictionDataSequenceHelper.read(in);
		s.defaultProcessLagTime = in.read_long();
		s.processLagTimesByTechnology = brProcessLagTimeDataByTechnologySequenceHelper.read(in);
		s.processLagTimesByProductGroup = brProcessLagTimeDataByProductGroupSequenceHelper.read(in);
		s.processLagTimes = brProcessLagTimeDataSequenceHelper.read(in);
		s.userDataSets = userDataSetSequenceHelper.read(in);
		return s;
	}

	public static void write(OutputStream out, brPOSData__100 s)
	{
		out.write_string(s.moduleNumber);
		objectIdentifier_structHelper.write(out, s.moduleProcessDefinition);
		out.write_boolean(s.sameTimeReleaseInChangeNoticeFlag);
		objectIdentifier_structHelper.write(out, s.moduleProcessDefinitionInChangeNotice);
		objectIdentifier_structHelper.write(out, s.stage);
		out.write_string(s.operationNumber);
		objectIdentifier_structHelper.write(out, s.processDefinition);
		objectIdentifier_structHelper.write(out, s.photoLayer);
		objectIdentifier_structHelper.write(out, s.carrierCategory);
		out.write_string(s.processOperationNumber);
		out.write_string(s.recycleSamplingOperationNumber);
		stringSequenceHelper.write(out, s.responsibleOperationNumbers);
		out.write_boolean(s.mandatoryOperationRequiredFlag);
		out.write_boolean(s.autoBankInRequiredFlag);
		out.write_boolean(s.endOfMonitorRelationFlag);
		out.write_boolean(s.monitorGroupReleaseFlag);
		brFlowBatchControlData_structHelper.write(out, s.flowBatchControl);
		brPilotWaferProcessControlData_structHelper.write(out, s.pilotWaferProcessControl);
		objectIdentifier_structHelper.write(out, s.defaultMeasDCSpec);
		brMeasDCSpecDataByTechnologySequenceHelper.write(out, s.measDCSpecsByTechnology);
		brMeasDCSpecDataByProductGroupSequenceHelper.write(out, s.measDCSpecsByProductGroup);
		brMeasDCSpecDataSequenceHelper.write(out, s.measDCSpecs);
		objectIdentifier_structHelper.write(out, s.defaultTestSpec);
		brTestSpecDataByTechnologySequenceHelper.write(out, s.testSpecsByTechnology);
		brTestSpecDataByProductGroupSequenceHelper.write(out, s.testSpecsByProductGroup);
		brTestSpecDataSequenceHelper.write(out, s.testSpecs);
		brDeltaDCDefinitionDataSequenceHelper.write(out, s.deltaDCDefinitions);
		brDefaultDeltaDCSpecDataSequenceHelper.write(out, s.defaultDeltaDCSpecs);
		brDeltaDCSpecDataByTechnologySequenceHelper.write(out, s.deltaDCSpecsByTechnology);
		brDeltaDCSpecDataByProductGroupSequenceHelper.write(out, s.deltaDCSpecsByProductGroup);
		brDeltaDCSpecDataSequenceHelper.write(out, s.deltaDCSpecs);
		brSubFlowDataSequenceHelper.write(out, s.subProcessDefinitions);
		brSubFlowDataSequenceHelper.write(out, s.reworkProcessDefinitions);
		out.write_long(s.defaultReworkLimit);
		brReworkLimitDataByTechnologySequenceHelper.write(out, s.reworkLimitsByTechnology);
		brReworkLimitDataByProductGroupSequenceHelper.write(out, s.reworkLimitsByProductGroup);
		brReworkLimitDataSequenceHelper.write(out, s.reworkLimits);
		out.write_long(s.defaultProcessLimit);
		brProcessLimitDataByTechnologySequenceHelper.write(out, s.processLimitsByTechnology);
		brProcessLimitDataByProductGroupSequenceHelper.write(out, s.processLimitsByProductGroup);
		brProcessLimitDataSequenceHelper.write(out, s.processLimits);
		objectIdentifier_structHelper.write(out, s.postScript);
		objectIdentifierSequenceHelper.write(out, s.postScripts);
		objectIdentifier_structHelper.write(out, s.pre1Script);
		objectIdentifierSequenceHelper.write(out, s.pre1Scripts);
		objectIdentifier_structHelper.write(out, s.pre2Script);
		objectIdentifierSequenceHelper.write(out, s.pre2Scripts);
		brDefaultTimeRestrictionDataSequenceHelper.write(out, s.defaultTimeRestrictions);
		brTimeRestrictionDataByTechnologySequenceHelper.write(out, s.timeRestrictionsByTechnology);
		brTimeRestrictionDataByProductGroupSequenceHelper.write(out, s.timeRestrictionsByProductGroup);
		brTimeRestrictionDataSequenceHelper.write(out, s.timeRestrictions);
		out.write_long(s.defaultProcessLagTime);
		brProcessLagTimeDataByTechnologySequenceHelper.write(out, s.processLagTimesByTechnology);
		brProcessLagTimeDataByProductGroupSequenceHelper.write(out, s.processLagTimesByProductGroup);
		brProcessLagTimeDataSequenceHelper.write(out, s.processLagTimes);
		userDataSetSequenceHelper.write(out, s.userDataSets);
	}
}
