package za.co.lanlenia.protocol;

import java.io.Serializable;

/**
 * A '~' request: "~prompt~prefix~suffix". The input typed at the prompt is sent between prefix
 * and suffix; "~Voucher number~*120*~#" with "5" sends "*120*5#".
 */
public class InputScript implements Serializable {
    private final String prompt;
    private final String prefix;
    private final String suffix;

    public InputScript(String script) {
        String[] parts = (script + "~~~").split("~", -1);
        this.prompt = parts[1];
        this.prefix = parts[2];
        this.suffix = parts[3];
    }

    public String getPrompt() {
        return prompt;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }
}
