package cardGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class AssistantPaneTest extends Ui.FrameTest {
	private AssistantPane pane;
	private Square hidden;

	@Before
	public void open() {
		Ui.click(Ui.withText(frame.getContentPane(), "Assistant"));
		pane = (AssistantPane) frame.getContentPane();
		hidden = pane.squares[5];
	}

	/**
	 * The cards on the five board squares, null for an empty one.
	 */
	private Card[] board() {
		Card[] cards = new Card[5];
		for (int i = 0; i < cards.length; i++)
			cards[i] = pane.squares[i].getCard();
		return cards;
	}

	/**
	 * Hides the card that encodeCard would hide and goes on to step 2.
	 * @return encodeCard's answer: the hidden card, then the four cards in their right order
	 */
	private Card[] chooseGoodCard() {
		Card[] encoded = new Game().encodeCard(board());
		Ui.click(encoded[0]);
		Ui.press(pane, "Next step");
		return encoded;
	}

	/**
	 * Drags the card with the mouse and drops it on the target square.
	 */
	private void drag(Card card, Square target) {
		Ui.mouse(card, MouseEvent.MOUSE_PRESSED, 10, 10, false);
		Point drop = SwingUtilities.convertPoint(target, 20, 20, card);
		Ui.mouse(card, MouseEvent.MOUSE_RELEASED, drop.x, drop.y, false);
	}

	/**
	 * Drags the cards until the first four squares hold them in the given order.
	 */
	private void arrange(Card[] order) {
		for (int i = 0; i < order.length; i++) {
			if (pane.squares[i].getCard() == order[i])
				continue;
			if (pane.squares[i].getCard() != null)
				drag(pane.squares[i].getCard(), pane.squares[Arrays.asList(board()).indexOf(null)]);
			drag(order[i], pane.squares[i]);
		}
	}

	@Test
	public void step1AcceptsOnlyACardThatCanBeEncoded() {
		assertEquals(5, new HashSet(Arrays.asList(board())).size());
		assertFalse(Arrays.asList(board()).contains(null));
		assertNull(hidden.getCard());
		Ui.press(pane, "Next step");
		assertEquals("Please click on a card to select it!", Ui.feedback(pane));

		// a card that shares its suit with one card only, which is 1 to 6 ranks above it (not
		// past the King)
		Card alone = null;
		while (alone == null) {
			Ui.press(pane, "New game");
			Card[] encoded = new Game().encodeCard(board());
			int sameSuit = 0;
			for (int i = 0; i < 5; i++)
				if (board()[i].getColor() == encoded[1].getColor())
					sameSuit++;
			if (sameSuit == 2 && encoded[0].getValue() > encoded[1].getValue())
				alone = encoded[1];
		}
		Square itsSquare = (Square) alone.getParent();
		Ui.click(alone);
		assertSame(alone, hidden.getCard());
		Ui.press(pane, "Next step");
		assertTrue(Ui.feedback(pane).startsWith("Your choice is not ok."));
		assertSame(alone, itsSquare.getCard());
		assertNull(hidden.getCard());

		Card[] encoded = chooseGoodCard();
		assertEquals("Good choice!", Ui.feedback(pane));
		assertSame(encoded[0], hidden.getCard());
		assertNotNull(Ui.withText(pane, "Done."));
		for (int i = 1; i < encoded.length; i++)
			assertEquals(1, encoded[i].getMouseMotionListeners().length);
		assertEquals(0, encoded[0].getMouseMotionListeners().length);
	}

	@Test
	public void step2ChecksTheOrderOfTheFourCards() {
		Card[] encoded = chooseGoodCard();
		// a card dropped on another card goes back to its square
		Square from = (Square) encoded[1].getParent();
		drag(encoded[1], (Square) encoded[2].getParent());
		assertSame(encoded[1], from.getCard());

		Card[] wrong = { encoded[1], encoded[3], encoded[2], encoded[4] };
		arrange(wrong);
		Ui.press(pane, "Done.");
		assertEquals("This ordering is not ok. The decoded card would be " + new Game().decodeCard(wrong) + ".",
				Ui.feedback(pane));

		arrange(Arrays.copyOfRange(encoded, 1, 5));
		Ui.press(pane, "Done.");
		assertEquals("Well done!", Ui.feedback(pane));
	}

	@Test
	public void menuReplacesACard() {
		Card old = pane.squares[0].getCard();
		JMenuItem item = Ui.menuItem(old, "Clubs");
		String name = item.getText();
		item.doClick(0);
		Card replacement = pane.squares[0].getCard();
		assertEquals(name, replacement.toString());
		assertNull(hidden.getCard());
		assertFalse(Ui.menuItem(replacement, name).isEnabled());
		assertTrue(Ui.menuItem(replacement, old.toString()).isEnabled());
	}

	@Test
	public void sidePaneGivesFeedbackAndStartsANewGame() {
		Ui.press(pane, "Feedback");
		assertEquals("Please click on a card to select it!", Ui.feedback(pane));
		// a card of the last game may be dealt again onto another square
		for (int game = 0; game < 50; game++) {
			Card[] encoded = chooseGoodCard();
			Card[] shown = new Card[4];
			for (int i = 0, j = 0; i < 5; i++)
				if (board()[i] != null)
					shown[j++] = board()[i];
			Card decoded = new Game().decodeCard(shown);
			Ui.press(pane, "Feedback");
			assertEquals(decoded.compareTo(encoded[0]) == 0 ? "Well done!"
					: "This ordering is not ok. The decoded card would be " + decoded + ".", Ui.feedback(pane));

			Ui.press(pane, "New game");
			assertNotNull(Ui.withText(pane, "select a card to hide"));
			assertNull(hidden.getCard());
			assertFalse(Arrays.asList(board()).containsAll(Arrays.asList(encoded)));
			for (int i = 0; i < 5; i++)
				assertEquals(board()[i] + " in game " + game, 0, board()[i].getMouseMotionListeners().length);
			Ui.press(pane, "Next step");
			assertEquals("Please click on a card to select it!", Ui.feedback(pane));
		}
	}
}
