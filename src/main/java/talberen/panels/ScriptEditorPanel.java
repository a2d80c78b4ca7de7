/*
 * Abstract panel for editing script builder elements. Subclasses load an Element into their
 * controls, save it back, and report by name whether they handle an item.
 */
package talberen.panels;

import com.experitest.image.Element;
import talberen.scriptbuilder.EnableListener;

import javax.swing.JPanel;

/**
 * Base panel for editing items of the script builder.
 */
public abstract class ScriptEditorPanel extends JPanel {
    /**
     * This field is set only through setScriptBuilder and stays null until then, so subclasses
     * must allow for that.
     */
    protected EnableListener scriptBuilder;

    public abstract void loadItem(final Element previewItem);

    public abstract void saveItem(final Element previewItem);

    public abstract boolean canHandleName(final String itemName);

    public ScriptEditorPanel() {
        super();

    }

    public void setScriptBuilder(final EnableListener scriptBuilder) {
        this.scriptBuilder = scriptBuilder;
    }
}
