/*
 * Collects a share code typed by the user and hands it to the hosting activity. onAttach casts the
 * host to ShareCodeCallback. onCreateView inflates the layout, sets this fragment as the commit
 * button's click listener and adds a text watcher that restyles the button. onClick forwards the
 * edit text's current contents through the callback, so onAttach must have run before the first
 * click.
 */
package com.ralravo.solnevia.module_couldmanager.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.listener.ShareCodeCallback;

public class ShareCodeFragment extends Fragment implements View.OnClickListener {

    private ShareCodeCallback callback;
    private EditText shareCodeEdit;
    private View rootView;
    Button commitButton;

    @Override
    public void onAttach(Context context) {
        // The host activity must implement ShareCodeCallback; any other context makes this cast
        // throw ClassCastException at attach time.
        callback = (ShareCodeCallback) context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button's id is handled, since that is the one view this fragment is
        // registered on.
        if (v.getId() == R.id.share_codecommit) {
            // The text is passed exactly as typed, with no trimming, so a code made only of spaces
            // still reaches the callback.
            callback.onShareCodeCommit(shareCodeEdit.getText().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_sharecode, container, false);
        shareCodeEdit = (EditText) rootView.findViewById(R.id.share_codeedit);
        commitButton = (Button) rootView.findViewById(R.id.share_codecommit);
        commitButton.setOnClickListener(this);
        // The commit button is only enabled while a share code has been entered
        shareCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. For example, deleting the last character leaves length 0,
                // so the else branch disables and grays the button. Before the first edit, the
                // button keeps whatever state the layout gives it.
                if (s.toString().length() > 0) {
                    commitButton.setEnabled(true);
                    commitButton.setBackgroundColor(getResources().getColor(R.color.bgSelectBlue));
                    commitButton.setTextColor(Color.WHITE);
                } else {
                    commitButton.setEnabled(false);
                    commitButton.setBackgroundColor(getResources().getColor(R.color.titleBgHint));
                    commitButton.setTextColor(getResources().getColor(R.color.renameGray));
                }
            }
        });
        return rootView;
    }
}
