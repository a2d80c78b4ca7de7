/*
 * Turns a coordinate click into a click on a new image element. It crops a box around the click
 * point from the selected clickCoordinate step's image, builds an element from the crop and lets
 * the user edit it in ElementDialog. On commit, the element is saved through the zone registry.
 * The step is then rewritten in place as a four-parameter click on that element, with index 0 and
 * click count 1. Cancelling leaves the step and the registry untouched. Like its siblings, it
 * follows the selection and is switched off during runs.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.image.ImageUtils;
import com.experitest.image.settings.ImageSettings;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ParameterType;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.ImageModelRegistry;
import com.experitest.talberen.model.ElementsTableModel;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.ElementDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Action;

public class ExtractClickObjectAction extends TalbeRenAction implements ScenarioListener, ActionHandler {
	private static ExtractClickObjectAction instance = new ExtractClickObjectAction();
	
	public static ExtractClickObjectAction getInstance() {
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
	 * Enabled only for a selected clickCoordinate step that has an image name and exactly three
	 * parameters, the first two typed INT; performAction parses those two as x and y.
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
		if (step.getImageName() == null || !step.getMethod().equals("clickCoordinate")) {
			setEnabled(false);
			return;
		}
		
		ArrayList<StepParameter> params = step.getParameters();
		if (params.size() != 3) {
			setEnabled(false);
			return;
		}
		if (!params.get(0).getType().equals(ParameterType.INT)) {
			setEnabled(false);
			return;
		}
		if (!params.get(1).getType().equals(ParameterType.INT)) {
			setEnabled(false);
			return;
		}

		setEnabled(true);
	}
	
	private ExtractClickObjectAction() {
		super(Messages.getString("extract.Click.Object.Action.text"), "ChangeCoordinateAction"); //$NON-NLS-1$

		ScriptRunner.getInstance().addListener(this);

		putValue(Action.SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}
	
	@Override
	public void performAction(ActionEvent e) {
		ArrayList<StepParameter> params = ScenarioTableModel.getInstance().getSelectedStep().getParameters();
		ScenarioStep step = ScenarioTableModel.getInstance().getSelectedStep();
		// The image is looked up by the step's image name; a missing model or image ends the
		// action before any dialog.
		ImageModel model = ImageModelRegistry.getInstance().getModel(step.getImageName());
		BufferedImage image = null;
		if (model != null) {
			image = model.getImage();
		}
		if (image == null) {
			return;
		}
		
		// parseInt throws NumberFormatException for a non-integer value; the INT check in
		// onSelectionChanged tests only the type, not the value.
		int x = Integer.parseInt(params.get(0).getValue());
		int y = Integer.parseInt(params.get(1).getValue());
		
		// Raising x and y to at least 10 keeps the box's left and top edges at 0 or more. For
		// example, a click at (4,30) becomes (10,30) and gives a box from (0,20) to (20,40).
		if (x < 10) {
			x = 10;
		}
		if (y < 10) {
			y = 10;
		}

		// area of 10 pixels around the click point, kept inside the image
		int topLeftX = x - 10;
		int topLeftY = y - 10;
		int bottomRightX = x + 10;
		int bottomRightY = y + 10;

		if (topLeftX < 0) {
			topLeftX = 0;
		}
		if (topLeftY < 0) {
			topLeftY = 0;
		}
		if (bottomRightX < 0) {
			bottomRightX = 10;
		}
		if (bottomRightY < 0) {
			bottomRightY = 10;
		}
		// The far edges are pulled inside the image, so near the right or bottom border the box
		// shrinks. For example, x=95 in a 100-wide image gives left 85 and right 99, a width of
		// 14.
		if (bottomRightX >= image.getWidth()) {
			bottomRightX = image.getWidth() - 1;
		}
		if (bottomRightY >= image.getHeight()) {
			bottomRightY = image.getHeight() - 1;
		}
		
		// Width and height are the far corner minus the near corner, so an unclipped crop is
		// 20x20.
		BufferedImage croppedImage = ImageUtils.crop(image, new Rectangle(topLeftX, topLeftY, bottomRightX - topLeftX, bottomRightY - topLeftY));
		
		ImageReference holder = new ImageReference();
		holder.setImage(ImageUtils.cloneImage(croppedImage));
		holder.setSettings(ImageSettings.getDefault());

		ImageElement elementList = new ImageElement(holder);
		// The element is initialized with a name only when the registry returns one for the crop.
		String imageName = ZoneRegistry.getInstance().registerImage(croppedImage);
		if (imageName != null) {
			elementList.initialize(imageName, true, false);
		}
		// The first entry records the source image and the crop's top-left corner, tying the
		// element to the area it was cut from.
		elementList.get(0).setImageName(step.getImageName());
		elementList.get(0).setX(topLeftX);
		elementList.get(0).setY(topLeftY);

		ElementDialog dlg = new ElementDialog(elementList);
		dlg.setTitle(Messages.getString("new.Object.Dialog.title")); //$NON-NLS-1$
		dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dlg.setVisible(true);

		// isExpired false means the user confirmed. The edits are written into the element, its
		// listener delegate is cleared, and it is saved before the step is touched.
		if (dlg.isExpired() == false) {	// committing
			System.out.println("Dialog object was update"); //$NON-NLS-1$
			dlg.commitElement(elementList);
			elementList.getListener().setDelegate(null);
			ZoneRegistry.getInstance().save(elementList);
		} else {	// canceling
			return;
		}

		// Refreshes the elements table so it redraws with the saved element.
		ElementsTableModel.getInstance().fireTableDataChanged();
		step.setName("Click(Zone, Element, Index, ClickCount)");
		step.setName("Click(Zone, Element, Index, ClickCount)");
		step.setMethod("click");
		// The command found for the new name with 4 arguments is copied into the step; the
		// parameter list is then cleared and rebuilt, so only the four parameters below remain.
		step.copyFrom(AppController.getInstance().findCommand(step.getName(), 4), true);

		ArrayList<StepParameter> newParams = step.getParameters();
		newParams.clear();

		StepParameter newParam = new StepParameter();
		newParam.setType(ParameterType.ZONE);
		// The zone value is the name of AppSettings' current image, not anything taken from the
		// step.
		newParam.setValue(AppSettings.getInstance().getCurrentImage().getName());
		newParam.setName("Zone"); //$NON-NLS-1$
		newParams.add(newParam);

		newParam = new StepParameter();
		newParam.setType(ParameterType.ELEMENT);
		newParam.setValue(elementList.getName());
		newParam.setName("Element"); //$NON-NLS-1$
		newParams.add(newParam);

		newParam = new StepParameter();
		newParam.setType(ParameterType.INT);
		newParam.setValue("0"); //$NON-NLS-1$
		newParam.setName("Index"); //$NON-NLS-1$
		newParams.add(newParam);

		newParam = new StepParameter();
		newParam.setType(ParameterType.INT);
		newParam.setValue("1"); //$NON-NLS-1$
		newParam.setName("Click Count"); //$NON-NLS-1$
		newParams.add(newParam);

		ScenarioTableModel.getInstance().fireTableRowsUpdated(
				ScenarioTableModel.getInstance().getSelectedRowIndex(),
				ScenarioTableModel.getInstance().getSelectedRowIndex());
		
		AppController.getInstance().selectStep(ScenarioTableModel.getInstance().getSelectedRowIndex());
		// Switched off because the step is no longer a clickCoordinate, which onSelectionChanged
		// requires.
		setEnabled(false);
	}
	@Override
	public boolean prepareRun() {
		setEnabled(false);
		return true;
	}
	/**
	 * Recomputes the enabled state from the current selection after a run.
	 */
	@Override
	public void onResume() {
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
