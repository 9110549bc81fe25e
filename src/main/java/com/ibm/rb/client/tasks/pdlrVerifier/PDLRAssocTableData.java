/*
 * Holds one row of the association table: a process definition paired with either one of its
 * logical recipes, a technology or product group, or nothing (the default case), plus an optional
 * status and comment. The getters named in the aspect list supply the column values. Each getter
 * answers from whichever source is set, and the logical recipe takes precedence over the
 * technology or product group. Rows compare and identify themselves only by their process
 * definition.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Technology;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

public class PDLRAssocTableData extends RBObject
{
	/**
	 * Built lazily by getAspectList and shared by all rows.
	 */
	private static AspectList aspectList	= null;

	private ProcessDefinition processDefinition	= null;
	private PDLogicalRecipe pdLogicalRecipe	= null;
	/**
	 * May be null; getStatus and getComment then return empty strings.
	 */
	private PDLRStatus status;
	private SMObject techORpgrp;

	public PDLRAssocTableData(ProcessDefinition processDefinition, int lrIndex, PDLRStatus status) throws SMException
	{
		super(RBSystem.getRBModel());
		this.processDefinition = processDefinition;
		// lrIndex indexes the array returned by getAllLogicalRecipes and must be within its
		// bounds, or the array access throws.
		this.pdLogicalRecipe = processDefinition.getAllLogicalRecipes()[lrIndex];
		this.status = status;
	}

	public PDLRAssocTableData(ProcessDefinition processDefinition, PDLRStatus status, SMObject techORpgrp)
	{
		super(RBSystem.getRBModel());
		this.processDefinition = processDefinition;
		this.pdLogicalRecipe = null;
		this.status = status;
		// Only a Technology or ProductGroup is accepted. Anything else, including null, throws
		// MessageException, so techORpgrp never holds another type.
		if (techORpgrp instanceof Technology || techORpgrp instanceof ProductGroup)
		{
			this.techORpgrp = techORpgrp;
		}
		else
		{
			throw new MessageException("Invalid Object type for PDLRAssocTableTable. Expecting Technology or ProductGroup.");
		}	
	}
	public PDLRAssocTableData(ProcessDefinition processDefinition, PDLRStatus status)
	{
		super(RBSystem.getRBModel());
		this.processDefinition = processDefinition;
		this.pdLogicalRecipe = null;
		this.status = status;
		this.techORpgrp = null;
	}

	/**
	 * Adds seven string aspects, each named like a getter of this class, for example Status and
	 * getStatus.
	 */
	static void buildAspectList(AspectList list)
	{
		Class c = PDLRAssocTableData.class;


		list.addStringAspect(c, "ProcessDefinition",	"Process Definition",	15, false);
		list.addStringAspect(c, "LogicalRecipe",		"Logical Recipe",		15, false);
		list.addStringAspect(c, "AssocType",			"Assoc Type",	        15, false);
		list.addStringAspect(c, "AssocName",			"AssocName",	        15, false);
		list.addStringAspect(c, "PatternSpecific",		"Pattern Specific",	    15, false);
		list.addStringAspect(c, "Status",				"Status",				15, false);
		list.addStringAspect(c, "Comment",				"Comment",				15, false);
	}
 	
	/**
	 * The first call builds the list; every later call returns that same instance.
	 */
	public static AspectList getAspectList()
	{
		if (aspectList == null)
		{
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		return aspectList;
	}
	
	public ProcessDefinition getProcessDefinition()
	{
		return processDefinition;
	}

	public LogicalRecipe getLogicalRecipe() throws SMException
	{
		if (pdLogicalRecipe != null)
		{
			return pdLogicalRecipe.getLogicalRecipe();
		}
		return null;
	}

	/**
	 * Answers in precedence order: the logical recipe's associater type name, then the class name
	 * of the technology or product group, then the literal "<Default>" when neither is set. For
	 * example, a row built with a Technology yields that object's class name.
	 */
	public String getAssocType() throws SMException
	{
		if (pdLogicalRecipe != null)
		{
			return pdLogicalRecipe.getAssociaterTypeName2();
		}
		if (techORpgrp != null)
		{
			return techORpgrp.getClassType().getClassName();
		}
		return "<Default>";
	}

	/**
	 * Uses the same precedence as getAssocType, but a row with neither source gives an empty
	 * string.
	 */
	public String getAssocName() throws SMException
	{
		if (pdLogicalRecipe != null)
		{
			return pdLogicalRecipe.getAssociaterName2();
		}
		if (techORpgrp != null)
		{
			return techORpgrp.toString();
		}	
		return "";
	}
	public boolean getPatternSpecific() throws SMException
	{
		return processDefinition.isPattern();
	}
	public String getStatus()
	{
		if (status != null)
		{
			return status.status;
		}
		return "";
	}
	
	public String getComment()
	{
		if (status != null)
		{
			return status.comment;
		}
		return "";
	}
	
	/**
	 * This check and isTechnology both read through the logical recipe, so they apply only to rows
	 * built with a logical-recipe index.
	 */
	public boolean isProductGroup() throws SMException
	{
		IProductAssociater ipa = pdLogicalRecipe.getProductAssociater();		
		if ( ipa.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP )
		{
			return true;
		}
		return false;
	}
	
	public boolean isTechnology() throws SMException
	{
		IProductAssociater ipa = pdLogicalRecipe.getProductAssociater();		
		if ( ipa.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY )
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the recipe's associater cast to SMObject when a recipe is set. Otherwise it returns
	 * the technology or product group, which is null for default rows. AssociationDataList.isFound
	 * compares against this value.
	 */
	public SMObject getAssociatedSMObject() throws SMException
	{
		if (pdLogicalRecipe != null)
		{
			return (SMObject) pdLogicalRecipe.getProductAssociater();
		}
		return techORpgrp;
	}

	/**
	 * Unlike getAssociatedSMObject, this returns null for a technology or product group row.
	 */
	public IProductAssociater getProductAssociater() throws SMException
	{
		if (pdLogicalRecipe != null)
		{
			return pdLogicalRecipe.getProductAssociater();
		}
		return null;
	}
	public SMObject getSMObject()
	{
		return getProcessDefinition();
	}
	
	public String getIdentifier()
	{
		return getProcessDefinition().getIdentifier();
	}

	/**
	 * Orders rows by process definition only, so two rows of the same definition compare as equal
	 * whatever their recipe. The argument must be a PDLRAssocTableData.
	 */
	public int compareTo(Object o) 
	{
		return getSMObject().compareTo(((PDLRAssocTableData)o).getSMObject());
	}

}
