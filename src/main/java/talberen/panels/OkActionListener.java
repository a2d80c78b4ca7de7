package talberen.panels;

import com.experitest.image.ImageReference;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * Handles OK for ElementDialog: it saves the image references, marks the panel changed and not
 * cancelled, then disposes it.
 */
class OkActionListener implements ActionListener
{
    final ElementDialog panel;

    OkActionListener(ElementDialog elementPanel)
    {
        panel = elementPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        TalbeRenAction.logAction("okButton", this);
        // Save every image reference of the element.
        if ((panel.getElement() != null) && (panel.nameInvalid))
        {
            Iterator it = panel.getElement().getReferences().iterator();
            while (it.hasNext())
            {
                ImageReference ir = (ImageReference) it.next();
                ir.save();
            }
        }
        
        // Mark the dialog as changed and not cancelled.
        panel.changed = true;
        panel.cancelled = false;
        panel.validateName(null, true);
        panel.dispose();
    }
}
