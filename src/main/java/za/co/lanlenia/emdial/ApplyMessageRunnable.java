/*
 * Shows a text message with its footer frame through postMessage, then marks the session ready,
 * which starts socket reading the first time. Exceptions from either call are dropped.
 */
package za.co.lanlenia.emdial;

import za.co.lanlenia.protocol.MessageFooter;
import za.co.lanlenia.protocol.TextMessage;

class ApplyMessageRunnable implements Runnable {
    final UconnActivity activity;
    private final TextMessage message;
    private final MessageFooter frame;

    ApplyMessageRunnable(UconnActivity activity, TextMessage message, MessageFooter frame) {
        this.activity = activity;
        this.message = message;
        this.frame = frame;
    }

    @Override
    public void run() {
        try {
            this.activity.postMessage(this.message, this.frame);
            this.activity.session.markReady();
        } catch (Exception e) {
        }
    }
}
