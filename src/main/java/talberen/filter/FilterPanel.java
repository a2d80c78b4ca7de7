/*
 * Builds the log view: a list showing the controller's log model through a filtering model, with
 * an "In Filter:" field, a search field, and Freeze, Clean, Export and Close controls. Search
 * edits refilter filterModel and tell the controller whether to filter (search text or freeze),
 * while the in-filter field passes its text to the controller. The filter model and a
 * ModelListener listen to the base list model only between addNotify and removeNotify. Scrolls to
 * the last row run on the event thread, directly or through invokeLater, while autoScroll is set.
 * createDialog wraps a panel in a dialog whose closing closes the controller.
 */
package talberen.filter;

import com.experitest.device.Device;
import com.experitest.talberen.log.DeviceLogController;

import talberen.AppDialog;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class FilterPanel extends javax.swing.JPanel
{
    /**
     * Wraps the controller's list model; the list shows its rows, and it is registered on the base
     * model only while the panel is displayed.
     */
    private FilterListModel<ListModel> filterModel;
    /**
     * Gates each automatic scroll to the last row: in addNotify, scrollToLastIfAutoScroll and
     * scrollToLastLater.
     */
    private boolean autoScroll = true;
    /**
     * Package-private so FreezeListener can flip it; updateFilterState treats it like non-empty
     * search text.
     */
    boolean frozen = false;
    /**
     * Set by the constructor before initComponents reads its list model, so a null controller
     * fails during construction; listeners in this package reach it through the panel.
     */
    DeviceLogController controller = null;
    private SeverityCellRenderer renderer = null;
    /**
     * The instance attached in addNotify, kept so removeNotify can detach exactly that one; null
     * while detached.
     */
    private ModelListener modelListener;

    /**
     * Read by ExportListener when asking where to save the log.
     */
    Device device;

    /**
     * Read by layoutComponents to show or hide the Close button.
     */
    private boolean showCloseButton = true;
    private javax.swing.JButton cleanButton;
    private javax.swing.JButton closeButton;
    /**
     * Package-private so DragSelectList drives selection through it; after initComponents it holds
     * the DragSelectList itself.
     */
    JList list;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField exportPathField;
    private javax.swing.JCheckBox freezeCheckBox;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JLabel searchLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField searchField;

    /**
     * The panel always gets the one-row layout and a visible Close button; the embedded flag only
     * reaches FilterDialog. Closing is wired twice: with DISPOSE_ON_CLOSE, WindowCloseListener
     * closes the controller when the window closes, and the Close button disposes the dialog,
     * which also ends in windowClosed.
     */
    public static JDialog createDialog(Frame frame, boolean embedded, DeviceLogController controller, Device device)
    {
        AppDialog dialog = new FilterDialog(frame, embedded);
        FilterPanel panel = new FilterPanel(controller,device, true, true);
        dialog.add(panel);
        // Packed after the panel is added so the dialog takes the panel's preferred size.
        dialog.pack();
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new WindowCloseListener(controller));
        panel.closeButton.addActionListener(new DisposeListener(dialog));

        return dialog;
    }

    /**
     * Fields are set before initComponents because it reads controller and showCloseButton.
     * Listeners are registered afterwards because they attach to the components initComponents
     * creates.
     */
    public FilterPanel(DeviceLogController controller, Device device, boolean embedded, boolean showCloseButton)
    {
        this.controller = controller;
        this.device = device;
        this.showCloseButton = showCloseButton;
        initComponents(embedded);
        registerListeners();
    }

    /**
     * inlineSearch picks the layout: true puts both fields on one row, false stacks them.
     */
    private void initComponents(boolean inlineSearch)
    {
        filterLabel = new javax.swing.JLabel();
        exportPathField = new javax.swing.JTextField();
        list = new javax.swing.JList();
        closeButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        cleanButton = new javax.swing.JButton();
        freezeCheckBox = new javax.swing.JCheckBox();
        searchLabel = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();

        setBackground(new java.awt.Color(246, 246, 246));

        filterLabel.setText("In Filter:");

        ListModel baseModel = controller.getListModel();

        filterModel = new ListModelFilter(baseModel);

        // Keeps filterModel off the base model's listeners until addNotify adds it, so the add in
        // addNotify and the remove in removeNotify decide when it hears base changes.
        baseModel.removeListDataListener(filterModel);

        list = new DragSelectList(this, filterModel);

        // Gives the filter model the list whose selection FilterTask clears and restores while
        // refiltering.
        filterModel.setList(list);

        jScrollPane1 = new javax.swing.JScrollPane(list);
        renderer = new SeverityCellRenderer();
        list.setCellRenderer(renderer);
        // Overrides the single-interval mode set in DragSelectList's constructor, so at most one
        // row is selected.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Runs once with the empty search field, so the controller's filtering flag starts from
        // frozen alone and filterModel starts with an empty filter.
        applySearchText();

        closeButton.setText("Close");

        exportButton.setText("Export");
        cleanButton.setText("Clean");
        freezeCheckBox.setText("Freeze");
        freezeCheckBox.setSelected(frozen);
        searchLabel.setText("Search:");

        layoutComponents(inlineSearch);

        jPanel1.setBackground(new java.awt.Color(246, 246, 246));
        freezeCheckBox.setBackground(new java.awt.Color(246, 246, 246));
    }

    /**
     * Each control gets a small listener that holds this panel and calls back into its
     * package-private methods.
     */
    private void registerListeners()
    {
        searchField.getDocument().addDocumentListener(new SearchFieldListener(this));
        exportPathField.getDocument().addDocumentListener(new FilterFieldListener(this));
        exportButton.addActionListener(new ExportListener(this));
        freezeCheckBox.addActionListener(new FreezeListener(this));
        cleanButton.addActionListener(new CleanListener(this));
    }

    final void updateFilterState()
    {
        // Filtering is on when frozen or when search text exists: not frozen with "err" gives
        // true, not frozen with "" gives false, and frozen gives true whatever the text.
        boolean filtering = frozen || !searchField.getText().isEmpty();
        controller.setFiltering(filtering);
    }

    /**
     * Runs when the panel becomes displayable. Colors are refreshed, then filterModel and a fresh
     * ModelListener are attached to the base model, and the list jumps to its last row. Without
     * the attachment, filterModel hears no base changes.
     */
    public void addNotify()
    {
        super.addNotify();
        renderer.updateColors();
        ListModel baseModel = controller.getListModel();
        baseModel.addListDataListener(filterModel);
        baseModel.addListDataListener(modelListener = new ModelListener(this));

        if (autoScroll) {
            scrollToLast();
        }
    }

    /**
     * Mirror of addNotify: it removes the same two listeners so a hidden panel stops reacting to
     * the controller's model.
     */
    public void removeNotify()
    {
        super.removeNotify();
        ListModel baseModel = controller.getListModel();
        // Detach both listeners from the base list model.
        baseModel.removeListDataListener(filterModel);
        baseModel.removeListDataListener(modelListener);
        // Cleared so that only the instance made by the next addNotify is tracked.
        modelListener = null;
    }

    // Called whenever the text in searchField changes.
    final void applySearchText()
    {
        // The controller's filtering flag is updated before filterModel gets the new text, and the
        // view scrolls last. Empty text is passed on to setFilter as "".
        String toMatch = searchField.getText();

        updateFilterState();
        filterModel.setFilter(toMatch.length() == 0 ? "" : toMatch);

        scrollToLastIfAutoScroll();
    }

    // Called whenever the text in exportPathField changes.
    final void applyExportPath()
    {
        // Sends the whole field text to the controller on each edit; unlike applySearchText, it
        // leaves filterModel and scrolling alone.
        String text = exportPathField.getText();
        controller.setInFilter((text));
    }

    private void scrollToLastIfAutoScroll()
    {
        if (autoScroll) {
            // On the event thread the scroll happens at once; from any other thread it is queued
            // with invokeLater.
            Runnable runnable = new DeferredScrollTask(this);
            if (EventQueue.isDispatchThread()) {
                runnable.run();
            } else {
                EventQueue.invokeLater(runnable);
            }
        }
    }

    final void scrollToLast()
    {
        // Counts rows in the filtered model: with 10 rows it targets index 9, and with 0 rows it
        // does nothing.
        int size = list.getModel().getSize();
        if (size != 0) {
            ensureIndexIsVisible(size - 1);
        }
    }

    public void ensureIndexIsVisible(int index)
    {
        // getCellBounds gives null for an index with no cell, and then nothing scrolls.
        Rectangle cellBounds = list.getCellBounds(index, index);
        if (cellBounds != null) {
            list.scrollRectToVisible(cellBounds);
        }
    }

    /**
     * Lays out jPanel1 with the two fields, then the whole panel: jPanel1 on top, the scrolling
     * list in the middle, and a bottom row with Freeze, Clean and Export on the left and Close
     * pushed right by a stretchable gap.
     */
    private void layoutComponents(boolean embedded)
    {
        exportPathField.setMinimumSize(new java.awt.Dimension(225, 20));
        searchField.setMinimumSize(new java.awt.Dimension(225, 20));

        if (embedded) {
            // One row: the In Filter label and field, the Search label and field, then a gap that
            // absorbs the extra width.
            javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            jPanel1Layout.setHorizontalGroup(
                    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(filterLabel)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(exportPathField, javax.swing.GroupLayout.PREFERRED_SIZE, 222, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(searchLabel)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGap(0,200,Short.MAX_VALUE))
            );
            // Forces both text fields to the same width.
            jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {exportPathField, searchField});
            jPanel1Layout.setVerticalGroup(
                    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(filterLabel)
                                    .addComponent(exportPathField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(searchLabel)
                                    .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            );
        } else {
            // Two rows: labels in one column and fields in the next, with a stretchable vertical
            // gap between the rows.
            javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            jPanel1Layout.setHorizontalGroup(
                    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(filterLabel)
                                            .addComponent(searchLabel))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(exportPathField, javax.swing.GroupLayout.PREFERRED_SIZE, 222, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGap(0, 482, Short.MAX_VALUE))
            );
            jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {exportPathField, searchField});
            jPanel1Layout.setVerticalGroup(
                    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(filterLabel)
                                            .addComponent(exportPathField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(searchLabel)
                                            .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
            );
        }

        javax.swing.GroupLayout ouLayout = new javax.swing.GroupLayout(this);
        setLayout(ouLayout);
        ouLayout.setHorizontalGroup(
                ouLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, ouLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(ouLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jScrollPane1)
                                        .addGroup(ouLayout.createSequentialGroup()
                                                .addComponent(freezeCheckBox)
                                                .addGap(18, 18, 18)
                                                .addComponent(cleanButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(exportButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(closeButton)
                                        )
                                )
                                .addContainerGap())
        );

        // Vertically only the scroll pane stretches, with a preferred height of 283; jPanel1 and
        // the button row keep their preferred heights.
        ouLayout.setVerticalGroup(
                ouLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(ouLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(ouLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(closeButton)
                                        .addComponent(cleanButton)
                                        .addComponent(freezeCheckBox)
                                        .addComponent(exportButton))
                                .addContainerGap())
        );
        // Hides Close when showCloseButton is false; the panel made by createDialog always shows
        // it.
        closeButton.setVisible(showCloseButton);
    }

    /**
     * Despite the name, it runs at once when already on the event thread.
     */
    final void scrollToLastLater()
    {
        if (autoScroll) {
            runOnEdt(new ScrollTask(this));
        }
    }

    /**
     * Runs the runnable directly on the event dispatch thread and otherwise queues it with
     * invokeLater, so its Swing calls happen on that thread.
     */
    public static void runOnEdt(Runnable runnable)
    {
        if (EventQueue.isDispatchThread()) {
            runnable.run();
        } else {
            EventQueue.invokeLater(runnable);
        }
    }
}
