package cardGame;

import java.awt.event.MouseEvent;

final class AssistantScreenListener extends MainFrame.MyMouseAdapter {
	final MainFrame mainFrame;

	AssistantScreenListener(MainFrame frame) {
		// MyMouseAdapter is an inner class of MainFrame, so it needs the enclosing frame.
		frame.super();
		mainFrame = frame;
	}

	public void mouseClicked(MouseEvent e) {
		mainFrame.showAssistantScreen();
	}
}
