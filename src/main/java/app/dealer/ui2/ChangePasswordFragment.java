/*
 * Shows a change-password form with three fields. On submit it checks the network and then each
 * field in turn, stopping at the first failure with a toast. Once every check passes, it builds a
 * ChangePasswordRequest from the trimmed values and the stored access token, then shows a progress
 * indicator. Touch handling for each field goes to a listener that receives this fragment.
 */
package app.dealer.ui2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.model.ChangePasswordRequest;
import app.core.util.AppUtils;
import app.core.util.ProgressHelper;
import app.core.util.SessionPrefsKt;
import telvotia.mf.dealerapp.R;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    public String tag = ChangePasswordFragment.class.getSimpleName();
    /**
     * One flag per password field, all starting true; the touch listeners built in onCreateView
     * receive this fragment and can reach these flags.
     */
    public boolean touchedCurrent = true, touchedNew = true, touchedConfirm = true;
    public EditText currentPasswordEt, newPasswordEt, confirmPasswordEt;

    public Button submit;
    /**
     * Created in onCreateView, so onClick relies on the view having been built first.
     */
    public AppUtils networkChecker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(tag, "onCreateView: ");
        View v = inflater.inflate(R.layout.fragment_change_password, container, false);
        networkChecker = new AppUtils(getActivity());
        currentPasswordEt = (EditText) v.findViewById(R.id.et_currentpassword);
        newPasswordEt = (EditText) v.findViewById(R.id.et_newPassword);
        confirmPasswordEt = (EditText) v.findViewById(R.id.et_confirmPassword);
        submit = v.findViewById(R.id.btn_submit);
        // Only the submit button is wired to this fragment, so onClick sees just that id.
        submit.setOnClickListener(this);
        // Turning off text selection on each field disables selecting the typed text.
        currentPasswordEt.setTextIsSelectable(false);
        newPasswordEt.setTextIsSelectable(false);
        confirmPasswordEt.setTextIsSelectable(false);

        currentPasswordEt.setOnTouchListener(new CurrentPasswordToggleListener(this));
        newPasswordEt.setOnTouchListener(new NewPasswordToggleListener(this));
        confirmPasswordEt.setOnTouchListener(new ConfirmPasswordToggleListener(this));
        return v;
    }

    @Override
    public void onClick(View v) {
        // Order matters: with no network, nothing else is checked. Example: a new password of
        // abcdef with a confirmation of abcdeg passes every length check and stops at the match
        // toast.
        if (v.getId() == R.id.btn_submit) {
            // The length minimum counts trimmed text, as do the emptiness checks, the match and
            // the request. "  abcd" counts as "abcd", four characters, and is refused.
            if (!networkChecker.isNetworkAvailable(getActivity()))
                Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
            else if (currentPasswordEt.getText().toString().trim().isEmpty())
                Toast.makeText(getActivity(), "Please enter current password", Toast.LENGTH_SHORT).show();
            else if (newPasswordEt.getText().toString().trim().isEmpty())
                Toast.makeText(getActivity(), "Please enter new password", Toast.LENGTH_SHORT).show();
            else if (newPasswordEt.getText().toString().trim().length() < 6)
                Toast.makeText(getActivity(), getResources().getString(R.string.enter_proper_password), Toast.LENGTH_SHORT).show();
            else if (confirmPasswordEt.getText().toString().trim().isEmpty())
                Toast.makeText(getActivity(), "Please enter confirm password", Toast.LENGTH_SHORT).show();
            else if (confirmPasswordEt.getText().toString().trim().length() < 6)
                Toast.makeText(getActivity(), getResources().getString(R.string.enter_proper_confirm_password), Toast.LENGTH_SHORT).show();
            else if (!newPasswordEt.getText().toString().trim().equals(confirmPasswordEt.getText().toString().trim()))
                Toast.makeText(getActivity(), "The confirm password and new password must match", Toast.LENGTH_SHORT).show();
            else {
                // Reached only when every check has passed; each password is trimmed again as it
                // is set, matching what was validated.
                ChangePasswordRequest req = new ChangePasswordRequest();
                // The access token comes from secure preferences, not from the form.
                req.setAccessToken(SessionPrefsKt.getSecureValue("access_token"));
                req.setCurrentPassword(currentPasswordEt.getText().toString().trim());
                req.setNewPassword(newPasswordEt.getText().toString().trim());
                req.setConfirmPassword(confirmPasswordEt.getText().toString().trim());
                ProgressHelper.showProgress(getActivity(), "Loading...");
            }

        }
    }
}
