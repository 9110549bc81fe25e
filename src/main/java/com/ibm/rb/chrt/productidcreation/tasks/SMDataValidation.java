/*
 * Checks the product, reticle set, reticle groups and reticles held in one
 * ReticleAutomationDataDTO against SM before they are created, and collects the problems as
 * DataError entries in a Vector. A static initializer first loads per-UserDataSet length and regex
 * rules, plus an optional automation user group ID, from an XML resource. verifyMandatorySMData is
 * the entry point: it replaces the CSV identifier structs inside the product and reticle set with
 * the ones looked up in SM, and it reports progress through the TaskMonitor. It then runs the
 * MainPD, reticle set, photo layer and reticle checks in that order, and those checks write their
 * results back onto the shared DTO. The photo layer comparison depends on the photo layer structs
 * that were resolved earlier in the same run.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.chrt.productidcreation.model.DataError;
import com.ibm.rb.chrt.productidcreation.model.DefaultObjectProperties;
import com.ibm.rb.chrt.productidcreation.model.ReticleAutomationDataDTO;
import com.ibm.rb.chrt.productidcreation.model.ReticleConflictException;
import com.ibm.rb.chrt.productidcreation.model.SMClassTypes;
import com.ibm.rb.chrt.productidcreation.util.ExceptionUtil;
import com.ibm.rb.chrt.productidcreation.util.SMObjectUtil;
import com.ibm.rb.chrt.productidcreation.util.Utils;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.PhotoLayer;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.UserDefinedAttribute;
import com.ibm.rb.model.UserGroup;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDefaultReticleGroupData_struct;
import com.ibm.siview.sm.brObjectRelationInfo_struct;
import com.ibm.siview.sm.brProductInfo__100;
import com.ibm.siview.sm.brReticleInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * This task validates the object data/relationships in the CSV before creation in SM.
 * The task validates the objects whether they exists in the SM or not, if they do not exist
 * the validation fails.
 */
public class SMDataValidation {

	/**
	 * Limit on the number of source products. Every source product is still looked up first, and
	 * going over the limit adds one extra error.
	 */
	public static final int MAX_SOURCE_PRODUCTS = 50;
	
	/**
	 * Resource name passed to Utils.class.getResourceAsStream, so a relative name resolves against
	 * the package of Utils.
	 */
	public static final String SMVALIDATION_XML_FILE = "SMValidation.xml";
	
	/**
	 * Maps a UserDataSet ID to its UserDataSetCheck. It is filled once at class load, shared by
	 * all instances, and read through UserDataSetCheck.getUserDataSetCheck.
	 */
	public static final HashMap userDataSetChecks = new HashMap();
	public static Logger logger = Logger.getLogger("SMValidation");
	
	static {
		// Runs once when the class loads. The XML is parsed without namespace awareness and
		// without DTD validation.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false); 
		dbf.setValidating(false);
		DocumentBuilder db;
		Document dom = null;
		try {
			db = dbf.newDocumentBuilder();
			// If the resource is missing or cannot be parsed, the exception is caught below. The
			// map then keeps only the rules loaded so far, and the user group default is left
			// unchanged.
			dom = db.parse(Utils.class.getResourceAsStream(SMVALIDATION_XML_FILE));
			Element elemUserDataSet = null;
			NodeList listElements = dom.getElementsByTagName("UserDataSet");
			// Each UserDataSet element becomes one rule. For example, an element with ID X and
			// Length 4 and no ValidationRegEx gives len 4 and regex null, so only values exactly 4
			// characters long pass.
			for(int i =0; listElements != null && i < listElements.getLength(); i++) {
				elemUserDataSet = (Element) listElements.item(i);
				String id = elemUserDataSet.getAttribute("ID");
				// -1 means no length rule, and checkLength then accepts any length.
				int len = -1;
				String regex = null;
				NodeList childList = elemUserDataSet.getElementsByTagName("Length");
				if (childList != null && childList.getLength() > 0) {
					Element childElem = (Element) childList.item(0);
					// Only the first Length child is read. Text that is not an integer throws
					// here, which stops loading of all later elements.
					len = Integer.parseInt(childElem.getFirstChild().getNodeValue());
				}
				childList = elemUserDataSet.getElementsByTagName("ValidationRegEx");
				if (childList != null && childList.getLength() > 0) {
					Element childElem = (Element) childList.item(0);
					regex = childElem.getFirstChild().getNodeValue();
				}
				if (id != null) {
					UserDataSetCheck uSet = new UserDataSetCheck(id, len, regex);
					// If two elements share an ID, the later element's rule replaces the earlier
					// one in the map.
					userDataSetChecks.put(id, uSet);
				}
			}
			
			// Only the first UserGroup element is used. A non-empty ID overrides the shared
			// default group name, which verifyMandatorySMData then requires to exist in SM.
			listElements = dom.getElementsByTagName("UserGroup");
			if (listElements.getLength() > 0) {
				Element elemUserGroup = (Element) listElements.item(0);
				String id = elemUserGroup.getAttribute("ID");
				if (id != null && id.length() != 0) {
					DefaultObjectProperties.RETICLE_AUTOMATION_GROUP = id;				
				}
			}
			
		}
		catch(Exception ignore)	{
			System.err.println("Exception occured while loading SMValidation XML.");
			ignore.printStackTrace();
		} 
	}
	
	 
	/**
	 * Shared DTO. Validation overwrites identifier structs inside it and stores rows, photo layer
	 * lists and errors on it.
	 */
	private ReticleAutomationDataDTO data = null;
	private TaskMonitor taskMonitor = null;    

	public SMDataValidation(ReticleAutomationDataDTO data, TaskMonitor taskMonitor) {
		this.data = data;
		this.taskMonitor = taskMonitor;
	}
	
	/**
	 * Returns the collected DataError list, where an empty Vector means every check passed. If an
	 * unexpected exception occurs, it is shown to the user and null is returned, so callers must
	 * handle a null result as well as a list. Progress is reported as p out of 14, and the final
	 * call forces the bar to complete.
	 */
	public Vector verifyMandatorySMData() {
		Vector errorList = new Vector();
		int p = 0, pmax = 14; // progress variables
		// Verify the product exists in SM
		try {
			getTaskMonitor().taskMessage("Validating Product parameters...");
			getTaskMonitor().taskRunning(p++, pmax, false);
			// The struct is fetched once, and its reference fields are overwritten in place, so
			// later steps and the DTO see the SM identifiers.
			brProductInfo__100 productStruct = data.getProduct().getIDLStruct();
			// A product that is found counts as an error, because this product is about to be
			// created.
			if (SMObjectUtil.getObjIdentifier(Product.CLASS_TYPE, productStruct.identifier) != null) {
				errorList.add(createError(productStruct.identifier, new StringBuffer("Product <").append(productStruct.identifier).append("> already exists.").toString(), "Product"));
			}
			getTaskMonitor().taskRunning(p++, pmax, false);
			
			checkError(SMObjectUtil.getObjIdentifier(UserGroup.CLASS_TYPE, DefaultObjectProperties.RETICLE_AUTOMATION_GROUP), DefaultObjectProperties.RETICLE_AUTOMATION_GROUP + " : UserGroup", errorList);
			getTaskMonitor().taskRunning(p++, pmax, false);

			// Adds the version only when the identifier has no dot. For example, MPD1 with version
			// 01 becomes MPD1.01, while MPD1.01 is kept as it is.
			String mainPDID = productStruct.mainProcessDefinition.identifier.indexOf('.') == -1 ? 
					productStruct.mainProcessDefinition.identifier + "." + productStruct.mainProcessDefinitionVersion :
						productStruct.mainProcessDefinition.identifier;
			System.out.println(new StringBuffer("MainPD ID : ").append(mainPDID).toString());
			// No checkError call follows this lookup; the MainPD is examined later in
			// verifyMainPDReleaseStatus instead.
			productStruct.mainProcessDefinition = SMObjectUtil.getObjIdentifier(MainProcessDefinition.CLASS_TYPE, mainPDID);
			getTaskMonitor().taskRunning(p++, pmax, false);
			String mfgLayerId = productStruct.mfgLayer.identifier;
			// checkError treats a null lookup result as "does not exist in SM". The original ID is
			// kept in a local variable first because the struct field is overwritten.
			productStruct.mfgLayer = SMObjectUtil.querySMObjectDirect(SMClassTypes.MFGLAYER_CLASS_TYPE, mfgLayerId);
			checkError(productStruct.mfgLayer, mfgLayerId + " : MFGLayer", errorList);
			getTaskMonitor().taskRunning(p++, pmax, false);
			String productGroupId = productStruct.productGroup.identifier;
			productStruct.productGroup = SMObjectUtil.getObjIdentifier(ProductGroup.CLASS_TYPE, productGroupId);
			checkError(productStruct.productGroup, productGroupId + " : ProductGroup", errorList);
			getTaskMonitor().taskRunning(p++, pmax, false);
			String productCatId = productStruct.productCategory.identifier;
			productStruct.productCategory = SMObjectUtil.querySMObjectDirect(SMClassTypes.PRODUCT_CATEGORY_CLASS_TYPE, productCatId);
			checkError(productStruct.productCategory, productCatId + " : ProductCategory", errorList);
			getTaskMonitor().taskRunning(p++, pmax, false);
			getTaskMonitor().taskMessage("Validating Source Products...");
			// Each source product struct is replaced in place. While this loop runs, progress is
			// reported per item out of the number of source products.
			for (int i =0; i < productStruct.sourceProducts.length; i++) {
				String srcProductId = productStruct.sourceProducts[i].identifier;
				productStruct.sourceProducts[i] = SMObjectUtil.getObjIdentifier(Product.CLASS_TYPE, productStruct.sourceProducts[i].identifier);
				checkError(productStruct.sourceProducts[i], srcProductId + " : SourceProduct", errorList);
				getTaskMonitor().taskRunning(i, productStruct.sourceProducts.length, false);
			}
			// Checked only after all lookups. For example, 51 source products yield one error for
			// each missing product plus this single limit error.
			if (productStruct.sourceProducts.length > MAX_SOURCE_PRODUCTS) {
				errorList.add(createError("SourceProducts", new StringBuffer("There are <").append(productStruct.sourceProducts.length).append("> Source Products.  Maximum limit for source products are <").append(MAX_SOURCE_PRODUCTS).append(">.").toString(), "Product"));
			}
			getTaskMonitor().taskRunning(p++, pmax, false);
			// verify user data set value types
			verifyUserDataSetValues(productStruct.userDataSets, errorList);
			getTaskMonitor().taskRunning(p++, pmax, false);
			// Verify the PhotoLayer exists in SM
			brDefaultReticleGroupData_struct[] defaultGroups = data.getReticleSet().getIDLStruct().defaultReticleGroups;
			// A photo layer struct is replaced only when SM finds it, so a missing layer keeps its
			// CSV struct for the later MainPD comparison.
			for (int i =0; i < defaultGroups.length; i++) {
				String id = defaultGroups[i].photoLayer.identifier;
				getTaskMonitor().taskMessage(new StringBuffer("Validating PhotoLayer ").append(id).toString());
				getTaskMonitor().taskRunning(i, defaultGroups.length, false);
				objectIdentifier_struct photoLayerStruct = SMObjectUtil.getObjIdentifier(PhotoLayer.CLASS_TYPE, id);
				photoLayerStruct = SMObjectUtil.getObjIdentifier(PhotoLayer.CLASS_TYPE, id);
				checkError(photoLayerStruct, id + " : PhotoLayer", errorList);
				if (photoLayerStruct != null) {
					defaultGroups[i].photoLayer = photoLayerStruct;
				}
				id = defaultGroups[i].reticleGroups[0].identifier;
			}
			// perform SM Related validation
			getTaskMonitor().taskRunning(p++, pmax, false);
			getTaskMonitor().taskMessage("Validating MainPD Status ");
			// These calls must come after the photo layer resolution above, because
			// verifyPhotoLayersWithMainPDPhotoLayers reads the updated defaultReticleGroups.
			verifyMainPDReleaseStatus(errorList);
			getTaskMonitor().taskRunning(p++, pmax, false);
			getTaskMonitor().taskMessage("Validating ReticleSet Status ");
			verifyReticleSetExistance(errorList);
			getTaskMonitor().taskRunning(p++, pmax, false);
			getTaskMonitor().taskMessage("Checking MainPD PhotoLayers with ReticleSet photolayers ");
			// verifies and sets photolayer objects
			verifyPhotoLayersWithMainPDPhotoLayers(errorList);
			getTaskMonitor().taskRunning(p++, pmax, false);
			verifyReticleData(errorList);
			getTaskMonitor().taskMessage("SM Validation finished. Please wait...");
			getTaskMonitor().taskRunning(pmax, pmax, false);
			return errorList;
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionUtil.displayException(e);
		}  
		return null;
	}

	/**
	 * A missing MainPD adds one error and returns at once. A MainPD with no release time adds an
	 * error and also stores the message on the DTO through setMainPDError.
	 */
	private void verifyMainPDReleaseStatus(Vector errorList) {
		Product product = data.getProduct();
		
		try {
			if (product.getMainProcessDefinition() == null) {
				DataError error = new DataError("MainPD", new StringBuffer("MainPD <").append(data.productStruct.mainProcessDefinitionId).append(".").append(data.productStruct.mainProcessDefinitionVersion)
						.append("> does not exist.").toString(), "Product");
				errorList.add(error);
				return;
			}
			// A null release time and a whitespace-only release time are both treated as not
			// released.
			if ((product.getMainProcessDefinition().getLastReleasedDateTime() == null || product.getMainProcessDefinition().getLastReleasedDateTime().trim().length() == 0)) {
				data.setMainPDError(new StringBuffer("MainPD <").append(product.getMainProcessDefinition()).append("> is not released to production.").toString());
				DataError error = new DataError(data.productStruct.mainProcessDefinitionId, new StringBuffer("MainPD <").append(product.getMainProcessDefinition()).append("> is not released to production.").toString(), "Product");
				errorList.add(error);
			}
		} catch (SMException e) {
			DataError error = new DataError("SMException", new StringBuffer().append(e.getMessage()).toString());
			errorList.add(error);
		} catch (Exception e) {
			e.printStackTrace();
			DataError error = new DataError("MainPD", new StringBuffer("MainPD <").append(data.productStruct.mainProcessDefinitionId).append(".").append(data.productStruct.mainProcessDefinitionVersion).append("> does not exist.").toString(),
					"Product");
			errorList.add(error);
		}
	}

	private void verifyReticleSetExistance(Vector errorList) {
		ReticleSet reticleSet = data.getReticleSet();
		// The reticle set is about to be created, so finding it already in SM is an error.
		if (SMObjectUtil.isExistInSM(ReticleSet.CLASS_TYPE, reticleSet)) {
			DataError error = new DataError(reticleSet.getIdentifier(), new StringBuffer("ReticleSet <").append(reticleSet.getIdentifier()).append("> already exists in SM.").toString(), "ReticleSet");
			errorList.add(error);
		}		
	}
	
	/**
	 * Records the sizes and lists of both photo layer sets, plus the conflicts, on the DTO. It
	 * adds errors only when some MainPD layer is absent from the reticle set.
	 */
	private void verifyPhotoLayersWithMainPDPhotoLayers(Vector errorList) {
		try {
			Vector mainPDPhotoLayers = SMObjectUtil.getMainPDPhotoLayers(data.product.getMainProcessDefinitionId());
			// A null result skips the comparison entirely and leaves the DTO's photo layer fields
			// unchanged.
			if (mainPDPhotoLayers == null) return;
			// remove empty ones from mainPDPhotoLayers
			for (int i=0; i < mainPDPhotoLayers.size(); i ++) {
				objectIdentifier_struct photoLayer = (objectIdentifier_struct) mainPDPhotoLayers.get(i);
				if (photoLayer.identifier == null || photoLayer.identifier.trim().length() == 0) {
					mainPDPhotoLayers.remove(i);
					// Stepping back keeps the index on the element that has shifted into slot i.
					// For example, A, blank, blank, B loses both blanks and keeps B.
					i--;
				}
			}
			Vector reticleSetPhotoLayers = new Vector();
			ReticleSet reticleSet = data.getReticleSet();
			for (int i =0; i < reticleSet.getIDLStruct().defaultReticleGroups.length; i++) {
				reticleSetPhotoLayers.add(reticleSet.getIDLStruct().defaultReticleGroups[i].photoLayer);
			}
			data.mainPDPhotoLayersSize = mainPDPhotoLayers.size();
			data.reticleSetPhotoLayersSize = reticleSetPhotoLayers.size();
			data.mainPDPhotoLayers = mainPDPhotoLayers;
			data.reticleSetPhotoLayers = reticleSetPhotoLayers;
			// The reticle set is the master list, so the result holds MainPD layer IDs missing
			// from the reticle set. Layers that exist only in the reticle set are not reported.
			data.conflictPhotoLayers =
			  compareAndReturnUnMatchedObjectIds(reticleSetPhotoLayers, mainPDPhotoLayers);
			if (data.conflictPhotoLayers.size() != 0) 
			{
				// This count error is added only when conflicts exist as well, never on its own.
				if (mainPDPhotoLayers.size() > reticleSetPhotoLayers.size()) {
					DataError error = new DataError(reticleSet.getIdentifier(), new StringBuffer("The number of photlayers in ReticleSet are less than MainPD photolayers. MainPD has <").append(mainPDPhotoLayers.size())
									.append(">, while ReticleSet has <").append(reticleSetPhotoLayers.size()).append(">.").toString(), "PhotoLayer");
					errorList.add(error);
				}
				StringBuffer strBuf = new StringBuffer("The following photolayers exist in MainPD but do not exist in ReticleSet(CSV). <");
				for (int i =0; i < data.conflictPhotoLayers.size(); i++) {
				// Joins the conflicts with commas and no trailing comma. For example, L1 and L2
				// produce <L1,L2>.
				strBuf.append(new StringBuffer().append(data.conflictPhotoLayers.get(i)).append(i != data.conflictPhotoLayers.size() -1 ? "," :"").toString());
				}
				strBuf.append(">.");
				DataError error = new DataError("PhotoLayers", strBuf.toString(), "PhotoLayer");
				errorList.add(error);
				return;	
			}			
		} catch (SMException e) {
			e.printStackTrace();
			DataError error = new DataError("SMException", new StringBuffer().append(e.getMessage()).toString());
			errorList.add(error);
		}
	}
	
	/**
	 * Rebuilds data.reticleRows with one ReticleRow per CSV reticle group, pairing each group with
	 * its mapped reticle. It sets existence and saved status for both and records any SM relation
	 * conflict on the row and in the error list.
	 */
	public void verifyReticleData(Vector errorList) {
		Vector reticleGroups = data.getReticleGroups();
		HashMap reticleGroupMapping = data.getReticleGroupMapping();
		Vector reticles = data.getReticles();
		data.reticleRows.clear();
		try {
			for (int i = 0; i < reticleGroups.size(); i++) {
				ReticleGroup reticleGroup = (ReticleGroup)reticleGroups.get(i);
				ReticleGroup reticleGroupSM = null;
				// The mapping is keyed by the group's IDL struct. A group with no mapping throws
				// here, and the outer handler then clears every row.
				String reticleId = ((brReticleInfo_struct) reticleGroupMapping.get(reticleGroup.getIDLStruct())).identifier;
				Reticle reticle = data.findReticleObject(reticles, reticleId);
				Reticle reticleSM = null;
				getTaskMonitor().taskMessage(new StringBuffer("Validating Reticle ").append(
						reticleId).toString());
				getTaskMonitor().taskRunning(i, reticleGroups.size(), false);
				// A blank reticle ID skips the SM lookup, so its row status stays an empty string.
				if (reticleId != null && reticleId.trim().length() != 0) {
					if (SMObjectUtil.isExistInSM(Reticle.CLASS_TYPE, reticle)) {
						reticleSM = reticle;
					}
				} 
				if (SMObjectUtil.isExistInSM(ReticleGroup.CLASS_TYPE, reticleGroup)) {
					reticleGroupSM = reticleGroup;
				}
				ReticleRow row = new ReticleRow(reticle, reticleSM, reticleGroup, reticleGroupSM);
				// If the reticle is in SM and saved, the status is "Object Saved."; if it is in SM
				// but not saved, "Object exists."; if the ID is not blank but no reticle is found,
				// "Not exists."; if the ID is blank, "".
				String status = reticleSM != null ? "Object exists." : (reticleId != null && reticleId.trim().length() != 0) ? "Not exists." : "";
				if (reticleSM != null && data.isReticleSaved(reticleSM.getIdentifier())) {
					status = "Object Saved.";
				}
				row.setStatus(status);
				status = reticleGroupSM != null ? "Object exists." :  "Not exists.";
				if (reticleGroupSM != null &&  data.isReticleGroupSaved(reticleGroupSM.getIdentifier())) {
					status = "Object Saved.";
				}
				row.setGroupStatus(status);
				try {
					String reticleGroupId = reticleGroup.getIdentifier();
					// Groups named Placehold, in any case, skip the conflict check.
					if (!reticleGroupId.equalsIgnoreCase("Placehold")) {
						verifyConflict(reticleId, reticleGroupId);
					}
				} catch (ReticleConflictException conflict) {
					row.setConflict(conflict.getMessage());
					DataError error = new DataError(reticleId, conflict.getMessage(), "Reticle");
					errorList.add(error);
				}
				data.reticleRows.add(row);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			data.reticleRows.clear();
			DataError error = new DataError("Reticle", new StringBuffer("Reticle validation failed: ").append(String.valueOf(e)).toString(), "Reticle");
			errorList.add(error);
		}
	}

	/**
	 * Returns normally when the setup is acceptable and throws ReticleConflictException otherwise.
	 * It compares the CSV reticle-to-group pairing with the relations stored in SM.
	 */
	public void verifyConflict(String reticleId, String reticleGroupId)
			throws SMException, ReticleConflictException {
		
		Reticle reticle = (Reticle) SMObjectUtil.getObject(Reticle.CLASS_TYPE, reticleId);
		// If the reticle is not in SM, any entry listed for the group in SM is a conflict, and an
		// empty list passes.
		if (reticle == null) {
			// check for relationship with reticle group in SM
			ArrayList reticlesForGroup = getReticlesRelatedToReticleGroup(reticleGroupId);
			ArrayList relatedObjects = SMObjectUtil.getRelatedObjects(ReticleGroup.CLASS_TYPE, reticleGroupId);        			
			if (reticlesForGroup == null || reticlesForGroup.size() == 0) {
				return;
			} else 		
				if (reticlesForGroup.size() > 0) {
				throw new ReticleConflictException(reticleId, relatedObjects, new StringBuffer("You are trying to relate the reticle(CSV) <").append(reticleId).append("> to the ReticleGroup <").append(reticleGroupId).append(">.\n However, There are existing reticles related to the ReticleGroup <").append(reticleGroupId).append("> in SM.").toString());
			}
		}
		
		String reticleGroupInSM = reticle.getIDLStruct().reticleGroup.identifier;
		ArrayList reticlesForGroup = getReticlesRelatedToReticleGroup(reticleGroupId);
		ArrayList relatedObjects = SMObjectUtil.getRelatedObjects(ReticleGroup.CLASS_TYPE, reticleGroupId);
		// Passes when the reticle's SM group equals the CSV group (ignoring case) and the group
		// lists exactly this reticle ID, matched case-sensitively. The same group with zero
		// entries, or with one different entry, also reaches the end without throwing.
		if (reticleGroupId.equalsIgnoreCase(reticleGroupInSM)
				&& reticlesForGroup.size() == 1
				&& reticlesForGroup.contains(reticleId)) {
			return;
		} else if (reticleGroupId.equalsIgnoreCase(reticleGroupInSM)
				&& reticlesForGroup.size() > 1) {
			throw new ReticleConflictException(reticleGroupId,  relatedObjects, new StringBuffer(
					"Invalid ReticleGroup relation found in SM. There are more than one Reticles in the ReticleGroup <").append(
					reticleGroupId).append(">.").toString());
		} else if (!reticleGroupId.equalsIgnoreCase(reticleGroupInSM)
				&& reticlesForGroup.size() > 0) {
			// A different group with related entries is reported against the reticle ID, with no
			// related objects attached.
			throw new ReticleConflictException(reticleId, null, new StringBuffer("The specified Reticle(CSV)<").append(reticleId)
					.append("> already related to the existing group ReticleGroup <").append(reticleGroupInSM).append("> in SM as opposed to <").append(reticleGroupId)
					.append("> in CSV.").toString());
		}
		else if (!reticleGroupId.equalsIgnoreCase(reticleGroupInSM)) {
			// A different group with no related entries uses the message-only constructor and
			// gives the same text.
			throw new ReticleConflictException(new StringBuffer("The specified Reticle(CSV)<").append(reticleId)
					.append("> already related to the existing group ReticleGroup <").append(reticleGroupInSM).append("> in SM as opposed to <").append(reticleGroupId)
					.append("> in CSV.").toString());
		}

		// if we come here the setup is valid
	}
	
	
  /**
   * Collects the objectId of each relation whose classId equals DR04, ignoring case. On
   * SMException the list holds only a message string, which callers count as one entry. Any other
   * exception returns the empty list.
   */
  ArrayList getReticlesRelatedToReticleGroup(String reticleGroupId) {
		ArrayList list = new ArrayList();
		try {
			ReticleGroup reticleGroup = (ReticleGroup) SMObjectUtil.getObject(ReticleGroup.CLASS_TYPE, reticleGroupId);
			brObjectRelationInfo_struct[] relatedObjects = reticleGroup
					.getRelatedObjectInfo();
			for (int i = 0; i < relatedObjects.length; i++) {
				if (relatedObjects[i].classId.equalsIgnoreCase("DR04")) {
					list.add(relatedObjects[i].objectId);
				}
			}
			return list;
		} catch (SMException e) {
			list.add("Exception while retrieving reticle information for a reticle group.");
		} catch (Exception e) { /***Reticle group does not exists */}
		return list;
	}
	
  /**
   * Same as the DR04 lookup but for DR10 relations. Only SMException is caught, so other failures
   * propagate to the caller.
   */
  ArrayList getReticleSetsRelatedToReticleGroup(String reticleGroupId) {
		ArrayList list = new ArrayList();
		try {
			ReticleGroup reticleGroup = (ReticleGroup)  SMObjectUtil.getObject(ReticleGroup.CLASS_TYPE, reticleGroupId);
			brObjectRelationInfo_struct[] relatedObjects = reticleGroup
					.getRelatedObjectInfo();
			for (int i = 0; i < relatedObjects.length; i++) {
				if (relatedObjects[i].classId.equalsIgnoreCase("DR10")) {
					list.add(relatedObjects[i].objectId);
				}
			}
			return list;
		} catch (SMException e) {
			list.add("Exception while retrieving information.");
		} 
		return list;
	}
	
	/**
	 * A null lookup result becomes a "does not exist in SM" error with type UnKnown.
	 */
	private void checkError(Object obj, String id, Vector errorList) {
		if (obj == null) {
			DataError error = new DataError(id, new StringBuffer("Object <").append(id).append("> does not exist in SM.").toString(), "UnKnown");
			errorList.add(error);
		}
	}


	private DataError createError(String id, String message) {
		return DataError.createError(id, message);
	}

	private DataError createError(String id, String message, String type) {
		return new DataError(id, message, type);
	}

	
	/**
	 * Returns the identifiers in list that match no master entry, compared ignoring case. Blank
	 * targets and null master entries are skipped. For example, master A, b against list a, C,
	 * blank gives C.
	 */
	private Vector compareAndReturnUnMatchedObjectIds(Vector masterList, Vector list) {
		Vector result = new Vector();
		for (int j =0; j < list.size(); j++) {
			objectIdentifier_struct tar = (objectIdentifier_struct) list.get(j);
			// skip targets without an identifier
			if (tar.identifier == null || tar.identifier.trim().length() == 0) {
				continue;
			}
			boolean isInList = false;
			for (int i =0; i < masterList.size(); i++) {
				objectIdentifier_struct src = (objectIdentifier_struct) masterList.get(i);
				if (src == null) {
					// null object
				} else {
					if (src.identifier.equalsIgnoreCase(tar.identifier)) {
						isInList = true;
						break;
					}
				}
			}
			if (!isInList)
			{
				result.add(tar.identifier);
			}
		}
		return result;
		
	}
	
	/**
	 * Each name must match a product user-defined attribute in SM, compared case-sensitively. Only
	 * a name that passes is then checked against its XML rule, if one exists.
	 */
	public void verifyUserDataSetValues(userDataSet_struct[] userDataSets, Vector errorList) {
		if (userDataSets == null || userDataSets.length == 0) {
			return;
		}
		// If fetching the attributes fails, this is null and every name is then reported as
		// missing.
		UserDefinedAttribute[] smUserDefinedAttributes = this
				.getPredefinedAttributesForProduct();
		for (int i =0; i < userDataSets.length; i++) {
			String userDataName = userDataSets[i].name;
			String userDataValue = userDataSets[i].value;
			if (!isUserDataSetNameExistInSM(smUserDefinedAttributes, userDataName)) {
				errorList.add(createError(userDataName, new StringBuffer("UserDataSet Name <").append(
						userDataName).append("> do not exist in SM.").toString(),
				"PhotoLayer"));
			}
			else {
				UserDataSetCheck uSetCheck = UserDataSetCheck.getUserDataSetCheck(userDataName);
				if (uSetCheck != null) {
					Object[] errors = uSetCheck.checkValue(userDataValue);
					if (errors.length != 0) {
						for(int k = 0; k < errors.length; k ++)
						errorList.add(createError(userDataName, (String) errors[k],
								"PhotoLayer"));
					}
				}
			}
		}

	}
  /**
   * Returns null on SMException rather than throwing.
   */
  UserDefinedAttribute[] getPredefinedAttributesForProduct() {
		try {
			return data.getProduct().getRouteBuildModel().getUserDefinedAttributes(Product.CLASS_TYPE);
		} catch (SMException e) {
			return null;
		}		
	}

	boolean isUserDataSetNameExistInSM(
			UserDefinedAttribute[] smAttributes, String name) {
		if (smAttributes != null) {
			for (int i = 0; i < smAttributes.length; i++) {
				if (smAttributes[i].getName().equals(name)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	

	/**
	 * Reads the flag from the DTO; nothing in this class sets it.
	 */
	public boolean isSMValidated() {
		return data.isSMValidated;
	}

	public TaskMonitor getTaskMonitor() {
		return taskMonitor;
	}  
	
	

	/**
	 * One value rule loaded from the XML, combining an optional exact length and an optional
	 * full-match regex.
	 */
	static class UserDataSetCheck {

		public UserDataSetCheck(String name, int validLength, String regex) {
			this.name = name;
			this.validLength = validLength;
			this.regex = regex;
		}
		public String name = null;
		/**
		 * -1 disables the length rule. Any other value requires the length to equal it exactly.
		 */
		public int validLength = 0;
		public String regex = null;
		
		/**
		 * Runs both checks, so a value can produce up to two messages, and an empty array means it
		 * is valid. For example, with length 3 and regex [0-9]+, the value 12a4 fails both.
		 */
		public Object[] checkValue(String value) {
			ArrayList errors = new ArrayList();
			if (!checkLength(value)) {
				errors.add(new StringBuffer("Invalid data length for the UserDataSet<").append(name).append("> value <").append(value).append(">. Max allowed length is ").append(validLength).toString());
			}
			if (!checkVal(value)) {
				errors.add(new StringBuffer("Invalid value for the UserDataSet<").append(name).append("> value <").append(value).append(">. The value is expected in the format <").append(regex).append(">.").toString());
			}
			return errors.toArray();
		}
		private boolean checkLength(String value) {
			return this.validLength == -1 ? true : this.validLength == value.length();
		}
		private boolean checkVal(String value) {
			if (regex == null || regex.trim().length() == 0) return true;
			// The pattern is compiled on every call. matches() requires the whole value to match,
			// so 12 fails against [0-9].
			Pattern p = Pattern.compile(this.regex);
			Matcher m = p.matcher(value);
			return m.matches();
        }


		public static UserDataSetCheck getUserDataSetCheck(String id) {
			// Exact-key lookup in the shared map, returning null when no rule exists so the value
			// is accepted.
			return (UserDataSetCheck) userDataSetChecks.get(id);
		}
	}

	void log(String message) {
		// Debug output goes to the logger named SMValidation.
		logger.debug(message);
	}
}
