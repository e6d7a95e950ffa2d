package gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * This class is a Jpanel used for the purposes of
 * displaying the logo that appears at the top of the calculator.
 */
public class LogoPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private BufferedImage image;
	private int height;
	private int width;

	/**
	 * Constructs a new LogoPanel.
	 */
	public LogoPanel() {
		logoChanged("unitED.png");
	}

	/**
	 * Draws the logo scaled to the computed width and height.
	 */
	@Override
	protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(image, 10, 5, width, height, this);
	}

	/**
	 * Takes a string representing a path to an image and updates the logo
	 * to be the new image.
	 * @param fileName - The path to the new image.
	 */
	public void logoChanged(String fileName) {
		try {
			// A name is tried first as a resource beside this class and, if none is found, as a
			// file path.
			InputStream stream = LogoPanel.class.getResourceAsStream(fileName);	
			BufferedImage read;
			if (stream != null) { // if the filename entered is in our code to use
				read = ImageIO.read(stream);
				stream.close();
			} else { // we get the information of the filename entered
				read = ImageIO.read(new File(fileName));
			}			
			// ImageIO gives null for a file it cannot decode; the current logo then stays.
			if (read == null) {
				throw new IOException("Cannot read an image from " + fileName);
			}
			image = read;
			height = image.getHeight();
			width = image.getWidth(); // initially set to our original image size
			
			// Caps height at 52 and shrinks width by the same fraction. For example, 200x104
			// becomes a difference of 52 and a fraction of 0.5, giving 100x52. The width cap of
			// 183 below then applies to the already reduced size.
			if(height > 52) { // if our image is too tall for our panel
				int difference = height - 52;
				float proportional = (float)difference/height;
				int subtract = (int)(width*proportional);
				width -= subtract;
				height = 52;
			} 			
			if(width > 183) { // if our entered image is wider than we want
				int difference = width - 183;
				double proportional = (double)difference/width;
				int subtract = (int)(height * proportional);
				height -= subtract;				
				width = 183;
			} 
			
            // The extra 10 and 5 match the drawing offset in paintComponent, so the scaled image
            // fits without clipping.
            setPreferredSize(new Dimension(width+10, height+5)); // setting preffered size
            repaint(); // and we repain to load our new image onto the JPanel
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
