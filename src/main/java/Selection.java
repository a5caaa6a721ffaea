/*
 * Custom form item that draws the bundled users image inside a rounded white box with an orange
 * outline when status is 0, and nothing for any other status; it asks the form for a 40 by 40
 * content area.
 */
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Selection extends CustomItem {

	int status = 0;
	int boxWidth;
	Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_MEDIUM);
	int padding = font.stringWidth("O");

	public Selection() {
		
		super(null);
	}

	public void paint(Graphics g, int w, int h) {

		
		// The box is square, half the width less two paddings, and x works out to one padding:
		// with w 176 and an 8-pixel 'O', boxWidth = 88 - 16 = 72 and x = (88 - 72) / 2 = 8.
		boxWidth = w / 2;
		boxWidth = boxWidth - (2 * padding);
		int x = (w / 2 - boxWidth) / 2;
		int y = 10;
		switch (status) {

		case 0:
			
			try{
			Image image = Image.createImage("/users.png");
			// If the image cannot be loaded, the exception is swallowed and no box is drawn.
			drawBox(g, image, x, y, boxWidth, boxWidth);
			}
			catch (Exception e) {}
			

			break;
		

		default:
			break;
		}

	}
	
	protected int getMinContentHeight() {
		return 40;
	}

	protected int getMinContentWidth() {
		return 40;
	}

	protected int getPrefContentHeight(int width) {
		return getMinContentHeight();

	}

	protected int getPrefContentWidth(int height) {

		return getMinContentWidth();
	}
	
	private void drawBox(Graphics g, Image image, int x, int y, int w, int h) {

		g.setStrokeStyle(Graphics.SOLID);
		g.setColor(0xffffff);

		// The fill is inset one pixel so the outline drawn last sits just outside it; drawImage
		// ignores the current colour, so the orange set next applies only to that outline.
		g.fillRoundRect(x + 1, y + 1, w - 2, h - 2, 12, 12);

		g.setColor(0xd36418);
		// The image is centred in the box.
		g.drawImage(image, x + (w - image.getWidth()) / 2, y + (h - image
				.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

		g.drawRoundRect(x, y, w, h, 12, 12);
	}

}
