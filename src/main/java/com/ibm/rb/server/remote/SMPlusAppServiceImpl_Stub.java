/*
 * Client-side proxy for SMPlusAppService: each interface method packs its arguments into an array
 * and forwards them through the RemoteRef held by RemoteStub, returning any result to the caller.
 * The reflected Method objects are resolved once, when the class loads, and are shared by all
 * instances. Exceptions are sorted so that callers see only a RuntimeException or a
 * RemoteException, and any other checked exception is wrapped in UnexpectedException.
 */
package com.ibm.rb.server.remote;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import org.apache.log4j.spi.LoggingEvent;

/**
 * RMI stub for SMPlusAppServiceImpl.
 */
public final class SMPlusAppServiceImpl_Stub
    extends RemoteStub
    implements SMPlusAppService, Remote
{
    private static final long serialVersionUID = 2;

    private static Method $method_logEvent_0;
    private static Method $method_logon_1;
    private static Method $method_logout_2;

    static {
	try {
	    // The lookups use the interface's exact parameter types, so a renamed or re-signed
	    // interface method makes class loading fail instead of the first call.
	    $method_logEvent_0 = com.ibm.rb.server.remote.SMPlusAppService.class.getMethod("logEvent", new java.lang.Class[] {java.lang.String.class, org.apache.log4j.spi.LoggingEvent.class});
	    $method_logon_1 = com.ibm.rb.server.remote.SMPlusAppService.class.getMethod("logon", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_logout_2 = com.ibm.rb.server.remote.SMPlusAppService.class.getMethod("logout", new java.lang.Class[] {com.ibm.rb.server.remote.UserToken.class});
	} catch (java.lang.NoSuchMethodException e) {
	    // A static initializer cannot throw a checked exception, so the failure becomes an Error
	    // and the class cannot be initialized.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }

    // constructors
    public SMPlusAppServiceImpl_Stub(RemoteRef ref) {
	// RemoteStub keeps this reference as the protected field ref, which every call below uses.
	super(ref);
    }

    // methods from remote interfaces

    // implementation of logEvent(String, LoggingEvent)
    public void logEvent(String $param_String_1, LoggingEvent $param_LoggingEvent_2)
	throws RemoteException
    {
	try {
	    // Arguments go in interface parameter order; the long is the per-method hash that
	    // RemoteRef.invoke takes, and it must stay paired with this method.
	    ref.invoke(this, $method_logEvent_0, new java.lang.Object[] {$param_String_1, $param_LoggingEvent_2}, 8420087545744429339L);
	} catch (RuntimeException e) {
	    // Both RuntimeException and RemoteException are allowed by the throws clause, so they pass
	    // through unchanged; catching them first keeps them out of the generic branch.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // No other checked exception is declared, so it is wrapped rather than rethrown.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of logon(String, String)
    public UserToken logon(String $param_String_1, String $param_String_2)
	throws RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_logon_1, new java.lang.Object[] {$param_String_1, $param_String_2}, 340920973885588878L);
	    // A null result casts cleanly, so a rejected logon reaches the caller as null.
	    return ((UserToken) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of logout(UserToken)
    public void logout(UserToken $param_UserToken_1)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_logout_2, new java.lang.Object[] {$param_UserToken_1}, 8430835963527462488L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
