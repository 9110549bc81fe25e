/*
 * Wraps one logical recipe. getInfo lazily decodes the class info into a brLogicalRecipeInfo__100
 * struct and builds LREquipment and LRDefaultRecipe wrappers over its equipment-specific and
 * default recipe settings; prepareToSave encodes the edited struct back. Lookup methods report
 * which recipes, parameters, DCDefinition and DCSpecification objects, and process resource states
 * apply. Paired string getters and setters flatten the settings into text, where '*' separates
 * settings (default ones first) and '+' or '_' separates entries within one setting.
 * setEquipmentID must run before setName, and setName before setUpperLimit, setLowerLimit and
 * setDefaultValue, because each reads the eqpList or paraNameList that the earlier call fills.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.MessageException;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDefaultRecipeSettingData_struct;
import com.ibm.siview.sm.brEquipmentSpecificRecipeSettingData_struct;
import com.ibm.siview.sm.brLogicalRecipeInfo__100;
import com.ibm.siview.sm.brLogicalRecipeInfo__100Helper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brProcessResourceStateSettingData_struct;
import com.ibm.siview.sm.brRecipeParameterData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class LogicalRecipe extends SMObject
{
	private int spNo = -1;
	/**
	 * Parameter names for each '*' segment. setName fills this field, and the three value setters
	 * read it to learn which parameter each '+' value belongs to. Row i lines up with eqpList[i],
	 * and each row has 20 slots.
	 */
	private String[][] paraNameList = null;
	/**
	 * Segment labels from the latest nonempty setEquipmentID call, in the getEquipmentID layout.
	 * "<Default>" marks a default-recipe segment; any other label marks an equipment segment. The
	 * field stays null until setEquipmentID runs with a nonempty string.
	 */
	private String[] eqpList = null;
	/**
	 * Decoded class info. It is null until getInfo runs and again after clearData. Every setter
	 * edits this struct in place, and prepareToSave encodes it back into objInfo.
	 */
	private brLogicalRecipeInfo__100 info;
	/**
	 * Wrappers over only those settings that passed the null checks in initLREquipments and
	 * initDefaultRecipes. Both arrays are rebuilt whenever getInfo decodes info.
	 */
	private LREquipment[] lrEquipments = null;
	private LRDefaultRecipe[] defaultRecipes = null;

    public static String FIELD_LOGICALRECIPEID = "BR_FIELD_LOGICALRECIPE_LOGICALRECIPEID";
    public static String FIELD_VERSION = "BR_FIELD_LOGICALRECIPE_VERSION";
	/**
	 * Descriptor that getClassType returns, built from the two FIELD constants above.
	 */
	public static ClassType CLASS_TYPE = new ClassType(
		"LogicalRecipe", "Logical Recipe", "EQ10", "EQ10_M", FIELD_LOGICALRECIPEID, FIELD_VERSION);

	public static String RECIPE_TYPE_MEASUREMENT = "Measurement";
	public static String RECIPE_TYPE_PROCESS = "Process";
	public static String RECIPE_TYPE_OTHER = "Other";

	public static String FIELD_DEFAULTRECIPESETTING_PROCESSRESOURCES_NAME = "BR_FIELD_LOGICALRECIPE_DEFAULTRECIPESETTING_PROCESSRESOURCES_NAME";
	public static String FIELD_EQPSPECIFICRECIPESETTING_PROCESSRESOURCES_NAME = "BR_FIELD_LOGICALRECIPE_EQPSPECIFICRECIPESETTING_PROCESSRESOURCES_NAME";

    public static String FIELD_EQPSPECIFICRECIPESETTING_RECIPE = "BR_FIELD_LOGICALRECIPE_EQPSPECIFICRECIPESETTING_RECIPE";
    public static String FIELD_DEFAULTRECIPESETTING_RECIPE = "BR_FIELD_LOGICALRECIPE_DEFAULTRECIPESETTING_RECIPE";

	/**
	 * Construct with brObjectInfo_struct.
	 */
	public LogicalRecipe(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut)
	{
		super(rbModel, objInfo, checkedOut);
		try
		{
			// Decoding here makes a record that cannot be read fail during construction, with the
			// SMException wrapped in a RuntimeException, instead of failing at a later getter.
			getInfo();
		}
		catch (SMException e)
		{
			throw new RuntimeException("Logical Recipe failed to construct", e);
		}
	}
	
	/**
	 * Construct with objectIdentifier_struct.
	 */
	public LogicalRecipe(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier)
	{
		// This constructor and the identifier-only one decode nothing; the first method that
		// reaches getInfo decodes the record.
		super(rbModel, objIdentifier);
	}

	/**
	 * Construct with id only.
	 */
	public LogicalRecipe(RouteBuildModel rbModel, String identifier)
	{
		super(rbModel, identifier);
	}

	public ClassType getClassType()
	{
		return CLASS_TYPE;
	}

	public boolean hasMirrorData()
	{
		return true;
	}
	
	public void clearData()
	{
		// Nulling info and both wrapper arrays forces the next getter to decode and rebuild them
		// through getInfo.
		super.clearData();
		info = null;
		lrEquipments = null;
		defaultRecipes = null;
	}
	
	public brObjectInfo_struct getObjInfo() throws SMException
	{
		return super.getObjInfo();
	}
	
	private brLogicalRecipeInfo__100 getInfo() throws SMException
	{
		// Decodes only once. Later calls return the cached struct until clearData resets it.
		if (info == null)
		{
			// Decodes the struct with the generated helper from the class info that getObjInfo
			// holds.
			info = brLogicalRecipeInfo__100Helper.extract(getObjInfo().classInfo);
			// The wrappers are built before the fields below are released, so they are created
			// from the full struct.
			initLREquipments();
			initDefaultRecipes();
			// For an object that is not checked out, the encoded class info and the testType,
			// monitorProduct and siClassInfo fields are dropped right after decoding. appendTo
			// therefore prints a null siClassInfo for such objects; only a checked-out object
			// keeps these fields.
			if (!isCheckedOut())
			{
				getObjInfo().classInfo = null;
				
				info.testType = null;
				info.monitorProduct = null;
				info.siClassInfo = null;
			}
		}
		return info;
	}

	public Object getObjData() throws SMException
	{
		// Returns the decoded struct itself, loading it on first use, so callers that change it
		// change this object's pending data.
		return getInfo();
	}

	protected void prepareToSave()
	{
		// Skipped while info is still null, so an object that was never read keeps its original
		// encoded class info. Otherwise the possibly edited struct replaces it.
		if (objInfo != null && info != null)
		{
			brLogicalRecipeInfo__100Helper.insert(objInfo.classInfo, info);
		}
	}
	
	private void initLREquipments()
	{
		assert info != null;
		// Settings missing a recipe or an equipment are logged and left out. An index into
		// lrEquipments can therefore differ from the same index into
		// info.equipmentSpecificRecipeSettings, which is the raw array that the string setters
		// address.
		brEquipmentSpecificRecipeSettingData_struct[] eqArray = info.equipmentSpecificRecipeSettings;
		ArrayList list = new ArrayList();
		for (int i = 0; i < eqArray.length; i++)
		{
			if (RouteBuildModel.isNull(eqArray[i].recipe) || RouteBuildModel.isNull(eqArray[i].equipment))
			{
				logger.warn(new StringBuffer("LogicalRecipe: ")
					.append(getIdentifier()).append(" has empty equip or recipe in equip recipe setting").toString());
			}
			else
			{
				list.add(new LREquipment(getRouteBuildModel(), eqArray[i], isCheckedOut()));
			}
		}
		// An empty settings array gives an empty wrapper array, so the count and index methods
		// below never see null after a load.
		lrEquipments = (LREquipment[])list.toArray(new LREquipment[list.size()]);
	}
	
	private void initDefaultRecipes()
	{
		assert info != null;
		ArrayList list = new ArrayList();
		// Same filtering as initLREquipments, checking only the recipe. Raw default settings with
		// an empty recipe stay in info.defaultRecipeSettings even though no wrapper is made for
		// them.
		for (int i = 0; i < info.defaultRecipeSettings.length; i++)
		{
			if (RouteBuildModel.isNull(info.defaultRecipeSettings[i].recipe))
			{
				logger.warn(new StringBuffer("LogicalRecipe: ")
					.append(getIdentifier()).append(" has empty default recipe setting").toString());
			}
			else
			{
				list.add(new LRDefaultRecipe(getRouteBuildModel(), info.defaultRecipeSettings[i], isCheckedOut()));
			}
		}
		defaultRecipes = (LRDefaultRecipe[])list.toArray(new LRDefaultRecipe[list.size()]);
	}
	
	public LREquipment[] getLREquipments() throws SMException
	{
		// lrEquipments is filled as a side effect of getInfo, so the first call decodes the
		// record.
		if (lrEquipments == null) getInfo();
		return lrEquipments;
	}

	public LRDefaultRecipe[] getDefaultRecipes() throws SMException
	{
		// defaultRecipes is filled by the same getInfo call that fills lrEquipments.
		if (defaultRecipes == null) getInfo();
		return defaultRecipes;
	}

	public int getLREquipmentCount() throws SMException
	{
		return getLREquipments().length;
	}
	
	public LREquipment getLREquipment(int index) throws SMException
	{
		// index addresses the filtered wrapper array, so valid values run from 0 to
		// getLREquipmentCount() minus 1; anything else throws ArrayIndexOutOfBoundsException.
		return getLREquipments()[index];
	}
	
	public int getLRDefaultRecipeCount() throws SMException
	{
		return getDefaultRecipes().length;
	}
	
	public LRDefaultRecipe getLRDefaultRecipe(int index) throws SMException
	{
		// Same range rule as getLREquipment, bounded by getLRDefaultRecipeCount.
		return getDefaultRecipes()[index];
	}

	public LREquipment[] getLREquipmentArray(Collection equipments) throws SMException
	{
		// A null collection keeps every equipment setting. Otherwise a setting is kept when the
		// collection contains its equipment, which relies on that object's equals. The result
		// follows setting order.
		ArrayList list = new ArrayList();
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			LREquipment lre = getLREquipment(i);
			if ((equipments == null) || equipments.contains(lre.getEquipment()))
				list.add(lre);
		}
		return (LREquipment[])list.toArray(new LREquipment[list.size()]);
	}

	public LRDefaultRecipe[] getLRDefaultRecipeArray(Collection equipments) throws SMException
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < getLRDefaultRecipeCount(); i++)
		{
			LRDefaultRecipe lre = getLRDefaultRecipe(i);
			// Whether a default recipe applies, including what a null collection means, is decided
			// by Recipe.isForEquipments for that recipe.
			if (lre.getRecipe().isForEquipments(equipments))
				list.add(lre);
		}
		return (LRDefaultRecipe[])list.toArray(new LRDefaultRecipe[list.size()]);
	}
	
	public String getRecipeID(Equipment equip) throws SMException
	{
		// Returns the recipe ID of the first equipment setting whose equipment equals equip,
		// stopping at that match. If none matches, it returns the ID extracted from the first raw
		// default setting, or null when there are no default settings.
		String r = null;
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			LREquipment lre = getLREquipment(i);
			if (lre.getEquipment().equals(equip))
			{
				r = lre.getRecipeID();
				break;
			}
		}
		// The fallback reads info.defaultRecipeSettings directly, not the filtered defaultRecipes
		// wrappers, and runs only when no equipment setting matched.
		if (r == null && getInfo().defaultRecipeSettings.length > 0)
			r = RouteBuildModel.extractID(getInfo().defaultRecipeSettings[0].recipe.identifier);
		return r;
	}
	
	public Recipe[] getRecipes(Equipment equip) throws SMException
	{
		// Recipes from equipment-specific settings for equip come first. Repeats are dropped
		// through list.contains, which uses Recipe.equals, so two settings naming the same recipe
		// add it once.
		ArrayList list = new ArrayList();
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			LREquipment lre = getLREquipment(i);
			if (lre.getEquipment().equals(equip) && !list.contains(lre.getRecipe()))
					list.add(lre.getRecipe());
		}
		if (list.isEmpty())
		{
			// Default recipes are consulted only when no equipment-specific setting matched equip.
			// Each one is kept when Recipe.isForEquipment accepts equip.
			for (int i = 0; i < getDefaultRecipes().length; i++)
			{
				Recipe r = getDefaultRecipes()[i].getRecipe();
				if (r.isForEquipment(equip) && !list.contains(r))
					list.add(r);
			}
		}
		return (Recipe[])list.toArray(new Recipe[list.size()]);
	}
	
    public String getEquipmentID() throws SMException {
		// Builds the label string that setEquipmentID parses. It contains one "<Default>" for each
		// default recipe wrapper, then one equipment ID for each equipment wrapper, joined by '*'.
		// Example: two defaults and equipment E1 give "<Default>*<Default>*E1". With no defaults
		// and one equipment E1 the result is "*E1", whose first segment is empty.
		String erList = "";
		
		for (int i = 0; i < getLRDefaultRecipeCount(); i++) {
		    if(i == 0){
		        erList = "<Default>";
		    }else{
				erList = erList + "*" + "<Default>";
		    }
		}
		
		for (int i = 0; i < getLREquipmentCount(); i++) {
		    erList = erList + "*" + getLREquipment(i).getEquipmentID();
		}
				
		return erList;
    }

    public void setEquipmentID(String eqp) throws SMException{
        
        // Splits eqp into eqpList and does not modify info. The labels only tell the later setters
        // which raw array each segment addresses.
        int count = 0;
        
		getInfo();
		
		if(null == info) return;

		// An empty string returns early and leaves the previous eqpList in place.
		if(eqp.length() == 0){
		    return;
		}
      
		// eqp is a '*'-separated list, one entry per default setting followed by one per equipment setting
		for(int i = 0; i < eqp.length(); i++){
		    char character;
		    character = eqp.charAt(i);
		    
            if(character == '*'){count++;}
		};   
		
		// start_pos and end_pos walk the string. The first segment ends at the first '*', each
		// middle segment ends at the next '*' after start_pos, and the last segment runs to the
		// end. Example: "<Default>*E1*E2" has count 2; segment 0 is "<Default>" ending at index 9,
		// segment 1 is "E1" from index 10 to the '*' at 12, and segment 2 is "E2" from index 13 to
		// the end.
		int start_pos = 0;
		int end_pos = 0;
		
		// One slot per segment: n separators give n+1 entries, and adjacent separators give empty
		// entries.
		eqpList = new String[count+1];
		
		for(int i = 0; i < count+1; i++){
		    
    		if (count == 0) {
    			end_pos = eqp.length();
    		} else {
    			if (i == 0) {                       
    			    end_pos = eqp.indexOf("*");
    			} else {
    				if (i > 0 && i == count) {                  
    				    start_pos = end_pos + 1;
    					end_pos = eqp.length();
    				} else {
    					if (i > 0) {                 
    					    start_pos = end_pos + 1;
    						end_pos = eqp.indexOf("*", start_pos);
    					}
    				}
    			}
    		}
    
		    eqpList[i] = eqp.substring(start_pos, end_pos);
		    
		}
    }

    public String getRecipeID() throws SMException {

		// Each RecipeParameterData row becomes a seven-column row, but only rows whose parameter
		// name is Energy 1, Energy 2, Gamma, Disposition_Struc or APC_ACDC are filled. Every other
		// row stays seven nulls. This set leaves out EXP_DOSE_INIT, which the name and value views
		// below include.
		RecipeParameterData[] rpData = getRecipeParameterDataArray();
		String[][] ss = new String[rpData.length][7];
		String rcp = null;
		for (int i = 0; i < rpData.length; i++){
			if(rpData[i].data.name.equals("Energy 1") || rpData[i].data.name.equals("Energy 2") ||
				rpData[i].data.name.equals("Gamma") || rpData[i].data.name.equals("Disposition_Struc") ||
				rpData[i].data.name.equals("APC_ACDC")){
				// Default rows carry a null equipment and are labelled "<default>"; column 1 holds
				// the recipe identifier that the loop below collects.
				ss[i] = new String[] {rpData[i].equipment != null ? rpData[i].equipment.getIdentifier() : "<default>", rpData[i].recipe.getIdentifier(), 
					rpData[i].data.name,
					rpData[i].data.defaultValue,
					rpData[i].data.lowerLimit,
					rpData[i].data.upperLimit,
					rpData[i].data.useCurrentValueFlag ? "Yes" : "No"
				};
			}
		}

		// rcp starts null and takes the first non-null recipe identifier; each later non-null one
		// is appended after '*'. A recipe therefore appears once for every matching parameter it
		// has, and the result is null when no parameter matches.
		for(int i = 0; i < ss.length; i++){
		    if(i ==0){
				if(ss[i][1] != null){
				    rcp = ss[0][1];
				}
		    }else{
				if(rcp == null){
				    if(ss[i][1] != null){
						rcp = ss[i][1];
				    }
				}else{
				    if(ss[i][1] != null){
						rcp = rcp + "*" + ss[i][1];
				    }
				}
		    }
		}
		
		return rcp;
    }
    
    public String getName() throws SMException {
		// Builds the parameter-name view that setName parses. For each default recipe and then
		// each equipment setting, it lists the names of that setting's parameters that are Energy
		// 1, Energy 2, EXP_DOSE_INIT, Gamma, Disposition_Struc or APC_ACDC, joined by '+', and it
		// joins the settings with '*'.
		String nameList = "";
		String subNameList = "";
		String  pname;
		for (int i = 0; i < getLRDefaultRecipeCount(); i++) {
		    // The first default setting seeds nameList without a leading '*', and every later
		    // setting is prefixed with '*'. The segment count therefore equals the default count
		    // plus the equipment count, matching getEquipmentID index by index. Example: a default
		    // with [Gamma, X, Energy 1] and an equipment setting with no matching names gives
		    // "Gamma+Energy 1*".
		    if(i == 0){
				for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;
					if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
						pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
						if(subNameList.equals("")){
						    subNameList = pname;
						}else{
							subNameList = subNameList + "+" + pname;
						}
					}
				}
				nameList =  subNameList;
		    }else{
				subNameList = "";
				for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;
					if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
						pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
						if(subNameList.equals("")){
						    subNameList = pname;
						}else{
							subNameList = subNameList + "+" + pname;
						}
					}
				}
				nameList = nameList + "*" + subNameList;
		        
		    }
		    
		}

		// Equipment settings always add a '*' segment, even an empty one, so the output stays
		// aligned with the labels from getEquipmentID.
		for(int i = 0; i < getLREquipmentCount(); i++){
		    subNameList = "";
			
		    for(int j = 0; j < getLREquipment(i).getData().recipeParameters.length; j++){
				pname = getLREquipment(i).getData().recipeParameters[j].name;
				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subNameList.equals("")){
					    subNameList = pname;
					}else{
						subNameList = subNameList + "+" + pname;
					}
				}
		    }
			
		    nameList = nameList + "*" + subNameList;

		}
		
		return nameList;
    }
    
     public String getDefaultValue() throws SMException {
		 // Same segment and entry layout as getName, but emits each matching parameter's
		 // defaultValue. Entry k of segment i belongs to the name at entry k of segment i in
		 // getName's output, which is how setDefaultValue pairs them up.
		 String defValList = "";		
		 String subDefValList = "";
		 String  pname;
		 for (int i = 0; i < getLRDefaultRecipeCount(); i++) {
		     if(i == 0){
			for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;
					if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
						pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
						if(subDefValList.equals("")){
							subDefValList = getLRDefaultRecipe(i).getData().recipeParameters[j].defaultValue;
						}else{
							subDefValList = subDefValList + "+" + getLRDefaultRecipe(i).getData().recipeParameters[j].defaultValue;
						}
					}
			}
			defValList =  subDefValList;
		     }else{
			subDefValList = "";
			for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;
					if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
						pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
						if(subDefValList.equals("")){
							subDefValList = getLRDefaultRecipe(i).getData().recipeParameters[j].defaultValue;
						}else{
							subDefValList = subDefValList + "+" + getLRDefaultRecipe(i).getData().recipeParameters[j].defaultValue;
						}
					}
			}
			defValList = defValList + "*" + subDefValList;
		        
		     }

		 }

		 for(int i = 0; i < getLREquipmentCount(); i++){
		     subDefValList = "";
		     for(int j = 0; j < getLREquipment(i).getData().recipeParameters.length; j++){
					pname = getLREquipment(i).getData().recipeParameters[j].name;
				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subDefValList.equals("")){
						subDefValList = getLREquipment(i).getData().recipeParameters[j].defaultValue;
					}else{
						subDefValList = subDefValList + "+" + getLREquipment(i).getData().recipeParameters[j].defaultValue;
					}
				}
		     }
		     defValList = defValList + "*" + subDefValList;
		 }
		 
		 return defValList;
    }
     
     public String getLowerLimit() throws SMException {
		 // Same layout as getName with each matching parameter's lowerLimit. setLowerLimit parses
		 // this text back using the names that setName recorded.
		 String lowLimitList = "";		
		 String subLowLimitList = "";
		 String  pname;
		 for (int i = 0; i < getLRDefaultRecipeCount(); i++) {
		     if(i == 0){
			for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;
				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subLowLimitList.equals("")){
						subLowLimitList = getLRDefaultRecipe(i).getData().recipeParameters[j].lowerLimit;
					}else{
						subLowLimitList = subLowLimitList + "+" + getLRDefaultRecipe(i).getData().recipeParameters[j].lowerLimit;
					}
				}
			}
			lowLimitList =  subLowLimitList;
		     }else{
			subLowLimitList = "";
			for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;
				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subLowLimitList.equals("")){
						subLowLimitList = getLRDefaultRecipe(i).getData().recipeParameters[j].lowerLimit;
					}else{
						subLowLimitList = subLowLimitList + "+" + getLRDefaultRecipe(i).getData().recipeParameters[j].lowerLimit;
					}
				}
			}
			lowLimitList = lowLimitList + "*" + subLowLimitList;
		     }

		 }


		 for(int i = 0; i < getLREquipmentCount(); i++){
		     subLowLimitList = "";
		     for(int j = 0; j < getLREquipment(i).getData().recipeParameters.length; j++){
					pname = getLREquipment(i).getData().recipeParameters[j].name;
				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subLowLimitList.equals("")){
						subLowLimitList = getLREquipment(i).getData().recipeParameters[j].lowerLimit;
					}else{
						subLowLimitList = subLowLimitList + "+" + getLREquipment(i).getData().recipeParameters[j].lowerLimit;
					}
				}
		     }
		     lowLimitList = lowLimitList + "*" + subLowLimitList;
		 }
		 
		 return lowLimitList;
    }

     public String getUpperLimit() throws SMException {
		  // Same layout as getName with each matching parameter's upperLimit, in the form that
		  // setUpperLimit parses.
		  String uppLimitList = "";		
		  String subUppLimitList = "";
		  String  pname;
		  for (int i = 0; i < getLRDefaultRecipeCount(); i++) {
		     if(i == 0){
			for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;

				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subUppLimitList.equals("")){
						subUppLimitList = getLRDefaultRecipe(i).getData().recipeParameters[j].upperLimit;
					}else{
						subUppLimitList = subUppLimitList + "+" + getLRDefaultRecipe(i).getData().recipeParameters[j].upperLimit;
					}
				}
			}
			uppLimitList =  subUppLimitList;
		     }else{
			subUppLimitList = "";
			for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
				pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;
				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subUppLimitList.equals("")){
						subUppLimitList = getLRDefaultRecipe(i).getData().recipeParameters[j].upperLimit;
					}else{
						subUppLimitList = subUppLimitList + "+" + getLRDefaultRecipe(i).getData().recipeParameters[j].upperLimit;
					}
				}
			}
			uppLimitList = uppLimitList + "*" + subUppLimitList;
		     }
		     
		 }


		 for(int i = 0; i < getLREquipmentCount(); i++){
		     subUppLimitList = "";
		     for(int j = 0; j < getLREquipment(i).getData().recipeParameters.length; j++){
		         pname = getLREquipment(i).getData().recipeParameters[j].name;

			 if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
				 pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
				 if(subUppLimitList.equals("")){
				     subUppLimitList = getLREquipment(i).getData().recipeParameters[j].upperLimit;
				 }else{
				     subUppLimitList = subUppLimitList + "+" + getLREquipment(i).getData().recipeParameters[j].upperLimit;
				 }
			 }
		     }
		     uppLimitList = uppLimitList + "*" + subUppLimitList;
		 }

		 return uppLimitList;
    }

     public String getUseCurrentValueFlag() throws SMException {
		 // Same layout as getName, rendering each matching parameter's useCurrentValueFlag as
		 // "Yes" or "No"; no setter in this class parses this view.
		 String currValList = "";		
		 String subcurrValList = "";
		 String  pname;
		 for (int i = 0; i < getLRDefaultRecipeCount(); i++) {		     
			if(i == 0){
			    for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;

			       if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
				  pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subcurrValList.equals("")){
					    subcurrValList = getLRDefaultRecipe(i).getData().recipeParameters[j].useCurrentValueFlag ? "Yes" : "No";
					}else{
					    subcurrValList = subcurrValList + "+" + (getLRDefaultRecipe(i).getData().recipeParameters[j].useCurrentValueFlag ? "Yes" : "No");
					}
			       }
			    }
							
			    currValList =  subcurrValList;
			}else{
			    subcurrValList = "";
			    for(int j = 0; j < getLRDefaultRecipe(i).getData().recipeParameters.length; j++){
					pname = getLRDefaultRecipe(i).getData().recipeParameters[j].name;

				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subcurrValList.equals("")){
					    subcurrValList = (getLRDefaultRecipe(i).getData().recipeParameters[j].useCurrentValueFlag ? "Yes" : "No");
					}else{
					    subcurrValList = subcurrValList + "+" + (getLRDefaultRecipe(i).getData().recipeParameters[j].useCurrentValueFlag ? "Yes" : "No");
					}
				}
			}
			currValList = currValList + "*" + subcurrValList;
		     }

		 }

		 for(int i = 0; i < getLREquipmentCount(); i++){
		     subcurrValList = "";
		     for(int j = 0; j < getLREquipment(i).getData().recipeParameters.length; j++){
					pname = getLREquipment(i).getData().recipeParameters[j].name;

				if(pname.equals("Energy 1") || pname.equals("Energy 2") || pname.equals("EXP_DOSE_INIT") ||
					pname.equals("Gamma") || pname.equals("Disposition_Struc") || pname.equals("APC_ACDC")){
					if(subcurrValList.equals("")){
					    subcurrValList = (getLREquipment(i).getData().recipeParameters[j].useCurrentValueFlag ? "Yes" : "No");
					}else{
					    subcurrValList = subcurrValList + "+" + (getLREquipment(i).getData().recipeParameters[j].useCurrentValueFlag ? "Yes" : "No");
					}
				}
		     }
		     currValList = currValList + "*" + subcurrValList;
		 }
		 
		 return currValList;
    }

	public boolean hasDefaultRecipeSettingFor(Collection equipments) throws SMException
	{
		// Returns true at the first default recipe whose recipe accepts the collection through
		// Recipe.isForEquipments, and false when there is none.
		for (int i = 0; i < getDefaultRecipes().length; i++)
		{
			Recipe r = getDefaultRecipes()[i].getRecipe();
			if (r.isForEquipments(equipments))
				return true;
		}
		return false;
	}
	
	public boolean replaceRecipes(Map recipeMap) throws SMException
	{
		// The assert only runs with assertions enabled. recipeMap maps a current Recipe to its
		// replacement, and lookups use the Recipe's equals and hashCode.
		assert isCheckedOut() : "LogicalRecipe replaceRecipes: Must be checked out.";
		boolean replace = false;
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			LREquipment lr = getLREquipment(i);
			// Each equipment setting whose recipe is a key is switched through replaceRecipe. The
			// default settings get the same treatment below, and the result is true if any setting
			// changed.
			Recipe r = (Recipe)recipeMap.get(lr.getRecipe());
			if (r != null)
			{
				lr.replaceRecipe(r);
				replace = true;
			}
		}
		for (int i = 0; i < getLRDefaultRecipeCount(); i++)
		{
			LRDefaultRecipe dr = getLRDefaultRecipe(i);
			Recipe r = (Recipe)recipeMap.get(dr.getRecipe());
			if (r != null)
			{
				dr.replaceRecipe(r);
				replace = true;
			}
		}
		return replace;
	}
	
	//***************************************************************************
	// PROPERTIES
	//***************************************************************************

    public String getID()
	{
		// Before info is decoded this falls back to the superclass ID, so calling it never
		// triggers a load; getVersion follows the same rule.
		return info != null ? info.logicalRecipeId : super.getID();
	}

	public String getVersion()
	{
		return info != null ? info.version : super.getVersion();
	}
	public String getDescription() throws SMException
	{
		return getInfo().description;
	}
    public userDataSet_struct[] getUserDataSet_struct() throws SMException
	{
		// Loads info if needed and returns the struct's own array, not a copy.
		return getInfo().userDataSets;
	}
    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException
	{
		// Replaces the array reference in the decoded struct, which prepareToSave then encodes.
		getInfo().userDataSets = userDataSets;
	}
	public void setDescription(String d) throws SMException
	{
		getInfo().description = d;
	}
	public String getLogicalRecipeId() throws SMException
	{
		return getInfo().logicalRecipeId;
	}
	public String getRecipeType() throws SMException
	{
		return getInfo().recipeType;
	}
	public boolean getMultipleChamberSupportFlag() throws SMException
	{
		return getInfo().multipleChamberSupportFlag;
	}
	public void setMultipleChamberSupportFlag(boolean d) throws SMException
	{
		// Unlike the other setters, this one does not call getInfo. While info has not been
		// decoded the call has no effect.
		if (info != null)
			info.multipleChamberSupportFlag = d;
	}

	public RecipeParameterData[] getRecipeParameterDataArray() throws SMException
	{
		// Flattens every parameter of every default recipe, paired with a null equipment, followed
		// by every parameter of every equipment setting, paired with its equipment. Each row keeps
		// the recipe it came from.
		ArrayList list = new ArrayList();
		for (int i = 0; i < getDefaultRecipes().length; i++)
		{
			LRDefaultRecipe lrdr = getDefaultRecipes()[i];
			brDefaultRecipeSettingData_struct data = lrdr.getData();
			for (int j = 0; j < data.recipeParameters.length; j++)
			{
				list.add(new RecipeParameterData(null, lrdr.getRecipe(), data.recipeParameters[j]));
			}
		}
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			LREquipment lre = getLREquipment(i);
			brEquipmentSpecificRecipeSettingData_struct data = lre.getData();
			for (int j = 0; j < data.recipeParameters.length; j++)
			{
				list.add(new RecipeParameterData(lre.getEquipment(), lre.getRecipe(), data.recipeParameters[j]));
			}
		}
		return (RecipeParameterData[])list.toArray(new RecipeParameterData[list.size()]);
	}
	
	public DCDefinition[] getDCDefinitionArray() throws SMException
	{
		// The HashSet drops repeated definitions, so a definition shared by several default
		// recipes appears once and the order is unspecified; default recipes with none are
		// skipped.
		HashSet set = new HashSet();
		for (int i = 0; i < getLRDefaultRecipeCount(); i++)
		{
			DCDefinition d = getLRDefaultRecipe(i).getDCDefinition();
			if (d != null) set.add(d);
		}			
		return (DCDefinition[])set.toArray(new DCDefinition[set.size()]);
	}
	
	public DCDefinition[] getDCDefinitionArray_row() throws SMException
	{
		// Keeps one entry per default recipe that has a definition, in recipe order, with repeats.
		ArrayList set = new ArrayList();
		for (int i = 0; i < getLRDefaultRecipeCount(); i++)
		{
			DCDefinition d = getLRDefaultRecipe(i).getDCDefinition();
			if (d != null) set.add(d);
		}			
		return (DCDefinition[])set.toArray(new DCDefinition[set.size()]);
	}

    public String getDCDefinitionList() throws SMException {
		ArrayList set = new ArrayList();
		// Joins the string forms of definitions with a nonblank identifier using '*'. The
		// separator is left out only when i is 0, so if only the second recipe has one the result
		// is "*" followed by it, while a gap after the first entry leaves no empty segment.
		String dcDefList = "";
		for (int i = 0; i < getLRDefaultRecipeCount(); i++){
		    DCDefinition d = getLRDefaultRecipe(i).getDCDefinition();
		    	if (d != null){
		    	    if(!d.identifier.equals("")){ 
				    	set.add(d);
				    	if (i==0){
							dcDefList = d.toString();
				    	}else {
							dcDefList = dcDefList + "*" + d.toString();	
				    	}
		    	    } 
		    	}
		}//end for
				
		return dcDefList;
    }

    public String SetDCDefinitionList() throws SMException {
		// Builds exactly the same string as getDCDefinitionList and changes no state.
		ArrayList set = new ArrayList();
		String dcDefList = "";
		for (int i = 0; i < getLRDefaultRecipeCount(); i++){
		    DCDefinition d = getLRDefaultRecipe(i).getDCDefinition();
		    	if (d != null){
		    	    if(!d.identifier.equals("")){
				    	set.add(d);
				    	if (i==0){
							dcDefList = d.toString();
				    	}else {
							dcDefList = dcDefList + "*" + d.toString();	
				    	}
		    	    }
		    	}
		}//end for
				
		return dcDefList;
    }

    public void setDCDefinitionList(String dcDefList) throws SMException {
		int count = 0;

		// Empty input clears the identifier and object reference of every raw default setting.
		// This method reads the info field directly without getInfo, so the record must already be
		// decoded.
		if(dcDefList.length() == 0){
			for (int i = 0; i < info.defaultRecipeSettings.length; i++){
					info.defaultRecipeSettings[i].dcDefinition.identifier = "";
					info.defaultRecipeSettings[i].dcDefinition.stringifiedObjectReference = "";   
			}
		    return;
		}
      
    	for(int i = 0; i < dcDefList.length(); i++){
		    char character;
		    character = dcDefList.charAt(i);
		    
        	if(character == '*'){count++;}
    	};   
		
		int start_pos = 0;
		int end_pos = 0;
	    
	    // Splits on '*' the same way as setEquipmentID; segment i addresses raw default setting i,
	    // including settings that initDefaultRecipes left without a wrapper.
	    for(int i = 0; i < count+1; i++){
    		if (count == 0) {
    			end_pos = dcDefList.length();
    		} else {
    			if (i == 0) {                       
    			    end_pos = dcDefList.indexOf("*");
    			} else {
    				if (i > 0 && i == count) {                  
    				    start_pos = end_pos + 1;
    					end_pos = dcDefList.length();
    				} else {
    					if (i > 0) {                 
    					    start_pos = end_pos + 1;
    						end_pos = dcDefList.indexOf("*", start_pos);
    					}
    				}
    			}
    		}
	    
			// Each segment becomes a fresh dcDefinition identifier with an empty reference, and
			// then the reference is filled by looking up that identifier as a DCDefinition, even
			// when the segment is empty.
			info.defaultRecipeSettings[i].dcDefinition = new objectIdentifier_struct(dcDefList.substring(start_pos, end_pos), "");
			info.defaultRecipeSettings[i].dcDefinition.stringifiedObjectReference = getObjectReference(info.defaultRecipeSettings[i].dcDefinition, DCDefinition.CLASS_TYPE);
	    }
    }

     public void setUpperLimit(String upperLimit) throws SMException {
		 
		 int count = 0;

		 getInfo();
		
		 if(info == null){
		     return;
		 }

		 // An empty string writes nothing and returns early.
		 if(upperLimit.length() == 0){
		     return;
		 }

		 for(int i = 0; i < upperLimit.length(); i++){
		     char character;
		     character = upperLimit.charAt(i);
		     
		     if(character == '*'){count++;}
		 };   

		 int start_pos = 0;
		 int end_pos = 0;

		 boolean firstEqp = true;
		 // p is the index into equipmentSpecificRecipeSettings. It is set to 0 at the first
		 // non-default segment and incremented at the top of each later iteration. Example:
		 // eqpList ["<Default>","<Default>","E1","E2"] gives p 0 for E1 and p 1 for E2, while
		 // default segments use i directly.
		 int p = 0;

	
	     for(int i = 0; i < count+1; i++){
		     if(!firstEqp)p++;
		     
	     	if (count == 0) {
	     		end_pos = upperLimit.length();
	     	} else {
	     		if (i == 0) {                       
	     		    end_pos = upperLimit.indexOf("*");
	     		} else {
	     			if (i > 0 && i == count) {                  
	     			    start_pos = end_pos + 1;
	     				end_pos = upperLimit.length();
	     			} else {
	     				if (i > 0) {                 
	     				    start_pos = end_pos + 1;
	     					end_pos = upperLimit.indexOf("*", start_pos);
	     				}
	     			}
	     		}
	     	}
	 
		     String upperLimitSubList = upperLimit.substring(start_pos, end_pos);
		 
		     // subCnt counts '+' characters, so a segment yields subCnt+1 values. A segment with
		     // no '+' yields one value, and an empty segment yields one empty value.
		     int subCnt = 0;
		     if(upperLimitSubList.indexOf("+", 0) != -1){
			     for(int j = 0; j < upperLimitSubList.length(); j++){
				 	char character;
				 	character = upperLimitSubList.charAt(j);
				 
				 	if(character == '+'){subCnt++;}
			     }
		     }
			 
		     int PR_start_pos = 0;
		     int PR_end_pos = 0;
		     int PR_space_pos = 0;
		     int empty = 0;
		     
		     
		     // The inner walk splits on '+' with the same first, middle and last rule as the outer
		     // '*' split.
		     for(int m = 0; m < subCnt + 1; m++){                
			 
				if (subCnt == 0) {
					PR_end_pos = upperLimitSubList.length();
				} else {
					if (m == 0) {                      
					    PR_end_pos = upperLimitSubList.indexOf("+");
					} else {
						if (m > 0 && m == subCnt) {                   
						    PR_start_pos = PR_end_pos + 1;
							PR_end_pos = upperLimitSubList.length();
						} else {
							if (m > 0) {                 
							    PR_start_pos = PR_end_pos + 1;
								PR_end_pos = upperLimitSubList.indexOf("+", PR_start_pos);
							}
						}
					}
				}
			 
				
				String upVal = upperLimitSubList.substring(PR_start_pos, PR_end_pos);

				// Default segments index defaultRecipeSettings by the segment number i, which
				// lines up because getEquipmentID places every "<Default>" label before any
				// equipment label.
				if(eqpList[i].equals("<Default>")){
				    for(int n = 0; n < info.defaultRecipeSettings[i].recipeParameters.length; n++){
						// Writes to the first parameter with the recorded name and stops there. If
						// paraNameList[i][m] is null, as it is for segments that setName skipped,
						// equals returns false and nothing is written.
						if(((info.defaultRecipeSettings[i].recipeParameters[n].name).equals(paraNameList[i][m]))){
							info.defaultRecipeSettings[i].recipeParameters[n].upperLimit = upVal;
							break;
						}
				    }
		   		}else{
				    if(firstEqp){p = 0; firstEqp = false;}
						for(int n = 0; n < info.equipmentSpecificRecipeSettings[p].recipeParameters.length; n++){
				    		if(((info.equipmentSpecificRecipeSettings[p].recipeParameters[n].name).equals(paraNameList[i][m]))){
								info.equipmentSpecificRecipeSettings[p].recipeParameters[n].upperLimit = upVal;
								break;
				    		}
				    	}
		   	 	}
		   	 
	     	}//end for
	     }//end for
    }

    public void setLowerLimit(String lowerLimit) throws SMException {
		// Same parsing, p tracking and name matching as setUpperLimit, writing lowerLimit from
		// text in getLowerLimit's layout.
		int count = 0;

		getInfo();

		if(info == null){
		    return;
		}

		if(lowerLimit.length() == 0){
		    return;
		}

		for(int i = 0; i < lowerLimit.length(); i++){
		    char character;
		    character = lowerLimit.charAt(i);
		    
		    if(character == '*'){count++;}
		};   

		int start_pos = 0;
		int end_pos = 0;

		boolean firstEqp = true;
		int p = 0;

		for(int i = 0; i < count+1; i++){

		    // p advances only after the first equipment segment has been seen; see setUpperLimit
		    // for a traced example.
		    if(!firstEqp)p++;

			if (count == 0) {
				end_pos = lowerLimit.length();
			} else {
				if (i == 0) {                       
				    end_pos = lowerLimit.indexOf("*");
				} else {
					if (i > 0 && i == count) {                  
					    start_pos = end_pos + 1;
						end_pos = lowerLimit.length();
					} else {
						if (i > 0) {                 
						    start_pos = end_pos + 1;
							end_pos = lowerLimit.indexOf("*", start_pos);
						}
					}
				}
			}
		    
		    
		    String lowerLimitSubList = lowerLimit.substring(start_pos, end_pos);
		    
		    int subCnt = 0;
		    if(lowerLimitSubList.indexOf("+", 0) != -1){
			    for(int j = 0; j < lowerLimitSubList.length(); j++){
					char character;
					character = lowerLimitSubList.charAt(j);
					
					if(character == '+'){subCnt++;}
			    }
		    }
			
		    int PR_start_pos = 0;
		    int PR_end_pos = 0;
		    int PR_space_pos = 0;
		    int empty = 0;
		    
		     for(int m = 0; m < subCnt + 1; m++){               

				if (subCnt == 0) {
					PR_end_pos = lowerLimitSubList.length();
				} else {
					if (m == 0) {                      
					    PR_end_pos = lowerLimitSubList.indexOf("+");
					} else {
						if (m > 0 && m == subCnt) {                   
						    PR_start_pos = PR_end_pos + 1;
							PR_end_pos = lowerLimitSubList.length();
						} else {
							if (m > 0) {                 
							    PR_start_pos = PR_end_pos + 1;
								PR_end_pos = lowerLimitSubList.indexOf("+", PR_start_pos);
							}
						}
					}
				}
			
		
				String lowVal = lowerLimitSubList.substring(PR_start_pos, PR_end_pos);
			
				if(eqpList[i].equals("<Default>")){
				    for(int n = 0; n < info.defaultRecipeSettings[i].recipeParameters.length; n++){
				 		if(((info.defaultRecipeSettings[i].recipeParameters[n].name).equals(paraNameList[i][m]))){
					   		info.defaultRecipeSettings[i].recipeParameters[n].lowerLimit = lowVal;
					   		break;
				 		}
				    }
		    	}else{
		    	    if(firstEqp){p = 0; firstEqp = false;}
		    	    for(int n = 0; n < info.equipmentSpecificRecipeSettings[p].recipeParameters.length; n++){
						if(((info.equipmentSpecificRecipeSettings[p].recipeParameters[n].name).equals(paraNameList[i][m]))){
				    		info.equipmentSpecificRecipeSettings[p].recipeParameters[n].lowerLimit = lowVal;
						    break;
						}
		       		}
		    	}
		     }//end for
		}//end for
    }

    public void setDefaultValue(String defaultValue) throws SMException {
		// Same parsing, p tracking and name matching as setUpperLimit, writing defaultValue from
		// text in getDefaultValue's layout.
		int count = 0;

		getInfo();
		
		if(info == null){
		    return;
		}

		if(defaultValue.length() == 0){
		    return;
		}

		for(int i = 0; i < defaultValue.length(); i++){
		    char character;
		    character = defaultValue.charAt(i);
		    
		    if(character == '*'){count++;}
		};   

		int start_pos = 0;
		int end_pos = 0;
	
		boolean firstEqp = true;
		int p = 0;

		for(int i = 0; i < count+1; i++){

		    if(!firstEqp)p++;
		    
			if (count == 0) {
				end_pos = defaultValue.length();
			} else {
				if (i == 0) {                       
				    end_pos = defaultValue.indexOf("*");
				} else {
					if (i > 0 && i == count) {                  
					    start_pos = end_pos + 1;
						end_pos = defaultValue.length();
					} else {
						if (i > 0) {                 
						    start_pos = end_pos + 1;
							end_pos = defaultValue.indexOf("*", start_pos);
						}
					}
				}
			}
		    String defaultValueSubList = defaultValue.substring(start_pos, end_pos);
		
		    int subCnt = 0;
		    if(defaultValueSubList.indexOf("+", 0) != -1){
			    for(int j = 0; j < defaultValueSubList.length(); j++){
					char character;
					character = defaultValueSubList.charAt(j);
					
					if(character == '+'){subCnt++;}
			    }
			}
			
		    int PR_start_pos = 0;
		    int PR_end_pos = 0;
		    int PR_space_pos = 0;
		    int empty = 0;
		    
		     for(int m = 0; m < subCnt + 1; m++){            

				if (subCnt == 0) {
					PR_end_pos = defaultValueSubList.length();
				} else {
					if (m == 0) {                      
					    PR_end_pos = defaultValueSubList.indexOf("+");
					} else {
						if (m > 0 && m == subCnt) {                   
						    PR_start_pos = PR_end_pos + 1;
							PR_end_pos = defaultValueSubList.length();
						} else {
							if (m > 0) {                 
							    PR_start_pos = PR_end_pos + 1;
								PR_end_pos = defaultValueSubList.indexOf("+", PR_start_pos);
							}
						}
					}
				}
			
				String defVal = defaultValueSubList.substring(PR_start_pos, PR_end_pos);

				if(eqpList[i].equals("<Default>")){
				    for(int n = 0; n < info.defaultRecipeSettings[i].recipeParameters.length; n++){
						if(((info.defaultRecipeSettings[i].recipeParameters[n].name).equals(paraNameList[i][m]))){
							info.defaultRecipeSettings[i].recipeParameters[n].defaultValue = defVal;
							break;
						}
				    }
		    	}else{
		    	    if(firstEqp){p = 0; firstEqp = false;}
					for(int n = 0; n < info.equipmentSpecificRecipeSettings[p].recipeParameters.length; n++){
						if(((info.equipmentSpecificRecipeSettings[p].recipeParameters[n].name).equals(paraNameList[i][m]))){
							info.equipmentSpecificRecipeSettings[p].recipeParameters[n].defaultValue = defVal;
						    break;
						}
				    }
				}
        
		    }//end for
		}//end for
    }

    public void setName(String name) throws SMException {
		// Parses text in getName's layout. It records each name in paraNameList[i][m] for the
		// value setters, and it appends any named parameter that the matching raw setting lacks.
		int count = 0;

		getInfo();

		if(info == null){
		    return;
		}

		// An empty string returns before paraNameList is replaced, so names from an earlier call
		// stay in effect.
		if(name.length() == 0){
		    return;
		}
		
		for(int i = 0; i < name.length(); i++){
		    char character;
		    character = name.charAt(i);
		    
		    if(character == '*'){count++;}
		};   

		int start_pos = 0;
		int end_pos = 0;
		
		boolean firstEqp = true;
		int p = 0;

		// Replaces any earlier names with count+1 rows. A segment holding more than 20 '+' entries
		// would overrun its row.
		paraNameList = new String[count+1][20];

		for(int i = 0; i < count+1; i++){

		    if(!firstEqp)p++;
		    
	    	if (count == 0) {
	    		end_pos = name.length();
	    	} else {
	    		if (i == 0) {                       
	    		    end_pos = name.indexOf("*");
	    		} else {
	    			if (i > 0 && i == count) {                  
	    			    start_pos = end_pos + 1;
	    				end_pos = name.length();
	    			} else {
	    				if (i > 0) {                 
	    				    start_pos = end_pos + 1;
	    					end_pos = name.indexOf("*", start_pos);
	    				}
	    			}
	    		}
	    	}
		    String paraNameSubList = name.substring(start_pos, end_pos);
		    // p is fixed at the first equipment label before the empty-segment check. An equipment
		    // segment with no names still counts as an equipment setting, so later segments keep
		    // the right p.
		    if(firstEqp && !eqpList[i].equals("<Default>")){p = 0; firstEqp = false;}
		    
		    // Empty segments record no names and add no parameters; their paraNameList row stays
		    // all null.
		    if(paraNameSubList.length() > 0){
			int subCnt = 0;
			if(paraNameSubList.indexOf("+", 0) != -1){
			    for(int j = 0; j < paraNameSubList.length(); j++){
					char character;
					character = paraNameSubList.charAt(j);
					
					if(character == '+'){subCnt++;}
			    }
			}
			
			int PR_start_pos = 0;
			int PR_end_pos = 0;
			int PR_space_pos = 0;
			int empty = 0;
		    
			for(int m = 0; m < subCnt + 1; m++){           

					if (subCnt == 0) {
						PR_end_pos = paraNameSubList.length();
					} else {
						if (m == 0) {                      
						    PR_end_pos = paraNameSubList.indexOf("+");
						} else {
							if (m > 0 && m == subCnt) {                   
							    PR_start_pos = PR_end_pos + 1;
								PR_end_pos = paraNameSubList.length();
							} else {
								if (m > 0) {                 
								    PR_start_pos = PR_end_pos + 1;
									PR_end_pos = paraNameSubList.indexOf("+", PR_start_pos);
								}
							}
						}
					}
			
					String paraName = paraNameSubList.substring(PR_start_pos, PR_end_pos);
					paraNameList[i][m] = paraName;
					
					boolean exist = false;
					
					// A name already present in the setting is only recorded. A missing one is
					// appended by copying the parameter array into one that is one element longer.
					if(eqpList[i].equals("<Default>")){
					    for(int j = 0; j < info.defaultRecipeSettings[i].recipeParameters.length; j++){
							if((paraName.equals(info.defaultRecipeSettings[i].recipeParameters[j].name))){
								exist = true;
								break;
							}
					    }//end for
	    				
					    if(!exist){
							brRecipeParameterData_struct[] array = new brRecipeParameterData_struct[info.defaultRecipeSettings[i].recipeParameters.length + 1];
							System.arraycopy(info.defaultRecipeSettings[i].recipeParameters, 0, array, 0, info.defaultRecipeSettings[i].recipeParameters.length);		
							brRecipeParameterData_struct rp = new brRecipeParameterData_struct();
							rp.name = new String(paraName);
			   				// New parameters start with "0" for the default, upper and lower
			   				// values and with useCurrentValueFlag true. dataType and unit are
			   				// picked from the name, and names outside the listed ones get neither.
			   				rp.defaultValue = "0";
							rp.upperLimit = "0";
							rp.lowerLimit = "0";
							rp.useCurrentValueFlag = true;
							if((rp.name).equals("APC_ACDC") || (rp.name).equals("Gamma")){
								rp.dataType = "Float";
								rp.unit = "um/mJ";
							}else if ((rp.name).equals("EXP_DOSE_INIT") || (rp.name).equals("Energy 1") || (rp.name).equals("Energy 2")){
								rp.dataType = "Float";
								rp.unit = "mJ/cm2";
							}else if ((rp.name).equals("Disposition_Struc")){
								rp.dataType = "Integer";
							}
							// The grown array replaces the setting's parameters only for a
							// nonempty name, so an empty entry between two '+' characters adds
							// nothing.
							if(rp.name.length() > 0){
								array[info.defaultRecipeSettings[i].recipeParameters.length] = rp;
								info.defaultRecipeSettings[i].recipeParameters = array;
							}
					    }
					}else{
					    if(firstEqp){p = 0; firstEqp = false;}
					
						for(int j = 0; j < info.equipmentSpecificRecipeSettings[p].recipeParameters.length; j++){
				 			if((paraName.equals(info.equipmentSpecificRecipeSettings[p].recipeParameters[j].name))){	
								exist = true;
								break;
				 			}
						}//end for
				
	      				// Same append rules as the default branch, applied to raw equipment
	      				// setting p.
	      				if(!exist){
							brRecipeParameterData_struct[] array = new brRecipeParameterData_struct[info.equipmentSpecificRecipeSettings[p].recipeParameters.length + 1];
							System.arraycopy(info.equipmentSpecificRecipeSettings[p].recipeParameters, 0, array, 0, info.equipmentSpecificRecipeSettings[p].recipeParameters.length);		
							brRecipeParameterData_struct rp = new brRecipeParameterData_struct();
							rp.name = new String(paraName);
			   				rp.defaultValue = "0";
							rp.upperLimit = "0";
				    		rp.lowerLimit = "0";
							rp.useCurrentValueFlag = true;
							if((rp.name).equals("APC_ACDC") || (rp.name).equals("Gamma")){
								rp.dataType = "Float";
								rp.unit = "um/mJ";
							}else if ((rp.name).equals("EXP_DOSE_INIT") || (rp.name).equals("Energy 1") || (rp.name).equals("Energy 2")){
								rp.dataType = "Float";
								rp.unit = "mJ/cm2";
							}else if ((rp.name).equals("Disposition_Struc")){
								rp.dataType = "Integer";
							}
							if(rp.name.length() > 0){
								array[info.equipmentSpecificRecipeSettings[p].recipeParameters.length] = rp;
								info.equipmentSpecificRecipeSettings[p].recipeParameters = array;
							}
						}//end if
					}
				
		 		}//end for
		    }//end if
		}//end for
    }
    
	public DCSpecification[] getDCSpecArray() throws SMException
	{
		// The HashSet drops repeated specifications, so the order is unspecified; the _row variant
		// below keeps recipe order and repeats.
		HashSet set = new HashSet();
		for (int i = 0; i < getLRDefaultRecipeCount(); i++)
		{
			DCSpecification d = getLRDefaultRecipe(i).getDCSpecification();
			if (d != null) set.add(d);
		}			
		return (DCSpecification[])set.toArray(new DCSpecification[set.size()]);
	}

	public DCSpecification[] getDCSpecArray_row() throws SMException
	{
		ArrayList set = new ArrayList();
		for (int i = 0; i < getLRDefaultRecipeCount(); i++)
		{
			DCSpecification d = getLRDefaultRecipe(i).getDCSpecification();
			if (d != null) set.add(d);
		}			
		return (DCSpecification[])set.toArray(new DCSpecification[set.size()]);
	}
	
    public String getDCSpecList() throws SMException {
		ArrayList set = new ArrayList();
		// Same joining rule as getDCDefinitionList: specifications with a blank identifier are
		// skipped, and the '*' is omitted only at i == 0.
		String dcSpecList = "";
		for (int i = 0; i < getLRDefaultRecipeCount(); i++){
		    DCSpecification d = getLRDefaultRecipe(i).getDCSpecification();
		    if (d != null){
		        if(!d.identifier.equals("")){ 
		    	    set.add(d);
		    	    if (i==0){
						dcSpecList = d.toString();
		    	    }else {
						dcSpecList = dcSpecList + "*" + d.toString();	
		    	    }
		    	}    
		    }
		}//end for
				
		return dcSpecList;
    }
    
    public void setDCSpecList(String dcSpecList) throws SMException {
		int count = 0;

		// Empty input clears every raw default setting's dcSpec. Like setDCDefinitionList, this
		// method needs info already decoded because it does not call getInfo.
		if(dcSpecList.length() == 0){
			for (int i = 0; i < info.defaultRecipeSettings.length; i++){
					info.defaultRecipeSettings[i].dcSpec.identifier = "";
					info.defaultRecipeSettings[i].dcSpec.stringifiedObjectReference = "";   
			}
		    return;
		}
      
		for(int i = 0; i < dcSpecList.length(); i++){
		    char character;
		    character = dcSpecList.charAt(i);
		    
		    if(character == '*'){count++;}
		};   
		
		int start_pos = 0;
		int end_pos = 0;
			
		for(int i = 0; i < count+1; i++){
			if (count == 0) {
				end_pos = dcSpecList.length();
			} else {
				if (i == 0) {                       
				    end_pos = dcSpecList.indexOf("*");
				} else {
					if (i > 0 && i == count) {                  
					    start_pos = end_pos + 1;
						end_pos = dcSpecList.length();
					} else {
						if (i > 0) {                 
						    start_pos = end_pos + 1;
							end_pos = dcSpecList.indexOf("*", start_pos);
						}
					}
				}
			}
			
			// A setting whose dcSpec identifier is empty gets a new identifier struct; otherwise
			// the existing struct's identifier is overwritten in place. In both cases an empty
			// segment clears the reference without a lookup.
			if (info.defaultRecipeSettings[i].dcSpec.identifier.equals("")) {
				info.defaultRecipeSettings[i].dcSpec = new objectIdentifier_struct(dcSpecList.substring(start_pos, end_pos), "");
				if (info.defaultRecipeSettings[i].dcSpec.identifier.length() != 0) {
					info.defaultRecipeSettings[i].dcSpec.stringifiedObjectReference = getObjectReference(info.defaultRecipeSettings[i].dcSpec, DCSpecification.CLASS_TYPE); 	
				} else {
					info.defaultRecipeSettings[i].dcSpec.stringifiedObjectReference = "";
				}
	    	} else {
				info.defaultRecipeSettings[i].dcSpec.identifier = dcSpecList.substring(start_pos, end_pos);
				if (info.defaultRecipeSettings[i].dcSpec.identifier.length() != 0) {
					info.defaultRecipeSettings[i].dcSpec.stringifiedObjectReference = getObjectReference(info.defaultRecipeSettings[i].dcSpec, DCSpecification.CLASS_TYPE); 	
				} else {
					info.defaultRecipeSettings[i].dcSpec.stringifiedObjectReference = "";
				}
			} 
		}
	}

    private String getObjectReference(objectIdentifier_struct ds, ClassType ct) throws SMException {
		// Looks up the object of class type ct with ds's identifier through the model and returns
		// its stringified reference, or "" when that reference is null.
		objectIdentifier_struct d = getRouteBuildModel().queryObjectIdStruct(ct, ds.identifier);
		String objRef = null;
		objRef = d.stringifiedObjectReference;
		if(objRef == null) {
		    objRef = "";   
		}
		   
		return objRef;
 	}

    
    public String getESRDCSpecList() throws SMException {
		ArrayList set = new ArrayList();
		// Lists equipment-setting specifications in wrapper order, joined by '*'. Unlike
		// getDCSpecList, a non-null specification is included even when its identifier is blank.
		String dcSpecList_ESR = "";
		for (int i = 0; i < getLREquipmentCount(); i++){
		    DCSpecification d = getLREquipment(i).getDCSpecification();
	    	if (d != null){ 
	    	    set.add(d);
		    	if (i==0){
					dcSpecList_ESR = d.toString();
		    	}else {
					dcSpecList_ESR = dcSpecList_ESR + "*" + d.toString();	
		    	}
		    }        
		}
				
		return dcSpecList_ESR;
    }

    public void setESRDCSpecList(String dcSpecList_ESR) throws SMException {
		int count = 0;

		// Empty input clears dcSpec on every raw equipment setting. Otherwise segment i updates
		// raw equipment setting i by the same rules as setDCSpecList.
		if(dcSpecList_ESR.length() == 0){
		    for (int i=0; i<info.equipmentSpecificRecipeSettings.length; i++){
				info.equipmentSpecificRecipeSettings[i].dcSpec.identifier = "";
				info.equipmentSpecificRecipeSettings[i].dcSpec.stringifiedObjectReference = "";   
		    }
		    return;    		    
		}
      
		for(int i = 0; i < dcSpecList_ESR.length(); i++){
		    char character;
		    character = dcSpecList_ESR.charAt(i);
		    
		    if(character == '*'){count++;}
		};   
		
		int start_pos = 0;
		int end_pos = 0;
		for(int i = 0; i < count+1; i++){
			if (count == 0) {
				end_pos = dcSpecList_ESR.length();
			} else {
				if (i == 0) {                       
				    end_pos = dcSpecList_ESR.indexOf("*");
				} else {
					if (i > 0 && i == count) {                  
					    start_pos = end_pos + 1;
						end_pos = dcSpecList_ESR.length();
					} else {
						if (i > 0) {                 
						    start_pos = end_pos + 1;
							end_pos = dcSpecList_ESR.indexOf("*", start_pos);
						}
					}
				}
			}
				
			if (info.equipmentSpecificRecipeSettings[i].dcSpec.identifier.equals("")) {
				info.equipmentSpecificRecipeSettings[i].dcSpec = new objectIdentifier_struct(dcSpecList_ESR.substring(start_pos, end_pos), "");
	
				if (info.equipmentSpecificRecipeSettings[i].dcSpec.identifier.length() != 0) {
				    info.equipmentSpecificRecipeSettings[i].dcSpec.stringifiedObjectReference = getObjectReference(info.equipmentSpecificRecipeSettings[i].dcSpec, DCSpecification.CLASS_TYPE);
				} else {
				    info.equipmentSpecificRecipeSettings[i].dcSpec.stringifiedObjectReference = "";   
				}
	    	} else {	    			  
				info.equipmentSpecificRecipeSettings[i].dcSpec.identifier = dcSpecList_ESR.substring(start_pos, end_pos);
				if (info.equipmentSpecificRecipeSettings[i].dcSpec.identifier.length() != 0) {
					info.equipmentSpecificRecipeSettings[i].dcSpec.stringifiedObjectReference = getObjectReference(info.equipmentSpecificRecipeSettings[i].dcSpec, DCSpecification.CLASS_TYPE); 	
				} else {
					info.equipmentSpecificRecipeSettings[i].dcSpec.stringifiedObjectReference = "";  			
				}
    	    }
		}
	}
	
	public RBObject[] getChildren(RBTreeNodeFilter filter)
		throws SMException
	{
		// The children are the equipment wrappers in order, built from the filtered array.
		RBObject[] brObjs = new RBObject[getLREquipmentCount()];
		for (int i = 0; i < brObjs.length; i++)
		{
			brObjs[i] = getLREquipment(i);
		}
		return brObjs;
	}

	public boolean canHaveChildren(RBTreeNodeFilter filter)
	{
		// Reports no children even though getChildren returns the equipment wrappers.
		return false;
	}

	public void appendTo(StringBuffer sb)
		throws SMException
	{
		// Every getter here loads info if needed, and siClassInfo prints as null for an object
		// that is not checked out, because getInfo released it.
		sb.append("LogicalRecipeId: ").append(getLogicalRecipeId()).append('\n')
		  .append("     Identifier: ").append(getID()).append('\n')
		  .append("        Version: ").append(getVersion()).append('\n')
		  .append("    Description: ").append(getDescription()).append('\n')
		  .append("     RecipeType: ").append(getRecipeType()).append('\n')
		  .append("MultipleChamberSupportFlag: ").append(getMultipleChamberSupportFlag()).append('\n')

		  .append("         DC Def: ").append(getDCDefinitionList()).append('\n')		  
		  .append("        DC Spec: ").append(getDCSpecList()).append('\n')

		  .append("    siClassInfo: ").append(getClassInfoType(getInfo().siClassInfo)).append('\n');
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			sb.append(new StringBuffer(
			  "      Equipment: ").append(getLREquipment(i).displayString()).toString()).append('\n');
		}
		if (getLREquipmentCount() == 0)
		{
			sb.append("      No Specified Equipment").append('\n');
		}
		// Lists the recipe identifiers of the raw default settings, including any that
		// initDefaultRecipes skipped.
		for (int i = 0; i < getInfo().defaultRecipeSettings.length; i++)
		{
			sb.append(new StringBuffer(
			  "   def Recipe: ").append(getInfo().defaultRecipeSettings[i].recipe.identifier).toString()).append('\n');
		}

		super.appendTo(sb);
	}
	
	public String displayString()
	{
		// Uses only the identifier, so it never decodes the record.
		return new StringBuffer("[LR] ").append(getIdentifier()).toString();
	}

	//***************************************************************************
	// EQUIPMENT COLLECTION
	//***************************************************************************

	public void removeEquipment(Equipment equip) throws SMException
	{
		// Throws MessageException naming the class type, this object and equip when no wrapper's
		// equipment equals equip.
		if (!containsEquipment(equip))
			throw new MessageException(new StringBuffer()
			  .append(getClassType()).append(" ").append(this).append(" does NOT contain Equipment ").append(equip).toString());
		removeEquipFromArray(equip);
	}
	
	private void removeEquipFromArray(Equipment equip) throws SMException
	{
		ArrayList al = new ArrayList();
		// Keeps every raw equipment setting whose equipment is not OI-equal to equip, so all
		// matching settings are removed, including ones skipped by the null filter.
		brEquipmentSpecificRecipeSettingData_struct[] currEquipRcpList = getInfo().equipmentSpecificRecipeSettings;
		for (int i = 0; i < currEquipRcpList.length; i++)
		{				
			if (!equip.isOIEqual(currEquipRcpList[i].equipment))
			{
				al.add(currEquipRcpList[i]);
			}
		}
		info.equipmentSpecificRecipeSettings = (brEquipmentSpecificRecipeSettingData_struct[])al.toArray(new brEquipmentSpecificRecipeSettingData_struct[al.size()]);
		// Rebuilding the wrappers keeps lrEquipments in step with the shortened raw array.
		initLREquipments();
	}

	public String getEquipmentIDList() throws SMException
	{
		StringBuffer toollist = new StringBuffer();
		// Joins each equipment wrapper's string form with ", ".
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			if (i > 0) toollist.append(", ");
			toollist.append(getLREquipment(i));
		}
		return toollist.toString();
    }

	public boolean containsEquipment(Equipment equip) throws SMException
	{
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			if (getLREquipment(i).getEquipment().equals(equip))
				return true;
		}
		return false;
	}

	//***************************************************************************
	// Process Resource
	//***************************************************************************

	public ArrayList getProcResourcesArray_row() throws SMException
	{
		// Produces one display string per setting that has process resource states. Default rows
		// start with "<Default> " and equipment rows with "<equipment, recipe> ", followed by
		// "name S" pairs where S is the first letter of the state, joined by ", ".
		ArrayList list = new ArrayList();
		for (int i = 0; i < getDefaultRecipes().length; i++)
		{
			LRDefaultRecipe lrdr = getDefaultRecipes()[i];
			brDefaultRecipeSettingData_struct data = lrdr.getData();
			String procResource = null;
			// The builder stays null for a setting without states, so that setting adds no row.
			if (data.processResourceStateSettings.length > 0){
				procResource = "<Default> ";
			}
			for (int j = 0; j < data.processResourceStateSettings.length; j++)
			{	         procResource = procResource + data.processResourceStateSettings[j].processResourceName + " " + data.processResourceStateSettings[j].state.substring(0, 1) + ", ";
			}
			if (procResource != null){
				// Dropping the last two characters removes the trailing ", ". Example: states
				// (PR1, Available) and (PR2, Down) give "<Default> PR1 A, PR2 D".
				list.add(procResource.substring(0, procResource.length() - 2));
			}
		}

		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			LREquipment lre = getLREquipment(i);
			brEquipmentSpecificRecipeSettingData_struct data = lre.getData();
			String procResourceES = null;
			if (data.processResourceStateSettings.length > 0){
				procResourceES = "<" + data.equipment.identifier + ", " + data.recipe.identifier + "> ";
			} 
			for (int j = 0; j < data.processResourceStateSettings.length; j++)
			{	
			procResourceES = procResourceES + data.processResourceStateSettings[j].processResourceName + " " + data.processResourceStateSettings[j].state.substring(0, 1) + ", ";
			}
			if (procResourceES != null){
				list.add(procResourceES.substring(0, procResourceES.length() - 2));
			}	
		}
		return list;        
	}

	public String getProcResourcesList() throws SMException
	{
		// Builds the text that setProcResourcesList parses. Each default setting's states are
		// written as "name.S", where S is the state's first letter, joined by '_', and settings
		// are joined by '*'. Example: "PR1.A_PR2.D".
		String procResourceList = "";
		for (int i = 0; i < getDefaultRecipes().length; i++)
		{
			LRDefaultRecipe lrdr = getDefaultRecipes()[i];
			brDefaultRecipeSettingData_struct data = lrdr.getData();
			String procResource = null;
			if (data.processResourceStateSettings.length > 0){
				procResource = "";
			}
			for (int j = 0; j < data.processResourceStateSettings.length; j++)
			{
				// Each entry ends with '_', and the substring below drops the last one.
				procResource = procResource + data.processResourceStateSettings[j].processResourceName + "." + data.processResourceStateSettings[j].state.substring(0, 1) + "_";
			}
			if (procResource != null){
				 // As in the DC lists, the '*' is omitted only at i == 0, and a setting without
				 // states adds no segment.
				 if (i==0){
				    procResourceList = procResource.substring(0, procResource.length() - 1);		    
				}else{
				    procResourceList = procResourceList + "*" + procResource.substring(0, procResource.length() - 1);	
				}
			}		

		}
		return procResourceList;        
	}
	
	public String getEqpRcpList() throws SMException
	{
		// Joins the default recipe wrappers' recipe identifiers with '*'.
		String erList = "";

		for (int i = 0; i < getLRDefaultRecipeCount(); i++)
		{
		    if(i == 0){
				erList = getLRDefaultRecipe(i).getRecipeIdentifier();
		    }else{
				erList = erList + "*" + getLRDefaultRecipe(i).getRecipeIdentifier();
		    }
		}
		return erList;        
	}

	public String getEqpRcpList_LRPara() throws SMException
	{
		String erList = "";

		for (int i = 0; i < getLRDefaultRecipeCount(); i++)
		{
		    if(i == 0){
				erList = getLRDefaultRecipe(i).getRecipeIdentifier();
		    }else{
				erList = erList + "*" + getLRDefaultRecipe(i).getRecipeIdentifier();
		    }
		}
		
		// Equipment recipe identifiers follow the default ones, each prefixed with '*', so with no
		// defaults the result starts with '*'.
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
		    erList = erList + "*" + getLREquipment(i).getRecipeIdentifier();
		    		}
		
		
		return erList;        
	}

	public String setEqpRcpList(String er) throws SMException
	{
		// Not implemented; always returns null.
		return null;
		
	}

	public String getESREqpRcpList() throws SMException
	{
		String erList = "";

		// Joins only the equipment wrappers' recipe identifiers with '*'.
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
		    if(i == 0){
				erList = getLREquipment(i).getRecipeIdentifier();
		    }else{
				erList = erList + "*" + getLREquipment(i).getRecipeIdentifier();
		    }
		}
		return erList;        
	}

	public String setESREqpRcpList(String er) throws SMException
	{
		// Not implemented; always returns null.
		return null;
		
	}
	
	public String getESRProcResourcesList() throws SMException
	{
		String procResourceESRList = "";
		// Same "name.S" and '_' format as getProcResourcesList, built from the equipment settings;
		// setESRProcResourcesList parses it.
		for (int i = 0; i < getLREquipmentCount(); i++)
		{
			LREquipment lre = getLREquipment(i);
			brEquipmentSpecificRecipeSettingData_struct data = lre.getData();
			String procResourceESR = null;
			if (data.processResourceStateSettings.length > 0){
				procResourceESR = "";
			}
			for (int j = 0; j < data.processResourceStateSettings.length; j++)
			{	
				procResourceESR = procResourceESR + data.processResourceStateSettings[j].processResourceName + "." + data.processResourceStateSettings[j].state.substring(0, 1) +  "_" ;
			}
			if (procResourceESR != null){
				 if (i==0){
				    procResourceESRList = procResourceESR.substring(0, procResourceESR.length() - 1);
				}else{
				    procResourceESRList = procResourceESRList + "*" + procResourceESR.substring(0, procResourceESR.length() - 1);	
				}
			}     
		}
		return procResourceESRList;        
	}

    public void setProcResourcesList(String ProcResrcList) throws SMException
	{
		int count = 0;
	    
		// Does not call getInfo; nothing is written unless info has already been decoded.
		if(info == null) return;

		if(ProcResrcList.length() == 0)	return;

		// Settings are separated by '*'; each holds name.stateInitial entries joined by '_'
		for(int i = 0; i < ProcResrcList.length(); i++){
		    // Segments are split on '*' as in setEquipmentID, and segment i addresses raw default
		    // setting i.
		    char character;
		    character = ProcResrcList.charAt(i);
		    
		    if(character == '*'){count++;}
		};   
		    
		int start_pos = 0;
		int end_pos = 0;
	    
		for(int i = 0; i < count +1; i++){
		    
    		if (count == 0) {
    			end_pos = ProcResrcList.length();
    		} else {
    			if (i == 0) {                       
    			    end_pos = ProcResrcList.indexOf("*");
    			} else {
    				if (i > 0 && i == count) {                  
    				    start_pos = end_pos + 1;
    					end_pos = ProcResrcList.length();
    				} else {
    					if (i > 0) {                 
    					    start_pos = end_pos + 1;
    						end_pos = ProcResrcList.indexOf("*", start_pos);
    					}
    				}
    			}
    		}   
	    
		    // Counting '_' gives PR_Cnt+1 entries for the segment.
		    int PR_Cnt = 0;
		    String PRname = null;

		    for(int j = 0; j < ProcResrcList.substring(start_pos, end_pos).length(); j++){
				char character;
				character = ProcResrcList.substring(start_pos, end_pos).charAt(j);
				
				if(character == '_'){PR_Cnt++;}
		    }
	    
		    String PR_subList = ProcResrcList.substring(start_pos, end_pos);
		    
		    int PR_start_pos = 0;
		    int PR_end_pos = 0;
		    int PR_space_pos = 0;
		    int empty = 0;
		    // A setting with no states gets a new array of exactly PR_Cnt+1 fresh structs.
		    // Otherwise the existing structs are overwritten index by index, so the segment must
		    // not hold more entries than the setting already has.
		    if(info.defaultRecipeSettings[i].processResourceStateSettings.length == 0){
				empty = 1;
				info.defaultRecipeSettings[i].processResourceStateSettings = new brProcessResourceStateSettingData_struct[PR_Cnt+1];
			}
		    
		    for(int k = 0; k < (PR_Cnt +1); k++){
				
				// The name runs from PR_start_pos to the next '.', and the state letter runs from
				// after the '.' to the next '_', or to the end of the segment for the last entry.
				// Example: "PR1.A_PR2.D" gives PR1 with A (the '.' at 3, the '_' at 5) and PR2
				// with D (the '.' at 9, ending at length 11).
				PR_space_pos = PR_subList.indexOf(".", PR_start_pos);

				if(empty == 1){
					brProcessResourceStateSettingData_struct struct = new brProcessResourceStateSettingData_struct();
					struct.processResourceName = new String(PR_subList.substring(PR_start_pos, PR_space_pos));
					info.defaultRecipeSettings[i].processResourceStateSettings[k] = struct;
					}else{
					    info.defaultRecipeSettings[i].processResourceStateSettings[k].processResourceName = PR_subList.substring(PR_start_pos, PR_space_pos);
					    }
	    
				if(k == PR_Cnt){
				    PR_end_pos = PR_subList.length();
				}else{
				    PR_end_pos = PR_subList.indexOf("_", PR_start_pos);
				}
			
				String state = null;
				// A maps to Available, N to Not Use and D to Down; any other text leaves the state
				// null.
				if((PR_subList.substring(PR_space_pos+1, PR_end_pos)).equals("A")){
				    state = "Available";
				}else if((PR_subList.substring(PR_space_pos+1, PR_end_pos)).equals("N")){
				    state = "Not Use";
				}else if((PR_subList.substring(PR_space_pos+1, PR_end_pos)).equals("D")){
				    state = "Down";
				}
	    
				info.defaultRecipeSettings[i].processResourceStateSettings[k].state = state;
				// The next entry starts just past the '_' that ended this one.
				PR_start_pos = PR_end_pos + 1;
			}
		}
	}

	public void setESRProcResourcesList(String ESRProcResrcList) throws SMException
	{
		int count = 0;

	    // Same rules as setProcResourcesList, applied to raw equipment setting i from text in
	    // getESRProcResourcesList's layout; info must already be decoded.
	    if(info == null) return;

		if(ESRProcResrcList.length() == 0) return;

		for(int i = 0; i < ESRProcResrcList.length(); i++){
		    char character;
		    character = ESRProcResrcList.charAt(i);
		    
		    if(character == '*'){count++;}
		};   
		    
		int start_pos = 0;
		int end_pos = 0;
	    
		for(int i = 0; i < count +1; i++){
		    
			if (count == 0) {
				end_pos = ESRProcResrcList.length();
			} else {
				if (i == 0) {                       
					end_pos = ESRProcResrcList.indexOf("*");
				} else {
					if (i > 0 && i == count) {                  
						start_pos = end_pos + 1;
						end_pos = ESRProcResrcList.length();
					} else {
						if (i > 0) {                 
							start_pos = end_pos + 1;
							end_pos = ESRProcResrcList.indexOf("*", start_pos);
						}
					}
				}
			}
		    
		    
			int PR_Cnt = 0;
			String PRname = null;

			for(int j = 0; j < ESRProcResrcList.substring(start_pos, end_pos).length(); j++){
					char character;
					character = ESRProcResrcList.substring(start_pos, end_pos).charAt(j);
					
					if(character == '_'){PR_Cnt++;}
			}
		    
			String PR_subList = ESRProcResrcList.substring(start_pos, end_pos);
		    
			int PR_start_pos = 0;
			int PR_end_pos = 0;
			int PR_space_pos = 0;
			int empty = 0;
			// A setting with no states gets a new array sized to the entry count; otherwise its
			// existing structs are overwritten in place.
			if(info.equipmentSpecificRecipeSettings[i].processResourceStateSettings.length == 0){
				empty = 1;
				info.equipmentSpecificRecipeSettings[i].processResourceStateSettings = new brProcessResourceStateSettingData_struct[PR_Cnt+1];
			}
			
			for(int k = 0; k < (PR_Cnt +1); k++){
				
				PR_space_pos = PR_subList.indexOf(".", PR_start_pos);

				if(empty == 1){
					brProcessResourceStateSettingData_struct struct = new brProcessResourceStateSettingData_struct();
					struct.processResourceName = new String(PR_subList.substring(PR_start_pos, PR_space_pos));
					info.equipmentSpecificRecipeSettings[i].processResourceStateSettings[k] = struct;
					}else{
						info.equipmentSpecificRecipeSettings[i].processResourceStateSettings[k].processResourceName = PR_subList.substring(PR_start_pos, PR_space_pos);
						}
	    
		    	if(k == PR_Cnt){
					PR_end_pos = PR_subList.length();
		    	}else{
					PR_end_pos = PR_subList.indexOf("_", PR_start_pos);
				}
			
				String state = null;
				// Same letter-to-state mapping as setProcResourcesList; an unknown letter stores
				// null.
				if((PR_subList.substring(PR_space_pos+1, PR_end_pos)).equals("A")){
					state = "Available";
				}else if((PR_subList.substring(PR_space_pos+1, PR_end_pos)).equals("N")){
					state = "Not Use";
				}else if((PR_subList.substring(PR_space_pos+1, PR_end_pos)).equals("D")){
					state = "Down";
				}
	    
				info.equipmentSpecificRecipeSettings[i].processResourceStateSettings[k].state = state;
				PR_start_pos = PR_end_pos + 1;
			}
		}                    
	}
}
