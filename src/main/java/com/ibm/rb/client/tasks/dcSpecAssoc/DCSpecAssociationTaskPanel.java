/*
 * Swing task panel that lets a user attach Data Collection Specifications to the operations of the
 * modules in a chosen Main Process Definition, and then save or recover those edits. Picking an
 * MPD does two things: it loads the MPD's module operations into a litho-filtered tree in a
 * monitored background task, and it fills the target associater combo boxes from the MPD's
 * products. The user can then add a spec from the list by button or by drag and drop, or remove
 * one. The user can also copy the specs that sit under a 'From' technology, product group or
 * product to the associater picked in the upper radio group, optionally renaming them by match and
 * replace. Each edit first checks that the module may be changed, checks it out through one lazily
 * created RBObjectUpdateManager, and then re-finds its node in the rebuilt tree before importing.
 * configure() is rerun after most actions to recompute button states from the tree selection and
 * the checkout state.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.client.TaskMasterPanel;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.search.LithoFilterPanel;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.lists.ProductGroupList;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.TechnologyList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.model.search.SMSearchFields;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.util.Selector;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//---------------------------------------------------------------------------------------------------------------------
// Association of Data Collection Specifications to Operations Task
//---------------------------------------------------------------------------------------------------------------------
/**
 * Top level panel for associating Data Collection Specifications to Operations in Module Definitions.
 */
public class DCSpecAssociationTaskPanel extends RBTaskPanel {

   // -----------------------------------------------------------------------------------------------------------------
   // Instance Variables
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * RBObject Update Manager.
    */
   private RBObjectUpdateManager updateManager;

   /**
    * Body Panel.
    */
   private JPanel bodyPanel = null;
   /**
    * Dlg Save Changes Button.
    */
   private JButton saveButton = null;

   /**
    * Save Failed Changes Button.
    */
   private JButton saveFailedButton = null;

   /**
    * Recover Button.
    */
   private JButton recoverButton = null;

   /**
    * MPD Panel.
    */
   private JPanel mpdPanel = null;
   /**
    * MPD Combo Box.
    */
   private RBJComboBox mpdComboBox = null;
   /**
    * MPD Label.
    */
   private JLabel mpdLabel = null;

   /**
    * MPD Search Button.
    */
   private JButton mpdSearchButton = null;
   /**
    * MPD Helper.
    */
   private RBObjectSingleSelectionHelper mpdSelectionHelper;

   /**
    * Litho Filter Panel.
    */
   private LithoFilterPanel lithoFilterPanel = null;
   /**
    * DC Specification Panel.
    */
   private JPanel dcSpecPanel = null;
   /**
    * DC Specification Label.
    */
   private JLabel dcSpecLabel = null;
   /**
    * DC Specification Selection Button.
    */
   private JButton dcSpecSelectButton = null;
   /**
    * DC Specification List.
    */
   private RBJList dcSpecList = null;
   /**
    * DC Specification Search Result.
    */
   private RBSearchResult dcSpecSearchResult = null;

   /**
    * Operations Panel.
    */
   private JPanel operPanel = null;
   /**
    * Operations Label.
    */
   private JLabel operLabel = null;
   /**
    * Operations Tree View.
    */
   private RouteTreeViewPanel operTreeView = null;
   /**
    * Expand Button.
    */
   private JButton expandButton = null;
   /**
    * Collapse Button.
    */
   private JButton collapseButton = null;
   /**
    * Association Panel.
    */
   private JPanel assocPanel = null;
   /**
    * Default Assoc. Type Radio Button.
    */
   private JRadioButton assocDefault_RB = null;
   /**
    * By Technology Assoc. Type Radio Button.
    */
   private JRadioButton assocByTech_RB = null;
   /**
    * By Technology Fr Assoc. Type Radio Button.
    */
   private JRadioButton assocByTechFr_RB = null;
   /**
    * By Product Group Fr Assoc. Type Radio Button.
    */
   private JRadioButton assocByProductGroupFr_RB = null;
   /**
    * By Product Fr Assoc. Type Radio Button.
    */
   private JRadioButton assocByProductFr_RB = null;
   /**
    * By Product Group Assoc. Type Radio Button.
    */
   private JRadioButton assocByProductGroup_RB = null;
   /**
    * By Product Assoc. Type Radio Button.
    */
   private JRadioButton assocByProduct_RB = null;
   /**
    * Technology Combo Box.
    */
   private RBJComboBox assocTech_CB = null;
   /**
    * Technology Fr Combo Box.
    */
   private RBJComboBox assocTechFr_CB = null;
   /**
    * Product Group Combo Box.
    */
   private RBJComboBox assocProductGroup_CB = null;
   /**
    * Product Group Fr Combo Box.
    */
   private RBJComboBox assocProductGroupFr_CB = null;
   /**
    * Product Combo Box.
    */
   private RBJComboBox assocProduct_CB = null;
   /**
    * Product Fr Combo Box.
    */
   private RBJComboBox assocProductFr_CB = null;
   /**
    * Association Add Button.
    */
   private JButton assocAddButton = null;
   /**
    * Association Add Multiple Button.
    */
   private JButton assocAddMulButton = null;
   /**
    * Association Add Multiple Specify Button.
    */
   private JButton assocAddMulSelButton = null;
   /**
    * Association Remove Button.
    */
   private JButton assocRemoveButton = null;
   /**
    * Button Group.
    */
   private ButtonGroup assocButtonGroup = null;
   /**
    * Button Group for 'From'.
    */
   private ButtonGroup assocButtonGroupFr = null;
   /**
    * Drop Text Field.
    */
   private JTextField dropTextField = null;
   /**
    * Technology 'From' Text Field.
    */
   private JTextField assocTechFrTextField = null;
   /**
    * Set of checked out modules.
    */
   private HashSet modCheckOutSet = new HashSet();

   // -----------------------------------------------------------------------------------------------------------------
   // Constants
   // -----------------------------------------------------------------------------------------------------------------
   private static DataFlavor DATA_FLAVOR_DCSPEC = null;
   /**
    * The three 'Search...' buttons beside the 'From' combo boxes. Each one opens the search for
    * whichever 'From' radio button is selected when it is clicked, not for its own row, because
    * all three call doSpecificAssocSearch.
    */
   private JButton prodAssocSearchButton = null;
   private JButton prodGpAssocSearchButton = null;
   private JButton techAssocSearchButton = null;
   /**
    * One cached AssociationType per 'From' kind. Each is created on first use by
    * getSpecificAssociationType and kept for the life of the panel, so each kind remembers its own
    * last search result between searches.
    */
   private AssociationType specificTechnologyType = null;
   private AssociationType specificProductGroupType = null;
   private AssociationType specificProductType = null;

   /**
    * Search settings for one 'From' kind: the associater type code, the model class used to fetch
    * the master list, the search dialog configuration, and the last search result, which is fed
    * back into the dialog the next time it opens.
    */
   private static class AssociationType {
      private int assocType;
      private ClassType classType;
      private CommonSearchPanel.Configuration configuration;
      private String label;
      /**
       * Null until a search dialog returns a result. While it is null, fillSpecificAssocComboBox
       * empties the matching combo box instead of filling it.
       */
      private RBSearchResult searchResult;
      private RBObject selectedRBO;
   }
   /**
    * Copy MR inputs; both fields must be non-empty. The match text is tested and replaced
    * literally, with indexOf and String.replace.
    */
   private JLabel matchLabel = null;
   /**
    * Read only by the Copy MR action. Its text is used as typed, with no trimming, so leading or
    * trailing spaces take part in the match.
    */
   private JTextField matchPatternTextField = null;
   private JLabel replaceLabel = null;
   private JTextField replacePatternTextField = null;

   /**
    * Search configuration for DC Specifications. Both Copy actions use it to fetch the list that
    * tree label names are resolved against; doSelectDCSpecs passes CommonSearchPanel's own
    * constant instead.
    */
   public static final CommonSearchPanel.Configuration CONF_DC_SPECIFICATION  = new CommonSearchPanel.Configuration( DCSpecification.CLASS_TYPE, SMSearchFields.DC_SPECIFICATION);

   /**
    * Upper bound on the DC Specifications under one associater group of an operation. doAssocAdd
    * and doAssocAddMultiple check it before importing, and a group that already holds 500 children
    * blocks the next add. The check is skipped when Default is selected, because the associater is
    * then null.
    */
   public static final int MAX_DC_SPEC = 500;
   // -----------------------------------------------------------------------------------------------------------------
   // Constructors
   // -----------------------------------------------------------------------------------------------------------------

   /**
    * Creates a new Task Panel.
    */
   public DCSpecAssociationTaskPanel() {
      // initHelper calls the lazy getters itself, so the combo boxes, buttons, list and tree it
      // wires together are created here if initialize() has not built them yet.
      initialize();
      initHelper();
   }

   // -----------------------------------------------------------------------------------------------------------------
   // Implementation of RBTaskPanel
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * Initialize Task Panel.
    */
   public void setInfo( RouteBuildFrame mainFrame, TaskMasterPanel taskMasterPanel, Task task) {
      // configure() runs only once the base class holds the frame and task. Its first call creates
      // the update manager, whose name comes from getTaskShortName().
      super.setInfo( mainFrame, taskMasterPanel, task);
      configure();
   }

   /**
    * Returns the Task Title.
    */
   protected String getTaskTitle() {
      return "DCSpecification Association";
   }

   // -----------------------------------------------------------------------------------------------------------------
   // UI Elements
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * Returns the task body panel.
    */
   protected JPanel getBodyPanel() {
      // Built once. The four sub-panels are placed with ComponentLayout constraints that refer to
      // each other by the names before the colon (mpd, oper, assoc, dcSpec), so renaming one name
      // means changing every constraint that mentions it.
      if (bodyPanel==null) {
         bodyPanel = new JPanel();
         bodyPanel.setLayout(new ComponentLayout(500,300));
         bodyPanel.add( getMPDPanel(), "mpd:L=+2;T=+2;R=oper.R;B=assoc.B");
         bodyPanel.add( getOperPanel(), "oper:L=mpd.L;T=dcSpec.T;R=assoc.L-4;B=1.0-2");
         // assoc begins at the horizontal middle (0.5) plus 2 and runs to the right edge, and
         // dcSpec sits below it. The MPD panel and the operations tree share the left half, with
         // oper starting at the top of dcSpec.
         bodyPanel.add( getAssocPanel(), "assoc:T=+2;L=0.5+2;R=1.0-2");
         bodyPanel.add( getDCSpecPanel(), "dcSpec:L=assoc.L;R=assoc.R;T=assoc.B+2;B=1.0-2");
         
      }
      return bodyPanel;
   } // end of DCSpecAssociationTaskPanel.getBodyPanel()

   // -----------------------------------------------------------------------------------------------------------------
   // Access Methods
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * Returns the Route Build model.
    */
   private RouteBuildModel getRouteBuildModel() {
      return RBSystem.getRBModel();
   }

   // -----------------------------------------------------------------------------------------------------------------
   // Click Handling
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * Configures Button Enable/Disable.
    */
   private void configure() {
      // if any objects are checked out
      // then: disable MPD combo box
      // otherwise: enable it
      boolean hasChecked = getUpdateManager().hasCheckedObjects();
      // Save is enabled exactly when the update manager holds checked-out objects.
      getSaveButton().setEnabled( hasChecked);
      // hasChecked is reused with the opposite sense. The MPD label, search button and combo box
      // stay usable only when nothing is checked out and nothing failed to save, so the tree
      // cannot be replaced while edits are pending. Example: a single checked-out module makes
      // this false and disables MPD selection.
      hasChecked = !hasChecked && !getUpdateManager().hasFailedObjects();
      getMPDLabel().setEnabled( hasChecked);
      getMPDSearchButton().setEnabled( hasChecked);
      getMPDComboBox().setEnabled( hasChecked);
      // if has failed objects, display the save failed button
      getSaveFailedButton().setVisible( getUpdateManager().hasFailedObjects());

      // get selected node and DC Spec
      // if DC Spec is selected and operation is selected
      // then: enable association buttons
      IDCSpecTreeNode node = getSelectedNode();
      // Add needs both a selected tree node and a selected DC Spec. Copy and Copy MR need only a
      // node, because they take their specs from the tree itself. Remove also needs the node to
      // report that it is removable.
      DCSpecification dcSpec = (DCSpecification) getDCSpecList().getSelectedRBObject();
      getAssocAddButton().setEnabled( (node != null) && (dcSpec != null));
      getAssocAddMultipleButton().setEnabled( (node != null));
      getAssocAddMulSelSpecButton().setEnabled( (node != null));
      getAssocRemoveButton().setEnabled( (node != null) && node.isRemovable());
      // Recover is offered only when the module owning the selected node's operation is already
      // checked out.
      getRecoverButton().setEnabled( (node != null) && getUpdateManager().isCheckedOut( node.getParentOperationTreeNode().getModule()));
   }

   // -----------------------------------------------------------------------------------------------------------------
   // Methods for Updating and Module Checkout
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * Returns the update manager, creates it if necessary.
    */
   RBObjectUpdateManager getUpdateManager() {
      // Created on first call and then reused by checkout, recover, save and close, so every edit
      // in this panel is tracked by the same manager.
      if (updateManager==null)
         updateManager = new RBObjectUpdateManager( getTaskShortName());
      return updateManager;
   }

   /**
    * Checks out a module for update.
    * @param module Module to checkout.
    * @return True, if successful. False, otherwise.
    */
   private boolean checkOutModule( Module module) {
      // Returns true only when this call actually checked the module out; callers read that as
      // "the tree was rebuilt and my node references are stale". An already checked-out module
      // gives false with no refresh. An SMException is reported and also gives false.
      boolean changed = false;
      try {
         changed = getUpdateManager().checkOut( module);
         if (changed) {
            // Checkout hands back an editable module, so its operations in the tree are rebuilt
            // before any node is used.
            refreshTreeView( module);
         }
      }
      catch(SMException e) {
         handleException( e, new StringBuffer("Error checking out module ").append( module.getIdentifier()).toString());
         changed = false;
      }
      return changed;
   }
   /**
    * Checks out a module for update; the tree is always refreshed and true is returned
    * unless the checkout fails.
    */
   private boolean checkOutModuleMul( Module module) {
      boolean changed = false;
      try {
         changed = getUpdateManager().checkOut( module);
         // Forcing true means doAssocAddMultiple always rebuilds this module's part of the tree
         // and swaps its node for the equivalent one, whether or not this call did the checkout.
         if (!changed) {
            changed = true;
         }
         if (changed) {
            refreshTreeView( module);
         }
      }
      catch(SMException e) {
         handleException( e, new StringBuffer("Error checking out module ").append( module.getIdentifier()).toString());
         changed = false;
      }         
      return changed;
   }
   /**
    * Recovers (cancels) all changes made to the module of the selected node.
    */
   public void doRecoverModule() {
      // Acts on the single selected node. A selection that is not a DC Spec tree node leaves
      // without any prompt.
      IDCSpecTreeNode node = getSelectedNode();
      if (node==null)
         return;

      Module module = node.getParentOperationTreeNode().getModule();
      // The user must confirm. Declining leaves both the module and the tree unchanged.
      if (!showConfirmDialog( new StringBuffer("Do you want to recover (cancel) all changes made to '")
            .append( module.getIdentifier()).append("' ?").toString()))
         return;

      try {
         // The tree is rebuilt after recover so the operation nodes show the module's contents
         // again. On an SMException the error is reported and the tree is not refreshed.
         getUpdateManager().recover( module);
         refreshTreeView( module);
      }
      catch(SMException e) {
         handleException( e, new StringBuffer("Error recovering module ").append( module.getIdentifier()).toString());
      }
   }

   /**
    * Rebuilds the operations of one module while keeping the user's view. The steps are: capture
    * the expanded paths before reinit, reapply the current litho filter to the child nodes, set
    * the root again so the whole tree redraws from the top, and finally expand the saved nodes for
    * the current target association type. Callers pass SMException upward.
    */
   private void refreshTreeView( Module module) throws SMException {
      // get list of current expanded nodes
      // re-initialize operations for module that was checked out
      // re-initialize the nodes
      // set the tree root (used to refresh the tree from the top)
      // expand nodes with previous selections
      ArrayList expandList = getOperListTreeNode().listOfExpandedNodes();
      getOperListTreeNode().reinitAllOperations( module);
      Selector lithoFilter = getLithoFilterPanel().createLithoFilter();
      getOperListTreeNode().initChildNodes( lithoFilter);
      getOperTreeView().setTreeRoot( getOperListTreeNode());
      getOperListTreeNode().expandNodes( expandList, getSelectedAssociationType());
   }

   /**
    * True when no 'From' combo box has a selection, or when the combo box of the selected 'From'
    * radio button has none.
    */
   private boolean isFromAssociatorMissing() {
      // Example: with 'From Product' selected and a technology chosen in the 'From Tech' box, but
      // nothing in the product box, the first group of tests is false and the product test is
      // true, so the result is true. Both Copy actions rely on this check before calling
      // getSelectedItem().toString() on the selected 'From' box.
      return ((getAssocProductFr_CB().getSelectedItem() == null) &&
            (getAssocProductGroupFr_CB().getSelectedItem() == null) &&
            (getAssocTechFr_CB().getSelectedItem() == null)) ||
            (getAssocByProductFr_RB().isSelected() && (getAssocProductFr_CB().getSelectedItem() == null)) ||
            (getAssocByProductGroupFr_RB().isSelected() && (getAssocProductGroupFr_CB().getSelectedItem() == null)) ||
            (getAssocByTechFr_RB().isSelected() && (getAssocTechFr_CB().getSelectedItem() == null));
   }

   /**
    * Returns true if DC Specifications can be imported to the given module.
    * @return True, if successful. False, otherwise.
    */
   private boolean canImportModule( Module module) {
      // if module already checked out, ok
      if (getUpdateManager().isCheckedOut( module))
         return true;

      // not checked out, check if we can check it out
      String msg = null;
      // A module that is not yet checked out may be taken only if it is Released, or InEdit while
      // NotInWork, and only if the logged-on user has write permission. The state test runs first,
      // so its message wins when both tests fail; for example, an InEdit module that is InWork
      // gets the 'Released' message even if it is writable. refreshObjectInfo runs first so these
      // tests read the module's current data.
      try {
         module.refreshObjectInfo();
         // if not in "Released" state, issue warning unless module is "InEdit" and "NotInWork"
         if (!module.isSetupState( "Released") &&
               !(module.isSetupState( "InEdit") && module.isInWorkState( "NotInWork")))
            msg = "is not in 'Released' state";

         // if not the write owner for this module, issue warning
         if ((msg==null) && !module.hasWritePermission( RBSystem.getLoggedOnUser()))
            msg = new StringBuffer(" is not writable by '").append( RBSystem.getLoggedOnUserID()).append("'").toString();

         // if no message, module can be checked out,
         // otherwise
         if (msg==null)
            return true;
      }
      catch( Throwable e) {
         // Any failure while refreshing or testing is reported and denies the import, without the
         // warning dialog.
         handleException( e);
         return false;
      }

      // can't check out
      showWarningDialog( new StringBuffer("Module '").append( module.getIdentifier()).append("'")
            .append( msg).toString());
      // Reached only when a message has been set, so the warning always names the reason the
      // checkout is refused.
      return false;
   }

   /**
    * If the module was checkedout.
    * @param mod Module to check.
    * @return True, if the module is checked out.
    */
   public boolean isModuleCheckedout(Module mod){
      return getUpdateManager().isCheckedOut(mod);
   }
   
   public boolean isModuleFailed(Module mod){
      return getUpdateManager().isFailed(mod);
   }

   /**
    * Re-expands all nodes in the operations tree based on selected Association Type.
    */
   private void changedAssocType() {
      // Nothing to re-expand before an MPD has loaded. The repaint still runs, so a change of
      // radio button always redraws the tree.
      OperListTreeNode root = (OperListTreeNode) getOperTreeView().getTreeRoot();
      if (root != null) {
         root.reExpandNodes( getSelectedAssociationType());
      }
      getOperTreeView().getJTree().repaint();
   }

   // -----------------------------------------------------------------------------------------------------------------
   // Methods for filling combo boxes, trees, etc
   // -----------------------------------------------------------------------------------------------------------------
   private void changedMPD() {
      // Called from the MPD combo box listener. A null selection makes fillOperTree and
      // fillAssocComboBoxes return early, which leaves the previous tree and combo lists in place.
      // Any error, including the model lookup, is reported instead of being thrown into the Swing
      // event.
      try {
         // fill tree for new MPD
         MainProcessDefinition mpd = (MainProcessDefinition) mpdSelectionHelper.getSelectedRBObject();
         fillOperTree( mpd);
         fillAssocComboBoxes( mpd);
         configure();
      }
      catch(Throwable e) {
         handleException( e, "Error retrieving Main PD");
      }
   }

   /**
    * Selects DC Specifications to be associated.
    *
    */
   private void doSelectDCSpecs() {
      // Opens the DC Spec search seeded with the previous result. A null result keeps the current
      // list and search. A non-null result replaces the list contents rather than merging into
      // them.
      RBSearchResult sr = CommonSearchPanel.startDialog( getParentWindow(), getRouteBuildModel(), 
            CommonSearchPanel.CONF_DC_SPECIFICATION, dcSpecSearchResult, false, null);
      if (sr != null) {
         dcSpecSearchResult = sr;
         try {
            getDCSpecList().setRBObjectList( dcSpecSearchResult.getResults());
         }
         catch(Throwable e) {
            handleException( e, "Error displaying DC Specs");
         }
      }
      // configure runs even on a null result, so Add still follows the list's current selection.
      configure();
   }

   /**
    * Copy variant of doAssocAdd with four differences: the spec comes from the caller instead of
    * the list, a null spec (a label name with no matching DC Spec) is skipped silently,
    * checkOutModuleMul always re-finds the node, and after each import all changed operations are
    * pushed to the update manager.
    */
   private void doAssocAddMultiple(DCSpecification dcSpec) {
      // nothing to add when the DC Specification was not found
      if (dcSpec == null)
         return;
      try {
         // check the maximum number of DC Specs for the selected associater
         IProductAssociater assoc = getSelectedAssociator();
         // Reads the tree's current selection, which the Copy loops set to the operation being
         // processed just before they call here.
         IDCSpecTreeNode node = getSelectedNode();
         OperationTreeNode operNode = null;
         if(node != null){
            operNode = node.getParentOperationTreeNode();
            operNode.getChildAt(1).children();
         }
         // Skipped when Default is selected, because getSelectedAssociator then returns null;
         // Default additions are not counted against MAX_DC_SPEC.
         if(assoc != null){
            // assocType is only text for the warning. An associater of any other type leaves it
            // empty.
            String assocType = "";
            if(assoc.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY){
               assocType = "Technology";
            }else if(assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP){
               assocType = "Prod group";
            }else if(assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT){
               assocType = "Product Id";
            }
            int number = node.getParentOperationTreeNode().getChildCount();
            // Child index id is taken to hold the group whose associater type equals id + 1, so an
            // associater type of 2 inspects getChildAt(1). If that group already has MAX_DC_SPEC
            // or more children, the add is refused with a warning naming the operation and the
            // associater kind.
            for(int id = 0; id < number; id++){
               if(assoc.getAssociaterType() ==(id + 1)){
                  int DcSpecCnt = node.getParentOperationTreeNode().getChildAt(id).getChildCount();
                  if(DcSpecCnt >= MAX_DC_SPEC){ 
                     showWarningDialog(new StringBuffer("No. of DC Spec has reached maximum. No more Dc Spec is allowed at this step: ").append(operNode).append("-").append(assocType).append(".").toString());
                     return;
                  }
               }           
            }
         }
         if (node==null) {
            showWarningDialog( "Must select an Operation");
            return;
         }
         
         // get module for current node
         // if cannot import data
         // then: warn and return
         operNode = node.getParentOperationTreeNode();
         // A refused module has already been explained to the user by canImportModule, so nothing
         // more is shown here.
         if (!canImportModule( operNode.getModule()))
            return;
         
         // check out module, ok if done now
         // otherwise: get node within checked out module
         if (checkOutModuleMul( operNode.getModule())) {
            // The old node belongs to the tree as it was before the refresh.
            // findEquivalentOperationTreeNode returns the node for the same operation in the
            // rebuilt tree, and that is the node the import must go to.
            operNode = getOperListTreeNode().findEquivalentOperationTreeNode( operNode);
         }
         
         // import DC Spec to node, if failed
         //   then: inform user
         // configure and update changed operations
         if (!operNode.importDCSpec( assoc, dcSpec)) {          
            // importDCSpec returns false when the association could not be applied. The user is
            // told, and the caller's loop still goes on to its next label.
            showWarningDialog( "Could not apply association.");        
         }
         configure();
         // Pushing the changed operations after every copy keeps the update manager current across
         // the many imports a single Copy action can make.
         getOperListTreeNode().updateAllChangedOperations( getUpdateManager());
         
      }
      catch(Throwable e) {
         handleException(e);
      }
   }
   /**
    * Associates the spec selected in the list with the selected operation, under the associater
    * picked in the upper radio group (null for Default). Order of steps: cap check, selection
    * checks, permission check, checkout, node re-lookup, import, configure.
    */
   private void doAssocAdd() {
      try {
         // check the maximum number of DC Specs for the selected associater
         IProductAssociater assoc = getSelectedAssociator();
         IDCSpecTreeNode node = getSelectedNode();
         OperationTreeNode operNode = null;
         if(node != null){
            operNode = node.getParentOperationTreeNode();
            operNode.getChildAt(1).children();
         }
         if(assoc != null){
            String assocType = "";
            if(assoc.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY){
               assocType = "Technology";
            }else if(assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP){
               assocType = "Prod group";
            }else if(assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT){
               assocType = "Product Id";
            }
            int number = node.getParentOperationTreeNode().getChildCount();
            for(int id = 0; id < number; id++){
               if(assoc.getAssociaterType() ==(id + 1)){
                  int DcSpecCnt = node.getParentOperationTreeNode().getChildAt(id).getChildCount();
                  if(DcSpecCnt >= MAX_DC_SPEC){ 
                     showWarningDialog(new StringBuffer("No. of DC Spec has reached maximum. No more Dc Spec is allowed at this step: ").append(operNode).append("-").append(assocType).append(".").toString());
                     return;
                  }
               }           
            }
         }

         // The spec comes from the list's selection, not from a parameter. Both selections must
         // exist before the module is touched.
         DCSpecification dcSpec = (DCSpecification) getDCSpecList().getSelectedRBObject();
         if (node==null) {
            showWarningDialog( "Must select an Operation");
            return;
         }
         if (dcSpec==null) {
            showWarningDialog( "Must select a DCSpecification");
            return;
         }

         // get module for current node
         // if cannot import data
         // then: warn and return
         operNode = node.getParentOperationTreeNode();
         // Fails before any checkout, so a refused module is never checked out.
         if (!canImportModule( operNode.getModule()))
            return;
         
         // check out module, ok if done now
         // otherwise: get node within checked out module
         if (checkOutModule( operNode.getModule())) {
            // Only when this call did the checkout is the tree rebuilt, so only then must the node
            // be looked up again. A module that was already checked out keeps its original node.
            operNode = getOperListTreeNode().findEquivalentOperationTreeNode( operNode);
         }

         // import DC Spec to node, if failed
         //   then: inform user
         if (!operNode.importDCSpec( assoc, dcSpec)) {
            showWarningDialog( "Could not apply association.");
         }
         // Refreshes Save and the MPD controls, since a first checkout turns Save on and locks MPD
         // selection.
         configure();
      }
      catch(Throwable e) {
         handleException( e);
      }
   } // end of DCSpecAssociationTaskPanel.doAssocAdd()

   /**
    * Removes an applied DC Specification.
    */
   private void doAssocRemove() {
      // get node
      // if node exists and has an associated DC Spec
      // then: continue
      IDCSpecTreeNode node = getSelectedNode();
      // Acts only on a node that reports a removable association; otherwise the click does
      // nothing.
      if ((node != null) && node.isRemovable()) {
         // get operation node
         // get module for current node
         // if cannot import data
         // then: warn and return
         OperationTreeNode operNode = node.getParentOperationTreeNode();
         if (!canImportModule( operNode.getModule()))
            return;

         // check out module, ok if done now
         // otherwise: get nodes within checked out module
         if (checkOutModule( operNode.getModule())) {
            // Both the operation node and the selected DC Spec node are re-found after a fresh
            // checkout, because the spec node belongs to the replaced tree and removeDCSpec must
            // act on the new one.
            operNode = getOperListTreeNode().findEquivalentOperationTreeNode( operNode);
            node = operNode.findEquivalent( node);
         }

         // remove the DC Spec - get a reference to it
         // reload the operation tree node
         // expand nodes
         // if DC Spec not null and not going to add it back to list
         // then: add it to list
         DCSpecification dcSpec = node.removeDCSpec();
         // removeDCSpec returns the spec it removed. The operation is flagged as updated,
         // reloaded, and re-expanded for the current target association type, so the edited group
         // stays open.
         operNode.setPathUpdated(true);
         operNode.reload();
         operNode.expandNodes( getSelectedAssociationType());
         try {
            if (dcSpec != null) {
               // The removed spec goes back into the list only if it is absent, so removing the
               // same spec from two operations does not list it twice. A list failure is reported,
               // but the removal stands.
               if (!getDCSpecList().contains( dcSpec))
                  getDCSpecList().addRBObject(dcSpec);
            }
         }
         catch (Throwable e) {
            handleException(e);
         }
         configure();
      }
   } // end of DCSpecAssociationTaskPanel.doAssocRemove()

   /**
    * Save Changes - release in production after confirmation.
    */
   private void doSave() {
      // A null ConfirmSave means nothing is saved. Otherwise it carries the save comment and the
      // release-to-production choice, which is offered according to isReleaseToProdAllowed().
      ConfirmSave cs = ConfirmSave.showDialog( this, isReleaseToProdAllowed());
      if (cs == null)
         return;

      try {
         // Changed operations are pushed into the update manager first, so saveAllDirty writes the
         // tree edits and not only what the manager already held.
         getOperListTreeNode().updateAllChangedOperations( getUpdateManager());
         ArrayList cceList = getUpdateManager().saveAllDirty( null, cs.isReleaseToProd(), cs.getSaveComment());
         // A non-empty list of consistency check errors is shown instead of the completion
         // message. The 'From' radio selection is cleared only after a save with no errors.
         if ((cceList != null) && !cceList.isEmpty()) {
            ConsistencyCheckDialog.showDialog( getParentWindow(), "Consistency Check Errors", cceList);
         }
         else {
            showSaveCompletedDialog( cs.isReleaseToProd());
            // clear the 'from' associator selection
            assocButtonGroupFr.clearSelection();
         }
      }
      catch(Throwable e) {
         handleException( e, "Error Saving Changes");
      }
      finally {
         // configure reruns even after an error, since a partial save can change which objects
         // remain checked out or failed.
         configure();
         getOperTreeView().repaint();
      }
   } // end of DCSpecAssociationTaskPanel.doSave()

   /**
    * Save Failed Changes - release in production after confirmation.
    */
   private void doSaveFailed() {
      // Same flow as doSave, but it writes only the objects the update manager recorded as failed;
      // those are the objects that make the 'Save Failed' button visible in configure.
      ConfirmSave cs = ConfirmSave.showDialog( this, isReleaseToProdAllowed());
      if (cs == null)
         return;
      try {
         getOperListTreeNode().updateAllChangedOperations( getUpdateManager());
         ArrayList cceList = getUpdateManager().saveAllFailed( null, cs.isReleaseToProd(), cs.getSaveComment());
         
         if ((cceList != null) && !cceList.isEmpty()) {
            ConsistencyCheckDialog.showDialog( getParentWindow(), "Consistency Check Errors", cceList);
         }
         else {
            showSaveCompletedDialog( cs.isReleaseToProd());
         }
      }
      catch(Throwable e) {
         handleException( e, "Error Saving Changes");
      }
   }

   /**
    * Enabled by configure only when the selected node's module is checked out.
    */
   private JButton getRecoverButton() {
      if (recoverButton == null) {
         recoverButton = new JButton();
         recoverButton.setText("Recover Selected Module");
         recoverButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               doRecoverModule();
            }
         });
      }
      return recoverButton;
   }
   
   // -----------------------------------------------------------------------------------------------------------------
   // Methods for Task Close
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * Checks for checked out modules and does a proper close.
    */
   protected void closeTaskPanel() {
      // Closing with checked-out objects needs the user's confirmation. Declining keeps the panel
      // open and the checkouts in place.
      boolean doClose = true;
      if (getUpdateManager().hasCheckedObjects() && !showCloseWarningDialog())
            doClose = false;

      if (doClose) {
         try {
            // cleanUp runs before the base class closes the panel. A cleanup error is reported,
            // but the panel still closes.
            getUpdateManager().cleanUp( null, true);
         }
         catch(Throwable e) {
            handleException( e, "Failed to clean up objects");
         }
         super.closeTaskPanel();
      }
   } // end of DCSpecAssociationTaskPanel.closeTaskPanel()

   // -----------------------------------------------------------------------------------------------------------------
   // Methods for Routing Panel
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * Returns the root route tree node.
    */
   private OperListTreeNode getOperListTreeNode() {
      // The cast relies on the tree root being an OperListTreeNode or null; in this class only
      // fillOperTree, refreshTreeView and changeFilter set it.
      return (OperListTreeNode) getOperTreeView().getTreeRoot();
   }

   /**
    * Fills the operation tree.
    *
    */
   private void fillOperTree( final MainProcessDefinition mpd) {
      // A null MPD leaves the current tree untouched.
      if (mpd==null)
         return;

      OperListTreeNode listNode = null;
      try {
         // The root node is built on the calling thread. Only adding each module's operations runs
         // inside the monitored task.
         listNode = new OperListTreeNode( this, getOperTreeView().getJTree(), mpd);
      }
      catch(Throwable t) {
         handleException( t, "Error retrieving operations");
         return;
      }
      // A final copy is needed because the anonymous task below captures it.
      final OperListTreeNode operListNode = listNode;
      MonitoredDispatchableTask task = new MonitoredDispatchableTask( getParentWindow(), "Loading Operations...", this) {
         public void runTask() throws Throwable {
            // Progress counts modules: with n = 4 the monitor goes 0/4, 1/4 and so on up to 4/4,
            // showing the identifier of the module just finished.
            int n = mpd.getMPDModuleCount();
            getTaskMonitor().taskRunning( 0, n);
            for (int i=0;i<n;i++) {
               MPDModule mpdMod = mpd.getMPDModule( i);
               operListNode.addModuleOperations( mpdMod);
               // Cancel is checked after each module, so the module in progress is always
               // completed before the loop stops.
               if (getTaskMonitor().isCancelled())
                  break;
               getTaskMonitor().taskRunning( i+1, n);
               getTaskMonitor().taskMessage( mpdMod.getModule().getIdentifier());
            }
         }
         public void postRunTask() throws Throwable {
            // The filter and the root are applied only after the loop. A cancelled load sets a
            // null root, which empties the tree rather than showing part of the MPD.
            if (!getTaskMonitor().isCancelled()) {
               Selector lithoFilter = getLithoFilterPanel().createLithoFilter();
               operListNode.initChildNodes( lithoFilter);
               getOperTreeView().setTreeRoot( operListNode);
            }
            else
               getOperTreeView().setTreeRoot( null);
         }
      };
      task.dispatch();
   } // end of DCSpecAssociationTaskPanel.fillOperTree( MainProcessDefinition)

   /**
    * Change the lithography filter on oepration tree.
    */
   private void changeFilter() {
      // Reapplies the litho filter to the existing tree without reloading any operations.
      // setTreeRoot is called even when the root is null.
      Selector lithoFilter = getLithoFilterPanel().createLithoFilter();
      OperListTreeNode listNode = (OperListTreeNode) getOperTreeView().getTreeRoot();
      if (listNode != null)
         listNode.initChildNodes( lithoFilter);
      try {
         getOperTreeView().setTreeRoot( listNode);
      }
      catch(SMException e) {
         handleException( "Error load operation data", e);
      }
   } // end of DCSpecAssociationTaskPanel.changeFilter()
/**
 *    Fills the product, product group and technology combo boxes from the products of the given MPD.
 */
   private void fillAssocComboBoxes( MainProcessDefinition mpd) throws SMException {
      // ...get product group list
      // ...get technology list
      if (mpd==null)
         return;

      // One product entry is made per MPD product, while groups and technologies are
      // de-duplicated, because several products can share a group or a technology. Example: three
      // products in two groups of one technology give 3, 2 and 1 entries.
      ProductList productList = new ProductList( getRouteBuildModel());
      ProductGroupList productGroupList = new ProductGroupList( getRouteBuildModel());
      TechnologyList techList = new TechnologyList( getRouteBuildModel());
      // Each product is expected to have a group, and each group a technology. A null from either
      // would throw here, and changedMPD would report it.
      for (int i=0; i<mpd.getProductCount(); i++) {
         productList.addProduct( mpd.getProduct( i));
         productGroupList.addProductGroup( mpd.getProduct( i).getProductGroup());
         techList.addTechnology( mpd.getProduct( i).getProductGroup().getTechnology());
      }
      getAssocProduct_CB().setRBObjectList( productList);
      getAssocProductGroup_CB().setRBObjectList( productGroupList.copyWithoutDuplicates());
      getAssocTech_CB().setRBObjectList( techList.copyWithoutDuplicates());
   } // end of DCSpecAssociationTaskPanel.fillAssocComboBoxes( MainProcessDefinition)

   /**
    * Expands or Collapses tree nodes, depending on given flag.
    * @param expandFlag TRUE, if nodes are expanded. FALSE, otherwise.
    */
   private void adjustTreeNodes( boolean expandFlag) {
      // Expand and collapse need a target association type. With none selected (TYPE_NONE), both
      // buttons do nothing.
      OperListTreeNode root = (OperListTreeNode) getOperTreeView().getTreeRoot();
      if (root != null) {
         int assocType = getSelectedAssociationType();
         if (assocType != IProductAssociater.TYPE_NONE)
            root.expandNodes( expandFlag, getSelectedAssociationType());
      }
   }

   /**
    * Initializes all helper classes for selection and menus.
    */
   private void initHelper() {
      // Ties the MPD combo box and its Search button to MainProcessDefinition lookups. Selection
      // changes then reach changedMPD through the combo box's own item listener.
      mpdSelectionHelper = new RBObjectSingleSelectionHelper( this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE, null, getMPDComboBox(), getMPDSearchButton());
//    ...initialize association button group
      assocButtonGroup = new ButtonGroup();
      // The four target radio buttons form one group. Default is preselected, so
      // getSelectedAssociationType starts at TYPE_DEFAULT and getSelectedAssociator at null.
      assocButtonGroup.add( getAssocDefault_RB());
      assocButtonGroup.add( getAssocByTech_RB());
      assocButtonGroup.add( getAssocByProductGroup_RB());
      assocButtonGroup.add( getAssocByProduct_RB());

      getAssocDefault_RB().setSelected( true);
//    initialize association 'from' button group
      assocButtonGroupFr= new ButtonGroup();
      // The 'From' buttons form a second group with no initial selection. Until one is chosen, the
      // Copy actions warn, and the 'From' search buttons throw from getSpecificAssociationType.
      assocButtonGroupFr.add( getAssocByTechFr_RB());
      assocButtonGroupFr.add( getAssocByProductGroupFr_RB());
      assocButtonGroupFr.add( getAssocByProductFr_RB());

      // ...initialize lithography filter selection
      getLithoFilterPanel().setSelectedAll( false, true);

      // ...add listener to 'All' choices
      getLithoFilterPanel().addItemListenerAll( createLithoFilterItemListener());

      // enabled Drag & Drop
      getDropTextField().setDragEnabled( true);
      // The list exports its selected spec as a copy. The tree's handler imports it into the node
      // selected in the tree when the drop is processed.
      getDCSpecList().setDragEnabled( true);
      getDCSpecList().setTransferHandler( new DCSpecListTransferHandler());

      getOperTreeView().getJTree().setDragEnabled( true);
      getOperTreeView().getJTree().setTransferHandler( new OperTreeViewTransferHandler());
   }

   /**
    * Returns the selected Association Type as an integer.
    * @return Integer representing the Association Type.
    */
   public int getSelectedAssociationType() {
      // The buttons share a ButtonGroup, so at most one is selected. TYPE_NONE comes back only
      // when none of them is.
      if (getAssocDefault_RB().isSelected())
         return IProductAssociater.TYPE_DEFAULT;
      else if (getAssocByProduct_RB().isSelected())
         return IProductAssociater.TYPE_PRODUCT;
      else if (getAssocByProductGroup_RB().isSelected())
         return IProductAssociater.TYPE_PRODUCT_GROUP;
      else if (getAssocByTech_RB().isSelected())
         return IProductAssociater.TYPE_TECHNOLOGY;
      else
         return IProductAssociater.TYPE_NONE;
   }

   /**
    * Returns the selected Product Associater.
    * @return Product Associater, if selected. Null, otherwise.
    */
   public IProductAssociater getSelectedAssociator() {
      // Mirrors getSelectedAssociationType. Default and no selection both give null; otherwise the
      // result is the selected object of the matching combo box, which is itself null when that
      // box has no selection.
      if (getAssocDefault_RB().isSelected())
         return null;
      else if (getAssocByProduct_RB().isSelected())
         return (IProductAssociater) getAssocProduct_CB().getSelectedRBObject();
      else if (getAssocByProductGroup_RB().isSelected())
         return (IProductAssociater) getAssocProductGroup_CB().getSelectedRBObject();
      else if (getAssocByTech_RB().isSelected())
         return (IProductAssociater) getAssocTech_CB().getSelectedRBObject();
      else
         return null;
   }

   /**
    * Returns the selected tree node, if any.
    * @return Non-null, if a DCSpecTreeNode is selected. Null, otherwise.
    */
   private IDCSpecTreeNode getSelectedNode() {
      // getSelectionPath returns the first of possibly several selected paths, so single-node
      // actions act only on that one.
      TreePath tp = getOperTreeView().getJTree().getSelectionPath();
      Object selected = (tp != null) ? tp.getLastPathComponent() : null;
      return ((selected instanceof IDCSpecTreeNode) ? (IDCSpecTreeNode) selected : null);
   } // end of DCSpecAssociationTaskPanel.getSelectedNode()

   // -----------------------------------------------------------------------------------------------------------------
   // UI Elements
   // -----------------------------------------------------------------------------------------------------------------
   /**
    * Returns the buttons panel.
    */
   protected JPanel getButtonsPanel() {
      // buttonsPanel is inherited. Close sits at the right, save and save-failed chain leftward
      // from it, and recover is pinned to the left edge.
      if (buttonsPanel==null) {
         buttonsPanel = new JPanel();
         buttonsPanel.setLayout(new ComponentLayout(300,30));
         buttonsPanel.add( getCloseButton(), "close:T=+2;R=1.0-2");
         buttonsPanel.add( getSaveButton(), "save:T=close.T;B=close.B;R=close.L-2");
         buttonsPanel.add( getSaveFailedButton(), "T=close.T;B=close.B;R=save.L-2");
         buttonsPanel.add( getRecoverButton(), "L=+2;T=close.T");
         buttonsPanel.setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED));
         ComponentLayout.adjustPreferredSize( buttonsPanel);
      }
      return buttonsPanel;
   }

   /**
    * Returns the save button. Creates it if necessary.
    */
   private JButton getSaveButton() {
      // Enabled by configure only while the update manager holds checked-out objects.
      if (saveButton == null) {
         saveButton = new JButton();
         saveButton.setText("Save Changes");
         saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               doSave();
            }
         });
      }
      return saveButton;
   } // end of DCSpecAssociationTaskPanel.getSaveButton()

   /**
    * Kept hidden by configure unless the update manager reports failed objects.
    */
   private JButton getSaveFailedButton() {
      if (saveFailedButton == null) {  
         saveFailedButton = new JButton();
         saveFailedButton.setText("Save Failed");         
         saveFailedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               doSaveFailed();
            }
         });
      }
      return saveFailedButton;
   }

   /**
    * Created once and shared by the MPD panel and every rebuild of the filter.
    */
   private LithoFilterPanel getLithoFilterPanel() {
      if (lithoFilterPanel == null)
         lithoFilterPanel = new LithoFilterPanel( true);
      return lithoFilterPanel;
   }

   /**
    * Installed on the 'All' choices by initHelper. Any item change rebuilds the tree's child nodes
    * through changeFilter.
    */
   private ItemListener createLithoFilterItemListener() {
      return new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            changeFilter();
         }
      };
   }

   private JPanel getMPDPanel() {
      if (mpdPanel == null) {
         mpdPanel = new JPanel();
         mpdPanel.setLayout(new ComponentLayout(100,100));
         // The label takes its top and bottom from the combo box named mpd, and the litho panel is
         // placed below that combo box.
         mpdPanel.add(getMPDLabel(), "lab:L=+2;T=mpd.T;B=mpd.B");
         mpdPanel.add(getMPDComboBox(), "mpd:L=lab.R+2;T=+2;R=search.L-2");
         mpdPanel.add(getMPDSearchButton(), "search:R=1.0-2;T=mpd.T");
         mpdPanel.add( getLithoFilterPanel(), "litho:L=mpd.L;T=mpd.B+4");
         mpdPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
         ComponentLayout.adjustPreferredSize( mpdPanel);
      }
      return mpdPanel;
   }

   private RBJComboBox getMPDComboBox() {
      if (mpdComboBox == null) {
         // Not editable, so only MPDs that are listed or found by search can be chosen.
         mpdComboBox = new RBJComboBox( false);
         mpdComboBox.setEditable(false);
         // Swing fires itemStateChanged for the deselection as well as the selection, so one
         // change can call changedMPD more than once. Each call reads the helper's current
         // selection.
         mpdComboBox.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedMPD();
            }
         });
      }
      return mpdComboBox;
   }

   private JButton getMPDSearchButton() {
      if (mpdSearchButton == null) {
         mpdSearchButton = new JButton();
         mpdSearchButton.setMargin(new Insets(0, 2, 0, 2));
         mpdSearchButton.setText("Search...");
      }
      return mpdSearchButton;
   }

   private JLabel getMPDLabel() {
      if (mpdLabel == null) {
         mpdLabel = new JLabel();
         mpdLabel.setText("Main PD:");
      }
      return mpdLabel;
   }

   private JPanel getDCSpecPanel() {
      if (dcSpecPanel == null) {
         dcSpecPanel = new JPanel();
         dcSpecPanel.setLayout( new ComponentLayout(220,100));
         dcSpecPanel.add(getDCSpecLabel(), "dcLab:L=dcList.L;T=+2;R=dcList.R");
         dcSpecPanel.add(getDCSpecSelectButton(), "dcSelect:T=dcLab.B+2;L=dcList.L");
         // The vertical scrollbar is always shown; the horizontal one appears only for long names.
         JScrollPane scroll = new JScrollPane( getDCSpecList(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
         dcSpecPanel.add( scroll, "dcList:T=dcSelect.B+2;L=+2;R=1.0-2;B=1.0-2");
         dcSpecPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
         ComponentLayout.adjustPreferredSize( dcSpecPanel);
      }
      return dcSpecPanel;
   }

   private JLabel getDCSpecLabel() {
      if (dcSpecLabel == null) {
         dcSpecLabel = new JLabel();
         dcSpecLabel.setText("DC Specifications");
         dcSpecLabel.setHorizontalAlignment(SwingConstants.CENTER);
         dcSpecLabel.setForeground(Color.blue);
         dcSpecLabel.setFont(new Font("Times New Roman", Font.BOLD, 18));
      }
      return dcSpecLabel;
   }

   private JButton getDCSpecSelectButton() {
      if (dcSpecSelectButton == null) {
         dcSpecSelectButton = new JButton();
         dcSpecSelectButton.setText("Select...");
         dcSpecSelectButton.setMargin(new Insets(0,2,0,2));
         dcSpecSelectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               doSelectDCSpecs();
            }
         });
      }
      return dcSpecSelectButton;
   }

   private RBJList getDCSpecList() {
      if (dcSpecList == null) {
         dcSpecList = new RBJList();
         // Adds the standard RBObject context menu to the list.
         new RBObjectMenuHandler().install( dcSpecList, dcSpecList);

         // Selection changes rerun configure, so Add follows the list's selection.
         dcSpecList.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
               public void valueChanged(ListSelectionEvent e) {
                  configure();
               }
            });
      }
      return dcSpecList;
   }

   private RouteTreeViewPanel getOperTreeView() {
      if (operTreeView == null) {
         // The field is assigned before installTreeViewMenu, which calls this getter again.
         // Assigning it later would recurse without end.
         operTreeView = new RouteTreeViewPanel();
         operTreeView.setMinimumSize( new Dimension( 270, 300));
         installTreeViewMenu();

         // Discontiguous selection lets Copy and Copy MR act on several operations at once. Add
         // refuses more than one path.
         operTreeView.getJTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
         operTreeView.getJTree().getSelectionModel().addTreeSelectionListener(
            new TreeSelectionListener() {
               public void valueChanged(TreeSelectionEvent e) {
                  configure();
               }
            });
      }
      return operTreeView;
   }

   private void installTreeViewMenu() {
      // The menu targets the module process definition of the selected node's operation, or
      // nothing when no DC Spec tree node is selected. targetUpdated has nothing to do here.
      MenuHandler.TargetProvider tp = new MenuHandler.TargetProvider() {
         public Object provideTarget() {
            IDCSpecTreeNode n = getSelectedNode();
            return (n != null) ? n.getParentOperationTreeNode().getModProcessDefinition() : null;
         }
         public void targetUpdated() {}
      };

      new TreeViewMenuHandler().install( getOperTreeView().getJTree(), tp);
   } // end of DCSpecAssociationTaskPanel.installTreeViewMenu()

   private JPanel getOperPanel() {
      if (operPanel == null) {
         operPanel = new JPanel();
         operPanel.setLayout(new ComponentLayout(100,100));
         operPanel.add(getOperLabel(), "operLab:L=tree.L;R=tree.R;T=+2");
         operPanel.add(getExpandButton(), "exp:R=tree.R;T=operLab.B+2");
         operPanel.add(getCollapseButton(), "col:R=exp.L-2;T=exp.T");
         operPanel.add(getOperTreeView(), "tree:L=+2;T=exp.B+4;R=1.0-2;B=1.0-2");
         operPanel.setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED));
         ComponentLayout.adjustPreferredSize( operPanel);
      }
      return operPanel;
   }

   private JLabel getOperLabel() {
      if (operLabel == null) {
         operLabel = new JLabel();
         operLabel.setText("Working Operations");
         operLabel.setHorizontalAlignment(SwingConstants.CENTER);
         operLabel.setForeground(Color.blue);
         operLabel.setFont(new Font("Times New Roman", Font.BOLD, 18));
      }
      return operLabel;
   }

   private JPanel getAssocPanel() {
      if (assocPanel == null) {
         assocPanel = new JPanel();
         assocPanel.setLayout(new ComponentLayout(300,500));
         // Constraints can name components that are added later in this method, such as remove and
         // pgCB. Keep the names and their references in step when editing.
         assocPanel.add(getAssocAddButton(), "add:L=+2;T=+2;R=remove.R");
         assocPanel.add(getAssocAddMultipleButton(), "addMul:L=add.L;T=add.B+2");
         assocPanel.add(getAssocAddMulSelSpecButton(), "addMulSel:L=add.L;T=addMul.B+2");
         assocPanel.add(getAssocRemoveButton(), "remove:L=addMulSel.L;T=addMulSel.B+2");

         // The radio buttons stack in one column starting at def. The combo boxes line up with
         // pgCB, and the 'From' rows end at the search buttons on the right edge.
         assocPanel.add(getAssocDefault_RB(), "def:L=add.R+2;T=+2");

         assocPanel.add(getAssocByTech_RB(), "techRB:L=def.L;T=def.B+2");
         assocPanel.add(getAssocTech_CB(), "techCB:L=pgCB.L;T=techRB.T;R=pgCB.R");
         assocPanel.add(getAssocByProductGroup_RB(), "pgRB:L=def.L;T=techRB.B+2");
         assocPanel.add(getAssocProductGroup_CB(), "pgCB:L=pgRB.R+2;T=pgRB.T;R=1.0-2");
         assocPanel.add(getAssocByProduct_RB(), "prodRB:L=def.L;T=pgRB.B+2");
         assocPanel.add(getAssocProduct_CB(), "prodCB:L=pgCB.L;T=prodRB.T;R=pgCB.R");
         assocPanel.add(getAssocByTechFr_RB(), "frtechRB:L=def.L;T=prodRB.B+2");
         assocPanel.add(getAssocTechFr_CB(), "frtechCB:L=frpgRB.R+2;T=frtechRB.T;R=prodSB.L-2");
         assocPanel.add(getTechAssocSearchButton(),"techSB:R=1.0-2;T=frtechRB.T");
         assocPanel.add(getAssocByProductGroupFr_RB(), "frpgRB:L=def.L;T=frtechRB.B+2");
         assocPanel.add(getAssocProductGroupFr_CB(), "frpgCB:L=frpgRB.R+2;T=frpgRB.T;R=pgSB.L-2");
         assocPanel.add(getProdGpAssocSearchButton(),"pgSB:R=1.0-2;T=frpgRB.T");
         assocPanel.add(getAssocByProductFr_RB(), "frprodRB:L=def.L;T=frpgRB.B+2");
         assocPanel.add(getAssocProductFr_CB(), "frprodCB:L=frpgRB.R+2;T=frprodRB.T;R=prodSB.L-2");
         assocPanel.add(getProdAssocSearchButton(),"prodSB:R=1.0-2;T=frprodRB.T");
         
         // The match and replace fields share the row under the last 'From' row, and only Copy MR
         // reads them.
         assocPanel.add(getMatchLabel(), "matchPat:L=def.L;T=frprodRB.B+2");
         assocPanel.add(getMatchPatternTextField(), "matchTF:L=matchPat.R+2;T=matchPat.T;R=replPat.L-30");
         assocPanel.add(getReplaceLabel(), "replPat:L=matchTF.L+150;T=frprodRB.B+2");
         assocPanel.add(getReplacePatternTextField(), "replTF:L=replPat.R+2;T=replPat.T;R=prodSB.L-60");
       
         assocPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
         ComponentLayout.adjustPreferredSize( assocPanel);
      }
      return assocPanel;
   } // end of DCSpecAssociationTaskPanel.getAssocPanel()

   private JRadioButton getAssocDefault_RB() {
      if (assocDefault_RB == null) {
         assocDefault_RB = new JRadioButton();
         assocDefault_RB.setText("Default");
         // Every radio listener, in both groups, calls changedAssocType on both selection and
         // deselection. That method re-expands the tree for the upper group's type only, so a
         // 'From' change leaves the expansion rule as it was.
         assocDefault_RB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedAssocType();
            }
         });
      }
      return assocDefault_RB;
   }
   private JRadioButton getAssocDefaultFr_RB() {
      if (assocDefault_RB == null) {
         assocDefault_RB = new JRadioButton();
         assocDefault_RB.setText(" fr Default");
         assocDefault_RB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedAssocType();
           }
         });
      }
      return assocDefault_RB;
   }

   private JRadioButton getAssocByTech_RB() {
      if (assocByTech_RB == null) {
         assocByTech_RB = new JRadioButton();
         assocByTech_RB.setText("Technology");
         assocByTech_RB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedAssocType();
            }
         });
      }
      return assocByTech_RB;
   }
   private JRadioButton getAssocByTechFr_RB() {
      if (assocByTechFr_RB == null) {
         assocByTechFr_RB = new JRadioButton();
         assocByTechFr_RB.setText("From Tech");
         // The 'From' rows are drawn in red, unlike the target rows above them.
         assocByTechFr_RB.setForeground (Color.red);
         assocByTechFr_RB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedAssocType();
            }
         });
      }
      return assocByTechFr_RB;
   }
   private JRadioButton getAssocByProductGroup_RB() {
      if (assocByProductGroup_RB == null) {
         assocByProductGroup_RB = new JRadioButton();
         assocByProductGroup_RB.setText("Product Group");
         assocByProductGroup_RB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedAssocType();
            }
         });
      }
      return assocByProductGroup_RB;
   }
   private JRadioButton getAssocByProductGroupFr_RB() {
      if (assocByProductGroupFr_RB == null) {
         assocByProductGroupFr_RB = new JRadioButton();
         assocByProductGroupFr_RB.setText("From Prod Gp");
         assocByProductGroupFr_RB.setForeground (Color.red);
         assocByProductGroupFr_RB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedAssocType();
            }
         });
      }
      return assocByProductGroupFr_RB;
   }

   private JRadioButton getAssocByProduct_RB() {
      if (assocByProduct_RB == null) {
         assocByProduct_RB = new JRadioButton();
         assocByProduct_RB.setText("Product");
         assocByProduct_RB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedAssocType();
            }
         });
      }
      return assocByProduct_RB;
   }
   private JRadioButton getAssocByProductFr_RB() {
      if (assocByProductFr_RB == null) {
         assocByProductFr_RB = new JRadioButton();
         assocByProductFr_RB.setText("From Product");
         assocByProductFr_RB.setForeground (Color.red);
         assocByProductFr_RB.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               changedAssocType();
            }
         });
      }
      return assocByProductFr_RB;
   }

   private RBJComboBox getAssocTech_CB() {
      if (assocTech_CB == null) {
         assocTech_CB = new RBJComboBox();
         assocTech_CB.setEditable( false);
         assocTech_CB.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            }
         });
      }
      return assocTech_CB;
   }
   private RBJComboBox getAssocTechFr_CB() {
      if (assocTechFr_CB == null) {
         assocTechFr_CB = new RBJComboBox();
         assocTechFr_CB.setEditable( false);
         assocTechFr_CB.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            }
         });
      }
      return assocTechFr_CB;
   }

   private RBJComboBox getAssocProductGroup_CB() {
      if (assocProductGroup_CB == null) {
         assocProductGroup_CB = new RBJComboBox();
         assocProductGroup_CB.setEditable( false);
         assocProductGroup_CB.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            }
         });
      }
      return assocProductGroup_CB;
   }
   private RBJComboBox getAssocProductGroupFr_CB() {
      if (assocProductGroupFr_CB == null) {
         assocProductGroupFr_CB = new RBJComboBox();
         assocProductGroupFr_CB.setEditable( false);
         assocProductGroupFr_CB.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            }
         });
      }
      return assocProductGroupFr_CB;
   }

   private RBJComboBox getAssocProduct_CB() {
      if (assocProduct_CB == null) {
         assocProduct_CB = new RBJComboBox();
         assocProduct_CB.setEditable( false);
         assocProduct_CB.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            }
         });
      }
      return assocProduct_CB;
   }
   private RBJComboBox getAssocProductFr_CB() {
      if (assocProductFr_CB == null) {
         assocProductFr_CB = new RBJComboBox();
         assocProductFr_CB.setEditable( false);
         assocProductFr_CB.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            }
         });
      }
      return assocProductFr_CB;
   }
   /**
    * Expand and collapse both go through adjustTreeNodes, using the current target association
    * type.
    */
   private JButton getExpandButton() {
      if (expandButton == null) {
         expandButton = new JButton();
         expandButton.setText("E");
         expandButton.setMargin(new Insets(0,2,0,2));
         expandButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               adjustTreeNodes( true);
            }
         });
      }
      return expandButton;
   }

   private JButton getCollapseButton() {
      if (collapseButton == null) {
         collapseButton = new JButton();
         collapseButton.setText("C");
         collapseButton.setMargin(new Insets(0,2,0,2));
         collapseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               adjustTreeNodes(false);
            }
         });
      }
      return collapseButton;
   }

   private JButton getAssocAddMultipleButton() {
      if (assocAddMulButton == null) {
         assocAddMulButton = new JButton();
         // Copy takes each spec already associated under the chosen 'From' associater of each
         // selected operation and adds it under the target associater from the upper group. Specs
         // are found by the name shown in the tree.
         assocAddMulButton.setText("   Copy   ");
         assocAddMulButton.setMargin(new Insets(0,2,0,2));
         assocAddMulButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // With no 'From' radio selected, the loop below adds nothing.
               if (isFromAssociatorMissing()){
                  showWarningDialog( "Must selecr a 'From Associator'");
                  return;
               }
               // configure() enables this button only when a node is selected, so tp is non-null
               // here. Selected paths that do not end in an OperationTreeNode are skipped.
               TreePath[] tp = getOperTreeView().getJTree().getSelectionPaths();
               String assoc_type = "";
               String cat_dcSpec = "";
               DCSpecification dcSpec = null;
               // Runs a search with no prior result to fetch DC Specifications. Each label name is
               // matched by toString against foundList, and the first match wins.
               CommonSearchPanel searchPanel = new CommonSearchPanel(getRouteBuildModel(),false,true);
               RBObjectList dcsList = null;
               searchPanel.initConfiguration(getRouteBuildModel(),DCSpecAssociationTaskPanel.CONF_DC_SPECIFICATION,null);
               searchPanel.doSearch();
               dcsList = searchPanel.foundList;
               // Paths that do not end in an operation are skipped. For each operation, every
               // child group and every DC Spec node under it is visited.
               for (int i = 0;i<tp.length;i++) {
                  if (!(tp[i].getLastPathComponent() instanceof OperationTreeNode))
                     continue;
                  OperationTreeNode opNode = (OperationTreeNode) tp[i].getLastPathComponent();
                  int number = opNode.getChildCount();
                   for(int id = 0; id < number ; id++){
                     TreeNode chNode = opNode.getChildAt(id);
                     Enumeration enumeration = chNode.children(); 
                     while(enumeration.hasMoreElements()){
                        Object obj = enumeration.nextElement();
                        // The label is cut at fixed positions: the associater name runs from index
                        // 28 up to the first '&nbsp;-&gt' found from 29 on, and the spec name runs
                        // from 9 characters past '#0000ff' up to '</html>'. A label missing
                        // '&nbsp;-&gt' or '</html>' makes indexOf return -1 and substring throw,
                        // which ends the action.
                        String str = obj.toString();
                        // parse associater name and DC Spec name from the node's HTML label
                        assoc_type = str.substring(28,str.indexOf("&nbsp;-&gt",29));
                        cat_dcSpec = str.substring(str.indexOf("#0000ff",29)+9, str.indexOf("</html>",29));
                        // dcSpec is reset for each label, so a failed lookup passes null to
                        // doAssocAddMultiple, which then skips that label.
                        dcSpec = null;
                        // The three branches differ only in which 'From' box the associater name
                        // is compared with, using the box item's toString. Example: with 'From
                        // Tech' set to T1, a label naming T1 is copied and one naming T2 is left
                        // alone.
                        if (getAssocByTechFr_RB().isSelected()){
                           if(assoc_type.equals(getAssocTechFr_CB().getSelectedItem().toString())){
                              // Selecting this operation alone makes getSelectedNode in
                              // doAssocAddMultiple return it.
                              getOperTreeView().getJTree().setSelectionPath(tp[i]);
                              for(int m = 0; m < dcsList.getRBObjectCount(); m++){
                                 if(dcsList.getRBObject(m).toString().equals(cat_dcSpec)){
                                    dcSpec = (DCSpecification)dcsList.getRBObject(m);
                                    break;
                                 }
                              }
                              // An import may rebuild the tree, but iteration goes on over the
                              // children of the node held before the rebuild.
                              doAssocAddMultiple(dcSpec);
                              assoc_type = "";
                           }
                        }else if(getAssocByProductGroupFr_RB().isSelected()){
                           if(assoc_type.equals(getAssocProductGroupFr_CB().getSelectedItem().toString())){
                              getOperTreeView().getJTree().setSelectionPath(tp[i]);
                              for(int m = 0; m < dcsList.getRBObjectCount(); m++){
                                 if(dcsList.getRBObject(m).toString().equals(cat_dcSpec)){
                                    dcSpec = (DCSpecification)dcsList.getRBObject(m);
                                    break;
                                 }
                              }
                              doAssocAddMultiple(dcSpec);
                              assoc_type = "";
                           }
                        }else if(getAssocByProductFr_RB().isSelected()){
                           if(assoc_type.equals(getAssocProductFr_CB().getSelectedItem().toString())){
                              getOperTreeView().getJTree().setSelectionPath(tp[i]);
                              for(int m = 0; m < dcsList.getRBObjectCount(); m++){
                                 if(dcsList.getRBObject(m).toString().equals(cat_dcSpec)){
                                    dcSpec = (DCSpecification)dcsList.getRBObject(m);
                                    break;
                                 }
                              }
                              doAssocAddMultiple(dcSpec);
                              assoc_type = "";
                           }
                        }
                     }   
                  }
               }
            }
         });
      }
      return assocAddMulButton;
   }
   
   /**
    * Like Copy, but each spec name is rewritten with the match and replace text before the lookup.
    * Example: the name LOT_A_DC, with match _A_ and replace _B_, looks up LOT_B_DC.
    */
   private JButton getAssocAddMulSelSpecButton() {
      if (assocAddMulSelButton == null) {
         assocAddMulSelButton = new JButton();
         assocAddMulSelButton.setText("Copy MR");
         assocAddMulSelButton.setMargin(new Insets(0,2,0,2));
         assocAddMulSelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               if (isFromAssociatorMissing()){
                  showWarningDialog( "Must selecr a 'From Associator'");
                  return;
               }
               String matchPat = getMatchPatternTextField().getText();
               String replacePat = getReplacePatternTextField().getText();
               // Both fields must contain text. An empty match would be found by indexOf in every
               // name, at position 0.
               if ((matchPat.length() == 0) || (replacePat.length() == 0)){
                  showWarningDialog( "Please enter 'Match Pattern' and 'Replace Pattern'");
                  return;
               }
               TreePath[] tp = getOperTreeView().getJTree().getSelectionPaths();
               String assoc_type = "";
               String cat_dcSpec = "";
               DCSpecification dcSpec = null;
               CommonSearchPanel searchPanel = new CommonSearchPanel(getRouteBuildModel(),false,true);
               RBObjectList dcsList = null;
               searchPanel.initConfiguration(getRouteBuildModel(),DCSpecAssociationTaskPanel.CONF_DC_SPECIFICATION,null);
               searchPanel.doSearch();
               dcsList = searchPanel.foundList;
               for (int i = 0;i<tp.length;i++) {
                  if (!(tp[i].getLastPathComponent() instanceof OperationTreeNode))
                     continue;
                  OperationTreeNode opNode = (OperationTreeNode) tp[i].getLastPathComponent();
                  int number = opNode.getChildCount();
                  for(int id = 0; id < number ; id++){
                     TreeNode chNode = opNode.getChildAt(id);
                     Enumeration enumeration = chNode.children(); 
                     while(enumeration.hasMoreElements()){
                        Object obj = enumeration.nextElement();
                        String str = obj.toString();
                        // parse associater name and DC Spec name from the node's HTML label
                        assoc_type = str.substring(28,str.indexOf("&nbsp;-&gt",29));
                        cat_dcSpec = str.substring(str.indexOf("#0000ff",29)+9, str.indexOf("</html>",29));
                        // matchFound records whether the original name contained the pattern. A
                        // name without the pattern comes out of replace unchanged.
                        boolean matchFound = false;
                        if (cat_dcSpec.indexOf(matchPat) >= 0 ){
                           matchFound = true;  
                        }
                        // String.replace swaps every literal occurrence: A_A with match A and
                        // replace B gives B_B.
                        cat_dcSpec = cat_dcSpec.replace(matchPat,replacePat);
                        dcSpec = null;
                        if (getAssocByTechFr_RB().isSelected()){
                           if(assoc_type.equals(getAssocTechFr_CB().getSelectedItem().toString())){
                              getOperTreeView().getJTree().setSelectionPath(tp[i]);
                              for(int m = 0; m < dcsList.getRBObjectCount(); m++){
                                 if(dcsList.getRBObject(m).toString().equals(cat_dcSpec)){
                                    dcSpec = (DCSpecification)dcsList.getRBObject(m);
                                    break;
                                 }
                              }
                              // The lookup and this check both come before matchFound is tested.
                              // So any label under the 'From' associater whose resulting name is
                              // not found stops the whole action with a warning, including labels
                              // the pattern left unchanged. Imports made before that point remain.
                              if (dcSpec == null){
                                 showWarningDialog( new StringBuffer("DC Spec").append(cat_dcSpec).append(" doesn't exist.").toString());
                                 return;
                              }
                              // Only names that contained the pattern are copied, under their
                              // rewritten name.
                              if (matchFound){
                                 doAssocAddMultiple(dcSpec);
                                 assoc_type = "";
                              }
                           }
                        }else if(getAssocByProductGroupFr_RB().isSelected()){
                           if(assoc_type.equals(getAssocProductGroupFr_CB().getSelectedItem().toString())){
                              getOperTreeView().getJTree().setSelectionPath(tp[i]);
                              for(int m = 0; m < dcsList.getRBObjectCount(); m++){
                                 if(dcsList.getRBObject(m).toString().equals(cat_dcSpec)){
                                    dcSpec = (DCSpecification)dcsList.getRBObject(m);
                                    break;
                                 }
                              }
                              if (dcSpec == null){
                                 showWarningDialog( new StringBuffer("DC Spec").append(cat_dcSpec).append(" doesn't exist.").toString());
                                 return;
                              }
                              if (matchFound){
                                 doAssocAddMultiple(dcSpec);
                                 assoc_type = "";
                              }
                           }
                        }else if(getAssocByProductFr_RB().isSelected()){
                           if(assoc_type.equals(getAssocProductFr_CB().getSelectedItem().toString())){
                              getOperTreeView().getJTree().setSelectionPath(tp[i]);
                              for(int m = 0; m < dcsList.getRBObjectCount(); m++){
                                 if(dcsList.getRBObject(m).toString().equals(cat_dcSpec)){
                                    dcSpec = (DCSpecification)dcsList.getRBObject(m);
                                    break;
                                 }
                              }
                              if (dcSpec == null){
                                 showWarningDialog( new StringBuffer("DC Spec").append(cat_dcSpec).append(" doesn't exist.").toString());
                                 return;
                              }
                              if (matchFound){
                                 doAssocAddMultiple(dcSpec);
                                 assoc_type = "";
                              }
                           }
                        }
                     }   
                  }
               }
            }
         });
      }
      return assocAddMulSelButton;
   }
   
   private JButton getAssocAddButton() {
      if (assocAddButton == null) {
         assocAddButton = new JButton();
         assocAddButton.setText("Add");
         assocAddButton.setMargin(new Insets(0,2,0,2));
         assocAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               TreePath[] tp = getOperTreeView().getJTree().getSelectionPaths();
               // Add works on one path only, because doAssocAdd reads just the first selection;
               // several selected paths are refused before it runs.
               if (tp.length >1){
                  showWarningDialog( "Only ONE module step is allow to select at a time'");
                  return;
               }
               else
                  doAssocAdd();

            }
         });
      }
      return assocAddButton;
   }

   private JButton getAssocRemoveButton() {
      if (assocRemoveButton == null) {
         assocRemoveButton = new JButton();
         assocRemoveButton.setText("Remove");
         assocRemoveButton.setMargin(new Insets(0,2,0,2));
         assocRemoveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               doAssocRemove();
            }
         });
      }
      return assocRemoveButton;
   }

   private JTextField getDropTextField() {
      if (dropTextField == null)
         dropTextField = new JTextField();
      return dropTextField;
   }

   /**
    * Built once per JVM. The local object reference MIME type carries the DCSpecification
    * reference itself, so a drop inside this JVM receives the same object. A missing class is
    * raised as a RuntimeException.
    */
   public static DataFlavor getDataFlavorDCSpec() {
      if (DATA_FLAVOR_DCSPEC==null) {
         String flavorName = "application/x-java-jvm-local-objectref;"
            + "class=com.ibm.rb.model.DCSpecification";

         try {
            DATA_FLAVOR_DCSPEC = new DataFlavor(flavorName);
         }
         catch( java.lang.ClassNotFoundException e) {
            throw new RuntimeException( "Attempt to create DCSpec DataFlaver", e);
         }
      }
      return DATA_FLAVOR_DCSPEC;
   }
      
   // -----------------------------------------------------------------------------------------------------------------
   // Class to Provide Transferring of RBObjects (actually supports only DCSpecs)
   // -----------------------------------------------------------------------------------------------------------------
   private class RBObjectTransferable implements Transferable {
      // -----------------------------------------------------------------------------------------------------------------
      // Instance Variables
      // -----------------------------------------------------------------------------------------------------------------
      private RBObject rbObject;
      private DataFlavor dataFlavor;

      // -----------------------------------------------------------------------------------------------------------------
      // Constuctor
      // -----------------------------------------------------------------------------------------------------------------
      /**
       * Creates a new RBObjectTransferable.
       */
      RBObjectTransferable( RBObject rbObject, DataFlavor dataFlavor) {
         this.rbObject = rbObject;
         this.dataFlavor = dataFlavor;
      }

      /**
       * 
       * @see Transferable#getTransferDataFlavors()
       */
      @Override
      public DataFlavor[] getTransferDataFlavors() {
         // The spec flavor is listed first, with plain string as the second flavor for targets
         // that accept only text.
         return new DataFlavor[]{dataFlavor, DataFlavor.stringFlavor};
      }

      /**
       * 
       * @see Transferable#isDataFlavorSupported(DataFlavor)
       */
      @Override
      public boolean isDataFlavorSupported(DataFlavor flavor) {
         if (flavor.equals(dataFlavor) || flavor.equals( DataFlavor.stringFlavor))
            return true;
         else
            return false;
      }

      /**
       * 
       * @see Transferable#getTransferData(DataFlavor)
       */
      @Override
      public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
         // The string flavor yields the object's identifier. Any other flavor returns null rather
         // than throwing UnsupportedFlavorException.
         if (flavor.equals( dataFlavor))
            return rbObject;
         else if (flavor.equals( DataFlavor.stringFlavor))
            return rbObject.getIdentifier();
         else
            return null;
      }
   } // end of DCSpecAssociationTaskPanel.RBObjectTransferable{}

   // -----------------------------------------------------------------------------------------------------------------
   // Class for Handling Transfer Action from DC Spec List Box (Drag & Drop)
   // -----------------------------------------------------------------------------------------------------------------
   private class DCSpecListTransferHandler extends TransferHandler {
      /**
       * The list is a drag source only: it offers COPY, and canImport returning false refuses
       * every drop onto it.
       */
      public int getSourceActions(JComponent c) {
         return COPY;
      }

      public boolean canImport( JComponent comp, DataFlavor[] transferFlavors) {
         return false;
      }

      /**
       * Builds the transferable from the list's selected object. A component that is not an
       * RBJList gives null, so no transfer starts.
       */
      protected Transferable createTransferable(JComponent c) {
         if (!(c instanceof RBJList))
            return null;

         RBObject rbo = ((RBJList)c).getSelectedRBObject();
         return new RBObjectTransferable( rbo, DCSpecAssociationTaskPanel.getDataFlavorDCSpec());
      }
   } // end of DCSpecAssociationTaskPanel.DCSpecListTranferHandler{}

   // -----------------------------------------------------------------------------------------------------------------
   // Class for Handling Transfer Action to Operation Tree (Drag & Drop)
   // -----------------------------------------------------------------------------------------------------------------
   private class OperTreeViewTransferHandler extends TransferHandler {
      /**
       * The tree is a drop target only: createTransferable returns null, so a drag from it
       * transfers nothing, and canImport accepts every flavor, leaving all checks to importData.
       */
      public int getSourceActions(JComponent c) {
         return COPY;
      }

      public boolean canImport( JComponent comp, DataFlavor[] transferFlavors) {
         return true;
      }

      protected Transferable createTransferable(JComponent c) {
         return null;
      }

      /**
       * Runs the same permission, checkout and re-lookup steps as doAssocAdd, using the tree's
       * selected node and the dragged spec with the current target associater.
       */
      public boolean importData(JComponent comp, Transferable t) {
         // get node for selection
         // if selected node valid
         // then: update its DC Spec association
         IDCSpecTreeNode node = getSelectedNode( comp);
         if (node == null)
            return false;
         // get module for current node
         // if cannot import data
         // then: warn and return
         OperationTreeNode operNode = node.getParentOperationTreeNode();
         // A refused module rejects the drop; canImportModule has already told the user why.
         if (!canImportModule( operNode.getModule()))
            return false;
         
         // check out module, ok if done now
         // otherwise: get node within checked out module
         if (checkOutModule( operNode.getModule())) {
            // After a fresh checkout the tree is rebuilt, so the drop must go to the equivalent
            // node in the new tree.
            operNode = getOperListTreeNode().findEquivalentOperationTreeNode( operNode);
         }
         
         
         // if operation found
         if (operNode != null) {
            // getTransferData throws when the source cannot supply the DC Spec flavor. That error
            // and any import error are reported, and the drop is rejected.
            try {
               // import DC Spec to node, if failed
               //   then: inform user
               // configure
               boolean imported = operNode.importDCSpec( getSelectedAssociator(),
                                                         (DCSpecification) t.getTransferData( DCSpecAssociationTaskPanel.getDataFlavorDCSpec()));
               if (!imported) {
                  showWarningDialog( "Could not apply association.");
               }
               configure();
               // The return value tells Swing whether the drop succeeded.
               return imported;
            }
            catch(Throwable e) {
               handleException("Error importing DnD", e);
               return false;
            }
         }
         else
            return false;
      }

      /**
       * Returns the selected tree node of the given tree, if any.
       * @return Non-null, if a DCSpecTreeNode is selected. Null, otherwise.
       */
      private IDCSpecTreeNode getSelectedNode( JComponent comp) {
         // Reads the selection from the component passed to importData. Any component that is not
         // a JTree gives null.
         if (!(comp instanceof JTree))
            return null;

         TreePath tp = ((JTree)comp).getSelectionPath();
         Object selected = (tp != null) ? tp.getLastPathComponent() : null;
         return ((selected instanceof IDCSpecTreeNode) ? (IDCSpecTreeNode) selected : null);
      } // end of DCSpecAssociationTaskPanel.OperTreeViewTransferHandler.getSelectedNode()
   } // end of DCSpecAssociationTaskPanel.OperTreeViewTransferHandler{}
   
   /**
    * Fills the combo box of the currently selected 'From' radio with the master list for the
    * type's class, preselecting the search result's selection; a null result empties that box. The
    * radio state, not the type passed in, picks the box, so the two must agree, as they do when
    * called from doSpecificAssocSearch.
    */
   private void fillSpecificAssocComboBox( AssociationType type) throws SMException {
      if (type.searchResult !=null) {
          if (assocByProductGroupFr_RB.isSelected()){
             getAssocProductGroupFr_CB().setRBObjectList(getRouteBuildModel().getMasterList(type.classType),type.searchResult.getSelection());
         }
         else if (assocByProductFr_RB.isSelected()){
             getAssocProductFr_CB().setRBObjectList(getRouteBuildModel().getMasterList(type.classType),type.searchResult.getSelection());
         }
         else if (assocByTechFr_RB.isSelected()){
             getAssocTechFr_CB().setRBObjectList(getRouteBuildModel().getMasterList(type.classType),type.searchResult.getSelection());
         }
      } else {
         if (assocByProductGroupFr_RB.isSelected()){
            getAssocProductGroupFr_CB().setRBObjectList(null,null);
         }
         else if (assocByProductFr_RB.isSelected()){
            getAssocProductFr_CB().setRBObjectList(null,null);
         }
         else if (assocByTechFr_RB.isSelected()){
            getAssocTechFr_CB().setRBObjectList(null,null);
         }
      } 
   }
   
   /**
    * The dialog opens from the type's previous result. A non-null result replaces it and refills
    * the box; a null result leaves both unchanged. With no 'From' radio selected,
    * getSpecificAssociationType throws before any dialog opens.
    */
   private void doSpecificAssocSearch(){
      AssociationType type = getSpecificAssociationType();
      RBSearchResult sr = CommonSearchPanel.startDialog( getParentWindow(), getRouteBuildModel(), type.configuration, type.searchResult, true, null);
      if (sr != null) {
         type.searchResult = sr;
         try {
            fillSpecificAssocComboBox( type);
      } 
      catch(Throwable t) {
      	handleException( t, "Error Processing Selected Association Object");
      }
   } 
      configure();
   }

   private JButton getProdAssocSearchButton() {
      if (prodAssocSearchButton == null) {
         prodAssocSearchButton = new JButton();
         prodAssocSearchButton.setText("Search...");
         prodAssocSearchButton.setMargin(new Insets(0,2,0,2));
         prodAssocSearchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               doSpecificAssocSearch();
            }
         });
      }
      return prodAssocSearchButton;
   }
   
   private JButton getProdGpAssocSearchButton() {
      if (prodGpAssocSearchButton == null) {
         prodGpAssocSearchButton = new JButton();
         prodGpAssocSearchButton.setText("Search...");
         prodGpAssocSearchButton.setMargin(new Insets(0,2,0,2));
         prodGpAssocSearchButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doSpecificAssocSearch();
          }
         });
      }
      return prodGpAssocSearchButton;
   }

   private JButton getTechAssocSearchButton() {
      if (techAssocSearchButton == null) {
         techAssocSearchButton = new JButton();
         techAssocSearchButton.setText("Search...");
         techAssocSearchButton.setMargin(new Insets(0,2,0,2));
         techAssocSearchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               doSpecificAssocSearch();
            }
         });
      }
      return techAssocSearchButton;
   }

   /**
    * Returns the cached settings for the selected 'From' kind, creating them on first use with no
    * search result. The group allows only one selection, so the order of the tests does not
    * matter.
    */
   private AssociationType getSpecificAssociationType(){
      if (assocByProductFr_RB.isSelected()){
         if (specificProductType == null) {
            specificProductType = new AssociationType();
            specificProductType.classType = Product.CLASS_TYPE;
            specificProductType.assocType = IProductAssociater.TYPE_PRODUCT;
            specificProductType.label = "Product:";
            specificProductType.configuration =  CommonSearchPanel.CONF_PRODUCT;
            specificProductType.searchResult = null;
         }
         return specificProductType;
      }
      else if (assocByProductGroupFr_RB.isSelected()){
         if (specificProductGroupType == null) {
            specificProductGroupType = new AssociationType();
            specificProductGroupType.assocType = IProductAssociater.TYPE_PRODUCT_GROUP;
            specificProductGroupType.classType = ProductGroup.CLASS_TYPE;
            specificProductGroupType.label = "Product Group:";
            specificProductGroupType.configuration = CommonSearchPanel.CONF_PRODUCT_GROUP;
            specificProductGroupType.searchResult = null;
         }
         return specificProductGroupType;
      } 
      else if (assocByTechFr_RB.isSelected()){
         if (specificTechnologyType == null) {
            specificTechnologyType = new AssociationType();
            specificTechnologyType.assocType = IProductAssociater.TYPE_TECHNOLOGY;
            specificTechnologyType.classType = Technology.CLASS_TYPE;
            specificTechnologyType.label = "Technology:";
            specificTechnologyType.configuration = CommonSearchPanel.CONF_TECHNOLOGY;
            specificTechnologyType.searchResult = null;
         }
         return specificTechnologyType;
      }
      else {
         // Reached when no 'From' radio button is selected.
         throw new RuntimeException("Invalid Association Type");
      }
   }
/**
 *    Returns the match pattern label.
 */
   private JLabel getMatchLabel() {
      if (matchLabel == null) {
         matchLabel = new JLabel();
         matchLabel.setText("Match Pattern:");
         matchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      return matchLabel;
   }

   private JTextField getMatchPatternTextField() {
      if (matchPatternTextField == null) {
         matchPatternTextField = new JTextField();
      }
      return matchPatternTextField;
   }

   private JLabel getReplaceLabel() {
      if (replaceLabel == null) {
         replaceLabel = new JLabel();
         replaceLabel.setText("Replace Pattern:");
         replaceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      return replaceLabel;
   }

   /**
    * Its text replaces every occurrence of the match text and can be any non-empty string.
    */
   private JTextField getReplacePatternTextField() {
      if (replacePatternTextField == null) {
         replacePatternTextField = new JTextField();
      }
      return replacePatternTextField;

   }
}
