// Stand-in for the channel SDK's login result: code 1 is a login, -1 a failure.
package com.mchsdk.open;

public class GPUserResult {
    private final int errCode;
    private final String accountNo;
    private final String token;
    private final String extraParam;
    private final int registState;

    public GPUserResult(int errCode, String accountNo, String token, String extraParam, int registState) {
        this.errCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
        this.extraParam = extraParam;
        this.registState = registState;
    }

    public int getmErrCode() { return errCode; }
    public String getAccountNo() { return accountNo; }
    public String getToken() { return token; }
    public String getExtra_param() { return extraParam; }
    public int getRegistStare() { return registState; }
}
