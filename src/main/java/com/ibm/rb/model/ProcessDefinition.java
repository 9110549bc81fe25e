package com.ibm.rb.model;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brLogicalRecipeDataByProductGroup_struct;
import com.ibm.siview.sm.brLogicalRecipeDataByTechnology_struct;
import com.ibm.siview.sm.brLogicalRecipeData_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brProcessDefinitionInfo_struct;
import com.ibm.siview.sm.brProcessDefinitionInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class extends SMObject to provide access to the data contained in an 
 * object of class ProcessDefinition.
 */
public class ProcessDefinition extends SMObject {
    
    private brProcessDefinitionInfo_struct info = null;
    
    /**
     * Caches of resolved logical recipes, rebuilt from info by initInfo and the initLR_* methods.
     * An entry whose recipe or associater cannot be acquired is left out, so these arrays can be
     * shorter than the matching arrays in info, and their indices need not line up.
     */
    private PDLogicalRecipe defaultLogicalRecipe = null;
    private PDLogicalRecipe[] logicalRecipesByProduct = null;
    private PDLogicalRecipe[] logicalRecipesByProductGroup = null;
    private PDLogicalRecipe[] logicalRecipesByTechnology = null;
    
    private PDProdEquipment[] pdProdEquipments=null;
    private Equipment [] equipments=null;
    
    // Field identifiers
    public static final String FIELD_PROCESSDEFINITIONID = "BR_FIELD_PROCESSDEFINITION_PROCESSDEFINITIONID";
    public static final String FIELD_VERSION = "BR_FIELD_PROCESSDEFINITION_VERSION";
    
    public static ClassType CLASS_TYPE = new ClassType(
            "ProcessDefinition",
            "Process Definition",
            "PC01",
            "PC01_M",
            FIELD_PROCESSDEFINITIONID,
            FIELD_VERSION
            );
    
    
    public static final String FIELD_PROCESSDEFINITIONNAME = "BR_FIELD_PROCESSDEFINITION_PROCESSDEFINITIONNAME";
    public static final String FIELD_DESCRIPTION = "BR_FIELD_PROCESSDEFINITION_DESCRIPTION";
    public static final String FIELD_PDTYPE = "BR_FIELD_PROCESSDEFINITION_PDTYPE";
    public static final String FIELD_DEPARTMENT = "BR_FIELD_PROCESSDEFINITION_DEPARTMENT";
    
    
    public static final String FIELD_DEFAULTLOGICALRECIPE_LOGICALRECIPEID = "BR_FIELD_PROCESSDEFINITION_DEFAULTLOGICALRECIPE_LOGICALRECIPEID";
    public static final String FIELD_DEFAULTLOGICALRECIPE_VERSION = "BR_FIELD_PROCESSDEFINITION_DEFAULTLOGICALRECIPE_VERSION";
    
    public static final String FIELD_EQUIPMENTS = "BR_FIELD_PROCESSDEFINITION_EQUIPMENTS";
    /**
     * FIELD_LOGICALRECIPES_LOGICALRECIPEID corresponds to the 
     * logicalRecipeId field in the brProcessDefinition_struct
     */
    public static final String FIELD_LOGICALRECIPES_LOGICALRECIPEID = "BR_FIELD_PROCESSDEFINITION_LOGICALRECIPES_LOGICALRECIPEID";
    /**
     * FIELD_LOGICALRECIPES_VERSION corresponds to the 
     * version field in the brProcessDefinition_struct
     */
    public static final String FIELD_LOGICALRECIPES_VERSION = "BR_FIELD_PROCESSDEFINITION_LOGICALRECIPES_VERSION";
    /**
     * FIELD_LOGICALRECIPESBYTECHNOLOGY_LOGICALRECIPEID
     * corresponds to the logicalRecipeId field in the brProcessDefinition_struct
     */
    public static final String FIELD_LOGICALRECIPESBYTECHNOLOGY_LOGICALRECIPEID = "BR_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYTECHNOLOGY_LOGICALRECIPEID";
    /**
     * FIELD_LOGICALRECIPESBYTECHNOLOGY_VERSION
     * corresponds to the version field in the brProcessDefinition_struct
     */
    public static final String FIELD_LOGICALRECIPESBYTECHNOLOGY_VERSION = "BR_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYTECHNOLOGY_VERSION";
    /**
     * FIELD_LOGICALRECIPESBYPRODUCTGROUP_LOGICALRECIPEID 
     * corresponds to the logicalRecipeId field in the brProcessDefinition_struct
     */
    public static final String FIELD_LOGICALRECIPESBYPRODUCTGROUP_LOGICALRECIPEID = "BR_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCTGROUP_LOGICALRECIPEID";
    /**
     * FIELD_LOGICALRECIPESBYPRODUCTGROUP_VERSION
     * corresponds to the version field in the brProcessDefinition_struct
     */
    public static final String FIELD_LOGICALRECIPESBYPRODUCTGROUP_VERSION = "BR_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCTGROUP_VERSION";
    
    
    // Attribute identifiers
    /**
     * BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYTECHNOLOGY_LIST -
     * used to hold information on the tool ids and recipe ids associated
     * with a logical recipe.
     */
    public static final String BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYTECHNOLOGY_LIST =
            "BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYTECHNOLOGY_LIST";
    /**
     * BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCTGROUP_LIST -
     * used to hold information on the tool ids and recipe ids associated
     * with a logical recipe.
     */
    public static final String BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCTGROUP_LIST =
            "BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCTGROUP_LIST";
    /**
     * BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCT_LIST -
     * used to hold information on the tool ids and recipe ids associated
     * with a logical recipe.
     */
    public static final String BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCT_LIST =
            "BR_ATRRIBUTE_FIELD_PROCESSDEFINITION_LOGICALRECIPESBYPRODUCT_LIST";
    
    public static final String PD_TYPE_PROCESS = "Process";
    public static final String PD_TYPE_MEASUREMENT = "Measurement";
    public static final String PD_TYPE_OTHER = "Other";
    
    public static final String SEE_ROUTE_BUILD_PREFIX = "SEERouteBuild";
    /**
     * Example: "SEERouteBuildMEAS.1". getDefaultLRID maps each pdType to one of these three.
     */
    public static final String DEFAULT_MEASUREMENT_LRID = SEE_ROUTE_BUILD_PREFIX+"MEAS.1";
    public static final String DEFAULT_PROCESS_LRID = SEE_ROUTE_BUILD_PREFIX+"PROC.1";
    public static final String DEFAULT_OTHER_LRID = SEE_ROUTE_BUILD_PREFIX+"OTHER.1";
    
    // Prefixes of ids that mark a non-process operation
    public static final String[] NON_PROCESS_LR_PREFIXES = {
        "ILT",
        "*DI",
        "PY",
        "DISPO",
        "MEA",
        "MTR"
    };
    
    /**
     * @param rbModel
     * @param objInfo
     * @param checkedOut
     */
    public ProcessDefinition(RouteBuildModel rbModel,
            brObjectInfo_struct objInfo, boolean checkedOut) {
        super(rbModel, objInfo, checkedOut);
    }
    
    /**
     * @param rbModel
     * @param objIdentifier
     */
    public ProcessDefinition(RouteBuildModel rbModel,
            objectIdentifier_struct objIdentifier){
        super(rbModel, objIdentifier);
    }
    
    /**
     * @param rbModel
     * @param identifier
     */
    public ProcessDefinition(RouteBuildModel rbModel, String identifier) {
        super(rbModel, identifier);
    }
    
    public ClassType getClassType() {
        return CLASS_TYPE;
    } // END getClassType
    
    public boolean hasMirrorData() {
        return true;
    }
    
    /**
     * Before the struct has been extracted, the base class answers, so asking for the id does not
     * force extraction.
     */
    public String getID() {
        if (info != null) {
            return info.processDefinitionId;
        } else {
            return super.getID();
        }
    }
    
    public String getVersion() {
        if (info != null) {
            return info.version;
        } else {
            return super.getVersion();
        }
    }
    
    public String getDescription() throws SMException {
        return getInfo().description;
    }
    
    public void setDescription(String description) throws SMException {
        getInfo().description = description;
    }
    
    /**
     * After this, the next getInfo re-extracts the struct, and initInfo then rebuilds the logical
     * recipe caches.
     */
    public void clearData() {
        super.clearData();
        info = null;
        equipments=null;
        pdProdEquipments=null;
    }
    
    /**
     * Extracts the typed struct from the generic class info only on first use, then keeps it until
     * clearData. initInfo must run right after extraction, because the logical recipe caches it
     * builds are read directly by the lookup methods below.
     */
    public brProcessDefinitionInfo_struct getInfo() throws SMException {
        if (info == null) {
            info = brProcessDefinitionInfo_structHelper.extract(getObjInfo().classInfo);
            // If the object is not checked out, the class info and parts are not kept.
            if (! isCheckedOut()) {
                // When the object is not checked out, the raw class info and the parts are dropped
                // once extracted, so the extracted struct becomes the only copy of the data.
                getObjInfo().classInfo = null;
                info.parts = null;
            }
            initInfo();
        }
        return info;
    }
    
    public Object getObjData() throws SMException {
        return getInfo();
    }
    
    protected void prepareToSave() throws SMException {
        // Writes the struct back only if it was extracted. Unloaded objects keep their class info
        // as it is.
        if ((objInfo != null) && (info != null)) {
            brProcessDefinitionInfo_structHelper.insert(objInfo.classInfo, info);
        }
    }
    
    /**
     * Find the PDLogicalRecipe for the specified product.
     * First tries to find the match based on the Product and Product Group.
     * If not found, returns the PDLogicalRecipe by Technology, or if none,
     * returns the default PDLogicalRecipe.
     * @param product
     * @return
     * @throws SMException
     */
    public PDLogicalRecipe getLogicalRecipeFor(Product product) throws SMException {
        // getInfo is called for its side effect of filling the recipe caches that the lookups
        // read.
        getInfo();
        // Lookup precedence: product, then product group, then technology, then the default. The
        // first match wins, and the result is null only if the default is also unset.
        PDLogicalRecipe c = findPDLogicalRecipe(logicalRecipesByProduct, product);
        if (c == null)
            c = findPDLogicalRecipe(logicalRecipesByProductGroup, product.getProductGroup());
        if (c == null)
            c = findPDLogicalRecipe(logicalRecipesByTechnology, product.getProductGroup().getTechnology());
        
        return (c != null) ? c : defaultLogicalRecipe;
    }
    
    /**
     * Reports only an association of assoc's own kind. It does not fall back to broader levels or
     * to the default. Any other associater type throws.
     */
    public boolean hasLogicalRecipeAssociation(IProductAssociater assoc)
    throws SMException {
        getInfo();
        switch (assoc.getAssociaterType()) {
        case IProductAssociater.TYPE_TECHNOLOGY: {
            if (findPDLogicalRecipe(logicalRecipesByTechnology, assoc) != null)
                return true;
            return false;
        } // END case
        case IProductAssociater.TYPE_PRODUCT_GROUP: {
            if (findPDLogicalRecipe(logicalRecipesByProductGroup, assoc) != null)
                return true;
            return false;
        } // END case
        case IProductAssociater.TYPE_PRODUCT: {
            if (findPDLogicalRecipe(logicalRecipesByProduct, assoc) != null)
                return true;
            return false;
        } // END case
        default:
            throw new RuntimeException("ProcessDefinition.hasLogicalRecipeAssociation: Invalid Associater Type");
        } // END switch
    }
    
    public int getLogicalRecipeCount() throws SMException {
        getInfo();
        // Counts resolved cache entries, not raw struct entries. Example: a default plus 2
        // product, 1 product group and 0 technology associations gives 4.
        int c = (defaultLogicalRecipe != null) ? 1 : 0;
        c += logicalRecipesByProduct.length;
        c += logicalRecipesByProductGroup.length;
        c += logicalRecipesByTechnology.length;
        
        return c;
    }
    
    /**
     * Reads the caches directly without calling getInfo, so getInfo must already have run.
     */
    public boolean hasLogicalRecipeAssociations() {
        if (logicalRecipesByProduct.length > 0 ||
                logicalRecipesByProductGroup.length > 0 ||
                logicalRecipesByTechnology.length > 0)
            return true;
        return false;
    }
    
    public brLogicalRecipeData_struct[] getLogicalRecipe() throws SMException {
        return getInfo().logicalRecipes;
    }
    
    public brLogicalRecipeDataByProductGroup_struct[] getProductGroup() throws SMException {
        return getInfo().logicalRecipesByProductGroup;
    }
    
    public brLogicalRecipeDataByTechnology_struct[] getTechnology() throws SMException {
        return getInfo().logicalRecipesByTechnology;
    }
    
    
    /**
     * With a product in context, only the one logical recipe that applies to it is shown. Without
     * one, all associations are shown.
     */
    public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
        if (filter.getProduct() == null) {
            return getAllLogicalRecipes(); // no Product in context
        } else {
            PDLogicalRecipe lr = getLogicalRecipeFor(filter.getProduct());
            return (lr != null) ? new RBObject[] { lr } : new RBObject[0];
        } // we have a product context
    }
    
    public boolean canHaveChildren(RBTreeNodeFilter filter) {
        return true;
    }
    
    /**
     * The order here is default, technology, product group, product, which is the reverse of the
     * lookup precedence in getLogicalRecipeFor. The array is sized by getLogicalRecipeCount, so
     * the two methods must count the same caches.
     */
    public PDLogicalRecipe[] getAllLogicalRecipes() throws SMException {
        int c = getLogicalRecipeCount();
        PDLogicalRecipe[] all = new PDLogicalRecipe[c];
        int n = 0;
        if (defaultLogicalRecipe != null)
            all[n++] = defaultLogicalRecipe;
        for (int i = 0; i < logicalRecipesByTechnology.length; i++)
            all[n++] = logicalRecipesByTechnology[i];
        for (int i = 0; i < logicalRecipesByProductGroup.length; i++)
            all[n++] = logicalRecipesByProductGroup[i];
        for (int i = 0; i < logicalRecipesByProduct.length; i++)
            all[n++] = logicalRecipesByProduct[i];
        
        return all;
    }
    
    
    /**
     * Returns the count of PDProdEquipments associated with this Process Definition.
     * A PDProdEquipment represents a set of Equipments linked to a Product.
     * The PDProdEquipment itself does not store Equipment definitions, only the object
     * identifier for a set of Equipments.  This set of Equipments will be a subset of
     * the Equipments installed for this Process Definition.
     * @return PDProdEquipment count
     * @throws SMException
     */
    public int getPDProdEquipmentCount()
    throws SMException
    {
        return getPDProdEquipments().length;
    }
    
    /**
     * Return a PDProdEquipment for the specified index.
     * A PDProdEquipment represents a set of Equipments linked to a Product.
     * The PDProdEquipment itself does not store Equipment definitions, only the object
     * identifier for a set of Equipments.  This set of Equipments will be a subset of
     * the Equipments installed for this Process Definition.
     * @param index - the index of the PDProdEquipment to return
     * @return PDProdEquipment object associated with this Process Definition
     * @throws SMException
     */
    public PDProdEquipment getPDProdEquipment(int index)
    throws SMException
    {
        return getPDProdEquipments()[index];
    }
    
    public PDProdEquipment [] getPDProdEquipments()
    throws SMException
    {
        if (pdProdEquipments==null) {
            // getInfo() is evaluated first, which guarantees info is non-null for the loop below.
            pdProdEquipments=new PDProdEquipment[getInfo().specificEquipments.length];
            for (int i=0;i<info.specificEquipments.length;i++)
                pdProdEquipments[i]=new PDProdEquipment(getRouteBuildModel(),info.specificEquipments[i]);
        }
        return pdProdEquipments;
    }
    
    /**
     * Resolves every equipment identifier through the model on first use. The result is cached
     * until clearData or an equipment edit resets it.
     */
    public Equipment [] getEquipments() throws SMException
    {
        if (equipments==null) {
            equipments = new Equipment[getInfo().equipments.length];
            for (int i=0;i<equipments.length;i++) {
                equipments[i]= getRouteBuildModel().acquireEquipment(getInfo().equipments[i]);
            }
        }
        
        return equipments;
    }
    
    public int getEquipmentCount() throws SMException
    {
        return getEquipments().length;
    }
    
    public Equipment getEquipment(int index) throws SMException
    {
        return getEquipments()[index];
    }
    
    /**
     * Uses the equipment set of the first PDProdEquipment whose product equals the given one, and
     * otherwise all equipment of this process definition.
     */
    public Collection getEquipmentForProduct(Product product) throws SMException {
        // find the matching PDProdEquipment
        Equipment [] array=(Equipment [])null;
        for (int i=0;i<getPDProdEquipmentCount();i++) {
            if (getPDProdEquipment(i).getProduct().equals(product)) {
                array=getPDProdEquipment(i).getEquipments();
                break;
            }
        }
        if (array==null) array=getEquipments();
        
        // Returns a new list, so callers can change it without touching the cached equipment
        // array.
        ArrayList list = new ArrayList(array.length);
        for (int i=0;i<array.length;i++)
            list.add(array[i]);
        
        return list;
    }
    
    /**
     * Collects one EquipmentRecipe for each recipe that the resolved logical recipe gives for each
     * of the product's equipment, in equipment order. Returns an empty array when no logical
     * recipe resolves.
     */
    public EquipmentRecipe [] getEquipmentRecipes(Product product) throws SMException
    {
        PDLogicalRecipe lr=getLogicalRecipeFor(product);
        ArrayList list = new ArrayList();
        if (lr!=null) {
            Collection equips = getEquipmentForProduct(product);
            if (equips!=null) {
                Iterator iter=equips.iterator();
                Recipe recipes[];
                Equipment e;
                while (iter.hasNext()) {
                    e=(Equipment)iter.next();
                    recipes=lr.getLogicalRecipe().getRecipes(e);
                    for (int i=0;i<recipes.length;i++) {
                        list.add(new EquipmentRecipe(getRouteBuildModel(), e, recipes[i]));
                    }
                }
            }
        }
        
        return (EquipmentRecipe []) list.toArray(new EquipmentRecipe[list.size()]);
    }
    
    /**
     * Returns an empty array rather than null when no logical recipe resolves for the product.
     */
    public LREquipment[] getLREquipmentArray(Product product) throws SMException {
        PDLogicalRecipe lr=getLogicalRecipeFor(product);
        return (lr!=null) ? lr.getLogicalRecipe().getLREquipmentArray(getEquipmentForProduct(product)) : new LREquipment[0];
    }
    
    public userDataSet_struct[] getUserDataSet_struct() throws SMException{
        return getInfo().userDataSets;
    }
    
    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
        getInfo().userDataSets = userDataSets;
    }
    
    /**
     * Type 4 is a product, 3 a product group and 2 a technology, matching the casts in
     * addLogicalRecipeAssociaton. Before getInfo has run, the caches are null and the static
     * finder returns null.
     */
    public PDLogicalRecipe findPDLogicalRecipe(IProductAssociater assoc) {
        if (assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT)
            return findPDLogicalRecipe(logicalRecipesByProduct, assoc);
        if (assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP)
            return findPDLogicalRecipe(logicalRecipesByProductGroup, assoc);
        if (assoc.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY)
            return findPDLogicalRecipe(logicalRecipesByTechnology, assoc);
        throw new RuntimeException("Invalid ProductAssociater");
    }
    
    /**
     * @param assoc
     * @param lr must remain in current state if assoc already exists
     * @return
     * @throws SMException
     */
    public PDLogicalRecipe addLogicalRecipeAssociaton(IProductAssociater assoc,
            LogicalRecipe lr) throws SMException {
        getInfo();
        PDLogicalRecipe pdlr = findPDLogicalRecipe(assoc);
        if (pdlr != null)
            return null;
        
        if (assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT) {
            getInfo().logicalRecipes = appendAssociation(getInfo().logicalRecipes, (Product)assoc, lr);
            // The cache must be rebuilt before the lookup below, because findPDLogicalRecipe
            // searches the cache, not the struct array.
            initLR_ByProduct();
        } else if (assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP) {
            getInfo().logicalRecipesByProductGroup = appendAssociation(getInfo().logicalRecipesByProductGroup, (ProductGroup)assoc, lr);
            initLR_ByProductGroup();
        } else if (assoc.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY) {
            getInfo().logicalRecipesByTechnology = appendAssociation(getInfo().logicalRecipesByTechnology, (Technology)assoc, lr);
            initLR_ByTechnology();
        } else {
            throw new RuntimeException("Invalid ProductAssociater");
        }
        
        pdlr = findPDLogicalRecipe(assoc);
        assert pdlr != null : "Didn't find added PDLogicalRecipe";
        return pdlr;
    }
    
    public void deleteLogicalRecipeAssociaton(IProductAssociater assoc) throws SMException {
        if (assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT) {
            getInfo().logicalRecipes = deleteAssociation(getInfo().logicalRecipes,(Product)assoc);
            initLR_ByProduct();
        } else if (assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP) {
            getInfo().logicalRecipesByProductGroup = deleteAssociation(getInfo().logicalRecipesByProductGroup, (ProductGroup)assoc);
            initLR_ByProductGroup();
        } else if (assoc.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY) {
            getInfo().logicalRecipesByTechnology = deleteAssociation(getInfo().logicalRecipesByTechnology, (Technology)assoc);
            initLR_ByTechnology();
        } else {
            throw new RuntimeException("Invalid ProductAssociater");
        }
    }
    
    /**
     * Keeps at most one association, the one for assoc in its own list, and empties the other two
     * lists entirely. If assoc has no association, all three lists end up empty. The default
     * logical recipe is left as it is.
     */
    public void deleteAllLogicalRecipeAssociationsExcept(IProductAssociater assoc) throws SMException {
        brLogicalRecipeData_struct prodData = null;
        if (assoc instanceof Product)
            prodData = findAssociation(getInfo().logicalRecipes, (Product)assoc);
        // An empty array is stored rather than null, because the initLR_* methods and the count
        // methods read .length without a null check.
        getInfo().logicalRecipes = (prodData != null) ? new brLogicalRecipeData_struct[] {prodData} : new brLogicalRecipeData_struct[0];
        initLR_ByProduct();
        
        brLogicalRecipeDataByProductGroup_struct pgData = null;
        if (assoc instanceof ProductGroup)
            pgData = findAssociation(getInfo().logicalRecipesByProductGroup, (ProductGroup)assoc);
        getInfo().logicalRecipesByProductGroup = (pgData != null) ? new brLogicalRecipeDataByProductGroup_struct[] {pgData} : new brLogicalRecipeDataByProductGroup_struct[0];
        initLR_ByProductGroup();
        
        brLogicalRecipeDataByTechnology_struct techData = null;
        if (assoc instanceof Technology)
            techData = findAssociation(getInfo().logicalRecipesByTechnology, (Technology)assoc);
        getInfo().logicalRecipesByTechnology = (techData != null) ? new brLogicalRecipeDataByTechnology_struct[] {techData} : new brLogicalRecipeDataByTechnology_struct[0];
        initLR_ByTechnology();
    }
    
    /**
     * A default recipe that cannot be acquired leaves defaultLogicalRecipe null, which
     * getLogicalRecipeFor then returns when nothing more specific matches.
     */
    private void initInfo() throws SMException {
        LogicalRecipe lr = getRouteBuildModel().acquireLogicalRecipe( info.defaultLogicalRecipe );
        if (lr != null) {
            defaultLogicalRecipe = new PDLogicalRecipe(getRouteBuildModel(), lr);
        } else
            defaultLogicalRecipe = null;
        
        initLR_ByProduct();
        initLR_ByProductGroup();
        initLR_ByTechnology();
    }
    
    private void initLR_ByProduct() throws SMException {
        ArrayList tmp = new ArrayList();
        for (int i = 0; i < info.logicalRecipes.length; i++) {
            LogicalRecipe lr = getRouteBuildModel().acquireLogicalRecipe( info.logicalRecipes[i].logicalRecipe );
            Product p = getRouteBuildModel().acquireProduct( info.logicalRecipes[i].product );
            // An association whose recipe or product cannot be acquired is logged and skipped
            // rather than failing the load, so one bad entry does not hide the rest.
            if (lr == null || p == null) {
                logger.warn(new StringBuffer("ProcessDefinition ").append(getIdentifier()).append(" has empty association ").append(" product: ").append(p).append(" logicalRecipe: ").append(lr).toString());
                continue;
            }
            tmp.add(new PDLogicalRecipe(getRouteBuildModel(), lr, p));
        } // END for all logical recipe associations
        // Replaces the whole cache in one step, so it always reflects the current
        // info.logicalRecipes and never a partly built list.
        logicalRecipesByProduct = (PDLogicalRecipe[])tmp.toArray( new PDLogicalRecipe[tmp.size()] );
    }
    
    private void initLR_ByProductGroup() throws SMException {
        ArrayList tmp = new ArrayList();
        for (int i = 0; i < info.logicalRecipesByProductGroup.length; i++) {
            LogicalRecipe lr = getRouteBuildModel().acquireLogicalRecipe( info.logicalRecipesByProductGroup[i].logicalRecipe );
            ProductGroup pg= getRouteBuildModel().acquireProductGroup( info.logicalRecipesByProductGroup[i].productGroup );
            if (lr == null || pg == null) {
                // Logs the raw identifiers from the struct rather than the acquired objects,
                // because one or both of those is null here.
                logger.warn(new StringBuffer("ProcessDefinition ").append(getIdentifier())
                .append(" has empty association ")
                .append(" product group: ").append(info.logicalRecipesByProductGroup[i].productGroup.identifier)
                .append(" logicalRecipe: ").append(info.logicalRecipesByProductGroup[i].logicalRecipeId)
                .append(".").append(info.logicalRecipesByProductGroup[i].version)
                .toString());
                continue;
            }
            tmp.add(new PDLogicalRecipe(getRouteBuildModel(), lr, pg));
        } // END for all logical recipe associations
        logicalRecipesByProductGroup = (PDLogicalRecipe[])tmp.toArray( new PDLogicalRecipe[tmp.size()] );
    }
    
    private void initLR_ByTechnology() throws SMException {
        ArrayList tmp = new ArrayList();
        for (int i = 0; i < info.logicalRecipesByTechnology.length; i++) {
            LogicalRecipe lr = getRouteBuildModel().acquireLogicalRecipe( info.logicalRecipesByTechnology[i].logicalRecipe );
            Technology t = getRouteBuildModel().acquireTechnology(info.logicalRecipesByTechnology[i].technology);
            if (lr == null || t == null) {
                logger.warn(new StringBuffer("ProcessDefinition ").append(getIdentifier()).append(" has empty association ").append(" technology: ").append(t).append(" logicalRecipe: ").append(lr).toString());
                continue;
            }
            tmp.add(new PDLogicalRecipe(getRouteBuildModel(), lr, t));
        } // END for all logical recipe associations
        logicalRecipesByTechnology = (PDLogicalRecipe[])tmp.toArray( new PDLogicalRecipe[tmp.size()] );
    }
    
    public void appendTo(StringBuffer sb) throws SMException {
        sb.append("           Identifier: ").append(getInfo().identifier).append('\n')
        .append("              Version: ").append(getInfo().version).append('\n')
        .append("          Description: ").append(getInfo().description).append('\n')
        .append("  ProcessDefinitionId: ").append(getInfo().processDefinitionId).append('\n')
        .append("ProcessDefinitionName: ").append(getInfo().processDefinitionName).append('\n')
        .append("               pdType: ").append(getInfo().pdType).append('\n')
        .append("  standardProcessTime: ").append(getInfo().standardProcessTime).append('\n')
        .append("     standardWaitTime: ").append(getInfo().standardWaitTime).append('\n')
        .append("          standardWPH: ").append(getInfo().standardWPH).append('\n')
        .append("          siClassInfo: ").append(getClassInfoType(getInfo().siClassInfo)).append('\n')
        ;
        for (int i = 0; i < getEquipmentCount(); i++) {
            sb.append(new StringBuffer("            Equipment: ").append(getEquipment(i).displayString()).toString()).append('\n');
        }
        for (int i = 0; i < getPDProdEquipmentCount(); i++) {
            PDProdEquipment pe = getPDProdEquipment(i);
            sb.append("    Equip for Product: ").append(pe.getProduct().displayString()).append('\n');
            for (int j = 0; j < pe.getEquipmentCount(); j++) {
                sb.append("        ").append(pe.getEquipment(j).displayString()).append('\n');
            }
        }
        
        PDLogicalRecipe[] lrs;
        sb.append("      LR associations:\n");
        lrs = getAllLogicalRecipes();
        for (int i = 0; i < lrs.length; i++) {
            sb.append("         ").append(lrs[i]).append('\n');
        }
        
        super.appendTo(sb);
    }
    
    public PDLogicalRecipe getDefaultLogicalRecipe() throws SMException {
        getInfo();
        return defaultLogicalRecipe;
    }
    
    /**
     * Updates the struct and the cache together. A null recipe is stored as the model's null
     * identifier struct, not as null.
     */
    public void setDefaultLogicalRecipe(LogicalRecipe lr) throws SMException {
        if (lr != null) {
            getInfo().defaultLogicalRecipe = lr.getObjIdentifier();
            defaultLogicalRecipe = new PDLogicalRecipe(getRouteBuildModel(), lr);
        } else {
            getInfo().defaultLogicalRecipe = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
            defaultLogicalRecipe = null;
        }
    }
    
    /**
     * Is this a "pattern" ROM ?
     * If the ROM has any logical recipes by technology, assume it is not a "pattern".
     * Otherwise assume it is a "pattern" ROM.
     *
     * @return true if this ROM is a pattern, false otherwise
     * @throws SMException
     */
    public boolean isPattern() throws SMException {
        // Called only to make sure the caches are built. A process definition counts as a pattern
        // exactly when it has no technology associations.
        getDefaultLogicalRecipe();
        if (logicalRecipesByTechnology.length == 0)
            return true;
        else
            return false;
    }
    
    /**
     * Check if this ROM is definitely NOT a process ROM (for example
     * if the ID contains "DI" but does not start with "PY",
     * or if the ID or the logical recipe for the specified product starts with
     * one of the NON_PROCESS_LR_PREFIXES).
     *
     * @param product
     * @return
     * @throws SMException
     */
    public boolean isProcessOperation(Product product) throws SMException {
        PDLogicalRecipe lr = getLogicalRecipeFor(product);
        if (lr != null) {
            String id = lr.getIdentifier();
            // A match on .*DI.* proves the id has at least two characters, so substring(0, 2)
            // stays in range. An id such as PYDI1 passes this test but then matches the PY prefix
            // below.
            if (getIdentifier().matches(".*DI.*") &&
                    ! getIdentifier().substring(0, 2).equals("PY"))
                return false;

            // Each prefix is tested with startsWith against both the process definition id and the
            // logical recipe id, so "*DI" is a literal prefix, not a pattern.
            for (int i = 0; i < NON_PROCESS_LR_PREFIXES.length; i++)
                if (getIdentifier().startsWith(NON_PROCESS_LR_PREFIXES[i]) ||
                        ((id != null) && id.startsWith(NON_PROCESS_LR_PREFIXES[i])))
                    return false;
            return true;
        }

        // With no logical recipe resolved for the product, the id checks are never made and the
        // operation counts as a process operation.
        return true;
    }

    /**
     * @return
     * @throws SMException
     */
    public boolean isProcessOperation() throws SMException {
    	// Exact, case-sensitive match against PD_TYPE_PROCESS.
    	return (getPDType().equals(PD_TYPE_PROCESS));
    }
    
    
    /**
     * The comparison is exact and case-sensitive, and any other value, including "process", yields
     * the OTHER id. Example: "Process" gives "SEERouteBuildPROC.1".
     */
    public static String getDefaultLRID(String pdType) {
        if (pdType.equals(PD_TYPE_PROCESS)) return DEFAULT_PROCESS_LRID;
        if (pdType.equals(PD_TYPE_MEASUREMENT)) return DEFAULT_MEASUREMENT_LRID;
        return DEFAULT_OTHER_LRID;
    }
    
    public static PDLogicalRecipe findPDLogicalRecipe(PDLogicalRecipe [] array,IProductAssociater assoc) {
        // A null array, meaning the caches are not yet built, gives no match instead of an
        // exception.
        if (array==null) return null;
        for (int i=0;i<array.length;i++) {
            // Associaters are matched by their toString value, not by identity or object
            // identifier.
            if (array[i].getProductAssociater().toString().equals(assoc.toString())) return array[i];
        }
        return null;
    }
    
    /**
     * Never modifies data in place. It returns a new array one element longer with the new
     * association last, and stores the recipe id and version next to its identifier.
     */
    public static brLogicalRecipeData_struct [] appendAssociation(brLogicalRecipeData_struct [] data,Product product,LogicalRecipe lr) throws SMException {
        brLogicalRecipeData_struct [] newData=new brLogicalRecipeData_struct[data.length+1];
        System.arraycopy(data,0,newData,0,data.length);
        brLogicalRecipeData_struct lrd=new brLogicalRecipeData_struct();
        lrd.product=product.getObjIdentifier();
        lrd.logicalRecipe=lr.getObjIdentifier();
        lrd.logicalRecipeId=lr.getLogicalRecipeId();
        lrd.version=lr.getVersion();
        newData[newData.length-1]=lrd;
        return newData;
    }
    
    /**
     * Removes only the first entry whose product matches. When nothing matches, the same array
     * instance is returned, so assigning the result back is then a no-op. Example: length 3 with a
     * match at index 1 gives a new array of length 2 holding the old entries 0 and 2.
     */
    public static brLogicalRecipeData_struct [] deleteAssociation(brLogicalRecipeData_struct [] data,Product product) throws SMException {
        int iDelete=-1;
        for (int i=0;i<data.length;i++) {
            if (product.isOIEqual(data[i].product)) {
                iDelete=i;
                break;
            }
        }
        if (iDelete==-1) return data;
        brLogicalRecipeData_struct [] newData=new brLogicalRecipeData_struct[data.length-1];
        int n=0;
        for (int i=0;i<data.length;i++)
            if (i!=iDelete) newData[n++] = data[i];
        return newData;
    }
    
    public static brLogicalRecipeData_struct findAssociation(brLogicalRecipeData_struct [] data,Product product) {
        for (int i=0;i<data.length;i++)
            if (product.isOIEqual(data[i].product)) return data[i];
        return null;
    }
    
    
    public static brLogicalRecipeDataByProductGroup_struct[] appendAssociation(brLogicalRecipeDataByProductGroup_struct [] data,ProductGroup pg,LogicalRecipe lr) throws SMException {
        brLogicalRecipeDataByProductGroup_struct [] newData=new brLogicalRecipeDataByProductGroup_struct[data.length+1];
        System.arraycopy(data,0,newData,0,data.length);
        brLogicalRecipeDataByProductGroup_struct lrd=new brLogicalRecipeDataByProductGroup_struct();
        lrd.productGroup=pg.getObjIdentifier();
        lrd.logicalRecipe=lr.getObjIdentifier();
        lrd.logicalRecipeId=lr.getLogicalRecipeId();
        lrd.version=lr.getVersion();
        newData[newData.length-1]=lrd;
        return newData;
    }
    
    public static brLogicalRecipeDataByProductGroup_struct[] deleteAssociation(brLogicalRecipeDataByProductGroup_struct [] data,ProductGroup pg) throws SMException {
        int iDelete=-1;
        for (int i=0;i<data.length;i++) {
            if (pg.isOIEqual(data[i].productGroup)) {
                iDelete=i;
                break;
            }
        }
        if (iDelete==-1) return data;
        brLogicalRecipeDataByProductGroup_struct [] newData=new brLogicalRecipeDataByProductGroup_struct[data.length-1];
        int n=0;
        for (int i=0;i<data.length;i++)
            if (i!=iDelete) newData[n++] = data[i];
        return newData;
    }
    public static brLogicalRecipeDataByProductGroup_struct findAssociation(brLogicalRecipeDataByProductGroup_struct [] data,ProductGroup pg) {
        for (int i=0;i<data.length;i++)
            if (pg.isOIEqual(data[i].productGroup)) return data[i];
        return null;
    }
    
    
    public static brLogicalRecipeDataByTechnology_struct[] appendAssociation(brLogicalRecipeDataByTechnology_struct [] data,Technology tech,LogicalRecipe lr) throws SMException {
        brLogicalRecipeDataByTechnology_struct [] newData=new brLogicalRecipeDataByTechnology_struct[data.length+1];
        System.arraycopy(data,0,newData,0,data.length);
        brLogicalRecipeDataByTechnology_struct lrd=new brLogicalRecipeDataByTechnology_struct();
        lrd.technology=tech.getObjIdentifier();
        lrd.logicalRecipe=lr.getObjIdentifier();
        lrd.logicalRecipeId=lr.getLogicalRecipeId();
        lrd.version=lr.getVersion();
        newData[newData.length-1]=lrd;
        return newData;
    } // END appendAssociation
    
    public static brLogicalRecipeDataByTechnology_struct[] deleteAssociation(brLogicalRecipeDataByTechnology_struct [] data,Technology tech) throws SMException {
        int iDelete=-1;
        for (int i=0;i<data.length;i++) {
            if (tech.isOIEqual(data[i].technology)) {
                iDelete=i;
                break;
            }
        }
        if (iDelete==-1) return data;
        brLogicalRecipeDataByTechnology_struct [] newData=new brLogicalRecipeDataByTechnology_struct[data.length-1];
        int n=0;
        for (int i=0;i<data.length;i++)
            if (i!=iDelete) newData[n++] = data[i];
        return newData;
    } // END deleteAssociation
    
    public static brLogicalRecipeDataByTechnology_struct findAssociation(brLogicalRecipeDataByTechnology_struct [] data,Technology tech) {
        for (int i=0;i<data.length;i++)
            if (tech.isOIEqual(data[i].technology)) return data[i];
        return null;
    } // END findAssociation

    /**
     * Replaces every reference to searchFor, in the default and in all three association lists,
     * and keeps the stored id and version in step with the identifier. Returns true if anything
     * changed.
     */
    public boolean replaceMatchingLogicalRecipes (LogicalRecipe searchFor, LogicalRecipe replaceWith) throws SMException {
        boolean updatesMade=false;
        if (getInfo().defaultLogicalRecipe != null && searchFor.isOIEqual(getInfo().defaultLogicalRecipe)) {
            getInfo().defaultLogicalRecipe = replaceWith.getObjIdentifier();
            getInfo().defaultLogicalRecipeId = replaceWith.getID();
            getInfo().defaultLogicalRecipeVersion = replaceWith.getVersion();
            updatesMade=true;
        }
        if (searchAndReplaceLogicalRecipes(getInfo().logicalRecipes, searchFor, replaceWith))
            updatesMade=true;
        if (searchAndReplaceLogicalRecipes(getInfo().logicalRecipesByProductGroup, searchFor, replaceWith))
            updatesMade=true;
        if (searchAndReplaceLogicalRecipes(getInfo().logicalRecipesByTechnology, searchFor, replaceWith))
            updatesMade=true;
        
        // The caches hold PDLogicalRecipe objects built from the old recipe, so they are rebuilt
        // only when a struct actually changed.
        if (updatesMade)
            initInfo();
        return updatesMade;
    }
    
    /**
     * All three association arrays share this one routine, so the element type is taken from the
     * first element. An array is assumed to hold only one struct type, which holds because each
     * comes from a single typed field of info. A null or empty array returns false without
     * changes.
     */
    private boolean searchAndReplaceLogicalRecipes (Object [] logicalRecipes, LogicalRecipe searchFor, LogicalRecipe replaceWith) {
        boolean updatesMade=false;
        if (logicalRecipes==null || logicalRecipes.length<=0) return updatesMade;
        for (int i = 0; i < logicalRecipes.length; i++) {
            // Matching entries are updated in place, so the arrays held by info change directly
            // and nothing needs to be assigned back.
            if (logicalRecipes[0] instanceof brLogicalRecipeDataByTechnology_struct) {
                if (searchFor.isOIEqual(((brLogicalRecipeDataByTechnology_struct)logicalRecipes[i]).logicalRecipe)) {
                    ((brLogicalRecipeDataByTechnology_struct)logicalRecipes[i]).logicalRecipe = replaceWith.getObjIdentifier();
                    ((brLogicalRecipeDataByTechnology_struct)logicalRecipes[i]).logicalRecipeId = replaceWith.getID();
                    ((brLogicalRecipeDataByTechnology_struct)logicalRecipes[i]).version = replaceWith.getVersion();
                    updatesMade=true;
                }
            } else if (logicalRecipes[0] instanceof brLogicalRecipeDataByProductGroup_struct) {
                if (searchFor.isOIEqual(((brLogicalRecipeDataByProductGroup_struct)logicalRecipes[i]).logicalRecipe)) {
                    ((brLogicalRecipeDataByProductGroup_struct)logicalRecipes[i]).logicalRecipe = replaceWith.getObjIdentifier();
                    ((brLogicalRecipeDataByProductGroup_struct)logicalRecipes[i]).logicalRecipeId = replaceWith.getID();
                    ((brLogicalRecipeDataByProductGroup_struct)logicalRecipes[i]).version = replaceWith.getVersion();
                    updatesMade=true;
                }
            } else if (logicalRecipes[0] instanceof brLogicalRecipeData_struct) {
                if (searchFor.isOIEqual(((brLogicalRecipeData_struct)logicalRecipes[i]).logicalRecipe)) {
                    ((brLogicalRecipeData_struct)logicalRecipes[i]).logicalRecipe = replaceWith.getObjIdentifier();
                    ((brLogicalRecipeData_struct)logicalRecipes[i]).logicalRecipeId = replaceWith.getID();
                    ((brLogicalRecipeData_struct)logicalRecipes[i]).version = replaceWith.getVersion();
                    updatesMade=true;
                }
            }
        }
        return updatesMade;
    }
    
    
    /**
     * @return Returns the pdType.
     * @throws SMException
     */
    public String getPDType() throws SMException {
        return getInfo().pdType;
    }
    
    /**
     * @return Returns the processDefinitionName.
     * @throws SMException
     */
    public String getProcessDefinitionName() throws SMException {
        return getInfo().processDefinitionName;
    }
    
    
    /**
     * @param processDefinitionName The processDefinitionName to set.
     * @throws SMException
     */
    public void setProcessDefinitionName(String processDefinitionName)
    throws SMException {
        getInfo().processDefinitionName = processDefinitionName;
    }
    
    
    /**
     * @return Returns the standardProcessTime.
     * @throws SMException
     */
    public double getStandardProcessTime() throws SMException {
        return getInfo().standardProcessTime;
    }
    
    
    /**
     * @param standardProcessTime The standardProcessTime to set.
     * @throws SMException
     */
    public void setStandardProcessTime(double standardProcessTime)
    throws SMException {
        getInfo().standardProcessTime = standardProcessTime;
    }
    
    
    /**
     * @return Returns the standardWaitTime.
     * @throws SMException
     */
    public double getStandardWaitTime() throws SMException {
        return getInfo().standardWaitTime;
    }
    
    
    /**
     * @param standardWaitTime The standardWaitTime to set.
     * @throws SMException
     */
    public void setStandardWaitTime(double standardWaitTime)
    throws SMException {
        getInfo().standardWaitTime = standardWaitTime;
    }
    
    
    /**
     * @return Returns the standardWPH.
     * @throws SMException
     */
    public int getStandardWPH() throws SMException {
        return getInfo().standardWPH;
    }
    
    
    /**
     * @param standardWPH The standardWPH to set.
     * @throws SMException
     */
    public void setStandardWPH(int standardWPH) throws SMException {
        getInfo().standardWPH = standardWPH;
    }
    
    /**
     * @return
     * @throws SMException
     */
    public String getDepartmentIdentifier() throws SMException {
    	return getInfo().department.identifier;
    }

    
    /**
     * Joins the Equipment toString values with ", ", for example "A, B, C". Gives an empty string
     * when there is no equipment.
     */
    public String getEquipmentIDList() throws SMException
    {
        StringBuffer toollist=new StringBuffer();
        for (int i=0;i<getEquipmentCount();i++) {
            if (i>0) toollist.append(", ");
            toollist.append(getEquipment(i));
        }
        return toollist.toString();
    }
    
    /**
     * Virtual equipment is recognised only by a lower-case 'v' as the first identifier character.
     * An empty identifier makes charAt throw.
     */
    private boolean isFirstChar_v(objectIdentifier_struct ois) {
        if (ois.identifier.charAt(0)=='v') return true;
        return false;
    }
    
    /**
     * Rejects duplicates with a MessageException. See addNewEquipToArray for how addIndex is
     * applied.
     */
    public void addEquipment(Equipment newEquip, int addIndex) throws SMException
    {
        // check if it already exists
        if (containsEquipment(newEquip))
            throw new MessageException(new StringBuffer().append(getClassType())
            .append(" ").append(this)
            .append(" already contains Equipment ").append(newEquip)
            .toString());
        
        addNewEquipToArray(newEquip, addIndex);
    }
    
    
    /**
     * Keeps the rule that virtual equipment, whose identifier starts with 'v', always follows all
     * non-virtual equipment. The index counts only non-virtual entries. Example: [A, B, v1] with C
     * at index 1 gives [A, C, B, v1]. C at index 9 gives [A, B, C, v1], and v2 gives [A, B, v1,
     * v2].
     */
    private void addNewEquipToArray(Equipment newEquip, int index)
    throws SMException
    {
        // add equip OI to the list
        ArrayList al=new ArrayList(); // non-virtual equipment
        ArrayList val=new ArrayList(); // virtual eq
        objectIdentifier_struct[] currEquipList=getInfo().equipments;
        
        // split the equipment into two lists
        for (int i=0;i<currEquipList.length;i++) {
            if (isFirstChar_v(currEquipList[i])) {
                // add to virtual eq list
                val.add(currEquipList[i]); 
            } else {
                // add to non-virtual eq list
                al.add(currEquipList[i]);
            }
        }
        
        // Add the new equipment to the matching list
        // if newEquip is a virtual equip and the first char is "v", then add to end of list
        if (isFirstChar_v(newEquip.getObjIdentifier())) {
            // New virtual equipment ignores the requested index and always goes to the end.
            val.add(newEquip.getObjIdentifier());
        }
        // else add it to the non-virtual list
        else {
            // Check index, make sure it is within the correct range of valid indices
            if (index >= 0 && index <= al.size()) al.add(index,newEquip.getObjIdentifier());
            // Otherwise if index is not within correct range, add it to the end of nonVirtual list
            else al.add(newEquip.getObjIdentifier());
        }
        
        // now copy the non and virtual equipment lists back together
        for (int i=0;i<val.size();i++) al.add(val.get(i));
        
        // update the equipment array
        info.equipments=(objectIdentifier_struct[])al.toArray(new objectIdentifier_struct[al.size()]);
        
        // clear the cached equip list and then load it again
        equipments=null;
        getEquipments();
    }
    
    public void removeEquipment(Equipment equip) throws SMException {
        // check if the equipment exists
        if (! containsEquipment(equip)) {
            throw new MessageException(new StringBuffer().append(getClassType())
            .append(" ").append(this)
            .append(" does NOT contain Equipment ").append(equip)
            .toString());
        }
        
        removeEquipFromArray(equip);        
    }
    
    /**
     * Remove the specified equipment from the equipment list for the process definition.
     * @param equip to be removed
     * @throws SMException
     */
    private void removeEquipFromArray(Equipment equip) throws SMException {
        
        // add equip OIs to the list except the one to be deleted
        ArrayList al=new ArrayList();
        objectIdentifier_struct[] currEquipList=getInfo().equipments;
        for (int i=0;i<currEquipList.length;i++) {
            // Drops every entry with an equal identifier, not just the first, and keeps the order
            // of the rest.
            if (! equip.isOIEqual(currEquipList[i])) al.add(currEquipList[i]);
        }
        
        // update the equipment array
        info.equipments=(objectIdentifier_struct[])al.toArray(new objectIdentifier_struct[al.size()]);
        
        // clear the cached equip list and then load it again
        equipments=null;
        getEquipments();
    }
    
    /**
     * Check if this process definition contains the specified equipment.
     * @param equip to be checked if it exists
     * @return true if the equipment exists in the process definition, otherwise false.
     * @throws SMException
     */
    public boolean containsEquipment(Equipment equip) throws SMException {
        // check if the equipment exists
        for (int i=0; i<getEquipmentCount(); i++) {
            // Compares acquired Equipment objects with equals, while removal compares object
            // identifiers with isOIEqual.
            if (getEquipment(i).equals(equip))
                return true;
        }
        
        return false;
    }
    
    /**
     * Set equipment object identifiers in order specified by objList.
     * All items in objList must be Equipment already contained in the
     * process definition; virtual equipment is moved to the end.
     * @param objList
     * @throws SMException
     */
    public void setEquipmentOrder(RBObjectList objList) throws SMException {
        
        // check that the objList RBObjectList contains Equipment RBObjects only
        for(int i=0; i<objList.getRBObjectCount(); i++) {
            // Validation runs over the whole list before anything changes, so a rejected list
            // leaves info.equipments untouched.
            if( !(objList.getRBObject(i) instanceof Equipment) )
                throw new MessageException("Incorrect class type for setEquipmentOrder.  Expecting Equipment.");
            else {
                // check that all items in the list exist in the model
                if (!containsEquipment((Equipment)objList.getRBObject(i)))
                    throw new MessageException("The list of equipment for setEquipmentOrder() can NOT contain new items.");
            }
        }
        
        // add equip OI to the list
        ArrayList al=new ArrayList(); // non-virtual equipment
        // The given list replaces the stored order completely, so equipment left out of objList is
        // removed, and duplicates in objList are kept as given. Virtual equipment is moved after
        // the rest while keeping its relative order.
        ArrayList val=new ArrayList(); // virtual eq
        RBObject equip=null;
        
        // split the equipment into two lists
        for (int i=0;i<objList.getRBObjectCount();i++) {
            equip=objList.getRBObject(i); // get equipment OI's from object list
            if (isFirstChar_v(equip.getSMObject().getObjIdentifier())) {
                // add to virtual eq list
                val.add(equip.getSMObject().getObjIdentifier());
            } else {
                // add to non-virtual eq list
                al.add(equip.getSMObject().getObjIdentifier());
            }
        }
        
        // now copy the non and virtual equipment lists back together
        for (int i=0;i<val.size();i++) al.add(val.get(i));
        
        // update the equipment array
        info.equipments=(objectIdentifier_struct[])al.toArray(new objectIdentifier_struct[al.size()]);
        
        // clear the cached equip list and then load it again
        equipments=null;
        getEquipments();
        
    }
    
    /**
     * Example: the id "ABCDEFG" (length 7) gives index 3, which is 'D'. An id shorter than 4
     * characters throws StringIndexOutOfBoundsException.
     */
    public char get4thFromLastChar() {
    	return getID().charAt(getID().length() - 4);
    }
    
}
