package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * A run of text sharing one cell format and font metrics, kept as a reusable array of TextRun
 * items of which only the first count are live.
 */
public class TextSegment {
	private TextRun[] items;
	private short count;
	private CellFormat format;
	private FontMetrics metrics;
	private float cachedAdvance;
	private short cachedHeight;
	
	public TextSegment(CellFormat format, FontMetrics metrics){
		// Slots beyond count are kept after reset so addItem can reuse their TextRun objects
		// instead of allocating.
		items = new TextRun[3];
		reset();
		setMetrics(metrics);
		this.format = format;
	}
	
	
	/**
	 * @return the item
	 */
	public final TextRun getItem(int i){
		return items[i];
	}
	
	public final TextRun[] getItems(){
		return items;
	}

	public final int getCount() {
		return count;
	}


	/**
	 * Height is cached on first call; -1 marks "not computed", so metrics must be set before the
	 * first call.
	 */
	public final int getHeight() {
		if(cachedHeight == -1){
			cachedHeight = (short)getMetrics().getHeight();
		}
		return cachedHeight;
	}


	final void reduceCount(int i) {
		count -= i;
	}


	final void increaseCount(int i) {
		count += i;
	}


	public final void reset() {
		setMetrics(null);
		format = null;
		count = 0;
		// -1 is the "not computed" marker checked by getAdvance and getHeight; advance is never
		// cleared by update, so the cache is only valid if items are added before the first
		// getAdvance.
		cachedAdvance = -1;
		cachedHeight = -1;
	}


	public final void update(CellFormat format, FontMetrics metrics) {
		this.format = format;
		setMetrics(metrics);
	}
	
	final CellFormat getFormat(){
		return format;
	}

	
	/**
	 * @param start
	 * @param length
	 * @param width
	 * @return
	 */
	public final TextRun addItem(short start, short length, float width) {
		// Reuses an old TextRun at this slot when present, resetting its range, so callers must
		// not hold items across a reset.
		ensureCapacity(count + 1);
		TextRun item = items[count];
		if(item == null){
			item = new TextRun(start, length, width);
			items[count] = item;
		}else{
			item.setRange(start, length, width);
		}
		count++;
		return item;
	}

	
	/**
	 * buffer의 공간이 충분하지 않으면 새로 buffer를 생성한다.
	 * 
	 * @param count 필요한 buffer의 크기
	 */
	void ensureCapacity (int count){
		int oldlen = items.length;
		if (count > oldlen) {
			TextRun[] oldbuffer = items;
			// Grows by half plus one, e.g. 3 -> 5 -> 8; the +1 keeps growth going when the length
			// is 0 or 1.
			int newlen = ((oldlen * 3) / 2) + 1;
			if (newlen < count)
				newlen = count;
			items = new TextRun[newlen];
			System.arraycopy(oldbuffer, 0, items, 0, oldlen);
		}
	}


	public final float getAdvance() {
		if(cachedAdvance == -1){
			cachedAdvance = computeAdvance();
		}
		return cachedAdvance;
	}


	public final int getAscent() {
		return TextPlacement.getAscentRounded(getMetrics(), format);
	}


	public final int getDescent() {
		return TextPlacement.getDescentRounded(getMetrics(), format);
	}


	private float computeAdvance() {
		float advance = 0f;
		for (int i = 0, imax = count; i < imax; i++) {
			advance += items[i].getWidth();
		}
		return advance;
	}


	/**
	 * @param chars
	 * @param x
	 * @param y
	 */
	void paint(Graphics2D g, char[] chars, int x, int y) {
		// The baseline is shifted one pixel up from the aligned position before runs are painted.
		paintItems(g, chars, x, alignOffset(y) - 1);
	}


	/**
	 * 셀의 수직 정렬 방식에 따르는 폰트 기본선 위치를 돌려준다.
	 * 
	 * @param y 셀의 y위치
	 * 
	 * @return 셀의 수직 정렬 방식에 따르는 폰트 기본선 위치 
	 */
	private int alignOffset (int y) {
		int baseline;

		if (format.isVerticalCenter()) {
			// vertically centered
			baseline = y - TextPlacement.getHalfAscentRounded(getMetrics());
		} else if (format.isVerticalBottom()) {
			// vertically bottom aligned
			baseline = y + TextPlacement.getDescentPlusLeadingRounded(getMetrics());
		} else {
			// vertically top aligned
			baseline = y;
		}
		return baseline;
	}


	/**
	 * @param chars 
	 * @param x
	 * @param y
	 */
	private void paintItems(Graphics2D g, final char[] chars, int x, int y) {
		int runWidth;
		// Run widths are truncated to int and summed so each run starts at x0 plus the whole-pixel
		// total, e.g. widths 10.7 and 5.9 give offsets 0 and 15.
		short widthSum = 0;

		g.setFont(getMetrics().getFont());

		int x0 = x;
		for (int i = 0, imax = count; i < imax; i++) {
			final TextRun run = items[i];
			final int type = run.getSegmentType(chars);
			run.paint(g, format, getMetrics(), chars, x, y);
			runWidth = (int) run.getWidth();
			widthSum += runWidth;

			// Underscore runs are painted but get no strikeout or underline.
			if(type != TextRun.TYPE_UNDERSCORE) {
				paintStrikeout(g, x, runWidth, y);
				paintUnderline(g, x, runWidth, y);
			}

			// add the run width to the x-coordinate
			x = x0 + widthSum;
		}
	}


	/**
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	private final void drawBar(Graphics2D g, int x, int y, int width, int height) {
		// Bars thinner than 3 pixels are drawn as a one-pixel line; thicker ones are filled one
		// pixel shorter than height.
		if (height < 3) {
			g.drawLine(x, y, x + width, y);
		} else {
			g.fillRect(x, y, width, height - 1);
		}
	}


	/**
	 * @param x
	 * @param width
	 * @param y
	 */
	private void paintStrikeout(Graphics2D g, int x, int width, int y) {
		if (format.isStrikeout()) {
			drawBar(g, x, y - TextPlacement.getStrikeoutOffset(getMetrics()), width, TextPlacement.getStrikeoutWidth(getMetrics()));
		}
	}


	/**
	 * @param x
	 * @param width
	 * @param y
	 */
	private void paintUnderline(Graphics2D g, int x, int width, int y) {
		final int underline = format.getUnderline();
		// Only underline styles 1 (single) and 2 (double) draw anything; any other value draws
		// nothing.
		switch (underline) {
		case 1:
			paintSingleLine(g, x, width, y);
			break;
		case 2:
			paintDoubleLine(g, x, width, y);
			break;
		}
	}


	/**
	 * @param x
	 * @param width
	 * @param y
	 */
	private void paintSingleLine(Graphics2D g, int x, int width, int y) {
		int height = TextPlacement.getUnderlineWidth(getMetrics());
		y += TextPlacement.getUnderlineOffset(getMetrics(), height);
		drawBar(g, x, y, width, height);
	}


	/**
	 * @param x
	 * @param width
	 * @param y
	 */
	private void paintDoubleLine(Graphics2D g, int x, int width, int y) {
		int height = TextPlacement.getUnderlineWidth(getMetrics());
		int space = TextPlacement.getDoubleUnderlineSpacing(getMetrics());
		y += TextPlacement.getDoubleUnderlineOffset(getMetrics(), height, space);
		drawBar(g, x, y, width, height);
		// The second bar sits space pixels below the first.
		y += space;
		drawBar(g, x, y, width, height);
	}


	private void setMetrics(FontMetrics metrics) {
		this.metrics = metrics;
	}


	private FontMetrics getMetrics() {
		return metrics;
	}
	
}
