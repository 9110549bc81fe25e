/*
 * Wraps one detail row of a related-summary report as a model object for table display. It binds
 * the row to the mirror or main route-build model according to its class id and resolves a
 * matching SM object. A row derived from another row copies its parent's chain of ancestors and
 * appends the parent, so the first chain element is the origin and the last is the immediate
 * source. The chain also carries forward the nearest PC01/PC01_M ancestor and the identifier of
 * the nearest EQ10/EQ10_M ancestor. getAspectList names the table columns by property, and the
 * matching getters supply each value.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brRelatedSummaryReportDetailInfo_struct;

import java.util.ArrayList;
import java.util.Comparator;

public class SummaryObject extends RBObject {
    
    /**
     * Built once on the first getAspectList call and shared by every instance, since the column
     * description does not vary per row.
     */
    private static AspectList aspectList = null;
    
    private brRelatedSummaryReportDetailInfo_struct info = null;
    private SMObject smObject = null;
    private String lr = null;	// Logical Recipe
	private SummaryObject soPD = null;		// Process Definition
    /**
     * Ancestors ordered from the root row down to the immediate parent. It stays null for a row
     * built with the one-argument constructor, which is why the Source and Orig getters return ""
     * for such rows.
     */
    private ArrayList relationChain = null;
    
    public SummaryObject(brRelatedSummaryReportDetailInfo_struct info) {
        this.info = info;
        // The model must be set before getSMObject runs, because the SM object is created in
        // getRouteBuildModel().
        RouteBuildModel rbModel = RouteBuildModel.isClassIdMirror(info.classId) ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel();
        setRouteBuildModel(rbModel);
        getSMObject();
    }
    
    /**
     * The parent's chain is cloned rather than shared, so siblings built from the same parent do
     * not see each other's entries. Example: root A; child B gets chain [A]; grandchild C gets [A,
     * B], so C's origin is A and its source is B.
     */
    public SummaryObject(brRelatedSummaryReportDetailInfo_struct info, SummaryObject parent) throws SMException {
        this.info = info;
		lr = parent.lr;
		soPD = parent.soPD;
        ArrayList list = parent.relationChain;
        if( list != null ) {
            relationChain = (ArrayList)list.clone();
        }
        if( relationChain == null ) {
            relationChain = new ArrayList();
        }
        relationChain.add(parent);
        // This runs after soPD was copied from the parent, so a PC01 parent replaces any earlier
        // one and soPD always holds the nearest such ancestor; lr follows the same rule for EQ10.
        if( parent.info.classId.equals("PC01") || parent.info.classId.equals("PC01_M") ) {
			soPD = parent;
        }
		if( parent.info.classId.equals("EQ10") || parent.info.classId.equals("EQ10_M") ) {
			lr = parent.getIdentifier();
		}
        RouteBuildModel rbModel = RouteBuildModel.isClassIdMirror(info.classId) ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel();
        setRouteBuildModel(rbModel);
        getSMObject();
    }

    /**
     * Each entry names a property read through its getter (for example "ClassName" through
     * getClassName), with a header label and width. "Object" is served by getObject, which returns
     * this row itself.
     */
    public static AspectList getAspectList() {
        if( aspectList == null ) {
            aspectList = new AspectList();
            Class c = SummaryObject.class;
            aspectList.addStringAspect(c, "ClassName", "Object Class", 15, false);
            aspectList.addAspect(c, "Object", "Object ID", 15, TYPE_CONVERTER);
            aspectList.addStringAspect(c, "Source", "Location", 8, false);
            aspectList.addStringAspect(c, "SourceObject", "Source Object", 15, false);
            aspectList.addStringAspect(c, "SourceClass", "Source Class", 15, false);
            aspectList.addStringAspect(c, "OrigObject", "Orig Object", 15, false);
            aspectList.addStringAspect(c, "OrigClass", "Orig Class", 15, false);
            aspectList.addStringAspect(c, "Description", "Description", 15, false);
			aspectList.addStringAspect(c, "ProgramId", "Program Id", 15, false);
        }
        return aspectList;
    }
    
    /**
     * The result is cached once created. It stays null when classId is null or maps to no
     * ClassType, and in that case the lookup is attempted again on every call.
     */
    public SMObject getSMObject(){
        if( smObject == null && info.classId != null ) {
            ClassType ct = SMObject.classTypeForClassId(info.classId);
            if( ct != null ) {
                smObject = SMObject.create(getRouteBuildModel(), ct, info.objectId);
            }
        }
        return smObject;
    }

    public String getClassName() {
        return SMObject.displayNameForClassId(info.classId);
    }
    
    public String getClassId() {
        return info.classId;
    }
    
    public RBObject getObject(){
        return this;
    }
    
    /**
     * Feeds the "Location" column: "MM" for mirror class ids, "SM" for all others.
     */
    public String getSource() {
        if( RouteBuildModel.isClassIdMirror(info.classId) ) {
            return "MM";
        } else {
            return "SM";
        }
    }    
    
    public String getDescription() throws SMException {
        return smObject.getDescription();
    }
    
    /**
     * Only main process definitions read the RouteProgramID user-data value; every other type
     * yields "".
     */
    public String getProgramId() throws SMException {
        if( smObject instanceof MainProcessDefinition ) {
            return smObject.getUserDataSetValue("RouteProgramID");
        } else {
            return "";
        }
    }
    
    public String getSourceObject() {
        if( relationChain == null ) {
            return "";
        }
        // The last chain element is the immediate parent.
        SummaryObject parent = (SummaryObject)relationChain.get(relationChain.size()-1);
        return parent.getIdentifier();
    }
    
    public String getSourceClass() {
        if( relationChain == null ) {
            return "";
        }
        SummaryObject parent = (SummaryObject)relationChain.get(relationChain.size()-1);
        return parent.getClassName();
    }
    
    public String getOrigObject() {
        if( relationChain == null ) {
            return "";
        }
        // The first chain element is the root row the chain started from.
        SummaryObject orig = (SummaryObject)relationChain.get(0);
        return orig.getIdentifier();
    }
    
    public String getOrigClass() {
        if( relationChain == null ) {
            return "";
        }
        SummaryObject orig = (SummaryObject)relationChain.get(0);
        return orig.getClassName();
    }
    
    public String getIdentifier(){
        return info.objectId.identifier;
    }
    
    /**
     * Returns "" when the wrapped object is not a ProcessDefinition or has no logical recipe for
     * the product. The local lr shadows the field, which this method never reads or changes.
     */
    public String getLRecipe(Product product) throws SMException {
        if( smObject instanceof ProcessDefinition ) {
            ProcessDefinition pd = (ProcessDefinition)smObject;
            PDLogicalRecipe lr = pd.getLogicalRecipeFor(product);
            if( lr == null ) {
                return "";
            } else {
                return lr.getIdentifier();
            }
        } else {
            return "";
        }
    }
    
    /**
     * Compares identifiers only, ignoring case, so rows of different classes with the same
     * identifier compare as 0, while equals also requires the same class id.
     */
    public int compareTo(Object o){
        return getIdentifier().compareToIgnoreCase(((RBObject)o).getIdentifier());
    }
    
    /**
     * Equality ignores the relation chain, so the same object reached through different ancestors
     * counts as equal; hashCode uses the same two fields.
     */
    public boolean equals(Object o)    {
        if( o instanceof SummaryObject ) {
            SummaryObject r = (SummaryObject)o;
            if( r.info.classId.equals(info.classId) && 
                r.info.objectId.identifier.equals(info.objectId.identifier) ) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    public int hashCode()
    {
        return (info.classId.hashCode()*37) + info.objectId.identifier.hashCode();
    }    
    
    /**
     * Sorts by display class name, then by identifier, both case-sensitive. If either argument is
     * not a SummaryObject, it returns -1.
     */
    public static class ClassIdentifierComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            if( !(o1 instanceof SummaryObject) || !(o2 instanceof SummaryObject) ) {
                return -1;
            }
            SummaryObject r1 = (SummaryObject)o1;
            SummaryObject r2 = (SummaryObject)o2;
            int c = r1.getClassName().compareTo(r2.getClassName());
            if( c == 0 ) {
                c = r1.getIdentifier().compareTo(r2.getIdentifier());
            }
            return c;
        }
    }

	public boolean isObjectInMirror() {
		return RouteBuildModel.isClassIdMirror(info.classId);
	}

    /**
     * True when this row or any ancestor in its chain has process flow type "Sub". The local info
     * inside the loop shadows the field.
     */
    public boolean isSubRouteDependency() {
        if( info.processFlowType != null && info.processFlowType.equals("Sub") ) {
            return true;
        }
        if( relationChain == null ) {
            return false;
        }
        for( int i = 0; i < relationChain.size(); i++ ) {
            SummaryObject o = (SummaryObject)relationChain.get(i);
            brRelatedSummaryReportDetailInfo_struct info = o.getInfo();
            if( info.processFlowType != null && info.processFlowType.equals("Sub") ) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Example: chain [A, B] on row C gives "A - B - C"; a root row gives only its own identifier.
     */
    public String getRelationChainAsString() {
        StringBuilder sb = new StringBuilder();
        if( relationChain != null ) {
            for( int i = 0; i < relationChain.size(); i++ ) {
                SummaryObject o = (SummaryObject)relationChain.get(i);
                sb.append(o.getIdentifier()).append(" - ");
            }
        }
        sb.append(getIdentifier());
        return sb.toString();
    }

    public brRelatedSummaryReportDetailInfo_struct getInfo() {
        return info;
    }
    
	public SummaryObject getPD(){
		return soPD;
	}
	
	public String getLR(){
		return lr;
	}
    
    public ArrayList getRelationChain() {
        return relationChain;
    }
}
