/*
 * Builds a PDF417 barcode as a b_2 object. The entry point a rejects any other format, then loads
 * optional hints into an e_2 encoder along with a margin and an error-correction level.
 * encodeLowLevel runs the encoder and turns the byte grid a quarter turn when its shape disagrees
 * with the requested width and height. It then picks a whole-number scale, and toBitMatrix copies
 * the set cells into a b_2 padded by the margin.
 */
package app.barcode.pdf417;

import da.d_2;
import da.e_2;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

import u9.c_2;
import u9.g_2;
import u9.h_2;

import u9.a_2;

import app.bits.b_2;

public final class Pdf417Writer implements g_2 {
    private static b_2 toBitMatrix(byte[][] input, int margin) {
        // The margin pads both sides, so a 10-column by 3-row grid with margin 30 gives a 70 by 63
        // object.
        int doubleMargin = margin * 2;
        b_2 matrix = new b_2(input[0].length + doubleMargin, input.length + doubleMargin);
        matrix.b();
        // y starts at e() minus the margin minus one and drops by one per row, so input rows are
        // written in reverse order.
        int y = (matrix.e() - margin) - 1;
        for (int row = 0; row < input.length; row++) {
            byte[] rowBytes = input[row];
            for (int x = 0; x < input[0].length; x++) {
                if (rowBytes[x] == 1) {
                    matrix.h(x + margin, y);
                }
            }
            y--;
        }
        return matrix;
    }

    private static b_2 encodeLowLevel(e_2 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin) throws h_2 {
        encoder.e(contents, errorCorrectionLevel);
        byte[][] original = encoder.f().b(1, 4);
        boolean rotated = false;
        // Rotate when the requested orientation differs from the generated one
        if ((height > width) != (original[0].length < original.length)) {
            rotated = true;
            original = rotateMatrix(original);
        }
        // Uses the largest whole factor that fits both axes of the possibly rotated grid. For
        // example, a 50-column by 10-row grid in a 400 by 100 request gives min(8, 10) = 8.
        int min = Math.min(width / original[0].length, height / original.length);
        if (min > 1) {
            // The grid is regenerated at factors min and four times min (8 and 32 here), the same
            // 1:4 ratio as the first call. It is rotated again to match the first grid.
            byte[][] scaled = encoder.f().b(min, min << 2);
            if (rotated) {
                scaled = rotateMatrix(scaled);
            }
            return toBitMatrix(scaled, margin);
        }
        return toBitMatrix(original, margin);
    }

    private static byte[][] rotateMatrix(byte[][] input) {
        byte[][] output = (byte[][]) Array.newInstance(byte.class, input[0].length, input.length);
        for (int row = 0; row < input.length; row++) {
            // Input row r goes to output column length-1-r, a clockwise quarter turn: a 2 by 3
            // grid becomes 3 by 2.
            int column = (input.length - row) - 1;
            for (int x = 0; x < input[0].length; x++) {
                output[x][column] = input[row][x];
            }
        }
        return output;
    }

    @Override
    public b_2 a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints) throws h_2 {
        int errorCorrectionLevel;
        int margin;
        if (format == a_2.PDF_417) {
            e_2 encoder = new e_2();
            if (hints != null) {
                c_2 compactHint = c_2.PDF417_COMPACT;
                if (hints.containsKey(compactHint)) {
                    encoder.h(Boolean.parseBoolean(hints.get(compactHint).toString()));
                }
                c_2 compactionHint = c_2.PDF417_COMPACTION;
                if (hints.containsKey(compactionHint)) {
                    encoder.i(da.c_2.valueOf(hints.get(compactionHint).toString()));
                }
                c_2 dimensionsHint = c_2.PDF417_DIMENSIONS;
                if (hints.containsKey(dimensionsHint)) {
                    d_2 dimensions = (d_2) hints.get(dimensionsHint);
                    encoder.j(dimensions.a(), dimensions.c(), dimensions.b(), dimensions.d());
                }
                c_2 marginHint = c_2.MARGIN;
                // Values are converted through toString, so a non-numeric margin or level makes
                // parseInt throw NumberFormatException. Without these hints the defaults 30 and 2
                // apply, as when hints is null.
                margin = hints.containsKey(marginHint) ? Integer.parseInt(hints.get(marginHint).toString()) : 30;
                c_2 errorCorrectionHint = c_2.ERROR_CORRECTION;
                errorCorrectionLevel = hints.containsKey(errorCorrectionHint) ? Integer.parseInt(hints.get(errorCorrectionHint).toString()) : 2;
                c_2 characterSetHint = c_2.CHARACTER_SET;
                if (hints.containsKey(characterSetHint)) {
                    encoder.k(Charset.forName(hints.get(characterSetHint).toString()));
                }
            } else {
                errorCorrectionLevel = 2;
                margin = 30;
            }
            return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
        }
        throw new IllegalArgumentException("Can only encode PDF_417, but got ".concat(String.valueOf(format)));
    }
}
