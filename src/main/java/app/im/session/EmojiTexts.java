/*
 * A static block builds the 35 emoticon codes "[0]" to "[34]". texts is the same array object as
 * emojiNames, so both names read the same codes.
 */
package app.im.session;

import java.util.HashMap;
import java.util.Map;

/**
 * The 35 chat emoticons: the text code of emoticon i (asset emoticon/i.gif) and the code-to-index lookup.
 */
public class EmojiTexts {
    public static String[] emojiNames = new String[35];
    public static String[] texts = emojiNames;
    public static Map<String, Integer> emojiIndexes = new HashMap<>(); // filled in MApplication.onCreate

    static {
        for (int i = 0; i < emojiNames.length; i++) {
            emojiNames[i] = "[" + i + "]";
        }
    }
}
