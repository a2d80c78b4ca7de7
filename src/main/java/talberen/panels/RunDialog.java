/*
 * Builds a dialog with a status line, a scrolling result list and an OK button, then starts the
 * search from the constructor. The search runs on a SwingWorker thread against the image of the
 * scene that is current at that moment. done runs on the event dispatch thread and fills in the
 * status and the list. If there is no current scene or image, the dialog only shows a message.
 */
package talberen.panels;

import com.experitest.image.FoundItem;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.image.ItemSource;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import talberen.AppDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

/**
 * Tests an element: looks for its images in the current scene in the background and lists every
 * place found, with its score.
 */
class RunDialog extends AppDialog {
    private final ImageElement element;
    private final JLabel statusLabel = new JLabel();
    private final DefaultListModel<String> results = new DefaultListModel<String>();

    RunDialog(Frame parent, boolean modal, ImageElement element) {
        super(parent, modal);
        this.element = element;
        setTitle(Messages.getString("test.Action.text") + " " + element.getName());

        JPanel content = (JPanel) getContentPane();
        content.setBorder(contentBorder);
        content.setLayout(new BorderLayout(0, 8));
        content.add(statusLabel, BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane(new JList<String>(results));
        scrollPane.setPreferredSize(new Dimension(360, 200));
        content.add(scrollPane, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okButton.setText(Messages.getString("ok.Action.text"));
        okButton.addActionListener(new OkButtonListener(this));
        buttons.add(okButton);
        content.add(buttons, BorderLayout.SOUTH);
        // Packed before the search starts; results that arrive later fill the fixed-size scroll
        // pane without resizing the dialog.
        pack();

        // The search starts during construction, before the caller shows the dialog.
        run();
    }

    private void run() {
        // The scene is read once and captured, so switching scenes during the search changes
        // neither the image searched nor the name reported.
        final ImageModel scene = SceneManager.getInstance().getCurrent();
        if (scene == null || scene.getImage() == null) {
            statusLabel.setText("There is no scene to search in.");
            return;
        }
        statusLabel.setText("Searching...");
        new SwingWorker<List<FoundItem>, Void>() {
            @Override
            protected List<FoundItem> doInBackground() {
                // Runs off the event dispatch thread, so it only computes and leaves the label and
                // the list to done. It searches the scene image for all of the element's reference
                // images in a single call.
                return ItemSource.findAll(scene.getImage(), null, new Point(0, 0), null,
                        element.getReferences().toArray(new ImageReference[0]));
            }

            @Override
            protected void done() {
                try {
                    // get rethrows any failure of doInBackground wrapped in an ExecutionException;
                    // the catch below turns that into a status message instead of filling the
                    // list.
                    List<FoundItem> found = get();
                    statusLabel.setText("Found " + found.size() + " in " + scene.getName());
                    for (FoundItem item : found) {
                        Rectangle b = item.getBounds();
                        // Example: a match at (12, 40) of size 30x20 with score 87.6 is listed as
                        // "12, 40 (30x20)  score 88", since Math.round rounds 87.6 up.
                        results.addElement(b.x + ", " + b.y + " (" + b.width + "x" + b.height + ")  score "
                                + Math.round(item.getScore()));
                    }
                } catch (Exception e) {
                    statusLabel.setText("Search failed: " + e.getMessage());
                }
            }
        }.execute();
    }
}
