/*
 * Builds the program's window and swaps whole screens in as its content pane. The home panel holds
 * two clickable role labels, and the assistant and magician panes each get this frame and a Game
 * of their own. A click on a label goes through a small listener to showAssistantScreen or
 * showMagicianScreen. These install the pane and then call newGame on it. main creates and shows
 * the frame on the Swing event thread.
 */
package cardGame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The program's window. It starts with the home screen, from which the player opens the
 * assistant's or the magician's screen. Each screen has a game of its own, since a card can sit
 * in one place only.
 */
public class MainFrame extends JFrame {

	/**
	 * A static nested listener that keeps the frame in a field. It reacts only to mouseClicked, so
	 * a press and release on the label are needed.
	 */
	static final class AssistantScreenListener extends MouseAdapter {
		final MainFrame mainFrame;

		AssistantScreenListener(MainFrame frame) {
			mainFrame = frame;
		}

		public void mouseClicked(MouseEvent e) {
			mainFrame.showAssistantScreen();
		}
	}

	static final class MagicianScreenListener extends MouseAdapter {
		final MainFrame mainFrame;

		MagicianScreenListener(MainFrame frame) {
			mainFrame = frame;
		}

		public void mouseClicked(MouseEvent e) {
			mainFrame.showMagicianScreen();
		}
	}

	private JPanel homePane = new JPanel(new GridBagLayout());
	/**
	 * Fields are initialized before the constructor body runs, so both panes receive this frame
	 * before its title, layout and size are set.
	 */
	private AssistantPane assistantPane = new AssistantPane(this, new Game());
	private MagicianPane magicianPane = new MagicianPane(this, new Game());

	public MainFrame() {
		setTitle("CardGame");
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object serves both labels because GridBagLayout copies it on add. With
		// the default relative grid position the labels sit side by side with 10-pixel gaps.
		c.insets = new Insets(10, 10, 10, 10);
		homePane.add(roleLabel("Assistant", new AssistantScreenListener(this)), c);
		homePane.add(roleLabel("Magician", new MagicianScreenListener(this)), c);
		setSize(800, 500);
		showHomeScreen();
	}

	private JLabel roleLabel(String role, MouseAdapter listener) {
		JLabel label = new JLabel(role, JLabel.CENTER);
		label.setPreferredSize(new Dimension(150, 60));
		label.setBorder(BorderFactory.createLineBorder(new Color(0x4429df)));
		label.addMouseListener(listener);
		return label;
	}

	/**
	 * Replacing the content pane does not lay it out by itself. validate lays out the new screen
	 * and repaint draws it.
	 */
	private void showPane(JPanel pane) {
		setContentPane(pane);
		validate();
		repaint();
	}

	public void showHomeScreen() {
		showPane(homePane);
	}

	/**
	 * The pane is shown and then newGame deals again, so each entry into a screen, including a
	 * return from home, starts a fresh game.
	 */
	public void showAssistantScreen() {
		showPane(assistantPane);
		assistantPane.newGame();
	}

	public void showMagicianScreen() {
		showPane(magicianPane);
		magicianPane.newGame();
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainFrame frame = new MainFrame();
				// EXIT_ON_CLOSE ends the program when the window is closed.
				frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
				frame.setVisible(true);
			}
		});
	}
}
