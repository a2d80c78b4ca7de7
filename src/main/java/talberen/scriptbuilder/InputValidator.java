/*
 * Singleton that marks each step of the current scenario valid or invalid from its parameters.
 * Every scenario callback it implements reruns the full validation over all steps.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;

import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;

import org.apache.log4j.Logger;

public class InputValidator implements ScenarioListener {
    private static Logger log = Logger.getLogger(InputValidator.class.getName());
    private static InputValidator m_instance = new InputValidator();

    public static InputValidator getInstance() {
        return m_instance;
    }

    /**
     * A step is valid only if every parameter reports isValid; the loop stops at the first failure
     * and logs that parameter's value and pattern. A step with no parameters stays valid. Example:
     * parameters valid, invalid, valid → setValid(false) after checking two of them.
     */
    public void validate() {
        for (ScenarioStep step : ScenarioTableModel.getInstance().getScenario().getCommands()) {
            boolean isValid = true;

            // The double cast through the raw ArrayList lets the loop treat the parameter list's
            // elements as StepParameter.
            for (StepParameter parameter : (ArrayList<StepParameter>) (ArrayList) step.getParameters()) {
                if (!parameter.isValid()) {
                    isValid = false;
                    log.debug("Input does not match the required pattern. Input: " + parameter.getValue() + " - Pattern: " + parameter.getPattern());
                    break;
                }
            }

            step.setValid(isValid);
        }
    }

    public void onSceneChanged() {
        validate();
    }

    public void onSelectionChanged(int row) {
        validate();
    }

    public void onRowsChanged() {
        validate();
    }

    public void onNameChanged(String newName) {
        validate();
    }

    public void onCommandsChanged() {
        validate();
    }

    public void onTitleChanged(String newTitle) {
        validate();
    }
}
