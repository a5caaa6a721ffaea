import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;

class AnimationTask extends TimerTask {

    CanvasReader display;

    Displayable canvas;

    public AnimationTask(CanvasReader reader) {

        display = reader;

    }

    public void run() {

        if (display.index < (display.images.length - 1)) {

            display.index++;

        }

        else {

            display.index = 0;

        }

        display.repaint(0, display.headerSize, display.getWidth(), display
                        .getHeight()
                        - display.headerSize);

    }

}
