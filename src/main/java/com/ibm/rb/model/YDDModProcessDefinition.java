/*
 * Wraps one module process operation record (the data struct) and ties it to its MPD module, an
 * optional Module, and a process definition held by the superclass. Getters read that record
 * directly. Per-product lookups (lag time, queue time, measurement and delta DC specs) try the
 * product first, then its product group, then its technology, and finally a default. Setters and
 * the sub-route and script methods edit the same record in place, and two lazily built caches (the
 * default DC spec and the DC spec association array) are derived from it. For checkout and
 * checkin, preparePosData builds the module and POS records, mapOperations rewrites their
 * operation numbers from a shared map, and appendPOSData hands them out, in that order.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.util.StringPattern;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brMeasDCSpecDataByProductGroup_struct;
import com.ibm.siview.sm.brMeasDCSpecDataByTechnology_struct;
import com.ibm.siview.sm.brMeasDCSpecData_struct;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;
import com.ibm.siview.sm.brModuleProcessOperationData__100;
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.brSubFlowData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A ModuleProcessOperation in a MPDModule
 */
public class YDDModProcessDefinition extends AbstractModProcessDefinition {
	
	/**
	 * DC specification 
	 */
	private DCSpecification defaultDCSpec = null;
	/**
	 * Lazily built view of the three measDCSpecs arrays in data. setMeasDCSpecAssociations resets
	 * it to null so the next read rebuilds it from the new arrays.
	 */
	private DCSpecificationAssociation[] measDCSpecAssociations = null;
	
	/**
	 * for POS creation
	 */
	private ArrayList posDataList = null; // sequence of posData as in the MPD
	/**
	 * Must not be null: the constructor reads its stage and module number, and preparePosData
	 * reads its main process definition and POS records.
	 */
	private MPDModule mpdModule;
	/**
	 * Copied from mpdModule at construction. setModuleNumber changes only this copy, which
	 * preparePosData then writes into the module and POS records.
	 */
	private String moduleNumber;		
	
	/**
	 * Identifier of the MPD module's stage, or an empty string when it has none. getStageOIS
	 * resolves it only when POS data is prepared.
	 */
	private String stageId;
	/**
	 * Module record built or reused by preparePosData and handed out by appendPOSData. It stays
	 * null until preparePosData runs.
	 */
	private brModuleProcessDefinitionData_struct modData = null;
    
    /**
	 * The Module associated with this ModProcessDefinition,
	 * this may be null if when the ModProcessDefinition was loaded from an existing MPDModule
	 * (so depending on the context, it is nullable)
     */
    private Module module;
    
    /**
     * The brModuleProcessOperationData 
     */
    private brModuleProcessOperationData__100 data;
    
    
    /**
     * mpdModule must not be null because its stage and module number are read here. module may be
     * null when this operation comes from an existing MPD module.
     */
    public YDDModProcessDefinition(
    	RouteBuildModel rbModel, MPDModule mpdModule,
    	Module module, brModuleProcessOperationData__100 data, ProcessDefinition processDefinition) {
        super(rbModel, processDefinition);
        this.module = module;
        this.data = data;
        Stage s = mpdModule.getStage();
        stageId = s != null ? s.getIdentifier() : ""; // no default stage
		// for now, copy from mpdModule: 
        this.mpdModule = mpdModule;
        this.moduleNumber = mpdModule.getModuleNumber();
    }
    
	public String getOperationNumber() {
		return data.operationNumber;
	}  
	
	public void setOperationNumber(String operNum) {
		data.operationNumber = operNum;
	}     
	
    public Module getModule() {
        return module;
    }
    
    // attach type 1 = branch, 2 = rework
    public void clearSubRoutes(int attachType) {
    	// The chosen array is replaced by an empty one rather than null, so later loops and
    	// appends over it still work. Any other attachType leaves both arrays unchanged.
    	switch (attachType) {
    	case RouteBuildModel.ATTACH_TYPE_BRANCH:
	   		data.subProcessDefinitions = new brSubFlowData_struct[0];
	   		break;
    	case RouteBuildModel.ATTACH_TYPE_REWORK:
    		data.reworkProcessDefinitions = new brSubFlowData_struct[0];
    		break;
    	}
    }
    
    public void attachSubRoute(int attachType, objectIdentifier_struct oiSubRoute, String joinOperNumber) throws RBException {
    	switch (attachType) {
    	case RouteBuildModel.ATTACH_TYPE_BRANCH:
    		// appendSubFlowTo returns a new array, so the result must be assigned back into data
    		// for the attachment to take effect.
    		data.subProcessDefinitions = appendSubFlowTo(data.subProcessDefinitions, oiSubRoute, joinOperNumber);
    		break;
    	case RouteBuildModel.ATTACH_TYPE_REWORK:
    		data.reworkProcessDefinitions = appendSubFlowTo(data.reworkProcessDefinitions, oiSubRoute, joinOperNumber);
    		break;
    	default:
    		throw new RBException("Invalid ATTACH_TYPE: " + attachType);
    	}
    }
    
    public String getProcessDefinitionID() {
        return data.processDefinitionId;
    }
    
    /**
     * Returns the live array from data, so changes made through it also change this record.
     */
    public brSubFlowData_struct[] getBranchFlowData() {
    	return data.subProcessDefinitions;
    }
    
    public brSubFlowData_struct[] getReworkFlowData() {
        return data.reworkProcessDefinitions;
    }
    
    public String displayString() {
        return "[PD] (" + getOperationNumber() + ") " + getID();
    }
    
    public String getAsJoiningOperationNumber()  {
    	return getOperationNumber();
    }
    
    /**
     * pre1Script must not be null. After removeScripts clears it, this returns the identifier of
     * the model's null identifier struct.
     */
    public String getPre1ScriptIdentifier() {
    	return data.pre1Script.identifier;
    }

    
    public String getPre2ScriptIdentifier() {
    	return data.pre2Script.identifier;
    }
    
    public String getPostScriptIdentifier() {
    	return data.postScript.identifier;
    }
    
    public int getLagTime(Product product) throws SMException {
        
        // The first match wins at each level. For example, with no product entry and a product
        // group entry of 30, the result is 30 and technology entries are never checked.
        for (int i = 0; i < data.processLagTimes.length; i++) {
        	if (RouteBuildModel.equals(product.getObjIdentifier(), data.processLagTimes[i].product)) {
        		return data.processLagTimes[i].duration;
        	}
        }
        
        for (int i = 0; i < data.processLagTimesByProductGroup.length; i++) {
        	if (RouteBuildModel.equals(product.getProductGroupOI(), data.processLagTimesByProductGroup[i].productGroup)) {
        		return data.processLagTimesByProductGroup[i].duration;
        	}
        }
        
        for (int i = 0; i < data.processLagTimesByTechnology.length; i++) {
        	// Reaching the technology level dereferences product.getProductGroup(), so the product
        	// must have a product group by this point.
        	if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.processLagTimesByTechnology[i].technology)) {
        		return data.processLagTimesByTechnology[i].duration;
        	}
        }
        
        // Used only when none of the three arrays has a matching entry, including when all three
        // are empty.
        return data.defaultProcessLagTime;
    }
    
    public int getRwkTime(Product product) throws SMException {
        
        
        return data.defaultReworkLimit;
    }
    
    public String getQueueTimeAndOperation(Product product) throws SMException {

        String oper = null;
        int dur = 0;
        
        // A null oper marks "not found yet", so each later level is searched only when the earlier
        // ones found nothing.
        for (int i = 0; i < data.timeRestrictions.length; i++) {
        	if (RouteBuildModel.equals(product.getObjIdentifier(), data.timeRestrictions[i].product)) {
        		oper = data.timeRestrictions[i].targetOperationNumber;
        		dur = data.timeRestrictions[i].duration;
        		break;
        	}
        }
        
        if (oper == null) {
	        for (int i = 0; i < data.timeRestrictionsByProductGroup.length; i++) {
	        	if (RouteBuildModel.equals(product.getProductGroupOI(), data.timeRestrictionsByProductGroup[i].productGroup)) {
	        		oper = data.timeRestrictionsByProductGroup[i].targetOperationNumber;
	        		dur = data.timeRestrictionsByProductGroup[i].duration;
	        		break;
	        	}
	        }
        }
        
        if (oper == null) {
	        for (int i = 0; i < data.timeRestrictionsByTechnology.length; i++) {
	        	if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.timeRestrictionsByTechnology[i].technology)) {
	        		oper = data.timeRestrictionsByTechnology[i].targetOperationNumber;
	        		dur = data.timeRestrictionsByTechnology[i].duration;
	        		break;
	        	}
	        }
        }
        
        // Example: a product group entry with duration 120 and target 20.300 gives "120 / 20.300".
        if (oper != null) {
        	return dur + " / " + oper;
        }
        else {
        	// With no match, all default restrictions are listed. For example, (60, A) and (90, B)
        	// give "60 / A , 90 / B", and an empty default list gives an empty string.
        	StringBuffer sb = new StringBuffer();
        	for (int i = 0; i < data.defaultTimeRestrictions.length; i++) {
        		if (i > 0) sb.append(" , ");
        		sb.append(data.defaultTimeRestrictions[i].duration).append(" / ").append(data.defaultTimeRestrictions[i].targetOperationNumber);
        	}
        	return sb.toString();
        }
    }

    
    
    public String[][] getQueueTimeAndOperationArray(Product product) throws SMException {

        // Uses the same product, product group, technology order as getQueueTimeAndOperation, but
        // returns rows of {duration, target operation} instead of one formatted string.
        String oper = null;
        int dur = 0;
        
        for (int i = 0; i < data.timeRestrictions.length; i++) {
        	if (RouteBuildModel.equals(product.getObjIdentifier(), data.timeRestrictions[i].product)) {
        		oper = data.timeRestrictions[i].targetOperationNumber;
        		dur = data.timeRestrictions[i].duration;
        		break;
        	}
        }
        
        if (oper == null) {
	        for (int i = 0; i < data.timeRestrictionsByProductGroup.length; i++) {
	        	if (RouteBuildModel.equals(product.getProductGroupOI(), data.timeRestrictionsByProductGroup[i].productGroup)) {
	        		oper = data.timeRestrictionsByProductGroup[i].targetOperationNumber;
	        		dur = data.timeRestrictionsByProductGroup[i].duration;
	        		break;
	        	}
	        }
        }
        
        if (oper == null) {
	        for (int i = 0; i < data.timeRestrictionsByTechnology.length; i++) {
	        	if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.timeRestrictionsByTechnology[i].technology)) {
	        		oper = data.timeRestrictionsByTechnology[i].targetOperationNumber;
	        		dur = data.timeRestrictionsByTechnology[i].duration;
	        		break;
	        	}
	        }
        }
        
        if (oper != null) {
        	// A match yields exactly one row, e.g. {"120", "20.300"}.
        	return new String[][] { {Integer.toString(dur), oper} };
        }
        else {
        	// Otherwise there is one row per default restriction, and no defaults gives a
        	// zero-length array.
        	int n = data.defaultTimeRestrictions.length;
        	String[][] ss = new String[n][];
        	for (int i = 0; i < n; i++) {
        		ss[i] = new String[] { 
        			Integer.toString(data.defaultTimeRestrictions[i].duration), 
        			data.defaultTimeRestrictions[i].targetOperationNumber };
        	}
        	return ss;
        }
    }

    
    public String getResponsibleOperation() {
        // Joins the numbers with ", ", so an empty array gives an empty string.
        StringBuffer sb = new StringBuffer();
        String[] s = data.responsibleOperationNumbers;
        for (int i = 0; i < s.length; i++) { 
            if (i > 0) sb.append(", ");
            sb.append(s[i]); 
        }
        return sb.toString();
    }
    
    public String getSPEC_SPC_Operation() {
        return data.processOperationNumber;
    }
    
    
    public boolean getMandatoryOperationRequiredFlag() { 
        return data.mandatoryOperationRequiredFlag;
    }

    
    public DCSpecificationAssociation[] getMeasDCSpecAssociations() throws SMException {
    	
    	// Built once and then cached. Entries whose dcSpec is the null identifier are left out,
    	// and the rest keep their stored order: product entries, then product group, then
    	// technology.
    	if (measDCSpecAssociations == null) {
    		
    		ArrayList all = new ArrayList();
    		for (int i = 0; i < data.measDCSpecs.length; i++) {
    			brMeasDCSpecData_struct d = data.measDCSpecs[i];
    			if (!RouteBuildModel.isNull(d.dcSpec)) {
    				// Each entry resolves its associater through the model and gets its own new
    				// DCSpecification wrapper.
    				all.add(new DCSpecificationAssociation( 
    					getRouteBuildModel().acquireProduct(d.product),
    					new DCSpecification(getRouteBuildModel(), d.dcSpec)));
    			}
    		}
    		for (int i = 0; i < data.measDCSpecsByProductGroup.length; i++) {
    			brMeasDCSpecDataByProductGroup_struct d = data.measDCSpecsByProductGroup[i];
    			if (!RouteBuildModel.isNull(d.dcSpec)) {
    				all.add(new DCSpecificationAssociation( 
    					getRouteBuildModel().acquireProductGroup(d.productGroup),
    					new DCSpecification(getRouteBuildModel(), d.dcSpec)));
    			}
    		}
    		for (int i = 0; i < data.measDCSpecsByTechnology.length; i++) {
    			brMeasDCSpecDataByTechnology_struct d = data.measDCSpecsByTechnology[i];
    			if (!RouteBuildModel.isNull(d.dcSpec)) {
    				all.add(new DCSpecificationAssociation( 
    					getRouteBuildModel().acquireTechnology(d.technology),
    					new DCSpecification(getRouteBuildModel(), d.dcSpec)));
    			}
    		}
    		measDCSpecAssociations = (DCSpecificationAssociation[]) all.toArray(new DCSpecificationAssociation[all.size()]);
    	}
    	return measDCSpecAssociations;
    }
    
    // associater type 4 = product, 3 = product group, 2 = technology
    public void setMeasDCSpecAssociations(DCSpecificationAssociation[] dcSpecs) {
    	// The assert is checked only when assertions are enabled, so the caller itself must ensure
    	// the module is checked out.
    	assert module.isCheckedOut() : "Module must be checked out before update MeasDCSpecAssociations";
    	
    	// Clearing the cache makes the next getMeasDCSpecAssociations rebuild from the arrays
    	// written below.
    	measDCSpecAssociations = null;
    	// All three arrays are replaced wholesale, each sized by counting first. For example, two
    	// product and one technology association give lengths 2, 0 and 1. Every associater must be
    	// an SMObject for the casts below.
    	data.measDCSpecs = new brMeasDCSpecData_struct[countOfType(dcSpecs, IProductAssociater.TYPE_PRODUCT)];
    	int c = 0;
    	for (int i = 0; i < dcSpecs.length; i++) {
    		if (dcSpecs[i].getAssociaterType() ==  IProductAssociater.TYPE_PRODUCT) {
    			data.measDCSpecs[c++] =  new brMeasDCSpecData_struct(
    					((SMObject) dcSpecs[i].getAssociater()).getObjIdentifier(), 
    					dcSpecs[i].getDCSpecification().getObjIdentifier()
    			);
    		}
    	}
    	

    	data.measDCSpecsByProductGroup = new brMeasDCSpecDataByProductGroup_struct[countOfType(dcSpecs, IProductAssociater.TYPE_PRODUCT_GROUP)];
    	c = 0;
    	for (int i = 0; i < dcSpecs.length; i++) {
    		if (dcSpecs[i].getAssociaterType() ==  IProductAssociater.TYPE_PRODUCT_GROUP) {
    			data.measDCSpecsByProductGroup[c++] =  new brMeasDCSpecDataByProductGroup_struct(
    					((SMObject) dcSpecs[i].getAssociater()).getObjIdentifier(), 
    					dcSpecs[i].getDCSpecification().getObjIdentifier()
    			);
    		}
    	}

    	data.measDCSpecsByTechnology = new brMeasDCSpecDataByTechnology_struct[countOfType(dcSpecs, IProductAssociater.TYPE_TECHNOLOGY)];
    	c = 0;
    	for (int i = 0; i < dcSpecs.length; i++) {
    		if (dcSpecs[i].getAssociaterType() ==  IProductAssociater.TYPE_TECHNOLOGY) {
    			data.measDCSpecsByTechnology[c++] =  new brMeasDCSpecDataByTechnology_struct(
    					((SMObject) dcSpecs[i].getAssociater()).getObjIdentifier(), 
    					dcSpecs[i].getDCSpecification().getObjIdentifier()
    			);
    		}
    	}
    	
    	
    }


	/**
	 * @param dcSpecs
	 * @param assocType
	 * @return the number of DCSpecificationAssociations that has associaterType as given 
	 * in the given array 
	 */
	private static int countOfType(DCSpecificationAssociation[] dcSpecs, int assocType) {
		int c = 0;
		for (int i = 0; i < dcSpecs.length; i++) {
			if (dcSpecs[i].getAssociaterType() ==  assocType) {
				++c;
			}
		}
		return c;
	}

	
	public DCSpecification getDefaultDCSpecification() throws SMException {
        // The default spec object is built once and cached. While data holds the null identifier
        // nothing is cached, and each call returns null.
        if (defaultDCSpec == null && !RouteBuildModel.isNull(data.defaultMeasDCSpec)) { 
        	defaultDCSpec = new DCSpecification(getRouteBuildModel(), data.defaultMeasDCSpec);
        }
        return defaultDCSpec;
	}
	
	public void setDefaultDCSpecification(DCSpecification dcSpec) {
		defaultDCSpec = dcSpec;
		// Keeps the cache and data in step. Passing null stores the model's null identifier struct
		// in data.
		data.defaultMeasDCSpec = dcSpec != null ? dcSpec.getObjIdentifier() : RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
	}

    public DCSpecification getMeasDCSpecification(Product product) throws SMException {
    	// The association returned is never null, but the DC specification it carries is null when
    	// nothing matches and no default is set.
    	return getMeasDCSpecificationAssociation(product).getDCSpecification();
    }

	public DCSpecificationAssociation getMeasDCSpecificationAssociation(Product product) throws SMException {
        
        DCSpecificationAssociation a = null;
        // check Product
        a = findAssociation(IProductAssociater.TYPE_PRODUCT, product);
        
        // check ProductGroup
        if (a == null) {
        	a = findAssociation(IProductAssociater.TYPE_PRODUCT_GROUP, product);
        }
        
        // check Technology
        if (a == null) {
        	a = findAssociation(IProductAssociater.TYPE_TECHNOLOGY, product);
        }
        
        // The fallback association has a null associater and the default spec, which may itself be
        // null.
        return a != null ? a : new DCSpecificationAssociation(null, getDefaultDCSpecification()); 
        	
	}
	
	
	/**
	 * @param type  IProductAssociater type {Product, ProductGroup or Technology }
	 * @param product
	 * @return the DCSpecificationAssociation of this type for the given product, 
	 * or null if not found
	 * @throws SMException
	 */
	private DCSpecificationAssociation findAssociation(int type, Product product) throws SMException {
		// Compares the associater's type and then asks it whether it covers the product. The first
		// matching entry in cache order wins.
		DCSpecificationAssociation[] array = getMeasDCSpecAssociations();		
		for (int i = 0; i < array.length; i++) {
			if (array[i].getAssociater().getAssociaterType() == type) {
				if (array[i].getAssociater().associatesProduct(product)) {
					return array[i];
				}
			}
		}
		return null;
	}

	/**
	 * @param assoc
	 * @return the DCSpecificationAssociation for the given assoc, 
	 * or null if not found
	 * @throws SMException
	 */
	private DCSpecificationAssociation findDCSpecificationAssociation(IProductAssociater assoc) throws SMException {
		DCSpecificationAssociation[] array = getMeasDCSpecAssociations();		
		for (int i = 0; i < array.length; i++) {
			if (array[i].getAssociater().getAssociaterType() == assoc.getAssociaterType()) {
				// Matches by equals on the associater itself rather than by product coverage.
				if (array[i].getAssociater().equals(assoc)) {
					return array[i];
				}
			}
		}
		return null;
	}

    public DeltaDCSpecification getDeltaDCSpecification(Product product) throws SMException {
	    objectIdentifier_struct ois = null;
	    // Same precedence as getLagTime: the first entry matching at a level stops the search
	    // there, and later levels are tried only while ois is null.
	    for (int i = 0; i < data.deltaDCSpecs.length; i++) {
	    	if (RouteBuildModel.equals(product.getObjIdentifier(), data.deltaDCSpecs[i].product)) {
	    		ois = data.deltaDCSpecs[i].deltaDCSpec;
	    		break;
	    	}
	    }
	    
	    if (ois == null) {
		    for (int i = 0; i < data.deltaDCSpecsByProductGroup.length; i++) {
		    	if (RouteBuildModel.equals(product.getProductGroupOI(), data.deltaDCSpecsByProductGroup[i].productGroup)) {
		    		ois = data.deltaDCSpecsByProductGroup[i].deltaDCSpec;
		    		break;
		    	}
		    }
	    }
	    
	    if (ois == null) {
		    for (int i = 0; i < data.deltaDCSpecsByTechnology.length; i++) {
		    	if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.deltaDCSpecsByTechnology[i].technology)) {
		    		ois = data.deltaDCSpecsByTechnology[i].deltaDCSpec;
		    		break;
		    	}
		    }
	    }
	    
	    if (ois == null) {
	    	// Only the first default entry is used, and an empty default array makes the method
	    	// return null.
	    	if (data.defaultDeltaDCSpecs.length > 0) {
	    		ois = data.defaultDeltaDCSpecs[0].deltaDCSpec;
	    	}
	    }
	    	    	
	    // A new wrapper is built on each call, nothing is cached.
	    return ois != null ? new DeltaDCSpecification(getRouteBuildModel(), ois ) : null;
	}

    public DeltaDCDefinition getDeltaDCDefinition(Product product) throws SMException {
	    // Runs the same lookup independently of getDeltaDCSpecification, but reads
	    // deltaDCDefinition from the matched entries.
	    objectIdentifier_struct ois = null;
	    for (int i = 0; i < data.deltaDCSpecs.length; i++) {
	    	if (RouteBuildModel.equals(product.getObjIdentifier(), data.deltaDCSpecs[i].product)) {
	    		ois = data.deltaDCSpecs[i].deltaDCDefinition;
	    		break;
	    	}
	    }
	    
	    if (ois == null) {
		    for (int i = 0; i < data.deltaDCSpecsByProductGroup.length; i++) {
		    	if (RouteBuildModel.equals(product.getProductGroupOI(), data.deltaDCSpecsByProductGroup[i].productGroup)) {
		    		ois = data.deltaDCSpecsByProductGroup[i].deltaDCDefinition;
		    		break;
		    	}
		    }
	    }
	    
	    if (ois == null) {
		    for (int i = 0; i < data.deltaDCSpecsByTechnology.length; i++) {
		    	if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.deltaDCSpecsByTechnology[i].technology)) {
		    		ois = data.deltaDCSpecsByTechnology[i].deltaDCDefinition;
		    		break;
		    	}
		    }
	    }
	    
	    if (ois == null) {
	    	if (data.defaultDeltaDCSpecs.length > 0) {
	    		ois = data.defaultDeltaDCSpecs[0].deltaDCDefinition;
	    	}
	    }
	    	    	
	    return ois != null ? new DeltaDCDefinition(getRouteBuildModel(), ois ) : null;
	}

	public void setProcessDefinition(ProcessDefinition newPD) {
		// data is updated before the superclass so the record's id, version and identifier match
		// the process definition the superclass holds.
		data.processDefinitionId = newPD.getID();
		data.version = newPD.getVersion();
		data.processDefinition = newPD.getObjIdentifier();
		super.setProcessDefinition(newPD);
	}
	

	
	// ===============================================================================
	// 		for Module Checkout/Checkin :
	//
		
	/**
	 * replace all operation numbers using the given map (oper = operReplaceMap[oper])
	 * @param operReplaceMap
	 */
	public void mapOperNumbers(Map operReplaceMap) {
		// Rewrites this operation's own record in place.
		mapPOSOperNumbers(data, operReplaceMap);
	}
	
	/**
	 * replace all operation numbers using the given map (oper = operReplaceMap[oper])
	 * @param operReplaceMap
	 */
	public static void mapPOSOperNumbers(brModuleProcessOperationData__100 posData, Map operReplaceMap) {
		// Only references to operations are rewritten: process, responsible, joining and
		// time-restriction targets. The record's own operationNumber is left unchanged.
		posData.processOperationNumber = replaceOper(posData.processOperationNumber, operReplaceMap);

        for (int i = 0; i < posData.responsibleOperationNumbers.length; i++) {
        	posData.responsibleOperationNumbers[i] = replaceOper(
        		posData.responsibleOperationNumbers[i], operReplaceMap);
        }
        for (int i = 0; i < posData.subProcessDefinitions.length; i++) {
        	posData.subProcessDefinitions[i].joiningOperationNumber = replaceOper(
        		posData.subProcessDefinitions[i].joiningOperationNumber, operReplaceMap);
        }
        for (int i = 0; i < posData.reworkProcessDefinitions.length; i++) {
        	posData.reworkProcessDefinitions[i].joiningOperationNumber = replaceOper(
        		posData.reworkProcessDefinitions[i].joiningOperationNumber, operReplaceMap);
        }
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
	 * @param operNum
	 * @param operReplaceMap
	 * @return the value for operNum in operReplaceMap, or the operNum itself if not found
	 */
	private static String replaceOper(String operNum, Map operReplaceMap) {
		String o = null;
		// Empty or null operation numbers skip the lookup and are returned as they are.
		if (!StringUtilities.isEmpty(operNum)) {
			o = (String) operReplaceMap.get(operNum);
		}
		// Example: with {"10.100" -> "20.100"}, "10.100" becomes "20.100" and "10.200" stays
		// unchanged. Map values must be Strings because of the cast above.
		return o != null ? o : operNum;
	}
    


	public void removeSubRoutes(int attachType, StringPattern pattern, ReportItemList reportItemList) {
		
    	switch (attachType) {
    	case RouteBuildModel.ATTACH_TYPE_BRANCH:
	   		// Passes a label ("Branch" or "Rework") along with the array, and the returned array
	   		// replaces the stored one.
	   		data.subProcessDefinitions = removeSubFlowFrom("Branch", data.subProcessDefinitions, pattern, reportItemList);
	   		break;
    	case RouteBuildModel.ATTACH_TYPE_REWORK:
    		data.reworkProcessDefinitions = removeSubFlowFrom("Rework", data.reworkProcessDefinitions, pattern, reportItemList);
    		break;
		default:
			// Unlike attachSubRoute, an unknown type raises an unchecked RuntimeException, so
			// callers need no throws clause.
			throw new RuntimeException("Invalid ATTACH_TYPE: " + attachType);    		
    	}
	}
	


	public void removeScripts(StringPattern pattern, ReportItemList reportItemList) {
		// The match is reported before the field is cleared to the null identifier, so the report
		// keeps the removed script's name.
		if (!RouteBuildModel.isNull(data.pre1Script) && pattern.matches(data.pre1Script.identifier)) {
			reportItemList.addReportItem(this, ReportItem.TYPE_GOOD, "Pre1-Script: " + data.pre1Script.identifier);
			data.pre1Script = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
		}
		
	}

	
	// ==================================================================
	//		POS Attributes
	//
	
	
	/**
	 * Return a Object with POS (Process Operation Specification) attributes for
	 * this ProcessDefinition.
	 * @return the POS data
	 */
	public brModuleProcessOperationData__100 getPOSData() {
		// Returns the live record, not a copy, so edits made by callers change this object.
		return data;
	}
	
	/**
	 * prepare the module data and PosData for this module; old-to-new operation numbers
	 * are recorded in operReplaceMap under the main process definition identifier.
	 * @param operReplaceMap 
	 * @param copyPOS  copy POS data from the original MPDModProcessDefinition
	 * @throws SMException 
	 */
	public void preparePosData(Map operReplaceMap, boolean copyPOS) throws SMException {
		// Each call discards any posDataList built earlier.
		this.posDataList = new ArrayList();
		// operReplaceMap holds one HashMap per main process definition identifier, mapping old to
		// new operation numbers. It is created on first use, so later calls under the same main
		// identifier add to it.
		HashMap operMap = (HashMap) operReplaceMap.get(mpdModule.getMainProcessDefinition().getIdentifier()); 
		if (operMap == null) {
			operMap = new HashMap();
			operReplaceMap.put(mpdModule.getMainProcessDefinition().getIdentifier(), operMap);
		}
		objectIdentifier_struct stageOIS = getStageOIS();
		// The stage must resolve. An empty or unknown stageId stops preparation with a
		// RuntimeException before any record is built.
		if (RouteBuildModel.isNull(stageOIS)) {
			throw new RuntimeException("Invalid stage: " + stageId);
		}
		
		// Two sources: with a Module, fresh records are built; without one, the MPD module's
		// existing module and POS records are reused and changed.
		if (this.module != null) {
		
			// Module (initially a new Module):
			
			modData = MPDModule.createModuleProcessDefinitionData(moduleNumber, module); // the module data for this MPD-Module
			if (mpdModule != null) {
				modData.stage = stageOIS;
			}
			
			// One POS record per module operation, in module order.
			for (int i = 0; i < module.getModuleProcessOperationCount(); i++) {
				ModProcessDefinition modPD = module.getModuleProcessOperation(i);
				brPOSData__100 copyFromPOS = null;
				
				// With copyPOS set, settings are copied from the MPD module's operation with the
				// same operation number, when such an operation exists.
				if (copyPOS) {
					// copy POS data from original MPDModProcessDefinition:
					MPDModProcessDefinition mpdPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());
					if (mpdPD != null) {
						copyFromPOS = mpdPD.getPOSData();
					}
				}
				brPOSData__100 posData = MPDModProcessDefinition.createPOSData(moduleNumber, module, modPD.getOperationNumber(), modPD.getProcessDefinition(), stageOIS, copyFromPOS);
				posDataList.add(posData);
				
				if (copyFromPOS != null) {
					// A mapping is recorded only for copied operations, from the old record's
					// operation number to the new one.
					operMap.put(copyFromPOS.operationNumber, posData.operationNumber); // keep old-new operation number mapping
				}
			}
			
		}
		else { // a new MPDModule (based on an existing MPDModule; the MPDModule has the persistent POS-data:
			
			// Module data:
			modData = mpdModule.getModuleData();
			// The MPD module's module data receives this object's module number and resolved
			// stage.
			modData.moduleNumber = getModuleNumber();
			modData.stage = stageOIS;
			
			for (int i = 0; i < mpdModule.getModuleProcessDefinitionCount(); i++) {
				brPOSData__100 posData = mpdModule.getModuleProcessDefinition(i).getPOSData();
				// Rebuilds each operation number under the current module number, keeping the
				// operation part. The old-to-new pair goes into operMap before
				// posData.operationNumber is overwritten.
				String o = RouteBuildModel.extractOperNumber(posData.operationNumber);
				posData.moduleNumber = getModuleNumber();
				String mo = RouteBuildModel.buildModOperNumber(getModuleNumber(), o);
				operMap.put(posData.operationNumber, mo); // keep old-new operation number mapping
				// set module operation number also in posData:
				posData.operationNumber = mo;
				posData.stage = stageOIS;
				posDataList.add(posData);
			}
			
		}
		
	}
	
	/**
	 * update internal posData objects using the given operReplaceMap 
	 * @param operReplaceMap
	 */
	public void mapOperations(Map operReplaceMap) {
		// preparePosData must run first, since it creates posDataList and the map entry under the
		// main process definition identifier.
		HashMap operMap = (HashMap) operReplaceMap.get(mpdModule.getMainProcessDefinition().getIdentifier()); 
		for (Iterator iter = posDataList.iterator(); iter.hasNext();) {
			brPOSData__100 posData = (brPOSData__100) iter.next();
			// Uses every pair recorded under this main process definition identifier, not only the
			// ones this object added.
			MPDModProcessDefinition.mapOperNumbers(posData, operMap);
		}
		
	}
	

	/**
	 * append the internal prepared modData and posData to the result parameters
	 * @param modDataList
	 * @param posList
	 */
	public void appendPOSData(List modDataList, List posList) {
		// Call this only after preparePosData: before that, modData is null and posDataList is
		// null, so addAll would throw a NullPointerException.
		modDataList.add(modData);
		posList.addAll(posDataList);
		
	}

	

	
	
	private objectIdentifier_struct getStageOIS() throws SMException {
		// An empty or unknown identifier gives the null identifier struct, which preparePosData
		// rejects.
		Stage s = getRouteBuildModel().acquireStage(stageId);
		return s != null ? s.getObjIdentifierOnly() : RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
	}

	/**
	 * @return Returns the moduleNumber.
	 */
	public String getModuleNumber() {
		return moduleNumber;
	}
	/**
	 * @param moduleNumber The moduleNumber to set.
	 */
	public void setModuleNumber(String moduleNumber) {
		this.moduleNumber = moduleNumber;
	}
	
	public String getModuleIdentifier() {
		// Falls back to the MPD module's identifier when no Module is attached.
		return module != null ? module.getIdentifier() : mpdModule.getIdentifier();
	}

}
