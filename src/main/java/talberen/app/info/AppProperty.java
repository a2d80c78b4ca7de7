package talberen.app.info;

/**
 * The rows of the application info table; each shows its label in the first column.
 */
public enum AppProperty {
	OS("OS"),
	VERSION("Version"),
	ACTIVITY("Main Activity"),
	SIZE("Size"),
	UPLOAD("Uploaded"),
	CAMERA("Camera Support"),
	NOTES("Notes");

	private final String label;

	AppProperty(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		// The table shows this label as text, not the constant name.
		return label;
	}
}
