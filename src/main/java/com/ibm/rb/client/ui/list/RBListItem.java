/*
 * Wraps an RBObject so that it can sit in Swing list and combo models, and supplies its display
 * text and identity. equals and hashCode delegate to the wrapped object, so a new wrapper built
 * around the same object matches one already in a model. The combo box and list selection methods
 * rely on this. toString shows "operation number - ID" for the two mod process definition types,
 * and falls back to the object's own text for anything else.
 */
package com.ibm.rb.client.ui.list;

import com.ibm.rb.client.RBIcon;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;

import javax.swing.Icon;

public class RBListItem extends RBObject {
	RBObject dataObj=null;
	Icon icon=null;
	
	/**
	 * dataObj must not be null, because its model is read here and passed to the superclass.
	 */
	public RBListItem (RBObject dataObj) throws SMException{
		super(dataObj.getRouteBuildModel());
		this.dataObj=dataObj;
	}
	
	public static RBListItem[] createRBListItemArray(RBObject[] rbObjArray)throws SMException {
        RBListItem[] rbListItems = new RBListItem[rbObjArray.length];
               for (int i = 0; i < rbListItems.length; i++) {
                       rbListItems[i] = new RBListItem(rbObjArray[i]);
               }
        return rbListItems;
	}


	
	/**
	 * @return the operation number if the wrapped object is a mod process
	 * definition, otherwise null.
	 */
	public String getJoiningOperationNumber() {
		String str = null;
		if (dataObj instanceof MPDModProcessDefinition) {
			MPDModProcessDefinition mpd = (MPDModProcessDefinition)dataObj;
			str = mpd.getModOperNumber();
		}else if (dataObj instanceof ModProcessDefinition) {
			ModProcessDefinition mpo = (ModProcessDefinition)dataObj;
			str = mpo.getOperationNumber();
		}
		return str;
	}
	
	public RBObject getRBObject(){
		return  dataObj;
	}
	
	/**
	 * The cast fails unless the wrapped object is an SMObject.
	 */
	public SMObject getSMObject(){
		return (SMObject)dataObj;
	}
	
	public String toString() {
		String str = null;
		if (dataObj instanceof MPDModProcessDefinition) {
			MPDModProcessDefinition mpd = (MPDModProcessDefinition)dataObj;
			str = mpd.getModOperNumber()+" - " +mpd.getID();
		}else if (dataObj instanceof ModProcessDefinition) {
			ModProcessDefinition mpo = (ModProcessDefinition)dataObj;
			str = mpo.getOperationNumber()+" - " +mpo.getID();
		}
		else{
			str = dataObj.toString();
		}
		return  str;
	}
	
	/**
	 * If the icon lookup fails, null is returned and no icon is shown.
	 */
	public Icon getIcon(){
		try {
			return RBIcon.returnProperSMIcon(dataObj); 		
		}catch(SMException e) {
			return null;			
		}
	}
	
     /**
      * Two wrappers are equal when their wrapped objects are equal; a non-wrapper argument,
      * including null, is never equal.
      */
     public boolean equals(Object o) {
         if (!(o instanceof RBListItem)){
        	 return false;
         } else{
        	 return dataObj.equals(((RBListItem)o).dataObj);
         }
         	 
    }

    public int hashCode() {
        return dataObj.hashCode();
    }
}
