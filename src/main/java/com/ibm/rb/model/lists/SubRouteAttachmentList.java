/*
 * Holds sub-route attachments and converts between them and brSubFlowData_struct arrays, each
 * array entry giving one attachment in the same order. Its other methods copy data from each
 * attachment into caller-supplied collections, leaving out attachments marked special unless the
 * caller asks for them. The class type is left null.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.siview.sm.brSubFlowData_struct;

import java.util.ArrayList;
import java.util.Collection;

public class SubRouteAttachmentList extends RBObjectList {
	public SubRouteAttachmentList(RouteBuildModel rbModel) {
		super(rbModel);
	}
	
	public SubRouteAttachmentList() {
		// Used by createEmptyList via reflection
	}
	
	public SubRouteAttachmentList(RouteBuildModel rbModel,
			brSubFlowData_struct[] subFlowDataArray) {
		super(rbModel);
		// The model must be set by super before any SubRouteAttachment is built, because each
		// attachment takes getRouteBuildModel.
		initFromSubFlows(subFlowDataArray);
	}

	protected boolean checkType(RBObject rbo) {
		return rbo instanceof SubRouteAttachment;
	}
	
	private void initFromSubFlows(brSubFlowData_struct[] subFlowDataArray) {
		for (int i=0;i<subFlowDataArray.length;i++) {
			addSubRouteAttachment(new SubRouteAttachment(getRouteBuildModel(),subFlowDataArray[i]));
		}
	}
	
	/**
	 * Inverse of initFromSubFlows: one struct for each attachment, in list order.
	 */
	public brSubFlowData_struct[] asSubFlowDataArray() {
		brSubFlowData_struct[] array = new brSubFlowData_struct[getSubRouteAttachmentCount()];
		for (int i=0;i<getSubRouteAttachmentCount();i++) {
		    array[i]=getSubRouteAttachment(i).getSubFlowData();
		}
		return array;
	}
	
	/**
	 * Adds one three-element row for each attachment it keeps: the given prefix, the main process
	 * definition identifier and the joining operation number.
	 */
	public void appendMpdID_JoiningOperNum( String pre, ArrayList list, boolean includeSpecial ) {
		for (int i = 0; i < getSubRouteAttachmentCount(); i++) {
			SubRouteAttachment sra = getSubRouteAttachment( i );
			if (includeSpecial || ! sra.isSpecial())
				list.add( new String[] { pre, sra.getMPDIdentifier(), sra.getJoiningOperationNumber() } );
		}
	}
	
	/**
	 * Adds the sub-route's main process definition for each attachment it keeps; duplicates are
	 * removed only if col does that itself.
	 */
	public void appendMainPDs(Collection col, boolean includeSpecial) {
		for (int i = 0; i < getSubRouteAttachmentCount(); i++) {
			SubRouteAttachment sra = getSubRouteAttachment( i );
			if (includeSpecial || ! sra.isSpecial())
				col.add( sra.getSubRouteMainPD() );
		}
	}
	
	public void addSubRouteAttachment(SubRouteAttachment sra) {
		list.add(sra);
	}
	
	public int getSubRouteAttachmentCount() {
		return list.size();
	}
	
	public SubRouteAttachment getSubRouteAttachment( int index ) {
		return (SubRouteAttachment)list.get( index );
	}
}
