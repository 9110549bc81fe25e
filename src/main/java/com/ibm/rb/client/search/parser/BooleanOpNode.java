package com.ibm.rb.client.search.parser;

/**
 * Node corresponding to Boolean AND and OR operations.
 * <p>
 * Title: BooleanOpNode.java
 * <p>Description: Node corresponding to Boolean AND and OR operations.</p>
 */
public class BooleanOpNode extends Node {
  private int op;
  private Node n1;
  private Node n2;

  public BooleanOpNode(SearchContext searchContext, int op, Node n1, Node n2) {
    super(searchContext);
    this.op = op;
    this.n1 = n1;
    this.n2 = n2;
  }

  /**
   * Transforms a tree containing only BooleanOpNode into a tree with
   * SetOpNode type of node so that it can evaluate the expressions in the way
   * that is efficient.
   * 'A AND B' becomes an intersection, 'A OR B' a union, and
   * 'A AND NOT B' a difference '(A - B)'.
   */
  public Node transform() {
    // if it's 'AND' operation ('&&'), see if we can convert it to 'minus'.
    if (op == SearchExpressionParser.OP_AND) {
      // Folding 'NOT A AND B' into B - A avoids building the complement of A against the whole
      // domain. Only one NOT is folded: for 'NOT A AND NOT B' n1 wins and gives (ZZZ - B) - A.
      if (n1 instanceof BooleanNotNode) {
        return new SetOpNode(
            searchContext,
            SearchExpressionParser.OP_DIFFERENCE,
            n2.transform(),
            ((BooleanNotNode)n1).getNode().transform());
      } else if (n2 instanceof BooleanNotNode) {
        return new SetOpNode(
            searchContext,
            SearchExpressionParser.OP_DIFFERENCE,
            n1.transform(),
            ((BooleanNotNode)n2).getNode().transform());
      }
    }

    switch (op) {
      case SearchExpressionParser.OP_AND:
        return new SetOpNode(
            searchContext,
            SearchExpressionParser.OP_INTERSECTION,
            n1.transform(),
            n2.transform());
      case SearchExpressionParser.OP_OR:
        return new SetOpNode(
            searchContext,
            SearchExpressionParser.OP_UNION,
            n1.transform(),
            n2.transform());
    }
    // Reached only for an op other than OP_AND or OP_OR. The parser builds only these two.
    throw new RuntimeException("Invalid op for BooleanOpNode op =" + op);
  }

  /**
   * Evaluation is not allowed for this type of node.
   */
  public Object evaluate() {
    throw new RuntimeException("Can't evaluate BooleanOpNode");
  }
}
