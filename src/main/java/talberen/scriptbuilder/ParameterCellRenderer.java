/*
 * Renders a step's command as a horizontal row of labels on a new panel for each call. Literal
 * text between {n} placeholders alternates with the parameter values those placeholders name.
 * Object parameters are shown as the image or name of the element found in the zone given by the
 * nearest zone parameter. The method also fixes the row height and chooses colors for a drop
 * target, a selection, the running step (which it scrolls toward the viewport center), alternate
 * rows and focus. A local stage name is attached to any reported exception.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.image.ImageUtils;
import com.experitest.image.ItemSource;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.ParameterTypes;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.talberen.scenario.ParameterType;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;

import talberen.app.widget.infra.HighlightCellRenderer;
import talberen.lnf.LnfProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * Displays commands parameters as a flow, including text and images
 */
public class ParameterCellRenderer extends DefaultTableCellRenderer {

	public ParameterCellRenderer() {		
		super();
		setOpaque(true);
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// These stay null unless the cell is a drop target; null later means the table's selection
		// colors are used.
		Color foreground = null;
		Color background = null;
		JPanel panel = new JPanel();
		HighlightCellRenderer.applyBorder(isSelected, hasFocus, panel);
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		// A null value returns an empty bordered panel, and no row height or color change is made.
		ScenarioStep sstep = (ScenarioStep) value;
		if (sstep == null)
			return(panel);
		// Names the stage reached so far; the catch block puts it in front of the reported
		// message.
		String problem = "Init";
		try
		{
			ArrayList<StepParameter> params = sstep.getParameters();
			String zoneName = null;
			JLabel label = null;
			// Replaces the border applied just above with an empty one.
			panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			if ((sstep != null) && (sstep.getCommand() != null)) 
			{
				// The leading label keeps a left gap: a blank label with 17 px padding, or a
				// warning icon with 2 px padding when the step is invalid.
				label = new JLabel("");
				label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 17));
				if (!sstep.isValid())
				{
					label = new JLabel(new ImageIcon(getClass().getResource("/talberen/resources/exclamation_small.png")));

					label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
				}
				panel.add(label);
				// Splitting on "{n}" placeholders gives the literal text pieces. For "Click {0} in
				// {1}" that is "Click ", " in " and "", matched in order to the placeholders.
				String[] labelPanes = sstep.getCommand().split("\\{\\d+\\}", -1);

				// Offset just past the previous placeholder, so each find continues from there and
				// placeholders are visited in order.
				int lastfound = 0;
				Pattern pattern = Pattern.compile("\\{(\\d+)\\}");
				problem = "Find Zone";
				// First pass: takes the value of the first placeholder parameter whose type is a
				// zone as the starting zone name, then stops. Placeholders whose index is beyond
				// the parameter list are skipped.
				for (int i = 0; i < labelPanes.length; i++)
				{
					Matcher matcher = pattern.matcher(sstep.getCommand());
					if (matcher.find(lastfound))
					{
						lastfound = matcher.end();
						// The number in braces is a parameter index, not a position. For example,
						// "{2}" selects params.get(2) and is ignored when only two parameters
						// exist.
						int paramCount = Integer.parseInt(matcher.group(1));
						if (paramCount < params.size())
						{
							StepParameter param = params.get(paramCount);
							if (ParameterTypes.isZone(param.getType()))
							{
								zoneName = param.getValue();
								break;
							}
						}
					}
				}
				// Reset so the second pass scans the command's placeholders from the start again.
				lastfound = 0;
				problem = "Loop the parameters";
				// Second pass: each text piece is added, then the next placeholder's parameter.
				// With "Click {0} in {1}", "Click " is followed by parameter 0 and " in " by
				// parameter 1. The trailing "" piece finds no further placeholder.
				for (int i = 0; i < labelPanes.length; i++)
				{
					String labelstring = labelPanes[i];	
					label = new JLabel(labelstring);
					label.setForeground(LnfProperties.getInstance().getForegroundColor());
					label.setFont(LnfProperties.getInstance().getTableFont());
					panel.add(label);
					Matcher matcher = pattern.matcher(sstep.getCommand());
					if (matcher.find(lastfound))
					{
						lastfound = matcher.end();
						int paramCount = Integer.parseInt(matcher.group(1));
						if (paramCount < params.size())
						{							
							StepParameter param = params.get(paramCount);
							problem = "Check param type";
							if (param.getType() == ParameterType.OBJECT)
							{								
								problem = "Param type object";
								// Searches back from this parameter's own index to 0 for the
								// nearest zone parameter. If none is found, the zoneName left by
								// the earlier pass or an earlier placeholder is kept.
								for (int j = paramCount; j >= 0; j--)
								{
									StepParameter param2 = params.get(j);
									if (ParameterTypes.isZone(param2.getType()))
									{
										zoneName = param2.getValue();
										break;
									}
								}
								// With a null or empty zone name, an object parameter adds nothing
								// to the panel.
								if ((zoneName != null) && (!zoneName.isEmpty()))
								{
									problem = "Last zone is not empty";
									ItemSource zone = ZoneRegistry.getInstance().getItemSource(zoneName);
									
									List<ImageElement> elements = null;
									if (zone != null)
									{
										elements = zone.findElements(param.getValue());
										// When elements match, only the first one is shown: its
										// image if it has one, otherwise its name.
										if ((elements != null) && (elements.size() > 0))
										{
											JLabel pbl = null;
											ImageReference ref = elements.get(0).getImageModel();
											if (ref != null)
											{
												BufferedImage img = ref.getImage();
												// Images wider than 150 or taller than 22 are passed
												// to ImageUtils.resize with 150×22. For example, a
												// 300×20 image is resized and a 120×20 image is used
												// as it is.
												if ((img.getWidth() > 150) || (img.getHeight() > 22))
													img = ImageUtils.resize(img, 150, 22);
												pbl = new JLabel(new ImageIcon(img));
											}
											else
												pbl = new JLabel(elements.get(0).getName());
											
											pbl.setForeground(LnfProperties.getInstance().getForegroundColor());
											pbl.setFont(LnfProperties.getInstance().getTableFont());
											pbl.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
											panel.add(pbl);
										}
										else if ((param.getValue() != null) && (!param.getValue().isEmpty()))
										{
											JLabel pbl = new JLabel("TEXT:"+param.getValue());
											pbl.setForeground(LnfProperties.getInstance().getForegroundColor());
											pbl.setFont(LnfProperties.getInstance().getTableFont());
											pbl.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
											panel.add(pbl);
										}
									}
									else
									{
										// The zone name has no source in ZoneRegistry, so the raw
										// parameter value is shown instead.
										String val = param.getValue();
										
										label = new JLabel(val);
										label.setForeground(LnfProperties.getInstance().getForegroundColor());
										label.setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
										label.setFont(LnfProperties.getInstance().getTableFont());
										panel.add(label);
									}
								}
							}
							else
							{
								problem = "Param type not object";
								// A zone parameter also becomes the current zone name for later
								// object parameters whose backward search finds no zone.
								if (ParameterTypes.isZone(param.getType()))
									zoneName = param.getValue();

								// Unlike the text pieces, plain values get no look-and-feel font
								// or color.
								String labelString = param.getValue();
								label = new JLabel(labelString);
								panel.add(label);
							}
						}
					}
				}
			}
			problem = "Set hight by image";
			// Every rendered row is forced to 24 px; setRowHeight is called only when the height
			// differs, so each paint doesn't repeat the change.
			if (24 != table.getRowHeight(row))
				table.setRowHeight(row, 24);
			
			problem = "End section";
		
		    // A drop onto this exact cell, not an insert between rows or columns, is painted like
		    // a selection, using the look-and-feel drop colors when they are defined.
		    JTable.DropLocation dropLocation = table.getDropLocation();
		    if (dropLocation != null
		            && !dropLocation.isInsertRow()
		            && !dropLocation.isInsertColumn()
		            && dropLocation.getRow() == row
		            && dropLocation.getColumn() == column) {

		        foreground = UIManager.getColor("Table.dropCellForeground");
		        background = UIManager.getColor("Table.dropCellBackground");

		        isSelected = true;
		    }

		    if (isSelected) {
		       panel.setForeground(foreground == null ? table.getSelectionForeground() : foreground);
		       panel.setBackground(background == null ? table.getSelectionBackground() : background);
		    } else {
		    	//For the step currently being executed set a highlight background and scroll to make it visible
		    	if (ScriptRunner.getInstance().getCurrentIndex() == row)
		    	{
				       panel.setForeground(table.getForeground());
				       // The step ScriptRunner reports as current gets a fixed background color.
				       panel.setBackground(new Color(0xccccda));
					   // Scrolling is tried only when the table's parent is a viewport, as inside
					   // a scroll pane.
					   if(table.getParent() instanceof JViewport) {
						JViewport viewport = (JViewport) table.getParent();
						 
						// This rectangle is relative to the table where the
						 
						// northwest corner of cell (0,0) is always (0,0).
						 
						Rectangle rect = table.getCellRect(row, column, true);
						 
						// The visible area of the viewport relative to the table
						 
						Rectangle viewRect = viewport.getViewRect();
						 
						// Translate the cell location so that it is relative
						 
						// to the view, assuming the northwest corner of the
						 
						// view is (0,0)
						 
						rect.setLocation(rect.x-viewRect.x, rect.y-viewRect.y);
							 
						// Calculate location of rect if it were at the center of view
							 
						int centerX = (viewRect.width-rect.width)/2;
						// Example: view height 400, row height 24, so centerY is 188. A row at
						// view y 50 lies above center, so centerY becomes -188 and rect y becomes
						// -138; scrolling up 138 puts the row at 188. A row at y 350 moves to 538,
						// and scrolling down 162 also puts it at 188.
						int centerY = (viewRect.height-rect.height)/2;
							 
						// Fake the location of the cell so that scrollRectToVisible
							 
						// will move the cell to the center
							 
						if(rect.x < centerX) {
							 centerX = -centerX;
						}
						if(rect.y < centerY) {
							 centerY = -centerY;
						}
							 
						rect.translate(centerX, centerY);
							 
						// Scroll the area into view.
							 
						viewport.scrollRectToVisible(rect);
					   }


		    	}
		    	else
		    	{
		    		// Unselected rows: the look-and-feel alternate color is used on even rows (0,
		    		// 2, 4…) only when the table background is null or a UIResource default, so an
		    		// explicitly set background is kept.
		    		background = table.getBackground();
		    		if (background == null || background instanceof javax.swing.plaf.UIResource) {
		    			Color alternateColor = UIManager.getColor("Table.alternateRowColor");
		    			if (alternateColor != null && row % 2 == 0) {
		    				background = alternateColor;
		    			}
		    		}
		    		panel.setForeground(table.getForeground());
		    		panel.setBackground(background);
		    	}
		    }

		    panel.setFont(table.getFont());

		    problem = "Focus";
		    // Focus colors apply only to a focused, unselected, editable cell, and each one is set
		    // only when the look and feel defines it.
		    if (hasFocus && !isSelected && table.isCellEditable(row, column)) {
			    Color col;
				col = UIManager.getColor("Table.focusCellForeground");
				if (col != null) {
				    panel.setForeground(col);
				}
			    col = UIManager.getColor("Table.focusCellBackground");
				if (col != null) {
				    panel.setBackground(col);
				}
		    }
			    
			
		}
		catch(Exception ex)
		{
			// The error is printed and reported, and the partly built panel is still returned.
			ex.printStackTrace();
			ErrorReporter.getInstance().report(new Exception(problem+" "+ ex.getMessage()));
		}

		return panel;
	}

}
