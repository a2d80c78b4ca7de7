package talberen.app.property;

import talberen.app.listener.ModelChange;
import talberen.app.model.ComponentModel;
import talberen.app.view.controls.BaseView;

import javax.swing.JComponent;

/**
 * Shows a ready-made component, following the model's enabled and visible state.
 */
class ComponentView extends BaseView {

	ComponentView(ComponentModel model, JComponent component) {
		super(model, component);
	}

	@Override
	public void update(ModelChange change) {
		// The change is ignored; each update copies the current state, so a null change works.
		getContainer().setEnabled(model.isEnabled());
		getContainer().setVisible(model.isVisible());
	}
}
