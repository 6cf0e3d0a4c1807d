package cardGame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The card objects represent the playing cards. Besides the main purpose of
 * displaying the pictures of the 52 different playing cards, playing card
 * objects of this game contain methods for comparison and for swapping to a
 * different square.
 */
public class Card extends JLabel implements Comparable {
	// constants for the card colours and values
	private static final int
	// colours
	CLUBS = 0, DIAMONDS = 1, HEARTS = 2, SPADES = 3,
	// values
	ACE = 1, JACK = 11, QUEEN = 12, KING = 13;
	// strings for displaying the colours
	public static final String[] colorNames = { "Clubs", "Diamonds", "Hearts", "Spades" };
	// offset from the top left border of the square to the image of the card
	public static final Point CARDOFFSET = new Point(4, 4);
	public static final Dimension CARDDIMENSION = new Dimension(71, 96);
	// the value of the card
	private int value;
	// a reference to a CardPosListener, to which a position change is sent when the card has been moved
	private CardPosListener cardPosListener;
	private MouseListener layerAdjuster;
	/**
	 * This listener is attached to a card only while dragging is enabled.
	 */
	private MouseListener clickHandler = new MouseAdapter() {
		// Remembers where inside the card it was grabbed.
		public void mousePressed(MouseEvent e) {
			pressedPos = e.getPoint();
		}

		public void mouseReleased(MouseEvent e) {
			// The event point is relative to the card; positionChanged converts it to the parent's
			// coordinates.
			positionChanged(e.getPoint());
		}
	};
	private MouseMotionListener motionHandler = new MouseMotionAdapter() {
		public void mouseDragged(MouseEvent e) {
			dragPos = e.getPoint();
			// Event points are relative to the card, which moves on each event, so pressedPos
			// stays the grab offset. Example: a card at (100, 50) grabbed at (10, 10) and dragged
			// to (15, 12) moves to (105, 52).
			Point newPos = new Point(initPos.x + dragPos.x - pressedPos.x,
					initPos.y + dragPos.y - pressedPos.y);
			setLocation(newPos);
			initPos = newPos;
		}
	};
	Point initPos = new Point();
	Point pressedPos = new Point();
	Point dragPos = new Point();

	public Card(int color, int value) {
		// The internal value is rank * 4 + colour, e.g. Queen (12) of Hearts (2) is 50. The range
		// runs from 4 (Ace of Clubs) to 55 (King of Spades). getColor, getValue and compareTo
		// derive from it.
		this.value = value * Game.NOFCOL + color;
		// load the image of the card
		ImageIcon image = Tools.getImageIcon(this.value + ".PNG");
		// The image file is named after the internal value, e.g. "50.PNG" for the Queen of Hearts.
		if (image != null) {
			setIcon(image);
		} else {
			// trouble loading the image, display the toString() in a label instead
			setText("<html>" + this.toString().replaceFirst(" ", "<br>") + "</html>");
			setOpaque(true);
			setBackground(new Color(181, 159, 223));
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}
		setBounds(new Rectangle(new Point(5, 5), CARDDIMENSION));
		setPreferredSize(Card.CARDDIMENSION);
		setMinimumSize(Card.CARDDIMENSION);
	}

	/**
	 * This method enables the drag mouselisteners to implement Drag and Drop
	 * @param layerAdjuster       a mouselistener to move the card to the drag layer when dragged and back when dropped
	 * @param cardPosListener  a listener which expects a new position of the card as a parameter
	 */

	public void enableDrag(MouseListener layerAdjuster, CardPosListener cardPosListener) {
		// clickHandler is added before layerAdjuster. Calling this twice without disableDrag
		// registers every listener twice.
		this.cardPosListener = cardPosListener;
		addMouseMotionListener(motionHandler);
		addMouseListener(clickHandler);
		this.layerAdjuster = layerAdjuster;
		addMouseListener(layerAdjuster); 
	}

	public void disableDrag() {
		// Removing an unregistered or null listener does nothing, so this may be called on cards
		// that never had drag enabled.
		removeMouseMotionListener(motionHandler);
		removeMouseListener(clickHandler);
		removeMouseListener(layerAdjuster);
		cardPosListener = null;
		layerAdjuster = null;
	}
	
	/**
	 * stores the current position of the card in initPos so we can determinate
	 * drag direction
	 */
	public void setLocation(Point newPos) {
		// Only this Point overload updates initPos. setLocation(int, int) and setBounds bypass it.
		super.setLocation(newPos);
		initPos = newPos;
	}

	/**
	 * Accepts a new Position and calls the appropriate method for handling.
	 * @param newPos     Position to which the card should move
	 */
	public void positionChanged(Point newPos) {
		Point b = getLocation();
		newPos = new Point(newPos.x + b.x, newPos.y + b.y);
		if (cardPosListener != null)
			cardPosListener.cardPositionChanged(this, newPos);
	}

	/**
	 * Compares cards by value.
	 * @param card an object that is expected to be a card. If it isnt the method throws an exception
	 */
	public int compareTo(Object card) {
		// Orders by rank, then by colour, and returns 0 only for the same card.
		Card other = (Card) card;
		return value - other.value;
	}

	public int getColor() {
		return this.value % Game.NOFCOL;
	}

	public int getValue() {
		return this.value / Game.NOFCOL;
	}

	/**
	 * returns the card's colour and value as text
	 */
	public String toString() {
		// get the card colour
		String cardString;
		try {
			// Only a negative internal value gives an out-of-range index here.
			cardString = colorNames[this.value % Game.NOFCOL];
		} catch (Exception e) {
			return "ERROR!";
		}

		// get the value of the card
		switch (this.value / Game.NOFCOL) {
		case Card.ACE:
			cardString += " Ace";
			break;
		case Card.JACK:
			cardString += " Jack";
			break;
		case Card.QUEEN:
			cardString += " Queen";
			break;
		case Card.KING:
			cardString += " King";
			break;
		default:
			cardString += " " + Integer.toString(this.value / Game.NOFCOL);
			break;
		}
		return cardString;
	}
}
