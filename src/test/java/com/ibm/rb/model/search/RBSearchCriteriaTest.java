/*
 * Checks how RBSearchCriteria turns its enabled groups of settings into the server's
 * brSearchCriteria_struct: which fields it sends and in what order, how the mirror flag drops the
 * entity criteria, how dates become one range, how validate reports missing values, and how dialog
 * search fields are written and read back. ownedSearch builds criteria with every group enabled,
 * and tests switch parts off. describe flattens a field array to text, so one string comparison
 * checks names, values and order together.
 */
package com.ibm.rb.model.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.siview.sm.brFieldSearchCriterias_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;

import java.util.Date;

import org.junit.Test;

public class RBSearchCriteriaTest {

    /**
     * Fills every group with a value. The setup states list "Complete" twice, and the expected
     * output of buildsTheServerCriteria keeps it once.
     */
    private static RBSearchCriteria ownedSearch() {
        RBSearchCriteria sc = new RBSearchCriteria();
        sc.setNumOfObjects(50);
        sc.setEnableUser(true);
        sc.setUserId("user1");
        sc.setEnableSetUp(true);
        sc.setSetupStates(new String[] { "Complete", "Released", "Complete" });
        sc.setEnableComment(true);
        sc.setComment("fix*");
        sc.setEnableReadPermission(true);
        // One read permission becomes two server fields, PERMISSIONREAD=Group and
        // USERGROUPREADID=GRP1.
        sc.setReadPermission("Group", "GRP1");
        sc.setEnableSearchFields(true);
        sc.addSearchField("BR_FIELD_MAINPROCESSDEFINITION_MAINPROCESSDEFINITIONID", "MPD*");
        sc.setEnableUserData(true);
        sc.addUserDataSearchField("UD1", "String", "x?");
        return sc;
    }

    /**
     * Each field becomes its name, '=', its criteria joined by commas, then ';'; an owner field
     * with criteria {user1} gives "BR_FIELD_ENTITY_OWNER=user1;", and an empty array gives "".
     */
    private static String describe(brFieldSearchCriterias_struct[] fields) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            sb.append(fields[i].fieldName).append('=');
            for (int j = 0; j < fields[i].criterias.length; j++) {
                // The comma goes only before the second and later criteria, so there is no
                // trailing comma before the ';'.
                sb.append(j > 0 ? "," : "").append(fields[i].criterias[j]);
            }
            sb.append(';');
        }
        return sb.toString();
    }

    /**
     * The entity criteria come first, then the stored search fields; user data fields carry the
     * &lt;UData&gt; marker.
     */
    @Test
    public void buildsTheServerCriteria() {
        // With false the entity criteria are included; the mirror search below passes true.
        brSearchCriteria_struct s = ownedSearch().createSearchCriteria(false);
        assertEquals(50, s.numOfObjects);
        // The comment was set before the read permission, yet it comes after it, so the order is
        // fixed by createSearchCriteria and not by the setter calls; the stored search field comes
        // last.
        assertEquals("BR_FIELD_ENTITY_OWNER=user1;BR_FIELD_ENTITY_CURENTSETUPSTATE=Complete,Released;"
                + "BR_FIELD_ENTITY_PERMISSIONREAD=Group;BR_FIELD_ENTITY_USERGROUPREADID=GRP1;"
                + "BR_FIELD_ENTITY_COMMENT=fix*;BR_FIELD_MAINPROCESSDEFINITION_MAINPROCESSDEFINITIONID=MPD*;",
                describe(s.fields));
        // User data fields go in their own array, and their names carry the marker prefix.
        assertEquals("<UData>UD1=x?;", describe(s.userDataSetFields));
        // Nothing here marks a field mandatory, so the array is empty but present.
        assertEquals(0, s.mandatorySearchFields.length);
    }

    /** A search of released copies sends only the search and user data fields. */
    @Test
    public void mirrorSearchLeavesOutEntityCriteria() {
        RBSearchCriteria sc = ownedSearch();
        // Dates are enabled with both ends set, yet with the mirror flag they still send nothing.
        sc.setEnableDates(true);
        sc.setFromDateTime(new Date(0));
        sc.setToDateTime(new Date(0));
        brSearchCriteria_struct s = sc.createSearchCriteria(true);
        assertEquals("BR_FIELD_MAINPROCESSDEFINITION_MAINPROCESSDEFINITIONID=MPD*;", describe(s.fields));
        assertEquals(1, s.userDataSetFields.length);
        // validate with the same mirror flag accepts these settings.
        assertTrue(sc.validate(true, new StringBuffer()));
    }

    @Test
    public void disabledGroupsAreNotSent() {
        RBSearchCriteria sc = ownedSearch();
        sc.setEnableUser(false);
        sc.setEnableSetUp(false);
        sc.setEnableComment(false);
        sc.setEnableReadPermission(false);
        sc.setEnableSearchFields(false);
        sc.setEnableUserData(false);
        // All groups are disabled, so both arrays come back empty rather than null, because their
        // lengths are read.
        brSearchCriteria_struct s = sc.createSearchCriteria(false);
        assertEquals(0, s.fields.length);
        assertEquals(0, s.userDataSetFields.length);
    }

    @Test
    public void datesAreSentAsOneRange() {
        RBSearchCriteria sc = new RBSearchCriteria();
        sc.setEnableDates(true);
        Date from = new Date(100000000000L);
        Date to = new Date(200000000000L);
        sc.setFromDateTime(from);
        sc.setToDateTime(to);
        // The two dates go into a single field as a from and to pair, each formatted by
        // formatDate.
        brFieldSearchCriterias_struct[] f = sc.createSearchCriteria(false).fields;
        assertEquals("BR_FIELD_ENTITY_LASTACTIONDATETIME", f[0].fieldName);
        assertArrayEquals(new String[] { RBSearchCriteria.formatDate(from), RBSearchCriteria.formatDate(to) },
                f[0].criterias);
        // With false, completeDate fills in the end of the day: "2001-01-01" becomes
        // "2001-01-01-23.59.59".
        assertEquals("2001-01-01-23.59.59", RBSearchCriteria.completeDate("2001-01-01", false));
    }

    @Test
    public void validateReportsEveryMissingValue() {
        // Setup is enabled with no states, dates have only a from value, and the user is enabled
        // with no id, so three values are missing.
        RBSearchCriteria sc = new RBSearchCriteria();
        sc.setEnableSetUp(true);
        sc.setEnableDates(true);
        sc.setFromDateTime(new Date());
        sc.setEnableUser(true);
        StringBuffer sb = new StringBuffer();
        // validate returns false and appends one line per missing value, in the order status, to
        // date, user.
        assertFalse(sc.validate(false, sb));
        assertEquals("Must have at least one 'status'.\nMust have a 'last action to date'.\nMust have a 'user'.\n",
                sb.toString());
    }

    /** Search fields from the dialog: empty values add no restriction, and are read back by type. */
    @Test
    public void searchFieldsFromTheDialog() {
        RBSearchCriteria sc = new RBSearchCriteria();
        sc.setEnableSearchFields(true);
        sc.setSearchFields(new RBSearchField[] { new RBSearchField("F_ID", "Id", "A*"),
                new RBSearchField("F_DESC", "Desc", "") });
        // F_DESC has an empty value, so it adds no field, and only F_ID=A* is sent.
        assertEquals("F_ID=A*;", describe(sc.createSearchCriteria(false).fields));
        RBSearchField[] back = new RBSearchField[] { new RBSearchField("F_ID", "Id", ""),
                new RBSearchField("F_DESC", "Desc", "") };
        // saveSearchFields fills the values of the passed fields: F_ID gets the stored "A*", and
        // F_DESC stays empty.
        sc.saveSearchFields(back);
        assertEquals("A*", back[0].value);
        assertEquals("", back[1].value);
    }
}
