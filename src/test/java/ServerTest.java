import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5: Start New Yan waits for a phone, accepts it, and shows what it sends; X-it leads home. */
public class ServerTest {

    @Test
    public void acceptsAJoiningPhoneAndShowsItsMessages() throws Exception {
        Phone.start();
        Phone.menu(1);
        String waiting = Phone.screen();
        assertTrue(waiting, waiting.contains("Waiting For Device...."));

        Phone.Other other = new Phone.Other() {
            void talk() throws Exception {
                join();
                // the first message comes in two pieces
                send("<p>hello ");
                Thread.sleep(300);
                send("there£");
                Phone.waitFor(ServerCanvasChat.class, 5000);
                Phone.screenWith("hello there");
                send("<p>second one£");
            }
        };
        other.begin().join(20000);
        assertNull(other.failure);
        Phone.waitFor(ServerCanvasChat.class, 1000);
        String chat = Phone.screenWith("second one");
        assertTrue(chat, chat.contains("Partner:\nhello there\nPartner:\nsecond one\n"));

        Phone.key(-7);
        Phone.waitFor(CanvasReader.class, 1000);
        String menu = Phone.screen();
        assertTrue(menu, menu.contains("Join Existing Yan") && menu.contains("Start New Yan")
                        && menu.contains("Help") && menu.contains("Settings"));
    }
}
