/*
 * Maps each kind of business object to a short class-id string, with a parallel set of mirror ids
 * and one attribute-field key. A base id is either a bare two-letter code or a two-letter prefix
 * plus a two-digit number. A mirror id adds "_M" to a base id, and one id adds "_SUBNOTE" instead.
 * Script, Stage and Stocker each pass a base id and its mirror id together into a ClassType.
 * Interface fields are implicitly public, static and final, and these string constants are inlined
 * into every class that reads them, so a changed value needs those classes recompiled.
 */
package com.ibm.rb.model;

/**
 * Class ID for each of Business Objects
 * 
 * 
 */
public interface SMConstants {
	/**
	 * The first four ids are bare two-letter codes with no number, and none of them has a mirror
	 * id further down.
	 */
	static final String BR_CLASSID_ENTITY = "EN";
	static final String BR_CLASSID_DOCUMENTENTITY = "DE";
	static final String BR_CLASSID_CHANGENOTICE = "CN";
	static final String BR_CLASSID_COMMON = "CL";
	/**
	 * Only 01, 04, 07 and 10 are defined under this prefix, so the numbers under one prefix need
	 * not be consecutive.
	 */
	static final String BR_CLASSID_USER = "SC01";
	static final String BR_CLASSID_AREAGROUP = "SC04";
	static final String BR_CLASSID_USERGROUP = "SC07";
	static final String BR_CLASSID_PRIVILEGEGROUP = "SC10";
	/**
	 * FA01 through FA08 run without a gap, and each has a matching "_M" id in the mirror block
	 * below.
	 */
	static final String BR_CLASSID_LOCATION = "FA01";
	static final String BR_CLASSID_WORKAREA = "FA02";
	static final String BR_CLASSID_DEPARTMENT = "FA03";
	static final String BR_CLASSID_BANK = "FA04";
	static final String BR_CLASSID_MFGLAYER = "FA05";
	static final String BR_CLASSID_STAGEGROUP = "FA06";
	static final String BR_CLASSID_STAGE = "FA07";
	static final String BR_CLASSID_CALENDAR = "FA08";
	/**
	 * The EQ group is the longest run, EQ01 to EQ21 with no gaps, and all twenty-one are mirrored
	 * below.
	 */
	static final String BR_CLASSID_EQUIPMENT = "EQ01";
	static final String BR_CLASSID_EQUIPMENTCATEGORY = "EQ02";
	static final String BR_CLASSID_WHATSNEXT = "EQ03";
	static final String BR_CLASSID_WHERENEXT = "EQ04";
	static final String BR_CLASSID_LOADPURPOSETYPE = "EQ05";
	static final String BR_CLASSID_OPERATIONMODE = "EQ06";
	static final String BR_CLASSID_EQUIPMENTTYPE = "EQ07";
	static final String BR_CLASSID_STOCKER = "EQ08";
	static final String BR_CLASSID_STOCKERCATEGORY = "EQ09";
	static final String BR_CLASSID_LOGICALRECIPE = "EQ10";
	static final String BR_CLASSID_RECIPE = "EQ11";
	static final String BR_CLASSID_DCDEFINITION = "EQ12";
	static final String BR_CLASSID_DCSPECIFICATION = "EQ13";
	static final String BR_CLASSID_CALCULATIONTYPE = "EQ14";
	static final String BR_CLASSID_ACTIONCODE = "EQ15";
	static final String BR_CLASSID_BINSPECIFICATION = "EQ16";
	static final String BR_CLASSID_BINDEFINITION = "EQ17";
	static final String BR_CLASSID_TESTSPECIFICATION = "EQ18";
	static final String BR_CLASSID_TESTTYPE = "EQ19";
	static final String BR_CLASSID_SAMPLESPEC = "EQ20";
	static final String BR_CLASSID_SETUP = "EQ21";
	/**
	 * PR numbering stops at 07 and resumes at 10, 11 and 13, so 08, 09 and 12 are not assigned
	 * anywhere in this interface.
	 */
	static final String BR_CLASSID_TECHNOLOGY = "PR01";
	static final String BR_CLASSID_PRODUCTGROUP = "PR02";
	static final String BR_CLASSID_PRODUCT = "PR03";
	static final String BR_CLASSID_PRODUCTTYPE = "PR04";
	static final String BR_CLASSID_PRODUCTCATEGORY = "PR05";
	static final String BR_CLASSID_LOTTYPE = "PR06";
	static final String BR_CLASSID_PRIORITYCLASSTYPE = "PR07";
	static final String BR_CLASSID_CUSTOMER = "PR10";
	static final String BR_CLASSID_CUSTOMERPRODUCT = "PR11";
	static final String BR_CLASSID_BOM = "PR13";
	/**
	 * PC01 to PC08 run without gaps; PC03 also gets a third variant, the "_SUBNOTE" id near the
	 * end.
	 */
	static final String BR_CLASSID_PROCESSDEFINITION = "PC01";
	static final String BR_CLASSID_MODULEPROCESSDEFINITION = "PC02";
	static final String BR_CLASSID_MAINPROCESSDEFINITION = "PC03";
	static final String BR_CLASSID_MAINPROCESSDEFINITIONTYPE = "PC04";
	static final String BR_CLASSID_INSPECTIONTYPE = "PC05";
	static final String BR_CLASSID_DELTADCDEFINITION = "PC06";
	static final String BR_CLASSID_DELTADCSPECIFICATION = "PC07";
	static final String BR_CLASSID_PHOTOLAYER = "PC08";
	/**
	 * DR01 to DR10 are consecutive and all of them are mirrored.
	 */
	static final String BR_CLASSID_FIXTURE = "DR01";
	static final String BR_CLASSID_FIXTUREGROUP = "DR02";
	static final String BR_CLASSID_FIXTURECATEGORY = "DR03";
	static final String BR_CLASSID_RETICLE = "DR04";
	static final String BR_CLASSID_RETICLEGROUP = "DR05";
	static final String BR_CLASSID_CARRIER = "DR06";
	static final String BR_CLASSID_CARRIERCATEGORY = "DR07";
	static final String BR_CLASSID_RETICLEPOD = "DR08";
	static final String BR_CLASSID_RETICLEPODCATEGORY = "DR09";
	static final String BR_CLASSID_RETICLESET = "DR10";
	/**
	 * The CS run continues unbroken from CS01 to CS13 across the blank line below, and all
	 * thirteen have mirror ids.
	 */
	static final String BR_CLASSID_REASONCATEGORY = "CS01";
	static final String BR_CLASSID_REASONCODE = "CS02";
	static final String BR_CLASSID_SYSTEMMESSAGECODE = "CS03";
	static final String BR_CLASSID_MESSAGEDISTRIBUTION = "CS04";
	static final String BR_CLASSID_MESSAGEMEDIA = "CS05";
	static final String BR_CLASSID_MESSAGEDISTRIBUTIONTYPE = "CS06";

	static final String BR_CLASSID_SCRIPT = "CS07";
	static final String BR_CLASSID_SCRIPTPARAMETER = "CS08";
	static final String BR_CLASSID_EQUIPMENTSTATE = "CS09";
	static final String BR_CLASSID_RAWEQUIPMENTSTATESET = "CS10";
	static final String BR_CLASSID_E10STATE = "CS11";
	static final String BR_CLASSID_USERDEFINEDCATEGORY = "CS12";
	static final String BR_CLASSID_USERDEFINEDCODE = "CS13";
	/**
	 * From here on the LG, OF, MG, RP and OP ids have no mirror counterpart; mirror ids exist only
	 * for the SC, FA, EQ, PR, PC, DR and CS prefixes.
	 */
	static final String BR_CLASSID_EVENTLOG = "LG01";
	static final String BR_CLASSID_RELEASELOG = "LG02";
	static final String BR_CLASSID_SETTING = "LG03";
	static final String BR_CLASSID_LOGSETTING = "LG04";
	static final String BR_CLASSID_MANAGERFACTORY = "OF01";
	static final String BR_CLASSID_LOGFACTORY = "OF02";
	static final String BR_CLASSID_SERVICEMANAGERFACTORY = "OF03";
	static final String BR_CLASSID_PRODUCTIONMANAGERFACTORY = "OF04";
	static final String BR_CLASSID_OBJECTFACTORY = "OF05";
	static final String BR_CLASSID_LOGMANAGEROBJECTFACTORY = "OF06";
	static final String BR_CLASSID_QUERYMANAGERFACTORY = "OF07";
	static final String BR_CLASSID_MANAGER = "MG01";
	static final String BR_CLASSID_LOGMANAGER = "MG02";
	static final String BR_CLASSID_SERVICEMANAGER = "MG03";
	static final String BR_CLASSID_PRODUCTIONMANAGER = "MG04";
	static final String BR_CLASSID_QUERYMANAGER = "MG05";
	static final String BR_CLASSID_RELATEDOBJECT = "RP01";
	static final String BR_CLASSID_PROCESSFLOW = "RP02";
	static final String BR_CLASSID_SYSTEMFREEZE = "OP01";
	static final String BR_CLASSID_PRODUCTIONRELEASE = "OP02";

	/**
	 * Each mirror id is its base id followed by "_M", so BR_CLASSID_USER "SC01" gives "SC01_M".
	 * Keep the two halves in step when either changes, because ClassType receives them as a pair.
	 */
	static final String BR_CLASSID_USERMIRROR = "SC01_M";
	/**
	 * Declaration order differs from the base block here, with SC10_M before SC04_M and SC07_M;
	 * only the values decide the pairing, not the order.
	 */
	static final String BR_CLASSID_PRIVILEGEGROUPMIRROR = "SC10_M";
	static final String BR_CLASSID_AREAGROUPMIRROR = "SC04_M";
	static final String BR_CLASSID_USERGROUPMIRROR = "SC07_M";
	static final String BR_CLASSID_LOCATIONMIRROR = "FA01_M";
	static final String BR_CLASSID_WORKAREAMIRROR = "FA02_M";
	static final String BR_CLASSID_DEPARTMENTMIRROR = "FA03_M";
	static final String BR_CLASSID_BANKMIRROR = "FA04_M";
	static final String BR_CLASSID_MFGLAYERMIRROR = "FA05_M";
	static final String BR_CLASSID_STAGEGROUPMIRROR = "FA06_M";
	static final String BR_CLASSID_STAGEMIRROR = "FA07_M";
	static final String BR_CLASSID_CALENDARMIRROR = "FA08_M";
	/**
	 * The EQ mirrors follow the base order exactly, EQ01_M to EQ21_M.
	 */
	static final String BR_CLASSID_EQUIPMENTMIRROR = "EQ01_M";
	static final String BR_CLASSID_EQUIPMENTCATEGORYMIRROR = "EQ02_M";
	static final String BR_CLASSID_WHATSNEXTMIRROR = "EQ03_M";
	static final String BR_CLASSID_WHERENEXTMIRROR = "EQ04_M";
	static final String BR_CLASSID_LOADPURPOSETYPEMIRROR = "EQ05_M";
	static final String BR_CLASSID_OPERATIONMODEMIRROR = "EQ06_M";
	static final String BR_CLASSID_EQUIPMENTTYPEMIRROR = "EQ07_M";
	static final String BR_CLASSID_STOCKERMIRROR = "EQ08_M";
	static final String BR_CLASSID_STOCKERCATEGORYMIRROR = "EQ09_M";
	static final String BR_CLASSID_LOGICALRECIPEMIRROR = "EQ10_M";
	static final String BR_CLASSID_RECIPEMIRROR = "EQ11_M";
	static final String BR_CLASSID_DCDEFINITIONMIRROR = "EQ12_M";
	static final String BR_CLASSID_DCSPECIFICATIONMIRROR = "EQ13_M";
	static final String BR_CLASSID_CALCULATIONTYPEMIRROR = "EQ14_M";
	static final String BR_CLASSID_ACTIONCODEMIRROR = "EQ15_M";
	static final String BR_CLASSID_BINSPECIFICATIONMIRROR = "EQ16_M";
	static final String BR_CLASSID_BINDEFINITIONMIRROR = "EQ17_M";
	static final String BR_CLASSID_TESTSPECIFICATIONMIRROR = "EQ18_M";
	static final String BR_CLASSID_TESTTYPEMIRROR = "EQ19_M";
	static final String BR_CLASSID_SAMPLESPECMIRROR = "EQ20_M";
	static final String BR_CLASSID_SETUPMIRROR = "EQ21_M";
	/**
	 * PR mirrors repeat the gaps in the base ids, so there is no PR08_M, PR09_M or PR12_M.
	 */
	static final String BR_CLASSID_TECHNOLOGYMIRROR = "PR01_M";
	static final String BR_CLASSID_PRODUCTGROUPMIRROR = "PR02_M";
	static final String BR_CLASSID_PRODUCTMIRROR = "PR03_M";
	static final String BR_CLASSID_PRODUCTTYPEMIRROR = "PR04_M";
	static final String BR_CLASSID_PRODUCTCATEGORYMIRROR = "PR05_M";
	static final String BR_CLASSID_LOTTYPEMIRROR = "PR06_M";
	static final String BR_CLASSID_PRIORITYCLASSTYPEMIRROR = "PR07_M";
	static final String BR_CLASSID_CUSTOMERMIRROR = "PR10_M";
	static final String BR_CLASSID_CUSTOMERPRODUCTMIRROR = "PR11_M";
	static final String BR_CLASSID_BOMMIRROR = "PR13_M";
	static final String BR_CLASSID_PROCESSDEFINITIONMIRROR = "PC01_M";
	static final String BR_CLASSID_MODULEPROCESSDEFINITIONMIRROR = "PC02_M";
	static final String BR_CLASSID_MAINPROCESSDEFINITIONMIRROR = "PC03_M";
	static final String BR_CLASSID_MAINPROCESSDEFINITIONTYPEMIRROR = "PC04_M";
	static final String BR_CLASSID_INSPECTIONTYPEMIRROR = "PC05_M";
	static final String BR_CLASSID_DELTADCDEFINITIONMIRROR = "PC06_M";
	static final String BR_CLASSID_DELTADCSPECIFICATIONMIRROR = "PC07_M";
	static final String BR_CLASSID_PHOTOLAYERMIRROR = "PC08_M";
	static final String BR_CLASSID_FIXTUREMIRROR = "DR01_M";
	static final String BR_CLASSID_FIXTUREGROUPMIRROR = "DR02_M";
	static final String BR_CLASSID_FIXTURECATEGORYMIRROR = "DR03_M";
	static final String BR_CLASSID_RETICLEMIRROR = "DR04_M";
	static final String BR_CLASSID_RETICLEGROUPMIRROR = "DR05_M";
	static final String BR_CLASSID_CARRIERMIRROR = "DR06_M";
	static final String BR_CLASSID_CARRIERCATEGORYMIRROR = "DR07_M";
	static final String BR_CLASSID_RETICLEPODMIRROR = "DR08_M";
	static final String BR_CLASSID_RETICLEPODCATEGORYMIRROR = "DR09_M";
	static final String BR_CLASSID_RETICLESETMIRROR = "DR10_M";
	/**
	 * CS mirrors run CS01_M to CS13_M as one block with no break, unlike the base ids above.
	 */
	static final String BR_CLASSID_REASONCATEGORYMIRROR = "CS01_M";
	static final String BR_CLASSID_REASONCODEMIRROR = "CS02_M";
	static final String BR_CLASSID_SYSTEMMESSAGECODEMIRROR = "CS03_M";
	static final String BR_CLASSID_MESSAGEDISTRIBUTIONMIRROR = "CS04_M";
	static final String BR_CLASSID_MESSAGEMEDIAMIRROR = "CS05_M";
	static final String BR_CLASSID_MESSAGEDISTRIBUTIONTYPEMIRROR = "CS06_M";
	static final String BR_CLASSID_SCRIPTMIRROR = "CS07_M";
	static final String BR_CLASSID_SCRIPTPARAMETERMIRROR = "CS08_M";
	static final String BR_CLASSID_EQUIPMENTSTATEMIRROR = "CS09_M";
	static final String BR_CLASSID_RAWEQUIPMENTSTATESETMIRROR = "CS10_M";
	static final String BR_CLASSID_E10STATEMIRROR = "CS11_M";
	static final String BR_CLASSID_USERDEFINEDCATEGORYMIRROR = "CS12_M";
	static final String BR_CLASSID_USERDEFINEDCODEMIRROR = "CS13_M";

	/**
	 * This third variant exists only for main process definitions and is built as PC03 plus
	 * "_SUBNOTE" rather than "_M"; no other kind has a sub-note id here.
	 */
	static final String BR_CLASSID_MAINPROCESSDEFINITION_SUBNOTE = "PC03_SUBNOTE";

	/**
	 * Unlike the class ids, this value is the constant's own name rather than a short code. It is
	 * the only field here marked public explicitly, which changes nothing because interface fields
	 * are public anyway.
	 */
	public static final String BR_ATRRIBUTE_FIELD_COMMON_VERSION = "BR_ATRRIBUTE_FIELD_COMMON_VERSION";

}
