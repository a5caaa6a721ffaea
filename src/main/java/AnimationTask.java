/*
 * Timer task that advances the reader's image index, wrapping from the last image back to 0, then
 * repaints only the area below the header.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;

class AnimationTask extends TimerTask {

    CanvasReader menu;

    Displayable canvas;

    public AnimationTask(CanvasReader reader) {

        menu = reader;

    }

    public void run() {

        if (menu.index < (menu.images.length - 1)) {

            menu.index++;

        }

        else {

            menu.index = 0;

        }

        menu.repaint(0, menu.headerSize, menu.getWidth(), menu
                        .getHeight()
                        - menu.headerSize);

    }

}
