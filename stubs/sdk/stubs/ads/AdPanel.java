/*
 * Stand-in support, part of no ad SDK: what the ad-service stand-ins share. An empty or null ad
 * id fails a load, loads answer on the main thread, and a shown ad is a plain panel with its label
 * and a "Close" button.
 */
package stubs.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdPanel {
    public static final int ERROR_NO_AD_ID = -100;
    public static final String ERROR_NO_AD_ID_MESSAGE = "ad id is empty";

    public static boolean failsLoad(String adId) {
        return TextUtils.isEmpty(adId);
    }

    public static void onMain(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A blue panel with the ad's label in white; a click on the label is a click on the ad. */
    public static View create(Context context, String label, View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout panel = new LinearLayout(context);
        panel.setBackgroundColor(0xFF1565C0);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setPadding(24, 24, 24, 24);
        text.setOnClickListener(onClick);
        panel.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(onClose);
        panel.addView(close);
        return panel;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
