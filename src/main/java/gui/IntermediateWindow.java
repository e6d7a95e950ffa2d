package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * This class is for the purpose of creating a JWindow
 * to contain the intermediate steps of the calculations.
 * The class is formatted into an animated panel that can
 * both be opened and closed.
 */
public class IntermediateWindow extends JWindow {

	private static final long serialVersionUID = 1L;
	private Calculator calc;
	private Timer timer;
	private int animationCounter;
	private int currentX;
	private int origX;

	/**
	 * Constructor for the calculator's InetermediateWindow.
	 * @param frame - The the main calculator frame
	 * @param panel - The display panel for the intermediate steps
	 */
	public IntermediateWindow(Calculator frame, IntermediatePanel panel) {
		calc = frame;
		// Neither the window nor its contents can take focus, so opening it leaves keyboard input
		// with the calculator's input field.
		setFocusable(false);
		setFocusableWindowState(false);
		setSize(250, calc.getHeight()-15);	
		setLocationRelativeTo(calc);
		addComponentListener(calc);
		add(panel);
		// Captures the calculator's X once; each step offsets by (origX - calc.getX()), so the
		// slide follows a calculator that has moved since construction.
		origX = calc.getX();
		calc.setIntermediateX(this.getX());
		setVisible(false);
	}
	
	/**
	 * Opens the intermediateWindow panel by sliding it out to the left.
	 */
	public void openWindow() {
		// Moving and button 0 stay locked until the last tick, so a second open or close cannot
		// start mid-slide.
		calc.setFreezeMove(true);
		animationCounter = 0;
		setVisible(true);
		calc.toFront();
		timer = new Timer(20, new ActionListener() { // one animation step every 20 ms
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ten pixels per 20 ms tick until the distance reaches window width plus
				// calculator width/4.3. For example, 250 wide and a 400-wide calculator gives a
				// limit of about 343, so 35 ticks, 350 px and 700 ms. Closing uses the same test,
				// so it moves back exactly as far.
				if(animationCounter < (getWidth() + calc.getWidth()/4.3)) {
					calc.getButtonPanel().getButtonsList(0).setEnabled(false);
					currentX = calc.getIntermediateX();
					currentX -= 10;
					animationCounter += 10;
					setLocation(currentX - (origX - calc.getX()), calc.getY());
					calc.setIntermediateX(currentX);
					repaint();
				} else {
					// The Swing Timer ticks on the event thread; stop ends further ticks, so each
					// open or close builds a new one.
					timer.stop();
					calc.getButtonPanel().getButtonsList(0).setEnabled(true);
					calc.setFreezeMove(false);
					calc.getInputField().getInputField().requestFocusInWindow();
				}
			}
		});
		timer.start();
	}	
	
	/**
	 * Closes the intermediateWindow panel by sliding it back to the right.
	*/
	public void closeWindow() {
		calc.setFreezeMove(true);
		animationCounter = 0;
		timer = new Timer(20, new ActionListener() { // one animation step every 20 ms
			@Override
			public void actionPerformed(ActionEvent e) {
				if(animationCounter < (getWidth() + calc.getWidth()/4.3)) {
					calc.getButtonPanel().getButtonsList(0).setEnabled(false);
					currentX = calc.getIntermediateX();
					currentX += 10;
					animationCounter += 10;
					setLocation(currentX - (origX - calc.getX()), calc.getY());
					calc.setIntermediateX(currentX);
					repaint();
				} else {
					// Hidden only after sliding fully back, so it stays visible throughout the
					// closing slide.
					setVisible(false);
					timer.stop();
					calc.getButtonPanel().getButtonsList(0).setEnabled(true);
					calc.setFreezeMove(false);
					calc.getInputField().getInputField().requestFocusInWindow();
				}
			}
		});
		timer.start();
	}

}
