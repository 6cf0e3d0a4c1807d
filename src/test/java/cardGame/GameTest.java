package cardGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class GameTest {
	private static final int CLUBS = 0, DIAMONDS = 1, HEARTS = 2, SPADES = 3;

	private Game game = new Game();

	/**
	 * Encodes five cards in which base and hidden are the only pair of a suit, with the hidden
	 * card before or after the base, and decodes the four cards shown.
	 */
	private void assertRoundTrip(Card base, Card hidden) {
		// Two cards of the same value break their tie by suit.
		Card[] others = { game.getCard(SPADES, 5), game.getCard(CLUBS, 5), game.getCard(DIAMONDS, 13) };
		for (int first = 0; first < 2; first++) {
			Card[] five = { others[0], first == 0 ? hidden : base, others[1], first == 0 ? base : hidden, others[2] };
			Card[] encoded = game.encodeCard(five);
			assertSame(hidden, encoded[0]);
			assertSame(base, encoded[1]);
			assertSame(hidden, game.decodeCard(Arrays.copyOfRange(encoded, 1, 5)));
		}
	}

	@Test
	public void encodedCardsDecodeToTheHiddenOne() {
		for (int distance = 1; distance <= 6; distance++)
			assertRoundTrip(game.getCard(HEARTS, 2), game.getCard(HEARTS, 2 + distance));
		// from the Jack past the King to the 3
		assertRoundTrip(game.getCard(HEARTS, 11), game.getCard(HEARTS, 3));
	}

	@Test
	public void mixCardsDealsFiveDifferentCards() {
		for (int i = 0; i < 100; i++)
			assertEquals(5, new HashSet(Arrays.asList(game.mixCards())).size());
	}
}
