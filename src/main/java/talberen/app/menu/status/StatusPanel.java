/*
 * Status bar panel built in one of two layouts: a compact one holding only the coordinate label,
 * or a full one with message, coordinate, size, percentage and colour cells in a left-aligned row
 * plus a busy-animation label on the right. As a deploy callback it receives coordinates, a
 * selection size and a colour through layoutImage, and deploy start and finish notices that run a
 * 30 ms Swing timer. AnimationListener shares frameIndex, busyIcons and statusAnimationLabel with
 * this class and advances the icon on each tick. The detail cells start hidden until setShow(true)
 * is called.
 */
package talberen.app.menu.status;

import com.experitest.utils.Messages;

import talberen.DeployCallback;
import talberen.actions.TalbeRenAction;
import talberen.lnf.LnfProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class StatusPanel extends JPanel implements DeployCallback {
   /**
    * Field initializers run before this body even though they are declared at the end of the
    * class, so every label, panel and idleIcon already exists when initCompact or initialize uses
    * it.
    */
   public StatusPanel(boolean compact) {
      // One-shot timer: with setRepeats(false) it fires once, 5000 ms after being started.
      hideTimer = new Timer(5000, new HideTimerListener(this));
      hideTimer.setRepeats(false);
      // Swing timers repeat by default, so this one fires every 30 ms while running; with 15 busy
      // icons, one full cycle takes 450 ms.
      animationTimer = new Timer(30, new AnimationListener(this));
      if (compact)
         initCompact();
      else {
         // Any exception from the full setup is caught and dropped, so the constructor still
         // returns, with only the steps that ran before the failure applied.
         try {
            initialize();
         } catch (Exception e) {
         }
      }
   }
   /**
    * Toggles the detail cells as a group. perPanel is not listed, but it sits inside mainPanel, so
    * hiding mainPanel hides it as well. In compact mode this also hides the lone coordinate label.
    */
   public void setShow(boolean show) {
      messageLabel.setVisible(show);
      coordLabel.setVisible(show);
      dimLabel.setVisible(show);
      perLabel.setVisible(show);
      colorLabel.setVisible(show);
      mainPanel.setVisible(show);
      coordPanel.setVisible(show);
      dimPanel.setVisible(show);
      colorPanel.setVisible(show);
   }
   /**
    * The leading space keeps the text off the cell edge, and the icon and foreground are reset so
    * that a message replaces any earlier icon or colour.
    */
   public void setMessage(String message) {
      messageLabel.setForeground(LnfProperties.getInstance().getForegroundColor());
      messageLabel.setText(" " + message );
      messageLabel.setIcon(null);
   }

   /**
    * Coordinates and colour update on every call; the size and percentage cells change only when
    * selected is true and otherwise keep their previous text.
    */
   @Override
   public void layoutImage(int x, int y, Dimension size, int rgb, boolean selected, Dimension referenceSize) {
      coordLabel.setText(Messages.getString("statusPanel.XY", x, y));                                  //$NON-NLS-1$;
      if (selected) {
         if (size == null) 
            dimLabel.setText(Messages.getString("statusPanel.W0H0"));                                  //$NON-NLS-1$
         else 
            dimLabel.setText(Messages.getString("statusPanel.WH", size.width, size.height));           //$NON-NLS-1$
         // Percentages compare size with referenceSize on each axis and truncate: 50x30 against
         // 200x60 gives 0.25 and 0.5, shown as 25 and 50, while 1x3 against 3x3 gives 33 and 100.
         if (referenceSize == null) 
            perLabel.setText(Messages.getString("statusPanel.WH%"));                                   //$NON-NLS-1$
         else {
            double sar = size.getWidth()/referenceSize.getWidth();
            double sah = size.getHeight()/referenceSize.getHeight();
            perLabel.setText(Messages.getString("statusPanel.W%H%", (int)(sar*100), (int)(sah*100)));  //$NON-NLS-1$
         }
      }
      // The hex text has no leading zeros, so 0x0000FF shows as FF; new Color(int) takes the low
      // 24 bits as red, green and blue and is opaque.
      colorLabel.setText(Messages.getString("statusPanel.C", Integer.toString(rgb, 16).toUpperCase()));                     //$NON-NLS-1$
      colorPanel.setBackground(new Color(rgb));
   }

   /**
    * Stops the animation and puts back the idle icon before hiding the label, so the next start
    * begins from a known state.
    */
   @Override
   public void notifyDeployFinished() {
      animationTimer.stop();         
      statusAnimationLabel.setIcon(idleIcon);
      statusAnimationLabel.setVisible(false);
   }
   @Override
   public void notifyDeployStarted() {
      // The running check makes repeated start notices harmless: the animation keeps its current
      // frame instead of jumping back to 0.
      if (!animationTimer.isRunning()) {
         statusAnimationLabel.setIcon(busyIcons[0]);
         statusAnimationLabel.setVisible(true);
         // Frame 0 is shown right away, and the first tick of AnimationListener moves on to frame
         // 1.
         frameIndex = 0;
         animationTimer.start();
      }
   }
   
   private void initialize() { 
      setBorder(BorderFactory.createEmptyBorder()); 
      setLayout(new BorderLayout());

      // Fixed 200x18 size for the bar itself; the cells below get fixed widths of 300, 100, 120,
      // 120 and 100, plus a 25x14 colour swatch.
      setMinimumSize( new Dimension(200, 18));
      setPreferredSize( new Dimension(200, 18));
      setSize( new Dimension(200, 18));

      // Left-aligned flow with 2-pixel gaps that lines the cells up on their text baseline.
      FlowLayout mainPanelLayout = new FlowLayout(FlowLayout.LEFT, 2, 2);
      mainPanelLayout.setAlignOnBaseline(true);

      mainPanel.setLayout(mainPanelLayout);

      mainPanel.setName("mainPanel");
      add( mainPanel, BorderLayout.CENTER );

      messagePanel.setName("messagePanel");     //$NON-NLS-1$
      messagePanel.setLayout( new BorderLayout() );
      messagePanel.setMinimumSize( new Dimension(300, 16));
      messagePanel.setPreferredSize( new Dimension(300, 16));
      messagePanel.setSize( new Dimension(300, 16));
   
      messageLabel.setName("messageLabel");  //$NON-NLS-1$
      messageLabel.setFont(LnfProperties.getInstance().getFont());
      messageLabel.setMinimumSize( new Dimension(300, 16));
      messageLabel.setPreferredSize( new Dimension(300, 16));   
      messageLabel.setSize( new Dimension(300, 16));

      messagePanel.add(messageLabel, BorderLayout.CENTER);
      mainPanel.add(messagePanel);
      

      coordPanel.setName("coordPanel");     //$NON-NLS-1$
      coordPanel.setLayout( new BorderLayout() );
      coordPanel.setMinimumSize( new Dimension(100, 16));
      coordPanel.setPreferredSize( new Dimension(100, 16));
      coordPanel.setSize(new Dimension(100, 16));
   
      coordLabel.setName("cordLabel");  //$NON-NLS-1$
      coordLabel.setFont(LnfProperties.getInstance().getStatusLabelFont());
      coordLabel.setForeground(LnfProperties.getInstance().getForegroundColor());
      coordLabel.setMinimumSize( new Dimension(100, 16));
      coordLabel.setPreferredSize( new Dimension(100, 16));   
      coordLabel.setSize( new Dimension(100, 16));
   
      coordPanel.add(coordLabel, BorderLayout.CENTER);
      mainPanel.add(coordPanel);
      

      dimPanel.setName("dimPanel");         //$NON-NLS-1$
      dimPanel.setLayout( new BorderLayout() );
      dimPanel.setMinimumSize( new Dimension(120, 16));
      dimPanel.setPreferredSize( new Dimension(120, 16));
      dimPanel.setSize( new Dimension(120, 16));
      
      dimLabel.setName("dimLabel");           //$NON-NLS-1$
      dimLabel.setFont(LnfProperties.getInstance().getStatusLabelFont());
      dimLabel.setForeground(LnfProperties.getInstance().getForegroundColor());
      dimLabel.setMinimumSize( new Dimension(120, 16));
      dimLabel.setPreferredSize( new Dimension(120, 16));   
      dimLabel.setSize( new Dimension(120, 16));
   
      dimPanel.add(dimLabel, BorderLayout.CENTER);
      mainPanel.add(dimPanel);
      

      perPanel.setName("perPanel");       //$NON-NLS-1$
      perPanel.setLayout( new BorderLayout() );
      perPanel.setMinimumSize( new Dimension(120, 16));
      perPanel.setPreferredSize( new Dimension(120, 16));
      perPanel.setSize( new Dimension(120, 16));
      
      perLabel.setName("perLabel");           //$NON-NLS-1$
      perLabel.setFont(LnfProperties.getInstance().getStatusLabelFont());
      perLabel.setForeground(LnfProperties.getInstance().getForegroundColor());
      perLabel.setMinimumSize( new Dimension(120, 16));
      perLabel.setPreferredSize( new Dimension(120, 16));   
      perLabel.setSize( new Dimension(120, 16));
   
      perPanel.add(perLabel, BorderLayout.CENTER);
      mainPanel.add(perPanel);
      
      
      JPanel colorLabelPanel = new JPanel();
      colorLabelPanel.setName("colorLabelPanel");                   //$NON-NLS-1$
      colorLabelPanel.setLayout( new BorderLayout());
      colorLabelPanel.setMinimumSize( new Dimension(100, 16));
      colorLabelPanel.setPreferredSize( new Dimension(100, 16));
      colorLabelPanel.setSize( new Dimension(100, 16));
   
      colorLabel.setName("colorLabel");                            //$NON-NLS-1$
      colorLabel.setFont(LnfProperties.getInstance().getStatusLabelFont());
      colorLabel.setForeground(LnfProperties.getInstance().getForegroundColor());
      colorLabel.setMinimumSize( new Dimension(50, 16));
      colorLabel.setPreferredSize( new Dimension(50, 16));   
      colorLabel.setSize( new Dimension(50, 16));
   
      colorLabelPanel.add(colorLabel, BorderLayout.CENTER);
      mainPanel.add(colorLabelPanel);
      

      JPanel colorPanelWrapper = new JPanel();
      // The wrapper's 2-pixel top and 1-pixel left empty border offsets the swatch within the row,
      // and since the wrapper is non-opaque, the row background shows around it.
      colorPanelWrapper.setBorder(BorderFactory.createEmptyBorder(2, 1, 0, 0));
      colorPanelWrapper.setLayout(new BorderLayout());
      colorPanelWrapper.setOpaque(false);
      colorPanel.setName("colorPanel");                          //$NON-NLS-1$
      colorPanel.setLayout( new BorderLayout() );
      colorPanel.setMinimumSize( new Dimension(25, 14));
      colorPanel.setPreferredSize( new Dimension(25, 14));
      colorPanel.setSize( new Dimension(25, 14));
      colorPanelWrapper.add(colorPanel, BorderLayout.CENTER);
 
      mainPanel.add(colorPanelWrapper);
      
      statusAnimationLabel.setName("statusAnimationLabel");           //$NON-NLS-1$
      statusAnimationLabel.setIcon(idleIcon);
      statusAnimationLabel.setOpaque(false);
      statusAnimationLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
   
      // mainPanel takes the CENTER of the BorderLayout, so the animation label on EAST keeps its
      // own width at the right edge.
      this.add(statusAnimationLabel, java.awt.BorderLayout.EAST);
      // Loads busy-icon0 through busy-icon14 from the resources; these must be filled before
      // notifyDeployStarted reads busyIcons[0].
      for (int i = 0; i < busyIcons.length;++i) {
         busyIcons[i] = TalbeRenAction.loadIcon("/talberen/resources/busyicons/busy-icon" + i);
      }
      // Detail cells start hidden, and callers reveal them with setShow(true).
      setShow(false);
   }

   /**
    * Initialize the element for the compact mode: only basic labels. 
    *
    */
  private void initCompact() {
      setBorder(BorderFactory.createEmptyBorder()); 
      setLayout(new BorderLayout(0, 0));
      coordLabel.setName("coordLabel");           //$NON-NLS-1$
      add(coordLabel, BorderLayout.CENTER);            
  }


   /**
    * Package-private so the listeners in this package can reach them; in compact mode all of these
    * except coordLabel are created but never added to the panel.
    */
   JLabel       messageLabel     = new JLabel();
   JLabel       coordLabel       = new JLabel();
   JLabel       dimLabel         = new JLabel();
   JLabel       perLabel         = new JLabel();
   JLabel       colorLabel       = new JLabel();
   JPanel       colorPanel       = new JPanel();
   JProgressBar progressBar = new JProgressBar();
	JPanel mainPanel = new JPanel();
   JPanel messagePanel = new JPanel();
   JPanel coordPanel = new JPanel();
   JPanel dimPanel = new JPanel();
   JPanel perPanel    = new JPanel();
   private final Timer           hideTimer;
   private Timer                 animationTimer   = null;
   private final Icon   idleIcon= TalbeRenAction.loadIcon("/talberen/resources/busyicons/idle-icon");
   
   /**
    * Holds 15 animation frames, filled only by initialize; after initCompact every entry stays
    * null.
    */
   final Icon[] busyIcons   = new Icon[15];
   /**
    * Index of the icon currently shown, reset to 0 here on start and advanced modulo the array
    * length by AnimationListener.
    */
   int          frameIndex  = 0;
   JLabel       statusAnimationLabel = new JLabel();
   
}
