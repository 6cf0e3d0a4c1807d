/*
 * Tests the magician's screen through its visible components. Each test opens the screen from home
 * and reads the four dealt cards from its squares. It then decodes them with a separate Game to
 * learn which card is hidden. Helpers choose a suit by clicking its label's parent, list the cards
 * whose parent is a CardPalette, and pick a card by name. A full round is therefore suit, Next
 * step, card, Done.
 */
package cardGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.Test;

public class MagicianPaneTest extends Ui.FrameTest {
	private MagicianPane pane;

	@Before
	public void open() {
		Ui.click(Ui.withText(frame.getContentPane(), "Magician"));
		pane = (MagicianPane) frame.getContentPane();
	}

	/**
	 * The four cards shown by the assistant.
	 */
	private Card[] shown() {
		// Ui.all returns squares in the order they were added, so the four cards keep the order
		// that decodeCard reads.
		List squares = Ui.all(pane, Square.class);
		Card[] cards = new Card[4];
		for (int i = 0; i < cards.length; i++)
			cards[i] = ((Square) squares.get(i)).getCard();
		return cards;
	}

	/**
	 * The hidden card, as the four shown cards encode it. It is a card of another game, so it is
	 * compared by its name.
	 */
	private Card hiddenCard() {
		// A fresh decode on each call, so after a menu replaces a shown card the answer follows
		// the new four.
		return new Game().decodeCard(shown());
	}

	private void chooseSuit(int color) {
		// The click goes to the label's parent, not to the label that shows the suit name.
		Ui.click(Ui.withText(pane, Card.colorNames[color]).getParent());
	}

	/**
	 * The cards of the palette that can still be picked.
	 */
	private List palette() {
		// Every card under the pane is found, including those on squares. Only those whose parent
		// is a palette are kept.
		List cards = Ui.all(pane, Card.class);
		List inPalette = new ArrayList();
		for (int i = 0; i < cards.size(); i++)
			if (((Card) cards.get(i)).getParent() instanceof MagicianPane.CardPalette)
				inPalette.add(cards.get(i));
		return inPalette;
	}

	private void pick(String card) {
		List cards = palette();
		// There is no break, and when no name matches nothing is clicked.
		for (int i = 0; i < cards.size(); i++)
			if (cards.get(i).toString().equals(card))
				Ui.click((Card) cards.get(i));
	}

	private void nameTheHiddenCard() {
		chooseSuit(hiddenCard().getColor());
		Ui.press(pane, "Next step");
		pick(hiddenCard().toString());
		Ui.press(pane, "Done.");
	}

	@Test
	public void step1AsksForTheSuitOfTheHiddenCard() {
		Card hidden = hiddenCard();
		Ui.press(pane, "Next step");
		assertTrue(Ui.feedback(pane).startsWith("You made no choice!"));
		// (color + 1) % 4 is always another suit; for suit 3 it wraps to 0.
		chooseSuit((hidden.getColor() + 1) % 4);
		Ui.press(pane, "Next step");
		assertTrue(Ui.feedback(pane).startsWith("You chosed the wrong suit."));
		chooseSuit(hidden.getColor());
		Ui.press(pane, "Next step");
		assertTrue(Ui.feedback(pane).startsWith("You chosed the right suit."));

		List palette = palette();
		int shownOfSuit = 0;
		for (int i = 0; i < 4; i++)
			if (shown()[i].getColor() == hidden.getColor())
				shownOfSuit++;
		// The palette offers the suit's 13 cards minus those already shown. For example, with two
		// shown hearts 11 remain.
		assertEquals(13 - shownOfSuit, palette.size());
		for (int i = 0; i < palette.size(); i++) {
			assertEquals(hidden.getColor(), ((Card) palette.get(i)).getColor());
			assertFalse(Arrays.asList(shown()).contains(palette.get(i)));
		}
	}

	@Test
	public void step2AsksForTheHiddenCard() {
		Card hidden = hiddenCard();
		chooseSuit(hidden.getColor());
		Ui.press(pane, "Next step");
		Ui.press(pane, "Done.");
		assertEquals("Click on the card you think must be the encoded card.", Ui.feedback(pane));
		// The first palette card serves as the wrong guess unless it decodes as the hidden one;
		// then the second is used. The palette holds at least 9 cards, so index 1 exists.
		Card wrong = (Card) palette().get(0);
		if (wrong.compareTo(hidden) == 0)
			wrong = (Card) palette().get(1);
		Ui.click(wrong);
		Ui.press(pane, "Done.");
		assertEquals("You chose the wrong card. Take another card.", Ui.feedback(pane));
		pick(hidden.toString());
		Ui.press(pane, "Done.");
		assertEquals("Well done!", Ui.feedback(pane));
	}

	@Test
	public void menuReplacesACardAndSoTheHiddenOne() {
		Card first = shown()[0];
		// a suit that none of the other three has, so the new four still hide a card not shown
		int suit = first.getColor() + 1;
		// Only three other cards are checked, so at most three suits are excluded and the loop
		// ends within four tries. suit is taken mod 4 at each use.
		while (shownWithSuit(suit % 4))
			suit++;
		// With a suit name, menuItem returns the first enabled item of that suit.
		JMenuItem item = Ui.menuItem(first, Card.colorNames[suit % 4]);
		String name = item.getText();
		item.doClick(0);
		assertEquals(name, shown()[0].toString());
		nameTheHiddenCard();
		assertEquals("Well done!", Ui.feedback(pane));
	}

	private boolean shownWithSuit(int color) {
		for (int i = 1; i < 4; i++)
			if (shown()[i].getColor() == color)
				return true;
		return false;
	}

	@Test
	public void sidePaneGivesFeedbackAndStartsANewGame() {
		chooseSuit(hiddenCard().getColor());
		Ui.press(pane, "Feedback");
		assertTrue(Ui.feedback(pane).startsWith("You chosed the right suit."));
		Ui.press(pane, "Next step");
		Ui.press(pane, "Feedback");
		assertEquals("Click on the card you think must be the encoded card.", Ui.feedback(pane));

		Card[] before = shown();
		Ui.press(pane, "New game");
		// After New game at least one of the four shown cards differs.
		assertFalse(Arrays.asList(shown()).containsAll(Arrays.asList(before)));
		// The palette from step 2 is gone after a new game.
		assertEquals(0, Ui.all(pane, MagicianPane.CardPalette.class).size());
		assertNotNull(Ui.withText(pane, "select the suit of the hidden card:"));
		Ui.press(pane, "Next step");
		assertTrue(Ui.feedback(pane).startsWith("You made no choice!"));
		nameTheHiddenCard();
		assertEquals("Well done!", Ui.feedback(pane));
	}
}
