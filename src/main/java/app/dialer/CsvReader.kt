/*
 * Splits CSV text into records, one per readRecord call. Each call pulls lines from one shared
 * BufferedReader, skips skipLines header lines on the first call only, and returns one record's
 * fields, or null once input runs out. Quoted fields may span lines and use a doubled quote for a
 * literal quote.
 */
package app.dialer

import java.io.BufferedReader
import java.io.Reader

class CsvReader @JvmOverloads constructor(
    reader: Reader, private val separator: Char = ',', private val quote: Char = '"', private val skipLines: Int = 0
) {
    private val reader: BufferedReader = BufferedReader(reader)
    private var headerSkipped = false
    /**
     * Once this is false it stays false, so every later call returns null.
     */
    private var hasMore = true

    fun readRecord(): Array<String>? {

        if (!headerSkipped) {
            for (i in 0 until skipLines) {
                reader.readLine()
            }

            headerSkipped = true
        }

        var line = reader.readLine()

        if (!hasMore) {

            line = null
        }


        hasMore = if (line == null) false else hasMore

        if (!hasMore || line == null) {
            return null
        }

        val list = ArrayList<String>()
        var part = StringBuffer()
        var aQuote = false

        // The loop runs once per physical line. It repeats only while a quoted field is still open
        // at the line's end, and it stops with the fields read so far if input ends first.
        do {
            if (aQuote) {
                part.append("\n") // add line feed
                // a quoted element goes on in the next line
                line = reader.readLine() ?: break
            }

            var i = -1

            while (++i < line.length) {
                val c = line[i]

                if (c == quote) {

                    // Example: a,"b,""c""",d gives a, then b,"c", then d. The comma inside the
                    // quotes is kept, and each doubled quote yields one quote.
                    if (aQuote && line.length > i + 1 && line[i + 1] == quote) {
                        part.append(line[++i])
                        continue
                    }

                    aQuote = aQuote xor true

                    if (i > 2 && line[i - 1] != separator && line.length > i + 1 && line[i + 1] != separator) {
                        // a quote inside an element that is not next to a separator is kept
                        part.append(c)
                    }

                    continue
                }

                if (c == separator && !aQuote) {
                    list.add(part.toString())
                    part = StringBuffer()
                    continue
                }

                part.append(c)
            }

        } while (aQuote)


        // The last field is always added, so an empty line yields one empty string.
        list.add(part.toString())
        return list.toTypedArray()
    }
}
