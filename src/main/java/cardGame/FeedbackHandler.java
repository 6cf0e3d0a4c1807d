package cardGame;

/**
 * A feedback handler checks the user's choice and gives feedback accordingly.
 */
public interface FeedbackHandler {
	/**
	 * Returns true when the step is passed and the caller may advance.
	 */
	public boolean giveFeedback();
}
