/*
 * Serves as the command-line entry point: it checks the first argument against SUPPORTED_COMMANDS,
 * prints the version or help directly, and otherwise builds the matching Command. That command is
 * parsed, validated and run, and each kind of failure is mapped to its own Status exit code. The
 * help methods build commons-cli Options objects only to render usage text; they take no part in
 * parsing.
 */
package talberen.keyle;

import com.beust.jcommander.ParameterException;
import com.experitest.logging.LogFactory;
import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.ThreadUtils;

import java.security.InvalidParameterException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public final class Keyle {

	/**
	 * Every path through this method ends in System.exit, with a code taken from Status.
	 */
	public static void main(String[] args) {
		AppSettings.setProductName("seetest");
		// Null, empty or unknown input exits here, so args[0] below always exists.
		if (isNotSupportedCommandOrEmptyParamas(args)) {
			handleInvalidCommand();
			System.exit(Status.ERR_INVALID_COMMAND.getCode());
		}
		// Stays null for "version" and "help", so those skip straight to the SUCCESS exit.
		Command command = null;
		String operation = args[0];
		if ("version".equalsIgnoreCase(operation)) {
			System.out.println(LogFactory.getVersion());
		} else if ("help".equalsIgnoreCase(operation)) {
			printHelp();
		} else { // KEYLE CommandS
			command = getCommand(operation, command);
			// Passes the full array, including the operation name at index 0, to the command.
			command.setArgs(args);
		}
		if (command != null) {
			try {
				// Lets the TimeoutException handler below compile
				if (false) {
					throw (TimeoutException) null;
				}
				// Any step that throws stops the later steps; for example, a validation failure
				// means act never runs.
				command.parseParamas();
				command.validateParamas();
				command.performOPeration();
			} catch (ParameterException | InvalidParameterException e) {
				printParameterException(command, e);
				System.exit(Status.ERR_INVALID_PARAMETER.getCode());
			} catch (TimeoutException e) {
				printTimeOutException(command, e);
				System.exit(Status.ERR_TIMEOUT.getCode());
			} catch (Exception e) {
				printException(command, e);
				System.exit(Status.ERR_OPERATION_FAILED.getCode());
			}
		}
		// Reached after version, help, or a command that completed without an exception.
		System.exit(Status.SUCCESS.getCode());
	}

	/**
	 * Rejects null or empty arguments, and any first argument that SUPPORTED_COMMANDS.find maps to
	 * NOT_SUPPORTED.
	 */
	private static boolean isNotSupportedCommandOrEmptyParamas(String[] args) {
		return args == null || args.length == 0 || SUPPORTED_COMMANDS.find(args[0]) == SUPPORTED_COMMANDS.NOT_SUPPORTED;
	}

	/**
	 * Compares names case-insensitively, so "Resign" and "RESIGN" both create a CommandResign.
	 * Each call builds a new instance.
	 */
	private static Command getCommand(String operation, Command command) {
		if ("instrument".equalsIgnoreCase(operation)) {
			command = new CommandInstrument();
		} else if ("list-provisions".equalsIgnoreCase(operation)) {
			command = new CommandListProfiles();
		} else if ("info".equalsIgnoreCase(operation)) {
			command = new CommandInfoApp();
		} else if ("entitlements".equalsIgnoreCase(operation)) {
			command = new CommandEntitlements();
		} else if ("resign".equalsIgnoreCase(operation)) {	            
            command = new CommandResign();
        }
		return command;
	}

	/**
	 * The failure heading and status go to stdout, while the exception message goes to stderr. The
	 * stack trace is printed only when -v was set. The two printers below follow the same pattern
	 * with their own status.
	 */
	private static void printParameterException(Command command, Exception e) {
		System.out.println("-- Error: " + command.getFailureString());
		System.out.println("\t" + Status.ERR_INVALID_PARAMETER);
		System.err.println("\t" + e.getMessage());
		if (command.verbose) {
			e.printStackTrace();
		}
	}

	private static void printTimeOutException(Command command, TimeoutException e) {
		System.out.println("-- Error: " + command.getFailureString());
		System.out.println("\t" + Status.ERR_TIMEOUT);
		System.err.println("\t" + e.getMessage());
		if (command.verbose) {
			e.printStackTrace();
		}
	}

	private static void printException(Command command, Exception e) {
		System.out.println("-- Error: " + command.getFailureString());
		System.out.println("\t" + Status.ERR_OPERATION_FAILED);
		System.err.println("\t" + e.getMessage());
		if (command.verbose) {
			e.printStackTrace();
		}
	}

	/**
	 * The error description goes to stderr and the full help goes to stdout.
	 */
	private static void handleInvalidCommand() {
		System.err.println(Status.ERR_INVALID_COMMAND.getDescription());
		ThreadUtils.sleep(1L);
		printHelp();
	}

	/**
	 * Prints the sections in this order: header, help, version, instrument, resign,
	 * list-provisions, info, entitlements.
	 */
	private static void printHelp() {
		printHeader();
		printHelpHelp();
		printHelpVersion();
		printHelpInstrument();
		printHelpResign();
		printHelpListProvisions();
		printHelpInfo();
		printHelpEntitlements();
	}

	private static void printHeader() {
		System.out.println();
		System.out.println("------ keyle " + LogFactory.getVersion() + " ------");
		System.out.println();
	}

	private static void printHelpVersion() {
		System.out.println("usage: version");
		System.out.println("print the product version");
	}

	private static void printHelpHelp() {
		System.out.println("usage: help");
		System.out.println("print the descriptions of available commands\n");
	}

	/**
	 * OptionBuilder keeps static state: the with* and hasArg calls configure the next create(),
	 * which builds the option and resets the builder. Each group of calls therefore has to end
	 * with create() before the next option starts.
	 */
	private static void printHelpInstrument() {
		System.out.println();
		Options instrumentOptions = new Options();

		OptionBuilder.withDescription("Path to iOS IPA File");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("path");
		instrumentOptions.addOption(OptionBuilder.create("app"));

		OptionBuilder.withDescription("The UUID of the provision profile");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("UUID");
		instrumentOptions.addOption(OptionBuilder.create("profile"));

		OptionBuilder.withDescription("Path to instrumented iOS IPA file");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("path");
		instrumentOptions.addOption(OptionBuilder.create("outIPA"));
				
		OptionBuilder.withDescription("Define the timeout for the operation in seconds");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("timeout");
		instrumentOptions.addOption(OptionBuilder.create("t"));
		
		// No hasArg call is made, so "basic" is listed as a plain flag with no value.
		OptionBuilder.withDescription("Instrument with basic capabilities.");
		instrumentOptions.addOption(OptionBuilder.create("basic"));

		OptionBuilder.withDescription("Verbose");
		instrumentOptions.addOption(OptionBuilder.create("v"));

		HelpFormatter formatter = new HelpFormatter();
		// Widens the output from the formatter's default so the long syntax line is less likely to
		// wrap.
		formatter.setWidth(120);
		formatter.printHelp("instrument -app <path> -profile <UUID> -outIPA <path> [-basic] [-t <timeout>] [-v]",
				"Instruments iOS Application using specific provision profile", instrumentOptions, "");
	}

	/**
	 * Only -v is documented for this command.
	 */
	private static void printHelpListProvisions() {
		System.out.println();
		Options listProfilsOptions = new Options();

		OptionBuilder.withDescription("Verbose");
		listProfilsOptions.addOption(OptionBuilder.create("v"));

		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp("list-provisions [-v]", "List Available Profiles", listProfilsOptions, "");
	}
	
	/**
	 * Documents -app and -v; the layout matches the entitlements help below.
	 */
	private static void printHelpInfo() {
		System.out.println();
		Options infoOptions = new Options();

		OptionBuilder.withDescription("Path to iOS IPA File");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("path");
		infoOptions.addOption(OptionBuilder.create("app"));	

		OptionBuilder.withDescription("Verbose");
		infoOptions.addOption(OptionBuilder.create("v"));

		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp("info -app <path> [-v]", "Shows info of iOS IPA File", infoOptions, "");
	}
	
	private static void printHelpEntitlements() {
		System.out.println();
		Options entitlementsOptions = new Options();

		OptionBuilder.withDescription("Path to iOS IPA File");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("path");
		entitlementsOptions.addOption(OptionBuilder.create("app"));	

		OptionBuilder.withDescription("Verbose");
		entitlementsOptions.addOption(OptionBuilder.create("v"));

		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp("entitlements -app <path> [-v]", "Get the application entitlements", entitlementsOptions, "");
	}

	/**
	 * Lists the same options as instrument except -basic; the local variable name is reused from
	 * there.
	 */
	private static void printHelpResign() {

        System.out.println();
        Options instrumentOptions = new Options();

        OptionBuilder.withDescription("Path to iOS IPA File");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("path");
        instrumentOptions.addOption(OptionBuilder.create("app"));

        OptionBuilder.withDescription("The UUID of the provision profile");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("UUID");
        instrumentOptions.addOption(OptionBuilder.create("profile"));

        OptionBuilder.withDescription("Path to instrumented iOS IPA file");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("path");
        instrumentOptions.addOption(OptionBuilder.create("outIPA"));
        
        OptionBuilder.withDescription("Define the timeout for the operation in seconds");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("timeout");
        instrumentOptions.addOption(OptionBuilder.create("t"));

        OptionBuilder.withDescription("Verbose");
        instrumentOptions.addOption(OptionBuilder.create("v"));

        HelpFormatter formatter = new HelpFormatter();
        formatter.setWidth(120);
        formatter.printHelp("resign -app <path> -profile <UUID> -outIPA <path> [-t <timeout>] [-v]",
                "Resign iOS Application using specific provision profile", instrumentOptions, "");

    }
}
