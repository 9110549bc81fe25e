package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MPDSubRouteAttachment;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.QueueTimeDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import org.apache.log4j.Logger;

/**
 * A Branch, Rework or Queue Time line in the report.
 */
public class RTEObject extends RBObject {
	
	  /** The Main Process Definition. */
	 private MainProcessDefinition mpd = null;
	
	/** The SubRoute Attachment. */
	 private MPDSubRouteAttachment sra = null;
	
	/** The split attachment info. */
	private String attachPoint;
	private String attachObject;
	private String operNum;
	private String pdIdent;

	private Product prod = null;

	/** The Queue Time object */
	private QueueTimeDefinition qt = null;
	
	 /**
	  * Constructor.
	  * @param mpd Main Process Definition object of the route
	  * @param sra the split
	  * @param prod the test product (or null if not aspect is required)
	  */
	 public RTEObject(MainProcessDefinition mpd,MPDSubRouteAttachment sra, Product prod) throws SMException {
		 super();
		 this.mpd = mpd;
		 this.sra = sra;
		 this.prod = prod;
		 this.attachPoint = sra.getAttachPoint();

		 // "MPD" means the split is on the main route. Any other attach point is treated as a
		 // module, which is looked up by the module number taken from the split module operation
		 // number.
		 if (sra.getAttachPoint().equals("MPD")) {
			 this.attachObject = mpd.getIdentifier();
		 }
		 else {
			 // route module
			 String oper = sra.getSplitModOperNumber();
			 MPDModule mod = mpd.findMPDModule(RouteBuildModel.extractModNumber(oper));
			 this.attachObject = mod.getIdentifier();
		 }
		 this.operNum = sra.getSplitOperNumber();
		 // Always resolved from the combined module operation number, whatever the attach point.
		 this.pdIdent = mpd.findModuleProcessDefinition(sra.getSplitModOperNumber()).getIdentifier();
	 }
		
	 /** Alternative constructor.
	  * @param mpd The Main Process Definition
	  * @param mpdModPD the ModPD asociated with the OperNumber to display
	  * @param qt the QTime object to display
	  */
	 public RTEObject(MainProcessDefinition mpd,MPDModProcessDefinition mpdModPD, QueueTimeDefinition qt) throws SMException {
		 super();
		 this.mpd = mpd;
		 // Object - Queue Time ID (main route or module name)
		 // Operation - Relevant Responsible Process Operation Number
		 // Process Def - Relevant Responsible Process Definition Identifier (only if the ModPD of the Relevant Responsible Process Operation belongs to the Module or Main route)

		 this.qt = qt;
		 this.attachPoint = qt.getAttachPoint();
		
		 // On the main route the combined module operation number is shown. Inside a module it is
		 // the operation number local to that module.
		 if (attachPoint.equals("MPD")) {
			 this.attachObject = mpd.getIdentifier();
			 this.operNum = mpdModPD.getModOperNumber();
		 }
		 else {
			 attachObject = mpdModPD.getModuleIdentifier();
			 this.operNum = mpdModPD.getOperationNumber();
		 }
		 this.pdIdent = mpdModPD.getIdentifier();
	 }
	
	/**
	 * Create an aspect list for the FlowReport objects.
	 * @param type 0=branch, 1=rework, 2=q-time 
	 * @return the aspect list for initialisation of the JTable-Model
	 */
	 public static AspectList getAspectList(int type) {
	   AspectList aspectList = new AspectList();
	   Class aspectClass = RTEObject.class;
	   // Each aspect name has a getter of the same name in this class ("PD" and getPD), so keep
	   // them in step.
	   aspectList.addStringAspect(aspectClass, "Comment", "Comment", 7, false);
	   aspectList.addStringAspect(aspectClass, "AttachPoint", "Attach Point", 7, false);
	   aspectList.addStringAspect(aspectClass, "AttachObject", "MainPD or Module", 15, false);
	   aspectList.addStringAspect(aspectClass, "OperNum", "Oper Num", 10, false);
	   aspectList.addStringAspect(aspectClass, "PD", "Process Def", 20, false);
	   // type 0 is branch, 1 is rework and 2 is q-time. Any other value gets only the common
	   // columns above.
	   if (type == RTEReportTaskPanel.PER_BRANCH)
		   aspectList.addStringAspect(aspectClass, "Subroute", "Branch", 28, false);
	   if (type == RTEReportTaskPanel.PER_REWORK) {
		   aspectList.addStringAspect(aspectClass, "Subroute", "Rework", 25, false);
		   aspectList.addStringAspect(aspectClass, "ReworkCount", "Resolved Rework Count", 10, false);
		   aspectList.addStringAspect(aspectClass, "ResOper", "Resolved Res Oper", 10, false);
		   aspectList.addStringAspect(aspectClass, "ProcessCount", "Resolved Resp Oper Process Count", 10, false);
	   }
	   if (type == RTEReportTaskPanel.PER_QTIME) {
		   aspectList.addStringAspect(aspectClass, "Qtime", "Resolved Queue Time", 78, false);
	   }
	   return aspectList;
	 }
	
	public String getComment() {
		return "";
	}
	
	public String getAttachPoint() {
		return attachPoint;
	}
	
	public String getAttachObject() throws SMException {
		return attachObject;
	}
	public String getOperNum() {
		return operNum;
	}
	public String getPD() throws SMException {
		return pdIdent;
	}
	public String[][] getSubroute() {
		// One row of two cells, matching the "MainPD" and "Join" sub-columns in RTEReportTable.
		String[][] fieldContent = new String[1][];
		fieldContent[0] = new String[2];
		fieldContent[0][0] = sra.getSubRouteMPDIdentifier();
		fieldContent[0][1] = sra.getJoinOperNumber();
		return fieldContent;
	}
	public String getReworkCount() throws SMException {
		// Without a test product there is nothing to resolve, so the cell stays empty.
		if (this.prod == null) return "";
		MPDModProcessDefinition pd = mpd.findModuleProcessDefinition(sra.getSplitModOperNumber());
		int rwk;
		if (attachPoint.equals("MPD")) {
			rwk = pd.getRwkTime(prod); 
			Logger.getRootLogger().debug("value from main" + rwk);
		}
		else {
			rwk = pd.getModProcessDefinition().getRwkTime(prod);
			Logger.getRootLogger().debug("value from module" + rwk);
		}
		// -1 stands for no value and is shown as an empty cell.
		if (rwk == -1) return "";
		return String.valueOf(rwk);
	}
	public String getResOper() throws SMException {
		MPDModProcessDefinition pd = mpd.findModuleProcessDefinition(sra.getSplitModOperNumber());
		String resOper;
		if (attachPoint.equals("MPD")) {
			resOper =  pd.getResponsibleOperation(); 
		}
		else {
			resOper = pd.getModProcessDefinition().getResponsibleOperation();
		}
		return resOper;
	}
	public String getProcessCount() throws SMException {
		if (this.prod == null) return "";
		int pc = -1;
		String resOper = getResOper();
		if (StringUtilities.isEmpty(resOper)) return "";

		if (attachPoint.equals("MPD")) {
			MPDModProcessDefinition pd = mpd.findModuleProcessDefinition(resOper);		
			if (pd != null) pc = pd.getPrcTime(prod);
		}
		else {         
			String oper = sra.getSplitModOperNumber();
			String modOperNumber = RouteBuildModel.buildModOperNumber(RouteBuildModel.extractModNumber(oper), resOper);
			Logger.getRootLogger().debug("modOperNumber=" + modOperNumber);
 
			MPDModProcessDefinition pd = mpd.findModuleProcessDefinition(modOperNumber);
			if (pd != null) pc = pd.getModProcessDefinition().getPrcTime(prod);
		}
		if (pc == -1) return "";
		return String.valueOf(pc);
	}
	public String[][] getQtime() {
		 // Rows built from a split have no queue time and show zero rows here.
		 if (this.qt == null) return new String[0][];
		 String[][] qtimeContent = new String[1][];
		 qtimeContent[0] = qt.getDefinitionAsArray();
		 return qtimeContent;
	}
}
