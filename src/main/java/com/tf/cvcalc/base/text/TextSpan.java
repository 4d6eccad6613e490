package com.tf.cvcalc.base.text;

/**
 * A character range; in layoutRuns the offset field is read as the run length and length as the
 * style index.
 */
public class TextSpan{
	private short start;
	private short length;
	private short offset;
	
	public TextSpan(short start, short length){
		this.start = start;
		this.length = length;
	}
	
	public TextSpan(short start, short offset, short length){
		this.start = start;
		this.offset = offset;
		this.length = length;
	}

	/**
	 * @return Returns the start.
	 */
	public final short getStart() {
		return start;
	}
	/**
	 * @param start The start to set.
	 */
	public final void setStart(short start) {
		this.start = start;
	}
	/**
	 * @return Returns the length.
	 */
	public final short getLength() {
		return length;
	}
	/**
	 * @param length The length to set.
	 */
	public final void setLength(short length) {
		this.length = length;
	}
	/**
	 * @return Returns the offset.
	 */
	public final short getOffset() {
		return offset;
	}
	/**
	 * @param charOffset The offset to set.
	 */
	public final void setOffset(short charOffset) {
		this.offset = charOffset;
	}

	/**
	 * Compares only start and length, ignoring offset; throws ClassCastException for a
	 * non-TextSpan argument.
	 */
	public boolean equals(Object obj) {
		final TextSpan other = (TextSpan)obj;
		return (start == other.getStart() &&
			length == other.getLength());
	}
	
	public String toString() {
		StringBuffer r = new StringBuffer();
		r.append("Strun[c:");
		r.append(start);
		r.append(",f:");
		r.append(length);
		r.append("]");
		
		return r.toString();
	}
 	
	/**
	 * Copies all three fields, unlike equals.
	 */
	public Object clone(){
		return new TextSpan(start, offset, length);
	}
}
