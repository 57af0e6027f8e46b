// Replacement for the fancydialoglib dialog library, which no registry here serves in the form the
// app calls: an alert dialog that shows a game name above its title and message, with a positive
// and a negative button that each run their listener.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

public final class FancyAlertDialog {

    private FancyAlertDialog() {
    }

    /**
     * Only the setters shown exist here. The library's builder also takes an icon, a background
     * colour and button backgrounds, and it draws its own layout rather than a plain AlertDialog.
     */
    public static class Builder {
        private final Activity activity;
        private String gameName, title, message, positiveBtnText, negativeBtnText;
        private Animation animation;
        private boolean cancellable = true;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setGameName(String gameName) {
            this.gameName = gameName;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Shows the dialog and returns it.
         */
        public AlertDialog build() {
            TextView gameNameView = new TextView(activity);
            gameNameView.setText(gameName);
            gameNameView.setTextSize(28);
            gameNameView.setGravity(Gravity.CENTER);
            gameNameView.setPadding(0, 24, 0, 24);

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setCustomTitle(gameNameView)
                    .setMessage(title + "\n\n" + message)
                    .setCancelable(cancellable)
                    .setPositiveButton(positiveBtnText, clickRunning(positiveListener))
                    .setNegativeButton(negativeBtnText, clickRunning(negativeListener))
                    .create();
            if (animation != null) {
                dialog.getWindow().getAttributes().windowAnimations = animation.windowAnimations;
            }
            dialog.show();
            return dialog;
        }

        private static DialogInterface.OnClickListener clickRunning(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            };
        }
    }
}
