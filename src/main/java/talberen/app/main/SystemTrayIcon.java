/*
 * Singleton that owns the application's tray icon. The constructor picks the product image from
 * the edition flags, loads the record image, and registers for shutdown so the icon is removed
 * from the tray. One of two menu builders then puts the icon in the system tray: showMainMenu with
 * the device, application, iOS and licence items, or showHideMenu with about, hide, restore and
 * exit. startAnimation hands the icon and both images to an IconAnimator, and stopAnimation halts
 * it through its stop flag.
 */
package talberen.app.main;

import com.experitest.config.ExperitestFlags;
import com.experitest.image.agent.AgentResources;
import com.experitest.image.agent.ShutdownListener;
import com.experitest.image.agent.ShutdownManager;
import com.experitest.logging.LogFactory;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.net.URL;

import javax.swing.ImageIcon;

public class SystemTrayIcon implements ShutdownListener {

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static SystemTrayIcon instance = null;
  Image image;
  Image recordIcon;
  /**
   * Stays null until a menu builder runs on a system with tray support; remove() then skips
   * removal.
   */
  SystemTray systemTray;
  TrayIcon trayIcon;
  /**
   * The running animator, or null when none runs; each start flags the previous animator to stop
   * before replacing it.
   */
  private IconAnimator animator = null;

  private SystemTrayIcon() {
    systemTray = null;
    // Loaded for every edition; createImage returns null if the resource is absent.
    recordIcon = createImage("talberen/resources/RecordAction.24.png", "tray icon");
    // The flags are checked in the order mobile, UFT add-on, Silk, so when several are set the
    // first wins; for example, mobile plus Silk yields the mobile icon.
    if (ExperitestFlags.mobileEdition)
      image = createImage("talberen/resources/ProductIcon_M_16x16.png", "tray icon");
    else if (ExperitestFlags.uftAddon) {
      image = createImage("talberen/resources/UFTAddon_product_icon_16.png", "tray icon");
    } else {
      if (ExperitestFlags.silk)
        image = createImage("talberen/resources/SilkMobile16.png", "tray icon");
      else
        image = createImage("talberen/resources/experitest Product icon_2_16.png", "tray icon");
    }
    trayIcon = new TrayIcon(image);
    // Because of this registration, shutdown() removes the icon from the tray when the shutdown
    // manager notifies its listeners.
    ShutdownManager.getInstance().addListener(this);
  }

  public static SystemTrayIcon getInstance() {
    if (instance == null) {
      instance = new SystemTrayIcon();
    }
    return instance;
  }

  // Loads an image from the class path; returns null if the resource is missing

  protected static Image createImage(String path, String description) {
    // Resolved through a class loader, so the path is taken from the class path root and not
    // relative to this package.
    URL imageURL = AgentResources.class.getClassLoader().getResource(path);
    if (imageURL == null) {
      LogFactory.getLogger(SystemTrayIcon.class).warn("Resource not found: " + path);
      return null;
    } else {
      return (new ImageIcon(imageURL, description)).getImage();
    }
  }

  /**
   * Builds the add-in tray menu. If tray icons are unsupported, an error dialog warns that the
   * manager dialogs will be unreachable, and nothing is added.
   */
  public void showMainMenu() {
    if (!SystemTray.isSupported()) {
      MessageDialogs.reportError("Your system does not support tray icons,\nTherefore, you won't be able to access dialogs such as:\nDevice Manager Dialog, Application Manager dialog etc.", "Tray not supported");
      return;
    }
    final PopupMenu popup = new PopupMenu();
    systemTray = SystemTray.getSystemTray();

    MenuItem devItem = new MenuItem("Device Manager");
    MenuItem appItem = new MenuItem("Application Manager");
    MenuItem licItem = new MenuItem("Licence Information");
    MenuItem iosItem = new MenuItem("iOS Sign Configuration");
    MenuItem itemExit = new MenuItem(Messages.getString("exitMenu.text"));

    popup.add(devItem);
    popup.add(appItem);
      popup.add(iosItem);
    popup.addSeparator();
    popup.add(licItem);
    popup.addSeparator();
    popup.add(itemExit);
    trayIcon.setToolTip("Mobile Add-On for QTP");
    trayIcon.setImageAutoSize(true);
    trayIcon.setPopupMenu(popup);

    // If adding fails, the method returns before any mouse or item listener is attached.
    try {
      systemTray.add(trayIcon);
    } catch (AWTException e) {
      return;
    }

    trayIcon.addMouseListener(new MainMenuMouseListener(this));

    devItem.addActionListener(new DeviceManagerActionListener(this));
    appItem.addActionListener(new ApplicationManagerActionListener(this));
    iosItem.addActionListener(new IosSignActionListener(this));
    licItem.addActionListener(new LicenseActionListener(this));
    itemExit.addActionListener(new ExitMenuItemListener(this));
  }

  /**
   * Builds the standalone tray menu. When actionAfter is true, the main frame is hidden at once
   * and the items start in the hidden state (restore on, hide off); otherwise restore starts
   * disabled.
   */
  public void showHideMenu(boolean actionAfter) {
    if (!SystemTray.isSupported()) {
      System.out.println("SystemTray is not supported");
      return;
    }
    final PopupMenu popup = new PopupMenu();
    systemTray = SystemTray.getSystemTray();
    MenuItem aboutItem = new MenuItem(Messages.getString("aboutMenu.text"));

    MenuItem hideItem = new MenuItem(Messages.getString("hideMenu.text"));

    MenuItem restoreItem = new MenuItem(Messages.getString("restoreMenu.text"));

    MenuItem itemExit = new MenuItem(Messages.getString("exitMenu.text"));

    popup.add(aboutItem);
    popup.addSeparator();
    popup.add(hideItem);
    popup.add(restoreItem);
    // The frame starts visible, so only hide is offered at first; HideActionListener later
    // re-enables restore.
    restoreItem.setEnabled(false);
    popup.addSeparator();
    popup.add(itemExit);

    if (ExperitestFlags.silk) {
      // Silk builds show only the product name, while other builds append the version suffix.
      trayIcon.setToolTip(ExperitestFlags.pname);
    } else {
      trayIcon.setToolTip(ExperitestFlags.pname + ExperitestFlags.getVersionSuffix());
    }

    trayIcon.setImageAutoSize(true);
    trayIcon.setPopupMenu(popup);
    if (actionAfter) {
      ApplicationController.getInstance().getFrame().setVisible(false);
      restoreItem.setEnabled(true);
      hideItem.setEnabled(false);
    }

    try {
      systemTray.add(trayIcon);
    } catch (AWTException e) {
      System.out.println("TrayIcon could not be added.");
      return;
    }


    trayIcon.addMouseListener(new HideMenuMouseListener(this));

    hideItem.addActionListener(new HideActionListener(this, restoreItem, hideItem));
    restoreItem.addActionListener(new RestoreItemListener(this, restoreItem, hideItem));
    aboutItem.addActionListener(new AboutActionListener(this));
    itemExit.addActionListener(new ExitActionListener(this));
  }

  /**
   * Flagging the old animator before replacing it means that at most one animator is tracked at a
   * time.
   */
  public void startAnimation() {
    if (animator != null) {
      animator.stop = true;
    }
    animator = new IconAnimator(trayIcon, image, recordIcon);
    animator.start();
  }

  /**
   * Does nothing when no animation runs; otherwise it flags the animator to stop and drops the
   * reference.
   */
  public void stopAnimation() {
    if (animator != null) {
      animator.stop = true;
      animator = null;
    }
  }

  /**
   * Does nothing if neither menu builder reached the tray.
   */
  public void remove() {
    if (systemTray != null)
      systemTray.remove(trayIcon);
  }

  /**
   * Shutdown manager callback; takes the icon out of the system tray.
   */
  public void shutdown() {
    remove();
  }
}
