/*
 * RelatedObject is a read-only row describing one object linked to a source SMObject, built from a
 * relation record. Most getters read that record directly. getSMObject, getAssociatorTech,
 * getAssociatorPG and isProdLinked load fuller objects through the model to derive more.
 * getAspectList defines the display columns, and their names match this class's getters. Equality
 * and hashing use class id and object id, while compareTo orders by identifier only.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brModuleProcessDefinitionInfo__100;
import com.ibm.siview.sm.brObjectRelationInfo_struct;
import com.ibm.siview.sm.brProcessDefinitionInfo_struct;

import java.util.Comparator;

/**
 * This class is used for querying operations, such as "Get Related
 * Objects".  It is not possible to perform other operations on the
 * Related Object.
 */

public class RelatedObject extends RBObject {
	
	public static RelatedObject create(SMObject relatedToObject, brObjectRelationInfo_struct relationInfo) {
		// Picks the mirror model when the relation's class id is a mirror id and the main model
		// otherwise, which is what getSource later reports.
		RouteBuildModel rbm = RouteBuildModel.isClassIdMirror(relationInfo.classId) ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel();
		return new RelatedObject(rbm, relatedToObject, relationInfo);
	}
	
	public RelatedObject(RouteBuildModel rbModel, SMObject relatedToObject, brObjectRelationInfo_struct relationInfo) {
		super(rbModel);
		this.relationInfo = relationInfo;
		this.relatedToObject = relatedToObject;
	}
	
	/**
	 * The list is built on the first call and reused afterwards.
	 */
	public static AspectList getAspectList() {
		// Built lazily into a static field on the first call and shared by every instance. Each
		// aspect name matches a getter here, for example "PointedStr" and getPointedStr.
		if (aspectList == null) {
			Class cls = RelatedObject.class;
			aspectList = new AspectList();
			aspectList.addStringAspect(cls, "ClassName", "Object Class", 15, false);
			aspectList.addAspect(cls, "Object", "Object ID", 15, TYPE_CONVERTER);
			aspectList.addStringAspect(cls, "ObsoleteState", "Obsolete State", 15, false);
			aspectList.addStringAspect(cls, "ProdLinked", "Prod Linked", 4, false);
			aspectList.addStringAspect(cls, "PointedStr", "Direction", 15, false);
			aspectList.addStringAspect(cls, "Source", "Location", 4, false);
			aspectList.addAspect(cls, "RelatedToObject", "Source Object", 15, TYPE_CONVERTER);
			aspectList.addStringAspect(cls, "PointedObjectId", "Pointed Id", 15, false);
			aspectList.addStringAspect(cls, "PointingObjectId", "Pointing Id", 15, false);
		}
		return aspectList;
	}

	public static class ClassIdentifierComparator implements Comparator {

		public int compare(Object o1, Object o2) {
			// Anything that is not a RelatedObject compares as -1, whichever side it is on.
			// Otherwise rows are ordered by class display name, then by identifier.
			if (!(o1 instanceof RelatedObject) || (!(o2 instanceof RelatedObject))) return -1;
			RelatedObject r1 = (RelatedObject) o1;
			RelatedObject r2 = (RelatedObject) o2;
			int c = r1.getClassName().compareTo(r2.getClassName());
			if (c == 0) c = r1.getIdentifier().compareTo(r2.getIdentifier());
			return c;
		}

	}

	public boolean isObjectInMirror() {
		return RouteBuildModel.isClassIdMirror(relationInfo.classId);
	}

	// 	
	// Override this method in a subclass to provide the actual Object Class (ie, MainProcessDefinition, ModuleProcessDefinition, etc..).
	//  
	public RBObject getObject() {
		return this;
	}
	
	public SMObject getSMObject() {
		// Creates the SMObject on the first call from the class id and object id. If the class id
		// is null or maps to no class type, the field stays null, null is returned, and the lookup
		// is tried again on the next call.
		if (smObject == null) {
			if (relationInfo.classId != null) {
				ClassType ct = SMObject.classTypeForClassId(relationInfo.classId);
				if (ct != null) {
					smObject = SMObject.create(RouteBuildModel.isClassIdMirror(relationInfo.classId) ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel(), 
						ct, relationInfo.objectId);
				}
			}
		}
		return smObject;
	}

	//
	// Getting the object that was used to get these dependencies
	//
	public SMObject getRelatedToObject() {
		return relatedToObject;
	}

	public String getPointedObjectId() {
		// With pointedFlag set, only getPointedObjectId returns the source identifier; without it,
		// only getPointingObjectId does, and the other method returns null.
		return isPointed() ? relatedToObject.getIdentifier() : null;
	}
	
	public String getPointingObjectId() {
		return isPointed() ? null : relatedToObject.getIdentifier();
	}

	//	
	// This is a RelatedObject, it has status info - it reports itself
	//  	  
	public boolean hasStatusInfo() {
		return true;
	}
	
	public String getClassId() {
		return relationInfo.classId;
	}
	
	public String getInWorkState() throws SMException {
		return relationInfo.inWorkState;
	}
	
	public String getSetupState() throws SMException {
		return relationInfo.setupState;
	}

	public String getClassName() {
		return SMObject.displayNameForClassId(relationInfo.classId);
	}
	
	public String getIdentifier() {
		return relationInfo.objectId;
	}

	public String getPointedStr() {
		// For source "S1" this gives "Pointed (Object ID -> S1)" when pointed and "Pointing (S1 ->
		// Object ID)" when not.
		return isPointed() ? "Pointed (Object ID -> " + relatedToObject.getIdentifier() + ")" : "Pointing (" + relatedToObject.getIdentifier() + " -> Object ID)";
	}

	public boolean isPointed() {
		return relationInfo.pointedFlag;
	}

	/**
	 * Handles only a source whose reference contains "LogicalRecipe" or "DCSpecification" past its
	 * first character, with the related object of class PC01 or PC02 respectively. Other sources
	 * return "", and a matching source whose related object has another class returns null. The
	 * related object is found among the source's related objects, and its full data is scanned for
	 * entries that match the source identifier.
	 */
	public String getAssociatorTech() throws SMException {
		String tech = null;
		if (relatedToObject.objInfo.objectId.stringifiedObjectReference.indexOf("LogicalRecipe") > 0) {
			if (relationInfo.classId.equals("PC01")) {
				RBObject a = relatedToObject.getRelatedObjects().findRBObject(relationInfo.objectId);
				brProcessDefinitionInfo_struct objInfo = (brProcessDefinitionInfo_struct) a.getSMObject().getObjData();
				for (int i=0; i<objInfo.logicalRecipesByTechnology.length; i++) {
					// The source identifier minus its last two characters is compared, so "ABCD12"
					// matches logical recipe id "ABCD".
					if (relatedToObject.getIdentifier().substring(0, relatedToObject.getIdentifier().length()-2).equals(objInfo.logicalRecipesByTechnology[i].logicalRecipeId)) { 
						tech = tech +", "+ objInfo.logicalRecipesByTechnology[i].technology.identifier; 
					}
				}
			}
		} else if (relatedToObject.objInfo.objectId.stringifiedObjectReference.indexOf("DCSpecification") > 0) {
			if (relationInfo.classId.equals("PC02")) {
				RBObject a = relatedToObject.getRelatedObjects().findRBObject(relationInfo.objectId);
				brModuleProcessDefinitionInfo__100 objInfo = (brModuleProcessDefinitionInfo__100) a.getSMObject().getObjData();
				for (int i=0; i<objInfo.moduleProcessOperations.length; i++) {
					for (int j=0; j<objInfo.moduleProcessOperations[i].measDCSpecsByTechnology.length; j++) {
						if (relatedToObject.getIdentifier().equals(objInfo.moduleProcessOperations[i].measDCSpecsByTechnology[j].dcSpec.identifier)) { 
							tech = tech +", "+ objInfo.moduleProcessOperations[i].measDCSpecsByTechnology[j].technology.identifier; 
						}
					}
				}
			}
		} else {
			return "";
		}
		// Concatenating onto null yields "null", so the first match gives "null, T1" and later
		// matches add ", T2". Cutting the six characters of "null, " then leaves "T1, T2". With no
		// match, tech stays null and null is returned.
		if (tech != null && tech.length()>6) tech = tech.substring(6);
		return tech;
	}

	/**
	 * Uses the same lookups as getAssociatorTech but collects product group identifiers from the
	 * by-product-group lists. The result follows the same rules for "", null and the "null, "
	 * prefix.
	 */
	public String getAssociatorPG() throws SMException {
		String pg = null;
		if (relatedToObject.objInfo.objectId.stringifiedObjectReference.indexOf("LogicalRecipe") > 0) {
				if (relationInfo.classId.equals("PC01")) {
				RBObject a = relatedToObject.getRelatedObjects().findRBObject(relationInfo.objectId);
				brProcessDefinitionInfo_struct objInfo = (brProcessDefinitionInfo_struct) a.getSMObject().getObjData();
				for (int i=0; i<objInfo.logicalRecipesByProductGroup.length; i++) {
					if (relatedToObject.getIdentifier().substring(0, relatedToObject.getIdentifier().length()-2).equals(objInfo.logicalRecipesByProductGroup[i].logicalRecipeId)) { 
						pg = pg +", "+ objInfo.logicalRecipesByProductGroup[i].productGroup.identifier; 
					}
				}
			}
		} else if (relatedToObject.objInfo.objectId.stringifiedObjectReference.indexOf("DCSpecification") > 0) {
			if (relationInfo.classId.equals("PC02")) {
				RBObject a = relatedToObject.getRelatedObjects().findRBObject(relationInfo.objectId);
				brModuleProcessDefinitionInfo__100 objInfo = (brModuleProcessDefinitionInfo__100) a.getSMObject().getObjData();
				for (int i=0; i<objInfo.moduleProcessOperations.length; i++) {
					for (int j=0; j<objInfo.moduleProcessOperations[i].measDCSpecsByProductGroup.length; j++) {
						if (relatedToObject.getIdentifier().equals(objInfo.moduleProcessOperations[i].measDCSpecsByProductGroup[j].dcSpec.identifier)) { 
							pg = pg +", "+ objInfo.moduleProcessOperations[i].measDCSpecsByProductGroup[j].productGroup.identifier; 
						}
					}	
				}
			}
		} else {
			return "";
		}
		if (pg != null && pg.length()>6) pg = pg.substring(6);
		return pg;
	}

	public String getObsoleteState() {
		return isObsolete() ? "Yes" : "No";
	}
	
	public boolean isObsolete() {
		return relationInfo.obsoleteFlag;
	}

	public String getProdLinked() throws SMException {
		return isProdLinked() ? "Yes" : "No";
	}
	
	public boolean isProdLinked() throws SMException {
		// Only class PC03 can be linked. getChildren runs first, then the related object is looked
		// up among the source's related objects. It counts as linked when, as a
		// MainProcessDefinition, it has at least one product.
		if (relationInfo.classId.equals("PC03")) {
			relatedToObject.getChildren();
			RBObject a = relatedToObject.getRelatedObjects().findRBObject(relationInfo.objectId);
			if (relationInfo.classId.equals("PC03")) {
				MainProcessDefinition p = (MainProcessDefinition)a.getSMObject();
				if (p.getProductCount() > 0) {
					return true;
				}
			}
			return false;
		}
		return false;
    }

	public String getFieldName() {
		return relationInfo.fieldName;
	}
				
	public String getOption() {
		return relationInfo.option;
	}
			
	public String getLastActionUserId() {
		return relationInfo.lastActionUserId;
	}

	public String getSource() {
		// Reports which model this row was built on, as chosen in create or by whoever called the
		// constructor.
		return getRouteBuildModel().isMirror() ? "MM" : "SM";
	}
	
	public boolean equals(Object o) {
		// Two rows are equal when class id and object id match, whatever their source object or
		// direction. hashCode combines the same two fields, so equal rows hash alike.
		if (!(o instanceof RelatedObject)) return false;
		RelatedObject r = (RelatedObject) o;
		if (!r.relationInfo.classId.equals(relationInfo.classId)) return false;
		if (!r.relationInfo.objectId.equals(relationInfo.objectId)) return false;
		return true;
	}

	public int hashCode() {
		return relationInfo.classId.hashCode() * 37 + relationInfo.objectId.hashCode();
	}

	public int compareTo(Object o) {
		// Compares by identifier alone, ignoring case, so rows that tie here need not be equal
		// under equals.
		return getIdentifier().compareToIgnoreCase(((RBObject) o).getIdentifier());
	}

	public String toString() {
		return getIdentifier();
	}
	
	private SMObject relatedToObject;
	private brObjectRelationInfo_struct relationInfo;
	private SMObject smObject;
	private static AspectList aspectList = null;
}
