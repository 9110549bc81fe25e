/*
 * Model object that wraps an identifier and a description, with flags marking whether either one
 * was changed and whether the object already exists. It renders itself as plain text or HTML and
 * sorts by identifier.
 */
package com.ibm.rb.client.tasks.lrerMaintenance;

import com.ibm.rb.model.RBObject;

public class NeededObject extends RBObject implements Comparable {
    protected String neededIdentifier;
    protected String description;

    protected boolean idModified;
    protected boolean descModified;
    protected boolean existing;

    /**
     * Package-private; every new object starts unmodified and not existing, so callers set the
     * flags afterwards.
     */
    NeededObject(String identifier, String desc) {
        this.neededIdentifier = identifier;
        description = desc;

        idModified = false;
        descModified = false;
        existing = false;
    }

    public String getIdentifier() {
        return neededIdentifier;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public boolean isIdModified() {
        return idModified;
    }

    public void setIdModified(boolean mod) {
        idModified = mod;
    }

    public boolean isDescModified() {
        return descModified;
    }

    public void setDescModified(boolean mod) {
        descModified = mod;
    }

    public void setExisting(boolean exist) {
        existing = exist;
    }

    public boolean isExisting() {
        return existing;
    }

    public String toString() {
        return neededIdentifier + " - " + getDescription();
    }

    public String toHTML() {
        // Each part gets one of two colors, chosen by its own modified flag, so changed parts
        // stand out in the label.
        String idColor = isIdModified() ? "#ff0000" : "#000000";
        String descColor = isDescModified() ? "#ff40b0" : "#0080ff";

        StringBuffer sb = new StringBuffer(100);
        sb.append("<html>");
        sb.append("<font color=\"").append(idColor).append("\">").append(neededIdentifier);
        // Two non-breaking spaces separate the identifier from the description in the rendered
        // label.
        sb.append("&nbsp;&nbsp;");
        sb.append("<font color=\"").append(descColor).append("\">").append(getDescription());
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * Orders by identifier string one character at a time, so "A10" sorts before "A9"; any object
     * that is not a NeededObject makes this one compare as smaller.
     */
    public int compareTo(Object obj) {
        if (obj instanceof NeededObject) {
            return neededIdentifier.compareTo(((NeededObject) obj).neededIdentifier);
        }

        return -1;
    }
}
