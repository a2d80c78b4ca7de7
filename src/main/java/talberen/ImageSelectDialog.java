/*
 * Dialog listing images in a single-selection table whose model is filled by a background
 * ImageScanThread. The dialog is given to that thread and, as a ProgressCallback, exposes setRange
 * and updateProgress to drive the progress bar, and isStopRequested to report the cancelled flag.
 * The OK button starts disabled. Selection changes, OK and Cancel are handled by listeners
 * constructed with this dialog. The chosen image is read back through getSelectedImage.
 */
package talberen;

import com.experitest.utils.Messages;
import com.experitest.utils.ProgressCallback;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.widget.infra.StyledTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * This class creates the Image choose dialog. 
 * 
 *          
 */
@SuppressWarnings("serial")
public class ImageSelectDialog extends AppDialog implements ProgressCallback {
    /** Creates new form ImageSelectDialog */
    public ImageSelectDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        layoutComponents();
        registerListeners();
        // The thread starts only after the widgets and listeners exist, so the progress bar it can
        // update is already built. tableModel, created by its field initializer before the
        // constructor body runs, is shared by the table and the thread.
        loaderThread = new ImageScanThread(this, tableModel);
        loaderThread.start();
    } // end of ImageSelectDialog constructor

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new ImageSelectLauncher());
    } // end of main()

    private void initComponents() {
        setTitle(Messages.getString("imageSelect.Dialog.title", new Object[0]));

        imageTable = new StyledTable();
        // The table stretches to the full viewport height even when it has few rows.
        imageTable.setFillsViewportHeight(true);
        imageTable.getTableHeader().setBackground(panelBackground);
        imageTable.setDefaultRenderer(Object.class, StyledTable.highlightRenderer);
        imageTable.setBackground(panelBackground);
        imageTable.setPreferredScrollableViewportSize(new Dimension(350, 200));
        imageTable.setModel(tableModel);
        imageTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column 1 gets the image renderer. That index refers to the columns of the model set just
        // above, so this line must follow setModel.
        imageTable.getColumnModel().getColumn(1).setCellRenderer(new ImageCellRenderer());
     
        progressBar = new javax.swing.JProgressBar();
        okButton.setEnabled(false);
        cancelButton = new JButton(Messages.getString("cancel.Action.text", new Object[0]));        
    } // end of initComponents()

    private void layoutComponents() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        // The scroll pane spans all five columns. The progress bar spans columns 2 to 4, so it is
        // inset by the 7px edge columns.
        FormLayout layout = new FormLayout("7px, default, $lcgap, default:grow, 7px", 
                "default, $rgap, default, $rgap");
        JPanel imagePanel = new JPanel(layout);
        imagePanel.setBorder(compoundBorder);
        imagePanel.setBackground(panelBackground);
        
        JScrollPane scrollPane = new JScrollPane(imageTable);
        scrollPane.setBorder(lineBorder);
        scrollPane.setViewportBorder(lineBorder);
        scrollPane.setOpaque(false);
        
        imagePanel.add(scrollPane, CC.xywh(1, 1, 5, 1));
        imagePanel.add(progressBar, CC.xywh(2, 3, 3, 1));
        contentPane.add(imagePanel, BorderLayout.CENTER);
        
        layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        layout.setColumnGroups(new int[][] { { 2, 4 } });
        JPanel buttonPane = new JPanel(layout);
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(okButton, CC.xy(2, 1));
        buttonPane.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);
        
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    } // end of layoutComponents()

    private void registerListeners() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Enter activates OK whenever OK is enabled.
        getRootPane().setDefaultButton(okButton);

        imageTable.getSelectionModel().addListSelectionListener(new ImageSelectionListener(this));
        okButton.addActionListener(new ImageSelectOkListener(this));
        cancelButton.addActionListener(new ImageSelectCancelListener(this));
    } // end of registerListeners()

    @Override
    public boolean isStopRequested() {
        // Returns the cancelled flag, which lets the scan ask whether it should stop.
        return cancelled;
    } // end of isStopRequested()

    @Override
    public void setRange(int minProgress, int maxProgress) {
        // Later values passed to updateProgress are shown relative to this minimum and maximum.
        progressBar.setMinimum(minProgress);
        progressBar.setMaximum(maxProgress);
    } // end of setRange()

    @Override
    public void updateProgress(int progress) {
        progressBar.setValue(progress);
    } // end of updateProgress()

    @Override
    public boolean isConfirmed() {
        return confirmed;
    } // end of isConfirmed()
    
    public com.experitest.image.ImageItem getSelectedImage() {
        return image;
    } // end of getSelectedImage()

    public boolean isReady(int totalImages, String lastResourceLoaded) {
        // Both parameters are ignored, and the result is whatever isExpired() returns.
        return isExpired();
    } // end of isReady()

    ImageTableModel tableModel = new ImageTableModel();
    private javax.swing.JProgressBar progressBar;
    private JButton cancelButton;
    
    private ImageScanThread loaderThread;
    private StyledTable imageTable;
    /**
     * Null until assigned. getSelectedImage returns it.
     */
    com.experitest.image.ImageItem image = null;
} // end of class ImageSelectDialog
