/*
 * Holds the per-object consistency check results returned for a request and turns them into log
 * lines, a plain-text message and HTML tables. throwIfError scans a result holder, logs every
 * check result and throws this exception carrying that holder if any object reported at least one.
 * getMessage, appendDetails and both HTML methods then walk the same holder.value arrays.
 * appendDetails maps each check code to a result type, which decides how the CORBA parameters
 * value is extracted into Detail rows. getDetailedHTML and getDetailedHTMLTable render those rows,
 * the latter without the html and body wrappers.
 */
package com.ibm.rb.model;

import com.ibm.rb.util.HtmlWriter;
import com.ibm.siview.sm.brCheckResultFieldDetailSequenceHelper;
import com.ibm.siview.sm.brCheckResultFieldDetail_struct;
import com.ibm.siview.sm.brCheckResultFieldObjectDetailSequenceHelper;
import com.ibm.siview.sm.brCheckResultFieldObjectDetail_struct;
import com.ibm.siview.sm.brCheckResultObjectIdSequenceHelper;
import com.ibm.siview.sm.brCheckResultObjectId_struct;
import com.ibm.siview.sm.brConsistencyCheckResult_struct;
import com.ibm.siview.sm.brObjectConsistencyCheckResultSequenceHolder;
import com.ibm.siview.sm.brObjectConsistencyCheckResult_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.omg.CORBA.TCKind;

/**
 * Consistency check exception.
 */
public class ConsistencyCheckException extends Exception
{
	/**
	 * Stays null when the exception is raised by throwIfError, which passes no object identifier.
	 */
	objectIdentifier_struct objID = null;
	brObjectConsistencyCheckResultSequenceHolder resultSequenceHolder = null;

	/**
	 * Instantiate an ConsistencyCheckException.
	 * @param message - error message.
	 * @pre None.
	 * @post None.
	 */
	public ConsistencyCheckException(String message, brObjectConsistencyCheckResultSequenceHolder cause, objectIdentifier_struct objID)
	{
		super(message);
		resultSequenceHolder = cause;		
		this.objID = objID;
	}
	
	
	/**
	 * One display row: the object identifier, the check message and a description built from the
	 * check's parameters.
	 */
	public static class Detail
	{
		public String identifier;
		public String message;
		public String detail;
	}

	/**
	 * Fails on the mere presence of results: any entry in any object's consistencyCheckResults,
	 * whatever its code, clears good. For example, two objects with zero and one results make it
	 * throw, while an empty holder or all-empty arrays return normally.
	 */
	public static void throwIfError(brObjectConsistencyCheckResultSequenceHolder ccHolder) throws ConsistencyCheckException
	{
		boolean good = true;
		for(int i = 0; i < ccHolder.value.length; i++)
		{
			brObjectConsistencyCheckResult_struct result = ccHolder.value[i];
			brConsistencyCheckResult_struct[] ccArray = result.consistencyCheckResults;
			for(int j = 0; j < ccArray.length; j++)
			{
				good = false;
				brConsistencyCheckResult_struct cc = ccArray[j];
				Logger.getRootLogger().info("ConsistencyCheck id: " + result.objectId.identifier + " code: " + cc.consistencyCheckCode + " message: " + cc.consistencyCheckMessage);
				// For logging, parameters are read as a field-detail sequence only for the
				// field-detail check codes.
				brCheckResultFieldDetail_struct[] fields = ("INCORRECTDATA".equals(cc.consistencyCheckCode) || "INCORRECTSELECTIONDATA".equals(cc.consistencyCheckCode))
					? brCheckResultFieldDetailSequenceHelper.extract(cc.parameters) : new brCheckResultFieldDetail_struct[0];
				
				// Only field-detail codes yield entries here; every other code gets an empty
				// array, so only its id, code and message line is logged.
				for (int k = 0; k < fields.length; k++)
				{
					Logger.getRootLogger().info("FieldDetail: id=" + fields[k].fieldId + " detail=" + fields[k].detail);
				}				
			}
		}
		if (!good)
		{
			// The whole holder is kept so that callers can later build per-field details from it.
			throw new ConsistencyCheckException("Failed consistency check.", ccHolder, null);
		}
	}

	/**
	 * Retrieve the consistency check results
	 * @return the holder of the consistency check results 	
	 */	
	public brObjectConsistencyCheckResultSequenceHolder getResultStruct()
	{
		return this.resultSequenceHolder;
	}
	
	
	
	/**
	 * Retrieve the objectId which has failed the consistency check
	 * @return the objectId which triggered the consistency failure 	
	 */	
	public objectIdentifier_struct getObjID()
	{
		return this.objID;
	}
	
	
	/**
	 * Starts from the base message, adds a blank line, then one line per check result across all
	 * objects; with no holder only the base message is returned.
	 */
	public String getMessage()
	{
		StringBuffer sb = new StringBuffer(super.getMessage());
		if (getResultStruct() != null)
		{
			sb.append("\n");
			for(int i = 0; i < getResultStruct().value.length; i++)
			{
				brConsistencyCheckResult_struct[] ccArray = getResultStruct().value[i].consistencyCheckResults;
				for(int j = 0; j < ccArray.length; j++)
				{
					brConsistencyCheckResult_struct cc = ccArray[j];
					sb.append("\nConsistencyCheck id: " + getResultStruct().value[i].objectId.identifier + " code: " + cc.consistencyCheckCode + " message: " + cc.consistencyCheckMessage);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Adds Detail rows in holder order, object by object and result by result.
	 * resultSequenceHolder must be non-null here, since its value array is read directly.
	 */
	public void appendDetails(ArrayList details)
	{
		for(int i = 0; i < resultSequenceHolder.value.length; i++)
		{
			brObjectConsistencyCheckResult_struct result = resultSequenceHolder.value[i];
			brConsistencyCheckResult_struct[] ccArray = result.consistencyCheckResults;
			for(int j = 0; j < ccArray.length; j++)
			{
				appendDetails(result.objectId.identifier, ccArray[j], details);
			}
		}
	}

	private void appendDetails(String identifier, brConsistencyCheckResult_struct ccr, ArrayList details)
	{
		// The type from checkResultType selects the extractor; 0, meaning an unrecognised code,
		// falls to the default row.
		int t = checkResultType(ccr.consistencyCheckCode);
		switch(t)
		{
			case 1:
				appendFieldObjectIdDetail(identifier, ccr, details);
				break;
			case 3:
				appendFieldDetails(identifier, ccr, details);
				break;
			case 4:
				appendFieldObjectDetail(identifier, ccr, details);
				break;
			default:
				appendDefaultDetail(identifier, ccr, details);
				break;
		}
	}
	
	/**
	 * Codes are matched exactly and case-sensitively: field-detail codes give 3, INCORRECTSPEC
	 * gives 4, the object-state codes give 1, and anything else gives 0.
	 */
	private int checkResultType(String checkCode)
	{
		int t = 0;
		if (checkCode.equals("INCORRECTDATA") || checkCode.equals("INCORRECTSELECTIONDATA"))
		{
			t = 3;
		}
		else if (checkCode.equals("INCORRECTSPEC"))
		{
			t = 4;
		}
		else if (checkCode.equals("OBJNOTFOUND") ||
		         checkCode.equals("OBJDELETED") ||
		         checkCode.equals("OBJNOTRELEASED") ||
		         checkCode.equals("NOTINWAITFORRELEASE") ||
		         checkCode.equals("RELEASEDTOGETHER") ||
		         checkCode.equals("NOTCHECKEDOUT"))
		{
			t = 1;
		}
		return t;
	}
	

	private void appendFieldDetails(String identifier, brConsistencyCheckResult_struct ccr, ArrayList details)
	{
		// Yields one row per field detail and none when the sequence is empty.
		brCheckResultFieldDetail_struct[] fields = brCheckResultFieldDetailSequenceHelper.extract(ccr.parameters);
		for (int k = 0; k < fields.length; k++)
		{
			Detail d = new Detail();
			d.identifier = identifier;
			d.message = ccr.consistencyCheckMessage;
			// value is set only when the field value is a CORBA string; any other kind, or any
			// Throwable raised while reading it, leaves it null, and the description falls back to
			// the bare detail text.
			String value = null;
			try
			{
				if (fields[k].fieldValue.type().kind().equals(TCKind.tk_string))
				{
					value = fields[k].fieldValue.extract_string();
				}
			}
			catch (Throwable e)
			{
			}
			if (value == null)
			{
				d.detail = fields[k].detail;
			}
			else
			{
				// For example, detail "Too long" with string value "ABC" gives "Too long Inputted
				// Data: ABC".
				d.detail = fields[k].detail + " Inputted Data: " +  value;
				
			}
			details.add(d);
		}		
	}

	private void appendFieldObjectDetail(String identifier, brConsistencyCheckResult_struct ccr, ArrayList details)
	{
		// INCORRECTSPEC parameters are read as field-object details, and each row appends that
		// element's objectId after its detail text.
		brCheckResultFieldObjectDetail_struct[] fields = brCheckResultFieldObjectDetailSequenceHelper.extract(ccr.parameters);
		for (int k = 0; k < fields.length; k++)
		{
			Detail d = new Detail();
			d.identifier = identifier;
			d.message = ccr.consistencyCheckMessage;
			d.detail = fields[k].detail + " ObjectId: " + fields[k].objectId;
			details.add(d);
		}
	}

	private void appendFieldObjectIdDetail(String identifier, brConsistencyCheckResult_struct ccr, ArrayList details)
	{
		// Object-state codes carry object-id parameters, and each element becomes a row naming its
		// class, object and field ids.
		brCheckResultObjectId_struct[] fields = brCheckResultObjectIdSequenceHelper.extract(ccr.parameters);
		for (int k = 0; k < fields.length; k++)
		{
			Detail d = new Detail();
			d.identifier = identifier;
			d.message = ccr.consistencyCheckMessage;
			d.detail = "ClassId: " + fields[k].classId + " ObjectId: " + fields[k].objectId + " FieldId:" + fields[k].fieldId;
			details.add(d);
		}		
	}
	
	/**
	 * Unrecognised codes always produce exactly one row with a placeholder description, and their
	 * parameters are never read.
	 */
	private void appendDefaultDetail(String identifier, brConsistencyCheckResult_struct ccr, ArrayList details)
	{
		Detail d = new Detail();
		d.identifier = identifier;
		d.message = ccr.consistencyCheckMessage;
		d.detail = "--Unknown--";
		details.add(d);
	}	
	
	
	/**
	 * Builds a full HTML document: a bordered table with a header row and then one row per Detail
	 * from appendDetails. The writer is closed before the StringWriter's text is returned.
	 */
	public String getDetailedHTML()
	{
		ArrayList detailList = new ArrayList();
		appendDetails(detailList);
		StringWriter sw = new StringWriter();
		HtmlWriter writer = new HtmlWriter(sw);
		writer.printBeginTag("html");
		writer.printBeginTag("body");
		writer.printBeginTag("table", "border");
		writer.printBeginTag("tr");
		writer.printTextElement("th", "Identifier");
		writer.printTextElement("th", "Message");
		writer.printTextElement("th", "Description");
		writer.printEndTag("tr");

		Iterator iter = detailList.iterator();
		while(iter.hasNext())
		{
			Detail detail = (Detail)iter.next();
			writer.printBeginTag("tr");
			writer.printTextElement("td", detail.identifier);
			writer.printTextElement("td", detail.message);
			writer.printTextElement("td", detail.detail);
			writer.printEndTag("tr");
		}
		writer.printEndTag("table");
		writer.printEndTag("body");
		writer.printEndTag("html");
		writer.close();
		return sw.toString();
	}
	
	/**
	 * Produces the same table as getDetailedHTML but without the html and body tags, so that it
	 * can be placed inside another page.
	 */
	public String getDetailedHTMLTable()
	{
		ArrayList detailList = new ArrayList();
		appendDetails(detailList);
		StringWriter sw = new StringWriter();
		HtmlWriter writer = new HtmlWriter(sw);
		writer.printBeginTag("table", "border");
		writer.printBeginTag("tr");
		writer.printTextElement("th", "Identifier");
		writer.printTextElement("th", "Message");
		writer.printTextElement("th", "Description");
		writer.printEndTag("tr");

		Iterator iter = detailList.iterator();
		while(iter.hasNext())
		{
			Detail detail = (Detail)iter.next();
			writer.printBeginTag("tr");
			writer.printTextElement("td", detail.identifier);
			writer.printTextElement("td", detail.message);
			writer.printTextElement("td", detail.detail);
			writer.printEndTag("tr");
		}
		writer.printEndTag("table");
		writer.close();
		return sw.toString();
	}	
}
