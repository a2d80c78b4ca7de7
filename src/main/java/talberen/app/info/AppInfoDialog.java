/*
 * Shows an AppInfo as a header label with the app name and icon, above a table of property names
 * and values, with a close button below. The constructor creates the components, then lays them
 * out and packs. It then wires closing and attaches an AppInfoTableModel that calls back into
 * valueAt. Last, it renders the notes. Table rows follow the info's property list. The notes text
 * is wrapped into short HTML lines held in a NotesRow, and that row is made taller to fit them.
 */
package talberen.app.info;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.app.widget.infra.StyledTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class AppInfoDialog extends AppDialog {
  /**
   * Header texts loaded from the message bundle; the table model uses the array length as its
   * column count.
   */
  static final String[] columnNames = Messages.getStringArray("app.parameter.value.ColumnNames[]");
  private JLabel appNameLabel;
  private JTable table;
  private JButton closeButton;
  /**
   * Package-private so AppInfoTableModel can read the property count.
   */
  AppInfo info;


  /**
   * Created only by showNotes, so it stays null when the app has no notes. NOTES is among the rows
   * only in that same case.
   */
  private NotesRow notesRow;


  /**
   * Order matters. Components must exist before buildContentPane places them. showNotes runs after
   * bindTableModel, so the table already has the notes row whose height it changes.
   */
  public AppInfoDialog(AppInfo info){
    super(null, true);
    this.info = info;
    populate(info);
    buildContentPane();
    configureWindow();
    bindTableModel();
    showNotes();
  }


  private void populate(AppInfo info) {
    setTitle(Messages.getString("appManager.ApplicationInfoLabel.text"));
    createCloseButton();
    createAppNameLabel(info);
    createTable();
  }

  private void createTable() {
    table = new StyledTable();
    table.setFillsViewportHeight(true);
    table.setBackground(panelBackground);
    table.getTableHeader().setBackground(panelBackground);
    table.setDefaultRenderer(Object.class, StyledTable.highlightRenderer);
    table.setFocusable(false);
  }

  private void createAppNameLabel(AppInfo info) {
    // An html-prefixed string makes JLabel render the name as markup, with the font settings from
    // wrapHtml.
    this.appNameLabel = new JLabel(wrapHtml(info.getAppName()));
    this.appNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
    if (info.getIcon() != null)
      this.appNameLabel.setIcon(info.getIcon());
  }

  private void createCloseButton() {
    this.closeButton = new JButton(Messages.getString("close.Action.text"));
  }

  private void buildContentPane() {
    JPanel contentPane = (JPanel) this.getContentPane();
    contentPane.setBorder(contentBorder);
    contentPane.setLayout(new BorderLayout());

    buildCenterPanel(contentPane);
    buildButtonPanel(contentPane);

    // pack sizes the dialog from the preferred sizes of the panels built above, so it must follow
    // them; resizing is then turned off.
    pack();
    setResizable(false);
    setLocationRelativeTo(this.getOwner());
  }

  private void buildCenterPanel(JPanel panel) {
    // Columns are a 7px margin, a growing middle and a gap. Rows are a gap, a name row at least
    // 30dlu high, a gap, the table row and a gap. The name sits in cell (2,2), while the table
    // spans all three columns of row 4.
    var layout = new FormLayout("7px, default:grow, $ugap", "$ugap, fill:[30dlu,default]:grow, $rgap, fill:pref:grow, $ugap");
    var centerPanel = new JPanel(layout);
    centerPanel.setBorder(compoundBorder);
    centerPanel.setBackground(panelBackground);
    var appNameScroll = new JScrollPane(this.appNameLabel);
    appNameScroll.setBorder(lineBorder);
    appNameScroll.setViewportBorder(lineBorder);
    centerPanel.add(appNameScroll, CC.xy(2, 2));

    // Fixes the table's preferred viewport at 380 by 240 pixels, which pack then uses.
    this.table.setPreferredScrollableViewportSize(new Dimension(380, 240));
    var tableScroll = new JScrollPane(this.table);
    tableScroll.setOpaque(false);
    tableScroll.setBorder(lineBorder);
    tableScroll.setViewportBorder(lineBorder);
    centerPanel.add(tableScroll, CC.xywh(1, 4, 3, 1));
    panel.add(centerPanel, "Center");
  }

  private void buildButtonPanel(JPanel panel) {
    // Columns run glue, button, gap, button, gap, button. The glue pushes the buttons right, and
    // columns 4 and 6 share a width. The close button takes column 6, the rightmost.
    var layout = new FormLayout("$glue, 2*($button, $rgap), $button", "pref");
    var buttonBar = new JPanel(layout);
    layout.setColumnGroups(new int[][]{{4, 6}});
    buttonBar.setBorder(buttonPanelBorder);
    buttonBar.add(this.closeButton, CC.xy(6, 1));
    panel.add(buttonBar, "South");
  }

  private void configureWindow() {
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // Both the button and the window's close control dispose the dialog.
    this.closeButton.addActionListener((event) -> this.dispose());
  }

  private void bindTableModel() {
    this.table.setModel(new AppInfoTableModel(this));
  }

  private String wrapHtml(String text) {
    return "<html><font face = 'Georgia' size=5 color=\"black\">" + text + "</font></html>";
  }

  /**
   * Row indexes map directly into the info's property list. Column 0 returns the AppProperty
   * itself for the renderer to show; every other column returns that property's value.
   */
  final Object valueAt(int row, int column) {
    var property = info.getProperties().get(row);
    if (column == 0) {
      return property;
    }
    return valueFor(property);
  }

  /**
   * NOTES reads the HTML text from notesRow, not the raw notes in info. Any property without a
   * case throws.
   */
  private Object valueFor(AppProperty property) {
    switch (property) {
      case OS -> {
        return info.getOsType();
      }
      case VERSION -> {
        return info.getVersion();
      }
      case ACTIVITY -> {
        return info.getActivity();
      }
      case SIZE -> {
        return info.getSize();
      }
      case UPLOAD -> {
        return info.getUpload();
      }
      case CAMERA -> {
        return info.getCamera();
      }
      case NOTES -> {
        return notesRow.getText();
      }
      default -> {
        throw new RuntimeException("Unknown column");
      }
    }
  }

  private void showNotes() {
    // Apps without notes have no NOTES row, so nothing is built.
    if (info.getNotes() == null)  return;
    var notesText = new StringBuilder();
    var lines = splitNotesIntoLines();
    // Appends every line but the last with an HTML break after it, then the last line alone: lines
    // A, B, C give A <br> B <br> C.
    IntStream.iterate(0, index -> index+1)
            .limit(lines.size()-1)
            .forEach(index -> notesText.append(lines.get(index) + " <br> "));
    notesText.append(lines.get(lines.size() - 1));

    this.notesRow = new NotesRow(this);
    this.notesRow.setText("<html> " + notesText.toString() + "</html>");
    // The line count later sets the notes row height.
    this.notesRow.setLineCount(lines.size());
    adjustRowHeight();
  }

  private List<String> splitNotesIntoLines() {

    // A word starts a new line when the current line's length plus the word's length exceeds 28;
    // the joining space is not counted. Words are split on single spaces, newlines and tabs. The
    // first line keeps a leading space, and later lines start with their word. For alpha beta: "
    // alpha" is 6 long, 6 plus 4 is 10, so it stays one line, " alpha beta".
    var MAX_ROW_SIZE = 28;
    var lineSoFar = "";
    var words = info.getNotes().split(" |\n|\t");
    var lines = new ArrayList<String>();
    for (var word: words){
      if (lineSoFar.length() + word.length() > MAX_ROW_SIZE){
        lines.add(lineSoFar);
        lineSoFar = word;
      } else {
        lineSoFar = lineSoFar + " "+ word;
      }
    }
    // Adds the unfinished last line.
    if (!lineSoFar.isEmpty()) lines.add(lineSoFar);
    return lines;
  }

  private void adjustRowHeight() {
    // The notes row height is the table's row height times the line count: a row height of 16 and
    // 3 lines give 48.
    var totalNotesRowHeight = table.getRowHeight() * this.notesRow.getLineCount();
    // The notes row is the last row because NOTES is appended last to the property list.
    var notesRowIndex = info.getPropertyCount() - 1;
    table.setRowHeight(notesRowIndex, totalNotesRowHeight);
  }
}
