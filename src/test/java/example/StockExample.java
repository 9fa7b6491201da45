/*
 * Builds a small stock window over an items table, leaving every connection, dialog and table
 * chore to one MyMethods instance. The constructor creates the table and two sample rows, adds the
 * field listeners, fills the category box, lays out the form and loads the grid. The sample rows,
 * the first load and both buttons run through act, which turns a Job into an ActionListener that
 * reports any SQLException in an error dialog. Insert and delete share the ps field of MyMethods,
 * so each one opens it, uses it and closes it before the next call.
 */
package example;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import mymethods.MyMethods;

/** One short form over the ITEMS table that shows how a caller uses MyMethods; not a test. */
public class StockExample extends JFrame {

    static final String USER = "shop";
    static final String PASSWORD = "shop";
    final MyMethods my = new MyMethods();
    final JTable table = new JTable(new DefaultTableModel(new Object[]{"ID", "Name", "Category", "Qty", "Added"}, 0));
    final JTextField name = new JTextField(10);
    final JTextField qty = new JTextField(4);
    final JTextField search = new JTextField(10);
    final JComboBox<String> category = new JComboBox<>();
    final JDateChooser added = new JDateChooser();
    final JLabel total = new JLabel();

    /**
     * Like Runnable but allowed to throw SQLException, so act can catch it in one place.
     */
    interface Job {
        void run() throws SQLException;
    }

    StockExample() {
        super("Stock");
        // A null last argument asks for no confirmation dialog, as DatabaseJobsTest expects of
        // insertOrUpdate.
        my.insertOrUpdate(USER, PASSWORD, "create table items (id number, name varchar2(40), category varchar2(40), qty number, added date)", null);
        // Run at once with a null event, which act ignores, so a failed insert shows the error
        // dialog instead of stopping the constructor.
        act(() -> {
            insert(1, "Pen", "Stationery", 10, new Date());
            insert(2, "Notebook", "Paper", 4, new Date());
        }).actionPerformed(null);

        // On the still empty field this first call puts in the placeholder; each later call
        // switches between the placeholder and an empty field.
        my.ifFocusGainedAndLost(name, "Name");
        name.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                my.ifFocusGainedAndLost(name, "Name");
            }

            @Override
            public void focusLost(FocusEvent e) {
                my.ifFocusGainedAndLost(name, "Name");
            }
        });
        name.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter moves focus to qty, while Tab does not, as SwingJobsTest checks.
                my.componentRequestFocus(e, qty);
            }
        });
        qty.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Consumes typed non-digits such as 'a', so letters never reach qty, which add
                // later parses as an int.
                my.valueCredentials(e);
            }
        });
        search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // keyReleased runs after the key has changed the text, so the filter sees the new
                // search string; the total is then taken again over the rows left visible.
                my.filter(table, search.getText());
                showTotal();
            }
        });
        // Adds the lower-cased distinct categories after the box's existing items and skips nulls,
        // as DatabaseJobsTest shows.
        my.faillComboBox(USER, PASSWORD, category, "select category from items order by id", "category");
        my.initDateEditor(added);
        my.modificationJtablesHeader(table);
        // With 4, columns 0 through 4 are centred, which is all five columns here.
        my.setTableRowsTextToCenter(table, 4);
        my.resizeSpecificColumn(table, 1, 150);

        JButton add = new JButton("Add");
        add.addActionListener(act(this::add));
        JButton delete = new JButton("Delete");
        delete.addActionListener(act(this::delete));
        JPanel form = new JPanel();
        for (java.awt.Component c : new java.awt.Component[]{name, qty, category, added, add, delete}) {
            form.add(c);
        }
        JPanel bottom = new JPanel();
        bottom.add(new JLabel("Search"));
        bottom.add(search);
        bottom.add(total);
        add(form, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        // The grid loads only after the layout is built, and showTotal then fills the label below
        // it.
        act(this::load).actionPerformed(null);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        setLocationRelativeTo(null);
    }

    ActionListener act(Job job) {
        return e -> {
            try {
                job.run();
            } catch (SQLException ex) {
                // Value 2 closes the prepared statement and the connection, which is what insert
                // and delete leave open if a step fails.
                my.closeConnection(2);
                my.jopMessage(ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        };
    }

    /**
     * Each call opens its own connection; the category is taken as Object because add passes
     * getSelectedItem straight through.
     */
    void insert(int id, String itemName, Object itemCategory, int itemQty, Date date) throws SQLException {
        my.getConnectionAndPreparedStatement(USER, PASSWORD, "insert into items values (?, ?, ?, ?, ?)");
        my.ps.setInt(1, id);
        my.ps.setString(2, itemName);
        my.ps.setObject(3, itemCategory);
        my.ps.setInt(4, itemQty);
        // initDateEditor sets the chooser to today, so add stores that day unless another was
        // picked.
        my.ps.setDate(5, new java.sql.Date(date.getTime()));
        my.ps.executeUpdate();
        my.closeConnection(2);
    }

    void load() throws SQLException {
        // Empties the model first, so reloading never doubles the rows.
        my.refrichTable(table);
        my.getConnectionWithStatementAndResultSet(USER, PASSWORD, "select * from items order by id");
        while (my.rs.next()) {
            my.getDefaultTableModel(table).addRow(new Object[]{my.rs.getInt(1), my.rs.getString(2), my.rs.getString(3), my.rs.getInt(4), my.rs.getDate(5)});
        }
        // Value 1 closes the result set, the statement and the connection.
        my.closeConnection(1);
        showTotal();
    }

    void showTotal() {
        // Column 3 is Qty; the sum covers only rows the filter leaves visible.
        total.setText("Total qty: " + my.totalColumnInJTable(table, 3));
    }

    void add() throws SQLException {
        // The placeholder text counts as no name, because the field holds it whenever it is empty
        // and unfocused.
        if (name.getText().trim().isEmpty() || name.getText().equals("Name")) {
            my.jopMessage("Enter the item's name.", "Add", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The new id is the largest id plus one, so ids 1 and 2 give 3; on an empty table
        // DatabaseJobsTest expects an error dialog and 0.
        int id = my.getNewIDFromDatabase2(USER, PASSWORD, "select id from items", "id");
        // An empty qty field is stored as 0; valueCredentials keeps typed letters out.
        insert(id, name.getText().trim(), category.getSelectedItem(), qty.getText().isEmpty() ? 0 : Integer.parseInt(qty.getText()), added.getDate());
        my.displayMessageDialog("Saved");
        load();
    }

    void delete() throws SQLException {
        if (table.getSelectedRow() < 0) {
            my.jopMessage("Select a row.", "Delete", JOptionPane.WARNING_MESSAGE);
            return;
        }
        my.getConnectionAndPreparedStatement(USER, PASSWORD, "delete from items where id = ?");
        // Reads column 0, the ID, of the selected row as text and parses it back to an int.
        my.ps.setInt(1, Integer.parseInt(my.getValueAt(table, 0)));
        my.ps.executeUpdate();
        my.closeConnection(2);
        my.displayMessageDialog("Done");
        load();
    }

    public static void main(String[] args) {
        // Builds the window on the Swing event thread.
        SwingUtilities.invokeLater(() -> new StockExample().setVisible(true));
    }
}
