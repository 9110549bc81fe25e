/*
 * Lays out a container's children by asking each child's registered EdgeLayout for its left, top,
 * right and bottom values inside the container's inset-reduced box. Children are registered
 * through addLayoutComponent. A String constraint is first wrapped in an EdgeSpecLayout, and each
 * constraint is given its component and this layout. The component-to-EdgeLayout map is the shared
 * state read by layoutContainer, computeMinimumSize, findLayoutNamed and previousComponentLayout.
 * Minimum and preferred sizes are the fixed values from the constructor or setters; only
 * computeMinimumSize and adjustPreferredSize measure the children.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * This is a 'simple' layout manager that allows a set of constraints
 * to be applied to the layout of components through the use of
 * EdgeSpecLayout.
 *
 * General usage is:
 * set panel layout to ComponentLayout
 * add components to panel with add(Component, String)
 */

public class ComponentLayout implements LayoutManager2, Serializable {
    /**
     * Set by every layoutContainer call, but by computeMinimumSize only while still null;
     * previousComponentLayout needs it set by one of them first.
     */
    protected Container parent;
    /**
     * Raw map from Component to its EdgeLayout; a component with no entry is skipped by layout and
     * measuring.
     */
    protected HashMap compLayoutMap;
    protected int preferredWidth;
    protected int preferredHeight;

    /**
     * Cleared to null by invalidateLayout so that getMinDimension recomputes on its next call.
     */
    protected Dimension minDimension = null; // cached minimum dimension

    /**
     * With this constructor the preferred and minimum sizes stay 0x0 until setPreferredLayoutSize
     * is called.
     */
    public ComponentLayout() {
        compLayoutMap = new HashMap();
    }

    // Constructor specifying the layout size
    // @param width The desired width of this layout
    // @param height The desired height of this layout
    public ComponentLayout(int width, int height) {
        this();
        preferredWidth  = width;
        preferredHeight = height;
    }

    // Adds the specified component with edge-specification based constraints
    public void addLayoutComponent(Component comp, Object constraints) {
        // The wrapped string then goes through the EdgeLayout check below like any other
        // constraint.
        if (constraints instanceof String)
            constraints = new EdgeSpecLayout((String) constraints);
        if (constraints instanceof EdgeLayout) {
            ((EdgeLayout) constraints).setComponent(comp);
            ((EdgeLayout) constraints).setComponentLayout(this);
            setLayout(comp, (EdgeLayout) constraints);
        } else if (constraints != null) {
            throw new IllegalArgumentException("cannot add " + constraints + " must be an EdgeLayout");
        }
    }

    // Adds the specified string and component to this layout
    public void addLayoutComponent(String spec, Component comp) {
        addLayoutComponent(comp, new EdgeSpecLayout(spec));
    }

    public static void adjustPreferredSize(JComponent comp) {
        adjustPreferredSize(comp, 0, 0);
    }

    /**
     * Only acts when comp uses a ComponentLayout. The gaps are added to the measured extent; e.g.
     * children reaching right 200 and bottom 100 with zero insets and gaps 10 and 5 give a
     * preferred size of 210x105.
     */
    public static void adjustPreferredSize(JComponent comp, int rGap, int bGap) {
        LayoutManager lm = comp.getLayout();
        if (lm instanceof ComponentLayout) {
            Dimension d = ((ComponentLayout) lm).computeMinimumSize(comp);
            d.width += rGap;
            d.height += bGap;
            comp.setPreferredSize(d);
        }
    }

    private Dimension getMinDimension(Container container, Rectangle bounds) {
        if (minDimension == null)
            minDimension = computeMinimumSize(container, bounds);
        return minDimension;
    }

    public Dimension computeMinimumSize(Container parent) {
        // Constraints are evaluated against a box at 0,0 of the configured preferred size, not the
        // container's current size.
        return computeMinimumSize(parent, new Rectangle(preferredWidth, preferredHeight));
    }

    public Dimension computeMinimumSize(Container container, Rectangle bounds) {
        // A different container passed later is ignored; the first remembered parent is still the
        // one measured.
        if (this.parent == null)
            this.parent = container;
        int nComp = this.parent.getComponentCount();
        int w = 0;
        int h = 0;
        Insets insets = this.parent.getInsets();
        for (int i = 0; i < nComp; ++i) {
            Component c = this.parent.getComponent(i);
            EdgeLayout layout = getLayout(c);
            if (layout != null) {
                // Only the largest right and bottom values count, so the extent is measured from
                // the origin; the insets are added once at the end.
                w = Math.max(w, layout.rightValue(bounds));
                h = Math.max(h, layout.bottomValue(bounds));
            }
        }
        return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
    }

    /**
     * Component names are tried before EdgeLayout.isNamed. HashMap order is unspecified, so if
     * several match, which one is returned is not fixed; null if none match.
     */
    EdgeLayout findLayoutNamed(String name) {
        for (Iterator itr = compLayoutMap.keySet().iterator(); itr.hasNext();) {
            Component c = (Component) itr.next();
            if (c.getName() != null)
                if (c.getName().equals(name))
                    return getLayout(c);
        }
        for (Iterator itr = compLayoutMap.values().iterator(); itr.hasNext();) {
            EdgeLayout layout = (EdgeLayout) itr.next();
            if (layout.isNamed(name))
                return layout;
        }
        return null;
    }

    public EdgeLayout getLayout(Component c) {
        return (EdgeLayout) compLayoutMap.get(c);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
        minDimension = null;
    }

    public void layoutContainer(Container container) {
        parent = container;
        int nComp = parent.getComponentCount();
        Insets insets = parent.getInsets();
        // Inner box after insets; e.g. a 400x300 container with insets of 10 on each side gives
        // x=10, y=10, width 380, height 280.
        Rectangle box = new Rectangle(0 + insets.left, 0 + insets.top, parent.getWidth() - insets.left - insets.right, parent.getHeight() - insets.top - insets.bottom);
        for (int i = 0; i < nComp; ++i) {
            Component c = parent.getComponent(i);
            EdgeLayout layout = getLayout(c);
            if (layout != null) {
                int x = layout.leftValue(box);
                int y = layout.topValue(box);
                // Width and height are derived as right minus left and bottom minus top from the
                // same box.
                c.setBounds(x,
                        y,
                        layout.rightValue(box) - x,
                        layout.bottomValue(box) - y);
            }
        }
    }

    public Component getParent() {
        return parent;
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(preferredWidth, preferredHeight);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return new Dimension(preferredWidth, preferredHeight);
    }

    /**
     * Returns the layout of the component just before comp in container order. Null if comp is
     * first or its predecessor is unregistered. If comp is absent, the last component's layout is
     * returned.
     */
    public EdgeLayout previousComponentLayout(Component comp) {
        Component previous = null;
        for (int i = 0; i < parent.getComponentCount(); ++i) {
            Component c = parent.getComponent(i);
            if (c == comp)
                break;
            previous = c;
        }
        return previous != null ? getLayout(previous) : null;
    }

    private void removeLayout(Component c) {
        compLayoutMap.remove(c);
    }

    // Called by the container when a component is removed
    public void removeLayoutComponent(Component comp) {
        // Only the map entry is dropped; the cached minimum dimension is not cleared here.
        removeLayout(comp);
    }

    public void setLayout(Component c, EdgeLayout l) {
        // A repeated component is warned about, then its previous layout is replaced.
        if (compLayoutMap.containsKey(c))
            Log.system.warn("Adding component multi times: " + c);
        compLayoutMap.put(c, l);
    }

    // Changes the preferred size for this layout
    // @param w The desired width
    // @param h The desired height
    public void setPreferredLayoutSize(int w, int h) {
        preferredWidth  = w;
        preferredHeight = h;
    }

    // Changes the preferred size for this layout
    // @param d The desired dimension
    public void setPreferredLayoutSize(Dimension d) {
        preferredWidth  = d.width;
        preferredHeight = d.height;
    }

    public String toString() {
        return "ComponentLayout";
    }
}
