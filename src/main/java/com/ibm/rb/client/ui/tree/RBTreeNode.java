/*
 * Base tree node holding an RBObject or another value as its user object, along with its tree, a
 * child filter and display attributes read by RBTreeCellRenderer. Subclasses fill in children in
 * initChildren, either from their constructors or later when dynamic, and use childrenRetrieved to
 * load only once. isLeaf reads the same flag, so an unloaded node still shows as expandable. Nodes
 * marked through setAddedNode or setPathUpdated show a '* ' prefix in toString. The tree helpers
 * need a tree set through setTree and act only when its model is a DefaultTreeModel.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.client.RBIcon;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The <b> RBTree </b> is intended to be used as a generic tree.
 */
public abstract class RBTreeNode extends DefaultMutableTreeNode
{
	protected boolean childrenRetrieved = false; // A flag that indicates that children where retrieved
	private boolean dynamic = true; // Indicates whether the tree list is dynamic or not
    private boolean pathUpdated = false; // Indicates whether this node has been updated either text or children
    private boolean addedNode = false;

	/**
	 * Filter passed to RBObject.getChildren when loading children; nodes without one share the
	 * single static emptyFilter, created on first use.
	 */
	RBTreeNodeFilter filter = null;
	static RBTreeNodeFilter emptyFilter = null;
	JTree tree = null;
	
    // Display attributes read by the tree cell renderer
    Font textFont = null;
    Color textColorSelected = null;
    Color textColorNotSelected = null;    
    Icon icon = null;

	public RBTreeNode( JTree tree, RBObject rbObj, RBTreeNodeFilter filter, boolean dynamic ) throws SMException
	{
       this( tree, rbObj, filter, dynamic, false );
	}
	
	/**
	 * The RBObject constructor looks up the icon through RBIcon, which can throw SMException; the
	 * plain-object constructors below skip the icon and use the shared empty filter.
	 */
	public RBTreeNode( JTree tree, RBObject rbObj, RBTreeNodeFilter filter, boolean dynamic, boolean addedNode ) throws SMException
	{
		super( rbObj );
		setTree(tree);
		this.filter = filter;
		setDynamic( dynamic );
        initIcon( rbObj );
        setAddedNode(addedNode);
	}    

   protected void initIcon( RBObject rbObj ) throws SMException
   {
	   icon = RBIcon.returnProperSMIcon( rbObj ); 
   }
	
   public RBTreeNode(JTree tree, Object obj, boolean dynamic)  {
	      this(tree, obj, dynamic, false);	
   }

   public RBTreeNode(JTree tree, Object obj, boolean dynamic, boolean addedNode) {
	   super(obj);
	   setTree(tree);
	   this.filter = getEmptyFilter();
	   setDynamic( dynamic );
	   setAddedNode(addedNode);
	   assert obj != null: "RBTreeNode was passed a null Object";
   }

   // Does nothing by default; subclasses load their children here
	public void initChildren() throws SMException
	{
	}

   /**
    * An RBObject node that can have children is a leaf only after loading found none, so before
    * loading it offers an expand handle; a node whose user object is not an RBObject, or cannot
    * have children, is reported as a leaf.
    */
   public boolean isLeaf()
   {
	   boolean leaf = false;
       if( getUserObject() instanceof RBObject && getRBObject().canHaveChildren(getFilter()) )
       {
          if (childrenRetrieved == true && getChildCount() == 0)
              leaf = true;
		   }
       else 
       {
          leaf = true;
       }

       return (leaf);
   }

   public RBObject getRBObject()
   {
      return (RBObject) getUserObject();
   }
	
   protected void setRBObject( RBObject rbo )
   {
     setUserObject( rbo );
   }

   public Icon getIcon() {
		return icon;
   }
   
   public Color getTextColorNotSelected() {
   		return textColorNotSelected;
   }
   
   public Color getTextColorSelected() {
   		return textColorSelected;
   }

   /**
    * Both background getters return null, so the renderer falls back to its own default
    * backgrounds for these nodes.
    */
   public Color getTextBackgroundSelected() {
   		return null;
   }
   
   public Color getTextBackgroundNotSelected() {
   		return null;
   }
   
   public Font getTextFont() {
   		return textFont;
   }
   
	public boolean isDynamic() {
		return dynamic;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	
	/**
	 * Replaces a null filter with the shared empty filter, so this never returns null.
	 */
	public RBTreeNodeFilter getFilter() {
		if ( filter == null ) filter = getEmptyFilter();
		return( filter );
	}

	private static RBTreeNodeFilter getEmptyFilter() {
		if( emptyFilter == null )
		{
			emptyFilter = new RBTreeNodeFilter();
		}
		return( emptyFilter );		
	}

	
   public void setIcon( Icon icon )
   {
		this.icon = icon;
   }   

   public void setTextColorNotSelected( Color color )
   {
		textColorNotSelected = color;        
   }
   
   public void setTextColorSelected( Color color )
   {
		textColorSelected = color;   
   }
   
   public void setTextFont( Font font )
   {
		textFont = font;   
   }
   
 
	public JTree getTree() {
          return tree;
     }
     
    
    public void setTree( JTree tree ) {
         this.tree = tree;
    }
    
    
    public void reload() {
    	TreeModel tm = getTree().getModel();
    	// With any other model type these helpers do nothing, and isCollapsed reports true.
    	if ( tm instanceof DefaultTreeModel ) {
    		( ( DefaultTreeModel )tm ).reload( this );
    	}
   }
    
    
    public void expand() {
    	TreeModel tm = getTree().getModel();
    	if ( tm instanceof DefaultTreeModel ) {
    		getTree().expandPath( new TreePath( ( ( DefaultTreeModel )tm ).getPathToRoot( this ) ) );
    	}
   }

    
    public void collapse() {
    	TreeModel tm = getTree().getModel();
    	if ( tm instanceof DefaultTreeModel ) {
    		getTree().collapsePath( new TreePath( ( ( DefaultTreeModel )tm ).getPathToRoot( this ) ) );
    	}
   }
    
    
    public boolean isCollapsed() {
    	TreeModel tm = getTree().getModel();
    	if ( tm instanceof DefaultTreeModel ) {
    		return( getTree().isCollapsed( new TreePath( ( ( DefaultTreeModel )tm ).getPathToRoot( this ) ) ) );
    	}
    	return( true );
   	}
   
	public String toString()
   {
     Object obj = getUserObject();
     StringBuffer returnStr = new StringBuffer();
     
     // Example: a changed node whose display string is X is shown as '* X'.
     if (isPathUpdated() || isAddedNode())
    	 returnStr.append("* ");
     
     if ( obj instanceof RBObject )
     {
       returnStr.append(getRBObject().displayString());
     }
     else
     {
       returnStr.append( obj != null ? obj.toString() : "" );
     }
  
     return returnStr.toString();
   }

	public boolean isAddedNode() {
		return addedNode;
	}

	public boolean isPathUpdated() {
		return pathUpdated;
	}

	public void setAddedNode(boolean addedNode) {
		this.addedNode = addedNode;
	}

	/**
	 * Each call, whatever flag is passed, also sets both text colours to red, which the tree
	 * renderer then draws.
	 */
	public void setPathUpdated(boolean pathUpdated) {
		this.pathUpdated = pathUpdated;
		this.setTextColorNotSelected(Color.RED);
		this.setTextColorSelected(Color.RED);
	}
	
}
