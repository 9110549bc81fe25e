/*
 * Wraps one module process operation record (brModuleProcessOperationData__100) and exposes it to
 * the route build model. Most getters read straight from the wrapped data, and setters write back
 * into it. Per-product settings are each stored as a product list, a product-group list and a
 * technology list plus a default. These settings are lag time, rework and process limits,
 * queue-time restrictions, and delta and measurement DC specs. Lookups try the lists in that
 * order, so the most specific match wins. Measurement DC spec associations and the default DC spec
 * are built lazily into fields; setMeasDCSpecAssociations clears the association cache so the next
 * read rebuilds from the rewritten data. Several methods flatten the lists into String[][] rows
 * for display, with matching length methods.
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
import com.ibm.siview.sm.brModuleProcessOperationData__100;
import com.ibm.siview.sm.brSubFlowData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;
import java.util.Map;

public class ModProcessDefinition extends AbstractModProcessDefinition
{
    /**
     * Wrapped record shared by every accessor; setters and subroute edits change it in place, so
     * callers holding it from getPOSData see those changes.
     */
    private brModuleProcessOperationData__100 data;
    private Module module;
    /**
     * Cache filled by getDefaultDCSpecification; it stays null while the data holds a null default
     * spec, so that case is re-checked on every call.
     */
    private DCSpecification defaultDCSpec = null;
    /**
     * Cache of measurement DC spec associations; null means not yet built, or cleared by
     * setMeasDCSpecAssociations.
     */
    private DCSpecificationAssociation[] measDCSpecAssociations = null;

    /**
     * The string to display for the default delta DC spec.
     */
    public static final String DEFAULT = "<Default>";

    /**
     * Keeps the given module and data as they are; the process definition is handed to the
     * superclass along with the model.
     */
    public ModProcessDefinition(RouteBuildModel rbModel, Module module, brModuleProcessOperationData__100 data, ProcessDefinition processDefinition)
    {
        super(rbModel, processDefinition);
        this.module = module;
        this.data = data;
    }

    /**
     * Answer the operation number of this ModPOS.
     */
    public String getOperationNumber()
    {
        return data.operationNumber;
    }

    /**
     * Set the operation number of this ModPOS.
     */
    public void setOperationNumber(String operNum)
    {
        // Writes into the wrapped data only; join and target operation numbers that refer to this
        // operation elsewhere are rewritten through mapPOSOperNumbers, not here.
        data.operationNumber = operNum;
    }

    /**
     * Answer the module that contains this ModPOS.
     */
    public Module getModule()
    {
        return module;
    }

    /**
     *  Clears the sub route associations of the given attach type.
     * @param attachType the attach join type (1 = branch, 2 = rework)
     */
    public void clearSubRoutes(int attachType)
    {
        // Attach types other than branch and rework fall through with no change and no error,
        // unlike attachSubRoute.
        switch(attachType)
        {
            case RouteBuildModel.ATTACH_TYPE_BRANCH:
                // An empty array rather than null keeps the length-based loops elsewhere, such as
                // mapPOSOperNumbers, working after a clear.
                data.subProcessDefinitions = new brSubFlowData_struct[0];
                break;
            case RouteBuildModel.ATTACH_TYPE_REWORK:
                data.reworkProcessDefinitions = new brSubFlowData_struct[0];
                break;
        }
    }

    /**
     *  Adds a subroute association to this Module POS.
     *  
     *  @param attachType the attach join type (1 = branch, 2 = rework)
     *  @param oiSubRoute - the object ID of the subroute. 
     *  @param joinOperNumber - Join Operation 
     */

    public void attachSubRoute(int attachType, objectIdentifier_struct oiSubRoute, String joinOperNumber) throws RBException
    {
        // appendSubFlowTo returns a new array, so each case assigns the result back to the data
        // field for the attachment to take effect.
        switch(attachType)
        {
            case RouteBuildModel.ATTACH_TYPE_BRANCH:
                data.subProcessDefinitions = appendSubFlowTo(data.subProcessDefinitions, oiSubRoute, joinOperNumber);
                break;
            case RouteBuildModel.ATTACH_TYPE_REWORK:
                data.reworkProcessDefinitions = appendSubFlowTo(data.reworkProcessDefinitions, oiSubRoute, joinOperNumber);
                break;
            default:
                // Any other attach type is rejected before any data is changed.
                throw new RBException("Invalid ATTACH_TYPE: " + attachType);
        }
        
    }    
        
    /**
     * Answer the process definition id associate w/ this module POS.
     */
    public String getProcessDefinitionID()
    {
        return data.processDefinitionId;
    }

    /**
     * Answer the branch flow data associated with this ModProcessDefinition.
     */
    public brSubFlowData_struct[] getBranchFlowData()
    {
        // Returns the array held by the data itself, so element changes by the caller reach this
        // POS.
        return data.subProcessDefinitions;
    }

    /**
     * Answer the rework flow data associated with this ModProcessDefinition.
     */
    public brSubFlowData_struct[] getReworkFlowData()
    {
        return data.reworkProcessDefinitions;
    }

    /**
     * Answer a string suitable for presenting this to a user.
     */
    public String displayString()
    {
        // Produces for example "[PD] (1000.100) " followed by getID(), with the operation number
        // in parentheses.
        return new StringBuffer("[PD] (").append(this.getOperationNumber()).append(") ").append(getID()).toString();
    }

    /**
     * Answer the operation number associated with branch join when this is the destination POS.
     */
    public String getAsJoiningOperationNumber()
    {
        // A module POS is joined at its own operation number, so this gives the same value as
        // getOperationNumber.
        return getOperationNumber();
    }

    /**
     * Answer the pre1 script identifier associated with this ModPOS.
     */
    public String getPre1ScriptIdentifier()
    {
        return data.pre1Script.identifier;
    }

    /**
     * Answer the pre2 script identifier associated with this ModPOS.
     */
    public String getPre2ScriptIdentifier()
    {
        return data.pre2Script.identifier;
    }

    /**
     * Answer the post script identifier associated with this ModPOS.
     */
    public String getPostScriptIdentifier()
    {
        return data.postScript.identifier;
    }

    /**
     * Resolves the lag time by trying product entries, then product-group entries, then technology
     * entries, and finally the default; the first hit in the first list that has one wins.
     * Example: no product entry, a group entry of 15 and a technology entry of 40 give 15.
     */
    public int getLagTime(Product product) throws SMException
    {
        int i;
    
        for (i = 0; i < data.processLagTimes.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.processLagTimes[i].product))
            {
                return data.processLagTimes[i].duration;
            }
        }
        // The loops return on a hit, so reaching this point means no product entry matched.
        for (i = 0; i < data.processLagTimesByProductGroup.length; i++)
        {
            if (RouteBuildModel.equals(product.getProductGroupOI(), data.processLagTimesByProductGroup[i].productGroup))
            {
                return data.processLagTimesByProductGroup[i].duration;
            }
        }
        for (i = 0; i < data.processLagTimesByTechnology.length; i++)
        {
            // The technology is reached through the product's group and is only fetched when the
            // technology list is non-empty and nothing matched earlier.
            if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.processLagTimesByTechnology[i].technology))
            {
                return data.processLagTimesByTechnology[i].duration;
            }
        }
        return data.defaultProcessLagTime;
    }

    /**
     * Same product, group, technology, default precedence as getLagTime, applied to the rework
     * limits.
     */
    public int getRwkTime(Product product) throws SMException
    {
        int i;
    
        for (i = 0; i < data.reworkLimits.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.reworkLimits[i].product))
            {
                return data.reworkLimits[i].limit;
            }
        }
        for (i = 0; i < data.reworkLimitsByProductGroup.length; i++)
        {
            if (RouteBuildModel.equals(product.getProductGroupOI(), data.reworkLimitsByProductGroup[i].productGroup))
            {
                return data.reworkLimitsByProductGroup[i].limit;
            }
        }
        for (i = 0; i < data.reworkLimitsByTechnology.length; i++)
        {
            if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.reworkLimitsByTechnology[i].technology))
            {
                return data.reworkLimitsByTechnology[i].limit;
            }
        }
        return data.defaultReworkLimit;
    }

    /**
     * Same precedence again, applied to the process limits.
     */
    public int getPrcTime(Product product) throws SMException
    {
        int i;
    
        for (i = 0; i < data.processLimits.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.processLimits[i].product))
            {
                return data.processLimits[i].limit;
            }
        }
        for (i = 0; i < data.processLimitsByProductGroup.length; i++)
        {
            if (RouteBuildModel.equals(product.getProductGroupOI(), data.processLimitsByProductGroup[i].productGroup))
            {
                return data.processLimitsByProductGroup[i].limit;
            }
        }
        for (i = 0; i < data.processLimitsByTechnology.length; i++)
        {
            if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.processLimitsByTechnology[i].technology))
            {
                return data.processLimitsByTechnology[i].limit;
            }
        }
        return data.defaultProcessLimit;
    }    
    
    /**
     * Each row holds the pre-measurement operation number, the pre DC definition identifier and
     * the current DC definition identifier, in that order; no product filtering is done, and an
     * empty list gives a zero-length array.
     */
    public String[][] getDeltaDCDefinitions() throws SMException
    {
        int i, n = data.deltaDCDefinitions.length;
        String[][] rows = new String[n][];
   
        for(i = 0; i < n; i++)
        {
        	rows[i] = new String[]{
        	    	data.deltaDCDefinitions[i].preMeasurementOperationNumber, 
        	    	data.deltaDCDefinitions[i].preDCDefinition.identifier,
        	    	data.deltaDCDefinitions[i].currentDCDefinition.identifier};
        }
        
        return rows;
    }
    
    /**
     * Returns the identifier of whichever product, product group or technology entry supplies the
     * delta DC spec for the product, following the same precedence as getDeltaDCSpecification.
     */
    public String getAssociaterName(Product product) throws SMException
    {
        String associator = null;
    
        for (int i = 0; i < data.deltaDCSpecs.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.deltaDCSpecs[i].product))
            {
                associator = data.deltaDCSpecs[i].product.identifier;
                break;
            }
        }
        if (associator == null)
        {
            for (int i = 0; i < data.deltaDCSpecsByProductGroup.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroupOI(), data.deltaDCSpecsByProductGroup[i].productGroup))
                {
                    associator = data.deltaDCSpecsByProductGroup[i].productGroup.identifier;
                    break;
                }
            }
        }
        if (associator == null)
        {
            for (int i = 0; i < data.deltaDCSpecsByTechnology.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.deltaDCSpecsByTechnology[i].technology))
                {
                    associator = data.deltaDCSpecsByTechnology[i].technology.identifier;
                    break;
                }
            }
        }
        // DEFAULT is reported only when at least one default delta spec exists; otherwise the
        // result is null.
        if (associator == null && data.defaultDeltaDCSpecs.length > 0)
        {
            associator = DEFAULT;
        }
        return associator != null ? associator : null;
    }
    
    
    /**
     * Reports the queue time as "duration / target operation", e.g. 30 and 2000.100 give "30 /
     * 2000.100", taken from the first matching product, group or technology restriction in that
     * order.
     */
    public String getQueueTimeAndOperation(Product product) throws SMException
    {
        String oper = null;
        int dur = 0;
        int i;
    
        for (i = 0; i < data.timeRestrictions.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.timeRestrictions[i].product))
            {
                oper = data.timeRestrictions[i].targetOperationNumber;
                dur  = data.timeRestrictions[i].duration;
                break;
            }
        }
        // oper still null means no product entry matched, so the group list is tried next.
        if (oper == null)
        {
            for (i = 0; i < data.timeRestrictionsByProductGroup.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroupOI(), data.timeRestrictionsByProductGroup[i].productGroup))
                {
                    oper = data.timeRestrictionsByProductGroup[i].targetOperationNumber;
                    dur  = data.timeRestrictionsByProductGroup[i].duration;
                    break;
                }
            }
        }
        if (oper == null)
        {
            for (i = 0; i < data.timeRestrictionsByTechnology.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.timeRestrictionsByTechnology[i].technology))
                {
                    oper = data.timeRestrictionsByTechnology[i].targetOperationNumber;
                    dur  = data.timeRestrictionsByTechnology[i].duration;
                    break;
                }
            }
        }
        if (oper != null)
        {
            return dur + " / " + oper;
        }
        // With no specific match, every default restriction is listed, joined by " , ", e.g. "30 /
        // 2000.100 , 60 / 3000.100"; with no defaults the result is the empty string.
        StringBuffer sb = new StringBuffer();
        
        for (i = 0; i < data.defaultTimeRestrictions.length; i++)
        {
            if (i > 0)
            {
                sb.append(" , ");
            }
            sb.append(data.defaultTimeRestrictions[i].duration).append(" / ").append(data.defaultTimeRestrictions[i].targetOperationNumber);
        }
        return sb.toString();
    }


    /**
     * Same lookup as getQueueTimeAndOperation but returns rows of {duration, target operation}:
     * one row for a specific match, or one row per default restriction.
     */
    public String[][] getQueueTimeAndOperationArray(Product product) throws SMException
    {
        String oper = null;
        int dur = 0;
        int i;
        
        for (i = 0; i < data.timeRestrictions.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.timeRestrictions[i].product))
            {
                oper = data.timeRestrictions[i].targetOperationNumber;
                dur  = data.timeRestrictions[i].duration;
                break;
            }
        }
        if (oper == null)
        {
            for (i = 0; i < data.timeRestrictionsByProductGroup.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroupOI(), data.timeRestrictionsByProductGroup[i].productGroup))
                {
                    oper = data.timeRestrictionsByProductGroup[i].targetOperationNumber;
                    dur  = data.timeRestrictionsByProductGroup[i].duration;
                    break;
                }
            }
        }
        if (oper == null)
        {
            for (i = 0; i < data.timeRestrictionsByTechnology.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.timeRestrictionsByTechnology[i].technology))
                {
                    oper = data.timeRestrictionsByTechnology[i].targetOperationNumber;
                    dur  = data.timeRestrictionsByTechnology[i].duration;
                    break;
                }
            }
        }
        if (oper != null)
        {
            return new String[][]{{
            	Integer.toString(dur),
            	oper }};
        }
        else
        {
        	// No defaults give a zero-length array rather than null.
        	int n = data.defaultTimeRestrictions.length;
        	String[][] rows = new String[n][];
        	
            for (i = 0; i < n; i++)
            {
            	rows[i] = new String[]{
                	Integer.toString(data.defaultTimeRestrictions[i].duration), 
                	data.defaultTimeRestrictions[i].targetOperationNumber};
            }
            
            return rows;
        }
    }


    /**
     * Unlike the string forms, this collects every matching restriction at every level plus all
     * defaults instead of stopping at the first match.
     */
    public ArrayList getQueueTimeInfoList(Product product) throws SMException
    {
    	QueueTimeDefinition qData = null;
    	
        ArrayList list = new ArrayList();
            
        
        // Add any product specific constraints to the list, this will be the
        // first item in the list to ensure that it takes precedence
        for (int i = 0; i < data.timeRestrictions.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.timeRestrictions[i].product))
            {
                qData = new QueueTimeDefinition(data.timeRestrictions[i]);
                list.add(qData);
            }
        }
        
        // Add any product group specific constraints to the list. These are 
        // added using the add by context method.
        for (int i = 0; i < data.timeRestrictionsByProductGroup.length; i++)
        {
            if (RouteBuildModel.equals(product.getProductGroupOI(), data.timeRestrictionsByProductGroup[i].productGroup))
            {
                qData = new QueueTimeDefinition(data.timeRestrictionsByProductGroup[i]);
                // How addByContext places or merges the entry is decided by QueueTimeDefinition;
                // this method only fixes the order in which entries are offered: product, group,
                // technology, default.
                qData.addByContext(list);
            }
        }
        
        // Add any technology specific constraints to the list. These are 
        // added using the add by context method.
        for (int i = 0; i < data.timeRestrictionsByTechnology.length; i++)
        {
            if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.timeRestrictionsByTechnology[i].technology))
            {
                qData = new QueueTimeDefinition(data.timeRestrictionsByTechnology[i]);
                qData.addByContext(list);
            }
        }
        
        // Add any default constraints to the list. These are 
        // added using the add by context method.
        for (int i = 0; i < data.defaultTimeRestrictions.length; i++)
        {
            qData = new QueueTimeDefinition(data.defaultTimeRestrictions[i]);
            qData.addByContext(list);
        }
        
        return list;
    }

   

    /**
     * Joins the responsible operation numbers with ", ", e.g. {"1000.100", "2000.100"} gives
     * "1000.100, 2000.100"; no numbers give the empty string.
     */
    public String getResponsibleOperation()
    {
        StringBuffer sb = new StringBuffer();
        String[] numbers = data.responsibleOperationNumbers;

        for (int i = 0; i < numbers.length; i++)
        {
            if (i > 0)
            {
                sb.append(", ");
            }
            sb.append(numbers[i]);
        }
        return sb.toString();
    }

    /**
     * Returns the process operation number, one of the fields mapPOSOperNumbers rewrites.
     */
    public String getSPEC_SPC_Operation()
    {
        return data.processOperationNumber;
    }

    public boolean getMandatoryOperationRequiredFlag()
    {
        return data.mandatoryOperationRequiredFlag;
    }

    // DC Specification Methods

    public DCSpecificationAssociation[] getMeasDCSpecAssociations() throws SMException
    {
        // The associations are built from data when the field is empty and then served from the
        // field on later calls.
        if (measDCSpecAssociations == null)
        {
            // Entries are gathered by product, then group, then technology. Entries with a null DC
            // spec are skipped, so the array can be shorter than the three data lists together.
            ArrayList all = new ArrayList();

            for (int i = 0; i < data.measDCSpecs.length; i++)
            {
                brMeasDCSpecData_struct entry = data.measDCSpecs[i];
                if (!RouteBuildModel.isNull(entry.dcSpec))
                {
                    // The associater is obtained from the route build model for the entry's
                    // identifier, and a new DCSpecification wraps the spec identifier.
                    all.add(
                            new DCSpecificationAssociation(
                                getRouteBuildModel().acquireProduct(entry.product), 
                                new DCSpecification(getRouteBuildModel(), entry.dcSpec)));
                }
            }

            for (int i = 0; i < data.measDCSpecsByProductGroup.length; i++)
            {
                brMeasDCSpecDataByProductGroup_struct entry = data.measDCSpecsByProductGroup[i];
                if (!RouteBuildModel.isNull(entry.dcSpec))
                {
                    all.add(
                            new DCSpecificationAssociation(
                                getRouteBuildModel().acquireProductGroup(entry.productGroup), 
                                new DCSpecification(getRouteBuildModel(), entry.dcSpec)));
                }
            }

            for (int i = 0; i < data.measDCSpecsByTechnology.length; i++)
            {
                brMeasDCSpecDataByTechnology_struct entry = data.measDCSpecsByTechnology[i];
                if (!RouteBuildModel.isNull(entry.dcSpec))
                {
                    all.add(
                            new DCSpecificationAssociation(
                                getRouteBuildModel().acquireTechnology(entry.technology), 
                                new DCSpecification(getRouteBuildModel(), entry.dcSpec)));
                }
            }

            // Storing the result makes later calls, including every findAssociation, reuse the
            // same association objects until setMeasDCSpecAssociations clears the cache.
            this.measDCSpecAssociations = 
                (DCSpecificationAssociation[])all.toArray(new DCSpecificationAssociation[all.size()]);
        }

        return this.measDCSpecAssociations;
    }

    // Associater types: 4 = product, 3 = product group, 2 = technology
    public void setMeasDCSpecAssociations(DCSpecificationAssociation[] dcSpecs)
    {
        // Only checked when assertions are enabled; otherwise an update on a module that is not
        // checked out goes ahead.
        assert module.isCheckedOut() : "Module must be checked out before update MeasDCSpecAssociations";
        // Clearing the cache first makes the next getMeasDCSpecAssociations rebuild from the data
        // written below instead of returning the old associations.
        this.measDCSpecAssociations = null;

        // Each data list is sized with countOfType, then filled by a second pass over the input.
        // For example, two product, one group and no technology associations give arrays of length
        // 2, 1 and 0. Associations of any other type go into none of the lists.
        data.measDCSpecs 
            = new brMeasDCSpecData_struct[countOfType(dcSpecs, IProductAssociater.TYPE_PRODUCT)];
        
        // c is the next free slot in the list being filled and is reset before each type.
        int c = 0;
        
        for (int i = 0; i < dcSpecs.length; i++)
        {
            if (dcSpecs[i].getAssociaterType() == IProductAssociater.TYPE_PRODUCT)
            {
                // The associater is cast to SMObject to get its object identifier; each stored
                // pair is associater identifier plus DC spec identifier.
                data.measDCSpecs[c++] = 
                    new brMeasDCSpecData_struct(
                            ((SMObject)dcSpecs[i].getAssociater()).getObjIdentifier(),
                            dcSpecs[i].getDCSpecification().getObjIdentifier());
            }
        }

        data.measDCSpecsByProductGroup 
            = new brMeasDCSpecDataByProductGroup_struct[countOfType(dcSpecs, IProductAssociater.TYPE_PRODUCT_GROUP)];
        
        c = 0;

        for (int i = 0; i < dcSpecs.length; i++)
        {
            if (dcSpecs[i].getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP)
            {
                data.measDCSpecsByProductGroup[c++] = 
                    new brMeasDCSpecDataByProductGroup_struct(
                            ((SMObject)dcSpecs[i].getAssociater()).getObjIdentifier(),
                            dcSpecs[i].getDCSpecification().getObjIdentifier());
            }
        }

        data.measDCSpecsByTechnology 
            = new brMeasDCSpecDataByTechnology_struct[countOfType(dcSpecs, IProductAssociater.TYPE_TECHNOLOGY)];
        
        c = 0;

        for (int i = 0; i < dcSpecs.length; i++)
        {
            if (dcSpecs[i].getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY)
            {
                data.measDCSpecsByTechnology[c++] = 
                    new brMeasDCSpecDataByTechnology_struct(
                        ((SMObject)dcSpecs[i].getAssociater()).getObjIdentifier(),
                        dcSpecs[i].getDCSpecification().getObjIdentifier());
            }
        }
    }

    /**
     * Counts the associations of one associater type; e.g. types {4, 3, 4} counted for 4 give 2,
     * and an empty array gives 0.
     */
    private static int countOfType(DCSpecificationAssociation[] dcSpecs, int assocType)
    {
        int c = 0;

        for (int i = 0; i < dcSpecs.length; i++)
        {
            if (dcSpecs[i].getAssociaterType() == assocType)
            {
                c++;
            }
        }

        return c;
    }

    /**
     * Lazy loads and then answers the default measurement dc specification.
     */
    public DCSpecification getDefaultDCSpecification() throws SMException
    {
        // A spec is built only when none is cached and the data holds a non-null identifier;
        // otherwise the cached value or null is returned.
        if (this.defaultDCSpec == null)
        {
            if (!RouteBuildModel.isNull(data.defaultMeasDCSpec))
            {
                this.defaultDCSpec = new DCSpecification(getRouteBuildModel(), data.defaultMeasDCSpec);
            }
        }

        return this.defaultDCSpec;
    }

    /**
     * Updates the cache and the data together; a null spec is stored in the data as
     * RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT rather than a null reference.
     */
    public void setDefaultDCSpecification(DCSpecification dcSpec)
    {
        this.defaultDCSpec = dcSpec;
        this.data.defaultMeasDCSpec = 
            dcSpec != null 
                ? dcSpec.getObjIdentifier() 
                : RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
    }
    
    /**
     * The association lookup always yields an association, but the spec returned is null when
     * nothing matches and no default spec is set.
     */
    public DCSpecification getMeasDCSpecification(Product product) throws SMException
    {
        return getMeasDCSpecificationAssociation(product).getDCSpecification();
    }

    /**
     * Tries product associations, then product group, then technology; the first level with an
     * associater covering the product decides.
     */
    public DCSpecificationAssociation getMeasDCSpecificationAssociation(Product product) throws SMException
    {
        DCSpecificationAssociation assoc = null;

        assoc = findAssociation(IProductAssociater.TYPE_PRODUCT, product);

        if (assoc == null)
        {
            assoc = findAssociation(IProductAssociater.TYPE_PRODUCT_GROUP, product);
        }

        if (assoc == null)
        {
            assoc = findAssociation(IProductAssociater.TYPE_TECHNOLOGY, product);
        }

        // The fallback association has a null associater and carries the default spec, which may
        // itself be null.
        return assoc != null ? assoc : new DCSpecificationAssociation(null, getDefaultDCSpecification());
    }

    /**
     * Scans the cached associations in stored order. It returns the first association of the given
     * type whose associater reports, through associatesProduct, that it covers the product, or
     * null if none does.
     */
    private DCSpecificationAssociation findAssociation(int type, Product product) throws SMException
    {
        DCSpecificationAssociation[] array = getMeasDCSpecAssociations();

        for (int i = 0; i < array.length; i++)
        {
            if (array[i].getAssociater().getAssociaterType() == type)
            {
                if (array[i].getAssociater().associatesProduct(product))
                {
                    return array[i];
                }
            }
        }

        return null;
    }

    /**
     * Same product, group, technology precedence as getLagTime; if nothing matches, the first
     * default delta spec is used, and null is returned when there are no defaults.
     */
    public DeltaDCSpecification getDeltaDCSpecification(Product product) throws SMException
    {
        objectIdentifier_struct ois = null;
        int                     i;
    
        for (i = 0; i < data.deltaDCSpecs.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.deltaDCSpecs[i].product))
            {
                ois = data.deltaDCSpecs[i].deltaDCSpec;
                break;
            }
        }
        if (ois == null)
        {
            for (i = 0; i < data.deltaDCSpecsByProductGroup.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroupOI(), data.deltaDCSpecsByProductGroup[i].productGroup))
                {
                    ois = data.deltaDCSpecsByProductGroup[i].deltaDCSpec;
                    break;
                }
            }
        }
        if (ois == null)
        {
            for (i = 0; i < data.deltaDCSpecsByTechnology.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.deltaDCSpecsByTechnology[i].technology))
                {
                    ois = data.deltaDCSpecsByTechnology[i].deltaDCSpec;
                    break;
                }
            }
        }
        if (ois == null && data.defaultDeltaDCSpecs.length > 0)
        {
            ois = data.defaultDeltaDCSpecs[0].deltaDCSpec;
        }
        
        return ois != null ? new DeltaDCSpecification(this.getRouteBuildModel(), ois) : null;
    }
    
    
    /**
     * Returns a one-row array with the delta DC spec identifier of the first match at the most
     * specific level that has one. If no level matches, it returns one row per default delta spec,
     * which may be none.
     */
    public String[][] getDeltaDCSpecArray(Product product) throws SMException
    {
        int i, n = data.deltaDCSpecs.length;
        String[][] rows = new String[n][];
    
        for (i = 0; i < data.deltaDCSpecs.length; i++)
        {
            // Each iteration replaces rows with a fresh one-slot array. After the loop, rows[0] is
            // null unless a match broke out. An empty list leaves the zero-length array. Both
            // no-match cases fall through to the next level.
            rows = new String[1][];
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.deltaDCSpecs[i].product))
            {
                rows[0] = new String[]{data.deltaDCSpecs[i].deltaDCSpec.identifier};
                break;
            }
        }
        if (rows.length == 0 || rows[0] == null)
        {
            n = data.deltaDCSpecsByProductGroup.length;
            rows = new String[n][];
        	
            for (i = 0; i < data.deltaDCSpecsByProductGroup.length; i++)
            {
                rows = new String[1][];
                if (RouteBuildModel.equals(product.getProductGroupOI(), data.deltaDCSpecsByProductGroup[i].productGroup))
                {
                    rows[0] = new String[]{data.deltaDCSpecsByProductGroup[i].deltaDCSpec.identifier};
                    break;
                }
            }
        }
        if (rows.length == 0 || rows[0] == null)
        {
            n = data.deltaDCSpecsByTechnology.length;
            rows = new String[n][];
        
            for (i = 0; i < data.deltaDCSpecsByTechnology.length; i++)
            {
                rows = new String[1][];
                if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.deltaDCSpecsByTechnology[i].technology))
                {
                    rows[0] = new String[]{data.deltaDCSpecsByTechnology[i].deltaDCSpec.identifier};
                    break;
                }
            }
        }
        // Reaching here means no specific entry matched, so all defaults are returned, not just
        // the first as in getDeltaDCSpecification.
        if (rows.length == 0 || rows[0] == null)
        {
            n = data.defaultDeltaDCSpecs.length;
            rows = new String[n][];

            for (i = 0; i < data.defaultDeltaDCSpecs.length; i++)
            {
                rows[i] = new String[]{data.defaultDeltaDCSpecs[i].deltaDCSpec.identifier};
            }
            return rows;
        }

        return rows;
    }
    

    /**
     * Same shape and fallback as getDeltaDCSpecArray, but reports the delta DC definition
     * identifier of each entry.
     */
    public String[][] getDeltaDCDefArray(Product product) throws SMException
    {
        int i, n = data.deltaDCSpecs.length;
        String[][] rows = new String[n][];
        
        for (i = 0; i < data.deltaDCSpecs.length; i++)
        {
            rows = new String[1][];
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.deltaDCSpecs[i].product))
            {
                rows[0] = new String[]{data.deltaDCSpecs[i].deltaDCDefinition.identifier};
                break;
            }
        }
        if (rows.length == 0 || rows[0] == null)
        {
        	n = data.deltaDCSpecsByProductGroup.length;
        	rows = new String[n][];
        	
            for (i = 0; i < data.deltaDCSpecsByProductGroup.length; i++)
            {
                rows = new String[1][];
                if (RouteBuildModel.equals(product.getProductGroupOI(), data.deltaDCSpecsByProductGroup[i].productGroup))
                {
                    rows[0] = new String[]{data.deltaDCSpecsByProductGroup[i].deltaDCDefinition.identifier};
                    break;
                }
            }
        }
        if (rows.length == 0 || rows[0] == null)
        {
        	n = data.deltaDCSpecsByTechnology.length;
        	rows = new String[n][];
        
            for (i = 0; i < data.deltaDCSpecsByTechnology.length; i++)
            {
                rows = new String[1][];
                if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.deltaDCSpecsByTechnology[i].technology))
                {
                    rows[0] = new String[]{data.deltaDCSpecsByTechnology[i].deltaDCDefinition.identifier};
                    break;
                }
            }
        }
        if (rows.length == 0 || rows[0] == null)
        {
            n = data.defaultDeltaDCSpecs.length;
            rows = new String[n][];
        	
            for (i = 0; i < data.defaultDeltaDCSpecs.length; i++)
            {
                rows[i] = new String[]{data.defaultDeltaDCSpecs[i].deltaDCDefinition.identifier};
            }
            return rows;
        }

        return rows;
    }
        

    /**
     * Same lookup and default rule as getDeltaDCSpecification, returning the delta DC definition
     * of the chosen entry instead of its spec.
     */
    public DeltaDCDefinition getDeltaDCDefinition(Product product) throws SMException
    {
        objectIdentifier_struct ois = null;
        int                     i;

        for (i = 0; i < data.deltaDCSpecs.length; i++)
        {
            if (RouteBuildModel.equals(product.getObjIdentifier(), data.deltaDCSpecs[i].product))
            {
                ois = data.deltaDCSpecs[i].deltaDCDefinition;
                break;
            }
        }
        if (ois == null)
        {
            for (i = 0; i < data.deltaDCSpecsByProductGroup.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroupOI(), data.deltaDCSpecsByProductGroup[i].productGroup))
                {
                    ois = data.deltaDCSpecsByProductGroup[i].deltaDCDefinition;
                    break;
                }
            }
        }
        if (ois == null)
        {
            for (i = 0; i < data.deltaDCSpecsByTechnology.length; i++)
            {
                if (RouteBuildModel.equals(product.getProductGroup().getTechnologyOI(), data.deltaDCSpecsByTechnology[i].technology))
                {
                    ois = data.deltaDCSpecsByTechnology[i].deltaDCDefinition;
                    break;
                }
            }
        }
        if (ois == null && data.defaultDeltaDCSpecs.length > 0)
        {
            ois = data.defaultDeltaDCSpecs[0].deltaDCDefinition;
        }
        return ois != null ? new DeltaDCDefinition(this.getRouteBuildModel(), ois) : null;
    }
    

    /**
     * Associats the passed <code>ProcessDefinition</code> as this pos' process definition.
     * 
     * @param newPD a process definition. 
     */
    public void setProcessDefinition(ProcessDefinition newPD)
    {
        // The data takes the identifier, version and object identifier of the new definition
        // before the superclass is updated.
        data.processDefinitionId = newPD.getID();
        data.version = newPD.getVersion();
        data.processDefinition = newPD.getObjIdentifier();
        super.setProcessDefinition(newPD);
    }
    
    /**
     * @param operReplaceMap: Map of 'oldOper/newOper' String-pairs.
     */
    public void mapOperNumbers(Map operReplaceMap)
    {
        // Rewrites this POS's data in place through the static helper.
        mapPOSOperNumbers(data, operReplaceMap);
    }
    
    /**
     * Static so it can rewrite a raw data record without a wrapper. With a map {"1000.100" ->
     * "1000.200"}, each covered field holding "1000.100" becomes "1000.200" and other values stay.
     * Covered fields are the process, responsible, branch and rework join, and all queue-time
     * target operation numbers.
     */
    public static void mapPOSOperNumbers(brModuleProcessOperationData__100 posData, Map operReplaceMap)
    {
        posData.processOperationNumber = replaceOper(posData.processOperationNumber, operReplaceMap);
        
        // The lists are iterated without null checks, so every list in posData must be non-null,
        // empty if it has no entries.
        for(int i = 0; i < posData.responsibleOperationNumbers.length; i++)
        {
            posData.responsibleOperationNumbers[i] = 
                replaceOper(posData.responsibleOperationNumbers[i], operReplaceMap);
        }

        for(int i = 0; i < posData.subProcessDefinitions.length; i++)
        {
            posData.subProcessDefinitions[i].joiningOperationNumber = 
                replaceOper(posData.subProcessDefinitions[i].joiningOperationNumber, operReplaceMap);
        }

        for(int i = 0; i < posData.reworkProcessDefinitions.length; i++)
        {
            posData.reworkProcessDefinitions[i].joiningOperationNumber = 
                replaceOper(posData.reworkProcessDefinitions[i].joiningOperationNumber, operReplaceMap);
        }
        
        for(int i = 0; i < posData.defaultTimeRestrictions.length; i++)
        {
            posData.defaultTimeRestrictions[i].targetOperationNumber = 
                replaceOper(posData.defaultTimeRestrictions[i].targetOperationNumber, operReplaceMap);
        }
        
        for(int i = 0; i < posData.timeRestrictions.length; i++)
        {
            posData.timeRestrictions[i].targetOperationNumber = 
                replaceOper(posData.timeRestrictions[i].targetOperationNumber, operReplaceMap);
        }
        
        for(int i = 0; i < posData.timeRestrictionsByProductGroup.length; i++)
        {
            posData.timeRestrictionsByProductGroup[i].targetOperationNumber = 
                replaceOper(posData.timeRestrictionsByProductGroup[i].targetOperationNumber, operReplaceMap);
        }
        
        for(int i = 0; i < posData.timeRestrictionsByTechnology.length; i++)
        {
            posData.timeRestrictionsByTechnology[i].targetOperationNumber = 
                replaceOper(posData.timeRestrictionsByTechnology[i].targetOperationNumber, operReplaceMap);
        }
    }
    
    /**
     * @param operNum:        the operNum that might need to be replaced.
     * @param operReplaceMap: Map of 'oldOper/newOper' String-pairs.
     *                        If the operNum has to be replaced, the map contains under the key
     *                        <code>oldOper</code> the substitute value <code>newOper</code>,
     *                        otherwise the map does not contain the key <code>operNum</code>. 
     */
    private static String replaceOper(String operNum, Map operReplaceMap)
    {
        String replacement = null;
        
        // An operation number that StringUtilities.isEmpty rejects is returned unchanged without
        // consulting the map.
        if (!StringUtilities.isEmpty(operNum))
        {
            replacement = (String) operReplaceMap.get(operNum);
        }
        // A number absent from the map gives null from get, in which case the original number is
        // kept.
        return replacement != null ? replacement : operNum;
    }
    
    /*
     *  Removes the subroute associations of this Module POS that match the pattern.
     *  
     *  @param attachType the attach join type (1 = branch, 2 = rework)
     *  @param pattern - the pattern to match subroutes against. 
     *  @param reportItemList - list that receives the report items 
     */

    public void removeSubRoutes(int attachType, StringPattern pattern, ReportItemList reportItemList)
    {
        // removeSubFlowFrom returns the remaining entries, which replace the data field; the label
        // and report list are passed along with them.
        switch(attachType)
        {
            case RouteBuildModel.ATTACH_TYPE_BRANCH:
                data.subProcessDefinitions = 
                    removeSubFlowFrom("Branch", data.subProcessDefinitions, pattern, reportItemList);
                break;
            case RouteBuildModel.ATTACH_TYPE_REWORK:
                data.reworkProcessDefinitions = 
                    removeSubFlowFrom("Rework", data.reworkProcessDefinitions, pattern, reportItemList);
                break;
            default:
                // Unknown attach types raise an unchecked RuntimeException here, whereas
                // attachSubRoute throws RBException.
                throw new RuntimeException("Invalid ATTACH_TYPE: " + attachType);
        }        
    }
    
    /**
     * When the pre1 script reference is set and its identifier matches the pattern, a TYPE_GOOD
     * report item names the script. The reference is then replaced by the null identifier struct.
     */
    public void removeScripts(StringPattern pattern, ReportItemList reportItemList)
    {
        if (!RouteBuildModel.isNull(data.pre1Script) && pattern.matches(data.pre1Script.identifier))
        {
            reportItemList.addReportItem(this, ReportItem.TYPE_GOOD,
                "Pre1-Script: " + data.pre1Script.identifier);
            data.pre1Script = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        }
    }
    

    public brModuleProcessOperationData__100 getPOSData()
    {
    	// Returns the wrapped record itself, so changes a caller makes to it change this POS.
    	return this.data;
    }
    
    /**
     * Lists every queue time restriction regardless of product, in the order default, product,
     * group, technology. Each restriction gives one row, as produced by
     * QueueTimeDefinition.getDefinitionAsArray.
     */
    public String[][] getQueueTimeDataAsString()
    {
        ArrayList list = new ArrayList();
        
        for (int i = 0; i < data.defaultTimeRestrictions.length; i++)
        {
            list.add(new QueueTimeDefinition(data.defaultTimeRestrictions[i]));
        }
    
        for (int i = 0; i < data.timeRestrictions.length; i++)
        {
            list.add(new QueueTimeDefinition(data.timeRestrictions[i]));
        }
    
        for (int i = 0; i < data.timeRestrictionsByProductGroup.length; i++)
        {
            list.add(new QueueTimeDefinition(data.timeRestrictionsByProductGroup[i]));
        }
    
        for (int i = 0; i < data.timeRestrictionsByTechnology.length; i++)
        {
            list.add(new QueueTimeDefinition(data.timeRestrictionsByTechnology[i]));
        }
        
        // The list size, and so the row count, equals getQueueTimeDataLength.
        String[][] qtData = new String[list.size()][];
        
        for (int i = 0; i < list.size(); i++)
        {
            QueueTimeDefinition qtDef = (QueueTimeDefinition)list.get(i);
            qtData[i] = qtDef.getDefinitionAsArray();
        }

        return qtData;
    }

    public int getQueueTimeDataLength()
    {
        return data.timeRestrictions.length +
               data.timeRestrictionsByProductGroup.length +
               data.timeRestrictionsByTechnology.length +
               data.defaultTimeRestrictions.length;
    }

    /**
     * Rows are {kind, identifier, duration} with kinds "Default", "Product", "PrdGrp" and "Tech".
     * The default row has an empty identifier and is added only when the default lag time is
     * non-zero.
     */
    public String[][] getLagTimeDataAsArray()
    {
        String[][] result;
        ArrayList list = new ArrayList();
        String lagTimeData[];
        
        if (data.defaultProcessLagTime != 0)
        {
            lagTimeData = new String[] {
                "Default",
                "",
                Integer.toString(data.defaultProcessLagTime) };
            
            list.add(lagTimeData);
        }
        
        for (int i = 0; i < data.processLagTimes.length; i++)
        {
            lagTimeData = new String[] { 
                "Product",
                data.processLagTimes[i].product.identifier,
                Integer.toString(data.processLagTimes[i].duration) };

                list.add(lagTimeData);
        }
        
        for (int i = 0; i < data.processLagTimesByProductGroup.length; i++)
        {
            lagTimeData = new String[] {
                "PrdGrp",
                data.processLagTimesByProductGroup[i].productGroup.identifier,
                Integer.toString(data.processLagTimesByProductGroup[i].duration) };

            list.add(lagTimeData);
        }

        for (int i = 0; i < data.processLagTimesByTechnology.length; i++)
        {
            lagTimeData = new String[] {
                "Tech",
                data.processLagTimesByTechnology[i].technology.identifier,
                Integer.toString(data.processLagTimesByTechnology[i].duration) };

            list.add(lagTimeData);
        }

        // Copies the collected rows into an array in insertion order.
        result = new String[list.size()][];

        for (int i = 0; i < list.size(); i++)
        {
            result[i] = (String[]) list.get(i);
        }
        
        return result;
    }
    
    /**
     * Mirrors getLagTimeDataAsArray: a zero default adds no row, e.g. two product entries and a
     * default of 5 give 3.
     */
    public int getLagTimeDataLength()
    {
        int i = data.processLagTimes.length +
               data.processLagTimesByProductGroup.length +
               data.processLagTimesByTechnology.length;

        if (data.defaultProcessLagTime != 0)
        {
            i++;
        }
        return i;
    }
    
    /**
     * Same row layout as getLagTimeDataAsArray, except that a default rework limit of -1 means no
     * default row, and each list is skipped when null.
     */
    public String[][] getReworkCountDataAsArray()
    {
        ArrayList list = new ArrayList();
        String[] rcData;
        
        if (data.defaultReworkLimit != -1)
        {
            rcData = new String[] {
                "Default",
                "",
                Integer.toString(data.defaultReworkLimit) };
            
            list.add(rcData);
        }
            
        if (data.reworkLimits != null)
        {
            for (int i = 0; i < data.reworkLimits.length; i++)
            {
                rcData = new String[] {
                    "Product",
                    data.reworkLimits[i].product.identifier,
                    Integer.toString(data.reworkLimits[i].limit) };
                
                list.add(rcData);
            }
        }
        
        if (data.reworkLimitsByProductGroup != null)
        {
            for (int i = 0; i < data.reworkLimitsByProductGroup.length; i++)
            {
                rcData = new String[] {
                    "PrdGrp",
                    data.reworkLimitsByProductGroup[i].productGroup.identifier,
                    Integer.toString(data.reworkLimitsByProductGroup[i].limit) };
                
                list.add(rcData);
            }
        }
        
        if (data.reworkLimitsByTechnology != null)
        {
            for (int i = 0; i < data.reworkLimitsByTechnology.length; i++)
            {
                rcData = new String[] {
                    "Tech",
                    data.reworkLimitsByTechnology[i].technology.identifier,
                    Integer.toString(data.reworkLimitsByTechnology[i].limit) };
                
                list.add(rcData);
            }
        }
        
        String[][] result = new String[list.size()][];
        
        for (int i = 0; i < list.size(); i++)
        {
            result[i] = (String[])list.get(i);
        }
        
        return result;
    }

    /**
     * Counts the rows getReworkCountDataAsArray returns, using the same -1 and null rules; e.g. a
     * default of 3 and one group entry give 2.
     */
    public int getReworkCountDataLength()
    {
        int i = 0;
        
        if (data.defaultReworkLimit != -1)
        {
            i = 1;
        }
        
        if (data.reworkLimits != null)
        {
            i += data.reworkLimits.length;
        }
        
        if (data.reworkLimitsByProductGroup != null)
        {
            i += data.reworkLimitsByProductGroup.length;
        }
        
        if (data.reworkLimitsByTechnology != null)
        {
            i += data.reworkLimitsByTechnology.length;
        }
        return i;
    }
}    // ModProcessDefinition
