/*
 * Applies one status update to the activity's views. It replaces the header text, appends the
 * message to the log view and picks which progress view shows. statusIcon is compared with two
 * level markers on ReverseTetherActivity, and any other value is treated as a drawable ID such as
 * those in DrawableIds.
 */
package com.fensalin.ReverseTether;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Runnable that actually modifies UI of the activity to reflect status changes.
 */
final class StatusUpdater implements Runnable {
  private final String message;
  private final int statusIcon;
  final ReverseTetherActivity activity;
  
  StatusUpdater(ReverseTetherActivity ac, String messageText, int statusIcon) {
    activity = ac;
    message = messageText;
    this.statusIcon = statusIcon;
  }

  @Override
  public final void run() {
    // Change the header.
    TextView header = activity.findViewById(ViewIds.InfoTextView);
    header.setText(message);

    // Add message to log.
    TextView message_log = activity.findViewById(ViewIds.InfoLogView);
    // Each entry is "\n#  " + message + "\n". So messages A then B on an empty log give "\n#
    // A\n\n#  B\n", with a blank line between entries. This class never trims the log, so it grows
    // with every update.
    String logEntries = message_log.getText() + "\n#  " + message + "\n";
    message_log.setText(logEntries);

    // Update the icon.
    View mProgressIndicator = activity.findViewById(ViewIds.progress_indicator);
    // warnLevel shows the progress indicator and hides both images.
    if (statusIcon == ReverseTetherActivity.warnLevel) {
      View imageview = activity.findViewById(ViewIds.statusImage);
      imageview.setVisibility(View.GONE);
      mProgressIndicator.setVisibility(View.VISIBLE);
      View progressImage = activity.findViewById(ViewIds.progress_image);
      progressImage.setVisibility(View.GONE);
    } else if (statusIcon == ReverseTetherActivity.infoLevel) {
      // infoLevel hides the indicator and progress_image but leaves statusImage as it was.
      mProgressIndicator.setVisibility(View.GONE);
      View progressImage = activity.findViewById(ViewIds.progress_image);
      progressImage.setVisibility(View.GONE);
    } else {
      mProgressIndicator.setVisibility(View.GONE);
      // Case for DrawableIds.statusIconConnecting etc.
      ImageView progressImage = activity.findViewById(ViewIds.progress_image);
      progressImage.setVisibility(View.VISIBLE);
      // Only this branch sets an image. This class never shows statusImage again once warnLevel
      // has hidden it.
      progressImage.setImageResource(statusIcon);
    }
  }
}
