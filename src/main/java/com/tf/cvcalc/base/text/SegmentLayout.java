package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;

/**
 * Wraps text into lines. Words are buffered in segments and placed only once a space or the end of
 * the run shows the word is complete.
 */
class SegmentLayout extends LayoutState {
    /**
     * Width still free on the current line; it is reset to the full width at the start of a
     * paragraph and, except in single-line layouts, at each newline.
     */
    protected int remainingWidth;
    private SegmentList segments;
    private final TextLayout layout3;
    
    private SegmentLayout(TextLayout layout3) {
        super(layout3, null);
        this.layout3 = layout3;
        segments = new SegmentList(this);
    }

    SegmentLayout(TextLayout layout, LayoutTag tag) {
        this(layout);
    }

    protected final void run() {
        super.run();
        // Trailing padding is removed only after all runs are laid out, because a later run may
        // still add to a line.
        applyAllRuns();
    }
    
    protected final void reset() {
        super.reset();
        remainingWidth = TextLayout.getSequence(layout3);
        segments.reset();
    }

    protected final void finish() {
        super.finish();
        if (!TextLayout.isSingleLine(layout3)) {
            remainingWidth = TextLayout.getSequence(layout3);
        }
    }

    private void applyAllRuns() {
        TextLine aTextLine[] = layout3.paragraph.getLines();
        for (int i = 0, runCount = layout3.paragraph.getLineCount(); i < runCount; i++) {
            applyRun(aTextLine[i]);
        }
    }

    // Drops trailing padding and empty items; stops at the first item that is neither.
    private void applyRun(TextLine line) {
        TextSegment[] segments = line.getSegments();
        for (int i = line.getSegmentCount() - 1; i >= 0; i--) {
            TextRun[] items = segments[i].getItems();
            for (int j = segments[i].getCount() - 1; j >= 0; j--) {
                // Padding items, and the empty item a new span starts with, are dropped from the
                // end backward; the first other item ends the trimming of this line.
                if (items[j].getLength() == 0 || items[j].isPadding(TextLayout.getChars(layout3))) {
                    segments[i].reduceCount(1);
                    continue;
                }
                return;
            }
        }
    }

    private void flushAligned() {
        if (state == 1) {
            beginPending();
        } else if (state == 2) {
            flushPending();
        }
    }

    protected final void emit(CellFormat cellFont, FontMetrics fontMetrics, int startOffset, int endOffset) {
        metrics = fontMetrics;
        format = cellFont;
        savedPosition = startOffset;
        for (position = savedPosition; position < endOffset; position++) {
            switch (TextLayout.getChars(layout3)[position]) {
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

    protected final void flushPending() {
        short width2 = (short)(position - savedPosition);
        short w = (short)metrics.charsWidth(TextLayout.getChars(layout3), savedPosition, width2);
        remainingWidth -= w;
        // Once the line is full, items are still measured but no longer added; their width keeps
        // reducing remainingWidth.
        if (remainingWidth >= 0) {
            TextLayout.currentSegmentOf(layout3).addItem((short)savedPosition, width2, w);
        }
        savedPosition = position;
    }

    protected final void enterDone() {
        if (state == 1) {
            flushSegment();
        }
        super.enterDone();
    }

    private void flushSegment() {
        int width2 = position - savedPosition;
        int w = (int)measure(savedPosition, width2);
        segments.add(savedPosition, width2, w, format, metrics, metrics);
        savedPosition = position;
    }

    private void emitSegments() {
        int count = segments.getCount();
        BufferedWord[] items = segments.getItems();
        for (int i = 0; i < count; i++) {
            BufferedWord item = items[i];
            TextLayout.currentLineOf(layout3).
                    getSegment(item.style, item.fontMetrics, item.baseMetrics).
                            addItem(item.startOffset, item.length, item.width);
        }

        segments.reset();
    }

    // Emits the collected segments, starting new lines where they do not fit.
    private void emitFitted() {
        // A line already partly used is closed first, so an overlong word starts on a fresh line.
        if (remainingWidth < TextLayout.getSequence(layout3)) {
            layout3.paragraph.addLine();
        }
        remainingWidth = TextLayout.getSequence(layout3);
        int count = segments.getCount();
        BufferedWord[] items = segments.getItems();
        for (int i = 0; i < count; i++) {
            BufferedWord item = items[i];
            short width2 = item.width;
            if (remainingWidth >= width2) {
                TextLayout.currentLineOf(layout3).
                        getSegment(item.style, item.fontMetrics, item.baseMetrics).
                                addItem(item.startOffset, item.length, item.width);
                remainingWidth -= width2;
                continue;
            }
            float charw = 0.0F;
            int first = item.startOffset;
            int end = first + item.length;
            for (int index = first; index < end; index++) {
                // Character widths are truncated to int one by one, so the sum can be smaller than
                // the width measured for the whole word.
                int charWidth = (int)measure(index, 1);
                charw += charWidth;
                if (remainingWidth < charw) {
                    // Cuts the word before the character that overflows and continues on a new
                    // line with that character first.
                    TextLayout.currentLineOf(layout3).
                            getSegment(item.style, item.fontMetrics, item.baseMetrics).
                                    addItem((short)first, (short)(index - first), (short)(int)(charw - charWidth));
                    layout3.paragraph.addLine();
                    first = index;
                    charw = charWidth;
                    remainingWidth = TextLayout.getSequence(layout3);
                }
            }

            TextLayout.currentLineOf(layout3).
                    getSegment(item.style, item.fontMetrics, item.baseMetrics).
                            addItem((short)first, (short)(end-first), (short)(int)charw);
            remainingWidth = (int)(remainingWidth - charw);
        }
        segments.reset();
    }

    protected final void beginPending() {
        int width2 = segments.totalWidth();
        // If the word fits it stays on this line. If it fits a whole line it moves to a new one.
        // Otherwise it is split character by character.
        if (remainingWidth > width2) {
            emitSegments();
            remainingWidth -= width2;
        } else if (TextLayout.getSequence(layout3) > width2) {
            layout3.paragraph.addLine();
            emitSegments();
            remainingWidth = TextLayout.getSequence(layout3) - width2;
        } else {
            emitFitted();
        }
        savedPosition = position;
    }

    private boolean canBreakAt(int position) {
        return false;
    }

    protected final void exitState() {
        if (state == 1) {
            flushSegment();
        }
        super.exitState();
    }
}
