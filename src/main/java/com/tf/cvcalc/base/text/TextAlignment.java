/*
 * Mutable holder of alignment values, written through set or setHorizontal; TextPlacement reads
 * the package-private horizontal, vertical and indent fields directly.
 */
package com.tf.cvcalc.base.text;

public final class TextAlignment
{

	
	int	horizontal;

	
	int	vertical;

	
	/**
	 * Multiplied by 19 and the placement scale in TextPlacement.getSpacing to give pixels.
	 */
	byte	indent;

	
	short	angle;

	
	boolean verticalText; // 세로쓰기
	
	boolean stacked;


	
	

	

	

	/**
	 * The five-argument form always clears stacked.
	 */
	public final void set(int horizontal, int vertical, byte indent, short angle, boolean verticalText)
	{
		set(horizontal, vertical, indent, angle, verticalText, false);
	}

	
	
	
	
	public final void set(int horizontal, int vertical, byte indent, short angle, boolean verticalText, boolean stacked)
	{
		this.horizontal = horizontal;
		this.vertical = vertical;
		this.indent = indent;
		this.angle = angle;
		this.verticalText = verticalText;
		this.stacked = stacked;
	}

	
	
	

	public final void setHorizontal(int horiz)
	{
		this.horizontal = horiz;
	}

	
	
	

	
	
	
	
	
	public final int getVertical()
	{
		return this.vertical;
	}

	
	
	

	public final int getHorizontal()
	{
		return this.horizontal;
	}

	
	
	public final boolean isStacked()
	{
		return stacked;
	}

	
	
	

	
	
	
	
	
	/**
	 * The output omits the stacked flag.
	 */
	public final String toString()
	{
		return "hAlign=" + this.horizontal + ", vAlign=" + this.vertical + ", indent="
				+ this.indent + ", angle=" + this.angle + "m_bVerticalText="+this.verticalText;
	}

	
	
	
}
