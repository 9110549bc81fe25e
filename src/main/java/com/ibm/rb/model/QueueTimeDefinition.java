/*
 * Turns the four kinds of queue-time restriction structs (default, product, product group,
 * technology) into one uniform record, tagging each with a class label and the identifier of the
 * object it applies to. getDefinitionAsArray renders a record as a fixed ten-column string row.
 * addByContext refuses a record whose target is already held under a different class. mergeLists
 * appends module-level records whose module-qualified target is not yet in the main list.
 * getAttachPoint classifies the target operation through RouteBuildModel.
 */
package com.ibm.rb.model;

import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.brDefaultTimeRestrictionData_struct;
import com.ibm.siview.sm.brTimeRestrictionDataByProductGroup_struct;
import com.ibm.siview.sm.brTimeRestrictionDataByTechnology_struct;
import com.ibm.siview.sm.brTimeRestrictionData_struct;

import java.util.ArrayList;

public class QueueTimeDefinition
{
	private String qtClass;
	private String qtObject;
	private String target;
	private String action;
	private String reason;
	private String actionOper;
	private String rework;
	private String timing;
	private String message;

	private int duration;

	public QueueTimeDefinition(brDefaultTimeRestrictionData_struct default_)
	{
		// Default records apply to no specific object, so qtObject is an empty string rather than
		// null, which keeps column 2 of the array non-null.
		qtClass = "Default";
		qtObject = "";
		target = default_.targetOperationNumber;

	 	duration = default_.duration;

		action = default_.action;
		reason = default_.reasonCode.identifier;
		actionOper = default_.actionOperationNumber;
		rework = default_.reworkMainProcessDefinition.identifier;
		timing = default_.timing;
		message = default_.messageDistribution.identifier;
	}

	public QueueTimeDefinition(brTimeRestrictionData_struct prod)
	{
		qtClass = "Product";

		qtObject = prod.product.identifier;

		target = prod.targetOperationNumber;
	 	duration = prod.duration;
		action = prod.action;
		reason = prod.reasonCode.identifier;
		actionOper = prod.actionOperationNumber;
		rework = prod.reworkMainProcessDefinition.identifier;
		timing = prod.timing;
		message = prod.messageDistribution.identifier;
	}

	public QueueTimeDefinition(brTimeRestrictionDataByProductGroup_struct group)
	{
		qtClass = "PrdGrp";


		qtObject = group.productGroup.identifier;

		target = group.targetOperationNumber;
	 	duration = group.duration;
		action = group.action;
		reason = group.reasonCode.identifier;
		actionOper = group.actionOperationNumber;
		rework = group.reworkMainProcessDefinition.identifier;
		timing = group.timing;
		message = group.messageDistribution.identifier;
	}

	public QueueTimeDefinition(brTimeRestrictionDataByTechnology_struct tech)
	{
		qtClass = "Tech";

		qtObject = tech.technology.identifier;

		target = tech.targetOperationNumber;
	 	duration = tech.duration;

		action = tech.action;
		reason = tech.reasonCode.identifier;
		actionOper = tech.actionOperationNumber;
		rework = tech.reworkMainProcessDefinition.identifier;
		timing = tech.timing;
		message = tech.messageDistribution.identifier;
	}

	public String[] getDefinitionAsArray()
	{
		// Column order is target, class, object, duration, action, reason, action operation,
		// rework, timing, message; callers read by position, so reordering shifts every column.
		String[] qtDefinition = new String[10];

		qtDefinition[0] = target;
		qtDefinition[1] = qtClass;
		qtDefinition[2] = qtObject;
		qtDefinition[3] = Integer.toString(duration);
		qtDefinition[4] = action;

		// Only the text after the first dot is kept, so "A.B.C" becomes "B.C"; with no dot,
		// indexOf gives -1 and substring(0) keeps the whole string.
		if (reason == null || (StringUtilities.isEmpty(reason)))
			qtDefinition[5] = "";
		else
			qtDefinition[5] = reason.substring(reason.indexOf(".")+1);


		qtDefinition[6] = actionOper;
		qtDefinition[7] = rework;
		qtDefinition[8] = timing;
		qtDefinition[9] = message;

		return qtDefinition;
	}

	//Use for NON INLINE qts
	public void addByContext( ArrayList qtArray )
	{
		// An empty list has nothing to conflict with, so the record is added directly.
		if(qtArray.isEmpty())
		{
			qtArray.add(this);
			return;
		}

		//Loop over the current.. if we don't find a match.. then add it..
		for(int i=0; i<qtArray.size(); i++)
		{
			QueueTimeDefinition qt = (QueueTimeDefinition)qtArray.get(i);
			if(qt.target.equals(target))
			{
				// A record is rejected only when an entry with the same target has a different
				// class; same-class entries do not block it, so duplicates of one class can
				// accumulate.
				if(!qt.qtClass.equals(qtClass))
				{
					return;
				}
			}
		}
		//Add it
		qtArray.add(this);
		return;
	}

	/**
	 * Returns a shallow copy of mainList plus each module record whose target, prefixed by
	 * moduleNumber and a dot, matches no main target; for example, module "10" with target "200"
	 * is checked against "10.200". Accepted records are added unchanged, and mainList itself is
	 * not modified.
	 */
	public static ArrayList mergeLists( ArrayList mainList, ArrayList moduleList, String moduleNumber )
	{
		//Clone the main list first.. have to clone it to add in potentially missing ones..
		//Note.. main list can be EMPTY
		ArrayList newList = (ArrayList)mainList.clone();
		// Accepted module records are held here and appended after the scan, so each check
		// compares only against mainList entries, never against module records accepted earlier in
		// the same call.
		ArrayList helpList = new ArrayList();

		for(int i=0; i<moduleList.size(); i++)
		{
			QueueTimeDefinition qt = (QueueTimeDefinition)moduleList.get(i);

			boolean b = false;

			String target = moduleNumber + "." + (qt).target;

			for(int i2=0; i2<mainList.size(); i2++)
			{
				QueueTimeDefinition qt2 = (QueueTimeDefinition)mainList.get(i2);

				if(qt2.target.equals(target))
				{
					b = true;
					break;
				}
			}

			if(!b)
			{
				helpList.add(qt);
			}
		}

		newList.addAll(helpList);
		return newList;
	}

	public String getAttachPoint()
	{
		// A target accepted by isModOperNumber gives "MPD"; anything else gives "MOD".
		if(RouteBuildModel.isModOperNumber(target))
			return "MPD";
		else
			return "MOD";
	}
}
