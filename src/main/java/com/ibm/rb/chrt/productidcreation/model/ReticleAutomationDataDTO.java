package com.ibm.rb.chrt.productidcreation.model;

import com.ibm.rb.chrt.productidcreation.util.CSVImportData;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.dto.AbstractDTO;
import com.ibm.siview.sm.brProductInfo__100;
import com.ibm.siview.sm.brReticleSetInfo_struct;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class is a data transfer object that maintains all the information specific 
 * to a reticle automation import.
 */
public class ReticleAutomationDataDTO extends AbstractDTO
{

	public File csvFile = null;
	public brProductInfo__100 productStruct = null;
	public brReticleSetInfo_struct reticleSetStruct = null;
	/**
	 * getReticleGroupMapping returns this same map, so both accessors see every change.
	 */
	public HashMap reticleGroupsStruct = null;
	public Product product = null;
	public ReticleSet reticleSet = null;
	public Vector reticleGroups = null;
	public Vector reticles = null;
	public CSVImportData csvData = null;
	public boolean isCSVValidated = false;
	public boolean isSMValidated = false;

	/**
	 * Created once and never replaced. Callers add rows to the list returned by getReticleRows.
	 */
	public ArrayList reticleRows = new ArrayList();

	// photolayer properties
	public Vector conflictPhotoLayers = new Vector();
	public Vector mainPDPhotoLayers = new Vector();
	public Vector reticleSetPhotoLayers = new Vector();
	/**
	 * These counts are set by callers, not derived from the vectors above. isEqualPhotoLayerSize
	 * compares only these two numbers, so they must be updated together with the vectors.
	 */
	public int mainPDPhotoLayersSize = 0;
	public int reticleSetPhotoLayersSize = 0;
	public String mainPDErrorString = null;
	
	// keeps track of saved reticle objects
	public Vector savedReticles = null;

	public Vector savedReticleGroups = null;

    /**
     * set csv file
     */
    public void setCSVFile(File csvFile)
	{
    	this.csvFile = csvFile;
	}

    /**
     * get csv file
     */
    public File getCSVFile()
	{
		return csvFile;
	}
	
    /**
     * set product structure
     */
    public void setProductStruct(brProductInfo__100 productStruct)
	{
    	this.productStruct = productStruct;
	}

    /**
     * get product structure
     */
    public brProductInfo__100 getProductStruct()
	{
		return productStruct;
	}
	
    /**
     * set reticle set structure
     */
    public void setReticleSetStruct(brReticleSetInfo_struct reticleSetStruct)
	{
    	this.reticleSetStruct = reticleSetStruct;
	}

    /**
     * get reticle set structure
     */
    public brReticleSetInfo_struct getReticleSetStruct()
	{
		return reticleSetStruct;
	}
	
    /**
     * set reticle groups structure
     */
    public void setReticleGroupsStruct(HashMap reticleGroupsStruct)
	{
    	this.reticleGroupsStruct = reticleGroupsStruct;
	}

    /**
     * get reticle groups structure
     */
    public HashMap getReticleGroupsStruct()
	{
		return reticleGroupsStruct;
	}

    /**
     * get reticle group mapping, same as the reticle groups structure
     */
    public HashMap getReticleGroupMapping()
	{
		return reticleGroupsStruct;
	}
	

    /**
     * set product product object
     */
    public void setProduct(Product product)
	{
    	this.product = product;
	}

    /**
     * get product product object
     */
    public Product getProduct()
	{
		return product;
	}
	
    /**
     * set reticle set reticle set object
     */
    public void setReticleSet(ReticleSet reticleSet)
	{
    	this.reticleSet = reticleSet;
	}

    /**
     * get reticle set reticle set object
     */
    public ReticleSet getReticleSet()
	{
		return reticleSet;
	}
	
    /**
     * set reticle groups reticle group object vector
     */
    public void setReticleGroups(Vector reticleGroups)
	{
    	this.reticleGroups = reticleGroups;
	}

    /**
     * get reticle groups reticle group object vector
     */
    public Vector getReticleGroups()
	{
		return reticleGroups;
	}

    /**
     * set reticle reticle object vector
     */
    public void setReticles(Vector reticles)
	{
    	this.reticles = reticles;
	}

    /**
     * get reticle reticle object vector
     */
    public Vector getReticles()
	{
		return reticles;
	}
	
    /**
     * set csv data
     */
    public void setCSVData(CSVImportData csvData)
	{
    	this.csvData = csvData;
	}

    /**
     * get csv data
     */
    public CSVImportData getCSVData()
	{
		return csvData;
	}
	
    /**
     * set is validated
     */
    public void setIsCSVValidated(boolean isCSVValidated)
	{
    	this.isCSVValidated = isCSVValidated;
	}

    /**
     * gets if the csv data was successfully validated.
     */
    public boolean isCSVValidated()
	{
		return isCSVValidated;
	}

    /**
     * set is sm validated
     */
    public void setIsSMValidated(boolean isSMValidated)
	{
    	this.isSMValidated = isSMValidated;
	}

    /**
     * gets if the data was successfully sm validated.
     */
    public boolean isSMValidated()
	{
		return isSMValidated;
	}
	
    /**
     * set conflict photolayers.
     */
    public void setConflictPhotoLayers(Vector conflictPhotoLayers)
	{
    	this.conflictPhotoLayers = conflictPhotoLayers;
	}

    /**
     * get conflict photolayers
     */
    public Vector getConflictPhotoLayers()
	{
		return conflictPhotoLayers;
	}

    /**
     * get the reticle rows
     */
    public ArrayList getReticleRows()
	{
		return reticleRows;
	}
	
    /**
     * set main pd error string
     */
    public void setMainPDError(String errorString)
	{
    	this.mainPDErrorString = errorString;
	}

    /**
     * get main pd error string
     */
    public String getMainPDErrorString()
	{
		return mainPDErrorString;
	}
	
    /**
     * This method will find the corrisponding Id give from a list of reticle objects.
     * 
     */
    public Reticle findReticleObject(Vector list, String ID)	  
	{
    	// The match ignores case, and the first hit wins. A null ID matches only a reticle whose
    	// identifier is null. list must not be null, and every element must be a Reticle.
    	for(int i=0; i<list.size(); i++)
    	{
    		Reticle reticle = (Reticle) list.get(i);
    		// the reticle id could be null
    		if ( ID == null && reticle.getIdentifier() == null )
    			return reticle;
    		else if(reticle.getIdentifier() != null && reticle.getIdentifier().equalsIgnoreCase(ID))
    			return reticle;
    	}
    	return null;
	}

    /**
     * This method will return true if the main pd photolayer list and reticle set photolayer
     * list are the same size.
     * 
     */ 
    public boolean isEqualPhotoLayerSize()
	{
    	// Both counts left at 0 also count as equal.
    	if(mainPDPhotoLayersSize == reticleSetPhotoLayersSize)
    		return true;
    	return false;
	}

    /**
     * Get the Vector of savedReticles.
     * 
     */ 
    public Vector getSavedReticles()
	{
    	return this.savedReticles ;
	}	

    /**
     * Get the Vector of savedReticleGroups.
     * 
     */ 
    public Vector getSavedReticleGroups()
	{
    	return this.savedReticleGroups ;
	}


    /**
     * Returns true if the Retice is in the set of 
     * saved reticles by ID
     * 
     */ 
    public boolean isReticleSaved(String reticleId)
	{
    	// Identifiers compare ignoring case; for example, "ab12" matches a saved "AB12".
    	if (savedReticles != null && isIdInList(savedReticles,reticleId))
    		return true;
    	return false;
	}

    /**
     * Returns true if the ReticleGroup is in the set of 
     * saved reticle groups by ID
     * 
     */ 
    public boolean isReticleGroupSaved(String reticleGroupId)
	{
    	if ( savedReticleGroups != null && this.isIdInList(savedReticleGroups,reticleGroupId)) {
    		return true;
    	}
    	return false;
	}

    /**
     * Returns true if the SMObject is in the set of
     * provied SMObject list identifier
     * 
     */ 
    boolean isIdInList(Vector list, String IDCheck)
	{
    	
  		// Every element must be an SMObject with a non-null identifier. A null IDCheck never
  		// matches, since equalsIgnoreCase(null) is false.
  		for(int i=0; i<list.size(); i++)
		{
				SMObject obj = (SMObject) list.get(i);
				if(obj.getIdentifier().equalsIgnoreCase(IDCheck))
					return true;
		}
    	return false;
	}
    
}
