/*
 * Opens a JavaScript console dialog bound to a script scope created on a device, optionally
 * preloaded with variables that point at a chosen web element. Callers go through runFor, which
 * stores the device and the element info and then runs performAction. With no stored device the
 * action does nothing. In automation-library mode the element is found by its properties and
 * exposed through a cached object ID; otherwise it is exposed through its CSS selector.
 */
package talberen.actions;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.Device;
import com.experitest.device.ElementInfo;
import com.experitest.image.agent.qtpaddin.AbstractTestableObject.Property;
import com.experitest.image.agent.qtpaddin.TestableFactory.TestableFinder;
import com.experitest.image.agent.qtpaddin.web.MAutoLib;
import com.experitest.image.agent.qtpaddin.web.MWebProxy;
import com.experitest.web.WebContext;
import com.jgoodies.common.base.Strings;

import talberen.JavaScriptConsoleDialog;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.openqa.selenium.WebElement;

public class JavascriptConsoleAction  extends TalbeRenAction {

  private static JavascriptConsoleAction instance = new JavascriptConsoleAction();
  final Icon icon;
  /**
   * Stays null until runFor is called; performAction returns early while it is null.
   */
  private Device deviceSource = null;
  /**
   * Info for the target element; when null, the scope is created with no web element and no
   * context.
   */
  private ElementInfo device;

  public static JavascriptConsoleAction getInstance()
  {
    return instance;
  }

  public JavascriptConsoleAction()
  {
    super("Javascript Cosole", "JavascriptConsole");
    putValue(SHORT_DESCRIPTION,"Javascript Console");
    icon = loadIcon("/talberen/resources/PlayAction");
  }
  
  @Override
  public void performAction(ActionEvent e)
  {
    if (deviceSource == null)
    {
      return;
    }
    
    final WebContext scriptScope;
    if (device != null) {
      WebElement mWebElement = device.getContainer().getWebViewElement();
      scriptScope = deviceSource.createScriptScope(mWebElement, device.getContext(), 0);
      
      try
      {
        if (ExperitestFlags.useAutomationLib)
        {
          List<Property> properties = new LinkedList<Property>();
          String testClassName = "MWebElement";
          Map<?, ?> webElementProps = MWebProxy.getPropsMeta(testClassName);
          for(Map.Entry<?, ?> entry : webElementProps.entrySet()) {
            // Only properties whose names do not start with "dev" and whose values are non-empty
            // become lookup criteria for the finder.
            if(((String) entry.getKey()).startsWith("dev")) {
              continue;
            }
            String value = device.getPropertyValue((String) entry.getKey());
            if (Strings.isNotEmpty(value))
            {
              properties.add(new Property((String) entry.getKey(), value, testClassName));
            }
          }
          TestableFinder testableFinder = new TestableFinder(null, properties, null, null, null, null);
          long oid = MAutoLib.findObjectID(testableFinder, scriptScope);
          // The context values are script source strings. mWebElement fetches the found object
          // from the automation cache by its ID, and element reads that object's element field.
          scriptScope.getScriptContext().put("mWebElement", "MAutomationUtils.getCache().getItem(" + oid + ");");
          scriptScope.getScriptContext().put("element", "mWebElement.element;");
        } else {
          String css = device.getPropertyValue("css");
          // With no css property, no element variable is defined, and the console still opens.
          if (css != null) {
            // escape the selector so it stays inside the quoted script literal
            String escapedCss = css.replace("\\", "\\\\").replace("'", "\\'");
            scriptScope.getScriptContext().put("element", "document.querySelector('" + escapedCss + "');");
          }    
        }
      }
      catch(Exception ex)
      {
        // A failure while building the context only logs a warning; the console still opens with
        // the scope created above.
        _log.warn("Cannot add script context", ex);
      }
    } else {
      scriptScope = deviceSource.createScriptScope((WebElement)null, null, 0);
    }
    JavaScriptConsoleDialog jsConsoleDialog = new JavaScriptConsoleDialog(scriptScope);    
    jsConsoleDialog.setVisible(true);

  }

  public void runFor(ActionEvent e, Device deviceHandle, ElementInfo deviceInfo)
  {
    deviceSource = deviceHandle;
    device = deviceInfo;
    performAction(e);      
  }  
}
