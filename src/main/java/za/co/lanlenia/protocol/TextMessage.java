package za.co.lanlenia.protocol;

/** The text of a RESULT. */
public class TextMessage {
    private final String text;

    public TextMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
