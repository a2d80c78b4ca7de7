/*
 * Shows the applications of an ApplicationTableContract in a Swing table of at least three columns
 * and sends the user's choices back to that contract. AppTableModel, the cell renderers,
 * SearchRowFilter, TableMouseHandler and the popup-menu actions each hold this table and reach the
 * contract through its package-private dataModel field. An application with more than one option
 * gets a combo-box editor for column 2, stored in cellEditors under its application name. The
 * model returns that editor as the cell value, and TextCellRenderer draws the editor's component.
 * Selection changes go to the contract, except while refreshTable reinstalls the model and sorter.
 */
package talberen.app.appmanager;

import com.experitest.config.ExperitestFlags;
import talberen.AppDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.StyledTable;
import talberen.lnf.LnfProperties;
import talberen.scriptbuilder.HintPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class AppTable extends StyledTable implements ApplicationTableController {
    /**
     * Fills unselected rows and the table itself. selectionBackground fills selected rows, and
     * setRowBackground chooses between the two.
     */
    private final Color background = LnfProperties.getInstance().getSecondaryColor();
    private final Color selectionBackground = LnfProperties.getInstance().getHighlightColor();
    /**
     * The headers come from the contract, and their count sets AppTableModel's column count.
     * configureColumns needs at least three.
     */
    final String[] columnNames;
    ApplicationTableContract dataModel;
    private AbstractTableModel tableModel;
    private JMenuItem copyNameItem;
    private JMenuItem copyNameWithVersionItem;
    private JMenuItem extractLanguageItem;
    private JMenuItem reinstrumentItem;
    private JMenuItem showInfoItem;
    JPopupMenu popupMenu;
    /**
     * Maps an application name to its combo editor. Only names with more than one option are kept
     * here, and AppTableModel reads the map directly.
     */
    Map<String, TableCellEditor> cellEditors = null;
    /**
     * Set only while refreshTable rebuilds the table, so the selection clearing during the rebuild
     * does not reach the contract.
     */
    private boolean suppressSelection = false;


    public AppTable(ApplicationTableContract contract) {
        this.dataModel = contract;
        this.columnNames = contract.getColumnNames();
        cellEditors = new HashMap<String, TableCellEditor>();
        setDefaultRenderer(Object.class, StyledTable.plainRenderer);
        setFillsViewportHeight(true);
        configureAppearance();
        // The model must be installed before configureColumns, because the column model is built
        // from it.
        initModel();
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(this::onSelectionChanged);
        createPopupMenu();
        configureColumns();
        // The automatic sorter is replaced right away by configureSorter, which adds the
        // comparators and the row filter.
        setAutoCreateRowSorter(true);
        configureSorter();
        setBackground(background);
        // Needs the contract's grouped applications. onApplicationsLoaded runs it again when the
        // list changes.
        loadComboEditors();
       // With this flag set, the table ends up showing FallbackTableModel instead of
       // AppTableModel.
       if (ExperitestFlags.fallbackModelEnabled) {
           switchToFallbackModel();
       }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Painted after the table so the hint lies on top of it. The selected row is a view index,
        // and it is -1 when no row is selected.
        HintPainter.getInstance().paintAppHint(g, getRowCount(), getSelectedRow());
    }

    private void configureColumns() {
        // Preferred widths are 37, 155 and 40 pixels. Renderers are set by view position, so
        // columns 0 to 2 get icon, label and text rendering.
        getColumnModel().getColumn(0).setPreferredWidth(37);
        getColumnModel().getColumn(1).setPreferredWidth(155);
        getColumnModel().getColumn(2).setPreferredWidth(40);
        getColumnModel().getColumn(0).setCellRenderer(createIconRenderer());
        getColumnModel().getColumn(1).setCellRenderer(createInfoRenderer());
        getColumnModel().getColumn(2).setCellRenderer(createTextRenderer());
    }

    @Override
    public TableCellEditor getCellEditor(int row, int col) {
        // The column is converted to a model index. The row stays a view row, and isEditableCell
        // converts it because isViewRow is true.
        if (isEditableCell(row, convertColumnIndexToModel(col), true)) {
            String key = dataModel.getApplicationName(convertRowIndexToModel(row));
            return cellEditors.get(key);
        }
        return super.getCellEditor(row, col);
    }

    final boolean isEditableCell(int row, int col, boolean isViewRow) {
        // Callers that already hold a model row pass false, as AppTableModel does, so the row is
        // not converted twice.
        int modelRow = isViewRow ? convertRowIndexToModel(row) : row;
        String key = dataModel.getApplicationName(modelRow);
        // only the version column of applications with several versions uses a combo editor
        return (col == 2 && cellEditors.get(key) != null);
    }

    private void configureAppearance() {
        this.setBackground(AppDialog.panelBackground);
        this.setPreferredScrollableViewportSize(new Dimension(400, 250));
    }

    private void initModel() {
        tableModel = new AppTableModel(this);
        this.setModel(tableModel);
    }

    private DefaultTableCellRenderer createIconRenderer() {
        return new IconCellRenderer(this);
    }

    private DefaultTableCellRenderer createTextRenderer() {
        return new TextCellRenderer(this);
    }

    private DefaultTableCellRenderer createInfoRenderer() {
        return new InfoCellRenderer(this);
    }

    final void setRowBackground(Component cell, boolean isSelected) {
        if (isSelected)
            cell.setBackground(selectionBackground);
        else
            cell.setBackground(background);
    }

    final void clearUnselectedBackground(Component component, boolean isSelected) {
        // A selected cell keeps whatever background it has. A combo-box component therefore keeps
        // its own look when selected.
        if (!isSelected) component.setBackground(background);
    }

    private void onSelectionChanged(ListSelectionEvent e) {
        // getValueIsAdjusting skips intermediate events, so the contract hears about a selection
        // only once it is settled.
        if (!suppressSelection && !e.getValueIsAdjusting()) {
            dataModel.fireApplicationSelected();
        }
    }

    private void createPopupMenu() {
        popupMenu = new JPopupMenu();
        copyNameItem = new JMenuItem((String) dataModel.getActionTexts().get("copyName"));
        copyNameWithVersionItem = new JMenuItem((String) dataModel.getActionTexts().get("copyNameWithVersionAction"));
        extractLanguageItem = new JMenuItem();
        reinstrumentItem = new JMenuItem();
        showInfoItem = new JMenuItem();
        copyNameItem.setEnabled(true);
        copyNameWithVersionItem.setEnabled(true);
        extractLanguageItem.setEnabled(true);
        // The menu order is reinstrument, copy name, copy name with version, extract language
        // files, then show info.
        popupMenu.add(reinstrumentItem);
        popupMenu.add(copyNameItem);
        popupMenu.add(copyNameWithVersionItem);
        popupMenu.add(extractLanguageItem);
        popupMenu.add(showInfoItem);
        // The mouse handler shows popupMenu, so the menu must exist before the first right-click.
        this.addMouseListener(createMouseHandler());
        copyNameItem.setAction(createCopyNameAction());
        copyNameWithVersionItem.setAction(createCopyNameWithVersionAction());
        extractLanguageItem.setAction(createExtractLanguageAction());
        reinstrumentItem.setAction(createReinstrumentAction());
        showInfoItem.setAction(createShowAppInfoAction());
    }

    private void configureSorter() {
        // Comparators are indexed by model column. The filter hides rows whose column 1 value the
        // contract reports as not selectable.
        TableRowSorter sorter = new TableRowSorter(tableModel);
        sorter.setComparator(0, dataModel.getDefaultComparator());
        sorter.setComparator(1, dataModel.getAlternateComparator());
        sorter.setComparator(2, dataModel.getObjectComparator());
        sorter.setRowFilter(createRowFilter());
        this.setRowSorter(sorter);
    }

    private RowFilter<TableModel, Integer> createRowFilter() {
        return new SearchRowFilter(this);
    }


    private MouseAdapter createMouseHandler() {
        return new TableMouseHandler(this);
    }

    final void setReinstrumentEnabled(boolean isEnabled) {
        // Does nothing if the popup item has not been built yet.
        if (reinstrumentItem != null)  reinstrumentItem.setEnabled(isEnabled);
    }

    final void openSelected() {
        // Can be -1 when no row is selected, and -1 is passed to the contract unchanged.
        int row = getSelectedModelRow();
        dataModel.showContextMenu(row);
    }

    private void addComboEditor(String key, List<String> options) {
        // Options ["1.0", "2.0"] become [" 1.0", " 2.0"]. AppTableModel.setValueAt trims the
        // chosen text back before passing it on.
        List<String> paddedOptions = options.stream().map(v -> " " + v).collect(Collectors.toList());
        DefaultComboBoxModel model = new DefaultComboBoxModel(paddedOptions.toArray());
        JComboBox box = new JComboBox(model);
        DefaultCellEditor editor = new DefaultCellEditor(box);
        // Putting the same application name again replaces that name's earlier editor.
        cellEditors.put(key, editor);
    }

    @Override
    public void refreshApplicationList() {
        if (tableModel != null) {
            // Does nothing until initModel has created the model.
            tableModel.fireTableDataChanged();
        }
    }

    @Override
    public void onApplicationsLoaded() {
        loadComboEditors();
    }

    @Override
    public void refreshApplicationStates() {
        refreshTable();
    }

    @Override
    public void refreshDeviceState() {
        switchToFallbackModel();
    }

    @Override
    public int getSelectedModelRow() {
        try {
            // getSelectedRow gives -1 when nothing is selected. Any index outside the sorter's
            // view range makes the conversion throw IndexOutOfBoundsException, and this method
            // returns -1 instead.
            return convertRowIndexToModel(getSelectedRow());
        }
        catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }

    @Override
    public void selectRow(int modelRow) {
       // A model row hidden by the filter has no view index (-1), so nothing is selected for it.
       int viewRow =  convertRowIndexToView(modelRow);
       if (viewRow != -1) {
           setRowSelectionInterval(viewRow, viewRow);
           getSelectionModel().setSelectionInterval(viewRow, viewRow);
       }
    }

    private TalbeRenAction createReinstrumentAction() {
        // Each action gets its menu text from the contract's action texts and an icon name.
        return new ReinstrumentAction(this, (String) dataModel.getActionTexts().get("reInstrumentedAction"), "ReinstrumentApplication");
    }

    private TalbeRenAction createExtractLanguageAction() {
        return new ExtractLanguageAction(this, (String) dataModel.getActionTexts().get("extractLanguageAction"), "ImportLanguageFiles");
    }

    private TalbeRenAction createCopyNameAction() {
        return new CopyNameAction(this, (String) dataModel.getActionTexts().get("copyNameAction"), "CopyApplicationAction");
    }

    private TalbeRenAction createCopyNameWithVersionAction() {
        return new CopyNameWithVersionAction(this, (String) dataModel.getActionTexts().get("copyNameWithVersionAction"), "copyNameWithVersionApplicationAction");
    }

    private TalbeRenAction createShowAppInfoAction() {
        return new ShowAppInfoAction(this, (String) dataModel.getActionTexts().get("showAppInfoAction"), "ShowAppInfoActionAction");
    }


    private void loadComboEditors() {
        // For example, with {A: [1.0, 2.0], B: [3.0]}, A gets a combo editor, and any editor B
        // already had is removed.
        Map<String, List<String>> aliases = dataModel.getGroupedApplications();
        addMultiValueEditors(aliases);
        removeSingleValueEditors(aliases);
    }

    private void removeSingleValueEditors(Map<String, List<String>> aliases) {
        // Only names present in the map are checked. Those with a null list or one option or fewer
        // lose their editor.
        aliases.entrySet().stream().filter(e -> aliases.get(e.getKey()) == null || aliases.get(e.getKey()).size() <= 1)
                .map(Map.Entry::getKey)
                .forEach(cellEditors::remove);
    }

    private void addMultiValueEditors(Map<String, List<String>> aliases) {
        aliases.entrySet().stream().filter(e -> e.getValue().size() > 1)
                .forEach(this::addComboEditorEntry);
    }

    private void addComboEditorEntry(Map.Entry<String, List<String>> e) {
        addComboEditor(e.getKey(), e.getValue());
    }

    private void refreshTable() {
        suppressSelection = true;
        // Reinstalling the model can rebuild the columns, so widths, renderers and the configured
        // sorter are applied again after it.
        this.setModel(tableModel);
        configureColumns();
        setAutoCreateRowSorter(true);
        configureSorter();
        suppressSelection = false;
        // The change event fires after the flag is cleared, so later selection changes reach the
        // contract again.
        tableModel.fireTableDataChanged();
    }

    private void switchToFallbackModel() {
        // A fresh FallbackTableModel is installed each time, without setting columns or sorter
        // again.
        this.setModel(createFallbackModel());
    }

    private AbstractTableModel createFallbackModel() {
        return new FallbackTableModel(this);
    }
}
