/*
 * Evaluates search expressions with SearchExpressionParser over a fixed Context whose named sets
 * A, B and C are subsets of 1..6, comparing results as sorted TreeSets. The context counts every
 * evaluation of its all-objects set. That lets the tests tell when NOT was turned into a set
 * difference and when the whole domain had to be evaluated.
 */
package com.ibm.rb.client.search.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.util.parser.ParseException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class SearchExpressionParserTest {

    /** Criteria A, B and C over the objects 1..6; the whole domain is counted when evaluated. */
    private static class Context implements SearchContext {
        Map sets = new HashMap();
        /**
         * Raised by the all-set node's evaluate. It stays 0 while no expression needs the
         * complement of the whole domain.
         */
        int domainEvaluations = 0;

        Context() {
            sets.put("A", set(1, 2, 3));
            sets.put("B", set(3, 4));
            sets.put("C", set(2, 3, 4, 5));
        }

        public boolean isNameValid(String name) {
            return sets.containsKey(name);
        }

        public SetNode getSetNode(final String name) {
            return new SetNode(this, name) {
                public boolean isSelected(Object o) {
                    return ((Set) sets.get(name)).contains(o);
                }

                public boolean isLocalOnly() {
                    return false;
                }

                public Object evaluate() {
                    return sets.get(name);
                }
            };
        }

        public SetNode getAllSetNode() {
            return new SetNode(this, "ZZZ") {
                public boolean isSelected(Object o) {
                    return true;
                }

                public boolean isLocalOnly() {
                    return false;
                }

                public Object evaluate() {
                    domainEvaluations++;
                    return set(1, 2, 3, 4, 5, 6);
                }
            };
        }

        public TaskMonitor getTaskMonitor() {
            return null;
        }
    }

    private static Set set(Integer... values) {
        return new TreeSet(Arrays.asList(values));
    }

    private static Set eval(Context c, String expression) {
        return new TreeSet(new SearchExpressionParser(c, expression).evaluate());
    }

    private static Set eval(String expression) {
        return eval(new Context(), expression);
    }

    /** AND and OR share one precedence and group from the left; parentheses regroup. */
    @Test
    public void operatorsGroupFromTheLeft() {
        // Grouping from the left: A || B gives 1..4, and && C then leaves 2,3,4. With B && C in
        // parentheses, the union also brings back 1.
        assertEquals(set(2, 3, 4), eval("A || B && C"));
        assertEquals(set(2, 3, 4), eval("A or B AND C"));
        assertEquals(set(1, 2, 3, 4), eval("A || (B && C)"));
        assertEquals(set(3), eval("A and B"));
        // An empty expression selects nothing.
        assertEquals(set(), eval(""));
    }

    /** 'A and not B' is a difference; only a bare NOT takes the complement of the whole domain. */
    @Test
    public void notBecomesADifference() {
        Context c = new Context();
        // A minus B: taking 3 out of 1,2,3 leaves 1,2.
        assertEquals(set(1, 2), eval(c, "A && !B"));
        // C minus A: taking 1,2,3 out of 2,3,4,5 leaves 4,5. Neither difference evaluated the
        // domain, as the zero count below confirms.
        assertEquals(set(4, 5), eval(c, "not A AND C"));
        assertEquals(0, c.domainEvaluations);
        // A bare NOT needs the domain: 1..6 without A is 4,5,6.
        assertEquals(set(4, 5, 6), eval(c, "NOT A"));
        // Left grouping: !B || A gives 1,2,3,5,6, and && !B then removes 3.
        assertEquals(set(1, 2, 5, 6), eval(c, "!B || A && !B"));
        assertTrue(c.domainEvaluations > 0);
    }

    @Test
    public void errorsAreReported() {
        assertParseError("A &&", "Syntax Error");
        assertParseError("A B", "Syntax Error");
        assertParseError("A || D", "Invalid name: D");
        // An unclosed parenthesis is reported with its own message rather than as a syntax error.
        assertParseError("(A || B", "Expected ')'");
        assertParseError("A && !", "Expected something after '!'");
        assertParseError("A || 2e", "Syntax Error");
    }

    private static void assertParseError(String expression, String message) {
        try {
            eval(expression);
            fail(expression);
        } catch (ParseException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
