/*
 * Builds a list of categories, each holding its tasks, from an XML file read once in the
 * constructor. Parsing walks each category element under the root, then each task element under
 * that category, creating a Category and adding Task objects in document order. A missing required
 * attribute, a category without tasks, or no categories at all aborts loading with an exception.
 * Parse and read errors are rewrapped with a readable message.
 */
package com.ibm.rb.client.taskData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class CategoryList {

	public static final String CAT_RELEASE = "cat";
	public static final String PRODUCTION_RELEASE = "prod";
	public static final String DEV_RELEASE = "dev";
	
	Vector categories = null;
	
	public CategoryList(String tasksXMLFile) throws Exception {
		super();
		initFromTaskXMLDoc(tasksXMLFile);
	}

	public Vector getCategories(){
		if( categories == null) {
			categories = new Vector();
		}
		return categories;
	}
	
	public int getCategoryCount(){
		return getCategories().size();
	}
	
	public Category getCategory(int index) throws Exception{
		if( index >= getCategories().size() ) {
			throw new Exception("The index is out of range for method getCategory (index=" + index + ")");
		}
		return (Category) getCategories().elementAt(index);
	}

	private void addCategory(Category category){
		getCategories().addElement(category);
	}
	
	/**
	 * Returns the attribute value, or null when it is absent and not required; an empty string
	 * still counts as present.
	 */
	private String getElementAttribute(Element element, String attribute, boolean isRequired) throws Exception {
		String value = null;
		
		value = element.getAttributeValue(attribute);
		
		if (isRequired && value == null) {
			throw new Exception("The Tasks XML File is invalid due to a missing required attribute."+
					"\nElement: " + element.getName() +
					"\nMissing attribute: " + attribute);
		}
		
		return value;
	}
	
	private void initFromTaskXMLDoc(String tasksXmlFile) throws Exception {
		SAXBuilder saxBuilder = new SAXBuilder();
		// Do not resolve external entities
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		try {
			File taskFile = new File(tasksXmlFile);
			
			
			// Checked before opening so a missing path gives a specific message; this plain
			// Exception is neither a JDOMException nor an IOException, so it passes the catches
			// below unchanged.
			if( taskFile.exists() == false) {
				throw new Exception("The Tasks XML File " + tasksXmlFile + " does not exist.");
			}

			FileInputStream inStream = new FileInputStream(taskFile) ;
			
			Document jdomDocument = null;
			try {
				jdomDocument = saxBuilder.build(inStream);
			} finally {
				// Closed in finally so that a parse failure does not leave the file open.
				inStream.close();
			}
			
			Element root = jdomDocument.getRootElement();
			
			List categories = root.getChildren("category");
			
			if ( (categories == null) || (categories.size() == 0)) {
				throw new Exception("The Tasks XML File is invalid due to missing <category> tags.");
			}
			
			Task task = null;
			
			Iterator categoryIt = categories.iterator();
			while( categoryIt.hasNext() ) {
				Element docCategory = (Element) categoryIt.next();

				Category taskCategory = 
					new Category(getElementAttribute(docCategory, "release", true),
								 getElementAttribute(docCategory, "name", true));
				
				List tasks = docCategory.getChildren("task");
				
				// The check is per category, so a single empty category rejects the whole file
				// even when the other categories are valid.
				if ( (tasks == null) || (tasks.size() == 0)) {
					throw new Exception("The Tasks XML File is invalid due to missing <task> tags.");
				}
				
				Iterator tasksIt = tasks.iterator();
				while(tasksIt.hasNext()){
					Element docTask = (Element) tasksIt.next();
					
					// The task's release is read separately from its category's release, so a task
					// may carry a different label; the description is the child element's text and
					// may be null, and releaseToProdAllowed is optional.
					task = new Task (getElementAttribute(docTask, "release", true), 
							   getElementAttribute(docTask, "name", true),
							   getElementAttribute(docTask, "shortName", true),
							   docTask.getChildText("description"),
							   getElementAttribute(docTask, "class", true),
							   getElementAttribute(docTask, "version", true),
							   getElementAttribute(docTask, "releaseToProdAllowed", false) );
					
					//Add the task to the parent category.
					taskCategory.addTask(task);
				}
				
				//Add the category to the category list
				addCategory(taskCategory);
			} 
		} catch (JDOMException e) {
			// Only the parser's message is kept, not the original exception.
			throw new Exception("The Tasks XML File is not a well formed XML document."+
					"\nJDomException: " + e.getMessage() );
		} catch (IOException e) {
			throw new Exception("The Tasks XML File could not be read."+
					"\nIOException: " + e.getMessage() );
		} 
	}	
}
