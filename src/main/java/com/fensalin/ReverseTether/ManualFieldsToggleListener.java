/*
 * Reacts to a checkbox change by toggling the gateway, desired and bridge IP fields together.
 * Checked disables, empties and hides all three; unchecked enables, refills and shows them.
 */
package com.fensalin.ReverseTether;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

final class ManualFieldsToggleListener implements CompoundButton.OnCheckedChangeListener {
  final ReverseTetherActivity activity;
  
  ManualFieldsToggleListener(ReverseTetherActivity ac) {
    activity = ac;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean enabled) {
    // The flag is inverted, so true from a checked box disables the fields.
    activity.findViewById(ViewIds.GatewayIp).setEnabled(!enabled);
    activity.findViewById(ViewIds.DesiredIp).setEnabled(!enabled);
    activity.findViewById(ViewIds.BridgeIp).setEnabled(!enabled);
    
    ((TextView)activity.findViewById(ViewIds.GatewayIp)).setText(enabled ? "" : activity.settings.preferences.manualGatewayIp);
    ((TextView)activity.findViewById(ViewIds.DesiredIp)).setText(enabled ? "" : activity.settings.preferences.manualDesiredIp);
    ((TextView)activity.findViewById(ViewIds.BridgeIp)).setText(enabled ? "" : activity.settings.preferences.manualBridgeIp);

    // GONE, unlike INVISIBLE, also gives up the fields' layout space.
    activity.findViewById(ViewIds.GatewayIp).setVisibility(enabled ? View.GONE : View.VISIBLE);
    activity.findViewById(ViewIds.DesiredIp).setVisibility(enabled ? View.GONE : View.VISIBLE);
    activity.findViewById(ViewIds.BridgeIp).setVisibility(enabled ? View.GONE : View.VISIBLE);
  }
}
