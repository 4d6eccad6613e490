/*
 * Renders MemoryMonitor, FixedWidthComponent and the BorderDrawer helpers into an image or reads
 * their sizes, and checks tooltip text, sizes and single pixel colours.
 */
package com.tf.cvcalc.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class SwingControlsTest {

    @Test
    public void memoryMonitorRefreshesItsTooltipAndHasAGcButton() {
        MemoryMonitor monitor = new MemoryMonitor();
        // Before any refresh the tooltip shows zero for the memory figures.
        assertTrue(monitor.getToolTipText().startsWith("Max Memory : 0 / Total Memory : 0"));

        // The refresh is driven by hand; the maximum is expected in the default locale's number
        // format, matching Runtime.maxMemory.
        monitor.actionPerformed(null);
        String maxMemory = NumberFormat.getInstance().format(Runtime.getRuntime().maxMemory());
        assertTrue(monitor.getToolTipText().startsWith("Max Memory : " + maxMemory + " / Total Memory : "));
        assertTrue(monitor.getToolTipText().contains(" / Used Memory : "));
        assertEquals("GC", ((JButton) monitor.getComponent(0)).getText());
        assertEquals(100, monitor.getMaximumSize().width);
    }

    @Test
    public void memoryMonitorBarReachesTheGcButtonInsideABorder() {
        MemoryMonitor monitor = new MemoryMonitor();
        // Unequal left and right insets check that the bar is measured inside the border.
        monitor.setBorder(new EmptyBorder(0, 4, 0, 6));
        monitor.setSize(400, 30);
        monitor.actionPerformed(null);
        // Layout has to run before painting so the GC button has its final position.
        monitor.doLayout();
        BufferedImage image = new BufferedImage(400, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        monitor.paint(g);
        // The pixel just left of the GC button must differ from the background, so the bar reaches
        // up to the button.
        int x = monitor.getComponent(0).getX() - 1;
        assertTrue(image.getRGB(x, 15) != monitor.getBackground().getRGB());
    }

    @Test
    public void fixedWidthComponentKeepsItsWidth() {
        FixedWidthComponent label = new FixedWidthComponent("Ready", 120);
        Insets insets = label.getInsets();
        // The width stays 120 whatever the text; the height is the vertical insets plus the font
        // size.
        Dimension size = new Dimension(120, insets.top + insets.bottom + label.getFont().getSize());
        assertEquals(size, label.getPreferredSize());
        assertEquals(size, label.getMaximumSize());
    }

    @Test
    public void bordersDrawTheirLines() {
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();

        // The expected colours are white inside, black and then gray moving out past the left
        // edge, light gray on the right edge and white just past it.
        BorderDrawer.drawBevel(g, 10, 10, 20, 10);
        assertEquals(Color.white.getRGB(), image.getRGB(15, 15));
        assertEquals(Color.black.getRGB(), image.getRGB(9, 15));
        assertEquals(Color.gray.getRGB(), image.getRGB(8, 15));
        assertEquals(Color.lightGray.getRGB(), image.getRGB(30, 15));
        assertEquals(Color.white.getRGB(), image.getRGB(31, 15));

        g.setColor(Color.black);
        g.fillRect(0, 0, 60, 40);
        // Black fill first, so any gray pixel comes from the border; an empty title leaves the top
        // line unbroken one pixel above the given top.
        BorderDrawer.drawLabeledBorder(g, 5, 30, 40, 5, "");
        assertEquals(Color.gray.getRGB(), image.getRGB(17, 29));
        // With a title the top line still starts at the left corner but is not drawn where the
        // title text sits.
        BorderDrawer.drawLabeledBorder(g, 5, 10, 40, 5, "T");
        assertEquals(Color.gray.getRGB(), image.getRGB(5, 9));
        assertTrue(image.getRGB(12, 9) != Color.gray.getRGB());

        g.setColor(Color.white);
        // The expected pattern is three painted pixels then two unpainted, running through x 12,
        // with x 13 left unpainted.
        BorderDrawer.drawDashedHorizontalLine(g, 0, 12, 0, 3, 2);
        int[] dashes = { 1, 1, 1, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 0 };
        for (int x = 0; x < dashes.length; x++) {
            assertEquals("x=" + x, dashes[x] == 1, image.getRGB(x, 0) == Color.white.getRGB());
        }
    }
}
