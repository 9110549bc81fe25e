/*
 * Wraps one position record (brPOSData__100) of a module's main process definition and pairs it
 * with its MPDModule and ProcessDefinition. Instance methods read and replace fields of that one
 * record in place, so edits made here (attaching or removing sub-routes, clearing a script, fixing
 * user data sets) show up in the object that getPOSData returns. The product-dependent lookups for
 * lag time, rework and process limits, delta DC specs and queue times all search in the same
 * order: entries keyed to the product, then to its product group, then to its technology, then the
 * default values. Static helpers build a new record, either blank or cloned, and rewrite the
 * operation numbers it refers to through a replacement map.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.util.StringPattern;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDefaultDeltaDCSpecData_struct;
import com.ibm.siview.sm.brDefaultTimeRestrictionData_struct;
import com.ibm.siview.sm.brDeltaDCDefinitionData_struct;
import com.ibm.siview.sm.brDeltaDCSpecDataByProductGroup_struct;
import com.ibm.siview.sm.brDeltaDCSpecDataByTechnology_struct;
import com.ibm.siview.sm.brDeltaDCSpecData_struct;
import com.ibm.siview.sm.brFlowBatchControlData_struct;
import com.ibm.siview.sm.brMeasDCSpecDataByProductGroup_struct;
import com.ibm.siview.sm.brMeasDCSpecDataByTechnology_struct;
import com.ibm.siview.sm.brMeasDCSpecData_struct;
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.brPilotWaferProcessControlData_struct;
import com.ibm.siview.sm.brProcessLagTimeDataByProductGroup_struct;
import com.ibm.siview.sm.brProcessLagTimeDataByTechnology_struct;
import com.ibm.siview.sm.brProcessLagTimeData_struct;
import com.ibm.siview.sm.brProcessLimitDataByProductGroup_struct;
import com.ibm.siview.sm.brProcessLimitDataByTechnology_struct;
import com.ibm.siview.sm.brProcessLimitData_struct;
import com.ibm.siview.sm.brReworkLimitDataByProductGroup_struct;
import com.ibm.siview.sm.brReworkLimitDataByTechnology_struct;
import com.ibm.siview.sm.brReworkLimitData_struct;
import com.ibm.siview.sm.brSubFlowData_struct;
import com.ibm.siview.sm.brTestSpecDataByProductGroup_struct;
import com.ibm.siview.sm.brTestSpecDataByTechnology_struct;
import com.ibm.siview.sm.brTestSpecData_struct;
import com.ibm.siview.sm.brTimeRestrictionDataByProductGroup_struct;
import com.ibm.siview.sm.brTimeRestrictionDataByTechnology_struct;
import com.ibm.siview.sm.brTimeRestrictionData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.Map;

public class MPDModProcessDefinition extends AbstractModProcessDefinition {
	private MPDModule mpdModule;
	/**
	 * The live record every accessor reads. Methods that change the branch, rework, script or
	 * user-data fields assign new values straight into it.
	 */
	private brPOSData__100 posData;
	/**
	 * Marker that getAssociaterName returns when no product, group or technology entry matches but
	 * default delta DC specs exist.
	 */
	public static final String DEFAULT = "<Default>";

	/**
	 * Used by fixUserDataSets both to fetch the user-defined attributes for this kind of object
	 * and as the display name in its log message.
	 */
	public static ClassType CLASS_TYPE = new ClassType("MainPdPOS", //$NON-NLS-1$
			"Main PD Pos", //$NON-NLS-1$
			"PC03_SUBNOTE", "PC03_SUBNOTE", //$NON-NLS-1$ //$NON-NLS-2$
			null, null);
	public static final String FIELD_MODULEPROCESSDEFINITIONID = "BR_FIELD_MODULEPROCESSDEFINITION_MODULEPROCESSDEFINITIONID";
	public static final String FIELD_VERSION = "BR_FIELD_MODULEPROCESSDEFINITION_VERSION";
	public static final String FIELD_DESCRIPTION = "BR_FIELD_MODULEPROCESSDEFINITION_DESCRIPTION";

	/**
	 * Stores the module and record references as given. The process definition goes to the
	 * superclass, and appendTo later reads it back through getProcessDefinition.
	 */
	public MPDModProcessDefinition(RouteBuildModel rbModel, MPDModule mpdModule, brPOSData__100 posData,
			ProcessDefinition processDefinition) {
		super(rbModel, processDefinition);
		this.mpdModule = mpdModule;
		this.posData = posData;
	}

	public MPDModule getMpdModule() {
		return mpdModule;
	}

	/**
	 * Looks the definition up by the plain operation number from getOperationNumber, not by the
	 * module-qualified number held in the record.
	 */
	public ModProcessDefinition getModProcessDefinition() throws SMException {
		return mpdModule.getModule().findModProcessDefinition(getOperationNumber());
	}

	/**
	 * The record holds the value that buildModOperNumber produced in createPOSData. This method
	 * passes it through extractOperNumber, while getModOperNumber returns it unchanged.
	 */
	public String getOperationNumber() {
		return RouteBuildModel.extractOperNumber(posData.operationNumber);
	}

	@Override
	public String getModOperNumber() {
		return posData.operationNumber;
	}

	@Override
	public void clearSubRoutes(int attachType) {
		// Puts an empty array in place of the list instead of null, so loops that read its length,
		// as in appendTo and mapOperNumbers, still work. An unknown attach type is silently
		// ignored here, while attachSubRoute and removeSubRoutes throw for it.
		switch (attachType) {
		case RouteBuildModel.ATTACH_TYPE_BRANCH:
			posData.subProcessDefinitions = new brSubFlowData_struct[0];
			break;
		case RouteBuildModel.ATTACH_TYPE_REWORK:
			posData.reworkProcessDefinitions = new brSubFlowData_struct[0];
			break;
		default:
		}
	}

	@Override
	public void attachSubRoute(int attachType, objectIdentifier_struct oiSubRoute, String modOperNumber) {
		// appendSubFlowTo returns the array to keep, and that result is stored back into the
		// field. Callers must not rely on an array they fetched earlier through getBranchFlowData
		// or getReworkFlowData.
		switch (attachType) {
		case RouteBuildModel.ATTACH_TYPE_BRANCH:
			posData.subProcessDefinitions = appendSubFlowTo(posData.subProcessDefinitions, oiSubRoute, modOperNumber);
			break;
		case RouteBuildModel.ATTACH_TYPE_REWORK:
			posData.reworkProcessDefinitions = appendSubFlowTo(posData.reworkProcessDefinitions, oiSubRoute,
					modOperNumber);
			break;
		default:
			// Only the branch and rework attach types are accepted; any other value throws an
			// unchecked exception.
			throw new RuntimeException("Invalid ATTACH_TYPE: " + attachType);
		}
	}

	@Override
	public void removeSubRoutes(int attachType, StringPattern pattern, ReportItemList reportItemList) {
		// The "Branch" or "Rework" label goes to removeSubFlowFrom together with the pattern and
		// report list. The returned array replaces the field.
		switch (attachType) {
		case RouteBuildModel.ATTACH_TYPE_BRANCH:
			posData.subProcessDefinitions = removeSubFlowFrom("Branch", // $NON-NLS-1$
					posData.subProcessDefinitions, pattern, reportItemList);
			break;
		case RouteBuildModel.ATTACH_TYPE_REWORK:
			posData.reworkProcessDefinitions = removeSubFlowFrom("Rework", // $NON-NLS-1$
					posData.reworkProcessDefinitions, pattern, reportItemList);
			break;
		default:
			throw new RuntimeException("Invalid ATTACH_TYPE: " + attachType);
		}
	}

	@Override
	public void appendTo(StringBuffer s) throws SMException {
		// Writes a multi-line dump: the toString line, then the photo layer, stage and script
		// identifiers, then every branch and rework join, then the wrapped process definition.
		// Every identifier struct it reads must be non-null. clearPOSData sets them to null-object
		// identifiers, and createPOSData sets stage from its argument.
		s.append(toString()).append('\n');
		s.append(new StringBuffer("  Photo Layer: ").append(posData.photoLayer.identifier).toString())
				.append('\n');
		s.append(new StringBuffer("        Stage: ").append(posData.stage.identifier).toString()).append('\n');
		s.append(new StringBuffer("   Pre1Script: ").append(posData.pre1Script.identifier).toString())
				.append('\n');
		s.append(new StringBuffer("   Pre2Script: ").append(posData.pre2Script.identifier).toString())
				.append('\n');
		s.append(new StringBuffer("   PostScript: ").append(posData.postScript.identifier).toString())
				.append('\n');
		brSubFlowData_struct[] subs = posData.subProcessDefinitions;
		for (int i = 0; i < subs.length; i++) {
			// Each join line shows the sub-flow's main process definition and its joining
			// operation number, for example "  Branch join: X @ 2000.100".
			s.append("  Branch join: ").append(subs[i].mainProcessDefinition.identifier).append(" @ ").append(subs[i].joiningOperationNumber).append('\n');
		}
		// An empty branch list still produces one placeholder line, so the dump always has at
		// least one branch line.
		if (subs.length == 0) {
			s.append("  Branch Join: <NONE>\n");
		}
		subs = posData.reworkProcessDefinitions;
		for (int i = 0; i < subs.length; i++) {
			s.append("  Rework join: ").append(subs[i].mainProcessDefinition.identifier).append(" @ ").append(subs[i].joiningOperationNumber).append('\n');
		}
		if (subs.length == 0) {
			s.append("  Rework Join: <NONE>\n");
		}
		// The wrapped process definition appends its own dump after the position-level lines.
		getProcessDefinition().appendTo(s);
	}

	public String getMainProcessDefinitionIdentifier() {
		return getMpdModule().getMainProcessDefinition().getIdentifier();
	}

	public String getModuleNumber() {
		return getMpdModule().getModuleNumber();
	}

	public Module getModule() {
		return getMpdModule().getModule();
	}

	public objectIdentifier_struct getPhotoLayerOI() {
		return this.posData.photoLayer;
	}

	public boolean getMandatoryOperationRequiredFlag() {
		return this.posData.mandatoryOperationRequiredFlag;
	}

	public objectIdentifier_struct getCarrierCategoryOI() {
		return this.posData.carrierCategory;
	}

	public objectIdentifier_struct getStageIDOI() {
		return this.posData.stage;
	}

	public boolean getautoBankInRequiredFlag() {
		return this.posData.autoBankInRequiredFlag;
	}

	/**
	 * Returns the record's array itself. fixUserDataSets may later replace it in the record.
	 */
	public userDataSet_struct[] getuserDataSets() {
		return this.posData.userDataSets;
	}

	public void fixUserDataSets() throws SMException {
		// When no user-defined attributes exist for CLASS_TYPE, the record is left untouched.
		// Otherwise ensureCurrent reconciles the current sets against the attributes.
		UserDefinedAttribute[] attrs = getRouteBuildModel().getUserDefinedAttributes(CLASS_TYPE);
		if (attrs != null && attrs.length > 0) {
			userDataSet_struct[] curUDS = getuserDataSets();
			userDataSet_struct[] newUDS = UserDefinedAttribute.ensureCurrent(curUDS, attrs);
			// Identity comparison: the record is written and the change logged only when
			// ensureCurrent handed back a different array object than the one passed in.
			if (newUDS != curUDS) {
				logger.debug(
						new StringBuffer("Fixing UserDataSets: ").append(CLASS_TYPE.displayName).append(" id=")
								.append(getIdentifier()).toString());
				this.posData.userDataSets = newUDS;
			}
		}
	}

	/**
	 * Builds strings such as "[PD] (2000.100) MyPD" from the module-qualified operation number and
	 * the identifier.
	 */
	public String displayString() {
		return new StringBuffer("[PD] (").append(getModOperNumber()).append(") ").append(getIdentifier())
				.toString();
	}

	/**
	 * Returns the live array from the record. attachSubRoute, removeSubRoutes and clearSubRoutes
	 * assign a new array to the field, so a reference taken earlier does not see those changes.
	 */
	public brSubFlowData_struct[] getBranchFlowData() {
		return this.posData.subProcessDefinitions;
	}

	public brSubFlowData_struct[] getReworkFlowData() {
		return this.posData.reworkProcessDefinitions;
	}

	/**
	 * Returns the record itself, so any change made through it also changes what this object
	 * reports.
	 */
	public brPOSData__100 getPOSData() {
		return this.posData;
	}

	public String getAsJoiningOperationNumber() {
		return getModOperNumber();
	}

	public String getPre1ScriptIdentifier() {
		return this.posData.pre1Script.identifier;
	}

	public String getPre2ScriptIdentifier() {
		return this.posData.pre2Script.identifier;
	}

	public String getPostScriptIdentifier() {
		return this.posData.postScript.identifier;
	}

	/**
	 * When pre1Script is set and its identifier matches the pattern, adds a TYPE_GOOD report item
	 * naming it and resets the field. The other script fields are not examined.
	 */
	public void removeScripts(StringPattern sp, ReportItemList reportItemList) {
		if (!RouteBuildModel.isNull(posData.pre1Script) && sp.matches(posData.pre1Script.identifier)) {
			reportItemList.addReportItem(this, ReportItem.TYPE_GOOD,
					new StringBuffer("Pre1-Script: ").append(posData.pre1Script.identifier).toString());
			// Assigns the shared NULL_OBJ_IDENTIFIER_STRUCT instance, whereas clearPOSData creates
			// a new one for each field through getNullObjectIdentifier_struct.
			posData.pre1Script = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
		}
	}

	/**
	 * The first match in the first tier that has one wins. For example, a product with no product
	 * entry whose group has an entry with duration 30 gets 30, even if its technology is also
	 * listed. With no match at all it returns defaultProcessLagTime, which clearPOSData sets to 0.
	 * The technology tier calls getProductGroup().getTechnologyOI() only when the first two tiers
	 * miss.
	 */
	public int getLagTime(Product product) throws SMException {
		for (int i = 0; i < posData.processLagTimes.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.processLagTimes[i].product)) {
				return posData.processLagTimes[i].duration;
			}
		}

		for (int i = 0; i < posData.processLagTimesByProductGroup.length; i++) {
			if (RouteBuildModel.equals(product.getProductGroupOI(),
					posData.processLagTimesByProductGroup[i].productGroup)) {
				return posData.processLagTimesByProductGroup[i].duration;
			}
		}

		for (int i = 0; i < posData.processLagTimesByTechnology.length; i++) {
			if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
					posData.processLagTimesByTechnology[i].technology)) {
				return posData.processLagTimesByTechnology[i].duration;
			}
		}

		return posData.defaultProcessLagTime;
	}

	/**
	 * Same tiered search over the rework limits. The fallback defaultReworkLimit is -1 after
	 * clearPOSData, unlike the lag-time default of 0.
	 */
	public int getRwkTime(Product product) throws SMException {
		for (int i = 0; i < posData.reworkLimits.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.reworkLimits[i].product)) {
				return posData.reworkLimits[i].limit;
			}
		}

		for (int i = 0; i < posData.reworkLimitsByProductGroup.length; i++) {
			if (RouteBuildModel.equals(product.getProductGroupOI(), posData.reworkLimitsByProductGroup[i].productGroup)) {
				return posData.reworkLimitsByProductGroup[i].limit;
			}
		}

		for (int i = 0; i < posData.reworkLimitsByTechnology.length; i++) {
			if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
					posData.reworkLimitsByTechnology[i].technology)) {
				return posData.reworkLimitsByTechnology[i].limit;
			}
		}

		return posData.defaultReworkLimit;
	}

	/**
	 * Same tiered search over the process limits. The fallback defaultProcessLimit is also -1
	 * after clearPOSData.
	 */
	public int getPrcTime(Product product) throws SMException {
		for (int i = 0; i < posData.processLimits.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.processLimits[i].product)) {
				return posData.processLimits[i].limit;
			}
		}

		for (int i = 0; i < posData.processLimitsByProductGroup.length; i++) {
			if (RouteBuildModel.equals(product.getProductGroupOI(),
					posData.processLimitsByProductGroup[i].productGroup)) {
				return posData.processLimitsByProductGroup[i].limit;
			}
		}

		for (int i = 0; i < posData.processLimitsByTechnology.length; i++) {
			if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
					posData.processLimitsByTechnology[i].technology)) {
				return posData.processLimitsByTechnology[i].limit;
			}
		}

		return posData.defaultProcessLimit;
	}

	/**
	 * Not filtered by product. Each entry becomes one row of [pre-measurement operation number,
	 * pre DC definition identifier, current DC definition identifier]. With no entries the result
	 * is an empty outer array.
	 */
	public String[][] getDeltaDCDefinitions() throws SMException {
		int n = posData.deltaDCDefinitions.length;

		String[][] ss = new String[n][];
		for (int i = 0; i < n; i++) {
			ss[i] = new String[] { posData.deltaDCDefinitions[i].preMeasurementOperationNumber,
					posData.deltaDCDefinitions[i].preDCDefinition.identifier,
					posData.deltaDCDefinitions[i].currentDCDefinition.identifier };
		}

		return ss;
	}

	/**
	 * Returns the identifier of the key that matched: the product's, the group's or the
	 * technology's identifier from the matching entry, not the spec's. When no tier matches, it
	 * returns DEFAULT if default specs exist and null otherwise.
	 */
	public String getAssociaterName(Product product) throws SMException {
		String associator = null;
		for (int i = 0; i < posData.deltaDCSpecs.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.deltaDCSpecs[i].product)) {
				associator = posData.deltaDCSpecs[i].product.identifier;
				break;
			}
		}

		if (null == associator) {
			for (int i = 0; i < posData.deltaDCSpecsByProductGroup.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroupOI(),
						posData.deltaDCSpecsByProductGroup[i].productGroup)) {
					associator = posData.deltaDCSpecsByProductGroup[i].productGroup.identifier;
					break;
				}
			}
		}

		if (null == associator) {
			for (int i = 0; i < posData.deltaDCSpecsByTechnology.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
						posData.deltaDCSpecsByTechnology[i].technology)) {
					associator = posData.deltaDCSpecsByTechnology[i].technology.identifier;
					break;
				}
			}
		}

		if (null == associator && posData.defaultDeltaDCSpecs.length > 0) {
			associator = DEFAULT;
		}

		return null != associator ? associator : null;
	}

	/**
	 * Returns "duration / target" for the first specific match, for example "120 / B". Otherwise
	 * it joins every default entry with " , ", as in "60 / A , 90 / B", and returns an empty
	 * string when there are no defaults. A match is detected by a non-null target operation
	 * number, so a matching entry whose target is null counts as a miss and the search goes on to
	 * the next tier.
	 */
	public String getQueueTimeAndOperation(Product product) throws SMException {
		String oper = null;
		int dur = 0;

		for (int i = 0; i < posData.timeRestrictions.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.timeRestrictions[i].product)) {
				oper = posData.timeRestrictions[i].targetOperationNumber;
				dur = posData.timeRestrictions[i].duration;
				break;
			}
		}

		if (null == oper) {
			for (int i = 0; i < posData.timeRestrictionsByProductGroup.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroupOI(),
						posData.timeRestrictionsByProductGroup[i].productGroup)) {
					oper = posData.timeRestrictionsByProductGroup[i].targetOperationNumber;
					dur = posData.timeRestrictionsByProductGroup[i].duration;
					break;
				}
			}
		}

		if (null == oper) {
			for (int i = 0; i < posData.timeRestrictionsByTechnology.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
						posData.timeRestrictionsByTechnology[i].technology)) {
					oper = posData.timeRestrictionsByTechnology[i].targetOperationNumber;
					dur = posData.timeRestrictionsByTechnology[i].duration;
					break;
				}
			}
		}

		if (null != oper) {
			// The duration is an int, so it is appended as plain decimal digits before the
			// separator.
			return new StringBuffer().append(dur).append(" / ").append(oper).toString();
		}

		StringBuffer s = new StringBuffer();
		for (int i = 0; i < posData.defaultTimeRestrictions.length; i++) {
			if (i > 0) {
				s.append(" , ");
			}
			s.append(posData.defaultTimeRestrictions[i].duration).append(" / ")
					.append(posData.defaultTimeRestrictions[i].targetOperationNumber);
		}

		return s.toString();
	}

	/**
	 * Array form of getQueueTimeAndOperation. It returns one row {duration, target} for the first
	 * specific match, otherwise one row per default entry, and an empty array when there are no
	 * defaults. The same null-target caveat applies.
	 */
	public String[][] getQueueTimeAndOperationArray(Product product) throws SMException {
		String oper = null;
		int dur = 0;

		for (int i = 0; i < posData.timeRestrictions.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.timeRestrictions[i].product)) {
				oper = posData.timeRestrictions[i].targetOperationNumber;
				dur = posData.timeRestrictions[i].duration;
				break;
			}
		}

		if (null == oper) {
			for (int i = 0; i < posData.timeRestrictionsByProductGroup.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroupOI(),
						posData.timeRestrictionsByProductGroup[i].productGroup)) {
					oper = posData.timeRestrictionsByProductGroup[i].targetOperationNumber;
					dur = posData.timeRestrictionsByProductGroup[i].duration;
					break;
				}
			}
		}

		if (null == oper) {
			for (int i = 0; i < posData.timeRestrictionsByTechnology.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
						posData.timeRestrictionsByTechnology[i].technology)) {
					oper = posData.timeRestrictionsByTechnology[i].targetOperationNumber;
					dur = posData.timeRestrictionsByTechnology[i].duration;
					break;
				}
			}
		}

		if (null != oper) {
			return new String[][] { { Integer.toString(dur), oper } };
		}

		int n = posData.defaultTimeRestrictions.length;
		String[][] qTimes = new String[n][];
		for (int i = 0; i < n; i++) {
			qTimes[i] = new String[] { Integer.toString(posData.defaultTimeRestrictions[i].duration),
					posData.defaultTimeRestrictions[i].targetOperationNumber };
		}

		return qTimes;
	}

	/**
	 * Unlike the two methods above, this does not stop at the first match. It adds every matching
	 * product entry directly with list.add, then hands each matching group entry, each matching
	 * technology entry and every default entry to addByContext, which decides how that entry joins
	 * the list. The result is never null but may be empty.
	 */
	public ArrayList getQueueTimeInfoList(Product product) throws SMException {
		QueueTimeDefinition qData = null;
		ArrayList list = new ArrayList();

		for (int i = 0; i < posData.timeRestrictions.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.timeRestrictions[i].product)) {
				qData = new QueueTimeDefinition(posData.timeRestrictions[i]);
				list.add(qData);
			}
		}

		for (int i = 0; i < posData.timeRestrictionsByProductGroup.length; i++) {
			if (RouteBuildModel.equals(product.getProductGroupOI(),
					posData.timeRestrictionsByProductGroup[i].productGroup)) {
				qData = new QueueTimeDefinition(posData.timeRestrictionsByProductGroup[i]);
				qData.addByContext(list);
			}
		}

		for (int i = 0; i < posData.timeRestrictionsByTechnology.length; i++) {
			if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
					posData.timeRestrictionsByTechnology[i].technology)) {
				qData = new QueueTimeDefinition(posData.timeRestrictionsByTechnology[i]);
				qData.addByContext(list);
			}
		}

		for (int i = 0; i < posData.defaultTimeRestrictions.length; i++) {
			qData = new QueueTimeDefinition(posData.defaultTimeRestrictions[i]);
			qData.addByContext(list);
		}

		return list;
	}

	/**
	 * Returns at most one row from the first tier with a match. Failing that, it returns one row
	 * per default spec, so every default is listed, while getDeltaDCSpecification uses only the
	 * first. Each row is a one-element array holding the spec identifier.
	 */
	public String[][] getDeltaDCSpecArray(Product product) throws SMException {
		int n = posData.deltaDCSpecs.length;
		String[][] ss = new String[0][];
		for (int i = 0; i < posData.deltaDCSpecs.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.deltaDCSpecs[i].product)) {
				ss = new String[1][];
				ss[0] = new String[] { posData.deltaDCSpecs[i].deltaDCSpec.identifier };
				break;
			}
		}

		// An empty result array doubles as the "not found yet" flag between tiers, so each tier
		// starts again from an empty array.
		if (ss.length == 0) {
			n = posData.deltaDCSpecsByProductGroup.length;
			ss = new String[0][];
			for (int i = 0; i < posData.deltaDCSpecsByProductGroup.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroupOI(),
						posData.deltaDCSpecsByProductGroup[i].productGroup)) {
					ss = new String[1][];
					ss[0] = new String[] { posData.deltaDCSpecsByProductGroup[i].deltaDCSpec.identifier };
					break;
				}
			}
		}

		if (ss.length == 0) {
			n = posData.deltaDCSpecsByTechnology.length;
			ss = new String[0][];
			for (int i = 0; i < posData.deltaDCSpecsByTechnology.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
						posData.deltaDCSpecsByTechnology[i].technology)) {
					ss = new String[1][];
					ss[0] = new String[] { posData.deltaDCSpecsByTechnology[i].deltaDCSpec.identifier };
					break;
				}
			}
		}

		if (ss.length == 0) {
			// Reached only when no specific tier matched. With no defaults the result is a
			// zero-length array rather than null.
			n = posData.defaultDeltaDCSpecs.length;
			ss = new String[n][];
			for (int i = 0; i < posData.defaultDeltaDCSpecs.length; i++) {
				ss[i] = new String[] { posData.defaultDeltaDCSpecs[i].deltaDCSpec.identifier };
			}

			return ss;
		}

		return ss;
	}

	/**
	 * Same tiers and fallbacks as getDeltaDCSpecArray, but returns DC definition identifiers. Both
	 * walk the same tables in the same order, so for a given product the rows of the two methods
	 * line up by index.
	 */
	public String[][] getDeltaDCDefArray(Product product) throws SMException {
		int n = posData.deltaDCSpecs.length;
		String[][] ss = new String[0][];
		for (int i = 0; i < posData.deltaDCSpecs.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.deltaDCSpecs[i].product)) {
				ss = new String[1][];
				ss[0] = new String[] { posData.deltaDCSpecs[i].deltaDCDefinition.identifier };
				break;
			}
		}

		if (ss.length == 0) {
			n = posData.deltaDCSpecsByProductGroup.length;
			ss = new String[0][];
			for (int i = 0; i < posData.deltaDCSpecsByProductGroup.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroupOI(),
						posData.deltaDCSpecsByProductGroup[i].productGroup)) {
					ss = new String[1][];
					ss[0] = new String[] { posData.deltaDCSpecsByProductGroup[i].deltaDCDefinition.identifier };
					break;
				}
			}
		}

		if (ss.length == 0) {
			n = posData.deltaDCSpecsByTechnology.length;
			ss = new String[0][];
			for (int i = 0; i < posData.deltaDCSpecsByTechnology.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
						posData.deltaDCSpecsByTechnology[i].technology)) {
					ss = new String[1][];
					ss[0] = new String[] { posData.deltaDCSpecsByTechnology[i].deltaDCDefinition.identifier };
					break;
				}
			}
		}

		if (ss.length == 0) {
			n = posData.defaultDeltaDCSpecs.length;
			ss = new String[n][];
			for (int i = 0; i < posData.defaultDeltaDCSpecs.length; i++) {
				ss[i] = new String[] { posData.defaultDeltaDCSpecs[i].deltaDCDefinition.identifier };
			}

			return ss;
		}

		return ss;
	}

	/**
	 * Joins the responsible operation numbers with ", ", so {"A","B"} gives "A, B". With no
	 * numbers the result is an empty string.
	 */
	public String getResponsibleOperation() {
		StringBuffer s = new StringBuffer();
		String[] s1 = posData.responsibleOperationNumbers;
		for (int i = 0; i < s1.length; i++) {
			if (i > 0) {
				s.append(", ");
			}
			s.append(s1[i]);
		}

		return s.toString();
	}

	/**
	 * Returns the record's processOperationNumber field directly. clearPOSData sets it to an empty
	 * string.
	 */
	public String getSPEC_SPC_Operation() {
		return posData.processOperationNumber;
	}

	/**
	 * Same tiers as the array methods, but the default fallback uses only the first default entry.
	 * It returns null when nothing matches and there are no defaults. Each call wraps the found
	 * identifier in a new DeltaDCSpecification.
	 */
	public DeltaDCSpecification getDeltaDCSpecification(Product product) throws SMException {
		objectIdentifier_struct ois = null;
		for (int i = 0; i < posData.deltaDCSpecs.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.deltaDCSpecs[i].product)) {
				ois = posData.deltaDCSpecs[i].deltaDCSpec;
				break;
			}
		}

		if (null == ois) {
			for (int i = 0; i < posData.deltaDCSpecsByProductGroup.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroupOI(),
						posData.deltaDCSpecsByProductGroup[i].productGroup)) {
					ois = posData.deltaDCSpecsByProductGroup[i].deltaDCSpec;
					break;
				}
			}
		}

		if (null == ois) {
			for (int i = 0; i < posData.deltaDCSpecsByTechnology.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
						posData.deltaDCSpecsByTechnology[i].technology)) {
					ois = posData.deltaDCSpecsByTechnology[i].deltaDCSpec;
					break;
				}
			}
		}

		if (null == ois && posData.defaultDeltaDCSpecs.length > 0) {
			ois = posData.defaultDeltaDCSpecs[0].deltaDCSpec;
		}

		return null != ois ? new DeltaDCSpecification(getRouteBuildModel(), ois) : null;
	}

	/**
	 * Mirrors getDeltaDCSpecification but picks the deltaDCDefinition identifier from the same
	 * matching entry.
	 */
	public DeltaDCDefinition getDeltaDCDefinition(Product product) throws SMException {
		objectIdentifier_struct ois = null;
		for (int i = 0; i < posData.deltaDCSpecs.length; i++) {
			if (RouteBuildModel.equals(product.getObjIdentifier(), posData.deltaDCSpecs[i].product)) {
				ois = posData.deltaDCSpecs[i].deltaDCDefinition;
				break;
			}
		}

		if (null == ois) {
			for (int i = 0; i < posData.deltaDCSpecsByProductGroup.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroupOI(),
						posData.deltaDCSpecsByProductGroup[i].productGroup)) {
					ois = posData.deltaDCSpecsByProductGroup[i].deltaDCDefinition;
					break;
				}
			}
		}

		if (null == ois) {
			for (int i = 0; i < posData.deltaDCSpecsByTechnology.length; i++) {
				if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(),
						posData.deltaDCSpecsByTechnology[i].technology)) {
					ois = posData.deltaDCSpecsByTechnology[i].deltaDCDefinition;
					break;
				}
			}
		}

		if (null == ois && posData.defaultDeltaDCSpecs.length > 0) {
			ois = posData.defaultDeltaDCSpecs[0].deltaDCDefinition;
		}

		return null != ois ? new DeltaDCDefinition(getRouteBuildModel(), ois) : null;
	}

	/**
	 * Resets the record to a blank state: empty strings, false flags, null-object identifiers and
	 * zero-length arrays. This lets the lookup loops above read lengths and identifiers without
	 * null checks. moduleNumber, moduleProcessDefinition, operationNumber, processDefinition and
	 * stage are left alone, because createPOSData sets them right after.
	 */
	public static void clearPOSData(brPOSData__100 posData) {
		posData.processOperationNumber = "";
		posData.sameTimeReleaseInChangeNoticeFlag = false;
		posData.moduleProcessDefinitionInChangeNotice = RouteBuildModel.getNullObjectIdentifier_struct();
		posData.photoLayer = RouteBuildModel.getNullObjectIdentifier_struct();
		posData.carrierCategory = RouteBuildModel.getNullObjectIdentifier_struct();
		posData.responsibleOperationNumbers = new String[0];
		posData.mandatoryOperationRequiredFlag = false;
		posData.autoBankInRequiredFlag = false;
		posData.endOfMonitorRelationFlag = false;
		posData.monitorGroupReleaseFlag = false;

		// The nested control structs are created fresh, and only their name is set here.
		posData.flowBatchControl = new brFlowBatchControlData_struct();
		posData.flowBatchControl.name = "";

		posData.pilotWaferProcessControl = new brPilotWaferProcessControlData_struct();
		posData.pilotWaferProcessControl.name = "";

		posData.defaultMeasDCSpec = RouteBuildModel.getNullObjectIdentifier_struct();
		posData.measDCSpecsByTechnology = new brMeasDCSpecDataByTechnology_struct[0];
		posData.measDCSpecsByProductGroup = new brMeasDCSpecDataByProductGroup_struct[0];
		posData.measDCSpecs = new brMeasDCSpecData_struct[0];

		posData.defaultTestSpec = RouteBuildModel.getNullObjectIdentifier_struct();
		posData.testSpecsByTechnology = new brTestSpecDataByTechnology_struct[0];
		posData.testSpecsByProductGroup = new brTestSpecDataByProductGroup_struct[0];
		posData.testSpecs = new brTestSpecData_struct[0];

		posData.deltaDCDefinitions = new brDeltaDCDefinitionData_struct[0];
		posData.defaultDeltaDCSpecs = new brDefaultDeltaDCSpecData_struct[0];
		posData.deltaDCSpecsByTechnology = new brDeltaDCSpecDataByTechnology_struct[0];
		posData.deltaDCSpecsByProductGroup = new brDeltaDCSpecDataByProductGroup_struct[0];
		posData.deltaDCSpecs = new brDeltaDCSpecData_struct[0];

		posData.subProcessDefinitions = new brSubFlowData_struct[0];
		posData.reworkProcessDefinitions = new brSubFlowData_struct[0];

		// The limit defaults are -1, while defaultProcessLagTime below is 0. These are the values
		// getRwkTime, getPrcTime and getLagTime return when no entry matches.
		posData.defaultReworkLimit = -1;
		posData.reworkLimitsByTechnology = new brReworkLimitDataByTechnology_struct[0];
		posData.reworkLimitsByProductGroup = new brReworkLimitDataByProductGroup_struct[0];
		posData.reworkLimits = new brReworkLimitData_struct[0];

		posData.defaultProcessLimit = -1;
		posData.processLimitsByTechnology = new brProcessLimitDataByTechnology_struct[0];
		posData.processLimitsByProductGroup = new brProcessLimitDataByProductGroup_struct[0];
		posData.processLimits = new brProcessLimitData_struct[0];

		posData.postScript = RouteBuildModel.getNullObjectIdentifier_struct();
		posData.pre1Script = RouteBuildModel.getNullObjectIdentifier_struct();
		posData.pre2Script = RouteBuildModel.getNullObjectIdentifier_struct();

		posData.defaultTimeRestrictions = new brDefaultTimeRestrictionData_struct[0];
		posData.timeRestrictionsByTechnology = new brTimeRestrictionDataByTechnology_struct[0];
		posData.timeRestrictionsByProductGroup = new brTimeRestrictionDataByProductGroup_struct[0];
		posData.timeRestrictions = new brTimeRestrictionData_struct[0];

		posData.defaultProcessLagTime = 0;
		posData.processLagTimesByTechnology = new brProcessLagTimeDataByTechnology_struct[0];
		posData.processLagTimesByProductGroup = new brProcessLagTimeDataByProductGroup_struct[0];
		posData.processLagTimes = new brProcessLagTimeData_struct[0];

		posData.userDataSets = new userDataSet_struct[0];
		posData.postScripts = new objectIdentifier_struct[0];
		posData.pre1Scripts = new objectIdentifier_struct[0];
		posData.pre2Scripts = new objectIdentifier_struct[0];
		posData.recycleSamplingOperationNumber = "";
	}

	/**
	 * Starts from a blank record when copyFrom is null, otherwise from a clone of copyFrom. It
	 * then overwrites the position's identity fields. module and pd must be non-null because
	 * getObjIdentifier is called on both. The stored operation number is built from moduleNumber
	 * and operNumber, and getModOperNumber returns that value.
	 */
	public static brPOSData__100 createPOSData(String moduleNumber, Module module, String operNumber,
			ProcessDefinition pd, objectIdentifier_struct stage, brPOSData__100 copyFrom) {
		brPOSData__100 posData = null;
		if (copyFrom == null) {
			posData = new brPOSData__100();
			clearPOSData(posData);
		} else {
			// The cast is needed because clone returns Object.
			posData = (brPOSData__100) copyFrom.clone();
		}
		posData.moduleNumber = moduleNumber;
		posData.moduleProcessDefinition = module.getObjIdentifier();
		posData.operationNumber = RouteBuildModel.buildModOperNumber(moduleNumber, operNumber);
		posData.processDefinition = pd.getObjIdentifier();
		posData.stage = stage;
		return posData;
	}

	/**
	 * Rewrites, in place, every operation number the record points at: the process operation
	 * number, the responsible operations, the branch and rework joining numbers, and the
	 * queue-time targets in all four tables. For example, the map {"100"->"200"} turns responsible
	 * numbers {"100","300"} into {"200","300"}. The position's own operationNumber is not changed
	 * here.
	 */
	public static void mapOperNumbers(brPOSData__100 posData, Map operReplaceMap) {
		posData.processOperationNumber = replaceOper(posData.processOperationNumber, operReplaceMap);
		for (int i = 0; i < posData.responsibleOperationNumbers.length; i++) {
			posData.responsibleOperationNumbers[i] = replaceOper(posData.responsibleOperationNumbers[i], operReplaceMap);
		}
		for (int i = 0; i < posData.subProcessDefinitions.length; i++) {
			posData.subProcessDefinitions[i].joiningOperationNumber = replaceOper(
					posData.subProcessDefinitions[i].joiningOperationNumber, operReplaceMap);
		}
		for (int i = 0; i < posData.reworkProcessDefinitions.length; i++) {
			posData.reworkProcessDefinitions[i].joiningOperationNumber = replaceOper(
					posData.reworkProcessDefinitions[i].joiningOperationNumber, operReplaceMap);
		}
		// Q-Time target operations
		for (int i = 0; i < posData.defaultTimeRestrictions.length; i++) {
			posData.defaultTimeRestrictions[i].targetOperationNumber = replaceOper(
					posData.defaultTimeRestrictions[i].targetOperationNumber, operReplaceMap);
		}
		for (int i = 0; i < posData.timeRestrictions.length; i++) {
			posData.timeRestrictions[i].targetOperationNumber = replaceOper(
					posData.timeRestrictions[i].targetOperationNumber, operReplaceMap);
		}
		for (int i = 0; i < posData.timeRestrictionsByProductGroup.length; i++) {
			posData.timeRestrictionsByProductGroup[i].targetOperationNumber = replaceOper(
					posData.timeRestrictionsByProductGroup[i].targetOperationNumber, operReplaceMap);
		}
		for (int i = 0; i < posData.timeRestrictionsByTechnology.length; i++) {
			posData.timeRestrictionsByTechnology[i].targetOperationNumber = replaceOper(
					posData.timeRestrictionsByTechnology[i].targetOperationNumber, operReplaceMap);
		}
	}

	/**
	 * Returns operNum unchanged when StringUtilities.isEmpty reports it empty (no map lookup is
	 * made), when it is not a key in the map, or when its key maps to null. The map values must be
	 * Strings because of the cast.
	 */
	private static String replaceOper(String operNum, Map operReplaceMap) {
		String o = null;
		if (!StringUtilities.isEmpty(operNum)) {
			o = (String) operReplaceMap.get(operNum);
		}
		return (o != null) ? o : operNum;
	}
}
