/*
 * Computes where a Paragraph's text is drawn inside a Rectangle: getHorizontalStart picks an x per
 * line from the alignment's horizontal value, and getVerticalPosition picks a baseline y from its
 * vertical value and the paragraph's total height. model, alignment and bounds must be set,
 * through a constructor or set, before either is called. Static helpers derive ascent, descent,
 * indent, underline and strikeout sizes from a FontMetrics.
 */
package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;
import java.awt.Rectangle;

public class TextPlacement
{

	
	
	private Paragraph		model;

	
	private TextAlignment	alignment;

	
	private Rectangle		bounds;

	
	private boolean reversed;

	
	private boolean vertical;

	
	
	/**
	 * The three-argument constructor sets 1.0, the no-argument constructor leaves 0, which makes
	 * getSpacing return 0 until setScale is called, and set does not change it.
	 */
	private float			scale;
	
	
	private boolean shrinkToFit = false;

	
	
	public TextPlacement()
	{
	}

	public TextPlacement(Paragraph model, TextAlignment alignment,
			Rectangle bounds)
	{
		this(model, alignment, bounds, 1.0f);
	}

	
	

	
	

	
	
	private TextPlacement(Paragraph model, TextAlignment alignment,
			Rectangle bounds, float scale)
	{
		this.setAlignment(alignment);
		this.model = model;
		this.bounds = bounds;
		this.scale = scale;
	}

	

	
	

	
	
	
	
	

	public final TextAlignment getAlignment()
	{
		return this.alignment;
	}

	
	
	
	
	

	public final void setAlignment(TextAlignment alignment)
	{
		this.alignment = alignment;
	}

	
	
	

	
	
	
	
	

	public final void setReversed(boolean value)
	{
		this.reversed = value;
	}

	
	
	

	
	
	
	
	

	public final void setVertical(boolean value)
	{
		this.vertical = value;
	}

	
	
	

	
	
	
	
	
	
	

	public final void set(Paragraph model, TextAlignment alignment,
			Rectangle bounds)
	{
		this.model = model;
		this.alignment = alignment;
		this.bounds = bounds;
	}

	
	
	

	
	
	
	
	

	public final void setScale(float scale)
	{
		this.scale = scale;
	}

	
	
	

	
	
	
	

	public final float getScale()
	{
		return this.scale;
	}

	
	
	

	
	
	
	
	
	public final void setBounds(Rectangle bounds)
	{
		this.bounds = bounds;
	}

	
	
	

	
	
	
	
	public final void setModel(Paragraph model)
	{
		this.model = model;
	}

	
	
	

	
	
	
	
	public final void replaceAlignment(TextAlignment alignment)
	{
		this.alignment = alignment;
	}

	
	
	

	

	

	
	
	
	
	public final int getHorizontalStart()
	{
		return this.alignHorizontal(0, this.bounds.x, this.bounds.width);
	}

	
	
	

	
	
	
	
	
	
	public final int getHorizontalStart(int lineNumber)
	{
		return this.alignHorizontal(lineNumber, this.bounds.x, this.bounds.width);
	}

	
	
	
	/**
	 * Same as getHorizontalStart(int) but uses lineWidth in place of the line's measured
	 * margin width and rounds with integer division.
	 */
	public int getHorizontalStart(int lineNumber, short lineWidth)
	{
		return this.alignHorizontal(lineNumber, this.bounds.x, this.bounds.width, lineWidth);
	}

	public final void setShrinkToFit(boolean isShrinkToFit)
	{
		this.shrinkToFit = isShrinkToFit;
	}

	
	
	
	
	public final boolean isShrinkToFit()
	{
		return shrinkToFit;
	}

	
	
	
	
	
	
	
	
	
	
	/**
	 * Branches on the exact horizontal value. 8388608, 33554432 and 41943040 offset from start by
	 * indent plus spacing, or when stacked put the line's right edge one indent unit inside the
	 * box's right edge; 16777216 and 58720256 center the line; 25165824 puts its right edge inside
	 * by indent and spacing. Shrink-to-fit drops those terms. Any other value returns start.
	 */
	private int alignHorizontal(int lineNumber, int start, int width)
	{
		
		
		
		TextLine line = this.model.getLine(lineNumber);

		switch (this.alignment.horizontal)
		{
			case 8388608:
			case 33554432:
			case 41943040:
				if(getAlignment().isStacked())
				{
					if(isShrinkToFit())
					{
						return (int) (start + width - line.getMargins().advance );
					}
					else
					{
						return (int) (start + width - line.getMargins().advance - getIndent());
					}
				}
				else
				{
					if(isShrinkToFit())
					{
						return start;
					}
					else
					{
						int spacing = getIndent() + getSpacing();
						return start + spacing;
					}
				}
				

			case 16777216:
			case 58720256:
				// Float division, then truncation: start 10, width 100, advance 40.5 gives 39.75,
				// returned as 39.
				int marginSize = (int) (start + (width - line.getMargins().advance) / 2.0f);
				return marginSize;

			case 25165824:
				if(isShrinkToFit())
				{
					return (int) (start + width - line.getMargins().advance);
				}
				else
				{
					return (int) (start + width - line.getMargins().advance - getIndent() - getSpacing()); 
				}
				
				

		}

		return start;
	}

	
	
	
	/**
	 * Same branches as the float version, with integer arithmetic throughout.
	 */
	private int alignHorizontal(int lineNumber, int start, int width, short lineWidth)
	{
		
		
		
		TextLine line = this.model.getLine(lineNumber);

		switch (this.alignment.horizontal)
		{
			case 8388608:
			case 33554432:
			case 41943040:
				if(getAlignment().isStacked())
				{
					if(isShrinkToFit())
					{
						return start + width - lineWidth;
					}
					else
					{
						return start + width - lineWidth - getIndent();
					}
				}
				else
				{
					if(isShrinkToFit())
					{
						return start;
					}
					else
					{
						int spacing = getIndent() + getSpacing();
						return start + spacing;
					}
				}
				

			case 16777216:
			case 58720256:
				// Integer division: width 100 and lineWidth 41 give 59 / 2 = 29, so start 10
				// returns 39.
				int marginSize = start + (width - lineWidth) / 2;
				return marginSize;

			case 25165824:
				if(isShrinkToFit())
				{
					return start + width - lineWidth;
				}
				else
				{
					return start + width - lineWidth - getIndent() - getSpacing(); 
				}

		}

		return start;
	}

	
	
	
	

	
	
	
	
	

	public final int getVerticalPosition()
	{
		
		
		
		
		
		CellFormat f = this.model.getLine(0).getDominantFormat();
		
		FontMetrics firstRunMetrics = f.getFontMetrics(model.getWidth());
		return this.alignVertical(firstRunMetrics, f, this.bounds.y, this.bounds.height);
	}

	
	
	

	
	
	

	
	
	
	
	
	
	

	/**
	 * Each branch adds getBaselineOffset to the top of the text block: 0 and unlisted values keep
	 * it at start, 524288 and 2097152 center the paragraph's total height, and 1048576 puts its
	 * bottom at start + height.
	 */
	private final int alignVertical(FontMetrics metrics, CellFormat format, int start, int height)
	{
		switch (this.alignment.vertical)
		{
			case 0:
				return start + this.getBaselineOffset();

			case 524288:
				return start + (height - this.model.getTotalHeight()) / 2
						+ this.getBaselineOffset();

			case 1048576:
				return start + height - this.model.getTotalHeight() + this.getBaselineOffset();

			case 2097152:
				// Halving each term separately can differ by one from the 524288 branch: height
				// 100, total 51 gives 50 - 25 = 25 here but 49 / 2 = 24 there.
				return start + (height / 2) - (this.model.getTotalHeight() / 2)
						+ this.getBaselineOffset();
		}

		return start + this.getBaselineOffset();
	}

	
	
	

	
	
	
	
	
	
	

	/**
	 * Adds the float ascent to an already rounded descent.
	 */
	public static final float getLineHeight(FontMetrics metrics, CellFormat format)
	{
		return getAscentHeight(metrics, format) + getDescentRounded(metrics, format);
	}

	
	
	
	
	
	
	
	

	public static final int getLineHeightRounded(FontMetrics metrics, CellFormat format)
	{
		return Math.round(getLineHeight(metrics, format));
	}

	
	
	
	
	

	
	
	
	

	
	
	
	
	

	public final int getIndent()
	{
		return getIndentUnit(this.model.getMetrics());
	}

	
	

	
	
	
	

	
	
	
	
	

	/**
	 * Uses the widest advance unless "WW" is narrower, then the width of M, and takes a tenth with
	 * a floor of 3. Example: max advance 40, "WW" 30, M 15 gives round(1.5) = 2, raised to 3. A
	 * max advance of -1 also gives 3.
	 */
	public static final int getIndentUnit(FontMetrics metrics)
	{
		int logicalSize;

		logicalSize = metrics.getMaxAdvance();
		if (metrics.stringWidth("WW") < logicalSize)
			logicalSize = metrics.charWidth('M');

		return Math.max(3, Math.round(logicalSize * 0.1f));
	}

	
	
	
	
	
	
	
	

	
	
	
	

	
	
	
	
	

	/**
	 * Returns the margin unit, not getIndentUnit, for the paragraph's metrics.
	 */
	public final int getIndentSize()
	{
		return getMarginUnit(this.model.getMetrics());
	}

	
	
	
	
	
	

	
	
	
	
	

	/**
	 * Same width choice as getIndentUnit, but a fifth with a floor of 6: a logical size of 40
	 * gives 8.
	 */
	public static final int getMarginUnit(FontMetrics metrics)
	{
		int logicalSize;

		logicalSize = metrics.getMaxAdvance();
		if (metrics.stringWidth("WW") < logicalSize)
			logicalSize = metrics.charWidth('M');

		return Math.max(6, Math.round(logicalSize * 0.2f));
	}

	
	
	
	
	
	

	
	
	
	
	

	/**
	 * Truncates after scaling: indent 2 at scale 1.5 gives 57 pixels; scaleSpacing applies the
	 * same formula to given values.
	 */
	public int getSpacing()
	{
		return (int) (this.alignment.indent * 19 * this.scale);
	}

	public static final int scaleSpacing(int indentValue, float scale)
	{
		int indentPixelSize = (int) (indentValue * 19 * scale);
		return indentPixelSize;
	}

	
	
	

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	public final int getBaselineOffset()
	{
		CellFormat f = model.getLine(0).getDominantFormat();
		FontMetrics m = f.getFontMetrics(this.model.getWidth());
		return getAscentRounded(m, f);
	}

	
	
	
	
	
	
	
	

	public static final int getAscentRounded(FontMetrics metrics, CellFormat format)
	{
		return Math.round(getAscentHeight(metrics, format));
	}

	
	
	
	
	
	
	
	

	/**
	 * Superscript adds half the ascent to ascent plus leading: ascent 12, leading 2 gives 20.
	 * Plain text with zero leading gets one extra pixel: ascent 12 gives 13. Subscript gets
	 * neither.
	 */
	public static final float getAscentHeight(FontMetrics metrics, CellFormat format)
	{
		float ascent;

		if (format.isSuperscript())
		{
			
			
			
			ascent = getHalfAscent(metrics);
			ascent = metrics.getLeading() + metrics.getAscent() + ascent;
		}

		else if (format.isSubscript())
		{
			
			
			
			ascent = metrics.getAscent() + metrics.getLeading();
		}

		else
		{
			
			
			
			
			
			ascent = metrics.getAscent() + metrics.getLeading();
			if (metrics.getLeading() == 0)
				ascent++;
		}

		return ascent;
	}

	
	
	
	
	
	
	
	
	
	

	public final int getDescentHeight()
	{
		return getDescentRounded(this.model.getMetrics(), this.model.getFormat());
	}

	
	
	
	
	
	
	

	public static final int getDescentRounded(FontMetrics metrics, CellFormat format)
	{
		return Math.round(getDescentFloat(metrics, format));
	}

	
	
	
	
	
	
	
	

	/**
	 * Subscript adds leading and a rounded descent-plus-leading to the descent: descent 3, leading
	 * 1 gives 3 + 1 + 4 = 8. Underline values of 0x21 and above add leading and descent again. The
	 * sum is rounded though a float is returned.
	 */
	public static final float getDescentFloat(FontMetrics metrics, CellFormat format)
	{
		float descent;

		if (format.isSubscript())
		{
			
			
			
			
			descent = getDescentMagnitude(metrics);
			descent += metrics.getLeading();
			descent += getDescentPlusLeadingRounded(metrics);
		}

		else
		{
			
			
			
			descent = getDescentMagnitude(metrics);
		}

		if (format.getUnderline() >= 0x21)
		{
			
			descent += metrics.getLeading() + getDescentMagnitude(metrics);
		}

		return Math.round(descent);
	}

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	

	
	
	
	
	
	

	static float getHalfAscent(FontMetrics metrics)
	{
		return metrics.getAscent() * 0.5f;
	}

	
	
	
	
	
	

	static int getHalfAscentRounded(FontMetrics metrics)
	{
		return Math.round(getHalfAscent(metrics));
	}

	
	
	
	
	
	

	
	
	
	
	
	

	static final float getDescentPlusLeading(FontMetrics metrics)
	{
		return getDescentMagnitude(metrics) + metrics.getLeading();
	}

	
	
	
	
	
	

	static final int getDescentPlusLeadingRounded(FontMetrics metrics)
	{
		return Math.round(getDescentPlusLeading(metrics));
	}

	
	
	
	
	
	

	
	
	
	
	
	
	

	static int getUnderlineOffset(FontMetrics metrics, int thickness)
	{
		int band;
		int underlineOffset;

		
		band = getDescentMagnitude(metrics) + metrics.getLeading();

		
		
		underlineOffset = Math.round(band * 0.15f);
		if (underlineOffset + thickness > band)
			underlineOffset = band - thickness;

		return underlineOffset;
	}

	
	
	
	
	
	
	

	/**
	 * Centers the pair in the band, then clamps: band 4, thickness 1, spacing 2 gives a pair
	 * height of 4 and round(2 - 1.6) = 0.
	 */
	static int getDoubleUnderlineOffset(FontMetrics metrics, int thickness, int spacing)
	{
		int band;
		int doubleThickness;
		int offset;

		
		band = getDescentMagnitude(metrics) + metrics.getLeading();
		doubleThickness = (thickness + thickness) + spacing;
		offset = Math.round((band * 0.5f) - (doubleThickness * 0.4f));
		if (offset + doubleThickness > band)
			offset = band - doubleThickness;

		return offset;
	}

	
	
	
	
	
	

	static int getUnderlineWidth(FontMetrics metrics)
	{
		float band;

		
		band = getDescentMagnitude(metrics) + metrics.getLeading();
		// A quarter of the band, never below 1 pixel: band 8 gives 2.
		return Math.max(1, Math.round(band * 0.25f));
	}

	
	
	
	
	
	

	static int getDoubleUnderlineSpacing(FontMetrics metrics)
	{
		float band;

		
		band = getDescentMagnitude(metrics) + metrics.getLeading();
		// Forty percent of the band with a floor of 2: band 4 gives 2.
		return Math.max(2, Math.round(band * 0.4f));
	}

	
	
	
	
	
	
	

	static int getAccountingUnderlineOffset(FontMetrics metrics, int thickness)
	{
		int band;
		int underlineOffset;

		
		band = getDescentMagnitude(metrics) + metrics.getLeading();

		
		
		// Band 4 gives round(3.6) = 4; with thickness 1 the limit of 8 is not reached.
		underlineOffset = Math.round(band * 0.9f);
		// The accounting underline is bounded by twice the band height, not one band.
		if (underlineOffset + thickness > band + band)
			underlineOffset = (band + band) - thickness;

		return underlineOffset;
	}

	
	
	
	
	
	
	
	

	static int getAccountingDoubleUnderlineOffset(FontMetrics metrics, int thickness, int spacing)
	{
		int band;
		int offset;
		int doubleThickness;

		
		band = getDescentMagnitude(metrics) + metrics.getLeading();

		
		
		doubleThickness = (thickness + thickness) + spacing;
		// Centers the pair in the second band: band 4, thickness 1, spacing 2 gives round(6 - 1.6)
		// = 4, and 4 + 4 stays within the doubled band of 8.
		offset = Math.round(band + (band * 0.5f) - (doubleThickness * 0.4f));
		band += band;
		if (offset + doubleThickness > band)
			offset = band - doubleThickness;

		return offset;
	}

	
	
	
	
	
	


	
	
	
	
	
	


	
	
	
	
	
	

	static int getDescentMagnitude(FontMetrics metrics)
	{
		return Math.abs(metrics.getDescent());
	}

	
	
	
	
	
	
	
	

	static int getStrikeoutOffset(FontMetrics metrics)
	{
		return Math.round(metrics.getAscent() * 0.3f);
	}

	
	
	
	
	
	
	

	static int getStrikeoutWidth(FontMetrics metrics)
	{
		// About one eighteenth of the ascent, at least 1: ascent 36 gives 2.
		return Math.max(1, Math.round(metrics.getAscent() * 0.055555556f));
	}

	
}
