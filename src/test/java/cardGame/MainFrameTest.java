/*
 * Checks that each role label on the home screen opens its screen with cards dealt, and that Home
 * returns to the labels. cardsDealt counts only squares that hold a card.
 */
package cardGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;

public class MainFrameTest extends Ui.FrameTest {
	/**
	 * The number of cards lying on the squares of the screen.
	 */
	private int cardsDealt(GameControl screen) {
		int n = 0;
		List squares = Ui.all(screen, Square.class);
		for (int i = 0; i < squares.size(); i++)
			if (((Square) squares.get(i)).getCard() != null)
				n++;
		return n;
	}

	@Test
	public void homeScreenOpensBothRoles() {
		Ui.click(Ui.withText(frame.getContentPane(), "Assistant"));
		AssistantPane assistant = (AssistantPane) frame.getContentPane();
		// The assistant deals five cards onto its squares, while the magician's screen shows four.
		assertEquals(5, cardsDealt(assistant));
		assertNotNull(Ui.withText(assistant, "select a card to hide"));

		Ui.press(assistant, "Home");
		Ui.click(Ui.withText(frame.getContentPane(), "Magician"));
		MagicianPane magician = (MagicianPane) frame.getContentPane();
		assertEquals(4, cardsDealt(magician));

		Ui.press(magician, "Home");
		// The home panel is back as content pane when it is the Assistant label's parent.
		assertSame(frame.getContentPane(), Ui.withText(frame.getContentPane(), "Assistant").getParent());
	}
}
