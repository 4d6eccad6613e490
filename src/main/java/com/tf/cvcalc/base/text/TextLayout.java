/*
 * Drives text layout into one reused Paragraph. Each public layout method stores its inputs with
 * setUp or setUpWithContext, which also reset and prime the paragraph. It then runs plainState or
 * markerState, LayoutState subclasses that read the stored inputs back through the static
 * accessors at the bottom. Every call returns the same Paragraph object, so the next call on this
 * TextLayout replaces its contents. Only layoutWithContext supplies a render context and base
 * offset; the other methods leave the context null, so measuring falls back to integer FontMetrics
 * widths.
 */
package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.StyleTable;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

public class TextLayout {

	private short indent;
	
	// parsing
	private StyleTable styles;
	private boolean continuation;
	
	private char[] chars; // escape char
	private CellFormat format;
	
	private float width;
	
	private TextSpan[] spans;
	private int direction;
	
	private FontRenderContext renderContext;

	private int wrapWidth;
	private boolean singleLine;
	
	private BidiRunLayout builder;

	// target paragraph
	protected Paragraph paragraph = new Paragraph();

	/**
	 * The layout methods pick plainState only when plain is true, and LayoutState ignores the null
	 * tag argument.
	 */
	private SegmentLayout plainState = new SegmentLayout(this, null);
	private ScientificRunLayout markerState = new ScientificRunLayout(this, null);

	public TextLayout() {
		super();
		// The bidi builder is created after the two state objects. LayoutState.layoutRuns hands
		// spans to it through getBuilder.
		builder = new BidiRunLayout(this, null);
	}

	/**
	 * Used when no characters are given, and as the fixed input of layoutSimple.
	 */
	private static final char[] defaultChars = new char[] { '\uffff', '*', '#' };

	public final Paragraph layoutSimple(StyleTable styles, CellFormat format, short indent, int sequence, float width) {
        setUp(styles, defaultChars, false, null, format, indent, null, 0, -1, true, true, width);
        markerState.run();
        // Relies on the marker run having set a leading item, for example through handleStyle,
        // because reset clears it to null before each layout.
        paragraph.getLeadingItem().setStart((short)sequence);
		return paragraph;
	}

	public final Paragraph layoutWithContext (
	        StyleTable styles, char[] chars, boolean continuation, Color color, 
	        CellFormat format, short indent, TextSpan[] spans, int direction, 
	        boolean plain, int wrapWidth, boolean singleLine, boolean flag, float width, 
	        short baseOffset, FontRenderContext context) {
        setUpWithContext(styles, chars, continuation, color, format, indent, spans, direction, wrapWidth, 
                singleLine, flag, width, baseOffset, context);
        
        // plain selects the SegmentLayout pass and otherwise the ScientificRunLayout pass. Both
        // start with run, which resets their position and state.
        if (plain) {
            plainState.run();
        } else {
            markerState.run();
        }
        return paragraph;
	}


	public final Paragraph layoutWithFlag(StyleTable styles, char[] chars, boolean continuation, Color color, CellFormat format, short indent, TextSpan[] spans, int direction, boolean plain, int wrapWidth, boolean singleLine, boolean flag, float width) {
		setUp(styles, chars, continuation, color, format, indent, spans, direction, wrapWidth, singleLine, flag, width);
		
        if (plain) {
        	plainState.run();
		} else {
			markerState.run();
		}

		return paragraph;
	}
	
	
	public final Paragraph layoutBlock(StyleTable styles, char[] chars, CellFormat format, short indent, TextSpan[] spans, int direction, boolean singleLine, boolean flag, float width) {
		setUp(styles, chars, false, null, format, indent, spans, direction, -1, singleLine, flag, width);
		markerState.run();
		
		return paragraph;
	}
	
	public final Paragraph layoutChars(char[] chars, CellFormat format, boolean flag, float width) {
		setUp(null, chars, false, null, format, (short)0, null, 0, -1, true, flag, width);
		// Calls layoutFirstRun directly rather than run, so the pass's position and state are not
		// reset. With spans null, the whole string becomes one segment.
		markerState.layoutFirstRun();
		
		return paragraph;
	}

	private void setUp(StyleTable styles, char[] chars, boolean continuation, Color color, CellFormat format, short indent, TextSpan[] spans, int direction, int wrapWidth, boolean singleLine, boolean flag, float width) {
		// input
		this.styles = styles;
		// A null chars falls back to defaultChars, and the paragraph receives the same array.
		this.chars = (chars == null ? defaultChars : chars);
		this.continuation = continuation;
		this.format = format;
		this.spans = spans;
		this.direction = direction;
		this.indent = indent;
		this.singleLine = singleLine;
		this.width = width;
		
		// format must be non-null, and its metrics are taken for the given width before the
		// paragraph is reset.
		FontMetrics metrics = format.getFontMetrics(width);
		
		this.wrapWidth = wrapWidth;
		
		// output
		paragraph.reset();
		paragraph.setup(color, format, metrics, this.chars);
		paragraph.flagged = flag;
		paragraph.setWidth(width);

		// With no render context, LayoutState.measure uses FontMetrics.charsWidth.
		this.renderContext = null;
	}
	
    private void setUpWithContext(StyleTable styles, char[] chars, boolean continuation, Color color, 
            CellFormat format, short indent, TextSpan[] spans, int direction, 
            int wrapWidth, boolean singleLine, boolean flag, float width,
            short baseOffset, FontRenderContext context) {

        // input
        this.styles = styles;
        this.chars = (chars == null ? defaultChars : chars);
        this.continuation = continuation;
        this.format = format;
        this.spans = spans;
        this.direction = direction;
        this.indent = indent;
        this.singleLine = singleLine;
        this.width = width;
        
        FontMetrics metrics = format.getFontMetrics(width);
        
        this.wrapWidth = wrapWidth;
        
        // output
        paragraph.reset();
        paragraph.setupWithOffset(color, format, metrics, this.chars, baseOffset);
        paragraph.flagged = flag;
        paragraph.setWidth(width);

        // Unlike setUp, this keeps the caller's context, which may itself be null, and passes
        // baseOffset to the paragraph.
        this.renderContext = context;
    }
	
	
	private TextSegment currentSegment(){
		// Valid only once the paragraph has a line, and returns null while that line has no
		// segments.
		return paragraph.getLastLine().getLastSegment();
	}
	
	private TextLine currentLine(){
		return paragraph.getLastLine();
	}


    /**
     * These static accessors give LayoutState and its subclasses read access to the private inputs
     * of a given TextLayout.
     */
    static FontRenderContext getRenderContext(TextLayout layout) {
        return layout.renderContext;
    }


    static char[] getChars(TextLayout layout) {
        return layout.chars;
    }


    static CellFormat getFormat(TextLayout layout) {
        return layout.format;
    }


    static TextSpan[] getSpans(TextLayout layout) {
        return layout.spans;
    }
    
   static float getWidth(TextLayout layout) {
       return layout.width;
   }


    /**
     * @param layout
     * @param spans
     */
    static TextSpan[] setSpans(TextLayout layout, TextSpan[] spans) {
        // Returns the same array it stores, so the caller can use the new spans directly.
        layout.spans = spans;
        return spans;
    }


    static BidiRunLayout getBuilder(TextLayout layout) {
        return layout.builder;
    }


    static StyleTable getStyles(TextLayout layout) {
        return layout.styles;
    }


    static boolean isSingleLine(TextLayout layout) {
        return layout.singleLine;
    }


    static TextSegment currentSegmentOf(TextLayout layout) {
        return layout.currentSegment();
    }


    static boolean isContinuation(TextLayout layout) {
        return layout.continuation;
    }


    static int getWrapWidth(TextLayout layout) {
        return layout.wrapWidth;
    }


    static TextLine currentLineOf(TextLayout layout) {
        return layout.currentLine();
    }
    
    
    static int getDirection(TextLayout layout) {
        return layout.direction;
    }
    
    
    static short getIndent(TextLayout layout) {
        return layout.indent;
    }
}
