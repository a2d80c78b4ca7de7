/*
 * The form section that puts the owner panel's single Login operation at the top of that panel.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.view.section.FormSection;

import javax.swing.JComponent;

class LoginFormSection extends FormSection {
	/**
	 * reference to the owner.
	 */
	final RegisterAccountPanel owner;

	/**
	 * Creates the section for the given panel.
	 */
	LoginFormSection(RegisterAccountPanel owner) {
		this.owner = owner;
	}

	@Override
	public JComponent getContainer() {
		return owner.panel;
	}

	@Override
	public Object getConstraints() {
		// This is the BorderLayout constraint for the section, so it sits north of the separator
		// placed in the center.
		return "North";
	}

	@Override
	public FormOperation[] getFormOperations() {
		return new FormOperation[] { new FormOperation(owner.formContext, "Login",
				"Login", false) };
	}
}
