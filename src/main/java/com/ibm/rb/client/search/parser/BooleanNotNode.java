package com.ibm.rb.client.search.parser;

/**
 * Node corresponding to NOT operation.
 * <p>
 * Title: BooleanNotNode.java
 * <p>Description: Node corresponding to NOT operation.</p>
 */
public class BooleanNotNode extends Node {
  /**
   * The operand is kept untransformed so that BooleanOpNode can read it through getNode and fold
   * 'A AND NOT B' into a difference.
   */
  private Node n;

  public BooleanNotNode(SearchContext searchContext, Node n) {
    super(searchContext);
    this.n = n;
  }

  Node getNode() {
    return n;
  }

  /**
   * Transforms a tree containing only BooleanOpNode into a tree with
   * SetOpNode type of node so that it can evaluate the expressions in the way
   * that is efficient.
   * 'NOT X' becomes '(ZZZ - X)', where ZZZ is the set of all objects.
   */
  public Node transform() {
    // The complement is taken against the whole-domain node, so its cost is that of evaluating
    // every object in the domain.
    return new SetOpNode(
        searchContext, SearchExpressionParser.OP_DIFFERENCE,
        searchContext.getAllSetNode(), n.transform());
  }

  /**
   * Evaluation is not allowed for this type of node.
   */
  public Object evaluate() {
    throw new RuntimeException("Can't evaluate BooleanNotNode");
  }
}
