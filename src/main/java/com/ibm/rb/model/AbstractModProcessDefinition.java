package com.ibm.rb.model;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brSubFlowData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;

/**
 * This is the abstract base class for a proxy on a modified processDefinition.
 */
public abstract class AbstractModProcessDefinition extends RBObject {
	/**
	 * Every delegating getter dereferences this field, so it must not be null.
	 */
	private ProcessDefinition processDefinition;
	/**
	 * Both attachment lists are built once from the flow data on first access.
	 * setProcessDefinition does not clear them, so they keep the data read at that first call.
	 */
	private SubRouteAttachmentList subRouteAttachmentList = null;
	private SubRouteAttachmentList reworkAttachmentList = null;
	
	/**
	 * Use the Framework Constructor for this Object
	 * @param rbModel
	 * @param processDefinition
	 */
	public AbstractModProcessDefinition(RouteBuildModel rbModel, ProcessDefinition processDefinition) {
		super(rbModel);
		this.processDefinition = processDefinition;
	}
	
	/**
	 * This list is shared by all instances. It is built on the first getAspectList call and reused
	 * after that.
	 */
	public static AspectList aspectList = null;
	
	public static AspectList getAspectList()
	{
		if(aspectList == null)
		{
			Class modelClass = AbstractModProcessDefinition.class;
			aspectList = new AspectList();
			// Each first string matches a getter of this class without its "get" prefix, for
			// example "ModuleNumber" and getModuleNumber.
			aspectList.addStringAspect(modelClass, "MainProcessDefinitionIdentifier", "MainPD", 15, false);
			aspectList.addStringAspect(modelClass, "ModuleNumber", "Mod Num", 6, false);
			aspectList.addStringAspect(modelClass, "ModuleIdentifier", "Mod ID", 12, false);
			aspectList.addStringAspect(modelClass, "OperationNumber", "Oper Num", 6, false);
			aspectList.addStringAspect(modelClass, "ModOperNumber", "Mod Oper", 9, false);
			aspectList.addStringAspect(modelClass, "Identifier", "Prc Def ID", 9, false);
			aspectList.addStringAspect(modelClass, "Description", "Description", 20, false);
		}
		return aspectList;
	}
	
    public String getID()
    {
        return processDefinition.getID();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.rb.model.RBObject#getIdentifier()
     */
    public String getIdentifier() {
        return processDefinition.getIdentifier();
    }
    
    public String getVersion()
    {
        return processDefinition.getVersion();
    }
	
	/**
	 * If this is a subroute, return the ID of the RProcessDefinition that this subroute is attached from
	 */
	public String getMainProcessDefinitionIdentifier()
	{
		// The base returns "", not null. getAsJoiningOperationNumber, by contrast, returns null.
		return "";
	}
	
	public SMObject getSMObject()
	{
		return processDefinition;
	}
	
	public String getSetupState() throws SMException
	{
		return(processDefinition.getSetupState());
	}
	
	public String getInWorkState() throws SMException
	{
		return(processDefinition.getInWorkState());
	}
	
	public ProcessDefinition getProcessDefinition() {
		return processDefinition;
	}
	
	/**
	 * Getter for the module number.
	 * @return A string containing the module number.
	 */
	public String getModuleNumber() {
		return "";
	}
	
	/**
	 * Getter for the module id.
	 * @return The module identifier.
	 */
	public String getModuleIdentifier() {
		// getModule may return null, in which case this throws NullPointerException.
		// getModuleDescription does the same.
		return getModule().getIdentifier();
	}
	
	/**
	 * Abstract getter for the Module object.
	 * @return The module or null.
	 */
	public abstract Module getModule();
	
	/**
	 * Getter for the operation number.
	 * @return
	 */
	public String getOperationNumber() {
		return "";
	}
	
	/**
	 * Getter for the mod oper number. 
	 * @return
	 */
	public String getModOperNumber() {
		return "";
	}
	
	/**
	 * Getter for the module description.
	 * @return
	 * @throws SMException
	 */
	public String getModuleDescription() throws SMException {
		return getModule().getDescription();
	}
	
	/**
	 * Setter for the process definition.
	 * @param processDefinition
	 */
	public void setProcessDefinition(ProcessDefinition processDefinition) {
		this.processDefinition = processDefinition;
	}
	
	/**
	 * Returns the description of the process definition.
	 *
	 * @return
	 * @throws SMException
	 */
	public String getDescription() throws SMException
	{
		return(getProcessDefinition().getDescription());
	}
	
	/**
	 * Returns the name of the process definition.
	 *
	 * @return
	 * @throws SMException
	 */
	public String getPDName() throws SMException
	{
		return(getProcessDefinition().getProcessDefinitionName());
	}
	
	/**
	 * Returns the type of the process definition.
	 *
	 * @return
	 * @throws SMException
	 */
	public String getProcessType() throws SMException
	{
		return(getProcessDefinition().getPDType());
	}
	
	/**
	 * Returns the department identifier of the process definition.
	 *
	 * @return
	 * @throws SMException
	 */
	public String getDepartment() throws SMException
	{
		return(getProcessDefinition().getDepartmentIdentifier());
	}
	
	/**
	 * Returns the rework route attachments list.
	 *
	 * @return
	 */
	public SubRouteAttachmentList getReworkAttachmentList()
	{
		// The list is built lazily, so getReworkFlowData is called only on first use and never
		// again for this instance.
		if(reworkAttachmentList == null)
		{
			reworkAttachmentList = new SubRouteAttachmentList(getRouteBuildModel(), getReworkFlowData());
		}
		return reworkAttachmentList;
	}
	
	/**
	 * Access to the subroute attachments list.
	 *
	 * @return
	 */
	public SubRouteAttachmentList getBranchAttachmentList()
	{
		if(subRouteAttachmentList == null)
		{
			subRouteAttachmentList = new SubRouteAttachmentList(getRouteBuildModel(), getBranchFlowData());
		}
		return subRouteAttachmentList;
	}

	/**
	 * Route builder subroute branch flow data.
	 *
	 * @return
	 */
	public abstract brSubFlowData_struct[] getBranchFlowData();
	
	/**
	 * Route builder subroute rework flow data.
	 *
	 * @return
	 */
	public abstract brSubFlowData_struct[] getReworkFlowData();

	/** Clear the branch (attachType 1) or rework (2) sub-routes. */
	public abstract void clearSubRoutes(int attachType);

	/** Attach a branch (attachType 1) or rework (2) sub-route that joins at the given operation. */
	public abstract void attachSubRoute(int attachType, objectIdentifier_struct oiSubRoute, String joinOperNumber)
		throws RBException;

	/** Remove the branch (attachType 1) or rework (2) sub-routes matching the pattern. */
	public abstract void removeSubRoutes(int attachType, StringPattern pattern, ReportItemList reportItemList);
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#getChildren()
	 */
	public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
		return processDefinition.getChildren(filter);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#canHaveChildren()
	 */
	public boolean canHaveChildren(RBTreeNodeFilter filter) {
		return true;
	}
	
	public String toString() {
		return getIdentifier();
	}

	/**
	 * If the ProcessDefinition is a 'Subroute' or Main Process Definition, this method will return the SubFlow operation 
	 * number that the Subroute was attached to. This implementation returns null.
	 * 
	 * @return id of Main Operation that this Subroute is attached to
	 */
	public String getAsJoiningOperationNumber()
	{
		// Callers must handle null here, unlike the other number getters, which return "".
		return(null);
	}
	
	/**
	 * Create a brSubFlow Structure that will attach the subflow to the main flow.
	 *
	 * @param subFlows flows to attach to.
	 * @param mpdOis  subroute to be attached
	 * @param operationNumber attach location.
	 * @return An array of the form <code>{sf[0], sf[1], .. ; mpdOis}</code>.
	 */
	protected static brSubFlowData_struct[] appendSubFlowTo(brSubFlowData_struct[] subFlows,
		objectIdentifier_struct mpdOis, String operationNumber)
	{
		// The input array is not changed. The result is one slot longer, with the new subflow
		// last. Only its main process definition and joining operation number are set.
		brSubFlowData_struct[] array = new brSubFlowData_struct[subFlows.length + 1];
		System.arraycopy(subFlows, 0, array, 0, subFlows.length);
		brSubFlowData_struct sf = new brSubFlowData_struct();
		sf.mainProcessDefinition = mpdOis;
		sf.joiningOperationNumber = operationNumber;
		array[array.length - 1] = sf;
		return array;
	}
	
	/**
	 * Prepare a new subflow structure array removing the previous subflow
	 *
	 * @param type string indication of the type of routes that might be removed
	 * @param subFlows material array storing the subflows
	 * @param pattern pattern specifying the route ids that will be removed
	 * @param reportItemList report storing the removed subflow routes for a future report
	 * @return brSubFlowData_struct structure of exisiting subflows minus the removed ones.
	 */
	protected brSubFlowData_struct[] removeSubFlowFrom(String type, brSubFlowData_struct[] subFlows,
		StringPattern pattern, ReportItemList reportItemList)
	{
		// Non-matching subflows keep their original order. Each matching one is dropped and
		// reported as "<type> Route: <id>". An empty input gives an empty array.
		ArrayList list = new ArrayList();
		for(int i = 0; i < subFlows.length; ++i)
			if(!pattern.matches(subFlows[i].mainProcessDefinition.identifier))
				list.add(subFlows[i]);
			else reportItemList.addReportItem(this, ReportItem.TYPE_GOOD, type + " Route: " + subFlows[i].mainProcessDefinition.identifier);
		return (brSubFlowData_struct[])list.toArray(new brSubFlowData_struct[list.size()]);
	}
}
