/*
 * Runs the magician's side of the card trick. The four squares show the assistant's cards, and the
 * user must first pick the hidden card's suit in Suits and then the hidden card itself from a
 * CardPalette of that suit. newGame sets up step one. nextStepAction checks the pick through
 * step1, swaps Suits for a palette and rewires the button to doneAction and step2. The field
 * userSolution is shared with Suits and holds the chosen suit index, or -1 when none is chosen.
 * changeCard lets the popup replace a shown card and then recomputes the solution from the
 * squares.
 */
package cardGame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class MagicianPane extends GameControl {

	/**
	 * Row of clickable suit panels, one per column index, where the index of the clicked panel
	 * becomes the chosen suit.
	 */
	static class Suits extends JPanel {
		private MouseListener suitsListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The clicked panel is mapped back to its index through suitsMap. The old
				// highlight is cleared before the new one is drawn, so only one suit is outlined
				// at a time.
				int color = ((Integer) suitsMap.get(e.getComponent())).intValue();
				if (pane.userSolution != -1)
					suitsArr[pane.userSolution].setBorder(null);
				pane.userSolution = color;
				suitsArr[pane.userSolution].setBorder(BorderFactory.createLineBorder(new Color(0x4429df)));
			}
		};
		private int active = -1;
		HashMap suitsMap;
		JPanel[] suitsArr;
		final MagicianPane pane;

		public Suits(MagicianPane pane) {
			super(new GridBagLayout());
			this.pane = pane;
			suitsMap = new HashMap();
			suitsArr = new JPanel[Game.NOFCOL];
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(5, 10, 5, 10);
			c.weightx = 0.5;
			c.gridy = 0;
			for (int i = 0; i < Game.NOFCOL; i++) {
				c.gridx = i;
				suitsArr[i] = new JPanel(null);
				JLabel suit = new JLabel();
				suit.setSize(Card.CARDDIMENSION);
				// If no image is found for a suit, the suit's name is drawn in a bordered label
				// instead.
				ImageIcon image = Tools.getImageIcon(Card.colorNames[i] + ".PNG");
				if (image != null)
					suit.setIcon(image);
				else {
					suit.setText(Card.colorNames[i]);
					suit.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				}
				suit.setLocation(Card.CARDOFFSET);
				suitsArr[i].add(suit);
				suitsMap.put(suitsArr[i], new Integer(i));
				suitsArr[i].setOpaque(true);
				suitsArr[i].addMouseListener(suitsListener);
				suitsArr[i].setMinimumSize(
					new Dimension(
						Card.CARDDIMENSION.width + 2 * Card.CARDOFFSET.x,
						Card.CARDDIMENSION.height + 2 * Card.CARDOFFSET.y));
				suitsArr[i].setPreferredSize(
					new Dimension(
						Card.CARDDIMENSION.width + 2 * Card.CARDOFFSET.x,
						Card.CARDDIMENSION.height + 2 * Card.CARDOFFSET.y));
				add(suitsArr[i], c);
			}
		}

		/**
		 * Clears the highlight and resets the choice to -1, so a new round starts with no suit
		 * picked.
		 */
		public void reInit() {
			if (pane.userSolution != -1) {
				suitsArr[pane.userSolution].setBorder(null);
				pane.userSolution = -1;
			}
		}
	}

	/**
	 * Fans out the cards of one suit that are not on the squares, and has a square on the right
	 * that holds the card the user picked.
	 */
	static class CardPalette extends JLayeredPane {
		Square selected;
		/**
		 * Horizontal gap between fanned cards; a card in slot j sits at x = j * offset.
		 */
		int offset;
		private LinkedList cardList;
		private MouseListener selectListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Card c;
				// A card already in the square goes back to its slot in the fan. The square's
				// layer was set to that card's slot when the card was picked, so layer 2 puts the
				// card back at x 40.
				if ((c = selected.getCard()) != null) {
					int i = JLayeredPane.getLayer(selected);
					add(c);
					c.setLocation(i * offset, Card.CARDOFFSET.y);
				}
				c = (Card) (e.getComponent());
				// Stores the clicked card's slot on the square before the card leaves the fan, so
				// the card can be put back in the same place later.
				setLayer(selected, getLayer(c));
				remove(c);
				selected.setCard(c);
				repaint();
			}
		};
		final MagicianPane pane;

		public CardPalette(MagicianPane pane, int color) {
			this.pane = pane;
			selected = new Square();
			offset = 20;
			cardList = new LinkedList();
			int j = 0;
			// Collects the shown cards so they are left out of the fan.
			HashSet cardsOnSquares = new HashSet();
			for (int i = 0; i < pane.squares.length; i++)
				cardsOnSquares.add(pane.squares[i].getCard());
			for (int i = 1; i <= Game.NOFVALS; i++) {
				Card c = pane.game.getCard(color, i);
				if (!cardsOnSquares.contains(c)) {
					// Each card's layer equals its slot, so later cards overlap earlier ones. For
					// example, three remaining cards sit at x 0, 20 and 40, and the square then
					// sits at 60 + card width + 20.
					setLayer(c, j);
					add(c);
					c.setLocation(j * offset, Card.CARDOFFSET.y);
					cardList.add(c);
					c.addMouseListener(selectListener);
					++j;
				}
			}
			selected.setLocation(j * offset + Card.CARDDIMENSION.width + 20, 0);
			add(selected);
			moveToBack(selected);
			Dimension size =
				new Dimension(selected.getLocation().x + selected.getSize().width, selected.getSize().height);
			setSize(size);
			setPreferredSize(size);
			setMinimumSize(size);
		}

		public Card getSelectedCard() {
			return selected.getCard();
		}

		/**
		 * Detaches the click handler from every card that was in the fan, including one now
		 * sitting in the square, so the palette no longer reacts to clicks.
		 */
		public void inactivateMouse() {
			Iterator iter = cardList.iterator();
			while (iter.hasNext()) {
				Card c = (Card) iter.next();
				c.removeMouseListener(selectListener);
			}
		}
	}

	private JPanel gamePane = new JPanel(new GridBagLayout());
	private JPanel cardPane = new JPanel(null);
	private JLabel shownLabel = new JLabel("cards shown by the assistant:");
	private Square[] squares = new Square[4];
	private JLabel selectLabel = new JLabel();
	private Suits suits = new Suits(this);
	private JButton nextStepButton = new JButton();
	private CardPalette cardPalette;
	private CardPopupMenu popup = new CardPopupMenu(this);
	private ActionListener nextStepAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The palette goes in row 3, where Suits was, and is built for the suit the user got
			// right.
			if (giveFeedback()) {
				for (int i = 0; i < squares.length; i++)
					squares[i].removeMouseListenerForCard(popup);
				gamePane.remove(suits);
				GridBagConstraints c = new GridBagConstraints();
				c.weightx = 0.5;
				c.weighty = 0.5;
				c.gridx = 0;
				c.gridy = 3;
				c.gridwidth = GridBagConstraints.REMAINDER;
				cardPalette = new CardPalette(MagicianPane.this, userSolution);
				gamePane.add(cardPalette, c);
				selectLabel.setText("select the encoded card:");
				// From now on the same button runs doneAction and checks the card choice.
				nextStepButton.removeActionListener(nextStepAction);
				nextStepButton.addActionListener(doneAction);
				nextStepButton.setText("Done.");
				activeFeedbackHandler = step2;
			}
		}
	};
	private ActionListener doneAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (giveFeedback()) {
				// After a correct card the palette is frozen and the button is left with no
				// listener until newGame puts nextStepAction back.
				cardPalette.inactivateMouse();
				nextStepButton.removeActionListener(doneAction);
			}
		}
	};

	private FeedbackHandler step1 = new FeedbackHandler() {
		public boolean giveFeedback() {
			if (userSolution == -1) {
				setFeedbackText("You made no choice! " + "Click on a suit to choose it!");
				return (false);
			} else if (userSolution != solution.getColor()) {
				setFeedbackText(
					"You chosed the wrong suit. Remember: "
						+ "the first card gives you a hint on the color of the encoded card...");
				return (false);
			} else {
				setFeedbackText("You chosed the right suit. " + "Select now the encoded card...");
				return (true);
			}
		}
	};

	private FeedbackHandler step2 = new FeedbackHandler() {
		public boolean giveFeedback() {
			Card c = cardPalette.getSelectedCard();
			// The check compares references, so the palette card must be the same object as
			// solution.
			if (c == solution) {
				setFeedbackText("Well done!");
				return (true);
			} else if (c == null) {
				setFeedbackText("Click on the card you think must be the encoded card.");
				return (false);
			} else {
				setFeedbackText("You chose the wrong card. Take another card.");
				return (false);
			}
		}
	};

	private FeedbackHandler activeFeedbackHandler;

	private Card solution;
	/**
	 * Index of the suit the user chose, or -1 for none. It is not private because Suits writes to
	 * it.
	 */
	int userSolution;

	public MagicianPane(MainFrame mainFrame, Game game) {
		super(mainFrame, game);
		setGamePane(gamePane);
		// Rows: 0 header label, 1 the squares, 2 the prompt, 3 Suits or the palette (added later),
		// 4 the button.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.insets = new Insets(0, 0, 20, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gamePane.add(shownLabel, c);
		c.gridy = 2;
		gamePane.add(selectLabel, c);
		c.gridy = 4;
		c.insets = new Insets(0, 0, 0, 0);
		gamePane.add(nextStepButton, c);
		c.gridwidth = 1;
		c.insets = new Insets(5, 10, 5, 10);
		c.weightx = 0.5;
		for (int i = 0; i < squares.length; i++) {
			c.gridx = i;
			c.gridy = 1;
			squares[i] = new Square();
			gamePane.add(squares[i], c);
		}
	}

	public void newGame() {
		// cards[0] is the hidden card and the rest are shown. cards[i] goes on squares[i - 1], so
		// encodeCard must return at most squares.length + 1 cards.
		Card[] cards = game.encodeCard(game.mixCards());
		// the shown cards, without the hidden first one
		Card[] except = new Card[cards.length - 1];
		for (int i = 1; i < cards.length; i++)
			except[i - 1] = cards[i];
		popup.update(except);
		solution = cards[0];
		for (int i = 1; i < cards.length; i++) {
			// Old listeners are stripped before the new card arrives, so the popup ends up
			// attached only once.
			squares[i - 1].removeAllMouseListenersForCard();
			squares[i - 1].setCard(cards[i]);
			squares[i - 1].addMouseListenerForCard(popup);
		}
		GridBagConstraints c = new GridBagConstraints();
		// A palette left from an earlier round is frozen and taken out, so Suits can go back into
		// row 3.
		if (cardPalette != null) {
			cardPalette.inactivateMouse();
			gamePane.remove(cardPalette);
			cardPalette = null;
		}
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		gamePane.add(suits, c);
		setFeedbackText(
			"These cards are chosen randomly. To make your own choice, "
				+ "click with the right mouse button on a card to replace it.");
		suits.reInit();
		activeFeedbackHandler = step1;
		nextStepButton.setText("Next step");
		selectLabel.setText("select the suit of the hidden card:");
		// Removing doneAction covers a restart during step two. The count check then keeps
		// nextStepAction from being added a second time when it is still attached.
		nextStepButton.removeActionListener(doneAction);
		if (nextStepButton.getActionListeners().length == 0)
			nextStepButton.addActionListener(nextStepAction);
	}

	/**
	 * Delegates to step1 or step2, depending on the current step. activeFeedbackHandler is set by
	 * newGame, so it must run before this is called.
	 */
	public boolean giveFeedback() {
		return (activeFeedbackHandler.giveFeedback());
	}

	/**
	 * oldCard must sit on a Square. After the swap, the hidden card is decoded again from all four
	 * squares in order, and the popup gets the new shown cards.
	 */
	public void changeCard(Card oldCard, Card newCard) {
		Square s = (Square) oldCard.getParent();
		s.setCard(newCard);
		Card[] cards = new Card[squares.length];
		for (int i = 0; i < squares.length; i++)
			cards[i] = squares[i].getCard();
		solution = game.decodeCard(cards);
		popup.update(cards);
	}

	/**
	 * Strips every mouse listener from the shown cards.
	 */
	public void cleanUp() {
		for (int i = 0; i < squares.length; i++)
			squares[i].removeAllMouseListenersForCard();
	}

}
