/*
 * Runs the guest list's QR bottom sheet end to end with a file-backed camera frame. cameraSees
 * renders a code as a QR PNG and points the system property stubs.camera.frame at it. openSheet
 * opens the guest list, taps the QR button and returns the activity together with the sheet
 * dialog's decor view. Each test then waits on views or on the test server until the scan has been
 * handled, and may call cameraSees again to change the code mid-test. The @After hook clears the
 * property after every test.
 */
package com.galsavik.android.green_plum.View

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.galsavik.android.green_plum.Activities.InvitationListActivity
import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.viewmodel.QrCodeViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import event.farm.app.R

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.awt.image.BufferedImage
import java.io.File

import javax.imageio.ImageIO

/** The QR sheet of the guest list: the camera sees a code and the guest is checked in. */
class QrBottomSheetFragmentTest : AppTest() {
    @After
    fun cameraSeesNothing() {
        // The frame path is a JVM-wide system property, so clearing it keeps one test's code from
        // being seen by the next test in the same process.
        System.clearProperty("stubs.camera.frame")
    }

    /** Puts a QR code of [text] in front of the stand-in camera. */
    private fun cameraSees(text: String) {
        // The 400 by 400 matrix is sized to match the image below, so each matrix cell maps to
        // exactly one pixel.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
        // A set cell is a dark module and is drawn black (0); every other pixel is white
        // (0xffffff). This gives a plain high-contrast frame.
        for (x in 0 until 400) for (y in 0 until 400) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        // The file is kept until the JVM exits rather than deleted here, because the property only
        // names the path and the file is read after this method returns.
        val file = File.createTempFile("qr-code", ".png").apply { deleteOnExit() }
        ImageIO.write(image, "png", file)
        System.setProperty("stubs.camera.frame", file.path)
    }

    /** Opens the QR sheet on the guest list of event-current while the camera sees [code]. */
    private fun openSheet(code: String): Pair<InvitationListActivity, View> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val guestList = openGuestList("event-current")
        // The code is set before the tap, so the first frame the sheet gets already holds it.
        cameraSees(code)
        guestList.findViewById<View>(R.id.view_user_qrcode).performClick()
        // Showing a fragment is committed asynchronously. After idle the transaction has run, so
        // the lookup by tag finds the sheet and the cast does not fail on null.
        idle()
        val sheet = guestList.supportFragmentManager.findFragmentByTag("QrBottomSheetFragment") as QrBottomSheetFragment
        // A bottom sheet lives in its own dialog window, so its views are searched from the
        // dialog's decor view rather than from the activity.
        return guestList to sheet.requireDialog().window!!.decorView
    }

    @Test
    fun aScannedListOfInvitationIdsChecksTheGuestIn() {
        // The scanned text is a quoted list of invitation ids, the same shape as the list codes in
        // QrCodeViewModelTest.
        val (_, sheet) = openSheet("'[\"inv-ann\"]'")
        val notification = sheet.findViewById<View>(R.id.notification_invitation_layout)
        waitUntil { notification.visibility == View.VISIBLE }

        assertEquals("Ann Archer", notification.findViewById<TextView>(R.id.check_in_user_name).text.toString())
        assertEquals("Ticket type: General Admission", notification.findViewById<TextView>(R.id.check_in_ticket_type).text.toString())
        // The local copy is already checked in at this point; the server only learns of it later,
        // through the sync awaited below.
        assertTrue(InvitationRealmRepository().query("inv-ann")!!.isCheckedIn)
        val bitmap = Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888)
        sheet.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 is ignored. mkdirs creates
        // target/screens the first time.
        File("target/screens/qr-sheet.png").apply { parentFile.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The list's summary is shown, and the sync it starts sends the queued check-in.
        waitUntil { server.invitation("inv-ann").get("isCheckedIn").asBoolean }
        // The snackbar text is searched from the root view, so the search is not limited to the
        // sheet's own layout.
        assertTrue(sheet.rootView.findViewById<TextView>(R.id.snackbar_text).text.contains("Checked in: Ann Archer"))
    }

    @Test
    fun theGuestCountShowsAgainAfterAnAlreadyCheckedInGuest() {
        val (_, sheet) = openSheet("https://healthpass.example/pass/clear-ben")
        val notification = sheet.findViewById<View>(R.id.notification_invitation_layout)
        val count = notification.findViewById<TextView>(R.id.check_in_invite_count)
        waitUntil { notification.visibility == View.VISIBLE }
        // INVISIBLE rather than GONE: the count keeps its space in the layout while it is hidden.
        assertEquals(View.INVISIBLE, count.visibility)

        // Changing the frame while the sheet stays open makes the next scan read the second code
        // without reopening the sheet.
        cameraSees("https://healthpass.example/pass/clear-ann")
        waitUntil(20_000) { notification.findViewById<TextView>(R.id.check_in_user_name).text.toString() == "Ann Archer" }
        assertEquals(View.VISIBLE, count.visibility)
        assertEquals("Guests: 1", count.text.toString())
    }

    @Test
    fun theFlashTappedBeforeTheCameraIsBoundWaitsForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val guestList = openGuestList("event-current")
        // Unlike openSheet, this path calls no idle, so the main looper can be stepped by hand
        // below.
        guestList.findViewById<View>(R.id.view_user_qrcode).performClick()
        // The main thread's tasks run one by one until the camera provider has reached the sheet,
        // whose bind of the camera is still queued.
        val mainLooper = shadowOf(Looper.getMainLooper())
        fun sheet() = guestList.supportFragmentManager.findFragmentByTag("QrBottomSheetFragment") as QrBottomSheetFragment?
        while (sheet()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true) mainLooper.runOneTask()
        // ViewModelProvider keys the model by class in the sheet's ViewModelStore, so this is the
        // sheet's own model if the sheet asked for it with itself as owner.
        val model = ViewModelProvider(sheet()!!)[QrCodeViewModel::class.java]
        while (model.processCameraProvider.value == null) mainLooper.runOneTask()
        val flash = sheet()!!.requireView().findViewById<ImageView>(R.id.qr_ic_light)
        // This tap lands after the camera provider has arrived but before the queued bind has run.
        flash.performClick()

        idle()
        flash.performClick()
        // The icon is checked by the drawable resource it was created from. After both taps it
        // must be the on icon.
        assertEquals(R.drawable.ic_flash_on, shadowOf(flash.drawable).createdFromResId)
    }

    @Test
    fun serverCheckedCodesCheckInOrOfferToAddTheGuest() {
        // A pass code is checked with the server, which checks the guest in there as well; the
        // wait below covers both the server state and the notification.
        val (guestList, sheet) = openSheet("https://healthpass.example/pass/clear-ann")
        val notification = sheet.findViewById<View>(R.id.notification_invitation_layout)
        waitUntil { server.invitation("inv-ann").get("isCheckedIn").asBoolean && notification.visibility == View.VISIBLE }
        assertEquals("Ann Archer", notification.findViewById<TextView>(R.id.check_in_user_name).text.toString())

        // Nobody on the list has this name: the sheet offers to add the guest.
        val expires = System.currentTimeMillis() / 1000 + 3600
        cameraSees("""{"expirationTime":$expires,"user":{"firstName":"Zed","lastName":"Zane","omniChannelId":"omni-1"},"screening":{"score":"1"}}""")
        val offer = sheet.findViewById<View>(R.id.notification_check_in_invitation_layout)
        waitUntil(20_000) { offer.visibility == View.VISIBLE }
        assertEquals("Zed Zane", offer.findViewById<TextView>(R.id.check_in_invitation_user_name).text.toString())
        offer.findViewById<View>(R.id.check_in_invitation_btn_yes).performClick()
        // nextStartedActivity pops the intent the sheet fired, so the guest editor's extras can be
        // checked without starting it.
        val editGuest = shadowOf(guestList).nextStartedActivity
        assertEquals("Zed", editGuest.getStringExtra("extra_first_name"))
        // The default is false, so a missing extra fails the assertion.
        assertTrue(editGuest.getBooleanExtra("extra_new_user", false))
    }
}
