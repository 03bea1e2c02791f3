package com.fensalin.ReverseTether;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensalin.ReverseTether.Paid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The base edition, which has no licence check: the jobs behind it. */
@RunWith(RobolectricTestRunner.class)
public class ReverseTetherActivityTest {
  private ReverseTetherActivity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(ReverseTetherActivity.class).setup().get();
  }

  private String text(int id) {
    return ((TextView)activity.findViewById(id)).getText().toString();
  }

  @Test
  public void eulaButtonShowsTheRawText() {
    activity.findViewById(R.id.ButtonEula).performClick();
    ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(UiStrings.eulaTitle, dialog.getTitle().toString());
    assertTrue(dialog.getMessage().toString().startsWith("End User License Agreement"));
  }

  @Test
  public void automaticBoxHidesFieldsAndUncheckedFillsThemFromPreferences() {
    View gateway = activity.findViewById(ViewIds.GatewayIp);
    assertEquals(View.GONE, gateway.getVisibility());
    assertEquals("", text(ViewIds.GatewayIp));

    activity.settings.preferences.manualBridgeIp = "10.0.0.53";
    ((CheckBox)activity.findViewById(R.id.AutomaticIp)).setChecked(false);
    assertEquals(View.VISIBLE, gateway.getVisibility());
    assertEquals("192.168.2.1", text(ViewIds.GatewayIp));
    assertEquals("192.168.2.2", text(ViewIds.DesiredIp));
    assertEquals("10.0.0.53", text(ViewIds.BridgeIp));
  }

  @Test
  public void preferencesAreSavedWhenTheDialogIsCancelled() {
    shadowOf(activity).clickMenuItem(0);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((CheckBox)dialog.findViewById(ViewIds.preferences_notify_dismiss)).setChecked(false);
    ((CheckBox)dialog.findViewById(ViewIds.preferences_usb_prompt_dismiss)).setChecked(true);
    dialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();

    PreferenceStore saved = new PreferenceStore(new AppSettings(activity));
    assertFalse(saved.notifyUserOnConnect);
    assertTrue(saved.promptOnUsbConnection);
    assertTrue(saved.createDummy3gConnection);
  }
}
