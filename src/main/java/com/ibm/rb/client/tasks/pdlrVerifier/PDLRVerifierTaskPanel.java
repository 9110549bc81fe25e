/*
 * Builds and shows a consistency check between Process Definitions (PDs) and their Logical Recipe
 * (LR) associations. After a PD search, a background SwingWorker first builds a tree from each PD
 * to the production MainPDs it reaches, either directly or through related Modules, descending
 * through branch and rework MainPDs. Each leaf of that tree becomes one or more rows of the
 * relation table. The association table is then built from the LRs of each PD, and each row's
 * status is looked up against that relation data, so the relation data must be built first.
 * Selected NotUsed associations can be removed: the owning PDs are checked out through the shared
 * UpdateManager, the associations are deleted, and the dirty PDs are saved under the change notice
 * from ConfirmSave.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.addRemoveEquipment.UpdateManager;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.RelatedObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.RelatedObjectsList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.SoftBevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Task panel holding the two result tables and the relation tree from the most recent search.
 */
public class PDLRVerifierTaskPanel extends RBTaskPanel {
  private static final String TASK_TITLE = "PD/LR Verifier";
  
  /**
   * Status codes shown in the association table; buildAssociationTableData compares a row's status
   * field against PDLR_STATUS_USED to decide whether the pattern rule check runs.
   */
  public static final String PDLR_STATUS_NA = "n/a";
  public static final String PDLR_STATUS_USED = "Used";
  public static final String PDLR_STATUS_NOTUSED = "NotUsed";
  public static final String PDLR_STATUS_MISSING = "Missing";          // Related Product Object is missing from the PD
  public static final String PDLR_STATUS_DEFAULT_MISSING = "Default Missing";  // No Default LR exists on the PD
  public static final String PDLR_STATUS_INVALID = "Invalid";          // Does not follow Ps Rule
  
  /**
   * Shared, immutable status instances; rows reference these objects rather than building new
   * ones, and each pairs a code with the message shown for it.
   */
  public static final PDLRStatus MISSING_DEFAULT_STATUS = new PDLRStatus(PDLR_STATUS_DEFAULT_MISSING, "Default Logical Recipe Missing.");
  public static final PDLRStatus MISSING_STATUS = new PDLRStatus(PDLR_STATUS_MISSING, "Related but NOT in PD.");
  /**
   * Used for an LR with no product associater, which is treated as the PD's default recipe and is
   * never checked.
   */
  public static final PDLRStatus DEFAULT_STATUS = new PDLRStatus(PDLR_STATUS_NA, "No checks performed for <Default>.");
  public static final PDLRStatus USED_STATUS = new PDLRStatus(PDLR_STATUS_USED, "");
  public static final PDLRStatus NOTUSED_STATUS = new PDLRStatus(PDLR_STATUS_NOTUSED, "Not found in relation table.");
  public static final PDLRStatus INVALID_PSRULEBREAK_STATUS = new PDLRStatus(PDLR_STATUS_INVALID, "Pattern specific rule broken.");

  /**
   * Created lazily by getUpdateManager; the same instance tracks checked-out and dirty PDs for
   * every removal run of this panel.
   */
  private UpdateManager updateManager = null;
  
  /**
   * Replaced only when the search dialog returns a result, and read by the background worker that
   * builds both tables.
   */
  protected RBSearchResult pdSearchResult = null;

  private JPanel jPanelBody = null;
  private JPanel jPanelButtons = null;
  private JButton jButtonCloseTask = null;
  private JSplitPane jSplitPane = null;
  private JButton jButtonPDSearch = null;
  private PDRelationTable pdRelationTable = null;
  private PDLRAssocTable pdlrAssocTable = null;
  
  /**
   * Rebuilt on every relation build with a fresh "Root" node; it stays null until the first
   * search, which doDisplayRelationTree checks for.
   */
  private JTree jTreeRelation = null;
  private JButton jButtonDisplayTree = null;
  private JButton jButtonRemoveSelectedNotUsedLRs = null;
  
  /**
   * PDLRVerifierTaskPanel Constructor.
   */
  public PDLRVerifierTaskPanel() {
    super();
    initialize();
  }

  /**
   * Runs a PD search, then builds both tables on a background worker; if the dialog returns null,
   * nothing changes and the old tables stay.
   */
  protected void doSearchProcessDefinitions() {
    try {
      RBSearchResult prevSearchResult = null;
      RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), RBSystem.getRBModel(), ProcessDefinition.CLASS_TYPE,
        prevSearchResult, false, null);

      if (sr != null) {
        pdSearchResult = sr;
        // Both tables are cleared before rebuilding, and the association build must follow the
        // relation build because statuses are looked up in the returned relation data.
        SwingWorker worker = new SwingWorker("Building Relation Table Data...", RBSystem.getMainFrame(), true, true) {
          @Override
          public Object construct() {
            try {
              getPdRelationTable().clearData();
              getPdlrAssocTable().clearData();
              RelationDataList relationData = buildRelationTableData(this, pdSearchResult.getResults());
              buildAssociationTableData(this, pdSearchResult.getResults(), relationData);
            } catch (Throwable e) {
              // Any failure during the build is reported here and swallowed, so the worker always
              // returns null and the tables may be left partly filled.
              handleException(e, "An error occurred trying to build table data.");
            }
            return null;
          }

          @Override
          public void finished() {
            System.gc();
          }
        };
        worker.start();
      }
    } catch (Throwable e) {
      handleException(e, "Unable to search for ProcessDefinitions.");
    }
    
  }

  /**
   * Refreshes every PD, then builds relation rows for each PD in turn. A PD that fails or is
   * cancelled has its partial rows removed and is dropped from pdList, so the association build
   * that follows sees only PDs that were fully processed.
   */
  protected RelationDataList buildRelationTableData(SwingWorker worker, RBObjectList pdList)
      throws SMException, InterruptedException, InvocationTargetException {
    worker.setSubTitle("Refreshing ALL Process Definitions....");
    pdList.refreshAllObjectInfo(null);
    RBObjectList removeList = new RBObjectList(RBSystem.getRBModel());
    RelationDataList relationData = new RelationDataList();
    ProcessDefinition pd = null;
    int count  = pdList.getRBObjectCount();
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
    // Every PD subtree is hung under this root, and getRelationData depends on each new PD node
    // being the root's last child while it walks leaves.
    jTreeRelation = new JTree(new DefaultTreeModel(root));
    boolean cancelled = false;
    Iterator iter = pdList.asList().iterator();
    int index = 0;
    while (iter.hasNext() && !cancelled) {
      try {
        pd = (ProcessDefinition) iter.next();
        index ++;
        worker.setMainTitle(pd.getClassType() + " " + pd + " (" + index + " of " + count + ")");
        getRelationData(worker, pd, relationData, root);
      } catch (QueryObjectFailed qof) {
        worker.setManualClose(true);
        worker.appendSubText(qof.getMessage());
        worker.appendSubText("Skipping ProcessDefinition " + pd);
        relationData.removeMatching(pd);
        pdList.remove(pd);
        removeList.addRBObject(pd);
      } catch (RuntimeException re) {
        worker.setManualClose(true);
        worker.appendSubText(re.getMessage());
        worker.appendSubText("Skipping ProcessDefinition " + pd);
        relationData.removeMatching(pd);
        pdList.remove(pd);
        removeList.addRBObject(pd);
      } catch (InterruptedException e) {
        worker.appendSubText("Manually Cancelled by Operator!");
        relationData.removeMatching(pd);
        removeList.addRBObject(pd);
        pdList.remove(pd);
        cancelled = true;
        while (iter.hasNext()) {
          pd = (ProcessDefinition) iter.next();
          pdList.remove(pd);
          removeList.addRBObject(pd);
        }
        worker.setCancelledFlag(false);
      }
    }
    
    // Lists every skipped or cancelled PD at the end of the progress text.
    if (!removeList.isEmpty()) {
      worker.appendSubText("\nThe following Process Definitions were not Processed: ");
      for (int i = 0; i < removeList.getRBObjectCount(); i++) {
        worker.appendSubText(removeList.getRBObject(i).toString());
      }
    }

    // The table is set only when at least one row exists; otherwise it stays as cleared by the
    // caller.
    if (relationData != null && !relationData.isEmpty()) {
      getPdRelationTable().setData(relationData.asList());
    }
    return relationData;
  }

  /**
   * Adds one row per LR of each PD, keyed by its index. determineUsedStatus decides among n/a,
   * Used and NotUsed, and only Used rows go through the pattern rule, which may change them to
   * Invalid. Missing rows are then appended before the sorted list is shown.
   */
  protected void buildAssociationTableData(SwingWorker worker, RBObjectList pdList, RelationDataList relationData)
      throws SMException, InterruptedException {
    worker.setMainTitle("Building Association Table Data...");
    worker.initProgressBar(0, pdList.getRBObjectCount(), 0);
    AssociationDataList assocData = new AssociationDataList();
    for (int i = 0; i < pdList.getRBObjectCount(); i++) {
      ProcessDefinition pd = (ProcessDefinition) pdList.getRBObject(i);
      worker.setSubTitle(pd.getClassType() + " " + pd);
      PDLogicalRecipe[] pdlr = pd.getAllLogicalRecipes();
      for (int j = 0; j < pdlr.length; j++) {
        PDLRStatus status = determineUsedStatus(pd, pdlr[j], relationData);
        if (status.status.equals(PDLR_STATUS_USED)) {
          status = determinePSStatus(pd, pdlr[j], relationData);
        }
        assocData.addRBObject(new PDLRAssocTableData(pd, j, status));
      }
      // Progress is counted per PD, from 1 to the PD count set up above.
      worker.updateProgressBar(i+1);
    }
    AssociationDataList missingData = determineMissingRecords(assocData, pdList, relationData);
    // Missing rows are shown only if at least one LR row exists; with no LR rows at all, the
    // association table stays cleared.
    if (assocData != null && !assocData.isEmpty()) {
      if (missingData.getRBObjectCount() > 0) {
        assocData.addAllRBObject(missingData.asList());
      }
      getPdlrAssocTable().setData(assocData.asSortedList(), true);
    }
  }

  /**
   * Combines Missing rows for related objects that have no LR with one Default Missing row for
   * each PD whose default LR is null.
   */
  private AssociationDataList determineMissingRecords(AssociationDataList assocData, RBObjectList pdList, RelationDataList relationData) throws SMException {
    AssociationDataList missingData = determineMissingRelatedObjects(assocData, relationData);

    for (int i = 0; i < pdList.getRBObjectCount(); i++) {
      ProcessDefinition pd = (ProcessDefinition) pdList.getRBObject(i);
      if (pd.getDefaultLogicalRecipe() == null) {
        missingData.addRBObject(new PDLRAssocTableData(pd, MISSING_DEFAULT_STATUS));
      }
    }
    return missingData;
  }

  /**
   * For each relation row, the expected associater is the product group when the PD is a pattern
   * and the technology otherwise; a row with neither adds nothing. For example, two relation rows
   * of one pattern PD that share product group G, where the PD has no LR for G, give a single
   * Missing row: the second is skipped by missingData.isFound.
   */
  private AssociationDataList determineMissingRelatedObjects(AssociationDataList assocData, RelationDataList relationData) throws SMException {
    AssociationDataList missingData = new AssociationDataList();
    SMObject assoc = null;
    for (int i = 0; i < relationData.getRBObjectCount(); i++) {
      PDRelationTableData rtd = relationData.getData(i);
      if (rtd.getProcessDefinition().isPattern() && rtd.getProductGroup() != null) {
        assoc = rtd.getProductGroup();
      } else if (!rtd.getProcessDefinition().isPattern() && rtd.getTechnology() != null) {
        assoc = rtd.getTechnology();
      } else {
        assoc = null;
      }
      if (assoc != null) {  // We found a ProductGroup or a Technology
        if (!missingData.isFound(rtd.getProcessDefinition(), assoc) && !assocData.isFound(rtd.getProcessDefinition(), assoc)) {
          missingData.addRBObject(new PDLRAssocTableData(rtd.getProcessDefinition(), MISSING_STATUS, assoc));
        }
      } 
    }
    return missingData;
  }
  
  /**
   * Adds this PD's subtree under root and turns each leaf into relation rows. Directly related
   * MainPDs are added before Module-related ones, so a MainPD reached both ways is kept on its
   * direct path.
   */
  protected void getRelationData(SwingWorker worker, ProcessDefinition pd, RelationDataList tableData, DefaultMutableTreeNode root) throws SMException, InterruptedException {
    pd.getObjInfo();
    worker.setSubTitle("Getting MainPDs Related to PD " + pd);
    worker.appendSubText("\nGetting MainPDs Related to PD " + pd);
    worker.setProgressBarIndeterminate();
    
    DefaultMutableTreeNode prodMPDTreeNode = new DefaultMutableTreeNode(pd);
    RelatedObjectsList rol = pd.getRelatedObjects();
    getRelatedProdMainPDs(worker, rol.selectByClassType(MainProcessDefinition.CLASS_TYPE, "POINTED"), prodMPDTreeNode);
    getRelatedProdMainPDsByModule(worker, rol, prodMPDTreeNode);
    root.add(prodMPDTreeNode);
    
    // getNextLeaf walks the whole tree, but because this PD node was just added as the root's last
    // child, the walk ends after this subtree. A PD with no related MainPDs is itself the only
    // leaf and yields one row with index -1.
    DefaultMutableTreeNode leaf = prodMPDTreeNode.getFirstLeaf();
    int count = 0;
    worker.initProgressBar(0, prodMPDTreeNode.getLeafCount(), 0);
    worker.setSubTitle("Building Table Data...");
    while (leaf != null) {
      TreeNode[] path = leaf.getPath();
      
      MainProcessDefinition mpd = getProdMainPD(path);
      // For a production MainPD, duplicates are checked only on Module paths; a leaf is a
      // duplicate if the same MainPD occurs earlier in preorder in this PD's subtree.
      if (mpd != null) {   // null means it's not a production MainPD (e.g. RW or BR)
        // Check for Duplicates if this leaf came from a Module's Related MainPD
        if (isModulePath(path) && isChildFound(prodMPDTreeNode, mpd, leaf)) {
          worker.appendSubText("Duplicate found and ignored.  Module: " + getBaseSMObject(path) + "   MainPD: " + mpd);
        } else {
          // One row per product index, so a MainPD with 3 products gives rows 0, 1 and 2; a MainPD
          // with no products still gets one row, with index -1.
          int prodCount = mpd.getProductCount();
          worker.setSubTitle(mpd.getClassType() + " " + mpd + "  Product Count: " + prodCount);
          if (prodCount > 0) {
            for (int i = 0; i < prodCount; i++) {
              tableData.addRBObject(new PDRelationTableData(path, i));
              worker.appendSubText("Product " + mpd.getProduct(i) + "  Completed " + (i + 1) + " of " + prodCount);
              // Throws InterruptedException on cancel, which buildRelationTableData turns into
              // skipping the remaining PDs.
              worker.threadCancelledCheck();
            }
          } else {
            tableData.addRBObject(new PDRelationTableData(path, -1));
          }
        }
      } else {
        // Leaves that are not production MainPDs, such as a branch or rework MainPD with nothing
        // below it or a PD with no MainPDs, still get a single row with index -1.
        tableData.addRBObject(new PDRelationTableData(path, -1));
      }
      leaf = leaf.getNextLeaf();
      worker.updateProgressBar(++count);
    }
  }

  /**
   * Only paths longer than two nodes (root, PD, something below) can end in a MainPD. A leaf
   * holding a branch or rework MainPD returns null, the same as a leaf that is not a MainPD.
   */
  private MainProcessDefinition getProdMainPD(TreeNode[] path) throws SMException {
    MainProcessDefinition mpd = null;
    if (path.length > 2) {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path[path.length-1];
      if ( treeNode.getUserObject() instanceof MainProcessDefinition) {
        mpd = (MainProcessDefinition) treeNode.getUserObject();
        if (mpd.isMPDType(MainProcessDefinition.MPD_TYPE_BRANCH) || mpd.isMPDType(MainProcessDefinition.MPD_TYPE_REWORK)) {
          mpd = null;
        }
      }
    }
    return mpd;
  }
  
  /**
   * True when the node just below the PD holds a Module, meaning the leaf's MainPD was reached
   * through that Module.
   */
  private boolean isModulePath(TreeNode[] path) {
    // path[0] = root
    // path[1] = ProdPD
    // path[2] = Module or MainPD
    // path[3] and beyond = MainPDs below a Module or Branch/ReWork MPD
    if (path.length >= 2 && ((DefaultMutableTreeNode) path[2]).getUserObject() instanceof Module) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns the node just below the PD, either a Module or a top-level MainPD; it is used only in
   * the duplicate message.
   */
  private SMObject getBaseSMObject(TreeNode[] path) {
    if (path.length >= 2) {
      return (SMObject)((DefaultMutableTreeNode) path[2]).getUserObject();
    } else {
      return null;
    }
  }
  
  /**
   * Each related MainPD becomes a child of the given node, with its own branch or rework
   * descendants built recursively.
   */
  private void getRelatedProdMainPDs(SwingWorker worker, RelatedObjectsList rmpds, DefaultMutableTreeNode parentTreeNode) throws SMException, InterruptedException {
    for (int i = 0; i < rmpds.getRelatedObjectCount(); i++) {
      MainProcessDefinition mpd = (MainProcessDefinition) (rmpds.getRelatedObject(i)).getSMObject();
      getRelationTree(worker, parentTreeNode, mpd);
    }
  }
  
  /**
   * For each Module the PD points to, takes the MainPDs that Module points to and drops any
   * already in the PD's subtree. That subtree includes directly related MainPDs, their descendants
   * and MainPDs from earlier Modules. A Module node is added only when at least one MainPD
   * remains, so a Module is never a leaf.
   */
  private void getRelatedProdMainPDsByModule(SwingWorker worker, RelatedObjectsList pdrol, DefaultMutableTreeNode pdnode)
      throws SMException, InterruptedException {
    RelatedObjectsList rmpds = null;
    RelatedObjectsList rmodules = pdrol.selectByClassType(Module.CLASS_TYPE, "POINTED");
    if (rmodules != null && !rmodules.isEmpty()) {
      worker.appendSubText("Processing " + rmodules.getRelatedObjectCount() + " Related Modules...");
      for (int i = 0; i < rmodules.getRelatedObjectCount(); i++) {
        Module module = (Module) (rmodules.getRelatedObject(i)).getSMObject();
        rmpds = ( module.getRelatedObjects()).selectByClassType(
            MainProcessDefinition.CLASS_TYPE, "POINTED");
        
        Iterator iter = rmpds.asList().iterator();
        while (iter != null && iter.hasNext()) {
          RelatedObject ro = (RelatedObject) iter.next();
          MainProcessDefinition mpd = (MainProcessDefinition) ro.getSMObject();
          // A null stop searches the whole PD subtree.
          if (isChildFound(pdnode, mpd, null)) {
            rmpds.remove(ro);
            worker.appendSubText("Duplicate MainPD related to Module " + module + " will not be included. MainPD: " + ro.getSMObject());
          } else {
            worker.appendSubText("New MainPD related by Module " + module + " added. MainPD: " + ro.getSMObject());
          }
        }
        if (rmpds != null && !rmpds.isEmpty()) {
          DefaultMutableTreeNode moduleNode = new DefaultMutableTreeNode(module); 
          pdnode.add(moduleNode);
          worker.appendSubText(">>>>>>>> GET MODULE RELATIONS <<<<<<<<<<<");
          getRelatedProdMainPDs(worker, rmpds, moduleNode);
        }
      }
    }
  }

  /**
   * Searches the subtree in preorder, the node itself included, and matches by equals on the user
   * object. A non-null stop node ends the search, so only nodes that come before it are considered.
   */
  private boolean isChildFound(DefaultMutableTreeNode node, MainProcessDefinition mpd, DefaultMutableTreeNode stop) {
    Enumeration e = node.preorderEnumeration();
    DefaultMutableTreeNode dmtn;
    while (e.hasMoreElements()) {
      dmtn = (DefaultMutableTreeNode) e.nextElement();
      // The stop test is by identity and runs before the equals test, so the leaf passed by
      // getRelationData is never matched against itself; only an earlier occurrence counts.
      if (dmtn == stop) {
        return false;
      }
      if (dmtn.getUserObject().equals(mpd)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Adds a node for mainPD and checks for cancel at every node. Only branch and rework MainPDs are
   * expanded, through the MainPDs they point to; every other type stays a leaf.
   */
  private void getRelationTree(SwingWorker worker, DefaultMutableTreeNode parentTN, MainProcessDefinition mainPD) throws SMException, InterruptedException {
    worker.setSubTitle("Getting Relations for " + mainPD.getClassType() + " " + mainPD);
    worker.threadCancelledCheck();
    
    DefaultMutableTreeNode newTN = new DefaultMutableTreeNode(mainPD);
    parentTN.add(newTN);
    if (mainPD.isMPDType(MainProcessDefinition.MPD_TYPE_BRANCH) || mainPD.isMPDType(MainProcessDefinition.MPD_TYPE_REWORK)) {
      worker.appendSubText("Getting MainPDs related to " + mainPD.getClassType() + "  (" + mainPD.getMPDType() + ") " + mainPD);
      RelatedObjectsList rmpds = mainPD.getRelatedObjects().selectByClassType(MainProcessDefinition.CLASS_TYPE, "POINTED");
      if (rmpds == null || rmpds.isEmpty()) {
        // OK. leaf node
      } else {
        for (int i = 0; i < rmpds.getRelatedObjectCount(); i++) {
          MainProcessDefinition mpd = (MainProcessDefinition) (rmpds.getRelatedObject(i)).getSMObject();
          getRelationTree(worker, newTN, mpd);
        }
      }
    } else {
      worker.appendSubText(mainPD + " has MPDType " + mainPD.getMPDType() + ".  Leaf Node.");
    }
  }

  /**
   * Used means the relation data holds this LR's product associater for the same PD; a null
   * associater is the default LR and gets n/a.
   */
  private PDLRStatus determineUsedStatus(ProcessDefinition pd, PDLogicalRecipe pdlr, RelationDataList relationData) throws SMException {
    if (pdlr.getProductAssociater() == null) {
      return DEFAULT_STATUS;
    }
    if (relationData.isFound(pd, pdlr.getProductAssociater())) {
      return USED_STATUS;
    }
    return NOTUSED_STATUS;
  }

  /**
   * Called only for Used rows. For a pattern PD whose 4th character from the end is a digit, the
   * row becomes Invalid unless relationData.forMatchingIs4thCharSameAs1st returns true for this PD
   * and associater. Any other PD keeps Used.
   */
  private PDLRStatus determinePSStatus(ProcessDefinition pd, PDLogicalRecipe pdlr, RelationDataList relationData) throws SMException {
    PDLRStatus status = USED_STATUS;
    // Pattern rule: only checked for patterns whose 4th from last char is a digit
    if (pd.isPattern() && Character.isDigit(pd.get4thFromLastChar())) {
      if (!relationData.forMatchingIs4thCharSameAs1st(pd, pdlr.getProductAssociater())) {
        status = INVALID_PSRULEBREAK_STATUS;
      }
    }
    return status;
  }
  
  /**
   * Needs at least one selected NotUsed row; a null ConfirmSave means the dialog was dismissed,
   * and nothing is changed.
   */
  protected void doRemoveSelectedLRs() {
    try {
      RBObjectList pdList = getPdlrAssocTable().getSelectedNotUsedPDList();
      if (pdList == null || pdList.getRBObjectCount() == 0) {
        JOptionPane.showMessageDialog(this, "You must select at least one row that has a Logical Recipe with a status of NotUsed.",
          "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      
      ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), "Are you sure you want to remove all of the Selected NotUsed Logical Recipe associations?", true);
      if (cs != null) {
        removeNotUsedLRs(pdList, cs);
      }
    } catch (Throwable e) {
      handleException(e, "Unable to Remove all Selected Logical Recipes.");
    }

  }

  /**
   * Checks out the PDs, deletes the selected NotUsed associations, removes their rows and saves
   * all dirty PDs. The progress bar starts sized to the PD count, and the work stops before any
   * deletion if no PD could be checked out.
   */
  protected void removeNotUsedLRs(final RBObjectList pdList, final ConfirmSave cs) throws InterruptedException {
    SwingWorker worker = new SwingWorker("Removing Selected NotUsed Logical Recipes...", RBSystem.getMainFrame(),
        true, 0, pdList.getRBObjectCount(), 0) {
      @Override
      public Object construct() {
        try {
          verifyCheckOutPDs(this, pdList);
          if (getUpdateManager().getCheckedOutCount() == 0) {
            appendSubText("No Objects could be checked out so NO Updates Made.");
            return null;
          }
          // The selection is read again inside the worker, and a row is processed only if its PD
          // is checked out, so rows of PDs that failed checkout stay in the table untouched.
          List selRows = getPdlrAssocTable().getSelectedNotUsed().asList();
          initProgressBar(0,selRows.size(),0);
          setSubTitle("Removing Selected LogicalRecipes...");
          int count = 0;
          for (Iterator iter = selRows.iterator(); iter.hasNext();) {
            PDLRAssocTableData atd = (PDLRAssocTableData)iter.next();
            ProcessDefinition pd = atd.getProcessDefinition();
            if (getUpdateManager().isCheckedOut(pd)) {
              // Process the PD
              IProductAssociater assocObj = atd.getProductAssociater();
              pd.deleteLogicalRecipeAssociaton(assocObj);
              getUpdateManager().markDirty(pd);
              appendSubText(assocObj + " Removed from " + pd + " Successfully.");
              getPdlrAssocTable().getTableModel().removeRow(atd);
            }
            updateProgressBar(++count);
          }

          // The progress bar is reset to the checked-out count for the save phase; the change
          // notice is applied to the dirty PDs before saving.
          initProgressBar(0,getUpdateManager().getCheckedOutCount(),0);
          getUpdateManager().setCNForDirty(cs.getChangeNotice());
          ArrayList cceList = getUpdateManager().saveAllDirty(this, cs.isReleaseToProd(), cs.getSaveComment());
          // A non-empty consistency-check list means the save finished with errors; a warning is
          // shown first, then the list in a dialog.
          if (cceList != null && cceList.size() > 0) {
            appendSubText("Save Finished but with ConsistencyCheck Error(s).");
            JOptionPane.showMessageDialog(PDLRVerifierTaskPanel.this,
                "Save Completed but at least one Consistency Check error was encountered."
                    + "\n\nYou will need to manually check the state of each object.",
                "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
            ConsistencyCheckDialog.showDialog(PDLRVerifierTaskPanel.this.getParentWindow(), "* * * * *  A T T E N T I O N  * * * * *", cceList);
          } else {
            appendSubText("Checked Out Objects Saved Successfully.");
          }
        } catch (Throwable e) {
          handleException(e, "An error occurred trying to Remove Logical Recipes.");
        }
        return null;
      }

      @Override
      public void finished() {
        // Repaints both tables after the removal so the removed rows disappear from view.
        getPdlrAssocTable().repaint();
        getPdRelationTable().repaint();     
      }
    };
    worker.start();
  }

  /**
   * A MessageException from the permission check or the checkout is reported, and the dialog is
   * kept open; the loop then goes on with the next PD. Other exceptions propagate and end the run.
   */
  protected void verifyCheckOutPDs(SwingWorker worker, RBObjectList pdList) throws SMException, InterruptedException {
    for (int i = 0; i < pdList.getRBObjectCount(); i++) {
      ProcessDefinition pd = (ProcessDefinition) pdList.getRBObject(i);
      worker.setSubTitle("Verify and CheckOut " + pd.getClassType() + " " + pd);
      try {
        getUpdateManager().verifyObjectPermissions(pd);
        getUpdateManager().checkOut(pd);
        worker.appendSubText(pd + " Checked Out Successfully.");
      } catch (MessageException e) {
        worker.appendSubText(e.getMessage());
        worker.setManualClose(true);
      }
      worker.updateProgressBar(i);
    }
  }
  
  /**
   * Shows the tree built by the last search, or a notice if no search has run yet.
   */
  protected void doDisplayRelationTree() {
    if (jTreeRelation != null) {
      TreeDialog.initDialog(jTreeRelation);
    } else {
      JOptionPane.showMessageDialog(this, "There is nothing to show.","* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
    }
  }
  
  protected void closeTask() {
    closeTaskPanel();
  }

  protected String getTaskTitle() {
    return TASK_TITLE;
  }

  protected JPanel getBodyPanel() {
    return getJPanelBody();
  }

  protected JPanel getButtonsPanel() {
    return getJPanelButtons();
  }
  
  /**
   * This method initializes jPanelBody	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelBody() {
    // Holds only the split pane, which fills the grid cell in both directions.
    if (jPanelBody == null) {
      jPanelBody = new JPanel();
      GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
      consGridBagConstraints1.fill = GridBagConstraints.BOTH;
      consGridBagConstraints1.weighty = 1.0;
      consGridBagConstraints1.weightx = 1.0;
      consGridBagConstraints1.gridy = 1;
      consGridBagConstraints1.gridx = 0;
      consGridBagConstraints1.insets = new java.awt.Insets(3,3,3,3);
      jPanelBody.setLayout(new GridBagLayout());
      jPanelBody.add(getJSplitPane(), consGridBagConstraints1);
      jPanelBody.setSize(624, 302);
      jPanelBody.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    }
    return jPanelBody;
  }
  
  /**
   * This method initializes jPanelButtons	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getJPanelButtons() {
    // Search is placed at column 0 and Close Task at column 5, where weightx 1.0 and the east
    // anchor push it to the right edge. Display Tree and Remove share column 1; GridBagLayout
    // ignores invisible components, so only Remove takes the cell while Display Tree is hidden.
    if (jPanelButtons == null) {
      jPanelButtons = new JPanel();
      GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
      GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
      GridBagConstraints consGridBagConstraints12 = new GridBagConstraints();
      GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();
      consGridBagConstraints12.gridy = 0;
      consGridBagConstraints12.gridx = 1;
      consGridBagConstraints11.gridy = 0;
      consGridBagConstraints11.gridx = 1;
      consGridBagConstraints11.insets = new java.awt.Insets(0,20,0,0);
      consGridBagConstraints4.gridy = 0;
      consGridBagConstraints4.gridx = 0;
      consGridBagConstraints4.insets = new java.awt.Insets(0,10,0,20);
      consGridBagConstraints8.insets = new java.awt.Insets(5,0,5,10);
      consGridBagConstraints8.gridy = 0;
      consGridBagConstraints8.gridx = 5;
      consGridBagConstraints8.anchor = GridBagConstraints.EAST;
      consGridBagConstraints8.weightx = 1.0D;
      consGridBagConstraints8.gridheight = 1;
      jPanelButtons.setLayout(new GridBagLayout());
      jPanelButtons.add(getJButtonCloseTask(), consGridBagConstraints8);
      jPanelButtons.add(getJButtonPDSearch(), consGridBagConstraints4);
      jPanelButtons.add(getJButtonDisplayTree(), consGridBagConstraints11);
      jPanelButtons.add(getJButtonRemoveSelectedNotUsedLRs(), consGridBagConstraints12);
      jPanelButtons.setSize(625, 36);
      jPanelButtons.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
      jPanelButtons.setBackground(Color.lightGray);
    }
    return jPanelButtons;
  }

  /**
   * This method initializes jButtonCloseTask
   * 
   * @return javax.swing.JButton
   */
  private JButton getJButtonCloseTask() {
    if (jButtonCloseTask == null) {
      jButtonCloseTask = new JButton();
      jButtonCloseTask.setText("Close Task");
      jButtonCloseTask.setPreferredSize(new Dimension(100, 24));
      jButtonCloseTask.setMaximumSize(new Dimension(97, 24));
      jButtonCloseTask.setMinimumSize(new Dimension(97, 24));
      jButtonCloseTask.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          closeTask();
        }
      });
    }
    return jButtonCloseTask;
  }
  
  /**
   * This method initializes jSplitPane	
   * 	
   * @return javax.swing.JSplitPane	
   */
  private JSplitPane getJSplitPane() {
    // Relation table on top and association table below, with the divider 200 pixels from the top.
    if (jSplitPane == null) {
      jSplitPane = new JSplitPane();
      jSplitPane.setTopComponent(getPdRelationTable());
      jSplitPane.setBottomComponent(getPdlrAssocTable());
      jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
      jSplitPane.setDividerLocation(200);
    }
    return jSplitPane;
  }

  /**
   * This method initializes jButtonPDSearch
   * 
   * @return javax.swing.JButton
   */
  private JButton getJButtonPDSearch() {
    if (jButtonPDSearch == null) {
      jButtonPDSearch = new JButton();
      jButtonPDSearch.setText("Process Definition Search");
      jButtonPDSearch.setPreferredSize(new Dimension(182, 24));
      jButtonPDSearch.setForeground(new Color(0, 0, 102));
      jButtonPDSearch.setMaximumSize(new Dimension(182, 24));
      jButtonPDSearch.setMinimumSize(new Dimension(182, 24));
      jButtonPDSearch.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          doSearchProcessDefinitions();
        }
      });
    }
    return jButtonPDSearch;
  }

  /**
   * Created lazily; its column aspects come from PDRelationTableData.
   */
  protected PDRelationTable getPdRelationTable() {
    if (pdRelationTable == null) {
      pdRelationTable = new PDRelationTable(PDRelationTableData.getAspectList());
      pdRelationTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      pdRelationTable.getTable().setRowHeight(18);
      pdRelationTable.setTitle("Relation Data");
    }
    return pdRelationTable;
  }

  /**
   * Created lazily; its multi-row selection is what getSelectedNotUsedPDList and
   * getSelectedNotUsed read when removing LRs.
   */
  protected PDLRAssocTable getPdlrAssocTable() {
    if (pdlrAssocTable == null) {
      pdlrAssocTable = new PDLRAssocTable(PDLRAssocTableData.getAspectList());
      pdlrAssocTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      pdlrAssocTable.getTable().setRowHeight(18);
      pdlrAssocTable.setTitle("Association Data");
    }
    return pdlrAssocTable;
  }

  private JButton getJButtonDisplayTree() {
    if (jButtonDisplayTree == null) {
      jButtonDisplayTree = new JButton();
      jButtonDisplayTree.setText("Display Tree");
      jButtonDisplayTree.setPreferredSize(new Dimension(104, 24));
      jButtonDisplayTree.setMaximumSize(new Dimension(104, 24));
      jButtonDisplayTree.setMinimumSize(new Dimension(104, 24));
      jButtonDisplayTree.setVisible(false);
      jButtonDisplayTree.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
         doDisplayRelationTree();
        }
      });
    }
    return jButtonDisplayTree;
  }

  /**
   * This method initializes jButtonRemoveSelectedNotUsedLRs
   * 
   * @return javax.swing.JButton
   */
  private JButton getJButtonRemoveSelectedNotUsedLRs() {
    if (jButtonRemoveSelectedNotUsedLRs == null) {
      jButtonRemoveSelectedNotUsedLRs = new JButton();
      jButtonRemoveSelectedNotUsedLRs.setText("Remove Selected 'Not Used' LRs");
      jButtonRemoveSelectedNotUsedLRs.setPreferredSize(new Dimension(218, 24));
      jButtonRemoveSelectedNotUsedLRs.setMaximumSize(new Dimension(218, 24));
      jButtonRemoveSelectedNotUsedLRs.setMinimumSize(new Dimension(218, 24));
      jButtonRemoveSelectedNotUsedLRs.setForeground(new Color(102, 0, 0));
      jButtonRemoveSelectedNotUsedLRs.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          doRemoveSelectedLRs();
        }
      });
    }
    return jButtonRemoveSelectedNotUsedLRs;
  }
  
  /**
   * Created lazily with the task's short name; checkout and dirty state persist in this one
   * instance between removal runs.
   */
  protected UpdateManager getUpdateManager() {
    if (updateManager == null) {
      updateManager = new UpdateManager(getTaskShortName());
    }
    return updateManager;
  }

}
