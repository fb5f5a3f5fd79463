package com.sap.mp.cordova.plugins.cacheManager;

public final class R {
  public static final class string {
    public static final int authentication_required = 2131165276;
    public static final int basic_auth_message = 2131165277;
    public static final int cancel = 2131165302;
    public static final int log_in = 2131165319;
    public static final int password = 2131165357;
    public static final int username = 2131165475;
  }
}
