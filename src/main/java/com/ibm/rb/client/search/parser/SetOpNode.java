package com.ibm.rb.client.search.parser;

import com.ibm.rb.client.ui.TaskMonitor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Node corresponding to binary Set operations
 * <p>
 * Title: SetOpNode.java
 * <p>Description: Node corresponding to binary Set operations.</p>
 */
public class SetOpNode extends Node {
  private int op;
  private Node n1;
  private Node n2;

  /**
   * Construct a SetOpNode
   */
  public SetOpNode(SearchContext searchContext, int op, Node n1, Node n2) {
    super(searchContext);
    this.op = op;
    this.n1 = n1;
    this.n2 = n2;
  }

  /**
   * returns the java set evaluated for the set represented by this node.
   */
  public Object evaluate() {
    switch (op) {
      case SearchExpressionParser.OP_UNION:
        return evalUnion();
      case SearchExpressionParser.OP_DIFFERENCE:
        return evalDifference();
      case SearchExpressionParser.OP_INTERSECTION:
        return evalIntersection();
    }
    throw new RuntimeException("Invalid op for SetOpNode op =" + op);
  }

  private Object evalUnion() {
    Set s1 = (Set) n1.evaluate();
    Set s2 = (Set) n2.evaluate();
    // If either side is null (no result or cancelled), the union is null.
    if (s1 != null && s2 != null) {
      HashSet s = new HashSet<>(s1);
      s.addAll(s2);
      return s;
    }
    return null;
  }

  private Object evalDifference() {
    Set s1 = null;
    Set s2 = null;
    SetNode node = null;
    // Only the right operand can serve as a filter, since subtraction is not symmetric. When it
    // does, n2 is never evaluated.
    if (n2 instanceof SetNode && ((SetNode) n2).isLocalOnly()) {
      // n2 is a set node that can be processed locally without search;
      // use it as filter over s1.
      s1 = (Set) n1.evaluate();
      node = (SetNode) n2;
    } else {
      s1 = (Set) n1.evaluate();
      s2 = (Set) n2.evaluate();
    }
    HashSet s = null;
    TaskMonitor tm = searchContext.getTaskMonitor();
    // s stays null when s1 is null, or when n2 was evaluated and returned null.
    if (s1 != null && s2 != null) {
      // both sets are available: plain difference
      s = new HashSet<>(s1);
      s.removeAll(s2);
    } else if (s1 != null && node != null) {
      // otherwise get the single set by s1 - n
      s = new HashSet<>();
      int n = s1.size();
      int i = 0;
      // Progress counts objects scanned: with 200 objects the monitor goes from 1/200 to 200/200.
      for (Iterator iter = s1.iterator(); iter.hasNext(); ) {
        Object o = iter.next();
        if (!node.isSelected(o)) {
          s.add(o);
        }
        if (tm != null) {
          if (tm.isCancelled()) {
            // Stops early. The partial set is discarded below.
            break;
          } else {
            i++;
            tm.taskRunning(i, n);
          }
        }
      }
    }

    // Cancellation turns any result into null, and enclosing set nodes pass that null on.
    if (tm != null && tm.isCancelled()) {
      return null;
    } else {
      return s;
    }
  }

  private Object evalIntersection() {
    Set s1 = null;
    Set s2 = null;
    SetNode node = null;
    // When both sides are local-only, n1 is used as the filter, so only n2 is evaluated.
    if (n1 instanceof SetNode && ((SetNode) n1).isLocalOnly()) {
      // if n1 is a set node that can be processed locally without search
      // use it as filter over s2.
      s1 = (Set) n2.evaluate();
      node = (SetNode) n1;
    } else if (n2 instanceof SetNode && ((SetNode) n2).isLocalOnly()) {
      // if n2 is a set node that can be processed locally without search
      // use it as filter over s1.
      s1 = (Set) n1.evaluate();
      node = (SetNode) n2;
    } else {
      s1 = (Set) n1.evaluate();
      s2 = (Set) n2.evaluate();
    }
    HashSet s = null;
    TaskMonitor tm = searchContext.getTaskMonitor();
    // Plain intersection when neither side could be used as a filter.
    if (s1 != null && s2 != null) {
      s = new HashSet<>(s1);
      s.retainAll(s2);
    } else if (s1 != null && node != null) {
      s = new HashSet<>();
      int n = s1.size();
      int i = 0;
      for (Iterator iter = s1.iterator(); iter.hasNext(); ) {
        Object o = iter.next();
        if (node.isSelected(o)) {
          s.add(o);
        }
        if (tm != null) {
          if (tm.isCancelled()) {
            break;
          } else {
            i++;
            tm.taskRunning(i, n);
          }
        }
      }
    }

    if (tm != null && tm.isCancelled()) {
      return null;
    } else {
      return s;
    }
  }
}
