package com.ibm.rb.client.search;

import com.ibm.rb.model.Module;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.ModuleList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Window;
import java.util.Iterator;
import java.util.List;

/**
 * Module Search Panel.
 */
public class ModuleSearchPanel extends BaseSearchPanel {

    /**
     * Values used to define a fixed set of values for all
     * loaded modules.
     * Modules taken from the master list are filtered with them.
     */
    public static class FixedCriteria {
        public String[] setupStates = null;
    }

    /** fixed values for all loaded modules */
    private FixedCriteria fixedCriteria;
    
    /**
     * Constructor
     * @param rbModel RouteBuilder model
     * @param fixedCriteria fixed values for all loaded modules
     */
    public ModuleSearchPanel(RouteBuildModel rbModel, FixedCriteria fixedCriteria) {
        // fixedCriteria is assigned before initialize() runs, so initialize() sees the caller's
        // value.
        super(rbModel);
        this.fixedCriteria = fixedCriteria;
        initialize();
    }

    /**
     * Start a search panel dialog.
     * @param owner dialog owner
     * @param rbModel RouteBuilder model
     * @param previousSeachResults
     *            Optional SearchResult with the list under search and the current 
     *            search criteria, null otherwise
     * @param fixedCriteria fixed values for all loaded modules
     * @return searchResult
     * 			  SearchResult containing the found list and the matching
     *            search criteria
     */
    public static SearchResult startSelectionDialog(Window owner, RouteBuildModel rbModel, 
            SearchResult previousSeachResults, FixedCriteria fixedCriteria) {
        ModuleSearchPanel panel = new ModuleSearchPanel(rbModel, fixedCriteria);
        panel.loadPreviouSearchResults(previousSeachResults);
        PanelDialog pd = PanelDialog.create(owner, "Module Selection", panel);
        pd.setResizable(true);
        pd.show();
        return panel.getSearchResult();
    }
    
    protected String getIdLabelText() {
        return "Module:";
    }

    protected String getVersionLabelText() {
        return "Version:";
    }

    protected RBObjectList getMasterList() {
        return getRouteBuildModel().getMasterModuleList();
    }

    protected void initialize() {
        // Null is replaced by an empty FixedCriteria, so module.matches() below is never passed
        // null.
        if (fixedCriteria == null) {
            fixedCriteria = new FixedCriteria();
        }
        super.initialize();   
    }

    protected RBObjectList performSearch(RBSearchCriteriaHelper scHelper) throws SMException {
        RBObjectList list = getRouteBuildModel().listModules(scHelper);
        // Every search result is also appended to the model's master module list, so that list
        // grows with each search.
        getRouteBuildModel().getMasterModuleList().appendAll(list);
        return list;
    }

    protected void doShowMasterList() {
        // The dialog works on the model's master module list itself, so Remove and Keep there
        // change it for later searches too.
        List list = MasterRBListPanel.startDialog(getParentWindow(), getRouteBuildModel().getMasterModuleList(), "Load Modules from Master List");
        // Null means the dialog was cancelled. The results stay as they were and configure() is
        // not called.
        if (list != null) {
            try {
                ModuleList moduleList = new ModuleList(getRouteBuildModel());
                Iterator iter = list.iterator();
                while(iter.hasNext()) {
                    Module module = (Module) iter.next();
                    // The master list holds modules from any earlier search, so each one is
                    // checked again against the fixed criteria.
                    if (module.matches(fixedCriteria)) {
                        moduleList.addModule(module);
                    }
                }
                // When nothing matches, the previous result list and search results are left in
                // place.
                if (moduleList.isEmpty()) {
                    showWarningDialog("No Modules were found matching the search criteria.");
                }
                else {
                    getResultList().setRBObjectList(moduleList);
                    getResultList().setSelectedIndex(0);
                    this.searchResults.setResults(moduleList);
                }
            } 
            catch (SMException e) {
                handleException(e, "ERROR from master list");
            }
            // This runs after a successful load, the warning, and an error alike.
            configure();
        }
    }

    protected void loadSearchCriteria(RBSearchCriteriaHelper scHelper) {
        super.loadSearchCriteria(scHelper);
        // A null helper clears both fields.
        if (scHelper == null) {
            getIdTextField().setText("");
            getVersionTextField().setText("");
        }
        else {     
            
            getIdTextField().setText(
                    StringUtilities.ensure(scHelper
                            .getCriteria("BR_FIELD_MODULEPROCESSDEFINITION_MODULEPROCESSDEFINITIONID")));
            getVersionTextField().setText(
                    StringUtilities.ensure(scHelper
                            .getCriteria("BR_FIELD_MODULEPROCESSDEFINITION_VERSION")));
        }
    }

    protected void saveSearchCriteria(RBSearchCriteriaHelper scHelper) {
        super.saveSearchCriteria(scHelper);
        String id = getIdTextField().getText();
        // Empty fields are not added, so they do not narrow the search.
        if (!StringUtilities.isEmpty(id))
            scHelper.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_MODULEPROCESSDEFINITIONID", id);
        String ver = getVersionTextField().getText();
        if (!StringUtilities.isEmpty(ver))
            scHelper.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_VERSION", ver);
        // The fixed setup states restrict the search as they restrict the master list.
        if (fixedCriteria.setupStates != null)
            scHelper.addCriterias("BR_FIELD_ENTITY_CURENTSETUPSTATE", fixedCriteria.setupStates);
    }
}
