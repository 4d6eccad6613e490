/*
 * Describes a run of characters in a shared char cache by start, length and width, and paints it.
 * getSegmentType classifies the run from its first characters; paint draws normal runs at once or
 * glyph by glyph, repeats a fill character for star runs, and draws nothing for space or
 * underscore runs.
 */
package com.tf.cvcalc.base.text;

import com.tf.common.font.FontCache;
import com.tf.common.font.PaintableFont;
import com.tf.common.util.SystemUtil;
import com.tf.cvcalc.base.format.CellFormat;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

public class TextRun
{
	

	
	
	
	public static final byte TYPE_NORMAL = 0;

	
	
	
	public static final byte TYPE_UNDERSCORE = 1;

	
	
	
	public static final byte TYPE_STAR = 2;

	
	
	
	public static final byte TYPE_SPACE= 3;

	
	private short start;

	
	private short length;

	
	private float width;

	
	public TextRun( short start, short length, float width)
	{
		this.setRange(start, length, width);
	}

	
	
	
	
	
	public void setRange(short start, short length, float width)
	{
		this.start = start;
		this.length = length;
		this.setWidth(width);
	}

	public byte getSegmentType(char[] cache)
	{
		if (cache[this.start] == '\uffff')
		{
			switch (cache[this.start + 1])
			{
				case '_':
					return TYPE_UNDERSCORE;

				case '*':
					return TYPE_STAR;
				default :
					
			}
		}
		else if (cache[this.start] == ' ')
			return TYPE_SPACE;
		return TYPE_NORMAL;
	}

	public boolean isPadding(char[] cache)
	{
		byte segType = getSegmentType(cache);
		return (segType == TYPE_SPACE) || (segType == TYPE_UNDERSCORE);
	}

	
	
	
	
	
	
	
	
	public final void paint(Graphics2D g2, CellFormat f, FontMetrics m, char[] cache, int x, int y)
	{
		byte segType = getSegmentType(cache);
		
		boolean handledByFont = false;
		
		
		
		FontRenderContext frc = g2.getFontRenderContext();
		Font font = m.getFont();
		// The glyph loop advances by each character's plain-style string width plus 0.1, or plus 0
		// for fonts FontCatalog marks special, and stores the total as the new width.
		if(shouldDrawPerGlyph(segType, frc, font))
		{
			float fixedSpacing = 0.1f;
			float glyphXCoord = 0.0f;
			int idx = this.start;
			for(; idx < this.start + this.length; idx++)
			{
				String s = new String(cache, idx, 1);
				if (FontCatalog.isSpecialFont(font.getName())) fixedSpacing = 0.0f;
				Font plainFont = FontCache.getFont(font.getName(), Font.PLAIN, font.getSize());

				double calWidth = font.createGlyphVector(frc, s).getVisualBounds().getWidth();
				double vecWidth = plainFont.getStringBounds(s, frc).getWidth();
				((PaintableFont) font).drawString(g2, s, x + glyphXCoord, y);
				glyphXCoord += calWidth + (vecWidth - calWidth) + fixedSpacing;
			}
			
			this.width = glyphXCoord;
		}
		else if (segType == TYPE_NORMAL) {
			g2.drawChars(cache, this.start, this.length, x, y);
		}
		else if(segType == TYPE_STAR) {
			drawStars(g2, f, m, cache, handledByFont, x, y);
		}
	}

	/**
	 * Per-glyph drawing applies only outside simple text mode, to normal runs in a non-standard
	 * font, with fractional metrics on and a bold or bold-italic style.
	 */
	private boolean shouldDrawPerGlyph(byte segType, FontRenderContext frc, Font font) {
		
		if (SystemUtil.isSimpleTextMode()) return false;
		
		return segType == TYPE_NORMAL && !FontCatalog.isStandardFont(font.getName()) && frc.usesFractionalMetrics() && (font.getStyle() == Font.BOLD || font.getStyle() == (Font.BOLD|Font.ITALIC));		
	}

	/**
	 * Repeats the character two places after the marker while more than one character width
	 * remains: width 25 and character width 6 draw four copies at x, x+6, x+12 and x+18.
	 */
	private void drawStars(Graphics2D g2, CellFormat f, FontMetrics m, char[] cache, boolean postfix, int x, int y) {
		float localWidth = this.width;

		if (localWidth < 0)
		{
			
			return;
		}

		int idx = this.start+2;
		
		int cwidth = m.charWidth(cache[idx]);
		
		while (localWidth > cwidth)
		{
			g2.drawChars(cache, idx, 1, x, y);
			x += cwidth;
			localWidth -= cwidth;
		}
	}

	
	
	
	
	
	
	
	
	
	

	public float getWidth()
	{
		return this.width;
	}

	
	
	

	
	
	
	
	
	
	
	public void setWidth(float width)
	{
		this.width = width;
	}

	
	
	
	
	
	
	public short getLength()
	{
		return this.length;
	}

	
	
	
	
	
	
	public short getStart()
	{
		return this.start;
	}

	public void setStart(short start)
	{
		this.start = start;
	}

	
	
	

	
}
