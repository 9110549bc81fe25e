package com.ibm.siview.sm;

import static org.junit.Assert.assertEquals;

import com.ibm.rb.model.MPDModProcessDefinition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;

/**
 * A main process definition travels in brObjectInfo_struct.classInfo: the client inserts it with
 * the Helper before a save and extracts it after a read, and the server reads it by its type code.
 * Its operations are brPOSData__100, whose marshalling and type code are hand-written.
 */
public class ClassInfoRoundTripTest
{
	private ORB orb;

	@Before
	public void setUp()
	{
		orb = ORB.init(new String[0], null);
	}

	@After
	public void tearDown()
	{
		orb.destroy();
	}

	private static objectIdentifier_struct id(String identifier)
	{
		return new objectIdentifier_struct(identifier, "");
	}

	@Test
	public void mainProcessDefinitionComesBackFromClassInfo()
	{
		brPOSData__100 pos = new brPOSData__100();
		MPDModProcessDefinition.clearPOSData(pos);
		pos.moduleNumber = "M1";
		pos.moduleProcessDefinition = id("MOD1.01");
		pos.stage = id("ST1");
		pos.operationNumber = "M1.100";
		pos.processDefinition = id("PD1.01");
		pos.recycleSamplingOperationNumber = "M1.090";
		pos.responsibleOperationNumbers = new String[] { "M1.050" };
		pos.flowBatchControl.name = "FB1";
		pos.measDCSpecs = new brMeasDCSpecData_struct[] { new brMeasDCSpecData_struct(id("PROD1.01"), id("DCS1.01")) };

		brMainProcessDefinitionInfo__100 mpd = new brMainProcessDefinitionInfo__100();
		mpd.identifier = "MPD1.01";
		mpd.mainProcessDefinitionId = "MPD1";
		mpd.version = "01";
		mpd.description = "main";
		mpd.mainProcessDefinitionType = "";
		mpd.processFlowType = "Main";
		mpd.mfgLayer = id("");
		mpd.startBank = id("BANK1");
		mpd.endBank = id("");
		mpd.mainProcessDefinitionOwner = id("USER1");
		mpd.moduleProcessDefinitions = new brModuleProcessDefinitionData_struct[0];
		mpd.mainProcessOperations = new brPOSData__100[] { pos };
		mpd.expandFlag = brEnumExpandFlag.from_int(0);
		mpd.userDataSets = new userDataSet_struct[] { new userDataSet_struct("OWNER", "STRING", "fab1", "USER1") };
		mpd.siClassInfo = orb.create_any();
		mpd.siClassInfo.insert_string("");

		brObjectInfo_struct objInfo = new brObjectInfo_struct();
		objInfo.classInfo = orb.create_any();
		brMainProcessDefinitionInfo__100Helper.insert(objInfo.classInfo, mpd);
		// On the wire the receiving ORB reads classInfo by its type code, member by member.
		OutputStream wire = (OutputStream) orb.create_output_stream();
		wire.write_any(objInfo.classInfo);
		Any received = wire.create_input_stream().read_any();
		brMainProcessDefinitionInfo__100 back = brMainProcessDefinitionInfo__100Helper.extract(received);

		assertEquals("MPD1.01", back.identifier);
		assertEquals("BANK1", back.startBank.identifier);
		assertEquals("fab1", back.userDataSets[0].value);
		brPOSData__100 backPos = back.mainProcessOperations[0];
		assertEquals("M1.100", backPos.operationNumber);
		assertEquals("PD1.01", backPos.processDefinition.identifier);
		assertEquals("M1.090", backPos.recycleSamplingOperationNumber);
		assertEquals("M1.050", backPos.responsibleOperationNumbers[0]);
		assertEquals("FB1", backPos.flowBatchControl.name);
		assertEquals("DCS1.01", backPos.measDCSpecs[0].dcSpec.identifier);
		assertEquals(-1, backPos.defaultReworkLimit);
	}
}
