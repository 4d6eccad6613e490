/*
 * Shows JVM heap usage as a horizontal bar beside a button. While the panel is displayed, a Swing
 * timer calls actionPerformed every delay milliseconds to sample Runtime and repaint. addNotify
 * starts the timer, and removeNotify stops and drops it. paintComponent scales the total and used
 * figures against the maximum heap, and the tooltip reports the same three numbers.
 */
package com.tf.cvcalc.base.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

public class MemoryMonitor extends JPanel implements ActionListener {
	private int delay = 1000;
	private long maxMemory, totalMemory, freeMemory, usedMemory;
	private JButton gcButton;
	private Timer timer;
	private static final Color backgroundColor = Color.BLACK;
	private static final Color totalColor = Color.GREEN.brighter().brighter();
	private static final Color usedColor = Color.YELLOW;
	private NumberFormat numberFormat = NumberFormat.getInstance();
	private StringBuffer tooltipBuffer = new StringBuffer();
	
	public MemoryMonitor() {
		// layout
		setLayout( new BorderLayout() );
		
		gcButton = new JButton( new GcAction() );
		// "After" is the BorderLayout line-end constraint, so the button sits at the trailing edge
		// and the bar fills the width to its left.
		add( "After", gcButton );
	}
	
	public void addNotify() {
		super.addNotify();
		
		if( timer == null )
			timer = new Timer( delay, this );
		
		timer.start();
		
		// Registration makes the shared ToolTipManager show the text built by getToolTipText when
		// the mouse rests on the panel.
		ToolTipManager.sharedInstance().registerComponent( this );
	}
	
	public void removeNotify() {
		super.removeNotify();
		
		if( timer != null ) {
			timer.stop();
			timer = null;
		}
		
		ToolTipManager.sharedInstance().unregisterComponent( this );
	}
	
	public void actionPerformed( ActionEvent event ) {
		Runtime runtime = Runtime.getRuntime();
		
		maxMemory = runtime.maxMemory();
		totalMemory = runtime.totalMemory();
		freeMemory = runtime.freeMemory();
		usedMemory = totalMemory - freeMemory;
		
		repaint();
	}
	
	protected void paintComponent( Graphics g ) {
		super.paintComponent(g);
		
		// Before the first timer tick all counts are zero, so both ratios are NaN and the bars
		// cast to zero width.
		double totalRatio = (double)totalMemory/(double)maxMemory;
		double usedRatio = (double)usedMemory/(double)maxMemory;
		
		Insets insets = getInsets();
		int w = gcButton.getX() - insets.left;
		int h = getHeight() - insets.top - insets.bottom;
		int x0 = insets.left;
		int y0 = insets.top;

		// Later fills paint over earlier ones, so yellow sits on green, which sits on black. With
		// 512 MB max, 256 MB total and 128 MB used, green spans half the width and yellow a
		// quarter.
		fillBar( g, backgroundColor, x0, y0, w, h, 1.0 );
		fillBar( g, totalColor, x0, y0, w, h, totalRatio );
		fillBar( g, usedColor, x0, y0, w, h, usedRatio );
	}
	
	private void fillBar( Graphics g, Color color, int x0, int y0, int w, int h, double ratio ) {
		Color oldColor = g.getColor();
		g.setColor( color );
		
		g.fillRect( x0, y0, (int)(w * ratio), h );
		
		g.setColor( oldColor );
	}
	
	public Dimension getPreferredSize() {
		int h = gcButton.getPreferredSize().height;
		return new Dimension(100, h);
	}
	
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public String getToolTipText() {
		tooltipBuffer.delete( 0, tooltipBuffer.length() );
		
		tooltipBuffer.append( "Max Memory : ");
		tooltipBuffer.append( numberFormat.format(maxMemory) );
		tooltipBuffer.append( " / ");
		
		tooltipBuffer.append( "Total Memory : ");
		tooltipBuffer.append( numberFormat.format(totalMemory) );
		tooltipBuffer.append( " / ");
		
		tooltipBuffer.append( "Used Memory : ");
		tooltipBuffer.append( numberFormat.format(usedMemory) );
		
		return tooltipBuffer.toString();
	}
}
