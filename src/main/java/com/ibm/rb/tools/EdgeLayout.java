package com.ibm.rb.tools;

import com.ibm.rb.util.Log;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * EdgeLayout tracks the edges of a component. Each edge is represented by an
 * LayoutEdge instance. The tracked edges may be inferred from size information
 * known from the associated component, or they may be explicitly set.
 * 
 * The edges are internal coordinates for the component. Internal coordinates
 * start at 0 and increase to the right or down. Internal coordinates will
 * correlate to external coordinates once added to the external coordinates of
 * the container.
 * 
 * EdgeLayout is serializable, but only supports serialization if the
 * LayoutEdges are.
 * 
 */
public class EdgeLayout
	extends AbstractLayout
	implements Serializable {

	/**
	 * Edges stay null until set or created by getEdge; a null edge is inferred from the opposite
	 * edge, or the component is centred.
	 */
	public LayoutEdge leftEdge;
	public LayoutEdge topEdge;
	public LayoutEdge rightEdge;
	public LayoutEdge bottomEdge;

	/** Override natural size info */
	protected int width = -1, height = -1;

	protected Component comp;
	protected ComponentLayout layoutManager = null;

	/**
	 * Edge codes start at 1, so 0 is free to mark a fractional reference in EdgeSpec. WIDTH and
	 * HEIGHT are only valid in getEdgeValue, not in getEdge.
	 */
	public static final int
		LEFT = 1,
		TOP = 2,
		RIGHT = 3,
		BOTTOM = 4,
		WIDTH = 5,
		HEIGHT = 6;

	/**
	 * Leaves all edges null so a subclass can supply them lazily through createLayoutEdge.
	 */
	protected EdgeLayout() {
	}

	public EdgeLayout(
		double leftFraction,
		int leftOffset,
		double topFraction,
		int topOffset) {
			
		leftEdge = new FractionEdge(leftFraction, leftOffset);
		topEdge = new FractionEdge(topFraction, topOffset);
		rightEdge = null;
		bottomEdge = null;
	}

	public EdgeLayout(
		double leftFraction,
		int leftOffset,
		double topFraction,
		int topOffset,
		double rightFraction,
		int rightOffset,
		double bottomFraction,
		int bottomOffset) {
			
		leftEdge = new FractionEdge(leftFraction, leftOffset);
		topEdge = new FractionEdge(topFraction, topOffset);
		rightEdge = new FractionEdge(rightFraction, rightOffset);
		bottomEdge = new FractionEdge(bottomFraction, bottomOffset);
	}

	/**
	 * Right and bottom stay null, so they follow left and top plus the preferred size.
	 */
	public EdgeLayout(int left, int top) {
		leftEdge = new LayoutEdge(left);
		topEdge = new LayoutEdge(top);
		rightEdge = null;
		bottomEdge = null;
	}
	
	public EdgeLayout(
		LayoutEdge left,
		LayoutEdge top,
		LayoutEdge right,
		LayoutEdge bot) {
			
		this.leftEdge = left;
		this.topEdge = top;
		this.rightEdge = right;
		this.bottomEdge = bot;
	}

	/**
	 * Get the effective bottom edge of this layout. This value may be inferred
	 * from other information such as natural size or extent or top if one of
	 * these values is not set.
	 */
	protected int bottomValue(int extent) {
		// Precedence is an explicit bottom, then top plus preferred height, then centring in the
		// extent.
		LayoutEdge edge = getEdge(BOTTOM);
		if (edge != null) {
			return edge.getValue(extent);
		}
		edge = getEdge(TOP);
		if (edge != null) {
			return edge.getValue(extent) + preferredHeight();
		}
		// The extent half rounds up and the height half rounds down, so the height is kept. For
		// example, extent 101 and preferred height 40 give 51 + 20 = 71,
		// and topValue gives 51 - 20 = 31.
		return (extent + 1) / 2 + preferredHeight() / 2;
	}

	public int bottomValue(Rectangle src) {
		return src.y + bottomValue(src.height);
	}

	public boolean checkEdgeCycle(int start, LayoutEdge oldEdge) {
		
		// A missing edge is derived from its opposite, so a cycle through it runs through the
		// opposite edge.
		LayoutEdge myEdge = getEdge(start);
		if (myEdge == null) {
			myEdge = getEdge(oppositeEdge(start));
		}
		return (myEdge != null)
			? (myEdge == oldEdge || myEdge.checkDependant(oldEdge))
			: false;
	}

	/**
	 * With no edge created here, missing edges are always inferred.
	 */
	protected LayoutEdge createLayoutEdge(int edge) {
		return null;
	}
	
	/**
	 * Missing edges are created lazily. A created edge that depends on itself is logged and
	 * dropped, and creation is tried again on each later call while the field stays null.
	 */
	public LayoutEdge getEdge(int e) {
		switch (e) {
			case LEFT :
				if (leftEdge == null) {
					leftEdge = createLayoutEdge(LEFT);
					if ((leftEdge != null) && leftEdge.checkDependant(leftEdge)) {
						Log.system.warn(
							"Cyclic layout reference left edge: " + getName());
						leftEdge = null;
					}
				}
				return leftEdge;
			case TOP :
				if (topEdge == null) {
					topEdge = createLayoutEdge(TOP);
					if ((topEdge != null) && topEdge.checkDependant(topEdge)) {
						Log.system.warn(
							"Cyclic layout reference top edge: " + getName());
						topEdge = null;
					}
				}
				return topEdge;
			case RIGHT :
				if (rightEdge == null) {
					rightEdge = createLayoutEdge(RIGHT);
					if ((rightEdge != null)
						&& rightEdge.checkDependant(rightEdge)) {
						Log.system.warn(
							"Cyclic layout reference right edge: " + getName());
						rightEdge = null;
					}
				}
				return rightEdge;
			case BOTTOM :
				if (bottomEdge == null) {
					bottomEdge = createLayoutEdge(BOTTOM);
					if ((bottomEdge != null)
						&& bottomEdge.checkDependant(bottomEdge)) {
						Log.system.warn(
							"Cyclic layout reference bottom edge: "
								+ getName());
						bottomEdge = null;
					}
				}
				return bottomEdge;
			default :
				return null;
		}
	}

	int getEdgeValue(int e, int extent) {
		switch (e) {
			case LEFT :
				return leftValue(extent);
			case TOP :
				return topValue(extent);
			case RIGHT :
				return rightValue(extent);
			case BOTTOM :
				return bottomValue(extent);
			case WIDTH :
				// Extents are differences of edges, so they follow the same inference rules.
				return rightValue(extent) - leftValue(extent);
			case HEIGHT :
				return bottomValue(extent) - topValue(extent);
			default :
				return 0;
		}
	}
	
	public int getHeight() {
		return height;
	}



	/**
	 * Only edges that are set or already created are included; inferred positions are not.
	 */
	public LayoutSpec getLayoutSpec() {
		LayoutSpec ls = new LayoutSpec();
		ls.setName(getName());
		if (leftEdge != null) {
			ls.leftEdge = leftEdge.getLayoutSpec();
		}
		if (topEdge != null) {
			ls.topEdge = topEdge.getLayoutSpec();
		}
		if (rightEdge != null) {
			ls.rightEdge = rightEdge.getLayoutSpec();
		}
		if (bottomEdge != null) {
			ls.bottomEdge = bottomEdge.getLayoutSpec();
		}
		return ls;
	}
	
	public String getName() {
		return (comp != null)
			? comp.getName()
			: null;
	}
	
	public int getWidth() {
		return width;
	}
	
	public boolean isNamed(String name) {
		String n = getName();
		return n != null ? n.equals(name) : false;
	}
	
	protected int leftValue(int extent) {
		LayoutEdge edge = getEdge(LEFT);
		if (edge != null) {
			return edge.getValue(extent);
		}
		edge = getEdge(RIGHT);
		if (edge != null) {
			return edge.getValue(extent) - preferredWidth();
		}
		// Extent 100 and preferred width 30 give 50 - 15 = 35.
		return (extent + 1) / 2 - (preferredWidth() + 1) / 2;
	}
	
	public int leftValue(Rectangle src) {
		return src.x + leftValue(src.width);
	}
	
	public static int oppositeEdge(int e) {
		switch (e) {
			case LEFT :
				return RIGHT;
			case TOP :
				return BOTTOM;
			case RIGHT :
				return LEFT;
			case BOTTOM :
				return TOP;
			default :
				return -1;
		}
	}
	
	protected int preferredHeight() {
		int h = getHeight();
		// -1 means no override, and the preferred size then comes from the component. This needs
		// setComponent to have been called first.
		return (h != -1) ? h : comp.getPreferredSize().height;
	}
	
	protected int preferredWidth() {
		int w = getWidth();
		return (w != -1) ? w : comp.getPreferredSize().width;
	}
	
	protected int rightValue(int extent) {
		LayoutEdge edge = getEdge(RIGHT);
		if (edge != null) {
			return edge.getValue(extent);
		}
		edge = getEdge(LEFT);
		if (edge != null) {
			return edge.getValue(extent) + preferredWidth();
		}
		return (extent + 1) / 2 + preferredWidth() / 2;
	}
	
	public int rightValue(Rectangle src) {
		return src.x + rightValue(src.width);
	}
	
	/**
	 * Associate the relevant component with this layout. The component is needed
	 * in order to obtain the preferred size and exact position.
	 */
	public void setComponent(Component c) {
		comp = c;
	}
	
	public void setComponentLayout(ComponentLayout man) {
		layoutManager = man;
	}
	
	public void setEdge(int e, int extent, int value) {
		// getEdge must return non-null for e, so WIDTH, HEIGHT or an edge that cannot be created
		// throws NullPointerException.
		getEdge(e).setValue(extent, value);
	}
	
	public void setEdge(int e, LayoutEdge layout) {
		switch (e) {
			case LEFT :
				leftEdge = layout;
				break;
			case TOP :
				topEdge = layout;
				break;
			case RIGHT :
				rightEdge = layout;
				break;
			case BOTTOM :
				bottomEdge = layout;
				break;
		}
	}
	
	public void setHeight(int newHeight) {
		height = newHeight;
	}
	
	public void setWidth(int newWidth) {
		width = newWidth;
	}
	
	protected int topValue(int extent) {
		LayoutEdge edge = getEdge(TOP);
		if (edge != null) {
			return edge.getValue(extent);
		}
		edge = getEdge(BOTTOM);
		if (edge != null) {
			return edge.getValue(extent) - preferredHeight();
		}
		return (extent + 1) / 2 - (preferredHeight() + 1) / 2;
	}
	
	public int topValue(Rectangle src) {
		return src.y + topValue(src.height);
	}
	
	public String toString() {
		return new StringBuffer()
			.append("EdgeLayout(").append(getName()).append(")")
			.toString();
	}
}
