package com.ibm.rb.util.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OperationsTest {

    /**
     * log is the common logarithm of its one number argument, as the parser's function call and
     * the interpreter's function op hand it on.
     */
    @Test
    public void logFunctionOfOneNumber() throws Exception {
        assertEquals(new Double(2.0), new EvaluatingParser(null, "log(100)").parseProgram());
        assertEquals(new Double(3.0), Operations.funcOp(Constants.OP_LOG, new Object[] { new Integer(1000) }));
    }
}
