package com.ibm.rb.tools;

/**
 * The width or height part of a spec: either a fixed amount or another layout's W or H.
 */
class ExtentSpec {

    String refName = null; // null is just an extent amount
    int refEdge = 0; // 0 if just an extent value
    int extent = 0; // extent amount when there is no reference

    ExtentSpec() {
        super();
    }

    ExtentSpec(String n, int e, int x) {
        refName = n;
        refEdge = e;
        extent = x;
    }

    public StringBuffer appendSpecTo(StringBuffer sb) {
        if (refName != null) {
            sb.append(refName);
            sb.append('.');
            // Any other refEdge appends nothing after the dot.
            switch (refEdge) {
                case EdgeLayout.WIDTH:
                    sb.append('W');
                    break;
                case EdgeLayout.HEIGHT:
                    sb.append('H');
                    break;
            }
        } else {
            sb.append(extent);
        }
        return sb;
    }

    public String toString() {
        return appendSpecTo(new StringBuffer()).toString();
    }
}
