package com.ibm.rb.util;

public class OasisRuntimeException extends RuntimeException {
    /**
     * The nested exception is held here rather than passed to the superclass, so it is read
     * through getNestedException.
     */
    private Throwable throwable = null; 

    /**
     * Construct an instance
     */
    public OasisRuntimeException(String m) {
        super(m);
    }

    /**
     * Construct an instance
     */
    public OasisRuntimeException(String m, Throwable t) {
        super(m);
        throwable = t;
    }

    /**
     * Construct an instance
     */
    public OasisRuntimeException(Throwable t) {
        // With no message, getMessage starts with the class name instead.
        throwable = t;
    }

    /**
     * @return the exception message, in a String
     */
    @Override
    public String getMessage() {
        final StringBuffer sb = new StringBuffer();
        // First the context message, if any
        final String m = super.getMessage();
        // Produces text such as "load failed:java.io.IOException: disk full"; the class name
        // stands in when there is no message.
        sb.append(m != null? m : getClass().getName());
        if (throwable != null) {
            sb.append(':').append(throwable);            
        }
        return sb.toString();
    }


    public Throwable getNestedException() {
        return throwable;
    }

    @Override
    public String toString() {
        // Without a nested exception, the standard form is kept.
        return throwable != null ? getMessage() : super.toString();
    }
    
    /**
     * Wrap the given Throwable in an OasisRuntimeException, if needed
     * @param e
     * @return an OasisRuntimeException
     */
    public static OasisRuntimeException wrap(Throwable e) {
        // Avoids wrapping an existing instance a second time.
        if (e instanceof OasisRuntimeException) {
            return (OasisRuntimeException)e;
        }
        return new OasisRuntimeException(e);
    }
    
    /**
     * Wrap the given Throwable in an RuntimeException, if needed
     * @param e
     * @return an RuntimeException
     */
    public static RuntimeException asRuntime(Throwable e) {
        if (e instanceof RuntimeException) {
            return (RuntimeException)e;
        }
        return new OasisRuntimeException(e);
    }
    
}
