/*
 * Checks a user's SiView credentials against the MM server over CORBA. The constructor reads the
 * IOR location through the mm.ior.file setting. Each call to performSiViewAuthentication opens a
 * connection, narrows it to the service manager, sends a log-on check and disconnects.
 */
package com.ibm.rb.model;

import com.amd.jcs.siview.SiViewHelper;
import com.amd.jcs.siview.code.CS_PPTServiceManager;
import com.amd.jcs.siview.code.CS_PPTServiceManagerHelper;
import com.amd.jcs.siview.code.pptLogOnCheckReqResult_struct;
import com.amd.jcs.siview.code.pptUser_struct;

import org.apache.log4j.Logger;

public class MMConnection extends OrbConnection {

    private CS_PPTServiceManager manager = null;

    public MMConnection() throws Exception {

        // use the root logger
        logger = Logger.getRootLogger();

        // initialise the connection from the MM IOR file setting
        initConnect("mm.ior.file");

    }

    private void corbaConnect() throws Exception {

        org.omg.CORBA.Object obj = getObj();
        manager = CS_PPTServiceManagerHelper.narrow(obj);
    }

    public void performSiViewAuthentication(String userId, String password)
            throws Exception {

        // connect to MM
        corbaConnect();

        pptLogOnCheckReqResult_struct result;
        // The finally block disconnects even when building the user or the remote call throws;
        // that exception then propagates and the return-code check is skipped.
        try {
            // attempt basic SiView authentication
            pptUser_struct theUser = SiViewHelper.buildUserNT(userId, password);
            result = manager.TxLogOnCheckReq(
                    theUser, "", "", false, false);
        } finally {
            // disconnect from MM
            corbaDisconnect();
        }

        // determine if successful
        if (result.strResult.returnCode.trim().compareTo("0") != 0) {
            // Reached when the trimmed return code is not exactly "0": " 0 " passes, while "1" or
            // "00" lands here with the server's message text.
            throw new Exception(result.strResult.messageText);
        }
    }
}
