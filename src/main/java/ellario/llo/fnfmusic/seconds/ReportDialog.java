/*
 * Collects an email and a message in a dialog that outside taps do not close, and calls the host
 * back once both fields hold non-blank text. onCreateDialog styles the window, and onCreateView
 * inflates the form and wires the report button. The host supplies the callback through
 * setOnReportClickListener and decides what follows, including dismissing the dialog. The entered
 * text is not passed to the callback.
 */
package ellario.llo.fnfmusic.seconds;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import ellario.llo.fnfmusic.R;

public class ReportDialog extends DialogFragment {

    /**
     * Returns a new instance on each call and stores no arguments.
     */
    public static ReportDialog getInstance() {
        return new ReportDialog();
    }

    /**
     * Not kept across recreation, so the host must set it again on a restored dialog. It must be
     * set before the button is pressed with both fields filled, because the call below does not
     * check for null.
     */
    private OnReportClickListener onReportClickListener;

    public void setOnReportClickListener(OnReportClickListener onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    private Button report;
    private TextView email;
    private TextView message;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext());

        if (dialog.getWindow() != null) {
            // Applies the custom background and a full-width, content-high layout, and skips both
            // when the dialog has no window.
            dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.base_dialog_bg, null));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Blocks only outside touches; Back can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.dialog_report, container, false);

        this.report = root.findViewById(R.id.report_button);
        this.email = root.findViewById(R.id.email);
        this.message = root.findViewById(R.id.message);

        report.setOnClickListener(view -> {

            // trim makes whitespace-only input count as empty. The email check runs first, so with
            // both fields empty only the email toast appears.
            if (email.getEditableText().toString().trim().isEmpty()) {
                Toast.makeText(getContext(), "Please enter your email", Toast.LENGTH_SHORT).show();
                return;
            }

            if (message.getEditableText().toString().trim().isEmpty()) {
                Toast.makeText(getContext(), "Please enter a message", Toast.LENGTH_SHORT).show();
                return;
            }

            this.onReportClickListener.onReportClick();

        });

        return root;

    }

    public interface OnReportClickListener {
        void onReportClick();
    }

}
