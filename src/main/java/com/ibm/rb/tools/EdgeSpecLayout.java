package com.ibm.rb.tools;

import com.ibm.rb.util.Log;

/*
 * EdgeSpecLayout builds its edges from a parsed layout spec string (via
 * LayoutSpec, EdgeSpec, and ExtentSpec).
 */
public class EdgeSpecLayout extends EdgeLayout {

    LayoutSpec spec;

    /**
     * Syntax errors are only logged; the layout is still built from the spec object.
     */
    public EdgeSpecLayout(String specString) {
        spec = new LayoutSpec(specString);
        try {
            spec.parseSpec();
        } catch (LayoutSpec.ParseException e) {
            Log.system.warn("Layout spec syntax error in " + specString);
            Log.system.warn(e.getMessage());
        }
    }

    protected LayoutEdge createLayoutEdge(int edge) {
        EdgeSpec eSpec = spec.getEdgeSpec(edge);

        if (eSpec == null) {
            return null;
        }

        // A non-zero refEdge makes this edge relative to another layout.
        if (eSpec.refEdge != 0) {

            // Get the base layout object... either from the sibling order, or
            // the given name.
            EdgeLayout lay;
            if (eSpec.refName != null) { // Search by name
                // layoutManager must be set before any edge is first requested.
                lay = layoutManager.findLayoutNamed(eSpec.refName);
            } else { // Search from the sibling order
                lay = layoutManager.previousComponentLayout(comp);
            }

            if (lay != null) {
                return new RelativeLayoutEdge(lay, eSpec.refEdge, eSpec.offset);
            } else {
                // The edge stays null and is inferred. getEdge will try to create it again on the
                // next request.
                Log.system.warn(
                    "Can't Find Layout named: '" +
                        eSpec.refName +
                        "' for component: " +
                        layoutManager.getParent()
                );
                return null;
            }
        }
        // Just a fractional value with offset
        return new FractionEdge(eSpec.fraction, eSpec.offset);
    }

    /**
     * The spec height is copied in only while height is -1, so a value from setHeight takes
     * priority and is kept.
     */
    public int getHeight() {
        if (height == -1) {
            if (spec.heightSpec != null) {
                height = spec.heightSpec.extent;
            }
        }
        return height;
    }

    public String getName() {
        return (spec != null) ? spec.getName() : super.getName();
    }

    public int getWidth() {
        if (width == -1) {
            if (spec.widthSpec != null) {
                width = spec.widthSpec.extent;
            }
        }
        return width;
    }

    public boolean isNamed(String name) {
        boolean b = spec.isNamed(name);
        // Matches the spec name first, then falls back to the component name.
        return b ? b : super.isNamed(name);
    }
}
