package com.tf.cvcalc.base.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * It includes convenience methods for drawing lines, boxes, bevels, and labeled borders.
 */
public class BorderDrawer
{
   public static void drawBevel(Graphics g, int x, int y, int width, int height)
   {
      // The white fill is painted first so the border lines drawn after it stay visible on top.
      g.setColor(Color.white);
      g.fillRect(x, y, width, height);
      // Outer right and bottom lines sit two pixels outside the filled area; the caller must leave
      // a 2-pixel margin around the box.
      g.drawLine(x + width + 1, y - 2, x + width + 1, y + height + 1); // right is white
      g.drawLine(x - 2, y + height + 1, x + width + 1, y + height + 1); // bottom is white

      g.setColor(Color.black);
      g.drawLine(x - 1, y, x - 1, y + height); // left is black
      g.drawLine(x - 1, y - 1, x + width, y - 1); // top is black

      g.setColor(Color.gray);
      g.drawLine(x - 2, y - 1, x - 2, y + height + 1); // left is dark gray
      g.drawLine(x - 2, y - 2, x + width + 1, y - 2); // top is dark gray

      g.setColor(Color.lightGray);
      g.drawLine(x + width, y - 1, x + width, y + height); // right side light gray
      g.drawLine(x - 1, y + height, x + width, y + height); // bottom is light gray
   }

   /**
    * Draws a frame with a label in its top edge.
    * 
    * @param g the graphics object on which to draw the frame
    * @param x the x coordinate of the upper-left corner
    * @param y the y coordinate of the upper-left corner
    * @param width the width of the frame
    * @param height the height of the frame
    * @param text the label text
    */
   public static void drawLabeledBorder(Graphics g, int x, int y, int width, int height, String text)
   {
      int nameIndent = 5; // indent the beginning of the text

      // measure the width of the label text for proper placement in frame
      int stringWidth = g.getFontMetrics().stringWidth(text);
      int textGap = 9; // indent plus padding around the text
      // With an empty label the top edge has no gap, so both top segments meet at the indent.
      if (stringWidth == 0) textGap = 0;

      // 3D colors for frame
      g.setColor(Color.gray);
      // The top edge is drawn in two pieces that leave a gap from nameIndent to stringWidth +
      // textGap where the label is drawn.
      g.drawLine(x - 1, y - 1, x + nameIndent, y - 1);
      g.drawLine(x + stringWidth + textGap, y - 1, x + width + 1, y - 1);
      g.drawLine(x - 1, y - 1, x - 1, y + height);
      g.drawLine(x - 1, y + height, x + width, y + height);
      g.drawLine(x + width, y + 1, x + width, y + height);

      g.setColor(Color.white);
      g.drawLine(x, y, x + nameIndent, y);
      g.drawLine(x + stringWidth + textGap, y, x + width + 1, y);
      g.drawLine(x, y, x, y + height - 1);
      g.drawLine(x - 1, y + height + 1, x + width + 1, y + height + 1);
      g.drawLine(x + width + 1, y, x + width + 1, y + height + 1);

      g.setColor(Color.black);
      // The text baseline sits 4 pixels below y, so the label straddles the top edge of the frame.
      g.drawString(text, x + nameIndent + 3, y + 4);

   }

   /**
    * @param g the graphics context
    * @param x the x coordinate of the upper-left corner
    * @param y the y coordinate of the upper-left corner
    * @param width the width of the rectangle
    * @param height the height of the rectangle
    */
   public static void fillRectIfValid(Graphics g, int x, int y, int width, int height)
   {
      // Skips zero or negative sizes, so callers can pass computed extents without checking them
      // first.
      if (width > 0 && height > 0) g.fillRect(x, y, width, height);
   }

   /* Drawing dashed lines and boxes */

   /**
    * Draws a dashed horizontal line.
    * 
    * @param g the graphics context
    * @param fromX the starting horizontal location
    * @param toX the end horizontal location
    * @param y the vertical location
    */
   public static final void drawDashedHorizontalLine(Graphics g, int fromX, int toX, int y,
      int dashWidth, int interval)
   {
      int extent = dashWidth + interval;
      int nextX;
      // Each dash covers dashWidth pixels, because drawLine includes both endpoints; with dash 3
      // and interval 2 from 0 to 10, dashes start at 0 and 5.
      for (nextX = fromX; nextX + dashWidth <= toX; nextX += extent)
         g.drawLine(nextX, y, nextX + dashWidth - 1, y);

      // A leftover shorter than a full dash is drawn as a partial dash up to toX; when the last
      // dash ends exactly on toX, gap is at most zero and nothing more is drawn.
      int gap = toX - nextX;
      if (gap > 0) g.drawLine(nextX, y, nextX + gap, y);
   }

   /**
    * Draws a dashed vertical line.
    * 
    * @param g the graphics context
    * @param fromY the starting vertical location
    * @param toY the end vertical location
    * @param x the horizontal location
    */
   public static final void drawDashedVerticalLine(Graphics g, int fromY, int toY, int x,
      int dashWidth, int interval)
   {
      int extent = dashWidth + interval;
      int nextY;
      for (nextY = fromY; nextY + dashWidth <= toY; nextY += extent)
         g.drawLine(x, nextY, x, nextY + dashWidth - 1);

      int gap = toY - nextY;
      if (gap > 0) g.drawLine(x, nextY, x, nextY + gap);
   }

   /**
    * Draws a dashed rectangle.
    * 
    * @param g the graphics context
    * @param x the x coordinate of the upper-left corner
    * @param y the y coordinate of the upper-left corner
    * @param w the rectangle width
    * @param h the rectangle height
    */
   public static final void drawDashedRect(Graphics g, int x, int y, int w, int h)
   {
      drawDashedHorizontalLine(g, x, x + w, y, 3, 2); // top line
      drawDashedHorizontalLine(g, x, x + w, y + h, 3, 2); // bottom line
      drawDashedVerticalLine(g, y, y + h, x, 3, 2); // left line
      drawDashedVerticalLine(g, y, y + h, x + w, 3, 2); // right line
   }

   /**
    * Draws a patterned rectangle.
    * 
    * @param g the graphics context
    * @param x the x coordinate of the upper-left corner
    * @param y the y coordinate of the upper-left corner
    * @param w the rectangle width
    * @param h the rectangle height
    * @param dashWidth width of each dash in the pattern
    * @param interval space between dashes
    */
   public static final void drawPatternedRect(Graphics g, int x, int y, int w, int h, int dashWidth,
      int interval)
   {

      // work out endpoint coordinates
      int bottom = y + h;
      int right = x + w;

      drawDashedHorizontalLine(g, x, right, y, dashWidth, interval); // top
      drawDashedHorizontalLine(g, x, right, bottom, dashWidth, interval); // bottom
      // The vertical sides start one pixel in from each end so they do not redraw the corner
      // pixels already covered by the horizontal lines.
      drawDashedVerticalLine(g, y + 1, bottom - 1, x, dashWidth, interval); // left
      drawDashedVerticalLine(g, y + 1, bottom - 1, right, dashWidth, interval); // right
   }

   /**
    * Ensure that the width and height parameters are never negative
    */
   public static void normalizeRect(Rectangle rect)
   {
      // A negative width is flipped by moving x to the opposite edge, so the rectangle covers the
      // same area; x = 10, width = -4 becomes x = 6, width = 4.
      if (rect.width < 0)
      {
         rect.x += rect.width;
         rect.width = -rect.width;
      }

      if (rect.height < 0)
      {
         rect.y += rect.height;
         rect.height = -rect.height;
      }
   }
}
