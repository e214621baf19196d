package graph;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsavik.android.green_plum.event.graph_library.R;

public class GraphFragment extends Fragment {
    public TextView percentageCheckedInSignTextView, percentageNotCheckedInSignTextView;
    public TextView percentageCheckedInTextView, percentageNotCheckedInTextView;
    public TextView checkedInTextView, notCheckedInTextView, checkedInTotalTextView, notCheckedInTotalTextView;
    public Resources res;
    public  LinearLayout checkedInLayout, notCheckedInLayout;
     /**
      * Passing this value as name makes the single-sided update drive the checked-in labels. The
      * comparison ignores case.
      */
     final static String CHECKED_IN_BTN_VALUE = "check_in_btn";
    int guestCountStatus = 0;
    int totalGuestStatus = 0;
    int guestNotCheckedStatus = 0;
    int pStatus = 0;
    /**
     * new Handler() binds to the Looper of the thread that constructs this fragment. Posted view
     * updates run there, not on the worker threads started below.
     */
    private Handler handler = new Handler();
    /** The worker thread of the animation that is running, if any. */
    private Thread animation;
    public ProgressBar mProgress =  null;
    public Drawable progressDrawable;

    public GraphFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_graph_fragment_ul,
                container, false);

        percentageCheckedInSignTextView=rootView.findViewById(R.id.percentage_checked_in_sign_tablet);
        percentageNotCheckedInSignTextView=rootView.findViewById(R.id.percentage_not_checked_in_sign_tablet);
        percentageCheckedInTextView=rootView.findViewById(R.id.percentage_checked_in_tablet);
        percentageNotCheckedInTextView=rootView.findViewById(R.id.percentage_not_checked_in_tablet);
        checkedInTextView=rootView.findViewById(R.id.checked_in_tablet);
        notCheckedInTextView=rootView.findViewById(R.id.not_checked_in_tablet);
        notCheckedInTotalTextView=rootView.findViewById(R.id.not_checked_in_total_Tablet);
        checkedInTotalTextView=rootView.findViewById(R.id.total_checked_in_tablet);
        res=getResources();
        mProgress = rootView.findViewById(R.id.circularProgressbar);
        progressDrawable = res.getDrawable(R.drawable.check_all_progress_bar);

        mProgress = rootView.findViewById(R.id.circularProgressbar);

        // Progress values are percentages from 0 to 100. The secondary track is kept full at 100
        // behind the main progress.
        mProgress.setProgress(0);   // Main Progress

        mProgress.setSecondaryProgress(100); // Secondary Progress

        mProgress.setMax(100); // Maximum Progress


        mProgress.setProgressDrawable(progressDrawable);

        // These sign labels are fixed here and no update method changes them.
        percentageCheckedInSignTextView.setText("/");
        percentageCheckedInSignTextView.setVisibility(View.VISIBLE);
        percentageNotCheckedInSignTextView.setText("%");
        percentageNotCheckedInSignTextView.setVisibility(View.VISIBLE);

        checkedInLayout=rootView.findViewById(R.id.checked_in_layout);
        notCheckedInLayout=rootView.findViewById(R.id.not_checked_in_layout);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The steps still queued would run on a detached fragment.
        stopAnimation();
    }

    /**
     * Stops the running animation and drops the steps it has queued, so that only the newest
     * update writes to the views.
     */
    private void stopAnimation() {
        if (animation != null) {
            animation.interrupt();
            try {
                animation.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            animation = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * method updateProgressBar updates the new values of the progress bar
     * @param value1 : value for the progress bar for the checked in guests
     * @param value2 : value for the progress bar for the not checked in guests
     * @param guestCheckedIn_1 : value of the checked in guests
     * @param guestNotCheckedIn_1 : value of the not checked in guests.
     * @param totalGuest_1: total number of guests.
     */
    public void updateProgressBar(final int value1, final int value2,
                                  final int guestCheckedIn_1, final int guestNotCheckedIn_1,
                                  final int totalGuest_1
                                               ) {



        // Shared state is reset before a new animation starts, once an earlier one has stopped.
        stopAnimation();
        pStatus = 0;
        // Requires that onCreateView has run and that the fragment is attached, because res,
        // mProgress, the text views and getActivity() are all used here.
        progressDrawable = res.getDrawable(R.drawable.check_out_draw,getActivity().getTheme());
        mProgress.setProgressDrawable(progressDrawable);
        guestCountStatus = 0;
        totalGuestStatus = 0;
        guestNotCheckedStatus = 0;


        // value1 and value2 are used as divisors below (value1 in the forward branch, nCInPS in
        // the reverse branch), so a zero goes to a static setter instead of animating, which
        // avoids an ArithmeticException.
        if(value1 == 0) {
            checkInNull(value1, value2, guestCheckedIn_1, guestNotCheckedIn_1, totalGuest_1);
            return;
        }
       else if(value2 == 0) {
            notCheckInNull(value1, value2, guestCheckedIn_1, guestNotCheckedIn_1, totalGuest_1);
            return;
        }
        // Each counter climbs to its total in value1 equal steps, with the remainder added up
        // front so the last step lands exactly on the total. For example, 47 checked-in guests at
        // value1 = 10 give a step of 4 and a remainder of 7: 7 + 10 × 4 = 47.
        final  int guestCountStep = guestCheckedIn_1 / value1;
        final  int checkInRemainder = guestCheckedIn_1 % value1;

       final  int guestNotCheckInStep = guestNotCheckedIn_1 / value1;
        final  int notCheckInRemainder = guestNotCheckedIn_1 % value1;

        final  int totalGuestStep = totalGuest_1 / value1;
        final int totalGuestRemainder = totalGuest_1%value1;

        guestCountStatus += checkInRemainder;
        totalGuestStatus += totalGuestRemainder;
        guestNotCheckedStatus +=  notCheckInRemainder;

        final int cInPS = value1; // Percentage of checked in value
       final int nCInPS = value2; // Percentage of not checked in value

        // The animation runs up to the larger of the two percentages. The forward branch counts to
        // value1 and the reverse branch counts to value2.
        if (value1 >= value2) {

            // Start long running operation in a background thread
            (animation = new Thread(new Runnable() {
                public void run() {
                    while (pStatus < value1 && !Thread.currentThread().isInterrupted()) {
                        pStatus += 1;
                        guestCountStatus += guestCountStep;
                        totalGuestStatus += totalGuestStep;
                        guestNotCheckedStatus += guestNotCheckInStep;
                        final int step = pStatus, guestCount = guestCountStatus, totalGuest = totalGuestStatus, guestNotChecked = guestNotCheckedStatus;
                        // Update the progress bar and display the
                        //current value in the text view

                        handler.post(new Runnable() {
                            public void run() {

                                // This runs on the handler's thread and shows the values of the
                                // step that queued it.
                                mProgress.setProgress(step);
                                percentageCheckedInTextView.setText("" + step);

                                checkedInTotalTextView.setText("" + totalGuest);
                                checkedInTextView.setText("" + guestCount);

                                // Both total labels show the same running total during the
                                // animation.
                                notCheckedInTotalTextView.setText("" + totalGuest);
                                notCheckedInTextView.setText("" + guestNotChecked);


                                // The smaller percentage stops rising once it reaches its own
                                // value, while the bar keeps counting to the larger one.
                                if(step <= nCInPS)
                                {
                                    percentageNotCheckedInTextView.setText("" + step);
                                }
                                else
                                {
                                    percentageNotCheckedInTextView
                                            .setText("" + nCInPS);
                                }
                                // On the last step the stepped counters are replaced by the exact
                                // input counts, so the final text always matches the arguments.
                                if (step >= cInPS) {

                                    checkedInTotalTextView.setText("" + totalGuest_1);
                                    notCheckedInTotalTextView.setText("" + totalGuest_1);


                                    checkedInTextView.setText("" + guestCheckedIn_1);
                                    notCheckedInTextView.setText("" + guestNotCheckedIn_1);

                                }
                            }

                        });

                        try {
                            // sleep(0) adds no fixed delay between steps.
                            Thread.sleep(0);
                        } catch (InterruptedException e) {
                            // A newer update stopped this animation; the loop ends.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            })).start();
        }
        else
        {


            // A different drawable marks the case where the not-checked-in side leads.
            pStatus = 0;
            progressDrawable = res.getDrawable(R.drawable.check_all_progress_bar_reverse,getActivity().getTheme());
            mProgress.setProgressDrawable(progressDrawable);
            // This is the same step-and-remainder split as above, but spread over nCInPS steps.
            // For example, 30 guests over 8 steps give a step of 3 and a remainder of 6: 6 + 8 × 3
            // = 30.
            final int guestCountStepRev = guestNotCheckedIn_1 / nCInPS;
            final int notCheckRevRemainder = guestNotCheckedIn_1 % nCInPS;

            final int totalGuestStepRev = totalGuest_1/ nCInPS;
            final int totalGuestRevRemainder = totalGuest_1%nCInPS;

            final int checkInStepRev = guestCheckedIn_1 / nCInPS;
            final int checkInRevRemainder = guestCheckedIn_1 % nCInPS;

            // Each counter starts from its own remainder over nCInPS, in place of the one above.
            guestNotCheckedStatus = notCheckRevRemainder;
            totalGuestStatus = totalGuestRevRemainder;
            guestCountStatus = checkInRevRemainder;



            (animation = new Thread(new Runnable() {
                public void run() {
                    while (pStatus < nCInPS && !Thread.currentThread().isInterrupted()) {
                        pStatus += 1;
                        guestCountStatus += checkInStepRev;
                        totalGuestStatus +=totalGuestStepRev;
                        guestNotCheckedStatus += guestCountStepRev;
                        final int step = pStatus, guestCount = guestCountStatus, totalGuest = totalGuestStatus, guestNotChecked = guestNotCheckedStatus;
                        // Update the progress bar and display the
                        //current value in the text view
                        handler.post(new Runnable() {
                            public void run() {

                                mProgress.setProgress(step);
                                percentageNotCheckedInTextView.setText(""+step);

                                checkedInTotalTextView.setText("" + totalGuest);
                                checkedInTextView.setText("" + guestCount);

                                notCheckedInTotalTextView.setText("" + totalGuest);
                                notCheckedInTextView.setText("" + guestNotChecked);


                                if(step <= cInPS)
                                {
                                    percentageCheckedInTextView.setText("" + step);
                                }
                                else
                                {
                                    percentageCheckedInTextView
                                            .setText("" + cInPS);
                                }

                                if (step >= nCInPS) {


                                    checkedInTotalTextView.setText("" + totalGuest_1);
                                    notCheckedInTotalTextView.setText("" + totalGuest_1);


                                    checkedInTextView.setText("" + guestCheckedIn_1);
                                    notCheckedInTextView.setText("" + guestNotCheckedIn_1);
                                }
                            }
                        });

                        try {
                            Thread.sleep(0);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            })).start();
        }

    }

    /**
     * method  checkInNull sets the data when the percentage of checked in guests is zero.
     * @param value1 : value for the progress bar for the checked in guests
     * @param value2 : value for the progress bar for the not checked in guests
     * @param guestCheckedIn_1 : value of the checked in guests
     * @param guestNotCheckedIn_1 : value of the not checked in guests.
     * @param totalGuest_1 : total number of guests
     */
    private void checkInNull(int value1, int value2, int guestCheckedIn_1, int guestNotCheckedIn_1,
                             int totalGuest_1) {
        progressDrawable = res.getDrawable(R.drawable.check_out_draw,getActivity().getTheme());
        mProgress.setProgressDrawable(progressDrawable);
        mProgress.setProgress(0);
        percentageCheckedInTextView.setText("0");
        percentageNotCheckedInTextView.setText(""+value2);
        checkedInTotalTextView.setText("" + totalGuest_1);
        checkedInTextView.setText("" + guestCheckedIn_1);

        notCheckedInTotalTextView.setText("" + totalGuest_1);
        notCheckedInTextView.setText("" + guestNotCheckedIn_1);
    }

    /**
     * method  notCheckInNull sets the data when the percentage of not checked in guests is zero.
     * @param value1 : value for the progress bar for the checked in guests
     * @param value2 : value for the progress bar for the not checked in guests
     * @param guestCheckedIn_1 : value of the checked in guests
     * @param guestNotCheckedIn_1 : value of the not checked in guests.
     * @param totalGuest_1 : total number of guests
     */
    private void notCheckInNull(int value1, int value2, int guestCheckedIn_1, int guestNotCheckedIn_1,
                                int totalGuest_1) {

        progressDrawable = res.getDrawable(R.drawable.check_all_progress_bar_reverse,getActivity().getTheme());
        mProgress.setProgressDrawable(progressDrawable);
        mProgress.setProgress(0);
        percentageCheckedInTextView.setText(""+value1);

        checkedInTotalTextView.setText("" + totalGuest_1);
        checkedInTextView.setText("" + guestCheckedIn_1);

        notCheckedInTotalTextView.setText("" + totalGuest_1);
        percentageNotCheckedInTextView.setText("0");
        notCheckedInTextView.setText("" + guestNotCheckedIn_1);
    }

    /**
     * sets the values to show in the progress bar
     * @param value1 : the value of the percentage in integer format
     * @param guestCheckedIn_1 : number of the guests shown
     * @param totalGuest_1 : total number of guests.
     */
    public void updateProgressBar(final int value1,final int guestCheckedIn_1, final int totalGuest_1, final String name) {

        stopAnimation();
        if(value1 !=0) {
            pStatus = 0;
            guestCountStatus = 0;
            totalGuestStatus=0;

            // The counts are spread over value1 steps with the remainder preloaded. For example,
            // 25 guests at value1 = 4 give a step of 6 and a remainder of 1: 1 + 4 × 6 = 25.
            final int guestCountStep = guestCheckedIn_1 / value1;
            final int checkInRemainder = guestCheckedIn_1 % value1;

            final int totalGuestStep = totalGuest_1 / value1;
            final int totalGuestRemainder = totalGuest_1%value1;
            guestCountStatus += checkInRemainder;
            totalGuestStatus += totalGuestRemainder;

            // Start long running operation in a background thread
            (animation = new Thread(new Runnable() {
                public void run() {
                    while (pStatus < value1 && !Thread.currentThread().isInterrupted()) {
                        pStatus += 1;
                        guestCountStatus += guestCountStep;
                        totalGuestStatus += totalGuestStep;
                        final int step = pStatus, guestCount = guestCountStatus, totalGuest = totalGuestStatus;
                        // Update the progress bar and display the
                        //current value in the text view
                        handler.post(new Runnable() {
                            public void run() {

                                mProgress.setProgress(step);

                                // Any name other than CHECKED_IN_BTN_VALUE updates the
                                // not-checked-in labels. The drawable is set again on every step.
                                if (name.equalsIgnoreCase(CHECKED_IN_BTN_VALUE)) {

                                    progressDrawable = res.getDrawable(R.drawable.check_out_progress_bar, getActivity().getTheme());
                                    mProgress.setProgressDrawable(progressDrawable);

                                    percentageCheckedInTextView.setText("" + step);
                                    checkedInTotalTextView.setText("" + totalGuest);
                                    checkedInTextView.setText("" + guestCount);

                                }
                                else
                                {
                                    progressDrawable = res.getDrawable(R.drawable.check_in_progress_bar, getActivity().getTheme());
                                    mProgress.setProgressDrawable(progressDrawable);

                                    percentageNotCheckedInTextView.setText("" + step);
                                    notCheckedInTextView.setText("" + guestCount);
                                    notCheckedInTotalTextView.setText("" + totalGuest);
                                }


                            }
                        });

                        try {
                            Thread.sleep(0);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            })).start();
        }
        else
        {

            // A zero value1 skips the animation and avoids dividing by zero. The total label shows
            // totalGuest_1.
            if(name.equalsIgnoreCase(CHECKED_IN_BTN_VALUE)) {

                progressDrawable = res.getDrawable(R.drawable.check_out_progress_bar,getActivity().getTheme());
                mProgress.setProgressDrawable(progressDrawable);
                mProgress.setProgress(0);

                percentageCheckedInTextView.setText("0");
                checkedInTotalTextView.setText("" + totalGuest_1);
                checkedInTextView.setText("" + guestCheckedIn_1);
                Log.i("update_called", CHECKED_IN_BTN_VALUE + " " +guestCheckedIn_1);
            }
            else
            {
                progressDrawable = res.getDrawable(R.drawable.check_in_progress_bar,getActivity().getTheme());
                mProgress.setProgressDrawable(progressDrawable);
                mProgress.setProgress(0);
                percentageNotCheckedInTextView.setText("0");
                notCheckedInTextView.setText(""+guestCheckedIn_1);
                notCheckedInTotalTextView.setText("" + totalGuest_1);

                Log.i("update_called","not checkedIn "+guestCheckedIn_1);
            }

        }
    }

}
