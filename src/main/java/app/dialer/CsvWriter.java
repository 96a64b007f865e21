/*
 * Writes rows of strings as delimited text lines through a PrintWriter that wraps the given
 * Writer. Each writeNext call builds one whole line in a buffer and writes it in a single call;
 * flushing and closing are left to whoever holds getWriter(). Quote and escape handling each turn
 * off when their char is zero.
 */
package app.dialer;

import java.io.PrintWriter;
import java.io.Writer;

public final class CsvWriter {
    public final char quoteChar;
    public final char separator;
    public final char escapeChar;
    public final String lineEnd;
    public final PrintWriter writer;

    // Each set bit in defaults replaces the matching argument with its default value.
    public CsvWriter(Writer writer, char separator, char quoteChar, char escapeChar, String lineEnd, int defaults) {
        if ((defaults & 2) != 0) {
            separator = ',';
        }
        if ((defaults & 4) != 0) {
            quoteChar = '\"';
        }
        if ((defaults & 8) != 0) {
            escapeChar = '\"';
        }
        lineEnd = (defaults & 16) != 0 ? "\n" : lineEnd;
        // lineEnd can be null here only when bit 16 is clear; in that case no field is set and the
        // constructor ends in the throw below.
        if (lineEnd != null) {
            this.writer = new PrintWriter(writer);
            this.separator = separator;
            this.quoteChar = quoteChar;
            this.escapeChar = escapeChar;
            this.lineEnd = lineEnd;
            return;
        }
        q.o.c.h.f("lineEnd");
        throw null;
    }

    public CsvWriter(Writer writer) {
        // Mask 30 is 2+4+8+16, so every passed char and the line end are replaced by their
        // defaults: comma, double quote, double quote and "\n".
        this(writer, ',', '\"', '\"', "\n", 30);
    }

    public final PrintWriter getWriter() {
        return writer;
    }

    public final void writeNext(String[] values) {
        StringBuffer stringBuffer = new StringBuffer();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                stringBuffer.append(this.separator);
            }
            String str = values[i];
            // A null value leaves an empty unquoted field, while an empty string gives a pair of
            // quotes; with the defaults, {"a", null, ""} becomes "a",,"" followed by the line end.
            if (str != null) {
                if (this.quoteChar != 0) {
                    stringBuffer.append(this.quoteChar);
                }
                int length2 = str.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    char charAt = str.charAt(i2);
                    char c = this.escapeChar;
                    // A quote char or escape char inside a value gets the escape char in front;
                    // with the defaults, b"c is written as "b""c". When the escape char is zero,
                    // values are copied unchanged.
                    if (c != 0 && charAt == this.quoteChar) {
                        stringBuffer.append(c);
                    } else if (this.escapeChar != 0 && charAt == this.escapeChar) {
                        stringBuffer.append(this.escapeChar);
                    }
                    stringBuffer.append(charAt);
                }
                if (this.quoteChar != 0) {
                    stringBuffer.append(this.quoteChar);
                }
            }
        }
        stringBuffer.append(this.lineEnd);
        this.writer.write(stringBuffer.toString());
    }
}
