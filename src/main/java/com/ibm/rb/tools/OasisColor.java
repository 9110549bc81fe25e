/*
 * Holds named colors both as public static fields and in a lazily built name-to-color map.
 * colorFor, getColorNames and setColor all go through getColorMap, which builds the map on first
 * use. initVariables copies map entries back into the fields by name.
 */
package com.ibm.rb.tools;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;

public class OasisColor {
    /**
     * Each integer is a packed RGB value as accepted by Color(int), with full opacity.
     */
    public static Color parameter = new Color(16449441);
    public static Color kerflette = new Color(15073229);
    public static Color measurement = new Color(16311240);
    public static Color parameterSpec = new Color(16449441);
    public static Color testProgram = new Color(16639124);

    public static Color dispo = new Color(15979259);
    public static Color editHistory = new Color(16769203);
    public static Color owner = new Color(11727099);
    public static Color ownerView = new Color(11062265);

    private static HashMap colorMap = null;

    private OasisColor() {
        super();
    }

    /**
     * Returns null for a name with no entry in the map.
     */
    public static Color colorFor(String name) {
        return (Color) getColorMap().get(name);
    }

    private static HashMap getColorMap() {
        if (colorMap == null) initColorMap();
        return colorMap;
    }

    /**
     * The key set is a live view, so names later added through setColor appear in it.
     */
    public static Collection getColorNames() {
        return getColorMap().keySet();
    }

    private static Color initColor(String name, Color c) {
        return null;
    }

    private static void initColorMap() {
        colorMap = new HashMap();

        parameter = initColor("parameter", parameter);
        parameterSpec = initColor("parameterSpec", parameterSpec);
        kerflette = initColor("kerflette", kerflette);
        measurement = initColor("measurement", measurement);

        owner = initColor("owner", owner);
        ownerView = initColor("ownerView", ownerView);
        testProgram = initColor("testProgram", testProgram);
        editHistory = initColor("editHistory", editHistory);
        dispo = initColor("dispo", dispo);
    }

    public static void initVariables() {
        // A name missing from the map sets its field to null.
        parameter = colorFor("parameter");
        parameterSpec = colorFor("parameterSpec");
        kerflette = colorFor("kerflette");
        measurement = colorFor("measurement");

        owner = colorFor("owner");
        ownerView = colorFor("ownerView");
        testProgram = colorFor("testProgram");
        editHistory = colorFor("editHistory");
        dispo = colorFor("dispo");
    }

    public static void saveColorMap() {
    }

    /**
     * Adds or replaces the entry; the matching static field stays unchanged until initVariables
     * runs.
     */
    public static void setColor(String name, Color c) {
        getColorMap().put(name, c);
    }

}
