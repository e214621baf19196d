package com.galsavik.android.green_plum.View

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.galsavik.android.green_plum.Activities.EditGuestActivity
import com.galsavik.android.green_plum.Fragments.InvitationListFragmentDelegate
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.MyApplication
import com.galsavik.android.green_plum.SyncManager.InvitationListSyncManager
import com.galsavik.android.green_plum.base.EventObserver
import com.galsavik.android.green_plum.viewmodel.QrCodeViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.vision.common.InputImage

import event.farm.app.R

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

class QrBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "QrBottomSheetFragment"
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_EVENT_ID = "key_event_id"
        private const val KEY_IS_EFX_EVENT = "key_is_efx_event"

        /**
         * The values travel in the arguments bundle, which onViewCreated reads back.
         */
        fun newInstance(userId: String, eventId: String, isEfxEvent: Boolean) =
            QrBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    this.putString(KEY_EVENT_ID, eventId)
                    this.putString(KEY_USER_ID, userId)
                    this.putBoolean(KEY_IS_EFX_EVENT, isEfxEvent)
                }
            }
    }

    private var screenAspectRatio:Int= 0
    private lateinit var viewModel: QrCodeViewModel
    private lateinit var cameraSelector: CameraSelector
    private var cameraProvider: ProcessCameraProvider? = null
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    private var previewUseCase: Preview? = null
    private var analysisUseCase: ImageAnalysis? = null
    private var cameraExecutor: ExecutorService? = null
    private var torchEnabled = false
    private lateinit var eventId: String
    private lateinit var userId: String
    private var isEfxEvent: Boolean = false
    lateinit var invitationListSyncManager: InvitationListSyncManager

    private lateinit var previewView: PreviewView
    private lateinit var qrProgressBar: ProgressBar
    private lateinit var icFlash: ImageView
    private lateinit var icClose: ImageView
    private lateinit var camera: Camera

    private lateinit var checkInNotificationLayout: ConstraintLayout
    private lateinit var checkInNotificationInvitationLayout: ConstraintLayout
    private lateinit var checkInUserName: AppCompatTextView
    private lateinit var checkInTicketType: AppCompatTextView
    private lateinit var checkInInviteCount: AppCompatTextView
    private lateinit var checkInInviteEditUser: AppCompatImageView
    private lateinit var checkInInviteCancel: ImageView
    private var notificationTimer: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog exists from here on; it does not yet in onCreate.
        dialog?.run {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setOnShowListener { dialog -> setupFullHeight((dialog as BottomSheetDialog)) }
        }
        return inflater.inflate(R.layout.fragment_qr_code, container, false)
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)
         // Tapping outside does not close the sheet. It closes through the close icon, which goes
         // through dismiss() and resets the view model.
         dialog?.setCanceledOnTouchOutside(false)
         // Expands the sheet again once the current frame is done. Repeating setupFullHeight only
         // re-sets the state and height.
         dialog?.run { Handler(Looper.getMainLooper()).post { setupFullHeight(this) } }

         // Without the arguments set by newInstance the method returns here, so no view, view
         // model or observer below is set up.
         eventId = arguments?.getString(KEY_EVENT_ID) ?: return
         isEfxEvent = arguments?.getBoolean(KEY_IS_EFX_EVENT) ?: false
         userId = arguments?.getString(KEY_USER_ID) ?: return
         invitationListSyncManager = InvitationListSyncManager(userId, requireContext(), eventId)

         checkInNotificationLayout = view.findViewById(R.id.notification_invitation_layout)
         checkInNotificationInvitationLayout = view.findViewById(R.id.notification_check_in_invitation_layout)
         previewView = view.findViewById(R.id.preview_view)
         qrProgressBar = view.findViewById(R.id.qr_progress_bar)
         // COMPATIBLE makes PreviewView render through a TextureView.
         previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
         cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
         icClose = view.findViewById(R.id.qr_ic_close)
         icFlash = view.findViewById(R.id.qr_ic_light)
         val displayMetrics = DisplayMetrics()
         // The preview is not attached to a window yet, so it has no display; the activity's is used.
         requireActivity().windowManager.defaultDisplay.getRealMetrics(displayMetrics)
         viewModel = ViewModelProvider(
             this,
             ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.applicationContext())
         )[QrCodeViewModel::class.java]
         // One target ratio, taken from the display's real pixel size, is shared by the preview
         // and the analysis use cases.
         screenAspectRatio = viewModel.calculateAspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels)

         icClose.setOnClickListener { dismiss() }

         icFlash.setOnClickListener {
             //Only turn flash on/off once the preview has bound a camera
             if (cameraProvider != null && ::camera.isInitialized) {
                 // The torch state is tracked locally, and the icon always mirrors torchEnabled.
                 torchEnabled = !torchEnabled
                 camera.cameraControl.enableTorch(torchEnabled)
                 if(torchEnabled){
                     icFlash.setImageResource(R.drawable.ic_flash_on)
                 }else{
                     icFlash.setImageResource(R.drawable.ic_flash_off)
                 }
             }
         }

         viewModel.processCameraProvider.observe(viewLifecycleOwner, EventObserver { provider ->
             cameraProvider = provider
             bindCameraUseCases()
         })

         viewModel.userFoundLiveData.observe(viewLifecycleOwner, EventObserver {
            val invitationId = it.invitationId
             val invitation = it.invitation
            val isCheckedIn = it.isCheckedIn
            val interval = it.interval
             // Only guests who are not yet checked in are handed to the activity for check-in.
             // Already checked-in guests only see the notification.
             if(!isCheckedIn) {
                 (activity as? InvitationListFragmentDelegate)?.userWantsToCheckInInvitation(invitationId)
             }
            showNotificationLayout(invitationId,isCheckedIn,interval,invitation)
         })
         viewModel.suggestUserCheckInLiveData.observe(viewLifecycleOwner, EventObserver {
            showNotificationInvitationLayout(it.first,it.second)
         })

         viewModel.showLoaderLiveData.observe(viewLifecycleOwner, EventObserver {
             // The visibility change is posted to the progress bar's own queue, so it runs on the
             // main thread.
             qrProgressBar.post {
                 qrProgressBar.visibility = if(it) View.VISIBLE else View.GONE
             }
         })

         viewModel.barcodeListLiveData.observe(viewLifecycleOwner, EventObserver {
                 // LENGTH_INDEFINITE keeps the list on screen until OK is pressed.
                 val snackbar= Snackbar.make(view.rootView, it, Snackbar.LENGTH_INDEFINITE)
                 snackbar.setAction(android.R.string.ok) {
                     snackbar.dismiss()
                 }
                 // Raises the snackbar's line limit so a long barcode list is not cut off after a
                 // few lines.
                 snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 20
                 snackbar.show()
             // Invitations are refreshed after every barcode list event.
             invitationListSyncManager.updateInvitations()
         })

         viewModel.barcodeReadingErrorLiveData.observe(viewLifecycleOwner, EventObserver {
             Toast.makeText(requireContext(),it, Toast.LENGTH_LONG).show()
         })
     }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    private fun bindCameraUseCases() {
        // Both binds run on the main thread, which bindToLifecycle requires, and always in this
        // order.
        Handler(Looper.getMainLooper()).post {
            bindPreviewUseCase()
            bindAnalyseUseCase()
        }
    }

    private fun bindPreviewUseCase() {
        if (cameraProvider == null) {
            return
        }
        // A repeated provider event rebuilds the preview, so the old use case is unbound first to
        // keep only one preview bound.
        previewUseCase?.let {
            cameraProvider?.unbind(it)
        }
        previewUseCase = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(previewView.display.rotation)
            .build()
        previewUseCase!!.setSurfaceProvider(previewView.surfaceProvider)

        try {
            // camera is assigned only here, and the flash toggle reads it once it is assigned.
            camera = cameraProvider!!.bindToLifecycle(this, cameraSelector, previewUseCase!!)
        } catch (illegalStateException: IllegalStateException) {
            Log.e(TAG, illegalStateException.message ?: "")
        } catch (illegalArgumentException: IllegalArgumentException) {
            Log.e(TAG, illegalArgumentException.message ?: "")
        }

    }

    private fun bindAnalyseUseCase() {
        if (cameraProvider == null) {
            return
        }
        analysisUseCase?.let { cameraProvider?.unbind(it) }

        analysisUseCase = ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(previewView.display.rotation)
            .build()

        // A single thread means frames are analysed one at a time, off the main thread. The
        // executor of an earlier bind is shut down.
        cameraExecutor?.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        analysisUseCase?.setAnalyzer(cameraExecutor!!) { imageProxy ->

            processImageProxy(imageProxy)
        }

        try {
            // Uses the same lifecycle owner and selector as the preview, so both use cases share
            // one camera. A bind failure is only logged, and scanning then stays off.
            cameraProvider!!.bindToLifecycle(this, cameraSelector, analysisUseCase!!)
        } catch (illegalStateException: IllegalStateException) {
            Log.e(TAG, illegalStateException.message ?: "")
        } catch (illegalArgumentException: IllegalArgumentException) {
            Log.e(TAG, illegalArgumentException.message ?: "")
        }
    }

    private fun processImageProxy(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val inputImage =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
           // The frame is closed only when the view model calls back. ImageAnalysis delivers no
           // further frame until the current one is closed, so this callback paces the scanning.
           viewModel.processQrImage(requireActivity(), inputImage, eventId) {
               imageProxy.close()
           }
        }
    }

    override fun onDestroy() {
        cameraExecutor?.shutdown()
        super.onDestroy()
    }

    override fun dismiss() {
        // The view model is reset before the sheet goes away so the next opening starts fresh.
        viewModel.reset()
        super.dismiss()
    }

    fun showNotificationInvitationLayout(firstName:String,lastName:String){
        // The two notification layouts are shown one at a time.
        checkInNotificationLayout.visibility = View.GONE
        checkInNotificationInvitationLayout.visibility = View.VISIBLE

        val yesButton = checkInNotificationInvitationLayout.findViewById<AppCompatButton>(R.id.check_in_invitation_btn_yes)
        val noButton = checkInNotificationInvitationLayout.findViewById<AppCompatButton>(R.id.check_in_invitation_btn_no)
        val checkInUserName = checkInNotificationInvitationLayout.findViewById<AppCompatTextView>(R.id.check_in_invitation_user_name)

        checkInUserName.text = "$firstName $lastName"

        // The listeners are replaced on every call, so only the latest names are passed on.
        yesButton.setOnClickListener {
            dismissNotificationInvitationLayout()
            // Passes an empty invitation id together with the scanned first and last names.
            EditGuestActivity.launchEditGuestActivity("", eventId, isEfxEvent, requireActivity(), true,firstName,lastName)
        }
        noButton.setOnClickListener {
            dismissNotificationInvitationLayout()
        }
    }

    /**
     * Handles the visibility and behavior of the notification layout.
     * This function is responsible for managing the dismiss and edit actions for an invitation,
     * as well as displaying relevant details based on the current state of the invitation.
     *
     * @param invitationId The unique identifier for the invitation.
     * @param isCheckedIn A boolean indicating if the guest has already been checked in.
     * @param interval The time in seconds the notification will remain visible.
     * @param dbInvitation An optional database representation of the invitation for further data processing.
     */
    fun showNotificationLayout(
        invitationId: String,
        isCheckedIn: Boolean,
        interval: Int,
        dbInvitation: Invitation? = null
    ) {
        // Hide the invitation layout and show the notification layout.
        checkInNotificationInvitationLayout.visibility = View.GONE
        // Becomes visible again even if an earlier timer or the cancel button hid it.
        checkInNotificationLayout.visibility = View.VISIBLE

        // Automatically hide the notification layout after `interval` seconds; the timer of an
        // earlier notification is cancelled so it cannot hide this one early.
        notificationTimer?.cancel()
        notificationTimer = executeByTimer(interval) {
            dismissNotificationLayout()
        }

        // Initialize UI elements from the layout.
        checkInUserName = checkInNotificationLayout.findViewById(R.id.check_in_user_name)
        checkInTicketType = checkInNotificationLayout.findViewById(R.id.check_in_ticket_type)
        checkInInviteCount = checkInNotificationLayout.findViewById(R.id.check_in_invite_count)
        checkInInviteEditUser = checkInNotificationLayout.findViewById(R.id.check_in_invite_edit_user)
        checkInInviteCancel = checkInNotificationLayout.findViewById(R.id.check_in_invite_cancel)

        // Retrieve the invitation details, either from the provided database object or by fetching them using the invitation ID.
        val invitationDetails = dbInvitation?.let { viewModel.getInvitationDetails(it) }
            ?: viewModel.getInvitationDetails(invitationId)

        // Extract necessary details from the retrieved data.
        val invitation = invitationDetails.first
        // first is the possibly null invitation, and second is the ticket type.
        val ticketType = invitationDetails.second

        // Construct the user's full name.
        val userName = "${invitation?.firstName} ${invitation?.lastName}"
        // Display the user name, adjusting it if the user has already been checked in.
        checkInUserName.text =
            if (isCheckedIn && dbInvitation == null) resources.getString(
                R.string.check_in_notification_already_checked_in, userName
            )
            else userName

        // Display the ticket type.
        checkInTicketType.text = resources.getString(R.string.check_in_notification_ticket_type, ticketType)
        // Display the number of invites associated with the invitation.
        checkInInviteCount.text = resources.getString(R.string.check_in_notification_invite_count, invitation?.inviteCount.toString())

        // If the guest has already been checked in, hide the invite count field; show it otherwise.
        if (isCheckedIn) {
            // INVISIBLE keeps the field's space, so the rest of the layout does not shift.
            checkInInviteCount.visibility = View.INVISIBLE
        } else {
            checkInInviteCount.visibility = View.VISIBLE
        }

        // Set up the edit button to allow the user to edit the invitation.
        checkInInviteEditUser.setOnClickListener {
            dismissNotificationLayout()
            EditGuestActivity.launchEditGuestActivity(invitationId, eventId, isEfxEvent, requireActivity(), false)
        }

        // Set up the cancel button to dismiss the notification.
        checkInInviteCancel.setOnClickListener {
            dismissNotificationLayout()
        }
    }


    /**
     * Executes a given action after a specified timer interval.
     *
     * @param interval The time interval in seconds to wait before executing the action.
     * @param action A function to be executed when the timer completes.
     * @return The timer's job, which cancels the timer.
     */
    fun executeByTimer(interval: Int, action: () -> Unit): Job {
        // Capture the current time in milliseconds
        val currentTimeMillis = System.currentTimeMillis()

        // Launch a coroutine in the GlobalScope to manage the timer logic
        return GlobalScope.launch {
            // Create a sequence from 0 to the timer interval.
            (0..interval).asSequence().asFlow()
                .onEach { delay(1000L) } // Delay for 1000 milliseconds (1 second) between each emission
                .collect {  // Collect the emitted values
                    // Check if the current time exceeds the start time plus the specified interval
                    if (System.currentTimeMillis() > currentTimeMillis + (1000L * interval)) {
                        // Post the action to be executed on the main thread using a Handler
                        Handler(Looper.getMainLooper()).post {
                            action()
                        }
                    }
                }
        }
    }

    private fun setupFullHeight(dialog: Dialog) {
        val bottomSheet =
            (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.run {
            val behavior = BottomSheetBehavior.from(this)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val layoutParams = layoutParams
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            // The new height is applied on a later frame, after the current layout pass.
            post { setLayoutParams(layoutParams) }
        }
    }

    fun dismissNotificationLayout(){
        // INVISIBLE rather than GONE keeps the layout's space, and showNotificationLayout sets it
        // back to VISIBLE.
        checkInNotificationLayout.visibility = View.INVISIBLE
    }

    fun dismissNotificationInvitationLayout(){
        checkInNotificationInvitationLayout.visibility = View.INVISIBLE
    }
}
