/*
 * Gives the layout ids that the listeners and tests look up names inside this package, taken from
 * the Paid package's R class when ViewIds is initialised. Other ids, such as AutomaticIp and the
 * step radios, are still used straight from R.id.
 */
package com.fensalin.ReverseTether;

import com.fensalin.ReverseTether.Paid.R;

/**
 * Class that holds static constants for the view identifiers that the listeners look up.
 */
public final class ViewIds {
  public static final int ButtonGo = R.id.ButtonGo;
  public static final int GatewayIp = R.id.GatewayIp;
  public static final int DesiredIp = R.id.DesiredIp;
  public static final int BridgeIp = R.id.BridgeIp;
  public static final int InfoTextView = R.id.InfoTextView;
  public static final int InfoLogView = R.id.InfoLogView;
  public static final int progress_indicator = R.id.progress_indicator;
  public static final int statusImage = R.id.statusImage;
  public static final int progress_image = R.id.progress_image;
  public static final int preferences_notify_dismiss = R.id.preferences_notify_dismiss;
  public static final int preferences_usb_prompt_dismiss = R.id.preferences_usb_prompt_dismiss;
  public static final int preferences_create_dummy_3g_connection = R.id.preferences_create_dummy_3g_connection;
}
