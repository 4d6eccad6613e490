package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.ColorTable;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * One visual line made of format segments; arrays are kept across reset and reused.
 */
public class TextLine {

	private TextSegment[] segments;

	private LineMargins margins;
	private int segmentCount;

	private boolean measured;
	private CellFormat dominantFormat;

	public TextLine(){
		margins = new LineMargins(this);
		segments = new TextSegment[1];
		reset();

	}


	public final int getSegmentCount() {
		return segmentCount;
	}


	final void shrinkCount(int i) {
		segmentCount -= i;
	}


	final void growCount(int i) {
		segmentCount += i;
	}


	/**
	 * 가장 마직막 세그먼트를 돌려준다.
	 * @return
	 */
	public final TextSegment getLastSegment() {
		if(segmentCount == 0){
			return null;
		}
		return segments[segmentCount-1];
	}


	public final CellFormat getDominantFormat() {
		return dominantFormat;
	}

	/**
	 * 가장 마직막 세그먼트의 셀 포맷과 지정된 셀 포맷이 서로 같으면 가장 마직막 세그먼트를,
	 * 그렇지 않으면 신규 세그먼트를 돌려준다.
	 *
	 * @param format
	 * @return 동일한 셀포맷이 존재하거나 생성된 세그먼트
	 */
	public final TextSegment getSegment(CellFormat format, FontMetrics metrics, FontMetrics textMetrics) {
		final TextSegment segment = getLastSegment();
		// Formats are compared by identity, so an equal but distinct CellFormat starts a new
		// segment.
		if(segment != null && segment.getFormat() == format){
			return segment;
		}

		return appendSegment(format, metrics);
	}


	/**
	 * Gets the ith text segment in the line
	 * @param i
	 * @return the TextSegment
	 */
	final TextSegment getSegmentAt (int i) {
		return segments[i];
	}


	public final TextSegment[] getSegments() {
		return segments;
	}

	public final void reset() {
		// Segments past segmentCount keep their objects for reuse by appendSegment.
		for(int i = 0, imax = segmentCount; i < imax; i++){
			segments[i].reset();
		}
		segmentCount = 0;
		measured = false;
		margins.reset();
		dominantFormat = null;
	}


	final void measure() {
		// Results are cached until reset; segments appended after the first measure are not
		// counted.
		if(!measured){
			float advance = 0;
			int topMargin = 0;
			int bottomMargin = 0;
			for(int i = 0, imax = segmentCount; i < imax; i++){
				final TextSegment segment = segments[i];
				advance += segment.getAdvance();
				topMargin = Math.max(topMargin, segment.getAscent());
				bottomMargin = Math.max(bottomMargin, segment.getDescent());
			}
			margins.advance = advance;
			margins.topMargin = (short)topMargin;
			margins.bottomMargin = (short)bottomMargin;
			
			measured = true;
		}
	}


	public LineMargins getMargins() {
		measure();
		return margins;
	}


	/**
	 * @param format 
	 * @param metrics 
	 * @return the appended segment
	 */
	public final TextSegment appendSegment(CellFormat format, FontMetrics metrics) {
		ensureCapacity(segmentCount + 1);

		TextSegment segment = segments[segmentCount];
		if(segment == null){
			segment = new TextSegment(format, metrics);
			segments[segmentCount] = segment;
		}else{
			segment.update(format, metrics);
		}
		
		if (dominantFormat == null){
			dominantFormat = format;
		}else{
			// The dominant format is the first one with the largest font size; ties keep the
			// earlier format.
			if (format.getFontSize() > dominantFormat.getFontSize())
				dominantFormat = format;
		}
		segmentCount++;
		return segment;
	}



	/**
	 * buffer의 공간이 충분하지 않으면 새로 buffer를 생성한다.
	 * 
	 * @param count 필요한 buffer의 크기
	 */
	void ensureCapacity(int count) {
		int oldlen = segments.length;
		if (count > oldlen) {
			TextSegment[] oldbuffer = segments;
			int newlen = ((oldlen * 3) / 2) + 1;
			if (newlen < count)
				newlen = count;
			segments = new TextSegment[newlen];
			System.arraycopy(oldbuffer, 0, segments, 0, oldlen);
		}
	}

	/**
	 * 스타일 정보가 결합된 문자열을 그려준다.
	 * 
	 * @param g Graphics2D
	 * @param colorTable 세그먼트 색상을 찾는 색상표
	 * @param chars 특수 문자가 조합된 문자열 
	 * @param x 셀의 x위치
	 * @param y 셀의 y위치
	 */
	void paintWithColors(Graphics2D g, ColorTable colorTable, char[] chars, int x, int y){
		for (int i = 0, imax = segmentCount; i < imax; i++) {
			// The color index of each segment's format is looked up before painting it.
			g.setColor(colorTable.getColor(segments[i].getFormat().getColorIndex()));
			final TextSegment segment = segments[i];
			segment.paint(g, chars, x, y);
			// The float advance is truncated when added to the int x.
			x += segment.getAdvance();
		}
	}


	void paint(Graphics2D g, char[] chars, int x, int y)
	{
		for (int i = 0, imax = segmentCount; i < imax; i++) {
			final TextSegment segment = segments[i];
			segment.paint(g, chars, x, y);
			x += segment.getAdvance();
		}
	}


	/**
	 * @param line
	 * @return
	 */
	static LineMargins marginsOf(TextLine line) {
		return line.margins;
	}

}
