package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.model.AppSettings;

/**
 * Gives the code of a scenario in one language or test framework.
 */
public interface ScriptGenerator {
	String generate(ScenarioDocument script);

	/** The name the generator is chosen by. */
	String name();

	String getFrameworkName();

	/** Also the editor's syntax style of the code. */
	String getMimeType();

	/**
	 * The help link is looked up by framework name, so generators sharing a framework name share a
	 * link.
	 */
	default String getHelpUrl() {
		return AppSettings.getInstance().getHelpLink(getFrameworkName(), null);
	}
}
