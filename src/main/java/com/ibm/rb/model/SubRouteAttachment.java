/*
 * Wraps a sub-flow record that pairs a main process definition identifier with a joining operation
 * number. An instance is built either from an existing record, in which case the
 * MainProcessDefinition is created lazily on first request, or from a MainProcessDefinition plus
 * operation number, which builds a new record. Equality and hashing depend only on the record's
 * identifier struct and joining operation number.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.brSubFlowData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

/**
 * RouteBuild model view of a brSubFlowData_struct.
 *
 */
public class SubRouteAttachment extends RBObject {
	private MainProcessDefinition subRouteMainPD = null;
	private brSubFlowData_struct subFlowData;
	
	public SubRouteAttachment(RouteBuildModel rbModel, brSubFlowData_struct subFlowData) {
		super(rbModel);
		this.subFlowData = subFlowData;
	}
	
	public SubRouteAttachment(RouteBuildModel rbModel, MainProcessDefinition subRouteMainPD, String joiningOperationNumber) {
		super(rbModel);
		this.setSubRouteMainPD(subRouteMainPD, joiningOperationNumber);
	}

	/**
	 * Matches regardless of order, but duplicates are not counted, so [A, A] and [A, B] compare
	 * equal.
	 */
	public static boolean isArrayEqual(SubRouteAttachment[] srArray1, SubRouteAttachment[] srArray2) {
		if(srArray1.length != srArray2.length) return false;
		for(int i = 0; i < srArray1.length; i++) {
			if(!contains(srArray2, srArray1[i])) return false;
		}
		return true;
	}

	private static boolean contains(SubRouteAttachment[] srArray, SubRouteAttachment sr) {
		for(int i = 0; i < srArray.length; i++) {
			if(srArray[i].equals(sr)) return true;
		}
		return false;
	}

	public brSubFlowData_struct getSubFlowData() {
		return this.subFlowData;
	}
	
	public MainProcessDefinition getSubRouteMainPD() {
		// Built once from the record's identifier struct and cached; later calls return the same
		// instance until setSubRouteMainPD replaces it.
		if(this.subRouteMainPD == null) {
			this.subRouteMainPD = new MainProcessDefinition(this.getRouteBuildModel(), this.getMainPDObjectIdentifier());
		}
		return this.subRouteMainPD;
	}

	/**
	 * Attach subRouteMainPD to the route at joiningOperationNumber.
	 * @param subRouteMainPD MainProcessDefinition of the sub-route to attach
	 * @param joiningOperationNumber Operation number in the main route where the sub-route should be attached.
	 */
	public void setSubRouteMainPD(MainProcessDefinition subRouteMainPD, String joiningOperationNumber) {
		this.subRouteMainPD = subRouteMainPD;
		// A fresh record is created rather than editing the old one, so every identifier and
		// joining-number getter now reflects the new sub-route.
		this.subFlowData = new brSubFlowData_struct(subRouteMainPD.getObjIdentifier(), joiningOperationNumber);
	}

	public String getJoiningOperationNumber() {
		return this.subFlowData.joiningOperationNumber;
	}
	
	public String getAttachOperationNumber() {
		// not available at this time
		return "";
	}
	
	public String getMainPDIdentifier() {
		return this.subFlowData.mainProcessDefinition.identifier;
	}
	
	public objectIdentifier_struct getMainPDObjectIdentifier() {
		return this.subFlowData.mainProcessDefinition;
	}
	
	/**
	 * Same value as getMainPDIdentifier() - For symmetry with getMPDID() & getMPDVersion()
	 */
	public String getMPDIdentifier() {
		return this.subFlowData.mainProcessDefinition.identifier;
	}
	public String getMPDID() {
		return RouteBuildModel.extractID(this.subFlowData.mainProcessDefinition.identifier);
	}
	public String getMPDVersion() {
		return RouteBuildModel.extractVersion(this.subFlowData.mainProcessDefinition.identifier);
	}
	public boolean isSpecial() {
		// An empty identifier yields char 0 instead of letting charAt throw, so isSpecial returns
		// false for it.
		char firstChar = this.subFlowData.mainProcessDefinition.identifier.length() > 0 ? this.subFlowData.mainProcessDefinition.identifier.charAt(0) : 0;
		if(firstChar == ('^')) return true;
		else return false;
	}

	public boolean equals(Object o) {
		if(o instanceof SubRouteAttachment) {
			SubRouteAttachment sra = (SubRouteAttachment) o;

			if(RouteBuildModel.equals(this.getMainPDObjectIdentifier(), sra.getMainPDObjectIdentifier()) &&
			   this.getJoiningOperationNumber().equals(sra.getJoiningOperationNumber())) {
				return true;
			} else return false;
		} else return false;
	}

	public int hashCode() {
		// Built from the same two parts that equals compares, so equal attachments hash alike.
		return this.getMainPDObjectIdentifier().stringifiedObjectReference.hashCode() * 37 + this.getJoiningOperationNumber().hashCode();
	}

	public String toString() {
		return displayString();
	}
	
	public String displayString() {
		// Produces text such as "R1.01 @ 10.0" for identifier "R1.01" joined at operation "10.0".
		return new StringBuffer().append(this.getMPDIdentifier()).append(" @ ").append(
				this.getJoiningOperationNumber()).toString();
	}
}
