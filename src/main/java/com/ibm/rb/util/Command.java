/*
 * Binds a dotted command path to a public method on a performer, looked up by reflection in the
 * constructor with parameters (CommandArgs, Log). execute calls that method with Log.system. It
 * rethrows a UsageException raised inside the method, logs any other failure, and returns true
 * only when the call completes. The performer may be an instance or a Class; a Class performer
 * makes the call use a null target, which reflection accepts for static methods.
 */
package com.ibm.rb.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Command {
    public static class UsageException extends Exception {

        public UsageException(String message) {
            super(message);
        }
    }

    protected String description;

    protected String argsDescription;

    protected boolean transactional = false;

    protected String cmdPath;

    protected Object performer;

    protected Method cmdMethod;

    /**
     * getMethod finds only public methods, inherited ones included; if the method is missing,
     * NoSuchMethodException is thrown before cmdPath is set.
     */
    public Command(String cmdPath, Object performer, String methodName)
            throws NoSuchMethodException {
        this.performer = performer;
        Class performerClass = getPerformerClass();
        Class[] args = new Class[2];
        args[0] = CommandArgs.class;
        args[1] = Log.class;
        cmdMethod = performerClass.getMethod(methodName, args);
        setCmdPath(cmdPath);
    }

    public boolean execute(String args[], int start) throws UsageException {
        return execute(new CommandArgs(args, start));
    }

    /**
     * Reflection wraps exceptions thrown by the method in InvocationTargetException; unwrapping it
     * lets a UsageException reach the caller so usage can be shown, while any other failure is
     * only logged and yields false.
     */
    public boolean execute(CommandArgs ca) throws UsageException {
        boolean succeed = false;
        try {
            cmdMethod.invoke(getPerformer(), new Object[] { ca, Log.system });
            succeed = true;
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof UsageException) {
                throw (UsageException) e.getTargetException();
            }
            Log.system.error("Command Failed", e.getTargetException());
        } catch (Throwable th) {
            Log.system.error("Command Failed", th);
        }
        return succeed;
    }

    public String getArgsDescription() {
        return argsDescription;
    }

    public String getCmdPath() {
        return cmdPath;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Gives the last dotted segment, so "db.user.add" yields "add".
     */
    public String getName() {
        String[] path = parseCmdPath(cmdPath);
        return path.length > 0 ? path[path.length - 1] : null;
    }

    /**
     * Returns the object on which the method associated with this command is
     * invoked. Returns null if there is no object.
     * 
     * @return Object
     */
    public Object getPerformer() {
        return performer instanceof Class ? null : performer;
    }

    /**
     * Returns the class on which the method associated with this command is
     * invoked.
     * 
     * @return Class
     */
    public Class getPerformerClass() {
        return performer instanceof Class ? (Class) performer : performer
                .getClass();
    }

    public boolean isTransactional() {
        return transactional;
    }

    /**
     * Splits on every dot and keeps empty segments: "a..b" gives "a", "", "b", and "a." gives "a",
     * "". The result always has at least one element, so the length check in getName never sees
     * zero.
     */
    public static String[] parseCmdPath(String cmdPath) {
        ArrayList strings = new ArrayList();
        int p = 0;
        int n = 0;
        while ((n = cmdPath.indexOf('.', p)) != -1) {
            strings.add(cmdPath.substring(p, n));
            p = n + 1;
        }
        strings.add(cmdPath.substring(p));
        return (String[]) strings.toArray(new String[strings.size()]);
    }

    public void setArgsDescription(String desc) {
        argsDescription = desc;
    }

    public void setCmdPath(String cp) {
        cmdPath = cp;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setTransactional(boolean newTransactional) {
        transactional = newTransactional;
    }

    public String toString() {
        return "Cmd: " + getCmdPath();
    }

}
