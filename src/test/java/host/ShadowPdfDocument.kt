/*
 * startPage and finishPage must alternate: startPage makes the page's bitmap current, and
 * finishPage stores it with its PageInfo in order for writeTo. writeTo builds a PDF 1.4 file in
 * memory, with objects numbered from 1: the catalog, the page tree, then a page, its content
 * stream and its image for each page. A cross-reference table of byte offsets and a trailer close
 * the file, and only then is the whole buffer copied to out.
 */
package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.zip.DeflaterOutputStream

/**
 * Stand-in for the host's PDF writer: Robolectric has no working android.graphics.pdf.PdfDocument (its
 * native document is never made, so every call ends in "document is closed!"). Each page gives a Canvas
 * over a white Bitmap of the page's size; writeTo writes a small PDF that holds each finished page as one
 * image. Registered for every run in robolectric.properties.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {

    /**
     * Finished pages in order; writeTo reads them and never clears them.
     */
    private val pages = mutableListOf<Pair<PdfDocument.PageInfo, Bitmap>>()
    private var current: Bitmap? = null

    @Implementation
    protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        current = bitmap
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        // Throws a null pointer exception if no page was started.
        pages.add(page.info to current!!)
        current = null
    }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        val pdf = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        // Records the byte offset before writing and numbers the object by the count so far, so
        // numbers follow call order: 1 catalog, 2 pages, 3 to 5 for the first page, 6 to 8 for the
        // second.
        fun obj(dictionary: String, stream: ByteArray? = null) {
            offsets.add(pdf.size())
            pdf.write("${offsets.size} 0 obj\n$dictionary\n".toByteArray())
            if (stream != null) {
                pdf.write("stream\n".toByteArray())
                pdf.write(stream)
                pdf.write("\nendstream\n".toByteArray())
            }
            pdf.write("endobj\n".toByteArray())
        }
        pdf.write("%PDF-1.4\n".toByteArray())
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        // Kids lists object 3 + 3i for page i, matching the three objects each loop pass writes.
        obj("<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${3 + 3 * it} 0 R" }}] /Count ${pages.size} >>")
        for ((info, bitmap) in pages) {
            // The number this page object is about to get; its content stream becomes page + 1 and
            // its image page + 2.
            val page = offsets.size + 1
            val (width, height) = info.pageWidth to info.pageHeight
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] " +
                "/Resources << /XObject << /Im ${page + 2} 0 R >> >> /Contents ${page + 1} 0 R >>")
            // Scales the unit image square to width by height at the origin, so the image fills
            // the MediaBox.
            val content = "q $width 0 0 $height 0 0 cm /Im Do Q".toByteArray()
            obj("<< /Length ${content.size} >>", content)
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            val rgb = ByteArrayOutputStream()
            // Byte i takes pixel i/3 shifted right by 16, 8 or 0 bits, giving red, green and blue
            // and dropping alpha; 0xFF336699 yields 0x33, 0x66, 0x99.
            DeflaterOutputStream(rgb).use { deflater ->
                deflater.write(ByteArray(pixels.size * 3) { (pixels[it / 3] shr (16 - 8 * (it % 3))).toByte() })
            }
            obj("<< /Type /XObject /Subtype /Image /Width ${bitmap.width} /Height ${bitmap.height} /ColorSpace /DeviceRGB " +
                "/BitsPerComponent 8 /Filter /FlateDecode /Length ${rgb.size()} >>", rgb.toByteArray())
        }
        val xref = pdf.size()
        // Entry 0 is the head of the free list; each object then gets its 10-digit zero-padded
        // offset with generation 0.
        pdf.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        offsets.forEach { pdf.write("%010d 00000 n \n".format(it).toByteArray()) }
        // Size counts entry 0 plus every object, and startxref gives the byte where the xref table
        // starts.
        pdf.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        pdf.writeTo(out)
    }
}
