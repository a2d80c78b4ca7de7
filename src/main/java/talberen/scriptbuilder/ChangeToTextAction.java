/*
 * Turns a zone/element step into a TEXT step, using OCR to propose the text. It reads the step's
 * first two parameters as a zone name and an element name, finds that element's images through the
 * zone registry and runs OCR over them. The user confirms or edits the proposed string in an input
 * dialog. The same two parameter objects are then overwritten with zone TEXT and the entered text
 * as element. Like its sibling actions, it registers with the script runner, switches off in
 * prepareRun and rechecks the selection in onResume.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageElement;
import com.experitest.image.ItemSource;
import com.experitest.image.ocr.OcrHelper;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ParameterType;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.ImageModelRegistry;
import com.experitest.talberen.model.ParameterTypes;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.Messages;
import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

public class ChangeToTextAction extends TalbeRenAction implements ScenarioListener, ActionHandler {
	private static ChangeToTextAction instance = new ChangeToTextAction();
	
	public static ChangeToTextAction getInstance() {
		return instance;
	}
	public void onRowsChanged() {
	}

	@Override
	public void onRowCountChanged(int rowCount) {
	}
	
	public void onNameChanged(String name) {
	}
	public void onTitleChanged(String title) {
	}
	public void onCommandsChanged() {
	}
	public void onSceneChanged() {
	}

	/**
	 * Enabled only when the selected step has at least two parameters, the first of a zone type
	 * but not the TEXT zone and the second of type ELEMENT. The size check comes before any get,
	 * so short lists cannot be indexed.
	 */
	public void onSelectionChanged(int rowCount) {
		if (rowCount == -1) {
			setEnabled(false);
			return;
		}

		ScenarioStep step = ScenarioTableModel.getInstance().getSelectedStep();

		if (step == null) {
			setEnabled(false);
			return;
		}
		ArrayList<StepParameter> parameters = step.getParameters();
		if (parameters.size() < 2 || 
			!ParameterTypes.isZone(parameters.get(0).getType()) || 
			!parameters.get(1).getType().equals(ParameterType.ELEMENT)) {
			setEnabled(false);
			return;
		}
		if (parameters.get(0).getValue().equals("TEXT")) {
			setEnabled(false);
			return;

		}
		
		setEnabled(true);
	}
	
	private ChangeToTextAction() {
		super(Messages.getString("change.To.Text.Action.text"), "ChangeToTextAction"); //$NON-NLS-1$

		ScriptRunner.getInstance().addListener(this);

		putValue(Action.SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}
	
	@Override
	public void performAction(ActionEvent e) {
		// Expects a selected step with at least two parameters, which onSelectionChanged requires
		// before it enables the action.
		ScenarioStep step = ScenarioTableModel.getInstance().getSelectedStep();
		
		ArrayList<StepParameter> parameters = step.getParameters();
		String zoneName = parameters.get(0).getValue();
		ItemSource itemSource = ZoneRegistry.getInstance().getItemSource(zoneName);
		// An unknown zone or an element name with no matches ends the action silently, with no
		// dialog.
		if (itemSource == null) {
			return;
		}
		String elementName = parameters.get(1).getValue();
		List<ImageElement> elements = itemSource.findElements(elementName);
		if (elements.size() == 0) {
			return;
		}
		ImageElement emptyElement = null, goodElement = null;
		String value = null;
		// The OCR language comes from the current project's "language" property and is passed to
		// every recognize call below.
		String language = AppSettings.getInstance().getProject().getProperty("language");

		// OCR the element's area in its source image; an element whose source image is missing is kept as fallback
		for (ImageElement wrappingElement: elements) {
			String imageName = wrappingElement.getImageModel().getImageName();
			if (imageName == null) {
				continue;
			}
			// An element with -1 as either coordinate has no recorded position in its source, so
			// no crop box can be placed for it.
			if (wrappingElement.getImageModel().getX() == -1 || wrappingElement.getImageModel().getY() == -1) {
				continue;
			}

			ImageModel model = null;
			
			if (wrappingElement.getImageModel().getImage() == null) {
				continue;
			}
			
			model = ImageModelRegistry.getInstance().getModel(imageName);
			BufferedImage image = null;
			if (model != null) {
				image = model.getImage();
			}
			if (image == null) {
				goodElement = wrappingElement;
				continue;
			}
			
			// The crop box is the element's bounds grown by 2 pixels on each side, with the origin
			// clamped at 0. For example, an element at (5,1) of size 30x10 gives origin (3,0) and
			// size 34x14.
			int topX = wrappingElement.getImageModel().getX() - 2;
			if (topX < 0) {
				topX = 0;
			}
			int topY = wrappingElement.getImageModel().getY() - 2;
			if (topY < 0) {
				topY = 0;
			}
			Rectangle rectangle = new Rectangle(topX, topY, 
					wrappingElement.getImageModel().getImage().getWidth() + 4, 
					wrappingElement.getImageModel().getImage().getHeight() + 4);
			// The first pass passes -1 and null in the two later arguments. If it returns text, a
			// second pass repeats the call with 0 and the trimmed first result there, and its
			// result replaces the first.
			value = OcrHelper.getInstance().recognize(image, rectangle, -1, true, false, null, null, -1, null, language);
			if (value != null) {
				value = OcrHelper.getInstance().recognize(image, rectangle, -1, true, false, null, null, 0, value.trim(), language);
			}
			// The loop stops at the first element whose OCR text is not blank; otherwise value
			// keeps whatever the last attempted element gave.
			if (value != null && !value.trim().isEmpty()) {
				break;
			}
		}
		// If the loop found nothing, the whole image of goodElement, the last element whose
		// registry model or image was missing, is read. Here only null or an exactly empty string
		// counts as nothing found.
		if ((value == null || value.isEmpty()) && goodElement != null) {
			BufferedImage image = goodElement.getImageModel().getImage();
			if (image != null) {
				value = OcrHelper.getInstance().recognize(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()), -1, true, false, null, null, 0, null, language);
			}
		}
		if (value == null) {
			value = "";
		}

		// The dialog is pre-filled with the trimmed OCR text. Cancel or a blank entry leaves the
		// step unchanged.
		String newValue = MessageDialogs.showInputDialog(Messages.getString("change.To.Text.message1"), value.trim());
		if (newValue == null || newValue.trim().isEmpty()) {
			return;
		}

		// The existing parameter objects are mutated rather than replaced, so any parameters after
		// the second stay as they were.
		StepParameter newParam = step.getParameters().get(0);
		newParam.setType(ParameterType.ZONE);
		newParam.setValue("TEXT");
		newParam.setName("Zone"); //$NON-NLS-1$

		newParam = step.getParameters().get(1);
		newParam.setType(ParameterType.ELEMENT);
		newParam.setValue(newValue);
		newParam.setName("Element"); //$NON-NLS-1$

		ScenarioTableModel.getInstance().fireTableRowsUpdated(
				ScenarioTableModel.getInstance().getSelectedRowIndex(),
				ScenarioTableModel.getInstance().getSelectedRowIndex());
		
		AppController.getInstance().selectStep(ScenarioTableModel.getInstance().getSelectedRowIndex());
		// Switched off because the step's zone is now TEXT, which onSelectionChanged rejects.
		setEnabled(false);
	}
	@Override
	public boolean prepareRun() {
		setEnabled(false);
		return true;
	}
	@Override
	public void onResume() {
		// Recomputes the enabled state from the current selection rather than restoring a saved
		// flag.
		onSelectionChanged(ScenarioTableModel.getInstance().getSelectedRowIndex());
	}
	@Override
	public void onExecutionData(int order, Map<String, Object> data) {
	}
	@Override
	public void stop() {
	}
	@Override
	public void onRunFinished() {
	}
}
