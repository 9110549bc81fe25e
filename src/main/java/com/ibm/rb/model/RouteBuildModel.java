package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.SMClientIniValues;
import com.ibm.rb.model.lists.DCDefinitionList;
import com.ibm.rb.model.lists.DCSpecificationList;
import com.ibm.rb.model.lists.EquipmentList;
import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.lists.ModuleList;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.lists.ProductGroupList;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.RecipeList;
import com.ibm.rb.model.lists.StageList;
import com.ibm.rb.model.lists.TechnologyList;
import com.ibm.rb.model.lists.UserGroupList;
import com.ibm.rb.model.lists.UserList;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.util.StringUtilities;
import com.ibm.rb.util.Timer;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brFlowReport2_struct;
import com.ibm.siview.sm.brLogInfo_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;
import com.ibm.siview.sm.brUserDefinedAttribute_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * RouteBuild Model.
 * 
 */
public class RouteBuildModel {
	// connection session data
	private SMConnection smConnection;
	private boolean mirrorFlag;
	/**
	 * 0 means the expiration timer has not been armed yet; see clearExpiredCaches.
	 */
	private long expirationTime = 0;

	// cumulative statistics
	private SMAccessStats accessStats = new SMAccessStats();

	// cache fields
	private TechnologyList technologyList = null;
	/**
	 * productGroupMap, productMap, equipmentMap and logicalRecipeMap are keyed by
	 * stringifiedObjectReference. The others are keyed by the identifier string passed in or taken
	 * from the struct, and recipeMap holds both kinds of key.
	 */
	private HashMap productGroupMap = new HashMap();
	private HashMap productMap = new HashMap();
	private HashMap equipmentMap = new HashMap();
	private HashMap recipeMap = new HashMap();
	private HashMap logicalRecipeMap = new HashMap();
	private HashMap stageMap = new HashMap();
	private HashMap scriptMap = new HashMap();
	private HashMap carrierCategoryMap = new HashMap();
	private HashMap photoLayerMap = new HashMap();
	private StageList allStageList = null;
	private HashMap userMap = new HashMap();
	private HashMap userGroupMap = new HashMap();
	private UserList allUsersList = null;
	private UserGroupList allUserGroupsList = null;
	private HashMap userDefinedAttributeMap = null;
	private RBObjectList allCarrierCategories = null;

	// master list cache
	private HashMap masterListMap = new HashMap();

	// Constant values
	public static final int ATTACH_TYPE_BRANCH = 1;
	public static final int ATTACH_TYPE_REWORK = 2;

	// cache expiration period
	public static long EXPIRATION_TIME_MILLIS = 12 * 60 * 60 * 1000;

	// Maximum size of the user comment field
	public static final int MAX_USER_COMMENT_LEN = 20;

	// static constants
	private static Logger logger = Logger.getLogger("RBModel");
	/**
	 * getNullObjectIdentifier_struct returns this single shared instance to every caller.
	 */
	public static final objectIdentifier_struct NULL_OBJ_IDENTIFIER_STRUCT = new objectIdentifier_struct("", "");

	/**
	 * Create RouteBuild model.
	 * 
	 * @param smConnection -
	 *            Client connection to Consilium server.
	 */
	public RouteBuildModel(SMConnection smConnection, boolean mirror) {
		// The mirror flag is fixed for the model's life. isMirror() feeds createSearchCriteria in
		// queryObjectIdStruct and labels log output.
		this.smConnection = smConnection;
		this.mirrorFlag = mirror;
	}

	/**
	 * Test objectIdentifier_struct objects for equality
	 */
	public static boolean equals(objectIdentifier_struct ois1, objectIdentifier_struct ois2) {
		// Only stringifiedObjectReference is compared; identifier is ignored. A null argument
		// throws NullPointerException.
		return ois1.stringifiedObjectReference.equals(ois2.stringifiedObjectReference);
	}

	/**
	 * Test objectIdentifier_struct objects if is "null"
	 */
	public static boolean isNull(objectIdentifier_struct ois) {
		// A struct counts as null when either string is empty, not only when the reference itself
		// is null. acquireRecipe and acquireLogicalRecipe return null for such structs without
		// caching anything.
		if (ois == null || ois.identifier.length() == 0 || ois.stringifiedObjectReference.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Convert wildcards into regex
	 * @return Java regex of given string
	 */
	public static String createPattern(String s) {
		// Each '*' and '?' becomes its own capture group, numbered left to right, and
		// createReplace's $1, $2... refer to these. "A*.?" gives A(.*?)\.(.). Only '.' is escaped;
		// every other character is copied into the regex unchanged.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '*')
				sb.append("(.*?)"); // reluctant quantifier...
			else if (s.charAt(i) == '?')
				sb.append("(.)");
			else if (s.charAt(i) == '.')
				sb.append("\\.");
			else
				sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Special case - if pattern starts and/or pattern ends with *, 
	 * anchor ^ and/or $ 
	 */
	public static String createMultiPassPattern(String str) {
		int s = 0;
		int e = str.length();
		boolean bs = false;
		boolean be = false;

		// For strings of two or more characters, a leading '*' is dropped and the end is anchored,
		// and a trailing '*' is dropped and the start is anchored. So "*AB" gives "AB$", "AB*"
		// gives "^AB", and "*AB*" gives "AB" with no anchor. A lone "*" is kept and becomes
		// "(.*?)".
		if (str.length() >= 2) {
			if (str.charAt(0) == '*') {
				s++;
				bs = true;
			}
			if (str.charAt(str.length() - 1) == '*') {
				e--;
				be = true;
			}
		}

		String pat = RouteBuildModel.createPattern(str.substring(s, e));

		if (bs && be)
			return pat;
		if (bs)
			return pat + '$';
		if (be)
			return '^' + pat;
		return pat;
	}

	/**
	 * Map wildcards into $n
	 * @return string with wildcards replaced by Java compatible $n syntax
	 */
	public static String createReplace(String s) {
		// Numbering must match createPattern: the n-th wildcard, '*' or '?', becomes $n, so "B*-?"
		// gives "B$1-$2". Other characters are copied as they are, so a '$' or '\' in the input
		// keeps its meaning in Matcher replacement syntax.
		StringBuffer sb = new StringBuffer();
		int c = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '*' || s.charAt(i) == '?')
				sb.append('$').append(++c);
			else
				sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Special case - if pattern starts and/or pattern ends with *, 
	 * ignore those characters
	 */
	public static String createMultiPassReplace(String str) {
		int s = 0;
		int e = str.length();

		// Trims exactly the same leading and trailing '*' as createMultiPassPattern, so no $n is
		// emitted for a wildcard that produced no capture group. For example, pattern "*A?B*"
		// gives "A(.)B" and replacement "*X?Y*" gives "X$1Y". Both methods must trim alike, or $n
		// points at the wrong group.
		if (str.length() >= 2) {
			if (str.charAt(0) == '*') {
				s++;
			}
			if (str.charAt(str.length() - 1) == '*') {
				e--;
			}
		}

		return RouteBuildModel.createReplace(str.substring(s, e));
	}

	/**
	 * Number of wildcards (* and ?) in a string
	 */
	public static int countMarks(String s) {
		// Counts the same characters that createPattern turns into groups. For an untrimmed
		// string, the result equals the group count of its pattern.
		int c = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '*' || s.charAt(i) == '?') {
				c++;
			}
		}
		return c;
	}

	public static objectIdentifier_struct getNullObjectIdentifier_struct() {
		return NULL_OBJ_IDENTIFIER_STRUCT;
	}

	/**
	 * Construct a string representing a full module.operation number
	 */
	public static String buildModOperNumber(String moduleNumber, String operNumber) {
		// "1000" and "0100" give "1000.0100"; a null argument appears as "null".
		return moduleNumber + "." + operNumber;
	}

	/**
	 * Extract the operation number from fully qualified module.operation
	 */
	public static String extractOperNumber(String modOper) {
		// The operation is taken after the last dot and the module before the first dot.
		// "1000.0100" gives "0100" here and "1000" from extractModNumber. Without a dot, both
		// return the whole string.
		int i = modOper.lastIndexOf('.');
		return i == -1 ? modOper : modOper.substring(i + 1);
	}

	/**
	 * Extract the module number from fully qualified module.operation
	 */
	public static String extractModNumber(String modOper) {
		int i = modOper.indexOf('.');
		return i == -1 ? modOper : modOper.substring(0, i);
	}

	public static boolean isModOperNumber(String oper) {
		// A dot in the first position does not count, so ".0100" is not a module.operation number.
		if (oper.indexOf('.') > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Check if operation number is right
	 * 
	 * Valid operation number is four digit 
	 */
	public static boolean isOperNumberValid(String oper) {
		// Requires exactly four characters and a value above zero from intFor. A value intFor
		// reads as 0 or less, including its -1 default, is rejected.
		int v = StringUtilities.intFor(oper, -1);

		if (oper.length() == 4 && v > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Check if operation number is right
	 * 
	 * Valid operation number is five digit 
	 */
	public static boolean isOperNumberValid_M(String oper) {
		// As isOperNumberValid, but with exactly five characters; isModOperNumberValid_M uses it
		// for the module part.
		int v = StringUtilities.intFor(oper, -1);

		if (oper.length() == 5 && v > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Check if RFC is right
	 */
	public static boolean isRFCValid(String s) {
		// Exactly three characters, each an upper-case letter or a digit. Character.isUpperCase
		// also accepts non-ASCII upper-case letters.
		if (s.length() != 3)
			return false;

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!Character.isUpperCase(c) && !Character.isDigit(c))
				return false;
		}
		return true;
	}

	/**
	 * Check if module.operation number is right
	 * 
	 * Valid module.operation values are module(4 digits):operation(4 digits)
	 */
	public static boolean isModOperNumberValid(String modOper) {
		// Split on '.'; there must be exactly two parts, each passing isOperNumberValid, as in
		// "1000.0100".
		String[] ss = StringUtilities.parse(modOper, ".");

		if (ss.length == 2 && isOperNumberValid(ss[0]) && isOperNumberValid(ss[1])) {
			return true;
		}
		return false;
	}

	/**
	 * Check if module.operation number is right
	 * 
	 * Valid module.operation values are module(5 digits):operation(4 digits)
	 */
	public static boolean isModOperNumberValid_M(String modOper) {
		// Exactly two parts, a five-character module and a four-character operation, as in
		// "10000.0100".
		String[] ss = StringUtilities.parse(modOper, ".");

		if (ss.length == 2 && isOperNumberValid_M(ss[0]) && isOperNumberValid(ss[1])) {
			return true;
		}
		return false;
	}

	/**
	 * Check if a name is valid
	 * 
	 * Valid name is consisted of a string,'.' and '_' and '#'
	 * if numDots equals -1,'/' may take a part of name
	 */
	public static boolean isIdentifierValid(String identifier, int numDots) {
		// numDots -1 allows any number of dots and also '/'. Any other negative value allows any
		// number of dots but no '/'. Zero or more requires exactly that many dots. Letters and
		// digits are tested with Character, so non-ASCII ones pass.
		int dots = 0;

		for (int i = 0; i < identifier.length(); i++) {
			char c = identifier.charAt(i);
			if (c == '.')
				dots++;
			else if (!Character.isLetterOrDigit(c) && c != '_' && c != '#' && !(numDots == -1 && c == '/'))
				return false;
		}

		if (numDots >= 0 && dots != numDots) {
			return false;
		}
		return true;
	}

	/**
	 * Check an identifier's characters, number of parts and part lengths;
	 * the reason for a failure is appended to errorText.
	 */
	public static boolean isIdentifierValid(String identifier, ClassType ct, StringBuilder errorText) {
		// Returns at the first failure, so at most one reason is appended. errorText is only
		// appended to, never cleared.
		if (identifier == null || StringUtilities.isEmpty(identifier)) {
			errorText.append("empty identifier");
			return false;
		}
		int dots = 0;
		for (int i = 0; i < identifier.length(); i++) {
			char c = identifier.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '-' && c != '_' && c != '+' && c != '.') {
				errorText.append("identifier contains unexpected character");
				return false;
			} else if (c == '.')
				dots++;
		}
		String[] segs = identifier.split(Pattern.quote("."));
		// Recipes need namespace.name.version, three parts; every other type needs name.version,
		// two parts.
		int nr = 2;
		if (ct.className.equals(Recipe.CLASS_TYPE.className))
			nr = 3;
		// split drops trailing empty strings, so "A.B." yields two parts; the separate dot count
		// rejects it anyway. An empty leading or middle part passes here and is rejected by
		// checkLength instead.
		if (segs.length != nr || dots != nr - 1) {
			errorText.append("identifier consists of ").append(segs.length).append(" parts, but ").append(nr).append(
					" expected");
			return false;
		}
		if (nr == 3 && !checkLength(segs[0], SMClientIniValues.getERNsLength(), "namespace", errorText)) {
			return false;
		}
		int len = SMClientIniValues.getObjectNameLength(ct);
		// A length of -1 marks a type with no configured name length, and such identifiers are
		// rejected rather than checked.
		if (len == -1) {
			errorText.append("length check is not supported for object type ").append(ct.className);
			return false;
		}
		if (!checkLength(segs[nr - 2], len, "name", errorText)) {
			return false;
		}
		if (!checkLength(segs[nr - 1], SMClientIniValues.getObjectVersionLength(), "version", errorText)) {
			return false;
		}
		return true;
	}

	private static boolean checkLength(String id, int len, String part, StringBuilder errorText) {
		if (id == null || StringUtilities.isEmpty(id)) {
			errorText.append(part).append(" is empty");
			return false;
		}
		// A part exactly len characters long passes.
		if (id.length() > len) {
			errorText.append(part).append(" is longer than ").append(len).append(" characters");
			return false;
		}
		return true;
	}

	/**
	 * Check if a name is valid(included '-')
	 * 
	 * Valid name is consisted of a string,'.' and '_' and '-'
	 * if numDots equals -1,'/' may take a part of name
	 */
	public static boolean isSPSRIdentifierValid(String identifier, int numDots) {
		// Same rules as isIdentifierValid(String, int), except '-' is allowed instead of '#'.
		int dots = 0;

		for (int i = 0; i < identifier.length(); i++) {
			char c = identifier.charAt(i);
			if (c == '.')
				dots++;
			else if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && !(numDots == -1 && c == '/'))
				return false;
		}

		if (numDots >= 0 && dots != numDots) {
			return false;
		}
		return true;
	}

	/**
	 * Extracts ID part from an identifier.
	 * 
	 * Assume the naming convention {namespace.}name[.version]
	 * 
	 * Use more efficient method for objects which use namespace.
	 *
	 * @param identifier
	 * @return name
	 */
	public static String extractID(String identifier) {

		// Any '/' switches to extractNSID. Otherwise the ID is the text between the first and last
		// dot, or before the only dot. "NS.NAME.1" and "NAME.1" both give "NAME", "NAME" gives
		// "NAME", and "A.B.C.D" gives "B.C".
		int sl = identifier.lastIndexOf('/');

		if (sl != -1)
			return extractNSID(identifier);

		int s;
		int e = identifier.lastIndexOf('.');

		if (e == -1)
			e = identifier.length();

		s = identifier.indexOf('.');

		if (s == e || s == -1)
			s = 0;
		else
			s = s + 1;

		// The substring for this message is built even when debug logging is off.
		logger.debug("ident=" + identifier.substring(s, e));

		return identifier.substring(s, e);
	}

	/**
	 * Extracts ID part from an identifier namespace.
	 * 
	 * Assume the naming convention namespace.name.version
	 * 
	 * @param identifier
	 * @return name
	 */
	public static String extractNSID(String identifier) {
		// Scanning for the name starts after the last '/', so "p/NS.NAME.1" gives "NAME". An
		// identifier with a '/' but no dot gives "".
		int s;
		int sl;
		int e = identifier.lastIndexOf('.');

		if (e == -1)
			e = identifier.length();

		sl = identifier.lastIndexOf('/');

		if (sl == -1)
			sl = 0;
		else
			sl++;

		s = identifier.indexOf('.', sl);

		if (s == -1)
			s = identifier.length();

		if (s == e) {
			e = identifier.length();

			if (s < e)
				s++;
		} else {
			s++;
		}

		return identifier.substring(s, e);
	}

	/**
	 * Extracts version part from an identifier.
	 * 
	 * Assume the naming convention {namespace.}name[.version]
	 *
	 * @param identifier
	 * @return version, or "" for absent version part
	 */
	public static String extractVersion(String identifier) {
		// A single dot is always read as name.version, so "NS.NAME" yields "NAME" as its version.
		// No dot gives "".
		int i = identifier.lastIndexOf('.');
		return i == -1 ? "" : identifier.substring(i + 1);
	}

	/**
	 * Extracts namespace part from an identifier.
	 * 
	 * Assume the naming convention {namespace.}name[.version]
	 *
	 * @param identifier
	 * @return namespace
	 */
	public static String extractNameSpace(String identifier) {
		// Without '/', a namespace exists only when there are two or more dots: "NS.NAME.1" gives
		// "NS", while "NAME.1" and "NAME" give "". With '/', everything up to the first dot after
		// the last '/' is kept, so "p/NS.NAME.1" gives "p/NS"; if there is no such dot, the whole
		// string is returned.
		int sl = identifier.lastIndexOf('/');

		int e;

		if (sl == -1) {
			e = identifier.lastIndexOf('.');

			if (e == -1) {
				e = 0;
			} else {
				int e1 = identifier.indexOf('.');

				if (e1 == e) {
					e = 0;
				} else {
					e = e1;
				}
			}
		} else {
			e = identifier.indexOf('.', sl);

			if (e == -1) {
				e = identifier.length();
			}
		}

		return identifier.substring(0, e);
	}

	/**
	 * Extracts group private ID part from an identifier.
	 * 
	 * Assume the private group naming convention [<Consilium User Id>.]<group ID>
	 *
	 * @param prvGroupIdentifier - should be the private group identifier not the private group objectId.
	 * @return group ID
	 */
	public static String extractGroupId(String prvGroupIdentifier) {
		// Unlike extractOperNumber, an identifier without a dot yields "" rather than the whole
		// string.
		int i = prvGroupIdentifier.lastIndexOf('.');
		return i == -1 ? "" : prvGroupIdentifier.substring(i + 1);
	}

	/**
	 * Calculate the hash code for an objectIdentifier_struct.
	 * This is equivalent to hash by <code>ois.stringifiedObjectReference</code>.
	 *
	 * @param ois
	 * @return hash code
	 */
	public static int hashCodeFor(objectIdentifier_struct ois) {
		// Must hash the same field that equals(objectIdentifier_struct, objectIdentifier_struct)
		// compares, or hash-based lookups disagree with equality.
		return ois.stringifiedObjectReference.hashCode();
	}

	/**
	 * Mirror class ids end with "_M"
	 */
	public static boolean isClassIdMirror(String classID) {
		// The suffix check is case-sensitive.
		return classID.endsWith("_M");
	}

	/**
	 * Association type names
	 * 
	 * @param type
	 * @return stirng of given association type.
	 */
	public static String assocTypeName(int type) {
		// Any other type code gives an empty string.
		switch (type) {
		case IProductAssociater.TYPE_TECHNOLOGY:
			return "TECH";
		case IProductAssociater.TYPE_PRODUCT_GROUP:
			return "PGRP";
		case IProductAssociater.TYPE_PRODUCT:
			return "PROD";
		default:
			return "";
		}
	}

	/**
	 * Create a printable string representation of the SMException.
	 * 
	 * @return a printable string
	 */
	public static String formatSMException(SMException sme) {
		return "Message: " + sme.message + "\nMethod Name: " + sme.methodName + "\nMajorID: " + sme.majorId
				+ "\nMinorID: " + sme.minorId + "\nClassID: " + sme.classId;
	}

	/**
	 * Accesses the Consilium information associated with the application.
	 *
	 * @return session data
	 */
	public SMConnection getSMConnection() {
		return smConnection;
	}

	/**
	 * Check if this model is mirror mode or not
	 * 
	 * @return true, if this model is mirror mode
	 */
	public boolean isMirror() {
		return mirrorFlag;
	}

	public SMAccessStats getAccessStats() {
		return accessStats;
	}

	public void dumpAccessStats() {
		// Stats are cleared after each dump, so every dump covers only the accesses since the
		// previous one. Nothing is logged while there are none.
		if (!accessStats.isEmpty()) {
			accessStats.dumpToLogger(isMirror() ? "(Mirror) SM Access Stats" : "SM Access Stats", RBSystem.remoteLogger);
			accessStats.clear();
		}
	}

	/**
	 * Clear each cache if passed expiration time.
	 */
	public void clearExpiredCaches() {
		long t = System.currentTimeMillis();
		// The first call only arms the timer. Caches are cleared on a later call made more than
		// EXPIRATION_TIME_MILLIS after arming or after the previous clear. Nothing is cleared
		// unless this method is called.
		if (expirationTime == 0) {
			expirationTime = t + EXPIRATION_TIME_MILLIS;
		} else if (t > expirationTime) {
			logger.info("Caches expired - clearing data.");
			clearCacheComplete();
			expirationTime = t + EXPIRATION_TIME_MILLIS;
		}
	}

	public void clearCache() {
		String text = "Clear cache";
		if (isMirror())
			text = "Clear mirror cache";
		logger.info(text + " equip=" + equipmentMap.size() + " recipe=" + recipeMap.size() + " LogicalRecipe="
				+ logicalRecipeMap.size());
		// New maps replace the old ones, so objects handed out earlier stay usable but are no
		// longer the instances later acquire calls return.
		equipmentMap = new HashMap();
		recipeMap = new HashMap();
		logicalRecipeMap = new HashMap();
	}

	public void clearCacheComplete() {
		clearCache();
		String text = "Clear cache";
		if (isMirror())
			text = "Clear mirror cache";
		logger.info(text + " Product=" + productMap.size() + " ProductGroup=" + productGroupMap.size() + " User="
				+ userMap.size());
		logger.info(text + " Stage=" + stageMap.size() + " Script=" + scriptMap.size() + " CarrierCategory="
				+ carrierCategoryMap.size());
		logger.info(text + " PhotyLayer=" + photoLayerMap.size());
		if (technologyList != null) {
			logger.info(text + " technologyList=" + technologyList.getRBObjectCount());
		}
		if (allUsersList != null) {
			logger.info(text + " allUsersList=" + allUsersList.getRBObjectCount());
		}
		if (allUserGroupsList != null) {
			logger.info(text + " allUserGroupsList=" + allUserGroupsList.getRBObjectCount());
		}
		if (userDefinedAttributeMap != null) {
			logger.info(text + " userDefinedAttributeMap=" + userDefinedAttributeMap.size());
		}
		if (allStageList != null) {
			logger.info(text + " allStageList=" + allStageList.getRBObjectCount());
		}
		// clear vars
		technologyList = null;
		productMap = new HashMap();
		productGroupMap = new HashMap();
		userMap = new HashMap();
		allUsersList = null;
		userGroupMap = new HashMap();
		allUserGroupsList = null;
		userDefinedAttributeMap = null;
		stageMap = new HashMap();
		scriptMap = new HashMap();
		carrierCategoryMap = new HashMap();
		photoLayerMap = new HashMap();
		allStageList = null;
		allCarrierCategories = null;
		// Master lists keep their place in masterListMap and are only emptied. Callers holding a
		// list from getMasterList still share it, and the saved user files are not read again.
		clearAllMasterListData();
	}

	public void dumpCache() {
		String text = "Dump cache";
		if (isMirror())
			text = "Dump mirror cache";
		logger.info(text + " equip=" + equipmentMap.size() + " recipe=" + recipeMap.size() + " LogicalRecipe="
				+ logicalRecipeMap.size());
		logger.info(text + " Product=" + productMap.size() + " ProductGroup=" + productGroupMap.size() + " User="
				+ userMap.size());
		logger.info(text + " Stage=" + stageMap.size() + " Script=" + scriptMap.size() + " CarrierCategory="
				+ carrierCategoryMap.size());
		logger.info(text + " PhotyLayer=" + photoLayerMap.size());
		if (technologyList != null) {
			logger.info(text + " technologyList=" + technologyList.getRBObjectCount());
		}
		if (allUsersList != null) {
			logger.info(text + " allUsersList=" + allUsersList.getRBObjectCount());
		}
		if (allUserGroupsList != null) {
			logger.info(text + " allUserGroupsList=" + allUserGroupsList.getRBObjectCount());
		}
		if (userDefinedAttributeMap != null) {
			logger.info(text + " userDefinedAttributeMap=" + userDefinedAttributeMap.size());
		}
		if (allStageList != null) {
			logger.info(text + " allStageList=" + allStageList.getRBObjectCount());
		}
	}

	public void clearAllMasterListData() {
		Iterator iter = masterListMap.values().iterator();
		while (iter.hasNext()) {
			RBObjectList list = (RBObjectList) iter.next();
			list.clearData();
		}
	}

	/**
	 * Return Technology List(lazy load)
	 */
	public TechnologyList getTechnologyList() throws SMException {
		// Also reloads after clearCacheComplete resets technologyList to null.
		if (technologyList == null) {
			RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();

			scHelper.setAllObjectsRetrieved(true);

			technologyList = listTechnologys(scHelper);
		}
		return technologyList;
	}

	public Technology findTechnology(objectIdentifier_struct oiTechnology) throws SMException {
		return getTechnologyList().findTechnology(oiTechnology);
	}

	public Product acquireProduct(objectIdentifier_struct oiProduct) throws SMException {
		String key = oiProduct.stringifiedObjectReference;
		Product p = (Product) productMap.get(key);
		if (p == null) {
			p = new Product(this, oiProduct);
			productMap.put(key, p);
			logger.debug("Cache product: " + oiProduct.identifier);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found product: " + oiProduct.identifier);
		}
		return p;
	}

	public ProductGroup acquireProductGroup(objectIdentifier_struct oiProductGroup) throws SMException {
		String key = oiProductGroup.stringifiedObjectReference;
		ProductGroup pg = (ProductGroup) productGroupMap.get(key);
		if (pg == null) {
			pg = new ProductGroup(this, oiProductGroup);
			productGroupMap.put(key, pg);
			logger.debug("Cache productGroup: " + oiProductGroup.identifier);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found productGroup: " + oiProductGroup.identifier);
		}
		return pg;
	}

	public Technology acquireTechnology(objectIdentifier_struct oiTechnology) throws SMException {
		Technology t = getTechnologyList().findTechnology(oiTechnology);

		// Adding to the cached list makes later findTechnology calls return this same instance.
		if (t == null) {
			t = new Technology(this, oiTechnology);
			getTechnologyList().addTechnology(t);
		}
		return t;
	}

	public Equipment acquireEquipment(objectIdentifier_struct ois) {
		String key = ois.stringifiedObjectReference;
		Equipment e = (Equipment) equipmentMap.get(key);
		if (e == null) {
			e = new Equipment(this, ois);
			equipmentMap.put(key, e);
			logger.debug("Cache equipment: " + ois.identifier);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found equipment: " + ois.identifier);
		}
		return e;
	}

	public Recipe acquireRecipe(objectIdentifier_struct ois) {
		if (isNull(ois))
			return null;
		String key = ois.stringifiedObjectReference;
		Recipe r = (Recipe) recipeMap.get(key);
		if (r == null) {
			r = new Recipe(this, ois);
			recipeMap.put(key, r);
			logger.debug("Cache Recipe: " + ois.identifier);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found Recipe: " + ois.identifier);
		}
		return r;
	}

	public Recipe acquireRecipe(String recipeId) throws SMException {
		if (recipeId == null || StringUtilities.isEmpty(recipeId)) {
			return null;
		}
		// Keys here are recipe id strings, while acquireRecipe(objectIdentifier_struct) keys by
		// stringifiedObjectReference, so the two overloads share an entry only when those strings
		// are equal.
		Recipe r = (Recipe) recipeMap.get(recipeId);
		if (r == null) {
			r = (Recipe) querySingleObject(Recipe.CLASS_TYPE, recipeId);
			// A miss stores null, which get() reports as absent, so an unknown id is queried again
			// on every call.
			recipeMap.put(recipeId, r);
			logger.debug("Cache Recipe: " + recipeId);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found Recipe: " + recipeId);
		}
		return r;
	}

	public LogicalRecipe acquireLogicalRecipe(objectIdentifier_struct ois) {
		if (isNull(ois))
			return null;
		String key = ois.stringifiedObjectReference;
		LogicalRecipe lr = (LogicalRecipe) logicalRecipeMap.get(key);
		if (lr == null) {
			lr = new LogicalRecipe(this, ois);
			logicalRecipeMap.put(key, lr);
			logger.debug("Cache LogicalRecipe: " + ois.identifier);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found LogicalRecipe: " + ois.identifier);
		}
		return lr;
	}

	public Stage acquireStage(String stageId) throws SMException {
		Stage s = (Stage) stageMap.get(stageId);
		if (s == null) {
			s = (Stage) querySingleObject(Stage.CLASS_TYPE, stageId);
			// As in acquireRecipe(String), a stored null does not stop the next call from querying
			// again; the same holds for scripts, carrier categories and photo layers.
			stageMap.put(stageId, s);
			logger.debug("Cache Stage: " + stageId);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found Stage: " + stageId);
		}
		return s;
	}

	public Stage acquireStage(objectIdentifier_struct stageOIS) {
		// Keyed by identifier, the same key acquireStage(String) uses, so when the strings match
		// both overloads return one instance.
		Stage s = (Stage) stageMap.get(stageOIS.identifier);
		if (s == null) {
			s = new Stage(this, stageOIS);
			stageMap.put(stageOIS.identifier, s);
			logger.debug("Cache Stage: " + stageOIS.identifier);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found Stage: " + stageOIS.identifier);
		}
		return s;
	}

	public Script acquireScript(String scriptId) throws SMException {
		Script s = (Script) scriptMap.get(scriptId);
		if (s == null) {
			s = (Script) querySingleObject(Script.CLASS_TYPE, scriptId);
			scriptMap.put(scriptId, s);
			logger.debug("Cache Script: " + scriptId);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found Script: " + scriptId);
		}
		return s;
	}

	public CarrierCategory acquireCarrierCategory(String carrierCat) throws SMException {
		CarrierCategory s = (CarrierCategory) carrierCategoryMap.get(carrierCat);
		if (s == null) {
			s = (CarrierCategory) querySingleObject(CarrierCategory.CLASS_TYPE, carrierCat);
			carrierCategoryMap.put(carrierCat, s);
			logger.debug("Cache Carrier Category: " + carrierCat);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found Carrier Category: " + carrierCat);
		}
		return s;
	}

	public PhotoLayer acquirePhotoLayer(String photoLayer) throws SMException {
		PhotoLayer s = (PhotoLayer) photoLayerMap.get(photoLayer);
		if (s == null) {
			s = (PhotoLayer) querySingleObject(PhotoLayer.CLASS_TYPE, photoLayer);
			photoLayerMap.put(photoLayer, s);
			logger.debug("Cache Photo Layer: " + photoLayer);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Found Photo Layer: " + photoLayer);
		}
		return s;
	}

	public User acquireUser(String userId) {
		User u = (User) userMap.get(userId);
		if (u == null) {
			u = new User(this, userId);
			userMap.put(userId, u);
			logger.debug("Cache user: " + userId);
		} else {
			logger.debug("Found user: " + userId);
		}
		return u;
	}

	public User acquireUser(objectIdentifier_struct ois) {
		// Same map and key as acquireUser(String), so both overloads return the same User for a
		// given identifier.
		User u = (User) userMap.get(ois.identifier);
		if (u == null) {
			u = new User(this, ois);
			userMap.put(ois.identifier, u);
			logger.debug("Cache user: " + ois.identifier);
		} else {
			logger.debug("Found user: " + ois.identifier);
		}
		return u;
	}

	public UserGroup acquireUserGroup(String userGroupId) throws SMException {
		UserGroup ug = (UserGroup) userGroupMap.get(userGroupId);
		if (ug == null) {
			ug = new UserGroup(this, userGroupId);
			ug = (UserGroup) querySingleObject(UserGroup.CLASS_TYPE, userGroupId);
			// Only groups that were found are cached; an unknown id is queried again on each call.
			if (ug != null) {
				userGroupMap.put(userGroupId, ug);
				logger.debug("Cache user group: " + userGroupId);
			} else {
				logger.debug("User group not found: " + userGroupId);
			}
		} else {
			logger.debug("Found user group: " + userGroupId);
		}
		return ug;
	}

	/**
	 * Retrieve a single Consilium object using ClassType, name space, name,
	 * version search fields.
	 * 
	 * @param ct
	 * @param identifier
	 * @return SMObject
	 * @throws SMException
	 */
	public SMObject querySingleObject(ClassType ct, String identifier) throws SMException {
		String id = null;
		String ver = null;
		String ns = null;
		// Only fields named by the ClassType are extracted; the others go to the server as null.
		// Empty parts, such as the namespace of "NAME.1", are still passed, unlike in
		// queryObjectIdStruct.
		if (ct.identFieldName != null)
			id = RouteBuildModel.extractID(identifier);
		if (ct.versionFieldName != null)
			ver = RouteBuildModel.extractVersion(identifier);
		if (ct.nameSpace != null)
			ns = RouteBuildModel.extractNameSpace(identifier);

		brObjectInfo_struct ois = getSMConnection().txGetAllObjectInfoSingle(ct.getClassID(this), ct.identFieldName,
				id, ct.versionFieldName, ver, ct.nameSpace, ns, null);
		return ois != null ? SMObject.create(this, ct, ois, false) : null;
	}

	/**
	 * Retrieve a single Consilium object using ClassType, name, version search fields
	 * wrapping txGetObjectIds into a helpful object creation method
	 * 
	 * @param ct
	 * @param identifier
	 * @return SMObject
	 * @throws SMException
	 */
	public SMObject querySingleObjectID(ClassType ct, String identifier) throws SMException {
		objectIdentifier_struct ois = queryObjectIdStruct(ct, identifier);

		logger.debug("querySingleObjectID: " + (ois != null ? "Found " : "Not Found ") + identifier);

		return ois != null ? SMObject.create(this, ct, ois) : null;
	}

	/**
	 * Retrieve the object identifier using ClassType, name, version search fields.
	 * @param ct
	 * @param identifier
	 * @return objectIdentifier_struct
	 * @throws SMException
	 */
	public objectIdentifier_struct queryObjectIdStruct(ClassType ct, String identifier) throws SMException {
		RBSearchCriteria sch = new RBSearchCriteria();

		// Empty parts are left out of the criteria rather than searched for as empty values.
		if (ct.identFieldName != null) {
			String id = RouteBuildModel.extractID(identifier);
			if (!StringUtilities.isEmpty(id))
				sch.addCriteria(ct.identFieldName, id);
		}
		if (ct.versionFieldName != null) {
			String ver = RouteBuildModel.extractVersion(identifier);
			if (!StringUtilities.isEmpty(ver))
				sch.addCriteria(ct.versionFieldName, ver);
		}
		if (ct.nameSpace != null) {
			String ns = RouteBuildModel.extractNameSpace(identifier);
			if (!StringUtilities.isEmpty(ns))
				sch.addCriteria(ct.nameSpace, ns);
		}
		sch.setEnableSearchFields(true);

		objectIdentifier_struct[] ois = getSMConnection().txGetObjectIds(ct.getClassID(this), sch
				.createSearchCriteria(isMirror()));
		// When several objects match, only the first one returned is used. No match or a null
		// array gives null.
		return ois != null && ois.length > 0 ? ois[0] : null;
	}

	/**
	 * Returns a list of MainPD objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the MainPD objects found.
	 */
	public MainPDList listMainProcessDefinitions(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(MainProcessDefinition.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		MainPDList mainPDList = new MainPDList(this);
		for (int i = 0; i < objInfos.length; i++) {
			mainPDList.addMainPD(new MainProcessDefinition(this, objInfos[i], false));
		}
		return mainPDList;
	}

	/**
	 * Returns list of Module objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the Module objects found.
	 */
	public ModuleList listModules(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(Module.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		ModuleList moduleList = new ModuleList(this);
		for (int i = 0; i < objInfos.length; i++) {
			moduleList.addModule(new Module(this, objInfos[i], false));
		}
		return moduleList;
	}

	/**
	 * Returns list of Product objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the Product objects found.
	 */
	public ProductList listProducts(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(Product.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		ProductList productList = new ProductList(this);
		for (int i = 0; i < objInfos.length; i++) {
			// Products and product groups come from the acquire caches, so these lists share
			// instances with acquireProduct and acquireProductGroup. The other list methods build
			// new objects on every call.
			productList.addProduct(acquireProduct(objInfos[i].objectId));
		}
		return productList;
	}

	/**
	 * Returns list of ProductGroup objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the ProductGroup objects found.
	 */
	public ProductGroupList listProductGroups(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(ProductGroup.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		ProductGroupList productGroupList = new ProductGroupList(this);
		for (int i = 0; i < objInfos.length; i++) {
			productGroupList.addProductGroup(acquireProductGroup(objInfos[i].objectId));
		}
		return productGroupList;
	}

	/**
	 * Returns list of Technology objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the Technology objects found.
	 */
	public TechnologyList listTechnologys(RBSearchCriteriaHelper scHelper) throws SMException {
		objectIdentifier_struct[] objInfos = getSMConnection().txGetObjectIds(Technology.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria());

		// This local list shadows the cached field; only getTechnologyList stores the result.
		TechnologyList technologyList = new TechnologyList(this);
		for (int i = 0; i < objInfos.length; i++) {
			technologyList.addTechnology(new Technology(this, objInfos[i]));
		}

		logger.info("listTechnologies size=" + technologyList.getTechnologyCount());

		// Among the list methods, only this one and the listAll methods record query counts in
		// accessStats.
		getAccessStats().queries(Technology.CLASS_TYPE, objInfos.length);

		return technologyList;
	}

	/**
	 * Returns list of DCSpecification objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the DCSpecification objects found.
	 */
	public DCSpecificationList listDCSpecifications(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(DCSpecification.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		DCSpecificationList dCSpecificationList = new DCSpecificationList(this);
		for (int i = 0; i < objInfos.length; i++) {
			dCSpecificationList.addDCSpecification(new DCSpecification(this, objInfos[i], false));
		}
		return dCSpecificationList;
	}

	/**
	 * Returns list of ProcessDefinition objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the ProcessDefinition objects found.
	 */
	public ProcessDefinitionList listProcessDefinition(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(ProcessDefinition.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		ProcessDefinitionList pdList = new ProcessDefinitionList(this);
		for (int i = 0; i < objInfos.length; i++) {
			pdList.addProcessDefinition(new ProcessDefinition(this, objInfos[i], false));
		}
		return pdList;
	}

	/**
	 * Returns list of Recipe objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the Recipe objects found.
	 */
	public RecipeList listRecipe(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(Recipe.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		RecipeList rList = new RecipeList(this);
		for (int i = 0; i < objInfos.length; i++) {
			rList.addRecipe(new Recipe(this, objInfos[i], false));
		}
		return rList;
	}

	/**
	 * Returns list of Equipment objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the Equipment objects found.
	 */
	public EquipmentList listEquipment(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(Equipment.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		EquipmentList eList = new EquipmentList(this);
		for (int i = 0; i < objInfos.length; i++) {
			eList.addEquipment(new Equipment(this, objInfos[i], false));
		}
		return eList;
	}

	/**
	 * Returns list of LogicalRecipe objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the LogicalRecipe objects found.
	 */
	public LogicalRecipeList listLogicalRecipe(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(LogicalRecipe.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		LogicalRecipeList lrList = new LogicalRecipeList(this);
		for (int i = 0; i < objInfos.length; i++) {
			lrList.addLogicalRecipe(new LogicalRecipe(this, objInfos[i], false));
		}
		return lrList;
	}

	/**
	 * Returns list of DCDefinition objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the DCDefinition objects found.
	 */
	public DCDefinitionList listDCDefinitions(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(DCDefinition.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		DCDefinitionList dCDefinitionList = new DCDefinitionList(this);
		for (int i = 0; i < objInfos.length; i++) {
			dCDefinitionList.addDCDefinition(new DCDefinition(this, objInfos[i], false));
		}
		return dCDefinitionList;
	}

	/**
	 * Returns list of DeltaDCDefinition objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the DeltaDCDefinition objects found.
	 */
	public RBObjectList listDeltaDCDefinitions(RBSearchCriteriaHelper scHelper) throws SMException {
		brObjectInfo_struct[] objInfos = getSMConnection().txGetAllObjectInfo(DeltaDCDefinition.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);

		RBObjectList rbObjList = new RBObjectList(this);
		for (int i = 0; i < objInfos.length; i++) {
			rbObjList.addRBObject(new DeltaDCDefinition(this, objInfos[i], false));
		}
		return rbObjList;
	}

	/**
	 * Loads the brObjectInfo_struct for the given list of SMObjects. Assumes list
	 * contains SMOs of the given class type.
	 * 
	 * @param smoList the list of SMObjects - assume of the given type.
	 * @param classType the class type.
	 * 
	 * @exception SMException Consilium Server Exception
	 */
	public void loadObjectInfoForAll(List smoList, ClassType classType) throws SMException {
		ArrayList list = null;
		HashMap map = null;
		Timer t = null;

		// The timer exists only when debug logging is on and is read only under the same check.
		if (logger.isDebugEnabled())
			t = new Timer();

		// find all that need brObjectInfo_struct
		Iterator iter = smoList.iterator();
		while (iter.hasNext()) {
			SMObject smo = (SMObject) iter.next();
			// SMObject for the object, but no objInfo - retrieve info...
			if (!smo.hasObjInfo() && smo.hasObjIdentifier()) {
				if (list == null)
					list = new ArrayList();

				list.add(smo.getObjIdentifier());

				// cache the operations by identifier for quick retrieval
				if (map == null)
					map = new HashMap();

				// Objects are matched back by identifier. With duplicate identifiers in smoList,
				// only the last object gets the info, although every identifier is still sent.
				map.put(smo.getObjIdentifier().identifier, smo);
			}
		}

		if (list == null || list.size() == 0)
			return;

		if (logger.isDebugEnabled())
			logger.debug("loadObjectInfoForAll: " + classType.className + " count=" + list.size() + " of "
					+ smoList.size());

		// load info
		brObjectInfo_struct[] infos = getSMConnection().txGetObjectInfoArray(classType.getClassID(this),
				(objectIdentifier_struct[]) list.toArray(new objectIdentifier_struct[list.size()]));

		// update objects
		for (int i = 0; i < infos.length; i++) {
			// The server's result order does not matter, and results for identifiers not in the
			// map are ignored.
			SMObject smo = (SMObject) map.get(infos[i].objectId.identifier);
			if (smo != null) {
				smo.setCheckedOut(false);
				smo.setObjInfo(infos[i]);
			}
		}

		if (logger.isDebugEnabled())
			logger.debug("loadObjectInfoForAll done in" + t);
	}

	/**
	 * Gets the flow report2 information for a MainPD and product.
	 * 
	 * @return the flow report2 data structure.
	 * 
	 * @exception SMException
	 *                the exception object.
	 */
	public brFlowReport2_struct getFlowReport2(objectIdentifier_struct mainPD, objectIdentifier_struct product)
			throws SMException {

		// Only the identifiers are sent, not the stringified references.
		brFlowReport2_struct flowRptData2 = getSMConnection().txGetProcessFlowReport2(mainPD.identifier,
				product.identifier, false);
		return flowRptData2;
	}

	/**
	 * Check if User List has been read or not
	 * 
	 * @return true, if User List has been read
	 */
	public boolean hasUserList() {
		// Only the complete list counts; users cached one at a time through acquireUser do not.
		if (allUsersList != null) {
			return true;
		}
		return false;
	}

	/**
	 * Retrieves a complete list of all users from Cache or Sm Server.
	 * 
	 * @return UserList - the user list.
	 * 
	 * @exception SMException
	 *                the exception object.
	 */
	public UserList listAllUsers() throws SMException {
		if (allUsersList == null) {
			RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
			scHelper.setAllObjectsRetrieved(true);
			objectIdentifier_struct[] oisArray = getSMConnection().txGetObjectIds(User.CLASS_TYPE.getClassID(this),
					scHelper.prepareSearchCriteria());
			allUsersList = new UserList(this);
			for (int i = 0; i < oisArray.length; i++) {
				// Users in this list are the cached instances from acquireUser.
				allUsersList.addUser(acquireUser(oisArray[i]));
			}
			getAccessStats().queries(User.CLASS_TYPE, oisArray.length);
		}
		return allUsersList;
	}

	/**
	 * Retrieves a complete list of all carrier categories objects from Cache or SM Server.
	 * 
	 * @return CarrierCategoryList - the carrier category list.
	 * 
	 * @exception SMException the exception object.
	 */
	public RBObjectList listAllCarrierCategories() throws SMException {
		if (allCarrierCategories == null) {
			RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
			scHelper.setAllObjectsRetrieved(true);
			objectIdentifier_struct[] oisArray = getSMConnection().txGetObjectIds(CarrierCategory.CLASS_TYPE.getClassID(this),
					scHelper.prepareSearchCriteria());
			allCarrierCategories = new RBObjectList(this);
			for (int i = 0; i < oisArray.length; i++) {
				allCarrierCategories.addRBObject(new CarrierCategory(this, oisArray[i]));
			}
			getAccessStats().queries(CarrierCategory.CLASS_TYPE, oisArray.length);
		}
		return allCarrierCategories;
	}

	/**
	 * Retrieves a complete list of all Stage objects from Cache or SM Server.
	 * 
	 * @return StageList - the stage list.
	 * 
	 * @exception SMException
	 *                the exception object.
	 */
	public StageList listAllStages() throws SMException {
		if (allStageList == null) {
			RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
			scHelper.setAllObjectsRetrieved(true);
			objectIdentifier_struct[] oisArray = getSMConnection().txGetObjectIds(Stage.CLASS_TYPE.getClassID(this),
					scHelper.prepareSearchCriteria());
			allStageList = new StageList(this);
			for (int i = 0; i < oisArray.length; i++) {
				// Stages are cached under their identifier, the same key acquireStage(String)
				// uses.
				allStageList.addStage(acquireStage(oisArray[i]));
			}
			getAccessStats().queries(Stage.CLASS_TYPE, oisArray.length);
		}
		return allStageList;
	}

	public UserGroupList listAllUserGroups() throws SMException {
		if (allUserGroupsList == null) {
			RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
			scHelper.setAllObjectsRetrieved(true);
			objectIdentifier_struct[] oisArray = getSMConnection().txGetObjectIds(UserGroup.CLASS_TYPE.getClassID(this),
					scHelper.prepareSearchCriteria());
			allUserGroupsList = new UserGroupList(this);
			for (int i = 0; i < oisArray.length; i++) {
				// These UserGroup objects are not put into userGroupMap, so acquireUserGroup
				// returns different instances.
				allUserGroupsList.addUserGroup(new UserGroup(this, oisArray[i]));
			}
			getAccessStats().queries(UserGroup.CLASS_TYPE, oisArray.length);
		}
		return allUserGroupsList;
	}

	/**
	 * Returns list of User objects that meet the search criteria.
	 * 
	 * @param scHelper
	 *            the search criteria helper object.
	 * @return the User objects found.
	 */
	public brObjectInfo_struct[] listUser(RBSearchCriteriaHelper scHelper) throws SMException {
		return getSMConnection().txGetAllObjectInfo(User.CLASS_TYPE.getClassID(this),
				scHelper.prepareSearchCriteria(), null);
	}

	/**
	 * Gets the cached master list of main process definitions.
	 */
	public MainPDList getMasterMPDList() {
		return (MainPDList) getMasterList(MainProcessDefinition.CLASS_TYPE);
	}

	/**
	 * Returns the cached list of Module objects.
	 */
	public ModuleList getMasterModuleList() {
		return (ModuleList) getMasterList(Module.CLASS_TYPE);
	}

	/**
	 * Returns the cached list of Production Product objects.
	 */
	public ProductList getMasterProductList() {
		return (ProductList) getMasterList(Product.CLASS_TYPE);
	}

	public brLogInfo_struct[] getReleaseLog(String classId, int hits) throws SMException {
		return getSMConnection().txGetReleaseLog(classId, hits);
	}

	public RBObjectList getReleaseLog(brSearchCriteria_struct searchCriteria) throws SMException {
		brLogInfo_struct[] data = getSMConnection().txGetReleaseLog(searchCriteria);

		RBObjectList list = new RBObjectList(this);
		// Entries go through addDistinctRBObject, unlike the other list builders here.
		for (int i = 0; i < data.length; i++)
			list.addDistinctRBObject(new RBReleaseLog(this, data[i]));

		return list;
	}

	/**
	 * Loads the cached list of master objects. For undefined classes attempt to
	 * load from saved list - if none found - create list.
	 */
	public RBObjectList getMasterList(ClassType classType) {
		// A list is created once per ClassType and kept in masterListMap: first from the saved
		// user file, otherwise empty via RBObjectList.create. A read failure is logged and treated
		// like a missing file.
		RBObjectList list = (RBObjectList) masterListMap.get(classType);
		if (list == null) {
			try {
				list = loadUserMasterList(classType);
			} catch (IOException e) {
				logger.warn("Failed to loadUserMasterList", e);
				list = null;
			}
			if (list == null) {
				list = RBObjectList.create(this, classType);
			}
			masterListMap.put(classType, list);
		}
		return list;
	}

	/**
	 * Replace the contents of this list with a copy of the argument list.
	 */
	public void replaceMasterList(ClassType classType, RBObjectList list) {
		RBObjectList masterList = getMasterList(classType);
		// Contents are replaced inside the cached instance, so every holder of the master list
		// sees the new entries.
		masterList.replaceWith(list);
	}

	public DCDefinitionList getMasterDCDefinitionList() {
		return (DCDefinitionList) getMasterList(DCDefinition.CLASS_TYPE);
	}

	public RBObjectList getMasterDeltaDCDefinitionList() {
		return getMasterList(DeltaDCDefinition.CLASS_TYPE);
	}

	/**
	 * Saves the user list of master objects.
	 * 
	 * @throws IOException
	 */
	private void saveUserMasterList(ClassType classType, RBObjectList rboList) throws IOException {
		File file = RBSystem.getUserMasterListFile(classType, this);
		FileOutputStream out = null;
		PrintStream ps = null;
		try {
			out = new FileOutputStream(file);
			ps = new PrintStream(out);
			// Writes one identifier per line, overwriting any earlier file.
			for (int i = 0; i < rboList.getRBObjectCount(); i++)
				ps.println(rboList.getRBObject(i).getIdentifier());
		} finally {
			// Closing the PrintStream also closes out, so the second close has no further effect.
			if (ps != null)
				ps.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * Loads the user list of master objects. Returns null if file can not be found.
	 * 
	 * @throws IOException
	 */
	private RBObjectList loadUserMasterList(ClassType classType) throws IOException {
		File file = RBSystem.getUserMasterListFile(classType, this);
		// Returning null rather than an empty list tells getMasterList to create a fresh one.
		if (!file.exists())
			return null;

		FileReader fr = null;
		RBObjectList list = null;
		try {
			fr = new FileReader(file);
			list = RBObjectList.create(this, classType, fr);
		} finally {
			if (fr != null)
				fr.close();
		}
		return list;
	}

	/**
	 * Saves all current user master lists.
	 */
	public void saveAllUserMasterList() {
		// The first failing save ends the loop, so later lists are not saved. Any Throwable is
		// caught and only logged.
		try {
			Iterator itr = masterListMap.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry entry = (Map.Entry) itr.next();
				saveUserMasterList((ClassType) entry.getKey(), (RBObjectList) entry.getValue());
			}
		} catch (Throwable e) {
			logger.warn("saveAllUserMasterList", e);
		}
	}

	public UserDefinedAttribute[] getUserDefinedAttributes(ClassType ct) throws SMException {
		// Returns null for a class type with no user-defined attributes. The map is loaded once
		// and dropped by clearCacheComplete.
		return (UserDefinedAttribute[]) getUserDefinedAttributeMap().get(ct);
	}

	private HashMap getUserDefinedAttributeMap() throws SMException {
		if (userDefinedAttributeMap == null)
			userDefinedAttributeMap = createUserDefinedAttributeMap();
		return userDefinedAttributeMap;
	}

	private HashMap createUserDefinedAttributeMap() throws SMException {
		brUserDefinedAttribute_struct[] array = getSMConnection().txGetAttributeForUserDataSets();

		// this is a map of lists...
		HashMap m = new HashMap();
		for (int i = 0; i < array.length; i++) {
			brUserDefinedAttribute_struct uda = array[i];
			// Grouping keeps the server's order within each class id.
			ArrayList list = (ArrayList) m.get(uda.classId);
			if (list == null) {
				list = new ArrayList();
				m.put(uda.classId, list);
			}
			list.add(uda);
		}

		HashMap map = new HashMap();
		// convert lists to arrays, keyed by class type
		Iterator iter = m.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry e = (Map.Entry) iter.next();
			ClassType ct = SMObject.classTypeForClassId((String) e.getKey());

			// Class ids with no ClassType are logged and dropped. If two ids resolve to the same
			// ClassType, the one iterated last replaces the other, in HashMap order.
			if (ct != null) {
				ArrayList l = (ArrayList) e.getValue();
				UserDefinedAttribute a[] = new UserDefinedAttribute[l.size()];
				for (int i = 0; i < l.size(); i++) {
					brUserDefinedAttribute_struct s = (brUserDefinedAttribute_struct) l.get(i);
					a[i] = new UserDefinedAttribute(ct, s);
				}
				map.put(ct, a);
			} else
				logger.warn("createUserDefinedAttributeMap - No class for classid: " + e.getKey());
		}
		return map;
	}
}
