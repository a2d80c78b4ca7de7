package talberen;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.AddDeviceAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.RemoveDeviceAction;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;
import talberen.panels.DevicesTable;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The devices table with its tool bar (add, remove, edit, open). One dialog serves the whole
 * program; the main window embeds its tool bar and table.
 */
public class DevicesDialog extends AppDialog {

    /** Owner and modality for the one dialog, set by show before it is first built. */
    static boolean shown = false;
    static Frame ownerFrame = null;
    static boolean modal = false;

    public ThemedToolBar toolBar;
    public JScrollPane scrollPane;
    private JButton closeButton;

    public DevicesDialog() {
        this(null, false);
    }

    public DevicesDialog(Frame owner, boolean modal) {
        super(owner, modal);
        setTitle(Messages.getString("devices.Dialog.title"));
        // Closing hides rather than disposes, so the one shared dialog keeps its table and tool
        // bar for the next show.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        toolBar = new ThemedToolBar();
        ToolButton addButton = new ToolButton(AddDeviceAction.getInstance());
        // Only the add action is also handed its button.
        AddDeviceAction.getInstance().bindButton(addButton);
        toolBar.add(addButton);
        toolBar.add(new ToolButton(RemoveDeviceAction.getInstance()));
        toolBar.add(new ToolButton(EditDeviceAction.getInstance()));
        toolBar.add(new ToolButton(OpenDeviceAction.getInstance()));
        // The table is one shared component, and Swing gives a component a single parent, so
        // placing it anywhere else takes it out of this scroll pane.
        scrollPane = new JScrollPane(DevicesTable.getInstance());
        closeButton = new JButton(Messages.getString("close.Action.text"));
        closeButton.addActionListener(new CloseDevicesActionListener(this));

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout(0, 8));
        contentPane.add(toolBar, BorderLayout.NORTH);
        contentPane.add(scrollPane, BorderLayout.CENTER);
        JPanel buttonPane = new JPanel(new FormLayout("$glue, $button", "pref"));
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(closeButton, CC.xy(2, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);
        pack();
    }

    public static DevicesDialog getInstance() {
        return DevicesDialogHolder.dialog;
    }

    /**
     * The one dialog, placed over the owner; the owner and modality given by the first call build
     * it.
     */
    public static DevicesDialog show(Frame owner, boolean isModal) {
        // Only the first call records owner and modality; later calls just move the dialog over
        // the owner given.
        if (!shown) {
            ownerFrame = owner;
            modal = isModal;
            shown = true;
        }
        DevicesDialog dialog = getInstance();
        // Placed over the owner passed now, which may differ from the one recorded.
        dialog.setLocationRelativeTo(owner);
        return dialog;
    }
}
