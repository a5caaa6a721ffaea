/*
 * Full-screen scrolling help page: the intro text is wrapped to the screen width and followed by
 * the smiley code list, all drawn into a clipped area between the title and soft-key strips.
 * status chooses the paint. 0 builds the lines and draws them from the top, while 1 and 2 shift
 * the first line by one line height down or up and redraw. stringY, scrollStringY and
 * scrollStringYII carry the text position from one paint to the next. The back key returns to the
 * reader canvas.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpCanvas extends Canvas {

    private String message = "Hi there! ChattaBox is a bluetooth chat application for your mobile phone. ChattaBox allows you and your peeps chat using your bluetooth. ChattaBox also supports smileys. Below are the short codes for the smileys. All you need to do is type them into your conversation.";

    private Vector tempMessage = new Vector();

    int headerSize = 20;

    Font f;

    public int nWidth;

    int index = 0;

    ChattaBox midlet;

    /**
     * Number of whole text lines that fit in the text area; set by drawString and used by
     * scrolldown to limit scrolling.
     */
    int noOfLines;

    public HelpCanvas(ChattaBox chattaBox) {

        setFullScreenMode(true);

        midlet = chattaBox;

    }

    public void paint(Graphics g) {

        g.setColor(0xffffff);

        g.fillRect(0, 0, getWidth(), getHeight());

        // Only status 0 rebuilds the lines; the scroll branches reuse the lines already stored.
        // status keeps the value of the last key, so any later repaint repeats that branch.
        if (status == 0) {

            drawGradient(g);

            paintHeader(g);

            drawButtons(g);

            // setText must come after paintHeader and drawButtons, because formatString divides by
            // the width of 'o' in f, which drawButtons has just set to the small plain font.
            setText(g);

        }

        else if (status == 1) {

            drawGradient(g);

            paintHeader(g);

            drawButtons(g);

            // The text area height is the canvas minus both strips plus 2, e.g. 320 − 40 + 2 =
            // 282.
            scrollup(g, getWidth(), getHeight() - (headerSize * 2) + 2);

        }

        else if (status == 2) {

            drawGradient(g);

            paintHeader(g);

            drawButtons(g);

            scrolldown(g, getWidth(), getHeight() - (headerSize * 2) + 2);

        }

    }

    private void drawHelp() {

        // Cleared first so that a repeated status 0 paint does not add the text a second time.
        tempMessage.removeAllElements();

        formatString(message, getWidth());

        tempMessage.addElement(":) - Smile");
        tempMessage.addElement(":( - Frown");
        tempMessage.addElement(":x - Kisses");
        tempMessage.addElement(":D - Lol");
        tempMessage.addElement(":O - Suprise");
        tempMessage.addElement(":1 - Kool");
        tempMessage.addElement(";1 - Devil");
        tempMessage.addElement(";) - Wink");
        tempMessage.addElement(":S - Worried");
        tempMessage.addElement(":A - Angel");
        tempMessage.addElement(";S - Sleeping");
        tempMessage.addElement(":P - Puke");
        tempMessage.addElement(":Y - Yeah Right");
        tempMessage.addElement(":C - Clap");
        tempMessage.addElement(":L - Love");

    }

    private void setText(Graphics g) {

        drawHelp();

        drawString(g, getWidth(), getHeight() - (headerSize * 2) + 2);

    }

    public void formatString(String value, int screenWidth) {

        // Lines are measured in characters, not pixels: nWidth is how many 'o' glyphs fit, e.g.
        // 240 / 6 = 40.
        nWidth = screenWidth / f.charWidth('o');

        if (value.length() > nWidth) {

            char endCharacter = value.charAt(nWidth);

            char nextEndCharacter = value.length() > nWidth + 1 ? value.charAt(nWidth + 1) : ' ';

            // If the characters at nWidth and nWidth + 1 are both non-spaces, the line ends after
            // the last space within the first nWidth characters; otherwise it is cut at nWidth.
            // With nWidth 10, "good morning all" has 'n' and 'g' there, so the line is "good " and
            // "morning all" is wrapped next.
            if (endCharacter != ' ' && nextEndCharacter != ' ') {

                int nTemp = value.substring(index, nWidth).lastIndexOf(' ');

                tempMessage.addElement(value.substring(index, nTemp + 1));

                formatString(value.substring(nTemp + 1), screenWidth);

            }

            else {

                tempMessage.addElement(value.substring(index, nWidth));

                formatString(value.substring(nWidth), screenWidth);

            }

        }

        else {

            tempMessage.addElement(value);

        }

    }

    public void paintHeader(Graphics g) {

        g.setColor(0xffffff);

        f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        g.setFont(f);

        int xLocation = (getWidth() - f.stringWidth("ChattaBox v3.0.1")) / 2;

        int yLocation = ((headerSize - 2) - f.getHeight()) / 2;

        g.drawString("ChattaBox v3.0.1", xLocation, yLocation, Graphics.TOP
                        | Graphics.LEFT);

    }

    private void drawGradient(Graphics g) {

        // header gradient

        Gradient.gradientBox(g, 0xf78e31, 0xd36418, 0, 0, getWidth(),
                        headerSize, 0);

        // soft key gradient
        Gradient.gradientBox(g, 0x666666, 0x000000, 0, getHeight() - headerSize
                        + 1, getWidth(), headerSize, 0);

        g.setColor(0x000000);

        // top black line
        g.drawLine(0, headerSize, getWidth(), headerSize);

        // bottom black line
        g.drawLine(0, getHeight() - headerSize, getWidth(), getHeight()
                        - headerSize);

    }

    public int x = 0;

    public int y = 24;

    /**
     * Top of the first text line: 24 is headerSize plus 4, just under the title strip's line;
     * drawString advances it for each line and resets it afterwards.
     */
    public int stringY = 24;

    /**
     * Y at which the first line was last drawn; scrollup reads it to tell whether the text is
     * shifted up.
     */
    public int scrollStringY = 0;

    /**
     * Start y used by scrolldown; scrollup copies scrollStringY into it so both directions
     * continue from the same position.
     */
    public int scrollStringYII = 24;

    private void drawString(Graphics g, int width, int height) {

        f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

        g.setFont(f);

        // Rounds the area down to whole lines of the bold small font, e.g. 282 / 14 = 20 lines,
        // 280 pixels.
        noOfLines = height / g.getFont().getHeight();

        height = noOfLines * g.getFont().getHeight();

        // The clip keeps lines shifted above or below the text area from drawing over the strips.
        g.setClip(x, headerSize + 1, width, height);

        g.setColor(0xffffff);

        g.fillRect(x, headerSize + 1, width, height);

        g.setColor(0x000000);

        for (int i = 0; i < tempMessage.size(); i++) {

            String text = (String) tempMessage.elementAt(i);

            if (i == 0) {

                // Records where the first line landed in this paint.
                scrollStringY = stringY;

            }

            f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

            g.setFont(f);

            g.drawString(text, x + 4, stringY, Graphics.TOP | Graphics.LEFT);

            System.out.println(text);

            stringY = stringY + f.getHeight();

        }

        g.setColor(0x000000);

        // Back to 24 so that a status 0 paint starts unscrolled.
        stringY = 24;

    }

    private void drawButtons(Graphics g) {

        f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        g.setFont(f);

        // Centres the Back label in the soft-key strip: the half-strip offset less half the font
        // height, plus the space above the strip.
        int y = (headerSize / 2) - (f.getHeight() / 2);

        int smallSpace = getHeight() - headerSize;

        y = y + smallSpace;

        g.setColor(0xffffff);

        g.drawString("Back", getWidth() - 3, y, Graphics.TOP
                        | Graphics.RIGHT);

    }

    int status = 0;

    protected void keyPressed(int keyCode) {

        // The up and down keys only set status and repaint; the shift itself happens in paint.
        if (keyCode == -7) {// back

            midlet.display.setCurrent(midlet.canvasReader);

        }

        else if (keyCode == -1) {// up

            status = 1;

            repaint();

        }

        else if (keyCode == -2) {// down

            status = 2;

            repaint();

        }
        System.out.println(keyCode);
    }

    public void scrollup(Graphics g, int width, int height) {

        // A first line above 24 means the text is shifted up, so it moves down one line height; at
        // 24 stringY keeps its reset value and the page is redrawn unchanged.
        if (scrollStringY < 24) {

            scrollStringY = scrollStringY + f.getHeight();

            scrollStringYII = scrollStringY;

            stringY = scrollStringY;

            drawString(g, width, height);

        }

        else {

            scrollStringYII = scrollStringY;

            drawString(g, width, height);

        }

    }

    public void scrolldown(Graphics g, int width, int height) {

        // Scrolls only when there are more lines than fit: with 25 lines, 20 fitting and a
        // 14-pixel line, remain is 5 and lowestStartY = 24 − 70 = −46, where the last line reaches
        // the bottom.
        if (tempMessage.size() > noOfLines) {

            int remain = tempMessage.size() - noOfLines;

            int lowestStartY = 24 - (remain * f.getHeight());

            // Each press moves the text up one line until the start reaches lowestStartY, after
            // which it is redrawn in place.
            if (scrollStringYII > lowestStartY) {

                scrollStringYII = scrollStringYII - f.getHeight();

                stringY = scrollStringYII;

                drawString(g, width, height);

            }

            else {

                stringY = scrollStringYII;

                drawString(g, width, height);

            }

        }

        else {

            drawString(g, width, height);

        }

    }

}
