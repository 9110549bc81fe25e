/*
 * Wraps a main process definition record and decodes it lazily from the object info's encoded
 * classInfo into a cached brMainProcessDefinitionInfo__100, which nearly every getter reads. From
 * that record it builds MPDModule wrappers, one per module entry, each initialised from the shared
 * POS array, and it asks the SM connection for the products that point at this definition. The
 * info, modules and products caches are dropped by clearData and rebuilt on next access. Module
 * replacement first rebuilds the POS array and then rewrites the module entries. Sub-route import
 * needs setSplitOpNo, then setSubRouteID, then setJoinOpNo, with the two id checks after them.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.MPDSearchPanel;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.lists.AbstractModProcessDefinitionList;
import com.ibm.rb.model.lists.DCDefinitionList;
import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.lists.ModuleList;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.lists.ProductGroupList;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.rb.model.lists.TechnologyList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.util.StandardFormats;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brEnumExpandFlag;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100Helper;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;
import com.ibm.siview.sm.brModuleProcessOperationData__100;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.brSubFlowData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class MainProcessDefinition extends SMObject {
    /**
     * Decoded record, null until getMPDInfo first runs; prepareToSave writes it back into the
     * object info's classInfo.
     */
    private brMainProcessDefinitionInfo__100 info = null;
    /**
     * One wrapper per entry of info.moduleProcessDefinitions, in the same order; reset to null by
     * clearData and by replaceMatchingModules so it is rebuilt from the current record.
     */
    private MPDModule[] modules = null;
    /**
     * Products found by a server query in getProducts; cached until clearData.
     */
    private com.ibm.rb.model.Product[] products = null;
    /**
     * Zero means never set, in which case getExtractionDateString formats the current time
     * instead.
     */
    private long extractionTime = 0;

    public static String FIELD_MAINPROCESSDEFINITIONID = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_MAINPROCESSDEFINITIONID";
    public static String FIELD_VERSION = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_VERSION";
    /**
     * Registers the class with its display name, codes and the two key fields, ID and version,
     * used elsewhere to identify instances.
     */
    public static ClassType CLASS_TYPE = new ClassType(/*NOI18N*/"MainProcessDefinition", /*NOI18N*/"Main Process Definition", /*NOI18N*/"PC03", /*NOI18N*/"PC03_M",
                                                       FIELD_MAINPROCESSDEFINITIONID, FIELD_VERSION);
    public static String FIELD_DESCRIPTION = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_DESCRIPTION";
    public static String FIELD_MFGLAYER = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_MFGLAYER";
    public static String FIELD_STARTBANK = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_STARTBANK";
    public static String FIELD_ENDBANK = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_ENDBANK";
    public static String FIELD_MAINPROCESSDEFINITIONOWNER = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_MAINPROCESSDEFINITIONOWNER";
    public static String FIELD_DYNAMICROUTEFLAG = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_DYNAMICROUTEFLAG";
    public static String FIELD_PROCESSFLOWTYPE = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_PROCESSFLOWTYPE";
    public static String FIELD_MAINPROCESSDEFINITIONTYPE = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_MAINPROCESSDEFINITIONTYPE";
    
    // POSData fields
    public final static String FIELD_POSDATA_POSTSCRIPT = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_POSDATA_POSTSCRIPT";
    public final static String FIELD_POSDATA_PRE1SCRIPT = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_POSDATA_PRE1SCRIPT";
    public final static String FIELD_POSDATA_PRE2SCRIPT = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_POSDATA_PRE2SCRIPT";
    public final static String FIELD_POSDATA_SUBPROCESSDEFINITIONS_MAINPROCESSDEFINITION = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_POSDATA_SUBPROCESSDEFINITIONS_MAINPROCESSDEFINITION";
    public final static String FIELD_POSDATA_REWORKPROCESSDEFINITIONS_MAINPROCESSDEFINITION = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_POSDATA_REWORKPROCESSDEFINITIONS_MAINPROCESSDEFINITION";
    public final static String FIELD_MODULEPROCESSDEFINITIONDATA_MODULEPROCESSDEFINITIONID = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_MODULEPROCESSDEFINITIONDATA_MODULEPROCESSDEFINITIONID";
    public final static String FIELD_MODULEPROCESSDEFINITIONDATA_VERSION = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_MODULEPROCESSDEFINITIONDATA_VERSION";
    public final static String FIELD_MODULEPROCESSDEFINITIONDATA_MODULEPROCESSDEFINITION = /*NOI18N*/"BR_FIELD_MAINPROCESSDEFINITION_MODULEPROCESSDEFINITIONDATA_MODULEPROCESSDEFINITION";

    /**
     * Compared with mainProcessDefinitionType by isMPDType and the matches methods; the comparison
     * is exact, so case and spacing must agree.
     */
    public static String MPD_TYPE_PRODUCTION = /*NOI18N*/"Production";
    public static String MPD_TYPE_BRANCH = /*NOI18N*/"Branch";
    public static String MPD_TYPE_REWORK = /*NOI18N*/"Rework";
    public static String MPD_TYPE_DUMMY = /*NOI18N*/"Dummy";
    public static String MPD_TYPE_ENGINEERING = /*NOI18N*/"Engineering";
    public static String MPD_TYPE_EQUIP_MONITOR = /*NOI18N*/"Equipment Monitor";
    public static String MPD_TYPE_PRC_MONITOR = /*NOI18N*/"Process Monitor";
    public static String MPD_TYPE_RECYCLE = /*NOI18N*/"Recycle";

    /**
     * isSubRoute compares processFlowType with PRC_FLOW_TYPE_SUB only; any other value, including
     * an empty string, counts as not a sub route.
     */
    public static String PRC_FLOW_TYPE_MAIN = /*NOI18N*/"Main";
    public static String PRC_FLOW_TYPE_SUB = /*NOI18N*/"Sub";

		/**
		 * Index into mainProcessOperations of the split operation found by setSplitOpNo; it stays
		 * -1 until a match is found, and while it is -1 setSubRouteID and setJoinOpNo do nothing.
		 */
		private int spNo = -1;
		/**
		 * Identifier of the split and join process definitions recorded during import;
		 * setSplitPdId and setJoinPdId compare their arguments with these, so the matching setters
		 * must run first.
		 */
		private String importSplitPdId = null;
		private String importJoinPdId = null;
		
    /**
     * The three constructors only pass their arguments to SMObject; no record is decoded until a
     * getter needs it.
     */
    public MainProcessDefinition(RouteBuildModel rbModel, brObjectInfo_struct info, boolean checkedOut) {
        super(rbModel, info, checkedOut);
    }

    public MainProcessDefinition(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
        super(rbModel, objIdentifier);
    }

    public MainProcessDefinition(RouteBuildModel rbModel, String identifier) {
        super(rbModel, identifier);
    }

    /**
     * @see com.ibm.rb.model.SMObject#getClassType()
     */
    public ClassType getClassType() {
        return CLASS_TYPE;
    }

    /* (non-Javadoc)
     * @see com.ibm.rb.model.SMObject#hasMirrorData()
     */
    public boolean hasMirrorData() {
        // Always true for this class.
        return true;
    }

    protected void setExtractionTime(long time) {
        extractionTime = time;
    }

    /**
     * Drops all caches, then decodes while marked checked out so getMPDInfo skips its trimming and
     * keeps every POS field. It then releases classInfo itself. The finally block sets the flag to
     * false whatever it was before, even if decoding fails.
     */
    public void refreshForCopy() throws SMException {
        clearData();
        
        setCheckedOut(true);
        try {
            getMPDInfo();
            getObjInfo().classInfo = null;
        } finally {
            setCheckedOut(false);
        }
        
    }

    public long getExtractionTime() {
        return extractionTime;
    }

    public String getExtractionDateString() {
        // A time of zero or less falls back to now, so the string is never empty for a missing
        // time.
        Date exDate = (extractionTime > 0) ? new Date(extractionTime) : new Date();
        return StandardFormats.getMMMddyyyyDateConverter().format(exDate);
    }

    public String getDescription() throws SMException {
        return getMPDInfo().description;
    }

    public int getMPDModuleCount() throws SMException {
        return getMPDModules().length;
    }

    /**
     * Sums the module process definition count of every module; getMPDModuleCount is called on
     * each pass, but the module array is cached after the first call.
     */
    public int getEstimateOperCount() throws SMException {
        int total = 0;
        for (int i = 0; i < getMPDModuleCount(); i++)
            total += getMPDModule(i).getModuleProcessDefinitionCount();
        return total;
    }

    /**
     * The index is not checked here; a value outside 0..getMPDModuleCount()-1 raises
     * ArrayIndexOutOfBoundsException.
     */
    public MPDModule getMPDModule(int index) throws SMException {
        return getMPDModules()[index];
    }

    /**
     * Resets only the decoded caches; spNo and the import ids kept for sub-route import are left
     * as they are.
     */
    public void clearData() {
        super.clearData();
        info = null;
        modules = null;
        products = null;
    }

    public brMainProcessDefinitionInfo__100 getMPDInfo() {
        // Decodes only once per cache lifetime. Every getter goes through here, so any of them can
        // trigger the extraction.
        if (info == null)
            try {
                info = brMainProcessDefinitionInfo__100Helper.extract(getObjInfo().classInfo);

                // trim data when not checked out
                if (!isCheckedOut()) {
                    getObjInfo().classInfo = null;

                    for (int i = 0; i < info.mainProcessOperations.length; i++) {
                        brPOSData__100 pos = info.mainProcessOperations[i];
                        pos.flowBatchControl = null;
                        pos.pilotWaferProcessControl = null;
                        pos.defaultTestSpec = null;
                        pos.testSpecs = null;
                        pos.testSpecsByProductGroup = null;
                        pos.testSpecsByTechnology = null;
                    }
                }

            } catch (SMException e) {
                // The SMException is wrapped in an unchecked exception, which lets getters such as
                // getID and getVersion declare no checked exceptions.
                throw new RuntimeException(/*NOI18N*/"Failed to extract MPD info", e);
            }
        return info;
    }

    public Object getObjData() throws SMException {
        return getMPDInfo();
    }

    /**
     * Built lazily: each module entry gets a new Module around its module process definition
     * identifier, and each MPDModule receives the whole POS array through initFromPOSData to pick
     * out its own operations.
     */
    public MPDModule[] getMPDModules() throws SMException {
        if (modules == null) {
            brModuleProcessDefinitionData_struct[] modData = getMPDInfo().moduleProcessDefinitions;
            this.modules = new MPDModule[modData.length];
            for (int i = 0; i < modData.length; i++) {
                modules[i] = new MPDModule(getRouteBuildModel(), this, modData[i],
                                           new Module(getRouteBuildModel(), modData[i].moduleProcessDefinition));
                modules[i].initFromPOSData(getMPDInfo().mainProcessOperations);
            }
        }
        return modules;
    }

    /**
     * Linear scan using Product.equals; the first call may trigger the server query in
     * getProducts.
     */
    public boolean hasProduct(com.ibm.rb.model.Product product) throws SMException {
        for (int i = 0; i < getProductCount(); i++)
            if (getProduct(i).equals(product))
                return true;
        return false;
    }

    /**
     * Asks the server for the ids of products that point at this definition, passing an empty
     * string and the model's mirror flag. It turns each id into an identifier struct and then
     * acquires a Product through the model. Result order follows the server's list.
     */
    private com.ibm.rb.model.Product[] getProducts() throws SMException {
        if (products == null) {
            String[] oiStrs =
                getSMConnection().txGetPointingProductIdsForMainProcessDefinition(getObjIdentifierOnly().identifier, "",
                                                                                  getRouteBuildModel().isMirror());
            objectIdentifier_struct[] oi = new objectIdentifier_struct[oiStrs.length];
            for (int i = 0; i < oi.length; i++)
                oi[i] =
                    getRouteBuildModel().queryObjectIdStruct(com.ibm.rb.model.Product.CLASS_TYPE, oiStrs[i]);

            com.ibm.rb.model.Product[] prods = new com.ibm.rb.model.Product[oi.length];
            for (int i = 0; i < oi.length; i++)
                prods[i] = getRouteBuildModel().acquireProduct(oi[i]);
            products = prods;
        }
        return products;
    }

    public int getProductCount() throws SMException {
        return getProducts().length;
    }

    /**
     * The index is not range checked; it goes straight to the cached array.
     */
    public com.ibm.rb.model.Product getProduct(int index) throws SMException {
        return getProducts()[index];
    }

    public String getID() {
        return getMPDInfo().mainProcessDefinitionId;
    }

    public String getVersion() {
        return getMPDInfo().version;
    }

    public String getMPDType() throws SMException {
        return getMPDInfo().mainProcessDefinitionType;
    }

    public String getStartBankID() {
        return getMPDInfo().startBank.identifier;
    }

    public String getMfgLayerID() {
        return getMPDInfo().mfgLayer.identifier;
    }

    public String getFlowType() throws SMException {
        return getMPDInfo().processFlowType;
    }

    public boolean isSubRoute() throws SMException {
        return getFlowType().equals(PRC_FLOW_TYPE_SUB);
    }
    
    /**
     * Returns the record's own array, so changes to its entries change what prepareToSave writes
     * back.
     */
    public brPOSData__100[] getMainProcessOperationspos() {
        return getMPDInfo().mainProcessOperations;
    }
    
    public brModuleProcessDefinitionData_struct[] getModuleProcessDefinitions() {
        return getMPDInfo().moduleProcessDefinitions;
    }

    // Convenience method for specific type checking
    public boolean isMPDType(String type) throws SMException {
        return getMPDType().equals(type);
    }

    /**
     * Searches modules in order and returns the first MPDModProcessDefinition whose module returns
     * a match for modOperNumber, or null if none does.
     */
    public MPDModProcessDefinition findModuleProcessDefinition(String modOperNumber) throws SMException {
        for (int i = 0; i < getMPDModules().length; i++) {
            MPDModProcessDefinition pd = getMPDModules()[i].findModuleProcessDefinition(modOperNumber);
            if (pd != null)
                return pd;
        }
        return null;
    }

    /**
     * Exact string match on module number; returns the first matching module or null.
     */
    public MPDModule findMPDModule(String moduleNumber) throws SMException {
        for (int i = 0; i < getMPDModules().length; i++) {
            MPDModule m = getMPDModules()[i];
            if (m.getModuleNumber().equals(moduleNumber))
                return m;
        }
        return null;
    }

    /**
     * Flattens all module process definitions in module order, then in operation order within each
     * module.
     */
    public AbstractModProcessDefinitionList listAllModuleProcessDefinitions() throws SMException {
        AbstractModProcessDefinitionList list = new AbstractModProcessDefinitionList(getRouteBuildModel());
        for (int i = 0; i < getMPDModuleCount(); i++) {
            MPDModule mod = getMPDModule(i);
            for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++)
                list.addAbstractModProcessDefinition(mod.getModuleProcessDefinition(j));
        }
        return list;
    }

    /**
     * Same walk as listAllModuleProcessDefinitions, but adds the underlying ProcessDefinition of
     * each entry.
     */
    public ProcessDefinitionList listAllProcessDefinitions() throws SMException {
        ProcessDefinitionList list = new ProcessDefinitionList(getRouteBuildModel());
        for (int i = 0; i < getMPDModuleCount(); i++) {
            MPDModule mod = getMPDModule(i);
            for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++)
                list.addProcessDefinition(mod.getModuleProcessDefinition(j).getProcessDefinition());
        }
        return list;
    }

    public ModuleList listAllModules() throws SMException {
        ModuleList list = new ModuleList();
        for (int i = 0; i < getMPDModuleCount(); i++) {
            list.addModule(getMPDModule(i).getModule());
        }
        return list;
    }

    /**
     * Progress is reported as (i, n) before each module and (n, n) at the end; tm may be null.
     * Operations whose process definition has no logical recipe for the product add nothing.
     */
    public LogicalRecipeList listAllLogicalRecipes(com.ibm.rb.model.Product product, TaskMonitor tm) throws SMException {
        LogicalRecipeList list = new LogicalRecipeList(getRouteBuildModel());
        int n = getMPDModuleCount();
        for (int i = 0; i < n; i++) {
            if (tm != null)
                tm.taskRunning(i, n);
            MPDModule mod = getMPDModule(i);
            for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++) {
                ProcessDefinition pd = mod.getModuleProcessDefinition(j).getProcessDefinition();
                PDLogicalRecipe lr = pd.getLogicalRecipeFor(product);
                if (lr != null)
                    list.addLogicalRecipe(lr.getLogicalRecipe());
            }
        }
        if (tm != null)
            tm.taskRunning(n, n);
        return list;
    }

    /**
     * For each process definition with a logical recipe for the product, adds the DC definition of
     * every default recipe that has one. Default recipes without a DC definition are skipped.
     */
    public DCDefinitionList listAllDCDefinitions(com.ibm.rb.model.Product product, TaskMonitor tm) throws SMException {
        DCDefinitionList list = new DCDefinitionList(getRouteBuildModel());
        int n = getMPDModuleCount();
        for (int i = 0; i < n; i++) {
            if (tm != null)
                tm.taskRunning(i, n);
            MPDModule mod = getMPDModule(i);
            for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++) {
                ProcessDefinition pd = mod.getModuleProcessDefinition(j).getProcessDefinition();
                PDLogicalRecipe pdlr = pd.getLogicalRecipeFor(product);
                if (pdlr != null) {
                    LogicalRecipe lr = pdlr.getLogicalRecipe();
                    for (int k = 0; k < lr.getLRDefaultRecipeCount(); k++)
                        if (lr.getLRDefaultRecipe(k).getDCDefinition() != null)
                            list.addDCDefinition(lr.getLRDefaultRecipe(k).getDCDefinition());
                }

            }
        }
        if (tm != null)
            tm.taskRunning(n, n);
        return list;
    }

    /**
     * Returns a list of all objects that exist as a sub-route attachment on a
     * process definition
     * 
     */
    public MainPDList listSubRouteMainPds(boolean fromModule,
                                          boolean fromMPD,
                                          boolean includeRework,
                                          boolean includeBranch,
                                          boolean includeSpecial,
                                          TaskMonitor tm) throws SMException {
        // Main PDs are gathered into a HashSet first, so a main PD attached at several operations,
        // or as both branch and rework, appears once by its equals and hashCode. fromMPD reads the
        // attachments on this definition's operations, and fromModule reads those on the module's
        // own operations.
        MainPDList list = new MainPDList(getRouteBuildModel());
        HashSet listSet = new HashSet();
        int n = getMPDModuleCount();
        for (int i = 0; i < n; i++) {
            if (tm != null)
                tm.taskRunning(i, n);
            MPDModule mod = getMPDModule(i);
            if (fromMPD) {
                for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++) {
                    MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
                    if (includeBranch)
                        pd.getBranchAttachmentList().appendMainPDs(listSet, includeSpecial);
                    if (includeRework)
                        pd.getReworkAttachmentList().appendMainPDs(listSet, includeSpecial);
                }
            }
            if (fromModule) {
                Module md = mod.getModule();
                for (int j = 0; j < md.getModuleProcessOperationCount(); j++) {
                    ModProcessDefinition pd = md.getModuleProcessOperation(j);
                    if (includeBranch)
                        pd.getBranchAttachmentList().appendMainPDs(listSet, includeSpecial);
                    if (includeRework)
                        pd.getReworkAttachmentList().appendMainPDs(listSet, includeSpecial);
                }
            }
        }
        if (tm != null)
            tm.taskRunning(n, n);
        // The set is copied into the list only after every module has been walked, so its order is
        // the set's iteration order and not the module order.
        list.addAllRBObject(listSet);
        return list;
    }

    /**
     * @return RBObjectList of MPDSubRouteAttachments
     * @throws SMException
     */
    public RBObjectList listMPDSubRouteAttachments(String mpdIdentifier,
                                                   boolean fromModule,
                                                   boolean fromMPD,
                                                   boolean includeRework,
                                                   boolean includeBranch,
                                                   boolean includeSpecial,
                                                   TaskMonitor tm) throws SMException {
        // Walks the same sources as listSubRouteMainPds but keeps every attachment without
        // removing duplicates, wrapping each with the mod-oper number of the operation that
        // carries it.
        RBObjectList rbList = new RBObjectList(getRouteBuildModel());
        int n = getMPDModuleCount();
        for (int i = 0; i < n; i++) {
            if (tm != null)
                tm.taskRunning(i, n);
            MPDModule mod = getMPDModule(i);
            if (fromMPD) {
                for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++) {
                    MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
                    if (includeBranch)
                        appendSRA(mpdIdentifier, pd.getModOperNumber(), pd.getBranchAttachmentList(), rbList);
                    if (includeRework)
                        appendSRA(mpdIdentifier, pd.getModOperNumber(), pd.getReworkAttachmentList(), rbList);
                }
            }
            if (fromModule) {
                Module md = mod.getModule();
                for (int j = 0; j < md.getModuleProcessOperationCount(); j++) {
                    ModProcessDefinition pd = md.getModuleProcessOperation(j);
                    // Module-level operations carry only an operation number, so the mod-oper
                    // number is built from the enclosing module number and that operation number.
                    String splitModOperNumber =
                        RouteBuildModel.buildModOperNumber(mod.getModuleNumber(), pd.getOperationNumber());
                    if (includeBranch)
                        appendSRA(mpdIdentifier, splitModOperNumber, pd.getBranchAttachmentList(), rbList);
                    if (includeRework)
                        appendSRA(mpdIdentifier, splitModOperNumber, pd.getReworkAttachmentList(), rbList);
                }
            }
        }
        if (tm != null)
            tm.taskRunning(n, n);
        return rbList;
    }

    /**
     * A null mpdIdentifier adds every attachment in the list; otherwise only attachments whose
     * main PD identifier equals it are added.
     */
    private void appendSRA(String mpdIdentifier,
                           String splitModOperNumber,
                           SubRouteAttachmentList sraList,
                           RBObjectList rbList) {
        for (int i = 0; i < sraList.getSubRouteAttachmentCount(); i++) {
            SubRouteAttachment sra = sraList.getSubRouteAttachment(i);
            if (mpdIdentifier == null || sra.getMainPDObjectIdentifier().equals(mpdIdentifier)) {
                rbList.addRBObject(new MPDSubRouteAttachment(getRouteBuildModel(), splitModOperNumber, sra));
            }
        }
    }

    public ProductList listProducts() throws SMException {
        ProductList productList = new ProductList(getRouteBuildModel());
        for (int i = 0; i < getProductCount(); i++)
            productList.addProduct(getProduct(i));
        return productList;
    }

    /**
     * Each product adds its group, so products that share a group would repeat it;
     * copyWithoutDuplicates removes the repeats and its result is cast back to the list type.
     */
    public ProductGroupList listProductGroups() throws SMException {
        ProductGroupList list = new ProductGroupList(getRouteBuildModel());
        for (int i = 0; i < getProductCount(); i++)
            list.addProductGroup(getProduct(i).getProductGroup());
        return (ProductGroupList) list.copyWithoutDuplicates();
    }

    /**
     * Goes from product to product group to technology, then removes duplicates the same way
     * listProductGroups does.
     */
    public TechnologyList listTechnologies() throws SMException {
        TechnologyList list = new TechnologyList(getRouteBuildModel());
        for (int i = 0; i < getProductCount(); i++)
            list.addTechnology(getProduct(i).getProductGroup().getTechnology());
        return (TechnologyList) list.copyWithoutDuplicates();
    }

    /**
     * @throws RBException
     */
    public void clearSubRoutes(int attachType, String modOperNumber) throws SMException, RBException {
        // Throws RBException when no module process definition has the given mod-oper number;
        // otherwise delegates the clear for that attach type.
        MPDModProcessDefinition pd = findModuleProcessDefinition(modOperNumber);
        if (pd == null)
            throw new RBException(/*NOI18N*/"Clear Main PD Sub Route: could not find operation: " + modOperNumber);
        pd.clearSubRoutes(attachType);
    }

    /**
     * @throws RBException
     */
    public void attachSubRoute(int attachType,
                               objectIdentifier_struct oiSubRoute,
                               String beginModOper,
                               String endModOper) throws SMException, RBException {
        // Both operations must exist or RBException is thrown before anything changes. Only the
        // begin operation receives the attachment, together with the end mod-oper number.
        MPDModProcessDefinition startPD = findModuleProcessDefinition(beginModOper);
        if (startPD == null)
            throw new RBException(/*NOI18N*/"Attach Sub Route to MainPD: could not find begin operation: " +
                                  beginModOper);
        MPDModProcessDefinition endPD = findModuleProcessDefinition(endModOper);
        if (endPD == null)
            throw new RBException(/*NOI18N*/"Attach Sub Route to MainPD: could not find end operation: " + endModOper);
        startPD.attachSubRoute(attachType, oiSubRoute, endModOper);
    }

    /**
     * Copies the decoded record back into classInfo only when both are present; if info was never
     * decoded, classInfo is left as it was.
     */
    protected void prepareToSave() {
        if (objInfo != null && info != null)
            brMainProcessDefinitionInfo__100Helper.insert(objInfo.classInfo, info);
    }

    /**
     * After the superclass pass, brings each POS entry's user data sets in line with the
     * attributes defined for MPDModProcessDefinition. Returns early when no such attributes exist.
     */
    public void fixUserDataSets() throws SMException {
        super.fixUserDataSets();
        UserDefinedAttribute[] attrs =
            getRouteBuildModel().getUserDefinedAttributes(MPDModProcessDefinition.CLASS_TYPE);
        if (attrs == null || attrs.length <= 0)
            return;
        brPOSData__100[] posData = getMainProcessOperationspos();
        for (int i = 0; i < posData.length; i++)
            posData[i].userDataSets = UserDefinedAttribute.ensureCurrent(posData[i].userDataSets, attrs);
    }

    /**
     * One child per module in module order; the filter is not consulted.
     */
    public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
        RBObject[] brObjs = new RBObject[getMPDModuleCount()];
        int n = 0;
        for (int i = 0; i < getMPDModuleCount(); i++) {
            brObjs[n++] = getMPDModule(i);
        }
        return brObjs;
    }

    public boolean canHaveChildren(RBTreeNodeFilter filter) {
    	return true;
    }

    public userDataSet_struct[] getUserDataSet_struct() throws SMException {
        return getMPDInfo().userDataSets;
    }

    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
        getMPDInfo().userDataSets = userDataSets;
    }

    /**
     * Returns mod-oper numbers in module order, then operation order, as an untyped list of
     * strings.
     */
    public List listAllModOperNumbers() throws SMException {
        ArrayList list = new ArrayList();
        int n = getMPDModuleCount();
        for (int i = 0; i < n; i++) {
            MPDModule mod = getMPDModule(i);
            for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++) {
                MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
                list.add(pd.getModOperNumber());
            }
        }
        return list;
    }

    /**
     * Each criterion is checked only when not null; every non-null one must match. For example,
     * mpdType "Rework" with routeType null passes any definition whose type is exactly "Rework".
     */
    public boolean matches(MPDSearchPanel.FixedCriteria fc) throws SMException {
        if (fc.mpdType != null && !getMPDType().equals(fc.mpdType))
            return false;
        if (fc.routeType != null && !getFlowType().equals(fc.routeType))
            return false;
        if (fc.setupStates != null && !matchSetupStates(fc.setupStates))
            return false;
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.rb.model.RBObject#matches(com.ibm.rb.model.search.RBFixedCriteria, java.lang.StringBuffer)
     */
    public boolean matches(RBFixedCriteria fc, StringBuffer sb) throws SMException {
        // The superclass criteria must pass first; the extra type and route checks apply only when
        // the criteria object is an MPDFixedCriteria.
        if (!super.matches(fc, sb))
            return false;
        if (fc instanceof MPDFixedCriteria) {
            MPDFixedCriteria mpdFc = (MPDFixedCriteria) fc;
            if (mpdFc.getMpdType() != null && (getMPDType().equals(mpdFc.getMpdType()) == false))
                return false;
            if (mpdFc.getRouteType() != null && (getFlowType().equals(mpdFc.getRouteType()) == false))
                return false;
        }
        return true;
    }

    /**
     * Writes one labelled line per field, then lets the superclass append its own part. Owner,
     * layer and bank identifiers are read through their structs, so those structs must be present.
     */
    public void appendTo(StringBuffer sb) throws SMException {
        sb.append(/*NOI18N*/"        Main PD Id: ").
                append(getMPDInfo().mainProcessDefinitionId).
                append('\n').
                append(/*NOI18N*/"           Version: ").
                append(getMPDInfo().version).
                append('\n').
                append(/*NOI18N*/"        Identifier: ").
                append(getMPDInfo().identifier).
                append('\n').
                append(/*NOI18N*/"       Description: ").
                append(getMPDInfo().description).
                append('\n').
                append(/*NOI18N*/"           MPDType: ").
                append(getMPDType()).
                append('\n').
                append(/*NOI18N*/"             Owner: ").
                append(getMPDInfo().mainProcessDefinitionOwner.identifier).
                append('\n').
                append(/*NOI18N*/"          mfgLayer: ").
                append(getMPDInfo().mfgLayer.identifier).
                append('\n').
                append(/*NOI18N*/"   ProcessFlowType: ").
                append(getMPDInfo().processFlowType).
                append('\n').append(/*NOI18N*/"         startBank: ").
                append(getMPDInfo().startBank.identifier).
                append('\n').append(/*NOI18N*/"           endBank: ").
                append(getMPDInfo().endBank.identifier).
                append('\n').append(/*NOI18N*/"       siClassInfo: ").
                append(getClassInfoType(getMPDInfo().siClassInfo)).
                append('\n');

        super.appendTo(sb);
    }
    
    /**
     * initPOSData must run before the module entries are rewritten, because it uses the entries'
     * old identifiers to find which POS blocks to rebuild. Once an entry points at replaceWith,
     * isOIEqual would no longer match it. Every matching entry is updated, not just the first.
     */
    public boolean replaceMatchingModules(Module searchFor, Module replaceWith, int posRule)
    	throws Exception{

        boolean updatesMade = false;
    	initPOSData(searchFor, replaceWith, posRule);
    	
    	brModuleProcessDefinitionData_struct[] curModules = getMPDInfo().moduleProcessDefinitions;
    	if(curModules != null && curModules.length > 0){
    		for( int i = 0; i < curModules.length; i++){
    			if(searchFor.isOIEqual(curModules[i].moduleProcessDefinition)){
                    curModules[i].moduleProcessDefinition = replaceWith.getObjIdentifier();
        			curModules[i].moduleProcessDefinitionId = replaceWith.getID();
        			curModules[i].version = replaceWith.getVersion();
        			updatesMade = true;
        		}
    		}
    	}
    	
    	// The module wrappers were built from the old entries and POS data, so they are discarded
    	// to be rebuilt on next access.
    	if(updatesMade)
    		modules = null;
    	
    	return updatesMade;
    }


    /* 
     * posRule (1 - make empty entries, 2 - match by id, 3 - match by position; any other value is rejected)
     */
    private  void initPOSData(Module searchFor, Module replaceWith, int posRule)  throws Exception{
        
    	// Rebuilds the POS array one module at a time. Modules M1 and M2, where only M2 matches,
    	// give M1's entries unchanged followed by fresh entries for M2. The output is grouped in
    	// module order, and entries whose module number matches no module entry are not carried
    	// over.
    	ArrayList newPOSData = new ArrayList();
    	brPOSData__100[] curModulePOSData = (brPOSData__100[]) null;
    	
    	brModuleProcessDefinitionData_struct[] curModules = getModuleProcessDefinitions();
    	int curModuleLength = curModules.length;

    	for(int i = 0; i < curModuleLength; i++){
    		
    		curModulePOSData = getPOSDataForModule(curModules[i]);

    		if(!searchFor.isOIEqual(curModules[i].moduleProcessDefinition)){
    			for(int j = 0; j < curModulePOSData.length; j++)
    				newPOSData.add(curModulePOSData[j]);
    		}
    		else
    			addNewPOSDataWithRules(newPOSData, curModules[i], curModulePOSData, posRule, replaceWith);
	
    	}

    	// Having added back in all the entries which are unchanged and the 
    	// entries for the module(s) being replaced, now set the pos data on this mod proc def
    	getMPDInfo().mainProcessOperations = 
    		(brPOSData__100[]) 	newPOSData.toArray(new brPOSData__100[newPOSData.size()]);


    }
    
    /**
     * The rule is checked only here, so an undefined rule fails only if some module matches. One
     * entry is produced per operation of replaceWith, so the count follows the new module. Rule 3
     * example: 3 old entries and 5 new operations give 3 copies by index plus 2 empty entries,
     * while 2 new operations drop the third old entry.
     */
    private void addNewPOSDataWithRules(ArrayList newPOSData, 
    								  brModuleProcessDefinitionData_struct curModule, 
    								  brPOSData__100[] curModulePOSData,
    								  int posRule, 
    								  Module replaceWith)throws Exception{

    	
    	if(posRule != 1 && posRule != 2 && posRule != 3)
    		throw new Exception(/*NOI18N*/"The specified POS Copy Rule is undefined.");
    	
    	brModuleProcessOperationData__100[] newModInfo = replaceWith.getModuleProcessOperationspos();
    	for(int i = 0; i < newModInfo.length; i++){
    		if(posRule == 1)    // create empty POSData
    			newPOSData.add(createEmptyPOSData( 
    											  curModule.moduleNumber, 
    											  curModule.stage,
    											  replaceWith,
    											  newModInfo[i]));
    		else if(posRule == 2) //create POSData by matching by id
    			newPOSData.add(createPOSDataByMatchingOper( curModule,
		  												   curModulePOSData,
				  										   replaceWith,
				  										   newModInfo[i]));
    		else if(posRule == 3){
    			if(i < curModulePOSData.length)  // create POSData by matching by number
    				newPOSData.add(createCopyPOSData(curModulePOSData[i],
    												 replaceWith,
    												 newModInfo[i]));
    			else
        			newPOSData.add(createEmptyPOSData( 
        											  curModule.moduleNumber, 
        											  curModule.stage,
        											  replaceWith,
        											  newModInfo[i]));
    		}
    	}
    }
    
     
    
    /**
     * Filters by exact module number and keeps the order the entries had in mainProcessOperations.
     */
    private brPOSData__100[] 
        getPOSDataForModule(brModuleProcessDefinitionData_struct module){
        
        ArrayList ar = new ArrayList();
        brPOSData__100[] curPOSData = getMPDInfo().mainProcessOperations;
        for(int index = 0; index < curPOSData.length; index++)
            if(module.moduleNumber.equals(curPOSData[index].moduleNumber))
                ar.add(curPOSData[index]);
        
        return (brPOSData__100[]) ar.toArray(new brPOSData__100[ar.size()]);
    }
    
    
    /**
     * The old entries hold combined mod-oper numbers, so the operation part is extracted before
     * comparing with the new module's operation number. The first match is copied; with no match
     * an empty entry is made.
     */
    private brPOSData__100 createPOSDataByMatchingOper(brModuleProcessDefinitionData_struct curModule, 
            brPOSData__100[] curModulePOSData,
            Module newModule, 
            brModuleProcessOperationData__100 newModuleData){
        
        boolean found = false;
        int i = 0;
        String operNumber = null;
        while(!found && i < curModulePOSData.length){
            operNumber = RouteBuildModel.extractOperNumber(
                    curModulePOSData[i].operationNumber);
            
            if(newModuleData.operationNumber.equals(operNumber))
                found = true;
            else
                i++;
        }
        
        // If a match was not found for the specified entity, then use an empty record
        if(found)
            return createCopyPOSData(curModulePOSData[i], newModule, newModuleData);
        else
            return createEmptyPOSData(curModule.moduleNumber, curModule.stage, 
                              newModule, newModuleData);
    }
    
    /**
     * Does nothing when the record was never decoded, so it will not force an extraction.
     */
    public void clearAllPOSData() {
        if (info == null) return;
        for (int i = 0; i < info.mainProcessOperations.length; i++)
            MPDModProcessDefinition.clearPOSData(info.mainProcessOperations[i]);
    }
    

    /**
     * Sets only the identifying links: module number, module process definition, combined
     * operation number, process definition and stage. clearPOSData then resets the remaining
     * settings.
     */
    private brPOSData__100 createEmptyPOSData(String moduleNumber, 
                                         objectIdentifier_struct stage, 
                                         Module newModule,
                                         brModuleProcessOperationData__100 newModuleData){
        
        brPOSData__100 newPOSData = new brPOSData__100();
        newPOSData.moduleNumber = moduleNumber;
        newPOSData.moduleProcessDefinition = newModule.getObjIdentifier();
        
        newPOSData.operationNumber = RouteBuildModel.buildModOperNumber(moduleNumber, 
                                                                      newModuleData.operationNumber);
        newPOSData.processDefinition = newModuleData.processDefinition;
        newPOSData.stage = stage;
        MPDModProcessDefinition.clearPOSData(newPOSData);
        return newPOSData;
        
    }

    /**
     * Starts from a clone of the old entry so its per-operation settings carry over. It then
     * relinks the entry to the new module, its operation number and its process definition,
     * keeping the old module number.
     */
    private brPOSData__100 createCopyPOSData(brPOSData__100 curPOS, 
                             Module newModule,
                             brModuleProcessOperationData__100 newModuleData){
        
        // Create a new pos data record (a clone of the current posData record)
        brPOSData__100 newPOSData = (brPOSData__100) curPOS.clone();
        
        // relink the things which need to be set for the new module
        newPOSData.moduleProcessDefinition = newModule.getObjIdentifier();
        // Combines the existing module number with the new module's operation number, so the entry
        // stays in its old module block.
        newPOSData.operationNumber = RouteBuildModel.buildModOperNumber(
                curPOS.moduleNumber, newModuleData.operationNumber);
        newPOSData.processDefinition = newModuleData.processDefinition;
        
        return newPOSData;
    }
    
    
    /**
     * @param identifier
     * @param modData        brModuleProcessDefinitionData_struct[]
     * @param posData        brPOSData__100[]
     */
    public static brMainProcessDefinitionInfo__100 createMainProcessDefinitionInfo(
                                                  String identifier,
                                                  brModuleProcessDefinitionData_struct[] modData,
                                                  brPOSData__100[] posData) {
        // ID and version are split out of the identifier. Text fields are empty strings, bank and
        // layer are the model's null identifier struct, and the owner is the logged-on user.
        // siClassInfo is an Any holding an empty string. The module and POS arrays passed in are
        // stored directly, not copied.
        brMainProcessDefinitionInfo__100 mpd = new brMainProcessDefinitionInfo__100();
        mpd.identifier = identifier;
        mpd.mainProcessDefinitionId = RouteBuildModel.extractID(identifier);
        mpd.version = RouteBuildModel.extractVersion(identifier);
        mpd.description = /*NOI18N*/"";
        mpd.mainProcessDefinitionType = /*NOI18N*/"";
        mpd.dynamicRouteFlag = false;
        mpd.endBank = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        mpd.expandFlag = brEnumExpandFlag.from_int(brEnumExpandFlag._brEnumExpandFlag_Default);
        mpd.mainProcessDefinitionOwner = RBSystem.getLoggedOnUser().getObjIdentifier();
        mpd.mainProcessOperations = posData;
        mpd.mfgLayer = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        mpd.moduleProcessDefinitions = modData;
        mpd.processFlowType = /*NOI18N*/"";
        mpd.siClassInfo = RBSystem.smConnection.getOrb().create_any();
        mpd.siClassInfo.insert_string(/*NOI18N*/"");
        mpd.startBank = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        mpd.userDataSets = new userDataSet_struct[0];
        return mpd;
    }
    
    private String getObjectReference( String ds) throws SMException {
    	// Looks the identifier up as a main process definition and returns its stringified
    	// reference, or an empty string when the reference is null.
    	objectIdentifier_struct d = getRouteBuildModel().queryObjectIdStruct(CLASS_TYPE, ds);
    	String objRef = null;
    	
    	 {
          objRef = d.stringifiedObjectReference;
        if (objRef == null)
            return /*NOI18N*/"";
        else
            return objRef;
    	 }
    }
    
    /**
     * 
     * @param subRouteId
     * @throws SMException
     */
    public void setSubRouteID(String subRouteId) throws SMException {
    	// Needs spNo from setSplitOpNo. The split operation's sub-flow array grows by one, so two
    	// existing entries become three with the new one at index 2. The new entry names the sub
    	// route by id and reference, and its joining operation stays unset until setJoinOpNo.
    	if (spNo >= 0) {
    	brSubFlowData_struct[] array = new brSubFlowData_struct[
    		getMPDInfo().mainProcessOperations[spNo].subProcessDefinitions.length +1];
    	System.arraycopy(
    		getMPDInfo().mainProcessOperations[spNo].subProcessDefinitions,
    		0, array , 0,
    		getMPDInfo().mainProcessOperations[spNo].subProcessDefinitions.length);
    	brSubFlowData_struct sf = new brSubFlowData_struct();
    	sf.mainProcessDefinition = new objectIdentifier_struct( subRouteId, getObjectReference(subRouteId));
    	array[array.length-1]=sf;
    	getMPDInfo().mainProcessOperations[spNo].subProcessDefinitions=array;
    	}
    }
    
    /**
	 * 
	 * @param joinOpNo
	 * @throws SMException
	 * @throws RuntimeException
	 */
    public void setJoinOpNo(String joinOpNo) throws SMException {
    	//Validate Join opno
		if (spNo >= 0) {
			// The join operation must exist as a module process definition, otherwise an unchecked
			// exception is thrown; its identifier is kept for setJoinPdId.
			MPDModProcessDefinition JoinPD = findModuleProcessDefinition(joinOpNo);
			if ( JoinPD == null)
				throw new RuntimeException("Attach Sub Route to MainPD: could not find begin operation: " + joinOpNo);
			// set import Join PD Id
			importJoinPdId = JoinPD.getIdentifier();
    		// Writes to the last sub-flow entry, which is the one setSubRouteID just appended, so
    		// the two calls must be made in that order.
    		getMPDInfo().mainProcessOperations[spNo].subProcessDefinitions[getMPDInfo().mainProcessOperations[spNo].subProcessDefinitions.length-1].joiningOperationNumber = joinOpNo;
    	}
    }
    
    /**
     * Throws when no module process definition has this mod-oper number, and records that
     * definition's identifier for setSplitPdId.
     */
    public void setSplitOpNo( String splitOp) throws SMException, RuntimeException {
    	// validate Split opNo
    	MPDModProcessDefinition startPD = findModuleProcessDefinition(splitOp);
    	if (startPD == null)
    		throw new RuntimeException("Attach Sub Route to MainPD: could not find begin operation: " + splitOp);
    	// set import Split ProdDefId
    	importSplitPdId = startPD.getIdentifier();
    	
		// Picks the first POS entry whose operation number equals splitOp exactly. If none does,
		// spNo keeps its previous value, which is -1 on a fresh instance.
		for (int i=0; i < getMPDInfo().mainProcessOperations.length; i++) {
			if (getMPDInfo().mainProcessOperations[i].operationNumber.equals(splitOp)) {
				spNo = i;
				break;
			}
		}
    }
    
    /**
     * Requires setSplitOpNo to have run so importSplitPdId is set; a different id throws.
     */
    public void setSplitPdId( String splitPdId ) throws RuntimeException {
    	//Validate importSplitPdId matches splitPdId
    	if (!importSplitPdId.equals(splitPdId))
    		throw new RuntimeException("Split Operation ID mismatch Split PD ID.");
    }
    
    /**
     * Same check for the join side, which relies on setJoinOpNo having recorded importJoinPdId.
     */
    public void setJoinPdId( String JoinPdId ) throws RuntimeException {
    	//Validate importJoinPdId matches JoinPdId
    	if (!importJoinPdId.equals(JoinPdId))
    		throw new RuntimeException("Join Operation ID mismatch Join PD ID.");
    }
    
}
