/*
 * Pairs the same operation from two process definitions, held as oper (shown in the SM columns)
 * and operMM (shown in the MM columns). Each compared attribute is exposed as a getter whose name
 * matches an aspect in getAspectList, for example "PDMM" and getPDMM. Scalar getters return "" for
 * an absent side and list getters return null, so a row can show an operation that exists on only
 * one side. getNeededRows sizes a row from the list lengths, and areValuesEqual compares the two
 * sides of one aspect chosen by name.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.HashSet;

public class ModuleOperationPair extends RBObject {

	/**
	 * Built on the first call to getAspectList and then shared by every instance.
	 */
	private static AspectList aspectList = null;

	/**
	 * Either side may be null; getOper and getModuleName read operMM only when oper is null.
	 */
	private ModProcessDefinition oper=null, operMM=null;

	ModuleOperationPair(ModProcessDefinition oper, ModProcessDefinition operMM) {
		super();
		this.oper = oper;
		this.operMM = operMM;
	}

	public ModuleOperationPair() {
		super();
	}

	/**
	 * Column order follows the calls: the operation number first, then the MM columns, then the SM
	 * columns. The number in each call is the width argument, so QueueTime gets 72 while the other
	 * columns get 4 to 25.
	 */
	public static AspectList getAspectList() {
		if ( aspectList == null ) {
			aspectList = new AspectList();
			Class clazz = ModuleOperationPair.class;
			aspectList.addStringAspect(clazz, "Oper", "Operation", 6, false);
			aspectList.addStringAspect(clazz, "PDMM", "PD(MM)", 20, false);
			aspectList.addStringAspect(clazz, "MandMM", "Mand(MM)", 6, false);
			aspectList.addStringAspect(clazz, "Pre1MM", "Pre1 Script(MM)", 10, false);
			aspectList.addStringAspect(clazz, "PostMM", "Post Script(MM)", 10, false);
			aspectList.addStringAspect(clazz, "BranchMM", "Branches(MM)", 25, false);
			aspectList.addStringAspect(clazz, "ReworkMM", "Rework(MM)", 25, false);
			aspectList.addStringAspect(clazz, "ReworkCountMM", "Rework Count(MM)", 20, false);
			aspectList.addStringAspect(clazz, "QueueTimeMM", "QueueTime(MM)", 72, false);
			aspectList.addStringAspect(clazz, "LagTimeMM", "LagTime(MM)", 20, false);
			aspectList.addStringAspect(clazz, "PD", "PD(SM)", 20, false);
			aspectList.addStringAspect(clazz, "Mand", "Mand(SM)", 6, false);
			aspectList.addStringAspect(clazz, "Pre1", "Pr1 Script(SM)", 10, false);
			aspectList.addStringAspect(clazz, "Post", "Post Script(SM)", 10, false);
			aspectList.addStringAspect(clazz, "Branch", "Branches(SM)", 25, false);
			aspectList.addStringAspect(clazz, "Rework", "Rework(SM)", 25, false);
			aspectList.addStringAspect(clazz, "ReworkCount", "Rework Count(SM)", 20, false);
			aspectList.addStringAspect(clazz, "QueueTime", "QueueTime(SM)", 72, false);
			aspectList.addStringAspect(clazz, "LagTime", "LagTime(SM)", 20, false);
		}
		return aspectList;
	}

	/**
	 * Takes the largest entry count among the requested list aspects, with 1 as the floor. If
	 * Branch has 3 attachments and QueueTimeMM has 5 rows, the result is 5. A missing side counts
	 * as 0, so a pair with no lists still needs 1 row.
	 */
	public int getNeededRows(HashSet aspectNames) throws SMException {
		// Single-valued aspects need one row; list aspects need one row per entry
		int rows = 1;
		if ( aspectNames.contains("QueueTime") )
			rows = Math.max(rows, getQueueTimeDataLength(oper));
		if ( aspectNames.contains("QueueTimeMM") )
			rows = Math.max(rows, getQueueTimeDataLength(operMM));
		if ( aspectNames.contains("Branch") )
			rows = Math.max(rows, getBranchDataLength(oper));
		if ( aspectNames.contains("BranchMM") )
			rows = Math.max(rows, getBranchDataLength(operMM));
		if ( aspectNames.contains("Rework") )
			rows = Math.max(rows, getReworkDataLength(oper));
		if ( aspectNames.contains("ReworkMM") )
			rows = Math.max(rows, getReworkDataLength(operMM));
		if ( aspectNames.contains("ReworkCount") )
			rows = Math.max(rows, getReworkCountDataLength(oper));
		if ( aspectNames.contains("ReworkCountMM") )
			rows = Math.max(rows, getReworkCountDataLength(operMM));
		if ( aspectNames.contains("LagTime") )
			rows = Math.max(rows, getLagTimeDataLength(oper));
		if ( aspectNames.contains("LagTimeMM") )
			rows = Math.max(rows, getLagTimeDataLength(operMM));
		return rows;
	}

	/**
	 * Uses oper's operation number and falls back to operMM's, so at least one side must be set.
	 */
	public String getOper() { 
		if ( oper != null ) {
			return oper.getOperationNumber();
		} else {
			return operMM.getOperationNumber();
		}
	}
	public String getPD() { 
		if (oper != null) {
			return oper.getIdentifier();
		}
		return "";
	}
	public String getPDMM() { 
		if ( operMM != null ) 
			return operMM.getIdentifier();
		return "";
	}

	/**
	 * Renders the mandatory flag as "Yes" or "No", and as "" when this side is absent, so
	 * areValuesEqual can compare both sides with String.equals.
	 */
	public String getMand() {
		if ( oper != null ) {
			if ( oper.getMandatoryOperationRequiredFlag() ) {
				return "Yes";
			} else {
				return "No";
			}
		} else
			return "";	
	}

	public String getMandMM() {
		if ( operMM != null ) {
			if ( operMM.getMandatoryOperationRequiredFlag() ) {
				return "Yes";
			} else {
				return "No";
			}
		} else
			return "";
	}
	
	public String getPre1() {
		if ( oper != null ) {
			return oper.getPre1ScriptIdentifier();
		}
		return "";
	}

	public String getPre1MM() {
		if ( operMM != null ) {
			return operMM.getPre1ScriptIdentifier();
		}
		return "";
	}
	
	public String getPost() {
		if ( oper != null ) {
			return oper.getPostScriptIdentifier();
		}
		return "";
	}

	public String getPostMM() {
		if ( operMM != null ) {
			return operMM.getPostScriptIdentifier();
		}
		return "";
	}

	public String[][] getBranch() {
		return getBranchData(oper);
	}

	public String[][] getBranchMM() {
		return getBranchData(operMM);
	}

	/**
	 * Builds one row per branch attachment, holding the main PD identifier and the joining
	 * operation number. It returns null, not an empty array, when the operation or its list is
	 * missing. getBranchDataLength returns 0 in those same cases, so getNeededRows agrees with the
	 * array length.
	 */
	private String[][] getBranchData(ModProcessDefinition operation) {
		String branchData[][] = null;
		if ( operation == null ) {
			return branchData;
		}
		SubRouteAttachmentList list = operation.getBranchAttachmentList();
		if (list == null) {
			return branchData;
		}
		int len = list.getSubRouteAttachmentCount();
		branchData = new String[len][2];
		for ( int i=0; i < len; i++ ) {
			branchData[i][0] = list.getSubRouteAttachment(i).getMainPDIdentifier();
			branchData[i][1] = list.getSubRouteAttachment(i).getJoiningOperationNumber();
		}
		return branchData;
	}

	private int getBranchDataLength(ModProcessDefinition operation) {
		if ( operation == null )
			return 0;
		SubRouteAttachmentList list = operation.getBranchAttachmentList();
		if (list == null)
			return 0;
		else
			return list.getSubRouteAttachmentCount();
	}
	
	public String[][] getRework() {
		return getReworkData(oper);
	}

	public String[][] getReworkMM() {
		return getReworkData(operMM);
	}

	/**
	 * Same shape as getBranchData, but read from the rework attachment list.
	 */
	private String[][] getReworkData(ModProcessDefinition operation) {
		String reworkData[][] = null;
		if ( operation == null ) {
			return reworkData;
		}
		SubRouteAttachmentList list = operation.getReworkAttachmentList();
		if ( list == null ) {
			return reworkData;
		}
		int len = list.getSubRouteAttachmentCount();
		reworkData = new String[len][2];
		for ( int i=0; i < len; i++ ) {
			reworkData[i][0] = list.getSubRouteAttachment(i).getMainPDIdentifier();
			reworkData[i][1] = list.getSubRouteAttachment(i).getJoiningOperationNumber();
		}
		return reworkData;
	}
	private int getReworkDataLength(ModProcessDefinition operation) {
		if ( operation == null )
			return 0;
		SubRouteAttachmentList list = operation.getReworkAttachmentList();
		if ( list == null )
			return 0;
		else
			return list.getSubRouteAttachmentCount();
	}
	/**
	 * Returns null for an absent side; getQueueTimeDataLength takes the row count for
	 * getNeededRows from the same definition.
	 */
	public String[][] getQueueTime() {
		if ( oper == null )
			return null;
		return oper.getQueueTimeDataAsString();
	}
	public String[][] getQueueTimeMM() {
		if ( operMM == null )
			return null;
		return operMM.getQueueTimeDataAsString();
	}
	private int getQueueTimeDataLength(ModProcessDefinition operation) {
		if ( operation == null )
			return 0;
		return operation.getQueueTimeDataLength();
	}

	public String[][] getLagTime() {
		if ( oper == null )
			return null;
		return oper.getLagTimeDataAsArray();
	}

	public String[][] getLagTimeMM() {
		if ( operMM == null )
			return null;
		return operMM.getLagTimeDataAsArray();
	}
	private int getLagTimeDataLength(ModProcessDefinition operation) {
		if ( operation == null )
			return 0;
		return operation.getLagTimeDataLength();
	}
	public String[][] getReworkCount() {
		if ( oper == null )
			return null;
		return oper.getReworkCountDataAsArray();
	}
	public String[][] getReworkCountMM() {
		if ( operMM == null )
			return null;
		return operMM.getReworkCountDataAsArray();
	}
	private int getReworkCountDataLength(ModProcessDefinition operation) {
		if ( operation == null )
			return 0;
		return operation.getReworkCountDataLength();
	}

	/**
	 * Same fallback as getOper: oper first, then operMM.
	 */
	public String getModuleName() {
		if ( oper != null )
			return oper.getModuleIdentifier();
		else
			return operMM.getModuleIdentifier();
	}

	/**
	 * Because the test uses startsWith, both names of a pair (for example "PD" and "PDMM") select
	 * the same comparison.
	 */
	public boolean areValuesEqual(String aspectName) {
		// ReworkCount must be tested before Rework, because "ReworkCountMM".startsWith("Rework")
		// is also true and would otherwise compare the rework attachments instead. A name with no
		// matching prefix, such as "Oper", is reported as equal.
		if ( aspectName.startsWith("PD") )
			return getPD().equals(getPDMM());
		else if (aspectName.startsWith("Mand") )
			return getMand().equals(getMandMM());
		else if ( aspectName.startsWith("Pre1") )
			return getPre1().equals(getPre1MM());
		else if ( aspectName.startsWith("Post") )
			return getPost().equals(getPostMM());
		else if ( aspectName.startsWith("Branch") )
			return StringUtilities.equalsString2Arrays(getBranch(), getBranchMM());
		else if ( aspectName.startsWith("ReworkCount") )
			return StringUtilities.equalsString2Arrays(getReworkCount(), getReworkCountMM());
		else if ( aspectName.startsWith("Rework") )
			return StringUtilities.equalsString2Arrays(getRework(), getReworkMM());
		else if ( aspectName.startsWith("QueueTime") )
			return StringUtilities.equalsString2Arrays(getQueueTime(), getQueueTimeMM());
		else if ( aspectName.startsWith("LagTime") )
			return StringUtilities.equalsString2Arrays(getLagTime(), getLagTimeMM());
		else
			return true;
	}
}
