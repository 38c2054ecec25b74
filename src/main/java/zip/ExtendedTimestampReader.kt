/*
 * Callback for walking zip extra fields by tag ID and size, handling only the extended timestamp
 * tag. Its flag bits choose which of three timestamps follow. The declared size is checked against
 * them, and each present value is read from `$params` in mod, access, create order and stored in
 * its holder multiplied by 1000. Any other tag is ignored.
 */
package zip

import java.io.IOException
import kotlin.jvm.internal.G_2
import l3.C_2

class ExtendedTimestampReader(val `$params`: C_2, val `$modTime`: G_2, val `$accessTime`: G_2, val `$createTime`: G_2) : (Int, Long) -> Unit {
    override fun invoke(tagID: Int, tagSize: Long) {
        // 0x5455: extended timestamp extra field
        if (tagID == 0x5455) {
            // Checked before anything is read from `$params`, so an empty field fails at once.
            if (tagSize < 1)
                throw IOException("bad zip: extended timestamp extra too short")
            val flags = `$params`.j().toInt()
            val modTime = (flags and 1) == 1
            val accessTime = (flags and 2) == 2
            val createTime = (flags and 4) == 4
            // One flag byte plus four bytes for each timestamp present
            var need = if (modTime) 5L else 1L
            if (accessTime) {
                need += 4L
            }
            if (createTime) {
                need += 4L
            }
            if (tagSize < need)
                throw IOException("bad zip: extended timestamp extra too short")
            // Reads follow flag-bit order, so a field with only bit 4 set yields one value,
            // assigned to the create time.
            if (modTime) {
                `$modTime`.a = 1000L * `$params`.D()
            }
            if (accessTime) {
                `$accessTime`.a = 1000L * `$params`.D()
            }
            if (createTime) {
                `$createTime`.a = 1000L * `$params`.D()
            }
        }
    }
}
