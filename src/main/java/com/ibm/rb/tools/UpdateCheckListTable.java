package com.ibm.rb.tools;

import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.MessageSend;
import com.ibm.rb.util.StandardFormats;
import com.ibm.rb.util.conversion.TypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Checked list table for displaying a list of updates.
 * A single row can be checked and is shown in green; other rows
 * can be selected independently.
 */
public class UpdateCheckListTable extends CheckedList {
    /**
     * Empty Constructor for this class.
     */
    public UpdateCheckListTable() {
    }

    /**
     * Constructor for this class.
     */
    public UpdateCheckListTable(List data) {
        // The list is handed straight to the superclass and holds the table's rows.
        super(data);
    }

    /**
     * Constructor for this class.
     */
    public UpdateCheckListTable(List data, AspectDescription aspect) {
        super(data, aspect);
    }

    /**
     * Constructor for this class.
     */
    public UpdateCheckListTable(List data, AspectDescription aspect, MenuHandler menuHandler) {
        super(data, aspect, menuHandler);
    }

    /**
     * Installs the renderers for the check and row number columns.
     */
    protected void adjustTableColumn(String name, TableColumn tc) {
        // adjust column specific (non data) stuff here.
        if (name.equals("check")) {
            // The check column shows a toggle button instead of formatted text.
            tc.setCellRenderer(new ColorToggleButton());
        }

        if (name.equals("rownum")) {
            // The row number column is formatted as a plain integer but still paints the checked
            // row green.
            tc.setCellRenderer(new MyCheckedCellRenderer(StandardFormats.getBasicIntegerConverter()));
        }
    }

    /**
     * This allows us to change sizing, selection and other stuff that is
     * best done after the JTable with column data created
     * (e.g. row selection)
     */
    protected void configureTable() {
        super.configureTable();

        JTable tab = getTable();
        // Fixed height of 22 pixels so the toggle buttons in the check column fit.
        tab.setRowHeight(22);

        // we are very specific.. single for check, multiple for selection
        getCheckedSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Two separate models: at most one row can be checked, while any number of rows can be
        // selected.
        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * Creates the renderer for a column: a toggle button for the check column,
     * otherwise a renderer that highlights the checked row.
     */
    protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
        if (aspect.getName().equals("check")) {
            // This matches adjustTableColumn, so the check column gets a toggle button whichever
            // path creates its renderer.
            return new ColorToggleButton();
        }

        return new MyCheckedCellRenderer(aspect.getTypeConverter());
    }

    /**
     * We want lines here for clarity
     */
    protected boolean defaultShowHorizontalLines() {
        return true;
    }

    /**
     * Includes the checked column and listens for selection changes.
     */
    public void initialize() {

        // Set before super.initialize() runs, so initialization already sees the checked column
        // turned on.
        setIncludeCheckedColumn(true);

        super.initialize();

        // we need to pick up the items that are selected even if they are 'checked'
        addListSelectionListener(new MessageSend(this, "selectionChanged"));
    }

    /**
     * Invoked for a change in the list selection model
     */
    public void selectionChanged() {
        // is the checked row selected??
        int checkedRow = getCheckedRow();
        // -1 means no row is checked. Removing the row fires another selection event. On that
        // second call the row is no longer selected, so the calls stop there.
        if (checkedRow != -1 && isSelected(checkedRow)) {
            getSelectionModel().removeIndexInterval(checkedRow, checkedRow);
        }
    }

    /**
     * Cell renderer that paints the checked row green.
     */
    static class MyCheckedCellRenderer extends TablePanel.MyCellRenderer {

        public MyCheckedCellRenderer(TypeConverter converter) {
            super(converter);
        }

        /**
         * The value for the table cell.
         */
        public Component getTableCellRendererComponent(
                JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            boolean isChecked = false;
            // With any other model type no row counts as checked, and only the selection colours
            // apply.
            if (table.getModel() instanceof PanelTableModel) {
                PanelTableModel ptm = (PanelTableModel) table.getModel();
                isChecked = ptm.getCheckedSelectionModel().isSelectedIndex(row);
            }

            // The checked colour wins over the selection colour. Green is paired with the normal
            // foreground, not the selection foreground.
            if (isChecked) {
                setBackground(Color.green);
                setForeground(table.getForeground());
            } else if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            setFont(table.getFont());
            setValue(value);
            return this;
        }

    }

    static ImageIcon checkedIcon = null;

}
