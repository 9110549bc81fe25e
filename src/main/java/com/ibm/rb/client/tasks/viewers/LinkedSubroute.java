/*
 * Holds one row of the linked subroute report, filled entirely at construction from either a main
 * process definition and one of its subroute attachments, or a module operation and one of its
 * attachments. The getters then expose the row read-only. The static aspect list describes seven
 * string columns whose aspect names line up with the getter names, for example Oper with getOper
 * and JoinPD with getJoinPD. The PD and join fields are empty strings rather than null when no
 * joining operation is given or a definition cannot be found.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDSubRouteAttachment;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

/** 
  * Row of the linked subroute report: a subroute and the object it is attached to.
  *
  */
public class LinkedSubroute extends RBObject {

  private String   name;
  private String   objType;
  private String   oper;
  private String   pdId;
  private String   joinOper;
  private String   joinPdId;
  private String   subroute;

  
  /**
   *  Construct a row for a subroute attached to a main process definition.
   */
  public LinkedSubroute(MainProcessDefinition mpd, MPDSubRouteAttachment sra) throws SMException {
    this.subroute = sra.getSubRouteMPDIdentifier();
    this.name     = mpd.getIdentifier();
    this.objType  = MainProcessDefinition.CLASS_TYPE.displayName;
    
    // The split operation number is resolved to its module process definition within this main PD;
    // if no definition is found, pdId becomes an empty string so the column never shows null.
    this.oper     = sra.getSplitModOperNumber();
    MPDModProcessDefinition pd = mpd.findModuleProcessDefinition(this.oper);
    if (pd != null)
    	this.pdId   = pd.getIdentifier();
    else
    	this.pdId   = "";
    
    this.joinOper = sra.getJoinModOperNumber();
    this.joinPdId = "";
    // The join lookup runs only when StringUtilities.isEmpty reports a joining operation;
    // otherwise joinPdId keeps the empty default set just above.
    if (!StringUtilities.isEmpty(this.joinOper)) {
        pd = mpd.findModuleProcessDefinition(this.joinOper);
        if (pd != null)
        	this.joinPdId = pd.getIdentifier();
    }

  }

  /**
   *  Construct a row for a subroute attached to an operation of a module.
   */
  public LinkedSubroute(Module mod, ModProcessDefinition pd, SubRouteAttachment sra) throws SMException {
    // Here the subroute identifier is read from the attached main PD object, whereas the main PD
    // constructor takes it directly from the attachment as a string.
    this.subroute = sra.getSubRouteMainPD().getIdentifier();
    this.name     = mod.getIdentifier();
    this.objType  = Module.CLASS_TYPE.displayName;
    
    this.oper     = pd.getOperationNumber();
    this.pdId     = pd.getIdentifier();
    
    this.joinOper = sra.getJoiningOperationNumber();
    this.joinPdId = "";
    if (!StringUtilities.isEmpty(this.joinOper)) {
        // The pd parameter is reused for the join lookup; oper and pdId were already copied from
        // it, so the row's own operation values are unaffected.
        pd = mod.findModProcessDefinition(this.joinOper);
        if (pd != null)
        	this.joinPdId = pd.getIdentifier();
    }

  }

  
  //-------------------------------------------------------------------------------
  
    /* Instance of AspectList describing Property Fields */
  private static AspectList aspectList = null;

  public static AspectList getAspectList()
  {
    // The list is built on the first call and cached in the static field, so every later caller
    // shares the same instance.
    if (aspectList == null)
    {
        aspectList = new AspectList();
      
      Class thisClass = LinkedSubroute.class;


      // Each entry passes an aspect name matching a getter, a column title, a width (15 here, 8
      // for operation numbers) and false for the last flag.
      aspectList.addStringAspect(thisClass, "Subroute",     "Subroute",       15,   false);
      aspectList.addStringAspect(thisClass, "ObjectType",   "Object Type",    15,   false);
      aspectList.addStringAspect(thisClass, "ObjectName",   "Object Name",    15,   false);

      aspectList.addStringAspect(thisClass, "Oper",         "Operation",       8,   false);
      aspectList.addStringAspect(thisClass, "PD",           "PD",             15,   false);

      aspectList.addStringAspect(thisClass, "JoinOper",     "Joining Oper",    8,   false);
      aspectList.addStringAspect(thisClass, "JoinPD",       "Joining PD",     15,   false);
    }
      
    return aspectList;
  }

  public String getSubroute()  { return this.subroute;  }
  public String getObjectType(){ return this.objType;   }
  public String getObjectName(){ return this.name; }
  public String getOper()      { return this.oper;	   }
  public String getPD()        { return this.pdId;	   }
  public String getJoinOper()  { return this.joinOper;  }
  public String getJoinPD()    { return this.joinPdId;  }
  
}
