// Stand-in for the app's REST server (not the app): the pages and pictures it makes - the bank's
// sign-in page (an outside sign-in service) and placeholder PNG images.
package ru.talsalor.stubs.server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object ServerPages {

    /** The sign-in form; it posts to bank/auth, which sends the browser on to redirectUri with a token. */
    fun bankPage(redirectUri: String, error: String?): String = """
        <!DOCTYPE html>
        <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
        <title>Bank sign-in</title></head>
        <body>
        <h1>Sign in with your bank</h1>
        ${error?.let { "<p style=\"color:#c62828\">${escape(it)}</p>" } ?: ""}
        <form method="post" action="auth">
        <input type="hidden" name="redirect_uri" value="${escape(redirectUri)}">
        <p><label>E-mail <input type="email" name="email"></label></p>
        <p><label>Password <input type="password" name="password"></label></p>
        <p><button type="submit">Sign in</button></p>
        </form>
        </body></html>
    """.trimIndent()

    /** A plain PNG of the given size in a colour that the name picks. */
    fun png(name: String, width: Int, height: Int): ByteArray {
        val colour = name.hashCode()
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { out ->
            val row = ByteArray(1 + width * 3)
            for (x in 0 until width) {
                row[1 + x * 3] = (colour shr 16).toByte()
                row[2 + x * 3] = (colour shr 8).toByte()
                row[3 + x * 3] = colour.toByte()
            }
            repeat(height) { out.write(row) }
        }
        val png = ByteArrayOutputStream()
        png.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        val header = ByteArrayOutputStream()
        DataOutputStream(header).apply {
            writeInt(width)
            writeInt(height)
            write(byteArrayOf(8, 2, 0, 0, 0))
        }
        chunk(png, "IHDR", header.toByteArray())
        chunk(png, "IDAT", pixels.toByteArray())
        chunk(png, "IEND", ByteArray(0))
        return png.toByteArray()
    }

    private fun chunk(png: ByteArrayOutputStream, type: String, data: ByteArray) {
        val crc = CRC32().apply {
            update(type.toByteArray())
            update(data)
        }
        DataOutputStream(png).apply {
            writeInt(data.size)
            write(type.toByteArray())
            write(data)
            writeInt(crc.value.toInt())
        }
    }

    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
