// Stand-in for the channel SDK's order: keeps each value by name for a run to read.
package com.mchsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void setProductName(String productName) { values.put("productName", productName); }
    public void setProductDesc(String productDesc) { values.put("productDesc", productDesc); }
    public void setAmount(int amount) { values.put("amount", amount); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setGameServerId(String gameServerId) { values.put("gameServerId", gameServerId); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setExtra_param(String extraParam) { values.put("extra_param", extraParam); }
    public void setExtendInfo(String extendInfo) { values.put("extendInfo", extendInfo); }
}
