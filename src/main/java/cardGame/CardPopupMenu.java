/*
 * Shows a right-click menu listing every card, grouped into one submenu per colour. Choosing an
 * item asks the GameControl to replace the card that was clicked with the chosen card. Two maps
 * link cards and menu items in both directions, and update greys out the cards currently on the
 * board.
 */
package cardGame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CardPopupMenu extends	MouseAdapter {	
	private JPopupMenu popup = new JPopupMenu();
	private HashMap cardsItems = new HashMap();
	// inverse map of cardsItems
	private HashMap itemsCards = new HashMap();
	/**
	 * Copy of the array from the last update call, so the next call re-enables exactly those
	 * items.
	 */
	private Card[] excepted = new Card[0];
	private JMenu[] subMenus = new JMenu[Game.NOFCOL];
	private GameControl gameControl;
	private Component clickedComponent;

	public CardPopupMenu(GameControl gameControl) {
		this.gameControl = gameControl;
		// create top menu
		for (int i = 0; i < Card.colorNames.length; i++) {
			subMenus[i] = new JMenu(Card.colorNames[i]);
			popup.add(subMenus[i]);
		}
		// create cards menu
		JMenuItem item;
		Card c;
		for (int i = 0; i < Game.NOFCOL; i++)
			for (int j = 0;j < Game.NOFVALS; j++) {
				// Menu values run from 1 to 13, hence j + 1; the maps key on these exact Card
				// objects from the game.
				c = gameControl.game.getCard(i, j + 1);
				item = subMenus[i].add(new JMenuItem(c.toString()));
				item.addActionListener(selectionListener);				
				// update both maps
				cardsItems.put(c, item);
				itemsCards.put(item, c);
			}
	}

	private ActionListener selectionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Card newCard = (Card) itemsCards.get(e.getSource());
			// clickedComponent is the card on which the menu was last opened.
			gameControl.changeCard((Card) clickedComponent, newCard);
		}
	};

	/**
	 * Enable all items again that were disabled last time.
	 * Disable all items that are contained in except.
	 */
	public void update(Card[] except) {
		JMenuItem item;
		// enable once more
		for (int i = 0; i < excepted.length; i++) {
			item =(JMenuItem)cardsItems.get(excepted[i]);
            item.setEnabled(true);
		}
		// disable all in except
		for (int i = 0; i < except.length; i++) {
			item = (JMenuItem)cardsItems.get(except[i]);
            item.setEnabled(false);
		}
		excepted = new Card[except.length];
		System.arraycopy(except, 0, excepted, 0, except.length);
	}

	public void mousePressed(MouseEvent e) {
		// The popup trigger comes on press on some platforms and on release on others, so both
		// handlers check it.
		if (e.isPopupTrigger()) {
			clickedComponent = e.getComponent();
			popup.show(clickedComponent, e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			clickedComponent = e.getComponent();
			popup.show(clickedComponent, e.getX(), e.getY());
		}
	}
}
