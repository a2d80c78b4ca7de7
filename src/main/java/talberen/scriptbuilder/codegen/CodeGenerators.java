package talberen.scriptbuilder.codegen;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The script generators by name, the one chosen in the code panel, and whether generated code
 * runs on a grid.
 */
public class CodeGenerators {
	/**
	 * Created eagerly when the class loads, so every caller shares one set of generators.
	 */
	private static CodeGenerators instance = new CodeGenerators();

	public static CodeGenerators getInstance() {
		return instance;
	}

	/**
	 * LinkedHashMap keeps insertion order, so names are listed in array order and the first value
	 * is JUnit4Generator.
	 */
	private final Map<String, ScriptGenerator> generators = new LinkedHashMap<String, ScriptGenerator>();
	private ScriptGenerator current;
	private boolean gridMode = false;

	private CodeGenerators() {
		ScriptGenerator[] all = { new JUnit4Generator(), new JUnit3Generator(), new JavaAppiumScriptWriter(),
				new SilkNetBase(), new RubyGenerator(), new NodeJsGenerator(), new UftScriptGenerator(),
				new UftVbScriptGenerator(), new RftGenerator(), new Silk4JGenerator(), new Silk4NetGenerator() };
		// If two generators share a name, the later one replaces the earlier in the map.
		for (ScriptGenerator g : all)
			generators.put(g.name(), g);
		// The start generator is the same one getGenerator falls back to for an unknown name.
		current = all[0];
	}

	/**
	 * The generator of this name; an unknown name gives the first one.
	 */
	public ScriptGenerator getGenerator(String name) {
		ScriptGenerator g = generators.get(name);
		return g != null ? g : generators.values().iterator().next();
	}

	public String[] getGeneratorNames() {
		return generators.keySet().toArray(new String[0]);
	}

	public ScriptGenerator getLanguage() {
		return current;
	}

	public void setCurrentGenerator(ScriptGenerator generator) {
		current = generator;
	}

	public boolean isGridMode() {
		return gridMode;
	}

	public void setGridEnabled(boolean gridMode) {
		this.gridMode = gridMode;
	}

	/**
	 * A class or method name made of the scenario name: characters a Java or C# name can't hold
	 * become '_', and a leading digit gets a '_' before it.
	 */
	public static String toIdentifier(String name) {
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray())
			sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
		// Examples: "2nd step" becomes "_2nd_step", "my-test.1" becomes "my_test_1", and ""
		// becomes "_".
		if (sb.length() == 0 || !Character.isJavaIdentifierStart(sb.charAt(0)))
			sb.insert(0, '_');
		return sb.toString();
	}
}
