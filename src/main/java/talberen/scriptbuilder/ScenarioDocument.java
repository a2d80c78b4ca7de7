/*
 * Holds the scenario's ordered list of steps together with its file, display name and changed
 * flag, and reads and writes it as XML. load parses a file into steps, matches them against
 * AppController's known commands and keeps an empty step at the end. save writes every named step,
 * clears the changed flag and updates the project's scenario name; when licensed, it also writes
 * C# and Java code next to the file. Both do nothing under a read-only license.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;
import com.experitest.image.core.storage.StorageSettings;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.FileUtils;
import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.EncryptUtils;

import talberen.MessageDialogs;
import talberen.scriptbuilder.codegen.CodeGenerators;
import talberen.scriptbuilder.codegen.SilkNetBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ScenarioDocument {

	private ArrayList<ScenarioStep> steps = new ArrayList<ScenarioStep>();
	private File scenarioFile = null;
	private String name = null;
	private boolean changed = false;
	private boolean readOnly = false;
	
	public static String getBaseName(File f) {
		String fileName = f.getName();
		// Only the last extension is stripped, e.g. "a.b.xml" gives "a.b", and "run" stays "run".
		int pos = fileName.lastIndexOf('.');
		if(pos < 0) {
			return fileName;
		} else {
			return fileName.substring(0, pos);
		}
	}

	public int getColumnCount() {
		return 3;
	}
	
	public int getRowCount() {
		return steps.size();
	}

	public void save() {
		save(scenarioFile);
	}

	public void save(File f) {
		if(LicenseManager2.getInstance().isReadOnly())
			return;
		
		// The file is recorded before writing, so a later save() reuses it even if this write
		// throws.
		this.scenarioFile = f;
		
		Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = dbf.newDocumentBuilder();
			doc = docBuilder.newDocument();
		}
		catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
		
		Element rootElement = doc.createElement("commands");
		rootElement.setAttribute("version", LicenseManager2.getInstance().getVersion());
		doc.appendChild(rootElement);

		for (ScenarioStep st : steps) {
			// Steps without a name, such as the trailing empty step, are left out of the file.
			if(st.getName() == null || st.getName().isEmpty())
				continue;
			Element commandElement = doc.createElement("command");
			st.writeTo(commandElement, doc);
			rootElement.appendChild(commandElement);
		}
		
		OutputStream output = null;
		OutputStreamWriter os = null;

		try {
	      output = new FileOutputStream(scenarioFile);
	      os = new OutputStreamWriter(output, "utf-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		// In embedded mode without plain-text storage, the serialized XML is written through
		// EncryptUtils.encrypt; otherwise a Transformer writes indented UTF-8 XML.
		if (ExperitestFlags.embeddedMode && !StorageSettings.isPlainText()) {
			String input = FileUtils.toString(doc);
			
			try {
				os.write(EncryptUtils.encrypt(input, "ENCRYPTION_KEY_PLACEHOLDER"));
			} catch (Exception e) {
				// The writer is closed before rethrowing, so the file handle is not left open.
				try {os.close();} catch (IOException e1) {}
				throw new RuntimeException(e); 
			}
		} else {
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer;
			try {
				transformer = factory.newTransformer();
			} catch (TransformerConfigurationException e) {
				try {os.close();} catch (IOException e1) {}
				throw new RuntimeException(e);
			}
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(os);
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			try {
				transformer.transform(source, result);
			} catch (TransformerException e) {
				throw new RuntimeException(e);
			}
		}
		
		// Close failures are reported, not thrown, so the bookkeeping below still runs.
		try {
			os.close();
			output.close();
		} catch (Exception e) {			
			ErrorReporter.getInstance().report(e);
		}
		
		changed = false;
		this.scenarioFile = f;
		name = this.scenarioFile.getName();
		// Drops the last four characters, e.g. "login.xml" becomes "login".
		name = name.substring(0, name.length() - 4);
		AppController.getInstance().scenarioSaved();
		
		AppSettings.getInstance().getProject().setScenarioName(name);
		AppSettings.getInstance().setScenarioName(name);
		
		// Either the matching export feature or a license with all features writes generated code
		// beside the XML file. The file is named by CodeGenerators.toIdentifier of the scenario
		// name, with .cs here and .java below. Write errors are only printed, and the save still
		// counts.
		if(LicenseManager.getInstance().getFeatures().contains(LicenseFeature.CSHARP_EXPORT) || LicenseManager2.getInstance().hasAllFeatures()) {
	    	String code = CodeGenerators.getInstance().getGenerator(SilkNetBase.name).generate(ScenarioTableModel.getInstance().getScenario());
	    	File csFile = new File(f.getParentFile(), CodeGenerators.toIdentifier(name) + ".cs");
			try {
				FileWriter fw = new FileWriter(csFile);
				fw.write(code);
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(LicenseManager.getInstance().getFeatures().contains(LicenseFeature.JAVA_EXPORT) || LicenseManager2.getInstance().hasAllFeatures()) {
	    	String code = CodeGenerators.getInstance().getGenerator("Java (junit 4)").generate(ScenarioTableModel.getInstance().getScenario());
	    	File javaFile = new File(f.getParentFile(), CodeGenerators.toIdentifier(name) + ".java");
			try {
				FileWriter fw = new FileWriter(javaFile);
				fw.write(code);
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void load(File scenarioFile) {
		if(LicenseManager2.getInstance().isReadOnly())
			return;
		
		this.scenarioFile = scenarioFile;
		String text = null;
		try {
			InputStream in = new FileInputStream(scenarioFile);
			text = FileUtils.read(in);
			// This mirrors save: in embedded mode without plain-text storage, the file is
			// decrypted before parsing.
			if (ExperitestFlags.embeddedMode && !StorageSettings.isPlainText()) {
				text = EncryptUtils.decrypt(text, "ENCRYPTION_KEY_PLACEHOLDER");
			}
		} catch (Exception e) {
			throw new RuntimeException(e); 
		}
		ArrayList<ScenarioStep> loadingCommandsList = AppController.parseCommands(text);
	
		for(ScenarioStep newStep : loadingCommandsList) {
			// The rename lets the lookup below find the SetDevice(Device) definition.
			if(newStep.getName().equals("SetDevice(Title)")) {
				newStep.setName("SetDevice(Device)");
			}
			// Known commands are matched by name and parameter count. A match supplies its
			// definition and its parameter list, and unmatched steps are kept as parsed.
			ScenarioStep step = AppController.getInstance().findCommand(newStep.getName(), newStep.getParameters().size());
			if(step != null) {
				newStep.copyFrom(step, false);
				newStep.setParameters(step.getParameters());
			}
		}
		steps = loadingCommandsList;
		// Keeps an empty step at the end for the user to fill in.
		if(needsNewCommand())
			steps.add(new ScenarioStep());

		changed = false;
		this.scenarioFile = scenarioFile;
		name = getBaseName(scenarioFile);
	
	}

	public boolean needsNewCommand() {
		// True when the list is empty or its last step has a name, e.g. [Click, ""] gives false
		// and [Click] gives true; any exception also gives true.
		try {
			if(steps.size() == 0 ||
			  (	steps.get(steps.size() - 1).getName() != null && !steps.get(steps.size() - 1).getName().isEmpty())) {
				return true;
			} else {
				return false;
			}
		}
		catch (Exception e) {
			return true;
		}
	}
	
	public ArrayList<ScenarioStep> getCommands() {
		return steps;
	}

	public void addCommand(ScenarioStep st) {
		// A trailing empty step is dropped before appending, so the new step takes its place.
		if(steps.size() > 0 && steps.get(steps.size() - 1).getName().isEmpty()) {
			steps.remove(steps.size() - 1);
		}
		steps.add(st);
		changed = true;
	}

	public void reset() {
		steps = new ArrayList<ScenarioStep>();
		steps.add(new ScenarioStep());
		name = "Untitled";
		changed = false;
		scenarioFile = null;
		AppController.getInstance().selectStep(0);
	}

	public File getScenarioFile() {
		return scenarioFile;
	}

	/**
	 * Whitespace is removed everywhere, e.g. " My Test " returns "MyTest".
	 */
	public String getName() {
		if(name == null)
			return "Untitled";
		else
			return name.trim().replaceAll("\\s", "");
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/**
	 * Returns NO_OPTION when there is nothing to save or the license is read-only. With doSave it
	 * saves silently and returns OK_OPTION; otherwise it asks the user and passes the answer
	 * through.
	 */
	public int confirmSaveChanges(boolean doSave) {
		if(isChanged() && !LicenseManager2.getInstance().isReadOnly()) {
			if(doSave) {
				save();
				return JOptionPane.OK_OPTION;
			} else {
				int retVal = MessageDialogs.showConfirmDialog("Save changes to script?", "Save Changes", JOptionPane.YES_NO_CANCEL_OPTION);
				if (retVal == JOptionPane.OK_OPTION) {
					// An unsaved scenario goes through the Save As dialog, whose result of 0, 1 or
					// 2 is returned.
					if (getScenarioFile() == null) {
						return SaveAsScriptAction.getInstance().showSaveDialog();
					}
					save();
					return JOptionPane.OK_OPTION;
				} else {
					return retVal;
				}
			}
		} else {
			return JOptionPane.NO_OPTION;
		}
	}

	public int countEnabledCommands() {
		int n = 0;
		for(ScenarioStep step : steps) {
			if(step.isEnabled())
				n++;
		}
		return n;
	}

	/**
	 * Index n counts enabled steps only, from 0, e.g. with steps A, disabled B and C, n=1 returns
	 * C; an n past the last enabled step gives null.
	 */
	public ScenarioStep getEnabledCommand(int n) {
		int m = 0;
		for(ScenarioStep step : steps) {
			if(step.isEnabled()) {
				if(n == m)
					return step;
				m++;
			}
		}
		return null;
	}
	
}
