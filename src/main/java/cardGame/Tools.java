/*
 * Helpers for loading images from the images resource folder next to this class, and for showing
 * one shared instructions window that displays an HTML resource.
 */
package cardGame;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class Tools {

	/**
	 * A dialog that does not block the frame, showing the instructions page and a close button.
	 */
	static class InstructionDialog extends JDialog {

		public InstructionDialog(JFrame frame) {
			setTitle("CardGame instructions");
			setModal(false);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			Container pane = getContentPane();
			pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
			try {
				JEditorPane textArea = new JEditorPane(getClass().getResource("instr/instr-de.html"));
				textArea.setEditable(false);
				JScrollPane scrollPane =
					new JScrollPane(
						textArea,
						ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				scrollPane.setPreferredSize(new Dimension(600, 400));
				scrollPane.setMinimumSize(new Dimension(600, 400));
				pane.add(scrollPane);
				JButton closeButton = new JButton("close");
				closeButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});
				pane.add(closeButton);
				pack();
			} catch (Exception e) {
				System.out.println(e);
				dispose();
			}
		}
	}

	/**
	 * The one dialog reused by showInstructions. It is null until first needed, or after loading
	 * failed.
	 */
	private static InstructionDialog instructions;

	/**
	 * Any exception while building the icon gives null. Suits then draws the suit's name as text
	 * instead.
	 */
	protected static ImageIcon getImageIcon(String filename) {
		try {
			return (
				new ImageIcon(
					Tools.class.getResource("images/" + filename)));
		} catch (Exception e) {
			return (null);
		}
	}

	protected static void showInstructions(JFrame frame) {
		// Only one dialog is kept. Later calls show the same instance again. A dialog whose
		// instructions could not be loaded is empty; it is dropped, not shown.
		if (instructions == null)
			instructions = new InstructionDialog(frame);
		if (instructions.getContentPane().getComponentCount() == 0)
			instructions = null;
		else
			instructions.show();
	}

}
