/*
 * One comparison row between an SM and an MM version of an object, used for four kinds of table:
 * PD tool lists, ER tool lists, PD user data and PD logical recipes. Each constructor fills only
 * the fields its kind needs, and the matching static getAspectList method defines the columns that
 * read them. areValuesEqual picks which MM and SM values to compare from the prefix of the aspect
 * name it receives. ComparisonCellRenderer calls it to decide whether to highlight a cell.
 */
package com.ibm.rb.client.tasks.ObjectComparison;

import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.SpecificEquipmentData;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

public class ObjectComparisonModel extends RBObject {

	private SMObject objId;
	/**
	 * Start as "", so rows built by the user-data or logical-recipe constructors compare equal on
	 * ToolList.
	 */
	private String toolList = "",toolList_m = "";
	private String contextType,contextIdent;
	private userDataSet_struct uData,uData_m;
	private PDLogicalRecipe lr,lr_m;
	/**
	 * Each getAspectList method overwrites this shared field with a new list and returns it.
	 */
	private static AspectList aspectList = null;
	
	public static AspectList getAspectList()
	  {
	    aspectList = new AspectList();
	    Class cls = ObjectComparisonModel.class;
	    aspectList.addAspect(cls, "ObjId","Object ID",20,RBObject.TYPE_CONVERTER);
	    aspectList.addStringAspect(cls, "ContextType", "Context Type",10, false);
	    aspectList.addStringAspect(cls, "ContextIdent", "Context Object",20, false);
	    aspectList.addStringAspect(cls, "ToolListMM", "PD ToolList(MM)",50, false);
	    aspectList.addStringAspect(cls, "ToolList", "PD ToolList(SM)",50, false);
	    return aspectList;
	  }
	
	public static AspectList getAspectList_ER()
	  {
	    aspectList = new AspectList();
	    Class cls = ObjectComparisonModel.class;
	    // Here ObjId is a plain string aspect, unlike the TYPE_CONVERTER column in getAspectList.
	    aspectList.addStringAspect(cls, "ObjId","Object ID",20,false);
	    aspectList.addStringAspect(cls, "ToolListMM", "ER ToolList(MM)",50, false);
	    aspectList.addStringAspect(cls, "ToolList", "ER ToolList(SM)",50, false);
	    return aspectList;
	  }
	
	public static AspectList getAspectList_PDUdata()
	  {
	    aspectList = new AspectList();
	    Class cls = ObjectComparisonModel.class;
	    aspectList.addStringAspect(cls, "ObjId","Object ID",20, false);
	    aspectList.addStringAspect(cls, "UDataName", "UData Name",20, false);
	    aspectList.addStringAspect(cls, "UDataValueMM", "UData Value(MM)",20, false);
	    aspectList.addStringAspect(cls, "UDataValueSM", "UData Value(SM)",20, false);
	    
	    
	    return aspectList;
	  }

	public static AspectList getAspectList_PDLR()
	  {
	    aspectList = new AspectList();
	    Class cls = ObjectComparisonModel.class;
	    aspectList.addStringAspect(cls, "ObjId","Object ID",20, false);
	    aspectList.addStringAspect(cls, "ContextType", "Type",10, false);
	    aspectList.addStringAspect(cls, "ContextIdent", "Associator",20, false);
	    aspectList.addStringAspect(cls, "LRMM", "Logical Recipe(MM)",30, false);
	    aspectList.addStringAspect(cls, "LRSM", "Logical Recipe(SM)",30, false);
	    
	    return aspectList;
	  }
	
	public ObjectComparisonModel(){
		
	}
	/**
	 * At least one of uData and uDataMM should be non-null, since getUDataName reads the MM side
	 * when the SM side is null.
	 */
	public ObjectComparisonModel(SMObject objId,userDataSet_struct uData,userDataSet_struct uDataMM){
		this.objId = objId;
		this.uData = uData;
		this.uData_m = uDataMM;
	}

	public ObjectComparisonModel(SMObject objId,PDLogicalRecipe lr,PDLogicalRecipe lrMM){
		this.objId = objId;
		this.lr = lr;
		this.lr_m = lrMM;
		
		// The context is taken from the SM side when it is present, else from MM; with both null
		// it stays null.
		if(lr !=null)
		{
			contextIdent = lr.getAssociaterName2();
			contextType = lr.getAssociaterTypeName2();
		}
		
		else if(lrMM != null)
		{
			contextIdent= lrMM.getAssociaterName2();
			contextType = lrMM.getAssociaterTypeName2();
		}
	}
	
	public ObjectComparisonModel(SMObject objId, objectIdentifier_struct[] eq,objectIdentifier_struct[] eqMM) {
		this.objId = objId;
		this.toolList = createList(eq);
		this.toolList_m = createList(eqMM);
	}
	
	/**
	 * When both sides are present, MM's context type and ident overwrite SM's because they are
	 * assigned second.
	 */
	public ObjectComparisonModel(SMObject objId, SpecificEquipmentData eq,SpecificEquipmentData eqMM){
		this.objId = objId;
		if(eq != null)
		{
			this.contextType = eq.getContextType();
			this.contextIdent = eq.getContextIdent();
			this.toolList = createList(eq.getEqList());
		}
		if(eqMM != null)
		{
			this.contextType = eqMM.getContextType();
			this.contextIdent = eqMM.getContextIdent();
			this.toolList_m = createList(eqMM.getEqList());
		}
	}
	
	/**
	 * Joins identifiers with ", ", e.g. T1 and T2 give "T1, T2"; a null array gives "".
	 */
	private String createList(objectIdentifier_struct[] obj){
		
		if(obj == null)
			return "";
		
		StringBuilder sb = new StringBuilder();
		
		for(int i=0; i<obj.length;i++){
			
			if(i != 0)
				sb.append(", ");
			
			sb.append(obj[i].identifier);
			
		}
		
		return sb.toString();
	}
	public SMObject getObjId(){
		return objId;
	}

	public String getToolList(){
		return toolList;
	}
	public String getToolListMM(){
		return toolList_m;
	}

	
	/**
	 * Prefers the SM name and falls back to MM; with both null this throws NullPointerException.
	 */
	public String getUDataName(){
		if(uData != null)
			return uData.name;
		else
			return uData_m.name;
	}
	public String getUDataValueMM(){
		if(uData_m != null)
			return uData_m.value;
		else
			return "";
	}
	public String getUDataValueSM(){
		if(uData != null)
			return uData.value;
		else
			return "";
	}
	
	/**
	 * An absent side reads as "", so a recipe linked on one side only compares unequal when its
	 * identifier is non-empty.
	 */
	public String getLRMM(){
		if(lr_m == null)
			return "";
		else
			return lr_m.getLogicalRecipe().getIdentifier();
	}
	public String getLRSM(){
		if(lr == null)
			return "";
		else
			return lr.getLogicalRecipe().getIdentifier();
	}
	
	/**
	 * Null for rows made by the user-data or tool-list-array constructors.
	 */
	public String getContextType(){
		return contextType;
	}

	public String getContextIdent(){
		return contextIdent;
	}

	/**
	 * Prefix match: "UDataValue" covers the MM and SM value columns, "LR" covers LRMM and LRSM,
	 * and "ToolList" covers both tool lists. Every other name, such as UDataName or ContextType,
	 * counts as equal.
	 */
	public boolean areValuesEqual(String aspectName)
	{
	  if (aspectName.startsWith("UDataValue"))
	    return getUDataValueMM().equals(getUDataValueSM());
	  
	  if(aspectName.startsWith("LR"))
		return getLRMM().equals(getLRSM());
	  
	  if(aspectName.startsWith("ToolList"))
		  return getToolListMM().equals(getToolList());
	  
	  return true;
	}

}
