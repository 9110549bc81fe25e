package com.amd.jcs.siview;

import com.amd.jcs.siview.code.pptUser_struct;

/**
 * Stand-in for the helper class of the logon-check server's client library. It only builds the
 * user structure that MMConnection sends with TxLogOnCheckReq.
 */
public class SiViewHelper {

    /**
     * Returns the user structure for the logon check, holding the user id and the password as
     * given.
     */
    public static pptUser_struct buildUserNT(String userId, String password) {
        return new pptUser_struct(userId, password);
    }
}
