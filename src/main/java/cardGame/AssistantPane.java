package cardGame;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * Assistant mode. Step 1 picks a card to hide from five dealt cards. Step 2 orders the other four
 * so that Game.decodeCard yields the hidden card. squares[0..4] hold the dealt cards and
 * squares[5] holds the hidden one.
 */
public class AssistantPane extends GameControl {
	private JLayeredPane gameLayers = new JLayeredPane();
	JPanel cardDragPane = new JPanel();
	private JPanel cardBoard = new JPanel(new GridBagLayout());
	Square[] squares = new Square[6];
	private JLabel selectedLabel = new JLabel("selected card", JLabel.CENTER);
	private JLabel instructionLabel = new JLabel("select a card to hide", JLabel.CENTER);
	private JButton nextStepButton = new JButton("Next step");
	// menu to choose cards from
	private CardPopupMenu popup = new CardPopupMenu(this);

	public AssistantPane(MainFrame mainFrame, Game game) {
		super(mainFrame, game);
		setGamePane(gameLayers);
		gameLayers.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;

		// layer containing the cards but not the drag layer
		cardDragPane.setOpaque(false);
		// Both layers go into the same grid cell, so they overlap. The drag layer stays on top, so
		// a dragged card is painted over the board.
		gameLayers.setLayer(cardBoard, JLayeredPane.DEFAULT_LAYER.intValue());
		gameLayers.add(cardBoard, c);
		gameLayers.setLayer(cardDragPane, JLayeredPane.DRAG_LAYER.intValue());
		gameLayers.add(cardDragPane, c);
		// layout for the cardBoard layer
		cardBoard.setLayout(new GridBagLayout());
		// GridBagLayout copies the constraints on add, so reusing and changing c here does not
		// affect the two layers already added.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		cardBoard.add(instructionLabel, c);

		c.gridy = 1;
		c.gridwidth = 1;
		c.insets = new Insets(5, 5, 5, 5);
		// 5 squares for the cards
		for (int i = 0; i < 5; i++) {
			c.gridx = i;
			squares[i] = new Square();
			cardBoard.add(squares[i], c);

		}
		// extra square for the card to hide
		c.gridx = 4;
		// The hidden square sits in column 4 under the last dealt card. Its label goes in row 3,
		// just above it.
		c.gridy = 4;
		squares[squares.length - 1] = new Square();
		cardBoard.add(squares[squares.length - 1], c);
		c.insets = new Insets(0, 0, 0, 0);
		c.gridy = 3;
		cardBoard.add(new JLabel("card to hide", JLabel.CENTER), c);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 5;
		cardBoard.add(nextStepButton, c);
	}

	/**
	 * calls the current step's feedback handler
	 */
	public boolean giveFeedback() {
		return activeFeedbackHandler.giveFeedback();
	}

	/**
	 * prepares for a new game. Picks cards to start with, prepares card moving and card choosing features.
	 */
	public void newGame() {
		instructionLabel.setText("select a card to hide");
		nextStepButton.setText("Next step");
		// Removing doneAction and then adding nextStepAction only when nothing is left keeps
		// exactly one listener on the button. This holds whether the last game ended in step 1 or
		// step 2.
		nextStepButton.removeActionListener(doneAction);
		if (nextStepButton.getActionListeners().length == 0)
			nextStepButton.addActionListener(nextStepAction);
		setFeedbackText("These cards are chosen randomly. To make your own choice, click with the right mouse button on a card to replace it.");
		activeFeedbackHandler = step1;
		Card[] cards = game.mixCards();
		popup.update(cards);
		for (int i = 0; i < cards.length; i++) {
			// Listeners are cleared before adding, so repeated games never register cardChoser or
			// popup twice.
			squares[i].removeAllMouseListenersForCard();
			// disable drag since we might have enabled it before
			Card old;
			if ((old = squares[i].getCard()) != null)
				old.disableDrag();
			// a card dealt again may have left its square of the last game already
			cards[i].disableDrag();
			squares[i].addMouseListenerForCard(cardChoser);
			squares[i].addMouseListenerForCard(popup);
			squares[i].setCard(cards[i]);
		}
		// Empties the hidden square so that step 1 starts with it free.
		if (squares[squares.length - 1].getCard() != null)
			squares[squares.length - 1].setCard(null);
		this.repaint();
	}

	public void changeCard(Card oldCard, Card newCard) {
		// oldCard must currently sit in a Square. The menu is then rebuilt from the five board
		// squares so that a card on the board can't be picked again.
		Square s = (Square) oldCard.getParent();
		s.setCard(newCard);
		Card[] cards = new Card[squares.length - 1];
		// get current cards from squares
		for (int i = 0; i < squares.length - 1; i++)
			cards[i] = squares[i].getCard();
		popup.update(cards);
	}

	public void cleanUp() {
		// Covers all six squares, including the hidden one. disableDrag does nothing on cards that
		// never had drag enabled.
		for (int i = 0; i < squares.length; i++) {
			squares[i].removeAllMouseListenersForCard();
			Card c;
			if ((c = squares[i].getCard()) != null)
				c.disableDrag();
		}
	}

	/**
	 * 
	 * 
	 * Handling the user actions
	 * 
	 * 
	 * mouse listeners
	 */
	private CardPosListener cardPosListener = new CardPosListener() {
		/**
		 * A moving card sends its position to this method.
		 */
		public void cardPositionChanged(Card card, Point newPos) {
			// Both searches end at squares.length when nothing matches. The card only moves when
			// the drop point lies in an empty square; otherwise it goes back to the square it came
			// from.
			int newSquare = 0, oldSquare = 0;
			for (; newSquare < squares.length; newSquare++)
				if (squares[newSquare].containsAbs(newPos))
					break;
			for (; oldSquare < squares.length; oldSquare++)
				if (squares[oldSquare].getCard() == card)
					break;
			// check if card is in either of the squares
			if (oldSquare < squares.length
					&& newSquare < squares.length && squares[newSquare].getCard() == null) {
				squares[newSquare].setCard(squares[oldSquare].removeCard());
			}
			else {
				squares[oldSquare].setCard(card);
			}

		}
	};
	/**
	 * This listener is registered on all cards during step 1 in order to enable
	 * the user to chose a card.
	 */
	private MouseListener cardChoser = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			// The source is a Card whose parent is a Square. All five board squares lose their
			// listeners so only one card can be chosen. step1 re-adds cardChoser and the menu if the
			// choice is rejected. A right click opens the menu and chooses nothing.
			if (e.getButton() != MouseEvent.BUTTON1)
				return;
			Card c = (Card) e.getComponent();
			Square s = (Square) c.getParent();
			// disable the listener again
			for (int j = 0; j < squares.length - 1; j++)
				squares[j].removeAllMouseListenersForCard();
			// move the card to the extra square
			squares[squares.length - 1].setCard(s.removeCard());
			repaint();
		}
	};
	/**
	 * This mouse listener can be assigned to a card to implement dragging.
	 */
	private MouseListener layerAdjuster = new MouseAdapter() {
		// bring card to drag layer to make it visible
		public void mousePressed(MouseEvent e) {
			Component c = e.getComponent();
			// set location relative to new parent
			Point compLoc = c.getLocation();
			Point parentLoc = c.getParent().getLocation();
			c.setLocation(new Point(compLoc.x + parentLoc.x, compLoc.y
					+ parentLoc.y));
			// move card
			c.getParent().remove(c);
			cardDragPane.add(c);
			repaint();
		}

		// bring card to normal layer when dropped
		public void mouseReleased(MouseEvent e) {
			cardDragPane.remove(e.getComponent());
		}
	};
	/**
	 * This listener is assigned to the despatcher button.
	 */
	private ActionListener nextStepAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Advances only when step 1 accepts the choice. The button then switches to
			// doneAction, and only the four board cards become draggable, so the hidden card stays
			// put.
			if (giveFeedback()) {
				instructionLabel.setText("order the remaining cards");
				nextStepButton.setText("Done.");
				nextStepButton.removeActionListener(nextStepAction);
				nextStepButton.addActionListener(doneAction);
				activeFeedbackHandler = step2;
				for (int i = 0; i < squares.length - 1; i++) {
					// menu no longer needed
					squares[i].removeMouseListenerForCard(popup);
					// enable dragging
					if (squares[i].getCard() != null)
						squares[i].getCard().enableDrag(layerAdjuster,
								cardPosListener);
				}
			}
		}
	};
	/**
	 * This listener is assigned to the despatcher button in the assistant pane
	 * when only the decoding step remains.
	 */
	private ActionListener doneAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// On success every card loses drag, so the accepted order can't be changed. The button
			// keeps doneAction until newGame.
			if (giveFeedback()) {
				for (int i = 0; i < squares.length; i++)
					if (squares[i].getCard() != null)
						squares[i].getCard().disableDrag();
			}
		}
	};
	// this var contains the currently active feedback handling method
	private FeedbackHandler activeFeedbackHandler;
	/**
	 * Feedback handler for step1. Initialised for later assignment to var
	 * activeFeedbackHandler.
	 */
	private FeedbackHandler step1 = new FeedbackHandler() {
		public boolean giveFeedback() {
			Card choice;
			// An empty hidden square means no card has been clicked yet.
			if ((choice = squares[squares.length - 1].getCard()) == null) {
				setFeedbackText("Please click on a card to select it!");
				return false;
			}
			int i, diff;
			Card temp;
			// Accepts when the hidden card is 1 to 6 ranks above a board card of the same colour,
			// counting past King back to Ace. Example: hidden 9 over a shown 3 gives 6. Hidden Ace
			// over a shown Jack gives 1 - 11 = -10, plus 13 = 3. The second test runs, and diff
			// changes, only when the first test fails.
			for (i = 0; i < squares.length - 1; i++)
				if ((temp = squares[i].getCard()) != null
						&& temp.getColor() == choice.getColor())
					// check position
					if (((diff = choice.getValue() - temp.getValue())) < Game.NOFCOL + 3
							&& diff > 0
							|| (diff += Game.NOFVALS) < Game.NOFCOL + 3)
						break;
			// check if correct card chosen
			if (i == squares.length - 1) {
				setFeedbackText("Your choice is not ok. Please select another card. Remember: The chosen card must have the same color as one of the remaining cards");
				// enable cardchoser and the menu again
				int nullPos = -1;
				// The chosen card left exactly one of squares 0..4 empty, and nullPos finds that
				// square.
				for (int j = 0; j < squares.length - 1; j++) {
					squares[j].addMouseListenerForCard(cardChoser);
					squares[j].addMouseListenerForCard(popup);
					if (squares[j].getCard() == null)
						nullPos = j;
				}
				// put card back in place
				squares[nullPos]
						.setCard(squares[squares.length - 1].removeCard());
				return false;
			}
			setFeedbackText("Good choice!");
			return true;
		}
	};
	/**
	 * Feedback handler for step2. Initialised for later assignment to var
	 * activeFeedbackHandler.
	 */
	private FeedbackHandler step2 = new FeedbackHandler() {
		public boolean giveFeedback() {
			// Collects the four board cards in square order, skipping the empty square. cards[i]
			// is overwritten until a non-null card lands there. Assumes exactly four of the first
			// five squares are filled.
			Card[] cards = new Card[Game.NOFCOL];
			// fill cards from squares
			for (int i = 0, j = 0; i < cards.length; j++)
				if ((cards[i] = squares[j].getCard()) != null)
					i++;
			Card decoded = game.decodeCard(cards);
			// compareTo returns 0 only for identical rank and colour.
			if (squares[squares.length - 1].getCard().compareTo(decoded) == 0) {
				setFeedbackText("Well done!");
				return true;
			}
			else {
				setFeedbackText("This ordering is not ok. The decoded card would be "
						+ decoded + ".");
				return false;
			}
		}
	};
}
