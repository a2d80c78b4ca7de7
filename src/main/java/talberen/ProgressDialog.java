/*
 * Modal or modeless dialog with a progress bar, a message label and a cancel button, which also
 * serves as a ProgressMonitor for work running elsewhere. Construction creates the components,
 * lays them out and wires the listeners, in that order. The cancel button sets the cancelled flag
 * that isCancelled reports and then disposes the dialog. Progress updates switch the bar to
 * determinate mode. Showing the dialog is handed to the event dispatch thread when it is requested
 * from any other thread.
 */
package talberen;

import com.experitest.utils.Messages;
import com.experitest.utils.ProgressMonitor;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Progress dialog
 *
 */

public class ProgressDialog extends AppDialog
        implements ProgressMonitor {

    // progress information
    private Action cancelAction;
    /**
     * Sets whether the cancel button starts enabled; the Action constructor derives it from
     * whether an action was given.
     */
    private boolean cancelEnabled = true;

    private JButton cancelButton;
    private JProgressBar progressBar;
    private JLabel label;

    /**
     * Constructor
     *
     * @param owner        owner window
     * @param modal        is modal flag
     * @param cancelAction cancel action, cancel is enabled when not null
     */
    public ProgressDialog(Window owner, boolean modal,
                          Action cancelAction) {
        this(owner, modal, cancelAction != null);
        this.cancelAction = cancelAction;

        // Attaching the action here copies its name and enabled state onto the button, replacing
        // the message text and the flag set in initComponents.
        cancelButton.setAction(cancelAction);
    }

    public ProgressDialog(Window owner, boolean modal,
                          boolean cancelEnabled) {
        super(owner, modal);
        this.cancelEnabled = cancelEnabled;

        this.initComponents();
        this.buildLayout();
        this.addListeners();
    }

    private void initComponents() {
        this.progressBar = new JProgressBar();
        this.label = new JLabel("  ");

        this.cancelButton = new JButton();
        // Reached through either constructor before cancelAction is assigned, so the action set
        // here is always null.
        cancelButton.setAction(cancelAction);
        cancelButton.setText(Messages.getString("cancel.Action.text")); //$NON-NLS-1$
        cancelButton.setEnabled(this.cancelEnabled);
    }

    private void buildLayout() {
        JPanel contentPane = (JPanel) this.getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

            /* Center panel */
        // create layout
        FormLayout layoutCenter = new FormLayout(
                "default:grow", "default, $pgap"); //$NON-NLS-1$

        // create panel
        JPanel centerPanel = new JPanel(layoutCenter);
        centerPanel.setBorder(compoundBorder);
        centerPanel.setBackground(panelBackground);

        // Fixes the bar width at 400 pixels and keeps its natural height. Since the dialog is
        // packed and not resizable, this width sets the dialog's width.
        progressBar.setPreferredSize(new Dimension(400, progressBar
                .getPreferredSize().height));
        centerPanel.add(progressBar, CC.xy( 1, 1 ));
        centerPanel.add(label, CC.xy( 1, 2 ));

        contentPane.add(centerPanel, BorderLayout.CENTER);

            /* South panel */
        // create layout
        FormLayout layoutSouth = new FormLayout(
                "$glue, $button", "pref"); //$NON-NLS-1$

        // create panel
        JPanel southPanel = new JPanel(layoutSouth);
        southPanel.setBorder(buttonPanelBorder);

        // Column 2 is the $button column; the $glue column before it takes the spare width, which
        // keeps the button at the right edge.
        southPanel.add(cancelButton, CC.xy( 2, 1 ));

        contentPane.add(southPanel, BorderLayout.SOUTH);

        setResizable(false);
    }

    private void addListeners() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // With cancel as the default button, pressing Enter in the dialog cancels.
        getRootPane().setDefaultButton(cancelButton);

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TalbeRenAction.logAction("cancel", this);

                // Sets the flag that isCancelled returns, so a monitored task sees the cancel the
                // next time it checks.
                cancelled = true;
                dispose();
            }
        });
    }

    /**
     * Show progress dialog
     * Off the event dispatch thread the dialog is shown with invokeLater
     */
    public void setVisible(boolean show) {
        if (show) {
            // On the event dispatch thread the dialog is packed, centred on its owner and shown at
            // once, and a modal dialog blocks here. From any other thread the same steps are
            // queued, so this call returns before the dialog appears.
            if (SwingUtilities.isEventDispatchThread()) {
                pack();
                this.setLocationRelativeTo(this.getOwner());
                super.setVisible(true);
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        pack();
                        setLocationRelativeTo(getOwner());
                        // Needs the qualified super because a plain super inside the anonymous
                        // Runnable would refer to Object.
                        ProgressDialog.super
                                .setVisible(true);
                    }
                });
            }
        } else {
            // Hiding runs directly on the calling thread, with no hand-off to the event queue.
            super.setVisible(false);
        }
    }

    /**
     * Is cancelled
     */
    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Hide cancel button
     */
    public void hideCancelButton() {
        cancelButton.setVisible(false);
    }

    /**
     * Set range
     */
    @Override
    public void setRange(int min, int max) {
        // Setting an explicit range always leaves indeterminate mode.
        setIndeterminate(false);
        progressBar.setMinimum(min);
        progressBar.setMaximum(max);
    }

    /**
     * Set progress
     */
    @Override
    public void setProgress(int progress) {
        // A null message keeps the label's current text.
        updateProgress(progress, null);
    }

    /**
     * Set progress and message
     */
    public boolean updateProgress(int progress, String message) {
        this.setIndeterminate(false);
        progressBar.setValue(progress);
        if (message != null) {
            label.setText(message);
        }
        // Returns the dialog's isExpired state after the update, which is a separate check from
        // isCancelled.
        return isExpired();
    }

    /**
     * Set indeterminate
     */
    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public Window getOwner() {
        // Falls back to the application's main frame, so a dialog built with a null owner is still
        // centred over that frame.
        if (super.getOwner() != null) {
            return super.getOwner();
        } else {
            return ApplicationController.getInstance()
                    .getFrame();
        }
    }
}
