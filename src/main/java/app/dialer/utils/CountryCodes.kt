/*
 * Resolves the leading digits of a phone number to an ISO country code by looking up its
 * calling-code prefix in a fixed table. Longer prefixes are tried first, so a specific code beats
 * a shorter code it begins with.
 */
package app.dialer.utils

/**
 * International calling codes of the common countries and territories (ISO 3166 alpha-2).
 */
object CountryCodes {
    /**
     * Keys are digit-only codes of one to five digits. Several codes can share a country: 1787 and
     * 1939 both give PR, and 7 gives RU while 76 and 77 give KZ.
     */
    private val codes = mapOf(
        "1" to "US", "1242" to "BS", "1246" to "BB", "1264" to "AI", "1268" to "AG", "1284" to "VG",
        "1340" to "VI", "1345" to "KY", "1441" to "BM", "1473" to "GD", "1649" to "TC", "1664" to "MS",
        "1670" to "MP", "1671" to "GU", "1684" to "AS", "1758" to "LC", "1767" to "DM", "1784" to "VC",
        "1787" to "PR", "1939" to "PR", "1809" to "DO", "1829" to "DO", "1849" to "DO", "1868" to "TT",
        "1869" to "KN", "1876" to "JM",
        "7" to "RU", "76" to "KZ", "77" to "KZ",
        "20" to "EG", "27" to "ZA", "30" to "GR", "31" to "NL", "32" to "BE", "33" to "FR", "34" to "ES",
        "36" to "HU", "39" to "IT", "40" to "RO", "41" to "CH", "43" to "AT", "44" to "GB", "45" to "DK",
        "46" to "SE", "47" to "NO", "48" to "PL", "49" to "DE", "51" to "PE", "52" to "MX", "53" to "CU",
        "54" to "AR", "55" to "BR", "56" to "CL", "57" to "CO", "58" to "VE", "60" to "MY", "61" to "AU",
        "62" to "ID", "63" to "PH", "64" to "NZ", "65" to "SG", "66" to "TH", "81" to "JP", "82" to "KR",
        "84" to "VN", "86" to "CN", "90" to "TR", "91" to "IN", "92" to "PK", "93" to "AF", "94" to "LK",
        "95" to "MM", "98" to "IR",
        "212" to "MA", "213" to "DZ", "216" to "TN", "218" to "LY", "234" to "NG", "254" to "KE",
        "351" to "PT", "352" to "LU", "353" to "IE", "354" to "IS", "355" to "AL", "356" to "MT",
        "357" to "CY", "358" to "FI", "35818" to "AX", "359" to "BG", "370" to "LT", "371" to "LV",
        "372" to "EE", "373" to "MD", "374" to "AM", "375" to "BY", "380" to "UA", "381" to "RS",
        "382" to "ME", "385" to "HR", "386" to "SI", "387" to "BA", "389" to "MK", "420" to "CZ",
        "421" to "SK", "423" to "LI", "852" to "HK", "880" to "BD", "886" to "TW", "966" to "SA",
        "971" to "AE", "972" to "IL", "974" to "QA", "976" to "MN", "992" to "TJ", "993" to "TM",
        "994" to "AZ", "995" to "GE", "996" to "KG", "998" to "UZ"
    )

    /** The country of the longest known code that the number starts with, or null. */
    fun isoCodeByPrefix(prefix: String): String? {
        // Non-digits such as a leading plus sign or spaces are dropped, so "+1 242-555" becomes
        // "1242555".
        val digits = prefix.filter { it.isDigit() }
        // Five is the longest key length. For "1242555" the tries are 12425, then 1242, which
        // finds BS. A shorter input starts at its own length.
        for (length in minOf(digits.length, 5) downTo 1) {
            codes[digits.substring(0, length)]?.let { return it }
        }
        // Reached when no prefix matches or when the input has no digits, in which case the loop
        // never runs.
        return null
    }
}
