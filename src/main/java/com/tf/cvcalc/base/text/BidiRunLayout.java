/*
 * Splits a paragraph's characters into spans that are each one bidi run from java.text.Bidi and
 * one style span, and returns them in display order. computeRuns prepares the style spans with
 * prepareRuns, and with splitRun when the text needs bidi, then walks the bidi runs in order. For
 * each run, layoutLevel writes the pieces of a run with an even adjusted level in text order, and
 * collects those of an odd run to write in reverse. Output goes into runs at outIndex, which moves
 * by step. With a right-to-left base and a positive wrap width, lines are broken by measured
 * width, and ensureRoom moves each finished line to the front of runs.
 */
package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;
import java.text.Bidi;

class BidiRunLayout {

    /**
     * Output spans. With a left-to-right base they are written from slot 0 upward; otherwise from
     * the last slot downward, and finished lines are compacted to the front at outFill.
     */
    private TextSpan[] runs;
    private TextSpan tempRuns[];
    /**
     * Style spans: getStart is the first character and getLength is used as the style index passed
     * to getFormat. A span ends where the next one starts, or at the end of the text.
     */
    private TextSpan levelRuns[];
    private Bidi bidi;
    private int runCount;
    private int runStart;
    private int runLimit;
    private int runLevel;
    private int levelIndex;
    private int levelCount;
    private int outIndex;
    /**
     * segStart and segEnd bound the current segment, which is the overlap of the current bidi run
     * and the style span at levelIndex.
     */
    private short segStart;
    private short segEnd;
    private short segStyle;
    /**
     * Index of the last style span whose pieces in the current odd run are already written;
     * emitLevelRuns writes only the spans after it.
     */
    private int lastBreak;
    /**
     * Number of spans already moved to the front of runs as finished lines.
     */
    private int outFill;
    private int lineWidth;
    /**
     * This is +1 for a left-to-right base and -1 otherwise. In the latter case rtlOffset adds 1 to
     * each run level, so runs in the base direction always get an even level in layoutLevel.
     */
    private int step;
    private int rtlOffset;
    private CellFormat currentStyle;
    private FontMetrics currentMetrics;
    private int measuredWidth;
    private final TextLayout layout;
    
    private BidiRunLayout(TextLayout layout) {
        this.layout = layout;
    }

    BidiRunLayout(TextLayout layout, LayoutTag tag) {
        this(layout);
    }

    static TextSpan[] computeRunsFor(BidiRunLayout builder, TextSpan[] runs) {
        return builder.computeRuns(runs);
    }

    /**
     * The direction flag selects a forced left-to-right or right-to-left base; any other value lets
     * the first strong character decide, with left-to-right as the default.
     */
    private int baseLevelFlag() {
        switch (TextLayout.getDirection(layout)) {
        case 8192:
            return Bidi.DIRECTION_LEFT_TO_RIGHT;
        case 268435456:
            return Bidi.DIRECTION_RIGHT_TO_LEFT;
        default:
            return Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT;
        }
    }

    /**
     * With no spans given, a single span is used that starts at 0 and takes the indent value as
     * its style. When the first given span does not start at 0, such a span is prepended.
     * Otherwise the layout's own spans are used.
     */
    private void prepareRuns(TextSpan runs[]) {
        if (runs == null) {
            levelRuns = new TextSpan[1];
            levelRuns[0] = new TextSpan((short)0, TextLayout.getIndent(layout));
        } else if (runs[0].getStart() != 0) {
            levelRuns = new TextSpan[runs.length + 1];
            System.arraycopy(runs, 0, levelRuns, 1, runs.length);
            levelRuns[0] = new TextSpan((short)0, TextLayout.getIndent(layout));
        } else {
            levelRuns = TextLayout.getSpans(layout);
        }
    }

    /**
     * Walks from the last span to the first because splitRun inserts spans at and after its index;
     * the spans still to be handled lie before it and keep their indices.
     */
    private void reorderLevels() {
        for (int i = levelRuns.length - 1; i > -1; i--) {
            splitRun(i);
        }

    }

    // Puts every neutral punctuation character, and every newline, into a span of its own.
    private void splitRun(int index) {
        short start = levelRuns[index].getStart();
        short end;
        if (index == levelRuns.length - 1) {
            end = (short)TextLayout.getChars(layout).length;
        } else {
            end = levelRuns[index + 1].getStart();
        }
        int i = start;
        while (i < end) {
            char chars[] = TextLayout.getChars(layout);
            // ASCII punctuation and symbols (space to '/', ':' to '?', '\\' to '_', '{' to '~')
            // are neutral for bidi; each one gets its own span so that its level is set by the
            // characters around it. A newline gets its own span so that it ends its segment.
            if (chars[i] != '\n' && (chars[i] < ' ' || chars[i] > '/') &&
                (chars[i] < ':' || chars[i] > '?') && 
                (chars[i] < '\\' || chars[i] > '_') &&
                (chars[i] < '{' || chars[i] > '~')) {
                i++;
                continue;
            }
            // Pieces are inserted before the original span, which shifts right by extra and keeps
            // its style. Example: a span [0,5) over "ab,cd" meets ',' at 2, gets [0,2) and [2,3)
            // in front of it, and continues from start 3.
            int extra = start != i ? 2 : 1;
            TextSpan newRuns[] = new TextSpan[levelRuns.length + extra];
            System.arraycopy(levelRuns, 0, newRuns, 0, index);
            System.arraycopy(levelRuns, index, newRuns, index + extra, levelRuns.length - index);
            if (start != i) {
                newRuns[index] = new TextSpan(start, (short)i, levelRuns[index].getLength());
            }
            newRuns[(index + extra) - 1] = new TextSpan((short)i, (short)(i + 1), levelRuns[index].getLength());
            start = (short)(i + 1);
            levelRuns = newRuns;
            index += extra;
            i = start;
        }
        // The rest after the last neutral character replaces the original span, [3,5) in the
        // example. When the span ended on a neutral character nothing is left, and the original is
        // removed.
        if (start != levelRuns[index].getStart()) {
            if (start == end) {
                TextSpan newRuns[] = new TextSpan[levelRuns.length - 1];
                System.arraycopy(levelRuns, 0, newRuns, 0, index);
                System.arraycopy(levelRuns, index + 1, newRuns, index, levelRuns.length - (index + 1));
                levelRuns = newRuns;
            } else {
                levelRuns[index] = new TextSpan(start, end, levelRuns[index].getLength());
            }
        }
    }

    private void initBidi(TextSpan runs[]) {
        prepareRuns(runs);
        if (Bidi.requiresBidi(TextLayout.getChars(layout), 0, TextLayout.getChars(layout).length)) {
            reorderLevels();
        }
        bidi = new Bidi(new String(TextLayout.getChars(layout)), baseLevelFlag());
        runCount = bidi.getRunCount();
        levelCount = levelRuns.length;
        // Every output span is the overlap of one bidi run and one style span, so levelCount plus
        // runCount slots are enough until wrapping grows the array.
        this.runs = new TextSpan[levelCount + runCount];
        levelIndex = 0;
        outFill = 0;
        // At -1, emitLevelRuns may write down to style span 0.
        lastBreak = -1;
        lineWidth = 0;
        if (bidi.baseIsLeftToRight()) {
            outIndex = 0;
            step = 1;
            rtlOffset = 0;
        } else {
            outIndex = this.runs.length - 1;
            step = -1;
            rtlOffset = 1;
        }
    }

    /**
     * Looks up the style and its FontMetrics and keeps them in currentStyle and currentMetrics for
     * breakLine, then returns the pixel width of the current segment.
     */
    private int measureSegment() {
        currentStyle = TextLayout.getStyles(layout).getFormat(segStyle);
        currentMetrics = currentStyle.getFontMetrics(TextLayout.getWidth(layout));
        return currentMetrics.charsWidth(TextLayout.getChars(layout), segStart, segEnd - segStart);
    }

    /**
     * Writes the head of the current segment that fits on the line and moves segStart past it.
     * Newlines met on the way go to emitRange, which closes the line and resets lineWidth.
     * currentMetrics must first be set by measureSegment.
     */
    private void breakLine() {
        int i = segStart;
        short start = segStart;
        char[] chars = TextLayout.getChars(layout);
        for (; i < segEnd && lineWidth < TextLayout.getWrapWidth(layout); i++) {
            if (chars[i] == '\n') {
                emitRange(start, (short)(i + 1));
                start = (short)(i + 1);
                lineWidth = 0;
            } else {
                lineWidth += currentMetrics.charWidth(chars[i]);
            }
        }

        // The loop stops one character after the width reached the wrap width, so that character
        // goes to the next line unless the span would be empty. Example: wrap width 20, lineWidth
        // 0, characters 8 wide: widths reach 8, 16, 24, the loop ends at i = 3, i becomes 2, and
        // [start,2) of width 16 is written.
        if (--i == start) {
            i++;
        }
        runs[outIndex] = new TextSpan(start, (short)i, segStyle);
        outIndex += step;
        segStart = (short)i;
    }

    /**
     * Does nothing until lineWidth reaches the wrap width, so callers set lineWidth first to close
     * a line. from is the first slot of the finished line. When the front area already ends at
     * from, the spans are in place, and outFill jumps to the array end.
     */
    private void ensureRoom(int from, int growth) {
        if (lineWidth < TextLayout.getWrapWidth(layout)) {
            return;
        }
        // Finished spans are moved down to the front of the array at outFill. The array then grows
        // by growth slots, and writing starts again from the end.
        if (outFill == from) {
            outFill = runs.length;
        } else {
            for (int k = from; k < runs.length; k++) {
                runs[outFill++] = runs[k];
                runs[k] = null;
            }
        }
        tempRuns = new TextSpan[runs.length + growth];
        System.arraycopy(runs, 0, tempRuns, 0, runs.length);
        runs = tempRuns;
        outIndex = runs.length - 1;
    }

    /**
     * Writes the current segment of an even run, measuring it only with a right-to-left base and a
     * positive wrap width. A segment that fits is written, or passed to emitRange when it ends
     * with a newline. One that does not fit is cut by breakLine, each cut closing a line, until
     * the rest fits and starts the next line.
     */
    private void emitSegment() {
        if (step != -1 || TextLayout.getWrapWidth(layout) <= 0) {
            runs[outIndex] = new TextSpan(segStart, segEnd, segStyle);
            outIndex += step;
            return;
        }
        measuredWidth = measureSegment();
        if (lineWidth + measuredWidth < TextLayout.getWrapWidth(layout)) {
            if (TextLayout.getChars(layout)[segEnd - 1] == '\n') {
                emitRange(segStart, segEnd);
            } else {
                runs[outIndex] = new TextSpan(segStart, segEnd, segStyle);
                outIndex += step;
                lineWidth += measuredWidth;
            }
            return;
        }
        do {
            breakLine();
            ensureRoom(outIndex - step, 1);
            lineWidth = 0;
            // Only the rest from the new segStart is measured again, against an empty line.
            measuredWidth = currentMetrics.charsWidth(TextLayout.getChars(layout), segStart, segEnd - segStart);
        } while (lineWidth + measuredWidth >= TextLayout.getWrapWidth(layout));
        if (segStart != segEnd) {
            runs[outIndex] = new TextSpan(segStart, segEnd, segStyle);
            outIndex += step;
            lineWidth = measuredWidth;
        }
    }

    private void emitRange(short start, short end) {
        // A segment that is a single newline is moved to the front area directly, in a slot the
        // array grows by. A longer segment is split so that the newline becomes a span of its own.
        if (end - start == 1) {
            // Setting lineWidth to the wrap width makes ensureRoom close the line.
            lineWidth = TextLayout.getWrapWidth(layout);
            ensureRoom(outIndex - step, 1);

            runs[outFill++] = new TextSpan(start, end, segStyle);
        } else {
            runs[outIndex] = new TextSpan(start, (short)(end - 1), segStyle);
            lineWidth = TextLayout.getWrapWidth(layout);
            ensureRoom(outIndex, 2);
            runs[outFill++] = new TextSpan((short)(end - 1), end, segStyle);
        }
        // After a newline, the next line starts at the last slot with zero width.
        outIndex = runs.length - 1;
        lineWidth = 0;
    }

    /**
     * The segment ends at the bidi run limit or at the next style span's start, whichever comes
     * first; the last style span runs to the run limit.
     */
    private void updateSegmentEnd() {
        segStyle = levelRuns[levelIndex].getLength();
        if (levelIndex == levelCount - 1) {
            segEnd = (short)runLimit;
        } else {
            segEnd = (short)Math.min(runLimit, levelRuns[levelIndex + 1].getStart());
        }
    }

    private void advanceSegment() {
        segStart = segEnd;
        levelIndex++;
        updateSegmentEnd();
    }

    /**
     * Writes the collected style spans of an odd run from levelIndex-1 back to lastBreak+1, each
     * clipped to start no earlier than runStart, so their order is reversed against the text. The
     * piece at levelIndex is written by the caller before this.
     */
    private void emitLevelRuns() {
        for (int i = levelIndex - 1; i > lastBreak; i--) {
            runs[outIndex] = new TextSpan((short)Math.max(runStart, levelRuns[i].getStart()), 
                                           levelRuns[i + 1].getStart(), levelRuns[i].getLength());
            outIndex += step;
        }
    }

    /**
     * If the current style span goes on past the run limit, it stays current for the next run and
     * lastBreak stops before it; otherwise it ends at the limit and levelIndex moves on.
     */
    private void markBreak() {
        if (levelIndex != levelCount - 1 && levelRuns[levelIndex + 1].getStart() != runLimit) {
            lastBreak = levelIndex - 1;
        } else {
            lastBreak = levelIndex;
            levelIndex++;
        }
    }

    /**
     * At the run limit, writes the last piece and then the collected ones in reverse; before the
     * limit, only moves to the next style span. Setting segEnd to runLimit + 1 ends layoutLevel's
     * loop for this run.
     */
    private void collectSegment() {
        if (segEnd == runLimit) {
            runs[outIndex] = new TextSpan(segStart, segEnd, segStyle);
            outIndex += step;
            emitLevelRuns();
            markBreak();
            segStart = segEnd;
            segEnd = (short)(runLimit + 1);
        } else {
            advanceSegment();
        }
    }

    private void layoutLevel() {
        while (levelIndex < levelCount && segEnd <= runLimit) {
            // Even adjusted level: pieces are written in text order as they are reached.
            if (runLevel % 2 == 0) {
                emitSegment();
                if (segEnd == runLimit) {
                    markBreak();
                    segStart = segEnd;
                    segEnd = (short)(runLimit + 1);
                } else {
                    lastBreak = levelIndex;
                    advanceSegment();
                }
                continue;
            }
            // Odd level without wrapping: pieces are collected and written reversed at the run
            // limit.
            if (step != -1 || TextLayout.getWrapWidth(layout) <= 0) {
                collectSegment();
                continue;
            }
            measuredWidth = measureSegment();
            if (lineWidth + measuredWidth < TextLayout.getWrapWidth(layout)) {
                collectSegment();
                lineWidth += measuredWidth;
            } else {
                // The piece does not fit, so its head and the collected pieces are written and the
                // line is closed. If part of the piece is left, lastBreak stays just below it, so
                // the rest is collected again from the same style span.
                breakLine();
                emitLevelRuns();
                ensureRoom(outIndex - step, 1);
                if (segStart == segEnd) {
                    markBreak();
                } else {
                    lastBreak = levelIndex - 1;
                }
                lineWidth = 0;
            }
        }
    }

    /**
     * Empty text gives an empty array. Once the style spans are used up, the rest of each run is
     * written as one segment with the last span's style.
     */
    private TextSpan[] computeRuns(TextSpan[] spans) {
        if (TextLayout.getChars(layout).length == 0) {
            return new TextSpan[0];
        } else {
            initBidi(spans);
            int i = 0;
            do {
                if (i >= runCount) {
                    break;
                }
                runStart = bidi.getRunStart(i);
                runLimit = bidi.getRunLimit(i);
                runLevel = bidi.getRunLevel(i) + rtlOffset;
                segStart = (short)runStart;
                if (levelIndex >= levelCount) {
                    segStyle = levelRuns[levelCount - 1].getLength();
                    segEnd = (short)runLimit;
                    emitSegment();
                } else {
                    updateSegmentEnd();
                    layoutLevel();
                }
                i++;
            } while (true);
            // With a left-to-right base, the spans are the first outIndex slots.
            if (bidi.baseIsLeftToRight()) {
                tempRuns = new TextSpan[outIndex];
                System.arraycopy(runs, 0, tempRuns, 0, outIndex);
            } else {
                // Otherwise the filled slots are the outFill slots at the front plus those after
                // outIndex; the nulls that ensureRoom left between them are skipped while copying.
                tempRuns = new TextSpan[runs.length - ++outIndex + outFill];
                int j = 0;
                for (int k = 0; k < runs.length; k++) {
                    if (runs[k] != null) {
                        tempRuns[j++] = runs[k];
                    }
                }

            }
            return tempRuns;
        }
    }
}
