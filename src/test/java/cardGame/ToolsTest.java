/*
 * Opens the instructions dialog from the magician's screen and waits for its text to load. It
 * checks that the text contains a known sentence. It then checks that close hides the dialog and
 * that Instructions shows it again.
 */
package cardGame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Test;

public class ToolsTest {
	private MainFrame frame;
	private JDialog dialog;

	/**
	 * Off the Swing thread, since the dialog loads its page in the background.
	 */
	@Test
	public void instructionsShowTheFileText() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = Ui.showFrame();
				Ui.click(Ui.withText(frame.getContentPane(), "Magician"));
				Ui.press(frame.getContentPane(), "Instructions");
				// The dialog is found as the visible JDialog among all open windows.
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
					if (windows[i] instanceof JDialog && windows[i].isVisible())
						dialog = (JDialog) windows[i];
			}
		});
		Document text = ((JEditorPane) Ui.all(dialog, JEditorPane.class).get(0)).getDocument();
		// Polls every 50 ms for at most 200 rounds, about ten seconds, until the document holds
		// 1000 characters. The assertion then reports whatever text arrived.
		for (int i = 0; i < 200 && text.getLength() < 1000; i++)
			Thread.sleep(50);
		String shown = text.getText(0, text.getLength());
		assertTrue(shown, shown.contains("Die versteckte Karte liegt 1 bis 6 Werte"));

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Ui.press(dialog, "close");
				assertFalse(dialog.isVisible());
				Ui.press(frame.getContentPane(), "Instructions");
				assertTrue(dialog.isVisible());
				// This test does not extend FrameTest, so both windows are disposed here.
				dialog.dispose();
				frame.dispose();
			}
		});
	}
}
