package cardGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.List;

import org.junit.Test;

public class SquareTest extends Ui.FrameTest {
	/**
	 * Deals many new games and checks that each dealt card keeps the listeners of its square:
	 * the menu, and on the assistant's screen also the card chooser.
	 */
	private void dealManyGames(String role, int listeners) {
		Ui.click(Ui.withText(frame.getContentPane(), role));
		Container screen = frame.getContentPane();
		List squares = Ui.all(screen, Square.class);
		for (int game = 0; game < 200; game++) {
			Ui.press(screen, "New game");
			for (int i = 0; i < squares.size(); i++) {
				Card card = ((Square) squares.get(i)).getCard();
				if (card == null)
					continue;
				MouseListener[] cardListeners = card.getMouseListeners();
				assertEquals(card + " in game " + game, listeners, cardListeners.length);
				boolean menu = false;
				for (int j = 0; j < cardListeners.length; j++)
					menu |= cardListeners[j] instanceof CardPopupMenu;
				assertTrue(card + " has no menu", menu);
			}
		}
		Ui.press(screen, "Home");
	}

	@Test
	public void newGamesKeepTheCardsListeners() {
		dealManyGames("Assistant", 2);
		dealManyGames("Magician", 1);
	}
}
