/*
 * Checks the Swing helpers of MyMethods with no database: the message dialogs, reading, filtering
 * and totalling a table, the table's look, the date chooser, placeholder text in plain and
 * password fields, and key handling. Each test builds fresh components, calls helpers on them and
 * asserts on the state they leave. The items table holds ids 3, 7 and 5 with quantities 2, 5 and
 * 4, so the expected numbers can be traced by hand. Dialogs.close closes the first dialog a modal
 * helper opens, so no test waits.
 */
package mymethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class SwingJobsTest {

    MyMethods my = new MyMethods();

    JTable items() {
        return new JTable(new DefaultTableModel(new Object[][]{
            {3, "Pen", 2}, {7, "Book", 5}, {5, "Pencil", 4}}, new Object[]{"id", "name", "qty"}));
    }

    @Test
    public void messageDialogsShowTheirTextAndReturnOnceClosed() throws Exception {
        assertEquals("Message\nSaved", Dialogs.close(() -> my.displayMessageDialog("Saved")));
        assertEquals("Stock\nNo name", Dialogs.close(() -> my.jopMessage("No name", "Stock", JOptionPane.WARNING_MESSAGE)));
    }

    @Test
    public void tableHelpersFilterTotalAndRead() {
        JTable table = items();
        // The largest id, 7, plus one gives 8, found from the table's rows alone.
        assertEquals(8, my.getID(table));
        // 2 + 5 + 4 = 11.
        assertEquals(11, my.totalColumnInJTable(table, 2));
        table.setRowSelectionInterval(1, 1);
        // Reads column 1 of the selected row, row 1, as text.
        assertEquals("Book", my.getValueAt(table, 1));
        // "Pen" keeps Pen and Pencil visible, so the total over the visible rows drops to 2 + 4 =
        // 6.
        my.filter(table, "Pen");
        assertEquals(2, table.getRowCount());
        assertEquals(6, my.totalColumnInJTable(table, 2));
        my.refrichTable(table);
        // The model, not just the view, is emptied, so the filter cannot be what hides the rows.
        assertEquals(0, table.getModel().getRowCount());
    }

    @Test
    public void tableLookSetsWidthHeaderAndCentredColumns() {
        JTable table = items();
        my.resizeSpecificColumn(table, 1, 150);
        assertEquals(150, table.getColumnModel().getColumn(1).getPreferredWidth());
        my.modificationJtablesHeader(table);
        JTableHeader header = table.getTableHeader();
        assertEquals(SwingConstants.CENTER, ((DefaultTableCellRenderer) header.getDefaultRenderer()).getHorizontalAlignment());
        assertEquals(Color.BLACK, header.getForeground());
        assertEquals(new Font("Times New Roman", Font.BOLD, 13), header.getFont());
        // With 1, columns 0 and 1 get centred renderers, and column 2 keeps its default null
        // renderer.
        my.setTableRowsTextToCenter(table, 1);
        for (int i = 0; i <= 1; i++) {
            DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) table.getColumnModel().getColumn(i).getCellRenderer();
            assertEquals(SwingConstants.CENTER, renderer.getHorizontalAlignment());
        }
        assertNull(table.getColumnModel().getColumn(2).getCellRenderer());
    }

    @Test
    public void dateEditorIsReadOnlyAndSetToToday() {
        JDateChooser chooser = new JDateChooser();
        my.initDateEditor(chooser);
        JTextFieldDateEditor editor = (JTextFieldDateEditor) chooser.getDateEditor();
        // The date can no longer be typed into the editor's text field.
        assertFalse(editor.isEditable());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Compared by day only, since the chooser's time differs from the new Date by a few
        // milliseconds.
        assertEquals(day.format(new Date()), day.format(chooser.getDate()));
    }

    @Test
    public void placeholderTextComesAndGoes() {
        JTextField field = new JTextField();
        // focusLost is checked only for its grey colour, (153, 153, 153); focusGained writes the
        // given text and turns it black.
        my.focusLost(field, "Name");
        assertEquals(new Color(153, 153, 153), field.getForeground());
        my.focusGained(field, "Pen");
        assertEquals("Pen", field.getText());
        assertEquals(Color.BLACK, field.getForeground());

        field.setText("Name");
        // Clears the field only because its text equals the placeholder.
        my.ifFocusGained(field, "Name");
        assertEquals("", field.getText());
        my.ifFocusLost(field, "Name");
        assertEquals("Name", field.getText());
        assertEquals(new Color(153, 153, 153), field.getForeground());

        // Each call switches: from "Name" to empty, then back to "Name" in Color.GRAY, which is
        // (128, 128, 128) and not the grey that ifFocusLost uses.
        my.ifFocusGainedAndLost(field, "Name");
        assertEquals("", field.getText());
        my.ifFocusGainedAndLost(field, "Name");
        assertEquals("Name", field.getText());
        assertEquals(Color.GRAY, field.getForeground());
    }

    @Test
    public void passwordPlaceholderShowsPlainThenMasks() {
        JPasswordField field = new JPasswordField();
        // The first call shows the placeholder unmasked, with echo char 0; the second clears it
        // and masks with '*'.
        my.ifFocusGainedAndLostAboutPasswordField(field, "Password");
        assertEquals("Password", String.valueOf(field.getPassword()));
        assertEquals(0, field.getEchoChar());
        assertEquals(Color.GRAY, field.getForeground());
        my.ifFocusGainedAndLostAboutPasswordField(field, "Password");
        assertEquals("", String.valueOf(field.getPassword()));
        assertEquals('*', field.getEchoChar());
    }

    @Test
    public void enterMovesFocusAndOnlyDigitsAreTyped() {
        int[] asked = {0};
        // Counts requestFocus calls, so the test needs no window that can really take focus.
        JButton next = new JButton() {
            @Override
            public void requestFocus() {
                asked[0]++;
            }
        };
        JTextField source = new JTextField();
        // Tab leaves focus alone, and Enter asks the next component for focus once.
        my.componentRequestFocus(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'), next);
        assertEquals(0, asked[0]);
        my.componentRequestFocus(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'), next);
        assertEquals(1, asked[0]);

        // Key-typed events carry VK_UNDEFINED and the character, which is what valueCredentials
        // tests: 'a' is consumed and '7' passes.
        KeyEvent letter = new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a');
        my.valueCredentials(letter);
        assertTrue(letter.isConsumed());
        KeyEvent digit = new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '7');
        my.valueCredentials(digit);
        assertFalse(digit.isConsumed());
    }
}
