/*
 * Takes a share code typed by the user and passes it to the host's ShareCopyListener when the
 * commit button is pressed. A text watcher enables the button, with blue background and white
 * text, only while the field holds at least one character.
 */
package app.cloud.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;

import com.ralravo.solnevia.module_couldmanager.R;

import app.share.callback.ShareCopyListener;

public class ShareCodeFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public EditText codeEdit;
    public Button commitButton;


    public ShareCopyListener shareListener;

    @Override
    public void onAttach(Context context) {
        // The host context must implement ShareCopyListener; otherwise this cast throws
        // ClassCastException during attach.
        shareListener = (ShareCopyListener) context;
        super.onAttach(context);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // Inflates a new view on every call, unlike DownloadFragment, which caches its view.
        rootView = inflater.inflate(R.layout.fragment_sharecode, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        codeEdit = rootView.findViewById(R.id.share_codeedit);
        commitButton = rootView.findViewById(R.id.share_codecommit);
        commitButton.setOnClickListener(this);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any single character, including a space, enables the button. Clearing the field
                // disables it and restores the grey colours; the state before the first edit comes
                // from the layout.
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
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_codecommit) {
            // The text is passed as typed, without trimming, e.g. " ab " keeps its spaces.
            String inputCode = codeEdit.getText().toString();
            shareListener.onShareCodeCopied(inputCode);
        }
    }
}
