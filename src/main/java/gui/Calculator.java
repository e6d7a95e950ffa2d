package gui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import util.Utilities;

/** Based on JFrame, releales Calculator */
public class Calculator extends JFrame implements ComponentListener, WindowStateListener {
	
	/** generated serialVersionUID */
	private static final long serialVersionUID = 1L;
	
	/** the originaly x coordinate, before user moves frame */
	private int origX;
	/** the x coordinate of the history panel. */
	private int historyX;
	/** the x coordinate of the intermediate panel. */
	private int intermediateX;
	/** <code>true</code> if the side windows should not follow the frame. */
	private boolean freezeMove;
	/** checks if user toggled frame.
	 * <code>true</code> if minimized. <code>false</code> otherwise */
	private boolean frameMin;
	
	/** Main panel containing the logo, input and output fields, buttons */
	private JPanel mainPanel;
	/** LogoPanel containing the image */
	private LogoPanel logoPanel;
	/** The top field in the calculator */
	private DisplayField displayField;
	/** The bottom field in the calculator  */
	private InputField inputField;
	/** The  panel holding all of the buttons  */
	private ButtonPanel buttonPanel;
	/** The listener for this calculator  */
	private CalculatorListener listener;
	/** The menu bar of this calculator  */
	private MenuBar menuBar;
	/** The history panel of this calculator  */
	private HistoryPanel historyPanel;
	/** The history window of this calculator  */
	private HistoryWindow historyWindow;
	/** The intermediate panel of this calculator  */
	private IntermediatePanel intermediatePanel;
	/** The intermediate window of intermediate panel  */
	private IntermediateWindow intermediateWindow;

	/** Constructor initializes the calculator */
	public Calculator() {
		super("unitED");
		try {
            // Set before any component is created so every component picks up this look and feel.
            // On failure the stack trace is printed and the default look stays.
            UIManager.setLookAndFeel(
                    "javax.swing.plaf.nimbus.NimbusLookAndFeel");
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
		// Runs before any component is built.
		Utilities.parseFiles();
		createComponents();
		// Needs buttonPanel and listener from createComponents, and must follow it.
		setListeners();
		addComponents();
		this.setJMenuBar(menuBar);
		this.setContentPane(mainPanel);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
		// Packs before centering so setLocationRelativeTo uses the final frame size.
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(null);
		// Registered before the side windows exist, so componentMoved can fire while they are
		// still null.
		this.addComponentListener(this);
		// Taken after centering. Side windows are shifted by how far the frame has moved from
		// here. For example, with historyX 900 and origX 500, moving the frame to 600 puts the
		// history window at 1000.
		origX = this.getX();
		this.historyWindow = new HistoryWindow(this, historyPanel);
		this.intermediateWindow = new IntermediateWindow(this, intermediatePanel);
		this.addWindowStateListener(this);
	}

	/** Adds all components of this calculator to the main panel */
	private void addComponents() {
    	mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    	mainPanel.add(logoPanel);
		mainPanel.add(displayField);
		mainPanel.add(inputField);
		mainPanel.add(buttonPanel);
	}

	/** Creates all the components of this calculator */
	private void createComponents() {
		mainPanel = new JPanel();
		logoPanel = new LogoPanel();
		displayField = new DisplayField();
		inputField = new InputField();
		buttonPanel = new ButtonPanel();
		listener = new CalculatorListener(this);
		menuBar = new MenuBar(this);
		historyPanel = new HistoryPanel();
		intermediatePanel = new IntermediatePanel();
		frameMin = false;
		freezeMove = false;
	}


	/** Sets the listeners of this calculator  */
	private void setListeners() {
		for (int i = 0; i < buttonPanel.getLength(); i++) {
			buttonPanel.getButtonsList(i).addActionListener(listener);
		}
		inputField.getInputField().addKeyListener(listener);
		
	}
	/** 
	 * fetches buttons
	 * @return ButtonPanel of buttons
	 * */
	public ButtonPanel getButtonPanel() {
		return buttonPanel;
	}
	/** 
	 * fetches display
	 * @return displayField.
	 * */
	public DisplayField getDisplayField() {
		return displayField;
	}
	
	/** 
	 * fetches the input field
	 * @return inputField.
	 * */
	public InputField getInputField() {
		return inputField;
	}
	/** 
	 * fetches the logo panel
	 * @return logoPanel.
	 * */
	public LogoPanel getLogoPanel() {
		return logoPanel;
	}
	/** Runs the calculator */
	public void run() {
		this.addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowGainedFocus(WindowEvent arg) {
				// Every time the frame regains focus, typing goes back to the input field.
				Calculator.this.getInputField().getInputField().requestFocusInWindow();
			}
		});
		this.setVisible(true); 
	}
	
	/** returns the menu bar. */
	public MenuBar getUnitedMenuBar() {
		return menuBar;
	}
	/** fetches the original x coordinate of history.
	 * return the original x coordinate of history */
	public int getHistoryX() {
		return historyX;
	}
	/** fetches history panel.
	 * @return history panel containing text areas
	 */
	public HistoryPanel getHistoryPanel() {
		return historyPanel;
	}
	/** fetches history window
	 * @return history window to take make changes
	 */
	public HistoryWindow getHistoryWindow() {
		return historyWindow;
	}
	
	/** sets the current x coordinate.
	 * @param histX current x coordinate of history. */
	public void setHistoryX(final int histX) {
		historyX = histX;
	}
	/** fetches the original x coordinate of the intermediate window.
	 * return the original x coordinate of the intermediate window */
	public int getIntermediateX() {
		return intermediateX;
	}
	/** fetches intermediate panel.
	 * return intermediate panel display */
	public IntermediatePanel getIntermediatePanel() {
		return intermediatePanel;
	}
	/** fetches intermediate window.
	 * returns the window that display the info */
	public IntermediateWindow getIntermediateWindow() {
		return intermediateWindow;
	}
	/** sets the current x coordinate.
	 * @param interX current x coordinate of the intermediate window. */
	public void setIntermediateX(final int interX) {
		intermediateX = interX;
	}
	
	/** sets the move status of the frame
	 * @param freeze set to <code>true</code> if no move. */
	public void setFreezeMove(final boolean freeze) {
		freezeMove = freeze;
	}
	/** moves both windows coordinates simultaneously 
	 * with the calculator frame */
	@Override
	public void componentMoved(final ComponentEvent e) {
		// While frozen, the side windows keep their position when the frame moves.
		if (!freezeMove) {
		try {
			historyWindow.setLocation(historyX - (origX - this.getX()), this.getY());
			intermediateWindow.setLocation(intermediateX - (origX - this.getX()), this.getY());
			// Keeps the frame above the side windows after each move.
			this.toFront();
	    } catch (NullPointerException f) {
	       // the side windows may not exist yet
	    }
		}
	}
	
	/** for minimized state the two windows are hidden. */
	@Override
	public void windowStateChanged(final WindowEvent event) {
		// The flag flips on every state event without checking the new state, so it assumes
		// minimize and restore events alternate.
		if (!frameMin) {
			frameMin = true;
			historyWindow.setVisible(false);
			intermediateWindow.setVisible(false);
		} else {
			frameMin = false;
			historyWindow.setVisible(true);
			historyWindow.toFront();
			intermediateWindow.setVisible(true);
			intermediateWindow.toFront();
			// Raised last so the calculator ends up above both side windows.
			this.toFront();
		}
	}
	// ignore
	@Override
	public void componentResized(final ComponentEvent e) {
		
	}
	// ignore
	@Override
	public void componentShown(final ComponentEvent e) {
		
	}
	// ignore
	@Override
	public void componentHidden(final ComponentEvent e) {
		
	}
}
