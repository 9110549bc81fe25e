/*
 * Gathers, in one interface, the string codes carried by the SM structs' result, delete-option,
 * event, exception, permission and state fields, so model code can compare against named constants
 * instead of literals. Every member is a String field, implicitly public static final as all
 * interface fields are, so any class can read it as SMClient.NAME and an implementing class can
 * use the bare name. No methods are declared, so implementing the interface adds no obligations.
 * Each value is a compile-time constant that javac copies into the classes using it, so changing a
 * value means recompiling those classes as well.
 */
package com.ibm.rb.model;

public interface SMClient {
	
	//Constants for Value of brCheck_struct.resultid
	public static final String BR_CHECK_OBJECTNOTFOUND = "OBJNOTFOUND";
	/**
	 * All twelve check result codes are distinct, but some share leading text (INCORRECTDATA and
	 * INCORRECTSELECTIONDATA both start with INCORRECT), so match them with equals on the whole
	 * value.
	 */
	public static final String BR_CHECK_OBJECTWILLBEDELETED = "OBJDELETED";
	public static final String BR_CHECK_MANDATORYFIELDNOTENTERED = "MANDATORY";
	public static final String BR_CHECK_INCORRECTDATASPECIFICATION = "INCORRECTDATA";
	public static final String BR_CHECK_INCORRECTSELECTIONDATA = "INCORRECTSELECTIONDATA";
	public static final String BR_CHECK_INCORRECTRELATIONSPECIFICATION = "INCORRECTSPEC";
	public static final String BR_CHECK_OBJECTNOTRELEASED = "OBJNOTRELEASED";
	public static final String BR_CHECK_OBJECTNOTINWAITFORRELEASE = "NOTINWAITFORRELEASE";
	public static final String BR_CHECK_OBJECTMUSTBERELEASEDTOGETHER = "RELEASEDTOGETHER";
	public static final String BR_CHECK_OBJECTCANNOTCHECKEDOUT = "NOTCHECKEDOUT";
	public static final String BR_CHECK_REFERREDBYPRODUCTIONOBJECT = "REFERREDBYPROD";
	public static final String BR_CHECK_REFERREDBYBUILDOBJECT = "REFERREDBYBUILD";

	//Constants for Value of brDeleteRelationship_struct.deleteOpt and brSetDeleteRelationship_struct.setDeleteOpt
	public static final String BR_DELETEOPT_SETNULL = "Set Null";
	public static final String BR_DELETEOPT_RESTRICTED = "Restricted";
	public static final String BR_DELETEOPT_CASCADED = "Cascaded";
	public static final String BR_DELETEOPT_NONE = "";
	/**
	 * RESTRICTED_UD is RESTRICTED with a trailing "*", so a startsWith("Restricted") test matches
	 * both while equals tells them apart.
	 */
	public static final String BR_DELETEOPT_RESTRICTED_UD = "Restricted*";
	public static final String BR_DELETEOPT_NONE_UD = "*";

	//Constants for Value of BR_EventID_...
	public static final String BR_EVENTID_CREATION = "EVCREATE";
	public static final String BR_EVENTID_SAVE= "EVSAVE";
	public static final String BR_EVENTID_EDITCOMPLETION= "EVEDTCMP";
	public static final String BR_EVENTID_RELEASEOBJECT= "EVRLSOBJ";
	/**
	 * Many event codes are prefixes of others: EVRLSCN of EVRLSCN_ITEM and EVRLSCN_ACT, EVRLSOBJ
	 * of the EVRLSOBJ_ group, and likewise EVCREATE of EVCREATEIMP, EVSAVE of EVSAVEIMP and
	 * EVSTOPVC of EVSTOPVCBLD, so only exact equality picks out a single event.
	 */
	public static final String BR_EVENTID_RELEASECN= "EVRLSCN";
	public static final String BR_EVENTID_ROLLBACK= "EVRLBK";
	public static final String BR_EVENTID_EDITCANCEL= "EVEDTCSL";
	public static final String BR_EVENTID_DELETEFROMBUILD= "EVDELBLD";
	public static final String BR_EVENTID_DELETEFROMPROD= "EVDELPRD";
	public static final String BR_EVENTID_COPY= "EVCOPY";
	public static final String BR_EVENTID_CREATIONIMP = "EVCREATEIMP";
	public static final String BR_EVENTID_SAVEIMP = "EVSAVEIMP";
	public static final String BR_EVENTID_STOPVCINBUILD = "EVSTOPVCBLD";
	public static final String BR_EVENTID_STOPVCINPROD = "EVSTOPVCPRD";
	public static final String BR_EVENTID_STOPVC = "EVSTOPVC";
	public static final String BR_EVENTID_CHANGEACTIVEINBUILD = "EVACTIVEBLD";
	public static final String BR_EVENTID_CHANGEACTIVETOPROD = "EVACTIVEPRD";
	public static final String BR_EVENTID_CHANGEINACTIVEINBUILD = "EVINACTVBLD";
	public static final String BR_EVENTID_CHANGEINACTIVETOPROD = "EVINACTVPRD";
	public static final String BR_EVENTID_RELEASECN_ITEM = "EVRLSCN_ITEM";
	public static final String BR_EVENTID_RELEASECN_ACT = "EVRLSCN_ACT";
	public static final String BR_EVENTID_RELEASECN_VC_ACT = "EVRLSCN_VC_A";
	public static final String BR_EVENTID_RELEASECN_VC_ORIG = "EVRLSCN_VC_O";
	public static final String BR_EVENTID_RELEASECN_VC_DEST = "EVRLSCN_VC_D";
	/**
	 * "EVRESERVECHANGEACTIVE" occurs inside "EVCANCELRESERVECHANGEACTIVE", so a contains test for
	 * the reserve event would also match its cancellation.
	 */
	public static final String BR_EVENTID_RESERVE_VC = "EVRESERVECHANGEACTIVE";
	public static final String BR_EVENTID_CANCEL_RESERVE_VC = "EVCANCELRESERVECHANGEACTIVE";
	public static final String BR_EVENTID_RELEASEOBJECT_RELEASE_ACTIVE = "EVRLSOBJ_RELEASE_ACTIVATE";
	public static final String BR_EVENTID_RELEASEOBJECT_RELEASE_INACTIVE = "EVRLSOBJ_RELEASE_INACTIVATE";
	public static final String BR_EVENTID_RELEASEOBJECT_INACTIVE = "EVRLSOBJ_INACTIVATE";
	public static final String BR_EVENTID_RELEASEOBJECT_ACTIVE = "EVRLSOBJ_ACTIVATE";
	public static final String BR_EVENTID_RELEASECN_ITEM_RELEASE_ACTIVE = "EVRLSCN_RELEASE_ACTIVATE";
	public static final String BR_EVENTID_RELEASECN_ITEM_RELEASE_INACTIVE = "EVRLSCN_RELEASE_INACTIVATE";
	public static final String BR_EVENTID_RELEASECN_ITEM_INACTIVE = "EVRLSCN_INACTIVATE";
	public static final String BR_EVENTID_RELEASECN_ITEM_ACTIVE = "EVRLSCN_ACTIVATE";
	public static final String BR_EVENTID_RELEASECN_EXPANDED_BY_MODULE_RELEASE = "EVRLSCN_EXPANDED_BY_MODULE_RELEASE";
	public static final String BR_EVENTID_EXPANDED_BY_MODULE_RELEASE = "EVEXPANDED_BY_MODULE_RELEASE";

	//Constants for Value of BR_ExCPMajorID_...
	public static final String BR_EXPMAJORID_SYSTEMEXCEPTION = "SPB3999E";
	/**
	 * Major exception codes all share one pattern and differ only in the digits, so each must be
	 * compared as a whole string.
	 */
	public static final String BR_EXPMAJORID_UNKNOWN= "SPB3998E";
	public static final String BR_EXPMAJORID_OTSEXCEPTION= "SPB3997E";
	public static final String BR_EXPMAJORID_SQLERROR= "SPB3996E";
	public static final String BR_EXPMAJORID_APPLICATIONERROR= "SPB3995E";
	public static final String BR_EXPMAJORID_NOUSERPRIVILEGE= "SPB3994E";

	//Constants for Value of BR_ExCPMinorID_...
	public static final String BR_EXPMINORID_NONE = "-";
	/**
	 * NONE is the single character "-", not an empty string, so an emptiness check on a minor id
	 * does not detect it.
	 */
	public static final String BR_EXPMINORID_PASSWORDEXPIRED = "PASSWORDEXPIRED"; 

	//Constants for Value of BR_Permission_...
	public static final String BR_PERMISSIONNAME_PUBLIC = "Public"; 
	/**
	 * Permission names are mixed case and String.equals is case sensitive, so lower-case input
	 * matches none of them.
	 */
	public static final String BR_PERMISSIONNAME_GROUP = "Group"; 
	public static final String BR_PERMISSIONNAME_PRIVATE = "Private"; 
	
	//Constants for Value of BR_StateName_...
	public static final String BR_STATENAME_INWORK = "InWork";
	/**
	 * "InWork" is the tail of "NotInWork", so an endsWith or contains test for the in-work state
	 * also matches the not-in-work state.
	 */
	public static final String BR_STATENAME_NOTINWORK = "NotInWork";
	public static final String BR_STATENAME_INEDIT = "InEdit";
	public static final String BR_STATENAME_WAITFORRELEASE = "WaitForRelease"; 
	public static final String BR_STATENAME_INRELEASE = "InRelease";
	public static final String BR_STATENAME_RELEASED = "Released";
	public static final String BR_STATENAME_FAILEDTORELEASE = "FailedToRelease";
	/**
	 * These two state values must be used exactly as spelled here, since any comparison against
	 * them is by exact string.
	 */
	public static final String BR_STATENAME_ACTIVED = "Actived";
	public static final String BR_STATENAME_INACTIVED = "Inactived";	


}
