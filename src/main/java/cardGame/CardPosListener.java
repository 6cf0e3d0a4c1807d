package cardGame;

import java.awt.Point;

/**
 * Defines a method that is expected to accept a new position of a card if the
 * card has been moved.
 */
public interface CardPosListener {
	/**
	 * newPos is in the coordinates of the card's parent component.
	 */
	public void cardPositionChanged(Card card, Point newPos);
}
