package cardGame;

import java.util.Arrays;
import java.util.Random;

/**
 * This class stores the current game state and provides API to access the different game objects.
 */

public class Game {
	/**
	 * NOFCOL is both the number of colours and the number of cards left after hiding one, so five
	 * cards are dealt.
	 */
	public static final int
		NOFCOL = 4, NOFVALS = 13;
	private Card[] allCards = new Card[NOFCOL * NOFVALS];
		

	public Game() {
		// Index i holds internal value i + 4, e.g. index 0 is the Ace of Clubs.
		for (int i = 0; i < allCards.length; i++)
			allCards[i] = new Card(i % Game.NOFCOL, i / Game.NOFCOL + 1);
	}

	/**
	 * returns the card with the specified colour and value
	 */
	public Card getCard(int color, int value) {
		// make sure color andvalue are set, already
		return allCards[(value - 1) * NOFCOL + color];
	}

	/**
	 * returns a random set of 5 cards
	 */
	public Card[] mixCards() {
		// Redraws until each card differs from the earlier ones, so the five cards are distinct.
		Random rand = new Random();
		Card[] cards = new Card[Game.NOFCOL + 1];
		// get random cards
		for (int i = 0; i < cards.length; i++) {
			do {
				cards[i] = allCards[rand.nextInt(allCards.length)];
			} while (cardTaken(cards, i));
		}
		return cards;
	}

	// true if the last element on possition pos is already contained in the first pos elements of the array cards
	private boolean cardTaken(Card[] cards, int pos) {
		for (int i = 0; i < pos; i++) {
			if (cards[i].compareTo(cards[pos]) == 0)
				return true;
		}
		return false;
	}

	/**
	 * decodes the given set of 4 cards
	 */
	public Card decodeCard(Card[] encoded) {
		// position of the smallest card, plus 3 if the other two cards are not in ascending order
		int value = minPos(encoded);
		// The smallest of positions 1..3 at position 1, 2 or 3 gives an offset of 1, 2 or 3. If
		// the other two are descending, 3 is added, giving 1..6.
		if (!ordered(encoded, value))
			value += (Game.NOFCOL - 1);
		// encoded[0] gives both colour and base rank. Example: base Queen (12) plus offset 4 is
		// 16, which wraps to 3.
		value += encoded[0].getValue();
		// correct the value if it exceeds range
		if (value > NOFVALS)
			value -= NOFVALS;

		return allCards[encoded[0].getColor() + (value - 1) * Game.NOFCOL];
	}

	/**
	 * returns the position of the smallest card
	 * Note that the search starts at position 1, as we already know the color
	 * of the first card.
	 */
	private int minPos(Card[] encoded) {
		// Position 0 is skipped; expects exactly four cards.
		int minCardPos = 1;
		for (int i = 2; i < encoded.length; i++) {
			if (encoded[minCardPos].compareTo(encoded[i]) > 0)
				minCardPos = i;
		}
		return minCardPos;
	}

	/**
	 * returns true if the two cards besides the smallest one are in ascending order
	 */
	private boolean ordered(Card[] encoded, int minCardPos) {
		if (minCardPos == 1) {
			if (encoded[2].compareTo(encoded[3]) < 0)
				return true;
			else
				return false;
		}
		else if (minCardPos == 2) {
			if (encoded[1].compareTo(encoded[3]) < 0)
				return true;
			else
				return false;
		}
		else
			if (encoded[1].compareTo(encoded[2]) < 0)
				return true;
			else
				return false;
	}

	/**
	 * This function encodes the given set of cards.
	 * @param cards       require for the set of cards being of size Game.NOFCOL+1
	 */
	public Card[] encodeCard(Card[] cards) {
		Card[] encoded = new Card[Game.NOFCOL + 1];
		Card[] temp = new Card[Game.NOFCOL - 1];
		int i, j, dist, k = 0;
	

		// With five cards and four colours, two always share a colour, so a five-card input never
		// reaches the null return.
		for (i = 0; i < cards.length - 1; i++) {
			for (j = i + 1; j < cards.length; j++) {
				if (cards[i].getColor() == cards[j].getColor()) {
					// difference in value between the two cards of the same colour
					dist = cards[i].compareTo(cards[j]) / Game.NOFCOL;
					
					// for naming/ordering convenience, do some swapping
					if (dist > 0 && dist < Game.NOFCOL + 3 || dist < -(Game.NOFCOL + 2)) {
						encoded[0] = cards[i];
						encoded[1] = cards[j];
					}
					else {
						encoded[0] = cards[j];
						encoded[1] = cards[i];
						dist = -dist;
					}
					// consider the case where the dist wraps around from king to ace
					if (dist < -(Game.NOFCOL + 2))
						dist += Game.NOFVALS;

					// the cards before position i are already in temp
					for (; k < j - 1; k++)
						temp[k] = cards[k + 1];
					for (; k < temp.length; k++)
						temp[k] = cards[k + 2];

					// temp now holds the three cards other than i and j. Sorting gives the low,
					// middle and high card for the layouts below.
					Arrays.sort(temp);

					// Sorted order is already the layout for dist 1. The switch rearranges for 2
					// to 6, the same patterns decodeCard reads back.
					System.arraycopy(temp, 0, encoded, 2, temp.length);
					switch (dist) {
						case 1:
							encoded[2] = temp[0];
							encoded[3] = temp[1];
							encoded[4] = temp[2];
							break;
						case 2:
							encoded[2] = temp[1];
							encoded[3] = temp[0];
							encoded[4] = temp[2];
							break;
						case 3:
							encoded[2] = temp[1];
							encoded[3] = temp[2];
							encoded[4] = temp[0];
							break;
						case 4:
							encoded[2] = temp[0];
							encoded[3] = temp[2];
							encoded[4] = temp[1];
							break;
						case 5:
							encoded[2] = temp[2];
							encoded[3] = temp[0];
							encoded[4] = temp[1];
							break;
						case 6:
							encoded[2] = temp[2];
							encoded[3] = temp[1];
							encoded[4] = temp[0];
							break;
					}
					// stop!
					return encoded;
				}
			}
			// cards[i] has no same-colour partner after it, so it goes into temp.
			temp[k++] = cards[i];
		}
		// this should not happen!
		return null;
	}
}
