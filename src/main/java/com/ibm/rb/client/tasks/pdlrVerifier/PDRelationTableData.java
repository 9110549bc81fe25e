/*
 * Represents one relation-table row built from a tree path. Node 1 holds the process definition,
 * and every node after it holds a module or main process definition, with the product's main PD
 * last. The product, product group and technology are resolved lazily in a chain: getTechnology
 * calls getProductGroup, which calls getProduct. Each step hangs a new child node under the node
 * created by the previous step. The constructor starts this chain whenever prodIndex is not
 * negative.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Technology;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class PDRelationTableData extends RBObject
{
	private static AspectList aspectList	= null;
	private TreeNode[] path = null;
	/**
	 * Index into the main PD's products. A negative value means the row has no product, so its
	 * product, product group and technology all stay null.
	 */
	private int prodIndex;
	private DefaultMutableTreeNode prodNode = null;
	private DefaultMutableTreeNode prodGrpNode = null;
	private ProductGroup prodGroup = null;
	/**
	 * Set once the lookup has been tried, so a lookup that left prodGroup null is never retried.
	 */
	private boolean gotProdGroup = false;
	private Technology technology = null;
	/**
	 * Plays the same role for the technology lookup that gotProdGroup plays for the product group.
	 */
	private boolean gotTechnology = false;
	
	public PDRelationTableData(TreeNode[] path, int prodIndex) throws SMException
	{
		super(RBSystem.getRBModel());
		this.path = path;
		this.prodIndex = prodIndex;
		if (prodIndex >= 0)
		{
			// Called for its side effect: it resolves the product, product group and technology
			// and adds their nodes to the tree now, before any column is read.
			getTechnology();
		}
	}

	static void buildAspectList(AspectList list)
	{
		Class c = PDRelationTableData.class;
		list.addStringAspect(c, "ProcessDefinition",	"Process Definition",	 15, false);		
		list.addStringAspect(c, "IntermediateObjs",		"Intermediate Objs", 	 15, false);		
		list.addStringAspect(c, "ProdMainPD",			"Prod MainPD", 			 15, false);
		list.addStringAspect(c, "ProdMPDType",			"Prod MainPD Type", 	 15, false);
		list.addStringAspect(c, "Product",              "Product",               15, false);		
		list.addStringAspect(c, "ProductGroup",			"Product Group", 		 15, false);
		list.addStringAspect(c, "Technology",			"Technology", 			 15, false);
	}
 	
	public static AspectList getAspectList()
	{
		if (aspectList == null)
		{
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		return aspectList;
	}
	
	/**
	 * Casts without checking, so every entry of path must be a DefaultMutableTreeNode.
	 */
	private DefaultMutableTreeNode getNode(int level)
	{
		return (DefaultMutableTreeNode) path[level];
	}
	
	public ProcessDefinition getProcessDefinition()
	{
		return (ProcessDefinition) getNode(1).getUserObject();
	}

	/**
	 * Uses the last path node's object. Returns null when the path has only the list and
	 * definition nodes, when that object is not a MainProcessDefinition, or when it is a branch or
	 * rework main PD; those types are listed by getIntermediateObjs instead.
	 */
	public MainProcessDefinition getProdMainPD() throws SMException
	{
		MainProcessDefinition mpd = null;
	
		DefaultMutableTreeNode mpdNode = getProdMainPDNode();
		if (mpdNode != null)
		{
			Object obj = mpdNode.getUserObject();
			if (obj instanceof MainProcessDefinition)
			{
				mpd = (MainProcessDefinition)obj;
				if ( mpd.isMPDType(MainProcessDefinition.MPD_TYPE_BRANCH) || 
					 mpd.isMPDType(MainProcessDefinition.MPD_TYPE_REWORK) )
				{
					mpd = null;
				}
			}
		}
		return mpd;
	}

	public DefaultMutableTreeNode getProdMainPDNode() throws SMException
	{
		DefaultMutableTreeNode mpdNode = null;
		if (path.length > 2) // [0] == PD List, [1] = ProcessDefinition
		{
			mpdNode = getNode(path.length-1);
		}
		return mpdNode;
	}
	
	public String getProdMPDType() throws SMException
	{
		MainProcessDefinition mpd = getProdMainPD();
		if (mpd != null)
		{
			return mpd.getMPDType();
		}
		return "";
	}
	
	/**
	 * Walks the nodes from index 2 to the end and lists modules and branch or rework main PDs,
	 * separated by commas. For the path [list, PD, module M, rework R, main P] this yields
	 * "(Module) M, (T) R", where T is R's MPD type. P is left out because it is neither branch nor
	 * rework. Each node from index 2 on must hold a Module or MainProcessDefinition, or the cast
	 * throws.
	 */
	public String getIntermediateObjs() throws SMException
	{

		StringBuffer sb = new StringBuffer();
		if (path.length > 2) // [0] == PD List, [1] = ProcessDefinition
		{
			MainProcessDefinition mpd = null;
			Module module = null;
			for (int i=2; i<path.length; i++)
			{
				Object obj = getNode(i).getUserObject();
				if ( obj instanceof Module )
				{
					module = (Module) obj;
					if (i > 2)
					{
						sb.append(", ");
					}
					sb.append("(Module) ").append(module);
				}
				else
				{
					mpd = (MainProcessDefinition) obj;
					if ( mpd.isMPDType(MainProcessDefinition.MPD_TYPE_BRANCH) || 
						 mpd.isMPDType(MainProcessDefinition.MPD_TYPE_REWORK) )
					{
						if (i > 2)
						{
							sb.append(", ");
						}
						sb.append("(").append(mpd.getMPDType()).append(") ").append(mpd);
					}
				}
			}				
		}
		return sb.toString();
	}
	
	/**
	 * Only the first call adds a child node under the MPD node. getProductGroup calls it at most once
	 * per row, guarded by gotProdGroup.
	 */
	public Product getProduct() throws SMException
	{
		// Gives no product unless the index is non-negative and the last node is a main PD that is
		// neither branch nor rework.
		if ((prodIndex >= 0) && (getProdMainPD() != null)) 
		{
			// The product is fetched from the main PD on every call; only its tree node is kept.
			Product prod = getProdMainPD().getProduct(prodIndex);
			if (prodNode == null)
			{
				prodNode = new DefaultMutableTreeNode(prod);
				getProdMainPDNode().add(prodNode);
			}
			return prod;
		}
		return null;
	}

	public ProductGroup getProductGroup() throws SMException
	{
		// Both conditions must hold. Once a lookup has been tried, the flag alone stops further
		// attempts, even when the result was null.
		if ((!gotProdGroup) && (prodGroup == null))
		{
			gotProdGroup = true;

			Product product = getProduct();
			if (product != null)
			{
				try
				{
					prodGroup = product.getProductGroup();
					// getProduct creates prodNode whenever it returns a product, so the group node
					// ends up under the product node.
					if (prodNode != null)
					{
						prodGrpNode = new DefaultMutableTreeNode(prodGroup);
						prodNode.add(prodGrpNode);
					}
				}
				catch(RuntimeException e)
				{
					// A runtime failure during the lookup counts as no product group. The flag
					// stays set, so the lookup is not retried and getTechnology sees null.
					prodGroup = null;
				}
			}
		}
		return prodGroup;
	}

	public Technology getTechnology() throws SMException
	{
		if ((!gotTechnology) && (technology == null))
		{
			gotTechnology = true;

			// Resolving the technology first resolves the product group and the product and adds
			// their nodes, so this one call builds the whole chain under the main PD node.
			ProductGroup prodGrp = getProductGroup();
			if (prodGrp != null)
			{
				try
				{
					technology = prodGrp.getTechnology();
					if (prodGrpNode != null)
					{
						prodGrpNode.add(new DefaultMutableTreeNode(technology));
					}
				}
				catch(RuntimeException e)
				{
					// As in the product-group case, a runtime failure leaves technology null for
					// the lifetime of the row.
					technology = null;
				}
			}
		}
		return technology;
	}
	
	/**
	 * Rows identify and sort by the process definition read from path node 1.
	 */
	public SMObject getSMObject()
	{
		return getProcessDefinition();
	}
	
	public String getIdentifier()
	{
		return getProcessDefinition().getIdentifier();
	}
	
}
