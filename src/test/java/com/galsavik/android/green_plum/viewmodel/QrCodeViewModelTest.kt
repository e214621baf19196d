/*
 * Checks what QrCodeViewModel reports for each kind of code, using frames built the way the QR
 * screen hands them over. scan renders the text as a QR PNG and turns it into an
 * android.media.Image through FrameImage.read. It passes that image to processQrImage on a new
 * model and polls the model's one-shot events until one gives an answer. Invitation links and id
 * lists are matched against the local guest list; pass and JSON codes go to the test server.
 */
package com.galsavik.android.green_plum.viewmodel

import android.app.Activity
import android.media.Image

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

import java.awt.image.BufferedImage
import java.io.File

import javax.imageio.ImageIO

/** How the QR scanner reads each kind of code, on the guest list of event-current. */
class QrCodeViewModelTest : AppTest() {
    /**
     * Each test sets this to its opened guest list before scanning, since scan passes it to the
     * model; scanning first would throw.
     */
    private lateinit var activity: Activity

    /** Shows [code] to a fresh scanner and returns what it tells the QR screen ("nothing" if, [quiet], it only hides the loader). */
    private fun scan(code: String, quiet: Boolean = false): String {
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400)
        val png = File.createTempFile("qrcode", ".png").apply { deleteOnExit() }
        val picture = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 400) for (y in 0 until 400) picture.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        ImageIO.write(picture, "png", png)
        // The camera stand-in's frame, as the QR screen hands it over.
        val frame = Class.forName("androidx.camera.core.FrameImage").getDeclaredMethod("read", File::class.java)
            .apply { isAccessible = true }.invoke(null, png) as Image
        val model = QrCodeViewModel(RuntimeEnvironment.getApplication())
        // Rotation 0, because the rendered PNG is already upright.
        model.processQrImage(activity, InputImage.fromMediaImage(frame, 0), "event-current") {}
        var said: String? = null
        waitUntil {
            // getContentIfNotHandled consumes each event, so polling never reads the same event
            // twice. If several events arrive in one round, the later check in this block
            // overwrites said.
            model.userFoundLiveData.value?.getContentIfNotHandled()?.let { said = "found ${it.invitationId} checked in ${it.isCheckedIn}" }
            model.barcodeReadingErrorLiveData.value?.getContentIfNotHandled()?.let { said = it }
            model.suggestUserCheckInLiveData.value?.getContentIfNotHandled()?.let { said = "suggest ${it.first} ${it.second}" }
            // With quiet set, the loader being hidden with no other event counts as the answer
            // "nothing". Without quiet, a hidden loader is ignored and waiting continues.
            if (said == null && quiet && model.showLoaderLiveData.value?.getContentIfNotHandled() == false) said = "nothing"
            said != null
        }
        return said!!
    }

    /** Barcode scanner clients not closed yet: each holds its decoder thread until then. */
    private fun openScanners() = Thread.getAllStackTraces().keys.count { it.name == "stand-in barcode decoder" && it.isAlive }

    @Test
    fun invitationLinksAndListsAreReadFromTheLocalGuestList() {
        activity = openGuestList()
        // The count is taken before scanning, so scanners opened by the guest list itself are not
        // blamed on these scans.
        val scannersBefore = openScanners()
        // This guest is stored locally under another event, so the link resolves to a guest but
        // the event check fails.
        InvitationRealmRepository().addOrUpdate(Invitation("inv-efx-gus", null, "gus@example.com", "Gus", "Green", eventId = "event-efx"))

        assertEquals("found inv-ann checked in false", scan("https://app.galsavik.com/invitation/inv-ann"))
        assertEquals("This QR code belongs to another event.", scan("https://app.galsavik.com/invitation/inv-efx-gus"))
        assertEquals("This guest is not on the guest list.", scan("https://app.galsavik.com/invitation/inv-nobody"))

        // Only the listed guest who is not yet checked in is reported and checked in. The line
        // below shows that a later id in the list is left unchecked.
        assertEquals("found inv-ann checked in true", scan("'['inv-ben', 'inv-ann', 'inv-fay']'"))
        assertTrue(InvitationRealmRepository().query("inv-ann")!!.isCheckedIn)
        assertEquals(false, InvitationRealmRepository().query("inv-fay")!!.isCheckedIn)
        assertEquals("Ben Baker has already been checked in.", scan("'['inv-ben']'"))
        assertEquals("No guest was found for this QR code.", scan("'['inv-nobody']'"))
        assertEquals("This QR code belongs to another event.", scan("'['inv-efx-gus']'"))

        assertEquals("This QR code is not valid for check-in.", scan("https://example.com/inv-ann"))
        // The scanner made for each frame is closed once the frame is read.
        waitUntil(5_000) { openScanners() <= scannersBefore }
    }

    @Test
    fun healthPassAndJsonCodesAreCheckedWithTheServer() {
        activity = openGuestList()
        // Fixed times (2100 and 2001, in seconds), so the codes stay the same and the ZXing stand-in reads them.
        fun json(firstName: String, lastName: String, expiresAt: Long = 4_102_444_800) =
            """{"expirationTime": $expiresAt, "user": {"firstName": "$firstName", "lastName": "$lastName", "omniChannelId": "omni-1"}, "screening": {"score": "90"}}"""

        assertEquals("found inv-fay checked in false", scan(json("Fay", "Foster")))
        assertEquals("This QR code has expired.", scan(json("Fay", "Foster", 1_000_000_000)))
        // No guest has this name, so the model suggests adding one instead of reporting an error.
        assertEquals("suggest Zed Zane", scan(json("Zed", "Zane")))
        assertEquals("This QR code matches more than one guest.", scan(json("Eve", "Evans")))

        assertEquals("found inv-ann checked in false", scan("https://healthpass.example.com/code/clear-ann"))
        assertEquals("This QR code has expired.", scan("https://healthpass.example.com/code/clear-expired"))
        assertEquals("The name in this QR code does not match the guest.", scan("https://healthpass.example.com/code/clear-badname"))
    }

    @Test
    fun aServerErrorPageEndsTheCheckWithoutAnAnswer() {
        activity = openGuestList()
        // The /v2/ prefix makes every API path answer with the error page.
        server.answerWithErrorPage("/v2/")
        // No message is expected here, so quiet lets the hidden loader end the wait.
        assertEquals("nothing", scan("https://healthpass.example.com/code/clear-ann", quiet = true))
        assertEquals("nothing", scan("""{"expirationTime": 4102444800, "user": {"firstName": "Fay", "lastName": "Foster", "omniChannelId": "omni-1"}, "screening": {"score": "90"}}""", quiet = true))
    }
}
