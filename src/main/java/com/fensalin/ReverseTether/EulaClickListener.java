/*
 * Reads the whole raw EULA resource into one string and shows it in an alert on the activity.
 */
package com.fensalin.ReverseTether;

import android.content.res.Resources;
import android.view.View;

import java.io.InputStream;
import java.util.Scanner;

final class EulaClickListener implements View.OnClickListener {
  final ReverseTetherActivity activity;
  
  EulaClickListener(ReverseTetherActivity ac) {
    activity = ac;
  }
  
  @Override
  public final void onClick(View v) {
    Resources resources = activity.getResources();
    InputStream inputStream = resources.openRawResource(RawIds.eulaRawId);
    Scanner scanner = new Scanner(inputStream);
    // The \A delimiter matches only at the start of input, so next() returns the entire stream as
    // one token. An empty resource makes next() throw NoSuchElementException.
    String eulaText = scanner.useDelimiter("\\A").next();
    // Closing the Scanner also closes the resource stream.
    scanner.close();
    activity.showAlert(UiStrings.eulaTitle, eulaText);
  }
}
