package cardGame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Test helper: finds the components a player sees and acts on them as a player would.
 */
class Ui {

	/**
	 * Runs each test, with its set-up, on the Swing thread.
	 */
	static class OnEdt implements TestRule {
		public Statement apply(final Statement base, Description description) {
			return new Statement() {
				public void evaluate() throws Throwable {
					final Throwable[] thrown = new Throwable[1];
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							try {
								base.evaluate();
							} catch (Throwable t) {
								thrown[0] = t;
							}
						}
					});
					if (thrown[0] != null)
						throw thrown[0];
				}
			};
		}
	}

	/**
	 * A test on the Swing thread with a MainFrame shown, starting on the home screen.
	 */
	abstract static class FrameTest {
		@Rule
		public OnEdt onEdt = new OnEdt();

		MainFrame frame;

		@Before
		public void show() {
			frame = showFrame();
		}

		@After
		public void close() {
			frame.dispose();
		}
	}

	static MainFrame showFrame() {
		MainFrame frame = new MainFrame();
		frame.setVisible(true);
		return frame;
	}

	/**
	 * All components of the given type under root, in the order they were added.
	 */
	static List all(Container root, Class type) {
		List found = new ArrayList();
		Component[] children = root.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]))
				found.add(children[i]);
			if (children[i] instanceof Container)
				found.addAll(all((Container) children[i], type));
		}
		return found;
	}

	/**
	 * The label or button under root that shows the given text.
	 */
	static Component withText(Container root, String text) {
		List found = all(root, Component.class);
		for (int i = 0; i < found.size(); i++) {
			Object c = found.get(i);
			if (c instanceof JLabel && text.equals(((JLabel) c).getText())
					|| c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (Component) c;
		}
		throw new AssertionError("nothing shows " + text);
	}

	static void press(Container root, String button) {
		((AbstractButton) withText(root, button)).doClick(0);
	}

	static String feedback(Container root) {
		return ((JTextArea) all(root, JTextArea.class).get(0)).getText();
	}

	static void mouse(Component c, int id, int x, int y, boolean popupTrigger) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, popupTrigger,
				popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	static void click(Component c) {
		mouse(c, MouseEvent.MOUSE_CLICKED, 10, 10, false);
	}

	/**
	 * Right-clicks the card, then returns the item of the card menu that it opened for the given
	 * card name, or the first enabled item of the given suit when name is a suit.
	 */
	static JMenuItem menuItem(Card card, String name) {
		mouse(card, MouseEvent.MOUSE_PRESSED, 10, 10, true);
		// the click that ends the right click
		card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1,
				false, MouseEvent.BUTTON3));
		Window[] windows = Window.getWindows();
		for (int w = 0; w < windows.length; w++) {
			List popups = all(windows[w], JPopupMenu.class);
			for (int p = 0; p < popups.size(); p++) {
				if (((JPopupMenu) popups.get(p)).getInvoker() != card)
					continue;
				List menus = all((JPopupMenu) popups.get(p), JMenu.class);
				for (int i = 0; i < menus.size(); i++) {
					Component[] items = ((JMenu) menus.get(i)).getMenuComponents();
					for (int j = 0; j < items.length; j++) {
						JMenuItem item = (JMenuItem) items[j];
						if (item.getText().equals(name)
								|| item.getText().startsWith(name + " ") && item.isEnabled())
							return item;
					}
				}
			}
		}
		throw new AssertionError("no menu item " + name);
	}
}
