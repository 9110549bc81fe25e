package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brStageInfo_struct;
import com.ibm.siview.sm.brStageInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * Stage SMObject class
 *
 * 
 */
public class Stage extends SMObject {
  /**
   * Binds the display names, the base and mirror class IDs, and the ID field name for stages.
   */
  public static ClassType CLASS_TYPE = new ClassType("Stage", "Stage",
      SMConstants.BR_CLASSID_STAGE, SMConstants.BR_CLASSID_STAGEMIRROR,
      "BR_FIELD_STAGE_STAGEID");

  /**
   * Cached decoded form of classInfo; null means not yet extracted. prepareToSave writes it back.
   */
  private brStageInfo_struct info = null;

  /**
   * Constructor with brObjectInfo_struct
   * @param session
   * @param objInfo
   * @param checkedOut
   */
  public Stage(RouteBuildModel session, brObjectInfo_struct objInfo,
      boolean checkedOut) {
    super(session, objInfo, checkedOut);
  }

  /**
   * Constructor with objectIdentifier_struct
   * @param session
   * @param objIdentifier
   */
  public Stage(RouteBuildModel session, objectIdentifier_struct objIdentifier) {
    super(session, objIdentifier);
  }

  /**
   * Constructor
   * @param session
   * @param identifier
   */
  public Stage(RouteBuildModel session, String identifier) {
    super(session, identifier);
  }

  /* (non-Javadoc)
   * @see com.ibm.rb.model.SMObject#getClassType()
   */
  public ClassType getClassType() {
    return CLASS_TYPE;
  }

  /* (non-Javadoc)
   * @see com.ibm.rb.model.SMObject#clearData()
   */
  public void clearData() {
    super.clearData();
    // Drop the decoded copy as well, so it cannot outlive the data cleared by the superclass.
    info = null;
  }

  /**
   * getStageInfo
   * @return
   * @throws SMException
   */
  private brStageInfo_struct getStageInfo() throws SMException {
    if (info == null) {
      // Decoded only on first access; later calls return this same struct.
      info = brStageInfo_structHelper.extract(getObjInfo().classInfo);
      // Only read-only objects release classInfo. Checked-out ones keep it because prepareToSave
      // inserts the edited info back into it.
      if (!isCheckedOut()) {
        // Memory Optimisation
        getObjInfo().classInfo = null;
      }
    }
    return info;
  }

  /**
   * Get the user data sets held in the stage info
   */
  public userDataSet_struct[] getUserDataSet_struct() throws SMException {
    return getStageInfo().userDataSets;
  }

  /**
   * Set the user data sets held in the stage info
   */
  protected void setUserDataSet_struct(userDataSet_struct[] userDataSets)
      throws SMException {
    // Mutates the cached struct in place. The change reaches classInfo only when prepareToSave
    // runs.
    getStageInfo().userDataSets = userDataSets;
  }

  /**
   * Save stage info
   * @throws SMException
   */
  protected void prepareToSave() throws SMException {
    // If the info was never read, there are no edits, so classInfo is left untouched. Without
    // object info there is nothing to write into.
    if (objInfo != null && info != null) {
      // Encodes the cached struct, including any user data set changes, back into classInfo.
      brStageInfo_structHelper.insert(objInfo.classInfo, info);
    }
  }

  // Data access
  /**
   * data access
   * @return
   * @throws SMException
   */
  public String getDescription() throws SMException {
    return getStageInfo().description;
  }

}
