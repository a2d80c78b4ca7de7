/*
 * Lets the user pick which metrics a monitor chart shows and a time span of one, five or fifteen
 * minutes. The constructor fills a checkbox list and a radio group from a copy of the given
 * TimeRange. The OK and Cancel listeners set the cancelled flag and dispose the dialog.
 * applySettings reads the choices back into that copy and returns it.
 */
package talberen;

import com.experitest.talberen.TimeRange;
import com.experitest.talberen.TimeSpan;

import talberen.app.controller.ApplicationController;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;

/**
* This class represents a monitor configuration edit dialog.
* 1. Select the time range to display.
*
*/
public class MonitorConfigDialog extends AppDialog {
	
	/**
	 * The TimeRange copy being edited; applySettings writes into this object and returns it.
	 */
	private TimeRange settings = null;
	
	/**
	 * Holds one checkbox per metric, labelled with the metric name; applySettings reads the
	 * selection from this model, not from the list component.
	 */
	DefaultListModel<JCheckBox> checkBoxModel = new DefaultListModel<JCheckBox>();
	
    /**
     * Creates the dialog for the given settings.
     */
    public MonitorConfigDialog(TimeRange timeRange) {
        super(null, true);
        settings = timeRange.copy(); //work on a copy
        initComponents(timeRange.getMetrics());
        
        // Starts as cancelled, so closing the window without pressing OK counts as a cancel; only
        // the OK listener clears it.
        cancelled = true;
        // Runs after initComponents has packed the dialog, so its final size is known when it is
        // centred on the application frame.
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    }
    
    /**
     * Copies the selected radio button's span into settings; with no button selected the span
     * stays unchanged. Checked metrics are collected in list order, so checking cpu and com.app
     * gives [cpu, com.app], and checking none gives an empty list.
     */
    public TimeRange applySettings() {
    	if (oneMinuteButton.isSelected()) {
    		settings.setTimeRange(TimeSpan.ONE_MINUTE);
    	}
    	else if (fiveMinuteButton.isSelected()) {
    		settings.setTimeRange(TimeSpan.FIVE_MINUTES);
    	}
    	else if (fifteenMinuteButton.isSelected()) {
    		settings.setTimeRange(TimeSpan.FIFTEEN_MINUTES);
    	}
    	
    	ArrayList<String> selectedMetrics = new ArrayList<>();
    	for (int i = 0; i < checkBoxModel.getSize(); i++) {
    		JCheckBox checkBox = checkBoxModel.getElementAt(i);
    		if (checkBox.isSelected()) {
    			selectedMetrics.add(checkBox.getText());
    		}
    	}

    	settings.setSelectedMetrics(selectedMetrics);
    	
    	return settings;
    }
    

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents(java.lang.String[] metrics) {

    	// metricSet tracks names already listed. Previously selected metrics come first and
    	// checked, then the remaining available metrics unchecked; for example, selected [mem]
    	// with available [cpu, mem] gives mem (checked) then cpu (unchecked).
    	checkBoxList = new CheckBoxList(checkBoxModel);
        
    	HashSet<String> metricSet = new HashSet<String>();
    	for (String selectedMetric : settings.getSelectedMetrics()) {
    		checkBoxModel.addElement(new JCheckBox(selectedMetric, true));
    		metricSet.add(selectedMetric);
    	}
    	for (String metric : metrics) {
    		if (!metricSet.contains(metric)) {
	    		checkBoxModel.addElement(new JCheckBox(metric));
	    		metricSet.add(metric);
    		}
    	}
        timeRangeGroup = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        oneMinuteButton = new javax.swing.JRadioButton();
        fiveMinuteButton = new javax.swing.JRadioButton();
        fifteenMinuteButton = new javax.swing.JRadioButton();
        cancelButton = new javax.swing.JButton();
        cancelButton.addActionListener(new MonitorConfigCancelListener(this));
        okButton = new javax.swing.JButton();
        timeRangeLabel = new javax.swing.JLabel();
        timeRangeLabel.setText("Time range:");

        // Closing through the window frame disposes the dialog and leaves cancelled true.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Monitor configuration");

        jScrollPane1.setViewportView(checkBoxList);

        timeRangeGroup.add(oneMinuteButton);
        oneMinuteButton.setText("1 Minutes");

        timeRangeGroup.add(fiveMinuteButton);
        fiveMinuteButton.setText("5 Minutes");

        timeRangeGroup.add(fifteenMinuteButton);
        fifteenMinuteButton.setText("15 Minutes");
        
        // A time range outside these three cases leaves no radio button selected.
        switch (settings.getTimeRange()) {
        case ONE_MINUTE:
        	oneMinuteButton.setSelected(true); break;
        case FIVE_MINUTES:
        	fiveMinuteButton.setSelected(true); break;
        case FIFTEEN_MINUTES:
        	fifteenMinuteButton.setSelected(true); break;
        }

        cancelButton.setText("Cancel");

        okButton.setText("OK");
        okButton.addActionListener(new MonitorConfigOkListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the metric list spans the full width, a stretchable gap pushes OK and
        // Cancel to the right, and the three radio buttons sit in one row under their label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(timeRangeLabel)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(oneMinuteButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fiveMinuteButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fifteenMinuteButton)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // OK and Cancel get the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        // The list keeps its preferred height, and the stretchable gap before the buttons absorbs
        // any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(timeRangeLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(oneMinuteButton)
                    .addComponent(fiveMinuteButton)
                    .addComponent(fifteenMinuteButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.ButtonGroup timeRangeGroup;
    
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton oneMinuteButton;
    private javax.swing.JRadioButton fiveMinuteButton;
    private javax.swing.JRadioButton fifteenMinuteButton;    private javax.swing.JList checkBoxList;

    private javax.swing.JLabel timeRangeLabel;


}
