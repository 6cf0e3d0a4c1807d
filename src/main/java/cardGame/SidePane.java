/*
 * Builds the side column, where four buttons pass their clicks on to the given GameControl and a
 * read-only text area shows feedback. The stacked buttons fill the width, and the feedback area
 * takes all the height left below them.
 */
package cardGame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class SidePane extends JPanel {

	private static final int PANELWIDTH = 200;

	private JButton homeButton = new JButton("Home");
	private JButton instructionButton = new JButton("Instructions");
	private JButton newGameButton = new JButton("New game");
	private JButton feedbackButton = new JButton("Feedback");
	private JTextArea feedbackArea = new JTextArea();

	public SidePane(GameControl gameControl) {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		// The huge preferred height lets the column stretch to whatever height its container
		// offers.
		setPreferredSize(new Dimension(PANELWIDTH, Short.MAX_VALUE));
		setMinimumSize(new Dimension(PANELWIDTH - 50, 350));
		feedbackArea.setEditable(false);
		feedbackArea.setLineWrap(true);
		feedbackArea.setWrapStyleWord(true);
		// No horizontal scrollbar is used. Together with word wrap, this keeps long feedback
		// inside the column's width and scrolls it only vertically.
		JScrollPane feedbackPane =
			new JScrollPane(
				feedbackArea,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		feedbackPane.setMaximumSize(new Dimension(PANELWIDTH, Short.MAX_VALUE));
		feedbackPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		c.gridx = 0;
		c.gridy = 0;
		add(homeButton, c);
		c.gridy = 1;
		add(instructionButton, c);
		c.gridy = 2;
		add(newGameButton, c);
		// Puts a 5-pixel gap above the feedback button, so it stands apart from the navigation
		// buttons.
		c.insets = new Insets(5, 0, 0, 0);
		c.gridy = 3;
		add(feedbackButton, c);
		c.insets = new Insets(0, 0, 0, 0);
		c.gridy = 4;
		c.fill = GridBagConstraints.BOTH;
		// This row alone has vertical weight, so the feedback area absorbs all extra height.
		c.weighty = 1;
		add(feedbackPane, c);
		homeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				gameControl.goHome();
			}
		});
		instructionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				gameControl.showInstructions();
			}
		});
		newGameButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				gameControl.newGame();
			}
		});
		feedbackButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				gameControl.giveFeedback();
			}
		});
	}

	/**
	 * Replaces the whole text; earlier feedback is not kept.
	 */
	public void setFeedbackText(String text) {
		feedbackArea.setText(text);
	}
}
