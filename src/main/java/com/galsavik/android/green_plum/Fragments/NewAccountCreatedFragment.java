/*
 * Shows a confirmation screen after account creation and hands control back to the host activity,
 * which must implement LoginCallback. Tapping the submit button asks the host to remove this
 * fragment. When the fragment is destroyed, by that removal or any other way, the host is told to
 * show the login screen.
 */
package com.galsavik.android.green_plum.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.galsavik.android.green_plum.Interfaces.LoginCallback;

import event.farm.app.R;

public class NewAccountCreatedFragment extends Fragment{

    Button submitBtn;

    public NewAccountCreatedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_account_created, container, false);

        submitBtn = view.findViewById(R.id.btn_submit);
        submitBtn.setBackgroundResource(R.drawable.btn_press);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        return view;
    }

    public void done(){
        // The cast throws ClassCastException if the host activity does not implement
        // LoginCallback.
        LoginCallback loginCallback = (LoginCallback) getActivity();
        loginCallback.removeAccountSuccessFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginCallback loginCallback = (LoginCallback) getActivity();
        // This runs on every destruction, so the login screen is requested whether the user left
        // through the button or by another path.
        loginCallback.showLogin();
    }
}
