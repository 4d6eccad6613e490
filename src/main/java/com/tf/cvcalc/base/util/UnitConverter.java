package com.tf.cvcalc.base.util;

import com.tf.common.awt.ScreenUtil;

public class UnitConverter
{

   /**
    * points per millimeter
    */
   public static final double MM_PER_POINT = 2.835;

   /**
    * twips per point
    */
   public static final int TWIPS_PER_POINT = 20;

   /**
    * point per inch
    */
   public static final int POINTS_PER_INCH = 72;

   /**
    * Read once when the class loads, so a DPI change later in the session is not picked up by any
    * conversion here.
    */
   public static final int SCREEN_DPI = ScreenUtil.getScreenDpi();

   /**
    * At 96 DPI this is 96 / 72 = 1.333 pixels per point.
    */
   public static double pixelsPerPoint = (double) SCREEN_DPI / (double) POINTS_PER_INCH;

   /**
    * mm to points translation
    * 
    * @param f is millimeters
    * @return the value in points
    */
   public static double mmToPoints(double f)
   {
      // The constant holds points per millimetre despite its name, so 10 mm gives 28.35 points.
      return f * MM_PER_POINT;
   }

   /**
    * points to mm translation
    * 
    * @param f is points
    * @return the value in millimeters
    */
   public static double pointsToMm(double f)
   {
      return f / MM_PER_POINT;
   }

   /**
    * inches to points translation
    * 
    * @param f is inches
    * @return the value in points
    */
   public static double inchesToPoints(double f)
   {
      return f * POINTS_PER_INCH;
   }

   /**
    * points to inches translation
    * 
    * @param f is points
    * @return the value in inches
    */
   public static double pointsToInches(double f)
   {
      return f / POINTS_PER_INCH;
   }

   /**
    * get pixels per point value which is identified by screen dpi
    * 
    * @param isVertical is not used.
    */
   public static double getPixelsPerPoint(boolean isVertical)
   {
      return pixelsPerPoint;
   }

   /**
    * points to pixels translation
    * 
    * @param isVertical is not used.
    */
   public static int pointsToPixels(double points, boolean isVertical)
   {
      // Rounds to the nearest pixel, so 9 points at 96 DPI gives 12 pixels, while pixelsToPoints
      // truncates instead.
      return (int) Math.round(points * getPixelsPerPoint(isVertical));
   }

   /**
    * pixels to points translation
    * 
    * @param isVertical is not used.
    */
   public static int pixelsToPoints(double pixels, boolean isVertical)
   {
      // Truncates toward zero, so a round trip through pointsToPixels can lose up to one point.
      return (int) (pixels / getPixelsPerPoint(isVertical));
   }

   public static final int twipsToPixels(int twips)
   {
      // Integer arithmetic with the multiply done first to keep precision, for example 300 twips
      // at 96 DPI gives 28800 / 20 / 72 = 20 pixels; very large twip counts can overflow int.
      return twips * SCREEN_DPI / TWIPS_PER_POINT / POINTS_PER_INCH;
   }

   public static final double twipsToPixelsExact(double twips)
   {
      return (twips * SCREEN_DPI) / TWIPS_PER_POINT / POINTS_PER_INCH;
   }

   public static final double twipsToPoints(short twips)
   {
      return ((double) twips / (double) TWIPS_PER_POINT);
   }

   public static final int pixelsToTwips(int pixels)
   {
      // Multiplies before dividing so integer truncation happens only once; 20 pixels at 96 DPI
      // gives 1440 * 20 / 96 = 300 twips.
      return ((pixels * POINTS_PER_INCH) * TWIPS_PER_POINT) / SCREEN_DPI;
   }

   public static final double pixelsToTwipsExact(double pixels)
   {
      return (((pixels * POINTS_PER_INCH) * TWIPS_PER_POINT) / SCREEN_DPI);
   }

   public static final int pointsToTwips(double d)
   {
      // Truncates toward zero rather than rounding.
      return (int) (d * TWIPS_PER_POINT);
   }

}
