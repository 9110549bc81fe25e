/*
 * Pins the static identifier helpers of RouteBuildModel. It checks length limits taken from
 * SMClientIniValues, splitting identifiers into namespace, name, version and group, character
 * rules, module.operation numbers, and the wildcard patterns used for renaming. Each test calls
 * the helpers directly with literal inputs. The only shared state is SMClientIniValues, which one
 * test fills and the @After method empties.
 */
package com.ibm.rb.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.SMClientIniValues;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

public class RouteBuildModelTest {

    @After
    public void clearServerValues() {
        // An empty array clears the lengths, so a later test sees none.
        SMClientIniValues.setValues(new String[0]);
    }

    private static String check(String id, ClassType ct) {
        StringBuilder sb = new StringBuilder();
        // Returns "ok" on success, or else the reason the validator appended to the builder, so
        // each assertion compares a single message.
        return RouteBuildModel.isIdentifierValid(id, ct, sb) ? "ok" : sb.toString();
    }

    /**
     * The copy jobs check a new identifier against the lengths the server hands out after logon:
     * name.version for most classes, namespace.name.version for recipes.
     */
    @Test
    public void identifierIsCheckedAgainstTheServerLengths() {
        // Entries are key=value. Spaces around "=" are accepted (EQ11 = 6), and an entry with no
        // "=" does not stop the rest from loading. The 8-character name limit is the one
        // MainProcessDefinition gets.
        SMClientIniValues.setValues(new String[] { "ObjectNameLength.PC03=8", "ObjectNameLength.EQ11 = 6",
                "ObjectVersionLength=2", "ERNamespaceLength=3", "no separator" });
        ClassType mpd = MainProcessDefinition.CLASS_TYPE;
        // MPD-A_1 has 7 characters and 01 has 2, within the limits of 8 and 2; "-" and "_" pass
        // here.
        assertEquals("ok", check("MPD-A_1.01", mpd));
        // Recipes take three parts: the namespace NS1 has 3 characters against a limit of 3, and
        // "+" is accepted in the name.
        assertEquals("ok", check("NS1.REC+1.01", Recipe.CLASS_TYPE));
        // MPDTOOLONG has 10 characters against a limit of 8.
        assertEquals("name is longer than 8 characters", check("MPDTOOLONG.01", mpd));
        assertEquals("version is longer than 2 characters", check("MPD.001", mpd));
        assertEquals("namespace is longer than 3 characters", check("NSPC.REC.01", Recipe.CLASS_TYPE));
        assertEquals("name is empty", check(".01", mpd));
        assertEquals("identifier consists of 3 parts, but 2 expected", check("A.B.01", mpd));
        assertEquals("identifier consists of 2 parts, but 2 expected", check("MPD.01.", mpd));
        assertEquals("identifier contains unexpected character", check("MPD#1.01", mpd));
        assertEquals("empty identifier", check("", mpd));
        // a class whose name length the server does not give
        assertEquals("length check is not supported for object type Module", check("MOD.01", Module.CLASS_TYPE));
    }

    @Test
    public void identifierPartsAreExtracted() {
        // With three parts the middle one is the name, with two the first, and with one the whole
        // text.
        assertEquals("NAME", RouteBuildModel.extractID("NS.NAME.1"));
        assertEquals("NAME", RouteBuildModel.extractID("NAME.1"));
        assertEquals("NAME", RouteBuildModel.extractID("NAME"));
        // With four parts the name is everything between the first and the last dot.
        assertEquals("B.C", RouteBuildModel.extractID("A.B.C.D"));
        // A prefix before "/" stays with the namespace, never with the name.
        assertEquals("NAME", RouteBuildModel.extractID("p/NS.NAME.1"));
        assertEquals("1", RouteBuildModel.extractVersion("NS.NAME.1"));
        // A missing version or namespace comes back as an empty string.
        assertEquals("", RouteBuildModel.extractVersion("NAME"));
        assertEquals("NS", RouteBuildModel.extractNameSpace("NS.NAME.1"));
        assertEquals("", RouteBuildModel.extractNameSpace("NAME.1"));
        assertEquals("p/NS", RouteBuildModel.extractNameSpace("p/NS.NAME.1"));
        // The group id is the text after the dot; with no dot it is empty.
        assertEquals("GRP", RouteBuildModel.extractGroupId("user1.GRP"));
        assertEquals("", RouteBuildModel.extractGroupId("GRP"));
    }

    @Test
    public void identifierCharactersAndDots() {
        // "#" and "_" pass isIdentifierValid and "-" fails it; isSPSRIdentifierValid takes the
        // opposite view of "-" and "#".
        assertTrue(RouteBuildModel.isIdentifierValid("A_1#.01", 1));
        assertFalse(RouteBuildModel.isIdentifierValid("A-1.01", 1));
        assertFalse(RouteBuildModel.isIdentifierValid("A.B.01", 1));
        assertTrue(RouteBuildModel.isIdentifierValid("p/A.B.01", -1));
        assertFalse(RouteBuildModel.isIdentifierValid("p/A.B.01", -2));
        assertTrue(RouteBuildModel.isSPSRIdentifierValid("A-1.01", 1));
        assertFalse(RouteBuildModel.isSPSRIdentifierValid("A#1.01", 1));
    }

    @Test
    public void operationNumbers() {
        // The module and operation are joined by a dot, and the extract methods split them again.
        // A bare operation number is returned unchanged.
        assertEquals("1000.0100", RouteBuildModel.buildModOperNumber("1000", "0100"));
        assertEquals("0100", RouteBuildModel.extractOperNumber("1000.0100"));
        assertEquals("1000", RouteBuildModel.extractModNumber("1000.0100"));
        assertEquals("0100", RouteBuildModel.extractOperNumber("0100"));
        assertTrue(RouteBuildModel.isModOperNumber("1000.0100"));
        // An empty module part is not a module.operation number.
        assertFalse(RouteBuildModel.isModOperNumber(".0100"));
        assertTrue(RouteBuildModel.isModOperNumberValid("1000.0100"));
        // Valid only as 4 digits, a dot and 4 digits, with the operation not all zeros; "100",
        // "10A0" and a second dot each fail.
        assertFalse(RouteBuildModel.isModOperNumberValid("1000.0000"));
        assertFalse(RouteBuildModel.isModOperNumberValid("1000.100"));
        assertFalse(RouteBuildModel.isModOperNumberValid("10A0.0100"));
        assertFalse(RouteBuildModel.isModOperNumberValid("1000.0100.0100"));
        // The _M variant wants a 5-digit module, so the 4-digit form fails it.
        assertTrue(RouteBuildModel.isModOperNumberValid_M("10000.0100"));
        assertFalse(RouteBuildModel.isModOperNumberValid_M("1000.0100"));
        // Three upper-case letters or digits pass; lower case or a fourth character fail.
        assertTrue(RouteBuildModel.isRFCValid("A1Z"));
        assertFalse(RouteBuildModel.isRFCValid("a1Z"));
        assertFalse(RouteBuildModel.isRFCValid("A1ZZ"));
    }

    /**
     * The copy jobs rename by wildcards: the n-th wildcard of the match pattern feeds the n-th
     * wildcard of the replacement, leading and trailing '*' matching anywhere.
     */
    @Test
    public void wildcardRenaming() {
        // "*" becomes a lazy group, "?" a single-character group, and "." is escaped. The
        // replacement numbers the wildcards $1, $2 in the same order.
        assertEquals("A(.*?)\\.(.)", RouteBuildModel.createPattern("A*.?"));
        assertEquals("B$1-$2", RouteBuildModel.createReplace("B*-?"));
        // Both kinds of wildcard are counted: one "*" and one "?" give 2.
        assertEquals(2, RouteBuildModel.countMarks("B*-?"));
        // OLD.0? captures "1" and puts it after NEW.0, giving NEW.01.
        assertEquals("NEW.01", rename("OLD.01", "OLD.0?", "NEW.0?"));
        // The leading and trailing "*" take "X" and "-01.01" around MOD and carry them into the
        // result, giving XMODY-01.01.
        assertEquals("XMODY-01.01", rename("XMOD-01.01", "*MOD*", "*MODY*"));
        assertEquals("ZZ-OLD.01", rename("AA-OLD.01", "AA*", "ZZ*"));
        // Unchanged: with the wildcard only before AA, the AA at the start of the identifier is
        // not renamed.
        assertEquals("AA-OLD.01", rename("AA-OLD.01", "*AA", "*ZZ"));
    }

    private static String rename(String id, String match, String replace) {
        // replaceAll rewrites every match in the identifier, not just the first.
        return Pattern.compile(RouteBuildModel.createMultiPassPattern(match)).matcher(id)
                .replaceAll(RouteBuildModel.createMultiPassReplace(replace));
    }
}
