/*
 * Debugging helpers that query route-build model objects through a RouteBuildModel and print what
 * they find to standard output. main sets up in a fixed order: it configures logging, loads
 * properties, installs a new SMConnection in RBSystem, fetches the model, logs on, runs
 * testUserDataSets and disconnects. The other static routines are called by hand. Most queries
 * fill an RBSearchCriteriaHelper with a row limit and one id criterion, ask the model for a typed
 * list, then walk it. The nested walks go from main process definitions to modules to module
 * process definitions to logical recipes, and dump prints any RBObject through its appendTo.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.client.search.ModuleSearchPanel;
import com.ibm.rb.client.search.SearchResult;
import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportTable;
import com.ibm.rb.model.dto.MainProcessDefinitionInfoDTO;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.lists.ModuleList;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.lists.TechnologyList;
import com.ibm.rb.model.search.RBSearch;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.util.Log;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDocumentEntityInfo_struct;
import com.ibm.siview.sm.brEnumExpandFlag;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100Helper;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brObjectRelationInfo_struct;
import com.ibm.siview.sm.brPOSData__100;
import com.ibm.siview.sm.brPropertyInfo__090;
import com.ibm.siview.sm.brUserDefinedAttribute_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Static routines that can be used for debugging
 */
public class RBQuery extends RBObject  {
	
	/**
	 * The constructor only hands the model to RBObject; every other member is static and takes the
	 * model as a parameter.
	 */
	public RBQuery(RouteBuildModel rbModel) {
		super(rbModel);
	}

    /**
     * Test entry point that logs on with the given user id and password
     * without going through the main app.
     */
    public static void main(String[] args) {
        // Both the user id and the password are needed, so fewer than two arguments exits with
        // status 1 before any logging or connection setup; extra arguments are ignored.
        if (args.length < 2) {
            System.out.println("Usage: userId password");
            System.exit(1);
        }

        String userId = args[0];
        String password = args[1];
        try {
            // Logging is configured first so that failures in the later setup steps can be
            // reported through Log.system.
            Log.configure();
            RouteBuildProperties.loadApplicationProperties(null);
            // The connection is installed in RBSystem before the model is fetched; logon and
            // disconnect then go through the model's getSMConnection.
            RBSystem.smConnection = new SMConnection();
            RouteBuildModel rbModel = RBSystem.getRBModel();
            rbModel.getSMConnection().logon(userId, password);
            // testUserDataSets is the only test that main runs; another routine can be called here
            // in its place once logon has succeeded.
            testUserDataSets(rbModel);
            rbModel.getSMConnection().disconnect();
        } catch (SMException e) {
            // SMException exposes its message, class id, method name and major and minor ids as
            // fields. The message is logged as an error, the ids at info level, and then the full
            // stack trace.
            Log.system.error(new StringBuffer("ERROR: ").append(e.message).toString());
            Log.system.info(new StringBuffer(" ClassId: ").append(e.classId)
                    .append(" method: ").append(e.methodName).append(" major=")
                    .append(e.majorId).append(" minor=").append(e.minorId)
                    .toString());
            Log.system.error("Exception: ", e);
        } catch (Throwable t) {
            // Any other Throwable, including failures in logging, property or connection setup, is
            // logged with its stack trace.
            Log.system.error("ERROR: ", t);
        }
    }

    public static void queryMainProcessDefinition(RouteBuildModel rbModel, String search)
            throws SMException {
        System.out.println(new StringBuffer("Query MPD '")
                .append(search).append("'").toString());
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        // At most 10 objects are requested, matched on the main process definition id field.
        scHelper.setNumOfObjects(10);
        scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, search);
        MainPDList mainPDList = rbModel.listMainProcessDefinitions(scHelper);
        System.out.println(new StringBuffer("Found count=")
                .append(mainPDList.getMainPDCount()).toString());

        // An empty result has already printed "Found count=0" and ends here.
        if (mainPDList.getMainPDCount() < 1) {
            return;
        }
        // should just be one
        MainProcessDefinition mpd = mainPDList.getMainPD(0);

        // should now have everything
        mpd.getDescription();

        System.out.println("Here it is ");
    }

    /**
     * Same flow as the main process definition query, but the criterion field is given as a
     * literal name, and every match is printed and dumped.
     */
    public static void queryProcessDefinition(RouteBuildModel rbModel, String search)
            throws SMException {
        System.out.println(new StringBuffer("Query  ProcessDefinition '")
                .append(search).append("'").toString());
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        scHelper.setNumOfObjects(10);
        scHelper.addCriteria("BR_FIELD_PROCESSDEFINITION_PROCESSDEFINITIONID", search);
        ProcessDefinitionList pdList = rbModel.listProcessDefinition(scHelper);
        System.out.println(new StringBuffer("Found count=")
                .append(pdList.getProcessDefinitionCount()).toString());

        // Each process definition gets one summary line of display string and description,
        // followed by its full appendTo text from dump.
        for (int i = 0; i < pdList.getProcessDefinitionCount(); i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            System.out
                    .println(pd.displayString() + "  "
                            + pd.getDescription());
            dump(pd);
        }
    }

    /**
     * Lists modules matched on the module process definition id field, limited to 10, printing a
     * summary line and a full dump for each.
     */
    public static void queryModule(RouteBuildModel rbModel, String search)
            throws SMException {
        System.out.println(new StringBuffer("Query Module '")
                .append(search).append("'").toString());
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        scHelper.setNumOfObjects(10);
        scHelper.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_MODULEPROCESSDEFINITIONID", search);
        ModuleList modList = rbModel.listModules(scHelper);
        System.out.println(new StringBuffer("Found count=")
                .append(modList.getModuleCount()).toString());

        for (int i = 0; i < modList.getModuleCount(); i++) {
            Module mod = modList.getModule(i);
            System.out.println(mod.displayString() + "  "
                    + mod.getDescription());
            dump(mod);
        }
    }

    /**
     * Run a Main PD search with the given criteria and dump the results
     */
    public static void queryMainProcessDefinition(RouteBuildModel rbModel,
                                                  RBSearchCriteriaHelper scHelper) throws SMException {
        // This overload takes criteria that are already built, so there is no search text to
        // print.
        System.out.println("Query  MPD '");

        MainPDList mpdList = rbModel.listMainProcessDefinitions(scHelper);
        System.out.println(new StringBuffer("Found count=")
                .append(mpdList.getMainPDCount()).toString());

        // The list is printed as a tree, and every logical recipe of every module process
        // definition is dumped.
        dumpMainPDList(mpdList);
    }

    /**
     * Find any MPD-modPD pairs whose process definition does not have a
     * default logical recipe.
     */
    public static void queryMissingDefaultLR(RouteBuildModel rbModel, String search)
            throws SMException {
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        // Up to 100 objects are requested. A null search drops the id criterion and sets
        // all-objects-retrieved instead.
        scHelper.setNumOfObjects(100);
        if (search != null) {
            scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID,
                    search);
        } else {
            scHelper.setAllObjectsRetrieved(true);
        }
        MainPDList mainPDList = rbModel.listMainProcessDefinitions(scHelper);

        // Every main process definition, module and module process definition triple is checked,
        // and one line is printed for each pair without a default logical recipe. For example, an
        // MPD with two modules holding 3 and 1 module process definitions checks 4 pairs and can
        // print up to 4 lines.
        for (int i = 0; i < mainPDList.getMainPDCount(); i++) {
            MainProcessDefinition mpd = mainPDList.getMainPD(i);
            for (int j = 0; j < mpd.getMPDModuleCount(); j++) {
                MPDModule mod = mpd.getMPDModule(j);
                for (int k = 0; k < mod.getModuleProcessDefinitionCount(); k++) {
                    MPDModProcessDefinition modPD = mod.getModuleProcessDefinition(k);
                    PDLogicalRecipe lr = modPD.getProcessDefinition().getDefaultLogicalRecipe();
                    if (lr == null) {
                        System.out.println(mpd.displayString()
                                + " - " + modPD.displayString()
                                + " does not have a default Logical Recipe");
                    }
                }
            }
        }
    }

    public static void testFlowReportTable(RouteBuildModel rbModel) throws SMException {
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        scHelper.setNumOfObjects(10);
        // The id is fixed. Exactly one match is required, so zero or several matches print a
        // message and return.
        scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, "tMPD001");
        MainPDList mainPDList = rbModel.listMainProcessDefinitions(scHelper);
        if (mainPDList.getMainPDCount() != 1) {
            System.out.println("Didn't get one MainPD");
            return;
        }
        MainProcessDefinition mpd = mainPDList.getMainPD(0);
        // Only the first product of the MPD is used; an MPD with no products prints a message and
        // returns.
        if (mpd.getProductCount() <= 0) {
            System.out.println(new StringBuffer("MPD: ").append(mpd.getIdentifier())
                    .append(" doesn't have a product").toString());
            return;
        }
        Product p = mpd.getProduct(0);
        FlowReport fr = new FlowReport(mpd, p);
        // initBasicFlow runs before getFlowReportList is read and handed to the table frame.
        fr.initBasicFlow();
        // The frame title joins the two identifiers, for example "tMPD001 - P1" for a product with
        // identifier P1.
        FlowReportTable.startFrame(fr.getFlowReportList(),
                mpd.getIdentifier() + " - " + p.getIdentifier(),
                null);

    }

    /**
     * Print the related product group information of every product.
     */
    public static void testRelatedProductGroups(RouteBuildModel rbModel)
            throws SMException {
        System.out.println("testRelatedProductGroups...");
        // RBSearch is used directly instead of the helper. Because the class type is Product, the
        // list that performSearch returns is cast to ProductList.
        RBSearchCriteria sc = new RBSearchCriteria();
        sc.setAllObjectsRetrieved(true);
        sc.setNumOfObjects(10);
        RBSearch search = new RBSearch(rbModel, sc, Product.CLASS_TYPE);
        ProductList prodList = (ProductList) search.performSearch(null, null);
        for (int i = 0; i < prodList.getProductCount(); i++) {
            Product p = prodList.getProduct(i);
            brObjectRelationInfo_struct[] related = p.getRelatedObjectInfo();

            System.out.println(new StringBuffer("Product: ").append(p.getIdentifier()).toString());
            for (int j = 0; j < related.length; j++) {
                // Only relations whose class id equals the product group class id are printed;
                // relations to other classes are skipped, and a product with none prints just its
                // header line.
                if (ProductGroup.CLASS_TYPE.smClassID.equals(related[j].classId)) {
                    System.out.println(new StringBuffer("  pointedFlag: ")
                            .append(related[j].pointedFlag).toString());
                    System.out.println(new StringBuffer("      classId: ")
                            .append(related[j].classId).toString());
                    System.out.println(new StringBuffer("    fieldName: ")
                            .append(related[j].fieldName).toString());
                    System.out.println(new StringBuffer("     objectId: ")
                            .append(related[j].objectId).toString());
                    System.out.println(new StringBuffer("       option: ")
                            .append(related[j].option).toString());
                }
            }
        }
    }

    /**
     * Indentation shows depth: the MPD is at column 0, modules at 4 spaces and module process
     * definitions at 8, while logical recipes are dumped unindented below their parent.
     */
    private static void dumpMainPDList(MainPDList mainPDList) throws SMException {
        for (int i = 0; i < mainPDList.getMainPDCount(); i++) {
            MainProcessDefinition mpd = mainPDList.getMainPD(i);
            System.out.println(new StringBuffer().append(mpd).append("  ")
                    .append(mpd.getDescription()).toString());
            mpd.getProductCount(); // just force it to be read
            for (int j = 0; j < mpd.getMPDModuleCount(); j++) {
                MPDModule mod = mpd.getMPDModule(j);
                System.out.println(new StringBuffer("    ")
                        .append(mod).toString());
                for (int k = 0; k < mod.getModuleProcessDefinitionCount(); k++) {
                    MPDModProcessDefinition modPD = mod.getModuleProcessDefinition(k);
                    System.out.println(new StringBuffer("        ")
                            .append(modPD).toString());
                    // All logical recipes are dumped, not only the default one checked by
                    // queryMissingDefaultLR.
                    PDLogicalRecipe[] lrArray = modPD.getProcessDefinition().getAllLogicalRecipes();
                    for (int n = 0; n < lrArray.length; n++) {
                        dump(lrArray[n]);
                    }
                }
            }
        }
    }

    private static void dump(RBObject rbObj) throws SMException {
        // 200 is only the starting capacity; the buffer grows if appendTo writes more.
        StringBuffer sb = new StringBuffer(200);
        rbObj.appendTo(sb);
        System.out.println(sb);
    }

    /**
     * Technologies, their product groups and their products are dumped depth first with no
     * indentation, so the hierarchy shows only through the order of the output.
     */
    private static void dumpTechList(TechnologyList techList) throws SMException {
        for (int i = 0; i < techList.getTechnologyCount(); i++) {
            Technology t = techList.getTechnology(i);
            dump(t);
            for (int j = 0; j < t.getProductGroupCount(); j++) {
                ProductGroup pg = t.getProductGroup(j);
                dump(pg);
                for (int k = 0; k < pg.getProductCount(); k++) {
                    Product p = pg.getProduct(k);
                    dump(p);
                }

            }
        }
    }

    private static void testModuleSearchPanel(RouteBuildModel rbModel) throws SMException {
        // A null result from the selection dialog ends the test without printing anything.
        SearchResult searchResult = ModuleSearchPanel.startSelectionDialog(null, rbModel,
                null, null);
        if (searchResult != null) {
            // The results are cast to ModuleList because this dialog searches modules.
            ModuleList ml = (ModuleList) searchResult.getResults();
            System.out.println(new StringBuffer("Return list size = ")
                    .append(ml.getModuleCount()).toString());
            for (int i = 0; i < ml.getModuleCount(); i++) {
                System.out.println(ml.getModule(i).displayString());
            }
            Module selectedModule = (Module) searchResult.getSelection();
            // If the first dialog returned results but no selection, a second dialog is opened
            // with the first result passed in. Its result replaces searchResult only when it is
            // non-null, so the dump below prints the selection from whichever dialog supplied it.
            if (selectedModule == null) {
                // try double search
                SearchResult sr = ModuleSearchPanel.startSelectionDialog(null, rbModel,
                        searchResult, null);
                if (sr != null) {
                    selectedModule = (Module) sr.getSelection();
                    searchResult = sr;
                }
            }
            if (selectedModule != null) {
                System.out.println("Selected Module ----");
                dump(searchResult.getSelection());
            }
        }
    }

    /**
     * Just a simple test to create a new MPD
     */
    private static void testCreateMPD(RouteBuildModel rbModel)
            throws SMException {
        // One shared empty identifier is used for every object reference field below, and every
        // text field gets an empty string. CORBA structs cannot be marshalled with null members,
        // so each field is given a value.
        objectIdentifier_struct nullOIS = new objectIdentifier_struct("", "");
        // create the brObjectInfo_struct
        brObjectInfo_struct objInfo = new brObjectInfo_struct();
        // This object id matches mpd.identifier below, which joins mainProcessDefinitionId
        // "sampleTest2" and version "1" with a dot.
        objInfo.objectId = new objectIdentifier_struct("sampleTest2.1", "");

        objInfo.propertyInfo = new brPropertyInfo__090();
        objInfo.propertyInfo.changeNotice = nullOIS;
        objInfo.propertyInfo.createdDateTime = "";
        objInfo.propertyInfo.createdUser = nullOIS;
        objInfo.propertyInfo.currentInWorkState = "";
        objInfo.propertyInfo.currentSetUpState = "";
        objInfo.propertyInfo.lastActionDateTime = "";
        objInfo.propertyInfo.lastActionEventCode = "";
        objInfo.propertyInfo.lastActionUser = nullOIS;
        objInfo.propertyInfo.lastCheckInDateTime = "";
        objInfo.propertyInfo.lastCheckInUser = nullOIS;
        objInfo.propertyInfo.lastCheckOutDateTime = "";
        objInfo.propertyInfo.lastComment = "";
        objInfo.propertyInfo.lastCheckOutUser = nullOIS;
        objInfo.propertyInfo.lastReleasedDateTime = "";
        objInfo.propertyInfo.lastReleasedUser = nullOIS;
        objInfo.propertyInfo.lastRollBackDateTime = "";
        objInfo.propertyInfo.lastRollBackUser = nullOIS;
        objInfo.propertyInfo.lastUpdatedDateTime = "";
        objInfo.propertyInfo.lastUpdatedUser = nullOIS;
        objInfo.propertyInfo.owner = nullOIS;
        objInfo.propertyInfo.permission = "";
        objInfo.propertyInfo.permissionRead = "";
        objInfo.propertyInfo.userGroup = nullOIS;
        objInfo.propertyInfo.userGroupRead = nullOIS;

        objInfo.documentEntityInfo = new brDocumentEntityInfo_struct();
        objInfo.documentEntityInfo.activeFlag = false;
        objInfo.documentEntityInfo.documentSpecification = "";
        objInfo.documentEntityInfo.lastActivatedDateTime = "";
        objInfo.documentEntityInfo.lastActivatedUser = nullOIS;
        objInfo.documentEntityInfo.lastCanceledReserveChangeActiveDateTime = "";
        objInfo.documentEntityInfo.lastCanceledReserveChangeActiveUser = nullOIS;
        objInfo.documentEntityInfo.lastInactivatedDateTime = "";
        objInfo.documentEntityInfo.lastInactivatedUser = nullOIS;
        objInfo.documentEntityInfo.lastReservedDateTime = "";
        objInfo.documentEntityInfo.lastReservedUser = nullOIS;

        brMainProcessDefinitionInfo__100 mpd = new brMainProcessDefinitionInfo__100();
        mpd.identifier = "sampleTest2.1";
        mpd.mainProcessDefinitionId = "sampleTest2";
        mpd.version = "1";
        mpd.description = "";
        mpd.mainProcessDefinitionType = "";
        mpd.dynamicRouteFlag = false;
        mpd.endBank = nullOIS;
        // The expand flag is built from the enum's default integer code.
        mpd.expandFlag = brEnumExpandFlag.from_int(brEnumExpandFlag._brEnumExpandFlag_Default);
        mpd.mainProcessDefinitionOwner = nullOIS;
        // Sequences are set to empty arrays rather than left null, for the same marshalling reason
        // as the empty strings.
        mpd.mainProcessOperations = new brPOSData__100[0];
        mpd.mfgLayer = nullOIS;
        mpd.moduleProcessDefinitions = new brModuleProcessDefinitionData_struct[0];
        mpd.processFlowType = "";
        // siClassInfo is a CORBA Any created from the connection's ORB and given an empty string,
        // so that it carries a type when sent.
        mpd.siClassInfo = RBSystem.smConnection.getOrb().create_any();
        mpd.siClassInfo.insert_string("");
        mpd.startBank = nullOIS;
        mpd.userDataSets = new userDataSet_struct[0];

        // The class-specific MPD struct is packed into the generic classInfo Any by the generated
        // helper. txSaveObject also receives the MPD class id along with the object info.
        objInfo.classInfo = RBSystem.smConnection.getOrb().create_any();
        brMainProcessDefinitionInfo__100Helper.insert(objInfo.classInfo, mpd);

        // The struct returned by the save call is read only for the identifier of its object id.
        brObjectInfo_struct retObjInfo = rbModel.getSMConnection().txSaveObject(MainProcessDefinition.CLASS_TYPE.smClassID,
                objInfo);
        System.out.println(new StringBuffer("txSaveObject return ")
                .append(retObjInfo.objectId.identifier).toString());
    }

    private static void testUserDataSets(RouteBuildModel rbModel) throws SMException {
        // Each user-defined attribute is printed on one line as class id, sequence number, name,
        // quoted description and initial value.
        brUserDefinedAttribute_struct[] array = rbModel.getSMConnection().txGetAttributeForUserDataSets();
        for (int i = 0; i < array.length; i++) {
            brUserDefinedAttribute_struct s = array[i];
            System.out.println(s.classId + " " + s.seqNo
                    + " " + s.name + " '"
                    + s.description + "' initial="
                    + s.initialValue);
        }
    }

    /**
     * Create an external file with the contents of a Main PD, read it in
     * and write it back out
     */
    private static void testMainPDData(RouteBuildModel rbModel) throws SMException, IOException, ClassNotFoundException {
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        // A limit of 1 goes with the check that exactly one MPD matched the fixed id.
        scHelper.setNumOfObjects(1);
        scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, "P8FSiLK");
        MainPDList mainPDList = rbModel.listMainProcessDefinitions(scHelper);
        if (mainPDList.getMainPDCount() != 1) {
            System.out.println("Didn't get one MainPD");
            return;
        }
        MainProcessDefinition mpd = mainPDList.getMainPD(0);
        System.out.println(new StringBuffer("Found ").append(mpd.getIdentifier()).toString());
        mpd.getMPDModules(); // force it all to be read
        // getObjData is cast to the MPD struct type and wrapped in a DTO that is written with Java
        // object serialization.
        brMainProcessDefinitionInfo__100 obj = (brMainProcessDefinitionInfo__100) mpd.getObjData();
        MainProcessDefinitionInfoDTO data = new MainProcessDefinitionInfoDTO(obj);
        System.out.println("Data read");
        FileOutputStream fo = null;
        ObjectOutputStream out = null;
        try {
            fo = new FileOutputStream("C:\\dev\\mpd1.dat");
            out = new ObjectOutputStream(fo);
            out.writeObject(data);
            System.out.println("Data 1 write");
            // close the object stream first so its buffer is flushed to the file
            out.close();
            fo.close();

            // The first file is read back. The restored DTO is rebuilt through createStruct and
            // written to a second file, so the two files can be compared after a full round trip.
            FileInputStream fi = new FileInputStream("C:\\dev\\mpd1.dat");
            ObjectInputStream in = new ObjectInputStream(fi);
            MainProcessDefinitionInfoDTO data2 =
                    (MainProcessDefinitionInfoDTO) in.readObject();
            in.close();

            data2 = new MainProcessDefinitionInfoDTO(data2.createStruct());
            fo = new FileOutputStream("C:\\dev\\mpd2.dat");
            out = new ObjectOutputStream(fo);
            out.writeObject(data2);
            System.out.println("Data 2 write");
        } finally {
            // out and fo refer to the last streams opened, so after a normal run the finally block
            // closes the second pair.
            if (out != null) {
                out.close();
            }
            if (fo != null) {
                fo.close();
            }
        }
        System.out.println("Data written");
    }


}
