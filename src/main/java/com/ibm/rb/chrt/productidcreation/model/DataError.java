package com.ibm.rb.chrt.productidcreation.model;

import java.io.Serializable;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ibm.rb.chrt.productidcreation.util.Utils;

/**
 * This class encapsulates data errors that are found while processing a line in
 * the CSV file, as well as errors that are encountered during the creation of
 * SM objects from the CSV file data.
 */
public class DataError implements Serializable
{
	private static final long serialVersionUID = -3938074196301978045L;
	public static final String PRODUCT = "Product";
	public static final String RETICLESET = "ReticleSet";
	public static final String RETICLE = "Reticle";
	public static final String USERDATASET = "UserDataSet";
	public static final String PHOTOLAYER = "PhotoLayer";
	public static final String UNKNOWN = "UnKnown";
	public static final String TEAM_XML_FILE="SMValidation.xml";
	/**
	 * Maps each Error element's category attribute to its contact attribute from SMValidation.xml.
	 * The static block below fills it once, and after that it is only read.
	 */
	public static final HashMap teamErrors = new HashMap();
	public String errorObj = null;
	public String errorMsg = null;
	public String type = null;
	
	/**
	 * Runs once, when the class loads. Any failure is only printed and leaves teamErrors empty, so
	 * every getCategory call then returns "". This includes a missing resource, where
	 * getResourceAsStream gives null and parse rejects it.
	 */
	static
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    	dbf.setNamespaceAware(false);
    	dbf.setValidating(false);
		try
		{
			// do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The file is looked up relative to the package of Utils, not of this class.
			Document dom = db.parse(Utils.class.getResourceAsStream(TEAM_XML_FILE));
			Element thisElement = null;
			NodeList nodes = dom.getElementsByTagName("Error");
			for (int i = 0; nodes != null && i < nodes.getLength(); i++)
			{
				thisElement = (Element) nodes.item(i);
				String category = thisElement.getAttribute("category");
				String contact = thisElement.getAttribute("contact");
				// getAttribute gives an empty string for a missing attribute, so such entries are
				// stored under the "" key. A repeated category keeps the last contact read.
				if (category != null )
					teamErrors.put(category,contact);
			}
		} catch (Exception ignore)
			{
				System.err.println("Exception occured while loading error contacts.");
				ignore.printStackTrace();
			}
	}

	/**
	 * Default constructor
	 */
	public DataError()
	{
	}

	/**
	 * Constructs a DataError for the passed in errorObj and errorMsg.
	 * 
	 */
	public DataError(String errorObj, String errorMsg)
	{
		// type stays null, so getCategory returns "" for errors built this way, including those
		// made by createError.
		this.errorObj = errorObj;
		this.errorMsg = errorMsg;
	}
	
	/**
	 * Constructs a DataError for the passed in errorObj, errorMsg and type.
	 * 
	 */
	public DataError(String errorObj, String errorMsg, String type)
	{
		this.errorObj = errorObj;
		this.errorMsg = errorMsg;
		this.type = type;
	}
	
	/**
	 * Sets the errorObj
	 * 
	 */
	public void setErrorObj(String errorObj)
	{
		this.errorObj = errorObj;
	}
	
	/**
	 * Sets the errorMsg
	 * 
	 */
	public void setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}
	
	/**
	 * Sets the type
	 * 
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Returns the errorObj
	 * 
	 * @return a String of the errorObj
	 */
	public String getErrorObj()
	{
		return errorObj;
	}
	
	/**
	 * Returns the errorMsg
	 * 
	 * @return a String of the errorMsg
	 */
	public String getErrorMsg()
	{
		return errorMsg;
	}
	
	/**
	 * Returns the type
	 * 
	 * @return a String of the type
	 */
	public String getType()
	{
		return type;
	}
	
	/**
	 * Creates a DataError with the passed in identifier and msg
	 * 
	 * @param id
	 * @param msg
	 * @return	a newly created DataError
	 */
	public static DataError createError(String id, String msg)
	{
		return new DataError(id, msg);
	}
	
	/**
	 * Returns the contact recorded for this error's type. It never returns null: an unset or
	 * unmapped type gives "".
	 */
	public String getCategory() {
		String category = (String)teamErrors.get(getType());
		if ( category != null )
			return category;
		else return "";
	}
	
	/**
	 * for testing
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Creating an instance forces the static loader to run, and that is all this exercises.
		new DataError();
	}
}
