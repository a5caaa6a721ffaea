import javax.microedition.lcdui.Graphics;

/**
 * Fills the header and soft-key bars, blending color1 into color2 (0xRRGGBB) line by line from
 * top to bottom. Every caller passes orientation 0.
 */
public class Gradient {

    public static void gradientBox(Graphics g, int color1, int color2, int x, int y, int w, int h,
                    int orientation) {

        // The last line gets exactly color2, and for h of 1 this also avoids dividing by zero.
        int steps = Math.max(h - 1, 1);

        for (int i = 0; i < h; i++) {

            int red = blend((color1 >> 16) & 0xff, (color2 >> 16) & 0xff, i, steps);
            int green = blend((color1 >> 8) & 0xff, (color2 >> 8) & 0xff, i, steps);
            int blue = blend(color1 & 0xff, color2 & 0xff, i, steps);

            g.setColor(red, green, blue);
            g.drawLine(x, y + i, x + w - 1, y + i);

        }

    }

    private static int blend(int from, int to, int step, int steps) {

        // Integer division truncates: from 0 to 255 over 4 steps, step 2 gives 127.
        return from + (to - from) * step / steps;

    }

}
