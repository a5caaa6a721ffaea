/*
 * Joins one chat for the whole class, with the other phone as partner, and reads the painted
 * history after each message it sends. The checks cover wrapping at the reader's width, cutting of
 * over-long words, smileys drawn as images, several messages read before one paint, and scrolling.
 * All tests share the one chat, so each message lands below those of earlier tests, and the checks
 * look only at the end of the history.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 8: the chat history, its wrapping, smileys and scrolling. */
public class ChatTest {

    static Phone.Other other;

    @BeforeClass
    public static void joinAChat() throws Exception {
        Phone.start();
        other = Phone.chat();
    }

    /** Has the other phone say text, and returns the history once it shows the text's end. */
    static String says(String text, String end) throws Exception {
        // Each message is framed by "<p>" and "£"; messagesReadBeforeAPaintAllShow puts three
        // frames in one write.
        other.send("<p>" + text + "£");
        String chat = Phone.screenWith(end);
        // the soft-key labels stay below the history
        assertTrue(chat, chat.endsWith("\nYanX-it\n"));
        // 8 is the length of "YanX-it\n", so only the history is returned.
        return chat.substring(0, chat.length() - 8);
    }

    @Test
    public void oneLetterMessageShows() throws Exception {
        assertTrue(says("k", "Partner:\nk\n").endsWith("Partner:\nk\n"));
    }

    @Test
    public void longMessagesWrapAndLongWordsAreCut() throws Exception {
        String text = "this one is long enough to wrap over several lines of the screen";
        String chat = says(text, "screen\n");
        // Adding 9 skips "Partner:\n", leaving just the wrapped lines of this message.
        String lines = chat.substring(chat.lastIndexOf("Partner:\n") + 9);
        assertTrue(lines, lines.split("\n").length >= 3);
        assertEquals(text, lines.replaceAll("\n", ""));

        String word = " abcdefghijklmnopqrstuvwxyzabcdefghijklmn";
        // The cut point follows the running reader's width: were it 20, the first 20 characters of
        // word, leading space included, would fill one line and the rest would go with " ok" onto
        // the next.
        int width = Phone.midlet.serverCanvasChat.aReader.nWidth;
        chat = says("see" + word + " ok", " ok\n");
        assertTrue(chat, chat.endsWith("Partner:\nsee\n" + word.substring(0, width) + "\n"
                        + word.substring(width) + " ok\n"));
    }

    @Test
    public void lineOneLetterLongerThanTheWidthIsCut() throws Exception {
        says("x", "Partner:\nx\n");
        int width = Phone.midlet.serverCanvasChat.aReader.nWidth;
        String line = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz".substring(0, width);
        // Waiting for "\nZ\n" means Z stands alone: a line of exactly width letters fits, and the
        // one extra letter starts the next line.
        String chat = says(line + "Z", "\nZ\n");
        assertTrue(chat, chat.endsWith("Partner:\n" + line + "\nZ\n"));
    }

    @Test
    public void smileyCodeIsSplitOut() throws Exception {
        String chat = says("hi :) you", " you\n");
        String line = chat.substring(chat.lastIndexOf("Partner:\n") + 9);
        assertTrue(line, line.startsWith("hi @") && line.endsWith("you\n"));
        assertFalse(line, line.contains(")"));
        // A smiley in a message asks for no vibration.
        assertEquals(0, Phone.vibrations.size());

        // the letter after a smiley at the end of a line is drawn too
        chat = says("ok :)k", "@k\n");
        assertTrue(chat, chat.endsWith("Partner:\nok @k\n"));
    }

    @Test
    public void messagesReadBeforeAPaintAllShow() throws Exception {
        String chat = says("one£<p>two£<p>three", "three\n");
        assertTrue(chat, chat.endsWith("Partner:\none\nPartner:\ntwo\nPartner:\nthree\n"));
    }

    @Test
    public void scrollsAndKeepsTheHistory() throws Exception {
        // Nine messages give the history enough lines that scrolling up can hide the last one.
        for (int i = 1; i <= 9; i++) {
            says("line " + i, "line " + i + "\n");
        }
        String bottom = Phone.screen();
        assertTrue(bottom, bottom.endsWith("Partner:\nline 9\nYanX-it\n"));

        // writing and going back paints the chat with no new message
        Phone.key(-5);
        Phone.waitFor(TextForm.class, 1000);
        Phone.command(TextForm.backCommand);
        Phone.waitFor(ServerCanvasChat.class, 1000);
        // The same text as before proves that the repaint after going back keeps the scroll
        // position and adds nothing.
        assertEquals(bottom, Phone.screen());

        for (int i = 0; i < 3; i++) {
            // Calling screen after each key waits for that move to be painted before the next.
            Phone.key(-1);
            Phone.screen();
        }
        String up = Phone.screen();
        assertFalse(up, up.contains("line 9"));
        assertTrue(up, up.contains("line 8"));
        // Three moves down undo the three moves up and bring back the bottom view.
        for (int i = 0; i < 3; i++) {
            Phone.key(-2);
            Phone.screen();
        }
        assertEquals(bottom, Phone.screen());
    }
}
