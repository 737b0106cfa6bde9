package com.dratanex.dgcn.alpha.apprelease;

public final class R {

  private R() {}

  public static final class xml {
    public static final int network_security_config = 2131951619;
    public static final int provider_paths = 2131951620;

    private xml() {}
  }

  public static final class drawable {
    public static final int icon_noti = 2131165390;

    private drawable() {}
  }
}
