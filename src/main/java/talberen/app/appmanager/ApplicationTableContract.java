/*
 * Contract between the application manager presenter and the applications table. It covers
 * row-indexed reads, selection state and listeners, row actions such as copying names,
 * reinstrumenting and extracting language files, and comparators for sorting.
 * ApplicationTableModel implements it, taking the selection from an ApplicationTableController and
 * the data from the application repository.
 */
package talberen.app.appmanager;

import com.experitest.talberen.apps.ApplicationListModel;
import com.experitest.talberen.apps.ApplicationSelectionListener;
import com.experitest.talberen.apps.NamedOption;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public interface ApplicationTableContract extends ApplicationListModel {

    public void refreshDeviceState();

    public void refreshApplicationState();

    public void fireApplicationSelected();

    public void updateActionStates();

    public void showContextMenu(final int row);

    public void extractLanguageFiles(final int row);

    public void reinstrumentApplication(final int row);

    public void copyApplicationName(final int row, final boolean includeVersion);

    public void selectAppOption(final int row, final String option);

    /**
     * Listeners receive applicationSelected with the current selection whenever
     * fireApplicationSelected runs. ApplicationManagerPresenter registers itself here.
     */
    public void addSelectionListener(final ApplicationSelectionListener listener);

    public int getRowCount();

    /**
     * Returns a model row index. Callers treat a negative value as no selection.
     */
    public int getSelectedRow();

    public boolean isSelectable(final Object app);

    public boolean canReinstrument(final int row);

    public Object getCellValue(final int row, final int col);

    public String getApplicationName(final int row);

    public String getApplicationType(final int row);

    public String getApplicationLabel(final int row);

    public String[] getColumnNames();

    public NamedOption getSelectedApplication();

    public Map<String, String> getActionTexts();

    public Map<String, List<String>> getGroupedApplications();

    public Comparator<Object> getObjectComparator();

    public Comparator<NamedOption> getDefaultComparator();

    public Comparator<NamedOption> getAlternateComparator();
}
