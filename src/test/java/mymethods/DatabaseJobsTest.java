/*
 * Runs the database helpers of MyMethods against the shop schema and checks both what lands in the
 * tables and which dialog appears. A static admin connection, kept apart from the instance under
 * test, lets sql set up tables and ids read them back. The database lives as long as the JVM, so
 * tables outlive each test, and every test creates tables under its own names. Dialogs.close runs
 * a job that may open a modal dialog, closes that dialog and returns its title and label texts, or
 * null when none appeared.
 */
package mymethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/** The database jobs, run through the Oracle XE stand-in in stubs/. */
public class DatabaseJobsTest {

    static final String USER = "shop";
    static final String PASSWORD = "shop";
    static Connection admin;
    MyMethods my = new MyMethods();

    @BeforeClass
    public static void connectFirst() throws SQLException {
        // The first connection creates the database with this user and password, so a later wrong
        // password is refused whatever order the tests run in.
        admin = new MyMethods().getConnection(USER, PASSWORD);
    }

    static void sql(String... statements) throws SQLException {
        try (Statement st = admin.createStatement()) {
            for (String statement : statements) {
                st.execute(statement);
            }
        }
    }

    /**
     * Returns the ids in ascending order, joined by single spaces, as in "4 9"; a table with no
     * rows gives an empty string.
     */
    static String ids(String table) throws SQLException {
        String ids = "";
        try (Statement st = admin.createStatement(); ResultSet rs = st.executeQuery("select id from " + table + " order by id")) {
            while (rs.next()) {
                ids += rs.getInt(1) + " ";
            }
        }
        return ids.trim();
    }

    @Test
    public void connectionHelpersOpenWhatTheyNameAndRunTheQuery() throws SQLException {
        my.getConnection(USER, PASSWORD);
        // getConnection leaves its connection in my.con, which the statement helpers then use.
        my.getStatement(my.con).execute("create table helper (id int)");
        my.getPreparedStatement(my.con, "insert into helper values (4)").executeUpdate();
        my.closeConnection(2);
        my.getConnectionAndPreparedStatement(USER, PASSWORD, "insert into helper values (9)");
        my.ps.executeUpdate();
        my.closeConnection(2);
        my.getConnectionWithStatementAndResultSet(USER, PASSWORD, "select id from helper order by id");
        assertTrue(my.rs.next());
        assertEquals(4, my.rs.getInt("id"));
        my.closeConnection(1);
        // Reading through admin, a separate connection, shows that both inserts are visible
        // outside my.con.
        assertEquals("4 9", ids("helper"));
    }

    @Test
    public void closeConnectionClosesTheResourcesItsValueNames() throws Exception {
        // Closing a statement closes its result set too.
        String[] closed = {"", "rs st con", "ps con", "rs st con", "con", "rs ps con", "rs st ps con"};
        // Each pass opens a result set, statement and connection, adds a prepared statement on the
        // same connection, closes by value and compares the closed set with closed[value]; index 0
        // is unused.
        for (int value = 1; value <= 6; value++) {
            my.getConnectionWithStatementAndResultSet(USER, PASSWORD, "select 1 from dual");
            my.getPreparedStatement(my.con, "select 1 from dual");
            my.closeConnection(value);
            String now = (my.rs.isClosed() ? "rs " : "") + (my.st.isClosed() ? "st " : "")
                    + (my.ps.isClosed() ? "ps " : "") + (my.con.isClosed() ? "con" : "");
            assertEquals(closed[value], now.trim());
        }
        // Any value outside 1 to 6, such as 7, shows a dialog whose last label text ends with
        // "DefaultMessage".
        assertTrue(Dialogs.close(() -> my.closeConnection(7)).endsWith("DefaultMessage"));
    }

    @Test
    public void insertOrUpdateLandsAndConfirms() throws Exception {
        // Not wrapped in Dialogs.close, so a dialog here would block the test; a null message
        // means no confirmation, as the next line checks.
        my.insertOrUpdate(USER, PASSWORD, "create table saved (id int, name varchar2(20))", null);
        assertNull(Dialogs.close(() -> my.insertOrUpdate(USER, PASSWORD, "insert into saved values (1, 'Pen')", null)));
        assertEquals("Message\nSaved", Dialogs.close(() -> my.insertOrUpdate(USER, PASSWORD, "insert into saved values (2, 'Ink')", "Saved")));
        assertEquals("1 2", ids("saved"));
        String error = Dialogs.close(() -> new MyMethods().insertOrUpdate(USER, PASSWORD, "insert into missing values (1)", null));
        // The error dialog is titled "error", and its text names the missing table in upper case.
        assertTrue(error, error.startsWith("error\n") && error.contains("MISSING"));
    }

    @Test
    public void wrongPasswordShowsTheErrorDialog() throws Exception {
        String error = Dialogs.close(() -> new MyMethods().insertOrUpdate(USER, "wrong", "insert into saved values (3, 'Pen')", null));
        assertTrue(error, error.startsWith("error\n") && error.contains("password"));
        // getColumnTotalFromDatabase reports a failed connection the same way, with a dialog.
        assertTrue(Dialogs.close(() -> new MyMethods().getColumnTotalFromDatabase(USER, "wrong", "select 1 from dual", "1")).contains("password"));
    }

    @Test
    public void newIdIsTheLargestPlusOne() throws Exception {
        sql("create table stock (id int)", "insert into stock values (3)", "insert into stock values (7)", "insert into stock values (5)",
                "create table empty (id int)");
        // Ids 3, 7 and 5 have 7 as the largest, so the new id is 8.
        assertEquals(8, my.getNewIDFromDatabase2(USER, PASSWORD, "select id from stock", "id"));
        int[] id = new int[1];
        // A one-element array lets the lambda store the result; an empty table shows an error
        // dialog, and id[0] is still 0 afterwards.
        assertTrue(Dialogs.close(() -> id[0] = my.getNewIDFromDatabase2(USER, PASSWORD, "select id from empty", "id")).startsWith("error\n"));
        assertEquals(0, id[0]);

        // Takes the query and column first and then the user and password; it leaves the result
        // set open until the caller closes it with value 1.
        assertEquals(8, my.getNewIDFromDatabase2WithoutCloseConnection("select id from stock", "id", USER, PASSWORD));
        assertFalse(my.rs.isClosed());
        my.closeConnection(1);
        assertTrue(my.rs.isClosed());
    }

    @Test
    public void comboBoxesGetLowerCasedDistinctValuesAfterTheirOwnAndSkipNulls() throws SQLException {
        sql("create table kinds (id int, kind varchar2(20))", "insert into kinds values (1, 'Pens')",
                "insert into kinds values (2, null)", "insert into kinds values (3, 'PENS')", "insert into kinds values (4, 'Paper')");
        // Rows Pens, null, PENS and Paper give "pens" once and "paper", after the existing "old",
        // with the null skipped; both variants are expected to behave alike.
        assertEquals("[old, pens, paper]", fill(false, "kind"));
        assertEquals("[old, pens, paper]", fill(true, "kind"));
    }

    String fill(boolean withFaillComboBox1, String column) {
        JComboBox<String> combo = new JComboBox<>(new String[]{"old"});
        if (withFaillComboBox1) {
            my.faillComboBox1(USER, PASSWORD, combo, "select * from kinds order by id", column);
        } else {
            my.faillComboBox(USER, PASSWORD, combo, "select * from kinds order by id", column);
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i));
        }
        return items.toString();
    }

    @Test
    public void columnTotalCountsNullAsZero() throws SQLException {
        sql("create table sold (qty int)", "insert into sold values (4)", "insert into sold values (null)", "insert into sold values (6)");
        // 4 plus a null plus 6 totals 10.
        assertEquals(10, my.getColumnTotalFromDatabase(USER, PASSWORD, "select qty from sold", "qty"));
    }

    @Test
    public void deletesRemoveTheNamedRows() throws Exception {
        sql("create table gone (id int)", "insert into gone values (1)", "insert into gone values (2)", "insert into gone values (3)");
        // Not wrapped in Dialogs.close, so deletRecord with a null message must show no dialog,
        // while deletRecordNew with the same null still shows "Done".
        my.deletRecord(USER, PASSWORD, "delete from gone where id = 1", null);
        assertEquals("2 3", ids("gone"));
        assertEquals("Message\nDone", Dialogs.close(() -> my.deletRecordNew(USER, PASSWORD, "delete from gone where id = 3", null)));
        assertEquals("2", ids("gone"));
    }
}
