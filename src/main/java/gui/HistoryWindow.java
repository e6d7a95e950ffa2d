/*
 * Slides a borderless window holding the history panel out from the calculator frame and back, one
 * Swing timer tick at a time. Each tick moves the history x stored on the frame by 10 pixels and
 * offsets it by how far the frame has moved since construction, so the window follows the frame.
 * During a slide, frame movement is frozen and the history toggle (button index 4) is disabled;
 * both come back when the timer stops.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JWindow;
import javax.swing.Timer;

public class HistoryWindow extends JWindow {

	private static final long serialVersionUID = 1L;

	private Calculator calc;
	private Timer timer;
	private int animationCounter;
	private int currentX;
	private int origX;

	public HistoryWindow(Calculator frame, HistoryPanel panel) {
		super();
		this.calc = frame;
		// Not focusable, so it cannot take key focus from the frame.
		setFocusable(false);
		setFocusableWindowState(false);
		setSize(250, this.calc.getHeight() - 15);
		setLocationRelativeTo(calc);
		addComponentListener(this.calc);
		add(panel);
		// Frame x at construction; subtracting origX minus the current frame x keeps the window
		// aligned after the frame is dragged.
		this.origX = this.calc.getX();
		this.calc.setHistoryX(getX());
		setVisible(false);
	}

	public void openWindow() {
		this.calc.setFreezeMove(true);
		this.animationCounter = 0;
		setVisible(true);
		this.calc.toFront();
		this.timer = new Timer(20, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The slide covers the window width plus the frame width divided by 4.3: with 250
				// and 430 that is 350 pixels, 35 ticks of 10 pixels at 20 ms each.
				if (animationCounter < getWidth() + (calc.getWidth() / 4.3)) {
					calc.getButtonPanel().getButtonsList(4).setEnabled(false);
					currentX = calc.getHistoryX();
					currentX += 10;
					animationCounter += 10;
					setLocation(currentX - (origX - calc.getX()), calc.getY());
					calc.setHistoryX(currentX);
					repaint();
				}
				else {
					// Stopping the timer ends the slide. The toggle and frame movement are
					// re-enabled.
					HistoryWindow.this.timer.stop();
					calc.getButtonPanel().getButtonsList(4).setEnabled(true);
					calc.setFreezeMove(false);
					calc.getInputField().getInputField().requestFocusInWindow();
				}
			}

		});
		this.timer.start();
	}

	public void closeWindow() {
		calc.setFreezeMove(true);
		this.animationCounter = 0;
		this.timer = new Timer(20, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (animationCounter < getWidth() + (calc.getWidth() / 4.3)) {
					calc.getButtonPanel().getButtonsList(4).setEnabled(false);
					currentX = calc.getHistoryX();
					currentX -= 10;
					animationCounter += 10;
					setLocation(currentX - (origX - calc.getX()), calc.getY());
					calc.setHistoryX(currentX);
					repaint();
				}

				else {
					// Closing hides the window only once the slide back has finished.
					setVisible(false);
					HistoryWindow.this.timer.stop();
					calc.getButtonPanel().getButtonsList(4).setEnabled(true);
					calc.setFreezeMove(false);
					calc.getInputField().getInputField().requestFocusInWindow();
				}
			}

		});
		this.timer.start();
	}

}
