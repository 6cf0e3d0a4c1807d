/*
 * A fixed-size tinted panel that holds at most one Card at the card offset. A set of mouse
 * listeners moves with whichever card it holds, since setCard and removeCard move them from the
 * old card to the new one. A card taken from another square is first given up by that square.
 */
package cardGame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class Square extends JPanel {

	private Card card;

	private static final Dimension dim =
		new Dimension(
			Card.CARDDIMENSION.width + 2 * Card.CARDOFFSET.x,
			Card.CARDDIMENSION.height + 2 * Card.CARDOFFSET.y);

	/**
	 * Listeners to put on any card this square holds. It is a set, so the same listener is never
	 * added twice.
	 */
	private HashSet mouseListenersForCard = new HashSet();

	public Square() {
		super(null);
		setSize(dim);
		setPreferredSize(dim);
		setMinimumSize(dim);
		setMaximumSize(dim);
		setBackground(new Color(0xb59fdf));
		setBorder(BorderFactory.createLineBorder(new Color(0x4429df)));
		setOpaque(true);
	}

	public void addMouseListenerForCard(MouseListener m) {
		if (!mouseListenersForCard.contains(m)) {
			mouseListenersForCard.add(m);
			if (card != null)
				card.addMouseListener(m);
		}
	}

	public void removeMouseListenerForCard(MouseListener m) {
		mouseListenersForCard.remove(m);
		if (card != null)
			card.removeMouseListener(m);
	}

	/**
	 * Removes every listener on the current card, including ones not added through this square. It
	 * also forgets the set, so later cards get none until new listeners are registered.
	 */
	public void removeAllMouseListenersForCard() {
		if (card != null) {
			MouseListener[] listeners = card.getMouseListeners();
			for (int i = 0; i < listeners.length; i++)
				card.removeMouseListener(listeners[i]);
		}
		mouseListenersForCard = new HashSet();
	}

	public void setCard(Card c) {
		// A card taken from another square is given up there first, so that square stops holding it.
		if (c != null && c.getParent() instanceof Square && c.getParent() != this)
			((Square) c.getParent()).removeCard();
		if (card != null) {
			remove(card);
			Iterator iter = mouseListenersForCard.iterator();
			while (iter.hasNext())
				card.removeMouseListener((MouseListener) iter.next());
		}
		card = c;
		if (c != null) {
			c.setLocation(Card.CARDOFFSET);
			add(c);
			Iterator iter = mouseListenersForCard.iterator();
			while (iter.hasNext())
				c.addMouseListener((MouseListener) iter.next());
		}
		repaint();
	}

	/**
	 * Returns the card that was held, or null if the square was empty, and leaves the square
	 * empty.
	 */
	public Card removeCard() {
		if (card != null) {
			remove(card);
			Iterator iter = mouseListenersForCard.iterator();
			while (iter.hasNext())
				card.removeMouseListener((MouseListener) iter.next());
		}
		Card c = card;
		card = null;
		repaint();
		return (c);
	}

	public Card getCard() {
		return (card);
	}

	/**
	 * p is in the parent's coordinates. It is shifted by this square's location before the hit
	 * test.
	 */
	public boolean containsAbs(Point p) {
		Point b = getLocation();
		return contains(new Point(p.x - b.x, p.y - b.y));
	}

}
