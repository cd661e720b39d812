/*
 * A dialog fragment with a full-width themed background and a single Go button. A tap on the
 * button is forwarded to the OnLandScapeDialog listener. The caller sets the listener after
 * getInstance; it lives in a plain field.
 */
package ellario.llo.fnfmusic.third.landscape;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import ellario.llo.fnfmusic.R;

public class LandScapeDialog extends DialogFragment {
    private OnLandScapeDialog onLandScapeDialog;

    public static LandScapeDialog getInstance(){
        return new LandScapeDialog();
    }

    public void setOnLandScapeDialog(OnLandScapeDialog onLandScapeDialog){
        this.onLandScapeDialog = onLandScapeDialog;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.base_dialog_bg,null));
            // The window spans the screen width, while its height follows the inflated content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only outside touches are ignored. The fragment's cancelable flag is untouched, so Back
        // can still close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_landscape, container, false);

        Button goButton = v.findViewById(R.id.go_button);

        // The listener is called without a null check, so setOnLandScapeDialog must run before the
        // user can tap Go.
        goButton.setOnClickListener(v1 -> onLandScapeDialog.onGoClick());

        return v;
    }

    public interface OnLandScapeDialog{
        void onGoClick();
    }


}
