package standin;

import com.ibm.rb.model.SMClient;
import com.ibm.rb.model.SMConstants;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.BRServiceManagerPOA;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brAllRelatedReleaseReportInfo_struct;
import com.ibm.siview.sm.brClassObjectId_struct;
import com.ibm.siview.sm.brConsistencyCheckResult_struct;
import com.ibm.siview.sm.brFlowData2_struct;
import com.ibm.siview.sm.brFlowReport2_struct;
import com.ibm.siview.sm.brLogInfo_struct;
import com.ibm.siview.sm.brMainObjectInfo_struct;
import com.ibm.siview.sm.brObjectConsistencyCheckResultSequenceHolder;
import com.ibm.siview.sm.brObjectConsistencyCheckResult_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brObjectRelationInfo_struct;
import com.ibm.siview.sm.brPrivilegeGroupInfoSequenceHolder;
import com.ibm.siview.sm.brPrivilegeGroupInfo_struct;
import com.ibm.siview.sm.brPropertyInfo__090;
import com.ibm.siview.sm.brRecipeParameterData_struct;
import com.ibm.siview.sm.brRelatedBuildObjectInfo_struct;
import com.ibm.siview.sm.brRelatedMainProcessDefinitionDataSequenceHolder;
import com.ibm.siview.sm.brRelatedMainProcessDefinitionData_struct;
import com.ibm.siview.sm.brRelatedOperationData_struct;
import com.ibm.siview.sm.brRelatedSummaryReportDetailInfo_struct;
import com.ibm.siview.sm.brRelatedSummaryReportInfo_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;
import com.ibm.siview.sm.brUserDefinedAttribute_struct;
import com.ibm.siview.sm.brUserInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.omg.CORBA.IntHolder;

import standin.Store.Obj;

/**
 * Stand-in for the setup-manager server (not the real server): the BRServiceManager transactions,
 * each computed from the objects in the store.
 * <p>
 * States: an object is checked out (InEdit, InWork) by one user, who saves it; edit-complete makes
 * it WaitForRelease, check-in NotInWork; release copies it into the mirror class (PC03_M, ...) and
 * makes it Released. Edit-cancel returns it to what it was at check-out, rollback to its released
 * copy.
 */
final class SetupManager extends BRServiceManagerPOA
{
  static final String RELEASED = SMObject.SETUP_STATE_RELEASED;
  static final String WAIT_FOR_RELEASE = SMObject.SETUP_STATE_WAITFORRELEASE;
  static final String IN_EDIT = SMObject.SETUP_STATE_INEDIT;
  static final String IN_WORK = SMObject.IN_WORK_STATE_INWORK;
  static final String NOT_IN_WORK = SMObject.IN_WORK_STATE_NOTINWORK;

  private static final String USER = SMConstants.BR_CLASSID_USER;
  private static final String PRIVILEGE_GROUP = SMConstants.BR_CLASSID_PRIVILEGEGROUP;
  private static final String MAIN_PD = SMConstants.BR_CLASSID_MAINPROCESSDEFINITION;
  private static final String MODULE = SMConstants.BR_CLASSID_MODULEPROCESSDEFINITION;
  private static final String PD = SMConstants.BR_CLASSID_PROCESSDEFINITION;
  private static final String PRODUCT = SMConstants.BR_CLASSID_PRODUCT;
  private static final String PRODUCT_GROUP = SMConstants.BR_CLASSID_PRODUCTGROUP;
  private static final String EQUIPMENT = SMConstants.BR_CLASSID_EQUIPMENT;
  private static final String RECIPE = SMConstants.BR_CLASSID_RECIPE;

  private final Store store;

  SetupManager(Store store)
  {
    this.store = store;
  }

  // ---------------------------------------------------------------- logon and settings

  public synchronized brUserInfo_struct TxLogon(String userId, String password,
      brPrivilegeGroupInfoSequenceHolder privilegeGroups) throws SMException
  {
    final Obj o = store.get(USER, userId);
    // the client sends the password encoded; the store holds it the same way
    if ( o == null || !((brUserInfo_struct) o.data).password.equals(password) )
    {
      throw Errors.error(Errors.LOGON_FAILED, USER, "TxLogon", "Invalid user ID or password: " + userId);
    }
    final brUserInfo_struct u = (brUserInfo_struct) Structs.copy(o.data);
    final List<brPrivilegeGroupInfo_struct> l = new ArrayList<brPrivilegeGroupInfo_struct>();
    for ( objectIdentifier_struct g : u.privilegeGroups )
    {
      final Obj p = store.find(PRIVILEGE_GROUP, g);
      if ( p != null ) l.add((brPrivilegeGroupInfo_struct) Structs.copy(p.data));
    }
    privilegeGroups.value = l.toArray(new brPrivilegeGroupInfo_struct[l.size()]);
    return u;
  }

  public synchronized String[] TxGetAttributeForSMClient()
  {
    return store.clientAttributes.toArray(new String[store.clientAttributes.size()]);
  }

  public synchronized brUserDefinedAttribute_struct[] TxGetAttributeForUserDataSets(brUserInfo_struct userInfo)
  {
    return store.userDefinedAttributes.toArray(new brUserDefinedAttribute_struct[0]);
  }

  // ---------------------------------------------------------------- reading

  public synchronized objectIdentifier_struct[] TxGetObjectIds(String classId, brSearchCriteria_struct sc,
      brUserInfo_struct userInfo) throws SMException
  {
    final List<Obj> l = limit(select(classId, sc, userInfo, "TxGetObjectIds"), sc);
    final objectIdentifier_struct[] a = new objectIdentifier_struct[l.size()];
    for ( int i = 0; i < a.length; i++ ) a[i] = (objectIdentifier_struct) Structs.copy(l.get(i).info.objectId);
    return a;
  }

  public synchronized brObjectInfo_struct[] TxGetObjectInfo(String classId, objectIdentifier_struct[] objectIds,
      brUserInfo_struct userInfo) throws SMException
  {
    final brObjectInfo_struct[] a = new brObjectInfo_struct[objectIds.length];
    for ( int i = 0; i < a.length; i++ ) a[i] = out(need(classId, objectIds[i], "TxGetObjectInfo"));
    return a;
  }

  public synchronized brObjectInfo_struct[] TxGetAllObjectInfo(String classId, brSearchCriteria_struct sc,
      brUserInfo_struct userInfo, IntHolder numReturnObjects, IntHolder numAllObjects) throws SMException
  {
    return allObjectInfo(classId, sc, userInfo, numReturnObjects, numAllObjects, "TxGetAllObjectInfo");
  }

  public synchronized brObjectInfo_struct[] TxGetAllObjectInfoMirror(String classId, brSearchCriteria_struct sc,
      brUserInfo_struct userInfo, IntHolder numReturnObjects, IntHolder numAllObjects) throws SMException
  {
    return allObjectInfo(classId, sc, userInfo, numReturnObjects, numAllObjects, "TxGetAllObjectInfoMirror");
  }

  private brObjectInfo_struct[] allObjectInfo(String classId, brSearchCriteria_struct sc, brUserInfo_struct userInfo,
      IntHolder numReturnObjects, IntHolder numAllObjects, String method) throws SMException
  {
    final List<Obj> all = select(classId, sc, userInfo, method);
    final List<Obj> l = limit(all, sc);
    numAllObjects.value = all.size();
    numReturnObjects.value = l.size();
    return out(l);
  }

  /** @return the objects of the class that meet the criteria and that the user may read */
  private List<Obj> select(String classId, brSearchCriteria_struct sc, brUserInfo_struct userInfo, String method)
      throws SMException
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( Obj o : store.search(classId, sc, method) )
    {
      if ( mayRead(o, userInfo) ) l.add(o);
    }
    return l;
  }

  /** numOfObjects caps the objects returned, unless all objects are asked for or it is 0 */
  private static List<Obj> limit(List<Obj> l, brSearchCriteria_struct sc)
  {
    return (sc.allObjectsRetrieved || sc.numOfObjects <= 0 || l.size() <= sc.numOfObjects)
        ? l : l.subList(0, sc.numOfObjects);
  }

  private boolean mayRead(Obj o, brUserInfo_struct userInfo)
  {
    final brPropertyInfo__090 p = o.info.propertyInfo;
    final brUserInfo_struct u = user(userInfo);
    if ( u == null || u.supervisorFlag || p.permissionRead.equals("Public") || p.permissionRead.length() == 0 ) return true;
    if ( p.permissionRead.equals("Group") ) return inGroup(u, p.userGroupRead.identifier);
    return p.owner.identifier.equals(u.identifier);
  }

  private void checkWrite(Obj o, brUserInfo_struct userInfo, String method) throws SMException
  {
    final brPropertyInfo__090 p = o.info.propertyInfo;
    checkPermission(o, userInfo, method, p.permission, p.userGroup, "write");
  }

  /** Release and delete go by the object's release/delete permission and group. */
  private void checkReleaseDelete(Obj o, brUserInfo_struct userInfo, String method) throws SMException
  {
    final brPropertyInfo__090 p = o.info.propertyInfo;
    checkPermission(o, userInfo, method, p.permissionReleaseDelete, p.userGroupReleaseDelete, "release/delete");
  }

  private void checkPermission(Obj o, brUserInfo_struct userInfo, String method, String permission,
      objectIdentifier_struct group, String what) throws SMException
  {
    final brUserInfo_struct u = user(userInfo);
    if ( u == null || u.supervisorFlag || permission.equals("Public") || o.info.propertyInfo.owner.identifier.equals(u.identifier)
        || (permission.equals("Group") && inGroup(u, group.identifier)) )
    {
      return;
    }
    throw Errors.error(Errors.NO_PERMISSION, o.classId, method,
        "User " + userInfo.userId + " has no " + what + " permission for " + o.id());
  }

  private static boolean inGroup(brUserInfo_struct u, String group)
  {
    for ( objectIdentifier_struct g : u.brmUserGroups )
    {
      if ( g.identifier.equals(group) ) return true;
    }
    return false;
  }

  /** @return the stored user the user info names, or null */
  private brUserInfo_struct user(brUserInfo_struct userInfo)
  {
    final Obj o = userInfo == null ? null : store.get(USER, userInfo.identifier);
    return o == null ? null : (brUserInfo_struct) o.data;
  }

  private objectIdentifier_struct userRef(brUserInfo_struct userInfo)
  {
    final Obj o = store.get(USER, userInfo.identifier);
    return o != null ? (objectIdentifier_struct) Structs.copy(o.info.objectId)
        : new objectIdentifier_struct(userInfo.identifier, "");
  }

  private Obj need(String classId, objectIdentifier_struct ois, String method) throws SMException
  {
    final Obj o = store.find(classId, ois);
    if ( o == null ) throw Errors.error(Errors.NOT_FOUND, classId, method, "Object not found: " + ois.identifier);
    return o;
  }

  brObjectInfo_struct out(Obj o)
  {
    final brObjectInfo_struct i = new brObjectInfo_struct();
    i.objectId = (objectIdentifier_struct) Structs.copy(o.info.objectId);
    i.propertyInfo = (brPropertyInfo__090) Structs.copy(o.info.propertyInfo);
    i.documentEntityInfo = (com.ibm.siview.sm.brDocumentEntityInfo_struct) Structs.copy(o.info.documentEntityInfo);
    i.classInfo = Structs.toAny(_orb(), o.data);
    return i;
  }

  private brObjectInfo_struct[] out(List<Obj> l)
  {
    final brObjectInfo_struct[] a = new brObjectInfo_struct[l.size()];
    for ( int i = 0; i < a.length; i++ ) a[i] = out(l.get(i));
    return a;
  }

  // ---------------------------------------------------------------- editing

  private void action(Obj o, brUserInfo_struct userInfo, String eventCode)
  {
    final brPropertyInfo__090 p = o.info.propertyInfo;
    p.lastActionUser = userRef(userInfo);
    p.lastActionDateTime = Store.now();
    p.lastActionEventCode = eventCode;
  }

  private static void states(Obj o, String setUpState, String inWorkState)
  {
    if ( setUpState != null ) o.info.propertyInfo.currentSetUpState = setUpState;
    if ( inWorkState != null ) o.info.propertyInfo.currentInWorkState = inWorkState;
  }

  /** The object must be checked out by the user. */
  private void checkCheckedOut(Obj o, brUserInfo_struct userInfo, String method) throws SMException
  {
    final brPropertyInfo__090 p = o.info.propertyInfo;
    if ( !p.currentInWorkState.equals(IN_WORK) )
    {
      throw Errors.error(Errors.WRONG_STATE, o.classId, method, "Object is not checked out: " + o.id());
    }
    if ( !p.lastCheckOutUser.identifier.equals(userInfo.identifier) )
    {
      throw Errors.error(Errors.WRONG_STATE, o.classId, method,
          "Object " + o.id() + " is checked out by " + p.lastCheckOutUser.identifier);
    }
  }

  /** @return the objects named, each checked out by the user */
  private List<Obj> checkedOut(objectIdentifier_struct[] objectIds, brUserInfo_struct userInfo, String method)
      throws SMException
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( objectIdentifier_struct ois : objectIds )
    {
      final Obj o = need("", ois, method);
      checkCheckedOut(o, userInfo, method);
      l.add(o);
    }
    return l;
  }

  public synchronized brObjectInfo_struct[] TxEditCheckOut(objectIdentifier_struct[] objectIds,
      brUserInfo_struct userInfo) throws SMException
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( objectIdentifier_struct ois : objectIds )
    {
      final Obj o = need("", ois, "TxEditCheckOut");
      checkBuild(o, "TxEditCheckOut");
      // the user who holds it may check it out again (the product id creation checks out what it has just created)
      if ( o.info.propertyInfo.currentInWorkState.equals(IN_WORK)
          && !o.info.propertyInfo.lastCheckOutUser.identifier.equals(userInfo.identifier) )
      {
        throw Errors.error(Errors.WRONG_STATE, o.classId, "TxEditCheckOut",
            "Object " + o.id() + " is already checked out by " + o.info.propertyInfo.lastCheckOutUser.identifier);
      }
      checkWrite(o, userInfo, "TxEditCheckOut");
      l.add(o);
    }
    for ( Obj o : l ) if ( !o.info.propertyInfo.currentInWorkState.equals(IN_WORK) ) checkOut(o, userInfo);
    return out(l);
  }

  private void checkOut(Obj o, brUserInfo_struct userInfo)
  {
    o.savedInfo = (brObjectInfo_struct) Structs.copy(o.info);
    o.savedData = Structs.copy(o.data);
    states(o, IN_EDIT, IN_WORK);
    o.info.propertyInfo.lastCheckOutUser = userRef(userInfo);
    o.info.propertyInfo.lastCheckOutDateTime = Store.now();
    action(o, userInfo, "CheckOut");
  }

  private static void checkBuild(Obj o, String method) throws SMException
  {
    if ( o.isMirror() )
    {
      throw Errors.error(Errors.WRONG_STATE, o.classId, method, "A released copy cannot be edited: " + o.id());
    }
  }

  public synchronized brObjectInfo_struct[] TxEditCancel(objectIdentifier_struct[] objectIds,
      brUserInfo_struct userInfo) throws SMException
  {
    final List<Obj> l = checkedOut(objectIds, userInfo, "TxEditCancel");
    for ( Obj o : l ) cancel(o, userInfo);
    return out(l);
  }

  /** Return the object to what it was at check-out; a new object stays, checked in. */
  private void cancel(Obj o, brUserInfo_struct userInfo)
  {
    if ( o.savedInfo != null )
    {
      o.info.propertyInfo = o.savedInfo.propertyInfo;
      o.info.documentEntityInfo = o.savedInfo.documentEntityInfo;
      o.data = o.savedData;
    }
    else
    {
      states(o, null, NOT_IN_WORK);
    }
    o.savedInfo = null;
    o.savedData = null;
    action(o, userInfo, "EditCancel");
  }

  public synchronized brObjectInfo_struct[] TxCheckIn(objectIdentifier_struct[] objectIds,
      brUserInfo_struct userInfo) throws SMException
  {
    final List<Obj> l = checkedOut(objectIds, userInfo, "TxCheckIn");
    for ( Obj o : l ) checkIn(o, userInfo);
    return out(l);
  }

  private void checkIn(Obj o, brUserInfo_struct userInfo)
  {
    states(o, null, NOT_IN_WORK);
    o.info.propertyInfo.lastCheckInUser = userRef(userInfo);
    o.info.propertyInfo.lastCheckInDateTime = Store.now();
    o.savedInfo = null;
    o.savedData = null;
    action(o, userInfo, "CheckIn");
  }

  public synchronized brObjectInfo_struct[] TxSaveObject(String classId, brObjectInfo_struct[] objectInfos,
      brUserInfo_struct userInfo) throws SMException
  {
    return out(save(classId, objectInfos, userInfo, "TxSaveObject"));
  }

  /** Property info fields that the client sets and a save keeps. */
  private static final Set<String> EDITABLE = new HashSet<String>(Arrays.asList(new String[] {
    "changeNotice", "lastComment", "permission", "permissionRead", "permissionReleaseDelete", "userGroup",
    "userGroupRead", "userGroupReleaseDelete", "owner", "batchReleaseFlag" }));

  private List<Obj> save(String classId, brObjectInfo_struct[] objectInfos, brUserInfo_struct userInfo,
      String method) throws SMException
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( brObjectInfo_struct info : objectInfos )
    {
      Obj o = info.objectId.stringifiedObjectReference.length() > 0
          ? store.byRef(info.objectId.stringifiedObjectReference) : null;
      final Object data = Structs.extract(info.classInfo);
      Structs.fill(data);
      store.resolve(data);
      if ( o == null )
      {
        if ( info.objectId.stringifiedObjectReference.length() > 0 )
        {
          throw Errors.error(Errors.NOT_FOUND, classId, method, "Object not found: " + info.objectId.identifier);
        }
        if ( store.get(classId, info.objectId.identifier) != null )
        {
          throw Errors.error(Errors.EXISTS, classId, method, "Object already exists: " + info.objectId.identifier);
        }
        o = create(classId, info.objectId.identifier, data, info.propertyInfo, userInfo);
      }
      else
      {
        checkBuild(o, method);
        checkCheckedOut(o, userInfo, method);
        o.data = data;
        copyEditable(info.propertyInfo, o.info.propertyInfo);
      }
      o.info.propertyInfo.lastUpdatedUser = userRef(userInfo);
      o.info.propertyInfo.lastUpdatedDateTime = Store.now();
      action(o, userInfo, "Save");
      l.add(o);
    }
    return l;
  }

  private static void copyEditable(brPropertyInfo__090 from, brPropertyInfo__090 to)
  {
    final brPropertyInfo__090 f = (brPropertyInfo__090) Structs.copy(from);
    Structs.fill(f);
    for ( Field fd : Structs.fields(brPropertyInfo__090.class) )
    {
      if ( EDITABLE.contains(fd.getName()) ) Structs.set(to, fd, Structs.get(f, fd));
    }
  }

  /** @return a new object, checked out by its creator */
  private Obj create(String classId, String identifier, Object data, brPropertyInfo__090 given,
      brUserInfo_struct userInfo)
  {
    final brObjectInfo_struct info = (brObjectInfo_struct) Structs.newDefault(brObjectInfo_struct.class);
    info.objectId = new objectIdentifier_struct(identifier,
        Store.ref(Structs.typeName(data.getClass()), classId, identifier));
    if ( given != null ) copyEditable(given, info.propertyInfo);
    final brPropertyInfo__090 p = info.propertyInfo;
    if ( p.owner.identifier.length() == 0 ) p.owner = userRef(userInfo);
    publicByDefault(p);
    p.createdUser = userRef(userInfo);
    p.createdDateTime = Store.now();
    p.lastCheckOutUser = userRef(userInfo);
    p.lastCheckOutDateTime = p.createdDateTime;
    final Obj o = new Obj(classId, info, data);
    states(o, IN_EDIT, IN_WORK);
    store.put(o);
    return o;
  }

  /** A permission the object does not give is Public. */
  static void publicByDefault(brPropertyInfo__090 p)
  {
    if ( p.permission.length() == 0 ) p.permission = "Public";
    if ( p.permissionRead.length() == 0 ) p.permissionRead = "Public";
    if ( p.permissionReleaseDelete.length() == 0 ) p.permissionReleaseDelete = "Public";
  }

  public synchronized brObjectInfo_struct[] TxCopyObject(String classId, objectIdentifier_struct objectId,
      String[] newIdentifiers, brPropertyInfo__090 propertyInfo, brUserInfo_struct userInfo) throws SMException
  {
    final Obj src = need(classId, objectId, "TxCopyObject");
    final String c = Store.buildClassId(src.classId);
    for ( String id : newIdentifiers )
    {
      if ( store.get(c, id) != null )
      {
        throw Errors.error(Errors.EXISTS, c, "TxCopyObject", "Object already exists: " + id);
      }
    }
    final List<Obj> l = new ArrayList<Obj>();
    for ( String id : newIdentifiers )
    {
      final Object data = Structs.copy(src.data);
      store.repoint(data, false);
      rename(data, id);
      final Obj o = create(c, id, data, propertyInfo, userInfo);
      o.info.propertyInfo.lastComment = "";
      action(o, userInfo, "Copy");
      l.add(o);
    }
    return out(l);
  }

  /**
   * Give the struct a new identifier: its identifier field, its own id field (the name part), and
   * its version (version or ec) and name space fields, split as the identifier reads
   * [namespace.]name[.version].
   */
  static void rename(Object data, String identifier)
  {
    final String[] p = identifier.split("\\.");
    final Field ident = Structs.field(data.getClass(), "identifier");
    if ( ident != null ) Structs.set(data, ident, identifier);
    final Field id = Store.ownIdField(data.getClass());
    if ( id != null ) Structs.set(data, id, p.length == 3 ? p[1] : p[0]);
    for ( Field f : Structs.fields(data.getClass()) )
    {
      if ( p.length > 1 && (f.getName().equals("version") || f.getName().equals("ec")) ) Structs.set(data, f, p[p.length - 1]);
      if ( p.length == 3 && f.getName().endsWith("NameSpace") ) Structs.set(data, f, p[0]);
    }
  }

  public synchronized brObjectInfo_struct[] TxEditComplete(objectIdentifier_struct[] objectIds,
      brUserInfo_struct userInfo, brObjectConsistencyCheckResultSequenceHolder results) throws SMException
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( objectIdentifier_struct ois : objectIds ) l.add(need("", ois, "TxEditComplete"));
    results.value = editComplete(l, userInfo, "TxEditComplete");
    return out(l);
  }

  /** @return the consistency results; objects without any become WaitForRelease */
  private brObjectConsistencyCheckResult_struct[] editComplete(List<Obj> l, brUserInfo_struct userInfo,
      String method) throws SMException
  {
    for ( Obj o : l )
    {
      if ( !o.info.propertyInfo.currentSetUpState.equals(IN_EDIT) )
      {
        throw Errors.error(Errors.WRONG_STATE, o.classId, method, "Object is not in edit: " + o.id());
      }
      if ( o.info.propertyInfo.currentInWorkState.equals(IN_WORK) ) checkCheckedOut(o, userInfo, method);
    }
    final List<brObjectConsistencyCheckResult_struct> r = new ArrayList<brObjectConsistencyCheckResult_struct>();
    for ( Obj o : l )
    {
      final List<brConsistencyCheckResult_struct> c = new ArrayList<brConsistencyCheckResult_struct>();
      for ( objectIdentifier_struct ref : Structs.refs(o.data) )
      {
        if ( dangling(ref) ) c.add(result("E001", "Referred object does not exist: " + ref.identifier));
      }
      if ( c.isEmpty() )
      {
        states(o, WAIT_FOR_RELEASE, null);
        action(o, userInfo, "EditComplete");
      }
      else
      {
        r.add(objectResult(o, c));
      }
    }
    return r.toArray(new brObjectConsistencyCheckResult_struct[r.size()]);
  }

  /** @return true for a reference to an object of a type the store holds, that the store lacks */
  private boolean dangling(objectIdentifier_struct ref)
  {
    if ( ref.stringifiedObjectReference.length() == 0 || store.byRef(ref.stringifiedObjectReference) != null ) return false;
    final String type = Store.typeOfRef(ref.stringifiedObjectReference);
    return store.classIdOfType(type, false) != null;
  }

  private brConsistencyCheckResult_struct result(String code, String message)
  {
    final brConsistencyCheckResult_struct c = new brConsistencyCheckResult_struct();
    c.consistencyCheckCode = code;
    c.consistencyCheckMessage = message;
    c.parameters = _orb().create_any();
    return c;
  }

  private static brObjectConsistencyCheckResult_struct objectResult(Obj o, List<brConsistencyCheckResult_struct> c)
  {
    return new brObjectConsistencyCheckResult_struct((objectIdentifier_struct) Structs.copy(o.info.objectId),
        c.toArray(new brConsistencyCheckResult_struct[c.size()]));
  }

  public synchronized brObjectInfo_struct[] TxSaveAndEditCompleteAndCheckIn(String classId,
      brObjectInfo_struct[] objectInfos, brUserInfo_struct userInfo,
      brObjectConsistencyCheckResultSequenceHolder results) throws SMException
  {
    final List<Obj> l = save(classId, objectInfos, userInfo, "TxSaveAndEditCompleteAndCheckIn");
    results.value = editComplete(l, userInfo, "TxSaveAndEditCompleteAndCheckIn");
    for ( Obj o : l ) checkIn(o, userInfo);
    return out(l);
  }

  public synchronized brObjectInfo_struct[] TxRollback(objectIdentifier_struct[] objectIds,
      brUserInfo_struct userInfo) throws SMException
  {
    final List<Obj> l = checkedOut(objectIds, userInfo, "TxRollback");
    for ( Obj o : l ) released(o, "TxRollback");
    for ( Obj o : l ) rollback(o, userInfo);
    return out(l);
  }

  private Obj released(Obj o, String method) throws SMException
  {
    final Obj m = store.mirrorOf(o);
    if ( m == null ) throw Errors.error(Errors.WRONG_STATE, o.classId, method, "Object has never been released: " + o.id());
    return m;
  }

  /** Set the object back to its released copy. */
  private void rollback(Obj o, brUserInfo_struct userInfo) throws SMException
  {
    o.data = Structs.copy(released(o, "TxRollback").data);
    store.repoint(o.data, false);
    states(o, RELEASED, null);
    o.info.propertyInfo.lastRollBackUser = userRef(userInfo);
    o.info.propertyInfo.lastRollBackDateTime = Store.now();
    action(o, userInfo, "Rollback");
  }

  public synchronized brMainObjectInfo_struct[] TxRollbackAndEditCheckOutAndCheckInForMainObject(
      objectIdentifier_struct[] objectIds, boolean forceFlag, brUserInfo_struct userInfo) throws SMException
  {
    final String m = "TxRollbackAndEditCheckOutAndCheckInForMainObject";
    final List<Obj> l = new ArrayList<Obj>();
    for ( objectIdentifier_struct ois : objectIds )
    {
      final Obj o = need("", ois, m);
      released(o, m);
      checkWrite(o, userInfo, m);
      if ( o.info.propertyInfo.currentInWorkState.equals(IN_WORK) && !forceFlag ) checkCheckedOut(o, userInfo, m);
      l.add(o);
    }
    final brMainObjectInfo_struct[] a = new brMainObjectInfo_struct[l.size()];
    for ( int i = 0; i < a.length; i++ )
    {
      final Obj o = l.get(i);
      rollback(o, userInfo);
      checkOut(o, userInfo);
      checkIn(o, userInfo);
      a[i] = new brMainObjectInfo_struct(out(o));
    }
    return a;
  }

  // ---------------------------------------------------------------- release and delete

  public synchronized brObjectInfo_struct[] TxReleaseObjectsWithoutChangeNotice(objectIdentifier_struct[] objectIds,
      objectIdentifier_struct[] relatedObjectIds, brRelatedMainProcessDefinitionData_struct[] relatedMainPDs,
      brRelatedMainProcessDefinitionData_struct[] relatedMainPDsMirror, boolean quickCheckFlag,
      brUserInfo_struct userInfo, brObjectConsistencyCheckResultSequenceHolder results) throws SMException
  {
    final String m = "TxReleaseObjectsWithoutChangeNotice";
    final List<Obj> main = new ArrayList<Obj>();
    final List<Obj> l = new ArrayList<Obj>();
    for ( objectIdentifier_struct ois : objectIds ) main.add(need("", ois, m));
    l.addAll(main);
    for ( objectIdentifier_struct ois : relatedObjectIds ) l.add(need("", ois, m));
    for ( Obj o : l )
    {
      checkBuild(o, m);
      if ( !o.info.propertyInfo.currentSetUpState.equals(WAIT_FOR_RELEASE)
          || !o.info.propertyInfo.currentInWorkState.equals(NOT_IN_WORK) )
      {
        throw Errors.error(Errors.WRONG_STATE, o.classId, m, "Object is not waiting for release: " + o.id());
      }
      checkReleaseDelete(o, userInfo, m);
    }
    // every object referred to must be released already, or now
    final List<brObjectConsistencyCheckResult_struct> r = new ArrayList<brObjectConsistencyCheckResult_struct>();
    for ( Obj o : l )
    {
      final List<brConsistencyCheckResult_struct> c = new ArrayList<brConsistencyCheckResult_struct>();
      for ( objectIdentifier_struct ref : Structs.refs(o.data) )
      {
        final Obj t = store.byRef(ref.stringifiedObjectReference);
        if ( dangling(ref) || (t != null && !t.isMirror() && !l.contains(t)
            && store.mirrorOf(t) == null) )
        {
          c.add(result("E002", "Referred object is not released: " + ref.identifier));
        }
      }
      if ( !c.isEmpty() ) r.add(objectResult(o, c));
    }
    results.value = r.toArray(new brObjectConsistencyCheckResult_struct[r.size()]);
    if ( !r.isEmpty() ) return out(main);
    final List<Obj> copies = new ArrayList<Obj>();
    for ( Obj o : l )
    {
      states(o, RELEASED, null);
      o.info.propertyInfo.lastReleasedUser = userRef(userInfo);
      o.info.propertyInfo.lastReleasedDateTime = Store.now();
      action(o, userInfo, "Release");
      copies.add(store.mirrorCopy(o));
      store.releaseLog.add(new brLogInfo_struct(o.classId, o.id(), SMClient.BR_EVENTID_RELEASEOBJECT, Store.now(), userInfo.userId,
          "", o.info.propertyInfo.lastComment));
    }
    for ( Obj c : copies ) store.repoint(c.data, true);
    return out(main);
  }

  public synchronized brObjectConsistencyCheckResult_struct[] TxDeleteBuildConsistencyCheck(
      objectIdentifier_struct[] objectIds, boolean quickCheckFlag, brUserInfo_struct userInfo) throws SMException
  {
    return deleteCheck(objectIds, false, "TxDeleteBuildConsistencyCheck");
  }

  public synchronized brObjectConsistencyCheckResult_struct[] TxDeleteProductionConsistencyCheck(
      objectIdentifier_struct[] objectIds, boolean quickCheckFlag, brUserInfo_struct userInfo) throws SMException
  {
    return deleteCheck(objectIds, true, "TxDeleteProductionConsistencyCheck");
  }

  /** @return for each object, the objects that still refer to it (in build, and in the mirror for production) */
  private brObjectConsistencyCheckResult_struct[] deleteCheck(objectIdentifier_struct[] objectIds,
      boolean production, String method) throws SMException
  {
    final List<brObjectConsistencyCheckResult_struct> r = new ArrayList<brObjectConsistencyCheckResult_struct>();
    for ( objectIdentifier_struct ois : objectIds )
    {
      final Obj o = need("", ois, method);
      final List<Obj> users = store.pointing(o, false);
      final Obj m = production ? store.mirrorOf(o) : null;
      if ( m != null ) users.addAll(store.pointing(m, true));
      final List<brConsistencyCheckResult_struct> c = new ArrayList<brConsistencyCheckResult_struct>();
      for ( Obj u : users ) c.add(result("E003", "Object is used by " + u.classId + " " + u.id()));
      if ( !production && m == null && store.mirrorOf(o) != null )
      {
        c.add(result("E004", "Object is released; delete it from production: " + o.id()));
      }
      if ( !c.isEmpty() ) r.add(objectResult(o, c));
    }
    return r.toArray(new brObjectConsistencyCheckResult_struct[r.size()]);
  }

  public synchronized void TxDeleteCheckOut(objectIdentifier_struct[] objectIds, brUserInfo_struct userInfo)
      throws SMException
  {
    for ( objectIdentifier_struct ois : objectIds )
    {
      final Obj o = need("", ois, "TxDeleteCheckOut");
      if ( o.info.propertyInfo.currentInWorkState.equals(IN_WORK) )
      {
        checkCheckedOut(o, userInfo, "TxDeleteCheckOut");
        cancel(o, userInfo);
      }
    }
  }

  public synchronized void TxDeleteBuild(objectIdentifier_struct[] objectIds, brUserInfo_struct userInfo)
      throws SMException
  {
    final List<Obj> l = deletable(objectIds, userInfo, "TxDeleteBuild");
    for ( Obj o : l )
    {
      if ( store.mirrorOf(o) != null )
      {
        throw Errors.error(Errors.WRONG_STATE, o.classId, "TxDeleteBuild", "Object is released: " + o.id());
      }
    }
    for ( Obj o : l ) store.remove(o);
  }

  public synchronized void TxDeleteProduction(objectIdentifier_struct[] objectIds, brUserInfo_struct userInfo)
      throws SMException
  {
    final List<Obj> l = deletable(objectIds, userInfo, "TxDeleteProduction");
    for ( Obj o : l )
    {
      final Obj m = released(o, "TxDeleteProduction");
      store.remove(m);
      store.remove(o);
      store.releaseLog.add(new brLogInfo_struct(o.classId, o.id(), SMClient.BR_EVENTID_DELETEFROMPROD, Store.now(), userInfo.userId, "", ""));
    }
  }

  /** @return the build objects named, none of them checked out, that the user may delete */
  private List<Obj> deletable(objectIdentifier_struct[] objectIds, brUserInfo_struct userInfo, String method)
      throws SMException
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( objectIdentifier_struct ois : objectIds )
    {
      Obj o = need("", ois, method);
      if ( o.isMirror() ) o = need(Store.buildClassId(o.classId), new objectIdentifier_struct(o.id(), ""), method);
      if ( o.info.propertyInfo.currentInWorkState.equals(IN_WORK) )
      {
        throw Errors.error(Errors.WRONG_STATE, o.classId, method, "Object is checked out: " + o.id());
      }
      checkReleaseDelete(o, userInfo, method);
      l.add(o);
    }
    return l;
  }

  // ---------------------------------------------------------------- reports

  public synchronized brRelatedBuildObjectInfo_struct TxGetRelatedBuildObjectInfo(String classId, String objectId,
      boolean detailFlag, boolean pointedFlag, boolean pointingFlag, brUserInfo_struct userInfo) throws SMException
  {
    final Obj o = need(classId, new objectIdentifier_struct(objectId, ""), "TxGetRelatedBuildObjectInfo");
    final List<brObjectRelationInfo_struct> pointedBy = new ArrayList<brObjectRelationInfo_struct>();
    final List<brObjectRelationInfo_struct> pointsTo = new ArrayList<brObjectRelationInfo_struct>();
    final List<brObjectRelationInfo_struct> production = new ArrayList<brObjectRelationInfo_struct>();
    if ( pointedFlag )
    {
      for ( Obj p : store.pointing(o, false) ) pointedBy.add(relation(p, o, true));
      final Obj m = store.mirrorOf(o);
      if ( m != null ) for ( Obj p : store.pointing(m, true) ) production.add(relation(p, m, true));
    }
    if ( pointingFlag )
    {
      for ( Obj t : store.pointed(o) ) pointsTo.add(relation(t, o, false));
    }
    return new brRelatedBuildObjectInfo_struct(relations(pointedBy), relations(pointsTo), relations(production));
  }

  /**
   * @param pointed true when the related object refers to the source, false when the source refers to it
   */
  private static brObjectRelationInfo_struct relation(Obj related, Obj source, boolean pointed)
  {
    final brObjectRelationInfo_struct r = (brObjectRelationInfo_struct) Structs.newDefault(brObjectRelationInfo_struct.class);
    r.classId = related.classId;
    r.objectId = related.id();
    r.fieldName = pointed ? fieldOf(related.data, source.ref()) : fieldOf(source.data, related.ref());
    r.pointedFlag = pointed;
    r.setupState = related.info.propertyInfo.currentSetUpState;
    r.inWorkState = related.info.propertyInfo.currentInWorkState;
    r.lastActionUserId = related.info.propertyInfo.lastActionUser.identifier;
    return r;
  }

  /** @return the name of the field of the struct that holds the reference */
  private static String fieldOf(Object struct, String ref)
  {
    for ( Field f : Structs.fields(struct.getClass()) )
    {
      for ( objectIdentifier_struct r : Structs.refs(Structs.get(struct, f)) )
      {
        if ( r.stringifiedObjectReference.equals(ref) ) return f.getName();
      }
    }
    return "";
  }

  private static brObjectRelationInfo_struct[] relations(List<brObjectRelationInfo_struct> l)
  {
    return l.toArray(new brObjectRelationInfo_struct[l.size()]);
  }

  /**
   * The summary is the tree of the objects that refer to the object, and to those, and so on (a
   * recipe, its logical recipes, their process definitions, modules, main PDs and products). An object
   * met again is given without its tree, with nextSearchFlag false. Products are the top: the
   * process definitions that name one for a recipe association are not walked from it (the client
   * takes a repeated object's tree from its first entry, so a walk back down would never end).
   */
  public synchronized brRelatedSummaryReportInfo_struct TxGetRelatedSummaryReport(String classId, String objectId,
      boolean mirrorFlag, brUserInfo_struct userInfo) throws SMException
  {
    final String c = mirrorFlag ? Store.buildClassId(classId) + "_M" : Store.buildClassId(classId);
    final Obj o = need(c, new objectIdentifier_struct(objectId, ""), "TxGetRelatedSummaryReport");
    return new brRelatedSummaryReportInfo_struct(objectId, summary(o, new HashSet<Obj>()));
  }

  private brRelatedSummaryReportDetailInfo_struct summary(Obj o, Set<Obj> seen)
  {
    final brRelatedSummaryReportDetailInfo_struct d = (brRelatedSummaryReportDetailInfo_struct)
        Structs.newDefault(brRelatedSummaryReportDetailInfo_struct.class);
    d.classId = o.classId;
    d.objectId = (objectIdentifier_struct) Structs.copy(o.info.objectId);
    final Field f = Structs.field(o.data.getClass(), "processFlowType");
    if ( f != null ) d.processFlowType = (String) Structs.get(o.data, f);
    d.nextSearchFlag = seen.add(o);
    if ( d.nextSearchFlag && !Store.buildClassId(o.classId).equals("PR03") )
    {
      final List<brRelatedSummaryReportDetailInfo_struct> l = new ArrayList<brRelatedSummaryReportDetailInfo_struct>();
      for ( Obj p : store.pointing(o, o.isMirror()) ) l.add(summary(p, seen));
      d.relatedSummaryReportDetails = l.toArray(new brRelatedSummaryReportDetailInfo_struct[l.size()]);
    }
    return d;
  }

  public synchronized String[] TxGetPointingProductIdsForMainProcessDefinition(String mainProcessDefinitionId,
      String identifierSearchKey, boolean mirrorFlag, brUserInfo_struct userInfo) throws SMException
  {
    final String m = "TxGetPointingProductIdsForMainProcessDefinition";
    final Obj mpd = need(mirrorFlag ? MAIN_PD + "_M" : MAIN_PD, new objectIdentifier_struct(mainProcessDefinitionId, ""), m);
    final List<String> l = new ArrayList<String>();
    for ( Obj p : store.pointing(mpd, mirrorFlag) )
    {
      if ( Store.buildClassId(p.classId).equals(PRODUCT)
          && (identifierSearchKey.length() == 0 || Store.wildcard(identifierSearchKey).matcher(p.id()).matches()) )
      {
        l.add(p.id());
      }
    }
    return l.toArray(new String[l.size()]);
  }

  /**
   * The flow of a main PD for a product: each operation (module number.operation number) with the
   * logical recipe its process definition gives the product: by product, else by product group,
   * else by technology, else the default.
   */
  public synchronized brFlowReport2_struct TxGetProcessFlowReport2(String mainProcessDefinitionId, String productId,
      boolean mirrorFlag, brUserInfo_struct userInfo) throws SMException
  {
    final String m = "TxGetProcessFlowReport2";
    final String suffix = mirrorFlag ? "_M" : "";
    final Obj mpd = need(MAIN_PD + suffix, new objectIdentifier_struct(mainProcessDefinitionId, ""), m);
    final Obj product = need(PRODUCT + suffix, new objectIdentifier_struct(productId, ""), m);
    final com.ibm.siview.sm.brProductInfo__100 pi = (com.ibm.siview.sm.brProductInfo__100) product.data;
    final Obj pg = store.find(PRODUCT_GROUP + suffix, pi.productGroup);
    final String technology = pg == null ? ""
        : ((com.ibm.siview.sm.brProductGroupInfo_struct) pg.data).technology.identifier;
    final List<brFlowData2_struct> l = new ArrayList<brFlowData2_struct>();
    for ( com.ibm.siview.sm.brPOSData__100 pos
        : ((com.ibm.siview.sm.brMainProcessDefinitionInfo__100) mpd.data).mainProcessOperations )
    {
      final Obj pd = store.find(PD + suffix, pos.processDefinition);
      final String lr = pd == null ? ""
          : logicalRecipe((com.ibm.siview.sm.brProcessDefinitionInfo_struct) pd.data, productId,
              pi.productGroup.identifier, technology);
      l.add(new brFlowData2_struct(pos.operationNumber, lr));
    }
    return new brFlowReport2_struct(l.toArray(new brFlowData2_struct[l.size()]));
  }

  private static String logicalRecipe(com.ibm.siview.sm.brProcessDefinitionInfo_struct pd, String product,
      String productGroup, String technology)
  {
    for ( com.ibm.siview.sm.brLogicalRecipeData_struct d : pd.logicalRecipes )
    {
      if ( d.product.identifier.equals(product) ) return d.logicalRecipe.identifier;
    }
    for ( com.ibm.siview.sm.brLogicalRecipeDataByProductGroup_struct d : pd.logicalRecipesByProductGroup )
    {
      if ( d.productGroup.identifier.equals(productGroup) ) return d.logicalRecipe.identifier;
    }
    for ( com.ibm.siview.sm.brLogicalRecipeDataByTechnology_struct d : pd.logicalRecipesByTechnology )
    {
      if ( d.technology.identifier.equals(technology) ) return d.logicalRecipe.identifier;
    }
    return pd.defaultLogicalRecipe.identifier;
  }

  public synchronized brRecipeParameterData_struct[] TxGetRecipeParametersForRecipe(String searchKey,
      objectIdentifier_struct recipe, brUserInfo_struct userInfo) throws SMException
  {
    final Obj r = need(RECIPE, recipe, "TxGetRecipeParametersForRecipe");
    final List<brRecipeParameterData_struct> l = new ArrayList<brRecipeParameterData_struct>();
    for ( objectIdentifier_struct e : ((com.ibm.siview.sm.brRecipeInfo__100) r.data).equipments )
    {
      final Obj eq = store.find(EQUIPMENT, e);
      if ( eq != null ) parameters(eq, searchKey, l);
    }
    return l.toArray(new brRecipeParameterData_struct[l.size()]);
  }

  public synchronized brRecipeParameterData_struct[] TxGetRecipeParametersForEquipment(String searchKey,
      objectIdentifier_struct equipment, brUserInfo_struct userInfo) throws SMException
  {
    final List<brRecipeParameterData_struct> l = new ArrayList<brRecipeParameterData_struct>();
    parameters(need(EQUIPMENT, equipment, "TxGetRecipeParametersForEquipment"), searchKey, l);
    return l.toArray(new brRecipeParameterData_struct[l.size()]);
  }

  /** Add the recipe parameters of the equipment whose name the search key matches, each name once. */
  private static void parameters(Obj equipment, String searchKey, List<brRecipeParameterData_struct> l)
  {
    next:
    for ( brRecipeParameterData_struct p : ((com.ibm.siview.sm.brEquipmentInfo__100) equipment.data).equipmentParameters )
    {
      if ( searchKey.length() > 0 && !Store.wildcard(searchKey).matcher(p.name).matches() ) continue;
      for ( brRecipeParameterData_struct q : l ) if ( q.name.equals(p.name) ) continue next;
      l.add((brRecipeParameterData_struct) Structs.copy(p));
    }
  }

  public synchronized brLogInfo_struct[] TxGetReleaseLog(brSearchCriteria_struct sc, brUserInfo_struct userInfo,
      IntHolder numObjects) throws SMException
  {
    final List<brLogInfo_struct> l = new ArrayList<brLogInfo_struct>();
    // newest first
    for ( int i = store.releaseLog.size() - 1; i >= 0; i-- )
    {
      final brLogInfo_struct e = (brLogInfo_struct) store.releaseLog.get(i);
      if ( logMatches(e, sc) ) l.add(e);
    }
    numObjects.value = l.size();
    final List<brLogInfo_struct> r = (sc.numOfObjects > 0 && l.size() > sc.numOfObjects) ? l.subList(0, sc.numOfObjects) : l;
    return r.toArray(new brLogInfo_struct[r.size()]);
  }

  /** Log search fields: BR_FIELD_RELEASELOG_CLASSID, _OBJECTID, _USERID, _SYSTEMDATETIME (a range); an empty name is the class id. */
  private boolean logMatches(brLogInfo_struct e, brSearchCriteria_struct sc) throws SMException
  {
    final List<com.ibm.siview.sm.brFieldSearchCriterias_struct> other = new ArrayList<com.ibm.siview.sm.brFieldSearchCriterias_struct>();
    for ( com.ibm.siview.sm.brFieldSearchCriterias_struct f : sc.fields )
    {
      final String n = f.fieldName;
      final Object v = n.length() == 0 || n.endsWith("_CLASSID") ? e.classId
          : n.endsWith("_SYSTEMDATETIME") ? e.startDateTime : null;
      if ( v == null )
      {
        other.add(f);
      }
      else if ( !Store.matchesAny(new ArrayList<Object>(Arrays.asList(v)), f.criterias, n) )
      {
        return false;
      }
    }
    final brSearchCriteria_struct rest = (brSearchCriteria_struct) Structs.copy(sc);
    rest.fields = other.toArray(new com.ibm.siview.sm.brFieldSearchCriterias_struct[other.size()]);
    return store.matches(null, e, rest, "TxGetReleaseLog");
  }

  public synchronized void TxGetRelatedMainProcessDefinitionIdsByModuleProcessDefinitions(
      objectIdentifier_struct[] moduleIds, boolean withMirrorFlag, brUserInfo_struct userInfo,
      brRelatedMainProcessDefinitionDataSequenceHolder related,
      brRelatedMainProcessDefinitionDataSequenceHolder relatedMirror,
      brRelatedMainProcessDefinitionDataSequenceHolder relatedMirrorObjrefMirror) throws SMException
  {
    final String m = "TxGetRelatedMainProcessDefinitionIdsByModuleProcessDefinitions";
    final List<Obj> build = new ArrayList<Obj>();
    final List<Obj> mirror = new ArrayList<Obj>();
    final List<Obj> mirrorOfMirror = new ArrayList<Obj>();
    for ( objectIdentifier_struct ois : moduleIds )
    {
      final Obj mod = need(MODULE, ois, m);
      mainPDs(store.pointing(mod, false), build);
      if ( withMirrorFlag )
      {
        mainPDs(store.pointing(mod, true), mirror);
        final Obj mm = store.mirrorOf(mod);
        if ( mm != null ) mainPDs(store.pointing(mm, true), mirrorOfMirror);
      }
    }
    related.value = mainPDData(build);
    relatedMirror.value = mainPDData(mirror);
    relatedMirrorObjrefMirror.value = mainPDData(mirrorOfMirror);
  }

  private static void mainPDs(List<Obj> from, List<Obj> to)
  {
    for ( Obj o : from ) if ( Store.buildClassId(o.classId).equals(MAIN_PD) && !to.contains(o) ) to.add(o);
  }

  private static brRelatedMainProcessDefinitionData_struct[] mainPDData(List<Obj> l)
  {
    final brRelatedMainProcessDefinitionData_struct[] a = new brRelatedMainProcessDefinitionData_struct[l.size()];
    for ( int i = 0; i < a.length; i++ )
    {
      a[i] = new brRelatedMainProcessDefinitionData_struct((objectIdentifier_struct) Structs.copy(l.get(i).info.objectId));
    }
    return a;
  }

  /** @return the operations of each module that differ between the module and its released copy */
  public synchronized brRelatedOperationData_struct[] TxGetModuleDifferences(objectIdentifier_struct[] objectIds,
      brUserInfo_struct userInfo) throws SMException
  {
    final List<brRelatedOperationData_struct> l = new ArrayList<brRelatedOperationData_struct>();
    for ( objectIdentifier_struct ois : objectIds )
    {
      final Obj mod = need(MODULE, ois, "TxGetModuleDifferences");
      final Obj rel = store.mirrorOf(mod);
      final Object[] ops = operations(mod);
      final Object[] relOps = rel == null ? new Object[0] : operations(rel);
      final Set<String> numbers = new java.util.TreeSet<String>();
      for ( Object op : ops ) numbers.add(operationNumber(op));
      for ( Object op : relOps ) numbers.add(operationNumber(op));
      for ( String n : numbers )
      {
        if ( !same(operation(ops, n), operation(relOps, n)) )
        {
          l.add(new brRelatedOperationData_struct((objectIdentifier_struct) Structs.copy(mod.info.objectId), n));
        }
      }
    }
    return l.toArray(new brRelatedOperationData_struct[l.size()]);
  }

  private static Object[] operations(Obj module)
  {
    return ((com.ibm.siview.sm.brModuleProcessDefinitionInfo__100) module.data).moduleProcessOperations;
  }

  private static String operationNumber(Object op)
  {
    return ((com.ibm.siview.sm.brModuleProcessOperationData__100) op).operationNumber;
  }

  private static Object operation(Object[] ops, String number)
  {
    for ( Object op : ops ) if ( operationNumber(op).equals(number) ) return op;
    return null;
  }

  /** @return true when both operations are there and hold the same process definition */
  private static boolean same(Object a, Object b)
  {
    return a != null && b != null
        && ((com.ibm.siview.sm.brModuleProcessOperationData__100) a).processDefinition.identifier.equals(
            ((com.ibm.siview.sm.brModuleProcessOperationData__100) b).processDefinition.identifier);
  }

  /**
   * The objects to release with the given ones: they and every object they refer to, directly or
   * not, that is not released as it stands.
   */
  public synchronized brAllRelatedReleaseReportInfo_struct TxGetAllRelatedReleaseReportWithoutChangeNotice(
      brClassObjectId_struct[] classObjectIds, boolean withObsoleteFlag, brUserInfo_struct userInfo) throws SMException
  {
    final List<Obj> l = new ArrayList<Obj>();
    for ( brClassObjectId_struct c : classObjectIds )
    {
      l.add(need(c.classId, c.objectId, "TxGetAllRelatedReleaseReportWithoutChangeNotice"));
    }
    for ( int i = 0; i < l.size(); i++ )
    {
      for ( Obj t : store.pointed(l.get(i)) )
      {
        if ( !t.isMirror() && !t.info.propertyInfo.currentSetUpState.equals(RELEASED) && !l.contains(t) ) l.add(t);
      }
    }
    final brClassObjectId_struct[] a = new brClassObjectId_struct[l.size()];
    for ( int i = 0; i < a.length; i++ )
    {
      a[i] = new brClassObjectId_struct(l.get(i).classId, (objectIdentifier_struct) Structs.copy(l.get(i).info.objectId));
    }
    return new brAllRelatedReleaseReportInfo_struct(a);
  }
}
