/*
 * Wraps a JTree in a scroll pane and fills it from an RBObject, a mod process definition list or
 * an RBObjectList, each wrapped in a matching RBTreeNode as the root. In dynamic mode children are
 * loaded lazily: the root's children are loaded up front, and the two listener handlers load a
 * node's children when it is selected or about to expand. The tree, its model and the handlers are
 * created on first use by their getters. As a MenuHandler.TargetProvider, the panel gives a menu
 * the RBObjects of the current selection as its target.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.lists.AbstractModProcessDefinitionList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RouteTreeViewPanel
    extends com.ibm.rb.client.ui.RBJpanel 
    implements MenuHandler.TargetProvider {
  private JScrollPane jScrollPane	= null;
	private JTree jTree = null;
  private RBTreeSelectionListenerHandler rbTreeSelectionListenerHandler = null;
  private RBTreeWillExpandListenerHandler rbTreeWillExpandListenerHandler = null;
  /**
   * When true, nodes are built as dynamic and the lazy-loading listeners are attached; see
   * setDynamic.
   */
  private boolean dynamic = false;

	public RouteTreeViewPanel( RouteBuildFrame mainFrame, boolean dynamic ) {
		super(mainFrame);
		initialize();
    setDynamic(dynamic);
	}

  /**
   * This constructor leaves dynamic false, so no loading listeners are attached.
   */
  public RouteTreeViewPanel() {
    super();
    initialize();
  }

  public void setTreeRoot( RBTreeNode root ) throws SMException {
    // The root's children are loaded here because the root is hidden and its children are the
    // first rows shown.
    if( isDynamic() ) root.initChildren();
    getTreeModel().setRoot(root);
  }

  public void setTreeRoot( RBObject rbObj, RBTreeNodeFilter filter ) 
                                                    throws SMException {
    RBTreeNode root = new RBObjTreeNode( getJTree(), rbObj, filter,isDynamic());
    setTreeRoot(root);
  }
  public void setTreeRoot(
      AbstractModProcessDefinitionList rbObj, RBTreeNodeFilter filter) 
      throws SMException {
    ModPDListTreeNode root = new ModPDListTreeNode(getJTree(), rbObj, filter,
      isDynamic());
    setTreeRoot(root);
  }

  public void setTreeRoot(
      RBObjectList rbObjList, RBTreeNodeFilter filter) throws SMException {
    RBObjListTreeNode root = new RBObjListTreeNode(getJTree(), rbObjList,
      filter, isDynamic());
    setTreeRoot(root);
  }

  public RBObject getSelectedElement() {
    RBObject rbo = null;

    TreePath tp = getJTree().getSelectionPath();
    if( tp != null ) {
      RBTreeNode rbtn = (RBTreeNode)tp.getLastPathComponent();
      rbo = rbtn.getRBObject();
    }

    return rbo;
  }
     
  public boolean isDynamic() {
    return dynamic; 
  }

  public void setDynamic( boolean dynamic ) {
    this.dynamic = dynamic;
    if( dynamic ) {
      // A listener is added only when none of that kind is registered yet, so repeated calls do
      // not load children twice per event; a listener of that kind added by other code also keeps
      // this one from being added.
      if( getJTree().getTreeSelectionListeners().length == 0 )
        getJTree().addTreeSelectionListener( getRbTreeSelectionListenerHandler());
      if( getJTree().getTreeWillExpandListeners().length == 0 )
        getJTree().addTreeWillExpandListener( getRbTreeWillExpandListenerHandler());
    } else {
      getJTree().removeTreeSelectionListener(getRbTreeSelectionListenerHandler());
      getJTree().removeTreeWillExpandListener(getRbTreeWillExpandListenerHandler());
    }
  }

  public boolean treePathChangesMade() {
    boolean updatesMade = false;

    RBTreeNode rbtn = (RBTreeNode) getTreeModel().getRoot();
    if( rbtn != null ) {
      // Only the root's direct children are checked, stopping at the first whose path is flagged
      // as updated; an empty model returns false.
      for( int i = 0; i < rbtn.getChildCount() && ! updatesMade; 
           i++ ) 
        updatesMade = ((RBTreeNode) rbtn.getChildAt(i)).isPathUpdated();
    }
    return updatesMade;
  }

  public void clearTree() {
    // A fresh model with a null root replaces the old one, so getTreeRoot then returns null.
    getJTree().setModel(new javax.swing.tree.DefaultTreeModel(null));
  }

  public DefaultTreeModel getTreeModel() {
    return (DefaultTreeModel) getJTree().getModel();
  }

  public RBTreeNode getTreeRoot() {
    return (RBTreeNode) getTreeModel().getRoot();
  }

  public void expandTree() {
    // getRowCount is re-read on each pass because expanding a row inserts its children as new
    // rows, so the loop also reaches nested nodes; for example, 2 top rows with one child each end
    // as 4 expanded rows.
    for( int i = 0; i < getJTree().getRowCount(); i++ ) 
      getJTree().expandRow(i);
  }

	public void collapseTree() {
    // Collapsing row i removes its descendants' rows, so the rows below move up and each remaining
    // visible row is collapsed in turn.
    for( int i = 0; i < getJTree().getRowCount(); i++ ) 
      getJTree().collapseRow(i);
  }

  private RBTreeSelectionListenerHandler getRbTreeSelectionListenerHandler() {
    if( rbTreeSelectionListenerHandler == null )
      rbTreeSelectionListenerHandler = new RBTreeSelectionListenerHandler(this);
    return rbTreeSelectionListenerHandler;
  }

  private RBTreeWillExpandListenerHandler getRbTreeWillExpandListenerHandler() {
    if( rbTreeWillExpandListenerHandler == null )
      rbTreeWillExpandListenerHandler = new RBTreeWillExpandListenerHandler(this);
    return rbTreeWillExpandListenerHandler;
  }

	private void initialize() {
		try {
			java.awt.BorderLayout borderLayout1 = new BorderLayout();
			this.setLayout(borderLayout1);
			this.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
			setSize(147, 137);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	
	private JScrollPane getJScrollPane() {
		if(jScrollPane == null) {
			try {
				jScrollPane = new JScrollPane();
				jScrollPane.setViewportView(getJTree());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jScrollPane;
	}

	public JTree getJTree() {
		if(jTree == null) {
			try {
				// Starts with an empty DefaultTreeModel so that the cast in getTreeModel holds
				// before any root is set.
				jTree = new JTree( new DefaultTreeModel(null) );
				jTree.setRootVisible(false);
        jTree.setToggleClickCount( 2 );  // toggle only on double click
        jTree.setShowsRootHandles( true );
        jTree.setExpandsSelectedPaths( true );
        jTree.setCellRenderer( new RBTreeCellRenderer(this) );
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jTree;
	}

  public void installMenuHandle( MenuHandler mh ) {
    mh.install( getJTree(), this );
  }

  /**
   * Returns null for no selection, the node's RBObject for one path, or an ArrayList of RBObjects
   * in selection-path order for several paths.
   */
  public Object provideTarget() {
    TreePath tp[] = getJTree().getSelectionPaths();
    if( tp == null )
      return null;
    else if( tp.length == 1 ) {
      RBTreeNode rbtn = (RBTreeNode)tp[0].getLastPathComponent();

      return rbtn.getRBObject();
    } else if ( tp.length > 1 ) {
      ArrayList l = new ArrayList(tp.length);
      for( int i = 0; i < tp.length; i++ ) {
        RBTreeNode rbtn = (RBTreeNode)tp[i].getLastPathComponent();
        l.add(rbtn.getRBObject());
      }
      return l;
    } else
      return null;
   }

  /**
   * Empty: the panel does nothing when told its target was updated.
   */
  public void targetUpdated() {}
}
