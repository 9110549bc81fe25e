package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.AbstractComboDCSpec;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

/**
 * Table row representing one ComboDCSpec as DCSpecTableRow
 * 
 */
public class DCSpecTableRow extends RBObject {

    protected ComboDCSpec      dcSpec         = null;

    /**
     * Both lists are shared by every row and built at most once.
     */
    private static AspectList  aspectList     = null;
//     Delta Spec attributes
    private static AspectList  deltaAspectList= null;
    /**
     * Static and shared by all rows. getAspectList() returns the list picked by the most recent
     * getAspectList(boolean) call.
     */
    private static boolean     delta          =false;

    /**
	 * @param dcSpec
	 */	
	public DCSpecTableRow(ComboDCSpec dcSpec) {
		super(RBSystem.getRBModel());
		this.dcSpec = dcSpec;		
	}
	
	static void buildAspectList(AspectList list) {
		Class rowClass = DCSpecTableRow.class;
		
		// DCSpecTable.createCellRenderer matches the ID names by string. Renaming an ID here needs
		// the same change there.
		list.addStringAspect(rowClass, 	"DCSpecID", "DC Specification ID", 	15, false);
		list.addStringAspect(rowClass, 	"DCSpecDescription", "Description", 	30, false);
	}
	
	static void buildDeltaAspectList(AspectList list) {
	    Class rowClass = DCSpecTableRow.class;
		// DCSpecTable.createCellRenderer also checks this ID name by string.
		list.addStringAspect(rowClass, "DeltaDCSpecID", "Delta DC Specification ID", 15, false);
		list.addStringAspect(rowClass, "DeltaDCSpecDescription", "Description", 30, false);
	}
	
	/**
	 * Return the aspect list for the current (delta or normal) row type
	 */
	public static AspectList getAspectList() {
	  if (!delta) {
		// Built on first use. Later calls return the same instance.
		if (aspectList == null) {
			aspectList = new AspectList();
			
			buildAspectList(aspectList);
		}

		return aspectList;
	  }else{
		if (deltaAspectList == null) {
			deltaAspectList = new AspectList();

			buildDeltaAspectList(deltaAspectList);
		}

		return deltaAspectList;		
	  }
	}
	
	/**
	 * Set the row type and return its aspect list
	 */
	public static AspectList getAspectList(boolean deltaType) {
  	  // This changes the static flag, which also affects later calls to getAspectList() without an
  	  // argument.
  	  DCSpecTableRow.delta = deltaType;
      return getAspectList();	
	}
	
	/**
	 * Returns the wrapped spec object, not the ComboDCSpec.
	 */
	public AbstractComboDCSpec getRBObject() {
		return dcSpec.getSpecObj();
	}	
	
	/**
	 * Return the dcSpec
	 * 
	 * @return the dcSpec
	 */
	public ComboDCSpec getComboObject() {
		return dcSpec;
	}	
	
	/**
	 * Return dcSpecID 
	 * 
	 * @return dcSpecID
	 */
	public RBObject getDCSpecID() {
		      return dcSpec.getSpecObj();
	}
	
	/**
	 * Return dcSpecDescription 
	 * 
	 * @return dcSpecDescription
	 */
	public String getDCSpecDescription() throws SMException{
		return dcSpec.getSpecObj().getDescription();
	}
	
	/**
	 * Return dcSpecID 
	 * 
	 * @return dcSpecID
	 */	
	public RBObject getDeltaDCSpecID(){
		return dcSpec.getSpecObj();
	}
	
	/**
	 * Return dcSpecDescription 
	 * 
	 * @return dcSpecDescription
	 */
	public String getDeltaDCSpecDescription() throws SMException{
		return dcSpec.getSpecObj().getDescription();
	}

	
}
