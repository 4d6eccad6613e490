/*
 * Paints a laid-out paragraph of cell text into a Graphics2D, clipped to a given area. paint
 * stores the paragraph, cell and alignment and hands them to a TextPlacement, which supplies the
 * start positions. It then clips, paints and restores the clip, and those steps must run in that
 * order. Unrotated text is drawn line by line or, for one horizontal alignment value, as one line
 * repeated across the cell, and single or double underlines follow in both cases. The paragraph's
 * own color, when set, overrides the per-run colors taken from the cell format.
 */
package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

public class TextRenderer {

  /**
   * Clip that restoreClip falls back to when the graphics had no clip before painting.
   */
  private Rectangle bounds;
  private CellFormat format;
  private Rectangle cell;
  private Rectangle clipArea;
  /**
   * Keeps the scale and the shrink-to-fit flag across paints; setContext refreshes its alignment,
   * bounds and model before each paint.
   */
  private TextPlacement placement;
  private Paragraph paragraph;
  private Shape savedClip;

  public TextRenderer(Rectangle bounds, CellFormat format) {
    this(bounds, format, false);
  }

  public TextRenderer(Rectangle bounds, CellFormat format, boolean shrinkToFit) {
    this.bounds = bounds;
    this.format = format;
    this.placement = new TextPlacement();

    this.placement.setShrinkToFit(shrinkToFit);
  }

  public final void setBounds(Rectangle bounds) {
    this.bounds = bounds;
  }

  public final void setFormat(CellFormat format) {
    this.format = format;
  }

  public final void setZoom(float zoom) {
    this.placement.setScale(zoom);
  }

  public final void paint(Graphics2D g, Paragraph model, Rectangle cell,
      Rectangle clipArea, TextAlignment alignment) {
    setContext(model, cell, clipArea, alignment);
    applyClip(g);
    paintText(g);
    restoreClip(g);
  }

  private void paintText(Graphics2D g) {
    if (paragraph.color != null) {
      g.setColor(paragraph.color);
    }

    // Rotated text is not painted here; only a message is written to standard error.
    if (placement.getAlignment().angle == 0) {
      paintContent(g);
    } else {
      System.err.println("기울기가 없는 텍스트만 페인팅 해야함.. ");
    }
  }

  private void paintContent(Graphics2D g) {
    // Repeating only happens for this horizontal alignment value and when the paragraph has no
    // leading item; otherwise lines are painted normally.
    if (((placement.getAlignment().horizontal == 33554432)
        && (paragraph.getLeadingItem() == null))) {
      paintRepeated(g);
    } else {
      paintLines(g);
    }
  }

  private void paintLines(Graphics2D g) {
    int y = placement.getVerticalPosition();
    int lineCount = paragraph.getLineCount();
    int spacing = getExtraSpacing();
    // topY starts at the placement's vertical position and moves down line by line; y keeps that
    // start for the underlines.
    int topY = y;

    for (int i = 0; i < lineCount; i++) {
      LineMargins line = paragraph.getLine(i).getMargins();

      // Each following baseline lies below the previous one by that line's bottom margin, this
      // line's top margin and the extra spacing, which is zero unless the vertical alignment asks
      // for it.
      if (i > 0) {
        topY += line.topMargin;
      }
      paintLine(g, i, topY);
      topY += line.bottomMargin + spacing;
    }

    paintDecorations(g, y);
  }

  private void paintDecorations(Graphics2D g, int topY) {
    // 33: single accounting underline, 34: double accounting underline
    switch (paragraph.getFormat().getUnderline()) {
      case 33:
        paintUnderline(g, topY);
        break;

      case 34:
        paintDoubleUnderline(g, topY);
        break;
    }
  }

  /**
   * The accounting underline starts where the text starts and spans getTextWidth; its offset below
   * topY comes from the font metrics.
   */
  private void paintUnderline(Graphics2D g, int topY) {
    FontMetrics metrics = paragraph.getMetrics();

    int startX = getTextX();
    int ruleHeight = TextPlacement.getUnderlineWidth(metrics);
    int baseY = TextPlacement.getAccountingUnderlineOffset(metrics, ruleHeight);

    drawRule(g, startX, topY + baseY, getTextWidth(), ruleHeight);
  }

  private void paintDoubleUnderline(Graphics2D g, int topY) {
    FontMetrics metrics = paragraph.getMetrics();

    int width = getTextWidth();
    int thin = TextPlacement.getUnderlineWidth(metrics);
    int spacing = TextPlacement.getDoubleUnderlineSpacing(metrics);
    int startX = getTextX();
    int baseY = TextPlacement.getAccountingDoubleUnderlineOffset(metrics, thin, spacing);
    int ruleY = topY + baseY;

    drawRule(g, startX, ruleY, width, thin);
    drawRule(g, startX, ruleY + spacing, width, thin);
  }

  private int getTextX() {
    return paragraph.flagged ? (cell.x + placement.getIndent())
                          : placement.getHorizontalStart(0);
  }

  /**
   * Flagged paragraphs span the cell width less the indent; others span the leading item's width
   * plus the max top, and a missing leading item counts as zero.
   */
  private int getTextWidth() {
    int width = 0;

    if (paragraph.flagged) {
      return cell.width - placement.getIndentSize();
    } else {
      TextRun leading = paragraph.getLeadingItem();

      if (leading != null) {
        width = (int) leading.getWidth();
      }

      width += (int) paragraph.getMaxTop();
    }

    return width;
  }

  private final void drawRule(Graphics2D g, int startX, int topY, int width,
      int ruleHeight) {
    // Rules thinner than 3 pixels are drawn as a one-pixel line; thicker ones are filled one pixel
    // short, so a height of 4 fills 3 rows.
    if (ruleHeight < 3) {
      g.drawLine(startX, topY, startX + width, topY);
    } else {
      g.fillRect(startX, topY, width, ruleHeight - 1);
    }
  }

  private void paintRepeated(Graphics2D g) {
    TextLine line = paragraph.getLine(0);
    int x = placement.getHorizontalStart();
    int y = placement.getVerticalPosition();

    int step = (int) paragraph.getMaxTop();
    int stop = cell.x + cell.width - TextPlacement
        .getIndentUnit(paragraph.getMetrics());

    // The text is repeated at steps of max top while a whole step still fits before the cell's
    // right edge less one indent unit; if not even one fits, or the text has no width, it is drawn
    // once.
    if (step > 0 && (x + step) < stop) {
      // Example: x 10, step 20 and stop 75 paint copies at x 10, 30 and 50, since 70 + 20 is not
      // below 75.
      while ((x + step) < stop) {
        paintLine(g, line, x, y);
        x += step;
      }
    } else {
      paintLine(g, line, x, y);
    }
    paintDecorations(g, y);
  }

  private int getExtraSpacing() {
    int spacing = 0;
    int count = paragraph.getLineCount() - 1;

    // Only for this vertical alignment value is the spare height spread over the gaps between
    // lines. A cell height of 100, a total height of 70 and three lines give (100 - 70) / 2 = 15
    // per gap. An overfull cell gives 0, and a single line gets none since count is 0.
    if (placement.getAlignment().vertical == 1572864 && (count > 0)) {
      spacing = Math.max(0,
          (cell.height - paragraph.getTotalHeight()) / count);
    }
    return spacing;
  }

  private void paintLine(Graphics2D g, int index, int topY) {
    TextLine line = paragraph.getLine(index);
    int x = placement.getHorizontalStart(index);
    paragraph.getMaxTop();
    paintLine(g, line, x, topY);
  }

  private void paintLine(Graphics2D g, TextLine line, int x, int topY) {
    char[] safeText = paragraph.getChars();
    // Without a paragraph color, each run is painted with colors from the cell format; otherwise
    // the color already set on the graphics in paintText is used.
    if (paragraph.color == null) {
      line.paintWithColors(g, format, safeText, x, topY);
    } else {
      line.paint(g, safeText, x, topY);
    }
  }

  private void setContext(Paragraph paragraph, Rectangle cell, Rectangle r,
      TextAlignment alignment) {
    this.paragraph = paragraph;
    this.cell = cell;
    this.clipArea = r;
    this.placement.setAlignment(alignment);

    this.placement.setBounds(cell);
    this.placement.setModel(paragraph);
  }

  private void applyClip(Graphics2D g2) {
    int x = clipArea.x;
    int y = clipArea.y;
    int width = clipArea.width;
    int height = clipArea.height;

    savedClip = g2.getClip();
    g2.clipRect(x, y, width, height);
  }

  private void restoreClip(Graphics2D g2) {
    // If the graphics had no clip, the renderer bounds become the clip rather than the clip being
    // cleared.
    Shape curr = savedClip != null ? savedClip : this.bounds;
    g2.setClip(curr);
  }
}
