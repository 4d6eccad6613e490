/*
 * Holds the result of one layout: an array of TextLine objects that TextLayout and LayoutState
 * fill through addLine, plus the colour, format, metrics and characters set up before layout.
 * Lines and their segments stay in the array and are reused across reset. Totals over the lines
 * are computed lazily by measure and cached until the next reset.
 */
package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.Color;
import java.awt.FontMetrics;

public class Paragraph {
	private TextLine[] lines;
	private int lineCount;
	
	/**
	 * Set by LayoutState.handleStyle, and layoutSimple later overwrites its start.
	 */
	TextRun leadingItem;
	private short totalHeight;
	private float maxTop;
	private float width;

	Color color;
	boolean flagged;

	private CellFormat format;
	private FontMetrics metrics;
	private char[] chars;
	private short baseOffset;
	
	private boolean measured;
	
	public Paragraph() {
		lines = new TextLine[1];
		reset();
	}

	public final CellFormat getFormat () {
	    return format;
	}

	public final FontMetrics getMetrics() {
		return metrics;
	}


	public final TextRun getLeadingItem() {
		return leadingItem;
	}


	public final float getWidth() {
		return width;
	}
	
	/**
	 * @param width 문단의 폭
	 */
	public final void setWidth (float width) {
	    this.width = width;
	}

	/**
	 * 문자열을 돌려준다.
	 * 
	 * @return 문자열
	 */
	final char[] getChars () {
		return chars;
	}


	final short getBaseOffset() {
		return baseOffset;
	}

	/**
	 * @param chars
	 */
	final void setChars (char[] chars) {
	    this.chars = chars;
	}


	/**
	 * @param color
	 * @param format
	 * @param metrics
	 * @param chars
	 */
	final void setup(Color color, CellFormat format, FontMetrics metrics, char[] chars) {
		this.color = color;
		this.format = format;
		this.metrics = metrics;
		setChars(chars);
	}


	/**
	 * @param color
	 * @param format
	 * @param metrics
	 * @param chars
	 * @param baseOffset
	 */
	final void setupWithOffset(Color color, CellFormat format, FontMetrics metrics, char[] chars, short baseOffset) {
		this.color = color;
		this.format = format;
		this.metrics = metrics;
		setChars(chars);
		this.baseOffset = baseOffset;
	}

	public final boolean isSingleLine() {
		return lineCount == 1;
	}
	
	/**
	 * @return the lines
	 */
	public final TextLine[] getLines() {
		return lines;
	}

	/**
	 * @param i
	 * @return
	 */
	public final TextLine getLine(int i) {
		return lines[i];
	}


	public final int getLineCount() {
		return lineCount;
	}
	
	/**
	 * 가장 마지막 라인을 돌려준다.
	 * @return
	 */
	public final TextLine getLastLine() {
		if(lineCount == 0){
			return null;
		}
		return lines[lineCount-1];
	}
	
	/**
	 * 내부 변수를 초기화한다.
	 */
	public final void reset() {
		// Only the lines in use are reset. lineCount drops to 0, but the objects stay in the array
		// for addLine to reuse.
		for(int i = 0, imax = lineCount; i < imax; i++){
			lines[i].reset();
		}
		totalHeight = 0;
		maxTop = 0;
		lineCount = 0;
		leadingItem = null;
		color = null;
		measured = false;
		width = 0;
		baseOffset = 0;
	}

	/**
	 * Lines added after the first measure are not counted until reset clears the flag, so all
	 * lines should be complete before getTotalHeight or getMaxTop is called.
	 */
	final void measure() {
		if (!measured) {
		    float maxTop = 0;
			int totalHeight = 0;
			for (int i = 0, imax = lineCount; i < imax; i++) {
			    LineMargins margins = lines[i].getMargins();
			    
				// maxTop is the largest line advance, and totalHeight is the sum of every line's
				// top plus bottom margin: margins 12/3 and 10/4 give 29.
				maxTop = Math.max(maxTop, margins.getAdvance());
				totalHeight += margins.getTotalMargin();
			}
			this.maxTop = maxTop;
			this.totalHeight = (short) totalHeight;
			measured = true;
	    }
	}
	
	public final int getTotalHeight() {
		measure();
		return totalHeight;
	}

	/**
	 * @return 여백을 포함한 폰트 높이값
	 */
	public final int getPreferredHeight () {
		final FontMetrics metrics = this.metrics;
		int indentUnit = TextPlacement.getIndentUnit(metrics);	
		int marginUnit = TextPlacement.getMarginUnit (metrics);
		// maxTop is truncated to int: indent unit 2, maxTop 40.7 and margin unit 3 give 2 + 40 + 3
		// + 3 = 48.
		return indentUnit + (int)getMaxTop() + marginUnit + marginUnit;
	}


	public final float getMaxTop() {
		measure();
		return maxTop;
	}


	public final TextLine addLine() {
		ensureLineCapacity(lineCount + 1);

		TextLine line = lines[lineCount];
		// A line left from an earlier layout is reused as it is, since reset has already cleared
		// it.
		if(line == null){
			line = new TextLine();
			lines[lineCount] = line;
		}
		lineCount++;
		
		return line;
	}


	/**
	 * buffer의 공간이 충분하지 않으면 새로 buffer를 생성한다.
	 * 
	 * @param count 필요한 buffer의 크기
	 */
	private void ensureLineCapacity (int count){
		int oldlen = lines.length;
		if (count > oldlen) {
			// Capacity grows to 1.5 times plus one, or to count if that is larger, so it goes 1,
			// 2, 4, 7.
			int newlen = ((oldlen * 3) / 2) + 1;
			if (newlen < count)
				newlen = count;
			TextLine[] oldbuffer = lines;
			lines = new TextLine[newlen];
			System.arraycopy(oldbuffer, 0, lines, 0, oldlen);
		}
	}
}
