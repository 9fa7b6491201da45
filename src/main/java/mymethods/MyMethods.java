/*
 * Serves as a shared helper for Swing forms backed by an Oracle database over JDBC. It opens
 * connections to a fixed local thin-driver URL, runs queries and updates, and fills or reads
 * JTable and JComboBox components. The connection, statement, prepared statement and result set
 * live in public fields, so each database method stores what it opens there and then calls
 * closeConnection with the code matching those resources. Calls on one instance must therefore not
 * overlap. Database errors are shown in dialogs instead of being thrown, and the method then
 * returns its default value. The remaining methods handle text-field placeholders, Enter-key focus
 * moves, digit-only input and table styling.
 */
package mymethods;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.NoSuchElementException;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class MyMethods {

    /**
     * Editor of the date chooser most recently passed to initDateEditor.
     */
    JTextFieldDateEditor jtde;
    /**
     * One renderer instance shared by every column that setTableRowsTextToCenter touches, so
     * changing it affects all of them.
     */
    DefaultTableCellRenderer center = new DefaultTableCellRenderer();
    public DefaultTableModel model;
    /**
     * These four fields hold whichever object was opened most recently; closeConnection closes
     * only what they reference at the time it runs.
     */
    public Connection con;
    public Statement st;
    public PreparedStatement ps;
    public ResultSet rs;
    TableRowSorter<DefaultTableModel> trs;
    /**
     * Working state for getNewIDFromDatabase2, overwritten on each call.
     */
    ArrayList<Integer> list;
    int max;
    /**
     * Last key character checked by valueCredentials.
     */
    char c;

    /**
     * Connects through the Oracle thin driver to the XE SID on localhost port 1521, and keeps the
     * connection in con as well as returning it.
     */
    public Connection getConnection(String user, String password) throws SQLException {
        con = DriverManager.getConnection(
                "jdbc:oracle:thin:@localhost:1521:xe", user, password);
        return con;

    }

    public Statement getStatement(Connection con) throws SQLException {
        st = con.createStatement();
        return st;
    }

    public PreparedStatement getPreparedStatement(Connection con, String query) throws SQLException {
        ps = con.prepareStatement(query);
        return ps;
    }

    /**
     * On return, rs is positioned before the first row, and the caller must later call
     * closeConnection(1) to release rs, st and con.
     */
    public void getConnectionWithStatementAndResultSet(String user, String password, String query) throws SQLException {
        con = getConnection(user, password);
        st = con.createStatement();
        rs = st.executeQuery(query);

    }

    /**
     * The caller must run ps and then call closeConnection(2).
     */
    public void getConnectionAndPreparedStatement(String user, String password, String query) throws SQLException {
        con = getConnection(user, password);
        ps = con.prepareStatement(query);
    }

    // value selects which resources to close: 1 rs/st/con, 2 ps/con, 3 st/con, 4 con, 5 rs/ps/con, 6 all
    // A resource that was never opened is skipped.
    public void closeConnection(int value) {

        // A close that throws skips the closes after it in the same case; for example, if rs.close
        // fails in case 1, st and con stay open.
        try {
            switch (value) {
                case 1:
                    if (rs != null) rs.close();
                    if (st != null) st.close();
                    if (con != null) con.close();
                    break;
                case 2:
                    if (ps != null) ps.close();
                    if (con != null) con.close();
                    break;
                case 3:
                    if (st != null) st.close();
                    if (con != null) con.close();
                    break;
                case 4:
                    if (con != null) con.close();
                    break;
                case 5:
                    if (rs != null) rs.close();
                    if (ps != null) ps.close();
                    if (con != null) con.close();
                    break;
                case 6:
                    if (rs != null) rs.close();
                    if (st != null) st.close();
                    if (ps != null) ps.close();
                    if (con != null) con.close();
                    break;
                // Any other code closes nothing and only shows the dialog.
                default:
                    JOptionPane.showMessageDialog(null, "Something Went Wrong \nConnection Not Closed...DefaultMessage", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "Something Went Wrong \nConnection Not Closed...\n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * No parameters are bound, so the query text must be complete SQL. A null message skips the
     * confirmation dialog, which appears only after the resources are closed.
     */
    public void insertOrUpdate(String user, String password, String quary, String message) {

        try {
            getConnectionAndPreparedStatement(user, password, quary);

            ps.executeUpdate();
            closeConnection(2);
            if (message != null) {

                displayMessageDialog(message);
            }
        } catch (SQLException ex) {
            closeConnection(2);
            JOptionPane.showMessageDialog(null, ex, "error", JOptionPane.ERROR_MESSAGE);
        }

    }

    public DefaultTableModel getDefaultTableModel(JTable tableName) {
        // The cast fails with ClassCastException unless the table's model is a DefaultTableModel.
        model = (DefaultTableModel) tableName.getModel();
        return model;
    }

    /**
     * Installs a new sorter on every call, replacing any earlier sort or filter. The text is a
     * regular expression tested against every column, so an empty string shows all rows, and
     * characters such as '(' must be escaped or a PatternSyntaxException is thrown.
     */
    public void filter(JTable tableName, String qury) {
        model = getDefaultTableModel(tableName);
        trs = new TableRowSorter<>(model);
        tableName.setRowSorter(trs);
        trs.setRowFilter(RowFilter.regexFilter(qury));
    }

    /**
     * Counts view rows, so with a filter active only visible rows are summed. Each cell must parse
     * as an int; for cells "3" and "4" the result is 7.
     */
    public int totalColumnInJTable(JTable tableName, int columnIndex) {

        int rows = tableName.getRowCount();
        int total = 0;

        for (int i = 0; i < rows; i++) {

            int value = Integer.parseInt(tableName.getValueAt(i, columnIndex).toString());

            total += value;
        }

        return total;
    }

    public void refrichTable(JTable tableName) {
        model = getDefaultTableModel(tableName);
        // Removes all rows but keeps the columns.
        model.setRowCount(0);
    }

    /**
     * Returns one more than the largest value in the column; for values 3, 7 and 5 the result is
     * 8. If the query fails or returns no rows, it shows the error and returns 0.
     */
    public int getNewIDFromDatabase2(String user, String password, String query, String cloumnName) {
        list = new ArrayList<>();
        max = 0;
        try {
            getConnectionWithStatementAndResultSet(user, password, query);
            while (rs.next()) {
                list.add(rs.getInt(cloumnName));
            }

            closeConnection(1);

            // The resources are already closed here, so on an empty result the catch closes them a
            // second time; JDBC treats closing an already closed object as a no-op.
            max = Collections.max(list) + 1;
        } catch (SQLException ex) {
            closeConnection(1);
            JOptionPane.showMessageDialog(null, ex, "error", JOptionPane.ERROR_MESSAGE);
        } catch (NoSuchElementException nsee) {
            closeConnection(1);
            JOptionPane.showMessageDialog(null, nsee, "error", JOptionPane.ERROR_MESSAGE);
        }
        return max;
    }

    /**
     * Works like getNewIDFromDatabase2, but on success it leaves rs, st and con open, so the
     * caller must call closeConnection(1). Note the different parameter order. The local list and
     * max shadow the fields.
     */
    public int getNewIDFromDatabase2WithoutCloseConnection(String query, String cloumnName, String user, String password) {

        int max = 0;
        try {

            ArrayList<Integer> list = new ArrayList<>();

            getConnectionWithStatementAndResultSet(user, password, query);
            while (rs.next()) {
                list.add(rs.getInt(cloumnName));
            }

            max = Collections.max(list) + 1;
        } catch (SQLException ex) {
            closeConnection(1);
            JOptionPane.showMessageDialog(null, ex, "error", JOptionPane.ERROR_MESSAGE);
        } catch (NoSuchElementException nsee) {
            closeConnection(1);
            JOptionPane.showMessageDialog(null, nsee, "error", JOptionPane.ERROR_MESSAGE);
        }
        return max;
    }

    /**
     * Takes one more than the largest value in column 0 of the visible rows. An empty table makes
     * Collections.max throw NoSuchElementException, which is not caught here.
     */
    public int getID(JTable tableName) {
        ArrayList<Integer> list = new ArrayList<>();

        for (int i = 0; i < tableName.getRowCount(); i++) {
            list.add(Integer.parseInt(tableName.getValueAt(i, 0).toString()));
        }
        return Collections.max(list) + 1;
    }

    public void initDateEditor(JDateChooser dateChooser) {
        // The cast requires the chooser to use a JTextFieldDateEditor. Typing is disabled, so
        // dates can only be picked, and the editor starts at the current date.
        jtde = (JTextFieldDateEditor) dateChooser.getDateEditor();
        jtde.setEditable(false);
        jtde.setDate(new Date());
    }

    /**
     * Appends each distinct non-null value, lower-cased, to the combo box in the order first seen;
     * for example, rows "Cairo", "cairo" and null give the single item "cairo". Items already in
     * the box are kept.
     */
    public void faillComboBox(String user, String password, JComboBox comboBoxName, String queryy, String ColumnLable) {

        ArrayList<String> list = new ArrayList<>();
        try {
            getConnectionWithStatementAndResultSet(user, password, queryy);
            while (rs.next()) {
                String value = rs.getString(ColumnLable);
                if (value != null) {
                    value = value.toLowerCase();
                }
                if (!list.contains(value) && value != null) {
                    list.add(value);
                } else {
                    System.out.println("");
                }

            }

            for (int i = 0; i < list.size(); i++) {

                comboBoxName.addItem(list.get(i));
            }

            // Decorating after the items are added lets autocomplete match against them.
            AutoCompleteDecorator.decorate(comboBoxName);
            closeConnection(1);

        } catch (SQLException ex) {
            closeConnection(1);
            JOptionPane.showMessageDialog(null, "Error.\n" + ex, "Error", JOptionPane.WARNING_MESSAGE);

        }

    }

    /**
     * Same result as faillComboBox, written with the null and duplicate checks merged into one
     * condition.
     */
    public void faillComboBox1(String user, String password, JComboBox comboBoxName, String queryy, String ColumnLable) {

        ArrayList<String> list = new ArrayList<>();
        try {
            getConnectionWithStatementAndResultSet(user, password, queryy);
            while (rs.next()) {
                String value = rs.getString(ColumnLable);
                if (value == null || list.contains(value.toLowerCase())) {
                    System.out.println("");
                } else {
                    list.add(value.toLowerCase());
                }

            }

            for (int i = 0; i < list.size(); i++) {

                comboBoxName.addItem(list.get(i));
            }

            AutoCompleteDecorator.decorate(comboBoxName);
            closeConnection(1);

        } catch (SQLException ex) {
            closeConnection(1);
            JOptionPane.showMessageDialog(null, "Error.\n" + ex, "Error", JOptionPane.WARNING_MESSAGE);

        }

    }

    /**
     * Sums an integer column, and SQL NULL counts as 0. If a read fails partway, the total of the
     * rows read before the failure is returned.
     */
    int getColumnTotalFromDatabase(String user, String password, String query, String columnLable) {

        int total = 0;
        try {
            getConnectionWithStatementAndResultSet(user, password, query);

            while (rs.next()) {
                total += rs.getInt(columnLable);
            }
            closeConnection(1);

        } catch (SQLException ex) {
            closeConnection(1);
            JOptionPane.showMessageDialog(null, ex);
        }
        return total;

    }

    /**
     * Runs the query through a plain Statement and shows no confirmation on success.
     */
    public void deletRecord(String user, String password, String query, Frame parent) {
        try {
            getConnection(user, password);
            st = getStatement(con);
            st.execute(query);
            closeConnection(3);

        } catch (SQLException ex) {
            closeConnection(3);
            JOptionPane.showMessageDialog(parent, ex, "Error", JOptionPane.ERROR_MESSAGE);

        } catch (ArrayIndexOutOfBoundsException aioobe) {
            closeConnection(3);
            JOptionPane.showMessageDialog(parent, "Select Row..", "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    public void displayMessageDialog(String message) {

        // MessageDialog is constructed with a null owner and true, then centred on screen by
        // passing null to setLocationRelativeTo.
        MessageDialog dialog = new MessageDialog(null, true);
        dialog.getMessageLabel().setText(message);
        dialog.setLocationRelativeTo(null);

        dialog.setVisible(true);

    }

    public String getValueAt(JTable tableName, int column) {

        // getSelectedRow returns -1 when nothing is selected, and getValueAt then throws. The row
        // is a view index, so it matches what the user sees under a sorter.
        return tableName.getValueAt(tableName.getSelectedRow(), column).toString();
    }

    public void jopMessage(String message,String title,int type) {

        JOptionPane.showMessageDialog(null, message, title, type);

    }
    /**
     * Runs the query as a prepared statement with no parameters bound, and shows "Done" only after
     * a successful run and close.
     */
    public void deletRecordNew(String user, String password, String query, Frame parent) {
        try {
            getConnectionAndPreparedStatement(user, password, query);
            ps.execute();
            closeConnection(2);
            displayMessageDialog("Done");

        } catch (SQLException ex) {
            closeConnection(2);
            JOptionPane.showMessageDialog(parent, ex, "Error", JOptionPane.ERROR_MESSAGE);

        }

    }
  public void focusGained(JTextField textFieldName, String text) {
       
        // Unlike ifFocusGained, it replaces the text unconditionally.
        textFieldName.setText(text);
       textFieldName.setForeground(Color.BLACK);
    }

    public void focusLost(JTextField textFieldName, String text) {

        textFieldName.setText(text);
        // The grey 153,153,153 marks the text as a placeholder.
        textFieldName.setForeground(new Color(153, 153, 153));
    }

    /**
     * Clears the field only while it still shows the placeholder, so the user's input is kept.
     */
    public void ifFocusGained(JTextField textFieldName, String text) {
        if (textFieldName.getText().equals(text)) {
            textFieldName.setText("");
            textFieldName.setForeground(Color.BLACK);
        }

    }

    public void ifFocusLost(JTextField textFieldName, String text) {

        // Restores the placeholder only when the field is empty.
        if (textFieldName.getText().equals("")) {

            textFieldName.setText(text);
            textFieldName.setForeground(new Color(153, 153, 153));
        }

    }

    public void componentRequestFocus(KeyEvent evt, Component component) {

        // Only the Enter key moves focus; other keys are ignored.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            component.requestFocus();
        }

    }

    /**
     * Handles both focus events in one method: placeholder text is cleared, and an empty field
     * gets the placeholder back. Passing null to setForeground makes the field take its parent's
     * colour. This method uses Color.GRAY, not the 153 grey used above.
     */
    public void ifFocusGainedAndLost(JTextField textFieldName, String text) {

        if (textFieldName.getText().equals(text)) {
            textFieldName.setText("");
            textFieldName.setForeground(null);
        } else if (textFieldName.getText().isEmpty()) {
            textFieldName.setText(text);
            textFieldName.setForeground(Color.GRAY);
        }

    }
    public void ifFocusGainedAndLostAboutPasswordField(JPasswordField passwordFieldName, String text) {

        // The reference comparison with Color.GRAY recognises only a placeholder set by this
        // method. Echo char 0 shows the placeholder as plain text, and '*' masks what is typed
        // afterwards.
        if (passwordFieldName.getForeground() == Color.GRAY) {
            passwordFieldName.setText("");
            passwordFieldName.setEchoChar('*');
            passwordFieldName.setForeground(null);
        } else if (String.valueOf(passwordFieldName.getPassword()).isEmpty()) {
            passwordFieldName.setEchoChar((char) 0);
            passwordFieldName.setText(text);
            passwordFieldName.setForeground(Color.GRAY);

        }

    }

    public void resizeSpecificColumn(JTable tabelName, int columnNo, int width) {

        // Sets only the preferred width, so the table's auto-resize mode can still change the
        // actual width.
        tabelName.getColumnModel().getColumn(columnNo).setPreferredWidth(width);

    }

    public void modificationJtablesHeader(JTable tableName) {

        JTableHeader header = tableName.getTableHeader();
        ((DefaultTableCellRenderer) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        header.setForeground(Color.BLACK);

        header.setFont(new Font("Times New Roman", Font.BOLD, 13));

    }

    public void setTableRowsTextToCenter(JTable tableName, int lastColumnIndex) {

        center.setHorizontalAlignment(SwingConstants.CENTER);
        // lastColumnIndex is inclusive: passing 3 centers columns 0 to 3. Every index up to it must
        // exist in the column model.
        for (int i = 0; i <= lastColumnIndex; i++) {

            tableName.getColumnModel().getColumn(i).setCellRenderer(center);
        }

    }

    public void valueCredentials(KeyEvent evt) {
        // Meant for key-typed events, where getKeyChar holds the typed character. Consuming a
        // non-digit stops the text field from inserting it.
        c = evt.getKeyChar();
        if (!Character.isDigit(c)) {
            evt.consume();
        }

    }

}
