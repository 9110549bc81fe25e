/*
 * Holds the top of the operation tree as a master list of operation nodes built from module
 * placements, and only the nodes a selector accepts are attached as visible children. Callers fill
 * the master list with addOperation or addModuleOperations, then call initChildNodes to rebuild
 * the visible children. reinitAllOperations replaces a changed module's entries in the master list
 * only, so initChildNodes must run again before the new nodes show. The expansion helpers act on
 * visible children, while listOfExpandedNodes and expandNodes(ArrayList,int) carry expansion state
 * across a rebuild by matching equivalent nodes.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.util.Selector;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTree;

public class OperListTreeNode extends DCSpecTreeNode {

   /**
    * Master list of every OperationTreeNode, including those the current selector hides; the
    * tree's own children are a filtered subset rebuilt from it.
    */
   ArrayList  allChildren = new ArrayList();

   public OperListTreeNode(DCSpecAssociationTaskPanel dcSpecTaskPanel, JTree tree, MainProcessDefinition mpd) throws SMException {
      super(dcSpecTaskPanel, tree, mpd);
   }

   protected Color getTextColor() {
      return Color.black;
   }

   public OperationTreeNode getParentOperationTreeNode() {
      // Unlike OperationTreeNode, which returns itself, this node sits above all operations and
      // has none to return, so the call throws.
      throw new RuntimeException("OperListTreeNode does not have a parent");
   }

   public void addOperation(MPDModule mpdMod, ModProcessDefinition modPD) throws SMException {
      allChildren.add(new OperationTreeNode(getDCSpecTaskPanel(), getTree(), mpdMod, modPD));
   }

   public void addModuleOperations(MPDModule mpdMod) throws SMException {
      appendOperationNode(mpdMod, allChildren);
   }

   private void appendOperationNode(MPDModule mpdMod, ArrayList list) throws SMException {
      Module mod = mpdMod.getModule();
      // Appends one node per process operation of the module, in the module's index order, to the
      // list given.
      for (int i = 0; i < mod.getModuleProcessOperationCount(); ++i) {
         list.add(new OperationTreeNode(getDCSpecTaskPanel(), getTree(), mpdMod, mod.getModuleProcessOperation(i)));
      }
   }

   public void initChildNodes(Selector selector) {
      // Clearing first makes repeated calls with different selectors replace the children rather
      // than add to them; a null selector shows every node in the master list.
      removeAllChildren();  // remove any nodes we might have
      for (Iterator iter = allChildren.iterator(); iter.hasNext();) {
         OperationTreeNode operNode = (OperationTreeNode) iter.next();
         if (selector == null || selector.selects(operNode.getModProcessDefinition()))
            add(operNode);
      }
   }

   /**
    * Left empty because children are attached only by initChildNodes from the master list.
    */
   public void initChildren() throws SMException {
      // nothing to do
   }

   /**
    * Scans the master list rather than the visible children, so hidden nodes that are still
    * expanded are included, ready for expandNodes(ArrayList,int) after a rebuild.
    */
   public ArrayList listOfExpandedNodes() {
      ArrayList list = new ArrayList();
      for (Iterator iter = allChildren.iterator(); iter.hasNext();) {
         OperationTreeNode operNode = (OperationTreeNode) iter.next();
         if (!operNode.isCollapsed())
            list.add(operNode);
      }
      return list;
   }

   /**
    * Matching uses isEquivalent (module identifier and operation number), not identity, so nodes
    * recreated by reinitAllOperations still match saved ones.
    */
   private boolean containsEquivalent(ArrayList list, OperationTreeNode operNode) {
      for (Iterator iter = list.iterator(); iter.hasNext();) {
         OperationTreeNode otn = (OperationTreeNode) iter.next();
         if (otn.isEquivalent(operNode))
            return true;
      }
      return false;
   }

   /**
    * Example: master list [A1, B1, B2, C1] with B the changed module gives [A1, B1', B2', B3',
    * C1], where the B nodes are re-read from the module's current operations. The new nodes take
    * the place of the first old B node, and the later old B nodes are dropped, so order is kept.
    * The visible children are untouched until initChildNodes runs.
    */
   public void reinitAllOperations(Module changedModule) throws SMException {
      ArrayList list = new ArrayList(allChildren.size());
      boolean first = true;
      for (Iterator iter = allChildren.iterator(); iter.hasNext();) {
         OperationTreeNode on = (OperationTreeNode) iter.next();
         if (on.getModule().equals(changedModule)) {
            if (first) {
               appendOperationNode(on.getMPDModule(), list);
            }
            first = false;
         }
         else
            list.add(on);
      }
      allChildren = list;
   }

   /**
    * When expand is true, each visible operation opens its association group of assocType and
    * closes the others; when it is false, each operation collapses.
    */
   public void expandNodes(boolean expand, int assocType) {
      for (int i = 0; i < getChildCount(); ++i) {
         OperationTreeNode on = (OperationTreeNode) getChildAt(i);
         if (expand)
            on.expandNodes(assocType);
         else
            on.collapse();
      }
   }

   public void expandNodes(ArrayList expandList, int assocType) {
      for (int i = 0; i < getChildCount(); ++i) {
         OperationTreeNode otn = (OperationTreeNode) getChildAt(i);
         // Restores saved state: operations with an equivalent in the saved list expand and all
         // others collapse.
         if (containsEquivalent(expandList, otn)) {
            otn.expandNodes(assocType);
         }
         else
            otn.collapse();
      }
   }

   /**
    * Reapplies assocType only to operations that are currently open and leaves collapsed ones
    * closed.
    */
   public void reExpandNodes(int assocType) {
      for (int i = 0; i < getChildCount(); ++i) {
         OperationTreeNode on = (OperationTreeNode) getChildAt(i);
         if (!on.isCollapsed())
            on.expandNodes(assocType);
      }
   }

   /**
    * Nothing can be dropped on the list node itself, so both import methods return false.
    */
   public boolean canImportDCSpec(IProductAssociater assoc) {
      return false;
   }

   public boolean importDCSpec(IProductAssociater assoc, DCSpecification dcSpec) {
      return false;
   }

   /**
    * Searches visible children only and returns null when the match is filtered out or absent.
    */
   public OperationTreeNode findEquivalentOperationTreeNode(OperationTreeNode operNode) {
      for (int i = 0; i < getChildCount(); i++) {
         OperationTreeNode n = (OperationTreeNode) getChildAt(i);
         if (n.isEquivalent(operNode)) {
            return n;
         }
      }
      return null;
   }

   /**
    * Writes back edits of visible operations only; operations the selector hides are not visited.
    */
   public void updateAllChangedOperations(RBObjectUpdateManager updateMan) throws SMException {
      for (int i = 0; i < getChildCount(); ++i) {
         ((OperationTreeNode) getChildAt(i)).updateModProcessDefinitionIfChanged(updateMan);
      }
   }
}
