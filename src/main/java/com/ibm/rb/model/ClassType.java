package com.ibm.rb.model;

/**
 * This class holds information about the types of object classes in SText system.
 */
public class ClassType {
	public String className = null;
	public String displayName = null;
	public String smClassID = null;
	public String mirrorClassID = null;
	public String identFieldName = null;
    public String versionFieldName = null;
    public String nameSpace = null;
	
	/**
	 * Constructor with all the fields.
	 * @param className
	 * @param displayName
	 * @param smClassID
	 * @param mirrorClassID
	 * @param identFieldName
	 * @param versionFieldName
	 * @param nameSpace
	 */
	public ClassType(
			String className, 
			String displayName, 
			String smClassID, 
			String mirrorClassID, 
			String identFieldName,
			String versionFieldName,
			String nameSpace) {
		this.className = className;
		this.displayName = displayName;
		this.smClassID = smClassID;
		this.mirrorClassID = mirrorClassID;
		this.identFieldName = identFieldName;
        this.versionFieldName = versionFieldName;
        this.nameSpace = nameSpace;
	}
	
    public ClassType(
			String className, 
			String displayName, 
			String smClassID, 
			String mirrorClassID, 
			String identFieldName,
			String versionFieldName ) {
            // The shorter constructors pass null for any version field name or name space they do
            // not take.
            this(className, displayName, smClassID, mirrorClassID, identFieldName, versionFieldName, null);
    }
	public ClassType(
			String className, 
			String displayName, 
			String smClassID, 
			String mirrorClassID, 
			String identFieldName ) {
            this(className, displayName, smClassID, mirrorClassID, identFieldName, null, null);
    }

	/**
	 * Getter for the class id taking into account the mirror.
	 * @param rbModel
	 * @return
	 */
	public String getClassID(RouteBuildModel rbModel) {
		// This returns the mirror ID for mirror models and the SM ID otherwise. Either may be null
		// if it was constructed that way.
		return rbModel.isMirror() ? mirrorClassID : smClassID;
	}

	/**
	 * Classes are equal based on smClassID.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof ClassType) {
			// Only smClassID decides equality, so types that differ in name or mirror ID are still
			// equal. A null smClassID makes this throw.
			return smClassID.equals(((ClassType)obj).smClassID);
		}
		return false;
	}
	
	/**
	 * Hash based on smClassID.
	 */
	public int hashCode() {
		// This must stay consistent with equals. Changing the public smClassID field while the
		// object is in a hash-based collection breaks lookups.
		return smClassID.hashCode();
	}
	
	/**
	 * toString method of class type is the display name.
	 */
	public String toString() {
		return displayName;
	}
	
    public String getClassName() {
        return className;
    }
    public String getDisplayName() {
        return displayName;
    }
    public String getIdentFieldName() {
        return identFieldName;
    }
    public String getMirrorClassID() {
        return mirrorClassID;
    }
    public String getNameSpace() {
        return nameSpace;
    }
    public String getSmClassID() {
        return smClassID;
    }
    public String getVersionFieldName() {
        return versionFieldName;
    }
}
