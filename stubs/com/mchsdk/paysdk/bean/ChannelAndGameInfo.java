// Stand-in for the channel SDK's channel and game info: keeps the juliang id for a run to read.
package com.mchsdk.paysdk.bean;

public class ChannelAndGameInfo {
    private static final ChannelAndGameInfo INSTANCE = new ChannelAndGameInfo();
    public String juliangId;

    public static ChannelAndGameInfo getInstance() { return INSTANCE; }
    public void setjuliangId(String juliangId) { this.juliangId = juliangId; }
}
