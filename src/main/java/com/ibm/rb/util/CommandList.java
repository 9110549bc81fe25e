/*
 * Holds Commands that share one performer and dispatches to them by exact command path. addCommand
 * builds each Command by reflection; when the method is missing, it prints "No Method" and adds
 * nothing. commandLoop reads lines from standard input through promptForCommand and handles
 * help/?, exit and quit itself. It passes any other first word to the matching Command, with
 * arguments starting at index 1. execute and executeCommand do the same for a ready-made array,
 * but differ in how an unknown path or a usage error is reported.
 */
package com.ibm.rb.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

public class CommandList extends ArrayList {
    protected Object performer;
    /**
     * Created on the first prompt and then reused, so later prompts keep reading the same buffered
     * input instead of wrapping System.in again.
     */
    private static BufferedReader stdin;

    public CommandList(Object performer) {
        this.performer = performer;
    }

    public Command addCommand(String name, String methodName) {
        return addCommand(name, methodName, null, false);
    }

    public Command addCommand(String name, String methodName,
            String argsDescription) {
        return addCommand(name, methodName, argsDescription, false);
    }

    /**
     * Returns null and adds nothing when the performer has no matching public method.
     */
    public Command addCommand(String name, String methodName,
            String argsDescription, boolean tx) {
        Command cmd = null;
        try {
            cmd = new Command(name, performer, methodName);
        } catch (NoSuchMethodException e) {
            System.out.println("No Method: " + methodName);
        }
        if (cmd != null) {
            cmd.setTransactional(tx);
            if (argsDescription != null)
                cmd.setArgsDescription(argsDescription);
            add(cmd);
        }
        return cmd;
    }

    public Command addCommand(String name, String methodName, boolean tx) {
        return addCommand(name, methodName, null, tx);
    }

    public Command addTxCommand(String name, String methodName) {
        return addCommand(name, methodName, null, true);
    }

    public Command addTxCommand(String name, String methodName,
            String argsDescription) {
        return addCommand(name, methodName, argsDescription, true);
    }

    public void commandLoop() {
        boolean done = false;
        while (!done) {
            String[] args = null;
            try {
                args = promptForCommand();
            } catch (IOException e) {
                System.out.println(e);
                done = true;
            }
            if (args == null || args.length == 0)
                continue;
            String first = args[0];
            if (first.equals("help") || first.equals("?")) {
                // "help db" passes the pattern "db*", so printUsage skips paths that StringPattern
                // does not match; a bare "help" lists everything.
                String pattern = args.length >= 2 ? args[1] + '*' : null;
                printUsage("Usage:", pattern, System.out);
            } else if (first.equals("exit") || first.equals("quit")) {
                done = true;
            } else {
                try {
                    Command cmd = findCommand(args[0]);
                    if (cmd != null) {
                        // The boolean result is ignored; failures other than usage errors have
                        // already been logged by Command.
                        cmd.execute(args, 1);
                    } else {
                        printUsage(System.out);
                    }
                } catch (Command.UsageException e) {
                    System.out.println(e.getMessage());
                    printUsage(System.out);
                }
            }
        }
    }

    /**
     * An empty array prints usage; otherwise the first element is the path and the rest are its
     * arguments.
     */
    public void execute(String[] args) {
        CommandArgs ca = new CommandArgs(args);
        String cmdPath;
        try {
            cmdPath = ca.getString(0);
        } catch (Command.UsageException e) {
            printUsage(System.out);
            return;
        }
        ca.shift(1);
        execute(cmdPath, ca);
    }

    /**
     * Usage is printed when no command matches or the command raises UsageException; unlike
     * commandLoop, the exception message itself is not shown.
     */
    public void execute(String cmdPath, CommandArgs ca) {
        Command cmd = findCommand(cmdPath);
        boolean u = true;
        try {
            if (cmd != null) {
                cmd.execute(ca);
                u = false;
            }
        } catch (Command.UsageException e) {
        }
        if (u)
            printUsage(System.out);
    }

    /**
     * Prints nothing: an empty array throws UsageException from getString, an unknown path does
     * nothing, and usage errors propagate to the caller.
     */
    public void executeCommand(String[] args) throws Command.UsageException {
        CommandArgs ca = new CommandArgs(args);
        String cmdPath = ca.getString(0);
        ca.shift(1);
        Command cmd = findCommand(cmdPath);
        if (cmd != null)
            cmd.execute(ca);
    }

    /**
     * Matches the whole path exactly and with case; the first matching command wins.
     */
    public Command findCommand(String cmdPath) {
        for (Iterator it = iterator(); it.hasNext();) {
            Command cmd = (Command) it.next();
            if (cmd.getCmdPath().equals(cmdPath))
                return cmd;
        }
        return null;
    }

    private void printUsage(PrintStream out) {
        printUsage("Usage:", null, out);
    }

    /**
     * A null heading prints no heading line, and a null pattern lists every command, with the
     * argument description after two spaces when one is set.
     */
    public void printUsage(String heading, String pattern, PrintStream out) {
        Iterator itr = iterator();

        if (heading != null)
            out.println(heading);
        Command cmd;
        StringPattern sp = pattern != null ? new StringPattern(pattern) : null;
        for (; itr.hasNext();) {
            cmd = (Command) itr.next();
            if (sp != null && !sp.matches(cmd.getCmdPath()))
                continue;
            out.print("    ");
            out.print(cmd.getCmdPath());
            String argsDesc = cmd.getArgsDescription();
            if (argsDesc != null)
                out.println("  " + argsDesc);
            else
                out.println();
        }
    }

    /**
     * The prompt is printed without a newline, so input is typed on the same line; the result is
     * split by parseCommandLine.
     */
    public static String[] promptForCommand() throws IOException {
        System.out.print("cmd>> ");
        if (stdin == null)
            stdin = new BufferedReader(new InputStreamReader(System.in));
        BufferedReader in = stdin;
        String cmd = in.readLine();
        return CommandArgs.parseCommandLine(cmd);
    }
}
