/*
 * Places a layout edge at another edge's value plus a fixed offset, naming that edge as its
 * prerequisite.
 */
package com.ibm.rb.tools;

public class RelativeEdge extends LayoutEdge
{
  protected LayoutEdge edge;

public RelativeEdge(LayoutEdge e, int o)
{
  super(o);
  edge = e;
}

public int getValue(int dimension)
{
  return edge.getValue(dimension) + offset;
}

LayoutEdge prerequisiteEdge()
{
  return edge;
}

}
