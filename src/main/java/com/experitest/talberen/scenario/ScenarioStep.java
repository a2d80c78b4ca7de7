package com.experitest.talberen.scenario;

import com.experitest.client.Client;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One command of a scenario: the catalogue definition it was made from (name, client method,
 * return type, description) and the parameter values the user gave. A step with no name is the
 * empty row at the end of the table.
 */
public class ScenarioStep {
	/**
	 * Starts empty, which is how the empty row at the end of the table is told apart.
	 */
	private String name = "";
	private String command;
	private String method;
	private String description;
	private String category;
	private int version;
	private ParameterType returnType = ParameterType.VOID;
	private boolean enabled = true;
	private boolean valid = true;
	private String imageName;
	/**
	 * -1 marks no recorded point.
	 */
	private int x = -1;
	private int y = -1;
	private ArrayList<StepParameter> parameters = new ArrayList<StepParameter>();

	public ScenarioStep() {
	}

	public ScenarioStep(String name, String command, String method, ParameterType returnType, String category,
			int version, String description) {
		this.name = name;
		this.command = command;
		this.method = method;
		this.returnType = returnType;
		this.category = category;
		this.version = version;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * How the table shows the step: text with {n} where parameter n's value goes.
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * The name of the client method that runs this step.
	 */
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public CommandKind getKind() {
		// Only the first parameter's type decides; no parameters means GENERAL.
		return !parameters.isEmpty() && parameters.get(0).getType() == ParameterType.ELEMENT ? CommandKind.ELEMENT
				: CommandKind.GENERAL;
	}

	public String getDescription() {
		return description;
	}

	public String getCategory() {
		return category;
	}

	public int getVersion() {
		return version;
	}

	public ParameterType getReturnType() {
		return returnType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * The screen image a recorded step was taken on, and the point it touched (-1 when none).
	 */
	public String getImageName() {
		return imageName;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public ArrayList<StepParameter> getParameters() {
		return parameters;
	}

	/**
	 * Takes the parameter definitions given and keeps this step's values, row by row.
	 */
	public void setParameters(List<StepParameter> definitions) {
		ArrayList<StepParameter> list = new ArrayList<StepParameter>();
		for (int i = 0; i < definitions.size(); i++) {
			StepParameter p = definitions.get(i).copy();
			if (i < parameters.size())
				p.setValue(parameters.get(i).getValue());
			list.add(p);
		}
		parameters = list;
	}

	/**
	 * Takes the definition of another step (a catalogue command). With values its parameter
	 * values come too; without, this step's values are kept row by row.
	 */
	public void copyFrom(ScenarioStep other, boolean withValues) {
		// Enabled state, validity and the recorded point are not part of a definition and stay as
		// they are.
		name = other.name;
		command = other.command;
		method = other.method;
		description = other.description;
		category = other.category;
		version = other.version;
		returnType = other.returnType;
		if (withValues) {
			// Each parameter is copied, so later edits do not reach the other step's list.
			parameters = new ArrayList<StepParameter>();
			for (StepParameter p : other.parameters)
				parameters.add(p.copy());
		} else {
			setParameters(other.parameters);
		}
	}

	public ScenarioStep copy() {
		ScenarioStep s = new ScenarioStep();
		s.copyFrom(this, true);
		// copyFrom does not carry these; a copy needs them set here.
		s.enabled = enabled;
		s.valid = valid;
		s.imageName = imageName;
		s.x = x;
		s.y = y;
		return s;
	}

	/**
	 * A setDevice step chooses the device the next commands run on.
	 */
	public boolean isDeviceStep() {
		// Case-insensitive, so "SetDevice" matches too.
		return "setDevice".equalsIgnoreCase(method);
	}

	/**
	 * An enabled setDevice step: the device it names is the active one from there on.
	 */
	public boolean isActive() {
		return enabled && isDeviceStep();
	}

	/**
	 * The ATTRIBUTE parameters, which name what an ATTRIBUTE_VALUE parameter gives the value of.
	 */
	public ArrayList<StepParameter> getTargetParameters() {
		ArrayList<StepParameter> list = new ArrayList<StepParameter>();
		for (StepParameter p : parameters)
			if (p.getType() == ParameterType.ATTRIBUTE)
				list.add(p);
		return list;
	}

	public Class<?>[] getParameterTypes() {
		// Must match getArguments position by position, since execute looks the method up by these
		// types.
		Class<?>[] types = new Class<?>[parameters.size()];
		for (int i = 0; i < types.length; i++)
			types[i] = parameters.get(i).getType().getJavaType();
		return types;
	}

	/**
	 * The parameter values as the client method takes them. An empty number counts as 0.
	 */
	public Object[] getArguments() {
		Object[] args = new Object[parameters.size()];
		for (int i = 0; i < args.length; i++) {
			StepParameter p = parameters.get(i);
			// Numbers, flags and lists are trimmed; string kinds are passed untrimmed below.
			String v = p.getValue() == null ? "" : p.getValue().trim();
			switch (p.getType()) {
			case INT:
				// A value that is not a plain integer throws NumberFormatException.
				args[i] = v.isEmpty() ? 0 : Integer.parseInt(v);
				break;
			case BOOLEAN:
				// Anything but "true", in any case, is false.
				args[i] = Boolean.parseBoolean(v);
				break;
			case STRING_ARRAY:
				// "a , b" gives {"a", "b"}: spaces around commas are dropped.
				args[i] = v.isEmpty() ? new String[0] : v.split("\\s*,\\s*");
				break;
			case INT_ARRAY: {
				String[] parts = v.isEmpty() ? new String[0] : v.split("\\s*,\\s*");
				int[] numbers = new int[parts.length];
				for (int j = 0; j < parts.length; j++)
					numbers[j] = parts[j].isEmpty() ? 0 : Integer.parseInt(parts[j]);
				args[i] = numbers;
				break;
			}
			default:
				args[i] = p.getValue() == null ? "" : p.getValue();
			}
		}
		return args;
	}

	/**
	 * Runs the step through the client and returns the client's result of it.
	 */
	public Map<String, Object> execute(Client client) throws Exception {
		// getMethod finds public methods by exact parameter types; NoSuchMethodException when the
		// catalogue's method and types do not fit the client. Exceptions the method throws arrive
		// wrapped in InvocationTargetException.
		Method m = client.getClass().getMethod(method, getParameterTypes());
		m.invoke(client, getArguments());
		// Read right after invoke, before another command can replace it.
		return client.getLastCommandResultMap();
	}

	/**
	 * Writes the step into a command element of a scenario file.
	 */
	public void writeTo(Element element, Document doc) {
		// Command text, category, version, return type and description are not written, so
		// parseCommands reads such a step back without them (VOID return, version 0).
		element.setAttribute("name", name);
		if (method != null)
			element.setAttribute("method", method);
		element.setAttribute("enabled", String.valueOf(enabled));
		if (imageName != null) {
			element.setAttribute("image", imageName);
			element.setAttribute("x", String.valueOf(x));
			element.setAttribute("y", String.valueOf(y));
		}
		for (StepParameter p : parameters) {
			Element pe = doc.createElement("parameter");
			pe.setAttribute("name", p.getName());
			pe.setAttribute("type", p.getType().name());
			// A null value is left out, and parseCommands reads a missing value as null again.
			if (p.getValue() != null)
				pe.setAttribute("value", p.getValue());
			element.appendChild(pe);
		}
	}

	/**
	 * Takes the recorded screen image and point of a step read from a scenario file.
	 */
	void setRecordedPoint(String imageName, int x, int y) {
		this.imageName = imageName;
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		// setName can leave the name null.
		return name == null ? "" : name;
	}
}
