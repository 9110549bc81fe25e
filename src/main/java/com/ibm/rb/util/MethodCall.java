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
 * MethodCall objects represent a call to a particular method. Arguments may be
 * bound at construction time or at call time.
 */
public class MethodCall implements Runnable, ActionListener, ChangeListener, ListSelectionListener, ItemListener {

    /** the target object to which the method will be sent */
    private Object target = null;

    /** the method */
    private Method method = null;

    /** The current arguments */
    private Object[] args = null;

    /** The exception handler to use */
    private ExceptionHandler exHandler = null;
    
    /**
     * Construct an instance
     * 
     * @param target
     *            the target object or Class
     * @param methodName
     *            the method name, as a String
     * @param parameterTypes
     *            the parameter types, as an array of Classes
     */
    public MethodCall(Object target, String methodName, Class[] parameterTypes) {
        // A Class target is kept as the target and fixes the class to search. The method is
        // resolved here, so a missing method fails construction rather than a later call. A null
        // target object throws NullPointerException.
        super();
        Class targetClass = null; // the target class
        if (target instanceof Class) {
          this.target = target;
          targetClass = (Class)target;
        }
        else {
          this.target = target;
          targetClass = target.getClass();
        }
        this.initMethod(targetClass, methodName, parameterTypes);
    }

    /**
     * Construct an instance
     * 
     * @param target
     *            the target object or Class
     * @param methodName
     *            the method name, as a String
     */
    public MethodCall(Object target, String methodName) {
        // Null parameter types select the public no-argument method.
        this(target, methodName, (Class[])null);
    }

    /**
     * Construct an instance
     * 
     * @param target
     *            the target object
     * @param methodName
     *            the method name, as a String
     * @param parameterTypeZero 
     * 			  the argument class
     * @param arg1
     * 			  the first argument
     */
    public MethodCall(Object target, String methodName, Class parameterTypeZero, Object arg1) {
        // The method is fixed by parameterTypeZero before arg1 is bound, so arg1 may be null or a
        // subtype.
        this(target, methodName, parameterTypeZero);
        setArgs(arg1);
    }

    /**
     * Construct an instance
     * 
     * @param target
     *            the target object
     * @param methodName
     *            the method name, as a String
     * @param argClass1 
     * 			  the argument class
     */
    public MethodCall(Object target, String methodName, Class argClass1) {
        this(target, methodName, new Class[] {
            argClass1 });
    }

    /**
     * Construct an instance
     * 
     * @param target
     *            the target object
     * @param methodName
     *            the method name, as a String
     * @param argClass1 
     * 			  the first argument class
     * @param argClass2 
     * 			  the second argument class
     */
    public MethodCall(Object target, String methodName, Class argClass1, Class argClass2) {
        this(target, methodName, new Class[] {
            argClass1, argClass2 });
    }

    /**
     * Construct an instance
     * 
     * @param target
     *            the target object
     * @param methodName
     *            the method name, as a String
     * @param argClass1 
     * 			  the first argument class
     * @param argClass2 
     * 			  the second argument class
     * @param argClass3 
     * 			  the third argument class
     */
    public MethodCall(Object target, String methodName, Class argClass1, Class argClass2,
            Class argClass3) {
        this(target, methodName, new Class[] {
            argClass1, argClass2, argClass3 });
    }

    /**
     * @return the classes of the current arguments, or null if there are none
     */
    private Class[] getArgClasses() {
        if (args == null) {
            return null;
        }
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
        return exHandler != null ? exHandler : Log.exceptionHandler;
    }

    /**
     * @return the method name
     */
    public String getMethodName() {
        // method is never null once constructed, because initMethod throws when the lookup fails.
        return method.getName();
    }

    /**
     * @return the real target object
     */
    private Object gettarget() {
        return target instanceof Class ? null : target;
    }

    /**
     * Get the class
     * 
     * @return the target's class, or the target itself if it is a Class
     */
    private Class gettargetClass() {
        return target instanceof Class ? (Class)target : target.getClass();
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
        if (target == null) {
            throw new RuntimeException("MethodCall '" + getMethodName() + "' does not have a target");
        }
        // The arguments must match the method's parameter count, or be null for a no-argument
        // method; a mismatch raises IllegalArgumentException.
        return method.invoke(gettarget(), args);
    }
    

    /**
     * INVOKE
     * 
     * @param arg
     * @return the result of the method
     */
    public Object invoke(Object arg) throws InvocationTargetException, IllegalArgumentException,
            IllegalAccessException {
        setArgs(arg);
        return invoke();
    }

    /**
     * INVOKE
     * 
     * @param arg1
     * @param arg2
     * @return the result of the method
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public Object invoke(Object arg1, Object arg2) throws InvocationTargetException,
            IllegalArgumentException, IllegalAccessException {
        setArgs(arg1, arg2);
        return invoke();
    }

    /**
     * INVOKE
     * 
     * @param arg1
     * @param arg2
     * @param arg3
     * @return the result of the method
     */
    public Object invoke(Object arg1, Object arg2, Object arg3) throws InvocationTargetException,
            IllegalArgumentException, IllegalAccessException {
        setArgs(arg1, arg2, arg3);
        return invoke();
    }
    
    /**
     * Call method
     */
    public Object call() {
        // Failures are reported to the handler and yield null, the same result as a void method or
        // a null return, unless the handler throws.
        try {
            return invoke();
        } catch (InvocationTargetException e) {
            // Reports the invoked method's own exception, unwrapped.
            handleException("Exception sending '" + getMethodName() + "' to " + target, e
                    .getTargetException());
        } catch (IllegalArgumentException e) {
            handleException("MethodCall ERROR (Illegal Argument): " + getMethodName() + " to " + target, e);
        } catch (IllegalAccessException e) {
            handleException("MethodCall ERROR (Illegal Access): " + getMethodName() + " to " + target, e);
        }
        return null;
    }         

    /**
     * 
     * @param arg1
     */
    public Object callWith(Object arg1) {
        // The arguments stay bound after the call and are reused by later calls that pass no
        // arguments.
        setArgs(arg1);
        return call();
    }

    /**
     * 
     * @param arg1
     * @param arg2
     */
    public Object callWith(Object arg1, Object arg2) {
        setArgs(arg1, arg2);
        return call();
    }

    /**
     * 
     * @param arg1
     * @param arg2
     * @param arg3
     */
    public Object callWith(Object arg1, Object arg2, Object arg3) {
        setArgs(arg1, arg2, arg3);
        return call();
    }

    /**
     * 
     * @param target
     */
    public Object callOn(Object target) {
        // The new target stays set for all later calls, not just this one.
        this.target = target;
        return call();
    }

    /**
     * Set all the args
     * 
     * @param args
     */
    public void setAllArgs(Object[] args) {
        this.args = args;
    }

    /**
     * @param arg1
     */
    public void setArgs(Object arg1) {
        setAllArgs(new Object[] {
            arg1 });
    }

    /**
     * @param arg1
     * @param arg2
     */
    public void setArgs(Object arg1, Object arg2) {
        setAllArgs(new Object[] {
            arg1, arg2 });
    }

    /**
     * @param arg1
     * @param arg2
     * @param arg3
     */
    public void setArgs(Object arg1, Object arg2, Object arg3) {
        setAllArgs(new Object[] {
            arg1, arg2, arg3 });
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
     * Set up the information needed to send the method
     * 
     * @param cls
     * @param methodName
     * @param parmClasses
     */
    private void initMethod(Class cls, String methodName, Class[] parmClasses) {
        try {
            // Only public methods, including inherited ones, are found. A null parmClasses means
            // no parameters.
            method = cls.getMethod(methodName, parmClasses);
        } catch (SecurityException e) {
            // Both lookup failures become unchecked, so construction either yields a usable method
            // or throws.
            throw new RuntimeException("MethodCall on '" + methodName + "' failed to initialize", e);
        } catch (NoSuchMethodException e) {            
            throw new RuntimeException("MethodCall on '" + methodName + "' failed to initialize", e);
        }
    }

    /**
     * Set the rethrow handler Get the current value of the exception handler
     * and create a new exception handler that calls the old handler and then
     * rethrows the exception
     * 
     */
    public void setRethrowExceptionHandler() {
        // Captures the handler in effect now, possibly the shared Log default; later changes are
        // not seen. The old handler gets the text "Rethrow" instead of m. Unchecked exceptions are
        // rethrown as they are, and checked ones are wrapped with m.
        final ExceptionHandler oldHandler = getExceptionHandler();
        setExceptionHandler(new ExceptionHandler() {

            public void handleException(String m, Throwable e)  {
                if (oldHandler != null) {
                    oldHandler.handleException("Rethrow", e);
                }
                throw e instanceof RuntimeException? (RuntimeException)e
                                : new OasisRuntimeException(m, e);
            }
        });
    }

    /**
     * RUN method to expand access to the MethodCall
     */
    public void run() {
        // Runnable entry point; the result of the call is discarded.
        call();
	}
	
	/**
	 * An actionPerformed method to permit the MethodCall to be called as an ActionListener.
	 * The method is called with the event as argument if its only parameter is an ActionEvent.
	 * @param event
	 */
	public void actionPerformed(final ActionEvent event) {
		// The event is passed only when the method takes exactly one parameter whose type equals
		// ActionEvent. A supertype or subtype parameter does not qualify, and the method is then
		// called with the arguments already bound. Passing the event binds it, so it remains the
		// argument for later calls.
		Class [] types = method.getParameterTypes();
		if (types != null && types.length == 1) {
			// Is the parameter an ActionEvent
			Class paramType = types[0];
			if (paramType.equals(ActionEvent.class)) {
				// The parameter is an ActionEvent so call the method with the event as parameter
				callWith(event);
				return;
			}
		}
		call();
	}	

    /**
     * Handle item state changed
     * @param e
     */
    public void itemStateChanged(ItemEvent e) {
        // Same rule as actionPerformed, applied to a single ItemEvent parameter.
        Class [] types = method.getParameterTypes();
        if (types != null && types.length == 1) {
            // Is the parameter an ItemEvent
            Class paramType = types[0];
            if (paramType.equals(ItemEvent.class)) {
                // The parameter is an ItemEvent so call the method with the event as parameter
                callWith(e);
                return;
            }
        }
        call();
    }
    
//  ChangeListener
    /**
     * Handle state changed
     * @param e
     */
    public void stateChanged(ChangeEvent e) {
        // Same rule as actionPerformed, applied to a single ChangeEvent parameter.
        Class [] types = method.getParameterTypes();
        if (types != null && types.length == 1) {
            // Is the parameter a ChangeEvent
            Class paramType = types[0];
            if (paramType.equals(ChangeEvent.class)) {
                // The parameter is a ChangeEvent so call the method with the event as parameter
                callWith(e);
                return;
            }
        }
        call();
    }
    
    // ListSelectionListener
    /**
     * Handle list selection value changed
     * @param e
     */
    public void valueChanged(ListSelectionEvent e) {
        // Same rule as actionPerformed, applied to a single ListSelectionEvent parameter.
        Class [] types = method.getParameterTypes();
        if (types != null && types.length == 1) {
            // Is the parameter a ListSelectionEvent
            Class paramType = types[0];
            if (paramType.equals(ListSelectionEvent.class)) {
                // The parameter is a ListSelectionEvent so call the method with the event as parameter
                callWith(e);
                return;
            }
        }
        call();
    }
}
