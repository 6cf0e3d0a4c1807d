package cardGame;

import java.awt.event.MouseEvent;

final class MagicianScreenListener extends MainFrame.MyMouseAdapter {
	final MainFrame mainFrame;

	MagicianScreenListener(MainFrame frame) {
		// MyMouseAdapter is an inner class of MainFrame, so it needs the enclosing frame.
		frame.super();
		mainFrame = frame;
	}

	public void mouseClicked(MouseEvent e) {
		mainFrame.showMagicianScreen();
	}
}
