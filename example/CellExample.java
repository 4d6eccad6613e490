/*
 * Runs each command-line entry through describe, which tries the error, number and fraction
 * parsers in turn. It then lays the entry out in one fixed format at CELL_WIDTH and prints the
 * text of each line. A first pass keeps the paragraphs and sums their heights so the image can be
 * sized; a second pass paints the kept paragraphs top to bottom and writes cells.png.
 */
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FormatRegistry;
import com.tf.cvcalc.base.formula.ErrorCode;
import com.tf.cvcalc.base.text.Paragraph;
import com.tf.cvcalc.base.text.TextAlignment;
import com.tf.cvcalc.base.text.TextLayout;
import com.tf.cvcalc.base.text.TextLine;
import com.tf.cvcalc.base.text.TextRenderer;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.base.text.TextSegment;
import com.tf.cvcalc.base.util.FractionParser;
import com.tf.cvcalc.base.util.NumberParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Tells what the library makes of each cell entry given on the command line, lays it out in a
 * cell 80 pixels wide, prints its lines and paints the cells into cells.png.
 */
public class CellExample {

    /**
     * Serves as the wrap width, the image width and each painted cell's width, so the painted
     * cells match the laid-out lines.
     */
    private static final int CELL_WIDTH = 80;

    public static void main(String[] args) throws Exception {
        CellFormat format = new CellFormat("DejaVu Sans", Font.PLAIN, 12, 0, 0, false, CellFormat.SCRIPT_NONE);
        FormatRegistry formats = new FormatRegistry();
        Paragraph[] paragraphs = new Paragraph[args.length];
        int height = 0;

        for (int i = 0; i < args.length; i++) {
            char[] chars = args[i].toCharArray();
            System.out.println(args[i] + ": " + describe(chars, formats));

            // Runs keep only offsets into chars, so lineText needs the same array to read each
            // line back.
            paragraphs[i] = new TextLayout().layoutWithFlag(null, chars, false, null, format, (short) 0,
                    null, 0, true, CELL_WIDTH, false, false, CELL_WIDTH);
            for (int l = 0; l < paragraphs[i].getLineCount(); l++) {
                System.out.println("  line " + (l + 1) + ": " + lineText(paragraphs[i].getLine(l), chars));
            }
            // The 4 pixels of padding per cell must match the cell height in the painting pass;
            // two 15-pixel paragraphs reserve 38 rows.
            height += paragraphs[i].getTotalHeight() + 4;
        }

        // With no arguments the height stays 0, and BufferedImage rejects a zero height, hence the
        // floor of 1.
        BufferedImage image = new BufferedImage(CELL_WIDTH, Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        TextAlignment alignment = new TextAlignment();
        // 8388608 and 0 are the values the renderer tests call LEFT and TOP.
        alignment.set(8388608, 0, (byte) 0, (short) 0, false);
        TextRenderer renderer = new TextRenderer(new Rectangle(0, 0, image.getWidth(), image.getHeight()), format);
        int y = 0;
        for (int i = 0; i < paragraphs.length; i++) {
            Rectangle cell = new Rectangle(0, y, CELL_WIDTH, paragraphs[i].getTotalHeight() + 4);
            g.setColor(Color.lightGray);
            // drawRect covers width plus one pixels, so subtracting one keeps the border inside
            // the cell.
            g.drawRect(cell.x, cell.y, cell.width - 1, cell.height - 1);
            renderer.paint(g, paragraphs[i], cell, cell, alignment);
            y += cell.height;
        }
        g.dispose();
        ImageIO.write(image, "png", new File("cells.png"));
        System.out.println("wrote cells.png");
    }

    /**
     * The first parser that does not throw decides the answer; a NumberFormatException only moves
     * on to the next parser, and text is what remains.
     */
    private static String describe(char[] chars, FormatRegistry formats) {
        ErrorCode error = ErrorCode.parse(chars);
        if (error != null) {
            return "error value " + error.getMessage() + ", table code " + error.getTableCode();
        }
        try {
            NumberParser numbers = new NumberParser();
            numbers.parseInto(formats, chars);
            // The format is an index into formats, and getSlot turns it back into its pattern.
            return "number " + numbers.getValue() + ", format " + numbers.getFormat() + " ("
                    + formats.getSlot(numbers.getFormat()) + ")";
        } catch (NumberFormatException notNumber) {
        }
        try {
            return "fraction " + new FractionParser().parseFraction(chars);
        } catch (NumberFormatException notFraction) {
            return "text";
        }
    }

    /**
     * Joins the runs of all segments in the order the line stores them.
     */
    private static String lineText(TextLine line, char[] chars) {
        StringBuffer text = new StringBuffer();
        for (int s = 0; s < line.getSegmentCount(); s++) {
            TextSegment segment = line.getSegments()[s];
            for (int r = 0; r < segment.getCount(); r++) {
                TextRun run = segment.getItem(r);
                text.append(chars, run.getStart(), run.getLength());
            }
        }
        return text.toString();
    }
}
