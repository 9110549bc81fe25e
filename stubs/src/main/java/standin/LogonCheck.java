package standin;

import com.amd.jcs.siview.code.CS_PPTServiceManagerPOA;
import com.amd.jcs.siview.code.pptLogOnCheckReqResult_struct;
import com.amd.jcs.siview.code.pptResult_struct;
import com.amd.jcs.siview.code.pptUser_struct;
import com.ibm.rb.model.SMConstants;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.brUserInfo_struct;

import standin.Store.Obj;

/**
 * Stand-in for the logon-check server (not the real server): TxLogOnCheckReq checks a user id and
 * password against the users (SC01) of the setup-manager stand-in's store. The password arrives
 * as typed; the store holds it as the client's StringUtilities.simpleEncode gives it.
 */
final class LogonCheck extends CS_PPTServiceManagerPOA
{
  private final Store store;
  private final Object lock;

  /** @param lock what the setup manager locks while it changes the store */
  LogonCheck(Store store, Object lock)
  {
    this.store = store;
    this.lock = lock;
  }

  public pptLogOnCheckReqResult_struct TxLogOnCheckReq(pptUser_struct user, String applicationId,
      String functionId, boolean privilegeCheckFlag, boolean areaCheckFlag)
  {
    synchronized ( lock )
    {
      final Obj o = store.get(SMConstants.BR_CLASSID_USER, user.userId);
      if ( o == null )
      {
        return result("1", "Unknown user: " + user.userId);
      }
      if ( !((brUserInfo_struct) o.data).password.equals(StringUtilities.simpleEncode(user.password)) )
      {
        return result("2", "Wrong password for user " + user.userId);
      }
      return result("0", "");
    }
  }

  private static pptLogOnCheckReqResult_struct result(String returnCode, String messageText)
  {
    return new pptLogOnCheckReqResult_struct(new pptResult_struct(returnCode, messageText));
  }
}
