package cardGame;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * This panel is the parent of the panels of the different versions. 
 * The board is covered by the panel game. 
 */
abstract class GameControl extends JPanel {
	/**
	 * The side pane sits in column 1 with weight 1. setGamePane puts the game pane in column 0
	 * with weight 3, so the game pane takes three quarters of the spare width.
	 */
	public GameControl(MainFrame mainFrame, Game game) {
		this.setLayout(new GridBagLayout());
		this.mainFrame = mainFrame;
		this.game = game;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		// add the side panel
		this.add(sidePane, c);
	}

	/**
	 * Version dependent functional code Assigns the newGame button to this
	 * method in child classes.
	 */
	public abstract void newGame();

	/**
	 * Version dependent feedback code Gives a feedback to the users choice of
	 * cards. The feedback is shown in the question panel.
	 */
	public abstract boolean giveFeedback();

	/**
	 * Changes a card to another one. Called by activating an item of the card menu.
	 */
	public abstract void changeCard(Card oldCard, Card newCard);

	protected void setGamePane(Component comp) {
		// Reuses fill, gridy and weighty from the constructor.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.weightx = 3.0;
		// game panel
		add(comp, c);
	}

	public void setFeedbackText(String text) {
		sidePane.setFeedbackText(text);
	}

	/**
	 * go back to choosing a version panel Assigned to the homemenu button and
	 * called by the win dialog.
	 */
	public void goHome() {
		// cleanUp runs before switching screens so the subclass can remove its listeners first.
		cleanUp();
		mainFrame.showHomeScreen();
	}

	/**
	 * This method is called when returning to home panel. Override this method
	 * to reverse all activities that have been taken to setup the panel for a
	 * game.
	 */
	public abstract void cleanUp();
	
	public void showInstructions() {
		Tools.showInstructions(mainFrame);
	}


	private MainFrame mainFrame;
	protected Game game;
	private SidePane sidePane = new SidePane(this);
	private GridBagConstraints c = new GridBagConstraints();

}
