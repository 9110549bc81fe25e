/*
 * Holds one row of a logical recipe parameter comparison: an equipment and, for each of the SM and
 * MM sides, an equipment recipe name and a recipe parameter record. Getters expose the record's
 * fields as columns and return "" or false when a side is absent. areValuesEqual compares the SM
 * value with the MM value for whichever column's aspect name it receives. getAspectList_LR fixes
 * the column order, with all MM columns before the SM ones.
 */
package com.ibm.rb.client.tasks.ObjectComparison;

import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StandardFormats;
import com.ibm.siview.sm.brRecipeParameterData_struct;

public class LRParaObjectComparisonModel extends RBObject {

	private LogicalRecipe objId;
	private String eqpRcp,eqp,eqpRcp_m;
	private brRecipeParameterData_struct param,param_m;
	/**
	 * Replaced with a new list on every getAspectList_LR call; the field only holds the last list
	 * built.
	 */
	private static AspectList aspectList = null;

	/**
	 * Unlike LRPair, this builds a fresh list on each call instead of reusing a cached one.
	 */
	public static AspectList getAspectList_LR()
	{

		aspectList = new AspectList();
		Class cls = LRParaObjectComparisonModel.class;
		aspectList.addAspect(cls, "ObjId", "Object ID", 15, RBObject.TYPE_CONVERTER);
		aspectList.addStringAspect(cls, "EqpId", "Equipment", 10, false);
		aspectList.addStringAspect(cls, "EqpRcpMM", "Eqp Recipe(MM)",30, false);
		aspectList.addStringAspect(cls, "ParaMM", "Parameter(MM)",10, false);
		aspectList.addStringAspect(cls, "DefValMM", "Def Value(MM)",10, false);
		aspectList.addStringAspect(cls, "UnitMM", "Unit(MM)",10, false);
		aspectList.addStringAspect(cls, "DTypeMM", "Data Type(MM)",10, false);
		aspectList.addStringAspect(cls, "ULMM", "UL(MM)", 10, false);
		aspectList.addStringAspect(cls, "LLMM", "LL(MM)", 10, false);
		// The current-value columns show the boolean flag through a yes/no converter.
		aspectList.addAspect(cls, "CurValMM", "Cur Value(MM)", 8, StandardFormats.getYesNoBooleanConverter());
		aspectList.addStringAspect(cls, "EqpRcp", "Eqp Recipe(SM)",30, false);
		aspectList.addStringAspect(cls, "Para", "Parameter(SM)",10, false);
		aspectList.addStringAspect(cls, "DefVal", "Def Value(SM)",10, false);
		aspectList.addStringAspect(cls, "Unit", "Unit(SM)",10, false);
		aspectList.addStringAspect(cls, "DType", "Data Type(SM)",10, false);
		aspectList.addStringAspect(cls, "UL", "UL(SM)",10, false);
		aspectList.addStringAspect(cls, "LL", "LL(SM)",10, false);
		aspectList.addAspect(cls, "CurVal", "Cur Value(SM)", 8, StandardFormats.getYesNoBooleanConverter());
		return aspectList;
	}

	public LRParaObjectComparisonModel(){
		
	}
	
	/**
	 * Arguments come MM first, then SM: EqpRcpMM and paramMM before EqpRcp and param. Either
	 * record may be null when a parameter exists on one side only.
	 */
	public LRParaObjectComparisonModel(LogicalRecipe objId,String eqp,String EqpRcpMM,brRecipeParameterData_struct paramMM,String EqpRcp,brRecipeParameterData_struct param){
		this.objId = objId;
		this.eqp = eqp;
		this.eqpRcp_m = EqpRcpMM;
		this.param_m = paramMM;
		this.eqpRcp = EqpRcp;
		this.param = param;
	}

	public Class getColumnClass(int column)
	{
		return String.class;
	}
	public LogicalRecipe getObjId(){
		return objId;
	}
	
	public String getEqpId(){
		return eqp;
	}
	
	public String getEqpRcp(){
		if(eqpRcp == null)
			return "";
		
		return eqpRcp;
	}
	
	/**
	 * An absent SM record reads as "", so a parameter present only on the MM side compares unequal
	 * whenever its name is non-empty.
	 */
	public String getPara(){
		if(param != null)
			return param.name;
		
		return "";
	}
	
	public String getDefVal(){
		if(param != null)
			return param.defaultValue;
		
		return "";
	}
	public String getUnit(){
		if(param != null)
			return param.unit;
		
		return "";
	}
	public String getDType(){
		if(param != null)
			return param.dataType;
		
		return "";
	}
	public String getUL(){
		if(param != null)
			return param.upperLimit;
		
		return "";
	}
	public String getLL(){
		if(param != null)
			return param.lowerLimit;
		
		return "";
	}
	/**
	 * An absent record reads as false, so a missing side equals a side whose flag is false.
	 */
	public boolean getCurVal(){
		if(param != null)
			return param.useCurrentValueFlag;
		
		return false;
	}
	
	public String getEqpRcpMM(){
		if(eqpRcp_m == null)
			return "";
		
		return eqpRcp_m;
	}
	
	public String getParaMM(){
		if(param_m != null)
			return param_m.name;
		
		return "";
	}
	
	public String getDefValMM(){
		if(param_m != null)
			return param_m.defaultValue;
		
		return "";
	}
	public String getUnitMM(){
		if(param_m != null)
			return param_m.unit;
		
		return "";
	}
	public String getDTypeMM(){
		if(param_m != null)
			return param_m.dataType;
		
		return "";
	}
	public String getULMM(){
		if(param_m != null)
			return param_m.upperLimit;
		
		return "";
	}
	public String getLLMM(){
		if(param_m != null)
			return param_m.lowerLimit;
		
		return "";
	}
	public boolean getCurValMM(){
		if(param_m != null)
			return param_m.useCurrentValueFlag;
		
		return false;
	}

	/**
	 * Matches by prefix, so one check serves both columns of a pair, e.g. "ULMM" starts with "UL"
	 * and compares getUL with getULMM. Names with no match, such as ObjId and EqpId, count as
	 * equal.
	 */
	public boolean areValuesEqual(String aspectName)
	{

		if (aspectName.startsWith("EqpRcp"))
			return getEqpRcp().equals(getEqpRcpMM());
		
		if(aspectName.startsWith("Para"))
			return getPara().equals(getParaMM());
		
		if(aspectName.startsWith("DefVal"))
			return getDefVal().equals(getDefValMM());
		
		if(aspectName.startsWith("Unit"))
			return getUnit().equals(getUnitMM());
		
		if(aspectName.startsWith("DType"))
			return getDType().equals(getDTypeMM());
		
		if(aspectName.startsWith("UL"))
			return getUL().equals(getULMM());
		
		if(aspectName.startsWith("LL"))
			return getLL().equals(getLLMM());
		
		if(aspectName.startsWith("CurVal"))
		{
			if(getCurVal() == getCurValMM())
				return true;
			else
				return false;
		}
		
		return true;
	}
}
