/*
 * Abstract base for layout passes that turn a TextLayout's characters into lines and segments of
 * its Paragraph. run resets position and state, then lays out either the whole string as one
 * segment or one segment per span, calling the subclass's emit for each range. handleEscape closes
 * pending text through exitState and reads a style, underline or colour code. The IDLE, BUSY and
 * DONE states decide whether flushPending or beginPending runs when the state changes.
 */
package com.tf.cvcalc.base.text;

import com.tf.common.font.FontFactory;
import com.tf.cvcalc.base.format.CellFormat;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

abstract class LayoutState {
	protected static final int STATE_IDLE = 0;
	protected static final int STATE_BUSY = 1;
	protected static final int STATE_DONE = 2;

	protected int position;
	protected int savedPosition;
	protected int state;
	protected CellFormat format;
	protected FontMetrics metrics;

	private final TextLayout layout;
	
	private LayoutState (TextLayout layout){
		this.layout = layout;
	}
	
    /**
     * 주어진 문자열의 너비를 돌려준다.
     * @param start : 너비를 잴 문자열의 시작 offset
     * @param length : 너비를 잴 문자열의 길이
     */
    protected float measure(int start, int length) {
        float width = 0f;
        
        // Without a render context, widths come from FontMetrics.charsWidth in whole pixels. With
        // one, a zero length gives 0 and other ranges use fractional string bounds.
        if(TextLayout.getRenderContext(layout) == null){
        	width = metrics.charsWidth(TextLayout.getChars(layout), start, length);
        }else if(length != 0){
    		Font font = metrics.getFont();
    		
    		int style = font.getStyle();
    		// bold fonts outside the standard catalog are measured glyph by glyph
    		if(!FontCatalog.isStandardFont(font.getName())
    				&& TextLayout.getRenderContext(layout).usesFractionalMetrics()
    				&& (style == Font.BOLD
    					|| style == Font.BOLD + Font.ITALIC)){

    			// Extra width per character is 1 for fonts outside both catalogs and 0 for special
    			// fonts. Per character, the sum below comes to the plain-style width plus this
    			// value: a plain width of 6.5 adds 7.5, or 6.5 for a special font.
    			float adjustedDefaultWidth = 1;

    			if(FontCatalog.isSpecialFont(font.getName())){
    				adjustedDefaultWidth = 0;
    			}
    			
    			for(int i = start; i < length + start; i++){
    				String adapted = new String(TextLayout.getChars(layout), i, 1);
    				Font adjustedFont = FontFactory.createFont(font.getName(), Font.PLAIN, font.getSize());
    				double defaultWidth = font.createGlyphVector(TextLayout.getRenderContext(layout), adapted).getVisualBounds().getWidth();
    				
	    			double adjustedWidth = adjustedFont.getStringBounds(adapted, TextLayout.getRenderContext(layout)).getWidth();
    				
    				width += (float)(defaultWidth + (adjustedWidth - defaultWidth) + adjustedDefaultWidth);
    			}
    		}else{
    			width = (float)metrics.getFont().getStringBounds(TextLayout.getChars(layout), start, start + length, TextLayout.getRenderContext(layout)).getWidth();
    		}
        }
        return width;
    }
	
	
	protected void run(){
		reset();
		if(TextLayout.getSpans(layout) == null){
			layoutFirstRun();
		}else{
			layoutRuns();
		}
	}
	
	protected void reset() {
		position = 0;
		savedPosition = 0;
		state = STATE_IDLE;    	
    }

	/**
	 * @param format
	 * @param metrics
	 * @param lo
	 * @param hi
	 */
	protected abstract void emit(CellFormat format, FontMetrics metrics, int lo, int hi);

	protected abstract void flushPending();

	protected abstract void beginPending();

    protected void layoutFirstRun() {
        CellFormat fmt = TextLayout.getFormat(layout);
        FontMetrics met = fmt.getFontMetrics(TextLayout.getWidth(layout));
        layout.paragraph.addLine().appendSegment(fmt, met);
        emit(fmt, met, 0, TextLayout.getChars(layout).length);
    }

	
	/**
	 * @param format
	 * @param metrics
	 * @param lo
	 * @param hi
	 */
	protected void emitSegment(CellFormat format, FontMetrics metrics, int lo, int hi) {
		emit(format, metrics, lo, hi);
	}


    protected void layoutRuns() {
    	int pos = 0;
    	// The spans are replaced by the runs BidiRunLayout computes from them, before their count
    	// is read.
    	TextLayout.setSpans(layout, BidiRunLayout.computeRunsFor(TextLayout.getBuilder(layout), TextLayout.getSpans(layout)));
    	int imax = TextLayout.getSpans(layout).length;
    	layout.paragraph.addLine();
    	for (int i = 0; i < imax; i++) {
    		short start = TextLayout.getSpans(layout)[i].getStart();
    		// The span's start and offset become emit's lo and hi, while its length is the key
    		// into the style table.
    		short len = TextLayout.getSpans(layout)[i].getOffset();

    		// Get the proper format from the style table
    		CellFormat fmt = (CellFormat) TextLayout.getStyles(layout).getStyle(TextLayout.getSpans(layout)[i].getLength());
    		FontMetrics met = fmt.getFontMetrics(TextLayout.getWidth(layout));
    		layout.paragraph.getLastLine().appendSegment(fmt, met);
    		emit(fmt, met, start, len);
    	}
    }


	/**
	 * Leaving IDLE copies position into savedPosition, and leaving DONE flushes pending text
	 * first. Calling this while BUSY does nothing.
	 */
	protected final void enterBusy() {
		switch (state) {
		case STATE_IDLE:
			savedPosition = position;
			state = STATE_BUSY;
			break;
		case STATE_DONE:
			flushPending();
			state = STATE_BUSY;
			break;
		default:
			break;
		}
	}

	/**
	 * Mirror of enterBusy: leaving BUSY calls beginPending, and calling this while DONE does
	 * nothing.
	 */
	protected void enterDone() {
		switch (state) {
		case STATE_IDLE:
			savedPosition = position;
			state = STATE_DONE;
			break;
		case STATE_BUSY:
			beginPending();
			state = STATE_DONE;
			break;
		default:
			break;
		}
	}

	protected void exitState() {
		switch (state) {
		case STATE_BUSY:
			beginPending();
			break;
		case STATE_DONE:
			flushPending();
			break;
		default:
			break;
		}
	}

	/**
	 * Single-line layouts only enter BUSY. Otherwise pending text is closed and a new line is
	 * started with the current format and metrics.
	 */
	protected void finish() {
		if (TextLayout.isSingleLine(layout)) {
			enterBusy();
		} else {
			exitState();
			state = STATE_IDLE;
			layout.paragraph.addLine().appendSegment(format, metrics);
		}
	}

	protected final void handleEscape() {
		// finish the previous text
		exitState();
		
		// The pre-increment moves to the code character after the escape, so every escape needs at
		// least one following character.
		switch (TextLayout.getChars(layout)[++position]) {
			case '*' :
				handleStyle();
				break;
			case '_' :
				handleUnderline();
				break;
			case 'c' :
				handleColor();
				break;
			default :
				break;
		}
		state = STATE_IDLE;
	}

	protected final void handleUnderline() {
		char underlineChar = TextLayout.getChars(layout)[++position];
		int charWidth = metrics.charWidth(underlineChar);
		
		// The item spans the escape, the '_' and the character after it. With the escape at index
		// 10, position ends at 12 and the item starts at 10 with length 3, as wide as that last
		// character.
		TextLayout.currentSegmentOf(layout).addItem((short)(position-2), (short)3, (short)charWidth);
	}

	protected final void handleColor() {
		Color color = new Color(TextLayout.getChars(layout)[++position]<<16 | TextLayout.getChars(layout)[++position]);
		
		layout.paragraph.color = color;
	}

	protected final void handleStyle() {
    	position++;
    	// After handleEscape, position sits on the '*', so the increment moves one further. The
    	// zero-width item then covers the escape, the '*' and that next character, and it becomes
    	// the paragraph's leading item.
    	layout.paragraph.leadingItem = TextLayout.currentSegmentOf(layout).addItem((short)(position-2), (short)3, 0);
	}

	/**
	 * The tag argument is ignored, and this is the only constructor subclasses can call.
	 */
	LayoutState(TextLayout layout, LayoutTag tag) {
		this(layout);
	}
}
