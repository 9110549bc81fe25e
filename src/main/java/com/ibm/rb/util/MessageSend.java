package com.ibm.rb.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * MessageSend objects represent messages and their arguments and can be used as
 * ActionListeners, ItemListeners, Runnable or associated with buttons.
 */
public class MessageSend implements Runnable, ActionListener,
        ChangeListener, ListSelectionListener,
        ItemListener {

    /** The receiver object */
    private Object receiver = null;

    /** The method name to send */
    private final String methodName;

    /** The cached method */
    private Method method = null;

    /** The current arguments */
    private Object[] args = null;

    /** The exception handler to use */
    private ExceptionHandler exHandler = null;

    /**
     * Construct an instance
     * 
     * @param rcvr
     *            the receiver
     * @param msgName
     *            the message name (selector)
     */
    public MessageSend(Object rcvr, String msgName) {
        // The receiver may be an object or a Class; a Class receiver makes every send a static
        // call on that class. This constructor does not look up the method, so a missing method
        // only shows up at the first send.
        super();
        this.receiver = rcvr;
        this.methodName = msgName;
    }

    /**
     * Construct an instance
     * 
     * @param rcvr
     *            the receiver
     * @param msgName
     *            the message
     * @param argClass1
     *            the type of the message's first argument
     */
    public MessageSend(Object rcvr, String msgName, Class argClass1) {
        this(rcvr, msgName);
        // Resolves the method now, from the declared parameter types. Lookup failures go to the
        // shared Log handler, because no handler can have been set on this instance yet.
        setArgClasses(new Class[] { argClass1 });
    }

    /**
     * Construct an instance
     * 
     * @param rcvr
     *            the receiver
     * @param msgName
     *            the message
     * @param argClass1
     *            the type of the message's first argument
     * @param argClass2
     *            the type of the message's second argument
     */
    public MessageSend(Object rcvr, String msgName, Class argClass1, Class argClass2) {
        this(rcvr, msgName);
        setArgClasses(new Class[] { argClass1, argClass2 });
    }

    /**
     * Construct an instance
     * 
     * @param rcvr
     *            the receiver
     * @param msgName
     *            the message
     * @param argClass1
     *            the type of the message's first argument
     * @param argClass2
     *            the type of the message's second argument
     * @param argClass3
     *            the type of the message's third argument
     */
    public MessageSend(Object rcvr, String msgName, Class argClass1, Class argClass2,
            Class argClass3) {
        this(rcvr, msgName);
        setArgClasses(new Class[] { argClass1, argClass2, argClass3 });
    }

    /**
     * Construct an instance
     * 
     * @param rcvr
     *            the receiver
     * @param msgName
     *            the message
     * @param argClass1
     *            the type of the message's first argument
     * @param arg1
     *            the first argument
     */
    public MessageSend(Object rcvr, String msgName, Class argClass1, Object arg1) {
        this(rcvr, msgName);
        setArgClasses(new Class[] { argClass1 });
        // Classes are set before arguments so the method comes from the declared type, not from
        // arg1's runtime class. This lets arg1 be null or a subclass of argClass1.
        setArgs(arg1);
    }

    /**
     * Construct an instance
     * 
     * @param rcvr
     *            the receiver
     * @param msgName
     *            the message
     * @param arg1
     *            the first argument
     */
    public MessageSend(Object rcvr, String msgName, Object arg1) {
        this(rcvr, msgName);
        // No classes are declared, so the first send looks the method up from the exact runtime
        // class of arg1.
        setArgs(arg1);
    }

    /**
     * Construct an instance
     * 
     * @param rcvr
     *            the receiver
     * @param msgName
     *            the message
     * @param arg1
     *            the first argument
     * @param arg2
     *            the second argument
     */
    public MessageSend(Object rcvr, String msgName, Object arg1, Object arg2) {
        this(rcvr, msgName);
        setArgs(arg1, arg2);
    }

    /**
     * ActionListener
     * 
     * @param event
     */
    public void actionPerformed(final ActionEvent event) {
        // The event is ignored; the message is sent with whatever arguments are currently set.
        run();
    }

    /**
     * @return the classes of the current arguments, or null if there are none
     */
    private Class[] getArgClasses() {
        if (args == null) {
            return null;
        }
        // Exact runtime classes are used, so a method declared with a supertype, interface or
        // primitive parameter does not match. A null argument makes the lookup fail with a
        // NullPointerException.
        Class[] argClasses = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            argClasses[i] = args[i].getClass();
        }
        return argClasses;
    }

    /**
     * Get the value of exceptionHandler
     * 
     * @return the value of exceptionHandler
     */
    public ExceptionHandler getExceptionHandler() {
        // Falls back to the shared Log.exceptionHandler, read at each call, when this instance has
        // none.
        return exHandler != null ? exHandler : Log.exceptionHandler;
    }

    /**
     * Return the method, may need to resolve args
     * 
     * @return the method, or null if it could not be found
     */
    private Method getMethod() {
        // The method is cached after the first successful lookup, so later arguments of other
        // classes still use it. A failed lookup leaves it null and is retried on the next send.
        if (method == null) {
            try {
                method = getReceiverClass().getMethod(methodName, getArgClasses());
            } catch (Exception e) {
                // The failure is reported rather than thrown. Unless the handler throws, the
                // caller gets null back.
                handleException("MessageSend failed to get '" + methodName + "'" + " in class "
                        + getReceiverClass(), e);
            }
        }
        return method;
    }

    /**
     * @return the real receiver object
     */
    private Object getReceiver() {
        // A Class receiver means a static method, which Method.invoke calls with a null target.
        return receiver instanceof Class ? null : receiver;
    }

    /**
     * Get the class
     * 
     * @return the receiver's class, or the receiver itself if it is a Class
     */
    private Class getReceiverClass() {
        return receiver instanceof Class ? (Class) receiver : receiver.getClass();
    }

    /**
     * Handle the exception
     * 
     * @param msg
     * @param ex
     */
    protected void handleException(String msg, Throwable ex) {
        getExceptionHandler().handleException(msg, ex);
    }

    /**
     * INVOKE
     * 
     * @return the result of the method
     */
    public Object invoke() throws InvocationTargetException, IllegalArgumentException,
            IllegalAccessException {
        // Checked first because every lookup reads the receiver's class.
        if (receiver == null) {
            throw new RuntimeException("MessageSend must have a receiver");
        }
        Method m;
        if ((m = getMethod()) != null) {
            // args may be null for a no-argument method. Otherwise its length must match the
            // parameter count, or invoke throws IllegalArgumentException.
            return m.invoke(getReceiver(), args);
        }
        // Reached when the method could not be resolved; the caller cannot tell this from a method
        // that returned null or void.
        return null;
    }

    /**
     * INVOKE
     * 
     * @return the result of the method
     */
    public Object invoke(Object arg1) throws InvocationTargetException, IllegalArgumentException,
            IllegalAccessException {
        // The arguments stay set after the call and are reused by later sends that pass no
        // arguments.
        setArgs(arg1);
        return invoke();
    }

    /**
     * INVOKE
     * 
     * @return the result of the method
     */
    public Object invoke(Object arg1, Object arg2) throws InvocationTargetException,
            IllegalArgumentException, IllegalAccessException {
        setArgs(arg1, arg2);
        return invoke();
    }

    /**
     * INVOKE
     * 
     * @return the result of the method
     */
    public Object invoke(Object arg1, Object arg2, Object arg3)
            throws InvocationTargetException, IllegalArgumentException, IllegalAccessException {
        setArgs(arg1, arg2, arg3);
        return invoke();
    }

    /**
     * INVOKE
     * 
     * @return the result of the method
     */
    public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4)
            throws InvocationTargetException, IllegalArgumentException, IllegalAccessException {
        setArgs(arg1, arg2, arg3, arg4);
        return invoke();
    }

    /**
     * ItemListener
     * 
     * @param e
     */
    public void itemStateChanged(final ItemEvent e) {
        run();
    }

    /**
     * Run method
     */
    public void run() {
        try {
            // Only the three reflective exceptions are reported. The missing-receiver
            // RuntimeException, and anything the handler throws, propagate.
            invoke();
        } catch (InvocationTargetException e) {
            // Reports the receiver's own exception, unwrapped from the reflective wrapper.
            handleException("Exception sending '" + methodName + "' to " + receiver, e
                    .getTargetException());
        } catch (IllegalArgumentException e) {
            handleException("MessageSend ERROR (Illegal Argument): " + methodName + " to "
                    + receiver, e);
        } catch (IllegalAccessException e) {
            handleException("MessageSend ERROR (Illegal Access): " + methodName + " to " + receiver,
                    e);
        }
    }

    /**
     * 
     * @param arg1
     */
    public void run(Object arg1) {
        setArgs(arg1);
        run();
    }

    /**
     * 
     * @param arg1
     * @param arg2
     */
    public void run(Object arg1, Object arg2) {
        setArgs(arg1, arg2);
        run();
    }

    /**
     * 
     * @param arg1
     * @param arg2
     * @param arg3
     */
    public void run(Object arg1, Object arg2, Object arg3) {
        setArgs(arg1, arg2, arg3);
        run();
    }

    /**
     * 
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     */
    public void run(Object arg1, Object arg2, Object arg3, Object arg4) {
        setArgs(arg1, arg2, arg3, arg4);
        run();
    }

    /**
     * Set all the args
     * 
     * @param args
     */
    public void setAllArgs(Object[] args) {
        // Stored as given, not copied, so later changes to the array affect the next send. Null
        // means no arguments.
        this.args = args;
    }

    /**
     * Set the given argument classes
     * 
     * @param argClasses
     */
    public void setArgClasses(Class[] argClasses) {
        try {
            // Lookup errors are reported, not thrown, and leave the previously cached method in
            // place.
            setMethod(argClasses);
        } catch (Exception e) {
            handleException("MessageSend ERROR: Failed to set arg classes", e);
        }
    }

    /**
     * @param arg1
     */
    public void setArgs(Object arg1) {
        setAllArgs(new Object[] { arg1 });
    }

    /**
     * @param arg1
     * @param arg2
     */
    public void setArgs(Object arg1, Object arg2) {
        setAllArgs(new Object[] { arg1, arg2 });
    }

    /**
     * @param arg1
     * @param arg2
     * @param arg3
     */
    public void setArgs(Object arg1, Object arg2, Object arg3) {
        setAllArgs(new Object[] { arg1, arg2, arg3 });
    }

    /**
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     */
    public void setArgs(Object arg1, Object arg2, Object arg3, Object arg4) {
        setAllArgs(new Object[] { arg1, arg2, arg3, arg4 });
    }

    /**
     * Set the value of exceptionHandler
     * 
     * @param exh
     *            the new value of exceptionHandler
     */
    public void setExceptionHandler(ExceptionHandler exh) {
        this.exHandler = exh;
    }

    /**
     * Set the given argument classes
     * 
     * @param argClasses
     * @throws SecurityException
     * @throws NoSuchMethodException
     */
    private void setMethod(Class[] argClasses) throws NoSuchMethodException, SecurityException {
        // Replaces any cached method, including one found earlier from other argument classes.
        method = getReceiverClass().getMethod(methodName, argClasses);
    }

    /**
     * Set the rethrow handler Get the current value of the exception handler
     * and create a new exception handler that calls the old handler and then
     * rethrows the exception
     * 
     */
    public void setRethrowExceptionHandler() {
        // Captures the handler in effect now, which may be the shared Log default; later changes
        // to either are not seen. Calling this twice wraps the rethrowing handler again.
        final ExceptionHandler oldHandler = getExceptionHandler();
        setExceptionHandler(new ExceptionHandler() {

            public void handleException(String m, Throwable e) {
                if (oldHandler != null) {
                    // The previous handler receives the fixed text "Rethrow" instead of the
                    // message m.
                    oldHandler.handleException("Rethrow", e);
                }
                // Unchecked exceptions are rethrown as they are; checked ones are wrapped along
                // with the original message.
                throw e instanceof RuntimeException? (RuntimeException)e
                            : new OasisRuntimeException(m, e);
            }
        });
    }

    /**
     * ChangeListener
     * 
     * @param e
     */
    public void stateChanged(final ChangeEvent e) {
        run();
    }

    /**
     * ListSelectionListener
     * 
     * @param event
     */
    public void valueChanged(final ListSelectionEvent event) {
        run();
    }
}
