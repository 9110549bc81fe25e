package com.ibm.rb.client.search.parser;

/**
 * Abstract total base class for all nodes
 * <p>
 * Title: Node.java
 * <p>Description: Abstract total base class for all nodes.</p>
 */
public abstract class Node {
  protected SearchContext searchContext;

  protected Node(SearchContext searchContext) {
    this.searchContext = searchContext;
  }

  /**
   * The main entry point for the evaluation.
   */
  public abstract Object evaluate();


  /**
   * Turns a tree containing only BooleanOpNode and BooleanNotNode into
   * SetOpNode and SetNode so that it can evaluate the expressions efficiently.
   * By default it's not a transformable node.
   */
  public Node transform() {
    // Leaves are returned unchanged and operator nodes override this.
    // SearchExpressionParser.evaluate calls evaluate only on the transformed tree.
    return this;
  }
}
