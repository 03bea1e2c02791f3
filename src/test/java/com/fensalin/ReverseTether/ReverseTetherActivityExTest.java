/*
 * Robolectric tests of ReverseTetherActivityEx, the licensed activity, built against licensing
 * classes whose checker calls back its refusal before the check returns. The first test checks the
 * refused screen and that the button then closes the app. The second checks that connect() stops
 * first at the background-data hook and then at the licence check, with each refusal setting its
 * own message.
 */
package com.fensalin.ReverseTether;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensalin.ReverseTether.Paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The licensed edition: the licence server's stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class ReverseTetherActivityExTest {
  /**
   * setup() runs onCreate, onStart and onResume, and the refusal arrives during the check call, so
   * each test starts on a screen that already shows the refusal.
   */
  private final ReverseTetherActivityEx activity = Robolectric.buildActivity(ReverseTetherActivityEx.class).setup().get();

  private String text(int id) {
    return ((TextView)activity.findViewById(id)).getText().toString();
  }

  @Test
  public void refusedLicenceIsShownAndTheButtonExits() {
    assertEquals(LicenseConfig.notLicensedMessage, text(ViewIds.InfoTextView));
    ImageView icon = (ImageView)activity.findViewById(ViewIds.progress_image);
    // getCreatedFromResId shows which drawable resource the image was given: the warning, not the
    // spinner.
    assertEquals(R.drawable.warning, shadowOf(icon.getDrawable()).getCreatedFromResId());
    assertEquals(UiStrings.exitLabel, text(ViewIds.ButtonGo));
    assertFalse(((RadioButton)activity.findViewById(R.id.RadioUsbTether)).isChecked());

    activity.findViewById(ViewIds.ButtonGo).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void connectEndsAtTheLicenceRefusal() {
    ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With background data off, the message asserted below shows that connect() stops at the
    // background-data hook.
    shadowOf(cm).setBackgroundDataSetting(false);
    assertFalse(activity.connect());
    assertEquals(LicenseConfig.backgroundDataMessage, text(ViewIds.InfoTextView));

    shadowOf(cm).setBackgroundDataSetting(true);
    ((Button)activity.findViewById(ViewIds.ButtonGo)).setText(UiStrings.connectLabel);
    assertFalse(activity.connect());
    assertEquals(LicenseConfig.notLicensedMessage, text(ViewIds.InfoTextView));
    assertEquals(UiStrings.exitLabel, text(ViewIds.ButtonGo));
  }
}
