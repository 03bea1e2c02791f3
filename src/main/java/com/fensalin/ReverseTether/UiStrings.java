/*
 * Central table of shell command fragments, output markers and the Chinese and English texts shown
 * to the user, all as static, non-final strings. Commands are built by concatenation, so the
 * leading and trailing spaces in these fragments are the separators between words, and dropping
 * one merges two tokens. Button labels double as state: ButtonClickListener compares the button
 * text against them, so the labels must stay distinct, and exitLabel must equal
 * LicenseConfig.exitButtonLabel.
 */
package com.fensalin.ReverseTether;

/**
 * Class that holds strings for UI display and shell commands.
 */
final class UiStrings {
  /*
   * Strings for simple "system" commands.
   */
  static String pingCommand = "ping -c 2 ";
  /**
   * Holds the same text as ifconfigUpCommand; ConnectivityChangeReceiver uses the latter even to
   * take the interface down.
   */
  static String ifconfigCommand = "ifconfig ";
  static String downSuffix = " down";
  static String setpropNetPrefix = "setprop net.";
  static String dns1Key = "dns1";
  static String dns2Key = "dns2";
  static String gatewayPrefix = "gw ";
  static String dot = ".";

  static String getpropCommand = "getprop ";
  static String setDns2LoopbackCommand = "setprop net.dns2.127 ";
  static String setDns1LoopbackCommand = "setprop net.dns1.127 ";
  static String devSuffix = " dev ";
  static String addDefaultRouteCommand = "route add default gw ";
  static String setDns2Command = "setprop net.dns2 ";
  static String setDns1Command = "setprop net.dns1 ";
  static String fillerPattern = "XOXOXOYOYOYO";
  static String ifconfigUpCommand = "ifconfig ";
  static String netmaskUpSuffix = " netmask 255.255.255.0 up";
  static String googleDnsAddress = "8.8.8.8";

  /**
   * ConnectivityChangeReceiver assigns this address when taking the USB interface down.
   */
  static String anyAddress = "0.0.0.0";

  /**
   * The escaped quotes hand the shell a quoted property name and a quoted empty second word.
   */
  static String clearGprsProxyCommand = "setprop \"net.gprs.http-proxy\" \"\" ";

  static String ipRouteCommand = "ip route";
  static String permissionDeniedError = "Permission denied";
  /**
   * The leading space means "100% packet loss" does not contain this string, while ", 0% packet
   * loss" does.
   */
  static String noPacketLossSuffix = " 0% packet loss";
  static String networkUnreachableError = "Network is unreachable";
  static String exceptionMarker = "!Exception";
  static String noSuchDeviceError = "No such device";
  /**
   * Matches PreferenceStore's default usbInterfaceName.
   */
  static String usbInterfaceId = "usb0";
  static String pdpInterfaceId = "pdp0";
  static String rndisInterfaceId = "rndis0";
  static String netcfgCommand = "netcfg ";
  static String viaPrefix = "via ";
  static String netPrefix = "net.";
  static String failedWord = "failed";
  static String dhcpSuffix = " dhcp";
  static String upSuffix = " up";

  /**
   * Joined with getpropCommand it gives "getprop gsm.sim.operator.numeric".
   */
  static String simOperatorProperty = "gsm.sim.operator.numeric";
  /**
   * logcat's -v option takes a format name, which must follow the trailing space.
   */
  static String logcatCommand = "logcat -t 1 -v ";

  /**
   * Major strings for error messages
   */
  static String usbDisconnectedMessage = "USB未连接!";
  /**
   * The embedded \n puts the manual-tethering hint on its own line.
   */
  static String usbSupportMessage = "此应用程序需要您的设备支持USB绑定功能，并允许USB数据连线至你的电脑。请查看你的手机是否支持。如果可以再次尝试\n" +
    "手动启用USB绑定后回到软件点下一步即可。";
  static String tetherFailedMessage = "Failed to start tethering automatically. This app requires that your device supports/allows USB tethering. Please go to your device Settings and manually enable USB Tethering and try again.";
  static String rootDeniedMessage = "失败：你的手机没有Root权限，请求许可被拒绝.";
  static String enablingUsbMessage = "启用USB数据连线...";
  static String usbBindFailedMessage = "失败：USB不能自动绑定在此设备上。请您在的手机设置中手动启用USB数据连线，然后再试一次。";
  static String usbStorageBusyMessage= "失败：USB正在使用共享存储与您的PC 。关闭大容量存储，然后重试。";
  static String connectingMessage = "连接中...\n这可能需要一段时间，请耐心等待";
  static String shareNetworkMessage = "失败：请确保你的电脑已经设置共享网络，或尝试手动配置。 （见导向指南）";
  static String ndisDriverMessage = "失败：请确保您有您的PC和互联网上共享。如果问题仍然存在，请更换您的设备的网络适配器驱动程序与一般的远程NDIS / USB驱动程序。 （见指南）";
  static String waitingMessage = "等待连接...\n这可能需要一段时间，请耐心等待";
  static String networkUnreachableMessage = "Failed: Can not reach network";
  /**
   * ConnectivityChangeReceiver also queues this text as a command after the interface-down
   * command, so it travels in the command stream as well as serving as a label.
   */
  static String cancelLabel = "Cancel";
  static String cancelledMessage = "Cancelled";
  static String testHost = "www.google.com";
  static String retryPrompt = "按“重试”重新建立连接";

  /**
  * Customized notifications.
  */
  static String connectedNotifyMessage =
          "手机端已成功连接到互联网。\n" +
          "最小化后即可畅聊互联网！\n" +
          "要断开连接，只需拔下USB。";

  /**
   * The \n\n pairs leave blank lines between paragraphs when shown.
   */
  static String connectedNoApnMessage =
          "手机端已成功连接到互联网！\n" +
          "但由于某些原因手机端未能启动3G的虚拟标志。\n" +
          "因此，某些应用程序可能无法接入互联网。\n\n" +
          "但大部分软件都可以接入互联网，你可以最小化本程序来测验。\n\n" +
          "要断开连接，只需拔下USB即可。";

  /**
   * Status strings for output
   */
  static String resetRouterTip = "Tip: To avoid waiting, you can try to reset your router";
  static String checkComputerMessage = "请确保您的电脑可以正常接入互联网，并且已设置为共享网络";
  static String connectViaUsbTitle = "通过USB连接";
  static String connectingNotification = "ReverseTether is connecting";
  static String invalidIpMessage = "Invalid IP, please verify";
  static String connectedMessage = "已成功连接到互联网";
  static String connectedViaUsbMessage = "This device is connected via USB";

  /**
   * Button and label strings.
   */
  static String exitLabel = "退出";
  /**
   * connectLabel and retryLabel both start a connection in ButtonClickListener.
   */
  static String connectLabel = "连接";
  static String retryLabel = "重试";
  /**
   * stopLabel leads to exitApp(true), while exitLabel leads to exitApp(false).
   */
  static String stopLabel = "中断";
  static String connectFailedMessage = "连接失败";
  static String retryConnectMessage = "点击请重试连接";

  /**
   * Unlike the other labels, this one triggers only ReverseTetherActivity.ignore() when clicked.
   */
  static String commandLabel = "Command";

  static String eulaTitle = "最终用户许可协议";
  /**
   * Separators used when commands are built by concatenation, as in ConnectivityChangeReceiver.
   */
  static String space = " ";
  static String colon = ":";

  /**
   * Pattern string used to validate IP addresses.
   */
  static String ipAddressPattern = "^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$";
  static String gsmPrefix = "gsm.";
}
