/*
 * Timer task that, when run, makes the given Displayable current on the given Display; ChattaBox
 * schedules it after its splash.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

class MyTask extends TimerTask {

    Display display;

    Displayable canvas;

    public MyTask(Display screen, Displayable content) {

        display = screen;

        canvas = content;

    }

    public void run() {

        display.setCurrent(canvas);

    }

}
