/*
 * Turns a scenario's steps into a UFT VBScript listing: a connect and project-directory preamble,
 * one line per step, then a device release call. generate walks the steps, swaps in the newest
 * fitting variant of a command from the controller's method map, chooses an assignment to a
 * numbered variable or an if block from the step's return type, and asks buildCall for the call
 * text. buildCall picks the receiver object from the return type and, for BOOLEAN steps, from the
 * parameters that splitParams separates out; argumentList renders the arguments. Lines end with
 * LicenseManager2.LS.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Talberen Script Builder for Unified Function Testing language
 */
public class UftScriptGenerator implements ScriptGenerator 
{

	@Override
	public String generate(ScenarioDocument doc) 
	{
		StringBuffer scriptBuilder = new StringBuffer();
		
		// replaceAll matches one backslash and writes two, so a project path C:\proj is emitted as
		// C:\\proj inside the quoted string.
		String connectCallStr = "STUtils(\"Globals\").Connect \"127.0.0.1\", " + com.experitest.talberen.model.AppSettings.getInstance().getAgentPort() + ", 30000" + com.experitest.licenseutil.LicenseManager2.LS + 
		"STUtils(\"Globals\").SetProjectBaseDirectory \"" + 
				                com.experitest.talberen.model.AppSettings.getInstance().getProject().getDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") + "\"" + com.experitest.licenseutil.LicenseManager2.LS;
		
		String disconnectCallStr = "STUtils(\"Globals\").ReleaseDevice \"\", true, false, true";
				
		scriptBuilder.append(connectCallStr);
		
		ArrayList<com.experitest.talberen.scenario.ScenarioStep> commands =  doc.getCommands();
		HashMap<String, ArrayList<com.experitest.talberen.scenario.ScenarioStep>> methodMap = com.experitest.talberen.scenario.AppController.getInstance().getMethodMap();
		int strLabelIndex = 0;  //Name counter for temporary command return variables "str0"/"int0"/"strArray0"
		
		for (com.experitest.talberen.scenario.ScenarioStep currentStep : commands) {
			
			//Skip null method step
			if (currentStep.getMethod() == null)
				continue;
			
			String currentMethodName  = currentStep.getMethod();
			Boolean noParenthesis     = false; //Whether to generate parenthesis in parameter list, for example "Click Left" vs "Click("Left")" 
			Boolean isScriptCondition = false; //Whether to generate if scripting construct
			
			//Comment steps become VB comment lines
			if ("comment".equals(currentMethodName)){

				scriptBuilder.append("' ");
				// A comment step must carry at least one parameter; its first value is written
				// after the apostrophe unchanged.
				scriptBuilder.append(currentStep.getParameters().get(0).getValue()); 
				scriptBuilder.append(com.experitest.licenseutil.LicenseManager2.LS);
				
				continue;
			}
			
			
			/*
			 * Pick the variant of the command with the most parameters whose version is not below the project version.
			 * If it differs from the current step, copy the current parameter values into it and generate it instead.
			 */
			if (methodMap.containsKey(currentMethodName) && methodMap.get(currentMethodName).size() > 1) {

				ArrayList<com.experitest.talberen.scenario.ScenarioStep> methodStepList;
				com.experitest.talberen.scenario.ScenarioStep latestMethodStep; 
				
				latestMethodStep = currentStep;
				methodStepList = methodMap.get(currentMethodName);
				
				// Only variants with strictly more parameters than the best so far and a version
				// at least the project's replace the candidate, so on a tie the earlier variant in
				// the list wins; if none qualifies, currentStep stays.
				int maxParams = 0;
				for (com.experitest.talberen.scenario.ScenarioStep tempStep: methodStepList) {
					if (tempStep.getParameters().size() > maxParams &&
						tempStep.getVersion() >= com.experitest.talberen.model.AppSettings.getInstance().getProject().getVersion()) {
						
		                    maxParams = tempStep.getParameters().size();
		                    latestMethodStep = tempStep;
					}
				}

				if (latestMethodStep.getName().equals(currentStep.getName()) == false) {
					
					latestMethodStep = latestMethodStep.copy();
					// Values are matched by parameter name; variant parameters with no match in
					// the current step keep the values the copy carries, and current parameters
					// the variant lacks are dropped.
					for (com.experitest.talberen.scenario.StepParameter c :  currentStep.getParameters()) {
						
						for (com.experitest.talberen.scenario.StepParameter l : latestMethodStep.getParameters()) {
							
							// This writes into a copy, so the shared method-map step keeps its
							// values.
							if (c.getName().equals(l.getName()))
								l.setValue(c.getValue());
						}
					}
					
					// The enabled flag is carried over so a disabled step stays commented out
					// after the swap.
					latestMethodStep.setEnabled(currentStep.isEnabled());
					currentStep = latestMethodStep;
				}			
			}
				
			// A leading apostrophe comments out the whole generated line of a disabled step,
			// including the if line of a BOOLEAN step.
			if (currentStep.isEnabled() == false)
				scriptBuilder.append("'");
		
		
			// STRING, STRING_ARRAY, INT and BOOLEAN steps all advance the one counter, so names
			// never repeat across kinds: a STRING, an INT, then a STRING step yield str0, int1 and
			// str2, while a BOOLEAN step uses up a number without naming a variable. VOID steps
			// get neither a variable nor parentheses.
			switch (currentStep.getReturnType()) {
			 
			  case STRING:
				   
				  scriptBuilder.append("str" + strLabelIndex + " = ");
				  strLabelIndex ++;
				  break;
				  
			  case STRING_ARRAY:
				  
				  scriptBuilder.append("strArray" + strLabelIndex + " = ");
				  strLabelIndex ++;
				  break;
				  
			  case BOOLEAN:
				  
				  scriptBuilder.append("if (");
				  isScriptCondition = true;
				  strLabelIndex ++;
				  break;
				  
			  case INT:
				  scriptBuilder.append("int" + strLabelIndex + " = ");
				  strLabelIndex ++;
				  break;
				  
			  case VOID:
				  noParenthesis = true;
				  break;

			}            
			
			scriptBuilder.append(buildCall(currentStep, noParenthesis));
				
		   // The if block's body is a commented placeholder; for a disabled step only the End if
		   // needs its own apostrophe, since the opening line already begins with one.
		   if (isScriptCondition) {
				scriptBuilder.append(") Then" + com.experitest.licenseutil.LicenseManager2.LS);
				scriptBuilder.append("'<If statement>" + com.experitest.licenseutil.LicenseManager2.LS);
				
				if (currentStep.isEnabled()){
					scriptBuilder.append("End if" + com.experitest.licenseutil.LicenseManager2.LS);
				}
				else{
					scriptBuilder.append("'End if" + com.experitest.licenseutil.LicenseManager2.LS);
				}	
				
			}
			else {
				
				scriptBuilder.append(com.experitest.licenseutil.LicenseManager2.LS);
			}	
		
		}
			
		//Disconnect call
		scriptBuilder.append(disconnectCallStr);
		
		// The release call is appended without a line separator, so the script ends without one.
		return scriptBuilder.toString();
	}
	
	
	/**
	 * Renders one step as a call expression; VOID and STRING_ARRAY steps are called on the device
	 * like STRING ones.
	 */
	public String buildCall(com.experitest.talberen.scenario.ScenarioStep currentStep, boolean noParenthesis) {
		
		StringBuffer strBuffer = new StringBuffer(); 
		
		// Example with parentheses: a STRING step getText with one STRING parameter a becomes
		// STDevice("ActiveDevice").GetText( "a" ); with noParenthesis set, as generate does for
		// VOID steps, a space replaces "( " and no closing bracket is added.
		switch (currentStep.getReturnType()) {
			  case BOOLEAN:
				  {
					  CommandParams cp = splitParams(currentStep.getParameters());
					  if (cp.leadingParam != null) {
							  
							  // TEXT, NATIVE and WEB name a dynamic identification: the element
							  // moves to the front of the arguments, so zone WEB, element btn and
							  // method click with no other parameters give STDynamic("WEB").Click(
							  // "btn" ).
							  if (cp.leadingParam.getValue().equals("TEXT")   ||
								  cp.leadingParam.getValue().equals("NATIVE") ||
								  cp.leadingParam.getValue().equals("WEB")    ) {
									  strBuffer.append("STDynamic(\"");
									  strBuffer.append(cp.leadingParam.getValue());
									  strBuffer.append("\").");
									  
									  if (cp.elementParam != null) {
										 
											cp.params.add(0, cp.elementParam);
									  }
									  strBuffer.append(firstCharToUpper(currentStep.getMethod()));
									  
									  if (noParenthesis) {	
										  strBuffer.append(" ");
									  }
									  else {
										  strBuffer.append("( ");
									  }
									    
									  strBuffer.append(argumentList(cp.params));
							  	}
							  else if (cp.leadingParam.getValue().equals("runtime")) {
								  
								  	// For runtime identification the element goes first and the
								  	// leading parameter last, and this branch closes its own
								  	// bracket and returns before the shared closing code.
								  	strBuffer.append("STDynamic(\"ANY\").");
								  	strBuffer.append(firstCharToUpper(currentStep.getMethod()));
							  
								  	if (noParenthesis) {
								  		strBuffer.append(" ");
								  	}
								  	else {
								  		strBuffer.append("( ");
								  	}
		  
					        		cp.params.add(0, cp.elementParam);
					        		cp.params.add(cp.leadingParam);
					        		
					        		strBuffer.append(argumentList(cp.params));
							  
									if (noParenthesis != true) {
										strBuffer.append(" )");
									}
									
									return strBuffer.toString();
							  } 
								  else if (currentStep.getMethod().equalsIgnoreCase("getText")) {
									// A getText call here always uses the space-separated form and
									// returns early, whatever noParenthesis says.
									strBuffer.append("STDynamic(\"ANY\").GetText \"" + cp.leadingParam.getValue()+ "\""); 
									return strBuffer.toString();  
								  }
								   else {
									   // Any other zone value addresses the element through STZone
									   // and STElement, the remaining parameters becoming the
									   // arguments.
									   if (cp.elementParam != null) {
										   strBuffer.append("STZone(\"");
								  
								  		   strBuffer.append(cp.leadingParam.getValue());
								  		   strBuffer.append("\").");
										   strBuffer.append("STElement(\"");
										   strBuffer.append(cp.elementParam.getValue());
										   strBuffer.append("\").");
										   strBuffer.append(firstCharToUpper(currentStep.getMethod()));
									  
										   if (noParenthesis) {	
											   strBuffer.append(" ");
										   }
										   else {
											   strBuffer.append("( ");
										   }
									   
										   strBuffer.append(argumentList(cp.params));
							  	   }
							  }
					  } 
					  break;
				  }
					
			  case INT:
				  {
					  // INT steps are called on STUtils("Globals") with every parameter as an
					  // argument.
					  strBuffer.append("STUtils(\"Globals\").");
					  strBuffer.append(firstCharToUpper(currentStep.getMethod()));
					  
					  if (noParenthesis) {
						  strBuffer.append(" ");
					  }
					  else {
						  strBuffer.append("( ");
					  }
					    
					  strBuffer.append(argumentList(currentStep.getParameters()));
					  
					  break;
				  }
					
			  case VOID:
			  case STRING_ARRAY:
			  case STRING:
				  {
					  strBuffer.append("STDevice(\"ActiveDevice\").");
					  strBuffer.append(firstCharToUpper(currentStep.getMethod()));
					  
					  if (noParenthesis) {	
						  strBuffer.append(" ");
					  }
					  else {
						  strBuffer.append("( ");
					  }
					    
					  strBuffer.append(argumentList(currentStep.getParameters()));
					  
					  break;
				  }
				
			}
			
			if (noParenthesis != true) {
				strBuffer.append(" )");
			}
			
		   return strBuffer.toString();
	}
	
		
	/** Forms the parameter list for method call
	 */
	public String argumentList(ArrayList<com.experitest.talberen.scenario.StepParameter> params) {
		
		Boolean isFirstParam = true;
		StringBuffer strBuffer = new StringBuffer();
		
		for (com.experitest.talberen.scenario.StepParameter p : params) {
			
			//Add dummy empty parameter
			if ( p.getName() == null) {
				// A parameter with no name becomes an empty string argument that brings its own
				// leading comma and does not clear isFirstParam.
				strBuffer.append(" ,\"\"");
				continue;
			}
				
		    if (isFirstParam == false)
		    	strBuffer.append(", ");
		    
		    isFirstParam = false;
		    
		    
		    // A parameter with a null type still gets its separating comma but no value, leaving
		    // an empty slot such as a, , b.
		    if (p.getType() != null) {
		    	  switch (p.getType()) {
		    	  
					// INT and BOOLEAN values are written bare, every other type is quoted after
					// getEscapedValue; parameters hi (STRING) and 5 (INT) give "hi", 5.
					case INT:
					case BOOLEAN:
					 strBuffer.append(p.getValue());
					
					 break;
					 
					default:
					 strBuffer.append("\"");
					 strBuffer.append(p.getEscapedValue("\""));
					 strBuffer.append("\"");
						
					 break;
		    	  }
		     
		    }
		}
		
		
		return strBuffer.toString();
	}
	

	/** Split parameters into leading (zone/container or "runtime" identification), element and remaining params. 
	 */
	private static CommandParams splitParams(ArrayList<com.experitest.talberen.scenario.StepParameter> params) {
		
			
		CommandParams cp = new CommandParams();
		cp.params = new ArrayList<com.experitest.talberen.scenario.StepParameter>();
		
		boolean seenTestIdParam = false;
		boolean seenElementParam = false;
		
		for (com.experitest.talberen.scenario.StepParameter param : params) {
			
			// Parameters before the first zone parameter, including ELEMENT ones, go to the
			// remaining list; after it, only the first ELEMENT is taken out. Example: [s STRING, z
			// zone, e ELEMENT, n INT] gives leading z, element e and params [s, n], order kept.
			if (seenTestIdParam == false) {
				
			    if (com.experitest.talberen.model.ParameterTypes.isZone(param.getType())) {
					// The first zone/container parameter leads the call.
			    	seenTestIdParam = true;
					cp.leadingParam = param;
					continue;
			    }
			}
			else if (seenTestIdParam == true && seenElementParam == false ) {
			
				if (param.getType() == com.experitest.talberen.scenario.ParameterType.ELEMENT) {
					// The first element parameter after the zone/container names the element.
					seenElementParam = true;
					cp.elementParam = param;
					continue;
				}
			}
			
			cp.params.add(param);
		}	
		
		return cp;
	}
	

	@Override
	public String name() {
		return "UFT(QTP) add-on"; 
	}

    /** 
     * Capitalize first character of the string
     * 
     * @param str	src string
     */
    public static String firstCharToUpper(String str) {
    	
    	// Null and empty strings come back as given; click becomes Click.
    	if ((str == null) || (str.length() == 0))
    		return str;
    	else 
    		if (str.length() == 1)
    			return str.toUpperCase();
    		else
    			return str.substring(0, 1).toUpperCase() + str.substring(1);
    }


    @Override
    public String getFrameworkName() {
        return "HP Unified Functional Testing (UFT)";
    }

  @Override
  public String getMimeType() {
        return "text/vb";
    }

}
