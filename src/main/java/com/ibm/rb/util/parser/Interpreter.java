/*
 * Runs a program stored as prefix-ordered tokens in a ByteArrayTokens. evaluate reads a tag and
 * recursively evaluates its operands, while execute runs one statement and returns a status
 * (NORMAL, BREAK, CONTINUE or RETURN) that blocks and loops pass upward. Variables live in a chain
 * of BlockContext frames headed by currentBlockContext, and return values are kept in the nearest
 * returnable frame. Control flow jumps by reading position markers from the stream, and
 * executeProgram requires the stream to start with OP_BLOCK.
 */
package com.ibm.rb.util.parser;

import java.io.PrintStream;

/*
 * Executes and evaluates the token stream held in a ByteArrayTokens.
 */
public class Interpreter implements Constants {

private ByteArrayTokens bat;
/**
 * Optional; without it, every identifier or function token fails.
 */
private RuntimeContext runtimeContext;

public static interface RuntimeContext {

Object valueForIdentifier(String name);

Object valueForFunc(String name, Object args[]);

void pushLevel();

void popLevel();

}

/**
 * Innermost variable frame; it stays null until executeProgram enters the program block.
 */
private BlockContext currentBlockContext = null;

/**
 * Status codes returned by execute; any value other than NORMAL stops the enclosing block's
 * statement loop.
 */
private static final int NORMAL = 0;

private static final int BREAK = 1;

private static final int CONTINUE = 2;

private static final int RETURN = 3;

public Interpreter(ByteArrayTokens bat) {
    this(bat, null);
}

public Interpreter(ByteArrayTokens bat, RuntimeContext runtimeContext) {
    this.bat = bat;
	this.runtimeContext	= runtimeContext;
}

public static class Exception extends RuntimeException {

public Exception(String msg) {
	super(msg);
}

}

/**
 * Variable indexes span the whole chain: with a parent holding 2 slots and this frame 3, index 3
 * maps to local slot 1 here and index 1 maps to the parent.
 */
private static class BlockContext {
	private BlockContext parent;
	private Object variables[];

	BlockContext(BlockContext parent, int numVar) {
		this.parent = parent;
		variables = new Object[numVar];
	}

	/**
	 * A plain frame forwards the value to the nearest returnable ancestor; if there is none, the
	 * value is dropped.
	 */
	void setReturnValue(Object r) {
		if (parent != null) {
			parent.setReturnValue(r);
		}
	}

	Object getReturnValue() {
		return (parent != null ? parent.getReturnValue() : null);
	}

	BlockContext getParentContext() {
		return parent;
	}

	int getNumLocalVars() {
		return variables.length;
	}

	void setLocalVar(int i, Object o) {
		variables[i] = o;
	}

	Object getLocalVar(int i) {
		return variables[i];
	}

	/**
	 * Total slots from the outermost frame down to this one, recomputed on each access.
	 */
	int getNumVar() {
		int v = (parent != null ? parent.getNumVar() : 0);
		return v + getNumLocalVars();
	}

	void setVar(int i, Object o) {
		int v = (parent != null ? parent.getNumVar() : 0);
		if (i >= v) {
			setLocalVar(i - v, o);
		} else {
			parent.setVar(i, o);
		}
	}

	Object getVar(int i) {
		int v = (parent != null ? parent.getNumVar() : 0);
		return (i >= v ? getLocalVar(i - v) : parent.getVar(i));
	}

};

private static class ReturnableBlockContext extends BlockContext {
	Object returnValue;

	ReturnableBlockContext(BlockContext parent, int numVar) {
		super(parent, numVar);
	}

	void setReturnValue(Object r) {
		this.returnValue = r;
	}

	Object getReturnValue() {
		return returnValue;
	}

};

private static RuntimeException interpreterException(String msg) {
	return new Exception(msg);
}

public Object evaluate() {
	// Operands follow their operator, and Java evaluates call arguments left to right, so OP_SUB 7
	// 2 yields 7 - 2 = 5.
	int t = bat.readToken();
	switch (t) {
	case TAG_INT:
		return new Integer(bat.readInt());

	case TAG_FLOAT:
		return new Float(bat.readFloat());

	case TAG_STRING:
		return bat.readString();

	case TAG_BOOLEAN:
		return (bat.readBoolean() ? Boolean.TRUE : Boolean.FALSE);

	case TAG_IDENTIFIER: {
		String name = bat.readString();
		Object o = null;
		if (runtimeContext != null) {
			o = runtimeContext.valueForIdentifier(name);
		}
		// A null from the context counts as unknown, so no identifier can evaluate to null.
		if (o == null) {
			throw interpreterException("Bad identifier:" + name);
		}
		return o;
	}

	case OP_PLUS:
	case OP_MINUS:
	case OP_NOT:
		return Operations.unaryOp(evaluate(), t);

	case OP_LOG:
	case OP_LN:
	case OP_ABS:
	case OP_EXP:
	case OP_SQRT:
		return Operations.funcOp(t, new Object[] { evaluate() });

	case OP_POW:
	case OP_MIN:
	case OP_MAX:
		// The two evaluate calls in the initializer read the left operand, then the right.
		return Operations.funcOp(t, new Object[] { evaluate(), evaluate() });

	case OP_ADD:
	case OP_SUB:
	case OP_MUL:
	case OP_DIV:
	case OP_EQ:
	case OP_NE:
	case OP_GT:
	case OP_LT:
	case OP_GE:
	case OP_LE:
	case OP_AND:
	case OP_OR:
	case OP_PMEQ:
		return Operations.binaryOp(evaluate(), evaluate(), t);

	case OP_EXTRACT:
		return evalExtract();

	case OP_INVOKE:
		return evalInvoke();

	case OP_VAR: /* Returns variable. */
		return evalVar();

	case OP_FUNC: {
		// The stream holds the name, then an OP_ARGS list.
		String funcName = bat.readString();
		Object args[] = evalArgs();
		Object funcObj = null;
		if (runtimeContext != null) {
			funcObj = runtimeContext.valueForFunc(funcName, args);
		}
		if (funcObj == null) {
			throw interpreterException("Bad func:" + funcName);
		}
		return funcObj;
	}
	}
	throw interpreterException("Bad token=" + t);
}

public Object executeProgram() {
	if (bat.readByte() != OP_BLOCK) {
		throw interpreterException("executeProgram: first token must be OP_BLOCK");
	}
	// The count byte sets the variable slots of the outermost frame, which is returnable.
	int numArgs = bat.readByte();
	enterBlockContext(numArgs, true);
	int r = NORMAL;
	// Stops at OP_END without consuming it, or at the first break, continue or return.
	while (bat.peekByte() != OP_END) {
		r = execute();
		if (r != NORMAL) {
			break;
		}
	}
	// The value stored by an OP_RETURN anywhere inside, or null if none ran.
	Object o = currentBlockContext.getReturnValue();
	leaveBlockContext();
	return o;
}

public int execute() {
	int t = bat.readToken();

	switch (t) {
	case OP_BLOCK:
		return execBlock(false, null);

	case OP_IF:
		return execIf();

	case OP_INVOKE:
		evalInvoke();
		return NORMAL;

	case OP_EXTRACT:
	case OP_ARGS:
	case OP_FOR:
	case OP_FROM:
	case OP_END:
	case OP_NOP:
		return NORMAL;

	case OP_ASSIGN:
		return execAssign();

	case OP_BREAK:
		return BREAK;

	case OP_CONTINUE:
		return CONTINUE;

	// Stores the value in the nearest returnable frame and returns RETURN, so each enclosing block
	// and loop stops.
	case OP_RETURN:
		Object r = evaluate();
		currentBlockContext.setReturnValue(r);
		return RETURN;

	case OP_WHILE:
		return execWhile();
	}
	throw interpreterException("Token not executable: " + t);
}

private BlockContext enterBlockContext(int numArgs, boolean returnable) {
	// A plain block with no variables reuses the current frame; execBlock compares frames to
	// decide whether to pop.
	if (numArgs == 0 && !returnable && currentBlockContext != null) {
		return currentBlockContext;
	}
	currentBlockContext = (returnable ? new ReturnableBlockContext(currentBlockContext, numArgs)
			: new BlockContext(currentBlockContext, numArgs));
	return currentBlockContext;
}

private void leaveBlockContext() {
	currentBlockContext = currentBlockContext.getParentContext();
}

private Object evalVar() {
	int num = bat.readByte();
	return currentBlockContext.getVar(num);
}

/**
 * Expects OP_ARGS, then a count byte, then that many expressions.
 */
private Object[] evalArgs() {
	if (bat.readByte() != OP_ARGS) {
		throw interpreterException("Didn't get expected OP_ARGS");
	}
	int numArgs = bat.readByte();
	Object args[] = new Object[numArgs];
	for (int i = 0; i < args.length; ++i) {
		args[i] = evaluate();
	}
	return args;
}

private Object evalExtract() {
	/* TODO: Needs implementation */
	return null;
}

private Object evalInvoke() {
	String name = bat.readString();
	Object o = evaluate();
	Object args[] = evalArgs();
	return Operations.invokeMethodCall(o, name, args);
}

/**
 * Runs statements until OP_END or a non-NORMAL status, then passes that status up to the enclosing
 * loop or program.
 */
private int execBlock(boolean returnable, Object arg) {
	int numArgs = bat.readByte();
	BlockContext saved = currentBlockContext;
	BlockContext ctx = enterBlockContext(numArgs, returnable);
	if (arg != null) {
		currentBlockContext.setLocalVar(0, arg);
	}
	int r = NORMAL;
	while (bat.peekByte() != OP_END) {
		r = execute();
		if (r != NORMAL) {
			break;
		}
	}
	if (bat.readByte() != OP_END) {
		throw interpreterException("While: expected OP_END");
	}
	// Pops only when enterBlockContext pushed a new frame.
	if (ctx != saved) {
		leaveBlockContext();
	}
	return r;
}

private int execAssign() {
	int n = bat.readByte();
	currentBlockContext.setVar(n, evaluate());
	return NORMAL;
}

/**
 * The stream layout is: condition, marker to the else statement, then-statement, marker past the
 * else. The true branch jumps past the else afterward; the false branch jumps straight to it.
 */
private int execIf() {
	Object o = evaluate();
	int p1 = bat.getMarker();
	if (p1 == -1) {
		throw interpreterException("Bad marker in execIF");
	}
	int r = NORMAL;
	if (Operations.requireBoolean(o)) {
		r = execute();
		int p2 = bat.getMarker();
		if (p2 == -1) {
			throw interpreterException("Bad marker in execIF");
		}
		bat.setCurrentPos(p2);
	} else {
		//jump to the else statement...
		bat.setCurrentPos(p1);
		r = execute();
	}
	return r;
}

/**
 * p1 is the start of the condition, rewound on each pass, and the marker after the condition is
 * the loop's exit. CONTINUE becomes NORMAL so looping goes on, BREAK ends the loop and is reported
 * as NORMAL, and RETURN passes upward.
 */
private int execWhile() {
	int p1 = bat.getCurrentPos();
	int p2 = -1;
	int r = NORMAL;
	int c = 0;
	while (r == NORMAL) {
		/* Guard against looping forever. */
		if (c++ > 100000) {
			// After 100001 passes, the loop ends quietly as NORMAL.
			r = NORMAL;
			break;
		}
		bat.setCurrentPos(p1);
		Object o = evaluate();
		p2 = bat.getMarker();
		if (!Operations.requireBoolean(o)) {
			break;
		}
		r = execute();
		if (r == CONTINUE) {
			r = NORMAL;
		}
	}
	if (p2 == -1) {
		throw interpreterException("Bad marker in execWhile");
	}
	bat.setCurrentPos(p2);
	return (r == RETURN ? RETURN : NORMAL);
}

private void dumpNext(PrintStream ps) {
	ps.print('[');
	ps.print(bat.getCurrentPos());
	ps.print(']');
	int t = bat.peekByte();
	// Values below OP_BASE are operands. Any other value is an opcode followed by inline bytes specific
	// to that opcode.
	if (t < OP_BASE) {
		ps.println(bat.nextAsString()); // Reads var/int/string/bool
	} else {
		bat.readByte();
		ps.print(Operations.nameForOp(t));
		switch (t) {
		case OP_ASSIGN:
		case OP_VAR:
		    ps.print(" var#=");
            ps.print(bat.readByte());
            break;

		case OP_BLOCK:
			ps.print(" #args=");
			ps.print(bat.readByte());
			break;
		        
		case OP_ARGS:
			ps.print(" #");
			ps.print(bat.readByte());
			break;

		case OP_FUNC:
		case OP_INVOKE:
			ps.print(' ');
			ps.print(bat.readString());
			break;
		}
		ps.println();
	}
}

/**
 * Rewinds first and leaves the read position at the end of the stream.
 */
public void dump(PrintStream ps) {
	bat.reset();
	while (!bat.isAtEnd()) {
		dumpNext(ps);
	}
}

}
