/*
 * A contact screen with three text views that open an email dialog, the GDPR page and the web home
 * page. Each tap first checks network availability and, when offline, shows a no-network dialog
 * instead. The email dialog's message contains a clickable link to the privacy notice, which also
 * checks the network when tapped. The link is placed by counting back from the end of the
 * localized text, with offsets picked by the default locale's language. The only state shared
 * between handlers is the last no-network dialog, which onDestroy dismisses.
 */
package com.syterio.in.android.aeroglands.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syterio.in.android.aeroglands.R;
import com.syterio.in.android.aeroglands.Utils.AppUtils;
import com.urbanairship.UAirship;

import java.util.Locale;

public class ContactUsFragment extends Fragment {

    /**
     * Only the most recently built no-network dialog is held here, so onDestroy can dismiss just that
     * one.
     */
    androidx.appcompat.app.AlertDialog noNetworkDialog;

    TextView visitWebView;

    TextView sendEmailView;

    private TextView dataPrivacyView;


    /**
     * Since the dialog is not cancelable, back presses and outside taps do nothing, and the OK
     * button, whose listener is empty, is the only way to close it. Each call builds a new dialog
     * and overwrites the field.
     */
    private void showNoNetworkDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
                new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle(getResources().getString(R.string.no_network_available));
        alertDialogBuilder.setMessage(getResources().getString(R.string.no_connection_try_later));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        noNetworkDialog = alertDialogBuilder.create();
        noNetworkDialog.show();
    }

    /**
     * Uses the platform AlertDialog rather than the androidx one used for the no-network dialog.
     * The positive button opens an email chooser and the negative button only closes the dialog.
     */
    private void showSendEmailDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        SpannableString text = new SpannableString(getResources().getString(R.string.send_email_popup_content));
        String languageCode = Locale.getDefault().getLanguage();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Network state is checked when the link is tapped, not when the dialog is built.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    showNoNetworkDialog();
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_notice_url)));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.turquise_blue));
                ds.setUnderlineText(true);
            }
        };
        // The link sits at a different offset from the end of the localized text
        int startSpan, endSpan;
        // Example with a 100-character message: "ja" links characters 82 to 90, "zh" links the
        // last four (96 to 99), and any other language links 70 to 84. The localized text must be
        // at least 18, 4 or 30 characters long, or the start offset goes negative and setSpan
        // rejects it.
        if (languageCode.contentEquals("ja")) {
            startSpan = text.length() - 18;
            endSpan = text.length() - 9;
        } else {
            if (languageCode.contentEquals("zh")) {
                startSpan = text.length() - 4;
                endSpan = text.length() - 0;
            } else {
                startSpan = text.length() - 30;
                endSpan = text.length() - 15;
            }
        }

        text.setSpan(clickableSpan, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        builder.setMessage(text).setPositiveButton(R.string.pop_up_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The email action is gated on the network as well, even though the dialog was
                // only opened while online.
                if (!AppUtils.isNetworkAvailable(UAirship.getApplicationContext())) {
                    showNoNetworkDialog();
                    return;
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("plain/text");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@company.example"});

                // createChooser is given an empty title and always shows the app picker, even if a
                // default email app is set.
                startActivity(Intent.createChooser(sendIntent, ""));
            }
        }).setNegativeButton(R.string.pop_up_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });


        AlertDialog dialogBox = builder.create();
        // show() must come first, because the dialog's message view is only set up then. After it,
        // LinkMovementMethod lets the clickable span receive taps, the transparent highlight hides
        // the tap tint, and the font is loaded from assets.
        dialogBox.show();
        ((TextView)dialogBox.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)dialogBox.findViewById(android.R.id.message)).setHighlightColor(Color.TRANSPARENT);
        ((TextView) dialogBox.findViewById(android.R.id.message)).setTypeface(Typeface.createFromAsset(UAirship.getApplicationContext().getAssets(), "fonts/librefranklin_regular.ttf"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        sendEmailView = view.findViewById(R.id.txt_send_email);
        visitWebView = view.findViewById(R.id.txt_visit_web);
        dataPrivacyView = view.findViewById(R.id.txt_data_privacy);


        sendEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkAvailable(UAirship.getApplicationContext())) {
                    showNoNetworkDialog();
                    return;
                }
                showSendEmailDialog();
            }
        });

        dataPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isNetworkAvailable(UAirship.getApplicationContext())) {
                    showNoNetworkDialog();
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.gdpr_url)));
                startActivity(browserIntent);
            }
        });

        visitWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isNetworkAvailable(UAirship.getApplicationContext())) {
                    showNoNetworkDialog();
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.web_home_page)));
                startActivity(browserIntent);

            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.contactus_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null until the first offline tap, hence the check. The email dialog is
        // not held in a field.
        if (noNetworkDialog != null)
            noNetworkDialog.dismiss();
    }

}
