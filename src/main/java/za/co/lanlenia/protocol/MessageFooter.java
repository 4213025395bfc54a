package za.co.lanlenia.protocol;

/** What a RESULT carries besides its text; the screen shows none of it. */
public class MessageFooter {
}
