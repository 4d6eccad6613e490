/*
 * Per-line measurements filled in by TextLine.measure: the summed segment advance and the largest
 * segment ascent and descent. Paragraph.measure reads them back.
 */
package com.tf.cvcalc.base.text;

public class LineMargins{

	private final TextLine owner;

	float advance;
	short topMargin;
	short bottomMargin;

	public LineMargins(TextLine owner){
		this.owner = owner;
	}

	
	/**
	 * 내부 변수들을 초기화한다.
	 */
	final void reset() {
		// For the instance TextLine creates with itself as owner, marginsOf returns this same
		// object.
		TextLine.marginsOf(owner).topMargin = 0;
		TextLine.marginsOf(owner).bottomMargin = 0;
		TextLine.marginsOf(owner).advance = 0;
	}

	public final float getAdvance (){
		return advance;
	}


	public final int getTotalMargin() {
		return topMargin + bottomMargin;
	}
	
	public String toString(){
		StringBuffer retBuffer = new StringBuffer();
		retBuffer.append("TopMargin=");
		retBuffer.append(topMargin);
		retBuffer.append(", BottomMargin=");
		retBuffer.append(bottomMargin);
		retBuffer.append(", advance=");
		retBuffer.append(advance);
		return retBuffer.toString();
	}

}
