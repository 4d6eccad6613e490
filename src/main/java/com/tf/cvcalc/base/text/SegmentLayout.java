/*
 * Lays out the characters of a paragraph into lines, word by word, within the wrap width. emit
 * classifies each character and drives the LayoutState states, and each finished word is measured
 * and buffered in a SegmentList. beginPending places the buffered words on the current line or on
 * a new line, or splits them character by character when even a full line is too narrow. Stretches
 * handled by flushPending are counted against the remaining width. After the layout run, trailing
 * padding is trimmed from every line.
 */
package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;

class SegmentLayout extends LayoutState {
    /**
     * Pixels still free on the current line; reset, and finish unless the layout is single-line,
     * set it back to the wrap width.
     */
    protected int remainingWidth;
    private SegmentList segments;
    private final TextLayout layout;
    
    private SegmentLayout(TextLayout layout) {
        super(layout, null);
        this.layout = layout;
        segments = new SegmentList(this);
    }

    SegmentLayout(TextLayout layout, LayoutTag tag) {
        this(layout);
    }

    /**
     * Trimming runs after the whole paragraph is laid out, so it sees every line.
     */
    protected final void run() {
        super.run();
        trimLines();
    }
    
    protected final void reset() {
        super.reset();
        remainingWidth = TextLayout.getWrapWidth(layout);
        segments.reset();
    }

    protected final void finish() {
        super.finish();
        if (!TextLayout.isSingleLine(layout)) {
            remainingWidth = TextLayout.getWrapWidth(layout);
        }
    }

    private void trimLines() {
        TextLine lines[] = layout.paragraph.getLines();
        for (int i = 0, lineCount = layout.paragraph.getLineCount(); i < lineCount; i++) {
            trimLine(lines[i]);
        }
    }

    // Drops trailing padding and empty items; stops at the first item that is neither.
    private void trimLine(TextLine line) {
        TextSegment[] segments = line.getSegments();
        for (int i = line.getSegmentCount() - 1; i >= 0; i--) {
            TextRun[] items = segments[i].getItems();
            for (int j = segments[i].getCount() - 1; j >= 0; j--) {
                // Padding items, and the empty item a new span starts with, are dropped from the
                // end backward; the first other item ends the trimming of this line.
                if (items[j].getLength() == 0 || items[j].isPadding(TextLayout.getChars(layout))) {
                    segments[i].reduceCount(1);
                    continue;
                }
                return;
            }
        }
    }

    private void flushAligned() {
        if (state == STATE_BUSY) {
            beginPending();
        } else if (state == STATE_DONE) {
            flushPending();
        }
    }

    /**
     * Each character switches the state: 0xFFFF goes to handleEscape, a newline goes to finish, a
     * space enters the done state, and anything else enters the busy state. A stretch still
     * pending at the end is closed by exitState.
     */
    protected final void emit(CellFormat cellFont, FontMetrics fontMetrics, int startOffset, int endOffset) {
        metrics = fontMetrics;
        format = cellFont;
        savedPosition = startOffset;
        for (position = savedPosition; position < endOffset; position++) {
            switch (TextLayout.getChars(layout)[position]) {
            case 0xFFFF:
                handleEscape();
                continue;
            case '\n':
                finish();
                continue;
            case ' ':
                enterDone();
                continue;
            default:
                enterBusy();
            }
        }
        if (savedPosition != position) {
            exitState();
        }
    }

    /**
     * Takes the stretch's width off remainingWidth. The item is added only while the line still
     * has room, so a stretch that overflows is dropped but still uses up width.
     */
    protected final void flushPending() {
        short length = (short)(position - savedPosition);
        short w = (short)metrics.charsWidth(TextLayout.getChars(layout), savedPosition, length);
        remainingWidth -= w;
        if (remainingWidth >= 0) {
            TextLayout.currentSegmentOf(layout).addItem((short)savedPosition, length, w);
        }
        savedPosition = position;
    }

    /**
     * A word in progress is buffered before the done state is entered.
     */
    protected final void enterDone() {
        if (state == STATE_BUSY) {
            flushSegment();
        }
        super.enterDone();
    }

    /**
     * Buffers the word from savedPosition to position together with its width; beginPending places
     * it later.
     */
    private void flushSegment() {
        int length = position - savedPosition;
        int w = (int)measure(savedPosition, length);
        segments.add(savedPosition, length, w, format, metrics, metrics);
        savedPosition = position;
    }

    private void emitSegments() {
        int count = segments.getCount();
        BufferedWord[] items = segments.getItems();
        for (int i = 0; i < count; i++) {
            BufferedWord item = items[i];
            TextLayout.currentLineOf(layout).
                    getSegment(item.style, item.fontMetrics, item.baseMetrics).
                            addItem(item.startOffset, item.length, item.width);
        }

        segments.reset();
    }

    // Emits the collected segments, starting new lines where they do not fit.
    private void emitFitted() {
        // A line that already holds items is ended first, so the split words start on a fresh
        // line.
        if (remainingWidth < TextLayout.getWrapWidth(layout)) {
            layout.paragraph.addLine();
        }
        remainingWidth = TextLayout.getWrapWidth(layout);
        int count = segments.getCount();
        BufferedWord[] items = segments.getItems();
        for (int i = 0; i < count; i++) {
            BufferedWord item = items[i];
            short width = item.width;
            if (remainingWidth >= width) {
                TextLayout.currentLineOf(layout).
                        getSegment(item.style, item.fontMetrics, item.baseMetrics).
                                addItem(item.startOffset, item.length, item.width);
                remainingWidth -= width;
                continue;
            }
            // Characters are added one at a time. Once the total passes the free width, the
            // characters before the current one go on the line with their width, a new line
            // starts, and the current character begins the next piece. Example: with 20 free and
            // characters 8 wide, the totals are 8, 16, 24, so two characters of width 16 are
            // written.
            float charw = 0.0F;
            int first = item.startOffset;
            int end = first + item.length;
            for (int index = first; index < end; index++) {
                int charWidth = (int)measure(index, 1);
                charw += charWidth;
                if (remainingWidth < charw) {
                    TextLayout.currentLineOf(layout).
                            getSegment(item.style, item.fontMetrics, item.baseMetrics).
                                    addItem((short)first, (short)(index - first), (short)(charw - charWidth));
                    layout.paragraph.addLine();
                    first = index;
                    charw = charWidth;
                    remainingWidth = TextLayout.getWrapWidth(layout);
                }
            }

            TextLayout.currentLineOf(layout).
                    getSegment(item.style, item.fontMetrics, item.baseMetrics).
                            addItem((short)first, (short)(end-first), (short)charw);
            remainingWidth = (int)(remainingWidth - charw);
        }
        segments.reset();
    }

    /**
     * Places all buffered words together. They go on the current line if their total is smaller
     * than the free width, or on a new line if the wrap width is larger than it; otherwise
     * emitFitted splits them.
     */
    protected final void beginPending() {
        int width = segments.totalWidth();
        if (remainingWidth > width) {
            emitSegments();
            remainingWidth -= width;
        } else if (TextLayout.getWrapWidth(layout) > width) {
            layout.paragraph.addLine();
            emitSegments();
            remainingWidth = TextLayout.getWrapWidth(layout) - width;
        } else {
            emitFitted();
        }
        savedPosition = position;
    }

    private boolean canBreakAt(int position) {
        return false;
    }

    /**
     * A word still in progress at the end of the text is buffered before the state is left.
     */
    protected final void exitState() {
        if (state == STATE_BUSY) {
            flushSegment();
        }
        super.exitState();
    }
}
