/*
 * Callbacks the table model uses to read and set the selected model row and to trigger refreshes.
 */
package talberen.app.appmanager;

public interface ApplicationTableController {

    public int getSelectedModelRow();

    public void selectRow(final int row);

    public void refreshApplicationList();

    public void onApplicationsLoaded();

    public void refreshApplicationStates();

    public void refreshDeviceState();

}
