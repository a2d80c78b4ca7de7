/*
 * Supplies completion items for the console's script area. It evaluates a small JavaScript snippet
 * on the device that lists the property names and types of the expression before the last dot,
 * then keeps the names that extend the text after that dot. A lookup that throws marks the console
 * disconnected, which turns off later lookups.
 */
package talberen;

import com.experitest.utils.JSResult;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Providing completion values
 *
 */
class SuggestionProvider implements CompletionProvider {
  /**
   * The text after the last dot from the latest lookup, returned by getCommonPrefix.
   */
  private String          prefix;
  final JavaScriptConsoleDialog console;

  SuggestionProvider(JavaScriptConsoleDialog console) {
    this.console = console;
  }

  @Override
  public List<ValueProvider> getCompletions(int numChars, String prefix) {
    if (!console.connected) {
      return null;
    }
    List<ValueProvider> list = new LinkedList<ValueProvider>();
    try {
      // For "document.bo", the last dot is at 8, so realPrefix is "document" and this.prefix is
      // "bo". With no dot, the index is -1, realPrefix stays "" and the whole text becomes
      // this.prefix.
      int lastPointIndex = prefix.lastIndexOf('.');
      String realPrefix = "";
      if (lastPointIndex > 0) {
        realPrefix = prefix.substring(0, lastPointIndex);
      }
      this.prefix = prefix.substring(lastPointIndex + 1);
      String evalScript = buildEvalScript(realPrefix);
      JSResult result = JSResult.createJSResult(console.context
          .runJavaScript(evalScript, 100));
      if (result.isSucceed()) {
        String resultStr = result.getResult();
        // The device returns a JSON object that maps each property name to its typeof string, such
        // as "function" or "object".
        HashMap<String, String> comletion = new Gson().fromJson(resultStr, HashMap.class);
        for (Map.Entry<String, String> entry : comletion.entrySet()) {
          // A name equal to the typed text is skipped, because completing it would add nothing.
          if (entry.getKey().startsWith(this.prefix) && !entry.getKey().equals(this.prefix)) {
            list.add(new LabeledMenuItem(console, entry.getKey(), entry.getValue()));
          }
        }
      }
    }
    catch (Exception e) {
      JavaScriptConsoleDialog.log.error("Can't get suggestion list.", e);
      console.connected = false;
      return null;
    }
    // An empty list is turned into null, the same result as a disconnected console or a failed
    // lookup.
    if (list.size() < 1) {
      return null;
    }
    return list;
  }

  @Override
  public String getCommonPrefix() {
    return prefix;
  }
  
  /**
   * An empty expression is evaluated as "this". A falsy expression leaves succeed false and result
   * empty; otherwise every enumerable property name is recorded with its type.
   */
  private String buildEvalScript(String prefix) {
    String res = "";
    if (prefix.isEmpty()) {
      prefix = "this";
    }
    res += "result={};succeed=false;";
    res += "var evalExp=" + prefix + ";";
    res += "succeed=true;";
    res += "if(!evalExp){succeed=false;}";
    res += "else{";
    res += "for(var attrib in evalExp){";
    res += "result[attrib]=typeof(evalExp[attrib]);";
    res += "}";
    res += "}";
    return res;
  }
}
