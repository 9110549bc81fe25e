/*
 * Tree node for one process operation of a module. Its fixed children are a default DC
 * specification node and three association groups for technology, product group and product.
 * initChildren sorts the operation's measurement associations into the groups by associater type.
 * importDCSpec routes a dropped specification to the default node or to the matching group, and
 * updateModProcessDefinitionIfChanged writes the groups and the default back to the process
 * definition and marks the module dirty. isEquivalent and findEquivalent let a rebuilt tree find
 * the counterpart of a node from an earlier tree.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import com.ibm.rb.client.RBIcon;
import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DCSpecificationAssociation;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.util.Log;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JTree;

public class OperationTreeNode extends DCSpecTreeNode {

   /**
    * Module placement that holds this operation; it supplies the module identifier, module number
    * and icon, while the object passed to super is the ModProcessDefinition.
    */
   private MPDModule           mpdMod;

   /**
    * These four stay null until initChildren sees a non-null process definition; the later methods
    * assume they have been created.
    */
   private DCSpecDefaultNode    defaultNode = null;
   private AssocNode           techNode = null;
   private AssocNode           pgNode = null;
   private AssocNode           prodNode= null;

   public OperationTreeNode(DCSpecAssociationTaskPanel dcSpecTaskPanel, JTree tree, MPDModule mpdMod,
         ModProcessDefinition modPD) throws SMException {
      super(dcSpecTaskPanel, tree, modPD);
      this.mpdMod = mpdMod;
      // Children are built in the constructor, so the group nodes exist before any import or
      // update.
      initChildren();
   }

   ModProcessDefinition getModProcessDefinition() {
      return (ModProcessDefinition)this.getRBObject();
   }

   Module getModule() {
      return getModProcessDefinition().getModule();
   }

   MPDModule getMPDModule() {
      return mpdMod;
   }

   public Icon getIcon() {
      Icon ic = null;
      try {
         // The icon follows the placement's module; on failure a warning is logged and null is
         // returned.
         ic = RBIcon.returnProperSMIcon(mpdMod.getModule());
      } catch(SMException e) {
         Log.system.warn("Error getting icon", e);
      }
      return ic;
   }

   public OperationTreeNode getParentOperationTreeNode() {
      return this;
   }

   public void initChildren() throws SMException {
      // The flag stops the four children from being added twice; reinitChildren clears it to force
      // a rebuild.
      if (childrenRetrieved) return;
      childrenRetrieved = true;
      ModProcessDefinition modPD = getModProcessDefinition();
      if (modPD != null) {
         defaultNode = new DCSpecDefaultNode(getDCSpecTaskPanel(), getTree(),modPD.getDefaultDCSpecification());
         techNode = AssocNode.createTechnology(getTree(), getDCSpecTaskPanel());
         pgNode = AssocNode.createProductGroup(getTree(), getDCSpecTaskPanel());
         prodNode = AssocNode.createProduct(getTree(), getDCSpecTaskPanel());
         //add associations to their respective nodes (2 = technology, 3 = product group, 4 = product)
         DCSpecificationAssociation[] array = modPD.getMeasDCSpecAssociations();
         for (int i=0;i<array.length;i++) {
            // Associations of other types join no group, and the write-back builds its array from
            // the three groups only.
            int t = array[i].getAssociaterType();
            if (t==IProductAssociater.TYPE_TECHNOLOGY) {
               techNode.addDCSpecAssoc(array[i]);
            }
            else if (t==IProductAssociater.TYPE_PRODUCT_GROUP) {
               pgNode.addDCSpecAssoc(array[i]);
            }
            else if (t==IProductAssociater.TYPE_PRODUCT) {
               prodNode.addDCSpecAssoc(array[i]);
            }
         }
         //now add nodes to this thing
         add(defaultNode);
         add(techNode);
         add(pgNode);
         add(prodNode);
      }
   }

   protected void reinitChildren() throws SMException {
      // Rebuilds from the model's current associations, so edits not yet written by
      // updateModProcessDefinitionIfChanged are discarded.
      removeAllChildren();
      childrenRetrieved = false;
      initChildren();
   }

   /**
    * Expand all of the children of this node with the specified assoc type
    * and collapse the other association nodes.
    * @param assocType the association type to expand
    */
   public void expandNodes(int assocType) {
      for (int i = 0; i < getChildCount(); ++i) {
         // Only association group children react; the default node is skipped.
         if (getChildAt(i) instanceof AssocNode) {
            AssocNode n = (AssocNode) getChildAt(i);
            if (n.getAssocType() == assocType) {
               n.expand();
            }
            else
               n.collapse();
         }
      }

   }
   public String toString() {
      ModProcessDefinition modPD = getModProcessDefinition();
      // Example: module identifier M, module number 3, operation number 10 and definition
      // identifier PD give "M 3.10 - PD".
      return new StringBuffer().append(mpdMod.getIdentifier()).append( " " ).append(
         mpdMod.getModuleNumber()).append( "." ).append(modPD.getOperationNumber()).append(
         " - ").append(modPD.getIdentifier()).toString();
   }

   public boolean canImportDCSpec(IProductAssociater assoc) {
      return true;
   }

   public boolean importDCSpec(IProductAssociater assoc, DCSpecification dcSpec) {
      try {
         RBTreeNode n = null;
         // A null associater means the drop targets the default specification, and this operation
         // node is the one expanded.
         if (assoc == null) {
            defaultNode.setDCSpecification(dcSpec);
            n = this;
         }
         else if (assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT) {
            prodNode.addOrReplace(assoc, dcSpec);
            n = prodNode;
         }
         else if (assoc.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP) {
            pgNode.addOrReplace(assoc, dcSpec);
            n = pgNode;
         }
         else if (assoc.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY) {
            techNode.addOrReplace(assoc, dcSpec);
            n = techNode;
         }
         reload();  //note must call reload after adding things
         // An associater of any other type changes nothing, but the tree is still reloaded before
         // false is returned.
         if (n == null) {
            return false;
         }
         n.expand();
      }
      catch (Throwable e) {
         // Any throwable, including one from the model, is reported through the task panel and
         // yields false instead of propagating.
         getDCSpecTaskPanel().handleException("Error dropping association", e);
         return false;
      }
      return true;
   }

   boolean isEquivalent(OperationTreeNode operNode) {
      // Equivalence uses module identifier and operation number only, so nodes built from
      // different object instances of the same operation match.
      if (mpdMod.getIdentifier().equals(operNode.mpdMod.getIdentifier()) &&
          getModProcessDefinition().getOperationNumber().equals(operNode.getModProcessDefinition().getOperationNumber())) {
         return true;
      }
      return false;
   }

   IDCSpecTreeNode findEquivalent(IDCSpecTreeNode node) {
      // Any operation node maps to this one without an isEquivalent check.
      if (node instanceof OperationTreeNode) {
         return this;
      }
      else if (node instanceof DCSpecDefaultNode) {
         return defaultNode;
      }
      else if (node instanceof AssocNode) {
         // try to find equivalent assoc node
         AssocNode an = (AssocNode) node;
         // The group is chosen by association type alone, checking product, then product group,
         // then technology.
         if (prodNode.getAssocType() == an.getAssocType()) {
            return prodNode;
         }
         else if (pgNode.getAssocType() == an.getAssocType()) {
            return pgNode;
         }
         else if (techNode.getAssocType() == an.getAssocType()) {
            return techNode;
         }
      }
      // Not part of the chain above; it is reached when the node is no AssocNode or no group
      // matched its type, and it searches the groups in the same order, giving null if none
      // matches.
      if (node instanceof DCSpecAssocNode) {
         // try to find equivalent association node
         DCSpecAssocNode sn = (DCSpecAssocNode) node;
         DCSpecAssocNode f = prodNode.findEquivalent(sn);
         if (f != null) {
            return f;
         }
         f = pgNode.findEquivalent(sn);
         if (f != null) {
            return f;
         }
         f = techNode.findEquivalent(sn);
         if (f != null) {
            return f;
         }
      }
      return null;
   }

   public void updateModProcessDefinitionIfChanged(RBObjectUpdateManager updateMan) throws SMException {
      if (isChanged()) {
         ArrayList list = new ArrayList();
         // The array order is product, then product group, then technology, whatever order the
         // model held before.
         prodNode.appendTo(list);
         pgNode.appendTo(list);
         techNode.appendTo(list);
         DCSpecificationAssociation[] array = (DCSpecificationAssociation[]) list.toArray(
            new DCSpecificationAssociation[list.size()]);
         getModProcessDefinition().setMeasDCSpecAssociations(array);
         getModProcessDefinition().setDefaultDCSpecification(defaultNode.getDCSpecification());
         // Marks the placement's module dirty so the update manager picks up the change.
         updateMan.markDirty(mpdMod.getModule());
         // Change flags are reset only after the model setters succeed, so an exception above
         // leaves them set.
         defaultNode.setPathUpdated(false);
         prodNode.clearChanged();
         pgNode.clearChanged();
         techNode.clearChanged();
      }
   }
}
