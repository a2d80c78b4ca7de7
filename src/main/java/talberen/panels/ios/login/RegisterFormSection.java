/*
 * The form section that places the Register and keep operations at the bottom of the owner panel,
 * below the center separator.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.view.section.FormSection;

import javax.swing.JComponent;

class RegisterFormSection extends FormSection {
	/**
	 * reference to the owner.
	 */
	final RegisterAccountPanel owner;

	/**
	 * Creates the section for the given panel.
	 */
	RegisterFormSection(RegisterAccountPanel owner) {
		this.owner = owner;
	}

	@Override
	public JComponent getContainer() {
		return owner.panel;
	}

	@Override
	public Object getConstraints() {
		return "South";
	}

	@Override
	public FormOperation[] getFormOperations() {
		// Both operations are bound to the owner's formContext, so it handles whichever of the two
		// is triggered.
		return new FormOperation[] {
				new FormOperation(owner.formContext, "Register", "Register", false),
				new FormOperation(owner.formContext, "keep", "keep", false) };
	}
}
