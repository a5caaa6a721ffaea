/*
 * Keeps a chat history as a list of display lines and draws it inside a custom item, shifted up or
 * down by a vertical offset. Lines enter through setSalutation, which appends a "Me:" or
 * "Partner:" header for a "<m>" or "<p>" tag, and formatString, which wraps a body to a pixel
 * width; the send form calls these two directly, and setText calls both for a tagged text and then
 * draws. drawString paints every line from stringY down, records where the first line began in
 * scrollStringY, and then puts stringY back to 22. scrollup and scrolldown move that start by one
 * font height, between 22 and the offset that puts the last line at the bottom, and redraw. paint
 * itself draws only the message field and a small bar.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextReader extends CustomItem
{

    /**
     * Origin added to every clip, fill and text position in this class.
     */
    public int x, y;
    /**
     * Start y of the first history line. drawString resets it to 22 after each draw, so any other
     * start must be set again before each drawString call, as setText and the scroll methods do.
     */
    public int stringY = 22;
    /**
     * The y at which the first line began in the last drawString call; scrollup steps from it and
     * scrolldown copies it.
     */
    public int scrollStringY = 0;
    /**
     * Working copy used by scrolldown, lowered by one font height per step.
     */
    public int scrollStringYII = 0;
    /**
     * Drawn only by paint, at the item's top left.
     */
    public String message = "Connected!";
    public int nWidth;
    Hashtable stringHolder;
    int index = 0;
    String[] contents = new String[0];
    /**
     * Headers and wrapped body lines in display order. Lines are only appended, never removed, so
     * this holds the whole history.
     */
    private Vector tempMessage = new Vector();
    String[] temp = new String[0];
    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public String partnerName = "";
    /**
     * Set by both paint and drawString, with different line heights; setText and scrolldown use
     * whichever of them ran last.
     */
    int noOfLines;

    public TextReader()
    {
        super(null);
    }

// Paint the custom item
    public void paint(Graphics g, int w, int h)
    {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);
        // The height is cut to whole lines: if the font is 14 pixels high and h is 40, 2 lines
        // fit, h becomes 28 and the clip is 29 pixels high.
        noOfLines = h / (g.getFont().getHeight());
        h = noOfLines * g.getFont().getHeight();
        g.setClip(x, y, w, h + 1);
        g.setColor(0, 0, 0);

        // The bar is 2 pixels wide and one line tall, placed at x equal to the item width.
        drawScrollBar(g, 2, g.getFont().getHeight(), w);

        g.drawString(message, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    protected int getMinContentHeight()
    {

        // The preferred sizes return this same 40 whatever width or height they are offered.
        return 40;
    }

    protected int getMinContentWidth()
    {
        return 40;
    }

    protected int getPrefContentHeight(int width)
    {
        return getMinContentHeight();
    }

    protected int getPrefContentWidth(int height)
    {
        return getMinContentWidth();
    }

    private void drawString(Graphics g, int w, int h)
    {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);
        // Each line slot here is one pixel taller than the font. With a 12-pixel font and h 40, 3
        // lines fit and the clip is 40 pixels high.
        noOfLines = h / (g.getFont().getHeight() + 1);
        h = noOfLines * (g.getFont().getHeight() + 1);
        g.setClip(x, y, w, h + 1);
        g.setColor(255, 255, 255);
        // Clears the area to white, leaving the right 4 pixels untouched, so lines drawn at an
        // earlier offset do not remain.
        g.fillRect(x, y, w - 4, h - 1);
        g.setColor(0, 0, 0);

        for (int i = 0; i < tempMessage.size(); i++)
        {

            String text = (String) tempMessage.elementAt(i);
            // Records the start offset that the scroll methods step from.
            if (i == 0)
            {
                scrollStringY = stringY;
            }


            // Headers are matched by exact text, so a body line that reads exactly "Me:" or
            // "Partner:" is drawn in bold too.
            if (text.equals("Me:") || text.equals("Partner:"))
            {
                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
                g.setFont(font);
                g.drawString(text, x + 3, stringY, Graphics.TOP | Graphics.LEFT);
                System.out.println(text);
            }
            else
            {
                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                g.setFont(font);

                // Set after a smiley is drawn, so that the next pair, which begins with the code's
                // second character, draws nothing.
                boolean booleanImage = false;
                int xPosition = x + 3;

                // walk the line two characters at a time, replacing smiley codes with images; the
                // line is padded so that its last character, even one after a smiley, is drawn too
                text = text + " ";
                // Each step draws a two-character pair but advances only by the first character's
                // width, so the next pair overdraws the second character at its own place. For "hi
                // :)", padded to "hi :) ", the pairs are "hi", "i ", " :", ":)" and ") "; ":)"
                // draws the image at the x of the colon and advances by the image width, and ") "
                // draws nothing but advances by the width of ")".
                for (int j = 0; j < text.length() - 1; j++)
                {
                    String subString = text.substring(j, j + 2);

                    System.out.println("Char:" + subString);
                    // If an image fails to load, the exception is printed and neither xPosition
                    // nor booleanImage changes, so the next pair draws the code's second character
                    // as text.
                    if (subString.equals(":)"))
                    {
                        try
                        {
                            // Each image is loaded from the resource root again on every draw of
                            // each code.
                            Image tab = Image.createImage("/smileone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                            
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                   else  if (subString.equals(":("))
                    {
                        try
                        {
                            Image tab = Image.createImage("/sadone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                   else  if (subString.equals(";)"))
                    {
                        try
                        {
                              Image tab = Image.createImage("/winkone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                   else  if (subString.equals(":x"))
                    {
                        try
                        {
                              Image tab = Image.createImage("/kissone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                   else  if (subString.equals(":D"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/lolone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                    else  if (subString.equals(":O"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/supriseone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                   else  if (subString.equals(":1"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/koolone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                    else  if (subString.equals(";1"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/devilone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                    else  if (subString.equals(":S"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/worriedone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                   else if (subString.equals(":A"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/angelone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                    else  if (subString.equals(":P"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/pukeone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                    else if (subString.equals(":Y"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/yeahrightone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                    else  if (subString.equals(":C"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/clapone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }

                    else if (subString.equals(":L"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/loveone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                    else if (subString.equals(";S"))
                    {
                        try
                        {
                            Image tab = Image.createImage("/sleepone.png");
                            g.drawImage(tab, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                            xPosition += tab.getWidth();
                            booleanImage = true;
                        }
                        catch (Exception e)
                        {
                            System.out.println(e);
                        }
                    }
                    else
                    {
                        String firstChar = subString.substring(0, 1);

                        int firstCharWidth = font.stringWidth(firstChar);
                        // The pair right after a smiley is cut to an empty string, which hides the
                        // code's second character while xPosition still moves by its width.
                        if (booleanImage)
                            subString = subString.substring(2);
                        g.drawString(subString, xPosition, stringY, Graphics.TOP | Graphics.LEFT);
                        xPosition += firstCharWidth;
                        booleanImage = false;
                    }
                }
            }

            // Moves down by the height of the font set for this line: bold small for headers,
            // plain small for the rest.
            stringY += (font.getHeight());
        }
        g.setColor(0, 0, 0);
        // Lets the next draw start at the top unless the caller sets stringY again.
        stringY = 22;
    }

    public void setText(Graphics g, String text, int textBoxWidth, int w, int h)
    {
        try
        {
            // The text must begin with a three-character tag, "<m>" or "<p>". Any other tag adds
            // no header. An empty text adds nothing and only redraws the history.
            if (text.length() > 0)
            {
                setSalutation(text.substring(0, 3));
                formatString(text.substring(3), textBoxWidth);
            }

            // Starts the draw above the top so that the last lines land in view. With 7 lines, 5
            // fitting and a 12-pixel font, stringY becomes 22 - 24 = -2.
            if (tempMessage.size() > noOfLines)
            {
                int remain = tempMessage.size() - noOfLines;
                // The font field here is the one the last drawn line left, which can differ from
                // the font drawString uses for measuring slots.
                stringY -= (remain * font.getHeight());
                drawString(g, w, h);
            }
            else
            {
                drawString(g, w, h);
            }
        }
        catch (Exception e)
        {
        }
    }

    // split the text into lines that fit the given width, breaking at spaces where possible
    public void formatString(String value, int textBoxWidth)
    {
        // Sets the line length in characters by the width of 'o' in the current font field. A
        // width of 120 with a 6-pixel 'o' gives 20 characters.
        nWidth = textBoxWidth / font.charWidth('o');
        if (value.length() > nWidth)
        {

            char endCharacter = value.charAt(nWidth);
            // A value exactly nWidth + 1 long has no character after the cut; it is cut hard.
            char nextEndCharacter = value.length() > nWidth + 1 ? value.charAt(nWidth + 1) : ' ';
            // When both the characters at nWidth and nWidth + 1 are letters, the break moves back
            // to a space. With nWidth 10, "hello wonderful" has 'e' and 'r' there, the last space
            // before the limit is at 5, so "hello" is added and " wonderful", 10 characters long,
            // is added whole by the next call.
            if (endCharacter != ' ' && nextEndCharacter != ' ')
            {

                // Breaks at the last space before the limit. The remainder keeps that leading
                // space. A word with no space before the limit is cut hard at nWidth.
                int nTemp = value.substring(index, nWidth).lastIndexOf(' ');
                // A space at position 0, as in a remainder that begins with one, counts as no
                // space. With nTemp 0 the next call would get the same value back and the
                // recursion would not end.
                if (nTemp <= 0)
                    nTemp = nWidth;
                tempMessage.addElement(value.substring(index, nTemp));
                formatString(value.substring(nTemp), textBoxWidth);
            }
            else
            {
                // A space at either position cuts hard at nWidth. With nWidth 10, "hello there
                // world" has 'e' then a space there, so "hello ther" and then "e world" are added.
                tempMessage.addElement(value.substring(index, nWidth));
                formatString(value.substring(nWidth), textBoxWidth);
            }
        }
        else
        {
            // A value no longer than nWidth, an empty one included, becomes a single line.
            tempMessage.addElement(value);
        }
    }

    private void transferNewText()
    {
        int u = 0;
        for (int i = 0; i < contents.length - 1; i++)
        {
            contents[i] = (String) tempMessage.elementAt(u);
            u++;

        }
    }

    /**
     * Called by setText and directly by the send form before formatString, so each header comes
     * just before the body lines of its message.
     */
    public void setSalutation(String text)
    {
        if (text.equals("<m>"))
        {
            tempMessage.addElement("Me:");
        }
        else if (text.equals("<p>"))
        {
            tempMessage.addElement("Partner:");
        }
    }

    private void drawScrollBar(Graphics g, int scrollBarWidth, int elementHeight, int xLocation)
    {
        g.fillRect(xLocation, y, scrollBarWidth, elementHeight);


    }

    /**
     * A key only repaints, and paint does not draw the history; scrolling runs through scrollup
     * and scrolldown with a Graphics the caller supplies.
     */
    protected void keyPressed(int key)
    {
        repaint();
    }

    public void scrollup(Graphics g, int w, int h)
    {

        // A start below 22 means the first line is above the top. With a 12-pixel font, a start of
        // -14 steps to -2, then 10, then 22, and from there it stays at 22.
        if (scrollStringY < 22)
        {
            scrollStringY += font.getHeight();

            scrollStringYII = scrollStringY;
            stringY = scrollStringY;
            drawString(g, w, h);
        }

        else
        {
            // stringY is already 22 after the last draw, so the history is redrawn from the top.
            scrollStringYII = scrollStringY;
            drawString(g, w, h);
        }
    }

    public void scrolldown(Graphics g, int w, int h)
    {

        // starts from the offset last drawn, also when setText drew it and nothing scrolled up
        scrollStringYII = scrollStringY;
        if (tempMessage.size() > noOfLines)
        {
            int remain = tempMessage.size() - noOfLines;
            // The start that puts the last line at the bottom: with 8 lines, 5 fitting and a
            // 12-pixel font, it is 22 - 36 = -14, and the start never goes lower.
            int lowestStartY = 22 - (remain * font.getHeight());

            if (scrollStringYII > lowestStartY)
            {
                scrollStringYII -= font.getHeight();
                stringY = scrollStringYII;
                drawString(g, w, h);
            }
            else
            {
                stringY = scrollStringYII;
                drawString(g, w, h);
            }
        }
        else
        {
            // When all lines fit, they are drawn from 22, where the last draw left stringY.
            drawString(g, w, h);
        }
    }
}
