/*
 * Holds the HTML text and line count for the info dialog's notes row. Until showNotes sets them,
 * the text is No notes and the count is 1. The dialog reference is stored but not read here.
 */
package talberen.app.info;

class NotesRow {
  final AppInfoDialog dialog;
  private String text;
  private int lineCount;

  public NotesRow(AppInfoDialog dialog) {
    this.dialog = dialog;
    this.text = "No notes";
    this.lineCount = 1;
  }

  public int getLineCount() {
    return this.lineCount;
  }

  public void setLineCount(int lineCount) {
    this.lineCount = lineCount;
  }

  public String getText() {
    return this.text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
