/*
 * Holds the values the license check uses: the key and salt handed to the license objects, the
 * settings key for the device ID, and the messages ErrorDisplayTask shows.
 */
package com.fensalin.ReverseTether;

/**
 * Class that holds strings and other values used by the license check.
 */
final class LicenseConfig {
  static String licensePublicKey = "YOUR_BASE64_LICENSE_PUBLIC_KEY";
  static String notLicensedMessage = "This copy is not licensed";
  static String licenseErrorMessage = "A Market License error occured. Please retry in a bit.";
  static String backgroundDataMessage = "Market Licenses require Background Data enabled. To enable, go to Accounts and Sync.";
  /**
   * This text must stay equal to UiStrings.exitLabel, because ButtonClickListener matches the
   * button by its text.
   */
  static String exitButtonLabel = "退出";
  static byte[] obfuscationSalt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  /**
   * startLicenseCheck reads the device ID from Settings.Secure under this key.
   */
  static String androidIdSetting = "android_id";
}
