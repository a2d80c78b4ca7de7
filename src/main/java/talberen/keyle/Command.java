/*
 * Serves as the base for the command-line subcommands, each of which supplies parseParamas, act
 * and getFailureString. The caller sets the raw arguments with setArgs, then calls parseParamas,
 * validateParamas and performOPeration in that order. performOPeration sets the log4j stdout
 * threshold from the verbose flag, runs act, and then puts the old threshold back. The static
 * validators check paths and timeouts, and each reports a problem by throwing
 * InvalidParameterException.
 */
package talberen.keyle;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.experitest.logging.LogFactory;
import com.experitest.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

public abstract class Command
{
    JCommander commander = new JCommander();

    /**
     * Besides setting the log threshold in performOPeration, this flag decides whether the error
     * printers in Keyle print stack traces.
     */
    @Parameter(names = "-v", description = "Verbose")
    boolean verbose = false;

    /**
     * Stays null until setArgs is called.
     */
    private String[] args = null;

    public abstract String getFailureString();
    public abstract void parseParamas();
    public abstract void act();
    
    public void setArgs(String[] args){
    	this.args = args;
    	
    }

    public String[] getArgs(){
    	return this.args;    	
    }
    
    /**
     * Sets the threshold to debug when verbose and to error otherwise, then runs act. The
     * threshold is only changed when a current value exists and differs from the target. Example:
     * the current value is "info" and verbose is false, so the threshold becomes "error" during
     * act and goes back to "info" afterwards, even if act throws.
     */
    public void performOPeration()
    {       
    	
    	String LOG4J_APPENDER_STDOUT_THRESHOLD_PROP_NAME = "log4j.appender.stdout.Threshold";
        boolean wasChangingPropertyLevel = false;
        String currentLevel = LogFactory.getProperty(LOG4J_APPENDER_STDOUT_THRESHOLD_PROP_NAME);
        if(verbose){            
            if(currentLevel!=null && !currentLevel.equalsIgnoreCase("debug")) {
            	wasChangingPropertyLevel = true;
                LogFactory.setProperty(LOG4J_APPENDER_STDOUT_THRESHOLD_PROP_NAME, "debug");
            }
        } else {            
            if(currentLevel!=null && !currentLevel.equalsIgnoreCase("error")){
            	wasChangingPropertyLevel = true;
                LogFactory.setProperty(LOG4J_APPENDER_STDOUT_THRESHOLD_PROP_NAME, "error");              
            }           
        }    
       	try{
          	this.act();
        } finally{                		
    		// Restores the threshold only when it was changed above, so an unset or
    		// already-matching threshold is left alone.
    		if(wasChangingPropertyLevel && currentLevel!=null){
    			LogFactory.setProperty(LOG4J_APPENDER_STDOUT_THRESHOLD_PROP_NAME, currentLevel);
        	}			
        }        
        
    }

    /**
     * No-op by default; a subclass overrides it to reject bad input after parsing and before act
     * runs.
     */
    public void validateParamas(){}
    
    /**
     * Runs its checks in order: not blank, exists, is a regular file, and the path ends with
     * ".ipa". The suffix test is case-sensitive, so "app.IPA" fails the last check.
     */
    public static void validateIpaFile(String ipaFileStr) {
    	
    	if(ipaFileStr==null ||ipaFileStr.trim().isEmpty()){
    		throw new InvalidParameterException("Please provide path to an ipa file");
    	}

    	File ipaFile = new File(ipaFileStr);
    	if(!ipaFile.exists()){
    		throw new InvalidParameterException("ipa file not exists");
    	}

    	if(!ipaFile.isFile()){
    		throw new InvalidParameterException("ipa is not a file");
    	}

    	if(!ipaFile.toString().endsWith(".ipa")){
    		throw new InvalidParameterException("the file not ends with '.ipa' seems not a valid ipa file");
    	}    	
    }

    /**
     * Checks that the output path is not blank, ends with ".ipa", and can be created as a file.
     * The path is left as it was found: an existing file is kept, and a file created only for the
     * check is removed.
     */
    public static void validateIpaOutFilePath(String outFileStr){

    	if(outFileStr==null||outFileStr.trim().isEmpty()){
    		throw new InvalidParameterException("Please provide a correct outIPA path");
    	}

    	File outFile = new File(outFileStr);
    	if(!outFile.toString().endsWith(".ipa")){
    		throw new InvalidParameterException("the outIPA path not ends with '.ipa' seems not a valid outIPA file");
    	}

    	boolean created = false;
    	try{
    		// Creates the file only to prove the path is writable; finally deletes it only if created here.
    		created = outFile.createNewFile();
    		// Reached when createNewFile returns false because something already exists at the
    		// path; a directory named "out.ipa" fails here.
    		if(!outFile.isFile()){
    			throw new InvalidParameterException("outIPA path is not a valid path");
    		}
    	}catch(IOException e){
    		 InvalidParameterException exp = new InvalidParameterException("Failed to create outIPA file:" + e.getMessage());
    		 exp.initCause(e);
    		 throw exp;
   		} finally{
			// Makes two delete attempts, and only when this method created the file: the first
			// runs at once, and the second runs after a 500 ms pause if the file still exists.
			for(int i = 0 ; i < 2 ; i++){
				if(created && outFile.exists()){
					if(i==1){
						ThreadUtils.sleep(500L);
					}
					outFile.delete();
				}				
			}			
		}
    }

     /**
      * Rejects zero and negative values; there is no upper limit.
      */
     public static void validateTimeout(int timeoutNumber){
    	if(timeoutNumber<=0){
    		throw new InvalidParameterException("Timeout is not a valid number: "+timeoutNumber);
    	}
    }
}
