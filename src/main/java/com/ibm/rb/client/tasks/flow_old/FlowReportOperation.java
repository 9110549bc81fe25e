/*
 * Represents one operation of a flow report for the report's product. The operation is given
 * either as an MPD-level module process definition (MPD-MOD) or as a module plus its MOD process
 * definition. Getters read values from the MPD-MOD, the MOD, the process definition, its logical
 * recipe, equipment recipes, DC specifications and attached branch and rework routes. "Resolved"
 * getters prefer the MPD-MOD value and fall back to the MOD when it is empty or zero. Multi-row
 * cells come back as two-dimensional string arrays, and getNeededRows sizes a report row from the
 * tallest selected one. A shared aspect list declares the report columns by getter name, and init
 * preloads data by falling through from a chosen level to all lower ones.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DCSpecificationAssociation;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.EquipmentRecipe;
import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RecipeParameterData;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.lists.DCItemDataList;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StandardFormats;
import com.ibm.rb.util.StringUtilities;
import com.ibm.rb.util.conversion.DoubleConverter;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds both an MPD-MOD and a MOD reference, and which one is set depends on the constructor.
 * Getters on the MPD side therefore check getMpdModPD for null and substitute "", 0, null or zero
 * rows.
 */
public class FlowReportOperation extends RBObject
{

  /**
   * The owning report. It supplies the product, the main process definition and the optional
   * logical-recipe RFC pattern used to mask identifiers.
   */
  protected FlowReport flowReport;
  /**
   * Position of this operation as given by the caller, shown in the Seq# column.
   */
  protected int sequenceNo;
  /**
   * Set by both constructors: derived from the MPD-MOD in the first, passed in directly in the
   * second.
   */
  protected MPDModule mpdModule;
  /**
   * Given by the first constructor. With the second it starts null, and getMpdModPD looks it up
   * and caches it once found.
   */
  protected MPDModProcessDefinition mpdModPD;
  /**
   * Set only by the second constructor. While it is null, getModPD reaches the MOD through the
   * MPD-MOD instead.
   */
  protected ModProcessDefinition modPD;
  /**
   * Cache for getPDLogicalRecipe. It stays null while no logical recipe is found for the product,
   * so that lookup is repeated on each call.
   */
  protected PDLogicalRecipe pdLogRecipe = null;
  private String[][] equipRecipeArray = null;
  /**
   * Built on the first getAspectList call and shared by every instance.
   */
  private static AspectList aspectList = null;
  /**
   * Shared zero-row result for multi-row cells that have no data.
   */
  private static final String[][] EMPTY_STR_ARRAY_ARRAY = new String[0][0];

  /**
   * Levels for init(). Because its switch falls through, a level also loads everything of the
   * lower levels; for example, INIT_LEVEL_REC also loads the logical recipe, the PD description
   * and the module description.
   */
  public static final int INIT_LEVEL_NONE = 0;
  public static final int INIT_LEVEL_MOD = 1;
  public static final int INIT_LEVEL_PD = 2;
  public static final int INIT_LEVEL_LR = 3;
  public static final int INIT_LEVEL_REC = 4;
  public static final int INIT_LEVEL_DCSPEC = 5;
  public static final int INIT_LEVEL_EQUIP = 6;
  public static final int INIT_LEVEL_BRANCH = 7;
  public static final int INIT_LEVEL_REWORK = 8;

  /**
   * FlowReportOperation is constructed with an MPDModProcessDefinition
   * 
   */
  public FlowReportOperation(FlowReport flowReport,
                             int sequenceNo,
                             MPDModProcessDefinition mpdModPD)
  {
    // Reads the route build model through the report, so flowReport must be non-null even when
    // assertions are disabled.
    super(flowReport.getRouteBuildModel());
    assert mpdModPD != null : "FlowReportOperation requires MpdModProcessDefinition";
    this.flowReport = flowReport;
    this.sequenceNo = sequenceNo;
    this.mpdModPD = mpdModPD;
    // Deriving the module from the MPD-MOD means both constructors leave mpdModule set, which
    // getModuleNumber and getModOperNumber rely on.
    this.mpdModule = mpdModPD.getMpdModule();
  }
  
  /**
   * FlowReportOperation is constructed with an ModProcessDefinition only, in which case an MPDModule is 
   * also provided.
   * 
   */
  public FlowReportOperation(FlowReport flowReport,
                             int sequenceNo,
                             MPDModule mpdModule,
                             ModProcessDefinition modPD)
  {
    // Same model source as the other constructor. Here the MOD is given directly, and the MPD-MOD
    // is found later.
    super(flowReport.getRouteBuildModel());
    assert mpdModule != null : "FlowReportOperation requires MPDModule";
    assert modPD != null : "FlowReportOperation requires ModProcessDefinition";
    this.flowReport = flowReport;
    this.sequenceNo = sequenceNo;
    this.mpdModule = mpdModule;
    // mpdModPD is left null. getMpdModPD resolves it on first use from the module, by the MOD's
    // operation number.
    this.modPD = modPD;
  }  

  /**
   * Declares the report columns in order, and the trailing numbers are their column indexes. Each
   * aspect name matches a getter of this class, for example "DCSpecItemsArray" and
   * getDCSpecItemsArray. getNeededRows tests the same names to size a row, so renaming an aspect
   * here means renaming it there too.
   */
  protected static void buildAspectList(AspectList list)
  {
    Class cls = FlowReportOperation.class;

    //MPD-level fields
    list.addAspect(cls, "MainProcessDefinition", "MainPD", 15, RBObject.TYPE_CONVERTER);//0
    list.addIntegerAspect(cls, "SequenceNo", "Seq#", 6, false);//1
    list.addStringAspect(cls, "MPDExtractionDateString", "Extraction Date", 15, false);//2
    list.addAspect(cls, "Technology", "Technology", 8, RBObject.TYPE_CONVERTER);//3
    list.addAspect(cls, "ProductGroup", "Product Group", 12, RBObject.TYPE_CONVERTER);//4
    list.addAspect(cls, "Product", "Product", 16, RBObject.TYPE_CONVERTER);//5
    list.addStringAspect(cls, "StageID", "Stage ID", 8, false);//6
    list.addAspect(cls, "MPDUserDataSetArray", "MPD User Data Sets", 24);//7
    list.addStringAspect(cls, "PhotoLayerIdentifier", "Photo Layer", 5, false);//8
    list.addStringAspect(cls, "CarrierCateIdentifier", "Carrier Category", 6, false);//9
    list.addAspect(cls, "AutoBankInRequiredFlag", "Auto Bank In Required", 8,
                   StandardFormats.getYesNoBooleanConverter());//10
  	list.addStringAspect(cls, "ModuleNumber", "Mod Oper Num", 4, false);//11
    list.addAspect(cls, "MpdModule", "Module",15, RBObject.TYPE_CONVERTER);//12
    
    list.addStringAspect(cls, "ModuleDescription", "Module Description", 25, false);//13
    list.addStringAspect(cls, "ModOperNumber", "Full Oper Num", 8, false);//14
    
    list.addAspect(cls, "MandatoryOperationRequiredFlag", "Mandatory", 6,
                   StandardFormats.getYesNoBooleanConverter());//15
    list.addStringAspect(cls, "ResolvedResponsibleOperation", "Resolved Res Oper", 6, false);//16
    list.addStringAspect(cls, "MpdResponsibleOperation", "MPD Res Oper", 6, false);//17
    list.addStringAspect(cls, "ModResponsibleOperation", "MOD Res Oper", 6, false);//18
    list.addStringAspect(cls, "SPEC_SPC_Operation", "Resolved Corresponding Oper", 8, false);//19
    list.addStringAspect(cls, "MpdSPEC_SPC_Operation", "MPD Corresponding Oper", 8, false);//20
    list.addStringAspect(cls, "ModSPEC_SPC_Operation", "MOD Corresponding Oper", 8, false);//21

    list.addIntegerAspect(cls, "ResolvedLagTime", "Resolved Lag Time min.", 6, false);//22
    list.addIntegerAspect(cls, "MpdLagTime", "MPD Lag Time min.", 6, false);//23
    list.addIntegerAspect(cls, "ModLagTime", "MOD Lag Time min.", 6, false);//24
    list.addStringAspect(cls, "ResolvedQueueTimeAndOperationArray",
                         "Resolved Queue Time", 12, false);//25
    list.addStringAspect(cls, "MpdQueueTimeAndOperationArray", "MPD Queue Time", 12, false);//26
    list.addStringAspect(cls, "ModQueueTimeAndOperationArray", "MOD Queue Time", 12, false);//27

    list.addIntegerAspect(cls, "MpdRwkCount", "MPD Rework Count", 9, false);//28
    list.addIntegerAspect(cls, "ModRwkCount", "MOD Rework Count", 9, false);//29

    list.addStringAspect(cls, "ResolvedPre1Script", "Resolved Pre1 Script", 12, false);//30
    list.addStringAspect(cls, "ResolvedPre2Script", "Resolved Pre2 Script", 12, false);//31
    list.addStringAspect(cls, "ResolvedPostScript", "Resolved Post Script", 12, false);//32
    list.addStringAspect(cls, "MpdPre1Script", "MPD Pre1 Script", 12, false);//33
    list.addStringAspect(cls, "MpdPre2Script", "MPD Pre2 Script", 12, false);//34
    list.addStringAspect(cls, "MpdPostScript", "MPD Post Script", 12, false);//35
    list.addStringAspect(cls, "ModPre1Script", "MOD Pre1 Script", 12, false);//36
    list.addStringAspect(cls, "ModPre2Script", "MOD Pre2 Script", 12, false);//37
    list.addStringAspect(cls, "ModPostScript", "MOD Post Script", 12, false);//38
    
    //PD-level fields
    list.addStringAspect(cls, "OperationNumber", "PD Oper Num", 4, false);//39
    list.addAspect(cls, "ProcessDefinition", "Process Def", 15, RBObject.TYPE_CONVERTER);//40
    list.addStringAspect(cls, "Description", "PD Description", 20, false);//41
    list.addStringAspect(cls, "PDName", "PD Name", 20, false);//42
    list.addStringAspect(cls, "ProcessType", "PD Type", 10, false);//43
    list.addStringAspect(cls, "Department", "Department", 10, false);//44
    list.addAspect(cls, "UserDataSetArray", "PD User Data Sets", 24);//45
    list.addStringAspect(cls, "PDEquipmentList", "PD Equipment List", 20, false);//46
    list.addAspect(cls, "PlanStandardsArray", "PD Plan Standards", 24);//47
    list.addDoubleAspect(cls, "PDRPT", "PD RPT (min)", 6, false);//48
    list.addAspect(cls, "PDLogicalRecipe", "Logical Recipe", 15,
                   RBObject.TYPE_CONVERTER);//49

    //LR-level fields
    list.addStringAspect(cls, "LogicalRecipeAssociater", "LR Associater", 12, false);//50
    list.addStringAspect(cls, "LogicalRecipeDescription", "LR Description", 20, false);//51
    list.addAspect(cls, "LRParametersArray", "Logical Recipe Parameters", 50);//52
    list.addAspect(cls, "LRUserDataSetArray", "LR User Data Sets", 24);//53

    //Equipment Recipe
    list.addAspect(cls, "EquipmentRecipeArray", "Equipment - Recipe", 20);//54
    list.addAspect(cls, "UniqueRecipeIDArray", "Unique ERs", 25);//55

    //Equipments
    list.addStringAspect(cls, "EREquipmentList", "ER Equipment List", 20, false);//56
    list.addStringAspect(cls, "IntersectionEquipmentList",
                         "Intersection Equipment List", 20, false);//57
    
    //Recipe level fields
    list.addAspect(cls, "ForceDownloadFlag", "Force Download", 10);//58
    list.addAspect(cls, "RecipeBodyConfirmFlag", "Recipe Body Confirm", 10);//59
    list.addAspect(cls, "ConditionDownloadFlag", "Conditional Download", 10);//60

    //DC Spec (via Module)
    list.addAspect(cls, "DCSpecification", "DC Spec Only", 15,
                   RBObject.TYPE_CONVERTER);//61
    list.addAspect(cls, "DCSpecDescription", "(MOD) DC Specification",
                   12, RBObject.TYPE_CONVERTER);//62
    list.addAspect(cls, "DCSpecItemsArray", "(MOD) DC Specification Items", 60);//63
    list.addAspect(cls, "DCSpecArray", "DC Spec in LR", 12);//64
    list.addAspect(cls, "DCDefinitionArray", "DC Definitions in LR", 12);//65
    list.addAspect(cls, "DCDefinitionSpecArray", "DC Definitions in DC Spec", 20);//66
    list.addAspect(cls, "DCDefinitionItemArray", "DC Definition Items", 35);//67
    
    //DeltaDC things
    list.addAspect(cls, "DeltaDCSpecification", "Delta DCSpec",
                   15, RBObject.TYPE_CONVERTER);//68
    list.addAspect(cls, "DeltaDCDefinition", "Delta DCDef",
                   15, RBObject.TYPE_CONVERTER);//69

    // Branch & Rework route MPD Arrays
    list.addAspect(cls, "BranchRouteArray", "Branch Routes", 20);//70
    list.addAspect(cls, "ReworkRouteArray", "Rework Routes", 20);//71
    list.addAspect(cls, "ReworkRouteContentsArray", "Rework Route Contents",
                   50);//72
    list.addAspect(cls, "ReworkERArray", "ER in Rework Route", 25); //73
  }

  /**
   * Following a sort of FlowReport items, suppress duplicate column data
   */
  public static boolean suppressDuplicate(int column)
  {
    // Only the first four columns are hidden
    if ( column >= 0 && column < 4 )
      return true;
    else
      return false;
  }

  /**
   * Creates the list on the first call and returns the same instance afterwards. Its first four
   * columns, MainPD, Seq#, Extraction Date and Technology, are the ones for which
   * suppressDuplicate returns true.
   */
  public static AspectList getAspectList()
  {
    if (aspectList == null)
    {
      aspectList = new AspectList();
      buildAspectList(aspectList);
    }
    return aspectList;
  }

  
  public int getSequenceNo()
  {
    return sequenceNo;
  }

  public MainProcessDefinition getMainProcessDefinition()
  {
    // Taken from the report, so every operation of one report gives the same main process
    // definition.
    return flowReport.getMainProcessDefinition();
  }

  public String getMPDExtractionDateString()
  {
    // Obtain the MainProcessDefinition and get this string
    return getMainProcessDefinition().getExtractionDateString();
  }

  public MPDModule getMpdModule() {return mpdModule;}
  // Resolved on demand from the module when only the MOD was given
  public MPDModProcessDefinition getMpdModPD()
  {
    // A null lookup result is not cached, so each call searches again when the module has no
    // MPD-MOD for this operation number.
    if (mpdModPD == null)
      mpdModPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());

    return mpdModPD;
  }
  public ModProcessDefinition getModPD() throws SMException
  {
    // Not cached. Without a given MOD, each call asks the MPD-MOD for its MOD again, and that
    // request may throw SMException.
    return modPD!=null? modPD : getMpdModPD().getModProcessDefinition();
  }
  protected AbstractModProcessDefinition getAbstractModPD()
  {
    // Prefers the MOD. Each constructor asserts that its definition is non-null, so the PD-level
    // getters below work with either constructor.
    return modPD!=null? modPD : mpdModPD;
  }

  public ProcessDefinition getProcessDefinition()
  {
    return getAbstractModPD().getProcessDefinition();
  }

  public String getProcessDefinitionIdentifier()
  {
    return getProcessDefinition().getIdentifier();
  }

  public PDLogicalRecipe getPDLogicalRecipe() throws SMException
  {
    // Lazily cached. The PDLR has a reference to the LR, so we use that to
    // determine the derived fields.
    if (pdLogRecipe == null)
      pdLogRecipe = getProcessDefinition().getLogicalRecipeFor(getProduct());
    // Null when the process definition has no logical recipe for the report's product. The getters
    // below substitute "*****", "" or "<Default>" in that case.
    return pdLogRecipe;
  }

  public String getDescription() throws SMException
  {
    return getAbstractModPD().getDescription();
  }

  public String getMainProcessDefinitionIdentifier()
  {
    return getMainProcessDefinition().getIdentifier();
  }

  /*
   * If we do not have an MPD-MOD, emulate it from the module number and the operation number
   */
  public String getModOperNumber()
  {
    // Uses the MPD-MOD's own number when one exists. Otherwise it joins the module number and the
    // operation number with a dot; for example, module "10" and operation "200" give "10.200".
    return getMpdModPD() != null
      ? getMpdModPD().getModOperNumber()
      : new StringBuffer().append(mpdModule.getModuleNumber()).append(".").
          append(getAbstractModPD().getOperationNumber()).toString();
  }

  public String getModuleIdentifier()
  {
    return getAbstractModPD().getModuleIdentifier();
  }

  public Module getModule()
  {
    return getAbstractModPD().getModule();
  }

  public String getModuleNumber(){
    return mpdModule.getModuleNumber();
  }
  
  public objectIdentifier_struct getPhotoLayerOI()
  {
    // Null without an MPD-MOD, whereas getPhotoLayerIdentifier gives "" in that case.
    return getMpdModPD() != null ? getMpdModPD().getPhotoLayerOI() : null;
  }

  public String getPhotoLayerIdentifier()
  {
    return getMpdModPD() != null ? getMpdModPD().getPhotoLayerOI().identifier : "";
  }

  public boolean getMandatoryOperationRequiredFlag() throws SMException
  {
    // If MOD not empty use that, else use the MPD-MOD
    return getModPD() != null
      ? getModPD().getMandatoryOperationRequiredFlag()
      : getMpdModPD().getMandatoryOperationRequiredFlag();
  }
  
  public boolean isProcessOperation() throws SMException
  {
    // Whether this is a process operation depends on the report's product, so the same PD can
    // answer differently in different reports.
    return getProcessDefinition().isProcessOperation(getProduct());
  }

  public String getOperationNumber()
  {
	    // The operation number comes from the MOD when one was given; getModOperNumber adds the
	    // module prefix to it.
	    return getAbstractModPD().getOperationNumber();
  }
  
  public String getIdentifier()
  {
    return getAbstractModPD().getIdentifier();
  }

  public Technology getTechnology() throws SMException
  {
    // Technology and product group are both derived from the report's product, so all operations
    // of one report share them.
    return getProduct().getProductGroup().getTechnology();
  }

  public ProductGroup getProductGroup() throws SMException
  {
    return getProduct().getProductGroup();
  }

  public Product getProduct()
  {
    return flowReport.getProduct();
  }

  public String getTechnologyIdentifier() throws SMException
  {
    return getProduct().getProductGroup().getTechnology().getIdentifier();
  }

  public String getProductGroupIdentifier() throws SMException
  {
    return getProduct().getProductGroup().getIdentifier();
  }

  public String getProductIdentifier() throws SMException
  {
    return getProduct().getIdentifier();
  }

  public LogicalRecipe getLogicalRecipe() throws SMException
  {
    // The second getPDLogicalRecipe call is answered from the cache, because the first one
    // returned non-null.
    return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getLogicalRecipe() : null;
  }

  /**
   * getID is returned as is, without the RFC masking that getLogicalRecipeIdentifier applies. The
   * value is "*****" when there is no logical recipe.
   */
  public String getLogicalRecipeId() throws SMException
  {
    // Obtain the Logical Recipe and get this string
    return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getID() : "*****";
  }

  public String getLogicalRecipeIdentifier() throws SMException
  {
    // The LR string is RFC-replaced:
    if (getPDLogicalRecipe() == null)
      return "*****";
    String id = getPDLogicalRecipe().getIdentifier();
    String rfc = flowReport.getLogicalRecipeRFC();
    // Every match of the report's RFC pattern inside the identifier becomes "***". When the report
    // has no RFC, the identifier is returned unchanged.
    return rfc != null ? StringUtilities.replaceMatches(id, rfc, "***") : id;
  }

  public String getLogicalRecipeDescription() throws SMException
  {
    // Obtain the Logical Recipe and get this string
    return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getDescription() : "";
  }

  public String getLogicalRecipeVersion() throws SMException
  {
    // Obtain the Logical Recipe and get this string
    return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getVersion() : "";
  }

  public String getModuleDescription() throws SMException
  {
    return getAbstractModPD().getModuleDescription();
  }

  public String getLogicalRecipeAssociater() throws SMException
  {
    // create lazy reference up front, it will be used again later
    return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getAssociaterName() : "<Default>";
  }

  public EquipmentRecipe[] getEquipmentRecipes() throws SMException
  {
    // Equipment recipes for the report's product. Every ER-based getter below starts from this
    // array and fetches it again on each call.
    return getProcessDefinition().getEquipmentRecipes(getProduct());
  }

  public Collection getRecipes() throws SMException
  {
    EquipmentRecipe[] erArray = getEquipmentRecipes();
    // The set collapses recipes shared by several equipment recipes. Its iteration order is that
    // of a HashSet, so callers that need an order must sort.
    HashSet set = new HashSet();
    for (int i = 0; i < erArray.length; i++)
      set.add(erArray[i].getRecipe());
    return set;
  }
  
  public Collection getLREquipments() throws SMException
  {
    EquipmentRecipe[] erArray = getEquipmentRecipes();
    // Distinct equipment across all equipment recipes, in no set order; getEREquipmentList sorts
    // it before joining.
    HashSet set = new HashSet();
    for (int i = 0; i < erArray.length; i++)
      set.add(erArray[i].getEquipment());
    return set;
  }
 
  public Collection getEquipments() throws SMException
  {
    return getProcessDefinition().getEquipmentForProduct(getProduct());
  }
  

  /**
   * One row per equipment recipe, with its cells taken from asStringArray. When the report has an
   * RFC, each cell is masked the same way as the logical recipe identifier.
   */
  public String[][] getEquipmentRecipeArray() throws SMException
  {
    EquipmentRecipe[] erArray = getEquipmentRecipes();
    String[][] ss = new String[erArray.length][];
    String rfc = flowReport.getLogicalRecipeRFC();
    int len = erArray.length;
    for (int i = 0; i < len; i++)
    {
      ss[i] = erArray[i].asStringArray();
      // replace the RFC with * on all matching occurrences
      if (rfc != null && ss[i] != null)
      {
        for (int k = 0, l = ss[i].length; k < l; k++)
        {
          StringUtilities.replaceMatch(ss[i][k],rfc, "***");
          ss[i][k] = StringUtilities.replaceMatches(ss[i][k], rfc, "***");
        }
      }
    }
    return ss;
  }

  public HashMap getSortedMap(HashMap hmap)
  {
    // Rebuilds the map with keys in ascending natural order, and the LinkedHashMap keeps that
    // order when iterating. Keys must be mutually comparable and non-null, or the TreeSet throws.
    // Example: {"EQ2"→"R", "EQ1"→"S"} iterates as EQ1, then EQ2.
    HashMap map = new LinkedHashMap();
 
    List mapKeys = new ArrayList(hmap.keySet());
    List mapValues = new ArrayList(hmap.values());
    
    TreeSet sortedSet = new TreeSet(mapKeys);
    Object [] sortedArray = sortedSet.toArray();
    int size = sortedArray.length;
    for(int i = 0; i < size; i++)
    {
      map.put(sortedArray[i],hmap.get(sortedArray[i]));
    }
    return map;
  }
  
  public String[][] getUniqueRecipeIDArray() throws SMException
  {
    // Distinct recipe identifiers in order of first appearance, one per single-column row; recipes
    // A, B, A give rows [A] and [B]. The three recipe-flag getters produce rows aligned with
    // these.
    EquipmentRecipe[] erArray = getEquipmentRecipes();
    ArrayList idList = new ArrayList();
    for (int i = 0; i < erArray.length; i++)
    {
      String id = erArray[i].getRecipe().getIdentifier();
      if (!idList.contains(id))
      {
        idList.add(id);
      }
    }
    String[][] ss = new String[idList.size()][];
    for (int i = 0; i < ss.length; i++)
    {
      ss[i] = new String[] { (String)idList.get(i) };
    }
    return ss;
  }

  private int getBranchAttachmentListCount() throws SMException
  {
    // Sums MPD-MOD and MOD branch attachments, special ones included. getNeededRows uses this
    // count as the height of the Branch Routes column.
    int c = 0;
    if (getMpdModPD() != null)
      c += getMpdModPD().getBranchAttachmentList().getSubRouteAttachmentCount();
    if (getModPD() != null)
      c += getModPD().getBranchAttachmentList().getSubRouteAttachmentCount();
    return c;
  }

  /**
   * Rows come from createRouteArray with the MPD-MOD's attachments first and special attachments
   * included. The NoSpecials variant passes false instead.
   */
  public String[][] getBranchRouteArray() throws SMException
  {
    // Select the branch routes from the MPD and the branch routes from the MOD:
    return createRouteArray(
      getMpdModPD() != null ? getMpdModPD().getBranchAttachmentList() : null,
      getModPD() != null ? getModPD().getBranchAttachmentList() : null,
      true);
  }
  public String[][] getBranchRouteArrayNoSpecials() throws SMException
  {
    // Select the branch routes from the MPD and the branch routes from the MOD (not special ones)
    return createRouteArray(
      getMpdModPD() != null ? getMpdModPD().getBranchAttachmentList() : null,
      getModPD() != null ? getModPD().getBranchAttachmentList() : null,
      false);
  }
  /**
   * Same selection as getBranchRouteArray, but returns the attachment objects instead of string
   * rows.
   */
  public SubRouteAttachment[] getBranchRoutes() throws SMException
  {
    // Select the branch routes from the MPD and the branch routes from the MOD
    return createRoutes(
      getMpdModPD() != null ? getMpdModPD().getBranchAttachmentList() : null,
      getModPD() != null ? getModPD().getBranchAttachmentList() : null,
      true);
  }

  public SubRouteAttachment[] getBranchRoutesNoSpecials() throws SMException
  {
    // Select the branch routes from the MPD and the  branch routes from the MOD (not special ones)
    return createRoutes(
      getMpdModPD() != null ? getMpdModPD().getBranchAttachmentList() : null,
      getModPD() != null ? getModPD().getBranchAttachmentList() : null,
      false);
  }
  
  /**
   * Same sum as the branch count, for rework attachments.
   */
  private int getReworkAttachmentListCount() throws SMException
  {
    int c = 0;
    if (getMpdModPD() != null)
      c += getMpdModPD().getReworkAttachmentList().getSubRouteAttachmentCount();
    if (getModPD() != null)
      c += getModPD().getReworkAttachmentList().getSubRouteAttachmentCount();
    return c;
  }
  
  public String[][] getReworkRouteArray() throws SMException
  {
    // Select the rework routes from the MPD and the rework routes from the MOD:
    return createRouteArray(
      getMpdModPD() != null ? getMpdModPD().getReworkAttachmentList() : null,
      getModPD() != null ? getModPD().getReworkAttachmentList() : null,
      true);
  }
  
  public String[][] getReworkRouteArrayNoSpecials() throws SMException
  {
    // Select the rework routes from the MPD and the rework routes from the MOD (not special ones)
    return createRouteArray(
      getMpdModPD() != null ? getMpdModPD().getReworkAttachmentList() : null,
      getModPD() != null ? getModPD().getReworkAttachmentList() : null,
      false);
  }
  
  /**
   * Source of the nested rework reports built by getReworkRouteContentsArray, getRWLRArray and
   * getReworkERArray, so special rework routes are included there.
   */
  public SubRouteAttachment[] getReworkRoutes() throws SMException
  {
    // Select the rework routes from the MPD and the rework routes from the MOD
    return createRoutes(
      getMpdModPD() != null ? getMpdModPD().getReworkAttachmentList() : null,
      getModPD() != null ? getModPD().getReworkAttachmentList() : null,
      true);
  }

  public SubRouteAttachment[] getReworkRoutesNoSpecials() throws SMException
  {
    // Select the rework routes from the MPD and the  rework routes from the MOD (not special ones)
    return createRoutes(
      getMpdModPD() != null ? getMpdModPD().getReworkAttachmentList() : null,
      getModPD() != null ? getModPD().getReworkAttachmentList() : null,
      false);
  }

  /**
   * Concatenates MPD-MOD attachments, then MOD attachments, skipping those whose isSpecial is true
   * unless includeSpecial is set. A null list adds nothing, so two null lists give an empty array.
   */
  private SubRouteAttachment[] createRoutes(SubRouteAttachmentList mpdList,
                                            SubRouteAttachmentList modList, boolean includeSpecial)
  {
    ArrayList list = new ArrayList();
    if (mpdList != null)
    for (int i = 0; i < mpdList.getSubRouteAttachmentCount(); i++) 
    {
      SubRouteAttachment sra = mpdList.getSubRouteAttachment(i);
      if (includeSpecial || !sra.isSpecial())
        list.add(sra);
    }
    if (modList != null)
    for (int i = 0; i < modList.getSubRouteAttachmentCount(); i++)
    {
      SubRouteAttachment sra = modList.getSubRouteAttachment(i);
      if (includeSpecial || !sra.isSpecial())
        list.add(modList.getSubRouteAttachment(i));
    }
    return (SubRouteAttachment[])list.toArray(new SubRouteAttachment[list.size()]);
  }

  public String getMpdPre1Script()
  {
    // "" when there is no MPD-MOD, which makes the resolved script getters fall back to the MOD.
    return getMpdModPD() != null ? getMpdModPD().getPre1ScriptIdentifier() : "";
  }

  public String getMpdPre2Script()
  {
    return getMpdModPD() != null ? getMpdModPD().getPre2ScriptIdentifier() : "";
  }

  public String getMpdPostScript()
  {
    return getMpdModPD() != null ? getMpdModPD().getPostScriptIdentifier() : "";
  }
  
  /**
   * Obtain the Pre1 script for MOD, or an empty string when there is no MOD.
   * @return Pre1 ID for MOD
   */
  public String getModPre1Script() throws SMException
  {
    return getModPD() != null ? getModPD().getPre1ScriptIdentifier() : "";
  }

  /**
   * Obtain the Pre2 script for MOD, or an empty string when there is no MOD.
   * @return Pre2 ID for MOD
   */
  public String getModPre2Script() throws SMException
  {
    return getModPD() != null ? getModPD().getPre2ScriptIdentifier() : "";
  }

  /**
   * Obtain the Post-processing script for MOD, or an empty string when there is no MOD.
   * @return Post ID for MOD
   */
  public String getModPostScript() throws SMException
  {
    return getModPD() != null ? getModPD().getPostScriptIdentifier() : "";
  }

  /**
   * Return either the MPD Pre1 Script if it exists, or else the Mod Pre Script
   */
  public String getResolvedPre1Script() throws SMException
  {
    String s = getMpdPre1Script();
    // Example: an MPD script of "" and a MOD script of "S1" give "S1". A non-empty MPD script wins
    // even when the MOD also has one.
    return !StringUtilities.isEmpty(s) ? s : getModPre1Script();
  }

  /**
   * Return either the MPD Pre2 Script if it exists, or else the Mod Pre Script
   */
  public String getResolvedPre2Script() throws SMException
  {
    String s = getMpdPre2Script();
    return !StringUtilities.isEmpty(s) ? s : getModPre2Script();
  }

  /**
   * Return either the MPD Post Script if it exists, or else the Mod Post Script
   */
  public String getResolvedPostScript() throws SMException
  {
    String s = getMpdPostScript();
    return !StringUtilities.isEmpty(s) ? s : getModPostScript();
  }

  /**
   * Obtain the lag time in MPD.
   * The result for MPD need not match the result for MOD
   */
  public int getMpdLagTime() throws SMException
  {
    // Returns 0 both when there is no MPD-MOD and when its lag is zero; getResolvedLagTime treats
    // the two cases alike.
    return getMpdModPD() != null ? getMpdModPD().getLagTime(getProduct()) : 0;
  }
  public int getModLagTime() throws SMException
  {
    return getModPD() != null ? getModPD().getLagTime(getProduct()) : 0;
  }

  /**
   * Obtain the re-work time for MPD.
   * The result for MPD need not match the result for MOD
   */
  public int getMpdRwkCount() throws SMException
  {
    // The count is the MPD-MOD's getRwkTime for the report's product, and 0 without an MPD-MOD.
    return getMpdModPD() != null ? getMpdModPD().getRwkTime(getProduct()) : 0;
  }

  /**
   * Obtain the re-work time for MOD.
   * The result for MPD need not match the result for MOD
   */
  public int getModRwkCount() throws SMException
  {
    return getModPD() != null ? getModPD().getRwkTime(getProduct()) : 0;
  }

  /**
   * If the MPD Lag Time is not zero, return it, otherwise return the MOD Lag Time.
   */
  public int getResolvedLagTime() throws SMException
  {
    int lag = getMpdLagTime();
    // Example: an MPD lag of 0 and a MOD lag of 15 give 15, while an MPD lag of 5 gives 5 whatever
    // the MOD holds. An MPD lag of zero therefore never overrides the MOD.
    return lag != 0 ? lag : getModLagTime();
  }

  /**
   * If the MPD Responsible Operation is not empty, return it, otherwise return the MOD Responsible Operation.
   */
  public String getResolvedResponsibleOperation() throws SMException
  {
    String s = getMpdResponsibleOperation();
    // Same MPD-first rule as the scripts: an empty MPD value falls back to the MOD value.
    return !StringUtilities.isEmpty(s) ? s : getModResponsibleOperation();
  }

  public String getMpdResponsibleOperation() {
    return getMpdModPD() != null ? getMpdModPD().getResponsibleOperation() : "";
  }
  public String getModResponsibleOperation() throws SMException
  {
    return getModPD() != null ? getModPD().getResponsibleOperation() : "";
  }

  /**
   * Get the SPEC_Corresponding Operation from the MPD-MOD combination
   */
  public String getMpdSPEC_SPC_Operation()
  {
    return getMpdModPD() != null ? getMpdModPD().getSPEC_SPC_Operation() : "";
  }

  /**
   * Get the SPEC_Corresponding Operation from the MOD
   */
  public String getModSPEC_SPC_Operation() throws SMException
  {
    return getModPD() != null ? getModPD().getSPEC_SPC_Operation() : "";
  }

  /**
   * return either the MPD or the MOD SPEC_Corresponding Operation
   */
  public String getSPEC_SPC_Operation() throws SMException
  {
    String s = getMpdSPEC_SPC_Operation();
    return !StringUtilities.isEmpty(s) ? s : getModSPEC_SPC_Operation();
  }

  /**
   * Get the MPD QueueTimes and Operations as String array for ModuleProcessDefinition.
   */
  public String[][] getMpdQueueTimeAndOperationArray() throws SMException
  {
    // Returns a fresh zero-row array without an MPD-MOD, so the resolved array falls through to
    // the MOD.
    return getMpdModPD() != null ? getMpdModPD().getQueueTimeAndOperationArray(getProduct()) : new String[0][];
  }

  /**
   * Get the MOD QueueTimes and Operations as String array for Module.
   */
  public String[][] getModQueueTimeAndOperationArray() throws SMException
  {
    return getModPD() != null ? getModPD().getQueueTimeAndOperationArray(getProduct()) : new String[0][];
  }

  /**
   * Get the Resolved QueueTimes and Operations as String Array.
   */
  public String[][] getResolvedQueueTimeAndOperationArray() throws SMException
  {
    String[][] ss = getMpdQueueTimeAndOperationArray();
    // The MPD-MOD wins as soon as it has at least one row. Its rows are never merged with the
    // MOD's.
    return ss.length > 0 ? ss : getModQueueTimeAndOperationArray();
  }

  /**
   * Get the MPD QueueTime and Operation as comma string for ModuleProcessDefinition.
   */
  public String getMpdQueueTimeAndOperation() throws SMException
  {
    return getMpdModPD() != null ? getMpdModPD().getQueueTimeAndOperation(getProduct()) : "";
  }

  /**
   * Get the MOD QueueTimes and Operations as comma string for Module.
   */
  public String getModQueueTimeAndOperation() throws SMException
  {
    return getModPD() != null ? getModPD().getQueueTimeAndOperation(getProduct()) : "";
  }

  /**
   * Get the Resolved QueueTimes and Operations as comma string.
   */
  public String getResolvedQueueTimeAndOperation() throws SMException
  {
    String s = getMpdQueueTimeAndOperation();
    // String form of the same rule: an empty MPD string falls back to the MOD string.
    return !StringUtilities.isEmpty(s) ? s : getModQueueTimeAndOperation();
  }

  // From DC Specification:
  /**
   * Get the DCSpecification from MOD.
   */
  public DCSpecification getDCSpecification() throws SMException
  {
    // Taken only from the MOD, which may have been reached through the MPD-MOD. Null when there is
    // no MOD or it has no measurement specification for the product.
    return getModPD() != null ? getModPD().getMeasDCSpecification(getProduct()) : null;
  }

  /**
   * Get the DCSpecification Identifier from MOD.
   */
  public String getDCSpecificationIdentifier() throws SMException
  {
    DCSpecification dc = getDCSpecification();
    return dc != null ? dc.getIdentifier() : null;
  }

  /**
   * Get the DCSpecification description MOD DC Specification in a 2-d array.
   */
  public String[][] getDCSpecDescription() throws SMException
  {
    // One row holding the associator name and the DC specification identifier, from the MOD's
    // measurement association for the product.
    DCSpecificationAssociation association = getModPD().getMeasDCSpecificationAssociation(getProduct());
    return new String[][] { { association.getAssociatorName(), association.getDCSpecificationIdentifier() } };
  }

  public DCSpecificationAssociation getDCSpecificationAssociation()
    throws SMException
  {
    return getModPD().getMeasDCSpecificationAssociation(getProduct());
  }

  /**
   * Get the DCSpecification Items
   */
  public String[][] getDCSpecItemsArray() throws SMException
  {

    DCSpecification dcSpec = getDCSpecification();
    // Zero rows when no DC specification is found.
    int n = dcSpec != null ? dcSpec.getDCSpecItemCount() : 0;
    String[][] ss = new String[n][7];
    for (int i = 0; i < n; i++)
    {
      DoubleConverter c = StandardFormats.getBasicDoubleConverter();
      brDCSpecItemData_struct d = dcSpec.getDCSpecItem(i);
      // Twelve cells per item: the name, the target, the screen upper and lower limits, then the
      // spec upper, spec lower, control upper and control lower limits, each followed by its
      // action IDs as a comma string. Numbers go through the basic double converter.
      ss[i] = 
          new String[] {
      	d.dcItemName,
      	c.formatDouble(d.targetValue),
      	c.formatDouble(d.screenUpperLimit),
      	c.formatDouble(d.screenLowerLimit),
      	c.formatDouble(d.specUpperLimit),
      	StringUtilities.buildCommaString(d.specUpperLimitActionIds),
      	c.formatDouble(d.specLowerLimit),
      	StringUtilities.buildCommaString(d.specLowerLimitActionIds),
      	c.formatDouble(d.controlUpperLimit),
      	StringUtilities.buildCommaString(d.controlUpperLimitActionIds),
      	c.formatDouble(d.controlLowerLimit),
      	StringUtilities.buildCommaString(d.controlLowerLimitActionIds) 
      };
    }
    return ss;
  }

  /**
   * Get the MPD ModuleStage User Data Set as a 2-d array of String.
   */
  public String[][] getMPDUserDataSetArray() throws SMException
  {
    // No MPD-MOD gives zero rows.
    if (getMpdModPD() == null)
      return EMPTY_STR_ARRAY_ARRAY;
    // One {name, value} row per user data set of the MPD-MOD.
    return userDataSetAsStringArray(getMpdModPD().getuserDataSets());
  }

  /**
   * Get the UserData Set as a 2-d array of String.
   */
  public String[][] getUserDataSetArray() throws SMException
  {
    // fixUserDataSets is invoked on the process definition before its user data sets are read, on
    // every call.
    getProcessDefinition().fixUserDataSets();
    return userDataSetAsStringArray(getProcessDefinition().getUserDataSet_struct());
  }

  /**
   * Get the LRUserData Set as a 2-d array of String.
   */
  public String[][] getLRUserDataSetArray() throws SMException
  {
    // Zero rows when the product has no logical recipe. Otherwise the same fix-then-read order is
    // used as for the PD user data.
    LogicalRecipe lr = getLogicalRecipe();
    if (lr != null)
    {
      lr.fixUserDataSets();
      return userDataSetAsStringArray(lr.getUserDataSet_struct());
    }
    else
      return EMPTY_STR_ARRAY_ARRAY;
  }

  private String[][] userDataSetAsStringArray(userDataSet_struct[] array)
  {
    // A null array gives zero rows, and each row is {name, value}.
    ArrayList tmp = new ArrayList();
    if (array != null)
    {
      for (int i = 0; i < array.length; i++)
      {
        tmp.add(new String[] { array[i].name, array[i].value });
      }
    }
    return (String[][])tmp.toArray(new String[tmp.size()][]);
  }

  /**
   * Get the PlanStandards for ProcessDefinition (PD) in a 2-d array.
   */
  public String[][] getPlanStandardsArray() throws SMException
  {
    ProcessDefinition pd = getProcessDefinition();
    // One row of three cells: the standard process time and standard wait time as formatted
    // doubles, and the standard WPH as a formatted integer.
    String[] ss = {
        StandardFormats.getBasicDoubleConverter().formatDouble(pd.getStandardProcessTime()),
        StandardFormats.getBasicDoubleConverter().formatDouble(pd.getStandardWaitTime()),
        StandardFormats.getBasicIntegerConverter().formatInt(pd.getStandardWPH())};
    return new String[][] { ss };
  }

  /**
   * Get the PlanStandards for ProcessDefinition (PD).
   */
  public double getPDRPT() throws SMException
  {
    ProcessDefinition pd = getProcessDefinition();
    // Example: a process time of 30 and a wait time of 12.5 give an RPT of 42.5, shown in the
    // column headed in minutes.
    return pd.getStandardProcessTime() + pd.getStandardWaitTime();
  }

  /**
   * Get the PD DCDefinitions in a 2-d array.
   */
  public String[][] getDCDefinitionArray() throws SMException
  {
    PDLogicalRecipe pdlr = getPDLogicalRecipe();
    // One definition identifier per row, and zero rows when there is no logical recipe.
    DCDefinition[] defs = pdlr != null 
        ?  pdlr.getLogicalRecipe().getDCDefinitionArray()
        : null;
    int n = defs != null ? defs.length : 0;
    String[][] ss = new String[n][1];
    for (int i = 0; i < n; i++)
      ss[i] = new String[] { defs[i].getIdentifier() };
    return ss;
  }

  /**
   * Get the PD Recipe Parameters in a 2-d array.
   */
  public String[][] getLRParametersArray() throws SMException
  {
    PDLogicalRecipe pdlr = getPDLogicalRecipe();
    if (pdlr != null)
    {
      LogicalRecipe lr = pdlr.getLogicalRecipe();
      RecipeParameterData[] rpData = lr.getRecipeParameterDataArray();
      String[][] ss = new String[rpData.length][6];
      for (int i = 0; i < rpData.length; i++)
      {
        // Seven cells per parameter: the equipment identifier, or "<default>" when it has no
        // equipment; the recipe identifier; the parameter name; the default value; the lower
        // limit; the upper limit; and "Yes" or "No" for the use-current-value flag.
        ss[i] = new String[] {
            rpData[i].equipment != null 
              ? rpData[i].equipment.getIdentifier() 
              : "<default>", rpData[i].recipe.getIdentifier(),
            rpData[i].data.name, rpData[i].data.defaultValue,
            rpData[i].data.lowerLimit, rpData[i].data.upperLimit,
            rpData[i].data.useCurrentValueFlag ? "Yes" : "No" };
      }
      return ss;
    }
    else
      return new String[0][0];
  }
  
	/**
	 * Rows are appended by each list's appendMpdID_JoiningOperNum with the MPD-MOD's list first,
	 * tagged "MPD" and "MOD" respectively, and includeSpecial is passed through unchanged.
	 */
	private String[][] createRouteArray(
	       SubRouteAttachmentList mpdList,
	       SubRouteAttachmentList modList,
	       boolean includeSpecial)
	   {
	     ArrayList list = new ArrayList();
	     if (mpdList != null)
	       mpdList.appendMpdID_JoiningOperNum("MPD", list, includeSpecial);
	     if (modList != null)
	      modList.appendMpdID_JoiningOperNum("MOD", list, includeSpecial);
	    return (String[][])list.toArray(new String[list.size()][]);
	   }

  /**
   * Get the Rework Route Contents (MPDs) in a 2-d array.
   */
  public String[][] getReworkRouteContentsArray() throws SMException
  {
    SubRouteAttachment[] reworks = getReworkRoutes();
    ArrayList reworkList = new ArrayList();
    for (int i = 0; i < reworks.length; i++)
    {
      // For each rework route, a nested FlowReport on the route's main PD for the same product is
      // set to the logical-recipe level before its operations are listed.
      FlowReport fr = new FlowReport(reworks[i].getSubRouteMainPD(),
                                     getProduct());
      fr.setInitLevel(INIT_LEVEL_LR);
      reworkList.addAll(fr.listOperations(null));

    }

    ArrayList list = new ArrayList(reworkList.size());
    Iterator iter = reworkList.iterator();
    while (iter.hasNext())
    {
      FlowReportOperation oper = (FlowReportOperation)iter.next();
      // One row per rework operation: its MPD, module and PD identifiers and its logical recipe
      // identifier, masked with the nested report's RFC.
      String[] row = new String[] { oper.getMainProcessDefinitionIdentifier(),
          oper.getModuleIdentifier(),
          oper.getProcessDefinition().getIdentifier(),
          oper.getLogicalRecipeIdentifier() };
      list.add(row);
    }
    return (String[][])list.toArray(new String[list.size()][]);

  }  
  
  public DeltaDCSpecification getDeltaDCSpecification() throws SMException
  {
    // The MPD-MOD's delta DC specification wins. The MOD's is used only when that is null, and
    // null is returned when neither has one.
    DeltaDCSpecification dd = getMpdModPD() != null
      ? getMpdModPD().getDeltaDCSpecification(getProduct()) : null;
    return dd != null
      ? dd : getModPD() != null
      ? getModPD().getDeltaDCSpecification(getProduct()) : null;
  }
  
  public DeltaDCDefinition getDeltaDCDefinition() throws SMException
  {
    // Same precedence as the delta DC specification: MPD-MOD first, then MOD, else null.
    DeltaDCDefinition dd = getMpdModPD() != null
    	? getMpdModPD().getDeltaDCDefinition(getProduct())
    	    : null;
    return dd != null
    	? dd : getModPD() != null
    	? getModPD().getDeltaDCDefinition(getProduct())
    	    : null;
  }
  
  /**
   * Get the [PD] Equipment List as a comma string.
   */
  public String getPDEquipmentList() throws SMException
  {
    // PD equipment in the order the process definition returns it, unlike the ER and intersection
    // lists, which are sorted.
    return idStringFrom(getProcessDefinition().getEquipmentForProduct(getProduct()));
  }
	
	
  /**
   * Get the Equipment List as a comma string.
   */
  public String getEREquipmentList() throws SMException
  {
    // The distinct ER equipment is copied into a list so it can be sorted by natural order before
    // joining.
    List list = new ArrayList(getLREquipments());
    Collections.sort(list);
    return idStringFrom(list);
  }
 
  public Collection getIntersectionEquipments() throws SMException
  {
    ProcessDefinition pd = getProcessDefinition();
    // Keeps the PD's equipment for the product that also appears in some equipment recipe, then
    // sorts it by natural order.
    Collection c = pd.getEquipmentForProduct(getProduct());
    c.retainAll(getLREquipments());
    ArrayList list = new ArrayList(c);
    Collections.sort(list);
    return list;
  }

  public String getIntersectionEquipmentList() throws SMException
  {
    return idStringFrom(getIntersectionEquipments());
  }
  
  public String getPDName() throws SMException
  {
    return getAbstractModPD().getPDName();
  }

  public String getProcessType() throws SMException
  {
    return getAbstractModPD().getProcessType();
  }
   
  public String getDepartment() throws SMException
  {
    return getAbstractModPD().getDepartment();
  }
  
  public String getCarrierCateIdentifier () 
  {
    // "" without an MPD-MOD; otherwise the identifier of the carrier category.
    return getMpdModPD() != null ? getMpdModPD().getCarrierCategoryOI().identifier : "";
  }

  public  String getStageID ()
  {
  	// Same rule as the carrier category: the stage ID identifier, or "" without an MPD-MOD.
  	return getMpdModPD() != null ? getMpdModPD().getStageIDOI().identifier : "";
  }

  /* 
   * Auto Bank In is taken from the MPD
   */
  public boolean getAutoBankInRequiredFlag()         throws SMException
  {
  	// false when no MPD-MOD is found.
  	return getMpdModPD() != null && getMpdModPD().getautoBankInRequiredFlag();
  	
  }
  
  /**
   * Get the Force Download Flag from Recipe.
   */
  public String[][] getForceDownloadFlag() throws SMException
  {
  	// The first pass counts distinct recipe identifiers to size the result. The second pass writes
  	// one "Yes" or "No" row at the first occurrence of each identifier, so the rows line up with
  	// getUniqueRecipeIDArray. Example: recipes A (true), B (false), A give rows [Yes] and [No].
  	EquipmentRecipe[] erArray = getEquipmentRecipes();
    ArrayList idList = new ArrayList();
    ArrayList idList2 = new ArrayList();
    int count = 0;
    int count2 = 0;
    for (int i = 0; i < erArray.length; i++)
    {
      String id = erArray[i].getRecipe().getIdentifier();
      if (!idList.contains(id))
      {
      	count++;
      }
      idList.add(id);
    }
    String[][] flag = new String[count][];
    for (int i = 0; i < erArray.length; i++)
    {
      String id = erArray[i].getRecipe().getIdentifier();
      // idList2 holds every identifier already seen, so a later equipment recipe with the same
      // recipe identifier adds no row.
      if (!idList2.contains(id))
      {
        if (erArray[i].getRecipe().getForceDownloadFlag())
        {
          flag[count2] = new String[] { "Yes" };
          count2++;
        }
        else
        {
          flag[count2] = new String[] { "No" };
          count2++;
        }
      }
      idList2.add(id);
    }
   return flag;
  }
  
  /**
   * Get the Body Recipe Confirm Flag from Recipe.
   */
  public String[][] getRecipeBodyConfirmFlag() throws SMException
  {
  	// Same two-pass scheme as getForceDownloadFlag, applied to the recipe body confirm flag.
  	EquipmentRecipe[] erArray = getEquipmentRecipes();
    ArrayList idList = new ArrayList();
    ArrayList idList2 = new ArrayList();
    int count = 0;
    int count2 = 0;
    for (int i = 0; i < erArray.length; i++)
    {
      String id = erArray[i].getRecipe().getIdentifier();
      if (!idList.contains(id))
      {
      	count++;
      }
      idList.add(id);
    }
    String[][] flag = new String[count][];
    for (int i = 0; i < erArray.length; i++)
    {
      String id = erArray[i].getRecipe().getIdentifier();
      if (!idList2.contains(id))
      {
        if (erArray[i].getRecipe().getRecipeBodyConfirmFlag())
        {
         	flag[count2] = new String[] { "Yes" };
         	count2++;
        }
        else
        {
          flag[count2] = new String[] { "No" };
          count2++;
        }
      }
      idList2.add(id);
    }
   return flag;
  }

  
  /**
   * Get the Conditional Download Flag from Recipe.
   */
  public String[][] getConditionDownloadFlag() throws SMException
  {
  	// Same two-pass scheme as getForceDownloadFlag, applied to the conditional download flag.
  	EquipmentRecipe[] erArray = getEquipmentRecipes();
    ArrayList idList = new ArrayList();
    ArrayList idList2 = new ArrayList();
    int count = 0;
    int count2 = 0;
    for (int i = 0; i < erArray.length; i++)
    {
      String id = erArray[i].getRecipe().getIdentifier();
      if (!idList.contains(id))
      {
      	count++;
      }
      idList.add(id);
    }
    String[][] flag = new String[count][];
    for (int i = 0; i < erArray.length; i++)
    {
      String id = erArray[i].getRecipe().getIdentifier();
      if (!idList2.contains(id))
      {
      	if (erArray[i].getRecipe().getConditionalDownloadFlag())
         {
         	flag[count2] = new String[] { "Yes" };
         	count2++;
         }
         else
         {
           flag[count2] = new String[] { "No" };
           count2++;
         }
      }
      idList2.add(id);
    }
   return flag;
  }
  
  /**
   * Get the equipment and recipe IDs of the logical recipes in the Rework Routes in a 2-d array.
   */
	
  public String[][] getRWLRArray() throws SMException
  {
    // Gathers the rework operations the same way as getReworkRouteContentsArray: one nested report
    // per rework route at the logical-recipe level.
    SubRouteAttachment[] reworks = getReworkRoutes();
    ArrayList reworkList = new ArrayList();
    for (int i = 0; i < reworks.length; i++)
    {
      FlowReport fr = new FlowReport(reworks[i].getSubRouteMainPD(),
                                     getProduct());
      fr.setInitLevel(INIT_LEVEL_LR);
      reworkList.addAll(fr.listOperations(null));
    }
    
    // First pass: count the rows needed for all operations
    LogicalRecipe[] row = new LogicalRecipe[reworkList.size()];
    Iterator iter0 = reworkList.iterator();
    int total = 0;
    int listsize = 0;
    for (int idx = 0; idx < reworkList.size(); idx++)
    {
    	FlowReportOperation oper0 = (FlowReportOperation)iter0.next();
    	row[idx] = oper0.getLogicalRecipe();
      LRDefaultRecipe[] lrDefRecipes = row[idx].getDefaultRecipes();
      for (int defIdx = 0; defIdx < lrDefRecipes.length; defIdx++)
      {
        Recipe recipe = lrDefRecipes[defIdx].getRecipe();
        for (int eqpIdx = 0; eqpIdx < recipe.getEquipmentCount(); eqpIdx++)
        {
        	listsize = listsize + 1;
        }
      }
    }

    String[][] list = new String[listsize][];
    for (int rowIdx = 0; rowIdx < reworkList.size(); rowIdx++)
    {
      // The second pass turns each operation's default recipes into rows of {equipment ID, recipe
      // name space ID}.
      FlowReportOperation oper = (FlowReportOperation)reworkList.toArray()[rowIdx];
      row[rowIdx] = oper.getLogicalRecipe();
      LRDefaultRecipe[] lrDefRecipes = row[rowIdx].getDefaultRecipes();
      ArrayList eqpList = new ArrayList();
      for (int i = 0; i < lrDefRecipes.length; i++)
      {
        Recipe recipe = lrDefRecipes[i].getRecipe();

        // Keyed by equipment ID, so a recipe that lists the same equipment ID twice yields one row
        // for it.
        HashMap recipeEqpList = new HashMap();
        for (int j = 0; j < recipe.getEquipmentCount(); j++)
        {
	        Equipment eqp = recipe.getEquipment(j);
	        String[] ss = new String[2];
	        ss[0] = eqp.getEquipmentId();
	        ss[1] = recipe.getRecipeNameSpaceID();
	        recipeEqpList.put(ss[0], ss[1]);
        }
       
				// Each recipe's rows are ordered by equipment ID string.
				HashMap sortedList = getSortedMap(recipeEqpList);
				Iterator iter1 = sortedList.keySet().iterator();
				while (iter1.hasNext())
		    {
		      String eqpId = (String)iter1.next();
					String recipeId = (String)sortedList.get(eqpId);
					String[] ss = {eqpId, recipeId};
					eqpList.add(ss);
		    }
       
      }
      String[][] res = new String[eqpList.size()][];
      for (int i = 0; i < eqpList.size(); i++)
      {
        res[i] = (String[])eqpList.get(i);
        // total counts the rows written for earlier operations, so each operation's rows follow
        // the previous ones in the flat result.
        list[i + total] = res[i];       
      }
  
      total = total + eqpList.size();
      
    }
   
    // Without any rework operation the result is a fresh empty array.
    if (reworkList.size() == 0)
    {
    	return new String[0][0];
    }
    else
    {
    	return list;
    }

  }
  
  /**
   * Get the PD DCSpec in a 2-d array.
   */
  public String[][] getDCSpecArray() throws SMException
  {
    // Identifiers of the DC specifications referenced by the logical recipe, one per row; zero
    // rows without a logical recipe.
    PDLogicalRecipe pdlr = getPDLogicalRecipe();
    DCSpecification[] defs = pdlr != null 
        ? pdlr.getLogicalRecipe().getDCSpecArray()
        : null;
    int n = defs != null ? defs.length : 0;
    String[][] ss = new String[n][1];
    for (int i = 0; i < n; i++)
      ss[i] = new String[] { defs[i].getIdentifier() };
    return ss;
  }
  
  
  /**
   * Get the DC Definition in Specification in a 2-d array.
   */
  public String[][] getDCDefinitionSpecArray() throws SMException
  {
  	// DC definitions of the MOD's DC specification, one identifier per row; zero rows without a
  	// specification.
  	DCSpecification dcSpec = getDCSpecification();
    DCDefinition[] defs = dcSpec != null ? dcSpec.getDCDefinitions() : null;
    int n = defs != null ? defs.length : 0;
    String[][] ss = new String[n][1];
    for (int i = 0; i < n; i++)
    {
      ss[i] = new String[] { defs[i].getIdentifier() };
    }
    return ss;
  }
  
  /**
   * Get the DC Definition Items in an array.
   */
  public String[][] getDCDefinitionItemArray() throws SMException
  {
    // Builds one row per DC spec item: item name, measurement type, wafer position, site position
    // and unit. Rows are filled in spec-item order while the DC definitions are scanned from the
    // last to the first; count is the next spec item to place.
    int count = 0;

  	DCSpecification dcSpec = getDCSpecification();
    int specitem = dcSpec != null ? dcSpec.getDCSpecItemCount() : 0;
    // The spec items are copied into an array so the scan below can compare specdata[count] by
    // name.
    brDCSpecItemData_struct[] specdata = new brDCSpecItemData_struct[specitem];
    for (int i = 0; i < specitem; i++)
    {
    	specdata[i] = dcSpec.getDCSpecItem(i);
    }
    
    // Sized by the number of spec items. A spec item that is never matched keeps its row of five
    // nulls.
    String[][] ss = new String[specitem][5];
    String[] wp = new String[specitem];
    String[] sp = new String[specitem];
    
    DCDefinition[] defs = dcSpec != null ? dcSpec.getDCDefinitions() : null;
    int n = defs != null ? defs.length : 0;
    DCItemDataList d;
    
    // Within one definition, each match rewinds j so the scan restarts at its first item for the
    // next spec item. A definition that lacks the current spec item hands the search to the
    // previous definition. Example: spec items X, Y and a last definition with items Y, X: j=1
    // matches X for row 0, then the rescan matches Y at j=0 for row 1.
    for (int i = n - 1; i > -1; i--)
    {
    	d = defs[i].getDCItemsAsDCItemDataList(true);
    	for (int j = 0; j < d.getRBObjectCount(); j++)
			{
    		// Once every spec item has a row, the remaining items are only skipped.
    		if (count < specitem)
    		{
		    	// m starts at the definition's last DC item, and the loop below walks back to the
		    	// last item named like the current spec item.
		    	int m = defs[i].getDCItems().length-1;

		    	if (specdata[count].dcItemName.equals(d.getDCItemData(j).getDCItemName()))
	    		{

		    		// Measurement types other than "Lot" (the comparison is case-sensitive) take
		    		// wafer and site positions from the matching DC item. "Lot" items get null
		    		// positions.
		    		if (!d.getDCItemData(j).getDCItemData().measurementType.equals("Lot"))
		    		{
					    	while(!specdata[count].dcItemName.equals(defs[i].getDCItems()[m].dcItemName))
					    		m--;
						
					    	wp[count] = defs[i].getDCItems()[m].waferPosition;
								sp[count] = defs[i].getDCItems()[m].sitePosition;
						
						ss[count] = new String[] { d.getDCItemData(j).getDCItemName(), d.getDCItemData(j).getDCItemData().measurementType, wp[count], sp[count], d.getDCItemData(j).getDCItemData().unit};
						count++;
						// Rewinds the scan of this definition for the next spec item; after the
						// loop increment it resumes at index 0.
						j=-1;
		    		}
		    		else
				    {
					  		wp[count] = null;
						sp[count] = null;
									
					  	ss[count] = new String[] { d.getDCItemData(j).getDCItemName(), d.getDCItemData(j).getDCItemData().measurementType, wp[count], sp[count], d.getDCItemData(j).getDCItemData().unit};
					  	count++;
							j=-1;
				    }
		    	}
    		}	
			}
    }
    return ss;
  }
  
  
	/**
	* Get the unique recipe IDs of the operations in the Rework Routes in a 2-d array.
	*/
	public String[][] getReworkERArray() throws SMException
	{
	  // Concatenates each rework operation's unique recipe identifier rows. Duplicates are removed
	  // only within one operation, so a recipe used by two rework operations appears twice.
	  SubRouteAttachment[] reworks = getReworkRoutes();
	  ArrayList reworkList = new ArrayList();
	  for (int i = 0; i < reworks.length; i++)
	  {
	    FlowReport fr = new FlowReport(reworks[i].getSubRouteMainPD(),
	                                   getProduct());
	    fr.setInitLevel(INIT_LEVEL_LR);
	    reworkList.addAll(fr.listOperations(null));
	
	  }
	
	  ArrayList list = new ArrayList(reworkList.size());
	  Iterator iter = reworkList.iterator();
	  while (iter.hasNext())
	  {
	    FlowReportOperation oper = (FlowReportOperation)iter.next();
	    for (int i = 0; i< oper.getUniqueRecipeIDArray().length; i++)
	    {
	    String[] row = oper.getUniqueRecipeIDArray()[i];
	    	list.add(row);
	    }
	  }
	  return (String[][])list.toArray(new String[list.size()][]);
	}
	
	/**
	 * Joins identifiers with ", "; for example, three items give "E1, E2, E3", and an empty
	 * collection gives "". Every element must be an RBObject.
	 */
	private static String idStringFrom(Collection list)
	{
	    StringBuffer sb = new StringBuffer();
	    boolean first = true;
	    Iterator iter = list.iterator();
	    while (iter.hasNext())
	    {
	      RBObject rbo = (RBObject)iter.next();
	      if (!first) sb.append(", ");
	      sb.append(rbo.getIdentifier());
	      first = false;
	    }
	    return sb.toString();
	  }
	  
  /**
   * Report row height: the largest length among the array-valued aspects named in set, and never
   * below 1. Branch and rework routes use attachment counts instead of building their route
   * arrays.
   */
  public int getNeededRows(Set set)
  {
  	int m = 1;
    try
    {
      if ( set.contains("EquipmentRecipeArray") )
        m = Math.max(m, getEquipmentRecipeArray().length);
      if ( set.contains("BranchRouteArray") )
        m = Math.max(m, getBranchAttachmentListCount());
      if ( set.contains("ReworkRouteArray") )
        m = Math.max(m, getReworkAttachmentListCount());
      if ( set.contains("DCSpecItemsArray") )
        m = Math.max(m, getDCSpecItemsArray().length);
      if ( set.contains("LRParametersArray") )
        m = Math.max(m, getLRParametersArray().length);
      if ( set.contains("DCSpecDescription") )
        m = Math.max(m, getDCSpecDescription().length);
      if ( set.contains("DCDefinitionArray") )
      	m = Math.max(m, getDCDefinitionArray().length);
      if ( set.contains("UserDataSetArray") )
      	m = Math.max(m, getUserDataSetArray().length);
      if ( set.contains("LRUserDataSetArray") )
      	m = Math.max(m, getLRUserDataSetArray().length);
      if ( set.contains("ReworkRouteContentsArray"))
      	m = Math.max(m, getReworkRouteContentsArray().length);
      if ( set.contains("UniqueRecipeIDArray"))
      	m = Math.max(m, getUniqueRecipeIDArray().length);
      if ( set.contains("DCSpecArray"))
      	m = Math.max(m, getDCSpecArray().length);
      if ( set.contains("DCDefinitionSpecArray"))
      	m = Math.max(m, getDCDefinitionSpecArray().length);
      if ( set.contains("DCDefinitionItemArray"))
      	m = Math.max(m, getDCDefinitionItemArray().length);
      if ( set.contains("MPDUserDataSetArray"))
      	m = Math.max(m, getMPDUserDataSetArray().length);
      if ( set.contains("ReworkERArray")) 
      	m = Math.max(m, getReworkERArray().length);
      if ( set.contains("ForceDownloadFlag"))
        m = Math.max(m, getForceDownloadFlag().length);
      if ( set.contains("RecipeBodyConfirmFlag"))
        m = Math.max(m, getRecipeBodyConfirmFlag().length);
      if ( set.contains("ConditionDownloadFlag"))
        m = Math.max(m, getConditionDownloadFlag().length);
      
      return m;
    }
    catch (SMException e)
    {
      // On SMException the height reached so far is returned, so aspects checked later in this
      // order are not counted.
      Log.system.error("Error getting EquipmentCount", e);
      return m;
    }
  }


  /**
   * Initialize sub-objects up to the given init level
   */
  public void init(int initLevel) throws SMException
  {
    // Each level falls through to initialize all lower levels as well
    switch (initLevel)
    {
      // INIT_LEVEL_NONE loads nothing and leaves all caches as they are.
      case INIT_LEVEL_NONE:
        break;
      // No case ends with break until INIT_LEVEL_MOD, so each level runs its own step and then
      // every step below it, down to the module description.
      case INIT_LEVEL_REWORK:
        {
          getReworkRouteContentsArray();
        }
      case INIT_LEVEL_BRANCH:
        {
          getBranchRouteArray();
        }
      case INIT_LEVEL_DCSPEC:
      case INIT_LEVEL_EQUIP:
        {
          // The DC spec and equipment levels share this step, and getDCSpecItemCount is only
          // called when a specification exists. Its result is discarded.
          DCSpecification dcSpec = getDCSpecification();
          if (dcSpec != null)
            dcSpec.getDCSpecItemCount();
        }
      case INIT_LEVEL_REC:
        {
          // The equipment recipes are fetched and discarded here, since getEquipmentRecipes keeps
          // no cache in this class.
          getEquipmentRecipes();
        }
      case INIT_LEVEL_LR:
        {
          PDLogicalRecipe pdlr = getPDLogicalRecipe();
          // Fills the pdLogRecipe cache; the logical recipe's ID is read and discarded.
          if (pdlr != null)
            pdlr.getLogicalRecipe().getLogicalRecipeId();
        }
      case INIT_LEVEL_PD:
        {
          // The PD level reaches the process definition through the MOD or the MPD-MOD.
          getDescription();
        }
      case INIT_LEVEL_MOD:
        {
          getModuleDescription();
        }
        break;
      // Values above INIT_LEVEL_REWORK or below zero fail this assertion when assertions are on,
      // and otherwise do nothing.
      default:
        assert false : "FlowReportOperation: Invalid init level";
    }
  }
}
