package com.ibm.rb.client.search.parser;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMSearchStats;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearch;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.util.parser.ParseException;
import com.ibm.siview.sm.SMException;

import java.util.HashSet;
import java.util.Set;

/**
 * Expression statement to be used for the RouteBuild expression search. Current
 * implementation supports simple set combinations: 'A || B' (union),
 * 'A && B' (intersection) and '!A' (complement).
 * <p>
 * Title: SearchExpression.java
 * <p>Description: Expression statement to be used for the RouteBuild
 *  expression search. Current implementation supports simple set
 *  combinations: 'A || B' (union), 'A && B' (intersection), and
 *  '!A' (complement).</p>
 */
public class SearchExpression implements SearchContext {
  private RouteBuildModel rbModel;
  private RBObjectList masterList;
  private RBSearch[] searches;
  private ClassType classType;
  /**
   * Filled on demand by getSetNode, so a letter that appears several times shares one node and its
   * search runs only once.
   */
  private MySetNode[] setNodes;
  private MyAllSetNode allSetNode = null;
  private MyZSetNode zsetNode = null;
  private String expression;
  private Set allObjectSet = null;
  /**
   * Set by performSearch before parsing. Nodes read it while the tree is evaluated.
   */
  private TaskMonitor taskMonitor = null;  // for displaying progress

  public SearchExpression(
      RouteBuildModel rbModel,
      ClassType classType,
      RBSearch[] searches,
      RBObjectList masterList,
      String expression) {
    this.rbModel = rbModel;
    this.classType = classType;
    this.searches = searches;
    this.masterList = masterList;
    this.expression = expression;
    setNodes = new MySetNode[searches.length];
  }

  /**
   * An incarnation of the SetNode interface
   * to conform to a certain <code>RBSearch</code> object
   */
  private class MySetNode extends SetNode {
    private int index;
    private Set results;

    /**
     * index is the search's position in searches: 'A' is 0, 'B' is 1.
     */
    MySetNode(String name, int index) {
      super(SearchExpression.this, name);
      this.index = index;
    }


    public boolean isSelected(Object smo) {
      RBSearch s = searches[index];
      Set r = getResults();
      // A search that returned no list selects nothing.
      if (r != null && r.contains(smo)) {
        return true;
      }
      return false;
    }


    public boolean isLocalOnly() {
      return searches[index].isLocalOnly();
    }


    public Object evaluate() {
      Set r = getResults();
      int m = searches[index].getSearchCriteria().getNumOfObjects();
      // A result whose size equals a positive object limit is taken as cut off and rejected, so
      // set operations never run on a partial result. With a limit of 500, 500 hits throw and 499
      // pass.
      if (r != null && m > 0 && r.size() == m) {
        throw new MessageException("Criteria '" + setName +
            "' returned more than the maximum number of objects.");
      }
      return r;
    }


    private Set getResults() {
      if (results == null) {
        RBObjectList list;
        try {
          // Runs only on first use and caches the result as a HashSet. A null list leaves results
          // null, so the search runs again on the next call.
          if (taskMonitor != null) {
            taskMonitor.taskMessage("Performing search '" + setName + '\'');
          }
          list = searches[index].performSearch(taskMonitor, null);
        }
        catch (SMException e) {
          // SMException is checked, so it is wrapped to pass through evaluate, which declares no
          // exceptions.
          throw new RuntimeException(e);
        }
        results = (list != null) ? new HashSet<>(list.asList()) : null;
      }
      return results;
    }
  }

  /**
   * An incarnation of the SetNode interface to conforms to 'Z' which is
   * reserved as a name for the whole sets of currently loaded objects.
   */
  private class MyZSetNode extends SetNode {
    private Set results;

    MyZSetNode(RBObjectList masterList) {
      super(SearchExpression.this, "Z");
      // Copies masterList once, when the node is first requested. Later changes to the list are
      // not seen.
      results = new HashSet<>(masterList.asList());
    }


    public boolean isSelected(Object smo) {
      return getResults().contains(smo);
    }


    public boolean isLocalOnly() {
      return false;
    }


    public Object evaluate() {
      return getResults();
    }


    private Set getResults() {
      return results;
    }
  }

  /**
   * An incarnation of the SetNode interface to conforms to the all objects
   */
  private class MyAllSetNode extends SetNode {
    private Set results;

    MyAllSetNode() {
      super(SearchExpression.this, "ZZZ");
    }


    public boolean isSelected(Object smo) {
      // Every object belongs to the whole domain, so this never consults results.
      return true;
    }


    public boolean isLocalOnly() {
      return false;
    }


    public Object evaluate() {
      // Retrieves every object of classType once and caches it. Any failure is rethrown unchecked.
      if (results == null) {
        // we're trying to get all objects
        RBSearchCriteria sc = new RBSearchCriteria();
        sc.setAllObjectsRetrieved(true);
        RBSearch s = new RBSearch(rbModel, sc, classType);
        try {
          results = new HashSet<>(s.performSearch(taskMonitor, null).asList());
        }
        catch (Throwable e) {
          throw new RuntimeException(e);
        }
      }
      return results;
    }
  }

  /** Map a name to an index. Return -1 if invalid. */
  private int indexFor(String name) {
    // Only single-character names can map to a search.
    if (name.length() != 1) {
      return -1;
    }
    // Case-insensitive: 'a' and 'A' both give 0. Characters before 'A' give a negative index,
    // which callers reject.
    int i = Character.toUpperCase(name.charAt(0)) - 'A';
    return (i < searches.length) ? i : -1;
  }

  /**
   * Return true if the name is valid. Legal names are 'Z' and one letter
   * from 'A' onward for each search.
   */
  public boolean isNameValid(String name) {
    // 'Z' is checked first, so with 26 or more searches the letter Z names the loaded set and
    // never the 26th search.
    if (name.toUpperCase().equals("Z")) {
      return true;
    }

    int i = indexFor(name);
    if (i < 0 || i >= searches.length) {
      return false;
    }
    return true;
  }

  /**
   * returns set node for a given name.
   */
  public SetNode getSetNode(String name) {
    if (name.toUpperCase().equals("Z")) {
      // the 'Z' object that contains all loaded objects
      return getZSetNode();
    }

    //
    // criteria object selected by letter
    //
    int i = indexFor(name);
    if (i >= 0 && i < setNodes.length) {
      if (setNodes[i] == null) {
        // Stored upper-cased, so messages show the same name whatever case was typed.
        setNodes[i] = new MySetNode(name.toUpperCase(), i);
      }
      return setNodes[i];
    }
    return null;
  }

  /**
   * returns set node for the whole domain.
   */
  public SetNode getAllSetNode() {
    if (allSetNode == null) {
      allSetNode = new MyAllSetNode();
    }
    return allSetNode;
  }

  /**
   * returns 'Z' set node for the whole loaded nodes.
   */
  private MyZSetNode getZSetNode() {
    if (zsetNode == null) {
      zsetNode = new MyZSetNode(masterList);
    }
    return zsetNode;
  }

  public TaskMonitor getTaskMonitor() {
    return taskMonitor;
  }

  public RBObjectList performSearch(TaskMonitor tm, SMSearchStats stats)
      throws SMException, ParseException {
    // Must be set before parsing because nodes read taskMonitor during evaluation.
    taskMonitor = tm;

    SearchExpressionParser p = new SearchExpressionParser(this, expression);
    Set results = p.evaluate();

    // A null result, for example after cancellation, gives null rather than an empty list.
    if (results != null) {
      RBObjectList list = RBObjectList.create(rbModel, classType);
      list.addAllRBObject(results);
      return list;
    }
    return null;
  }
}
