package com.ibm.rb.client.search.parser;

/**
 * Node corresponding to the terminals in the parser language.
 * It represents the set defined by projecting it on the domain set.
 *
 * Subclasses represent the result of a single search criteria,
 * the set of currently loaded objects, or the set of all objects.
 * <p>
 * Title: SetNode.java
 * <p>Description: Node corresponding to the terminals in the parser language.
 * It represents the set defined by projecting it on the domain set.</p>
 */
public abstract class SetNode extends Node {
  /**
   * Used by subclasses in progress and error messages.
   */
  protected String setName;

  /**
   * A subclass whose isLocalOnly returns true must answer isSelected without searching, because
   * SetOpNode then filters through isSelected and never calls evaluate on it.
   */
  protected SetNode(SearchContext searchContext, String name) {
    super(searchContext);
    setName = name;
  }

  /**
   * Test whether this Object is a member of the set.
   */
  public abstract boolean isSelected(Object smo);

  /**
   * Return true if select can be performed locally (without sm)
   */
  public abstract boolean isLocalOnly();

  /**
   * Returns the java set for the set represented by this node
   * This will always be of type 'Set'
   */
  public abstract Object evaluate();
}
